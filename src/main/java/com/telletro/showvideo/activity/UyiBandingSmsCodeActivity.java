/*
 * Lets a user with a bound phone confirm one of several account actions by entering an SMS
 * verification code, with the action chosen by the "type" intent extra. onCreate reads the extras,
 * binds the views and loads the cached login record. It closes the screen when there is no login
 * or no bound number, and otherwise shows the number masked. Submitting the code goes, sometimes
 * through a confirmation dialog, to requestSmsCode, whose reply arrives on mHandler as message
 * 10035. For types 4 and 10 a successful reply triggers requestUserInfo, whose reply (message
 * 10097) refreshes the stored login record before the screen closes.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.telletro.showvideo.callback.UyiCommonCallBack;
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

import java.util.ArrayList;

public class UyiBandingSmsCodeActivity extends MyAppAcitvity {

	private Button leftBtn;
	private Button rightBtn;

	private TextView getsmscode_textview;// 重新获取验证码

	private TextView titleTextView;
	private EditText verificationcode_edittext;
	private EditText userid_edittext;
	private Button submit_btn;

	private MyDialog mMyDialog;

	/**
	 * Action code sent to the server as SmsCodeRq.type and used to pick the title, the dialog and
	 * the success handling; only 3, 4, 9, 10 and 11 are handled, so keeping the default 1 makes
	 * topInit show an error and finish.
	 */
	private String mSmsCodeType = "1";
	private LoginService mLoginService;
	private LoginEntity mLoginEntity;
	/**
	 * Message body of the type 3 confirmation dialog, taken from the UNBIND_NOTICE extra;
	 * Bundle.getString yields null when that extra is absent.
	 */
	private String mNotice = "";
	/**
	 * Unmasked bound number from the login record, passed to GetSmsCodeView while the edit text
	 * only shows the masked form.
	 */
	private String mPhoneNumber;
	private PhoneInformationUtil mUtils;
	private ScrollView scrollView;

	public static final String PHONE_NUM = "phone_num";
	public static final String UNBIND_NOTICE = "unbind_notice";

	private String sign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uyiaddbanding);
		mMyDialog = MyDialog.getInstance();
		mLoginService = new LoginService();
		mUtils = PhoneInformationUtil.getInstance(this);

		// The type must be read before init, because topInit chooses the title from mSmsCodeType.
		getSmsCodeType();
		// Views are bound before the login check, which writes to getsmscode_textview and
		// userid_edittext.
		init();
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		if (mLoginEntity == null) {
			mMyDialog.getToast(UyiBandingSmsCodeActivity.this, getString(R.string.dialog_login));
			this.finish();
		} else {
			if (TextUtils.isEmpty(mLoginEntity.isbangemail)) {
				mMyDialog.getToast(UyiBandingSmsCodeActivity.this, getString(R.string.armygroup_res_bangdingphonecode));
				this.finish();
			} else {
				mPhoneNumber = mLoginEntity.isbangemail;
				
				getsmscode_textview.setBackgroundResource(R.drawable.ue_smscodetime_unfocus);
				// The number field is display-only; submitting never reads its text and sends the
				// stored account's userid instead.
				userid_edittext.setEnabled(false);
				userid_edittext.setTextColor(this.getResources().getColor(R.color.ue_gift10_bg));
				// Masks the middle four digits of the first run of eleven digits, so 12345678901
				// is shown as 123****8901; a value with no eleven-digit run is shown unchanged.
				userid_edittext.setText(mLoginEntity.isbangemail.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
			}
		}
		// GetSmsCodeView gets the scroll view, the action type and the unmasked number.
		new GetSmsCodeView(this,scrollView, mSmsCodeType).setPhone(mPhoneNumber);
	}
	private void init() {
		topInit();
		centerInit();
	}

	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		// Each handled type gets its own title; any other value, including the default 1 when no
		// type extra arrived, shows an error toast and finishes.
		if ("3".equals(mSmsCodeType)) {
			titleTextView.setText(getString(R.string.system_setting_removebinding));
		} else if ("4".equals(mSmsCodeType)) {
			titleTextView.setText(getString(R.string.armygroup_res_agdissolution));
		}else if("9".equals(mSmsCodeType)){
			titleTextView.setText(getString(R.string.title_removedevice));
		}else if ("10".equals(mSmsCodeType)) {
			titleTextView.setText(getString(R.string.sociaty_res_sociatydissolution));
		}else if("11".equals(mSmsCodeType)){
			titleTextView.setText(getString(R.string.system_setting_cancellation));
		} else {
			mMyDialog.getToast(UyiBandingSmsCodeActivity.this, getString(R.string.error_res_exception));
			finish();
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

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
			SystemControllerUtil.getInstance(UyiBandingSmsCodeActivity.this).shutdownKeybroad(leftBtn);
			finish();
			break;
		case R.id.submit_btn:
			// Declared final so the dialog callbacks below can submit the same code once the user
			// confirms.
			final String mSmsCodeStr = verificationcode_edittext.getText().toString();
			if(!TextUtils.isEmpty(mSmsCodeStr)){
				// Types 3, 4 and 10 first show a confirmation dialog and submit only when its
				// callback reports success; types 9 and 11 submit at once.
				if ("3".equals(mSmsCodeType)) {
					mMyDialog.getAlertDialog(UyiBandingSmsCodeActivity.this, getString(R.string.system_setting_removebinding), mNotice, null, true, new UyiCommonCallBack() {

						@Override
						public void commonCallback(boolean isSuccess, String successDes, String failReason) {
							if (isSuccess) {
								requestSmsCode(mSmsCodeStr);
							}
						}
					});
				} else if ("4".equals(mSmsCodeType)) {
					mMyDialog.getAlertDialog(UyiBandingSmsCodeActivity.this, getString(R.string.armygroup_res_agdissolution), getString(R.string.armygroup_res_agdissolution_dialog), null, true, new UyiCommonCallBack() {

						@Override
						public void commonCallback(boolean isSuccess, String successDes, String failReason) {
							if (isSuccess) {
								requestSmsCode(mSmsCodeStr);
							}
						}
					});
				} else if("9".equals(mSmsCodeType)){
					requestSmsCode(mSmsCodeStr);
				}else if ("10".equals(mSmsCodeType)) {
					mMyDialog.getAlertDialog(UyiBandingSmsCodeActivity.this, getString(R.string.sociaty_res_sociatydissolution), getString(R.string.sociaty_res_sociatydissolution_dialog), null, true, new UyiCommonCallBack() {

						@Override
						public void commonCallback(boolean isSuccess, String successDes, String failReason) {
							if (isSuccess) {
								requestSmsCode(mSmsCodeStr);
							}
						}
					});
				}else if("11".equals(mSmsCodeType)){//注销账户
					requestSmsCode(mSmsCodeStr);
				}
			}else{
				// An empty code is rejected locally and no request is sent.
				mMyDialog.getToast(UyiBandingSmsCodeActivity.this, getString(R.string.system_setting_input_smscode));
			}
			break;
		default:
			break;
		}
		// Every click is reported to the tracking helper after the switch, including clicks that
		// finish the screen.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	/**
	 * Receives UI signals and HTTP replies on the main thread: message 1 shows the progress
	 * dialog, 10035 carries the code-submission reply and 10097 the user-info reply, each read
	 * from the "result" parcelable.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 开启进度条
				SystemControllerUtil.getInstance(UyiBandingSmsCodeActivity.this).shutdownKeybroad(leftBtn);
				mMyDialog.getProgressDialog(UyiBandingSmsCodeActivity.this);
				break;
			case 10035: // 提交验证码返回
				mMyDialog.closeProgressDialog(null);
				ServerResponseRs responseRs = msg.getData().getParcelable("result");
				if (responseRs == null) {
					mMyDialog.getToast(UyiBandingSmsCodeActivity.this, getString(R.string.system_setting_res_serverrequestfail));
					mMyDialog.closeProgressDialog(null);
				} else if ("0".equals(responseRs.result)) {
					mMyDialog.getToast(UyiBandingSmsCodeActivity.this, responseRs.msg);
					mMyDialog.closeProgressDialog(null);
				} else if ("1".equals(responseRs.result)) {
					if ("3".equals(mSmsCodeType)) {
						mMyDialog.getToast(UyiBandingSmsCodeActivity.this, getString(R.string.system_setting_removebingdingphonesuccess));
						// Type 3 clears the bound number in the stored login record, so later
						// reads of that record, such as the status screen's button logic, see no
						// binding.
						if (mLoginEntity != null) {
							mLoginEntity.isbangemail = "";
							mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
						}
						mMyDialog.closeProgressDialog(null);
						finish();
					} else if ("4".equals(mSmsCodeType)) {//军团解散
						// Types 4 and 10 set result code 10002 for the caller and then refresh the
						// user info; the screen closes in the 10097 branch, not here.
						setResult(10002);
						requestUserInfo();
					} else if("9".equals(mSmsCodeType)){
						// Type 9 returns result code 200 to the caller and closes without
						// refreshing the user info.
						setResult(200);
						finish();
					} else if ("10".equals(mSmsCodeType)) {//社团解散
						setResult(10002);
						requestUserInfo();
					}else if("11".equals(mSmsCodeType)){//注销账户
						// Type 11 hands the login record to startChangeAccount, broadcasts
						// closeActivity with UyiWebPageActivity's class name in the activitynames
						// list, and then finishes.
						UyiBandingSmsCodeActivity.this.startChangeAccount(UyiBandingSmsCodeActivity.this,mLoginEntity);
						Intent intentClose = new Intent("closeActivity");
						ArrayList<String> activities = new ArrayList<String>();
						activities.add(UyiWebPageActivity.class.getName());
						intentClose.putStringArrayListExtra("activitynames", activities);
						sendBroadcast(intentClose);
						finish();
						mMyDialog.getToast(UyiBandingSmsCodeActivity.this, responseRs.msg);
					}
				}
				break;
			case 10097: // 获取用户信息返回
				GetUserInfoRs getUserInfoRs = msg.getData().getParcelable("result");
				if (getUserInfoRs != null && "1".equals(getUserInfoRs.result)) {
					// Only the first entry of the returned list is used; it is combined with the
					// stored userid and password and saved as the new login record.
					UserInfoRsEntity userInfoRsEntity = getUserInfoRs.list.get(0);
					String userid = mLoginEntity.userid;
					String password = mLoginEntity.password;
					// 将返回的用户信息存入数据库
					mLoginService.saveOrUpdateLoginInfo(CommonData.getInstance().userTransform(userInfoRsEntity, userid, password));
				}
				
				// The toast, dialog close and finish run whether or not the refresh succeeded, so
				// a failed user-info reply still ends the flow.
				if("3".equals(mSmsCodeType)){
					mMyDialog.getToast(UyiBandingSmsCodeActivity.this, getString(R.string.system_setting_bingdingphonesuccess));
				}else if("4".equals(mSmsCodeType)){
					mMyDialog.getToast(UyiBandingSmsCodeActivity.this, getString(R.string.armygroup_res_agdissolutionsuccess));
				}else if ("10".equals(mSmsCodeType)) {//社团解散
					mMyDialog.getToast(UyiBandingSmsCodeActivity.this, getString(R.string.sociaty_res_sociatydissolutionsuccess));
				}
				mMyDialog.closeProgressDialog(null);
				finish();
				break;
			}
			return false;
		}
	});
	
	/**
	 * 提交短信验证码
	 */
	private void requestSmsCode(String mSmsCodeStr) {
		// Queues message 1 so the keyboard is hidden and the progress dialog is shown through the
		// handler; the 10035 branch closes the dialog again.
		mHandler.sendEmptyMessage(1);
		SmsCodeRq smsCodeRq = new SmsCodeRq();
		// Without a login record or userid, both userid and p fall back to "-1".
		if (mLoginEntity == null || TextUtils.isEmpty(mLoginEntity.userid)) {
			smsCodeRq.userid = "-1";
			smsCodeRq.p = "-1";
		} else {
			smsCodeRq.userid = mLoginEntity.userid;
			smsCodeRq.p = mLoginEntity.password;
		}
		smsCodeRq.smscode = mSmsCodeStr;
		smsCodeRq.type = mSmsCodeType;
		smsCodeRq.version = UpdataVersionLogic.mCurrentVersion;
		smsCodeRq.channelID = LocalInformation.getChannelId(UyiBandingSmsCodeActivity.this);
		smsCodeRq.deviceid = LocalInformation.getUdid(UyiBandingSmsCodeActivity.this);
		smsCodeRq.imei = mUtils.getIMEI();
		smsCodeRq.imsi = mUtils.getIMSI();
		smsCodeRq.deviceid = LocalInformation.getUdid(UyiBandingSmsCodeActivity.this);
		// The reply is delivered to mHandler with what = 10035.
		new HttpMessage(mHandler, 10035, smsCodeRq);
	}
	/**
	 * Asks for the current user's own profile (friendid "-1", type "1"); the reply comes back on
	 * mHandler as 10097.
	 */
	private void requestUserInfo() {
		GetUserInfoRq getUserInfoRq = new GetUserInfoRq();
		getUserInfoRq.userid = mLoginEntity.userid;
		getUserInfoRq.friendid = "-1";
		getUserInfoRq.type = "1";
		getUserInfoRq.channelID = LocalInformation.getChannelId(this);
		getUserInfoRq.version = UpdataVersionLogic.mCurrentVersion;
		getUserInfoRq.deviceid = LocalInformation.getUdid(this);
		new HttpMessage(mHandler, 10097, getUserInfoRq);
	}
	/**
	 * Reads type, sign and the unbind notice from the launch extras; sign defaults to "-1", and an
	 * empty type shows an error and finishes. With no extras at all nothing changes, leaving type
	 * 1.
	 */
	private void getSmsCodeType() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			String type = bundle.getString("type");
			sign = bundle.getString("sign");
			if(TextUtils.isEmpty(sign)){
				sign = "-1";
			}
			if (!TextUtils.isEmpty(type)) {
				mSmsCodeType = type;
			} else {
				mMyDialog.getToast(UyiBandingSmsCodeActivity.this, getString(R.string.error_res_exception));
				finish();
			}
			mNotice = bundle.getString(UNBIND_NOTICE);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
