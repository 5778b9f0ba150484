/*
 * Builds the parameters for a lucky-goods purchase request. getMap copies the public fields and
 * inherited BaseRequest values into JSON and adds a key that VideoJNIUtil.getLucklyGoodInfo
 * computes from the purchase fields. It encodes the JSON through HttpPostContentUtil with code
 * "10" as the map's only "method" entry. The layout matches SendCommonGoodRq except for the key
 * function and the code.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendLuckyGoogsRq extends BaseRequest {
	
	public String		userid;
	public String		p;
	public String		reciveid;
	public String		roomid;
	public String		productid;
	public String		value;
	public String		count;
	public String		descrption;
	public String		revicename;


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
            setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);

			if(!TextUtils.isEmpty(apptype)){
				json.put("apptype", apptype);
			}

			if(!TextUtils.isEmpty(deviceid)){
				json.put("deviceid", deviceid);
			}

			// The key depends on seven of the fields that are also sent, so those fields should
			// hold their final values before getMap is called.
			String key = VideoJNIUtil.getLucklyGoodInfo(userid, reciveid, productid, value, count, descrption, revicename);
			json.put("key", key);
			
			params.put("method", HttpPostContentUtil.getInstance().sendJSONData("10", json));
		} catch (JSONException e) {
			// On a JSONException the returned map is empty.
			e.printStackTrace();
		}
		
		return (HashMap<String, String>) params;
	}

}
