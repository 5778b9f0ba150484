/*
 * Builds the form body for the account removal call. getParams puts userid, p, devicetoken, sign
 * and the shared BaseRequest fields into a JSONObject, then adds a key from
 * VideoJNIUtil.requestUYITVMethod. It sends the JSON through HttpPostContentUtil.sendJSONData with
 * code "90" and wraps the result as the "method" entry for getPostBody.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveSaveAccountRq extends BaseRequest {

    public String userid; // 说明：用户ID
    public String p; // 说明：是用户自己使用手机号，请填写手机号，其他人填写0，如果是在app中填写0
    public String devicetoken; // 说明：devicetoken
    public String sign; // 服务器验证加密数据
    public String key; // 服务器验证加密数据
    public String deviceid;

    public RequestBody getParams() {
        JSONObject jsonObject = new JSONObject();
        HashMap<String, String> map = new HashMap<String, String>();
        try {

            jsonObject.put("userid", userid);
            jsonObject.put("p", p);
            jsonObject.put("devicetoken", devicetoken);
            jsonObject.put("sign", sign);
            //添加公共property
            jsonObject.put("version",version);
            jsonObject.put("channelID",channelID);
            setCommonParam(jsonObject);
            jsonObject.put("platform",platform);
            jsonObject.put("e_roomid",e_roomid);
            // Unlike the other requests here, apptype and deviceid are put without an emptiness
            // check: a null value drops the name from the Android JSONObject, but an empty string
            // is sent as "".
            jsonObject.put("apptype",apptype);
            jsonObject.put("deviceid",deviceid);

            jsonObject.put("key",VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "230"));
            String result = HttpPostContentUtil.getInstance().sendJSONData(
                    "90", jsonObject);
            map.put("method", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getPostBody(map);
    }
}
