/*
 * Builds the form map for the gift-list request. getMap fills a JSONObject with this object's
 * fields, the inherited version, channelID, platform and e_roomid, and whatever setCommonParam
 * adds. It then adds a key from VideoJNIUtil.requestGetDGiftList and stores the result of
 * sendJSONData("25", ...) under "method".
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
 * 请求礼物的类
 */
public class GetDGiftListRq extends BaseRequest {
    public String userid;
    public String type;
    public String gversion;
    /**
     * This declaration hides the inherited deviceid, so the put calls below read this field, not
     * the base one.
     */
    public String deviceid;
    public String imsi;
    public String imei;
    public String cutcontent;
    public String isnotify;
    public String devicetoken;
    public String conntype;
    public String notifytype;

    public HashMap<String, String> getMap() {
        Map<String, String> stringMap = new HashMap<String, String>();
        JSONObject JSONData = new JSONObject();
        // JSONObject.put with a null value removes the key, so any field still null is left out of
        // the JSON.
        try {
            JSONData.put("userid", userid);
            JSONData.put("type", type);
            JSONData.put("gversion", gversion);
            JSONData.put("deviceid", deviceid);
            JSONData.put("imsi", imsi);
            JSONData.put("imei", imei);
            JSONData.put("apptype", apptype);
            JSONData.put("cut_content", cutcontent);
            JSONData.put("version", version);
            JSONData.put("channelID", channelID);
            setCommonParam(JSONData);
            JSONData.put("platform", platform);
            JSONData.put("e_roomid", e_roomid);
            JSONData.put("isnotify",isnotify);
            JSONData.put("devicetoken",devicetoken);
            JSONData.put("conntype",conntype);

            // put replaces an existing value. These two calls overwrite what is stored under
            // apptype and deviceid at this point, and only when the field is non-empty.
            if(!TextUtils.isEmpty(apptype)){
                JSONData.put("apptype", apptype);
            }
            if(!TextUtils.isEmpty(deviceid)){
                JSONData.put("deviceid", deviceid);
            }
            JSONData.put("notifytype", notifytype);
            JSONData.put("key", VideoJNIUtil.requestGetDGiftList(userid,version, channelID,platform));
            stringMap.put("method",
                    HttpPostContentUtil.getInstance().sendJSONData("25", JSONData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (HashMap<String, String>) stringMap;
    }
}
