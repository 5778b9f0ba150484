/*
 * Shows a bottom popup about one chatroom user and lets the viewer act on that user: open the
 * profile, send a gift, chat privately, mute, kick, follow or unfollow, and block through a
 * secondary menu. showPopupWindow turns the caller's user string into a friend id, inflates and
 * binds the layout once, then calls requestUserInfo. The response handler for that request stores
 * the server entity in friendInfoEntity and fills the views through initViewData, setUserLevelInfo
 * and setDevoteLevelInfo. Most click branches read that same entity, so they do nothing until a
 * response has arrived, and most actions go to the ChatroomAudienceCallBack before the popup
 * closes. Night and day colours come from lookModel through setViewShowStyle and
 * setDayViewShowStyle, and changeLookModel reapplies them and reloads while the popup is visible.
 */
package com.telletro.showvideo.popwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.UyiWebPageActivity;
import com.telletro.showvideo.callback.ChatroomAudienceCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiAttentionManageLogic;
import com.telletro.showvideo.http.entity.AddChatBlackRq;
import com.telletro.showvideo.http.entity.AddChatBlackRs;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FriendAttendEntity;
import com.telletro.showvideo.http.entity.RichKeyEntity;
import com.telletro.showvideo.http.entity.RoomUserInfoRq;
import com.telletro.showvideo.http.entity.RoomUserInfoRs;
import com.telletro.showvideo.http.entity.RoomUserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;
import com.telletro.showvideo.view.LoadingStateView;
import com.telletro.showvideo.view.RankingHorizontalScrollView;

/**
 * mContext must be an Activity: the constructor, layout inflation, the level helper and the
 * dialogs all cast it to Activity.
 */
