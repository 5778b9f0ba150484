/*
 * Builds the POST body for a paged list request. getParams puts userid, p, roomid and page with
 * the shared parameters into JSON and adds a key from VideoJNIUtil computed with the fixed string
 * "251". It wraps the JSON via sendJSONData with code "37" under "method", then turns that map
 * into an okhttp3 RequestBody through getPostBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class InitRoomMircListRq extends BaseRequest {

    public String userid;
    public String p;
    public String page;
    public String roomid;

    /**
     * Unlike the getMap requests, the map is not returned but converted. On a JSON error
     * getPostBody still runs, with an empty map.
     */
    public RequestBody getParams() {
        JSONObject                jsonObject = new JSONObject();
        HashMap<String, String> requestDataMap = new HashMap<>();
        try {
            jsonObject.put("userid", userid);
            jsonObject.put("p", p);
            jsonObject.put("roomid", roomid);
            jsonObject.put("page", page);

            jsonObject.put("version", version);
            jsonObject.put("channelID", channelID);
            setCommonParam(jsonObject);
            jsonObject.put("platform", platform);
            jsonObject.put("e_roomid", e_roomid);
            if ( !TextUtils.isEmpty(apptype) ) {
                jsonObject.put("apptype", apptype);
            }
            if ( !TextUtils.isEmpty(deviceid) ) {
                jsonObject.put("deviceid", deviceid);
            }
            jsonObject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "251"));
            requestDataMap.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", jsonObject));
        } catch ( JSONException e ) {
            e.printStackTrace();
        }
        return getPostBody(requestDataMap);
    }

}
