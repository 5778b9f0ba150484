/*
 * Holds the recharge-description response: result, msg and payremind strings, a key object, and
 * four lists of payment entries, discount ratios, description entries and hall activities.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GetRechargeDesListRs implements Parcelable {
    public String result;
    public String msg;
    public String payremind;
    /**
     * The key object and the four lists are not parcelled, so they are null after a round trip
     * even though their types are Parcelable.
     */
    public GetRechargeDesKeyEntity key;
    public List<GetRechargeDesListEntity> list;
    public List<GetRechargePayTypetEntity> iplist;
    public List<GetRechargeDiscountRadio> rlist;
    public ArrayList<GetHallActivityListEntity> alist;

    public static final Creator<GetRechargeDesListRs> CREATOR = new Creator<GetRechargeDesListRs>() {
        @Override
        public GetRechargeDesListRs createFromParcel(Parcel source) {
            // The reads go in the order result, msg, payremind, matching writeToParcel.
            GetRechargeDesListRs entity = new GetRechargeDesListRs();
            entity.result = source.readString();
            entity.msg = source.readString();
            entity.payremind = source.readString();
            return entity;
        }

        @Override
        public GetRechargeDesListRs[] newArray(int size) {
            return new GetRechargeDesListRs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
        dest.writeString(payremind);
    }
}
