package com.telletro.showvideo.http.entity;

import java.io.Serializable;

/**
 * One guardian privilege: its name, icon address and the text shown when it is tapped.
 */
public class GuardianExplain implements Serializable {
    public String name;
    public String url;
    public String content;
}
