/*
 * Parcelable reply for a feedback submission. result, msg and key are all plain strings, so the
 * whole object round-trips through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 返回结果
 */
public class FeedbackRs implements Parcelable {
    public String result;//键值
    public String msg;//消息
    /**
     * Here key is a plain string, so it is parcelled along with result and msg.
     */
    public String key;


    public static final Creator<FeedbackRs> CREATOR = new Creator<FeedbackRs>() {

        @Override
        public FeedbackRs createFromParcel(Parcel source) {
            FeedbackRs feedbackRs = new FeedbackRs();
            // Reads result, msg, key in the same order writeToParcel writes them.
            feedbackRs.result = source.readString();
            feedbackRs.msg = source.readString();
            feedbackRs.key = source.readString();
            return feedbackRs;
        }

        @Override
        public FeedbackRs[] newArray(int size) {
            return new FeedbackRs[size];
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
        dest.writeString(key);
    }

}
