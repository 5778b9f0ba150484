/*
 * Builds the form map for a prop exchange request whose items are packed into the single pinfo
 * string. getMap copies the fields and the inherited common values into JSON and adds a key from
 * VideoJNIUtil. It stores the string from HttpPostContentUtil under "method" and returns the
 * HashMap for the caller to post.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangePropsV7Rq extends BaseRequest {
    public String userid;//用户id
    public String p;//密码
    /**
     * pinfo is passed through as one opaque string; its inner format is not built or checked here.
     */
    public String pinfo;//礼物信息
    public String isconfirm;//是否确认

    public HashMap<String, String> getMap(){
        Map<String ,String> map= new HashMap<>() ;
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("userid",userid);
            jsObject.put("p", p);
            jsObject.put("pinfo", pinfo);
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
            // The key is computed from userid, version, channelID and platform, which must be
            // final before this line.
            jsObject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform,"189"));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("64", jsObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The map was created as a HashMap, so this cast cannot fail; after a JSONException the
        // method entry may be missing.
        return (HashMap<String, String>) map;
    }
}
