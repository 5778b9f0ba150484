/*
 * Plain holder for productid, type, animurl, issanim and a list of AnimTypeEntity.
 */
package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

public class AnimkeyEntity {

	public String productid;
	public String type;
	public String animurl;
	public String issanim;
	
	public ArrayList<AnimTypeEntity> list;
	
	public AnimkeyEntity(){}
	
	/**
	 * Sets only animurl; other fields stay null.
	 */
	public AnimkeyEntity(String url){
		this.animurl=url;
	}
}
