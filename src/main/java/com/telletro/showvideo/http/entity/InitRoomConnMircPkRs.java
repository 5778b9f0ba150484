/*
 * Response holder pairing two InitRoomConnMircEntity values, key and okey, with two lists; it adds
 * no methods to BaseEntity.
 */
package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

public class InitRoomConnMircPkRs extends BaseEntity {
    public String result;
    public String msg;
    public InitRoomConnMircEntity key;
    public ArrayList<PkTypeListEntity> list;
    public ArrayList<PkobjectListEntity> olist;
    public InitRoomConnMircEntity okey;

}
