/*
 * Carries a payload made only of strings: status, role, user, billing mode, points type and value,
 * gold figures, level and display text. All thirteen fields are copied to and from an Android
 * Parcel in one fixed order, and the creator rebuilds an instance by reading them back in that
 * order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenGuardianRsEntity implements Parcelable {
   /** 状态 1.成功 2.账户余额不足
    * */
    public String status;
    /**
     * enterroom：进房间以前 room:进房间以后
     */
    public String role;
    /**
     * Like every field here, kept as raw text from the server with no parsing or validation, so
     * numeric values such as myGold or reward must be parsed by whoever reads them.
     */
    public String userid;
    public String username;
    public String iskeeppay;        //是否是包月  1表示包月 0表示自动续费

    /**积分类型 1表示伟信 2表示金币*/
    public String type;
    public String time;        //积分类型对应的数值
    public String myGold;
    /**开通守护需要的金币*/
    public String reward;
    /** 当前宝座等级*/
    public String d_clevel;


    public String guardanimiinfo;
    public String title;

    public String des;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is the parcel format: createFromParcel reads the same thirteen strings
        // in exactly this sequence. Adding, removing or reordering a field here must be mirrored
        // there, or every later field lands in the wrong slot.
        parcel.writeString(this.status);
        parcel.writeString(this.role);
        parcel.writeString(this.userid);
        parcel.writeString(this.username);

        parcel.writeString(this.iskeeppay);
        parcel.writeString(this.type);
        parcel.writeString(this.time);
        parcel.writeString(this.myGold);
        parcel.writeString(this.reward);

        parcel.writeString(this.d_clevel);
        parcel.writeString(this.guardanimiinfo);
        parcel.writeString(this.title);
        parcel.writeString(this.des);

    }
    public static final Parcelable.Creator<OpenGuardianRsEntity> CREATOR = new Parcelable.Creator<OpenGuardianRsEntity>() {
        @Override
        public OpenGuardianRsEntity createFromParcel(Parcel parcel) {
            // Reads the strings in the order writeToParcel wrote them. A field that was null when
            // written comes back as null, because Parcel.writeString and readString keep null.
            OpenGuardianRsEntity deleteEntity = new OpenGuardianRsEntity();
            deleteEntity.status = parcel.readString();
            deleteEntity.role = parcel.readString();
            deleteEntity.userid = parcel.readString();
            deleteEntity.username = parcel.readString();

            deleteEntity.iskeeppay = parcel.readString();
            deleteEntity.type = parcel.readString();
            deleteEntity.time = parcel.readString();
            deleteEntity.myGold = parcel.readString();
            deleteEntity.reward = parcel.readString();

            deleteEntity.d_clevel = parcel.readString();

            deleteEntity.guardanimiinfo = parcel.readString();
            deleteEntity.title = parcel.readString();
            deleteEntity.des = parcel.readString();

            return deleteEntity;
        }

        // The array holds null elements until the framework fills it.
        public OpenGuardianRsEntity[] newArray(int i) {
            return new OpenGuardianRsEntity[i];
        }
    };
}
