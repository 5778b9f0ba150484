/*
 * Holds one guardian entry's nine text fields and passes it between Android components as a
 * Parcelable. With no declared constructor, CREATOR starts from the implicit public one and fills
 * every field from the parcel in the exact order writeToParcel wrote them.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectGuardianListEntity implements Parcelable {
    public String cname;//: "敬畏之心",//守护属性
    public String guardianid;//: "1",//守护编号
    public String gimage;//守护图片
    public String gconstellatory;//: "敬畏师长，信奉神灵，他们是真正的信徒。"  ,//守护描述
    public String isuse;//: "false"  ,//是否正在使用 false不使用 true使用该标签
    /**
     * guardiantime and dtime stay raw server text; nothing in this class parses or validates them.
     */
    public String guardiantime;//: "2016-02-02 18:00:00"//守护到期时间
    public String type;//守护类型
    public String isopenfull;//是否开启全服 0不开启  1开启
    public String dtime;//开启全服时间 格式（pgt,as1235）

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All nine fields are written, so a parcel round trip loses nothing; a new field needs a
     * matching write here and a read in CREATOR at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cname);
        dest.writeString(this.guardianid);
        dest.writeString(this.gimage);
        dest.writeString(this.gconstellatory);
        dest.writeString(this.isuse);
        dest.writeString(this.guardiantime);
        dest.writeString(this.type);
        dest.writeString(this.isopenfull);
        dest.writeString(this.dtime);
    }

    public static final Parcelable.Creator<SelectGuardianListEntity> CREATOR = new Creator<SelectGuardianListEntity>() {
        @Override
        public SelectGuardianListEntity createFromParcel(Parcel source) {
            SelectGuardianListEntity instance = new SelectGuardianListEntity();
            instance.cname = source.readString();
            instance.guardianid = source.readString();
            instance.gimage = source.readString();
            instance.gconstellatory = source.readString();
            instance.isuse = source.readString();
            instance.guardiantime = source.readString();
            instance.type = source.readString();
            instance.isopenfull = source.readString();
            instance.dtime = source.readString();
            return instance;
        }

        // newArray only allocates the typed array; its slots start null.
        @Override
        public SelectGuardianListEntity[] newArray(int size) {
            return new SelectGuardianListEntity[size];
        }
    };
}
