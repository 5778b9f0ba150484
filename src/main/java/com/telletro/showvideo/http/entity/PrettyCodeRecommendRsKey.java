/*
 * Summary for the recommendation reply: a count string and a purchase description.
 */
package com.telletro.showvideo.http.entity;

public class PrettyCodeRecommendRsKey {
	public String pcount;

	public String buydes;
}
