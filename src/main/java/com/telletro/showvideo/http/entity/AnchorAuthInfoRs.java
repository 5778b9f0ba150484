/*
 * Holds the result, msg and type strings of a reply plus a nested AnchorAuthInfoRsKey, and carries
 * them through an Android Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AnchorAuthInfoRs implements Parcelable {

    public String result;
    public String msg;
    public String type;
    
    public AnchorAuthInfoRsKey key;
	
   
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.msg);
        dest.writeString(this.type);
        // A null key is written as a null marker and comes back as null.
        dest.writeParcelable(this.key, flags);
    }
    public static final Parcelable.Creator<AnchorAuthInfoRs> CREATOR = new Parcelable.Creator<AnchorAuthInfoRs>() {
        public AnchorAuthInfoRs createFromParcel(Parcel source) {
            AnchorAuthInfoRs info= new AnchorAuthInfoRs();
            info.result = source.readString();
            info.msg = source.readString();
            info.type = source.readString();
            // The key class's own loader is passed so its CREATOR can be found while reading.
            info.key = source.readParcelable(AnchorAuthInfoRsKey.class.getClassLoader());
            return info;
        }
        public AnchorAuthInfoRs[] newArray(int size) {
            return new AnchorAuthInfoRs[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    

}
