// Stand-in for the UnionPay payment plugin (com.unionpay.UPPayAssistEx). The plugin is not installed
// here: startPay starts nothing, so no payment is made, and answers PLUGIN_NOT_FOUND.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {

	public static final int PLUGIN_NOT_FOUND = -1;

	public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		return PLUGIN_NOT_FOUND;
	}
}
