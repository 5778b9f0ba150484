/*
 * Plain data holder for one entry in a fans contribution list. It carries user, level, group,
 * ranking and room details as strings exactly as received, plus a nested RichKeyEntity. It has no
 * behaviour of its own.
 */
package com.telletro.showvideo.http.entity;

public class FansDevoteEntity {

    public String userid;//用户id
    public String username;//昵称
    public String headiconurl;//头像
    public String groupid;//分组id
    public String richlever;
    public String role;//角色
    public String talentlevel;
    public String aglevel;
    public String leveltype;
    public String sociatylevel; //工会等级
    public String sociatyvaluelevel;
    public String agvaluelevel;
    public String agshortname;
    public String sociatyshortname;
    public String des;
    public String shinelevel;
    public String rankmark;
    /**
     * Position in the ranking, kept as the string received rather than parsed into a number.
     */
    public String rankingNo;
    public String agtype;
    public String agname;
    public String agvalue;
    public String agheadiconurl;
    public String medalmark; //勋章
    public String prettycode;
    public String roomimage;//房间图片
    public String roomname;//房间名字
    public String roomricheslevel;
    public String roomtalentlevel;
    public String roomVedioLink;
    /**
     * Kept as a string, so callers compare its text rather than a boolean.
     */
    public String roomisonline;//房间是否在线
    public String roomtype;//房类型
    public String roomrole;
    public String roomid;//房间ID
    public String roomheadiconurl;//房头像
    /**
     * Nested entity; it stays null unless the parser fills it.
     */
    public RichKeyEntity richkey;

}
