/*
 * Builds the form for changing a planet's info: getMap places the planet fields, the user fields
 * and the shared request values in one JSON object, appends a key from VideoJNIUtil, and stores
 * the serialized JSON under the form field method.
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
 * 	   修改星球信息
 * 
 */
public class ModifyAgInfoRq extends BaseRequest {
	public String sign; // 用户签名
	public String userid; // 用户ID
	public String groupid; // 星球ID
	public String agname; // 星球名称
	public String agshortname; // 星球简称
	public String adnotice; // 星球公告


	/**
	 * 	   修改星球信息
	 * 
	 */
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject js = new JSONObject();
		try {
			js.put("sign", sign);
			js.put("userid", userid);
			js.put("groupid", groupid);
			js.put("agname", agname);
			js.put("agshortname", agshortname);
			js.put("adnotice", adnotice);
			js.put("version", version);
			js.put("channelID", channelID);
			setCommonParam(js);
			js.put("platform", platform);
			js.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype)){
				js.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				js.put("deviceid", deviceid);
			}

			// The key is derived from userid, groupid, version, channelID and platform as they
			// stand at this moment, so they must be set before getMap runs.
			String key = VideoJNIUtil.modifyAgInfo(userid, groupid, version, channelID, platform);


			js.put("key", key);
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("65", js));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The cast holds because the map was created as a HashMap; if a put threw, the map comes
		// back empty.
		return (HashMap<String, String>) map;
	}
}
