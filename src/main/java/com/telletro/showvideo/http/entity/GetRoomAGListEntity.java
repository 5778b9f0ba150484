/*
 * One entry of a room's list, holding twelve strings that cover the ag name, ids, levels, values,
 * short names, type, head icon url and sociaty fields. It is parcelled in full.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRoomAGListEntity implements Parcelable{
    /**
     * Every value, including levels and values, is held as a String. Nothing in this class parses
     * it.
     */
    public String agname;
    public String groupid;
    public String aglevel;
    public String agvalue;
    public String agshortname;
    public String agtype;
    public String agheadiconurl;
    public String leveltype;
    public String sociatyshortname;
    public String sociatyvaluelevel;
    public String sociatylevel;
    public String agvaluelevel;

    public static final Creator<GetRoomAGListEntity> CREATOR = new Creator<GetRoomAGListEntity>() {
        @Override
        public GetRoomAGListEntity createFromParcel(Parcel source) {
            // Twelve reads in fixed order, from agname to agvaluelevel. Each must line up with the
            // write at the same position in writeToParcel, or every later field takes its
            // neighbour's value.
            GetRoomAGListEntity entity = new GetRoomAGListEntity();
            entity.agname = source.readString();
            entity.groupid = source.readString();
            entity.aglevel = source.readString();
            entity.agvalue = source.readString();
            entity.agshortname = source.readString();
            entity.agtype = source.readString();
            entity.agheadiconurl = source.readString();
            entity.leveltype = source.readString();
            entity.sociatyshortname = source.readString();
            entity.sociatyvaluelevel = source.readString();
            entity.sociatylevel = source.readString();
            entity.agvaluelevel = source.readString();
            return entity;
        }

        @Override
        public GetRoomAGListEntity[] newArray(int size) {
            return new GetRoomAGListEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order agname, groupid, aglevel, agvalue, agshortname, agtype, agheadiconurl,
        // leveltype, sociatyshortname, sociatyvaluelevel, sociatylevel, agvaluelevel is the
        // contract that createFromParcel reads back.
        dest.writeString(agname);
        dest.writeString(groupid);
        dest.writeString(aglevel);
        dest.writeString(agvalue);
        dest.writeString(agshortname);
        dest.writeString(agtype);
        dest.writeString(agheadiconurl);
        dest.writeString(leveltype);
        dest.writeString(sociatyshortname);
        dest.writeString(sociatyvaluelevel);
        dest.writeString(sociatylevel);
        dest.writeString(agvaluelevel);
    }
}
