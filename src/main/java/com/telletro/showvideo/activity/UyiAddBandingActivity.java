/*
 * Binds a phone number when the launch intent's "type" extra is "1" (the default), or serves
 * password recovery when it is "2"; the type sets the title and goes into every request. On
 * submit, after the code and phone checks, an SMS-code request is sent through HttpMessage with
 * code 10035, and the reply comes back to mHandler. For type "1", a success stores the phone
 * number in the saved login, then asks for user info (10097), saves the refreshed login and closes
 * the screen. mHandler also handles message 1, which hides the keyboard and shows the progress
 * dialog.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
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
import com.telletro.showvideo.http.entity.ServerResponseRs;
import com.telletro.showvideo.http.entity.SmsCodeRq;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.GetSmsCodeView;

import java.util.TimerTask;

/**
 * 绑定手机号界面、找回密码界面
 */
public class UyiAddBandingActivity extends MyAppAcitvity {

	private TextView titleTextView;
	private Button leftBtn, rightBtn;
	private EditText userid_edittext;
	private EditText verificationcode_edittext;
	private Button submit_btn;
	private TextView getsmscode_textview;
	private MyDialog mMyDialog;

	private LoginService mLoginService;
	private LoginEntity mLoginEntity;

	private PhoneInformationUtil mUtils;

