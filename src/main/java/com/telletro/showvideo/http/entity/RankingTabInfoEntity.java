/*
 * A Parcelable ranking tab with a label, a type code and a description, parcelled as three strings
 * in the order tab, type, des. CREATOR reads them back in that order into an instance made with
 * the public no-argument constructor. RankingInfoEntity uses this CREATOR to restore its tab list.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 周星
 */

public class RankingTabInfoEntity implements Parcelable {
    public String tab;
    public String type;// 排行榜里面的每个排行分类的参数对照  0周贡献 1总贡献 2月荣耀 3巡游 4周星榜明星 5 周星榜非明星 6财富周期
    public String des;

    public RankingTabInfoEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tab);
        dest.writeString(type);
        dest.writeString(des);
    }

    public static final Creator<RankingTabInfoEntity> CREATOR = new Creator<RankingTabInfoEntity>(){

        @Override
        public RankingTabInfoEntity createFromParcel(Parcel in) {
            RankingTabInfoEntity entity = new RankingTabInfoEntity();
            entity.tab = in.readString();
            entity.type = in.readString();
            entity.des = in.readString();
            return entity;
        }

        @Override
        public RankingTabInfoEntity[] newArray(int i) {
            return new RankingTabInfoEntity[i];
        }
    };
}
