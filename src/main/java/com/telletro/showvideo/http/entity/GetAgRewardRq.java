/*
 * Builds the form data for the reward call with the same fields and steps as
 * GetAgDailyRewardInfoRq. The differences are the key, taken from VideoJNIUtil.getAgReward over
 * userid, groupid, version, channelID and platform, and the "64" passed to sendJSONData. getMap
 * returns one entry, "method", holding the string sendJSONData produces.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAgRewardRq extends BaseRequest {
    public String userid;
    public String groupid;

    public HashMap<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject obj = new JSONObject();
        try {
            // Android's JSONObject.put removes the name when the value is null, so a null userid
            // or groupid leaves that name out of the payload.
            obj.put("userid", userid);
            obj.put("groupid", groupid);
            obj.put("version", version);
            obj.put("channelID", channelID);
            setCommonParam(obj);
            obj.put("platform", platform);
            obj.put("e_roomid", e_roomid);
            if(!TextUtils.isEmpty(apptype)){
                obj.put("apptype", apptype);
            }
            if(!TextUtils.isEmpty(deviceid)){
                obj.put("deviceid", deviceid);
            }
            String key = VideoJNIUtil.getAgReward(userid, groupid, version, channelID, platform);
            obj.put("key", key);
            String json = HttpPostContentUtil.getInstance().sendJSONData("64", obj);
            map.put("method", json);

        } catch (JSONException e) {
            // If a JSONException is thrown before the last step, the trace is logged and the map
            // comes back empty.
            e.printStackTrace();
        }
        // The cast holds because map was created as a HashMap.
        return (HashMap<String, String>) map;
    }
}
