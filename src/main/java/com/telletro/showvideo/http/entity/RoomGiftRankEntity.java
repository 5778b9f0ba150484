/*
 * Holds a product id, an image url, ranking text, a type and a nested MessageEntityRs, and passes
 * them between Android components as a Parcelable. writeToParcel and CREATOR must handle the five
 * fields in the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomGiftRankEntity implements Parcelable {

    /**
     * productid : 4 礼物id
     * purl : 小礼物图片
     * rankingdes : gap:30  （必有字段-不能为空       字符串    描述信息     描述信息说明排名）--小礼物位置信息
     * returnkey : {"result":"","msg":""}  接口返回标识	接口结果标识说明
     * type : 4    1=普通礼物
     */

    public String productid;
    public String purl;
    public String rankingdes;
    public MessageEntityRs returnkey;
    public String type;

    /**
     * Protected and empty; CREATOR calls it and then fills every field from the parcel.
     */
    protected RoomGiftRankEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productid);
        dest.writeString(this.purl);
        dest.writeString(this.rankingdes);
        // writeParcelable stores the nested object's class with its data, and a null returnkey is
        // written as a null marker that readParcelable turns back into null.
        dest.writeParcelable(this.returnkey, flags);
        dest.writeString(this.type);
    }

    public static final Creator<RoomGiftRankEntity> CREATOR = new Creator<RoomGiftRankEntity>() {
        @Override
        public RoomGiftRankEntity createFromParcel(Parcel source) {
            RoomGiftRankEntity instance = new RoomGiftRankEntity();
            instance.productid = source.readString();
            instance.purl = source.readString();
            instance.rankingdes = source.readString();
            instance.returnkey = source.readParcelable(MessageEntityRs.class.getClassLoader());
            instance.type = source.readString();
            return instance;
        }

        @Override
        public RoomGiftRankEntity[] newArray(int size) {
            return new RoomGiftRankEntity[size];
        }
    };
}
