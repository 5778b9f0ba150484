/*
 * Holds the result code, message and GetNumberByTokenKey payload of a number-by-token response.
 */
package com.telletro.showvideo.http.entity;

public class GetNumberByTokenRs extends BaseEntity {
	public String result;
	public String msg;
	public GetNumberByTokenKey key;

	public GetNumberByTokenRs(  ){
	}
}
