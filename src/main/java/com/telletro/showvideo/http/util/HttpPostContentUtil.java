package com.telletro.showvideo.http.util;

import com.google.gson.Gson;
import com.telletro.showvideo.http.entity.ServerResponseRs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Packs a request's JSON for the app server and reads its plain replies. The posted "method" value
 * is a JSON envelope {"code": command code, "data": request JSON}.
 */
public class HttpPostContentUtil {

	private static HttpPostContentUtil instance = new HttpPostContentUtil();

	public static HttpPostContentUtil getInstance() {
		return instance;
	}

	/** The request JSON under its command code, as posted in the "method" field. */
	public String sendJSONData(String code, JSONObject json) {
		JSONObject envelope = new JSONObject();
		try {
			envelope.put("code", code);
			envelope.put("data", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return envelope.toString();
	}

	/** A reply of result/msg/list/key, or null when it is not JSON. */
	public ServerResponseRs getJSONData(String content) {
		try {
			return new Gson().fromJson(content, ServerResponseRs.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
