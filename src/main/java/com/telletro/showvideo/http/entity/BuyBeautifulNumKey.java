/*
 * Plain holder for seven string values used as BuyBeautifulNumResult's key.
 */
package com.telletro.showvideo.http.entity;

public class BuyBeautifulNumKey {

	public String type;
	public String prettycode;
	public String des;
	public String dialog_des;
	public String myGold;
	public String myGolddes;
	public String price;
	
}
