/*
 * Builds the POST parameters for a room contribution ranking query. User, ranking type and room,
 * the BaseRequest common fields and a key go into a JSON object, which HttpPostContentUtil packs
 * under tag "25" as the only "method" entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRoomDevoteListRq extends BaseRequest{

	public String userid;
	public String type;
	public String roomid;

	public HashMap<String, String> getMap() {
		Map<String, String> params = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("type", type);
			json.put("roomid", roomid);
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
			// The key comes from requestGetRoomDevoteList, using the user id and client fields;
			// type and roomid are not part of it.
			String usertoken=VideoJNIUtil.requestGetRoomDevoteList(userid, version, channelID,platform);
			json.put("key", usertoken);
			params.put("method", HttpPostContentUtil.getInstance().sendJSONData("25", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The cast always succeeds because params is a HashMap. An exception before the last put
		// returns an empty map.
		return (HashMap<String, String>) params;
	}
}
