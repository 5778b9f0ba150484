package com.telletro.showvideo.http.entity;

import java.util.HashMap;

/**
 * Asks the WeChat sign-in service for an access token in exchange for the code of a sign-in.
 */
public class GetWXAccessTokenRq extends BaseRequest {
	public String appid;
	public String secret;
	public String code;
	public String grant_type = "authorization_code";

	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", appid);
		map.put("secret", secret);
		map.put("code", code);
		map.put("grant_type", grant_type);
		return map;
	}
}
