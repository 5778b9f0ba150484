/*
 * Builds the post body for a car purchase request. getMap puts this class's fields and the
 * inherited BaseRequest fields into a JSON object, then adds a key computed natively from userid,
 * version, channelID and platform. It passes that JSON to HttpPostContentUtil and returns the
 * result as the single map entry "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ===============
 * === 购买座驾请求包 ===
 * ===============
 *
 */
public class GetBuyCarV7Rq extends BaseRequest {
	public String userid;//	•	是	产生请求用户ID
	public String carid;//	•	是	当前座驾ID
	public String type;//	•	是	是否多个：0，1:多个
	public String isswitch;//	•	是	是否开启赠送
	public String p;//	•	是	是否检测佩戴 不检测为1
	
	
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject paramsJson = new JSONObject();
		try {
			paramsJson.put("userid", userid);
			paramsJson.put("carid", carid);
			// Android's JSONObject.put removes the key when the value is null, so any field left
			// unset here is absent from the JSON, not sent as null.
			paramsJson.put("type",type);
			paramsJson.put("isswitch",isswitch);
			paramsJson.put("p",p);
			paramsJson.put("version",version);
			paramsJson.put("channelID",channelID);
			// setCommonParam runs before platform and e_roomid are put, and put replaces an
			// existing key, so those two values below win over anything setCommonParam sets under
			// the same names.
			setCommonParam(paramsJson);
			paramsJson.put("platform", platform);
			paramsJson.put("e_roomid", e_roomid);
			// apptype and deviceid are sent only when non-empty, so both null and "" leave the key
			// out.
			if(!TextUtils.isEmpty(apptype)) {
				paramsJson.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)) {
				paramsJson.put("deviceid", deviceid);
			}

			// The key is built from the same userid, version, channelID and platform that go into
			// the JSON, so those fields must hold their final values before getMap is called;
			// "187" is passed through unchanged.
			String keys = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "187");
			paramsJson.put("key", keys);
			String body = HttpPostContentUtil.getInstance().sendJSONData("64", paramsJson);
			map.put("method", body);
		  } catch (JSONException e) {
			e.printStackTrace();
		  }
		return (HashMap<String, String>) map;
	}
}
