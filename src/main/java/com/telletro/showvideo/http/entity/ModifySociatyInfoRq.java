/*
 * Builds a multipart request to change a guild's info, with an optional cover file.
 * getRequestParams wraps each value in a RequestBody and stores it in a LinkedHashMap, so the
 * parts keep insertion order. userid and p fall back to "-1" when empty, the other optional fields
 * are left out when empty, and the key is added before the file.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 *        修改公会信息
 * 
 */
public class ModifySociatyInfoRq extends BaseRequest {

	public String userid;// 用户ID
	public String p;// 用户标识
	public String sociatyid;// 公会ID
	public String sociatyname;// 公会名称
	public String sociatyshortname;// 公会简称
	public String sociatynotice;// 公会公告
	public String sign;
	public String devicetoken;// 设备令牌
	public File mFile;// 封面

	public Map<String, RequestBody> getRequestParams() {
		Map<String, RequestBody> map = new LinkedHashMap<String, RequestBody>();

		// Example: userid null and p "abc" produce the parts userid="-1" and p="abc".
		if(!TextUtils.isEmpty(userid)){
			map.put("userid", toRequestBody(userid));
		}else{
			map.put("userid", toRequestBody("-1"));
		}


		if(!TextUtils.isEmpty(p)){
			map.put("p", toRequestBody(p));
		}else{
			map.put("p", toRequestBody("-1"));
		}
		if (!TextUtils.isEmpty(sociatyid)) {
			map.put("sociatyid", toRequestBody(sociatyid));
		}
		if (!TextUtils.isEmpty(sociatyname)) {
			map.put("sociatyname", toRequestBody(sociatyname));
		}
		if (!TextUtils.isEmpty(sociatyshortname)) {
			map.put("sociatyshortname", toRequestBody(sociatyshortname));
		}
		if (!TextUtils.isEmpty(sociatynotice)) {
			map.put("sociatynotice", toRequestBody(sociatynotice));
		}
		if (!TextUtils.isEmpty(sign)) {
			map.put("sign", toRequestBody(sign));
		}
		if (!TextUtils.isEmpty(devicetoken)) {
			map.put("devicetoken", toRequestBody(devicetoken));
		}
		map.put("version", toRequestBody(version));
		map.put("channelID", toRequestBody(channelID));
		map.put("platform", toRequestBody(platform));

		if(!TextUtils.isEmpty(e_roomid)){
			map.put("e_roomid", toRequestBody(e_roomid));
		}
		if(!TextUtils.isEmpty(apptype)){
			map.put("apptype", toRequestBody(apptype));
		}
		if(!TextUtils.isEmpty(deviceid)){
			map.put("deviceid", toRequestBody(deviceid));
		}


		// The key depends on userid, version, channelID and platform plus a fixed code string, so
		// these must be set before the call.
		map.put("key", toRequestBody(VideoJNIUtil.requestUYITVMethod(
				userid, version, channelID,platform,"238")));

		if (mFile != null) {
			// The key carries its own quote marks. Written inside a name="..." header value, it
			// yields the name bitmap plus a filename equal to the current time in milliseconds.
			// For example, the key bitmap"; filename="1234 gives name="bitmap"; filename="1234".
			map.put("bitmap\"; filename=\"" + System.currentTimeMillis(),
					toRequestBody(mFile));
		}
		return map;
	}

}
