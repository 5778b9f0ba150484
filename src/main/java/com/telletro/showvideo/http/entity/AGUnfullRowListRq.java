/*
 * Builds the form map for request code 70. userid and groupid plus the shared client fields go
 * into a JSON object, a native key is added, and HttpPostContentUtil turns the object into the
 * string stored under "method". If a JSONException is thrown in the try block, the trace is
 * printed and the map comes back without a method entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AGUnfullRowListRq extends BaseRequest {
	public String userid;
	public String groupid;
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject my = new JSONObject();
		try {
			my.put("userid", userid);
			my.put("groupid", groupid);
			my.put("version", version);
			my.put("channelID", channelID);
			
			this.setCommonParam(my);
			// These puts come after setCommonParam, so each replaces any same-named entry it set.
			my.put("platform", platform);
			my.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype))
				my.put("apptype", apptype);
			if(!TextUtils.isEmpty(deviceid))
				my.put("deviceid", deviceid);
			my.put("key", VideoJNIUtil.agUnfullRowListRq(userid,groupid, version,channelID,platform));
			String content = HttpPostContentUtil.getInstance().sendJSONData("70", my);
			map.put("method", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return (HashMap<String, String>) map;
	}
}
