/*
 * Builds the POST body for the about-app list call. userid, p and des plus the shared client
 * fields go into a JSON object and a native key is added. The object is then packed under request
 * code 37 into the "method" entry, which getPostBody turns into the returned RequestBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutAppListRq extends BaseRequest{

	public String userid;
	public String p;
	public String des;
	public String key;

	public RequestBody getParams() {
		JSONObject my = new JSONObject();
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			my.put("userid",userid);
			my.put("p",p);
			my.put("des",des);
			my.put("version", version);
			my.put("channelID", channelID);

			this.setCommonParam(my);
			my.put("platform", platform);
			my.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype))
				my.put("apptype", apptype);

			if (!TextUtils.isEmpty(deviceid))
				my.put("deviceid", deviceid);
			// The fifth argument, "246", sets this key apart from the other code-37 requests that
			// call requestUYITVMethod with the same first four values.
			my.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "246"));
			String content = HttpPostContentUtil.getInstance().sendJSONData("37", my);
			map.put("method", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return getPostBody(map);
	}
}
