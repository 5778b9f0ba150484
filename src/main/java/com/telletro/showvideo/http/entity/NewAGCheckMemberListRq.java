/*
 * Builds the group member check request: getMap puts userid, groupid, mypositon and page, plus the
 * shared BaseRequest values, into one JSON object. It then attaches a key from VideoJNIUtil and
 * passes the object to HttpPostContentUtil under code "67", returning that call's output as the
 * map's "method" entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAGCheckMemberListRq extends BaseRequest
{
	/**
	 * {
    "userid": "116",
    "groupid": "9527",
    "mypositon": "-1",
    "page": "1",
    "key": "<key>"
}
	 */
	
	public String userid;//    用户ID
	public String groupid;//    家族ID
	public String mypositon;//    我家族的职位
	public String page;//    页数，从1开始
	
	public HashMap<String, String> getMap()
	{
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try
		{
			json.put("userid", this.userid);
			json.put("groupid", this.groupid);
			json.put("mypositon", this.mypositon);
			json.put("page", this.page);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			// apptype and deviceid go in only when they are non-null and non-empty.
			if (!TextUtils.isEmpty(apptype))
			{
				json.put("apptype", apptype);
			}

			if (!TextUtils.isEmpty(deviceid))
			{
				json.put("deviceid", deviceid);
			}
			// page and e_roomid do not feed the key.
			json.put("key", VideoJNIUtil.agCheckMemberListRq(userid, groupid, mypositon,version,channelID,platform));
			String datap = HttpPostContentUtil.getInstance().sendJSONData("67", json);
			map.put("method", datap);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}

}
