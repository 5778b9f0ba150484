package com.telletro.showvideo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.snail.antifake.UyiPhoneInfo;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.UyiWebPageActivity;
import com.telletro.showvideo.analysis.AnalysisUtils;
import com.telletro.showvideo.callback.ThirdPartyLoginCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.LoginByPhoneLogic;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.ThirdPartyLoginLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.QQUserInfoRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.entity.ValidateLoginRq;
import com.telletro.showvideo.http.entity.ValidateLoginRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.CheckedImageView;
import com.telletro.showvideo.view.GetSmsCodeView;

import java.util.concurrent.Executors;

/**
 * 登录界面
 */

public class LoginFragment extends Fragment implements View.OnClickListener {

    /**
     * Values stored in mLoginType: switchLoginType lays out the form for 1 (phone) or 2 (account),
     * and the third-party callback sets 3. A numeric "logintype" argument can also set any of
     * them.
     */
    public static final int LOGIN_BY_PHONE = 1;
    public static final int LOGIN_BY_ACCOUNT = 2;
    public static final int LOGIN_BY_THIRD = 3;
    private View mRootView;

    private ImageView login_by_acOrphone_iv;
    private TextView login_by_acOrphone_tv, loginbyphone_tip;
    private TextView login_password_tv, login_userid_tv;
    private EditText userid_edittext, login_password;
    private String userid, password;

    private Activity mActivity;



    private PhoneInformationUtil mUtils;

    private TextView reg_article, reg_userpolicy, getsmscode_textview;
    private Button user_login;
    private TextView topTitle;
    private MyDialog mMyDialog;
    private CheckedImageView m_checkbox;

    /**
     * Entry type string, "1" unless the two-argument constructor sets it. "1" closes the activity
     * in onCreate when a login is already stored, and "2" turns off name prefill and saves the
     * user as an extra account. validateAccountLoginRq maps this value to the request's entertype.
     */
    private String mEnterType = "1";
    private String mRoomId;

    /**
     * Login record read from the database in onCreate and read again after a background sign-in
     * succeeds. The 10097 handler passes its userid and password to userTransform, or "" when the
     * record or its userid is empty.
     */
    private LoginEntity mLoginEntity;

    private int mLoginType = LOGIN_BY_PHONE;

    private String tlevel;
    private LoginService mLoginService;
    /**
     * Openid from third-party user info, or "" for other logins. It is copied into tploginid on
     * every LoginEntity this fragment saves.
     */
    private String mTPLoginId = "";

    private ThirdPartyLoginLogic mThirdPartyLoginLogic;
    private LinearLayout aqlogin_layout;
    /**
     * Value of the "sign" argument, "-1" by default. It is passed on to both the third-party logic
     * and the phone logic.
     */
    private String mSign = "-1";
    private ScrollView scrollView;
    private LinearLayout m_agreement_layout;

    public LoginFragment() {

    }

