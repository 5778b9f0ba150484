/*
 * Builds the form map for choosing the current car. It puts the fields into JSON with a key
 * computed from userid, version, channelID and platform, and stores the encoded JSON under method.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置当前购买的车辆编号
 */
public class SetCurrentBuyCarRq extends BaseRequest {
	public String userid;//	用户编号
	public String carid;
	
	public HashMap<String, String> getMap(){
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject params = new JSONObject();
		try {
			params.put("userid", userid);
			params.put("carid", carid);
			params.put("version", version);
			params.put("channelID", channelID);
			setCommonParam(params);
			params.put("platform", platform);
			params.put("e_roomid", e_roomid);
			// apptype and deviceid are sent only when they are non-empty. A null value given to
			// the earlier puts is dropped by JSONObject.put.
			if(!TextUtils.isEmpty(apptype)){
				params.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				params.put("deviceid", deviceid);
			}
			params.put("key", VideoJNIUtil.getMyCarListRq(userid, version, channelID, platform));
			String data = HttpPostContentUtil.getInstance().sendJSONData(
					"27", params);
			map.put("method", data);
		} catch (JSONException e) {
			// If any put fails, the stack trace is printed and the map comes back empty.
			e.printStackTrace();
		}
		return map;
	}
}
