package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.chatroom.AddFunctionLogic;
import com.telletro.showvideo.chatroom.AudienceListLogic;
import com.telletro.showvideo.chatroom.AudienceSmallRoomPopLogic;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomShareLogic;
import com.telletro.showvideo.chatroom.ConnectMircLogic;
import com.telletro.showvideo.chatroom.DailyTaskLogic;
import com.telletro.showvideo.chatroom.SendBroadcastPopLogic;
import com.telletro.showvideo.chatroom.SendRedEnvelopesPopLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UseLastFaceLogic;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.liveplay.LivePlayContentPresenter;
import com.telletro.showvideo.popwindow.UyiChatroomUserInfoPopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.viewholders.LivePlayContentHolder;

public class LivePlayContentFragment extends Fragment implements LivePlayContentPresenter.ILivePlayContentPresenter, UyiLiveInterface.IAudienceCircleAdapter, View.OnClickListener, UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener , UyiGuardianPopLogic.IUyiGuardianPopLogic , Handler.Callback, UyiLiveInterface.IParentChatForExtennal, UyiLiveInterface.IAudiencelistPopLogic, UyiLiveInterface.RedEnvelop, UyiLiveInterface.IRelieveCloaking, UyiLiveInterface.AddFunctionCallBack, UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack {
	private LivePlayContentHolder viewHolder;
	private Activity mActivity;
	private AddFunctionLogic addFunctionLogic;
	private DailyTaskLogic dailyTaskLogic;
	private LoginEntity mLoginEntity;
	private SharePreferenceSave mSave;
	public MyDialog mMyDialog;
	private ChatroomShareLogic mChatroomShareLogic;
	private UyiGuardianPopLogic mUyiGuardianPopLogic;
	private SendRedEnvelopesPopLogic mSendRedEnvelopesPopLogic;
	private UyiChatroomGameViewListPopLogic mUyiChatroomGameViewListPopLogic;
	private CarPositionPopLogic mCarPositionPopLogic;
	private UseLastFaceLogic mUseLastFaceLogic;
	private SendBroadcastPopLogic mSendBroadcastPopLogic;
	private ConnectMircLogic mConnectMircLogic;
	private UyiChatroomUserInfoPopLogic personInfoPoup;
	private AudienceSmallRoomPopLogic audienceSmallRoomPopLogic;

	private SendGiftPopView sendGiftPopView;
	private Handler mHandler = new Handler(this);
	/*主播pk 对方主播信息*/
	private FriendInfoEntity right_PK_Anchorinfo;

	private IsEnterChatroomEntity isEnterChatroomEntity;
	/*房间信息*/
	private ChatroomRsEntity mChatroomRsEntity;
	/**
	 * 观看模式
	 */
	private String lookModel = "1";
	/**
	 * 在线人数
	 */
	private String mAudCount = "0";
	/**
	 * This is built during field initialisation, so the presenter receives lookModel's initial
	 * value "1". It does not see later reassignments, since Java passes the String reference.
	 */
	private LivePlayContentPresenter mPresenter = new LivePlayContentPresenter(this, lookModel);
	public AudienceListLogic mAudienceListLogic;

