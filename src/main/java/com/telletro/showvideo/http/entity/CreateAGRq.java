/*
 * Builds the create request. The user id, both names and type go into a JSON object with the
 * shared parameters, and VideoJNIUtil.createAG derives a key from exactly those four values plus
 * version, channelID and platform. The encoded JSON is stored as the only "method" entry of the
 * returned map. If a put throws, the map comes back empty.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//用户创建公会
public class CreateAGRq extends BaseRequest {
	public String userid;
	public String agname;
	public String agshortname;
	public String type;

	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject();

		try {
			json.put("userid", userid);
			json.put("agname", agname);
			json.put("agshortname", agshortname);
			json.put("type", type);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype))
				json.put("apptype", apptype);
			if (!TextUtils.isEmpty(deviceid))
				json.put("deviceid", deviceid);

			String key = VideoJNIUtil.createAG(userid, agname, agshortname, type, version, channelID, platform);
			json.put("key", key);
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("58", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return (HashMap<String, String>) map;
	}

}
