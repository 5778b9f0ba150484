/*
 * Builds an OkHttp POST body for this request. getParams puts userid, p, type, friendid and the
 * inherited common fields into a JSON object, adds a key from requestUYITVMethod with code "165",
 * stores sendJSONData("37", ...) under "method" and wraps the map with getPostBody.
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
 * 断开连麦请求
 */
public class EndConnMircRq extends BaseRequest {

	public String userid;

	public String p;

	public String type;
	/**
	 * 连麦人ID
	 */
	public String friendid;

	public RequestBody getParams() {
		JSONObject json = new JSONObject();
		HashMap<String, String> info = new HashMap<String, String>();
		try {
			json.put("userid", userid);
			json.put("p", p);
			json.put("type", type);
			json.put("friendid", friendid);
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
			// friendid is sent in the JSON but does not feed the key.
			json.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID,
					platform, "165"));
			info.put("method",
					HttpPostContentUtil.getInstance().sendJSONData("37", json));
		} catch (JSONException e) {
			// On a JSONException getPostBody receives an empty map.
			e.printStackTrace();
		}
		return getPostBody(info);
	}
	
}
