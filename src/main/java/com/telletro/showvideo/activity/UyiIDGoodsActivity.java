/*
 * Shows four tab pages in a ViewPager with a tab strip above it, and opens on the page picked by
 * the "menutype" intent extra, counted from 1. The adapter creates each page fragment on first
 * request and keeps it in an activity field. Switching pages hides the soft keyboard. Keyboard
 * height callbacks set a flag that decides whether the back key only closes the keyboard or
 * finishes the activity. The screen is kept on from each resume until the activity is destroyed.
 */
package com.telletro.showvideo.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.fragment.UyiBeingPublishFragment;
import com.telletro.showvideo.fragment.UyiIDGoodsListFragment;
import com.telletro.showvideo.fragment.UyiMyIDRecordListFragment;
import com.telletro.showvideo.fragment.UyiNewLotteryListFragment;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.util.UEPowerManagerUtil;
import com.telletro.showvideo.view.KeyboardHeightObserver;
import com.telletro.showvideo.view.PagerSlidingTabStrip;

public class UyiIDGoodsActivity extends MyAppMainAcitvity implements ViewPager.OnPageChangeListener,KeyboardHeightObserver{
	private TextView titleTextView;
	private Button leftBtn;
	private LinearLayout location_lin;
	private PagerSlidingTabStrip mIDGoodsTabs;
	private ViewPager mIDGoodsPager;
	private UyiIDGoodsListFragment mIDGoodsListFragment;
	private UyiBeingPublishFragment mBeingPublishFragment;
	private UyiNewLotteryListFragment mNewLotteryListFragment;
	private UyiMyIDRecordListFragment mMyIDRecordListFragment;
	private UEPowerManagerUtil mUEPowerManagerUtil;
	/**
	 * Raw "menutype" extra, possibly null or non-numeric, read once in onCreate before the pager
	 * is built.
	 */
	private String menutype;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idgoods);
		menutype = getIntent().getStringExtra("menutype");
		init();
		mUEPowerManagerUtil = new UEPowerManagerUtil(this);
	}
	
	public void init(){
		topInit();
		centerInit();
	}
	
	private void topInit(){
		titleTextView = (TextView)findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.indiana_res_indiana));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button)findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
		
		location_lin =(LinearLayout)findViewById(R.id.location_lin);
	}
	
	private void centerInit() {
		mIDGoodsTabs = (PagerSlidingTabStrip) findViewById(R.id.liveroom_pageslidingtab);
		mIDGoodsPager = (ViewPager) findViewById(R.id.viewpager);
		mIDGoodsPager.setAdapter(new MyPagerAdapter(
				getSupportFragmentManager()));
		// A limit of 4 is above the three neighbours any page can have, so all four fragments stay
		// attached once created.
		mIDGoodsPager.setOffscreenPageLimit(4);
		mIDGoodsPager.addOnPageChangeListener(this);
		// 根据menutype选择初始显示的页面（从1开始计数）
		if(!TextUtils.isEmpty(menutype)&&CommonData.isNumeric(menutype)){
			int type = Integer.parseInt(menutype);
			if(type>0){
				mIDGoodsPager.setCurrentItem(type-1);
			}else{
				mIDGoodsPager.setCurrentItem(0);
			}
		}
		
		// The strip is bound only after the adapter and the initial page are set on the pager.
		mIDGoodsTabs.setViewPager(mIDGoodsPager);
	}
	
	public class MyPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Array order must match the positions in getItem, and its length (4) is the page count.
		 */
		String[] LIVEROOM_TITLES = { getString(R.string.indiana_res_idgoodslist),
				getString(R.string.indiana_res_idgood_beingpublish),
				getString(R.string.indiana_res_idgoodsnewlottery),getString(R.string.indiana_res_idgoodmyrecord)};
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return LIVEROOM_TITLES[position];
		}

		@Override
		public int getCount() {
			return LIVEROOM_TITLES.length;
		}

		/**
		 * Each position returns its cached fragment and creates it only when the field is still
		 * null. Positions outside 0 to 3 return null, but getCount keeps the pager within 0 to 3.
		 */
		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				if(mIDGoodsListFragment==null){
					mIDGoodsListFragment= new UyiIDGoodsListFragment();
				}
				return mIDGoodsListFragment;
			}else if(position==1){
				if(mBeingPublishFragment==null){
					mBeingPublishFragment =new UyiBeingPublishFragment();
				}
				return mBeingPublishFragment;
			}else if(position==2){
				if(mNewLotteryListFragment==null){
					mNewLotteryListFragment = new UyiNewLotteryListFragment();
				}
				return mNewLotteryListFragment;
			}else if(position==3){
				if(mMyIDRecordListFragment==null){
					mMyIDRecordListFragment = new UyiMyIDRecordListFragment();
				}
				return mMyIDRecordListFragment;
			}
			return null;
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Hides any open keyboard on every page change, so input from the previous page does not
		// stay over the new one.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		 if (imm.isActive()) {
			 imm.hideSoftInputFromWindow(mIDGoodsPager.getApplicationWindowToken(), 0);
		 }
	}
	
	/**
	 * Written by onKeyboardHeightChanged and read by onKeyDown to choose what the back key does.
	 */
	private boolean keyBoardIsShow = false;
	@Override
	public void onKeyboardHeightChanged(int height, int orientation) {
		// A reported height above 100 counts as an open keyboard. 100 or less, including 0, counts
		// as closed.
		if(height>100){
			keyBoardIsShow = true;
		}else{
			keyBoardIsShow = false;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Null check guards against onResume running before the helper is assigned at the end of
		// onCreate.
		if(mUEPowerManagerUtil!=null){
			mUEPowerManagerUtil.keepScreenOn();
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The top back button closes the keyboard before finishing.
		if(v.getId()==R.id.leftBtn){
			SystemControllerUtil.getInstance(this).shutdownKeybroad(getWindow().getDecorView());
			finish();
		}
		// Every click, including the back button, is reported to the analytics helper after it is
		// handled.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with the keyboard open only hides it and leaves the activity open. Otherwise the
		// activity finishes. Other keys do nothing here, and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (keyBoardIsShow) {
				SystemControllerUtil.getInstance(this).shutdownKeybroad(titleTextView);
			} else {
				finish();
			}
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with keepScreenOn in onResume.
		if(mUEPowerManagerUtil!=null){
			mUEPowerManagerUtil.keepScreenOff();
		}
	}
}
