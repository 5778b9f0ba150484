/*
 * Shows four tabbed pages of fan contribution lists for the user named by the "friendid" intent
 * extra. onCreate reads the extra, sets up the top bar, finds the tab strip, then builds the tab
 * titles and the pager. That order matters: initViewData uses the tab strip found in initView, and
 * the adapter reads items and friendid. The adapter makes one fragment per page and gives it a
 * type code one higher than the page index.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.fragment.ArmyFansDevoteFragmeng;
import com.telletro.showvideo.fragment.FansDevoteFragment;
import com.telletro.showvideo.view.PagerSlidingTabStrip;

/**
 * 用户粉丝团、主播粉丝榜Activity
 */
public class FansDevoteActivity extends UEBaseActivity implements View.OnClickListener {
	private TextView titleTextView;
	private Button leftBtn;
	private String friendid;
	private PagerSlidingTabStrip fansdevote_pageslidingtab;
	/**
	 * Its length is the adapter's page count, so it must be filled before the adapter is attached
	 * to the pager.
	 */
	public String[] items;// 粉丝榜：贡献礼物、贡献气球、贡献守护、军团
	private ViewPager viewpager;
	private MyPagerAdapter mMyPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fansdevote);
		initData();
		topInit();
		initView();
		initViewData();
	}

	private void initData() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			// friendid stays null when the intent has no extras, and becomes "" when the extras
			// lack the key.
			friendid = bundle.containsKey("friendid") ? bundle.getString("friendid") : "";
		}
	}

	/**
	 * 上方Top横条
	 */
	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.userinfo_contribute_title));
		titleTextView.getPaint().setFakeBoldText(true);// 加粗
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
	}

	public void initView() {
		fansdevote_pageslidingtab = (PagerSlidingTabStrip) findViewById(R.id.fansdevote_pageslidingtab);
	}

	public void initViewData() {
		items = new String[] { getString(R.string.chatroom_res__gift),
				getString(R.string.chatroom_res_balloon),
				getString(R.string.userinfo_res_guardian),
				getString(R.string.armygroup_armygroup) };
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
		viewpager.setAdapter(mMyPagerAdapter);
		// With four pages, a limit of 4 (at least count minus one) keeps every page alive once
		// created instead of rebuilding it on swipe.
		viewpager.setOffscreenPageLimit(4);
		// Bound only after setAdapter, so the pager it receives already has its pages and titles.
		fansdevote_pageslidingtab.setViewPager(viewpager);
		viewpager.setBackgroundResource(R.color.white);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		}
		// Runs for every click, including after finish() on the back button.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return items[position];
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Fragment getItem(int position) {
			// position+1: 1:贡献礼物、2:贡献气球、3:贡献守护、4:军团
			if(position == 3){//armygroup_armygroup
				// Only position 3, type code "4", goes to the army fragment; for example, position
				// 0 gives code "1" to a FansDevoteFragment.
				return ArmyFansDevoteFragmeng.newInstant(String.valueOf(position + 1), friendid);
			}else {
				return FansDevoteFragment.newInstant(String.valueOf(position + 1), friendid);
			}
		}
	}

}
