/*
 * A Parcelable holder for one avatar URL, parcelled as a single string. Its only constructor reads
 * from a Parcel and is protected, so code outside this package and its subclasses gets instances
 * through CREATOR, as RankListItemEntity does for its headlistData list.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RankListTopLevelItemEntity implements Parcelable {
    public String headiconurl;


    protected RankListTopLevelItemEntity(Parcel in) {
        this.headiconurl=in.readString();
    }

    public static final Creator<RankListTopLevelItemEntity> CREATOR = new Creator<RankListTopLevelItemEntity>() {
        @Override
        public RankListTopLevelItemEntity createFromParcel(Parcel in) {
            return new RankListTopLevelItemEntity(in);
        }

        @Override
        public RankListTopLevelItemEntity[] newArray(int size) {
            return new RankListTopLevelItemEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(headiconurl);
    }
}
