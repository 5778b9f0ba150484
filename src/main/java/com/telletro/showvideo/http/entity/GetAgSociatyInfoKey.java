/*
 * Plain holder of seventeen public string fields, typed as the key of GetAgSociatyInfoRs; it has
 * no methods and does not implement Parcelable.
 */
package com.telletro.showvideo.http.entity;

public class GetAgSociatyInfoKey {

    public String pname;
    public String puserid;
    public String groupurl;
    public String groupname;
    public String groupshortname;
    public String groupvalue;
    public String grouplevel;
    public String grouplevelurl;
    public String groupbigurl;
    public String groupdes;
    public String count;
    public String armycount;
    public String createtime;
    public String type;
    public String isshow;
    public String d_title;
    public String d_content;

}
