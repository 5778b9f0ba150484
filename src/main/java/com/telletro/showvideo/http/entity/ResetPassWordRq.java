/*
 * Builds the password reset request. getMap puts userid, the verification code validatekey,
 * newpass and the shared BaseRequest fields into a JSONObject, then adds a key from
 * VideoJNIUtil.resetPassWord. It sends the JSON through HttpPostContentUtil.sendJSONData with code
 * "46" and returns a HashMap whose only entry, "method", holds that result.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPassWordRq extends BaseRequest {
    public String userid;  //说明：修改密码请求，用户ID

    public String validatekey; //说明：修改密码请求，用户验证码
    //说明：修改密码请求，用户新密码
    public String newpass;

    public HashMap<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userid);
            jsonObject.put("validatekey", validatekey);
            jsonObject.put("newpass", newpass);


            //添加公共property
            jsonObject.put("version",version);
            jsonObject.put("channelID",channelID);
            setCommonParam(jsonObject);
            jsonObject.put("platform",platform);
            jsonObject.put("e_roomid",e_roomid);
            if (!TextUtils.isEmpty(apptype)){
                jsonObject.put("apptype",apptype);}
            if (!TextUtils.isEmpty(deviceid)){
                jsonObject.put("deviceid",deviceid);
            }
            // The key is computed from userid, validatekey, newpass, version, channelID and
            // platform, so all of them must be set before getMap runs for the key to match the
            // sent fields.
            jsonObject.put("key", VideoJNIUtil.resetPassWord(userid,validatekey,newpass,version, channelID,platform));
            String result = HttpPostContentUtil.getInstance().sendJSONData("46", jsonObject);
            map.put("method", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }
}
