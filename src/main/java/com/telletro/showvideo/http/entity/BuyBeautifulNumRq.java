/*
 * Packs userid, sign, p and the shared BaseRequest fields into JSON, adds a key from
 * VideoJNIUtil.requestUYITVMethod with code "178", and returns a map whose "method" entry holds
 * that JSON as encoded for code "27".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyBeautifulNumRq extends BaseRequest{

	public String userid;
    public String p;
    public String sign;
	public HashMap<String, String> getMap() {
		Map<String, String> params = new HashMap<String, String>();

		JSONObject js = new JSONObject();
		try {
			js.put("userid", userid);
			js.put("sign", sign);
			js.put("p", p);
			js.put("version", version);
			js.put("channelID", channelID);
			// Puts after this call replace same-named entries it added.
			setCommonParam(js);
			js.put("platform", platform);
			js.put("e_roomid",e_roomid);
			if(!TextUtils.isEmpty(apptype)){
				js.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				js.put("deviceid", deviceid);
			}
			js.put("key", VideoJNIUtil.requestUYITVMethod(userid,version,channelID,platform,"178"));
			
			params.put("method",
					HttpPostContentUtil.getInstance().sendJSONData("27", js));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) params;
	}

}
