/*
 * Assembles the stealth switch request as a map rather than a RequestBody. userid, type and roomid
 * plus the inherited common values go into a JSONObject. A key from
 * VideoJNIUtil.requestStealthswitch(userid, version, channelID, platform) is added. sendJSONData
 * with "99" then produces the string stored under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StealthSwitchRq extends BaseRequest {
    public String userid;
    public String type;
    public String roomid;


    public HashMap<String, String> getMap() {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userid);
            jsonObject.put("type", type);
            jsonObject.put("roomid", roomid);
            jsonObject.put("version", version);
            jsonObject.put("channelID", channelID);
            setCommonParam(jsonObject);
            jsonObject.put("platform", platform);
            jsonObject.put("e_roomid", e_roomid);
            if (!TextUtils.isEmpty(apptype)) {
                jsonObject.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                jsonObject.put("deviceid", deviceid);
            }
            // The key is computed from the four arguments passed here; type and roomid are not
            // among them.
            String mParams = VideoJNIUtil.requestStealthswitch(userid, version, channelID, platform);
            jsonObject.put("key", mParams);
            String strp = HttpPostContentUtil.getInstance().sendJSONData("99", jsonObject);
            params.put("method", strp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cast holds because params was created as a HashMap. The map is returned even if a
        // put threw, and then "method" is missing.
        return (HashMap<String, String>) params;
    }
}
