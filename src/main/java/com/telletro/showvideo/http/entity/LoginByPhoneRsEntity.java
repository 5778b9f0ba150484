/*
 * Holds the user data returned by a phone login and passes it between Android components as a
 * Parcelable. writeToParcel flattens the ten string fields and then richkey, and CREATOR rebuilds
 * an instance by reading them back in exactly that order, so the two lists must change together.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 返回的登录信息Key键详情
 * 
 */
public class LoginByPhoneRsEntity implements Parcelable {
	public String userid; //用户ID
	public String p; //用户令牌
	public String username; //用户名称
	public String richeslevel; // 财富等级
	public String talentlevel; //魅力等级
	public String headiconurl; //头像地址
	public String shinelevel; //用户光所处的等级
	public String roomid; //房间号码

	public String isreg;//用户是否已经注册
	public String medalmark; //勋章标记
	public RichKeyEntity richkey;//富格key


	public static final Creator<LoginByPhoneRsEntity> CREATOR = new Creator<LoginByPhoneRsEntity>() {
		
		@Override
		public LoginByPhoneRsEntity createFromParcel(Parcel source) {
			// Reads must mirror writeToParcel one for one: dropping the read of p would put the
			// token into username and shift each later field.
			LoginByPhoneRsEntity entity=new LoginByPhoneRsEntity();
			entity.userid=source.readString();
			entity.p=source.readString();
			entity.username=source.readString();
			entity.richeslevel=source.readString();
			entity.talentlevel=source.readString();
			entity.headiconurl=source.readString();
			entity.shinelevel=source.readString();
			entity.roomid=source.readString();
			entity.isreg=source.readString();
			entity.medalmark=source.readString();
			
			// readParcelable needs a class loader to resolve the class name that writeParcelable
			// stored; a null richkey is written and read back as null.
			entity.richkey=source.readParcelable(RichKeyEntity.class.getClassLoader());
			return entity;
		}
		
		@Override
		public LoginByPhoneRsEntity[] newArray(int size) {
			return new LoginByPhoneRsEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userid);
		dest.writeString(p);
		dest.writeString(username);
		dest.writeString(richeslevel);
		dest.writeString(talentlevel);
		dest.writeString(headiconurl);
		dest.writeString(shinelevel);
		dest.writeString(roomid);
		dest.writeString(isreg);
		dest.writeString(medalmark);
		
		dest.writeParcelable(richkey, flags);
	}
}
