/*
 * Builds the POST body for a request carrying userid, p, roomid and type. These fields and the
 * inherited common values go into a JSON object, and a key from VideoJNIUtil is added.
 * HttpPostContentUtil then encodes the object into the single "method" entry, which getPostBody
 * wraps as an OkHttp RequestBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class InitRoomMircPkRq extends BaseRequest {
	public String userid;
	public String p;
	public String roomid;
	public String type;

	/**
	 * If a put throws JSONException, the stack trace is printed and getPostBody still receives the
	 * map, which then has no "method" entry.
	 */
	public RequestBody getParams() {
		JSONObject sub = new JSONObject();
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			sub.put("userid", userid);
			sub.put("p", p);
			sub.put("roomid", roomid);
			sub.put("type", type);
			sub.put("version", version);
			sub.put("channelID", channelID);
			setCommonParam(sub);
			sub.put("platform", platform);
			sub.put("e_roomid", e_roomid);
			// apptype and deviceid are sent only when non-empty, so a null or "" value leaves the
			// key out entirely.
			if (!TextUtils.isEmpty(apptype)) {
				sub.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				sub.put("deviceid", deviceid);
			}

			// The key is computed natively from userid, version, channelID, platform and the
			// literal "162". It is added after all other fields, so it is part of the object that
			// sendJSONData encodes with the literal "37".
			sub.put("key", VideoJNIUtil.requestUYITVMethod(userid, version,
					channelID, platform,"162"));
			String encode = HttpPostContentUtil.getInstance().sendJSONData("37",
					sub);
			map.put("method", encode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getPostBody(map);
	}

}
