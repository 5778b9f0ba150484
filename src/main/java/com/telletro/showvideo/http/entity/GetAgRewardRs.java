/*
 * Carries the reply to the reward call: a result code, a message, and in key the same
 * GetAgDailyRewardInfoRsEntity shape that the daily reward info reply uses.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetAgRewardRs implements Parcelable {
    /**
     * result : "1"
     * msg : "领补卡成功"
     * key : {"csumereward":"499","noreceive":"1","armypaytotal":"888","dvforce":"10","armyquotiety":"0.2","myarmypay":"141","isreceive":"1"}
     */

    public String result;
    public String msg;
    public GetAgDailyRewardInfoRsEntity key;

    public static final Creator<GetAgRewardRs> CREATOR = new Creator<GetAgRewardRs>() {
        @Override
        public GetAgRewardRs createFromParcel(Parcel in) {
            GetAgRewardRs mGetAgRewardRs = new GetAgRewardRs();
            // Reads result before msg, mirroring writeToParcel; position is the only link between
            // the two methods.
            mGetAgRewardRs.result = in.readString();
            mGetAgRewardRs.msg = in.readString();
            return mGetAgRewardRs;
        }

        @Override
        public GetAgRewardRs[] newArray(int size) {
            return new GetAgRewardRs[size];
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
    }
}
