/*
 * Hands out sockets made by the platform's default factory, each given the same options before it
 * is returned: TCP keep-alive off, a 720-second read timeout and Nagle batching left on.
 * XmppManager installs one instance in its connection configuration. Every create overload stores
 * its socket in a shared field, which therefore holds only the most recently created one.
 */
package com.telletro.showvideo.xmpp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

/**
 * Socket配置
 *
 */
public class XmppSocketFactory extends SocketFactory {

	/**
	 * Shared by all instances; every overload delegates the actual creation here.
	 */
	private static SocketFactory defaultFactory = SocketFactory.getDefault();
	private Socket socket;

	public XmppSocketFactory() {
		super();
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException,
			UnknownHostException {
		socket = defaultFactory.createSocket(host, port);

		setSockOpt(socket);
		return socket;
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		socket = defaultFactory.createSocket(host, port);

		setSockOpt(socket);
		return socket;
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost,
			int localPort) throws IOException, UnknownHostException {
		socket = defaultFactory.createSocket(host, port, localHost, localPort);

		setSockOpt(socket);
		return socket;
	}

	@Override
	public Socket createSocket(InetAddress address, int port,
			InetAddress localAddress, int localPort) throws IOException {
		socket = defaultFactory.createSocket(address, port, localAddress,
				localPort);
		setSockOpt(socket);
		return socket;
	}

	private static void setSockOpt(Socket socket) throws IOException {
		socket.setKeepAlive(false);
		// 720 * 1000 = 720000 ms, so a blocking read that gets no data for 12 minutes throws
		// SocketTimeoutException.
		socket.setSoTimeout(720 * 1000);// 读取超时720秒
		// false keeps Nagle's algorithm on, so small writes may be coalesced before sending.
		socket.setTcpNoDelay(false);
	}

}
