/*
 * Builds a paged list request. getMap puts userid, page and sku with the inherited common fields
 * into a JSONObject, adds a VideoJNIUtil key derived from userid, version, channelID and platform,
 * and stores the HttpPostContentUtil result under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 往期幸运list
 */

public class LastlotteryListRq extends BaseRequest{

	public String userid;
	public String page;
	public String sku;
	public HashMap<String, String> getMap() {

		HashMap<String, String> map = new HashMap<String, String>();
		
		//json拼接
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			// page is sent exactly as given, as a String, and this class does no numbering or
			// range check on it.
			json.put("page", page);
			json.put("sku", sku);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype)) {
				json.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				json.put("deviceid", deviceid);
			}
			//密文key
			json.put(
					"key",
					VideoJNIUtil.requestLastlotteryList(userid,version,
							channelID, platform));
			// 加密后数据
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("62", json));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		
		return map;
	}
}
