/*
 * Turns the public fields and the inherited version, channel, platform and room values into a
 * JSONObject. It adds a key computed by VideoJNIUtil.requestUYITVMethod from userid, version,
 * channelID, platform and the fixed string "237". It then hands the object to
 * HttpPostContentUtil.sendJSONData with "37". That call's string result is the only entry,
 * "method", in the map that getPostBody turns into the returned RequestBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SociatyAGCheckingRq extends BaseRequest {
	public String userid;
	public String p;
	public String friendid;
	public String type;
	public String gtype;
	public String gid;
	public String devicetoken;
	public String key;

	public RequestBody getParams() {
		JSONObject jsonObject=new JSONObject();
		HashMap<String,String> params=new HashMap<String,String>();
		try {
			jsonObject.put("userid", userid);
			jsonObject.put("p", p);
			jsonObject.put("friendid", friendid);
			jsonObject.put("type", type);
			jsonObject.put("gtype", gtype);
			jsonObject.put("gid", gid);
			jsonObject.put("devicetoken", devicetoken);
			jsonObject.put("version", version);
			jsonObject.put("channelID", channelID);
			setCommonParam(jsonObject);
			jsonObject.put("platform", platform);
			jsonObject.put("e_roomid",e_roomid);
			// apptype and deviceid are added only when non-empty. Any other field left null drops
			// its key, because org.json's put removes a key when given null.
			if (!TextUtils.isEmpty(apptype)) {
				jsonObject.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				jsonObject.put("deviceid", deviceid);
			}
			String mParams="237";
			jsonObject.put("key",VideoJNIUtil.requestUYITVMethod(userid,version,channelID,platform,mParams));
			String strp = HttpPostContentUtil.getInstance().sendJSONData("37", jsonObject);
			params.put("method", strp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getPostBody(params);
	}

}
