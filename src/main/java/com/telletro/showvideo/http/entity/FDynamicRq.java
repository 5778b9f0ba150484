/*
 * Builds the POST body for a friend-dynamic request. getParams copies the user, friend, dynamic
 * id, content and the persionid field into JSON, along with the inherited common values and a key
 * from VideoJNIUtil. The JSON string from HttpPostContentUtil goes under "method", and getPostBody
 * turns the map into a RequestBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FDynamicRq    extends BaseRequest{

	public String userid;//用户id
	public String p;//验证密码
	public String friendid;//好友id
	public String did;//动态id
	public String pcontent;//动态内容
	/**
	 * Sent under the same spelling "persionid" as the field name.
	 */
	public String persionid;//个人用户id

	public RequestBody getParams() {
		JSONObject jsObject = new JSONObject();
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			jsObject.put("userid", userid);
			jsObject.put("p", p);
			jsObject.put("friendid", friendid);
			jsObject.put("did", did);
			jsObject.put("pcontent", pcontent);
			jsObject.put("persionid", persionid);
			//基本参数
			jsObject.put("version", version);
			jsObject.put("channelID", channelID);
			setCommonParam(jsObject);

			jsObject.put("platform", platform);
			jsObject.put("e_roomid", e_roomid);
             // apptype and deviceid are added only when non-empty; null or "" leaves the name out.
             if (!TextUtils.isEmpty(apptype)) {
				jsObject.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				jsObject.put("deviceid", deviceid);
			}
			// The key depends on userid, version, channelID and platform, so they must be set
			// first.
			jsObject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform,"218"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", jsObject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// On a JSONException the body is still built, from a map that may lack the method entry.
		return getPostBody(map);
	}
}
