package com.aldalin.dlpaysdk.encryutil;

/**
 * 支付结果码及说明
 */
public class StringUtil {

	public static final String RESULT_PAY_SUCCESS = "0";
	public static final String RESULT_PAY_CANCLE = "1";
	public static final String RESULT_PAY_ING = "2";
	public static final String RESULT_PAY_FAIL = "-1";

	public static final String USER_PAY_SUCCESS = "支付成功";
	public static final String USER_PAY_CANCLE = "支付取消";
	public static final String USER_PAY_ING = "支付结果确认中";
	public static final String USER_PAY_FAIL = "支付失败";
}
