/*
 * A Parcelable red-envelope message record: sender identity and levels, text, time, type and a
 * nested GetDialogInfoEntity. writeToParcel and CREATOR must keep the same order of eleven values,
 * with dialog_key third. A field moved in one method but not the other makes every later field
 * read into the wrong place.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RedInfoEntity implements Parcelable{
    public String type;
    public String time;
    public GetDialogInfoEntity dialog_key;
    public String username;
    public String userid;
    public String sign;
    public String content;
    public String talentlevel;
    public String richlevel;
    public String role;
    public String headiconurl;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(time);
        // writeParcelable stores the class name before the object's data, and it also accepts a
        // null dialog_key, which reads back as null.
        dest.writeParcelable(dialog_key,flags);
        dest.writeString(username);
        dest.writeString(userid);
        dest.writeString(sign);
        dest.writeString(content);
        dest.writeString(talentlevel);
        dest.writeString(richlevel);
        dest.writeString(role);
        dest.writeString(headiconurl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedInfoEntity> CREATOR = new Creator<RedInfoEntity>(){

        @Override
        public RedInfoEntity createFromParcel(Parcel parcel) {
            RedInfoEntity entity = new RedInfoEntity();
            entity.type = parcel.readString();
            entity.time = parcel.readString();
            // The GetDialogInfoEntity class loader lets readParcelable resolve the class name that
            // writeParcelable stored.
            entity.dialog_key = parcel.readParcelable(GetDialogInfoEntity.class.getClassLoader());
            entity.username = parcel.readString();
            entity.userid = parcel.readString();
            entity.sign = parcel.readString();
            entity.content = parcel.readString();
            entity.talentlevel = parcel.readString();
            entity.richlevel = parcel.readString();
            entity.role = parcel.readString();
            entity.headiconurl = parcel.readString();
            return entity;
        }

        @Override
        public RedInfoEntity[] newArray(int size) {
            return new RedInfoEntity[size];
        }
    };
}
