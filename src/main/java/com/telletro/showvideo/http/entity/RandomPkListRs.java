/*
 * Response holder for the PK list request: status strings, a list of InitRoomConnMircEntity
 * entries and a RandomPkListKey.
 */
package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

public class RandomPkListRs extends BaseEntity {
    public String result;
    public ArrayList<InitRoomConnMircEntity> list;

    public String msg; // 请求PK连麦列表的响应信息

    public RandomPkListKey key; // 服务器验证加密数据包 内部相关说明，未用到
}
