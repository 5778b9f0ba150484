/*
 * Builds the join-group application: getMap puts userid, groupid, position, des and the shared
 * BaseRequest fields into JSON, adds a key, and returns a map whose "method" entry holds that JSON
 * as encoded by HttpPostContentUtil for code "69".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyAddAGRq extends BaseRequest{

	public String userid;
	public String groupid;
	public String position;
	public String des;
	/**
	 * 申请加入群
	 */
	public HashMap<String, String> getMap() {
		Map<String, String> params = new HashMap<String, String>();

		JSONObject js = new JSONObject();
		try {
			js.put("userid", userid);
			js.put("groupid", groupid);
			js.put("position", position);
			js.put("des", des);
			js.put("version", version);
			js.put("channelID", channelID);
			
			// Puts after this call replace same-named entries it added.
			setCommonParam(js);
			
			js.put("platform", platform);
			js.put("e_roomid",e_roomid);
			if(!TextUtils.isEmpty(apptype)){
				js.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				js.put("deviceid", deviceid);
			}
	

			// This key takes groupid, position and des as inputs as well as userid, version,
			// channelID and platform.
			js.put("key", VideoJNIUtil.applyAddAGRq(userid,groupid,position,des,version,channelID, platform));

			params.put("method",
					HttpPostContentUtil.getInstance().sendJSONData("69", js));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) params;
	}

}
