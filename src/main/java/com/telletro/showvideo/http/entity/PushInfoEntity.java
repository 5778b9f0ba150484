/*
 * Room push data holding moderation times, activity and PK details, effect URLs and several lists,
 * and able to cross Android parcels. The Parcel constructor and writeToParcel carry 35 values, two
 * of them typed lists, in one fixed order that differs from declaration order. The remaining
 * fields are not parceled.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PushInfoEntity implements Parcelable {



    public String kicktime;//禁频时间

    public String banchattime;//禁言时间

    public String userpopular;//是否是热门用户

    public String count;

    public String groupid;

    public String agshortname;//公会简称

    /**
     * redlist, grlist, msgbgeffectlist and addlist are not written to the parcel, so a rebuilt
     * object has them null.
     */
    public ArrayList<RedInfoEntity> redlist;

    public ArrayList<RoomGiftRankEntity> grlist;

    public ArrayList<MsgbgeffectEntity> msgbgeffectlist;//弹幕

    public ArrayList<FunctionItem> addlist;

    public String d_clevel;

    public String hactivity;

    public String watermark;

    public String caraniminfo;

    public String guardanimiinfo;

    public String d_blevel;

    public String startcount;//开播人数

    public String leveltype;

    /**
     * alist and blist are parceled with writeTypedList between brcount and type;
     * createTypedArrayList returns null for a list written as null.
     */
    public ArrayList<ActivityEntiry> alist;//活动相关活动公告列表

    public String carcontent;//豪华座驾

    public String brcount;
    public ArrayList<AboutBallon> blist;//活动公告列表

    /**
     * r_auth, vlogin_key and taskkey are object fields kept outside the parcel.
     */
    public UserLimitEntity r_auth;//主播权限

    public String ptime;

    public String type;//PUSH_USERINFO:信息中推送，进入房间时收到PUSH_QUEUE:队列中推送，进入房间时收到

    public String des;//文字描述

    public String pushurl;//跳转URL

    public GetDialogInfoEntity vlogin_key;//房间公告服务

    public String s_title;//专属标题

    public String s_content;//直播页专属消息里的内容

    public String s_image;//直播页专属消息里的持有者头像

    public String s_url;//直播页专属消息里的头像跳转url

    public String pktime;//PK开始时间

    public String pkstyledes;//被选择的pk类型描述

    public FunctionItem taskkey;//视频任务

    public String lvalue;//PK前体力值

    public String rvalue;//PK前体力值

    public String servermark;//服务区域标记

    public String isoveranim;//豪华过场动画

    public String f_roomid;

    public String f_userimage;

    public String f_roomimage;

    public String f_roomVedioLink;

    public String micstyle;

    public String bgeffecturl;

    public String dragonkillurl;

    public  String dragonbgimg;

    public  String energyrate;

    public  String dragonenergy;



    /**
     * Each read must sit at the same position as its write in writeToParcel. alist and blist come
     * right after brcount, f_roomVedioLink is read before f_roomid, and dragonbgimg before
     * dragonkillurl, whatever order the fields are declared in.
     */
    protected PushInfoEntity(Parcel in) {
        kicktime = in.readString();
        banchattime = in.readString();
        userpopular = in.readString();
        count = in.readString();
        groupid = in.readString();
        agshortname = in.readString();
        d_clevel = in.readString();
        d_blevel = in.readString();
        startcount = in.readString();
        brcount = in.readString();
        alist = in.createTypedArrayList(ActivityEntiry.CREATOR);
        blist = in.createTypedArrayList(AboutBallon.CREATOR);
        type = in.readString();
        des = in.readString();
        pushurl = in.readString();
        s_title = in.readString();
        s_content = in.readString();
        s_image = in.readString();
        s_url = in.readString();
        pktime = in.readString();
        pkstyledes = in.readString();
        lvalue = in.readString();
        rvalue = in.readString();
        servermark = in.readString();
        isoveranim = in.readString();

        // These four go in the order link, roomid, roomimage, userimage on both sides.
        f_roomVedioLink=in.readString();
        f_roomid=in.readString();
        f_roomimage=in.readString();
        f_userimage=in.readString();

        micstyle=in.readString();
        bgeffecturl=in.readString();
        dragonbgimg=in.readString();
        dragonkillurl=in.readString();
        energyrate=in.readString();
        dragonenergy=in.readString();

    }

    /**
     * Returns 0, since no file descriptors are in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes mirror the constructor's reads one for one; adding a field means adding it at the
     * same position in both, or every later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(kicktime);
        dest.writeString(banchattime);
        dest.writeString(userpopular);
        dest.writeString(count);
        dest.writeString(groupid);
        dest.writeString(agshortname);
        dest.writeString(d_clevel);
        dest.writeString(d_blevel);
        dest.writeString(startcount);
        dest.writeString(brcount);
        dest.writeTypedList(alist);
        dest.writeTypedList(blist);
        dest.writeString(type);
        dest.writeString(des);
        dest.writeString(pushurl);
        dest.writeString(s_title);
        dest.writeString(s_content);
        dest.writeString(s_image);
        dest.writeString(s_url);
        dest.writeString(pktime);
        dest.writeString(pkstyledes);
        dest.writeString(lvalue);
        dest.writeString(rvalue);
        dest.writeString(servermark);
        dest.writeString(isoveranim);
        dest.writeString(f_roomVedioLink);
        dest.writeString(f_roomid);
        dest.writeString(f_roomimage);
        dest.writeString(f_userimage);

        dest.writeString(micstyle);
        dest.writeString(bgeffecturl);

        dest.writeString(dragonbgimg);
        dest.writeString(dragonkillurl);

        dest.writeString(energyrate);
        dest.writeString(dragonenergy);

    }

    /**
     * Delegates to the Parcel constructor, so the reading order lives in one place.
     */
    public static final Creator<PushInfoEntity> CREATOR = new Creator<PushInfoEntity>() {
        @Override
        public PushInfoEntity createFromParcel(Parcel in) {
            return new PushInfoEntity(in);
        }

        @Override
        public PushInfoEntity[] newArray(int size) {
            return new PushInfoEntity[size];
        }
    };
}
