/*
 * Shows the accounts passed in by the caller, lets the user pick one, and then either switches the
 * app's login to it or adds it to account management. Tapping a row stores the choice in
 * mSelectEntity and rebuilds the list. The login button then starts a background task that shows a
 * progress dialog, disconnects XMPP and sends a validate-login request. Replies come back through
 * mHandler under codes 10037 (validation) and 10097 (user info), and each reply decides the next
 * request or the final save. mEnterType, taken from the launching intent, picks which branch runs
 * at each step.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.snail.antifake.UyiPhoneInfo;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvideo.analysis.AnalysisUtils;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.function.logic.RetentionQueneLogic;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiAGHistoryMessageLogic;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.LoginByPhoneRs;
import com.telletro.showvideo.http.entity.LoginByPhoneRsEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.entity.ValidateLoginRq;
import com.telletro.showvideo.http.entity.ValidateLoginRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.RankingHorizontalScrollView;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class UyiSelectAccountActivity extends MyAppAcitvity{
	private TextView titleTextView;
	private Button leftBtn;
	
	private LinearLayout accountselect_layout;
	private Button user_login;
	
	private MyDialog mMyDialog;
	
	/**
	 * Candidate accounts from the "accountinfo" parcelable extra; stays null when that extra is
	 * missing, so the screen shows an empty list.
	 */
	private ArrayList<LoginByPhoneRsEntity> mLoginByPhoneList;
	/**
	 * Account chosen by tapping a row, compared by object identity. It stays null until a tap, and
	 * the login button refuses to proceed while it is null.
	 */
	private LoginByPhoneRsEntity mSelectEntity;
	private LoginService mLoginService;
	private String mRoomId;
	private String mTalentLevel;
	private LevelManageLogic mLevelManageLogic;
	/**
	 * Caller mode; stays "1" when there are no extras or the key is absent. "2" routes a
	 * successful validation into saving the account to account management instead of switching the
	 * current login.
	 */
	private String mEnterType = "1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uyiselectaccount);
		mMyDialog = MyDialog.getInstance();
		mLoginService = new LoginService();
		mLevelManageLogic = new LevelManageLogic(this);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if(extras != null){
			// A missing extra only shows a toast; the screen is still built and ends up with no
			// rows.
			LoginByPhoneRs loginRs = extras.getParcelable("accountinfo");
			if(loginRs == null){
				mMyDialog.getToast(this, getString(R.string.error_res_exception));
			}else{
				mLoginByPhoneList = loginRs.list;
			}
			mEnterType = extras.getString("entertype", "1");
			// Room id and talent level are read only when a retention record is written after user
			// info loads successfully.
			mRoomId = extras.getString("roomid");
			mTalentLevel = extras.getString("talentlevel");
		}
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void init(){
		topInit();
		centerInit();
	}
	
	public void topInit(){
		titleTextView = (TextView)findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.login_select_account));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button)findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
	}
	
	private void centerInit(){
		accountselect_layout = (LinearLayout)findViewById(R.id.accountselect_layout);
		user_login = (Button)findViewById(R.id.user_login);
		user_login.setOnClickListener(this);
		
		showAccountInfo();
	}
	
	public void showAccountInfo(){
		if(mLoginByPhoneList != null && mLoginByPhoneList.size() > 0){
			// The method runs again after every selection, so old rows must be removed first or
			// each tap would append a duplicate set.
			accountselect_layout.removeAllViews();
			for (int i = 0; i < mLoginByPhoneList.size(); i++) {
				final LoginByPhoneRsEntity entity = mLoginByPhoneList.get(i);
				View view = LayoutInflater.from(this).inflate(R.layout.accountmanage_list_show_item, null);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the already selected row skips the rebuild. The first selection
						// also swaps the login button to its active background.
						if(mSelectEntity != entity){
							mSelectEntity = entity;
							user_login.setBackgroundResource(R.drawable.selector_login_bg);
							showAccountInfo();
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.root_view);
				rl.setBackgroundColor(getResources().getColor(R.color.ue_daynight_accountmanage_line));
				RankingHorizontalScrollView rankingtypeLayout = (RankingHorizontalScrollView)view.findViewById(R.id.rankingtype_layout);
				// Rows without a medal mark hide the ranking strip instead of leaving it empty.
				if(!TextUtils.isEmpty(entity.medalmark)){
					RankingTypeLogic.getInstance(this).getRankingMark(rankingtypeLayout, entity.medalmark, DipUtils.dip2px(this, 16));
				}else{
					rankingtypeLayout.setVisibility(View.GONE);
				}
				ImageView headiconImageView = (ImageView)view.findViewById(R.id.userinfo_header_imageview);
                Glide.with(this).load(entity.headiconurl).error(R.drawable.default_showimage).into(headiconImageView);
				TextView usernameTextView = (TextView)view.findViewById(R.id.userinfo_username_textview);
				usernameTextView.setText(entity.username);
				TextView useridTextView = (TextView)view.findViewById(R.id.userinfo_userid_textview);
				useridTextView.setText("ID："+entity.userid);
				mLevelManageLogic.setRichLevelBgResource(view, entity.richkey, entity.richeslevel, "40", "16", entity.shinelevel);
				ImageView levelImageView = (ImageView)view.findViewById(R.id.userinfo_level02_imageview);
				levelImageView.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(entity.talentlevel));
				ImageView selectImageView = (ImageView)view.findViewById(R.id.accountselect_imageview);
				// Only the row holding the same object as mSelectEntity, and with a non-empty
				// userid, shows the check mark. Every other row hides it, including all rows
				// before anything is selected.
				if(entity != null && !TextUtils.isEmpty(entity.userid)){
					if(mSelectEntity != null && entity == mSelectEntity){
						selectImageView.setVisibility(View.VISIBLE);
					}else{
						selectImageView.setVisibility(View.GONE);
					}
				}else{
					selectImageView.setVisibility(View.GONE);
				}
				LinearLayout prettyLayout = (LinearLayout)view.findViewById(R.id.pretty_layout);
				TextView prettyIdTextView = (TextView)view.findViewById(R.id.prettyid_textview);
				prettyLayout.setVisibility(View.GONE);
				LinearLayout lineLayout = (LinearLayout)view.findViewById(R.id.line_layout);
				// Each row's divider becomes a 1-pixel, full-width line with no left indent.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				params.leftMargin = 0;
				lineLayout.setLayoutParams(params);
				
				accountselect_layout.addView(view);
			}
		}else{
			accountselect_layout.removeAllViews();
		}
	}
	
	/**
	 * Builds the validate-login request for the chosen account and sends it; nothing is sent when
	 * the entity is null or its userid is empty. The room id is fixed at "-1", and the password
	 * comes from the entity's p field.
	 */
	private void validateLoginRq(LoginByPhoneRsEntity mEntity){
		if(mEntity != null && !TextUtils.isEmpty(mEntity.userid)){
			PhoneInformationUtil phoneInformationUtil = PhoneInformationUtil.getInstance(this);
			ValidateLoginRq rq = new ValidateLoginRq();
			rq.userid = mEntity.userid;
			rq.roomid = "-1";
			rq.deviceid = LocalInformation.getUdid(this);
			rq.etype = "7";
			// Maps the caller mode to the server's enter type: "1"→"3", "2"→"6", "4"→"2", and any
			// other value→"5". With the default mode "1", the request carries "3".
			if("1".equals(mEnterType)){
				rq.entertype = "3";
			}else if("2".equals(mEnterType)){
				rq.entertype = "6";
			}else if("4".equals(mEnterType)){
				rq.entertype = "2";
			}else{
				rq.entertype = "5";
			}
			rq.pnames = CommonData.getAllPackageName();
			rq.imei = phoneInformationUtil.getIMEI();
			rq.imsi = phoneInformationUtil.getIMSI();
			rq.version = UpdataVersionLogic.mCurrentVersion;
			rq.channelID = LocalInformation.getChannelId(this);
			rq.password = mEntity.p;
			rq.pbrand = phoneInformationUtil.getPhoneBaseInfo();
			rq.phoneinfo = UyiPhoneInfo.getPhoneinfo(this);
			rq.deviceid = LocalInformation.getUdid(this);
			rq.isnotify = CommonData.getNotifyPerssionState(this);
			rq.notifytype = CommonData.getNotifyStateByType(this);
			rq.devicetoken = CommonData.getUmUUID();
			if(phoneInformationUtil != null){
				rq.conntype = phoneInformationUtil.getNetworkType();
			}
			// The reply is delivered to mHandler as message 10037.
			new HttpMessage(mHandler, 10037, rq);
		}
	}
	
	/**
	 * Requests the selected account's profile; the reply reaches mHandler as 10097. It is skipped
	 * when there is no selection or when KOStringUtil reports the userid as null.
	 */
	private void getUserinfo(){
		if(mSelectEntity != null && !KOStringUtil.getInstance().isNull(mSelectEntity.userid)){
			GetUserInfoRq rq = new GetUserInfoRq();
			rq.userid = mSelectEntity.userid;
			rq.friendid = "-1";
			rq.type = "1";
			rq.version = UpdataVersionLogic.mCurrentVersion;
			rq.channelID = LocalInformation.getChannelId(this);
			rq.deviceid = LocalInformation.getUdid(this);
			new HttpMessage(mHandler, 10097, rq);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
        case R.id.user_login:
        	if(mSelectEntity != null){
        		// Each tap runs the task on a newly created cached thread pool.
        		new ChageAccountLoginLogic().executeOnExecutor(Executors.newCachedThreadPool());
        	}else{
        		mMyDialog.getToast(this, getString(R.string.login_res_pselectaccount));
        	}
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * Runs after a successful validation in normal mode. It logs in with the selected credentials,
	 * clears the database with the false flag, requests user info, and stops
	 * ChatroomSeparateService. The returned login string is not used afterwards.
	 */
	class UserLoginLogic extends AsyncTask<Void, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String resultString = null;
			if(mSelectEntity != null){
				resultString = RqLogic.getInstance().sendLogin(getApplicationContext(), mSelectEntity.userid, mSelectEntity.p);
				CommonData.getInstance().clearDB(false);
				// Sends the 10097 request, whose handler saves the new login and closes the
				// screen.
				getUserinfo();
				Intent intentChatService = new Intent(UyiSelectAccountActivity.this, ChatroomSeparateService.class);
				stopService(intentChatService);
			}
			
			return resultString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Started by the login button. With a valid userid it shows the progress dialog through
	 * message 1, disconnects XMPP, pauses 100 ms and sends validation. An empty userid returns
	 * "0", which shows an error toast once the task finishes.
	 */
	class ChageAccountLoginLogic extends AsyncTask<Void, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String result = null;
			if(mSelectEntity != null && !TextUtils.isEmpty(mSelectEntity.userid)){
				// Posting to mHandler makes the dialog open on the thread that created the handler
				// rather than on this worker thread.
				mHandler.sendEmptyMessage(1);
				CommonData.getInstance().disConnectXMPP();
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				validateLoginRq(mSelectEntity);
			}else{
				result = "0";
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if("0".equals(result)){
				mMyDialog.getToast(UyiSelectAccountActivity.this, getString(R.string.error_res_exception));
			}else if("1".equals(result)){
				
			}
			
		}
		
	}
	

	/**
	 * Combines the selected account's userid and p with the server profile into an
	 * account-management record, always stored with islogin "0". It reads mSelectEntity, so a
	 * selection must exist.
	 */
	private AccountManageEntity setDefaultAccount(UserInfoRsEntity entity){
		AccountManageEntity manageEntity = new AccountManageEntity();
		manageEntity.userid = mSelectEntity.userid;
		manageEntity.password = mSelectEntity.p;
		manageEntity.username = entity.username;
		manageEntity.talentlevel = entity.talentlevel;
		manageEntity.richeslevel = entity.richeslevel;
		manageEntity.role = entity.role;
		manageEntity.headiconurl = entity.headiconurl;
		manageEntity.groupid = entity.groupid;
		manageEntity.aglevel = entity.aglevel;
		manageEntity.agname = entity.agname;
		manageEntity.agtype = entity.agtype;
		manageEntity.agshortname  = entity.agshortname ;
		manageEntity.agvaluelevel  = entity.agvaluelevel ;
		manageEntity.shinelevel = entity.shinelevel;
		manageEntity.pagratio = entity.pagratio;
		manageEntity.pagupneed = entity.pagupneed;
		manageEntity.prettycode = entity.prettycode;
		manageEntity.leveltype = entity.leveltype;
		manageEntity.sociatyid = entity.sociatyid;
		manageEntity.sociatyshortname = entity.sociatyshortname;
		manageEntity.sociatyvaluelevel = entity.sociatyvaluelevel;
		manageEntity.sociatylevel = entity.sociatylevel;
		
		manageEntity.islogin = "0";
		
		return manageEntity;
	}
	
	//保存信息至账号管理
	class SaveAccountInfoToDBLogic extends AsyncTask<UserInfoRsEntity, Void, String>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(UserInfoRsEntity... entity) {
			AccountManageService service = new AccountManageService();
			if(entity[0] != null){
				if(!TextUtils.isEmpty(entity[0].userid)){
					AccountManageEntity manageEntity = service.getAccountManageEntity(entity[0].userid);
					if(manageEntity != null){
						return "0";//已经添加到账号管理
					}
				}
				// Clears the whole login table before saving, so afterwards it holds only this
				// account.
				mLoginService.deleteAll();
				LoginEntity loginEntity = CommonData.getInstance().userTransform(entity[0], mSelectEntity.userid, mSelectEntity.p);
				// Empties the third-party login id on the new login row.
				loginEntity.tploginid = "";
				mLoginService.saveOrUpdateLoginInfo(loginEntity);
				
				service.saveOrUpdateLoginInfo(setDefaultAccount(entity[0]));
				RqLogic.getInstance().sendLogin(getApplicationContext(), mSelectEntity.userid, mSelectEntity.p);
				return "1";
			}else{
				return "2";//返回错误
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress dialog closes whatever the result; only success ("1") also finishes the
			// activity.
			mMyDialog.closeProgressDialog("CLOSE_DIALOG");
			if(!TextUtils.isEmpty(result)){
				if("0".equals(result)){
					mMyDialog.getToast(UyiSelectAccountActivity.this, getString(R.string.userinfo_res_areadyaddaccount));
				}else if("1".equals(result)){
					mMyDialog.getToast(UyiSelectAccountActivity.this, getString(R.string.userinfo_res_addsuccess));
					finish();
				}else if("2".equals(result)){
					mMyDialog.getToast(UyiSelectAccountActivity.this, getString(R.string.error_network));
				}
			}else{
				mMyDialog.getToast(UyiSelectAccountActivity.this, getString(R.string.error_network));
			}
		}
		
	}
	

	/**
	 * Handles the UI steps and network replies. Code 1 opens the progress dialog and 2 closes it.
	 * 10037 decides the outcome of validation, and 10097 stores the fetched profile.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mMyDialog.getProgressDialog(UyiSelectAccountActivity.this);
				break;
			case 2:
				mMyDialog.closeProgressDialog(null);
				break;
				
			// The order of checks matters. A blocked account exits the app even in mode "2". Mode
			// "2" fetches user info before any check on the key, so it goes ahead even when the
			// key is null. Only after that do a null key or key type "1" count as failure.
			case 10037:
				ValidateLoginRs validateRs = msg.getData().getParcelable("result");
				if (validateRs == null) {
					mMyDialog.getToast(UyiSelectAccountActivity.this, getString(R.string.userinfo_res_accountchangefail));
					mMyDialog.closeProgressDialog(null);
				} else {
					if ("0".equals(validateRs.result)) {
						mMyDialog.getToast(UyiSelectAccountActivity.this,validateRs.msg);
						mMyDialog.closeProgressDialog(null);
					} else if("1".equals(validateRs.result)){
						if (validateRs.key != null && !TextUtils.isEmpty(validateRs.key.isblack) && "1".equals(validateRs.key.isblack)) {
							//账号被封禁：提示后退出应用
							mMyDialog.getToast(UyiSelectAccountActivity.this, validateRs.key.isblackdes);
							// Waits one second on a separate thread so the ban toast stays visible
							// before the app exits.
							new Thread() {
								@Override
								public void run() {
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									CommonData.exitApp(UyiSelectAccountActivity.this);
								}
								
							}.start();
						}else if("2".equals(mEnterType)){
							getUserinfo();
						}else if(validateRs.key == null){
							mMyDialog.getToast(UyiSelectAccountActivity.this, getString(R.string.userinfo_res_accountchangefail));
							mMyDialog.closeProgressDialog(null);
						}else if("1".equals(validateRs.key.type)){
							mMyDialog.getToast(UyiSelectAccountActivity.this, validateRs.key.des);
							mMyDialog.closeProgressDialog(null);
						}else{
							// Records the login for analytics, then runs the full account switch
							// in the background.
							new AnalysisUtils(getApplication()).getIAnalysisData().login(validateRs.key.userid);
							new UserLoginLogic().executeOnExecutor(Executors.newCachedThreadPool());
						}
					}
				}
				break;
			case 10097:
				GetUserInfoRs userRs = msg.getData().getParcelable("result");
				// A missing reply, or any result other than "1", closes the dialog and shows a
				// network error.
				if(userRs == null || !"1".equals(userRs.result)){
					mMyDialog.closeProgressDialog(null);
					mMyDialog.getToast(UyiSelectAccountActivity.this, getString(R.string.error_network));
				}else{
					//判断用户信息并保存
					if(userRs.list.size() > 0){
						// Result code 100 tells the launching screen that the switch or add
						// succeeded.
						setResult(100);
						if(!TextUtils.isEmpty(mRoomId) && mSelectEntity != null){
							RetentionEntity entity = new RetentionEntity();
							// Empty fields fall back to "-1". The record is written only when a
							// room id was passed in, and always has type "4".
							entity.uid = !TextUtils.isEmpty(mSelectEntity.userid)?mSelectEntity.userid:"-1";
							entity.rlevel = !TextUtils.isEmpty(mSelectEntity.richeslevel)?mSelectEntity.richeslevel:"-1";
							entity.rid = !TextUtils.isEmpty(mRoomId)?mRoomId:"-1";
							entity.tlevel = !TextUtils.isEmpty(mTalentLevel)?mTalentLevel:"-1";
							entity.type = "4";
							entity.isreg = mSelectEntity.isreg;//是否新注册
							RetentionQueneLogic.getInstance().saveToDB(entity);
						}
						// Mode "2" saves the first profile entry through the account-management
						// task. Other modes save it directly as the current login, process AG
						// history messages, and close the screen.
						if("2".equals(mEnterType)){
							//保存到数据库
							new SaveAccountInfoToDBLogic().executeOnExecutor(Executors.newCachedThreadPool(), userRs.list.get(0));
						}else{
							UserInfoRsEntity userEntity = userRs.list.get(0);
							LoginEntity loginEntity = CommonData.getInstance().userTransform(userEntity, mSelectEntity.userid, mSelectEntity.p);
							mLoginService.saveOrUpdateLoginInfo(loginEntity);
							UyiAGHistoryMessageLogic.getIntance().handleAGHistoryMessage(UyiSelectAccountActivity.this, loginEntity, null);
							mMyDialog.closeProgressDialog(null);
							finish();
						}
					}else{
						mMyDialog.closeProgressDialog(null);
						mMyDialog.getToast(UyiSelectAccountActivity.this, getString(R.string.error_network));
					}
				}
				break;
				
			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well. That method is not
			// overridden here, so it does nothing.
			return false;
		}
	});
	
}
