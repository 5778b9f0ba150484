/*
 * Builds a request map for userid. getMap puts userid and the shared request parameters into a
 * JSON object and adds a key that VideoJNIUtil computes from userid, version, channelID, platform
 * and the fixed string "145". The output of sendJSONData for code "25" is stored as the only
 * entry, "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InitBPhoneRq extends BaseRequest {

    public String              userid;

    public HashMap<String, String> getMap() {
        Map<String, String> requestDataMap = new HashMap<>();
        JSONObject       jsonObject          = new JSONObject();
        try {
            jsonObject.put("userid", userid);
            jsonObject.put("version", version);
            jsonObject.put("channelID", channelID);
            setCommonParam(jsonObject);
            jsonObject.put("platform", platform);
            jsonObject.put("e_roomid", e_roomid);
            if ( !TextUtils.isEmpty(apptype) ) {
                jsonObject.put("apptype", apptype);
            }
            if ( !TextUtils.isEmpty(deviceid) ) {
                jsonObject.put("deviceid", deviceid);
            }
            // The key is computed from field values read at this moment, so version, channelID and
            // platform must be set before getMap is called or they enter the computation as
            // whatever they hold.
            jsonObject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "145"));
            requestDataMap.put("method", HttpPostContentUtil.getInstance().sendJSONData("25", jsonObject));
        } catch ( JSONException e ) {
            e.printStackTrace();
        }
        return (HashMap<String, String>) requestDataMap;
    }
}
