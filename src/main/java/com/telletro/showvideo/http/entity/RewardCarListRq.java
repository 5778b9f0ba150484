/*
 * Builds the gift car list or reward request. getMap puts userid, price and carid with the shared
 * BaseRequest fields into a JSONObject, then adds a key from VideoJNIUtil.requestUYITVMethod. It
 * sends the JSON through HttpPostContentUtil.sendJSONData with code "25" and returns a HashMap
 * holding that result under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardCarListRq extends BaseRequest {
    public String userid;// 是	是数字	说明：请求用户打赏礼物结果，用户ID
    public String price;// 是 	是数字	说明：请求原因   0=请求礼物汽车列表 1=打赏礼物，这里默认为 1
    public String carid;// 是	是数字	说明：请求原因   其他值，结果为打赏的礼物ID

    public HashMap<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        try {
            //reqobj
            jsonObject.put("userid", userid);
            jsonObject.put("price", price);
            jsonObject.put("carid", carid);
            //common part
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
            // 公共加密项
            jsonObject.put("key",
                    VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "160"));

            // The key was computed only from userid, version, channelID, platform and the fixed
            // "160", so price and carid take no part in it.
            String result = HttpPostContentUtil.getInstance().sendJSONData(
                    "25", jsonObject);
            map.put("method", result);
        } catch (JSONException e) {
            // On JSONException the trace is printed and an empty map is returned.
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }
}
