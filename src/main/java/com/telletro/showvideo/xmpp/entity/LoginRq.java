/*
 * Login request carrier with public credential, client version and device-type fields.
 */
package com.telletro.showvideo.xmpp.entity;

public class LoginRq extends BaseRequest 
{
    /** 用户id */
	public String userId;
    
	/** 用户密码 */
	public String userPwd;
	
    /** 客户端版本 */
    public  String version;
    
    /** 用户设备类型 */
    public  String userDeviceType;
}
