/*
 * Collects the fields of a card payment request into a plain string map, with no JSON wrapping, no
 * encoding and no key.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import java.util.HashMap;

/**
 *  神州付  支付
 */
public class ShenZhouFuPayRq extends BaseRequest {
	
	public String shenZhouFuURL;
	/**
	 * Hides the inherited version, so getMap sends this field and not the common version value.
	 */
	public String version;//	接口版本号
	public String merId;//	商户ID(我方平台)
	public String payMoney;//	支付金额(充值)
	public String orderId;//	订单号GUID
	public String returnUrl;//	返回路径
	public String cardInfo;//	充值卡信息
	public String merUserName;//	商户用户名(用户ID)
	public String merUserMail;//	商户用户邮箱(手机号码)
	public String privateField;//	消息明细
	public String verifyType;//	验证方式 （0表示页面验证，1表示服务器异步验证）
	public String cardTypeCombine;//	运营商
	/**
	 * Sent as given, since getMap does no hashing of its own.
	 */
	public String md5String;//	欲加密信息
	
	
	public HashMap<String, String> getMap(){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("version", version);
		map.put("merId", merId);
		map.put("payMoney", payMoney);
		map.put("orderId", orderId);
		map.put("returnUrl", returnUrl);
		map.put("cardInfo", cardInfo);
		map.put("merUserName", merUserName);
		map.put("merUserMail", merUserMail);
		map.put("privateField", privateField);
		map.put("verifyType", verifyType);
		map.put("cardTypeCombine", cardTypeCombine);//运营商
		map.put("md5String", md5String);
		// apptype and deviceid are added only when non-empty, while null values in the entries
		// above stay in the HashMap as null.
		if(!TextUtils.isEmpty(apptype)){
			map.put("apptype", apptype);
		}
		if(!TextUtils.isEmpty(deviceid)){
			map.put("deviceid", deviceid);
		}
		map.put("e_roomid", e_roomid);
		return map;
	}
}
