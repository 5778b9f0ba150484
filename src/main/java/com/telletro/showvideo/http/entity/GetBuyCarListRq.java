/*
 * Builds the form data for a request carrying userid and page plus the shared BaseRequest fields.
 * The key comes from VideoJNIUtil.requestUYITVMethod with "173", and the object goes to
 * sendJSONData with "64". The returned string is stored as the single map entry "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBuyCarListRq extends BaseRequest {
    public String userid;
    public String page;

    public HashMap<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("userid", userid);
            // A null page is dropped from the JSON by put, not sent as null.
            obj.put("page", page);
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
            String key = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "173");
            obj.put("key", key);
            String json = HttpPostContentUtil.getInstance().sendJSONData("64", obj);
            map.put("method", json);

        } catch (JSONException e) {
            // On JSONException only the trace is printed, and the map returned is empty.
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }
}
