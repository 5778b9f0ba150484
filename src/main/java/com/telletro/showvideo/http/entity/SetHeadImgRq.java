/*
 * Builds a plain key-value map for setting the head image, with no JSON wrapping and no key.
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import java.util.HashMap;

public class SetHeadImgRq extends BaseRequest {

	public String userId;// 用户编号
	public String pic_id;// 图片在七牛上的名称

	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The userId field is sent under the lower-case name userid.
		map.put("userid", userId);
		map.put("pic_id", pic_id);
		if (!TextUtils.isEmpty(apptype)) {
			map.put("apptype", apptype);
		}
		if (!TextUtils.isEmpty(deviceid)) {
			map.put("deviceid", deviceid);
		}
		map.put("e_roomid", e_roomid);
		return map;
	}

}
