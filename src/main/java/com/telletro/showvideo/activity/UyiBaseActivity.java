/*
 * Base screen that handles being logged in elsewhere, and that other activities can extend. A
 * broadcast receiver listens for an other-device-login conflict and for a request to close screens
 * by class name. On a conflict while this screen is in front, startChangeAccount removes the
 * conflicting account and either logs in with the next stored account or prompts to re-login and
 * logs out. Switching runs as a chain through mHandler: ChageAccountLoginLogic sends a login
 * validation (reply 10037), UserLoginLogic logs in and requests user info (reply 10097), and that
 * reply saves the profile and feature flags. The fields accountManageEntity, fromOrigin and
 * isHallPage carry the chosen account and the trigger context across these asynchronous steps.
 */
package com.telletro.showvideo.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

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
 * 所有activity的基类
 * 处理正常流程之外事情
 * ---主要处理的有 conflict 提示重新登录的情况
 */
public class UyiBaseActivity extends FragmentActivity {


    /**
     * Account being switched to. It is set before ChageAccountLoginLogic starts and read later by
     * UserLoginLogic, getUserinfo and the 10097 branch, which updates and saves it; the 10097
     * branch dereferences it without a null check.
     */
    private AccountManageEntity accountManageEntity;
    /**
     * Assigned at construction, registered in onCreate and unregistered in onDestroy.
     */
    private BaseBroadReceiver baseBroadReceiver = new BaseBroadReceiver();
    /**
     * Built in a field initializer without an explicit Looper, so it binds to the thread
     * constructing the activity. Replies from HttpMessage and messages sent by the background
     * tasks are therefore handled on that thread, where dialogs and toasts may be shown.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {


        @Override
        public boolean handleMessage(Message msg) {

            // 1 shows progress plus the account-changed notice, and 2 closes progress. 10037 and
            // 10097 carry the parsed server reply under the bundle key "result".
            switch (msg.what) {

                case 1: {

                    mMyDialog.getProgressDialog(UyiBaseActivity.this);
                    // The callback ignores its arguments and always posts a refresh event to the
                    // my-info screen once the notice is dismissed.
                    MyDialog.getInstance().getAlertDialog(UyiBaseActivity.this, true, getString(R.string.util_tips), getString(R.string.util_changeaccount_des), getString(R.string.chatroom_res_iknow), new UyiCommonCallBack() {

                        @Override
                        public void commonCallback(boolean success, String successDes, String failReason) {
                            EventBus.getDefault().post(new MainMyInfoEvent("退出登录", "refresh"));
                        }
                    });
                    break;

                }
                case 2: {

                    mMyDialog.closeProgressDialog(null);


                    break;
                }
                case 10037: {

                    //validatelogin
                    ValidateLoginRs mEntity = msg.getData().getParcelable("result");
                    // A null reply means the request or parsing failed; it is reported as a failed
                    // account change.
                    if (mEntity == null) {

                        mMyDialog.getToast(UyiBaseActivity.this, getString(R.string.userinfo_res_accountchangefail));
                        mMyDialog.closeProgressDialog(null);

                    } else if ("0".equals(mEntity.result)) {

                        mMyDialog.getToast(UyiBaseActivity.this, mEntity.msg);
                        mMyDialog.closeProgressDialog(null);

                    } else if ("1".equals(mEntity.result)) {

                        mMyDialog.closeProgressDialog(null);

                        // Blacklisted account: the reason is toasted, then a plain thread waits
                        // one second before exiting the app, so the toast has time to appear.
                        if (mEntity.key != null && !TextUtils.isEmpty(mEntity.key.isblack) && "1".equals(mEntity.key.isblack)) {


                            mMyDialog.getToast(UyiBaseActivity.this, mEntity.key.isblackdes);
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    CommonData.exitApp(UyiBaseActivity.this);
                                }

                            }.start();

                        } else if (mEntity.key == null) {

                            mMyDialog.getToast(UyiBaseActivity.this, getString(R.string.userinfo_res_accountchangefail));

                        } else if ("1".equals(mEntity.key.type)) {

                            // key.type "1" rejects this account. It is deleted from the stored
                            // list and the first remaining account is tried, which restarts the
                            // chain. Example: stored [A, B] and A rejected, so A is deleted, B is
                            // chosen and validated next. With none left, the conflict tip shows
                            // only for a conflict origin, then the user is logged out.
                            mMyDialog.getToast(UyiBaseActivity.this, mEntity.key.des);

                            if (TextUtils.isEmpty(mEntity.key.userid)) {


                            } else {

                                AccountManageService mService = new AccountManageService();
                                mService.deleteById(mEntity.key.userid);
                                mMyDialog.closeProgressDialog(null);
                                ArrayList<AccountManageEntity> mArrayList = mService.getAccountManageList();
                                if (mArrayList != null && mArrayList.size() > 0) {

                                    // The first entry of whatever order getAccountManageList
                                    // returns is used.
                                    accountManageEntity = mArrayList.get(0);

                                    ChageAccountLoginLogic mLogic = new ChageAccountLoginLogic();
                                    mLogic.executeOnExecutor(Executors.newCachedThreadPool(), accountManageEntity);

                                } else {
                                    if ("1".equals(fromOrigin)) {
                                        showConflictTip(UyiBaseActivity.this);
                                    }

                                    exitLogin();
                                }

                            }

                        } else {


                            //调上报接口
                            AnalysisUtils analysisUtils = new AnalysisUtils(MyApplicationProxy.getInstance().getApplication());

                            // Any other key.type counts as accepted: the login is reported to
                            // analytics, then the full login runs off the UI thread.
                            analysisUtils.getIAnalysisData().login(mEntity.key.userid);
                            UserLoginLogic mLogic = new UserLoginLogic();
                            mLogic.executeOnExecutor(Executors.newCachedThreadPool());
                        }
                    }


                    break;
                }
                case 10097: {

                    //userinfo

                    GetUserInfoRs mEntity = msg.getData().getParcelable("result");
                    // Any result other than "1" gets the same network-error toast as a missing
                    // reply.
                    if (mEntity == null || !"1".equals(mEntity.result)) {

                        mMyDialog.getToast(UyiBaseActivity.this, getString(R.string.error_network));

                    } else {


                        if (mEntity.list.size() > 0) {
                            LoginService mLoginService = new LoginService();
                            AccountManageService mManageService = new AccountManageService();
                            UserInfoRsEntity mRsEntity = mEntity.list.get(0);
                            // The profile comes from the server, but userid and password are taken
                            // from the stored account entry.
                            LoginEntity mMyInfoEntity = CommonData.getInstance().userTransform(mRsEntity, accountManageEntity.userid, accountManageEntity.password);
                            mLoginService.saveOrUpdateLoginInfo(mMyInfoEntity);

                            UyiAGHistoryMessageLogic.getIntance().handleAGHistoryMessage(UyiBaseActivity.this, mMyInfoEntity, null);

                            mManageService.updateLoginStatu();
                            // Copies the freshly fetched profile fields onto the stored account
                            // entry and marks it logged in before saving it back.
                            accountManageEntity.islogin = "1";
                            accountManageEntity.aglevel = mMyInfoEntity.aglevel;
                            accountManageEntity.headiconurl = mMyInfoEntity.headiconurl;
                            accountManageEntity.agname = mMyInfoEntity.agname;
                            accountManageEntity.agshortname = mMyInfoEntity.agshortname;
                            accountManageEntity.agtype = mMyInfoEntity.agtype;
                            accountManageEntity.groupid = mMyInfoEntity.groupid;
                            accountManageEntity.richeslevel = mMyInfoEntity.richeslevel;
                            accountManageEntity.role = mMyInfoEntity.role;
                            accountManageEntity.username = mMyInfoEntity.username;
                            accountManageEntity.agvaluelevel = mMyInfoEntity.agvaluelevel;
                            accountManageEntity.leveltype = mMyInfoEntity.leveltype;
                            accountManageEntity.sociatyid = mMyInfoEntity.sociatyid;
                            accountManageEntity.sociatyshortname = mMyInfoEntity.sociatyshortname;
                            accountManageEntity.sociatyvaluelevel = mMyInfoEntity.sociatyvaluelevel;
                            accountManageEntity.sociatylevel = mMyInfoEntity.sociatylevel;
                            mManageService.saveOrUpdateLoginInfo(accountManageEntity);

                            // Only after a conflict does the main screen return to its first page.
                            if ("1".equals(fromOrigin)) {
                                GroupFragmentMainActivity.setCurrentPage(0);
                            }
                            // isHallPage keeps the main hall screen open after the switch; any
                            // other screen closes.
                            if (!isHallPage) {
                                finish();
                            }
                            // Always true here, because the enclosing branch already required a
                            // non-empty list.
                            if (mEntity.list.size() > 0) {

                                // Positions 11 to 15 of servermark toggle features stored in
                                // preferences as "1" or "2". For position 11 a true status stores
                                // "2", the reverse of positions 12 to 15, where true stores "1".
                                if (CommonData.getServerMarkStatus(mEntity.list.get(0).servermark, 11)) {
                                    SharePreferenceSave.getInstance(UyiBaseActivity.this).saveOnlyParameters("hasopenhuiyuan", "2");  // 1有此功能，2无会员功能
                                } else {
                                    SharePreferenceSave.getInstance(UyiBaseActivity.this).saveOnlyParameters("hasopenhuiyuan", "1");  // 1有此功能，2无会员功能
                                }

                                if (CommonData.getServerMarkStatus(mEntity.list.get(0).servermark, 12)) {
                                    SharePreferenceSave.getInstance(UyiBaseActivity.this).saveOnlyParameters("signin", "1");  // 1有此功能，2无签到功能
                                } else {
                                    SharePreferenceSave.getInstance(UyiBaseActivity.this).saveOnlyParameters("signin", "2");  // 1有此功能，2无签到功能
                                }

                                if (CommonData.getServerMarkStatus(mEntity.list.get(0).servermark, 13)) {
                                    SharePreferenceSave.getInstance(UyiBaseActivity.this).saveOnlyParameters("balloon", "1");  // 1有此功能，2无气球功能
                                } else {
                                    SharePreferenceSave.getInstance(UyiBaseActivity.this).saveOnlyParameters("balloon", "2");  // 1有此功能，2无气球功能
                                }

                                if (CommonData.getServerMarkStatus(mEntity.list.get(0).servermark, 14)) {
                                    SharePreferenceSave.getInstance(UyiBaseActivity.this).saveOnlyParameters("parking", "1");  // 1有此功能，2无停车功能
                                } else {
                                    SharePreferenceSave.getInstance(UyiBaseActivity.this).saveOnlyParameters("parking", "2");  // 1有此功能，2无停车功能
                                }

                                if (CommonData.getServerMarkStatus(mEntity.list.get(0).servermark, 15)) {
                                    SharePreferenceSave.getInstance(UyiBaseActivity.this).saveOnlyParameters("collect", "1");  // 1有此功能，2无收藏功能
                                } else {
                                    SharePreferenceSave.getInstance(UyiBaseActivity.this).saveOnlyParameters("collect", "2");  // 1有此功能，2无收藏功能
                                }

                            }

                        } else {
                            mMyDialog.getToast(UyiBaseActivity.this, getString(R.string.error_network));

                        }


                    }
                    // Runs on every path of this branch, so the progress dialog is closed whatever
                    // the outcome.
                    mMyDialog.closeProgressDialog(null);

                    break;
                }


            }
            // Returning false passes the message on to Handler.handleMessage, which this handler
            // does not override.
            return false;
        }
    });
    /**
     * Set by the receiver just before a switch. It is true when the conflict arrived on
     * GroupFragmentMainActivity.
     */
    private boolean isHallPage = false;
    /**
     * Becomes "1" on the first other-device-login broadcast, and nothing in this class sets it
     * back. It gates the conflict tip and the reset of the main page.
     */
    private String fromOrigin = "-1";
    private MyDialog mMyDialog = MyDialog.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both actions go to the one receiver. RECEIVER_NOT_EXPORTED limits delivery to broadcasts
        // from this app.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("OTHERDEVICELOGIN");
        mFilter.addAction("closeActivity");
        ContextCompat.registerReceiver(this, baseBroadReceiver, mFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Push start is reported on every creation of a subclass screen.
        PushAgent.getInstance(this).onAppStart();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume are paired with the lifecycle so each screen's visible time
        // is recorded.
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
        // The receiver is always registered in onCreate, so this unregister matches it.
        if (baseBroadReceiver != null)
            unregisterReceiver(baseBroadReceiver);
    }

