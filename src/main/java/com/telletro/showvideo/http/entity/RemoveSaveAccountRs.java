/*
 * Response holder for account removal: result code, failure message and a MessageEntityRs.
 */
package com.telletro.showvideo.http.entity;

public class RemoveSaveAccountRs extends BaseEntity {

    public String result; //返回处理结果	返回字符串类型，0=绑定成功
    public String msg; //	此次处理失败，提示失败原因
    public MessageEntityRs returnkey; //	服务器验证加密数据

}
