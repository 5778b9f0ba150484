/*
 * Payload of the settings list reply: a return key, a type and groups of rows.
 */
package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

public class SettingListKey {
	public MessageEntityRs returnkey;
	public String type;
	public ArrayList<SetOutListEntity> setlist;
}
