/*
 * Builds the form map for the chat-block call. userid, friendid, type and des plus the shared
 * client fields form a JSON object, which HttpPostContentUtil turns into the "method" string under
 * request code 37. Unlike the requestUYITVMethod requests, its key comes from getAddChatBlack and
 * uses only userid, friendid and version.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddChatBlackRq extends BaseRequest {
	public String userid;
	public String friendid;
	public String type;
	public String des;
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject my = new JSONObject();
		try {
			my.put("userid", userid);
			my.put("friendid", friendid);
			my.put("type", type);
			my.put("des", des);
			my.put("version", version);
			my.put("channelID", channelID);

			this.setCommonParam(my);
			my.put("platform", platform);
			my.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype))
				my.put("apptype", apptype);
			if(!TextUtils.isEmpty(deviceid))
				my.put("deviceid", deviceid);
			my.put("key", VideoJNIUtil.getAddChatBlack(userid,friendid, version));
			String content = HttpPostContentUtil.getInstance().sendJSONData("37", my);
			map.put("method", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The cast holds because map was created as a HashMap. After a JSONException the map is
		// returned with no method entry.
		return (HashMap<String, String>) map;
	}
}
