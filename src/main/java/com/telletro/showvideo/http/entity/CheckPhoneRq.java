/*
 * Builds the phone-check request. The caller's fields go into one JSON object together with the
 * shared parameters, and VideoJNIUtil derives a key from userid, phonenumber, type, version,
 * channelID and platform. HttpPostContentUtil then encodes the whole object as the single "method"
 * entry of the returned map. Every value is read when getMap runs, so set all fields first.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPhoneRq extends BaseRequest {

	public String userid;
	public String phonenumber;
	public String type;
	public String deviceid;
	public String imei;
	public String imsi;
	public String p;
	public String version;
	public String channelID;
	/**
	 * Fixed to "android". It is both sent in the JSON and fed into the key, so changing it changes
	 * both.
	 */
	private String platform = "android";

	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject();

		try {
			json.put("userid", userid);
			json.put("phonenumber", phonenumber);
			json.put("type", type);
			json.put("deviceid", deviceid);
			json.put("imei", imei);
			json.put("imsi", imsi);
			json.put("p", p);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype))
				json.put("apptype", apptype);
			if (!TextUtils.isEmpty(deviceid))
				json.put("deviceid", deviceid);

			String key = VideoJNIUtil.getCheckPhone(userid, phonenumber, type, version, channelID, platform);
			json.put("key", key);
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("46", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The cast holds because the map is created as a HashMap. If a put throws, the map comes
		// back with no "method" entry.
		return (HashMap<String, String>) map;
	}
}
