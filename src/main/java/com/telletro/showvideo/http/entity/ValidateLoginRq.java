/*
 * Builds the form map for the login call. getMap copies the credential, device and room fields
 * plus the inherited common values into a JSONObject and adds a key computed by VideoJNIUtil. It
 * then passes the JSON to HttpPostContentUtil.sendJSONData with the code "46" and returns the
 * result as the map's single "method" entry. Fields are read when getMap runs, so set them all
 * first.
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
 * 登录请求
 */
public class ValidateLoginRq extends BaseRequest {

    public String userid;


    public String password;

    public String deviceid;

    public String imei;

    public String imsi;

    public String pbrand; // 手机品牌

    public String etype;

	public String phoneinfo; //手机信息

	public String roomid;

	public String notifytype;

	public String conntype;

	public String devicetoken;

	public String isnotify;

	public String pnames;

	public String entertype;

    public HashMap<String, String> getMap() {

        Map<String, String> m = new HashMap<String, String>();

        JSONObject jsonRq = new JSONObject();

        try {

			// With Android's JSONObject, putting a null value removes the key, so a field left
			// unset is absent from the JSON rather than sent as null.
			jsonRq.put("userid", userid);
			jsonRq.put("password", password);
			jsonRq.put("deviceid", deviceid);
			jsonRq.put("imei", imei);
			jsonRq.put("imsi", imsi);
			jsonRq.put("pbrand", pbrand);
			jsonRq.put("etype", etype);

			jsonRq.put("version", version);
			jsonRq.put("channelID", channelID);

			// version and channelID go in before setCommonParam, and platform and e_roomid after
			// it; put replaces a same-named key, so the later value wins.
			setCommonParam(jsonRq);

			jsonRq.put("platform", platform);
			jsonRq.put("e_roomid", e_roomid);

			jsonRq.put("phoneinfo", phoneinfo);

			jsonRq.put("roomid", roomid);
			jsonRq.put("entertype", entertype);

			jsonRq.put("pnames", pnames);
			jsonRq.put("isnotify", isnotify);
			jsonRq.put("devicetoken", devicetoken);
			jsonRq.put("conntype", conntype);
			jsonRq.put("notifytype", notifytype);
			if(!TextUtils.isEmpty(apptype)){
				jsonRq.put("apptype", apptype);
			}

			if(!TextUtils.isEmpty(deviceid)){
				jsonRq.put("deviceid", deviceid);
			}

            // Only userid, password, deviceid, imei, imsi, version, channelID and platform are
            // passed in to compute the key.
            jsonRq.put(
					"key",
					VideoJNIUtil.validateLoginRq(userid, password, deviceid, imei, imsi,
							version, channelID, platform));

			m.put("method", HttpPostContentUtil.getInstance().sendJSONData("46",
					jsonRq));

        } catch (JSONException e) {
            // The exception is only printed, so the caller gets an empty map with no "method"
            // entry.
            e.printStackTrace();
        }

        return (HashMap<String, String>) m;
    }
}
