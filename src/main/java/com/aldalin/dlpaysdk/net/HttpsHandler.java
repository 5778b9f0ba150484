/*
 * Runs POST requests on background threads and reports each outcome as a Handler message, which
 * handleMessage routes to overridable onHttp callbacks on the thread that owns the handler. A
 * request method first stores the context and checks connectivity, showing a dialog when offline,
 * then starts a RequestRunnable or PostHttpRunnable. Each runnable sends RESPONSE_START, then one
 * success, failure or error message whose arg1 carries a REQUEST_ code and whose obj carries
 * response text or an error string. The context, the progress dialog and the static cash URL are
 * state shared by these calls.
 */
package com.aldalin.dlpaysdk.net;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.aldalin.dlpaysdk.encryutil.RSAUtil;
import com.aldalin.dlpaysdk.javabase64.Base64Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

/**
 * As a Handler, an instance delivers messages to the Looper of the thread that created it, so one
 * built on the main thread gets its callbacks there even though requests run on other threads.
 */
public class HttpsHandler  extends Handler {

	public static final String TAG = "HttpsHandler";
	/**
	 * Set by every request method before checkNet, because checkNet, isConnect, saveCookie and
	 * getCookei all read it; the most recent call wins.
	 */
	private Context ctx;
	private SharedPreferences cookiePreferences;

	/**
	 * 默认请求
	 */
	public static final int REQUEST_DEFAULT = 0;
	/**
	 * 请求获取验证码
	 */
	public static final int REQUEST_GET_MSG = 1;
	/**
	 * 请求注册
	 */
	public static final int REQUEST_REGISTER = 2;


	/**
	 * 成功返回
	 */
	public static final int RESPONSE_SUCCESS = 0;

	/**
	 * 请求已发出
	 */
	public static final int RESPONSE_START = 1;
	/**
	 * 错误
	 */
	public static final int RESPONSE_ERROR = 2;
	/**
	 * 失败
	 */
	public static final int RESPONSE_FAILURE = 3;

	


	/**
	 * 连接超时
	 */
	public static final int RESPONSE_CONNECT_TIMEOUT = 4;
	/**
	 * 返回超时
	 */
	public static final int RESPONSE_RECEIVE_TIMEOUT = 5;

	/**
	 * 没有登录
	 */
	public static final int NOTLOGIN = 5;

	

	/**
	 * 登录超时
	 */
	public static final int RESPONSE_LOGINOUT = 6;
	/**
	 * 网络错误
	 */
	public static final int NETERROR = 6;
	/**
	 * 成功返回(respCode为1000)
	 */
	public static final int RESPONSE_SUCCESSES = 7;
	
	/**
	 * Holds the cashUrl of the latest response that had one; it is static, so every handler shares
	 * it, request threads write it, and a response without the field leaves it unchanged.
	 */
	private  static String ulrs;
	public static String getUrls(){
		return ulrs;
	}
	/**
	 * 分发处理请求结果消息
	 * 
	 * 
	 * @param message
	 */
	public void handleMessage(Message message) {
		// Routes on the response code in message.what; any value without a case, including 4 and
		// 5, throws IllegalArgumentException on the handler's thread.
		switch (message.what) {
		case RESPONSE_SUCCESS:
			onHttpSuccess(message);
			break;
		case RESPONSE_SUCCESSES:
		    onHttpSuccesses(message);
			break;
		case RESPONSE_ERROR:
			onHttpError(message);
			break;
		case RESPONSE_START:
			onHttpStart(message);
			break;
		case RESPONSE_FAILURE:
			onHttpFailure(message);
			break;
		// NETERROR shares the value 6 with RESPONSE_LOGINOUT, so a message with either constant
		// lands here.
		case RESPONSE_LOGINOUT:
			onHttpSessionTimeOut(message);
			break;
		default:
			throw new IllegalArgumentException("网络通信错误");
		}
	}

	/**
	 * 请求失败
	 * 
	 * @param message
	 */
	public void onHttpFailure(Message message) {
		// Only a null message shows the toast; a real failure message, which carries a respCode
		// other than 200 or 1000, does nothing here unless a subclass overrides this method.
		if (message == null) {
			Toast.makeText(ctx, "网络通信错误", Toast.LENGTH_SHORT).show(); 
		}
		
	}

