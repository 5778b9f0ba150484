/*
 * Shows a bottom popup that lists the current chat room's parking spots and lets the logged-in
 * user park or remove a car. showPopupWindow builds the window once and then calls initViewData on
 * every call. initViewData rebuilds the adapter and starts a timer that requests the list at once
 * and then every minute. The timer is cancelled when the popup is dismissed. Requests go through
 * HttpMessage with codes 10072 (list) and 10073 (park/leave), and mHandler applies each reply to
 * the shared list, the adapter and the header built from key.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.UyiGetBuyCarListActivity;
import com.telletro.showvideo.adapter.GetRoomCarListAdapter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetRoomCarListRq;
import com.telletro.showvideo.http.entity.GetRoomCarListRs;
import com.telletro.showvideo.http.entity.GetRoomCarListRsEntity;
import com.telletro.showvideo.http.entity.GetRoomCarkeyListRsEntity;
import com.telletro.showvideo.http.entity.ParkCarInRoomRq;
import com.telletro.showvideo.http.entity.ParkCarInRoomRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.LoadingStateView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 车位
 */

public class CarPositionPopLogic extends View {
	private Activity mActivity;
	private ChatroomRsEntity mChatroomRsEntity;
	private MyDialog mMyDialog;
	private LoginEntity mLoginEntity;
	/**
	 * The same list instance is handed to the adapter, so replies clear and refill it in place
	 * instead of replacing it, and notifyDataSetChanged is enough to redraw.
	 */
	private ArrayList<GetRoomCarListRsEntity> mRoomCarList = new ArrayList<>();
	private GetRoomCarListAdapter mAdapter;
	private LoadingStateView loadingStateView;
	private PopupWindow mPopupWindow;
	private View mRootView;
	private PhoneInformationUtil mPhoneUtil;

	/**
	 * Passed to LookModelUtil to choose night or day styling and handed to the adapter; null until
	 * setLookModel or changeLookModel is called.
	 */
	private String lookModel;

	private LinearLayout car_root_lin;
	private PtrClassicFrameLayout refresh_layout;
	private GridView mGridView;

	private ImageView user_photo_iv;
	private TextView main_title_tv;
	private TextView subhead_tv;
	private TextView pay_tv;
	private RelativeLayout pay_bottom_layout_rl;
	private TextView m_buy_car;

	/**
	 * Header data from the last successful list reply: its type decides the pay button's action
	 * and state and whether the subhead shows; it stays null until such a reply arrives.
	 */
	private GetRoomCarkeyListRsEntity key;

	/**
	 * Created in initViewData and cancelled by the popup's dismiss listener, which stops the
	 * periodic list requests.
	 */
	private Timer timer;

	public static CarPositionPopLogic getInstance(Activity at, ChatroomRsEntity entity) {
		return new CarPositionPopLogic(at, entity);
	}

	public CarPositionPopLogic(Activity at, ChatroomRsEntity entity) {
		super(at);
		this.mActivity = at;
		this.mChatroomRsEntity = entity;
		this.mMyDialog = MyDialog.getInstance();
		this.mPhoneUtil = PhoneInformationUtil.getInstance(mActivity);
		int width = mPhoneUtil.getScreenW();
		this.mLoginEntity = DB_CommonData.getLoginInfo(mActivity);

		// Popup height is the screen height minus three quarters of the width minus the status
		// bar; e.g. 1080x1920 with a 60 px bar gives 1920 - 810 - 60 = 1050 px.
		windowsSize = mPhoneUtil.getScreenH() - (width * 3 / 4) - mPhoneUtil.getStatusBarHeight();

	}

