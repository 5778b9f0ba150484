package com.telletro.showvideo.xmpp.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.telletro.showvideo.xmpp.service.ChatMessageService;
import com.telletro.showvideo.http.util.KOStringUtil;

import org.jivesoftware.smack.XMPPException;

/**
 * XMPP Service asynchronous operation.
 * 
 */
public class XmppService extends Service {

	/**
	 * Intent action to connect to the XMPP server.
	 */
	public static final String ACTION_CONNECT = "com.telletro.showvideo.xmpp.core.action.CONNECT";

	public static final String ACTION_NETWORK_STATUS_CHANGED = "com.telletro.showvideo.NETWORK_STATUS_CHANGED";
	public static final String ACTION_BROADCAST_STATUS = "com.telletro.showvideo.BROADCAST_STATUS";

	/**
	 * XMPP Service worker thread name.
	 */
	public static final String SERVICE_THREAD_NAME = "XmppService.Service";
	private static final String TAG = "XmppService";

	/**
	 * Static flag read by NetworkConnectivityReceiver. It is true from onCreate until onDestroy.
	 */
	public static boolean IsRunning = false;// service is running or not

	private final IBinder mBinder = new LocalBinder();

	// Fields for the HandlerThread and ServiceHandler.
	private static volatile Looper sServiceLooper;
	/**
	 * Static so sendToServiceHandler works without an instance. It stays null until onCreate runs.
	 */
	private static volatile ServiceHandler sServiceHandler;

	// not for external use.
	private long mHandlerThreadId;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// Seeds the network name so the first connectivity broadcast for the current network is
		// not treated as a change.
		NetworkConnectivityReceiver.setLastActiveNetworkName(this);

		HandlerThread thread = new HandlerThread(SERVICE_THREAD_NAME);
		thread.start();
		mHandlerThreadId = thread.getId();
		sServiceLooper = thread.getLooper();
		sServiceHandler = new ServiceHandler(sServiceLooper);
		IsRunning = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		/* 空intent属于重启服务，sdk版本小于9时重新发送连接intent */
		if (intent == null) {
			// A null intent means the system restarted the sticky service. Below API 9 a connect
			// request is sent explicitly.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
				startService(new Intent(ACTION_CONNECT));
			return START_STICKY;
		}
		if (intent != null && KOStringUtil.getInstance().isNull(intent.getAction()))
			return START_STICKY;

		// Status broadcasts are not queued. Everything else is handled one at a time, in order, on
		// the worker thread.
		if (!intent.getAction().equals(ACTION_BROADCAST_STATUS))
			sendToServiceHandler(startId, intent);
		return START_STICKY;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		IsRunning = false;
	}

	/**
	 * Handle the Intent on the HandlerThread.
	 * 
	 * @param intent
	 *            The Intent to handle
	 * @param startId
	 *            the startId
	 */
	protected void onHandleIntent(Intent intent, final int startId) {
		if (intent.getAction().equals(ACTION_NETWORK_STATUS_CHANGED)) {
			/** 网络状态改变 ACTION */
			boolean networkChanged = intent.getBooleanExtra("networkChanged", false);
			// Defaults: networkChanged is false, the two connection flags are true.
			boolean connectedOrConnecting = intent.getBooleanExtra("connectedOrConnecting", true);
			boolean connected = intent.getBooleanExtra("connected", true);

			// Reconnects only when the network type changed and is now connected; losing the
			// network does nothing here. This runs on the worker thread, so the blocking login
			// stays off the main thread.
			if (networkChanged && connected) {
				ChatMessageService.getInstance().stopConnection();
				try {
					ChatMessageService.getInstance().reLoginConnection(getApplicationContext());
				} catch (XMPPException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// Handler that receives messages from the thread
	private final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// arg1 carries the startId and obj carries the intent, as set in sendToServiceHandler.
			onHandleIntent((Intent) msg.obj, msg.arg1);
		}
	}

	/**
	 * Post the Intent to the HandlerThread.
	 * 
	 * @param startId
	 *            the startId
	 * @param intent
	 *            Intent to handle.
	 * @return true if success, false otherwise
	 */
	public static boolean sendToServiceHandler(int startId, Intent intent) {
		boolean success = true;

		// Returns false and drops the intent if the service has not been created yet.
		if (sServiceHandler != null) {
			Message msg = sServiceHandler.obtainMessage();
			msg.arg1 = startId;
			msg.obj = intent;
			sServiceHandler.sendMessage(msg);
		} else {
			success = false;
		}

		return success;
	}

	/**
	 * For clients to use. Not exposing the service object directly to clients.
	 * Use LocalBinder#getService()
	 */
	public class LocalBinder extends Binder {
		/**
		 * Access outer service.
		 * 
		 * @return the containing service object
		 */
		public XmppService getService() {
			return XmppService.this;
		}
	}
}
