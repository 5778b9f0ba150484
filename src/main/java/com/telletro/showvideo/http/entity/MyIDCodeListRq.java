/*
 * Builds the form for fetching a page of the user's ID code list: getMap puts userid, page, sku
 * and pcount with the shared request values into a JSON object, adds a key from VideoJNIUtil, and
 * stores the serialized JSON under method.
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
 * 	   花靓号契约获取列表 
 * 
 */
public class MyIDCodeListRq extends BaseRequest {
	public String userid;// 用户ID
	public String page; //偏移量，以刷新的组数	
	public String sku; //平台ID	
	public String pcount; //每页显示多少条记录 



	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject js = new JSONObject();
		try {
			js.put("userid", userid);
			// page and pcount are sent as strings, exactly as set; nothing here checks that they
			// are numeric, and a null one is dropped from the JSON.
			js.put("page", page);
			js.put("sku", sku);
			js.put("pcount", pcount);

			js.put("version", version);
			js.put("channelID", channelID);
			setCommonParam(js);
			js.put("platform", platform);
			js.put("e_roomid", e_roomid);
			if(!TextUtils.isEmpty(apptype)){
				js.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				js.put("deviceid", deviceid);
			}

			js.put("key", VideoJNIUtil.requestMyIDCodeList(userid,version, channelID,platform));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("62", js));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