    /**
     * Lets a caller choose the entry type and dialog. onCreate replaces a null dialog with
     * MyDialog.getInstance().
     */
    public LoginFragment(String entertype, MyDialog dialog) {
        this.mEnterType = entertype;
        this.mMyDialog = dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is captured once here, and the handler, click code and background tasks all
        // use this reference.
        mActivity = getActivity();
        if (null == mMyDialog) {
            mMyDialog = MyDialog.getInstance();
        }
        mUtils = PhoneInformationUtil.getInstance(mActivity);

        mLoginEntity = DB_CommonData.getLoginInfo(mActivity.getApplicationContext());
        // A stored, non-empty userid means someone is already logged in. Only entry type "1" then
        // closes the host activity; other entry types still show the form.
        if (null != mLoginEntity && !TextUtils.isEmpty(mLoginEntity.userid)) {

            if ("1".equals(mEnterType)) {
                mActivity.finish();
            }
        }
        mLoginService = new LoginService();

        Bundle mBun = getArguments();
        if (null != mBun) {
            String mType = mBun.getString("logintype");
            // The type applies only when the argument is present and numeric. For example, "2"
            // selects account login, while an empty or non-numeric value keeps phone login.
            if (!TextUtils.isEmpty(mType) && CommonData.isNumeric(mType)) {
                mLoginType = Integer.valueOf(mType);
            }
            // The default covers a missing key, and the isEmpty check also keeps "-1" when the
            // argument is present but empty.
            String sign = mBun.getString("sign", "-1");
            if (!TextUtils.isEmpty(sign)) {
                mSign = sign;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_login, container, false);

        // init runs first because it reads tlevel and mRoomId from the activity intent, and those
        // values are then handed to the third-party logic.
        init();

        mThirdPartyLoginLogic = ThirdPartyLoginLogic.getInstance();
        mThirdPartyLoginLogic.setAuthorTalentlevel(tlevel);
        mThirdPartyLoginLogic.setRoomId(mRoomId);
        mThirdPartyLoginLogic.setRegSign(mSign);
        // A successful third-party sign-in sets the type to LOGIN_BY_THIRD, so the 10097 reply
        // clears both remembered names. It then validates with etype "6" and passes the QQ info
        // along so its openid is kept.
        mThirdPartyLoginLogic.handlerThirdPartyLogin(mActivity, mRootView, new ThirdPartyLoginCallBack() {

            @Override
            public void thirdPartyLogin(String userid, String password, QQUserInfoRs mQQUserInfoRs) {
                mLoginType = LOGIN_BY_THIRD;
                setUserAccountLoginLogic(userid, password, "6", mQQUserInfoRs);
            }
        });

        return mRootView;
    }

    /**
     * 初始化操作
     */
    private void init() {
        // Both extras are cast to String, so a value of any other type would throw
        // ClassCastException here.
        Intent intent = getActivity().getIntent();
        if (null != intent && intent.getExtras() != null) {
            tlevel = (String) intent.getExtras().get("wealth_leve");
            mRoomId = (String) intent.getExtras().get("room_id");
        }

        // The title view is looked up in the host activity's layout, not in this fragment's root.
        // switchLoginType writes to it, so the host layout must contain R.id.topTitle.
        topTitle = (TextView) mActivity.findViewById(R.id.topTitle);
        scrollView = (ScrollView) mRootView.findViewById(R.id.scrollView);


        // The message goes through the main looper, so the scroll to the bottom runs only after
        // this setup returns, not during it.
        mHandler.sendEmptyMessage(1);
        login_password_tv = (TextView) mRootView.findViewById(R.id.login_password_tv);
        login_userid_tv = (TextView) mRootView.findViewById(R.id.login_userid_tv);
        userid_edittext = (EditText) mRootView.findViewById(R.id.userid_edittext);
        login_password = (EditText) mRootView.findViewById(R.id.login_password);
        reg_article = (TextView) mRootView.findViewById(R.id.reg_article);
        reg_article.setOnClickListener(this);

        reg_userpolicy = (TextView) mRootView.findViewById(R.id.reg_userpolicy);
        reg_userpolicy.setOnClickListener(this);

        getsmscode_textview = (TextView) mRootView.findViewById(R.id.getsmscode_textview);

        user_login = (Button) mRootView.findViewById(R.id.user_login);
        user_login.setOnClickListener(this);

        login_by_acOrphone_iv = (ImageView) mRootView.findViewById(R.id.login_by_acOrphone_iv);
        login_by_acOrphone_tv = (TextView) mRootView.findViewById(R.id.login_by_acOrphone_tv);
        loginbyphone_tip = (TextView) mRootView.findViewById(R.id.loginbyphone_tip);

        m_checkbox = (CheckedImageView) mRootView.findViewById(R.id.m_checkbox);
        m_checkbox.setOnClickListener(this);

        // Each edit to either field runs getEditTextInfoLogic again. Its boolean is ignored here;
        // only the button background is set.
        userid_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getEditTextInfoLogic();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getEditTextInfoLogic();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        m_agreement_layout = (LinearLayout) mRootView.findViewById(R.id.m_agreement_layout);

        aqlogin_layout = (LinearLayout) mRootView.findViewById(R.id.aqlogin_layout);
        aqlogin_layout.setOnClickListener(this);

        // Sets the first button state and form layout. switchLoginType clears both fields and may
        // then fill in a saved name.
        getEditTextInfoLogic();
        switchLoginType();
    }

    /**
     * 判断手机号、验证码是否为空处理
     *
     * @return true 为空，false 不为空
     */
    private boolean getEditTextInfoLogic() {
        // Returns true when either trimmed field is empty, e.g. "  " and "1234" gives true. Both
        // branches set the same drawable, so the button's visual state comes from the selector
        // resource itself.
        boolean btn_state;
        String temp_userid = userid_edittext.getText().toString().trim();
        String pwdString = login_password.getText().toString().trim();
        if (TextUtils.isEmpty(temp_userid)
                || TextUtils.isEmpty(pwdString)) {
            btn_state = true;
            user_login.setBackgroundResource(R.drawable.selector_login_bg);

        } else {
            btn_state = false;
            user_login.setBackgroundResource(R.drawable.selector_login_bg);
        }
        return btn_state;
    }

    /**
     * 触发按钮逻辑
     */
    @Override
    public void onClick(View v) {
        // Every branch falls through to the analytics call at the end, including clicks on views
        // with no case.
        switch (v.getId()) {
            case R.id.reg_article://用户协议
                Intent intent_protocol = new Intent(getActivity(), UyiWebPageActivity.class);
                intent_protocol.putExtra("url", ConstantUtil.PAGE_USERPROTOCOL);
                startActivity(intent_protocol);
                break;
            case R.id.reg_userpolicy://用户政策
                Intent intent = new Intent(getActivity(), UyiWebPageActivity.class);
                intent.putExtra("url", ConstantUtil.PAGE_USERPOLICY);
                startActivity(intent);
                break;
            case R.id.user_login:
                // Login only goes ahead with the agreement box ticked; otherwise the agreement row
                // shakes and a toast asks the user to tick it.
                if (m_checkbox.isChecked()) {
                    setUserLogin();
                } else {
                    //协议未勾选 播放抖动动画
                    playAgreementAnimation();
                    mMyDialog.getToast(mActivity, getString(R.string.system_setting_input_check));
                }
                break;
            case R.id.m_checkbox:
                // CheckedImageView is toggled by hand on each click.
                if (m_checkbox.isChecked()) {
                    m_checkbox.setChecked(false);
                } else {
                    m_checkbox.setChecked(true);
                }
                break;
            case R.id.aqlogin_layout:
                // Toggles between phone and account login. From LOGIN_BY_THIRD it goes to account,
                // because any type other than 2 becomes 2.
                if (LOGIN_BY_ACCOUNT == mLoginType) {
                    mLoginType = LOGIN_BY_PHONE;
                } else {
                    mLoginType = LOGIN_BY_ACCOUNT;
                }
                switchLoginType();
                break;
            default:
        }
        // Reports each click to the analytics auto-track helper after the click is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 播放动画
     */
    private void playAgreementAnimation() {
        //加载动画
        Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
        //给控件添加动画
        m_agreement_layout.startAnimation(shake);
    }

    //在onCreate中有类型初始化
    private void switchLoginType() {

        // Both fields are cleared on every switch. The text watchers fire on this, so the button
        // state is refreshed as well.
        userid_edittext.setText("");
        login_password.setText("");

        if (mLoginType == LOGIN_BY_PHONE) {
            login_by_acOrphone_iv.setBackgroundResource(R.drawable.selector_akey_loginbyaccount_bg);
            loginbyphone_tip.setVisibility(View.VISIBLE);
            login_by_acOrphone_tv.setText(getString(R.string.login_res_ueaccount));
            login_password_tv.setText(getString(R.string.system_setting_verificationcode));
            login_userid_tv.setText(getString(R.string.system_setting_phonecode));
            userid_edittext.setHint(R.string.system_setting_input_phonenumber);
            login_password.setHint(R.string.system_setting_input_smscode);
            topTitle.setText(getString(R.string.login_by_phone));
            getsmscode_textview.setVisibility(View.VISIBLE);

            // Phone mode uses its own key, "login_phone_userid", which the 10097 handler writes.
            // Prefill is skipped for entry type "2", and also when the stored value is empty or is
            // the literal string "null".
            String username = SharePreferenceSave.getInstance(mActivity).getParameterSharePreference("login_phone_userid");
            //当账户切换入口为2时，不要自动输入默认账号
            if (!"2".equals(mEnterType) && !TextUtils.isEmpty(username) && !"null".equals(username)) {
                userid_edittext.setText(username);
            }


            // The code field takes digits and shows them in plain text.
            login_password.setInputType(InputType.TYPE_CLASS_NUMBER);//数字输入类型
            login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//隐藏****

            // A new GetSmsCodeView is built on the fragment root each time phone mode is shown,
            // and no reference to it is kept.
            new GetSmsCodeView(mActivity, mRootView, "5");
        } else if (mLoginType == LOGIN_BY_ACCOUNT) {
            // Account mode hides the SMS-code button and the phone tip, and relabels the fields
            // for user id and password.
            login_by_acOrphone_iv.setBackgroundResource(R.drawable.selector_akey_loginbyphone_bg);
            loginbyphone_tip.setVisibility(View.GONE);
            login_by_acOrphone_tv.setText(getString(R.string.system_setting_phonecode));
            login_password_tv.setText(getString(R.string.reg_res_password));
            login_userid_tv.setText(getString(R.string.login_res_userid));
            userid_edittext.setHint(R.string.login_by_account_notice);
            login_password.setHint(R.string.login_res_insertpassword);
            topTitle.setText(getString(R.string.login_by_account));
            getsmscode_textview.setVisibility(View.GONE);

            // Account mode reads "login_userid", with the same rules for skipping prefill as phone
            // mode.
            String username = SharePreferenceSave.getInstance(mActivity).getParameterSharePreference("login_userid");
            //当账户切换入口为2时，不要自动输入默认账号
            if (!"2".equals(mEnterType) && !TextUtils.isEmpty(username) && !"null".equals(username)) {
                userid_edittext.setText(username);
            }

            // The password field is masked by PasswordTransformationMethod, unlike the visible SMS
            // code.
            login_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);//密码输入类型
            login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());

        }
    }

