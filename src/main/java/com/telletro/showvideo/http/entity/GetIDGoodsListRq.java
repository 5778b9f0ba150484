/*
 * Builds the request parameters for a page of goods. getMap puts userid, page and the inherited
 * common fields into a JSON object. It adds a key from VideoJNIUtil.requestUYITVMethod called with
 * "156", then passes the object with "62" to HttpPostContentUtil.sendJSONData. The result lands
 * under "method" in the returned map.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetIDGoodsListRq extends BaseRequest {

	public String page;
	public String userid;

	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		try {
			object.put("userid", userid);
			object.put("page", page);
			object.put("version", version);
			object.put("channelID", channelID);

			setCommonParam(object);
			object.put("platform", platform);
			object.put("e_roomid",e_roomid);
			// apptype and deviceid are added only when non-empty. A null page or userid is left
			// out, because JSONObject.put removes a name given null.
			if (!TextUtils.isEmpty(apptype)) {
				object.put("apptype",apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				object.put("deviceid",deviceid);
			}
			String str = VideoJNIUtil.requestUYITVMethod(userid, version, channelID,
					platform, "156");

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
