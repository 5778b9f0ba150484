/*
 * Builds the form map for sending a broadcast. getMap writes userid, the p field, type, content
 * and roomid plus inherited common values into a JSONObject and adds a key from VideoJNIUtil. It
 * stores the sendJSONData encoding, produced with the code "52", as the map's "method" entry. If a
 * JSONException is raised, it is printed and the map comes back empty.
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
 * 发送广播请求
 */
public class ValidateSendBroadcastRq extends BaseRequest {

    public String userid;
    // 广播类型
    public String type;
    // 广播内容
    public String content;
    // 密码
    public String p;

    // 房间ID
    public String roomid;
    public HashMap<String, String> getMap() {

        Map<String, String> m = new HashMap<String, String>();

        JSONObject jsonRq = new JSONObject();

        try {

			jsonRq.put("userid", userid);
			jsonRq.put("p", p);// 密码
			jsonRq.put("type", type);// 广播类型
			jsonRq.put("content", content);// 广播内容
			jsonRq.put("roomid", roomid);// 房间ID

			jsonRq.put("version", version);
			jsonRq.put("channelID", channelID);

			// platform and e_roomid are put after this call, so they replace any same-named key it
			// wrote.
			setCommonParam(jsonRq);

			jsonRq.put("platform", platform);
			jsonRq.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype)){
				jsonRq.put("apptype", apptype);
			}

			if(!TextUtils.isEmpty(deviceid)){
				jsonRq.put("deviceid", deviceid);
			}


			// Only userid, type, version, channelID and platform are passed in to compute the key;
			// content, p and roomid are sent in the JSON but not passed to it.
			jsonRq.put("key", VideoJNIUtil.validateSendBroadcast(userid, type, version, channelID, platform));

			m.put("method", HttpPostContentUtil.getInstance().sendJSONData("52",
					jsonRq));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return (HashMap<String, String>) m;
    }
}
