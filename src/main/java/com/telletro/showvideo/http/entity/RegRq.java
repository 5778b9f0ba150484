/*
 * Builds the registration request. getMap puts account, password, phone identity, sex and device
 * fields plus the shared BaseRequest fields into a JSONObject, then adds a key from
 * VideoJNIUtil.getRegInfo. It passes the JSON to HttpPostContentUtil.sendJSONData under the fixed
 * code "01" and returns a HashMap whose only entry, "method", holds that result.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegRq extends BaseRequest {
    // 说明：用户注册的账套名

    public String username;
    // 说明：用户登录密码
    public String userpass;
    // 说明：用户注册时手机的手机识别码
    public String imei;
    // 说明：用户注册时手机的手机卡识别码
    public String imsi;
    // 用户注册时手机品牌
    public String pbrand;
    // 性别，0 = 女；1 =男
    public String sex;
    public String deviceid; // 手机的唯一标志

    public HashMap<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("username", username);
            jsonObject.put("userpass", userpass);
            jsonObject.put("imei", imei);
            jsonObject.put("imsi", imsi);
            jsonObject.put("pbrand", pbrand);
            jsonObject.put("sex", sex);
            jsonObject.put("deviceid", deviceid);

            //添加公共property
            jsonObject.put("version",version);
            jsonObject.put("channelID",channelID);
            // Runs after version and channelID and before platform, e_roomid, apptype and
            // deviceid, so any later put to the same name replaces what it wrote.
            setCommonParam(jsonObject);
            jsonObject.put("platform",platform);
            jsonObject.put("e_roomid",e_roomid);
            if (!TextUtils.isEmpty(apptype)){
                jsonObject.put("apptype",apptype);}
            if (!TextUtils.isEmpty(deviceid)){
                jsonObject.put("deviceid",deviceid);
            }

            // The key is computed from username, userpass, imsi, sex, channelID and imei, so
            // changing any of these means calling getMap again.
            jsonObject.put(
                    "key",
                    VideoJNIUtil.getRegInfo(username, userpass,
                             imsi, sex, channelID, imei));
            String result = HttpPostContentUtil.getInstance().sendJSONData(
                    "01", jsonObject);
            map.put("method", result);

        } catch (JSONException e) {
            // On JSONException the trace is printed and the returned map has no "method" entry.
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }
}
