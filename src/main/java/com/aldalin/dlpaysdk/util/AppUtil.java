package com.aldalin.dlpaysdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.aldalin.dlpaysdk.activity.DLPayManager;
import com.aldalin.dlpaysdk.activity.DLwebViewActivity;
import com.aldalin.dlpaysdk.encryutil.RSAUtil;
import com.aldalin.dlpaysdk.javabase64.Base64Utils;
import com.aldalin.dlpaysdk.net.MyUncaughtExceptionHandler;
import com.aldalin.dlpaysdk.net.UrlConstant;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.List;

/**
 * SDK 的设备信息、日志与上报
 */
public class AppUtil {

	private static Context appContext;

	public static void LOG_DEBUG(String msg) {
		if (UrlConstant.isDebug)
			Log.d(UrlConstant.LOG_DEBUG, msg);
	}

	public static void LOG_ERROR(String msg) {
		Log.e(UrlConstant.LOG_DEBUG, msg);
	}

	/** 安装异常捕获，未捕获的异常上报后交回系统处理 */
	public static void catchError(Context context) {
		appContext = context.getApplicationContext();
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof MyUncaughtExceptionHandler))
			Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(appContext));
	}

	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static String getPkgName(Context context) {
		return context.getPackageName();
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm.getDeviceId();
			return id == null ? "" : id;
		} catch (Throwable e) {
			return "";
		}
	}

	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				for (Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses(); addrs.hasMoreElements(); ) {
					InetAddress address = addrs.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
						return address.getHostAddress();
				}
			}
		} catch (Exception e) {
			LOG_ERROR("获取IP异常：" + e.getMessage());
		}
		return "";
	}

	/** 是否安装了微信 */
	public static boolean isWeixinAvilible(Context context) {
		List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo info : infos) {
			if ("com.tencent.mm".equals(info.packageName))
				return true;
		}
		return false;
	}

	/**
	 * 查询订单支付结果，返回结果码（0、1 处理中，2 成功，3 失败，4 取消）；查询失败返回 -1
	 */
	public static String PayResult(String url, String orderNo) {
		try {
			String body = request(url, "orderNo=" + URLEncoder.encode(orderNo, "utf-8"));
			byte[] res = RSAUtil.decryptByPublicKey(Base64Utils.decode(body), UrlConstant.PUBLIC_KEY);
			return new JSONObject(new String(res, "utf-8")).getString("status").trim();
		} catch (Exception e) {
			LOG_ERROR("查询支付结果异常：" + e.getMessage());
			return "-1";
		}
	}

	/** 在后台上报本次支付的过程与结果 */
	public static void sendData() {
		StringBuilder sb = new StringBuilder(UrlConstant.ANALYSIS_URL);
		append(sb, "version", DLPayManager.version);
		append(sb, "appId", DLPayManager.getAppID());
		append(sb, "appType", UrlConstant.APP_TYPE);
		append(sb, "pkgName", appContext == null ? "" : getPkgName(appContext));
		append(sb, "mchntOrderNo", DLPayManager.getMchntOrderNo());
		append(sb, "payType", DLPayManager.getPayType());
		append(sb, "payStartTime", DLPayManager.getPayStartTime());
		append(sb, "payTypeCertainTime", DLPayManager.getPayTypeCertainTime());
		append(sb, "payShowTime", DLwebViewActivity.getPayShowTime());
		append(sb, "payResultCallbackTime", DLwebViewActivity.getPayResultCallbackTime());
		append(sb, "payResult", DLPayManager.getPayResult());
		append(sb, "mobileModel", getModel());
		append(sb, "systemVersion", getVersion());
		append(sb, "deviceId", appContext == null ? "" : getIMEI(appContext));
		final String url = sb.toString();
		new Thread(new Runnable() {
			@Override
			public void run() {
				sendData(url);
			}
		}).start();
	}

	/** 以GET方式上报（在调用线程上执行） */
	public static void sendData(String urlString) {
		try {
			request(urlString, null);
		} catch (Exception e) {
			LOG_ERROR("上报失败：" + e.getMessage());
		}
	}

	private static void append(StringBuilder sb, String key, String value) {
		try {
			if (sb.charAt(sb.length() - 1) != '?')
				sb.append('&');
			sb.append(key).append('=').append(URLEncoder.encode(value == null ? "" : value, "utf-8"));
		} catch (Exception e) {
		}
	}

	private static String request(String urlString, String postBody) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
		connection.setConnectTimeout(15 * 1000);
		connection.setReadTimeout(15 * 1000);
		if (postBody != null) {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			OutputStream out = connection.getOutputStream();
			out.write(postBody.getBytes("utf-8"));
			out.close();
		}
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0; )
				bytes.write(buf, 0, n);
			in.close();
			return bytes.toString("utf-8").trim();
		} finally {
			connection.disconnect();
		}
	}
}
