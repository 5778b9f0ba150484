/*
 * Asks the user to confirm the number held in the login record's isbangemail value by entering an
 * SMS code before moving on. onResume reloads the login record, shows that number masked and
 * read-only, and gives it to a new GetSmsCodeView. Pressing the next-step button with a non-empty
 * code calls requestSmsCode. That method queues message 1 on mHandler, then sends a type "5"
 * request through HttpMessage tagged 10035. On result "1" the handler opens
 * UyiChangeBandPhoneActivity when oldphone is set, otherwise UyiAddBandingActivity with extra type
 * "1", and finishes this screen.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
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
import com.telletro.showvideo.http.entity.ServerResponseRs;
import com.telletro.showvideo.http.entity.SmsCodeRq;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.GetSmsCodeView;

/**
 * 验证绑定手机号
 * 
 */

public class UyiCheckBandPhoneActivity extends MyAppAcitvity {
	private TextView titleTextView; // ----标题

	private Button leftBtn; // ----左按钮
	private Button rightBtn; // ----右按钮
	private ScrollView scrollView; // ----滑动框
	private TextView getsmscode_textview; // ----获取短信信息
	private Button submit_btn; // ---提交
	private EditText userid_edittext; // ---手机号或邮箱
	private EditText verificationcode_edittext; // ---验证码

	private MyDialog mMyDialog; // --- 提示框
	// 短信验证码类型
	private String mSmsCodeType = "8";
	private PhoneInformationUtil mUtils;