	@Override
	public void onSelfConfigurationChanged(Configuration newConfig) {
		// Portrait maps to "0" and any other orientation to "1", matching the encoding of
		// screenStyle, which starts at "0".
		String orientationStyle = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? "0" : "1";
		// The look model follows the system day/night mode only when the orientation is unchanged.
		// A configuration change that also rotates the screen just records the new orientation
		// below.
		if(screenStyle.equals(orientationStyle)) {
			// 只在屏幕方向未变时，跟随系统的日/夜间模式切换观看模式
			boolean changed = false;
			// Only the night bits of uiMode are compared. UI_MODE_NIGHT_UNDEFINED matches neither
			// case, so changed stays false and nothing is saved or pushed.
			switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
				case Configuration.UI_MODE_NIGHT_NO:
					// Whether the current model counts as night style is read before lookModel is
					// overwritten with "1". Reversing these two lines would compare the new value
					// and lose the change.
					changed = LookModelUtil.isNightTimeStyle(mActivity, lookModel);
					lookModel = "1";
					break;
				case Configuration.UI_MODE_NIGHT_YES:
					changed = LookModelUtil.isDayTimeStyle(mActivity, lookModel);
					lookModel = "2";
					break;
			}
			// The new model is saved, applied to the room views, then pushed to every popup logic
			// created so far. Any that are still null are skipped. A popup logic added later needs
			// its own branch here, or it keeps the old model until it is rebuilt.
			if (changed) {
				mSave.saveOnlyParameters("key_look_model", lookModel);
				LookModelUtil.setModelPhoneRoomActivity(mActivity, lookModel, viewHolder);
				if (null != addFunctionLogic) {
					addFunctionLogic.changeLookModel(lookModel);
				}
				if (null != mAudienceListLogic) {
					mAudienceListLogic.setLookModel(lookModel);
				}
				if (null != personInfoPoup) {
					personInfoPoup.changeLookModel(lookModel);
				}
				if (null != audienceSmallRoomPopLogic) {
					audienceSmallRoomPopLogic.changeLookModel(lookModel);
				}
				if (null != sendGiftPopView) {
					sendGiftPopView.changeLookModel(lookModel);
				}
				if (null != mUyiGuardianPopLogic) {
					mUyiGuardianPopLogic.changeLookModel(lookModel);
				}
				if (null != mSendRedEnvelopesPopLogic) {
					mSendRedEnvelopesPopLogic.changeLookModel(lookModel);
				}
				if (null != mSendBroadcastPopLogic) {
					mSendBroadcastPopLogic.changeLookModel(lookModel);
				}
				if (null != mCarPositionPopLogic) {
					mCarPositionPopLogic.changeLookModel(lookModel);
				}
				if (null != mUyiChatroomGameViewListPopLogic) {
					mUyiChatroomGameViewListPopLogic.changeLookModel(lookModel);
				}
				if (null != mConnectMircLogic) {
					mConnectMircLogic.changeLookModel(lookModel);
				}
				if (null != mChatroomShareLogic) {
					mChatroomShareLogic.changeLookModel(lookModel);
				}
				if (null != dailyTaskLogic) {
					dailyTaskLogic.changeLookModel(lookModel);
				}
				if (null != mUseLastFaceLogic) {
					mUseLastFaceLogic.setLookModel(lookModel);
				}
			}
		}
		// This runs on every configuration change, including the skipped ones. The next call
		// therefore compares against the latest orientation.
		screenStyle = orientationStyle;
	}



	/**
	 * It is declared after onSelfConfigurationChanged but is still an instance field initialised
	 * to "0", meaning portrait.
	 */
	private String screenStyle="0";
	@Override
	public void updataRedEnvelopLable() {
		// redenvelop_layout can be absent from the holder, so the label refresh is skipped instead
		// of failing.
		if (viewHolder.redenvelop_layout != null) {
			viewHolder.redenvelop_layout.updataRedEnvelopLable();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		String nickName = null;
		switch (id) {
			case R.id.look_userinfo_vw: //点击查看用户信息
				if (mAudienceListLogic != null) {
					nickName = mAudienceListLogic.getCurrentAnchorNickName();
				}
				// nickName stays null when the audience list logic is not created yet.
				// mChatroomRsEntity is dereferenced without a check.
				changePrivateUser(nickName, mChatroomRsEntity.userid);
				break;

			case R.id.chatroom_attention_tv:
				addAttentionLogic();
				break;
			case R.id.chatroom_gift_btn:
				// A repeated tap on the gift button within the double-click window is ignored.
				if (CommonData.isDoubleDown(viewHolder.chatroom_gift_btn)) {
					break;
				}
				if (mLoginEntity != null) {
					sendgiftshowPopwindow("");
				} else {
					showLoginPage();
				}
				break;
			case R.id.dynamic_task_iv:
				if (addFunctionLogic != null) {
					addFunctionLogic.showWindowByType(v);
				}
				break;
			case R.id.multifunction_btn:
				if (viewHolder.function_layout.getVisibility() == View.GONE) {
					// The panel is opened after a 100 ms delay, once other views have been shut.
					// roomid is used as the type when known, else "-1". The panel becomes visible
					// only if addFunctionLogic exists.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							shutUnnecesseryView(viewHolder.multifunction_btn);
							String type = "-1";
							if (mChatroomRsEntity != null) {
								type = mChatroomRsEntity.roomid;
							}
							if (addFunctionLogic != null) {
								addFunctionLogic.requestAddFunction(type, false);
								viewHolder.function_layout.setVisibility(View.VISIBLE, 0);
							}
						}
					}, 100);
				} else {
					viewHolder.function_layout.setVisibility(View.GONE, 0);
				}
				break;
			case R.id.right_photo_iv:
				if (right_PK_Anchorinfo != null && !TextUtils.isEmpty(right_PK_Anchorinfo.roomid)) {
					// Opening your own profile from the PK opponent photo shows a toast instead of
					// starting the activity.
					if (!DB_CommonData.isCurrentLoginUserId(right_PK_Anchorinfo.roomid)) {
						startActivity(new Intent(mActivity, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", right_PK_Anchorinfo.roomid));
					} else {
						MyDialog.getInstance().getToast(mActivity, getString(R.string.system_res_lookuserinfo_tip));
					}
				}

				break;
			case R.id.send:
				if (mLoginEntity == null) {
					showLoginPage();
				} else {
					if (mPresenter.sendChatMessage(viewHolder.send_msg.getText().toString().trim())) {
						// After a successful send, a configured r_auth.time is passed to the
						// handler as message 1. A value of "-1" or a non-numeric one skips this.
						// Integer.valueOf can still throw if the numeric string overflows int.
						if (isEnterChatroomEntity != null && isEnterChatroomEntity.r_auth != null && !"-1".equals(isEnterChatroomEntity.r_auth.time) && CommonData.isNumeric(isEnterChatroomEntity.r_auth.time)) {
							Message message = mHandler.obtainMessage();
							message.what = 1;
							message.obj = Integer.valueOf(isEnterChatroomEntity.r_auth.time);
							mHandler.sendMessage(message);
						}
					}

				}
				// Other views are shut whether or not the user was logged in or the message was
				// sent.
				shutUnnecesseryView(viewHolder.send);
				break;
			case R.id.over_audience_layout:
				String leve;
				if (isEnterChatroomEntity != null) {
					leve = isEnterChatroomEntity.leveltype;
				} else {
					// Without entry data the level type defaults to "1".
					leve = "1";
				}
				// Each tap gets a fresh instance from getInstance and reconfigures it before
				// showing. The field keeps the latest one so look-model changes reach it.
				audienceSmallRoomPopLogic = AudienceSmallRoomPopLogic.getInstance(mActivity, leve, mChatroomRsEntity, this);
				audienceSmallRoomPopLogic.setNum(mAudCount);
				audienceSmallRoomPopLogic.setLookModel(lookModel);
				audienceSmallRoomPopLogic.setPeopleNumChanged(this);
				audienceSmallRoomPopLogic.setGuardianCallBack(new UyiDevoteFragment.DevoteGuardianCallBack() {
					@Override
					public void devoteGuardianCallBack() {
						if (mLoginEntity != null) {
							// The guardian popup needs a login. Otherwise only a toast is shown.
							mUyiGuardianPopLogic = UyiGuardianPopLogic.getInstance(mActivity, mChatroomRsEntity, LivePlayContentFragment.this)
									.setWindowsSize(getPopupWindowHight());
							mUyiGuardianPopLogic.showPopupWindow();
						} else {
							mMyDialog.getToast(mActivity, mActivity.getString(R.string.userinfo_res_unlogin));
						}
					}
				});
				audienceSmallRoomPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
				break;
			case R.id.sendredenvelopes_layout:
				if (mLoginEntity != null) {
					shutUnnecesseryView(null);
					mSendRedEnvelopesPopLogic = SendRedEnvelopesPopLogic.getInstance(mActivity, mChatroomRsEntity).setWindowsSize(getPopupWindowHight());
					mSendRedEnvelopesPopLogic.showPopupWindow();
				}
				break;

			case R.id.private_newdot_over_view:
				// Chat type 100 switches to page 1 and 101 to page 0. Other types leave the pager
				// unchanged.
				if (mPresenter.getCurrentChatType() == 100) {
					viewHolder.chat_viewpager.setCurrentItem(1);
				} else if (mPresenter.getCurrentChatType() == 101) {
					viewHolder.chat_viewpager.setCurrentItem(0);
				}
				break;

		}
		// Click tracking runs for every id, including clicks that were ignored or broke out early.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
