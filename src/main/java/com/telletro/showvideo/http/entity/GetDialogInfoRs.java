/*
 * Holds result and msg strings plus a GetDialogInfoEntity key.
 */
package com.telletro.showvideo.http.entity;

/**
 * 获取弹框信息的返回类
 */
public class GetDialogInfoRs  extends BaseEntity{

    public String result;
    public String msg;
    public GetDialogInfoEntity key;

}
