/*
 * Builds the parameter map for this request: userid, friendid, groupid, mypositon, type and prow
 * join the shared fields in a JSON object, a key from VideoJNIUtil.agChecking is added last, and
 * the object sent through HttpPostContentUtil with code "68" is stored under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AGCheckingRq  extends BaseRequest{

	/**申请用户ID*/
	public String userid;
	/**被申请人ID*/
	public String friendid;
	/**会诊组ID*/
	public String groupid;
	/**我的资历*/
	public String mypositon;
	/**userid成员资格(1为会员，2为嘉宾)*/
	public String type;
	/**查询位置*/
	public String prow;
	
	
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		try {
			object.put("userid", userid);
			object.put("friendid", friendid);
			object.put("groupid", groupid);
			object.put("mypositon", mypositon);
			object.put("type", type);
			object.put("version", version);
			object.put("channelID", channelID);
			
			setCommonParam(object);
			object.put("platform", platform);
			object.put("e_roomid", e_roomid);
			object.put("prow", prow);
			if (!TextUtils.isEmpty(apptype)) {
				object.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				object.put("deviceid", deviceid);
			}
			// The key is computed from userid, groupid, mypositon, version, channelID and platform
			// only; friendid, type and prow go into the JSON but not into the key.
			String key=VideoJNIUtil.agChecking(userid, groupid, mypositon, version, channelID, platform);
			object.put("key", key);
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData(
					"68", object));
		} catch (JSONException e) {
			// On a JSONException the map comes back without a "method" entry.
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}

	
}
