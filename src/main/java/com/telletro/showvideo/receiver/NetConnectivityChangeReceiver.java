/*
 * Relays network, phone-state, screen-on and chatroom broadcasts to an
 * UyiLiveInterface.INetConnectivityChangeReceiver callback. The constructor builds the
 * IntentFilter that callers obtain from getFilter to register this receiver. onReceive then
 * dispatches on the action string. isNetConnection records whether the last connectivity broadcast
 * found an active network, so changeNetSuccess fires only on a change from no network to
 * connected.
 */
package com.telletro.showvideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;

public class NetConnectivityChangeReceiver extends BroadcastReceiver {
		private UyiLiveInterface.INetConnectivityChangeReceiver mCallBack;
		private boolean isNetConnection = true;
		private String lastActiveNetworkName = "networkName";
		private IntentFilter filter=null;
		
		public NetConnectivityChangeReceiver(UyiLiveInterface.INetConnectivityChangeReceiver callBack){
			this.mCallBack = callBack;
			filter = new IntentFilter();
			// The filter is fully populated here, so getFilter always returns it complete.
			registerNetChange();
		}
		
		private void registerNetChange() {
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
			filter.addAction("android.intent.action.PHONE_STATE");// 电话呼叫时候也会自动激活广播
			filter.addAction("android.intent.action.SCREEN_ON");
			filter.addAction("RECONECTIONSUCCESS");
			filter.addAction("BROADCASTCHATROOM");
			filter.addAction("chatroom_message_notice");
			filter.addAction("chatroom_dialog");
			filter.addAction("sendexitroom_presence");
			filter.addAction("keep_connect_openfire");
			filter.addAction("msg_chatroomactivity_finish");
			
			// The highest priority places this receiver first among receivers of ordered
			// broadcasts.
			filter.setPriority(Integer.MAX_VALUE);
			
			// Priority applies to the whole filter, so adding this action after setPriority still
			// includes it.
			filter.addAction("chatroom_by_type");
		}

	@Override
	public void onReceive(Context context, Intent intent) {
			// Example: the flag starts true, so a connected network does nothing; no active
			// network sets it false; the next connected network sets it true and calls
			// changeNetSuccess once.
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
                ConnectivityManager connMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if(null==connMgr){
                	return;
                }
                NetworkInfo info = connMgr.getActiveNetworkInfo();
                // 网络
                if (null != info) {
                	// An active network that is not yet connected leaves the flag unchanged, so
                	// the success callback waits for a real connection.
                	if (!isNetConnection&&info.isConnected()) {
                		isNetConnection = info.isConnected();
                		mCallBack.changeNetSuccess();
					}
                }else {
                	isNetConnection = false;
                }
        }else if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
            mCallBack.actionScreenNO();
		}else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) { // 监听去电
        } else if ("android.intent.action.PHONE_STATE".equals(intent.getAction())) { // 监听来电
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            mCallBack.phoneState(telephonyManager);
        }else if ("RECONECTIONSUCCESS".equals(intent.getAction())) {
        }else if ("keep_connect_openfire".equals(intent.getAction())) {
        	mCallBack.systemShutOpenfire();
		}
       // This second chain covers different action strings from the first, so at most one branch
       // runs across both chains.
       if ("BROADCASTCHATROOM".equals(intent.getAction())) {
    	   
    	   
		}else if ("chatroom_message_notice".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String chatroom_type = bundle.getString("chatroom_type");
				String body = bundle.getString("body");
				String getTo ="";
				if (bundle.containsKey("getTo")) {
					getTo = bundle.getString("getTo");
				}
				// chatroom_type takes precedence over getTo; if both are empty, no callback is
				// made.
				if (!TextUtils.isEmpty(chatroom_type)) {
					mCallBack.chatRoomMessageNotice(chatroom_type,body);
				}else if (!TextUtils.isEmpty(getTo)) {
					mCallBack.chatRoomMessageNotice(getTo,body);
				}
			}
		}else if ("chatroom_by_type".equals(intent.getAction())) {
			String topropmpt = intent.getExtras().getString("body");
			if(!TextUtils.isEmpty(topropmpt)){ 
				// The body extra is passed through CommonData.getUidFromBase64 and the result is
				// then parsed by Gson as a FunctionItem.
				topropmpt = CommonData.getUidFromBase64(topropmpt);
				Gson gson = new Gson();
				FunctionItem basicItem = gson.fromJson(topropmpt,FunctionItem.class);
				mCallBack.dotTodotTaskType(basicItem);
			}
		}else if ("sendexitroom_presence".equals(intent.getAction())) {
			mCallBack.snedExitRoomPresence(intent);
		}else if ("chatroom_dialog".equals(intent.getAction())) {
			String body = intent.getExtras().getString("body");
			if (!TextUtils.isEmpty(body)) {
				// A limit of -1 keeps trailing empty parts; for example, "a@useridb@userid" yields
				// ["a", "b", ""].
				String[] bodys = body.split("@userid",-1);
				mCallBack.chatRoomDialog(bodys);
			}
		}else if("msg_chatroomactivity_finish".equals(intent.getAction())){
			
			// This is the only branch that checks the callback for null before calling it.
			if (mCallBack != null) {
				mCallBack.onFinishActivity();
				}
			
		}
	}

	public IntentFilter getFilter() {
		return filter;
	}

	/**
	 * Stays true until a connectivity broadcast finds no active network.
	 */
	public boolean getIsNetConnection() {
		return isNetConnection;
	}
}
