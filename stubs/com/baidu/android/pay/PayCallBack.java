// Stand-in for the Baidu wallet pay callback (com.baidu.android.pay.PayCallBack): 0 paid, 1 pending, 2 cancelled.
package com.baidu.android.pay;

public interface PayCallBack {
	void onPayResult(int resultCode, String resultDesc);

	boolean isHideLoadingDialog();
}
