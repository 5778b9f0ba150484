/*
 * Runs a screen that turns on a "teenager mode" guarded by a four-digit password and turns it off
 * again when that password is re-entered. A private ProcessState value drives the flow. Button
 * clicks, the back key and a text watcher on one EditText decide the next state, and
 * moveIntoViewState redraws the layout, title, tip text and keyboard for it. The password lives in
 * shared preferences under "local_baseinfo"/"teenager_password", and an empty value means the mode
 * is off. Tip texts may be replaced by ones fetched from the server, which then re-run the
 * preference check to refresh the screen.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.GetyoungdesRq;
import com.telletro.showvideo.http.entity.GetyoungdesRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.notification.NotificationDownloadService;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;

/**
 * 青少年模式
 *
 */
public class TeenagerModelActivity extends UEBaseActivity implements View.OnClickListener{
	private TextView topTitle;
	private Button left_btn;
	private LinearLayout openorclose_layout;
	private LinearLayout password_layout;

	private TextView tip_tv;
	private Button openorclose_bt;
	
	private EditText inputt_tv;
	/**
	 * Four digit boxes that mirror the first four characters of inputt_tv; they only display, and
	 * the actual typing happens in the EditText.
	 */
	private TextView[] passwordTexts = new TextView[4];
	
	/**
	 * Null until iniViewData runs in onCreate; the text watcher and click handlers switch on it,
	 * so it must be set before they can fire.
	 */
	private ProcessState state;

	/**设置的密码*/
	private char[] setingPassword;
	/**确认后的密码*/
	private char[] ensurePassword;
	/**已经设置成功的密码*/
	private String password;
	
	/**
	 * Runs the delayed state changes and the exit-window reset on the main thread.
	 */
	private Handler mHandler = new Handler();
	private MyDialog myDialog = new MyDialog();
	/**
	 * Armed by the first back press in opensucess and cleared 2000 ms later; a second press while
	 * it is true exits the app.
	 */
	private boolean isRunExit = false;//是否已经执行退出
	