    /**
     * Deletes the conflicting user before reading the list, so it can never be picked as the next
     * account. The rest mirrors the rejection path of the 10037 reply.
     */
    public void startChangeAccount(final Context mContext, LoginEntity mRsEntity) {

        AccountManageService mService = new AccountManageService();

        mService.deleteById(mRsEntity.userid);

        ArrayList<AccountManageEntity> list = mService.getAccountManageList();

        if (list != null && list.size() > 0) {


            accountManageEntity = list.get(0);

            ChageAccountLoginLogic mLogic = new ChageAccountLoginLogic();

            mLogic.executeOnExecutor(Executors.newCachedThreadPool(), accountManageEntity);
        } else {

            if ("1".equals(fromOrigin)) {
                showConflictTip(mContext);
            }

            exitLogin();
        }


    }

    /**
     * Does nothing when there is no account or userid. The request is sent from UserLoginLogic's
     * worker thread, and its reply comes back through mHandler as 10097.
     */
    private void getUserinfo() {

        if (accountManageEntity == null || KOStringUtil.getInstance().isNull(accountManageEntity.userid)) {
        } else {
            GetUserInfoRq mRq = new GetUserInfoRq();
            mRq.userid = accountManageEntity.userid;
            mRq.friendid = "-1";
            mRq.type = "1";
            mRq.version = UpdataVersionLogic.mCurrentVersion;
            mRq.channelID = LocalInformation.getChannelId(UyiBaseActivity.this);
            mRq.deviceid = LocalInformation.getUdid(UyiBaseActivity.this);
            new HttpMessage(mHandler, 10097, mRq);
        }
    }

