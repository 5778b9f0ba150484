/*
 * Holds the gift-list reply and carries it through a Parcel: five strings, six typed lists of
 * other Parcelable entities, two string lists and four nested Parcelable objects. writeToParcel
 * and createFromParcel must handle all seventeen fields in the same order, because a Parcel stores
 * no field names.
 */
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
        // writeTypedList writes a count followed by each element's own writeToParcel, without
        // class names. A null list writes a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(vlist);
        dest.writeTypedList(glist);
        dest.writeTypedList(flist);
        dest.writeStringList(entereffectlist);
        dest.writeTypedList(mlist);
        // writeParcelable writes the class name first and then the object, so the reader needs a
        // class loader that can find that class and its CREATOR. A null object is read back as
        // null.
        dest.writeParcelable(key, flags);
        dest.writeTypedList(hlist);
        dest.writeTypedList(list);
        dest.writeStringList(wordlist);
        dest.writeParcelable(tkey, flags);
        dest.writeParcelable(stkey, flags);
        dest.writeParcelable(lkey, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetDGiftListRs> CREATOR = new Creator<GetDGiftListRs>() {
        @Override
        public GetDGiftListRs createFromParcel(Parcel source) {
            // Reads the fields in the order writeToParcel wrote them.
            GetDGiftListRs rs = new GetDGiftListRs();
            rs.result = source.readString();
            rs.msg = source.readString();
            rs.type = source.readString();
            rs.gversion = source.readString();
            rs.tempType = source.readString();
            // vlist and hlist use the same RoomListTabsEntity.CREATOR. Only their position in the
            // sequence keeps them apart, so neither may be moved without moving its write.
            rs.vlist = source.createTypedArrayList(RoomListTabsEntity.CREATOR);
            rs.glist = source.createTypedArrayList(GiftAnimEntity.CREATOR);
            rs.flist = source.createTypedArrayList(GiftStyleTitleEntity.CREATOR);
            rs.entereffectlist = source.createStringArrayList();
            rs.mlist = source.createTypedArrayList(MedalEntity.CREATOR);
            // The class loader of each nested type lets readParcelable resolve the class name that
            // writeParcelable stored.
            rs.key = source.readParcelable(GetDGiftListKeyEntity.class.getClassLoader());
            rs.hlist = source.createTypedArrayList(RoomListTabsEntity.CREATOR);
            rs.list = source.createTypedArrayList(GoodsListRsEntity.CREATOR);
            rs.wordlist = source.createStringArrayList();
            rs.tkey = source.readParcelable(TabBarEntity.class.getClassLoader());
            rs.stkey = source.readParcelable(GetDGftListStkey.class.getClassLoader());
            rs.lkey = source.readParcelable(GetDGftListIKey.class.getClassLoader());
            return rs;
        }

        @Override
        public GetDGiftListRs[] newArray(int size) {
            return new GetDGiftListRs[size];
        }
    };
}
