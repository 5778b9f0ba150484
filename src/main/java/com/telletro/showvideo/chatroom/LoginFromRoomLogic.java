/*
 * Logs a viewer in from inside a live room, by phone and SMS code, account and password, a
 * third-party provider, or one-key phone-number authentication, each picked by the type code an H5
 * page passes to login. Each path ends by filling the shared userid and password fields and
 * calling validateAccountLoginRq, whose reply arrives in handleMessage under message id 10037. On
 * success it asks for the user's info under id 10097, saves the last login type to preferences,
 * stores a LoginEntity through LoginService and passes the stored login info to ILoginResult. The
 * one-key path runs longer: akeyLogin opens the auth page, the token listener calls
 * requestAkeyToken, and that calls requestAccountByPhone before validation. The userid, password,
 * mLoginType and mTPLoginId fields are shared by these async callbacks, so a new attempt
 * overwrites an unfinished one.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.UyiSelectAccountActivity;
import com.telletro.showvideo.analysis.AnalysisUtils;
import com.telletro.showvideo.callback.ThirdPartyLoginCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.LoginByPhoneLogic;
import com.telletro.showvideo.function.logic.RetentionQueneLogic;
import com.telletro.showvideo.function.logic.SpecialDialogLogic;
import com.telletro.showvideo.function.logic.ThirdPartyLoginLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.FastloginRq;
import com.telletro.showvideo.http.entity.FastloginRs;
import com.telletro.showvideo.http.entity.GetDialogInfoEntity;
import com.telletro.showvideo.http.entity.GetNumberByTokenRq;
import com.telletro.showvideo.http.entity.GetNumberByTokenRs;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.LoginByPhoneRs;
import com.telletro.showvideo.http.entity.LoginByPhoneRsEntity;
import com.telletro.showvideo.http.entity.QQUserInfoRs;
import com.telletro.showvideo.http.entity.ValidateLoginRq;
import com.telletro.showvideo.http.entity.ValidateLoginRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the H5 login entry point and Handler.Callback; the Handler built in the constructor
 * sends the HTTP replies back into handleMessage, on the looper of the thread that constructed
 * this object.
 */
public class LoginFromRoomLogic implements UyiLiveInterface.IH5LoginFromRoom,Handler.Callback{

    /**
     * 登陆方式 1：手机号，2：帐号 3：其他第三方
     */
    private int mLoginType = 1;
    /**
     * These values are stored in mLoginType and compared in handleMessage to choose which login
     * preferences are saved.
     */
    public static final int LOGIN_BY_PHONE = 1;
    public static final int LOGIN_BY_ACCOUNT = 2;
    public static final int LOGIN_BY_THIRD = 3;
    /**
     * Holds the provider openid from a third-party login, or empty; it is copied into
     * LoginEntity.tploginid when the login completes.
     */
    private String mTPLoginId = "";
    /**
     * Starts as "-1" and is replaced by each login call; the phone path passes its current value
     * to LoginByPhoneLogic.
     */
    private String mSign = "-1";
    /**
     * Nothing in this class reassigns it, so validateAccountLoginRq takes its "4" branch, and
     * LoginByPhoneLogic and the account-select screen receive "4".
     */
    private String mEnterType = "4";
    /**
     * A null or empty room id is sent as "-1" in the validate request.
     */
    private String mRoomId;
    private String mtlevel;

    private Activity mActivity;
    private Handler mHandler;
    private PhoneInformationUtil mUtils;
    private MyDialog mMyDialog;

    /**
     *手机号登录相关
     */
    private String phoneNum;
    private String mSmscode;

    /**
     *帐号登录相关
     */
    private String userid;
    private String password;

    /**
     * 第三方登录逻辑
     */
    private ThirdPartyLoginLogic mThirdPartyLoginLogic;

    /**
     * 回调结果
     */
    private UyiLiveInterface.ILoginResult mILoginResult;



    /**
     * 本地数据库操作
     */
    private LoginService mLoginService;

