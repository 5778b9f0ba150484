/*
 * Builds the POST parameters for a latest-message request from userid and the inherited
 * BaseRequest fields. It adds a VideoJNIUtil key and turns the JSON into the "method" value via
 * HttpPostContentUtil.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewLatestMessageRq extends BaseRequest{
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
            // Each optional field is tested on its own, so apptype can be sent without deviceid
            // and the reverse.
            if(!TextUtils.isEmpty(apptype)){
                mJsonObject.put("apptype",apptype);
            }
            if(!TextUtils.isEmpty(deviceid)){
                mJsonObject.put("deviceid",deviceid);
            }
            // The key is computed from userid, version, channelID, platform and the literal "176".
            // The literal "90" below is passed to sendJSONData unchanged.
            mJsonObject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "176"));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("90", mJsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }
}
