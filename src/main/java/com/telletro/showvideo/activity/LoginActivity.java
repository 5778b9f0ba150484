/*
 * Hosts the login screen. It reads how it was opened from the intent extras, picks which login
 * type to show, and places a LoginFragment that does the actual sign-in. Before Android 10 it also
 * asks for phone-state permission. It offers progress-dialog show and close calls that run through
 * a Handler. A child result of 100 saves the phone login as the last login type and closes the
 * screen. On every finish it reports result 100 to its caller when a login now exists that was
 * absent at start and the entry type is "3".
 */
package com.telletro.showvideo.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.fragment.LoginFragment;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.RequestPermissionUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.umeng.socialize.UMShareAPI;
import com.yanzhenjie.permission.AndPermission;

/**
 * 登陆activity
 */
public class LoginActivity extends MyAppMainAcitvity{
	private TextView topTitle;
	private Button left_btn;
	private MyDialog mMyDialog;
	/**
	 * Entry type read from the extras; "-1" means no extras or no entertype key, "2" swaps the
	 * title and "3" enables the result in backData.
	 */
	private String mEnterType;// 进入页面类型
	private LoginFragment loginFragment;
	/**
	 * Empty means the fragment's type is taken from the saved last login type for entry types -1,
	 * 0, 1 and 4.
	 */
	private String expectLoginType = "";
	/**
	 * Login record read once in onCreate; backData compares it with a fresh read to detect a login
	 * made while this screen was open.
	 */
	private LoginEntity mLoginEntity;
	private String mSign = "-1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setIsMeinterface(false);
		mMyDialog = MyDialog.getInstance();
		// Read before anything else so it reflects the state before any login here.
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			if(bundle.containsKey("entertype")){
				// The "1" default only applies when the key exists but holds null, since a missing
				// key already goes to "-1".
				mEnterType = bundle.getString("entertype", "1");
			} else {
				mEnterType = "-1";
			} 
			expectLoginType = bundle.getString("logintype", "");
			mSign = bundle.getString("sign", "-1");
		} else {
			mEnterType = "-1";
		}
		setContentView(R.layout.activity_login);
		init();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {// 当系统为10时，先不做手机权限的申请
			requestPermission();
		}
	}

	/**
	 * @title 申请手机状态读权限
	 */
	public void requestPermission(){
		RequestPermissionUtil.with(this)
				.permission(Manifest.permission.READ_PHONE_STATE)
				.setPositiveBtCallBackForDenied(new UyiLiveInterface.PositiveBtFromDeniedDialog() {
					@Override
					public void onAction() {
						AndPermission.with(LoginActivity.this)
								.runtime()
								.setting()
								.start(0);
					}
				})
				.start();
	}

	
	/**
	 * 控件初始化
	 */
	private void init(){
		topInit();
		// Example: no extras gives entry type "-1" and an empty type, so a saved last_login_type
		// of 1 (also the default) becomes "1"; entry types "2" and "3" keep whatever the extras
		// gave, possibly empty.
		if (TextUtils.isEmpty(expectLoginType) && ("-1".equals(mEnterType) || "0".equals(mEnterType) || "1".equals(mEnterType) || "4".equals(mEnterType))) {
			expectLoginType = SharePreferenceSave.getInstance(this).getIntegerSharePreference("last_login_type", 1) + "";
		}
		Bundle bundle = new Bundle();
		// Entry type and dialog go through the constructor, while the login type and sign go
		// through the arguments bundle.
		loginFragment = new LoginFragment(mEnterType, mMyDialog);
		bundle.putString("logintype", expectLoginType);
		bundle.putString("sign", mSign);
		loginFragment.setArguments(bundle);
		// The fragment replaces one restored after recreation, which lacks the entry type and dialog
		// that only this constructor sets.
		getSupportFragmentManager().beginTransaction().replace(R.id.login_layout, 
				loginFragment, LoginFragment.class.getName()).commit();
	}
	

	/**
	 * 顶部布局初始化
	 */
	public void topInit(){
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText(getString(R.string.login_by_phone));
		TextPaint tp = topTitle.getPaint();
		tp.setFakeBoldText(true);
		left_btn = (Button) findViewById(R.id.leftBtn);
		left_btn.setVisibility(View.VISIBLE);
		left_btn.setBackgroundResource(R.drawable.top_btn_back);
		// Clicks on the back button land in this activity's onClick.
		left_btn.setOnClickListener(this);
		if("2".equals(mEnterType)){
			topTitle.setText(getString(R.string.userinfo_res_addaccountview));
		}
	}
	
	/**
	 * Created while the activity is constructed, so its messages run on that thread's looper;
	 * callers on other threads still get the dialog shown or closed there.
	 */
	private Handler mHandler = new Handler(new Handler.Callback(){

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1://显示进度条
				((InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(LoginActivity.this.left_btn.getWindowToken(), 0);
				LoginActivity.this.mMyDialog.getProgressDialog(LoginActivity.this, null);
				break;
			case 2://关闭进度条
				LoginActivity.this.mMyDialog.closeProgressDialog(null);
				break;
			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well; it does nothing
			// here.
			return false;
		}
	});
	
	/**
	 * 显示进度条
	 */
	public void showProgressDialog(){
		mHandler.sendEmptyMessage(1);
	}
	
	/**
	 * 关闭进度条
	 */
	public void closeProgressDialog(){
		mHandler.sendEmptyMessage(2);
	}
	
	/**
	 * @title 回调函数
	 */
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 100 from a started activity is taken as a finished phone login: the user-id key
		// is cleared, the fragment's phone number is stored and the last login type is set to 1
		// for the next visit.
		if(resultCode == 100) {
			if (loginFragment != null) {
				SharePreferenceSave.getInstance(this).saveOnlyParameters("login_userid", "");
				SharePreferenceSave.getInstance(this).saveOnlyParameters("login_phone_userid", loginFragment.getPhoneStr());
				SharePreferenceSave.getInstance(this).saveOnlyIntegerParameters("last_login_type", 1);
			}
			finish();
		} else {
			// Any other result is passed to the social share library so third-party login
			// callbacks reach it.
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * 界面上所有的控件的点击事件
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.leftBtn:
			// The keyboard is closed before finishing so it does not stay open over the previous
			// screen.
			SystemControllerUtil.getInstance(getApplicationContext()).shutdownKeybroad(left_btn);
			finish();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public void finish() {
		// backData must run before super.finish, because a result set after finishing is not
		// delivered to the caller.
		backData();
		super.finish();
	}

	public void backData() {
		LoginEntity loginEntity = DB_CommonData.getLoginInfo(this);
		// Result 100 is only set when there was no login at onCreate, there is one now and the
		// entry type is "3"; otherwise the caller's result is left unchanged.
		if (mLoginEntity == null && loginEntity != null && "3".equals(mEnterType)) {
			setResult(100);
		}
	}
	
}
