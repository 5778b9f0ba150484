/*
 * Builds the form map for the single-privilege list request. userid, type and the inherited
 * BaseRequest fields go into a JSON object, a VideoJNIUtil key made with the literal "160" is
 * added, and HttpPostContentUtil wraps the object under code "97" as the one "method" entry of the
 * returned HashMap.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSinglePrivilegeListRq extends BaseRequest {
    public String userid;
    public String type;

    public HashMap<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject paramArray = new JSONObject();
        try {
            paramArray.put("userid", userid);
            paramArray.put("type", type);
            paramArray.put("version", version);
            paramArray.put("channelID", channelID);
            setCommonParam(paramArray);
            paramArray.put("platform", platform);
            paramArray.put("e_roomid", e_roomid);
            if (!TextUtils.isEmpty(apptype)) {
                paramArray.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                paramArray.put("deviceid", deviceid);
            }
            // The key depends on userid, version, channelID, platform and the literal, so type can
            // change without changing the key. All of these fields must be set before getMap is
            // called.
            paramArray.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "160"));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("97", paramArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cast always succeeds because map is created as a HashMap. After a JSONException the
        // map has no "method" entry.
        return (HashMap<String, String>) map;
    }
}
