/*
 * Privilege list entry that can cross Android parcels: the constructor and writeToParcel move
 * fourteen string fields through the parcel in one fixed order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 特权列表 */
public class PrivilegeEntiry implements Parcelable

{
	public String imageurl;	//头像Url					必填

	public String mtitle;//特权标题1;
	public String nmtitle;//特权标题1;

	public String stitle;//特权标题2
	public String nstitle;//特权标题2

	public String isexpire;//0 未到期 1 过期 2 未购买		必填

	public String isselect;//特权使用状态				必填

	public String prettymark;

	public String carid;//座驾id

	public String prettycode;//靓号

	/**
	 * Four extra strings, parceled last in the order declared here.
	 */
	public String html_t, html_c1, html_c2, rewarddes;

	/**
	 * The read order must match writeToParcel exactly, since a Parcel carries no field names; here
	 * nmtitle and nstitle travel after prettycode, not beside mtitle and stitle as declared.
	 */
	protected PrivilegeEntiry(Parcel in) {
		imageurl = in.readString();

		mtitle = in.readString();
		stitle = in.readString();

		isexpire = in.readString();

		isselect = in.readString();

		prettymark = in.readString();

		carid = in.readString();

		prettycode = in.readString();

		nmtitle = in.readString();

		nstitle = in.readString();

		html_t = in.readString();
		html_c1 = in.readString();
		html_c2 = in.readString();
		rewarddes = in.readString();
	}

	/**
	 * Adding a field means writing it here and reading it in the constructor at the same position,
	 * or every later field shifts by one.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imageurl);
		dest.writeString(mtitle);

		dest.writeString(stitle);
		dest.writeString(isexpire);
		dest.writeString(isselect);
		dest.writeString(prettymark);

		dest.writeString(carid);

		dest.writeString(prettycode);

		dest.writeString(nmtitle);

		dest.writeString(nstitle);

		dest.writeString(html_t);
		dest.writeString(html_c1);
		dest.writeString(html_c2);
		dest.writeString(rewarddes);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<PrivilegeEntiry> CREATOR = new Creator<PrivilegeEntiry>() {
		@Override
		public PrivilegeEntiry createFromParcel(Parcel in) {
			return new PrivilegeEntiry(in);
		}

		@Override
		public PrivilegeEntiry[] newArray(int size) {
			return new PrivilegeEntiry[size];
		}
	};
}
