/*
 * Contract for sending a request object and getting back a list of results; each implementation
 * chooses the result type T.
 */
package com.telletro.showvideo.xmpp.invoke;

import android.content.Context;

import com.telletro.showvideo.xmpp.entity.BaseRequest;

import java.util.ArrayList;

public interface RequestToService<T> 
{
	/***
	 * 
	 * @Title: sendPacketResults 
	 * @Description: 发送请求
	 * @param context
	 * @param request 请求参数
	 * @return 返回的结果
	 * @throws Exception
	 */
	public ArrayList<T> sendPacketResults(Context context,BaseRequest request) throws Exception;
}
