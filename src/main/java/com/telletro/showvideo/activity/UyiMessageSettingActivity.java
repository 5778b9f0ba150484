/*
 * Shows a message settings screen whose switches are loaded from and saved to shared preferences
 * as string flags. onCreate wires the night-mode switch once; each onResume rebuilds the title bar
 * and the other switches and re-reads the system notification state into hasNoticePermission. That
 * field gates the two notification switches. Without it their touches are consumed and a dialog
 * leads to the system notification settings. With it each toggle saves a flag and sends a
 * setAppnotify request, whose returned key is passed on as JSON. Turning gift effects on also
 * starts a permission request that can turn the switch back off.
 */
package com.telletro.showvideo.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.SetAppnotifyRq;
import com.telletro.showvideo.http.entity.SetAppnotifyRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SharePreferenceSave;

import java.util.List;

import retrofit2.Call;

public class UyiMessageSettingActivity extends MyAppAcitvity {
	private TextView titleTextView;
	private Button leftBtn;
	private SharePreferenceSave mSave;
	private Switch enter_checkbox;
	private Switch present_checkbox;
	private Switch nighttime_checkbox;
	private Switch recommenddynamic_checkbox;
	private TextView dynamicsetting_textview;
	private Switch indiananotice_checkbox;
	private Switch startplaynotice_checkbox;
	private LoginEntity loginEntity;
	/**
	 * Starts true and is overwritten in centerInit before either notification switch is set. Until
	 * then those listeners are not blocked.
	 */
	private boolean hasNoticePermission = true;
	/**
	 * Holds the latest setAppnotify request so that a new toggle can cancel the one still in
	 * flight.
	 */
	private Call<String> call = null;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_message_filter);
		mSave = SharePreferenceSave.getInstance(this);
		loginEntity = DB_CommonData.getLoginInfo(this);
		this.initView();
		this.initViewListener();
		this.initViewDate();
	}

	private void initView() {
		nighttime_checkbox = (Switch) findViewById(R.id.nighttime_checkbox);
	}

	private void initViewListener() {
		nighttime_checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							// The night-mode flag is stored as "2" for on and "1" for off.
							mSave.saveOnlyParameters("key_look_model", "2");
						} else {
							mSave.saveOnlyParameters("key_look_model", "1");
						}

						SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
					}
				});
	}

	private void initViewDate() {
		// An empty or "1" value shows the switch off and "2" shows it on. Any other stored value
		// leaves the switch as the layout set it. The listener is already attached, so
		// setChecked(true) re-saves "2".
		String key_look_model = mSave
				.getParameterSharePreference("key_look_model");
		if ("1".equals(key_look_model) || KOStringUtil.getInstance().isNull(key_look_model)) {
			nighttime_checkbox.setChecked(false);
		} else if ("2".equals(key_look_model)) {
			nighttime_checkbox.setChecked(true);
		}
	}

	@Override
	protected void onResume() {
		// Runs on every return to the screen, so the switches pick up changes made elsewhere. This
		// includes the notification permission the user may have granted in system settings.
		super.onResume();
		this.init();
	}

	private void init() {
		topInit();
		centerInit();
	}

	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.system_setting_message_setting));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
	}

	private void centerInit() {
		// A missing flag is first written as "1" and then read back. Example: on first launch
		// enteranim is empty, "1" is saved, and the switch shows on. Values other than "1" or "0"
		// leave the switch unchanged.
		String enteranim = mSave.getParameterSharePreference("enteranim");
		if (KOStringUtil.getInstance().isNull(enteranim)) {
			enteranim = "1";//当本地没有存储值时，默认是要开启的效果
			mSave.saveOnlyParameters("enteranim", enteranim);
		}
		// The switch state is restored before its listener is attached, so restoring it does not
		// write the flag back.
		enter_checkbox = (Switch) findViewById(R.id.enter_checkbox);
		String enteranimvalue = mSave.getParameterSharePreference("enteranim");
		if (!KOStringUtil.getInstance().isNull(enteranimvalue)) {
			if ("1".equals(enteranimvalue)) {
				enter_checkbox.setChecked(true);
			} else if ("0".equals(enteranimvalue)) {
				enter_checkbox.setChecked(false);
			}
		} else {
			enter_checkbox.setChecked(true);
		}
		enter_checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							mSave.saveOnlyParameters("enteranim", "1");
						} else {
							mSave.saveOnlyParameters("enteranim", "0");
						}

						SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
					}
				});

		// Uses the same default-to-"1" restore as enteranim. Because it runs before the listener
		// is attached, showing the saved state never starts a permission request.
		String giftSpecialEffect = mSave.getParameterSharePreference("giftSpecialEffect");
		if (KOStringUtil.getInstance().isNull(giftSpecialEffect)) {
			giftSpecialEffect = "1";//当本地没有存储值时，默认是要开启的效果
			mSave.saveOnlyParameters("giftSpecialEffect", giftSpecialEffect);
		}
		present_checkbox = (Switch) findViewById(R.id.present_checkbox);
		String giftSpecialEffectValue = mSave.getParameterSharePreference("giftSpecialEffect");
		if (!KOStringUtil.getInstance().isNull(giftSpecialEffectValue)) {
			if ("1".equals(giftSpecialEffectValue)) {
				present_checkbox.setChecked(true);
			} else if ("0".equals(giftSpecialEffectValue)) {
				present_checkbox.setChecked(false);
			}
		} else {
			present_checkbox.setChecked(true);
		}
		present_checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							mSave.saveOnlyParameters("giftSpecialEffect", "1");
							// The flag is saved as "1" before the request. requestPermission's
							// callbacks may later overwrite it or uncheck the switch.
							requestPermission();
						} else {
							mSave.saveOnlyParameters("giftSpecialEffect", "0");
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
					}
				});

		startplaynotice_checkbox = (Switch) findViewById(R.id.startplaynotice_checkbox);
		startplaynotice_checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// Returns early so that the forced unchecking at 252, or a state change
						// while permission is off, does not overwrite the saved preference or send
						// a request.
						if (!hasNoticePermission) {
							return;
						}
						if (isChecked) {
							// For notifications, "1" means on and "2" means off. Either way the
							// server is told about the change.
							mSave.saveOnlyParameters("startplaynotice", "1");
							requestSetAppnotifyRequest();
						} else {
							mSave.saveOnlyParameters("startplaynotice", "2");
							requestSetAppnotifyRequest();
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
					}
				});

		indiananotice_checkbox = (Switch) findViewById(R.id.indiananotice_checkbox);
		indiananotice_checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (!hasNoticePermission) {
							return;
						}
						if (isChecked) {
							mSave.saveOnlyParameters("indiananotice", "1");
							requestSetAppnotifyRequest();
						} else {
							mSave.saveOnlyParameters("indiananotice", "2");
							requestSetAppnotifyRequest();
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
					}
				});

		// Both notification switches share one touch handler. When it returns true the touch is
		// consumed and the switch cannot toggle.
		indiananotice_checkbox.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return setHandlerTouchEvent(event);
			}
		});

		startplaynotice_checkbox.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return setHandlerTouchEvent(event);
			}
		});

		NotificationManagerCompat notification = NotificationManagerCompat.from(this);
		// Read before the switches are set, so the listeners above see the current permission
		// state.
		hasNoticePermission = notification.areNotificationsEnabled();

		// With permission, an absent or unknown flag shows the switch on and only "2" shows it
		// off. The listeners are already attached, so a setChecked that changes the state saves
		// the flag and sends a request.
		if (hasNoticePermission) {
			// 当没有本地没有值的时候，默认是要开启的。
			String startPlayNotice = mSave.getParameterSharePreference("startplaynotice");
			if ("2".equals(startPlayNotice)) {
				startplaynotice_checkbox.setChecked(false);
			} else {
				startplaynotice_checkbox.setChecked(true);
			}
			String indianaNotice = mSave.getParameterSharePreference("indiananotice");
			if ("2".equals(indianaNotice)) {
				indiananotice_checkbox.setChecked(false);
			} else {
				indiananotice_checkbox.setChecked(true);
			}
		} else {
			// Without permission both switches are shown off, but the early return in their
			// listeners keeps the saved flags.
			startplaynotice_checkbox.setChecked(false);
			indiananotice_checkbox.setChecked(false);
		}

		// Uses the same default-to-"1" restore as the other flags. Here "2" means off, and the
		// description text below the switch follows the state.
		String isrecommenddynamic = mSave.getParameterSharePreference("isrecommenddynamic");
		if (KOStringUtil.getInstance().isNull(isrecommenddynamic)) {
			isrecommenddynamic = "1";//当本地没有存储值时，默认是要开启的效果
			mSave.saveOnlyParameters("isrecommenddynamic", isrecommenddynamic);
		}
		recommenddynamic_checkbox = (Switch) findViewById(R.id.recommenddynamic_checkbox);
		dynamicsetting_textview = (TextView) findViewById(R.id.dynamicsetting_textview);
		String recommenddynamic = mSave.getParameterSharePreference("isrecommenddynamic");
		if (!KOStringUtil.getInstance().isNull(recommenddynamic)) {
			if ("1".equals(recommenddynamic)) {
				recommenddynamic_checkbox.setChecked(true);
				dynamicsetting_textview.setText(getString(R.string.system_setting_recommenddynamic_opendes));
			} else if ("2".equals(recommenddynamic)) {
				recommenddynamic_checkbox.setChecked(false);
				dynamicsetting_textview.setText(getString(R.string.system_setting_recommenddynamic_closedes));
			}
		} else {
			recommenddynamic_checkbox.setChecked(true);
			dynamicsetting_textview.setText(getString(R.string.system_setting_recommenddynamic_opendes));
		}
		recommenddynamic_checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							mSave.saveOnlyParameters("isrecommenddynamic", "1");
							dynamicsetting_textview.setText(getString(R.string.system_setting_recommenddynamic_opendes));
						} else {
							mSave.saveOnlyParameters("isrecommenddynamic", "2");
							dynamicsetting_textview.setText(getString(R.string.system_setting_recommenddynamic_closedes));
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
					}
				});
	}

	/**
	 * Both SDK branches request the same permission. Below API level M, none is added before
	 * request is called.
	 */
	private void requestPermission() {
		XXPermissions permission = XXPermissions.with(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			permission.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			permission.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
		}
		permission.request(new OnPermissionCallback() {
			@Override
			public void onGranted(List<String> permissions, boolean all) {
				// If every requested permission is granted, the switch is confirmed on.
				if (all) {
					mSave.saveOnlyParameters("giftSpecialEffect", "1");
					present_checkbox.setChecked(true);
				}
			}

			@Override
			public void onDenied(List<String> permissions, boolean never) {
				// "never" means the user has denied permanently, so the app-permission settings
				// page is opened and the flag stays "1". Any other denial saves "0" and unchecks
				// the switch.
				if (never) {
					XXPermissions.startPermissionActivity(UyiMessageSettingActivity.this, permissions);
				} else {
					mSave.saveOnlyParameters("giftSpecialEffect", "0");
					present_checkbox.setChecked(false);
				}
			}
		});
	}

	// Without notification permission the switches swallow touches; releasing one offers the system settings.
	private boolean setHandlerTouchEvent(MotionEvent event) {
		// Example: with permission off, DOWN returns true, MOVE returns true, and UP shows the
		// dialog and returns true, so the switch never toggles.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!hasNoticePermission) {
				MyDialog dialog = new MyDialog();
				dialog.getAlertDialog(UyiMessageSettingActivity.this,
						getString(R.string.system_setting_startplay_title),
						getString(R.string.system_setting_startplay_content), getString(R.string.util_ok),
						getString(R.string.cancel), new UyiCommonCallBack() {
							@Override
							public void commonCallback(boolean isSuccess, String successDes, String failReason) {
								// The settings page opens only on the confirm choice. Cancel
								// leaves the switch as it is.
								if (isSuccess) {
									CommonData.gotoNotificationSetting(UyiMessageSettingActivity.this);
								}
							}
						});
				return true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (!hasNoticePermission) {
				return true;
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Permission is re-read only while it is still true, so it can go from true to
				// false here. Once false, it is refreshed only by the next onResume.
				NotificationManagerCompat notification = NotificationManagerCompat.from(this);
				hasNoticePermission = notification.areNotificationsEnabled();
			}
		} else {
			if (!hasNoticePermission) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the back button is handled; it closes the screen.
		switch (v.getId()) {
			case R.id.leftBtn:
				finish();
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}


	private void requestSetAppnotifyRequest() {
		SetAppnotifyRq request = new SetAppnotifyRq();
		// The request carries the logged-in user's credentials along with device and channel
		// details. loginEntity is read in onCreate.
		request.userid = loginEntity.userid;
		request.p = loginEntity.password;
		request.isnotify = CommonData.getNotifyPerssionState(this);
		request.notifytype = CommonData.getNotifyStateByType(this);
		request.devicetoken = CommonData.getUmUUID();
		request.deviceid = LocalInformation.getUdid(this);
		request.version = UpdataVersionLogic.mCurrentVersion;
		request.channelID = LocalInformation.getChannelId(this);
		// Cancelling the earlier call means rapid toggling leaves only the latest request to be
		// answered.
		if (this.call != null) {
			this.call.cancel();
		}
		this.call = HttpRequest.setAppnotifyRequest(request,
				new ResponseListener() {

					@Override
					public void responseCallback(boolean sSuccess,
												 BaseEntity reponseObject,
												 String failReason) {
						// The outcome is judged from the response object rather than from
						// sSuccess. Only an SetAppnotifyRs with result "1" and a non-null
						// returnkey is acted on.
						if (reponseObject != null
								&& reponseObject instanceof SetAppnotifyRs) {
							SetAppnotifyRs rs = (SetAppnotifyRs) reponseObject;
							if ("1".equals(rs.result)) {
								if (rs.key != null
										&& rs.key.returnkey != null) {
									// returnkey is serialized with Gson, and the JSON string is
									// passed to WebJSNativeInvoke.invokebytype bound to this
									// activity.
									Gson gson = new Gson();
									String string = gson
											.toJson(rs.key.returnkey);
									WebJSNativeInvoke webJSNativeInvoke = new WebJSNativeInvoke(
											UyiMessageSettingActivity.this);
									webJSNativeInvoke.invokebytype(string);
								}
							}
						}
					}
				});
	}
}
