/*
 * Reply to a pay order request, made of a result code, a message and an OrderPayEntity payload.
 * The Parcel methods write and read result and then msg, in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 
 * 请求支付订单  返回参数
 */
public class OrderPayRs extends BaseEntity implements Parcelable
{

    public String result;
    public String msg;
    public OrderPayEntity key;

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.result);
        parcel.writeString(this.msg);
    }

    public static final Parcelable.Creator<OrderPayRs> CREATOR = new Parcelable.Creator<OrderPayRs>() {
        @Override
        public OrderPayRs createFromParcel(Parcel parcel) {
            // Reads result before msg, matching the write order above.
            OrderPayRs deleteEntity = new OrderPayRs();
            deleteEntity.result = parcel.readString();
            deleteEntity.msg = parcel.readString();
            return deleteEntity;
        }

        public OrderPayRs[] newArray(int i) {
            return new OrderPayRs[i];
        }
    };
}
