/*
 * Builds the signed POST body for a call carrying userid, p and type. The fields and the inherited
 * common ones go into a JSONObject, a native key built from userid, version, channelID and
 * platform with "252" is added, and the object encoded with "37" becomes the "method" entry of
 * getPostBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomConnectSwitchRq extends BaseRequest {
	public String userid;
	public String p;
	public String type;

	public RequestBody getParams() {
		JSONObject jsonObject = new JSONObject();
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			jsonObject.put("userid", userid);
			jsonObject.put("p", p);
			jsonObject.put("type", type);

			jsonObject.put("version", version);
			jsonObject.put("channelID", channelID);
			setCommonParam(jsonObject);
			jsonObject.put("platform", platform);
			jsonObject.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype))
				jsonObject.put("apptype", apptype);
			if(!TextUtils.isEmpty(deviceid))
				jsonObject.put("deviceid", deviceid);
			String key = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform,"252");
			jsonObject.put("key", key);
			String method = HttpPostContentUtil.getInstance().sendJSONData("37", jsonObject);
			map.put("method",method);
		} catch (JSONException e) {
			// On a JSONException the trace is printed and a body is still returned, built from a
			// map with no "method" entry when the failure came before it was filled.
			e.printStackTrace();
		}
		return getPostBody(map);
	}
}
