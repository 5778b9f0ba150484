/*
 * Builds the form parameters for a request carrying userid, friendid, roomid and type. These
 * fields and the inherited common values go into JSON, and a key computed natively from those four
 * values is added. HttpPostContentUtil encodes the object with the literal "34", the same literal
 * IsEnterChatroomRq uses, into the single "method" entry of the returned map.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IsKickBanChatRq extends BaseRequest {
	public String userid;
	public String friendid;
	public String roomid;
	public String type ;//3 禁止此聊天室登录

	/**
	 * On JSONException the stack trace is printed and the returned map has no "method" entry.
	 */
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		try {
			object.put("userid", userid);
			object.put("friendid", friendid);
			object.put("roomid", roomid);
			object.put("type", type);
			object.put("version", version);
			object.put("channelID", channelID);
			this.setCommonParam(object);
			object.put("platform", platform);
			object.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				object.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				object.put("deviceid", deviceid);
			}
			object.put("key", VideoJNIUtil.getIsKickBanChat(userid, friendid,
					roomid, type));

			String method = HttpPostContentUtil.getInstance().sendJSONData(
					"34", object);
			map.put("method", method);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}

}
