/*
 * Builds the POST parameter map for the egg-smash request. getMap puts userid, roomid, type and
 * the inherited common fields into a JSON object, adds a key from VideoJNIUtil.dropEggGame, and
 * stores sendJSONData("57", ...) under "method".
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
 * 砸蛋请求
 */
public class DropEggGameRq extends BaseRequest {

	/**
	 * id
	 */
	public String userid;
	/**
	 * 房间号
	 */
	public String roomid;
	/**
	 * 游戏类型
	 */
	public String type;

	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("roomid", roomid);
			json.put("type", type);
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
			// The key covers userid, roomid, type, version, channelID and platform, so all of
			// these must be set before getMap runs.
			json.put("key", VideoJNIUtil.dropEggGame(userid, roomid, type, version, channelID, platform));
			map.put("method",
					HttpPostContentUtil.getInstance().sendJSONData("57", json));
		} catch (JSONException e) {
			// On a JSONException the map is returned empty.
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}

}
