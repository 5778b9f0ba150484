/*
 * Plain holder for two strings, time and des, with no parcel support.
 */
package com.telletro.showvideo.http.entity;

public class PkAcceptEntity {

    public String time;
    public String des;// 开启主播端约战语音提供的参数
}
