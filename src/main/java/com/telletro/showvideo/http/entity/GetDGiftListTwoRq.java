/*
 * Builds an OkHttp RequestBody for a gift-list request with the same JSON fields as
 * GetDGiftListRq. It differs in three places: the key comes from VideoJNIUtil.requestUYITVMethod
 * with "103" after userid, version, channelID and platform; "37" is passed to sendJSONData; and
 * the map holding "method" goes through getPostBody instead of being returned.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求礼物的类（RequestBody 形式）
 */
public class GetDGiftListTwoRq extends BaseRequest {
    public String userid;
    public String type;
    public String gversion;
    /**
     * This declaration hides the inherited deviceid, so the puts below use this field.
     */
    public String deviceid;
    public String imsi;
    public String imei;
    public String cutcontent;
    public String isnotify;
    public String devicetoken;
    public String conntype;
    public String notifytype;

    public RequestBody getParams() {
        JSONObject JSONData = new JSONObject();
        HashMap<String, String> stringMap = new HashMap<String, String>();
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
            JSONData.put("isnotify", isnotify);
            JSONData.put("devicetoken", devicetoken);
            JSONData.put("conntype", conntype);

            // These puts overwrite the values already stored under apptype and deviceid, and only
            // when the field is non-empty.
            if (!TextUtils.isEmpty(apptype)) {
                JSONData.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                JSONData.put("deviceid", deviceid);
            }
            JSONData.put("notifytype", notifytype);
            JSONData.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "103"));
            stringMap.put("method",
                    HttpPostContentUtil.getInstance().sendJSONData("37", JSONData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getPostBody(stringMap);
    }
}
