/*
 * Shows a chatroom as a floating overlay window and keeps its video and message lists up to date
 * while it is open. createSmallWindow builds the overlay view and its layout params, adds it to
 * the WindowManager, then calls setChatroomInfo. setChatroomInfo schedules the room's video to be
 * reattached and joins the XMPP room on a background thread. Each incoming packet is split on
 * "@userid" and routed by its type code into the public and private lists of the shared
 * ChatroomSeparateEntity, while UI changes go through mHandler. The view's close callback either
 * hands off to the full-size activity or tears down the players and stops the service, and
 * removeSmallWindow stores the entity in the application proxy for the next session.
 */
package com.telletro.showvideo.chatroom.separate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.ChatroomSeparateActivity;
import com.telletro.showvideo.activity.MyApplication;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoLogic;
import com.telletro.showvideo.entity.ChatroomSeparateEntity;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.xmpp.core.XmppManager;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;

import tv.danmaku.ijk.media.example.services.IjkPlayerBaseVideo;
import tv.danmaku.ijk.media.example.services.MediaPlayerService;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/**
 * 小窗口Manager类
 * 排麦时关闭小窗，呼出大窗口
 */
public class ChatroomWindowManager {
	
	/**
	 * ChatroomSeparateService的布局view
	 */
	private ChatroomWindowView mChatroomWindowView;
	/**
	 * 用于控制小窗口的显示与隐藏
	 */
	private WindowManager mWindowManager;
	/**
	 * 小悬浮窗口布局参数
	 */
	private LayoutParams mChatroomWindowParams;
	/**
	 * 公屏及私信信息集中在ChatroomSeparateEntity中
	 */
	private ChatroomSeparateEntity mChatroomSeparateEntity;
	/**
	 * 登录信息，进入房间必须有登录信息
	 */
	private LoginEntity mLoginEntity;
	
	/**
	 * Does nothing; all state is set up by createSmallWindow and setChatroomInfo.
	 */
	public ChatroomWindowManager() {
	}
	
