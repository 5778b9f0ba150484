/*
 * Builds the form map for a password change. userid, the old and new passwords and the shared
 * version and device fields are put into JSON, encoded and stored under method.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPassRq extends BaseRequest {
	public String userid;//	userid
	public String oldpass;//		旧密码
	public String newpass;//	新密码
	
	
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject params = new JSONObject();
		try {
			params.put("userid", userid);
			params.put("oldpass", oldpass);
			params.put("newpass", newpass);
			params.put("version", version);
			params.put("channelID", channelID);
			setCommonParam(params);
			params.put("platform", platform);
			params.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				params.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				params.put("deviceid", deviceid);
			}
			// No key entry is put into the JSON; only the fields listed above are encoded.
			String data = HttpPostContentUtil.getInstance()
			.sendJSONData("24", params);
			map.put("method", data);
		} catch (JSONException e) {
			// On failure the trace is printed and the map is returned without method.
			e.printStackTrace();
		}
		return map;
	}
	
}
