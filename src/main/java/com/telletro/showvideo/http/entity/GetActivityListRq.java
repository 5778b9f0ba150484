/*
 * Builds the request body for the activity list of a room. getParams puts userid, roomid and the
 * inherited client fields into JSON and adds a native key made with the code "261". It then wraps
 * the object with sendJSONData under "37" and turns the map into a RequestBody through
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

public class GetActivityListRq extends BaseRequest {
	public String userid;
	public String roomid;

	public RequestBody getParams() {
		JSONObject obj = new JSONObject();
		HashMap<String, String> mapa = new HashMap<String, String>();
		try {

			obj.put("userid", userid);
			obj.put("roomid", roomid);
			obj.put("deviceid", deviceid);
			obj.put("version", version);
			obj.put("channelID", channelID);
			setCommonParam(obj);
			obj.put("platform", platform);

			obj.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				obj.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				obj.put("deviceid", deviceid);
			}

			String temp = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform,
					"261");
			obj.put("key", temp);
			
			mapa.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", obj));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even after a JSONException, so the body may then lack the method entry.
		return getPostBody(mapa);
	}
}
