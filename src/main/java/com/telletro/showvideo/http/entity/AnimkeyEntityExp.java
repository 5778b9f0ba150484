/*
 * Extends AnimkeyEntity with bodys, isadd, roomVedioLink and roomtype.
 */
package com.telletro.showvideo.http.entity;

public class AnimkeyEntityExp extends AnimkeyEntity{

	public String[] bodys;
	
    public String isadd;
	
	public String roomVedioLink;
	public String roomtype;
}
