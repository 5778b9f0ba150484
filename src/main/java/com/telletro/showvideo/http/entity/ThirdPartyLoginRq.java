/*
 * Builds the form map for a third-party account login. The openid, type, profile, device and
 * notification fields go into a JSONObject, along with the inherited version, channel, platform
 * and room values and regsign. A key from VideoJNIUtil.thirdPartyLoginRq(openid, version,
 * channelID, platform) is added. HttpPostContentUtil.sendJSONData with "62" then turns the object
 * into the string stored under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyLoginRq extends BaseRequest{
    public String openid;
    public String type;
    /**
     * Defaults to "-1", so the request carries regsign unless a caller sets it to null, which
     * drops the key.
     */
    public String regsign = "-1";
    public String username;
    public String headiconurl;
    public String sex;
    public String age;
    public String unionid;
    public String address;
    public String imsi;
    public String imei;
    public String pbrand;
    public String deviceid;
    public String isnotify;
    public String devicetoken;
    public String roomid;
    public String notifytype;

    public HashMap<String, String> getMap() {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("openid", openid);
            jsonObject.put("type", type);
            jsonObject.put("username", username);
            jsonObject.put("headiconurl", headiconurl);
            jsonObject.put("sex", sex);
            jsonObject.put("age", age);
            jsonObject.put("unionid", unionid);
            jsonObject.put("address", address);
            jsonObject.put("imsi", imsi);
            jsonObject.put("imei", imei);
            jsonObject.put("pbrand", pbrand);
            jsonObject.put("deviceid", deviceid);
            jsonObject.put("version", version);
            jsonObject.put("channelID", channelID);
            setCommonParam(jsonObject);
            jsonObject.put("platform", platform);
            jsonObject.put("e_roomid", e_roomid);
            jsonObject.put("roomid", roomid);
            jsonObject.put("isnotify", isnotify);
            jsonObject.put("devicetoken",devicetoken);
            jsonObject.put("regsign",regsign);
            if (!TextUtils.isEmpty(apptype)) {
                jsonObject.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                jsonObject.put("deviceid", deviceid);
            }
            // notifytype is put unconditionally, so a null value leaves the key out rather than
            // sending an empty entry.
            jsonObject.put("notifytype", notifytype);
            // The key's first argument is openid, so changing openid after this point would leave
            // the key and the sent openid out of step.
            String mParams = VideoJNIUtil.thirdPartyLoginRq(openid, version, channelID, platform);
            jsonObject.put("key",mParams);
            String strp = HttpPostContentUtil.getInstance().sendJSONData("62",jsonObject);
            params.put("method", strp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned even when a put threw, in which case "method" is absent.
        return (HashMap<String, String>)params;
    }
}
