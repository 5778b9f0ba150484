/*
 * Carries the reply to the info call: result and msg, the detail fields in key, a returnkey
 * message, and two lists. It extends BaseEntity and also implements Parcelable. Only result and
 * msg go through the parcel, written and read in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetAgSociatyInfoRs extends BaseEntity implements Parcelable {
    /**
     * result : 1
     * msg : 请求成功
     * returnkey : {"d_title":"集团申请","d_content":"集团申请已经提交，请耐心等待审批"}
     */

    public String result;
    public String msg;
    public GetAgSociatyInfoKey key;
    public MessageEntityRs returnkey;
    public ArrayList<NewAGMemberListRsEntity> armylist;
    public ArrayList<GetOccRoomListEntity> list;

    public static final Creator<GetAgSociatyInfoRs> CREATOR = new Creator<GetAgSociatyInfoRs>() {
        @Override
        public GetAgSociatyInfoRs createFromParcel(Parcel in) {
            // New instance from the default constructor, then result and msg are read in the order
            // writeToParcel wrote them.
            GetAgSociatyInfoRs  mGetAgSociatyInfoRs = new GetAgSociatyInfoRs();
            mGetAgSociatyInfoRs.result = in.readString();
            mGetAgSociatyInfoRs.msg = in.readString();
            return mGetAgSociatyInfoRs;
        }

        @Override
        public GetAgSociatyInfoRs[] newArray(int size) {
            return new GetAgSociatyInfoRs[size];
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
