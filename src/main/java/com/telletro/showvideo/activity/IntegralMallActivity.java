/*
 * Shows a points-exchange mall. On creation it reads the stored login, fills the header and a
 * bottom account bar, and asks the server (request 10110) for the exchangeable items, the
 * discounts and the point balance. Each item row built from that reply reports quantity changes to
 * selectPropsCallBack, which keeps a cart in mExchangePropsEntity and recomputes the discounted
 * total. The bottom bar's button sends the cart as JSON (request 10152) with isconfirm "0"; a
 * reply asking for confirmation leads to a dialog whose OK resubmits with "2". Both replies come
 * back on mHandler, which updates the views and the stored list reply that later price
 * calculations read.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ExchangePropsEntity;
import com.telletro.showvideo.entity.ExchangePropsInfoEntity;
import com.telletro.showvideo.function.logic.BottomAccountInfoLogic;
import com.telletro.showvideo.function.logic.IntegralExchangeLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ExchangePropsV7Rq;
import com.telletro.showvideo.http.entity.ExchangePropsV7Rs;
import com.telletro.showvideo.http.entity.GetExchangePropsListEntity;
import com.telletro.showvideo.http.entity.GetExchangePropsListRq;
import com.telletro.showvideo.http.entity.GetExchangePropsListRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Each IntegralExchangeLogic row created here gets this activity as its callback, so row balance
 * and quantity events arrive in requestExchangeCallBack and selectPropsCallBack.
 */
public class IntegralMallActivity extends MyAppAcitvity implements IntegralExchangeLogic.ExchangeLogicCallBack{

	private Button leftBtn;
	private TextView titleTextView;
	private TextView integral_username_textview;
	private TextView integral_userid_textview;
	//可用积分
	private TextView integral_balance_textview;

	private TextView integral_discount_textview;

	private LinearLayout integral_exchange_goods_layout;

	//点播卡数量
	private TextView point_card_tv;

	private LoginService mLoginService;

	/**
	 * Read from the local database and may be null. Its userid and password go into the exchange
	 * request, and its balances are overwritten after a successful exchange.
	 */
	private LoginEntity mLoginEntity;

	private MyDialog mMyDialog;

	//折扣
	private String mDiscount;

	private BottomAccountInfoLogic mBottomAccountInfoLogic;

	/**
	 * The last successful list reply. selectPropsCallBack reads its discount, pdiscount, pcount
	 * and description fields, so row callbacks and the exchange success path expect a 10110 reply
	 * to have filled it. A successful exchange also updates its pcount and pcountdes.
	 */
	private GetExchangePropsListRs mGetExchangePropsListRs;

	/**
	 * The cart: one entry per prop id holding the chosen count and unit price, plus the computed
	 * total price. Gson serializes the whole object as the exchange request's pinfo.
	 */
	private ExchangePropsEntity mExchangePropsEntity;

