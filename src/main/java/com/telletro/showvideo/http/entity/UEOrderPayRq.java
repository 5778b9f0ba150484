/*
 * Builds a request payload. userid, friendid, paytype, account, deviceid and phoneinfo go into a
 * JSONObject with the inherited version, channelID, platform and the optional apptype. A key from
 * VideoJNIUtil.requestUYITVMethod is added, and HttpPostContentUtil.sendJSONData wraps the JSON as
 * the single "method" entry. getMap returns that map. getParams builds the same map and passes it
 * to getPostBody for an OkHttp RequestBody. Neither method calls setCommonParam or adds e_roomid.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UEOrderPayRq  extends BaseRequest {
	public String userid;
	public String friendid;
	public String paytype;
	public String account;
	/**
	 * This field hides the deviceid that other BaseRequest subclasses such as UnionPayRq inherit,
	 * so the methods here read this field and not the inherited one.
	 */
	public String deviceid;
	public String key;
	public String phoneinfo;

	public UEOrderPayRq() {

	}

	@Override
	public HashMap<String, String> getMap() {
		Map<String, String> param = new HashMap<>();
		JSONObject json = new JSONObject();
		try {
			// Android's JSONObject.put removes the entry when the value is null, so unset fields
			// such as friendid are left out of the payload.
			json.put("userid", userid);
			json.put("friendid", friendid);
			json.put("paytype", paytype);
			json.put("account", account);
			json.put("version", version);
			json.put("deviceid", deviceid);
			json.put("channelID", channelID);
			json.put("platform", platform);
			json.put("phoneinfo", phoneinfo);
			if (!TextUtils.isEmpty(apptype)) {
				json.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				json.put("deviceid", deviceid);
			}
			// Only userid, version, channelID, platform and a fixed code are inputs to the key;
			// friendid, paytype and account do not change it.
			json.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID,
					platform, "180"));
			param.put("method", HttpPostContentUtil.getInstance().sendJSONData("94", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The cast holds because param was created as a HashMap.
		return (HashMap<String, String>) param;
	}

	@Override
	public RequestBody getParams() {
		HashMap<String, String> param = new HashMap<>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("friendid", friendid);
			json.put("paytype", paytype);
			json.put("account", account);
			json.put("version", version);
			json.put("deviceid", deviceid);
			json.put("channelID", channelID);
			json.put("platform", platform);
			json.put("phoneinfo", phoneinfo);
			if (!TextUtils.isEmpty(apptype)) {
				json.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				json.put("deviceid", deviceid);
			}
			json.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID,
					platform, "180"));
			param.put("method", HttpPostContentUtil.getInstance().sendJSONData("94", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getPostBody(param);
	}

}
