/*
 * Builds the POST parameters for a medal list request. It gathers userid and the inherited
 * BaseRequest fields into one JSON object, adds a key computed by VideoJNIUtil, and hands the
 * object to HttpPostContentUtil. The result of that call becomes the single "method" entry of the
 * returned map.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMedalListRq extends BaseRequest{
    public String userid;

    public HashMap<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("userid", userid);
            mJsonObject.put("version", version);
            mJsonObject.put("channelID", channelID);
            setCommonParam(mJsonObject);
            mJsonObject.put("platform", platform);
            mJsonObject.put("e_roomid",e_roomid);
            if(!TextUtils.isEmpty(apptype)){
                mJsonObject.put("apptype",apptype);
            }
            if(!TextUtils.isEmpty(deviceid)){
                mJsonObject.put("deviceid",deviceid);
            }
            // The key covers only userid, version, channelID, platform and the literal "132", not
            // e_roomid, apptype or deviceid.
            mJsonObject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "132"));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("64", mJsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }
}
