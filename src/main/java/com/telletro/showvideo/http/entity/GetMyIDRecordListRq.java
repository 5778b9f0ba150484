/*
 * Builds the POST parameters for a paged record list request. userid, page and the inherited
 * BaseRequest fields form a JSON object. That object, with a VideoJNIUtil key, is passed to
 * HttpPostContentUtil to produce the "method" value of the returned map.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyIDRecordListRq extends BaseRequest{
    public String userid;
    public String page;

    public HashMap<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("userid", userid);
            mJsonObject.put("page", page);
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
            // The key takes userid, version, channelID, platform and the literal "120", but not
            // page, so a different page sends the same key.
            mJsonObject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "120"));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("55", mJsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }
}
