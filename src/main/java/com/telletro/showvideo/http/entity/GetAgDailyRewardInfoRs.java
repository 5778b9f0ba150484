/*
 * Carries the reply to the daily reward info call: a result code, a message and the reward details
 * in key, whose type GetAgRewardRs also uses.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetAgDailyRewardInfoRs implements Parcelable {
    /**
     * result : "1"
     * msg : "签到成功"
     * key : {"csumereward":"500","noreceive":"0","armypaytotal":"888","dvforce":"10","armyquotiety":"0.2","myarmypay":"142","isreceive":"1"}
     */

    public String result;
    public String msg;
    public GetAgDailyRewardInfoRsEntity key;

    public static final Creator<GetAgDailyRewardInfoRs> CREATOR = new Creator<GetAgDailyRewardInfoRs>() {
        @Override
        public GetAgDailyRewardInfoRs createFromParcel(Parcel in) {
            GetAgDailyRewardInfoRs mGetAgDailyRewardInfoRs = new GetAgDailyRewardInfoRs();
            // The parcel holds result and then msg; this read order must match writeToParcel, or
            // the two values swap.
            mGetAgDailyRewardInfoRs.result = in.readString();
            mGetAgDailyRewardInfoRs.msg = in.readString();
            return mGetAgDailyRewardInfoRs;
        }

        @Override
        public GetAgDailyRewardInfoRs[] newArray(int size) {
            return new GetAgDailyRewardInfoRs[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, as no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
    }
}
