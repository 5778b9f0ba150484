/*
 * Builds the post body for the list of owners of a given car. getMap puts userid, category, carid,
 * richeslevel, page and the inherited common fields into JSON, adds a native key, and converts it
 * with HttpPostContentUtil. The result is returned under "method".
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
 * === 获取座驾拥有者列表请求包 ===
 * ===============
 *
 */
public class GetCarOwnerListRq extends BaseRequest {
	public String userid;//	•	是	产生请求用户ID
	public String category;//	•	是	查看标签 1根据贵族显示座驾拥有者，2 显示全部拥有者
	public String carid;//	•	是	座驾id
	public String richeslevel;//	•	否	财富等级 默认按照当前贵族等级
	public String page;//	•	是	当前页码
	
	
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject paramsJson = new JSONObject();
		try {
			paramsJson.put("userid", userid);
			paramsJson.put("category", category);
			paramsJson.put("carid",carid);
			// richeslevel is optional; if it is null, put removes the key, so the request carries
			// no level.
			paramsJson.put("richeslevel",richeslevel);
			// page is sent as given; no paging default is applied here.
			paramsJson.put("page",page);
			paramsJson.put("version",version);
			paramsJson.put("channelID",channelID);
			setCommonParam(paramsJson);
			paramsJson.put("platform", platform);
			paramsJson.put("e_roomid", e_roomid);
			// apptype and deviceid are included only when non-empty.
			if(!TextUtils.isEmpty(apptype)) {
				paramsJson.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)) {
				paramsJson.put("deviceid", deviceid);
			}

			// The key depends on userid, version, channelID and platform, so those must be set
			// before getMap; "124" is passed unchanged.
			String keys = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "124");
			paramsJson.put("key", keys);
			// This request passes "25" to sendJSONData where the purchase request passes "64".
			String body = HttpPostContentUtil.getInstance().sendJSONData("25", paramsJson);
			map.put("method", body);
		  } catch (JSONException e) {
			e.printStackTrace();
		  }
		return (HashMap<String, String>) map;
	}
}
