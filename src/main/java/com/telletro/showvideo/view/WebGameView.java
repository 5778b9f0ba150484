/*
 * Shows a square WebView that hosts an HTML game inside a chat room and bridges the game's
 * JavaScript to native code in both directions. Every native-to-game call is queued as a numbered
 * message on a main-thread Handler. Calls that need the page ready (cases 1, 3 and 8) are
 * re-posted every second until a readiness flag is set. The game calls back through the inner
 * WebGameJSInvoke object, registered as "GameJSExportInterface", to hide the loading cover, update
 * stored points, close the room and more. requestIsEnterGameroom sends an HTTP request whose reply
 * arrives as message 10109 on the same Handler. getWebGameView must run before the loading-cover
 * messages, which read mRootView.
 */
package com.telletro.showvideo.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.callback.UyiIsEnterGameroomCallBack;
import com.telletro.showvideo.chatroom.ChatroomAlertDialogUtil;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.EnterGameChatroomEntity;
import com.telletro.showvideo.http.entity.EnterGameChatroomRq;
import com.telletro.showvideo.http.entity.EnterGameChatroomRs;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏房间WEBVIEW处理类
 */
public class WebGameView implements View.OnClickListener {
	
	/**
	 * Used as both width and height, so the WebView, loading image and overlay are all square and
	 * as wide as the screen.
	 */
	private int mScreenWidth = 0;
	
	private View mRootView;
	private WebView game_webview;

	private MyDialog mMyDialog;
	//用于进入游戏房间的接口回调
	private UyiIsEnterGameroomCallBack mCallBack;
	private ImageView loading_imageview;
	/**
	 * Becomes true once postBaseInfo has been sent to the fully loaded game page; message 1 waits
	 * on it, and a user switch or destroy clears it.
	 */
	private boolean isInitData = false;
	
	private UyiChatroomGameViewPopLogic.WebGameViewListener mListener;

	// 顶部导航左侧按钮
	private Button leftBtn;
	// 顶部导航右侧按钮
	private Button rightBtn;
	//顶部关闭公屏按钮
	private Button closeMucBtn;
	/**
	 * Becomes true once the loading cover is hidden, either by the game's invokeClearLoading or
	 * directly for some room types; messages 3, 5, 6, 8, 9 and 10001 check it.
	 */
	private boolean isInvokeClearLoading = false;
	private Activity mActivity;

	// 直播间的参数
	private FunctionItem mFunctionItem;
	private LoginEntity mLoginEntity;
	private LoginService mLoginService;

	// 拉布局管理者
	private LayoutInflater mLayoutInflater;
	
	/**
	 * Sent as "isconnection" in the postBaseInfo payload; message 5 sets it to "1" before
	 * reloading the game for a switched user.
	 */
	private String isconnection = "0";

	//图片下载
	protected ImageLoader mImageLoader;
	protected DisplayImageOptions mOptions;
	
	//余额不足提示弹窗
	private ChatroomAlertDialogUtil mChatroomAlertDialogUtil;
	/**
	 * Runs on the main looper, so WebView calls from JavaScript-interface threads, timers and the
	 * HTTP reply all reach the view on the UI thread.
	 */
	private Handler mHandler;

