/*
 * Builds the POST body for the user text-list request in the same way as GetUserListRq. It also
 * adds friendid and sign to the JSON and passes 236 as the last argument of the key call.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserTextListRq extends BaseRequest{

	public String p;
	public String userid;
	/**
	 * Unlike GetUserListRq, gid has no default here, so an unset gid is omitted from the JSON
	 * because put with null removes the name.
	 */
	public String gid;
	public String type;
	public String friendid;
	public String devicetoken;
	public String page;
	public String sign;
	public String key;

	@Override
	public RequestBody getParams(){
		JSONObject json=new JSONObject();
		 HashMap<String,String> prams_map=new HashMap<String,String>();
		 try {
			json.put("userid", userid);
			json.put("p", p);
			json.put("friendid", friendid);
			json.put("type", type);
			json.put("sign", sign);
			json.put("gid",gid);
			json.put("page", page);
			json.put("devicetoken", devicetoken);
			json.put("version", version);
			json.put("channelID", channelID);

			setCommonParam(json);

			json.put("platform", platform);
			json.put("e_roomid",e_roomid);
			// apptype and deviceid are added only when they are non-null and non-empty; otherwise
			// the JSON has no such names.
			if(!TextUtils.isEmpty(apptype)){
				json.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				json.put("deviceid", deviceid);
			}
			String keyString=VideoJNIUtil.requestUYITVMethod(userid, version, channelID,
					platform, "236");

			json.put("key", keyString);


			String method=HttpPostContentUtil.getInstance().sendJSONData("37", json);
			 prams_map.put("method", method);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return getPostBody(prams_map);


	}



}
