/*
 * Plain string fields for one list entry about a room. It has no behaviour of its own.
 */
package com.telletro.showvideo.http.entity;

public class ConnMircListItemEntity {
    public String roomid;
    public String roomname;
    //「0」-连麦状态；「1」-pk状态
    public String m_type;
    public String aglevel;
    public String headurl;
    public String talentlevel;
    public String richeslevel;
    public String agshortname;
}
