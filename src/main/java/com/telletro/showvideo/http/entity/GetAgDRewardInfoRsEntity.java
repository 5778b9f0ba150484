/*
 * Holds the string values of one reward info record and lets Android pass it between components as
 * a Parcelable. The eleven fields are public strings with no checks. writeToParcel writes them in
 * declaration order, and the CREATOR reads them back in exactly that order into a new instance.
 * The two lists are matched only by position, so adding, removing or reordering a field in one
 * place without the other shifts every later value into the wrong field.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetAgDRewardInfoRsEntity implements Parcelable {

    /**
     * a : 1000
     * ades : 测试1（vip用户/军团长专享）
     * b : 500
     * bdes : 测试1（vip用户/军团长以上专享）
     * c : 30
     * cdes : 测试1（升级特权）
     * d : 1
     * ddes : 测试1（补领卡）
     * e : 0
     * edes : 测试1（等级越高军衔越高）
     * isreceive : 0
     */

    public String a;
    public String ades;
    public String b;
    public String bdes;
    public String c;
    public String cdes;
    public String d;
    public String ddes;
    public String e;
    public String edes;
    public String isreceive;

    public static final Creator<GetAgDRewardInfoRsEntity> CREATOR = new Creator<GetAgDRewardInfoRsEntity>() {
        @Override
        public GetAgDRewardInfoRsEntity createFromParcel(Parcel in) {
            // Starts from a blank instance and fills it one readString at a time; a field that was
            // null when written comes back as null.
            GetAgDRewardInfoRsEntity mGetAgDRewardInfoRsEntity = new GetAgDRewardInfoRsEntity();
            mGetAgDRewardInfoRsEntity.a = in.readString();
            mGetAgDRewardInfoRsEntity.ades = in.readString();

            mGetAgDRewardInfoRsEntity.b = in.readString();
            mGetAgDRewardInfoRsEntity.bdes = in.readString();

            mGetAgDRewardInfoRsEntity.c = in.readString();
            mGetAgDRewardInfoRsEntity.cdes = in.readString();

            mGetAgDRewardInfoRsEntity.d = in.readString();
            mGetAgDRewardInfoRsEntity.ddes = in.readString();

            mGetAgDRewardInfoRsEntity.e = in.readString();
            mGetAgDRewardInfoRsEntity.edes = in.readString();

            mGetAgDRewardInfoRsEntity.isreceive = in.readString();
            return mGetAgDRewardInfoRsEntity;
        }

        @Override
        public GetAgDRewardInfoRsEntity[] newArray(int size) {
            return new GetAgDRewardInfoRsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, since no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeString(ades);
        dest.writeString(b);
        dest.writeString(bdes);
        dest.writeString(c);
        dest.writeString(cdes);
        dest.writeString(d);
        dest.writeString(ddes);
        dest.writeString(e);
        dest.writeString(edes);
        dest.writeString(isreceive);
    }
}