	/**
	 * Reloaded in every onResume and may be null; requestSmsCode and the success branch of
	 * mHandler read it.
	 */
	private LoginEntity mLoginEntity; // 获得登陆的信息的实体类
	private LoginService mLoginService; // 获得登陆的信息的服务
	private String mPhoneNumber; // --手机号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uyiaddbanding);
		mMyDialog = MyDialog.getInstance();
		mLoginService = new LoginService(); // 获得登陆的信息的服务
		mUtils = PhoneInformationUtil.getInstance(this);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		topInit();
		centerInit();
	}

	/**
	 * onResume()中初始化
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on each resume; if it returns null, mPhoneNumber keeps its earlier value, which
		// is null on first start.
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		if (mLoginEntity != null) {
			mPhoneNumber = mLoginEntity.isbangemail;
			getsmscode_textview
					.setBackgroundResource(R.drawable.ue_smscodetime_unfocus);
			userid_edittext.setEnabled(false);
			userid_edittext
					.setTextColor(getResources().getColor(R.color.ue_gift10_bg));
			// Masks the middle four digits of the first run of eleven digits, e.g. 13800001111 is
			// shown as 138****1111; a value without eleven consecutive digits is shown unchanged.
			userid_edittext.setText(mLoginEntity.isbangemail.replaceAll(
					"(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
		}
		// A fresh GetSmsCodeView is made on every resume, after centerInit has set scrollView, and
		// each one gets the current mPhoneNumber.
		GetSmsCodeView getSmscodeview = new GetSmsCodeView(this, scrollView,
				mSmsCodeType);
		getSmscodeview.setPhone(mPhoneNumber);
	}

	/**
	 * 头部组件初始化
	 */
	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.system_setting_checkphone));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
	}

	/**
	 * 中部组件初始化
	 */
	private void centerInit() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		userid_edittext = (EditText) findViewById(R.id.userid_edittext);
		verificationcode_edittext = (EditText) findViewById(R.id.verificationcode_edittext);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);
		getsmscode_textview = (TextView) findViewById(R.id.getsmscode_textview);
		getsmscode_textview.setOnClickListener(this);
		// Labelled as a next step because a successful check opens another screen instead of
		// ending the flow here.
		submit_btn.setText("下一步");
	}

	/**
	 * AOnClickListener监听接口方法
	 */
	@Override
	public void onClick(View arg0) {
		// The parent handles the click first; every click, whichever view it came from, is then
		// reported to SensorsDataAutoTrackHelper after the switch.
		super.onClick(arg0);
		switch (arg0.getId()) {
		case R.id.leftBtn:
			SystemControllerUtil.getInstance(UyiCheckBandPhoneActivity.this)
					.shutdownKeybroad(leftBtn);
			finish();
			break;
		case R.id.submit_btn:// 点击提交
			String smscodestr = verificationcode_edittext.getText().toString();
			// An empty code does nothing: no request is sent and nothing is shown to the user.
			if (!TextUtils.isEmpty(smscodestr)) {
				requestSmsCode(smscodestr);
			}
			break;
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
	}

	/**
	 * 中部组件输入框事件监听
	 */
	class MyTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Changes the submit background once both fields hold text; nothing here changes it
			// back when a field is emptied again.
			if (verificationcode_edittext.getText().length() > 0
					&& userid_edittext.getText().length() > 0) {
				submit_btn.setBackgroundResource(R.drawable.selector_login_bg);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};

	/**
	 * 网络请求验证验证码
	 */
	private void requestSmsCode(String smscodestr) {
		// 获取进度条提示
		mHandler.sendEmptyMessage(1);
		SmsCodeRq info = new SmsCodeRq();
		// 写入货或者是登陆的信息
		if (mLoginEntity == null || TextUtils.isEmpty(mLoginEntity.userid)) {
			// Without a login record or with an empty userid, both userid and p are sent as "-1".
			info.userid = "-1";
			info.p = "-1";
		} else {
			info.userid = mLoginEntity.userid;
			info.p = mLoginEntity.password;
		}
		info.smscode = smscodestr;
		// This screen sends type "5", while GetSmsCodeView is given mSmsCodeType "8".
		info.type = "5";
		info.version = UpdataVersionLogic.mCurrentVersion;
		info.channelID = LocalInformation.getChannelId(this);
		info.deviceid = LocalInformation.getUdid(this);
		info.imei = mUtils.getIMEI();
		info.imsi = mUtils.getIMSI();
		info.deviceid = LocalInformation.getUdid(this);
		// The reply is read back in mHandler as what 10035, with a ServerResponseRs under the
		// Bundle key "result".
		new HttpMessage(mHandler, 10035, info);

	}

	/**
	 * handler
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10035:// ---绑定验证码
			{
				// The progress dialog from message 1 is closed first, whatever the reply holds.
				mMyDialog.closeProgressDialog(null);
				Bundle bundle = msg.getData();
				ServerResponseRs result = (ServerResponseRs) bundle
						.getParcelable("result");
				// A missing result counts as a failed request; a result other than "0" or "1" gets
				// no toast and keeps the user on this screen.
				if (result == null) {
					mMyDialog.getToast(
							UyiCheckBandPhoneActivity.this,
							getString(R.string.system_setting_res_serverrequestfail));
					mMyDialog.closeProgressDialog(null);
				} else if ("0".equals(result.result)) {
					mMyDialog.getToast(UyiCheckBandPhoneActivity.this,
							result.msg);
					mMyDialog.closeProgressDialog(null);
				} else if ("1".equals(result.result)) {
					mMyDialog.getToast(UyiCheckBandPhoneActivity.this,
							getString(R.string.system_setting_checkphone_sucess));
					Intent intent = null;
					// The next screen depends on oldphone: a non-empty value leads to the change
					// screen, while null or empty leads to UyiAddBandingActivity with type "1".
					if (!TextUtils.isEmpty(mLoginEntity.oldphone)) {
						intent = new Intent(UyiCheckBandPhoneActivity.this,
								UyiChangeBandPhoneActivity.class);
						startActivity(intent);
					} else {
						intent = new Intent(UyiCheckBandPhoneActivity.this,
								UyiAddBandingActivity.class);
						intent.putExtra("type", "1");
						startActivity(intent);
					}

					// Finishing after the new screen starts removes this screen from the back
					// stack, so going back skips the check.
					finish();
				}
			}
				break;
			case 1: {// ---获取进度条
				SystemControllerUtil.getInstance(UyiCheckBandPhoneActivity.this)
						.shutdownKeybroad(leftBtn);
				mMyDialog.getProgressDialog(UyiCheckBandPhoneActivity.this);
			}
				break;
			}
			// Returning false lets the Handler also run its own handleMessage after this callback.
			return false;
		}
	});

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

}
