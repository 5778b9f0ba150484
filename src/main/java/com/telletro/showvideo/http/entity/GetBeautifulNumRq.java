/*
 * Builds the form data for a request carrying userid, sign and page plus the shared BaseRequest
 * fields. The key comes from VideoJNIUtil.requestUYITVMethod with "177", and sendJSONData gets
 * "27". The returned string is the only map entry, "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBeautifulNumRq extends BaseRequest {
    /**
     * sign : band
     */

    public String userid;
    public String sign;
    public String page;// 当前页数


    public HashMap<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("userid", userid);
            obj.put("sign", sign);
            obj.put("page", page);
            obj.put("version", version);
            obj.put("channelID", channelID);
            setCommonParam(obj);
            obj.put("platform", platform);
            obj.put("e_roomid", e_roomid);
            // An empty apptype is treated like null and left out, and the same holds for deviceid
            // below.
            if(!TextUtils.isEmpty(apptype)){
                obj.put("apptype", apptype);
            }
            if(!TextUtils.isEmpty(deviceid)){
                obj.put("deviceid", deviceid);
            }
            // Of this request's own fields, only userid feeds the key. sign and page are sent but
            // do not change it; the other inputs are version, channelID and platform.
            String key = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "177");
            obj.put("key", key);
            String json = HttpPostContentUtil.getInstance().sendJSONData("27", obj);
            map.put("method", json);

        } catch (JSONException e) {
            // The map is filled only after every put succeeds, so a JSONException yields an empty
            // map.
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }
}
