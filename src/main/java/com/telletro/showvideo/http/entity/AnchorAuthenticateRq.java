/*
 * Builds the form fields for an anchor's application for authentication. Unlike the JSON requests,
 * getMap puts each value straight into a flat HashMap, shared BaseRequest fields included, and
 * adds a key computed by VideoJNIUtil from userid, version, channelID, platform and the code
 * "201".
 */
package com.telletro.showvideo.http.entity;

import android.text.TextUtils;

import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <p>
 * 描述:主播申请认证，上传一堆材料
 * </p>
 * 
 */
public class AnchorAuthenticateRq extends BaseRequest {

	public String userid;
	public String p;
	public String name;
	public String bitmap;
	public String cardid;
	public String phone;
	public String qq;
	public String rname;
	public String abank;
	public String branchbank;
	public String accountbank;

	public ArrayList<String> filePaths;// 文件路径

	public AnchorAuthenticateRq() {
		super();
		// Starts empty so callers can append paths without a null check.
		filePaths = new ArrayList<String>();
	}

	public HashMap<String, String> getMap() {
		Map<String, String> params = new HashMap<String, String>();
		try {
			// HashMap accepts null values, so an unset field is sent as a key mapped to null
			// rather than left out.
			params.put("userid", userid);
			params.put("p", p);
			params.put("name", name);
			params.put("cardid", cardid);
			params.put("phone", phone);
			params.put("qq", qq);
			params.put("rname", rname);

			params.put("abank", abank);
			params.put("branchbank", branchbank);
			params.put("accountbank", accountbank);
			
			params.put("version",version);  
			params.put("channelID",channelID);
			
			params.put("platform", platform);
			params.put("e_roomid",e_roomid);
			// apptype and deviceid are added only when neither null nor empty.
			if(!TextUtils.isEmpty(apptype)){
				params.put("apptype", apptype);
			}
			if(!TextUtils.isEmpty(deviceid)){
				params.put("deviceid", deviceid);
			}
			params.put("key", VideoJNIUtil.requestUYITVMethod(userid,version,channelID,platform,"201"));
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) params;
	}

}
