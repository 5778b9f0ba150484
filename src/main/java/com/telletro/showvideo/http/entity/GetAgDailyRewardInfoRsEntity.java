/*
 * Holds the seven reward figures of a daily reward reply as strings and serves as the key of both
 * GetAgDailyRewardInfoRs and GetAgRewardRs. It can be passed as a Parcelable: writeToParcel writes
 * the fields in declaration order, and the CREATOR reads them back in the same order into a new
 * instance. Values stay as text, such as "0.2" for armyquotiety in the sample above, and nothing
 * here parses or checks them.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetAgDailyRewardInfoRsEntity implements Parcelable {

    /**
     * csumereward : 500
     * noreceive : 0
     * armypaytotal : 888
     * dvforce : 10
     * armyquotiety : 0.2
     * myarmypay : 142
     * isreceive : 1
     */

    public String csumereward;
    public String noreceive;
    public String armypaytotal;
    public String dvforce;
    public String armyquotiety;
    public String myarmypay;
    public String isreceive;

    public static final Creator<GetAgDailyRewardInfoRsEntity> CREATOR = new Creator<GetAgDailyRewardInfoRsEntity>() {
        @Override
        public GetAgDailyRewardInfoRsEntity createFromParcel(Parcel in) {
            // Fields are filled by position, not by name. The seventh readString lands in
            // isreceive because isreceive is the seventh value writeToParcel writes.
            GetAgDailyRewardInfoRsEntity mGetAgDailyRewardInfoRsEntity = new GetAgDailyRewardInfoRsEntity();
            mGetAgDailyRewardInfoRsEntity.csumereward = in.readString();
            mGetAgDailyRewardInfoRsEntity.noreceive = in.readString();

            mGetAgDailyRewardInfoRsEntity.armypaytotal = in.readString();
            mGetAgDailyRewardInfoRsEntity.dvforce = in.readString();

            mGetAgDailyRewardInfoRsEntity.armyquotiety = in.readString();
            mGetAgDailyRewardInfoRsEntity.myarmypay = in.readString();

            mGetAgDailyRewardInfoRsEntity.isreceive = in.readString();
            return mGetAgDailyRewardInfoRsEntity;
        }

        @Override
        public GetAgDailyRewardInfoRsEntity[] newArray(int size) {
            return new GetAgDailyRewardInfoRsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the CREATOR relies on; change both together.
        dest.writeString(csumereward);
        dest.writeString(noreceive);
        dest.writeString(armypaytotal);
        dest.writeString(dvforce);
        dest.writeString(armyquotiety);
        dest.writeString(myarmypay);
        dest.writeString(isreceive);
    }
}
