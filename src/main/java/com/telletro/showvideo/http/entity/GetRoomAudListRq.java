/*
 * Builds the POST parameters for a room audience query. Room, page, user and signs go into a JSON
 * object along with the BaseRequest common fields and a VideoJNIUtil key. HttpPostContentUtil then
 * packs that object under tag "37" as the map's only "method" entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRoomAudListRq extends BaseRequest {
	public String roomid;
	public String page;
	public String userid;
	public String signs;

	public HashMap<String, String> getMap() {
		Map<String, String> params = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("roomid", roomid);
			json.put("page", page);
			json.put("signs", signs);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			// TextUtils.isEmpty treats null and "" alike, so either value leaves the key out.
			if (!TextUtils.isEmpty(apptype)) {
				json.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				json.put("deviceid", deviceid);
			}
			// The key is computed with tag "142" from the user id and client fields; roomid, page
			// and signs are not part of it.
			String usertoken = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "142");
			json.put("key", usertoken);
			params.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The cast always succeeds because params was created as a HashMap. If a put throws, the
		// map comes back empty, since "method" is added last.
		return (HashMap<String, String>) params;
	}
}
