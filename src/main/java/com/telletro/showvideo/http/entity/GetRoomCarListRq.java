/*
 * Builds the POST parameters for a car query about a user and a friend. Both ids, the BaseRequest
 * common fields and a VideoJNIUtil key go into a JSON object. HttpPostContentUtil packs that
 * object under tag "64" as the only "method" entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRoomCarListRq extends BaseRequest{

	public String userid;
	public String friendid;

	public HashMap<String, String> getMap() {
		Map<String, String> params = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("friendid", friendid);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform",platform);
			json.put("e_roomid",e_roomid);
			if(!TextUtils.isEmpty(apptype)){
				json.put("apptype",apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				json.put("deviceid", deviceid);
			}
			// The key is computed with tag "191" from userid and the client fields; friendid is
			// not part of it.
			String usertoken=VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "191");
			json.put("key", usertoken);
			params.put("method", HttpPostContentUtil.getInstance().sendJSONData("64", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The cast always succeeds because params is a HashMap. An exception before the last put
		// leaves the map empty.
		return (HashMap<String, String>) params;
	}
}
