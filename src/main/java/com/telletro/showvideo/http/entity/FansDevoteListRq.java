/*
 * Builds the form map for a fans contribution list query. getMap copies userid, type, friendid,
 * page and the inherited common values into JSON and adds a key from VideoJNIUtil. It stores the
 * JSON string from HttpPostContentUtil under "method" in the HashMap it returns.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FansDevoteListRq extends BaseRequest {
    public String userid;//用户id
    public String type;//搜索类型
    public String friendid;

    /**
     * Page number sent as a string; no range check happens here.
     */
    public String page;
    public HashMap<String, String> getMap(){
        Map<String ,String> map= new HashMap<>() ;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("userid",userid);
            jsObject.put("type", type);
            // A null friendid removes the name from the JSON rather than sending an empty value.
            jsObject.put("friendid", friendid);
            jsObject.put("page", page);
            jsObject.put("version", version);
            jsObject.put("channelID", channelID);
            setCommonParam(jsObject);

            jsObject.put("platform", platform);
            jsObject.put("e_roomid", e_roomid);
             if (!TextUtils.isEmpty(apptype)) {
                jsObject.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                jsObject.put("deviceid", deviceid);
            }
            // The key uses userid, version, channelID and platform, so those fields must be filled
            // before getMap is called.
            jsObject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform,"179"));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("25", jsObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cast always succeeds because the map is a HashMap; after a JSONException it may lack
        // the method entry.
        return (HashMap<String, String>) map;
    }
}
