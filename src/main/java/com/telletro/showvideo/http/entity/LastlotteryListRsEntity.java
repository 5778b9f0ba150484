/*
 * One row of the list reply. It extends UserInfoRsEntity and adds eleven string fields, which
 * writeToParcel writes and CREATOR reads back into a new instance in the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LastlotteryListRsEntity extends UserInfoRsEntity implements Parcelable{

	public String pcount;

	public String rewardcode;//兑换码

	public String cvalue;
	
	public String cdetailsurl;//详情
	
	public String time;//使用时间

	public String jcount;//倒计时
	
	public String goodsname;
	
	public String goodspic;
	
	public String sku;
	
	public String newtime;

	public String joindes;//参与描述
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order from pcount through joindes is what createFromParcel reads against, so inserting a
	 * field in the middle shifts every later value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(pcount);
		dest.writeString(rewardcode);
		dest.writeString(cvalue);
		dest.writeString(cdetailsurl);
		dest.writeString(time);
		dest.writeString(jcount);
		dest.writeString(goodsname);
		dest.writeString(goodspic);
		dest.writeString(sku);
		dest.writeString(newtime);
		dest.writeString(joindes);
	}

	public static final Creator<LastlotteryListRsEntity> CREATOR = new Creator<LastlotteryListRsEntity>() {
		@Override
		public LastlotteryListRsEntity[] newArray(int size) {
			return new  LastlotteryListRsEntity[size];
		}
		// Creates the instance with the no-argument constructor, so inherited fields keep whatever
		// that constructor sets before the eleven reads fill this class's own fields.
		@Override
		public LastlotteryListRsEntity createFromParcel(Parcel source) {
			LastlotteryListRsEntity sSetRs = new LastlotteryListRsEntity();
			sSetRs.pcount = source.readString();
			sSetRs.rewardcode = source.readString();
			sSetRs.cvalue = source.readString();
			sSetRs.cdetailsurl = source.readString();
			sSetRs.time = source.readString();
			sSetRs.jcount = source.readString();
			sSetRs.goodsname = source.readString();
			sSetRs.goodspic = source.readString();
			sSetRs.sku = source.readString();
			sSetRs.newtime = source.readString();
			sSetRs.joindes = source.readString();
			return sSetRs;
		}
	};
}
