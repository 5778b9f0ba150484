/*
 * Builds the form map for a top-up order. The payer, beneficiary, pay type, account, card data,
 * time and device details go into JSON. A key is derived from userid, friendid, paytype, account,
 * cardTypeCombine, cardCode, cardPassword, param and time, and the encoded JSON is stored under
 * method.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神州付的充值
 */
public class ShenZhouFuOrderPayRq extends BaseRequest {
	
	public String key;
	public String userid;//			用户执行充值的id
	public String friendid;//		充值对象的id，，如果值一样，充值给自己
	/**
	 * Defaults to "2", so an unset paytype still sends a value and still feeds the key.
	 */
	public String paytype = "2";//		 0:神州付 1:充值卡   2:运营商直充
	public String account;//	充值到的账户，因为有多种支付方式
	public String carid;//	车辆编号
	public String cardTypeCombine;//	运营商编号
	public String cardCode;
	public String cardPassword;
	/**
	 * Defaults to "0", the ordinary top-up case.
	 */
	public String param = "0";//	0:普通充值，非0：其他充值
	public String time;
	public String phoneinfo;
	
	public HashMap<String, String> getMap(){
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject params = new JSONObject();
		try {
			params.put("userid", userid);
			params.put("friendid", friendid);
			params.put("paytype", paytype);
			params.put("account", account);
			params.put("carid", carid);
			params.put("cardTypeCombine", cardTypeCombine);
			params.put("cardCode", cardCode);//卡号
			params.put("cardPassword", cardPassword);
			params.put("param", param);
			params.put("time", time);
			params.put("version", version);
			params.put("channelID", channelID);
			setCommonParam(params);
			params.put("platform", platform);
			params.put("e_roomid", e_roomid);
			params.put("phoneinfo", phoneinfo);
			if(!TextUtils.isEmpty(apptype)){
				params.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				params.put("deviceid", deviceid);
			}
			// The key is built from nine of the values already put above, so all of them must be
			// set before getMap is called.
			params.put("key", VideoJNIUtil.getShenZhouFuOrderPayDataInfo(userid, friendid, paytype, account, cardTypeCombine, cardCode, cardPassword, param,time));
			String data = HttpPostContentUtil.getInstance().sendJSONData(
					"27", params);
			map.put("method", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
