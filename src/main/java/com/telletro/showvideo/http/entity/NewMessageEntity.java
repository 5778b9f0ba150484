/*
 * Holds a message record together with its sender's association and room details, and moves the
 * record through a Parcel. The protected constructor reads every field from a Parcel, and
 * CREATOR.createFromParcel simply calls it, while writeToParcel writes the same fields in the same
 * order, from mid through roomrole. Because a constructor is declared, Java supplies no no-arg
 * one, so code outside this package and its subclasses obtains instances through CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NewMessageEntity implements Parcelable {

    public String mid;
    public String title;
    public String content;
    public String time;
    public String isdetails;
    public String detailsdes;//详情实体的内容  UTF－8编码
    public String userid;
    public String friendid;
    public String mtype;

    public String url;
    public String url_text;
    public String talentlevel;
    public String richeslevel;
    public String experiencelevel;
    public String aglevel;
    public String agname;
    public String agshortname;
    public String agtype;
    public String agvalue;
    public String positonname;
    public String groupid;
    public String agvaluelevel;
    public String roomid;
    public String roomVedioLink;
    public String roomisonline;
    public String roomname;
    public String roomricheslevel;
    public String roomtalentlevel;
    public String roomheadiconurl;
    public String roomrole;


    /**
     * The read order here must equal the write order in writeToParcel: a value read out of turn
     * lands in a neighbouring field, and extra or missing reads misplace the data of whatever
     * follows in the parcel.
     */
    protected NewMessageEntity(Parcel in) {
        mid = in.readString();
        title = in.readString();
        content = in.readString();
        time = in.readString();
        isdetails = in.readString();
        detailsdes = in.readString();
        userid = in.readString();
        friendid = in.readString();
        mtype = in.readString();

        // The blank line leaves no gap in the data: url follows mtype directly in the stream.
        url = in.readString();
        url_text = in.readString();
        talentlevel = in.readString();
        richeslevel = in.readString();
        experiencelevel = in.readString();
        aglevel = in.readString();
        agname = in.readString();
        agshortname = in.readString();
        agtype = in.readString();
        agvalue = in.readString();
        positonname = in.readString();
        groupid = in.readString();
        agvaluelevel = in.readString();
        roomid = in.readString();
        roomVedioLink = in.readString();
        roomisonline = in.readString();
        roomname = in.readString();
        roomricheslevel = in.readString();
        roomtalentlevel = in.readString();
        roomheadiconurl = in.readString();
        roomrole = in.readString();

    }

    public static final Creator<NewMessageEntity> CREATOR = new Creator<NewMessageEntity>() {
        @Override
        public NewMessageEntity createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes the strings in order.
            return new NewMessageEntity(in);
        }

        @Override
        public NewMessageEntity[] newArray(int size) {
            // Every array entry starts as null, as the Parcelable.Creator contract asks.
            return new NewMessageEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and read back as null by the constructor.
        dest.writeString(mid);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(time);
        dest.writeString(isdetails);
        dest.writeString(detailsdes);
        dest.writeString(userid);
        dest.writeString(friendid);
        dest.writeString(mtype);

        dest.writeString(url);
        dest.writeString(url_text);
        dest.writeString(talentlevel);
        dest.writeString(richeslevel);
        dest.writeString(experiencelevel);
        dest.writeString(aglevel);
        dest.writeString(agname);
        dest.writeString(agshortname);
        dest.writeString(agtype);
        dest.writeString(agvalue);
        dest.writeString(positonname);
        dest.writeString(groupid);
        dest.writeString(agvaluelevel);
        dest.writeString(roomid);
        dest.writeString(roomVedioLink);
        dest.writeString(roomisonline);
        dest.writeString(roomname);
        dest.writeString(roomricheslevel);
        dest.writeString(roomtalentlevel);
        dest.writeString(roomheadiconurl);
        dest.writeString(roomrole);

    }
}
