/*
 * Builds the request parameters for the exchange-props list. getMap fills a JSONObject with
 * userid, the inherited common fields and a VideoJNIUtil key for method code 130. It encodes the
 * JSON with sendJSONData("64", ...) and returns the result under "method" in a new HashMap for the
 * caller to post.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetExchangePropsListRq extends BaseRequest {
	public String userid;
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("userid", userid);
			jobj.put("version", version);
			jobj.put("channelID", channelID);
			setCommonParam(jobj);
			jobj.put("platform",platform);
			jobj.put("e_roomid",e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				jobj.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				jobj.put("deviceid", deviceid);
			}
			 String method = "130";
            jobj.put(
                    "key",
                    VideoJNIUtil.requestUYITVMethod(userid, version,
                            channelID,platform,method));
			map.put("method", HttpPostContentUtil.getInstance()
					.sendJSONData("64", jobj));

		} catch (JSONException e) {
			// If a JSONException is thrown, the map is still returned, possibly without a "method"
			// entry.
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
