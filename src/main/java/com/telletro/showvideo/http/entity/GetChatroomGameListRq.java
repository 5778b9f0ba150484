/*
 * Builds the post body for the in-room game list request. getMap puts the filter fields (wealth
 * level, page, age, address, talent and experience levels, room id) and the inherited common
 * fields into JSON. It adds a key from the native helper and returns the HttpPostContentUtil
 * output under "method".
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
 * === 获取房间游戏房列表请求包
 * ===============
 *
 */
public class GetChatroomGameListRq extends BaseRequest {
	public String userid;// 产生请求用户ID
	public String richeslevel;// 财富等级获取权限
	public String page;// 当前页码
	public String age;// 年龄筛选(0为年龄不限)
	public String address;// 地址筛选(0为所有地址)
	public String talentlevel;// 才艺等级 参考枚举类型
	public String experiencelevel;// 经验等级 参考枚举类型
	public String roomid;// 房间号
	
	
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject paramsJson = new JSONObject();
		try {
			paramsJson.put("userid", userid);
			paramsJson.put("richeslevel",richeslevel);
			paramsJson.put("page",page);
			// Per the field comments, age and address use 0 for no filter; null values are dropped
			// entirely by put.
			paramsJson.put("age", age);
			paramsJson.put("address", address);
			paramsJson.put("talentlevel", talentlevel);
			paramsJson.put("experiencelevel", experiencelevel);
			paramsJson.put("roomid", roomid);
			paramsJson.put("version", version);
			paramsJson.put("channelID",channelID);
			// Puts after setCommonParam replace any same-named values it set.
			setCommonParam(paramsJson);
			paramsJson.put("platform", platform);
			paramsJson.put("e_roomid", e_roomid);
			// Optional fields appear only when non-empty.
			if(!TextUtils.isEmpty(apptype)) {
				paramsJson.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)) {
				paramsJson.put("deviceid", deviceid);
			}
			// The key is computed from userid, version, channelID and platform; "139" is passed
			// unchanged.
			String keys = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "139");
			paramsJson.put("key", keys);
			String body = HttpPostContentUtil.getInstance().sendJSONData("64", paramsJson);
			map.put("method", body);
		  } catch (JSONException e) {
			e.printStackTrace();
		  }
		return (HashMap<String, String>) map;
	}
}
