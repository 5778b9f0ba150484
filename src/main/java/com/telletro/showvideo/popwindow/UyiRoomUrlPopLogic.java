/*
 * Shows a web page in a popup anchored to the bottom of an Activity, with pull-to-refresh that
 * reloads the page. The constructor reads screen metrics and login info and works out the default
 * popup height, which setWindowsSize can replace. The first showPopupWindow call builds the popup
 * and its WebView once, and later calls reuse them. setCurrentView adds a JavaScript bridge that
 * passes chat-room entry on to the caller's callback. Both the chrome client and the web client
 * end the refresh indicator when a load finishes or fails.
 */
package com.telletro.showvideo.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.PhoneInformationUtil;

public class UyiRoomUrlPopLogic implements View.OnClickListener {
    private PhoneInformationUtil mPhoneUtil;
    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private View mRootView;
    private int mScreenW = 0,
            mScreenH = 0,
            mStatusBarH = 0;
    private WebView mWebView;
    private String mUrl;
    private WebJSNativeInvoke.WebJSNativeCallBack mCallBack;
    private LoginEntity mLoginEntity;
    private PtrClassicFrameLayout mPtrFrame;
    private int windowsSize = 0;

    public UyiRoomUrlPopLogic(Activity activity, WebJSNativeInvoke.WebJSNativeCallBack callBack) {
        mActivity = activity;
        mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
        mCallBack = callBack;
        mPhoneUtil = PhoneInformationUtil.getInstance(mActivity);
        mScreenW = mPhoneUtil.getScreenW();
        mScreenH = mPhoneUtil.getScreenH();
        mStatusBarH = mPhoneUtil.getStatusBarHeight();
        // Gives the height left below the status bar and a 4:3 area as wide as the screen; with
        // 1080x1920 and a 60 px status bar: 3*1080/4 = 810, so 1920 - (810 + 60) = 1050.
        windowsSize=mScreenH - (3 * mScreenW / 4 + mStatusBarH);
    }

    public static UyiRoomUrlPopLogic getInstance(Activity activity, WebJSNativeInvoke.WebJSNativeCallBack callBack) {
        return new UyiRoomUrlPopLogic(activity, callBack);
    }

    /**
     * Returns this so calls can be chained; it only has an effect before the first
     * showPopupWindow, because the popup's height is fixed when it is created.
     */
    public UyiRoomUrlPopLogic setWindowsSize(int windowsSize) {
        this.windowsSize = windowsSize;
        return this;
    }

    /**
     * A null or empty url does nothing, and any exception thrown while building or showing the
     * popup is swallowed.
     */
    public void showPopupWindow(String url) {
        try {
            // Must be assigned before setCurrentView runs, which loads this url, and it is also
            // the host reference for link handling.
            mUrl = url;
            if (!TextUtils.isEmpty(url)) {
                // Only the first call inflates the layout and loads the page; later calls show the
                // same window and WebView again without loading the new url.
                if (mPopupWindow == null) {
                    mRootView = mActivity.getLayoutInflater().inflate(R.layout.activity_showwebview, null);
                    setCurrentView(mRootView);
                    mPopupWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT, windowsSize);

                }
                mPopupWindow.setFocusable(true);
                mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical);
                // Giving the popup a background lets outside touches and the back key dismiss it
                // on older Android releases.
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

                mPopupWindow.showAtLocation(
                        mRootView,
                        Gravity.BOTTOM,
                        0,
                        0
                );

            }
        } catch (Exception e) {
        }
    }

    private void setCurrentView(View view) {
        View topLayoutView = view.findViewById(R.id.top_layout);
        topLayoutView.setVisibility(View.GONE);

        mWebView = (WebView) view.findViewById(R.id.webview);
        mWebView.setInitialScale(25);// 为25%
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setTextZoom(100);
        // Pages reach the bridge as "webObj"; closeDialog from the page is ignored, and chat-room
        // entry goes to the caller's callback when one was given.
        mWebView.addJavascriptInterface(new WebJSNativeInvoke(mActivity, new WebJSNativeInvoke.WebJSNativeCallBack() {
            @Override
            public void enterChatRoom(ChatroomRsEntity chatroomRsEntity) {
                if (mCallBack != null) {
                    mCallBack.enterChatRoom(chatroomRsEntity);
                }
            }

            @Override
            public void closeDialog() {
            }
        }), "webObj");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress 100 means the load is done, so a pull-triggered refresh indicator is
                // closed here.
                if (progress == 100) {
                    if (mPtrFrame != null) {
                        mPtrFrame.refreshComplete();
                    }
                }
            }
        });
        // Loads through the analytics helper so the page load is tracked; the final address comes
        // from CommonData.getNewUrl with the login info.
        SensorsDataAutoTrackHelper.loadUrl(mWebView, CommonData.getNewUrl(mUrl, mLoginEntity));
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setWebViewClient(new MyWebViewClient());

        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.refresh_layout);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The indicator started by this pull is closed by onProgressChanged or
                // onReceivedError.
                mWebView.reload();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
    }

    /**
     * Only hides the window; it is kept, so a later showPopupWindow shows the same page again.
     */
    public void dismissDialog() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mPtrFrame != null) {
                mPtrFrame.refreshComplete();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();
            // Hosts are compared case-insensitively: if the page is on a.com, a link to A.COM/x
            // stays in the WebView, while a link to b.com, or one with no host, goes to an
            // external app.
            if (host != null && host.equalsIgnoreCase(Uri.parse(mUrl).getHost())) {
                SensorsDataAutoTrackHelper.loadUrl(view, url);
            } else {
                try {
                    // If no app can handle the intent, the failure is ignored and the link does
                    // nothing.
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                }
            }
            // Always true, because both branches have already handled the navigation themselves.
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }
}
