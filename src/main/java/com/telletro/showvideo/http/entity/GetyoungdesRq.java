/*
 * Builds the POST body for a request that carries only userid and p plus the BaseRequest values.
 * The key call uses 225 as its last argument, and sendJSONData gets 90 instead of the 37 used by
 * the list requests.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetyoungdesRq extends BaseRequest{
	public String userid;
	public String p;

	@Override
	public RequestBody getParams() {

		JSONObject json=new JSONObject();
		 HashMap<String,String> prams_map=new HashMap<String,String>();
		 try {
			json.put("userid", userid);
			json.put("p", p);

			json.put("version", version);
			json.put("channelID", channelID);

			setCommonParam(json);

			json.put("platform", platform);
			json.put("e_roomid",e_roomid);
			if(!TextUtils.isEmpty(apptype)){
				json.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				json.put("deviceid", deviceid);
			}
			String keyString=VideoJNIUtil.requestUYITVMethod(userid, version, channelID,
					platform, "225");
			json.put("key", keyString);
			// If any put above throws, this line is skipped and getPostBody receives an empty map.
			String method=HttpPostContentUtil.getInstance().sendJSONData("90", json);
			prams_map.put("method", method);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return getPostBody(prams_map);
	}
}
