/*
 * Shows a chat room's game list in a bottom PopupWindow that fills the screen width and has a
 * fixed height. The popup and its ChatroomGameListView are built lazily on the first
 * showPopupWindow call; later calls reuse them. The height defaults to the screen area below a 4:3
 * video strip and the status bar, and setWindowsSize must be called before the first show to take
 * effect. The look model picks a night or day background for the list's root layout.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.ChatroomGameListView;

/**
 * Extends View only to get a constructor with a context; the class is never added to a layout in
 * this code.
 */
public class UyiChatroomGameViewListPopLogic extends View {
    private PopupWindow mPopupWindow;
    private Activity mActivity;
    private PhoneInformationUtil mPhoneUtil;
    private LinearLayout mRootView;
    private ChatroomRsEntity mChatroomRsEntity;
    private int mScreenW = 0;
    private int mScreenH = 0;
    private int mStatusBarH = 0;
    /**
     * Height of the popup and of the game list; it is read only when both are first built.
     */
    private int windowsSize = 0;
    private String lookModel;

    private LinearLayout root_layout;
    private UyiChatroomGameViewListPopListener mUyiChatroomGameViewListPopListener;
    private ChatroomGameListView mWebGameListViewLogic;


    public UyiChatroomGameViewListPopLogic(Activity activity, ChatroomRsEntity entity) {
        // super(activity) is required because every View constructor needs a context.
        super(activity);
        mActivity = activity;

        mChatroomRsEntity = entity;
        mPhoneUtil = PhoneInformationUtil.getInstance(activity);
        mScreenW = mPhoneUtil.getScreenW();
        mScreenH = mPhoneUtil.getScreenH();
        mStatusBarH = mPhoneUtil.getStatusBarHeight();

        // Example: a 1080x1920 screen with a 60px status bar gives 1920 - 810 - 60 = 1050px.
        windowsSize = mPhoneUtil.getScreenH() - mScreenW * 3 / 4 - mStatusBarH;
    }

    /**
     * Builds a new instance on every call, so state is not shared between callers.
     */
    public static UyiChatroomGameViewListPopLogic getInstance(Activity activity, ChatroomRsEntity roomRsEntity) {

        return new UyiChatroomGameViewListPopLogic(activity, roomRsEntity);
    }

    public UyiChatroomGameViewListPopLogic setWindowsSize(int windowsSize) {
        this.windowsSize = windowsSize;
        return this;
    }


    /**
     * 手动关闭对话框
     */
    public void dismissDialog() {

        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }

        // The list view is dismissed separately, because closing the popup alone does not close
        // anything the list view opened.
        if (mWebGameListViewLogic != null) {
            mWebGameListViewLogic.dismissDialog();
        }

    }

    public void showPopupWindow(UyiChatroomGameViewListPopListener listener) {
        try {
            // The listener is stored before setCurrentView reads it, so the list view receives the
            // listener from the first call; later calls do not pass a new one to the existing list
            // view.
            mUyiChatroomGameViewListPopListener = listener;
            if (mPopupWindow == null) {
                mRootView = new LinearLayout(mActivity);
                mRootView.setOrientation(LinearLayout.VERTICAL);
                setCurrentView(mRootView);
                // Runs after setCurrentView, so root_layout exists and the night background can be
                // applied.
                setViewShowStyle();

                mPopupWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT, windowsSize);
                // A focusable popup receives touches and the back key.
                mPopupWindow.setFocusable(true);
                mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//必须需要设置背景色，否则无效
                mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
            } else {
                mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
            }
        } catch (Exception e) {

        }

    }

    public UyiChatroomGameViewListPopLogic setLookModel(String lookModel) {
        this.lookModel = lookModel;
        return this;
    }

    /**
     * Applies night, then day; each method acts only when the look model matches its style, so at
     * most one background is set. Before the first show, mRootView is null and nothing changes.
     */
    public UyiChatroomGameViewListPopLogic changeLookModel(String lookModel) {
        this.lookModel = lookModel;
        setViewShowStyle();
        setDayViewShowStyle();
        return this;
    }

    private void setViewShowStyle() {

        if (mActivity != null && mRootView != null) {

            if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
                if (root_layout != null) {
                    root_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_242933));
                }
            }

        }

    }

    private void setDayViewShowStyle() {

        if (mActivity != null && mRootView != null) {

            if (LookModelUtil.isDayTimeStyle(mActivity, lookModel)) {
                if (root_layout != null) {
                    root_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_color_f2f2f2));
                }
            }

        }

    }

    /**
     * Builds the list with the room id and the current listener, sizes it to windowsSize, and
     * starts a header refresh when the list is empty.
     */
    private void setCurrentView(LinearLayout container) {
        mWebGameListViewLogic = new ChatroomGameListView(mActivity, mChatroomRsEntity.roomid, mUyiChatroomGameViewListPopListener);
        mWebGameListViewLogic.setWindowshight(windowsSize);

        View mView = mWebGameListViewLogic.getWebGameListView();
        root_layout = (LinearLayout) mView.findViewById(R.id.root_layout);
        LinearLayout.LayoutParams rootLinLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mView.setLayoutParams(rootLinLayoutParam);
        if (mWebGameListViewLogic.getGameList().size() <= 0) {
            mWebGameListViewLogic.onHeaderRefresh();
        }

        container.addView(mView);

    }


    public interface UyiChatroomGameViewListPopListener {
        void showLocalDropGame();
    }
}
