/*
 * Builds the form map for a prop exchange request. getMap copies userid, count, propid, isconfirm
 * and the inherited common values into JSON and adds a key from VideoJNIUtil. It then places the
 * string from HttpPostContentUtil under "method" in a HashMap that it returns. All fields must be
 * set before getMap runs, because nothing is read afterwards.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangePropsRq extends BaseRequest {
    public String userid;//用户id
    public String p;//密码
    public String count;
    public String propid;
    public String isconfirm;

    public HashMap<String, String> getMap(){
        Map<String ,String> map= new HashMap<>() ;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("userid",userid);
            jsObject.put("p", p);
            jsObject.put("count", count);
            jsObject.put("propid", propid);
            // isconfirm is sent unchanged; a null value drops the name from the JSON instead of
            // sending an empty entry.
            jsObject.put("isconfirm", isconfirm);
            jsObject.put("version", version);
            jsObject.put("channelID", channelID);
            setCommonParam(jsObject);

            jsObject.put("platform", platform);
            jsObject.put("e_roomid", e_roomid);
             if (!TextUtils.isEmpty(apptype)) {
                jsObject.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                jsObject.put("deviceid", deviceid);
            }
            // The fixed code passed here differs from the one used for the sign of the sibling
            // exchange requests, so the derived key is specific to this request.
            jsObject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform,"131"));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("64", jsObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cast is safe because the map was created as a HashMap; after a JSONException it may
        // lack the method entry.
        return (HashMap<String, String>) map;
    }
}
