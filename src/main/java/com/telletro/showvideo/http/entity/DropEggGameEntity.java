/*
 * Parcelable holder of four strings, myGold, myGameBean, productid and count, carried as the key
 * payload of DropEggGameRs.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DropEggGameEntity implements Parcelable{
	public String myGold;
	public String myGameBean;
	public String productid;
	public String count;
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is myGold, myGameBean, productid, count; createFromParcel must read in the same
		// order, since a Parcel has no field names.
		dest.writeString(myGold);
		dest.writeString(myGameBean);
		dest.writeString(productid);
		dest.writeString(count);
	}
	
	public static final Parcelable.Creator<DropEggGameEntity> CREATOR = new Parcelable.Creator<DropEggGameEntity>() {
		@Override
		public DropEggGameEntity createFromParcel(Parcel source) {
			DropEggGameEntity mEntity = new DropEggGameEntity();
			mEntity.myGold = source.readString();
			mEntity.myGameBean = source.readString();
			mEntity.productid = source.readString();
			mEntity.count = source.readString();
			return mEntity;
		}
		
		@Override
		public DropEggGameEntity[] newArray(int size) {
			return new DropEggGameEntity[size];
		}
	};
}