	private TextView tip_tv;//没有商品的时候

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integralmall);
		mMyDialog = new MyDialog();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		mLoginService = new LoginService();
		mExchangePropsEntity = new ExchangePropsEntity();
		init();
		// The list request is sent only when the stored login has a user id. Without one, no items
		// are loaded and the page stays empty.
		if(mLoginEntity!=null&&!TextUtils.isEmpty(mLoginEntity.userid)){
			requestForData();//发送兑换界面请求
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The login is reloaded only when it is missing; an existing entity is not refreshed here.
		if(mLoginEntity==null){
			mLoginEntity = DB_CommonData.getLoginInfo(this);
		}
	}
	private void init(){
		topInit();
		centerInit();
	}

	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.integral_res_exchange));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
	}

	private void centerInit() {
		point_card_tv = (TextView) findViewById(R.id.point_card_tv);
		integral_username_textview = (TextView) findViewById(R.id.integral_username_textview);
		integral_userid_textview = (TextView) findViewById(R.id.integral_userid_textview);
		integral_balance_textview = (TextView) findViewById(R.id.integral_balance_textview);
		integral_discount_textview = (TextView) findViewById(R.id.integral_discount_textview);
		integral_exchange_goods_layout = (LinearLayout) findViewById(R.id.integral_exchange_goods_layout);
		tip_tv = (TextView) findViewById(R.id.tip_tv);
		if(mLoginEntity!=null){
			if(!TextUtils.isEmpty(mLoginEntity.username)){
				integral_username_textview.setText(mLoginEntity.username);
			}

			if(!TextUtils.isEmpty(mLoginEntity.userid)){
				integral_userid_textview.setText("("+mLoginEntity.userid+")");
			}
		}
		mBottomAccountInfoLogic = new BottomAccountInfoLogic(this, getWindow().getDecorView(), false, 
				new BottomAccountInfoLogic.BottomAccountInfoCallBack() {
			@Override
			public void subTitleCallBack() {    }
			@Override
			public void clickButtonCallBack() {
				// The button submits only when the cart has at least one entry, otherwise it
				// prompts the user to choose items. isconfirm "0" marks the first, unconfirmed
				// submission.
				if(mExchangePropsEntity!=null){
					if(mExchangePropsEntity.list.size()>0){
						requestExchangePropsV7("0");
					}else{
						mMyDialog.getToast(IntegralMallActivity.this, getString(R.string.userinfo_integralmall_selectchange));
					}
				}

			}
		});
		mBottomAccountInfoLogic.setRightButtonText(getString(R.string.userinfo_res_doutobi));
		mBottomAccountInfoLogic.setRightButtonBg(false);
		if(mLoginEntity!=null){
			// The bar's subtitle shows the stored myIntegralDou value until the list reply or an
			// exchange replaces it.
			mBottomAccountInfoLogic.setSubTitleDes(mLoginEntity.myIntegralDou,false);
		}
		mBottomAccountInfoLogic.isNightMode(isNightModeEnaabled());
	}

	/**
	 * 界面的数据请求
	 */
	private void requestForData() {
		GetExchangePropsListRq mGetExchangePropsListRq = new GetExchangePropsListRq();
		mGetExchangePropsListRq.userid = mLoginEntity.userid;
		mGetExchangePropsListRq.version = UpdataVersionLogic.mCurrentVersion;
		mGetExchangePropsListRq.channelID = LocalInformation.getChannelId(this);
		mGetExchangePropsListRq.platform = "1";
		mGetExchangePropsListRq.deviceid = LocalInformation.getUdid(this);
		// The reply reaches mHandler as message 10110, with the response parcelable stored under
		// the "result" key.
		new HttpMessage(mHandler, 10110,mGetExchangePropsListRq);
	}
	
	/**
	 * 请求商品兑换
	 */
	private void requestExchangePropsV7(String isconfirm) {
		// This progress dialog is closed in the 10152 branch of mHandler, whatever the outcome.
		mMyDialog.getProgressDialog(this, null);
		ExchangePropsV7Rq mExchangePropsV7Rq = new ExchangePropsV7Rq();
		if(mLoginEntity!=null){
			mExchangePropsV7Rq.userid = mLoginEntity.userid;
			mExchangePropsV7Rq.p = mLoginEntity.password;
		}else{
			// Without a stored login, "-1" is sent as both user id and password.
			mExchangePropsV7Rq.userid = "-1";
			mExchangePropsV7Rq.p = "-1";
		}
		// pinfo carries the entire cart, including the total that selectPropsCallBack last wrote
		// into price.
		mExchangePropsV7Rq.pinfo = new Gson().toJson(mExchangePropsEntity);
		mExchangePropsV7Rq.isconfirm = isconfirm;
		mExchangePropsV7Rq.version = UpdataVersionLogic.mCurrentVersion;
		mExchangePropsV7Rq.channelID = LocalInformation.getChannelId(this);
		mExchangePropsV7Rq.platform = "1";
		mExchangePropsV7Rq.deviceid = LocalInformation.getUdid(this);
		new HttpMessage(mHandler, 10152,mExchangePropsV7Rq);
	}

	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what) {
			case 10110://积分兑换商品请求
			{
				mGetExchangePropsListRs = msg.getData().getParcelable("result");
				// A null result means the request produced no response. Result "0" is a
				// server-side refusal with an optional message, and "1" is success.
				if(mGetExchangePropsListRs==null){
					mMyDialog.getToast(IntegralMallActivity.this, getString(R.string.system_setting_res_serverrequestfail));
				}else{
					if("0".equals(mGetExchangePropsListRs.result)){
						if(!TextUtils.isEmpty(mGetExchangePropsListRs.msg)){
							mMyDialog.getToast(IntegralMallActivity.this, mGetExchangePropsListRs.msg);
						}
					}else if("1".equals(mGetExchangePropsListRs.result)){
						mDiscount = mGetExchangePropsListRs.discount;
						if(mGetExchangePropsListRs.myIntegral!=null){
							requestExchangeCallBack(mGetExchangePropsListRs.myIntegral);
						}
						if(!TextUtils.isEmpty(mDiscount)){
							// A discount of "10" is treated as no discount and shown as "无" in the
							// unfocused colour, as is an empty one. Any other value is shown
							// followed by the discount suffix in the main colour.
							if("10".equals(mDiscount)){
								integral_discount_textview.setText("无");
								integral_discount_textview.setTextColor(getResources().getColor(R.color.ue_liveroom_reg_unfocus));
							}else{
								integral_discount_textview.setText(mDiscount+getString(R.string.integral_res_zerodiscount));
								integral_discount_textview.setTextColor(getResources().getColor(R.color.ue_main_bg));
							}
						}else{
							integral_discount_textview.setText("无");
							integral_discount_textview.setTextColor(getResources().getColor(R.color.ue_liveroom_reg_unfocus));
						}
						requestExchangeCallBack(mGetExchangePropsListRs.myIntegral);
						if(!TextUtils.isEmpty(mGetExchangePropsListRs.myIntegral)){
							mBottomAccountInfoLogic.setSubTitleDes(mGetExchangePropsListRs.myIntegral,false);
						}
						// The point-card count is shown when present, otherwise "无" in the
						// unfocused colour.
						if(!TextUtils.isEmpty(mGetExchangePropsListRs.pcardcount)){
							point_card_tv.setText(mGetExchangePropsListRs.pcardcount);
							point_card_tv.setTextColor(getResources().getColor(R.color.ue_main_bg));
						}else{
							point_card_tv.setText("无");
							point_card_tv.setTextColor(getResources().getColor(R.color.ue_liveroom_reg_unfocus));
						}
						// Rows are built only when the list is non-empty and a discount is known.
						// Each row gets its own logic object and is appended to the layout, which
						// is not cleared first.
						if(mGetExchangePropsListRs.list!=null&&mGetExchangePropsListRs.list.size()>0&&mDiscount!=null){
							for (int i = 0; i < mGetExchangePropsListRs.list.size(); i++) {
								IntegralExchangeLogic integralExchangeLogic = new IntegralExchangeLogic(IntegralMallActivity.this,mMyDialog,mLoginEntity);
								integral_exchange_goods_layout.addView(integralExchangeLogic.getIntegralExchageItem(mDiscount,mGetExchangePropsListRs.list.get(i), mGetExchangePropsListRs.myIntegral));
								integralExchangeLogic.setCallBack(IntegralMallActivity.this);
							}
						}else{
							tip_tv.setVisibility(View.GONE);
						}
						if(mBottomAccountInfoLogic!=null){
							// The main title shows the discount label with discountdes and
							// pcountdes concatenated as its description.
							mBottomAccountInfoLogic.setMainTitle(getString(R.string.userinfo_integralmall_discount), null, mGetExchangePropsListRs.discountdes+mGetExchangePropsListRs.pcountdes);
						}
					}
				}
			}
			break;
			case 10152://积分兑换打折请求
			{
				ExchangePropsV7Rs mExchangePropsV7Rs = msg.getData().getParcelable("result");
				if(mExchangePropsV7Rs==null){
					mMyDialog.getToast(IntegralMallActivity.this, getString(R.string.system_setting_res_serverrequestfail));
				}else{
					if("0".equals(mExchangePropsV7Rs.result)){
						//失败
						if(!TextUtils.isEmpty(mExchangePropsV7Rs.msg)){
							mMyDialog.getToast(IntegralMallActivity.this, mExchangePropsV7Rs.msg);
						}
					}else if("1".equals(mExchangePropsV7Rs.result)){
						if(mExchangePropsV7Rs.key!=null){
							// isconfirm "2" means the server wants the user to confirm the text in
							// dcontent. OK resends the same cart with "2", and cancel sends
							// nothing.
							if("2".equals(mExchangePropsV7Rs.key.isconfirm)){
								//需要提示
								mMyDialog.getAlertDialog(IntegralMallActivity.this, getString(R.string.integral_res_exchange), mExchangePropsV7Rs.key.dcontent, getString(R.string.util_ok), getString(R.string.util_cancel),
										true, new UyiCommonCallBack() {
									
									@Override
									public void commonCallback(boolean isSuccess, String successDes,
											String failReason) {
										if(isSuccess){
											requestExchangePropsV7("2");
										}
									}
								});
							}else{
								//不需要提示
								mMyDialog.getToast(IntegralMallActivity.this, getString(R.string.integral_res_exchangesuccess));
								// Only the balances the server returns non-empty replace the
								// login's values; blank ones keep what was there.
								if(!TextUtils.isEmpty(mExchangePropsV7Rs.key.myGold)){
									mLoginEntity.myGold = mExchangePropsV7Rs.key.myGold;
								}
								if(!TextUtils.isEmpty(mExchangePropsV7Rs.key.myIntegral)){
									mLoginEntity.myIntegral = mExchangePropsV7Rs.key.myIntegral;
								}
								if(!TextUtils.isEmpty(mExchangePropsV7Rs.key.myIntegralDou)){
									mLoginEntity.myIntegralDou = mExchangePropsV7Rs.key.myIntegralDou;
								}
								if(mBottomAccountInfoLogic!=null){
									// The bar re-reads the login entity first, and then its
									// subtitle is set from the updated myIntegralDou.
									mBottomAccountInfoLogic.resetLoginEntity();
								}
								mBottomAccountInfoLogic.setSubTitleDes(mLoginEntity.myIntegralDou, false);
								if(!TextUtils.isEmpty(mExchangePropsV7Rs.key.pcount)){
									// This is the remaining quantity that can still get the
									// special discount, which the recomputation below reads.
									mGetExchangePropsListRs.pcount = mExchangePropsV7Rs.key.pcount;
								}
								if(!TextUtils.isEmpty(mExchangePropsV7Rs.key.pcountdes)){
									mGetExchangePropsListRs.pcountdes = mExchangePropsV7Rs.key.pcountdes;
								}
								// With count 0 and a null prop, no cart entry matches, so nothing
								// is removed. The call only recomputes the total and title using
								// the updated pcount.
								selectPropsCallBack(0,null);
							}
						}
					}

				}
				mMyDialog.closeProgressDialog(null);
			}
			break;
			}
			// Returning false lets the Handler go on to its own handleMessage, which this plain
			// Handler does not override.
			return false;
		}
	});

	/**
	 * 界面的点击监听
	 */
	@Override
	public void onClick(View v) {
		try {
			if(mLoginEntity!=null){
				Long.parseLong(mLoginEntity.myIntegral);
			}
		} catch (NumberFormatException e) {}
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		}
		// Clicks other than the back button are left to the superclass, and every click is then
		// reported to the analytics helper.
		super.onClick(v);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 当前账号的可用积分回调
	 * 千分位，保留整数	
	 */
	@Override
	public void requestExchangeCallBack(String myIntegral) {
		// Only numeric strings are formatted; anything else leaves the previous balance text. The
		// pattern groups digits by three and shows no fraction digits, so "1234567" becomes
		// "1,234,567", with separators from the default locale.
		if(CommonData.isNumeric(myIntegral)){
			DecimalFormat df = new DecimalFormat(",###,###");
			BigDecimal mBigDecimal = new BigDecimal(myIntegral);
			String pCdWon = df.format(mBigDecimal);
			integral_balance_textview.setText(pCdWon);
		}
	}

	/**
	 * 数量回调
	 * mGetExchangePropsListRs.pcount 参加打折的钻石数量，mGetExchangePropsListRs.pdiscount 参加打折的钻石折扣
	 * 
	 */
	@Override
	public void selectPropsCallBack(int count, GetExchangePropsListEntity propsEntity) {
		float discountIn = 0;//折扣（10）10为不参与优惠
		float pDiscountIn = 0;//特价折扣
		// The regular discount comes in tenths: "8" gives a multiplier of 0.8 and "10" gives 1.0,
		// which is full price. pdiscount is used as a multiplier unchanged. Empty or non-numeric
		// values leave a multiplier at 0.
		if(!TextUtils.isEmpty(mGetExchangePropsListRs.discount)&&CommonData.isFloatNumeric(mGetExchangePropsListRs.discount)){
			discountIn = Float.parseFloat(mGetExchangePropsListRs.discount)/10;
		}
		if(!TextUtils.isEmpty(mGetExchangePropsListRs.pdiscount)&&CommonData.isFloatNumeric(mGetExchangePropsListRs.pdiscount)){
			pDiscountIn = Float.parseFloat(mGetExchangePropsListRs.pdiscount);
		}
		// A positive count replaces the prop's cart count rather than adding to it, or appends a
		// new entry if the prop id is not in the cart. propsEntity must be non-null on this path.
		if(count>0){
			boolean isNewProp = true;
			if(mExchangePropsEntity.list.size()>0){
				for (int i = 0; i < mExchangePropsEntity.list.size(); i++) {
					ExchangePropsInfoEntity mExchangePropsInfoEntity = mExchangePropsEntity.list.get(i);
					if(mExchangePropsInfoEntity.propid.equals(propsEntity.propid)){
						mExchangePropsInfoEntity.count = ""+count;
						mExchangePropsEntity.list.set(i, mExchangePropsInfoEntity);
						isNewProp = false;
						break;
					}
				}
				if(isNewProp){
					ExchangePropsInfoEntity mExchangePropsInfoEntity = new ExchangePropsInfoEntity();
					mExchangePropsInfoEntity.count = ""+count;
					mExchangePropsInfoEntity.propid = propsEntity.propid;
					mExchangePropsInfoEntity.propprice = propsEntity.propprice;
					mExchangePropsEntity.list.add(mExchangePropsInfoEntity);
				}
			}else{
				ExchangePropsInfoEntity mExchangePropsInfoEntity = new ExchangePropsInfoEntity();
				mExchangePropsInfoEntity.count = ""+count;
				mExchangePropsInfoEntity.propid = propsEntity.propid;
				mExchangePropsInfoEntity.propprice = propsEntity.propprice;
				mExchangePropsEntity.list.add(mExchangePropsInfoEntity);
			}
		}else{
			// A count of zero or less removes the entry with the matching prop id. A null
			// propsEntity matches nothing, so the cart is unchanged.
			if(mExchangePropsEntity.list.size()>0){
				ExchangePropsInfoEntity mExchangePropsInfoEntity = null;
				for (int i = 0; i < mExchangePropsEntity.list.size(); i++) {
					if(propsEntity!=null&&mExchangePropsEntity.list.get(i).propid.equals(propsEntity.propid)){
						mExchangePropsInfoEntity = mExchangePropsEntity.list.get(i);
						break;
					}else{
						mExchangePropsInfoEntity = null;
					}
				}
				if(mExchangePropsInfoEntity!=null){
					mExchangePropsEntity.list.remove(mExchangePropsInfoEntity);
				}
			}
		}
		//这里是总价格计算
		if(mExchangePropsEntity.list.size()>0){
			mBottomAccountInfoLogic.setRightButtonBg(true);
			int shouldPrice = 0;//应付价格
			int payPrice = 0;//原价
			// A smaller multiplier means a lower price, so when the regular one is not larger,
			// every unit uses it. For example, price 99 at 0.8 gives floor(79.2) = 79 per unit, so
			// 3 units add 237 while payPrice adds 297.
			if(discountIn<=pDiscountIn){
				//如果普通打折比特价打折还省，则选择普通打折
				for (int i = 0; i < mExchangePropsEntity.list.size(); i++) {
					ExchangePropsInfoEntity mExchangePropsInfoEntity = mExchangePropsEntity.list.get(i);
					int count__ = 0;
					try {
						// A count or price that fails to parse becomes 0, so that entry adds
						// nothing to either total.
						count__ = Integer.parseInt(mExchangePropsInfoEntity.count);
					} catch (Exception e) {}
					int sigleCdMoney = 0;
					try {
						sigleCdMoney = Integer.parseInt(mExchangePropsInfoEntity.propprice);
					} catch (Exception e) {	}
					// Flooring is applied to the unit price before multiplying by the count, so
					// fractions are dropped once per unit.
					shouldPrice+=Math.floor(sigleCdMoney*discountIn)*count__;
					payPrice+=sigleCdMoney*count__;
				}
			}else{
				//否则选择特价打折
				int pDiscountCdNum = 0;//参加打折的钻石数量之和
				// The first pcount units in cart order get the special multiplier, and later units
				// get the regular one. The item that crosses the limit is split. For example, with
				// pcount 3, special 0.5 and regular 0.8, 2 units at 100 add 100 and 2 units at 50
				// add 25 + 40. That gives shouldPrice 165 against payPrice 300.
				for (int i = 0; i < mExchangePropsEntity.list.size(); i++) {
					ExchangePropsInfoEntity mExchangePropsInfoEntity = mExchangePropsEntity.list.get(i);
					int count__ = 0;
					try {
						count__ = Integer.parseInt(mExchangePropsInfoEntity.count);
					} catch (Exception e) {}
					int sigleCdMoney = 0;
					try {
						sigleCdMoney = Integer.parseInt(mExchangePropsInfoEntity.propprice);
					} catch (Exception e) {	}
					int hasPCount = 0;
					try {
						hasPCount = Integer.parseInt(mGetExchangePropsListRs.pcount);
					} catch (Exception e) {}
					if(pDiscountCdNum<hasPCount){
						if(count__<=(hasPCount-pDiscountCdNum)){
							shouldPrice+=Math.floor(sigleCdMoney*pDiscountIn)*count__;
							pDiscountCdNum+=count__;
						}else{
							shouldPrice+=Math.floor(sigleCdMoney*pDiscountIn)*(hasPCount-pDiscountCdNum)+Math.floor(sigleCdMoney*discountIn)*(count__-(hasPCount-pDiscountCdNum));
							pDiscountCdNum+=(hasPCount-pDiscountCdNum);
						}
					}else{
						shouldPrice+=Math.floor(sigleCdMoney*discountIn)*count__;
					}
					payPrice+=sigleCdMoney*count__;
				}	
			}
			// The total is stored as a string so it travels in pinfo with the next exchange
			// request.
			mExchangePropsEntity.price = ""+shouldPrice;
			if(mBottomAccountInfoLogic!=null){
				// When the original total exceeds the discounted one, both are shown; otherwise
				// only the single price is shown.
				if(payPrice>shouldPrice){
					//有折扣
					mBottomAccountInfoLogic.setMainTitle(getString(R.string.beautifulnum_res_price), CommonData.getformatMoney(""+payPrice), getString(R.string.integral_res_exchange_need_price,CommonData.getformatMoney(""+shouldPrice)));
				}else{
					//无折扣
					mBottomAccountInfoLogic.setMainTitle(getString(R.string.beautifulnum_res_price), null,"<font color='#29cc96'>"+CommonData.getformatMoney(""+shouldPrice)+"</font><font color='#333333'>积分</font>");
				}
			}	
		}else{
			// An empty cart greys the button, zeroes the stored price and restores the discount
			// descriptions shown after loading.
			mBottomAccountInfoLogic.setRightButtonBg(false);
			mExchangePropsEntity.price = "0";	
			if(mBottomAccountInfoLogic!=null){
				mBottomAccountInfoLogic.setMainTitle(getString(R.string.userinfo_integralmall_discount), null,mGetExchangePropsListRs.discountdes+mGetExchangePropsListRs.pcountdes);
			}
		}
	}

}
