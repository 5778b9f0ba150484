/*
 * A Parcelable result of the phone-binding removal, holding result and msg. writeToParcel writes
 * result and then msg, and CREATOR reads them in the same order into an instance made with the
 * implicit no-argument constructor. A new field must be added at the same position in both
 * methods.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RemovePhoneBindingRs  implements Parcelable {

    public String result; // 返回结果，说明：0=成功；1=失败
    public String msg; // 返回的提示信息，如果失败，那么提示失败信息

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RemovePhoneBindingRs> CREATOR = new Creator<RemovePhoneBindingRs>(){

        @Override
        public RemovePhoneBindingRs createFromParcel(Parcel in) {
            RemovePhoneBindingRs entity = new RemovePhoneBindingRs();
            entity.result = in.readString();
            entity.msg = in.readString();
            return entity;
        }

        @Override
        public RemovePhoneBindingRs[] newArray(int i) {
            return new RemovePhoneBindingRs[i];
        }
    };
}
