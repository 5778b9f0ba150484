/*
 * Packs userid, p and the shared BaseRequest fields into a JSON object, adds a "key" value
 * computed by VideoJNIUtil from userid, version, channelID, platform and the code "200", and
 * returns a map whose single "method" entry holds that JSON as encoded by HttpPostContentUtil for
 * code "97".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorAuthInfoRq extends BaseRequest{

	public String p;
	public String userid;

	public HashMap<String,String> getMap() {
		Map<String, String> params=new HashMap<String, String>();
		
		// JSONObject.put with a null value stores nothing, so a null userid or p leaves that key
		// out of the JSON.
		JSONObject js=new JSONObject();
		try {
			js.put("userid", userid);
			js.put("p", p);
			js.put("version",version);  
			js.put("channelID",channelID);
			
			// Puts after this call replace any same-named entries it added, because JSONObject.put
			// overwrites.
			setCommonParam(js);
			
			js.put("platform", platform);
			js.put("e_roomid",e_roomid);
			// apptype and deviceid are sent only when they are neither null nor empty.
			if(!TextUtils.isEmpty(apptype)){
				js.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				js.put("deviceid", deviceid);
			}

			js.put("key", VideoJNIUtil.requestUYITVMethod(userid,version,channelID,platform,"200"));
			
			params.put("method",HttpPostContentUtil.getInstance().sendJSONData("97",js));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String,String>) params;
	}

}
