/*
 * Handles app-level broadcasts for exiting the program, recording a friend message's sender,
 * network changes, and rejoining the chat room after a reconnection. On a connectivity change
 * while ChatroomActivity is not the current page, it compares the active network's type name with
 * the static lastActiveNetworkName. It re-logs the chat connection only when the type has changed
 * after the first observation and the new network is connected.
 */
package com.telletro.showvideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.function.logic.AgChatRoomListenerLogic;
import com.telletro.showvideo.util.SaveFriendInfoUtil;
import com.telletro.showvideo.util.ShowCurrentUtil;
import com.telletro.showvideo.xmpp.service.ChatMessageService;

import org.jivesoftware.smack.XMPPException;

public class StartupReceiver extends BroadcastReceiver {
	
	private Context mContext = null; 
	/**
	 * This is static so the last seen network survives across broadcasts, even when each delivery
	 * uses a new receiver instance.
	 */
	private static String lastActiveNetworkName = "default"; 
		@Override
		public void onReceive(Context context, Intent intent) {
			mContext = context;
			if ("EXITPROGRAM".equals(intent.getAction())) {
				MyApplicationProxy.getInstance().exit(false);
			}else if ("FRIENDMESSAGE".equals(intent.getAction())) {
				String fromId = intent.getStringExtra("fromId");
				if (!TextUtils.isEmpty(fromId)) {
					// 记录
					SaveFriendInfoUtil.getInstance(context).saveFriendInfo(fromId);
				}
			}else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
				if ( !ShowCurrentUtil.getInstance().isCurrentPage("com.telletro.showvideo.activity.ChatroomActivity",
						context) ) {
					ConnectivityManager connMgr = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					// 获取网络连接管理的对象
					if(null==connMgr){
						lastActiveNetworkName = "no_network";
						return;
					}
					NetworkInfo info = connMgr.getActiveNetworkInfo();
					if (null != info) {
						String type = info.getTypeName();
						boolean isConnected = info.isConnected();
						// Example: from "default", WIFI is only stored; then a connected MOBILE
						// differs and triggers a reconnect. After "no_network", a connected WIFI
						// also differs and reconnects.
						if ( !type .equals(lastActiveNetworkName) && !"default".equals(lastActiveNetworkName) ) {
							lastActiveNetworkName = type;
							if (isConnected) {
								reConnetionChat();
							}
						}else{
							lastActiveNetworkName = type;
						}
					}else{
						lastActiveNetworkName = "no_network";
					}
				}
			}else if ("RECONECTIONSUCCESS".equals(intent.getAction())) {
					AgChatRoomListenerLogic chatRoomListenerLogic = AgChatRoomListenerLogic.getInstant();
					if (chatRoomListenerLogic != null) {
						chatRoomListenerLogic.reJoinChatRoom();
					}
			}
		}
		
		private void reConnetionChat(){
			// The relogin is skipped while ChatMessageService.isRunReLoginConnection is set, so an
			// attempt already in progress is not restarted. The old connection is stopped before
			// logging in again.
			if (mContext != null && !ChatMessageService.isRunReLoginConnection) {
				ChatMessageService.getInstance().stopConnection();
				try {
					ChatMessageService.getInstance().reLoginConnection(mContext);
				} catch (XMPPException e) {
					e.printStackTrace();
				}
			}
		}
}
