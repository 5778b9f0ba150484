/*
 * Holds the content text and the bcolor colour string of one state, and passes them between
 * components as a Parcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SnatchTreasureState implements Parcelable {
    /**
     * content : 参与
     * bcolor : #33b500
     */

    public String content;
    public String bcolor;

    /**
     * Reads content and then bcolor, the order writeToParcel writes them. The constructor is
     * protected, so code outside the package and its subclasses builds instances through CREATOR.
     */
    protected SnatchTreasureState(Parcel in) {
        content = in.readString();
        bcolor = in.readString();
    }

    public static final Creator<SnatchTreasureState> CREATOR = new Creator<SnatchTreasureState>() {
        @Override
        public SnatchTreasureState createFromParcel(Parcel in) {
            return new SnatchTreasureState(in);
        }

        @Override
        public SnatchTreasureState[] newArray(int size) {
            return new SnatchTreasureState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(bcolor);
    }
}
