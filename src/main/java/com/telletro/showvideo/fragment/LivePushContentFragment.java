/*
 * Runs the chat and interaction overlay shown over a live push stream. It covers the chat input
 * with emoji and function panels, the public and private chat pages, gift, entry and full-screen
 * animations, red envelopes, the PK score bar and countdown, and the room mute button.
 * LivePushContentPresenter does the messaging and network work and calls back into this fragment
 * through the interfaces it implements. resultOfRequestPushInfo receives the room data and builds
 * most helper objects; room messages and delayed UI updates reach handleMessage through mHandler,
 * keyed by their what code. The fragment keeps shared state in pushInfoEntity, mChatroomRsEntity,
 * mLoginEntity, the presenter's current chat type, and per-chat draft text stored as tags on the
 * input field. View setup runs in onCreateView only for a non-zero page index, and onDestroy
 * cancels the timers and the EventBus registration that onCreate set up.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.faceunity.nama.FURenderer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.adapter.AudienceCircleAdapter;
import com.telletro.showvideo.adapter.FaceListAdapter;
import com.telletro.showvideo.callback.ActivityClickListener;
import com.telletro.showvideo.chatroom.AddFunctionLogic;
import com.telletro.showvideo.chatroom.AudienceListLogic;
import com.telletro.showvideo.chatroom.AudienceSmallRoomPopLogic;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomGiftAnmiLogic;
import com.telletro.showvideo.chatroom.ChatroomPkLogic;
import com.telletro.showvideo.chatroom.ChatroomShareLogic;
import com.telletro.showvideo.chatroom.ConnectAnchorLogic;
import com.telletro.showvideo.chatroom.ConnectMircLogic;
import com.telletro.showvideo.chatroom.DailyTaskLogic;
import com.telletro.showvideo.chatroom.ScreenAnimationLogic;
import com.telletro.showvideo.chatroom.SendBroadcastPopLogic;
import com.telletro.showvideo.chatroom.SendRedEnvelopesPopLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomAnimTrailEntity;
import com.telletro.showvideo.event.UBeanExchangeEvent;
import com.telletro.showvideo.function.logic.AddActicityListLogic;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.UseLastFaceLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.http.entity.PushInfoEntity;
import com.telletro.showvideo.popwindow.AudienceListPopLogic;
import com.telletro.showvideo.popwindow.UyiChatroomUserInfoPopLogic;
import com.telletro.showvideo.popwindow.UyiRoomUrlPopLogic;
import com.telletro.showvideo.pushlive.LivePushContentPresenter;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.richtext.SwitchOffGDrawable;
import com.telletro.showvideo.util.AESOperator;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.viewholders.LivePushContentHolder;

import java.util.ArrayList;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.ChatImageSpan;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import com.bumptech.glide.Glide;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.callback.ChatroomCaromCallBack;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.Gson;
import com.telletro.showvideo.activity.FeedbackActivity;
import com.telletro.showvideo.activity.IntegralMallActivity;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.UyiIDGoodsActivity;
import com.telletro.showvideo.activity.UyiWebPageActivity;
import com.telletro.showvideo.function.logic.SpecialDialogLogic;
import com.telletro.showvideo.http.entity.AnimTypeEntity;
import com.telletro.showvideo.http.entity.AnimkeyEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.telletro.showvideo.chatroom.EnterMobilizationEffectAnimal;
import com.telletro.showvideo.entity.EntereffectKey;
import com.telletro.showvideo.http.entity.AnimTrailEntity;
import com.telletro.showvideo.http.entity.UserLimitEntity;
import com.telletro.showvideo.http.util.KOStringUtil;
import java.util.HashMap;
import java.util.TimerTask;
import android.view.WindowManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telletro.showvideo.callback.ChatroomAudienceCallBack;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.MedalEntity;
import com.telletro.showvideo.http.entity.RedInfoEntity;
import com.telletro.showvideo.http.entity.RoomGiftRankEntity;
import com.telletro.showvideo.view.GestueGiftView;
import android.content.res.Configuration;
import android.util.Log;
import com.telletro.showvideo.function.logic.ArmygroupLestLogic;
import com.telletro.showvideo.http.entity.RedEnvolopSign;
import com.telletro.showvideo.http.entity.SelectGuardianListEntity;
import android.os.Looper;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.CloseRoomSoundRq;
import com.telletro.showvideo.http.entity.CloseRoomSoundRs;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.pushlive.PrivateChatPresenter;
import com.telletro.showvideo.pushlive.PublicChatPresenter;
import com.telletro.showvideo.util.LocalInformation;

/**
 * The fragment is the callback target for the presenter, the popups, the audience logic and its
 * own Handler. Most public methods here are entry points called from those objects, and several of
 * them post to mHandler before they touch any view.
 */
