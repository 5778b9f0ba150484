/*
 * Builds the form map for the default guardian request from userid and friendid plus the inherited
 * common fields. The key comes from VideoJNIUtil.selectGuardianListRq. The JSON is handed to
 * sendJSONData with "37", and the result is stored under "method".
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
 * 获取默认守护的请求类
 */
public class GetDefaultGuardianRq extends BaseRequest{

    public String userid;
    public String friendid;

    public HashMap<String, String> getMap() {
        Map<String, String> stringMap = new HashMap<String, String>();
        JSONObject JSONData = new JSONObject();
        try {
            JSONData.put("userid", userid);
            JSONData.put("friendid", friendid);
            JSONData.put("version", version);
            JSONData.put("channelID", channelID);
            setCommonParam(JSONData);
            JSONData.put("platform", platform);
            JSONData.put("e_roomid", e_roomid);
            // These optional fields are sent only when non-empty, and each replaces whatever is
            // already stored under its key.
            if(!TextUtils.isEmpty(apptype)){
                JSONData.put("apptype", apptype);
            }
            if(!TextUtils.isEmpty(deviceid)){
                JSONData.put("deviceid", deviceid);
            }
            JSONData.put("key",VideoJNIUtil.selectGuardianListRq(userid,version,channelID,platform));
            stringMap.put("method",
                    HttpPostContentUtil.getInstance().sendJSONData("37", JSONData));
        } catch (JSONException e) {
            // On a JSONException the returned map has no method entry.
            e.printStackTrace();
        }
        return (HashMap<String, String>) stringMap;
    }

}
