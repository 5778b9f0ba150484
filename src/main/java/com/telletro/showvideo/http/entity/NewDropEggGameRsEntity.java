/*
 * Holds one result row of the egg game reply and parcels it; writeToParcel and createFromParcel
 * handle the same fields in the same order, myGold through issbcast, so they must always change
 * together.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NewDropEggGameRsEntity implements Parcelable
{
	/**
	 * [{
        "myGold":"1000" ,
        "count" :"0",
        "productid":"225",
        "productcount":"1",
        "type":"1",
        "totalvalue:"3333",
        "issbcast":"1"
        }]
	 */
	public String myGold;
	 /**
	  * Values stay as the strings the reply sends, for example productid "225" and productcount
	  * "1"; converting them to numbers is left to the caller.
	  */
	 public String count;
	 public String productid;
	 public String productcount;
	 public String type;
	 public String totalvalue;
	 public String issbcast;
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(myGold);
		dest.writeString(count);
		dest.writeString(productid);
		dest.writeString(productcount);
		dest.writeString(type);
		dest.writeString(totalvalue);
		dest.writeString(issbcast);
	}

	public static final Parcelable.Creator<NewDropEggGameRsEntity> CREATOR = new Parcelable.Creator<NewDropEggGameRsEntity> ()
	{
		@Override
		public NewDropEggGameRsEntity createFromParcel(Parcel source)
		{
			// Fills each field with one readString, in write order; reading fewer or more strings
			// would misalign any data that follows this object in the parcel.
			NewDropEggGameRsEntity dest = new  NewDropEggGameRsEntity ();
			dest.myGold = source.readString();
			dest.count = source.readString();
			dest.productid = source.readString();
			dest.productcount = source.readString();
			dest.type = source.readString();
			dest.totalvalue = source.readString();
			dest.issbcast = source.readString();
		 
			return dest;
		}

		@Override
		public NewDropEggGameRsEntity[] newArray(int size)
		{
			return new NewDropEggGameRsEntity[size];
		}
	};
}
