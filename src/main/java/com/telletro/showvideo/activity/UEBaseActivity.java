/*
 * Base activity that the app's screens extend: when a login-conflict broadcast arrives it removes
 * the current account from the stored account list, then either logs in with the next stored
 * account or logs out entirely. The switch runs as a chain: startChangeAccount starts
 * ChageAccountLoginLogic, which sends a validate-login request; the reply comes back to mHandler
 * as message 10037, which on success starts UserLoginLogic to log in and request the user's
 * profile; that reply comes back as 10097 and is written to the login and account tables and to
 * preferences. accountManageEntity, fromOrigin and isHallPage carry state between these steps, so
 * they must be set before the chain starts. The class also colours the status and navigation bars,
 * follows the system night mode, and forwards pause and resume to the analytics agent.
 */
package com.telletro.showvideo.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.snail.antifake.UyiPhoneInfo;
import com.tencent.tauth.Tencent;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.analysis.AnalysisUtils;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.event.MainMyInfoEvent;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiAGHistoryMessageLogic;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.entity.ValidateLoginRq;
import com.telletro.showvideo.http.entity.ValidateLoginRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * 
 * 类描述：整个应用的所有activity都更是此类，主要处理不同账号登录时需要处理的逻辑
 */
public class UEBaseActivity extends AppCompatActivity {

