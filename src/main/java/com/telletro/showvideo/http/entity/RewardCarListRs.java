/*
 * A Parcelable gift car entry with an image URL, a car id, three HTML text parts, a
 * default-selection flag and a reward description. writeToParcel writes the seven strings in
 * declaration order. CREATOR reads them back in that same order into an instance made with the
 * implicit no-argument constructor.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RewardCarListRs  implements Parcelable {
    public String imageurl;   // 说明：礼物车：内容和类型，请求原因为0时不为空
    public String carid;// 说明：礼物车：内容和类型，请求原因为0时不为空
    public String html_t;// 说明：礼物车：内容和类型，请求原因为0时不为空
    public String html_c1;// 说明：礼物车：内容和类型，请求原因为0时不为空
    public String html_c2;// 说明：礼物车：内容和类型，请求原因为0时不为空
    public String isselect;// 说明：是否默认选择  0非默认 1默认
    public String rewarddes; // 说明：内容和类型，请求原因为0时不为空

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageurl);
        dest.writeString(carid);
        dest.writeString(html_t);
        dest.writeString(html_c1);
        dest.writeString(html_c2);
        dest.writeString(isselect);
        dest.writeString(rewarddes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RewardCarListRs> CREATOR = new Creator<RewardCarListRs>(){

        @Override
        public RewardCarListRs createFromParcel(Parcel in) {
            // Each readString must line up with its matching writeString. Because all seven values
            // are strings, swapping two lines in either method would move values between fields
            // without any error.
            RewardCarListRs ret = new RewardCarListRs();
            ret.imageurl = in.readString();
            ret.carid = in.readString();
            ret.html_t = in.readString();
            ret.html_c1 = in.readString();
            ret.html_c2 = in.readString();
            ret.isselect = in.readString();
            ret.rewarddes = in.readString();
            return ret;
        }

        @Override
        public RewardCarListRs[] newArray(int i) {
            return new RewardCarListRs[i];
        }
    };
}
