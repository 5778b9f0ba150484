/*
 * Confirmation screen shown after a payment is submitted: it displays the user id, account, coin
 * amount and order id passed in the extras, then refreshes the stored user profile in the
 * background. getUserInfo starts a thread that sends the same GetUserInfoRq twice, after 2 seconds
 * and again 30 seconds later. Replies reach mHandler as message 10097, and a successful one is
 * turned into a LoginEntity that keeps the stored id and password, saved through LoginService and
 * flagged on the application proxy. Both buttons set result code 10001 and close the screen.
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
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;

public class ShenZhouFuPaySuccessActivity extends MyAcitvity {
	
	private Button leftBtn;
	private TextView titleTextView;
	private TextView userid_textview;
	private TextView account_textview;
	private TextView coin_textview;
	private TextView orderid_textview;
	private Button reg_submit;
	private LoginService mLoginService;
	private LoginEntity mLoginEntity;
	/**
	 * Used as the result code passed to setResult, not as a request code.
	 */
	private int REQUESTCODE = 10001;
	private MyDialog mMyDialog;
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// A reply without the network flag shows a network error toast and closes any progress
			// dialog instead of reading a result.
			boolean isNetWork = msg.getData().getBoolean("isNetWork");
			if (isNetWork) {
				switch (msg.what) {
					case 10097:
						GetUserInfoRs mGetUserInfoRs = (GetUserInfoRs) msg.getData().getParcelable("result");
						// Only a reply whose result is "1" is stored; the first entry of its list
						// is converted.
						if (mGetUserInfoRs != null && "1".equals(mGetUserInfoRs.result)) {
							//登录信息
							String userid = "";
							String password = "";
							if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
								userid = mLoginEntity.userid;
								password = mLoginEntity.password;
							}
							LoginEntity db_LoginEntity = CommonData.getInstance().userTransform(mGetUserInfoRs.list.get(0), userid, password);
							mLoginService.saveOrUpdateLoginInfo(db_LoginEntity);
							MyApplicationProxy.getInstance().setGetUserInfo(true);
						}
						break;
				}
			} else {
				mMyDialog.getToast(ShenZhouFuPaySuccessActivity.this, getString(R.string.error_network));
				mMyDialog.closeProgressDialog("CLOSE_DIALOG");
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_shenzhoufupay_success);
		// The stored login is read once here and shared by the background thread and the handler.
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		mMyDialog = MyDialog.getInstance();
		mLoginService = new LoginService();
		
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.recharge_res_shenzhoufupaystyle_paytijiaosuccess));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
		
		userid_textview = (TextView) findViewById(R.id.userid_textview);
		account_textview = (TextView) findViewById(R.id.account_textview);
		coin_textview = (TextView) findViewById(R.id.coin_textview);
		orderid_textview = (TextView) findViewById(R.id.orderid_textview);
		
		reg_submit = (Button) findViewById(R.id.reg_submit);
		reg_submit.setOnClickListener(this);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String userid = bundle.getString("userid");
			userid_textview.setText(userid);
			String account_string = bundle.getString("account");
			account_textview.setText(account_string);
			String coin = bundle.getString("coin");
			// The unit string is appended straight to the amount, e.g. coin "100" shows as "100"
			// followed by the unit with no space.
			coin_textview.setText(coin + getString(R.string.userinfo_res_bi));
			String orderid = bundle.getString("orderid");
			orderid_textview.setText(orderid);
		}
		getUserInfo();
	}
	
	private void getUserInfo() {
		// No thread starts without a stored user id, so no refresh happens for a logged-out user.
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			new Thread() {
				@Override
				public void run() {
					try {
						// An interruption during either wait is only printed, and the request is
						// still sent.
						sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					GetUserInfoRq mGetUserInfoRq = new GetUserInfoRq();
					mGetUserInfoRq.userid = mLoginEntity.userid;
					mGetUserInfoRq.friendid = "-1";
					mGetUserInfoRq.type = "1";
					mGetUserInfoRq.version = UpdataVersionLogic.mCurrentVersion;
					mGetUserInfoRq.channelID = LocalInformation.getChannelId(ShenZhouFuPaySuccessActivity.this);
					mGetUserInfoRq.deviceid = LocalInformation.getUdid(ShenZhouFuPaySuccessActivity.this);
					// Handing mHandler and 10097 to HttpMessage routes the reply to the only case
					// the handler's switch acts on.
					new HttpMessage(mHandler, 10097, mGetUserInfoRq);
					try {
						sleep(30 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The same request object is sent again after the 30-second wait, so the
					// profile is fetched a second time.
					new HttpMessage(mHandler, 10097, mGetUserInfoRq);
				}
		
			}.start();
		}
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.leftBtn:
				// The back button and the submit button behave the same: both return code 10001
				// and finish.
				setResult(REQUESTCODE);
				finish();
				break;
				
			case R.id.reg_submit:
				setResult(REQUESTCODE);
				finish();
				break;
				
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
