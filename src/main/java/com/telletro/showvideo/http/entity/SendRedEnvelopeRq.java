/*
 * Builds the parameters for a red envelope request from user, room, coin total and count. getMap
 * fills JSON with these fields and inherited BaseRequest values and adds a key from
 * VideoJNIUtil.sendRedEnvelope. It encodes the JSON with HttpPostContentUtil using code "54" as
 * the single "method" entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendRedEnvelopeRq  extends BaseRequest{


	public String userid;
	public String p;
	public String roomid;
	public String totalCoin;
	public String count;

	public HashMap<String, String> getMap() {
		Map<String, String> params = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("p", p);
			json.put("roomid", roomid);
			json.put("totalCoin", totalCoin); 
			json.put("count", count);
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
			// Unlike SendNewRedEnvelopeRq, the key here covers totalCoin and count, so both should
			// be final before getMap runs.
			String key = VideoJNIUtil.sendRedEnvelope(userid,totalCoin,count,version,channelID,platform);
			json.put("key", key);
			
			params.put("method", HttpPostContentUtil.getInstance().sendJSONData("54", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return (HashMap<String, String>) params;
	}
}
