/*
 * Click listener base that passes a click to onMultiClick only when at least 500 ms have passed
 * since the last accepted click; lastClickTime is static, so every instance shares this window,
 * and every click is still reported for tracking.
 */
package com.telletro.showvideo.util;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * @Description: 按钮防抖点击事件
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    // 两次点击按钮之间的点击间隔不能少于500毫秒
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
        // 神策点击埋点，每次点击都上报
        SensorsDataAutoTrackHelper.trackViewOnClick( v);
    }
    public abstract void onMultiClick(View v);
}
