/*
 * One record entry of thirteen string fields, copied into and out of an Android Parcel.
 * writeToParcel and createFromParcel must list the fields in the same order, since nothing in the
 * parcel marks which string is which.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a String, whatever its content, so this class does no parsing or validation.
 */
public class GetMyIDRecordListRsEntity implements Parcelable {
    public String sku;
    public String pcount;
    public String status;
    public String time;
    public String goodspic;
    public String goodsname;
    public String total;
    public String difference;
    public String ratio;
    public String jcount;
    public String rewardcode;
    public String type;
    public String newtime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence from sku through newtime is the parcel layout. Inserting a field here
        // without the matching read at the same position in createFromParcel shifts every later
        // value by one.
        dest.writeString(sku);
        dest.writeString(pcount);
        dest.writeString(status);
        dest.writeString(time);
        dest.writeString(goodspic);
        dest.writeString(goodsname);
        dest.writeString(total);
        dest.writeString(difference);
        dest.writeString(ratio);
        dest.writeString(jcount);
        dest.writeString(rewardcode);
        dest.writeString(type);
        dest.writeString(newtime);
    }

    public static final Creator<GetMyIDRecordListRsEntity> CREATOR = new Creator<GetMyIDRecordListRsEntity>() {

        @Override
        public GetMyIDRecordListRsEntity[] newArray(int size) {
            return new GetMyIDRecordListRsEntity[size];
        }

        @Override
        public GetMyIDRecordListRsEntity createFromParcel(Parcel source) {
            // Reads the thirteen strings back in write order. A parcel written with a different
            // layout would silently fill the wrong fields, since readString has no field names.
            GetMyIDRecordListRsEntity getMyIDRecordListRsEntity = new GetMyIDRecordListRsEntity();
            getMyIDRecordListRsEntity.sku = source.readString();
            getMyIDRecordListRsEntity.pcount = source.readString();
            getMyIDRecordListRsEntity.status = source.readString();
            getMyIDRecordListRsEntity.time = source.readString();
            getMyIDRecordListRsEntity.goodspic = source.readString();
            getMyIDRecordListRsEntity.goodsname = source.readString();
            getMyIDRecordListRsEntity.total = source.readString();
            getMyIDRecordListRsEntity.difference = source.readString();
            getMyIDRecordListRsEntity.ratio = source.readString();
            getMyIDRecordListRsEntity.jcount = source.readString();
            getMyIDRecordListRsEntity.rewardcode = source.readString();
            getMyIDRecordListRsEntity.type = source.readString();
            getMyIDRecordListRsEntity.newtime = source.readString();
            return getMyIDRecordListRsEntity;
        }
    };
}
