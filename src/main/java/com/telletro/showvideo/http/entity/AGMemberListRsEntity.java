/*
 * Carries one member row of the list reply as twelve strings, from userid to agid. writeToParcel
 * and CREATOR.createFromParcel move the fields through a Parcel with one readString for each
 * writeString, in the same fixed order. Any new field must go in at the same position in both
 * methods, or every later field is read into the wrong slot.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AGMemberListRsEntity implements Parcelable {
	/**
	 * userid : 用户ID
username ：用户姓名
talentlevel : 才艺等级
richlever :富豪等级
headiconurl : 头像
role : 房间角色
positon :行会角色/军团角色
value :行会贡献值/军团贡献值
offcondition : 在线状态（0=在线，1=离线，3=隐身）
offtype : 离线类型（1=app，2=android，3=ios）
positonname :行会/军团职位昵称
 */
	public String userid, username, talentlevel, richlever, headiconurl, role,
			positon, value, offcondition, offtype, positonname, agid;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel strings carry no names, only their position. For example, swapping role and
		// positon here without swapping the reads below would give each rebuilt object the other
		// field's value.
		dest.writeString(userid);  
		dest.writeString(username);  
		dest.writeString(talentlevel);  
		dest.writeString(richlever);  
		dest.writeString(headiconurl);  
		dest.writeString(role);  
		dest.writeString(positon);  
		dest.writeString(value);  
		dest.writeString(offcondition);   
		dest.writeString(offtype);  
		dest.writeString(positonname);  
		dest.writeString(agid);  
	}
	public static final Parcelable.Creator<AGMemberListRsEntity> CREATOR = new Creator<AGMemberListRsEntity>() {  
        @Override  
        public AGMemberListRsEntity[] newArray(int size) {  
            return new AGMemberListRsEntity[size];  
        }  
  
        @Override  
        public AGMemberListRsEntity createFromParcel(Parcel source) {  
        	// Starts from the implicit no-arg constructor and fills each field by position,
        	// matching writeToParcel line for line.
        	AGMemberListRsEntity data = new AGMemberListRsEntity();  
        	data.userid = source.readString();  
        	data.username = source.readString();  
        	data.talentlevel = source.readString();  
        	data.richlever = source.readString();  
        	data.headiconurl = source.readString();  
        	data.role = source.readString();  
        	data.positon = source.readString();  
        	data.value = source.readString();  
        	data.offcondition = source.readString();  
        	data.offtype = source.readString();  
        	data.positonname = source.readString();  
        	data.agid = source.readString();  
            return data;   
        }  
    };  
	
	
	
}
