package com.telletro.showvideo.http.entity;

/**
 * One guardian privilege: its name, icon address and the text shown when it is tapped.
 */
public class GuardianExplain {
    public String name;
    public String url;
    public String content;
}
