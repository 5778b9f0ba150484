/*
 * Builds request parameters from userid, position and the inherited common fields. Unlike the
 * other requests, its key comes from VideoJNIUtil.getKeyWords, which also receives position. The
 * JSON goes to HttpPostContentUtil.sendJSONData with "53", and the result is stored under
 * "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetKeyWordsRq extends BaseRequest {

	public String position;
	public String userid;
	
	public HashMap<String, String> getMap() {
		HashMap<String,String> map = new HashMap<String,String>();
		JSONObject object=new JSONObject();
		try {
			object.put("userid", userid);
			object.put("position", position);
			object.put("version", version);
			object.put("channelID", channelID);

			setCommonParam(object);
			object.put("platform", platform);

			object.put("e_roomid",e_roomid);
			// Optional fields are added only when non-empty; a null position is dropped by
			// JSONObject.put.
			if (!TextUtils.isEmpty(apptype)) {
				object.put("apptype",apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				object.put("deviceid",deviceid);
			}
			String str = VideoJNIUtil.getKeyWords(userid, position, version, channelID, platform);
			object.put("key", str);
			String reqData= HttpPostContentUtil.getInstance().sendJSONData("53",object);
			map.put("method", reqData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	

	
	
}
