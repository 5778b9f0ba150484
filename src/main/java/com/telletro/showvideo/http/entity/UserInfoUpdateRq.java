/*
 * Builds the form map for a profile-update request: getMap puts the user-entered fields and the
 * shared BaseRequest fields into one JSON object, hands it to HttpPostContentUtil with request
 * code 06, and stores the returned string under the single key method.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoUpdateRq extends BaseRequest {
	
	
	public String userid; // 用户id
	public String username; // 用户昵称
	public String age; // 年龄
	public String address; // 地址
	public String sex; // 性别
	public String date; //生日
	public String issex; // 是否显示性别
	public String sign; //个性签名
	
	/**
	 * Fields left null are dropped from the JSON, since org.json's put removes a key whose value
	 * is null; on a JSONException the trace is printed and the map comes back without a method
	 * entry, that is, empty.
	 */
	public HashMap<String,String> getMap(){
		Map<String, String> map = new HashMap<String, String>();
		JSONObject rqobject = new JSONObject();
		try {
			rqobject.put("userid", userid);
			rqobject.put("username", username);
			rqobject.put("age", age);
			rqobject.put("address", address);
			rqobject.put("sex", sex);
			rqobject.put("date", date);
			rqobject.put("issex", issex);
			rqobject.put("sign", sign);
			rqobject.put("version", version);
			rqobject.put("channelID", channelID);
			// Runs between channelID and platform, adding to the same object before it is encoded.
			setCommonParam(rqobject);
			rqobject.put("platform", platform);
			rqobject.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype)){
				rqobject.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				rqobject.put("deviceid", deviceid);
			}
			
			map.put("method",HttpPostContentUtil.getInstance().sendJSONData("06", rqobject) );
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}


	
}