public class UyiChatroomUserInfoPopLogic extends View implements
		View.OnClickListener {
	private String[] mFriendInfos;
	private LoginEntity mLoginEntity;
	private FriendInfoService mFriendInfoService;
	/**
	 * Key of the latest successful RoomUserInfoRs. It is null until the first response and is
	 * replaced on every refresh, so view filling and the click handlers read the newest server
	 * state.
	 */
	private RoomUserInfoRsEntity friendInfoEntity;
	private ChatroomAudienceCallBack mCallBack;

	/**
	 * Created lazily by the first showPopupWindow call and reused afterwards. changeLookModel and
	 * isShowing treat null as not shown.
	 */
	private BasePopupWindow mPopupWindow;

	private Context mContext;

	/**
	 * Raw user string from the caller, passed unchanged to the gift, kick, mute and private chat
	 * callbacks. The private chat branch builds one in the same format when it is empty.
	 */
	private String mFriendInfo;
	private LevelManageLogic mLevelManageLogic;
	private RankingHorizontalScrollView rankingtype_layout;
	private RelativeLayout look_userinfo_lin;
	private ImageView private_header_imageview;
	private TextView private_username_textview;
	private ImageView identity_iv;
	private TextView private_id_textview;
	private ImageView userinfo_level01_imageview;
	private ImageView private_level02_imageview;
	private LinearLayout agmark_layout;
	private LinearLayout gift_devote_pg_lin;
	private ProgressBar gift_rate_pb;
	private TextView gift_devote_des;
	private ImageView current_giftlevel_iv;
	private ImageView next_giftlevel_iv;
	private LinearLayout ballon_devote_pg_lin;
	private ProgressBar ballon_rate_pb;
	private TextView ballon_devote_des;
	private ImageView current_ballonlevel_iv;
	private ImageView next_ballonlevel_iv;
	private TextView no_attation_tv;
	private TextView private_sendgift_tv;
	private TextView private_tachat_tv;
	private TextView private_banchat_textview;
	private TextView private_tichuchatroom_textview;
	private LinearLayout pretty_layout;
	private TextView prettyid_textview;
	private TextView chatroom_attention_tv;
	private Button myinfo_rightBtn;

	private LoadingStateView loadingStateView;

	private MyDialog myDialog;

	private ChatroomRsEntity mChatroomRsEntity;

	/**
	 * Sent as isonstealth "1" or "0" by requestUserInfo. showPopupWindow overwrites it from the
	 * user string whenever that string is non-empty, so setIsFriendStealth only matters when the
	 * popup is opened by id alone.
	 */
	public boolean isFriendStealth;

	/**
	 * Sent as friendid in the room user request. When it is empty the request sends "-1" instead.
	 */
	private String friendid;// 好友id

	/**
	 * Checked through LookModelUtil each time colours are chosen, so a new value only shows on the
	 * next style pass or data pass.
	 */
	private String lookModel;

	private View mView;
	private RelativeLayout content_rl;
	/**
	 * Dimming overlay, faded to half alpha while the top-right menu is open.
	 */
	private LinearLayout translucence_lin;
	private RelativeLayout devote_lin;
	private LinearLayout bottom_operate_lin;
	private TextView gift_devote_title;
	private TextView ballon_devote_title;

	private RelativeLayout devote_lin_layout;
	/**
	 * Kept after its first creation so that later mode changes can be forwarded to it.
	 */
	private UserinfoTopRightPopLogic userinfoTopRightPopLogic;
	private LinearLayout userinfo_content_lin;
	/**
	 * Height left below a 4:3 video area and the status bar. For example, a 1080 by 1920 screen
	 * with a 60 px bar gives 1920 - 810 - 60 = 1050; setWindowSize replaces it.
	 */
	private int windowsSize;

	public UyiChatroomUserInfoPopLogic(Context context) {
		super(context);
		mContext = context;
		mFriendInfoService = new FriendInfoService();
		// The cast to Activity here throws ClassCastException for any non-Activity context.
		mLevelManageLogic = new LevelManageLogic((Activity) context);
		myDialog = MyDialog.getInstance();
		PhoneInformationUtil phoneInformationUtil = PhoneInformationUtil
				.getInstance((Activity) mContext);
		int screenWidth = phoneInformationUtil.getScreenW();
		int screenHeight = phoneInformationUtil.getScreenH();
		int barHeight = phoneInformationUtil.getStatusBarHeight();
		// Integer arithmetic: screenWidth * 3 is computed first and then divided by 4, so 1081
		// gives 3243 / 4 = 810.
		windowsSize = screenHeight - screenWidth * 3 / 4 - barHeight;
	}

	/**
	 * Returns a new instance on every call, not a shared one. Callers must keep the returned
	 * object to call changeLookModel or isShowing later.
	 */
	public static UyiChatroomUserInfoPopLogic getInstance(Context context) {
		return new UyiChatroomUserInfoPopLogic(context);
	}

	public UyiChatroomUserInfoPopLogic setWindowSize(int windowSize) {
		this.windowsSize = windowSize;
		return this;
	}

	/**
	 * Chainable. This value is only used when showPopupWindow receives an empty user string.
	 */
	public UyiChatroomUserInfoPopLogic setFriendId(String friendid) {
		this.friendid = friendid;
		return this;
	}

	/**
	 * 设置夜间和日间模式
	 */
	public UyiChatroomUserInfoPopLogic setLookModel(String lookModel) {
		this.lookModel = lookModel;
		return this;
	}

	/**
	 * 设置是否是隐身用户
	 * 
	 * @param isFriendStealth
	 *            0:非隐身用户 1：隐身用户
	 */
	public UyiChatroomUserInfoPopLogic setIsFriendStealth(String isFriendStealth) {
		// Only the exact strings "0" and "1" change the flag. Null or any other value leaves it as
		// it was.
		if ("0".equals(isFriendStealth)) {
			this.isFriendStealth = false;
		} else if ("1".equals(isFriendStealth)) {
			this.isFriendStealth = true;
		}
		return this;
	}

	/**
	 * Does work only while the popup is visible. Both style passes run, and each acts only when
	 * its mode matches. The data is then fetched again so the button text colours chosen in
	 * initViewData follow the new mode. The top-right menu is also switched if it has been
	 * created.
	 */
	public UyiChatroomUserInfoPopLogic changeLookModel(String lookModel) {
		this.lookModel = lookModel;
		// When the popup is hidden the new mode is only stored, and it is applied the next time
		// the views are styled or filled.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			setViewShowStyle();
			setDayViewShowStyle();
			requestUserInfo();
			if (userinfoTopRightPopLogic != null) {
				userinfoTopRightPopLogic.changeLookModel(lookModel);
			}
		}
		return this;
	}

	public void showPopupWindow(ChatroomRsEntity chatroomRsEntity,
			LoginEntity loginEntity, ChatroomAudienceCallBack callback,
			String friendInfo) {
		// Any exception, such as a failed cast or a missing view, is printed and swallowed. Fields
		// set before the failure stay set.
		try {
			// These fields are what requestUserInfo and the click handlers read later, so they are
			// set before any request is made.
			mLoginEntity = loginEntity;
			mCallBack = callback;
			mFriendInfo = friendInfo;
			mChatroomRsEntity = chatroomRsEntity;
			if (!TextUtils.isEmpty(mFriendInfo)) {
				// The -1 limit keeps trailing empty fields, so positions stay fixed. For example,
				// "Ann@userid42@userid..." splits into "Ann", "42", ..., which gives friendid
				// "42".
				mFriendInfos = mFriendInfo.split("@userid", -1);
				isFriendStealth = ChatroomUtil.isStealthUser(mFriendInfo);
				if (mFriendInfos != null || mFriendInfos.length > 0) {
					// For a hidden user whose string has more than five parts, the id comes from
					// part 5 before "@@", so "77@@x" gives "77". In all other cases part 1 is
					// used.
					if (isFriendStealth && mFriendInfos.length > 5) {
						friendid = mFriendInfos[5].split("@@", -1)[0];
					} else {
						friendid = mFriendInfos[1];
					}
				} else {
					if (TextUtils.isEmpty(friendid)) {
						return;
					}
				}
			} else {
				// With no user string, the popup opens only if setFriendId supplied an id.
				// Otherwise it returns without showing anything.
				if (TextUtils.isEmpty(friendid)) {
					return;
				}
			}
			// The layout is inflated, bound and styled only once, and later calls reuse the same
			// views and window. initListener must follow setCurrentView because it uses the bound
			// fields.
			if (mPopupWindow == null) {
				mView = ((Activity) mContext).getLayoutInflater().inflate(
						R.layout.chatroomuserinfo, null);
				content_rl = (RelativeLayout) mView
						.findViewById(R.id.content_rl);
				userinfo_content_lin = (LinearLayout) mView
						.findViewById(R.id.userinfo_content_lin);
				setCurrentView(mView);
				initListener();
				setViewShowStyle();
				mPopupWindow = new BasePopupWindow(mContext);
				mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				// Fixed at 350 dp tall, whatever windowsSize holds.
				mPopupWindow.setHeight(DipUtils.dip2px(mContext, 350));
				mPopupWindow.setContentView(mView);
				mPopupWindow.setOutsideTouchable(true);
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.setmShowAlpha(1f);
				mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical);
			}
			// The loading state is shown before the request, so data left from a previously shown
			// user stays covered until the handler reports success, failure or no data.
			loadingStateView.startRequestState("", true);
			requestUserInfo();
			mPopupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies night colours only when LookModelUtil reports night for lookModel and otherwise
	 * leaves the views untouched; the day pass covers that mode. It is skipped until the layout
	 * has been inflated.
	 */
	private void setViewShowStyle() {
		if (mContext == null || mView == null) {
			return;
		}
		if (LookModelUtil.isNightTimeStyle(mContext, lookModel)) {
			myinfo_rightBtn.setBackground(mContext.getResources().getDrawable(
					R.drawable.userinfo_overflow_night));
			userinfo_content_lin.setBackgroundColor(mContext.getResources()
					.getColor(R.color.ue_night_color_242933));
			look_userinfo_lin.setBackgroundColor(mContext.getResources()
					.getColor(R.color.ue_night_color_242933));
			bottom_operate_lin.setBackgroundColor(mContext.getResources()
					.getColor(R.color.ue_night_color_242933));
			devote_lin_layout.setBackgroundColor(mContext.getResources()
					.getColor(R.color.ue_night_color_242933));
			private_username_textview.setTextColor(mContext.getResources()
					.getColor(R.color.white));
			devote_lin.setBackground(mContext.getResources().getDrawable(
					R.drawable.line_top_bottom_write_night_bg));
			// Night layout removes the side margins of the contribution block and pads it 12 dp on
			// every side. The day pass restores 12 dp side margins and keeps only vertical
			// padding.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) devote_lin
					.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
			devote_lin.setLayoutParams(layoutParams);
			devote_lin.setPadding(DipUtils.dip2px(mContext, 12f), DipUtils
					.dip2px(mContext, 12f), DipUtils.dip2px(mContext, 12f),
					DipUtils.dip2px(mContext, 12f));
			gift_devote_title.setTextColor(mContext.getResources().getColor(
					R.color.ue_night_color_999999));
			gift_rate_pb.setProgressDrawable(mContext.getResources()
					.getDrawable(R.drawable.shape_gift_devote_night_bg));
			gift_devote_des.setTextColor(mContext.getResources().getColor(
					R.color.ue_night_color_999999));
			ballon_devote_title.setTextColor(mContext.getResources().getColor(
					R.color.ue_night_color_999999));
			ballon_rate_pb.setProgressDrawable(mContext.getResources()
					.getDrawable(R.drawable.shape_ballon_devote_night_bg));
			ballon_devote_des.setTextColor(mContext.getResources().getColor(
					R.color.ue_night_color_999999));
			private_sendgift_tv.setBackground(mContext.getResources()
					.getDrawable(R.drawable.shape_usrerinfo_bt_night_bg));
			private_tachat_tv.setBackground(mContext.getResources()
					.getDrawable(R.drawable.shape_usrerinfo_bt_night_bg));
			private_banchat_textview.setBackground(mContext.getResources()
					.getDrawable(R.drawable.shape_usrerinfo_bt_night_bg));
			private_tichuchatroom_textview.setBackground(mContext
					.getResources().getDrawable(
							R.drawable.shape_usrerinfo_bt_night_bg));
			loadingStateView.setViewShowNightStyle();
		}
	}

	/**
	 * Mirror of the night pass for day mode. It sets the same views, so switching modes overwrites
	 * every colour and drawable the other pass set.
	 */
	private void setDayViewShowStyle() {
		if (mContext == null || mView == null) {
			return;
		}
		if (LookModelUtil.isDayTimeStyle(mContext, lookModel)) {
			myinfo_rightBtn.setBackground(mContext.getResources().getDrawable(
					R.drawable.userinfo_overflow));
			userinfo_content_lin.setBackgroundColor(mContext.getResources()
					.getColor(R.color.white));
			look_userinfo_lin.setBackground(mContext.getResources().getDrawable(
					R.drawable.ue_userlevel_bg));
			bottom_operate_lin.setBackgroundColor(mContext.getResources()
					.getColor(R.color.white));
			devote_lin_layout.setBackgroundColor(mContext.getResources()
					.getColor(R.color.white));
			private_username_textview.setTextColor(mContext.getResources()
					.getColor(R.color.ue_color_333333));
			devote_lin.setBackground(mContext.getResources().getDrawable(
					R.drawable.line_top_bottom_write_bg));
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) devote_lin
					.getLayoutParams();
			layoutParams.setMargins(DipUtils.dip2px(mContext, 12f), 0, DipUtils
					.dip2px(mContext, 12f), 0);
			devote_lin.setLayoutParams(layoutParams);
			devote_lin.setPadding(0, DipUtils.dip2px(mContext, 12f), 0,
					DipUtils.dip2px(mContext, 12f));
			gift_devote_title.setTextColor(mContext.getResources().getColor(
					R.color.ue_color_333333));
			gift_rate_pb.setProgressDrawable(mContext.getResources()
					.getDrawable(R.drawable.shape_gift_devote_bg));
			gift_devote_des.setTextColor(mContext.getResources().getColor(
					R.color.white));
			ballon_devote_title.setTextColor(mContext.getResources().getColor(
					R.color.ue_color_333333));
			ballon_rate_pb.setProgressDrawable(mContext.getResources()
					.getDrawable(R.drawable.shape_ballon_devote_bg));
			ballon_devote_des.setTextColor(mContext.getResources().getColor(
					R.color.white));
			private_sendgift_tv.setBackground(mContext.getResources()
					.getDrawable(R.drawable.liveroom_userinfo_bg));
			private_tachat_tv.setBackground(mContext.getResources()
					.getDrawable(R.drawable.liveroom_userinfo_bg));
			private_banchat_textview.setBackground(mContext.getResources()
					.getDrawable(R.drawable.liveroom_userinfo_bg));
			private_tichuchatroom_textview.setBackground(mContext.getResources()
					.getDrawable(R.drawable.liveroom_userinfo_bg));
			loadingStateView.setViewShowNightStyle();
		}
	}

	/**
	 * Finds every view the other methods use. It must run before initListener and both style
	 * passes, because they use these fields without null checks.
	 */
	private void setCurrentView(View mView) {
		rankingtype_layout = (RankingHorizontalScrollView) mView
				.findViewById(R.id.rankingtype_layout);
		look_userinfo_lin = (RelativeLayout) mView
				.findViewById(R.id.look_userinfo_lin);
		private_header_imageview = (ImageView) mView
				.findViewById(R.id.private_header_imageview);
		private_username_textview = (TextView) mView
				.findViewById(R.id.private_username_textview);
		identity_iv = (ImageView) mView.findViewById(R.id.identity_iv);
		private_id_textview = (TextView) mView
				.findViewById(R.id.private_id_textview);
		userinfo_level01_imageview = (ImageView) mView
				.findViewById(R.id.userinfo_level01_imageview);
		private_level02_imageview = (ImageView) mView
				.findViewById(R.id.private_level02_imageview);
		agmark_layout = (LinearLayout) mView.findViewById(R.id.agmark_layout);
		gift_devote_pg_lin = (LinearLayout) mView
				.findViewById(R.id.gift_devote_pg_lin);
		gift_rate_pb = (ProgressBar) mView.findViewById(R.id.gift_rate_pb);
		gift_devote_des = (TextView) mView.findViewById(R.id.gift_devote_des);
		current_giftlevel_iv = (ImageView) mView
				.findViewById(R.id.current_giftlevel_iv);
		next_giftlevel_iv = (ImageView) mView
				.findViewById(R.id.next_giftlevel_iv);
		ballon_devote_pg_lin = (LinearLayout) mView
				.findViewById(R.id.ballon_devote_pg_lin);
		ballon_rate_pb = (ProgressBar) mView.findViewById(R.id.ballon_rate_pb);
		ballon_devote_des = (TextView) mView
				.findViewById(R.id.ballon_devote_des);
		current_ballonlevel_iv = (ImageView) mView
				.findViewById(R.id.current_ballonlevel_iv);
		next_ballonlevel_iv = (ImageView) mView
				.findViewById(R.id.next_ballonlevel_iv);
		no_attation_tv = (TextView) mView.findViewById(R.id.no_attation_tv);
		private_sendgift_tv = (TextView) mView
				.findViewById(R.id.private_sendgift_tv);
		private_tachat_tv = (TextView) mView.findViewById(R.id.private_tachat_tv);
		private_banchat_textview = (TextView) mView
				.findViewById(R.id.private_banchat_textview);
		private_tichuchatroom_textview = (TextView) mView
				.findViewById(R.id.private_tichuchatroom_textview);

		pretty_layout = (LinearLayout) mView.findViewById(R.id.pretty_layout);
		prettyid_textview = (TextView) mView
				.findViewById(R.id.prettyid_textview);
		chatroom_attention_tv = (TextView) mView
				.findViewById(R.id.chatroom_attention_tv);

		myinfo_rightBtn = (Button) mView.findViewById(R.id.myinfo_rightBtn);

		loadingStateView = (LoadingStateView) mView
				.findViewById(R.id.loadingStateView);

		translucence_lin = (LinearLayout) mView
				.findViewById(R.id.translucence_lin);
		devote_lin = (RelativeLayout) mView.findViewById(R.id.devote_lin);
		bottom_operate_lin = (LinearLayout) mView
				.findViewById(R.id.bottom_operate_lin);
		gift_devote_title = (TextView) mView
				.findViewById(R.id.gift_devote_title);
		ballon_devote_title = (TextView) mView
				.findViewById(R.id.ballon_devote_title);
		devote_lin_layout = (RelativeLayout) mView
				.findViewById(R.id.devote_lin_layout);
	}

	/**
	 * Fills the views from friendInfoEntity after each successful response. The flags are strings
	 * compared with "0", "1" or "2", so null or unexpected values take the else branch or leave a
	 * view as it was.
	 */
	private void initViewData() {
		// islbtn "1" shows the follow button; anything else hides it.
		if ("1".equals(friendInfoEntity.islbtn)) {
			chatroom_attention_tv.setVisibility(View.VISIBLE);
		} else {
			chatroom_attention_tv.setVisibility(View.GONE);
		}
		// "1" shows the followed state and "2" the follow button. Any other value leaves the
		// previous label.
		if ("1".equals(friendInfoEntity.isattention)) {
			setCancelAttentionStatus();
		} else if ("2".equals(friendInfoEntity.isattention)) {
			setAddAttentionStatus();
		}
		// Medals are drawn only for a visible user ("0"). For other values the medal row is not
		// redrawn.
		if("0".equals(friendInfoEntity.isonstealth)){
			RankingTypeLogic.getInstance(mContext).getRankingMark(
					rankingtype_layout, friendInfoEntity.medalmark,
					DipUtils.dip2px(mContext, 16));
		}
		if ("1".equals(friendInfoEntity.isrbtn)) {
			myinfo_rightBtn.setVisibility(View.VISIBLE);
		} else {
			myinfo_rightBtn.setVisibility(View.GONE);
		}
		// Glide is not called once the hosting activity is finishing. A hidden user always gets
		// the default visitor image instead of the server head icon.
		if (mContext != null && !((Activity) mContext).isFinishing()) {
			if("0".equals(friendInfoEntity.isonstealth)){
				Glide.with(mContext)
						.load(friendInfoEntity.headiconurl)
						.error(R.drawable.default_visitor).into(
								private_header_imageview);
			}else{
				Glide.with(mContext)
				.load(R.drawable.default_visitor)
				.into(private_header_imageview);
			}
			
		}
		private_username_textview.setText(friendInfoEntity.username);
		try {
			if (!isFriendStealth) {
				// The role helper returns a drawable resource id as text, or "-1" when there is no
				// badge. Text that is not a number throws, and the catch hides the badge.
				String rolestr = ChatroomUtil.getUserRoleIdentity(
						friendInfoEntity.role, "1", null);
				if ("-1".equals(rolestr)) {
					identity_iv.setBackgroundDrawable(null);
					identity_iv.setVisibility(View.GONE);
				} else {
					identity_iv.setBackgroundResource(Integer
							.parseInt(rolestr));
					identity_iv.setVisibility(View.VISIBLE);
				}
			} else {
				identity_iv.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			identity_iv.setVisibility(View.GONE);
		}
		// An empty id description keeps whatever the id line showed before.
		if (!TextUtils.isEmpty(friendInfoEntity.useriddes)) {
			private_id_textview.setText(Html
					.fromHtml(friendInfoEntity.useriddes));
		}
		setUserLevelInfo();
		setDevoteLevelInfo();
		// A non-empty description text means the action is unavailable. The button is greyed here,
		// and onClick shows that text as a toast instead of acting. The chat and kick buttons
		// below follow the same rule.
		if (!TextUtils.isEmpty(friendInfoEntity.isgiftdes)) {
			if (LookModelUtil.isNightTimeStyle(mContext, lookModel)) {
				private_sendgift_tv.setTextColor(mContext.getResources()
						.getColor(R.color.ue_night_color_595959));
			} else {
				private_sendgift_tv.setTextColor(mContext.getResources()
						.getColor(R.color.ue_liveroom_reg_unfocus));
			}
		} else {
			if (LookModelUtil.isNightTimeStyle(mContext, lookModel)) {
				private_sendgift_tv.setTextColor(mContext.getResources()
						.getColor(R.color.white));
			} else {
				private_sendgift_tv.setTextColor(mContext.getResources()
						.getColor(R.color.ue_color_333333));
			}
		}
		if (!TextUtils.isEmpty(friendInfoEntity.ischatdes)) {
			if (LookModelUtil.isNightTimeStyle(mContext, lookModel)) {
				private_tachat_tv.setTextColor(mContext.getResources()
						.getColor(R.color.ue_night_color_595959));
			} else {
				private_tachat_tv.setTextColor(mContext.getResources()
						.getColor(R.color.ue_liveroom_reg_unfocus));
			}
		} else {
			if (LookModelUtil.isNightTimeStyle(mContext, lookModel)) {
				private_tachat_tv.setTextColor(mContext.getResources()
						.getColor(R.color.white));
			} else {
				private_tachat_tv.setTextColor(mContext.getResources()
						.getColor(R.color.ue_color_333333));
			}
		}
		// isbanstatus "1" greys the mute button. onClick acts only on "2" and "3", so "1" and any
		// other status produce the isbannewdes toast.
		private_banchat_textview.setText(friendInfoEntity.isbannew);
		if ("1".equals(friendInfoEntity.isbanstatus)) {
			if (LookModelUtil.isNightTimeStyle(mContext, lookModel)) {
				private_banchat_textview.setTextColor(mContext.getResources()
						.getColor(R.color.ue_night_color_595959));
			} else {
				private_banchat_textview.setTextColor(mContext.getResources()
						.getColor(R.color.ue_liveroom_reg_unfocus));
			}
		} else {
			if (LookModelUtil.isNightTimeStyle(mContext, lookModel)) {
				private_banchat_textview.setTextColor(mContext.getResources()
						.getColor(R.color.white));
			} else {
				private_banchat_textview.setTextColor(mContext.getResources()
						.getColor(R.color.ue_color_333333));
			}
		}
		private_tichuchatroom_textview.setText(friendInfoEntity.iskick);
		if (!TextUtils.isEmpty(friendInfoEntity.iskickdes)) {
			if (LookModelUtil.isNightTimeStyle(mContext, lookModel)) {
				private_tichuchatroom_textview.setTextColor(mContext
						.getResources().getColor(R.color.ue_night_color_595959));
			} else {
				private_tichuchatroom_textview.setTextColor(mContext
						.getResources().getColor(
								R.color.ue_liveroom_reg_unfocus));
			}
		} else {
			if (LookModelUtil.isNightTimeStyle(mContext, lookModel)) {
				private_tichuchatroom_textview.setTextColor(mContext
						.getResources().getColor(R.color.white));
			} else {
				private_tichuchatroom_textview.setTextColor(mContext
						.getResources().getColor(R.color.ue_color_333333));
			}
		}

	}

	/**
	 * Sets the name colour, wealth and talent levels, group mark and special id. The guardian
	 * check reads mChatroomRsEntity.roomid, so showPopupWindow must have stored the room first.
	 */
	private void setUserLevelInfo() {
		// Hidden users get fixed stealth icons and a grey name whatever the mode.
		if ("1".equals(friendInfoEntity.isonstealth)) {
			private_username_textview.setTextColor(mContext.getResources()
					.getColor(R.color.ue_liveroom_reg_unfocus));
			userinfo_level01_imageview
					.setBackgroundResource(R.drawable.stealth_riches_img);
			private_level02_imageview
					.setBackgroundResource(R.drawable.stealth_talent_img);
		} else {
			// A guardian of this room gets a red name. Other users get a colour that depends on
			// the mode.
			if (ChatroomUtil.isLocalChatroomGuardian(friendInfoEntity.role,
					mChatroomRsEntity.roomid)) {
				private_username_textview.setTextColor(mContext.getResources()
						.getColor(R.color.ue_float_red_bg));
			} else {
				if (LookModelUtil.isNightTimeStyle(mContext, lookModel)) {
					private_username_textview.setTextColor(mContext
							.getResources().getColor(R.color.white));
				} else {
					private_username_textview.setTextColor(mContext
							.getResources().getColor(
									R.color.ue_setting_textview_color));
				}
			}
			RichKeyEntity entity = LevelManageLogic.getUserLevelEntity(
					friendInfoEntity.role, "1000");
			mLevelManageLogic.setRichLevelBgResource(mView, entity,
					friendInfoEntity.richeslevel, "40", "16",
					friendInfoEntity.shinelevel);
			private_level02_imageview
					.setBackgroundResource(ChatroomUtil
							.getTalentLevelDrawableID(friendInfoEntity.talentlevel));
		}
		if("0".equals(friendInfoEntity.isonstealth)){
			// leveltype "2" uses the sociaty fields, and any other value uses the ag fields. A
			// logo is drawn only when the value level is numeric and above 1. "3" draws; "1" or
			// "abc" draw nothing and leave the layout's visibility unchanged. An empty name or
			// level hides the layout.
			if ("2".equals(friendInfoEntity.leveltype)) {
				if (!TextUtils.isEmpty(friendInfoEntity.sociatyshortname)
						&& !TextUtils
								.isEmpty(friendInfoEntity.sociatyvaluelevel)) {
					try {
						if (CommonData
								.isNumeric(friendInfoEntity.sociatyvaluelevel)
								&& Integer
										.parseInt(friendInfoEntity.sociatyvaluelevel) > 1) {
							ArmyGroupUtil
									.getInstance()
									.getSociatyLogo(
											mContext,
											agmark_layout,
											friendInfoEntity.sociatyshortname,
											friendInfoEntity.sociatyvaluelevel,
											friendInfoEntity.sociatylevel);
						}
					} catch (Exception e) {
					}
				} else {
					agmark_layout.setVisibility(View.GONE);
				}
			} else {
				if (!TextUtils.isEmpty(friendInfoEntity.agshortname)
						&& !TextUtils.isEmpty(friendInfoEntity.agvaluelevel)) {
					try {
						if (CommonData.isNumeric(friendInfoEntity.agvaluelevel)
								&& Integer
										.parseInt(friendInfoEntity.agvaluelevel) > 1) {
							ArmyGroupUtil.getInstance().getAgLogo(mContext,
									agmark_layout,
									friendInfoEntity.agshortname,
									friendInfoEntity.agvaluelevel,
									friendInfoEntity.aglevel);
						}
					} catch (Exception e) {
					}
				} else {
					agmark_layout.setVisibility(View.GONE);
				}
			}
		}
		if("0".equals(friendInfoEntity.isonstealth)){
			if (!TextUtils.isEmpty(friendInfoEntity.prettycode)) {
				// The special id needs at least three dash-separated parts. "x-8888-2" shows
				// "8888", with its background and colour chosen by type "2". Fewer parts hide the
				// layout.
				String[] prettyCodes = friendInfoEntity.prettycode.split("-", -1);
				if (prettyCodes.length > 2) {
					pretty_layout.setVisibility(View.VISIBLE);
					pretty_layout.setBackgroundResource(CommonData
							.getPrettyCodeBgByType(prettyCodes[2]));
					prettyid_textview.setText(prettyCodes[1]);
					prettyid_textview.setTextColor(CommonData
							.getPrettyCodeColorByType(prettyCodes[2]));
					new TLiveLocalResourceUtil(mContext).setPrettyCodeTextViewStyles(
							prettyid_textview, true);
				} else {
					pretty_layout.setVisibility(View.GONE);
				}
			} else {
				pretty_layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * issprogress "1" shows both progress rows. Any other value shows the progressdes text instead
	 * and makes the rows INVISIBLE, so the block keeps its height.
	 */
	private void setDevoteLevelInfo() {
		if ("1".equals(friendInfoEntity.issprogress)) {
			no_attation_tv.setVisibility(View.GONE);
			gift_devote_pg_lin.setVisibility(View.VISIBLE);
			ballon_devote_pg_lin.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(friendInfoEntity.d_clevel_des)) {
				if (LookModelUtil.isNightTimeStyle(mContext, lookModel)) {
					// In night mode every "ffffff" in the HTML becomes "999999", so markup
					// coloured #ffffff renders grey on the dark background.
					gift_devote_des.setText(Html
							.fromHtml(friendInfoEntity.d_clevel_des.replaceAll(
									"ffffff",
									"999999")));
				} else {
					gift_devote_des.setText(Html
							.fromHtml(friendInfoEntity.d_clevel_des));
				}
			}
			// The rate is a fraction: 0.5 becomes progress 50. Any positive rate under 0.16 is
			// raised to 8 so a small share still shows. Zero, a negative value or a non-number
			// leaves the bar unchanged.
			if (CommonData.isFloatNumeric(friendInfoEntity.d_clevel_rate)) {
				float rate = Float.valueOf(friendInfoEntity.d_clevel_rate);
				if (rate > 0) {
					if (rate < 0.16) {
						gift_rate_pb.setProgress(8);
					} else {
						gift_rate_pb
								.setProgress((int) (Float
										.valueOf(friendInfoEntity.d_clevel_rate) * 100));
					}
				}
			}
			// A current level of "4" looks up the drawables for "4" and "5". If the current lookup
			// returns -1, dclevel_0 is used. If the next lookup returns -1, that icon keeps its
			// previous background.
			if (CommonData.isNumeric(friendInfoEntity.d_clevel)) {
				int clevelint = Integer.valueOf(friendInfoEntity.d_clevel);
				int clevelDrawable = ChatroomUtil
						.getClevelDrawable(friendInfoEntity.d_clevel);
				int nextClevelDrawable = ChatroomUtil
						.getClevelDrawable((clevelint + 1) + "");
				if (clevelDrawable != -1) {
					current_giftlevel_iv.setBackgroundResource(clevelDrawable);
				} else {
					current_giftlevel_iv.setBackgroundResource(R.drawable.dclevel_0);
				}
				if (nextClevelDrawable != -1) {
					next_giftlevel_iv.setBackgroundResource(nextClevelDrawable);
				}

			}
			if (!TextUtils.isEmpty(friendInfoEntity.d_blevel_des)) {
				if (LookModelUtil.isNightTimeStyle(mContext, lookModel)) {
					ballon_devote_des.setText(Html
							.fromHtml(friendInfoEntity.d_blevel_des.replaceAll(
									"ffffff",
									"999999")));
				} else {
					ballon_devote_des.setText(Html
							.fromHtml(friendInfoEntity.d_blevel_des));
				}
			}
			// Same mapping as the gift bar: 0.1 becomes 8 and 0.75 becomes 75.
			if (CommonData.isFloatNumeric(friendInfoEntity.d_blevel_rate)) {
				float rate = Float.valueOf(friendInfoEntity.d_blevel_rate);
				if (rate > 0) {
					if (rate < 0.16) {
						ballon_rate_pb.setProgress(8);
					} else {
						ballon_rate_pb
								.setProgress((int) (Float
										.valueOf(friendInfoEntity.d_blevel_rate) * 100));
					}
				}
			}
			// Same rule as the gift level: "0" shows level 0 next to level 1, and a missing
			// drawable falls back to dblevel_0 for the current icon only.
			if (CommonData.isNumeric(friendInfoEntity.d_blevel)) {
				int blevelint = Integer.valueOf(friendInfoEntity.d_blevel);
				int blevelDrawable = ChatroomUtil
						.getBlevelDrawable(friendInfoEntity.d_blevel);
				int nextBlevelDrawable = ChatroomUtil
						.getBlevelDrawable((blevelint + 1) + "");
				if (blevelDrawable != -1) {
					current_ballonlevel_iv.setBackgroundResource(blevelDrawable);
				} else {
					current_ballonlevel_iv.setBackgroundResource(R.drawable.dblevel_0);
				}
				if (nextBlevelDrawable != -1) {
					next_ballonlevel_iv
							.setBackgroundResource(nextBlevelDrawable);
				}
			}
		} else {
			// Without a description, the notice keeps its previous or layout-defined text.
			if (!TextUtils.isEmpty(friendInfoEntity.progressdes)) {
				no_attation_tv.setText(Html
						.fromHtml(friendInfoEntity.progressdes));
			}
			no_attation_tv.setVisibility(View.VISIBLE);
			gift_devote_pg_lin.setVisibility(View.INVISIBLE);
			ballon_devote_pg_lin.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Sends every action view to onClick. content_rl gets its own listener that only records the
	 * click, which makes the area clickable, so taps on it are handled there.
	 */
	private void initListener() {
		look_userinfo_lin.setOnClickListener(this);
		private_sendgift_tv.setOnClickListener(this);
		private_tichuchatroom_textview.setOnClickListener(this);
		private_banchat_textview.setOnClickListener(this);
		private_tachat_tv.setOnClickListener(this);
		chatroom_attention_tv.setOnClickListener(this);
		myinfo_rightBtn.setOnClickListener(this);
		devote_lin.setOnClickListener(this);
		content_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Each branch breaks out of the switch, so the analytics call at the end runs for every click,
	 * including the own-profile case.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.look_userinfo_lin:
			if (friendInfoEntity != null) {
				// Hidden users' profiles cannot be opened; a toast says so.
				if ("1".equals(friendInfoEntity.isonstealth)) {
					MyDialog.getInstance().getToast(
							mContext,
							mContext.getString(R.string.chatroom_res_checkstealtuserinfo));
				} else {
					// Tapping one's own card only shows a tip.
					if (mLoginEntity != null && mLoginEntity.userid.equals(friendInfoEntity.userid)) {//判断是否是用户自己
						MyDialog.getInstance().getToast(
								mContext,
								mContext.getString(R.string.system_res_lookuserinfo_tip));
						break;
					}
					// The popup closes only when a callback was given.
					if (mCallBack != null) {
						mCallBack.checkUserInfo(friendInfoEntity.userid);
						mPopupWindow.dismiss();
					}
				}
			}
			break;
		case R.id.private_sendgift_tv:// 送指定礼物
			if (friendInfoEntity != null) {
				// A non-empty isgiftdes blocks gifting and is shown as the reason.
				if (!TextUtils.isEmpty(friendInfoEntity.isgiftdes)) {
					myDialog.getToast(mContext,
							friendInfoEntity.isgiftdes);

				} else {
					mPopupWindow.dismiss();
					mCallBack.sendgift2themCallBack(mFriendInfo);
				}
			}
			break;
		case R.id.private_tichuchatroom_textview:// 踢出直播间
			if (friendInfoEntity != null) {
				if (!TextUtils.isEmpty(friendInfoEntity.iskickdes)) {
					myDialog.getToast(mContext,
							friendInfoEntity.iskickdes);
				} else {
					// The kick is forwarded only with a non-empty user string and a callback, but
					// the popup closes either way.
					if (!TextUtils.isEmpty(mFriendInfo)) {
						if (mCallBack != null) {
							mCallBack.tichuChatroomCallBack(mFriendInfo);
						}
					}
					mPopupWindow.dismiss();
				}
			}
			break;
		case R.id.private_tachat_tv:// 和他私聊
			if (friendInfoEntity != null) {
				if (!TextUtils.isEmpty(friendInfoEntity.ischatdes)) {
					myDialog.getToast(
							mContext,
							friendInfoEntity.ischatdes);
				} else {
					// A local friend record keyed on the user id is saved only when the database
					// has none. An existing record is left as it is.
					if ((mFriendInfoService
							.getFriendInfo(friendInfoEntity.userid)) == null) {
						FriendInfoEntity localFriend = new FriendInfoEntity();
						localFriend.username = friendInfoEntity.username;
						localFriend.friend_id = friendInfoEntity.userid;
						localFriend.my_id = mLoginEntity.userid;
						localFriend.talentlevel = friendInfoEntity.talentlevel;
						localFriend.richeslevel = friendInfoEntity.richeslevel;
						localFriend.role = friendInfoEntity.role;
						localFriend.headiconurl = friendInfoEntity.headiconurl;
						mFriendInfoService.save(localFriend);
					}
					// With no caller string, one is rebuilt in the same "@userid" layout that
					// showPopupWindow parses: name, id, talent, riches, role and head icon. Part 1
					// is therefore still the id.
					if (TextUtils.isEmpty(mFriendInfo)) {
						mFriendInfo = friendInfoEntity.username + "@userid"
								+ friendInfoEntity.userid + "@userid"
								+ friendInfoEntity.talentlevel + "@userid"
								+ friendInfoEntity.richeslevel + "@userid"
								+ friendInfoEntity.role + "@userid"
								+ friendInfoEntity.headiconurl;
					}
					mCallBack.audiencePrivateChat(mFriendInfo);
					mPopupWindow.dismiss();
				}
			}
			break;
		case R.id.private_banchat_textview:// 禁止他聊天
			if (friendInfoEntity != null) {
				// Only "2" and "3" act: "2" sends isban "1" and "3" sends isban "2". Any other
				// status shows isbannewdes as a toast.
				if (!"2".equals(friendInfoEntity.isbanstatus)
						&& !"3".equals(friendInfoEntity.isbanstatus)) {
					myDialog.getToast(
							mContext,
							friendInfoEntity.isbannewdes);
				} else {
					String isban = null;
					if ("2".equals(friendInfoEntity.isbanstatus)) {
						isban = "1";
					} else if ("3".equals(friendInfoEntity.isbanstatus)) {
						isban = "2";
					}
					if (!TextUtils.isEmpty(mFriendInfo)) {
						if (mCallBack != null) {
							mCallBack.banchatCallBack(mFriendInfo, isban);
						}
					}
					mPopupWindow.dismiss();
				}
			}

			break;
		case R.id.chatroom_attention_tv:// 是否关注
			// Toggles the follow state: "1" (already followed) sends 1011 and any other value
			// sends 1010, which are the cancel and add cases in httpRequest. Without a login or
			// loaded data, a not-logged-in toast is shown.
			if (mLoginEntity != null && friendInfoEntity != null) {
				if ("1".equals(friendInfoEntity.isattention)) {
					httpRequest(1011);
				} else {
					httpRequest(1010);
				}
			} else {
				myDialog.getToast(
						mContext,
						mContext.getString(R.string.userinfo_res_unlogin));
			}
			break;
		case R.id.myinfo_rightBtn:// 私聊用户信息里的buttton按钮事件处理
			dealWithTopRightButton();
			break;
		case R.id.devote_lin:// 用户贡献等级详情链接
			// The web page opens only when the entity has a URL and issprogress is "1", the same
			// flag under which setDevoteLevelInfo shows the bars.
			if (mContext != null && friendInfoEntity != null) {
				if (!TextUtils.isEmpty(friendInfoEntity.d_leveurl)
						&& "1".equals(friendInfoEntity.issprogress)) {
					Intent intent = new Intent(mContext,
							UyiWebPageActivity.class);
					intent.putExtra("url", friendInfoEntity.d_leveurl);
					intent.putExtra("title", mContext
							.getString(R.string.chatroom_res_devotelevel_title));
					mContext.startActivity(intent);
				}
			}
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Builds the room user request from the login, friend id and hidden flag. mChatroomRsEntity
	 * must already be set because its roomid is read without a check.
	 */
	public void requestUserInfo() {
		RoomUserInfoRq rq = new RoomUserInfoRq();
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			rq.userid = mLoginEntity.userid;
		} else {
			rq.userid = "-1";
		}
		// A missing friend id sends friendid "-1" and isonstealth "0". Otherwise the stored flag
		// decides between "1" and "0".
		if (TextUtils.isEmpty(friendid)) {
			rq.isonstealth = "0";
			rq.friendid = "-1";
		} else {
			if (isFriendStealth) {
				rq.friendid = friendid;
				rq.isonstealth = "1";
			} else {
				rq.friendid = friendid;
				rq.isonstealth = "0";
			}
		}
		// type is "1" when the viewer's id equals the friend id, as when opening one's own card,
		// and "2" otherwise.
		if (rq.userid.equals(rq.friendid)) {
			rq.type = "1";
		} else {
			rq.type = "2";
		}
		rq.roomid = mChatroomRsEntity.roomid;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(mContext);
		rq.deviceid = LocalInformation.getUdid(mContext);
		// The no-argument Handler binds to the calling thread's Looper, so the response is handled
		// on the thread that made the request.
		new HttpMessage(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Outcomes: result "1" with a key fills the views; "1" without a key shows no
				// data; "0" shows failure; any other result leaves the loading state; a null
				// response shows no response.
				RoomUserInfoRs rs = msg.getData().getParcelable("result");
				if (rs != null) {
					if ("1".equals(rs.result)) {
						friendInfoEntity = rs.key;
						if (friendInfoEntity != null) {
							loadingStateView.requestSuccessState();
							initViewData();
							try {
								// The views are filled first. The entity is then converted to a
								// local friend record and saved, and attationCallBack gets the
								// friend id. Failures in this step are swallowed, so they do not
								// affect what is already shown.
								FriendInfoEntity localFriend = CommonData.getInstance().roomUserInfoTransform(friendInfoEntity,
										mLoginEntity.userid);
								if(localFriend != null){
									mFriendInfoService.save(localFriend);
								}
								if(mCallBack != null){
									mCallBack.attationCallBack(friendid);
								}
							} catch (Exception e) {
							}
						} else {
							loadingStateView.noDataSate("", true);
						}
					} else if ("0".equals(rs.result)) {
						loadingStateView.requestFailState("", true);
					}
				} else {
					loadingStateView.noResponseState("", true);
				}
				super.handleMessage(msg);
			}
		}, 10145, rq);
	}

	/**
	 * 处理个人头像右上角弹窗的点击事件
	 */
	private void dealWithTopRightButton() {
		// Opens the overflow menu over a dimmed popup, and needs loaded data; with no entity it
		// does nothing.
		if (friendInfoEntity == null) {
			return;
		}
		// Created once and reused; changeLookModel forwards later mode changes to it.
		if (userinfoTopRightPopLogic == null) {
			userinfoTopRightPopLogic = UserinfoTopRightPopLogic
					.getInstance((Activity) mContext);
		}
		translucence_lin.setVisibility(View.VISIBLE);
		// The overlay fades from 0 to 0.5 alpha over 250 ms. onDestory plays the reverse and sets
		// it GONE at the end, so it no longer covers the popup.
		ValueAnimator enterAnimation = ValueAnimator.ofFloat(0f, 0.5f);
		enterAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float val = (float) animation.getAnimatedValue();
				translucence_lin.setAlpha(val);
			}
		});
		enterAnimation.setDuration(250);
		enterAnimation.start();
		userinfoTopRightPopLogic.setLookModel(lookModel);
		userinfoTopRightPopLogic.showPopupWindow(
				friendInfoEntity.isattention,
				new UserinfoTopRightPopLogic.CallBack() {

					@Override
					public void onDestory() {
						// Posted to the main looper so the fade runs on the UI thread, whatever
						// thread calls onDestory.
						new Handler(mContext.getMainLooper())
								.post(new Runnable() {

									@Override
									public void run() {
										ValueAnimator exitAnimation = ValueAnimator
												.ofFloat(0.5f, 0f);
										exitAnimation
												.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
													@Override
													public void onAnimationUpdate(
															ValueAnimator animation) {
														float val = (float) animation
																.getAnimatedValue();
														translucence_lin
																.setAlpha(val);
													}
												});
										exitAnimation
												.addListener(new AnimatorListenerAdapter() {
													@Override
													public void onAnimationEnd(
															Animator animation) {
														super.onAnimationEnd(animation);
														translucence_lin
																.setVisibility(View.GONE);
													}
												});
										exitAnimation.setDuration(250);
										exitAnimation.start();
									}
								});
					}

					@Override
					public void callWhistleBlowing() {
						return;
					}

					@Override
					public void callToblack() {
						// isattention "3" is treated as already blocked, and the block is removed
						// at once with type "2". Any other value asks for confirmation first and
						// then adds the block with type "1".
						if (!"3".equals(friendInfoEntity.isattention)) {
							String des = String
									.format(mContext
											.getString(R.string.message_res_addblacklist_content),
											friendInfoEntity.username);
							myDialog.setDialogStyle(new UyiLiveInterface.DialogStyle(){
								@Override
								public void dialogStyle(MyAlertDialog.Builder builder) {
									if (LookModelUtil.isNightTimeStyle(mContext, lookModel)) {
										LookModelUtil.setDialogNightStyle(mContext,builder);
									}
								}
							}).getAlertDialog(
									(Activity) mContext,
									mContext.getString(R.string.message_res_addblacklist),
									des,
									null,
									true,
									new UyiCommonCallBack() {

										@Override
										public void commonCallback(
												boolean isOk,String succdes, String faildes) {
											if (isOk) {
												AddChatBlackRq rq = new AddChatBlackRq();
												// The requester id comes from the login stored
												// through DB_CommonData, not from mLoginEntity.
												rq.userid = DB_CommonData
														.getLoginInfo(mContext).userid;
												rq.friendid = friendInfoEntity.userid;
												rq.type = "1";
												rq.version = UpdataVersionLogic.mCurrentVersion;
												rq.deviceid = LocalInformation
														.getUdid(mContext);
												new HttpMessage(
														new Handler() {
															@Override
															public void handleMessage(
																	Message msg) {
																AddChatBlackRs rs = msg
																		.getData()
																		.getParcelable(
																				"result");
																if (rs != null) {
																	// The card is reloaded only when the server reports
																	// success for the same operation type that was sent,
																	// so the labels come from fresh data.
																	if ("1".equals(rs.result)
																			&& "1"
																					.equals(rs.type)) {
																		requestUserInfo();
																	}
																}
																super.handleMessage(msg);
															}
														},
														1026,
														rq);
											}
										}
									});
						} else {// 移出黑名单

							// Removing the block needs no confirmation and uses the same request
							// type with type "2".
							AddChatBlackRq rq = new AddChatBlackRq();
							rq.userid = DB_CommonData.getLoginInfo(mContext).userid;
							rq.friendid = friendInfoEntity.userid;
							rq.type = "2";
							rq.version = UpdataVersionLogic.mCurrentVersion;
							rq.deviceid = LocalInformation
									.getUdid(mContext);
							new HttpMessage(new Handler() {
								@Override
								public void handleMessage(Message msg) {
									AddChatBlackRs rs = msg.getData()
											.getParcelable("result");
									if (rs != null) {
										if ("1".equals(rs.result)
												&& "2"
														.equals(rs.type)) {
											requestUserInfo();
										}
									}
									super.handleMessage(msg);
								}
							}, 1026,
									rq);
						}
					}

					@Override
					public void callAboutAtention(String isattention) {
						// The decision uses the entity's isattention, not the isattention
						// argument. Values other than "1" and "2" do nothing.
						if (mLoginEntity != null) {// 已登录
							if ("1".equals(friendInfoEntity.isattention)) {// 已关注用户，请求取消关注
								httpRequest(1011);
							} else if ("2".equals(friendInfoEntity.isattention)) {// 未关注用户，请求添加关注
								httpRequest(1010);
							}
						} else {// 未登录
							myDialog.getToast(
									mContext,
									mContext.getString(R.string.userinfo_res_unlogin));
						}
					}

				});
	}

	/**
	 * Updates the button before the request is sent: cancel (1011) shows the follow state at once,
	 * and add (1010) the followed state. On failure the previous state comes back with a toast; on
	 * success the card is reloaded. mLoginEntity and friendInfoEntity must be non-null, which both
	 * callers check.
	 */
	private void httpRequest(int type) {
		switch (type) {
		case 1011:// 直播间取消关注
			setAddAttentionStatus();
			UyiAttentionManageLogic.getIntance(mContext).httpRequest(
					new UyiAttentionManageLogic.UyiAttentionCallback() {

						@Override
						public void addAttentionResult(boolean isSucess,
								FriendAttendEntity friendAttendEntity) {
							// A successful cancel reloads the card, so the label comes from the
							// server and not from the early update.
							if (isSucess) {
								requestUserInfo();
							} else {
								setCancelAttentionStatus();
								myDialog.getToast(
										mContext,
										mContext.getString(R.string.userinfo_res_cancelattention_fail));
							}
						}
					}, 1011,
					mLoginEntity.userid, friendInfoEntity.userid, "-1");
			break;
		case 1010:// 直播间添加关注
			setCancelAttentionStatus();
			UyiAttentionManageLogic.getIntance(mContext).httpRequest(
					new UyiAttentionManageLogic.UyiAttentionCallback() {

						@Override
						public void addAttentionResult(boolean isSucess,
								FriendAttendEntity friendAttendEntity) {
							// A successful add also reloads, so isattention is fresh for the next
							// toggle.
							if (isSucess) {
								requestUserInfo();
							} else {
								setAddAttentionStatus();
								myDialog.getToast(
										mContext,
										mContext.getString(R.string.userinfo_res_attention_fail));
							}
						}

					}, 1010,
					mLoginEntity.userid, friendInfoEntity.userid, "-1");
			break;
		default:
			break;
		}

	}

	/**
	 * The not-followed look uses the same background in both modes.
	 */
	private void setAddAttentionStatus() {
		chatroom_attention_tv
				.setBackgroundResource(R.drawable.chatroom_userinfo_addattation_bg);
		chatroom_attention_tv.setText(mContext
				.getString(R.string.userinfo_res_addattention_noadd));
	}

	/**
	 * The followed look uses the dark button shape in night mode and the cancel background
	 * otherwise.
	 */
	private void setCancelAttentionStatus() {
		if (LookModelUtil.isNightTimeStyle(mContext, lookModel)) {
			chatroom_attention_tv
					.setBackgroundResource(R.drawable.shape_usrerinfo_bt_night_bg);
		} else {
			chatroom_attention_tv
					.setBackgroundResource(R.drawable.chatroom_userinfo_cancelattation_bg);
		}
		chatroom_attention_tv.setText(mContext
				.getString(R.string.userinfo_res_hasattention));
	}

	/**
	 * Returns false before the first showPopupWindow call has created the window.
	 */
	public boolean isShowing() {
		if (mPopupWindow != null) {
			return mPopupWindow.isShowing();
		}
		return false;
	}

}
