/*
 * Builds the post body for the personal car list request. getMap gathers userid, category and the
 * inherited common fields into JSON, appends a natively computed key, and converts the JSON
 * through HttpPostContentUtil. It returns the result as the only map entry, "method".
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
 * ===============
 * === 获取个人座驾列表请求包
 * ===============
 *
 */
public class GetCCarListV8Rq extends BaseRequest {
	public String userid;// •是产生请求用户ID
	public String category;// •是参考枚举类型 0、座驾 1、相册 2、铠甲 3、气泡

	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject paramsJson = new JSONObject();
		try {
			paramsJson.put("userid", userid);
			// A null category is dropped by JSONObject.put, not sent as null.
			paramsJson.put("category", category);
			paramsJson.put("version", version);
			paramsJson.put("channelID", channelID);
			setCommonParam(paramsJson);
			paramsJson.put("platform", platform);
			paramsJson.put("e_roomid", e_roomid);
			// Optional fields are sent only when non-empty.
			if(!TextUtils.isEmpty(apptype)) {
				paramsJson.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)) {
				paramsJson.put("deviceid", deviceid);
			}

			// The key uses the same userid, version, channelID and platform values placed in the
			// JSON above; "186" is passed as given.
			String keys = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "186");
			paramsJson.put("key", keys);
			String body = HttpPostContentUtil.getInstance().sendJSONData("64", paramsJson);
			map.put("method", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}

}
