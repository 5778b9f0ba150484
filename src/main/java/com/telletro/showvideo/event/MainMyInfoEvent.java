/*
 * Event carrying a type string. isSeeting is the string "false" unless the two-argument
 * constructor sets it. Both constructors leave myid and friendId null.
 */
package com.telletro.showvideo.event;

/**
 * my界面的刷新event
 * 
 */

public class MainMyInfoEvent {
	public String type;
	public String isSeeting="false";
	public String myid,friendId;
	
	public MainMyInfoEvent(String type) {
		this.type = type;
	}
	
	public MainMyInfoEvent(String type,String isSeeting) {
		this.type = type;
		this.isSeeting=isSeeting;
	}
	
	
}
