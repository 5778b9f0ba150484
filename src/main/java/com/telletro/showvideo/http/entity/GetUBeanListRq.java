/*
 * Builds the form map for the U-bean list request from userid and the inherited BaseRequest
 * fields. A VideoJNIUtil key made with the literal "261" is added, and HttpPostContentUtil wraps
 * the JSON under code "64" as the single "method" entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUBeanListRq extends BaseRequest {
    public String userid;

    public HashMap<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject paramArray = new JSONObject();
        try {
            paramArray.put("userid", userid);
            paramArray.put("version", version);
            paramArray.put("channelID", channelID);
            setCommonParam(paramArray);
            // Only userid, version, channelID, platform, the optional apptype and deviceid, and
            // whatever setCommonParam adds go into this request. No e_roomid is put here.
            paramArray.put("platform", platform);
            if (!TextUtils.isEmpty(apptype)) {
                paramArray.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                paramArray.put("deviceid", deviceid);
            }
            // The key is computed from the current userid, version, channelID and platform, so
            // these must be set before getMap runs.
            paramArray.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "261"));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("64", paramArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }
}
