/*
 * Runs a recharge screen. The user picks a preset amount or types one, then picks a payment
 * channel from a popup. A tap on the bottom button creates a server order and hands it to the
 * matching payment SDK or web page. Server replies and worker-thread results all arrive as
 * Messages on mHandler, keyed by the what code given to HttpMessage, so each request method has a
 * matching handler branch. The amount and channel selectors write the shared fields mBalance,
 * mPayType, mRewardCarid and mInitGetRechargePayTypetEntity, and the order builders read them.
 * After any channel reports success, the channel is saved under "keypaystyle" and getUserInfo
 * reloads the stored login and the shown balance.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.app.lib.PayResult;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldalin.dlpaysdk.activity.DLPayManager;
import com.aldalin.dlpaysdk.callback.DLCallBack;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.snail.antifake.UyiPhoneInfo;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.utils.MD5;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiHtmlImageManageLogic;
import com.telletro.showvideo.http.core.HttpConnectionUtil;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetHallActivityListEntity;
import com.telletro.showvideo.http.entity.GetRechargeDesKeyEntity;
import com.telletro.showvideo.http.entity.GetRechargeDesListEntity;
import com.telletro.showvideo.http.entity.GetRechargeDesListRq;
import com.telletro.showvideo.http.entity.GetRechargeDesListRs;
import com.telletro.showvideo.http.entity.GetRechargeDiscountRadio;
import com.telletro.showvideo.http.entity.GetRechargePayTypetEntity;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.OrderPayEntity;
import com.telletro.showvideo.http.entity.OrderPayRq;
import com.telletro.showvideo.http.entity.OrderPayRs;
import com.telletro.showvideo.http.entity.PrivilegeEntiry;
import com.telletro.showvideo.http.entity.ShenZhouFuOrderPayRq;
import com.telletro.showvideo.http.entity.ShenZhouFuPayRq;
import com.telletro.showvideo.http.entity.UEOrderPayRq;
import com.telletro.showvideo.http.entity.UnionPayRq;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.entity.WeixinPayH5Rq;
import com.telletro.showvideo.http.entity.WeixinPayRq;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.pic.GlideImageLoader;
import com.telletro.showvideo.popwindow.PayStylePopup;
import com.telletro.showvideo.util.AESOperator;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.KOBytesUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.util.UEUtil;
import com.telletro.showvideo.view.CircleImageView;
import com.unionpay.UPPayAssistEx;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for its own buttons and for PayStylePopup rows. It also receives
 * activity-banner taps through OnBannerClick; onClick and onItemClick call super before their own
 * handling.
 */
public class PayStyleActivity  extends MyAppAcitvity implements OnBannerListener {
	private PhoneInformationUtil mPhoneUtils;
	/**
	 * Public and static so code outside this class can report a payment result here. It is
	 * replaced on every onCreate. res "0" saves channel "5" and refreshes the balance; "-1" and
	 * "-2" only show a toast; other values and sSuccess false do nothing.
	 */
	public static UyiCommonCallBack mPayCall = null;
	/**
	 * The what code aliPayAdapter's worker thread uses to post the payV2 result map to mHandler.
	 */
	private static final int RQF_PAY = 10001;
	/**
	 * Posted by getUserInfo when there is no logged-in user, so the handler only closes the
	 * progress dialog.
	 */
	private static final int DIALOG_PAY_SUCCESS_SHOW = 10003;
	/**
	 * Request code for WXPayH5Activity; onActivityResult reads its result codes 2, 3, 4 and -1.
	 */
	private static final int WXPAY_REQUESTCODE = 11100;
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";

	private Button leftBtn, ten_pay_btn,twenty_pay_btn, thirty_pay_btn, fifty_pay_btn, one_hundred_pay_btn ,two_hundred_pay_btn,
				three_hundred_pay_btn, five_hundred_pay_btn, one_thousand_pay_btn, two_thousand_pay_btn;
	private EditText put_balance_edittext,cardnumber_edittext,cardpassword_edittext;
	private CircleImageView user_photo_iv;
	private Banner mBanner;
	private TextView purchasedesleft_textview;
	// 收银台
	private TextView paystyle_tv;
 	private ImageView paystyle_img_iv;
	private PayStylePopup payStylePopup;
	/**
	 * The order entity from the card-payment reply, kept so that a later success can pass its
	 * field d to the success screen as the order id.
	 */
	private OrderPayEntity mRrderPayEntity;
	/**
	 * Attached to every order and web URL; an empty string when no extra supplied one.
	 */
	private String friendid = "";
	private LinearLayout paystyle_other_pay,presenter_layout,paystyle_shenzhoufu_layout;
	private RelativeLayout other_money_pay_layout,purchasedesleft_layout;
	private TextView balancemoney_tv,paystyle_ask_for_help,purchasedes_textview,title,recharge_favorable_textview,recharge_presenter_textview;
	private TextView m_payremind;
	private MyDialog mMyDialog;
	private TextView recharge_balance_textview;
	// 支付方式
	private String mPayType = "1";
	private IWXAPI mMsgApi = null;
	/**
	 * The chosen amount as a whole-number string. The value "0" blocks the recharge button. The
	 * tier lookups parse it with Integer.parseInt, and the coin count is this amount times 100.
	 */
	private String mBalance = "0";
	private LoginService mLoginService;
	private SharePreferenceSave mSharePreferenceSave;
	private TextView bottom_recharge_textview;
	private LoginEntity mLoginEntity;
	/**
	 * Request code for ShenZhouFuPaySuccessActivity; onActivityResult returns at once for it.
	 */
	private int PAY_SHENZHOUFU_REQUESTCODE = 10005;
	/**
	 * Request code for LaKaLaPayH5Activity; a RESULT_OK (-1) reply refreshes user info without the
	 * success toast.
	 */
	public static int PAY_LAKALA_REQUESTCODE = 10008;
	/**
	 * The last view passed to setPayVaule. selectPayStyle clicks it again so the amount is
	 * recomputed for a newly chosen channel.
	 */
	private View currentBtByMoney;
	/**
	 * True while the custom amount field is active. The TextWatcher zeroes mBalance only in this
	 * mode, which lets preset buttons clear the field without losing their amount.
	 */
	private boolean isClickEditText = false;
	public static final String IS_H5_IN = "isH5In";
	private boolean mIsH5In = false;
	/**
	 * Button labels, in button order, for every channel except "2". Each entry equals the amount
	 * onClick assigns to that button; for example, the third button shows 50 and sets 50.
	 */
	private int mPayValue[] = {10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000};

	private LinearLayout favorable_layout;
	/**
	 * Labels for channel "2". There are only eight entries, so the last two buttons keep their
	 * earlier labels, and selectPayStyle moves the selection to the first button when one of those
	 * two is active.
	 */
	private int mPayBySZF[] = {10,20,30,50,100,200,300,500};
	/**
	 * Reward id sent with every order; it is "-1" until setRechargeDes or the presenter page
	 * supplies one.
	 */
	private String mRewardCarid = "-1";
	/**
	 * Server tiers of reward text per amount range, read by setRechargeDes.
	 */
	private ArrayList<GetRechargeDesListEntity> mRechargeList = new ArrayList<GetRechargeDesListEntity>();
	/**
	 * Server coin multipliers per amount range, read by setExchange_way_tv.
	 */
	private ArrayList<GetRechargeDiscountRadio> mDiscountRadiolist = new ArrayList<GetRechargeDiscountRadio>();
	private ArrayList<GetHallActivityListEntity> mActivityList;
	/**
	 * Holds shineurl from the recharge reply, opened by the favorable layout for users without
	 * first-charge status.
	 */
	private GetRechargeDesKeyEntity mGetRechargeDesKeyEntity;
	/**
	 * The channel entity currently selected; its type and paystyle decide which order request the
	 * recharge button sends.
	 */
	private GetRechargePayTypetEntity mInitGetRechargePayTypetEntity;
	/**
	 * The number used by the help link's "room" target; init fills it from shared preferences.
	 */
	private String dynamic_qq_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Login is read before init so the avatar and balance text can be filled.
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		mPhoneUtils = PhoneInformationUtil.getInstance(this);
		// Reads friendid before the layout is set, so it is ready for the first order.
		getFriendID(getIntent());
		setContentView(R.layout.activity_shoppingrecharge_style);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		/**
		 * 读取支付方式
		 */
		mSharePreferenceSave = SharePreferenceSave.getInstance(this);
		mMyDialog = MyDialog.getInstance();
		mLoginService = new LoginService();

		// The WXAPI instance is registered once here and later sends the PayReq built in the 10079
		// branch.
		mMsgApi = WXAPIFactory.createWXAPI(this, null);
		// 将该app注册到微信
		mMsgApi.registerApp(WX_APP_ID);

