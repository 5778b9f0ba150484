/*
 * Callback receiving a success flag, a single BaseEntity result and a message.
 */
package com.telletro.showvideo.http.listener;

import com.telletro.showvideo.http.entity.BaseEntity;

/**
 * 网络请求的返回值接口
 **/
public interface ResponseListener {
	public void responseCallback(boolean success, BaseEntity entity, String msg);
}
