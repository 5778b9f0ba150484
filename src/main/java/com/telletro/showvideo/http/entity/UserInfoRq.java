/*
 * Builds a request asking for friendid's info on behalf of userid, with the inherited version,
 * channelID, platform and e_roomid, setCommonParam's values, and apptype and deviceid when
 * non-empty. HttpPostContentUtil.sendJSONData wraps the JSON as the "method" entry. A
 * JSONException leaves the returned map empty.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRq  extends BaseRequest{
	public String userid;//请求的userid
	public String friendid;//需要获取信息的userid

	@Override
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<>();
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid", userid);
			jo.put("friendid", friendid);
			jo.put("version", version);
			jo.put("channelID", channelID);
			setCommonParam(jo);
			jo.put("platform", platform);
			jo.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				jo.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				jo.put("deviceid", deviceid);
			}
			// The key comes from VideoJNIUtil.getUserInfo and takes only userid and friendid as
			// inputs, so changing either changes the key.
			jo.put("key", VideoJNIUtil.getUserInfo(userid, friendid));

			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("04", jo));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