	/**
	 * Stored account being switched to; set by startChangeAccount or the 10037 branch, then read
	 * by UserLoginLogic, getUserinfo and the 10097 branch, so it must name the same account for
	 * the whole chain.
	 */
	private AccountManageEntity accountManageEntity;
	/**
	 * Created at field initialisation, so the null check in onDestroy always passes and the
	 * receiver registered in onCreate is always unregistered.
	 */
	private BaseBroadReceiver baseBroadReceiver = new BaseBroadReceiver();
	/**
	 * Message 1 shows the progress dialog and message 2 closes it, both sent from
	 * ChageAccountLoginLogic. HTTP replies arrive under their request codes, 10037 for validate
	 * login and 10097 for user info, with the parsed response stored under the "result" key.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The alert's acknowledge callback posts a MainMyInfoEvent carrying "refresh", so
				// listeners update the profile screen after the account change.
				mMyDialog.getProgressDialog(UEBaseActivity.this);
				MyDialog.getInstance().getAlertDialog(UEBaseActivity.this, true,
						getString(R.string.util_tips),
						getString(R.string.util_changeaccount_des),
						getString(R.string.chatroom_res_iknow),
						new UyiCommonCallBack() {

							@Override
							public void commonCallback(boolean isSuccess,
													   String successDes, String failReason) {
								EventBus.getDefault().post(
										new MainMyInfoEvent("退出登录", "refresh"));
							}
						});
				break;
			case 2:
				mMyDialog.closeProgressDialog(null);
				break;
			case 10037:// 换号登陆结果回调
				ValidateLoginRs mval = msg.getData().getParcelable("result");
				// A null reply means the request failed or could not be parsed, so the change is
				// reported as failed and the dialog is closed.
				if (mval == null) {
					mMyDialog.getToast(UEBaseActivity.this,
							getString(R.string.userinfo_res_accountchangefail));
					mMyDialog.closeProgressDialog(null);
					return false;
				}
				// Result "0" means the login was rejected and the server message is shown; "1"
				// means accepted; any other value skips both branches.
				if ("0".equals(mval.result)) {
					mMyDialog.getToast(UEBaseActivity.this, mval.msg);
					mMyDialog.closeProgressDialog(null);
					return false;
				} else if ("1".equals(mval.result)) {
					mMyDialog.closeProgressDialog(null);
					// An account flagged with isblack "1" shows its description, then a worker
					// thread sleeps one second before exiting the app, so the toast stays visible
					// while the main thread keeps running.
					if (mval.key != null
							&& !TextUtils.isEmpty(mval.key.isblack)
							&& "1".equals(mval.key.isblack)) {
						mMyDialog.getToast(UEBaseActivity.this,
								mval.key.isblackdes);
						new Thread() {
							@Override
							public void run() {
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								CommonData.exitApp(UEBaseActivity.this);
							}
						}.start();
						return false;
					}
					if (mval.key == null) {
						mMyDialog.getToast(UEBaseActivity.this,
								getString(R.string.userinfo_res_accountchangefail));
						return false;
					}
					// Key type "1" means the server refuses this stored account: it is deleted and
					// the next stored account is tried, which restarts the chain. With no accounts
					// left the user is logged out, after the conflict tip when the switch came
					// from a conflict broadcast. An empty userid ends the handling here with no
					// further action.
					if ("1".equals(mval.key.type)) {
						mMyDialog.getToast(UEBaseActivity.this, mval.key.des);
						if (!TextUtils.isEmpty(mval.key.userid)) {
							AccountManageService mAccountManageService = new AccountManageService();
							mAccountManageService.deleteById(mval.key.userid);
							mMyDialog.closeProgressDialog(null);
							ArrayList<AccountManageEntity> accountManage = mAccountManageService
									.getAccountManageList();
							if (accountManage != null
									&& accountManage.size() > 0) {
								accountManageEntity = accountManage.get(0);
								new ChageAccountLoginLogic()
										.executeOnExecutor(
												Executors
														.newCachedThreadPool(),
												accountManageEntity);
							} else {
								if ("1".equals(fromOrigin)) {
									showConflictTip(UEBaseActivity.this);
								}
								exitLogin();
							}
						}
						return false;
					}
					// Accepted login: the user id is recorded with analytics, then UserLoginLogic
					// logs in on a worker thread and requests the profile, whose reply comes back
					// as 10097.
					new AnalysisUtils(MyApplicationProxy.getInstance()
							.getApplication()).getIAnalysisData().login(
							mval.key.userid);
					new UserLoginLogic().executeOnExecutor(
							Executors.newCachedThreadPool(), new Void[] {});
				}
				break;
			case 10097:// 拉去用户信息
				// A profile reply with result "1" and at least one entry uses only the first
				// entry. That entry is converted to a LoginEntity using the stored account's
				// userid and password and saved, and the same fields are then copied onto
				// accountManageEntity so the account list mirrors the new profile.
				GetUserInfoRs getUserInfoRs = (GetUserInfoRs) msg.getData()
						.getParcelable("result");

				if (getUserInfoRs != null) {
					if ("1".equals(getUserInfoRs.result)) {

						if (getUserInfoRs.list.size() > 0) {

							LoginService mLoginService = new LoginService();
							AccountManageService mAccountManageService = new AccountManageService();
							UserInfoRsEntity mUserInfoRsEntity = getUserInfoRs.list
									.get(0);
							LoginEntity loginEntity = CommonData
									.getInstance().userTransform(
											mUserInfoRsEntity,
											accountManageEntity.userid,
											accountManageEntity.password);

							mLoginService
									.saveOrUpdateLoginInfo(loginEntity);
							UyiAGHistoryMessageLogic.getIntance().handleAGHistoryMessage(UEBaseActivity.this, loginEntity, null);
							// 更新数据库登录状态
							mAccountManageService.updateLoginStatu();
							accountManageEntity.islogin = "1";
							accountManageEntity.aglevel = loginEntity.aglevel;
							accountManageEntity.headiconurl = loginEntity.headiconurl;
							accountManageEntity.agname = loginEntity.agname;
							accountManageEntity.agshortname = loginEntity.agshortname;
							accountManageEntity.agtype = loginEntity.agtype;
							accountManageEntity.groupid = loginEntity.groupid;
							accountManageEntity.richeslevel = loginEntity.richeslevel;
							accountManageEntity.role = loginEntity.role;
							accountManageEntity.username = loginEntity.username;
							accountManageEntity.agvaluelevel = loginEntity.agvaluelevel;
							accountManageEntity.leveltype = loginEntity.leveltype;
							accountManageEntity.sociatyid = loginEntity.sociatyid;
							accountManageEntity.sociatyshortname = loginEntity.sociatyshortname;
							accountManageEntity.sociatyvaluelevel  = loginEntity.sociatyvaluelevel;
							accountManageEntity.sociatylevel = loginEntity.sociatylevel;

							mAccountManageService.saveOrUpdateLoginInfo(accountManageEntity);

							// After a conflict switch the hall goes back to its first page; unless
							// the conflict arrived while the hall was showing, this screen is
							// finished.
							if ("1".equals(fromOrigin)) {
								GroupFragmentMainActivity.setCurrentPage(0);
							}
							if (!isHallPage) {
								finish();
							}

							// servermark bits 11 to 15 are stored as preference flags. Bit 11
							// stores "2" when set and "1" when clear, the reverse of bits 12 to
							// 15. For example, a mark with bit 12 set and bit 11 clear stores
							// hasopenhuiyuan "1" and signin "1".
							if(getUserInfoRs.list.size()>0){
								if(CommonData.getServerMarkStatus(getUserInfoRs.list.get(0).servermark, 11)){
									SharePreferenceSave.getInstance(UEBaseActivity.this).saveOnlyParameters("hasopenhuiyuan", "2");
								}else{
									SharePreferenceSave.getInstance(UEBaseActivity.this).saveOnlyParameters("hasopenhuiyuan", "1");
								}
								if(CommonData.getServerMarkStatus(getUserInfoRs.list.get(0).servermark, 12)){
									SharePreferenceSave.getInstance(UEBaseActivity.this).saveOnlyParameters("signin", "1");
								}else{
									SharePreferenceSave.getInstance(UEBaseActivity.this).saveOnlyParameters("signin", "2");
								}
								if(CommonData.getServerMarkStatus(getUserInfoRs.list.get(0).servermark, 13)){
									SharePreferenceSave.getInstance(UEBaseActivity.this).saveOnlyParameters("balloon", "1");
								}else{
									SharePreferenceSave.getInstance(UEBaseActivity.this).saveOnlyParameters("balloon", "2");
								}
								if(CommonData.getServerMarkStatus(getUserInfoRs.list.get(0).servermark, 14)){
									SharePreferenceSave.getInstance(UEBaseActivity.this).saveOnlyParameters("parking", "1");
								}else{
									SharePreferenceSave.getInstance(UEBaseActivity.this).saveOnlyParameters("parking", "2");
								}
								if(CommonData.getServerMarkStatus(getUserInfoRs.list.get(0).servermark, 15)){
									SharePreferenceSave.getInstance(UEBaseActivity.this).saveOnlyParameters("collect", "1");
								}else{
									SharePreferenceSave.getInstance(UEBaseActivity.this).saveOnlyParameters("collect", "2");
								}

							}
						} else {
							mMyDialog.getToast(UEBaseActivity.this,
									getString(R.string.error_network));
						}

					} else {
						mMyDialog.getToast(UEBaseActivity.this,
								getString(R.string.error_network));
					}

				} else {
					mMyDialog.getToast(UEBaseActivity.this,
							getString(R.string.error_network));
				}
				// The progress dialog is closed in every 10097 outcome, including the error toasts
				// above.
				mMyDialog.closeProgressDialog(null);
				break;
			}
			return false;
		}
	});

	/**
	 * Night-mode bits from the last configuration change; stays -1 until onConfigurationChanged
	 * runs.
	 */
	private int mSysThemeConfig = -1;
	
