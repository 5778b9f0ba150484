/*
 * Builds the POST parameters for a message list request from userid, type and page plus the
 * inherited BaseRequest fields. These are packed as JSON, and HttpPostContentUtil turns the JSON
 * into the single "method" value of the returned map.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMessageListRq extends BaseRequest{
    public String userid;
    public String type;
    public String page;

    public HashMap<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject mJsonObject = new JSONObject();
        try {
            // Android's JSONObject.put removes the name when the value is null, so an unset
            // userid, type or page is simply absent from the JSON.
            mJsonObject.put("userid", userid);
            mJsonObject.put("type", type);
            mJsonObject.put("page", page);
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
            // The key is built by VideoJNIUtil.getMessageList from userid, version, channelID and
            // platform only; type and page are not part of it.
            mJsonObject.put("key", VideoJNIUtil.getMessageList(userid, version, channelID, platform));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("90", mJsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }
}
