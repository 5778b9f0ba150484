/*
 * Turns connectivity broadcasts into network-change requests for XmppService. It remembers the
 * type name of the last active network in a static field, seeded by setLastActiveNetworkName when
 * the service is created. It starts the service with ACTION_NETWORK_STATUS_CHANGED only when the
 * active network's type differs from that name, so the service can drop and redo its login.
 */
package com.telletro.showvideo.xmpp.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network connectivity BroadcastReceiver.
 * 
 */
public class NetworkConnectivityReceiver extends BroadcastReceiver {
	private final static String TAG = "NetworkConnectivityReceiver";

	/**
	 * Static so the value survives between broadcasts, each of which may be handled by a new
	 * receiver object; it stays null until seeded or first changed.
	 */
	private static String lastActiveNetworkName;

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return;
		// With no active network nothing is sent and the remembered name is kept, so going from
		// WIFI to none and back to WIFI triggers no request.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null) {
			// Returning here also leaves the remembered name untouched.
			if (!XmppService.IsRunning)
				return;
			String name = netInfo.getTypeName();
			boolean isConnectedOrConnecting = netInfo
					.isConnectedOrConnecting();
			boolean isConnected = netInfo.isConnected();
			// 网络环境不同时才连接
			if (!name.equals(lastActiveNetworkName)) {
				lastActiveNetworkName = name;

				// The explicit class makes the intent target XmppService directly, whose
				// onHandleIntent reconnects only when both networkChanged and connected are true.
				intent = new Intent(
						XmppService.ACTION_NETWORK_STATUS_CHANGED).setClass(context, XmppService.class);
				intent.putExtra("networkChanged", true);
				intent.putExtra("connectedOrConnecting",
						isConnectedOrConnecting);
				intent.putExtra("connected", isConnected);
				context.startService(intent);
			}
		}
	}

	/**
	 * 获取当前的网络环境名称
	 * 
	 * @param ctx
	 */
	public static void setLastActiveNetworkName(Context ctx) {
		NetworkInfo netInfo = ((ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// If no network is active, the previous name is kept.
		if (netInfo != null)
			lastActiveNetworkName = netInfo.getTypeName();
	}
}
