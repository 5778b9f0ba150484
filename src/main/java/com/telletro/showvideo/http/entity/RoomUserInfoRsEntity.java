/*
 * Holds the user-info record returned for a room, every field a String even when it carries a
 * number, a rate or a flag such as "true" or "1", and lets it cross Android components as a
 * Parcelable. writeToParcel writes forty of the fifty fields and CREATOR reads the same forty
 * back, in the same order, into a fresh instance; the other ten are not parceled and arrive as
 * null on the receiving side.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Has no declared constructor, so CREATOR uses the implicit public one and starts with every field
 * null.
 */
public class RoomUserInfoRsEntity implements Parcelable{
    /**
     * CREATOR is what Android uses to rebuild the object; each readString must sit at the same
     * position as its writeString, since a Parcel stores values by order, not by name.
     */
    public static final Parcelable.Creator<RoomUserInfoRsEntity> CREATOR = new Parcelable.Creator<RoomUserInfoRsEntity>() {
        @Override
        public RoomUserInfoRsEntity createFromParcel(Parcel source) {
            RoomUserInfoRsEntity sInstance = new RoomUserInfoRsEntity();
            sInstance.userid = source.readString();
            sInstance.username = source.readString();
            sInstance.useriddes = source.readString();
            sInstance.talentlevel = source.readString();
            sInstance.richeslevel = source.readString();
            sInstance.experiencelevel = source.readString();
            sInstance.role = source.readString();
            sInstance.headiconurl = source.readString();
            sInstance.aglevel = source.readString();
            sInstance.agshortname = source.readString();
            sInstance.isonstealth = source.readString();
            sInstance.medalmark = source.readString();
            sInstance.prettycode = source.readString();
            sInstance.shinelevel = source.readString();

            sInstance.agvaluelevel = source.readString();

            // d_clevel and d_blevel each travel with their rate and description as groups of
            // three.
            sInstance.d_clevel = source.readString();
            sInstance.d_clevel_rate = source.readString();
            sInstance.d_clevel_des = source.readString();

            sInstance.d_blevel = source.readString();
            sInstance.d_blevel_rate = source.readString();
            sInstance.d_blevel_des = source.readString();

            // The permission and ban flags are read as text such as "true" or "1", not as booleans
            // or ints.
            sInstance.ischatdes = source.readString();
            sInstance.isgiftdes = source.readString();
            sInstance.isban = source.readString();
            sInstance.isbandes = source.readString();
            sInstance.iskick = source.readString();
            sInstance.iskickdes = source.readString();
            sInstance.islbtn = source.readString();
            sInstance.isrbtn = source.readString();
            sInstance.isattention = source.readString();
            sInstance.d_leveurl = source.readString();
            sInstance.issprogress = source.readString();
            sInstance.progressdes = source.readString();
            sInstance.leveltype = source.readString();
            sInstance.sociatyshortname = source.readString();
            sInstance.sociatyvaluelevel = source.readString();
            sInstance.sociatylevel = source.readString();

            // The three newer ban fields come last on both sides; a new field must be appended at
            // the same position in writeToParcel and here.
            sInstance.isbannew = source.readString();
            sInstance.isbannewdes = source.readString();
            sInstance.isbanstatus = source.readString();
            return sInstance;
        }

        @Override
        public RoomUserInfoRsEntity[] newArray(int size) {
            return new RoomUserInfoRsEntity[size];
        }
    };
    public String userid;// : "10100",//发送者id
    public String username;// : "测试直播号1",发送者昵称
    public String useriddes;
    /**
     * age is one of ten fields writeToParcel skips, with sex, getgift, richlever, agname, agtype,
     * agtotalvalue, agheadiconurl, agvalue and address, so after a parcel round trip all ten are
     * null.
     */
    public String age;// : "18",//年龄
    public String talentlevel;// : "0",//主播等级
    public String richeslevel;// : "0",//富豪等级
    public String experiencelevel;// : "5",//经验等级
    public String sex;//: "1",//性别
    public String role;//: "0",//角色
    public String headiconurl ;//头像
    public String aglevel ;//: "1",//族员级别
    public String agshortname ;//: "青铜",//族员等级描述
    public String getgift ;//: "不是房管可设置收/不收礼物",会影响到直播间礼物动画的显示/取消,礼物接收状态不是房管可设置收/不收礼物 true-收取礼物 false-不收取礼物
    public String isonstealth ;//: "true//是否开启隐身功能 true-开启 false-关闭",
    public String medalmark ;//: "1",//超管勋章 （0-普通用户 1-超级管理员）
    public String prettycode ;//: "100001",//靓号
    public String richlever ;//: "8",//家族等级
    public String shinelevel ;//: "3",//贡献榜等级
    public String agname;//: "家族1",//家族名称
    public String agtype;//: "0",//家族权限 0-管理者 1-普通族员
    public String agtotalvalue;//: "1237.90",//家族总贡献 单位（元）
    public String agheadiconurl;//家族头像
    public String agvaluelevel;//: "3"//家族层级  1-1层 2-2层 3-3层 4-4层 5-5层,
    public String agvalue;//: "331.90",//家族贡献 单位（元）
    public String d_clevel;//: 3 ,//主播头像框等级
    /**
     * Rates and progress texts are kept as raw strings such as "0.1331" and "80310/60000"; nothing
     * in this class parses or checks them.
     */
    public String d_clevel_rate;//: "0.1331",//主播头像框进度比率
    public String d_clevel_des;//: "80310/60000",//主播头像框进度说明

