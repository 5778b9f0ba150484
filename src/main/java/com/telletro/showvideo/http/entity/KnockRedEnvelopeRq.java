/*
 * Puts userid, roomid, sign and the inherited common fields into a JSONObject and adds a key that
 * VideoJNIUtil computes from userid, roomid, sign, version, channelID and platform. It returns the
 * HttpPostContentUtil output in a map under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KnockRedEnvelopeRq extends BaseRequest{
	public String userid;
	public String roomid;
	public String sign;
	
	/**
	 * The JSON and the key both read the same field values at call time. On JSONException an empty
	 * map is returned.
	 */
	public HashMap<String, String> getMap() {

		HashMap<String, String> map = new HashMap<String, String>();
		
		//json拼接
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("roomid", roomid);
			json.put("sign", sign);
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
					VideoJNIUtil.knockRedEnvelope(userid,roomid,sign,
							version, channelID, platform));
			
			// 加密后数据
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("54", json));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}

}
