/*
 * Shows a guide overlay popup that swallows every touch except its button. setContentView ignores
 * its argument and inflates its own guide layout, storing it in guideRootView. show anchors the
 * popup to that view, so setContentView must have run with a non-null context before show is
 * called.
 */
package com.telletro.showvideo.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;

/**
 * @Description  引导提示弹窗
 */
public class GuidePopup extends BasePopupWindow {


    /** 上下文对象 */
    Context mContext;
    /**  引导根布局 */
    public View guideRootView;

    public GuidePopup(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void setContentView(View contentView) {
        // Without a context no layout is inflated and guideRootView stays unset.
        if (mContext == null) return;
        guideRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_over_chatroomactivity, null);
        RelativeLayout guideLayout =  guideRootView.findViewById(R.id.guide_layout);
        Button know_bt = guideRootView.findViewById(R.id.know_bt);
        //拦截触摸事件
        guideRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        //点击知道按钮
        know_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        super.setContentView(guideRootView);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    /**
     * Uses guideRootView as the anchor and pins the popup to the bottom.
     */
    public void show(){
        showAtLocation(guideRootView, Gravity.BOTTOM, 0, 0);
    }
}
