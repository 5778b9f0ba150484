/*
 * Builds the POST body that asks for the settings list. userid and p go into JSON with the shared
 * version and device fields, plus a key from userid, version, channelID and platform. The encoded
 * JSON is wrapped under method and passed to getPostBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingListRq extends BaseRequest {
	
	public String userid;//	登录用户的userid
	public String p;
	
	public RequestBody getParams() {
		JSONObject params = new JSONObject();
		HashMap<String, String> data = new HashMap<String, String>();
		try {
			params.put("userid", userid);
			params.put("p", p);
			params.put("version", version);
			params.put("channelID", channelID);
			setCommonParam(params);
			params.put("platform", platform);
			params.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype)){
				params.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				params.put("deviceid", deviceid);
			}
			params.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform,"246"));
			String str = HttpPostContentUtil.getInstance().sendJSONData("37",
					params);
			data.put("method", str);
		} catch (JSONException e) {
			// After a JSON error a body is still built, possibly without method.
			e.printStackTrace();
		}
		return super.getPostBody(data);
	}
}
