/*
 * Parcelable holder of four strings: level, color, alpha and effecturl. writeToParcel writes them
 * in that order, and CREATOR reads them back the same way into a new instance.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgbgeffectEntity implements Parcelable {
	public String level;
	public String color;
	public String alpha;
	public String effecturl;

	public static final Creator<MsgbgeffectEntity> CREATOR = new Creator<MsgbgeffectEntity>() {
		
		@Override
		public MsgbgeffectEntity createFromParcel(Parcel in) {
			// A null written for any of the four comes back as null here; reordering one side
			// without the other swaps values between fields.
			MsgbgeffectEntity entity=new MsgbgeffectEntity();
			entity.level=in.readString();
			entity.color=in.readString();
			entity.alpha=in.readString();
			entity.effecturl=in.readString();
			return entity;
		}
		
		@Override
		public MsgbgeffectEntity[] newArray(int size) {
			return new MsgbgeffectEntity[size];
		}
	};
	


    @Override
    public int describeContents() {
        return 0;
    }
    
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(level);
		dest.writeString(color);
		dest.writeString(alpha);
		dest.writeString(effecturl);
	}
}
