/*
 * Shows the accounts saved on the device as a list, where the user can add one through the login
 * screen (at most MAX_ACCOUNT_COUNT), delete one with a long press, or switch to one with a tap.
 * Each onResume reads the current login from the database; if there is none it shows a toast and
 * finishes, otherwise GetAccountManageLogic loads the saved accounts in the background and
 * showAccountInfo rebuilds the rows. A tap runs ChageAccountLoginLogic, which shows progress
 * through mHandler, disconnects XMPP and sends a validate-login request whose reply (10037) either
 * drops the account or starts UserLoginLogic. UserLoginLogic clears the database, stores the new
 * credentials, logs in and requests user info, whose reply (10097) saves the profile, marks the
 * account current and calls onResume to redraw. mAccountEntity carries the tapped account through
 * all of these steps.
 */
package com.telletro.showvideo.activity;

import android.content.DialogInterface;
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.snail.antifake.UyiPhoneInfo;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.analysis.AnalysisUtils;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiAGHistoryMessageLogic;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.RichKeyEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.entity.ValidateLoginRq;
import com.telletro.showvideo.http.entity.ValidateLoginRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;
import com.telletro.showvideo.view.RankingHorizontalScrollView;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class AccountManageActivity extends MyAppAcitvity{

    private TextView titleTextView;
    private Button leftBtn;
    private Button rightBtn;
    private MyDialog mMyDialog;
    private LinearLayout accountinfo_layout;
    private LinearLayout addaccount_layout;
    private TextView addaccount_textview;
    private TextView addacountdes_textview;
    
    private LoginService mLoginService;

    /**
     * Login row read from the database on every onResume; rows compare their user id with its user
     * id to mark and disable the current account.
     */
    private LoginEntity mLoginEntity;
    /**
     * Upper bound on stored accounts, used both in the add-button label and in the add-click
     * check.
     */
    private final int MAX_ACCOUNT_COUNT = 10;
    private AccountManageService mAccountService;
    /**
     * Filled by GetAccountManageLogic; it stays null until the first load finishes, and the
     * add-click check lets the add through while it is null.
     */
    private ArrayList<AccountManageEntity> mAccountList;
    /**
     * Account chosen by the last row tap; the 10037 reply path, UserLoginLogic, getUserinfo and
     * the 10097 reply all read it, so it must be set before ChageAccountLoginLogic starts.
     */
    private AccountManageEntity mAccountEntity;
    
    private LevelManageLogic mLevelManageLogic;
    @Override
    protected void onCreate(Bundle arg0) {
        // Only the views and services are set up here; data loading waits for onResume, which runs
        // after onCreate and again on each return to this screen.
        super.onCreate(arg0);
        setContentView(R.layout.activity_accountmanage);
        mMyDialog = MyDialog.getInstance();
        mLoginService = new LoginService();
        mAccountService = new AccountManageService();
        mLevelManageLogic = new LevelManageLogic(this);
        init();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading here is what makes the list follow a switch: the 10097 reply saves the new
        // login and then calls onResume, so the check mark moves to the new account.
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        if(mLoginEntity == null){
            mMyDialog.getToast(this, getString(R.string.error_res_exception));
            finish();
            return;
        }
        // Each resume starts a fresh load on its own new cached pool, so a resume triggered from a
        // reply or a delete repeats the whole read and redraw.
        new GetAccountManageLogic().executeOnExecutor(Executors.newCachedThreadPool());
    }
    
    public void init(){
        topInit();
        centerInit();
    }
    
    public void topInit() {
        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.setText(getString(R.string.system_setting_accountmanage));
        titleTextView.getPaint().setFakeBoldText(true);

        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
        
        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.GONE);
    }
    
    private void centerInit(){
        accountinfo_layout = (LinearLayout) findViewById(R.id.accountinfo_layout);
        addaccount_layout = (LinearLayout) findViewById(R.id.addaccount_layout);
        addaccount_layout.setOnClickListener(this);
        addaccount_textview = (TextView) findViewById(R.id.addaccount_textview);
        // Until the first load finishes, the label shows "1" out of MAX_ACCOUNT_COUNT;
        // showAccountInfo then replaces it with the real count.
        addaccount_textview.setText(String.format(getString(R.string.userinfo_res_account_add), "1", "" + MAX_ACCOUNT_COUNT));
        addacountdes_textview = (TextView) findViewById(R.id.addacountdes_textview);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.addaccount_layout:
                // With 10 stored accounts a toast refuses the add; with 9, or before the list has
                // loaded, LoginActivity opens with the extra entertype "2".
                if(mAccountList != null && mAccountList.size() >= MAX_ACCOUNT_COUNT){
                    mMyDialog.getToast(this, getString(R.string.userinfo_res_limitaddaccount));
                }else{
                    Intent intent = new Intent(this,LoginActivity.class);
                    intent.putExtra("entertype", "2");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        // The tracking call runs after the switch for every click, including the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
    /**
     * Runs on UserLoginLogic's background thread once the login call returns; the reply arrives on
     * mHandler as message 10097. It does nothing when no account is chosen or its user id is
     * empty.
     */
    private void getUserinfo() {
        if(mAccountEntity != null && !KOStringUtil.getInstance().isNull(mAccountEntity.userid)){
            GetUserInfoRq entity = new GetUserInfoRq();
            entity.userid = mAccountEntity.userid;
            entity.friendid = "-1";
            entity.type = "1";
            entity.version = UpdataVersionLogic.mCurrentVersion;
            entity.channelID = LocalInformation.getChannelId(this);
            entity.deviceid = LocalInformation.getUdid(this);
            new HttpMessage(mHandler,10097,entity);
        }
    }
    
    /**
     * Builds the validation request from the chosen account's stored id and password plus device
     * details; the reply comes back to mHandler as message 10037, and an entity without a user id
     * sends nothing.
     */
    private void validateLoginRq(AccountManageEntity mEntity){
        if(mEntity == null || TextUtils.isEmpty(mEntity.userid)){
            return;
        }
        PhoneInformationUtil instance = PhoneInformationUtil.getInstance(this);
        ValidateLoginRq req=new ValidateLoginRq();
        req.userid = mEntity.userid;
        req.roomid =  "-1";
        req.deviceid =LocalInformation.getUdid(this);
        req.etype = "5";
        req.entertype = "4";
        req.pnames = CommonData.getAllPackageName();
        req.imei = instance.getIMEI();
        req.imsi = instance.getIMSI();
        req.version = UpdataVersionLogic.mCurrentVersion;
        req.channelID = LocalInformation.getChannelId(this);
        req.password = mEntity.password;
        req.pbrand = instance.getPhoneBaseInfo();
        req.phoneinfo = UyiPhoneInfo.getPhoneinfo(this);
        req.deviceid = LocalInformation.getUdid(this);
        req.isnotify = CommonData.getNotifyPerssionState(this);
        req.notifytype = CommonData.getNotifyStateByType(this);
        req.devicetoken = CommonData.getUmUUID();
        if(instance != null){
            // conntype is the only field guarded by the instance check, so every other field is
            // set from the instance first.
            req.conntype = instance.getNetworkType();
        }
        new HttpMessage(mHandler, 10037, req);
    }
    
    /**
     * Created without an explicit Looper, so it binds to the thread that builds the activity.
     * Replies and the progress messages posted from background tasks are therefore handled on that
     * thread. Codes: 1 opens the progress dialog, 2 closes it, 10037 is the validate-login reply
     * and 10097 is the user-info reply.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    mMyDialog.closeProgressDialog(null);
                    break;
                case 1:
                    mMyDialog.getProgressDialog(AccountManageActivity.this);
                    break;
                case 10037:
                    ValidateLoginRs rsEntity = msg.getData().getParcelable("result");
                    // A missing result counts as a failed switch: toast and close the progress
                    // dialog.
                    if(rsEntity == null){
                        mMyDialog.getToast(AccountManageActivity.this, getString(R.string.userinfo_res_accountchangefail));
                        mMyDialog.closeProgressDialog(null);
                    }else if("0".equals(rsEntity.result)){
                        mMyDialog.getToast(AccountManageActivity.this, rsEntity.msg);
                        mMyDialog.closeProgressDialog(null);
                    }else if ("1".equals(rsEntity.result)) {
                        // A blacklisted account shows the server's description, then a separate
                        // thread waits one second and exits the app; this branch returns without
                        // closing the progress dialog.
                        if(rsEntity.key != null&&!TextUtils.isEmpty(rsEntity.key.isblack)){
                            if("1".equals(rsEntity.key.isblack)){
                                mMyDialog.getToast(AccountManageActivity.this,rsEntity.key.isblackdes);
                                new Thread(){
                                    @Override
                                    public void run() {
                                        try {
                                            sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        CommonData.exitApp(AccountManageActivity.this);
                                    }
                                }.start();
                                return false;
                            }
                        }
                        // With a result of "1" but no key there is nothing to act on, so it is
                        // treated like a failed switch.
                        if(rsEntity.key == null){
                            mMyDialog.getToast(AccountManageActivity.this, getString(R.string.userinfo_res_accountchangefail));
                            mMyDialog.closeProgressDialog(null);
                            return false;
                        }
                        // When isexitlogin is "2", the stored account is deleted without a toast
                        // and onResume reloads the list, so the row disappears.
                        if("2".equals(rsEntity.key.isexitlogin)){
                            if(!TextUtils.isEmpty(rsEntity.key.userid)){
                                mAccountService.deleteById(rsEntity.key.userid);
                                onResume();
                            }
                            mMyDialog.closeProgressDialog(null);
                            return false;
                        }
                        // When type is "1", the server's des text is shown and the stored account
                        // is removed in the same way as above.
                        if("1".equals(rsEntity.key.type)){
                            mMyDialog.getToast(AccountManageActivity.this, rsEntity.key.des);
                            if(!TextUtils.isEmpty(rsEntity.key.userid)){
                                mAccountService.deleteById(rsEntity.key.userid);
                                onResume();
                            }
                            mMyDialog.closeProgressDialog(null);
                            return false;
                        }
						// Only a response that passes all the checks above reaches here: the login
						// is reported to analytics and UserLoginLogic does the actual switch in
						// the background.
						new AnalysisUtils(getApplication())
                        .getIAnalysisData()
	                                .login(rsEntity.key.userid);
	                  new UserLoginLogic().executeOnExecutor(Executors.newCachedThreadPool());
                    } 
                    break;
                case 10097:
                    // Success needs both a result of "1" and a non-empty list; any other outcome
                    // shows a network-error toast, and the dialog is closed at the end in every
                    // case.
                    GetUserInfoRs rs = (GetUserInfoRs)msg.getData().getParcelable("result");
                    if(rs != null && "1".equals(rs.result)){
                        if(rs.list.size()>0){
                            UserInfoRsEntity mUserInfoRsEntity = rs.list.get(0);
                            // The profile is turned into a LoginEntity using the chosen account's
                            // stored id and password, and then saved as the current login.
                            LoginEntity mEntity = CommonData.getInstance().userTransform(mUserInfoRsEntity, mAccountEntity.userid, mAccountEntity.password);
                            mLoginService.saveOrUpdateLoginInfo(mEntity);
                            //处理跑马灯历史离线消息
                            UyiAGHistoryMessageLogic.getIntance().handleAGHistoryMessage(AccountManageActivity.this, mEntity, null);
                            //重置账号登录状态
                            mAccountService.updateLoginStatu();
                            //设置当前用户到数据库
                            mAccountEntity.islogin = "1";
                            // The refreshed profile fields are copied onto the chosen account so
                            // its row shows current data; medalmark, prettycode and shinelevel are
                            // not in this copy and keep their stored values.
                            mAccountEntity.aglevel = mEntity.aglevel;
                            mAccountEntity.headiconurl = mEntity.headiconurl;
                            mAccountEntity.agname = mEntity.agname;
                            mAccountEntity.agshortname= mEntity.agshortname;
                            mAccountEntity.agtype = mEntity.agtype;
                            mAccountEntity.groupid = mEntity.groupid;
                            mAccountEntity.richeslevel = mEntity.richeslevel;
                            mAccountEntity.role = mEntity.role;
                            mAccountEntity.talentlevel = mEntity.talentlevel;
                            mAccountEntity.username = mEntity.username;
                            mAccountEntity.agvaluelevel = mEntity.agvaluelevel;
                            mAccountEntity.leveltype = mEntity.leveltype;
                            mAccountEntity.sociatyid = mEntity.sociatyid;
                            mAccountEntity.sociatyshortname = mEntity.sociatyshortname;
                            mAccountEntity.sociatyvaluelevel = mEntity.sociatyvaluelevel;
                            mAccountEntity.sociatylevel = mEntity.sociatylevel;
                            // Saved before onResume so the reload reads this account with islogin
                            // "1" and the new profile values.
                            mAccountService.saveOrUpdateLoginInfo(mAccountEntity);
                            mMyDialog.getToast(AccountManageActivity.this, getString(R.string.userinfo_res_accountchangesuccess));
                            onResume();
                            if(rs.list.size()>0){
                                // Positions 11 to 15 of servermark each set one preference to "1"
                                // or "2". For hasopenhuiyuan the mapping is reversed: a set mark
                                // stores "2", whereas for signin, balloon, parking and collect a
                                // set mark stores "1".
                                String servermark = rs.list.get(0).servermark;
                                if(CommonData.getServerMarkStatus(servermark,11)){
                                    SharePreferenceSave.getInstance(AccountManageActivity.this).saveOnlyParameters("hasopenhuiyuan", "2");
                                }else{
                                    SharePreferenceSave.getInstance(AccountManageActivity.this).saveOnlyParameters("hasopenhuiyuan", "1");
                                }
                                if(CommonData.getServerMarkStatus(servermark,12)){
                                	SharePreferenceSave.getInstance(AccountManageActivity.this).saveOnlyParameters("signin", "1");
                                }else{
                                	SharePreferenceSave.getInstance(AccountManageActivity.this).saveOnlyParameters("signin", "2");
                                }
                                if(CommonData.getServerMarkStatus(servermark,13)){
                                	SharePreferenceSave.getInstance(AccountManageActivity.this).saveOnlyParameters("balloon", "1");
                                }else{
                                	SharePreferenceSave.getInstance(AccountManageActivity.this).saveOnlyParameters("balloon", "2");
                                }
                                if(CommonData.getServerMarkStatus(servermark,14)){
                                	SharePreferenceSave.getInstance(AccountManageActivity.this).saveOnlyParameters("parking", "1");
                                }else{
                                	SharePreferenceSave.getInstance(AccountManageActivity.this).saveOnlyParameters("parking", "2");
                                }
                                if(CommonData.getServerMarkStatus(servermark,15)){
                                	SharePreferenceSave.getInstance(AccountManageActivity.this).saveOnlyParameters("collect", "1");
                                }else{
                                	SharePreferenceSave.getInstance(AccountManageActivity.this).saveOnlyParameters("collect", "2");
                                }
                            }
                        }else{
                            mMyDialog.getToast(AccountManageActivity.this, getString(R.string.error_network));
                        }
                    }else{
                        mMyDialog.getToast(AccountManageActivity.this, getString(R.string.error_network));
                    }
                    mMyDialog.closeProgressDialog(null);
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    
    /**
     * Runs the login for the account validated in the 10037 reply, on a background thread. It
     * returns null when no account is chosen or the service is missing; any exception is
     * swallowed, and the returned string is not used.
     */
    class UserLoginLogic extends AsyncTask<Void,Void,String>{

        @Override
        protected String doInBackground(Void... params) {
            String isLogin = null;
            if(mAccountEntity == null||mLoginService == null){
                return isLogin;
            }
            try {
                // The clear runs first so that it cannot wipe the credentials saved on the next
                // lines. The fresh LoginEntity carries only the id and password until the 10097
                // reply fills in the profile.
                CommonData.getInstance().clearDB(false);
                LoginEntity mLoginEntity = new LoginEntity();
                mLoginEntity.userid = mAccountEntity.userid;
                mLoginEntity.password = mAccountEntity.password;
                mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
                // This call's return value becomes the task's result; getUserinfo follows it on
                // this same thread, and the chatroom service is stopped last.
                isLogin = RqLogic.getInstance().sendLogin(getApplicationContext(), mAccountEntity.userid, mAccountEntity.password);
                getUserinfo();
                Intent mRooomService = new Intent(AccountManageActivity.this,ChatroomSeparateService.class);
                stopService(mRooomService);
            } catch (Exception e) {
            }
            return isLogin;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        
    }
    
    /**
     * Starts a switch for the tapped account. It returns "0" when the account has no user id, "1"
     * when it is already the current login, and null after sending the validation request. It
     * reads mLoginEntity, so it relies on onResume having loaded it.
     */
    class ChageAccountLoginLogic extends AsyncTask<AccountManageEntity,Void, String>{

        @Override
        protected String doInBackground(AccountManageEntity... params) {
            AccountManageEntity entity = params[0];
            if(entity == null || TextUtils.isEmpty(entity.userid)){
                return "0";
            }else{
                if(entity.userid.equals(mLoginEntity.userid)){
                    return "1";
                }
            }
            //1.显示等待对话框
            mHandler.sendEmptyMessage(1);
            //2.断开XMPP连接
            CommonData.getInstance().disConnectXMPP();
            try {
                // A short 100 ms pause after the disconnect, before the validation request goes
                // out; an interrupt only cuts the wait short.
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            validateLoginRq(entity);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only "0" gives feedback, an error toast; "1", the tap on the current account, and
            // null, validation under way, show nothing here.
            if("0".equals(result)){
                mMyDialog.getToast(AccountManageActivity.this, getString(R.string.error_res_exception));
            }else if("1".equals(result)){
                
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
    
    /**
     * Reloads the saved accounts off the main thread and hands them to showAccountInfo on the main
     * thread.
     */
    class GetAccountManageLogic extends AsyncTask<Void,Void,ArrayList<AccountManageEntity>>{

        @Override
        protected ArrayList<AccountManageEntity> doInBackground(Void... arg0) {
            // Empties the previous list before the field is replaced by the service's fresh list.
            if(mAccountList !=null){
                mAccountList.removeAll(mAccountList);
            }
            mAccountList = mAccountService.getAccountManageList();
            // An empty or missing store, for example on the first visit, is seeded with the
            // current login, which is also saved, so the screen always shows at least that
            // account.
            if(mAccountList==null||(mAccountList!=null&&mAccountList.size()<=0)){
                if(mAccountList==null){
                    mAccountList = new ArrayList<AccountManageEntity>();
                }
                AccountManageEntity entity = setDefaultAccount();
                mAccountList.add(entity);
                mAccountService.saveOrUpdateLoginInfo(entity);
            }
            return mAccountList;
        }

        @Override
        protected void onPostExecute(ArrayList<AccountManageEntity> result) {
            super.onPostExecute(result);
            showAccountInfo(result);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
    
    /**
     * Rebuilds every row from scratch. Each entity gets an inflated row with tap-to-switch and
     * long-press-to-delete handlers, plus its avatar, medals, levels, group logo, current-account
     * mark and pretty id. It then updates the count label and hint; a null or empty list clears
     * the rows and shows 0.
     */
    public void showAccountInfo(ArrayList<AccountManageEntity> list){
        if(list != null&&list.size()>0){
            accountinfo_layout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                final AccountManageEntity entity = list.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.accountmanage_list_show_item, null);
                ImageView image;
                // The current account's row is disabled, so taps and long presses on it do
                // nothing; other rows stay enabled.
                if (mLoginEntity!= null && !TextUtils.isEmpty(mLoginEntity.userid) && mLoginEntity.userid.equals(entity.userid)) {
                    view.setEnabled(false);
                }else{
                    view.setEnabled(true);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Stored before the task starts because the later reply handlers and
                        // UserLoginLogic read mAccountEntity rather than this local copy.
                        mAccountEntity = entity;
                        new ChageAccountLoginLogic().executeOnExecutor(Executors.newCachedThreadPool(),entity);
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    }
                });
                
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View arg0) {
                        String[] mList = new String[]{
                                getString(R.string.message_res_msg_delete)
                        };
                        mMyDialog.getAlertDialogList(AccountManageActivity.this, mList, new DialogInterface.OnClickListener() {
                            
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Deletes the stored account by id, then onResume reloads. If the
                                // last account is removed, the reload seeds the list again from
                                // the current login.
                                mAccountService.deleteById(entity.userid);
                                onResume();
                                SensorsDataAutoTrackHelper.trackDialog(arg0, arg1);
                            }
                        });
                        // Returning true consumes the long press so no click follows it.
                        return true;
                    }
                });
                
                ImageView headimage = (ImageView)view.findViewById(R.id.userinfo_header_imageview);
                // Glide is given the application, not this activity, and a failed or missing
                // avatar URL shows the default image.
                Glide.with(MyApplicationProxy.getInstance().getApplication()).load(entity.headiconurl).error(R.drawable.default_showimage).into(headimage);
                //显示勋章类型
                RankingHorizontalScrollView mRankingHorizontalScrollView = (RankingHorizontalScrollView)view.findViewById(R.id.rankingtype_layout);
                if(!TextUtils.isEmpty(entity.medalmark)){
                    // Medal marks are drawn at a height of 16dp converted to pixels; rows without
                    // marks hide the strip.
                    RankingTypeLogic.getInstance(this).getRankingMark(mRankingHorizontalScrollView, entity.medalmark, DipUtils.dip2px(this, 16));
                }else{
                    mRankingHorizontalScrollView.setVisibility(View.GONE);
                }
                
                ((TextView)view.findViewById(R.id.userinfo_username_textview)).setText(entity.username);
                ((TextView)view.findViewById(R.id.userinfo_userid_textview)).setText("ID：" + entity.userid);
                
                //财富等级
                RichKeyEntity richLevelInfo = LevelManageLogic.getUserLevelEntity(entity.role, "1000");
                // The rich-level badge uses the level looked up from the role together with the
                // account's riches level and shine level; "40" and "16" are passed through as
                // given.
                mLevelManageLogic.setRichLevelBgResource(view, richLevelInfo,
                        entity.richeslevel, "40", "16", entity.shinelevel);
                
                image = (ImageView) view.findViewById(R.id.userinfo_level02_imageview);
                image.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(entity.talentlevel));
                
                //军团
                LinearLayout oraginLayout = (LinearLayout) view.findViewById(R.id.account_list_ag_logo);
                // When leveltype is "2" the sociaty logo is drawn, otherwise the AG logo; an empty
                // short name hides the logo area, and exceptions while drawing are ignored.
                if ("2".equals(entity.leveltype)) {
                    if (!TextUtils.isEmpty(entity.sociatyshortname)) {
                        try {
                            ArmyGroupUtil.getInstance().getSociatyLogo(this, oraginLayout,
                                    entity.sociatyshortname,entity.sociatyvaluelevel,entity.sociatylevel);
                        } catch (Exception e) {
                        }
                    }else{
                        oraginLayout.setVisibility(View.GONE);
                    }
                }else{
                    if (!TextUtils.isEmpty(entity.agshortname)) {
                        try {
                            ArmyGroupUtil.getInstance().getAgLogo(this, oraginLayout,
                                    entity.agshortname,entity.agvaluelevel,entity.aglevel);
                        } catch (Exception e) {
                        }
                    }else{
                        oraginLayout.setVisibility(View.GONE);
                    }
                }
                ImageView currentImage = (ImageView) view.findViewById(R.id.accountselect_imageview);
                if(entity != null&& !TextUtils.isEmpty(entity.userid)){
                    // Only the row whose user id matches the current login shows the selection
                    // image.
                    if(entity.userid.equals(mLoginEntity.userid)){
                        currentImage.setVisibility(View.VISIBLE);
                    }else{
                        currentImage.setVisibility(View.GONE);
                    }
                }else{
                    currentImage.setVisibility(View.GONE);
                }
             
                LinearLayout prettyimagelayout = (LinearLayout) view.findViewById(R.id.pretty_layout);
                TextView prettyidtextview = (TextView) view.findViewById(R.id.prettyid_textview);
                if(!TextUtils.isEmpty(entity.prettycode)){
                    // The limit of -1 keeps trailing empty parts. At least three parts are needed:
                    // part 1 is the text shown and part 2 picks the background and text colour.
                    // For example "a-8888-3" shows 8888 styled for type "3", while "a-8888" hides
                    // the badge.
                    String[] prettycodeItem = entity.prettycode.split("-", -1);
                    if(prettycodeItem.length>2){
                        prettyimagelayout.setVisibility(View.VISIBLE);
                        prettyimagelayout.setBackgroundResource(CommonData.getPrettyCodeBgByType(prettycodeItem[2]));
                        prettyidtextview.setText(prettycodeItem[1]);
                        prettyidtextview.setTextColor(CommonData.getPrettyCodeColorByType(prettycodeItem[2]));
                        TLiveLocalResourceUtil mTLiveLocalResourceUtil = new TLiveLocalResourceUtil(this);
                        mTLiveLocalResourceUtil.setPrettyCodeTextViewStyles(prettyidtextview, true);
                    }else{
                        prettyimagelayout.setVisibility(View.GONE);
                    }
                }else{
                    prettyimagelayout.setVisibility(View.GONE);
                }
                accountinfo_layout.addView(view);
            }
            // The label shows the count against the cap; with 3 accounts it is formatted with "3"
            // and "10".
            addaccount_textview.setText(String.format(getString(R.string.userinfo_res_account_add),
                    String.valueOf(list.size()), MAX_ACCOUNT_COUNT + ""));
            // With more than one account the hint tells the user to tap to switch; with a single
            // account it explains adding one.
            if(list.size()>1){
                addacountdes_textview.setText(getString(R.string.userinfo_res_clickchangeaccount));
            }else{
                addacountdes_textview.setText(getString(R.string.userinfo_res_addaccountdes));
            }
        }else{
            addaccount_textview.setText(String.format(getString(R.string.userinfo_res_account_add),
                    "0", MAX_ACCOUNT_COUNT + ""));
            accountinfo_layout.removeAllViews();
        }
    }
    
    /**
     * Builds a saved-account entry from the current login, marked as the logged-in account, with
     * allmedalmark stored as medalmark. If mLoginEntity is null, the exception on the first
     * assignment is caught and an empty entity is returned, with islogin never set.
     */
    private AccountManageEntity setDefaultAccount(){
        AccountManageEntity mAccountManageEntity = new AccountManageEntity();
        try {
            mAccountManageEntity.userid = mLoginEntity.userid;
            mAccountManageEntity.password = mLoginEntity.password;
            mAccountManageEntity.username = mLoginEntity.username;
            mAccountManageEntity.talentlevel = mLoginEntity.talentlevel;
            mAccountManageEntity.richeslevel = mLoginEntity.richeslevel;
            mAccountManageEntity.role = mLoginEntity.role;
            mAccountManageEntity.headiconurl = mLoginEntity.headiconurl;
            mAccountManageEntity.groupid = mLoginEntity.groupid;
            mAccountManageEntity.aglevel = mLoginEntity.aglevel;
            mAccountManageEntity.agname = mLoginEntity.agname;
            mAccountManageEntity.agtype = mLoginEntity.agtype;
            mAccountManageEntity.agshortname = mLoginEntity.agshortname;
            mAccountManageEntity.shinelevel = mLoginEntity.shinelevel;
            mAccountManageEntity.pagratio = mLoginEntity.pagratio;
            mAccountManageEntity.pagupneed = mLoginEntity.pagupneed;
            mAccountManageEntity.agvaluelevel = mLoginEntity.agvaluelevel;
            mAccountManageEntity.prettycode = mLoginEntity.prettycode;
            mAccountManageEntity.leveltype = mLoginEntity.leveltype;
            mAccountManageEntity.sociatyid = mLoginEntity.sociatyid;
            mAccountManageEntity.sociatyshortname = mLoginEntity.sociatyshortname;
            mAccountManageEntity.sociatyvaluelevel = mLoginEntity.sociatyvaluelevel;
            mAccountManageEntity.sociatylevel = mLoginEntity.sociatylevel;
            mAccountManageEntity.islogin = "1";
            mAccountManageEntity.medalmark = mLoginEntity.allmedalmark;
        } catch (Exception e) {
        }
        return mAccountManageEntity;
    }
}