    public LoginFromRoomLogic(Activity act,String roomid,String tlevel) {
        this.mActivity = act;
        this.mRoomId= roomid;
        this.mtlevel=tlevel;
        // mUtils supplies IMEI, IMSI, brand, network type and screen width for the requests and
        // the dialog sizing below.
        mUtils = PhoneInformationUtil.getInstance(act);
        mMyDialog = MyDialog.getInstance();
        // Handler(this) routes every HttpMessage reply created with mHandler to handleMessage.
        mHandler = new Handler(this);
        mLoginService = new LoginService();

        // getInstance returns a shared helper, so the room id, talent level and sign are pushed
        // into it before initData registers this object's callback.
        mThirdPartyLoginLogic = ThirdPartyLoginLogic.getInstance();
        mThirdPartyLoginLogic.setAuthorTalentlevel(tlevel);
        mThirdPartyLoginLogic.setRoomId(mRoomId);
        mThirdPartyLoginLogic.setRegSign(mSign);

        mThirdPartyLoginLogic.initData(mActivity, new ThirdPartyLoginCallBack() {
            @Override
            public void thirdPartyLogin(String userid, String password,QQUserInfoRs mQQUserInfoRs) {
                Log.i("denglu","第三方登录情况");
                // The type is set before validation so that handleMessage saves the third-party
                // preferences once the user info arrives.
                mLoginType=LOGIN_BY_THIRD;
                LoginFromRoomLogic.this.userid = userid;
                LoginFromRoomLogic.this.password = password;
                // When no QQ user info comes back, the openid is cleared, so one kept from an
                // earlier attempt is not saved with this login.
                if (mQQUserInfoRs!=null){
                    mTPLoginId = mQQUserInfoRs.openid;
                }else{
                    mTPLoginId = "";
                }
                // Passes etype "6" to mark the third-party path; the account, phone and one-key
                // paths send "2", "7" and "8".
                validateAccountLoginRq("6");
            }
        });
        // The one-key helper is set up once here, so checkAkeyAvailable and akeyLogin have it from
        // construction on.
        initAkeyLogin();
    }

    private SpecialDialogLogic mLoginSpecialDialog;
    private GetDialogInfoEntity getDialogInfoEntity;
    /**
     * Builds the H5 login dialog with this object as its callback, so logins started from that
     * page come back through login().
     */
    public void initLoginPageInfo(GetDialogInfoEntity getDialogInfoEntity){
        this.getDialogInfoEntity = getDialogInfoEntity;
        mLoginSpecialDialog = new SpecialDialogLogic(mActivity,getDialogInfoEntity).setIH5BaseCallBAck(this);
    }

    /**
     * Returns true only after initLoginPageInfo has received a non-null entity.
     */
    public boolean isShowH5LoginPage(){
        return getDialogInfoEntity!=null?true:false;
    }

    public void showLoginPage(){
        // Until initLoginPageInfo is called, this method and closeLoginPage do nothing.
        if(mLoginSpecialDialog!=null)
            mLoginSpecialDialog.handlerDialogLogic();
    }

    public void closeLoginPage(){
        if(mLoginSpecialDialog!=null)
            mLoginSpecialDialog.closeDialog();
    }



    public void setILogicResult(UyiLiveInterface.ILoginResult mResult){
        // Only the successful user-info branch of handleMessage calls this listener; failures are
        // shown as toasts and it is never called for them.
        mILoginResult= mResult;
    }

    /**
     * 直接帐号登录
     * @param userid
     * @param password
     */
    public void accountLogin(String userid, String password) {
        // The fields are stored before checkAccountLogin, which reads them, and they stay set even
        // when the check fails.
        this.userid = userid;
        this.password = password;
        if (checkAccountLogin()) {
            // mLoginType is set only after the check passes, so a rejected attempt keeps the
            // earlier type.
            mLoginType = LOGIN_BY_ACCOUNT;
            validateAccountLoginRq("2");
        }
    }

    /**
     * 直接手机号登录
     * @param phone
     * @param smscode
     */
    public void phoneLogin(String phone, String smscode) {
        // phoneLogin stores the number and code for checkPhoneLogin; phoneNum is later saved as
        // login_phone_userid when the login completes.
        this.phoneNum = phone;
        this.mSmscode = smscode;
        if(checkPhoneLogin()){
            mLoginType = LOGIN_BY_PHONE;
            // LoginByPhoneLogic sends the SMS login with this object's enter type, room, level and
            // current mSign; its callback returns the resolved userid and password, which then go
            // through the same validate step.
            new LoginByPhoneLogic(mActivity, null, mEnterType, mRoomId, mtlevel, mSign, new ThirdPartyLoginCallBack() {
                @Override
                public void thirdPartyLogin(String userid, String password, QQUserInfoRs qqUserInfoRs) {
                    LoginFromRoomLogic.this.userid = userid;
                    LoginFromRoomLogic.this.password = password;
                    validateAccountLoginRq("7");
                }
            }).requestLoginByPhone(phoneNum,mSmscode,"1");
        }
    }

