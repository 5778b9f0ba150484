/*
 * Pairs the activity entries of a reply with its ptime string.
 */
package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

public class GetActivityListKey {
	public ArrayList<GetActivityListItem> alist;
	public String ptime;
}
