/*
 * Holds eleven user restriction values as strings and parcels all of them. The protected
 * constructor and writeToParcel share one order, limit, publicdes, bcount, time, sprivate,
 * spublic, privatedes, btime, kicktime, banchattime, isshowword, which differs from the
 * declaration order, so a new field must go at the same position in both.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
* Description: 用户限制
 */
public class UserLimitEntity implements Parcelable{
	public String limit ;
	public String bcount ;
	public String sprivate ;
	public String privatedes ;
	public String btime ;
	public String time ;
	public String kicktime ;
	public String banchattime ;
	public String isshowword ;
	public String spublic;
    public String publicdes;


	/**
	 * The only constructor, so outside this package and subclasses instances are built from a
	 * parcel through CREATOR.
	 */
	protected UserLimitEntity(Parcel in) {
		limit = in.readString();
		publicdes = in.readString();
		bcount = in.readString();
		time = in.readString();
		sprivate = in.readString();
		spublic = in.readString();
		privatedes = in.readString();
		btime = in.readString();
		kicktime = in.readString();
		banchattime = in.readString();
		isshowword = in.readString();
	}

	public static final Creator<UserLimitEntity> CREATOR = new Creator<UserLimitEntity>() {
		@Override
		public UserLimitEntity createFromParcel(Parcel in) {
			return new UserLimitEntity(in);
		}

		@Override
		public UserLimitEntity[] newArray(int size) {
			return new UserLimitEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(limit);
		dest.writeString(publicdes);
		dest.writeString(bcount);
		dest.writeString(time);
		dest.writeString(sprivate);
		dest.writeString(spublic);
		dest.writeString(privatedes);
		dest.writeString(btime);
		dest.writeString(kicktime);
		dest.writeString(banchattime);
		dest.writeString(isshowword);
	}
}
