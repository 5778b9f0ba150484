/*
 * Builds a delete request naming the top-level item, the comment and the reply, with type choosing
 * which kind is removed. The ids go into a JSON object with the shared parameters, and a key is
 * derived from userid, version, channelID and platform with a fixed code. The encoded JSON becomes
 * the only "method" entry of the returned map.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCommentRq extends BaseRequest {

	public String userid;//用户自己id
	public String p;
	public String publicid;// 一级动态公告id
	public String did;// 二级评论id
	public String pid;// 三级回复id
	public String type;// 0-删除评论，1-删除回复

	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<>();
		JSONObject json = new JSONObject();

		try {
			// All three ids are put regardless of type. One left null is dropped by org.json, e.g.
			// deleting a comment with pid unset sends no pid.
			json.put("userid", userid);
			json.put("p", p);
			json.put("publicid", publicid);
			json.put("did", did);
			json.put("pid", pid);

			json.put("type", type);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype))
				json.put("apptype", apptype);
			if (!TextUtils.isEmpty(deviceid))
				json.put("deviceid", deviceid);

			String key = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "216");
			json.put("key", key);
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return map;
	}
}
