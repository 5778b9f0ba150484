/*
 * Shows the details of one cloud-purchase item, lets the user choose how many shares to buy, and
 * counts down until the result is revealed. onCreate reads the item from the intent, draws it at
 * once and then asks the server for fresh details. HttpMessage posts replies to mHandler as 10092
 * (details) or 10093 (join result), and 10092 hands the entity to setBaseIDGoodsInfo, which
 * rebuilds every section. The count box prices the bottom bar through a TextWatcher, and the buy
 * button calls requestJoinIDGoods. For the awaiting-reveal status a Timer ticks
 * publish_treasure_time down and posts to timeHandler, which re-requests details at zero and keeps
 * polling through hasRelash until the status shows drawn.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoRq;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoRs;
import com.telletro.showvideo.http.entity.JoinIDGoodsRq;
import com.telletro.showvideo.http.entity.JoinIDGoodsRs;
import com.telletro.showvideo.http.entity.JoinIDGoodsRsEntity;
import com.telletro.showvideo.http.entity.LastlotteryListRsEntity;
import com.telletro.showvideo.http.entity.SnatchTreasureState;
import com.telletro.showvideo.http.entity.ThisJRecordListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.CircleImageView;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 云购商品详情
 */
public class UyiIDGoodsInfoActivity extends MyAppAcitvity{
	private Button leftBtn;
	private TextView titleTextView; 	
	private PtrClassicFrameLayout mPtrFrame;
	private TextView current_join_tv;
	private LinearLayout current_joiner_lin;
	private ImageView winer_user_photo_iv;
	private TextView winer_username_tv;
	private RelativeLayout main_oldprice_rl;
	private TextView main_oldprice_tv;
	private TextView main_currentprice_tv;
	private LinearLayout myidgoodscode_layout;
	private LinearLayout thisjrecord_layout;
	private LinearLayout lastlottery_layout;
	private TextView all_times_tv;
	private LinearLayout previous_winners_lin;
	private TextView balancemoney_tv;
	private ImageView goodspic_imageview;
	private ImageView ratiobg_imageview;
	private ImageView ratio_imageview;
	private TextView goodsdes_textview;
	private TextView pcount_textview;
	private TextView total_textview;
	private TextView difference_textview;
	private TextView myidgoodscode_textview;
	private LinearLayout label_lin;
	private TextView time_tv;
	private TextView pimmediate_textview;
	private BackEditText joincount_edittext;
	private RelativeLayout pimmediate_layout;
	private RelativeLayout rewardcode_layout;
	private RelativeLayout beingpublish_layout;
	private TextView rewardcode_textview;
	private TextView purchasedes_textview;
	private TextView piblish_cdetails_textview;
	private TextView cdetails_textview;
	private RelativeLayout bottom_layout;
	private RelativeLayout balancemoney_rl;
	private LinearLayout joincount_layout;
	private LinearLayout joincode_layout;
	private ImageView subtract_imageview;
	private ImageView add_imageview;
	private CircleImageView user_photo_iv;
	
	private MyDialog mMyDialog;
	private LoginService mLoginService;
	private LoginEntity mLoginEntity;
	/**
	 * Set once from the intent extra "idgoodsinfo". Its sku and pcount identify the item in every
	 * details request, so when it is null those request fields stay unset.
	 */
	private GetIDGoodsInfoEntity mSkipEntity;//跳转传递参数
	/**
	 * Latest item details: the intent copy until the first server reply, then the server's entity.
	 * The join request, the bottom price, the calculation link and the pages opened from here all
	 * read it.
	 */
	private GetIDGoodsInfoEntity mGetIDGoodsInfoEntity;
	
