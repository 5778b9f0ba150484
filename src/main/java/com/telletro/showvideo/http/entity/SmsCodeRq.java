/*
 * Builds the form map for checking an SMS code during sign-up or password reset. The phone number,
 * code, type and device identifiers go into JSON, plus a key derived from userid, smscode, type,
 * version, channelID and platform. The encoded JSON is stored under method.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *在注册和忘记密码时发送的短信验证码
 */
public class SmsCodeRq extends BaseRequest {
	
	public String userid;//	用户的手机号
	public String smscode;//		收到的短信,要发送给服务器验证是否正确，如果不正确返回错误信息
	public String type;//		 1:发送验证码后要发验证码信息  2:发送密码 ，发送成功后密码应该保存在本地
	/**
	 * Hides the inherited deviceid, so both puts in getMap use this field.
	 */
	public String deviceid;//		推送标识
	public String imei;//		imei(手机IMEI号)
	public String imsi;//		imsi(手机IMSI号)
	public String p;//		手机型号
	
	
	public HashMap<String, String> getMap(){
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject params = new JSONObject();
		try {
			params.put("userid", userid);
			params.put("smscode", smscode);
			params.put("type", type);
			params.put("version", version);
			params.put("channelID", channelID);
			setCommonParam(params);
			params.put("deviceid", deviceid);
			params.put("imei", imei);
			params.put("imsi", imsi);
			params.put("p", p);
			params.put("platform", platform);
			params.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype)){
				params.put("apptype", apptype);
			}
			// This field was already put above, so when it is non-empty this put writes the same
			// value again.
			if(!TextUtils.isEmpty(deviceid)){
				params.put("deviceid", deviceid);
			}
			params.put("key", VideoJNIUtil.getSmsCode(userid, smscode, type, version, channelID, platform));
			String data = HttpPostContentUtil.getInstance().sendJSONData(
					"46", params);
			map.put("method", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
