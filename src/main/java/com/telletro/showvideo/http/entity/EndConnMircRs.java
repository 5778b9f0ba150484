/*
 * Reply holder adding two strings, result and msg, to BaseEntity.
 */
package com.telletro.showvideo.http.entity;

/**
 * 断开连麦回应
 */
public class EndConnMircRs extends BaseEntity {
	
	public String result;
	
	public String msg;

}
