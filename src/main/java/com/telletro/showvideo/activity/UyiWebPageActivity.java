/*
 * Shows a URL from the launching intent in a WebView, optionally sending a Referer header, inside
 * a pull-to-refresh frame whose pull reloads the page. getInitInfo reads the url, title, friendid,
 * classname and Referer extras before init, because topInit and centerInit use those fields. A
 * WebJSNativeInvoke object is exposed to page scripts as "webObj" and is reloaded on every resume.
 * Links are handled in three ways: http(s) links stay in the WebView, the payment schemes checked
 * in MyWebViewClient go to an external app, and all others are dropped. Leaving goes through back
 * and finish, which can first open an activity named in the intent.
 */
package com.telletro.showvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.util.CommonData;

import java.util.HashMap;
import java.util.Map;

public class UyiWebPageActivity extends MyAppAcitvity {

	/**
	 * A title from the intent is kept fixed; page titles are only shown while this is empty.
	 */
	private String mTitle;
	private String mUrl;
	/**
	 * Fully qualified class name of an activity that finish starts before closing this one.
	 */
	private String mBackClassName;
	private WebView webView;
	private Button leftBtn;// 左边按鈕
	private TextView titleTextView;// 标题栏
	private String mFriendId;
	private LoginEntity mLoginEntity;
	private PtrClassicFrameLayout mPtrFrame;
	private WebJSNativeInvoke mWebJSNativeInvoke;

	/**
	 * Sent as the Referer header on the first load and on every link followed inside the WebView.
	 */
	private String mReferer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webpage);
		// Must be read before getInitInfo, because CommonData.getNewUrl rewrites the URL using
		// this login.
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		getInitInfo();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the login again and has the script bridge reload on each return to the screen.
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		if (mWebJSNativeInvoke != null) {
			mWebJSNativeInvoke.reloadData(this);
		}
	}

	public void init() {
		topInit();
		centerInit();
	}

	public void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		if (!TextUtils.isEmpty(mTitle)) {
			titleTextView.setText(mTitle);
		} else {
			titleTextView.setText("");
		}
		titleTextView.getPaint().setFakeBoldText(true);

		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);// 给button上的图片资源
		leftBtn.setOnClickListener(this);
	}

	private void centerInit() {
		webView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();

		// 设置无缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);

		webSettings.setTextZoom(100);// 设置字体大小

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (!TextUtils.isEmpty(title)) {
					// A page title is applied only when there is no intent title and the title
					// text does not appear in the current URL.
					if (!view.getUrl().contains(title) && TextUtils.isEmpty(mTitle)) {
						titleTextView.setText(title);
					}
				}
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100% progress the pull header closes, which completes the reload started by
				// onRefreshBegin.
				if (newProgress == 100) {
					if (mPtrFrame != null) {
						mPtrFrame.refreshComplete();
					}
				}
			}
		});

		// Without a URL extra nothing is loaded, and the page stays blank.
		if (!TextUtils.isEmpty(mUrl)) {
            if (!TextUtils.isEmpty(mReferer)) {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", mReferer);
                SensorsDataAutoTrackHelper.loadUrl(webView, mUrl, extraHeaders);
            } else {
                SensorsDataAutoTrackHelper.loadUrl(webView, mUrl);
            }
		}

		/**
		 * 注册供Javascript调用的本地接口
		 */
		mWebJSNativeInvoke = new WebJSNativeInvoke(this, mFriendId);
		mWebJSNativeInvoke.setTitleTextView(titleTextView);
		webView.addJavascriptInterface(mWebJSNativeInvoke, "webObj");
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new MyWebViewClient());
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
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
				webView.reload();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});
	}

	private class MyWebViewClient extends WebViewClient {
		/**
		 * A load error also closes the pull header, so a failed reload does not leave it open.
		 */
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			if (mPtrFrame != null) {
				mPtrFrame.refreshComplete();
			}
		}

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// These schemes are handed to another app through ACTION_VIEW. If starting it throws,
			// a dialog offers an install page, opened in a browser on confirm. Returning true
			// keeps the WebView from loading the URL itself.
			if (url.startsWith("alipays:") || url.startsWith("alipay")) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
					MyDialog.getInstance().getAlertDialog(UyiWebPageActivity.this, "未检测到支付宝客户端，请安装后重试。", "立即安装", "取消", new UyiCommonCallBack() {
						@Override
						public void commonCallback(boolean isSuccess, String successDes, String failReason) {
							if (isSuccess) {
								Uri alipayUrl = Uri.parse("https://d.alipay.com");
								startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
							}
						}
					});
				}
				return true;
			}else if(url.startsWith("http") || url.startsWith("https") ){
                if (!TextUtils.isEmpty(mReferer)) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", mReferer);
                    SensorsDataAutoTrackHelper.loadUrl(view, url, extraHeaders);
                } else {
                    SensorsDataAutoTrackHelper.loadUrl(view, url);
                }
            }else{
				// Any other scheme is consumed and ignored.
				return true;
			}
            return true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView history; only when there is no history left does it
		// leave the screen through back.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 点击事件
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.leftBtn) {
			back();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	private void getInitInfo() {
		// Only non-empty extras overwrite the fields, so missing ones keep their null defaults.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String url = bundle.getString("url");
			if (!TextUtils.isEmpty(url)) {
				mUrl = url;
				mUrl = CommonData.getNewUrl(url, mLoginEntity);
			}
			String title = bundle.getString("title");
			if (!TextUtils.isEmpty(title)) {
				mTitle = title;
			}

			String friendid = bundle.getString("friendid");
			if (!TextUtils.isEmpty(friendid)) {
				mFriendId = friendid;
			}

			String backClassName = bundle.getString("classname");
			if (!TextUtils.isEmpty(backClassName)) {
				mBackClassName = backClassName;
			}

            String referer = bundle.getString("Referer");
            if (!TextUtils.isEmpty(referer)) {
                mReferer = referer;
            }
		}
	}

	public void back() {
		// Clears the WebView's child views and sets RESULT_OK for the caller before closing.
		webView.removeAllViews();
		setResult(Activity.RESULT_OK);
		finish();

	}

	@Override
	public void finish() {
		// Every finish call, including the one from back, first starts the named activity with a
		// slide animation; an unknown class name is logged, and the screen still closes.
		if (!TextUtils.isEmpty(mBackClassName)) {
			Class<?> c = null;
			try {
				c = Class.forName(mBackClassName);
				startActivity(new Intent(this, c));
				overridePendingTransition(R.anim.slide_open_left_to_right, R.anim.slide_exit_left_to_right);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		super.finish();
	}
}
