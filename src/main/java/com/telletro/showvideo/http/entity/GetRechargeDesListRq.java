/*
 * Builds the form map for a recharge-description request. userid, type and the inherited common
 * fields go into a JSONObject, a native key is appended, and the sendJSONData string becomes the
 * map's only "method" entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRechargeDesListRq extends BaseRequest {
    public String userid;//用户id
    public String type;

    public HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userid", userid);
            jsonObject.put("type", type);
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


            // The native call gets userid, version, channelID and platform with the literal "155",
            // so type is not one of its inputs.
            jsonObject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "155"));

            // The "37" literal is shared with the room-list and punish requests.
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", jsonObject));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
