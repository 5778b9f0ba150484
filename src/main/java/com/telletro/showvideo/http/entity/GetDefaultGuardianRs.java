/*
 * Carries the guardian reply through a Parcel: two strings, a nested HasOpenGuardKeyEntity, two
 * typed lists, and tlist. Unlike the other fields, tlist goes through Java serialization instead
 * of Parcelable, so the writer and the reader must both use the Serializable calls at the same
 * position.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 获取默认守护的返回类
 */
public class GetDefaultGuardianRs implements Parcelable {

    public String result;
    public String msg;
    public HasOpenGuardKeyEntity key;
    public ArrayList<SelectGuardianListEntity> list;
    public ArrayList<GuardianPriceListEntity> plist;
    public ArrayList<GuardianExplain> tlist;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
        dest.writeParcelable(key, flags);
        dest.writeTypedList(list);
        dest.writeTypedList(plist);
        // writeSerializable serializes the whole ArrayList, so every GuardianExplain in it must be
        // Serializable. Otherwise the write fails with a RuntimeException.
        dest.writeSerializable(tlist);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetDefaultGuardianRs> CREATOR = new Creator<GetDefaultGuardianRs>() {
        @Override
        public GetDefaultGuardianRs createFromParcel(Parcel source) {
            // Reads the fields in the order writeToParcel wrote them.
            GetDefaultGuardianRs rs = new GetDefaultGuardianRs();
            rs.result = source.readString();
            rs.msg = source.readString();
            rs.key = source.readParcelable(HasOpenGuardKeyEntity.class.getClassLoader());
            rs.list = source.createTypedArrayList(SelectGuardianListEntity.CREATOR);
            rs.plist = source.createTypedArrayList(GuardianPriceListEntity.CREATOR);
            // The cast is unchecked: only the ArrayList type is verified at runtime, not the
            // element type.
            rs.tlist = (ArrayList<GuardianExplain>) source.readSerializable();
            return rs;
        }

        @Override
        public GetDefaultGuardianRs[] newArray(int size) {
            return new GetDefaultGuardianRs[size];
        }
    };
}
