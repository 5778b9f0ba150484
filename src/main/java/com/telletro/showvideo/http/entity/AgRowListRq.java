/*
 * Builds the form map for the row-list call. userid and groupid plus the shared client fields go
 * into a JSON object, and a native key made with the "149" selector is added. HttpPostContentUtil
 * then converts the object under request code 37 into the "method" entry. A JSONException leaves
 * the map without that entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AgRowListRq extends BaseRequest{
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
			my.put("platform", platform);
			my.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype))
				my.put("apptype", apptype);
			if(!TextUtils.isEmpty(deviceid))
				my.put("deviceid", deviceid);
			// groupid is sent in the body but is not passed to the key call.
			my.put("key", VideoJNIUtil.requestUYITVMethod(userid, version,channelID,platform,"149"));
			String content = HttpPostContentUtil.getInstance().sendJSONData("37", my);
			map.put("method", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return (HashMap<String, String>) map;
	}
}
