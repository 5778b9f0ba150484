/*
 * Builds request parameters that carry only userid plus the inherited common fields, with no page
 * number. The key comes from VideoJNIUtil.requestUYITVMethod with "156". The object is passed to
 * HttpPostContentUtil.sendJSONData with "64" rather than the "62" used by the goods list requests.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetIDingListV7Rq extends BaseRequest{

	public String userid;

	public HashMap<String, String> getMap() {
		HashMap<String,String> map=new HashMap<String,String>();
		JSONObject object=new JSONObject();
		try {
			object.put("userid", userid);
			object.put("version", version);
			object.put("channelID", channelID);

			setCommonParam(object);
			object.put("platform", platform);

			object.put("e_roomid",e_roomid);
			// Optional fields are included only when non-empty.
			if (!TextUtils.isEmpty(apptype)) {
				object.put("apptype",apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				object.put("deviceid",deviceid);
			}
			String str = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "156");
			object.put("key", str);
			String reqData= HttpPostContentUtil.getInstance().sendJSONData("64",object);
			map.put("method", reqData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

}
