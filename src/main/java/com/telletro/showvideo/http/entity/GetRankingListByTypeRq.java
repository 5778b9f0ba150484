/*
 * Builds the form map for a ranking list chosen by type. getMap puts userid, type, r_category,
 * richeslevel, role and the inherited common fields into a JSONObject. It adds a key from a
 * ranking-specific native method and returns the sendJSONData string under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRankingListByTypeRq extends BaseRequest {
    public String userid;//用户id
    public String type;
    public String r_category;
    public String richeslevel;
    public String role;


    public HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userid", userid);
            jsonObject.put("type", type);
            jsonObject.put("r_category", r_category);
            jsonObject.put("richeslevel", richeslevel);
            // A null role, like any null here, drops its key from the JSON.
            jsonObject.put("role", role);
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

            // Unlike the other requests shown, this one calls a dedicated native method with no
            // literal argument. It still passes only userid, version, channelID and platform, so
            // type and r_category are not among its inputs.
            jsonObject.put("key", VideoJNIUtil.requestGetRankingListByType(userid, version, channelID, platform));

            // The literal "25" is passed to sendJSONData as is.
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("25", jsonObject));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
