/*
 * Builds the POST parameter map for the contribution-list request. getMap puts userid, roomid,
 * type and the inherited common fields into a JSON object, adds a key from getDevoteListRq, and
 * stores sendJSONData("01", ...) under "method".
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
 * 贡献榜请求
 */
public class DevoteListRq extends BaseRequest {
	
	public String userid;
	public String roomid;
	/**
	 * 类型
	 */
	public String type;

	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("roomid", roomid);
			json.put("type", type);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				json.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				json.put("deviceid", deviceid);
			}
			// This key takes userid, roomid, type, version and channelID but not platform, so
			// changing roomid or type changes the key.
			json.put("key", VideoJNIUtil.getDevoteListRq(userid, roomid, type, version, channelID));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("01", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
	
	
}
