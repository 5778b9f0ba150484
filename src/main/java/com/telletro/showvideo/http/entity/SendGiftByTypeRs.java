/*
 * Holds the reply to a typed gift send. It extends BaseEntity and implements Parcelable so it can
 * be passed between Android components. writeToParcel writes 25 string fields, and CREATOR reads
 * them back in the same order. The three SendGiftByTypeRsEntity lists and gid are not part of the
 * parcel, so they are null on an instance rebuilt from a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SendGiftByTypeRs  extends BaseEntity implements Parcelable {
	
	public String 				result;
	public String				msg;
	public String				userid;
	public String				value;
	public String				talentlevel;
	public String				richeslevel;
	public String				time;
	public String				productid;
	public String				count;
	public String				totalvalue;
	public ArrayList<SendGiftByTypeRsEntity>	list;
	public ArrayList<SendGiftByTypeRsEntity>	lists;
	public ArrayList<SendGiftByTypeRsEntity>	plists;
	public String				ptype;
	public String				sgifttype;
	public String				gid;
	public String				tcount;
	public String				issbcast;
	public String				getintegral;
	public String				myDou;
	public String				d_clevel;
	
	public String				isdefineanim;
	public String				dtime;
	public String				dexittime;
	public String				des;
	public String				rewarddes;
	

	public String				animkey;
	public String				issanim;

	public String 				comboCount;      //连击数

	/**
	 * No file descriptors are carried, so no special contents are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(userid);
		dest.writeString(value);
		dest.writeString(myDou);
		dest.writeString(talentlevel);
		dest.writeString(richeslevel);
		dest.writeString(time);
		dest.writeString(productid);
		dest.writeString(count);
		dest.writeString(totalvalue);
		
		dest.writeString(ptype);
		dest.writeString(sgifttype);
		dest.writeString(tcount);
		dest.writeString(issbcast);
		dest.writeString(getintegral);
		dest.writeString(d_clevel);
		
		dest.writeString(isdefineanim);
		dest.writeString(dtime);
		dest.writeString(dexittime);
		dest.writeString(rewarddes);
		dest.writeString(des);
		dest.writeString(animkey);

		dest.writeString(issanim);
		dest.writeString(comboCount);

	}
	
	public static final Parcelable.Creator<SendGiftByTypeRs> CREATOR = new Parcelable.Creator<SendGiftByTypeRs>() {
		@Override
		public SendGiftByTypeRs createFromParcel(Parcel source) {
			SendGiftByTypeRs tmp = new SendGiftByTypeRs();
			tmp.result = source.readString();
			tmp.msg = source.readString();
			tmp.userid = source.readString();
			tmp.value = source.readString();
			tmp.myDou = source.readString();
			tmp.talentlevel = source.readString();
			tmp.richeslevel = source.readString();
			tmp.time = source.readString();
			tmp.productid = source.readString();
			tmp.count = source.readString();
			tmp.totalvalue = source.readString();
			tmp.ptype = source.readString();
			tmp.sgifttype = source.readString();
			tmp.tcount = source.readString();
			tmp.issbcast = source.readString();
			tmp.getintegral = source.readString();
			tmp.d_clevel = source.readString();
			
			tmp.isdefineanim = source.readString();
			tmp.dtime = source.readString();
			tmp.dexittime = source.readString();
			tmp.rewarddes = source.readString();
			tmp.des = source.readString();
			tmp.animkey = source.readString();

			tmp.issanim = source.readString();
			tmp.comboCount = source.readString();
			
			return tmp;
		}
		@Override
		public SendGiftByTypeRs[] newArray(int size) {
			return new SendGiftByTypeRs[size];
		}
	};
}
