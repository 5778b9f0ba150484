/*
 * Builds the POST body for a room background query. User, identity and page go into a JSON object
 * along with the BaseRequest common fields and a VideoJNIUtil key. HttpPostContentUtil packs that
 * object under tag "37" as the "method" entry, and getPostBody turns the map into an OkHttp
 * RequestBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRoomBgListRq extends BaseRequest{
	public String userid;
	public String p;// 用户身份
	public String page;

	public RequestBody getParams() {
		JSONObject item = new JSONObject();
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			item.put("userid", userid);
			item.put("p", p);
			item.put("page", this.page);
			item.put("deviceid", deviceid);
			item.put("version", version);
			item.put("channelID", channelID);
			setCommonParam(item);
			item.put("platform", platform);
			item.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				item.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				item.put("deviceid", deviceid);
			}
			// The key is computed with tag "266" from the user id and client fields; p and page
			// are not part of it.
			String usertoken = VideoJNIUtil.requestUYITVMethod(userid,
					version, channelID, platform, "266");
			item.put("key", usertoken);
			params.put("method", HttpPostContentUtil.getInstance().sendJSONData("37",
					item));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a put throws, params is still empty when it reaches getPostBody.
		return getPostBody(params);
	}
}
