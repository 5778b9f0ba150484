/*
 * Builds the signed POST body for the saved-account call. userid, p and devicetoken plus the
 * common fields go into a JSONObject, a native key from userid, version, channelID and platform
 * with "229" is added, and the object encoded with "90" becomes the "method" entry of getPostBody.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveAccountRq extends BaseRequest {
    public String userid;//则是查询保存的帐号
    public String p;//否	是否清除该本地保存记录
    public String devicetoken;
    public String key;
    public String deviceid;
    /**
     * 保存帐号
     */
    public RequestBody getParams() {
        JSONObject jsonObject = new JSONObject();
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            jsonObject.put("userid", userid);
            jsonObject.put("p", p);
            jsonObject.put("devicetoken", devicetoken);

            jsonObject.put("version", version);
            jsonObject.put("channelID", channelID);
            setCommonParam(jsonObject);
            jsonObject.put("platform", platform);
            jsonObject.put("e_roomid", e_roomid);
            // Unlike the sibling requests, apptype and deviceid are put without an emptiness
            // check, so an empty string is sent as is; only null drops the key.
            jsonObject.put("apptype", apptype);
            jsonObject.put("deviceid", deviceid);

            String key = VideoJNIUtil.requestUYITVMethod(userid, version,
                    channelID, platform, "229");
            jsonObject.put("key", key);
            String method = HttpPostContentUtil.getInstance().sendJSONData("90", jsonObject);
            map.put("method", method);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getPostBody(map);
    }
}
