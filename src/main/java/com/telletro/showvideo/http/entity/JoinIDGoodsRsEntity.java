/*
 * Carries sixteen string fields through a Parcel. writeToParcel writes them in declaration order,
 * and CREATOR builds a new instance and reads them back in that same order. Every value stays a
 * String, including counts and ratios, so callers must parse numbers themselves.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class JoinIDGoodsRsEntity implements Parcelable{

	public String ordertype; //用于判断是否秒中如果是3秒秒中
	
	public String status;//是否开奖1.开奖默认是0
	
	public String goodsdes;//商品描述
	
	public String idcount;  //使用ID
	
	public String total;//当前参与人次总数
	
	public String difference;//还差多少人次
	
	/**
	 * Held without the percent sign, so a value of "40" is shown as "40%" only after the caller
	 * appends it.
	 */
	public String ratio;//进度条比例 需要+%号
	
	public String rewardcode;//积分兑换码
	
	public String count;//参与几次
	
	public String myGold;//我的金币数
	
	public String myIntegral;//我的积分数
	
	public String pcount;//服务器返回参与次数
	
	public String des;
	
	public String d_title;
	
	public String d_content;
	
	public String dialog_des;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Any field added to the class must be written here and read at the same position in
	 * createFromParcel, or every later field is read shifted by one.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ordertype);
		dest.writeString(status);
		dest.writeString(goodsdes);
		dest.writeString(idcount);
		dest.writeString(total);
		dest.writeString(difference);
		dest.writeString(ratio);
		dest.writeString(rewardcode);
		dest.writeString(count);
		dest.writeString(myGold);
		dest.writeString(myIntegral);
		dest.writeString(pcount);
		dest.writeString(des);
		dest.writeString(d_title);
		dest.writeString(d_content);
		dest.writeString(dialog_des);
	}
	public static final Parcelable.Creator<JoinIDGoodsRsEntity> CREATOR = new Parcelable.Creator<JoinIDGoodsRsEntity>() {
		
		@Override
		public JoinIDGoodsRsEntity[] newArray(int size) {
			return new JoinIDGoodsRsEntity[size];
		}
		
		// Only position ties each readString to its field, and a null written by writeString reads
		// back as null.
		@Override
		public JoinIDGoodsRsEntity createFromParcel(Parcel source) {
			JoinIDGoodsRsEntity sSetEntity = new JoinIDGoodsRsEntity();
			sSetEntity.ordertype = source.readString();
			sSetEntity.status = source.readString();
			sSetEntity.goodsdes = source.readString();
			sSetEntity.idcount = source.readString();
			sSetEntity.total = source.readString();
			sSetEntity.difference = source.readString();
			sSetEntity.ratio = source.readString();
			sSetEntity.rewardcode = source.readString();
			sSetEntity.count = source.readString();
			sSetEntity.myGold = source.readString();
			sSetEntity.myIntegral = source.readString();
			sSetEntity.pcount = source.readString();
			sSetEntity.des = source.readString();
			sSetEntity.d_title = source.readString();
			sSetEntity.d_content = source.readString();
			sSetEntity.dialog_des = source.readString();
			return sSetEntity;
		}
	};
}
