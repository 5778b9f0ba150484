/*
 * Builds the guardian request. getMap copies userid, p, friendid, type, time, isdelete, iskeeppay,
 * guardianid and gconstellatory, plus the shared BaseRequest values, into one JSON object and
 * attaches a key from VideoJNIUtil. It then sends the object through HttpPostContentUtil under
 * code "78" and stores the returned string as the map's "method" entry.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenGuardianRq extends BaseRequest {

    /**
     * '{"p":"8", "userid":"1", "friendid":"1", "time":"1", "type":"6",
     * "gconstellatory":"1","key":"<key>"} （6，12，36，
     * 52等）
     */

	public String userid;// "用户ID", type=>"NSString"}
	public String p;//"多少倍蛋数", type=>"NSString"}
	public String friendid;//"守护的ID", type=>"NSString"}
	public String type;// "课程守护类型 6  12  36 52 等", type=>"NSString"}
	public String time;//"守护时间", type=>"NSString"}
	public String isdelete;//"是否是删除 0：是   1：不是", type=>"NSString"}
	public String iskeeppay;//"是否开启自动续费 0：不自动续费   1：设置自动续费", type=>"NSString"}
	public String guardianid;//"守护ID")          type=>"NSString"}
	public String gconstellatory;//"守护星座")          type=>"NSString"}
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", this.userid);
			json.put("p", this.p);
			json.put("friendid", this.friendid);
			json.put("type", this.type);
			json.put("time", this.time);
			// JSONObject.put removes the key when the value is null, so an unset isdelete,
			// iskeeppay or guardianid is simply absent from the JSON.
			json.put("isdelete", this.isdelete);
			json.put("iskeeppay", this.iskeeppay);
			json.put("guardianid", this.guardianid);
			json.put("gconstellatory", this.gconstellatory);
			json.put("version", version);
			json.put("channelID", channelID);
			// Puts made after this call replace any key of the same name that setCommonParam may
			// have set.
			setCommonParam(json);
			json.put("platform", platform);
			json.put("e_roomid", e_roomid);
			if (!TextUtils.isEmpty(apptype)) {
				json.put("apptype", apptype);
			}

			if (!TextUtils.isEmpty(deviceid)) {
				json.put("deviceid", deviceid);
			}
			// Only userid and type, together with version, channelID and platform, feed the key;
			// friendid, time and the other fields do not.
			json.put("key", VideoJNIUtil.openGuardianRq(userid,type,version,channelID,platform));

			String datap = HttpPostContentUtil.getInstance().sendJSONData("78",
					json);
			map.put("method", datap);

		} catch (JSONException e) {
			// The map is returned empty in this case.
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}

}
