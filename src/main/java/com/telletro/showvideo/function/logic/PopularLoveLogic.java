/*
 * Runs the balloon-like widget on a chatroom page. A java.util.Timer task fills a 20-frame heart
 * image over a configured interval and counts filled balloons up to a cap. Every view change goes
 * through one main-looper Handler that switches on message codes. A tap sends a SendBalloonRq
 * through HttpMessage, and the reply comes back to the same Handler as message 10086, where it can
 * change the level colours and backgrounds or call back into the page. Message 13 floats
 * ImageViews into an overlay; tapping one posts a VBalloonRq whose reply (10134) replaces the
 * count. The constructor needs the page layout already inflated, and sendPopularLove or
 * updataBallonlevel starts the timer.
 */
package com.telletro.showvideo.function.logic;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.snail.antifake.UyiPhoneInfo;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.ChatroomSeparateActivity;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.callback.PopularLovelCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.SendBalloonRq;
import com.telletro.showvideo.http.entity.SendBalloonRs;
import com.telletro.showvideo.http.entity.VBalloonRq;
import com.telletro.showvideo.http.entity.VBalloonRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.BallonPlaceHolderView;
import com.telletro.showvideo.view.PagerSlidingTabStrip;
import com.telletro.showvideo.view.StatisticsView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 聊天室直播页和观看页超人气点赞View控制逻辑.
 * 
 */
public class PopularLoveLogic {
	//超人气爱心背景游戏等级图片索引
	public static final int[] BALLOON_BACKGROUND = {R.drawable.balloon01,R.drawable.balloon02,R.drawable.balloon03,R.drawable.balloon04,R.drawable.balloon05,
			R.drawable.balloon06,R.drawable.balloon07,R.drawable.balloon08,R.drawable.balloon09,R.drawable.balloon10};
	private Activity mActivity; //当前聊天室的Activity页面
	private ChatroomRsEntity mChatroomRs; //缓存聊天室基本信息的实体类
	private PopularLovelCallBack mCallback; //聊天室直播页和观看页超人气点赞View响应回调接口
	private SharePreferenceSave mSave; //保存本地配置文件
	private TextView has_balloon_textview;//当前已有气球数的文本
	private GuideLogic mGuideLogic; //新手引导界面的逻辑操作类
	private UserGuideListLogic mUserGuideListLogic; //新手引导模块初始化
	private String mChatroomServerMark; //当前聊天室房间服务器阻碍信息标识
	
	//点赞按钮区域控件和组件
	private LinearLayout releate_message_layout; //聊天室直播页和观看页运营活动布局界面
	private RelativeLayout populer_love_layout; //超人气点赞布局界面
	private ImageView lovebg_imageview; //超人气点赞背景
	private ImageView love_imageview; //超人气点赞(爱心)按钮1
	private RelativeLayout balloonanim_layout; //漂浮气球动画浮层
	private StatisticsView statictics_view; //统计运动行为数据变化
	private RelativeLayout populer_love_relativelayout; //超人气点赞区域
	private LinearLayout populer_love_mongolialayer_layout; //超人气点赞区域底层的蒙版View
	public BallonPlaceHolderView isshowballon_vw; //气球未显示的遮障View
	private Timer mTimer; //点赞动画计时器
	private Button sendBt; //发送按钮
	
	//聊天室基本控制参数和变量
	private int centerPointX = 0; //爱心背景中心点X坐标
	private int centerPointY = 0; //爱心背景中心点Y坐标
	public String mScreenType = "0";//区分横竖屏
	
	/**
	 * 超人气点赞
	 */
	private int mPopularColor = R.color.uyi_balloon1_bg; //超人气个数颜色
	/**
	 * Ten colours indexed by balloon level 0 to 9, the same range the constructor clamps
	 * experiencelevel to; message 7 uses the chosen one for a partly filled count.
	 */
	private int[] mPopularColors = {
			R.color.uyi_balloon1_bg,	
			R.color.uyi_balloon2_bg,	
			R.color.uyi_balloon3_bg,
			R.color.uyi_balloon4_bg,	
			R.color.uyi_balloon5_bg,
			R.color.uyi_balloon6_bg,
			R.color.uyi_balloon7_bg,
			R.color.uyi_balloon8_bg,
			R.color.uyi_balloon9_bg,	
			R.color.uyi_balloon10_bg,
	}; //超人气个数颜色背景集合
	/**
	 * Pair of backgrounds for the count badge: index 0 is used when the count is between 1 and the
	 * cap, index 1 when it equals the cap; replaced by one row of mPopularStatus per level.
	 */
	private int[] mPopularStatu = {
			R.drawable.balloon_one_unfull,
			R.drawable.balloon_one_full
	}; //超人气个数颜色背景
	private int[][] mPopularStatus = { 
			{R.drawable.balloon_one_unfull,R.drawable.balloon_one_full},
			{R.drawable.balloon_two_unfull,R.drawable.balloon_two_full},
			{R.drawable.balloon_three_unfull,R.drawable.balloon_three_full},
			{R.drawable.balloon_four_unfull,R.drawable.balloon_four_full},
			{R.drawable.balloon_five_unfull,R.drawable.balloon_five_full},
			{R.drawable.balloon_six_unfull,R.drawable.balloon_six_full},
			{R.drawable.balloon_seven_unfull,R.drawable.balloon_seven_full},
			{R.drawable.balloon_eight_unfull,R.drawable.balloon_eight_full},
			{R.drawable.balloon_nine_unfull,R.drawable.balloon_nine_full},
			{R.drawable.balloon_ten_unfull,R.drawable.balloon_ten_full}			
			}; //超人气个数颜色背景集合
	/**
	 * Twenty heart frames; the literal 20 in message 1 and the 20 in the frame-time divisor both
	 * match this length, so adding frames means changing those too.
	 */
	private int[] mPopularLoves = { 
									R.drawable.balloon_animation01,
									R.drawable.balloon_animation02,
									R.drawable.balloon_animation03,
									R.drawable.balloon_animation04,
									R.drawable.balloon_animation05,
									R.drawable.balloon_animation06,
									R.drawable.balloon_animation07,
									R.drawable.balloon_animation08,
									R.drawable.balloon_animation09,
									R.drawable.balloon_animation10,
									R.drawable.balloon_animation11,
									R.drawable.balloon_animation12,
									R.drawable.balloon_animation13,
									R.drawable.balloon_animation14,
									R.drawable.balloon_animation15,
									R.drawable.balloon_animation16,
									R.drawable.balloon_animation17,
									R.drawable.balloon_animation18,
									R.drawable.balloon_animation19,
									R.drawable.balloon_animation20,
	                                }; //超人气点赞动画(爱心)图片集合
	/**
	 * Replaced by the numeric sendPopularMax passed to sendPopularLove or updataBallonlevel.
	 * PopularLoveTask stops filling once mHasBalloonCount reaches it, and message 7 shows the full
	 * badge only when the displayed count equals it.
	 */
	private int mSendPopularMax = 10; //本地缓存的超人气最大限制配置
	/**
	 * Index of the next frame during the first fill (message 1); it stops at 20. Message 10134
	 * sets it to the array length so the timer skips the first-fill path.
	 */
	private int mCount = 0; //首次充气的帧计数
	private boolean isPopularLoveFull = false; //超人气是否已满
	private int mHasBalloonCount = 0; //已有气球数量
	/**
	 * Incremented by every timer tick that passes the guards; runBalloonFrame turns it into a
	 * frame number. It goes back to 0 when a balloon completes and to 1 when the floating overlay
	 * empties.
	 */
	private int mEachTime = 0; //充气帧累计计数
	private boolean isAnimation = false; //是否正在执行点赞动画
	/**
	 * Frame last chosen by runBalloonFrame; message 10 redraws it when no balloons remain, and
	 * getFrameCount exposes it for setBalloonInfo.
	 */
	private int showBalloonFrame = 0; //当前显示超人气爱心气球的帧
	/**
	 * Last count parsed by the text watcher, so message 7 is posted only when the number actually
	 * changes.
	 */
	private int mHasBalloonValue = 0; //缓存页面的超人气气球数信息
	private boolean isHideBalloon = false; //禁止点赞气球和动画
	/**
	 * Starts true, so PopularLoveTask does nothing until the page calls
	 * setIsSurfaceDestroyed(false).
	 */
	private boolean isSurfaceDestroyed = true; //当前SurfaceView是否销毁
    private boolean isInHomeBack = false; //是否进入Home键,true代表进入Home键
    /**
     * Set to "2" with mPJson holding the JSON when PressSpiritLogic has a cached JSON, otherwise
     * "1" with an empty string; both go into every balloon request.
     */
    private String isPSpirit = "1"; //请求参数用于标识是否开启牛逼模式
    private PhoneInformationUtil mPhoneInformationUtil; //获取手机信息的帮助类
    private String mPJson = ""; //保存请求的Json字符串
    private String hasopenhuiyuan = "1"; //本地缓存的是否开通会员标识
    
