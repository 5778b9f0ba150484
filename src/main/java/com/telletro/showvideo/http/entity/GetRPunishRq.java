/*
 * Builds the POST body for a punish request. It fills a JSONObject from userid, p and the
 * inherited common fields, adds a natively computed "key", and puts the sendJSONData result under
 * "method". It then hands that map to the inherited getPostBody to get the okhttp RequestBody.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRPunishRq extends BaseRequest{
    public String userid;
    public String p;

    public RequestBody getParams(){
        JSONObject jsonObject = new JSONObject();
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            jsonObject.put("userid", userid);
            jsonObject.put("p", p);
            jsonObject.put("version", version);
            jsonObject.put("channelID", channelID);

            // The puts after this call overwrite any value setCommonParam may have stored under
            // the same names, because JSONObject.put replaces an existing mapping.
            super.setCommonParam(jsonObject);
            jsonObject.put("platform", platform);
            jsonObject.put("e_roomid", e_roomid);
            if (!TextUtils.isEmpty(apptype)) {
                jsonObject.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                jsonObject.put("deviceid", deviceid);
            }


            // The key is computed from userid, version, channelID and platform with the literal
            // "219". The field p is not passed to it.
            jsonObject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "219"));

            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", jsonObject));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When a JSONException cut the try short, the map passed to getPostBody has no "method"
        // entry.
        return super.getPostBody(map);
    }
}
