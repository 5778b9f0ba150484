/*
 * Holds ten string status fields. The protected constructor reads them from a Parcel in the same
 * order writeToParcel writes them, and CREATOR delegates to that constructor.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class KnockREStatusKey implements Parcelable {
	
    public String isclick;//是否可以点击，1可以点击，0不能点击且不倒计时
    public String istime;//是否需要倒计时，1需要，0不需要
    public String content;//1时分秒
    public String isfan;//是否粉丝，1是，0不是
    public String time;//动画播放时间
    /**
     * Kept as a String even though the values are numeric, so "1", "2" or "3" must be compared as
     * text or parsed first.
     */
    public String dialog_type;// int //1 没有金币，2有金币 3是要绑定手机号
    public String url;  //点击后的链接地址
    public String type;  //现在不用这个字段
    public String sign;  //现在不用这个字段
    public String des;  //现在不用这个字段
    
    /**
     * Because it is the only constructor and is protected, code outside the package and its
     * subclasses cannot call new directly and must use CREATOR.
     */
    protected KnockREStatusKey(Parcel in) {
		isclick=in.readString();
		istime=in.readString();
		content=in.readString();
		isfan=in.readString();
		time=in.readString();
		dialog_type=in.readString();
		url=in.readString();
		type=in.readString();
		sign=in.readString();
		des=in.readString();
	}
    
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(isclick);
		dest.writeString(istime);
		dest.writeString(content);
		dest.writeString(isfan);
		dest.writeString(time);
		dest.writeString(dialog_type);
		dest.writeString(url);
		dest.writeString(type);
		dest.writeString(sign);
		dest.writeString(des);
	}
	
    public static final Creator<KnockREStatusKey> CREATOR = new Creator<KnockREStatusKey>() {
        @Override
        public KnockREStatusKey createFromParcel(Parcel in) {
            return new KnockREStatusKey(in);
        }

        @Override
        public KnockREStatusKey[] newArray(int size) {
            return new KnockREStatusKey[size];
        }
    };
}
