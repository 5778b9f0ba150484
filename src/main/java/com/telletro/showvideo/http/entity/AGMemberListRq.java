/*
 * Builds the parameter map for this request: userid, groupid, mypositon, agid and type join the
 * shared fields in a JSON object, a key from VideoJNIUtil.agMemberList is added last, and the
 * object sent through HttpPostContentUtil with code "61" is stored under "method".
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
 * 实体请求类
 */
public class AGMemberListRq extends BaseRequest {


	/** 用户ID **/
	public String userid;
	/** 工会id **/
	public String groupid;
	/**我的成员资格*/
	public String mypositon;
	/**家族id**/
	public String agid;
	/**排序方式(1:升序,0:降序)**/
	public String type;

	public HashMap<String, String> getMap() {

		Map<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		try {

			object.put("userid", userid);
			object.put("groupid", groupid);
			object.put("mypositon", mypositon);
			object.put("agid", agid);
			object.put("type", type);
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
			// The key covers userid, groupid, type, version, channelID and platform; mypositon and
			// agid are sent but are not part of it.
			String key = VideoJNIUtil.agMemberList(userid, groupid, type, version,
					channelID, platform);
			object.put("key", key);
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData(
					"61", object));
		} catch (JSONException e) {
			// On a JSONException the method returns an empty map.
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}

}
