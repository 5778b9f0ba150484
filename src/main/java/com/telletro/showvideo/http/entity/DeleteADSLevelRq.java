/*
 * Builds a request carrying userid, p and rsign plus the shared parameters. A key is derived from
 * userid, version, channelID and platform with a fixed code. The encoded JSON is placed under
 * "method" in the returned map, which is empty if a put throws.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteADSLevelRq extends BaseRequest {
	public String userid;
	public String p;
	public String rsign;

	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject();

		try {
			json.put("userid", userid);
			json.put("p", p);
			json.put("rsign", rsign);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype))
				json.put("apptype", apptype);
			if (!TextUtils.isEmpty(deviceid))
				json.put("deviceid", deviceid);

			String key = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "207");
			json.put("key", key);
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("97", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return (HashMap<String, String>) map;

	}
}
