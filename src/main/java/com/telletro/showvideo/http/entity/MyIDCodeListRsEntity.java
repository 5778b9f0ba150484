/*
 * Carries one idcode string through a Parcel: writeToParcel writes the single field and CREATOR
 * reads it back into a new instance, so the two sides must change together if fields are added.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyIDCodeListRsEntity implements Parcelable
{
    public String idcode;

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(idcode);
	}

	public static final Parcelable.Creator<MyIDCodeListRsEntity> CREATOR = new Parcelable.Creator<MyIDCodeListRsEntity>()
	{
		@Override
		public MyIDCodeListRsEntity createFromParcel(Parcel source)
		{
			MyIDCodeListRsEntity dest = new MyIDCodeListRsEntity();
			dest.idcode = source.readString();
			return dest;
		}

		@Override
		public MyIDCodeListRsEntity[] newArray(int size)
		{
			return new MyIDCodeListRsEntity[size];
		}
	};
}
