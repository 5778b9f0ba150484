package com.telletro.showvideo.http.entity;

import java.util.HashMap;

/**
 * Asks the WeChat sign-in service for the profile of the user an access token belongs to.
 */
public class GetWXUserInfoRq extends BaseRequest {
	public String access_token;
	public String openid;

	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("access_token", access_token);
		map.put("openid", openid);
		return map;
	}
}