	// 上下文环境
	public WebGameView(Activity activity, FunctionItem mFunctionItem,LoginEntity loginEntity) {
		mImageLoader = ImageLoader.getInstance();
		mOptions = new DisplayImageOptions.Builder().cacheInMemory().
				cacheOnDisc().
				bitmapConfig(Bitmap.Config.RGB_565).build();
		mActivity = activity;
		this.mFunctionItem = mFunctionItem;
		mLoginEntity = loginEntity;
		mMyDialog = MyDialog.getInstance();
		mLoginService = new LoginService();
		mLayoutInflater = LayoutInflater.from(mActivity);
		mScreenWidth = PhoneInformationUtil.getInstance(mActivity).getScreenW();
		// Falls back to "-1" as the user id when no room item was given.
		mChatroomAlertDialogUtil = new ChatroomAlertDialogUtil(mActivity,mFunctionItem!=null?mFunctionItem.userid:"-1");
		//接受主线程消息
		mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
					// Returning false at the end lets the Handler also run its own handleMessage,
					// which does nothing by default.
					switch (msg.what) {
					case 1:
						//通知游戏房间是否满员
						if(game_webview!=null){
							if(isInitData){
								// The answer "1" (full) or "0" from isManchu is put into a
								// single-quoted JavaScript argument.
								SensorsDataAutoTrackHelper.loadUrl(game_webview, "javascript:isManchu('" + (String)msg.obj + "')");
							}else{
								//不断发送，等待加载的完成
								handlerMessage(1, (String)msg.obj, 1000);
							}
						}else{
							//不断发送，等待加载的完成
							handlerMessage(1, (String)msg.obj, 1000);
						}
						break;
					case 3:
						if(game_webview!=null){
							if(isInvokeClearLoading){
								SensorsDataAutoTrackHelper.loadUrl(game_webview, "javascript:isStealthStatus('" + (String)msg.obj + "')");
							}else{
								// Stealth status waits for the loading cover to be cleared, not
								// for postBaseInfo.
								handlerMessage(3, (String)msg.obj, 1000);
							}
						}else{
							handlerMessage(3, (String)msg.obj, 1000);
						}
						break;
					case 2:
						// Relies on getWebGameView having inflated mRootView.
						mRootView.findViewById(R.id.loading_imageview)
								.setVisibility(View.GONE);
						((LinearLayout)mRootView.findViewById(R.id.loading_layout)).setVisibility(View.GONE);
						break;
					case 5:
						//切换用户后重新加载游戏
						if(game_webview!=null && isInvokeClearLoading){
							isInvokeClearLoading = false;
							isInitData = false;
							isconnection = "1";
							loadWebViewInfo(mLoginEntity, game_webview);
						}
						break;
					case 6:
						if(game_webview!=null && isInvokeClearLoading){
							SensorsDataAutoTrackHelper.loadUrl(game_webview, "javascript:gameUseHelp()");
						}
						break;
					case 7:
						if (game_webview != null) {
							// Sends a synthetic down and then up event at the WebView's top-left
							// corner, with the up event stamped one second later.
							final long downTime = SystemClock.uptimeMillis();
							MotionEvent downEvent = MotionEvent.obtain(downTime, downTime,
									MotionEvent.ACTION_DOWN, 0, 0, 0);
							MotionEvent upEvent = MotionEvent.obtain(downTime + 1000,
									downTime + 1000, MotionEvent.ACTION_UP, 0, 0, 0);
							game_webview.onTouchEvent(downEvent);
							game_webview.onTouchEvent(upEvent);
							// MotionEvent.obtain takes events from a pool, so they are handed back
							// once delivered.
							downEvent.recycle();
							upEvent.recycle();
						}
						break;
					case 8:
						if (game_webview != null) {
							if (isInvokeClearLoading) {
								SensorsDataAutoTrackHelper.loadUrl(game_webview,
										"javascript:sendMyIntegral('" + (String) msg.obj + "')");
							} else {
								handlerMessage(
										8,
										(String) msg.obj, 1000);
							}
						} else {
							handlerMessage(8,
									(String) msg.obj, 1000);
						}
						break;
					case 9:
						if(game_webview!=null && isInvokeClearLoading){
							SensorsDataAutoTrackHelper.loadUrl(game_webview, "javascript:handlerMusic('" + (String)msg.obj + "')");
						}
						break;
					case 10001:
						if(game_webview!=null && isInvokeClearLoading){
							// Message 10001 comes from the music button and sends 1 while isMucOn
							// is true, otherwise 0.
							if(isMucOn){
								SensorsDataAutoTrackHelper.loadUrl(game_webview, "javascript:isMusicOn(1)");
							}else{
								SensorsDataAutoTrackHelper.loadUrl(game_webview, "javascript:isMusicOn(0)");
							}
						}
						break;
					case 10:
						// Message 10 runs the game's close request on the UI thread through the
						// navigation listener; with no listener it does nothing.
						if(mListener!=null){
							mListener.leftBtnCallback();
						}
						break;
					case 10109:
						// The HTTP layer fills the bundle with "isNetWork" and, on success, a
						// parcelable "result".
						boolean isNetWork = msg.getData().getBoolean("isNetWork");
						if(isNetWork){
							EnterGameChatroomRs mEnterChatRoomRs = msg.getData().getParcelable("result");
							if (mEnterChatRoomRs != null && "1".equals(mEnterChatRoomRs.result)) {
								// 服务器请求成功
								EnterGameChatroomEntity enterGameChatroomEntity = mEnterChatRoomRs.key;
								if(enterGameChatroomEntity!=null){
									//用户进入游戏房间是否被踢房间
									if(Integer.parseInt(enterGameChatroomEntity.kicktime)>0){
										// kicktime is in seconds and shown in whole minutes; for
										// example, 300 becomes 5 and 90 becomes 1.
										String mKickProhibitMsg = String.format(mActivity.getString(R.string.chatroom_res_kickchatroom_time),Integer.parseInt(enterGameChatroomEntity.kicktime)/60);
										mCallBack.isEnterCallback(true, mKickProhibitMsg,enterGameChatroomEntity);
									}else{
										mCallBack.isEnterCallback(false,"1",enterGameChatroomEntity);
									}
								        
								  //用户进入游戏房间是否被禁言
									if(Integer.parseInt(enterGameChatroomEntity.banchattime)>0){
										// The remaining mute time is kept in shared preferences so
										// that other code can read it.
										SharePreferenceSave.getInstance(mActivity).saveOnlyParameters(ConstantUtil.BANCHATTIME,enterGameChatroomEntity.banchattime);
										// Every 2 seconds, starting after 2 seconds, the stored
										// value drops by 2: 10 goes to 8, 6, 4, 2, 0 and then
										// stays put. An odd value such as 3 ends at -1.
										mTimer = new Timer();
										mTimer.schedule(new TimerTask() {
											@Override
											public void run() {
												String banchattime = SharePreferenceSave.getInstance(mActivity).getParameterSharePreference(ConstantUtil.BANCHATTIME);
												if(!TextUtils.isEmpty(banchattime)&&!"null".equals(banchattime)){
													int mBanchattime = Integer.parseInt(banchattime);
													if(mBanchattime>0){
														mBanchattime = mBanchattime-2;
														SharePreferenceSave.getInstance(mActivity).saveOnlyParameters(ConstantUtil.BANCHATTIME,String.valueOf(mBanchattime));
													}
												}
											}
										}, 2000, 2000);
									}
								}else{
									mCallBack.isEnterCallback(false,"2",null);
								}
							} else if(mEnterChatRoomRs!= null && "0".equals(mEnterChatRoomRs.result)){
								//服务器返回错误信息
								mMyDialog.getToast(mActivity, mEnterChatRoomRs.msg);
								mCallBack.isEnterCallback(false,"2",null);
							} else {
								//服务器参数为空的时候自动重连
								if(mFunctionItem!=null){
									// A reply that is neither "1" nor "0", or that is missing,
									// repeats the whole request with the same callback.
									requestIsEnterGameroom(mLoginEntity,mCallBack);
								}
							}
						}else{
							//网络不可用，请求失败，默认用户游戏房间
							mCallBack.isEnterCallback(false,"2",null);
							// With no network, entry is reported as refused with code "2" and any
							// progress dialog is closed.
							mMyDialog.closeProgressDialog("CLOSE_DIALOG");
						}
						break;
					default:
						break;
					}
				return false;
				}
			});
	}
	
	
	//获取游戏房间WEBVIEW的内容
	public View getWebGameView() {
		
		// Inflated with no parent; the caller attaches the returned view.
		mRootView = mLayoutInflater.inflate(R.layout.gameroom_webview_top, null);
		game_webview = (WebView) mRootView.findViewById(R.id.game_webview);
		game_webview.setLayoutParams(new RelativeLayout.LayoutParams(mScreenWidth,mScreenWidth));
		// Room type "22" shows the back and help buttons and keeps the loading cover until the
		// game calls invokeClearLoading.
		if("22".equals(mFunctionItem.type)){
			leftBtn = (Button) mRootView.findViewById(R.id.leftBtn);
			leftBtn.setBackgroundResource(R.drawable.gametop_btn_back);
			leftBtn.setOnClickListener(this);
			leftBtn.setVisibility(View.VISIBLE);
			// 设置右侧按钮
			rightBtn = (Button) mRootView.findViewById(R.id.rightBtn);
			rightBtn.setBackgroundResource(R.drawable.game_usehelp);
			rightBtn.setOnClickListener(this);
			rightBtn.setVisibility(View.VISIBLE);
		
		}
		closeMucBtn = (Button) mRootView.findViewById(R.id.closeMucBtn);
		closeMucBtn.setBackgroundResource(R.drawable.game_muc_on);
		closeMucBtn.setOnClickListener(this);
		//隐藏公屏按钮
		closeMucBtn.setVisibility(View.GONE);
		initSuspended();
		//游戏加载
		loadWebViewInfo(mLoginEntity,game_webview);
		//非22类型的游戏不需要等待游戏内容加载完毕，直接执行隐藏加载的动画
		if(!"22".equals(mFunctionItem.type)){
			// For other types the cover is dropped right away. post defers this until after the
			// current main-thread work, so it runs after this method has returned.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					isInvokeClearLoading = true;
					handlerMessage(2, null, 0);
					// 模拟一次触摸事件
					handlerMessage(7, null, 50);
					if(mListener!=null){
						handlerMessage(9,"2", 0);
					}
				}
			});
		}
		//gc10005房间同样直接隐藏加载的动画
		if("gc10005".equals(mFunctionItem.roomid)){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					isInvokeClearLoading = true;
					handlerMessage(2, null, 0);
					// 模拟一次触摸事件
					handlerMessage(7, null, 50);
					if(mListener!=null){
						handlerMessage(9,"2", 0);
					}
				}
			});
		}
		return mRootView;
	}
	
	public void initSuspended(){
		// The loading image and the overlay take the same square size as the WebView, so they
		// cover it exactly.
		loading_imageview = (ImageView)mRootView.findViewById(R.id.loading_imageview);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mScreenWidth,mScreenWidth);
		loading_imageview.setLayoutParams(params);
		RelativeLayout suspended_layout =  (RelativeLayout)mRootView.findViewById(R.id.suspended_layout);
		suspended_layout.setLayoutParams(params);
		// Consuming every touch on the cover keeps taps from reaching the game while it loads.
		loading_imageview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Shows the room's image on the cover if a URL is given; otherwise the layout's own
		// content stays.
		if(!TextUtils.isEmpty(mFunctionItem.roomtype_url)){
			mImageLoader.displayImage(mFunctionItem.roomtype_url, loading_imageview, mOptions,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							
						}
						
						@SuppressWarnings("deprecation")
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							// Clears the foreground bitmap and sets the loaded image as the
							// background instead, so it stretches to the square bounds.
							loading_imageview.setImageBitmap(null);
							loading_imageview.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), loadedImage));
						}
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		}
	}

	/**
	 * 描述:
	 *@param what 发送消息号
	 *@param obj 参数
	 *@param delayMillis 延时时间
	 *@return void  
	 *@throws
	 */
	public void handlerMessage(int what,String obj,int delayMillis){
		// Every native step goes through here, so it always runs on the main thread after at least
		// delayMillis.
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		mHandler.sendMessageDelayed(message, delayMillis);
	}
	
	/**
	 * 描述:通知游戏房间是否满员
	 *@return void  
	 *@throws
	 */
	public void isManchu(EnterGameChatroomEntity enterGameChatroomEntity){
		// Any non-numeric count leaves the room reported as not full.
		String count = "0";
		String max_count = "0";
		boolean isManchu = false;
		try {
			count = enterGameChatroomEntity.count;
			max_count = enterGameChatroomEntity.max_count;
			// A room counts as full only when count exceeds max_count: 50 of 50 sends "0" and 51
			// of 50 sends "1".
			if (Integer.parseInt(count) > Integer.parseInt(max_count)) {
				isManchu = true;
			} else {
				isManchu = false;
			}
		} catch (NumberFormatException e) {
			isManchu = false;
		}
		int mCount = isManchu ? 1 : 0;
		handlerMessage(1, mCount+"", 0);
	}
	
	/**
	 * 描述:向游戏发送隐身状态
	 *@param key_isonstealth 隐身状态
	 *@return void  
	 *@throws
	 */
	public void isStealthStatus(String key_isonstealth){
		handlerMessage(3, key_isonstealth, 0);
	}
	
	/**
	 * 描述:停止WEBVIEW，音视频播放
	 *@return void  
	 *@throws
	 */
	public void onDestroy() {
		if(game_webview!=null){
			//向游戏发送销毁事件
			SensorsDataAutoTrackHelper.loadUrl(game_webview, "javascript:didDestroy()");
		}
		isInitData = false;
		isInvokeClearLoading = false;
		if(mTimer!=null){
			mTimer.cancel();
		}
		// Only the retrying messages 1 and 3 are dropped here; other queued messages can still
		// run.
		mHandler.removeMessages(1);
		mHandler.removeMessages(3);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(game_webview!=null){
					game_webview.destroy();
				}
			}
		}, 1000);
	}
	
	/**
	 * 描述:切换用户
	 *@param mLoginEntity
	 *@return void  
	 *@throws
	 */
	public void reloadWebViewInfo(LoginEntity mLoginEntity){
		// Stores the new user and reloads on the UI thread through message 5, which only acts once
		// loading was cleared.
		this.mLoginEntity = mLoginEntity;
		handlerMessage(5, null, 0);
	}
	
	/**
	 * 描述:加载写有JS的HTML页面
	 *@param mLoginEntity
	 *@param game_webview
	 *@return void  
	 *@throws
	 */
	public void loadWebViewInfo(LoginEntity mLoginEntity,WebView game_webview){
		// Also replaces the stored WebView and user, so message 5 can reuse this path for a user
		// switch.
		this.game_webview = game_webview;
		this.mLoginEntity = mLoginEntity;
		WebSettings ws = game_webview.getSettings();
		// 根据配置决定是否使用缓存
		if("0".equals(mFunctionItem.iscache)){
			ws.setCacheMode(WebSettings.LOAD_NO_CACHE); 
		}else{
			ws.setCacheMode(WebSettings.LOAD_DEFAULT);
			ws.setAppCacheEnabled(true);
		}
		// 使能支持JS
		ws.setJavaScriptEnabled(true);
		// 是否支持访问本地文件
		ws.setAllowFileAccess(true);
		//设置背景色透明
		game_webview.setBackgroundColor(Color.argb(0, 0, 0, 0));
		game_webview.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				try {
					// The base info is sent once per load, and only when the finished page is on
					// the game's own host, so off-site pages never receive the payload.
					if(newProgress == 100 && !isInitData && isGamePageUrl(view.getUrl())){
						isInitData = true;
						// The payload is Base64 text with no line breaks, and that alphabet has no
						// quote characters, so it fits in the single-quoted argument.
						SensorsDataAutoTrackHelper.loadUrl(WebGameView.this.game_webview, "javascript:postBaseInfo('" + enterRoomParams() + "')");
					}
				} catch (UnsupportedEncodingException e) {
					mMyDialog.getToast(mActivity,mActivity.getString(R.string.error_res_exception));
				} catch (JSONException e) {
					mMyDialog.getToast(mActivity,mActivity.getString(R.string.error_res_exception));
				}
			}
		});
		// The JavaScript bridge, WebViewClient and long-click handler are set only when a game URL
		// exists, because they sit inside this block.
		if(mFunctionItem!=null&&!TextUtils.isEmpty(mFunctionItem.url)){
			SensorsDataAutoTrackHelper.loadUrl(game_webview, mFunctionItem.url);
		game_webview.addJavascriptInterface(new WebGameJSInvoke(mActivity), "GameJSExportInterface");
		game_webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		game_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links to another host open in an outside app chosen by Intent.ACTION_VIEW. If no
				// app can handle them, they are dropped without notice.
				if (!isGamePageUrl(url)) {
					try {
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
					}
					return true;
				}
				SensorsDataAutoTrackHelper.loadUrl(view, url);
				return true;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}
			});
		game_webview.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View v) {
				// Consumes long presses so the WebView shows no selection or context menu.
				return true; 
				}
			});
		}
	}
	
	//描述:判断页面地址是否与游戏配置地址属于同一站点
	private boolean isGamePageUrl(String url) {
		// Returns false when there is no game URL or page URL, so those pages neither get base
		// info nor load inside the WebView.
		if (mFunctionItem == null || TextUtils.isEmpty(mFunctionItem.url) || TextUtils.isEmpty(url)) {
			return false;
		}
		Uri gameUri = Uri.parse(mFunctionItem.url);
		Uri pageUri = Uri.parse(url);
		String gameHost = gameUri.getHost();
		String pageHost = pageUri.getHost();
		if (gameHost == null || pageHost == null) {
			// When either URI has no host, they match only if both lack a host and share a scheme,
			// compared without regard to case.
			return gameHost == null && pageHost == null
					&& gameUri.getScheme() != null
					&& gameUri.getScheme().equalsIgnoreCase(pageUri.getScheme());
		}
		// Ports and paths are ignored; a page on the same host in any letter case counts as the
		// game site.
		return gameHost.equalsIgnoreCase(pageHost);
	}
	
	//描述:进入游戏房间参数
	private String enterRoomParams() throws UnsupportedEncodingException,JSONException {
		// Returns an empty string when there is no room item, which the game then receives as its
		// base info.
		if(mFunctionItem!=null)
		{
		JSONObject json = new JSONObject();
		json.put("roomid", mFunctionItem.roomid);
		if(mLoginEntity!=null){
			json.put("userid", mLoginEntity.userid);
			json.put("passwd", mLoginEntity.password);
			json.put("myIntegral", mLoginEntity.myIntegral);
			json.put("myIntegralDou", mLoginEntity.myIntegralDou);
			json.put("richeslevel", mLoginEntity.richeslevel);
			json.put("talentlevel", mLoginEntity.talentlevel);
			json.put("experiencelevel", mLoginEntity.experiencelevel);
			json.put("headiconurl", mLoginEntity.headiconurl);
			json.put("isonstealth", mLoginEntity.isonstealth);
			// The "key" field comes from a native routine fed the user id, app version, channel,
			// "1" and "10010"; anonymous users use "-1".
			json.put("key", VideoJNIUtil.requestUYITVMethod(mLoginEntity.userid, UpdataVersionLogic.mCurrentVersion, LocalInformation.getChannelId(mActivity), "1", "10010"));
		}else{
			// Anonymous users get "-1" for every field and are treated as stealthed ("1").
			json.put("userid", "-1");
			json.put("passwd", "-1");
			json.put("myIntegral", "-1");
			json.put("myIntegralDou", "-1");
			json.put("richeslevel", "-1");
			json.put("talentlevel", "-1");
			json.put("experiencelevel", "-1");
			json.put("headiconurl", "-1");
			json.put("isonstealth", "1");
			json.put("key", VideoJNIUtil.requestUYITVMethod("-1", UpdataVersionLogic.mCurrentVersion, LocalInformation.getChannelId(mActivity), "1", "10010"));
		}
		json.put("deviceid", LocalInformation.getUdid(mActivity));
		json.put("channelID", LocalInformation.getChannelId(mActivity));
		json.put("version", UpdataVersionLogic.mCurrentVersion);
		json.put("platform", "1");
		json.put("isconnection", isconnection);
		//进入房间类型：设置了导航回调为1，否则为0
		if(mListener!=null){
			json.put("entertype","1");
		}else{
			json.put("entertype","0");
		}
		String sversion = SharePreferenceSave.getInstance(mActivity).getParameterSharePreference("savegameversion");
		// Sends the game version the game last stored through saveSourceVersion, or "0" if none is
		// stored.
		if(!KOStringUtil.getInstance().isNull(sversion)){
			json.put("sversion", sversion);
		}else{
			json.put("sversion", "0");
		}
		String jsonStr = json.toString();
		byte[]data = jsonStr.getBytes();
		// NO_WRAP keeps the Base64 on one line, because a line break would end the JavaScript
		// string literal.
		return Base64.encodeToString(data, Base64.NO_WRAP);
		}
		return "";
	}
	
	/**
	 * 描述:请求用户是否能进入游戏房间
	 *@param mLoginEntity
	 *@param callBack
	 *@return void  
	 *@throws
	 */
	public void requestIsEnterGameroom(LoginEntity mLoginEntity, UyiIsEnterGameroomCallBack callBack){
		// The callback and user are kept so the 10109 reply, and its automatic retry, can reuse
		// them.
		this.mCallBack = callBack;
		this.mLoginEntity = mLoginEntity;
		EnterGameChatroomRq mEnterGameChatroomRq = new EnterGameChatroomRq();
		if(mLoginEntity!=null&&!TextUtils.isEmpty(mLoginEntity.userid)){
			mEnterGameChatroomRq.userid = mLoginEntity.userid;
			mEnterGameChatroomRq.richeslevel = mLoginEntity.richeslevel;
			mEnterGameChatroomRq.role = mLoginEntity.role;
			mEnterGameChatroomRq.isonstealth = mLoginEntity.isonstealth;
		}else{
			mEnterGameChatroomRq.userid = "-1";
			mEnterGameChatroomRq.richeslevel = "-1";
			mEnterGameChatroomRq.role = "-1";
			mEnterGameChatroomRq.isonstealth = "-1";
		}
		// Requires a non-null room item, which this line dereferences.
		mEnterGameChatroomRq.roomid = mFunctionItem.roomid;
		mEnterGameChatroomRq.version = UpdataVersionLogic.mCurrentVersion;
		mEnterGameChatroomRq.channelID = LocalInformation.getChannelId(mActivity);
		mEnterGameChatroomRq.deviceid = LocalInformation.getUdid(mActivity);
		// The reply comes back on mHandler as message 10109.
		new HttpMessage(mHandler, 10109, mEnterGameChatroomRq);
	}
	
	/**
	 * 描述:游戏中交互
	 *@param context
	 *@return void  
	 *@throws
	 */
	public class WebGameJSInvoke{
		Context mContxt;
		public WebGameJSInvoke(Context context) {
			mContxt = context;
		}

		// 对积分不足与余额不足的弹提示处理
		@JavascriptInterface
		public void errorInfo(String msg) {
			if(!TextUtils.isEmpty(msg)){
				// Only a message exactly equal to the low-balance string resource opens the top-up
				// dialog; any other non-empty text is shown as a toast.
				if (msg.equals(mActivity.getString(R.string.userinfo_res_notaccountbalance))) {
					mChatroomAlertDialogUtil
							.notBalanceAlertDialog(
									"2",
									mActivity.getString(R.string.chatroom_res_notaccount),
									mActivity.getString(R.string.chatroom_res_notaccounttip));
				} else {
					mMyDialog.getToast(mContxt, msg);
			   }
			}
		}

		// 游戏主动弹出错误提示，确认后退出
		@JavascriptInterface
		public void errorDialog(final String msg) {
			// The activity closes only when the dialog reports success.
			mMyDialog.getAlertDialog(mActivity,msg, new UyiCommonCallBack()
			{
				@Override
				public void commonCallback(boolean isSuccess, String successDes,
						String failReason) {
					if(isSuccess)
					{
						mActivity.finish();
					}
				}
			});
		}

		// 游戏内退出房间
		@JavascriptInterface
		public void exitGameroom(String msg) {
			if(!TextUtils.isEmpty(msg)){
				mMyDialog.getToast(mContxt, msg);
			}
			mActivity.finish();
		}

		// 游戏内点击关闭
		@JavascriptInterface
		public void closeDialog() {
			//类型4的游戏先弹出确认弹窗
			if("4".equals(mFunctionItem.type)){
				mMyDialog.getAlertDialog(mActivity,mActivity.getString(R.string.util_tips), mActivity.getString(R.string.chatroom_res_closedialog),"",true, new UyiCommonCallBack()
				{
					@Override
					public void commonCallback(boolean isSuccess,
							String successDes,
							String failReason)
					{
						if(isSuccess){
							handlerMessage(10, null, 0);
						}
					}
				});
			}else{
			handlerMessage(10, null, 0);
			}
		}

		// 游戏加载完成，隐藏加载动画
		@JavascriptInterface
		public void invokeClearLoading() {
			// Setting the flag first lets the waiting messages 3 and 8 go through on their next
			// retry.
			isInvokeClearLoading =true;
			handlerMessage(2, null, 0);
			// 模拟一次触摸事件
			handlerMessage(7, null, 50);
			if(mListener!=null){
				// With a navigation listener present, the game is sent handlerMusic('2').
				handlerMessage(9,"2", 0);
			}
		}
		
		// 更新积分
		@JavascriptInterface
		public void updateMyIntegral(String key_myIntegral) {
			// Reloads the stored login from the database, changes only the points field and writes
			// it back, which also replaces the user kept here.
			mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
			mLoginEntity.myIntegral = key_myIntegral;
			mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
		}

		// 更新金币
		@JavascriptInterface
		public void updateMyGold(String key_myGold) {
			mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
			mLoginEntity.myGold = key_myGold;
			mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
		}
		//清除游戏本地缓存
		@JavascriptInterface
		public void clearLocalCache() {
			File file = mActivity.getCacheDir();
			// Passing the current time as the cutoff removes every cache file modified before now,
			// not only old ones.
			clearCacheFolder(file, System.currentTimeMillis());
			// Also deletes the WebView's database files by those names.
			mActivity.deleteDatabase("webview.db");
			mActivity.deleteDatabase("webviewCache.db");
		}
		
		//保存游戏的版本号
		@JavascriptInterface
		public void saveSourceVersion(String sversion) {
			// Read back by enterRoomParams as "sversion" on the next load.
			SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("savegameversion",sversion);
		}
		
		//音乐开关状态(1:关闭 其他:打开)
		@JavascriptInterface
		public void isMusicOn(final String ison) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// "1" means music off and switches the button icon; any other non-empty value
					// means on, and empty input changes nothing.
					if(!TextUtils.isEmpty(ison)){
						if("1".equals(ison)){
							isMucOn = false;
							closeMucBtn.setBackgroundResource(R.drawable.game_muc_off);
						}else{
							isMucOn = true;
							closeMucBtn.setBackgroundResource(R.drawable.game_muc_on);
						}
					}
				}
			});
		}
		
		/**
		 * 描述:游戏调用第三方方法
		 *@param json
		 *@return void  
		 *@throws
		 */
		@JavascriptInterface
		public void invokebytype(String json) {
			// Each call builds a new WebJSNativeInvoke, passing the room's user id or "-1".
			new WebJSNativeInvoke(mActivity,mFunctionItem!=null?mFunctionItem.userid:"-1").invokebytype(json);
		}
		
		/**
		 * 描述:游戏请求确认弹窗（空实现）
		 *@param titile 弹窗标题
		 *@param message 弹窗提示信息
		 *@param cButtonName 确认按钮名称
		 *@return void  
		 *@throws
		 */
		@JavascriptInterface
		public void confimDialogTitleMessageButtonName(String titile,String message,String cButtonName) {
		}
		
		/**
		 * 描述:游戏请求确认弹窗（空实现）
		 *@param result 弹窗参数
		 *@return void  
		 *@throws
		 */
		@JavascriptInterface
		public void confimDialogTitleMessageButtonName(final String[] result) {
		}
	
	}
	
	/**
	 * Walks the tree depth-first, empties subdirectories before checking the directory itself, and
	 * returns how many entries were deleted.
	 */
	private int clearCacheFolder(File dir, long numDays) {
    	int deletedFiles = 0;
    	if (dir!= null && dir.isDirectory()) {
    		try {
    			// If listing fails and returns null, the loop throws, the catch logs it, and the
    			// count gathered so far is returned.
    			File[] children = dir.listFiles();
        		for (File child:children) {
        			if (child.isDirectory()) {
        				deletedFiles += clearCacheFolder(child, numDays);
        			}
        			// numDays is compared directly with lastModified in milliseconds, so it works
        			// as an absolute time cutoff.
        			if (child.lastModified() < numDays) {
        				if (child.delete()) {
        					deletedFiles++;
        				}
        			}
        		}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	return deletedFiles;
    }
	
	/**
	 * 描述:游戏中的导航按钮回调
	 *@param listener
	 *@return void
	 *@throws
	 */
	public void setTopButtonListener(UyiChatroomGameViewPopLogic.WebGameViewListener listener) {
		// Also changes "entertype" in the next postBaseInfo payload, and lets message 10 and the
		// back button hand control to the listener.
		mListener = listener;

	}
	//计时器
	private Timer mTimer;
	
	/**
	 * Same value as the Handler's music-state case, so the music button posts that case.
	 */
	private final int CLOSE_MUC = 10001;
	/**
	 * Flipped by the game's isMusicOn call and read by message 10001 when it reports the state
	 * back.
	 */
	private boolean isMucOn = true;
	
	//点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.leftBtn:
				//导航栏上的返回按钮
				if (mListener != null) {
					// With a listener, back is handed to it; otherwise the keyboard is hidden and
					// the activity closes.
					mListener.leftBtnCallback();
				} else {
					//游戏
					SystemControllerUtil
							.getInstance(mActivity.getApplicationContext())
							.shutdownKeybroad(v);
					mActivity.finish();
				}
				break;
			case R.id.rightBtn:
				// Help is opened through message 6, which is ignored until loading has been
				// cleared.
				handlerMessage(6, null, 0);
				break;
			case R.id.closeMucBtn:
				handlerMessage(CLOSE_MUC, null, 0);
				break;
				default:
					break;
			     }
		// Reports every click to the analytics SDK, whichever branch ran.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
}
