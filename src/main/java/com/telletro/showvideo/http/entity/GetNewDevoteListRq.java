/*
 * Builds the POST parameters for a devote list request scoped to a user, a room and a type. These
 * values plus the inherited BaseRequest fields go into JSON and get a VideoJNIUtil key.
 * HttpPostContentUtil then packs them into the returned map's "method" entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewDevoteListRq extends BaseRequest{
    public String userid;
    public String roomid;
    public String type;

    public HashMap<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("userid", userid);
            // roomid and e_roomid are separate keys; both are sent.
            mJsonObject.put("roomid",roomid);
            mJsonObject.put("type",type);
            mJsonObject.put("version", version);
            mJsonObject.put("channelID", channelID);
            setCommonParam(mJsonObject);
            mJsonObject.put("platform", platform);
            mJsonObject.put("e_roomid",e_roomid);
            if(!TextUtils.isEmpty(apptype)){
                mJsonObject.put("apptype",apptype);
            }
            if(!TextUtils.isEmpty(deviceid)){
                mJsonObject.put("deviceid",deviceid);
            }
            // Here the key inputs include roomid and type along with userid, version, channelID
            // and platform, so changing room or type changes the key.
            mJsonObject.put("key", VideoJNIUtil.getNewDevoteList(userid, roomid, type, version, channelID, platform));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("55", mJsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }
}
