/*
 * Builds the POST body for request code 37 with userid, p, roomid, isonstealth, deviceid and imei,
 * plus the shared client fields and a native key made with the "221" selector. It then wraps the
 * resulting "method" map with getPostBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AddroomfunctionRq extends BaseRequest {

	/**
	 *   deviceid	    设备ID
	 *   imei	  	设备IMEI
	 */

	public String userid;
	public String p;
	public String roomid;
	public String isonstealth;
	/**
	 * This field hides the deviceid inherited from BaseRequest. Every deviceid in getParams refers
	 * to this field, while code in BaseRequest reads its own.
	 */
	public String deviceid;
	public String imei;


	public RequestBody getParams() {
		JSONObject my = new JSONObject();
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			my.put("userid",userid);
			my.put("p", p);
			my.put("roomid", roomid);
			my.put("isonstealth", isonstealth);
			my.put("deviceid", deviceid);
			my.put("imei", imei);

			my.put("version", version);
			my.put("channelID", channelID);

			this.setCommonParam(my);
			my.put("platform", platform);
			my.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype))
				my.put("apptype", apptype);

			// Writes the same field as the unconditional put above, replacing that entry with the
			// same value.
			if (!TextUtils.isEmpty(deviceid))
				my.put("deviceid", deviceid);
			my.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "221"));
			String content = HttpPostContentUtil.getInstance().sendJSONData("37", my);
			map.put("method", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return getPostBody(map);
	}

}
