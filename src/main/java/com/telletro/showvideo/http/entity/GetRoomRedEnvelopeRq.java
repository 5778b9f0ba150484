/*
 * Builds the POST body for the room red-envelope list request. The three public fields and the
 * inherited BaseRequest fields go into one JSON object, and a key from VideoJNIUtil is added last.
 * HttpPostContentUtil then wraps the object under the literal code "37" as the single "method"
 * entry that getPostBody turns into a RequestBody.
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
 * 获取房间红包列表请求实体类
 */
public class GetRoomRedEnvelopeRq extends BaseRequest {
    public String userid;
    public String p;
    public String roomid;

    /**
     * Reads the fields at call time, so set userid, p and roomid before calling. JSONObject.put
     * with a null value removes the key, so an unset p is simply absent from the JSON.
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
            paramArray.put("e_roomid", e_roomid);
            // TextUtils.isEmpty is true for both null and "", so apptype and deviceid are sent
            // only when they hold text.
            if (!TextUtils.isEmpty(apptype)) {
                paramArray.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                paramArray.put("deviceid", deviceid);
            }
            paramArray.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform,
                    "241"));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", paramArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getPostBody(map);
    }
}
