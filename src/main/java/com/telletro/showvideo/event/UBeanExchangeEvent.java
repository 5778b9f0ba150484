/*
 * Event whose type is set at construction. myUDou stays null until assigned.
 */
package com.telletro.showvideo.event;

/**
 * 更换U豆的event
 * 
 */

public class UBeanExchangeEvent {
	public String type;
	public String myUDou;
	
	public UBeanExchangeEvent(String type) {
		this.type = type;
	}
}
