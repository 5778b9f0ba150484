/*
 * Plain holder of public fields, twelve strings and one ConnMircPkStyleEntity list, with no
 * methods of its own.
 */
package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

public class InitRoomConnMircEntity {
    public String type;
    public String time;
    public String mid;
    public String mname;
    public String headurl;
    public String pkstyle;
    public String content;
    public String punishdes;
    public String showstyle;

    public String pkstyledes;

    public ArrayList<ConnMircPkStyleEntity> stylelist;
    public String mtype;
    public String mpushurl;
}
