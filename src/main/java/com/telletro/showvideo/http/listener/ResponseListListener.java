/*
 * Callback for a list result: a success flag, the parsed BaseEntity list and a message.
 */
package com.telletro.showvideo.http.listener;

import com.telletro.showvideo.http.entity.BaseEntity;

import java.util.ArrayList;

/**
 * 网络请求的返回值集合接口
 */
public interface ResponseListListener {
	public void responseListCallback(boolean success, ArrayList<BaseEntity> lb,
									 String msg);
}