		mPayCall = new UyiCommonCallBack() {
			@Override
			public void commonCallback(boolean sSuccess, final String res, String errCode) {
				if(sSuccess){
					if("0".equals(res)){
						// 支付成功后续操作
						mSharePreferenceSave.saveOnlyParameters("keypaystyle", "5");
						// true makes getUserInfo show the updating dialog and then the success
						// toast.
						getUserInfo(true);
					}else if("-1".equals(res)){
//						支付失败
						mMyDialog.getToast(PayStyleActivity.this, getString(R.string.recharge_res_trade_fail));
					}else if("-2".equals(res)){
//						支付取消
						mMyDialog.getToast(PayStyleActivity.this, getString(R.string.recharge_res_trade_cancel));
					}
				}
			}
		};
		// init must run before requestRechargeDes, because the reply handler writes into views and
		// into payStylePopup, which init creates.
		init();
		requestRechargeDes();
	}

	// 请求充值页面内容
	private void requestRechargeDes() {
		// The reply arrives as what 10128; userid "-1" is sent when there is no login.
		GetRechargeDesListRq rq = new GetRechargeDesListRq();
		// The dialog opened here is closed as the first step of the 10128 branch.
		mMyDialog.getProgressDialog(this);
		if(mLoginEntity !=null && !TextUtils.isEmpty(mLoginEntity.userid)){
			rq.userid =  mLoginEntity.userid;
		}else{
			rq.userid =  "-1";
		}
		rq.type = "1";
		rq.channelID = LocalInformation.getChannelId(this);
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.deviceid = LocalInformation.getUdid(this);
		new HttpMessage(mHandler, 10128, rq);
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Only friendid is kept; onRestoreInstanceState reads it back.
        if(outState != null) {
        	outState.putString("friendid", friendid);
        }
        super.onSaveInstanceState(outState, outPersistentState);
    }
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);

	    // Restores the id only when the current intent left friendid empty, so an id passed in the
	    // intent takes precedence.
	    if(savedInstanceState != null && TextUtils.isEmpty(friendid)) {
	    	friendid = savedInstanceState.getString("friendid");
	    }
	}
	
	@Override
	protected void onResume() {
		try{
			super.onResume();
			// Reloads the login on every resume, including the direct calls made after user info
			// is saved, so the balance text follows the stored gold; a null myGold shows 0. Any
			// exception here is swallowed.
			mLoginEntity = DB_CommonData.getLoginInfo(this);
			if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)){
				if(mLoginEntity.myGold != null){
					setMoney(mLoginEntity.myGold);
				}else{
					setMoney("0");
				}
			}else{
				mMyDialog.getToast(this, getString(R.string.error_res_exception));
			}	
		}catch(Exception e){
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A relaunch of the running instance may bring a new friendid; an empty one keeps the old
		// value.
		getFriendID(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		try{
			// Marks the row, stores it as the current channel, then applies it. selectPayStyle
			// also clicks the current amount button again, so mBalance matches the channel's
			// amount list.
			if(payStylePopup.getAdapter() != null){
				payStylePopup.getAdapter().setPayStyleSelect(position);
				GetRechargePayTypetEntity data = payStylePopup.getData().get(position);
				mInitGetRechargePayTypetEntity = data;
				selectPayStyle(data);
				if(payStylePopup != null){
					payStylePopup.dismiss();
				}
			}
		}catch(Exception e){

		}
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For WXPayH5Activity results, 2 saves channel "6" and refreshes, while 3, 4 and -1 show a
		// failure toast. Any other code does nothing.
		if (WXPAY_REQUESTCODE == requestCode) {
			// 微信H5支付返回
			if(resultCode == 2){
				// 支付成功后续操作
				mSharePreferenceSave.saveOnlyParameters("keypaystyle", "6");
				getUserInfo(true);
			}else if(resultCode == 3 || resultCode == 4 || resultCode == -1){
				mMyDialog.getToast(this, getString(R.string.recharge_res_trade_fail));
			}

		}else if(10099 == requestCode && 10099 == resultCode){
			if(data != null){
				Bundle bundle = data.getExtras();
				if(bundle != null){
					PrivilegeEntiry entiry = (PrivilegeEntiry) bundle.get("entity");
					if(entiry != null){
						if(!TextUtils.isEmpty(entiry.carid)){
							mRewardCarid = entiry.carid;
						}
						if(!TextUtils.isEmpty(entiry.rewarddes)){
							recharge_presenter_textview.setText(Html.fromHtml(entiry.rewarddes));
						}
					}
				}
			}
		}else if(PAY_SHENZHOUFU_REQUESTCODE == requestCode){
			return;
		}else if(10006 == requestCode && resultCode == -1){
			getUserInfo(false);
			return;
		}else if(PAY_LAKALA_REQUESTCODE == requestCode&& resultCode == -1){
			//直接返回走微信一样流程
			getUserInfo(false);
			UEUtil.showUELog("PayActivity","\u62c9\u5361\u62c9\u652f\u4ed8");
			return;
		}else{
			// All other results are read as the UPPayAssistEx reply, whose extras carry pay_result
			// as success, fail or cancel.
			if (data == null) {
				return;
			}

			//银联返回结果
			String str = data.getExtras().getString("pay_result");

			if (str.equalsIgnoreCase("success")) {
//				手机银联支付成功后续操作
				mSharePreferenceSave.saveOnlyParameters("keypaystyle", "3");
				getUserInfo(true);
			} else if (str.equalsIgnoreCase("fail")) {
				mMyDialog.getToast(this, getString(R.string.recharge_res_trade_fail));

			} else if (str.equalsIgnoreCase("cancel")) {
				mMyDialog.getToast(this, getString(R.string.recharge_res_trade_cancel));
			}
		}
	}
	
	private void init() {
		// topInit and centerInit must finish first, because the help link below writes into
		// paystyle_ask_for_help and Glide into user_photo_iv, both found there.
		topInit();
		centerInit();
		dynamic_qq_code = LocalInformation.getSP(this, "local_baseinfo", "dynamic_qq_code", "");
		// Falls back to a built-in number when the stored one is empty.
		if(TextUtils.isEmpty(dynamic_qq_code)){
			dynamic_qq_code = "123456789";
		}
		// The two link targets come back as successString. "code" requests user 100000 and,
		// through mHandler's 10097 branch, opens ChatroomActivity. "room" fires a chat intent for
		// dynamic_qq_code.
		UyiHtmlImageManageLogic.getIntance(this).setTextURLSpanReturn(paystyle_ask_for_help, 
				"<font color='#cccccc'>\u5145\u503c\u9047\u5230\u95ee\u9898\uff1f\u8bf7\u8fdb\u5165</font> <font color='#29cc96'><a href='code'>\u5ba2\u670d\u623f\u95f4</a></font> <font color='#cccccc'>\u54a8\u8be2\uff0c\u6216\u8054\u7cfb</font> <font color='#29cc96'><a href='room'>\u5ba2\u670dQQ</a></font>",
				new UyiCommonCallBack() {
					
					@Override
					public void commonCallback(boolean isSuccess, final String successString, String errorObject) {
						if(isSuccess && !TextUtils.isEmpty(successString)){
							if("code".equals(successString)){
								mMyDialog.getProgressDialog(PayStyleActivity.this,null);
								GetUserInfoRq rq = new GetUserInfoRq();
								rq.userid = "-1";
								rq.friendid =  "100000";
								// Type "2" with friendid 100000 asks for that user's profile, not
								// the logged-in one; the 10097 branch of mHandler tells the two
								// apart by userid.
								rq.type = "2";
								rq.channelID = LocalInformation.getChannelId(PayStyleActivity.this);
								rq.version = UpdataVersionLogic.mCurrentVersion;
								rq.deviceid = LocalInformation.getUdid(PayStyleActivity.this);
								new HttpMessage(mHandler, 10097, rq);
							}else if("room".equals(successString)){
								if(!TextUtils.isEmpty(dynamic_qq_code)){
									// 根据qq号调用qq
									if(isInstallQQ("com.tencent.mobileqq")) {
										Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + dynamic_qq_code + "&version=1"));// uin是发给好友qq号
										startActivity(intent);
									} else {
										Toast.makeText(PayStyleActivity.this,getString(R.string.recharge_res_pay_uninstallqq),Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					}
				});
		if(mLoginEntity != null){
			Glide.with(this)
					.load(mLoginEntity.headiconurl)
					.error(R.drawable.default_visitor)
					.into(user_photo_iv);

			// Gold is formatted by CommonData.getformatMoney; without a login the balance shows 0.
			balancemoney_tv.setText(Html.fromHtml(getString(R.string.recharge_res_rechargebalance,CommonData.getformatMoney(mLoginEntity.myGold))));
		}else{
			balancemoney_tv.setText(Html.fromHtml(getString(R.string.recharge_res_rechargebalance,"0")));
		}
	}
	
	private void centerInit() {
		mBanner = (Banner) findViewById(R.id.banner);
		//设置轮播界面
		mBanner.setLayoutParams(new LinearLayout.LayoutParams(mPhoneUtils.getScreenW(), mPhoneUtils.getScreenW() / 4));
		mBanner.isAutoLoop(false);
		mBanner.setOnBannerListener(this);

		recharge_favorable_textview = (TextView) findViewById(R.id.recharge_favorable_textview);
		recharge_presenter_textview = (TextView) findViewById(R.id.recharge_presenter_textview);
		recharge_balance_textview = (TextView) findViewById(R.id.recharge_balance_textview);
		paystyle_other_pay = (LinearLayout) findViewById(R.id.paystyle_other_pay);
		paystyle_shenzhoufu_layout = (LinearLayout) findViewById(R.id.paystyle_shenzhoufu_layout);
		put_balance_edittext = (EditText) findViewById(R.id.put_balance_edittext);
		put_balance_edittext.setOnClickListener(this);
		put_balance_edittext.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Runs only on the first touch after a preset button. It clears the preset
				// selection, sets mBalance to "0" and greys the recharge button until a positive
				// number is typed. Returning false lets the field handle the touch normally.
				if (!isClickEditText) {
					isClickEditText = true;
					put_balance_edittext.setCursorVisible(true);
					other_money_pay_layout.setBackgroundResource(R.drawable.ue_paystyle_focus_bg);
					mBalance = "0";
					// Passing the EditText matches no button, so every preset is unhighlighted and
					// setExchange_way_tv must be called separately.
					setPayVaule(put_balance_edittext);
					setExchange_way_tv();
					setRechargeDes(Integer.parseInt(mBalance));
					bottom_recharge_textview.setBackgroundResource(R.color.uyi_snatch_treasure_nowin);
				}
				return false;
			}
		});
		put_balance_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty or non-numeric text parses as 0, for example "" or "abc". "35" sets
				// mBalance to "35" and applies the tier that contains 35.
				Integer integer = 0;
				try {
					integer = Integer.parseInt(s.toString());
				}catch (Exception e){}
				if (integer > 0) {
					mBalance = integer + "";
					setRechargeDes(Integer.parseInt(mBalance));
					other_money_pay_layout.setBackgroundResource(R.drawable.ue_paystyle_focus_bg);
					bottom_recharge_textview.setBackgroundResource(R.drawable.selector_pimmediate_fouse_bg);
				} else {
					// Zeroes mBalance only in custom mode. A preset click clears the text after
					// setting isClickEditText to false, so its amount survives this callback.
					if (isClickEditText) {
						mBalance = "0";
					}
					bottom_recharge_textview.setBackgroundResource(R.color.uyi_snatch_treasure_nowin);
				}
				// The coin preview is refreshed on every text change, including the clear that
				// follows a preset click.
				setExchange_way_tv();
			}
		});
		cardnumber_edittext = (EditText) findViewById(R.id.cardnumber_edittext);
		cardpassword_edittext = (EditText) findViewById(R.id.cardpassword_edittext);
		// The popup reports row taps to this activity's onItemClick.
		payStylePopup = new PayStylePopup(this, this);

		ten_pay_btn = (Button) findViewById(R.id.ten_pay_btn);
		ten_pay_btn.setOnClickListener(this);
		twenty_pay_btn = (Button) findViewById(R.id.twenty_pay_btn);
		twenty_pay_btn.setOnClickListener(this);
		thirty_pay_btn = (Button) findViewById(R.id.thirty_pay_btn);
		thirty_pay_btn.setOnClickListener(this);
		fifty_pay_btn = (Button) findViewById(R.id.fifty_pay_btn);
		fifty_pay_btn.setOnClickListener(this);
		one_hundred_pay_btn = (Button) findViewById(R.id.one_hundred_pay_btn);
		one_hundred_pay_btn.setOnClickListener(this);
		two_hundred_pay_btn = (Button) findViewById(R.id.two_hundred_pay_btn);
		two_hundred_pay_btn.setOnClickListener(this);
		three_hundred_pay_btn = (Button) findViewById(R.id.three_hundred_pay_btn);
		three_hundred_pay_btn.setOnClickListener(this);
		five_hundred_pay_btn = (Button) findViewById(R.id.five_hundred_pay_btn);
		five_hundred_pay_btn.setOnClickListener(this);
		one_thousand_pay_btn = (Button) findViewById(R.id.one_thousand_pay_btn);
		one_thousand_pay_btn.setOnClickListener(this);
		two_thousand_pay_btn = (Button) findViewById(R.id.two_thousand_pay_btn);
		two_thousand_pay_btn.setOnClickListener(this);
		other_money_pay_layout = (RelativeLayout) findViewById(R.id.other_money_pay_layout);
		other_money_pay_layout.setOnClickListener(this);
		paystyle_ask_for_help = (TextView) findViewById(R.id.paystyle_ask_for_help);
		m_payremind = (TextView) findViewById(R.id.m_payremind);
		// The default selection is the first button at 10, before any channel is known.
		mBalance = "10";
		setPayVaule(ten_pay_btn);
		
		favorable_layout = (LinearLayout) findViewById(R.id.favorable_layout);
		favorable_layout.setOnClickListener(this);

		presenter_layout = (LinearLayout) findViewById(R.id.presenter_layout);
		presenter_layout.setOnClickListener(this);
		// Holds the unboosted coin figure, which is shown only when a ratio above 1 applies.
		purchasedesleft_layout = (RelativeLayout) findViewById(R.id.purchasedesleft_layout);

		user_photo_iv = (CircleImageView) findViewById(R.id.user_photo_iv);

		bottom_recharge_textview = (TextView) findViewById(R.id.bottom_recharge_textview);
		bottom_recharge_textview.setOnClickListener(this);

		purchasedes_textview = (TextView) findViewById(R.id.purchasedes_textview);
		purchasedesleft_textview = (TextView) findViewById(R.id.purchasedesleft_textview);
		balancemoney_tv = (TextView) findViewById(R.id.balancemoney_tv);

		paystyle_tv = (TextView) findViewById(R.id.paystyle_tv);
		paystyle_img_iv = (ImageView) findViewById(R.id.paystyle_img_iv);
		// Must run last. It picks the initial channel from the defaults and the saved last
		// channel, then clicks the current amount button again, which touches views found above.
		selectPayStyleList(null);
	}

	
	private void topInit() {
		title = (TextView) findViewById(R.id.topTitle);
		title.setText(getString(R.string.recharge_res_paystyle_title));
		title.getPaint().setFakeBoldText(true);

		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
	}
	
	// 获取好友ID
	private void getFriendID(Intent intent){
		Bundle extras = intent.getExtras();
		if (extras != null) {
			String friend_id = extras.getString("friendid");
			// An empty or missing extra leaves friendid unchanged.
			if(!TextUtils.isEmpty(friend_id)){
				friendid = friend_id;
			}
		}
	}
	
	/**
	 * 发起支付
	 * 
	 */
	private void aliPayAdapter(final String orderInfo) {

		final String orderInfo1 = orderInfo;
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(PayStyleActivity.this);
				
				// payV2 blocks until the user finishes. The result map is posted to mHandler as
				// RQF_PAY and parsed there on the main thread.
				Map<String, String> result = alipay.payV2(orderInfo1,true);
				Log.i("msp", result.toString());
				Message msg = new Message();
				msg.what = RQF_PAY;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	/*
	* 检测设备是否安装qq
	* @return true 为安装，false 为未安装
	* */
	private boolean isInstallQQ(String packagename) {
		// A null or empty package name counts as not installed. Otherwise, a failed lookup through
		// PackageManager means the package is absent.
		if(packagename == null || "".equals(packagename)){
			return false;
		}
		try{
			this.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		}catch (PackageManager.NameNotFoundException e){
			return false;
		}
	}
	
	/**
	 * Handles every network reply and worker result on the main thread. Each branch matches a what
	 * code given to HttpMessage or set by a worker, and most branches close the progress dialog
	 * when done.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		
		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what == DIALOG_PAY_SUCCESS_SHOW){
				mMyDialog.closeProgressDialog("CLOSE_DIALOG");
			}
			else if(msg.what == RQF_PAY){
				@SuppressWarnings("rawtypes")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				// 同步返回需要验证的信息
				String resultInfo = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultInfo, "9000")) {
					// 支付成功后续操作
					mSharePreferenceSave.saveOnlyParameters("keypaystyle", "1");
					// The progress dialog stays open here; getUserInfo reopens it with its own
					// text and closes it when the refreshed profile arrives.
					getUserInfo(true);
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultInfo, "8000")) {

						mMyDialog.getToast(PayStyleActivity.this,getString(R.string.recharge_res_payresultconfirm));
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						mMyDialog.getToast(PayStyleActivity.this,getString(R.string.recharge_res_shenzhoufupaystyle_fail));
					}
					mMyDialog.closeProgressDialog("CLOSE_DIALOG");
				}
			}else if(msg.what == 1023){
				// Reply to the ShenZhouFu order (what 1023). On "1" the entity is kept in
				// mRrderPayEntity and the card payment is posted. The dialog stays open until what
				// 2 arrives.
				OrderPayRs result = (OrderPayRs) msg.getData().getParcelable("result"); 
				if(result == null){
					mMyDialog.getToast(PayStyleActivity.this, getString(R.string.system_setting_res_serverrequestfail));
					mMyDialog.closeProgressDialog("CLOSE_DIALOG");
				}else{
					if("0".equals(result.result)){
						mMyDialog.getToast(PayStyleActivity.this, result.msg);
						mMyDialog.closeProgressDialog("CLOSE_DIALOG");
					}else if("1".equals(result.result)){
						if(result.key != null){
							mRrderPayEntity = result.key;
							shenZhouFuPay(result.key);
						}
					}
				}
			}else if(msg.what == 1020){
				// Reply to the PayTask order (what 1020); on "1" the server-built order string
				// goes straight to aliPayAdapter.
				OrderPayRs result = (OrderPayRs) msg.getData().getParcelable("result"); 
				if(result == null){
					mMyDialog.getToast(PayStyleActivity.this, getString(R.string.system_setting_res_serverrequestfail));
				}else{
					if("0".equals(result.result)){
						mMyDialog.getToast(PayStyleActivity.this, result.msg);
					}else if("1".equals(result.result)){
						if(result.key != null){
							// 调用支付宝支付
							String aliPayInfo = result.key.getOrderInfo();
							aliPayAdapter(aliPayInfo);
						}
					}
				}
				mMyDialog.closeProgressDialog("CLOSE_DIALOG");
			}else if(msg.what == 1){
				// Sent from the confirm dialog just before the ShenZhouFu order request, to show
				// the waiting dialog.
				mMyDialog.getProgressDialog(PayStyleActivity.this,getString(R.string.recharge_res_shenzhoufupaystyle_requestrecharge),null);
			}else if(msg.what == 2){
				// The body returned by shenZhouFuPay's POST. "200" opens the success screen, "104"
				// reports a card number or password problem, and anything else reports a general
				// failure.
				String result_code = (String) msg.obj;
				
				if("200".equals(result_code)){
					// 神州付支付成功
					mSharePreferenceSave.saveOnlyParameters("keypaystyle", "2");

					Intent it = new Intent(PayStyleActivity.this, ShenZhouFuPaySuccessActivity.class);
					it.putExtra("userid", mLoginEntity.userid);
					it.putExtra("account", mBalance + getString(R.string.recharge_res_yuan));
					// Coins are the amount times 100; for example, mBalance "50" gives "5000".
					it.putExtra("coin",String.valueOf(Integer.parseInt(mBalance)*100));
					it.putExtra("orderid", mRrderPayEntity.d);
					startActivityForResult(it, PAY_SHENZHOUFU_REQUESTCODE);
				}else if("104".equals(result_code)){
					mMyDialog.getToast(getApplicationContext(), getString(R.string.recharge_res_shenzhoufupaystyle_codepasswordfail));
				}else{
					mMyDialog.getToast(getApplicationContext(), getString(R.string.recharge_res_shenzhoufupaystyle_fail));
				}
				mMyDialog.closeProgressDialog("CLOSE_DIALOG");
			}
			
			else if (msg.what == 10097) {
				// 获取个人信息
				GetUserInfoRs result = (GetUserInfoRs) msg.getData().getParcelable("result");
				if (result != null && "1".equals(result.result)) {
					UserInfoRsEntity userInfoRsEntity = result.list.get(0);
	
					if("100000".equals(userInfoRsEntity.userid)){
						ChatroomRsEntity chatroomRs = CommonData.getInstance().userInfoRsTransform(userInfoRsEntity);
						if(chatroomRs != null){
							sendBroadcast(new Intent("msg_chatroomactivity_finish"));
							Intent intent = new Intent(PayStyleActivity.this,ChatroomActivity.class);
							intent.putExtra("chatroomRs", chatroomRs);
							startActivity(intent);
						}
					}else{
						String localPsw = "";
						String localUsesrID = "";
						if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
							localPsw = mLoginEntity.password;
							localUsesrID = mLoginEntity.userid;
						}
	// 更新本地数据
						LoginEntity login = CommonData.getInstance().userTransform(userInfoRsEntity, localUsesrID, localPsw);
	
						mLoginService.saveOrUpdateLoginInfo(login);
	
	// 通知主页和我的页面 个人信息设置成功
						MyApplicationProxy.getInstance().setGetUserInfo(true);
	
						mLoginEntity = login;
						onResume();
	
						mMyDialog.getToast(PayStyleActivity.this, getString(R.string.recharge_res_trade_success));
					}
				}
				mMyDialog.closeProgressDialog("CLOSE_DIALOG");
			}else if(msg.what == 10079){
				// Reply to requestWeiXinPay with flag "1". key.type "1" fills a PayReq from fields
				// a to g and sends it through mMsgApi; type "2" passes token h to PayPlugin with
				// this activity's app id.
				OrderPayRs result = (OrderPayRs) msg.getData().getParcelable("result");
				if(result == null){
					mMyDialog.getToast(PayStyleActivity.this, getString(R.string.system_setting_res_serverrequestfail));
				}else{
					if("0".equals(result.result)){
						mMyDialog.getToast(PayStyleActivity.this, result.msg);
					}else if("1".equals(result.result)){
						if(result.key != null){
							if("1".equals(result.key.type)){
								// 微信SDK调起支付
								PayReq req = new PayReq();
								req.appId = result.key.a;
								req.partnerId = result.key.b;
								req.prepayId = result.key.c;
								req.packageValue = result.key.d;
								req.nonceStr = result.key.e;
								req.timeStamp = result.key.f;
								req.sign = result.key.g;
								mMsgApi.sendReq(req);
							}else if("2".equals(result.key.type)){
								// 通过支付插件调起微信支付
								RequestMsg requestMsg = new RequestMsg();
								requestMsg.setTokenId(result.key.h);
								requestMsg.setTradeType(MainApplication.WX_APP_TYPE);
								requestMsg.setAppId(WX_APP_ID);
								PayPlugin.unifiedAppPay(PayStyleActivity.this, requestMsg);
							}
						}
					}
				}
				mMyDialog.closeProgressDialog("CLOSE_DIALOG");
			}else if(msg.what == 10033){
				// Reply to the UnionPay order. key.a goes to UPPayAssistEx with mode "00", and the
				// outcome returns in onActivityResult as pay_result.
				OrderPayRs result = (OrderPayRs) msg.getData().getParcelable("result"); 
				if(result == null){
					mMyDialog.getToast(PayStyleActivity.this, getString(R.string.system_setting_res_serverrequestfail));
				}else{
					if("0".equals(result.result)){
						mMyDialog.getToast(PayStyleActivity.this, result.msg);
					}else if("1".equals(result.result)){
						if(result.key != null){
							// 银联支付
							String unionPayInfo = result.key.a;
							if(!TextUtils.isEmpty(unionPayInfo)){
								UPPayAssistEx.startPay(PayStyleActivity.this, null, null, unionPayInfo, "00");
							}
						}
					}
				}
				mMyDialog.closeProgressDialog("CLOSE_DIALOG");
			}else if(msg.what == 10128){
				// 网络请求中需要关闭
				mMyDialog.closeProgressDialog("CLOSE_DIALOG");
				// Reply to requestRechargeDes. On "1" it replaces the tiers, ratios, popup
				// channels and banner data from the server, then reapplies them to the current
				// amount.
				GetRechargeDesListRs rs = (GetRechargeDesListRs) msg.getData().getParcelable("result"); 
				if(rs == null){
					mMyDialog.getToast(PayStyleActivity.this, getString(R.string.system_setting_res_serverrequestfail));
				}else{
					if("0".equals(rs.result)){
						mMyDialog.getToast(PayStyleActivity.this, rs.msg);
					}else if("1".equals(rs.result)){
						// The lists are cleared before refilling, so a repeated reply cannot
						// duplicate tiers or channels.
						mRechargeList.clear();
						mDiscountRadiolist.clear();

						payStylePopup.getData().clear();

						// An empty payremind falls back to a built-in notice.
						if(TextUtils.isEmpty(rs.payremind)){
							m_payremind.setText("\u672a\u6210\u5e74\u4eba\u5207\u52ff\u5145\u503c\uff0c\u9002\u5ea6\u5a31\u4e50\uff0c\u5408\u7406\u6d88\u8d39");
						}else{
							m_payremind.setText(rs.payremind);
						}
						if(rs.key != null){
							mGetRechargeDesKeyEntity = rs.key;
						}
						if(rs.list != null && rs.list.size()>0){
							mRechargeList.addAll(rs.list);
							// Tier text is recomputed at once for the amount already selected.
							setRechargeDes(Integer.parseInt(mBalance));
						}
						if(rs.rlist != null && rs.rlist.size()>0){
							mDiscountRadiolist.addAll(rs.rlist);
							setExchange_way_tv();
						}
						if(rs.iplist != null && rs.iplist.size() > 0){
							// Server channels replace the defaults, and the initial pick is made
							// again against them.
							payStylePopup.setData(rs.iplist);
							selectPayStyleList(rs.iplist);
						}
						if(rs.alist != null && rs.alist.size() >0){
							mBanner.setVisibility(View.VISIBLE);
							mActivityList = rs.alist;
							mBanner.setAdapter(new BannerImageAdapter<GetHallActivityListEntity>(mActivityList) {
								@Override
								public void onBindView(BannerImageHolder holder, GetHallActivityListEntity data, int position, int size) {
									// Each page loads its image through GlideImageLoader from the
									// activity entity.
									new GlideImageLoader().displayImage(PayStyleActivity.this, data, holder.imageView);
								}
							}).start();
						}else{
							// With no activities the banner is hidden and mActivityList is set to
							// null, so OnBannerClick only reaches its catch.
							mBanner.setVisibility(View.GONE);
							mActivityList = null;
						}
					}
				}
				// Runs even after a failed or "0" reply. If the popup still has no channels, the
				// bundled paystyle.json list is loaded, provided that file parses.
				if(payStylePopup.getData().size() <= 0){
					// 从默认json中选取支付方式
					ArrayList<GetRechargePayTypetEntity> tempList = getDefaultPayStyle();
					if(tempList != null && tempList.size() > 0){
						payStylePopup.setData(tempList);
					}
				}

			}else if(msg.what == 10166){
				// 获取h5 微信支付地址
				OrderPayRs rs = (OrderPayRs) msg.getData().getParcelable("result");
				if(rs == null){
					mMyDialog.getToast(PayStyleActivity.this, getString(R.string.system_setting_res_serverrequestfail));
				}else{
					if("0".equals(rs.result)){
						mMyDialog.getToast(PayStyleActivity.this, rs.msg);
					}else if("1".equals(rs.result)){
						if(rs.key != null) {
							// 微信H5调起支付
							Intent it = new Intent(PayStyleActivity.this, WXPayH5Activity.class);
							it.putExtra("title", getString(R.string.recharge_res_weixinpaystyle));
							it.putExtra("payinfo", rs.key);
							startActivityForResult(it, WXPAY_REQUESTCODE);
						}
					}
				}
				// 网络请求中需要关闭
				mMyDialog.closeProgressDialog("CLOSE_DIALOG");

			}else if(msg.what == 10178){
					// Posted by requestUE0rderPay through setUIHandler, so the reply is in msg.obj
					// rather than in the Message data bundle.
					OrderPayRs result = (OrderPayRs) msg.obj;
					if(result == null){
						mMyDialog.getToast(PayStyleActivity.this, getString(R.string.system_setting_res_serverrequestfail));
					}else{
						if("0".equals(result.result)){
							mMyDialog.getToast(PayStyleActivity.this, result.msg);
						}else if("1".equals(result.result)){
							if(result.key != null){
								OrderPayEntity key  = result.key;
								String payurl ="";
								if(!TextUtils.isEmpty(key.a)){
									try {
										// key.a is decrypted into the page URL. A decryption error
										// leaves payurl empty, and then nothing opens.
										AESOperator aes = new AESOperator("YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY");
										payurl =  aes.decrypt(key.a);
									} catch (Exception e) {
									}

									if(!TextUtils.isEmpty(payurl)){
										String title;
										// The page title is the chosen channel's name, or a
										// built-in label when there is none.
										if(mInitGetRechargePayTypetEntity != null && !TextUtils.isEmpty(mInitGetRechargePayTypetEntity.name) ){
											title = mInitGetRechargePayTypetEntity.name;
										}else{
											title = "\u6536\u94f6\u53f0\u652f\u4ed8";
										}
										Intent it = new Intent(PayStyleActivity.this, LaKaLaPayH5Activity.class);
										it.putExtra("url", payurl);
										it.putExtra("title", title);
										startActivityForResult(it, PAY_LAKALA_REQUESTCODE);
									}
								}
							}
						}
					}
					// 网络请求中需要关闭
					mMyDialog.closeProgressDialog("CLOSE_DIALOG");
			}else if(msg.what == 100155){
				// Reply to requestWeiXinPay with flag "2". key.type "3" starts the DLPayManager
				// SDK with the order fields, and key.a must parse as an int.
				OrderPayRs result = (OrderPayRs) msg.getData().getParcelable("result");
				if(result == null){
					mMyDialog.getToast(PayStyleActivity.this, getString(R.string.system_setting_res_serverrequestfail));
				}else{
					if("0".equals(result.result)){
						mMyDialog.getToast(PayStyleActivity.this, result.msg);
					}else if("1".equals(result.result)){
						if(result.key != null){
							OrderPayEntity key = result.key;
							if("3".equals(key.type)){
								// 调起DL支付SDK
								DLPayManager.getInstance(PayStyleActivity.this, key.b).startDLPaysdkWithSign(key.c, key.m, key.l,
										Integer.parseInt(key.a), key.e, key.j, key.k, key.g, key.h, key.i, key.f, new DLCallBack() {
									@Override
									public void dlPayResult(String payResultCode, String resultMsg) {
										// DL callback codes: "0" success (saves channel "5" and
										// refreshes), "-1" failure, "1" cancel.
										if("0".equals(payResultCode)){
											// 支付成功后续操作
											mSharePreferenceSave.saveOnlyParameters("keypaystyle", "5");
											getUserInfo(true);
										}else if("-1".equals(payResultCode)){
											mMyDialog.getToast(PayStyleActivity.this, getString(R.string.recharge_res_trade_fail));
										}else if("1".equals(payResultCode)){
											mMyDialog.getToast(PayStyleActivity.this, getString(R.string.recharge_res_trade_cancel));
										}
									}
								});
							}
						}
					}
				}
				mMyDialog.closeProgressDialog("CLOSE_DIALOG");
			}
			// Returning false leaves the message unconsumed by this callback, so Handler then runs
			// its own handleMessage.
			return false;
		}

	});

	/**
	 * 获取我的个人信息
	 */
	private void getUserInfo(final boolean isPaySuccess) {

		// Without a logged-in user it only asks mHandler to close the progress dialog.
		if (mLoginEntity == null || TextUtils.isEmpty(mLoginEntity.userid)) {
			mHandler.sendEmptyMessage(DIALOG_PAY_SUCCESS_SHOW);
			return;
		}

		// Only a payment success shows the updating dialog and, later, the success toast; other
		// callers refresh silently.
		if (isPaySuccess) {
			mMyDialog.getProgressDialog(PayStyleActivity.this,getString(R.string.recharge_res_alipay_updatecoin),null);
		}
		// The request is built on a worker thread after a two-second sleep. A handler local to
		// this call handles the reply on the main looper, not mHandler.
		new Thread() {
			@Override
			public void run() {
				// 等待2秒
				try {
					sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				GetUserInfoRq rq = new GetUserInfoRq();
				rq.userid = mLoginEntity.userid;
				rq.friendid = "-1";
				rq.type = "1";
				rq.channelID = LocalInformation.getChannelId(PayStyleActivity.this);
				rq.version = UpdataVersionLogic.mCurrentVersion;
				rq.deviceid = LocalInformation.getUdid(PayStyleActivity.this);
				new HttpMessage(new Handler(getMainLooper(),new Handler.Callback() {
					
					@Override
					public boolean handleMessage(Message msg) {
						if(msg.what == 10097){
							// 获取个人信息
							GetUserInfoRs result = (GetUserInfoRs) msg.getData().getParcelable("result");
							if (result != null && "1".equals(result.result)) {
								// Takes the first profile in the list. A userid of 100000 in the
								// reply opens the chatroom rather than replacing the login.
								UserInfoRsEntity userInfoRsEntity = result.list.get(0);
				
								if("100000".equals(userInfoRsEntity.userid)){
									ChatroomRsEntity chatroomRs = CommonData.getInstance().userInfoRsTransform(userInfoRsEntity);
									if(chatroomRs != null){
										sendBroadcast(new Intent("msg_chatroomactivity_finish"));
										Intent intent = new Intent(PayStyleActivity.this,ChatroomActivity.class);
										intent.putExtra("chatroomRs", chatroomRs);
										startActivity(intent);
									}
								}else{
									String localPsw = "";
									String localUsesrID = "";
									if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
										localPsw = mLoginEntity.password;
										localUsesrID = mLoginEntity.userid;
									}
				// 更新本地数据
									LoginEntity login = CommonData.getInstance().userTransform(userInfoRsEntity, localUsesrID, localPsw);
				
									mLoginService.saveOrUpdateLoginInfo(login);
				
				// 通知主页和我的页面 个人信息设置成功
									MyApplicationProxy.getInstance().setGetUserInfo(true);
				
									mLoginEntity = login;
									// onResume is called directly to redraw the balance from the
									// new login.
									onResume();
				
									if (isPaySuccess) {
										mMyDialog.getToast(PayStyleActivity.this, getString(R.string.recharge_res_trade_success));
									}
								}
							}
							mMyDialog.closeProgressDialog("CLOSE_DIALOG");
						}
						return false;
					}
				}), 10097, rq);
			}
		}.start();
	}
	
	/**
	 * 调用神州付
	 */
	private void shenZhouFuPay(final OrderPayEntity orderPayEntity){
		// Runs the blocking POST off the main thread. Every field of the server order entity is
		// copied into the request, which is posted to the URL in field l; the raw response body
		// goes to mHandler as what 2.
		new Thread(){
			public void run() {
				ShenZhouFuPayRq rq = new ShenZhouFuPayRq();
				rq.version = orderPayEntity.a;
				rq.merId = orderPayEntity.b;
				rq.payMoney = orderPayEntity.c;
				rq.orderId = orderPayEntity.d;
				rq.returnUrl = orderPayEntity.e;
				rq.cardInfo = orderPayEntity.m;
				rq.merUserName = orderPayEntity.f;
				rq.merUserMail = orderPayEntity.g;
				rq.privateField = orderPayEntity.h;
				rq.verifyType = orderPayEntity.i;
				rq.cardTypeCombine = orderPayEntity.j;
				rq.md5String = orderPayEntity.k;
				rq.deviceid = LocalInformation.getUdid(PayStyleActivity.this);
				String url = orderPayEntity.l;
				HashMap<String, String> map = rq.getMap();
				String result = HttpConnectionUtil.getInstance().syncConnect(url, map, HttpConnectionUtil.HttpMethod.POST);
				Message message = new Message();
				message.what = 2;
				message.obj = result;
				mHandler.sendMessage(message);
			}
		}.start();
	}
	
	@Override
	public void onClick(View v) {
		// super runs first, and every branch ends at the tracking call below, including the clicks
		// fired by selectPayStyle.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
            closeKeyboard() ;
			finish();
			break;

		// Preset buttons all follow one pattern. Each sets mBalance, leaves custom mode before
		// clearing the field so the TextWatcher keeps the amount, highlights the button, then
		// picks the matching reward tier.
		case R.id.ten_pay_btn:
			mBalance = "10";
			isClickEditText = false;
			put_balance_edittext.setText("");
			setPayVaule(ten_pay_btn);
			setRechargeDes(Integer.parseInt(mBalance));
			break;
		case R.id.twenty_pay_btn:
			mBalance = "20";
			isClickEditText = false;
			put_balance_edittext.setText("");
			setPayVaule(twenty_pay_btn);
			setRechargeDes(Integer.parseInt(mBalance));
			break;
		case R.id.thirty_pay_btn:
			// In channel "2" this button takes the mPayBySZF value, otherwise the mPayValue value,
			// matching the labels set by setPayStyleLayout_Bg.
			if ("2".equals(mPayType)) {
				mBalance = "30";
			}else{
				mBalance = "50";
			}
			isClickEditText = false;
			put_balance_edittext.setText("");
			setPayVaule(thirty_pay_btn);
			setRechargeDes(Integer.parseInt(mBalance));
			break;
		case R.id.fifty_pay_btn:
			if ("2".equals(mPayType)) {
				mBalance = "50";
			} else {
				mBalance = "100";
			}
			isClickEditText = false;
			put_balance_edittext.setText("");
			setPayVaule(fifty_pay_btn);
			setRechargeDes(Integer.parseInt(mBalance));
			break;
		case R.id.one_hundred_pay_btn:
			if ("2".equals(mPayType)) {
				mBalance = "100";
			} else {
				mBalance = "200";
			}
			isClickEditText = false;
			put_balance_edittext.setText("");
			setPayVaule(one_hundred_pay_btn);
			setRechargeDes(Integer.parseInt(mBalance));
			break;
		case R.id.two_hundred_pay_btn:
			if ("2".equals(mPayType)) {
				mBalance = "200";
			} else {
				mBalance = "500";
			}
			isClickEditText = false;
			put_balance_edittext.setText("");
			setPayVaule(two_hundred_pay_btn);
			setRechargeDes(Integer.parseInt(mBalance));
			break;
		case R.id.three_hundred_pay_btn:
			if ("2".equals(mPayType)) {
				mBalance = "300";
			} else {
				mBalance = "1000";
			}
			isClickEditText = false;
			put_balance_edittext.setText("");
			setPayVaule(three_hundred_pay_btn);
			setRechargeDes(Integer.parseInt(mBalance));
			break;
		case R.id.five_hundred_pay_btn:
			if ("2".equals(mPayType)) {
				mBalance = "500";
			} else {
				mBalance = "2000";
			}
			isClickEditText = false;
			put_balance_edittext.setText("");
			setPayVaule(five_hundred_pay_btn);
			setRechargeDes(Integer.parseInt(mBalance));
			break;
		case R.id.one_thousand_pay_btn:
			// The last two buttons have the same amount in every channel.
			mBalance = "5000";
			isClickEditText = false;
			put_balance_edittext.setText("");
			setPayVaule(one_thousand_pay_btn);
			setRechargeDes(Integer.parseInt(mBalance));
			break;
		case R.id.two_thousand_pay_btn:
			mBalance = "10000";
			isClickEditText = false;
			put_balance_edittext.setText("");
			setPayVaule(two_thousand_pay_btn);
			setRechargeDes(Integer.parseInt(mBalance));
			break;
		case R.id.paystyle_rl:
			// Opens only when the popup has channels and is not already shown.
			if(!payStylePopup.isShowing()){
				if(payStylePopup.getData().size() > 0){
					payStylePopup.showPopup();
				}
			}
			break;
		case R.id.bottom_recharge_textview:
			// A zero amount never reaches any order request.
			if("0".equals(mBalance)){
				mMyDialog.getToast(this, getString(R.string.recharge_res_pay_inputbalance));
				break;
			}
			
			// Maps the server channel type to the internal mPayType code. Type "2" becomes "1" and
			// takes the PayTask branch; type "1" becomes "11" for WeChat. An unknown type keeps
			// the previous code.
			if(mInitGetRechargePayTypetEntity != null){
				if("1".equals(mInitGetRechargePayTypetEntity.type)){
					mPayType = "11";
				}else if("2".equals(mInitGetRechargePayTypetEntity.type)){
					mPayType =  "1";
				}else if("3".equals(mInitGetRechargePayTypetEntity.type)){
					mPayType =  "3";
				}else if("4".equals(mInitGetRechargePayTypetEntity.type)){
					mPayType = "2";
				}else if("5".equals(mInitGetRechargePayTypetEntity.type)){
					mPayType = "99";
				}else if("6".equals(mInitGetRechargePayTypetEntity.type)){
					mPayType = "100";
				}else if("7".equals(mInitGetRechargePayTypetEntity.type)){
					mPayType = "101";
				}else if("8".equals(mInitGetRechargePayTypetEntity.type)){
					mPayType = "8";
				}

				String paystyle = mInitGetRechargePayTypetEntity.paystyle;
				String purl = mInitGetRechargePayTypetEntity.purl;
				// paystyle "1" means the channel is enabled; any other value asks the user to
				// choose another channel.
				if ("1".equals(mPayType)) {
					if ("1".equals(paystyle)) {
						// 支付宝支付
						mMyDialog.getProgressDialog(this, null);
						OrderPayRq rq = new OrderPayRq();
						rq.userid = mLoginEntity.userid;
						rq.account = mBalance;
						rq.carid = mRewardCarid;
						rq.paytype = "1";
						rq.friendid = friendid;
						rq.version = UpdataVersionLogic.mCurrentVersion;
						rq.channelID = LocalInformation.getChannelId(this);
						rq.phoneinfo = UyiPhoneInfo.getPhoneinfo(this);
						rq.deviceid = LocalInformation.getUdid(this);
						// The reply is handled as what 1020.
						new HttpMessage(mHandler, 1020, rq);
					}else{
						mMyDialog.getToast(this, getString(R.string.recharge_res_useotherpaystyle));
					}
				} else if ("2".equals(mPayType)) {
					if ("1".equals(paystyle)) {
						// 神州付支付
						String cardnumber = "";
						// Card number and password must both be non-empty before the confirm
						// dialog; the amount is checked again here.
						if (cardnumber_edittext != null && !TextUtils.isEmpty(cardnumber_edittext.getText())) {
							cardnumber = cardnumber_edittext.getText().toString();
						}
						String cardpassword = "";
						if (cardpassword_edittext != null && !TextUtils.isEmpty(cardpassword_edittext.getText())) {
							cardpassword = cardpassword_edittext.getText().toString();
						}
						if (TextUtils.isEmpty(cardnumber)) {
							mMyDialog.getToast(getApplicationContext(), getString(R.string.recharge_res_shenzhoufupaystyle_cardnumber));
							break;
						} else if (TextUtils.isEmpty(cardpassword)) {
							mMyDialog.getToast(getApplicationContext(), getString(R.string.recharge_res_shenzhoufupaystyle_cardpassword));
							break;
						} else if ("0".equals(mBalance)) {
							mMyDialog.getToast(getApplicationContext(), getString(R.string.recharge_res_shenzhoufupaystyle_selectrechagevalue));
							break;
						}

						// The order is sent only after confirmation. rq.time joins the user id and
						// the current time in milliseconds; for example, user 123 gives "123_"
						// followed by the timestamp.
						mMyDialog.getAlertDialog(this, String.format(getString(R.string.recharge_res_shenzhoufupaystyle_confirm), mBalance), getString(R.string.recharge_res_shenzhoufupaystyle_ok), getString(R.string.recharge_res_shenzhoufupaystyle_cancel), new UyiCommonCallBack() {

							@Override
							public void commonCallback(boolean sSuccess, String succStr, String errStr) {
								if (sSuccess) {
									// The keyboard is closed before the request so the waiting
									// dialog is not covered.
									SystemControllerUtil.getInstance(PayStyleActivity.this).shutdownKeybroad(leftBtn);
									if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
										mHandler.sendEmptyMessage(1);
										ShenZhouFuOrderPayRq rq = new ShenZhouFuOrderPayRq();
										rq.userid = mLoginEntity.userid;
										rq.account = mBalance;
										rq.paytype = "2";
										rq.carid = mRewardCarid;
										rq.friendid = friendid;
										rq.cardTypeCombine = "0";
										rq.cardCode = cardnumber_edittext.getText().toString();
										rq.cardPassword = cardpassword_edittext.getText().toString();
										rq.param = mBalance;
										rq.version = UpdataVersionLogic.mCurrentVersion;
										rq.time = mLoginEntity.userid + "_" + System.currentTimeMillis();
										rq.phoneinfo = UyiPhoneInfo.getPhoneinfo(PayStyleActivity.this);
										rq.deviceid = LocalInformation.getUdid(PayStyleActivity.this);
										new HttpMessage(mHandler, 1023, rq);
									} else {
										mHandler.sendEmptyMessage(4);
									}
								}
							}
						});
					}else{
						mMyDialog.getToast(this, getString(R.string.recharge_res_useotherpaystyle));
					}

				} else if ("3".equals(mPayType)) {
					if ("1".equals(paystyle)) {
						// 手机银联支付
						mMyDialog.getProgressDialog(this, null);
						UnionPayRq rq = new UnionPayRq();
						rq.userid = mLoginEntity.userid;
						rq.account = mBalance;
						rq.paytype = "3";
						rq.carid = mRewardCarid;
						rq.friendid = friendid;
						rq.version = UpdataVersionLogic.mCurrentVersion;
						rq.channelID = LocalInformation.getChannelId(this);
						rq.phoneinfo = UyiPhoneInfo.getPhoneinfo(this);
						rq.deviceid = LocalInformation.getUdid(this);
						// The reply is handled as what 10033.
						new HttpMessage(mHandler, 10033, rq);
					}else{
						mMyDialog.getToast(this, getString(R.string.recharge_res_useotherpaystyle));
					}
				} else if ("11".equals(mPayType)) {
					// 微信支付

					if ("1".equals(paystyle)) {
						// paystyle "1" sends paytype "15" and is answered on 10079; paystyle "2"
						// sends "13" and is answered on 100155.
						requestWeiXinPay("1","15");
					} else if ("2".equals(paystyle)) {
						requestWeiXinPay("2","13");
					} else {
						mMyDialog.getToast(this, getString(R.string.recharge_res_useotherpaystyle));
					}
				}else if("99".equals(mPayType)){
					// Web channels append the amount, reward id, friend id and user id to purl,
					// which must already contain a query. For example, amount 100, carid -1, empty
					// friendid and user 123 give "&v=100&carid=-1&friendid=&userid=123".
					Intent intent = new Intent(this, UyiWebPageActivity.class);
					if (!TextUtils.isEmpty(purl)) {
						String userId = "-1";
						if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
							userId = mLoginEntity.userid;
						}
						// Only type "5" sends the Referer extra.
						intent.putExtra("Referer","http://pay.example");
						intent.putExtra("url", purl + "&v=" + mBalance+"&carid="+mRewardCarid+"&friendid="+friendid+ "&userid=" + userId);
					}
					startActivityForResult(intent, -1);
				}
				// The type "7" page; its RESULT_OK under request code 10006 triggers a silent
				// refresh.
				if ("101".equals(mPayType)) {
					Intent intent = new Intent(this, UyiWebPageActivity.class);
					if (!TextUtils.isEmpty(purl)) {
						String userId = "-1";
						if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
							userId = mLoginEntity.userid;
						}
						intent.putExtra("url", purl + "&v=" + mBalance+"&carid="+mRewardCarid+"&friendid="+friendid+ "&userid=" + userId);
					}
					startActivityForResult(intent, 10006);
				}
				// The H5 flow sends paytype "16" and is answered on 10166.
				if("100".equals(mPayType)){
					// 微信H5支付
					requestWeiXinH5Pay("16");
				}
				// 拉卡拉支付
				else if("8".equals(mPayType)){
					if ("1".equals(paystyle)) {
						// The LaKaLa order goes through HttpRequest with a listener rather than
						// through HttpMessage.
						requestUE0rderPay();
					}else{
						mMyDialog.getToast(this, getString(R.string.recharge_res_useotherpaystyle));
					}
				}

			}else{
				// Shown when no channel has been picked yet.
				mMyDialog.getToast(this, getString(R.string.error_res_exception));
			}
			break;

		case R.id.favorable_layout:
			// 充值福利页面
			if(mLoginEntity != null && "1".equals(mLoginEntity.isFCharge)){
				// 走首次充值福利连接地址
				if(!TextUtils.isEmpty(mLoginEntity.FCharge_url)){
					Intent intent = new Intent(this, UyiWebPageActivity.class);
					// Adds "?" or "&" so the appended p= parameter forms a query. The adjusted URL
					// is written back to the entity, and since it then ends in a separator, a
					// second tap adds nothing.
					if(mLoginEntity.FCharge_url.indexOf("?") < 0 ){
						mLoginEntity.FCharge_url = mLoginEntity.FCharge_url + "?";
					}else if(!mLoginEntity.FCharge_url.endsWith("?") && !mLoginEntity.FCharge_url.endsWith("&")){
						mLoginEntity.FCharge_url = mLoginEntity.FCharge_url + "&";
					}
					// p is the MD5 of the stored password.
					intent.putExtra("url", mLoginEntity.FCharge_url + "p="+ MD5.md5s(mLoginEntity.password));
					intent.putExtra("title",  getString(R.string.userinfo_fir_recharge));
					intent.putExtra("friendid", friendid);
					startActivity(intent);
				}
			}else{
				// Users without first-charge status open the shine page from the recharge reply,
				// when one was sent.
				if(mGetRechargeDesKeyEntity != null && !TextUtils.isEmpty(mGetRechargeDesKeyEntity.shineurl)){
					Intent intent = new Intent(this, UyiWebPageActivity.class);
					intent.putExtra("url", mGetRechargeDesKeyEntity.shineurl);
					intent.putExtra("title", getString(R.string.userinfo_res_shine_lv));
					startActivity(intent);
				}
			}

			break;
		case R.id.presenter_layout:
			// 送礼页面
			if(mLoginEntity != null){
				// Passes the amount and current reward id; the chosen reward comes back through
				// onActivityResult under request 10099.
				Intent intent = new Intent(this, MyPrivateActivity.class);
				intent.putExtra("type", "5");
				intent.putExtra("title", getString(R.string.recharge_res_presenter));
				intent.putExtra("isself", true);
				intent.putExtra("userid", mLoginEntity.userid);
				intent.putExtra("price", mBalance);
				intent.putExtra("carid", mRewardCarid);
				startActivityForResult(intent, 10099);
			}
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * 请求微信支付
	 */
	private void requestWeiXinPay(String flag,String paytype){
		// paytype tells the server which WeChat variant to use; flag only picks which what code
		// receives the reply.
		mMyDialog.getProgressDialog(this, null);
		WeixinPayRq rq = new WeixinPayRq();
		rq.userid = mLoginEntity.userid;
		rq.account = mBalance;
		rq.paytype = paytype;
		rq.carid = mRewardCarid;
		rq.friendid = friendid;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(this);
		rq.phoneinfo = UyiPhoneInfo.getPhoneinfo(this);
		rq.deviceid = LocalInformation.getUdid(this);
		if("1".equals(flag)){
			new HttpMessage(mHandler, 10079, rq);
		}else if("2".equals(flag)){
			new HttpMessage(mHandler, 100155, rq);
		}

	}

	/**
	 * 发起微信H5支付
	 */
	private void requestWeiXinH5Pay(String paytype){
		mMyDialog.getProgressDialog(this, null);
		WeixinPayH5Rq rq = new WeixinPayH5Rq();
		rq.userid = mLoginEntity.userid;
		rq.v = mBalance;
		rq.paytype = paytype;
		rq.carid = mRewardCarid;
		rq.friendid = friendid;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(this);
		// Sends the device's IPv4 address from getIP, or an empty string when none is found.
		rq.ip = getIP();
		rq.deviceid = LocalInformation.getUdid(this);
		new HttpMessage(mHandler, 10166,rq);

	}


	/**
	 * 请求UE支付
	 */
	private void requestUE0rderPay(){
		mMyDialog.getProgressDialog(this, null);
		UEOrderPayRq rq  = new UEOrderPayRq();
		rq.userid = mLoginEntity.userid ;
		rq.account = mBalance;
		rq.paytype = "19";
		rq.friendid = friendid;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(this);
		rq.phoneinfo = UyiPhoneInfo.getPhoneinfo(this);
		rq.deviceid = LocalInformation.getUdid(this);
		// The reply comes through a ResponseListener and is posted again to mHandler as 10178; on
		// failure only a toast is shown.
		HttpRequest.requestUEOrderPay(rq, new ResponseListener() {
			@Override
			public void responseCallback(boolean sSuccess, BaseEntity retObj, String errorReason) {
				if (sSuccess) {
					setUIHandler(10178, retObj, 0);
				} else {
					mMyDialog.getToast(PayStyleActivity.this, getString(R.string.system_setting_res_serverrequestfail));
				}

			}
		});
	}

	private void showOtherPayStyle(boolean isSZFpay){
		// The card-input layout and the other-channel layout are shown one at a time, never
		// together.
		if(isSZFpay){
			// 神州付支付样式
			paystyle_other_pay.setVisibility(View.GONE);
			paystyle_shenzhoufu_layout.setVisibility(View.VISIBLE);
		}else{
			//其他支付样式
			paystyle_other_pay.setVisibility(View.VISIBLE);
			paystyle_shenzhoufu_layout.setVisibility(View.GONE);
		}
	}
	private void setPayStyleLayout_Bg() {
			// Labels follow mPayBySZF in channel "2" and mPayValue otherwise; the button array
			// order must match both arrays.
			Button[] buttons = new Button[]{ten_pay_btn, twenty_pay_btn, thirty_pay_btn, fifty_pay_btn, one_hundred_pay_btn, two_hundred_pay_btn, three_hundred_pay_btn, five_hundred_pay_btn, one_thousand_pay_btn, two_thousand_pay_btn};
			if ("2".equals(mPayType)) {
				for (int i = 0; i < mPayBySZF.length; i++) {
					buttons[i].setText(mPayBySZF[i] + getString(R.string.recharge_res_yuan));
				}
			} else {
				for (int i = 0; i < mPayValue.length; i++) {
					buttons[i].setText(mPayValue[i] + getString(R.string.recharge_res_yuan));
				}
			}

	}

	/**
	 * Sets mPayType before the layout, because the label refresh reads the new code.
	 */
	private void setPayStyle(PayStyle pay_style) {
		switch (pay_style) {
		case ZFB:
			mPayType = "1";
			showOtherPayStyle(false);
			setPayStyleLayout_Bg();
			break;
		case SHENZHOU:
			mPayType = "2";
			showOtherPayStyle(true);
			setPayStyleLayout_Bg();
			break;
		case UNIONPAY:
			mPayType = "3";
			showOtherPayStyle(false);
			setPayStyleLayout_Bg();
			break;
		case WX:
			mPayType = "11";
			showOtherPayStyle(false);
			setPayStyleLayout_Bg();
            break;
			case LAKALAPAY:
				mPayType = "8";
				showOtherPayStyle(false);
				setPayStyleLayout_Bg();
				break;

		default:
			break;
		}
	}
	
	private void setPayVaule(View v) {
		currentBtByMoney = v;
		// buttons and select_tags are parallel arrays, so index i of one belongs to button i;
		// reordering either array breaks the highlight.
		Button[] buttons = {ten_pay_btn,twenty_pay_btn,thirty_pay_btn, fifty_pay_btn, one_hundred_pay_btn ,two_hundred_pay_btn,three_hundred_pay_btn, five_hundred_pay_btn, one_thousand_pay_btn,two_thousand_pay_btn
								};
		int[] select_tags = {R.id.select_tag_ten,R.id.select_tag_tewnty,R.id.select_tag_thirty,R.id.select_tag_fifty,R.id.select_tag_one_hundred,R.id.select_tag_two_hundred,R.id.select_tag_three_hundred,R.id.select_tag_five_hundred,R.id.select_tag_one_thousand,R.id.select_tag_two_thousand};

		for (int i = 0; i < buttons.length; i++){
			if(v.equals(buttons[i])){
				buttons[i].setTextColor(getResources().getColor(R.color.ue_main_bg));
				buttons[i].setBackgroundResource(R.drawable.ue_paystyle_focus_bg);
				findViewById(select_tags[i]).setVisibility(View.VISIBLE);
				// The coin preview is refreshed only when v is one of the buttons.
				setExchange_way_tv();
				continue;
			}
			buttons[i].setTextColor(getResources().getColor(R.color.ue_daynight_black));
			buttons[i].setBackgroundResource(R.drawable.ue_paystyle_unfocus_bg);
			findViewById(select_tags[i]).setVisibility(View.GONE);
		}
		// Outside custom mode the custom field is unhighlighted, its cursor hidden and the
		// keyboard closed.
		if (!isClickEditText) {
			other_money_pay_layout.setBackgroundResource(R.drawable.ue_paystyle_unfocus_bg);
			put_balance_edittext.setCursorVisible(false);
			SystemControllerUtil.getInstance(this).shutdownKeybroad(other_money_pay_layout);
		}
	}

	private void setRechargeDes(int recharge) {
		// The recharge button looks active only for a positive amount.
		if(recharge > 0){
			bottom_recharge_textview.setBackgroundResource(R.drawable.selector_pimmediate_fouse_bg);
		}else{
			bottom_recharge_textview.setBackgroundResource(R.color.uyi_snatch_treasure_nowin);
		}
		// Every tier is checked, and each match overwrites the texts and mRewardCarid, so the last
		// matching tier in list order wins. With no match, the earlier texts and reward id stay.
		for (int i = 0; i < mRechargeList.size(); i++) {
			GetRechargeDesListEntity rechargeDesListEntity = mRechargeList.get(i);
			if(rechargeDesListEntity != null){
				try{
					// A tier whose max is null, empty or "0" matches any amount at or above min.
					// Otherwise both bounds are inclusive; for example, min "100" and max "499"
					// match 200 and 499.
					if(rechargeDesListEntity.max == null || TextUtils.isEmpty(rechargeDesListEntity.max) || "0".equals(rechargeDesListEntity.max)){
						if (!TextUtils.isEmpty(rechargeDesListEntity.min)&& recharge >= Integer.parseInt(rechargeDesListEntity.min)) {
							if (!TextUtils.isEmpty(rechargeDesListEntity.html_mcdes)) {
								recharge_presenter_textview.setText(Html.fromHtml(rechargeDesListEntity.html_mcdes));
							}
							if (!TextUtils.isEmpty(rechargeDesListEntity.html_rddes)) {
								recharge_favorable_textview.setText(Html.fromHtml(rechargeDesListEntity.html_rddes));
							}
							mRewardCarid = rechargeDesListEntity.carid;
						}
					}else{
						int max = Integer.parseInt(rechargeDesListEntity.max);
						if (recharge >= Integer.parseInt(rechargeDesListEntity.min) && recharge <= max) {
									if (!TextUtils.isEmpty(rechargeDesListEntity.html_mcdes)) {
										recharge_presenter_textview.setText(Html.fromHtml(rechargeDesListEntity.html_mcdes));
									}
									if (!TextUtils.isEmpty(rechargeDesListEntity.html_rddes)) {
										recharge_favorable_textview.setText(Html.fromHtml(rechargeDesListEntity.html_rddes));
									}
									mRewardCarid = rechargeDesListEntity.carid;
						}
					}
				}catch(Exception e){
				}
			}
		}
	}

	private void setExchange_way_tv() {
		int m = 0;
		// A non-numeric mBalance leaves m at 0, so only tiers with min 0 can match.
		if(CommonData.isFloatNumeric(mBalance)){
			m = Integer.valueOf(mBalance);
		}
		float radiovalue = 1.0f;
		// Unlike setRechargeDes, the first matching ratio wins through break, and the ratio stays
		// 1 when none matches.
		if(mDiscountRadiolist.size() > 0){
			for (int i = 0; i < mDiscountRadiolist.size(); i++) {
				GetRechargeDiscountRadio discountRadio = mDiscountRadiolist.get(i);
				if(discountRadio != null){
						if(discountRadio.max == null || TextUtils.isEmpty(discountRadio.max) || "0".equals(discountRadio.max)){
							if(CommonData.isNumeric(discountRadio.min) && m >= Integer.parseInt(discountRadio.min)){
								radiovalue = Float.valueOf(discountRadio.sign);
										break;
							}
						}else{
							if(CommonData.isNumeric(discountRadio.max) && CommonData.isNumeric(discountRadio.min)){
								int max = Integer.valueOf(discountRadio.max);
								if (m >= Integer.valueOf(discountRadio.min) && m <= max) {
									radiovalue = Float.valueOf(discountRadio.sign);
										break;
								}
							}
						}
				}
			}
		}
		try{
			// Coins are amount × 100 × ratio. For example, 50 with sign "1.2" gives 6000, shown as
			// "6,000" in red, with the unboosted 5000 shown on the left. A ratio of 1 or less
			// hides the left figure and shows green text.
			Float purchase_gold = Float.valueOf(mBalance) * 100 * radiovalue;
			DecimalFormat myFormatter = new DecimalFormat(",###,###");
			if (radiovalue > 1) {
				purchasedesleft_layout.setVisibility(View.VISIBLE);
				purchasedesleft_textview.setText(m * 100 + "");
				purchasedes_textview.setText(Html.fromHtml("<font color='#ff3333'>"
						+ myFormatter.format(purchase_gold) + "</font>"+getString(R.string.integral_res_goldcoin)));
			} else {
				purchasedesleft_layout.setVisibility(View.GONE);
				purchasedesleft_textview.setText("");
				purchasedes_textview.setText(Html.fromHtml("<font color='#29cc96'>" + myFormatter.format(purchase_gold)
						+ "</font>"+getString(R.string.integral_res_goldcoin)));
			}
		}catch(Exception e){
		}
	}
	
	public void setMoney(String gold) {
		// Non-numeric gold leaves both labels unchanged. Otherwise the value is grouped by
		// thousands; for example, "1234567" shows as "1,234,567".
		if (CommonData.isNumeric(gold)) {
			DecimalFormat myFormatter = new DecimalFormat(",###,###");
			String mygold = myFormatter.format(new BigDecimal(gold));
			recharge_balance_textview.setText(mygold);
			
			balancemoney_tv.setText(Html.fromHtml(getString(R.string.recharge_res_rechargebalance,CommonData.getformatMoney(gold))));
		}
	}

	/**
	 * Picks the initial channel and returns its index, or -1 when none matched. Without a server
	 * list it uses paystyle.json and prefers type "2".
	 */
	private int selectPayStyleList(List<GetRechargePayTypetEntity> iplist) {
		String index_save_pay = "";
		int select_pay_index = -1;

		List<GetRechargePayTypetEntity> tempList= null;
		if (iplist == null) {
			index_save_pay = "2";
			tempList = getDefaultPayStyle();
		}else{
			tempList = iplist;
		}
		// A keypaystyle saved after the last success overrides that choice, mapped to entity
		// types: saved "1" → "2", "2" → "4", "3" → "3", "5" or "11" → "1", "6" → "6", "8" → "8".
		// Any other saved number keeps the default.
		String temp_index_save_pay = mSharePreferenceSave.getParameterSharePreference("keypaystyle");
		if(!TextUtils.isEmpty(temp_index_save_pay) && !"null".equals(temp_index_save_pay)){
			// 上次成功使用的支付方式优先
			switch (Integer.parseInt(temp_index_save_pay)) {
			case 1:
				index_save_pay = "2";
				break;
				case 2:
					index_save_pay = "4";
					break;
				case 3:
					index_save_pay = "3";
					break;
				case 6:
					index_save_pay = "6";
					break;
				case 5:
					index_save_pay = "1";
					break;
				case 11:
					index_save_pay = "1";
					break;
					// 优先选择拉卡拉
				case 8:
					index_save_pay = "8";
					break;
			default:
				break;
			}
		}
		if(tempList != null && tempList.size() >0){
			for (int i = 0; i < tempList.size(); i++) {
				GetRechargePayTypetEntity entity = tempList.get(i);
				// With no preferred type, the first entry with select "1" is taken; otherwise the
				// first entry whose type equals the preferred one.
				if(entity != null && (TextUtils.isEmpty(index_save_pay) ? "1".equals(entity.select) : index_save_pay.equals(entity.type))){
					select_pay_index = i;
					mInitGetRechargePayTypetEntity = entity;
					selectPayStyle(entity);
					break;
				}
			}

			//如果默认优先级支付样式集合中不存在，使用服务器返回的默认支付样式
			if(select_pay_index == -1){
				// This loop has no break, so every entry with select "1" is applied in turn and
				// the last one stays selected.
				for (int i = 0; i < tempList.size(); i++) {
					GetRechargePayTypetEntity entity = tempList.get(i);
					if(entity != null && "1".equals(entity.select)){
						mInitGetRechargePayTypetEntity  = entity;
						selectPayStyle(entity);
						select_pay_index = i;
					}
				}

			}
		}
		return select_pay_index;
	}

	/**
	 * Types "1" to "4" and "8" go through setPayStyle and click the current amount again, so
	 * mBalance follows the new channel's amount list. Types "5" to "7" set mPayType directly
	 * without that extra click.
	 */
	private void selectPayStyle(GetRechargePayTypetEntity entity) {
		try{
			if(entity != null){
				if ("1".equals(entity.type)) {
					setPayStyle(PayStyle.WX);
					if (currentBtByMoney != null) {
						onClick(currentBtByMoney);
					}
				}else if("2".equals(entity.type)){
					setPayStyle(PayStyle.ZFB);
					if (currentBtByMoney != null) {
						onClick(currentBtByMoney);
					}
				}else if("3".equals(entity.type)){
					setPayStyle(PayStyle.UNIONPAY);
					if (currentBtByMoney != null) {
						onClick(currentBtByMoney);
					}
				}else if("4".equals(entity.type)){
					setPayStyle(PayStyle.SHENZHOU);
					if (currentBtByMoney != null) {
						// Channel "2" has no amount for the last two buttons, so those fall back
						// to the first button.
						if(currentBtByMoney == ten_pay_btn || currentBtByMoney == twenty_pay_btn|| currentBtByMoney == thirty_pay_btn || currentBtByMoney == fifty_pay_btn
								|| currentBtByMoney == one_hundred_pay_btn || currentBtByMoney == two_hundred_pay_btn || currentBtByMoney == three_hundred_pay_btn || currentBtByMoney == five_hundred_pay_btn

								){
							onClick(currentBtByMoney);
						}else{
							onClick(ten_pay_btn);
						}
					}
				}else if("5".equals(entity.type)){
					mPayType = "99";
					showOtherPayStyle(false);
					setPayStyleLayout_Bg();
				}else if("6".equals(entity.type)){
					mPayType = "100";
					showOtherPayStyle(false);
					setPayStyleLayout_Bg();
				}else if("7".equals(entity.type)){
					mPayType = "101";
					showOtherPayStyle(false);
					setPayStyleLayout_Bg();
				}else if("8".equals(entity.type)) {
					setPayStyle(PayStyle.LAKALAPAY);
					if (currentBtByMoney != null) {
						onClick(currentBtByMoney);
					}
				}

				// The popup row's name and icon are shown as the current channel for every type,
				// including unknown ones.
				paystyle_tv.setText(entity.name);
				// Glide is skipped once the activity is finishing.
				if(!isFinishing()){
					Glide.with(this)
							.load(entity.url)
							.into(paystyle_img_iv);
				}
			}
		}catch(Exception e){

		}
	}

	private ArrayList<GetRechargePayTypetEntity> getDefaultPayStyle(){
		ArrayList<GetRechargePayTypetEntity> tempList= null;
		try {
			// Reads paystyle.json through the class resource stream and parses it with Gson as a
			// list of channel entities. It returns null on any read or parse error.
			String jsonString = new String(KOBytesUtil.getInstance().InputStreamToByte(getClass().getResourceAsStream("/assets/paystyle.json")));
			if(!TextUtils.isEmpty(jsonString)){
				Type listType=new TypeToken<ArrayList<GetRechargePayTypetEntity>>(){}.getType();
				Gson gson=new Gson();
				tempList = gson.fromJson(jsonString, listType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempList;
	}

	private String getIP() {
		try {
			// Returns the first non-loopback IPv4 address found across all interfaces, or "" when
			// there is none or a SocketException occurs.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		return "";
	}

	private void setUIHandler(int eventType, Object object, long delayTime) {
		// Places object in msg.obj, unlike HttpMessage replies, which the handler reads from the
		// data bundle.
		Message message = new Message();
		message.what = eventType;
		message.obj = object;
		mHandler.sendMessageDelayed(message, delayTime);
	}


	/**
	 * Only these five channels go through setPayStyle; the web channels set mPayType directly in
	 * selectPayStyle.
	 */
	public enum PayStyle {ZFB,WX,UNIONPAY,SHENZHOU, LAKALAPAY,}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The banner is stopped before it is destroyed.
		if(mBanner != null){
			mBanner.stop();
			mBanner.destroy();
		}
		if(mHandler != null){
			// Removing pending messages keeps late replies and worker results from reaching views
			// after destroy.
			mHandler.removeCallbacksAndMessages(null);
		}
		if(mMyDialog != null){
			mMyDialog.closeProgressDialog("CLOSE_DIALOG");
		}
	}

	@Override
	public void OnBannerClick(Object data, int position) {
		try{
			// Uses the same separator handling as the first-charge link and adds the user id and
			// an MD5 of the password. Without a login both are -1, and any error is swallowed.
			GetHallActivityListEntity banner = mActivityList.get(position);
			Intent intent = new Intent(this, UyiWebPageActivity.class);
			if(banner.activity_url != null){
				if(banner.activity_url.indexOf("?") < 0 ){
					banner.activity_url = banner.activity_url + "?";
				}else if(!banner.activity_url.endsWith("?") && !banner.activity_url.endsWith("&")){
					banner.activity_url = banner.activity_url + "&";
				}
				if(mLoginEntity != null){
					intent.putExtra("url", banner.activity_url + "userid="+mLoginEntity.userid+"&p="+MD5.md5s(mLoginEntity.password));
				}else{
					intent.putExtra("url", banner.activity_url + "userid=-1&p=-1");
				}
			}
			if(banner.activity_title != null){
				intent.putExtra("title", banner.activity_title);
			}
			startActivity(intent);
		}catch(Exception e){

		}
	}

	public void closeKeyboard(){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// leftBtn only supplies the window token for the hide call.
		imm.hideSoftInputFromWindow(leftBtn.getWindowToken(),0);//强制隐藏键盘
	}
}
