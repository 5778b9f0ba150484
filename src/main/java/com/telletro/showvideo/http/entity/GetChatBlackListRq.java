/*
 * Builds the post body for the chat blacklist request. getMap puts userid and the inherited common
 * fields into JSON and adds a key from VideoJNIUtil.getChatBlackList. It converts the JSON with
 * HttpPostContentUtil and returns it under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ===============
 * === η拉黑名单请求包  ===
 * ===============
 * 
 */
public class GetChatBlackListRq extends BaseRequest {
	public String userid;// 产生请求用户ID

	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject paramsJson = new JSONObject();
		try {
			paramsJson.put("userid", userid);
			paramsJson.put("version", version);
			paramsJson.put("channelID",channelID);
			setCommonParam(paramsJson);
			paramsJson.put("platform", platform);
			paramsJson.put("e_roomid", e_roomid);
			// apptype and deviceid are sent only when non-empty.
			if(!TextUtils.isEmpty(apptype)) {
				paramsJson.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)) {
				paramsJson.put("deviceid", deviceid);
			}

			// Unlike the other requests, this key is derived from only userid and version, through
			// a separate native call.
			String keys = VideoJNIUtil.getChatBlackList(userid, version);
			paramsJson.put("key", keys);
			// "38" is passed unchanged to sendJSONData.
			String body = HttpPostContentUtil.getInstance().sendJSONData("38", paramsJson);
			map.put("method", body);
		  } catch (JSONException e) {
			e.printStackTrace();
		  }
		return (HashMap<String, String>) map;
	}

}
