/*
 * Carries the reply to GetIDingListV7Rq: a result code, a message and a list of
 * GetIDGoodsInfoEntity records. The parcel holds result and then msg, and createFromParcel reads
 * them back in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetIDingListV7Rs implements Parcelable {

	/**
	 * The list is null until assigned, since it has no initializer.
	 */
	public ArrayList<GetIDGoodsInfoEntity> list;
	public String result;
	public String msg;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Parcelable.Creator<GetIDingListV7Rs> CREATOR 
					= new Parcelable.Creator<GetIDingListV7Rs>() {	
	    public GetIDingListV7Rs createFromParcel(Parcel in) {
	        
	        GetIDingListV7Rs info=new GetIDingListV7Rs();
	        info.result = in.readString();
	        info.msg = in.readString();
	        return info;
	    }
	    public GetIDingListV7Rs[] newArray(int size) {
	        return new GetIDingListV7Rs[size];
	    }
	};
}
