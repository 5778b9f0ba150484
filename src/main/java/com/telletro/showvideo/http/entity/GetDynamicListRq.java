/*
 * Builds the POST body for the dynamic-list request. getParams puts the query fields and the
 * inherited common fields into a JSONObject and adds a key computed by VideoJNIUtil from userid,
 * version, channelID, platform and method code 211. It hands the JSON to
 * HttpPostContentUtil.sendJSONData with "37" and stores the resulting string under "method" in a
 * form map, which the inherited getPostBody turns into an OkHttp RequestBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDynamicListRq extends BaseRequest {
	public String userid;
	public String p;

	/**
	 * Defaults to "1", so the flag is sent unless a caller changes it; JSONObject.put with null
	 * removes the key, so null leaves it out.
	 */
	public String isrecommend = "1";

	public String friendid;
	public String type;
	public String page;

	public RequestBody getParams() {
		JSONObject jobj = new JSONObject();
		HashMap<String, String> map = new HashMap<String, String>();
		try {

			jobj.put("userid", userid);
			jobj.put("p", p);

			jobj.put("isrecommend", isrecommend);

			jobj.put("friendid", friendid);
			jobj.put("type", type);
			jobj.put("page", page);

			jobj.put("version", version);
			jobj.put("channelID", channelID);
			setCommonParam(jobj);
			jobj.put("platform", platform);
			jobj.put("e_roomid", e_roomid);
			// TextUtils.isEmpty treats null and the empty string alike, so either one leaves the
			// key out of the JSON.
			if (!TextUtils.isEmpty(apptype)) {
				jobj.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				jobj.put("deviceid", deviceid);
			}
			String method = "211";
			jobj.put(
					"key",
					VideoJNIUtil.requestUYITVMethod(userid, version, channelID,
							platform, method));

			map.put("method",
					HttpPostContentUtil.getInstance().sendJSONData("37", jobj));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return getPostBody(map);
	}
}
