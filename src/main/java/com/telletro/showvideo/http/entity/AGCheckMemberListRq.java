/*
 * Builds the parameter map for this request: userid, groupid and mypositon join the shared fields
 * in a JSON object, a key from VideoJNIUtil.agCheckMemberListRq is added last, and the object sent
 * through HttpPostContentUtil with code "67" is stored under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AGCheckMemberListRq extends BaseRequest{
	public String userid;
	public String groupid;
	public String mypositon;

	public HashMap<String, String> getMap() {
		
		Map<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		try {
			object.put("userid", userid);
			object.put("groupid", groupid);
			// Android's JSONObject.put removes the name when the value is null, so any field left
			// unset is simply absent from the JSON.
			object.put("mypositon", mypositon);
			object.put("version", version);
			object.put("channelID", channelID);
			
			setCommonParam(object);
			object.put("platform", platform);
			object.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				object.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				object.put("deviceid", deviceid);
			}
			String key=VideoJNIUtil.agCheckMemberListRq(userid, groupid, mypositon, version, channelID, platform);
			object.put("key", key);
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData(
					"67", object));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The cast holds because map was created as a HashMap; after a JSONException it comes back
		// empty.
		return (HashMap<String, String>) map;
	}

}
