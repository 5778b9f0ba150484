/*
 * A settings row holding a type, three title strings, a URL and a return key.
 */
package com.telletro.showvideo.http.entity;

public class SetListEntity {
	public String type;
	public String ltitle;
	public String rtitle;
	public String url;
	public String ctitle;
	
	public MessageEntityRs returnkey;
}
