/*
 * Builds the signed POST body for sending a chat message. getParams copies the seven message
 * fields and the inherited common fields into a JSONObject, adds a native key from userid,
 * version, channelID and platform with "163", encodes the object with "37" through
 * HttpPostContentUtil, and wraps the result as the "method" entry of getPostBody.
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
 7.56发布消息
 *
 */
public class RoomMircRq  extends BaseRequest {
	public String userid;//否	用户ID
	public String p ;//否	聊天字符串(json格式：'{"color":"字体颜色", "id":"消息id", "type": "聊天消息", "data": "{"msg":"发送的内容","sendid":"0","touserid":"用户ID","tousrname":"昵称","fname":"字体",”styletype”:"0"}"}'
	public String type;//否	聊天消息类型--1=发送系统消息        2=发送普通消息
	public String name ;//否	主播昵称
	public String friendid;//否	主播id
	public String fname;//否	房间名称
	public String styletype;//否	0=系统消息   1=广播消息  2=房管消息   --selectlid==1的情况下,必传该参数

	public RequestBody getParams() {
		JSONObject jsonObject = new JSONObject();
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			jsonObject.put("userid", userid);
			// p is put as a String, so the message JSON it holds is sent as one escaped string
			// value inside the outer object, not as a nested object.
			jsonObject.put("p", p);
			jsonObject.put("type", type);
			jsonObject.put("name", name);
			jsonObject.put("friendid",friendid);
			jsonObject.put("fname",fname);
			jsonObject.put("styletype",styletype);

			jsonObject.put("version", version);
			jsonObject.put("channelID", channelID);
			setCommonParam(jsonObject);
			jsonObject.put("platform", platform);
			jsonObject.put("e_roomid", e_roomid);
			// apptype and deviceid are added only when non-empty, so a blank value leaves the key
			// out.
			if(!TextUtils.isEmpty(apptype))
				jsonObject.put("apptype", apptype);
			if(!TextUtils.isEmpty(deviceid))
				jsonObject.put("deviceid", deviceid);
			String key = VideoJNIUtil.requestUYITVMethod(userid, version,channelID, platform,"163");
			jsonObject.put("key", key);
			String method = HttpPostContentUtil.getInstance().sendJSONData("37", jsonObject);
			map.put("method",method);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getPostBody(map);
	}
}