    public String d_blevel;//: "3",//主播聊天气泡框等级 （0-代表无等级）
    public String d_blevel_rate;//: "0.0224",//主播聊天气泡框进度比率
    public String d_blevel_des;//: "2070/1000",//主播聊天气泡框进度说明
    public String address;//: "1"//地区

    public String ischatdes;//: "true",//是否允许观众发言
    public String isgiftdes;//: "false",//是否允许观众送礼物
    /**
     * isban, isbannew and isbanstatus are separate strings; this class does not derive one from
     * the others.
     */
    public String isban;//: "1",//禁言 1-禁言 0-没有禁言
    public String isbandes;//: "false",//禁言结束时间   当等于true时，说明禁言已经结束    默认为结束状态
    public String iskick;//: "1",//踢人禁封 1-被禁封 0-没有被封
    public String iskickdes;//: "false",//踢人禁封结束时间   当等于true时，说明禁封已经结束    默认为结束状态
    public String islbtn;//: "true",//是否显示左侧看视频按钮   true 显示
    public String isrbtn;//: "false",是否显示右侧私聊按钮   true 显示
    public String isattention; //是否已关注
    public String d_leveurl; //主播头像框等级
    public String issprogress; //是否显示进度   true 显示 false 不显示
    public String progressdes; //进度显示文字
    public String leveltype; //等级模式 0-货币 1-经验
    public String sociatyshortname; //家族省略名称1
    public String sociatyvaluelevel; //家族层级
    public String sociatylevel; //家族等级（0-没加入家族）

    public String isbannew; //新禁言   1-被禁言 0-没有被禁言
    public String isbannewdes; //新禁言结束时间   当等于true时，说明禁言已经结束    默认为结束状态
    public String isbanstatus; //禁言新状态   1-被禁言 0-没有被禁言




    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the forty parceled fields in the exact order CREATOR reads them; writeString accepts
     * null, which readString returns as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.useriddes);
        dest.writeString(this.talentlevel);
        dest.writeString(this.richeslevel);
        dest.writeString(this.experiencelevel);
        dest.writeString(this.role);
        dest.writeString(this.headiconurl);
        dest.writeString(this.aglevel);
        dest.writeString(this.agshortname);
        dest.writeString(this.isonstealth);
        dest.writeString(this.medalmark);
        dest.writeString(this.prettycode);
        dest.writeString(this.shinelevel);

        dest.writeString(this.agvaluelevel);

        dest.writeString(this.d_clevel);
        dest.writeString(this.d_clevel_rate);
        dest.writeString(this.d_clevel_des);

        dest.writeString(this.d_blevel);
        dest.writeString(this.d_blevel_rate);
        dest.writeString(this.d_blevel_des);

        dest.writeString(this.ischatdes);
        dest.writeString(this.isgiftdes);
        dest.writeString(this.isban);
        dest.writeString(this.isbandes);
        dest.writeString(this.iskick);
        dest.writeString(this.iskickdes);
        dest.writeString(this.islbtn);
        dest.writeString(this.isrbtn);
        // From here several writes omit this. but refer to the same fields; CREATOR depends only
        // on the order.
        dest.writeString(isattention);
        dest.writeString(d_leveurl);
        dest.writeString(issprogress);
        dest.writeString(progressdes);
        dest.writeString(leveltype);
        dest.writeString(this.sociatyshortname);
        dest.writeString(this.sociatyvaluelevel);
        dest.writeString(this.sociatylevel);

        dest.writeString(isbannew);
        dest.writeString(isbannewdes);
        dest.writeString(isbanstatus);
    }
}
