/*
 * Builds the form map for the personal-info request. userid, richeslevel, friendid, type and the
 * inherited BaseRequest fields go into a JSON object, a VideoJNIUtil key made with the literal
 * "116" is added, and HttpPostContentUtil wraps the object under code "04" as the one "method"
 * entry of the returned HashMap.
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
 * Description: 获取用户个人信息请求实体类
 */
public class GetUserInfoRq extends BaseRequest {
	public String userid;
	public String richeslevel;
	public String type;
	public String friendid;

	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject paramArray = new JSONObject();
		try {
			paramArray.put("userid", userid);
			paramArray.put("richeslevel", richeslevel);
			// friendid and type are sent only when non-null, because JSONObject.put removes the
			// key for a null value.
			paramArray.put("friendid", friendid);
			paramArray.put("type", type);
			paramArray.put("version", version);
			paramArray.put("channelID", channelID);
			setCommonParam(paramArray);
			paramArray.put("platform", platform);
			paramArray.put("e_roomid",e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				paramArray.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				paramArray.put("deviceid", deviceid);
			}
			// The key uses userid but not friendid, so asking about a different friendid does not
			// change the key.
			paramArray.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform,
					"116"));
			map.put("method", HttpPostContentUtil.getInstance().
					sendJSONData("04", paramArray));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
