/*
 * Builds the form data for the daily reward info call. getMap packs userid and groupid, plus the
 * version, channel, platform and room fields inherited from BaseRequest, into a JSONObject. It
 * adds a key that VideoJNIUtil computes from userid, groupid, version, channelID and platform,
 * then passes the object with "63" to HttpPostContentUtil.sendJSONData, whose result becomes the
 * single map entry "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAgDailyRewardInfoRq extends BaseRequest {
    public String userid;
    public String groupid;

    public HashMap<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("userid", userid);
            obj.put("groupid", groupid);
            obj.put("version", version);
            obj.put("channelID", channelID);
            setCommonParam(obj);
            obj.put("platform", platform);
            obj.put("e_roomid", e_roomid);
            // TextUtils.isEmpty is true for both null and "", so apptype and deviceid are sent
            // only when they hold text.
            if(!TextUtils.isEmpty(apptype)){
                obj.put("apptype", apptype);
            }
            if(!TextUtils.isEmpty(deviceid)){
                obj.put("deviceid", deviceid);
            }
            String key = VideoJNIUtil.getAgDailyRewardInfo(userid, groupid, version, channelID, platform);
            obj.put("key", key);
            String json = HttpPostContentUtil.getInstance().sendJSONData("63", obj);
            map.put("method", json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }
}
