/*
 * Builds the POST parameters for a guardian query between a user and a friend. Both ids, the
 * BaseRequest common fields and a key go into a JSON object, which HttpPostContentUtil packs under
 * tag "77" as the only "method" entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRoomGuardianListRq extends BaseRequest{
	public String userid;
	public String friendid;

	public HashMap<String, String> getMap() {
		Map<String, String> params = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("friendid", friendid);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("version", version);
			json.put("platform",platform);
			json.put("e_roomid",e_roomid);
			if(!TextUtils.isEmpty(apptype)){
				json.put("apptype",apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				json.put("deviceid", deviceid);
			}
			// Unlike the car list requests, this key is derived from friendid as well as userid
			// and the client fields.
			String usertoken=VideoJNIUtil.requestGetRoomGuardianList(userid, friendid, version,channelID, platform);
			json.put("key", usertoken);
			params.put("method", HttpPostContentUtil.getInstance().sendJSONData("77", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// An exception before the last put returns an empty map.
		return (HashMap<String, String>) params;
	}
}
