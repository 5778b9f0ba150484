package com.telletro.showvideo.xmpp.service;

import org.jivesoftware.smack.ConnectionListener;

/**
 * 连接异常关闭的监听（如账号在其他设备登录时服务器以conflict关闭连接），
 * 只需实现connectionClosedOnError，其余连接事件不处理
 */
public abstract class UEConnectionListener implements ConnectionListener {

	public abstract void connectionClosedOnError(Exception e);

	public void connectionClosed() {
	}

	public void reconnectingIn(int seconds) {
	}

	public void reconnectionSuccessful() {
	}

	public void reconnectionFailed(Exception e) {
	}
}
