/*
 * Plain holder for one message, made of public String fields plus one list. It has no constructor
 * or logic, so every field starts null until the code that fills it assigns a value.
 */
package com.telletro.showvideo.entity;

import com.telletro.showvideo.http.entity.InitEnterCRoomInfoSListEntity;

import java.util.ArrayList;

public class MessageEntity {
	
	public String mtype;
	public String userid;  //用户id
	public String uname;
	public String uurl;
	public String headurl;  
	public String time;
	public String content;
	public String sign;   
	public String type; 
	public String videourl;  
	public String count;
	public String hotvalue;  //热度值
	public String hotranking;    //热度 排名
	public String starlevel;     //主播等级
	public String richlevel;    //豪华等級
	public String roomid;
	public String raccount;//撞蛋
	public String isschat,rvalue,lvalue;//私聊
	public String roomimage;//房間logourl
	public String pid,nid;
	public String x,y;//点赞
	public String friendid,fname,fuserid;
	public String fvideourl,fcount,furl;
	public String spublic,sprivate;
	public String isban;
	public String glist;
	public String limit;//禁言時間
	public String isanmi;
	public String isganmi;//隱身
	public String broomid;
	public String slvalue;
	public String rdiffcount;
	public String pcount;
	public String rcount;
	public String sstime;
	public String privatedes;
	public String publicdes;
	public String pkstyledes;
	public String bcastdes;
	public String bbcast;
	public String sbroadcast;
	public String roomisonline;
	public String istem;
	/**
	 * Starts null rather than empty. Code that iterates it must check for null first when the
	 * message did not carry this list.
	 */
	public ArrayList<InitEnterCRoomInfoSListEntity> slist;
	public String rdes;
	public String noblelevel;
	public String dsscount;


}
