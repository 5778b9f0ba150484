package com.aldalin.dlpaysdk.callback;

import android.os.Handler;
import android.os.Message;

/**
 * 微信wap支付结果：msg.obj 为跳转地址或结果码，在本handler的线程上交给子类
 */
public abstract class WXPayResulthandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.obj != null) {
			WXPayresult(msg.obj.toString(), "wechat");
		}
	}

	/**
	 * @param result 跳转地址（weixin://、http...）或结果码
	 * @param message 渠道
	 */
	protected abstract void WXPayresult(String result, String message);
}
