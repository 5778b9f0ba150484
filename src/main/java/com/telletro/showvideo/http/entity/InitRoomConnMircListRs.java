/*
 * Response holder with result, msg, a list of items and one InitRoomConnMircListEntity key.
 */
package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

public class InitRoomConnMircListRs extends BaseEntity {
    public String result;
    public String msg;
    public ArrayList<ConnMircListItemEntity> list;
    public InitRoomConnMircListEntity key;
}
