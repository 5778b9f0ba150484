/*
 * Packs userid, friendid, roomid and the shared BaseRequest fields into JSON and returns a map
 * whose "method" entry holds it as encoded by HttpPostContentUtil for code "27"; no key value is
 * added.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelFriendRq extends BaseRequest{

	public String userid;
	public String friendid;
	/**
	 * Sent as "-1" unless a caller sets another value.
	 */
	public String roomid="-1";
	

	public HashMap<String, String> getMap() {
		Map<String, String> params = new HashMap<String, String>();

		JSONObject js = new JSONObject();
		try {
			js.put("userid", userid);
			js.put("friendid", friendid);
			js.put("roomid", roomid);
			js.put("version", version);
			js.put("channelID", channelID);
			
			setCommonParam(js);
			
			js.put("platform", platform);
			js.put("e_roomid",e_roomid);
			if(!TextUtils.isEmpty(apptype)){
				js.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				js.put("deviceid", deviceid);
			}	
			
			params.put("method",
					HttpPostContentUtil.getInstance().sendJSONData("27", js));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) params;
	}

}
