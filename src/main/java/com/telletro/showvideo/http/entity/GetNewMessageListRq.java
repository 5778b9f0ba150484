/*
 * Builds the parameters for a paged message-list query. getMap copies the query fields and the
 * inherited BaseRequest values into one JSONObject. It adds a key from
 * VideoJNIUtil.requestUYITVMethod, passes the object to HttpPostContentUtil.sendJSONData, and
 * returns the result as the only "method" entry of the map.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewMessageListRq extends BaseRequest {

	public  String userid;     //用户id
	public  String friendid;   //聊天好友的id
	public  String roomid;     //聊天室或正在播放的视频的id（此时的type只能是1或2）
	public  String isorder;    //（最后id，比如10000）
	public  String type;       //2是视频聊天       1是聊天室聊天
	public  String page;       //第几页
	
	public GetNewMessageListRq(  ){
 
	}
	
	public HashMap<String,String> getMap()
	{
		HashMap<String,String> map =  new HashMap<String,String>();
		
		JSONObject  jobj=new JSONObject();
		try
		{
			// A null field is left out of the JSON, because JSONObject.put with a null value
			// removes that key instead of storing null.
			jobj.put("userid",userid);
			jobj.put("friendid",friendid);
			jobj.put("roomid",roomid);
			jobj.put("isorder",isorder);
			jobj.put("type",type);
			jobj.put("page",page);
			jobj.put("version",version);
			jobj.put("channelID",channelID);

			setCommonParam(jobj);
			jobj.put("platform",platform);
			jobj.put("e_roomid",e_roomid);

			// apptype and deviceid are optional: when null or "" the key is left out rather than
			// sent blank.
			if(!TextUtils.isEmpty(apptype)) {
				jobj.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)) {
				jobj.put("deviceid", deviceid);
			}

			// The key is computed from userid, version, channelID and platform as they are now, so
			// these must be set before getMap is called.
			jobj.put("key",VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "090"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("90", jobj));
		}catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}

 
}
