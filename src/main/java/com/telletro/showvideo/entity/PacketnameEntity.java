/*
 * Holds a name string and a second string a, both public and initially null.
 */
package com.telletro.showvideo.entity;

public class PacketnameEntity {
	
	public String name;
	public String a;

}
