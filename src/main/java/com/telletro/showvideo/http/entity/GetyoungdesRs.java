/*
 * Response holder: result, msg and a GetyoungdesKey with two strings.
 */
package com.telletro.showvideo.http.entity;

public class GetyoungdesRs extends BaseEntity {
	public String result;
	public String msg;
	public GetyoungdesKey key;
}
