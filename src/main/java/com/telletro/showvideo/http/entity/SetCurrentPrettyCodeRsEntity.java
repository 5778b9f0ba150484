/*
 * Wraps the pretty number mark that the server reports as the default, as a Parcelable with one
 * string field.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SetCurrentPrettyCodeRsEntity  implements Parcelable {
	public String prettymark; //默认设置的编号
	
	
	@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// This single string is all that createFromParcel reads back, so any new field must go
			// into both methods in the same position.
			dest.writeString(prettymark);
		}

		public static final Creator<SetCurrentPrettyCodeRsEntity> CREATOR = new Creator<SetCurrentPrettyCodeRsEntity>() {

			@Override
			public SetCurrentPrettyCodeRsEntity createFromParcel(Parcel source) {
				SetCurrentPrettyCodeRsEntity starinfo = new SetCurrentPrettyCodeRsEntity();
				starinfo.prettymark = source.readString();;
				return starinfo;
			}

			@Override
			public SetCurrentPrettyCodeRsEntity[] newArray(int size) {
				return new SetCurrentPrettyCodeRsEntity[size];
			}
		};
}
