/*
 * Lets a user exchange coins for gold beans, either by picking one of five preset amounts or by
 * typing a custom amount in hundreds. onCreate loads the stored login, then init builds the views,
 * sends two requests and selects the first preset. Request 10176 returns the server's preset list
 * and 10097 returns the user's profile and balance. The submit button sends request 10175 with the
 * chosen bean count. All replies come back to mHandler, keyed by the request code in msg.what, and
 * it updates the labels, the stored LoginEntity and the selection state. The preset clicks, the
 * custom box and the exchange reply all share goldprice and isClickEditText.
 */
package com.telletro.showvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.event.UBeanExchangeEvent;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ExchangeBeanV9;
import com.telletro.showvideo.http.entity.ExchangeBeanV9Rq;
import com.telletro.showvideo.http.entity.GetUBeanListRq;
import com.telletro.showvideo.http.entity.GetUBeanListRs;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.UBeanmAountListEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UBeanExchangeActivity extends MyAppAcitvity {
    private TextView titleTextView;
    private Button leftBtn;
    private MyDialog mMyDialog;
    private CircleImageView user_photo_iv;
    private TextView balancemoney_tv;
    private TextView headleft_top_textview;
    private TextView bottom_recharge_textview;
    private TextView purchasedes_textview;
    private EditText ubean_exchangeedit42;
    /**
     * The preset buttons, named by position; setPayVaule keeps them in a fixed order that the
     * indicator ids must follow.
     */
    private TextView ubean_exchangebt41, ubean_exchangebt21, ubean_exchangebt22, ubean_exchangebt31, ubean_exchangebt32, ubean_exchangebt11, ubean_exchangebt12;
    private View currentBtByMoney;
    private TextView tip_tv;
    private RelativeLayout other_money_pay_layout;
    /**
     * True while the custom-amount box is the active choice; it decides whether submit checks the
     * multiple-of-100 rule and whether setPayVaule closes the keyboard.
     */
    private boolean isClickEditText = false;
    /**
     * Taken from the "mtype" intent extra; when it is "64", a successful exchange posts event.
     */
    private String mType = null;

    /**
     * Bean count to exchange, as a decimal string, later sent as udou; "0" means nothing is chosen
     * yet, and it stays null until setFirstChange runs.
     */
    private String goldprice;
    private TextView ubean_exchangenb22, ubean_exchangenb21, ubean_exchangenb12, ubean_exchangenb11, ubean_exchangenb31, ubean_exchangenb32, ubean_exchangenb41;
    private TextView gold_exchangenb22, gold_exchangenb21, gold_exchangenb12, gold_exchangenb11, gold_exchangenb31, gold_exchangenb32, gold_exchangenb41;
    private TextView m_payremind;
    private TextView paystyle_ask_for_help;
    private LoginEntity mLoginEntity;
    private LoginService loginService;
    private GetUBeanListRs mGetExchangePropsListRs;
    /**
     * Presets from reply 10176, null until that reply succeeds; positions 0 to 4 pair with buttons
     * 11, 12, 21, 22 and 41.
     */
    private ArrayList<UBeanmAountListEntity> uBeanAmountList;


    /**
     * One event object, reused for every post; only its myUDou is updated before each post.
     */
    UBeanExchangeEvent event = new UBeanExchangeEvent("64");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubeanexchange);
        mType = getIntent().getStringExtra("mtype");
        mMyDialog = new MyDialog();
        // The login is loaded before init because the requests built there read
        // mLoginEntity.userid.
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        loginService = new LoginService();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stored login only when the earlier load gave nothing; an entity that already
        // exists is kept as it is.
        if (mLoginEntity == null) {
            mLoginEntity = DB_CommonData.getLoginInfo(UBeanExchangeActivity.this);
        }
    }

    /**
     * Views must exist before the requests and setFirstChange run, because those touch the labels
     * and the buttons.
     */
    private void init() {
        topInit();
        centerInit();
        requestForData();
        requestUserInfo();
        setFirstChange();
    }

    private void centerInit() {
        user_photo_iv = findViewById(R.id.user_photo_iv);
        balancemoney_tv = findViewById(R.id.balancemoney_tv);
        bottom_recharge_textview = findViewById(R.id.bottom_recharge_textview);
        bottom_recharge_textview.setOnClickListener(UBeanExchangeActivity.this);
        purchasedes_textview = findViewById(R.id.purchasedes_textview);
        ubean_exchangeedit42 = findViewById(R.id.ubean_exchangeedit42);
        ubean_exchangeedit42.setOnClickListener(UBeanExchangeActivity.this);
        other_money_pay_layout = findViewById(R.id.other_money_pay_layout);
        // The first touch switches into custom mode: it focuses the box, deselects every preset
        // (the box is not in setPayVaule's list), sets goldprice to "0" and shows 0 beans.
        // Returning false lets the EditText handle the touch as usual.
        ubean_exchangeedit42.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isClickEditText) {
                    ubean_exchangeedit42.setFocusable(true);
                    ubean_exchangeedit42.setFocusableInTouchMode(true);
                    ubean_exchangeedit42.requestFocus();
                    isClickEditText = true;
                    ubean_exchangeedit42.setCursorVisible(true);
                    other_money_pay_layout.setBackgroundResource(R.drawable.ue_ubeanexchange_focus_bg);
                    setPayVaule(ubean_exchangeedit42);
                    goldprice = "0";
                    setRechargeDes(Integer.parseInt("0"));
                }
                return false;
            }
        });
        ubean_exchangeedit42.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty, non-numeric or out-of-range text makes parseInt throw, so total stays 0
                // and the else branch runs.
                Integer total = 0;
                try {
                    total = Integer.parseInt(s.toString());
                } catch (Exception e) {
                }
                if (total > 0) {
                    // Each typed unit is 100 beans. For example, typing 25 gives goldprice "2500",
                    // which is shown as 2,500.
                    goldprice = total * 100 + "";
                    setRechargeDes(Integer.parseInt(goldprice));
                    other_money_pay_layout.setBackgroundResource(R.drawable.ue_ubeanexchange_focus_bg);
                    bottom_recharge_textview.setBackgroundResource(R.drawable.selector_pimmediate_fouse_bg);
                } else {//最小值
                    //当输入框被点击时才生效
                    if (isClickEditText) {
                        goldprice = "0";
                        setRechargeDes(Integer.parseInt(goldprice));
                    }
                    bottom_recharge_textview.setBackgroundResource(R.color.uyi_snatch_treasure_nowin);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        headleft_top_textview = findViewById(R.id.headleft_top_textview);
        // This starts as a plain label; setRechargeDes replaces it with the formatted bean count.
        headleft_top_textview.setText("获取:");
        bottom_recharge_textview.setText("兑换");
        m_payremind = findViewById(R.id.m_payremind);
        paystyle_ask_for_help = findViewById(R.id.paystyle_ask_for_help);

        ubean_exchangebt11 = findViewById(R.id.ubean_exchangebt11);
        ubean_exchangebt11.setOnClickListener(UBeanExchangeActivity.this);
        ubean_exchangebt12 = findViewById(R.id.ubean_exchangebt12);
        ubean_exchangebt12.setOnClickListener(UBeanExchangeActivity.this);
        ubean_exchangebt21 = findViewById(R.id.ubean_exchangebt21);
        ubean_exchangebt21.setOnClickListener(UBeanExchangeActivity.this);
        ubean_exchangebt22 = findViewById(R.id.ubean_exchangebt22);
        ubean_exchangebt22.setOnClickListener(UBeanExchangeActivity.this);
        ubean_exchangebt31 = findViewById(R.id.ubean_exchangebt31);
        ubean_exchangebt31.setOnClickListener(UBeanExchangeActivity.this);
        ubean_exchangebt32 = findViewById(R.id.ubean_exchangebt32);
        ubean_exchangebt32.setOnClickListener(UBeanExchangeActivity.this);
        ubean_exchangebt41 = findViewById(R.id.ubean_exchangebt41);
        ubean_exchangebt41.setOnClickListener(UBeanExchangeActivity.this);

        ubean_exchangenb11 = findViewById(R.id.ubean_exchangenb11);
        ubean_exchangenb12 = findViewById(R.id.ubean_exchangenb12);
        ubean_exchangenb21 = findViewById(R.id.ubean_exchangenb21);
        ubean_exchangenb22 = findViewById(R.id.ubean_exchangenb22);
        ubean_exchangenb31 = findViewById(R.id.ubean_exchangenb31);
        ubean_exchangenb32 = findViewById(R.id.ubean_exchangenb32);
        ubean_exchangenb41 = findViewById(R.id.ubean_exchangenb41);
        // Default labels that show until reply 10176 replaces them with the server's descriptions;
        // buttons 31 and 32 get no label here.
        ubean_exchangenb11.setText("10000金豆");
        ubean_exchangenb12.setText("100000金豆");
        ubean_exchangenb21.setText("100万金豆");
        ubean_exchangenb22.setText("500万金豆");
        ubean_exchangenb41.setText("1000万金豆");
        gold_exchangenb11 = findViewById(R.id.gold_exchangenb11);
        gold_exchangenb12 = findViewById(R.id.gold_exchangenb12);
        gold_exchangenb21 = findViewById(R.id.gold_exchangenb21);
        gold_exchangenb22 = findViewById(R.id.gold_exchangenb22);
        gold_exchangenb31 = findViewById(R.id.gold_exchangenb31);
        gold_exchangenb32 = findViewById(R.id.gold_exchangenb32);
        gold_exchangenb41 = findViewById(R.id.gold_exchangenb41);
        gold_exchangenb11.setText("100币");
        gold_exchangenb12.setText("1000币");
        gold_exchangenb21.setText("10000币");
        gold_exchangenb22.setText("50000币");
        gold_exchangenb41.setText("100000币");
    }

    private void topInit() {
        titleTextView = this.findViewById(R.id.topTitle);
        titleTextView.setText(getString(R.string.recharge_res_ubeanexchange_title));
        titleTextView.getPaint().setFakeBoldText(true);
        leftBtn = (Button) this.findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(UBeanExchangeActivity.this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.leftBtn:
                closeKeyboard();
                finish();
                break;
            case R.id.ubean_exchangebt11:
                // Clearing the box first triggers the text watcher. The preset amount is set after
                // that, so it overwrites whatever the watcher wrote.
                ubean_exchangeedit42.setText("");
                isClickEditText = false;
                setPayVaule(ubean_exchangebt11);
                // uBeanAmountList comes from request 10176. Until that reply arrives, or if it fails, the
                // hard-coded defaults below are used, and these match the labels set in
                // centerInit.
                if (null != uBeanAmountList && uBeanAmountList.size() != 0) {
                    goldprice = uBeanAmountList.get(0).udou;
                    setRechargeDes(Integer.parseInt(uBeanAmountList.get(0).udou));
                } else {
                    goldprice = "10000";
                    setRechargeDes(Integer.parseInt("10000"));
                }
                break;
            case R.id.ubean_exchangebt12:
                ubean_exchangeedit42.setText("");
                isClickEditText = false;
                setPayVaule(ubean_exchangebt12);
                // Shows 100,000 at once; the server value, when present, then replaces both the
                // display and goldprice.
                setRechargeDes(100 * 1000);
                if (null != uBeanAmountList && uBeanAmountList.size() != 0) {
                    goldprice = uBeanAmountList.get(1).udou;
                    setRechargeDes(Integer.parseInt(uBeanAmountList.get(1).udou));
                } else {
                    goldprice = "100000";
                }
                break;
            case R.id.ubean_exchangebt21:
                ubean_exchangeedit42.setText("");
                isClickEditText = false;
                setPayVaule(ubean_exchangebt21);
                if (null != uBeanAmountList && uBeanAmountList.size() != 0) {
                    goldprice = uBeanAmountList.get(2).udou;
                    setRechargeDes(Integer.parseInt(uBeanAmountList.get(2).udou));
                } else {
                    goldprice = "1000000";
                    setRechargeDes(Integer.parseInt("1000000"));
                }
                break;
            case R.id.ubean_exchangebt22:
                ubean_exchangeedit42.setText("");
                isClickEditText = false;
                setPayVaule(ubean_exchangebt22);
                if (null != uBeanAmountList && uBeanAmountList.size() != 0) {
                    goldprice = uBeanAmountList.get(3).udou;
                    setRechargeDes(Integer.parseInt(uBeanAmountList.get(3).udou));
                } else {
                    goldprice = "5000000";
                    setRechargeDes(Integer.parseInt("5000000"));
                }
                break;
            case R.id.ubean_exchangebt41:
                ubean_exchangeedit42.setText("");
                isClickEditText = false;
                setPayVaule(ubean_exchangebt41);
                if (null != uBeanAmountList && uBeanAmountList.size() != 0) {
                    goldprice = uBeanAmountList.get(4).udou;
                    setRechargeDes(Integer.parseInt(uBeanAmountList.get(4).udou));
                } else {
                    goldprice = "10000000";
                    setRechargeDes(Integer.parseInt("10000000"));
                }
                break;

            // A typed amount must be a multiple of 10000 beans, which means the typed number must
            // be a multiple of 100. For example, typing 300 gives 30000 and 30000 % 10000 = 0, so
            // it is sent; typing 250 gives 25000, which leaves 5000, so a toast is shown. Preset
            // amounts are sent without this check.
            case R.id.bottom_recharge_textview:
                if (goldprice != null && !TextUtils.isEmpty(goldprice) && goldprice != "0") {
                    if (isClickEditText == true) {
                        if (Integer.parseInt(goldprice) % 10000 == 0) {
                            requestExchangeUBeanV9(goldprice);
                        } else {
                            mMyDialog.getToast(UBeanExchangeActivity.this, "请输入100的倍数");
                        }
                    } else {
                        requestExchangeUBeanV9(goldprice);
                    }
                } else {
                    // Shows a prompt to pick an amount when the selection is still "0", for
                    // example right after the custom box is touched.
                    if ((goldprice != null || !TextUtils.isEmpty(goldprice)) && goldprice.equals("0")) {
                        mMyDialog.getToast(UBeanExchangeActivity.this, "请选择金豆数额");
                    }
                }
                break;
            default:
                break;
        }
        // Reports the click to Sensors Data analytics after each case, including clicks that match
        // no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Turns the submit button's active background on for a positive amount and the inactive one
     * for zero or less, then shows the count with grouping: 1000000 is written as 1,000,000,
     * inside a green font tag followed by the gold-bean unit string.
     */
    private void setRechargeDes(int rechargeMoney) {
        if (rechargeMoney > 0) {
            bottom_recharge_textview.setBackgroundResource(R.drawable.selector_pimmediate_fouse_bg);
        } else {
            bottom_recharge_textview.setBackgroundResource(R.color.uyi_snatch_treasure_nowin);
        }
        DecimalFormat df = new DecimalFormat(",###,###");

        headleft_top_textview.setText(Html.fromHtml("获取：<font color='#29cc96'>" + df.format(rechargeMoney) + "</font>" + getString(R.string.recharge_res_goldbean)));
    }
    /**
     * This selects the first preset as the default. When called from init, requests 10176 and
     * 10097 have only just been sent, so uBeanAmountList is normally still null and the fallback of 10000
     * applies. After a successful exchange the server list is used.
     */
    public void setFirstChange(){
        setPayVaule(ubean_exchangebt11);
        if (null != uBeanAmountList && uBeanAmountList.size() != 0) {
            goldprice = uBeanAmountList.get(0).udou;
            setRechargeDes(Integer.parseInt(uBeanAmountList.get(0).udou));
        } else {
            goldprice = "10000";
            setRechargeDes(Integer.parseInt("10000"));
        }
    }

    //獲取兌換金豆數目
    private void requestForData() {
        // The reply comes back to mHandler as msg.what 10176. This reads mLoginEntity.userid, so
        // it relies on the login loaded in onCreate.
        GetUBeanListRq mGetPropsList = new GetUBeanListRq();
        mGetPropsList.userid = mLoginEntity.userid;
        mGetPropsList.version = UpdataVersionLogic.mCurrentVersion;
        mGetPropsList.channelID = LocalInformation.getChannelId(this);
        mGetPropsList.platform = "1";
        mGetPropsList.deviceid = LocalInformation.getUdid(UBeanExchangeActivity.this);
        new HttpMessage(mHandler, 10176, mGetPropsList);
    }

    private void requestUserInfo() {
        // The reply, 10097, refreshes the avatar, the balance and the stored login.
        GetUserInfoRq mGetUserInfoRq = new GetUserInfoRq();
        mGetUserInfoRq.userid = mLoginEntity.userid;
        mGetUserInfoRq.friendid = "-1";
        mGetUserInfoRq.type = "1";
        mGetUserInfoRq.channelID = LocalInformation.getChannelId(this);
        mGetUserInfoRq.version = UpdataVersionLogic.mCurrentVersion;
        mGetUserInfoRq.deviceid = LocalInformation.getUdid(UBeanExchangeActivity.this);
        new HttpMessage(mHandler, 10097, mGetUserInfoRq);
    }

    private void requestExchangeUBeanV9(String udounub) {
        // The progress dialog opened here is closed in mHandler's 10175 case after every result
        // branch.
        mMyDialog.getProgressDialog(UBeanExchangeActivity.this, null);
        ExchangeBeanV9Rq mExchangeBeanRq = new ExchangeBeanV9Rq();
        // Without a stored login, -1 is sent for both the user id and p.
        if (null != mLoginEntity) {
            mExchangeBeanRq.userid = mLoginEntity.userid;
            mExchangeBeanRq.p = mLoginEntity.password;
        } else {
            mExchangeBeanRq.userid = "-1";
            mExchangeBeanRq.p = "-1";
        }

        mExchangeBeanRq.udou = udounub;
        mExchangeBeanRq.version = UpdataVersionLogic.mCurrentVersion;
        mExchangeBeanRq.channelID = LocalInformation.getChannelId(this);
        mExchangeBeanRq.platform = "1";
        mExchangeBeanRq.deviceid = LocalInformation.getUdid(UBeanExchangeActivity.this);
        new HttpMessage(mHandler, 10175, mExchangeBeanRq);
    }

    /***
     * 设置标签状态
     *
     * @param view
     */
    private void setPayVaule(View view) {
        // The two arrays are parallel: index i of tvs must match indicator iv[i]. Passing a view
        // that is not in tvs, such as the custom box or the header label, deselects all seven
        // presets.
        currentBtByMoney = view;
        TextView[] tvs = {ubean_exchangebt11, ubean_exchangebt12, ubean_exchangebt21,
                ubean_exchangebt22, ubean_exchangebt31, ubean_exchangebt32, ubean_exchangebt41,};
        int[] iv = {R.id.ubean_exchangey11, R.id.ubean_exchangey12, R.id.ubean_exchangey21, R.id.ubean_exchangey22,
                R.id.ubean_exchangey31, R.id.ubean_exchangey32, R.id.ubean_exchangey41,};
        for (int i = 0; i < 7; i++) {
            if (view.equals(tvs[i])) {
                tvs[i].setTextColor(getResources().getColor(R.color.ue_main_bg));
                tvs[i].setBackgroundResource(R.drawable.ue_ubeanexchange_focus_bg);
                findViewById(iv[i]).setVisibility(View.VISIBLE);
            } else {
                tvs[i].setTextColor(getResources().getColor(R.color.black));
                tvs[i].setBackgroundResource(R.drawable.ue_ubeanexchange_unfocus_bg);
                findViewById(iv[i]).setVisibility(View.GONE);
            }
        }
        // Outside custom mode, the custom box is shown as unfocused, its cursor is hidden and the
        // keyboard is closed.
        if (!isClickEditText) {
            other_money_pay_layout.setBackgroundResource(R.drawable.ue_ubeanexchange_unfocus_bg);
            ubean_exchangeedit42.setCursorVisible(false);
            //关闭软键盘
            SystemControllerUtil.getInstance(this).shutdownKeybroad(other_money_pay_layout);
        }
    }


    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The back button's window token is used because it belongs to this activity's window.
        imm.hideSoftInputFromWindow(leftBtn.getWindowToken(), 0);
    }

    /**
     * Built with the Callback constructor while the activity is created, so the replies are
     * handled on the main thread. Each payload is a Parcelable stored under "result". Returning
     * false leaves nothing else consuming the message.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10175:
                    ExchangeBeanV9 mExchangeBean = msg.getData().getParcelable("result");
                    // A null result means the request failed. A result of "0" shows the server's
                    // message if there is one, "1" is success, and any other value opens a dialog
                    // that leads to PayStyleActivity when confirmed.
                    if (mExchangeBean == null) {
                        mMyDialog.getToast(UBeanExchangeActivity.this, getString(R.string.system_setting_res_serverrequestfail));
                    } else if ("0".equals(mExchangeBean.result)) {
                        if (!TextUtils.isEmpty(mExchangeBean.msg)) {
                            mMyDialog.getToast(UBeanExchangeActivity.this, mExchangeBean.msg);
                        }

                    } else if ("1".equals(mExchangeBean.result)) {
                        mMyDialog.getToast(UBeanExchangeActivity.this, getString(R.string.integral_res_exchangesuccess));
                        // Only non-empty balances from the reply overwrite the stored ones before
                        // the login is saved.
                        if (!TextUtils.isEmpty(mExchangeBean.key.myGold)) {
                            mLoginEntity.myGold = mExchangeBean.key.myGold;
                        }
                        if (!TextUtils.isEmpty(mExchangeBean.key.myUDou)) {
                            mLoginEntity.myUDou = mExchangeBean.key.myUDou;
                        }
                        loginService.saveOrUpdateLoginInfo(mLoginEntity);
                        // The flag is cleared before the box is emptied, so the text watcher does
                        // not set goldprice to "0". Passing the header label to setPayVaule
                        // deselects every preset and closes the keyboard.
                        isClickEditText = false;
                        setPayVaule(headleft_top_textview);
                        //清空兑换金额
                        ubean_exchangeedit42.setText("");
                        goldprice = "";
                        headleft_top_textview.setText("获取:");
                        // 重新加载
                        balancemoney_tv.setText(Html.fromHtml(getString(R.string.recharge_res_rechargebeanbalance, CommonData.getformatMoney(mExchangeBean.key.myUDou))));
                        // Selects the first preset again. By now the server list is usually
                        // loaded, so its first amount is used instead of 10000.
                        setFirstChange();
                        // Only a screen opened with mtype "64" receives the new bean balance
                        // through EventBus.
                        if (!TextUtils.isEmpty(mType)) {
                            if ("64".equals(mType)) {
                                event.myUDou = mExchangeBean.key.myUDou;
                                EventBus.getDefault().post(event);
                            }
                        }
                    } else {
                        mMyDialog.getAlertDialog(UBeanExchangeActivity.this, getString(R.string.util_tips), getString(R.string.chatroom_res_notaccounttip), "", true, new UyiCommonCallBack() {
                            @Override
                            public void commonCallback(boolean result, String reason, String postion) {
                                if (result) {
                                    startActivity(new Intent(UBeanExchangeActivity.this, PayStyleActivity.class));
                                }
                            }
                        });
                    }
                    mMyDialog.closeProgressDialog(null);
                    break;
                case 10097:
                    GetUserInfoRs r = msg.getData().getParcelable("result");
                    if (r != null) {
                        // Only the first profile entry is used. The stored userid and password are
                        // carried over because userTransform receives them separately from the
                        // profile.
                        if ("1".equals(r.result)) {
                            UserInfoRsEntity entity = r.list.get(0);
                            String userid = mLoginEntity.userid;
                            String password = mLoginEntity.password;
                            mLoginEntity = CommonData.getInstance().userTransform(entity, userid, password);
                            loginService.saveOrUpdateLoginInfo(mLoginEntity);
                            // Glide is only started while the activity is not finishing;
                            // otherwise, or when the transform returns null, the balance shows
                            // "0".
                            if (mLoginEntity != null && !isFinishing()) {
                                Glide.with(UBeanExchangeActivity.this).load(mLoginEntity.headiconurl).error(R.drawable.default_visitor).into(user_photo_iv);
                                balancemoney_tv.setText(Html.fromHtml(getString(R.string.recharge_res_rechargebeanbalance, CommonData.getformatMoney(mLoginEntity.myUDou))));
                            } else {
                                balancemoney_tv.setText(Html.fromHtml(getString(R.string.recharge_res_rechargebeanbalance, "0")));
                            }
                        }
                    }
                    break;

                case 10176:
                    mGetExchangePropsListRs = msg.getData().getParcelable("result");
                    if (mGetExchangePropsListRs == null) {
                        mMyDialog.getToast(UBeanExchangeActivity.this, getString(R.string.system_setting_res_serverrequestfail));
                    } else if ("0".equals(mGetExchangePropsListRs.result)) {
                        if (!TextUtils.isEmpty(mGetExchangePropsListRs.msg)) {
                            mMyDialog.getToast(UBeanExchangeActivity.this, mGetExchangePropsListRs.msg);
                        }
                    } else if ("1".equals(mGetExchangePropsListRs.result)) {
                        // Reads positions 0 to 4, so a successful reply is expected to hold at
                        // least five presets. dou_des replaces the payment hint below the buttons.
                        uBeanAmountList = mGetExchangePropsListRs.key.list;
                        if (null != uBeanAmountList && uBeanAmountList.size() != 0) {
                            ubean_exchangenb11.setText(uBeanAmountList.get(0).udoudes);
                            ubean_exchangenb12.setText(uBeanAmountList.get(1).udoudes);
                            ubean_exchangenb21.setText(uBeanAmountList.get(2).udoudes);
                            ubean_exchangenb22.setText(uBeanAmountList.get(3).udoudes);
                            ubean_exchangenb41.setText(uBeanAmountList.get(4).udoudes);
                            gold_exchangenb11.setText(uBeanAmountList.get(0).golddes);
                            gold_exchangenb12.setText(uBeanAmountList.get(1).golddes);
                            gold_exchangenb21.setText(uBeanAmountList.get(2).golddes);
                            gold_exchangenb22.setText(uBeanAmountList.get(3).golddes);
                            gold_exchangenb41.setText(uBeanAmountList.get(4).golddes);
                            m_payremind.setText(mGetExchangePropsListRs.key.dou_des);


                        }

                    }
                    break;
                default:
                    break;
            }
            return false;
        }

    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
