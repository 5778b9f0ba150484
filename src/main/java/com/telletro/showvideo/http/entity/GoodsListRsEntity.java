/*
 * Holds one gift item as public string fields, plus a few typed extras, and moves it across
 * Android Parcels. writeToParcel and the CREATOR's createFromParcel are a matched pair: they walk
 * the same 22 string fields in the same order, so the read side can rebuild an instance field by
 * field. Fields outside that sequence are not carried, so a copy rebuilt from a Parcel has them at
 * their defaults.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GoodsListRsEntity implements Parcelable {
    /**
     * 礼物id
     */
    public       String productid;
    /**
     * 礼物名
     */
    public       String pname;
    /**
     * 礼物价值（贝）
     */
    public       String pvalue;
    /**
     * 礼物路径
     */
    public       String purl;
    /**
     * 礼物类型 0:高级礼物 1：幸运礼物 2：普通礼物
     */
    public       String ptype;
    /**
     * 礼物说明1
     */
    public       String pdes;
    /**
     * 礼物佣金
     */
    public       String pcommission;
    /**
     * 贵族标志
     */
    public       String sgifttype;
    /**
     * 礼物说明
     */
    public       String pvaluedes;
    /**
     * 优币描述
     */
    public       String pvalueudoudes;
    /**
     * 是否是活动
     */
    public       String ispactivity;
    /**
     * 聚星值
     */
    public       String pgintegral;
    /**
     * 动画集合
     */
    public String ganimurl;
    /**
     * 播放动画文字路径
     */
    public       String gmusicurl;
    /**
     * 返回资料类型 2代表svga 3代表zip 4代表 show系统特效
     */
    public String returntype;
    public String svgaurl;
    public String frameurl;
    public String count;
    /**
     * 是否是特殊礼物 1代表是 2代表是 -1 代表否
     */
    public       String issend;
    /**
     * 特殊礼物说明
     */
    public       String issenddes;
    public       String pburl;
    public       String pudoudes;
    /**
     * Neither ganimlist nor ganimlistjson, nor any field declared below them, is written to the
     * Parcel, so after a round trip these are null and _id is 0.
     */
    public ArrayList<AnimTrailEntity> ganimlist;
    public String ganimlistjson;

    /**
     * 该商品是否属于专属礼物
     */
    public String anchortype;

    /**
     * 是否有礼物签名功能
     */
    public String giftsign;
    public String pudouvalue;
    public int _id;

    /**
     * Returns 0 because the written contents hold only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 22 string fields in a fixed sequence and does not consult flags. Parcel values
     * carry no names, so createFromParcel must read in exactly this order. Inserting a write
     * before pburl without a matching read at the same position shifts every later field: pburl
     * would receive the new value and pburl's own value would land in pudoudes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productid);
        dest.writeString(this.pname);
        dest.writeString(this.pvalue);
        dest.writeString(this.purl);
        dest.writeString(this.ptype);
        dest.writeString(this.pdes);
        dest.writeString(this.pcommission);
        dest.writeString(this.sgifttype);
        dest.writeString(this.pvaluedes);
        dest.writeString(this.pvalueudoudes);
        dest.writeString(this.ispactivity);
        dest.writeString(this.pgintegral);
        dest.writeString(this.ganimurl);
        dest.writeString(this.gmusicurl);
        dest.writeString(this.returntype);
        dest.writeString(this.svgaurl);
        dest.writeString(this.frameurl);
        dest.writeString(this.count);
        dest.writeString(this.issend);
        dest.writeString(this.issenddes);
        dest.writeString(this.pburl);
        dest.writeString(this.pudoudes);
    }

    public static final Creator<GoodsListRsEntity> CREATOR = new Creator<GoodsListRsEntity>() {
        @Override
        public GoodsListRsEntity createFromParcel(Parcel source) {
            // Starts from a blank instance, so any field not read below stays null, or 0 for _id.
            GoodsListRsEntity result = new GoodsListRsEntity();
            result.productid = source.readString();
            result.pname = source.readString();
            result.pvalue = source.readString();
            result.purl = source.readString();
            result.ptype = source.readString();
            result.pdes = source.readString();
            result.pcommission = source.readString();
            result.sgifttype = source.readString();
            result.pvaluedes = source.readString();
            result.pvalueudoudes = source.readString();
            result.ispactivity = source.readString();
            result.pgintegral = source.readString();
            result.ganimurl = source.readString();
            result.gmusicurl = source.readString();
            result.returntype = source.readString();
            result.svgaurl = source.readString();
            result.frameurl = source.readString();
            result.count = source.readString();
            result.issend = source.readString();
            result.issenddes = source.readString();
            result.pburl = source.readString();
            result.pudoudes = source.readString();
            return result;
        }

        // Allocates a typed array of the requested size with every slot null; Parcel uses it when
        // reading arrays of this type.
        @Override
        public GoodsListRsEntity[] newArray(int size) {
            return new GoodsListRsEntity[size];
        }
    };
}
