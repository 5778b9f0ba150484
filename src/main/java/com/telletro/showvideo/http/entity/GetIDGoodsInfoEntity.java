/*
 * Holds one goods record as public string fields plus three typed lists, and copies it to and from
 * an Android Parcel. writeToParcel and CREATOR.createFromParcel walk the fields in one fixed
 * order: twenty-eight strings, then plist, tlist and slist, then four more strings. Any field that
 * is added or moved must change both methods in step, because a Parcel carries no field names.
 * addJcount and minusJcount step the buyCount counter up or down and keep it as a decimal string.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class GetIDGoodsInfoEntity implements Parcelable {

	public String sku        ;
	public String mopic      ;
	public String goodspic   ;
	public String goodsname  ;
	public String total      ;
	public String difference ;
	public String ratio      ;
	public String pcount     ;
	public String pcountdes  ;
	public String status     ;
	public String goodsdes   ;
	public String idcount    ;
	public String joiniddes  ;
	public String rewardcode ;
	public String cdetailsurl;
	public String jcount     ;
	public String limitdes   ;
	public String lottype    ;
	public String pervalue   ;
	public String pervaluedes;
	public String time       ;
	public String rtime      ;
	public String joincount  ;
	public String rid        ;
	public String rheadiconurl;
	public String rusername  ;
	public String buyCount  ;
	public String pastdes  ;
	/**
	 * The lists start empty rather than null, and createFromParcel relies on that: readTypedList
	 * fills the list that already exists on the new instance.
	 */
	public ArrayList<LastlotteryListRsEntity> plist=new ArrayList<LastlotteryListRsEntity>();
	public ArrayList<ThisJRecordListRsEntity> tlist = new ArrayList<ThisJRecordListRsEntity>();
	public ArrayList<SnatchTreasureState> slist = new ArrayList<SnatchTreasureState>();

	public String mycount;
	public String statustype;
	public String istail;
	public String pricetype;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sku);
		dest.writeString(mopic);
		dest.writeString(goodspic);
		dest.writeString(goodsname);
		dest.writeString(total);
		dest.writeString(difference);
		dest.writeString(ratio);
		dest.writeString(pcount);
		dest.writeString(pcountdes);
		dest.writeString(status);
		dest.writeString(goodsdes);
		dest.writeString(idcount);
		dest.writeString(joiniddes);
		dest.writeString(rewardcode);
		dest.writeString(cdetailsurl);
		dest.writeString(jcount);
		dest.writeString(limitdes);
		dest.writeString(lottype);
		dest.writeString(pervalue);
		dest.writeString(pervaluedes);
		dest.writeString(time);
		dest.writeString(rtime);
		dest.writeString(joincount);
		dest.writeString(rid);
		dest.writeString(rheadiconurl);
		dest.writeString(rusername);
		dest.writeString(buyCount);
		dest.writeString(pastdes);
		// Each typed list is written as its size followed by every element through that element
		// type's own writeToParcel. createFromParcel reads the lists back with the matching
		// CREATOR of each element type.
		dest.writeTypedList(plist);
		dest.writeTypedList(tlist);
		dest.writeTypedList(slist);
		dest.writeString(mycount);
		dest.writeString(statustype);
		dest.writeString(istail);
		dest.writeString(pricetype);
	}

	public static final Parcelable.Creator<GetIDGoodsInfoEntity> CREATOR
	= new Parcelable.Creator<GetIDGoodsInfoEntity>() {
		public GetIDGoodsInfoEntity createFromParcel(Parcel in) {
			// A fresh instance is built so its three lists exist before readTypedList fills them.
			// Every read below must mirror the write order exactly, or each later field gets the
			// wrong value.
			GetIDGoodsInfoEntity info=new GetIDGoodsInfoEntity();
			info.sku = in.readString();
			info.mopic = in.readString();
			info.goodspic = in.readString();
			info.goodsname = in.readString();
			info.total = in.readString();
			info.difference = in.readString();
			info.ratio = in.readString();
			info.pcount = in.readString();
			info.pcountdes = in.readString();
			info.status = in.readString();
			info.goodsdes = in.readString();
			info.idcount = in.readString();
			info.joiniddes = in.readString();
			info.rewardcode = in.readString();
			info.cdetailsurl = in.readString();
			info.jcount = in.readString();
			info.limitdes = in.readString();
			info.lottype = in.readString();
			info.pervalue = in.readString();
			info.pervaluedes = in.readString();
			info.time = in.readString();
			info.rtime = in.readString();
			info.joincount = in.readString();
			info.rid = in.readString();
			info.rheadiconurl = in.readString();
			info.rusername = in.readString();
			info.buyCount = in.readString();
			info.pastdes = in.readString();
			in.readTypedList(info.plist, LastlotteryListRsEntity.CREATOR);
			in.readTypedList(info.tlist,ThisJRecordListRsEntity.CREATOR);
			in.readTypedList(info.slist,SnatchTreasureState.CREATOR);
			info.mycount = in.readString();
			info.statustype = in.readString();
			info.istail = in.readString();
			info.pricetype = in.readString();
			return info;
		}
		public GetIDGoodsInfoEntity[] newArray(int size) {
			return new GetIDGoodsInfoEntity[size];
		}
	};

	/**
	 * Adds one to buyCount and returns the new string. An empty or null count is treated as "0",
	 * so the first call gives "1". A value that is not a decimal integer makes Integer.valueOf
	 * throw NumberFormatException. The local jcount shadows the jcount field, which stays
	 * unchanged.
	 */
	public String addJcount() {
		if (TextUtils.isEmpty(buyCount)) {
			buyCount = "0";
		}
		int jcount = Integer.valueOf(buyCount);
		jcount += 1;
		buyCount = String.valueOf(jcount);
		return buyCount;
	}

	/**
	 * Subtracts one from buyCount but never goes below zero: "3" becomes "2", and "0" stays "0".
	 * An empty or null count returns "" and leaves buyCount as it was. A non-numeric value throws
	 * NumberFormatException.
	 */
	public String minusJcount() {
		if (TextUtils.isEmpty(buyCount)) {
			return "";
		}
		int jcount = Integer.valueOf(buyCount);
		if (jcount > 0) {
			jcount -= 1;
			buyCount = String.valueOf(jcount);
		}
		return buyCount;
	}
}
