/*
 * Builds the form map for a paged record list. userid, page, sku and pcount plus the inherited
 * common values go into a JSONObject. A key from VideoJNIUtil.requestThisJRecordList(userid,
 * version, channelID, platform) is added, and sendJSONData with "62" yields the string stored
 * under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThisJRecordListRq extends BaseRequest {
    public String userid;
    public String page;
    public String sku;
    public String pcount;

    public HashMap<String, String> getMap() {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userid);
            jsonObject.put("page", page);
            jsonObject.put("sku", sku);
            jsonObject.put("pcount", pcount);
            jsonObject.put("version", version);
            jsonObject.put("channelID", channelID);
            setCommonParam(jsonObject);
            jsonObject.put("platform", platform);
            jsonObject.put("e_roomid", e_roomid);
            // apptype and deviceid are sent only when non-empty. page, sku and pcount are sent as
            // given, and a null one drops its key.
            if (!TextUtils.isEmpty(apptype)) {
                jsonObject.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                jsonObject.put("deviceid", deviceid);
            }
            String mParams = VideoJNIUtil.requestThisJRecordList(userid, version, channelID, platform);
            jsonObject.put("key", mParams);
            String strp = HttpPostContentUtil.getInstance().sendJSONData("62", jsonObject);
            params.put("method", strp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The map comes back even if a put failed, then without "method".
        return (HashMap<String, String>) params;
    }
}
