/*
 * Builds a payment order from the merchant's fields, encrypts it and posts it to a remote order
 * service, then sends the reply to an in-app web checkout or to a screen with no view. Static
 * fields hold the state shared across calls: the current activity, app id, order number, start
 * time and chosen channel. getInstance must run before any start method, because it sets the
 * activity used for dialogs and intents. Each public start method records its inputs, then goes
 * through one of two builders that either sign the order locally with appKey or take the caller's
 * signature. Both builders end in net, whose response handler reports through the stored callback;
 * isPaySuccess later lets the host app report the final outcome.
 */
package com.aldalin.dlpaysdk.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.aldalin.dlpaysdk.adapter.DLJsonHelper;
import com.aldalin.dlpaysdk.callback.DLCallBack;
import com.aldalin.dlpaysdk.dao.ApiPayment;
import com.aldalin.dlpaysdk.dao.DLOrder;
import com.aldalin.dlpaysdk.encryutil.RSAUtil;
import com.aldalin.dlpaysdk.encryutil.SignatureUtil;
import com.aldalin.dlpaysdk.encryutil.StringUtil;
import com.aldalin.dlpaysdk.javabase64.Base64Utils;
import com.aldalin.dlpaysdk.net.HttpsHandler;
import com.aldalin.dlpaysdk.net.UrlConstant;
import com.aldalin.dlpaysdk.util.AppUtil;

public class DLPayManager {

	/**
	 * Most recently built order; every start call replaces it.
	 */
	private static DLOrder orderInfo;

	private static String appID = "";

	private static Activity mContext;

	private static DLPayManager manager;

	protected ProgressDialog loadingDialog;

	/**
	 * Set to true by each start call and set to false only when onHttpSuccesses handles a reply,
	 * so it tells whether the last order went down that path.
	 */
	private static boolean payInitType = true;

	public static String payType; // 支付方式

	public static String payTypeCertainTime; // sdk指定支付方式的传递的时间

	private static String payStartTime; // 充值开始就记录这个时间

	public static String payResult; // 充值结果

	private static String mchntOrderNo; // 订单号

	/**
	 * isPaySuccess acts only while this equals "true" and resets it to "" afterwards.
	 */
	public static String isPaying = ""; // 是否正在充值

	/**
	 * Channel id stored by the overloads that take style; the next order copies it and it is then
	 * cleared to null, so a later call without style sends a null channel.
	 */
	private static String style = null;
	
	/**
	 * Sent as the version field of every order.
	 */
	public static String version = "android_v1_0_13";

	public static String getAppID() {
		return appID;
	}

	public static String getPayStartTime() {
		return payStartTime;
	}

	public static String getMchntOrderNo() {
		return mchntOrderNo;
	}

	public static String getPayResult() {
		return payResult;
	}

	public static boolean isPayInitType() {
		return payInitType;
	}

	public static String getPayType() {
		return payType;
	}

	public static String getPayTypeCertainTime() {
		return payTypeCertainTime;
	}

	public static Activity getmContext() {
		return mContext;
	}

	/**
	 * Creates one shared manager lazily, but overwrites appID and the activity on every call, so
	 * orders and dialogs use whatever the latest caller passed.
	 */
	public static DLPayManager getInstance(Activity context, String appId) {
		if (manager == null)
			manager = new DLPayManager();
		appID = appId;
		mContext = context;
		AppUtil.catchError(context);
		return manager;
	}

