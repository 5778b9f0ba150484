/*
 * Builds a request with userid, phoneinfo and pnames plus the inherited version, channelID,
 * platform and e_roomid, setCommonParam's values, and apptype and deviceid when non-empty. A key
 * from VideoJNIUtil.requestUYITVMethod is added last, then HttpPostContentUtil.sendJSONData wraps
 * the JSON as the "method" entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpPinfoRq extends BaseRequest{

	public String userid;
	public String phoneinfo;
	public String pnames;

	@Override
	public HashMap<String, String> getMap() {
		Map<String, String> param = new HashMap<>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("phoneinfo", phoneinfo);
			json.put("version", version);
			json.put("channelID", channelID);
			// Entries put after this call overwrite same-named ones from setCommonParam.
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			json.put("pnames", pnames);
			if (!TextUtils.isEmpty(apptype)) {
				json.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				json.put("deviceid", deviceid);
			}
			json.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID,
					platform, "172"));
			param.put("method", HttpPostContentUtil.getInstance().sendJSONData("99", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) param;
	}

}
