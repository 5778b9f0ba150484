/*
 * Builds an OkHttp RequestBody for the dialog-info request. getParams puts userid, p, type and the
 * inherited common fields into a JSONObject and adds a key from VideoJNIUtil.requestUYITVMethod
 * with "226". It stores the result of sendJSONData("90", ...) under "method" and passes the map to
 * getPostBody.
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
 * 获取弹框信息的请求类
 */
public class GetDialogInfoRq extends BaseRequest{

    public String userid;
    public String p;
    public String type;

    public RequestBody getParams() {
        JSONObject JSONData = new JSONObject();
        HashMap<String, String> stringMap = new HashMap<String, String>();
        try {
            JSONData.put("userid", userid);
            JSONData.put("p", p);
            JSONData.put("type", type);
            JSONData.put("version", version);
            JSONData.put("channelID", channelID);
            setCommonParam(JSONData);
            JSONData.put("platform", platform);
            JSONData.put("e_roomid", e_roomid);
            // apptype and deviceid are inherited and are included only when non-empty.
            if(!TextUtils.isEmpty(apptype)){
                JSONData.put("apptype", apptype);
            }
            if(!TextUtils.isEmpty(deviceid)){
                JSONData.put("deviceid", deviceid);
            }
            JSONData.put("key",
                    VideoJNIUtil.requestUYITVMethod(userid,version, channelID,platform,"226"));
            stringMap.put("method", HttpPostContentUtil.getInstance().sendJSONData("90", JSONData));
        } catch (JSONException e) {
            // On a JSONException, getPostBody receives a map with no method entry.
            e.printStackTrace();
        }
        return getPostBody(stringMap);
    }
}
