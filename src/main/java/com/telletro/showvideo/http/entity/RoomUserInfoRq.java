/*
 * Collects the fields for a room user-info call into a map rather than a request body. getMap puts
 * userid, friendid, roomid, isonstealth, the common fields and type into a JSONObject, signs it
 * with a native key from userid, version, channelID and platform with "184", encodes it with "25",
 * and returns a HashMap whose only entry is "method".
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
 7.31获取房间用户信息
 测试接口
 */

public class RoomUserInfoRq extends BaseRequest {
    public String  type;
    public String userid;
    public String friendid;//否	用户ID
    public String key ;//否	加密串
    public String roomid;//否	主播ID
    public String isonstealth;//否	是否开启隐身功能

    public HashMap<String, String> getMap() {

        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userid);
            jsonObject.put("friendid", friendid);
            jsonObject.put("roomid", roomid);
            jsonObject.put("isonstealth", isonstealth);

            jsonObject.put("version", version);
            jsonObject.put("channelID", channelID);
            setCommonParam(jsonObject);
            jsonObject.put("platform", platform);
            jsonObject.put("e_roomid", e_roomid);
            if (!TextUtils.isEmpty(apptype))
                jsonObject.put("apptype", apptype);
            if (!TextUtils.isEmpty(deviceid))
                jsonObject.put("deviceid", deviceid);
            // type goes in after setCommonParam, so it replaces any type value that call may have
            // put.
            jsonObject.put("type", type);
            String key = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "184");
            jsonObject.put("key", key);
            String method = HttpPostContentUtil.getInstance().sendJSONData("25",
                    jsonObject);
            map.put("method", method);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cast holds because map was created as a HashMap; the map is empty if a JSONException
        // stopped the steps above.
        return (HashMap<String, String>) map;
    }
}
