/*
 * Builds the form map for the daily reward request. getMap puts userid, p, sign and the inherited
 * common fields into a JSONObject. It adds a key from VideoJNIUtil.requestUYITVMethod with "199"
 * and stores the result of sendJSONData("19", ...) under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日奖励的请求类
 */
public class GetDayRewardRq extends BaseRequest {
    public String userid;
    public String p;
    public String sign;

    public HashMap<String, String> getMap() {
        Map<String, String> stringMap = new HashMap<String, String>();
        JSONObject JSONData = new JSONObject();
        try {
            JSONData.put("userid", userid);
            JSONData.put("p", p);
            JSONData.put("sign",sign);
            JSONData.put("version", version);
            JSONData.put("channelID", channelID);
            setCommonParam(JSONData);
            JSONData.put("platform", platform);
            JSONData.put("e_roomid", e_roomid);
            // apptype and deviceid are not declared here, so these use the inherited fields. Each
            // is sent only when non-empty and replaces any value already stored under that key.
            if(!TextUtils.isEmpty(apptype)){
                JSONData.put("apptype", apptype);
            }
            if(!TextUtils.isEmpty(deviceid)){
                JSONData.put("deviceid", deviceid);
            }
            JSONData.put("key", VideoJNIUtil.requestUYITVMethod(userid,version, channelID,platform,
                    "199"));
            stringMap.put("method",
                    HttpPostContentUtil.getInstance().sendJSONData("19", JSONData));
        } catch (JSONException e) {
            // A JSONException leaves the returned map empty.
            e.printStackTrace();
        }
        return (HashMap<String, String>) stringMap;
    }

}
