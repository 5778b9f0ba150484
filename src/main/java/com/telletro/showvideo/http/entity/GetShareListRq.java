/*
 * Builds the POST body for the share-list request. userid, p, roomid and the inherited BaseRequest
 * fields go into a JSON object, a VideoJNIUtil key made with the literal "243" is added, and
 * HttpPostContentUtil wraps the object under code "37" as the single "method" entry given to
 * getPostBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 获取分享列表
 */

public class GetShareListRq extends BaseRequest {
    public String userid;
    public String p;
    public String roomid;

    /**
     * Set userid, p and roomid before calling, because they are read here and userid also feeds
     * the key. Null fields are dropped from the JSON by JSONObject.put.
     */
    public RequestBody getParams() {
        JSONObject paramArray = new JSONObject();
        HashMap<String, String> map = new HashMap<>();
        try {
            paramArray.put("userid", userid);
            paramArray.put("p", p);
            paramArray.put("roomid", roomid);
            paramArray.put("version", version);
            paramArray.put("channelID", channelID);
            setCommonParam(paramArray);
            paramArray.put("platform", platform);
            if (!TextUtils.isEmpty(apptype)) {
                paramArray.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                paramArray.put("deviceid", deviceid);
            }
            paramArray.put("e_roomid", e_roomid);
            paramArray.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform,
                    "243"));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", paramArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getPostBody(map);
    }
}
