/*
 * Parsed reply of the notification setting call, with its SetAppnotifyEntity payload.
 */
package com.telletro.showvideo.http.entity;

public class SetAppnotifyRs extends BaseEntity {

	public String result;
	public String msg;
	public SetAppnotifyEntity key;
}
