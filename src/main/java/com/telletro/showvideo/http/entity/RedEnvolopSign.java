/*
 * Plain holder for one sign string, with no parcel support.
 */
package com.telletro.showvideo.http.entity;

public class RedEnvolopSign {
    public String sign;
}
