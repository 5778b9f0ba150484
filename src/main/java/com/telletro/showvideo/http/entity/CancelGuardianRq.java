/*
 * Builds the form fields for a request that ends a guardian relationship between userid and
 * friendid. getMap packs the two ids and the client settings inherited from BaseRequest into a
 * JSONObject and adds a key from VideoJNIUtil. It then hands the object, with code "78", to
 * HttpPostContentUtil, whose result becomes the single "method" entry of the returned map.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消与用户的守护关系
 */
public class CancelGuardianRq  extends BaseRequest{
	
	public String userid;
	public String friendid;

	public HashMap<String, String> getMap() {
		HashMap<String, String> BodyMap = new HashMap<String, String>();
		JSONObject ob=new JSONObject();
		try {
            ob.put("userid", userid);
            ob.put("friendid", friendid);
			ob.put("version", version);
			ob.put("channelID", channelID);
			setCommonParam(ob);
			// platform and e_roomid are put after setCommonParam, so JSONObject.put replaces any
			// value it stored under those names.
			ob.put("platform", platform);
			ob.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype))ob.put("apptype", apptype);
			if(!TextUtils.isEmpty(deviceid))ob.put("deviceid", deviceid);
			// The key is derived from userid, version, channelID and platform only; friendid does
			// not feed it.
			ob.put("key",VideoJNIUtil.cancelGuardianRq(userid,version, channelID,platform));
			BodyMap.put("method", HttpPostContentUtil.getInstance().sendJSONData("78", ob));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return BodyMap;
	}	
	
}
