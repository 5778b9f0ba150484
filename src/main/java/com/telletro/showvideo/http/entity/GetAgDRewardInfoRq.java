/*
 * Builds the post parameters for a query about one user and group. getMap collects userid, groupid
 * and the inherited client fields into JSON, adds a native key built with the code "170", and
 * wraps the object with sendJSONData under "63".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAgDRewardInfoRq extends BaseRequest {

	public String userid;
	public String groupid;

	@Override
	public HashMap<String, String> getMap() {
		Map<String, String> mapa = new HashMap<String, String>();
		JSONObject obj = new JSONObject();
		try {
			obj.put("userid", userid);
			obj.put("groupid", groupid);
			obj.put("version", version);
			obj.put("channelID", channelID);
			setCommonParam(obj);
			obj.put("platform", platform);

			obj.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				obj.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				obj.put("deviceid", deviceid);
			}

			// groupid is not among the key's inputs; only userid, version, channelID, platform and
			// the fixed code feed it.
			String temp = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform,
					"170");
			obj.put("key", temp);

			mapa.put("method", HttpPostContentUtil.getInstance().sendJSONData("63", obj));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) mapa;
	}

}
