/*
 * Runs a quick-login screen where the user must first tick an agreement checkbox and then either
 * takes a one-tap path through PhoneNumberAuthHelper or is sent to LoginActivity for phone or
 * account login. On the one-tap path, the helper returns a token, requestAkeyToken trades it for a
 * phone number, and requestAccountByPhone fast-logs in by that number before calling
 * setUserAccountLoginLogic. That method and the third-party callback from onCreate both send a
 * validate request whose reply reaches mHandler as code 10037. A good reply runs RegUserLoginLogic
 * in the background, which logs in and then asks for user info (code 10097). That user info is
 * saved through LoginService before GroupFragmentMainActivity opens. The fields userid, password,
 * mTPLoginId and mLoginType carry state across these asynchronous steps, so each step must set
 * them before the next step reads them.
 */
package com.telletro.showvideo.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.snail.antifake.UyiPhoneInfo;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.analysis.AnalysisUtils;
import com.telletro.showvideo.callback.ThirdPartyLoginCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.RetentionQueneLogic;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.ThirdPartyLoginLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.FastloginRq;
import com.telletro.showvideo.http.entity.FastloginRs;
import com.telletro.showvideo.http.entity.GetNumberByTokenRq;
import com.telletro.showvideo.http.entity.GetNumberByTokenRs;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.LoginByPhoneRs;
import com.telletro.showvideo.http.entity.LoginByPhoneRsEntity;
import com.telletro.showvideo.http.entity.QQUserInfoRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.entity.ValidateLoginRq;
import com.telletro.showvideo.http.entity.ValidateLoginRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.StatusBarUtil;
import com.telletro.showvideo.view.CheckedImageView;
import com.umeng.socialize.UMShareAPI;

import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so every view registered in initView goes through the one
 * onClick switch keyed on view id.
 */
public class AKeyLoginActivity extends UEBaseActivity implements View.OnClickListener {
    private Activity mActivity;
    private TextView reg_article;
    private TextView reg_userpolicy, switchTV;
    private LinearLayout m_agreement_layout;
    private ScrollView scrollView;
    private LinearLayout aclogin_layout;
    private Button user_login;
    private CheckedImageView m_checkbox;
    private TextView time_tv;
    private MyDialog mMyDialog;
    private ThirdPartyLoginLogic mThirdPartyLoginLogic;
    private PhoneInformationUtil mUtils;
    private LoginEntity mLoginEntity;
    private LoginService mLoginService;
    private String password;
    private String userid;
    /**
     * These values are stored in mLoginType. setUserLogin acts only on LOGIN_BY_AKEY and
     * LOGIN_BY_PHONE, and the 10097 reply checks for LOGIN_BY_THIRD to reset saved login
     * preferences.
     */
    public static final int LOGIN_BY_PHONE = 1;
    public static final int LOGIN_BY_ACCOUNT = 2;
    public static final int LOGIN_BY_THIRD = 3;
    public static final int LOGIN_BY_AKEY = 4;
    /**
     * Starts as one-tap, but initViewData overwrites it before the button can be pressed.
     * onTokenFailed and a "0" number-lookup result later downgrade it to LOGIN_BY_PHONE, so the
     * next tap opens LoginActivity instead.
     */
    private int mLoginType = LOGIN_BY_AKEY;
    /**
     * Holds the openid of a QQ third-party login and is copied into tploginid on every LoginEntity
     * saved here. setUserAccountLoginLogic resets it to empty when no QQ info is passed, so an
     * earlier openid does not stick to a later phone login.
     */
    private String mTPLoginId = "";

    /**
     * The 10037 and 10097 replies check whether this equals "2". In that case validation goes
     * straight to fetching user info, and the result is stored as an extra managed account instead
     * of opening the main screen.
     */
    private String mEnterType = "1";

