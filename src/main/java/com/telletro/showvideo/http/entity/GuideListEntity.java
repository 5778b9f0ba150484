/*
 * Describes one guide step as a type, the time of the next step and the dialog data, and passes
 * the two strings through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 指导过程实体列表
 */
public class GuideListEntity implements Parcelable {
    public String type;
    /**
     * 下一步指导时间
     */
    public String time;
    /**
     * 弹出框数据
     */
    public GetDialogInfoEntity dialog_key;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes type then time. dialog_key is not written, so createFromParcel reads the same two
        // strings back and leaves dialog_key null.
        dest.writeString(this.type);
        dest.writeString(this.time);
    }

    public static final Creator<GuideListEntity> CREATOR = new Creator<GuideListEntity>() {
        @Override
        public GuideListEntity createFromParcel(Parcel source) {
            GuideListEntity result = new GuideListEntity();
            result.type = source.readString();
            result.time = source.readString();
            return result;
        }

        @Override
        public GuideListEntity[] newArray(int size) {
            return new GuideListEntity[size];
        }
    };
}
