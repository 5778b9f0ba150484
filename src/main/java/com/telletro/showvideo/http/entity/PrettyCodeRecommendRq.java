/*
 * Builds the form map for fetching recommended pretty numbers. Userid and the shared request
 * fields go into a JSON object, and a key from the native helper is added. The post helper turns
 * the object into the one "method" entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 获取靓号推荐列表 */
public class PrettyCodeRecommendRq  extends BaseRequest {
	public String userid;


	public HashMap<String,String> getMap() {
		Map<String,String> params = new HashMap<>();
		JSONObject json = new JSONObject();
		try {
			// Android's JSONObject.put removes the name when the value is null, so a null userid
			// is left out of the JSON rather than sent as null.
			json.put("userid", userid);

			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform",platform);
			json.put("e_roomid", e_roomid);


			if(!TextUtils.isEmpty(apptype)){
				json.put("apptype", apptype);
			}

			if(!TextUtils.isEmpty(deviceid)){
				json.put("deviceid", deviceid);
			}
			String key = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform,"181");
			json.put("key", key);

			String method = HttpPostContentUtil.getInstance().sendJSONData("27", json);
			params.put("method", method);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) params ;
	}
}