	/**
	 * Set true just before the refresh that follows a successful purchase, so the 10092 branch
	 * keeps the count box text. That branch sets it back to false when the refresh completes.
	 */
	private Boolean isBuySuccess = false;
	
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			// An emptied box counts as "0", so setBottomLayoutInfo always receives a number to
			// parse.
			String joincount;
			if(TextUtils.isEmpty(s.toString())) {
				joincount = "0";
			} else {
				joincount = s.toString();
			}
			// Reprices the bottom bar for the new count before the button state is chosen.
			setBottomLayoutInfo(mGetIDGoodsInfoEntity,joincount);
			// A positive count lights the buy button and the minus icon and moves the caret to the
			// end. Zero, empty or unparsable text greys them.
			if (getCurrentJoinCount() > 0) {
				pimmediate_textview.setBackgroundResource(R.drawable.selector_pimmediate_fouse_bg);
					subtract_imageview.setImageResource(R.drawable.subtract_select);
				joincount_edittext.setSelection(s.toString().length());
			}else {
				pimmediate_textview.setBackgroundResource(R.color.uyi_snatch_treasure_nowin);
					subtract_imageview.setImageResource(R.drawable.subtract_unselect);
			}
		}
	};
	
	/**
	 * Receives the server replies routed by HttpMessage and the delayed refresh from
	 * joinDelayedRequest. What 1 re-requests details, 10092 carries details and 10093 carries the
	 * join result; both replies sit under the bundle key "result".
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg)
		{
		switch (msg.what)
		{
			case 1:
			{
				// Quiet refresh with no progress dialog, posted five seconds after an unclear join
				// result.
				requestGetIDGoodsInfo(false);
			}
			break;
			case 10092:	
			{
				GetIDGoodsInfoRs mGetIDGoodsInfoRs = (GetIDGoodsInfoRs) msg.getData().getParcelable("result");
				// A null parcel means no usable response. Result "0" shows the server's message,
				// and "1" carries the entity in key.
				if (mGetIDGoodsInfoRs == null)	
				{
					mMyDialog.getToast(UyiIDGoodsInfoActivity.this, getString(R.string.system_setting_res_serverrequestfail));
				}
				else if (mGetIDGoodsInfoRs.result.equals("0"))
				{
					mMyDialog.getToast(UyiIDGoodsInfoActivity.this, mGetIDGoodsInfoRs.msg);
				} 
				else if ("1".equals(mGetIDGoodsInfoRs.result))
				{						
					mGetIDGoodsInfoEntity = mGetIDGoodsInfoRs.key;
					if (mGetIDGoodsInfoEntity != null)
					{	
						// The tag holds the last count the watcher priced. Copying it into
						// buyCount makes setBaseIDGoodsInfo put that count back in the box.
						if (joincount_edittext.getTag() instanceof String) {
							mGetIDGoodsInfoEntity.buyCount = String.valueOf(joincount_edittext.getTag());
						}
						setBaseIDGoodsInfo(mGetIDGoodsInfoEntity);
					}
				}
				// Outside the post-purchase refresh, the box is cleared after every details reply.
				// The restored count therefore survives only when a purchase has just succeeded.
				if (joincount_edittext != null && !isBuySuccess) {
					joincount_edittext.setText("");
				}
				if (mPtrFrame != null) 
				{
					isBuySuccess = false;
					// Ends the pull-to-refresh animation. This and closing the dialog run on every
					// 10092 reply, failures included, so neither is left showing.
					mPtrFrame.refreshComplete();
				}			
				mMyDialog.closeProgressDialog(null);				
			}
			break;
			case 10093:
			{
				JoinIDGoodsRs mJoinIDGoodsRs = (JoinIDGoodsRs) msg.getData().getParcelable("result");
				if (mJoinIDGoodsRs == null) 
				{
					// With no parsed reply the purchase may or may not have gone through, so the
					// page is refreshed after five seconds to show the real state.
					mMyDialog.getToast(UyiIDGoodsInfoActivity.this, getString(R.string.indiana_res_joinresultconfirm));
					joinDelayedRequest();
				}
				else if (mJoinIDGoodsRs.result.equals("0")) 
				{
					// Failure type "2" opens a dialog titled with the not-enough-account string,
					// using dialog_des in place of des when present. Confirming it opens the
					// payment page.
					if ("2".equals(mJoinIDGoodsRs.type))
					{
						String des = mJoinIDGoodsRs.des;
						if (!TextUtils.isEmpty(mJoinIDGoodsRs.dialog_des)) {
							des = mJoinIDGoodsRs.dialog_des;
						}
						mMyDialog.getAlertDialog(UyiIDGoodsInfoActivity.this, getString(R.string.chatroom_res_notaccount), des, null,true,new UyiCommonCallBack(){
							@Override
							public void commonCallback(boolean isSuccess, String successDes, String failReason) 
							{
								if (isSuccess)
								{
									Intent mIntent = new Intent(UyiIDGoodsInfoActivity.this, PayStyleActivity.class);
									startActivity(mIntent);
								}
							}
						});
					}
					else 
					{					
						mMyDialog.getToast(UyiIDGoodsInfoActivity.this, mJoinIDGoodsRs.msg);
					}
				} 
				else if ("1".equals(mJoinIDGoodsRs.result))
				{
					// On success, ordertype picks the next step: 1 means done, 2 offers to buy
					// entity.count instead, 3 asks the user to bind a phone, and 4 confirms
					// entity.count with the server's own text.
					final JoinIDGoodsRsEntity entity = mJoinIDGoodsRs.key;
					if (entity != null)
					{
						if ("1".equals(entity.ordertype))
						{
							if (mGetIDGoodsInfoEntity != null) 
							{
								if (mLoginEntity != null) {
									// Copies the new gold and points into the stored login, so
									// onResume and other pages read the updated balance.
									mLoginEntity.myGold = entity.myGold;	
									mLoginEntity.myIntegral = entity.myIntegral;
									mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
								}
								// The purchase is marked before the refresh so the 10092 handler
								// keeps the count box text.
								isBuySuccess = true;							
								requestGetIDGoodsInfo(false);
								mMyDialog.getToast(getApplicationContext(),mJoinIDGoodsRs.des);
							}
						}
						else if ("2".equals(entity.ordertype))
						{
							// The message is formatted with the server's count. Confirming
							// re-sends the join with that count; a non-numeric count does nothing,
							// and zero or less shows the buy-at-least-one toast.
							String des = String.format(getString(R.string.indiana_res_buymorethansurplus),entity.count);
							mMyDialog.getAlertDialog(UyiIDGoodsInfoActivity.this, getString(R.string.indiana_res_buyconfirm), des, null,true,new UyiCommonCallBack(){
								@Override
								public void commonCallback(boolean isSuccess, String successDes, String failReason) 
								{
									if (isSuccess && CommonData.isNumeric(entity.count))
									{
										if (Integer.parseInt(entity.count) > 0) {
											requestJoinIDGoods(entity.count);
										}else {
											mMyDialog.getToast(getApplicationContext(),getString(R.string.indiana_res_buyleastone));
										}
									}									
								}
							});
						}
						else if ("3".equals(entity.ordertype))//未绑定手机号
						{
							mMyDialog.getAlertDialog(UyiIDGoodsInfoActivity.this,getString(R.string.indiana_res_unbandingphone),new UyiCommonCallBack() {
								@Override
								public void commonCallback(boolean isSuccess, String successDes, String failReason) {
									if (isSuccess) {
										startActivity(new Intent(UyiIDGoodsInfoActivity.this, UyiBandingStatusActivity.class));
									}
								}
							});
						}
						else if ("4".equals(entity.ordertype))
						{
							// dialog_des overrides d_content when it is not empty. Confirming
							// re-sends the join with entity.count when it is above zero.
							String des = entity.d_content;
							if (!TextUtils.isEmpty(entity.dialog_des)) 
							{
								des = entity.dialog_des;
							}
							mMyDialog.getAlertDialog(UyiIDGoodsInfoActivity.this, getString(R.string.indiana_res_buyconfirm), des, null,true,new UyiCommonCallBack(){
								@Override
								public void commonCallback(boolean isSuccess, String successDes, String failReason) 
								{
									if (isSuccess)
									{
										if (Integer.parseInt(entity.count) > 0) 
										{
											requestJoinIDGoods(entity.count);
										}else {
											mMyDialog.getToast(getApplicationContext(),getString(R.string.indiana_res_buyleastone));
										}
									}									
								}
							});
						}
					}
				 	else 
					{
						// A success reply without an entity is treated like a missing reply: a
						// toast, then a refresh after five seconds.
						joinDelayedRequest();
						mMyDialog.getToast(UyiIDGoodsInfoActivity.this, getString(R.string.indiana_res_joinresultconfirm));
					}
				}
				// Closes the dialog opened by requestJoinIDGoods, whatever the outcome.
				mMyDialog.closeProgressDialog(null);
			}
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
	}); 
	
	/**
	 * Becomes true when the reveal countdown reaches zero. While true, the countdown is not
	 * restarted and each details reply schedules another request after rtime. A reply showing the
	 * drawn status clears it.
	 */
	private boolean hasRelash = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idgoodsinfo);
		
		// Login state comes from the local database. Null means not logged in, and requests then
		// send the user id "-1".
		mLoginEntity = DB_CommonData.getLoginInfo(this.getApplicationContext());	
		mMyDialog = MyDialog.getInstance();
		mLoginService = new LoginService();
		
		// Must run before the first request, which takes sku and pcount from mSkipEntity. It
		// relies on mMyDialog, which is set just above.
		getBaseIDGoodsInfo();
		
		// Views are bound before the intent copy is drawn, because setBaseIDGoodsInfo writes
		// straight into them.
		init();
		
		// The passed-in copy fills the page while the fresh request, shown with a progress dialog,
		// is in flight.
		if (mSkipEntity != null){
			mGetIDGoodsInfoEntity = mSkipEntity;
			setBaseIDGoodsInfo(mSkipEntity);
		}
		requestGetIDGoodsInfo(true);	
	}	

	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Re-read on every resume so the balance reflects changes made elsewhere, such as on the
		// payment page.
		mLoginEntity = DB_CommonData.getLoginInfo(this.getApplicationContext());
		if (mLoginEntity != null) {
			balancemoney_tv.setText(Html.fromHtml(String.format(getString(R.string.chatroom_res_remaining_sum), CommonData.getformatMoney(mLoginEntity.myGold))));
		}
	}

	public void init()
	{
		// Order matters: centerInit binds the count box that initListener attaches to.
		topInit();
		centerInit();
		initListener();
	}
	
	private void topInit()
	{
		titleTextView = (TextView) findViewById(R.id.topTitle);			
		titleTextView.getPaint().setFakeBoldText(true);
		
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		// Clicks for this and the other registered views arrive in onClick, which dispatches on
		// the view id.
		leftBtn.setOnClickListener(this);
	}
	private void centerInit()
	{
		// A pull starts a quiet details request. The header stays until the 10092 branch calls
		// refreshComplete.
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.idgoodsinfo_pflayout);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setResistance(1.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() 
		{
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) 
			{
				requestGetIDGoodsInfo(false);
			}
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});
		current_join_tv = (TextView) findViewById(R.id.current_join_tv);
		current_joiner_lin = (LinearLayout) findViewById(R.id.current_joiner_lin);
		winer_user_photo_iv = (CircleImageView) findViewById(R.id.winer_user_photo_iv);
		// Tapping the winner photo opens the winner's profile, handled in onClick.
		winer_user_photo_iv.setOnClickListener(this);
		winer_username_tv = (TextView) findViewById(R.id.winer_username_tv);
		main_oldprice_rl = (RelativeLayout) findViewById(R.id.main_oldprice_rl);
		main_oldprice_tv = (TextView) findViewById(R.id.main_oldprice_tv);
		main_currentprice_tv = (TextView) findViewById(R.id.main_currentprice_tv);
		myidgoodscode_layout = (LinearLayout) findViewById(R.id.myidgoodscode_layout);
		thisjrecord_layout = (LinearLayout) findViewById(R.id.thisjrecord_layout);
		thisjrecord_layout.setOnClickListener(this);
		lastlottery_layout = (LinearLayout) findViewById(R.id.lastlottery_layout);
		lastlottery_layout.setOnClickListener(this);		
		all_times_tv = (TextView) findViewById(R.id.all_times_tv);
		previous_winners_lin = (LinearLayout) findViewById(R.id.previous_winners_lin);
		balancemoney_tv = (TextView) findViewById(R.id.balancemoney_tv);
		goodspic_imageview= (ImageView) findViewById(R.id.goodspic_imageview);
		ratiobg_imageview = (ImageView) findViewById(R.id.ratiobg_imageview);
		ratio_imageview = (ImageView) findViewById(R.id.ratio_imageview);
		goodsdes_textview = (TextView) findViewById(R.id.goodsdes_textview);
		pcount_textview = (TextView) findViewById(R.id.pcount_textview);
		total_textview = (TextView) findViewById(R.id.total_textview);
		difference_textview = (TextView) findViewById(R.id.difference_textview);
		myidgoodscode_textview = (TextView) findViewById(R.id.myidgoodscode_textview);
		label_lin = (LinearLayout) findViewById(R.id.label_lin);
		time_tv = (TextView) findViewById(R.id.time_tv);
		pimmediate_textview = (TextView) findViewById(R.id.pimmediate_textview);
		pimmediate_textview.setOnClickListener(this);
		joincount_edittext = (BackEditText) findViewById(R.id.joincount_edittext);
		pimmediate_layout = (RelativeLayout) findViewById(R.id.pimmediate_layout);
		rewardcode_layout = (RelativeLayout) findViewById(R.id.rewardcode_layout);
		beingpublish_layout = (RelativeLayout) findViewById(R.id.beingpublish_layout);
		rewardcode_textview = (TextView) findViewById(R.id.rewardcode_textview);
		purchasedes_textview = (TextView) findViewById(R.id.purchasedes_textview);
		time_tv = (TextView) findViewById(R.id.time_tv);
		piblish_cdetails_textview = (TextView) findViewById(R.id.piblish_cdetails_textview);
		piblish_cdetails_textview.setOnClickListener(this);
		cdetails_textview = (TextView) findViewById(R.id.cdetails_textview);
		cdetails_textview.setOnClickListener(this);
		// Every text change goes through the watcher, including those from the plus and minus
		// buttons and from setBaseIDGoodsInfo.
		joincount_edittext.addTextChangedListener(textWatcher);
		bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);	
		balancemoney_rl = (RelativeLayout) findViewById(R.id.balancemoney_rl);
		balancemoney_rl.setOnClickListener(this);
		joincount_layout = (LinearLayout) findViewById(R.id.joincount_layout);
		joincode_layout = (LinearLayout) findViewById(R.id.joincode_layout);
		subtract_imageview = (ImageView) findViewById(R.id.subtract_imageview);
		subtract_imageview.setOnClickListener(this);
		add_imageview = (ImageView) findViewById(R.id.add_imageview);
		add_imageview.setOnClickListener(this);
		user_photo_iv = (CircleImageView) findViewById(R.id.user_photo_iv);
		// The buyer's own avatar. If loading fails, Glide shows default_visitor.
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.headiconurl)) {
			
			Glide.with(this).load(mLoginEntity.headiconurl)
			.error(R.drawable.default_visitor).into(user_photo_iv);
		}
	}
	
	private void initListener() {
		joincount_edittext.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the box makes it focusable and shows the caret. Returning false leaves
				// normal EditText handling in place.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					joincount_edittext.setFocusable(true);
					joincount_edittext.setFocusableInTouchMode(true);
					joincount_edittext.setCursorVisible(true);
				}else if (event.getAction() == MotionEvent.ACTION_UP) {
					joincount_edittext.setCursorVisible(true);
				}
				return false;
			}
		});
		// The back listener applies the same caret rule as a tap outside the bottom bar.
		joincount_edittext.setBackListener(new BackEditText.BackListener() {
			@Override
			public void back(TextView textView) {
				setJoinCountShow();
			}
		});
	}
	
	/**
	 * Builds the details request for the item in mSkipEntity; the reply reaches mHandler as 10092.
	 * Only the call from onCreate passes true for the progress dialog; pull, timer, poll and
	 * post-purchase refreshes pass false.
	 */
	private void requestGetIDGoodsInfo(boolean isShowDialog) 
	{	
		if(isShowDialog)
		{
			mMyDialog.getProgressDialog(this, null);	
		}
		GetIDGoodsInfoRq mGetIDGoodsInfoRq = new GetIDGoodsInfoRq();
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) 
		{
			mGetIDGoodsInfoRq.userid = mLoginEntity.userid;
		}
		else 
		{
			mGetIDGoodsInfoRq.userid = "-1";
		}	
		if (mSkipEntity != null) 
		{
			mGetIDGoodsInfoRq.sku = mSkipEntity.sku;
			mGetIDGoodsInfoRq.pcount = mSkipEntity.pcount;
		}
		mGetIDGoodsInfoRq.channelID = LocalInformation.getChannelId(this);
		mGetIDGoodsInfoRq.version = UpdataVersionLogic.mCurrentVersion;
		mGetIDGoodsInfoRq.deviceid = LocalInformation.getUdid(this);
		new HttpMessage(mHandler, 10092,mGetIDGoodsInfoRq);
	}
	
	/**
	 * Asks to buy joinCount shares of the item in mGetIDGoodsInfoEntity, sending the login's
	 * password field as p; the reply reaches mHandler as 10093. It reads mLoginEntity and
	 * mGetIDGoodsInfoEntity directly, so both must be set before it is called.
	 */
	private void requestJoinIDGoods(String joinCount)
	{
		mMyDialog.getProgressDialog(this, null);
		JoinIDGoodsRq mJoinIDGoodsRq = new JoinIDGoodsRq();
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) 
		{
			mJoinIDGoodsRq.userid = mLoginEntity.userid;
		}
		else 
		{
			mJoinIDGoodsRq.userid = "-1";
		}
		mJoinIDGoodsRq.p = mLoginEntity.password;
		mJoinIDGoodsRq.count = joinCount;
		mJoinIDGoodsRq.sku = mGetIDGoodsInfoEntity.sku;
		mJoinIDGoodsRq.pcount = mGetIDGoodsInfoEntity.pcount;
		
		mJoinIDGoodsRq.channelID = LocalInformation.getChannelId(this);
		mJoinIDGoodsRq.version = UpdataVersionLogic.mCurrentVersion;
		mJoinIDGoodsRq.deviceid = LocalInformation.getUdid(this);
		
		new HttpMessage(mHandler, 10093,mJoinIDGoodsRq);
	}
	
	/**
	 * Redraws the whole page from one entity. Empty text fields leave the previous view text in
	 * place, so a sparse reply does not blank what the intent copy showed.
	 */
	private void setBaseIDGoodsInfo(GetIDGoodsInfoEntity entity)
	{
		if (!TextUtils.isEmpty(entity.goodspic)) 
		{
			Glide.with(MyApplicationProxy.getInstance().getApplication())
			.load(entity.goodspic).into(goodspic_imageview);	
		}
		if (!TextUtils.isEmpty(entity.goodsname)) 
		{
			titleTextView.setText(Html.fromHtml(entity.goodsname)); 	
		}
		if (!TextUtils.isEmpty(entity.total)) 
		{
			total_textview.setText(Html.fromHtml(entity.total));
		}
		if (!TextUtils.isEmpty(entity.difference)) 
		{
			difference_textview.setText(Html.fromHtml(entity.difference));
		}	
		/**设置进度*/
		try 
		{	
			if (!TextUtils.isEmpty(entity.ratio))
			{		
				// Bar width is the screen width less 32 dp times ratio. Example: a 1080 px screen
				// at density 3 gives 1080 - 96 = 984, and ratio "0.25" gives 246 px with a height
				// of 48 px.
				int maxwidth = PhoneInformationUtil.getInstance(this).getScreenW() - DipUtils.dip2px(getApplicationContext(), 32);
				
				//maxwidth可能为负数
				if(maxwidth > 0 ){
					int ratioWidth = (int)(maxwidth*Float.parseFloat(entity.ratio));
					int ratioHeight = DipUtils.dip2px(this, 16);
					/**校正长度*/
					if (ratioWidth > 0 && ratioWidth <= ratioHeight) 
					{
						ratioWidth = ratioHeight;
					}
					
					RelativeLayout.LayoutParams paramRatio = new RelativeLayout.LayoutParams(ratioWidth, ratioHeight);
					ratio_imageview.setLayoutParams(paramRatio);
				}				
			}
		}
		catch (NumberFormatException e) 
		{		
		}
		
		if (!TextUtils.isEmpty(entity.pcountdes)) 
		{
			pcount_textview.setText(Html.fromHtml(entity.pcountdes));	
		}		
		if (!TextUtils.isEmpty(entity.goodsdes)) 
		{
			goodsdes_textview.setText(Html.fromHtml(entity.goodsdes));	
		}
		if (!TextUtils.isEmpty(entity.joincount)) 
		{
			current_join_tv.setText(entity.joincount);
		}
		if (!TextUtils.isEmpty(entity.pastdes)) 
		{
			all_times_tv.setText(entity.pastdes);
		}
		/**设置我的IDCode*/
		boolean isPurchase = false;
		// idcount counts as purchased when it contains any digit 1–9: "0" does not, while "3" and
		// "10" do. Purchased codes are shown and open the code list; otherwise a placeholder is
		// shown and the row is not clickable.
		if (!TextUtils.isEmpty(entity.idcount))
		{	
			for (int i = 1; i < 10; i++) 
			{
				if (entity.idcount.contains("" + i))
				{
					isPurchase = true;
					break;
				}
			}
			
			if (isPurchase) 
			{
				myidgoodscode_textview.setTextColor(getResources().getColor(R.color.ue_myinfo_address_color));
				myidgoodscode_textview.setText(Html.fromHtml(entity.idcount));
				myidgoodscode_layout.setOnClickListener(this);
				findViewById(R.id.myidgoodscode_imageview).setVisibility(View.VISIBLE);
			}
			else 
			{
				myidgoodscode_textview.setTextColor(getResources().getColor(R.color.ue_liveroom_reg_unfocus));
				myidgoodscode_textview.setText(Html.fromHtml(getString(R.string.indiana_res_unthisjrecord)));
				myidgoodscode_layout.setOnClickListener(null);	
				findViewById(R.id.myidgoodscode_imageview).setVisibility(View.INVISIBLE);
			}
		}
		
		// The state labels are rebuilt from slist on every redraw.
		createLabel(entity.slist, label_lin);
		// Setting the text fires the watcher, which reprices the bottom bar for this count.
		joincount_edittext.setText(entity.buyCount);
		if (!TextUtils.isEmpty(entity.buyCount))
		{
			joincount_edittext.setSelection(entity.buyCount.length());
		}
		
		// The unit-price line comes from pervalue and may be replaced by the parts of pricetype in
		// setPriceDescript.
		if (!TextUtils.isEmpty(entity.pervalue)) 
		{
			String pervalue = getString(R.string.indiana_res_price,entity.pervalue);
			setPriceDescript(pervalue, entity.pricetype);
		}
		if (mLoginEntity != null) {
			balancemoney_tv.setText(Html.fromHtml(String.format(getString(R.string.chatroom_res_remaining_sum), CommonData.getformatMoney(mLoginEntity.myGold))));
		}
		
		// Both avatar strips are rebuilt only when their lists are non-empty; otherwise the old
		// items stay.
		setCurrentJoinView(entity.tlist);
		
		getViewOfPreviousWinner(entity.plist);
	
		/**设置按钮变化规则*/
		if (!TextUtils.isEmpty(entity.status)) 
		{
			// Status text is matched by substring. Drawn shows the winner and lucky code, in
			// progress shows the buy bar, and awaiting reveal shows the countdown panel.
			if (entity.status.contains("已开奖")) //开奖了
			{
				rewardcode_layout.setVisibility(View.VISIBLE);
				pimmediate_layout.setVisibility(View.GONE);
				beingpublish_layout.setVisibility(View.GONE);
				
				// Glide is not started for an activity that is already finishing.
				if(!isFinishing())
				{
					Glide.with(this).load(entity.rheadiconurl)
					.into(winer_user_photo_iv);
					
				}				
				winer_username_tv.setText(entity.rusername); 
				rewardcode_textview.setText(Html.fromHtml(String.format(getString(R.string.indiana_res_luckycode), entity.rewardcode)));
				ratio_imageview.setBackgroundResource(R.drawable.ue_idgoods_ratioadvance_red_bg);
			}
			else if (entity.status.contains("进行中"))//进行中
			{
				rewardcode_layout.setVisibility(View.GONE);
				pimmediate_layout.setVisibility(View.VISIBLE);
				beingpublish_layout.setVisibility(View.GONE);
			}
			else if (entity.status.contains("待揭晓"))//待揭晓
			{					
				beingpublish_layout.setVisibility(View.VISIBLE);
				rewardcode_layout.setVisibility(View.GONE);
				pimmediate_layout.setVisibility(View.GONE);
			}
		}
		
		/**设置倒计时规则*/
		if (!TextUtils.isEmpty(entity.status) && entity.status.contains("待揭晓") && !hasRelash) 
		{		
			// The countdown starts only for awaiting reveal and only before the first zero. time
			// holds milliseconds left, empty counts as 0, and -1 means no countdown. A value of 0
			// still starts the timer, whose first tick at once triggers the reveal refresh.
			long publish_treasure_time = 0;
			if (TextUtils.isEmpty(entity.time)) {
				publish_treasure_time = 0;
			} else {
				publish_treasure_time = Long.valueOf(entity.time);
			}
			this.publish_treasure_time = publish_treasure_time;
			if (publish_treasure_time != -1) 
			{
				// Any running timer is cancelled first, so repeated replies never run two
				// countdowns.
				if (timer != null) {
					timer.cancel();
				}
				
				timer = new Timer();
				// Runs on the Timer thread every 147 ms, subtracting 147 and clamping at 0, then
				// posts to timeHandler for the main-thread redraw. Example: 300 left becomes 153,
				// then 6, then 0, and the tick at 0 ends the countdown.
				timer.schedule(new TimerTask() 
				{
					@Override
					public void run() 
					{
						if (UyiIDGoodsInfoActivity.this.publish_treasure_time > 0) 
						{
							UyiIDGoodsInfoActivity.this.publish_treasure_time -= 147;
							if (UyiIDGoodsInfoActivity.this.publish_treasure_time < 0) 
							{
								UyiIDGoodsInfoActivity.this.publish_treasure_time = 0;
							}
						}
						else if (UyiIDGoodsInfoActivity.this.publish_treasure_time < 0)
						{
							UyiIDGoodsInfoActivity.this.publish_treasure_time = 0;
						}
						timeHandler.sendEmptyMessage(0);
					}
				},0,147);
			}
		}
		else if (!TextUtils.isEmpty(entity.status) && entity.status.contains("已开奖"))
		{
			// A drawn status ends the polling that follows the countdown.
			hasRelash = false;
		}
		
		// Once the countdown has ended, each reply schedules the next request after rtime ms, or
		// 5000 when rtime is empty. Removing pending message 1 keeps only one poll queued.
		if (hasRelash && entity != null) 
		{
			if (TextUtils.isEmpty(entity.rtime)) {
				entity.rtime = String.valueOf(5000);
			}
			long rtime = Long.valueOf(entity.rtime);
			timeHandler.removeMessages(1);
			timeHandler.sendEmptyMessageDelayed(1, rtime);
		}
		
		/**设置选择框可不可见*/
		if(!TextUtils.isEmpty(entity.statustype))
		{
			// statustype "1" shows the count entry. Any other value hides it, keeping the code row
			// when the user holds codes and otherwise hiding the whole code block.
			if ("1".equals(entity.statustype)) //可用。可选择
			{
				joincode_layout.setVisibility(View.VISIBLE);
				if (isPurchase) 
				{
					joincount_layout.setVisibility(View.VISIBLE);
					myidgoodscode_layout.setVisibility(View.VISIBLE);
				}
				else 
				{
					joincount_layout.setVisibility(View.VISIBLE);
					myidgoodscode_layout.setVisibility(View.GONE);
				}
			}
			else 
			{
				if (isPurchase) 
				{
					joincount_layout.setVisibility(View.GONE);
					myidgoodscode_layout.setVisibility(View.VISIBLE);
				}
				else 
				{
					joincode_layout.setVisibility(View.GONE);
				}
			}
		}
		else if (!TextUtils.isEmpty(entity.status))
		{
			// With no statustype, the in-progress status text decides the same visibility rule.
			if (entity.status.contains("进行中"))	//可用，可选择
			{
				joincode_layout.setVisibility(View.VISIBLE);
				if (isPurchase) 
				{
					joincount_layout.setVisibility(View.VISIBLE);
					myidgoodscode_layout.setVisibility(View.VISIBLE);
				}
				else 
				{
					joincount_layout.setVisibility(View.VISIBLE);
					myidgoodscode_layout.setVisibility(View.GONE);
				}
			}
			else 
			{
				if (isPurchase) 
				{
					joincount_layout.setVisibility(View.GONE);
					myidgoodscode_layout.setVisibility(View.VISIBLE);
				}
				else 
				{
					joincode_layout.setVisibility(View.GONE);
				}
			}
		}
	}
	
	private void getBaseIDGoodsInfo()
	{
		// Reads the item passed under "idgoodsinfo". If extras exist but the item is missing, an
		// error toast is shown; with no extras at all, nothing is shown.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) 
		{
			 mSkipEntity = (GetIDGoodsInfoEntity) bundle.get("idgoodsinfo");
			 if (mSkipEntity == null) 
			 {
				mMyDialog.getToast(getApplicationContext(),getString(R.string.error_res_exception));
			 }		
		}
	}
	
	/**
	 * 购买延迟5秒后请求数据
	 * */
	private void joinDelayedRequest()
	{	
		// Message 1 on mHandler calls requestGetIDGoodsInfo(false).
		mHandler.sendEmptyMessageDelayed(1, 5000);
	}
	
	@Override
	public void onClick(View v)
	{
		// The base class sees the click first. After the switch, including its early break, the
		// click is reported to the analytics helper.
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.leftBtn://返回
			
			finish();
			break;
			
		case R.id.thisjrecord_layout://参与记录
			
			startActivity(new Intent(UyiIDGoodsInfoActivity.this, UyiThisJRecordListActivity.class).putExtra("idgoodsinfo", mGetIDGoodsInfoEntity));
			break;
			
		case R.id.myidgoodscode_layout://我的云购码
			
			startActivity(new Intent(UyiIDGoodsInfoActivity.this, UyiMyIDCodeListActivity.class).putExtra("idgoodsinfo", mGetIDGoodsInfoEntity));
			break;
			
		case R.id.lastlottery_layout://往期揭晓
			
			startActivity(new Intent(UyiIDGoodsInfoActivity.this, UyiLastlotteryListActivity.class).putExtra("idgoodsinfo", mGetIDGoodsInfoEntity));
			break;
			
		case R.id.pimmediate_textview://立即购买
		
			// The keyboard is hidden before the purchase is attempted.
			SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
			
			if (mLoginEntity != null)
			{
				// The raw box text is sent, not the parsed count. Text that does not parse as an
				// int counts as 0 and only shows the enter-count toast.
				String joinCount = joincount_edittext.getText().toString();
				if (!TextUtils.isEmpty(joinCount))
				{
					int count = getCurrentJoinCount();
					if (count == 0) {
						mMyDialog.getToast(getApplicationContext(), getString(R.string.indiana_res_putjoincount));
						break;
					}
					requestJoinIDGoods(joinCount);
				} 
				else 
				{
					mMyDialog.getToast(getApplicationContext(), getString(R.string.indiana_res_putjoincount));
				}
			}
			else
			{
				// When not logged in, confirming the dialog opens the login page.
				mMyDialog.getAlertDialog(this, getString(R.string.userinfo_res_unlogin), new UyiCommonCallBack(){
					@Override
					public void commonCallback(boolean isSuccess, String successDes, String failReason)
					{
						if (isSuccess)
						{
							Intent mIntent = new Intent(getApplicationContext(), LoginActivity.class);
							startActivity(mIntent);
						}
					}
					
				});
			}
			break;
			
		case R.id.piblish_cdetails_textview://计算 详情
		case R.id.cdetails_textview://计算 详情
			
			// Both calculation-detail links open cdetailsurl in the in-app web page, titled with
			// two joined strings.
			if(!TextUtils.isEmpty(mGetIDGoodsInfoEntity.cdetailsurl))
			{
				Intent mIntent = new Intent(this, UyiWebPageActivity.class);
				mIntent.putExtra("url", mGetIDGoodsInfoEntity.cdetailsurl);
				mIntent.putExtra("title", getString(R.string.indiana_res_calculation)+getString(R.string.indiana_res_details));
				startActivity(mIntent);
			}
		break;
		
		case R.id.balancemoney_rl://充值
			
			// Recharge opens the payment page only for a logged-in user with an id.
			if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) 
			{
				Intent mIntent = new Intent(this, PayStyleActivity.class);
				startActivity(mIntent);
			}
			
			break;
			
		case R.id.subtract_imageview://减
			
			// Minus: 1 or less empties the box rather than writing 0, so the watcher treats it as
			// zero and greys the buttons. For example, 3 becomes 2.
			int subCount = getCurrentJoinCount();
			if (subCount > 0) {
				if (subCount == 1) {
					joincount_edittext.setText("");
				}else {
					joincount_edittext.setText(""+(subCount-1));
				}
			}else {
				joincount_edittext.setText("");
			}
			break;
			
		case R.id.add_imageview://加
		
			// Plus: an empty or unparsable box counts as 0, so it becomes 1.
			int addCount = getCurrentJoinCount();
			joincount_edittext.setText(""+(addCount+1));
			break;
			
		case R.id.winer_user_photo_iv://获奖者
			
			// After the draw, the winner photo opens the winner's profile by rid; tapping your own
			// photo shows a tip toast instead.
			if (mGetIDGoodsInfoEntity != null && !TextUtils.isEmpty(mGetIDGoodsInfoEntity.status) 
					&& mGetIDGoodsInfoEntity.status.contains("已开奖")) 
			{
				if (!DB_CommonData.isCurrentLoginUserId(mGetIDGoodsInfoEntity.rid)) {
					
					Intent mIntent = new Intent(UyiIDGoodsInfoActivity.this, MainMyInfoActivity.class);
					mIntent.putExtra("friendid", mGetIDGoodsInfoEntity.rid);							
					startActivity(mIntent);
				}else
				{
					MyDialog.getInstance().getToast(UyiIDGoodsInfoActivity.this, getString(R.string.system_res_lookuserinfo_tip));
				}
			}		
			break;
			
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * Milliseconds left until the reveal. The Timer thread writes it, and transformTime reads it
	 * on the main thread.
	 */
	long publish_treasure_time;
	/**
	 * 转换时间格式
	 */
	DecimalFormat decima = new DecimalFormat("00");
	/**
	 * Splits the milliseconds into hours, minutes, seconds and hundredths, each padded to two
	 * digits. Example: 3,723,456 ms gives hours 1, remainder 123,456, minutes 2, seconds (123,456
	 * - 120,000) / 1000 = 3, and hundredths (int)(456 / 10.0 + 0.5) = 46, so the text is
	 * 【01:02:03.46】.
	 */
	public String  transformTime()
	{
		long time = 0 ;
		time = publish_treasure_time/(60*60*1000);//小时
		Long minute = publish_treasure_time -time*60*60*1000;
		Long sec = (minute/(1000*60));//分钟
		long m = (minute -sec*60*1000)/1000;//秒
		long ms = publish_treasure_time%1000;
		int i = (int)(ms/10.0+0.5);//毫秒
		return "【"+decima.format(time)+":"+decima.format(sec)+":"+decima.format(m)+"."+decima.format(i)+"】";
	}
	/**
	 * 倒计时
	 */
	private Timer timer;
	/**
	 * Main-thread side of the countdown. What 0 redraws the time and, at zero, stops the timer,
	 * sets hasRelash and asks for the revealed result. What 1 is the delayed poll scheduled in
	 * setBaseIDGoodsInfo.
	 */
	private Handler timeHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:
					
					time_tv.setText(transformTime());
					
					if (publish_treasure_time == 0) 
					{
						timeHandler.removeMessages(0);
						// timer is set here, because only its task sends what 0.
						timer.cancel();
						
						hasRelash = true;
						requestGetIDGoodsInfo(false);
					}
					
					break;
					
				case 1:
					requestGetIDGoodsInfo(false);
					break;
				}

			super.handleMessage(msg);
		}
	};
	
	/**
	 * Rebuilds the strip of current participants, each item a fifth of the screen wide. A null or
	 * empty list leaves the existing items.
	 */
	private void setCurrentJoinView(ArrayList<ThisJRecordListRsEntity> tlist)
	{	
		if (tlist != null && tlist.size() > 0) 
		{
			current_joiner_lin.removeAllViews();
			
			int itemWidth = PhoneInformationUtil.getInstance(this).getScreenW()/5;
			LinearLayout.LayoutParams param = null;
			param = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			for (int i = 0; i < tlist.size(); i++) 
			{
				final ThisJRecordListRsEntity entity = tlist.get(i);
				LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_winning_member_item, null);
				CircleImageView header_imageview = (CircleImageView) item.findViewById(R.id.userinfo_header_imageview);
				TextView join_count_tv = (TextView) item.findViewById(R.id.join_count_tv);
				if (!TextUtils.isEmpty(entity.joindes)) 
				{
					join_count_tv.setText(Html.fromHtml(entity.joindes));
				}else {
					join_count_tv.setText("");
				}
				// roomisonline "1" or "2" marks a user with a live room and adds a badge. Tapping
				// such an item enters the room through ChatroomUtil; other items open the profile
				// unless it belongs to the current user.
				if ("1".equals(entity.roomisonline)) {
					header_imageview.setBackgroundResource(R.drawable.ranking_play);
				}else if ("2".equals(entity.roomisonline)) {
					header_imageview.setBackgroundResource(R.drawable.trackroom);
				}
				
				Glide.with(MyApplicationProxy.getInstance().getApplication())
				.load(entity.headiconurl)
				.error(R.drawable.default_visitor)
				.into(header_imageview);
				
										
				current_joiner_lin.addView(item, param);
				item.setOnClickListener(new View.OnClickListener() 
				{	
					@Override
					public void onClick(View v)
					{	
						if ("1".equals(entity.roomisonline) || "2".equals(entity.roomisonline))
						{
							ChatroomUtil.skipPage(UyiIDGoodsInfoActivity.this, entity);
						}
						else 
						{
							if (!DB_CommonData.isCurrentLoginUserId(entity.userid)) 
							{
								startActivity(new Intent(UyiIDGoodsInfoActivity.this, MainMyInfoActivity.class)
								.putExtra("ismeinterface", false)
								.putExtra("friendid",entity.userid));	
							}else
							{
								MyDialog.getInstance().getToast(UyiIDGoodsInfoActivity.this, getString(R.string.system_res_lookuserinfo_tip));
							}
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}	
		}	
	}
	
	private void createLabel(ArrayList<SnatchTreasureState> slist,LinearLayout parent)
	{
		// Each state becomes a 50×16 dp bordered label with 12 dp between labels. The stroke
		// colour is parsed from bcolor by Color.parseColor.
		parent.removeAllViews();	
		LinearLayout.LayoutParams labelLayoutParam = null;
		for (int i = 0; i < slist.size(); i++)
		{
			SnatchTreasureState mSnatchTreasureState = slist.get(i);
		
			TextView label = new TextView(this);
			labelLayoutParam = new LinearLayout.LayoutParams(DipUtils.dip2px(this, 50), DipUtils.dip2px(this, 16));
			if (i != 0) 
			{
				labelLayoutParam.setMargins(DipUtils.dip2px(this, 12), 0, 0, 0);
			}
			GradientDrawable gd = new GradientDrawable(); 
			gd.setCornerRadius(DipUtils.dip2px(this, 2));
			gd.setStroke(1,Color.parseColor(mSnatchTreasureState.bcolor));
			
			label.setText(Html.fromHtml(mSnatchTreasureState.content));
			label.setGravity(Gravity.CENTER);
			label.setTextColor(getResources().getColor(R.color.ue_myinfo_address_color));
			label.setTextSize(10);
			label.setBackgroundDrawable(gd);	
			parent.addView(label,labelLayoutParam);
		}
	}
	
	/**
	 * Same layout and tap rules as the participant strip, built from the previous winners list.
	 */
	private void getViewOfPreviousWinner(ArrayList<LastlotteryListRsEntity> plist)
	{	
		if (plist != null && plist.size() > 0) 
		{
			previous_winners_lin.removeAllViews();
			int itemWidth = PhoneInformationUtil.getInstance(this).getScreenW()/5;
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < plist.size(); i++) 
			{
				final LastlotteryListRsEntity entity = plist.get(i);
				LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_winning_member_item, null);
				CircleImageView header_imageview = (CircleImageView) item.findViewById(R.id.userinfo_header_imageview);
				TextView join_count_tv = (TextView) item.findViewById(R.id.join_count_tv);
				if (!TextUtils.isEmpty(entity.joindes)) 
				{
					join_count_tv.setText(Html.fromHtml(entity.joindes));
				}else {
					join_count_tv.setText("");
				}
				if ("1".equals(entity.roomisonline)) {
					header_imageview.setBackgroundResource(R.drawable.ranking_play);
				}else if ("2".equals(entity.roomisonline)) {
					header_imageview.setBackgroundResource(R.drawable.trackroom);
				}
				Glide.with(MyApplicationProxy.getInstance().getApplication())
				.load(entity.headiconurl)
				.error(R.drawable.default_visitor)
				.into(header_imageview);
				previous_winners_lin.addView(item, param);
				
				item.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v)
					{
						if ("1".equals(entity.roomisonline) || "2".equals(entity.roomisonline))
						{
							ChatroomUtil.skipPage(UyiIDGoodsInfoActivity.this, entity);
						}
						else 
						{
							if (!DB_CommonData.isCurrentLoginUserId(entity.userid)) 
							{
								startActivity(new Intent(UyiIDGoodsInfoActivity.this, MainMyInfoActivity.class)
								.putExtra("ismeinterface", false)	
								.putExtra("friendid",entity.userid));	
							}else
							{
								MyDialog.getInstance().getToast(UyiIDGoodsInfoActivity.this, getString(R.string.system_res_lookuserinfo_tip));
							}
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		}
	}	
	
	@Override
	public void onDestroy()
	{
		// Stops the countdown thread and drops queued ticks and polls, so no countdown request
		// fires after the page is gone.
		if (timer != null) 
		{
			timer.cancel();
		}
		if (timeHandler != null) 
		{
			timeHandler.removeMessages(0);
			timeHandler.removeMessages(1);
		}
		super.onDestroy();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// A tap released outside the bottom bar hides the keyboard and, for an empty box, the
		// caret. The event is passed on in every case.
		if (ev.getAction() == MotionEvent.ACTION_UP) {

			if (!CommonData.isTouchPointInView(bottom_layout, (int) ev.getRawX(),
					(int) ev.getRawY())) {
				SystemControllerUtil.getInstance(this).shutdownKeybroad(bottom_layout);
				setJoinCountShow();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private void setJoinCountShow() {
		// The caret is visible only when the box has text.
		if (!TextUtils.isEmpty(joincount_edittext.getText().toString())) {
			joincount_edittext.setCursorVisible(true);
		}else {
			joincount_edittext.setCursorVisible(false);
		}
	}

	private int getCurrentJoinCount() {
		// Parses the box as an int. Empty text, non-numeric text or a value beyond int range gives
		// 0; for example "12" gives 12 and "abc" gives 0.
		String joinstr = joincount_edittext.getText().toString();
		int count = 0;
		if (!TextUtils.isEmpty(joinstr)) {
			try {
				count = Integer.parseInt(joinstr);
			} catch (NumberFormatException e) {
			}
		}
		return count;
	}

	private void setPriceDescript(String pervalue,String pricetype) {
		String main_oldprice = null;
		String main_currentprice = null;
		if (!TextUtils.isEmpty(pricetype)) {
			// pricetype is used only when it has exactly four dash-separated parts. The -1 limit
			// keeps trailing empty parts, so "2-5-" has 3 parts and is ignored. Type 1 keeps the
			// given unit price, 2 takes the price and current price, 3 also takes the old price,
			// and any other type leaves the description unchanged.
			String[] types = pricetype.split("-", -1);
			if (types != null && types.length == 4) {
				if ("1".equals(types[0])) {
				}else if ("2".equals(types[0])) {
					pervalue = types[1];
					main_currentprice = types[3];
				}else if ("3".equals(types[0])) {
					pervalue = types[1];
					main_oldprice = types[2];
					main_currentprice = types[3];
				}else {
					pervalue = null;
				}
			}
		}
		
		if (!TextUtils.isEmpty(pervalue)) 
		{
			purchasedes_textview.setText(Html.fromHtml(pervalue));
		}
		
		// The old and current price views are hidden and emptied whenever no part supplies them.
		if (!TextUtils.isEmpty(main_oldprice)) {
			main_oldprice_rl.setVisibility(View.VISIBLE);
			main_oldprice_tv.setText(Html.fromHtml(main_oldprice));
		}else {
			main_oldprice_rl.setVisibility(View.GONE);
			main_oldprice_tv.setText("");
		}
		
		if (!TextUtils.isEmpty(main_currentprice)) {
			main_currentprice_tv.setVisibility(View.VISIBLE);
			main_currentprice_tv.setText(Html.fromHtml(main_currentprice));
		}else {
			main_currentprice_tv.setVisibility(View.GONE);
			main_currentprice_tv.setText("");
		}
	}
	
	private void setBottomLayoutInfo(GetIDGoodsInfoEntity mGetIDGoodsInfoEntity,String joinCountstr) {
		if (mGetIDGoodsInfoEntity != null) {
			// With a count of zero or less and a non-empty pervaluedes, the unit-price description
			// is restored. Otherwise the total is unit price times count, e.g. pervalue "10" and
			// count "3" give "30", passed through getformatMoney.
			BigInteger joincount = new BigInteger(joinCountstr);
			BigInteger big1 = new BigInteger("0");
			if (CommonData.isNumeric(joinCountstr)
					&& joincount.compareTo(big1) <= 0
					&& !TextUtils.isEmpty(mGetIDGoodsInfoEntity.pervaluedes)) {
				String pervalue = getString(R.string.indiana_res_price, mGetIDGoodsInfoEntity.pervalue);
				setPriceDescript(pervalue,mGetIDGoodsInfoEntity.pricetype);
			}else {
				if (!TextUtils.isEmpty(mGetIDGoodsInfoEntity.pervalue)) {
					BigInteger pervalue = new BigInteger(mGetIDGoodsInfoEntity.pervalue);
					pervalue = pervalue.multiply(new BigInteger(joinCountstr));
					String formatPrice = String.format(getString(R.string.indiana_res_total),CommonData.getformatMoney(pervalue.toString()));
					purchasedes_textview.setText(Html.fromHtml(formatPrice));
					
					// The total replaces both price badges while a count is being priced.
					main_oldprice_rl.setVisibility(View.GONE);
					main_currentprice_tv.setVisibility(View.GONE);
					
					joincount_edittext.setCursorVisible(true);
					joincount_edittext.setTextColor(getResources().getColor(R.color.ue_main_bg));
					// The priced count is kept in the tag so the next details reply can restore
					// it.
					joincount_edittext.setTag(joinCountstr);
				}
			}
		}
	}
	
}