	/**
	 * 
	 * @param appKey
	 * @param subject
	 *            商品名称
	 * @param amount
	 *            支付金额
	 * @param body
	 *            商品简述
	 * @param mchntOrderNo
	 *            商户订单号
	 * @param notifyUrl
	 *            服务器异步通知页面路径
	 * @param cpChannel
	 *            商户渠道号
	 * @param description
	 *            商品描述(选填，可为空)
	 * @param extra
	 *            商户自定义扩展数据(选填，可为空)
	 * @param callback
	 *            回调接口
	 */
	public void startDLPaysdk(String appKey, String subject, int amount,
			String body, String mchntOrderNo, String notifyUrl,
			String cpChannel, String description, String extra,
			DLCallBack callback) {
		try {
		// Start time in epoch milliseconds as a decimal string, read back through getPayStartTime.
		payStartTime = System.currentTimeMillis() + "";
		this.mchntOrderNo = mchntOrderNo;
		AppUtil.LOG_DEBUG("得到订单号：" + mchntOrderNo + "时间：" + payStartTime);
		payInitType = true;
		orderInfo = new DLOrder();
		orderInfo.setAmount(amount);
		orderInfo.setAppid(appID);
		orderInfo.setBody(body);
		orderInfo.setClientIp(AppUtil.getLocalIpAddress());
		orderInfo.setMchntOrderNo(mchntOrderNo);
		orderInfo.setNotifyUrl(notifyUrl);
		orderInfo.setSubject(subject);
		orderInfo.setCpChannel(cpChannel);
		orderInfo.setDescription(description);
		orderInfo.setExtra(extra);

		// The channel applies only to this order, because style is reset on the next line.
		orderInfo.setPayChannelId(style);
		style = null;

		orderInfo.setVersion(version);
		
		// App name and package name joined by "|", for example "Demo|com.example.demo".
		orderInfo.setAppinfo(AppUtil.getAppName(mContext)+"|"+AppUtil.getPkgName(mContext));
		// The signature is computed over the order as filled in so far, so every field must be set
		// before this line; a field set afterwards would not be part of what doSign received.
		orderInfo
				.setSignature(SignatureUtil.doSign(appKey,orderInfo));
		

		// The dialog opens before the callback check, and the early-return path dismisses it
		// again.
		showDialg();
		// Stored globally so that the response handler and isPaySuccess can report to the same
		// callback.
		UrlConstant.callback = callback;
		if (orderInfo == null || callback == null) {
			if (UrlConstant.callback != null)
				UrlConstant.callback.dlPayResult("-1", "参数不完整");
			dissDialog();
			return;
		}
		net(orderInfo);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void startDLPaysdk(String appKey, String subject, int amount,
			String body, String mchntOrderNo, String notifyUrl,
			String cpChannel, String description, String extra, String style,
			DLCallBack callback) {
		// Saves the requested channel and records when it was given, then delegates to the signing
		// overload.
		this.style = style;
		payTypeCertainTime = System.currentTimeMillis() + "";
		startDLPaysdk(appKey, subject, amount, body, mchntOrderNo, notifyUrl,
				cpChannel, description, extra, callback);
	}

	/**
	 * Turns the order into JSON, encrypts its UTF-8 bytes with the embedded RSA public key,
	 * Base64-encodes the result and posts it. If encryption throws, param stays "" and the request
	 * is still sent.
	 */
	private void net(DLOrder orderInfo) {
		String orderJson = DLJsonHelper.toJSON(orderInfo).toString();
		String pubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0dYM3DXkVg9q+WcNjBPWaUwKoeRMrwdE4p4F6fiztv/Ys6F5AxGCbFW5UfbtbQavMp9Rrg3+8mJ5/Lp8sjf471NFe6EvbCcVwJ63Q6fA4xVyCAE7mQdfAlpCk9WKN7Qa/HqwO/OM6JDyOyycnjnNi3f3K2tK/JbWd/SHYOSMEDQIDAQAB";
		String param = "";
		try {
			byte[] encrypted = RSAUtil.encryptByPublicKey(orderJson.getBytes("utf-8"), pubKey);
			param = Base64Utils.encode(encrypted);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The result arrives through the managerHandler callbacks, which also receive
		// loadingDialog.
		managerHandler.getHttpsResponse(mContext, "https://trans.paysdk.example/sdk/api/v1.0/cli/order/0",
				param, false, loadingDialog);
	}

	/**
	 * 资费指定新接口，使用外部传入的signature下单
	 * @param signature
	 * @param clientIp
	 * @param subject
	 * @param amount
	 * @param body
	 * @param mchntOrderNo
	 * @param notifyUrl
	 * @param cpChannel
	 * @param description
	 * @param extra
	 * @param appInfo
	 * @param callback
	 */
	private void startDLPaysdkWithSignMethod(String signature, String clientIp,
			String subject, int amount, String body, String mchntOrderNo,
			String notifyUrl, String cpChannel, String description,
			String extra, String appInfo, DLCallBack callback) {
		// Works like startDLPaysdk, except that clientIp, appinfo and signature come from the
		// caller and no local signing takes place.
		try {
		payStartTime = System.currentTimeMillis() + "";
		this.mchntOrderNo = mchntOrderNo;
		payInitType = true;
		orderInfo = new DLOrder();
		orderInfo.setAmount(amount);
		orderInfo.setAppid(appID);
		orderInfo.setBody(body);
		orderInfo.setClientIp(clientIp);
		orderInfo.setMchntOrderNo(mchntOrderNo);
		orderInfo.setNotifyUrl(notifyUrl);
		orderInfo.setSubject(subject);
		orderInfo.setCpChannel(cpChannel);
		orderInfo.setDescription(description);
		orderInfo.setExtra(extra);

		orderInfo.setPayChannelId(style);
		style = null;

		orderInfo.setVersion(version);
		orderInfo.setAppinfo(appInfo);
		orderInfo.setSignature(signature);

		showDialg();
		UrlConstant.callback = callback;
		if (orderInfo == null || callback == null) {
			if (UrlConstant.callback != null)
				UrlConstant.callback.dlPayResult("-1", "参数不完整");
			dissDialog();
			return;
		}
		net(orderInfo);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 指定资费的新接口，第一个参数作为signature使用
	 * @param appKey
	 * @param clientIp
	 * @param subject
	 * @param amount
	 * @param body
	 * @param mchntOrderNo
	 * @param notifyUrl
	 * @param cpChannel
	 * @param description
	 * @param extra
	 * @param style
	 * @param callback
	 */
	public void startDLPaysdkWithSign(String appKey, String clientIp,
			String subject, int amount, String body, String mchntOrderNo,
			String notifyUrl, String cpChannel, String description,
			String extra, String style, DLCallBack callback) {
		// appKey is passed on as the ready-made signature, and appinfo is sent as "".
		this.style = style;
		payTypeCertainTime = System.currentTimeMillis() + "";
		startDLPaysdkWithSignMethod(appKey, clientIp, subject, amount, body,
				mchntOrderNo, notifyUrl, cpChannel, description, extra, "",
				callback);
	}
	
	/**
	 * 与{@link #startDLPaysdkWithSign}相同，另可传入appinfo。
	 * @param appKey
	 * @param clientIp
	 * @param subject
	 * @param amount
	 * @param body
	 * @param mchntOrderNo
	 * @param notifyUrl
	 * @param cpChannel
	 * @param description
	 * @param extra
	 * @param style
	 * @param appinfo
	 * @param callback
	 */
	public void startDLPaysdkWithSignForMorePkg(String appKey, String clientIp,
			String subject, int amount, String body, String mchntOrderNo,
			String notifyUrl, String cpChannel, String description,
			String extra, String style, String appinfo, DLCallBack callback){
		this.style = style;
		payTypeCertainTime = System.currentTimeMillis() + "";
		startDLPaysdkWithSignMethod(appKey, clientIp, subject, amount, body,
				mchntOrderNo, notifyUrl, cpChannel, description, extra,
				appinfo, callback);
	}

	/**
	 * Each callback except onHttpStart dismisses the loading dialog first. Error and failure
	 * report "-1" with a message; onHttpSuccess opens DLwebViewActivity with the URL from
	 * getUrls(); onHttpSuccesses parses msg.obj into ApiPayment and opens NoViewActivity with its
	 * fields.
	 */
	private HttpsHandler managerHandler = new HttpsHandler() {
		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpError(Message msg) {
			super.onHttpError(msg);
			dissDialog();
			UrlConstant.callback.dlPayResult("-1", "网络访问错误");
		}

		@Override
		public void onHttpFailure(Message msg) {
			super.onHttpFailure(msg);
			dissDialog();
			UrlConstant.callback.dlPayResult("-1", "请求失败");
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			dissDialog();
			Intent intent = new Intent(mContext, DLwebViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("cashUrl", getUrls());
			intent.putExtra("bundle", bundle);
			mContext.startActivity(intent);
		}

		@Override
		public void onHttpSuccesses(Message msg) {
			super.onHttpSuccesses(msg);
			dissDialog();

			String s = msg.obj.toString();
			ApiPayment bean = DLJsonHelper.toJavaBean(new ApiPayment(), s);
			// Marks that this order took the no-view path, which isPayInitType exposes.
			payInitType = false;
			Intent intent = new Intent(mContext,NoViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("payChannelId", bean.getPayChannelId());
			bundle.putString("extra", bean.getExtra());
			bundle.putString("orderNo", bean.getOrderNo());
			bundle.putString("channelId", bean.getChannelId());
			bundle.putString("resultType", bean.getResultType());
			bundle.putString("appId", bean.getAppId());
			intent.putExtra("bundle",bundle);
			mContext.startActivity(intent);		
		}

	};

	/**
	 * Reuses an existing dialog; a new one is indeterminate and cannot be cancelled by the user.
	 */
	private void showDialg() {
		if (loadingDialog == null) {
			loadingDialog = ProgressDialog.show(mContext, "", "正在启动云支付...",
					true, false);
		} else {
			loadingDialog.show();
		}
	}

	private void dissDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Clearing the reference makes the next showDialg build a fresh dialog on the current
			// mContext.
			loadingDialog = null;
		}
	}
	
	/**
	 * 设置调试模式开关
	 * @param debug
	 */
	public static void isDebugOn(boolean debug){
		UrlConstant.isDebug = debug;
	}

	/**
	 * 供app调用，app确定充值是否成功后调用此方法，以统计此次充值结果
	 * 
	 * @param isPaySuccess
	 */
	public static void isPaySuccess(boolean isPaySuccess) {
		// On success this records the callback time, reports success, stores the result, sends
		// statistics and closes both payment activities; on failure it does the same with the fail
		// codes but closes only NoViewActivity.
		if ("true".equals(isPaying)) {
			if (isPaySuccess) {
				DLwebViewActivity.payResultCallbackTime = System
						.currentTimeMillis() + "";
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_SUCCESS,
						StringUtil.USER_PAY_SUCCESS);
				payResult = StringUtil.RESULT_PAY_SUCCESS;
				AppUtil.sendData();
				if (DLwebViewActivity.getDlv() != null)

					DLwebViewActivity.getDlv().finish();
				if (NoViewActivity.getNv() != null)
					NoViewActivity.getNv().finish();
			} else {
				DLwebViewActivity.payResultCallbackTime = System
						.currentTimeMillis() + "";
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL,
						StringUtil.USER_PAY_FAIL);
				payResult = StringUtil.RESULT_PAY_FAIL;
				AppUtil.sendData();
				if (NoViewActivity.getNv() != null)
					NoViewActivity.getNv().finish();
			}

		}

		// Cleared on every call, so a repeated report does nothing until isPaying is set to "true"
		// again.
		isPaying = "";

	}
}
