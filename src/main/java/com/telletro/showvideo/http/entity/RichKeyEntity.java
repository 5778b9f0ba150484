/*
 * A Parcelable level badge entry: richlevel, width and height as strings, content, and a type that
 * decides whether content is a level label (0) or a link (1). The five strings are written in
 * declaration order and CREATOR reads them back in that order. Since all are strings, a mismatch
 * would swap values without any error.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RichKeyEntity implements Parcelable {
    public String richlevel;   //用户贵族等级
    public String w;   //宽度
    public String h;   //高度
    public String content;   //如果是贵族的话，那么就是等级描述贵族1，贵族2，。。。如果是财富，那么就是连接地址
    public String type;   //类型，0=贵族， 1=财富

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(richlevel);
        dest.writeString(w);
        dest.writeString(h);
        dest.writeString(content);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RichKeyEntity> CREATOR = new Creator<RichKeyEntity>(){

        @Override
        public RichKeyEntity createFromParcel(Parcel in) {
            RichKeyEntity rt = new RichKeyEntity();
            rt.richlevel = in.readString();
            rt.w = in.readString();
            rt.h = in.readString();
            rt.content = in.readString();
            rt.type = in.readString();
            return rt;
        }

        @Override
        public RichKeyEntity[] newArray(int i) {
            return new RichKeyEntity[i];
        }
    };
}
