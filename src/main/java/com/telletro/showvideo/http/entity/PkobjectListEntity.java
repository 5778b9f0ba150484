/*
 * One selectable PK entry: its type, description and a selection flag.
 */
package com.telletro.showvideo.http.entity;

public class PkobjectListEntity  {
	public String otype;

	public String opkdes;

	public String isselect;
}
