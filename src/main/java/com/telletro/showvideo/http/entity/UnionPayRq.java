/*
 * Builds a request whose JSON holds userid, friendid, paytype, account and carid with the
 * inherited version, channelID, platform, e_roomid and setCommonParam's values.
 * HttpPostContentUtil.sendJSONData wraps it as the "method" entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionPayRq  extends BaseRequest {
	public String userid;
	public String friendid;
	public String paytype;
	public String carid;
	public String account;
	public String key;
	public String phoneinfo;

	public UnionPayRq(){

	}
	@Override
	public HashMap<String, String> getMap() {
		Map<String, String> param = new HashMap<>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("friendid", friendid);
			json.put("paytype", paytype);
			json.put("account", account);
			json.put("carid", carid);
			json.put("version", version);
			json.put("channelID", channelID);
			// Any key put after this call replaces a same-named entry that setCommonParam wrote,
			// because JSONObject.put overwrites.
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			json.put("phoneinfo", phoneinfo);
			if (!TextUtils.isEmpty(apptype)) {
				json.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				json.put("deviceid", deviceid);
			}
			// The key takes userid, friendid, paytype, account and version as inputs; carid and
			// phoneinfo do not feed it.
			json.put("key", VideoJNIUtil.getUnionPayRq(userid,friendid,paytype,account,version));
			param.put("method", HttpPostContentUtil.getInstance().sendJSONData("45", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) param;
	}
}
