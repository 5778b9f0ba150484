/*
 * Builds the form for the stealth name request: getMap gathers the fields and the shared request
 * values into a JSON object, adds a key from VideoJNIUtil, and stores the serialized result under
 * the single form field method.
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
 * 隐身铭牌请求
 * 
 */
public class MStealthNameRq extends BaseRequest {
	public String userid;// 用户ID
	public String stealthname;// 隐身铭牌
	public String sign;

	public MStealthNameRq(){
		
	}
	/**
	 * Fields must be set before calling; a null value makes JSONObject.put drop that name, and if
	 * a put throws, the map comes back empty.
	 */
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject js = new JSONObject();
		try {
			js.put("userid", userid);
			js.put("stealthname", stealthname);
			js.put("sign", sign);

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

			js.put("key", VideoJNIUtil.requestMStealthname(userid,version, channelID,platform));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("99", js));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
