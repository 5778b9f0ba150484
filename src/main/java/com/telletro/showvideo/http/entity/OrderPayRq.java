/*
 * Builds the form map for a pay order request. User, friend, pay type, account and car id go into
 * a JSON object together with shared fields from BaseRequest. A key from
 * VideoJNIUtil.getOrderPayDataInfo is added, and the object is passed to
 * HttpPostContentUtil.sendJSONData. The string that call returns becomes the only map entry,
 * stored under "method".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayRq extends BaseRequest{

    public String userid;
    public String friendid;
    public String paytype;
    public String account;
    public String carid;

    /**手机信息*/
    public String phoneinfo;


    public HashMap<String, String> getMap() {

        HashMap<String, String> mapMethod = new HashMap<String, String>();

        JSONObject mJSONObject = new JSONObject();
        try {
            // With org.json, put with a null value removes the name, so unset fields are simply
            // missing from the JSON rather than sent as null.
            mJSONObject.put("userid", userid);
            mJSONObject.put("friendid", friendid);
            mJSONObject.put("paytype", paytype);
            mJSONObject.put("account", account);
            mJSONObject.put("carid", carid);

            mJSONObject.put("version", version);
            mJSONObject.put("channelID", channelID);

            // Runs after version and channelID are put and before platform and e_roomid. Because
            // put replaces an existing name, a later put of the same key overrides whatever
            // setCommonParam set.
            setCommonParam(mJSONObject);

            mJSONObject.put("platform", platform);
            mJSONObject.put("e_roomid", e_roomid);

            mJSONObject.put("phoneinfo", phoneinfo);
            if (!TextUtils.isEmpty(apptype)) {
                mJSONObject.put("apptype", apptype);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                mJSONObject.put("deviceid", deviceid);
            }
            // The key is derived from userid, friendid, paytype and account only; carid and
            // phoneinfo do not enter it.
            String key = VideoJNIUtil.getOrderPayDataInfo(userid, friendid, paytype, account);
            mJSONObject.put("key", key);
            String data = HttpPostContentUtil.getInstance().sendJSONData("27", mJSONObject);
            mapMethod.put("method", data);

        } catch (JSONException e) {
            // On a JSON error the exception is only printed. The method then returns the map
            // without a "method" entry, which is an empty map because that put is the last step.
            e.printStackTrace();
        }
        return mapMethod;
    }
}
