package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 请求礼物时的返回类
 */
public class GetDGiftListRs extends BaseEntity implements Parcelable {

    public String result;
    public String msg;
    public String type;
    public String gversion;
    public String tempType;
    public ArrayList<RoomListTabsEntity> vlist;
    public ArrayList<GiftAnimEntity> glist;
    public ArrayList<GiftStyleTitleEntity> flist;
    public ArrayList<String> entereffectlist;
    public ArrayList<MedalEntity> mlist;
    public GetDGiftListKeyEntity key;
    public ArrayList<RoomListTabsEntity> hlist;
    public ArrayList<GoodsListRsEntity> list;
    public ArrayList<String> wordlist;
    public TabBarEntity tkey;
    public GetDGftListStkey stkey;
    public GetDGftListIKey lkey;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
        dest.writeString(type);
        dest.writeString(gversion);
        dest.writeString(tempType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetDGiftListRs> CREATOR = new Creator<GetDGiftListRs>() {
        @Override
        public GetDGiftListRs createFromParcel(Parcel source) {
            // Reads the same five strings in the order writeToParcel wrote them.
            GetDGiftListRs rs = new GetDGiftListRs();
            rs.result = source.readString();
            rs.msg = source.readString();
            rs.type = source.readString();
            rs.gversion = source.readString();
            rs.tempType = source.readString();
            return rs;
        }

        @Override
        public GetDGiftListRs[] newArray(int size) {
            return new GetDGiftListRs[size];
        }
    };
}
