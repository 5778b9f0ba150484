/*
 * Builds the POST body for an event statistics request. getParams copies the public fields and the
 * inherited version, channel and platform values into a JSON object, and adds a key from
 * VideoJNIUtil. It then wraps the JSON string returned by HttpPostContentUtil under a single
 * "method" entry and hands that map to getPostBody. Every field must be set before getParams is
 * called.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EventAnalyseRq extends BaseRequest {
    public String userid;    //用户id
    public String p;        //密码
    public String roomid;       //房间id
    public String type;       //统计类型
    public String sign;       //签名
    public String content;       //统计内容
    public String devicetoken;       //设备参数

    public RequestBody getParams() {
        JSONObject jsObject = new JSONObject();
        HashMap<String, String> map = new HashMap<>();
        try {
            // Android's JSONObject.put removes the name when the value is null, so any field left
            // unset is simply absent from the payload.
            jsObject.put("userid", userid);
            jsObject.put("p", p);
            jsObject.put("roomid", roomid);
            jsObject.put("type", type);
            jsObject.put("sign", sign);
            jsObject.put("content", content);
            jsObject.put("devicetoken", devicetoken);
            //基本参数
            jsObject.put("version", version);
            jsObject.put("channelID", channelID);
            // The inherited helper writes its shared entries into this same object before the
            // remaining platform values are added.
            setCommonParam(jsObject);

            jsObject.put("platform", platform);
            jsObject.put("e_roomid", e_roomid);
             // TextUtils.isEmpty is true for both null and "", so apptype is sent only when it has
             // at least one character.
             if (!TextUtils.isEmpty(apptype)) {
                jsObject.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                jsObject.put("deviceid", deviceid);
            }
            // The key is derived from userid, version, channelID and platform plus a fixed code,
            // so those four must already hold their final values here.
            jsObject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "241"));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", jsObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getPostBody(map);
    }
}
