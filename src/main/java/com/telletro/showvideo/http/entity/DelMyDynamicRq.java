/*
 * Builds the POST body for deleting one item by did for the given user. The fields and shared
 * parameters go into a JSON object, and a key is derived from userid, version, channelID and
 * platform with a fixed code. HttpPostContentUtil encodes the object into the "method" field that
 * getPostBody wraps.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DelMyDynamicRq extends BaseRequest {

	public String userid;// 用户自己id
	public String did;// 动态id
	public String p;

	public RequestBody getParams() {
		JSONObject json = new JSONObject();
		HashMap<String, String> paramMap = new HashMap<>();
		try {
			json.put("userid", userid);
			json.put("did", did);
			json.put("p", p);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype))
				json.put("apptype", apptype);
			if (!TextUtils.isEmpty(deviceid))
				json.put("deviceid", deviceid);
			String key = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "213");
			json.put("key", key);
			paramMap.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", json));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getPostBody(paramMap);
	}
}
