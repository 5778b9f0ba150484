/*
 * Builds the form parameters for a discount query for one userid. The user and the inherited
 * common values go into JSON, and a key computed natively from userid, version and channelID is
 * added. HttpPostContentUtil encodes the object with the literal "42" into the single "method"
 * entry of the returned map.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralDiscountRq extends BaseRequest {
	public String userid;
 
	/**
	 * The map is created as a HashMap, so the cast on return holds. On JSONException the trace is
	 * printed and the map comes back without "method".
	 */
	public  HashMap<String, String>  getMap() {
		Map<String,String> map=new HashMap<String,String>();
		JSONObject object = new JSONObject();
		try {
			object.put("userid", userid);
			object.put("version", version);
			object.put("channelID", channelID);
			this.setCommonParam(object);
			object.put("platform", platform);
			object.put("e_roomid", e_roomid); 
			if (!TextUtils.isEmpty(apptype)) {
				object.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				object.put("deviceid", deviceid);
			}
			object.put("key", VideoJNIUtil.getIntegralDiscountRq(userid,version,channelID));

			String method = HttpPostContentUtil.getInstance().sendJSONData("42",
					object);
			map.put("method", method); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map; 
	}
 
 
}
