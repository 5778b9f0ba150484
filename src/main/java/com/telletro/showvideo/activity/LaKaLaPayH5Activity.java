package com.telletro.showvideo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;

/**
 * 收银台H5支付页：加载充值下单返回的支付地址，微信、支付宝协议交给外部应用。
 * 返回时以 RESULT_OK 结束，充值页据此刷新余额（与微信支付返回的流程一样）。
 */
public class LaKaLaPayH5Activity extends MyAppAcitvity {

	private WebView webView;
	private Button leftBtn;
	private TextView titleTextView;
	private String mUrl;
	private String mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webpage);
		mUrl = getIntent().getStringExtra("url");
		mTitle = getIntent().getStringExtra("title");

		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(TextUtils.isEmpty(mTitle) ? "" : mTitle);
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 空地址及微信、支付宝协议交给外部应用处理
				if (TextUtils.isEmpty(url) || url.startsWith("weixin") || url.startsWith("alipay")) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
					}
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		if (!TextUtils.isEmpty(mUrl)) {
			SensorsDataAutoTrackHelper.loadUrl(webView, mUrl);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				back();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.leftBtn) {
			back();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void back() {
		setResult(RESULT_OK);
		finish();
	}
}
