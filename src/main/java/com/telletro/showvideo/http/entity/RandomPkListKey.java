/*
 * Key data for a random PK list, holding only its title.
 */
package com.telletro.showvideo.http.entity;

public class RandomPkListKey  {
	public String title;
}
