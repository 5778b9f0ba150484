/*
 * Builds the POST body that turns a room's sound on or off. The caller's ids and the flag go into
 * a JSON object with the shared parameters. A key is derived from userid, version, channelID and
 * platform plus a fixed code, and the encoded JSON becomes the "method" form field passed to
 * getPostBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseRoomSoundRq extends BaseRequest {

	public String userid;// 用户自己id
	public String p;
	public String roomid;// 被操作用户的roomid
	public String f_roomid;// 用户自己的roomid
	public String isclosesound;// 0开 1关

	public RequestBody getParams() {
		JSONObject json = new JSONObject();
		HashMap<String, String> paramMap = new HashMap<>();
		try {
			// org.json removes a name whose value is null, so fields left unset are omitted from
			// the JSON instead of being sent empty.
			json.put("userid", userid);
			json.put("p", p);
			json.put("roomid", roomid);
			json.put("f_roomid", f_roomid);
			json.put("isclosesound", isclosesound);
			json.put("deviceid", deviceid);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype))
				json.put("apptype", apptype);
			if (!TextUtils.isEmpty(deviceid))
				json.put("deviceid", deviceid);
			String key = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "277");
			json.put("key", key);
			paramMap.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", json));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getPostBody(paramMap);
	}
}
