/*
 * Builds the POST parameters for a basic purchase request. The caller fills the public fields, and
 * getMap copies them and inherited BaseRequest values into a JSON object. It then adds a key that
 * VideoJNIUtil.getCommomGoodInfo computes from the purchase fields. Finally it encodes the JSON
 * through HttpPostContentUtil with code "09" and stores the result as the map's single "method"
 * entry.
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
 * 基本的消费
 */
public class SendCommonGoodRq extends BaseRequest {

	public String		userid;
	public String		p;
	public String		reciveid;
	public String		roomid;
	public String		productid;
	public String		value;
	public String		count;
	public String		descrption;
	public String		revicename;

	public SendCommonGoodRq() {
		
	}

	public HashMap<String, String> getMap() {
		Map<String, String> params = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("p", p);
			json.put("reciveid", reciveid);
			json.put("roomid", roomid);
			json.put("productid", productid);
			json.put("value", value);
			json.put("count", count);
			json.put("descrption", descrption);
			json.put("revicename", revicename);

			json.put("version", version);
			json.put("channelID", channelID);

			// Inherited shared values are added between the explicit fields. Afterwards platform
			// and e_roomid are copied in.
			setCommonParam(json);

			json.put("platform", platform);
			json.put("e_roomid", e_roomid);

			// apptype and deviceid are left out of the JSON rather than sent when they are null or
			// "".
			if(!TextUtils.isEmpty(apptype)){
				json.put("apptype", apptype);
			}

			if(!TextUtils.isEmpty(deviceid)){
				json.put("deviceid", deviceid);
			}

			String key = VideoJNIUtil.getCommomGoodInfo(userid, reciveid, productid, value, count, descrption, revicename);
			json.put("key", key);


			params.put("method", HttpPostContentUtil.getInstance().sendJSONData("09", json));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return (HashMap<String, String>) params;
	}

}
