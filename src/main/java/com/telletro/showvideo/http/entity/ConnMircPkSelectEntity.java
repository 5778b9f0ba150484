/*
 * Plain holder of string fields with no methods. Any parsing or checking of these values happens
 * in the code that fills or reads them.
 */
package com.telletro.showvideo.http.entity;

public class ConnMircPkSelectEntity {

    public String mpushurl;
    public String username;
    public String fname;
    public String d_content;
    public String d_title;
    public String dialog_des;
    public String style;
    public String styletype;
    public String micstyle;
    public String pkstyle;
    public String type;
    public String userid;
    public String friendid;
}
