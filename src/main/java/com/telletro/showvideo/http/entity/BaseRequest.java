package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common fields of every request to the app server and the helpers that turn a request into a
 * POST body (a form for the JSON requests, parts for the multipart ones).
 */
public class BaseRequest {

	/** Room the user is in; sent with every request, "-1" when none. */
	public static String e_roomid = "-1";

	/** The anti-fraud device id (SMSDKLogic), sent with every request once known. */
	public static String smsign = "";

	public String version;
	public String channelID;
	public String deviceid;
	public String platform = "1";
	public String apptype;

	public static void setEnterRoomID(String roomid) {
		e_roomid = roomid;
	}

	/**
	 * Puts the parameters every request shares into its JSON: the platform, and the app type when
	 * set. Requests call it after their own fields and put platform again afterwards.
	 */
	public void setCommonParam(JSONObject json) throws JSONException {
		json.put("platform", platform);
		if (apptype != null && apptype.length() > 0)
			json.put("apptype", apptype);
		if (smsign != null && smsign.length() > 0)
			json.put("smsign", smsign);
	}

	/** The form fields of this request; each request type builds its own. */
	public HashMap<String, String> getMap() {
		return new HashMap<String, String>();
	}

	/** The form fields of this request as a POST body. */
	public RequestBody getParams() {
		return getPostBody(getMap());
	}

	/** The map as a form-encoded body. */
	public RequestBody getPostBody(Map<String, String> map) {
		FormBody.Builder builder = new FormBody.Builder();
		for (Map.Entry<String, String> e : map.entrySet()) {
			if (e.getValue() != null)
				builder.add(e.getKey(), e.getValue());
		}
		return builder.build();
	}

	public RequestBody toRequestBody(String value) {
		return RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), value);
	}

	public RequestBody toRequestBody(File file) {
		return RequestBody.create(MediaType.parse("application/octet-stream"), file);
	}

	public String getRequestBody() {
		return null;
	}

	public String getResqueParams(Class cl) {
		return LogUtils.getResqueParams(this, cl);
	}
}
