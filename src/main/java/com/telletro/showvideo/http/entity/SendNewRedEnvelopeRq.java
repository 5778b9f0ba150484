/*
 * Builds the parameters for a red envelope request that carries a type and a command along with
 * the coin total and count. getMap builds JSON from these fields and inherited BaseRequest values
 * and adds a native key. It encodes the result with HttpPostContentUtil using code "54" as the
 * single "method" entry. On a JSONException the returned map is empty.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendNewRedEnvelopeRq extends BaseRequest {


	public String userid;
	public String p;
	public String roomid;
	public String totalCoin;
	public String count;
	public String type;
	public String command;

	public HashMap<String, String> getMap() {
		Map<String, String> params = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("p", p);
			json.put("roomid", roomid);
			json.put("totalCoin", totalCoin); 
			json.put("count", count);
			json.put("type", type);
			json.put("command", command);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype)){
				json.put("apptype", apptype);
			}

			if(!TextUtils.isEmpty(deviceid)){
				json.put("deviceid", deviceid);
			}
			// The key uses userid, the inherited values and the fixed string "121". It does not
			// use totalCoin, count, type or command.
			String key = VideoJNIUtil.requestUYITVMethod(userid,version,channelID,platform,"121");
			json.put("key", key);
			
			params.put("method", HttpPostContentUtil.getInstance().sendJSONData("54", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return (HashMap<String, String>) params;
	}
}
