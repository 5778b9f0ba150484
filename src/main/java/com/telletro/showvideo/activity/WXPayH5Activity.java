/*
 * Hosts a payment web page: it reads a title and an OrderPayEntity from the launching Intent, sets
 * up a WebView, and starts the page load from the entity's fields. The outcome goes back to the
 * caller as the activity result. The page can report an integer code through the "dopay"
 * JavaScript bridge. Reaching the URL equal to field d, or leaving with back, yields -2. Weixin
 * and Alipay links are handed to outside apps, and a pull-to-refresh frame wraps the WebView but
 * only closes its indicator.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.http.entity.OrderPayEntity;

public class WXPayH5Activity extends MyAppAcitvity {

    private WebView webView;
    private LoginEntity mLoginEntity;
    private String mTitle;//标题
    /**
     * Set only from the "payinfo" extra in getInitInfo; centerInit reads fields a, b and d without
     * a null check, so the launching Intent must carry it.
     */
    private OrderPayEntity mOrderPayEntity;
    private Button leftBtn;
    private TextView titleTextView;
    private PtrClassicFrameLayout mPtrFrame;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpage);
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        // Must run before init, because topInit reads mTitle and centerInit reads mOrderPayEntity.
        getInitInfo();
        init();
    }

    protected void onResume() {

        super.onResume();
        mLoginEntity = DB_CommonData.getLoginInfo(this);
    }

    public void init() {
        topInit();
        centerInit();
    }


    public void topInit() {
        titleTextView = (TextView) this.findViewById(R.id.topTitle);
        // A missing or empty title extra leaves mTitle null, so the bar shows an empty string.
        if (TextUtils.isEmpty(mTitle) == false) {
            titleTextView.setText(mTitle);
        } else {
            titleTextView.setText("");
        }
        titleTextView.getPaint().setFakeBoldText(true);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);
    }

    /**
     * 方法名称：centerInit <br>
     * 功能描述：布局内容加载 <br>
     */

    private void centerInit() {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
        webView = (WebView) this.findViewById(R.id.webview);

        WebSettings webSettings = webView.getSettings();
        // Pages are never served from the WebView cache, so every load of the payment page is
        // fetched again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);/** JS支持 */
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDomStorageEnabled(true);

        // Pages reach this object as window.dopay, calling dopay.getResult(code) with the payment
        // result as a string; the call arrives on a WebView background thread, not the UI thread.
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void getResult(String paySt) {
                // 支付结果，webview便会从该方法中回调回来结果，执行相关的业务逻辑
                if (paySt != null) {
                    try {
                        // The string becomes the result code as is, for example "0" gives 0 and
                        // "3" gives 3, while "ok" fails parsing and gives -1.
                        WXPayH5Activity.this.setResult(Integer.parseInt(paySt));
                    } catch (NumberFormatException ex) {
                        WXPayH5Activity.this.setResult(-1);
                    }
                } else {
                    WXPayH5Activity.this.setResult(-1);
                }

                // The activity closes after any reported result, including null or unparsable
                // ones.
                WXPayH5Activity.this.finish();
            }
        }, "dopay");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only a fully loaded page (progress 100) closes the refresh header.
                if (newProgress == 100) {
                    if (mPtrFrame != null) {
                        mPtrFrame.refreshComplete();
                    }
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mPtrFrame != null) {
                    mPtrFrame.refreshComplete();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {

                    // Reaching the URL equal to field d ends the activity with -2, but the method
                    // still goes on to the checks below.
                    if (url.equals(mOrderPayEntity.d)) {
                        WXPayH5Activity.this.setResult(-2);
                        WXPayH5Activity.this.finish();
                    }
                    // 空地址及微信、支付宝协议交给外部应用处理
                    if (url == null || url.equals("") || url.startsWith("weixin") || url.startsWith("alipay")) {
                        Intent intentt = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intentt);
                        return true;
                    }
                    // Any other URL falls back to the default WebViewClient handling.
                    return super.shouldOverrideUrlLoading(webView, url);
                } catch (Exception e) {
                    return true;
                }
            }
        });

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);


        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        // header view disappear duration
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull closes the header at once; it never reloads the page.
                mPtrFrame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });

        // The only page load in the activity: the analytics helper gets the WebView, field b and
        // the bytes of field a in the platform default charset.
        SensorsDataAutoTrackHelper.postUrl(
                webView,
                mOrderPayEntity.b,
                mOrderPayEntity.a.getBytes()
        );
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first walks the WebView history; only when it has no earlier page does it leave the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // With no history left, back ends the activity with -2.
        back();
        return false;
    }


    @Override
    public void onClick(View v) {

        // The top-left button behaves like back with no page history, without walking back through
        // the WebView.
        if (v.getId() == R.id.leftBtn) {
            back();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 方法名称：getInitInfo <br>
     * 功能描述：获取Intent传递信息 <br>
     */

    private void getInitInfo() {
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            String tempTitle = b.getString("title");
            if (TextUtils.isEmpty(tempTitle) == false) {
                mTitle = tempTitle;
            }
            // Stays null when the extra is absent or the bundle itself is missing.
            mOrderPayEntity = (OrderPayEntity) b.getParcelable("payinfo");
        }
    }



    /**
     * 方法名称：back <br>
     * 功能描述：退出 <br>
     */

    public void back() {
        // Result -2 marks a page left without a reported payment result, the same code used for
        // the field-d URL.
        webView.removeAllViews();
        setResult(-2);
        finish();
    }
}
