/*
 * Wraps a list of PacketnameEntity items. The list stays null until assigned.
 */
package com.telletro.showvideo.entity;

import java.util.ArrayList;

public class PacketnameRs {
	public ArrayList<PacketnameEntity> list;

}
