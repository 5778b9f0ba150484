/*
 * Runs an Alipay payment on a new thread and reports the outcome through a DLPayResulthandler
 * message whose what is ALIPAY_WAY. The order string goes to PayTask.pay, PayResult parses the raw
 * result, and the status code is reduced to one of four strings: "0", "1", "2" or "-1".
 */
package com.aldalin.dlpaysdk.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.aldalin.dlpaysdk.callback.DLPayResulthandler;
import com.aldalin.dlpaysdk.dao.PayResult;

/**
 * 支付宝
 */
public class DLAlipay {
	private Activity mContext;
	private DLPayResulthandler handler;
	
	public DLAlipay(Activity context,DLPayResulthandler handler){
		this.mContext = context;
		this.handler = handler;
	}
	/**
	 * Returns at once, because PayTask.pay returns its result synchronously and runs here on a
	 * separate thread; the result reaches the caller later through the handler.
	 */
	public void aliPay(final String orderInfo) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(mContext);
				System.out.println(orderInfo);
				String result = alipay.pay(orderInfo, true);

				PayResult payResult = new PayResult(result);
				payResult.getResult();
				// Mapping: 9000 sends "0", 8000 sends "2", 6001 sends "1", and any other status,
				// including null, sends "-1" because TextUtils.equals accepts null.
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {// 支付成功
					handler.sendMessage(handler.obtainMessage(DLPayResulthandler.ALIPAY_WAY, "0"));
				} else {
					// 判断resultStatus 为非9000则代表可能支付失败
					// 支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						handler.sendMessage(handler.obtainMessage(DLPayResulthandler.ALIPAY_WAY, "2"));
					} else if (TextUtils.equals(resultStatus, "6001")) {// 支付取消
						handler.sendMessage(handler.obtainMessage(DLPayResulthandler.ALIPAY_WAY, "1"));
					} else {// 支付失败
						handler.sendMessage(handler.obtainMessage(DLPayResulthandler.ALIPAY_WAY, "-1"));
					}
				}
			}
		};
		// Each call starts its own thread, so two calls made in a row run two payments at the same
		// time.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
