/*
 * Holds the top-level rank response: status strings and six lists of RankListTopLevelItemEntity.
 * Of these, only result and msg survive parcelling.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetRankListTopLevelRsEntity implements Parcelable{
    public String result;
    public String unreadicon;
    public String msg;
    public String rankflag;
    public String isshow;
    public String buydes;
    public List<RankListTopLevelItemEntity> glist;
    public List<RankListTopLevelItemEntity> tlist;
    public List<RankListTopLevelItemEntity> dlist;
    public List<RankListTopLevelItemEntity> slist;
    public List<RankListTopLevelItemEntity> rlist;
    public List<RankListTopLevelItemEntity> blist;

    /**
     * No no-argument constructor is declared, so this Parcel constructor is the only way to build
     * an instance in code. It reads just result then msg, leaving the other four strings and all
     * six lists null.
     */
    protected GetRankListTopLevelRsEntity(Parcel in) {
        result = in.readString();
        msg = in.readString();
    }

    public static final Creator<GetRankListTopLevelRsEntity> CREATOR = new Creator<GetRankListTopLevelRsEntity>() {
        @Override
        public GetRankListTopLevelRsEntity createFromParcel(Parcel in) {
            return new GetRankListTopLevelRsEntity(in);
        }

        @Override
        public GetRankListTopLevelRsEntity[] newArray(int size) {
            return new GetRankListTopLevelRsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order result then msg must match the read order in the constructor above.
        parcel.writeString(result);
        parcel.writeString(msg);
    }
}
