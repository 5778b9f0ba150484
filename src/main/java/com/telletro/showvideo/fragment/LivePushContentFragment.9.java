package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bumptech.glide.Glide;
import com.faceunity.nama.FURenderer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.chatroom.AudienceListLogic;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomPkLogic;
import com.telletro.showvideo.chatroom.ScreenAnimationLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.function.logic.AddActicityListLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.CloseRoomSoundRq;
import com.telletro.showvideo.http.entity.CloseRoomSoundRs;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.pushlive.LivePushContentPresenter;
import com.telletro.showvideo.pushlive.PrivateChatPresenter;
import com.telletro.showvideo.pushlive.PublicChatPresenter;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.viewholders.LivePushContentHolder;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import retrofit2.Call;

public class LivePushContentFragment extends Fragment implements
		LivePushContentPresenter.ILivePushContentPresenter, View.OnClickListener,UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener, UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IAudienceCircleAdapter, UyiLiveInterface.IParentChatForExtennal, UyiLiveInterface.IAudiencelistPopLogic, UyiLiveInterface.RedEnvelop, Handler.Callback, UyiLiveInterface.AddFunctionCallBack,UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack

{
	private LivePushContentHolder viewHolder;

	private LivePushContentPresenter mPresenter = new LivePushContentPresenter(this);

	private PhoneInformationUtil phoneInformationUtil;

	private FURenderer mFURenderer;

	private LoginEntity mLoginEntity;

	private ChatroomRsEntity mChatroomRsEntity;

	private Activity mActivity;

	private Handler mHandler = new Handler(this);

	private boolean isCloseRoomSound = false;

	private Timer mPkTimer;

	private boolean isPKing = false;

	private long mPKTime = -1;

	private CarPositionPopLogic mCarPositionPopLogic;

	private Call<String> mCall = null;

	private FriendInfoEntity right_PK_Anchorinfo;

	public AudienceListLogic mAudienceListLogic;

	private ScreenAnimationLogic mScreenAnimationLogic;

	private AddActicityListLogic addActicityListLogic;

	private Timer mTimer;

	private SharePreferenceSave mSave;

	private ChatroomPkLogic chatroomPkLogic;

	/**
	 *
	 * @param num   topMargin
	 */
	public void setRecyclerViewMargin(int num) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.rv_recyclerview_activity.getLayoutParams();
		params.topMargin = num;
		viewHolder.rv_recyclerview_activity.setLayoutParams(params);
	}

	@Override
	public void finishPk() {

		// The reset is posted to mHandler so the view changes run on the thread whose Looper
		// created mHandler, whatever thread called finishPk().
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mPKTime = -1;
				right_PK_Anchorinfo = null;
				viewHolder.pk_punishment_rl.setVisibility(View.GONE);
				viewHolder.pk_layout.setVisibility(View.GONE);
				// The microphone link is cancelled only while isPKing is set, and the flag is
				// cleared first, so a repeated finish does not send a second cancel.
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

		// When mSave is null, a new SharePreferenceSave is returned on each call and never stored
		// in mSave.
		if(mSave == null){
			return new SharePreferenceSave(mActivity);
		}

		return mSave;
	}

	/**
	 * getItem creates a new chat fragment and wires its presenter into mPresenter in both
	 * directions. Position 0 is public chat and 1 is private chat; any other position returns
	 * null.
	 */
	public class ChatFragmentAdapter extends FragmentPagerAdapter {

		public ChatFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			Fragment fragment = null;
			switch (i) {
			case 0:
				Bundle bundle1 = new Bundle();
				bundle1.putParcelable("roominfo", mChatroomRsEntity);
				NewUyiPublicChatFragment fragment01 = NewUyiPublicChatFragment.getInstant(bundle1);
				fragment = fragment01;
				PublicChatPresenter presenter = fragment01.getPublicChatPresenter();
				mPresenter.setPublicChatPresenter(presenter);
				presenter.setIPublicChatForExternal(LivePushContentFragment.this);
				
				break;
			case 1:
				Bundle bundle2 = new Bundle();
				bundle2.putParcelable("roominfo", mChatroomRsEntity);
				NewUyiPrivateChatFragment fragment02 = NewUyiPrivateChatFragment.getInstant(bundle2);
				fragment = fragment02;
				PrivateChatPresenter presenterPrivate = fragment02.getPrivateCjatPresemter();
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
		super.onDestroy();
		// This dereferences viewHolder without a check, so viewHolder must be set before the
		// fragment is destroyed.
		if(viewHolder.redenvelop_layout != null){
			viewHolder.redenvelop_layout.onDestory();
		}
		EventBus.getDefault().unregister(this);
		if(mCarPositionPopLogic != null){
			// "-1" and "2" are passed as given when leaving.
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

		mPresenter.onDestroy();
	}

	private void initShapeFace() {
		mFURenderer = mPresenter.getFURenderer();
	}

	protected int getPopupWindowHight() {
		// Before phoneInformationUtil is set, a fixed 314 dp height is used. After that, the
		// height is half the screen height.
		if (phoneInformationUtil == null) {
			return DipUtils.dip2px(mActivity, 314);
		}
		return phoneInformationUtil.getScreenH() / 2;
	}

	@Override
	public void startConnectMicro() {
		isCloseRoomSound = false;
		if (mPresenter != null) {
			mPresenter.isCloseRoomSound(isCloseRoomSound);
		}
		// The sound icon is shown while a link is active and hidden when it is cancelled. Both
		// cases reset the room sound to on ("0") and do not count as clicks, so a failure is not
		// rolled back.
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
		// Only the latest close-sound request stays live. An earlier one still pending is
		// cancelled, so its callback cannot overwrite the newer state.
		if (mCall != null) {
			mCall.cancel();
		}
		CloseRoomSoundRq mCloseRoomSoundRq = new CloseRoomSoundRq();
		// With no logged-in user id, or no room, the fields are sent as "-1". f_roomid is also
		// "-1" when there is no linked friend id.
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
						if (entity != null) {
							CloseRoomSoundRs mCloseRoomSoundRs = (CloseRoomSoundRs) entity;
							if("1".equals(mCloseRoomSoundRs.result)){

								// "0" means sound on and "1" means sound off. On success the icon
								// and presenter follow the requested value. Other values change
								// nothing.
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
							// A null entity is handled like a failed result: only a user click is
							// rolled back to the opposite state. Calls not made by a click leave
							// the state as it is.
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

	/**
	 * issendbroadcast is never read in this method; only the flag, the icon and the presenter are
	 * updated.
	 */
	private void setCloseRoomSoundStatus(boolean isclose,
			boolean issendbroadcast) {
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

		// When both scores are 0 they are treated as 1 and 1, so the bars split evenly instead of
		// both weights being 0, and neither bar is marked selected.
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

		// Weights are crossed on purpose: the left bar gets B's score and the right bar A's, so
		// with LinearLayout weights and a zero width each bar's share is the other side's score
		// over the total. For scores 30 and 10, the left bar takes 10/40 and the right bar 30/40.
		param_left.weight = B_Score;
		param_right.weight = A_Score;
		viewHolder.leftrate_textview.setLayoutParams(param_left);
		viewHolder.rightrate_textview.setLayoutParams(param_right);


	}

	private void startPkTimer() {
		// Any earlier countdown is cancelled first, so only one timer ever ticks mPKTime. The
		// first tick comes after 1000 ms, then one every 1000 ms.
		if(mPkTimer != null){
			mPkTimer.cancel();
		}
		mPkTimer = new Timer();
		// This runs on the Timer thread, not the main thread, so mPKTime is decremented off the UI
		// thread. Every view change is posted through mHandler.
		mPkTimer.schedule(new TimerTask() {
			@Override
			public void run() {

				mPKTime -= 1;
				// mPKTime counts down in seconds from a value set elsewhere. The text is refreshed
				// only while it stays at 0 or above; the first tick that takes it below 0 ends the
				// PK.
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
							// This repeats the reset in finishPk() except for dismissing
							// chatroomPkLogic. Keep the two in step when either changes.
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
		final LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
		if(!TextUtils.isEmpty(rightAnchorId)){
			// A cached opponent is kept only if its userid matches rightAnchorId. Otherwise it is
			// dropped and fetched again.
			if(right_PK_Anchorinfo != null && !TextUtils.isEmpty(right_PK_Anchorinfo.userid)){
				right_PK_Anchorinfo = right_PK_Anchorinfo.userid.equals(rightAnchorId) ? right_PK_Anchorinfo : null;
			}

			if(right_PK_Anchorinfo == null&&!TextUtils.isEmpty(rightAnchorId)){
				// This local Handler shadows the field and runs on the main looper, so its
				// callback can touch views. Only the first entry of a successful result is used.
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
								// loginEntity is read here without a null check. requestAnchorInfo
								// tolerates a null loginEntity, but this line does not.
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
		// 10097 is the message id this request is sent under. The result comes back to the handler
		// as the "result" parcelable.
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
		// When no gift area exists, an empty array is returned, so callers never receive null.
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
