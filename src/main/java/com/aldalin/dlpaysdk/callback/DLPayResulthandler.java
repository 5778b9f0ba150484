/*
 * Base Handler that turns payment result messages into one dlPayresult call, which subclasses
 * implement. The call gets the status string and a channel label, "alipay" or "baidu", chosen from
 * msg.what.
 */
package com.aldalin.dlpaysdk.callback;

import android.os.Handler;
import android.os.Message;

public abstract class DLPayResulthandler extends Handler{
	
    /** 支付结果返回类型 :支付宝支付*/
    public static final int ALIPAY_WAY = 0;
    /** 支付结果返回类型 :百度钱包支付*/
    public static final int BAIFUBAO_WAY = 1;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Other what values and messages with a null obj are dropped; the callback runs on this
		// handler's looper thread.
		switch (msg.what) {
		case ALIPAY_WAY:
			if(msg.obj != null){
				dlPayresult(msg.obj.toString(),"alipay");
			}
			break;
		case BAIFUBAO_WAY:
			if(msg.obj != null){
				dlPayresult(msg.obj.toString(),"baidu");
			}
			break;
		}
	}
	
	/**
	 * 回调支付结果
	 * @param resultInfo 支付结果
	 * @param channel 属于哪个支付渠道
	 */
	protected abstract void dlPayresult(String resultInfo,String channel);
}
