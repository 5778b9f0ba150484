/*
 * Shows the cars that can be bought for the category passed in the intent and lets the user buy
 * one. requestCategoryCarList sends the list request, and HttpMessage hands the response to
 * mHandler under code 10150, which draws the car row, the duration grid and the owner avatars.
 * Picking a car changes mCurrentPage and mGetCCarListV8Entity. Every price, level text and button
 * state is read from those two fields, the adapter's selected duration and the switch. Buying goes
 * from the bottom button to requestPay, then a confirm dialog, then requestGetBuyCarV7, whose
 * reply arrives under code 10151 and reloads the list.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.OrderTimeAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.BottomAccountInfoLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetBuyCarV7Rq;
import com.telletro.showvideo.http.entity.GetBuyCarV7Rs;
import com.telletro.showvideo.http.entity.GetCCarListV8Entity;
import com.telletro.showvideo.http.entity.GetCCarListV8Rq;
import com.telletro.showvideo.http.entity.GetCCarListV8Rs;
import com.telletro.showvideo.http.entity.OrderTimeEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.CircleImageView;
import com.telletro.showvideo.view.MyGridView;
import com.telletro.showvideo.view.SingSelectLinearLayout;

import java.util.ArrayList;

public class BuyCarPageActivity extends MyAppMainAcitvity implements SingSelectLinearLayout.SelectListener{

	private MyGridView gridview;
	private LinearLayout buycar_page_havedata_layout,cars_lin,car_owner_lin;
	private TextView nodata_textview,titleTextView,rleveldes_textview,mWealthLevelTV;
	private LoginEntity mLoginEntity;
	private MyDialog mMyDialog;
	private PhoneInformationUtil mUtils;
	private RelativeLayout nodata_layout,cartop_layout,mCarOwnersLayout;
	private LinearLayout loading_layout;
	private Button leftBtn;
	/**
	 * Backing list owned by mAdapter; setPriceInfo clears and refills this same instance so the
	 * adapter sees new durations without being rebuilt.
	 */
	private ArrayList<OrderTimeEntity> tlist = new ArrayList<OrderTimeEntity>();
	private OrderTimeAdapter mAdapter;
	private LoginService mLoginService;
	/**
	 * Currently selected car, null until the first list response selects one; while null the
	 * bottom buy button does nothing and requestPay shows an error toast.
	 */
	private GetCCarListV8Entity mGetCCarListV8Entity;
	private String mCategory;
	/**
	 * Index of the selected car in mGetCCarListV8Rs.list, also used as the view id of its
	 * thumbnail; it survives a list reload so the same position is reselected after a purchase.
	 */
	private int mCurrentPage = 0;
	private GetCCarListV8Rs mGetCCarListV8Rs;
	private ImageView big_car_iv;
	private AnimManageLogic mAnimManageLogic;
	private Switch switch_button;
	private BottomAccountInfoLogic mBottomAccountInfoLogic;

	/**
	 * The callback receives both request types, told apart by msg.what (10150 list, 10151
	 * purchase), and reads each reply from the "result" parcelable in the message data.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@SuppressWarnings("unused")
		@Override
		public boolean handleMessage(Message msg) {
			Bundle data;
			Parcelable parcelable;
			switch (msg.what) {
			case 10150:
				data = msg.getData();
				parcelable = data.getParcelable("result");
				mGetCCarListV8Rs = (GetCCarListV8Rs) parcelable;
				// Runs before the null check because setrLeveldes guards a null response itself
				// and falls back to resource texts.
				setrLeveldes();
				if(mGetCCarListV8Rs==null)
				{
					mMyDialog.getToast(BuyCarPageActivity.this, getResources().getString(R.string.system_setting_res_serverrequestfail));
					// A null response means the request failed, so the no-data panel replaces the
					// content.
					isHaveData(false);
				}
				else if("0".equals(mGetCCarListV8Rs.result))
				{
					if(!TextUtils.isEmpty(mGetCCarListV8Rs.msg))
					{
						mMyDialog.getToast(BuyCarPageActivity.this, mGetCCarListV8Rs.msg);
					}
					isHaveData(false);
				}else if("1".equals(mGetCCarListV8Rs.result))
				{
					// Result "1" with an empty list still shows the content panel, but initData is
					// skipped, so the rows keep whatever they showed before.
					isHaveData(true);
					if(mGetCCarListV8Rs!=null && mGetCCarListV8Rs.list!=null && mGetCCarListV8Rs.list.size()>0)
					{
						initData();
					}
				}
				// Hides the spinner for any result code; for codes other than "0" and "1"
				// isHaveData is not called, so the panels keep their previous visibility.
				loading_layout.setVisibility(View.GONE);
				break;
			case 10151:
				data = msg.getData();
				parcelable = data.getParcelable("result");
				GetBuyCarV7Rs mGetBuyCarV7Rs = (GetBuyCarV7Rs) parcelable;
				if(mGetBuyCarV7Rs==null)
				{
					mMyDialog.getToast(BuyCarPageActivity.this, getResources().getString(R.string.system_setting_res_serverrequestfail));
				}else
				{
					if("0".equals(mGetBuyCarV7Rs.result))
					{
						// Type "2" opens a dialog instead of a toast, preferring dialog_des over
						// des; confirming it opens PayStyleActivity.
						if("2".equals(mGetBuyCarV7Rs.type))
						{
							String mDes = mGetBuyCarV7Rs.des;
							if(!TextUtils.isEmpty(mGetBuyCarV7Rs.dialog_des))
							{
								mDes = mGetBuyCarV7Rs.dialog_des;
							}
							mMyDialog.getAlertDialog(BuyCarPageActivity.this, getString(R.string.chatroom_res_notaccount), mDes, null, true, new UyiCommonCallBack() {

								@Override
								public void commonCallback(boolean result,
										String mTag, String Message) {
									if(result)
									{
										startActivity(new Intent(BuyCarPageActivity.this,PayStyleActivity.class));
									}
								}
							});
						}else
						{
							mMyDialog.getToast(BuyCarPageActivity.this, mGetBuyCarV7Rs.msg);
						}
					}else if("1".equals(mGetBuyCarV7Rs.result))
					{
						//购买成功
						if(mGetBuyCarV7Rs.key != null && !TextUtils.isEmpty(mGetBuyCarV7Rs.key.carname)) {
							// The cached login copy only takes the new car and balance when the
							// reply carries a car name; it is persisted so other screens reading
							// the login store see the purchase.
							mLoginEntity.cargrowvalue = mGetBuyCarV7Rs.key.cargrowvalue;
							mLoginEntity.carid = mGetBuyCarV7Rs.key.carid;
							mLoginEntity.carimage = mGetBuyCarV7Rs.key.carimage;
							mLoginEntity.carname = mGetBuyCarV7Rs.key.carname;
							if(!TextUtils.isEmpty(mGetBuyCarV7Rs.key.myGold)) {
								mLoginEntity.myGold = mGetBuyCarV7Rs.key.myGold;
								if(mBottomAccountInfoLogic!=null) {
									// Refreshes the balance shown under the bottom bar title right
									// away instead of waiting for onResume.
									mBottomAccountInfoLogic.setSubTitleDes(mLoginEntity.myGold,true);
								}
							}
							mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
						}
						if(!TextUtils.isEmpty(mGetBuyCarV7Rs.des)){
							mMyDialog.getToast(BuyCarPageActivity.this, mGetBuyCarV7Rs.des);
						}else
						{
							mMyDialog.getToast(BuyCarPageActivity.this, getResources().getString(R.string.car_res_buycarsuccess));
						}
						// Reloads the list so buystate and isswitch reflect the purchase;
						// mCurrentPage is kept, so the same car stays selected.
						requestCategoryCarList();
					}
				}
				// Closes the progress dialog in every branch, including a null reply.
				mMyDialog.closeProgressDialog(null);
				break;
			default:
				break;
			}
			return false;
		}
	});
	private String mCarName = "";
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_buycar_page);
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		mLoginService = new LoginService();
		mMyDialog = MyDialog.getInstance();
		mUtils = new PhoneInformationUtil(this);
		mAnimManageLogic = new AnimManageLogic(this, 2, "1");
		// init must run before the request because the handler callback writes to the views and to
		// mBottomAccountInfoLogic that init creates.
		init();
		requestCategoryCarList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the stored login on every resume so a login or balance change made in another
		// screen shows in the bottom bar.
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		initPayLayoutInfo();
	}

	private void init()
	{
		topInit();
		loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
		// The spinner stays visible until the first list reply hides it, either directly or
		// through isHaveData.
		loading_layout.setVisibility(View.VISIBLE);
		
		nodata_layout = (RelativeLayout) findViewById(R.id.nodata_layout);
		nodata_textview = (TextView) findViewById(R.id.nodata_textview);
		
		buycar_page_havedata_layout = (LinearLayout) findViewById(R.id.buycar_page_havedata_layout);
		
		mWealthLevelTV = findViewById(R.id.wealth_level_textview);
		
		cartop_layout = (RelativeLayout) findViewById(R.id.cartop_layout);
		// The top car area is half the screen width tall; a 1080 px wide screen gives 540 px.
		cartop_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mUtils.getScreenW()/2));
		mCarOwnersLayout = (RelativeLayout) findViewById(R.id.car_owners_layout);
		// Clicks go to this activity's onClick, which opens the owners list for the car at
		// mCurrentPage.
		mCarOwnersLayout.setOnClickListener(this);
		
		cars_lin=(LinearLayout) findViewById(R.id.cars_lin);
		big_car_iv=(ImageView) findViewById(R.id.big_car_iv);
		
		car_owner_lin=(LinearLayout) findViewById(R.id.car_owner_lin);
		
		rleveldes_textview = (TextView) findViewById(R.id.rleveldes_textview);
		
		switch_button = (Switch) findViewById(R.id.switch_button);
		switch_button.setOnClickListener(this);
		
		// Fires on user toggles and also when setCarInfoStatus calls setChecked. It recomputes the
		// level texts and the bottom price, because each has separate on and off variants.
		switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
            	setrLeveldes();
            	setBottomMainTitlePrice();
            	SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
		
		gridview = (MyGridView) findViewById(R.id.gridview);
		// Created only once so tlist stays the single list the adapter renders.
		if(mAdapter==null)
		{
			mAdapter = new OrderTimeAdapter(BuyCarPageActivity.this, tlist);
		}
		gridview.setAdapter(mAdapter);
		
		// The bottom bar has two callbacks: tapping the balance line opens payment, or asks to log
		// in when no login is cached; the right button starts a purchase.
		mBottomAccountInfoLogic = new BottomAccountInfoLogic(this, getWindow().getDecorView(), true, new BottomAccountInfoLogic.BottomAccountInfoCallBack() {
			
			@Override
			public void subTitleCallBack() {
				if(mLoginEntity!=null) {
					Intent intent = new Intent(BuyCarPageActivity.this, PayStyleActivity.class);
					startActivity(intent);
				}else {
					mMyDialog.getAlertDialog(BuyCarPageActivity.this, getString(R.string.userinfo_res_unlogin), new UyiCommonCallBack(){

						public void commonCallback(boolean result, String mTag, String Message) {
							if (result) {
								Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
								startActivity(intent);
							}
						}
					});
				}
			}
			
			@Override
			public void clickButtonCallBack() {
				if(mGetCCarListV8Entity!=null)
				{
					// Buystate "3" means buying is blocked; the button only shows buystatedes if
					// it has one, otherwise the tap is silent.
					if("3".equals(mGetCCarListV8Entity.buystate))
					{
						if(!TextUtils.isEmpty(mGetCCarListV8Entity.buystatedes))
						{
							mMyDialog.getToast(BuyCarPageActivity.this, mGetCCarListV8Entity.buystatedes);
						}
					}else
					{
						requestPay();
					}
				}
			}
		});
	}
	
	/**
	 * 头部初始化
	 */
	private void topInit()
	{
		// The title starts as a resource string, is overridden by the "buy_car_name" extra, and is
		// later replaced by the selected car's name in setCarInfo.
		String title = getString(R.string.buycar_res_buycardetails);
		if(getIntent()!=null && getIntent().hasExtra("buy_car_name"))
		{
			title = getIntent().getExtras().getString("buy_car_name");
		}

		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(title);
		titleTextView.getPaint().setFakeBoldText(true);

		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
	}

	/**
	 * 刷新所有页面数据
	 */
	private void initData()
	{
		// setCarInfo runs first because it sets mGetCCarListV8Entity and the switch state, which
		// the price and bottom bar steps then read.
		setCarInfo();
		setPriceInfo();
		setCarOwner();
		initPayLayoutInfo();
	}
	
	private void initPayLayoutInfo()
	{
		setBottomMainTitlePrice();
		// With no cached login the balance is shown as "0".
		if(mLoginEntity!=null) {
			mBottomAccountInfoLogic.setSubTitleDes(mLoginEntity.myGold,true);
		}else {
			mBottomAccountInfoLogic.setSubTitleDes("0",true);
		}
	}

	/**
	 * 构建车辆列表并显示当前选中车辆
	 */
	private void setCarInfo()
	{
		// Rebuilds the thumbnail row from scratch on each list reply; each thumbnail's view id is
		// its list index, which its click listener copies into mCurrentPage.
		if(mGetCCarListV8Rs.list!=null && mGetCCarListV8Rs.list.size()>0)
		{
			cars_lin.removeAllViews();
			// Thumbnails are 64 by 40 dp with 8 dp padding on every side, one params object shared
			// by every image and overlay.
			int dimen = DipUtils.dip2px(this, 8);
			RelativeLayout.LayoutParams imgparams = new RelativeLayout.LayoutParams(
					DipUtils.dip2px(this, 64), DipUtils.dip2px(this, 40));
			for(int i = 0;i < mGetCCarListV8Rs.list.size();i++)
			{
				final GetCCarListV8Entity mEntity = mGetCCarListV8Rs.list.get(i);
				RelativeLayout relativeLayout = new RelativeLayout(this);
				relativeLayout.setId(i);
				relativeLayout.setBackgroundResource(R.drawable.selector_select_car_bg);
				relativeLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int Carid = v.getId();
						// mCurrentPage must change before setPriceInfo and setrLeveldes, which
						// index the list by it.
						mCurrentPage = Carid;
						mGetCCarListV8Entity = mEntity;
						setPriceInfo();
						setrLeveldes();
						// Passing false keeps the user's switch choice for cars whose isswitch is
						// "1" or "5" instead of resetting it.
						setCarInfoStatus(false);
						v.setSelected(true);
						titleTextView.setText(mEntity.carname);
						// The large car image is loaded into a target that sizes big_car_iv to the
						// image's intrinsic size before starting the car animation on it.
						Glide.with( MyApplicationProxy.getInstance().getApplication())
					 	.load(mEntity.carbimage)
						.into(new SimpleTarget<GlideDrawable>() {
						@Override
						public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
							//土豪等级大车图片
							big_car_iv.setBackgroundDrawable(resource);
							RelativeLayout.LayoutParams imgparams = new RelativeLayout.LayoutParams(
									resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
							big_car_iv.setLayoutParams(imgparams);
							mAnimManageLogic.startAnim(cartop_layout, big_car_iv, mEntity.caranimlist);
						}
						});
						// Only the tapped thumbnail stays selected; every other child of the row
						// is deselected.
						for(int i=0;i<cars_lin.getChildCount();i++)
						{
							View view = cars_lin.getChildAt(i);
							if(view == v)
							{
								view.setSelected(true);
							}else{
								view.setSelected(false);
							}
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				ImageView imageView = new ImageView(BuyCarPageActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setPadding(dimen, dimen, dimen, dimen);
				try{
					// The thumbnail at mCurrentPage is preselected on each rebuild. Its name
					// becomes the title, falling back to the default title when empty, and its
					// large image and animation are loaded.
					if(i==mCurrentPage)
					{
						final GetCCarListV8Entity mFirstGetCCarListV8Entity = mGetCCarListV8Rs.list.get(mCurrentPage);
						relativeLayout.setSelected(true);
						String title = getString(R.string.buycar_res_buycardetails);
						if(!TextUtils.isEmpty(mFirstGetCCarListV8Entity.carname))
						{
							title = mFirstGetCCarListV8Entity.carname;
						}
						titleTextView.setText(title);
						Glide.with( MyApplicationProxy.getInstance().getApplication())
					 	.load(mFirstGetCCarListV8Entity.carbimage)
						.into(new SimpleTarget<GlideDrawable>() {
						@Override
						public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
							//土豪等级大车图片
							big_car_iv.setBackgroundDrawable(resource);
							RelativeLayout.LayoutParams imgparams = new RelativeLayout.LayoutParams(
									resource.getIntrinsicWidth(),resource.getIntrinsicHeight());
							big_car_iv.setLayoutParams(imgparams);
							mAnimManageLogic.startAnim(cartop_layout, big_car_iv, mFirstGetCCarListV8Entity.caranimlist);
						}
						});
						// Because i equals mCurrentPage here, mEntity is the same car that was
						// just shown.
						mGetCCarListV8Entity = mEntity;
						// True so that cars with isswitch "1" or "5" start with the switch on and
						// off respectively.
						setCarInfoStatus(true);
					}
				}catch(Exception e) {}
				Glide.with( MyApplicationProxy.getInstance().getApplication())
			 	.load(mEntity.carimage)
				.into(imageView);
				relativeLayout.addView(imageView, imgparams);
				// Cars with isadd "2" get a translucent white layer of the same size over the
				// thumbnail.
				if("2".equals(mEntity.isadd))
				{
					LinearLayout linearLayout = new LinearLayout(this);
					linearLayout.setBackgroundResource(R.color.car_transparent_BFffffff);
					linearLayout.setPadding(dimen, dimen, dimen, dimen);
					relativeLayout.addView(linearLayout,imgparams);
				}
				cars_lin.addView(relativeLayout);
			}
			 
		}
	}
	
	/**
	 * 设置土豪等级对应价格信息
	 */
	private void setPriceInfo() 
	{
		if(mGetCCarListV8Rs!=null && mGetCCarListV8Rs.list!=null && mGetCCarListV8Rs.list.size()>0)
		{
			// Reads the durations of the car at mCurrentPage; if that car has none, tlist and the
			// grid keep the previous car's durations.
			GetCCarListV8Entity mEntity = mGetCCarListV8Rs.list.get(mCurrentPage);
			if(mEntity!=null && mEntity.tlist!=null && mEntity.tlist.size()>0)
			{
				tlist.clear();
				tlist.addAll(mEntity.tlist);
				if(mAdapter!=null)
				{
					mAdapter.notifyDataSetChanged();
				}
			}	
		}
		

	}
	
	/**
	 * 有car_owners时，添加拥有者头像
	 */
	private void setCarOwner() 
	{
		// When clist is empty the previous avatars stay in place, because removeAllViews only runs
		// when there are owners to show.
		if(mGetCCarListV8Rs.clist!=null && mGetCCarListV8Rs.clist.size()>0)
		{
			car_owner_lin.removeAllViews();
			// Each avatar takes a fifth of the screen width, so five fit across; 1080 px gives 216
			// px each.
			int useitem_wid = mUtils.getScreenW()/5;
			final LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(useitem_wid,LinearLayout.LayoutParams.WRAP_CONTENT);
			for(int i = 0;i < mGetCCarListV8Rs.clist.size();i++)
			{
				final UserInfoRsEntity entity = mGetCCarListV8Rs.clist.get(i);
				LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_winning_member_item, null);
				CircleImageView imgView= (CircleImageView) ll.findViewById(R.id.userinfo_header_imageview);
				TextView mName = (TextView) ll.findViewById(R.id.join_count_tv);
				mName.setText(entity.username);
				// roomisonline "1" and "2" pick different badge backgrounds; any other value
				// leaves the avatar without a badge.
				if("1".equals(entity.roomisonline))
				{
					imgView.setBackgroundResource(R.drawable.ranking_play);
				}else if("2".equals(entity.roomisonline))
				{
					imgView.setBackgroundResource(R.drawable.trackroom);
				}
				Glide.with( MyApplicationProxy.getInstance().getApplication())
			 	.load(entity.headiconurl).error(R.drawable.default_visitor).into(imgView);
				car_owner_lin.addView(ll,mParams);
				ll.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Owners whose roomisonline is "1" or "2" open their chat room; others
						// open their profile, unless they are the logged-in user, who gets a toast
						// instead.
						if("1".equals(entity.roomisonline) || "2".equals(entity.roomisonline))
						{
							ChatroomUtil.skipPage(BuyCarPageActivity.this, entity);
						}else
						{
							if(!DB_CommonData.isCurrentLoginUserId(entity.userid))
				    		{
								startActivity(new Intent(BuyCarPageActivity.this, MainMyInfoActivity.class).
				    					putExtra("ismeinterface", false).putExtra("friendid", entity.userid));
				    		}else
				    		{
				    			mMyDialog.getToast(BuyCarPageActivity.this, getString(R.string.system_res_lookuserinfo_tip));
				    		}
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		}
	}

	/**
	 * 请求车辆列表信息
	 */
	private void requestCategoryCarList()
	{
		// Category and name are read from the intent on every call, so reloads after a purchase
		// reuse the same category.
		mCategory = getIntent().getExtras().getString("buy_car_category");
		mCarName = getIntent().getExtras().getString("buy_car_name");

		GetCCarListV8Rq msgRq = new GetCCarListV8Rq();
		if(mLoginEntity != null)
		{
			msgRq.userid = mLoginEntity.userid;
		}else
		{
			// A missing login sends userid "-1" so the list can still be fetched for a guest.
			msgRq.userid = "-1";
		}
		// Category is only set when the extra is non-empty; otherwise the request leaves it unset.
		if(!TextUtils.isEmpty(mCategory))
		{
			msgRq.category = mCategory;
		}
		msgRq.version = UpdataVersionLogic.mCurrentVersion;
		msgRq.channelID = LocalInformation.getChannelId(this);
		msgRq.deviceid = LocalInformation.getUdid(this);
		// The reply comes back to mHandler under code 10150.
		new HttpMessage(mHandler, 10150, msgRq);
	}

	/**
	 * 请求购买接口
	 */
	private void requestGetBuyCarV7()
	{	
		// Only reached from the confirm dialog in requestPay, which has already checked that a car
		// and a duration are selected.
		GetBuyCarV7Rq msgRq = new GetBuyCarV7Rq();
		if(mLoginEntity != null)
		{
			msgRq.userid = mLoginEntity.userid;
			msgRq.p = mLoginEntity.password;
		}else
		{
			msgRq.userid = "-1";
			msgRq.p = "-1";
		}
		msgRq.carid = mGetCCarListV8Entity.carid;
		msgRq.type = mAdapter.getSelectOrderTimeEntity().type;
		// isswitch is sent as "1" when the switch is on and "2" when off, matching the price
		// variant shown to the user.
		if(switch_button.isChecked())
		{
			msgRq.isswitch = "1";
		}else{
			msgRq.isswitch = "2";
		}
		msgRq.version = UpdataVersionLogic.mCurrentVersion;
		msgRq.channelID = LocalInformation.getChannelId(this);
		msgRq.deviceid = LocalInformation.getUdid(this);
		// The reply comes back to mHandler under code 10151.
		new HttpMessage(mHandler, 10151, msgRq);
	}
	
	/**
	 * Switches between the content panel and the no-data panel and hides the spinner in both
	 * cases.
	 */
	private void isHaveData(boolean hasData) {
		if(hasData) {
			nodata_layout.setVisibility(View.GONE);
			buycar_page_havedata_layout.setVisibility(View.VISIBLE);
		}else {
			buycar_page_havedata_layout.setVisibility(View.GONE);
			nodata_layout.setVisibility(View.VISIBLE);
			nodata_textview.setText(getString(R.string.error_nodata));
		}
		loading_layout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			// Hides the soft keyboard before closing the screen.
			SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
			finish();
			break;
		case R.id.car_owners_layout:
			// Opens the owners list for the car at mCurrentPage, passing its name, id and the
			// page's category.
			if(mGetCCarListV8Rs.list!=null && mGetCCarListV8Rs.list.size()>0)
			{
				Intent intent = new Intent();
				intent.setClass(this, UyiGetCarOwnersListActivity.class);
				intent.putExtra("car_name", mGetCCarListV8Rs.list.get(mCurrentPage).carname);
				intent.putExtra("car_id", mGetCCarListV8Rs.list.get(mCurrentPage).carid);
				intent.putExtra("category", mCategory);
				startActivity(intent);
			}
			break;
		case R.id.switch_button:
			if(mGetCCarListV8Entity!=null)
			{
				// For isswitch "2" and "3", which setCarInfoStatus locks, a click shows switchdes
				// when there is one.
				if(("2".equals(mGetCCarListV8Entity.isswitch) || "3".equals(mGetCCarListV8Entity.isswitch)) && !TextUtils.isEmpty(mGetCCarListV8Entity.switchdes))
				{
					//不可修改
					mMyDialog.getToast(BuyCarPageActivity.this, mGetCCarListV8Entity.switchdes);
				}
			}
			break;
		default:
			break;
		}
		// Every click routed here is reported to the analytics helper, including ones no case
		// handles.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 确认并发起购买
	 */
	private void requestPay()
	{
		// Both the car and the selected duration must exist, since the confirm text and the
		// purchase request read them.
		if(mGetCCarListV8Entity==null)
		{
			mMyDialog.getToast(BuyCarPageActivity.this, getString(R.string.error_res_exception));
			return;
		}else if(mAdapter.getSelectOrderTimeEntity() == null)
		{
			mMyDialog.getToast(BuyCarPageActivity.this, getString(R.string.error_res_exception));
			return;
		}
		if(mLoginEntity!=null) {
			// The confirm text fills the resource pattern with the car name, the price from
			// getSelectCarPrice and the duration's validity text.
			String des = String.format(getString(R.string.car_res_buycartip), 
					mGetCCarListV8Entity.carname, getSelectCarPrice(), mAdapter.getSelectOrderTimeEntity().validtydes);
			mMyDialog.getAlertDialog(BuyCarPageActivity.this, getString(R.string.car_res_buycar), des, null, true, new UyiCommonCallBack() {
				
				@Override
				public void commonCallback(boolean result, String mTag, String Message) {
					if(result){
						requestGetBuyCarV7();
					}
				}
			});
		}else {
			mMyDialog.getAlertDialog(BuyCarPageActivity.this, getString(R.string.userinfo_res_unlogin), new UyiCommonCallBack(){

				public void commonCallback(boolean result, String mTag, String Message) {
					if(result)
					{
						Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
						startActivity(intent);
					}
				}
			});
		}
		
	}
	
	/**
	 * 根据当前车辆设置开关与底部按钮状态
	 *
	 * @param isfirstinitInfo 是否首次初始化
	 */
	private void setCarInfoStatus(boolean isfirstinitInfo)
	{
		// isswitch picks the switch mode: "1" and "5" can be changed, "2" is locked off, "3" is
		// locked on, and "4" hides the level section; other values change nothing.
		if(mGetCCarListV8Entity == null)
		{
			return ;
		}
		//勾选开关
		if("1".equals(mGetCCarListV8Entity.isswitch))
		{
			//可以切换
			isShowLevelIncrease(true);
			// Only the first setup forces "1" to on, so a car picked later keeps whatever the user
			// set.
			if(isfirstinitInfo)
			{
				switch_button.setChecked(true);
			}
			switch_button.setEnabled(true);
		}else if("2".equals(mGetCCarListV8Entity.isswitch))
		{
			isShowLevelIncrease(true);
			//未开启，不可修改
			switch_button.setChecked(false);
			switch_button.setEnabled(false);
		}else if("3".equals(mGetCCarListV8Entity.isswitch))
		{
			isShowLevelIncrease(true);
			//已开启，不可修改
			switch_button.setChecked(true);
			switch_button.setEnabled(false);
		}else if("4".equals(mGetCCarListV8Entity.isswitch))
		{
			// The switch itself is left as it was; only the level section is hidden.
			isShowLevelIncrease(false);
			//不展示
		}else if("5".equals(mGetCCarListV8Entity.isswitch))
		{
			isShowLevelIncrease(true);
			//未开启，可修改
			if(isfirstinitInfo)
			{
				switch_button.setChecked(false);
			}
			switch_button.setEnabled(true);
		}
		//勾选下方按钮
		if("1".equals(mGetCCarListV8Entity.buystate))
		{
			//立即购买
			mBottomAccountInfoLogic.setRightButtonText(getString(R.string.userinfo_res_purchase));
			mBottomAccountInfoLogic.setRightButtonBg(true);
		}else if("2".equals(mGetCCarListV8Entity.buystate))
		{
			mBottomAccountInfoLogic.setRightButtonText(getString(R.string.chatroom_res_repay));
			mBottomAccountInfoLogic.setRightButtonBg(true);
		}else if("3".equals(mGetCCarListV8Entity.buystate))
		{
			//置灰
			mBottomAccountInfoLogic.setRightButtonText(getString(R.string.userinfo_res_purchase));
			mBottomAccountInfoLogic.setRightButtonBg(false);
		}
	}

	/**
	 * Shows or hides the two level-increase views and their layout together.
	 */
	private void isShowLevelIncrease(boolean isShow) {
		if(isShow) {
			findViewById(R.id.levelincrease1_view).setVisibility(View.VISIBLE);
			findViewById(R.id.levelincrease2_view).setVisibility(View.VISIBLE);
			findViewById(R.id.levelincrease_layout).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.levelincrease1_view).setVisibility(View.GONE);
			findViewById(R.id.levelincrease2_view).setVisibility(View.GONE);
			findViewById(R.id.levelincrease_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * 获取当前选中时长的购买价格
	 */
	private String getSelectCarPrice()
	{
		// Price strings have the form flag-a-b split on "-". Flag "2" returns a, and flag "1", the
		// discounted case, returns b; for "1-100-80" the result is "80" and for "2-100" it is
		// "100". Any other flag, or no selection, returns null.
		String bottomprice = null;
		if(mAdapter!=null && mAdapter.getSelectOrderTimeEntity()!=null)
		{
			OrderTimeEntity selectEntity = mAdapter.getSelectOrderTimeEntity();
			String mPrices = null;
			// The switch picks the on or off price variant; an empty variant leaves mPrices null
			// and the result null.
			if(switch_button.isChecked())
			{
				if(!TextUtils.isEmpty(selectEntity.onprice))
				{
					mPrices = selectEntity.onprice;
				}
			}else
			{
				if(!TextUtils.isEmpty(selectEntity.offprice))
				{
					mPrices = selectEntity.offprice;
				}
			}
			if(!TextUtils.isEmpty(mPrices))
			{
				// The limit of -1 keeps trailing empty parts, so "1-100-" still yields three
				// parts.
				String[] Price = mPrices.split("-", -1);
				if(Price.length>=1)
				{
					if("2".equals(Price[0]))
					{
						bottomprice = Price[1];
					}else if("1".equals(Price[0]) )
					{
						//打折
						bottomprice = Price[2];
					}
				}

			}
		}
		return bottomprice;
	}

	/**
	 * 设置底部价格
	 */
	public void  setBottomMainTitlePrice()
	{
		// Uses the same flag-a-b format as getSelectCarPrice but shows both numbers for flag "1".
		// For "1-100-80" the main price is "100" and the discount line is the resource text filled
		// with "80". For "2-100" the main price stays null and the second line is "100" in green
		// with a gold coin label.
		String bottomprice = null;
		String bottompricediscount = null;
		if(mAdapter!=null && mAdapter.getSelectOrderTimeEntity()!=null)
		{
			OrderTimeEntity selectEntity = mAdapter.getSelectOrderTimeEntity();
			String mPrices = null;
			if(switch_button.isChecked())
			{
				if(!TextUtils.isEmpty(selectEntity.onprice))
				{
					mPrices = selectEntity.onprice;
				}
			}else
			{
				if(!TextUtils.isEmpty(selectEntity.offprice))
				{
					mPrices = selectEntity.offprice;
				}
			}
			if(!TextUtils.isEmpty(mPrices))
			{
				String[] Price = mPrices.split("-", -1);
				if(Price.length>=1)
				{
					if("1".equals(Price[0]))
					{
						//打折
						bottomprice = Price[1];
						bottompricediscount = getString(R.string.car_res_need_money_by_discount,Price[2]);
					}else if("2".equals(Price[0]) )
					{
						bottompricediscount = "<font color='#29cc96'>" + Price[1] + "</font>金币";
					}
				}

			}
		}
		// Called even when nothing is selected, which passes nulls for both price parts.
		mBottomAccountInfoLogic.setMainTitle(getString(R.string.beautifulnum_res_price), bottomprice, bottompricediscount);
	}
	
	@Override
	public void onSelect(int id, boolean isCodeCall, Object entity) {
	}

	/**
	 * With the switch on it shows the oLeveldes and ogrowdes texts of the car at mCurrentPage, and
	 * with it off the cLeveldes and cgrowdes texts. Each falls back to a resource string when
	 * missing, empty or when mCurrentPage is past the list end.
	 */
	private void setrLeveldes() {
		if(switch_button.isChecked()) {
			if(mGetCCarListV8Rs!=null && mGetCCarListV8Rs.list!=null && mGetCCarListV8Rs.list.size()>0 && 
					mCurrentPage < mGetCCarListV8Rs.list.size() && 
					!TextUtils.isEmpty(mGetCCarListV8Rs.list.get(mCurrentPage).oLeveldes)){
				rleveldes_textview.setText(Html.fromHtml(mGetCCarListV8Rs.list.get(mCurrentPage).oLeveldes));
			}else {
				rleveldes_textview.setText(getString(R.string.car_res_openrichslevelincreasedes));
			}
			
			if(mGetCCarListV8Rs!=null && mGetCCarListV8Rs.list!=null && mGetCCarListV8Rs.list.size()>0 && 
					mCurrentPage < mGetCCarListV8Rs.list.size() && 
					!TextUtils.isEmpty(mGetCCarListV8Rs.list.get(mCurrentPage).ogrowdes)){
				String leveldesStr = mGetCCarListV8Rs.list.get(mCurrentPage).ogrowdes;
				// In night mode every 333333 colour code in the HTML is replaced by ffffff so the
				// growth text stays readable on a dark background.
				if(!TextUtils.isEmpty(leveldesStr) && isNightModeEnaabled() &&leveldesStr.contains("333333")) {
					leveldesStr = leveldesStr.replaceAll("333333", "ffffff");
				}
				mWealthLevelTV.setText(Html.fromHtml(leveldesStr));
			}else {
				mWealthLevelTV.setText(getString(R.string.car_res_richslevelincrease));
			}
			
		}else {
			if(mGetCCarListV8Rs!=null && mGetCCarListV8Rs.list!=null && mGetCCarListV8Rs.list.size()>0 && 
					mCurrentPage < mGetCCarListV8Rs.list.size() &&
					!TextUtils.isEmpty(mGetCCarListV8Rs.list.get(mCurrentPage).cLeveldes)){
				rleveldes_textview.setText(Html.fromHtml(mGetCCarListV8Rs.list.get(mCurrentPage).cLeveldes));
			}else {
				rleveldes_textview.setText(getString(R.string.car_res_closerichslevelincreasedes));
			}	
			if(mGetCCarListV8Rs!=null && mGetCCarListV8Rs.list!=null && mGetCCarListV8Rs.list.size()>0 && 
					mCurrentPage < mGetCCarListV8Rs.list.size() &&
					!TextUtils.isEmpty(mGetCCarListV8Rs.list.get(mCurrentPage).cgrowdes)){
				String leveldesStr = mGetCCarListV8Rs.list.get(mCurrentPage).cgrowdes;
				if(!TextUtils.isEmpty(leveldesStr) && isNightModeEnaabled() &&leveldesStr.contains("333333")) {
					leveldesStr = leveldesStr.replaceAll("333333", "ffffff");
				}
				mWealthLevelTV.setText(Html.fromHtml(leveldesStr));
			}else {
				mWealthLevelTV.setText(getString(R.string.car_res_richslevelincrease));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The first back press closes the screen and consumes the event; repeats and other keys go
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