    /**
     * Receives the one-tap token results; the same instance is handed to the helper twice in
     * initAkeyLogin.
     */
    private TokenResultListener mTokenListener;
    /**
     * Created in initAkeyLogin and read by initViewData, setUserLogin, the token callbacks and the
     * fast-login reply, so it must exist before any of them run.
     */
    private PhoneNumberAuthHelper mAlicomAuthHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_akeylogin);
        mActivity = this;
        mMyDialog = new MyDialog();
        mUtils = PhoneInformationUtil.getInstance(this);
        // Loaded here so the 10097 reply can reuse any stored userid and password when it builds
        // the new LoginEntity.
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        mLoginService = new LoginService();

        // The order matters: initViewData needs user_login from initView and calls
        // checkEnvAvailable on the helper created in initAkeyLogin. Swapping these calls would
        // dereference null fields.
        initView();
        initAkeyLogin();
        initViewData();

        mThirdPartyLoginLogic = ThirdPartyLoginLogic.getInstance();
        // The third-party logic gets the same "-1" talent level and room id that the validate and
        // fast-login requests in this class send.
        mThirdPartyLoginLogic.setAuthorTalentlevel("-1");
        String roomNumber = "-1";
        mThirdPartyLoginLogic.setRoomId(roomNumber);
        // A finished third-party login switches the type to LOGIN_BY_THIRD and enters the shared
        // validate path with etype "6". The QQ info supplies the openid stored on the account.
        mThirdPartyLoginLogic.handlerThirdPartyLogin(this,getWindow().getDecorView(), new ThirdPartyLoginCallBack() {
            @Override
            public void thirdPartyLogin(String userid, String pwd, QQUserInfoRs mQQUserInfoRs) {
                mLoginType = LOGIN_BY_THIRD;
                setUserAccountLoginLogic(userid, pwd, "6", mQQUserInfoRs);
            }
        });
    }

    /**
     * Reads the launch extras and chooses the login mode. A missing "page" extra defaults to "2",
     * which always gives phone login. Any other value tries one-tap only when the helper reports
     * the environment is usable. For example, page "1" on a device that passes checkEnvAvailable
     * gives LOGIN_BY_AKEY and the one-tap button text; on a device that fails it, the result is
     * phone login.
     */
    private void initViewData() {
        String type = "2";
        String message = "";
        String title = "";
        String policy = "0";
        if (getIntent() != null) {
            Intent intentData = getIntent();
            if (intentData.hasExtra("page")) {
                type = intentData.getStringExtra("page");
            }
            if (intentData.hasExtra("ispolicydialog")) {
                policy = intentData.getStringExtra("ispolicydialog");
            }
            if (intentData.hasExtra("title")) {
                title = intentData.getStringExtra("title");
            }
            if (intentData.hasExtra("content")) {
                message = intentData.getStringExtra("content");
            }
        }

        if ("2".equals(type)) {
            mLoginType = LOGIN_BY_PHONE;
            user_login.setText(getString(R.string.liveroom_akey_login_by_phone));
        } else {
            if (mAlicomAuthHelper.checkEnvAvailable()) {
                mLoginType = LOGIN_BY_AKEY;
                user_login.setText(getString(R.string.liveroom_akey_login));
            } else {
                mLoginType = LOGIN_BY_PHONE;
                user_login.setText(getString(R.string.liveroom_akey_login_by_phone));
            }
        }
        // Once the status bar is transparent, content draws beneath it, so time_tv's top margin is
        // the status bar height plus 12dp. For example, a 72px bar at density 3 gives 72 + 36 =
        // 108px top and 36px right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.transparencyBar(this);
            RelativeLayout.LayoutParams padParams = (RelativeLayout.LayoutParams) time_tv.getLayoutParams();
            int hight = PhoneInformationUtil.getInstance(this).getStatusBarHeight();
            int widthPad = DipUtils.dip2px(this, 12);
            padParams.setMargins(0, hight + widthPad, widthPad, 0);
            time_tv.setLayoutParams(padParams);
        }
    }

    private void initView() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // The scroll is posted rather than called directly, so fullScroll runs from the main
        // looper after onCreate has returned instead of against views that have just been
        // inflated.
        mHandler.sendEmptyMessage(1);
        reg_article = (TextView) findViewById(R.id.reg_article);
        reg_article.setOnClickListener(this);
        reg_userpolicy = (TextView) findViewById(R.id.reg_userpolicy);
        reg_userpolicy.setOnClickListener(this);
        m_checkbox = (CheckedImageView) findViewById(R.id.m_checkbox);
        m_checkbox.setOnClickListener(this);
        m_agreement_layout = (LinearLayout) findViewById(R.id.m_agreement_layout);
        aclogin_layout = (LinearLayout) findViewById(R.id.aclogin_layout);
        aclogin_layout.setOnClickListener(this);


        user_login = (Button) findViewById(R.id.user_login);
        user_login.setOnClickListener(this);
        time_tv = (TextView) findViewById(R.id.time_tv);
    }

    /**
     * Built in a field initializer, so it binds to the main thread's looper. Codes 1, 2 and 3
     * scroll, show and close the progress dialog. All other codes are HttpMessage replies whose
     * bundle carries an isNetWork flag and a Parcelable "result".
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);

            } else if (msg.what == 2) {
                // Showing a dialog on a window that is being torn down can throw, so the spinner
                // is skipped once the activity is finishing.
                if (mActivity.isFinishing()) {
                    return false;
                }
                if (mMyDialog != null) {
                    mMyDialog.getProgressDialog(mActivity, null);
                }

            } else if (msg.what == 3) {
                mMyDialog.closeProgressDialog(null);

            } else {
                Bundle bundle = msg.getData();
                // When isNetWork is false, the reply code does not matter: both request types end
                // with the same network-error toast and a closed dialog.
                if (bundle.getBoolean("isNetWork")) {
                    switch (msg.what) {
                        // Handles the validate reply. A null body shows the request-failed toast.
                        // Result "0" shows the server's own message. Result "1" needs a key that
                        // is either a blacklist notice or a userid. Any other result string falls
                        // through with the progress dialog still open.
                        case 10037:
                            ValidateLoginRs vr = (ValidateLoginRs) msg
                                    .getData().getParcelable("result");
                            if (vr == null) {
                                mMyDialog.getToast(mActivity,
                                        getString(R.string.system_setting_res_serverrequestfail));
                                mMyDialog
                                        .closeProgressDialog("CLOSE_DIALOG");
                            } else {
                                if ("0".equals(vr.result)) {
                                    mMyDialog.getToast(mActivity, vr.msg);
                                    mMyDialog.closeProgressDialog("CLOSE_DIALOG");

                                } else if ("1".equals(vr.result)) {
                                    if (vr.key != null) {
                                        // A blacklisted account sees the server's description and
                                        // the app then exits.
                                        if (!TextUtils.isEmpty(vr.key.isblack) && "1".equals(vr.key.isblack)) {
                                            mMyDialog.getToast(mActivity,
                                                    vr.key.isblackdes);
                                            // The one-second wait runs on its own thread so the
                                            // toast can appear without blocking the main thread;
                                            // exitApp is then called from that thread.
                                            new Thread() {

                                                @Override
                                                public void run() {
                                                    try {
                                                        Thread.sleep(1000);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    CommonData.exitApp(mActivity);
                                                }

                                            }.start();
                                        } else {
                                            if (!TextUtils.isEmpty(vr.key.userid)) {
                                                userid = vr.key.userid;
                                                // On the normal entry path, key.type "1" means the
                                                // server refuses with key.des. Any other type
                                                // records the login with analytics and starts the
                                                // background login.
                                                if (!"2".equals(mEnterType)) {
                                                    if ("1".equals(vr.key.type)) {
                                                        mMyDialog.getToast(mActivity,
                                                                vr.key.des);
                                                        mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                                                    } else {

                                                        Application application = getApplication();
                                                        AnalysisUtils analysisUtils = new AnalysisUtils(application);
                                                        analysisUtils.getIAnalysisData().login(userid);

                                                        // Reads userid, just taken from vr.key.userid, and
                                                        // password, set earlier by setUserAccountLoginLogic.
                                                        userAccountLoginLogic();
                                                    }
                                                } else {
                                                    getUserinfo(userid);
                                                }
                                            } else {
                                                mMyDialog.getToast(mActivity,
                                                        getString(R.string.system_setting_res_serverrequestfail));
                                                mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                                            }
                                        }
                                    } else {
                                        mMyDialog.getToast(mActivity,
                                                getString(R.string.system_setting_res_serverrequestfail));
                                        mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                                    }
                                }
                            }
                            break;
                        // Handles the user-info reply, which may come after RegUserLoginLogic or
                        // directly after validation. The dialog closes first, so every outcome
                        // ends without a spinner. A "1" result with third-party login clears the
                        // stored userid keys and sets last_login_type to 1.
                        case 10097:
                            mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                            GetUserInfoRs resultadd = msg.getData().getParcelable("result");
                            if (resultadd != null) {
                                if ("1".equals(resultadd.result)) {
                                    if (mLoginType == LOGIN_BY_THIRD) {
                                        SharePreferenceSave.getInstance(AKeyLoginActivity.this).saveOnlyParameters("login_userid", "");
                                        SharePreferenceSave.getInstance(AKeyLoginActivity.this).saveOnlyParameters("login_phone_userid", "");
                                        SharePreferenceSave.getInstance(AKeyLoginActivity.this).saveOnlyIntegerParameters("last_login_type", 1);
                                    }
                                    if ("2".equals(mEnterType)) {
                                        SaveAccountInfoToDBLogic mSaveAccountInfoToDBLogic = new SaveAccountInfoToDBLogic();
                                        // Only the first entry of the returned list is saved, on a
                                        // new cached thread pool, by SaveAccountInfoToDBLogic.
                                        mSaveAccountInfoToDBLogic.executeOnExecutor(Executors.newCachedThreadPool(), resultadd.list.get(0));

                                    } else {
                                        // If a stored login entity has a non-empty userid, its
                                        // userid and password go into userTransform; otherwise
                                        // both are empty strings. RegUserLoginLogic reloads
                                        // mLoginEntity just before asking for user info, so on
                                        // that path these are the credentials that just logged in.
                                        String userTokenID = "";
                                        String userPassWordID = "";
                                        if (mLoginEntity != null) {
                                            if (!TextUtils.isEmpty(mLoginEntity.userid)) {
                                                userTokenID = mLoginEntity.userid;
                                                userPassWordID = mLoginEntity.password;
                                            }
                                        }

                                        LoginEntity userEntity = CommonData.getInstance().userTransform(resultadd.list.get(0), userTokenID, userPassWordID);
                                        userEntity.tploginid = mTPLoginId;
                                        mLoginService.saveOrUpdateLoginInfo(userEntity);
                                        // The activity finishes after starting the main screen, so
                                        // pressing back does not return to the login page.
                                        startActivity(new Intent(AKeyLoginActivity.this,
                                                GroupFragmentMainActivity.class));
                                        finish();
                                    }
                                } else if ("0".equals(resultadd.result)) {
                                    // Only "0" produces a message; any other result string is
                                    // dropped silently.
                                    mMyDialog.getToast(AKeyLoginActivity.this, resultadd.msg);
                                }
                            }
                            break;
                        default:
                            break;
                    }

                } else {
                    mMyDialog.getToast(mActivity,
                            getString(R.string.error_network));
                    mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                }
            }
            return false;
        }
    });

    private void initAkeyLogin() {
        // Both callbacks move their work into runOnUiThread, because they touch the dialog, the
        // helper's loading view and the button text.
        mTokenListener = new TokenResultListener() {

            @Override
            public void onTokenSuccess(final String ret) {
                AKeyLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        TokenRet tokenRet = null;
                        try {
                            // If Gson fails, tokenRet stays null. No number request is sent, but
                            // the progress dialog is still cancelled below.
                            tokenRet = new Gson().fromJson(ret, TokenRet.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Only the code "600000" leads to the number lookup. Every other code just
                        // cancels the dialog, leaving the mode unchanged.
                        if (tokenRet != null && "600000".equals(tokenRet.getCode())) {
                            String token = tokenRet.getToken();
                            requestAkeyToken(token);
                        }
                        mMyDialog.cancelProgressDialog();
                    }
                });
            }

            @Override
            public void onTokenFailed(final String ret) {
                AKeyLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject retJsonObject = null;
                        try {
                            // The toast shows the "msg" field, or an empty string when it is
                            // missing. Unparsable JSON skips the toast, but the cleanup and the
                            // downgrade to phone login after the catch still run.
                            retJsonObject = new JSONObject(ret);
                            String msg = "";
                            if (retJsonObject.has("msg")) {
                                msg = retJsonObject.getString("msg");
                            }

                            mMyDialog.getToast(AKeyLoginActivity.this, msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mMyDialog.cancelProgressDialog();
                        mAlicomAuthHelper.hideLoginLoading();
                        mLoginType = LOGIN_BY_PHONE;
                        user_login.setText(getString(R.string.liveroom_akey_login_by_phone));

                    }
                });

            }
        };
        // The SDK key is read from the local_baseinfo preferences under key_akey, with an empty
        // string as the default.
        String key=LocalInformation.getSP(mActivity,"local_baseinfo","key_akey","");
        mAlicomAuthHelper=PhoneNumberAuthHelper.getInstance(this,mTokenListener);
        mAlicomAuthHelper.setAuthSDKInfo(key);
        mAlicomAuthHelper.setAuthListener(mTokenListener);

    }

    /**
     * Every branch ends with the click being reported to the analytics helper, including ids not
     * handled by the switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reg_article:
                Intent intentArticle = new Intent(this, UyiWebPageActivity.class);
                intentArticle.putExtra("url", ConstantUtil.PAGE_USERPROTOCOL);
                intentArticle.putExtra("title", getString(R.string.reg_reg_userprotocol));
                startActivity(intentArticle);
                break;
            case R.id.reg_userpolicy:
                Intent intentPolicy = new Intent(this, UyiWebPageActivity.class);
                intentPolicy.putExtra("url", ConstantUtil.PAGE_USERPOLICY);
                intentPolicy.putExtra("title", getString(R.string.reg_reg_userpolicy));
                startActivity(intentPolicy);
                break;
            // Opens account login in LoginActivity (logintype "2"). The phone path in setUserLogin
            // sends logintype "1". Both use request code 100, and onActivityResult checks
            // resultCode 100 to move to the main screen.
            case R.id.aclogin_layout:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("entertype", "3");
                intent.putExtra("logintype","2");
                startActivityForResult(intent, 100);
                break;
            case R.id.user_login:
                // Login is allowed only once the agreement box is ticked. Otherwise the agreement
                // row shakes and a reminder toast appears.
                if (m_checkbox.isChecked()) {
                    setUserLogin();
                } else {
                    playAgreementAnimation();
                    mMyDialog.getToast(mActivity, getString(R.string.system_setting_input_check));
                }
                break;
            case R.id.m_checkbox:
                // CheckedImageView does not toggle on its own here, so the click flips its state
                // by hand.
                if (m_checkbox.isChecked()) {
                    m_checkbox.setChecked(false);
                } else {
                    m_checkbox.setChecked(true);
                }
                break;
            // Skips login and goes straight to the main screen, finishing this one.
            case R.id.time_tv:
                startActivity(new Intent(this, GroupFragmentMainActivity.class));
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void playAgreementAnimation() {
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
        m_agreement_layout.startAnimation(animation);
    }

    /**
     * For one-tap, the auth page is rebuilt and a token is requested with a 5000 ms timeout, then
     * the progress dialog is shown. Either token callback cancels it later. LOGIN_BY_THIRD and
     * LOGIN_BY_ACCOUNT do nothing here.
     */
    private void setUserLogin() {
        if (mLoginType == LOGIN_BY_AKEY) {
            configLoginTokenPortDialog();
            mAlicomAuthHelper.getLoginToken(AKeyLoginActivity.this, 5000);
            mMyDialog.getProgressDialog(AKeyLoginActivity.this);
        } else if (mLoginType == LOGIN_BY_PHONE) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("entertype", "3");
            intent.putExtra("logintype","1");
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Sends the shared validate request. userid and password must already be in the fields, which
     * setUserAccountLoginLogic ensures. Message 2 is queued rather than run at once, so the
     * spinner shows once the main thread is free.
     */
    private void validateAccountLoginRq(String etype) {
        mHandler.sendEmptyMessage(2);
        ValidateLoginRq accountloginrq = new ValidateLoginRq();
        accountloginrq.userid = userid;
        accountloginrq.roomid = "-1";
        accountloginrq.roomid = "-1";
        accountloginrq.deviceid = LocalInformation.getUdid(this);
        accountloginrq.etype = etype;
        accountloginrq.entertype = "5";
        accountloginrq.pnames = CommonData.getAllPackageName();
        accountloginrq.imei = mUtils.getIMEI();
        accountloginrq.imsi = mUtils.getIMSI();
        accountloginrq.version = UpdataVersionLogic.mCurrentVersion;
        accountloginrq.channelID = LocalInformation.getChannelId(this);
        accountloginrq.password = password;
        accountloginrq.pbrand = mUtils.getPhoneBaseInfo();
        accountloginrq.phoneinfo = UyiPhoneInfo.getPhoneinfo(this);
        accountloginrq.deviceid = LocalInformation.getUdid(this);
        accountloginrq.isnotify = CommonData.getNotifyPerssionState(this);
        accountloginrq.devicetoken = CommonData.getUmUUID();
        if (mUtils != null) {
            accountloginrq.conntype = mUtils.getNetworkType();
        }
        // HttpMessage gets mHandler and code 10037, so the reply lands in the 10037 branch of the
        // handler.
        new HttpMessage(mHandler, 10037, accountloginrq);
    }

    /**
     * Asks for the profile of reqUserid, with the reply arriving as code 10097. An empty id sends
     * nothing, so no 10097 reply follows.
     */
    private void getUserinfo(String reqUserid) {
        if (!TextUtils.isEmpty(reqUserid)) {
            GetUserInfoRq getUserInfoRq = new GetUserInfoRq();
            getUserInfoRq.userid = reqUserid;
            getUserInfoRq.friendid = "-1";
            getUserInfoRq.type = "1";
            getUserInfoRq.version = UpdataVersionLogic.mCurrentVersion;
            getUserInfoRq.channelID = LocalInformation.getChannelId(this);
            getUserInfoRq.deviceid = LocalInformation.getUdid(this);
            new HttpMessage(mHandler, 10097, getUserInfoRq);
        }

    }

    /**
     * Packs the current userid and password into a LoginEntity and runs RegUserLoginLogic on a new
     * cached thread pool, off the main thread.
     */
    private void userAccountLoginLogic() {
        LoginEntity entity = new LoginEntity();
        entity.userid = userid;
        entity.password = password;

        RegUserLoginLogic mLoginLogic = new RegUserLoginLogic();
        mLoginLogic.executeOnExecutor(Executors.newCachedThreadPool(), entity);
    }

    /**
     * This is the shared entry for third-party logins (etype "6") and single-account fast logins
     * (etype "8"). It stores the credentials and openid that the later steps read, then starts
     * validation.
     */
    public void setUserAccountLoginLogic(String userid, String password, String etype,
                                         QQUserInfoRs mQQUserInfoRs) {
        this.userid = userid;
        this.password = password;
        if (mQQUserInfoRs != null) {
            mTPLoginId = mQQUserInfoRs.openid;
        } else {
            mTPLoginId = "";
        }
        validateAccountLoginRq(etype);
    }


    /**
     * Logs in in the background and, on success, saves the entity, reloads mLoginEntity and asks
     * for user info. getUserinfo is called from the worker thread, but its reply still arrives
     * through mHandler.
     */
    class RegUserLoginLogic extends AsyncTask<LoginEntity, Void, String> {

        @Override
        protected String doInBackground(LoginEntity... params) {
            LoginEntity entity = params[0];
            String result = null;
            if (entity != null) {
                result = RqLogic.getInstance().sendLogin(AKeyLoginActivity.this, entity.userid, entity.password);
                // A result that does not match login_ok gets one more attempt after the pause, and
                // whatever the second call returns is used.
                if (result != "login_ok") {
                    // retry once after a short pause
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    result = RqLogic.getInstance().sendLogin(AKeyLoginActivity.this, entity.userid, entity.password);
                }
                if (result == "login_ok") {
                    // Saving before the reload is what lets the 10097 reply find these credentials
                    // in mLoginEntity.
                    mLoginService.saveOrUpdateLoginInfo(entity);
                    mLoginEntity = DB_CommonData.getLoginInfo(AKeyLoginActivity.this);
                    getUserinfo(entity.userid);
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // On failure, sendLogin's returned string is shown as the toast text and the dialog
            // closes. On success, the dialog stays open until the 10097 reply closes it.
            if (result != "login_ok") {
                mMyDialog.getToast(AKeyLoginActivity.this, result);
                mMyDialog.closeProgressDialog("CLOSE_DIALOG");
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Builds a managed-account row from the fetched profile. The credentials come from the userid
     * and password fields, not from userInfo, and islogin is set to "0".
     */
    private AccountManageEntity setDefaultAccount(UserInfoRsEntity userInfo) {
        AccountManageEntity accountEntity = new AccountManageEntity();
        accountEntity.userid = this.userid;
        accountEntity.password = this.password;
        accountEntity.username = userInfo.username;
        accountEntity.talentlevel = userInfo.talentlevel;
        accountEntity.richeslevel = userInfo.richeslevel;
        accountEntity.role = userInfo.role;
        accountEntity.headiconurl = userInfo.headiconurl;
        accountEntity.groupid = userInfo.groupid;
        accountEntity.aglevel = userInfo.aglevel;
        accountEntity.agname = userInfo.agname;
        accountEntity.agtype = userInfo.agtype;
        accountEntity.agshortname = userInfo.agshortname;
        accountEntity.agvaluelevel = userInfo.agvaluelevel;
        accountEntity.shinelevel = userInfo.shinelevel;
        accountEntity.pagratio = userInfo.pagratio;
        accountEntity.pagupneed = userInfo.pagupneed;
        accountEntity.prettycode = userInfo.prettycode;
        accountEntity.leveltype = userInfo.leveltype;
        accountEntity.sociatyid = userInfo.sociatyid;
        accountEntity.sociatyshortname = userInfo.sociatyshortname;
        accountEntity.sociatyvaluelevel = userInfo.sociatyvaluelevel;
        accountEntity.sociatylevel = userInfo.sociatylevel;
        accountEntity.islogin = "0";
        return accountEntity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on resultCode 100, not requestCode. The child login and account-picker
        // screens use it to signal a finished login. All other results go to UMShareAPI so
        // third-party sign-in can finish.
        if (resultCode == 100) {
            startActivity(new Intent(this, GroupFragmentMainActivity.class));
            finish();
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs before every token request. Earlier XML and view registrations are removed first, so
     * repeated taps do not stack extra layouts onto the auth page.
     */
    private void configLoginTokenPortDialog() {
        initDynamicView();
        mAlicomAuthHelper.removeAuthRegisterXmlConfig();
        mAlicomAuthHelper.removeAuthRegisterViewConfig();

        int authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Android 8.0 rejects a fixed orientation on translucent activities, so the dialog-style
        // auth page takes its orientation from the activity behind it on that release.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // The dialog is the screen width minus 64dp, converted back to dp. For example, 1080px at
        // density 3 is 1080 − 192 = 888px, which is 296dp.
        int phoneDialogWidth = DipUtils.px2dip(AKeyLoginActivity.this, mUtils.getScreenW() - DipUtils.dip2px(AKeyLoginActivity.this,64));

        // Adds the dialog_akey_bar layout to the auth page. Its close button leaves the page
        // without asking for a token.
        mAlicomAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.dialog_akey_bar, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {


                        // findViewById here is the delegate's own, so btn_close is looked up in
                        // the inflated auth view.
                        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                mAlicomAuthHelper.quitLoginPage();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });

                    }
                })
                .build());

        mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setDialogWidth(phoneDialogWidth)
                .setDialogHeight(372)
                .setDialogBottom(false)
                .setScreenOrientation(authPageOrientation)

                .setNavHidden(true)
                .setNavColor(Color.TRANSPARENT)
                .setWebNavColor(Color.BLUE)
                .setAuthPageActIn("LoadingActivity", "AKeyLoginActivity")
                .setAuthPageActOut("in_activity", "out_activity")

                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")

                .setNavReturnHidden(true)

                .setLogoWidth(64)
                .setLogoHeight(64)
                .setLogoImgPath("ic_launche")
                .setLogoOffsetY(0)
                .setLogoScaleType(ImageView.ScaleType.FIT_CENTER)

                .setSloganText(getString(R.string.app_name))
                .setSloganOffsetY(72)
                .setSloganTextSize(16)
                .setSloganTextColor(this.getResources().getColor(R.color.ue_color_29cc96))

                .setNumberSize(40)
                .setNumberColor(this.getResources().getColor(R.color.ue_color_29cc96))
                .setNumFieldOffsetY(104)

                .setLogBtnHeight(48)
                .setLogBtnText(getString(R.string.liveroom_akey_login))
                .setLogBtnTextColor(this.getResources().getColor(R.color.white))
                .setLogBtnTextSize(16)
                .setLogBtnMarginLeftAndRight(15)
                .setLogBtnOffsetY_B(76)
               .setLogBtnBackgroundPath("selector_login_bg")


                .setSwitchAccHidden(true)

                .setCheckboxHidden(false)
                .setCheckBoxWidth(12)
                .setCheckBoxHeight(12)
                .setCheckedImgPath("login_selected")
                .setAppPrivacyColor(Color.parseColor("#cccccc"), Color.parseColor("#29cc96"))

                .setPrivacyState(false)
                .setPrivacyTextSize(12)
                .setPrivacyMargin(0)
                .setPrivacyOffsetY_B(44)


                .setPageBackgroundPath("dialog_page_background")
                .create());
    }

    /**
     * Builds switchTV as a horizontally centred text 50dp tall with a 450dp top margin; a new view
     * is made on every configLoginTokenPortDialog call.
     */
    private void initDynamicView() {
        switchTV = new TextView(getApplicationContext());
        RelativeLayout.LayoutParams switchTVLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DipUtils.dip2px(AKeyLoginActivity.this,50));
        switchTVLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        switchTVLayoutParams.setMargins(0, DipUtils.dip2px(AKeyLoginActivity.this,450), 0, 0);
        switchTV.setText("-----  自定义view  -----");
        switchTV.setTextColor(0xff999999);
        switchTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        switchTV.setLayoutParams(switchTVLayoutParams);
    }

    /**
     * Trades the one-tap token for a phone number. userid and p are "-1" because no account is
     * known yet. A "0" reply shows the message and falls back to phone login, posted through
     * mHandler so the button changes on the main thread. A "1" reply with a non-empty number moves
     * on to fast login with the server's sign.
     */
    private void requestAkeyToken(String token) {
        GetNumberByTokenRq getNumberByTokenRq = new GetNumberByTokenRq();
        getNumberByTokenRq.userid = "-1";
        getNumberByTokenRq.p = "-1";
        getNumberByTokenRq.deviceid = LocalInformation.getUdid(this);
        getNumberByTokenRq.imsi = mUtils.getIMSI();
        getNumberByTokenRq.imei = mUtils.getIMEI();
        getNumberByTokenRq.token = token;
        getNumberByTokenRq.version = UpdataVersionLogic.mCurrentVersion;
        getNumberByTokenRq.channelID = LocalInformation.getChannelId(this);
        getNumberByTokenRq.deviceid = LocalInformation.getUdid(this);
        HttpRequest.requestGetNumberByToken(getNumberByTokenRq, new ResponseListener() {


            @Override
            public void responseCallback(boolean sSuccess, BaseEntity mBaseEntity, String msg) {
                // Null replies, replies of another type and any result other than "0" or "1" are
                // ignored, leaving the auth page and mode as they were.
                if (mBaseEntity != null && mBaseEntity instanceof GetNumberByTokenRs) {
                    final GetNumberByTokenRs numberByTokenRs = (GetNumberByTokenRs) mBaseEntity;
                    if ("0".equals(numberByTokenRs.result)) {

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mMyDialog.getToast(AKeyLoginActivity.this, numberByTokenRs.msg);
                                mLoginType = LOGIN_BY_PHONE;
                                user_login.setText(getString(R.string.liveroom_akey_login_by_phone));
                            }
                        });

                    } else if ("1".equals(numberByTokenRs.result)) {
                        if (numberByTokenRs.key != null) {
                            if (!TextUtils.isEmpty(numberByTokenRs.key.phonenumber)) {
                                requestAccountByPhone(numberByTokenRs.key.phonenumber, numberByTokenRs.key.sign);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fast-logs in by phone number plus the server's sign. Any non-null reply closes the auth
     * page. Exactly one account continues at once with etype "8", its userid and p. More than one
     * opens UyiSelectAccountActivity so the user can choose. An empty list does nothing further.
     */
    private void requestAccountByPhone(String mphone, String sign) {
        FastloginRq mFastloginRq = new FastloginRq();

        mFastloginRq.phonenumber = mphone;
        mFastloginRq.roomid = "-1";
        mFastloginRq.sign = sign;
        mFastloginRq.deviceid = LocalInformation.getUdid(this);
        mFastloginRq.imsi = mUtils.getIMSI();
        mFastloginRq.imei = mUtils.getIMEI();
        mFastloginRq.pbrand = mUtils.getPhoneBaseInfo();
        mFastloginRq.phoneinfo = UyiPhoneInfo.getPhoneinfo(AKeyLoginActivity.this);
        mFastloginRq.version = UpdataVersionLogic.mCurrentVersion;
        mFastloginRq.channelID = LocalInformation.getChannelId(AKeyLoginActivity.this);
        mFastloginRq.deviceid = LocalInformation.getUdid(AKeyLoginActivity.this);
        mFastloginRq.isnotify = CommonData.getNotifyPerssionState(AKeyLoginActivity.this);
        mFastloginRq.notifytype = CommonData.getNotifyStateByType(AKeyLoginActivity.this);
        mFastloginRq.devicetoken = CommonData.getUmUUID();

        HttpRequest.requestFastLogin(mFastloginRq, new ResponseListener() {
            @Override
            public void responseCallback(boolean sSuccess, BaseEntity mBaseEntity, String msg) {
                if (mBaseEntity != null) {
                    FastloginRs rs = (FastloginRs) mBaseEntity;
                    mAlicomAuthHelper.quitLoginPage();
                    if (rs == null) {
                        mMyDialog.getToast(AKeyLoginActivity.this, getString(R.string.error_reload));
                    } else {
                        if ("0".equals(rs.result)) {
                            mMyDialog.getToast(AKeyLoginActivity.this, rs.msg);
                        } else if ("1".equals(rs.result)) {
                            if (rs.list != null) {

                                LoginByPhoneRs loginByPhoneRs = new LoginByPhoneRs();
                                loginByPhoneRs.list = rs.list;
                                if (rs.list.size() == 1) {
                                    setUserAccountLoginLogic(loginByPhoneRs.list.get(0).userid, loginByPhoneRs.list.get(0).p, "8", null);
                                    LoginByPhoneRsEntity userEntity = rs.list.get(0);
                                    // A retention record is queued only when the account has a
                                    // room id. Missing userid or richeslevel become "-1", tlevel
                                    // is always "-1" and type is "4".
                                    if (userEntity != null && !TextUtils.isEmpty(userEntity.roomid)) {
                                        RetentionEntity retentionEntity = new RetentionEntity();

                                        if (!TextUtils.isEmpty(userEntity.userid)) {
                                            retentionEntity.uid = userEntity.userid;
                                        } else {
                                            retentionEntity.uid = "-1";
                                        }

                                        if (!TextUtils.isEmpty(userEntity.richeslevel)) {
                                            retentionEntity.rlevel = userEntity.richeslevel;
                                        } else {
                                            retentionEntity.rlevel = "-1";
                                        }

                                        if (!TextUtils.isEmpty(userEntity.roomid)) {
                                            retentionEntity.rid = userEntity.roomid;
                                        } else {
                                            retentionEntity.rid = "-1";
                                        }

                                        retentionEntity.tlevel = "-1";
                                        retentionEntity.type = "4";
                                        retentionEntity.isreg = userEntity.isreg;
                                        RetentionQueneLogic.getInstance().saveToDB(retentionEntity);
                                    }
                                }
                                if (rs.list.size() > 1) {
                                    Intent intent = new Intent(mActivity,
                                            UyiSelectAccountActivity.class);
                                    // The picker gets the whole list wrapped in a LoginByPhoneRs.
                                    // Its result returns with request code 100, and
                                    // onActivityResult acts on resultCode 100.
                                    intent.putExtra("accountinfo", loginByPhoneRs);
                                    intent.putExtra("entertype", "3");
                                    intent.putExtra("roomid", "-1");
                                    intent.putExtra("talentlevel", "-1");
                                    mActivity.startActivityForResult(intent, 100);
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Adds the fetched user as a managed account in the background. It returns "0" if that userid
     * is already stored, "1" after saving, and "2" for a null user. onPostExecute turns each code
     * into a toast and finishes on "0" or "1".
     */
    class SaveAccountInfoToDBLogic extends AsyncTask<UserInfoRsEntity, Void, String> {

        @Override
        protected String doInBackground(UserInfoRsEntity... params) {
            AccountManageService service = new AccountManageService();
            UserInfoRsEntity user = params[0];
            if (user != null) {
                if (!TextUtils.isEmpty(user.userid)) {
                    AccountManageEntity accountInfo = service.getAccountManageEntity(user.userid);
                    if (accountInfo != null) {
                        return "0";
                    }
                }
                // All current login rows are cleared first, so after the save this user is the
                // only stored login.
                mLoginService.deleteAll();
                LoginEntity userEntity = CommonData.getInstance().userTransform(user, userid, password);
                userEntity.tploginid = mTPLoginId;
                mLoginService.saveOrUpdateLoginInfo(userEntity);

                AccountManageEntity defAccount = setDefaultAccount(user);
                service.saveOrUpdateLoginInfo(defAccount);

                // The login result is not checked; "1" is returned once the local rows are
                // written.
                RqLogic.getInstance().sendLogin(AKeyLoginActivity.this,
                        userid, password);
                return "1";
            }
            return "2";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mMyDialog.closeProgressDialog("CLOSE_DIALOG");
            // The dialog closes whatever the result; "2" and any empty result give the
            // network-error toast and keep the screen open.
            if (!TextUtils.isEmpty(result)) {
                if ("0".equals(result)) {
                    mMyDialog.getToast(AKeyLoginActivity.this,
                            getString(R.string.userinfo_res_areadyaddaccount));
                    finish();
                } else if ("1".equals(result)) {
                    mMyDialog.getToast(AKeyLoginActivity.this,
                            getString(R.string.userinfo_res_addsuccess));
                    finish();
                } else if ("2".equals(result)) {
                    mMyDialog.getToast(AKeyLoginActivity.this,
                            getString(R.string.error_network));
                }
            } else {
                mMyDialog.getToast(AKeyLoginActivity.this,
                        getString(R.string.error_network));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }


    /**
     * Returns false; initViewData sets a transparent status bar itself on KitKat and later.
     */
    @Override
    public boolean isReSetStatusBarColor() {
        return false;
    }
}
