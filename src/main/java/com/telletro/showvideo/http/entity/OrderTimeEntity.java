/*
 * Describes one billing period option: its length and label, the billing mode, a video URL and two
 * price strings. All six are copied through an Android Parcel in declaration order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderTimeEntity  implements Parcelable {
   /**
    * "validity": "30",
             "validtydes": "1个月",
             "type": "0",
             "durl": "0",
             "offprice": "200瓜子",
             "onprice": "1.00瓜子"

    */

    public String validity;
    /**计费类型周期数值*/
    public String validtydes;
    /**(计费方式 0:按月 1:按周)*/
    public String type;
    /**免费播放视频url**/
    public String durl;
    /**
     * Price text exactly as the server sends it; per the sample it can include a unit after the
     * number, so it is not numeric.
     */
    public String offprice;
    /**计费类型现价格**/
    public String onprice;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // These six strings are written in declaration order, and createFromParcel must read them
        // in the same order or the values shift between fields.
        parcel.writeString(this.validity);
        parcel.writeString(this.validtydes);
        parcel.writeString(this.type);
        parcel.writeString(this.durl);
        parcel.writeString(this.offprice);
        parcel.writeString(this.onprice);

    }

    public static final Parcelable.Creator<OrderTimeEntity> CREATOR = new Parcelable.Creator<OrderTimeEntity>() {
        @Override
        public OrderTimeEntity createFromParcel(Parcel parcel) {
            // Rebuilds the option by reading the six strings in write order.
            OrderTimeEntity entity = new OrderTimeEntity();

            entity.validity = parcel.readString();
            entity.validtydes = parcel.readString();
            entity.type = parcel.readString();
            entity.durl = parcel.readString();
            entity.offprice = parcel.readString();
            entity.onprice = parcel.readString();
            return entity;
        }

        public OrderTimeEntity[] newArray(int i) {
            return new OrderTimeEntity[i];
        }
    };

}
