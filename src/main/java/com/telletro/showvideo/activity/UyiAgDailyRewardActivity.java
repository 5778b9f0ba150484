/*
 * Shows the army group's daily reward box and lets the user claim it. onCreate loads the stored
 * login and requests the box info (10135); the reply fills five description/value text pairs and
 * sets the claim button's label and clickability from isreceive. A claim sends 10051; on success
 * the login is marked as received, saved, and the info is requested again so the button shows its
 * new state. mHandler takes both replies plus message 1, which hides the keyboard and shows
 * progress.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetAgDRewardInfoRq;
import com.telletro.showvideo.http.entity.GetAgDRewardInfoRs;
import com.telletro.showvideo.http.entity.GetAgDRewardInfoRsEntity;
import com.telletro.showvideo.http.entity.GetAgRewardRq;
import com.telletro.showvideo.http.entity.GetAgRewardRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;

/**
 * 军团每天宝箱信息界面
 */
public class UyiAgDailyRewardActivity extends MyAcitvity {

	private TextView titleTextView;
	private Button leftBtn, rightBtn;
	private TextView ades_textview;
	private TextView a_textview;
	private TextView bdes_textview;
	private TextView b_textview;
	private TextView cdes_textview;
	private TextView c_textview;
	private TextView ddes_textview;
	private TextView d_textview;
	private TextView edes_textview;
	private TextView e_textview;
	private Button getreward_btn;
	private LoginService mLoginService;
	/**
	 * Read once in onCreate; it may be null, and each request method checks that before building a
	 * request.
	 */
	private LoginEntity mLoginEntity;

