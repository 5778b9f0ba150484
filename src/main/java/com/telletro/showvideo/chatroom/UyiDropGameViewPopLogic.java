/*
 * Runs a chatroom's egg-smashing game popup: a bottom PopupWindow shows the balance, the prize
 * value and silver and gold hammers, sends a smash request over HTTP and reveals the returned
 * prizes one at a time. A hammer click hides that hammer, starts the request and plays the hammer
 * and egg animations. The main-looper Handler takes the response (10061), then steps through the
 * prizes with message 2 every 500 ms once the egg animation ends, and finally restores the hammer.
 * A background thread joins an XMPP multi-user room, announces each prize there and feeds incoming
 * prize messages into a capped queue, which a worker thread turns into list rows through message
 * 1. A network receiver registered in the constructor triggers rejoins, and
 * exitDropGameroomFromOpenfire is the matching teardown.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.ChatroomSeparateActivity;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.callback.UyiChatroomFloatCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.PublicMessageEntity;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.NewDropEggGameRq;
import com.telletro.showvideo.http.entity.NewDropEggGameRs;
import com.telletro.showvideo.http.entity.NewDropEggGameRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.popwindow.HammerPopLogic;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.service.ChatMessageService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * Extends View only to obtain a Context-bound object and implements OnClickListener for the
 * popup's buttons; the popup content is inflated separately and never attached to this View.
 */
