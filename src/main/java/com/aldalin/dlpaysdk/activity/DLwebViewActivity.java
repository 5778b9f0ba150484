/*
 * Hosts a checkout page in a WebView and lets the page's JavaScript start payments through the
 * "dopay" bridge, using native SDKs, an H5 order view, external apps, or URLs loaded back into the
 * WebView. Each payment path ends the same way: it stamps payResultCallbackTime, stores
 * DLPayManager.payResult, calls UrlConstant.callback.dlPayResult, calls AppUtil.sendData and then
 * finishes. Static fields (isPaying, prepay_id, canReq) carry state across the jump to another
 * app, so that onResume can later query an order or ask the page for its result. Bridge calls that
 * need the WebView are posted to the main thread through handler or runOnUiThread.
 */
package com.aldalin.dlpaysdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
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
import com.aldalin.dlpaysdk.encryutil.StringUtil;
import com.aldalin.dlpaysdk.net.UrlConstant;
import com.aldalin.dlpaysdk.util.AppUtil;
import com.aldalin.dlpaysdk.wx.DLWXPay;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zwxpay.android.h5_library.manager.CheckOderManager;
import com.zwxpay.android.h5_library.manager.WebViewManager;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class DLwebViewActivity extends Activity {
	/**
	 * Created in onCreate and used as the whole content view; every later loadUrl goes through it.
	 */
	private WebView webView;
	/**
	 * Set to the newest instance in onCreate and exposed through getDlv; it is never cleared here.
	 */
	private static DLwebViewActivity dlv;

	/**
	 * Payway codes compared against the first argument of each startPayWay call from the page.
	 */
	private String alpaycode = "alipay";
	private String bfbCode = "bfb";
	private String wechatCode = "wechat";
	private String qqCode = "4000000001";
	/**
	 * Held between onPageStarted and onPageFinished; dissDialog resets it to null.
	 */
	protected ProgressDialog loadingDialog;
	/**
	 * Set when the WebView navigates to an ordinary URL, and consumed once by onResume, which then
	 * calls the page's payResult().
	 */
	private static boolean canReq = false;

	private String cashUrl;
	/**
	 * True from the moment the H5 order view is opened until onResume receives an order state;
	 * while it is true, further H5 requests are ignored.
	 */
	private static boolean isPaying = false;
	/**
	 * Taken from the H5 payInfo and used by onResume to query the order.
	 */
	private static String prepay_id;
	private static String payAppid;
	private static String payShowTime;
	/**
	 * Refreshed just before every result is sent, so it holds the time of the latest result.
	 */
	public static String payResultCallbackTime;

	//sdk接口版获取微信的AppId
	public static String getPayAppid() {
		return payAppid;
	}

	public static void setPayAppid(String payAppid) {
		DLwebViewActivity.payAppid = payAppid;
	}

	//收银台UI展示时间
	public static String getPayShowTime() {
		return payShowTime;
	}

	public static void setPayShowTime(String payShowTime) {
		DLwebViewActivity.payShowTime = payShowTime;
	}

	//SDK接口版获取支付回调时间
	public static String getPayResultCallbackTime() {
		return payResultCallbackTime;
	}


	public static DLwebViewActivity getDlv() {
		return dlv;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the request has no effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//收银台页面展示时间

		payShowTime = System.currentTimeMillis() + "";

		// The launching Intent must carry a "bundle" extra holding "cashUrl"; without it this line
		// throws.
		Bundle bl = getIntent().getBundleExtra("bundle");
		cashUrl = bl.getString("cashUrl");
		dlv = this;
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.getSettings().setDomStorageEnabled(true);
		// The page picks an overload of startPayWay by how many arguments it passes. These methods
		// run off the main thread, so WebView calls are moved to it through handler or
		// runOnUiThread.
		webView.addJavascriptInterface(new Object() {
			/**
			 * 微信支付接口
			 */


			@JavascriptInterface
			public void startPayWay(String payway, final String payInfo, final String appid,String closestatus) {
				if (TextUtils.equals(payway, wechatCode)) {
					boolean isibv = AppUtil.isWeixinAvilible(DLwebViewActivity.this);
					if (!isibv) {
						payResultCallbackTime=System.currentTimeMillis()+"";
						UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "未发现有效应用");
						DLPayManager.payResult=StringUtil.RESULT_PAY_FAIL;
						AppUtil.sendData();
						finish();
					} else {
						DLPayManager.payTypeCertainTime=System.currentTimeMillis()+"";
						// "0" loads the payment in a web flow, and "1" hands payInfo to DLWXPay
						// through a WeChat API registered with appid; any other value does
						// nothing.
						if (closestatus.equals("0"))
						{
							DLPayManager.payType=wechatCode;

							if (payInfo.contains("zwx"))
							{

								// Prevents a second H5 order view while one is open; isPaying is
								// cleared only after onResume receives an order state.
								if (isPaying)
								{
									return;
								}
								// Skips "prepay_id" plus one following character and stops before
								// "&type". For example, "a?prepay_id=abc&type=1" gives "abc".
								// payInfo must contain both markers, with prepay_id first, or
								// substring throws.
								prepay_id = payInfo.substring(payInfo.indexOf("prepay_id") + 10, payInfo.indexOf("&type"));

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										new WebViewManager(DLwebViewActivity.this, true).showWebView(payInfo);
									}
								});


								isPaying = true;

							}else{
								// payInfo is treated as a URL here: handler loads it into the
								// WebView on the main thread.
								Message msg=new Message();
								msg.obj=payInfo;
								handler.sendMessage(msg);

							}

						}else if (closestatus.equals("1")){

							// Payloads with "original_id" go through the opensdk API to
							// wxMiniProgramPay; all others go through the older com.tencent.mm.sdk
							// API to wxPay.
							if (payInfo.contains("original_id"))
							{
								DLPayManager.payType="wechat_sdk";
								IWXAPI msgApi = WXAPIFactory.createWXAPI(DLwebViewActivity.this, appid, false);
								msgApi.registerApp(appid);
								setPayAppid(appid);
								DLWXPay dlWXPay=new DLWXPay(DLwebViewActivity.this,msgApi);
								dlWXPay.wxMiniProgramPay(payInfo);
							} else {
								DLPayManager.payType="wechat_sdk";
								com.tencent.mm.sdk.openapi.IWXAPI msgApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(DLwebViewActivity.this, appid);
								msgApi.registerApp(appid);
								setPayAppid(appid);
								DLWXPay dlWXPay=new DLWXPay(DLwebViewActivity.this,msgApi);
								dlWXPay.wxPay(payInfo);

							}

						}
					}
				}
			}

			@JavascriptInterface
			public void startPayWay(String payway, final String payInfo, final String type) {
				DLPayManager.payTypeCertainTime=System.currentTimeMillis()+"";
				if (TextUtils.equals(payway, alpaycode)) {
					DLPayManager.payType="alipay";
					Message msg=new Message();
					msg.obj=payInfo;
					// type must be an integer string, or parseInt throws before the message is
					// sent.
					msg.what=Integer.parseInt(type);
					handler.sendMessage(msg);
				} else if (TextUtils.equals(payway, wechatCode)) {
					DLPayManager.payType="wechat_sdk";
					// Only type "1" is handled for this payway; any other type does nothing beyond
					// recording payType and the time.
					if (type.equals("1")) {
						boolean isibv = AppUtil.isWeixinAvilible(DLwebViewActivity.this);
						if (!isibv) {
							payResultCallbackTime=System.currentTimeMillis()+"";
							UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "未发现有效应用");
							DLPayManager.payResult=StringUtil.RESULT_PAY_FAIL;
							AppUtil.sendData();
							finish();
						} else {

							JSONObject obj;
							try {
								obj = new JSONObject(payInfo);
								// A "status" of "0" means token_id and app_id are present, so
								// PayPlugin can start the in-app payment; any other status is
								// reported as a failure.
								if (obj.getString("status").equalsIgnoreCase("0")) {
									//0表示获取tokenid成功
									RequestMsg msg = new RequestMsg();
									msg.setTokenId(obj.getString("token_id"));
									msg.setTradeType(MainApplication.WX_APP_TYPE);
									String app_id = obj.getString("app_id");
									AppUtil.LOG_DEBUG("APPID:  "+ app_id);
									msg.setAppId(app_id);
									setPayAppid(app_id);
									PayPlugin.unifiedAppPay(DLwebViewActivity.this, msg);

								} else {
									DLPayManager.payType="wechat_sdk";
									payResultCallbackTime=System.currentTimeMillis()+"";
									UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "未发现有效应用");
									DLPayManager.payResult=StringUtil.RESULT_PAY_FAIL;
									AppUtil.sendData();
									DLwebViewActivity.this.finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}


				}
			}

			@JavascriptInterface
			public void startPayWay(String payway, final String payInfo) {
				DLPayManager.payTypeCertainTime=System.currentTimeMillis()+"";
				if (TextUtils.equals(payway, alpaycode)) {
					DLPayManager.payType="alipay_sdk";
					// Both native SDK paths report back through resulthandler instead of finishing
					// here.
					new DLAlipay(DLwebViewActivity.this, resulthandler).aliPay(payInfo);
				} else if (TextUtils.equals(payway, bfbCode)) {
					DLPayManager.payType="bfb_sdk";
					new DLpayBFB(DLwebViewActivity.this, resulthandler).BFBPay(payInfo);
				} else if (TextUtils.equals(payway, wechatCode) || TextUtils.equals(payway, qqCode)) {

					// Only "wechat" needs the app check. The "qq" code goes straight to loading
					// payInfo as a URL.
					if (TextUtils.equals(payway, wechatCode)) {
						DLPayManager.payType=wechatCode;
						boolean isibv = AppUtil.isWeixinAvilible(DLwebViewActivity.this);
						if (!isibv) {
							payResultCallbackTime=System.currentTimeMillis()+"";
							UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "未发现有效应用");
							DLPayManager.payResult=StringUtil.RESULT_PAY_FAIL;
							AppUtil.sendData();
							finish();
							return;
						}
					}else if (TextUtils.equals(payway,qqCode)){
						DLPayManager.payType="qq";
					}
					Message msg=new Message();
					msg.obj=payInfo;
					handler.sendMessage(msg);

				}
			}

			/**
			 * 关闭h5收银台
			 */
			@JavascriptInterface
			public void acfinish() {
				payResultCallbackTime=System.currentTimeMillis()+"";
				DLPayManager.payResult=StringUtil.RESULT_PAY_CANCLE;
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_CANCLE, StringUtil.USER_PAY_CANCLE);
				AppUtil.sendData();
				finish();
			}

			@JavascriptInterface
			public void callback(String status, final String info) {
				payResultCallbackTime=System.currentTimeMillis()+"";
				if (TextUtils.equals("0", status)) {
				} else {
					if (TextUtils.equals("3", status)) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showDialog("", info, "确定");
							}
						});
					} else {
						if (TextUtils.equals("2", status)) {
							DLPayManager.payResult=StringUtil.RESULT_PAY_SUCCESS;
							UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_SUCCESS, StringUtil.USER_PAY_SUCCESS);
							AppUtil.sendData();
						    finish();
						} else {
							if (TextUtils.equals("4",status)){
								DLPayManager.payResult=StringUtil.RESULT_PAY_FAIL;
								UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
								AppUtil.sendData();
							    finish();
							}else {

								//已调起支付但支付结果未知
								DLPayManager.payResult=StringUtil.RESULT_PAY_ING;
								UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_ING, StringUtil.USER_PAY_ING);
								AppUtil.sendData();
							    finish();
							}
						}
					}
				}
			}
		}, "dopay");



		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Empty, "weixin"-scheme, "alipay" and "qq" URLs are handed to other apps and
				// never loaded in the WebView; any other URL sets canReq and loads normally.
				if (url == null || url.equals("") || url.startsWith("weixin") || url.contains("alipay") || url.contains("qq")) {
					// For "alipay" and "qq" URLs, a missing target app is only logged and no
					// result is sent.
					if (url.contains("alipay")) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
						return true;
					} else if (url.contains("qq")) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
						return true;
					}
					try {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						// Request code 20 makes onActivityResult ask the page for its result when
						// the user comes back.
						startActivityForResult(intent, 20);
					} catch (Throwable e) {
						payResultCallbackTime=System.currentTimeMillis()+"";
						DLPayManager.payResult=StringUtil.RESULT_PAY_FAIL;
						UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "应用异常");
						AppUtil.sendData();
					}
					return true;
				} else {
					// Ordinary navigation arms onResume to call payResult() once.
					canReq = true;
				}
				return super.shouldOverrideUrlLoading(webView, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Each page start shows the non-cancelable loading dialog, and the matching finish
				// dismisses it.
				loadDialg();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dissDialog();
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
									 final JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		SensorsDataAutoTrackHelper.loadUrl(webView, cashUrl + "/0");
		setContentView(webView);
	}

	public void loadDialg() {
		if (loadingDialog == null) {
			// The final false makes the dialog non-cancelable, so the user cannot dismiss it while
			// a page loads.
			loadingDialog = ProgressDialog.show(this, "", "正在加载...", true, false);
		} else {
			loadingDialog.show();
		}
	}

	public void dissDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Nulling the field means the next loadDialg creates a new dialog instead of reshowing
			// this one.
			loadingDialog = null;
		}
	}

	/**
	 * Shows a single-button dialog that cannot be cancelled; the button label is the third
	 * argument.
	 */
	public void showDialog(String title, String info, String btnBackGroud) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(title);
		dialogBuilder.setMessage(info);
		dialogBuilder.setPositiveButton(btnBackGroud, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
			}
		});
		dialogBuilder.setCancelable(false);
		dialogBuilder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the external-app jump uses code 20; it returns control to the page, which fetches
		// the result itself.
		if (requestCode == 20) {
			SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:payResult()");
			return;
		}
		// For any other request code, no data counts as a failure.
		if (data == null) {
			payResultCallbackTime=System.currentTimeMillis()+"";
			DLPayManager.payResult=StringUtil.RESULT_PAY_FAIL;
			UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
			AppUtil.sendData();
			finish();
			return;
		}

		// Expects a "pay_result" extra of success, fail or cancel, compared without case. Any
		// other value sends no result and leaves the activity open.
		String code = data.getExtras().getString("pay_result");
		if (code.equalsIgnoreCase("success")) {
			payResultCallbackTime=System.currentTimeMillis()+"";
			DLPayManager.payResult=StringUtil.RESULT_PAY_SUCCESS;
			UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_SUCCESS, StringUtil.USER_PAY_SUCCESS);
			AppUtil.sendData();
			finish();
		} else if (code.equalsIgnoreCase("fail")) {
			payResultCallbackTime=System.currentTimeMillis()+"";
			DLPayManager.payResult=StringUtil.RESULT_PAY_FAIL;
			UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
			AppUtil.sendData();
			finish();
		} else if (code.equalsIgnoreCase("cancel")) {
			payResultCallbackTime=System.currentTimeMillis()+"";
			DLPayManager.payResult=StringUtil.RESULT_PAY_CANCLE;
			UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_CANCLE, StringUtil.USER_PAY_CANCLE);
			AppUtil.sendData();
			finish();
		}
	}

	/**
	 * Runs on the main thread and loads msg.obj into the WebView as a URL; msg.what is not read.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			SensorsDataAutoTrackHelper.loadUrl(webView,msg.obj.toString());
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first walks the WebView history. At the first page it reports a cancel and
			// finishes. The event is always consumed.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				payResultCallbackTime=System.currentTimeMillis()+"";
				DLPayManager.payResult=StringUtil.RESULT_PAY_CANCLE;
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_CANCLE, StringUtil.USER_PAY_CANCLE);
				AppUtil.sendData();
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the loading dialog from outliving the activity's window.
		dissDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// After the H5 order view, the order state is queried by prepay_id. Otherwise, if
			// ordinary navigation armed canReq, the page's payResult() is called once.
			if (isPaying && prepay_id != null && !prepay_id.equals("")) {
				new CheckOderManager().checkState(this, prepay_id, new CheckOderManager.QueryPayListener() {//查询支付结果
					@Override
					public void getPayState(String state) {
						payResultCallbackTime=System.currentTimeMillis()+"";
						// "SUCCESS" maps to success, "NOTPAY" to pending, "CLOSED" to cancel, and
						// any other state to failure.
						if ("SUCCESS".equalsIgnoreCase(state)) {
							DLPayManager.payResult=StringUtil.RESULT_PAY_SUCCESS;
							UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_SUCCESS, StringUtil.USER_PAY_SUCCESS);
						} else if ("NOTPAY".equalsIgnoreCase(state)) {
							DLPayManager.payResult=StringUtil.RESULT_PAY_ING;
							UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_ING, StringUtil.USER_PAY_ING);
						} else if ("CLOSED".equalsIgnoreCase(state)) {//订单是关闭
							DLPayManager.payResult=StringUtil.RESULT_PAY_CANCLE;
							UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_CANCLE, StringUtil.USER_PAY_CANCLE);
						} else {//订单支付失败
							DLPayManager.payResult=StringUtil.RESULT_PAY_FAIL;
							UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
						}
						// Cleared before finishing, so a new H5 payment can start and this query
						// does not run again.
						isPaying = false;
						AppUtil.sendData();
						finish();
					}
				});
			} else if (canReq) {

				canReq = false;
				SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:payResult()");
			}
		} catch (Throwable e) {

		}

	}

	/**
	 * Receives results from DLAlipay and DLpayBFB.
	 */
	private DLPayResulthandler resulthandler = new DLPayResulthandler() {
		@Override
		protected void dlPayresult(String payresult, String errMsg) {
			payResultCallbackTime=System.currentTimeMillis()+"";
			// A cancel keeps the checkout open and tells the page through cancelPay(). Every other
			// result is reported and closes the activity.
			if (TextUtils.equals(StringUtil.RESULT_PAY_CANCLE, payresult)) {

				SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:cancelPay()");
			} else {
				if (payresult.equals(StringUtil.RESULT_PAY_FAIL)) {
					DLPayManager.payResult=StringUtil.RESULT_PAY_FAIL;
					UrlConstant.callback.dlPayResult(payresult, StringUtil.USER_PAY_FAIL);
				} else if (payresult.equals(StringUtil.RESULT_PAY_SUCCESS)) {
					DLPayManager.payResult=StringUtil.RESULT_PAY_SUCCESS;
					UrlConstant.callback.dlPayResult(payresult, StringUtil.USER_PAY_SUCCESS);
				} else {
					//已调起支付但是支付结果未知
					DLPayManager.payResult=StringUtil.RESULT_PAY_ING;
					UrlConstant.callback.dlPayResult(payresult, StringUtil.USER_PAY_ING);
				}
				AppUtil.sendData();
				finish();
			}
		}
	};


}
