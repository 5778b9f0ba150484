/*
 * Application entry point that hands start-up to Tinker's loader and names MyApplicationProxy as
 * the application class to run after patches load.
 */
package com.telletro.showvideo.activity;

import android.content.Context;

import com.tencent.tinker.loader.app.TinkerApplication;

public class MyApplication extends TinkerApplication {
    public MyApplication() {
        super(15, "com.telletro.showvideo.activity.MyApplicationProxy",
                "com.tencent.tinker.loader.TinkerLoader", true);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }
}
