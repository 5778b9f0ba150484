/*
 * One selectable PK type: its style code, descriptions and a selection flag.
 */
package com.telletro.showvideo.http.entity;

public class PkTypeListEntity  {

	public String pkstyle;

	public String pkstyledes;

	public String styledes;

	public String isselect;

}
