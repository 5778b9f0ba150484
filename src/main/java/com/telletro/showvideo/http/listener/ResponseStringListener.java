/*
 * Callback receiving a success flag, the raw result as a String, and a message.
 */
package com.telletro.showvideo.http.listener;

/**
 * 网络请求的返回值字符串接口
 */
public interface ResponseStringListener {
	public void responseStringCallback(boolean success, String entity,
									   String msg);
}
