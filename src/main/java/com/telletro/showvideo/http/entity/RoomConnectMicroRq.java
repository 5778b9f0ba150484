/*
 * Builds the signed POST body for one server call. getParams puts userid, friendid, type and the
 * inherited common fields into a JSONObject, adds a native key computed from userid, version,
 * channelID and platform with "253", encodes the object through HttpPostContentUtil with "37", and
 * returns getPostBody of a map holding that string under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomConnectMicroRq extends BaseRequest {
	public String userid;
	public String friendid;//否	观众id
	public String type;//否	2--拒绝观众连麦

	public RequestBody getParams() {
		JSONObject jsonObject = new JSONObject();
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			// JSONObject.put with a null value removes the key, so any field left unset is omitted
			// rather than sent as null.
			jsonObject.put("userid", userid);
			jsonObject.put("friendid", friendid);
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
			String key = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform,"253");
			jsonObject.put("key", key);
			String method = HttpPostContentUtil.getInstance().sendJSONData("37", jsonObject);
			map.put("method",method);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getPostBody(map);
	}
}
