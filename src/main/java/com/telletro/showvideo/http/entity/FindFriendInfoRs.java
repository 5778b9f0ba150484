/*
 * Holds a find-friend response and carries it across a Parcel as three strings. writeToParcel
 * emits result, msg and keyword in that order, and createFromParcel reads them back in that order.
 * Parcel fields are positional, so both sides must change together, and list and slist stay unset
 * after createFromParcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FindFriendInfoRs implements Parcelable{
	 public String result;
	    public String msg;
	    public String keyword;
	    public ArrayList<FindFriendInfoRsEntity> list;
	    public ArrayList<ConnMircListItemEntity> slist;
	    
	    @Override
	    public int describeContents() {
	        return 0;
	    }

	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	       
	        dest.writeString(result);
	        dest.writeString(msg);
	        dest.writeString(keyword);
	    }

	    public static final Creator<FindFriendInfoRs> CREATOR = new Creator<FindFriendInfoRs>() {
			@Override
			public FindFriendInfoRs createFromParcel(Parcel source) {

				// Builds a fresh instance and reads the strings in write order; swapping two reads
				// would put msg into result, and so on.
				FindFriendInfoRs rs = new FindFriendInfoRs();

				rs.result=source.readString();
				rs.msg=source.readString();
				rs.keyword=source.readString();
				return rs;
			}

			@Override
			public FindFriendInfoRs[] newArray(int size) {
				return new FindFriendInfoRs[size];
			}
	    };
}
