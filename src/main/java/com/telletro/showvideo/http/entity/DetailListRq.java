/*
 * Builds the POST parameter map for the list request. getMap puts userid, p and the inherited
 * common fields into a JSON object, adds a key from requestUYITVMethod with code "205", and stores
 * sendJSONData("90", ...) under "method".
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
 * 订单列表请求
 */
public class DetailListRq extends BaseRequest {
	
	public String userid;
	
	/**
	 * 类型
	 */
	public String p;

	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("p", p);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			// TextUtils.isEmpty is true for both null and "", so apptype and deviceid are sent
			// only when non-empty.
			if (!TextUtils.isEmpty(apptype)) {
				json.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				json.put("deviceid", deviceid);
			}
			json.put("key", VideoJNIUtil.requestUYITVMethod(userid, version,
					channelID, platform, "205"));
			map.put("method", HttpPostContentUtil.getInstance()
					.sendJSONData("90", json));
		} catch (JSONException e) {
			// On a JSONException the map is returned empty, as "method" is its only entry and is
			// put last.
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
	
}
