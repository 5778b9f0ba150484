/*
 * Response shape for the punish request: result, msg and a nested key object.
 */
package com.telletro.showvideo.http.entity;

public class GetRPunishRs extends BaseEntity {
    public String result;
    public String msg;
    public GetRPunishRsKey key;
}
