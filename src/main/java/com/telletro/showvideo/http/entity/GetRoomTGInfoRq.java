/*
 * Builds the form map for the room gift-total request. userid, roomid and the inherited
 * BaseRequest fields go into a JSON object, and a key from VideoJNIUtil.requestGetRoomTGInfo is
 * added. HttpPostContentUtil turns the object, tagged with code "25", into the one "method" entry
 * of the returned map.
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
 * Description: 获取房间礼物总数请求实体类
 */

public class GetRoomTGInfoRq extends BaseRequest{
    public String userid;
    public String roomid;

    public HashMap<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject paramArray = new JSONObject();
        try {
            paramArray.put("userid",userid);
            paramArray.put("roomid",roomid);
            paramArray.put("version",version);
            paramArray.put("channelID",channelID);
            setCommonParam(paramArray);
            paramArray.put("platform",platform);
            paramArray.put("e_roomid",e_roomid);
            if (!TextUtils.isEmpty(apptype)) {
                paramArray.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                paramArray.put("deviceid", deviceid);
            }
            // This key helper takes only userid, version, channelID and platform, with no literal
            // code, so roomid does not affect the key.
            paramArray.put("key", VideoJNIUtil.requestGetRoomTGInfo(userid,version,channelID,platform));
            map.put("method",HttpPostContentUtil.getInstance().sendJSONData("25",paramArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cast always succeeds because map is created as a HashMap. If a JSONException stops
        // the try block, the map comes back without a "method" entry.
        return (HashMap<String, String>) map;
    }
}
