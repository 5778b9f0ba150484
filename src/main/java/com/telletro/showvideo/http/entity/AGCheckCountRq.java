/*
 * Turns userid and groupid plus the shared request fields into one JSON object, adds a key from
 * VideoJNIUtil.requestUYITVMethod (userid, version, channelID, platform and the fixed string
 * "169"), and returns a map whose "method" entry holds what HttpPostContentUtil.sendJSONData
 * returns for code "25" and that object.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AGCheckCountRq extends BaseRequest {

	public String userid;
	public String groupid;

	public HashMap<String, String> getMap() {

		Map<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		try {
			object.put("userid", userid);
			object.put("groupid", groupid);
			object.put("version", version);
			object.put("channelID", channelID);
			
			setCommonParam(object);
			object.put("platform", platform);
			object.put("e_roomid", e_roomid);
			// TextUtils.isEmpty is true for both null and "", so apptype and deviceid stay out of
			// the JSON unless they are set.
			if (!TextUtils.isEmpty(apptype)) {
				object.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				object.put("deviceid", deviceid);
			}
			String key = VideoJNIUtil.requestUYITVMethod(userid, version,
					channelID, platform, "169");
			object.put("key", key);
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData(
					"25", object));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}

}
