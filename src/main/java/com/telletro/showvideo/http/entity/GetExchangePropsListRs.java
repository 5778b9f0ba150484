/*
 * Response for the exchange-props list: result, msg, myIntegral, myIntegralDou, discount, a list
 * of GetExchangePropsListEntity and five time-limited box settings. writeToParcel writes ten
 * strings in order from result to pcountdes. createFromParcel reads the same ten back into a new
 * instance, matching them purely by position.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetExchangePropsListRs implements Parcelable {

	public String result;
	public String msg;
	public String myIntegral;//柳豆
	public String myIntegralDou;//荷豆
	public String discount;
	public ArrayList<GetExchangePropsListEntity> list;
	
	public String	pcardcount;//宝箱限时时长 分钟
	public String   pcount;		// 每天宝箱能购买数量，0不能买
	public String   pdiscount;		// 宝箱限时折扣
	public String   discountdes;	// 宝箱限时说明
	public String   pcountdes;		// 每天宝箱能购买数量说明

	@Override
	public int describeContents() {
		return 0;
	}

	/*
	 * 将这个类的实例序列化: 1.实现Parcelable接口 2.定义 writeToParcel(Parcel dest, int flags)
	 * 方法（封包函数） Dest是我们封包的指定包裹
	 */

	// 解包跟封包的顺序要一致
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(myIntegral);
		dest.writeString(myIntegralDou);
		dest.writeString(discount);
		
		// The five box fields follow discount as one block in both methods; a new field is easiest
		// to add at the end of both methods, where it shifts no earlier read.
		dest.writeString(pcardcount);
		dest.writeString(pcount);
		dest.writeString(pdiscount);
		dest.writeString(discountdes);
		dest.writeString(pcountdes);
		
	}

	/*
	 * 最后还要定义一个静态属性 CREATOR 此对象要实现从Parcel容器对象读取对象内容的接口。
	 */
	public static final Creator<GetExchangePropsListRs> CREATOR = new Creator<GetExchangePropsListRs>() {
		@Override
		public GetExchangePropsListRs[] newArray(int size) {
			return new GetExchangePropsListRs[size];
		}
		@Override
		public GetExchangePropsListRs createFromParcel(Parcel source) {
			GetExchangePropsListRs entity =new GetExchangePropsListRs();
			entity.result=source.readString();
			entity.msg=source.readString();
			entity.myIntegral=source.readString();
			entity.myIntegralDou=source.readString();
			entity.discount=source.readString();
			
			entity.pcardcount=source.readString();
			entity.pcount=source.readString();
			entity.pdiscount=source.readString();
			entity.discountdes=source.readString();
			entity.pcountdes=source.readString();
			return entity;
		}
	};
}
