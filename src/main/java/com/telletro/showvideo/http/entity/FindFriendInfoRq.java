/*
 * Builds the form map for a friend search. getMap copies userid, richeslevel, page, keyword and
 * type plus the inherited common values into JSON and adds a key from VideoJNIUtil. It stores the
 * JSON string from HttpPostContentUtil under "method" in the HashMap it returns to the caller.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 查找好友信息
 *
 */
public class FindFriendInfoRq extends BaseRequest {
    public String userid;//用户id
    public String richeslevel;//用户虹宝等级
    /**
     * Page index as a string; no range check is done before sending.
     */
    public String page;//获取第几页数据
    /**
     * A null keyword removes the name from the JSON instead of sending an empty search term.
     */
    public String keyword;//搜索关键字
    public String type;//搜索类型

    public HashMap<String, String> getMap(){
        Map<String ,String> map= new HashMap<>() ;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("userid",userid);
            jsObject.put("richeslevel", richeslevel);
            jsObject.put("page", page);
            jsObject.put("keyword", keyword);
            jsObject.put("type", type);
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
            // The key depends on userid, version, channelID and platform, so those must be set
            // before getMap is called.
            jsObject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform,"122"));
            // Only the method entry is placed in the returned map; all request fields travel
            // inside that string.
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("55", jsObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cast cannot fail because the map was created as a HashMap; after a JSONException the
        // method entry may be missing.
        return (HashMap<String, String>) map;
    }
}
