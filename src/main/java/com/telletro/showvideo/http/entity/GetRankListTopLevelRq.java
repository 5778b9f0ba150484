/*
 * Builds the form map for the top-level rank list. The only request-specific field is userid; the
 * rest come from BaseRequest. A native "key" is added last, and the encoded JSON is returned under
 * "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRankListTopLevelRq extends BaseRequest {
    public String userid;//用户id

    public HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userid", userid);
            jsonObject.put("version", version);
            jsonObject.put("channelID", channelID);

            super.setCommonParam(jsonObject);
            jsonObject.put("platform", platform);
            // e_roomid is always written, while apptype and deviceid below are written only when
            // non-empty.
            jsonObject.put("e_roomid", e_roomid);
            if (!TextUtils.isEmpty(apptype)) {
                jsonObject.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                jsonObject.put("deviceid", deviceid);
            }


            // The native key takes userid, version, channelID and platform with the literal "160".
            jsonObject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "160"));

            // On a JSONException the returned map is empty, so callers see no "method".
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("99", jsonObject));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
