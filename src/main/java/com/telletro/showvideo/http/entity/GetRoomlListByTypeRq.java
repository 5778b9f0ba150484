/*
 * Builds the request for a room list filtered by type, page, levels, age, address, location and
 * two flags, in two forms. getParams wraps the result in an OkHttp RequestBody through
 * getPostBody, while getMap returns the raw form map. Both put the same fields in the same order
 * into a JSON object, add a VideoJNIUtil key made with the literal "152", and wrap the object with
 * HttpPostContentUtil under code "77" as the single "method" entry. Because the two bodies are
 * duplicated, a field added to one must also be added to the other, or the two forms will differ.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 获取频道请求
 */


public class GetRoomlListByTypeRq extends BaseRequest {
    /**
     * When userid is left at its default, both the JSON and the key use "-1". Every other field
     * starts null, and JSONObject.put drops null values, so an unset filter such as lat is left
     * out of the request.
     */
    public String userid = "-1", page, type, richeslevel, age, address,
            talentlevel, experiencelevel, lng, lat, isFCharge, ischeckbday;

    /**
     * Passes the map to getPostBody from BaseRequest. If a JSONException interrupts the try block,
     * getPostBody receives an empty map.
     */
    public RequestBody getParams() {
        JSONObject paramArray = new JSONObject();
        HashMap<String, String> map = new HashMap<>();
        try {
            paramArray.put("userid", userid);
            paramArray.put("page", page);
            paramArray.put("type", type);
            paramArray.put("richeslevel", richeslevel);
            paramArray.put("age", age);
            paramArray.put("address", address);
            paramArray.put("talentlevel", talentlevel);
            paramArray.put("experiencelevel", experiencelevel);
            paramArray.put("lng", lng);
            paramArray.put("lat", lat);
            paramArray.put("isFCharge", isFCharge);
            paramArray.put("ischeckbday", ischeckbday);
            paramArray.put("channelID", channelID);
            setCommonParam(paramArray);
            paramArray.put("version", version);
            paramArray.put("platform", platform);
            paramArray.put("e_roomid",e_roomid);
            if (!TextUtils.isEmpty(apptype)) {
                paramArray.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                paramArray.put("deviceid", deviceid);
            }
            // The key uses only userid, version, channelID, platform and the literal. For example,
            // changing page from "1" to "2" leaves the key unchanged, while changing userid
            // changes it.
            paramArray.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "152"));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("77", paramArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getPostBody(map);
    }

    /**
     * Produces the same content as getParams but returns the map. The cast at the end always
     * succeeds because map is created as a HashMap.
     */
    public HashMap<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject paramArray = new JSONObject();
        try {
            paramArray.put("userid", userid);
            paramArray.put("page", page);
            paramArray.put("type", type);
            paramArray.put("richeslevel", richeslevel);
            paramArray.put("age", age);
            paramArray.put("address", address);
            paramArray.put("talentlevel", talentlevel);
            paramArray.put("experiencelevel", experiencelevel);
            paramArray.put("lng", lng);
            paramArray.put("lat", lat);
            paramArray.put("isFCharge", isFCharge);
            paramArray.put("ischeckbday", ischeckbday);
            paramArray.put("channelID", channelID);
            setCommonParam(paramArray);
            paramArray.put("version", version);
            paramArray.put("platform", platform);
            paramArray.put("e_roomid",e_roomid);
            if (!TextUtils.isEmpty(apptype)) {
                paramArray.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                paramArray.put("deviceid", deviceid);
            }
            paramArray.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "152"));
            map.put("method", HttpPostContentUtil.getInstance().
                    sendJSONData("77", paramArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }
}
