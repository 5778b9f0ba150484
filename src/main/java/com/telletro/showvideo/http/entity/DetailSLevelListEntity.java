/*
 * Plain holder for one row of the level-record list: thirteen public fields, all Strings except
 * returnkey, which nests a MessageEntityRs.
 */
package com.telletro.showvideo.http.entity;

/**
 * 升级记录列表条目数据
 */
public class DetailSLevelListEntity {
	
    public String userid;
    public String title;
    public String url;
    public String content;
    public String rsign;
    public String time;
    public String d_content;
    public String dialog_des;
    public MessageEntityRs returnkey;
    public String headiconurl;
    public String medalmark;
    public String cell;
    public String isdelete;

}
