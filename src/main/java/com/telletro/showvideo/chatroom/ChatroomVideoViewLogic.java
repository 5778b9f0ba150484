/*
 * Drives the video area of a live chat room: it picks or builds the ijkplayer-backed
 * ChatroomVideoLogic, attaches its views to the room layout, and reacts to player callbacks,
 * screen rotation, taps and server-pushed messages about connected-mic sessions and PK battles.
 * Most view updates pass through a main-looper Handler whose message codes cover PK updates, the
 * auto-hiding top bar, replay after a stream ends and the recommended-room reply, so timer threads
 * and HTTP replies only touch views on the UI thread. State shared across methods includes the
 * orientation type, the mute flag, the second stream link f_roomVedioLink, the PK countdown
 * mPKTime and the PK sound flags. initVideoViewUI must run before any method that dereferences
 * mChatroomVideoLogic.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.ChatroomSeparateActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.adapter.ChatroomRecommendAdapter;
import com.telletro.showvideo.callback.UyiChatroomAttentionCallback;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomVideoViewEntity;
import com.telletro.showvideo.function.logic.ArmygroupLestLogic;
import com.telletro.showvideo.function.logic.PushLiveVideoLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.ConnMircPkSelectEntity;
import com.telletro.showvideo.http.entity.GetRRoomListRq;
import com.telletro.showvideo.http.entity.GetRRoomListRs;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.AnimationUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.example.services.MediaPlayerService;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Registers itself as the click listener for the views it wires up and as the AnimationUtil
 * listener, so the show/hide animation of the top bar or the small-screen button reports back
 * through onAnimationStart and onAnimationEnd.
 */
public class ChatroomVideoViewLogic implements View.OnClickListener,AnimationUtil.AnimationListener{
	/**
	 * Message codes for mHandler. Each case in the handler's switch keys on one of these, next to
	 * 10127, which is the what code requestRecommendRoom hands to HttpMessage, so the values must
	 * stay distinct from each other and from it.
	 */
	private static final int START_CONNECTMICRO = 5;
	private static final int TOP_PERFORM  = 1; 
	private static  final int TOP_PERFORM_NUM = 2; 
	private static final  int ANCHOR_PUSHSCREEN = 3;
	private static final int CHATROOM_ATTENTION = 6;
	private static final int CHAEOOM_CAROUSETIME = 7;
	private static final int GET_PK_MSG = 8;
	private static final int GET_PK_COLSE = 9;
	private static final int AGREE_PK_MSG = 10;
	
	private static final int COUNT_PK_ONESECOND = 11;

	/**
	 * Values of mCurrentType: "0" is set for a portrait configuration and "1" for landscape in
	 * setConfigurationChanged, and setButtonByType passes the current value to mCallBack.
	 */
	private static final String TYPE_PORT = "0";
	private static final String TYPE_LAND = "1";
	/**
	 * Built on the activity's main looper in the constructor, so every message and posted Runnable
	 * runs on the UI thread whatever thread sent it.
	 */
	private Handler mHandler;
	private ImageLoader mImageLoader;
	
	private AnimationUtil mAnimationUtil;

	/**
	 * View the next TOP_PERFORM message animates. Its tag under R.id.top_perform_anim holds
	 * "willShow" or "willHide", which decides the direction.
	 */
	private View currentViewForAnim;
		
	private Activity mActivity;
	
	private ChatroomVideoViewEntity mChatroomVideoViewEntity;
	
	private IsEnterChatroomEntity mIsEnterChatroomEntity;
	
	private DisplayImageOptions mOptions;
	
	/**
	 * Seconds left in the current PK round, counted down once per second by mPkTimer; -1 means no
	 * PK is running. Both the timer thread and the handler write it.
	 */
	private long mPKTime = -1;
	/**
	 * At most one countdown runs: startPkTimer cancels the previous Timer before it creates a new
	 * one.
	 */
	private Timer mPkTimer;
	
	private PhoneInformationUtil mPhoneUtil;
	
	private ChatroomVideoLogic mChatroomVideoLogic;
	
	private UyiCommonCallBack mCallBack;
	
	private UyiChatroomAttentionCallback mUyiChatroomAttentionCallback;
	
	private PushLiveVideoLogic pushLiveVideoLogic;
	
	private UyiLiveInterface.VideoPlayAreaCallBack videoPlayAreaCallBack;
	
	private ChatroomRecommendAdapter mChatroomRecommendAdapter;
	
	/**
	 * Size of the main video box in pixels, recomputed from the screen size whenever the layout
	 * switches orientation.
	 */
	private int mVideoWidth = 0 , mVideoHight = 0;
	
	/**
	 * User mute toggle from the volume button; startPlayVideo, startConnectMicro and
	 * isCloseRoomSound read it to pick 0 or 1 volume.
	 */
	private boolean isVolumeMute = false;
	
	/**
	 * True after the main stream completes or fails, false again on the next info event; while
	 * true a tap does not bring back the top bar and showTop leaves the counts hidden.
	 */
	private boolean isVideoCompletion = false;
	
	private boolean isUpEditText = false;
	
	/**
	 * Whether the layout is in its portrait form. It is tracked apart from mCurrentType, and
	 * isExitRoomByPort uses both to decide whether the back action may leave the room.
	 */
	private boolean isPortScreen = true;
	
	private ChatroomUtil mChatroomUtil;
	
	private UyiLiveInterface.IChatRoomCommonBack iChatRoomCommonBack;
	
	/**
	 * Starts as TYPE_PORT, so code that runs before any configuration change uses the portrait
	 * branches.
	 */
	private String mCurrentType = "0";
	
	/**
	 * Stream link of the other side of a connected-mic session. Empty or null means no session;
	 * startConnectMicro and the voice variant check it before they start the second player, and
	 * cancelConnectMicro clears it.
	 */
	private String f_roomVedioLink;
	
	private String f_roomimage = null;
	
	private String f_userimage;
	
	/**
	 * Room id of the other side of the connected-mic session, taken from the enter entity or from
	 * the pushed session body.
	 */
	private String connmirceUserid;
	/**
	 * Relation code for the anchor: "1" hides the follow button and "2" shows it;
	 * addAttentionLogic only sends a follow request while it is "2".
	 */
	private String isattention;
	
	/**
	 * Gift headline count taken from the room entity or settcount; showTop shows the headline only
	 * when it is above zero.
	 */
	private int tcount = 0;
	
	/**
	 * Backing list of mChatroomRecommendAdapter; it is refilled from the 10127 reply and cleared
	 * once playback resumes.
	 */
	private ArrayList<ChatroomRsEntity>  recommendRoomList = new ArrayList<ChatroomRsEntity>();
	
	private UyiLiveInterface.UserPushLiveCallBack pushLiveCallBack;
	
	/**
	 * Cached profile of the PK opponent; requestPKAnchorInfo reuses it while the opponent id stays
	 * the same, and the right avatar click reads its roomid.
	 */
	private FriendInfoEntity right_PK_Anchorinfo ;
	
	/**
	 * Push address handed to PushLiveVideoLogic.startPush when this user joins a session;
	 * setFriendconnmircvideoUrl and userStartPush set it.
	 */
	private String friendconnmircvideoUrl;
	
