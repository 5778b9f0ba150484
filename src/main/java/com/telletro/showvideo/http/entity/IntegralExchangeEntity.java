/*
 * Carries the outcome of exchanging gift money: the balance, what it converts to, a gold value, a
 * hint, a confirm flag, a result message, a target value, and a bonus prop id, count and
 * description. All ten strings go through a Parcel in one fixed order that writeToParcel and
 * CREATOR share.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IntegralExchangeEntity  implements Parcelable{ 
	
	public String myIntegral;//礼金数
	public String myIntegralDou;//代表用这么多礼金能换到的斗斗
	public String myGold;
	public String des;// 提示
	public String isconfirm;//礼金*折扣>5000时，就弹出是否确认兑换的对话框，0：没达到，1：达到
	public String dcontent;//成功：已有10000斗斗值立即激活八级贵族，失败：距离10000斗斗值差距:10000'
	public String count;//目标斗斗值
	public String propid;//赠送道具的id
	public String pcount;//赠送道具的num
	public String pcountdes;//随心1张
	
	public int describeContents() {
		return 0;
	}

	/**
	 * Any field added must be written here and read at the same position in createFromParcel.
	 * Otherwise every later value shifts; for example, isconfirm would land in des.
	 */
	public void writeToParcel(Parcel dest, int flags) { 
		dest.writeString(myIntegral);
		dest.writeString(myIntegralDou);
		dest.writeString(myGold); 
		dest.writeString(des);
		dest.writeString(isconfirm);
		dest.writeString(dcontent);
		dest.writeString(count);
		dest.writeString(propid);
		dest.writeString(pcount);
		dest.writeString(pcountdes);
	}
	
    public static final Parcelable.Creator<IntegralExchangeEntity> CREATOR = new Parcelable.Creator<IntegralExchangeEntity>() {
		
		@Override
		public IntegralExchangeEntity[] newArray(int size) {
			return new IntegralExchangeEntity[size];
		}
		
		
		@Override
		public IntegralExchangeEntity createFromParcel(Parcel source) {
			IntegralExchangeEntity bean = new IntegralExchangeEntity(); 
			bean.myIntegral =source.readString(); 
			bean.myIntegralDou=source.readString(); 
			bean.myGold=source.readString();
			bean.des=source.readString();
			bean.isconfirm=source.readString();
			bean.dcontent=source.readString();
			bean.count=source.readString();
			bean.propid=source.readString();
			bean.pcount=source.readString();
			bean.pcountdes=source.readString();
			return bean;
		} 

	}; 
 
}