	/**
	 * The window is built only while mChatroomWindowView is null, so a second call while it is
	 * showing only swaps in the new entity and keeps the existing view and room listener.
	 */
	public void createSmallWindow(final MyApplication application,ChatroomSeparateEntity chatroomSeparateEntity) {
		mChatroomSeparateEntity = chatroomSeparateEntity;
		mWindowManager = getWindowManager(application);
		// The screen size is read on every call but used only when the layout params are first
		// built.
		int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
		int screenHeight = mWindowManager.getDefaultDisplay().getHeight();
		if (mChatroomWindowView == null) {
			// The callback runs when the overlay closes: successDes "1" opens the large window,
			// and any other value shuts down this room's players and the service.
			mChatroomWindowView = new ChatroomWindowView(application,new UyiCommonCallBack() {
				@Override
				public void commonCallback(boolean isSuccess, String successDes, String failReason) {
					//小窗口关闭聊天室逻辑---需要停止小窗口聊天消息监听逻辑
					if(null != muc && muc.isJoined()) {
						// Leaving the room stops message delivery to chatroomMessageListener
						// before the window goes away.
						muc.leave();
					}
					//退出小窗口房间，打开大窗口
					if("1".equals(successDes)) {
						//移除小窗口视频布局
						mHandler.sendEmptyMessage(3);
						
						//停止服务
						Intent intentStopService = new Intent(MyApplicationProxy.getInstance().getApplication(), ChatroomSeparateService.class);
						// The clear-video message is queued just before this, so the video
						// container is emptied when the handler runs it.
						MyApplicationProxy.getInstance().getApplication().stopService(intentStopService);
						
						// 发送回收播放器广播
						Intent intent2 = new Intent("BROADCASTCHATROOM");
						// The 200 ms sleep that follows blocks the calling thread, giving
						// receivers of this broadcast time to act before the activity starts.
						MyApplicationProxy.getInstance().getApplication().sendBroadcast(intent2);
						//等待播放器释放
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							
						}
						//启动ChatroomSeparateActivity--大窗口
						Intent intent = new Intent(MyApplicationProxy.getInstance().getApplication(), ChatroomSeparateActivity.class);
						// Starting an activity from the application context rather than from an
						// Activity requires FLAG_ACTIVITY_NEW_TASK.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						MyApplicationProxy.getInstance().getApplication().startActivity(intent);
					} else {
						//停止当前房间的主播放器
						 ChatroomVideoLogic chatroomVideoLogic = (ChatroomVideoLogic)MediaPlayerService.getIjkPlayerBaseVideo();
							// The main player is torn down only if it is playing this window's
							// room id; a player for another room is left running.
							if(chatroomVideoLogic != null && mChatroomSeparateEntity.mChatroomRs.roomid.equals(chatroomVideoLogic.getChatroomVideoViewEntity().mChatroomRsEntity.roomid)) {
								//Card主播视频播放器
								chatroomVideoLogic.getVideoView().stopPlayback() ;
								// Each view is stopped, released and taken out of background play,
								// first the anchor view and then the co-host view.
								chatroomVideoLogic.getVideoView().release(true);
								chatroomVideoLogic.getVideoView().stopBackgroundPlay();
								//连麦主播视频播放器
								chatroomVideoLogic.getConnectMicroVideoView().stopPlayback() ;
								chatroomVideoLogic.getConnectMicroVideoView().release(true);
								chatroomVideoLogic.getConnectMicroVideoView().stopBackgroundPlay();
								//释放播放器引用
								MediaPlayerService.setMediaPlayer(null);
								MediaPlayerService.setIjkPlayerBaseVideo(null);
								//清空后台service播放器实体
								MyApplicationProxy.getInstance().setmChatroom2ServiceEntity(null);
							}
						
						//停止当前房间的小窗口播放器
						 ChatroomVideoLogic separateChatroomVideoLogic = (ChatroomVideoLogic)MediaPlayerService.getIjkPlayerBaseSeparateVideo();
							// Applies the same room-id check and teardown to the player kept for
							// the separate window.
							if(separateChatroomVideoLogic != null && mChatroomSeparateEntity.mChatroomRs.roomid.equals(separateChatroomVideoLogic.getChatroomVideoViewEntity().mChatroomRsEntity.roomid)) {
								//Card主播视频播放器
								separateChatroomVideoLogic.getVideoView().stopPlayback() ;
								separateChatroomVideoLogic.getVideoView().release(true);
								separateChatroomVideoLogic.getVideoView().stopBackgroundPlay();
								//连麦主播视频播放器
								separateChatroomVideoLogic.getConnectMicroVideoView().stopPlayback() ;
								separateChatroomVideoLogic.getConnectMicroVideoView().release(true);
								separateChatroomVideoLogic.getConnectMicroVideoView().stopBackgroundPlay();
								//释放播放器引用
								MediaPlayerService.setMediaPlayer(null);
								MediaPlayerService.setIjkPlayerBaseSeparateVideo(null);
								//清空后台service播放器实体
								MyApplicationProxy.getInstance().setmChatroom2ServiceEntity(null);
							}
						
						// The service is stopped in both branches; only the handoff path also
						// starts the activity.
						Intent intent = new Intent(MyApplicationProxy.getInstance().getApplication(), ChatroomSeparateService.class);
						MyApplicationProxy.getInstance().getApplication().stopService(intent);
					}
				}
			});
			// The params object is kept across calls, so a recreated window reuses it along with
			// any x and y stored in it.
			if (mChatroomWindowParams == null) {
				mChatroomWindowParams = new LayoutParams();
				// From API 26, overlay windows must use TYPE_APPLICATION_OVERLAY; older releases
				// use TYPE_SYSTEM_ALERT.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					mChatroomWindowParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
				} else {
					mChatroomWindowParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
				}
				
				mChatroomWindowParams.format = PixelFormat.RGBA_8888;
				// Not focusable, so key and input-method events stay with the app underneath, and
				// not touch-modal, so touches outside the overlay pass through.
				mChatroomWindowParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
						| LayoutParams.FLAG_NOT_FOCUSABLE
						| LayoutParams.FLAG_HARDWARE_ACCELERATED;
				// With LEFT|TOP gravity, x and y are offsets from the screen's top-left corner.
				mChatroomWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
				mChatroomWindowParams.width = ChatroomWindowView.mViewWidth;
				mChatroomWindowParams.height = ChatroomWindowView.mViewHeight;
				// Places the window near the bottom-right: for example, on a 1080x1920 screen at
				// density 3, x = 1080 - 384 = 696 and y = 1920 - 837 = 1083.
				mChatroomWindowParams.x = screenWidth - DipUtils.dip2px(application,128);
				mChatroomWindowParams.y = screenHeight - DipUtils.dip2px(application,279);
			}
			
