/*
 * Builds the manage request the same way as the checking request. Fields go into a JSONObject and
 * a key comes from VideoJNIUtil.requestUYITVMethod with the fixed string "235". The object then
 * goes to sendJSONData with "37", whose result becomes the "method" entry passed to getPostBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SociatyAGManageRq extends BaseRequest{
	public String userid;
	public String p;
	public String type;
	public String gid;
	public String devicetoken;
	public String key;

	public RequestBody getParams() {
		JSONObject jsonObject=new JSONObject();
		HashMap<String,String> params=new HashMap<String,String>();
		try {
			jsonObject.put("userid", userid);
			jsonObject.put("p", p);
			jsonObject.put("type", type);
			jsonObject.put("gid", gid);
			jsonObject.put("devicetoken", devicetoken);
			jsonObject.put("version", version);
			jsonObject.put("channelID", channelID);
			// setCommonParam runs before platform and e_roomid are put, so those two puts win if
			// it writes the same keys.
			setCommonParam(jsonObject);
			jsonObject.put("platform", platform);
			jsonObject.put("e_roomid",e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				jsonObject.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				jsonObject.put("deviceid", deviceid);
			}
			String mParams="235";
			jsonObject.put("key",VideoJNIUtil.requestUYITVMethod(userid,version,channelID,platform,mParams));
			String strp = HttpPostContentUtil.getInstance().sendJSONData("37", jsonObject);
			params.put("method", strp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getPostBody(params);
	}
}
