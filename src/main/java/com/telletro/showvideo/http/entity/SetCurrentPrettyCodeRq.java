/*
 * Builds the form map that sets or clears a default pretty number. prettymark, type and iscancel
 * go into JSON with the shared version and device fields, plus a key from userid, version,
 * channelID and platform. The encoded JSON is stored under method.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  设置默认贵族靓号
 */
public class SetCurrentPrettyCodeRq extends BaseRequest {
	public String userid;//	用户编号
	public String prettymark;//	贵族靓号购买记录编号
	public String type;//	1：主播，2：普通用户
	public String iscancel;//	1:取消默认设置 0:设为默认
	
	public HashMap<String, String> getMap(){
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject params = new JSONObject();
		try {
			params.put("userid", userid);
			params.put("prettymark", prettymark);
			params.put("type", type);
			params.put("iscancel", iscancel);
			params.put("version", version);
			params.put("channelID", channelID);
			setCommonParam(params);
			params.put("platform", platform);
			params.put("e_roomid", e_roomid);
			// An empty apptype or deviceid is left out instead of being sent blank.
			if(!TextUtils.isEmpty(apptype)){
				params.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				params.put("deviceid", deviceid);
			}
			params.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform,"118"));
			String data = HttpPostContentUtil.getInstance().sendJSONData(
					"62", params);
			map.put("method", data);
		} catch (JSONException e) {
			// On failure the trace is printed and an empty map is returned, with no method entry.
			e.printStackTrace();
		}
		return map;
	}
}
