/*
 * Groups SetListEntity rows into one list; each group is an element of SettingListKey.setlist.
 */
package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

public class SetOutListEntity {
	public ArrayList<SetListEntity> list;
}
