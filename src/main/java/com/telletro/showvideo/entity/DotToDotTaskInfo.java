/*
 * Plain holder for a task type, a room id and a type string.
 */
package com.telletro.showvideo.entity;

public class DotToDotTaskInfo {

    public String tasktype;

    public String roomid;

    /**
     * 外接通道传输数据
     */
    public String type;
}
