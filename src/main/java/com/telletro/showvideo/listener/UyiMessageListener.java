package com.telletro.showvideo.listener;

/**
 * 系统广播消息（ChatMessageService收到后转给飘屏）
 */
public interface UyiMessageListener {
	void messageCallback(String body);
}
