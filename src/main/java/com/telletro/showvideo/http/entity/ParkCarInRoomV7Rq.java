/*
 * Builds the form map for a car request with a position, in the same way as ParkCarInRoomRq. The
 * fields, including position, and the shared BaseRequest fields go into JSON with a VideoJNIUtil
 * key. The object passes through HttpPostContentUtil.sendJSONData, whose returned string becomes
 * the "method" entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkCarInRoomV7Rq extends BaseRequest{

    public String userid;
    public String friendid;
    public String carid;
	public String type;
	public String position;

	
    public HashMap<String, String> getMap() {

        HashMap<String, String> mapMethod = new HashMap<String, String>();

        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("userid", userid);
            mJSONObject.put("friendid", friendid);
            mJSONObject.put("carid", carid);
            mJSONObject.put("type", type);
            // position is the only field this request adds over ParkCarInRoomRq; a null position
            // is omitted by org.json's put.
            mJSONObject.put("position", position);

            mJSONObject.put("version", version);
            mJSONObject.put("channelID", channelID);

            setCommonParam(mJSONObject);

            mJSONObject.put("platform", platform);
            mJSONObject.put("e_roomid", e_roomid);

            if (!TextUtils.isEmpty(apptype)) {
                mJSONObject.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                mJSONObject.put("deviceid", deviceid);
            }
            // The key is built from the same inputs and literal "192" as in ParkCarInRoomRq, so
            // position does not enter it.
            String key = VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "192");
            mJSONObject.put("key", key);
            String data = HttpPostContentUtil.getInstance().sendJSONData("27", mJSONObject);
            mapMethod.put("method", data);

        } catch (JSONException e) {
            // On a JSON error only the stack trace is printed and the map comes back empty,
            // because the "method" put is last.
            e.printStackTrace();
        }
        return mapMethod;
    }
}
