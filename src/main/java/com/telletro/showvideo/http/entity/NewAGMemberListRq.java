/*
 * Builds the request for a group's member list. getMap copies userid, groupid, richeslevel, role,
 * mypositon, agid, type and page, plus the shared BaseRequest values, into one JSON object and
 * attaches a key from VideoJNIUtil. It then hands the object to HttpPostContentUtil under code
 * "61", and the string returned becomes the map's only entry, "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAGMemberListRq extends BaseRequest
{
	/**
	 * {
    "userid": "116",
    "groupid": "9527",
    "richeslevel": "13",
    "role": "2",
    "mypositon": "-1",
    "agid": "4117",
    "type": "1",
    "page": "1",
    "key": "<key>"
}
	 */
	
	public String userid;//    用户ID
	public String groupid;//    家族ID
	public String richeslevel;//    用户财富等级
	public String role;//    用户角色 2普通   3明星    4vip
	public String mypositon;//    //如果是家族成员界面，我的职位为-1
	public String agid;//    学会id

	public String type;//    //0学会内部用户，1学会外部用户
	public String page;//    页数，从1开始
	
	public HashMap<String, String> getMap()
	{
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try
		{
			// JSONObject.put removes the key when the value is null, so any unset field is simply
			// absent from the JSON.
			json.put("userid", this.userid);
			json.put("groupid", this.groupid);
			json.put("richeslevel", this.richeslevel);
			json.put("role", this.role);
			json.put("mypositon", this.mypositon);
			json.put("agid", this.agid);
			json.put("type", this.type);
			json.put("page", this.page);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype))
			{
				json.put("apptype", apptype);
			}

			if (!TextUtils.isEmpty(deviceid))
			{
				json.put("deviceid", deviceid);
			}
			// Only userid, groupid, type, version, channelID and platform feed the key; changing
			// richeslevel, role, agid or page does not alter it.
			json.put("key", VideoJNIUtil.agMemberList(userid, groupid, type,version,channelID,platform));
			String datap = HttpPostContentUtil.getInstance().sendJSONData("61", json);
			map.put("method", datap);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}

}
