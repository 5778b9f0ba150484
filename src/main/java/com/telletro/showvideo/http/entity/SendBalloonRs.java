package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 发布聊天气泡消息--接口返回
 7.40发布聊天气泡消息
 {result: "success",msg: "提交成功",key: { }}
 error
 当a-37返回字段中result 为 success
 返回的扩展字段
 字段参数	类型	说明
 type	数字	消息类型  1--送礼物消息
 logo	字符串	头像地址
 userid	字符串	用户id
 username	字符串	昵称
 role	数字	角色（0--普通用户；1--主播）
 tuserroleioc	字符串	勋章地址
 talentlevel	整型	主播等级
 experiencelevel	整型	经验等级
 richeslevel	整型	富豪等级
 newgifturl	字符串	礼物位置信息
 tuserid	字符串	主播id
 tusername	字符串	主播昵称
 trole	数字	角色（0--普通用户；1--主播）
 taglevel	整型	族员级别`````0--族长1--副族长2--管理3--族员
 tagrankingdes	字符串	排名信息
 trichlever	整型	富豪等级
 tshinelevel	整型	贡献等级
 tmedalmark	整型	超管勋章 （0-普通用户 1-超级管理员）
 tplogourl	字符串	直播封面图地址
 rlev	数字	头像框等级
 rurl	字符串	头像框样式图片地址
 rtlev	数字	头像框等级
 rturl	字符串	头像框样式图片地址
 smallgift	数组	小礼物发送数组
 productid	数字	礼物id
 pname	字符串	礼物名称
 count	数字	礼物数量
 secondid	数字	连击下标
 bgiftpath	字符串	礼物路径
 bgiftpurl	字符串	缩略图
 bgifturl	字符串	大礼物图片
 paycoins	数字	消耗富豪币
 pexp	数字	获得经验值
 pointcount	数字	同一用户赠送同一礼物次数
 tagshortname	字符串	等级描述
 */
public class SendBalloonRs implements Parcelable{
	/**
	 * Reply to SendBalloonRq. On "error", msg carries the reason.
	 */
	public String result;//-- “success”
	public String msg;//-- “该用户不在房间内”
	/**
	 * Not parceled. Only result and msg are written and read, so key is null after crossing a
	 * Parcel.
	 */
	public SendBalloonRsEntity key;//"key": { }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.result);
		dest.writeString(this.msg);
	}

	public static final Parcelable.Creator<SendBalloonRs> CREATOR = new Creator<SendBalloonRs>() {
		@Override
		public SendBalloonRs createFromParcel(Parcel source) {
			SendBalloonRs instance = new SendBalloonRs();
			instance.result = source.readString();
			instance.msg = source.readString();
			return instance;
		}

		@Override
		public SendBalloonRs[] newArray(int size) {
			return new SendBalloonRs[size];
		}
	};
}
