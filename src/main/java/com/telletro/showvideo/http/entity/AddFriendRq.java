/*
 * Builds the form map for request code 25 from userid, friendid and roomid plus the shared client
 * fields. Unlike the other requests here, it adds no key entry. roomid starts as "-1" and is sent
 * as that string unless a caller sets it.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendRq extends BaseRequest{
	public String userid, friendid,roomid="-1";
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject my = new JSONObject();
		try {
			my.put("userid", userid);
			my.put("friendid", friendid);
			my.put("roomid", roomid);
			my.put("version", version);
			my.put("channelID", channelID);
			
			this.setCommonParam(my);
			my.put("platform", platform);
			my.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype))
				my.put("apptype", apptype);
			if(!TextUtils.isEmpty(deviceid))
				my.put("deviceid", deviceid);
			
			// The method entry is stored only after the whole object is built, so a JSONException
			// means it is never added.
			String content = HttpPostContentUtil.getInstance().sendJSONData("25", my);
			map.put("method", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return (HashMap<String, String>) map;
	}
}
