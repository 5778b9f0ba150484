/*
 * Builds the POST parameters for a list of the user's cars. userid and the inherited BaseRequest
 * fields go into a JSON object, a VideoJNIUtil key is added last, and HttpPostContentUtil packs
 * the object into the "method" entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyCarListRq extends BaseRequest{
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
            mJsonObject.put("key", VideoJNIUtil.getMyCarListRq(userid, version, channelID, platform));
            // On a JSONException the trace is printed and this put is skipped, so callers get an
            // empty map with no "method" entry.
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("64", mJsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cast always succeeds because map was created as a HashMap.
        return (HashMap<String, String>) map;
    }
}
