/*
 * Builds the POST parameter map for the level-record list. getMap puts userid, p, sign and page
 * plus the inherited common fields into a JSON object, adds a key from requestUYITVMethod with
 * code "206", and stores sendJSONData("90", ...) under "method".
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
 * 升级列表请求
 */
public class DetailSLevelListRq extends BaseRequest {
	
	public String userid;
	/**
	 * 类型
	 */
	public String p;
	
	public String sign;
	/**
	 * 页数
	 */
	public String page;
	
	/**
	 * Fields are read when this runs, so set page before each call to fetch that page; null fields
	 * are left out of the JSON.
	 */
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("p", p);
			json.put("sign", sign);
			json.put("page", page);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype)){
				json.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				json.put("deviceid", deviceid);
			}
			json.put("key", VideoJNIUtil.requestUYITVMethod(userid, version,
					channelID, platform, "206"));
			map.put("method", HttpPostContentUtil.getInstance()
					.sendJSONData("90", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
	
}
