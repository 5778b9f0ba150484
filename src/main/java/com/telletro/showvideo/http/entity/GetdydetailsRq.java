/*
 * Builds request parameters for the dynamic-details call as a map rather than a RequestBody. The
 * fields and BaseRequest values go into JSON, and a key from VideoJNIUtil, called with 217 as its
 * last argument, is added. The JSON encoded by sendJSONData("37") becomes the method entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetdydetailsRq extends BaseRequest {

	public String did; // 动态的id
	public String page;
	public String p;
	public String userid;
	public String friendid;

	public HashMap<String, String> getMap() {

		HashMap<String, String> prams_map = new HashMap<String, String>();
		JSONObject pramsJson = new JSONObject();

		try {
			pramsJson.put("userid", userid);
			pramsJson.put("p", p);
			pramsJson.put("friendid", friendid);
			pramsJson.put("did", did);
			pramsJson.put("page", page);
			pramsJson.put("version", version);
			pramsJson.put("channelID", channelID);

			setCommonParam(pramsJson);

			// platform and e_roomid are put after setCommonParam. Because JSONObject.put replaces
			// a name that already exists, these values win over any same-named value
			// setCommonParam wrote.
			pramsJson.put("platform", platform);

			pramsJson.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				pramsJson.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				pramsJson.put("deviceid", deviceid);
			}
			String keyString = VideoJNIUtil.requestUYITVMethod(userid, version,
					channelID, platform, "217");

			pramsJson.put("key", keyString);

			String method = HttpPostContentUtil.getInstance().sendJSONData("37",
					pramsJson);
			prams_map.put("method", method);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return prams_map;
	}

}