    /**
     * 用户登录方法
     */
    private void setUserLogin() {
        // LOGIN_BY_THIRD has no branch here, because third-party sign-in reaches validation
        // through its callback.
        if (mLoginType == LOGIN_BY_ACCOUNT) {//账户登录
            if (checkAccountLogin()) {
                validateAccountLoginRq("2");
            }
        } else if (mLoginType == LOGIN_BY_PHONE) {//手机号登录
            if (checkPhoneLogin()) {
                validatePhoneLoginRq();
            }
        }
    }

    /**
     * 对输入框的手机号与验证码做基本判断
     *
     * @return true则进行请求
     */
    private boolean checkPhoneLogin() {
        // The trimmed values are stored in the shared fields, which validateAccountLoginRq and
        // userAccountLoginLogic read later. Only emptiness is checked.
        userid = userid_edittext.getText().toString().trim();
        password = login_password.getText().toString().trim();

        if (TextUtils.isEmpty(userid)) {
            mMyDialog.getToast(mActivity, getString(R.string.system_setting_input_phonenumber));
        } else if (TextUtils.isEmpty(password)) {
            mMyDialog.getToast(mActivity, getString(R.string.system_setting_input_smscode));
        } else {
            return true;
        }

        return false;
    }

    /**
     * 手机号登录请求
     */
    private void validatePhoneLoginRq() {
        // The phone logic gets the number field and context. Its callback re-enters account
        // validation with etype "7", while mLoginType stays LOGIN_BY_PHONE, so the number is later
        // remembered under the phone key.
        new LoginByPhoneLogic(mActivity, userid_edittext, mEnterType, mRoomId, tlevel, mSign, new ThirdPartyLoginCallBack() {
            @Override
            public void thirdPartyLogin(String userid, String password, QQUserInfoRs mQQUserInfoRs) {
                setUserAccountLoginLogic(userid, password, "7", mQQUserInfoRs);
            }
        }).requestLoginByPhone(userid, password, "1");
    }

