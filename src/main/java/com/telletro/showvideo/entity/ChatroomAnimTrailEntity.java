/*
 * Parcelable bundle of chat room animation data: type and car strings, a list of AnimTrailEntity,
 * a URL list and display flags. Only type, cartype, carbimage, list and car_an_url go through the
 * parcel, written and read in the same order. dazzAnimal, an_ur_list, gconstellatory, isTopAnim
 * and isshow come back at their field defaults after unparceling.
 */
package com.telletro.showvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telletro.showvideo.http.entity.AnimTrailEntity;

import java.util.ArrayList;

public class ChatroomAnimTrailEntity implements Parcelable{
    public String type;//重复播放 0 ：重复播放 1：播完即止
    public String cartype;
    public String carbimage;
    public Object dazzAnimal;//炫酷礼物图片

    /**
     * Initialised here so readTypedList in the creator has a list to fill.
     */
    public ArrayList<AnimTrailEntity> list = new ArrayList<AnimTrailEntity>();
    public ArrayList<String> an_ur_list = new ArrayList<String>();
    public String gconstellatory;//群消息循环播放，系统跑马灯
    public boolean isTopAnim = false;
    public String car_an_url;
    /**
     * 是否显示群消息全频闪
     */
    public String isshow;

    public static final Creator<ChatroomAnimTrailEntity> CREATOR = new Creator<ChatroomAnimTrailEntity>() {

        @Override
        public ChatroomAnimTrailEntity createFromParcel(Parcel source) {
            ChatroomAnimTrailEntity e = new ChatroomAnimTrailEntity();
            e.type = source.readString();
            e.cartype = source.readString();
            e.carbimage = source.readString();
            source.readTypedList(e.list, AnimTrailEntity.CREATOR);
            e.car_an_url = source.readString();
            return e;
        }

        @Override
        public ChatroomAnimTrailEntity[] newArray(int size) {
            return new ChatroomAnimTrailEntity[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match createFromParcel exactly, because the parcel carries no field
     * names. A new field has to be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(cartype);
        dest.writeString(carbimage);
        dest.writeTypedList(list);
        dest.writeString(car_an_url);
    }
}
