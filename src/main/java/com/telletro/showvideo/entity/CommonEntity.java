/*
 * Carries a success description, a failure description and an optional payload object; the
 * two-argument constructor leaves object null.
 */
package com.telletro.showvideo.entity;

public class CommonEntity {
	public String sucessdes;
	public String faildes;
	public Object object;

	public CommonEntity(String sucess, String fail) {
		this.sucessdes = sucess;
		this.faildes = fail;
	}

	public CommonEntity(String sucess, String fail, Object obj) {
		this.sucessdes = sucess;
		this.faildes = fail;
		this.object = obj;
	}
}