	/**
	 * Set by the receiver only on the foreground conflict path; read after the profile is saved to
	 * decide whether to finish this screen.
	 */
	private boolean isHallPage = false;//原来号码是否大厅
	/**
	 * Only ever set to "1" in this class, when a login-conflict broadcast arrives, after which
	 * conflict tips are shown on logout.
	 */
	private String fromOrigin = "-1";// -1不是从别的地方跳转来，1是从别的地方跳转的

	private MyDialog mMyDialog = MyDialog.getInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses may override isReSetStatusBarColor and getStatusBarColor; the helper is told
		// whether night mode is off.
		if(isReSetStatusBarColor()){
			StatusBarUtil.setStatusBar(this, getStatusBarColor(), !isNightModeEnaabled());
		}
		//设置导航栏颜色
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			// The navigation bar takes the same colour as the status bar; setNavigationBarColor
			// exists only from API 21, hence the version check.
			getWindow().setNavigationBarColor(getResources().getColor(getStatusBarColor()));
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("OTHERDEVICELOGIN");
		filter.addAction("closeActivity");
		// Not exported, so only broadcasts sent from within the app reach the receiver.
		ContextCompat.registerReceiver(this, baseBroadReceiver, filter,
				ContextCompat.RECEIVER_NOT_EXPORTED);
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only the night-mode bits of uiMode are kept before the local theme is switched.
		mSysThemeConfig = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
		toggleThemeBySystemConfig();
	}

	public void toggleThemeBySystemConfig() {
		switch (mSysThemeConfig) {
			case Configuration.UI_MODE_NIGHT_NO:
				getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
				break;
			case Configuration.UI_MODE_NIGHT_YES:
				getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
				break;
		}
		// recreate runs for every value, so an undefined night mode still rebuilds the activity
		// while leaving its local mode unchanged.
		recreate();
	}

	public boolean isNightModeEnaabled() {
		return (getResources().getConfiguration().uiMode &
				Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
	}

	public boolean isDark() {
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (baseBroadReceiver != null) {
			// Pairs with the registration in onCreate; without it the receiver would outlive this
			// activity.
			unregisterReceiver(baseBroadReceiver);
		}
	}
	
	class BaseBroadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, Intent intent) {

			// Conflict handling runs only when a user is logged in and the "message" extra
			// contains "conflict".
			if ("OTHERDEVICELOGIN".equals(intent.getAction())) {
				fromOrigin = "1";
				LoginEntity curLoginInfo = DB_CommonData
						.getLoginInfo(getApplicationContext());

				if (curLoginInfo != null && intent != null
						&& !TextUtils.isEmpty(intent.getStringExtra("message"))
						&& intent.getStringExtra("message").contains("conflict")) {
					// In the foreground the account switch starts at once, and the receiver
					// records whether the hall activity is the one showing.
					if(isForegroundRuning(context,context.getClass().getName())){
						if(context instanceof GroupFragmentMainActivity){
							isHallPage = true;
						}else{
							isHallPage = false;
						}
						startChangeAccount(context,curLoginInfo);
					}else{
						// In the background the hall resets to its first page, the live room,
						// ranking, message and settings screens are left alone, my-info finishes
						// only when isSkipToHere is true, and any other screen finishes.
						if(context instanceof GroupFragmentMainActivity){
							GroupFragmentMainActivity
									.setCurrentPage(0);
						}else if (context instanceof MainLiveRoomActivity
								|| context instanceof MainRankingActivity
								|| context instanceof MainMessageActivity) {
						}else if (context instanceof MainMyInfoActivity) {
							MainMyInfoActivity mainMyInfoActivity = (MainMyInfoActivity) context;
							if(mainMyInfoActivity.isSkipToHere()){
								finish();
							}
						} else if (context instanceof MainSeetingActivity) {
						}else{
							Log.i("denglu", "else");
							finish();
						}
					}
				}
			}else if("closeActivity".equals(intent.getAction())){
				// closeActivity finishes this activity when its class name appears in the
				// "activitynames" list; a null or empty list does nothing.
				ArrayList<String> activitynames = intent.getStringArrayListExtra("activitynames");
				if(activitynames!=null&&activitynames.size()>0){
					for(String name:activitynames){
						if(context.getClass().getName().equals(name)){
							finish();
						}
					}
				}
			}
		}
	}
	
	class UserLoginLogic extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {

			// Runs on a worker thread: logs in with the stored credentials, clears the database,
			// requests the profile (reply as 10097) and stops the chat room service. onPostExecute
			// ignores the returned result.
			if (accountManageEntity != null) {
				String result = RqLogic.getInstance().sendLogin(
						getApplicationContext(), accountManageEntity.userid,
						accountManageEntity.password);
				CommonData.getInstance().clearDB(false);
				getUserinfo();
				Intent intent1 = new Intent(UEBaseActivity.this,
						ChatroomSeparateService.class);
				stopService(intent1);
				return result;
			} else {
				return null;
			}

		}

		@Override
		protected void onPostExecute(String postResult) {
			super.onPostExecute(postResult);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}
	
	/**
	 * Deletes the conflicted account first, so the first remaining stored account becomes the
	 * switch target.
	 */
	public void startChangeAccount(Context context,LoginEntity curLoginInfo) {
		
		AccountManageService mAccountManageService = new AccountManageService();
		mAccountManageService.deleteById(curLoginInfo.userid);
		ArrayList<AccountManageEntity> accountManage = mAccountManageService
				.getAccountManageList();
		if (accountManage != null && accountManage.size() > 0) {
			accountManageEntity = accountManage.get(0);
			new ChageAccountLoginLogic().executeOnExecutor(
					Executors.newCachedThreadPool(), accountManageEntity);
		} else {
			if ("1".equals(fromOrigin)) {
				showConflictTip(context);
			}
			exitLogin();
		}
	}

	/**
	 * 拉取用户接口
	 */
	private void getUserinfo() {

		// Requests the account's own profile, with friendid "-1" and type "1"; with no account or
		// an empty userid no request is sent and no 10097 reply follows.
		if (accountManageEntity != null
				&& !KOStringUtil.getInstance().isNull(
						accountManageEntity.userid)) {
			GetUserInfoRq getUserInfoRq = new GetUserInfoRq();
			getUserInfoRq.userid = accountManageEntity.userid;
			getUserInfoRq.friendid = "-1";
			getUserInfoRq.type = "1";
			getUserInfoRq.version = UpdataVersionLogic.mCurrentVersion;
			getUserInfoRq.channelID = LocalInformation
					.getChannelId(UEBaseActivity.this);
			getUserInfoRq.deviceid = LocalInformation
					.getUdid(UEBaseActivity.this);

			new HttpMessage(mHandler,
					10097, getUserInfoRq);
		}
	}

	class ChageAccountLoginLogic extends
			AsyncTask<AccountManageEntity, Void, String> {

		@Override
		protected String doInBackground(AccountManageEntity... params) {

			String result = null;
			// This local shadows the field; callers pass the field's current value.
			AccountManageEntity accountManageEntity = params[0];

			if (accountManageEntity != null
					&& !TextUtils.isEmpty(accountManageEntity.userid)) {

				// Runs on a worker thread, so the dialog is shown through mHandler; the connection
				// is dropped and a 100 ms pause follows before the validate-login request is sent.
				mHandler.sendEmptyMessage(1);
				// 断开连接
				CommonData.getInstance().disConnectXMPP();

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				validateLoginRq(accountManageEntity);

			} else {
				result = "0";
			}

			// Stays null when a request was sent, so onPostExecute shows the error toast only for
			// "0", the missing-userid case.
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if ("0".equals(result)) {/** 帐号为空或者错误时 **/
				mMyDialog.getToast(UEBaseActivity.this,
						getString(R.string.error_res_exception));
			} else if ("1".equals(result)) {

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}
	
	/**
	 * Builds the validate-login request from the account's credentials plus device, package and
	 * notification data; the reply arrives in mHandler as 10037.
	 */
	private void validateLoginRq(AccountManageEntity mEntity) {
		if (mEntity == null || TextUtils.isEmpty(mEntity.userid)) {
			return;
		}
		PhoneInformationUtil mPhoneInformationUtil = PhoneInformationUtil
				.getInstance(UEBaseActivity.this);
		ValidateLoginRq mRq = new ValidateLoginRq();
		mRq.userid = mEntity.userid;
		mRq.roomid = "-1";
		mRq.roomid = "-1";
		mRq.deviceid = LocalInformation.getUdid(UEBaseActivity.this);
		mRq.etype = "5";
		mRq.entertype = "5";
		mRq.pnames = CommonData.getAllPackageName();
		mRq.imei = mPhoneInformationUtil.getIMEI();
		mRq.imsi = mPhoneInformationUtil.getIMSI();
		mRq.version = UpdataVersionLogic.mCurrentVersion;
		mRq.channelID = LocalInformation
				.getChannelId(UEBaseActivity.this);
		mRq.password = mEntity.password;
		mRq.pbrand = mPhoneInformationUtil.getPhoneBaseInfo();
		mRq.phoneinfo = UyiPhoneInfo.getPhoneinfo(UEBaseActivity.this);
		mRq.deviceid = LocalInformation.getUdid(UEBaseActivity.this);
		mRq.isnotify = CommonData.getNotifyPerssionState(UEBaseActivity.this);
		mRq.notifytype = CommonData.getNotifyStateByType(UEBaseActivity.this);
		mRq.devicetoken = CommonData.getUmUUID();
		if (mPhoneInformationUtil != null) {
			mRq.conntype = mPhoneInformationUtil.getNetworkType();
		}
		new HttpMessage(mHandler, 10037, mRq);
	}
	

	/**
	 * Stops the chat room service and resets FILTERUSERLEVEL to "-1" on the calling thread; the QQ
	 * logout, the shared logout state and the WeChat authorisation revoke run on a new thread, and
	 * the revoke's outcome is ignored because its listener is empty.
	 */
	public void exitLogin() {
		Intent intent1 = new Intent(UEBaseActivity.this,
				ChatroomSeparateService.class);
		stopService(intent1);
		com.telletro.showvideo.xmpp.util.SharePreferenceSave.getInstance(this).saveOnlyParameters("FILTERUSERLEVEL", "-1");
		new Thread() {
			@Override
			public void run() {
				// 取消QQ第三方登陆
				Tencent mTencent = MyApplicationProxy.getInstance()
						.getTecent();
				if (mTencent != null) {
					mTencent.logout(MyApplicationProxy.getInstance()
							.getApplication());
				}
				
				CommonData.getInstance().exitLogin();
				UMShareAPI.get(UEBaseActivity.this).deleteOauth(UEBaseActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {

					}

					@Override
					public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

					}

					@Override
					public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

					}

					@Override
					public void onCancel(SHARE_MEDIA share_media, int i) {

					}
				});
			}
		}.start();
		
	}
	
	/**
	 * Colour resource used for both the status and navigation bars; subclasses may override it.
	 */
	public int getStatusBarColor() {
		return R.color.ue_daynight_color_topbar;
	}
	
	public boolean isReSetStatusBarColor() {
		return true;
	}

    /**
    * 判断当前应用程序处于前台还是后台
    * 
    */
	public boolean isBackground(Context context) {
		// Returns true only when the app's own process is listed with an importance other than
		// foreground; returns false when the list is null or the process is not found.
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		if (appProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName.equals(context.getPackageName())) {
					if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						return true;
					} else {
						return false;
					}
				}
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Returns true when className is the top activity of any of the first num running tasks; an
	 * empty name returns false.
	 */
	private boolean isForeground(int num, String className) {
		if (TextUtils.isEmpty(className))
			return false;
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(num);
		for (ActivityManager.RunningTaskInfo info : list) {
			if (className.equals(info.topActivity.getClassName())) {
				return true;
			}
		}
		return false;
	}

    /**
    * 判断当前应用程序是否处于前台
    * 
    */
	public boolean isForegroundRuning(Context context, String classname) {
		// In the background up to 20 tasks are searched; in the foreground only the top task is
		// checked.
		if (isBackground(context))
			return isForeground(20, classname);
		else
			return isForeground(1, classname);
	}
	

	/**
	 * 聊天室会话冲突提示
	 */
	private void showConflictTip(final Context context) {
		// OK opens the login screen; cancel posts a MainMyInfoEvent and resets the hall to its
		// first page. In either case the hall calls reChangeAccount after a 300 ms delay, my-info
		// finishes only when isSkipToHere is true, and other screens finish.
		new MyDialog().getAlertDialog(this, getString(R.string.util_tips),
				getString(R.string.systemmessage_res_login_conflic),

				getString(R.string.util_ok), getString(R.string.util_cancel),
				new UyiCommonCallBack() {

					@Override
					public void commonCallback(boolean isSuccess,
							String successDes, String failReason) {
						if (isSuccess) {
							Intent intent = new Intent(UEBaseActivity.this,LoginActivity.class);
							startActivity(intent);
						} else {
							EventBus.getDefault().post(
									new MainMyInfoEvent("退出登录", "true"));
							GroupFragmentMainActivity.setCurrentPage(0);
						}
						if (context instanceof GroupFragmentMainActivity) {
							new Handler(){
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									GroupFragmentMainActivity.setCurrentPage(0);
									Activity activitybyName = MyApplicationProxy.getInstance().getActivitybyName(GroupFragmentMainActivity.class.getName());
									if(activitybyName!=null){
										((GroupFragmentMainActivity)activitybyName).reChangeAccount();
									}
								}
							}.sendEmptyMessageDelayed(0, 300);
						} else if (context instanceof MainMyInfoActivity) {
							MainMyInfoActivity mainMyInfo = (MainMyInfoActivity) context;
							if(mainMyInfo.isSkipToHere()){
								finish();
							}
						} else {
							finish();
						}
					}
				});
	}
}
