/*
 * Builds the POST body for the room-background change call. getParams fills a JSONObject with
 * userid, p, sign and the client settings from BaseRequest, and signs it with a VideoJNIUtil key
 * computed with method code "267". It encodes the object with code "37" through
 * HttpPostContentUtil into a "method" field, then wraps that map with getPostBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeRoomBgRq extends BaseRequest {

	public  String userid;
	public  String p;
	public  String sign;

	public RequestBody getParams() {
		JSONObject ob=new JSONObject();
		HashMap<String, String> ParmsMap = new HashMap<String, String>();
		try {
			ob.put("userid", userid);
			ob.put("p", p);
			ob.put("sign", sign);
			ob.put("deviceid", deviceid);
			ob.put("version", version);
			ob.put("channelID", channelID);
			setCommonParam(ob);
			ob.put("platform", platform);
			ob.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype))ob.put("apptype", apptype);
			// deviceid was already put unconditionally above. An empty deviceid therefore still
			// goes out as an empty string, while a null one is absent, because put with a null
			// value removes the name and isEmpty(null) skips this line.
			if(!TextUtils.isEmpty(deviceid))ob.put("deviceid", deviceid);
			ob.put("key",VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform,"267"));
			ParmsMap.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", ob));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a JSONException occurred, the map may lack "method", and getPostBody receives
		// whatever entries were added.
		RequestBody body = getPostBody(ParmsMap);
		return body;
	}

}
