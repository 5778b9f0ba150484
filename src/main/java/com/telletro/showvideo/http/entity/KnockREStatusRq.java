/*
 * getParams puts the request fields and inherited common fields into a JSONObject and adds a key
 * that VideoJNIUtil derives from userid, version, channelID, platform and a fixed code. It passes
 * the object to HttpPostContentUtil, and getPostBody wraps the resulting "method" map into an
 * OkHttp RequestBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 敲敲红包开启状态
 */
public class KnockREStatusRq extends BaseRequest{
	public String userid;
	public String roomid;
	public String sign;
	public String type;
	public String command;
	public String key;
	public String p;

	/**
	 * On JSONException the stack trace is printed and getPostBody receives an empty map, so a body
	 * is still returned.
	 */
	public RequestBody getParams() {
		JSONObject json = new JSONObject();
		HashMap<String, String> map = new HashMap<String, String>();

		try {
			json.put("userid", userid);
			json.put("roomid", roomid);
			json.put("p", p);
			json.put("sign", sign);
			json.put("type", type);
			json.put("command", command);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype)) {
				json.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				json.put("deviceid", deviceid);
			}
			json.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "240"));
			// 加密后数据
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return  getPostBody(map);
	}
}
