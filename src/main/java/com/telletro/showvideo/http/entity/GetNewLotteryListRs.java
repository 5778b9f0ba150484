/*
 * Response holder for the lottery list: result, msg and a list of LastlotteryListRsEntity, made
 * Parcelable through CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetNewLotteryListRs implements Parcelable {
    public String result;
    public String msg;
    public ArrayList<LastlotteryListRsEntity> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only result then msg are written, and createFromParcel reads them back in that order.
        // list is not written and comes back null.
        dest.writeString(result);
        dest.writeString(msg);
    }

    public static final Creator<GetNewLotteryListRs> CREATOR = new Creator<GetNewLotteryListRs>() {

        @Override
        public GetNewLotteryListRs[] newArray(int size) {
            // Returns an array of nulls of the given size, as Parcelable array creation expects.
            return new GetNewLotteryListRs[size];
        }

        @Override
        public GetNewLotteryListRs createFromParcel(Parcel source) {
            GetNewLotteryListRs getNewLotteryListRs = new GetNewLotteryListRs();
            getNewLotteryListRs.result = source.readString();
            getNewLotteryListRs.msg = source.readString();
            return getNewLotteryListRs;
        }
    };
}
