/*
 * Plain response holder with result and msg strings. writeToParcel writes them in that order and
 * CREATOR reads them back in the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IsKickBanChatRs implements Parcelable{ 
     public String result;
     public String msg; 

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);  
	}
	
    public static final Parcelable.Creator<IsKickBanChatRs> CREATOR = new Parcelable.Creator<IsKickBanChatRs>() {
		
		@Override
		public IsKickBanChatRs[] newArray(int size) {
			return new IsKickBanChatRs[size];
		}

		// Each call builds a fresh object, while newArray only allocates slots and leaves them
		// null.
		@Override
		public IsKickBanChatRs createFromParcel(Parcel source) {
			IsKickBanChatRs rs=new IsKickBanChatRs();
			rs.result=source.readString();
			rs.msg=source.readString();   
			return rs;
		}

	};
 
}
