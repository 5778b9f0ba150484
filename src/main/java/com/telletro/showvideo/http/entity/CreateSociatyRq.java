/*
 * Collects the request fields as multipart parts in a LinkedHashMap, so the parts keep their
 * insertion order, and appends an optional image file last. An empty userid or p is sent as "-1".
 * Other optional text fields are left out when empty. The key is derived from userid, version,
 * channelID and platform with a fixed code.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class CreateSociatyRq extends BaseRequest {
	public String userid;
	public String p;
	public String sociatyname;
	public String sociatyshortname;
	public String devicetoken;
	public String key;
	public File mFile;

    public Map<String, RequestBody> getRequestParams() {
        Map<String,RequestBody> map = new LinkedHashMap<>();
        // The "-1" substitute goes only into the part. The key below is still computed from the
        // userid field itself.
        if (!TextUtils.isEmpty(userid)) {
            map.put("userid", toRequestBody(userid));
        } else {
            map.put("userid", toRequestBody("-1"));
        }
        if (!TextUtils.isEmpty(p)) {
            map.put("p", toRequestBody(p));
        } else {
            map.put("p", toRequestBody("-1"));
        }
        if (!TextUtils.isEmpty(sociatyname))
            map.put("sociatyname", toRequestBody(sociatyname));
        if (!TextUtils.isEmpty(sociatyshortname))
            map.put("sociatyshortname", toRequestBody(sociatyshortname));
        if (!TextUtils.isEmpty(devicetoken))
            map.put("devicetoken", toRequestBody(devicetoken));
        map.put("version", toRequestBody(version));
        map.put("channelID", toRequestBody(channelID));
        map.put("platform", toRequestBody(platform));
        if (!TextUtils.isEmpty(e_roomid))
            map.put("e_roomid", toRequestBody(e_roomid));

        if (!TextUtils.isEmpty(apptype))
            map.put("apptype", toRequestBody(apptype));
        if (!TextUtils.isEmpty(deviceid))
            map.put("deviceid", toRequestBody(deviceid));

        String key = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "231");

        map.put("key", toRequestBody(key));

        // multipart file part, named by the current time
        if (mFile != null) {
            // The part name ends the quoted name and adds a filename clause. When it is placed
            // inside name="…" in a form-data header, the part reads as name "bitmap" with the
            // current milliseconds as the filename, e.g. 12345 gives filename="12345".
            map.put("bitmap\"; filename=\"" + System.currentTimeMillis(), toRequestBody(mFile));
        }

        return map;
    }
}
