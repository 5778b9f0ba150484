/*
 * Groups a des string, a list of saved accounts and a returnkey.
 */
package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

public class SaveAccountKey {
	public String des ;
	public ArrayList<SaveAccountEntity> list ;
	public MessageEntityRs returnkey ;
}
