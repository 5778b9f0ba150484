/*
 * A Parcelable holder for a response key. It carries a user id, an update flag and update texts,
 * an app link, a verification value, a time and two billing dialog texts. Only userid, userpass,
 * time, tdialog and cdialog go through writeToParcel and CREATOR, in that order; update, upmess,
 * version, descri and url are not part of the parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultKeyEntity implements Parcelable {
    public String userid; // 返回数据的用户ID
    public String update;
    //tips:是否更新	0为不用更新，1为可以更新，后面会描述更新说明，2为强力更新
    public String upmess; //tips:强力更新描述
    public String version; // 版本更新描述
    public String descri; // 版本更新描述
    public String url; // app应用地址
    public String userpass; // 返回数据的验证
    public String time;
    public String tdialog; // 推荐使用直播计费的描述 说明成功后提示的描述
    public String cdialog; // 未使用直播计费的描述

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(userpass);
        dest.writeString(time);
        dest.writeString(tdialog);
        dest.writeString(cdialog);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResultKeyEntity> CREATOR = new Creator<ResultKeyEntity>(){

        @Override
        public ResultKeyEntity createFromParcel(Parcel in) {
            // Built with the implicit no-argument constructor, then filled in the same order that
            // writeToParcel used.
            ResultKeyEntity rt = new ResultKeyEntity();
            rt.userid = in.readString();
            rt.userpass = in.readString();
            rt.time = in.readString();
            rt.tdialog = in.readString();
            rt.cdialog = in.readString();
            return rt;
        }

        @Override
        public ResultKeyEntity[] newArray(int i) {
            return new ResultKeyEntity[i];
        }
    };
}
