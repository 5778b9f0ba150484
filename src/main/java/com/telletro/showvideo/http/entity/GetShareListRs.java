/*
 * Holds the share-list reply: result code, message, the share entries and the return key.
 */
package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

public class GetShareListRs extends BaseEntity {
    public String result, msg;
    public ArrayList<GetShareListEntity> list;
    public MessageEntityRs returnkey;
}
