/*
 * Builds the form data for a car request carrying userid, carid, type, isswitch and p plus the
 * shared BaseRequest fields. The key comes from VideoJNIUtil.getBuyCarRq over userid, carid,
 * version, channelID and platform, and the object goes to sendJSONData with "64". The returned
 * string is the only map entry, "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBuyCarRq extends BaseRequest {
    /**
     * p : 0
     * carid : 2
     * isswitch : 0
     * type : 1
     */
    public String userid;
    public String carid;
    public String type;
    public String isswitch;
    public String p;

    public HashMap<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("userid", userid);
            obj.put("carid", carid);
            obj.put("type", type);
            obj.put("isswitch", isswitch);
            obj.put("p", p);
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
            // type, isswitch and p are sent but do not feed the key, so the key for a given user
            // and car stays the same when only they change.
            String key = VideoJNIUtil.getBuyCarRq(userid, carid, version, channelID, platform);
            obj.put("key", key);
            String json = HttpPostContentUtil.getInstance().sendJSONData("64", obj);
            map.put("method", json);

        } catch (JSONException e) {
            // If a JSONException is thrown, the trace is printed and an empty map is returned,
            // since "method" is put last.
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }
}
