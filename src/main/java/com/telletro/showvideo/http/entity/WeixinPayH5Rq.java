/*
 * Builds the form map for an H5 payment request. getMap puts userid, friendid, paytype, v, carid,
 * ip and inherited common values into a JSONObject and adds a key from
 * VideoJNIUtil.requestUYITVMethod. It returns the sendJSONData encoding, made with the code "99",
 * as the "method" entry. On a JSONException the map comes back empty.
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
 * 请求微信支付，H5
 */
public class WeixinPayH5Rq extends BaseRequest {

    public String userid; //用户id

    /**
     * Starts as "16"; getMap sends whatever value is set when it runs.
     */
    public String paytype = "16"; // 支付类型

    public String friendid;

    public String carid;

    public String v;

    public String key;

    public String ip;

    public HashMap<String, String> getMap() {

        Map<String, String> m = new HashMap<String, String>();

        JSONObject jsonRq = new JSONObject();

        try {

			jsonRq.put("userid", userid);
			jsonRq.put("friendid", friendid);
			jsonRq.put("paytype", paytype);
			jsonRq.put("v", v);

			jsonRq.put("carid", carid);

			jsonRq.put("version", version);
			jsonRq.put("channelID", channelID);

			setCommonParam(jsonRq);

			jsonRq.put("platform", platform);
			jsonRq.put("e_roomid", e_roomid);

			jsonRq.put("ip", ip);

			if(!TextUtils.isEmpty(apptype)){
				jsonRq.put("apptype", apptype);
			}

			if(!TextUtils.isEmpty(deviceid)){
				jsonRq.put("deviceid", deviceid);
			}

			// The key is computed from userid, version, channelID, platform and the fixed string
			// "209"; none of the other request fields are passed in.
			jsonRq.put(
					"key",
					VideoJNIUtil.requestUYITVMethod(userid,
							version, channelID, platform, "209"));

			m.put("method", HttpPostContentUtil.getInstance().sendJSONData("99",
					jsonRq));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return (HashMap<String, String>) m;
    }
}
