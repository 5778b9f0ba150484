/*
 * Builds the request that removes a phone binding. getMap puts userid, the phone number p and the
 * shared BaseRequest fields into a JSONObject, then adds a key from
 * VideoJNIUtil.removePhoneBindingRq over userid, version, channelID and platform. It sends the
 * JSON through HttpPostContentUtil.sendJSONData with code "37" and returns a map holding that
 * result under "method".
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
 * 修改手机号
 */

public class RemovePhoneBindingRq extends BaseRequest {

    public String userid;  //请求注销手机绑定业务用户ID
    public String p; // 用户的手机号

    public HashMap<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userid);
            jsonObject.put("p", p);
            //添加公共property
            jsonObject.put("version",version);
            jsonObject.put("channelID",channelID);
            setCommonParam(jsonObject);
            jsonObject.put("platform",platform);
            jsonObject.put("e_roomid",e_roomid);
            // apptype and deviceid are only added when non-empty, so a null or "" value leaves the
            // name out of the JSON.
            if (!TextUtils.isEmpty(apptype)){
                jsonObject.put("apptype",apptype);}
            if (!TextUtils.isEmpty(deviceid)){
                jsonObject.put("deviceid",deviceid);
            }
            jsonObject.put("key", VideoJNIUtil.removePhoneBindingRq(userid, version, channelID, platform));
            String result = HttpPostContentUtil.getInstance().sendJSONData("37", jsonObject);

            map.put("method", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }
}
