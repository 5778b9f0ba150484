/*
 * A Parcelable ranking-list row holding a rank number, a head image, a title, content text and a
 * list of RankListTopLevelItemEntity avatars. writeToParcel writes the four strings and then the
 * typed list. The protected Parcel constructor, reached through CREATOR, reads them back in the
 * same order, so both must change together.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RankListItemEntity implements Parcelable {

    /**
     * number
     * 排名（数值 正整数）
     */
    public  String number;
    /**
     * 当number为0时，获取对应UI头历史头像
     */
    public  String head_img;

    /**
     * Starts as an empty list, which the four-argument constructor keeps; the five-argument
     * constructor replaces it with the caller's list itself, not a copy.
     */
    public List<RankListTopLevelItemEntity> headlistData = new ArrayList<>();
    public String title;
    public String content;
    protected RankListItemEntity(Parcel in) {
        this.number = in.readString();
        this.head_img = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        // If the written list was null, writeTypedList stored a count of -1 and
        // createTypedArrayList returns null here, so headlistData can be null after unparceling.
        this.headlistData = in.createTypedArrayList(RankListTopLevelItemEntity.CREATOR);
    }

    public RankListItemEntity(String number,String head_img, String title, String content) {
        this.number =number;
        this.head_img=head_img;
        this.title = title;
        this.content = content;
    }

    public RankListItemEntity(String number,String head_img, String title, String content,List<RankListTopLevelItemEntity>headlistData) {
        this.number =number;
        this.head_img=head_img;
        this.title = title;
        this.content = content;
        this.headlistData=headlistData;
    }

    public static final Creator<RankListItemEntity> CREATOR = new Creator<RankListItemEntity>() {
        @Override
        public RankListItemEntity createFromParcel(Parcel in) {
            return new RankListItemEntity(in);
        }

        @Override
        public RankListItemEntity[] newArray(int size) {
            return new RankListItemEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(number);
        parcel.writeString(head_img);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeTypedList(headlistData);
    }
}