	private MyDialog mMyDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agdailyreward);
		mLoginService = new LoginService();
		mLoginEntity = DB_CommonData.getLoginInfo(UyiAgDailyRewardActivity.this);
		mMyDialog = MyDialog.getInstance();
		init();
		// Sent without opening the progress dialog, so the 10135 success branch has no dialog to
		// close on this first load.
		requestGetAgDailyRewardInfo();
	}

	private void init() {
		topInit();
		centerInit();
	}

	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.armygroup_res_agdailyreward));
		titleTextView.getPaint().setFakeBoldText(true);

		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
	}

	private void centerInit() {
		ades_textview = (TextView) findViewById(R.id.ades_textview);
		a_textview = (TextView) findViewById(R.id.a_textview);
		bdes_textview = (TextView) findViewById(R.id.bdes_textview);
		b_textview = (TextView) findViewById(R.id.b_textview);
		cdes_textview = (TextView) findViewById(R.id.cdes_textview);
		c_textview = (TextView) findViewById(R.id.c_textview);
		ddes_textview = (TextView) findViewById(R.id.ddes_textview);
		d_textview = (TextView) findViewById(R.id.d_textview);
		edes_textview = (TextView) findViewById(R.id.edes_textview);
		e_textview = (TextView) findViewById(R.id.e_textview);
		getreward_btn = (Button) findViewById(R.id.getreward_btn);
		// Clickable from the start; resetCenterInit later detaches the listener when isreceive
		// says the reward can't be claimed now.
		getreward_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			SystemControllerUtil.getInstance(UyiAgDailyRewardActivity.this).shutdownKeybroad(leftBtn);
			finish();
			break;
		case R.id.getreward_btn:
			requestGetAgReward();
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	// 请求军团每日领取宝箱信息
	private void requestGetAgDailyRewardInfo() {
		// Skipped entirely when there is no login or group id, leaving the layout's default texts
		// and button.
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.groupid)) {
			GetAgDRewardInfoRq mGetAgDRewardInfoRq = new GetAgDRewardInfoRq();
			if (!TextUtils.isEmpty(mLoginEntity.userid)) {
				mGetAgDRewardInfoRq.userid = mLoginEntity.userid;
			} else {
				mGetAgDRewardInfoRq.userid = "-1";
			}
			mGetAgDRewardInfoRq.groupid = mLoginEntity.groupid;
			mGetAgDRewardInfoRq.version = UpdataVersionLogic.mCurrentVersion;
			mGetAgDRewardInfoRq.channelID = LocalInformation.getChannelId(UyiAgDailyRewardActivity.this);
			mGetAgDRewardInfoRq.deviceid = LocalInformation.getUdid(UyiAgDailyRewardActivity.this);
			new HttpMessage(mHandler, 10135, mGetAgDRewardInfoRq);
		}
	}

	// 请求领取军团奖励
	private void requestGetAgReward() {
		if (mLoginEntity == null) {
			return;
		}
		// Shows progress before the request; the 10051 handler closes it on every branch that
		// runs.
		mHandler.sendEmptyMessage(1);
		GetAgRewardRq mGetAgRewardRq = new GetAgRewardRq();
		if (!TextUtils.isEmpty(mLoginEntity.userid)) {
			mGetAgRewardRq.userid = mLoginEntity.userid;
		} else {
			mGetAgRewardRq.userid = "-1";
		}
		mGetAgRewardRq.groupid = mLoginEntity.groupid;
		mGetAgRewardRq.version = UpdataVersionLogic.mCurrentVersion;
		mGetAgRewardRq.channelID = LocalInformation.getChannelId(UyiAgDailyRewardActivity.this);
		mGetAgRewardRq.deviceid = LocalInformation.getUdid(UyiAgDailyRewardActivity.this);
		new HttpMessage(mHandler, 10051, mGetAgRewardRq);
	}

	// 初始化中间数据
	private void resetCenterInit(GetAgDRewardInfoRsEntity mGetAgDRewardInfoRsEntity) {
		// Each field is written only when non-empty, so a blank value keeps whatever the view
		// showed before, whether from the layout or an earlier reply.
		if (mGetAgDRewardInfoRsEntity != null) {
			if (!TextUtils.isEmpty(mGetAgDRewardInfoRsEntity.ades)) {
				ades_textview.setText(mGetAgDRewardInfoRsEntity.ades);
			}
			if (!TextUtils.isEmpty(mGetAgDRewardInfoRsEntity.a)) {
				a_textview.setText(mGetAgDRewardInfoRsEntity.a);
			}
			if (!TextUtils.isEmpty(mGetAgDRewardInfoRsEntity.bdes)) {
				bdes_textview.setText(mGetAgDRewardInfoRsEntity.bdes);
			}
			if (!TextUtils.isEmpty(mGetAgDRewardInfoRsEntity.b)) {
				b_textview.setText(mGetAgDRewardInfoRsEntity.b);
			}
			if (!TextUtils.isEmpty(mGetAgDRewardInfoRsEntity.cdes)) {
				cdes_textview.setText(mGetAgDRewardInfoRsEntity.cdes);
			}
			if (!TextUtils.isEmpty(mGetAgDRewardInfoRsEntity.c)) {
				c_textview.setText(mGetAgDRewardInfoRsEntity.c);
			}
			if (!TextUtils.isEmpty(mGetAgDRewardInfoRsEntity.ddes)) {
				ddes_textview.setText(mGetAgDRewardInfoRsEntity.ddes);
			}
			if (!TextUtils.isEmpty(mGetAgDRewardInfoRsEntity.d)) {
				d_textview.setText(mGetAgDRewardInfoRsEntity.d);
			}
			if (!TextUtils.isEmpty(mGetAgDRewardInfoRsEntity.edes)) {
				edes_textview.setText(mGetAgDRewardInfoRsEntity.edes);
			}
			if (!TextUtils.isEmpty(mGetAgDRewardInfoRsEntity.e)) {
				e_textview.setText(mGetAgDRewardInfoRsEntity.e);
			}
			// "0" keeps the button claimable; "1", "2" and "3" each set a label and remove the
			// listener. Any other value leaves the label and listener as they were.
			if (!TextUtils.isEmpty(mGetAgDRewardInfoRsEntity.isreceive)) {
				if ("0".equals(mGetAgDRewardInfoRsEntity.isreceive)) {
					getreward_btn.setText(getString(R.string.armygroup_res_getagreward));
					getreward_btn.setOnClickListener(this);
				} else if ("1".equals(mGetAgDRewardInfoRsEntity.isreceive)) {
					getreward_btn.setText(getString(R.string.armygroup_res_gettodayagvalue));
					getreward_btn.setOnClickListener(null);
				} else if ("2".equals(mGetAgDRewardInfoRsEntity.isreceive)) {
					getreward_btn.setText(getString(R.string.armygroup_res_todaynotagvalue));
					getreward_btn.setOnClickListener(null);
				} else if ("3".equals(mGetAgDRewardInfoRsEntity.isreceive)) {
					getreward_btn.setText(getString(R.string.armygroup_res_agvaluecalculate));
					getreward_btn.setOnClickListener(null);
				}
			}
		}
	}

	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Message 1 is sent with sendEmptyMessage, so its data has no "isNetWork" and reads
			// false; after showing progress it skips the reply switch below.
			if (msg.what == 1) {
				SystemControllerUtil.getInstance(UyiAgDailyRewardActivity.this).shutdownKeybroad(leftBtn);
				mMyDialog.getProgressDialog(UyiAgDailyRewardActivity.this, null);
			}
			boolean isNetWork = msg.getData().getBoolean("isNetWork");
			// Replies are processed only when HttpMessage marked them with isNetWork true;
			// otherwise nothing here reacts.
			if (isNetWork) {
				switch (msg.what) {
				// 显示军团每日领取宝箱信息
				case 10135:
					GetAgDRewardInfoRs mGetAgDRewardInfoRs = msg.getData().getParcelable("result");
					if (mGetAgDRewardInfoRs == null) {
						mMyDialog.getToast(UyiAgDailyRewardActivity.this, getString(R.string.system_setting_res_serverrequestfail));
						mMyDialog.closeProgressDialog(null);
					} else if ("0".equals(mGetAgDRewardInfoRs.result)) {
						if (!TextUtils.isEmpty(mGetAgDRewardInfoRs.msg)) {
							mMyDialog.getToast(UyiAgDailyRewardActivity.this, mGetAgDRewardInfoRs.msg);
						}
						mMyDialog.closeProgressDialog(null);
					} else if ("1".equals(mGetAgDRewardInfoRs.result)) {
						// The box data sits in the reply's key field and is passed straight to
						// resetCenterInit.
						GetAgDRewardInfoRsEntity mGetAgDRewardInfoRsEntity = mGetAgDRewardInfoRs.key;
						resetCenterInit(mGetAgDRewardInfoRsEntity);
					}
					break;
				// 领取军团领取奖励信息
				case 10051:
					GetAgRewardRs mGetAgRewardRs = msg.getData().getParcelable("result");
					if (mGetAgRewardRs == null) {
						mMyDialog.getToast(UyiAgDailyRewardActivity.this, getString(R.string.system_setting_res_serverrequestfail));
						mMyDialog.closeProgressDialog(null);
					} else if ("0".equals(mGetAgRewardRs.result)) {
						mMyDialog.getToast(UyiAgDailyRewardActivity.this, mGetAgRewardRs.msg);
						mMyDialog.closeProgressDialog(null);
					} else if ("1".equals(mGetAgRewardRs.result)) {
						// The local login is marked as claimed before the refresh, so the saved
						// state changes even if the following info request fails.
						mLoginEntity.isreceive = "1";
						mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
						mMyDialog.getToast(UyiAgDailyRewardActivity.this, getString(R.string.armygroup_res_getagreward_success));
						// Requests fresh box info, whose isreceive then relabels the button and
						// removes its listener.
						requestGetAgDailyRewardInfo();
					}
					// Closes progress after every result, repeating the close already done in the
					// failure branches.
					mMyDialog.closeProgressDialog(null);
					break;
				default:
					break;
				}
			}
			return false;
		}
	});
}
