/*
 * Builds request parameters from userid, sid, pid, aid and the inherited common fields. The key
 * comes from VideoJNIUtil.getMessageList, which receives only userid, version, channel and
 * platform, so sid, pid and aid do not feed it. The JSON goes to HttpPostContentUtil.sendJSONData
 * with "90".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLatestMessageRq extends BaseRequest {

	public String userid;
	public String sid;
	public String pid;
	public String aid;
	
	public HashMap<String, String> getMap() {
		HashMap<String,String> map=new HashMap<String,String>();
		JSONObject object=new JSONObject();
		try {
			// JSONObject.put removes a name given null, so any of these four ids left null is
			// absent from the request.
			object.put("userid", userid);
			object.put("sid", sid);
			object.put("pid", pid);
			object.put("aid", aid);
			object.put("version", version);
			object.put("channelID", channelID);

			setCommonParam(object);
			object.put("platform", platform);

			object.put("e_roomid",e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				object.put("apptype",apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				object.put("deviceid",deviceid);
			}
			String str = VideoJNIUtil.getMessageList(userid, version, channelID, platform);
			object.put("key", str);
			String reqData= HttpPostContentUtil.getInstance().sendJSONData("90",object);
			map.put("method", reqData);
		} catch (JSONException e) {
			// A JSONException skips map.put and yields an empty map.
			e.printStackTrace();
		}
		return map;
	}

}
