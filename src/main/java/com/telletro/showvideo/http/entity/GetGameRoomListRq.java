/*
 * Builds the request parameters for the game-room list. getMap puts the filter fields
 * (richeslevel, page, age, address, talentlevel, experiencelevel), the inherited common fields and
 * a VideoJNIUtil key for method code 128 into a JSONObject. It encodes the JSON with
 * sendJSONData("64", ...) and returns the result under "method" in a new HashMap.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGameRoomListRq extends BaseRequest {
	public String userid;// 用户id

	public String richeslevel;
	public String page;
	public String address;
	public String age;
	public String talentlevel;
	public String experiencelevel;

	/**
	 * userid -- 用户id richeslevel -- 财富等级 page -- 页数 age -- 年龄 address -- 地址
	 * experiencelevel -- 是否包含体验房 talentlevel -- 才艺等级
	 */

	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jobj = new JSONObject();
		try {

			// Any filter left null is omitted from the JSON, because JSONObject.put with a null
			// value removes the key rather than sending null.
			jobj.put("userid", userid);
			jobj.put("richeslevel", richeslevel);// 财富等级
			jobj.put("page", page);// 页数
			jobj.put("age", age);// 年龄
			jobj.put("address", address);
			jobj.put("talentlevel", talentlevel);
			jobj.put("experiencelevel", experiencelevel);
			jobj.put("version", version);
			jobj.put("channelID", channelID);
			setCommonParam(jobj);
			jobj.put("platform", platform);
			jobj.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				jobj.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				jobj.put("deviceid", deviceid);
			}
			String method = "128";
			// The key is computed from the same userid, version, channelID and platform values put
			// above, so those fields need to be set before getMap is called.
			jobj.put("key", VideoJNIUtil.requestUYITVMethod(userid, version,
					channelID, platform, method));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData(
					"64", jobj));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
