package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 7.31获取房间用户信息
 测试接口
 {"result":"success",
     "msg":"提交成功",
     "key":{"userid":"10100",
     "username":"测试直播号1",
     "age":"18",
     "talentlevel":"0",
     "richeslevel":"0",
     "experiencelevel":"5",
     "sex":"1",
     "role":"0",
     "aglevel":"1",
     "agshortname":"青铜",
     "getgift":"不是房管可设置收/不收礼物",
     "isonstealth":"true"//是否开启隐身功能 true-开启 false-关闭,
     "medalmark": "1",
     "prettycode": "100001",
     "richlever": "8",
     "shinelevel": "3",
     "agname": "家族1",
     "agtype": "0",
     "agtotalvalue": "1237.90",
     "agvaluelevel": "3",
     "agvalue": "331.90",
     "d_clevel": "3",
     "d_clevel_rate": "0.1331",
     "d_clevel_des": "80310/60000",
     "d_blevel": "3",
     "d_blevel_rate": "0.0224",
     "d_blevel_des": "2070/1000",
     "address": "1",
     "ischatdes": "true", //是否允许观众发言
     "isgiftdes": "false", //是否允许观众送礼物
     "isban": "1", //是否被禁言   1-被禁言 0-没有被禁言
     "isbandes": "false", //旧禁言结束时间   当等于true时，说明禁言已经结束    默认为结束状态
     "isbannew": "1", //新禁言   1-被禁言 0-没有被禁言
     "isbannewdes": "false", //新禁言结束时间   当等于true时，说明禁言已经结束    默认为结束状态
     "isbanstatus": "1", //显示真正的禁言状态   1-被禁言 0-没有被禁言
     "iskick": "1", //是否被踢出房间   1-被踢 0-没有被踢
     "iskickdes": "false", //被踢后封停时间  当等于true时，说明封号已经结束    默认为结束状态
     "islbtn": "true", //是否显示左侧看视频按钮   true 显示
     "isrbtn": "false", //是否显示右侧私聊按钮   true 显示
     "isattention": "false", //是否已关注
     "issprogress": "false", //是否显示进度   true 显示 false 不显示
     "progressdes": "9/24", //进度显示文字
     "leveltype": "1", //显示等级模式   0-货币等级模式 1-经验等级模式
     "sociatyshortname": "家族省略名称1,",
     "sociatyvaluelevel": "1",
     "sociatylevel": "1"
     }
 }		返回的内容

 */
public class RoomUserInfoRs implements Parcelable {

    /**
     * Only result and msg survive parceling. key is neither written nor read, so it is null after
     * an instance crosses a Parcel.
     */
    public static final Parcelable.Creator<RoomUserInfoRs> CREATOR = new Parcelable.Creator<RoomUserInfoRs>() {
        @Override
        public RoomUserInfoRs createFromParcel(Parcel source) {
            RoomUserInfoRs sInstance = new RoomUserInfoRs();
            sInstance.result = source.readString();
            sInstance.msg = source.readString();
            return sInstance;
        }

        @Override
        public RoomUserInfoRs[] newArray(int size) {
            return new RoomUserInfoRs[size];
        }
    };
    public String result;// : "success",接口请求结果 error:请求失败  success:请求成功
    public String msg;// : "发送失败"	错误消息
    /**
     * Filled by JSON parsing only. It is lost through writeToParcel and CREATOR.
     */
    public RoomUserInfoRsEntity key;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.msg);
    }
}
