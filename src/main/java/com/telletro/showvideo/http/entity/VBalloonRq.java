/*
 * Builds the form map for a request sent with request code 25: getMap copies the caller's
 * position, count, time, type and payload strings a, b, c, d, pjson and sign, plus the shared
 * BaseRequest fields, into one JSON object, adds a key computed by VideoJNIUtil with code 168, and
 * stores the encoded result from HttpPostContentUtil under method.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VBalloonRq extends BaseRequest {
	
	
	public String userid; // 用户id
	public String type;
	public String count;
	public String time;
	/**
	 * Defaults to "-1", so roomid is sent as -1 unless the caller changes it.
	 */
	public String roomid ="-1";
	public String x;
	public String y;
	public String phoneinfo;
	public String a;
	public String b;
	public String c;  // 普通礼物广播信息
    public String d;// 画王奖状广播信息
    public String isPSpirit; //是否是热门精灵 0是周周精灵，1是热门精灵
    public String pjson;
    public String sign;


	/**
	 * Any field left null is dropped from the JSON, since org.json removes a key put with a null
	 * value; apptype and deviceid are dropped when empty as well. A JSONException prints its trace
	 * and returns the map without method.
	 */
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject rqobject = new JSONObject();
		try {

			rqobject.put("userid", userid);
			rqobject.put("roomid", roomid);
			rqobject.put("count", count);
			rqobject.put("time", time);
			rqobject.put("x", x);
			rqobject.put("y", y);
			rqobject.put("phoneinfo", phoneinfo);
			rqobject.put("version", version);
			rqobject.put("channelID", channelID);
			setCommonParam(rqobject);
			rqobject.put("platform", platform);
			rqobject.put("e_roomid", e_roomid);
			rqobject.put("type", type);
			rqobject.put("a", a);
			rqobject.put("b", b);
			rqobject.put("c", c);
			rqobject.put("d", d);
			rqobject.put("isPSpirit", isPSpirit);
			rqobject.put("pjson", pjson);
			rqobject.put("sign", sign);
			if(!TextUtils.isEmpty(apptype)){
				rqobject.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				rqobject.put("deviceid", deviceid);
			}
			// Derived from userid, version, channelID and platform as they stand when getMap runs,
			// so those must be set before calling it.
			String key = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "168");
			rqobject.put("key", key);
			map.put("method",HttpPostContentUtil.getInstance().sendJSONData("25", rqobject) );
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}


	
}