	/**
	 * 请求成功
	 * 
	 * @param message
	 */
	public void onHttpSuccess(Message message) {
	}
	/**
	 * 请求成功(respCode为1000)
	 * 
	 * @param message
	 */
	public void onHttpSuccesses(Message message) {
	}
	/**
	 * 请求出错
	 * 
	 * @param message
	 */
	public void onHttpError(Message message) {
		

	}

	/**
	 * 登录超时
	 * 
	 * @param message
	 */
	public void onHttpSessionTimeOut(Message message) {}

	/**
	 * 发出请求
	 *
	 *
	 * @param message
	 */
	public void onHttpStart(Message message) {

	}


	/**
	 * -----------------------网络处理-----------------------
	 * -------------------------
	 *
	 */
	private Thread thread;
	/**
	 * 发起请求并返回响应信息
	 * 
	 * @param ctx
	 * @param urlPath
	 *            url路径
	 * @param string
	 *            Https的参数
	 * 
	 * 
	 */
	public void getHttpsResponse(Context ctx, String urlPath, String string) {

		// This overload URL-encodes the parameter string and tags its messages with request code
		// 0, while the five-argument overload sends its string unencoded.
		this.ctx = ctx;
		// 检测当前网络连接
		if (!checkNet()) {

			// When offline no thread starts and no message is sent, so the caller gets no callback
			// at all.
			return;
		}

		try {
			// Example: {"a":1} is sent as %7B%22a%22%3A1%7D.
			string = URLEncoder.encode(string, "utf-8");
			new Thread(new RequestRunnable(urlPath, string)).start();
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this catch is not expected to run; if it
			// did, no request would start.
			if (Log.isLoggable(TAG, Log.DEBUG)) {
				Log.d(TAG, "UnsupportedEncodingException", e);
			}
		}
	}

	/**
	 * 发起请求并返回响应信息
	 *
	 * @param ctx
	 * @param urlPath
	 *            url路径
	 * @param string
	 *            Https的参数
	 * @param isdefault
	 *            是否为默认请求
	 *
	 */
	public void getHttpsResponse(Context ctx, String urlPath, String string,
								 Boolean isdefault,ProgressDialog progressDialog) {
		this.ctx = ctx;
		// Stored before checkNet so that either button of the offline dialog can dismiss it and
		// clear the field.
		this.loadingDialogd=progressDialog;
		// 检测当前网络连接
		if (!checkNet()) {
			return;
		}
		// isdefault is a Boolean, so null throws NullPointerException on unboxing; true tags the
		// messages REQUEST_DEFAULT and false tags them REQUEST_GET_MSG.
		if (isdefault) {
			thread=new Thread(new RequestRunnable(
					urlPath, string,
					HttpsHandler.REQUEST_DEFAULT));
			thread.start();
		} else {
			new Thread(new RequestRunnable(urlPath,
					string, HttpsHandler.REQUEST_GET_MSG)).start();
		}
	}

	/**
	 * 发起post请求
	 *
	 * @param request_url
	 * @param string
	 */
	public void postHttp(Context ctx, String request_url, String string,
						 File filepic, File imgfronname, File imgbackname) {
		// Same flow as the first getHttpsResponse: store the context, check the network, encode,
		// then start a PostHttpRunnable.
		this.ctx = ctx;

		if (!checkNet()) {

			return;
		}

		try {
			string = URLEncoder.encode(string, "utf-8");
			new Thread(new PostHttpRunnable(request_url, string, filepic,
					imgfronname, imgbackname)).start();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

		}
	}

	/**
	 * 在后台线程发送POST请求并解析响应
	 * 
	 * 
	 */
	private class RequestRunnable implements Runnable {
		private String url;
		private String requeststr;
		/**
		 * Stays 0 (REQUEST_DEFAULT) when the two-argument constructor is used; it is copied into
		 * arg1 of the start, success and failure messages, while error messages leave arg1 at 0.
		 */
		private int messageArg = 0;

		public RequestRunnable(String s_url, String string) {
			this.url = s_url;
			this.requeststr = string;
		}

		public RequestRunnable(String s_url, String string, int reqCode) {
			this.url = s_url;
			this.messageArg = reqCode;
			this.requeststr = string;
		}

