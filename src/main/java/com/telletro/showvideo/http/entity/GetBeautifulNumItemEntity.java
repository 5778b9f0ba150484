/*
 * Plain holder of the four string fields of one entry in GetBeautifulNumResult's list, with no
 * behaviour of its own.
 */
package com.telletro.showvideo.http.entity;

public class GetBeautifulNumItemEntity {
    /**
     * prettycode : 100
     * content : 已售
     * type : 1
     * title : 100
     */

    public String prettycode;
    public String content;
    public String type;
    public String title;
}
