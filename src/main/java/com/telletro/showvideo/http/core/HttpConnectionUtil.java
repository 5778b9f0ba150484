/*
 * Sends blocking GET or POST requests through the shared CustomerHttpClient and returns the body
 * as a string. getRequest turns the parameter map into either a form body or a query string.
 * syncConnect executes the request and reads the body only on status 200. It returns null on any
 * other status or failure. Static helpers abort a single request or shut down the shared client's
 * connection manager.
 */
package com.telletro.showvideo.http.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.message.BasicNameValuePair;

public class HttpConnectionUtil {

	/**
	 * 请求Url请求资源的方式
	 */
	public static enum HttpMethod {
		GET, POST
	};

	private HttpConnectionUtil() {

	}

	/**
	 * 创建一个获取连接的对象
	 * 
	 * @return HttpConnectionUtil
	 */
	public static HttpConnectionUtil getInstance() {
		// Each call builds a new object. The instance holds no state, and every request goes
		// through the shared CustomerHttpClient.
		HttpConnectionUtil helpUtil = new HttpConnectionUtil();
		return helpUtil;
	}

	/**
	 * 获取请求的结果
	 * 
	 * @return 响应内容，请求失败时为null
	 */
	public String syncConnect(String url, Map<String, String> parameter,HttpMethod method) {
		String doPostResult = null;
		HttpUriRequest request;
		BufferedReader in = null;
		try {
			request = getRequest(url, parameter, method);
			HttpResponse response = CustomerHttpClient.getHttpClient().execute(request);
			// Only a 200 response is read; any other status leaves the result null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				in = new BufferedReader(new InputStreamReader(response .getEntity().getContent()));
				StringBuilder sb = new StringBuilder();
				String rLine = "";
				// readLine drops line terminators, so a multi-line body is joined into one line.
				while ((rLine = in.readLine()) != null) {
					sb.append(rLine);
				}

				doPostResult = sb.toString();

			} else if (response.getEntity() != null) {
				// Draining the body of a non-200 response lets the underlying connection be
				// released.
				response.getEntity().consumeContent();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ConnectionPoolTimeoutException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// Any failure, including the RuntimeException thrown by getRequest, is printed and
			// produces a null result.
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {

				}
			}
		}
		return doPostResult;
	}


	private HttpUriRequest getRequest(String url,Map<String, String> parameter ,HttpMethod method) {
		// POST parameters go into a UTF-8 form-encoded body.
		if (method.equals(HttpMethod.POST)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			if (parameter != null) {
				for (String key : parameter.keySet()) {
					params.add(new BasicNameValuePair(key, parameter.get(key)));
				}
			}
			UrlEncodedFormEntity entity;
			try {
				entity = new UrlEncodedFormEntity(params, "UTF-8");
				HttpPost httppost = new HttpPost(url);
				httppost.setEntity(entity);
				return httppost;
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e.getMessage(), e);
			}
		} else {
			if (url.indexOf("?") < 0)
				url = url + "?";

			if (parameter != null) {
				for (String key : parameter.keySet()) {
					url += "&" + key + "=" + URLEncoder.encode(parameter.get(key));
				}
			}

			return new HttpGet(url);
		}
	}
	/**
	 * 终止请求动作
	 *
	 * @param hrb
	 *            HttpRequestBase 请求参数对象
	 */
	public static void abortRequest(final HttpRequestBase hrb) {
		// Skips requests that are null or already aborted.
		if (hrb != null && !hrb.isAborted()) {
			hrb.abort();
		}
	}

	/**
	 * 强制清除
	 */
	public static void shutdown() {
		if (CustomerHttpClient.getHttpClient() != null) {
			// Shuts down the connection manager of the shared client, which every caller of
			// syncConnect depends on.
			CustomerHttpClient.getHttpClient().getConnectionManager().shutdown();
		}
	}
}
