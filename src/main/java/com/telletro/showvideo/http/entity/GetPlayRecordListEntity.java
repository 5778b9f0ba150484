/*
 * Holds one record entry (date, istoday, isvalidday, sign, istmonth) and moves it through an
 * Android Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetPlayRecordListEntity implements Parcelable {
	
	public String date;
	public String istoday;
	public String isvalidday;
	public String sign;
	public String istmonth;
	
	
    public GetPlayRecordListEntity( ){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four of the five fields in the order istoday, isvalidday, sign, istmonth, which the
     * reads below must follow. date is not written, so it comes back null from createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(istoday); 
        dest.writeString(isvalidday);
        dest.writeString(sign);
        dest.writeString(istmonth); 
    }

    public static final Parcelable.Creator<GetPlayRecordListEntity> CREATOR = new Parcelable.Creator<GetPlayRecordListEntity>(){
        @Override
        public GetPlayRecordListEntity createFromParcel(Parcel in) {
        	GetPlayRecordListEntity productKey = new GetPlayRecordListEntity();
        	productKey.istoday= in.readString();
        	productKey.isvalidday= in.readString();
        	productKey.sign= in.readString();
        	productKey.istmonth= in.readString();
            return productKey;
        }

        @Override
        public GetPlayRecordListEntity[] newArray(int size) {
            return new GetPlayRecordListEntity[size];
        }
    };
	
	
	
	
}
