/*
 * Builds the form map for a privilege-list request. getMap copies userid, friendid, type and the
 * inherited common fields into one JSONObject, adds a natively computed "key", and stores the
 * string returned by sendJSONData under the map's only entry, "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPrivilegeListRq extends BaseRequest {
    public String userid;//用户id
    public String type;
    public String friendid;


    public HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userid", userid);
            jsonObject.put("friendid", friendid);
            jsonObject.put("type", type);
            jsonObject.put("version", version);
            jsonObject.put("channelID", channelID);

            super.setCommonParam(jsonObject);
            jsonObject.put("platform", platform);
            jsonObject.put("e_roomid", e_roomid);
            // TextUtils.isEmpty skips both null and "". An unguarded field that is null is simply
            // left out by Android's JSONObject.put, while an empty string is sent as "".
            if (!TextUtils.isEmpty(apptype)) {
                jsonObject.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                jsonObject.put("deviceid", deviceid);
            }

            // The native call receives only userid, version, channelID, platform and the literal
            // "134", so friendid and type are never among its inputs.
            jsonObject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "134"));

            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("97", jsonObject));

        } catch (JSONException e) {
            // If a JSONException escapes, the map comes back without a "method" entry.
            e.printStackTrace();
        }
        return map;
    }
}
