/*
 * Builds the post parameters for a game-coin exchange. getMap puts userid, type, count and the
 * inherited client fields into a JSON object. It then adds a key computed natively from six of
 * those values, and wraps the object with sendJSONData under the code "51" as the map's single
 * method entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCoinChangeRq extends BaseRequest {

	public String userid;
	public String type;
	// 充值金额或者游戏币数
	public String count; 

	@Override
	public HashMap<String, String> getMap() {
		Map<String, String> mapa = new HashMap<String, String>();
		JSONObject obj = new JSONObject();
		try {
			obj.put("userid", userid);
			obj.put("type", type);
			obj.put("count", count);
			obj.put("version", version);
			obj.put("channelID", channelID);
			setCommonParam(obj);
			obj.put("platform", platform);

			obj.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				obj.put("apptype", apptype);
			}
			if (!TextUtils.isEmpty(deviceid)) {
				obj.put("deviceid", deviceid);
			}

			// The key is derived from the same userid, type, count, version, channelID and
			// platform put above, so those values must be final before this call.
			String temp = VideoJNIUtil.gameCoinChange(userid, type, count, version, channelID, platform);
			obj.put("key", temp);

			mapa.put("method", HttpPostContentUtil.getInstance().sendJSONData("51", obj));

		} catch (JSONException e) {
			// If a put throws, the trace is printed and the map is returned without a method
			// entry.
			e.printStackTrace();
		}
		return (HashMap<String, String>) mapa;
	}
}
