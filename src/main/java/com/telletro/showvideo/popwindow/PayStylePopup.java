/*
 * Shows a full-screen popup listing recharge pay types in a ListView, and dims the host activity's
 * window while the popup is open. The constructor only stores the context and the item-click
 * listener. The first showPopup inflates the layout, wires the adapter to the internal list and
 * builds the PopupWindow, and later calls reuse them. setData replaces the contents of the list
 * the adapter reads, and every dismissal runs the dismiss listener, which fades the window alpha
 * back to full.
 */
package com.telletro.showvideo.popwindow;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.adapter.PayStyleAdapter;
import com.telletro.showvideo.http.entity.GetRechargePayTypetEntity;

import java.util.ArrayList;
import java.util.List;

public class PayStylePopup {

    private View rootView;
    /**
     * Must be an Activity, because showPopup and both background animations cast it to one.
     */
    public Context context;

    private PopupWindow popupWindow;
    /**
     * 适配器
     */
    private PayStyleAdapter mAdapter;
    private AdapterView.OnItemClickListener listener;
    /**
     * 充值方式列表数据
     */
    private ArrayList<GetRechargePayTypetEntity> mPayTypeList = new ArrayList<>();
    /**
     * 充值方式列表
     */
    private ListView paystyle_lv;

    public PayStylePopup(Context context, AdapterView.OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }


    public void showPopup() {
        // The views and the window are built only once, so repeated calls go straight to showing.
        if (popupWindow == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.popup_paystyle, null);
            mAdapter = new PayStyleAdapter((Activity) context, mPayTypeList);
            // 初期化列表页面
            paystyle_lv = (ListView) rootView.findViewById(R.id.paystyle_lv);
            paystyle_lv.setOnItemClickListener(listener);

            // The window is full width and full height, so it covers the screen and a tap on
            // rootView's own area closes it through the click listener below.
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setContentView(rootView);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Every dismissal runs this, whether it comes from a rootView tap, an outside touch or
            // dismiss(), so the dimming is undone on each route.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 设置背景颜色变亮
                    dismissBackgroundAnim();
                }
            });
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            popupWindow.setAnimationStyle(R.style.PopupChatroomUserinfo);
        }
        // The adapter is set again on every show so the ListView re-reads mPayTypeList, since
        // setData does not notify the adapter.
        paystyle_lv.setAdapter(mAdapter);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        // 改变activity背景
        showBackgroundAnim();
    }


    /**
     * Copies the entries into the existing list instead of replacing it, so the adapter's
     * reference stays valid. A null argument throws from addAll after the list has already been
     * cleared.
     */
    public void setData(List<GetRechargePayTypetEntity> payTypeList) {
        mPayTypeList.clear();
        mPayTypeList.addAll(payTypeList);
    }

    /**
     * Returns the live list, so a listener can map a clicked position back to its entry. Changes
     * made through this list also change what the adapter shows.
     */
    public ArrayList<GetRechargePayTypetEntity> getData() {
        return mPayTypeList;
    }

    public PayStyleAdapter getAdapter() {
        return mAdapter;
    }

    public boolean isShowing() {
        if (popupWindow == null) return false;
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow == null) return;
        popupWindow.dismiss();
    }

    private void showBackgroundAnim() {
        // Fades the window alpha from 1.0 to 0.5 over 250 ms. On each frame it re-reads the window
        // attributes, adds FLAG_DIM_BEHIND and writes the new alpha back.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.5f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                Window window = ((Activity) context).getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                params.alpha = value;
                window.setAttributes(params);
            }
        });
        animator.setDuration(250L);
        animator.start();
    }

    private void dismissBackgroundAnim() {
        // Does the reverse of showBackgroundAnim: alpha runs from 0.5 to 1.0 over 250 ms, and
        // FLAG_DIM_BEHIND is cleared on each frame.
        ValueAnimator animator = ValueAnimator.ofFloat(0.5f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                Window window = ((Activity) context).getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                params.alpha = value;
                window.setAttributes(params);
            }
        });
        animator.setDuration(250L);
        animator.start();
    }
}
