/*
 * Carries guardian data (a name, guardianid, images, a constellation number, a type flag, content
 * and the server date) and passes it through a Parcel. The Parcel constructor and writeToParcel
 * handle the same eight strings in the same order. The CREATOR only delegates to that constructor.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HasOpenGuardKeyEntity implements Parcelable {
    public String cname;
    public String guardianid;
    public String gimage;
    /**
     * 卫士年榜 周榜的头像框
     */
    public String gdressimage;
    /**
     * 星座号
     */
    public String gconstellatory;
    /**
     * 0 解锁礼物  1购买成功，第一次看到图片提醒  2走正常的进退房流程
     */
    public String type;
    public String content;
    /**
     * 服务器当前日期
     */
    public String dtime;

    /**
     * This is the only declared constructor, so the class has no public no-argument constructor.
     * It reads fields in the order writeToParcel writes them; changing one order without the other
     * shifts values into the wrong fields.
     */
    protected HasOpenGuardKeyEntity(Parcel in) {
        cname = in.readString();
        guardianid = in.readString();
        gimage = in.readString();
        gdressimage = in.readString();
        gconstellatory = in.readString();
        type = in.readString();
        content = in.readString();
        dtime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cname);
        dest.writeString(guardianid);
        dest.writeString(gimage);
        dest.writeString(gdressimage);
        dest.writeString(gconstellatory);
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(dtime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HasOpenGuardKeyEntity> CREATOR = new Creator<HasOpenGuardKeyEntity>() {
        @Override
        public HasOpenGuardKeyEntity createFromParcel(Parcel in) {
            return new HasOpenGuardKeyEntity(in);
        }

        @Override
        public HasOpenGuardKeyEntity[] newArray(int size) {
            return new HasOpenGuardKeyEntity[size];
        }
    };
}
