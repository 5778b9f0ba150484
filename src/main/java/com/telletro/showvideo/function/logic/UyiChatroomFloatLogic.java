/*
 * Turns broadcast message bodies from ChatMessageService into banner views that scroll across two
 * pairs of lanes, and builds the "@userid"-delimited bodies that other code sends. The listener
 * splits each body and filters it by type. For some types it also checks a server mark on the
 * stored login. It then posts the body to a main-looper Handler, which builds a view, appends it
 * to one of two queues and pumps that queue. A view enters a lane only when the lane's previous
 * view has moved far enough left; the end of each slide removes the view and pumps the queue
 * again. Construct this object once the activity layout is in place, and call onDestory to drop
 * pending messages and unregister the listener.
 */
package com.telletro.showvideo.function.logic;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.callback.UyiChatroomFloatCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.SystemBroadCastEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.RichKeyEntity;
import com.telletro.showvideo.listener.UyiMessageListener;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.service.ChatMessageService;

import java.util.ArrayList;

import org.jivesoftware.smack.XMPPConnection;

/**
 * One instance serves one activity: the constructor looks up the lane views by id in that activity
 * and registers this instance's listener.
 */
public class UyiChatroomFloatLogic implements View.OnClickListener {

	private CommonData mCommonData;
	private PhoneInformationUtil mUtils;

	private SharePreferenceSave mSave;

	/**
	 * Runs on the main looper. what 1 pumps mViewList and what 2 pumps mUserViewList; every other
	 * code carries a raw body in obj that is turned into a view.
	 */
	private Handler mUIHandler;
	private UyiChatroomFloatCallBack mCallBack;
	/**
	 * Holds both msgfloat lanes. It is hidden once both lanes are empty, or whenever
	 * isShowGiftBroadCast is false at the moment a view enters.
	 */
	private LinearLayout gift_float_lin;
	private FrameLayout chatroom_msgfloat_one_fram;
	private FrameLayout chatroom_msgfloat_two_fram;

	private GoodsListService mGoodsListService;
	/**
	 * Newest view added to msgfloat lane one. Its position decides whether the next view may enter
	 * this lane, and it is reset to null once the lane has no children.
	 */
	private View mOneLineLastView;
	private View mTwoLineLastView;

	private ChatroomRsEntity mChatroomRsEntity;

	private Activity mActivity;

	private MyDialog myDialog;

	/**
	 * Views waiting for the msgfloat lanes. They are taken from index 0, so they show in arrival
	 * order.
	 */
	private ArrayList<View> mViewList = new ArrayList<View>();
	/**
	 * Set to true when a view is placed in a msgfloat lane, and back to false when both of those
	 * lanes have emptied.
	 */
	private boolean isShowScrollView = false;

	/**
	 * Views waiting for the broad lanes; only handler code 6 adds to this list.
	 */
	private ArrayList<View> mUserViewList = new ArrayList<View>();
	/**
	 * True while a broad lane is showing a view; isShowUserBroadcast shows the container only
	 * while this is true.
	 */
	private boolean isUserAnimPlay = false;

	private View mOneLineLastViewBroad;
	private View mTwoLineLastViewBroad;

	/**
	 * Animator of the most recent broad-lane view, kept so that hideChatroomBroadcast can cancel
	 * it.
	 */
	private ObjectAnimator mUserAnim;

	private LinearLayout showsendbroadcast_lin;

	private FrameLayout chatroom_broad_one_fram;
	private FrameLayout chatroom_broad_two_fram;
	private ImageView mDeleteBroadcast;

	private LevelManageLogic mLevelManageLogic;
	/**
	 * Captured once in the constructor, and only if the connection is already connected and
	 * authenticated; otherwise it stays null and sendBroadcast returns false.
	 */
	private XMPPConnection mConnection;

	/**
	 * Runs on whichever thread ChatMessageService calls it from. View-building types are posted to
	 * mUIHandler so that view work happens on the main looper; types 9, 33, 200 and 201 go
	 * straight to the callback on the calling thread.
	 */
	private UyiMessageListener uyiMessageListener = new UyiMessageListener() {

		// Dispatches incoming broadcast bodies by their leading type field
		@Override
		public synchronized void messageCallback(String paramsString) {
			// A limit of -1 keeps trailing empty fields, so field indexes stay fixed even when the
			// last fields are blank: "6@userid@userid" splits into three fields, where the default
			// limit would give one.
			String[] messages = paramsString.split("@userid", -1);
			// One Message is filled in by whichever branch matches. If no branch sends it, it is
			// never sent.
			Message message = mUIHandler.obtainMessage();
			message.obj = paramsString;
			// Type 3 is posted only when the body has at least 30 fields and field 29 is "2"; any
			// other body of type 3 is dropped.
			if ("3".equals(messages[0])) {
				if(messages.length > 29 ){
					if("2".equals(messages[29])){
						message.what =3;
						mUIHandler.sendMessage(message);
					}
				}
			}else if ("4".equals(messages[0])) {
				message.what=4;
				mUIHandler.sendMessage(message);
			}else if("6".equals(messages[0])){
				message.what = 6;
				mUIHandler.sendMessage(message);
			}else if ("7".equals(messages[0]) || "11".equals(messages[0])) {
				message.what = 7;
				mUIHandler.sendMessage(message);
			} else if ("8".equals(messages[0])) {
				if (messages.length >= 25) {
					if ("1".equals(messages[24])) {
						LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
						if (loginEntity != null) {
							boolean isShowRoomJoin = CommonData.getServerMarkStatus(loginEntity.servermark, 17);
							if (isShowRoomJoin) {
								message.what = 8;
								mUIHandler.sendMessage(message);
							}
						}
					} else if("3".equals(messages[24])){
						LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
						if (loginEntity != null) {
							boolean isShowRoomJoin = CommonData.getServerMarkStatus(loginEntity.servermark, 16);
							if (isShowRoomJoin) {
								message.what = 8;
								mUIHandler.sendMessage(message);
							}
						}
					}else {
						message.what = 8;
						mUIHandler.sendMessage(message);
					}
				} else {
					message.what = 8;
					mUIHandler.sendMessage(message);
				}
			}else if("9".equals(messages[0])){
				// Type 9 builds no view here; the callback handles it.
				mCallBack.chatroomMessage(paramsString);
			}else if("10".equals(messages[0])){
				// Type 10 uses the same gate as type 8, but keyed on field 3 instead of field 24.
				if (messages.length >= 4) {
					if ("1".equals(messages[3])) {
						LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
						if (loginEntity != null) {
							boolean isShowRoomJoin = CommonData.getServerMarkStatus(loginEntity.servermark, 17);
							if (isShowRoomJoin) {
								message.what = 10;
								mUIHandler.sendMessage(message);
							}
						}
					} else if ("3".equals(messages[3])) {
						LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
						if (loginEntity != null) {
							boolean isShowRoomJoin = CommonData.getServerMarkStatus(loginEntity.servermark, 16);
							if (isShowRoomJoin) {
								message.what = 10;
								mUIHandler.sendMessage(message);
							}
						}
					} else {
						message.what = 10;
						mUIHandler.sendMessage(message);
					}
				} else {
					message.what = 10;
					mUIHandler.sendMessage(message);
				}
			}else if("12".equals(messages[0])){
				message.what = 12;
				mUIHandler.sendMessage(message);
			}else if("33".equals(messages[0])){
				mCallBack.newParse33Message(paramsString);
			}else if("200".equals(messages[0])){
				mCallBack.newParse200Message(paramsString);
			}else if("201".equals(messages[0])){
				mCallBack.newParse201Message(paramsString);
			}
		}
	};

