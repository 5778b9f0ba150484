/*
 * Carries friendid, type and examinecount as strings across a Parcel; writeToParcel writes them in
 * that order and CREATOR reads them back in the same order into an instance made with the default
 * constructor.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AGCheckingRsEntity implements Parcelable {
	/** 被申请人ID */
    public String friendid;
    /** 被申请人成员资格(0:普通用户/游客，1为会员，2为嘉宾) */
    public String type;
    /** 审核人能力指数 */
    public String examinecount;

    public static final Creator<AGCheckingRsEntity> CREATOR = new Creator<AGCheckingRsEntity>() {
        @Override
        public AGCheckingRsEntity createFromParcel(Parcel source) {
            AGCheckingRsEntity c = new AGCheckingRsEntity();
            c.friendid = source.readString();
            c.type = source.readString();
            c.examinecount = source.readString();
            return c;
        }

        @Override
        public AGCheckingRsEntity[] newArray(int size) {
            return new AGCheckingRsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// Reordering these writes without the matching reads would put one field's value into
    	// another.
    	dest.writeString(friendid);
        dest.writeString(type);
        dest.writeString(examinecount);
    }

}
