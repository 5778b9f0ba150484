/*
 * Builds the request for an identity submission. getMap packs the user and certificate fields,
 * together with the common request parameters, into a JSON object and adds a key computed by
 * VideoJNIUtil from the fixed string "208". It then hands the JSON to HttpPostContentUtil with
 * code "97", and the result becomes the single map entry under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentityRq extends BaseRequest {

    public String              userid;
    public String              cert_name;
    public String              cert_no;
    public String              type;

    public ArrayList<String> filePaths = new ArrayList<>();

    public HashMap<String, String> getMap() {
        Map<String, String> requestDataMap = new HashMap<>();
        JSONObject       jsonObject          = new JSONObject();
        // Android's JSONObject.put removes the name when the value is null, so unset fields are
        // simply absent from the JSON.
        try {
            jsonObject.put("userid", userid);
            jsonObject.put("cert_name", cert_name);
            jsonObject.put("cert_no", cert_no);
            jsonObject.put("type", type);
            jsonObject.put("version", version);
            jsonObject.put("channelID", channelID);
            setCommonParam(jsonObject);
            jsonObject.put("platform", platform);
            jsonObject.put("e_roomid", e_roomid);
            // apptype and deviceid are added only when non-empty; TextUtils.isEmpty treats null
            // and "" alike.
            if ( !TextUtils.isEmpty(apptype) ) {
                jsonObject.put("apptype", apptype);
            }
            if ( !TextUtils.isEmpty(deviceid) ) {
                jsonObject.put("deviceid", deviceid);
            }
            jsonObject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "208"));
            requestDataMap.put("method", HttpPostContentUtil.getInstance().sendJSONData("97", jsonObject));
        } catch ( JSONException e ) {
            e.printStackTrace();
        }
        return (HashMap<String, String>) requestDataMap;
    }
}
