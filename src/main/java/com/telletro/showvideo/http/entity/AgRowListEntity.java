/*
 * One entry of the row list, made of four strings: prow, agbaseinfo, ismanchu and prowdes.
 * writeToParcel and CREATOR handle them in that same order, one string each. That order is the
 * only thing tying each value to its field on the other side of a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AgRowListEntity implements Parcelable {
	/**
	 * prow : 行数
agbaseinfo :信息（'更换群头像'，'更换位置'）
ismanchu ：是否按钮提点（0=否，1=是）
prowdes ：本行行会人数
	 */
	public String prow,agbaseinfo,ismanchu,prowdes;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(prow);
		dest.writeString(agbaseinfo);
		dest.writeString(ismanchu);
		dest.writeString(prowdes);
	}
	
	public static final Creator<AgRowListEntity> CREATOR = new Creator<AgRowListEntity>() {
		@Override
		public AgRowListEntity createFromParcel(Parcel source) {
			AgRowListEntity data = new AgRowListEntity();
			data.prow = source.readString();
			data.agbaseinfo = source.readString();
			data.ismanchu = source.readString();
			data.prowdes = source.readString();
			return data;
		}

		@Override
		public AgRowListEntity[] newArray(int size) {
			return new AgRowListEntity[size];
		}
	};
}
