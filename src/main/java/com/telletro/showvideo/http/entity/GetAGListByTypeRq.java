/*
 * Builds the post parameters for fetching one page of groups of a given type. getMap gathers
 * userid, type, page and the inherited client fields into JSON, adds a native key, and wraps the
 * object with sendJSONData under the code "89" as the method entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAGListByTypeRq extends BaseRequest {

    public String userid;
    public String type;
    public String page;

    @Override
    public HashMap<String, String> getMap() {
        Map<String, String> mapa = new HashMap<String, String>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("userid", userid);
            obj.put("type", type);
            obj.put("page", page);
            obj.put("version", version);
            obj.put("channelID", channelID);
            setCommonParam(obj);
            obj.put("platform", platform);

            obj.put("e_roomid", e_roomid);
            if (!TextUtils.isEmpty(apptype)) {
                obj.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                obj.put("deviceid", deviceid);
            }

            // The native key takes userid, type, version, channelID and platform but not page, so
            // a request that differs only in page carries the same key.
            String temp = VideoJNIUtil.getAGListByType(userid, type, version, channelID, platform);
            obj.put("key", temp);

            mapa.put("method", HttpPostContentUtil.getInstance().sendJSONData("89", obj));

        } catch (JSONException e) {
            // On a JSONException the map comes back without its method entry.
            e.printStackTrace();
        }
        return (HashMap<String, String>) mapa;
    }
}
