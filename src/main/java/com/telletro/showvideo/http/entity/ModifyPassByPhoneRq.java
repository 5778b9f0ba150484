/*
 * Builds the form for a password change tied to a phone number: getMap puts the user, phone, SMS
 * code, device and password fields plus the shared request values in a JSON object, adds a key
 * from VideoJNIUtil, and stores the serialized JSON under method.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过手机号码修改密码
 * 
 */
public class ModifyPassByPhoneRq extends BaseRequest {
	public String userid;// 用户ID
	public String phonenumber;// 手机号码
	public String smscode; // 注册时获取的短信验证码
	/**
	 * Both puts of deviceid below read this field; the second, made only when it is non-empty,
	 * replaces the first with the same value.
	 */
	public String deviceid; // 设备码号
	public String imei;
	public String imsi;
	public String oldpass; // 旧的用户密码
	public String newpass; // 新的用户密码


	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject js = new JSONObject();
		try {
			js.put("userid", userid);
			js.put("phonenumber", phonenumber);
			js.put("smscode", smscode);
			js.put("deviceid", deviceid);
			js.put("imei", imei);
			js.put("imsi", imsi);
			js.put("oldpass", oldpass);
			js.put("newpass", newpass);
			js.put("version", version);
			js.put("channelID", channelID);
			setCommonParam(js);
			js.put("platform", platform);
			js.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype)){
				js.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				js.put("deviceid", deviceid);
			}

			// The key uses userid, version, channelID and platform plus a fixed code string, so
			// those fields must be set first.
			js.put("key", VideoJNIUtil.requestUYITVMethod(userid,version, channelID,platform,"146"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("65", js));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
