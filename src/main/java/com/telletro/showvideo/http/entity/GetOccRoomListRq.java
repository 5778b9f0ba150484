/*
 * Builds the request map for a paged room list of one groupid. getMap puts userid, page and
 * groupid, with the inherited BaseRequest values, into a JSONObject. It adds a key from
 * VideoJNIUtil.getOccRoomListRq and stores the output of HttpPostContentUtil.sendJSONData under
 * "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOccRoomListRq extends BaseRequest {

	public String groupid;
	public String userid;
	public String page;

	public GetOccRoomListRq() {

	}

	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<>();
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("userid", userid);
			jobj.put("page", page);
			jobj.put("groupid", groupid);
			jobj.put("version", version);
			jobj.put("channelID", channelID);

        setCommonParam(jobj);
        jobj.put("platform", platform);
		jobj.put("e_roomid",e_roomid);

		if(!TextUtils.isEmpty(apptype)) {
			jobj.put("apptype", apptype);
		}
		if(!TextUtils.isEmpty(deviceid)) {
			jobj.put("deviceid", deviceid);
		}
			
        // The key comes from its own VideoJNIUtil method, which takes the same four inputs as
        // requestUYITVMethod but no extra code argument.
        jobj.put("key", VideoJNIUtil.getOccRoomListRq(userid, version, channelID, platform));
        map.put("method", HttpPostContentUtil.getInstance().sendJSONData("97",jobj));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return map;
	}

}
