/*
 * getMap copies the phone number, SMS code, device and notification fields plus the inherited
 * common fields into a JSONObject. It then adds a VideoJNIUtil key computed for the fixed user id
 * "-1" and returns HttpPostContentUtil's output under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号登录
 */

public class LoginByPhoneRq extends  BaseRequest {

	public String phonenumber;
	
	public String smscode;
	
	public String type;
	
	/**
	 * This field hides the inherited deviceid that other requests use, so getMap reads and sends
	 * this field rather than the inherited one.
	 */
	public String deviceid;
	
	public String imei;
	
	public String imsi;

	public String pbrand;
	
	public String roomid;
	
	public String phoneinfo;
	
	public String isnotify;
	
	/**
	 * Defaults to "-1" and is put on every call, so the key appears in the JSON unless a caller
	 * sets the field to null.
	 */
	public String regsign = "-1";
	
	//登录加入通知类型
	public String notifytype;
	public String devicetoken;
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		
				//json拼接
				JSONObject json = new JSONObject();
				try {
					json.put("phonenumber", phonenumber);
					json.put("smscode", smscode);
					json.put("type", type);
					json.put("deviceid", deviceid);
					json.put("imei", imei);
					json.put("imsi", imsi);
					json.put("pbrand", pbrand);
					json.put("version", version);
					json.put("channelID", channelID);
					setCommonParam(json);
					
					json.put("platform", platform);
					json.put("e_roomid", e_roomid);
					json.put("roomid", roomid);
					
					json.put("phoneinfo", phoneinfo);
					
					json.put("isnotify", isnotify);
					
					json.put("devicetoken", devicetoken);
					
					json.put("regsign", regsign);
					
					if(!TextUtils.isEmpty(apptype)) {
						json.put("apptype", apptype);
					}
					
					//什么时间有的deviceid，就加上
					if(!TextUtils.isEmpty(deviceid)){
						json.put("deviceid", deviceid);
					}
					
					json.put("notifytype", notifytype);
					
					//新接口参数用这个key
					json.put(
							"key",
							VideoJNIUtil.requestUYITVMethod("-1", version, channelID, platform,"144"));

					// 加密后数据
					map.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", json));

				} catch (JSONException e) {
					e.printStackTrace();
				}

		return map;
	}

}
