/*
 * Parsed settings list reply: result flag, message and SettingListKey payload.
 */
package com.telletro.showvideo.http.entity;

public class SettingListRs extends BaseEntity{
	public String result;
	public String msg;
	public SettingListKey key;
}
