/*
 * Builds a request from device fields, notification settings and userid plus the inherited
 * version, channelID, platform, e_roomid, apptype and setCommonParam's values.
 * HttpPostContentUtil.sendJSONData wraps the JSON as the "method" entry. No VideoJNIUtil key is
 * added here.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateVersionRq extends BaseRequest{
	public String userid;
	public String phoneinfo;
	public String deviceid;
	public String imsi;
	public String imei;
	public String pbrand;
	public String p;
	/**
	 * Defaults to "1", so the entertype entry is sent unless a caller sets it to null.
	 */
	public String entertype="1";

	public String isnotify;
	public String notifytype;
	public String devicetoken;
	public String isfinstall;


	@Override
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<>();
		JSONObject jo = new JSONObject();
		try {
			jo.put("version", version);
			jo.put("channelID", channelID);
			setCommonParam(jo);
			jo.put("platform", platform);
			jo.put("e_roomid", e_roomid);
			// JSONObject.put drops the entry for a null value, so any of these fields left unset
			// is absent from the payload.
			jo.put("deviceid", deviceid);
			jo.put("imsi", imsi);
			jo.put("imei", imei);
			jo.put("pbrand", pbrand);
			jo.put("userid", userid);
			jo.put("p", p);
			jo.put("phoneinfo", phoneinfo);
			jo.put("apptype", apptype);
			jo.put("entertype", entertype);

			jo.put("isfinstall", isfinstall);
			jo.put("isnotify", isnotify);
			jo.put("devicetoken", devicetoken);
			jo.put("notifytype", notifytype);

			// apptype and deviceid were already put above. These checks only rewrite a non-empty
			// value, and an empty string from the earlier put stays in the JSON.
			if (!TextUtils.isEmpty(apptype)) {
				jo.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				jo.put("deviceid", deviceid);
			}
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("04", jo));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}

}
