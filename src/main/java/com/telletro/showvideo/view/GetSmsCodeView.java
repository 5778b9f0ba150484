/*
 * Drives an SMS code button tied to a phone number field inside the given view. Tapping the button
 * sends a phone check request tagged 10034 with mType. mHandler runs on the main looper: message 1
 * shows a progress dialog, message 10034 handles the reply, and message 2 advances a one-second
 * countdown. On success a Timer feeds that countdown and keeps the button unclickable until it
 * reaches zero.
 */
package com.telletro.showvideo.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.CheckPhoneRq;
import com.telletro.showvideo.http.entity.ServerResponseRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.util.Timer;
import java.util.TimerTask;

public class GetSmsCodeView implements View.OnClickListener {

	private EditText userid_edittext;
	private TextView getsmscode_textview;
	private View mRootView; // 根视图
	private Activity mActivity; // 上下文
	/**
	 * Sent as rq.type.
	 */
	private String mType; // 请求类型
	private LoginEntity mLoginEntity; // 用户登录信息
	private PhoneInformationUtil mUtils; // 手机信息工具类
	private MyDialog mMyDialog; // 消息提示工具类
	private Timer mTimer; // 获取验证码后的倒计时
	/**
	 * Number sent in the request; setPhone supplies it when the field shows a masked number.
	 */
	private String mPhoneNumber = ""; // 手机号码
	/**
	 * Seconds left in the countdown; each successful reply resets it to 60.
	 */
	private int mCurrentTime = 61; // 获取验证码后的等待时间

	public GetSmsCodeView(Activity at, final View view, String type) {

		mActivity = at;
		mType = type;
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		mUtils = PhoneInformationUtil.getInstance(mActivity);
		mMyDialog = MyDialog.getInstance();
		// 获取验证码
		userid_edittext = (EditText) view.findViewById(R.id.userid_edittext);
		getsmscode_textview = (TextView) view
				.findViewById(R.id.getsmscode_textview);

		getsmscode_textview.setOnClickListener(this);
		userid_edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
		getEditTextInfoLogic();
		userid_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				getEditTextInfoLogic();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				switch (msg.what) {
				case 1:

					// Closes the soft keyboard and shows the progress dialog before the request
					// goes out.
					SystemControllerUtil.getInstance(mActivity).shutdownKeybroad(view);
					mMyDialog.getProgressDialog(mActivity);
					break;
				case 2:

					// The first tick fires right after scheduling, so 60 shows as 59 at once; the
					// tick that reaches 0 ends the countdown.
					mCurrentTime--;
					if (mCurrentTime > 0) {

						getsmscode_textview.setText(String.format(
								mActivity.getString(R.string.system_setting_res_regetsms),
								mCurrentTime));
					} else {

						mTimer.cancel();
						getsmscode_textview
								.setBackgroundResource(R.drawable.ue_smscodetime_unfocus);
						// Button text becomes only the first four characters of the countdown
						// format string.
						getsmscode_textview
								.setText(mActivity
										.getString(R.string.system_setting_res_regetsms)
										.substring(0, 4));
						// Setting a click listener also makes the view clickable again, undoing
						// the setClickable(false) from a successful reply.
						getsmscode_textview.setOnClickListener(GetSmsCodeView.this);
					}
					break;
				case 10034:

					ServerResponseRs response = msg.getData().getParcelable("result");
					if (response != null && !TextUtils.isEmpty(response.result)) {

						// "0" means refused, shown with the server's message; "1" means the code
						// was sent.
						if ("0".equals(response.result)) {

							mMyDialog.getToast(mActivity, response.msg);
						} else if ("1".equals(response.result)) {

							mCurrentTime = 60;
							getsmscode_textview
									.setBackgroundResource(R.drawable.ue_smscodetime_focus);
							getsmscode_textview.setClickable(false);
							// The regex stars each digit that has three digits before and three
							// after it, so 12345678901 shows as 123*****901.
							getsmscode_textview.setText(String.format(
											mActivity.getString(R.string.system_setting_res_smscodedes),
											mPhoneNumber.replaceAll(
													"(?<=\\d{3})\\d(?=\\d{3})",
													"*")));
							runTimer();

							// 服务器返回弹窗内容时弹窗通知
							if(!TextUtils.isEmpty(response.key.tdialog)&&!TextUtils.isEmpty(response.key.cdialog)){
								
								mMyDialog.getAlertDialog(mActivity,
										false,
										response.key.tdialog, 
										response.key.cdialog,
										mActivity.getResources().getString(R.string.chatroom_res_iknow),
										new UyiCommonCallBack() {
											
											@Override
											public void commonCallback(boolean isSuccess,
													String successDes,
													String failReason) {
												
											}
										});
							}
						}
					} else {

						mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
					}
					// Runs for every reply outcome, so the progress dialog always closes.
					mMyDialog.closeProgressDialog(null);
					break;
				}
				return false;
				}
		});
	}

	public void setPhone(String phoneNum){
		mPhoneNumber = phoneNum;
	}
	
	public View getGetSmsCodeView() {

		return mRootView;
	}

	private boolean getEditTextInfoLogic() {

		boolean isChangeButton = false;
		// An empty field gives the focus background and true; any text gives the unfocus
		// background.
		if (TextUtils.isEmpty(userid_edittext.getText().toString().trim())) {

			isChangeButton = true;
			getsmscode_textview.setBackgroundResource(R.drawable.ue_smscodetime_focus);
		} else {

			getsmscode_textview.setBackgroundResource(R.drawable.ue_smscodetime_unfocus);
		}
		return isChangeButton;
	}

	private Handler mHandler;
	private void requestCheckPhone() {

		String phone = userid_edittext.getText().toString();
		// A field containing *** shows a masked number, so the number set by setPhone is kept.
		if(!phone.contains("***")){
			mPhoneNumber = phone;
		}
		if (!TextUtils.isEmpty(mPhoneNumber)) {

			mHandler.sendEmptyMessage(1);
			CheckPhoneRq rq = new CheckPhoneRq();
			// Without a stored login, both userid and p are sent as -1.
			if(mLoginEntity != null&&!TextUtils.isEmpty(mLoginEntity.userid)){
				
				rq.userid = mLoginEntity.userid;
				rq.p = mLoginEntity.password;
			}else{
				
				rq.userid = "-1";
				rq.p = "-1";
			}
			rq.phonenumber = mPhoneNumber;
			rq.type = mType;
			rq.version = UpdataVersionLogic.mCurrentVersion;
			rq.channelID = LocalInformation.getChannelId(mActivity);
			rq.deviceid = LocalInformation.getUdid(mActivity);
			rq.imei = mUtils.getIMEI();
			rq.imsi = mUtils.getIMSI();
			rq.deviceid = LocalInformation.getUdid(mActivity);
			// The 10034 here matches the handler case that reads the reply's result parcel.
			new HttpMessage(mHandler,10034, rq);
		} else {

			mMyDialog.getToast(mActivity,mActivity.getString(R.string.system_setting_input_phonenumber));
		}		
	}

	private void runTimer() {

		mTimer = new Timer();
		// Runs every 1000 ms from delay 0 on the Timer's own thread; it only posts message 2, so
		// the text changes on the main looper.
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {

				mHandler.sendEmptyMessage(2);
			}
		}, 0, 1000);
	}

	@Override
	public void onClick(View v) {

		// Only clicks on the code button send a request.
		if (v.getId() == R.id.getsmscode_textview) {
			requestCheckPhone();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
