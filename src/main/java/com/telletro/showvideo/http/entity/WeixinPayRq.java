/*
 * Builds the form map for a payment request. getMap writes userid, friendid, paytype, account,
 * carid, phoneinfo and inherited common values into a JSONObject and adds a key from
 * VideoJNIUtil.weixinPay. It returns the sendJSONData encoding, made with the code "94", as the
 * single "method" entry, or an empty map if a JSONException is raised.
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
 * 请求微信支付
 */
public class WeixinPayRq extends BaseRequest {

    public String userid; //用户id

    /**
     * Starts as "5" and is sent unchanged unless a caller sets another value before getMap.
     */
    public String paytype = "5"; // 支付类型

    public String friendid;

    public String carid;

    public String account;

    public String key;

    public String phoneinfo; //手机信息

    public HashMap<String, String> getMap() {

        Map<String, String> m = new HashMap<String, String>();

        JSONObject jsonRq = new JSONObject();

        try {

			jsonRq.put("userid", userid);
			jsonRq.put("friendid", friendid);
			jsonRq.put("paytype", paytype);
			jsonRq.put("account", account);

			jsonRq.put("carid", carid);

			jsonRq.put("version", version);
			jsonRq.put("channelID", channelID);

			setCommonParam(jsonRq);

			jsonRq.put("platform", platform);
			jsonRq.put("e_roomid", e_roomid);

			jsonRq.put("phoneinfo", phoneinfo);

			if(!TextUtils.isEmpty(apptype)){
				jsonRq.put("apptype", apptype);
			}

			if(!TextUtils.isEmpty(deviceid)){
				jsonRq.put("deviceid", deviceid);
			}

			// Only userid, version, channelID and platform are passed in to compute the key, so
			// account or carid can change without changing these inputs.
			jsonRq.put(
					"key",
					VideoJNIUtil.weixinPay(userid,
							version, channelID, platform));

			m.put("method", HttpPostContentUtil.getInstance().sendJSONData("94",
					jsonRq));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return (HashMap<String, String>) m;
    }
}
