/*
 * Builds a request carrying the user id, room id and the two level values. These go into a JSON
 * object with the shared parameters. A key is derived from userid, version, channelID and platform
 * with a fixed code. The JSON, encoded by HttpPostContentUtil, becomes the only "method" entry of
 * the returned map, which stays empty if a put throws.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CroombyImRq extends BaseRequest {
	public String userid;
	public String roomid;
	public String d_clevel;//用户vip类型，达人级别
	public String d_blevel;//用户vip类型，财富级别

	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject();

		try {
			json.put("userid", userid);
			json.put("roomid", roomid);
			json.put("d_clevel", d_clevel);
			json.put("d_blevel", d_blevel);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype))
				json.put("apptype", apptype);
			if (!TextUtils.isEmpty(deviceid))
				json.put("deviceid", deviceid);

			String key = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "183");
			json.put("key", key);
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("25", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return (HashMap<String, String>) map;
	}
}
