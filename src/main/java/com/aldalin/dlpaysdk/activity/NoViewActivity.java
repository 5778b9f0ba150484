/*
 * Headless payment launcher: onCreate reads order fields from the intent's "bundle" extras and
 * routes by payChannelId and resultType, either handing extra to a channel SDK wrapper or passing
 * it through WXhandler, which opens an external link or loads a page into the WebView. Results
 * come back through resulthandler, the page's "dopay" JavaScript callback, onActivityResult for
 * request code 11 or after an http page, the back key, or onResume polling for the zwx link flow.
 * Every result path sets DLPayManager.payResult, stamps DLwebViewActivity.payResultCallbackTime,
 * calls UrlConstant.callback.dlPayResult, calls AppUtil.sendData() and then usually finishes.
 * Static fields carry orderNo, prepay_id, isPaying and canReq across instances and callbacks.
 */
package com.aldalin.dlpaysdk.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldalin.dlpaysdk.alipay.DLAlipay;
import com.aldalin.dlpaysdk.bfb.DLpayBFB;
import com.aldalin.dlpaysdk.callback.DLPayResulthandler;
import com.aldalin.dlpaysdk.callback.WXPayResulthandler;
import com.aldalin.dlpaysdk.encryutil.StringUtil;
import com.aldalin.dlpaysdk.net.UrlConstant;
import com.aldalin.dlpaysdk.util.AppUtil;
import com.aldalin.dlpaysdk.wx.DLWXPay;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zwxpay.android.h5_library.manager.CheckOderManager;
import com.zwxpay.android.h5_library.manager.WebViewManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NoViewActivity extends Activity {
	/**
	 * Created in onCreate and used as the content view; it also hosts pages that WXhandler loads
	 * for http results.
	 */
	private WebView webView; //联网获取结果
	private String appId;
	private String extra;
	private String payChannelId;
	private String channelId;
	private String resultType;
	protected ProgressDialog loadingDialog = null;
	/**
	 * Counts onResume calls while isPaying is set, and only even counts start a status query: the
	 * resume right after onCreate makes it 1 (skipped), and the resume on returning from the
	 * payment page makes it 2 (queried).
	 */
	int flag2zwx = 0;
	/**
	 * Static, so it outlives this instance: set after the zwx page is shown and cleared only when
	 * the status query answers; while it is set, onCreate on the zwx path returns at once.
	 */
	private static boolean isPaying;

	private static String orderNo; // 订单号
	private static String prepay_id;
	/**
	 * Points at the most recently created instance; getNv returns it.
	 */
	private static NoViewActivity nv; // Activity的静态变量
	/**
	 * Set when WXhandler loads an http URL; onActivityResult uses it once to choose the delayed
	 * server query over reading pay_result from the returned intent.
	 */
	private static boolean canReq; // 是否可以请求

	/**
	 * Creation time in milliseconds, logged against the start time held by DLPayManager.
	 */
	long getResultTime = 0;

	public static NoViewActivity getNv() {
		return nv;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nv = this;

		// payChannelId is dereferenced below with no null check, so it must be present; resultType
		// must also be present on the wechat and alipay routes.
		payChannelId = getIntent().getBundleExtra("bundle").getString("payChannelId");
		extra = getIntent().getBundleExtra("bundle").getString("extra");
		orderNo = getIntent().getBundleExtra("bundle").getString("orderNo");
		channelId = getIntent().getBundleExtra("bundle").getString("channelId");
		appId = getIntent().getBundleExtra("bundle").getString("appId");
		getResultTime = System.currentTimeMillis();
		AppUtil.LOG_DEBUG("订单号为" + DLPayManager.getMchntOrderNo() + "获取到服务器返回值时间：" + getResultTime);
		// getPayStartTime must hold a numeric millisecond string or parseLong throws; e.g. a start
		// of 1000 and a now of 1250 logs 250ms.
		AppUtil.LOG_DEBUG("订单号为" + DLPayManager.getMchntOrderNo() + "起调支付到响应时间差：" + (getResultTime - Long.parseLong(DLPayManager.getPayStartTime())) + "ms");
		resultType = getIntent().getBundleExtra("bundle").getString("resultType");

		webView = new WebView(this);
		// JavaScript must be enabled for the pages and for the dopay bridge added at the end of
		// onCreate.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.getSettings().setDomStorageEnabled(true);

		// Shown before routing; pause, destroy, page finish and the back key dismiss it.
		loadDialg();

		if (payChannelId.equals("bfb")) {
			DLPayManager.payType = "bfb_sdk";
			DLpayBFB dLpayBFB = new DLpayBFB(this, resulthandler);
			dLpayBFB.BFBPay(extra);
		} else if (payChannelId.equals("wechat")) {
			// When the check fails, failure is reported and the return skips the rest of onCreate,
			// including the WebView setup.
			if (!AppUtil.isWeixinAvilible(this)) {
				DLwebViewActivity.payResultCallbackTime = String.valueOf(System.currentTimeMillis());
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "未发现有效应用");
				DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
				AppUtil.sendData();
				finish();
				return;
			}
			// resultType "0" means extra is a link; a link containing "zwx" goes to
			// WebViewManager, and any other link goes to WXhandler.
			if (resultType.equals("0")) { // 链接方式
				DLPayManager.payType = "wechat";
				if (extra.contains("zwx")) {
					if (isPaying) {
						return;
					}
					// The +10 skips the "prepay_id" key and one separator character, e.g.
					// "...prepay_id=abc&type=1" yields "abc"; both markers must be present, in
					// that order, or substring throws.
					int start = extra.indexOf("prepay_id") + 10; // 微信prepay_id开始位置
					int end = extra.indexOf("&type"); // 微信prepay_id结束位置
					prepay_id = extra.substring(start, end);
					new WebViewManager(this, true).showWebView(extra);
					isPaying = true;
					// This return skips the WebView client and content view setup below, so on
					// this path the page is shown only by WebViewManager.
					return;
				}
				Message msg = new Message();
				msg.obj = extra;
				WXhandler.sendMessage(msg);
			} else if (resultType.equals("1")) { // sdk方式
				// The sdk route is chosen by exact channelId strings; a channelId matching none of
				// them reports nothing and leaves the activity open with its dialog.
				if ("0000000001".equals(channelId)) {
					DLPayManager.payType = "wechat_sdk";
					IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
					// The app id is registered before DLWXPay uses the api, and is stored through
					// setPayAppid for DLwebViewActivity.
					api.registerApp(appId);
					DLwebViewActivity.setPayAppid(appId);
					DLWXPay dlwxpay = new DLWXPay(this, api);
					dlwxpay.wxPay(extra);
				} else if ("0000000059".equals(channelId)) { // APP
					try {
						JSONObject jsonWx = new JSONObject(extra);
						// Only status "0" starts PayPlugin.unifiedAppPay with token_id and app_id;
						// a JSONException from malformed extra or a missing key is only printed,
						// so no result is reported.
						if (jsonWx.getString("status").equalsIgnoreCase("0")) {
							RequestMsg msg = new RequestMsg();
							msg.setTokenId(jsonWx.getString("token_id"));
							msg.setTradeType(MainApplication.WX_APP_TYPE);
							msg.setAppId(jsonWx.getString("app_id"));
							DLwebViewActivity.setPayAppid(jsonWx.getString("app_id"));
							PayPlugin.unifiedAppPay(this, msg);
						} else {
							DLPayManager.payType = "wechat_sdk";
							DLwebViewActivity.payResultCallbackTime = String.valueOf(System.currentTimeMillis());
							UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "未发现有效应用");
							DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
							AppUtil.sendData();
							finish();
							return;
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				} else if ("0000000090".equals(channelId)) { // 小程序
					DLPayManager.payType = "wechat_sdk";
					// This branch uses the opensdk IWXAPI type, which differs from the one in the
					// first sdk branch.
					com.tencent.mm.opensdk.openapi.IWXAPI mchAPI = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, appId, false);
					mchAPI.registerApp(appId);
					DLwebViewActivity.setPayAppid(appId);
					DLWXPay dlwxMchpay = new DLWXPay(this, mchAPI);
					dlwxMchpay.wxMiniProgramPay(extra);
				}
			}
		} else if (payChannelId.equals("alipay")) {
			// The alipay link flow shares WXhandler with wechat; any resultType other than "0"
			// goes to DLAlipay, which reports through resulthandler.
			if (resultType.equals("0")) { // 链接方式
				DLPayManager.payType = "alipay";
				final Message msg = new Message();
				msg.obj = extra;
				WXhandler.sendMessage(msg);
			} else { // sdk方式
				DLPayManager.payType = "alipay_sdk";
				DLAlipay alipay = new DLAlipay(this, resulthandler);
				alipay.aliPay(extra);
			}
		} else if (payChannelId.equals("5000000001") || payChannelId.equals("4000000001")) {
			if (payChannelId.equals("5000000001")) { // 银行卡
				DLPayManager.payType = "bank";
			} else if (payChannelId.equals("4000000001")) { // QQ
				DLPayManager.payType = "qq";
			}
			Message msg = new Message();
			msg.obj = extra;
			WXhandler.sendMessage(msg);
		}

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// URLs starting with "weixin" or containing "alipay" or "qq" anywhere are handed
				// to other apps and never loaded here; all other URLs fall through to the default
				// handling.
				if (url == null || url.equals("") || url.startsWith("weixin") || url.contains("alipay") || url.contains("qq")) {
					// Order matters: a URL containing both "alipay" and "qq" takes the alipay
					// branch, and these two use startActivity, so no request-code-11 query follows
					// them.
					if (url.contains("alipay")) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
						return true;
					} else if (url.contains("qq")) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
						return true;
					} else {
						try {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							// Request code 11 makes onActivityResult query the server once the
							// user returns from the external app.
							startActivityForResult(intent, 11);
						} catch (Throwable e) {
							// A launch failure reports failure but does not finish the activity.
							DLwebViewActivity.payResultCallbackTime = String.valueOf(System.currentTimeMillis());
							DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
							UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "应用异常");
							AppUtil.sendData();
						}
						return true;
					}

				}
				return super.shouldOverrideUrlLoading(webView, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Runs on every page start; since dissDialog nulls the field, loadDialg creates a
				// new dialog after the previous one was dismissed.
				loadDialg();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dissDialog();
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel(); // 证书无效时不继续加载
			}

		});

		// 1、新增JavaScript接口类来响应该方法
		Object javaScriptObj = new Object() {

			@JavascriptInterface
			public void callback(String result, String msg) {

				DLwebViewActivity.payResultCallbackTime = String.valueOf(System.currentTimeMillis());

				// 根据响应code，传回客户也支付结果
				if (TextUtils.equals("0", result) || TextUtils.equals("3", result)) {
					// 不做处理

				} else if (TextUtils.equals("2", result)) {
					DLPayManager.payResult = StringUtil.RESULT_PAY_SUCCESS;
					UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_SUCCESS, StringUtil.USER_PAY_SUCCESS);
					// 发送数据
					AppUtil.sendData();
					finish();

				} else if (TextUtils.equals("4", result)) {
					DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
					UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
					// 发送数据
					AppUtil.sendData();
					finish();

				} else {
					DLPayManager.payResult = StringUtil.RESULT_PAY_ING;
					UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_ING, StringUtil.USER_PAY_ING);
					// 发送数据
					AppUtil.sendData();
					finish();
				}
			}
		};

		webView.addJavascriptInterface(javaScriptObj, "dopay");
		this.setContentView(webView);
	}

	// 3、在onActivityResult中查询状态
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 11 comes from opening a weixin link; the status query runs on a worker thread, and
		// its result is posted to WXhandler, which reports it and finishes.
		if (requestCode == 11) {
			new Thread(new Runnable() {
				public void run() {
					Message msg = new Message();
					msg.obj = AppUtil.PayResult("http://trans.payhost.example/sdk/v1.0/payResult_sdk", orderNo);
					WXhandler.sendMessage(msg);
				}
			}).start();
			return;
		}

		// After an http page, the main thread sleeps 1.5 s before the query, and clearing canReq
		// ensures only the first return takes this path.
		if (canReq) {
			// 休眠1.5秒
			canReq = false;
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
			}

			new Thread(new Runnable() {
				public void run() {
					Message msg = new Message();
					msg.obj = AppUtil.PayResult("http://trans.payhost.example/sdk/v1.0/payResult_sdk", orderNo);
					WXhandler.sendMessage(msg);
				}
			}).start();
		} else {
			// Otherwise the returned intent decides: no intent counts as failure, and "pay_result"
			// values success, fail and cancel are matched case-insensitively; any other value
			// reports nothing and leaves the activity open.
			if (data == null) {
				DLwebViewActivity.payResultCallbackTime = String.valueOf(System.currentTimeMillis());
				DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
				AppUtil.sendData();
				finish();
				return;
			}

			String result = data.getExtras().getString("pay_result");
			if (result.equalsIgnoreCase("success")) { // 支付成功
				DLwebViewActivity.payResultCallbackTime = String.valueOf(System.currentTimeMillis());
				DLPayManager.payResult = StringUtil.RESULT_PAY_SUCCESS;
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_SUCCESS, StringUtil.USER_PAY_SUCCESS);
				// 发送数据
				AppUtil.sendData();
				finish();

			} else if (result.equalsIgnoreCase("fail")) { // 支付失败
				DLwebViewActivity.payResultCallbackTime = String.valueOf(System.currentTimeMillis());
				DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
				// 发送数据
				AppUtil.sendData();
				finish();

			} else if (result.equalsIgnoreCase("cancel")) { // 支付取消
				DLwebViewActivity.payResultCallbackTime = String.valueOf(System.currentTimeMillis());
				DLPayManager.payResult = StringUtil.RESULT_PAY_CANCLE;
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_CANCLE, StringUtil.USER_PAY_CANCLE);
				// 发送数据
				AppUtil.sendData();
				finish();
			}
		}

	}

	// 定位到当前Activity后，点击物理按键关闭当前Activity
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is treated as a user cancel: the result is reported, the activity finishes and the
		// event is consumed; other keys keep default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dissDialog();
			DLwebViewActivity.payResultCallbackTime = String.valueOf(System.currentTimeMillis());
			DLPayManager.payResult = StringUtil.RESULT_PAY_CANCLE;
			UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_CANCLE, StringUtil.USER_PAY_CANCLE);
			// 发送数据
			AppUtil.sendData();
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	// 加载框
	public void loadDialg() {
		// show progess
		if (loadingDialog == null) {
			// Empty title, indeterminate, and not cancelable, so the user cannot dismiss it.
			loadingDialog = ProgressDialog.show(this, "", "正在加载...", true, false);
		} else {
			loadingDialog.show();
		}
	}

	// 取消加载框
	public void dissDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Nulling the field makes repeated calls harmless and forces loadDialg to build a new
			// dialog next time.
			loadingDialog = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissed when another app, such as a payment app, comes to the front.
		dissDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dissDialog();
	}

	// 微信wap回调
	private WXPayResulthandler WXhandler = new WXPayResulthandler() {
		@Override
		protected void WXPayresult(String result, String message) {
			if (result.startsWith("weixin")) {// 判断是否安装微信客户端
				if (!AppUtil.isWeixinAvilible(NoViewActivity.this)) {
					DLwebViewActivity.payResultCallbackTime = String.valueOf(System.currentTimeMillis());
					UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "未发现有效应用");
					DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
					// 发送数据
					AppUtil.sendData();
					finish();
				} else {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(result));
					startActivityForResult(intent, 11);
				}
			} else if (result.startsWith("http")) {
				canReq = true; // 可以请求
				// canReq is set first, so the next onActivityResult queries the server instead of
				// reading pay_result.
				SensorsDataAutoTrackHelper.loadUrl(webView, result);
			} else {
				// Non-numeric text makes parseInt throw; e.g. "2" reports success, while "0" and
				// "1" both report in progress and "7" falls to failure.
				switch (Integer.parseInt(result)) {
				case 0:
					DLPayManager.payResult = StringUtil.RESULT_PAY_ING;
					UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_ING, StringUtil.USER_PAY_ING);
					break;

				case 1:
					DLPayManager.payResult = StringUtil.RESULT_PAY_ING;
					UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_ING, StringUtil.USER_PAY_ING);
					break;
				case 2:
					DLPayManager.payResult = StringUtil.RESULT_PAY_SUCCESS;
					UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_SUCCESS, StringUtil.USER_PAY_SUCCESS);

					break;
				case 3:
					DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
					UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);

					break;
				case 4:
					DLPayManager.payResult = StringUtil.RESULT_PAY_CANCLE;
					UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_CANCLE, StringUtil.USER_PAY_CANCLE);

					break;
				default:
					DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
					UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
					break;
				}
				DLwebViewActivity.payResultCallbackTime = String.valueOf(System.currentTimeMillis());
				// 发送数据
				AppUtil.sendData();
				finish();
			}
		}
	};

	/** sdk返回结果处理 */
	private DLPayResulthandler resulthandler = new DLPayResulthandler() {

		@Override
		protected void dlPayresult(String result, String msg) {
			// 记录回调时间
			DLwebViewActivity.payResultCallbackTime = String.valueOf(System.currentTimeMillis());

			if (TextUtils.equals(StringUtil.RESULT_PAY_CANCLE, result)) { // 支付取消
				DLPayManager.payResult = StringUtil.RESULT_PAY_CANCLE;
				UrlConstant.callback.dlPayResult(result, StringUtil.USER_PAY_CANCLE);
				// 发送数据
				AppUtil.sendData();
				finish();

			} else if (result.equals(StringUtil.RESULT_PAY_FAIL)) { // 支付失败
				DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
				UrlConstant.callback.dlPayResult(result, StringUtil.USER_PAY_FAIL);
				// 发送数据
				AppUtil.sendData();
				finish();
			} else if (result.equals(StringUtil.RESULT_PAY_SUCCESS)) { // 支付成功
				DLPayManager.payResult = StringUtil.RESULT_PAY_SUCCESS;
				UrlConstant.callback.dlPayResult(result, StringUtil.USER_PAY_SUCCESS);
				// 发送数据
				AppUtil.sendData();
				finish();
			} else { // 支付中
				DLPayManager.payResult = StringUtil.RESULT_PAY_ING;
				UrlConstant.callback.dlPayResult(result, StringUtil.USER_PAY_ING);
				// 发送数据
				AppUtil.sendData();
				finish();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Polls only for the zwx flow, where onCreate set prepay_id and isPaying; the query runs
		// only on even resume counts, as described at flag2zwx.
		if (isPaying) {
			// 微信支付，查询支付结果
			if (prepay_id != null && !prepay_id.equals("")) {
				flag2zwx++;
				if (flag2zwx % 2 == 0) {
					CheckOderManager cm = new CheckOderManager();
					cm.checkState(this, prepay_id, new CheckOderManager.QueryPayListener() {

						@Override
						public void getPayState(String payState) {
							DLwebViewActivity.payResultCallbackTime = String.valueOf(System.currentTimeMillis());

							// "SUCCESS" means paid, "NOTPAY" in progress, "CLOSED" cancelled, and
							// any other state is reported as failure; all are case-insensitive.
							if ("SUCCESS".equalsIgnoreCase(payState)) {
								// 支付成功
								DLPayManager.payResult = StringUtil.RESULT_PAY_SUCCESS;
								UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_SUCCESS, StringUtil.USER_PAY_SUCCESS);
							} else if ("NOTPAY".equalsIgnoreCase(payState)) {
								// 支付中
								DLPayManager.payResult = StringUtil.RESULT_PAY_ING;
								UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_ING, StringUtil.USER_PAY_ING);
							} else if ("CLOSED".equalsIgnoreCase(payState)) {
								// 取消交易
								DLPayManager.payResult = StringUtil.RESULT_PAY_CANCLE;
								UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_CANCLE, StringUtil.USER_PAY_CANCLE);
							} else {
								// 支付失败
								DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
								UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
							}
							// Clearing the flag lets a later onCreate on the zwx path show the
							// page again.
							isPaying = false;
							// 发送数据
							AppUtil.sendData();
							finish();
						}
					});

				}
			}
		}

	}

}
