/*
 * Pairs a list of beautiful-number items with their shared key data.
 */
package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

public class PrettyCodeRecommendtListEntity {
	public ArrayList<GetBeautifulNumItemEntity> list;

	public GetBeautifulNumKey key;
}
