/*
 * Starts a Baidu Wallet payment in three steps: probe the wallet with getLoginToken, initialise
 * it, then call doPay with the order string. If the probe throws, the code shows a toast and
 * returns without sending any handler message. The pay callback's result code goes through
 * handlepayResult, which sends a DLPayResulthandler message whose what is BAIFUBAO_WAY and whose
 * status string follows the same scheme as the Alipay path.
 */
package com.aldalin.dlpaysdk.bfb;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.baidu.android.pay.InitCallBack;
import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.api.BaiduWallet;
import com.aldalin.dlpaysdk.callback.DLPayResulthandler;

import java.util.HashMap;

public class DLpayBFB{
	private DLPayResulthandler handler;
	private Context context;
	
    public DLpayBFB(Context context,DLPayResulthandler handler){
    	this.handler = handler;
    	this.context = context;
    }
    
	/**
	 * resultInfo is passed unchanged to doPay as the order data.
	 */
	public void BFBPay(String resultInfo){
		//1、判断是否支持百度钱包
		try {
			// Called only for the exception it may throw; the returned token is discarded.
			BaiduWallet.getInstance().getLoginToken();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "暂不支持，请更换其他支付方式", Toast.LENGTH_LONG).show();
			return;
		}
		
		
		//2、初始化 百度钱包
		HashMap addition = new HashMap();
		// init's outcome is only logged, and doPay below is called straight away without waiting
		// for onComplete.
		BaiduWallet.getInstance().init(
        		context, addition,
                new InitCallBack() {
                    @Override
                    public void onComplete(boolean result) {
                       // Logs the init result only; a false result does not stop the payment.
                       Log.i("chushih", result+"");
                    }
                });
		
		//3、调用支付
		BaiduWallet.getInstance().doPay(context, resultInfo,
                new PayCallBack() {
                    @Override
                    public void onPayResult(int resultCode, String resultDesc) {
                        // Codes 0, 1 and 2 are passed on unchanged and any other code becomes -1;
                        // handlepayResult then turns each one into a status string.
                        switch (resultCode) {
                        case 0:
                            // 支付成功
                        	handlepayResult(0, resultDesc);
                            break;
                        case 1:
                            // 支付处理中
                        	handlepayResult(1, resultDesc);
                            break;
                        case 2:
                            // 支付被取消
                        	handlepayResult(2, resultDesc);
                            break;
                        default:
                        	handlepayResult(-1, resultDesc);
                        }
                    }

                    @Override
                    public boolean isHideLoadingDialog() {
                        return true;
                    }
                });
		
	}
	
	/**
	 * Maps wallet codes to the same result strings used for Alipay: 0 to "0" (paid), 1 to "2"
	 * (pending), 2 to "1" (cancelled), anything else to "-1" (failed).
	 */
	private void handlepayResult(int code,String resultDesc){
		// Worked example: a pending payment reported as resultCode 1 is sent as "2", the same
		// string the Alipay path sends for status 8000.
		switch (code) {
        case 0:
        	handler.sendMessage(handler.obtainMessage(DLPayResulthandler.BAIFUBAO_WAY, "0"));
            break;
        case 1:
        	handler.sendMessage(handler.obtainMessage(DLPayResulthandler.BAIFUBAO_WAY, "2"));
            break;
        case 2:
        	handler.sendMessage(handler.obtainMessage(DLPayResulthandler.BAIFUBAO_WAY, "1"));
            break;
        default:
        	handler.sendMessage(handler.obtainMessage(DLPayResulthandler.BAIFUBAO_WAY, "-1"));
        }
	}
	
}
