/*
 * Builds the request map for a user's play-record query. getMap puts userid and p, with the
 * inherited BaseRequest values, into a JSONObject. It adds a key from
 * VideoJNIUtil.requestUYITVMethod with code "202" and stores the output of
 * HttpPostContentUtil.sendJSONData under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPlayRecordRq extends BaseRequest {

    public  String userid;
    public  String   p;

    public GetPlayRecordRq( ){

    }

    public HashMap<String,String> getMap()
    {
        HashMap<String,String> map =  new HashMap<String,String>();
        JSONObject jobj=new JSONObject();
        try
        {
            jobj.put("userid",userid);
            jobj.put("p",p);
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

            // The last argument differs per request: "202" here and "203" in GetPlayRecordTwoRq. A
            // new request class needs its own code.
            jobj.put("key",VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "202"));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("97", jobj));
        }catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }


}
