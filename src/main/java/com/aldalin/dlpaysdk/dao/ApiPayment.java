package com.aldalin.dlpaysdk.dao;

/**
 * 下单接口直接返回支付渠道时（respCode 1000）的应答，由 DLJsonHelper 按字段名填充
 */
public class ApiPayment {

	private String appId;
	private String orderNo;
	private String payChannelId;
	private String channelId;
	private String resultType;
	private String extra;

	public String getAppId() {
		return appId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPayChannelId() {
		return payChannelId;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getResultType() {
		return resultType;
	}

	public String getExtra() {
		return extra;
	}
}
