/*
 * A Parcelable holder for one avatar URL with the same single-string parcel layout as
 * RankListTopLevelItemEntity. Its only constructor is the protected Parcel one, so code outside
 * this package and its subclasses gets instances through CREATOR.createFromParcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RankLlistTopLevelItemEntrity implements Parcelable {
    public String headiconurl;
    public static final Creator<RankLlistTopLevelItemEntrity> CREATOR = new Creator<RankLlistTopLevelItemEntrity>() {
        @Override
        public RankLlistTopLevelItemEntrity createFromParcel(Parcel in) {
            return new RankLlistTopLevelItemEntrity(in);
        }

        @Override
        public RankLlistTopLevelItemEntrity[] newArray(int size) {
            return new RankLlistTopLevelItemEntrity[size];
        }
    };
    protected RankLlistTopLevelItemEntrity(Parcel in) {
        this.headiconurl=in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
     parcel.writeString(headiconurl);
    }
}
