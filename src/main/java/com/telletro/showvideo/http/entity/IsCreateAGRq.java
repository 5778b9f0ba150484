/*
 * Builds the form parameters for a query about one userid. The fields and inherited common values
 * go into JSON, and a key from VideoJNIUtil.requestUYITVMethod with the literal "138" is added.
 * HttpPostContentUtil encodes the object with the literal "25" into the single "method" entry of
 * the returned map.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IsCreateAGRq extends BaseRequest {
	public String userid;

	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		try {
			object.put("userid", userid);
			object.put("version", version);
			object.put("channelID", channelID);
			this.setCommonParam(object);
			object.put("platform", platform);
			object.put("e_roomid", e_roomid);

			// apptype and deviceid are included only when non-empty, so the server gets no such
			// key for null or "".
			if (!TextUtils.isEmpty(apptype)) {
				object.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				object.put("deviceid", deviceid);
			}

			object.put("key", VideoJNIUtil.requestUYITVMethod(userid, version,
					channelID, platform, "138"));

			String method = HttpPostContentUtil.getInstance().sendJSONData(
					"25", object);
			map.put("method", method);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}

}
