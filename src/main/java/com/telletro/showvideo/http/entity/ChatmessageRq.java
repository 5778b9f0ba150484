/*
 * Builds a chat-message request from userid, p, roomid, friendid, type, content, t, check and the
 * client settings from BaseRequest. getParams and getMap fill a JSONObject and attach a key from
 * VideoJNIUtil computed with code "222". Both encode the object with code "37" through
 * HttpPostContentUtil into a "method" entry. getParams wraps that map with getPostBody, while
 * getMap returns the bare map.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatmessageRq extends BaseRequest{
	public String userid;
	public String p;
	public String roomid;
	public String friendid;
	public String type;
	public String content;
	public String t;
	public String check;

	/**
	 * Each call rebuilds the JSON from the current field values, so all fields must be set before
	 * calling.
	 */
	public RequestBody getParams() {
		JSONObject ob = new JSONObject();
		HashMap<String, String> ParmsMap = new HashMap<String, String>();
		try {
			ob.put("userid", userid);
			ob.put("p", p);
			ob.put("roomid", roomid);
			ob.put("friendid", friendid);
			ob.put("type", type);
			ob.put("content", content);
			ob.put("t", t);
			ob.put("check", check);
			ob.put("version", version);
			ob.put("channelID", channelID);
			setCommonParam(ob);
			ob.put("platform", platform);
			ob.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype))ob.put("apptype", apptype);
			if(!TextUtils.isEmpty(deviceid))ob.put("deviceid", deviceid);
			// The key depends only on userid, version, channelID and platform, not on roomid,
			// friendid or the message content.
			ob.put("key", VideoJNIUtil.requestUYITVMethod(userid, version,channelID, platform, "222"));
			ParmsMap.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", ob));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestBody body = getPostBody(ParmsMap);
		return body;
	}
	/**
	 * Unlike getParams, this method never puts apptype or deviceid itself; otherwise the steps,
	 * key code and encoding code are the same.
	 */
	public HashMap<String, String> getMap() {
		JSONObject ob = new JSONObject();
		HashMap<String, String> ParmsMap = new HashMap<String, String>();
		try {
			ob.put("userid", userid);
			ob.put("p", p);
			ob.put("roomid", roomid);
			ob.put("friendid", friendid);
			ob.put("type", type);
			ob.put("content", content);
			ob.put("t", t);
			ob.put("check", check);
			ob.put("version", version);
			ob.put("channelID", channelID);
			setCommonParam(ob);
			ob.put("platform", platform);
			ob.put("e_roomid", e_roomid);
			ob.put("key", VideoJNIUtil.requestUYITVMethod(userid, version,channelID, platform, "222"));
			ParmsMap.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", ob));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ParmsMap;
	}

}
