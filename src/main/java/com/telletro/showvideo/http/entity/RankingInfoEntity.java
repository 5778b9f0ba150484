/*
 * A Parcelable ranking page entry with title, type, url and a list of RankingTabInfoEntity tabs.
 * writeToParcel writes the three strings and then the typed list. CREATOR builds a new instance
 * through the public no-argument constructor, reads them back in that order and uses
 * RankingTabInfoEntity.CREATOR for each tab.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 周星
 */

public class RankingInfoEntity implements Parcelable{
    public String title;
    public String type;
    public String url;
    public ArrayList<RankingTabInfoEntity> list;

    public RankingInfoEntity() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RankingInfoEntity> CREATOR = new Creator<RankingInfoEntity>(){

        @Override
        public RankingInfoEntity createFromParcel(Parcel in) {
                RankingInfoEntity entity = new RankingInfoEntity();
                entity.title = in.readString();
                entity.type = in.readString();
                entity.url = in.readString();
                // The list is created before reading because readTypedList fills an existing list
                // rather than returning one, so list is never null on an unparceled instance.
                entity.list =new ArrayList<>();
                in.readTypedList(entity.list, RankingTabInfoEntity.CREATOR);
                return entity;
        }

        @Override
        public RankingInfoEntity[] newArray(int i) {
            return new RankingInfoEntity[i];
        }
    };
}
