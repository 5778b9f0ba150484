/*
 * Holds two strings, a gift-money count and the current exchange discount, and passes them through
 * an Android Parcel. writeToParcel and CREATOR use the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IntegralDiscountEntity  implements Parcelable{ 
	
	public String myIntegral;//礼金数
	public String discount;//现在兑换斗斗的折扣
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcel values are stored by position, not by name, so createFromParcel must read myIntegral
	 * first and discount second, exactly as written here.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(myIntegral);
		  dest.writeString(discount);
	}
	
    public static final Parcelable.Creator<IntegralDiscountEntity> CREATOR = new Parcelable.Creator<IntegralDiscountEntity>() {
		
		@Override
		public IntegralDiscountEntity[] newArray(int size) {
			return new IntegralDiscountEntity[size];
		}
		
		
		@Override
		public IntegralDiscountEntity createFromParcel(Parcel source) {
		      IntegralDiscountEntity bean = new IntegralDiscountEntity();
			bean.myIntegral =source.readString(); 
			bean.discount =source.readString();  
			return bean;
		} 

	};
 
}
