package com.aldalin.dlpaysdk.dao;

/**
 * 下单信息，由 DLJsonHelper 按字段名转成json后加密提交
 */
public class DLOrder {

	private String appid;
	private String mchntOrderNo;
	private String subject;
	private String body;
	private int amount;
	private String clientIp;
	private String notifyUrl;
	private String cpChannel;
	private String description;
	private String extra;
	private String payChannelId;
	private String version;
	private String appinfo;
	private String signature;

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setMchntOrderNo(String mchntOrderNo) {
		this.mchntOrderNo = mchntOrderNo;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setCpChannel(String cpChannel) {
		this.cpChannel = cpChannel;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setPayChannelId(String payChannelId) {
		this.payChannelId = payChannelId;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setAppinfo(String appinfo) {
		this.appinfo = appinfo;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