    /**
     * 对输入框的账户与密码做基本判断
     *
     * @return true则进行请求
     */
    public boolean checkAccountLogin() {
        // Also fills the shared userid and password fields. A password must be 6 to 12 characters
        // inclusive: "abc12" (5) is rejected, "abc123" (6) passes, and a 13-character one is
        // rejected.
        userid = userid_edittext.getText().toString().trim();
        password = login_password.getText().toString().trim();

        if (TextUtils.isEmpty(userid)) {
            mMyDialog.getToast(mActivity, getString(R.string.login_by_account_notice));
        } else if (TextUtils.isEmpty(password)) {
            mMyDialog.getToast(mActivity, getString(R.string.login_res_error_password_empty));
        } else if (password.length() < 6 || password.length() > 12) {
            mMyDialog.getToast(mActivity, getString(R.string.reg_check_pwd_exceedlength));
        } else {
            return true;
        }

        return false;
    }

    /**
     * 用户账户登录
     */

    private void validateAccountLoginRq(String etype) {
        // Message 2 hides the keyboard and shows the progress dialog. It is queued before the
        // request is built, so it runs after this method returns.
        mHandler.sendEmptyMessage(2);
        ValidateLoginRq mValidateLoginRq = new ValidateLoginRq();
        mValidateLoginRq.userid = userid;
        // An empty room id is sent as "-1".
        mValidateLoginRq.roomid = (TextUtils.isEmpty(mRoomId) ? "-1" : mRoomId);
        mValidateLoginRq.deviceid = LocalInformation.getUdid(mActivity);
        mValidateLoginRq.etype = etype;
        // Maps the entry type to the request's entertype: "1" gives "3", "2" gives "6", "4" gives
        // "2", and anything else, such as "3", gives "5".
        if ("1".equals(mEnterType)) {
            mValidateLoginRq.entertype = "3";
        } else if ("2".equals(mEnterType)) {
            mValidateLoginRq.entertype = "6";
        } else if ("4".equals(mEnterType)) {

            mValidateLoginRq.entertype = "2";
        } else {
            mValidateLoginRq.entertype = "5";
        }
        mValidateLoginRq.pnames = CommonData.getAllPackageName();
        mValidateLoginRq.imei = mUtils.getIMEI();
        mValidateLoginRq.imsi = mUtils.getIMSI();
        mValidateLoginRq.version = UpdataVersionLogic.mCurrentVersion;//版本号
        mValidateLoginRq.channelID = LocalInformation.getChannelId(mActivity);
        mValidateLoginRq.password = password;
        mValidateLoginRq.pbrand = mUtils.getPhoneBaseInfo();
        mValidateLoginRq.phoneinfo = UyiPhoneInfo.getPhoneinfo(mActivity);
        mValidateLoginRq.deviceid = LocalInformation.getUdid(mActivity);
        mValidateLoginRq.isnotify = CommonData.getNotifyPerssionState(mActivity);
        mValidateLoginRq.notifytype = CommonData.getNotifyStateByType(mActivity);
        mValidateLoginRq.devicetoken = CommonData.getUmUUID();
        if (mUtils != null) {
            mValidateLoginRq.conntype = mUtils.getNetworkType();//连接方式:wifi还是网络
        }
        // The reply is expected back in mHandler with what 10037, a boolean "isNetWork" and a
        // parcelable "result".
        new HttpMessage(mHandler, 10037, mValidateLoginRq);
    }

