/*
 * Carries the reply to GetLatestMessageRq: a result code, a message and three MessageEntityRs
 * values in skey, pkey and agkey. Parceling covers result and msg.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetLatestMessageRs implements Parcelable {

	public String result;
	public String msg;
	public MessageEntityRs skey;
	public MessageEntityRs pkey;
	public MessageEntityRs agkey;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads these two strings back in this same order, so the two methods
		// must change together.
		dest.writeString(result);
		dest.writeString(msg);
	}

	  public static final Parcelable.Creator<GetLatestMessageRs> CREATOR 
	  = new Parcelable.Creator<GetLatestMessageRs>() {
	      public GetLatestMessageRs createFromParcel(Parcel in) {
	          
	          GetLatestMessageRs info=new GetLatestMessageRs();
	          info.result = in.readString();
	          info.msg = in.readString();
	          return info;
	      }
	      public GetLatestMessageRs[] newArray(int size) {
	          return new GetLatestMessageRs[size];
	      }
	  };
}