	/**
	 * Stays "1" when the intent has no extras; getSmsCodeType overwrites it with a non-empty
	 * "type" extra.
	 */
	private String mSmsCodeType = "1";
	/**
	 * Filled by checkPhoneNumber on each submit and read by the 10035 reply handler, which stores
	 * it in the login entity.
	 */
	private String mPhoneNumber;

	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uyiaddbanding);
		mMyDialog = MyDialog.getInstance();
		mLoginService = new LoginService();
		mUtils = PhoneInformationUtil.getInstance(UyiAddBandingActivity.this);
		// Must run before the login check and init(), because both branch on the type it reads.
		getSmsCodeType();
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		// Binding needs a stored login, but recovery does not. finish() only schedules closing, so
		// the setup below still runs.
		if (mLoginEntity == null && "1".equals(mSmsCodeType)) {
			mMyDialog.getToast(UyiAddBandingActivity.this, getString(R.string.dialog_login));
			finish();
		}
		init();
		setSubmitBtnState();

		// Gets the same type and the scroll view that centerInit has just found, so it must come
		// after init().
		new GetSmsCodeView(UyiAddBandingActivity.this, scrollView, mSmsCodeType);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void init() {
		topInit();
		centerInit();
	}

	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		if ("1".equals(mSmsCodeType)) {
			titleTextView.setText(getString(R.string.system_setting_bangding_phone));
		} else if ("2".equals(mSmsCodeType)) {
			titleTextView.setText(getString(R.string.system_setting_res_findpassword));
		}
		titleTextView.getPaint().setFakeBoldText(true);

		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);

		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);

	}

	private void centerInit() {

		scrollView = (ScrollView) findViewById(R.id.scrollView);

		userid_edittext = (EditText) findViewById(R.id.userid_edittext);
		verificationcode_edittext = (EditText) findViewById(R.id.verificationcode_edittext);

		submit_btn = (Button) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);

		getsmscode_textview = (TextView) findViewById(R.id.getsmscode_textview);
		getsmscode_textview.setOnClickListener(this);

	}

	private void setSubmitBtnState() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
			SystemControllerUtil.getInstance(UyiAddBandingActivity.this).shutdownKeybroad(leftBtn);
			finish();
			break;
		case R.id.submit_btn:
			String mSmsCodeStr = verificationcode_edittext.getText().toString();
			if (!TextUtils.isEmpty(mSmsCodeStr)) {
				// A code is required before the phone check runs; for example, a filled code with
				// a 10-character phone shows the wrong-number toast and sends nothing.
				if (checkPhoneNumber()) {
					requestSmsCode(mSmsCodeStr);
				}
			} else {
				mMyDialog.getToast(UyiAddBandingActivity.this, getString(R.string.system_setting_input_smscode));
			}
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void requestSmsCode(String mSmsCodeStr) {
		// Posted first so the keyboard is hidden and progress shows while the request is in
		// flight; each reply branch closes it.
		mHandler.sendEmptyMessage(1);
		SmsCodeRq mSmsCodeRq = new SmsCodeRq();
		// With no stored user id, as in recovery without a login, the request carries "-1" for
		// both user id and password.
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mSmsCodeRq.userid = mLoginEntity.userid;
			mSmsCodeRq.p = mLoginEntity.password;
		} else {
			mSmsCodeRq.userid = "-1";
			mSmsCodeRq.p = "-1";
		}
		mSmsCodeRq.smscode = mSmsCodeStr;
		mSmsCodeRq.type = mSmsCodeType;
		mSmsCodeRq.version = UpdataVersionLogic.mCurrentVersion;
		mSmsCodeRq.channelID = LocalInformation.getChannelId(UyiAddBandingActivity.this);
		mSmsCodeRq.deviceid = LocalInformation.getUdid(UyiAddBandingActivity.this);
		mSmsCodeRq.imei = mUtils.getIMEI();
		mSmsCodeRq.imsi = mUtils.getIMSI();
		mSmsCodeRq.deviceid = LocalInformation.getUdid(UyiAddBandingActivity.this);
		new HttpMessage(mHandler, 10035, mSmsCodeRq);
	}

	/**
	 * Reads mLoginEntity.userid with no null check; it is called only after a type "1" success, a
	 * case that onCreate closes when no login is stored.
	 */
	private void requestUserInfo() {
		GetUserInfoRq mGetUserInfoRq = new GetUserInfoRq();
		mGetUserInfoRq.userid = mLoginEntity.userid;
		mGetUserInfoRq.friendid = "-1";
		mGetUserInfoRq.type = mSmsCodeType;
		mGetUserInfoRq.channelID = LocalInformation.getChannelId(UyiAddBandingActivity.this);
		mGetUserInfoRq.version = UpdataVersionLogic.mCurrentVersion;
		mGetUserInfoRq.deviceid = LocalInformation.getUdid(UyiAddBandingActivity.this);
		new HttpMessage(mHandler, 10097, mGetUserInfoRq);
	}

	/**
	 * Side effect: it stores the field text in mPhoneNumber even when the check fails. Only
	 * emptiness and a minimum of 11 characters are tested, not the content.
	 */
	private boolean checkPhoneNumber() {
		mPhoneNumber = userid_edittext.getText().toString();
		if (!TextUtils.isEmpty(mPhoneNumber)) {
			if (mPhoneNumber.length() >= 11) {
				return true;
			} else {
				mMyDialog.getToast(UyiAddBandingActivity.this, getString(R.string.system_setting_input_errorphonenumber));
			}
		} else {
			mMyDialog.getToast(UyiAddBandingActivity.this, getString(R.string.system_setting_input_phonenumber));
		}
		return false;
	}

	private void getSmsCodeType() {
		// 1绑定手机，2找回密码
		Bundle mBundle = getIntent().getExtras();
		// With no extras the default type "1" is kept; extras with a missing or empty "type" show
		// an error and close the screen.
		if (mBundle != null) {
			String mSmsType = mBundle.getString("type");
			if (!TextUtils.isEmpty(mSmsType)) {
				mSmsCodeType = mSmsType;
			} else {
				mMyDialog.getToast(UyiAddBandingActivity.this, getString(R.string.error_res_exception));
				finish();
			}
		}
	}

	/**
	 * Turns on the submit background only once both the code and phone fields hold text; nothing
	 * here switches it back when a field is cleared.
	 */
	class MyTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			if (verificationcode_edittext.getText().length() > 0 && userid_edittext.getText().length() > 0) {
				submit_btn.setBackgroundResource(R.drawable.selector_login_bg);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	class SmsCodeTask extends TimerTask {

		@Override
		public void run() {
			// Runs on the timer thread, so it only posts what 2 to mHandler and touches no views.
			mHandler.sendEmptyMessage(2);
		}

	}

	/**
	 * Built in a field initializer on the main thread, so replies posted by HttpMessage are
	 * handled on the UI thread. Returning false leaves the message unconsumed, and the Handler's
	 * own handleMessage then also runs.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// 打开进度
			case 1:
				SystemControllerUtil.getInstance(UyiAddBandingActivity.this).shutdownKeybroad(leftBtn);
				mMyDialog.getProgressDialog(UyiAddBandingActivity.this);
				break;
			// 绑定手机信息
			case 10035:
				mMyDialog.closeProgressDialog(null);
				ServerResponseRs mServerResponseRs = msg.getData().getParcelable("result");
				if (mServerResponseRs != null) {
					// "0" means the server refused; its own msg text is shown.
					if ("0".equals(mServerResponseRs.result)) {
						mMyDialog.getToast(UyiAddBandingActivity.this, mServerResponseRs.msg);
						mMyDialog.closeProgressDialog(null);
					} else if ("1".equals(mServerResponseRs.result)) {
						// Only binding needs follow-up. The progress dialog stays open across the
						// chained user-info request, which closes it with "CLOSE_DIALOG".
						if ("1".equals(mSmsCodeType)) {
							mLoginEntity.isbangemail = mPhoneNumber;
							mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
							requestUserInfo();
						}
					}
				} else {
					mMyDialog.getToast(UyiAddBandingActivity.this, getString(R.string.system_setting_res_serverrequestfail));
					mMyDialog.closeProgressDialog(null);
				}
				break;
			// 用户信息
			case 10097:
				GetUserInfoRs mGetUserInfoRs = msg.getData().getParcelable("result");
				if (mGetUserInfoRs != null && "1".equals(mGetUserInfoRs.result)) {
					// Uses the first list entry as the current user and rebuilds the login from
					// it, keeping the locally held user id and password.
					UserInfoRsEntity mUserEntity = mGetUserInfoRs.list.get(0);
					String userid = mLoginEntity.userid;
					String password = mLoginEntity.password;
					LoginEntity entity = CommonData.getInstance().userTransform(mUserEntity, userid, password);
					mLoginService.saveOrUpdateLoginInfo(entity);
				}
				// The success toast and finish() run whether or not the user-info refresh
				// succeeded, because the phone was already saved in the 10035 branch.
				mMyDialog.getToast(UyiAddBandingActivity.this, getString(R.string.system_setting_bingdingphonesuccess));
				mMyDialog.closeProgressDialog("CLOSE_DIALOG");
				finish();
				break;
			default:
				break;
			}
			return false;
		}
	});

}
