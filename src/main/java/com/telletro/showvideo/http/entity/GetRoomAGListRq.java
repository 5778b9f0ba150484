/*
 * Builds the form map for a room's ag list. getMap writes userid, roomid and the inherited common
 * fields into a JSONObject, adds a key from a dedicated native method, and returns the
 * sendJSONData string under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRoomAGListRq extends BaseRequest {
    public String userid;//用户id
    public String roomid;

    public HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userid", userid);
            // A null roomid is dropped by JSONObject.put instead of being sent.
            jsonObject.put("roomid", roomid);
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


            // The dedicated native method takes only userid, version, channelID and platform, with
            // no literal, so roomid is not one of its inputs.
            jsonObject.put("key", VideoJNIUtil.getRoomAGListRq(userid, version, channelID, platform));

            // The literal "64" is passed as is. On a JSONException the map returned below has no
            // entry.
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("64", jsonObject));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
