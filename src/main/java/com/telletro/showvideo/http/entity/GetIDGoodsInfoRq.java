/*
 * Builds the request parameters for one goods record. getMap puts userid, sku and pcount into a
 * JSON object together with the inherited version, channel, platform and room fields. It then adds
 * a key string from VideoJNIUtil.requestgGetIDGoodsInfo and passes the object with "62" to
 * HttpPostContentUtil.sendJSONData, which yields the value stored under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetIDGoodsInfoRq extends BaseRequest {

	public String pcount;
	public String sku;
	public String userid;

	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		try {
			// JSONObject.put with a null value removes the name, so a null userid, sku or pcount
			// is simply absent from the JSON.
			object.put("userid", userid);
			object.put("sku", sku);
			object.put("pcount", pcount);
			object.put("version", version);
			object.put("channelID", channelID);

			setCommonParam(object);
			object.put("platform", platform);

			object.put("e_roomid",e_roomid);
			// apptype and deviceid are sent only when non-empty; the other fields are put
			// unconditionally.
			if (!TextUtils.isEmpty(apptype)) {
				object.put("apptype",apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				object.put("deviceid",deviceid);
			}
			String str = VideoJNIUtil.requestgGetIDGoodsInfo(userid, version, channelID,
					platform);
			object.put("key", str);
			String reqData = HttpPostContentUtil.getInstance().sendJSONData(
					"62", object);
			map.put("method", reqData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
