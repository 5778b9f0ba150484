/*
 * Builds the form body for the PK co-streaming list request. getParams puts the request fields and
 * the shared BaseRequest fields into one JSONObject, then adds a key from
 * VideoJNIUtil.requestUYITVMethod. It hands the JSON to HttpPostContentUtil.sendJSONData and wraps
 * the result as the single "method" entry passed to getPostBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RandomPkListRq extends BaseRequest {

    public String userid;  //	请求PK连麦列表的用户ID
    public String p;
    public String roomid; // 请求PK连麦列表所在的直播房间
    public String page; // 请求列表的页数

    public RequestBody getParams() {
        JSONObject jsonObject = new JSONObject();
        HashMap<String, String> map = new HashMap<>();
        try {
            //添加自身property
            jsonObject.put("userid", userid);
            jsonObject.put("p", p);
            jsonObject.put("roomid", roomid);
            jsonObject.put("page", page);
            //添加公共property
            jsonObject.put("version",version);
            jsonObject.put("channelID",channelID);
            setCommonParam(jsonObject);
            jsonObject.put("platform",platform);
            // apptype and deviceid are only added when non-empty, so both null and "" leave the
            // name out of the JSON.
            if (!TextUtils.isEmpty(apptype)){
                jsonObject.put("apptype",apptype);
            }
            if (!TextUtils.isEmpty(deviceid)){
                jsonObject.put("deviceid",deviceid);
            }
            jsonObject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "249"));
            String result = HttpPostContentUtil.getInstance().sendJSONData("37", jsonObject);
            map.put("method", result);

        } catch (JSONException e) {
            // On JSONException the trace is printed and getPostBody still runs, but with an empty
            // map, because "method" is only added as the last step.
            e.printStackTrace();
        }
        return getPostBody(map);
    }
}
