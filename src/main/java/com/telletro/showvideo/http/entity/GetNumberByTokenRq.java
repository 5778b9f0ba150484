/*
 * Builds the POST body for a number-by-token query. getParams puts the token and device fields,
 * with the inherited BaseRequest values, into a JSONObject and adds a key from
 * VideoJNIUtil.requestUYITVMethod. It passes the object to HttpPostContentUtil.sendJSONData, then
 * wraps the resulting "method" entry with getPostBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNumberByTokenRq extends BaseRequest {

	public  String userid;
	public  String p;
	public  String deviceid;
	public  String imsi;
	public  String imei;
	public  String token;
	
	public GetNumberByTokenRq(  ){
 
	}
	
	public RequestBody getParams()
	{
		HashMap<String, String> params = new HashMap<>();
		JSONObject  jobj=new JSONObject();
		try
		{
			jobj.put("userid",userid);
			jobj.put("p",p);
			jobj.put("deviceid",deviceid);
			jobj.put("imsi",imsi);
			jobj.put("imei",imei);
			jobj.put("token",token);
			jobj.put("version",version);
			jobj.put("channelID",channelID);

			setCommonParam(jobj);
			jobj.put("platform",platform);
			jobj.put("e_roomid",e_roomid);

			if(!TextUtils.isEmpty(apptype)) {
				jobj.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)) {
				jobj.put("deviceid", deviceid);
			}

			// The key uses userid, version, channelID and platform as they are at this moment, so
			// they must be set before getParams runs.
			jobj.put("key",VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "223"));
			params.put("method", HttpPostContentUtil.getInstance().sendJSONData("90", jobj));
		}catch (JSONException e) {
			e.printStackTrace();
		}
		
		// getPostBody is still called after a JSONException, with a map that then lacks "method".
		return getPostBody(params);
	}

 
}
