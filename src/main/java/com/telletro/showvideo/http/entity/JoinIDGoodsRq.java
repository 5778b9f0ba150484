/*
 * Fills one JSONObject with userid, p, sku, count, pcount and the inherited common fields, then
 * adds a key from VideoJNIUtil. It passes the object to HttpPostContentUtil and returns the String
 * it produces as the only map entry, under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinIDGoodsRq extends BaseRequest{

	public String userid;
	
	public String p;//参与id
	
	public String sku;
	
	public String count;
	
	public String pcount;
	
	/**
	 * Returns a new map on each call. If a put throws JSONException, the stack trace is printed
	 * and the map comes back empty, with no "method" entry.
	 */
	public HashMap<String, String> getMap() {
		
		HashMap<String, String> map = new HashMap<String, String>();
		
		//json拼接
		JSONObject json = new JSONObject();
		try {
			// In Android's org.json, putting a null value removes the key, so any field left null
			// is simply absent from the JSON.
			json.put("userid", userid);
			json.put("p", p);
			json.put("sku", sku);
			json.put("count", count);
			json.put("pcount", pcount);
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
					VideoJNIUtil.requestJoinIDGoods(userid,version,
							channelID, platform));
			// 加密后数据
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("62", json));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return map;
	}
}
