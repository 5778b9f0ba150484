/*
 * Builds the form map for a push-info request. User, device and connection fields plus the shared
 * request fields go into one JSON object, and a key from the native helper is added. The post
 * helper turns the object into the "method" entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** 获取推送 */
public class PushInfoRq extends BaseRequest {


    public String userid;

    /**
     * Sent as "1" unless the caller sets another value.
     */
    public String type="1";

    /**
     * Declaring deviceid here hides any inherited field of the same name, so the puts in getMap
     * send this value.
     */
    public String deviceid;//推送deviceid



    public String devicetoken;//用于给极光推送用的ids

    public String conntype;


    public String common;

    public HashMap<String, String> getMap(){

        HashMap<String, String> params = new HashMap<String, String>();

        JSONObject json=new JSONObject();
        try {

            json.put("userid",userid);

            json.put("type",type);

            json.put("deviceid",deviceid);

            json.put("devicetoken",devicetoken);

            json.put("version", version);
            json.put("conntype", conntype);
            json.put("channelID", channelID);
            setCommonParam(json);
            json.put("platform", platform);
            json.put("e_roomid", e_roomid);
            if(!TextUtils.isEmpty(apptype)){
                json.put("apptype", apptype);
            }

            // deviceid was already put above, so this only repeats a non-empty value; an empty
            // string still goes out from the first put.
            if(!TextUtils.isEmpty(deviceid)){
                json.put("deviceid", deviceid);
            }
            // 加密码
            String key = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "175");

            json.put("key", key);
            String method = HttpPostContentUtil.getInstance().sendJSONData("27", json);
            params.put("method", method);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
