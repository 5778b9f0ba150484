/*
 * Builds an OkHttp POST body for liking a post. getParams puts userid, p, publicid, type,
 * username, did and the inherited common fields into a JSON object, adds a key from
 * requestUYITVMethod with code "212", stores sendJSONData("37", ...) under "method" and passes
 * that map to getPostBody.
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
 * 动态的点赞请求
 */
public class DynamicPraiseRq extends BaseRequest {

	/**
	 * 用户Id
	 */
	public String userid;

	public String username;

	public String p;

	public String publicid;

	public String type;

	/**
	 * 点赞动态id
	 */
	public String did;

	/**
	 * Returns the RequestBody made by getPostBody; if a put throws, getPostBody receives an empty
	 * map.
	 */
	public RequestBody getParams() {
		JSONObject json = new JSONObject();
		HashMap<String, String> info = new HashMap<String, String>();
		try {
			json.put("userid", userid);
			json.put("p", p);
			json.put("publicid", publicid);
			json.put("type", type);
			json.put("username", username);
			json.put("did", did);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				json.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				json.put("deviceid", deviceid);
			}
			// Only userid, version, channelID and platform feed the key, not did or type.
			json.put(
					"key",
					VideoJNIUtil.requestUYITVMethod(userid, version,
							channelID, platform, "212"));
			info.put("method",
					HttpPostContentUtil.getInstance().sendJSONData("37", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getPostBody(info);
	}
}
