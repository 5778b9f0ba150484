/*
 * Plain holder of ten public string fields with no methods; it is not Parcelable.
 */
package com.telletro.showvideo.http.entity;

public class InitRoomConnMircListEntity {
    public String type;
    public String title;
    public String s_title;
    public String my_status;
    public String f_title;
    public String f_stitle;
    public String f_username;
    public String f_url;
    public String f_userid;
    public String url;
}
