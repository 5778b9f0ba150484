/*
 * Room-function reply holding result, msg, four FunctionItem lists and a returnkey entity.
 */
package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

public class AddroomfunctionRs extends BaseEntity {



	public String result, msg;
	public ArrayList<FunctionItem> addlist,addlistnew,addlistnew1,addlistnew2;

	public MessageEntityRs returnkey;
}
