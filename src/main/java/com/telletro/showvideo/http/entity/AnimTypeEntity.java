/*
 * Plain holder for a single type string, with no parcelling.
 */
package com.telletro.showvideo.http.entity;

public class AnimTypeEntity {

	public String type;
	
}
