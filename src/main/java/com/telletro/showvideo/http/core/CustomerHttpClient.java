package com.telletro.showvideo.http.core;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * The one HttpClient that HttpConnectionUtil sends every request through, with pooled connections
 * and 30 second timeouts. https goes through the platform's TLS sockets: the framework carries its
 * own old org.apache.http.conn.ssl classes, which httpclient's SSLConnectionSocketFactory cannot
 * load against, and a connect timeout is reported as ConnectTimeoutException(String), the form
 * that class has there too.
 */
public class CustomerHttpClient {

	private static HttpClient customerHttpClient;

	private CustomerHttpClient() {
	}

	public static synchronized HttpClient getHttpClient() {
		if (customerHttpClient == null) {
			Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
					.register("http", new PlainSocketFactory())
					.register("https", new TlsSocketFactory())
					.build();
			PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager(registry);
			manager.setMaxTotal(30);
			manager.setDefaultMaxPerRoute(15);
			RequestConfig config = RequestConfig.custom()
					.setConnectTimeout(30000)
					.setSocketTimeout(30000)
					.setConnectionRequestTimeout(30000)
					.build();
			customerHttpClient = HttpClients.custom()
					.setConnectionManager(manager)
					.setDefaultRequestConfig(config)
					.build();
		}
		return customerHttpClient;
	}

	private static class PlainSocketFactory implements ConnectionSocketFactory {

		@Override
		public Socket createSocket(HttpContext context) {
			return new Socket();
		}

		@Override
		public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
				InetSocketAddress localAddress, HttpContext context) throws IOException {
			Socket sock = socket != null ? socket : createSocket(context);
			if (localAddress != null)
				sock.bind(localAddress);
			try {
				sock.connect(remoteAddress, connectTimeout);
			} catch (SocketTimeoutException e) {
				sock.close();
				throw new ConnectTimeoutException("connect to " + host + " timed out");
			}
			return sock;
		}
	}

	private static class TlsSocketFactory extends PlainSocketFactory implements LayeredConnectionSocketFactory {

		@Override
		public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
				InetSocketAddress localAddress, HttpContext context) throws IOException {
			Socket sock = super.connectSocket(connectTimeout, socket, host, remoteAddress, localAddress, context);
			return createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context);
		}

		@Override
		public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
			SSLSocket ssl = (SSLSocket) HttpsURLConnection.getDefaultSSLSocketFactory().createSocket(socket, target, port, true);
			ssl.startHandshake();
			if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(target, ssl.getSession())) {
				ssl.close();
				throw new SSLPeerUnverifiedException("host name does not match the certificate: " + target);
			}
			return ssl;
		}
	}
}