public class UyiDropGameViewPopLogic extends View implements View.OnClickListener{
	private Activity mActivity;
	private PhoneInformationUtil mPhoneUtil;
	private LoginEntity mLoginEntity;
	private int mScreenW=0;
	private HammerPopLogic mHammerPopLogic;
	private PopupWindow mPopupWindow;
	private MyDialog mMyDialog;
	private LoginService mLoginService;
	private GoodsListService mGoodsListService;
	private ChatroomMessageAdapter mGameMessageAdapter;
	/**
	 * Static, so every instance shares the last seen network type. The literal "networkName" is a
	 * sentinel meaning no connectivity event has been seen yet; the receiver checks for it so the
	 * first event only records a type.
	 */
	private static String mLastActiveNetworkName = "networkName";
	private UyiChatroomFloatCallBack mCallback;
	private ChatroomRsEntity mChatroomRsEntity;
	/**
	 * Text colours for the prize count, indexed by productid-1, so product 3 uses entry 2. Product
	 * ids outside 1..15 throw when indexed, and the caller then falls back to entry 10.
	 */
	private int[] mGiftColors={R.color.ue_gift1_bg,R.color.ue_gift2_bg,R.color.ue_gift3_bg,R.color.ue_gift4_bg,
			R.color.ue_gift5_bg,R.color.ue_gift6_bg,R.color.ue_gift7_bg,R.color.ue_gift8_bg,
			R.color.ue_gift9_bg,R.color.ue_gift10_bg,R.color.ue_chatroom_winfloat_message_bg,R.color.ue_chatroom_winfloat_message_bg,
			R.color.ue_chatroom_winfloat_message_bg,R.color.ue_chatroom_winfloat_message_bg,R.color.ue_chatroom_winfloat_message_bg};
	/**
	 * Set when a smash request is sent and cleared when its response (message 10061) has been
	 * handled.
	 */
	private boolean isDropEggRequest=false;
	/**
	 * True from the smash request until the egg-breaking animation has run its full length;
	 * message 2 waits in 500 ms steps while it is set, so prizes never appear over the animation.
	 */
	private boolean isPlayAnim=false;
	private MultiUserChat mGameMultiUserChat;
	private ArrayList<PublicMessageEntity> mGameMessageList=new ArrayList<PublicMessageEntity>();
	/**
	 * Raw room message strings, oldest first, of the form "type@userid…"; setPrivateMessageList
	 * trims it to the newest 29 and renders it.
	 */
	private LinkedBlockingQueue<String> mDropEggMessageList=new LinkedBlockingQueue<String>();
	/**
	 * Hammer of the running request: "0" for silver, "1" for gold; handleRequestComplete reads it
	 * to know which hammer to show again.
	 */
	private String mType="0";
	/**
	 * Eggs per smash, sent as the request count; the mode dialog sets it to 1, 5, 10 or 100.
	 */
	private int mDropeggModel=1;
	/**
	 * Prizes from the last successful response, shown one per message 2, with mShowPosition as the
	 * index of the next one to show.
	 */
	private ArrayList<NewDropEggGameRsEntity> mNewDropEggGameRsList=new ArrayList<NewDropEggGameRsEntity>();
	private int mShowPosition=0;
	/**
	 * Room description from UyiChatroomFloatLogic.getRoomInfo, passed along when a prize is
	 * broadcast outside the game room.
	 */
	private String mSendGameRewardMessage="";
	private final String GAMECHATROOM="gamechatroom";
	//砸金蛋
	private ImageView dropegg_imageview,goldhammer_imageview,silverhammer_imageview,dropegg_gift_imageview;
	private TextView balance_textview,gifttotalvalue_textview,dropeaaggmodel_textview;
	private LinearLayout silverhammer_layout,goldhammer_layout,giftvalue_layout,dropegg_gift_layout,brecharge_layout;
	private ListView game_listview;
	private View mRootView;
	/**
	 * Gates every join and rejoin attempt; isEnterGameRoom sets it back to true.
	 */
	private boolean isConnectionRoom=true;
	private ImageLoader mImageLoader=ImageLoader.getInstance();
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.cacheInMemory()
			.cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	/**
	 * When false, setPrivateMessageList does nothing, so queued messages are only rendered by a
	 * later call made while it is true.
	 */
	private boolean isShowMessage=true;
	private TextView dropegg_giftcount_textview;
	/**
	 * Popup height in pixels; it is read only when the PopupWindow is first created.
	 */
	private int windowsSize=0;
	public boolean isShowMessage() {
		return isShowMessage;
	}
	public void setShowMessage(boolean isShowMessage) {
		this.isShowMessage = isShowMessage;
	}
	/**
	 * Reloads the login record from storage so later balance displays and requests use the current
	 * user data.
	 */
	public void resetLoginEntity(){
		mLoginEntity=DB_CommonData.getLoginInfo(mActivity);
	}
	/**
	 * Instance component
	 */
	public static UyiDropGameViewPopLogic getInstance(Activity at,ChatroomRsEntity mChatroomRsEntity,
			UyiChatroomFloatCallBack callback) {
		return new UyiDropGameViewPopLogic(at,mChatroomRsEntity,callback);
	}
	/**
	 * Chainable setter; it must run before the first showPopupWindow because an existing window
	 * keeps its original height.
	 */
	public UyiDropGameViewPopLogic setWindowsSize(int windowsSize) {
		this.windowsSize = windowsSize;
		return this;
	}
	/**
	 * Display the drop egg game pop
	 */
	public void showPopupWindow(){
		// Any failure while inflating or showing is swallowed, so the popup simply does not
		// appear.
		try {
			// The first call inflates and wires the layout, which also starts joining the game
			// room; later calls re-show the same window and keep its views and message list.
			if(mPopupWindow==null){
				LayoutInflater inflater = mActivity.getLayoutInflater();
				mRootView=inflater.inflate(R.layout.chatroom_gameview_pop, null);
				setCurrentView(mRootView);
				mPopupWindow = new PopupWindow(mRootView, LinearLayout.LayoutParams.MATCH_PARENT,windowsSize);
				mPopupWindow.setFocusable(true);
				mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical);
				// A non-null background together with focusable lets touches outside the window
				// and the back key dismiss it, which is standard PopupWindow behaviour.
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.showAtLocation(
						mRootView,
						Gravity.BOTTOM,
						0, 0);
			}else{
				mPopupWindow.showAtLocation(
						mRootView,
						Gravity.BOTTOM,
						0, 0);
			}
		} catch (Exception e) {
			
		}
	}
	public UyiDropGameViewPopLogic(Activity at,ChatroomRsEntity mChatroomRsEntity,
			UyiChatroomFloatCallBack callback) {
		super(at);
		mActivity=at;
		mPhoneUtil=PhoneInformationUtil.getInstance(at);
		mScreenW=mPhoneUtil.getScreenW();
		// Default height, replaced by setWindowsSize when the caller sets one.
		windowsSize=mPhoneUtil.getScreenH()-mScreenW*3/4-mPhoneUtil.getScreenH();
		mActivity=at;
		this.mChatroomRsEntity=mChatroomRsEntity;
		mMyDialog=MyDialog.getInstance();
		mLoginService=new LoginService();
		mGoodsListService=new GoodsListService();
		mSendGameRewardMessage=UyiChatroomFloatLogic.getRoomInfo(mChatroomRsEntity);
		mCallback=callback;
		mLoginEntity=DB_CommonData.getLoginInfo(mActivity);
        // The connectivity receiver is registered per instance here and is only unregistered in
        // exitDropGameroomFromOpenfire.
        registerNetChange();
		// Results from the HTTP request and from worker threads are posted to this Handler, so the
		// callback always runs on the main thread and can touch views.
		mHandler = new Handler(mActivity.getMainLooper(), mHandlerCallback);
	}
	/**
	 * Binds the popup views and listeners, fills the balance and prize totals from the stored
	 * login, and ends by starting the room join.
	 */
	private void setCurrentView(View view){
		LinearLayout.LayoutParams paramsFF = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		View default_view=view.findViewById(R.id.default_view);
		default_view.setLayoutParams(paramsFF);
		// Touching the filler view dismisses the popup; returning false lets the touch continue to
		// other handlers.
		default_view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(mPopupWindow!=null){
					mPopupWindow.dismiss();
				}
				return false;
			}
		});
		dropegg_gift_layout=(LinearLayout)view.findViewById(R.id.dropegg_gift_layout);
		balance_textview=(TextView)view.findViewById(R.id.balance_textview);
		// With no login record the balance text is left as the layout's default.
		if(mLoginEntity!=null){
			balance_textview.setText(mLoginEntity.myGold
					+ mActivity.getString(R.string.userinfo_res_bi));
		}
		gifttotalvalue_textview=(TextView)view.findViewById(R.id.gifttotalvalue_textview);
		Long totalvalue=0L;
		// A null login or a non-numeric totalvalue makes this throw, which is caught, so the
		// display shows 0.
		try {
			totalvalue=Long.parseLong(mLoginEntity.totalvalue);
		} catch (Exception e) {}
		gifttotalvalue_textview.setText(totalvalue + mActivity.getString(R.string.userinfo_res_bi));
		dropeaaggmodel_textview=(TextView)view.findViewById(R.id.dropeaaggmodel_textview);
		dropeaaggmodel_textview.setOnClickListener(this);
		dropegg_imageview=(ImageView)view.findViewById(R.id.dropegg_imageview);
		silverhammer_layout=(LinearLayout)view.findViewById(R.id.silverhammer_layout);
		goldhammer_layout=(LinearLayout)view.findViewById(R.id.goldhammer_layout);
		silverhammer_imageview=(ImageView)view.findViewById(R.id.silverhammer_imageview);
		silverhammer_imageview.setOnClickListener(this);
		goldhammer_imageview=(ImageView)view.findViewById(R.id.goldhammer_imageview);
		goldhammer_imageview.setOnClickListener(this);
		dropegg_gift_imageview=(ImageView)view.findViewById(R.id.dropegg_gift_imageview);
		dropegg_giftcount_textview=(TextView)view.findViewById(R.id.dropegg_giftcount_textview);
		game_listview=(ListView)view.findViewById(R.id.game_listview);
		// The adapter is created once and holds mGameMessageList, so the rows survive
		// re-inflation; handler message 1 refills that list in place.
		if(mGameMessageAdapter==null){
			mGameMessageAdapter = new ChatroomMessageAdapter(mActivity,mGameMessageList,
					new CollectURLNameCallBack() {
				@Override
				public boolean clickableSpan(String mURLName) {
					boolean isEnterSortChatroom=false;
					// Splitting with limit -1 keeps empty fields, so field positions stay fixed
					// even when a value is blank.
					final String[] mURLNameStr=mURLName.split("@userid",-1);
					try {
						String format=mActivity.getString(R.string.chatroom_res_confirm_enterchatroom);
						// Field 12 of the clicked name is shown in brackets in the confirmation; a
						// shorter string throws, is caught, and no dialog appears.
						String msg=String.format(format, "〖"+mURLNameStr[12]+"〗");
						new MyAlertDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.util_tips))
								.setMessage(msg)
								.setPositiveButton(mActivity.getString(R.string.util_ok),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(final DialogInterface dialog, int which) {
												// On confirm the split fields go to
												// UyiChatroomFloatLogic.getUserChatroomRsEntity, and
												// the resulting room is handed to the float
												// callback.
												if (mCallback != null) {
													mCallback.chatroomBroadcastCallBack(UyiChatroomFloatLogic
															.getUserChatroomRsEntity(mURLNameStr), null);
												}
												dialog.dismiss();
												SensorsDataAutoTrackHelper.trackDialog(dialog, which);
											}
										}
										)
										.setNegativeButton(mActivity.getString(R.string.util_cancel),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog, int which) {
														dialog.dismiss();
														SensorsDataAutoTrackHelper.trackDialog(dialog, which);
													}
												}
										).create().show();
					} catch (Exception e) {

					}
					// Always returns false, whichever button is pressed.
					return isEnterSortChatroom;
				}
				@Override
				public void medalClicked(String groupid,String medalname) {
					
				}
				@Override
				public void touchChattingListView() {
					
				}
			}
					,"0");
		}
		game_listview.setAdapter(mGameMessageAdapter);
		brecharge_layout=(LinearLayout)view.findViewById(R.id.brecharge_layout);
		brecharge_layout.setOnClickListener(this);
		giftvalue_layout=(LinearLayout)view.findViewById(R.id.giftvalue_layout);
		giftvalue_layout.setOnClickListener(this);
		// Joining the game room is triggered from view setup, so it starts on the first
		// showPopupWindow and not in the constructor.
		isEnterGameRoom();
	}
	/**
	 * Marks a request and the animation as running, records the hammer type, and posts an HTTP
	 * request tagged 10061 whose result comes back through mHandler. It reads mLoginEntity and
	 * mChatroomRsEntity without null checks; the click handlers only call it when a login exists.
	 */
	private void requestNewDropEgg(String type){
		isDropEggRequest=true;
		isPlayAnim=true;
		mType=type;
		NewDropEggGameRq mDropEggGameRq=new NewDropEggGameRq();
		mDropEggGameRq.userid=mLoginEntity.userid;
		mDropEggGameRq.p=mLoginEntity.password;
		mDropEggGameRq.roomid=mChatroomRsEntity.roomid;
		mDropEggGameRq.type=type;
		// Example: after choosing the ten-egg mode, mDropeggModel is 10 and count is sent as "10".
		mDropEggGameRq.count=mDropeggModel+"";
		mDropEggGameRq.version = UpdataVersionLogic.mCurrentVersion;
		mDropEggGameRq.channelID = LocalInformation.getChannelId(mActivity);
		mDropEggGameRq.deviceid = LocalInformation
				.getUdid(mActivity);
		new HttpMessage(mHandler, 10061, mDropEggGameRq);
	}
	//重置操作
	private void handleRequestComplete(){
		mShowPosition=0;
		if(mNewDropEggGameRsList!=null)
			mNewDropEggGameRsList.removeAll(mNewDropEggGameRsList);
		// Only the hammer of the running type was hidden, so only that one is restored; with both
		// visible again, the next click is accepted.
		if("0".equals(mType)){
			silverhammer_layout.setVisibility(View.VISIBLE);
		}else if("1".equals(mType)){
			goldhammer_layout.setVisibility(View.VISIBLE);
		}
		balance_textview.setText(mLoginEntity.myGold + mActivity.getString(R.string.userinfo_res_bi));
		dropegg_gift_imageview.setBackgroundDrawable(null);
		dropegg_giftcount_textview.setText("");
		dropegg_gift_layout.setVisibility(View.GONE);
		dropegg_imageview.setBackgroundResource(R.drawable.dropegg_complete);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//赠送礼物，显示赠送礼物列表
		case R.id.giftvalue_layout:
			// Showing the gift list is delegated to whichever of the two chatroom activities hosts
			// the popup; any other host does nothing.
			if(mActivity instanceof ChatroomActivity)
				((ChatroomActivity)mActivity).sendgiftshowPopwindow("");
			else if(mActivity instanceof ChatroomSeparateActivity)
				((ChatroomSeparateActivity)mActivity).sendgiftshowPopwindow("");
			break;
		case R.id.dropeaaggmodel_textview:
			String [] mDropeggModelStr={mActivity.getString(R.string.chatroom_res_dropegg_onemodel),
					mActivity.getString(R.string.chatroom_res_dropegg_fivemodel),
					mActivity.getString(R.string.chatroom_res_dropegg_tenemodel),
					mActivity.getString(R.string.chatroom_res_dropegg_hunderdemodel)};
			mMyDialog.getAlertDialogList(mActivity, mDropeggModelStr, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int positon) {
					// Maps the dialog row to the egg count: row 0 gives 1, 1 gives 5, 2 gives 10
					// and 3 gives 100; the label is updated to match.
					if(positon==0){
						mDropeggModel=1;
						dropeaaggmodel_textview.setText(mActivity.getString(R.string.chatroom_res_dropegg_onemodel));
					}else if(positon==1){
						mDropeggModel=5;
						dropeaaggmodel_textview.setText(mActivity.getString(R.string.chatroom_res_dropegg_fivemodel));
					}else if(positon==2){
						mDropeggModel=10;
						dropeaaggmodel_textview.setText(mActivity.getString(R.string.chatroom_res_dropegg_tenemodel));
					}else if(positon==3){
						mDropeggModel=100;
						dropeaaggmodel_textview.setText(mActivity.getString(R.string.chatroom_res_dropegg_hunderdemodel));
					}
					SensorsDataAutoTrackHelper.trackDialog(dialogInterface, positon);
				}
			});
			break;
		//充值
		case R.id.brecharge_layout:
			// The static flag on ChatroomActivity is cleared before opening PayStyleActivity, with
			// the room's userid passed as "friendid".
			ChatroomActivity.isPressEnter=false;
			Intent mRechargeActivity=new Intent(mActivity,PayStyleActivity.class);
			mRechargeActivity.putExtra("friendid", mChatroomRsEntity.userid);
			mActivity.startActivity(mRechargeActivity);
			break;
		//点击金锤子，砸开金蛋
		case R.id.goldhammer_imageview:
			if(mLoginEntity!=null){
				// A fresh user action resets the rejoin budget, so reJoinChatRoom may try three
				// times again.
				reJoinChatRoomCount=0;
				int [] point = new int[2];
				dropegg_imageview.getLocationOnScreen(point);
				// Both hammers visible means no round is in progress. Hiding the clicked hammer
				// acts as the lock, because a second click on either hammer now fails this test
				// until handleRequestComplete runs.
				if(silverhammer_layout.getVisibility()==View.VISIBLE && goldhammer_layout.getVisibility()==View.VISIBLE){
					goldhammer_layout.setVisibility(View.INVISIBLE);
					requestNewDropEgg("1");
					// A new hammer animation starts only when no HammerPopLogic exists or the
					// current one reports no running animation.
					if(mHammerPopLogic==null || (mHammerPopLogic!=null && !mHammerPopLogic.isAnimationDrawable())){
						mHammerPopLogic=HammerPopLogic.getInstance(mActivity);
						// The hammer popup appears 120 px right of the egg's on-screen position;
						// its callback plays the egg animation.
						mHammerPopLogic.showPopupWindow(point[0]+120, point[1], "1", new UyiCommonCallBack() {
							@Override
							public void commonCallback(boolean isSuccess, String successDes, String failReason) {
								dropegg_imageview.setBackgroundResource(R.drawable.golddropegg);
								AnimationDrawable background = (AnimationDrawable) dropegg_imageview.getBackground();
								// The delay is the sum of all frame durations, so the broken egg
								// and the prize area appear exactly when the animation ends, for
								// example 5 frames of 100 ms give 500 ms.
								int alltime=0;
								for (int i = 0; i < background.getNumberOfFrames(); i++) {
									alltime+=background.getDuration(i);
								}
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										dropegg_gift_layout.setVisibility(View.VISIBLE);
										dropegg_imageview.setBackgroundResource(R.drawable.dropegg_broken);
										// Clearing this releases message 2, which has been
										// re-posting itself every 500 ms, to start showing prizes.
										isPlayAnim=false;
									}
								}, alltime);
								background.start();
							}
						});
					}
				}
			}
			break;
			//点击银锤子，砸开金蛋
		case R.id.silverhammer_imageview:
			if(mLoginEntity!=null){
				reJoinChatRoomCount=0;
				int [] point = new int[2];
				dropegg_imageview.getLocationOnScreen(point);
				if(silverhammer_layout.getVisibility()==View.VISIBLE && goldhammer_layout.getVisibility()==View.VISIBLE){
					silverhammer_layout.setVisibility(View.INVISIBLE);
					requestNewDropEgg("0");
					if(mHammerPopLogic==null || (mHammerPopLogic!=null && !mHammerPopLogic.isAnimationDrawable())){
						mHammerPopLogic=HammerPopLogic.getInstance(mActivity);
						mHammerPopLogic.showPopupWindow(point[0]+120, point[1], "0", new UyiCommonCallBack() {
							@Override
							public void commonCallback(boolean isSuccess, String successDes, String failReason) {
								// The egg animation resource is the same for both hammer types.
								dropegg_imageview.setBackgroundResource(R.drawable.golddropegg);
								AnimationDrawable background = (AnimationDrawable) dropegg_imageview.getBackground();
								int alltime=0;
								for (int i = 0; i < background.getNumberOfFrames(); i++) {
									alltime+=background.getDuration(i);
								}
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										dropegg_gift_layout.setVisibility(View.VISIBLE);
										dropegg_imageview.setBackgroundResource(R.drawable.dropegg_broken);
										isPlayAnim=false;
									}
								}, alltime);
								background.start();
							}
						});
					}
				}
			}
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	//消息处理
	private Handler mHandler;
	/**
	 * Dispatches message 1 (render chat rows built by setPrivateMessageList), 10061 (smash
	 * response from HttpMessage) and 2 (show the next prize). Returning false lets the Handler's
	 * own handleMessage run too.
	 */
	private Handler.Callback mHandlerCallback = new Handler.Callback() {
				@SuppressWarnings("unchecked")
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						ArrayList<PublicMessageEntity> gameMessages = (ArrayList<PublicMessageEntity>)msg.obj;
						// The list is replaced, not appended, because every worker pass rebuilds
						// all rows from the whole queue.
						mGameMessageList.removeAll(mGameMessageList);
						if(gameMessages!=null && gameMessages.size()>0)
							mGameMessageList.addAll(gameMessages);
						if(mGameMessageAdapter!=null){
							mGameMessageAdapter.notifyDataSetChanged();
							// Selecting the count, one past the last row, scrolls the list to its
							// bottom.
							game_listview.setSelection(mGameMessageAdapter.getCount());
						}
						break;
					case 10061:
						NewDropEggGameRs mDropEggGame = msg
								.getData().getParcelable("result");
						// A null result means the request failed; the round ends and a generic
						// server-failure toast appears.
						if(mDropEggGame==null){
							handleRequestComplete();
							mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
						}else{
							// Result "0" ends the round and shows the server's own message.
							if ("0".equals(mDropEggGame.result)) {
								handleRequestComplete();
								mMyDialog.getToast(mActivity, mDropEggGame.msg);
							} else if ("2".equals(mDropEggGame.result)) { // 账号余额不足，请充值
								mMyDialog.getAlertDialog(mActivity,
										mActivity.getString(R.string.chatroom_res_notaccount),
										mActivity.getString(R.string.chatroom_res_notaccounttip),
										mActivity.getString(R.string.chatroom_res__recharge),
										mActivity.getString(R.string.util_cancel), 
										new UyiCommonCallBack() {
											@Override
											public void commonCallback(boolean isSuccess, String successDes,
													String failReason) {
												if (isSuccess) {
													Intent intent = new Intent(mActivity, PayStyleActivity.class);
													intent.putExtra("friendid", mChatroomRsEntity.userid);
													mActivity.startActivity(intent);
												}
												// The round ends whether or not the user chooses to
												// recharge.
												handleRequestComplete();
											}
										});
							} else if ("1".equals(mDropEggGame.result)) {
								if (mDropEggGame.list != null){
									int size=mDropEggGame.list.size();
									if(size>0){
										mShowPosition=0;
										mNewDropEggGameRsList.removeAll(mNewDropEggGameRsList);
										mNewDropEggGameRsList.addAll(mDropEggGame.list);
										NewDropEggGameRsEntity mNewDropEggGameRsEntity=mDropEggGame.list.get(size-1);
										if(!TextUtils.isEmpty(mNewDropEggGameRsEntity.myGold))
											mLoginEntity.myGold=mNewDropEggGameRsEntity.myGold;
										mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
										// Message 2 then waits until the animation flag clears
										// before showing anything.
										mHandler.sendEmptyMessage(2);
									}else{
										handleRequestComplete();
									}
								}else{
									handleRequestComplete();
								}
							}
						}
						// Cleared for every response, including unrecognised result codes, which
						// otherwise leave the round open.
						isDropEggRequest=false;
						break;
					case 2:
						try {
							// While the egg animation is still running, the step re-posts itself
							// in 500 ms and shows nothing.
							if(!isPlayAnim){
								if(mNewDropEggGameRsList!=null && mNewDropEggGameRsList.size()>mShowPosition){
									final NewDropEggGameRsEntity mNewDropEggGameRsEntity=mNewDropEggGameRsList.get(mShowPosition);
									// productid must parse as an int; otherwise the outer catch
									// ends the round.
									int productid=Integer.parseInt(mNewDropEggGameRsEntity.productid);
									// Gift details come from the local goods table. A missing
									// record makes purl throw a NullPointerException, which also
									// ends the round.
									final GoodsListRsEntity mGoodsListRsEntity=mGoodsListService.getGoodsByProductid(productid+"");
									final UyiImageCacheHandler rsImageHandler = UyiImageCacheHandler
											.getInstance(mActivity);
									rsImageHandler.handlerGiftImage(mGoodsListRsEntity.purl, 
											new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {
												@Override
												public void getDrawable(Drawable drawable) {
													dropegg_gift_imageview.setImageBitmap(null);
													dropegg_gift_imageview.setBackgroundDrawable(drawable);
												}
											});
									dropegg_giftcount_textview.setText(" x "+mNewDropEggGameRsEntity.productcount+mActivity.getString(R.string.userinfo_res_geunit));
									// Out-of-range ids throw ArrayIndexOutOfBoundsException here;
									// the catch uses the shared message colour instead. For
									// example, product 3 uses entry 2, and product 20 falls back
									// to entry 10.
									try {
										dropegg_giftcount_textview.setTextColor(mActivity.getResources().getColorStateList(mGiftColors[productid-1]));
									} catch (Exception e) {
										dropegg_giftcount_textview.setTextColor(mActivity.getResources().getColorStateList(mGiftColors[10]));
									}
									Long totalvalue=0L;
									try {
										totalvalue=Long.parseLong(mNewDropEggGameRsEntity.totalvalue);
									} catch (Exception e) {}
									gifttotalvalue_textview.setText(totalvalue + mActivity.getString(R.string.userinfo_res_bi));
									// A missing or non-numeric totalvalue parses as 0; it is
									// displayed but not saved, so the stored total is only
									// overwritten by positive values.
									if(totalvalue>0){
										mLoginEntity.totalvalue=totalvalue+"";
										mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
									}
									//发送消息
									new Thread(){
										public void run() {
											if(mGameMultiUserChat!=null && mGameMultiUserChat.isJoined() && mChatroomRsEntity!=null){
												//格式：{砸金蛋类型（默认为25）}@userid{本人昵称}@userid{礼物ID}@userid{礼物数量}
												String messageStr = "25"
														+ "@userid" + mMyNickName
														+ "@userid" + mNewDropEggGameRsEntity.productid
														+ "@userid" + mNewDropEggGameRsEntity.productcount;
												try {
													mGameMultiUserChat.sendMessage(messageStr);
												} catch (XMPPException e) {
													reJoinChatRoom();
												} catch (IllegalStateException e) {
													reJoinChatRoom();
												}
												// When issbcast is "1", the prize is also broadcast
												// through the host activity's float logic using the
												// room description captured in the constructor.
												if("1".equals(mNewDropEggGameRsEntity.issbcast)){
													if(mActivity instanceof ChatroomActivity){
														((ChatroomActivity)mActivity).getUyiChatroomFloatLogic()
														.sendBroadcast(UyiChatroomFloatLogic
																.sendGameRewardMessage(mMyNickName,
																		mSendGameRewardMessage, 
																		mNewDropEggGameRsEntity.productid, 
																		mNewDropEggGameRsEntity.productcount));
													}else if(mActivity instanceof ChatroomSeparateActivity){
														((ChatroomSeparateActivity)mActivity).getUyiChatroomFloatLogic().sendBroadcast(UyiChatroomFloatLogic
																.sendGameRewardMessage(mMyNickName,
																		mSendGameRewardMessage,
																		mNewDropEggGameRsEntity.productid, 
																		mNewDropEggGameRsEntity.productcount));
													}
												}
											}
										};
									}.start();
									// Advance and show the next prize in 500 ms. Once the index
									// passes the list end, the else branch ends the round.
									mShowPosition++;
									mHandler.sendEmptyMessageDelayed(2, 500);
								}
								else{
									handleRequestComplete();
								}
							}else{
								mHandler.sendEmptyMessageDelayed(2, 500);
							}
						} catch (Exception e) {
							 handleRequestComplete();
						}
						break;
					default:
						break;
					}
					return false;
				}
			};
	/**
	 * 从Openfire退出聊天室
	 */
	public void exitDropGameroomFromOpenfire() {
		if (mGameMultiUserChat != null) {
			mGameMultiUserChat.removeMessageListener(mChatroomMessageListener);
			try {
				mGameMultiUserChat.leave();
			} catch (Exception e) {
				
			}
		}
		if(mHandler!=null && mHandler.hasMessages(2))
			mHandler.removeMessages(2);
		if(mNetConnectivityChangeReceiver!=null && mActivity!=null){
			mActivity.unregisterReceiver(mNetConnectivityChangeReceiver);
		}
	}
	/**
	 * True while a join thread runs; isEnterGameRoom checks it so it does not start a second join.
	 * The rejoin path does not check it.
	 */
	private boolean isRunCreateMultiUserChat=false;
	private String mMyNickName;
	/**
	 * Joins the game room on a new thread: it leaves any previous room, makes sure the XMPP
	 * connection exists, builds the nickname, waits out a global relogin and joins. isReLogin true
	 * skips sending a login for a logged-in user, as rejoins do after stopConnection. Any failure
	 * falls back to reJoinChatRoom.
	 */
	private void createMultiUserChat(final boolean isReLogin){
		new Thread(){
			public void run() {
				isRunCreateMultiUserChat=true;
				if (mGameMultiUserChat != null) {
					mGameMultiUserChat.removeMessageListener(mChatroomMessageListener);
					try {
						mGameMultiUserChat.leave();
					} catch (Exception e) {
					}
				}
				XMPPConnection mXmppConnection=null;
				try {
					if(mLoginEntity!=null){
						mXmppConnection=XmppManager.getInstance().getConnection();
						// For a logged-in user an unauthenticated connection triggers a login
						// request, but the connection reference read before that request is the
						// one checked below.
						if(mXmppConnection==null || (mXmppConnection!=null && !mXmppConnection.isAuthenticated())){
							if(!isReLogin){
								RqLogic.getInstance().sendLogin(mActivity.getApplicationContext(),
										mLoginEntity.userid, mLoginEntity.password);
							}
						}
						// Missing levels default to talent 0 and riches 1 in the nickname.
						String talentlevel = "0";
						if (!TextUtils.isEmpty(mLoginEntity.talentlevel)) {
							talentlevel = mLoginEntity.talentlevel;
						}

						String richeslevel = "1";
						if (!TextUtils.isEmpty(mLoginEntity.richeslevel)) {
							richeslevel = mLoginEntity.richeslevel;
						}
						ChatroomUtil.getUserRole(mChatroomRsEntity.roomid, mLoginEntity, null, null);
						// Users with isonstealth set to "1" join under ChatroomUtil's stealth
						// nickname instead of the six-field form.
						if("1".equals(mLoginEntity.isonstealth)){
							mMyNickName=ChatroomUtil.getStealthNickName(mLoginEntity);
						}else{
							String userRole = ChatroomUtil.getUserRole(mChatroomRsEntity.roomid, mLoginEntity, null, null);
							mMyNickName=mLoginEntity.username
									+"@userid"+mLoginEntity.userid
									+"@userid"+talentlevel
									+"@userid"+richeslevel
									+"@userid"+userRole
									+"@userid"+mLoginEntity.headiconurl;
						}
					}else{
						mXmppConnection=XmppManager.getInstance().getConnection();
						if(mXmppConnection==null || (mXmppConnection!=null && !mXmppConnection.isAuthenticated())){
							RqLogic.getInstance().sendLogin(mActivity.getApplicationContext(),
									null, null);
							mXmppConnection=XmppManager.getInstance().getConnection();
						}
						if(mXmppConnection!=null){
							// Visitors use the connection id in the userid position and fixed
							// values for the level, role and icon fields.
							mMyNickName=mActivity.getString(R.string.chatroom_res_visitor)
									+"@userid"+mXmppConnection.getConnectionID()+"@userid"+
									"0"+"@userid"+"1"+"@userid"+"0"+"@userid"+"0";
						}
					}
					// Polls every second until ChatMessageService finishes any relogin it has
					// started, so the join uses the settled connection.
					while(true){
						if(ChatMessageService.isRunReLoginConnection){
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {e.printStackTrace();}
						}else
							break;
					} 
					// Joining requires an authenticated connection and isConnectionRoom. The
					// listener is added only when the join took effect, but the "-1" connected
					// status line is queued either way.
					if(mXmppConnection!=null && mXmppConnection.isAuthenticated() && isConnectionRoom){
						mGameMultiUserChat=XmppManager.getInstance().getUserChat(GAMECHATROOM, mMyNickName);
						if(mGameMultiUserChat!=null && mGameMultiUserChat.isJoined()){
							mGameMultiUserChat.addMessageListener(mChatroomMessageListener);
						}
						mDropEggMessageList.add(-1+"@userid"+mActivity.getString(R.string.chatroom_res_connection_success));
						setPrivateMessageList(mDropEggMessageList);
					}else{
						reJoinChatRoom();
					}
					isRunCreateMultiUserChat=false;
				} catch (XMPPException e) {
					isRunCreateMultiUserChat=false;
					reJoinChatRoom();
				} catch (IllegalStateException e) {
					isRunCreateMultiUserChat=false;
					reJoinChatRoom();
				}
			};
		}.start();
	}
	/**
	 * Smack delivers room packets to this listener, which hands each one to
	 * handlerGameChatMessage.
	 */
	PacketListener mChatroomMessageListener = new PacketListener() {
		@Override
		public void processPacket(Packet packet) {
			handlerGameChatMessage(packet);
		}
	};
	/**
	 * Synchronized because packets can arrive on different threads. Types "25" and "26" wait for
	 * the gift image to be cached before the message is queued; other types are ignored.
	 */
	private synchronized void handlerGameChatMessage(Packet packet){
		org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) packet;
		final String body = message.getBody();
		// For type 25 the fields are type, the six nickname fields, gift id (7) and count (8);
		// type 26 carries the gift id at 21.
		final String[] bodys = body.split("@userid", -1);
		if("25".equals(bodys[0])){
			LinkedHashMap<String, GoodsListRsEntity> mLinkedHashMap=UyiRequestGiftList.getGiftList();
			// The gift comes from the shared gift list, and an unknown id makes purl throw. The
			// throw happens on the delivering thread and no message is shown.
			final GoodsListRsEntity mGoodsListRsEntity=mLinkedHashMap.get(bodys[7]);
			final UyiImageCacheHandler rsImageHandler = UyiImageCacheHandler
					.getInstance(mActivity);
			rsImageHandler.handlerGiftImage(mGoodsListRsEntity.purl, 
					new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {
						@Override
						public void getDrawable(Drawable drawable) {
							showDropEggMessage(body);
						}
					});
		}
		else if("26".equals(bodys[0])){
			LinkedHashMap<String, GoodsListRsEntity> mLinkedHashMap=UyiRequestGiftList.getGiftList();
			final GoodsListRsEntity mGoodsListRsEntity=mLinkedHashMap.get(bodys[21]);
			final UyiImageCacheHandler rsImageHandler = UyiImageCacheHandler
					.getInstance(mActivity);
			rsImageHandler.handlerGiftImage(mGoodsListRsEntity.purl, 
					new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {
						@Override
						public void getDrawable(Drawable drawable) {
							showDropEggMessage(body);
						}
					});
		}
	}
	//标识重连次数
	private int reJoinChatRoomCount=0;
	/**
	 * 重连聊天室
	 */
	public synchronized void reJoinChatRoom() {
		if(!ChatMessageService.isRunReLoginConnection && isConnectionRoom && reJoinChatRoomCount<3){
			reJoinChatRoomCount++;
			ChatMessageService.getInstance().stopConnection();
			createMultiUserChat(true);
		}
	}
	/**
	 * Rebuilds the room membership, and only does so when currently joined.
	 */
	public void reEnterGameRoom(){
		if(mGameMultiUserChat!=null && mGameMultiUserChat.isJoined()){
			createMultiUserChat(true);
		}
	}
	//砸金蛋后，显示奖励消息
	public void showDropEggMessage(String msg){
		if(!TextUtils.isEmpty(msg)){
			mDropEggMessageList.add(msg);
			setPrivateMessageList(mDropEggMessageList);
		}
	}
	/**
	 * Starts a fresh join only when not joined and no join thread is running. It first queues a
	 * "-1" connecting status line, re-enables joining and resets the rejoin budget.
	 */
	public void isEnterGameRoom(){
		if((mGameMultiUserChat==null || (mGameMultiUserChat!=null && !mGameMultiUserChat.isJoined())) && !isRunCreateMultiUserChat){
			mDropEggMessageList.add(-1+"@userid"+mActivity.getString(R.string.chatroom_res_connection_room));
			setPrivateMessageList(mDropEggMessageList);
			isConnectionRoom=true;
			reJoinChatRoomCount=0;
			createMultiUserChat(false);
		}
	}
	/**
	 * Ensures only one rendering thread runs at a time; a call made while one is running is
	 * dropped, although its message stays queued for the next pass.
	 */
	private boolean isRunGameMessageList=false;
	/**
	 * The parameter is the raw string queue and hides the adapter's list field of the same name.
	 * The worker trims the queue to the newest 29 entries, rebuilds every row and posts them as
	 * message 1.
	 */
	public void setPrivateMessageList(final LinkedBlockingQueue<String> mGameMessageList){
		if(!isRunGameMessageList && isShowMessage){
			isRunGameMessageList=!isRunGameMessageList;
			new Thread(){
				public void run() {
					if(mGameMessageList!=null && mGameMessageList.size()>0){
						int size = mGameMessageList.size();
						// 只保留最近的29条消息
						if(size>29){
							// For example, 35 queued entries lose the 6 oldest, leaving 29.
							for (int i = 0; i < size-29; i++) {
								mGameMessageList.remove();
							}
						}
						ArrayList<PublicMessageEntity> gameMessages=new ArrayList<PublicMessageEntity>();
						Iterator<String> iter = mGameMessageList.iterator();
						PublicMessageEntity mMessage = null;
						String gamemessage=null;
						while (iter.hasNext()){
							String mPrivateMessageStr = iter.next();
							gamemessage=getGameMessage(mPrivateMessageStr);
							// Strings that getGameMessage cannot format come back empty and
							// produce no row.
							if(!TextUtils.isEmpty(gamemessage)){
								mMessage = new PublicMessageEntity();
								mMessage.islocalmsg="1";
								mMessage.message=gamemessage;
								gameMessages.add(mMessage);
							}
						}
						Message listMessage = new Message();
						listMessage.what = 1;
						listMessage.obj = gameMessages;
						mHandler.sendMessage(listMessage);
					}
					isRunGameMessageList=false;
				};
			}.start();
		}
	}
	/**
	 * Turns one raw room string into the HTML row text: "-1" is a local status line in grey, and
	 * "25" and "26" show the HTML-escaped winner name in green followed by the count, the gift
	 * name and its image. Any parsing failure, such as a missing field or an unknown gift, returns
	 * an empty string.
	 */
	private String getGameMessage(String mPrivateMessageStr){
		String returnmessage="";
		try {
			// The whole string passes through SwitcheSpan.getSmileUniCode before it is split.
			mPrivateMessageStr=SwitcheSpan.getSmileUniCode(mPrivateMessageStr);
			String[] userMessages = mPrivateMessageStr.split("@userid", -1);
			// A string without a separator yields one field and is rendered as nothing.
			if(userMessages!=null && userMessages.length>1){
				if("-1".equals(userMessages[0])){
					returnmessage="&nbsp;&nbsp;<font color='#333333'>"+userMessages[1]+"</font>";
				}else if("25".equals(userMessages[0])){
					LinkedHashMap<String, GoodsListRsEntity> mLinkedHashMap=UyiRequestGiftList.getGiftList();
					GoodsListRsEntity mGoodsListRsEntity=mLinkedHashMap.get( userMessages[7]);
					returnmessage="&nbsp;&nbsp;<font color='#29cc96'>"+TextUtils.htmlEncode(userMessages[1])+"</font>"
							+"<font color='#333333'>砸蛋获得"+TextUtils.htmlEncode(userMessages[8])+"个"+mGoodsListRsEntity.pname
							+"<img src='"+mGoodsListRsEntity.purl+"'/></font>";
				}else if("26".equals(userMessages[0])){
					LinkedHashMap<String, GoodsListRsEntity> mLinkedHashMap=UyiRequestGiftList.getGiftList();
					GoodsListRsEntity mGoodsListRsEntity=mLinkedHashMap.get( userMessages[21]);
					returnmessage="&nbsp;&nbsp;<font color='#29cc96'>"+TextUtils.htmlEncode(userMessages[1])+"</font>"
							+"<font color='#333333'>砸蛋获得"+TextUtils.htmlEncode(userMessages[22])+"个"+mGoodsListRsEntity.pname
							+"<img src='"+mGoodsListRsEntity.purl+"'/></font>";
				}
			}
		} catch (Exception e) {}
		return returnmessage;
	}
	NetConnectivityChangeReceiver mNetConnectivityChangeReceiver = null;
	/*
	 * 
	 * 注册网络变化监听者
	 */
	private void registerNetChange() {
		// 注册广播接受者java代码的方式
		IntentFilter filter = new IntentFilter();
		// Besides connectivity changes the filter also takes "RECONECTIONSUCCESS" and screen-on
		// broadcasts, but onReceive acts only on CONNECTIVITY_ACTION.
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("RECONECTIONSUCCESS");
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.setPriority(Integer.MAX_VALUE);
		mNetConnectivityChangeReceiver = new NetConnectivityChangeReceiver();
		mActivity.registerReceiver(mNetConnectivityChangeReceiver, filter);
	}
	/*
	 * 
	 * 接收网络变化
	 */
	class NetConnectivityChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ConnectivityManager.CONNECTIVITY_ACTION
					.equals(intent.getAction())) {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (cm == null) {
					return;
				}

				NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
				// 当前是否有网络连接
				if (netWorkInfo != null) {
					String typeName = netWorkInfo.getTypeName();
					boolean isAvailable = netWorkInfo.isConnected();
					// The first event only records the type because of the sentinel. Later, a
					// change such as from "WIFI" to "MOBILE" while connected triggers a rejoin,
					// and a repeated type does not. With no active network nothing is recorded, so
					// the type before the outage is kept for comparison.
					if (!typeName.equals(mLastActiveNetworkName)
							&& !"networkName".equals(mLastActiveNetworkName)) {
						mLastActiveNetworkName = typeName;
						if (isAvailable) {
							reJoinChatRoom();
						}
					} else {
						mLastActiveNetworkName = typeName;
					}
				}
			} 
		}
	}
}