		/**
		 * 初始化http
		 * 
		 * @param urlPath
		 * 
		 * @return
		 * @throws KeyManagementException
		 * @throws NoSuchAlgorithmException
		 * @throws IOException
		 */
		private HttpURLConnection initHttp(String urlPath)
				throws NoSuchAlgorithmException, KeyManagementException,
				IOException {
			// openConnection on an https URL returns an HttpsURLConnection, a subclass of
			// HttpURLConnection, so this path serves both schemes.
			URL mURL = new URL(urlPath);
			return (HttpURLConnection) mURL.openConnection();
		}

		/**
		 * 初始化https连接
		 * 
		 * @param urlPath
		 * 
		 * @return
		 * @throws IOException
		 * @throws KeyManagementException
		 * @throws NoSuchAlgorithmException
		 */
		private HttpsURLConnection initHttps(String urlPath)
				throws NoSuchAlgorithmException, KeyManagementException,
				IOException {
			URL mURL = new URL(urlPath);
			return (HttpsURLConnection) mURL.openConnection();
		}

		@Override
		public void run() {
			String result = "";
			// 标记请求开始
			Message startMessage = obtainMessage(RESPONSE_START);
			startMessage.arg1 = messageArg;
			startMessage.obj = result;
			sendMessage(startMessage);
			try {
				HttpURLConnection connection = initHttp(url);// 连接对象
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setUseCaches(false);
				connection.setRequestMethod("POST");
				// Connect and read each time out after 60 000 ms; a timeout is thrown as an
				// exception and ends as RESPONSE_ERROR with the communication-error text.
				connection.setConnectTimeout(1000 * 60);
				connection.setReadTimeout(1000 * 60);
				connection.setRequestProperty("Content-Type", "application/json");
				connection.connect();

				DataOutputStream out = new DataOutputStream(
						connection.getOutputStream());

				System.err.println(requeststr);

				// The body is the UTF-8 bytes of requeststr, which the first overload has already
				// URL-encoded.
				byte[] secData = requeststr.getBytes("utf-8");
				out.write(secData, 0, secData.length);
				out.flush();
				out.close();

				// getResponseCode waits for the reply; only status 200 goes on to decoding, and
				// every other status becomes RESPONSE_ERROR with the maintenance text.
				int code = connection.getResponseCode();

				if (code == HttpURLConnection.HTTP_OK) {

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(connection.getInputStream()));
					String readerLine = null;
					StringBuilder resultSB = new StringBuilder();

					// readLine drops line breaks, so a Base64 body split over several lines is
					// rejoined into one string before decoding.
					while ((readerLine = reader.readLine()) != null) {
						resultSB.append(readerLine);
					}

					// Base64解码后用公钥解密
					byte[] res = Base64Utils.decode(resultSB.toString());
					// The body is Base64 text of RSA ciphertext; it is decrypted with PUBLIC_KEY
					// and turned into JSON text using the platform default charset.
					res = RSAUtil.decryptByPublicKey(res,UrlConstant.PUBLIC_KEY);
					result = new String(res);
					JSONObject responseJson =new JSONObject(result);
					try {
						// getString throws when cashUrl is absent, and the catch keeps the
						// previous static value instead of failing the request.
						ulrs = responseJson.getString("cashUrl").trim();
					} catch (Exception E) {
						// 响应中可能没有cashUrl
					}
				
					// Cookies are saved for every HTTP 200 reply before the respCode check, so
					// business failures save them too.
					setLocalCookies(connection);

					// respCode is read as trimmed text: "200" leads to RESPONSE_SUCCESS, "1000" to
					// RESPONSE_SUCCESSES and anything else to RESPONSE_FAILURE; a missing respCode
					// throws JSONException and ends as RESPONSE_ERROR.
					if (!(responseJson.getString("respCode").trim().equals("200")||responseJson.getString("respCode").trim().equals("1000"))) {
						Message m = HttpsHandler.this.obtainMessage(RESPONSE_FAILURE);
						m.arg1 = messageArg;
						m.obj=result;
						HttpsHandler.this.sendMessage(m);
					} else {
						if (responseJson.getString("respCode").trim().equals("1000")) {
							Message m = HttpsHandler.this.obtainMessage(RESPONSE_SUCCESSES);
							m.arg1 = messageArg;
							m.obj=result;
							HttpsHandler.this.sendMessage(m);
							// Returning here stops the plain success message below from also being
							// sent for code 1000.
							return;
						}
						Message m = HttpsHandler.this.obtainMessage(RESPONSE_SUCCESS);
						m.arg1 = messageArg;
						m.obj=result;
						HttpsHandler.this.sendMessage(m);
					}
				} else {
					if (Log.isLoggable(TAG, Log.DEBUG)) {
						Log.d(TAG, "responseCode" + code);
					}
					// Unlike the other outcomes, this message leaves arg1 at 0 whatever the
					// request code was.
					Message m = HttpsHandler.this.obtainMessage(RESPONSE_ERROR);
					m.obj = "系统维护中, 请稍后重试";
					HttpsHandler.this.sendMessage(m);
				}

			} catch (Exception e) {
				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "NetworkErrorException", e);
				}
				// Any thrown failure ends here as one RESPONSE_ERROR message, whether it comes
				// from connecting, a timeout, Base64 or RSA decoding, or JSON parsing.
				Message m = HttpsHandler.this.obtainMessage(RESPONSE_ERROR);
				m.obj = "网络通信错误";
				HttpsHandler.this.sendMessage(m);
			}
		}

		/**
		 * 返回链接的cookie信息
		 * 
		 * @return
		 */
		private String getLocalCookies() {
			String mCookies = getCookei();

			if (mCookies == null) {
				mCookies = "";
			}

			return mCookies;
		}

		/**
		 * 得到服务端响应的cookie。
		 * 
		 * @param connection
		 */
		private void setLocalCookies(HttpURLConnection connection) {

			Map<?,?> headerFields = connection.getHeaderFields();
			// The header is looked up under exactly "Set-Cookie", and each of its values is passed
			// to saveCookie in order.
			List<?> setCookieHeaders = (List<?>) headerFields.get("Set-Cookie");
			
			List<?> set_Cookie = (List<?>) headerFields.get("Cookie");
			
			if (setCookieHeaders != null && setCookieHeaders.size() > 0) {
				List<?> cookies = setCookieHeaders;
				
				// The outer loop runs at most once because of the return after the inner loop.
				for (; cookies != null && cookies.size() > 0;) {
					for (int i = 0; i < cookies.size(); i++) {
						saveCookie((String) cookies.get(i));
					}

					return;
				}
			}
		}

	}

	/**
	 * 保存cookei
	 * 
	 * @param context
	 */
	public void saveCookie(String context) {

		// Uses the private "http" preferences file; commit writes synchronously, which here
		// happens on the request thread.
		cookiePreferences = ctx.getSharedPreferences("http",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = cookiePreferences.edit();

		editor.putString("cookei", "cookei");
		editor.commit();

	}

	public String getCookei() {

		// Reads the same file and key that saveCookie writes, with "" as the default.
		return ctx.getSharedPreferences("http",
				Context.MODE_PRIVATE).getString("cookei", "");
	}

	/**
	 * 检测网络连接，未连接时弹出提示
	 * 
	 * @return
	 */

	private boolean checkNet() {

		// Must run on a thread with a Looper, normally the main thread, because it builds and
		// shows an AlertDialog from ctx, which therefore has to be an Activity context.
		boolean netisConnect = isConnect(ctx);
		if (!netisConnect) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
			dialog.setMessage("亲，没有网络哦");
			dialog.setTitle("温馨提示");
			dialog.setPositiveButton("设置",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							dialogInterface.dismiss();
							// Opens the system settings screen from ctx, then dismisses the
							// pending progress dialog, since no request will follow.
							Intent intent = new Intent(
									Settings.ACTION_SETTINGS);
							ctx.startActivity(intent);
							if(loadingDialogd!=null){
								loadingDialogd.dismiss();
								loadingDialogd=null;
							}


							SensorsDataAutoTrackHelper.trackDialog(dialogInterface,which);

						}
					});

			dialog.setNegativeButton(ctx.getResources().getString(android.R.string.cancel),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							dialogInterface.dismiss();

							if(loadingDialogd!=null){
								loadingDialogd.dismiss();
								loadingDialogd=null;
							}

							SensorsDataAutoTrackHelper.trackDialog(dialogInterface,which);

						}
					});
			dialog.create().show();

		}
		// The dialog does not block, so on false the caller returns at once while the prompt stays
		// on screen.
		return netisConnect;
	}

	private boolean isConnect(Context mcontext) {
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		try {
			
			ConnectivityManager connectivity = (ConnectivityManager) mcontext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				// 获取网络连接管理的对象
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				// All checks must pass; a missing service, no active network, a network that is
				// not connected, or any exception yields false.
				if (info != null && info.isConnected()) {
					// 判断当前网络是否已经连接
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			Log.v("error", e.toString());
		}
		return false;
	}
	/**
	 * Set only by the five-argument getHttpsResponse; the offline dialog's buttons dismiss it and
	 * set it back to null.
	 */
	private ProgressDialog loadingDialogd;
	/*------------------------------------------------post a  http -----------------------------------------------------*/

	private class PostHttpRunnable implements Runnable {
		private String url = null;
		/**
		 * Never changed from 0, so every message from this runnable carries REQUEST_DEFAULT or the
		 * default arg1 of 0.
		 */
		private int messageArg = 0;
		private String params = null;
		private File file1 = null;
		private File file2 = null;
		private File file3 = null;
		public PostHttpRunnable() {
		}

		public PostHttpRunnable(String surl, String sparams, File filepic,
								File imgfronname, File imgbackname) {
			url = surl;
			params = sparams;
			file1 = filepic;
			file2 = imgfronname;
			file3 = imgbackname;
		}

		/**
		 * 返回链接的cookie信息
		 * 
		 * @return
		 */
		private String getLocalCookies() {
			String mCookies = getCookei();

			if (mCookies == null) {
				mCookies = "";
			}

			return mCookies;
		}

		/**
		 * 得到服务端响应的cookie。
		 * 
		 * @param connection
		 */
		private void setLocalCookies(HttpURLConnection connection) {

			Map<?,?> headerFields = connection.getHeaderFields();
			List<?> setCookieHeaders = (List<?>) headerFields.get("Set-Cookie");
			List<?> set_Cookie = (List<?>) headerFields.get("Cookie");
			if (setCookieHeaders != null && setCookieHeaders.size() > 0) {
				List<?> cookies = setCookieHeaders;
				
				for (; cookies != null && cookies.size() > 0;) {
					for (int i = 0; i < cookies.size(); i++) {
						saveCookie((String) cookies.get(i));

					}
					return;
				}
			}
		}

		@Override
		public void run() {
			String result = "";
			// 标记请求开始
			Message startMessage = obtainMessage(RESPONSE_START);
			startMessage.arg1 = messageArg;
			startMessage.obj = result;
			sendMessage(startMessage);
			try {
				final HttpPost httpPost = new HttpPost(
						url);

				// The client comes from HttpClientHelper, and execute blocks until the response
				// status is available.
				HttpClient httpClient = HttpClientHelper.getHttpClient();
				HttpResponse httpResponse = httpClient.execute(httpPost);
				int code = httpResponse.getStatusLine().getStatusCode();

				StringBuilder builder = new StringBuilder();

				// Unlike RequestRunnable, a 200 reply is passed on as raw text, with no Base64 or
				// RSA decoding and no respCode check; an empty entity gives an empty string.
				if (code == 200) {
					HttpEntity entity = httpResponse.getEntity();
					if (entity != null) {
						InputStream is = entity.getContent();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(is));
						String line = null;
						while ((line = reader.readLine()) != null) {
							builder.append(line);
						}
					}

					// 消息
					Message m = obtainMessage(RESPONSE_SUCCESS);
					m.arg1 = messageArg;
					m.obj = builder.toString();
					sendMessage(m);
				} else {
					if (Log.isLoggable(TAG, Log.DEBUG)) {
						Log.d(TAG, "responseCode" + code);
					}
					Message m = obtainMessage(RESPONSE_ERROR);
					m.arg1 = messageArg;
					m.obj = "系统维护中, 请稍后重试";
					sendMessage(m);
				}
				// abort releases the connection after the body has been read or the error sent; it
				// is skipped when an exception is thrown.
				httpPost.abort();

			} catch (Exception e) {
				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "NetworkErrorException", e);
				}
				// As in RequestRunnable, errors caught here leave arg1 at 0, while the non-200
				// branch above sets it.
				Message m = obtainMessage(RESPONSE_ERROR);
				m.obj = "网络通信错误";
				sendMessage(m);

			}

		}

	}

}