    /**
     * 飞走动画变量.
     */
    private boolean isVBalloonAnim = false; //当前是否正在播放vBallon飞走动画
    /**
     * Filled by message 12 in portrait only; index 1 is the tab's screen y, used as the upper
     * bound for floating balloons and as the target of the send animation.
     */
    private int[] mPagerTabPosition = new int[2];//间隔位置(导航tab的Y坐标)
    /**
     * Screen location of the heart image, measured by message 12; it is both the start of the
     * float-up animation and the target when a floating balloon is tapped.
     */
    private int[] mLoveBalloonPosition = new int[2]; //超人气爱心气球的坐标
    /**
     * Clamped to 9 wherever it is read from the login record, so it always indexes the ten-entry
     * level tables.
     */
    private int experiencelevel = 0;//当前缓存中保存的气球等级
	private int statusHight = 0; //状态栏高度
	/**
	 * 点赞按钮界面主线程
	 */
	private Handler mHandler;
	
	/**
	 * Shared dialog helper used only for toasts here.
	 */
	private MyDialog mMyDialog;
	private LoginEntity mLoginEntry; //登录信息
	
	/**
	 * 初始化超人气点赞逻辑及相关控件
	 * 
	 * @param activity
	 * @param chatroomRs
	 */
	public PopularLoveLogic(final Activity activity, ChatroomRsEntity chatroomRs) {
		// All view lookups below use findViewById on this activity, so the content view must
		// already be set when this runs.
		mActivity = activity;
		mMyDialog = MyDialog.getInstance();
		mChatroomRs = chatroomRs;
		mPhoneInformationUtil = PhoneInformationUtil.getInstance(mActivity);
		statusHight = mPhoneInformationUtil.getStatusBarHeight();
		mLoginEntry = DB_CommonData.getLoginInfo(mActivity.getApplicationContext());
		mGuideLogic = new GuideLogic(activity, activity.getWindow().getDecorView());
		mSave = new SharePreferenceSave(activity);
		hasopenhuiyuan = mSave.getParameterSharePreference("hasopenhuiyuan");
		mLoveBalloonPosition[0] = 0;
		mLoveBalloonPosition[1] = 0;
		LoginEntity mLogin = DB_CommonData.getLoginInfo(mActivity.getApplicationContext());
		// The literal string "null" is treated like an empty level and leaves experiencelevel at
		// 0.
		if (mLogin != null && !TextUtils.isEmpty(mLogin.experiencelevel) && !"null".equals(mLogin.experiencelevel)) {
		      experiencelevel = Integer.parseInt(mLogin.experiencelevel);
			}
		// Levels above 9 share the last entry, e.g. a stored level of 12 uses index 9 of each
		// level table.
		if (experiencelevel >= 9) {
			experiencelevel = 9;
		}
		mPopularColor = mPopularColors[experiencelevel];
		mPopularStatu = mPopularStatus[experiencelevel];
		// Called first so the badge gets its zero styling and text watcher before any message can
		// set its text.
		getHas_balloon_textview();
		releate_message_layout = (LinearLayout) mActivity.findViewById(R.id.releate_message_layout);
		populer_love_layout = (RelativeLayout) mActivity.findViewById(R.id.populer_love_layout);
		lovebg_imageview = (ImageView) mActivity.findViewById(R.id.lovebg_imageview);
		lovebg_imageview.setImageResource(BALLOON_BACKGROUND[experiencelevel]);
		love_imageview = (ImageView) mActivity.findViewById(R.id.love_imageview);
		love_imageview.setImageResource(mPopularLoves[0]);
		balloonanim_layout = (RelativeLayout) mActivity.findViewById(R.id.balloonanim_layout);
		statictics_view =  (StatisticsView) mActivity.findViewById(R.id.statictics_view);
		populer_love_relativelayout = (RelativeLayout) mActivity.findViewById(R.id.populer_love_relativelayout);
		populer_love_mongolialayer_layout = (LinearLayout) mActivity.findViewById(R.id.populer_love_mongolialayer_layout);
		isshowballon_vw = (BallonPlaceHolderView) activity.findViewById(R.id.isshowballon_vw);
		sendBt = (Button) activity.findViewById(R.id.send);
		// getWidth and getHeight return 0 for a view that has not been laid out yet, in which case
		// both centres stay 0; they are later passed to automaticSendPlove.
		centerPointX = lovebg_imageview.getWidth() /2;
		centerPointY = lovebg_imageview.getHeight() / 2;
		/**
		 * 导航tab坐标初始化
		 * */
		mPagerTabPosition[0] = 0;
		mPagerTabPosition[1] = 0;
		// The placeholder view reports a type: 0 asks to show the balloon area, 8 to hide it, 4 to
		// keep its space but make it invisible.
		isshowballon_vw.setBallonStatus(new UyiLiveInterface.BallonStatus() {
			
			@Override
			public void ballonStatus(int type, int style) {
				if (type == 0) { //显示
					// With no server mark the area is always shown, whatever isHideBalloon says.
					if (TextUtils.isEmpty(mChatroomServerMark)) {
						populer_love_relativelayout.setVisibility(View.VISIBLE);
						populer_love_mongolialayer_layout.setVisibility(View.VISIBLE);
						mGuideLogic.ballonIsShow(true);
						return;
					}
					// When the mark does not flag the balloon as hidden, style 1 shows it
					// unconditionally; any other style shows it only while isHideBalloon is false.
					if (!ChatroomUtil.getChatroomServerMarkStatus(mChatroomServerMark, ChatroomUtil.KEY_ISSHOW_OF_BALLON)) {
						if (style == 1) {
							populer_love_relativelayout.setVisibility(View.VISIBLE);
							populer_love_mongolialayer_layout.setVisibility(View.VISIBLE);
							mGuideLogic.ballonIsShow(true);
						} else {
							if (!isHideBalloon) {
								populer_love_relativelayout.setVisibility(View.VISIBLE);
								populer_love_mongolialayer_layout.setVisibility(View.VISIBLE);
								mGuideLogic.ballonIsShow(true);
							} else {
								hideBalloon(View.GONE, style);
							}
						}
					} else {
						hideBalloon(View.GONE, style);
					}
				} else if (type == 8) { //隐藏
					mGuideLogic.ballonIsShow(false);
					populer_love_relativelayout.setVisibility(View.GONE);
					populer_love_mongolialayer_layout.setVisibility(View.GONE);
				} else if (type == 4) { //占位不显示
					mGuideLogic.ballonIsShow(false);
					populer_love_relativelayout.setVisibility(View.INVISIBLE);
					populer_love_mongolialayer_layout.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		// Each layout pass copies the top of releate_message_layout onto populer_love_layout so
		// the two stay aligned.
		releate_message_layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {	
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				if (v.getId() == releate_message_layout.getId()) {
					populer_love_layout.setTop(releate_message_layout.getTop());
				}
			}
		});
		
		// Created on the main looper, so the timer thread and the HTTP layer can post message
		// codes here and every view change runs on the UI thread.
		mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) { 
				// Initial visibility, posted by initBallonIsShow after it stores the server mark.
				case 0:		
					if (!ChatroomUtil.getChatroomServerMarkStatus(mChatroomServerMark, ChatroomUtil.KEY_ISSHOW_OF_BALLON)) {
						showBalloon(View.VISIBLE, 1);
					} else {
						showBalloon(View.GONE, 1);
					}
					break;
				// First fill: each timer tick posts one 1 and advances the heart by one frame
				// until mCount reaches 20.
				case 1:
					// Guards the array index; further 1 messages after the fill are ignored.
					if (mCount >= 20) {
						return false;
					}
					love_imageview.setImageResource(mPopularLoves[mCount]);
					mCount++;
					// The timer posted a 4 right after this 1, so the 3 and 5 sent here queue
					// behind it and their count and clickability win over its reset. When
					// isvballoon is "2" no balloon is added and the float path takes over.
					if (mCount == 20) {
						mEachTime = 0;
						//如果当前开启了vBallon活动将不发送被点赞信息
						if (!"2".equals(mChatroomRs.isvballoon)) {
							isPopularLoveFull = true;
							mHasBalloonCount++;
							mHandler.sendEmptyMessage(3);
							mHandler.sendEmptyMessage(5);
						}
					}
					break;
				// Send animation: the heart layout moves up and fades over one second while both
				// click targets are disabled; isAnimation also blocks messages 3 and 6 and further
				// sends.
				case 2:
					isAnimation = true;
					love_imageview.setImageResource(mPopularLoves[mPopularLoves.length - 1]);
					love_imageview.setClickable(false);
					populer_love_mongolialayer_layout.setClickable(false);
					AnimationSet as = new AnimationSet(true);
					TranslateAnimation ta = null;
					// Portrait moves by tabY + 18dp - heartY; e.g. tab y 200, heart y 1500 and
					// 18dp = 54px gives -1246px. Landscape moves up by the heart's full y.
					if ("0".equals(mScreenType)) {
						ta = new TranslateAnimation(0, 0, 0,
								(mPagerTabPosition[1] + DipUtils.dip2px(mActivity, 18)) - mLoveBalloonPosition[1]);
					} else {
						ta = new TranslateAnimation(0, 0, 0, -mLoveBalloonPosition[1]);
					}
					
					ta.setDuration(1000);
					ta.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							// Keeps mEachTime a valid frame index before it is used below.
							if (mEachTime > (mPopularLoves.length - 1)) {
								mEachTime = 0;
							}
							isAnimation = false;
							love_imageview.setClickable(true);
							populer_love_mongolialayer_layout.setClickable(true);
							//是否还有剩余气球
							if (mHasBalloonCount == 0) {
								isPopularLoveFull = false;
								//重置爱心图片
								love_imageview.setImageResource(mPopularLoves[mEachTime]);
								//重置满气球的UI
								mHandler.sendEmptyMessage(4);
							} else {
								Message mSendBallonMessage = new Message();
								mSendBallonMessage.what = 6;
								mSendBallonMessage.obj = mEachTime;
								mHandler.sendMessage(mSendBallonMessage);
								mHandler.sendEmptyMessage(3);
								mHandler.sendEmptyMessage(5);
							}
						}
					});
					AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
					aa.setDuration(1000);
					as.addAnimation(ta);
					as.addAnimation(aa);
					// On API 24 and later, turning off overlapping rendering changes how the alpha
					// fade is drawn for this layout.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
						mActivity.findViewById(R.id.populer_love_layout).forceHasOverlappingRendering(false);
					}
					mActivity.findViewById(R.id.populer_love_layout).startAnimation(as);
					break;
				// Skipped while the send animation runs. A send subtracts its count before any
				// reply, so the field can go negative; it is clamped to 0 here, e.g. a count of 3
				// with 2 balloons gives -1 and then 0.
				case 3:
					if (!isAnimation) {
						if (mHasBalloonCount < 0) {
							mHasBalloonCount = 0;
						}
						getHas_balloon_textview().setText(String.valueOf(mHasBalloonCount));
					}
					break;
				// Empty state: the badge shows 0 on the zero background and only the mask layer
				// stays clickable.
				case 4:
					getHas_balloon_textview().setText("0");
					getHas_balloon_textview().setBackgroundResource(R.drawable.balloon_zero);
					love_imageview.setClickable(false);
					populer_love_mongolialayer_layout.setClickable(true);
					break;
				case 5:
					love_imageview.setClickable(true);
					populer_love_mongolialayer_layout.setClickable(true); 
					break;
				// obj is a frame index; out-of-range values are ignored, and a null or non-Integer
				// obj throws inside the try and is dropped.
				case 6:
					if (!isAnimation) {
						try {
							int mFrame = (Integer) msg.obj;
							if (mFrame >= 0 && mFrame < mPopularLoves.length) {
								love_imageview.setImageResource(mPopularLoves[mFrame]);
							}
						} catch (Exception e) {
						}
					}
					break;
				// Badge styling by displayed value; with a cap of 10: 10 gives white text on the
				// full background, 3 gives the level colour on the partial one, and 0 or anything
				// above 10 gives the zero style.
				case 7:
					int currentValue = Integer.parseInt(getHas_balloon_textview().getText().toString());
					if (currentValue == mSendPopularMax) {
						getHas_balloon_textview().setTextColor(mActivity.getResources().getColor(R.color.white));
						getHas_balloon_textview().setBackgroundResource(mPopularStatu[1]);
					}  else if (currentValue > 0 && currentValue < mSendPopularMax){
						getHas_balloon_textview().setTextColor(mActivity.getResources().getColor(mPopularColor));
						getHas_balloon_textview().setBackgroundResource(mPopularStatu[0]);
					} else {
						getHas_balloon_textview().setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
						getHas_balloon_textview().setBackgroundResource(R.drawable.balloon_zero);
					}
					break;
				// Hides the placeholder only while the activity is finishing.
				case 8:
					if ((mActivity != null && mActivity.isFinishing()) && isshowballon_vw != null) {
						isshowballon_vw.setVisibility(View.GONE);
					}
					break;
				// In both branches the placeholder is shown with style 0 when the send button is
				// GONE or missing; isHideBalloon and isSurfaceDestroyed are checked only when the
				// mark does not flag the balloon as hidden.
				case 9:
					if (!ChatroomUtil.getChatroomServerMarkStatus(mChatroomServerMark, ChatroomUtil.KEY_ISSHOW_OF_BALLON)) {
						if (!isHideBalloon && !isSurfaceDestroyed) {
							if (sendBt != null) {
								if (sendBt.getVisibility() == View.GONE) {
									if (isshowballon_vw != null) {
										isshowballon_vw.setVisibility(View.VISIBLE, 0);
									}
								}
							} else {
								if (isshowballon_vw != null) {
									isshowballon_vw.setVisibility(View.VISIBLE, 0);
								}
							}
						}
					} else {
						if (sendBt != null) {
							if (sendBt.getVisibility() == View.GONE) {
								if (isshowballon_vw != null) {
									isshowballon_vw.setVisibility(View.VISIBLE, 0);
								}
							}
						} else {
							if (isshowballon_vw != null) {
								isshowballon_vw.setVisibility(View.VISIBLE, 0);
							}
						}
					}
					break;
				// Posted by setBalloonInfo to redraw restored state: with no balloons the saved
				// frame is shown and the badge reset, otherwise the full state is restored and 7
				// restyles the badge.
				case 10:
					//是否还有剩余气球
					if (mHasBalloonCount == 0) {
						isPopularLoveFull = false;
						//重置爱心图片
						love_imageview.setImageResource(mPopularLoves[showBalloonFrame]);
						//重置满气球的UI
						mHandler.sendEmptyMessage(4);
					} else {
						isPopularLoveFull = true;
						mHandler.sendEmptyMessage(3);
						mHandler.sendEmptyMessage(5);
						mHandler.sendEmptyMessage(7);
					}
					break;
				// Reply to a balloon send. Result "0" shows the server message, "1" is handled by
				// key.type plus optional level and toast updates, and "2" passes key.des to the
				// page popup.
				case 10086:
					//处理点赞的HTTP返回
					SendBalloonRs mSendBalloonRs = ((SendBalloonRs) msg.getData().getParcelable("result"));
					if (mSendBalloonRs != null) {
						//气球数量不够情况处理
						if ("0".equals(mSendBalloonRs.result)) {
							mMyDialog.getToast(mActivity, mSendBalloonRs.msg);
						} else if ("1".equals(mSendBalloonRs.result)) {
							if (mSendBalloonRs.key != null) {
								// Types 1, 2 and 4 set isHideBalloon, which stops the timer task
								// and blocks later reshowing; 3 hands key.count to the callback; 6
								// builds a four-string array from the logged-in user id and
								// key.d_des and gives it to whichever of the three page classes
								// owns this logic.
								if ("1".equals(mSendBalloonRs.key.type) || "2".equals(mSendBalloonRs.key.type)) {
									isHideBalloon = true;
									hideBalloon(View.GONE, 0);
								} else if ("3".equals(mSendBalloonRs.key.type)) {
									mCallback.sendPopularLoveMessage(mSendBalloonRs.key.count);
								}  else if ("4".equals(mSendBalloonRs.key.type)) {
									mMyDialog.getToast(mActivity, mActivity.getString(R.string.chatroom_res_balloonexception));
									isHideBalloon = true;
									hideBalloon(View.GONE, 0);
								} else if ("6".equals(mSendBalloonRs.key.type)) {
									//构造46消息并交给页面解析
									String[] MqReceiver46 = null;
									MqReceiver46 = new String[4];
									MqReceiver46[0] = "46";
									MqReceiver46[1] = mLoginEntry.userid;
									MqReceiver46[2] = "1";
									MqReceiver46[3] = mSendBalloonRs.key.d_des;
									if(mActivity instanceof ChatroomActivity){
										((ChatroomActivity)mActivity).parse46(MqReceiver46);
									} else if(mActivity instanceof ChatroomSeparateActivity){
										((ChatroomSeparateActivity)mActivity).parse46(MqReceiver46);
									} else if(mActivity instanceof LivePlayActivity){
										((LivePlayActivity)mActivity).parse46(MqReceiver46);
									}
								}
								//是否修改了动画等级
								if (!"-1".equals(mSendBalloonRs.key.experiencelevel)) {
									if (!"0".equals(mSendBalloonRs.key.experiencelevel) && !TextUtils.isEmpty(mSendBalloonRs.key.experiencelevel) && CommonData.isNumeric(mSendBalloonRs.key.experiencelevel)) {
										int mBallonLevel = Integer.parseInt(mSendBalloonRs.key.experiencelevel);
										if (mBallonLevel > 0) {
											if (mBallonLevel < mPopularColors.length) {
												mPopularColor = mPopularColors[mBallonLevel];
											}
											if (mBallonLevel < mPopularStatus.length) {
												mPopularStatu = mPopularStatus[mBallonLevel];
											}
											if (mBallonLevel < BALLOON_BACKGROUND.length) {
												lovebg_imageview.setImageResource(BALLOON_BACKGROUND[mBallonLevel]);
											}
											mCallback.updateExperienceLevel(mBallonLevel,mSendBalloonRs.key.time);
										}
									}
								}
								//更新等级信息
								if (!TextUtils.isEmpty(mSendBalloonRs.key.d_blevel) && CommonData.isNumeric(mSendBalloonRs.key.d_blevel)) {
									int mDLevel = Integer.parseInt(mSendBalloonRs.key.d_blevel);
									if (mDLevel > 0) {
										mCallback.updateDLevel(mSendBalloonRs.key.d_blevel);
									}
								}
								//气球点赞成功提示
								if (!TextUtils.isEmpty(mSendBalloonRs.key.des)) {
									mMyDialog.getToast(mActivity, mSendBalloonRs.key.des);
								}
							}
						} else if ("2".equals(mSendBalloonRs.result)) {
							if (mSendBalloonRs.key != null) {
								if (!TextUtils.isEmpty(mSendBalloonRs.key.des)) {
									//弹出气球点赞PopupWindow提示
									mCallback.popUpWindow(mSendBalloonRs.key.des);
								}
							}
						}
					}
					break;
				
				// Reply to a floating-balloon tap. The statistics view is cleared first whatever
				// the result, then a numeric key.acount replaces the count, and a positive count
				// marks the first fill as done.
				case 10134://vballon请求接口
					//更新当前的飞走的气球数
					VBalloonRs mVBalloonRs = ((VBalloonRs) msg.getData().getParcelable("result"));
					statictics_view.setIsCalling_Vballoon_action(false);
					statictics_view.clear();
					//请求返回信息成功
					if((mVBalloonRs!=null)&&("1".equals(mVBalloonRs.result))){
						if((!TextUtils.isEmpty(mVBalloonRs.key.acount))&&(CommonData.isNumeric(mVBalloonRs.key.acount))){
							mHasBalloonCount=Integer.parseInt(mVBalloonRs.key.acount);
							if(mHasBalloonCount>0){
								mCount=mPopularLoves.length;
							}
							isPopularLoveFull = true;
							mHandler.sendEmptyMessage(3);
							mHandler.sendEmptyMessage(5);
						}
					}
					//vBallon弹出用户提示
					if((mVBalloonRs!=null)&&(!TextUtils.isEmpty(mVBalloonRs.msg))){
						// Posted rather than shown directly; it runs on the same main thread after
						// this message finishes.
						mHandler.post( new Runnable() {
							
							@Override
							public void run() {
								if (mVBalloonRs!= null) {
									if (mMyDialog == null) {
										mMyDialog = new MyDialog().getInstance();
									}
									mMyDialog.getToast(mActivity, mVBalloonRs.msg);
								}
							}
						});
					}
					break;
				// The stored y starts at 0, so the first call always measures; once a measured y
				// falls in the lower half of the screen, later calls keep the stored coordinates.
				case 12://获取点赞气球坐标位置
					//爱心气球位于屏幕上半部分时才更新坐标
					if (mLoveBalloonPosition != null && mLoveBalloonPosition.length > 0 && 
							mLoveBalloonPosition[1] < mPhoneInformationUtil.getScreenH() / 2) {
						//竖屏
						if ("0".equals(mScreenType)) {
							PagerSlidingTabStrip mPagerTab = (PagerSlidingTabStrip) mActivity.findViewById(R.id.chatroom_pageslidingtab);
							if (mPagerTab != null) {
								//获取导航tab的屏幕坐标
								mPagerTab.getLocationOnScreen(mPagerTabPosition);
							}
						} 
						love_imageview.getLocationOnScreen(mLoveBalloonPosition);
					}
					break;
				// Floating balloon: a 24x32dp image with the level background is added to the
				// overlay, then over two seconds it grows from 0 to 1.25 scale while moving
				// vertically at a fixed random x.
				case 13:
					final AboutBallon mFloatBallonData = (AboutBallon) msg.obj;
					final ImageView balloonanim_imageview = new ImageView(mActivity);
					LinearLayout.LayoutParams mLayoutParams = 
					new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity, 24),DipUtils.dip2px(mActivity, 32));
					balloonanim_imageview.setLayoutParams(mLayoutParams);
					//修改气球ImageView图片
					balloonanim_imageview.setImageResource(BALLOON_BACKGROUND[experiencelevel]);
					balloonanim_layout.addView(balloonanim_imageview);
					PropertyValuesHolder mLePXLe = null;
					PropertyValuesHolder mLeDes = null;
					PropertyValuesHolder mSx = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.25f);
					PropertyValuesHolder mSy = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.25f); 
					if ("0".equals(mScreenType)) {
						// Portrait keeps 64dp clear at the right edge; the target y is random
						// between the tab's y and 48dp plus the status bar above the heart.
						int xAxisLoc = CommonData.getRandomInterval(0, mPhoneInformationUtil.getScreenW() - DipUtils.dip2px(mActivity, 64));
						int yAxisLoc = CommonData.getRandomInterval(mPagerTabPosition[1], mLoveBalloonPosition[1] - DipUtils.dip2px(mActivity, 48) - statusHight);
						int mBallonYAxis = mLoveBalloonPosition[1] - DipUtils.dip2px(mActivity, 48) - statusHight;
						// Threshold is three quarters of the screen width plus 56dp; e.g. 1080px
						// wide at density 3 gives 810 + 168 = 978px.
						int mBallonThreshold = (PhoneInformationUtil.getInstance(mActivity).getScreenW() * 3 / 4) + DipUtils.dip2px(mActivity, 56);
						int mBallonMaxYAxis = PhoneInformationUtil.getInstance(mActivity).getScreenH() - DipUtils.dip2px(mActivity, 48); //点赞按钮的选高度
						int yAxisImaginaryLoc = CommonData.getRandomInterval(0, 40) + mBallonThreshold;
						//当前点赞区域无法容纳气球
						if (mBallonYAxis < mBallonThreshold || yAxisLoc < mBallonThreshold) {
							mBallonYAxis = mBallonMaxYAxis;
							yAxisLoc = yAxisImaginaryLoc;
						}
						mLePXLe = PropertyValuesHolder.ofFloat("x", xAxisLoc, xAxisLoc);
						mLeDes = PropertyValuesHolder.ofFloat("y", mBallonYAxis, yAxisLoc);
						// The final x and y are stored on the AboutBallon so a tap can send them
						// in the VBalloonRq.
						mFloatBallonData.x = xAxisLoc;
						mFloatBallonData.y = yAxisLoc;
					} else {
						int landXAxisLoc = CommonData.getRandomInterval(0, mPhoneInformationUtil.getScreenW() - DipUtils.dip2px(mActivity, 64));
						// Landscape picks the target y between 0 and the heart's y and starts from
						// the heart's y itself.
						int landYAxisLoc = CommonData.getRandomInterval(0, mLoveBalloonPosition[1]);
						mLePXLe = PropertyValuesHolder.ofFloat("x", landXAxisLoc, landXAxisLoc);
						mLeDes = PropertyValuesHolder.ofFloat("y", mLoveBalloonPosition[1], landYAxisLoc);
						mFloatBallonData.x = landXAxisLoc;
						mFloatBallonData.y = landYAxisLoc;
					}
					ObjectAnimator ballAnim = ObjectAnimator.ofPropertyValuesHolder(balloonanim_imageview, mLePXLe, mLeDes, mSx, mSy);
					ballAnim.setDuration(2000);
					AnimatorSet floatBallAnimSet = new AnimatorSet();
					floatBallAnimSet.play(ballAnim);
					floatBallAnimSet.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
							//统计控件打桩
							statictics_view.setballoonIsFloating(true);
						}
						// One timer per floating balloon, created when the rise ends and dropped
						// after the fade starts or the balloon is tapped.
						private Timer mVBalloonTimer = null; //气球飘出后10s自动消失的定时器
						@Override
						public void onAnimationRepeat(Animator animation) {
						}
						
						@Override
						public void onAnimationEnd(Animator animation) {
							// After the rise, the balloon waits 10 seconds and then fades out over
							// 500ms; the Timer thread only posts the fade to the UI thread.
							if (mVBalloonTimer == null) {
								mVBalloonTimer = new Timer();
							}
							final ValueAnimator mValueAnimator = ObjectAnimator.ofFloat(balloonanim_imageview, "alpha", 1f, 0f);
							mVBalloonTimer.schedule(
							new TimerTask() {
								@Override
								public void run() {
									mActivity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											mValueAnimator.setDuration(500);
											mValueAnimator.addListener(new Animator.AnimatorListener() {
												//渐隐动画是否被取消
												boolean isCancel = false;
												@Override
												public void onAnimationStart(Animator animation) {
												}
												@Override
												public void onAnimationRepeat(Animator animation) {
												}
												@Override
												public void onAnimationEnd(Animator animation) {
													// isCancel is set when a tap cancels this fade; a
													// tapped balloon is removed by the fly-to-heart
													// listener, not here.
													if (!isCancel) {
														balloonanim_layout.removeView(balloonanim_imageview);
														statictics_view.setballoonIsFloating(false);
														statictics_view.clear();
														// Once the overlay has no balloons left, mEachTime
														// goes to 1 and isVBalloonAnim is cleared so
														// PopularLoveTask stops waiting on the float path.
														if (balloonanim_layout.getChildCount() <= 0) {
															mEachTime = 1;
															isVBalloonAnim = false;
														}
													}
													if (mUserGuideListLogic != null) {
														mUserGuideListLogic.removeGetDialogInfoEntityByType("1");
													}
													if (mGuideLogic != null) {
														mGuideLogic.hideLeftUpGesture("1");
													}
												}
												@Override
												public void onAnimationCancel(Animator animation) {
													isCancel = true;
												}
											});
											mValueAnimator.start();
											if (mVBalloonTimer != null) {
												mVBalloonTimer.cancel();
											}
											mVBalloonTimer = null;
										}
									});	
								}
							}, 10 * 1000);
							// Tap handler. It returns early for a disabled view, asks for login
							// when no login is stored, and otherwise stops the pending fade, sends
							// the request and flies the balloon to the heart.
							final View.OnClickListener mFloatBallClick = new View.OnClickListener() {	
								@Override
								public void onClick(View v) {
									if (!balloonanim_imageview.isEnabled()) {
										return;
									}
									if (mUserGuideListLogic != null) {
										mUserGuideListLogic.removeGetDialogInfoEntityByType("1");
									}
									if (mLoginEntry == null) {
										if (iChatRoomCommonBack != null) {
											iChatRoomCommonBack.showLoginPage();
										}
										SensorsDataAutoTrackHelper.trackViewOnClick(v);
										return;
									}
									// Disabling here makes any later call, including the automatic
									// callOnClick below, return at the isEnabled check, so each
									// balloon sends one request.
									balloonanim_imageview.setEnabled(false);
									if (mValueAnimator != null) {
										if (mValueAnimator.isRunning()) {
											mValueAnimator.cancel();
										}
									}
									if (mVBalloonTimer != null) {
										mVBalloonTimer.cancel();
										mVBalloonTimer = null;
									}
									//点赞接口消息请求处理
									requestVBalloonLogic(mFloatBallonData.x+"",mFloatBallonData.y+"",mFloatBallonData.type,mFloatBallonData.newsign);
									// Target is the heart's screen location. In portrait and
									// screen type "2" the status bar height is subtracted from y,
									// or 24dp when no PhoneInformationUtil is present.
									int xToloc = mLoveBalloonPosition[0];
									int yToloc = mLoveBalloonPosition[1];
									PropertyValuesHolder mScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.25f, 1.0f);
									PropertyValuesHolder mScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.25f, 1.0f); 
									PropertyValuesHolder mLocP = null;
									PropertyValuesHolder mLocY = null;
									if ("0".equals(mScreenType) || "2".equals(mScreenType)) {
										mLocP = PropertyValuesHolder.ofFloat("x", mFloatBallonData.x, xToloc);
										if (mPhoneInformationUtil != null) {
											mLocY = PropertyValuesHolder.ofFloat("y", mFloatBallonData.y, yToloc - mPhoneInformationUtil.getStatusBarHeight());
										} else {
											mLocY = PropertyValuesHolder.ofFloat("y", mFloatBallonData.y, yToloc - DipUtils.dip2px(mActivity, 24));
										}
									} else {
										mLocP = PropertyValuesHolder.ofFloat("x", mFloatBallonData.x, xToloc);
										mLocY = PropertyValuesHolder.ofFloat("y", mFloatBallonData.y, yToloc);
									}
									ObjectAnimator mFloatBallAnimation = ObjectAnimator.ofPropertyValuesHolder(balloonanim_imageview, mLocP,mLocY, mScaleX, mScaleY);
									mFloatBallAnimation.setDuration(1000);
									mValueAnimator.setDuration(500);
									AnimatorSet mAnimSet = new AnimatorSet();
									// The same fade animator is reused: it starts only after the
									// one-second flight ends.
									mAnimSet.play(mFloatBallAnimation).before(mValueAnimator);
									mAnimSet.addListener(new Animator.AnimatorListener() {
										@Override
										public void onAnimationStart(Animator animation) {
											//统计控件打桩
											statictics_view.setballoonIsFloating(false);
										}
										
										@Override
										public void onAnimationRepeat(Animator animation) {
											
										}
										
										// Removing the view and checking the child count mirrors
										// the fade-end listener, so either way the last balloon
										// resets mEachTime and isVBalloonAnim.
										@Override
										public void onAnimationEnd(Animator animation) {
											balloonanim_layout.removeView(balloonanim_imageview);
											if (balloonanim_layout.getChildCount() <= 0) {
												mEachTime = 1;
												isVBalloonAnim = false;
											}
											//显示爱心点赞引导手势
											if (mUserGuideListLogic.getGetDialogInfoEntityByType("2") != null) {
												mGuideLogic.setType("2");
												mGuideLogic.showRightDownGesture(lovebg_imageview, populer_love_mongolialayer_layout);
											}
											if(mSave != null){
												//开通会员且勾选了自动点气球时自动发送超人气
												if(("2".equals(hasopenhuiyuan))&&"2".equals(mSave.getParameterSharePreference("balloon"))){
													if(mCallback != null){
														mCallback.automaticSendPlove("2",centerPointX,centerPointY);
													}
												}
											}
										}
										
										@Override
										public void onAnimationCancel(Animator animation) {
											
										}
									});
									mAnimSet.start();
									SensorsDataAutoTrackHelper.trackViewOnClick(v);
								}
							};
							balloonanim_imageview.setOnClickListener(mFloatBallClick);
							// Shows the first guide gesture pointing at this balloon, wired to the
							// same tap handler.
							if (mUserGuideListLogic.getGetDialogInfoEntityByType("1") != null) {
								mGuideLogic.setType("1");
								mGuideLogic.showLeftUpGesture(balloonanim_imageview, mFloatBallClick);
							}
							if(mSave != null){
								// Automatic tap for members, and below for the "collect" setting;
								// when both are on, callOnClick runs twice, and the disabled view
								// makes the second call return without a request.
								if(("2".equals(hasopenhuiyuan)) && "2".equals(mSave.getParameterSharePreference("balloon"))){
									//自动点击气球
									balloonanim_imageview.callOnClick();
								}
							}
							//是否收藏
							if(mSave != null){
								// The stored "collect" preference set to "2" also taps the balloon
								// automatically.
								if("2".equals(mSave.getParameterSharePreference("collect"))){
									//自动点击气球
									balloonanim_imageview.callOnClick();
								}
							}
						}

						@Override
						public void onAnimationCancel(Animator animation) {
							// A cancelled rise removes the balloon without scheduling the fade,
							// using the same empty-overlay reset.
							balloonanim_layout.removeView(balloonanim_imageview);
							if (balloonanim_layout.getChildCount() <= 0) {
								mEachTime = 1;
								isVBalloonAnim = false;
							}
						}
					});
					floatBallAnimSet.start();
					break;
				}
				return false;
			}
		});
	}
	
	/**
	 * 设置画面竖屏或横屏	 
	 * */
	public void setScreenType(String screenType) {
		// Coordinates depend on orientation, so message 12 re-measures them 3 seconds later.
		this.mScreenType = screenType;
		//延时获取点赞气球坐标位置
		setUIHandler(12, null, 3000);
	}
	
	/**
	 * Finds and styles the badge on first use and attaches a watcher that keeps its colour and
	 * visibility in step with the text.
	 */
	public TextView getHas_balloon_textview() {
		if (has_balloon_textview == null) {
			has_balloon_textview = (TextView) mActivity.findViewById(R.id.has_balloon_textview);
			has_balloon_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
			has_balloon_textview.setBackgroundResource(R.drawable.balloon_zero);
			has_balloon_textview.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					// Every text this class sets is a plain integer, which parseInt needs here.
					int currentValue = Integer.parseInt(getHas_balloon_textview().getText().toString());
					if (mHasBalloonValue != currentValue) {
						mHasBalloonValue = currentValue;
						//更新颜色显示
						mHandler.sendEmptyMessage(7);
					} 
				}
				
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}
				
				@Override
				public void afterTextChanged(Editable arg0) {
					// Visibility follows the field, not the text: the badge is hidden whenever
					// mHasBalloonCount is 0 or less.
					if (mHasBalloonCount > 0) {
						has_balloon_textview.setVisibility(View.VISIBLE);
					} else {
						has_balloon_textview.setVisibility(View.GONE);
					}
				}
			});
		}
		return has_balloon_textview;
	}
	
	/**
	 * Creates a new instance on each call; nothing is cached.
	 */
	public static PopularLoveLogic getInstance(Activity activity, ChatroomRsEntity chatroomRs) {
		return new PopularLoveLogic(activity, chatroomRs);
	}
	
	/**
	 * 页面回调处理
	 */
	public void onResume(){
		//重置是否退入Home键的状态
		setIsInHomeBack(false);
		//初始化界面气球背景图片
		initBallonBgByexperiencelevel();
		// Refreshes the stored login so later taps on floating balloons see a login or logout that
		// happened while the page was paused.
		mLoginEntry = DB_CommonData.getLoginInfo(mActivity.getApplicationContext());
		//获取牛逼模式参数信息
		getLocalPressSpiritJson();
	}
	
	/**
	 * UserGuideListLogic的初始化
	 * @param logic
	 */
	public PopularLoveLogic setUserGuideListLogic(UserGuideListLogic logic) {
		// Also read without a null check in the floating-balloon listeners, so it should be set
		// before any balloon floats.
		mUserGuideListLogic = logic;
		return this;
	}
	
	private UyiLiveInterface.IChatRoomCommonBack iChatRoomCommonBack;
	
	public PopularLoveLogic setiChatRoomCommonBack(UyiLiveInterface.IChatRoomCommonBack iChatRoomCommonBack) {
		this.iChatRoomCommonBack = iChatRoomCommonBack;
		return this;
	}

	/**
	 * 获取牛逼模式
	 */
	private void getLocalPressSpiritJson() {
		//查看本地是否缓存了json字体
		PressSpiritLogic mPressSpiritLogic = new PressSpiritLogic(mActivity);
		// A non-empty cached JSON switches requests to isPSpirit "2" and sends the JSON; otherwise
		// "1" and an empty string.
		String mJson = mPressSpiritLogic.getLocalPressSpiritJson();
		if (!TextUtils.isEmpty(mJson)) {
			isPSpirit = "2";
			mPJson = mJson;
		} else {
			isPSpirit = "1";
			mPJson = "";
		}
	}
	
	/**
	 * 修改点赞背景图、背景颜色等
	 */
	public void initBallonBgByexperiencelevel() {
		// With no login or no level stored, the previous experiencelevel is kept and only
		// re-clamped.
		LoginEntity mLogin = DB_CommonData.getLoginInfo(mActivity.getApplicationContext());
		if (mLogin != null && !TextUtils.isEmpty(mLogin.experiencelevel) && !"null".equals(mLogin.experiencelevel)) {
		      experiencelevel = Integer.parseInt(mLogin.experiencelevel);
			}
		if (experiencelevel >= 9) {
			experiencelevel = 9;
		}
		mPopularColor = mPopularColors[experiencelevel];
		mPopularStatu = mPopularStatus[experiencelevel];
		if (lovebg_imageview != null) {
			lovebg_imageview.setImageResource(BALLOON_BACKGROUND[experiencelevel]);
		}
	}
	
	/**
	 * 修改直播间的vBalloon字段信息使用
	 */
	public void updataIsVBalloon(String isvballoon){
		// Empty values are ignored so an existing isvballoon is not cleared.
		if(!TextUtils.isEmpty(isvballoon)){
			mChatroomRs.isvballoon = isvballoon;
		}
	}
	
	/**
	 * 初始化超人气点赞
	 * 
	 * @param timeLimit         气球开始充气时间到气球充满气的间隔时间(s)
	 * @param sendPopularMax    超人气气球数量上限
	 */
	public void sendPopularLove(String timeLimit, String sendPopularMax) {
		// Default fill time is 300 seconds, and 0 also falls back to it; a non-numeric value keeps
		// the default.
		int mTimeLimit = 5 * 60;
		if (!TextUtils.isEmpty(timeLimit) && CommonData.isNumeric(timeLimit)) {
			mTimeLimit = Integer.valueOf(timeLimit);
			if (mTimeLimit == 0) {
				mTimeLimit = 5 * 60;
			}
		}
		if (!TextUtils.isEmpty(sendPopularMax) && CommonData.isNumeric(sendPopularMax)) {
			mSendPopularMax = Integer.valueOf(sendPopularMax);
		}
		// Resets the badge to its empty state before the first tick.
		mHandler.sendEmptyMessage(4);
		if (!ChatroomUtil.getChatroomServerMarkStatus(mChatroomServerMark, ChatroomUtil.KEY_ISSHOW_OF_BALLON)) {
			// The timer starts only while the server mark does not flag the balloon as hidden.
			mTimer = new Timer();
			//计算平均每一帧的时间
			long mFrameTime = (mTimeLimit * 1000) / 20;
			mTimer.schedule(new PopularLoveTask(), 100, mFrameTime);
		}
	}
	
	/**
	 * 超人气爱心气球动画时间轴任务
	 * 
	 */
	class PopularLoveTask extends TimerTask {
		@Override
		public void run() {
			// Ticks still fire while hidden, paused or without a surface; they just return without
			// changing anything.
			if (isHideBalloon || isSurfaceDestroyed || isInHomeBack) {
				return;
			}
			// No filling at the cap, so mEachTime freezes until a send lowers the count.
			if (mHasBalloonCount >= mSendPopularMax) {
				return;
			}
			mEachTime ++;
			// The fill-repeat path runs once the first fill has reached its last frame (mCount 20)
			// or while floating balloons are active.
			if (!(mPopularLoves.length > mCount) || isVBalloonAnim) {
				isPopularLoveFull = true;
				//如果vBallon活动还没有完结发送一个超人气球做为气球飞走出发广播源
				if ("2".equals(mChatroomRs.isvballoon)) {
					// With the vBalloon activity on, the tick where mEachTime is 1 and nothing is
					// floating shows frame 0 and floats a local balloon of type "0" instead of
					// adding to the count.
					if(mEachTime == 1 && !isVBalloonAnim){
						isVBalloonAnim = true;
						setUIHandler(6, 0, 0);
						//气球充满气执行vballoon飞走动画
						AboutBallon mLocalBallonValue = 
								new AboutBallon();
						mLocalBallonValue.type = "0";
						mLocalBallonValue.newsign = "";
						setUIHandler(13, mLocalBallonValue, 0);
					} else {
						if(isVBalloonAnim){
							//vBallon的飞走动画正在进行中
						} else {
							//vBallon的飞走动画已经执行完毕,正常气球动画逻辑处理
							if(mEachTime >= mPopularLoves.length){
								mEachTime = 0;
							} else {
								setUIHandler(6, (mEachTime-1), 0);
							}
						}
					}
				} else {
					runBalloonFrame();
				}
			} else {
				// Still in the first fill: message 1 advances the frame and message 4 keeps the
				// badge in its empty state until the fill completes.
				isPopularLoveFull = false;
				mHandler.sendEmptyMessage(1);
				mHandler.sendEmptyMessage(4);
			}
		}
	}
	
	/**
	 * 更新超人气点赞
	 * 
	 * @param timeLimit         充气间隔
	 * @param sendPopularMax	气球上限
	 */
	public void updataBallonlevel(String timeLimit, String sendPopularMax) {
		// A cancelled java.util.Timer cannot be scheduled again, so a new one is created; unlike
		// sendPopularLove, no badge reset is posted.
		if (mTimer != null) {
			mTimer.cancel();
		}
		int mTimeLimit = 5 * 60;
		if (!TextUtils.isEmpty(timeLimit) && CommonData.isNumeric(timeLimit)) {
			mTimeLimit = Integer.valueOf(timeLimit);
			if (mTimeLimit == 0) {
				mTimeLimit = 5 * 60;
			}
		}
		if (!TextUtils.isEmpty(sendPopularMax) && CommonData.isNumeric(sendPopularMax)) {
			mSendPopularMax = Integer.valueOf(sendPopularMax);
		}
		if (!ChatroomUtil.getChatroomServerMarkStatus(mChatroomServerMark, ChatroomUtil.KEY_ISSHOW_OF_BALLON)) {
			mTimer = new Timer();
			//计算平均每一帧的时间
			long mFrameTime = (mTimeLimit * 1000) / 20;
			mTimer.schedule(new PopularLoveTask(), 100, mFrameTime);
		}
	}
	
	/**
	 * 获取点赞气球坐标位置
	 */
	public void getCorPosition() {
		setUIHandler(12, null, 0);
	}
	
	/**
	 * 执行超人气点赞动画帧序列图片
	 */
	private void runBalloonFrame() {
		// Maps the tick counter to a frame. mEachTime 5 shows frame 4. Reaching 20 adds one
		// balloon, resets the counter to 0 and shows the last frame (19).
		int mFrame = mEachTime;
		if (mFrame >= mPopularLoves.length) { 
			mHasBalloonCount++;
			mEachTime = 0;
			mFrame = mPopularLoves.length - 1;
			showBalloonFrame = mFrame;
			mHandler.sendEmptyMessage(3);
			mHandler.sendEmptyMessage(5);
		} else {
			mFrame--;
			showBalloonFrame = mFrame;
		}
		setUIHandler(6, mFrame, 0);
	}
	
	/**
	 * 获取当前气球数
	 */
	public int getCurrentBalloonCount() {
		return mHasBalloonCount;
	}
	
	/**
	 * 获取动画帧数
	 */
	public int getFrameCount() {
		return showBalloonFrame;
	}
	
	/**
	 * 获取计数
	 */
	public int getCount() {
		return mCount;
	}
	
	/**
	 * 获取每帧累计时间
	 */
	public int getEachTime() {
		return mEachTime;
	}
	
	/**
	 * 恢复气球信息
	 * 
	 * @param CurrentBalloonCount
	 * @param frame
	 * @param count
	 * @param eachTime
	 */
	public void setBalloonInfo(int CurrentBalloonCount, int frame, int count, int eachTime) {
		// Restores what the four getters returned, e.g. across a page switch, then message 10
		// redraws from these values.
		mHasBalloonCount = CurrentBalloonCount;
		showBalloonFrame = frame;
		mCount = count;
		mEachTime = eachTime;
		mHandler.sendEmptyMessage(10);
	}
	
	
	/**
	 * 接收vBallon广播使用,实现多个气球延时进入气球聚集区域
	 */
	public void setAwardBallonData(ArrayList<AboutBallon> mList){
		// Only while isvballoon is "2". Each received balloon floats 200ms after the previous one,
		// so three balloons start at 0, 200 and 400ms.
		if (mList == null) {
			return;
		}
		if("2".equals(mChatroomRs.isvballoon)){
		int mListSize = mList.size();
	    if(mListSize >0){
		    isVBalloonAnim = true;
		    long mDelay = 0;
		    for(int i=0;i < mListSize;i++){
		   //气球充满气执行vballoon飞走动画
		   AboutBallon mLocalBallonValue = null;
		   mLocalBallonValue = mList.get(i);
		   setUIHandler(13, mLocalBallonValue, mDelay);
		    //延时200毫秒
		    mDelay = mDelay + 200;
			}
		}
	}
}

	/**
	 * Also replaced by every onclickPopulerLoveLayout call; message 10086 and the auto-send path
	 * call it without a null check.
	 */
	public PopularLoveLogic setPopularLovelCallBack(PopularLovelCallBack callBack) {
		this.mCallback = callBack;
		return this;
	}
	
	/**
	 * 超人气点赞
	 * 
	 * @param callBack
	 * @param x
	 * @param y
	 * @param count 根据当前等级气球点赞时气球点数（可以一次点多个）
	 */
	public void onclickPopulerLoveLayout(final PopularLovelCallBack callBack, final float x, final float y, final int count) {
		//获取爱心气球点赞回调接口
		mCallback = callBack;
		// All three branches build the same SendBalloonRq and subtract count before the reply
		// arrives; only a full heart with 1 to cap balloons and no running animation also plays
		// the send animation.
		if (mUserGuideListLogic != null) {
			mUserGuideListLogic.removeGetDialogInfoEntityByType("2");
		}
		//气球已经满了
		if (isPopularLoveFull) {
			//当前气球数是否在规定范围之内且没有正在执行的动画
			if (mHasBalloonCount > 0 && mHasBalloonCount <= mSendPopularMax && !isAnimation) {
				//超人气点赞
				LoginEntity mLoginEntry = DB_CommonData.getLoginInfo(mActivity.getApplicationContext());
				// The login is read again here into a local that shadows the field; with no login
				// or no room info nothing is sent and the count is unchanged.
				if (mLoginEntry == null) {
					return;
				}
				if (mChatroomRs == null) {
					return;
				}
				mHasBalloonCount = mHasBalloonCount - count;
				//超人气点赞
				mHandler.sendEmptyMessage(2);
				SendBalloonRq mSendBalloonRq = new SendBalloonRq();
				mSendBalloonRq.reciveid = mChatroomRs.userid;
				mSendBalloonRq.count = count + "";
				mSendBalloonRq.userid = mLoginEntry.userid;
				// time is the user id joined to the current milliseconds with an underscore.
				mSendBalloonRq.time = mLoginEntry.userid + "_" + System.currentTimeMillis();
				//给服务接口请求添加点赞点位置
				mSendBalloonRq.x = x + "";
				mSendBalloonRq.y = y + "";
				mSendBalloonRq.isPSpirit = isPSpirit;
				mSendBalloonRq.pjson = mPJson;
				mSendBalloonRq.deviceid = LocalInformation.getUdid(mActivity);
				mSendBalloonRq.version = UpdataVersionLogic.mCurrentVersion;
				 //发送渠道号
				mSendBalloonRq.channelID = LocalInformation.getChannelId(mActivity);
				if (!TextUtils.isEmpty(mLoginEntry.experiencelevel)) {
					mSendBalloonRq.experiencelevel = mLoginEntry.experiencelevel;
				} else {
					mSendBalloonRq.experiencelevel = "0";
				}
				mSendBalloonRq.pbrand = PhoneInformationUtil.getInstance(mActivity).getPhoneBaseInfo();
				mSendBalloonRq.phoneinfo = UyiPhoneInfo.getPhoneinfo(mActivity);
				mSendBalloonRq.deviceid = LocalInformation.getUdid(mActivity);
				// The reply is delivered to mHandler as message 10086, where the result is read
				// from the "result" parcelable.
				new HttpMessage(mHandler, 10086, mSendBalloonRq);
			} else {
				LoginEntity mLoginEntry = DB_CommonData.getLoginInfo(mActivity.getApplicationContext());
				if (mLoginEntry == null) {
					return;
				}
				if (mChatroomRs == null) {
					return;
				}
				mHasBalloonCount = mHasBalloonCount - count;
				SendBalloonRq mSendBalloonRq = new SendBalloonRq();
				mSendBalloonRq.reciveid = mChatroomRs.userid;
				mSendBalloonRq.count = count + "";
				mSendBalloonRq.userid = mLoginEntry.userid;
				mSendBalloonRq.time = mLoginEntry.userid + "_" + System.currentTimeMillis();
				//给服务接口请求添加点赞点位置
				mSendBalloonRq.x = x + "";
				mSendBalloonRq.y = y + "";
				mSendBalloonRq.isPSpirit = isPSpirit;
				mSendBalloonRq.pjson = mPJson;
				mSendBalloonRq.deviceid = LocalInformation.getUdid(mActivity);
				mSendBalloonRq.version = UpdataVersionLogic.mCurrentVersion;
				 //发送渠道号
				mSendBalloonRq.channelID = LocalInformation.getChannelId(mActivity);
				if (!TextUtils.isEmpty(mLoginEntry.experiencelevel)) {
					mSendBalloonRq.experiencelevel = mLoginEntry.experiencelevel;
				} else {
					mSendBalloonRq.experiencelevel = "0";
				}
				mSendBalloonRq.pbrand = PhoneInformationUtil.getInstance(mActivity).getPhoneBaseInfo();
				mSendBalloonRq.phoneinfo = UyiPhoneInfo.getPhoneinfo(mActivity);
				mSendBalloonRq.deviceid = LocalInformation.getUdid(mActivity);
				new HttpMessage(mHandler, 10086, mSendBalloonRq);
			 }
		} else {
			LoginEntity mLoginEntry = DB_CommonData.getLoginInfo(mActivity.getApplicationContext());
			if (mLoginEntry == null) {
				return;
			}
			if (mChatroomRs == null) {
				return;
			}
			mHasBalloonCount = mHasBalloonCount - count;
			SendBalloonRq mSendBalloonRq = new SendBalloonRq();
			mSendBalloonRq.reciveid = mChatroomRs.userid;
			mSendBalloonRq.count = count + "";
			mSendBalloonRq.userid = mLoginEntry.userid;
			mSendBalloonRq.time = mLoginEntry.userid + "_" + System.currentTimeMillis();
			//给服务接口请求添加点赞点位置
			mSendBalloonRq.x = x + "";
			mSendBalloonRq.y = y + "";
			mSendBalloonRq.isPSpirit = isPSpirit;
			mSendBalloonRq.pjson = mPJson;
			mSendBalloonRq.deviceid = LocalInformation.getUdid(mActivity);
			mSendBalloonRq.version = UpdataVersionLogic.mCurrentVersion;
			 //发送渠道号
			mSendBalloonRq.channelID = LocalInformation.getChannelId(mActivity);
			if (!TextUtils.isEmpty(mLoginEntry.experiencelevel)) {
				mSendBalloonRq.experiencelevel = mLoginEntry.experiencelevel;
			} else {
				mSendBalloonRq.experiencelevel = "0";
			}
			mSendBalloonRq.pbrand = PhoneInformationUtil.getInstance(mActivity).getPhoneBaseInfo();
			mSendBalloonRq.phoneinfo = UyiPhoneInfo.getPhoneinfo(mActivity);
			mSendBalloonRq.deviceid = LocalInformation.getUdid(mActivity);
			new HttpMessage(mHandler, 10086, mSendBalloonRq);
		}
	}
	
	/**
	 * vBallon活动信息请求发送
	 */
	private void requestVBalloonLogic(String xToloc,String yToloc,String newType,String newSign){
		//标记正在请求vBallon接口
		statictics_view.setIsCalling_Vballoon_action(true);
		// Without a login the request still goes out, with "-1" as the user id and in the time
		// prefix.
		LoginEntity mLoginEntry = DB_CommonData.getLoginInfo(mActivity.getApplicationContext());
		VBalloonRq mVBalloonRq = new VBalloonRq();
		if (mLoginEntry != null) {
			mVBalloonRq.userid = mLoginEntry.userid;
			mVBalloonRq.time = mLoginEntry.userid + "_" + System.currentTimeMillis();
		} else {
			mVBalloonRq.userid = -1 + "";
			mVBalloonRq.time = -1 + "_" + System.currentTimeMillis();
		}
		mVBalloonRq.roomid = mChatroomRs.userid;
		//气球vballoon活动默认点击次数为1
		mVBalloonRq.count = 1 + "";
		mVBalloonRq.x = xToloc;
		mVBalloonRq.y = yToloc;
		mVBalloonRq.type = newType;
		// The four statistics values come from the StatisticsView that the floating-balloon
		// animations flag and clear.
		mVBalloonRq.a = statictics_view.getA();
		mVBalloonRq.b = statictics_view.getB();
		mVBalloonRq.c = statictics_view.getC();
		mVBalloonRq.d = statictics_view.getD();
		mVBalloonRq.isPSpirit = isPSpirit;
		mVBalloonRq.pjson = mPJson;
		mVBalloonRq.sign = newSign;
		mVBalloonRq.version = UpdataVersionLogic.mCurrentVersion;
		mVBalloonRq.channelID = LocalInformation.getChannelId(mActivity);
		mVBalloonRq.phoneinfo = UyiPhoneInfo.getPhoneinfo(mActivity);
		mVBalloonRq.deviceid = LocalInformation.getUdid(mActivity);
		// Its reply returns as message 10134, which clears the in-progress flag set at the start
		// of this method.
		new HttpMessage(mHandler, 10134, mVBalloonRq);
	}
	
	/**
	 * Stops future ticks only; queued handler messages and running animations continue.
	 */
	public void shutdownAnim() {
		if (mTimer != null) {
			mTimer.cancel();
		}
	}
	
	/**
	 * 隐藏气球对应的占位.
	 * @param visibility
	 */
	public void hideBalloon(final int visibility, final int style){
		// Can be called from any thread; the visibility change itself runs on the UI thread.
		if (mActivity == null) {
			return;
		}
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isshowballon_vw != null) {
					isshowballon_vw.setVisibility(visibility, style);
				}
			}
		});
	}
	
	/**
	 * 显示气球对应的占位.
	 * @param visibility
	 */
	public void showBalloon(final int visibility, final int style){
		if (mActivity == null) {
			return;
		}
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The placeholder changes only while the send button is GONE or missing.
				if (sendBt != null) {
					if (sendBt.getVisibility() == View.GONE) {
						if (isshowballon_vw != null) {
							isshowballon_vw.setVisibility(visibility, style);
						}
					}
				} else {
					if (isshowballon_vw != null) {
						isshowballon_vw.setVisibility(visibility, style);
					}
				}
			}
		});
	}
	
	/**
	 * 外部回调控制是否退入后台
	 * @param is
	 */
	public void setIsInHomeBack(boolean is){
		isInHomeBack = is;
	}
	
	/**
	 * 气球是否显示了
	 * @return
	 */
	public boolean isShowBallonPlaceHolderView(){
		// Reports true when there is no placeholder view.
		if (isshowballon_vw == null) {
			return true;
		}
		return isshowballon_vw.getVisibility() == View.VISIBLE ? true : false;
	}
	
	/**
	 * 外部调用初始化气球的显示状态.
	 * @param serverMark
	 */
	public void initBallonIsShow(String serverMark){
		// The mark is stored before message 0 is posted, because the handler reads it when
		// deciding visibility.
		this.mChatroomServerMark = serverMark;
		mHandler.sendEmptyMessage(0);
	}
	
	/**
	 * 设置当前聊天室SurfaceView是否销毁
	 */
	public void setIsSurfaceDestroyed(boolean isSurfaceDestroyed){
		// False lets PopularLoveTask run; true pauses it and also blocks message 9's first branch.
		this.isSurfaceDestroyed = isSurfaceDestroyed;
	}
	
	/**
	 * Delay 0 posts immediately; all timer-thread view work goes through here or sendEmptyMessage.
	 */
	private void setUIHandler(int flag, Object object, long delay) {
		Message msg = new Message();
		msg.what = flag;
		msg.obj = object;
		mHandler.sendMessageDelayed(msg, delay);
	}
}
