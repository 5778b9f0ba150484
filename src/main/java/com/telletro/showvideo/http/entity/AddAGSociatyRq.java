/*
 * Builds the POST body for request code 37. It carries userid, p, type, otype, gid and devicetoken
 * along with the shared client fields and a native key made with the "233" selector.
 * HttpPostContentUtil converts the filled JSON object into the "method" entry, and getPostBody
 * wraps the map as the returned RequestBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAGSociatyRq extends BaseRequest{
	public String userid;
	public String p;
	public String type;
	public String otype;
	public String gid;
	public String devicetoken;
	public String key;

	public RequestBody getParams() {
		JSONObject my = new JSONObject();
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			my.put("userid",userid);
			my.put("p",p);
			my.put("type",type);
			my.put("otype",otype);
			my.put("gid",gid);
			my.put("devicetoken",devicetoken);
			my.put("version", version);
			my.put("channelID", channelID);

			this.setCommonParam(my);
			my.put("platform", platform);
			my.put("e_roomid", e_roomid);
			// apptype and deviceid are added only when non-empty, so a null or blank value leaves
			// that entry out of the JSON.
			if (!TextUtils.isEmpty(apptype))
				my.put("apptype", apptype);

			if (!TextUtils.isEmpty(deviceid))
				my.put("deviceid", deviceid);
			my.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "233"));
			String content = HttpPostContentUtil.getInstance().sendJSONData("37", my);
			map.put("method", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return getPostBody(map);
	}
}