    /**
     * 获取用户信息
     *
     * @param userid
     */
    private void getUserinfo(String userid) {
        // An empty id sends nothing, so no 10097 reply arrives for this call.
        if (TextUtils.isEmpty(userid)) {
            return;
        }
        // friendid "-1" and type "1" are fixed for this request. The reply comes back in mHandler
        // as what 10097.
        GetUserInfoRq mGetUserInfoRq = new GetUserInfoRq();
        mGetUserInfoRq.userid = userid;
        mGetUserInfoRq.friendid = "-1";
        mGetUserInfoRq.type = "1";
        mGetUserInfoRq.version = UpdataVersionLogic.mCurrentVersion;
        mGetUserInfoRq.channelID = LocalInformation.getChannelId(mActivity);
        mGetUserInfoRq.deviceid = LocalInformation.getUdid(mActivity);
        new HttpMessage(mHandler, 10097, mGetUserInfoRq);
    }

    /**
     * Builds the record from the current fields, where userid may already hold the server's id,
     * and signs in on a background AsyncTask. The record is saved only when that sign-in succeeds.
     */
    private void userAccountLoginLogic() {
        LoginEntity mLoginEntity = new LoginEntity();
        mLoginEntity.userid = userid;
        mLoginEntity.password = password;
        new RegUserLoginLogic().execute(mLoginEntity);
    }

