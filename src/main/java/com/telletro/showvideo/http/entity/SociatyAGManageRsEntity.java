/*
 * Carries the manage reply's payload of twenty-one strings: two title and content pairs, group
 * details and dialog text. It lets the payload pass between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel form a pair that must stay in step. The first writes
 * every field in declaration order, and the second reads them back in that same order into a fresh
 * instance.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SociatyAGManageRsEntity implements Parcelable {
	public String atitle;
	public String acontent;
	public String btitle;
	public String bcontent;
	public String bcotnent;
	public String count;
	public String sign;
	public String isshow;
	public String ismodify;
	public String grouplevel;
	public String groupname;
	public String groupshortname;
	public String groupvalue;
	public String groupurl;
	public String groupbigurl;
	public String createtime;
	public String groupdes;
	public String gid_type;
	public String dialog_title;
	public String dialog_content;
	public String isdismiss;

	/**
	 * No field holds a file descriptor, so the content flags are 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * A parcel stores bare values with no names, so position is the only link to a field.
	 * Inserting a write after sign without the matching read would put isshow's value into
	 * ismodify and shift every later field by one.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(atitle);
		dest.writeString(acontent);
		dest.writeString(btitle);
		dest.writeString(bcontent);
		dest.writeString(bcotnent);
		dest.writeString(count);
		dest.writeString(sign);
		dest.writeString(isshow);
		dest.writeString(ismodify);
		dest.writeString(grouplevel);
		dest.writeString(groupname);
		dest.writeString(groupshortname);
		dest.writeString(groupvalue);
		dest.writeString(groupurl);
		dest.writeString(groupbigurl);
		dest.writeString(createtime);
		dest.writeString(groupdes);
		dest.writeString(gid_type);
		dest.writeString(dialog_title);
		dest.writeString(dialog_content);
		dest.writeString(isdismiss);
	}

	/**
	 * Builds through the implicit no-argument constructor and assigns each readString result in
	 * write order. A null written for a field comes back as null.
	 */
	public static final Creator<SociatyAGManageRsEntity> CREATOR = new Creator<SociatyAGManageRsEntity>() {
		@Override
		public SociatyAGManageRsEntity createFromParcel(Parcel source) {
			SociatyAGManageRsEntity sociatyAGManageRsEntity=new SociatyAGManageRsEntity();
			sociatyAGManageRsEntity.atitle=source.readString();
			sociatyAGManageRsEntity.acontent=source.readString();
			sociatyAGManageRsEntity.btitle=source.readString();
			sociatyAGManageRsEntity.bcontent=source.readString();
			sociatyAGManageRsEntity.bcotnent=source.readString();
			sociatyAGManageRsEntity.count=source.readString();
			sociatyAGManageRsEntity.sign=source.readString();
			sociatyAGManageRsEntity.isshow=source.readString();
			sociatyAGManageRsEntity.ismodify=source.readString();
			sociatyAGManageRsEntity.grouplevel=source.readString();
			sociatyAGManageRsEntity.groupname=source.readString();
			sociatyAGManageRsEntity.groupshortname=source.readString();
			sociatyAGManageRsEntity.groupvalue=source.readString();
			sociatyAGManageRsEntity.groupurl=source.readString();
			sociatyAGManageRsEntity.groupbigurl=source.readString();
			sociatyAGManageRsEntity.createtime=source.readString();
			sociatyAGManageRsEntity.groupdes=source.readString();
			sociatyAGManageRsEntity.gid_type=source.readString();
			sociatyAGManageRsEntity.dialog_title=source.readString();
			sociatyAGManageRsEntity.dialog_content=source.readString();
			sociatyAGManageRsEntity.isdismiss=source.readString();
			return sociatyAGManageRsEntity;
		}

		@Override
		public SociatyAGManageRsEntity[] newArray(int size) {
			return new SociatyAGManageRsEntity[size];
		}
	};
}
