/*
 * Builds the post body for the car category list request. getMap puts userid, category and the
 * inherited common fields into JSON, adds a native key, and converts the JSON through
 * HttpPostContentUtil. The result is returned as the single "method" entry.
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
 *===============
 *=== 座驾分类列表请求包 ===
 *===============
 *
 */
public class GetCategoryCarListRq extends BaseRequest{
	public String userid;// 产生请求用户ID
	public String category;//	•	是	参考枚举类型 0、座驾 1、相册 2、铠甲 3、气泡
	
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject paramsJson = new JSONObject();
		try {
			paramsJson.put("userid", userid);
			// A null category is left out by JSONObject.put.
			paramsJson.put("category", category);
			paramsJson.put("version",version);
			paramsJson.put("channelID",channelID);
			setCommonParam(paramsJson);
			paramsJson.put("platform", platform);
			paramsJson.put("e_roomid", e_roomid);
			// Optional apptype and deviceid are added only when non-empty.
			if(!TextUtils.isEmpty(apptype)) {
				paramsJson.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)) {
				paramsJson.put("deviceid", deviceid);
			}

			// The key is computed from the values already placed in the JSON; "174" is passed
			// unchanged.
			String keys = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "174");
			paramsJson.put("key", keys);
			// "25" here matches the owner list request, not the "64" used by the personal list.
			String body = HttpPostContentUtil.getInstance().sendJSONData("25", paramsJson);
			map.put("method", body);
		  } catch (JSONException e) {
			e.printStackTrace();
		  }
		return (HashMap<String, String>) map;
	}
}