			// 将布局参数应用到悬浮窗口上
			mChatroomWindowView.setParams(mChatroomWindowParams);
			// 将悬浮窗口添加到WindowManager中
			mWindowManager.addView(mChatroomWindowView, mChatroomWindowParams);
			
			//设置小窗口信息
			setChatroomInfo();
		}
	}

	/**
	 * 移除ChatroomWindowView实例化对象
	 * @param context
	 */
	public void removeSmallWindow(Context context) {
		//移除小窗口
		if (mChatroomWindowView != null) {
			// Nulling the view after removal makes isWindowShowing false and lets
			// createSmallWindow build a new one.
			getWindowManager(context).removeView(mChatroomWindowView);
			mChatroomWindowView = null;
		}
		//移除聊天室逻辑消息接收接口
		if(null != muc) {
			// Only the listener is removed here; leaving the room happens in the close callback.
			muc.removeMessageListener(chatroomMessageListener);
		}
		
		//把小窗口实体类传递到全局变量，记录上一次小窗口进度
		if(null != MyApplicationProxy.getInstance()) {
			// The entity, with its accumulated message lists, is handed to the application proxy
			// so the next window or activity can resume from it.
			MyApplicationProxy.getInstance().setmService2ChatroomEntity(mChatroomSeparateEntity);
		}
	}

	/**
	 * 是否有ChatroomWindowView小悬浮窗显示
	 * 
	 * @return
	 */
	public boolean isWindowShowing() {
		// Showing means only that a view has been created and not yet removed.
		return mChatroomWindowView != null;
	}

	/**
	 * 用于获取WindowManager
	 * 
	 * @param context
	 * @return
	 */
	private WindowManager getWindowManager(Context context) {
		// The first context given is cached and reused for every later lookup.
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		}
		return mWindowManager;
	}
	
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory.
	 */
	protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.cacheInMemory()
			.cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	
	/**
	 * Message codes are 1 show message layout, 2 hide it, 3 clear the video container and 4
	 * reattach the room's video. The Handler is bound to the looper of the thread that constructs
	 * this manager, so background callers post here instead of touching views directly.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Cases 1 and 2 expect the window view to exist when the message runs.
			case 1: {
				//设置小窗口公屏信息显示
				mChatroomWindowView.getMessageLayout().setVisibility(View.VISIBLE);
				break;
			}
			case 2: {
				//设置小窗口公屏信息隐藏
				mChatroomWindowView.getMessageLayout().setVisibility(View.GONE);
				break;
			}
			case 3: {
				//移除小窗口视频布局
				if(mChatroomWindowView != null) {
					LinearLayout addSeparateVideoView = mChatroomWindowView.getAddSeparateVideoView();
					if(null != addSeparateVideoView) {
						addSeparateVideoView.removeAllViews();
					}
				}
				break;
			}
			case 4: {
				//把当前房间的视频布局重新挂载到小窗口
				try {
					// The whole reattach is inside a try, so any failure leaves the window without
					// video instead of crashing the handler.
					LinearLayout layout = mChatroomWindowView.getAddSeparateVideoView();
					if(null != layout) {
						IjkPlayerBaseVideo baseVideo = MediaPlayerService.getIjkPlayerBaseVideo();//获取主播类
						IjkPlayerBaseVideo baseConnectVideo = MediaPlayerService.getIjkPlayerBaseSeparateVideo();//小窗口播放类
						View videoView= null;
						ChatroomVideoLogic chatroomVideoLogic=null;
						// The main player is tried first and the separate-window player second;
						// each is used only if its room id matches this window's room.
						if(null != baseVideo || null != baseConnectVideo) {
							if(null != baseVideo && null != mChatroomSeparateEntity
									&& mChatroomSeparateEntity.mChatroomRs.roomid.equals(((ChatroomVideoLogic)baseVideo).getChatroomVideoViewEntity().mChatroomRsEntity.roomid)) {
								chatroomVideoLogic = (ChatroomVideoLogic)baseVideo;
								videoView = chatroomVideoLogic.getVideoRootView();
							} else if(null != baseConnectVideo && null != mChatroomSeparateEntity
									&& mChatroomSeparateEntity.mChatroomRs.roomid.equals(((ChatroomVideoLogic)baseConnectVideo).getChatroomVideoViewEntity().mChatroomRsEntity.roomid)) {
								chatroomVideoLogic = (ChatroomVideoLogic)baseConnectVideo;
								videoView = chatroomVideoLogic.getVideoRootView();
							}
							if(null != videoView) {
								IjkVideoView mIjkVideoView = chatroomVideoLogic.getConnectMicroVideoView();
								if(null != mIjkVideoView) {
									if(mIjkVideoView.isPlaying()) {
										//连麦时两个播放器各占一半宽度
										IjkVideoView mainVideoView = chatroomVideoLogic.getVideoView();
										// While a co-host stream plays, both views share 120 dp:
										// at density 2 each gets 240/2 = 120 px wide and 180 px
										// high.
										int widthVideoView = DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 120)/2;
										int heightVideoView = DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 90);
										LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthVideoView, heightVideoView);
										mainVideoView.setLayoutParams(layoutParams);
										mIjkVideoView.setLayoutParams(layoutParams);
										chatroomVideoLogic.getVideoView().toggleAspectRatio(1);
										chatroomVideoLogic.getConnectMicroVideoView().toggleAspectRatio(1);
									}
								}
								// A View can have only one parent and addView throws otherwise, so
								// it is detached first; removeAllViews also drops any siblings in
								// that old parent.
								ViewParent parent = videoView.getParent();
								if(parent != null) {
									ViewGroup viewGroup = (ViewGroup)parent;
									viewGroup.removeAllViews();
								}
								layout.addView(videoView);
							}
						}
					}
				} catch (Exception e) {
					
				}
				break;
			}
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});
	
	/**
	 * 聊天室消息收取类
	 */
	private MultiUserChat muc;
	/**
	 * The nickname is built in setChatroomInfo and used to look up the room.
	 */
	private String myNickName;
	
	/**
	 * 设置聊天室信息
	 */
	public void setChatroomInfo(){
		// The 600 ms delayed reattach is scheduled before the login check, so video returns even
		// when no login is stored.
		mHandler.sendEmptyMessageDelayed(4, 600);
		mLoginEntity = DB_CommonData.getLoginInfo(MyApplicationProxy.getInstance().getApplication());
		// Without stored login info the room is not joined and no messages are collected.
		if(null == mLoginEntity) {
			return;
		}
		//在线程中登录并加入聊天室
		new Thread() {
			// Network work runs off the main thread, where Android would throw
			// NetworkOnMainThreadException.
			public void run() {
				try {

					XMPPConnection mXMPPConnection = XmppManager.getInstance().getConnection();
					// A login request is sent when there is no connection or it is not
					// authenticated; the room lookup below runs right after without waiting for
					// it.
					if(null == mXMPPConnection || (null != mXMPPConnection && !mXMPPConnection.isAuthenticated())) {
						//通知RqLogic，进行登录操作
						RqLogic.getInstance().sendLogin(MyApplicationProxy.getInstance().getApplication(), mLoginEntity.userid, mLoginEntity.password);
					}

					// Room lookup needs the room response; without it no listener is added.
					if(mChatroomSeparateEntity.mChatroomRs != null){
						myNickName = ChatroomUtil.setEnterRoomName(mChatroomSeparateEntity.mChatroomRs.roomid, mLoginEntity,null,null);
						muc = XmppManager.getInstance().getUserChat(mChatroomSeparateEntity.mChatroomRs.roomid,myNickName);
						if(null == muc) {
							return;
						}
						// The listener is added only if the room is already joined; otherwise this
						// window gets no messages.
						if(muc.isJoined()) {
							muc.addMessageListener(chatroomMessageListener);
						}
					}
				} catch (XMPPException e) {
				}
			}
		}.start();
	
	}
	
	/**
	 * 房间消息侦听
	 */
	PacketListener chatroomMessageListener = new PacketListener() {
		// Runs on Smack's delivery thread, not the UI thread; matching bodies are appended to the
		// entity's lists.
		public void processPacket(Packet packet) {
			
			org.jivesoftware.smack.packet.Message msg = (org.jivesoftware.smack.packet.Message)packet;
			String props = msg.getBody();
			// A limit of -1 keeps trailing empty fields, so indexes stay aligned:
			// "0@userid@userid" gives three fields instead of one.
			String[] infodetails = props.split("@userid", -1);
			try {
				// A message can match more than one of the blocks below.
				if ("22".equals(infodetails[0]) || "9922".equals(infodetails[0]) ||
						"28".equals(infodetails[0]) || "9928".equals(infodetails[0])) {
					// Field 0 is the type code, and each code has a "99"-prefixed twin that is
					// routed the same way; an unmatched code is dropped.
					if((mLoginEntity != null) && infodetails.length > 2) {
						setPublicMessage(props);
					}
				}
				
				//礼物消息
				if("5".equals(infodetails[0]) || "995".equals(infodetails[0]) || 
						"4".equals(infodetails[0]) || "994".equals(infodetails[0])) {
					// The gift id is field 14; a shorter body throws here, and the catch at the
					// end prints it and skips the rest of the routing.
					GoodsListRsEntity goodsListRsEntity = UyiRequestGiftList.getGiftList().get(infodetails[14]);
					if(null != goodsListRsEntity) {
						handlerGiftImageCacheLogic(props,infodetails,msg,goodsListRsEntity);
					}
				}
				
				// For type "0" from the current user (field 2, or the stealth check on field 6),
				// only a copy marked LOCALMESSAGE is shown, so the server echo is not added twice;
				// "990" is never filtered.
				if("-1".equals(infodetails[0]) || "99-1".equals(infodetails[0]) ||
						"0".equals(infodetails[0]) || "990".equals(infodetails[0]) ||
						"3".equals(infodetails[0]) || "993".equals(infodetails[0]) ||
						"11".equals(infodetails[0]) || "9911".equals(infodetails[0]) ||
						"12".equals(infodetails[0]) || "9912".equals(infodetails[0])){
					//自己进入房间时只显示本地消息
					if((mLoginEntity != null) && infodetails.length > 2 && "0".equals(infodetails[0])) {
						//可视逻辑
						if(infodetails[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(infodetails[6],mLoginEntity.userid)) {
							//判断是否是本地显示数据隐形逻辑
							if(ConstantUtil.LOCALMESSAGE.equals(msg.getProperty(ConstantUtil.LOCALMESSAGE))) {
								setPublicMessage(props);
							}
						} else {
							setPublicMessage(props);
						}
					} else {
						setPublicMessage(props);
					}
					
				}
				
				if("6".equals(infodetails[0]) || "996".equals(infodetails[0]) ||
						"7".equals(infodetails[0]) || "997".equals(infodetails[0]) ||
						"14".equals(infodetails[0]) || "9914".equals(infodetails[0])) {
					//私聊消息，自己发送的只显示本地消息，包含自己的加入私信提醒
					if((mLoginEntity != null) && infodetails.length > 2 && (infodetails[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(infodetails[6],mLoginEntity.userid))
							&& ("6".equals(infodetails[0]) || "7".equals(infodetails[0]))) {
						// The same local-only rule applies to self-sent private types "6" and "7".
						if(ConstantUtil.LOCALMESSAGE.equals(msg.getProperty(ConstantUtil.LOCALMESSAGE))) {
							setPrivateMessage(props,true);
						}
					} else if((mLoginEntity != null) && props.contains(mLoginEntity.userid)) {
						setPrivateMessage(props,true);
					} else {
						setPrivateMessage(props,false);
					}
				}
				
				//赠送礼物泡泡显示
				if("13".equals(infodetails[0]) || "9913".equals(infodetails[0])) {
					// Type 13 goes only to the public list.
					setPublicMessage(props);
				}
				
				//自定义广播部分 显示在公屏上并加入私信
				if("16".equals(infodetails[0]) || "9916".equals(infodetails[0])) {
					// Type 16 is added to both lists and always counts as a new private message.
					setPublicMessage(props);
					setPrivateMessage(props,true);
				}
				
				//游客转为被踢出用户
				if(("12".equals(infodetails[0]) || "9912".equals(infodetails[0])) 
						&& mLoginEntity != null && (mLoginEntity.userid.equals(infodetails[8])||ChatroomUtil.isRealUserToStealth(infodetails[12],mLoginEntity.userid))) {
					// Type 12 was already added to the public list above; here it is also added to
					// the private list when the receiver in field 8 is the current user.
					if(props.contains(mLoginEntity.userid)) {
						setPrivateMessage(props,true);
					} else {
						setPrivateMessage(props,false);
					}
				}
				
				//禁言拉黑
				if("15".equals(infodetails[0]) || "9915".equals(infodetails[0])) {
					//自己的操作只显示本地消息
					if((mLoginEntity != null) && infodetails.length > 2 && "15".equals(infodetails[0])) {
						//可视逻辑
						if(infodetails[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(infodetails[6],mLoginEntity.userid)) {
							//判断是否是本地显示数据隐形逻辑
							if(ConstantUtil.LOCALMESSAGE.equals(msg.getProperty(ConstantUtil.LOCALMESSAGE))) {
								// Types "15" and "9915" follow the same local-only rule as type
								// "0".
								setPublicMessage(props);
							}
						} else {
							setPublicMessage(props);
						}
					} else {
						setPublicMessage(props);
					}
				}
				
				//管理员设置管理员
				if("18".equals(infodetails[0]) || "9918".equals(infodetails[0])) {
					// Type 18 goes only to the public list.
					setPublicMessage(props);
				}
				
				//礼物栏特殊设置---游客飞屏
				if("23".equals(infodetails[0]) || "9923".equals(infodetails[0])) {
					if((mLoginEntity != null) && infodetails.length > 2 && (infodetails[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(infodetails[6],mLoginEntity.userid))) {
						//判断是否是本地显示数据隐形逻辑
						if(ConstantUtil.LOCALMESSAGE.equals(msg.getProperty(ConstantUtil.LOCALMESSAGE))) {
							// A self-sent type 23 shows only its local copy, in both lists; others
							// show it publicly only.
							setPublicMessage(props);
							setPrivateMessage(props,true);
						}
					} else {
						setPublicMessage(props);
					}
				}
				
				//自己相关的消息加入私信
				if(("24".equals(infodetails[0]) || "9924".equals(infodetails[0])) && (mLoginEntity != null) && infodetails.length > 2
						&& (infodetails[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(infodetails[6],mLoginEntity.userid))) {
					// Type 24 is kept only when the current user is the sender.
					setPrivateMessage(props,true);
				}
				
				//公屏消息，同时加入私信
				if("27".equals(infodetails[0]) || "9927".equals(infodetails[0])) {
					// Type 27 is always public and also private, flagged as new when the body
					// contains the user id.
					setPublicMessage(props);
					if(props.contains(mLoginEntity.userid)) {
						setPrivateMessage(props,true);
					} else {
						setPrivateMessage(props,false);
					}
				}
				
				// Type 29 needs at least two fields.
				if(("29".equals(infodetails[0]) || "9929".equals(infodetails[0])) && infodetails.length > 1) {
					setPublicMessage(props);
				}
			} catch (Exception e) {
				// Errors are printed and the packet is dropped, so one bad message does not stop
				// the listener.
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Lists only grow here; nothing in this class trims them.
	 */
	private void setPublicMessage(String props) {
		mChatroomSeparateEntity.publicMessageList.add(props);
	}
	
	private void setPrivateMessage(String props,boolean isShowPrivate) {
		mChatroomSeparateEntity.privateMessageList.add(props);
		// A private message raises the new-message flag and shows the layout only when the layout
		// is hidden and isShowPrivate is true.
		if ((mChatroomWindowView.getMessageLayout().getVisibility() == View.GONE) && isShowPrivate) {
			mChatroomSeparateEntity.isNewMessage = true;
			mHandler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * 处理礼物处理---包含是否折叠的逻辑梳理
	 * @param props
	 * @param infodetails
	 * @param msg
	 * @param goodsListRsEntity
	 */
	private void handlerGiftImageCacheLogic(final String props,final String[] infodetails,final org.jivesoftware.smack.packet.Message msg,final GoodsListRsEntity goodsListRsEntity) {
		// The gift count defaults to 1 when field 13 is missing or not a number.
		int giftNum = 1;
		if (infodetails.length > 13) {
			try {
				giftNum = Integer.parseInt(infodetails[13]);
			} catch (Exception e) {

			}
		}
		//可视逻辑 送礼者隐身需要判断用户自己是送礼者
		if ((mLoginEntity != null) && infodetails.length > 2 && (infodetails[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(infodetails[6], mLoginEntity.userid))
				&& ("5".equals(infodetails[0]) || "4".equals(infodetails[0]))) {
			//判断是否是本地显示数据隐形逻辑
			if (ConstantUtil.LOCALMESSAGE.equals(msg.getProperty(ConstantUtil.LOCALMESSAGE))) {
				handlerGiftFoldLogic(props, giftNum);
			}
		} else {
			handlerGiftFoldLogic(props, giftNum);
		}
	}
	
	/**
	 * 礼物显示折叠逻辑处理类---目前分刷屏和折叠逻辑
	 * @param props
	 * @param giftNum
	 */
	private void handlerGiftFoldLogic(final String props,final int giftNum) {
		//是否开启礼物特殊效果---刷屏or正常模式 0、正常   1、刷屏
		if("1".equals(ChatroomActivity.KEY_ROOMGIFTSPECIAL)) {
			showGiftShuaBingScreen(props,giftNum);
		} else if ("0".equals(ChatroomActivity.KEY_ROOMGIFTSPECIAL)){
			showGiftFoldScreen(props);
		} else {
			//其他情况同样走刷屏逻辑
			showGiftShuaBingScreen(props,giftNum);
		}
	}
	
	/**
	 * 礼物刷屏处理逻辑
	 * @param props
	 * @param giftNum
	 */
	private void showGiftShuaBingScreen(final String props,final int giftNum) {
		String[] infodetails = props.split("@userid", -1);
		LoginEntity loginInfo = mLoginEntity;
		// Stops at the first threshold above giftNum, so mGiftCount is read as ascending: with
		// thresholds 1, 10, 30 and giftNum 12, two entries ending "@userid1" and "@userid10" are
		// added.
		for (int i = 0; i < ChatroomUtil.mGiftCount.length; i++) {
			if (ChatroomUtil.mGiftCount[i] <= giftNum) {
				setPublicMessage(props + "@userid"+ ChatroomUtil.mGiftCount[i]);
			} else {
				break;
			}
		}
		//接收者是自己时加入私信
		if((loginInfo != null) && (loginInfo.userid.equals(infodetails[8]) || ChatroomUtil.isRealUserToStealth(infodetails[12],mLoginEntity.userid))) {
			if(props.contains(loginInfo.userid)) {
				setPrivateMessage(props,true);
			} else {
				setPrivateMessage(props,false);
			}
		} 
	}
	
	/**
	 * 礼物折叠处理逻辑
	 * @param props
	 */
	private void showGiftFoldScreen(final String props) {
		// Fold mode adds exactly one public entry, bypassing setPublicMessage, whatever the gift
		// count.
		String[] infodetails = props.split("@userid", -1);
		LoginEntity loginInfo = mLoginEntity;
		//折叠模式只加入一条公屏消息
		mChatroomSeparateEntity.publicMessageList.add(props);
		
		//接收者是自己时加入私信
		if((loginInfo != null) && (loginInfo.userid.equals(infodetails[8]) || ChatroomUtil.isRealUserToStealth(infodetails[12],mLoginEntity.userid))) {
			// Private handling matches repeat mode: it is added only when the current user is the
			// receiver.
			if(props.contains(loginInfo.userid)) {
				setPrivateMessage(props,true);
			} else {
				setPrivateMessage(props,false);
			}
		} 
	}
}
