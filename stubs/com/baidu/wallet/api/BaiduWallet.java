// Stand-in for the Baidu wallet (com.baidu.wallet.api.BaiduWallet). No wallet account is signed in;
// every payment answers cancelled (2, not paid).
package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.android.pay.InitCallBack;
import com.baidu.android.pay.PayCallBack;

import java.util.Map;

public class BaiduWallet {

	private static final BaiduWallet INSTANCE = new BaiduWallet();

	public static BaiduWallet getInstance() {
		return INSTANCE;
	}

	/** No one is signed in to the wallet. */
	public String getLoginToken() {
		return null;
	}

	public void init(Context context, Map addition, InitCallBack callBack) {
		callBack.onComplete(true);
	}

	public void doPay(Context context, String orderInfo, PayCallBack callBack) {
		callBack.onPayResult(2, "未支付");
	}
}