	private Handler mHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			Bundle bundle;
			switch (msg.what) {
				// List reply: null means no response, "0" is a failure, "1" fills the list, and
				// any other result shows the no-data state; the pull-to-refresh spinner is stopped
				// in every case.
				case 10072:
					bundle = msg.getData();

					GetRoomCarListRs carListRs = bundle.getParcelable("result");
					if (carListRs == null) {
						loadingStateView.noResponseState("", true);
					} else if ("0".equals(carListRs.result)) {
						loadingStateView.requestFailState("", true);
					} else if ("1".equals(carListRs.result)) {
						loadingStateView.requestSuccessState();
						mRoomCarList.clear();
						mRoomCarList.addAll(carListRs.list);
						if (mAdapter != null)
							mAdapter.notifyDataSetChanged();
						key = carListRs.key;
						updataViewData();
					} else {
						loadingStateView.noDataSate("", false);
					}
					if (refresh_layout != null)
						refresh_layout.refreshComplete();
					break;

				// Park/leave reply: on "1" with a key the list is reloaded only while the popup is
				// visible, then key.des is toasted if present; the progress dialog is closed in
				// every branch.
				case 10073:
					bundle = msg.getData();
					ParkCarInRoomRs parkCarInRoomRs = bundle.getParcelable("result");
					if (parkCarInRoomRs == null) {
						mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
					} else if ("0".equals(parkCarInRoomRs.result)) {
						mMyDialog.getToast(mActivity, parkCarInRoomRs.msg);
					} else if ("1".equals(parkCarInRoomRs.result)) {
						if (parkCarInRoomRs.key != null) {
							if (mPopupWindow != null && mPopupWindow.isShowing()) {
								requestGetRoomCarList();
							}
							if (!TextUtils.isEmpty(parkCarInRoomRs.key.des))
								mMyDialog.getToast(mActivity, parkCarInRoomRs.key.des);
						}
					}
					mMyDialog.closeProgressDialog(null);
					break;

				default:
					break;
			}

