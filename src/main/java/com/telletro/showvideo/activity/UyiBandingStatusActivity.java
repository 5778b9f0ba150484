/*
 * Shows whether the account has a phone number bound and offers to bind or change it. onCreate
 * reads the "type" extra, binds the views and labels the button from the cached login record.
 * onResume reloads that record and asks the server for the binding state each time the screen
 * comes to the front, so changes made in screens opened from here show on return. The reply,
 * message 10121 on handler, goes to reflashUI, which shows the masked number, the button label and
 * an optional notice, and stores removebdes, which the button click checks before opening the
 * change-phone screen.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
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
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.InitBPhoneRq;
import com.telletro.showvideo.http.entity.InitBPhoneRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;

/**
 * 绑定手机状态界面
 * 
 */
public class UyiBandingStatusActivity extends MyAppAcitvity {

	private Button leftBtn;
	private Button rightBtn;

	private TextView titleTextView;
	
	private Button badingorchange_phone_bt;//绑定或更换手机
	private TextView bind_phone_phone_num;//已绑定手机号
	private TextView bindphone_notice;

	private MyDialog mMyDialog;
	private LoginEntity mLoginEntity;
	/**
	 * Only topInit reads it: "2" selects the find-password title, and any other value selects the
	 * binding title.
	 */
	private String mCheckPhoneType = "1";//默认绑定
	/**
	 * Set from each successful status reply; when a number is bound but this is empty, the button
	 * click does nothing.
	 */
	private String removebdes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uyibandingstatus);
		mMyDialog = MyDialog.getInstance();
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		
		// The "type" extra is read before init so that topInit sees the requested mode.
		getCheckPhoneType();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The login record is reloaded on every resume because screens opened from here, such as
		// the SMS-code screen, save changes to it.
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		getCheckPhoneType();
		requestInitPhone();
	}

	private void init() {
		topInit();
		centerInit();
		initViewData();
	}

	private void initViewData() {
		// Labels the button from local data only, before any server reply; records without a
		// logintype keep the layout's default label.
		if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.logintype)){
			if(!TextUtils.isEmpty(mLoginEntity.isbangemail)){
				badingorchange_phone_bt.setText(getResources().getString(R.string.system_setting_changephone));
			}else{
				badingorchange_phone_bt.setText(getResources().getString(R.string.system_setting_bandingphone));
			}
		}
	}
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Result "1" refreshes the view; any other result, or a missing reply, shows a toast
			// and closes the progress dialog.
			case 10121:
				InitBPhoneRs bPhoneRs = msg.getData().getParcelable("result");
				if (bPhoneRs != null) {
					if (bPhoneRs.result.equals("1")) {
						reflashUI(bPhoneRs);
					} else {
						mMyDialog.getToast(UyiBandingStatusActivity.this, bPhoneRs.msg);
						mMyDialog.closeProgressDialog("CLOSE_DIALOG");
					}
				} else {
					mMyDialog.getToast(UyiBandingStatusActivity.this, getString(R.string.system_setting_res_serverrequestfail));
					mMyDialog.closeProgressDialog("CLOSE_DIALOG");
				}
				break;
			default:
				break;
			}
			return false;
		}
	});
	
	private void reflashUI(InitBPhoneRs bPhoneRs){
		removebdes = bPhoneRs.key.removebdes;
		if(bPhoneRs != null){
			if(!TextUtils.isEmpty(bPhoneRs.key.phonenumber)){
				bind_phone_phone_num.setTextColor(getResources().getColor(R.color.ue_color_29cc96));
				// Masks the middle four digits of an eleven-digit run, so 12345678901 is shown as
				// （123****8901）.
				bind_phone_phone_num.setText("（"+bPhoneRs.key.phonenumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")+"）");
				badingorchange_phone_bt.setText(getResources().getString(R.string.system_setting_changephone));
			}else{
				bind_phone_phone_num.setTextColor(getResources().getColor(R.color.ue_float_red_bg));
				bind_phone_phone_num.setText(getResources().getString(R.string.system_setting_unbanding));
				badingorchange_phone_bt.setText(getResources().getString(R.string.system_setting_bandingphone));
			}
			
			// The notice is only ever made visible here, never hidden, so an earlier notice stays
			// on screen if a later reply has none.
			if(!TextUtils.isEmpty(bPhoneRs.key.npdes)){
				bindphone_notice.setVisibility(View.VISIBLE);
				bindphone_notice.setText(bPhoneRs.key.npdes);
			}
			
			
		}
	}
	
	/**
	 * 请求手机绑定状态
	 */
	private void requestInitPhone() {

		InitBPhoneRq initBPhoneRq = new InitBPhoneRq();

		// An empty userid is sent as "-1".
		if (!TextUtils.isEmpty(mLoginEntity.userid)) {
			initBPhoneRq.userid = mLoginEntity.userid;
		} else {
			initBPhoneRq.userid = "-1";
		}
		initBPhoneRq.version = UpdataVersionLogic.mCurrentVersion;
		initBPhoneRq.channelID = LocalInformation.getChannelId(UyiBandingStatusActivity.this);
		initBPhoneRq.deviceid = LocalInformation.getUdid(UyiBandingStatusActivity.this);

		new HttpMessage(handler, 10121, initBPhoneRq);

	}

	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		if ("2".equals(mCheckPhoneType)) {
			titleTextView.setText(getResources().getString(R.string.system_setting_res_findpassword));
		} else {
			titleTextView.setText(getResources().getString(R.string.system_setting_bangding_phone));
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
		bindphone_notice = (TextView) findViewById(R.id.bindphone_notice);
		badingorchange_phone_bt = (Button) findViewById(R.id.badingorchange_phone_bt);
		badingorchange_phone_bt.setOnClickListener(this);
		bind_phone_phone_num = (TextView) findViewById(R.id.bind_phone_phone_num);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
			SystemControllerUtil.getInstance(UyiBandingStatusActivity.this).shutdownKeybroad(leftBtn);
			finish();
			break;
		case R.id.badingorchange_phone_bt://绑定或更换手机
			// Decides from the cached login record, not from the last server reply: a bound number
			// opens the check screen only when removebdes is set, and an unbound account opens the
			// add-binding screen with type "1".
			if(!TextUtils.isEmpty(mLoginEntity.isbangemail)){//已绑定
				if(!TextUtils.isEmpty(removebdes)){
					startActivity(new Intent(UyiBandingStatusActivity.this, UyiCheckBandPhoneActivity.class));
				}
			}else{//未绑定去绑定
				Intent intent = new Intent(UyiBandingStatusActivity.this, UyiAddBandingActivity.class);
				intent.putExtra("type", "1");//1：去绑定
				startActivity(intent);
			}
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	/**
	 * Overrides mCheckPhoneType only when a non-empty type extra is present; otherwise the earlier
	 * value stays.
	 */
	private void getCheckPhoneType() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			String type = bundle.getString("type");
			if (!TextUtils.isEmpty(type)) {
				mCheckPhoneType = type;
			}
		}
	}
}
