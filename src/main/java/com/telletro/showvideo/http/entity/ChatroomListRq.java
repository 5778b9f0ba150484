/*
 * Builds the room-list query for a page number and a param string. getMap and getParams both build
 * the same JSONObject from page, param and the BaseRequest client settings. Each adds a key from
 * VideoJNIUtil.getRoomListInfo and encodes the object with code "01" through HttpPostContentUtil
 * into a "method" entry. getMap returns that map; getParams turns it into an okhttp RequestBody
 * through getPostBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatroomListRq extends BaseRequest {
	public String page;
	public String param;
	
	public HashMap<String, String> getMap() {
		HashMap<String, String> ParmsMap = new HashMap<String, String>();
		JSONObject ob=new JSONObject();
		try {
            ob.put("page", page);
            ob.put("param", param);
			ob.put("version", version);
			ob.put("channelID", channelID);
			setCommonParam(ob);
			ob.put("platform", platform);
			ob.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype))ob.put("apptype", apptype);
			if(!TextUtils.isEmpty(deviceid))ob.put("deviceid", deviceid);
			// Unlike the user-based keys of the other requests, this key is derived from page,
			// param and channelID, so no user id is needed.
			ob.put("key",VideoJNIUtil.getRoomListInfo(this.page,this.param,channelID));
			ParmsMap.put("method", HttpPostContentUtil.getInstance().sendJSONData("01", ob));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ParmsMap;
	}
	/**
	 * Builds the same JSON as getMap by repeating its steps rather than calling it, so the two
	 * methods must be kept in step when a field or code changes.
	 */
	public RequestBody getParams() {
		JSONObject ob=new JSONObject();
		HashMap<String, String> ParmsMap = new HashMap<String, String>();
		try {
            ob.put("page", page);
            ob.put("param", param);
			ob.put("version", version);
			ob.put("channelID", channelID);
			setCommonParam(ob);
			ob.put("platform", platform);
			ob.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype))ob.put("apptype", apptype);
			if(!TextUtils.isEmpty(deviceid))ob.put("deviceid", deviceid);
			ob.put("key",VideoJNIUtil.getRoomListInfo(this.page,this.param,channelID));
			ParmsMap.put("method", HttpPostContentUtil.getInstance().sendJSONData("01", ob));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestBody body = getPostBody(ParmsMap);
		return body;
	}

}
