package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 7.40发布聊天气泡消息
 path = "/api/36.aspx";
 {
 userid 否 用户id
 reciveid 否 接收气泡id
 count 是 气泡获赠数量
 time 是 系统时间
 x 是 x坐标系
 y 是 y坐标系
 phoneinfo 是 手机品牌
 isPSpirit 是 是否以尊享身份发言 0-不是尊享 1-是尊享
 pjson 是 气泡广播json
 deviceid 是 设备ID
 experiencelevel 是 ⽤用户等级
 pbrand 是 气泡品牌
 version 否 接口版本号
 channelID 是 手机版本
 }
 */
public class SendBalloonRq extends BaseRequest {
    /**
     * Chat-bubble request. deviceid is put unconditionally with the other fields and again below
     * only when non-empty. The later put overwrites the same key with the same value.
     */
    public String userid;
    public String reciveid;
    public String count;
    public String time;
    public String x;
    public String y;
    public String phoneinfo;
    public String isPSpirit;
    public String pjson;
    public String deviceid;
    public String experiencelevel;
    public String pbrand;
    public HashMap<String, String> getMap() {

        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userid);
            jsonObject.put("reciveid", reciveid);
            jsonObject.put("count", count);
            jsonObject.put("time", time);
            jsonObject.put("x", x);
            jsonObject.put("y", y);
            jsonObject.put("phoneinfo", phoneinfo);
            jsonObject.put("isPSpirit", isPSpirit);
            jsonObject.put("pjson", pjson);
            jsonObject.put("deviceid", deviceid);
            jsonObject.put("experiencelevel", experiencelevel);
            jsonObject.put("pbrand", pbrand);

            jsonObject.put("version", version);
            jsonObject.put("channelID", channelID);
            setCommonParam(jsonObject);
            jsonObject.put("platform", platform);
            jsonObject.put("e_roomid", e_roomid);
            if (!TextUtils.isEmpty(apptype))
                jsonObject.put("apptype", apptype);
            if (!TextUtils.isEmpty(deviceid))
                jsonObject.put("deviceid", deviceid);
            // The key comes from a dedicated native helper over userid, version, channelID and
            // platform. The payload goes to the "36" endpoint.
            String key = VideoJNIUtil.requestSendBalloon(userid, version,
                    channelID, platform);
            jsonObject.put("key", key);
            String method = HttpPostContentUtil.getInstance().sendJSONData("36",
                    jsonObject);
            map.put("method", method);
        } catch (JSONException e) {
            // On failure the returned map is empty.
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }
}
