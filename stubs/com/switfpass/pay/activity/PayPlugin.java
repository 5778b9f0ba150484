// Stand-in for the SwiftPass pay plugin (com.switfpass.pay.activity.PayPlugin). It would hand the
// payment to WeChat, which is not installed here, so nothing is started and nothing gets paid.
package com.switfpass.pay.activity;

import android.app.Activity;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {

	public static void unifiedAppPay(Activity activity, RequestMsg msg) {
	}
}
