/*
 * Builds the form map for a car request. User, friend, car id and type go into a JSON object with
 * the shared BaseRequest fields, plus a key from VideoJNIUtil.requestUYITVMethod. The object is
 * sent through HttpPostContentUtil.sendJSONData, and the string it returns is stored under
 * "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkCarInRoomRq extends BaseRequest{

    public String userid;
    public String friendid;
    public String carid;
	public String type;
	
    public HashMap<String, String> getMap() {

        HashMap<String, String> mapMethod = new HashMap<String, String>();

        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("userid", userid);
            mJSONObject.put("friendid", friendid);
            mJSONObject.put("carid", carid);
            // Null values are dropped by org.json's put, so an unset type is simply absent.
            mJSONObject.put("type", type);

            mJSONObject.put("version", version);
            mJSONObject.put("channelID", channelID);

            // Runs between the version and platform puts; any name it sets can be overwritten by
            // the later puts of the same name.
            setCommonParam(mJSONObject);

            mJSONObject.put("platform", platform);
            mJSONObject.put("e_roomid", e_roomid);

            if (!TextUtils.isEmpty(apptype)) {
                mJSONObject.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                mJSONObject.put("deviceid", deviceid);
            }
            // The key uses only userid, version, channelID, platform and the literal "192"; carid
            // and type do not enter it.
            String key = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "192");
            mJSONObject.put("key", key);
            String data = HttpPostContentUtil.getInstance().sendJSONData("27", mJSONObject);
            mapMethod.put("method", data);

        } catch (JSONException e) {
            // On a JSON error the exception is only printed and an empty map is returned, because
            // the "method" put is the last step.
            e.printStackTrace();
        }
        return mapMethod;
    }
}
