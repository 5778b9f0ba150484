/*
 * Keeps one process-wide XMPP connection and its configuration, and drives their lifecycle.
 * connect builds the configuration once and connects the shared XMPPConnection. getConnection
 * chooses between an anonymous session, a user login and a plain lookup. shutdown disconnects and
 * drops the connection, so the next connect creates a fresh one from the same configuration. The
 * message, broadcast and chat-room helpers each return false or null unless the shared connection
 * exists and is authenticated.
 */
package com.telletro.showvideo.xmpp.core;

import android.os.Build;

import com.telletro.showvideo.xmpp.XmppSocketFactory;
import com.telletro.showvideo.xmpp.entity.LoginRq;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.io.File;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * @包含功能：提供XMPPConnection，并管理连接的整个生命周期
 */
public class XmppManager {
	private static final String TAG = "XmppManager";
	private static XmppManager ixmppManager = null;
	private XMPPConnection connection = null;
	private ConnectionConfiguration conf;
	private LoginRq loginRq = null;

	static {
		// Loads the class by name so its static initialization runs before any connection exists;
		// a failure is only printed.
		try {
			Class.forName("org.jivesoftware.smack.ReconnectionManager");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 单例模式
	public synchronized static XmppManager getInstance() {
		// Synchronized so two threads calling for the first time cannot build two instances.
		if (ixmppManager == null) {
			ixmppManager = new XmppManager();
		}
		return ixmppManager;
	}

	/**
	 * 拿到连接后的connection
	 */
	public XMPPConnection getConnection() {
		return connection;
	}

	/**
	 * 得到对应操作的XMPPConnection对象
	 */
	public XMPPConnection getConnection(LoginRq loginRq, String type)
			throws XMPPException {
		// ========匿名登录
		if ("loginAnonymously".equals(type)) {
			// connect() reuses an existing connection object, so a previous session object is
			// reconnected rather than replaced.
			connection = connect();
			if (connection != null) {
				connection.loginAnonymously();
			}
			return connection;
		} else if ("startLogin".equals(type)) {
			// ========开始登录
			// A visitor's (anonymous) session cannot sign in again: it is closed and a new one
			// signs in as the user.
			if (connection != null && connection.isConnected() && connection.isAnonymous())
				connection.disconnect();
			// After the anonymous disconnect above this is false, so getStartLogin reconnects the
			// same object and logs in; an already authenticated session is returned as is.
			if (connection != null && connection.isConnected()) {
				if (!connection.isAuthenticated())
					connection.login(loginRq.userId, loginRq.userPwd);
			} else
				connection = getStartLogin(loginRq);
			this.loginRq = loginRq;
			return connection;
		} else {
			// Any other type, including null, only looks up: it returns the connection if
			// connected, else null, without connecting.
			if (connection != null && connection.isConnected())
				return connection;// 已经连接
			else
				return null;
		}
	}

	/**
	 * 连接服务器并用账号密码登录
	 */
	public XMPPConnection getStartLogin(LoginRq loginRq) throws XMPPException {
		connection = connect();
		// connect() creates the object when the field is null, so connection is not null here.
		connection.login(loginRq.userId, loginRq.userPwd);
		return connection;
	}

	/**
	 * 1.为连接创建一个配置，主机端口为5222 2.创建连接 3. 连接到XMPP服务器
	 */
	public XMPPConnection connect() throws XMPPException {
		// 加载xmpp连接配置
		if (conf == null) {
			// Later calls reuse this configuration, so the server address is the one in effect at
			// the first call.
			conf = new ConnectionConfiguration(VideoJNIUtil.serverAddress, 5222);

			// With required, the connection fails unless TLS is negotiated.
			conf.setSecurityMode(ConnectionConfiguration.SecurityMode.required);// 设置安全模式

			// socket工厂及信任库
			XmppSocketFactory socketFactory = new XmppSocketFactory();
			conf.setSocketFactory(socketFactory);
			// From API 14 the system CA store is used by name, with no path or password; older
			// devices load a BKS file.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				conf.setTruststoreType("AndroidCAStore");
				conf.setTruststorePassword(null);
				conf.setTruststorePath(null);
			} else {
				conf.setTruststoreType("BKS");
				String path = System.getProperty("javax.net.ssl.trustStore");
				if (path == null) {
					// For example, java.home "/system" gives "/system/etc/security/cacerts.bks".
					path = System.getProperties().getProperty("java.home")
							+ File.separator + "etc" + File.separator
							+ "security" + File.separator + "cacerts.bks";

				}
				conf.setTruststorePath(path);
			}
			conf.setCompressionEnabled(true); // 压缩传输
			conf.setReconnectionAllowed(true);// 启动自动重新连接

		}
		if (connection == null) {
			connection = new XMPPConnection(conf);// 实例化Connection
		}
		if (connection != null) {
			// Called on every connect(), including when the object already exists.
			connection.connect();// 连接服务器

		}
		return connection;
	}

	/**
	 * 登陆成功后才能发送消息
	 */
	public boolean sendMessage(Message message) throws XMPPException {
		// Only authentication is checked before the packet is sent.
		if (connection == null || !connection.isAuthenticated()) {
			return false;
		}
		connection.sendPacket(message);
		return true;
	}

	/**
	 * 关闭连接
	 */
	public synchronized boolean shutdown() {
		boolean flag = true;
		// A connection that is not connected is left in place and true is returned; if disconnect
		// throws, the field is kept and false is returned.
		if (connection != null && connection.isConnected()) {
			try {
				connection.disconnect();
				connection = null;
			} catch (Exception e) {
				flag = false;
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * 获取多用户聊天室连接
	 */
	public MultiUserChat getUserChat(String peerId, String myNickName)
			throws XMPPException {
		if(connection == null || !connection.isConnected() || !connection.isAuthenticated()) return null;
		MultiUserChat multiUserChat = new MultiUserChat(connection, peerId
				+ "@conference." + this.connection.getServiceName());

		// 不获取历史消息
		DiscussionHistory discussionHistory = new DiscussionHistory();
		// Zero stanzas asks the room for no history on join, and the join waits up to Smack's
		// packet reply timeout.
		discussionHistory.setMaxStanzas(0);
		// 用户加入该群聊
		multiUserChat.join(myNickName, null, discussionHistory,
				SmackConfiguration.getPacketReplyTimeout());
		return multiUserChat;
	}

	/**
	 * 获取多用户聊天室连接（带历史消息）
	 */
	public MultiUserChat getUserChatHistoryMessage(String peerId,
			String myNickName) throws XMPPException {
		if(connection == null || !connection.isConnected() || !connection.isAuthenticated()) return null;
		MultiUserChat multiUserChat = new MultiUserChat(connection, peerId
				+ "@conference." + this.connection.getServiceName());

		// 获取最后100条历史消息
		DiscussionHistory discussionHistory = new DiscussionHistory();
		// Same as getUserChat, but asks for the last 100 stanzas.
		discussionHistory.setMaxStanzas(100);
		// 用户加入该群聊
		multiUserChat.join(myNickName, null, discussionHistory,
				SmackConfiguration.getPacketReplyTimeout());
		return multiUserChat;
	}

	/**
	 * 发送广播消息
	 */
	public boolean sendSystemBroadcast(String message) {
		boolean sendStatus = false;
		if (connection == null || !connection.isConnected()
				|| !connection.isAuthenticated()) {
			return sendStatus;
		}
		// Addressed to all@broadcast.<service>; true means the packet was handed to the
		// connection, not that it was delivered.
		Message msg = new Message("all@broadcast."
				+ connection.getServiceName());
		msg.setBody(message);
		connection.sendPacket(msg);
		sendStatus = true;
		return sendStatus;
	}
}
