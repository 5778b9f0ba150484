/*
 * Describes one activity entry: image, link, icon, two content strings, width, height, type,
 * bottom text and a nested MessageEntityRs. Nine strings and then returnkey cross the Parcel, and
 * createFromParcel reads them back in the same order through the no-argument constructor.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetActivityListItem implements Parcelable {

	public String activityimage;
	public String activityurl;
	public String activityicon;
	public String content1;
	public String content2;
	public String activityw;
	public String activityh;
	public String activitytype;
	public String activitybottom;
	public MessageEntityRs returnkey;

	public GetActivityListItem() {
	}

	/**
	 * Sets only the icon, content, size and type fields; activityimage, activityurl,
	 * activitybottom and returnkey stay null.
	 */
	public GetActivityListItem(String activityicon, String content1, String content2, String activityw, String activityh,
			String activitytype) {
		this.activityicon = activityicon;
		this.content1 = content1;
		this.content2 = content2;
		this.activityw = activityw;
		this.activityh = activityh;
		this.activitytype = activitytype;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(activityimage);
		dest.writeString(activityurl);
		dest.writeString(activityicon);
		dest.writeString(content1);
		dest.writeString(content2);
		dest.writeString(activityw);
		dest.writeString(activityh);
		dest.writeString(activitytype);
		dest.writeString(activitybottom);
		// returnkey goes last through writeParcelable, which records its class and also accepts
		// null.
		dest.writeParcelable(returnkey, flags);
	}

	public static final Creator<GetActivityListItem> CREATOR = new Creator<GetActivityListItem>() {
		@Override
		public GetActivityListItem createFromParcel(Parcel in) {

			GetActivityListItem item = new GetActivityListItem();

			item.activityimage = in.readString();
			item.activityurl = in.readString();
			item.activityicon = in.readString();
			item.content1 = in.readString();
			item.content2 = in.readString();
			item.activityw = in.readString();
			item.activityh = in.readString();
			item.activitytype = in.readString();
			item.activitybottom = in.readString();
			// The MessageEntityRs class loader lets readParcelable resolve the class name written
			// above.
			item.returnkey = in.readParcelable(MessageEntityRs.class.getClassLoader());
			return item;
		}

		@Override
		public GetActivityListItem[] newArray(int size) {
			return new GetActivityListItem[size];
		}
	};
}
