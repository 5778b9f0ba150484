/*
 * Plain string holder for one selectable style entry.
 */
package com.telletro.showvideo.http.entity;

public class ConnMircPkStyleEntity {
    public String stylename;
    /*选中样式 0-未选择 1-选择*/
    public String isselect;
    public String styletype;
}
