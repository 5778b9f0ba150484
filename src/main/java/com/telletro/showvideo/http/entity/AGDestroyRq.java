/*
 * Builds the parameter map for this request: userid, groupid and type join the shared fields in a
 * JSON object, a key from VideoJNIUtil.agDestroy over userid, groupid, type, version, channelID
 * and platform is added, and the object sent through HttpPostContentUtil with code "62" is stored
 * under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 注销或加入工会请求 **/

public class AGDestroyRq extends BaseRequest {
	/** 用户id **/
	public String userid;
	/** 工会id **/
	public String groupid;

	/** 0:注销，1:加入 **/
	public String type;

	public HashMap<String, String> getMap() {

		Map<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		try {
			object.put("userid", userid);
			object.put("groupid", groupid);
			object.put("type", type);
			object.put("version", version);
			object.put("channelID", channelID);
			
			setCommonParam(object);
			object.put("platform", platform);
			object.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				object.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				object.put("deviceid", deviceid);
			}
			String key = VideoJNIUtil.agDestroy(userid, groupid, type, version,
					channelID, platform);
			object.put("key", key);
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData(
					"62", object));
		} catch (JSONException e) {
			// A JSONException is only logged here, so the caller gets an empty map.
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}

}
