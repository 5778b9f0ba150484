/*
 * Builds the form map for a feedback submission. getMap copies userid, feedbackinfo and the
 * inherited common values into JSON and stores the string from HttpPostContentUtil under "method".
 * No key entry is computed for this request.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackRq extends BaseRequest {
    public String userid;   //用户id
    public String  feedbackinfo;    //意见反馈内容

    public HashMap<String, String> getMap(){
        Map<String ,String> map= new HashMap<>() ;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("userid",userid);
            // The feedback text is sent as given; its length and content are not checked here.
            jsObject.put("feedbackinfo", feedbackinfo);
            jsObject.put("version", version);
            jsObject.put("channelID", channelID);
            setCommonParam(jsObject);

            jsObject.put("platform", platform);
            jsObject.put("e_roomid", e_roomid);
             // apptype and deviceid are sent only when non-null and non-empty.
             if (!TextUtils.isEmpty(apptype)) {
                jsObject.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                jsObject.put("deviceid", deviceid);
            }
            // The payload goes straight to HttpPostContentUtil without any VideoJNIUtil key.
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("08", jsObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The map is a HashMap, so the cast always succeeds; after a JSONException it may be
        // empty.
        return (HashMap<String, String>) map;
    }
}
