/*
 * Builds the POST parameter map for entering a room. getMap puts userid, roomid, isonstealth,
 * richeslevel, role and the inherited common fields into a JSON object, adds a key from
 * requestUYITVMethod with code "129", and stores sendJSONData("64", ...) under "method".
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
 * 进入聊天室
 */
public class EnterGameChatroomRq extends BaseRequest {

	public String userid;
	public String roomid;
	public String isonstealth;
	public String richeslevel;
	public String role;

	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject request = new JSONObject();
		try {
			request.put("userid", userid);
			request.put("roomid", roomid);
			request.put("isonstealth", isonstealth);
			request.put("richeslevel", richeslevel);
			request.put("role", role);
			// Here apptype and deviceid are put before the common fields; each is sent only when
			// TextUtils.isEmpty finds it non-null and non-empty.
			if (!TextUtils.isEmpty(apptype)) {
				request.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				request.put("deviceid", deviceid);
			}
			request.put("version", version);
			request.put("channelID", channelID);
			setCommonParam(request);
			request.put("platform", platform);
			request.put("e_roomid", e_roomid);
			request.put("key", VideoJNIUtil.requestUYITVMethod(userid, version,
					channelID, platform, "129"));
			map.put("method", HttpPostContentUtil.getInstance()
					.sendJSONData("64", request));
		} catch (JSONException e) {
			// On a JSONException the map is returned empty.
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
	
}
