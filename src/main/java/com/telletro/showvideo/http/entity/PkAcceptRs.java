/*
 * Reply to a PK accept request: result code, message and accept details.
 */
package com.telletro.showvideo.http.entity;

/** 接收Pk返回 */
public class PkAcceptRs  extends BaseEntity{

	public String result;

	public String msg;

	public PkAcceptEntity key;
}
