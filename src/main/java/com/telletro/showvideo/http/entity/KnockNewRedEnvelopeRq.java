/*
 * getMap puts userid, roomid, sign, type, command and the inherited common fields into a
 * JSONObject. It then adds a key that VideoJNIUtil computes from userid, version, channelID,
 * platform and a fixed code, and returns HttpPostContentUtil's String output in a map under
 * "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 敲敲红包
 */

public class KnockNewRedEnvelopeRq extends BaseRequest{
	public String userid;
	public String roomid;
	public String sign;
	
	//1:红包 2：幸运 3：敲敲 4水果机
	public String type;
	//命令字 1是红包 2是幸运
	public String command;
	/**
	 * On JSONException the stack trace is printed and an empty map is returned, so the caller gets
	 * no "method" entry.
	 */
	public HashMap<String, String> getMap() {

		HashMap<String, String> map = new HashMap<String, String>();
		
		//json拼接
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("roomid", roomid);
			json.put("sign", sign);
			//1:红包 2：幸运 3：敲敲 4水果机
			json.put("type", type);
			json.put("command", command);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype)) {
				json.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				json.put("deviceid", deviceid);
			}
			//密文key
			json.put(
					"key",
					VideoJNIUtil.requestUYITVMethod(userid,
							version, channelID, platform,"123"));
			
			// 加密后数据
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("54", json));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}

}
