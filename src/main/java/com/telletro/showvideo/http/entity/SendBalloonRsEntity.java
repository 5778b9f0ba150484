/*
 * Holds eight string fields of a response item so Android can pass it between components as a
 * Parcelable. writeToParcel writes the fields in one fixed order, and CREATOR reads them back in
 * that same order into a new instance. The two sequences must stay aligned, because a Parcel
 * stores strings by position with no field names.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SendBalloonRsEntity implements Parcelable {
	
	public String	experiencelevel;
	public String	userpopular;
	public String	time;
	public String	type;
	public String	des;
	public String	count;	
	public String	d_blevel;
	public String	d_des;		 

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(experiencelevel);
		dest.writeString(userpopular);
		dest.writeString(time);
		dest.writeString(type);
		dest.writeString(des);
		dest.writeString(count);
		dest.writeString(d_blevel);
		dest.writeString(d_des);
		

	}

	/**
	 * Each readString takes the next written string, and a null written by writeString reads back
	 * as null. A field added to only one of the two methods shifts every later field.
	 */
	public static final Parcelable.Creator<SendBalloonRsEntity> CREATOR = new Parcelable.Creator<SendBalloonRsEntity>() {
		@Override
		public SendBalloonRsEntity createFromParcel(Parcel source) {

			SendBalloonRsEntity tmp = new SendBalloonRsEntity();
			tmp.experiencelevel = source.readString();
			tmp.userpopular = source.readString();
			tmp.time = source.readString();
			tmp.type = source.readString();
			tmp.des = source.readString();
			tmp.count = source.readString();
			tmp.d_blevel = source.readString();
			tmp.d_des = source.readString();
			
			return tmp;
		}

		@Override
		public SendBalloonRsEntity[] newArray(int size) {
			return new SendBalloonRsEntity[size];
		}

	};

}
