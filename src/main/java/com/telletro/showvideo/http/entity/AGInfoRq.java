/*
 * Builds the parameter map for this request: userid and groupid join the shared fields in a JSON
 * object, a key from VideoJNIUtil.agInfo over userid, groupid, version, channelID and platform is
 * added, and the object sent through HttpPostContentUtil with code "60" is stored under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工会详情请求
 */
public class AGInfoRq extends BaseRequest {
	
	/**用户ID**/
	public String userid;
	
	/**工会id**/
	public String groupid;
	
	public HashMap<String, String> getMap() {
		
		Map<String,String> map = new HashMap<String,String>();
		JSONObject object = new JSONObject();
		try {
			object.put("userid", userid);
			object.put("groupid", groupid);
			object.put("version", version);
			object.put("channelID", channelID);
			setCommonParam(object);
			object.put("platform", platform);
			object.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype)){
				object.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				object.put("deviceid", deviceid);
			}
			String key = VideoJNIUtil.agInfo(userid, groupid, version, channelID,platform);
			object.put("key", key);
			map.put("method",HttpPostContentUtil.getInstance().sendJSONData("60", object));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The cast holds because map was created as a HashMap; after a JSONException it is empty.
		return (HashMap<String, String>) map;
	}
	
}
