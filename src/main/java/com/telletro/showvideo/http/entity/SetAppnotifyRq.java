/*
 * Builds the POST body that turns push notifications on or off for a device. getParams puts the
 * fields into JSON and adds a key derived from userid, version, channelID and platform. It then
 * stores the encoded JSON under method and passes that map to getPostBody.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SetAppnotifyRq extends BaseRequest {


	public String userid;//登录用户的id

	public String p;//手机型号

	public String devicetoken;//	devicetoken

	public String isnotify;//	 1:接受推送	2:不接受推送


	public String key;

	/**
	 * Hides the inherited deviceid, so getParams sends this field's value.
	 */
	public String deviceid;

	public String notifytype;



	public RequestBody getParams(){
		JSONObject params = new JSONObject();
		HashMap<String, String> data = new HashMap<String, String>();
		try {
			params.put("userid", userid);
			params.put("p", p);
			params.put("devicetoken", devicetoken);
			params.put("isnotify", isnotify);
			params.put("version", version);
			params.put("channelID", channelID);

			setCommonParam(params);
			params.put("platform", platform);
			params.put("e_roomid", e_roomid);
			params.put("apptype", apptype);
			params.put("deviceid", deviceid);
			params.put("notifytype", notifytype);
			params.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform,"228"));
			data.put("method",HttpPostContentUtil.getInstance().sendJSONData("90", params));
		} catch (JSONException e) {
			// After a JSON error the map may have no method entry, but a body is still built from
			// it.
			e.printStackTrace();
		}
		return getPostBody(data);
	}

}
