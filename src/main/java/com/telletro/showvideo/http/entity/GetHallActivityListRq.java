/*
 * Builds the request parameters for the hall activity list. getMap puts userid, richeslevel,
 * isFCharge, ischeckbday and the inherited common fields into a JSONObject and adds a VideoJNIUtil
 * key for method code 137. It encodes the JSON with sendJSONData("64", ...) and returns the result
 * under "method" in a new HashMap.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHallActivityListRq extends BaseRequest {
	public String userid;// 用户id
	 public String richeslevel;
	 public String isFCharge;
	 public String ischeckbday;
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("userid", userid);
			jobj.put("richeslevel", richeslevel);
			jobj.put("isFCharge", isFCharge);
			jobj.put("ischeckbday", ischeckbday);
			jobj.put("version", version);
			jobj.put("channelID", channelID);
			setCommonParam(jobj);
			// platform and e_roomid are put after setCommonParam, so they replace any same-named
			// key it may have added.
			jobj.put("platform",platform);
			jobj.put("e_roomid",e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				jobj.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				jobj.put("deviceid", deviceid);
			}
			String method = "137";
            jobj.put(
                    "key",
                    VideoJNIUtil.requestUYITVMethod(userid, version,
                            channelID,platform,method));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("64", jobj));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