	public UyiChatroomFloatLogic(Activity activity, ChatroomRsEntity chatroomRsEntity, UyiChatroomFloatCallBack callBack) {
		// Everything up to the listener registration sits in one try whose catch does nothing. A
		// lookup that throws leaves the fields after it unset, but the registration below still
		// runs.
		try {
			mActivity = activity;
			mCallBack = callBack;
			mChatroomRsEntity = chatroomRsEntity;
			mLevelManageLogic = new LevelManageLogic(activity);
			mUtils = PhoneInformationUtil.getInstance(activity);

			if (mSave == null) {
				mSave = SharePreferenceSave.getInstance(mActivity);
			}

			if (mCommonData == null) {
				mCommonData = CommonData.getInstance();
			}

			mGoodsListService = new GoodsListService();
			gift_float_lin = (LinearLayout) activity.findViewById(R.id.gift_float_lin);
			chatroom_msgfloat_one_fram = (FrameLayout) activity.findViewById(R.id.chatroom_msgfloat_one_fram);
			chatroom_msgfloat_two_fram = (FrameLayout) activity.findViewById(R.id.chatroom_msgfloat_two_fram);
			// The handler is bound to the main looper whatever thread constructs this object, so
			// every queue and lane change made by the handler runs there.
			mUIHandler = new RefreshHandler(Looper.getMainLooper());
			XmppManager mXmppManager = XmppManager.getInstance();
			XMPPConnection connection = mXmppManager.getConnection();
			// The connection is kept only if it is usable right now; a connection that comes up
			// later is not picked up by this instance.
			if (connection != null && connection.isConnected() && connection.isAuthenticated()) {
				mConnection = connection;
			}
			showsendbroadcast_lin = (LinearLayout)mActivity.findViewById(R.id.showsendbroadcast_layout);
			chatroom_broad_one_fram = (FrameLayout)mActivity.findViewById(R.id.chatroom_broad_one_fram);
			chatroom_broad_two_fram = (FrameLayout)mActivity.findViewById(R.id.chatroom_broad_two_fram);
			mDeleteBroadcast = (ImageView)mActivity.findViewById(R.id.delete_showsendbroadcast_imageview);
			if(mDeleteBroadcast != null){
				// The touch listener consumes every event and fires onClick only on ACTION_UP, so
				// the delete button acts once per completed touch.
				mDeleteBroadcast.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_UP){
							onClick(mDeleteBroadcast);
						}
						return true;
					}
				});
			}

		} catch (Exception e) {
		}

		// Registering last means incoming bodies reach mUIHandler and the lane fields only after
		// they have been assigned.
		ChatMessageService.setUyiMessageListener(uyiMessageListener);
	}

	/**
	 * Binds one view to its lane and to the ViewTreeObserver taken when the view was added, so the
	 * slide starts on the first pre-draw, after layout. mType "1" marks a msgfloat lane and "2" a
	 * broad lane; it decides the cleanup at the end of the animation.
	 */
	class HandlerViewAnim {
		public HandlerViewAnim(ViewGroup parentView, View view,
				ViewTreeObserver newMsgViewTree, String type) {
			mView = view;
			mNewMsgViewTree = newMsgViewTree;
			mType = type;
			mParentView = parentView;
		}

		private View mView;
		private ViewTreeObserver mNewMsgViewTree;
		private String mType;
		private ViewGroup mParentView;

		ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {

				// The slide starts at the right edge of the screen: the screen width in portrait,
				// the screen height in any other orientation.
				int startX = mUtils.getScreenW();
				int width = mView.getMeasuredWidth();
				if (mActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT){
					startX = mUtils.getScreenH();
				}

				// The view moves from startX to -width, so it travels startX + width in total; for
				// example, a 1080 px start and a 400 px view travel 1480 px.
				int translationMaxX = startX + width; // 这个移动的距离定要够，比屏幕分辨率的宽度大
				int velocity = 60; // dp每秒,此变量可用来控制移动速度在不同机型间大概一致
				// Duration grows with distance, at 60 dp per second. If px2dip turns those 1480 px
				// into 493 dp, the slide lasts 493 * 1000 / 60 = 8216 ms after integer division.
				int maxTime = DipUtils.px2dip(mActivity, translationMaxX) * 1000/ velocity; // 移动时间
				ObjectAnimator translationX = ObjectAnimator.ofFloat(mView, "translationX", startX,
						-width);
				translationX.setDuration(maxTime);
				translationX.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {

						// The finished view is removed first, so getChildCount counts only views
						// still moving. A lane with no children forgets its last view, and only
						// when both lanes are empty is the container hidden.
						if("1".equals(mType)){
							mParentView.removeView(mView);
							if(chatroom_msgfloat_one_fram.getChildCount() == 0){
								mOneLineLastView = null;
							}
							if (chatroom_msgfloat_two_fram.getChildCount() == 0) {
								mTwoLineLastView = null;
							}
							if(mOneLineLastView == null && mTwoLineLastView == null){
								gift_float_lin.setVisibility(View.GONE);
								isShowScrollView = false;
							}
							// Pumps mViewList so the next queued view can take the lane space that
							// just opened.
							mUIHandler.sendEmptyMessage(1);
							
						}else if ("2".equals(mType)) {
							// Broad lanes also become INVISIBLE when empty, and isUserAnimPlay
							// drops to false only once both broad lanes are empty.
							mParentView.removeView(mView);
							if(chatroom_broad_one_fram.getChildCount() == 0){
								chatroom_broad_one_fram.setVisibility(View.INVISIBLE);
								mOneLineLastViewBroad = null;
							}
							if (chatroom_broad_two_fram.getChildCount() == 0) {
								chatroom_broad_two_fram.setVisibility(View.INVISIBLE);
								mTwoLineLastViewBroad = null;
							}
							if(mOneLineLastViewBroad == null && mTwoLineLastViewBroad == null){
								isUserAnimPlay = false;
								showsendbroadcast_lin.setVisibility(View.GONE);
							}
							// Pumps mUserViewList in the same way.
							mUIHandler.sendEmptyMessage(2);
						}

						if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= 11) {
							// Releases the hardware layer that was set before the slide started,
							// on API 11 and later.
							mView.setLayerType(View.LAYER_TYPE_NONE, null);
						}
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}

				});

				if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= 11) {
					// A hardware layer lets the moving view redraw from a cached texture for the
					// length of the slide.
					mView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				}
				translationX.setInterpolator(new LinearInterpolator());
				translationX.start();

				// Only the latest broad-lane animator is stored, so hideChatroomBroadcast cancels
				// this one.
				if ("2".equals(mType)) {
					mUserAnim = translationX;
				}

				// The listener removes itself on its first call, so each view's slide starts once;
				// returning true lets that frame draw.
				mNewMsgViewTree.removeOnPreDrawListener(mOnPreDrawListener);

				return true;
			}
		};
	}

	/**
	 * Pumps mViewList one view per call. In landscape the head view is dropped without being
	 * shown. In portrait it goes to lane one if that lane has room, otherwise to lane two, and if
	 * neither has room the pump retries after 500 ms. Further calls come from the builder messages
	 * and from the end of each slide.
	 */
	private synchronized void checkList() {
		try {
			if(!mViewList.isEmpty()){
				int screenOrientation = mActivity.getResources().getConfiguration().orientation;
				if(screenOrientation == Configuration.ORIENTATION_LANDSCAPE){
					mViewList.remove(0);
				}else{
					boolean oneLineCheck = oneLineCheck();
					boolean twoLineCheck = twoLineCheck();
					if(oneLineCheck){
						isShowScrollView = true;
						oneLineMSG(mViewList.remove(0));
					}else if(twoLineCheck){
						isShowScrollView = true;
						twoLineMSG(mViewList.remove(0));
					}else{
						mUIHandler.sendEmptyMessageDelayed(1, 500);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A lane has room when it is empty or when its last view's right edge sits more than 24 dp
	 * inside the screen's right edge. The edge is translationX plus measured width: on a 1080 px
	 * screen, a 400 px view at translationX 600 ends at 1000, leaving 80 px, which passes only if
	 * 24 dp converts to fewer than 80 px.
	 */
	private boolean oneLineCheck(){
		int childCount = chatroom_msgfloat_one_fram.getChildCount();
		if (childCount > 0 && mOneLineLastView != null) {
			// measure(0, 0) passes UNSPECIFIED on both axes, so getMeasuredWidth gives the view's
			// natural width.
			mOneLineLastView.measure(0, 0);
			int minDis = 24;
			minDis = DipUtils.dip2px(mActivity, minDis); // 最小距离差
			int screenWid = mUtils.getScreenW();
			int width = mOneLineLastView.getMeasuredWidth();
			int transX = (int) mOneLineLastView.getTranslationX();
			int curX = transX + width;
			int resultDis = screenWid - curX;
			if (resultDis <= minDis) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Same room test for lane two; it uses the measured width left by the measure call in
	 * twoLineMSG.
	 */
	private boolean twoLineCheck(){
		int childCount = chatroom_msgfloat_two_fram.getChildCount();
		if (childCount > 0 && mTwoLineLastView != null) {
			int minDis = 24;
			minDis = DipUtils.dip2px(mActivity, minDis); // 最小距离差
			int screenWid = mUtils.getScreenW();
			int width = mTwoLineLastView.getMeasuredWidth();
			int transX = (int) mTwoLineLastView.getTranslationX();
			int curX = transX + width;
			int resultDis = screenWid - curX;
			if (resultDis <= minDis) {
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Applies isShowGiftBroadCast to the container, adds the view to lane one at its natural
	 * width, records it as the lane's newest view and arms a one-shot pre-draw listener that
	 * starts the slide.
	 */
	private void oneLineMSG(final View tv) {

		if (isShowGiftBroadCast) {
			gift_float_lin.setVisibility(View.VISIBLE);
		} else {
			gift_float_lin.setVisibility(View.GONE);
		}
		tv.measure(0, 0);
		int width = tv.getMeasuredWidth();
		// The view gets a fixed width equal to its measured width. The animation listener relies
		// on this measured width.
		FrameLayout.LayoutParams scrollLP = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT);
		chatroom_msgfloat_one_fram.addView(tv, scrollLP);
		// Recording the view here lets oneLineCheck and the end-of-slide cleanup refer to the
		// newest view in this lane.
		mOneLineLastView = tv;
		ViewTreeObserver newMsgViewTree = tv.getViewTreeObserver();
		ViewTreeObserver.OnPreDrawListener listener = new HandlerViewAnim(chatroom_msgfloat_one_fram, tv,
				newMsgViewTree,"1").mOnPreDrawListener;
		newMsgViewTree.addOnPreDrawListener(listener);

	}

	/**
	 * Mirrors oneLineMSG for lane two. It also passes type "1", so the end-of-slide cleanup
	 * follows the msgfloat path.
	 */
	private void twoLineMSG(final View tv) {

		if (isShowGiftBroadCast) {
			gift_float_lin.setVisibility(View.VISIBLE);
		} else {
			gift_float_lin.setVisibility(View.GONE);
		}
		tv.measure(0, 0);
		int width = tv.getMeasuredWidth();
		FrameLayout.LayoutParams scrollLP = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT);
		chatroom_msgfloat_two_fram.addView(tv, scrollLP);
		mTwoLineLastView = tv;
		ViewTreeObserver newMsgViewTree = tv.getViewTreeObserver();
		ViewTreeObserver.OnPreDrawListener listener = new HandlerViewAnim(chatroom_msgfloat_two_fram, tv,
				newMsgViewTree,"1").mOnPreDrawListener;
		newMsgViewTree.addOnPreDrawListener(listener);

	}

	/**
	 * Pumps mUserViewList the way checkList pumps mViewList, and retries with what 2 after 500 ms
	 * when neither broad lane has room.
	 */
	private synchronized void checkListBroad() {
		try {
			if(!mUserViewList.isEmpty()){
				int screenOrientation = mActivity.getResources().getConfiguration().orientation;
				if(screenOrientation == Configuration.ORIENTATION_LANDSCAPE){
					mUserViewList.remove(0);
				}else{
					boolean oneLineCheckBroad = oneLineCheckBroad();
					boolean twoLineCheckBroad = twoLineCheckBroad();
					if (oneLineCheckBroad) {
						oneLineMSGBroad(mUserViewList.remove(0));
					} else if (twoLineCheckBroad) {
						twoLineMSGBroad(mUserViewList.remove(0));
					} else {
						mUIHandler.sendEmptyMessageDelayed(2, 500);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A last view whose translationX truncates to 0, as a freshly added view's does before its
	 * slide starts, makes the lane count as full. Otherwise the test is the same edge-distance
	 * test as oneLineCheck.
	 */
	private boolean oneLineCheckBroad(){
		int childCount = chatroom_broad_one_fram.getChildCount();
		if (childCount > 0 && mOneLineLastViewBroad != null) {
			int transX = (int) mOneLineLastViewBroad.getTranslationX();
			if(transX == 0){
				return false;
			}
			mOneLineLastViewBroad.measure(0, 0);
			int minDis = 24;
			minDis = DipUtils.dip2px(mActivity, minDis); // 最小距离差
			int screenWid = mUtils.getScreenW();
			int width = mOneLineLastViewBroad.getMeasuredWidth();
			int curX = transX + width;
			int resultDis = screenWid - curX;
			if (resultDis <= minDis) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Same test as oneLineCheckBroad, for broad lane two.
	 */
	private boolean twoLineCheckBroad(){
		int childCount = chatroom_broad_two_fram.getChildCount();
		if (childCount > 0 && mTwoLineLastViewBroad != null) {
			int transX = (int) mTwoLineLastViewBroad.getTranslationX();
			if(transX == 0){
				return false;
			}
			int minDis = 24;
			minDis = DipUtils.dip2px(mActivity, minDis); // 最小距离差
			int screenWid = mUtils.getScreenW();
			int width = mTwoLineLastViewBroad.getMeasuredWidth();
			int curX = transX + width;
			int resultDis = screenWid - curX;
			if (resultDis <= minDis) {
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Marks the broad animation as playing and shows the container and the lane before adding the
	 * view, since the end-of-slide cleanup hides them once the lanes empty.
	 */
	private void oneLineMSGBroad(final View tv) {

		isUserAnimPlay = true;
		showsendbroadcast_lin.setVisibility(View.VISIBLE);
		chatroom_broad_one_fram.setVisibility(View.VISIBLE);
		tv.measure(0, 0);
		int width = tv.getMeasuredWidth();
		FrameLayout.LayoutParams scrollLP = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT);
		chatroom_broad_one_fram.addView(tv, scrollLP);
		mOneLineLastViewBroad = tv;
		ViewTreeObserver newMsgViewTree = tv.getViewTreeObserver();
		ViewTreeObserver.OnPreDrawListener listener = new HandlerViewAnim(chatroom_broad_one_fram, tv,
				newMsgViewTree,"2").mOnPreDrawListener;
		newMsgViewTree.addOnPreDrawListener(listener);

	}

	/**
	 * Mirrors oneLineMSGBroad for broad lane two.
	 */
	private void twoLineMSGBroad(final View tv) {

		isUserAnimPlay = true;
		showsendbroadcast_lin.setVisibility(View.VISIBLE);
		chatroom_broad_two_fram.setVisibility(View.VISIBLE);
		tv.measure(0, 0);
		int width = tv.getMeasuredWidth();
		FrameLayout.LayoutParams scrollLP = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT);
		chatroom_broad_two_fram.addView(tv, scrollLP);
		mTwoLineLastViewBroad = tv;
		ViewTreeObserver newMsgViewTree = tv.getViewTreeObserver();
		ViewTreeObserver.OnPreDrawListener listener = new HandlerViewAnim(chatroom_broad_two_fram, tv,
				newMsgViewTree,"2").mOnPreDrawListener;
		newMsgViewTree.addOnPreDrawListener(listener);

	}

	private class RefreshHandler extends Handler {

		public RefreshHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// myDialog is created on the first handled message; the banner click listeners
				// check it for null before showing a toast.
				if(myDialog == null)
					myDialog = new MyDialog();
				// Codes 3, 4, 7, 8, 10 and 12 queue into mViewList and pump with what 1; only code
				// 6 uses mUserViewList and what 2. A builder that returns null queues nothing.
				switch (msg.what) {
				case 1:
					checkList();
					break;
				case 2:
					checkListBroad();
					break;	
				case 3:{
					View creatGiftBroadcastView = creatGiftBroadcastView((String)msg.obj);
					if(creatGiftBroadcastView != null){
						mViewList.add(creatGiftBroadcastView);
						mUIHandler.sendEmptyMessage(1);
					}
				}
				break;
				case 4: {
					View createSendWinThousandView = createWinThousandView((String) msg.obj);
					if (createSendWinThousandView != null) {
						mViewList.add(createSendWinThousandView);
						mUIHandler.sendEmptyMessage(1);
					}
				}
					break;
				case 6:{
					View createSendBroadcastView = createSendBroadcastView((String)msg.obj);
					if(createSendBroadcastView != null){
						mUserViewList.add(createSendBroadcastView);
						mUIHandler.sendEmptyMessage(2);
					}
				}
				break;
				case 7: {
					View creatSendRedEnvelopesView = createSendRedEnvelopes((String) msg.obj);
					if (creatSendRedEnvelopesView != null) {
						mViewList.add(creatSendRedEnvelopesView);
						mUIHandler.sendEmptyMessage(1);
					}
				}
					break;
				case 8:{
					View createGameRewardTextView = createGameRewardTextView((String) msg.obj);
					if(createGameRewardTextView != null){
						mViewList.add(createGameRewardTextView);
						mUIHandler.sendEmptyMessage(1);
					}
				}	
					break;
				case 10:{
					View createIDRewardView = createIDRewardView((String) msg.obj);
					if(createIDRewardView != null){
						mViewList.add(createIDRewardView);
						mUIHandler.sendEmptyMessage(1);
					}
				}
					break;
				case 12:{
					View createSystemBroadCastView = createSystemBroadCastView((String) msg.obj);
					if(createSystemBroadCastView != null){
						mViewList.add(createSystemBroadCastView);
						mUIHandler.sendEmptyMessage(1);
					}
				}
					break;
				default:
					break;
				}

			} catch (Exception e) {
			}
		}

	}

	/**
	 * Builds a new instance on every call, and each instance registers its own listener.
	 */
	public static UyiChatroomFloatLogic getInstance(Activity activity, ChatroomRsEntity chatroomRsEntity, UyiChatroomFloatCallBack callBack) {
		return new UyiChatroomFloatLogic(activity, chatroomRsEntity, callBack);
	}

	/**
	 * Sends the body as a plain message addressed to "all@broadcast." followed by the connection's
	 * service name. It returns true once sendPacket returns and false when there is no
	 * authenticated connection; delivery is not awaited.
	 */
	public boolean sendBroadcast(String message){
		boolean isSuccess = false;
		if(mConnection != null && mConnection.isAuthenticated()){
			org.jivesoftware.smack.packet.Message msg = new org.jivesoftware.smack.packet.Message("all@broadcast." + mConnection.getServiceName());
			msg.setBody(message);
			mConnection.sendPacket(msg);
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * Builds the type 3 banner. Fields 1 and 7 are the two nicknames, 13 the count, 14 the product
	 * id, 15 to 28 the room, 20 the room name and 29 the show flag. Returns null when the product
	 * id is not in GoodsListService or when anything throws.
	 */
	private View creatGiftBroadcastView(final String paramsString) {
		LayoutInflater mInflater = LayoutInflater.from(mActivity);
		// The layout is inflated before the empty check, so an empty body yields the bare layout
		// rather than null.
		View view = mInflater.inflate(R.layout.cp_room_giftfloat,null);
		try {
			if(!TextUtils.isEmpty(paramsString)){
				final String[] messages = paramsString.split("@userid", -1);
				GoodsListRsEntity mGoodsListRsEntity = mGoodsListService.getGoodsByProductid(messages[14]);
				if(mGoodsListRsEntity == null)
					return null;
				
				ImageView mChatroomFloatImageView = (ImageView)view.findViewById(R.id.chatroomfloat_imageview);
				mChatroomFloatImageView.setBackgroundResource(R.drawable.gift_float_img);
				// The drawable background stays behind the image that Glide loads from pburl into
				// the same view.
				Glide.with(MyApplicationProxy.getInstance().getApplication()).load(mGoodsListRsEntity.pburl).into(mChatroomFloatImageView);
				
				LinearLayout float_content_lin = (LinearLayout)view.findViewById(R.id.float_content_lin);
				float_content_lin.setBackgroundResource(R.drawable.shape_gift_float_content_bg);
				float_content_lin.setPadding(DipUtils.dip2px(mActivity,24) , 0, DipUtils.dip2px(mActivity, 6), 0);
				
				ImageView level1_imageview = (ImageView)view.findViewById(R.id.level1_imageview);
				ImageView level2_imageview = (ImageView)view.findViewById(R.id.level2_imageview);
				final ImageView product_imageview = (ImageView)view.findViewById(R.id.product_imageview);
				product_imageview.setVisibility(View.GONE);
				
				TextView nickname1_textview = (TextView)view.findViewById(R.id.nickname1_textview);
				TextView nickname2_textview = (TextView)view.findViewById(R.id.nickname2_textview);
				TextView enterroom_textview = (TextView)view.findViewById(R.id.enterroom_textview);
				
				LinearLayout.LayoutParams user_levelLp = new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity, 45), DipUtils.dip2px(mActivity, 18));
				LinearLayout.LayoutParams talent_levelLp = new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity, 27), DipUtils.dip2px(mActivity, 18));
				// When field 19 equals field 2, the first badge is a 27x18 dp talent-level
				// drawable picked by field 3; otherwise it is a 45x18 dp user-level drawable
				// picked by field 4. Fields 8, 9 and 10 drive the second badge the same way.
				if(messages[19].equals(messages[2])){
					level1_imageview.setLayoutParams(talent_levelLp);
					level1_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(messages[3]));
				}else{
					level1_imageview.setLayoutParams(user_levelLp);
					level1_imageview.setBackgroundResource(ChatroomUtil.getUserLevelDrawableID(messages[4]));
				}
				
				if(messages[19].equals(messages[8])){
					level2_imageview.setLayoutParams(talent_levelLp);
					level2_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(messages[9]));
				}else{
					level2_imageview.setLayoutParams(user_levelLp);
					level2_imageview.setBackgroundResource(ChatroomUtil.getUserLevelDrawableID(messages[10]));
				}
				
				UyiImageCacheHandler mUyiImageCacheHandler = UyiImageCacheHandler.getInstance(mActivity);
				mUyiImageCacheHandler.handlerGiftImage(mGoodsListRsEntity.purl, new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {
					
					@Override
					public void getDrawable(Drawable drawable) {
						product_imageview.setImageDrawable(drawable);
						product_imageview.setBackgroundResource(R.color.ue_color_ff7fff);
					}
				});
				String isshowbroadcast = "0";
				try {
					isshowbroadcast = messages[29];
				} catch (Exception e) {
					// Without the flag, show the broadcast when the gift total reaches 10000
					int value = Integer.parseInt(messages[13]) * Integer.parseInt(mGoodsListRsEntity.pvalue);
					// For example, 20 gifts of value 500 give 10000 and set "2", while 19 give
					// 9500 and keep "0". A non-numeric count or value throws out of this catch,
					// and the outer catch then returns null.
					if(value >= 10000){
						isshowbroadcast = "2";
					}
				}
				
				// Only with flag "2" are the texts filled in and the tap handler attached; any
				// other flag returns the view with its layout's default texts.
				if("2".equals(isshowbroadcast)){
					enterroom_textview.setVisibility(View.VISIBLE);
					enterroom_textview.setText("〖" + messages[20] + "〗");
					enterroom_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_color_2e8ae5));
					nickname1_textview.setText(Html.fromHtml(messages[1] + "<font color='#ffffff'>送给</font>"));
					nickname1_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_color_2e8ae5));
					nickname2_textview.setText(Html.fromHtml(messages[7] + "</font><font color='#ffffff'>" + messages[13] + "个" + mGoodsListRsEntity.pname + "</font>"));
					nickname2_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_color_2e8ae5));
					
					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(mChatroomRsEntity != null){
								// Tapping while in a room other than field 15 asks for
								// confirmation, and on success passes the callback a room entity
								// built from this body. Tapping while already in that room shows a
								// toast.
								if(!mChatroomRsEntity.roomid.equals(messages[15])){
									String contentInfo = mActivity.getString(R.string.chatroom_res_confirm_enterchatroom);
									contentInfo = String.format(contentInfo, "〖" + messages[20] + "〗");
									MyDialog.getInstance().getAlertDialog(mActivity, mActivity.getString(R.string.userinfo_res_broadcastreturn), contentInfo, null, true, new UyiCommonCallBack() {
										
										@Override
										public void commonCallback(boolean isSuccess,String successDes, String failReason) {
											if(mCallBack != null && isSuccess){
												mCallBack.chatroomBroadcastCallBack(getChatroomRsEntity(messages),null);
											}
										}
									});
								}else if(mChatroomRsEntity.roomid.equals(messages[15])){
									if(myDialog != null){
										myDialog.getToast(mActivity, mActivity.getString(R.string.chatroom_res_hasinroom));
									}
								}
							}
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception turns the whole result into null, so the handler queues nothing.
			view = null;
		}
		return view;
	}

	/**
	 * Builds the type 10 banner: field 2 is rendered as HTML in the first text view, and every
	 * other part of the layout is hidden.
	 */
	private View createIDRewardView(String message) {

		LayoutInflater mInflater = LayoutInflater.from(mActivity);
		View view = mInflater.inflate(R.layout.cp_room_giftfloat, null);
		try {
			if (!TextUtils.isEmpty(message)) {
				final String[] messages = message.split("@userid", -1);
				ImageView chatroomfloat_imageview = (ImageView) view.findViewById(R.id.chatroomfloat_imageview);
				chatroomfloat_imageview.setBackgroundResource(R.drawable.indiana_float_img);

				LinearLayout float_content_lin = (LinearLayout) view.findViewById(R.id.float_content_lin);
				float_content_lin.setBackgroundResource(R.drawable.shape_indiana_float_content_bg);
				float_content_lin.setPadding(DipUtils.dip2px(mActivity, 24), 0, DipUtils.dip2px(mActivity, 8), 0);

				TextView chatroom_link_textview = (TextView) view.findViewById(R.id.chatroom_link_textview);
				ImageView level1_imageview = (ImageView) view.findViewById(R.id.level1_imageview);
				ImageView level2_imageview = (ImageView) view.findViewById(R.id.level2_imageview);
				ImageView product_imageview = (ImageView) view.findViewById(R.id.product_imageview);
				TextView nickname1_textview = (TextView) view.findViewById(R.id.nickname1_textview);
				TextView nickname2_textview = (TextView) view.findViewById(R.id.nickname2_textview);
				TextView enterroom_textview = (TextView) view.findViewById(R.id.enterroom_textview);

				nickname1_textview.setText(Html.fromHtml(messages[2]));
				chatroom_link_textview.setVisibility(View.GONE);
				level1_imageview.setVisibility(View.GONE);
				level2_imageview.setVisibility(View.GONE);
				
				product_imageview.setVisibility(View.GONE);
				enterroom_textview.setVisibility(View.GONE);
				nickname2_textview.setVisibility(View.GONE);
				product_imageview.setImageDrawable(null);
				product_imageview.setBackgroundResource(R.drawable.broadcast_img7);

			}
		} catch (Exception e) {
			view = null;
		}
		return view;
	}

	/**
	 * Builds the type 4 banner: field 1 in the first text view and field 7 in white in the second,
	 * with the badges, product image and room name hidden.
	 */
	private View createWinThousandView(String message) {

		LayoutInflater mInflater = LayoutInflater.from(mActivity);
		View view = mInflater.inflate(R.layout.cp_room_giftfloat, null);
		try {
			if (!TextUtils.isEmpty(message)) {
				final String[] messages = message.split("@userid", -1);
				ImageView chatroomfloat_imageview = (ImageView) view.findViewById(R.id.chatroomfloat_imageview);
				chatroomfloat_imageview.setBackgroundResource(R.drawable.indiana_float_img);

				LinearLayout float_content_lin = (LinearLayout) view.findViewById(R.id.float_content_lin);
				float_content_lin.setBackgroundResource(R.drawable.shape_indiana_float_content_bg);
				float_content_lin.setPadding(DipUtils.dip2px(mActivity,24), 0, DipUtils.dip2px(mActivity, 8), 0);

				TextView chatroom_link_textview = (TextView) view.findViewById(R.id.chatroom_link_textview);
				ImageView level1_imageview = (ImageView) view.findViewById(R.id.level1_imageview);
				ImageView level2_imageview = (ImageView) view.findViewById(R.id.level2_imageview);
				ImageView product_imageview = (ImageView) view.findViewById(R.id.product_imageview);
				TextView nickname1_textview = (TextView) view.findViewById(R.id.nickname1_textview);
				TextView nickname2_textview = (TextView) view.findViewById(R.id.nickname2_textview);
				TextView enterroom_textview = (TextView) view.findViewById(R.id.enterroom_textview);

				nickname1_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_color_2e8ae5));
				nickname1_textview.setText(messages[1]);
				nickname2_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.white));
				nickname2_textview.setText(messages[7]);
				chatroom_link_textview.setVisibility(View.GONE);
				level1_imageview.setVisibility(View.GONE);
				level2_imageview.setVisibility(View.GONE);
				
				product_imageview.setVisibility(View.GONE);
				enterroom_textview.setVisibility(View.GONE);
				product_imageview.setImageDrawable(null);
				product_imageview.setBackgroundResource(R.drawable.broadcast_img7);

			}
		} catch (Exception e) {
			view = null;
		}
		return view;
	}

	/**
	 * Builds the type 7 and 11 banners. Field 1 is the sender, 7 the room id, 12 the room name and
	 * 23 the count. The tap works like the gift banner, but the room entity comes from
	 * getUserChatroomRsEntity.
	 */
	private View createSendRedEnvelopes(final String message) {

		LayoutInflater mInflater = LayoutInflater.from(mActivity);
		View view = mInflater.inflate(R.layout.chatroom_giftfloat, null);
		try {
			if(!TextUtils.isEmpty(message)){
				final String[] messages = message.split("@userid", -1);
				
				ImageView chatroomfloat_imageview = (ImageView)view.findViewById(R.id.chatroomfloat_imageview);
				chatroomfloat_imageview.setVisibility(View.GONE);
				TextView chatroom_link_textview = (TextView)view.findViewById(R.id.chatroom_link_textview);
				chatroom_link_textview.setText("");
				View level1_imageview = (ImageView)view.findViewById(R.id.level1_imageview);
				level1_imageview.setVisibility(View.GONE);
				
				TextView nickname1_textview = (TextView) view.findViewById(R.id.nickname1_textview);
				nickname1_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_color_2e8ae5));
				nickname1_textview.setText(messages[1]);
				
				TextView nickname2_textview = (TextView)view.findViewById(R.id.nickname2_textview);
				nickname2_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_redenvelopestest_bg));
				// Type "11" picks the first fixed wording; every other type picks the second.
				String accessoriesPattern = "11".equals(messages[0]) ? "口令" : "手气";
				nickname2_textview.setText("送出" + messages[23] + "个" + accessoriesPattern + "红包，邀请小伙伴来抢！");
				
				ImageView level2_imageview = (ImageView) view.findViewById(R.id.level2_imageview);
				ImageView product_imageview = (ImageView) view.findViewById(R.id.product_imageview);
				TextView enterroom_textview = (TextView) view.findViewById(R.id.enterroom_textview);
				enterroom_textview.setText("〖" + messages[12] + "〗");
				enterroom_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_color_2e8ae5));
				level2_imageview.setVisibility(View.GONE);
				
				product_imageview.setVisibility(View.GONE);
				product_imageview.setImageDrawable(null);
				product_imageview.setBackgroundResource(R.drawable.broadcast_img6);
				
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(mChatroomRsEntity != null){
							if(!mChatroomRsEntity.roomid.equals(messages[7])){
								String contentInfo = mActivity.getString(R.string.chatroom_res_confirm_enterchatroom);
								contentInfo = String.format(contentInfo, "〖" + messages[12] + "〗");
								MyDialog.getInstance().getAlertDialog(mActivity, mActivity.getString(R.string.userinfo_res_broadcastreturn), contentInfo, null, true, new UyiCommonCallBack() {
									
									@Override
									public void commonCallback(boolean isSuccess,String successDes, String failReason) {
										if(mCallBack != null && isSuccess){
											// Unlike the other banners, this one also passes the
											// raw body to the callback along with the room entity.
											mCallBack.chatroomBroadcastCallBack(getUserChatroomRsEntity(messages),message);
										}
									}
								});
							}else if(mChatroomRsEntity.roomid.equals(messages[7])){
								if(myDialog != null){
									myDialog.getToast(mActivity, mActivity.getString(R.string.chatroom_res_hasinroom));
								}
							}
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		} catch (Exception e) {
			view = null;
		}
		return view;
	}

	/**
	 * Builds the type 6 banner from mUserViewList's source. Emoji conversion runs on the whole
	 * body before the split, so the field indexes apply to the converted text.
	 */
	private View createSendBroadcastView(String message) {

		LayoutInflater mInflater = LayoutInflater.from(mActivity);
		View view = mInflater.inflate(R.layout.chatroom_float_by_boardcast, null);
		try {
			if(!TextUtils.isEmpty(message)){
				String paramsString = SwitcheSpan.getSmileUniCode(message);
				final String[] messages = paramsString.split("@userid", -1);
				ImageView chatroomfloat_imageview = (ImageView)view.findViewById(R.id.chatroomfloat_imageview);
				chatroomfloat_imageview.setImageResource(R.drawable.broadcast_img3);
				RelativeLayout level1_relative = (RelativeLayout) view.findViewById(R.id.level1_relative);
				// The rich-level badge is configured only when field 4 is a positive number. The
				// layout is set GONE first and then handed to setRichLevelBgResource, together
				// with field 4 and the entity looked up from field 5.
				if (!TextUtils.isEmpty(messages[4])&& CommonData.isNumeric(messages[4]) && Integer.valueOf(messages[4]) > 0) {
					level1_relative.setVisibility(View.GONE);
					RichKeyEntity mRichKeyEntity = LevelManageLogic.getUserLevelEntity(messages[5], "1000");
					String shineLevelString = LevelManageLogic.getShineLevel(messages[5]);
					mLevelManageLogic.setRichLevelBgResource(level1_relative, mRichKeyEntity, messages[4], "45", "18", shineLevelString);
				}
				
				TextView nickname1_textview = (TextView)view.findViewById(R.id.nickname1_textview);
				nickname1_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_color_2e8ae5));
				nickname1_textview.setText(messages[1]);
				
				TextView nickname2_textview = (TextView)view.findViewById(R.id.nickname2_textview);
				nickname2_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.white));
				UyiHtmlImageManageLogic mHtmlImageManageLogic = UyiHtmlImageManageLogic.getIntance(mActivity);
				// Field 22 goes through SwitcheSpan.getTextStr after the fixed prefix string.
				// Html.fromHtml then renders the result using UyiHtmlImageManageLogic's image
				// getter and a tag handler bound to this TextView.
				nickname2_textview.setText(Html.fromHtml(mActivity.getString(R.string.chatroom_res_say1)+SwitcheSpan.getTextStr(mActivity,messages[22]),mHtmlImageManageLogic.mImageGetter, mHtmlImageManageLogic.new MyTagHandler(nickname2_textview)));
				
				ImageView level2_imageview = (ImageView)view.findViewById(R.id.level2_imageview);
				ImageView product_imageview = (ImageView)view.findViewById(R.id.product_imageview);
				TextView enterroom_textview = (TextView)view.findViewById(R.id.enterroom_textview);
				level2_imageview.setVisibility(View.GONE);
				product_imageview.setVisibility(View.GONE);
				
				// Field 21 "2" shows the room name from field 12 and makes the banner tappable;
				// any other value hides the name and attaches no tap handler.
				if("2".equals(messages[21])){
					enterroom_textview.setText("〖" + messages[12] + "〗");
					enterroom_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_color_2e8ae5));
					enterroom_textview.setVisibility(View.VISIBLE);
					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(mChatroomRsEntity != null){
								if(!mChatroomRsEntity.roomid.equals(messages[7])){
									String contentInfo = mActivity.getString(R.string.chatroom_res_confirm_enterchatroom);
									contentInfo = String.format(contentInfo, "〖" + messages[12] + "〗");
									MyDialog.getInstance().getAlertDialog(mActivity, mActivity.getString(R.string.userinfo_res_broadcastreturn), contentInfo, null, true, new UyiCommonCallBack() {
										
										@Override
										public void commonCallback(boolean isSuccess,String successDes, String failReason) {
											if(mCallBack != null && isSuccess){
												mCallBack.chatroomBroadcastCallBack(getUserChatroomRsEntity(messages),null);
											}
										}
									});
								}else if(mChatroomRsEntity.roomid.equals(messages[7])){
									if(myDialog != null){
										myDialog.getToast(mActivity, mActivity.getString(R.string.chatroom_res_hasinroom));
									}
								}
							}
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}else{
					enterroom_textview.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			view = null;
		}
		return view;
	}

	/**
	 * Builds the guardian banner from the parsed entity rather than from split fields. Its text is
	 * newcontent rendered as HTML.
	 */
	private View createGuardBroadCastView(final SystemBroadCastEntity systemBroadCastEntity) {
		LayoutInflater mInflater = LayoutInflater.from(mActivity);
		View view = mInflater.inflate(R.layout.cp_room_giftfloat, null);
		try {
			ImageView chatroomfloat_imageview = (ImageView)view.findViewById(R.id.chatroomfloat_imageview);
			chatroomfloat_imageview.setBackgroundResource(R.drawable.guardian_float_img);

			int bottom = DipUtils.dip2px(mActivity, 6);
			int left = DipUtils.dip2px(mActivity, 4);
			int top = DipUtils.dip2px(mActivity, 2);

			chatroomfloat_imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
			chatroomfloat_imageview.setPadding(left, top, left, bottom);

			LinearLayout float_content_lin = (LinearLayout)view.findViewById(R.id.float_content_lin);
			float_content_lin.setBackgroundResource(R.drawable.shape_guardian_float_content_bg);
			float_content_lin.setPadding(DipUtils.dip2px(mActivity,24) , 0, DipUtils.dip2px(mActivity, 6), 0);

			TextView chatroom_link_textview = (TextView)view.findViewById(R.id.chatroom_link_textview);
			ImageView level1_imageview = (ImageView)view.findViewById(R.id.level1_imageview);
			ImageView level2_imageview = (ImageView)view.findViewById(R.id.level2_imageview);
			ImageView product_imageview = (ImageView)view.findViewById(R.id.product_imageview);
			TextView nickname1_textview = (TextView)view.findViewById(R.id.nickname1_textview);
			TextView nickname2_textview = (TextView)view.findViewById(R.id.nickname2_textview);
			TextView enterroom_textview = (TextView)view.findViewById(R.id.enterroom_textview);

			nickname1_textview.setText(Html.fromHtml(systemBroadCastEntity.newcontent));
			chatroom_link_textview.setVisibility(View.GONE);
			level1_imageview.setVisibility(View.GONE);
			level2_imageview.setVisibility(View.GONE);

			product_imageview.setVisibility(View.GONE);
			enterroom_textview.setVisibility(View.GONE);
			nickname2_textview.setVisibility(View.GONE);
			// guardiantype "1" and "2" select two drawables; any other value, null included, gets
			// the third.
			if ("1".equals(systemBroadCastEntity.guardiantype)) {
				chatroomfloat_imageview.setImageResource(R.drawable.bronzeguardian_img);
			} else if ("2".equals(systemBroadCastEntity.guardiantype)) {
				chatroomfloat_imageview.setImageResource(R.drawable.silverguardian_img);
			} else {
				chatroomfloat_imageview.setImageResource(R.drawable.goldguardian_img);
			}

			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A tap does nothing unless a login is stored and the current room is known.
					// If rid matches the current room it shows a toast; otherwise it asks for
					// confirmation only when isenterroom is "1".
					LoginEntity mLoginEntity = DB_CommonData.getLoginInfo(null);
					if (mLoginEntity != null) {
						if(mChatroomRsEntity != null){
							if(!mChatroomRsEntity.roomid.equals(systemBroadCastEntity.rid)){

								if(systemBroadCastEntity != null && "1".equals(systemBroadCastEntity.isenterroom)){
									String contentInfo = mActivity.getString(R.string.chatroom_res_confirm_enterchatroom);
									contentInfo = String.format(contentInfo, "〖" + systemBroadCastEntity.rname + "〗");
									MyDialog.getInstance().getAlertDialog(mActivity, mActivity.getString(R.string.userinfo_res_broadcastreturn), contentInfo, null, true, new UyiCommonCallBack() {

										@Override
										public void commonCallback(boolean isSuccess,String successDes, String failReason) {
											if(mCallBack != null && isSuccess){
												mCallBack.chatroomBroadcastCallBack(getChatroomRsEntity(systemBroadCastEntity),null);
											}
										}
									});
								}
							}else if(mChatroomRsEntity.roomid.equals(systemBroadCastEntity.rid)){
								if(myDialog != null){
									myDialog.getToast(mActivity, mActivity.getString(R.string.chatroom_res_hasinroom));
								}
							}
						}
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});


		} catch (Exception e) {
			view = null;
		}
		return view;
	}

	/**
	 * Field 1 of the body is JSON for SystemBroadCastEntity. Only entity type "1" produces a view;
	 * other types, parse errors and a missing field 1 all give null.
	 */
	private View createSystemBroadCastView(String message){
		try {
			String[] newstrs = message.split("@userid", -1);
			SystemBroadCastEntity systemBroadCastEntity = new Gson().fromJson(newstrs[1], SystemBroadCastEntity.class);
			if (systemBroadCastEntity != null) {
				String type = systemBroadCastEntity.type;
				
				// Switching on hashCode and then confirming with equals selects a string case.
				// "1".hashCode() is 49, the code of the character '1', and the equals check
				// rejects other strings with the same hash. A null type throws here and ends in
				// the catch.
				int length = type.hashCode();
				int index = -1;
				switch (length) {
				case 49:
					if (type.equals("1")) {
						index = 0;
					}
					break;
				}
				switch (index) {
				case 0:
					return createGuardBroadCastView(systemBroadCastEntity);
				default:
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the type 8 banner. Field 1 is the nickname, 21 the product id and 22 the count.
	 */
	private View createGameRewardTextView(String message){

		LayoutInflater mInflater = LayoutInflater.from(mActivity);
		View view = mInflater.inflate(R.layout.cp_room_giftfloat, null);
		try {
			if(!TextUtils.isEmpty(message)){
				final String[] messages = message.split("@userid", -1);
				GoodsListRsEntity mGoodsListRsEntity = mGoodsListService.getGoodsByProductid(messages[21]);
				// The price falls back to 1 when the product is unknown or its value is not an
				// integer, and the count falls back to 0 when field 22 is not one. With value "50"
				// and count "3", the text shows 3 items worth 150.
				int goodsPrice = 1;
				try {
					goodsPrice = Integer.parseInt(mGoodsListRsEntity.pvalue);
				} catch (Exception e) {
				}
				int goodsCount = 0;
				try {
					goodsCount = Integer.parseInt(messages[22]);
				} catch (Exception e) {
				}

				ImageView chatroomfloat_imageview = (ImageView)view.findViewById(R.id.chatroomfloat_imageview);
				chatroomfloat_imageview.setBackgroundResource(R.drawable.indiana_float_img);

				LinearLayout float_content_lin = (LinearLayout)view.findViewById(R.id.float_content_lin);
				float_content_lin.setBackgroundResource(R.drawable.shape_indiana_float_content_bg);

				TextView chatroom_link_textview = (TextView)view.findViewById(R.id.chatroom_link_textview);
				ImageView level1_imageview = (ImageView)view.findViewById(R.id.level1_imageview);
				ImageView level2_imageview = (ImageView)view.findViewById(R.id.level2_imageview);
				ImageView product_imageview = (ImageView)view.findViewById(R.id.product_imageview);
				TextView nickname1_textview = (TextView)view.findViewById(R.id.nickname1_textview);
				TextView nickname2_textview = (TextView)view.findViewById(R.id.nickname2_textview);
				TextView enterroom_textview = (TextView)view.findViewById(R.id.enterroom_textview);

				nickname1_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_color_2e8ae5));
				nickname1_textview.setText(messages[1]);
				nickname2_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.white));
				// An unknown product still fails here on pname, and the outer catch returns null.
				nickname2_textview.setText("砸蛋获得" + goodsCount + "个" +  mGoodsListRsEntity.pname + "," + "价值" + (goodsPrice * goodsCount) + "金币");
				chatroom_link_textview.setVisibility(View.GONE);
				level1_imageview.setVisibility(View.GONE);
				level2_imageview.setVisibility(View.GONE);

				product_imageview.setVisibility(View.GONE);
				enterroom_textview.setVisibility(View.GONE);
				product_imageview.setImageDrawable(null);
				product_imageview.setBackgroundResource(R.drawable.broadcast_img7);
			}
		} catch (Exception e) {
			view = null;
		}
		return view;
	}

	public String sendGiftFloatMessage(String mynickname,String nickname,int count,String productid,ChatroomRsEntity mChatroomRsEntity,String isbcast){

		String message = "3" + "@userid";
		message += mynickname + "@userid";
		message += nickname + "@userid";
		message += count + "@userid";
		message += productid + "@userid";
		message += mChatroomRsEntity.roomid + "@userid";
		message += mChatroomRsEntity.roomimage + "@userid";
		message += mChatroomRsEntity.roomVedioLink + "@userid";
		message += mChatroomRsEntity.roomisonline + "@userid";
		message += mChatroomRsEntity.userid + "@userid";
		message += mChatroomRsEntity.username + "@userid";
		message += mChatroomRsEntity.usertalentlevel + "@userid";
		message += mChatroomRsEntity.userwealthlever + "@userid";
		message += mChatroomRsEntity.userpopular + "@userid";
		message += mChatroomRsEntity.useralbums + "@userid";
		message += mChatroomRsEntity.useronlinetime + "@userid";
		message += mChatroomRsEntity.userimage + "@userid";
		message += mChatroomRsEntity.useridentity + "@userid";
		message += mChatroomRsEntity.count + "@userid";
		message += isbcast + "@userid";
		message += mChatroomRsEntity.roomtype;
		return message;
	}

	/**
	 * Copies the r-prefixed fields of a system broadcast into a fresh room entity, with rid used
	 * for both roomid and userid. Fields not set here keep the entity's defaults.
	 */
	public ChatroomRsEntity getChatroomRsEntity(SystemBroadCastEntity systemBroadCastEntity) {

		ChatroomRsEntity mChatroomRsEntity = new ChatroomRsEntity();
		mChatroomRsEntity.roomid = systemBroadCastEntity.rid;
		mChatroomRsEntity.roomimage = systemBroadCastEntity.rimage ;
		mChatroomRsEntity.roomVedioLink= systemBroadCastEntity.rVedioLink;
		mChatroomRsEntity.roomisonline = systemBroadCastEntity.risonline;
		mChatroomRsEntity.userid = systemBroadCastEntity.rid;
		mChatroomRsEntity.username = systemBroadCastEntity.rname;
		mChatroomRsEntity.usertalentlevel = systemBroadCastEntity.rtlevel;
		mChatroomRsEntity.userwealthlever = systemBroadCastEntity.rrlevel;
		mChatroomRsEntity.useridentity = systemBroadCastEntity.rrole;
		mChatroomRsEntity.roomtype = systemBroadCastEntity.rtype;
		return mChatroomRsEntity;
	}

	/**
	 * Reads the room from fields 15 to 28, the layout creatGiftBroadcastView uses. roomtype comes
	 * from field 30 only when at least 31 fields exist, otherwise it is "".
	 */
	public static ChatroomRsEntity getChatroomRsEntity(String[] messages) {
		ChatroomRsEntity mChatroomRsEntity = new ChatroomRsEntity();
		mChatroomRsEntity.roomid = messages[15];
		mChatroomRsEntity.roomimage = messages[16];
		mChatroomRsEntity.roomVedioLink= messages[17];
		mChatroomRsEntity.roomisonline = messages[18];
		mChatroomRsEntity.userid = messages[19];
		mChatroomRsEntity.username = messages[20];
		mChatroomRsEntity.usertalentlevel = messages[21];
		mChatroomRsEntity.userwealthlever = messages[22];
		mChatroomRsEntity.userpopular = messages[23];
		mChatroomRsEntity.useralbums = messages[24];
		mChatroomRsEntity.useronlinetime = messages[25];
		mChatroomRsEntity.userimage = messages[26];
		mChatroomRsEntity.useridentity = messages[27];
		mChatroomRsEntity.count = messages[28];
		
		mChatroomRsEntity.roomtype = messages.length >= 31 ? messages[30] : "";
		return mChatroomRsEntity;
	}

	/**
	 * Reads the room from fields 2 to 15. For type 9, roomtype is field 29 when field 16 is "5" or
	 * "6" and the body is long enough, and field 11 otherwise. Type 33 uses field 30 when present;
	 * other types leave roomtype unset.
	 */
	public static ChatroomRsEntity getTopMsgChatroomRsEntity(String[] messages) {
		ChatroomRsEntity mChatroomRsEntity = new ChatroomRsEntity();
		mChatroomRsEntity.roomid  = messages[2];
		mChatroomRsEntity.roomimage  = messages[3];
		mChatroomRsEntity.roomVedioLink  = messages[4];
		mChatroomRsEntity.roomisonline  = messages[5];
		mChatroomRsEntity.userid  = messages[6];
		mChatroomRsEntity.username  = messages[7];
		mChatroomRsEntity.usertalentlevel  = messages[8];
		mChatroomRsEntity.userwealthlever  = messages[9];
		mChatroomRsEntity.userpopular  = messages[10];
		mChatroomRsEntity.useralbums  = messages[11];
		mChatroomRsEntity.useronlinetime  = messages[12];
		mChatroomRsEntity.userimage  = messages[13];
		mChatroomRsEntity.useridentity  = messages[14];
		mChatroomRsEntity.count  = messages[15];
		boolean isType9 = "9".equals(messages[0]);
		boolean isType33 = "33".equals(messages[0]);
		String roomtype = "";
		if (isType9) {
			if ("5".equals(messages[16]) || "6".equals(messages[16])) {
				roomtype = messages.length > 29 ? messages[29] : "";
			} else {
				roomtype = messages.length > 11 ? messages[11] : "";
			}
			mChatroomRsEntity.roomtype = roomtype;
		} else if (isType33) {
			roomtype = messages.length > 30 ? messages[30] : "";
			mChatroomRsEntity.roomtype = roomtype;
		}
		return mChatroomRsEntity;
	}

	/**
	 * Reads the room from fields 7 to 20. Type 6 takes roomtype from field 16, and types 7 and 11
	 * from field 24 when at least 25 fields exist; other types leave it unset.
	 */
	public static ChatroomRsEntity getUserChatroomRsEntity(String[] messages) {
		ChatroomRsEntity mChatroomRsEntity = new ChatroomRsEntity();
		mChatroomRsEntity.roomid = messages[7];
		mChatroomRsEntity.roomimage = messages[8];
		mChatroomRsEntity.roomVedioLink= messages[9];
		mChatroomRsEntity.roomisonline = messages[10];
		mChatroomRsEntity.userid = messages[11];
		mChatroomRsEntity.username = messages[12];
		mChatroomRsEntity.usertalentlevel = messages[13];
		mChatroomRsEntity.userwealthlever = messages[14];
		mChatroomRsEntity.userpopular = messages[15];
		mChatroomRsEntity.useralbums = messages[16];
		mChatroomRsEntity.useronlinetime = messages[17];
		mChatroomRsEntity.userimage = messages[18];
		mChatroomRsEntity.useridentity = messages[19];
		mChatroomRsEntity.count = messages[20];
		boolean isType6 = "6".equals(messages[0]);
		boolean isType7Or11 = "7".equals(messages[0]) || "11".equals(messages[0]);
		String roomtype = "";
		if (isType6) {
			roomtype = messages.length >= 17 ? messages[16] : "";
			mChatroomRsEntity.roomtype = roomtype;
		} else if (isType7Or11) {
			roomtype = messages.length >= 25 ? messages[24] : "";
			mChatroomRsEntity.roomtype = roomtype;
		}
		return mChatroomRsEntity;
	}

	/**
	 * Builds a 17-field body: 0 is "6", 1 the nickname, 2 to 15 the room fields, 16 the text.
	 */
	public String userSendBroadcastMessage(String nickname,
			ChatroomRsEntity mChatroomRsEntity, String sendMsg) {

		String message = "6" + "@userid";
		message += nickname + "@userid";
		message += mChatroomRsEntity.roomid + "@userid";
		message += mChatroomRsEntity.roomimage + "@userid";
		message += mChatroomRsEntity.roomVedioLink + "@userid";
		message += mChatroomRsEntity.roomisonline + "@userid";
		message += mChatroomRsEntity.userid + "@userid";
		message += mChatroomRsEntity.username + "@userid";
		message += mChatroomRsEntity.usertalentlevel + "@userid";
		message += mChatroomRsEntity.userwealthlever + "@userid";
		message += mChatroomRsEntity.userpopular + "@userid";
		message += mChatroomRsEntity.useralbums + "@userid";
		message += mChatroomRsEntity.useronlinetime + "@userid";
		message += mChatroomRsEntity.userimage + "@userid";
		message += mChatroomRsEntity.useridentity + "@userid";
		message += mChatroomRsEntity.count + "@userid";
		message += sendMsg;
		return message;
	}

	/**
	 * Builds a 20-field body whose type field is given by the caller: 1 the nickname, 2 to 15 the
	 * room fields, 16 sign, 17 totalCoin, 18 count, 19 command.
	 */
	public String sendRedEnevlopesMessage(String redEnvelopesSystemMessage,String myNickName,ChatroomRsEntity mChatroomRsEntity,
			String totalCoin, String count, String sign, String command){

		String message = redEnvelopesSystemMessage + "@userid";
		message += myNickName + "@userid";
		message += mChatroomRsEntity.roomid + "@userid";
		message += mChatroomRsEntity.roomimage + "@userid";
		message += mChatroomRsEntity.roomVedioLink + "@userid";
		message += mChatroomRsEntity.roomisonline + "@userid";
		message += mChatroomRsEntity.userid + "@userid";
		message += mChatroomRsEntity.username + "@userid";
		message += mChatroomRsEntity.usertalentlevel + "@userid";
		message += mChatroomRsEntity.userwealthlever + "@userid";
		message += mChatroomRsEntity.userpopular + "@userid";
		message += mChatroomRsEntity.useralbums + "@userid";
		message += mChatroomRsEntity.useronlinetime + "@userid";
		message += mChatroomRsEntity.userimage + "@userid";
		message += mChatroomRsEntity.useridentity + "@userid";
		message += mChatroomRsEntity.count + "@userid";
		message += sign + "@userid";
		message += totalCoin + "@userid";
		message += count + "@userid";
		message += command;
		return message;
	}

	/**
	 * Joins five parts. With a roomInfo from getRoomInfo the body has 18 fields: 0 is "8", 1 the
	 * nickname, 2 to 15 the room, 16 the product id, 17 the count.
	 */
	public static String sendGameRewardMessage(String nickname,String roomInfo,String productid,String count){

		String message = "8" + "@userid";
		message += nickname + "@userid";
		message += roomInfo + "@userid";
		message += productid + "@userid";
		message += count;
		return message;
	}

	/**
	 * Joins the 14 room fields with no trailing separator, so the result can be spliced into
	 * another body as consecutive fields.
	 */
	public static String getRoomInfo(ChatroomRsEntity mChatroomRsEntity){

		String message = mChatroomRsEntity.roomid + "@userid";
		message += mChatroomRsEntity.roomimage + "@userid";
		message += mChatroomRsEntity.roomVedioLink + "@userid";
		message += mChatroomRsEntity.roomisonline + "@userid";
		message += mChatroomRsEntity.userid + "@userid";
		message += mChatroomRsEntity.username + "@userid";
		message += mChatroomRsEntity.usertalentlevel + "@userid";
		message += mChatroomRsEntity.userwealthlever + "@userid";
		message += mChatroomRsEntity.userpopular + "@userid";
		message += mChatroomRsEntity.useralbums + "@userid";
		message += mChatroomRsEntity.useronlinetime + "@userid";
		message += mChatroomRsEntity.userimage + "@userid";
		message += mChatroomRsEntity.useridentity + "@userid";
		message += mChatroomRsEntity.count;
		return message;
	}

	int index = 0;
	/**
	 * Read by oneLineMSG and twoLineMSG each time a view enters a msgfloat lane, so a change also
	 * takes effect when the next view arrives.
	 */
	private boolean isShowGiftBroadCast = true;
	/**
	 * Only the delete button's id does anything here; the tracking call runs for every click.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.delete_showsendbroadcast_imageview) {
			hideChatroomBroadcast();
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * The queue is cleared before the lanes are emptied, so no pending view refills them.
	 * Cancelling the animator fires its end listener, which finds both broad lanes empty, hides
	 * the container and sends what 2 against the now-empty queue.
	 */
	private void hideChatroomBroadcast() {

		isUserAnimPlay = false;
		if(mUserViewList != null)
			mUserViewList.clear();
		if (chatroom_broad_one_fram != null) {
			chatroom_broad_one_fram.removeAllViews();
			chatroom_broad_one_fram.setVisibility(View.INVISIBLE);
		}
		if (chatroom_broad_two_fram != null) {
			chatroom_broad_two_fram.removeAllViews();
			chatroom_broad_two_fram.setVisibility(View.INVISIBLE);
		}
		showsendbroadcast_lin.setVisibility(View.GONE);
		if(mUserAnim != null)
			mUserAnim.cancel();
	}

	/**
	 * The container is shown only when asked for and a broad animation is playing; in every other
	 * case it is hidden.
	 */
	public void isShowUserBroadcast(boolean isShow){
		if (showsendbroadcast_lin != null) {
			if (isShow) {
				if (isUserAnimPlay) {
					showsendbroadcast_lin.setVisibility(View.VISIBLE);
				} else {
					showsendbroadcast_lin.setVisibility(View.GONE);
				}
			} else {
				showsendbroadcast_lin.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Stores the flag for later views, then shows the container only if a msgfloat lane currently
	 * has children.
	 */
	public void isShowGiftBroadcast(boolean isShow) {
		isShowGiftBroadCast = isShow;
		if (isShow) {
			if (chatroom_msgfloat_one_fram.getChildCount() > 0 || chatroom_msgfloat_two_fram.getChildCount() > 0) {
				gift_float_lin.setVisibility(View.VISIBLE);
			} else {
				gift_float_lin.setVisibility(View.GONE);
			}
		} else {
			gift_float_lin.setVisibility(View.GONE);
		}
	}

	/**
	 * Removes every pending message, including the delayed 500 ms retries. The listener is cleared
	 * only if it is still this instance's, so a newer instance's registration is left in place.
	 */
	public void onDestory(){
		if(mUIHandler != null){
			mUIHandler.removeCallbacksAndMessages(null);
		}
		if (uyiMessageListener == ChatMessageService.getUyiMessageListener()) {
			ChatMessageService.setUyiMessageListener(null);
		}
	}
}
