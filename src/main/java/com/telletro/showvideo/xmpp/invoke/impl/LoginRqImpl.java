/*
 * Logs the client into the XMPP server through XmppManager and, on success, wires up chat
 * handling. loginToSystem first looks up the connection under the "otherLogin" mode. If there is
 * none, or it is not connected and authenticated, or it is anonymous, a new login is made: with
 * the given credentials via "startLogin", or anonymously when the request is null. After an
 * authenticated connection is obtained, it starts ChatMessageService, configures providers and
 * initialises features, then returns "login_ok". Every other outcome returns "login_fail".
 */
package com.telletro.showvideo.xmpp.invoke.impl;

import android.content.Context;

import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.entity.BaseRequest;
import com.telletro.showvideo.xmpp.entity.LoginRq;
import com.telletro.showvideo.xmpp.entity.LoginRs;
import com.telletro.showvideo.xmpp.invoke.RequestToService;
import com.telletro.showvideo.xmpp.service.ChatMessageService;
import com.telletro.showvideo.xmpp.util.XmppInitUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.provider.ProviderManager;
import org.xmlpull.v1.XmlPullParserException;

public class LoginRqImpl implements RequestToService
{
	/**
	 * Static field, so the application context stored by the most recent loginToSystem call is
	 * shared by all instances.
	 */
	public static   Context cxt;
	// 管理器
	private XmppManager xmppManager = null;


	public String loginToSystem(Context context,BaseRequest request) throws XMPPException
	{
		// The application context is stored instead of the caller's context, so holding it in a
		// static field does not keep an Activity alive.
		cxt = context.getApplicationContext();
		// A null result from the "otherLogin" lookup below is the test for whether a session
		// already exists, and it decides which branch runs.
		xmppManager = XmppManager.getInstance();

		/**first**/
		if (xmppManager.getConnection(null, "otherLogin") == null) {
			XMPPConnection firstLoginXmppConnection = null;
			
			// A null request means there are no credentials, so an anonymous login replaces
			// "startLogin".
			if(request != null){
				firstLoginXmppConnection = xmppManager.getConnection((LoginRq) request, "startLogin");
				
			}else{
				firstLoginXmppConnection = xmppManager.getConnection(null, "loginAnonymously");
			}
			
			// Follow-up setup runs only for a connected, authenticated session; otherwise control
			// falls through to "login_fail". ChatMessageService receives whatever the "otherLogin"
			// lookup returns at that moment, while provider configuration and feature setup use
			// the connection just created.
			if(firstLoginXmppConnection != null && firstLoginXmppConnection.isConnected() && firstLoginXmppConnection.isAuthenticated()){
				/**DO THE OTHERS**/
				ChatMessageService.getInstance().startChatMessageService(xmppManager.getConnection(null, "otherLogin"),context);
				XmppInitUtil.getInstance().configure(ProviderManager.getInstance());
				XmppInitUtil.getInstance().initFeatures(firstLoginXmppConnection);
				return "login_ok";
			}
		} else {
			XMPPConnection otherLoginXmppConnection = xmppManager.getConnection(null, "otherLogin");
			if(otherLoginXmppConnection != null && otherLoginXmppConnection.isConnected() 
					&& otherLoginXmppConnection.isAuthenticated()){
				// A live, non-anonymous session is reused unchanged. An anonymous one is replaced
				// by a fresh login, so a guest session can become a credentialed one.
				if(!otherLoginXmppConnection.isAnonymous()){
					return "login_ok";
				}else{
					/**other login**/					
						XMPPConnection afterLoginXmppConnection = null;
						
						if(request != null){
							afterLoginXmppConnection = xmppManager.getConnection((LoginRq) request, "startLogin");
							
						}else{
							afterLoginXmppConnection = xmppManager.getConnection(null, "loginAnonymously");
						}
						
						if(afterLoginXmppConnection != null && afterLoginXmppConnection.isConnected() && afterLoginXmppConnection.isAuthenticated()){
							/**DO THE OTHERS**/
							ChatMessageService.getInstance().startChatMessageService(xmppManager.getConnection(null, "otherLogin"),context);
							XmppInitUtil.getInstance().configure(ProviderManager.getInstance());
							XmppInitUtil.getInstance().initFeatures(afterLoginXmppConnection);
							return "login_ok";
						}
				}
			}else{
				/**other login**/					
				XMPPConnection afterLoginXmppConnection = null;
				
				// Reached when a previous connection exists but is disconnected or
				// unauthenticated; the same login-and-setup steps as the first branch run again.
				if(request != null){
					afterLoginXmppConnection = xmppManager.getConnection((LoginRq) request, "startLogin");
					
				}else{
					afterLoginXmppConnection = xmppManager.getConnection(null, "loginAnonymously");
				}
				
				if(afterLoginXmppConnection != null && afterLoginXmppConnection.isConnected() && afterLoginXmppConnection.isAuthenticated()){
					/**DO THE OTHERS**/
					ChatMessageService.getInstance().startChatMessageService(xmppManager.getConnection(null, "otherLogin"),context);
					XmppInitUtil.getInstance().configure(ProviderManager.getInstance());
					XmppInitUtil.getInstance().initFeatures(afterLoginXmppConnection);
					return "login_ok";
				}
			}
		}
		
		// Reached whenever the connection just made is null, disconnected or unauthenticated.
		return "login_fail";
	}

	/***
	 * 
	 * @Title: sendPacketResults
	 * @param context
	 * @param request
	 * @return ArrayList<LoginRs>
	 */
	public ArrayList<LoginRs> sendPacketResults(Context context,BaseRequest request) throws XMPPException, InterruptedException, SecurityException, IllegalArgumentException, XmlPullParserException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, IOException
	{
		return null;
	}
	

}
