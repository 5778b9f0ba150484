/*
 * Builds the form map for posting a comment or reply on a feed item. The comment fields and the
 * shared request fields go into one JSON object, and a key from the native helper is added. The
 * post helper turns the object into the "method" entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** 评论动态 */
public class PublicCommentRq extends BaseRequest {
	public String userid;

	public String p;

	public String publicid;//否 动态id

	public String username;//否 发布动态人的昵称

	public String cruserid;//否 被评论人id

	public String crusername;//否 被评论人昵称

	public String content;//否 评论内容

	public String did;//0是评论，1是回复

	public String pid;//上一条回复的id

	/**
	 * Held on the request but not put into the JSON by getMap.
	 */
	public int position;




	public HashMap<String, String> getMap(){

		HashMap<String, String> params = new HashMap<String, String>();

		JSONObject json=new JSONObject();
		try {

			json.put("userid", userid);

			json.put("p", p);

			json.put("publicid", publicid);

			json.put("username", username);

			json.put("cruserid", cruserid);

			json.put("crusername", crusername);

			json.put("content", content);

			// did selects comment or reply, and pid names the reply being answered; both are sent
			// as given, and a null one is dropped by JSONObject.put.
			json.put("did", did);

			json.put("pid", pid);

			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype)){
				json.put("apptype", apptype);
			}

			if(!TextUtils.isEmpty(deviceid)){
				json.put("deviceid",deviceid);
			}
			// 加密码
			String key = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "214");

			json.put("key", key);
			String method = HttpPostContentUtil.getInstance().sendJSONData("37", json);

			params.put("method", method);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return params;
	}
}
