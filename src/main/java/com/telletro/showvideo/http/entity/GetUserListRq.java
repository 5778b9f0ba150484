/*
 * Builds the POST body for a user-list request. The public fields and the values inherited from
 * BaseRequest go into a JSONObject, and a key string from VideoJNIUtil is added.
 * HttpPostContentUtil then turns the JSON into the single method form value that getPostBody
 * receives.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserListRq extends BaseRequest{

	public String userid;
	public String p;
	/**
	 * Defaults to -1, so a caller that leaves gid unset still sends "gid":"-1".
	 */
	public String gid="-1";
	public String type;
	public String page;
	public String devicetoken;
	public String key;


	@Override
	public RequestBody getParams() {
		JSONObject json = new JSONObject();
		Map<String, String> params = new HashMap<String, String>();
		try {
			// JSONObject.put with a null value removes the name, so unset fields are left out of
			// the JSON rather than sent as null.
			json.put("userid", userid);
			json.put("p", p);
			json.put("gid", gid);
			json.put("type", type);
			json.put("page", page);
			json.put("devicetoken", devicetoken);
			json.put("version", version);
			json.put("channelID", channelID);

			setCommonParam(json);

			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				json.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				json.put("deviceid", deviceid);
			}
			String keyString = VideoJNIUtil.requestUYITVMethod(userid, version,
					channelID, platform, "234");

			json.put("key", keyString);

			// The method entry is put last in the try block, so if any earlier put throws, the
			// trace is printed and getPostBody receives an empty map.
			String method = HttpPostContentUtil.getInstance().sendJSONData("37",
					json);
			params.put("method", method);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return getPostBody(params);
	}

}
