/*
 * String fields describing the created group, filled from the response. No behaviour.
 */
package com.telletro.showvideo.http.entity;

public class CreateSociatyRsKey {
	public String sociatyurl;
	public String sociatyvalue;
	public String sociatylevel;
	public String sociatyname;
	public String sociatyid;
	public String sociatyshortname;
}