    /**
     * Returns silently without an account or userid. Otherwise it sends the stored password
     * together with device, notification and network details, and the reply arrives as 10037.
     */
    private void validateLoginRq(AccountManageEntity mEntity) {

        if (mEntity == null || TextUtils.isEmpty(mEntity.userid)) {
            return;
        }

        PhoneInformationUtil utils = PhoneInformationUtil
                .getInstance(UyiBaseActivity.this);

        ValidateLoginRq rq = new ValidateLoginRq();

        rq.userid = mEntity.userid;
        rq.roomid = "-1";
        rq.roomid = "-1";
        rq.deviceid = LocalInformation.getUdid(UyiBaseActivity.this);
        rq.etype = "5";
        rq.entertype = "5";
        rq.pnames = CommonData.getAllPackageName();
        rq.imei = utils.getIMEI();
        rq.imsi = utils.getIMSI();
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation
                .getChannelId(UyiBaseActivity.this);
        rq.password = mEntity.password;

        rq.pbrand = utils.getPhoneBaseInfo();
        rq.phoneinfo = UyiPhoneInfo.getPhoneinfo(UyiBaseActivity.this);
        rq.deviceid = LocalInformation.getUdid(UyiBaseActivity.this);

        rq.isnotify = CommonData.getNotifyPerssionState(UyiBaseActivity.this);
        rq.notifytype = CommonData.getNotifyStateByType(UyiBaseActivity.this);

        rq.devicetoken = CommonData.getUmUUID();

        if (utils != null) {
            rq.conntype = utils.getNetworkType();
        }
        new HttpMessage(mHandler, 10037,
                rq);
    }

