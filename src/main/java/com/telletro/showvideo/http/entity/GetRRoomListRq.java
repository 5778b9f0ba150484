/*
 * Builds the form map for a room-list request. getMap writes userid, richeslevel, roomid,
 * talentlevel and the inherited common fields into a JSONObject, signs them with a native "key",
 * and returns a map whose only entry is "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRRoomListRq extends BaseRequest {
    public String userid;//用户id
    public String richeslevel;
    public String roomid;
    public String talentlevel;

    public HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();

        try {
            // A null in any of these four fields removes its mapping, so the request then lacks
            // that key instead of sending a null value.
            jsonObject.put("userid", userid);
            jsonObject.put("richeslevel", richeslevel);
            jsonObject.put("roomid", roomid);
            jsonObject.put("talentlevel", talentlevel);
            jsonObject.put("version", version);
            jsonObject.put("channelID", channelID);

            super.setCommonParam(jsonObject);
            jsonObject.put("platform", platform);
            jsonObject.put("e_roomid", e_roomid);
            if (!TextUtils.isEmpty(apptype)) {
                jsonObject.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                jsonObject.put("deviceid", deviceid);
            }


            // Only userid, version, channelID and platform reach the native call, with the literal
            // "154". The two level fields and roomid are never inputs to it.
            jsonObject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "154"));

            // The same "37" argument appears in the punish and recharge-description requests, so
            // those requests are told apart by their JSON content and key, not by this literal.
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", jsonObject));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
