// Stand-in for the Baidu wallet (com.baidu.wallet.api.BaiduWallet). No wallet account is signed in;
// every payment answers cancelled (2, not paid) unless a test calls setAnswerPaid(true).
package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.android.pay.InitCallBack;
import com.baidu.android.pay.PayCallBack;

import java.util.Map;

public class BaiduWallet {

	private static final BaiduWallet INSTANCE = new BaiduWallet();
	private static volatile boolean answerPaid = false;

	public static BaiduWallet getInstance() {
		return INSTANCE;
	}

	/** Test hook: makes the following payments answer paid. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	/** No one is signed in to the wallet. */
	public String getLoginToken() {
		return null;
	}

	public void init(Context context, Map addition, InitCallBack callBack) {
		callBack.onComplete(true);
	}

	public void doPay(Context context, String orderInfo, PayCallBack callBack) {
		if (answerPaid) {
			callBack.onPayResult(0, "支付成功");
		} else {
			callBack.onPayResult(2, "未支付");
		}
	}
}
