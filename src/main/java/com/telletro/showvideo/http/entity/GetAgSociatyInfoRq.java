/*
 * Builds the okhttp RequestBody for an info call. getParams packs userid, p, page, type, gid and
 * devicetoken, with the shared BaseRequest fields, into a JSONObject. It adds a key from
 * VideoJNIUtil.requestUYITVMethod with "232" and sends the object with "37" through
 * HttpPostContentUtil.sendJSONData. A one-entry map holding that result under "method" goes to
 * getPostBody, inherited from BaseRequest. Unlike the getMap requests, this method returns the
 * body itself rather than the map.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAgSociatyInfoRq extends BaseRequest {
    public String userid;
    public String p;
    public String type;
    public String page;
    public String gid;
    public String key;
    public String devicetoken;

    public RequestBody getParams() {
        JSONObject obj = new JSONObject();
        HashMap<String, String> map = new HashMap<>();
        try {
            obj.put("userid", userid);
            obj.put("p", p);
            obj.put("page", page);
            obj.put("type", type);
            obj.put("gid", gid);
            obj.put("devicetoken", devicetoken);
            obj.put("version", version);
            obj.put("channelID", channelID);
            setCommonParam(obj);
            obj.put("platform", platform);
            obj.put("e_roomid", e_roomid);
            if(!TextUtils.isEmpty(apptype)){
                obj.put("apptype", apptype);
            }
            if(!TextUtils.isEmpty(deviceid)){
                obj.put("deviceid", deviceid);
            }
            // This local key hides the key field. The value sent is the one computed here, and
            // getParams never reads the field.
            String key = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "232");
            obj.put("key", key);
            String json = HttpPostContentUtil.getInstance().sendJSONData("37", obj);
            map.put("method", json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getPostBody(map);
    }
}
