/*
 * Tab bar styling: a list of BarTopUrlEntity items plus a background image, font colours and
 * Android-specific background settings. The Parcel constructor reads back exactly what
 * writeToParcel writes, the list first and then five strings. CREATOR delegates to that
 * constructor.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TabBarEntity implements Parcelable {
    public ArrayList<BarTopUrlEntity> bar_url_list;
    public String bg_bar_url;
    public String fontcolor;
    public String sfontcolor;
    public String bg_url_android;
    public String bg_color_android;

    protected TabBarEntity(Parcel in) {
        // createTypedArrayList rebuilds each item with BarTopUrlEntity.CREATOR. A null list is
        // written by writeTypedList as length -1 and comes back null; an empty one comes back
        // empty.
        bar_url_list = in.createTypedArrayList(BarTopUrlEntity.CREATOR);
        bg_bar_url = in.readString();
        fontcolor = in.readString();
        sfontcolor = in.readString();
        bg_url_android = in.readString();
        bg_color_android = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The list must stay first, because the constructor reads it before any string.
        parcel.writeTypedList(bar_url_list);
        parcel.writeString(bg_bar_url);
        parcel.writeString(fontcolor);
        parcel.writeString(sfontcolor);
        parcel.writeString(bg_url_android);
        parcel.writeString(bg_color_android);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TabBarEntity> CREATOR = new Creator<TabBarEntity>() {
        @Override
        public TabBarEntity createFromParcel(Parcel in) {
            return new TabBarEntity(in);
        }

        @Override
        public TabBarEntity[] newArray(int size) {
            return new TabBarEntity[size];
        }
    };
}