	/**
	 * Only prepares state and the handler; the player itself is attached later by initVideoViewUI.
	 * The last step marks the top bar "willShow" and posts TOP_PERFORM after 2000 ms, which starts
	 * the show-then-auto-hide cycle driven by onAnimationEnd.
	 */
	public ChatroomVideoViewLogic(Activity at,ChatroomVideoViewEntity chatroomVideoViewEntity,UyiCommonCallBack mCallBack,UyiChatroomAttentionCallback mUyiChatroomAttentionCallback,UyiLiveInterface.VideoPlayAreaCallBack videoPlayAreaCallBack){

		this.mActivity = at;
		this.mChatroomVideoViewEntity = chatroomVideoViewEntity;
		this.mCallBack = mCallBack;
		this.videoPlayAreaCallBack = videoPlayAreaCallBack;
		mOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.liveroom_default_bg)
		.showImageOnFail(R.drawable.liveroom_default_bg)
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// ChatroomUtil is obtained with this room's entity and is later used for the cached friend
		// info and the follow request.
		mChatroomUtil = ChatroomUtil.getInstance(mActivity,mChatroomVideoViewEntity.mChatroomRsEntity);
		this.mUyiChatroomAttentionCallback = mUyiChatroomAttentionCallback;
		mAnimationUtil = new AnimationUtil(mActivity.getApplicationContext());
		// The callback returns false for every code, so the message is also offered to
		// Handler.handleMessage, which does nothing here because the Handler is not subclassed.
		mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				// Posted 5 s after the second stream completes or fails in startConnectMicro. When
				// the network is up it shows the ended text over the second view and retries
				// playback through startPlayConnmircVideoView.
				case ANCHOR_PUSHSCREEN:
					try {
						IMediaPlayer mp = (IMediaPlayer) msg.obj;
						if (mp != null&&mChatroomVideoViewEntity.isNetConnection) {
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_progressbar.setVisibility(View.GONE);
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_textview.setText(mActivity.getString(R.string.chatroom_res_living_end));
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_textview.setVisibility(View.VISIBLE);
							mChatroomVideoViewEntity.mChatroomActivityHolder.connectmicro_loading_layout.setVisibility(View.VISIBLE);
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_imageview.setVisibility(View.VISIBLE);
							startPlayConnmircVideoView(mp);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// The tag on currentViewForAnim picks the direction: "willShow" slides the view
				// in, anything else slides it out.
				case TOP_PERFORM:
					if(getTopPerformWillState()){
						mAnimationUtil.setAnimationListener(ChatroomVideoViewLogic.this).animTopToButton(currentViewForAnim);
					}else{
						mAnimationUtil.setAnimationListener(ChatroomVideoViewLogic.this).animButtonToTop(currentViewForAnim);
					}
					break;
				// Posted 5 s after the main stream completes or fails, carrying the player. When
				// the server mark turns off the recommend list, the overlays are hidden;
				// otherwise, including when no enter entity exists yet, the loading layout stays
				// up and portrait fetches recommended rooms once the list is empty. Playback then
				// restarts without the loading spinner.
				case TOP_PERFORM_NUM:
					try {
						Object  obj= msg.obj;
						if(obj!=null)
						{
							IMediaPlayer mm = (IMediaPlayer) obj;
							if (mm != null&&mChatroomVideoViewEntity.isNetConnection) {
								mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_progressbar.setVisibility(View.GONE);
								if(mIsEnterChatroomEntity!=null && !ChatroomUtil.getChatroomServerMarkStatus(mIsEnterChatroomEntity.servermark,ChatroomUtil.KEY_ISSHOW_OF_RELIST)){
									mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_textview.setVisibility(View.GONE);
									mChatroomVideoViewEntity.mChatroomActivityHolder.loading_layout.setVisibility(View.GONE);
									mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_end_play_layout.setVisibility(View.GONE);
								}else{
									mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_textview.setVisibility(View.VISIBLE);
									mChatroomVideoViewEntity.mChatroomActivityHolder.loading_layout.setVisibility(View.VISIBLE);
									if(TYPE_PORT.equals(mCurrentType)){
										mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_textview.setText("");
										if(recommendRoomList.size()<1){
											requestRecommendRoom();
										}
									}else{
										mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_textview.setText(mActivity.getString(R.string.chatroom_res_living_end));
									}
								}
								mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_imageview.setVisibility(View.VISIBLE);
								mChatroomVideoViewEntity.mChatroomActivityHolder.top_operate_lin.setVisibility(View.GONE);
								if(!TextUtils.isEmpty(f_roomVedioLink)){
									// While a connected-mic link is known, the main view gets its
									// full-width 4:3 size back; a 1080 px wide screen gives 1080 x
									// 810.
									LinearLayout.LayoutParams VideoViewParams = new LinearLayout.LayoutParams(mPhoneUtil.getScreenW(), mPhoneUtil.getScreenW() * 3 / 4);
									mChatroomVideoLogic.getVideoView().setLayoutParams(VideoViewParams);
									mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_videoviewloading_layout.setLayoutParams(VideoViewParams);
								}
								startPlayVideo(false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				// Sent by resetStartPlayVideo. The player is rebuilt only when there is none or
				// its media player is missing or stopped, so a playing stream is left alone.
				case CHAEOOM_CAROUSETIME:
					if(mChatroomVideoLogic==null
							||(mChatroomVideoLogic.getVideoView()!=null
							&&(mChatroomVideoLogic.getVideoView().getIMediaPlayer()==null
							||!mChatroomVideoLogic.getVideoView().getIMediaPlayer().isPlaying())))
					{
						// The old player is torn down on its own thread before initVideoViewUI
						// attaches a fresh or reused one to the emptied container.
						shutdownVideoLogic();
						mChatroomVideoViewEntity.mChatroomActivityHolder.addvideoview_layout.removeAllViews();
						initVideoViewUI();
						if(pushLiveVideoLogic!=null){
							pushLiveVideoLogic.onResum();
						}
					}
						break;
				case CHATROOM_ATTENTION:
					// setIsAttention sends "3" when the anchor's isInBlack is "3", which hides the
					// follow button outright; any other payload falls back to isattention.
					if("3".equals((String)msg.obj)){
						mActivity.findViewById(R.id.chatroom_attention_tv).setVisibility(View.GONE);
					}else{
						if("1".equals(isattention)){
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setVisibility(View.GONE);
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setText("√");
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_main_bg));
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setTextSize(12);
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setBackgroundResource(android.R.color.transparent);
							RelativeLayout.LayoutParams a_layoutParams = (RelativeLayout.LayoutParams) mChatroomVideoViewEntity.mChatroomActivityHolder.name_textview.getLayoutParams(); 
							// With the follow button hidden, the name and room id need only a 16
							// dp right margin; the "2" branch widens it to 56 dp to leave room for
							// the visible button.
							a_layoutParams.rightMargin = DipUtils.dip2px(mActivity, 16);
							mChatroomVideoViewEntity.mChatroomActivityHolder.name_textview.setLayoutParams(a_layoutParams);
							
							RelativeLayout.LayoutParams a_layoutroomid_tvParams = (RelativeLayout.LayoutParams) mChatroomVideoViewEntity.mChatroomActivityHolder.roomid_tv.getLayoutParams(); 
							a_layoutroomid_tvParams.rightMargin = DipUtils.dip2px(mActivity, 16);
							mChatroomVideoViewEntity.mChatroomActivityHolder.roomid_tv.setLayoutParams(a_layoutroomid_tvParams);
						}else if("2".equals(isattention)){
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setVisibility(View.VISIBLE);
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setText(mActivity.getString(R.string.userinfo_res_addattention_noadd));
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setTextSize(12);
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setBackgroundResource(R.drawable.chatroom_addattation_bg);
							
							RelativeLayout.LayoutParams a_layoutParams = (RelativeLayout.LayoutParams) mChatroomVideoViewEntity.mChatroomActivityHolder.name_textview.getLayoutParams(); 
							a_layoutParams.rightMargin = DipUtils.dip2px(mActivity, 56);
							mChatroomVideoViewEntity.mChatroomActivityHolder.name_textview.setLayoutParams(a_layoutParams);
			
							RelativeLayout.LayoutParams a_layoutroomid_tvParams = (RelativeLayout.LayoutParams) mChatroomVideoViewEntity.mChatroomActivityHolder.roomid_tv.getLayoutParams(); 
							a_layoutroomid_tvParams.rightMargin = DipUtils.dip2px(mActivity, 56);
							mChatroomVideoViewEntity.mChatroomActivityHolder.roomid_tv.setLayoutParams(a_layoutroomid_tvParams);
							
						}
					}
						break;
				case START_CONNECTMICRO:
					startConnectMicro();
					break;
				// Ends the PK display: resets the countdown, hides the PK widgets, restores normal
				// sound handling if the PK flag was on, and puts the list top margin back to 28.
				case GET_PK_COLSE:
					mPKTime = -1;
					mChatroomVideoViewEntity.mChatroomActivityHolder.pkgift_layout.setVisibility(View.GONE);
					mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_pklistv.setVisibility(View.GONE);
					mChatroomVideoViewEntity.mChatroomActivityHolder.livingpk_img.setVisibility(View.GONE);
					
					if(isConnectMicPK){
						isConnectMicPK = false;
						setCloseRoomSoundStatus(isConnectMicPK);
					}
					setRecyclerViewMargin(28);
					break;
				// The payload is a JSONObject whose keys are each optional and default to "0" or
				// "". A missing or non-numeric time drops the message with no change.
				case GET_PK_MSG:
					try {
						JSONObject object = (JSONObject) msg.obj;
						String time ="0";
						String lvalue="0";
						String rvalue = "0";
						String des = "";
						String pkstyledes = "";
						if(object.has("time")){
							time = object.getString("time");
						}
						
						if(object.has("lvalue")){
							lvalue = object.getString("lvalue");
						}
						
						if(object.has("rvalue")){
							rvalue = object.getString("rvalue");
						}
						
						if(object.has("des")){
							des = object.getString("des");
						}
						
						if(object.has("pkstyledes")){
							pkstyledes = object.getString("pkstyledes");
						}
						
						if(TextUtils.isEmpty(time)||!CommonData.isNumeric(time)){
							return false;
						}
						
							mPKTime = Long.parseLong(time);
							// Portrait shows the PK widgets and moves the list down to 36;
							// landscape hides any that are showing, and setConfigurationChanged
							// shows them again on return because mPKTime stays above zero.
							if(TYPE_PORT.equals(mCurrentType)){
								mChatroomVideoViewEntity.mChatroomActivityHolder.livingpk_img.setVisibility(View.VISIBLE);
								mChatroomVideoViewEntity.mChatroomActivityHolder.pkgift_layout.setVisibility(View.VISIBLE);
								mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_pklistv.setVisibility(View.VISIBLE);
								setRecyclerViewMargin(36);
							}else if(TYPE_LAND.equals(mCurrentType)){
								if(mChatroomVideoViewEntity.mChatroomActivityHolder.pkgift_layout.getVisibility()!=View.GONE){
									mChatroomVideoViewEntity.mChatroomActivityHolder.livingpk_img.setVisibility(View.GONE);
									mChatroomVideoViewEntity.mChatroomActivityHolder.pkgift_layout.setVisibility(View.GONE);
									mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_pklistv.setVisibility(View.GONE);
								}
								
							}
							
							// Switching into PK mode happens once; later updates only refresh the
							// time, the text and the ratio.
							if(!isConnectMicPK){
								isConnectMicPK = true;
								setCloseRoomSoundStatus(isConnectMicPK);
							}
							
							mChatroomVideoViewEntity.mChatroomActivityHolder.pktime_textview.setText(CommonData.getPKTimeCalculate(mPKTime));
							mChatroomVideoViewEntity.mChatroomActivityHolder.pk_punishment_tv.setText(des);
							// Restarts the one-second countdown from the new mPKTime, so every
							// update resyncs the timer.
							startPkTimer();
							long a_lvalue = 0;
							// Score fields that are empty or not numeric count as 0 in the ratio
							// bar.
							if(!TextUtils.isEmpty(lvalue)&&CommonData.isNumeric(lvalue)){
								a_lvalue = Long.parseLong(lvalue);
							}
							
							long a_rvalue = 0;
							if(!TextUtils.isEmpty(rvalue)&&CommonData.isNumeric(rvalue)){
								a_rvalue = Long.parseLong(rvalue);
							}
							
							setPkRatioLayout(a_lvalue,a_rvalue);
						
					}
					 catch (JSONException e) {
							e.printStackTrace();
					}
					break;
				// Payload is a body already split into fields: index 2 is the opponent anchor id,
				// 3 the PK time, 5 and 6 the two scores, 7 the punishment text and 8 an encoded
				// JSON with the "alist" and "blist" member lists for the two sides.
				case AGREE_PK_MSG:
					String[] bodys = (String[]) msg.obj;
					String pktime = bodys[3];
					String lvalue =  bodys[5];
					String rvalue =  bodys[6];
					String pkstyle = bodys[7];
					
					// A JSON failure only skips the member rows; the time and score handling below
					// still runs.
					try {
						JSONObject alliacedObj = new JSONObject(CommonData.getUidFromBase64(bodys[8]));
						JSONArray redpeoples ;
						
						if(alliacedObj.has("alist")&&alliacedObj.get("alist")!=null){
							 redpeoples = (JSONArray) alliacedObj.get("alist");
							 mChatroomVideoViewEntity.mChatroomActivityHolder.armygroup_left_hlv.removeAllViews();
							 mChatroomVideoViewEntity.mChatroomActivityHolder.armygroup_left_hlv.addView(ArmygroupLestLogic.getInstance(mActivity).getMyMemberView(redpeoples));
						}
						
						JSONArray buluepeoples;
						if(alliacedObj.has("blist")&&alliacedObj.get("blist")!=null){
							buluepeoples = (JSONArray) alliacedObj.get("blist");
							mChatroomVideoViewEntity.mChatroomActivityHolder.armygroup_right_hlv.removeAllViews();
							mChatroomVideoViewEntity.mChatroomActivityHolder.armygroup_right_hlv.addView(ArmygroupLestLogic.getInstance(mActivity).getMyMemberView(buluepeoples));
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// A time that is present, numeric and above zero keeps the PK on; anything
					// else closes it through GET_PK_COLSE.
					if(!TextUtils.isEmpty(pktime)&&CommonData.isNumeric(pktime)&&Long.parseLong(pktime)>0){
						if(Long.parseLong(pktime)>0){
							
							// The countdown is started only if none is running (mPKTime is -1);
							// the following assignment then resyncs the running count to the
							// server value.
							if(Long.parseLong(pktime)>0&&mPKTime==-1){
								 mPKTime = Long.parseLong(pktime);
								 startPkTimer();
							}
							 mPKTime = Long.parseLong(pktime);
							
							requestPKAnchorInfo(bodys[2]);
							if(TYPE_PORT.equals(mCurrentType)){
								mChatroomVideoViewEntity.mChatroomActivityHolder.pkgift_layout.setVisibility(View.VISIBLE);
								mChatroomVideoViewEntity.mChatroomActivityHolder.livingpk_img.setVisibility(View.VISIBLE);
								mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_pklistv.setVisibility(View.VISIBLE);
							}else if(TYPE_LAND.equals(mCurrentType)){
								if(mChatroomVideoViewEntity.mChatroomActivityHolder.pkgift_layout.getVisibility()!=View.GONE){
									mChatroomVideoViewEntity.mChatroomActivityHolder.pkgift_layout.setVisibility(View.GONE);
									mChatroomVideoViewEntity.mChatroomActivityHolder.livingpk_img.setVisibility(View.GONE);
									mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_pklistv.setVisibility(View.GONE);
								}
								
							}
							if(!isConnectMicPK){
								isConnectMicPK = true;
								setCloseRoomSoundStatus(isConnectMicPK);
							}
								long _lvalue = 0;
								if(!TextUtils.isEmpty(lvalue)&&CommonData.isNumeric(lvalue)){
									_lvalue = Long.parseLong(lvalue);
								}
								
								long _rvalue = 0;
								if(!TextUtils.isEmpty(rvalue)&&CommonData.isNumeric(rvalue)){
									_rvalue = Long.parseLong(rvalue);
								}
								
								setPkRatioLayout(_lvalue,_rvalue);
								mChatroomVideoViewEntity.mChatroomActivityHolder.pk_punishment_tv.setText(pkstyle);
							}
						}
						else{
							setHanlder(GET_PK_COLSE,null,0);
						}
						break;
				// Posted each second by the PK timer thread, so the time text is refreshed on the
				// UI thread.
				case COUNT_PK_ONESECOND:
					mChatroomVideoViewEntity.mChatroomActivityHolder.pktime_textview.setText(CommonData.getPKTimeCalculate(mPKTime));
					break;
				// Reply to requestRecommendRoom. Result "1" in portrait replaces the list (an
				// empty reply empties it), shows the end-of-play panel and hides the top bar and
				// counts; result "0" changes nothing; a missing result or reply shows the ended
				// text.
				case 10127:
					GetRRoomListRs roomData = msg.getData().getParcelable("result");
					if (roomData != null) {
						if (roomData.result != null) {
							if ("0".equals(roomData.result)) {

							} else if ("1".equals(roomData.result)) {
								int num = 0;
								if (roomData.list != null &&roomData.list.size() > 0) {
									num = roomData.list.size();
								}
								if(TYPE_PORT.equals(mCurrentType)){
								if(num>0){
									recommendRoomList.clear();
									recommendRoomList.addAll(roomData.list);
								}
								else{
									recommendRoomList.clear();
								}
							
								mChatroomRecommendAdapter.notifyDataSetChanged();
								mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_end_play_layout.setVisibility(View.VISIBLE);
								mChatroomVideoViewEntity.mChatroomActivityHolder.top_operate_lin.setVisibility(View.GONE);
								isShowTopAndBallonCount(false);
								}
							}
							
						} else {
								mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_textview.setText(mActivity.getString(R.string.chatroom_res_living_end));
						}
					} else {
						mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_textview.setText(mActivity.getString(R.string.chatroom_res_living_end));
					}
					break;
					
				default:
					break;
				}
				return false;
			}
		});
		
		 mPhoneUtil = PhoneInformationUtil.getInstance(mActivity);
		 mImageLoader = ImageLoader.getInstance();
		 mChatroomRecommendAdapter = new ChatroomRecommendAdapter(mActivity, mImageLoader, recommendRoomList);
		 mVideoWidth = mPhoneUtil.getScreenW();
		 mChatroomRecommendAdapter.setItemWidth(mVideoWidth);
		 mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_recommend_room_list.setAdapter(mChatroomRecommendAdapter);

		 willDoActionForTopPerform(chatroomVideoViewEntity.mChatroomActivityHolder.top_operate_lin, true, 2000);
	}
	
	/**
	 * Does nothing when no user is logged in. With an enter entity that names the anchor, the
	 * relation is fetched from the server through a one-off handler; otherwise ChatroomUtil's
	 * cached friend info is used. In both paths isattention defaults to "2" and takes the relation
	 * when one is given, and the result reaches the UI through CHATROOM_ATTENTION.
	 */
	public void setIsAttention(){
		if(mChatroomVideoViewEntity.mLoginEntity!=null){
			if(mIsEnterChatroomEntity!=null && mIsEnterChatroomEntity.akey!=null){
				Handler mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						GetUserInfoRs mGetUserInfoRs = msg.getData().getParcelable("result");
						if (mGetUserInfoRs != null && "1".equals(mGetUserInfoRs.result))
						{
							ArrayList<UserInfoRsEntity> mUserInfoRsEntityList = mGetUserInfoRs.list;
							if (mUserInfoRsEntityList != null && mUserInfoRsEntityList.size() > 0)
							{
								UserInfoRsEntity mUserInfoRs = mUserInfoRsEntityList.get(0);
								FriendInfoEntity mFriendInfoEntity = CommonData.getInstance().friendInfoTransform(mUserInfoRs, mChatroomVideoViewEntity.mLoginEntity.userid);
								String message = "";
								if(mFriendInfoEntity!=null){
									isattention = "2";
									if(!TextUtils.isEmpty(mFriendInfoEntity.relation)){
										isattention = mFriendInfoEntity.relation;
									}
									if("3".equals(mFriendInfoEntity.isInBlack)){
										message = "3";
									}
								}
								// When no friend info comes back, isattention keeps its earlier
								// value and the handler repaints from that.
								setHanlder(CHATROOM_ATTENTION, message, 0);
							}
						}
						return false;
					}
				});
				requestAnchorInfo(mHandler, mIsEnterChatroomEntity.akey.a_userid,mChatroomVideoViewEntity.mLoginEntity);
			}else{
				FriendInfoEntity mFriendInfoEntity = mChatroomUtil.getFriendInfoEntity(mChatroomVideoViewEntity.mChatroomRsEntity);
				String message = "";
				if(mFriendInfoEntity!=null){
					isattention = "2";
					if(!TextUtils.isEmpty(mFriendInfoEntity.relation)){
						isattention = mFriendInfoEntity.relation;
					}
					if("3".equals(mFriendInfoEntity.isInBlack)){
						message = "3";
					}
				}
				setHanlder(CHATROOM_ATTENTION, message, 0);
			}
		}
	}
	
	public String getisattention(){
		return isattention;
	}
	
	/**
	 * The argument is written straight into topMargin, which the layout reads as pixels.
	 */
	public void setRecyclerViewMargin(int dp){
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mChatroomVideoViewEntity.mChatroomActivityHolder.rv_recyclerview_activity.getLayoutParams();
		params.topMargin = dp;
		mChatroomVideoViewEntity.mChatroomActivityHolder.rv_recyclerview_activity.setLayoutParams(params);
	}
	
	/**
	 * Reuses a player that MediaPlayerService still holds for this same room, first the main slot
	 * and then the separate-window slot, so returning from the floating window keeps the stream
	 * running without a loading overlay; any other case builds a new ChatroomVideoLogic. It then
	 * restores the connected-mic view, wires listeners and starts playback.
	 */
	public void initVideoViewUI(){
		boolean isShowLoading = true;
		
		if((MediaPlayerService.getIjkPlayerBaseVideo()!=null
				|| MediaPlayerService.getIjkPlayerBaseSeparateVideo()!=null
				)){ 
			if(MediaPlayerService.getIjkPlayerBaseVideo()!=null && mChatroomVideoViewEntity!=null
					&&  mChatroomVideoViewEntity.mChatroomRsEntity.roomid.equals(((ChatroomVideoLogic)MediaPlayerService.getIjkPlayerBaseVideo()).getChatroomVideoViewEntity().mChatroomRsEntity.roomid))
			{
				mChatroomVideoLogic = (ChatroomVideoLogic) MediaPlayerService.getIjkPlayerBaseVideo();
				if(mHandler!=null){
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// A reused player is already rendering, so the surface is flagged live
							// again.
							mChatroomVideoViewEntity.mPopularLoveLogic.setIsSurfaceDestroyed(false);
						}
					});
				}
				isShowLoading = false;
				
			}
			else
			{
				if(MediaPlayerService.getIjkPlayerBaseSeparateVideo()!=null && mChatroomVideoViewEntity!=null
						&& mChatroomVideoViewEntity.mChatroomRsEntity.roomid.equals(((ChatroomVideoLogic)MediaPlayerService.getIjkPlayerBaseSeparateVideo()).getChatroomVideoViewEntity().mChatroomRsEntity.roomid))
				{
					mChatroomVideoLogic = (ChatroomVideoLogic) MediaPlayerService.getIjkPlayerBaseSeparateVideo();
					isShowLoading = false;
				}else{
					mChatroomVideoLogic = new ChatroomVideoLogic(mActivity, mChatroomVideoViewEntity);
				}
				
			}
		}
		else{
			mChatroomVideoLogic = new ChatroomVideoLogic(mActivity, mChatroomVideoViewEntity);
		}
		
		View videoRootView = mChatroomVideoLogic.getVideoRootView();
		if(videoRootView!=null){
			
			// A second stream that is still playing only needs its view shown again in the split
			// aspect mode; one that is not playing but has a known link is restarted according to
			// micstyle: "1" or "3" as video, "2" as voice.
			if(mChatroomVideoLogic.getConnectMicroVideoView()!=null&&mChatroomVideoLogic.getConnectMicroVideoView().isPlaying()){
					mChatroomVideoLogic.getConnectMicroVideoView().setVisibility(View.VISIBLE);
					mChatroomVideoLogic.getVideoView().toggleAspectRatio(1);
					mChatroomVideoLogic.getConnectMicroVideoView().toggleAspectRatio(1);
			}else if(mChatroomVideoLogic.getConnectMicroVideoView()!=null && !TextUtils.isEmpty(f_roomVedioLink)){
				if(mIsEnterChatroomEntity!=null){
					if("1".equals(mIsEnterChatroomEntity.micstyle)||"3".equals(mIsEnterChatroomEntity.micstyle))
					{
						startConnectMicro();
						
					}else if("2".equals(mIsEnterChatroomEntity.micstyle)){
						 startConnectMircToUserByVoice();
					}
				}
				isShowLoading = false;
			}
			
			// A View may have only one parent and addView throws IllegalStateException otherwise,
			// so the reused root view is detached first; removeAllViews also clears any other
			// children of that old parent.
			ViewGroup parent = (ViewGroup) videoRootView.getParent();
	    	if(parent!=null){
	    		parent.removeAllViews();
	    	}
			mChatroomVideoViewEntity.mChatroomActivityHolder.addvideoview_layout.addView(videoRootView);
		}
		
		
		if(TYPE_PORT.equals(mCurrentType)){
			setScreenPortVideoStatus(isShowLoading);
		}else if(TYPE_LAND.equals(mCurrentType)){
			defaltLandScreenUILogic();
		}
		
		mChatroomVideoLogic.getVideoView().setOnClickListener(this);
		mChatroomVideoViewEntity.mChatroomActivityHolder.videoview_layout.setOnClickListener(this);
		mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_changescreen_imageview.setOnClickListener(this);
		// Completion marks the stream ended and schedules TOP_PERFORM_NUM 5 s later with this
		// player, which shows the end state and restarts playback.
		mChatroomVideoLogic.getVideoView().setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer mp) {

				isVideoCompletion = true;
				setHanlder(TOP_PERFORM_NUM, mp, 5000);
				if(videoPlayAreaCallBack!=null){
					videoPlayAreaCallBack.videoCompletion();
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if(mChatroomVideoViewEntity.mPopularLoveLogic!=null){
							mChatroomVideoViewEntity.mPopularLoveLogic.setIsSurfaceDestroyed(true);
						}
					}
				});
			}
		});

		// Any info event means the stream is alive again. Buffering end or the first rendered
		// video or audio frame hides the loading overlay; other codes show it.
		mChatroomVideoLogic.getVideoView().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
				isVideoCompletion = false;
				if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END || what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || what == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START) {
						setVideoPlayStatus(mediaPlayer, true,true);
				} else {
					setVideoPlayStatus(mediaPlayer, false,true);	
				}
				
				if(mChatroomVideoViewEntity.mPopularLoveLogic!=null){
					mChatroomVideoViewEntity.mPopularLoveLogic.setIsSurfaceDestroyed(false);
				}
				return true;
			}
		});
		
		// Errors take the same path as completion, so a failed stream is retried after 5 s as
		// well.
		mChatroomVideoLogic.getVideoView().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
				isVideoCompletion = true;
				setHanlder(TOP_PERFORM_NUM, mp, 5000);
				if(videoPlayAreaCallBack!=null){
					videoPlayAreaCallBack.videoError();
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if(mChatroomVideoViewEntity.mPopularLoveLogic!=null){
							mChatroomVideoViewEntity.mPopularLoveLogic.setIsSurfaceDestroyed(true);
						}
					}
				});
				return true;
			}
		
		});
		startPlayVideo(isShowLoading);
		
		// A tcount that does not parse leaves the previous value in place.
		if(!TextUtils.isEmpty(mChatroomVideoViewEntity.mChatroomRsEntity.tcount)){
			try {
				tcount = Integer.parseInt(mChatroomVideoViewEntity.mChatroomRsEntity.tcount);
			} catch (NumberFormatException e) {
			}
		}	
		
		mChatroomVideoViewEntity.mChatroomActivityHolder.left_photo_iv.setOnClickListener(this);
		mChatroomVideoViewEntity.mChatroomActivityHolder.right_photo_iv.setOnClickListener(this);
		
		mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_attention_tv.setOnClickListener(this);
		mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_volume_imageview.setOnClickListener(this);
		setRoomImageBg();
	}
	
	public void settcount(int count){
		tcount = count;
	}
	
	/**
	 * Uses the locally cached room image when CommonData returns a file for it, and falls back to
	 * loading the URL with Glide when there is no file or it cannot be opened.
	 */
	public void setRoomImageBg() {
		if(mChatroomVideoViewEntity.mChatroomRsEntity!=null){
			File file = CommonData.getCacheFile(mChatroomVideoViewEntity.mChatroomRsEntity.roomimage,mActivity.getApplication());
			if(file!=null){
				try {
					FileInputStream fis = new FileInputStream(file);
					Bitmap bitmap = BitmapFactory.decodeStream(fis);
					mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_imageview.setImageBitmap(bitmap);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Glide.with(mActivity.getApplication()).load(mChatroomVideoViewEntity.mChatroomRsEntity.roomimage).placeholder(R.drawable.chatroom_surface_default_bg).error(R.drawable.chatroom_surface_default_bg).dontAnimate().centerCrop().into(mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_imageview);
				}
			}else{
				Glide.with(mActivity.getApplication()).load(mChatroomVideoViewEntity.mChatroomRsEntity.roomimage).placeholder(R.drawable.chatroom_surface_default_bg).error(R.drawable.chatroom_surface_default_bg).dontAnimate().centerCrop().into(mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_imageview);
			}
		};
	}
	
	public boolean getIsVideoCompletion(){
		return isVideoCompletion;
	}
	
	public void setIsUpEditText(boolean isUp){
		isUpEditText = isUp;
	}
	
	public boolean getIsUpEditText(){
		return isUpEditText;
	}
	
	/**
	 * Builds a fresh Message each call; a delay of 0 still queues it, so it runs after the current
	 * UI work finishes rather than inline.
	 */
	public void setHanlder(int type, Object obj,long time) {
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = type;
			msg.obj = obj;
			mHandler.sendMessageDelayed(msg, time);
		}
	}
	
	public void resetStartPlayVideo(){
		setHanlder(CHAEOOM_CAROUSETIME, null, 0);
	}
	
	/**
	 * Plays the room's own link from mChatroomRsEntity, not the connected-mic link. The volume
	 * step is posted so it runs once start() has been issued; in PK mode the second stream's
	 * volume is left to setCloseRoomSoundStatus instead of the mute flag.
	 */
	public void startPlayVideo(boolean isShowLoading) {

		if (isShowLoading) {
			setVideoPlayStatus(mChatroomVideoLogic.getVideoView().getIMediaPlayer(),false,true);
		}else{
			setVideoPlayStatus(mChatroomVideoLogic.getVideoView().getIMediaPlayer(),true,true);
		}
		
		String roomVedioLink = mChatroomVideoViewEntity.mChatroomRsEntity.roomVedioLink;
		mChatroomVideoLogic.getVideoView().setVideoPath(roomVedioLink, mChatroomVideoViewEntity.mVideoViewListener);
		mChatroomVideoLogic.getVideoView().start();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!isVolumeMute) {
					
					mChatroomVideoLogic.setVideoViewVolume(1.0f, 1.0f);
					if(isConnectMicPK){
						setCloseRoomSoundStatus(isCloseRoomSound);
					}else{
						mChatroomVideoLogic.setonnectMicroVideoViewVolume(1.0f, 1.0f);
					}
					mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_volume_imageview.setBackgroundResource(R.drawable.volume_on__bg);
					
				} else {
					mChatroomVideoLogic.setVideoViewVolume(0.0f, 0.0f);
					if(isConnectMicPK){
						setCloseRoomSoundStatus(isCloseRoomSound);
					}else{
						mChatroomVideoLogic.setonnectMicroVideoViewVolume(0.0f, 0.0f);
					}
					mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_volume_imageview.setBackgroundResource(R.drawable.volume_off_bg);
				}
			}
		});
	}
	
	/**
	 * Suspends the players only when isPressEnter is true, and suspends the second player only
	 * while a link is known; the push session is stopped either way.
	 */
	public void setHomeKeyEntity(boolean isPressEnter){
		if(isPressEnter){
			if(mChatroomVideoLogic!=null){
				if(mChatroomVideoLogic!=null&& mChatroomVideoLogic.getVideoView()!=null){
					mChatroomVideoLogic.getVideoView().suspend();
				}
				if(!TextUtils.isEmpty(f_roomVedioLink)){
					if(mChatroomVideoLogic!=null&&mChatroomVideoLogic.getConnectMicroVideoView()!=null){
						mChatroomVideoLogic.getConnectMicroVideoView().suspend();
					}
				}
			}
		}
		if(pushLiveVideoLogic!=null){
			pushLiveVideoLogic.onStop();
		}
		
	}

	/**
	 * For the floating window the player is parked in MediaPlayerService's separate slot so it
	 * keeps playing; otherwise it is shut down only when ChatroomActivity.isPressEnter is set,
	 * which separateRoom clears.
	 */
	public void releasePlayerVideo(boolean isSeparateRoom){
		mChatroomVideoViewEntity.mChatroomActivityHolder.addvideoview_layout.removeAllViews();
		if(isSeparateRoom){
			MediaPlayerService.setIjkPlayerBaseSeparateVideo(mChatroomVideoLogic);
		}else{
			if(ChatroomActivity.isPressEnter){
				shutdownVideoLogic();
			}
		}
	}
	
	public void releasePlayerVideo(){
		mChatroomVideoViewEntity.mChatroomActivityHolder.addvideoview_layout.removeAllViews();
		shutdownVideoLogic();
	}

	/**
	 * The player is captured into temp when the thread is created, so initVideoViewUI may assign a
	 * new mChatroomVideoLogic right after this call without changing what is torn down. Listeners
	 * are removed before stopping, so teardown does not fire completion or error handling.
	 */
	public void shutdownVideoLogic(){
		if(mChatroomVideoLogic!=null){
			
			new Thread(new Runnable() {
				
				ChatroomVideoLogic temp = mChatroomVideoLogic ;
				
				@Override
				public void run() {
					temp.getVideoView().setOnCompletionListener(null);
					temp.getVideoView().setOnInfoListener(null);
					temp.getVideoView().setOnErrorListener(null);
					temp.getVideoView().stopPlayback();
					temp.getVideoView().release(true);
					temp.getVideoView().stopBackgroundPlay();
					
					// f_roomVedioLink is read when the thread runs; if cancelConnectMicro cleared
					// it first, the second player is not touched here.
					if (!TextUtils.isEmpty(f_roomVedioLink)){
						temp.getConnectMicroVideoView().setOnCompletionListener(null);
						temp.getConnectMicroVideoView().setOnInfoListener(null);
						temp.getConnectMicroVideoView().setOnErrorListener(null);
						temp.getConnectMicroVideoView().stopPlayback();
						temp.getConnectMicroVideoView().release(true);
						temp.getConnectMicroVideoView().stopBackgroundPlay();
					}
				}

			}).start();
		}
	}

	/**
	 * isLocalRoom picks the overlay set: true for the main stream, false for the connected-mic
	 * stream. The play branch hides overlays only when the player reports playing; the buffering
	 * branch for the main stream shows the loading overlay when the player is stopped or the
	 * overlay is currently hidden.
	 */
	private void setVideoPlayStatus(IMediaPlayer mediaPlayer, boolean shouldPlayVideo,boolean isLocalRoom) {

		if (shouldPlayVideo) {
			if (mediaPlayer!=null&&mediaPlayer.isPlaying()) {
					if(isLocalRoom){
						if(mChatroomVideoViewEntity.mPopularLoveLogic!=null){
							mChatroomVideoViewEntity.mPopularLoveLogic.showBalloon(View.VISIBLE, 0);
						}
						mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_imageview.setVisibility(View.GONE);
						mChatroomVideoViewEntity.mChatroomActivityHolder.loading_layout.setVisibility(View.GONE);
					}else{
						mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_imageview.setVisibility(View.GONE);
						mChatroomVideoViewEntity.mChatroomActivityHolder.connectmicro_loading_layout.setVisibility(View.GONE);
					}
					mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_end_play_layout.setVisibility(View.GONE);
					// Playback is back, so the recommended rooms are dropped; the adapter is not
					// notified at this point.
					recommendRoomList.clear();
			}
		} else {
			if(isLocalRoom){
				if ((mediaPlayer != null&&!mediaPlayer.isPlaying()) || View.GONE == mChatroomVideoViewEntity.mChatroomActivityHolder.loading_layout.getVisibility()) {
						mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_progressbar.setVisibility(View.VISIBLE);
						mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_textview.setText("");
						mChatroomVideoViewEntity.mChatroomActivityHolder.loading_layout.setVisibility(View.VISIBLE);
						mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_loading_imageview.setVisibility(View.VISIBLE);
						
						if(mChatroomVideoViewEntity.mPopularLoveLogic!=null){
							mChatroomVideoViewEntity.mPopularLoveLogic.showBalloon(View.VISIBLE, 0);
						}
				}
			}else{
				mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_progressbar.setVisibility(View.VISIBLE);
				mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_textview.setText("");
				mChatroomVideoViewEntity.mChatroomActivityHolder.connectmicro_loading_layout.setVisibility(View.VISIBLE);
				mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_imageview.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**请求推荐房间**/
	private void requestRecommendRoom(){
		// Fields without a value are sent as "-1". The reply comes back to mHandler with what
		// 10127.
		GetRRoomListRq mGetRRoomListRq = new GetRRoomListRq();
		
		if(mChatroomVideoViewEntity!=null){
			if(mChatroomVideoViewEntity.mLoginEntity!=null){
				mGetRRoomListRq.userid = !TextUtils.isEmpty(mChatroomVideoViewEntity.mLoginEntity.userid)?mChatroomVideoViewEntity.mLoginEntity.userid:"-1";
				mGetRRoomListRq.richeslevel = !TextUtils.isEmpty(mChatroomVideoViewEntity.mLoginEntity.richeslevel)?mChatroomVideoViewEntity.mLoginEntity.richeslevel:"-1";
			}else{
				mGetRRoomListRq.userid = "-1";  
				mGetRRoomListRq.richeslevel="-1";
			}
			
			if(mChatroomVideoViewEntity.mChatroomRsEntity!=null){
				mGetRRoomListRq.roomid = !TextUtils.isEmpty(mChatroomVideoViewEntity.mChatroomRsEntity.roomid)?mChatroomVideoViewEntity.mChatroomRsEntity.roomid:"-1";
				mGetRRoomListRq.talentlevel = !TextUtils.isEmpty(mChatroomVideoViewEntity.mChatroomRsEntity.usertalentlevel)?mChatroomVideoViewEntity.mChatroomRsEntity.usertalentlevel:"-1";
			}else{
				mGetRRoomListRq.roomid = "-1";
				mGetRRoomListRq.talentlevel = "-1"; 
			}
		}else{
			mGetRRoomListRq.userid = "-1";  
			mGetRRoomListRq.richeslevel="-1";
			mGetRRoomListRq.roomid = "-1";
			mGetRRoomListRq.talentlevel = "-1"; 
		}
		
		mGetRRoomListRq.channelID = LocalInformation.getChannelId(mActivity);
		mGetRRoomListRq.version = UpdataVersionLogic.mCurrentVersion;
		mGetRRoomListRq.deviceid = LocalInformation.getUdid(mActivity);
		new HttpMessage(mHandler,10127,mGetRRoomListRq);
	}
	
	/**
	 * The orientation button only requests the new orientation; the layout itself changes later in
	 * setConfigurationChanged. The left avatar opens the room owner's profile and the right one
	 * the cached PK opponent's, unless that id is the logged-in user, which shows a tip instead. A
	 * tap on the video area first closes the gift panel through mCallBack, then toggles the top
	 * bar in portrait or the small-screen button in landscape.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chatroom_attention_tv:
			addAttentionLogic();
			break;
		case R.id.chatroom_changescreen_imageview:
		case R.id.chatroom_smallscreen_iv:
			if (isPortScreen) {
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}else{
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			break;
		case R.id.chatroom_volume_imageview:
			// In PK mode the second stream's volume comes from setCloseRoomSoundStatus, so the
			// room-sound setting still applies after unmuting.
			if (isVolumeMute) {
				isVolumeMute = false;
				
				mChatroomVideoLogic.setVideoViewVolume(1.0f, 1.0f);
				if(isConnectMicPK){
					setCloseRoomSoundStatus(isCloseRoomSound);
				}else{
					mChatroomVideoLogic.setonnectMicroVideoViewVolume(1.0f, 1.0f);
				}
				mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_volume_imageview.setBackgroundResource(R.drawable.volume_on__bg);
				
			} else {
				isVolumeMute = true;
				mChatroomVideoLogic.setVideoViewVolume(0.0f, 0.0f);
				if(isConnectMicPK){
					setCloseRoomSoundStatus(isCloseRoomSound);
				}else{
					mChatroomVideoLogic.setonnectMicroVideoViewVolume(0.0f, 0.0f);
				}
				mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_volume_imageview.setBackgroundResource(R.drawable.volume_off_bg);
			}
			break;
		case R.id.left_photo_iv:
			if(mActivity!=null){
				if(!DB_CommonData.isCurrentLoginUserId(mChatroomVideoViewEntity.mChatroomRsEntity.roomid))
					mActivity.startActivity(new Intent(mActivity,MainMyInfoActivity.class)
					.putExtra("ismeinterface", false).putExtra("friendid", mChatroomVideoViewEntity.mChatroomRsEntity.roomid));
				else
					MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));
			}
			break;
		case R.id.right_photo_iv:
			if(right_PK_Anchorinfo!=null&&!TextUtils.isEmpty(right_PK_Anchorinfo.roomid)&&mActivity!=null){
				if(!DB_CommonData.isCurrentLoginUserId(right_PK_Anchorinfo.roomid))
					mActivity.startActivity(new Intent(mActivity,MainMyInfoActivity.class)
					.putExtra("ismeinterface", false).putExtra("friendid", right_PK_Anchorinfo.roomid));
				else
					MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));
			}
			break;
		case R.id.videoview_layout:
			
			mCallBack.commonCallback(false,null, SendGiftPopView.SelfEvent);
			if(!isVideoCompletion && TYPE_PORT.equals(mCurrentType)){
				if(mChatroomVideoViewEntity.mChatroomActivityHolder.top_operate_lin.getVisibility() == View.GONE){
					willDoActionForTopPerform(mChatroomVideoViewEntity.mChatroomActivityHolder.top_operate_lin, true, 0);
				}else{
					mChatroomVideoViewEntity.mChatroomActivityHolder.top_operate_lin.setTag(R.id.top_perform_anim, "willHide");
					willDoActionForTopPerform(mChatroomVideoViewEntity.mChatroomActivityHolder.top_operate_lin, false, 0);
				}
			}
			if (TYPE_LAND.equals(mCurrentType)) {
				if(mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_smallscreen_iv.getVisibility() == View.GONE){
					willDoActionForTopPerform(mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_smallscreen_iv, true, 0);
				}else{
					mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_smallscreen_iv.setTag(R.id.chatroom_smallscreen_iv, "willHide");
					willDoActionForTopPerform(mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_smallscreen_iv, false, 0);
				}
			}

			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	
	/**
	 * Anything other than a "willShow" tag, including no tag or no view, counts as hide.
	 */
	private boolean getTopPerformWillState(){
		boolean isshow = false;
		try {
			Object anim = currentViewForAnim.getTag(R.id.top_perform_anim);
			if(anim instanceof String){
				String state = (String) anim;
				if("willShow".equals(state)){
					isshow = true;
				}else if("willHide".equals(state)){
					isshow = false;
				}
			}
		} catch (Exception e) {
		}
		return isshow;
	}
	
	/**
	 * Removing pending TOP_PERFORM messages first means only the most recent show or hide request
	 * animates, so quick taps cannot stack animations.
	 */
	private void willDoActionForTopPerform(View viewforAnim,boolean createOrcancel,int delayTime){
		currentViewForAnim = viewforAnim;
		if(createOrcancel){
			viewforAnim.setTag(R.id.top_perform_anim, "willShow");
		}else{
			viewforAnim.setTag(R.id.top_perform_anim, "willHide");
		}
		mHandler.removeMessages(TOP_PERFORM);
		setHanlder(TOP_PERFORM, null, delayTime);
	}

	/**
	 * The animated view is made visible before it moves. In portrait the gift broadcast is hidden
	 * while the top bar is up, and each orientation keeps only its own control visible.
	 */
	@Override
	public void onAnimationStart() {
		if(TYPE_PORT.equals(mCurrentType)){
			if(mChatroomVideoViewEntity.mUyiChatroomFloatLogic!=null)
			mChatroomVideoViewEntity.mUyiChatroomFloatLogic.isShowGiftBroadcast(false);
			mChatroomVideoViewEntity.mChatroomActivityHolder.top_operate_lin.setVisibility(View.VISIBLE);
		}else{
			mChatroomVideoViewEntity.mChatroomActivityHolder.top_operate_lin.setVisibility(View.GONE);
		}
		if(TYPE_LAND.equals(mCurrentType)){
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_smallscreen_iv.setVisibility(View.VISIBLE);
		}else{
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_smallscreen_iv.setVisibility(View.GONE);
		}
	}

	/**
	 * After the top bar slides in, a hide is scheduled 2000 ms later, which gives the auto-hide;
	 * after it slides out it is removed and the gift broadcast returns. The small-screen button is
	 * only removed after a hide.
	 */
	@Override
	public void onAnimationEnd() {
		switch (currentViewForAnim.getId()) {
		case R.id.top_operate_lin:
			if(getTopPerformWillState()){
				willDoActionForTopPerform(mChatroomVideoViewEntity.mChatroomActivityHolder.top_operate_lin, false, 2000);
			}else{
				if(TYPE_PORT.equals(mCurrentType)){
					mChatroomVideoViewEntity.mChatroomActivityHolder.top_operate_lin.setVisibility(View.GONE);
					if(mChatroomVideoViewEntity.mUyiChatroomFloatLogic!=null)
					mChatroomVideoViewEntity.mUyiChatroomFloatLogic.isShowGiftBroadcast(true);
				}
			}
			break;
		case R.id.chatroom_smallscreen_iv:
			if(!getTopPerformWillState()){
				mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_smallscreen_iv.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * A follow request is sent only while isattention is "2". With an enter entity that names the
	 * anchor, a room entity is built from its fields; otherwise the current room entity is used.
	 * Without a login the login page is requested through iChatRoomCommonBack.
	 */
	public void addAttentionLogic() {
		LoginEntity mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		if (mLoginEntity != null) {
			if(!TextUtils.isEmpty(isattention)&& "2".equals(isattention)){
				if(mIsEnterChatroomEntity!=null && mIsEnterChatroomEntity.akey!=null){
					ChatroomRsEntity mChatroomRsEntity = new ChatroomRsEntity();
					mChatroomRsEntity.userid = mIsEnterChatroomEntity.akey.a_userid;
					mChatroomRsEntity.username = mIsEnterChatroomEntity.akey.a_username;
					mChatroomRsEntity.usertalentlevel = mIsEnterChatroomEntity.akey.a_talentlevel;
					mChatroomRsEntity.userwealthlever = mIsEnterChatroomEntity.akey.a_richlever;
					mChatroomRsEntity.userimage = mIsEnterChatroomEntity.akey.a_headiconurl;
					mChatroomRsEntity.useridentity = mIsEnterChatroomEntity.akey.a_role; 
					mChatroomRsEntity.roomtype = mIsEnterChatroomEntity.akey.a_roomtype;
					mChatroomUtil.httpRequest(1010, mChatroomRsEntity, mLoginEntity.userid,mChatroomRsEntity.userid,"-1", mUyiChatroomAttentionCallback);		
				}else{
					mChatroomUtil.httpRequest(1010, mChatroomVideoViewEntity.mChatroomRsEntity,mLoginEntity.userid,mChatroomVideoViewEntity.mChatroomRsEntity.userid,mChatroomVideoViewEntity.mChatroomRsEntity.roomid, mUyiChatroomAttentionCallback);
				}
			}
		}else{
			if(iChatRoomCommonBack!=null){
				iChatRoomCommonBack.showLoginPage();
			}
		}
	}
	
	/**
	 * Returns this so the setter can be chained after the constructor.
	 */
	public ChatroomVideoViewLogic setiChatRoomCommonBack(UyiLiveInterface.IChatRoomCommonBack iChatRoomCommonBack){
		this.iChatRoomCommonBack = iChatRoomCommonBack; 
		return this;
	}

	/**悬浮窗**/
	/** 分离房间**/
	public void readySeparateRoom(){
		// From API 23 the overlay permission is requested first; the rationale dialog re-runs the
		// request only when the user confirms, a denial shows a toast, and a grant goes on to
		// separateRoom. Older versions go straight there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			AndPermission.with(mActivity)
					.overlay()
					.rationale(new Rationale<Void>() {
						@Override
						public void showRationale(Context context, Void data, final RequestExecutor executor) {
							MyDialog.getInstance().getAlertDialog(mActivity, mActivity.getResources().getString(R.string.message_permission_always_failed, TextUtils.join("\n", Collections.singleton("悬浮窗"))), new UyiCommonCallBack() {
								@Override
								public void commonCallback(boolean value, String key, String result) {
									if (value) {
										executor.execute();
									}
								}
							});
						}
					})
					.onDenied(new Action<Void>() {
						@Override
						public void onAction(Void data) {
							Toast.makeText(mActivity,"获取悬浮窗权限失败",Toast.LENGTH_SHORT).show();
						}
					})
					.onGranted(new Action<Void>() {
						@Override
						public void onAction(Void data) {
							separateRoom();
						}
					})
					.start();
		} else {
			separateRoom();
		}
	}
	/**
	 * Players that MediaPlayerService holds for another room are stopped, released and dropped
	 * from both slots; this room's player is then stored in the main slot and the separate-window
	 * service is restarted by the hosting activity.
	 */
	private void separateRoom(){
		
		if(MediaPlayerService.getIjkPlayerBaseVideo()!=null){
			ChatroomVideoLogic player = ((ChatroomVideoLogic)MediaPlayerService.getIjkPlayerBaseVideo());
			if(!mChatroomVideoViewEntity.mChatroomRsEntity.roomid.equals(player.getChatroomVideoViewEntity().mChatroomRsEntity.roomid))
			{
				//关闭播放器
				player.getVideoView().stopPlayback();
				player.getVideoView().release(true);
				player.getVideoView().stopBackgroundPlay();
				
				player.getConnectMicroVideoView().stopPlayback();
				player.getConnectMicroVideoView().release(true);
				player.getConnectMicroVideoView().stopBackgroundPlay();
				MediaPlayerService.setMediaPlayer(null);
				MediaPlayerService.setIjkPlayerBaseVideo(null);
			}
		}
		
		if(MediaPlayerService.getIjkPlayerBaseSeparateVideo()!=null){
			ChatroomVideoLogic player = ((ChatroomVideoLogic)MediaPlayerService.getIjkPlayerBaseSeparateVideo());
			if(!mChatroomVideoViewEntity.mChatroomRsEntity.roomid.equals(player.getChatroomVideoViewEntity().mChatroomRsEntity.roomid))
			{
				//关闭播放器
				player.getVideoView().stopPlayback();
				player.getVideoView().release(true);
				player.getVideoView().stopBackgroundPlay();
				player.getConnectMicroVideoView().stopPlayback();
				player.getConnectMicroVideoView().release(true);
				player.getConnectMicroVideoView().stopBackgroundPlay();
				MediaPlayerService.setMediaPlayer(null);
				MediaPlayerService.setIjkPlayerBaseSeparateVideo(null);
			}
		}
		
		// Clearing the flag keeps releasePlayerVideo(false) from shutting down the player that the
		// floating window now uses.
		ChatroomActivity.isPressEnter = false;
		
		MediaPlayerService.setIjkPlayerBaseVideo(mChatroomVideoLogic);
		Intent intent = new Intent(mActivity, ChatroomSeparateService.class);
		mActivity.stopService(intent);
		if(mActivity instanceof ChatroomActivity){
			((ChatroomActivity)mActivity).startChatroomSeparateService();
		}else if(mActivity instanceof ChatroomSeparateActivity){
			((ChatroomSeparateActivity)mActivity).startChatroomSeparateService();
		}
		
		
	}
	
	private void checkIsShowTop(){
		showTop();
	}
	
	/**
	 * Reads the actual resource orientation. The counts return only while the stream has not
	 * ended, and the headline follows tcount.
	 */
	private void showTop(){
		if(mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			if(!isVideoCompletion){
				isShowTopAndBallonCount(true);
			}
			if(tcount>0){
				mChatroomVideoViewEntity.mChatroomActivityHolder.gift_rank_layout.setHeadLineVisible(View.VISIBLE);
			}else{
				mChatroomVideoViewEntity.mChatroomActivityHolder.gift_rank_layout.setHeadLineVisible(View.GONE);
			}
		}
	}
	
	/**
	 * In portrait this is the normal portrait layout. Otherwise the video fills the full screen
	 * height and width in full-screen mode with the second stream hidden and the chat input
	 * removed.
	 */
	private void changePortScreenLogic(){
		if(TYPE_PORT.equals(mCurrentType)){
			defaultPortScreenUILogic();
		}else{
			isPortScreen = true;
			setWindowEnableFull(true);
			mVideoWidth = mPhoneUtil.getScreenW();
			mVideoHight = mPhoneUtil.getScreenH();
			if(!TextUtils.isEmpty(f_roomVedioLink)&&mChatroomVideoLogic.getConnectMicroVideoView().getVisibility()==View.VISIBLE){
				mChatroomVideoLogic.getConnectMicroVideoView().setVisibility(View.GONE);
				mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_videoview_layout.setVisibility(View.GONE);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mVideoWidth,mVideoHight);
				mChatroomVideoLogic.getVideoView().setLayoutParams(lp);
			}
			
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mChatroomVideoViewEntity.mChatroomActivityHolder.videoview_layout.getLayoutParams(); 
			layoutParams.width = mVideoWidth; 
			layoutParams.height = mVideoHight; 
			mChatroomVideoViewEntity.mChatroomActivityHolder.videoview_layout.setLayoutParams(layoutParams);
			mChatroomVideoViewEntity.mChatroomActivityHolder.videoview_layout.setBackgroundColor(mActivity.getResources().getColor(android.R.color.transparent));
			mChatroomVideoLogic.getVideoView().toggleAspectRatio(1);
			RelativeLayout.LayoutParams guardianParams = new RelativeLayout.LayoutParams(mVideoWidth, mVideoWidth);
			guardianParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			mChatroomVideoViewEntity.mChatroomActivityHolder.guardiandefault_imageview.setLayoutParams(guardianParams);
			isShowTopAndBallonCount(false);
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_chatedit_layout.setVisibility(View.GONE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.populer_love_layout.setPadding(0, 0, 0, DipUtils.dip2px(mActivity, 10));
			mChatroomVideoViewEntity.mChatroomActivityHolder.has_balloon_layout.setPadding(0, 0, DipUtils.dip2px(mActivity, 5), DipUtils.dip2px(mActivity, 10));
			mChatroomVideoViewEntity.mChatroomActivityHolder.populer_love_mongolialayer_layout.setPadding(0, 0, 0, DipUtils.dip2px(mActivity, 10));
		}
	}
	
	public  ChatroomVideoViewEntity getmChatroomVideoViewEntity(){
		return mChatroomVideoViewEntity;
	}
	
	/**
	 * Portrait restores the 4:3 layout, the night or day colours from the saved look mode and the
	 * portrait-only widgets, hides the danmaku layer, and shows the PK widgets again if a
	 * countdown is still running. Landscape goes to defaltLandScreenUILogic.
	 */
	public void setConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			mCurrentType = TYPE_PORT;
			defaultPortScreenUILogic();
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mChatroomVideoViewEntity.mChatroomActivityHolder.enter_room_animal_bottom_rl.getLayoutParams(); 
			layoutParams.addRule(RelativeLayout.BELOW,R.id.videoview_layout);
			mChatroomVideoViewEntity.mChatroomActivityHolder.enter_room_animal_bottom_rl.setLayoutParams(layoutParams);
			
			final SharePreferenceSave mSharePreferenceSave = new SharePreferenceSave(mActivity);
			final String look_mode = mSharePreferenceSave.getParameterSharePreference("key_look_model");
			if (LookModelUtil.isNightTimeStyle(mActivity,look_mode)) {
				mChatroomVideoViewEntity.mChatroomActivityHolder.roominfo_rl.setBackgroundColor( mActivity.getResources().getColor(R.color.ue_night_color_242933));
			} else {
				mChatroomVideoViewEntity.mChatroomActivityHolder.roominfo_rl.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
			}
			mChatroomVideoViewEntity.mChatroomActivityHolder.upneed_layout.setVisibility(View.VISIBLE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.audience_list_lin.setVisibility(View.VISIBLE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.audience_layout.setVisibility(View.VISIBLE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.gift_rank_layout.setVisibility(View.VISIBLE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.watermark_tv.setVisibility(View.VISIBLE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_smallscreen_iv.setVisibility(View.GONE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.exit_iv.setVisibility(View.VISIBLE);
			
			if (LookModelUtil.isNightTimeStyle(mActivity,look_mode)) {
				mChatroomVideoViewEntity.mChatroomActivityHolder.exit_iv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.smallroom_exit_night_bg));
			} else {
				mChatroomVideoViewEntity.mChatroomActivityHolder.exit_iv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.smallroom_exit_bg));
			}
			
			int p_d = DipUtils.dip2px(mActivity, 8);
			mChatroomVideoViewEntity.mChatroomActivityHolder.roominfo_rl.setPadding(p_d, 0, p_d, 0);
			mChatroomVideoViewEntity.mChatroomActivityHolder.attendvolume_layout.setVisibility(View.VISIBLE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.sv_danmaku.clearDanmakusOnScreen();
			mChatroomVideoViewEntity.mChatroomActivityHolder.sv_danmaku.hide();
			mChatroomVideoViewEntity.mChatroomActivityHolder.sv_danmaku.setVisibility(View.GONE);
			if(mPKTime>0){
				mChatroomVideoViewEntity.mChatroomActivityHolder.pkgift_layout.setVisibility(View.VISIBLE);
				mChatroomVideoViewEntity.mChatroomActivityHolder.livingpk_img.setVisibility(View.VISIBLE);
				mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_pklistv.setVisibility(View.VISIBLE);
				if(!isConnectMicPK){
					isConnectMicPK = true;
					setCloseRoomSoundStatus(isConnectMicPK);	
				}
			}
			setButtonByType();
			checkIsShowTop();
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mCurrentType = TYPE_LAND;
				defaltLandScreenUILogic();
		}
		
	}

	/**
	 * The larger decor side becomes the width; a decor below 150 dp, as before the first layout
	 * pass when both sides are 0, falls back to the screen width. For a 2340 x 1080 decor the box
	 * is 2340 wide and screen-height tall. Portrait-only widgets and the PK widgets are hidden
	 * while mPKTime is kept.
	 */
	private void defaltLandScreenUILogic(){
		
		isPortScreen = false;
		setWindowEnableFull(true);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mChatroomVideoViewEntity.mChatroomActivityHolder.videoview_layout.getLayoutParams(); 
		int height = mActivity.getWindow().getDecorView().getHeight();
		int widht = mActivity.getWindow().getDecorView().getWidth();
		if(height<=widht){
			height = widht;
		}
		if(height<DipUtils.dip2px(mActivity, 150)){
			height = mPhoneUtil.getScreenW(); 
		}
		layoutParams.width = height;
		layoutParams.height = mPhoneUtil.getScreenH(); 
		layoutParams.topMargin = 0;
		mChatroomVideoViewEntity.mChatroomActivityHolder.videoview_layout.setLayoutParams(layoutParams);
		
		if(!TextUtils.isEmpty(f_roomVedioLink)&&mChatroomVideoLogic.getConnectMicroVideoView().getVisibility()==View.VISIBLE){
			mChatroomVideoLogic.getConnectMicroVideoView().setVisibility(View.GONE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_videoview_layout.setVisibility(View.GONE);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			mChatroomVideoLogic.getVideoView().setLayoutParams(lp);
		}
		if(mChatroomVideoLogic!=null){
			mChatroomVideoLogic.getVideoView().toggleAspectRatio(0);
		}
		isShowTopAndBallonCount(false);
		RelativeLayout.LayoutParams guardianParams = new RelativeLayout.LayoutParams(mPhoneUtil.getScreenH(), mPhoneUtil.getScreenH());
		guardianParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mChatroomVideoViewEntity.mChatroomActivityHolder.guardiandefault_imageview.setLayoutParams(guardianParams);
		
		mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_chatedit_layout.setVisibility(View.GONE);
		mChatroomVideoViewEntity.mChatroomActivityHolder.roominfo_rl.setBackgroundColor(mActivity.getResources().getColor(android.R.color.transparent));
		mChatroomVideoViewEntity.mChatroomActivityHolder.upneed_layout.setVisibility(View.GONE);
		mChatroomVideoViewEntity.mChatroomActivityHolder.audience_list_lin.setVisibility(View.GONE);
		mChatroomVideoViewEntity.mChatroomActivityHolder.audience_layout.setVisibility(View.GONE);
		mChatroomVideoViewEntity.mChatroomActivityHolder.gift_rank_layout.setVisibility(View.GONE);
		mChatroomVideoViewEntity.mChatroomActivityHolder.watermark_tv.setVisibility(View.GONE);
		mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_smallscreen_iv.setVisibility(View.VISIBLE);
		mChatroomVideoViewEntity.mChatroomActivityHolder.exit_iv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.chatroom_exit_bg));
		mChatroomVideoViewEntity.mChatroomActivityHolder.exit_iv.setVisibility(View.INVISIBLE);
		
		mChatroomVideoViewEntity.mChatroomActivityHolder.attendvolume_layout.setVisibility(View.GONE);
		mChatroomVideoViewEntity.mChatroomActivityHolder.sv_danmaku.setVisibility(View.VISIBLE);
		mChatroomVideoViewEntity.mChatroomActivityHolder.sv_danmaku.show();
		mChatroomVideoViewEntity.mChatroomActivityHolder.pkgift_layout.setVisibility(View.GONE);
		mChatroomVideoViewEntity.mChatroomActivityHolder.livingpk_img.setVisibility(View.GONE);
		mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_pklistv.setVisibility(View.GONE);
		mChatroomVideoViewEntity.mChatroomActivityHolder.isclosesound_imageview.setVisibility(View.GONE);
		
		if(mChatroomVideoViewEntity.chatroomCaromLogic!=null){
			mChatroomVideoViewEntity.chatroomCaromLogic.setHanlderMessage(1, null,0);
		}
		
		if(mChatroomVideoViewEntity.mUyiChatroomFloatLogic!=null){
			mChatroomVideoViewEntity.mUyiChatroomFloatLogic.isShowGiftBroadcast(false);
		}
		setButtonByType();
		checkIsShowTop();
	}
	
	/**
	 * Leaves full screen and restores the 4:3 box. When a link is known and the second view is
	 * hidden, both views get half the width at a 3:4 height, so a 1080 px screen gives two 540 x
	 * 810 views.
	 */
	private void defaultPortScreenUILogic(){
		isPortScreen = true;
		setWindowEnableFull(false);
		setScreenPortVideoStatus(true);
		if(!TextUtils.isEmpty(f_roomVedioLink)&&mChatroomVideoLogic.getConnectMicroVideoView().getVisibility()==View.GONE){
			mChatroomVideoLogic.getConnectMicroVideoView().setVisibility(View.VISIBLE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_videoview_layout.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mPhoneUtil.getScreenW()/2,mPhoneUtil.getScreenW() * 3 / 4);
			mChatroomVideoLogic.getVideoView().setLayoutParams(lp);
			mChatroomVideoLogic.getConnectMicroVideoView().setLayoutParams(lp);
			mChatroomVideoLogic.getVideoView().toggleAspectRatio(1);
			mChatroomVideoLogic.getConnectMicroVideoView().toggleAspectRatio(1);
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_textview.setVisibility(View.GONE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.connectmicro_loading_layout.setVisibility(View.GONE);
		}else{
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_videoview_layout.setVisibility(View.GONE);
		}
		
		mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_chatedit_layout.setVisibility(View.VISIBLE);
		if(mChatroomVideoViewEntity!=null && mChatroomVideoViewEntity.mUyiChatroomFloatLogic!=null){
			mChatroomVideoViewEntity.mUyiChatroomFloatLogic.isShowGiftBroadcast(true);
		}
	}
	
	/**
	 * Sizes the video box to full width at 3:4 height with a 48 dp top margin; on a 1080 px screen
	 * that is 1080 x 810. The square guardian image takes the full width.
	 */
	private void  setScreenPortVideoStatus(boolean isSetAspectRatio){
		mVideoWidth = mPhoneUtil.getScreenW();
		mVideoHight = mPhoneUtil.getScreenW() * 3 / 4;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mChatroomVideoViewEntity.mChatroomActivityHolder.videoview_layout.getLayoutParams(); 
		layoutParams.width = mVideoWidth; 
		layoutParams.height = mVideoHight; 
		layoutParams.topMargin = DipUtils.dip2px(mActivity, 48);
		mChatroomVideoViewEntity.mChatroomActivityHolder.videoview_layout.setLayoutParams(layoutParams);
		if(isSetAspectRatio && mChatroomVideoLogic!=null){
			IjkVideoView videoView = mChatroomVideoLogic.getVideoView();
			if(videoView!=null){
				videoView.toggleAspectRatio(1);
			}
		}
		RelativeLayout.LayoutParams guardianParams = new RelativeLayout.LayoutParams(mVideoWidth, mVideoWidth);
		guardianParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mChatroomVideoViewEntity.mChatroomActivityHolder.guardiandefault_imageview.setLayoutParams(guardianParams);
		isShowTopAndBallonCount(true);
	}
	
	/**
	 * System UI flags saved before going full screen on API 19 and later, and put back when
	 * leaving full screen; 0 until the first save.
	 */
	int systemUiVisi;
	/**
	 * Hides the navigation bar and keeps it hidden with sticky immersive mode.
	 */
	int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	/**
	 * true adds full-screen and no-limits window flags and, on API 19 and later, lets content draw
	 * under the system bars; false reverses each step and restores the saved UI flags.
	 */
	private void setWindowEnableFull(boolean b) {
		if (b) {
			WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			mActivity.getWindow().setAttributes(attrs);
			mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
						mActivity.getWindow().getDecorView().setSystemUiVisibility(8);  
			} else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
					ViewGroup contentView = ((ViewGroup) mActivity.findViewById(android.R.id.content));
					View childAt = contentView.getChildAt(0);
					if (childAt != null) {
						childAt.setFitsSystemWindows(false);
					}
					// keep the original flags so they can be restored when leaving full screen
					systemUiVisi = mActivity.getWindow().getDecorView().getSystemUiVisibility();
					mActivity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisi | uiOptions);
			}
		} else {
			ViewGroup contentView = ((ViewGroup) mActivity.findViewById(android.R.id.content));
			View childAt = contentView.getChildAt(0);
			if (childAt != null) {
				childAt.setFitsSystemWindows(true);
			}
			WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			mActivity.getWindow().setAttributes(attrs);
			mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			mActivity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisi);
		}
	}
	
	/**
	 * Returns true only when the layout and the configuration are both portrait, meaning the
	 * caller may leave the room. Otherwise it returns to portrait, either by relayout or by
	 * requesting the orientation, and returns false.
	 */
	public boolean isExitRoomByPort(){
		if(isPortScreen){
			if(TYPE_PORT.equals(mCurrentType)){
				return true;
			}else{
				mCurrentType = TYPE_PORT;
				changePortScreenLogic();
				setButtonByType();
			}
		}else{
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		return false;
	}

	public String getCurrentType(){
		return mCurrentType;
	}
	
	/**
	 * Besides the icon, mCallBack receives true with the new type so the host can adjust its own
	 * views.
	 */
	private void setButtonByType(){
		if(TYPE_PORT.equals(mCurrentType)){
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_changescreen_imageview.setBackgroundResource(R.drawable.chatroom_landscreen_bg);
		}else if(TYPE_LAND.equals(mCurrentType)){
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_changescreen_imageview.setBackgroundResource(R.drawable.chatroom_horizontalscreen_bg);
		}
		
		mCallBack.commonCallback(true, mCurrentType, null);
	}
	
	/**
	 * The entity is always stored, but a session is started from it only when no link is known
	 * yet, it carries one, and the second view exists and is hidden. micstyle "1" and "3" start
	 * the video session, "2" the voice one; for "1" with a positive pktime a GET_PK_MSG payload is
	 * built from its PK fields and posted.
	 */
	public void setIsEnterChatroomEntity(IsEnterChatroomEntity mIsEnterChatroomEntity){
		this.mIsEnterChatroomEntity= mIsEnterChatroomEntity;
		if(TextUtils.isEmpty(f_roomVedioLink)&&!TextUtils.isEmpty(mIsEnterChatroomEntity.f_roomVedioLink)
				&&mChatroomVideoLogic!=null&&mChatroomVideoLogic.getConnectMicroVideoView()!=null
				&&mChatroomVideoLogic.getConnectMicroVideoView().getVisibility()==View.GONE){
			this.f_roomVedioLink = mIsEnterChatroomEntity.f_roomVedioLink;
			this.f_roomimage = mIsEnterChatroomEntity.f_roomimage;
			this.f_userimage = mIsEnterChatroomEntity.f_userimage;
			this.connmirceUserid = mIsEnterChatroomEntity.f_roomid;
			if("1".equals(mIsEnterChatroomEntity.micstyle)){
					startConnectMicro();
					if(!TextUtils.isEmpty(mIsEnterChatroomEntity.pktime)&&CommonData.isNumeric(mIsEnterChatroomEntity.pktime)){
						if(Long.valueOf(mIsEnterChatroomEntity.pktime)>0){
							JSONObject object = new JSONObject();
							try {
								object.put("time", mIsEnterChatroomEntity.pktime);
								object.put("lvalue", mIsEnterChatroomEntity.lvalue);
								object.put("rvalue", mIsEnterChatroomEntity.rvalue);
								object.put("pkstyledes", mIsEnterChatroomEntity.pkstyledes);
								setHanlder(GET_PK_MSG, object, 0);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
			}else if("2".equals(mIsEnterChatroomEntity.micstyle)){
					startConnectMircToUserByVoice();
			}else if("3".equals(mIsEnterChatroomEntity.micstyle)){
					startConnectMicro();
			}
		}
	}
	
	public ChatroomVideoLogic getChatroomVideoLogic(){
		return mChatroomVideoLogic;
	}
	
	public String getConnmirceUserid(){
		return connmirceUserid;
	}
	
	
	/**
	 * An empty address is ignored, so the last known one stays in use.
	 */
	public void setFriendconnmircvideoUrl(String friendconnmircvideoUrl){
		if(!TextUtils.isEmpty(friendconnmircvideoUrl))
		this.friendconnmircvideoUrl = friendconnmircvideoUrl;
	}
	
	public void setUserPushLiveCallBack(UyiLiveInterface.UserPushLiveCallBack pushLiveCallBack){
		this.pushLiveCallBack = pushLiveCallBack;
	}
	
	/**
	 * Both steps are queued on the main looper in call order, so the PK widgets close before the
	 * second stream is removed.
	 */
	public void cancelConmircPk(String[] bodys,JSONObject obj){
		setHanlder(GET_PK_COLSE, obj, 0);
		cancelConnectMicro(bodys);
	}
	
	public void setChatroomConnectMicro(final String body){
		if(!TextUtils.isEmpty(body)){
			String[] bodys = body.split("@userid", -1);
			if(bodys!=null&&bodys.length>9){
				try {
					JSONObject object = new JSONObject(CommonData.getUidFromBase64(bodys[9]));
					String f_userimage = null;
					String f_roomimage = null;
					String f_roomid = null;
					String f_roomVedioLink = null;
					final LoginEntity  loginEntity = DB_CommonData.getLoginInfo(null);
					String micstyle = object.has("micstyle")?object.getString("micstyle"):"";
					 
					final String isuserA = object.has("isuserA")?object.getString("isuserA"):"";  
					final String isuserB = object.has("isuserB")?object.getString("isuserB"):"";  
					
					if(mChatroomVideoViewEntity!=null&&mChatroomVideoViewEntity.mChatroomRsEntity!=null){
						if(mChatroomVideoViewEntity.mChatroomRsEntity.roomid.equals(bodys[2])){
							f_userimage = bodys[15];
							f_roomVedioLink = bodys[16];
							f_roomimage = bodys[17];
							f_roomid = bodys[11];
						}
						
						if(mChatroomVideoViewEntity.mChatroomRsEntity.roomid.equals(bodys[11])){
							f_userimage = bodys[6];
							f_roomVedioLink = bodys[7];
							f_roomimage = bodys[8];
							f_roomid = bodys[2];
						}
						
					}
					
					// When this room matches neither side, all four values become null, which
					// leaves no link.
					this.f_roomVedioLink = f_roomVedioLink;
					this.f_roomimage = f_roomimage;
					this.f_userimage = f_userimage;
					this.connmirceUserid = f_roomid;
					
					final String micstyle_r = micstyle;
					if("1".equals(micstyle)){//双屏
						// View work is posted to mHandler, so it runs on the main looper whatever
						// thread delivered the body.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								startConnectMicro();
							}
						});
						
					}else if("2".equals(micstyle)){//语音
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// A logged-in participant (user A or B) pushes their own stream
								// beside the main video; any other viewer just plays the other
								// side as voice.
								if(loginEntity!=null&&(loginEntity.userid.equals(isuserA)||loginEntity.userid.equals(isuserB))){
									if(loginEntity.userid.equals(isuserA)||loginEntity.userid.equals(isuserB)){
										LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mPhoneUtil.getScreenW()/2,mPhoneUtil.getScreenW() * 3 / 4);
										mChatroomVideoLogic.getVideoView().setLayoutParams(lp);
										mChatroomVideoLogic.getVideoView().toggleAspectRatio(1);
										mChatroomVideoLogic.getPushVideoView().setLayoutParams(lp);
										mChatroomVideoLogic.getPushVideoView().setVisibility(View.VISIBLE);
										pushLiveVideoLogic = new PushLiveVideoLogic(mActivity, pushLiveCallBack);
										// The qualified name reads the field assigned above, since
										// a local variable of the same name shadows it.
										pushLiveVideoLogic.initData(micstyle_r, ChatroomVideoViewLogic.this.f_userimage, mChatroomVideoViewEntity.mChatroomRsEntity);
										pushLiveVideoLogic.initView();
										pushLiveVideoLogic.startPush(friendconnmircvideoUrl);
									}
								}else{
									startConnectMircToUserByVoice();
								}
							}
						});
					}else if("3".equals(micstyle)){//单屏
						// In single-screen mode a participant pushes with the other side's room
						// image; other viewers play the other stream in the split layout.
						if(loginEntity!=null&&(loginEntity.userid.equals(isuserA)||loginEntity.userid.equals(isuserB))){
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if(loginEntity.userid.equals(isuserA)||loginEntity.userid.equals(isuserB)){
										LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mPhoneUtil.getScreenW()/2,mPhoneUtil.getScreenW() * 3 / 4);
										mChatroomVideoLogic.getPushVideoView().setLayoutParams(lp);
					        			
										mChatroomVideoLogic.getVideoView().setLayoutParams(lp);
					        			mChatroomVideoLogic.getVideoView().toggleAspectRatio(1);
										mChatroomVideoLogic.getPushVideoView().setVisibility(View.VISIBLE);
										pushLiveVideoLogic = new PushLiveVideoLogic(mActivity, pushLiveCallBack);
										pushLiveVideoLogic.initData(micstyle_r, ChatroomVideoViewLogic.this.f_roomimage, mChatroomVideoViewEntity.mChatroomRsEntity);
										pushLiveVideoLogic.initView();
										pushLiveVideoLogic.startPush(friendconnmircvideoUrl);
									}
								}
							});
						}else{
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									startConnectMicro();
								}
							});
							}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	public void userStartPush(String bodys){
		String[] a_bodys = bodys.split("@userid", -1);
		if(a_bodys!=null&&a_bodys.length>1&&"21".equals(a_bodys[0])){
			LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
			ConnMircPkSelectEntity connMircPkSelectEntity = new Gson().fromJson(a_bodys[1], ConnMircPkSelectEntity.class);
			if("4".equals(connMircPkSelectEntity.type)&&loginEntity!=null&&loginEntity.userid.equals(connMircPkSelectEntity.userid)){
				setFriendconnmircvideoUrl(connMircPkSelectEntity.mpushurl);
			}
		}
	}
	
	/**
	 * Runs only with a known link and a hidden second view, so repeated calls do not restart a
	 * session. The other side appears as a round avatar over the loading image rather than video,
	 * with the camera and exit buttons hidden; completion and errors retry at once through
	 * startPlayConnmircVideoView.
	 */
	private void startConnectMircToUserByVoice(){
		if(!TextUtils.isEmpty(f_roomVedioLink) && mChatroomVideoLogic.getConnectMicroVideoView().getVisibility() == View.GONE){
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_videoview_layout.setVisibility(View.VISIBLE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_imageview.setVisibility(View.VISIBLE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.connmirc_push_rl.setVisibility(View.VISIBLE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.connmirc_circle_photo_iv.setVisibility(View.VISIBLE);
			
			mChatroomVideoViewEntity.mChatroomActivityHolder.connmirc_push_camera_iv.setVisibility(View.GONE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.connmirc_push_exit_iv.setVisibility(View.GONE);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mPhoneUtil.getScreenW()/2,mPhoneUtil.getScreenW() * 3 / 4);
			mChatroomVideoLogic.getVideoView().setLayoutParams(lp);
			mChatroomVideoLogic.getConnectMicroVideoView().setLayoutParams(lp);
			mChatroomVideoLogic.getVideoView().toggleAspectRatio(1);
			mChatroomVideoLogic.getConnectMicroVideoView().toggleAspectRatio(1);
			mChatroomVideoLogic.getConnectMicroVideoView().setVisibility(View.VISIBLE);
			mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_imageview.setImageResource(R.drawable.voice_connmircing_bg);
			Glide.with(MyApplicationProxy.getInstance().getApplication()).load(f_userimage).error(R.drawable.default_visitor).into(mChatroomVideoViewEntity.mChatroomActivityHolder.connmirc_circle_photo_iv);
			mChatroomVideoLogic.getConnectMicroVideoView().setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(IMediaPlayer mp) {
					startPlayConnmircVideoView(mp);
				}
			});
			
			mChatroomVideoLogic.getConnectMicroVideoView().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
				@Override
				public boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
					if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END || what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || what == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START) {
						mChatroomVideoViewEntity.mChatroomActivityHolder.connectmicro_loading_layout.setVisibility(View.GONE);
					} else {
						mChatroomVideoViewEntity.mChatroomActivityHolder.connectmicro_loading_layout.setVisibility(View.VISIBLE);
					}
					return true;
				}
			});
			
			mChatroomVideoLogic.getConnectMicroVideoView().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(IMediaPlayer mp, int what, int extra) {
					startPlayConnmircVideoView(mp);
					return true;
				}
			});
			
			mChatroomVideoLogic.getConnectMicroVideoView().setVideoPath(f_roomVedioLink);
			mChatroomVideoLogic.getConnectMicroVideoView().start();
			if (!isVolumeMute) {
				if(isConnectMicPK){
					setCloseRoomSoundStatus(isCloseRoomSound);
				}else{
					mChatroomVideoLogic.setonnectMicroVideoViewVolume(1.0f, 1.0f);
				}
			} else {
				if(isConnectMicPK){
					setCloseRoomSoundStatus(isCloseRoomSound);
				}else{
					mChatroomVideoLogic.setonnectMicroVideoViewVolume(0.0f, 0.0f);
				}
			}
		}
	}
	
	/**
	 * Posted to the UI thread. Shows the ended text only when the network is up, then replays the
	 * second stream if a link is still set; after cancelConnectMicro the link is null and nothing
	 * restarts. Exceptions are swallowed.
	 */
	private void startPlayConnmircVideoView(final IMediaPlayer mp){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
						if (mp != null&&mChatroomVideoViewEntity.isNetConnection) {
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_progressbar.setVisibility(View.GONE);
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_textview.setText(mActivity.getString(R.string.chatroom_res_living_end));
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_textview.setVisibility(View.VISIBLE);
							mChatroomVideoViewEntity.mChatroomActivityHolder.connectmicro_loading_layout.setVisibility(View.VISIBLE);
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_imageview.setVisibility(View.VISIBLE);
						}
						
					if(!TextUtils.isEmpty(f_roomVedioLink)){
						mChatroomVideoLogic.getConnectMicroVideoView().setVideoPath(f_roomVedioLink);
						mChatroomVideoLogic.getConnectMicroVideoView().start();
					}
					} catch (Exception e) {
					}
				}
		});
	}
	
	/**
	 * Guarded like the voice variant: a known link and a hidden second view. It splits the area
	 * into two halves, shows the other side's cover image from the cache file or through Glide,
	 * and wires listeners so completion or error retries after 5 s via ANCHOR_PUSHSCREEN, while
	 * info events drive the second view's overlays through setVideoPlayStatus with isLocalRoom
	 * false.
	 */
	private void startConnectMicro(){
			if(!TextUtils.isEmpty(f_roomVedioLink)  &&mChatroomVideoLogic.getConnectMicroVideoView().getVisibility() == View.GONE) {
				mChatroomVideoLogic.getConnectMicroVideoView().setVisibility(View.VISIBLE);
				mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_videoview_layout.setVisibility(View.VISIBLE);
				mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_imageview.setVisibility(View.VISIBLE);
				mChatroomVideoViewEntity.mChatroomActivityHolder.connmirc_push_rl.setVisibility(View.GONE);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mPhoneUtil.getScreenW()/2,mPhoneUtil.getScreenW() * 3 / 4);
				mChatroomVideoLogic.getVideoView().setLayoutParams(lp);
				mChatroomVideoLogic.getConnectMicroVideoView().setLayoutParams(lp);
				mChatroomVideoLogic.getVideoView().toggleAspectRatio(1);
				mChatroomVideoLogic.getConnectMicroVideoView().toggleAspectRatio(1);

				if(!TextUtils.isEmpty(f_roomimage)){
					File file = CommonData.getCacheFile(f_roomimage,mActivity);
					if(file!=null){
						try {
							FileInputStream fis = new FileInputStream(file);
							Bitmap bitmap = BitmapFactory.decodeStream(fis);
							mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_imageview.setImageBitmap(bitmap);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							Glide.with(MyApplicationProxy.getInstance().getApplication()).load(f_roomimage).placeholder(R.drawable.chatroom_surface_default_bg).error(R.drawable.chatroom_surface_default_bg).dontAnimate().centerCrop().into(mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_imageview);
						}
					}else{
						Glide.with(MyApplicationProxy.getInstance().getApplication()).load(f_roomimage).placeholder(R.drawable.chatroom_surface_default_bg).error(R.drawable.chatroom_surface_default_bg).dontAnimate().centerCrop().into(mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_imageview);
					}
				}
				
				mChatroomVideoLogic.getConnectMicroVideoView().setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(IMediaPlayer mp) {
						setHanlder(ANCHOR_PUSHSCREEN, mp, 5000);
					}
				});
				
				mChatroomVideoLogic.getConnectMicroVideoView().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
					@Override
					public boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
						if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END || what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || what == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START) {
							setVideoPlayStatus(mediaPlayer, true,false);
						} else {
							setVideoPlayStatus(mediaPlayer, false,false);	
						}
						return true;
					}
				});
				
				mChatroomVideoLogic.getConnectMicroVideoView().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
						setHanlder(ANCHOR_PUSHSCREEN, mp, 5000);
						return true;
					}
				});
				mChatroomVideoLogic.getConnectMicroVideoView().setVideoPath(f_roomVedioLink);
				mChatroomVideoLogic.getConnectMicroVideoView().start();
				if (!isVolumeMute) {
					if(isConnectMicPK){
						setCloseRoomSoundStatus(isCloseRoomSound);
					}else{
						mChatroomVideoLogic.setonnectMicroVideoViewVolume(1.0f, 1.0f);
					}
				} else {
					if(isConnectMicPK){
						setCloseRoomSoundStatus(isCloseRoomSound);
					}else{
						mChatroomVideoLogic.setonnectMicroVideoViewVolume(0.0f, 0.0f);
					}
				}
			}
	}
	
	/**
	 * false when no push session has been created.
	 */
	public boolean isIsconnMircing(){
		if(pushLiveVideoLogic!=null){
			return pushLiveVideoLogic.isIsconnMircing();
		}
		return false;
	}
	
	public void requestFinishConnMirc(boolean isFormFinishtip){
		if(pushLiveVideoLogic!=null){
			pushLiveVideoLogic.requestFinishConnMirc(isFormFinishtip);
		}
	}
	
	
	/**
	 * Posted to the UI thread and acts only while a link is known. It restores the full-width 4:3
	 * main view, hides and releases the second player, exits an active push session and clears the
	 * link and image, so the start guards accept the next session.
	 */
	public void cancelConnectMicro(final String[] bodys) {
		try {
			Runnable run = new Runnable() {
				@Override
				public void run() {

					if(!TextUtils.isEmpty(f_roomVedioLink)){
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mPhoneUtil.getScreenW(),mPhoneUtil.getScreenW() * 3 / 4);
						mChatroomVideoLogic.getVideoView().setLayoutParams(lp);
						mChatroomVideoLogic.getVideoView().toggleAspectRatio(5);
						mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_videoview_layout.setVisibility(View.GONE);
						mChatroomVideoLogic.getConnectMicroVideoView().setVisibility(View.GONE);
						mChatroomVideoViewEntity.mChatroomActivityHolder.chatroom_connectmicro_loading_imageview.setImageDrawable(null);
						mChatroomVideoLogic.getConnectMicroVideoView().stopPlayback();
						mChatroomVideoLogic.getConnectMicroVideoView().release(true);
						mChatroomVideoLogic.getConnectMicroVideoView().stopBackgroundPlay();

						if(pushLiveVideoLogic!=null&&pushLiveVideoLogic.isIsconnMircing()){
							pushLiveVideoLogic.exit(false);
						}
						f_roomVedioLink = null;
						f_roomimage = null;
					}
				}
			};
			mHandler.post(run);
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Shows the counts unless an enter entity exists whose server mark turns them off; with no
	 * entity yet they are shown.
	 */
	private void isShowTopAndBallonCount(boolean isShow){
		if(isShow){
			if(mIsEnterChatroomEntity!=null&&!ChatroomUtil.getChatroomServerMarkStatus(mIsEnterChatroomEntity.servermark,ChatroomUtil.KEY_ISSHOW_COUNT_OF_BALLON_OR_HEADNEWS)){
				mChatroomVideoViewEntity.mChatroomActivityHolder.gift_rank_layout.isShowTopAndBallonCount(View.GONE);
			}else{
				mChatroomVideoViewEntity.mChatroomActivityHolder.gift_rank_layout.isShowTopAndBallonCount(View.VISIBLE);
			}
		}else{
			mChatroomVideoViewEntity.mChatroomActivityHolder.gift_rank_layout.isShowTopAndBallonCount(View.GONE);
		}
	}
	
	/**
	 * TimerTask runs on the Timer's own thread, first after 1 s and then every second, and hands
	 * UI work to mHandler. With mPKTime at 3 the ticks show 2, 1 and 0, and the fourth tick sets
	 * -1, cancels the timer and posts GET_PK_COLSE.
	 */
	private void startPkTimer(){
		if(mPkTimer!=null){
			mPkTimer.cancel();
		}
		mPkTimer = new Timer();
		mPkTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mPKTime--;
				if(mPKTime>=0){
					setHanlder(COUNT_PK_ONESECOND, null, 0);
				}else{
					mPKTime = -1;
					mPkTimer.cancel();
					setHanlder(GET_PK_COLSE, null, 0);
				}
			}
		}, 1000,1000);
	}
	
	/**
	 * Replaces the login on the shared entity, which setIsAttention and requestRecommendRoom read.
	 */
	public void updataLoginState(LoginEntity loginEntity){
		mChatroomVideoViewEntity.mLoginEntity = loginEntity;
	}
	
	/**
	 * The caller's handler receives the reply with what 10097; both callers' handlers read the
	 * "result" parcelable without checking what. Without a login the requesting user id is sent as
	 * "-1".
	 */
	private void requestAnchorInfo(Handler handler, String userid, LoginEntity mLoginEntity) {
		GetUserInfoRq mGetUserInfoRq = new GetUserInfoRq();
		if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mGetUserInfoRq.userid = mLoginEntity.userid;
		} else {
			mGetUserInfoRq.userid = "-1";
		}
		
		mGetUserInfoRq.friendid = userid;
		mGetUserInfoRq.type = "2";
		mGetUserInfoRq.version = UpdataVersionLogic.mCurrentVersion;
		mGetUserInfoRq.channelID = LocalInformation.getChannelId(mActivity);
		mGetUserInfoRq.deviceid = LocalInformation.getUdid(mActivity);
		new HttpMessage(handler, 10097, mGetUserInfoRq);
	}
	
	/**
	 * A cached opponent with another user id is dropped, so a profile is fetched only for a new
	 * opponent. The reply fills the right avatar and name and, at the same time, the left side
	 * with this room's anchor.
	 */
	private void requestPKAnchorInfo(String right_anchorid){
		LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
		
		if(!TextUtils.isEmpty(right_anchorid)){
			if(right_PK_Anchorinfo!=null&&!TextUtils.isEmpty(right_PK_Anchorinfo.userid)){
				right_PK_Anchorinfo = right_PK_Anchorinfo.userid.equals(right_anchorid)?right_PK_Anchorinfo:null;
			}
			if(right_PK_Anchorinfo==null&&!TextUtils.isEmpty(right_anchorid)){
				Handler mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						GetUserInfoRs mGetUserInfoRs = msg.getData().getParcelable("result");
						if (mGetUserInfoRs != null && "1".equals(mGetUserInfoRs.result))
						{
							ArrayList<UserInfoRsEntity> mUserInfoRsEntityList = mGetUserInfoRs.list;
							if (mUserInfoRsEntityList != null && mUserInfoRsEntityList.size() > 0)
							{
								UserInfoRsEntity mUserInfoRs = mUserInfoRsEntityList.get(0);
								right_PK_Anchorinfo = CommonData.getInstance().friendInfoTransform(mUserInfoRs,"-1");
								Glide.with(MyApplicationProxy.getInstance().getApplication()).load(right_PK_Anchorinfo.headiconurl).error(R.drawable.default_visitor).into(mChatroomVideoViewEntity.mChatroomActivityHolder.right_photo_iv);
								mChatroomVideoViewEntity.mChatroomActivityHolder.pk_right_username_tv.setText(right_PK_Anchorinfo.username);
								
								Glide.with(MyApplicationProxy.getInstance().getApplication()).load(mChatroomVideoViewEntity.mChatroomRsEntity.userimage).error(R.drawable.default_visitor).into(mChatroomVideoViewEntity.mChatroomActivityHolder.left_photo_iv);
								mChatroomVideoViewEntity.mChatroomActivityHolder.pk_left_username_tv.setText(mChatroomVideoViewEntity.mChatroomRsEntity.username);
							}
						}
						return false;
					}
				});
				requestAnchorInfo(mHandler, right_anchorid,loginEntity);
			}
		}
	}
	
	/**
	 * Scores are stored as view tags, so an update with the same two values returns early. Both at
	 * 0 centres the indicator and is drawn as 1:1; one side at 0 hides the indicator and selects
	 * the leading side's bar. The indicator sits at lvalue/(lvalue+rvalue) of the screen width
	 * less 12 dp, pulled left 8 dp: at density 3 on a 1080 px screen, 30 to 10 gives 0.75 x 1044 =
	 * 783, then 759.
	 */
	private void setPkRatioLayout(long a_lvalue,long a_rvalue){
		
		Object lvalue_tag = mChatroomVideoViewEntity.mChatroomActivityHolder.leftvalue_textview.getTag();
		Object rvalue_tag = mChatroomVideoViewEntity.mChatroomActivityHolder.rightvalue_textview.getTag();
		
		if(lvalue_tag!=null&&rvalue_tag!=null && ((long)lvalue_tag==a_lvalue&&(long)rvalue_tag==a_rvalue)){
			return;
		}
		
		mChatroomVideoViewEntity.mChatroomActivityHolder.leftvalue_textview.setText(a_lvalue+"");
		mChatroomVideoViewEntity.mChatroomActivityHolder.rightvalue_textview.setText(a_rvalue+"");
		mChatroomVideoViewEntity.mChatroomActivityHolder.leftvalue_textview.setTag(a_lvalue);
		mChatroomVideoViewEntity.mChatroomActivityHolder.rightvalue_textview.setTag(a_rvalue);
		
		LinearLayout.LayoutParams layoutParamsleft = (LinearLayout.LayoutParams) mChatroomVideoViewEntity.mChatroomActivityHolder.leftrate_textview.getLayoutParams();
		LinearLayout.LayoutParams layoutParamsright = (LinearLayout.LayoutParams) mChatroomVideoViewEntity.mChatroomActivityHolder.rightrate_textview.getLayoutParams();
		RelativeLayout.LayoutParams layoutParamsPoint = (RelativeLayout.LayoutParams) mChatroomVideoViewEntity.mChatroomActivityHolder.indicate_iv.getLayoutParams();
		
		int maxt = mPhoneUtil.getScreenW()-DipUtils.dip2px(mActivity, 12);
		
		if(a_lvalue==0&&a_rvalue==0){
			layoutParamsPoint.addRule(RelativeLayout.CENTER_IN_PARENT);
			mChatroomVideoViewEntity.mChatroomActivityHolder.leftrate_textview.setSelected(false);
			mChatroomVideoViewEntity.mChatroomActivityHolder.rightrate_textview.setSelected(false);
			a_lvalue = 1;
			a_rvalue = 1;
		}else{
			if(a_lvalue==0&&a_rvalue>0){
				mChatroomVideoViewEntity.mChatroomActivityHolder.indicate_iv.setVisibility(View.GONE);
				mChatroomVideoViewEntity.mChatroomActivityHolder.rightrate_textview.setSelected(true);
			}else if(a_lvalue>0&&a_rvalue==0){
				mChatroomVideoViewEntity.mChatroomActivityHolder.indicate_iv.setVisibility(View.GONE);
				mChatroomVideoViewEntity.mChatroomActivityHolder.leftrate_textview.setSelected(true);
			}else{
				mChatroomVideoViewEntity.mChatroomActivityHolder.leftrate_textview.setSelected(false);
				mChatroomVideoViewEntity.mChatroomActivityHolder.rightrate_textview.setSelected(false);
				mChatroomVideoViewEntity.mChatroomActivityHolder.indicate_iv.setVisibility(View.VISIBLE);
			}
			layoutParamsPoint.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		
		float f = a_lvalue/(float)(a_lvalue+a_rvalue)*maxt;
		
		layoutParamsPoint.leftMargin = Math.round(f)-DipUtils.dip2px(mActivity, 8);
		mChatroomVideoViewEntity.mChatroomActivityHolder.indicate_iv.setLayoutParams(layoutParamsPoint);
		
		// Each bar takes the other side's score as its weight.
		layoutParamsleft.weight = a_rvalue;
		layoutParamsright.weight = a_lvalue;
		
		mChatroomVideoViewEntity.mChatroomActivityHolder.leftrate_textview.setLayoutParams(layoutParamsleft); 
		mChatroomVideoViewEntity.mChatroomActivityHolder.rightrate_textview.setLayoutParams(layoutParamsright);
	}
	
	/**
	 * Set from the server through setIsCloseRoomSound: "1" turns the other room's sound off during
	 * PK, "0" on.
	 */
	private boolean isCloseRoomSound = false;//是否关闭房间声音
	/**
	 * True while a PK round is shown; entering or leaving PK calls setCloseRoomSoundStatus to
	 * reapply the second stream's volume.
	 */
	private boolean isConnectMicPK = false;
	/**
	 * Does nothing once the activity is finishing. The mute icon shows only in portrait while PK
	 * is on and room sound is off; both branches then reapply the second stream's volume through
	 * isCloseRoomSound.
	 */
	private void setCloseRoomSoundStatus(final boolean connectmicPK){
		if(mActivity==null){
			return;
		}
		if(mActivity.isFinishing()){
			return;
		}
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(isCloseRoomSound&&connectmicPK){
					if(TYPE_PORT.equals(mCurrentType)){
						mChatroomVideoViewEntity.mChatroomActivityHolder.isclosesound_imageview.setVisibility(View.VISIBLE);
					}else{
						mChatroomVideoViewEntity.mChatroomActivityHolder.isclosesound_imageview.setVisibility(View.GONE);
					}
					mChatroomVideoViewEntity.mChatroomActivityHolder.isclosesound_imageview.setBackgroundResource(R.drawable.mic_volume_off_img);
					isCloseRoomSound(isCloseRoomSound);
				}else{
					mChatroomVideoViewEntity.mChatroomActivityHolder.isclosesound_imageview.setVisibility(View.GONE);
					mChatroomVideoViewEntity.mChatroomActivityHolder.isclosesound_imageview.setBackgroundResource(R.drawable.mic_volume_on_img);
					isCloseRoomSound(isCloseRoomSound);
				}
			}
		});
	}
	
	
	/**
	 * An isOpen other than "0" or "1", or an empty one, keeps the current setting, but the sound
	 * status is still reapplied.
	 */
	public void setIsCloseRoomSound(String usera,String userb,String isOpen){
		if(!TextUtils.isEmpty(isOpen)){
			if("0".equals(isOpen)){
				isCloseRoomSound = false;
			}else if("1".equals(isOpen)){
				isCloseRoomSound = true;
			}
		}
		setCloseRoomSoundStatus(isConnectMicPK);	
	}
	
	/**
	 * During PK the volume follows isClose: 0 when closed, 1 when open. Outside PK it follows the
	 * user mute flag. While the second view has no media player yet, the call retries every 500 ms
	 * until one exists or the activity is finishing.
	 */
	public void isCloseRoomSound(final boolean isClose){
		if(mChatroomVideoLogic!=null&&mChatroomVideoLogic.getConnectMicroVideoView()!=null){
			if(mChatroomVideoLogic.getConnectMicroVideoView().getIMediaPlayer()!=null){
				if(isClose){
					if(isConnectMicPK){
						mChatroomVideoLogic.getConnectMicroVideoView().setVolume(0, 0);
					}else{
						if(isVolumeMute){
							mChatroomVideoLogic.getConnectMicroVideoView().setVolume(0, 0);
						}else{
							mChatroomVideoLogic.getConnectMicroVideoView().setVolume(1, 1);
						}
					}
				}else{
					if(isConnectMicPK){
						mChatroomVideoLogic.getConnectMicroVideoView().setVolume(1, 1);
					}else{
						if(isVolumeMute){
							mChatroomVideoLogic.getConnectMicroVideoView().setVolume(0, 0);
						}else{
							mChatroomVideoLogic.getConnectMicroVideoView().setVolume(1, 1);
						}
					}
				}
			}else{
				if(!mActivity.isFinishing()){
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							isCloseRoomSound(isClose);
						}
					}, 500);	
				}
			}
		}
	}

	public void setBalloonImageview(){
		
	}
}
