/*
 * Shows a popup anchored at the bottom with up to two action rows, whose labels depend on a type
 * key, and reports the chosen row to a PullDownTypeCallBack. showPopupWindow records the type and
 * callback and inflates a fresh layout. It lets setRankingView fill in the labels and click
 * handlers for that type, then shows the window and dims the activity to half alpha. A row click
 * calls back and then posts a dismiss message to the main-thread handler; the dismissal runs
 * onDismiss, which restores full alpha. The window object is created on the first call and reused
 * after that.
 */
package com.telletro.showvideo.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.callback.PullDownTypeCallBack;

public class PullDownPopLogic implements PopupWindow.OnDismissListener {

    /**
     * 聊天列表点击
     */
    public final static String PULLDOWN_KEY_CHAT = "chat";
    /**
     * 军团信息->高级军官列表点击
     */
    public final static String PULLDOWN_KEY_AGBASEINFO_OFFICEREST = "armyGroupInfo_officerest";
    /**
     * 军团信息->普通军官列表点击
     */
    public final static String PULLDOWN_KEY_AGBASEINFO_SEC_OFFICEREST = "armyGroupInfo_sec_officerest";
    /**
     * 军团信息->普通成员列表点击
     */
    public final static String PULLDOWN_KEY_AGBASEINFO_MEMBER = "armyGroupInfo_member";
    /**
     * 公会信息->编辑公会编号点击
     */
    public final static String PULLDOWN_KEY_SOCIATYNUMBERMANAGE = "sociaty_numbermangage";
    /**
     * 军团信息->编辑军团编号点击
     */
    public final static String PULLDOWN_KEY_AGNUMBERMANAGE = "ag_numbermangage";
    private Activity mActivity;
    private PullDownTypeCallBack mCallback;
    private PopupWindow mPopupWindow;
    /**
     * Dismissal is posted through the main looper, so the popup closes only after the click
     * handler has finished, including its analytics tracking call.
     */
    private Handler mHandler;
    /**
     * The only message code the handler acts on; messages with any other code do nothing.
     */
    private final int KEY_POPWINDOW_DISMISS = 10001;
    private String mType = "";

    public PullDownPopLogic(Activity act) {
        mActivity = act;
        mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == KEY_POPWINDOW_DISMISS) {
                    mPopupWindow.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Returns a new instance on every call, so popups from separate calls share no window, type or
     * callback.
     */
    public static PullDownPopLogic getInstance(Activity act) {
        return new PullDownPopLogic(act);
    }

    /**
     * The activity must contain a view with id top_layout; if findViewById returns null,
     * getLocationInWindow throws.
     */
    public void showPopupWindow(String type, PullDownTypeCallBack callback) {
        mType = type;
        mCallback = callback;
        int location[] = new int[2];
        View rlroot = mActivity.findViewById(R.id.top_layout);
        rlroot.getLocationInWindow(location);
        int root_y = location[1] + rlroot.getMeasuredHeight();

        // A fresh view is inflated on every call and set as the window's content, so each call
        // shows the labels and rows for its own type.
        View vipview = LayoutInflater.from(mActivity).inflate(R.layout.uyi_rankingpopwindow, null);
        setRankingView(vipview);

        // Only the first call creates the window, full width and wrap-content height. Later calls
        // swap in the new view through setContentView below.
        if (mPopupWindow == null) {
            if (PULLDOWN_KEY_AGBASEINFO_MEMBER.equals(mType)) {
                mPopupWindow = new PopupWindow(vipview,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                mPopupWindow = new PopupWindow(vipview,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        mPopupWindow.setContentView(vipview);
        mPopupWindow.setFocusable(true); //必须设置为true，才会其他地方被消失
        mPopupWindow.setOutsideTouchable(true); //设置点击外部区域消失
        mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());  //设置透明背景必须要设置
        // Registering this object makes onDismiss run however the popup closes, which undoes the
        // dimming set below.
        mPopupWindow.setOnDismissListener(this);

        mPopupWindow.showAtLocation(vipview, Gravity.BOTTOM, 0, 0);

        //设置背景颜色变暗
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // Half alpha dims the whole activity window while the popup is open. It is set at once,
        // with no animation.
        lp.alpha = 0.5f;
        mActivity.getWindow().setAttributes(lp);
    }

    private void setRankingView(View SetView) {
        final LinearLayout thisstatusLayout = (LinearLayout) SetView.findViewById(R.id.thisstatus_layout);
        final TextView thisstatus_textview = (TextView) SetView.findViewById(R.id.thisstatus_textview);
        // setTextSize with a plain float uses scale-independent pixels, so both labels are 16sp.
        thisstatus_textview.setTextSize(16);
        final LinearLayout laststatusLayout = (LinearLayout) SetView.findViewById(R.id.laststatus_layout);
        final TextView laststatus_textview = (TextView) SetView.findViewById(R.id.laststatus_textview);
        laststatus_textview.setTextSize(16);

        // A type that matches no key leaves both labels as the layout supplies them and keeps both
        // rows visible.
        if (PULLDOWN_KEY_CHAT.equals(mType)) {
            thisstatus_textview.setText(mActivity.getResources().getString(R.string.message_res_friendinfo));
            laststatus_textview.setText(mActivity.getResources().getString(R.string.message_res_addblacklist));
        } else if (PULLDOWN_KEY_AGBASEINFO_OFFICEREST.equals(mType)) {
            thisstatus_textview.setText(mActivity.getResources().getString(R.string.armygroup_res_modifymaterial));
            laststatus_textview.setText(mActivity.getResources().getString(R.string.armygroup_res_agdissolution));
        } else if (PULLDOWN_KEY_AGBASEINFO_SEC_OFFICEREST.equals(mType)) {
            thisstatus_textview.setText(mActivity.getResources().getString(R.string.armygroup_res_modifymaterial));
            laststatus_textview.setText(mActivity.getResources().getString(R.string.armygroup_res_exitarmygroup));
        } else if (PULLDOWN_KEY_AGBASEINFO_MEMBER.equals(mType)) {
            thisstatus_textview.setText(mActivity.getResources().getString(R.string.armygroup_res_exitarmygroup));
            // For this type and the next, only one action is offered, so the second row and
            // overflow_imageview are hidden.
            laststatusLayout.setVisibility(View.GONE);
            SetView.findViewById(R.id.overflow_imageview).setVisibility(View.GONE);
        } else if (PULLDOWN_KEY_SOCIATYNUMBERMANAGE.equals(mType)) {
            thisstatus_textview.setText(mActivity.getResources().getString(R.string.sociaty_res_rescission));
            laststatusLayout.setVisibility(View.GONE);
            SetView.findViewById(R.id.overflow_imageview).setVisibility(View.GONE);
        } else if (PULLDOWN_KEY_AGNUMBERMANAGE.equals(mType)) {
            thisstatus_textview.setText(mActivity.getResources().getString(R.string.armygroup_res_commission));
            laststatus_textview.setText(mActivity.getResources().getString(R.string.armygroup_res_expel));
        }

        thisstatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the displayed label together with code 2 for the first row;
                // the second row reports code 1.
                mCallback.pullDownTypeCallback(thisstatus_textview.getText().toString(), 2);
                mHandler.sendEmptyMessage(KEY_POPWINDOW_DISMISS);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        laststatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.pullDownTypeCallback(laststatus_textview.getText().toString(), 1);
                mHandler.sendEmptyMessage(KEY_POPWINDOW_DISMISS);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onDismiss() {
        // Restores the full window alpha that showPopupWindow lowered to 0.5.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 1f;
        mActivity.getWindow().setAttributes(lp);
    }

}
