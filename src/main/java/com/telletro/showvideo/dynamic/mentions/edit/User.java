package com.telletro.showvideo.dynamic.mentions.edit;

import android.util.Base64;

/**
 * A user mentioned ("@name") in a dynamic's text.
 */
public class User {

    public String userId;
    public String userName;

    public User(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    /**
     * The "@name" as the server takes it: a link whose href is Base64 of {'type':'1','id':'...'}.
     */
    public CharSequence getFormatCharSequence() {
        String attentionFormat = "{" + "'type':'1','id':'" + userId + "'" + "}";
        return "<a href='" + Base64.encodeToString(attentionFormat.getBytes(), Base64.DEFAULT) + "'>" + "@" + userName + "</a>";
    }
}
