/*
 * Builds the form map for a bean exchange request. getMap puts the user, the udou amount and the
 * inherited common values into a JSON object and adds a key from VideoJNIUtil. It stores the JSON
 * string from HttpPostContentUtil under the single entry "method" and returns the map itself for
 * the caller to post.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeBeanV9Rq extends BaseRequest {
    public String userid;//用户id
    public String  p; //密码
    public String udou;//U豆数量

    public HashMap<String, String> getMap(){
        // Declared as Map but constructed as HashMap, so the cast on return always succeeds.
        Map<String ,String> map= new HashMap<>() ;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("userid",userid);
            jsObject.put("p", p);
            jsObject.put("version", version);
            jsObject.put("channelID", channelID);
            // udou goes out as the string it holds; nothing here checks that it is numeric or
            // positive.
            jsObject.put("udou", udou);
            setCommonParam(jsObject);

            jsObject.put("platform", platform);
            jsObject.put("e_roomid", e_roomid);
             if (!TextUtils.isEmpty(apptype)) {
                jsObject.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                jsObject.put("deviceid", deviceid);
            }
            // The key depends on userid, version, channelID and platform, so set them before
            // calling getMap.
            jsObject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform,"260"));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("64", jsObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After a JSONException this map may be empty or lack the method entry.
        return (HashMap<String, String>) map;
    }

}
