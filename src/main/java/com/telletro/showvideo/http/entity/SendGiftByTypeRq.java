/*
 * Builds the request for sending a gift of a given type. Callers set the public fields, then call
 * either getMap, which returns a parameter map, or getParams, which wraps that same map into an
 * OkHttp RequestBody through the inherited getPostBody. Both methods build the same JSON from the
 * fields, inherited BaseRequest values and a key from VideoJNIUtil.requestSendGiftByType. Each
 * then encodes it with HttpPostContentUtil.sendJSONData using code "09" as the single "method"
 * entry. A change to the JSON keys has to be made in both methods to keep them equal.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SendGiftByTypeRq extends  BaseRequest{

	public String 		userid;       				//用户id
	public String		p;
	public String		reciveid;						//主播id
	public String		roomid;							//房间id
	public String		productid;                	//礼物id
	public String		value;
	public String		count;							//礼物的数量
	public String		descrption;						//礼物的描述
	public String		revicename;						//主播名称
	public String		ptype;							//礼物类型
	public String		issbcast;
	public String		imsi;
	public String		imei;
	public String		deviceid;
	public String		iscarom;
	public String		isdefine;
	public String		consumetype;

	public String		phoneinfo; 						//手机信息
	public String		coordinate;						//坐标
	public String		comboCount;						//礼物连击的次数
	public String		definepoints;

	/**
	 * Returns a HashMap whose only entry, "method", holds the encoded JSON. If a JSONException
	 * occurs, the map comes back empty.
	 */
	public HashMap<String, String> getMap() {
		Map<String, String> params = new HashMap<String, String>();
        JSONObject json = new JSONObject();
		try {

			json.put("isdefine", isdefine);
			json.put("consumetype", consumetype);
			json.put("userid", userid);
			json.put("p", p);
			json.put("reciveid", reciveid);
			json.put("roomid", roomid);
			json.put("productid", productid);
			json.put("value", value);
			json.put("count", count);
			json.put("descrption", descrption);
			json.put("revicename", revicename);
            json.put("ptype", ptype);
			json.put("issbcast", issbcast);
			json.put("imsi", imsi);
			json.put("imei", imei);
			json.put("deviceid", deviceid);
			json.put("iscarom", iscarom);

			json.put("version", version);
			json.put("channelID", channelID);

			// setCommonParam adds inherited shared values to the JSON. It runs after version and
			// channelID are set and before platform and e_roomid are copied in.
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);

			json.put("phoneinfo", phoneinfo);
			json.put("coordinate", coordinate);
			json.put("comboCount", comboCount);
			json.put("definepoints", definepoints);


			if(!TextUtils.isEmpty(apptype)){
				json.put("apptype", apptype);
			}

			if(!TextUtils.isEmpty(deviceid)){
				json.put("deviceid", deviceid);
			}

			// The key is computed from userid and the inherited version, channelID and platform
			// only. Gift fields such as productid or count do not enter it.
			String key = VideoJNIUtil.requestSendGiftByType(userid,version,channelID,platform);
			json.put("key", key);

			params.put("method", HttpPostContentUtil.getInstance().sendJSONData("09", json));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return (HashMap<String, String>) params;

	}


	/**
	 * Builds the same JSON as getMap, then passes the map to the inherited getPostBody to produce
	 * an OkHttp RequestBody. On a JSONException the body is built from an empty map.
	 */
	public RequestBody getParams() {
		JSONObject json = new JSONObject();
		HashMap<String, String> params =  new HashMap<String, String>();

		try{
			json.put("isdefine", isdefine);
			json.put("consumetype", consumetype);
			json.put("userid", userid);
			json.put("p", p);
			json.put("reciveid", reciveid);
			json.put("roomid", roomid);
			json.put("productid", productid);
			json.put("value", value);
			json.put("count", count);
			json.put("descrption", descrption);
			json.put("revicename", revicename);
			json.put("ptype", ptype);
			json.put("issbcast", issbcast);
			json.put("imsi", imsi);
			json.put("imei", imei);
			json.put("deviceid", deviceid);
			json.put("iscarom", iscarom);

			json.put("version", version);
			json.put("channelID", channelID);

			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);

			json.put("phoneinfo", phoneinfo);
			json.put("coordinate", coordinate);
			json.put("comboCount", comboCount);
			json.put("definepoints", definepoints);


			if(!TextUtils.isEmpty(apptype)){
				json.put("apptype", apptype);
			}

			if(!TextUtils.isEmpty(deviceid)){
				json.put("deviceid", deviceid);
			}

			String key = VideoJNIUtil.requestSendGiftByType(userid,version,channelID,platform);
			json.put("key", key);

			params.put("method", HttpPostContentUtil.getInstance().sendJSONData("09", json));

		}catch (JSONException e){
			e.printStackTrace();
		}

		return getPostBody(params);
	}


}
