/*
 * Builds the POST body for accepting a PK. The public fields and the shared request fields go into
 * one JSON object, and a key from the native helper is added. The post helper then turns the whole
 * object into a single "method" form value, which getPostBody wraps.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/** 接收PK信息请求参数 */
public class PkAcceptRq extends BaseRequest  {
	public String userid;

	public String p;

	public String type;

	public String friendid;

	public String pkstyledes;

	public String punishdes;

	public String pkstyle;

	public RequestBody getParams() {
		JSONObject json = new JSONObject();
		HashMap<String, String> params = new HashMap<>();
		try {
			json.put("userid", userid);
			json.put("p", p);
			json.put("type", type);
			json.put("friendid", friendid);
			json.put("pkstyledes", pkstyledes);
			json.put("punishdes", punishdes);
			json.put("pkstyle", pkstyle);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			// TextUtils.isEmpty treats null and "" alike, so apptype is sent only when it has
			// text; the same check guards deviceid below.
			if(!TextUtils.isEmpty(apptype)){
				json.put("apptype", apptype);
			}

			if(!TextUtils.isEmpty(deviceid)) {
				json.put("deviceid", deviceid);
			}
			String key = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "164");
			json.put("key", key );

			String method = HttpPostContentUtil.getInstance().sendJSONData("37", json);
			params.put("method", method);
		} catch (JSONException e) {
			// On JSONException the trace is printed and getPostBody still runs, with no "method"
			// entry if the failure came before it was put.
			e.printStackTrace();
		}
		return getPostBody(params);
	}
}