	private LoginEntity loginEntity;
	/**
	 * Null until a successful server reply; moveIntoViewState falls back to string resources while
	 * it is empty.
	 */
	private String odes;//提示文本
	private String cdes;//开启状态提示文本
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teenagermodel);
        
        // May be null when no user is logged in, which requestTeenagerDes handles.
        loginEntity = DB_CommonData.getLoginInfo(this);
        topInit();
        initView();
        
        // Picks the starting state from the stored password: empty gives unopen, anything else
        // opensucess.
        iniViewData();
        
        // Added after iniViewData so that state is already non-null when the watcher first
        // switches on it.
        setInputCharLinstener();
        
        requestTeenagerDes();
	}
	
	private void requestTeenagerDes(){
		GetyoungdesRq rq = new GetyoungdesRq();
		// Without a login both user id and password are sent as "-1".
		if (loginEntity == null) {
			rq.userid = "-1";
			rq.p = "-1";
		} else {
			rq.userid = loginEntity.userid;
			rq.p = loginEntity.password;
		}
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(this);
		rq.deviceid = LocalInformation.getUdid(this);
		
		HttpRequest.requestGetyoungdes(rq, new ResponseListener() {
			@Override
			public void responseCallback(boolean sSuccess, BaseEntity sEntity,
					String sBackMsg) {
				if (sEntity != null) {
					GetyoungdesRs rs = (GetyoungdesRs) sEntity;
					// Only a result of "1" with a key block replaces the tip texts; any other
					// reply keeps the local defaults.
					if ("1".equals(rs.result) && rs.key != null) {
						odes = rs.key.odes;
						cdes = rs.key.cdes;
						// Re-enters unopen or opensucess to show the new text, which also resets
						// any password step in progress.
						iniViewData();
					}
				}
			}
		});
	}
	
	public void topInit() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText(getString(R.string.teenager_model));
		topTitle.getPaint().setFakeBoldText(true);
		
		left_btn = (Button) findViewById(R.id.leftBtn);
		left_btn.setVisibility(View.VISIBLE);
		left_btn.setBackgroundResource(R.drawable.top_btn_back);
		left_btn.setOnClickListener(this);
	}
	
	private void initView() {
		openorclose_layout = (LinearLayout) findViewById(R.id.openorclose_layout);
		password_layout = (LinearLayout) findViewById(R.id.password_layout);
		
		tip_tv = (TextView) findViewById(R.id.tip_tv);
		openorclose_bt = (Button) findViewById(R.id.openorclose_bt);
		inputt_tv = (EditText) findViewById(R.id.inputt_tv);
		passwordTexts[0] = (TextView) findViewById(R.id.password_one_tv);
		passwordTexts[1] = (TextView) findViewById(R.id.password_two_tv);
		passwordTexts[2] = (TextView) findViewById(R.id.password_three_tv);
		passwordTexts[3] = (TextView) findViewById(R.id.password_four_tv);
	}
	
	private void iniViewData() {
		// The empty default makes a missing preference read as "mode off".
		password = LocalInformation.getSP(this, "local_baseinfo", "teenager_password", "");
		if (TextUtils.isEmpty(password)) {
			moveIntoViewState(ProcessState.unopen);
		} else {
			moveIntoViewState(ProcessState.opensucess);
		}
	}
	
	private void setInputCharLinstener() {
		inputt_tv.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				// When the field is cleared, the in-progress entry for the current step is
				// dropped; unopen drops both entries.
				if (TextUtils.isEmpty(text)) {
					switch (state) {
					case unopen:
						setingPassword = null;
						ensurePassword = null;
						break;
					case settingpassword:
						setingPassword = null;
						break;
					case ensurepassword:
						ensurePassword = null;
						break;
					default:
						break;
					}
					for (int i = 0; i < 4; i++) {
						passwordTexts[i].setText("");
					}
				} else {
					// Characters beyond the fourth are not shown in the boxes.
					char[] newChar = text.toString().toCharArray();
					for (int i = 0; i < 4; i++) {
						if (i < newChar.length) {
							passwordTexts[i].setText("" + newChar[i]);
						} else {
							passwordTexts[i].setText("");
						}
					}
					if (state == ProcessState.settingpassword) {
						// A longer text replaces the stored entry. Equal length clears it, and
						// shorter text keeps it. Example: stored "123", delete to "12" (kept
						// "123"), type "5" to get "125" (equal length, cleared), type "4" to get
						// "1254" (stored, length 4).
						if (setingPassword == null || text.length() > setingPassword.length) {
							setingPassword = newChar;
							// On the fourth digit the confirm step starts 500 ms later, so the
							// last digit stays visible that long.
							if (text.length() == 4) {
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										moveIntoViewState(ProcessState.ensurepassword);
									}
								}, 500);
							}
						} else if (text.length() == setingPassword.length) {
							setingPassword = null;
						}
					} else if (state == ProcessState.ensurepassword) {
						// Compares only once four characters are typed and a first entry exists; a
						// mismatch shows a toast and leaves the input as typed.
						if (text.length() == 4 && setingPassword != null && setingPassword.length > 0) {
							if (String.valueOf(setingPassword).equals(String.valueOf(text))) {
								ensurePassword = newChar;
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										// password takes whatever setSP returns, and opensucess is
										// then entered with the mode on.
										password = LocalInformation.setSP(TeenagerModelActivity.this, "local_baseinfo", "teenager_password", String.valueOf(ensurePassword));
										moveIntoViewState(ProcessState.opensucess);
									}
								}, 500);
							} else {
								myDialog.getToast(TeenagerModelActivity.this, getString(R.string.teenager_ensure_password_error));
							}
						}
					} else if (state == ProcessState.checkpassword && text.length() == 4) {
						String input = text.toString();
						if (!TextUtils.isEmpty(password) && password.equals(input)) {//进入首页
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									password = LocalInformation.setSP(TeenagerModelActivity.this, "local_baseinfo", "teenager_password", "");
									moveIntoViewState(ProcessState.Home);
								}
							}, 100);
						} else {
							myDialog.getToast(TeenagerModelActivity.this, getString(R.string.teenager_check_password_error));
						}
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	@SuppressWarnings("incomplete-switch")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			performLeftBt();
			break;
		case R.id.password_one_tv:
		case R.id.password_two_tv:
		case R.id.password_three_tv:
		case R.id.password_four_tv:
			// Tapping any digit box moves focus to the single EditText and opens the keyboard
			// there.
			inputt_tv.setFocusable(true);
			inputt_tv.setFocusableInTouchMode(true);
			inputt_tv.requestFocus();
			SystemControllerUtil.getInstance(this).showKeybroad(inputt_tv);
			break;
		case R.id.openorclose_bt:
			performOpenOrClose();
			break;
		case R.id.content_rl:
			SystemControllerUtil.getInstance(TeenagerModelActivity.this).shutdownKeybroad(inputt_tv);
			break;
		}
		// Reported for every click, after the click has been handled.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	@SuppressWarnings("incomplete-switch")
	private void performOpenOrClose() {
		// Other states ignore the button, which is hidden in them anyway.
		switch (state) {
		case unopen:
			moveIntoViewState(ProcessState.settingpassword);
			break;
		case opensucess:
			moveIntoViewState(ProcessState.checkpassword);
			break;
		}
	}
	
	@SuppressWarnings("incomplete-switch")
	private void performLeftBt() {
		// Back steps one stage: settingpassword goes to unopen, ensurepassword to settingpassword,
		// checkpassword to opensucess. Only unopen closes the screen directly.
		switch (state) {
		case unopen:
			finish();
			break;
		case settingpassword:
			moveIntoViewState(ProcessState.unopen);
			break;
		case ensurepassword:
			moveIntoViewState(ProcessState.settingpassword);
			break;
		case opensucess:
			if (isRunExit) {
				// Second press within 2000 ms stops the chatroom service and exits the whole app.
				stopService(new Intent(this, ChatroomSeparateService.class));
				MyApplicationProxy.getInstance().exit(NotificationDownloadService.isRun);
				finish();
			} else {
				isRunExit = true;
				myDialog.getToast(TeenagerModelActivity.this, getString(R.string.util_exit_program));
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						isRunExit = false;
					}
				}, 2000);
			}
			break;
		case checkpassword:
			moveIntoViewState(ProcessState.opensucess);
			break;
		}
	}
	
	@SuppressWarnings("incomplete-switch")
	private void moveIntoViewState(ProcessState tempState) {
		// Assigned before the views change, because the setText calls below fire the text watcher,
		// which reads state.
		state = tempState;
		Intent intent;
		switch (state) {
		case unopen:
			openorclose_layout.setVisibility(View.VISIBLE);
			password_layout.setVisibility(View.GONE);
			left_btn.setVisibility(View.VISIBLE);
			topTitle.setText(getString(R.string.teenager_model));
			tip_tv.setText(TextUtils.isEmpty(odes) ? getString(R.string.teenager_startopen_tip) : odes);
			openorclose_bt.setText(getString(R.string.teenager_open));
			inputt_tv.setText("");
			SystemControllerUtil.getInstance(TeenagerModelActivity.this).shutdownKeybroad(inputt_tv);
			break;
		case settingpassword:
			openorclose_layout.setVisibility(View.GONE);
			password_layout.setVisibility(View.VISIBLE);
			left_btn.setVisibility(View.VISIBLE);
			topTitle.setText(getString(R.string.teenager_setting_password));
			// Returning from the confirm step restores the first entry, with the cursor placed at
			// its end.
			if (setingPassword != null) {
				inputt_tv.setText(String.valueOf(setingPassword));
				inputt_tv.setSelection(inputt_tv.getText().toString().length());
			} else {
				inputt_tv.setText("");
			}
			SystemControllerUtil.getInstance(TeenagerModelActivity.this).showKeybroad(inputt_tv);
			break;
		case ensurepassword:
			openorclose_layout.setVisibility(View.GONE);
			password_layout.setVisibility(View.VISIBLE);
			left_btn.setVisibility(View.VISIBLE);
			topTitle.setText(getString(R.string.teenager_ensure_password));
			if (ensurePassword != null) {
				inputt_tv.setText(String.valueOf(ensurePassword));
				inputt_tv.setSelection(ensurePassword.length);
			} else {
				inputt_tv.setText("");
			}
			SystemControllerUtil.getInstance(TeenagerModelActivity.this).showKeybroad(inputt_tv);
			break;
		case opensucess:
			openorclose_layout.setVisibility(View.VISIBLE);
			password_layout.setVisibility(View.GONE);
			// The on-screen back button is hidden here, so only the hardware back key reaches
			// performLeftBt in this state.
			left_btn.setVisibility(View.GONE);
			topTitle.setText(getString(R.string.teenager_model));
			tip_tv.setText(TextUtils.isEmpty(cdes) ? getString(R.string.teenager_opensuccess_tip) : cdes);
			openorclose_bt.setText(getString(R.string.teenager_close));
			inputt_tv.setText("");
			SystemControllerUtil.getInstance(TeenagerModelActivity.this).shutdownKeybroad(inputt_tv);
			break;
		case checkpassword:
			openorclose_layout.setVisibility(View.GONE);
			password_layout.setVisibility(View.VISIBLE);
			left_btn.setVisibility(View.VISIBLE);
			topTitle.setText(getString(R.string.teenager_check_password));
			inputt_tv.setText("");
			SystemControllerUtil.getInstance(TeenagerModelActivity.this).showKeybroad(inputt_tv);
			break;
		case Home:
			SystemControllerUtil.getInstance(TeenagerModelActivity.this).shutdownKeybroad(inputt_tv);
			// Leaves teenager mode for the main screen and closes this activity so back does not
			// return here.
			intent = new Intent(this, GroupFragmentMainActivity.class);
			startActivity(intent); 
			finish();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// super.onKeyDown is not called, so back only does what performLeftBt decides.
			performLeftBt();
		}
		return false;
	}
	
	/**
	 * Steps of the flow; Home is terminal and leaves the screen.
	 */
	private enum ProcessState {
		unopen, settingpassword, ensurepassword, opensucess, checkpassword, Home;
	}
}
