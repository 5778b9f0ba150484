/*
 * Builds a request for userid and roomid. getMap collects them with the shared request parameters
 * into JSON and adds a key from VideoJNIUtil computed with the fixed string "185". It stores the
 * sendJSONData result for code "25" under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InitRoomBcastRq extends BaseRequest {

    public String              userid;
    public String              roomid;
    public String key;


    public HashMap<String, String> getMap() {
        Map<String, String> requestDataMap = new HashMap<>();
        JSONObject       jsonObject          = new JSONObject();
        try {
            // A null among the values put here drops its name from the JSON, because
            // JSONObject.put removes a name given null.
            jsonObject.put("userid", userid);
            jsonObject.put("roomid", roomid);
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
            jsonObject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "185"));
            requestDataMap.put("method", HttpPostContentUtil.getInstance().sendJSONData("25", jsonObject));
        } catch ( JSONException e ) {
            // A JSON error is only printed; the returned map then lacks the method entry.
            e.printStackTrace();
        }
        return (HashMap<String, String>) requestDataMap;
    }

}
