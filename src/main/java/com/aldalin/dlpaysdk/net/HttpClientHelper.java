package com.aldalin.dlpaysdk.net;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClients;

/** 共用的 HttpClient，连接与读取超时各60秒 */
public class HttpClientHelper {

	private static HttpClient httpClient;

	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			RequestConfig config = RequestConfig.custom().setConnectTimeout(60 * 1000).setSocketTimeout(60 * 1000).build();
			httpClient = HttpClients.custom().setDefaultRequestConfig(config).build();
		}
		return httpClient;
	}
}
