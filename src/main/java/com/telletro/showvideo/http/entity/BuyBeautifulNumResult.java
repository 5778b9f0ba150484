/*
 * Holds a reply's result and msg plus a BuyBeautifulNumKey; result and msg are what pass through a
 * Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BuyBeautifulNumResult implements Parcelable{

	
	public String result;
	public String msg;
	
	public BuyBeautifulNumKey key;
	
	
    /**
     * As the only declared constructor it removes the no-argument one, so outside the package and
     * subclasses instances come from CREATOR; reads follow the write order.
     */
    protected BuyBeautifulNumResult(Parcel in) {
        result =in.readString();
        msg =in.readString();
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
    }

	public static final Parcelable.Creator<BuyBeautifulNumResult> CREATOR = new Parcelable.Creator<BuyBeautifulNumResult>() {
        @Override
        public BuyBeautifulNumResult createFromParcel(Parcel in) {
            return new BuyBeautifulNumResult(in);
        }

        @Override
        public BuyBeautifulNumResult[] newArray(int size) {
            return new BuyBeautifulNumResult[size];
        }
    };

}
