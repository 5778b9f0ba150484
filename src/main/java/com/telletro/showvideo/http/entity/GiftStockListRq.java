/*
 * Builds request parameters for the gift-list call as a map. The JSON carries userid, friendid,
 * roomid and the BaseRequest values, and its key comes from VideoJNIUtil.removePhoneBindingRq.
 * sendJSONData("25") then produces the method entry.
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
 * @description:礼物列表(库存，商城)
 */
public class GiftStockListRq extends BaseRequest {



	public String userid;// 用户唯一值
	public String friendid;// 主播id
	public String roomid;

	public HashMap<String, String> getMap() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("friendid", friendid);
			json.put("roomid", roomid);
			json.put("version", version);
			json.put("channelID", channelID);

			setCommonParam(json);

			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				json.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				json.put("deviceid", deviceid);
			}

			// Unlike the other requests here, this key call takes no trailing literal argument,
			// only userid, version, channelID and platform.
			String keyString = VideoJNIUtil.removePhoneBindingRq(userid, version,
					channelID, platform);

			json.put("key", keyString);

			String method = HttpPostContentUtil.getInstance().sendJSONData("25",
					json);
			paramsMap.put("method", method);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The cast always holds because paramsMap was created as a HashMap.
		return (HashMap<String, String>) paramsMap;


	}

}
