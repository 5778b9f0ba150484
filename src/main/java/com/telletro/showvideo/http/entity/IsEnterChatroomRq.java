/*
 * Builds the form parameters for entering a chat room. User, room, role, stealth, entry type and
 * device values, plus the inherited common values, go into JSON, and a key computed natively from
 * userid and roomid alone is added. HttpPostContentUtil encodes the object with the literal "34"
 * into the single "method" entry of the returned map.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IsEnterChatroomRq extends BaseRequest {
	public String userid;//用户id
	public String roomid;// 房间id
	public String richeslevel;//财产等级

	public String role;//角色类型
	public String isonstealth;//是否隐身
	/**
	 * Unless a caller overrides it, "-1" is what gets sent as type.
	 */
	public String type = "-1";//进入聊天类型( -1:第一次 1：房间聊天室 2：私人聊天  3: 群聊天 )
	public String mposition;//是否麦序
	public String entertype;// 进入类型:1-点击 0-滑动
	public String common;//查询有没有通用房间聊天室
	public String deviceid;
	public String conntype;// 登录方式 0:手机 1：第三方
	public String devicetoken;// ios推送用得到的

	/**
	 * On JSONException the stack trace is printed and the map is returned without "method".
	 */
	public HashMap<String, String>  getMap() {
		Map<String,String> map=new HashMap<String,String>();
		JSONObject object = new JSONObject();
		try {
			object.put("userid", userid);
			object.put("roomid", roomid); 
			object.put("richeslevel", richeslevel);
			object.put("role", role);
			object.put("isonstealth", isonstealth);
			object.put("version", version);
			object.put("channelID", channelID);
			this.setCommonParam(object);
			object.put("platform", platform);
			object.put("e_roomid", e_roomid);
			object.put("type", type);
			object.put("mposition", mposition);
			object.put("entertype", entertype);	
			object.put("common", common);	
			object.put("deviceid", deviceid);	
			object.put("conntype",conntype);	
			if (!TextUtils.isEmpty(apptype)) {
				object.put("apptype", apptype);
			}
			// deviceid was already put above without a check, so this put only replaces that entry
			// with the same value.
			if (!TextUtils.isEmpty(deviceid)) {
				object.put("deviceid", deviceid);
			}
			object.put("devicetoken", devicetoken);	
			// The key depends only on userid and roomid, so changing any other field leaves it
			// unchanged.
			object.put("key", VideoJNIUtil.getIsEnterChatroom(userid, roomid));

			String method = HttpPostContentUtil.getInstance().sendJSONData("34",
					object);
			map.put("method", method); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}

}
