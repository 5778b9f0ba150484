/*
 * Builds a request carrying userid and content with the inherited version, channelID, platform and
 * e_roomid, setCommonParam's values, and apptype and deviceid when non-empty.
 * HttpPostContentUtil.sendJSONData wraps the JSON as the "method" entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateventRq extends BaseRequest {
	
	public String userid;	
	public String content;
	
	public UpdateventRq(){
	}
	
	@Override
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<>();
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid",userid);
			jo.put("content",content);
			jo.put("version", version);
			jo.put("channelID", channelID);
			setCommonParam(jo);
			jo.put("platform", platform);
			jo.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				jo.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				jo.put("deviceid", deviceid);
			}
			// Only userid, version, channelID, platform and a fixed code are inputs to the key, so
			// editing content leaves the key unchanged.
			jo.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "153"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", jo));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
