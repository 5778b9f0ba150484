package com.aldalin.dlpaysdk.callback;

/**
 * 支付结果回调：payResultCode 取 StringUtil.RESULT_PAY_* 之一，resultMsg 为给用户看的说明
 */
public interface DLCallBack {

	void dlPayResult(String payResultCode, String resultMsg);
}
