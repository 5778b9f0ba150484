/*
 * Builds the account settings screen: it shows the login state, the phone binding, the stealth
 * state and the version, and opens sub-screens for each setting row. After a request to the
 * server, the activity shows either a fixed default layout or groups of rows built from the
 * server's list, and server rows reuse the fixed rows' click handling through doAction and
 * onClick. The loginEntity field holds the last known login, and onResume refreshes it through
 * reChangeAccount, which asks for new page data only when the account, stealth state or binding
 * changed. Logging out runs on a background thread and then calls onResume again, with isExiting
 * forcing the logged-out view.
 */
package com.telletro.showvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.tauth.Tencent;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.SettingPageAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.event.MainMyInfoEvent;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.SetListEntity;
import com.telletro.showvideo.http.entity.SetOutListEntity;
import com.telletro.showvideo.http.entity.SettingListRq;
import com.telletro.showvideo.http.entity.SettingListRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.MyListView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainSeetingActivity extends MyMainAcitvity {

	private TextView titleTextView;
	private RelativeLayout top_layout;
	private Button leftBtn;
	private Button rightBtn;

	/**
	 * Null means no one is logged in; onResume replaces it with the result of reChangeAccount, and
	 * onClick checks it before opening any screen that needs an account.
	 */
	private LoginEntity loginEntity = null;

	private LinearLayout setting_accountmanage_layout;
	private TextView accountname_textview;
	private RelativeLayout auccount_protect_layout;
	private LinearLayout setting_modifypassword_layout;
	private LinearLayout setting_phonebinding_layout;
	private TextView phonebinding_textview;
	private LinearLayout setting_msgsetting_layout;
	private LinearLayout setting_roomsetting_layout;
	private TextView stealthstatus_textview;

	private LinearLayout setting_teenager_layout;
	private LinearLayout setting_aboutme_layout;
	private Button setting_exit_button;
	private Button user_login;

	/**
	 * After a settings response, this layout and online_setting_lin are shown in turn so that only
	 * one is visible, except when the response carries a key type other than "1" or "2", which
	 * leaves both unchanged.
	 */
	private LinearLayout defaul_setting_lin;
	private LinearLayout online_setting_lin;

	private MyDialog mMyDialog = null;// 对话框

	private TextView current_version_textview;
	private ImageView newversion_imageview;

	/** 是否正在退出登录 **/
	private boolean isExiting = false;

	//广播对象
	MainMyInfoEvent event = new MainMyInfoEvent("退出登录");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Registers this instance as the current activity with the application proxy.
		MyApplicationProxy.getInstance().setActivity(this);

		mMyDialog = MyDialog.getInstance();

		// 获取登录信息
		loginEntity = DB_CommonData.getLoginInfo(getApplicationContext());

		// init starts the page-data request before the EventBus registration on the next line, but
		// the response arrives through a callback.
		init();
		EventBus.getDefault().register(this);
	}

	public void init() {
		topInit();
		centerInit();
		// Uses the login read in onCreate; a null entity sends "-1" as the user id and password.
		requestPageData(loginEntity);
	}

	public void topInit() {
		top_layout = (RelativeLayout) this.findViewById(R.id.top_layout);
		// Colours come from the day/night resource set, so the bar follows the current theme.
		top_layout.setBackgroundColor(getResources().getColor(R.color.ue_daynight_color_topbar));

		titleTextView = (TextView) this.findViewById(R.id.topTitle);
		titleTextView.setText(this.getString(R.string.system_setting_res_settingemail));
		titleTextView.setTextColor(getResources().getColor(
				R.color.ue_daynight_color_toptitle));
		TextPaint tp = titleTextView.getPaint();
		tp.setFakeBoldText(true);

		leftBtn = (Button) this.findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.GONE);
		rightBtn = (Button) this.findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);

	}

	private void centerInit() {

		// 账号管理
		setting_accountmanage_layout = (LinearLayout) this.findViewById(R.id.setting_accountmanage_layout);
		setting_accountmanage_layout.setOnClickListener(this);
		accountname_textview = (TextView) this.findViewById(R.id.accountname_textview);

		// 安全防护
		auccount_protect_layout = (RelativeLayout) this.findViewById(R.id.auccount_protect_layout);
		auccount_protect_layout.setOnClickListener(this);

		// 修改密码
		setting_modifypassword_layout = (LinearLayout) this.findViewById(R.id.setting_modifypassword_layout);
		setting_modifypassword_layout.setOnClickListener(this);

		// 绑定手机
		setting_phonebinding_layout = (LinearLayout) this.findViewById(R.id.setting_phonebinding_layout);
		setting_phonebinding_layout.setOnClickListener(this);
		phonebinding_textview = (TextView) this.findViewById(R.id.phonebinding_textview);

		// 更多设置
		setting_msgsetting_layout = (LinearLayout) this.findViewById(R.id.setting_msgsetting_layout);
		setting_msgsetting_layout.setOnClickListener(this);
		setting_roomsetting_layout = (LinearLayout) this.findViewById(R.id.setting_roomsetting_layout);
		setting_roomsetting_layout.setOnClickListener(this);
		stealthstatus_textview = (TextView) this.findViewById(R.id.stealthstatus_textview);

		// 青少年模式
		setting_teenager_layout = (LinearLayout) this.findViewById(R.id.setting_teenager_layout);
		setting_teenager_layout.setOnClickListener(this);

		// 关于我们
		setting_aboutme_layout = (LinearLayout) this.findViewById(R.id.setting_aboutme_layout);
		setting_aboutme_layout.setOnClickListener(this);

		// 退出按钮
		setting_exit_button = (Button) this.findViewById(R.id.setting_exit_button);
		setting_exit_button.setOnClickListener(this);

		// 登录
		user_login = (Button) this.findViewById(R.id.user_login);
		user_login.setOnClickListener(this);

		// 默认的布局文件
		defaul_setting_lin = (LinearLayout) findViewById(R.id.defaul_setting_lin);
		// 从网络上获取的布局文件
		online_setting_lin = (LinearLayout) findViewById(R.id.online_setting_lin);

		current_version_textview = (TextView) this.findViewById(R.id.current_version_textview);
		newversion_imageview = (ImageView) this.findViewById(R.id.newversion_imageview);
		// The new-version badge reads the static flag once, at creation, so a later change to the
		// flag shows only when the activity is created again.
		if (UpdataVersionLogic.isNewVersion) {
			newversion_imageview.setVisibility(View.VISIBLE);
		} else {
			newversion_imageview.setVisibility(View.GONE);
		}

		// 设置版本
		current_version_textview.setText(String.format(this.getString(R.string.system_setting_res_currentversion),
				"V" + UpdataVersionLogic.mCurrentVersion));

	}

	/**
	 * 刷新界面
	 * 
	 * @param loginEntitys
	 *            参数对象
	 */
	public void requestPageData(LoginEntity loginEntitys) {
		// Fills the request with the user's credentials or "-1" placeholders, plus the version,
		// channel and device id.
		SettingListRq settingListRq = new SettingListRq();
		if (loginEntitys == null) {
			settingListRq.userid = "-1";
			settingListRq.p = "-1";
		} else {
			settingListRq.userid = loginEntitys.userid;
			settingListRq.p = loginEntitys.password;
		}
		settingListRq.version = UpdataVersionLogic.mCurrentVersion;
		settingListRq.channelID = LocalInformation.getChannelId(this);
		settingListRq.deviceid = LocalInformation.getUdid(this);
		HttpRequest.getSetAppList(settingListRq, new ResponseListener() {

			@Override
			public void responseCallback(boolean sSuccess, BaseEntity responseObj, String des) {
				// With no response object, the fixed default layout is shown.
				if (responseObj == null) {
					online_setting_lin.setVisibility(View.GONE);
					defaul_setting_lin.setVisibility(View.VISIBLE);
				} else {
					final SettingListRs rs = (SettingListRs) responseObj;
					// A result of "0" or a missing key also falls back to the default layout.
					if ("0".equals(rs.result) || null == rs.key) {
						online_setting_lin.setVisibility(View.GONE);
						defaul_setting_lin.setVisibility(View.VISIBLE);
					} else {
						if (rs.key != null) {
							if ("1".equals(rs.key.type)) {
								online_setting_lin.setVisibility(View.GONE);
								defaul_setting_lin.setVisibility(View.VISIBLE);
							} else if ("2".equals(rs.key.type)) {
								if (rs.key.setlist == null || rs.key.setlist.size() == 0) {
									online_setting_lin.setVisibility(View.GONE);
									defaul_setting_lin.setVisibility(View.VISIBLE);
								} else {
									online_setting_lin.setVisibility(View.VISIBLE);
									defaul_setting_lin.setVisibility(View.GONE);
									addOnLineSettingLayut(rs.key.setlist);
								}
							}
						}
					}
					
				}
				// The same event instance is posted after every response, including failed ones;
				// this activity is registered too, but onEvent acts only when isSeeting is "true"
				// or "refresh".
				EventBus.getDefault().post(event);
			}
		});

	}

	/**
	 * 注销事件接收
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the bus drops this activity once it is
		// destroyed.
		EventBus.getDefault().unregister(this);
	}

	/*
	 * 接收广播
	 */
	@Subscribe
	public void onEvent(MainMyInfoEvent event) {
		// Only events typed "退出登录" are handled; "true" starts the logout and "refresh" re-checks
		// the stored account.
		if ("退出登录".equals(event.type)) {
			if ("true".equals(event.isSeeting)) { // 操作自己退出登录
				outLogin(true);
			} else if ("refresh".equals(event.isSeeting)) { // 刷新账号状态
				reChangeAccount();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// 检查账号登录变化
		LoginEntity tempEntity = reChangeAccount();
		loginEntity = tempEntity;

		if (loginEntity != null) {

			if (!TextUtils.isEmpty(loginEntity.username)) {
				accountname_textview.setText(loginEntity.username);
			} else {
				accountname_textview.setText("");
			}

			// 根据是否绑定手机显示内容，手机号中间四位隐藏
			if (!TextUtils.isEmpty(loginEntity.logintype)) {
				if (!TextUtils.isEmpty(loginEntity.isbangemail)) {
					phonebinding_textview.setTextColor(this
							.getResources()
							.getColorStateList(
									R.color.ue_myinfo_address_color));
					// The regex hides the middle four digits of the first 3+4+4 digit run, so
					// "12345678901" shows as "123****8901"; strings without such a run are shown
					// unchanged.
					phonebinding_textview.setText(loginEntity.isbangemail.replaceAll("(\\d{3})\\d{4}(\\d{4})",
							"$1****$2"));
				} else {
					phonebinding_textview.setText(this
							.getString(R.string.system_setting_res_nobingphone));
					phonebinding_textview
							.setTextColor(getResources()
									.getColorStateList(
											R.color.ue_float_red_bg));
				}
			}
			user_login.setVisibility(View.GONE);
			setting_exit_button.setVisibility(View.VISIBLE);
			// 0代表在线， 1代表隐身
			if ("0".equals(loginEntity.isonstealth)) {
				stealthstatus_textview.setText(this
						.getString(R.string.chatroom_res_online));
			} else {
				stealthstatus_textview.setText(this
						.getString(R.string.chatroom_res_stealth));
			}

		} else {
			// In the logged-out view the login button replaces the exit button, and the password
			// and binding rows are made visible.
			accountname_textview.setText("");
			user_login.setVisibility(View.VISIBLE);
			setting_exit_button.setVisibility(View.GONE);
			phonebinding_textview.setText("");
			stealthstatus_textview.setText("");
			setting_modifypassword_layout.setVisibility(View.VISIBLE);
			setting_phonebinding_layout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 切换账号时，从新刷新界面
	 */
	public LoginEntity reChangeAccount() {

		LoginEntity tempEntity = null;
		// Right after a logout, the stored login is ignored for one pass and the flag is cleared,
		// so this call returns null even if the database still holds data.
		if (isExiting) {
			tempEntity = null;
			isExiting = false;
		} else {
			// 获取登录信息
			tempEntity = DB_CommonData
					.getLoginInfo(getApplicationContext());
		}

		// A request is sent only on a change: a different user id, a change in the stealth value,
		// a first binding of a phone or email, a logout (the stored login becomes null) or a login
		// from a logged-out state.
		if (loginEntity != null
				&& !TextUtils.isEmpty(loginEntity.userid)) {
			if (tempEntity != null
					&& !TextUtils.isEmpty(tempEntity.userid)) {
				// For example, if the old user id was "100" and the stored one is "200", the page
				// is requested again with the new login.
				if (!loginEntity.userid.equals(tempEntity.userid)) { // 账号发生改变
					requestPageData(tempEntity);
				} else { // 账号没有发生改变，判断是不是隐身状态发生了改变
					if (!TextUtils
							.isEmpty(loginEntity.isonstealth)) {
						if (!loginEntity.isonstealth
								.equals(tempEntity.isonstealth)) { // 账号未改变，隐身状态发生了改变
							requestPageData(tempEntity);
						}
					} else {
						if (!TextUtils.isEmpty(tempEntity.isonstealth)) {
							if (!tempEntity.isonstealth
									.equals(loginEntity.isonstealth)) {
								requestPageData(tempEntity);
							}
						} else { // 判断绑定手机号或邮箱是否发生了改变
							/*
							 * 之前没有绑定，现在绑定手机或邮箱，则重新加载列表
							 */
							if (TextUtils.isEmpty(loginEntity.isbangemail)
									&& !TextUtils
											.isEmpty(tempEntity.isbangemail)) {
								requestPageData(tempEntity);
							}
						}
					}
				}
			} else { // 账号变为空
				// A stored login whose user id is empty does not reach this branch's request; only
				// a null login does.
				if (tempEntity == null) {
					requestPageData(tempEntity);
				}
			}
		} else { // 自己账号为空，登录了账号
			// Reached when the old entity is null or has an empty user id; it requests data only
			// in the first case, with a non-null new login.
			if (loginEntity == null && tempEntity != null) {
				requestPageData(tempEntity);
			}
		}

		// The caller stores the returned entity as the new loginEntity.
		return tempEntity;
	}

	/**
	 * 执行对应的动作
	 * 
	 * @param setListEntity
	 *            动作对象
	 */
	private void doAction(SetListEntity setListEntity) {
		if (null != setListEntity) {
			try {
				// The types "1" to "8" call onClick with the matching fixed row, so server rows
				// get the same login checks and click tracking as the default layout.
				switch (setListEntity.type) {
				case "1": // 账号管理
					onClick(setting_accountmanage_layout);
					break;
				case "2": // 账号保护
					onClick(auccount_protect_layout);
					break;
				case "3": // 绑定手机
					onClick(setting_phonebinding_layout);
					break;
				case "4": // 修改密码
					onClick(setting_modifypassword_layout);
					break;
				case "5": // 消息设置
					onClick(setting_msgsetting_layout);
					break;
				case "6": // 直播间设置
					onClick(setting_roomsetting_layout);
					break;
				case "7": // 青少年模式
					onClick(setting_teenager_layout);
					break;
				case "8": // 关于我们
					onClick(setting_aboutme_layout);
					break;
				case "9":
					// The returnkey object is serialized back to JSON with Gson and handed to the
					// native-invoke helper, which picks an action from it.
					if (setListEntity.returnkey != null) {
						// 按类型调用本地功能
						new WebJSNativeInvoke(MainSeetingActivity.this)
								.invokebytype(new Gson().toJson(setListEntity.returnkey));
					}
					break;
				case "10":
					// Opens the URL in the in-app web page only when one is present; other types
					// are ignored.
					if (!TextUtils.isEmpty(setListEntity.url)) {
						Intent intent = new Intent(MainSeetingActivity.this,
								UyiWebPageActivity.class);
						intent.putExtra("url", setListEntity.url);
						startActivity(intent);
					}
					break;
				default:
					break;
				}

			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The superclass handler runs first for every click, including clicks that doAction
		// forwards.
		super.onClick(v);
		Intent intent = null;
		
		switch (v.getId()) {
		case R.id.setting_accountmanage_layout: // 账号管理
			if (loginEntity != null) {
				intent = new Intent(this, AccountManageActivity.class);
				this.startActivity(intent);
			} else {
				MyDialog
						.getInstance()
						.getToast(MainSeetingActivity.this,
								this.getString(R.string.dialog_login));
			}
			break;
		case R.id.auccount_protect_layout: // 账号保护
			if (loginEntity != null) {
				intent = new Intent(this, AccountProtectActivity.class);
				this.startActivity(intent);
			} else {
				MyDialog
						.getInstance()
						.getToast(MainSeetingActivity.this,
								this.getString(R.string.dialog_login));
			}
			break;

		case R.id.setting_phonebinding_layout: // 绑定手机
			if (loginEntity != null) {
				intent = new Intent(this, UyiBandingStatusActivity.class);
				intent.putExtra("type", "1");
				this.startActivity(intent);
			} else {
				MyDialog
						.getInstance()
						.getToast(MainSeetingActivity.this,
								this.getString(R.string.dialog_login));
			}
			break;
		case R.id.setting_teenager_layout: // 青少年模式
			intent = new Intent(this, TeenagerModelActivity.class);
			this.startActivity(intent);
			break;
		case R.id.setting_modifypassword_layout: // 修改密码
			if (loginEntity != null) {
				// Logins of type "1", "2" or "3" can change the password only with a bound phone
				// or email; any other login type opens the password screen directly.
				if ("1".equals(loginEntity.logintype)
						|| "2".equals(loginEntity.logintype)
						|| "3".equals(loginEntity.logintype)) {

					if (!TextUtils.isEmpty(loginEntity.isbangemail)) {
						intent = new Intent(this, ModifyPasswordActivity.class);
						this.startActivity(intent);
					} else {
						MyDialog
								.getInstance()
								.getToast(MainSeetingActivity.this,
										this.getString(R.string.can_not_change_pwd));
					}
				} else {
					intent = new Intent(this, ModifyPasswordActivity.class);
					this.startActivity(intent);
				}

			} else {
				MyDialog
						.getInstance()
						.getToast(MainSeetingActivity.this,
								this.getString(R.string.dialog_login));
			}
			break;
		case R.id.setting_msgsetting_layout: // 消息设置
			if (loginEntity != null) {
				intent = new Intent(getApplicationContext(),
						UyiMessageSettingActivity.class);
				startActivity(intent);
			} else {
				MyDialog
						.getInstance()
						.getToast(MainSeetingActivity.this,
								this.getString(R.string.dialog_login));
			}
			break;
		case R.id.setting_roomsetting_layout: // 房间设置
			if (loginEntity != null) {
				intent = new Intent(getApplicationContext(),
						UyiRoomSettingActivity.class);
				startActivity(intent);
			} else {
				MyDialog
						.getInstance()
						.getToast(MainSeetingActivity.this,
								this.getString(R.string.dialog_login));
			}
			break;

		case R.id.setting_aboutme_layout: // 关于我们
			intent = new Intent(this, AboutUYIActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_exit_button: // 退出按钮
			// The confirm dialog's callback passes its success flag to outLogin, which does
			// nothing when the flag is false.
			mMyDialog.getAlertDialog(this, getString(R.string.system_setting_res_clearaccount), getString(R.string.system_setting_res_exitlogin_info), null, true,
					new UyiCommonCallBack() {
						@Override
						public void commonCallback(boolean sSuccess,
								String successDes, String failReason) {
							outLogin(sSuccess);
						}
					});

			break;
		case R.id.user_login: // 登录按钮
			intent = new Intent(getApplicationContext(), LoginActivity.class);
			// The "entertype" extra of "1" tells the login screen how it was opened.
			intent.putExtra("entertype", "1");
			startActivity(intent);
			break;
		}
		// Each click is reported to the analytics helper after it is handled, whichever branch
		// ran.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 退出帐号
	 * 
	 */
	public void outLogin(boolean sSuccess) {
		if (sSuccess) {
			// Set before the refresh so that the next reChangeAccount returns null instead of
			// reading the stored login.
			isExiting = true;
			mMyDialog.getProgressDialog(this);
			// The chatroom service is stopped on the UI thread before the background work starts.
			stopService(new Intent(MainSeetingActivity.this, ChatroomSeparateService.class));

			// 清空 房间手动过滤的用户列表
			SharePreferenceSave.getInstance(this).saveOnlyParameters("FILTERUSERLEVEL", "-1");

			// The third-party logout and exitLogin run off the UI thread, and the screen refresh
			// is posted back to it.
			new Thread() {
				public void run() {
					Tencent tencent = MyApplicationProxy.getInstance().getTecent();
					if (tencent != null) {
						tencent.logout(MyApplicationProxy.getInstance().getApplication());
					}

					CommonData.getInstance().exitLogin(); // 退出登录

					// 刷新界面
					MainSeetingActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Calling onResume directly re-runs reChangeAccount, which clears
							// isExiting, sends the logged-out page request and shows the
							// logged-out view; the progress dialog then closes.
							MainSeetingActivity.this.onResume();
							mMyDialog.closeProgressDialog(null);
						}
					});

					// 通知其他界面 退出登录
					Activity tempActivity = MyApplicationProxy.getInstance().getActivitybyName(GroupFragmentMainActivity.class.getName());
					if (tempActivity != null) {
						((GroupFragmentMainActivity) tempActivity).reChangeAccount();
					}
					// Removes the WEIXIN authorization; the listener's callbacks are empty, so the
					// result is not used.
					UMShareAPI.get(MainSeetingActivity.this).deleteOauth(MainSeetingActivity.this, SHARE_MEDIA.WEIXIN, umdelAuthListener);
				}
			}.start();
		}
	}

	/**
	 * 将网络的设置页面的布局添加到主设置布局中
	 * 
	 * @param setlist
	 *            网络数据
	 */
	private void addOnLineSettingLayut(ArrayList<SetOutListEntity> setlist) {
		// Clears earlier rows so that repeated responses do not add the groups twice.
		online_setting_lin.removeAllViews();
		LayoutInflater mInflater = LayoutInflater.from(this);
		// The 12 dp gap above each group is converted to pixels once for the screen density.
		int topGap = DipUtils.dip2px(this, 12);
		for (int i = 0; i < setlist.size(); i++) {
			MyListView listView = (MyListView) mInflater.inflate(R.layout.layout_mylistview, null);
			SetOutListEntity tempEntity = setlist.get(i);

			// Null groups or groups without a list add nothing to the container, and the next
			// group keeps its usual top margin.
			if (tempEntity != null && tempEntity.list != null) {
				// 设置适配器
				SettingPageAdapter adapter = new SettingPageAdapter(MainSeetingActivity.this, tempEntity.list);
				listView.setAdapter(adapter);
				// Row clicks go to doAction, which treats each row's type the same way as the
				// fixed layout.
				adapter.setOnClickSettingPageAdapter(new SettingPageAdapter.onClickSettingPageAdapter() {
					@Override
					public void click(SetListEntity setListEntity) {
						if (setListEntity != null) {
							doAction(setListEntity);
						}
					}
				});
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.topMargin = topGap;

				online_setting_lin.addView(listView, layoutParams);
			}
		}
	}

	/**
	 * 友盟回调监听器（删除授权）
	 */
	UMAuthListener umdelAuthListener = new UMAuthListener() {
		// All four callbacks are empty, so the outcome of removing the authorization is ignored.
		@Override
		public void onStart(SHARE_MEDIA platform) {
			// 授权开始的回调
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {

		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
		}
	};

}