    /**
     * 第三方登录入口
     * @param id
     */
    public void thirdLogic(int id){
        // Builds a throwaway View with the matching provider id so that the third-party helper's
        // onClick picks the provider as if its button had been tapped; an id outside the three
        // leaves the View with no id.
        if(mThirdPartyLoginLogic!=null){
            View mView = new View(mActivity);
            if(R.id.qqlogin_layout==id){
                mView.setId(R.id.qqlogin_layout);
            }else if(R.id.weixinlogin_layout==id){
                mView.setId(R.id.weixinlogin_layout);
            }else if(R.id.sinaweibologin_layout==id){
                mView.setId(R.id.sinaweibologin_layout);
            }
            mThirdPartyLoginLogic.onClick(mView);
        }
    }

    /**
     * 启动一键登录
     */
    public void akeyLogin(){
        // Reapplies the auth page configuration on every call before requesting a token; before
        // initAkeyLogin has run, the call does nothing.
        if(null != mAlicomAuthHelper){
            configLoginTokenPortDialog();
            mAlicomAuthHelper.getLoginToken(mActivity,5000);
        }
    }

    private TokenResultListener mTokenListener;
    private PhoneNumberAuthHelper mAlicomAuthHelper;
    private void initAkeyLogin(){
        // Both callbacks move to the UI thread before they touch the progress dialog or show
        // toasts.
        mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String ret) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TokenRet tokenRet = null;
                        try {
                            // A parse failure leaves tokenRet null, so only the progress dialog is
                            // cancelled.
                            tokenRet = new Gson().fromJson(ret,TokenRet.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only a token result whose code equals "600000" continues to the server
                        // exchange; any other code just dismisses the progress dialog.
                        if(null != tokenRet && "600000".equals(tokenRet.getCode())){
                            String token = tokenRet.getToken();
                            requestAkeyToken(token);
                        }
                        mMyDialog.cancelProgressDialog();
                    }
                });

            }

            @Override
            public void onTokenFailed(final String ret) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // When the failure JSON is malformed the toast is skipped, but the
                            // progress dialog and the auth loading view are still closed.
                            JSONObject object = new JSONObject(ret);
                            String msg = "";
                            if(object.has("msg"))
                                msg = object.getString("msg");
                            mMyDialog.getToast(mActivity,msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mMyDialog.cancelProgressDialog();
                        mAlicomAuthHelper.hideLoginLoading();
                    }
                });

            }
        };
        // The SDK key comes from the local_baseinfo preferences under key_akey, defaulting to
        // empty when none is stored.
        String skey = LocalInformation.getSP(mActivity,"local_baseinfo","key_akey","");
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(mActivity, mTokenListener);
        mAlicomAuthHelper.setAuthSDKInfo(skey);
        // The same listener is given to getInstance and to setAuthListener.
        mAlicomAuthHelper.setAuthListener(mTokenListener);
    }

    /**
     * Returns false before initAkeyLogin has created the helper; otherwise the helper's own
     * environment check decides.
     */
    public boolean checkAkeyAvailable(){
        if(null != mAlicomAuthHelper)
            return mAlicomAuthHelper.checkEnvAvailable();
        else
            return false;
    }


    /**
     * 开始直接登录请求
     * @param etype
     */
    private void validateAccountLoginRq(String etype) {
        // Builds the request from the current userid and password fields, so every caller sets
        // them first; the etype argument tells the server which path produced them.
        ValidateLoginRq rq = new ValidateLoginRq();
        rq.userid = userid;
        // An empty or null room id is sent as "-1".
        rq.roomid = TextUtils.isEmpty(mRoomId) ? "-1" : mRoomId;
        rq.deviceid = LocalInformation.getUdid(mActivity);
        rq.etype = etype;
        // Maps mEnterType to the server's entertype: "1" gives "3", "2" gives "6", "4" gives "2",
        // and any other value gives "5".
        if ("1".equals(mEnterType)){
            rq.entertype = "3";
        }else if("2".equals(mEnterType)){
            rq.entertype = "6";
        }else if("4".equals(mEnterType)){
            rq.entertype = "2";
        }else{
            rq.entertype = "5";
        }
        rq.pnames = CommonData.getAllPackageName();
        rq.imei = mUtils.getIMEI();
        rq.imsi = mUtils.getIMSI();
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(mActivity);
        rq.password = password;
        rq.pbrand = mUtils.getPhoneBaseInfo();
        rq.phoneinfo = UyiPhoneInfo.getPhoneinfo(mActivity);
        rq.deviceid = LocalInformation.getUdid(mActivity);
        rq.isnotify = CommonData.getNotifyPerssionState(mActivity);
        rq.notifytype = CommonData.getNotifyStateByType(mActivity);
        rq.devicetoken = CommonData.getUmUUID();
        if (mUtils!=null){
            rq.conntype = mUtils.getNetworkType();
        }
        // The reply comes back through mHandler with what = 10037, the first case in
        // handleMessage.
        new HttpMessage(mHandler, 10037, rq);
    }


    /**
     * 直接帐号方式登录
     *
     * @return
     */
    public boolean checkAccountLogin() {
        // The first rule that fails shows its toast and returns false: empty userid, then empty
        // password, then a password length outside 6 to 12 inclusive, so "abcde" (5) is rejected
        // and a 12-character password passes.
        if (TextUtils.isEmpty(userid)) {
            mMyDialog.getToast(mActivity, mActivity.getString(R.string.login_by_account_notice));
        } else if (TextUtils.isEmpty(password)) {
            mMyDialog.getToast(mActivity, mActivity.getString(R.string.login_res_error_password_empty));
        } else if (password.length() < 6 || password.length() > 12) {
            mMyDialog.getToast(mActivity, mActivity.getString(R.string.reg_check_pwd_exceedlength));
        } else {
            return true;
        }
        return false;
    }

    /**
     * 手机号方式登录
     * @return
     */
    private boolean checkPhoneLogin(){
        // Only emptiness is checked here; the number format and the code are left to the server.
        if (TextUtils.isEmpty(phoneNum)) {
            mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_input_phonenumber));
        }else if (TextUtils.isEmpty(mSmscode)) {
            mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_input_smscode));
        }else{
            return true;
        }
        return false;
    }


    /**
     * 获取用户信息
     *
     * @param userid
     */
    private void getUserinfo(String userid) {
        // With an empty userid no request is sent, so the login stops and ILoginResult is never
        // called.
        if (!TextUtils.isEmpty(userid)) {
            GetUserInfoRq rq = new GetUserInfoRq();
            rq.userid = userid;
            rq.friendid = "-1";
            rq.type = "1";
            rq.version = UpdataVersionLogic.mCurrentVersion;
            rq.channelID = LocalInformation.getChannelId(mActivity);
            rq.deviceid = LocalInformation.getUdid(mActivity);
            // The reply comes back through mHandler with what = 10097.
            new HttpMessage(mHandler, 10097, rq);
        }
    }

    private void configLoginTokenPortDialog(){

        initDynamicView();

        // Clears the layout and view configs registered by an earlier akeyLogin call before this
        // one adds its own.
        mAlicomAuthHelper.removeAuthRegisterXmlConfig();
        mAlicomAuthHelper.removeAuthRegisterViewConfig();
        int sdkInt = Build.VERSION.SDK_INT;
        int screenOrientation;
        // Only API level 26 gets SCREEN_ORIENTATION_BEHIND, which takes the orientation of the
        // activity beneath; every other level gets sensor portrait.
        if(sdkInt == 26){
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }else{
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }

        // 弹窗宽度：屏幕宽度减去左右边距，换算为dp
        int screenWidth = mUtils.getScreenW();
        // Computes the dialog width in dp from the screen width minus 64 dp. For example, a 1080
        // px screen at density 3 gives 64 dp = 192 px, so 1080 - 192 = 888 px = 296 dp.
        int dialogWidth = DipUtils.px2dip(mActivity, screenWidth - DipUtils.dip2px(mActivity, 64));

        // Sets a custom dialog_akey_bar layout on the auth page; its close button leaves the auth
        // page without logging in.
        AuthRegisterXmlConfig authRegisterXmlConfig = new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.dialog_akey_bar, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAlicomAuthHelper.quitLoginPage();
                                // Reports the close tap to the analytics click tracker, since an
                                // anonymous listener is not tracked on its own.
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                })
                .build();
        // Registered before setAuthUIConfig, so the custom layout is part of the page the next
        // getLoginToken opens.
        mAlicomAuthHelper.addAuthRegisterXmlConfig(authRegisterXmlConfig);

        // Sizes and offsets here are plain numbers; the dialog is the computed width by a fixed
        // 372 high, and the string arguments name drawable and animation resources by name.
        AuthUIConfig authUIConfig = new AuthUIConfig.Builder()
                .setDialogWidth(dialogWidth)
                .setDialogHeight(372)
                .setDialogBottom(false)
                .setScreenOrientation(screenOrientation)
                .setNavHidden(true)//授权页面不显示导航栏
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
                .setSloganText(mActivity.getString(R.string.app_name))
                .setSloganOffsetY(72)
                .setSloganTextSize(16)
                .setSloganTextColor(mActivity.getResources().getColor(R.color.ue_color_29cc96))
                .setNumberSize(40)
                .setNumberColor(mActivity.getResources().getColor(R.color.ue_color_29cc96))
                .setNumFieldOffsetY(104)
                .setLogBtnHeight(48)
                .setLogBtnText(mActivity.getString(R.string.liveroom_akey_login))
                .setLogBtnTextColor(mActivity.getResources().getColor(R.color.white))
                .setLogBtnTextSize(16)
                .setLogBtnMarginLeftAndRight(15)//登录按钮左右边距
                .setLogBtnOffsetY_B(76)
                .setLogBtnBackgroundPath("selector_login_bg")
                .setSwitchAccHidden(true)
                .setCheckboxHidden(false)//显示勾选框
                .setCheckBoxWidth(12)
                .setCheckBoxHeight(12)
                .setCheckedImgPath("login_selected")
                .setAppPrivacyColor(Color.parseColor("#cccccc"),Color.parseColor("#29cc96"))
                .setPrivacyState(true)
                .setPrivacyTextSize(12)
                .setPrivacyMargin(0)
                .setPrivacyOffsetY_B(44)
                .setPageBackgroundPath("dialog_page_background")
                .create();

        // The configuration has to be in place before getLoginToken in akeyLogin opens the page.
        mAlicomAuthHelper.setAuthUIConfig(authUIConfig);
    }



    private TextView switchTV;
    private void initDynamicView() {
        switchTV = new TextView(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DipUtils.dip2px(mActivity, 50));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.setMargins(0, DipUtils.dip2px(mActivity, 450), 0, 0);
        switchTV.setText("-----  自定义view  -----");
        switchTV.setTextColor(0xff999999);
        switchTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        switchTV.setLayoutParams(params);
    }

    /**
     * 把token提交到一键登录接口
     */
    private void requestAkeyToken(String token){
        // Exchanges the SDK token for a phone number; userid and p are "-1" because no account is
        // known yet.
        GetNumberByTokenRq request = new GetNumberByTokenRq();
        request.userid = "-1";
        request.p = "-1";
        request.deviceid = LocalInformation.getUdid(mActivity);
        request.imsi = mUtils.getIMSI();
        request.imei = mUtils.getIMEI();
        request.token = token;
        request.version = UpdataVersionLogic.mCurrentVersion;
        request.channelID = LocalInformation.getChannelId(mActivity);
        request.deviceid = LocalInformation.getUdid(mActivity);

        HttpRequest.requestGetNumberByToken(request, new ResponseListener() {
            @Override
            public void responseCallback(boolean sSuccess, BaseEntity result, String des) {
                if (null != result) {
                    if (result instanceof GetNumberByTokenRs) {
                        GetNumberByTokenRs rs = (GetNumberByTokenRs) result;
                        // The chain goes on only when result is "1" and a non-empty phone number
                        // is returned; any other reply does nothing here, and the auth page is not
                        // closed.
                        if("1".equals(rs.result)){
                            if(null != rs.key){
                                if(!TextUtils.isEmpty(rs.key.phonenumber)){
                                    requestAccountByPhone(rs.key.phonenumber,rs.key.sign);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Akey登陆成功获取电话号码后，使用电话号码登陆
     * @param phonenum
     * @param sign
     */
    private void requestAccountByPhone(String phonenum,String sign){
        // Logs in by the number the token exchange returned. The room id is always sent as "-1"
        // here, whatever mRoomId holds.
        FastloginRq request = new FastloginRq();
        request.phonenumber = phonenum;
        request.roomid = "-1";
        request.sign = sign;
        request.deviceid = LocalInformation.getUdid(mActivity);
        request.imsi = mUtils.getIMSI();
        request.imei = mUtils.getIMEI();
        request.pbrand = mUtils.getPhoneBaseInfo();
        request.phoneinfo = UyiPhoneInfo.getPhoneinfo(mActivity);
        request.version = UpdataVersionLogic.mCurrentVersion;
        request.channelID = LocalInformation.getChannelId(mActivity);
        request.deviceid = LocalInformation.getUdid(mActivity);
        request.isnotify = CommonData.getNotifyPerssionState(mActivity);
        request.notifytype = CommonData.getNotifyStateByType(mActivity);
        request.devicetoken = CommonData.getUmUUID();

        HttpRequest.requestFastLogin(request, new ResponseListener() {
            @Override
            public void responseCallback(boolean sSuccess, BaseEntity result, String des) {
                // When the result is null nothing happens, and the auth page stays open.
                if (null != result) {
                    FastloginRs rs = (FastloginRs) result;
                    // The auth page is closed before the result is acted on, so it closes for
                    // errors as well as for success.
                    mAlicomAuthHelper.quitLoginPage();
                    if (rs == null) {
                        mMyDialog.getToast(mActivity, mActivity.getString(R.string.error_reload));
                    } else if ("0".equals(rs.result)) {
                        mMyDialog.getToast(mActivity, rs.msg);
                    } else if ("1".equals(rs.result)) {
                        if (rs.list != null) {
                            LoginByPhoneRs key = new LoginByPhoneRs();
                            key.list = rs.list;
                            // A single account logs in at once with etype "8". A retention record
                            // is queued only when that account has a room id, with any empty field
                            // sent as "-1".
                            if (rs.list.size() == 1) {
                                userid = key.list.get(0).userid;
                                password = key.list.get(0).p;
                                validateAccountLoginRq("8");
                                LoginByPhoneRsEntity item = rs.list.get(0);
                                if(null != item && !TextUtils.isEmpty(item.roomid)){
                                    RetentionEntity retentionEntity = new RetentionEntity();
                                    retentionEntity.uid = !TextUtils.isEmpty(item.userid)?item.userid:"-1";
                                    retentionEntity.rlevel = !TextUtils.isEmpty(item.richeslevel)?item.richeslevel:"-1";
                                    retentionEntity.rid = !TextUtils.isEmpty(item.roomid)?item.roomid:"-1";
                                    retentionEntity.tlevel = "-1";
                                    retentionEntity.type = "4";
                                    retentionEntity.isreg = item.isreg;
                                    RetentionQueneLogic.getInstance().saveToDB(retentionEntity);
                                }
                            }
                            // With several accounts the list goes to UyiSelectAccountActivity
                            // under request code 100; its result is delivered to the host
                            // activity, not to this class. An empty list matches neither branch,
                            // so nothing happens.
                            if (rs.list.size() > 1) {
                                Intent intent = new Intent(mActivity, UyiSelectAccountActivity.class);
                                intent.putExtra("accountinfo", key);
                                intent.putExtra("entertype", mEnterType);
                                intent.putExtra("roomid", mRoomId);
                                intent.putExtra("talentlevel", mtlevel);
                                mActivity.startActivityForResult(intent, 100);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages without the isNetWork flag are ignored.
        if (msg.getData().getBoolean("isNetWork")) {
            switch (msg.what) {
                case 10037://登录结果返回
                    ValidateLoginRs validate = msg.getData().getParcelable("result");
                    if (validate == null) {
                        mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
                    } else if ("0".equals(validate.result)) {// 0：失败 1：成功
                        mMyDialog.getToast(mActivity, validate.msg);
                    } else if ("1".equals(validate.result)) {
                        // 登陆成功首先获取取用户信息
                        if (validate.key != null) {
                            if (!TextUtils.isEmpty(validate.key.isblack)){
                                //0：正常用户 1：被封禁账号
                                if ("1".equals(validate.key.isblack)){
                                    mMyDialog.getToast(mActivity, validate.key.isblackdes);
                                    new Thread(){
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
                                    return false;
                                }
                            }
                            // The userid returned by the server replaces the local field that
                            // getUserinfo and the saved entity use; if it is missing, the login
                            // stops with a toast.
                            if (!TextUtils.isEmpty(validate.key.userid)) {
                                userid = validate.key.userid;
                            }else{
                                mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
                                return false;
                            }
                            // When key.type is "1", the server's description is shown and the
                            // login stops without fetching user info, so ILoginResult is not
                            // called.
                            if ("1".equals(validate.key.type)) {
                                // 提示服务端返回的说明
                                mMyDialog.getToast(mActivity, validate.key.des);
                            } else {
                                // 登陆统计
                                AnalysisUtils analysis = new AnalysisUtils(mActivity);
                                // In any other case the login is reported to analytics, and then
                                // user info is requested by the resolved userid.
                                analysis.getIAnalysisData().login(validate.key.userid);

                                // 获取用户信息
                                getUserinfo(userid);
                            }

                        } else {
                            mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
                        }

                    }
                    break;
                case 10097://用户信息返回
                    GetUserInfoRs userInfo = msg.getData().getParcelable("result");
                    // Only result "1" completes the login; "0" shows the server message, and a
                    // null or other reply does nothing.
                    if (userInfo != null && "1".equals(userInfo.result)) {

                        // mLoginType starts at 1 and is set by accountLogin, phoneLogin and the
                        // third-party callback; the one-key path leaves it as it was, so
                        // the saved preferences follow whichever path last set it.
                        if (LOGIN_BY_ACCOUNT == mLoginType) {// 帐号登录时
                            // Account login remembers the userid and clears the phone entry; phone
                            // login does the opposite; third-party login clears both.
                            SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("login_userid", userid);
                            SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("login_phone_userid", "");
                            SharePreferenceSave.getInstance(mActivity).saveOnlyIntegerParameters("last_login_type", mLoginType);
                        } else if (LOGIN_BY_PHONE == mLoginType) {// 手机登录时
                            SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("login_userid", "");
                            SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("login_phone_userid", phoneNum);
                            SharePreferenceSave.getInstance(mActivity).saveOnlyIntegerParameters("last_login_type", mLoginType);
                        } else if (LOGIN_BY_THIRD == mLoginType) {// 第三方登录时
                            SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("login_userid", "");
                            SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("login_phone_userid", "");
                            // Third-party login stores last_login_type as 1, not mLoginType's
                            // value of 3.
                            SharePreferenceSave.getInstance(mActivity).saveOnlyIntegerParameters("last_login_type", 1);
                        }
                        // The first user-info entry is combined with the userid and password
                        // fields left by the last validate call, and the third-party openid is
                        // attached.
                        LoginEntity item = CommonData.getInstance().userTransform(userInfo.list.get(0), userid, password);
                        item.tploginid = mTPLoginId;
                        mLoginService.saveOrUpdateLoginInfo(item);
                        if(mILoginResult!=null){
                            // The listener receives the login info read back from the database
                            // after the save, not the item built above.
                            mILoginResult.onLoginResult(DB_CommonData.getLoginInfo(mActivity));
                        }

                    }else if(userInfo!=null && "0".equals(userInfo.result)){
                        mMyDialog.getToast(mActivity,userInfo.msg);
                    }
                    break;
            }
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }

    /**
     * H5调用登录入口
     * @param type
     * @param account
     * @param credential
     * @param sign
     */
    @Override
    public void login(String type,String account,String credential,String sign){
        // sign is stored in mSign before dispatch, but the third-party helper kept the value it
        // was given in the constructor, and the phone path reads mSign when it is built.
        mSign = sign;
        // 55.一键登录 56.phone 57.帐号 58.qq 59.weixin 60.sina
        if("55".equals(type)){
            // Type codes outside 55 to 60 are ignored, although mSign has already been updated.
            akeyLogin();
        }else if("56".equals(type)){
            // For phone, account is the number and credential the SMS code; for account, they are
            // the userid and password.
            phoneLogin(account,credential);
        }else if("57".equals(type)){
            accountLogin(account,credential);
        }else if("58".equals(type)){
            // The QQ, WeChat and Weibo codes each go through thirdLogic with that provider's
            // button id, and the result comes back through the callback registered in the
            // constructor.
            thirdLogic(R.id.qqlogin_layout);
        }else if("59".equals(type)){
            thirdLogic(R.id.weixinlogin_layout);
        }else if("60".equals(type)){
            thirdLogic(R.id.sinaweibologin_layout);
        }
    }
}