public class LivePushContentFragment extends Fragment
		implements LivePushContentPresenter.ILivePushContentPresenter, View.OnClickListener,
		UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener,
		UyiGuardianPopLogic.IUyiGuardianPopLogic,
		UyiLiveInterface.IAudienceCircleAdapter, UyiLiveInterface.IParentChatForExtennal,
		UyiLiveInterface.IAudiencelistPopLogic,
		UyiLiveInterface.RedEnvelop, Handler.Callback, UyiLiveInterface.AddFunctionCallBack,
		UyiLiveInterface.PeopelChanged,
		UyiLiveInterface.IChatRoomCommonBack {

	/**
	 * Argument key read in onCreate. Without it pageIndex stays 0, and onCreateView then returns
	 * an empty placeholder instead of the overlay.
	 */
	public static final String PAGEINDEX = "pageIndex";

	/**
	 * Holds the overlay's views. It is created in onCreate and filled by its own onCreateView, and
	 * nearly every method here reaches views through it.
	 */
	private LivePushContentHolder viewHolder;
	/**
	 * Set in onAttach by casting the context. Popups, dialogs, toasts and dp conversions all use
	 * it as their Context.
	 */
	private Activity mActivity;

	/**
	 * Built with this fragment as its Callback, so every Message sent to it ends in handleMessage.
	 * This includes the send cool-down, updateUiHandlerMessage and the presenter's room events.
	 * The Runnables posted throughout the class run on the same looper, which belongs to the
	 * thread that constructs the fragment.
	 */
	private Handler mHandler = new Handler(this);
	private PhoneInformationUtil phoneInformationUtil;

	private SharePreferenceSave mSave;
	private AESOperator aesOperator;

	/**
	 * Room push configuration delivered by resultOfRequestPushInfo and null before that. Code
	 * reading r_auth, servermark, isoveranim, hactivity or the share fields either checks for null
	 * or falls back to a default such as "1" for isoveranim.
	 */
	private PushInfoEntity pushInfoEntity;
	/**
	 * Room entity set together with pushInfoEntity. It supplies the roomid for requests, the owner
	 * fields used as the default private-chat target, and the fallback share data.
	 */
	private ChatroomRsEntity mChatroomRsEntity;
	/**
	 * Profile of the opposing anchor in a PK, filled by the reply handled in requestPKAnchorInfo.
	 * Every path that ends a PK sets it back to null, so rightOnListener does nothing between PKs.
	 */
	private FriendInfoEntity right_PK_Anchorinfo;
	public AudienceListLogic mAudienceListLogic;
	private AudienceSmallRoomPopLogic audienceSmallRoomPopLogic;
	private AudienceListPopLogic audienceListPopLogic;
	private UseLastFaceLogic mUseLastFaceLogic;
	private SendRedEnvelopesPopLogic mSendRedEnvelopesPopLogic;
	private CarPositionPopLogic mCarPositionPopLogic;

	private SendGiftPopView sendGiftPopView;
	/**
	 * Created in initViewData but attached to chat_viewpager only in resultOfRequestPushInfo.
	 * getItem passes mChatroomRsEntity to each chat page, so the pages must not be built before
	 * that entity arrives.
	 */
	private ChatFragmentAdapter chatAdapter;

	public MyDialog mMyDialog;
	private LoginEntity mLoginEntity;

	private UyiDropGameViewPopLogic mUyiGameViewPopLogic;

	private UyiChatroomGameViewListPopLogic mUyiChatroomGameViewListPopLogic;
	private UyiGuardianPopLogic mUyiGuardianPopLogic;

	/**
	 * mTimer counts down the stored ban time (handleMessage case 6) and is cancelled by case 7 and
	 * onDestroy. mPkTimer ticks the PK countdown and is replaced on each startPkTimer call.
	 */
	private Timer mTimer;
	private Timer mPkTimer;
	private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
	/**
	 * Game item last opened through function types 22 to 25. onEvent reuses it to rebuild the same
	 * game popup.
	 */
	private FunctionItem mFunctionItem;
	private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;
	private DailyTaskLogic dailyTaskLogic;
	private UyiChatroomGameViewPopLogic mUyiChatroomGameViewPopLogic;
	private ChatroomCaromLogic mChatroomCaromLogic;
	private ChatroomPkLogic chatroomPkLogic;
	/**
	 * Image loader and RGB_565 display options passed to ChatroomUtil for the guardian animation
	 * in handleMessage case 19.
	 */
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	private ConnectMircLogic mConnectMircLogic;
	private ConnectAnchorLogic mConnectAnchorLogic;
	private ChatroomShareLogic mChatroomShareLogic;
	private ScreenAnimationLogic mScreenAnimationLogic;
	private AddFunctionLogic addFunctionLogic;
	private FURenderer mFURenderer;
	private FaceListAdapter mFaceListAdapter;

	private ChatroomGiftAnmiLogic gestureGiftAnimalLLogic;
	/**
	 * The top manager plays single-gift trails inside single_gift_animl_area_rl. The bottom
	 * manager plays car and guardian entry trails, and its end callback pulls the next entry from
	 * bottomAnimals.
	 */
	private AnimManageLogic mTopAnimManageLogic = null;
	private AnimManageLogic mBottomAnimManageLogic = null;

	/**
	 * Local mirror of the room mute state. onClick toggles against it, and requestCloseRoomSound's
	 * failure path restores the opposite of what was requested.
	 */
	private boolean isCloseRoomSound = false;

	private String privateUserInfo = "";

	private UyiChatroomUserInfoPopLogic personInfoPoup;
	/**
	 * True while a PK is shown. startPk, pkLooping and the end paths test it so that
	 * startConnectMicro and cancelConnectMicro run once per PK start and end, even though PK
	 * updates arrive repeatedly.
	 */
	private boolean isPKing;

	private int pageIndex = 0;
	/**
	 * Day or night look key read from preferences in onCreate. onSelfConfigurationChanged sets it
	 * to "1" for UI_MODE_NIGHT_NO and "2" for UI_MODE_NIGHT_YES and pushes it to every popup
	 * created so far.
	 */
	private String lookModel = "1";
	private SendBroadcastPopLogic mSendBroadcastPopLogic;
	private int period = 5;
	/**
	 * Share holder reused across shares. createShareData overwrites its fields before each share
	 * popup is built.
	 */
	private ChatroomShareLogic.ShartHolder mShartHolder;

	/**
	 * Given to AddActicityListLogic for activity links. It behaves like showActivityPopup: a blank
	 * URL does nothing, the popup height comes from CommonData.getActivityHight with the push
	 * info's hactivity (empty when there is no push info), and a request to enter another room
	 * goes to the presenter's enterOtherRoomDialog.
	 */
	private ActivityClickListener mActivityClickListener = new ActivityClickListener() {

		@Override
		public void showActivityPopup(String aurl) {
			String s = "";
			if (pushInfoEntity != null) {
				s = pushInfoEntity.hactivity;
			}
			if (!TextUtils.isEmpty(aurl)) {
				UyiRoomUrlPopLogic
						.getInstance(getActivity(),
								new WebJSNativeInvoke.WebJSNativeCallBack() {

									@Override
									public void enterChatRoom(
											ChatroomRsEntity entity) {
										mPresenter
												.enterOtherRoomDialog(entity, null);
									}

									@Override
									public void closeDialog() {

									}
								})
						.setWindowsSize(
								CommonData.getActivityHight(mActivity,
										phoneInformationUtil, s))
						.showPopupWindow(aurl);
			}
		}
	};

	/**
	 * 动画队列
	 */
	private ArrayList<ChatroomAnimTrailEntity> bottomAnimals = new ArrayList<ChatroomAnimTrailEntity>();

	/**
	 * True while the emoji panel is the active input surface; only the face-button branch of
	 * shutUnnecesseryView sets it. Together with isKeyBoardShow it decides whether text edits save
	 * drafts and whether chat-type switches restore them.
	 */
	private boolean isHeaderPage = false;
	private AudienceCircleAdapter audienceAdapter;
	/**
	 * Set by onKeyboardHeightChanged: true when the reported keyboard height exceeds 30 dp, false
	 * otherwise.
	 */
	private boolean isKeyBoardShow = false;
	/**
	 * Last online count above 50, as a string. setAudListData updates it, and the small-room
	 * audience popup receives it.
	 */
	private String mAudCount = "0";
	/**
	 * Orientation seen at the last configuration change, "0" for portrait and "1" for landscape.
	 * onSelfConfigurationChanged re-checks day and night only when the new orientation matches
	 * this value.
	 */
	private String screenStyle = "0";
	private AddActicityListLogic addActicityListLogic;
	/**
	 * Seconds left in the PK countdown, with -1 meaning no countdown is running. mPkTimer's
	 * background thread decrements it and main-thread code rewrites it, so both threads share this
	 * field.
	 */
	private long mPKTime = -1;

	/**
	 * Click handler for the left PK avatar. It opens the profile page for the room's roomid unless
	 * that id belongs to the logged-in user, who gets a toast instead. The click is reported to
	 * the analytics auto-track helper in every case.
	 */
	private View.OnClickListener leftOnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mActivity != null) {
				if (mChatroomRsEntity != null
						&& !DB_CommonData.isCurrentLoginUserId(mChatroomRsEntity.roomid)) {
					mActivity.startActivity(new Intent(mActivity,
							MainMyInfoActivity.class).putExtra("ismeinterface", false)
							.putExtra("friendid", mChatroomRsEntity.roomid));
				} else {
					MyDialog.getInstance()
							.getToast(
									mActivity,
									mActivity
											.getString(R.string.system_res_lookuserinfo_tip));
				}
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	/**
	 * Same as leftOnListener, for the right avatar and the opponent's roomid. It needs a loaded
	 * opponent with a non-empty roomid and an attached activity; otherwise only the analytics call
	 * runs.
	 */
	private View.OnClickListener rightOnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (right_PK_Anchorinfo != null
					&& !TextUtils.isEmpty(right_PK_Anchorinfo.roomid)
					&& mActivity != null) {
				if (!DB_CommonData.isCurrentLoginUserId(right_PK_Anchorinfo.roomid)) {
					mActivity.startActivity(new Intent(mActivity,
							MainMyInfoActivity.class).putExtra("ismeinterface", false)
							.putExtra("friendid", right_PK_Anchorinfo.roomid));
				} else {
					MyDialog.getInstance()
							.getToast(
									mActivity,
									mActivity
											.getString(R.string.system_res_lookuserinfo_tip));
				}
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	/**
	 * Last close-sound request. requestCloseRoomSound cancels it before starting a new one, so
	 * only the newest toggle's response is meant to update the UI.
	 */
	private Call<String> mCall = null;
	/**
	 * Created at field initialisation with this fragment as its view, so it exists before onCreate
	 * forwards the arguments to it.
	 */
	private LivePushContentPresenter mPresenter = new LivePushContentPresenter(this);

	/**
	 * Factory that attaches the arguments, including PAGEINDEX, before the fragment is added.
	 */
	public static LivePushContentFragment getInstant(Bundle bundle) {
		LivePushContentFragment fragment = new LivePushContentFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Stored before onCreate so that onCreate's SharePreferenceSave and the presenter setup
		// have an Activity to work with.
		mActivity = (Activity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing bundle or key leaves pageIndex at 0. The same bundle, possibly null, is handed
		// to the presenter.
		Bundle bundle = getArguments();
		if (bundle != null) {
			pageIndex = bundle.containsKey(PAGEINDEX) ? bundle
					.getInt(PAGEINDEX) : 0;
		}
		viewHolder = new LivePushContentHolder();
		phoneInformationUtil = PhoneInformationUtil.getInstance(getActivity());
		mSave = new SharePreferenceSave(mActivity);
		mPresenter.onCreate(bundle);
		mMyDialog = MyDialog.getInstance();

		// May be null for a visitor. Login-gated actions such as send, emoji, function items and
		// clickableSpan check it before acting.
		mLoginEntity = DB_CommonData.getLoginInfo(null);

		mShartHolder = new ChatroomShareLogic.ShartHolder();
		// This operator is used only in playGuardianAnimal, where it encrypts the animation URL
		// handed to ScreenAnimationLogic.
		aesOperator = new AESOperator("YOUR_AES_KEY_16B", "YOUR_AES_IV_16B_");
		lookModel = new SharePreferenceSave(mActivity)
				.getParameterSharePreference("key_look_model");
		// Registered here and unregistered in onDestroy, so onEvent receives UBeanExchangeEvent
		// only during this span of the fragment's life.
		EventBus.getDefault().register(this);
	}

	@Subscribe
	public void onEvent(UBeanExchangeEvent event) {
		// Only type "64" is handled. When a game item was opened earlier and a user is logged in,
		// the open game popup is dismissed and a new one is built from the same item and shown,
		// which reloads it with the current login. All other types are ignored.
		if (event != null && "64".equals(event.type)) {
			if (mUyiChatroomGameViewPopLogic != null && mFunctionItem != null
					&& mLoginEntity != null) {
				mUyiChatroomGameViewPopLogic.dismissDialog();
				mUyiChatroomGameViewPopLogic = UyiChatroomGameViewPopLogic
						.getInstance(mActivity, mFunctionItem, mLoginEntity);
				mUyiChatroomGameViewPopLogic.showPopupWindow();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Page 0 returns a blank View and skips every setup step below, so a fragment created
		// without PAGEINDEX shows nothing.
		if (pageIndex == 0) {
			return new View(getActivity());
		}
		// The holder must inflate first because every init step reads its views.
		// initChatInputEditview runs after initViewLinstener and replaces the chatroom_face_btn
		// click listener set there, so the face button is handled by its own listener rather than
		// by onClick.
		View view = viewHolder.onCreateView(inflater);
		initViewLinstener();
		initViewData();
		initChatInputEditview();
		initEmojiView();
		// The day or night look is applied after initViewData has set the default backgrounds and
		// images.
		LookModelUtil.setModelPushPhoneRoomActivity(mActivity, lookModel,
				viewHolder);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		mPresenter.onResume();
		// Login info is re-read on every resume and handed to the helpers that exist by then. The
		// helpers created in resultOfRequestPushInfo are still null before that call and are
		// skipped.
		mLoginEntity = DB_CommonData.getLoginInfo(null);
		if (addFunctionLogic != null) {
			addFunctionLogic.onResume(mLoginEntity);
		}
		if (mCarPositionPopLogic != null)
			mCarPositionPopLogic.onResume(mLoginEntity);
		if (mChatroomCaromLogic != null) {
			mChatroomCaromLogic.onResum(mLoginEntity);
		}
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	private void initViewData() {
		RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) viewHolder.single_gift_animl_area_rl
				.getLayoutParams();
		// The single-gift animation area spans the screen width at a 4:3 ratio, for example 1080
		// px wide and 810 px high.
		mLayoutParams.width = phoneInformationUtil.getScreenW();
		mLayoutParams.height = phoneInformationUtil.getScreenW() * 3 / 4;
		viewHolder.single_gift_animl_area_rl.setLayoutParams(mLayoutParams);
		viewHolder.releate_message_layout
				.setBackgroundResource(R.color.list_transparent);
		viewHolder.textinput_layout
				.setBackgroundResource(R.drawable.selector_phoneroom_edit_bg);
		viewHolder.multifunction_btn
				.setImageResource(R.drawable.selector_phone_chatroom_expandmore);
		viewHolder.chatroom_face_btn
				.setBackgroundResource(R.drawable.selector_phone_emoj_bg);
		viewHolder.chatroom_face_btn.setSelected(false);
		viewHolder.chatroom_gift_btn
				.setImageResource(R.drawable.selector_phone_chatroom_gift);
		viewHolder.pushlive_camera_iv.setVisibility(View.VISIBLE);
		viewHolder.send_msg.setTextColor(getResources().getColor(R.color.white));
		viewHolder.facestatus1_imageview.setSelected(true);
		viewHolder.facestatus2_imageview.setSelected(false);
		viewHolder.facestatus3_imageview.setSelected(false);
		viewHolder.isshowballon_vw.setVisibility(View.GONE);
		viewHolder.populer_love_relativelayout.setVisibility(View.GONE);
		// The label starts at zero visitors. setAudListData replaces it only when a count above 50
		// arrives.
		viewHolder.chatroom_audience_text.setText(0
				+ getString(R.string.chatroom_res_visitor_person));

		// Uses the child fragment manager so the two chat pages belong to this fragment.
		chatAdapter = new ChatFragmentAdapter(getChildFragmentManager());
		// 头部动画展示
		mTopAnimManageLogic = new AnimManageLogic(mActivity,
				2, "3");

		// Both managers are built with the same arguments. Only the bottom one gets an end
		// listener, which chains queued entry animations.
		mBottomAnimManageLogic = new AnimManageLogic(mActivity,
				2, "3");
		mBottomAnimManageLogic
				.setAnimalEndCallBack(new AnimManageLogic.AnimalEndListener() {

					@Override
					public void quitAnimalEnd() {
						super.quitAnimalEnd();
						// Each finished bottom animation starts the oldest queued one, until
						// bottomAnimals is empty.
						if (bottomAnimals.size() > 0) {
							playTrackAnimation(bottomAnimals.remove(0));
						}
					}
				});

		// The switch track shows public and private labels, 16 dp rounded, in the header
		// background colour.
		SwitchOffGDrawable trackDrawable = new SwitchOffGDrawable(mActivity,
				R.string.chatroom_publicchat, R.string.chatroom_privatechat);
		trackDrawable.setTextColor(R.color.white).build();
		trackDrawable.setColor(getResources().getColor(
				R.color.ue_color_myinfoheadbg));
		trackDrawable.setCornerRadius(DipUtils.dip2px(mActivity, 16.0F));
		viewHolder.chat_switch.setTrackDrawable(trackDrawable);
		viewHolder.chat_switch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checked means private chat (page 1) and unchecked means public chat
						// (page 0). The page moves only when the presenter's type differs. This
						// breaks the cycle: the page change calls switchClickType, which sets the
						// checked state again, and that second callback finds the type already
						// equal and does nothing.
						if (isChecked) {
							if (mPresenter.getCurrentChatType() != 101) {
								viewHolder.chat_viewpager.setCurrentItem(1);
							}
						} else {
							if (mPresenter.getCurrentChatType() != 100) {
								viewHolder.chat_viewpager.setCurrentItem(0);
							}
						}
						SensorsDataAutoTrackHelper
								.trackViewOnClick(buttonView);
					}
				});
	}

	/**
	 * Registers onClick for the bottom bar and overlay buttons. The page listener maps page 0 to
	 * type 100 and page 1 to type 101 through switchClickType, which is the only place in this
	 * class that changes the presenter's chat type.
	 */
	private void initViewLinstener() {
		viewHolder.dynamic_task_iv.setOnClickListener(this);
		viewHolder.multifunction_btn.setOnClickListener(this);
		viewHolder.over_audience_layout.setOnClickListener(this);
		viewHolder.chatroom_face_btn.setOnClickListener(this);
		viewHolder.send.setOnClickListener(this);
		viewHolder.chatroom_gift_btn.setOnClickListener(this);
		viewHolder.private_newdot_over_view.setOnClickListener(this);
		viewHolder.devote_level_over_view.setOnClickListener(this);
		viewHolder.look_userinfo_vw.setOnClickListener(this);
		viewHolder.redenvelop_layout.setRedEnvelopCallBack(this);
		viewHolder.pushlive_camera_iv.setOnClickListener(this);
		viewHolder.chat_viewpager
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						if (position == 0) {
							switchClickType(100);
						} else if (position == 1) {
							switchClickType(101);
						}

					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
		viewHolder.isclosesound_imageview.setOnClickListener(this);
	}

    /**
     * The input starts non-focusable, so a tap does not raise the keyboard until the touch
     * listener's checks pass.
     */
    private void initChatInputEditview(){
        viewHolder.send_msg.setFocusable(false);
        viewHolder.send_msg.setFocusableInTouchMode(false);
        viewHolder.send_msg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On press, the draft is saved first if the emoji panel is open. The checks then
                // run in order: phone verification, a per-chat posting ban, then a timed ban. Each
                // failing check shows its message, leaves the field non-focusable and returns
                // false.
                if(event.getAction()== MotionEvent.ACTION_DOWN){
                    if(viewHolder.chatroom_face_layout.getVisibility()==View.VISIBLE){
                        //如果开着表情，存储表情的内容
                        Editable editable = viewHolder.send_msg.getText();
                        if(viewHolder.chat_switch.isChecked()==false){
                            //如果是打在公聊区域直接存到这个地方
                            viewHolder.send_msg.setTag(R.id.chatroomedit_publicchat,editable);
                        }else if(viewHolder.chat_switch.isChecked()==true){
                            viewHolder.send_msg.setTag(R.id.chatroomedit_privatechat,editable);
                        }
                    }
                    //如果电话验证了
                    viewHolder.send_msg.setFocusable(false);
                    viewHolder.send_msg.setFocusableInTouchMode(false);
                    // Uses flag 1 of the login servermark as read by
                    // CommonData.getServerMarkStatus. When it is not set, LimitByUnPhoneLogic
                    // receives handler message 1 and the field stays unfocused.
                    if(!CommonData.getServerMarkStatus(mLoginEntity.servermark, 1)){
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                        return false;
                    }
                    if(mPresenter.getCurrentChatType()==100){
                        //当前是公聊区域,查看公聊区域是不是禁发了
                        if(pushInfoEntity!=null){
                            // A value of "2" in r_auth.spublic blocks public input and shows
                            // r_auth.publicdes. The private branch does the same with sprivate and
                            // privatedes.
                            if("2".equals(pushInfoEntity.r_auth.spublic)){
                                mMyDialog.getToast(mActivity, pushInfoEntity.r_auth.publicdes);
                                return false;
                            }
                        }
                    }else if(mPresenter.getCurrentChatType()==101){
                        //私聊区域，私聊是否禁言
                        if(pushInfoEntity!=null){
                            if("2".equals(pushInfoEntity.r_auth.sprivate)){
                                //私聊禁言
                                mMyDialog.getToast(mActivity, pushInfoEntity.r_auth.privatedes);
                                return false;
                            }
                        }
                    }
                    // Ban time in seconds is stored in preferences under BANCHATTIME and
                    // decremented by the Timer from handleMessage case 6. The toast shows minutes
                    // rounded up: 61 gives 2, 120 gives 2 and 30 gives 1. An empty value, "null"
                    // or a value of 0 or less does not block.
                    String banchattimeStr = SharePreferenceSave.getInstance(getActivity()).getParameterSharePreference(ConstantUtil.BANCHATTIME);
                    if(!TextUtils.isEmpty(banchattimeStr)&&!"null".equals(banchattimeStr)){
                        //只有当禁言时间是大于0的时候，才弹出禁言
                        if(Integer.parseInt(banchattimeStr)>0){
                            //当前用户被限制发言,提示一下用户
                            //显示多少多少分钟
                            double banchattime = Math.ceil(Double.parseDouble(banchattimeStr)/(double)60);
                            mMyDialog.getToast(getActivity(),String.format(getString(R.string.chatroom_res_banchat_time),""+(int)banchattime));
                            return false;
                        }
                    }
                    // Only after every check passes does the field become focusable and take
                    // focus. Returning false lets the EditText handle the touch itself.
                    viewHolder.send_msg.setFocusable(true);
                    viewHolder.send_msg.setFocusableInTouchMode(true);
                    viewHolder.send_msg.requestFocus();
                }else if(event.getAction()== MotionEvent.ACTION_UP){
                    shutUnnecesseryView(viewHolder.send_msg);
                }
                return false;
            }
        });
        //表情的点击事件
        viewHolder.chatroom_face_btn.setOnClickListener(new View.OnClickListener() {
            // Runs the same checks as the touch listener, except that a null login returns at
            // once. The analytics call is made before each early return so every click is still
            // reported.
            public  void onClick(View v) {
                if(mLoginEntity==null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //如果电话验证了
                if(!CommonData.getServerMarkStatus(mLoginEntity.servermark, 1)){
                    mLimitByUnPhoneLogic.setHandlerMessage(1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(mPresenter.getCurrentChatType()==100){
                    //当前是公聊区域,查看公聊区域是不是禁发了
                    if(pushInfoEntity!=null){
                        if("2".equals(pushInfoEntity.r_auth.spublic)){
                            mMyDialog.getToast(mActivity, pushInfoEntity.r_auth.publicdes);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                }else if(mPresenter.getCurrentChatType()==101){
                    //私聊区域，私聊是否禁言
                    if(pushInfoEntity!=null){
                        if("2".equals(pushInfoEntity.r_auth.sprivate)){
                            //私聊禁言
                            mMyDialog.getToast(mActivity, pushInfoEntity.r_auth.privatedes);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                }
                String banchattimeStr = SharePreferenceSave.getInstance(getActivity()).getParameterSharePreference(ConstantUtil.BANCHATTIME);
                if(!TextUtils.isEmpty(banchattimeStr)&&!"null".equals(banchattimeStr)){
                    //只有当禁言时间是大于0的时候，才弹出禁言
                    if(Integer.parseInt(banchattimeStr)>0){
                        //当前用户被限制发言,提示一下用户
                        //显示多少多少分钟
                        double banchattime = Math.ceil(Double.parseDouble(banchattimeStr)/(double)60);
                        mMyDialog.getToast(getActivity(),String.format(getString(R.string.chatroom_res_banchat_time),""+(int)banchattime));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // Panel hidden: the emoji panel opens 100 ms later through shutUnnecesseryView.
                // Setting the selection to its start collapses any selected range, so the next
                // emoji is inserted rather than replacing the range.
                if(viewHolder.chatroom_face_layout.getVisibility()==View.GONE){
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shutUnnecesseryView(viewHolder.chatroom_face_btn);
                        }
                    },100);
                    viewHolder.send_msg.setSelection(viewHolder.send_msg.getSelectionStart());
                }else {
                    // Panel visible: the field is made focusable again and switched to keyboard
                    // mode, and the soft keyboard is started 50 ms later.
                    if(!viewHolder.send_msg.isFocusable()||!viewHolder.send_msg.isFocusableInTouchMode()){
                        viewHolder.send_msg.setFocusable(true);
                        viewHolder.send_msg.setFocusableInTouchMode(true);
                        viewHolder.send_msg.requestFocus();
                    }
                    shutUnnecesseryView(viewHolder.send_msg);
                    mHandler.postDelayed(new Runnable() {
                    @Override
                        public void run() {
                            SystemControllerUtil.getInstance(getActivity()).startKeybroad(viewHolder.send_msg);
                        }
                    }, 50);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Pressing back inside the field collapses every panel through the hide-all branch of
        // shutUnnecesseryView.
        viewHolder.send_msg.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back(TextView textView) {
                shutUnnecesseryView(null);
            }
        });
        //输入框输入内容的变化
        viewHolder.send_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text keeps the field single-line with an end ellipsis. Otherwise the field
                // wraps, and the cursor moves to the end of the changed text, capped at the
                // length. For example, 2 characters inserted at index 5 of a 7-character text put
                // the cursor at 7.
                if(TextUtils.isEmpty(s)||s.length()<=0){
                    viewHolder.send_msg.setSingleLine(true);
                    viewHolder.send_msg.setEllipsize(TextUtils.TruncateAt.END);
                }else{
                    viewHolder.send_msg.setSingleLine(false);
                    viewHolder.send_msg.setEllipsize(null);
                    if(start+count<=s.length()){
                        viewHolder.send_msg.setSelection(start + count);
                    }else{
                        viewHolder.send_msg.setSelection(s.length());
                    }
                }
                // Only while the keyboard or emoji panel is up is the current text stored as the
                // draft for the active chat type (screen 3).
                if(isKeyBoardShow||isHeaderPage){
                    setBottomFunctionBtStatus(3,1,s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /*
   * 初始化底部表情选择部分
   */
    private void initEmojiView() {
        // The adapter is built once and reused if the view is created again. Only the pager
        // binding below is repeated.
        if (mFaceListAdapter == null) {
            UyiCommonCallBack iUyiCommonCallBack = new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean isSuccess, String inputString, String failReason) {
                    // The delete cell is recognised by the string form of R.drawable.facedelete's
                    // id and turned into a simulated DEL key press on the field. Any other value
                    // is parsed with Integer.parseInt, so it must be a numeric face index.
                    if (inputString.equals("" + R.drawable.facedelete) == true) {
                        viewHolder.send_msg.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        insertIcon(SwitcheSpan.getEmojiResIdTo16(inputString), Integer.parseInt(inputString));
                    }
                }
            };
            EmojiSpecies.getInstance();
            mFaceListAdapter = new FaceListAdapter(getActivity(),EmojiSpecies.mEmoPages,iUyiCommonCallBack);
        }
        viewHolder.chatroom_viewpager.setAdapter(mFaceListAdapter);
        viewHolder.chatroom_viewpager.setCurrentItem(0);
        viewHolder.chatroom_viewpager.setPageMargin(0);
        viewHolder.chatroom_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Three indicator dots track the emoji page. Positions beyond 2 leave the dots as
                // they were.
                if (position == 0) {
                    viewHolder.facestatus1_imageview.setSelected(true);
                    viewHolder.facestatus2_imageview.setSelected(false);
                    viewHolder.facestatus3_imageview.setSelected(false);
                } else if (position == 1) {
                    viewHolder.facestatus1_imageview.setSelected(false);
                    viewHolder.facestatus2_imageview.setSelected(true);
                    viewHolder.facestatus3_imageview.setSelected(false);
                } else if (position == 2) {
                    viewHolder.facestatus1_imageview.setSelected(false);
                    viewHolder.facestatus2_imageview.setSelected(false);
                    viewHolder.facestatus3_imageview.setSelected(true);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //表情最近使用的模块
        mUseLastFaceLogic = new UseLastFaceLogic(mActivity);
        mUseLastFaceLogic.setFacelistView(
                viewHolder.chatroom_face_layout,
                viewHolder.uselastface_layout,
                viewHolder.uselast_textview,
                viewHolder.allface_textview,
                viewHolder.uselastface_gridview);
        mUseLastFaceLogic.setLookModel(lookModel);
        mUseLastFaceLogic.setFaceClickListen(new UyiCommonCallBack() {
            @Override
            public void commonCallback(boolean isSuccess, String faceId, String failReason) {
                insertIcon(SwitcheSpan.getEmojiResIdTo16(faceId),Integer.parseInt(faceId));
            }
        });
    }
    /**
     * 向输入框里添加表情
     */
    public void insertIcon(String faceString,int faceIndex) {
        // Inserts only while the text is shorter than the limit from ChatroomUtil.getMaxLength.
        // The span covers the whole face string so it draws as one image and replaces any selected
        // range. For example, with text "ab", the cursor at 1 and a 4-character face string, the
        // face lands at index 1 and the cursor moves to 5.
        if(ChatroomUtil.getMaxLength(viewHolder.send_msg)>viewHolder.send_msg.getText().length()){
            SpannableString ss = new SpannableString(faceString);
            ss.setSpan(new ChatImageSpan(getActivity(),faceIndex, ChatImageSpan.ALIGN_FONTCENTER), 0 , faceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int start = viewHolder.send_msg.getSelectionStart();
            int end = viewHolder.send_msg.getSelectionEnd();
            if(start==end){
                viewHolder.send_msg.getText().insert(start, ss);
            }else{
                viewHolder.send_msg.getText().replace(start, end, ss);
            }
            //设置输入框光标
            int pstion = start+ss.length();
            viewHolder.send_msg.setSelection(pstion);
            //表情保存进来
            if(mUseLastFaceLogic!=null) {
                mUseLastFaceLogic.saveMessageFace(""+faceIndex);
            }
        }
    }


    @Override
    public void resultOfRequestPushInfo(PushInfoEntity pushInfoEntity, ChatroomRsEntity mChatroomRsEntity) {
        try {
            // Both entities are stored before the null check, so later handlers see them even when
            // this call sets up nothing. The whole body is inside a try whose catch is empty, so
            // an exception part-way leaves the remaining setup undone.
            this.mChatroomRsEntity = mChatroomRsEntity;
            this.pushInfoEntity = pushInfoEntity;
            if (mActivity == null || pushInfoEntity == null) {
                return;
            }

            viewHolder.blank_view.setVisibility(View.GONE);

            viewHolder.redenvelop_layout.setRoomid(mChatroomRsEntity.roomid)
                    .setRedEnvelopData(pushInfoEntity.redlist).intRedLableLayout();

            viewHolder.chatroom_gift_btn.setImageResource(R.drawable.select_prepush_beauty_bg);
            // Initial audience count taken from the push info. It is shown only if it is above 50.
            setAudListData(pushInfoEntity.count, true);

            if (!TextUtils.isEmpty(pushInfoEntity.watermark)) {
                viewHolder.userid_tv.setText(Html.fromHtml(pushInfoEntity.watermark));
            }

            // This local variable hides the field of the same name. The app-wide item last stored
            // by functionCallback takes precedence over the push info's taskkey.
            FunctionItem mFunctionItem = MyApplicationProxy.getInstance().getmFunctionItem();
            if (addFunctionLogic != null) {
                if (mFunctionItem != null){
                    addFunctionLogic.setDynamicTaskData(mFunctionItem);
                }else {
                    addFunctionLogic.setDynamicTaskData(pushInfoEntity.taskkey);
                }
            }
            // The rank strip gets the room servermark, room type 2, the popularity count and the
            // gift rank list before it builds its item views.
            viewHolder.gift_rank_layout.setServermark(pushInfoEntity.servermark).setRoomType(2)
                    .setBallonNum(pushInfoEntity.userpopular).setGiftRankInfo(pushInfoEntity.grlist)
                    .starAddItemView();

            if (mLoginEntity != null) {
                Glide.with(MyApplicationProxy.getInstance().getApplication()).load(mLoginEntity.headiconurl).error(R.drawable.default_visitor).into(viewHolder.small_header_imageview);
            }

            // The audience list logic reports people-count changes and list events back to this
            // fragment through the two callbacks set next.
            mAudienceListLogic = new AudienceListLogic(mActivity, pushInfoEntity.ptime, mChatroomRsEntity.roomid, 2);
            mAudienceListLogic.setmRoomStyle(2);
            mAudienceListLogic.setPeopelChangedCallBack(this);
            mAudienceListLogic.setCallBack(this);
            // "-1" is passed to the function logic when there is no room entity.
            String mRoomid = "-1";
            if (mChatroomRsEntity != null) {
                mRoomid = mChatroomRsEntity.roomid;
            }
            // A new function logic is built on every call and immediately requests its items.
            // onClick's more button later asks again with false as the second argument.
            addFunctionLogic = new AddFunctionLogic(viewHolder.m_recycler_list1, viewHolder.m_recycler_list2, mActivity, mLoginEntity)
                    .setTaskView(viewHolder.dynamic_task_iv).setRedDitView(viewHolder.red_dit_tv).setDynamicTaskRl(viewHolder.dynamic_task_rl).setRoomid(mRoomid).initData(this);
            addFunctionLogic.requestAddFunction(mRoomid, true);

            addActicityListLogic = new AddActicityListLogic(mActivity, mLoginEntity, mChatroomRsEntity.roomid, "2");
            addActicityListLogic.setActivityClickListener(mActivityClickListener);

            viewHolder.name_textview.setText(mChatroomRsEntity.username);
            viewHolder.roomid_tv.setText(mChatroomRsEntity.roomid);

            // Popups are sized by getPopupWindowHight, which is half the screen height.
            mCarPositionPopLogic = CarPositionPopLogic.getInstance(mActivity, mChatroomRsEntity).setWindowsSize(getPopupWindowHight());
            mUyiGameViewPopLogic = UyiDropGameViewPopLogic.getInstance(mActivity, mChatroomRsEntity, mPresenter).setWindowsSize(getPopupWindowHight());
            // Two gift animation logics draw into the same layout. The first serves combination
            // and gesture gifts through playCombinationAnim and playCustomGesutreAnim.
            mChatroomGiftAnmiLogic = new ChatroomGiftAnmiLogic(mActivity, viewHolder.chatroom_giftanmi_layout);
            gestureGiftAnimalLLogic = new ChatroomGiftAnmiLogic(mActivity, viewHolder.chatroom_giftanmi_layout);
            // When the carom callback fires, the gesture drawing is cleared and the presenter
            // sends the gift with the entity's count, target, goods, response and carom count.
            mChatroomCaromLogic = ChatroomCaromLogic.getInstance(mActivity, mChatroomRsEntity, mLoginEntity, new ChatroomCaromCallBack() {
                @Override
                public void caromCallBack(ChatroomCaromEntity entity) {
                    viewHolder.hdgift_rl.removeImageViews();
                    mPresenter.handlerSendGiftMessage(entity.mCount, entity.mSendTo, entity.mGoodsListEntity, entity.sendGiftByTypeRs, entity.mCaromCount);
                }
            });
            isShowTopAndBallonCount(true);

            // A numeric limit other than "-1" becomes a LengthFilter on the input; "30", for
            // example, caps messages at 30 characters. A value of "-1" or a non-numeric one leaves
            // the current filters. handleMessage case 40 repeats this when limits change.
            if (pushInfoEntity.r_auth != null && !"-1".equals(pushInfoEntity.r_auth.limit) && CommonData.isNumeric(pushInfoEntity.r_auth.limit)) {
                int mLimit = Integer.valueOf(pushInfoEntity.r_auth.limit);
                viewHolder.send_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLimit)});
            }

            // Created here, so the phone-verification checks in the input listeners and function
            // type 3 use this instance.
            mLimitByUnPhoneLogic = new LimitByUnPhoneLogic(mActivity, mLoginEntity);

            String mLeventype = "1";
            if (pushInfoEntity != null) {
                mLeventype = pushInfoEntity.leveltype;
            }
            audienceListPopLogic = AudienceListPopLogic.getInstance(mActivity, mLeventype, mChatroomRsEntity, this);

            // The chat pages are attached only now, after mChatroomRsEntity is set, because
            // ChatFragmentAdapter.getItem puts that entity into each page's arguments.
            viewHolder.chat_viewpager.setAdapter(chatAdapter);

            addActicityList();

            // 手动设置chat_viewpager 的 Padding
            int statusBarHeight = phoneInformationUtil.getStatusBarHeight();
            int padding = phoneInformationUtil.getScreenH() - DipUtils.dip2px(getActivity(), 270F) - statusBarHeight;
            viewHolder.chat_viewpager.setPadding(0, padding, 0, 0);

        } catch (Exception e) {

        }
    }

    @Override
    public void resuleOfCreateChattRoom() {
        // Takes the presenter's FURenderer once the room exists.
        initShapeFace();
    }

    private void addActicityList() {
        addActicityListLogic.requestAddFunction();
    }

    private void isShowTopAndBallonCount(boolean mFlag) {
        // With true, the rank strip shows unless push info exists and its servermark lacks the
        // ballon-or-headnews flag. With false, the strip is always hidden.
        if (mFlag) {
            if (pushInfoEntity != null && !ChatroomUtil.getChatroomServerMarkStatus(pushInfoEntity.servermark, ChatroomUtil.KEY_ISSHOW_COUNT_OF_BALLON_OR_HEADNEWS)) {
                viewHolder.gift_rank_layout.setVisibility(View.GONE);
            } else {
                viewHolder.gift_rank_layout.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.gift_rank_layout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // The presenter sees every click before the local switch runs. The analytics report comes
        // last for all ids.
        mPresenter.onClick(v);
        switch (v.getId()) {
            case R.id.multifunction_btn: {// 更多
                // Hidden function panel: after 100 ms the panel mode is set, the function list is
                // refreshed for the room ("-1" without one) and the panel is shown. Nothing is
                // shown when the function logic is still null. A visible panel is simply hidden.
                if (viewHolder.function_layout.getVisibility() == View.GONE) {
                    mHandler.postDelayed(() -> {
                        shutUnnecesseryView(viewHolder.multifunction_btn);
                        String roomid = "-1";
                        if (mChatroomRsEntity != null) {
                            roomid = mChatroomRsEntity.roomid;
                        }
                        if (addFunctionLogic != null) {
                            addFunctionLogic.requestAddFunction(roomid, false);
                            viewHolder.function_layout.setVisibility(View.VISIBLE, View.VISIBLE);
                        }
                    }, 100);

                } else {
                    viewHolder.function_layout.setVisibility(View.GONE, View.VISIBLE);
                }
                break;
            }
            case R.id.sendredenvelopes_layout: {// 红包或活动
                if (mLoginEntity != null) {
                    shutUnnecesseryView(null);
                    SendRedEnvelopesPopLogic.getInstance(getActivity(), mChatroomRsEntity).setWindowsSize(getPopupWindowHight()).showPopupWindow();
                }
                break;
            }
            case R.id.isclosesound_imageview:   // 房间静音
                // The mute toggle is optimistic: the UI flips first, then the request is sent with
                // isClick true, so a failed response flips it back.
                if (isCloseRoomSound) {
                    setCloseRoomSoundStatus(false, false);
                    requestCloseRoomSound("0", true);
                } else {
                    setCloseRoomSoundStatus(true, false);
                    requestCloseRoomSound("1", true);
                }
                break;
            case R.id.look_userinfo_vw: // 查看播主或主播个人信息
                // Opens the user popup with the anchor's nickname from the audience list as the
                // user info and the logged-in user's id as the friend id.
                if (mLoginEntity != null) {
                    String anchorName = null;
                    if (mAudienceListLogic != null) {
                        anchorName = mAudienceListLogic.getCurrentAnchorNickName();
                    }
                    changePrivateUser(anchorName, mLoginEntity.userid);
                }
                break;
            case R.id.over_audience_layout:
                String mLeveltype = "1";
                if (pushInfoEntity != null) {
                    mLeveltype = pushInfoEntity.leveltype;

                }
                // The popup gets the current count and look model and reports count changes back
                // to peopleNum. Its guardian callback opens the guardian popup only for a
                // logged-in user and shows a login toast otherwise.
                audienceSmallRoomPopLogic = AudienceSmallRoomPopLogic.getInstance(mActivity, mLeveltype, mChatroomRsEntity, this);
                audienceSmallRoomPopLogic.setNum(mAudCount);
                audienceSmallRoomPopLogic.setLookModel(lookModel);
                audienceSmallRoomPopLogic.setPeopleNumChanged(this);
                audienceSmallRoomPopLogic.setGuardianCallBack(() -> {
                    if (mLoginEntity != null) {
                        mUyiGuardianPopLogic = UyiGuardianPopLogic.getInstance(mActivity, mChatroomRsEntity, this).setWindowsSize(getPopupWindowHight());
                        mUyiGuardianPopLogic.showPopupWindow();
                    } else {
                        mMyDialog.getToast(mActivity, mActivity.getString(R.string.userinfo_res_unlogin));
                    }
                });
                audienceSmallRoomPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
                break;
            case R.id.private_newdot_over_view:
                // Flips the chat page. The page listener then calls switchClickType for the new
                // page.
                if (mPresenter.getCurrentChatType() == 100) {
                    viewHolder.chat_viewpager.setCurrentItem(1);
                } else if (mPresenter.getCurrentChatType() == 101) {
                    viewHolder.chat_viewpager.setCurrentItem(0);
                }
                break;
            case R.id.send:
                if (mLoginEntity != null) {
                    // Sends the trimmed text through the presenter. A numeric r_auth.time other
                    // than "-1" starts the send cool-down in handleMessage case 1. With "5", for
                    // example, the button shows 5, 4, 3, 2, 1 once a second and is enabled again 5
                    // s after sending.
                    mPresenter.sendChatMessage(viewHolder.send_msg.getText().toString().trim());
                    if (pushInfoEntity != null && pushInfoEntity.r_auth != null && !"-1".equals(pushInfoEntity.r_auth.time) && CommonData.isNumeric(pushInfoEntity.r_auth.time)) {
                        Message mMessage = mHandler.obtainMessage();
                        mMessage.what = 1;
                        mMessage.obj = Integer.valueOf(pushInfoEntity.r_auth.time);
                        mHandler.sendMessage(mMessage);
                    }
                    shutUnnecesseryView(viewHolder.send);
                }
                break;

            case R.id.dynamic_task_iv:
                if (addFunctionLogic != null)
                    addFunctionLogic.showWindowByType(v);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

	// Dispatches a function item to the popup, page or action that matches its type
	@Override
	public void functionCallback(final FunctionItem itemdata) {
		// Items with an empty type are ignored.
		if (TextUtils.isEmpty(itemdata.type)){
			return;
		}
		// Most branches end the same way: when isclick is "1", the item is stored in
		// MyApplicationProxy and pushed to the function logic as its dynamic task data. Unknown
		// types do nothing. Types 18 and 20 lead back into this method or into dotTodotTaskType.
		switch (itemdata.type){
			case "1"://聊天室的守护功能
				if (mLoginEntity != null){
					shutUnnecesseryView(null);
					mUyiGuardianPopLogic = UyiGuardianPopLogic.getInstance(getActivity(),this.mChatroomRsEntity,this).setWindowsSize(getPopupWindowHight());
					mUyiGuardianPopLogic.setLookModel(lookModel);
					mUyiGuardianPopLogic.showPopupWindow();
					if ("1".equals(itemdata.isclick)){
						MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
						if (addFunctionLogic != null){
							addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
						}
					}
				}
				break;
			case "2"://聊天室的发送红包功能
				if (mLoginEntity != null){
					shutUnnecesseryView(null);
					mSendRedEnvelopesPopLogic = SendRedEnvelopesPopLogic.getInstance(mActivity,this.mChatroomRsEntity).setLookModel(lookModel).setWindowsSize(getPopupWindowHight());
					mSendRedEnvelopesPopLogic.showPopupWindow();
					if ("1".equals(itemdata.isclick)){
						MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
						if (addFunctionLogic != null){
							addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
						}
					}
				}
				break;
			case "3"://聊天室的广播功能
				// Type 3 has no login check. It is gated by LimitByUnPhoneLogic, and isclick is
				// recorded even when the gate blocks the broadcast dialog.
				if (mLimitByUnPhoneLogic.isLimitActivity()){
					mLimitByUnPhoneLogic.setHandlerMessage(1);
				}else{
					shutUnnecesseryView(null);
					mSendBroadcastPopLogic = SendBroadcastPopLogic.getInstance(getActivity(),this.mChatroomRsEntity,new UyiCommonCallBack() {
						@Override
						public void commonCallback(boolean isSuccess, String successDes, String failReason) {
							if(isSuccess && !TextUtils.isEmpty(successDes)){
								// A successful broadcast dialog with a non-empty description hands
								// the text to the presenter for sending.
								mPresenter.sendBroadcast(successDes);
							}
						}
					}).setLookModel(lookModel).setWindowsSize(getPopupWindowHight());
					mSendBroadcastPopLogic.show(getActivity().getFragmentManager(), "SendBroadcastPopLogic");
				}
				if ("1".equals(itemdata.isclick)){
					MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
					if (addFunctionLogic != null){
						addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
					}
				}
				break;
			case "4": //聊天室的座驾管理
				if (mLoginEntity != null){
					shutUnnecesseryView(null);
					mCarPositionPopLogic.setLookModel(lookModel).showPopupWindow();
					if ("1".equals(itemdata.isclick)){
						MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
						if (addFunctionLogic != null){
							addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
						}
					}
				}
				break;
			case "5": //聊天室内的游戏功能列表
				if (mLoginEntity != null){
					shutUnnecesseryView(null);
					mUyiChatroomGameViewListPopLogic = UyiChatroomGameViewListPopLogic.getInstance(getActivity(),this.mChatroomRsEntity).setWindowsSize(getPopupWindowHight());
					mUyiChatroomGameViewListPopLogic.setLookModel(lookModel);
					mUyiChatroomGameViewListPopLogic.showPopupWindow(this);
					if ("1".equals(itemdata.isclick)){
						MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
						if (addFunctionLogic != null){
							addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
						}
					}
				}
				break;
			case "6": //聊天室内的ID商品页面
				if (mLoginEntity != null){
					shutUnnecesseryView(null);
					startActivity(new Intent(getActivity(), UyiIDGoodsActivity.class));
					if ("1".equals(itemdata.isclick)){
						MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
						if (addFunctionLogic != null){
							addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
						}
					}
				}
				break;
			case "7": //聊天室内的充值功能
				if (mLoginEntity != null){
					shutUnnecesseryView(null);
					if (mChatroomRsEntity != null && !TextUtils.isEmpty(mChatroomRsEntity.userid)){
						Intent payIntent = new Intent(getActivity(), PayStyleActivity.class);
						payIntent.putExtra("friendid", this.mChatroomRsEntity.userid);
						startActivity(payIntent);
					}
					if ("1".equals(itemdata.isclick)){
						MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
						if (addFunctionLogic != null){
							addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
						}
					}
				}
				break;
			case "8": //聊天室内的积分商城
				// Type 8 also requires flag 3 of the login servermark.
				if (mLoginEntity != null && CommonData.getServerMarkStatus(mLoginEntity.servermark,3)){
					shutUnnecesseryView(null);
					startActivity(new Intent(getActivity(), IntegralMallActivity.class));
					if ("1".equals(itemdata.isclick)){
						MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
						if (addFunctionLogic != null){
							addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
						}
					}
				}
				break;
			case "11": //聊天室内的连麦功能
				if (mLoginEntity != null){
					shutUnnecesseryView(null);
					// A new ConnectAnchorLogic is built each time from the room id.
					mConnectAnchorLogic = new ConnectAnchorLogic(mActivity, this.mChatroomRsEntity.roomid).setLookModel(lookModel);
					mConnectAnchorLogic.showPopupWindow();
					if ("1".equals(itemdata.isclick)){
						MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
						if (addFunctionLogic != null){
							addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
						}
					}
				}
				break;
			case "12": //聊天室内的PK功能
				if (mLoginEntity != null){
					// PK uses this fragment's own fragment manager. The broadcast dialog uses the
					// activity's framework manager and the daily task uses the activity's support
					// manager.
					chatroomPkLogic = new ChatroomPkLogic(mActivity).setLookModel(lookModel).setRoomid(this.mChatroomRsEntity.roomid).setWindowsSize(getPopupWindowHight());
					shutUnnecesseryView(null);
					chatroomPkLogic.show(getFragmentManager(),"ChatroomPkLogic");
					if ("1".equals(itemdata.isclick)){
						MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
						if (addFunctionLogic != null){
							addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
						}
					}
				}
				break;
			case "13": { //聊天室内的意见反馈功能
				Intent intent = new Intent(mActivity, FeedbackActivity.class);
				intent.putExtra("title", getString(R.string.chatroom_res_advice));
				startActivity(intent);
				if ("1".equals(itemdata.isclick)){
					MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
					if (addFunctionLogic != null){
						addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
					}
				}
				break;
			}
			case "14": //聊天室内的每日任务功能
				shutUnnecesseryView(null);
				// stasktype "1" opens the daily-task dialog, wired to the function logic; "2"
				// opens the item's url in a web page; "3" and any other value open nothing.
				if ("1".equals(itemdata.stasktype)){
					dailyTaskLogic = new DailyTaskLogic();
					if (mChatroomRsEntity != null) {
						dailyTaskLogic.setRoomid(mChatroomRsEntity.roomid);
					}
					dailyTaskLogic.setLookModel(lookModel)
								.setWindowsSize(getPopupWindowHight())
								.setDailyCalBack(addFunctionLogic)
								.show(((FragmentActivity)mActivity).getSupportFragmentManager(),"dailytaskfragment");
				}else if ("2".equals(itemdata.stasktype)){
					Intent i_dailyTask = new Intent(mActivity, UyiWebPageActivity.class);
					i_dailyTask.putExtra("url",itemdata.url);
					startActivity(i_dailyTask);
				}else if ("3".equals(itemdata.stasktype)){

				}
				if ("1".equals(itemdata.isclick)){
					MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
					if (addFunctionLogic != null){
						addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
					}
				}
				break;
			case "15": //分享直播间
				shareLiveRooom();
				if ("1".equals(itemdata.isclick)){
					MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
					if (addFunctionLogic != null){
						addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
					}
				}
				break;
			case "16": //H5返回其他界面的按键功能
				// The returnkey object is serialised to JSON with Gson and handed to
				// WebJSNativeInvoke.
				if (itemdata.returnkey != null){
					WebJSNativeInvoke mWebJSNativeInvoke = new WebJSNativeInvoke(mActivity);
					Gson gson = new Gson();
					String returnkey = gson.toJson(itemdata.returnkey);
					mWebJSNativeInvoke.invokebytype(returnkey);
				}
				break;
			case "17":
				if (itemdata.dialog_key != null){
					SpecialDialogLogic mSrSpecialDialogLogic = new SpecialDialogLogic(mActivity,itemdata.dialog_key);
					mSrSpecialDialogLogic.handlerDialogLogic();
				}
				break;
			case "18"://房间显示特殊弹窗
				// room_dialog_type selects the action. "1" replays a gift-button click through
				// onClick. "2" to "6" rewrite the item's type to "1" to "5" and dispatch again, so
				// "4", for example, becomes the broadcast flow. "7" opens the audience popup, "8"
				// opens the user popup for friendid, and "9" opens the activity popup.
				if ("1".equals(itemdata.room_dialog_type)){
					onClick(viewHolder.chatroom_gift_btn);
				}else if ("2".equals(itemdata.room_dialog_type)){
					//type1守护
					itemdata.type = "1";
					functionCallback(itemdata);
				}else if ("3".equals(itemdata.room_dialog_type)){
					//type2发送红包
					itemdata.type = "2";
					functionCallback(itemdata);
				}else if ("4".equals(itemdata.room_dialog_type)){
					//type3广播
					itemdata.type = "3";
					functionCallback(itemdata);
				}else if ("5".equals(itemdata.room_dialog_type)){
					//type4座驾管理
					itemdata.type = "4";
					functionCallback(itemdata);
				}else if ("6".equals(itemdata.room_dialog_type)){
					//type5游戏功能列表
					itemdata.type = "5";
					functionCallback(itemdata);
				}else if ("7".equals(itemdata.room_dialog_type)){
					onClick(viewHolder.over_audience_layout);
				}else if ("8".equals(itemdata.room_dialog_type)){
					//私聊
					changePrivateUser("",itemdata.friendid);
				}else if ("9".equals(itemdata.room_dialog_type)){
					//activity弹窗
					showActivityPopup(itemdata.aurl);
				}
				break;
			case "19":
				// Forwards the animation key to the presenter.
				mPresenter.handle52msgfor19(itemdata.animkey);
				break;
			case "20":
				// Shows or hides the red dot by isshow, then runs the special dialog. That
				// dialog's callback JSON is parsed into a FunctionItem for dotTodotTaskType.
				if (itemdata.dialog_key != null){
					if (addFunctionLogic != null){
						addFunctionLogic.showRedDitTv(itemdata.isshow);
					}
					SpecialDialogLogic mSrSpecialDialogLogic = new SpecialDialogLogic(mActivity,itemdata.dialog_key);
					mSrSpecialDialogLogic.setIH5BaseCallBAck(new UyiLiveInterface.IH5DotToDotCallBackFor20() {
						@Override
						public void callback(String eventBack) {
							FunctionItem mFunctionItem = new Gson().fromJson(eventBack,FunctionItem.class);
							dotTodotTaskType(mFunctionItem);
						}
					}).handlerDialogLogic();
				}
				break;
			case "21":
				showActivityPopup(itemdata.url);
				if ("1".equals(itemdata.isclick)){
					MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
					if (addFunctionLogic != null){
						addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
					}
				}
				break;
			case "22":
			case "23":
			case "24":
			case "25":
				// The item is remembered so onEvent can rebuild the same game popup later.
				mFunctionItem = itemdata;
				mUyiChatroomGameViewPopLogic = UyiChatroomGameViewPopLogic.getInstance(mActivity, itemdata,mLoginEntity);
				mUyiChatroomGameViewPopLogic.showPopupWindow();
				if ("1".equals(itemdata.isclick)){
					MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
					if (addFunctionLogic != null){
						addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
					}
				}
				break;
			case "101":  //礼物排行增加气球数
				// Adds the item's count to the rank strip's balloon number.
				if (viewHolder.gift_rank_layout != null) {
					viewHolder.gift_rank_layout.additionalBallonNum(itemdata.count);
				}
				break;
		}
	}

    private void shareLiveRooom() {
        // The share is refused only when the room's s_url is empty and push info exists with an
        // empty s_url as well. With no push info the share goes ahead on room data alone.
        boolean webUrl = TextUtils.isEmpty(mChatroomRsEntity.s_url);
        boolean baseData = pushInfoEntity != null && TextUtils.isEmpty(pushInfoEntity.s_url);
        if (webUrl && baseData) {
            mMyDialog.getToast(mActivity, getResources().getString(R.string.share_res_error_share_data));
            return;
        }
        createShareData();
        mChatroomShareLogic = new ChatroomShareLogic(mActivity, mShartHolder, new ChatroomShareLogic.ShareCallBack() {
            @Override
            public void shareCompleteCallBack() {
                if (null != mLoginEntity && !TextUtils.isEmpty(mLoginEntity.username)) {
                    // The completion notice is a "35" message whose fields are joined by
                    // "@userid": name, id, talent and riches levels, role, avatar and an
                    // HTML-coloured text. It is sent to the chat server through the presenter.
                    String value = "35" + "@userid" + mLoginEntity.username +
                            "@userid" + mLoginEntity.userid + "@userid" +
                            mLoginEntity.talentlevel + "@userid" +
                            mLoginEntity.richeslevel + "@userid" +
                            mLoginEntity.role + "@userid" +
                            mLoginEntity.headiconurl + "@userid" +
                            "<font color='#333333'>" + getResources().getString(R.string.share_res_share_chatroom_complete) + "</font>";
                    mPresenter.sendMessageToOpenFire(value);
                }
            }
        });
        if (mChatroomShareLogic != null) {
            mChatroomShareLogic.showPopupWindow();
        }
    }

    private void createShareData() {
        // Push info fields are taken first. Room entity fields fill in only those still empty, and
        // the roomid always comes from the room entity when it exists.
        if (pushInfoEntity != null) {
            mShartHolder.title = pushInfoEntity.s_title;
            mShartHolder.content = pushInfoEntity.s_content;
            mShartHolder.htmUrl = pushInfoEntity.s_url;
            mShartHolder.imgUrl = pushInfoEntity.s_image;
        }
        if (mChatroomRsEntity != null) {
            mShartHolder.title = !TextUtils.isEmpty(mShartHolder.title) ? mShartHolder.title : mChatroomRsEntity.s_title;
            mShartHolder.content = !TextUtils.isEmpty(mShartHolder.content) ? mShartHolder.content : mChatroomRsEntity.s_content;
            mShartHolder.htmUrl = !TextUtils.isEmpty(mShartHolder.htmUrl) ? mShartHolder.htmUrl : mChatroomRsEntity.s_url;
            mShartHolder.imgUrl = !TextUtils.isEmpty(mShartHolder.imgUrl) ? mShartHolder.imgUrl : mChatroomRsEntity.s_image;
            mShartHolder.roomid = mChatroomRsEntity.roomid;
        }
    }

    public LivePushContentPresenter gettPresenter() {
        return mPresenter;
    }

    @Override
    public void clearEditText() {
        viewHolder.send_msg.setText("");
    }

    /**
     * 是否打开特效相关 控件
     *
     * @param isOpen 打开特效 is true
     */
    @Override
    public void selectDefine(boolean isOpen, String url, int price) {
        // Opening hides the room info row while the gesture gift area takes the URL and price.
        // Closing reverses both.
        if (isOpen) {
            viewHolder.roominfo_rl.setVisibility(View.GONE);
            viewHolder.hdgift_rl.selectDefine(url, price);
        } else {
            viewHolder.hdgift_rl.dismiss();
            viewHolder.roominfo_rl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 开始绘画
     */
    @Override
    public void startGestureDraw(String url, int price) {
        viewHolder.hdgift_rl.setImagePaint(url, price);
    }

    /**
     * 关闭礼物popu 主要是点击特效礼物时用来恢复的
     */
    @Override
    public void giftPopuDismiss() {
        viewHolder.roominfo_rl.setVisibility(View.VISIBLE);
        viewHolder.hdgift_rl.dismiss();
    }

    /**
     * 将相关的touch事件传给特效手势控件使用
     */
    @Override
    public void sentDownEvent(MotionEvent event) {
        viewHolder.hdgift_rl.dispatchTouchEvent(event);
    }

    @Override
    public void setCaromBaseInfo(ChatroomCaromEntity mEntity) {
        // Needs mChatroomCaromLogic from resultOfRequestPushInfo.
        mChatroomCaromLogic.setCaromBaseInfo(mEntity);
    }

    /**
     * 获取手势坐标点
     */
    @Override
    public JSONArray getGestueGiftViewPoint(String isdefineanim) {
        return viewHolder.hdgift_rl.getJsonPoints(isdefineanim);
    }


    @Override
    public Activity getPushActivity() {
        return getActivity();
    }

    /**
     * 获取空白view
     */
    @Override
    public View getBlankView() {
        return viewHolder.blank_view;
    }

    @Override
    public String getPrivateUserInfo() {
        return privateUserInfo;
    }

    /**
     * 延时发送消息到ui线程
     */
    @Override
    public void updateUiHandlerMessage(int what, Object obj, long dealy) {
        // A fresh Message is delivered after the given delay to handleMessage, where its what code
        // picks the case.
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        mHandler.sendMessageDelayed(msg, dealy);
    }


    //=========================键盘切换处理逻辑 ===============================//
    private void shutUnnecesseryView(View view) {
        // The view argument picks the bottom mode. The face button opens the emoji panel, send_msg
        // selects the keyboard, multifunction_btn opens the function panel, send collapses after
        // sending, and null or any other view hides everything.
        if (view == viewHolder.chatroom_face_btn) {//表情键盘
            // The panel changes run 100 ms after the keyboard is told to close, which is done
            // right away below. The field is made focusable so the cursor stays in it while the
            // panel is up.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!viewHolder.send_msg.isFocusable()
                            || !viewHolder.send_msg.isFocusableInTouchMode()) {
                        viewHolder.send_msg.setFocusable(true);
                        viewHolder.send_msg.setFocusableInTouchMode(true);
                        viewHolder.send_msg.requestFocus();
                    }
                    isHeaderPage = true;
                    viewHolder.send_msg.setCursorVisible(true);
                 viewHolder.chatroom_face_layout.setVisibility(View.VISIBLE);
                    viewHolder.function_layout.setVisibility(View.GONE,0);
                    viewHolder.textinput_layout.setSelected(false);
                    viewHolder.chatroom_face_btn.setSelected(true);

                    setBottomFunctionBtStatus(1, 1, viewHolder.send_msg.getText());
                    if (null != mUseLastFaceLogic) {
                        mUseLastFaceLogic.handlerUseLastLogic();
                    }
                }
            }, 100);
            SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
        } else if (view == viewHolder.send_msg) {//软键盘
            // Keyboard mode. The keyboard itself is raised by the field's focus and touch
            // handling, so this branch only hides the panels.
            isHeaderPage = false;
            viewHolder.send_msg.setCursorVisible(true);
            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
            viewHolder.function_layout.setVisibility(View.GONE,1);
            viewHolder.textinput_layout.setSelected(false);
            viewHolder.chatroom_face_btn.setSelected(true);
        } else if (view == viewHolder.multifunction_btn) {//功能键盘
            // The function panel appears 100 ms after the keyboard is told to close, and it leaves
            // isHeaderPage false.
            mHandler.postDelayed(new Runnable() {
                                     @Override
                                     public void run() {
                                         isHeaderPage = false;
                                         viewHolder.chatroom_face_layout.setVisibility(View.GONE);
                                         viewHolder.function_layout.setVisibility(View.VISIBLE);
                                         viewHolder.chatroom_face_btn.setSelected(false);
                                     }
                                 }
                    , 100);
            SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
        } else if (view == viewHolder.send) {//发送按钮
            // After sending, the field loses its cursor and the keyboard closes. Screen 4 with
            // status 2 stores the text as the draft, clears the field and restores the gift, more
            // and camera buttons.
            isHeaderPage = false;
            viewHolder.send_msg.setCursorVisible(true);
            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
            viewHolder.function_layout.setVisibility(View.GONE,0);
            viewHolder.textinput_layout.setSelected(false);
            viewHolder.chatroom_face_btn.setSelected(false);
            viewHolder.send_msg.setCursorVisible(false);
            SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
            setBottomFunctionBtStatus(4, 2, viewHolder.send_msg.getText());
        } else {//隐藏全部
            viewHolder.send_msg.setCursorVisible(false);

            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
            viewHolder.function_layout.setVisibility(View.GONE,0);
            viewHolder.textinput_layout.setSelected(false);
            viewHolder.chatroom_face_btn.setSelected(false);
            // When the emoji panel was active, the bottom bar is reset with screen 4. Otherwise
            // only the keyboard is closed.
            if (isHeaderPage) {
                isHeaderPage = false;
                setBottomFunctionBtStatus(4, 2, viewHolder.send_msg.getText());
            } else {
                SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
            }

        }
    }

    //初始化底部按钮
    private void setBottomFunctionBtStatus(int screen, int status, CharSequence s) {
        // status 1 shows only the send button and hides gift, more, camera and the task icon (8 is
        // View.GONE). status 2 does the opposite. Any other status leaves the buttons alone.
        if (status == 1) {
            viewHolder.send.setVisibility(View.VISIBLE);
            viewHolder.chatroom_gift_btn.setVisibility(View.GONE);
            viewHolder.multifunction_btn.setVisibility(View.GONE);
            viewHolder.pushlive_camera_iv.setVisibility(View.GONE);
            if (addFunctionLogic!=null)
            {
                addFunctionLogic.setDynamicTaskIvIsShow(8);
            }
        } else if (status == 2) {
            viewHolder.send.setVisibility(View.GONE);
            viewHolder.chatroom_gift_btn.setVisibility(View.VISIBLE);
            viewHolder.multifunction_btn.setVisibility(View.VISIBLE);
            viewHolder.pushlive_camera_iv.setVisibility(View.VISIBLE);
            if (addFunctionLogic!=null)
            {
                addFunctionLogic.setDynamicTaskIvIsShow(View.VISIBLE);
            }
        }
        Editable oldTag = null;
        // screen 1 restores the active chat's saved draft when the field is empty. screen 3 stores
        // the current text as that chat's draft and, for private chat, also shows the emoji button
        // and sets the input padding. screen 4 stores the text, clears the field and hides the
        // emoji button.
        if (screen == 1) {
            if (s == null || s.length() == 0) {
                if (!viewHolder.chat_switch.isChecked()) {
                    oldTag = (Editable) viewHolder.send_msg.getTag(R.id.chatroomedit_publicchat);
                } else if (viewHolder.chat_switch.isChecked()) {
                    oldTag = (Editable) viewHolder.send_msg.getTag(R.id.chatroomedit_privatechat);
                }
                viewHolder.send_msg.setText(oldTag);
            }
            viewHolder.send_msg.setCursorVisible(true);
            viewHolder.chatroom_face_btn.setVisibility(View.VISIBLE);
            viewHolder.send_msg.setPadding(DipUtils.dip2px(mActivity, 12), DipUtils.dip2px(mActivity, 4),
                    0, DipUtils.dip2px(mActivity, 4));
        } else if (screen == 3) {
            if (!viewHolder.chat_switch.isChecked()) {
                if (s instanceof Editable) {
                    viewHolder.send_msg.setTag(R.id.chatroomedit_publicchat, s);
                } else if (s == null || s.length() <= 0) {
                    viewHolder.send_msg.setTag(R.id.chatroomedit_publicchat, null);
                }
            } else if (viewHolder.chat_switch.isChecked()) {
                if (s instanceof Editable) {
                    viewHolder.send_msg.setTag(R.id.chatroomedit_privatechat, s);
                } else if (s == null || s.length() <= 0) {
                    viewHolder.send_msg.setTag(R.id.chatroomedit_privatechat, null);
                }
                viewHolder.chatroom_face_btn.setVisibility(View.VISIBLE);
                viewHolder.send_msg.setPadding(DipUtils.dip2px(mActivity, 12), DipUtils.dip2px(mActivity, 4),
                        0, DipUtils.dip2px(mActivity, 4));
            }
        } else if (screen == 4) {
            Editable editable = viewHolder.send_msg.getText();
            if (!viewHolder.chat_switch.isChecked()) {
                viewHolder.send_msg.setTag(R.id.chatroomedit_publicchat, editable);
            } else if (viewHolder.chat_switch.isChecked()) {
                viewHolder.send_msg.setTag(R.id.chatroomedit_privatechat, editable);
            }
            viewHolder.send_msg.setText("");
            viewHolder.send_msg.setCursorVisible(false);
            viewHolder.chatroom_face_btn.setVisibility(View.GONE);
            viewHolder.send_msg.setPadding(DipUtils.dip2px(mActivity, 12), DipUtils.dip2px(mActivity, 4),
                    DipUtils.dip2px(mActivity, 12), DipUtils.dip2px(mActivity, 4));
        }
    }
    //=========================键盘切换处理逻辑 end ===============================//

    /*特殊处理*/
    @Override
    public void dispatchTouchEvent(MotionEvent event) {
        // A release inside hide_chatroomend_view collapses every input panel.
        if (event.getAction() == MotionEvent.ACTION_UP &&
                CommonData.isTouchPointInView(viewHolder.hide_chatroomend_view, (int) event.getRawX(), (int) event.getRawY())) {
            shutUnnecesseryView(null);
        }
        // While a second entry animation sits in the bottom area, a move or release clears the
        // running entry-effect animation.
        if ((event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP)
                && viewHolder.enter_room_animal_bottom_rl.getChildCount() > 1) {
            //如果还有第二个动画就让他消失掉
            View mView = viewHolder.enter_room_animal_bottom_rl.findViewById(R.id.entereffect_rl);
            if (null != mView && null != mView.getAnimation()) {
                mView.clearAnimation();
            }
        }
        // Every event is then forwarded to the topmost child of the full-screen animation layer.
        if (viewHolder.svgorframanim_rl != null) {
            int count = viewHolder.svgorframanim_rl.getChildCount();
            if (count > 0) {
                viewHolder.svgorframanim_rl.getChildAt(count - 1).dispatchTouchEvent(event);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Returns true when an emoji or function panel was open and has been closed, so the back
        // press counts as handled.
        boolean isAct = false;
        if (viewHolder.chatroom_face_layout.getVisibility() == View.VISIBLE) {
            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
            isAct = true;
        }
        if (viewHolder.function_layout.getVisibility() == View.VISIBLE) {
            viewHolder.function_layout.setVisibility(View.GONE,0);
            isAct = true;
        }
        return isAct;
    }


    /*手势动画和礼物动画合并处理逻辑*/
    @Override
    public void playGiftanimation(String content, JSONObject jsonContent, Bitmap mBitmap, GoodsListRsEntity mGoodsListRsEntity,
                                  String fromgroup, String gid) {
        // Without goods data nothing plays.
        if (null == mGoodsListRsEntity) {
            return;
        }
        try {
            String isdefineanim = null;
            if (jsonContent != null) {
                isdefineanim = jsonContent.getString("isdefineanim");
            }

            // The limit of -1 keeps trailing empty fields, so field positions stay stable even
            // when the last fields are blank.
            String[] chatContent = content.split("@userid",-1);
            if (null == chatContent || chatContent.length <= 1) {
                return;
            }

            AnimkeyEntity animkeyEntity = null;
            // The new-style animation key sits in field 6 of field 15 after splitting on "@zz". It
            // is decoded with CommonData.getUidFromBase64 and parsed as JSON; any gap leaves
            // animkeyEntity null and selects the old path.
            if (chatContent.length >= 16) {
                String[] giftAnimInfo = chatContent[15].split("@zz", -1);
                if (giftAnimInfo.length > 6) {
                    if (!TextUtils.isEmpty(giftAnimInfo[6])) {
                        String realGiftAnim = CommonData.getUidFromBase64(giftAnimInfo[6]);
                        if (!TextUtils.isEmpty(realGiftAnim)) {
                            animkeyEntity = new Gson().fromJson(realGiftAnim, AnimkeyEntity.class);
                        }
                    }
                }
            }

            //走新的动画逻辑
            if (null != mGoodsListRsEntity) {
                //新动画
                if (null != animkeyEntity) {
                    // An issanim of "1" plays nothing here. Otherwise every typed entry plays its
                    // own animation, so one gift can play several: 1 single, 2 combination, 3
                    // screen, 4 frame and 5 gesture. Types 3 and 4 use field 14 as the product id.
                    if (!"1".equals(animkeyEntity.issanim)) {
                        if (animkeyEntity.list != null && animkeyEntity.list.size() > 0) {
                            for (AnimTypeEntity animEntry : animkeyEntity.list) {
                                if (null == animEntry || TextUtils.isEmpty(animEntry.type)) {
                                    continue;
                                }
                                switch (animEntry.type) {
                                    case "1":
                                        playSingGiftAnim(mGoodsListRsEntity);
                                        break;
                                    case "2":
                                        playCombinationAnim(content, mBitmap);
                                        break;
                                    case "3":
                                        playScreenAnim(chatContent[14], animkeyEntity);
                                        break;
                                    case "4":
                                        playFrameAnim(chatContent[14], animkeyEntity);
                                        break;
                                    case "5":
                                        playCustomGesutreAnim(jsonContent, mBitmap);
                                        break;
                                }
                            }
                        }
                    }
                } else {
                    //老动画
                    if (!TextUtils.isEmpty(mGoodsListRsEntity.svgaurl)) {
                        playScreenAnim(chatContent[14], null);
                    } else if (!TextUtils.isEmpty(mGoodsListRsEntity.frameurl)) {
                        playFrameAnim(chatContent[14], null);
                    } else if (!TextUtils.isEmpty(isdefineanim)&&isdefineanim.equals("1")) {
                        playCustomGesutreAnim(jsonContent, mBitmap);
                    } else if (!TextUtils.isEmpty(gid)) {
                        playCombinationAnim(content, mBitmap);
                    } else if (!TextUtils.isEmpty(mGoodsListRsEntity.ganimlistjson)) {
                        playSingGiftAnim(mGoodsListRsEntity);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception ex)
        {

        }
    }

	@Override
	public void playScreenAnim(final String productid, final AnimkeyEntity animkeyEntity) {
		// Posted to mHandler. Screen and frame animations share one ScreenAnimationLogic, created
		// lazily, whose isoveranim is fixed by whatever push info existed at creation. Type "3"
		// queues a screen animation and playFrameAnim queues type "4".
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (LivePushContentFragment.this.viewHolder.svgorframanim_rl != null) {
					String isoveranim = pushInfoEntity != null ? pushInfoEntity.isoveranim : "1";
					if (mScreenAnimationLogic == null)
						mScreenAnimationLogic = new ScreenAnimationLogic(mActivity, viewHolder.svgorframanim_rl, isoveranim);
					mScreenAnimationLogic.addDataToQueue(productid, animkeyEntity, "3");
				}
			}
		});
	}

	public void playScreenSVGA(final AnimkeyEntity animkeyEntity) {
		// Uses the same shared logic but calls startPlaySVGA instead of addDataToQueue. Car entry
		// animations with a car_an_url take this path.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (LivePushContentFragment.this.viewHolder.svgorframanim_rl != null) {
					String isoveranim = pushInfoEntity != null ? pushInfoEntity.isoveranim : "1";
					if (mScreenAnimationLogic == null)
						mScreenAnimationLogic = new ScreenAnimationLogic(mActivity, viewHolder.svgorframanim_rl, isoveranim);
					mScreenAnimationLogic.startPlaySVGA(animkeyEntity, "3");
				}
			}
		});
	}

	@Override
	public void playFrameAnim(final String productid, final AnimkeyEntity animkeyEntity) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (LivePushContentFragment.this.viewHolder.svgorframanim_rl != null) {
					String isoveranim = pushInfoEntity != null ? pushInfoEntity.isoveranim : "1";
					if (mScreenAnimationLogic == null)
						mScreenAnimationLogic = new ScreenAnimationLogic(mActivity, viewHolder.svgorframanim_rl, isoveranim);
					mScreenAnimationLogic.addDataToQueue(productid, animkeyEntity, "4");
				}
			}
		});
	}
	@Override
	public void playCustomGesutreAnim(JSONObject jsonObject,Bitmap bitmao) {
			// Relies on mChatroomGiftAnmiLogic from resultOfRequestPushInfo.
			mChatroomGiftAnmiLogic.startGestureGiftAnim(viewHolder.hdgift_rl,jsonObject,bitmao);
		}
	/**
	 * 播放连送礼物
	 * @param body
	 */
	@Override
	public void playCombinationAnim(String body,Bitmap bitmap) {
		mChatroomGiftAnmiLogic.startGiftAnmi(body,bitmap);
	}

	@Override
	public void playSingGiftAnim(GoodsListRsEntity goodsListRsEntity) {
		// The gift's ganimlistjson is parsed into a list of trail points. A null list plays
		// nothing. A successful parse becomes a type "3" top animation using the gift's pburl as
		// its image, posted so it runs on mHandler's looper.
		final ChatroomAnimTrailEntity mChatroomAnimTrailEntity = new ChatroomAnimTrailEntity();
		Gson gson = new Gson();
		ArrayList<AnimTrailEntity> list = gson.fromJson(goodsListRsEntity.ganimlistjson, new TypeToken<ArrayList<AnimTrailEntity>>() {
		}.getType());
		if (list != null) {
			mChatroomAnimTrailEntity.type = "3";
			mChatroomAnimTrailEntity.carbimage = "" + goodsListRsEntity.pburl;
			mChatroomAnimTrailEntity.list = list;
			mChatroomAnimTrailEntity.isTopAnim = true;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					playTrackAnimation(mChatroomAnimTrailEntity);
				}
			});
		}
	}

	@Override
	public void isShowPrivateChatRedDot(boolean isShow) {
		// The new-message dot can show only in public chat. In private chat it is always hidden,
		// and the call with false from switchClickType clears it on arrival.
		if (mPresenter.getCurrentChatType() == 100) {
			if (isShow) {
				viewHolder.private_newdot_iv.setVisibility(View.VISIBLE);
			} else {
				viewHolder.private_newdot_iv.setVisibility(View.INVISIBLE);
			}
		} else if (mPresenter.getCurrentChatType() == 101) {
			viewHolder.private_newdot_iv.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 显示游戏弹窗
	 */
	@Override
	public void showLocalDropGame() {
		// The drop-game popup exists only after resultOfRequestPushInfo.
		if (mUyiGameViewPopLogic != null) {
			mUyiGameViewPopLogic.showPopupWindow();
		}
	}

	/**
	 * 跳转到活动H5页面
	 */
	private void showActivityPopup(String aurl) {
		// Opens the activity popup using the hactivity-based height. showActivityPopups below
		// differs only in using half the screen height.
		String hactivity = "";
		if (pushInfoEntity != null)
			hactivity = pushInfoEntity.hactivity;
		if (!TextUtils.isEmpty(aurl)) {
			UyiRoomUrlPopLogic.getInstance(getActivity(), new WebJSNativeInvoke.WebJSNativeCallBack() {
				@Override
				public void enterChatRoom(ChatroomRsEntity entity) {
					mPresenter.enterOtherRoomDialog(entity, null);
				}

				@Override
				public void closeDialog() {
				}
			}).setWindowsSize(CommonData.getActivityHight(mActivity, phoneInformationUtil, hactivity)).showPopupWindow(aurl);
		}
	}

	private void showActivityPopups(String aurl) {
		String hactivity = "";
		if (pushInfoEntity != null)
			hactivity = pushInfoEntity.hactivity;
		if (!TextUtils.isEmpty(aurl)) {
			UyiRoomUrlPopLogic.getInstance(getActivity(), new WebJSNativeInvoke.WebJSNativeCallBack() {
				@Override
				public void enterChatRoom(ChatroomRsEntity entity) {
					mPresenter.enterOtherRoomDialog(entity, null);
				}

				@Override
				public void closeDialog() {
				}
			}).setWindowsSize(getPopupWindowHight()).showPopupWindow(aurl);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		// Every case runs inside a try whose catch is empty, so a bad obj type or a short message
		// body skips that case without notice. The method always returns false.
		try {
			switch (msg.what) {
				case 1:
					// Send cool-down: each message shows its value on the disabled button and
					// schedules value minus one a second later. Starting from 3, the button reads
					// 3, 2, 1 and is enabled at 0, three seconds after the first message.
					if (msg.obj instanceof Integer) {
						int time = (Integer) msg.obj;
						if (time > 0) {
							Message mTime = mHandler.obtainMessage();
							mTime.what = 1;
							mTime.obj = time - 1;
							mHandler.sendMessageDelayed(mTime, 1000);
							viewHolder.send.setEnabled(false);
							viewHolder.send.setText(getString(R.string.chatroom_wait_send, String.valueOf(msg.obj)));
						} else {
							viewHolder.send.setEnabled(true);
							viewHolder.send.setText(getString(R.string.chatroom_send_msg));
						}
					}
					break;

				case 3:
					// Adds the given headline count to the rank strip.
					String str = (String) msg.obj;
					viewHolder.gift_rank_layout.additionalHeadLineNum(str);
					break;

				case 5:
					// 踢出房间
					mMyDialog.getToast(getActivity(), getString(R.string.chatroom_res_tichuchatroom_nin) + msg.obj + getString(R.string.chatroom_res_tichuchatroom_time));
					getActivity().finish();
					break;

				case 6:// 禁言
					mMyDialog.getToast(getActivity(), getString(R.string.chatroom_res_tichuchatroom_nin) + msg.obj
							+ getString(R.string.chatroom_res_banchat));
					// Starts a Timer that runs every 2 s and subtracts 2 from the stored ban
					// seconds, about one per second. For example, 120 becomes 118 after 2 s, and 3
					// becomes 1 and then -1, which the input checks treat as no ban. mTimer is
					// reassigned on each ban message.
					mTimer = new Timer();
					mTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							String bantime = SharePreferenceSave.getInstance(getActivity())
									.getParameterSharePreference(ConstantUtil.BANCHATTIME);
							int time = 0;
							if (!TextUtils.isEmpty(bantime) && !"null".equals(bantime))
								time = Integer.parseInt(bantime);
							if (time > 0) {
								--time;
								--time;
								SharePreferenceSave.getInstance(getActivity()).saveOnlyParameters(
										ConstantUtil.BANCHATTIME, String.valueOf(time));
							}
						}
					}, 2000, 2000);
					break;

				case 7: // 清除定时器
					// Clears the ban by cancelling the countdown and storing "0".
					if (mTimer != null) {
						mTimer.cancel();
					}
					SharePreferenceSave.getInstance(getActivity()).saveOnlyParameters(ConstantUtil.BANCHATTIME, "0");
					break;
				case 9:
					// The balloon increment is field 9 of the "@userid"-split body. A missing or
					// non-numeric field falls back to 1.
					int num = 1;
					try {
						num = Integer.parseInt(((String)msg.obj).split("@userid",-1)[9]);
					} catch (Exception e) {
					}
					viewHolder.gift_rank_layout.additionalBallonNum(String.valueOf(num));
					break;
				case 10:
					setAudListData((String) msg.obj, true);
					break;
				case 12:
					if (viewHolder.chat_viewpager != null) {
						viewHolder.chat_viewpager.setCurrentItem(0);
					}
					break;
				case 18: // 进场底部动画
					// Cases 18 and 20 both hand obj to playBottomAreaAnimation, which accepts a
					// HashMap of paths or a split String array.
					playBottomAreaAnimation(msg.obj);
					break;
				case 19: // 守护动画
				{
					ChatroomUtil.getInstance(mActivity, mChatroomRsEntity).playGuardianAnmi(mActivity, mChatroomRsEntity, (String) msg.obj, mImageLoader, mOptions);
				}
				break;
				case 20: // 守护动画插入列队
				{
					playBottomAreaAnimation(msg.obj);
				}
				break;
				case 21: // 隐藏默认守护icon
				{
					viewHolder.guardiandefault_imageview.setVisibility(View.GONE);
				}
				break;
				case 24: // 公屏
				{
					viewHolder.redenvelop_layout.parse24public((JSONObject) msg.obj);
				}
				break;
				case 25: { // 显示提示对话框
					String data = (String) msg.obj;
					if (!TextUtils.isEmpty(data)) {
						// Needs at least 4 fields: field 2 becomes the dialog title and field 3
						// its message.
						String[] bodys = data.split("@userid", -1);
						if (bodys.length >= 4) {
							if (mMyDialog != null) {
								mMyDialog.getAlertDialog(getActivity(), true, bodys[2], bodys[3], getString(R.string.chatroom_res_iknow), new UyiCommonCallBack() {
									@Override
									public void commonCallback(boolean result, String reqdescription, String errordescription) {
									}
								});
							}
						}
					}
					break;
				}
				case 26: // 显示是否有私聊消息
					isShowPrivateChatRedDot((Boolean) msg.obj);
					break;
				case 40:
					// The JSON replaces r_auth wholesale. A new numeric limit other than "-1"
					// re-applies the input length filter, as in resultOfRequestPushInfo.
					if (pushInfoEntity != null) {
						UserLimitEntity userLimitEntity = new Gson().fromJson((String) msg.obj, UserLimitEntity.class);
						if (userLimitEntity != null) {
							pushInfoEntity.r_auth = userLimitEntity;
							if (!"-1".equals(pushInfoEntity.r_auth.limit) && CommonData.isNumeric(pushInfoEntity.r_auth.limit)) {
								int limit = Integer.valueOf(pushInfoEntity.r_auth.limit);
								viewHolder.send_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
							}
						}
					}
					break;

				case 45:
					// Both cases expect obj to be an already split String array.
					parse45((String[]) msg.obj);
					break;
				case 52:
					parse52((String[]) msg.obj);
					break;
				default:
					break;
			}
		} catch (Exception e) {
		}
		return false;
	}
	private void playGuardianAnimal(){
		// Builds a type "3" animation key with an encrypted URL and plays it through the shared
		// ScreenAnimationLogic. Any exception is ignored.
		try{
			mScreenAnimationLogic = getScreenAnimationLogic();
			AnimkeyEntity animKeyEntity = new AnimkeyEntity();
			animKeyEntity.animurl = aesOperator.encrypt("http://media.example/anim/v2.0/f912e08f786ac3d3_20201126103316.zip");
			animKeyEntity.type = "3";
			mScreenAnimationLogic.startGuardAnimal(animKeyEntity, "3");
		}catch (Exception e){

		}

	}

	public ScreenAnimationLogic getScreenAnimationLogic() {
		// Creates the shared animation logic on first use, with isoveranim from push info or "1"
		// without it. The same instance serves the three play methods above.
		String isoveranim = pushInfoEntity != null ? pushInfoEntity.isoveranim : "1";
		if (mScreenAnimationLogic == null)
			mScreenAnimationLogic = new ScreenAnimationLogic(mActivity, viewHolder.svgorframanim_rl, isoveranim);
		return mScreenAnimationLogic;
	}

	/**
	 * 播放底部动画 座驾 守护
	 */
	private void playBottomAreaAnimation(Object object) {
		try {
			// The HashMap form runs only when the "enteranim" preference is "1" and public chat is
			// active. A car path with car_an_url plays full screen as SVGA; without one it is
			// queued as type "1". A guard path is queued as type "2" with its image derived from
			// guardUrl.
			if (object instanceof HashMap) {
				if (mSave == null) {
					return;
				}
				if ("1".equals(mSave.getParameterSharePreference("enteranim")) && mPresenter.getCurrentChatType() == 100) {
					HashMap<String, String> entermap = (HashMap) object;
					if (entermap != null) {
						if (entermap.containsKey("carpath")) {
							Gson gson = new Gson();
							ChatroomAnimTrailEntity mChatroomAnimTrailEntity = gson.fromJson(entermap.get("carpath"), ChatroomAnimTrailEntity.class);
							if (mChatroomAnimTrailEntity != null) {
								if (!TextUtils.isEmpty(mChatroomAnimTrailEntity.car_an_url)) {
									AnimkeyEntity mAnimkeyEntity = new AnimkeyEntity();
									mAnimkeyEntity.animurl = mChatroomAnimTrailEntity.car_an_url;
									mAnimkeyEntity.type = "3";
									playScreenSVGA(mAnimkeyEntity);
								} else {
									mChatroomAnimTrailEntity.type = "1";
									bottomAnimals.add(mChatroomAnimTrailEntity);
								}
							}
						}
						if (entermap.containsKey("guardpath")) {
							Gson gson = new Gson();
							ChatroomAnimTrailEntity mChatroomAnimTrailEntity = gson.fromJson(entermap.get("guardpath"), ChatroomAnimTrailEntity.class);
							if (mChatroomAnimTrailEntity != null) {
								mChatroomAnimTrailEntity.type = "2";
								mChatroomAnimTrailEntity.carbimage = ChatroomUtil.getInstance(mActivity, mChatroomRsEntity).getGuardianPlayImage(entermap.get("guardUrl"));
								bottomAnimals.add(mChatroomAnimTrailEntity);
							}
						}
						// The head of the queue is started when
						// mBottomAnimManageLogic.allAnimalIsFinish() returns false. Later entries
						// are drained by the end listener set in initViewData.
						if (!mBottomAnimManageLogic.allAnimalIsFinish() && bottomAnimals.size() > 0) {
							playTrackAnimation(bottomAnimals.remove(0));
						}
					}
				}
			} else if (object instanceof String[]) {
				// The String array form also requires public chat. Field 11 holds an
				// EntereffectKey JSON; fields 1 to 7 fill its user details, and the mobilization
				// effect is shown only when isshownew is "2".
				if (mPresenter.getCurrentChatType() != 100) {
					return;
				}
				final String[] bodys = (String[]) object;
				if (bodys.length > 11 && !KOStringUtil.getInstance().isNull(bodys[11])) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							EntereffectKey key = new Gson().fromJson(bodys[11], EntereffectKey.class);
							key.nickname = bodys[1];
							key.userid = bodys[2];
							key.talentLevel = bodys[3];
							key.userLevel = bodys[4];
							key.role = bodys[5];
							key.headerImage = bodys[6];
							key.tip = bodys[7];
							if (key != null && "2".equals(key.isshownew)) {
								new EnterMobilizationEffectAnimal(mActivity, mChatroomRsEntity, key).init();
							}
						}
					});
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void playTrackAnimation(final ChatroomAnimTrailEntity mChatroomAnimTrailEntity) {
        // A trail plays only for type "1" with cartype "2", or for types "2" or "3", and only with
        // a non-empty carbimage. A numeric carbimage is loaded by Glide as a resource id; anything
        // else is loaded as a URL.
        if (mChatroomAnimTrailEntity != null && (("1".equals(mChatroomAnimTrailEntity.type) && "2".equals(mChatroomAnimTrailEntity.cartype)) || "2".equals(mChatroomAnimTrailEntity.type) || "3".equals(mChatroomAnimTrailEntity.type)) && !TextUtils.isEmpty(mChatroomAnimTrailEntity.carbimage)) {
            Glide.with(MyApplicationProxy.getInstance().getApplication()).load(CommonData.isNumeric(mChatroomAnimTrailEntity.carbimage) ?
                    Integer.parseInt(mChatroomAnimTrailEntity.carbimage) : mChatroomAnimTrailEntity.carbimage)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // Top trails size the image view to the drawable, raise the gift area
                            // and run the top manager. Bottom trails play only while public chat
                            // is active.
                            if (mChatroomAnimTrailEntity.isTopAnim) {
                                viewHolder.single_gift_anim_iv.setBackgroundDrawable(resource);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                viewHolder.single_gift_anim_iv.setLayoutParams(params);
                                viewHolder.single_gift_animl_area_rl.bringToFront();
                                mTopAnimManageLogic.startAnim(viewHolder.single_gift_animl_area_rl, viewHolder.single_gift_anim_iv, mChatroomAnimTrailEntity.list);
                            } else {
                                if (mPresenter.getCurrentChatType() == 100) {
                                    viewHolder.enter_room_anim_iv.setBackgroundDrawable(resource);
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                    viewHolder.enter_room_anim_iv.setLayoutParams(params);
                                    mBottomAnimManageLogic.startAnim(viewHolder.enter_room_animal_bottom_rl, viewHolder.enter_room_anim_iv, mChatroomAnimTrailEntity.list);
                                }
                            }
                        }
                    });
        }
    }

    /**
     *  在做对应用户处理
     * @param clickType 100-公聊 101-私聊
     *
     */
    public void switchClickType(int clickType) {
        // The presenter's chat type changes first, so later checks read the new type.
        mPresenter.setCurrentChatStyle(clickType);
        switch (clickType) {
            case 100:
                viewHolder.send_msg.setHint(getString(R.string.message_res_inputcontent));
                // Drafts are restored only while the keyboard or emoji panel is up. A missing tag
                // clears the field.
                if (isKeyBoardShow || isHeaderPage) { //隐藏状态下点击不需要显示内容
                    Object tag = viewHolder.send_msg.getTag(R.id.chatroomedit_publicchat);
                    if (tag == null) {
                        viewHolder.send_msg.setText("");
                    } else if (tag instanceof Editable) {
                        viewHolder.send_msg.setText((Editable) tag);
                    }
                }
                viewHolder.chat_position_tip.setText(getString(R.string.chatroom_privatechat));
                viewHolder.chat_switch.setChecked(false);
                break;

            case 101:
                // The default private target is the room owner, joined as "name@userid id@userid
                // talent@userid wealth@userid identity@userid image". The hint then reads the
                // first field.
                if (TextUtils.isEmpty(privateUserInfo)) {
                    privateUserInfo = mChatroomRsEntity.username + "@userid" + mChatroomRsEntity.userid + "@userid" + mChatroomRsEntity.usertalentlevel + "@userid" + mChatroomRsEntity.userwealthlever + "@userid" + mChatroomRsEntity.useridentity+"@userid"+mChatroomRsEntity.userimage;
                }
                if (isKeyBoardShow || isHeaderPage) {
                    Object tag = viewHolder.send_msg.getTag(R.id.chatroomedit_privatechat);
                    if (tag == null) {
                        viewHolder.send_msg.setText("");
                    } else if (tag instanceof Editable) {
                        viewHolder.send_msg.setText((Editable) tag);
                    }
                }

                viewHolder.send_msg.setHint(getEditTextDefault(privateUserInfo.split("@userid")[0]));
                viewHolder.chat_position_tip.setText(getString(R.string.chatroom_publicchat));
                isShowPrivateChatRedDot(false);//隐藏新消息、私聊等提示
                // Entering private chat stops the bottom entry animation, because bottom
                // animations play only in public chat.
                if (mBottomAnimManageLogic != null && mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mBottomAnimManageLogic.closeAnim();
                        }
                    });

                }
                viewHolder.chat_switch.setChecked(true);
                break;

            default:
                break;
        }

    }

    private String getEditTextDefault(final String name) {
        // Hint text is a resource prefix, the name and a resource suffix.
        return getString(R.string.chatroom_res_dui) + name + getString(R.string.chatroom_res_say);
    }

    /**
     * 处理聊天内容里面昵称等的点击
     * @param urlName
     * @return false
     */
    @Override
    public boolean clickableSpan(final String urlName) {
        //登录才可以点击聊天区域的内容
        if (mLoginEntity == null || TextUtils.isEmpty(urlName)) return false;

        // 关闭小房间弹窗
        if (audienceSmallRoomPopLogic != null) {
            audienceSmallRoomPopLogic.dismiss();
        }
        // The -1 limit keeps empty fields. Clicks need a login and a non-empty string.
        final String[] urlNames = urlName.split("@userid", -1);
        // A first field of "9" or "33" (with at least two fields), or of "200", stops here; with a
        // non-empty field 2 it opens the presenter's room-enter dialog first.
        if (urlNames != null && urlNames.length > 1 && ("9".equals(urlNames[0]) || "33".equals(urlNames[0])) || "200".equals(urlNames[0])) {
            if (urlNames.length > 2 && !TextUtils.isEmpty(urlNames[2])) {
                mPresenter.enterOtherRoomDialog(null,null);
            }
            return false;
        }
        if (mPresenter == null) return false;
        // The logged-in user's id followed by KEY_MYCAR opens the car popup.
        if (mLoginEntity != null && urlName.equals(mLoginEntity.userid + ConstantUtil.KEY_MYCAR)) {
            if (mCarPositionPopLogic != null) {
                mCarPositionPopLogic.showPopupWindow();
            }
            return false;
        }
        if ("50".equals(urlNames[0])) {
            // A "50" entry with field 1 equal to "1" and at least 4 fields opens the user popup
            // for id field 2 with stealth flag field 3, posted to mHandler.
            if (urlNames.length > 3 && "1".equals(urlNames[1])) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        changePrivateUser(null, urlNames[2], urlNames[3]);
                    }
                });
            }
            return false;
        }
        // Any other string goes to the user popup whole, as user info.
        changePrivateUser(urlName, null);
        return false;
    }

    /**
     * 点击了聊天列表区域
     */
    @Override
    public void touchChattingListView() {
        viewHolder.send_msg.setCursorVisible(false);
        viewHolder.textinput_layout.setSelected(false);

    }

    /**
     * 弹出头顶的勋章
     *
     * @param title
     * @param Content
     */
    @Override
    public void medalClicked(String title, String Content) {
        if (mMyDialog != null) {
            // The medal is looked up by the Content key in UyiRequestGiftList's medal map. A
            // missing medal or an empty description shows nothing; otherwise the HTML description
            // is shown as plain text.
            MedalEntity entity = UyiRequestGiftList.getMedalList().get(Content);
            if (entity == null || TextUtils.isEmpty(entity.medaldes)) return;
            mMyDialog.getAlertDialog(mActivity, true, entity.medalname, Html.fromHtml(entity.medaldes).toString(), getString(R.string.chatroom_res_iknow), new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean isSucss, String Des, String	FailReason) {
                }
            });

        }
    }

    @Override
    public void showPersonInfo(String userinfo) {
        changePrivateUser(userinfo, null);
    }

    /***
     * 关闭PK模式并清除相关界面
     */
    @Override
    public void closeConnmircPkPopuShow() {
        // Closes the connect popup and dismisses the PK dialog if it is visible, on mHandler's
        // looper.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //关闭连麦
                if (mConnectMircLogic != null)
                    mConnectMircLogic.closePopupWindow();
                //关闭PK
                if (chatroomPkLogic != null) {
                    if (chatroomPkLogic.isVisible()) {
                        chatroomPkLogic.dismiss();
                    }
                }
            }
        });
    }


    /**
     * 动态任务的显示隐藏点点控制
     */
    @Override
    public void dotTodotTaskType(FunctionItem functionTask) {
        if (functionTask == null) return;

        // Type "1" hides the task icon when the room matches and tasktype equals the current
        // dynamic task's type. Type "2" copies tasktype into type and dispatches through
        // functionCallback.
        if ("1".equals(functionTask.type)) {
            if (mChatroomRsEntity != null && !TextUtils.isEmpty(functionTask.roomid) && functionTask.roomid.equals(mChatroomRsEntity.roomid)) {
                FunctionItem dynamicTaskData = addFunctionLogic.getDynamicTaskData();
                if (!TextUtils.isEmpty(functionTask.tasktype) && dynamicTaskData != null && functionTask.tasktype.equals(dynamicTaskData.type)) {
                    addFunctionLogic.setDynamicTaskIvIsShow(View.GONE);
                }
            }
        } else if ("2".equals(functionTask.type)) {
            functionTask.type = functionTask.tasktype;
            functionCallback(functionTask);
        }
    }

    /**
     * 红包雨--显示单个h5红包
     *
     * @param info
     */
    @Override
    public void showH5RedEnvelopDialog(final RedInfoEntity info) {
        viewHolder.redenvelop_layout.showH5RedEnvelopDialog(info);
    }

    /**
     * 红包雨--add单个h5红包进队列
     *
     */
    @Override
    public void onlyAddRedEnvlable(RedInfoEntity info) {
        viewHolder.redenvelop_layout.onlyAddRedEnvlable(info);
    }


    /**
     * 红包雨--根据sign移除列表中的红包
     */
    @Override
    public void removeViewBySign(String sign) {
        viewHolder.redenvelop_layout.removeViewBySign(sign);
    }


    /**
     * 土豪排行榜
     * @param body
     */
    public void parse45(final String[] body) {
        // Field 2 is decoded with CommonData.getUidFromBase64 and parsed into the rank entity. An
        // empty decode stops here.
        String jsonGift = CommonData.getUidFromBase64(body[2]);
        if (TextUtils.isEmpty(jsonGift))
            return;
        RoomGiftRankEntity giftRankEntity = new Gson().fromJson(jsonGift, RoomGiftRankEntity.class);
        if (viewHolder.gift_rank_layout != null) {
            viewHolder.gift_rank_layout.upDataGiftInfo(giftRankEntity);
        }
    }
    /**
     * 解析自定制点点
     */
    public void parse52(final String[] body) {
        // Field 1 is decoded and parsed into a FunctionItem whose tasktype becomes its type.
        // isvisitor "2" requires a login, while "1" or any other value dispatches directly.
        if (body.length>1&&!TextUtils.isEmpty( body[1])){
            String jsonTask = CommonData.getUidFromBase64(body[1]);
            FunctionItem taskEntity = new Gson().fromJson(jsonTask, FunctionItem.class);
            if (taskEntity==null)
                return;
            taskEntity.type=taskEntity.tasktype;
            if ("1".equals(taskEntity.isvisitor)) {//游客
                functionCallback(taskEntity);
            }else if ("2".equals(taskEntity.isvisitor)) {//登陆
                if (mLoginEntity!=null) {
                    functionCallback(taskEntity);
                }
            }else{//都可以
                functionCallback(taskEntity);
            }
        }
    }
    /**
     * 更改观众的列表--改变私聊内容
     *
     * @param userinfo
     * @param friendid
     */
    private void changePrivateUser(String userinfo, String friendid) {
        // Without a stealth flag.
        changePrivateUser(userinfo, friendid, null);
    }

    /**
     * 显示用户信息弹窗，可带隐身状态
     */
    private void changePrivateUser(String userinfo, String friendid, String isonstealth) {
        // The popup is a shared instance, reconfigured on every call with the wrap-content size,
        // stealth flag and look model.
        personInfoPoup = UyiChatroomUserInfoPopLogic.getInstance(getActivity());
        personInfoPoup.setWindowSize(WindowManager.LayoutParams.WRAP_CONTENT);
        personInfoPoup.setIsFriendStealth(isonstealth);
        personInfoPoup.setLookModel(lookModel);
        personInfoPoup.setFriendId(friendid).
                showPopupWindow(mChatroomRsEntity, mLoginEntity, new ChatroomAudienceCallBack() {
            @Override
            public void tichuChatroomCallBack(final String friendNickName) {
                // After a successful kick, an "11" notice with the sender's and target's nicknames
                // goes to the chat server and the chat switches back to public.
                ChatroomUtil.getInstance(getActivity(), mChatroomRsEntity).showKickBanChatDialog(mChatroomRsEntity, friendNickName, "0", new UyiCommonCallBack() {
                    @Override
                    public void commonCallback(boolean isSucss, String Des, String	FailReason) {
                        if (isSucss) {
                            mPresenter.sendMessageToOpenFire("11@userid" + mPresenter.getNickName() + "@userid" + friendNickName + "@userid" + "踢出房间！");
                            switchClickType(100);
                        }
                    }
                });
            }

            //发送礼物给Ta
            @Override
            public void sendgift2themCallBack(String friendNickName) {
                sendgiftshowPopwindow(friendNickName);

            }

            @Override
            public void banchatCallBack(final String friendNickName, String type) {
                ChatroomUtil.getInstance(getActivity(), mChatroomRsEntity).showKickBanChatDialog(mChatroomRsEntity, friendNickName, type, new UyiCommonCallBack() {
                    @Override
                    public void commonCallback(boolean isSucss, String Des, String	FailReason) {
                        // After a successful ban, the "12" notice is sent only when type is "1".
                        if (isSucss && "1".equals(type)) {
                            mPresenter.sendMessageToOpenFire("12@userid" + mPresenter.getNickName() + "@userid" + friendNickName + "@userid" + "禁止发言！");
                            switchClickType(100);
                        }
                    }
                });
            }

            @Override
            public void checkUserInfo(String friendid) {
                // Opens the profile page unless the id is the logged-in user's, who gets a toast.
                if (!DB_CommonData.isCurrentLoginUserId(friendid)) {
                    startActivity(new Intent(getActivity(), MainMyInfoActivity.class)
                            .putExtra("ismeinterface", false)
                            .putExtra("friendid", friendid));
                } else {
                    MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));
                }
            }

            @Override
            public void attationCallBack(String friendid) {//关注
            }

            @Override
            public void audiencePrivateChat(String privateChatInfo) {
                // Stores the new target, sets the hint to its first field and moves to page 1.
                // switchClickType keeps this target because it is no longer empty.
                if (TextUtils.isEmpty(privateChatInfo)) return;

                privateUserInfo = privateChatInfo;
                viewHolder.send_msg.setHint(getEditTextDefault(privateChatInfo.split("@userid")[0]));
                viewHolder.chat_viewpager.setCurrentItem(1);
            }
        }, userinfo);//点击的useridifno

    }

    /**
     * 发送礼物给Ta--先默认选中Ta
     * @param sendto
     */
    public void sendgiftshowPopwindow(String sendto) {
        // The keyboard is closed before the gift popup opens with sendto preselected. The gesture
        // area reports drawn gift counts to the popup, and on dismiss it restores the room info
        // row and resets the gift count to 1.
        SystemControllerUtil.getInstance(mActivity).shutdownKeybroad(viewHolder.chatroom_face_btn);
        sendGiftPopView = SendGiftPopView.getInstance(getActivity()).setWindowsSize(getPopupWindowHight());
        sendGiftPopView.setiChatRoomCommonBack(this);
        sendGiftPopView.setLookModel(lookModel);
        sendGiftPopView.showPopupWindow(mChatroomRsEntity, sendto,mPresenter);
        viewHolder.hdgift_rl.setGiftNumListener(new GestueGiftView.OnGestureGiftListener() {
            @Override
            public void getGestureNum(int totalNum) {
                sendGiftPopView.setGestureGiftNum(totalNum);
            }
            @Override
            public void dismis() {
                viewHolder.roominfo_rl.setVisibility(View.VISIBLE);
                sendGiftPopView.setBottomGiftNum(1);
            }
        });
    }


    /**
     * 开通守护成功消息
     * @param title
     * @param d_clevel
     */
    @Override
    public void openGuardianSuccessMessage(String title, String d_clevel) {
        mPresenter.openGuardianSuccessMessage(title, d_clevel);
    }

    /**
     * 更改聊天室昵称
     */
    @Override
    public void changeMultiUserChatNickName() {
        mPresenter.changeMultiUserChatNickName();
    }

    @Override
    public void onKeyboardHeightChanged(final int height, int orientation) {
        // Negative heights count as 0 and become the input layout's bottom padding. Above 30 dp
        // (90 px at density 3) the keyboard counts as shown and only the send button remains.
        // Below that, the draft is saved while the emoji panel is up (screen 3), or stored and
        // cleared otherwise (screen 4).
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int newH = height;
                if (newH < 0) {
                    newH = 0;
                }
                viewHolder.chatroom_chatedit_layout.setPadding(0, 0, 0, newH);
                viewHolder.chatroom_chatedit_layout.requestLayout();
                if (newH > DipUtils.dip2px(mActivity, 30)) {
                    isKeyBoardShow = true;
                    setBottomFunctionBtStatus(1, 1, viewHolder.send_msg.getText());
                } else {
                    isKeyBoardShow = false;
                    if (isHeaderPage) {
                        setBottomFunctionBtStatus(3, 2, viewHolder.send_msg.getText());
                    } else {
                        setBottomFunctionBtStatus(4, 2, viewHolder.send_msg.getText());
                    }
                }
            }
        });

    }

    @Override
    public void setAudListData(String data, boolean isupdate) {
        if (viewHolder.chatroom_audience_text != null) {
            // Counts of 50 or less, and non-numeric values read as 0, leave the label and
            // mAudCount unchanged. "120" shows 120 and stores "120" for the audience popup.
            int onLineNum = 0;
            if (!TextUtils.isEmpty(data) && CommonData.isNumeric(data)) {
                onLineNum = Integer.parseInt(data);
            }
            if(onLineNum>50){
                viewHolder.chatroom_audience_text.setText(onLineNum + mActivity.getResources().getString(com.telletro.onevideo.activity.R.string.chatroom_res_visitor_person));
                mAudCount = onLineNum+"";
                if (audienceSmallRoomPopLogic != null) {
                    audienceSmallRoomPopLogic.setNum(mAudCount);
                }
            }
        }
    }

    @Override
    public String getAudCount() {
        return mAudCount;
    }

    @Override
    public void changeStealthToOnline() {
        mLoginEntity = DB_CommonData.getLoginInfo(null);
    }

    @Override
    public void onClickPerson(int positon) {
        // The adapter item is treated as a clickable chat string.
        String name = (String) audienceAdapter.getItem(positon);
        clickableSpan(name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The guardian branch is keyed on the result code, and the connect and PK branches on
        // request codes 104, 105 and 106. Every result is also passed to the daily task logic when
        // it exists.
        if(resultCode == ConstantUtil.KEY_GUARDIAN_REQUESTCODE){
            Bundle bundle = data.getExtras();
            if(bundle!=null) {
                if (mUyiGuardianPopLogic != null) {
                    mUyiGuardianPopLogic.setActivityGuardianInfo((SelectGuardianListEntity) bundle.get("constellation"), (String) bundle.get("constellationtype"));
                }
            }
        }else if (requestCode == 104) {
            if (mConnectMircLogic != null && data != null) {
                Bundle bundle = data.getExtras();
                String friendID = bundle.getString("friendid");
                String friendName = bundle.getString("friendname");
                mConnectMircLogic.activityForResult(friendID, friendName);
            }
        }else if(requestCode == 105 || requestCode == 106){
            if (chatroomPkLogic != null && data != null) {
                Bundle bundle = data.getExtras();
                String friendID = bundle.getString("friendid");
                String friendName = bundle.getString("friendname");
                String pkdes = bundle.getString("punishdes");
                String pkstyle = bundle.getString("pkstyle");
                chatroomPkLogic.activityForResult(requestCode, friendID, friendName, pkdes,pkstyle);
            }
        }
        if(dailyTaskLogic != null){
            dailyTaskLogic.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void peopleNum(String num) {
        setAudListData(num, true);
    }

    @Override
    public void disableRedEnvelop(ArrayList<RedEnvolopSign> usedList) {
        //关闭已领取的红包标志
        viewHolder.redenvelop_layout.removeDisableRedEnvelop(usedList);
    }

    @Override
    public String validateRedSigns() {
        //获取需要校验的红包
        return viewHolder.redenvelop_layout.validateRedSigns();
    }

    @Override
    public void showLocalRedEnvelop(String buildJson, boolean isShowProgresser) {
        //显示本地生成的红包
        mPresenter.showKnockRedenvelopes(buildJson, false);
    }

    @Override
    public void sendCommandText(String text) {
        // Command text is sent as a "0" message with the user's nickname, to the server and to the
        // local chat list.
        String content = "0@userid"+mPresenter.getNickName()+"@userid"+text;

        mPresenter.sendMessageToOpenFire(content);
        mPresenter.sendMessageToLocal(content);
    }
    @Override
    public void send23Message(String content) {
        mPresenter.sendMessageToOpenFire(content);
        mPresenter.sendMessageToLocal(content);
    }

    /**
     *配置改变事件函数
     */
    @Override
    public void onSelfConfigurationChanged(Configuration newConfig) {
        String screenSt;
        if(newConfig.orientation== Configuration.ORIENTATION_PORTRAIT){//竖屏
            screenSt = "0";
        }else{
            screenSt = "1";
        }
        // Day and night are re-checked only when orientation did not change since the last call. A
        // rotation just records the new orientation.
        if(screenStyle.equals(screenSt)){
            int uiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            boolean changeLookMode = false;
            switch (uiMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    // changeLookMode comes from LookModelUtil evaluated with the previous model
                    // before it is overwritten. When it is true, the new model is saved and pushed
                    // to the view holder and to each popup created so far.
                    changeLookMode = LookModelUtil.isNightTimeStyle(mActivity, lookModel);
                    lookModel = "1";
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    changeLookMode = LookModelUtil.isDayTimeStyle(mActivity, lookModel);
                    lookModel = "2";
                    break;
            }
            if(changeLookMode){
                mSave.saveOnlyParameters("key_look_model", lookModel);
                LookModelUtil.setModelPushPhoneRoomActivity(mActivity, lookModel, viewHolder);
                if(addFunctionLogic != null){
                    addFunctionLogic.changeLookModel(lookModel);
                }
                if(mAudienceListLogic != null){
                    mAudienceListLogic.setLookModel(lookModel);
                }
                if(personInfoPoup != null){
                    personInfoPoup.changeLookModel(lookModel);
                }
                if(audienceSmallRoomPopLogic != null){
                    audienceSmallRoomPopLogic.changeLookModel(lookModel);
                }
                if(sendGiftPopView != null){
                    sendGiftPopView.changeLookModel(lookModel);
                }
                if(mUyiGuardianPopLogic != null){
                    mUyiGuardianPopLogic.changeLookModel(lookModel);
                }
                if(mSendRedEnvelopesPopLogic != null){
                    mSendRedEnvelopesPopLogic.changeLookModel(lookModel);
                }
                if(mSendBroadcastPopLogic != null){
                    mSendBroadcastPopLogic.changeLookModel(lookModel);
                }
                if(mCarPositionPopLogic != null){
                    mCarPositionPopLogic.changeLookModel(lookModel);
                }
                if(mUyiChatroomGameViewListPopLogic != null){
                    mUyiChatroomGameViewListPopLogic.changeLookModel(lookModel);
                }
                if(chatroomPkLogic != null){
                    chatroomPkLogic.changeLookModel(lookModel);
                }
                if(mConnectAnchorLogic != null){
                    mConnectAnchorLogic.changeLookModel(lookModel);
                }
                if(mChatroomShareLogic != null){
                    mChatroomShareLogic.changeLookModel(lookModel);
                }
                if(dailyTaskLogic != null){
                    dailyTaskLogic.changeLookModel(lookModel);
                }
                if(mUseLastFaceLogic != null){
					mUseLastFaceLogic.setLookModel(lookModel);
				}
            }
        }
        screenStyle = screenSt;
    }

    @Override
    public void updataRedEnvelopLable() {
        if (viewHolder.redenvelop_layout != null) {
            viewHolder.redenvelop_layout.updataRedEnvelopLable();
        }
    }

    /**
     * pk开始
     * @param pkinfo
     */
    @Override
    public void startPk(final JSONObject pkinfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String time = "0";
                    // Missing keys default to "0" and a blank roomid. des and pkstyledes are read
                    // without being stored. A non-numeric time stops before any view changes.
                    if(pkinfo.has("time")){
                        time  = pkinfo.getString("time");
                    }
                    String lvalue = "0";
                    if(pkinfo.has("lvalue")){
                        lvalue = pkinfo.getString("lvalue");
                    }
                    String rvalue = "0";
                    if(pkinfo.has("rvalue")){
                        rvalue = pkinfo.getString("rvalue");
                    }
                    if(pkinfo.has("des")){
                        pkinfo.getString("des");
                    }
                    if(pkinfo.has("pkstyledes")){
                        pkinfo.getString("pkstyledes");
                    }
                    String rightanchorid = "";
                    if(pkinfo.has("b_roomid")){
                        rightanchorid = pkinfo.getString("b_roomid");
                    }
                    if (TextUtils.isEmpty(time) || !CommonData.isNumeric(time)) {
                        return;
                    }
                    mPKTime = Long.parseLong(time);
                    viewHolder.pk_punishment_rl.setVisibility(View.VISIBLE);
                    viewHolder.pk_layout.setVisibility(View.VISIBLE);
                    // The first PK message starts the connect-micro setup. Later ones only refresh
                    // the views.
                    if(!isPKing){
                        isPKing = true;
                        startConnectMicro();
                    }
                    viewHolder.pktime_textview.setText(CommonData.getPKTimeCalculate(mPKTime));
                    viewHolder.left_photo_iv.setOnClickListener(leftOnListener);
                    viewHolder.right_photo_iv.setOnClickListener(rightOnListener);
                    // Restarts the countdown from the new time, replacing any running timer.
                    startPkTimer();

                    long nvalue = 0;

                    if (!TextUtils.isEmpty(lvalue) && CommonData.isNumeric(lvalue)) {
                        nvalue = Long.parseLong(lvalue);
                    }

                    long mvalue = 0;
                    if (!TextUtils.isEmpty(rvalue) && CommonData.isNumeric(rvalue)) {
                        mvalue = Long.parseLong(rvalue);
                    }

                    //修改pk 相应的上边距
                    RelativeLayout.LayoutParams chatlayoutParams = (RelativeLayout.LayoutParams) viewHolder.pk_layout.getLayoutParams();
                    // Top margin = screen height - 370 dp - status bar + 88 dp - 82 dp, so screen
                    // height - status bar - 364 dp. For 2340 px at density 3 with an 80 px bar
                    // that is 2340 - 80 - 1092 = 1168 px.
                    chatlayoutParams.setMargins(0, phoneInformationUtil.getScreenH()
                            - DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 370)
                            - phoneInformationUtil.getStatusBarHeight()
                            + DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 88)
                            - DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 82)
                            , 0, 0);
                    viewHolder.pk_layout.setLayoutParams(chatlayoutParams);
                    setPkRatioLayout(nvalue, mvalue);
                    // Loads the opponent profile by b_roomid. The activity list then gets a 36 dp
                    // top margin while the PK is shown.
                    requestPKAnchorInfo(rightanchorid);
                    setRecyclerViewMargin(DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 36));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void pkLooping(final String[] bodys) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Body fields: 2 is the opponent id, 3 the seconds left, 5 and 6 the left and
                // right scores, and 8 encoded JSON with the "alist" and "blist" member arrays for
                // the two sides.
                String ltime = bodys[3];
                String lvalue = bodys[5];
                String rvalue = bodys[6];
                String pkdes = bodys[7];
                try {
                    JSONObject pkinfo = new JSONObject(CommonData.getUidFromBase64(bodys[8]));
                    if(pkinfo.has("alist") && pkinfo.get("alist")!=null){
                        JSONArray array = (JSONArray) pkinfo.get("alist");
                        Log.i("pkinfo", array.toString());
                        viewHolder.armygroup_left_hlv.removeAllViews();
                        viewHolder.armygroup_left_hlv.addView(ArmygroupLestLogic.getInstance(mActivity).getMyMemberView(array));
                    }
                    if(pkinfo.has("blist") && pkinfo.get("blist")!=null){
                        JSONArray array = (JSONArray) pkinfo.get("blist");
                        viewHolder.armygroup_right_hlv.removeAllViews();
                        viewHolder.armygroup_right_hlv.addView(ArmygroupLestLogic.getInstance(mActivity).getMyMemberView(array));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A missing, non-numeric or non-positive time ends the PK through a further post
                // and skips the rest.
                if (TextUtils.isEmpty(ltime) || !CommonData.isNumeric(ltime) || Long.parseLong(ltime)<=0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mPKTime = -1;
                            right_PK_Anchorinfo = null;
                            viewHolder.pk_punishment_rl.setVisibility(View.GONE);
                            viewHolder.pk_layout.setVisibility(View.GONE);
                            setRecyclerViewMargin(0);
                            if(isPKing){
                                isPKing = false;
                                cancelConnectMicro();
                            }
                        }
                    });
                    return;
                }
                // The timer starts only when no countdown is running. After that every message
                // just resynchronises mPKTime.
                if (mPKTime == -1){
                    mPKTime = Long.parseLong(ltime);
                    startPkTimer();
                }
                mPKTime = Long.parseLong(ltime);

                requestPKAnchorInfo(bodys[2]);

                viewHolder.pk_punishment_rl.setVisibility(View.VISIBLE);
                viewHolder.pk_layout.setVisibility(View.VISIBLE);
                if(!isPKing){
                    isPKing = true;
                    startConnectMicro();
                }
                viewHolder.left_photo_iv.setOnClickListener(leftOnListener);
                setRecyclerViewMargin(DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 36));
                viewHolder.right_photo_iv.setOnClickListener(rightOnListener);

                long nvalue = 0;

                if (!TextUtils.isEmpty(lvalue) && CommonData.isNumeric(lvalue)) {
                    nvalue = Long.parseLong(lvalue);
                }

                long mvalue = 0;
                if (!TextUtils.isEmpty(rvalue) && CommonData.isNumeric(rvalue)) {
                    mvalue = Long.parseLong(rvalue);
                }

                //修改pk 相应的上边距
                RelativeLayout.LayoutParams chatlayoutParams = (RelativeLayout.LayoutParams) viewHolder.pk_layout.getLayoutParams();
                chatlayoutParams.setMargins(0, phoneInformationUtil.getScreenH()
                        - DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 370)
                        - phoneInformationUtil.getStatusBarHeight()
                        + DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 88)
                        - DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 82)
                        , 0, 0);
                viewHolder.pk_layout.setLayoutParams(chatlayoutParams);
                setPkRatioLayout(nvalue, mvalue);

            }
        });
    }

	/**
	 *
	 * @param num   topMargin
	 */
	public void setRecyclerViewMargin(int num) {
		// Sets only the top margin of the activity list: 36 dp during a PK and 0 after it.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.rv_recyclerview_activity.getLayoutParams();
		params.topMargin = num;
		viewHolder.rv_recyclerview_activity.setLayoutParams(params);
	}

	@Override
	public void finishPk() {

		// Clears PK state and views, ends the connect-micro session once, and dismisses the PK
		// dialog, on mHandler's looper.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mPKTime = -1;
				right_PK_Anchorinfo = null;
				viewHolder.pk_punishment_rl.setVisibility(View.GONE);
				viewHolder.pk_layout.setVisibility(View.GONE);
				if(isPKing){
					isPKing = false;
					cancelConnectMicro();
				}

				if(chatroomPkLogic != null){
					chatroomPkLogic.dismiss();
				}
				setRecyclerViewMargin(0);
			}
		});
	}

	@Override
	public FriendInfoEntity getRightPKAnhorInfo() {
		return right_PK_Anchorinfo;
	}

	@Override
	public SharePreferenceSave getSharePreferenceSave() {

		// Falls back to a new instance when the field is not set.
		if(mSave == null){
			return new SharePreferenceSave(mActivity);
		}

		return mSave;
	}

	/**
	 * The two pages are public chat (0) and private chat (1), matching chat types 100 and 101.
	 */
	public class ChatFragmentAdapter extends FragmentPagerAdapter {

		public ChatFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			// Each created page gets the room entity, and its presenter is handed to mPresenter
			// with this fragment as its external listener. The wiring happens only when the pager
			// asks for a page.
			Fragment fragment = null;
			switch (i) {
			case 0:
				Bundle publicChatArgs = new Bundle();
				publicChatArgs.putParcelable("roominfo", mChatroomRsEntity);
				NewUyiPublicChatFragment publicChatFragment = NewUyiPublicChatFragment.getInstant(publicChatArgs);
				fragment = publicChatFragment;
				PublicChatPresenter presenter = publicChatFragment.getPublicChatPresenter();
				mPresenter.setPublicChatPresenter(presenter);
				presenter.setIPublicChatForExternal(LivePushContentFragment.this);
				
				break;
			case 1:
				Bundle privateChatArgs = new Bundle();
				privateChatArgs.putParcelable("roominfo", mChatroomRsEntity);
				NewUyiPrivateChatFragment privateChatFragment = NewUyiPrivateChatFragment.getInstant(privateChatArgs);
				fragment = privateChatFragment;
				PrivateChatPresenter presenterPrivate = privateChatFragment.getPrivateCjatPresemter();
				mPresenter.setPrivateChatPresenter(presenterPrivate);
				presenterPrivate.setIPrivateChatForExternal(LivePushContentFragment.this);
				
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}

		

	}

	@Override
	public void onDestroy() {
		// Undoes what onCreate and the room setup started: the red-envelope view, the EventBus
		// registration, the activity list, the animations, the audience logic and both timers. The
		// car popup logic is also told "-1", "2", before the presenter shuts down.
		super.onDestroy();
		if(viewHolder.redenvelop_layout != null){
			viewHolder.redenvelop_layout.onDestory();
		}
		EventBus.getDefault().unregister(this);
		if(mCarPositionPopLogic != null){
			mCarPositionPopLogic.requestParOrleave("-1","2");
		}
		if(addActicityListLogic != null){
			addActicityListLogic.onDestroy();
		}
		if(mScreenAnimationLogic != null){
			mScreenAnimationLogic.onDestroy();
		}

		if(mAudienceListLogic != null){
			mAudienceListLogic.onDestroy();
		}

		if(mTimer != null){
			mTimer.cancel();
		}

		if(mPkTimer != null){
			mPkTimer.cancel();
		}

		mPresenter.onDestroy();
	}

	private void initShapeFace() {
		// Set after the presenter reports the room was created.
		mFURenderer = mPresenter.getFURenderer();
	}

	protected int getPopupWindowHight() {
		// Half the screen height, for example 1170 px on a 2340 px screen. The fallback is 314 dp.
		if (phoneInformationUtil == null) {
			return DipUtils.dip2px(mActivity, 314);
		}
		return phoneInformationUtil.getScreenH() / 2;
	}

	@Override
	public void startConnectMicro() {
		// Both start and cancel reset mute to off and send "0" to the server with isClick false,
		// so a failed response changes nothing locally. They differ only in showing or hiding the
		// mute button.
		isCloseRoomSound = false;
		if (mPresenter != null) {
			mPresenter.isCloseRoomSound(isCloseRoomSound);
		}
		setcCloseSoundImageViewVisiable(true);
		requestCloseRoomSound("0", false);
	}

	@Override
	public void cancelConnectMicro() {
		isCloseRoomSound = false;
		if (mPresenter != null) {
			mPresenter.isCloseRoomSound(isCloseRoomSound);
		}
		setcCloseSoundImageViewVisiable(false);
		requestCloseRoomSound("0", false);
	}

	public void setcCloseSoundImageViewVisiable(boolean isvisibility) {
		if (isvisibility) {
			viewHolder.isclosesound_imageview
					.setVisibility(View.VISIBLE);
		}else {
			viewHolder.isclosesound_imageview
					.setVisibility(View.GONE);
		}
	}

	private void requestCloseRoomSound(final String isclose,final boolean isClick) {
		// Visitor and roomless requests send "-1" for the id fields. The partner room comes from
		// the presenter's connect friend id, or "-1" without one.
		if (mCall != null) {
			mCall.cancel();
		}
		CloseRoomSoundRq mCloseRoomSoundRq = new CloseRoomSoundRq();
		if (mLoginEntity != null
				&& !TextUtils.isEmpty(mLoginEntity.userid)) {
			mCloseRoomSoundRq.userid = mLoginEntity.userid;
			mCloseRoomSoundRq.p = mLoginEntity.password;
		} else {
			mCloseRoomSoundRq.userid = "-1";
			mCloseRoomSoundRq.p = "-1";
		}
		if (mChatroomRsEntity != null) {

			mCloseRoomSoundRq.roomid = mChatroomRsEntity.roomid;
		} else {
			mCloseRoomSoundRq.roomid = "-1";
		}
		String mPKFriendId = mPresenter.getConnmircFriendid();
		if (!TextUtils.isEmpty(mPKFriendId)) {

			mCloseRoomSoundRq.f_roomid = mPKFriendId;
		} else {
			mCloseRoomSoundRq.f_roomid = "-1";
		}
		mCloseRoomSoundRq.isclosesound = isclose;

		mCloseRoomSoundRq.version = UpdataVersionLogic.mCurrentVersion;
		mCloseRoomSoundRq.channelID = LocalInformation
				.getChannelId(mActivity);
		mCloseRoomSoundRq.deviceid = LocalInformation.getUdid(mActivity);

		this.mCall = HttpRequest.requestCloseRoomSound(mCloseRoomSoundRq,
				new ResponseListener() {
					@Override
					public void responseCallback(boolean sSuccess,
												 BaseEntity entity, String errorMsg) {
						// A result of "1" confirms the requested state. A failed or missing
						// response reverts the optimistic flip only when the request came from a
						// click.
						if (entity != null) {
							CloseRoomSoundRs mCloseRoomSoundRs = (CloseRoomSoundRs) entity;
							if("1".equals(mCloseRoomSoundRs.result)){

								if("0".equals(isclose)){

									setCloseRoomSoundStatus(false,true);
								}else if("1".equals(isclose)){
									setCloseRoomSoundStatus(true,true);
								}


							}else {
								// On failure of a user action, restore the previous state
								if (isClick) {
									if("0".equals(isclose)){
										setCloseRoomSoundStatus(true,true);
									}else if ("1".equals(isclose)){
										setCloseRoomSoundStatus(false,true);
									}
								}
							}
						} else {
							if (isClick) {
								if("0".equals(isclose)){
									setCloseRoomSoundStatus(true,true);
								}else if ("1".equals(isclose)){
									setCloseRoomSoundStatus(false,true);
								}
							}
						}
					}
				});
	}

	private void setCloseRoomSoundStatus(boolean isclose,
			boolean issendbroadcast) {
		// Keeps the flag, the button icon and the presenter's mute state in step. The second
		// parameter is not read.
		if (isclose) {
			isCloseRoomSound = true;
			viewHolder.isclosesound_imageview
					.setBackgroundResource(com.telletro.onevideo.activity.R.drawable.mic_volume_off_bg);
			mPresenter.isCloseRoomSound(isCloseRoomSound);
		} else {
			isCloseRoomSound = false;
			viewHolder.isclosesound_imageview
					.setBackgroundResource(com.telletro.onevideo.activity.R.drawable.mic_volume_on_bg);
			mPresenter.isCloseRoomSound(isCloseRoomSound);
		}

	}

	@Override
	public void connectMircPkState(int code, Object object) {
	}

	private void setPkRatioLayout(long velue_A, long value_B) {
		// The last shown scores are kept as tags. Unchanged scores return early without relayout.
		Object valueAObj = viewHolder.leftvalue_textview.getTag();
		Object valueBObj = viewHolder.rightvalue_textview.getTag();
		// Skip the update when the scores have not changed
		if((valueAObj != null)&&(valueBObj != null)){
			long valueA = (Long)valueAObj;
			long valueB = (Long)valueBObj;
			if(valueA == velue_A&&valueB == value_B){
				return;
			}


		}
		viewHolder.leftvalue_textview.setText(velue_A+"");
		viewHolder.rightvalue_textview.setText(value_B+"");
		viewHolder.leftvalue_textview.setTag(velue_A);
		viewHolder.rightvalue_textview.setTag(value_B);
		LinearLayout.LayoutParams param_left = (LinearLayout.LayoutParams) viewHolder.leftrate_textview.getLayoutParams();
		LinearLayout.LayoutParams param_right = (LinearLayout.LayoutParams) viewHolder.rightrate_textview.getLayoutParams();
		int screenWidth = phoneInformationUtil.getScreenW();
		int lucencywidh  = 12 * 2;
		int nowwidth = DipUtils.dip2px(MyApplicationProxy.getInstance()
                .getApplication(), lucencywidh);
		long A_Score = velue_A;
		long B_Score = value_B;

		// Both scores at zero count as 1:1 with neither bar highlighted. A single zero highlights
		// the other side's bar.
		if(A_Score == 0&&B_Score == 0){
			viewHolder.leftrate_textview.setSelected(false);
			viewHolder.rightrate_textview.setSelected(false);
			A_Score = 1;
			B_Score = 1;
		}else if(A_Score == 0&&B_Score>0){
			viewHolder.rightrate_textview.setSelected(true);
		}else if(A_Score>0&&B_Score==0){
			viewHolder.leftrate_textview.setSelected(true);
		}else{
			viewHolder.leftrate_textview.setSelected(false);
			viewHolder.rightrate_textview.setSelected(false);
		}

		// The left bar takes B's score as its weight and the right bar takes A's. With A = 30 and
		// B = 10, for example, the left weight is 10 and the right weight is 30.
		param_left.weight = B_Score;
		param_right.weight = A_Score;
		viewHolder.leftrate_textview.setLayoutParams(param_left);
		viewHolder.rightrate_textview.setLayoutParams(param_right);


	}

	private void startPkTimer() {
		// Replaces any running timer, then ticks every second on the Timer thread.
		if(mPkTimer != null){
			mPkTimer.cancel();
		}
		mPkTimer = new Timer();
		mPkTimer.schedule(new TimerTask() {
			@Override
			public void run() {

				// Views are updated only through mHandler posts. From mPKTime 3 the label shows 2,
				// 1 and 0, and the fourth tick goes below zero, cancels the timer and ends the PK.
				mPKTime -= 1;
				if(mPKTime >= 0){
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							viewHolder.pktime_textview.setText(CommonData.getPKTimeCalculate(mPKTime));
						}
					});

				}else{

					mPKTime = -1;
					mPkTimer.cancel();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mPKTime = -1;
							right_PK_Anchorinfo = null;
							viewHolder.pk_punishment_rl.setVisibility(View.GONE);
							viewHolder.pk_layout.setVisibility(View.GONE);
							if(isPKing){
								isPKing = false;
								cancelConnectMicro();
							}
							setRecyclerViewMargin(0);
						}
					});
				}
			}
		}, 1000, 1000);
	}

	private void requestPKAnchorInfo(String rightAnchorId){
		// A cached opponent is kept only when its userid equals the new id. Otherwise it is
		// dropped and fetched again.
		final LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
		if(!TextUtils.isEmpty(rightAnchorId)){
			if(right_PK_Anchorinfo != null && !TextUtils.isEmpty(right_PK_Anchorinfo.userid)){
				right_PK_Anchorinfo = right_PK_Anchorinfo.userid.equals(rightAnchorId) ? right_PK_Anchorinfo : null;
			}

			if(right_PK_Anchorinfo == null&&!TextUtils.isEmpty(rightAnchorId)){
				// This local Handler hides the field of the same name and receives the single
				// profile reply on the main looper. It fills the right avatar and name from the
				// reply and the left ones from the current login.
				Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						GetUserInfoRs rs = msg.getData().getParcelable("result");
						if(rs != null && "1".equals(rs.result)){
							if(rs.list != null && rs.list.size() > 0){
								UserInfoRsEntity userInfoRsEntity = rs.list.get(0);
								right_PK_Anchorinfo = CommonData.getInstance().friendInfoTransform(userInfoRsEntity,"-1");
								Glide.with(MyApplicationProxy.getInstance().getApplication()).load(right_PK_Anchorinfo.headiconurl).error(com.telletro.onevideo.activity.R.drawable.default_visitor).into(viewHolder.right_photo_iv);
								viewHolder.pk_right_username_tv.setText(right_PK_Anchorinfo.username);
								Glide.with(MyApplicationProxy.getInstance().getApplication()).load(loginEntity.headiconurl).error(com.telletro.onevideo.activity.R.drawable.default_visitor).into(viewHolder.left_photo_iv);
								viewHolder.pk_left_username_tv.setText(loginEntity.username);
							}
						}
						return false;
					}
				});
				requestAnchorInfo(mHandler,rightAnchorId,loginEntity);
			}

		}

	}

	private void requestAnchorInfo(Handler mHandler, String anchorId, LoginEntity loginEntity){


		// Visitors send "-1" as their userid. The request type is "2", and the reply is delivered
		// to the given Handler.
		GetUserInfoRq mLookUserInfoRq = new GetUserInfoRq();

		if(loginEntity != null&& !TextUtils.isEmpty(loginEntity.userid)){
			mLookUserInfoRq.userid = loginEntity.userid;
		}else{
			mLookUserInfoRq.userid = "-1";
		}
		mLookUserInfoRq.friendid = anchorId;
		mLookUserInfoRq.type = "2";
		mLookUserInfoRq.version = UpdataVersionLogic.mCurrentVersion;
		mLookUserInfoRq.channelID = LocalInformation.getChannelId(MyApplicationProxy.getInstance().getApplication());
		mLookUserInfoRq.deviceid = LocalInformation.getUdid(MyApplicationProxy.getInstance().getApplication());
		new HttpMessage(mHandler,10097,mLookUserInfoRq);

	}

	@Override
	public void prase43(String[] msgbody) {

	}

	@Override
	public void setAwardBallonData(ArrayList<AboutBallon> blist) {
	}


	@Override
	public JSONArray getCoordinates() {
		// Returns an empty array when there is no gesture view.
		if(viewHolder.hdgift_rl != null){
			return viewHolder.hdgift_rl.getJsonPoints();
		}else{
			return new JSONArray();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

	}

	@Override
	public void showLoginPage() {

	}
}
