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

public class LivePushContentFragment extends Fragment
		implements LivePushContentPresenter.ILivePushContentPresenter, View.OnClickListener,
		UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener,
		UyiGuardianPopLogic.IUyiGuardianPopLogic,
		UyiLiveInterface.IAudienceCircleAdapter, UyiLiveInterface.IParentChatForExtennal,
		UyiLiveInterface.IAudiencelistPopLogic,
		UyiLiveInterface.RedEnvelop, Handler.Callback, UyiLiveInterface.AddFunctionCallBack,
		UyiLiveInterface.PeopelChanged,
		UyiLiveInterface.IChatRoomCommonBack {

	public static final String PAGEINDEX = "pageIndex";

	private LivePushContentHolder viewHolder;
	private Activity mActivity;

	private Handler mHandler = new Handler(this);
	private PhoneInformationUtil phoneInformationUtil;

	private SharePreferenceSave mSave;
	private AESOperator aesOperator;

	private PushInfoEntity pushInfoEntity;
	private ChatroomRsEntity mChatroomRsEntity;
	private FriendInfoEntity right_PK_Anchorinfo;
	public AudienceListLogic mAudienceListLogic;
	private AudienceSmallRoomPopLogic audienceSmallRoomPopLogic;
	private AudienceListPopLogic audienceListPopLogic;
	private UseLastFaceLogic mUseLastFaceLogic;
	private SendRedEnvelopesPopLogic mSendRedEnvelopesPopLogic;
	private CarPositionPopLogic mCarPositionPopLogic;

	private SendGiftPopView sendGiftPopView;
	private ChatFragmentAdapter chatAdapter;

	public MyDialog mMyDialog;
	private LoginEntity mLoginEntity;

	private UyiDropGameViewPopLogic mUyiGameViewPopLogic;

	private UyiChatroomGameViewListPopLogic mUyiChatroomGameViewListPopLogic;
	private UyiGuardianPopLogic mUyiGuardianPopLogic;

	private Timer mTimer;
	private Timer mPkTimer;
	private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
	private FunctionItem mFunctionItem;
	private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;
	private DailyTaskLogic dailyTaskLogic;
	private UyiChatroomGameViewPopLogic mUyiChatroomGameViewPopLogic;
	private ChatroomCaromLogic mChatroomCaromLogic;
	private ChatroomPkLogic chatroomPkLogic;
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
	private AnimManageLogic mTopAnimManageLogic = null;
	private AnimManageLogic mBottomAnimManageLogic = null;

	private boolean isCloseRoomSound = false;

	private String privateUserInfo = "";

	private UyiChatroomUserInfoPopLogic personInfoPoup;
	private boolean isPKing;

	private int pageIndex = 0;
	private String lookModel = "1";
	private SendBroadcastPopLogic mSendBroadcastPopLogic;
	private int period = 5;
	private ChatroomShareLogic.ShartHolder mShartHolder;

	private ActivityClickListener mActivityClickListener = new ActivityClickListener() {

		@Override
		public void showActivityPopup(String aurl) {
			String s = "";
			// The activity height used to size the popup is derived from the pushed room's
			// activity field; without a push entity an empty string is passed.
			if (pushInfoEntity != null) {
				s = pushInfoEntity.hactivity;
			}
			// An empty or null URL shows nothing.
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

	private boolean isHeaderPage = false;
	private AudienceCircleAdapter audienceAdapter;
	private boolean isKeyBoardShow = false;
	private String mAudCount = "0";
	private String screenStyle = "0";
	private AddActicityListLogic addActicityListLogic;
	private long mPKTime = -1;

	private View.OnClickListener leftOnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mActivity != null) {
				// Tapping the left anchor opens that anchor's profile unless the room belongs to
				// the logged-in user or no room data is loaded, in which case a tip toast is
				// shown.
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
			// The click is reported to the analytics helper on every path, including when no
			// activity is attached.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	private View.OnClickListener rightOnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The right PK anchor's profile opens only when PK anchor info with a room id exists;
			// a room of the logged-in user shows the tip toast, and without PK info the tap only
			// records the click.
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

	private Call<String> mCall = null;
	private LivePushContentPresenter mPresenter = new LivePushContentPresenter(this);

	/**
	 * The bundle is kept as fragment arguments so the page index survives fragment recreation.
	 */
	public static LivePushContentFragment getInstant(Bundle bundle) {
		LivePushContentFragment fragment = new LivePushContentFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host context is cast to Activity, so this fragment can only be attached to an
		// Activity.
		mActivity = (Activity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing argument bundle or missing key leaves pageIndex at 0, which makes
			// onCreateView return the empty placeholder page.
			pageIndex = bundle.containsKey(PAGEINDEX) ? bundle
					.getInt(PAGEINDEX) : 0;
		}
		viewHolder = new LivePushContentHolder();
		phoneInformationUtil = PhoneInformationUtil.getInstance(getActivity());
		mSave = new SharePreferenceSave(mActivity);
		mPresenter.onCreate(bundle);
		mMyDialog = MyDialog.getInstance();

		mLoginEntity = DB_CommonData.getLoginInfo(null);

		mShartHolder = new ChatroomShareLogic.ShartHolder();
		// The AES operator is built from a fixed 16-character key and IV pair.
		aesOperator = new AESOperator("YOUR_AES_KEY_16B", "YOUR_AES_IV_16B_");
		lookModel = new SharePreferenceSave(mActivity)
				.getParameterSharePreference("key_look_model");
		// Registration happens once per onCreate; the instance receives UBeanExchangeEvent through
		// the onEvent subscriber.
		EventBus.getDefault().register(this);
	}

	@Subscribe
	public void onEvent(UBeanExchangeEvent event) {
		// Only exchange events of type "64" are handled, and only once a game function item and
		// login are known; the game popup is dismissed and a new instance is shown so it reflects
		// the current login.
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
		// Page index 0 gets an empty placeholder view and skips all view setup, so every
		// viewHolder field stays unbound on that page; initViewData and the listeners run only for
		// nonzero pages.
		if (pageIndex == 0) {
			return new View(getActivity());
		}
		View view = viewHolder.onCreateView(inflater);
		// Listeners are attached before view data is set up; both require the holder's views
		// created on the previous line.
		initViewLinstener();
		initViewData();
		initChatInputEditview();
		initEmojiView();
		LookModelUtil.setModelPushPhoneRoomActivity(mActivity, lookModel,
				viewHolder);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		mPresenter.onResume();
		// The login info is reloaded on every resume so the function, car position and carom logic
		// objects see any login change made while the fragment was in the background.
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
		mLayoutParams.width = phoneInformationUtil.getScreenW();
		// The single gift animation area spans the full screen width at a 4:3 ratio, e.g. a 1080
		// px wide screen gives a 1080 x 810 area.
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
		// The emoji button starts unselected and the first face status tab starts selected.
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
		// The audience count starts at zero until real counts arrive.
		viewHolder.chatroom_audience_text.setText(0
				+ getString(R.string.chatroom_res_visitor_person));

		// The chat pager adapter uses the child fragment manager, so the chat pages are owned by
		// this fragment's lifecycle.
		chatAdapter = new ChatFragmentAdapter(getChildFragmentManager());
		// 头部动画展示
		mTopAnimManageLogic = new AnimManageLogic(mActivity,
				2, "3");

		mBottomAnimManageLogic = new AnimManageLogic(mActivity,
				2, "3");
		mBottomAnimManageLogic
				.setAnimalEndCallBack(new AnimManageLogic.AnimalEndListener() {

					@Override
					public void quitAnimalEnd() {
						super.quitAnimalEnd();
						// Bottom track animations are queued and played one at a time: each time
						// the current one ends, the oldest queued entry is removed and played, so
						// the queue drains in arrival order.
						if (bottomAnimals.size() > 0) {
							playTrackAnimation(bottomAnimals.remove(0));
						}
					}
				});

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
						if (isChecked) {
							// Checked selects the private page (chat type 101) and unchecked the
							// public page (100); the page is changed only when the presenter is
							// not already on that type, so a switch set in response to a page
							// swipe does not trigger another page change.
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
						// Page 0 maps to chat type 100 and page 1 to 101, the same mapping the
						// chat switch uses in the other direction; any other position leaves the
						// type unchanged.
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
}
