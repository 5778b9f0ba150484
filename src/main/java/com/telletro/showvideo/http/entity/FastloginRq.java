/*
 * Builds the POST body for a phone-number quick login. getParams copies the phone, device and
 * notification fields plus the inherited common values into JSON. Because no user id exists yet,
 * the key is derived with "-1" in its place. The JSON string from HttpPostContentUtil goes under
 * "method", and getPostBody returns the RequestBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FastloginRq extends BaseRequest{
	public String phonenumber;//手机号码
	public String roomid;//房间id
	public String sign;
	/**
	 * This field hides the inherited deviceid, so every use of deviceid in this class reads this
	 * field.
	 */
	public String deviceid;
	public String imei;
	public String imsi;
	public String pbrand;
	public String phoneinfo;
	public String isnotify;
	public String devicetoken;
	public String notifytype;
	public RequestBody getParams() {
		JSONObject jsObject = new JSONObject();
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			jsObject.put("phonenumber", phonenumber);
			jsObject.put("roomid", roomid);
			jsObject.put("sign", sign);
			// deviceid is put unconditionally here and put again below when non-empty; both write
			// this class's field, so the second put leaves the value unchanged.
			jsObject.put("deviceid", deviceid);
			jsObject.put("imei", imei);
			jsObject.put("imsi", imsi);
			jsObject.put("pbrand", pbrand);
			jsObject.put("phoneinfo", phoneinfo);
			jsObject.put("isnotify", isnotify);
			jsObject.put("devicetoken", devicetoken);
			//基本参数
			jsObject.put("version", version);
			jsObject.put("channelID", channelID);
			setCommonParam(jsObject);

			jsObject.put("platform", platform);
			jsObject.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				jsObject.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				jsObject.put("deviceid", deviceid);
			}
			// notifytype is added after the common parameters; a null value leaves it out of the
			// JSON.
			jsObject.put("notifytype", notifytype);
			// "-1" stands in for the user id in the key because the login request has none;
			// version, channelID and platform must already be set.
			jsObject.put("key", VideoJNIUtil.requestUYITVMethod("-1", version, channelID, platform,"224"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", jsObject));
		} catch (JSONException e) {
			// On failure the trace is printed and a body is still built, possibly without the
			// method entry.
			e.printStackTrace();
		}
		return getPostBody(map);
	}
}
