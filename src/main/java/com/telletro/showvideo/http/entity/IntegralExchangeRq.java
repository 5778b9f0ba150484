/*
 * Builds the form parameters for an exchange of the given type for one userid. The fields and
 * inherited common values go into JSON, and a key computed natively from userid, type, version and
 * channelID is added. HttpPostContentUtil encodes the object with the literal "43" into the single
 * "method" entry of the returned map.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralExchangeRq extends BaseRequest {
	public String userid;
 	public String type;//兑换类型：1礼金->斗斗  2 -> 贵族
 
	/**
	 * On JSONException the stack trace is printed and an empty map is returned.
	 */
	public  HashMap<String, String>  getMap() {
		Map<String,String> map=new HashMap<String,String>();
		JSONObject object = new JSONObject();
		try {
			object.put("userid", userid);
			object.put("type", type);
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
  			 
			object.put("key", VideoJNIUtil.getIntegralExchangeRq(userid, type,version,channelID));

			String method = HttpPostContentUtil.getInstance().sendJSONData("43",
					object);
			map.put("method", method); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map; 
	}
 
 
}
