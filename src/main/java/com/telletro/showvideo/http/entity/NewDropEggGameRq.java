/*
 * Builds the egg game request. getMap writes userid, p, roomid, type and count, plus the shared
 * BaseRequest values, into a JSON object and attaches a key from VideoJNIUtil. It then passes the
 * object to HttpPostContentUtil under code "57" and returns that call's output as the map's
 * "method" entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDropEggGameRq extends BaseRequest
{
	/**
	 * [{
        "userid": "105723",
        "p": "40000",      //多少个才华积分砸一次蛋
        "count": "30"    //砸蛋数
    }]
	 */
	
	 public String userid; //用户ID
     public String p; //多少个才华积分砸一次蛋
     public String count;//砸蛋数
     public String type; //游戏模式 类型          NSString    1:才华积分去砸蛋           2：金币去砸蛋
     public String roomid;//房间
	public HashMap<String, String> getMap()
	{
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try
		{
			json.put("userid", this.userid);
			json.put("p", this.p);
			json.put("roomid", this.roomid);
			json.put("type", type);
			json.put("count", this.count);
			json.put("version", version);
			json.put("channelID", channelID);
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype))
			{
				json.put("apptype", apptype);
			}

			if (!TextUtils.isEmpty(deviceid))
			{
				json.put("deviceid", deviceid);
			}
			// The key covers userid, roomid and type together with version, channelID and
			// platform, but not p or count.
			json.put("key", VideoJNIUtil.dropEggGame(userid,roomid,type,version,channelID,platform));
			String datap = HttpPostContentUtil.getInstance().sendJSONData("57", json);
			map.put("method", datap);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}

}
