/*
 * Holds a ranking-by-type response: result, msg, the echoed type and r_category, a flat list, and
 * a list of lists. It is Parcelable for its four strings.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetRankingListByTypeRs implements Parcelable {
    public String result;
    public String msg;
    public String type;
    public String r_category;
    public ArrayList<UserInfoRsEntity> list;
    /**
     * Each inner list is a separate group of UserInfoRsEntity. Neither list is parcelled.
     */
    public ArrayList<ArrayList<UserInfoRsEntity>> lists;

    public static final Creator<GetRankingListByTypeRs> CREATOR = new Creator<GetRankingListByTypeRs>() {
        @Override
        public GetRankingListByTypeRs createFromParcel(Parcel source) {
            GetRankingListByTypeRs entity = new GetRankingListByTypeRs();
            // Reads the four strings in the same order writeToParcel writes them: result, msg,
            // type, r_category. Changing one side alone shifts every later field.
            entity.result = source.readString();
            entity.msg = source.readString();
            entity.type = source.readString();
            entity.r_category = source.readString();
            return entity;
        }

        @Override
        public GetRankingListByTypeRs[] newArray(int size) {
            return new GetRankingListByTypeRs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
        dest.writeString(type);
        dest.writeString(r_category);
    }
}
