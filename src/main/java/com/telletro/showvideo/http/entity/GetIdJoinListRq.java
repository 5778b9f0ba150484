/*
 * Builds paged request parameters from userid, page and the inherited common fields. The key comes
 * from VideoJNIUtil.requestUYITVMethod with "198" instead of the "156" used by the list requests
 * above. The JSON is handed to HttpPostContentUtil.sendJSONData with "62", and its result is
 * stored under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetIdJoinListRq  extends BaseRequest  {
	public String page;
	public String userid;
	public HashMap<String, String> getMap()
	{
		HashMap<String,String> map=new HashMap<String,String>();
		JSONObject object=new JSONObject();
		try {
			object.put("userid", userid);
			object.put("page", page);
			object.put("version", version);
			object.put("channelID", channelID);

			setCommonParam(object);
			object.put("platform", platform);

			object.put("e_roomid",e_roomid);
			// apptype and deviceid are sent only when non-empty. A null page or userid is omitted,
			// because JSONObject.put removes a name given null.
			if (!TextUtils.isEmpty(apptype)) {
				object.put("apptype",apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				object.put("deviceid",deviceid);
			}
			String str = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "198");
			object.put("key", str);
			String reqData= HttpPostContentUtil.getInstance().sendJSONData("62",object);
			map.put("method", reqData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
