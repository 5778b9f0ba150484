/*
 * Holds a member-list reply: result and msg strings plus two lists of AGMemberListRsEntity,
 * memberlist and officerlist. Parcelling carries only result and msg, written and read in that
 * same order, so an instance rebuilt by CREATOR has null lists.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AGMemberListRs implements Parcelable {
	public String msg;
	public String result;
	public ArrayList<AGMemberListRsEntity>memberlist;
	public ArrayList<AGMemberListRsEntity>officerlist;
	 /**
	  * Android looks up this static field by name to rebuild parcelled instances; newArray only
	  * allocates an array whose slots are null.
	  */
	 public static final Parcelable.Creator<AGMemberListRs> CREATOR = new Creator<AGMemberListRs>() {  
	        @Override  
	        public AGMemberListRs[] newArray(int size) {  
	            return new AGMemberListRs[size];  
	        }  
	  
	        @Override  
	        public AGMemberListRs createFromParcel(Parcel source) {  
	        	AGMemberListRs data = new AGMemberListRs();  
	        	data.result = source.readString();  
	        	data.msg = source.readString();  
	            return data;   
	        }  
	    };  
	
	
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg); 
	}

}
