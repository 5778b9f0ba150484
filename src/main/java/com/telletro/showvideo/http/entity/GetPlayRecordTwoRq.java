/*
 * Builds the request map for the second play-record query. getMap puts userid, p and sign, with
 * the inherited BaseRequest values, into a JSONObject. It adds a key from
 * VideoJNIUtil.requestUYITVMethod with code "203" and stores the output of
 * HttpPostContentUtil.sendJSONData under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPlayRecordTwoRq extends BaseRequest {


    public  String userid;
    public String   p;
    public String   sign;

    public GetPlayRecordTwoRq( ){

    }


    public HashMap<String,String> getMap()
    {
        HashMap<String,String> map =  new HashMap<String,String>();
        JSONObject jobj=new JSONObject();
        try
        {
            jobj.put("userid",userid);
            jobj.put("p",p);
            // sign is sent as given. If it is null, JSONObject.put removes the key, so the JSON
            // has no "sign" entry.
            jobj.put("sign",sign);  
            jobj.put("version",version);
            jobj.put("channelID",channelID);

            setCommonParam(jobj);
            jobj.put("platform",platform);
            jobj.put("e_roomid",e_roomid);

            if(!TextUtils.isEmpty(apptype)) {
                jobj.put("apptype", apptype);
            }
            if(!TextUtils.isEmpty(deviceid)) {
                jobj.put("deviceid", deviceid);
            }

            // The key depends on userid, version, channelID and platform, so all four must be set
            // before getMap is called.
            jobj.put("key",VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "203"));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("97", jobj));
        }catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }


}
