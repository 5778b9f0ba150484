/*
 * Holds one pretty-code entry with its validity, selection flag and mark, and moves all four
 * strings through an Android Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetPrettyCodeListRsEntity implements Parcelable {

    public String prettycode; // 靓号
    public String validity;   // 有效
    public String isselect;  // 是否使用
    public String  prettymark; //靓号标注
 

    public GetPrettyCodeListRsEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields go out in declaration order, and createFromParcel reads them back in that order. A
     * new field must be appended at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) { 
        dest.writeString(prettycode);
        dest.writeString(validity); 
        dest.writeString(isselect); 
        dest.writeString(prettymark); 
    }

    public static final Creator<GetPrettyCodeListRsEntity> CREATOR = new Creator<GetPrettyCodeListRsEntity>() {
        @Override
        public GetPrettyCodeListRsEntity createFromParcel(Parcel source) {
            GetPrettyCodeListRsEntity UISER = new GetPrettyCodeListRsEntity();
            UISER.prettycode = source.readString();
            UISER.validity = source.readString();
            UISER.isselect = source.readString(); 
            UISER.prettymark = source.readString(); 
            return UISER;

        }

        @Override
        public GetPrettyCodeListRsEntity[] newArray(int size) {
            return new GetPrettyCodeListRsEntity[size];
        }
    };
}
