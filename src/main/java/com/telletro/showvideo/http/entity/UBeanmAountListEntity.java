/*
 * Parcelable holder for four strings: udoudes, udou, golddes and gold. CREATOR builds an empty
 * instance and fills each field in the same order that writeToParcel writes them.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UBeanmAountListEntity  implements Parcelable {

	public  String udoudes;
	public  String udou;

	public  String golddes;
	public  String gold;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the Parcel format. createFromParcel reads the strings back by position, so
		// reordering or adding a field must change both methods together.
		dest.writeString(udoudes);
		dest.writeString(udou);
		dest.writeString(golddes);
		dest.writeString(gold);

	}

	public static final Parcelable.Creator<UBeanmAountListEntity> CREATOR = new Parcelable.Creator<UBeanmAountListEntity>() {
		@Override
		public UBeanmAountListEntity createFromParcel(Parcel source) {
			UBeanmAountListEntity ubean = new UBeanmAountListEntity();
			ubean.udoudes = source.readString();
			ubean.udou = source.readString();
			ubean.golddes = source.readString();
			ubean.gold = source.readString();

			return ubean;
		}

		@Override
		public UBeanmAountListEntity[] newArray(int size) {
			return new UBeanmAountListEntity[size];
		}
	};
}
