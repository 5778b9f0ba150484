/*
 * Builds the parameter map for this request: userid, agid, ismember, groupid, offuserid and type
 * join the shared fields in a JSON object, a key from VideoJNIUtil.agHumanChange is added last,
 * and the object sent through HttpPostContentUtil with code "66" is stored under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 工会成员转让请求 * */
public class AGHumanChangeRq extends BaseRequest {

	/**用户id **/
	public String userid;
	/**家族id**/
	public String agid;
	/**类型*/
	public String ismember="-1";
	/**工会id**/
	public String groupid;
	/**被转让人id**/
	public String offuserid;
	/**转让后自身成员资格转为普通会会员类型 0普通成员 1管理员 2公会长 3副公会长**/
	public String type;

	public HashMap<String, String> getMap() {

		Map<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		try {

			object.put("userid", userid);
			object.put("agid", agid);
			// ismember starts as "-1", so it is sent even when the caller never sets it, unless it
			// is set to null.
			object.put("ismember", ismember);
			object.put("groupid", groupid);
			object.put("offuserid", offuserid);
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
			// The key covers userid, groupid, offuserid, type, version, channelID and platform;
			// agid and ismember are sent but are not part of it.
			String key = VideoJNIUtil.agHumanChange(userid, groupid,
					offuserid,type, version, channelID, platform);
			object.put("key", key);
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData(
					"66", object));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}

}
