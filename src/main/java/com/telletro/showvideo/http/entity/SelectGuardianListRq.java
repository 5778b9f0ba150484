/*
 * Prepares the guardian-list call as a parameter map instead of a request body. getMap puts
 * userid, friendid, page, type and the common fields into a JSONObject, adds a key from a
 * dedicated native method that takes userid, version, channelID and platform with no code
 * argument, encodes the object with "37", and returns a HashMap with that string under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 7.87获取守护列表
 path = "/api/37.aspx";

 */
public class SelectGuardianListRq extends BaseRequest {
    public String userid;// : "2",//用户id
    public String friendid;// : "5"//主播id，查询主播守护状态
    public String type;// : "1"//0查个人守护列表，1查询主播守护状态
    public String page;

    public HashMap<String, String> getMap() {

        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userid);
            jsonObject.put("friendid", friendid);
            jsonObject.put("page", page);
            jsonObject.put("type", type);

            jsonObject.put("version", version);
            jsonObject.put("channelID", channelID);
            setCommonParam(jsonObject);
            jsonObject.put("platform", platform);
            jsonObject.put("e_roomid", e_roomid);
            // apptype and deviceid are added only when non-empty, so a blank value leaves the key
            // out instead of sending an empty string.
            if (!TextUtils.isEmpty(apptype))
                jsonObject.put("apptype", apptype);
            if (!TextUtils.isEmpty(deviceid))
                jsonObject.put("deviceid", deviceid);
            String key = VideoJNIUtil.selectGuardianListRq(userid, version,
                    channelID, platform);
            jsonObject.put("key", key);
            String method = HttpPostContentUtil.getInstance().sendJSONData("37",
                    jsonObject);
            map.put("method", method);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }
}
