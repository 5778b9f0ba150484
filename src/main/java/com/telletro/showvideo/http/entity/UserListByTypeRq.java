/*
 * Builds the form map for a paged user-list request whose list is chosen by type: getMap fills a
 * JSON object with the caller's ids, type and page plus the shared BaseRequest fields, adds a key
 * computed by VideoJNIUtil from userid, version, channelID, platform and the code 182, and encodes
 * it with HttpPostContentUtil under request code 25.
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
 * 
* Description: 用户列表,根据type判断请求的列表
 */
public class UserListByTypeRq extends BaseRequest {

	public String userid; // 用户id
	public String friendid;
	public String type; // 请求列表类型
	public String page; // 当前页码
	public String key;
	
	/**
	 * Null-valued fields are omitted from the JSON by org.json, and apptype and deviceid are also
	 * omitted when empty.
	 */
	public HashMap<String,String> getMap(){
		Map<String, String> map = new HashMap<String, String>();
		JSONObject rqobject = new JSONObject();
		try {

			rqobject.put("userid", userid);
			rqobject.put("friendid", friendid);
			rqobject.put("type", type);
			rqobject.put("page", page);
			rqobject.put("version", version);
			rqobject.put("channelID", channelID);
			setCommonParam(rqobject);
			rqobject.put("platform", platform);
			rqobject.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype)){
				rqobject.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				rqobject.put("deviceid", deviceid);
			}
			// Computed last from the current field values; a JSONException earlier in the block
			// skips it and leaves the map empty.
			rqobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform,"182"));
			map.put("method",HttpPostContentUtil.getInstance().sendJSONData("25", rqobject) );
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