			return false;
		}
	});

	/**
	 * Java runs this initializer before the constructor body, so the constructor's computed height
	 * is the value kept; it is read only when the PopupWindow is first created.
	 */
	private int windowsSize = 0;

	/**
	 * Chainable; it only affects the popup if called before the first showPopupWindow, because
	 * later calls reuse the existing window.
	 */
	public CarPositionPopLogic setWindowsSize(int windowsSize) {
		this.windowsSize = windowsSize;
		return this;
	}

	/**
	 * Replaces the login data used for request user ids and the click checks; the avatar is only
	 * reloaded on the next initViewData.
	 */
	public void onResume(LoginEntity entity) {
		this.mLoginEntity = entity;
	}

	/**
	 * The first call inflates the layout, binds views and listeners, and applies night styling;
	 * later calls only reshow the same window. Exceptions inside the try are ignored, and
	 * initViewData runs after it on every call.
	 */
	public void showPopupWindow() {
		try {
			if (mPopupWindow == null) {
				mRootView = mActivity.getLayoutInflater().inflate(R.layout.chatroom_carposition_pop, null);
				initView(mRootView);
				initViewListener();
				setViewShowStyle();
				mPopupWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT, windowsSize);
				mPopupWindow.setFocusable(true);
				mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical); // 设置动画
				// A non-null background lets the focusable popup close on outside touches and the
				// back key.
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
				mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

							@Override
							public void onDismiss() {
								if (timer != null) {
									timer.cancel();
								}
							}
						});
			} else {
				mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
			}
		} catch (Exception e) {
		}
		initViewData();
	}

	public CarPositionPopLogic setLookModel(String lookModel) {
		this.lookModel = lookModel;
		return this;
	}

	/**
	 * While the popup is showing, both style methods run, but each only acts when its mode
	 * matches; when hidden, the mode is only stored for the adapter's next rebuild in
	 * initViewData.
	 */
	public CarPositionPopLogic changeLookModel(String lookModel) {
		this.lookModel = lookModel;
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			setViewShowStyle();
			setDayViewShowStyle();
			if (mAdapter != null) {
				mAdapter.changeLookModel(lookModel);
				mAdapter.notifyDataSetChanged();
			}
			updataViewData();
		}
		return this;
	}

	/**
	 * Does nothing unless lookModel resolves to night; it needs initView to have run, since it
	 * uses the bound views.
	 */
	private void setViewShowStyle() {
		if (mRootView != null && mActivity != null && LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
			car_root_lin.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_242933));
			mRootView.findViewById(R.id.line_top_vw).setBackground(null);
			refresh_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.list_transparent));
			mGridView.setBackgroundColor(mActivity.getResources().getColor(R.color.list_transparent));
			pay_bottom_layout_rl.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_top_write_night_bg));

			main_title_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_999999));
			loadingStateView.setViewShowNightStyle();
		}
	}

	private void setDayViewShowStyle() {
		if (mRootView != null && mActivity != null && LookModelUtil.isDayTimeStyle(mActivity, lookModel)) {
			car_root_lin.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_color_f2f2f2));
			mRootView.findViewById(R.id.line_top_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.all_sodler_color));
			refresh_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.list_transparent));
			mGridView.setBackgroundColor(mActivity.getResources().getColor(R.color.list_transparent));
			pay_bottom_layout_rl.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_top_write_bg));

			main_title_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_999999));
			pay_tv.setBackgroundResource(R.drawable.selector_redpay_bg);

			loadingStateView.setViewShowDayStyle();
		}
	}

	/**
	 * Binds the popup's views; pay_tv starts with the night selector, which initViewData then
	 * replaces according to the mode.
	 */
	private void initView(View view) {
		car_root_lin = (LinearLayout) view.findViewById(R.id.car_root_lin);
		refresh_layout = (PtrClassicFrameLayout) view.findViewById(R.id.refresh_layout);
		mGridView = (GridView) view.findViewById(R.id.carposition_gridview);

		user_photo_iv = (ImageView) mRootView.findViewById(R.id.user_photo_iv);
		main_title_tv = (TextView) mRootView.findViewById(R.id.main_title_tv);
		subhead_tv = (TextView) mRootView.findViewById(R.id.subhead_tv);
		pay_tv = (TextView) mRootView.findViewById(R.id.pay_tv);
		pay_bottom_layout_rl = (RelativeLayout) mRootView.findViewById(R.id.pay_bottom_layout_rl);
		pay_tv.setBackgroundResource(R.drawable.selector_redpay_night_bg);
		loadingStateView = (LoadingStateView) mRootView.findViewById(R.id.loadingStateView);
		m_buy_car = (TextView) mRootView.findViewById(R.id.m_buy_car);

	}

	/**
	 * Rebuilds the pull-to-refresh handler, the adapter and the timer each time the popup is
	 * shown; mLoginEntity must be non-null here because Glide reads headiconurl from it.
	 */
	private void initViewData() {
		loadingStateView.startRequestState("", true);

		refresh_layout.setLastUpdateTimeRelateObject(this);
		refresh_layout.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				requestGetRoomCarList();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});

		// Shows the park label with an empty count until a list reply supplies pcarcount.
		pay_tv.setText(mActivity.getString(R.string.userinfo_res_park, ""));

		if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
			pay_tv.setBackgroundResource(R.drawable.selector_redpay_night_bg);
		} else {
			pay_tv.setBackgroundResource(R.drawable.selector_redpay_bg);
		}

		// The adapter's leave callback sends a park/leave request with type "2" for the given car.
		mAdapter = new GetRoomCarListAdapter(mActivity, mRoomCarList, new UyiLiveInterface.CarLeaveCallBack() {
			@Override
			public void carLeave(String carId) {
				requestParOrleave(carId, "2");
			}
		});
		mAdapter.setLookModel(lookModel);
		mGridView.setAdapter(mAdapter);

		Glide.with(mActivity).load(mLoginEntity.headiconurl).into(user_photo_iv);

		timer = new Timer();
		// TimerTask runs on the timer's own thread; only the request is built there, and the reply
		// comes back through mHandler.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {

				requestGetRoomCarList();
			}
		}, 0, 1 * 60 * 1000);// 每隔1min刷新下车位信息

	}


	/**
	 * Key types "1", "3" and "4" leave pay_tv selected only in night mode; any other type always
	 * selects it. Type "1" also hides the subhead.
	 */
	private void updataViewData() {
		if (key != null) {
			if ("1".equals(key.type) || "3".equals(key.type) || "4".equals(key.type)) {
				if (LookModelUtil.isNightTimeStyle(mActivity, lookModel))
					pay_tv.setSelected(true);
				else
					pay_tv.setSelected(false);
			} else {
				pay_tv.setSelected(true);
			}
			if ("1".equals(key.type)) {
				subhead_tv.setVisibility(View.GONE);
			} else {
				subhead_tv.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(key.newmtitle)) {
				// In night mode every "333333" in the title HTML is replaced with "999999" before
				// rendering.
				if (LookModelUtil.isNightTimeStyle(mActivity, lookModel))
					main_title_tv.setText(Html.fromHtml(key.newmtitle.replaceAll("333333", "999999")));
				else
					main_title_tv.setText(Html.fromHtml(key.newmtitle));
			}

			if (!TextUtils.isEmpty(key.newstitle)) {
				subhead_tv.setText(Html.fromHtml(key.newstitle));
			}

			// pcarcount fills the count placeholder in the park label; an empty value keeps the
			// previous text.
			if (!TextUtils.isEmpty(key.pcarcount)) {
				pay_tv.setText(mActivity.getString(R.string.userinfo_res_park, key.pcarcount));
			}
		}
	}


	/**
	 * Both listeners report the click to Sensors analytics whether or not their action runs.
	 */
	private void initViewListener() {

		m_buy_car.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears ChatroomActivity.isPressEnter before opening the car purchase list;
				// nothing happens without login data.
				if (mLoginEntity != null) {
					ChatroomActivity.isPressEnter = false;
					mActivity.startActivity(new Intent(mActivity,UyiGetBuyCarListActivity.class));
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		pay_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mLoginEntity != null && key != null) {
					// Only key type "2" sends a park request (type "1") for the user's own carid;
					// other types just toast pcardes.
					if("2".equals(key.type)){
						requestParOrleave(mLoginEntity.carid, "1");
					}else{
						mMyDialog.getToast(mActivity, key.pcardes);
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	public Activity getActivity() {
		return mActivity;
	}


	/**
	 * 请求车位列表
	 */
	public void requestGetRoomCarList() {
		// Skipped silently when there is no room id. A user without a userid is sent as "-1", and
		// the reply arrives at mHandler as 10072.
		if (mChatroomRsEntity != null && !TextUtils.isEmpty(mChatroomRsEntity.roomid)) {
			GetRoomCarListRq rq = new GetRoomCarListRq();
			if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
				rq.userid = mLoginEntity.userid;
			} else {
				rq.userid = "-1";
			}
			rq.friendid = mChatroomRsEntity.roomid;
			rq.version = UpdataVersionLogic.mCurrentVersion;
			rq.channelID = LocalInformation.getChannelId(mActivity);
			rq.deviceid = LocalInformation.getUdid(mActivity);
			new HttpMessage(mHandler, 10072, rq);
		}
	}

	/**
	 * 请求车位停车,离开
	 */
	public void requestParOrleave(String carid, String type) {
		// Call sites use type "1" to park and "2" to remove a car; the userid falls back to "-1"
		// as in the list request.
		ParkCarInRoomRq rq = new ParkCarInRoomRq();
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			rq.userid = mLoginEntity.userid;
		} else {
			rq.userid = "-1";
		}
		rq.friendid = mChatroomRsEntity.roomid;
		rq.type = type;
		rq.carid = carid;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(mActivity);
		rq.deviceid = LocalInformation.getUdid(mActivity);
		// The reply is handled by the 10073 branch of mHandler.
		new HttpMessage(mHandler, 10073, rq);
	}

}
