/*
 * Holds identity and bank detail strings for an authentication record, plus a list of
 * AuthorAuthPic entries. writeToParcel writes the nine string fields in declaration order and
 * CREATOR reads them back in that same order, so the two must change together.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AnchorAuthInfoRsKey implements Parcelable {
	
    public String type;
    public String name;
    public String cardid;
    public String phone;
    public String qq;
    public String rname;
    public String abank;
    public String branchbank;
    public String accountbank;
	/**
	 * Starts as null; nothing in this class creates the list.
	 */
	public ArrayList<AuthorAuthPic> piclist;
	
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is type, name, cardid, phone, qq, rname, abank, branchbank, accountbank; a new
        // field must go at the same position here and in createFromParcel.
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.cardid);
        dest.writeString(this.phone);
        dest.writeString(this.qq);
        dest.writeString(this.rname);
        dest.writeString(this.abank);
        dest.writeString(this.branchbank);
        dest.writeString(this.accountbank);
        
        //如果子类的类类型是Parcelable类型,这里可以用dest.writeParcelable
    }

    public static final Parcelable.Creator<AnchorAuthInfoRsKey> CREATOR = new Parcelable.Creator<AnchorAuthInfoRsKey>() {
        public AnchorAuthInfoRsKey createFromParcel(Parcel source) {
        	// Starts from an empty object, so any field not read below stays null.
        	AnchorAuthInfoRsKey key= new AnchorAuthInfoRsKey();
        	key.type = source.readString();
        	key.name = source.readString();
        	key.cardid = source.readString();
        	key.phone = source.readString();
        	key.qq = source.readString();
        	key.rname = source.readString();
        	key.abank= source.readString();
        	key.branchbank = source.readString();
        	key.accountbank = source.readString();
   
            return key;
        }
        public AnchorAuthInfoRsKey[] newArray(int size) {
            return new AnchorAuthInfoRsKey[size];
        }
    };
    
    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }
    
}