    /***********External  Interface****************************************************************/
    public void setUserAccountLoginLogic(String userid, String password, String etype, QQUserInfoRs mQQUserInfoRs) {
        this.userid = userid;
        this.password = password;
        if (null != mQQUserInfoRs) {
            this.mTPLoginId = mQQUserInfoRs.openid;
        } else {
            this.mTPLoginId = "";
        }
        validateAccountLoginRq(etype);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 1) {
                scrollView.fullScroll(View.FOCUS_DOWN);
            } else if (msg.what == 2) {

                InputMethodManager inputManager =
                        (InputMethodManager) mActivity.getSystemService(mActivity.INPUT_METHOD_SERVICE);
                // The window token of the user id field is used to hide the keyboard for the whole
                // window.
                inputManager.hideSoftInputFromWindow(userid_edittext.getWindowToken(), 0);
                // The dialog is not shown once the activity is finishing, because it is built on
                // that activity.
                if (!mActivity.isFinishing() && mMyDialog != null) {
                    mMyDialog.getProgressDialog(mActivity, null);
                }
            } else if (msg.what == 3) {

                if (!mActivity.isFinishing() && mMyDialog != null) {
                    mMyDialog.closeProgressDialog(null);
                }
            } else if (msg.getData().getBoolean("isNetWork")) {

                switch (msg.what) {
                    case 10097:
                        if (!mActivity.isFinishing() && mMyDialog != null) {
                            // Closes the progress dialog before the result is read, whether the
                            // user info call succeeded or not.
                            mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                        }
                        GetUserInfoRs mGetUserInfoRs = msg.getData().getParcelable("result");
                        if (null != mGetUserInfoRs && "1".equals(mGetUserInfoRs.result)) {//刷信息
                            //将返回用户信息保存更新至数据库


                            String username = userid_edittext.getText().toString().trim();

                            // Each login channel clears the other channel's saved name.
                            // Third-party logins clear both names and record LOGIN_BY_PHONE as the
                            // last type.
                            if (LOGIN_BY_ACCOUNT == mLoginType) {//账户渠道，保存用户名为登录名

                                SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("login_userid", username);
                                SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("login_phone_userid", "");
                                SharePreferenceSave.getInstance(mActivity).saveOnlyIntegerParameters("last_login_type", mLoginType);
                            } else if (LOGIN_BY_PHONE == mLoginType) {//手机号渠道，保存用户名为登录名

                                SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("login_userid", "");
                                SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("login_phone_userid", username);
                                SharePreferenceSave.getInstance(mActivity).saveOnlyIntegerParameters("last_login_type", mLoginType);
                            } else if (LOGIN_BY_THIRD == mLoginType) {//第三方渠道

                                SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("login_userid", "");
                                SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("login_phone_userid", "");
                                SharePreferenceSave.getInstance(mActivity).saveOnlyIntegerParameters("last_login_type", LOGIN_BY_PHONE);
                            }

                            // Each flag comes from one bit index of the first user's servermark,
                            // from 11 to 15. "hasopenhuiyuan" stores "2" when its bit is set,
                            // while the other four store "1" when set. For example, with bits 11
                            // and 12 set, hasopenhuiyuan is "2" and signin is "1".
                            if (mGetUserInfoRs.list.size() > 0) {
                                //hasopenhuiyuan
                                if (CommonData.getServerMarkStatus(mGetUserInfoRs.list.get(0).servermark, 11)) {
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("hasopenhuiyuan", "2");
                                } else {
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("hasopenhuiyuan", "1");
                                }

                                //签到
                                if (CommonData.getServerMarkStatus(mGetUserInfoRs.list.get(0).servermark, 12)) {
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("signin", "1");
                                } else {
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("signin", "2");
                                }
                                //气球话题
                                if (CommonData.getServerMarkStatus(mGetUserInfoRs.list.get(0).servermark, 13)) {
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("balloon", "1");
                                } else {
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("balloon", "2");
                                }
                                //车场
                                if (CommonData.getServerMarkStatus(mGetUserInfoRs.list.get(0).servermark, 14)) {
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("parking", "1");
                                } else {
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("parking", "2");
                                }
                                //点赞
                                if (CommonData.getServerMarkStatus(mGetUserInfoRs.list.get(0).servermark, 15)) {
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("collect", "1");
                                } else {
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("collect", "2");
                                }

                            }

                            // Account switching saves the first returned user in the background on
                            // a new cached thread pool. The dialog and the activity are then
                            // handled in onPostExecute.
                            if ("2".equals(mEnterType)) {//入口为账户切换
                                new SaveAccountInfoToDBLogic().executeOnExecutor(Executors.newCachedThreadPool(), mGetUserInfoRs.list.get(0));
                            } else {
                                // For other entries the stored record's userid and password are
                                // passed to userTransform; they are "" when no record is stored.
                                // The record is kept up to date by RegUserLoginLogic before this
                                // reply arrives. The activity is finished after the save.
                                LoginEntity loginEntity = CommonData.getInstance().userTransform(mGetUserInfoRs.list.get(0), (null == mLoginEntity || TextUtils.isEmpty(mLoginEntity.userid) ? "" : mLoginEntity.userid),
                                        (null == mLoginEntity || TextUtils.isEmpty(mLoginEntity.userid) ? "" : mLoginEntity.password));
                                loginEntity.tploginid = mTPLoginId;
                                mLoginService.saveOrUpdateLoginInfo(loginEntity);

                                mActivity.finish();
                            }
                        } else if (null != mGetUserInfoRs && "0".equals(mGetUserInfoRs.result)) {//失败
                            mMyDialog.getToast(mActivity, mGetUserInfoRs.msg);
                        }
                        break;
                    case 10037:
                        // A null result, a result of "0", or a result of "1" with no key or no
                        // userid each show a toast and close the progress dialog.
                        ValidateLoginRs mValidateLoginRs = msg.getData().getParcelable("result");
                        if (null == mValidateLoginRs) {
                            mMyDialog.getToast(mActivity, getString(R.string.system_setting_res_serverrequestfail));
                            mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                        } else if ("0".equals(mValidateLoginRs.result)) {//错误码为0
                            mMyDialog.getToast(mActivity, mValidateLoginRs.msg);

                            mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                        } else if ("1".equals(mValidateLoginRs.result)) {
                            if (null != mValidateLoginRs.key) {
                                // A blacklisted account shows the server's message, and then a
                                // plain thread waits one second before exiting the app, so the
                                // toast can be seen first.
                                if (!TextUtils.isEmpty(mValidateLoginRs.key.isblack) && "1".equals(mValidateLoginRs.key.isblack)) {
                                    mMyDialog.getToast(mActivity, mValidateLoginRs.key.isblackdes);

                                    new Thread() {
                                        @Override
                                        public void run() {
                                            try {


                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            //退出程序
                                            CommonData.exitApp(mActivity);
                                        }

                                    }.start();
                                } else if (!TextUtils.isEmpty(mValidateLoginRs.key.userid)) {

                                    // The server's userid replaces the one typed in, so the later
                                    // sign-in and user info request use the server's id.
                                    userid = mValidateLoginRs.key.userid;
                                    // Account switching skips the background sign-in and goes
                                    // straight to user info, keeping the progress dialog open
                                    // until the 10097 reply.
                                    if ("2".equals(mEnterType)) {
                                        getUserinfo(userid);
                                    } else {
                                        // key.type "1" stops the login: key.des is shown and no
                                        // sign-in follows.
                                        if ("1".equals(mValidateLoginRs.key.type)) {
                                            mMyDialog.getToast(mActivity, mValidateLoginRs.key.des);
                                            mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                                        } else {
                                            //统计
                                            AnalysisUtils mAnalysisUtils = new AnalysisUtils(mActivity);
                                            // A login event is recorded for analytics before the
                                            // background sign-in starts.
                                            mAnalysisUtils.getIAnalysisData().login(mValidateLoginRs.key.userid);
                                            userAccountLoginLogic();
                                        }
                                    }
                                } else {
                                    mMyDialog.getToast(mActivity, getString(R.string.system_setting_res_serverrequestfail));
                                    mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                                }
                            } else {
                                mMyDialog.getToast(mActivity, getString(R.string.system_setting_res_serverrequestfail));
                                mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                            }
                        }
                        break;
                }
            } else {
                mMyDialog.getToast(mActivity, getString(R.string.error_network));
                mMyDialog.closeProgressDialog("CLOSE_DIALOG");
            }
            // Returning false tells Handler the message was not fully consumed, so it then calls
            // its own handleMessage, which is not overridden here.
            return false;
        }
    });

    /**
     * 默认账户
     *
     * @return
     */
    private AccountManageEntity setDefaultAccount(UserInfoRsEntity mUserInfoRsEntity) {
        // Copies the profile fields from the server entity, but takes userid and password from the
        // shared fields. islogin is fixed to "0", and medalmark comes from allmedalmark.
        AccountManageEntity mAccountManageEntity = new AccountManageEntity();
        mAccountManageEntity.userid = userid;
        mAccountManageEntity.password = password;
        mAccountManageEntity.username = mUserInfoRsEntity.username;
        mAccountManageEntity.talentlevel = mUserInfoRsEntity.talentlevel;
        mAccountManageEntity.richeslevel = mUserInfoRsEntity.richeslevel;
        mAccountManageEntity.role = mUserInfoRsEntity.role;
        mAccountManageEntity.headiconurl = mUserInfoRsEntity.headiconurl;
        mAccountManageEntity.groupid = mUserInfoRsEntity.groupid;
        mAccountManageEntity.aglevel = mUserInfoRsEntity.aglevel;
        mAccountManageEntity.agname = mUserInfoRsEntity.agname;
        mAccountManageEntity.agtype = mUserInfoRsEntity.agtype;
        mAccountManageEntity.agshortname = mUserInfoRsEntity.agshortname;
        mAccountManageEntity.agvaluelevel = mUserInfoRsEntity.agvaluelevel;
        mAccountManageEntity.shinelevel = mUserInfoRsEntity.shinelevel;
        mAccountManageEntity.pagratio = mUserInfoRsEntity.pagratio;
        mAccountManageEntity.pagupneed = mUserInfoRsEntity.pagupneed;
        mAccountManageEntity.prettycode = mUserInfoRsEntity.prettycode;
        mAccountManageEntity.leveltype = mUserInfoRsEntity.leveltype;

        mAccountManageEntity.sociatyid = mUserInfoRsEntity.sociatyid;
        mAccountManageEntity.sociatyshortname = mUserInfoRsEntity.sociatyshortname;
        mAccountManageEntity.sociatyvaluelevel = mUserInfoRsEntity.sociatyvaluelevel;
        mAccountManageEntity.sociatylevel = mUserInfoRsEntity.sociatylevel;
        mAccountManageEntity.islogin = "0";
        mAccountManageEntity.medalmark = mUserInfoRsEntity.allmedalmark;
        return mAccountManageEntity;
    }

    /**
     * 保存用户信息，包括登录信息（LoginEntity）及账户管理信息（AccountManageEntity）
     */
    class SaveAccountInfoToDBLogic extends AsyncTask<UserInfoRsEntity, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(UserInfoRsEntity... params) {
            AccountManageService mAccountManageService = new AccountManageService();
            String isSuccess = "";
            UserInfoRsEntity mUserInfoRsEntity = params[0];
            // The existence check runs before any write, so an account that is already stored
            // leaves the database unchanged. Otherwise the stored login records are cleared with
            // deleteAll, the new login and account rows are saved, and sendLogin is called.
            if (null != mUserInfoRsEntity) {

                //检测对象是否已经存在
                if (!TextUtils.isEmpty(mUserInfoRsEntity.userid)
                        && null != mAccountManageService.getAccountManageEntity(mUserInfoRsEntity.userid)
                        ) {
                    isSuccess = "0";//账户已经存在
                    return isSuccess;
                }


                //1.普通信息删除
                mLoginService.deleteAll();
                //2.存储新的普通用户信息
                LoginEntity loginEntity = CommonData.getInstance().userTransform(mUserInfoRsEntity, userid, password);
                loginEntity.tploginid = mTPLoginId;
                mLoginService.saveOrUpdateLoginInfo(loginEntity);
                //3.存储新的账户信息
                mAccountManageService.saveOrUpdateLoginInfo(setDefaultAccount(mUserInfoRsEntity));

                //4.登录
                RqLogic.getInstance().sendLogin(mActivity.getApplicationContext(), userid, password);
                // "1" is returned whatever sendLogin answered, because its return value is not
                // read here.
                isSuccess = "1";
            } else {
                isSuccess = "2";
            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress dialog closes for every result. The activity finishes only for "0" and
            // "1"; "2" and an empty result stay on screen with a network error toast.
            mMyDialog.closeProgressDialog("CLOSE_DIALOG");
            if (!TextUtils.isEmpty(result)) {
                if ("0".equals(result)) {
                    mMyDialog.getToast(mActivity, mActivity.getString(R.string.userinfo_res_areadyaddaccount));
                    mActivity.finish();
                } else if ("1".equals(result)) {
                    mMyDialog.getToast(mActivity, mActivity.getString(R.string.userinfo_res_addsuccess));
                    mActivity.finish();
                } else if ("2".equals(result)) {
                    mMyDialog.getToast(mActivity, mActivity.getString(R.string.error_network));
                }
            } else {
                mMyDialog.getToast(mActivity, mActivity.getString(R.string.error_network));
            }
        }
    }

    /**
     * 登录逻辑
     */
    class RegUserLoginLogic extends AsyncTask<LoginEntity, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(LoginEntity... params) {

            String mReturnMessage = null;
            LoginEntity mLoginEntity = params[0];
            if (null != mLoginEntity) {

                mReturnMessage = RqLogic.getInstance().sendLogin(mActivity.getApplicationContext(), mLoginEntity.userid, mLoginEntity.password);

                // If the first attempt does not return "login_ok", it waits 5 seconds and tries
                // once more; whichever attempt signs in saves the entity.
                if (mReturnMessage != "login_ok") {

                    try {
                        // The sleep blocks only the AsyncTask's worker thread, so the UI stays
                        // responsive while the dialog is shown.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    mReturnMessage = RqLogic.getInstance().sendLogin(mActivity.getApplicationContext(), mLoginEntity.userid, mLoginEntity.password);
                }
                // On success the record is saved and then read back into the outer mLoginEntity,
                // so the 10097 handler passes the stored credentials to userTransform. The user
                // info request is sent from this worker thread, and its reply still arrives in
                // mHandler.
                if (mReturnMessage == "login_ok") {
                    //保存登录信息
                    mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
                    LoginFragment.this.mLoginEntity = DB_CommonData.getLoginInfo(mActivity.getApplicationContext());
                    getUserinfo(mLoginEntity.userid);
                }
            }

            return mReturnMessage;
        }

        @Override
        protected void onPostExecute(String result) {

            // Both branches show the returned text and close the progress dialog. After a
            // successful sign-in, nothing is done here, and the 10097 reply closes the dialog
            // instead.
            if (result != "login_ok") {
                if (result.equals("login_fail")) {
                    mMyDialog.getToast(mActivity, result);
                    mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                } else {
                    mMyDialog.getToast(mActivity, result);
                    mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Returns the trimmed number or user id text, or "" before onCreateView has created the field.
     */
    public String getPhoneStr() {
        return userid_edittext != null ? userid_edittext.getText().toString().trim() : "";
    }

    /**
     * This and the next three lifecycle overrides only forward the event to the analytics
     * auto-track helper after calling super.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(LoginFragment.this, isVisibleToUser);
    }
}
