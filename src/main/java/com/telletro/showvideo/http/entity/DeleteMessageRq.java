/*
 * Builds the parameter map sent to delete a record. getMap copies userid, pid, type and the
 * inherited common fields into a JSON object, adds a key from VideoJNIUtil.getMessageList, and
 * stores the result of sendJSONData("90", ...) under "method".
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
 * 删除记录请求
 */
public class DeleteMessageRq extends BaseRequest {

	public String pid;

	public String type;
	
	public String userid;

	/**
	 * All fields are read when this runs, so set them first; Android's JSONObject leaves out any
	 * key whose value is null.
	 */
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("pid", pid);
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
			// The key is derived from userid, version, channelID and platform only.
			json.put("key", VideoJNIUtil.getMessageList(userid, version,
					channelID, platform));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("90", json));
		} catch (JSONException e) {
			// On a JSONException the map is returned empty, because "method" is its only entry and
			// is put last.
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}

}
