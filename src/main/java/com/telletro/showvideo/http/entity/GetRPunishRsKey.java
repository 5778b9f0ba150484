/*
 * Nested key object of GetRPunishRs, holding only the punishdes string.
 */
package com.telletro.showvideo.http.entity;

public class GetRPunishRsKey {
    public String punishdes;
}
