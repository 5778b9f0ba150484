/*
 * Holds a detail record as strings, plus member and room lists, and moves the string part through
 * a Parcel. writeToParcel writes 31 strings in a fixed order and CREATOR reads the same 31 back in
 * that order into an instance from the no-argument constructor. aguserid_vice, aguserlevel_vice,
 * agusername_vice and both lists are outside the Parcel form, so a copy has them null.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 工会详情数据
 */
public class AGInfoRsEntity implements Parcelable{
	
	
	/**会诊组名称**/
	public String agname;
	/**会诊组创建时间*/
	public String createtime;
	/**工会员Id*/
	public String aguserid;
	/**rank号*/
	public String aguserlevel;
	/**工会员名称*/
	public String agusername;
	/**工会排名(加)   */
	public String ranking;
	/**会诊公告*/
	public String agnotice;
	/**会诊组更新时间*/
	public String updatetime;
	/**会诊组级别*/
	public String aglevel;
	/**会诊组缩写*/
	public String agshortname;
	/**会诊组级名称*/
	public String aglevelname;
	/**会诊组经验值*/
	public String agvalue;
	/**长老会人数*/
	public String agofficercount;
	/**工会总人数*/
	public String agmembercount;
	/**我的职位类型*/
	public String mypositontype;
	/**类型*/
	public String agtype;
	/**会诊人头像*/
	public String agheadiconurl;
	/**会诊组总能量*/
	public String agtotalvalue="0";
	/**会诊房间数*/
	public String occroomcount;
	/**副专家user_id*/
	public String aguserid_vice;
	/**副会诊员user_level*/
	public String aguserlevel_vice;
	/**副会诊员user_nick*/
	public String agusername_vice;
	/**会诊人经验指数*/
	public String agratio;
	/**升级条件*/
	public String agupneed;
	/**会诊人名声级别 **/
	public String agshinelevel;
	/**工会人气值级头像**/
	public String agbhiconurl;
	/**工会等级标识 **/
	public String aguid_type;
	/**工会特权描述 **/
	public String aguid_des;
	/**工会在游戏等级图 **/
	public String glevelurl;
	/**工会爵位**/
	public String leveltype;
	/**所属家族缩写**/
	public String sociatyshortname;
	/**所属家族荣誉地位**/
	public String sociatyvaluelevel;
	/**所属家族等级**/
	public String sociatylevel;
	
	

	/**副会诊员user_id*/
	public String agviceuserid;
	/**
	 * Member rows of type NewAGMemberListRsEntity; not parceled, so null after CREATOR.
	 */
	public ArrayList<NewAGMemberListRsEntity> mlist;
	
	/**
	 * Room rows of type GetOccRoomListEntity; likewise outside the Parcel form.
	 */
	public ArrayList<GetOccRoomListEntity> olist;		
	
	/**
	 * CREATOR needs this no-argument constructor; field defaults such as agtotalvalue = "0" apply
	 * before the parcel values overwrite them.
	 */
	public AGInfoRsEntity(){
		
	}
	 
    @Override  
    public int describeContents() {  
        return 0;  
    }  
      
    @Override  
    public void writeToParcel(Parcel dest, int flags) {  
        // The write order here is the Parcel layout: each write pairs with the read at the same
        // position in createFromParcel, agname first and sociatylevel 31st.
        dest.writeString(agname);  
        dest.writeString(createtime);
        dest.writeString(aguserid);
        dest.writeString(aguserlevel);
        dest.writeString(agusername);
        dest.writeString(ranking);
        dest.writeString(agnotice);
        dest.writeString(updatetime);
        dest.writeString(aglevel);
        dest.writeString(agshortname);
        dest.writeString(aglevelname);
        dest.writeString(agvalue);
        dest.writeString(agofficercount);
        dest.writeString(agmembercount);
        dest.writeString(mypositontype);
        dest.writeString(agtype);
        dest.writeString(agheadiconurl);
        // agtotalvalue starts at "0", so an untouched instance writes "0" here and the copy reads
        // back "0"; if it is set to null, null is written and read back.
        dest.writeString(agtotalvalue);
        dest.writeString(occroomcount);
        // The 20th string is agviceuserid, between occroomcount and agratio; the similarly named
        // aguserid_vice is not written at all.
        dest.writeString(agviceuserid);
        dest.writeString(agratio);
        dest.writeString(agupneed);
        dest.writeString(agshinelevel);
        dest.writeString(agbhiconurl);
        dest.writeString(aguid_type);
        dest.writeString(aguid_des);
        dest.writeString(glevelurl);
        dest.writeString(leveltype);
        dest.writeString(sociatyshortname);
        dest.writeString(sociatyvaluelevel);
        // A new field needs its write after this one and its read after sociatylevel in
        // createFromParcel, or every later read is off by one.
        dest.writeString(sociatylevel);
    }  
      
    public static final Creator<AGInfoRsEntity> CREATOR = new Creator<AGInfoRsEntity>()  
    {  
        @Override  
        public AGInfoRsEntity createFromParcel(Parcel source)  
        {  
        	// Starts from the no-argument constructor; every read below replaces a default,
        	// including agtotalvalue's "0".
        	AGInfoRsEntity c = new AGInfoRsEntity();  
            c.agname = source.readString(); 
            c.createtime=source.readString();
            c.aguserid=source.readString();
            c.aguserlevel=source.readString();
            c.agusername=source.readString();
            c.ranking=source.readString();
            c.agnotice=source.readString();
            c.updatetime=source.readString();
            c.aglevel=source.readString();
            c.agshortname=source.readString();
            c.aglevelname=source.readString();
            c.agvalue=source.readString();
            c.agofficercount=source.readString();
            c.agmembercount=source.readString();
            c.mypositontype=source.readString();
            c.agtype=source.readString();
            c.agheadiconurl=source.readString();
            c.agtotalvalue=source.readString();
            c.occroomcount=source.readString();
            // Read 20th to match the 20th write, agviceuserid.
            c.agviceuserid=source.readString();
            c.agratio=source.readString();
            c.agupneed=source.readString();
            c.agshinelevel=source.readString();
            c.agbhiconurl=source.readString();
            c.aguid_type=source.readString();
            c.aguid_des=source.readString();
            c.glevelurl=source.readString();
            c.leveltype=source.readString();
            c.sociatyshortname=source.readString();
            c.sociatyvaluelevel=source.readString();
            // Last of the 31 reads; it must stay paired with the last write.
            c.sociatylevel=source.readString();
            return c;  
        }  
      
        @Override  
        public AGInfoRsEntity[] newArray(int size)  
        {  
            return new AGInfoRsEntity[size];  
        }  
    };  
	
	
	
 
}