    /**
     * Each run uses a new cached thread pool. The single parameter is the account to validate.
     */
    class ChageAccountLoginLogic extends AsyncTask<AccountManageEntity, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(AccountManageEntity... params) {

            AccountManageEntity mEntity = params[0];

            if (mEntity != null && !TextUtils.isEmpty(mEntity.userid)) {

                // Posting message 1 puts the progress dialog and notice on the handler's thread,
                // since this method runs on a worker.
                mHandler.sendEmptyMessage(1);

                // The chat connection is dropped and a 100 ms pause follows before validation; an
                // interruption just cuts the pause short.
                CommonData.getInstance().disConnectXMPP();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e1) {
                }

                validateLoginRq(mEntity);
            } else {


                // "0" means no usable account was passed, and onPostExecute turns it into an error
                // toast. The null path shows nothing, because the outcome arrives later through
                // mHandler.
                return "0";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if ("0".equals(result)) {

                mMyDialog.getToast(UyiBaseActivity.this, UyiBaseActivity.this.getString(R.string.error_res_exception));

            } else if ("1".equals(result)) {

            }

        }

    }


    /**
     * Reads the shared accountManageEntity rather than taking a parameter, so that field must be
     * set before execution.
     */
    class UserLoginLogic extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(Void... params) {
            String Temp = null;

            if (accountManageEntity != null) {
                // Blocking login call on the worker thread. Afterwards the local database is
                // cleared with false, user info is requested, and the chatroom service is stopped;
                // the returned value is not used by onPostExecute.
                Temp = RqLogic.getInstance().sendLogin(UyiBaseActivity.this.getApplicationContext(), accountManageEntity.userid, accountManageEntity.password);

                CommonData.getInstance().clearDB(false);
                getUserinfo();
                Intent mIntent = new Intent(UyiBaseActivity.this, ChatroomSeparateService.class);
                stopService(mIntent);
            }
            return Temp;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


        }

    }

    /**
     * Stops the chatroom service and resets FILTERUSERLEVEL to "-1" on the calling thread. Then,
     * on a new thread, it logs out of the Tencent SDK if present, clears the app's login state,
     * and deletes the WeChat authorization with listeners that do nothing.
     */
    public void exitLogin() {

        Intent destoryIntent = new Intent(UyiBaseActivity.this, ChatroomSeparateService.class);
        stopService(destoryIntent);

        // Uses the xmpp package's SharePreferenceSave, not the one imported at the top.
        com.telletro.showvideo.xmpp.util.SharePreferenceSave.getInstance(UyiBaseActivity.this).saveOnlyParameters("FILTERUSERLEVEL", "-1");
        new Thread() {

            @Override
            public void run() {


                Tencent mTecent = MyApplicationProxy.getInstance().getTecent();

                if (mTecent != null)
                    mTecent.logout(MyApplicationProxy.getInstance().getApplication());

                CommonData.getInstance().exitLogin();

                UMShareAPI.get(UyiBaseActivity.this).deleteOauth(UyiBaseActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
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
     * Inner receiver, so it can finish this activity and set its fields directly.
     */
    class BaseBroadReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(final Context mContext, Intent mIntent) {

            if ("OTHERDEVICELOGIN".equals(mIntent.getAction())) {

                // Set before any check, so even a broadcast that is then ignored marks the
                // conflict origin.
                fromOrigin = "1";
                final LoginEntity infoEntity = DB_CommonData.getLoginInfo(UyiBaseActivity.this.getApplicationContext());


                if (infoEntity != null) {

                    // The mIntent null check comes after getAction was already called on it. Only
                    // a non-empty message containing "conflict" acts.
                    if (mIntent != null && !TextUtils.isEmpty(mIntent.getStringExtra("message"))) {

                        if (mIntent.getStringExtra("message").contains("conflict")) {

                            // In front, the account is switched. Otherwise no switch happens: the
                            // hall returns to page 0, my-info closes only if it was skipped to,
                            // the other listed main tabs do nothing, and any other screen
                            // finishes.
                            if (isForegroundRuning(mContext, mContext.getClass().getName())) {

                                if (mContext instanceof GroupFragmentMainActivity) {
                                    isHallPage = true;

                                } else {

                                    isHallPage = false;


                                }

                                startChangeAccount(mContext, infoEntity);

                            } else {


                                if (mContext instanceof GroupFragmentMainActivity) {
                                    GroupFragmentMainActivity.setCurrentPage(0);
                                } else if (mContext instanceof MainLiveRoomActivity) {


                                } else if (mContext instanceof MainRankingActivity) {


                                } else if (mContext instanceof MainMessageActivity) {


                                } else if (mContext instanceof MainMyInfoActivity) {

                                    if (((MainMyInfoActivity) mContext).isSkipToHere()) {

                                        finish();
                                    }

                                } else if (mContext instanceof MainSeetingActivity) {


                                } else { // finish当前页面
                                    Log.i("denglu", "else");

                                    finish();


                                }

                            }


                        }

                    }

                }


            } else if ("closeActivity".equals(mIntent.getAction())) {  // 关闭当前页面

                // Every registered screen checks its own class name against the list, so one
                // broadcast can close several screens. A null or empty list does nothing.
                ArrayList<String> mAls = mIntent.getStringArrayListExtra("activitynames");
                if (mAls != null && mAls.size() > 0) {

                    for (String mName : mAls) {

                        if (mContext.getClass().getName().equals(mName)) {

                            finish();
                        }
                    }
                }
            }


        }

    }


    /**
     * OK opens the login screen, while cancel posts a logout event and resets the main page. Then
     * the hall screen re-runs its account change after a delay, my-info finishes only if it was
     * skipped to, and any other screen finishes.
     */
    private void showConflictTip(final Context mContext) {

        new MyDialog().getAlertDialog(UyiBaseActivity.this, UyiBaseActivity.this.getString(R.string.util_tips), getString(R.string.systemmessage_res_login_conflic), getString(R.string.util_ok), getString(R.string.util_cancel), new UyiCommonCallBack() {

            @Override
            public void commonCallback(boolean success, String msg, String result) {
                if (success) {

                    Intent mIntent = new Intent(UyiBaseActivity.this, LoginActivity.class);


                    UyiBaseActivity.this.startActivity(mIntent);
                } else {

                    EventBus.getDefault().post(new MainMyInfoEvent("退出登录", "true"));
                    GroupFragmentMainActivity.setCurrentPage(0);

                }
                if (mContext instanceof GroupFragmentMainActivity) {


                    // The Handler binds to the thread running the dialog callback. The 300 ms
                    // delay lets the page reset happen before reChangeAccount is called on the
                    // hall activity, which is looked up by name and skipped if absent.
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);

                            GroupFragmentMainActivity.setCurrentPage(0);

                            Activity mActivity = MyApplicationProxy.getInstance().getActivitybyName(GroupFragmentMainActivity.class.getName());

                            if (mActivity != null) {
                                GroupFragmentMainActivity mGroup = (GroupFragmentMainActivity) mActivity;
                                mGroup.reChangeAccount();
                            }

                        }
                    }.sendEmptyMessageDelayed(0, 300);

                } else if (mContext instanceof MainMyInfoActivity) {

                    if (((MainMyInfoActivity) mContext).isSkipToHere()) {
                        finish();
                    }

                } else {

                    finish();

                }

            }

        });
    }


    /**
     * Returns true only when this app's process is listed with an importance other than
     * foreground. It returns false when the process is foreground, missing, or the list is null.
     */
    public boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();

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
        }


        return false;
    }


    /**
     * Returns true if className is the top activity of any of up to i running tasks. An empty name
     * returns false, and a null name also returns false because TextUtils.isEmpty treats null as
     * empty.
     */
    private boolean isForeground(int i, String className) {

        if (TextUtils.isEmpty(className)) {

            return false;
        }

        ActivityManager activityManager = (ActivityManager) UyiBaseActivity.this.getSystemService(ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> runningTask = activityManager.getRunningTasks(i);

        for (ActivityManager.RunningTaskInfo taskInfo : runningTask) {
            if (className.equals(taskInfo.topActivity.getClassName())) {
                return true;
            }

        }
        return false;

    }

    /**
     * Example: with the app in the background, up to 20 tasks are scanned. In the foreground only
     * the first task is checked, so the class must be on top of that task.
     */
    public boolean isForegroundRuning(Context mConext, String className) {

        if (isBackground(mConext)) {

            return isForeground(20, className);

        } else {

            return isForeground(1, className);

        }
    }


    /**
     * Default status bar color resource. Subclasses override this hook and isDark.
     */
    public int getStatusBarColor() {
        return R.color.white;
    }


    public boolean isDark() {
        return true;
    }


    /**
     * Defaults to true, meaning the status bar is set again.
     */
    public boolean isReSetStatusBarColor() {

        /*
        重新设置状态栏
         */
        return true;
    }


}
