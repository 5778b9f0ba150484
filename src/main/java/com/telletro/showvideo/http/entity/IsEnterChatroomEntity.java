/*
 * Room-entry data for a chat room: kick and chat-ban times, popularity and heat counts, anchor
 * identity and levels, video and push addresses, layout and animation switches, and lists of
 * activities, balloons, function items, red packets, system messages and guides. Most values are
 * kept as strings, including numeric flags such as "0" and "1". The Parcel round trip writes and
 * reads its values in one shared order: twenty-nine strings, then the typed lists alist, blist and
 * addlist, then nine more strings.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class IsEnterChatroomEntity implements Parcelable {
    public String kicktime;//判断是否提出
    public String banchattime;//判断是否推出---
    public String userpopular;//用户人气---------------------
    public String count;//房间人气（点赞数得到的人气）
    public String brcount;//房间热度指数
    public String tcount;//弹幕的状态
    public String activityimage;
    public String activityurl;
    public String topurl;
    public String isrsrate;
    public String gcount;//飞弹---
    public String groupid;//房间群组号
    public String agshortname;//房间来宾的昵称--------
    public String f_roomid;//房间id
    public String f_roomVedioLink;//房间视频连接
    public String f_roomimage;//视频主播的头像
    public String f_role;//主播角色
    public String f_userimage;// 视频/大厅房间主播头像
    public String d_clevel;//主播等级
    public String d_blevel;//粉丝等级
    public String servermark;//视频服务器标示
    public String watermark;//视频水印
    public String isattention;//是否关注
    public String s_title;//系统契约某人开视频聊天页面用到的参数
    public String s_content;//系统契约某人开视频聊天页面用到的参数
    public String s_image;//系统契约某人开视频聊天页面用到的参数
    public String s_url;//系统契约某人开视频聊天页面用到的参数
    public String isvballoon;//背景气球 0: 默认背景算， 1：修仙背景气球
    public String mpushurl;//来宾推流地址
    public String roomtype;//房间类型 1: 聊天室
    public String micstyle;//麦样式，2 为竖屏样式，其他为横屏样式,默认为竖屏样式
    public String hactivity;//活动充值按钮参数 0 默认,1 table 跳转,
    public String entereffect;//入场动画,0默认无动画,1-乐透圈,2-金镶玉
    public String isshowguide;//导航帮助 ,0-不显示,1-显示
    public ArrayList<RoomGiftRankEntity> grlist;
    public ArrayList<MsgbgeffectEntity> msgbgeffectlist;
    public ArrayList<ActivityEntiry> alist;// 顶部分类
    public ArrayList<AboutBallon> blist;// 其他活动
    public ArrayList<FunctionItem> addlist;
    public ArrayList<RedInfoEntity> redlist;//红包
    public ArrayList<SysMsgInfoEntity> sysmsglist;
    public ArrayList<GuideListEntity> guidelist;
    public AnchorInfoEntity akey;
    public String caraniminfo;// 变形金刚视频地址
    public String pktime;//pk时间
    public String ptime;
    public String leveltype;//阵容类型
    public UserLimitEntity r_auth;
    public GetDialogInfoEntity vlogin_key;//聊天禁限制跳转
    public String ntime;//搜豆任务的下一个界面
    public String o_title;//开通vip的跳转的链接
    public String o_type;//开通vip的跳转的链接
    public String o_content;
    public String lvalue;
    public String rvalue;
    public String guardanimiinfo;//守护
    public String carcontent;//car动画更新说明
    public String startcount;//金镶玉瓜分红包魅力值
    public FunctionItem taskkey;//用于传递到房间搜豆时的节点
    public String pkstyledes;//协议页面
    public String isoveranim;//全服广播动画 0:不叠加，1:叠加
    public String animinfolist;//动画
    public String bgeffecturl;//房间背景地址
    public AnchorInfoEntity nkey;//龙珠
    public String dragonbgimg;//动画
    public String dragonkillurl;//动画
    public String energyrate;//动画
    public String dragonenergy;//存储的是龙鳞
    public String isclosesound;// 游戏是否关闭语音播放
    public String visitorname;
    /**
     * createFromParcel calls this constructor before assigning anything. No field has an
     * initializer, so every field starts as null.
     */
    public IsEnterChatroomEntity() {

    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each write here pairs with the read at the same position in createFromParcel. Inserting,
     * removing or moving a value on one side only shifts every value after it; for example, a
     * missing tcount write would put activityimage into tcount.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(kicktime);
        dest.writeString(banchattime);
        dest.writeString(userpopular);
        dest.writeString(count);
        dest.writeString(tcount);
        dest.writeString(activityimage);
        dest.writeString(activityurl);
        dest.writeString(topurl);
        dest.writeString(isrsrate);
        dest.writeString(gcount);
        dest.writeString(groupid);
        dest.writeString(agshortname);
        dest.writeString(f_roomid);
        dest.writeString(f_roomVedioLink);
        dest.writeString(f_roomimage);
        dest.writeString(f_role);
        dest.writeString(f_userimage);
        dest.writeString(d_clevel);
        dest.writeString(d_blevel);
        dest.writeString(isattention);
        dest.writeString(s_title);
        dest.writeString(s_content);
        dest.writeString(s_image);
        dest.writeString(s_url);
        dest.writeString(isvballoon);
        dest.writeString(mpushurl);
        dest.writeString(micstyle);
        dest.writeString(entereffect);
        dest.writeString(isshowguide);

        // writeTypedList writes the element count and then each element through that element's own
        // writeToParcel. A null list is written as a count of -1, which readTypedList treats as no
        // elements, so a null alist comes back as an empty list rather than null.
        dest.writeTypedList(alist);
        dest.writeTypedList(blist);
        dest.writeTypedList(addlist);
        // isoveranim is written after the three lists, not with the other strings, and
        // createFromParcel reads it at the same point.
        dest.writeString(isoveranim);

        // These eight strings close the parcel, so a new value appended after visitorname on both
        // sides leaves existing positions untouched.
        dest.writeString(animinfolist);
        dest.writeString(bgeffecturl);
        dest.writeString(dragonbgimg);
        dest.writeString(dragonkillurl);
        dest.writeString(energyrate);
        dest.writeString(dragonenergy);
        dest.writeString(isclosesound);
        dest.writeString(visitorname);
    }

    public static final Parcelable.Creator<IsEnterChatroomEntity> CREATOR = new Parcelable.Creator<IsEnterChatroomEntity>() {

        @Override
        public IsEnterChatroomEntity[] newArray(int size) {
            return new IsEnterChatroomEntity[size];
        }


        @Override
        public IsEnterChatroomEntity createFromParcel(Parcel source) {
            // Values are read strictly in write order: the first twenty-nine strings, from
            // kicktime through isshowguide, come before any list.
            IsEnterChatroomEntity bean = new IsEnterChatroomEntity();
            bean.kicktime = source.readString();
            bean.banchattime = source.readString();
            bean.userpopular = source.readString();
            bean.count = source.readString();
            bean.tcount = source.readString();
            bean.activityimage = source.readString();
            bean.activityurl = source.readString();
            bean.topurl = source.readString();
            bean.isrsrate = source.readString();
            bean.gcount = source.readString();
            bean.groupid = source.readString();
            bean.agshortname = source.readString();
            bean.f_roomid = source.readString();
            bean.f_roomVedioLink = source.readString();
            bean.f_roomimage = source.readString();

            bean.f_role = source.readString();
            bean.f_userimage = source.readString();
            bean.d_clevel = source.readString();
            bean.d_blevel = source.readString();
            bean.isattention = source.readString();
            bean.s_title = source.readString();
            bean.s_content = source.readString();
            bean.s_image = source.readString();
            bean.s_url = source.readString();
            bean.isvballoon = source.readString();
            bean.mpushurl = source.readString();
            bean.micstyle = source.readString();
            bean.entereffect = source.readString();
            bean.isshowguide = source.readString();

            // Each list is created before readTypedList because that call fills an existing list
            // rather than returning one. Elements are built by ActivityEntiry.CREATOR,
            // AboutBallon.CREATOR and FunctionItem.CREATOR, so each of those classes must read
            // back exactly what its writeToParcel wrote, or every value after these lists is
            // misaligned.
            bean.alist = new ArrayList<ActivityEntiry>();
            source.readTypedList(bean.alist, ActivityEntiry.CREATOR);
            bean.blist = new ArrayList<AboutBallon>();
            source.readTypedList(bean.blist, AboutBallon.CREATOR);
            bean.addlist = new ArrayList<FunctionItem>();
            source.readTypedList(bean.addlist, FunctionItem.CREATOR);
            // isoveranim sits right after the lists here, matching its position in writeToParcel.
            bean.isoveranim = source.readString();

            bean.animinfolist = source.readString();
            bean.bgeffecturl = source.readString();
            bean.dragonbgimg = source.readString();
            bean.dragonkillurl = source.readString();
            bean.energyrate = source.readString();
            bean.dragonenergy = source.readString();
            bean.isclosesound = source.readString();
            bean.visitorname = source.readString();

            return bean;
        }

    };

}
