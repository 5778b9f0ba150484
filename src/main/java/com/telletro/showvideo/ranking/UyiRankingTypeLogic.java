/*
 * Builds the tabbed ranking screen for a RankingTypeActivity. getAGRankingView picks the tab
 * titles and a two- or four-tab layout from the type code, labels the tab text views, and wires a
 * ViewPager to a PagerSlidingTabStrip. The inner adapter reads the shared items array and mType,
 * creating one RankingListFragment per page index and recording each in mFragmentList.
 * deleteCurrentFrame later removes every recorded fragment in a single transaction.
 * getAGRankingView must run before the adapter is used, because the adapter's titles and count
 * come from the items it sets.
 */
package com.telletro.showvideo.ranking;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.RankingTypeActivity;
import com.telletro.showvideo.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class UyiRankingTypeLogic {

	private RankingTypeActivity mActivity;
	private TextView rakinglist1_textview,rakinglist2_textview,rakinglist3_textview,rakinglist4_textview;
	// 已创建的排行榜页面，用于统一移除
	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
	private MyPagerAdapter mMyPagerAdapter;
	private String mType = ""; // 获取当前列表的类型
	private int mSelectPosition = 0; // 传递选中的下标
	private PagerSlidingTabStrip mRankingListTabs;
	private ViewPager mRankingListPager;
	/**
	 * Tab titles set by getAGRankingView; the adapter takes both its page count and its titles
	 * from this array, so tabs and pages always match in number.
	 */
	private String[] items;
	private boolean isNightMode = false;

	public UyiRankingTypeLogic(RankingTypeActivity activity) {
		this.mActivity = activity;
	}

	/**
	 * Returns a new instance on every call, so each caller holds its own fragment list and tab
	 * state.
	 */
	public static UyiRankingTypeLogic getInstance(RankingTypeActivity activity) {
		return new UyiRankingTypeLogic(activity);
	}

	/**
	 * Type codes "6", "1", "4" and "5" give two titles with rankinglist_tab2, while "2" and "3"
	 * give four with rankinglist_tab4. The selected position is applied only after the adapter and
	 * tab strip are attached.
	 */
	public View getAGRankingView(String type, int selectPosition,
			boolean isNightMode) {
		View view = null;
		mType = type;
		mSelectPosition = selectPosition;
		this.isNightMode = isNightMode;
		if ("6".equals(type)) {// 明星排行，大咖排行
			items = new String[] { mActivity.getString(R.string.ranking_res_topstar), mActivity.getString(R.string.ranking_res_topriches) };
			view = LayoutInflater.from(mActivity).inflate(
					R.layout.rankinglist_tab2, null);
		} else if ("1".equals(type)) { // 主播排行，用户排行
			items = new String[] { mActivity.getString(R.string.ranking_res_anchor), mActivity.getString(R.string.ranking_res_user) };
			view = LayoutInflater.from(mActivity).inflate(R.layout.rankinglist_tab2,
					null);
		} else if ("2".equals(type)) { // 今日，本周，本月，名人榜
			items = new String[] { mActivity.getString(R.string.ranking_res_todayranking), mActivity.getString(R.string.ranking_res_weekranking),
					mActivity.getString(R.string.ranking_res_monthranking), mActivity.getString(R.string.ranking_res_celebrityranking) };
			view = LayoutInflater.from(mActivity).inflate(R.layout.rankinglist_tab4,
					null);
		} else if ("3".equals(type)) { // 今日，本周，本月，名人榜
			items = new String[] { mActivity.getString(R.string.ranking_res_todayranking), mActivity.getString(R.string.ranking_res_weekranking),
					mActivity.getString(R.string.ranking_res_monthranking), mActivity.getString(R.string.ranking_res_celebrityranking) };
			view = LayoutInflater.from(mActivity).inflate(R.layout.rankinglist_tab4,
					null);
		} else if ("4".equals(type)) {
			// 本周，上周
			items = new String[] { mActivity.getString(R.string.ranking_res_thisweek), mActivity.getString(R.string.ranking_res_lastweek) };
			view = LayoutInflater.from(mActivity).inflate(R.layout.rankinglist_tab2,
					null);
		} else if ("5".equals(type)) {
			// 本周，上周
			items = new String[] { mActivity.getString(R.string.ranking_res_thisweek), mActivity.getString(R.string.ranking_res_lastweek) };
			view = LayoutInflater.from(mActivity).inflate(R.layout.rankinglist_tab2,
					null);
		}

		// If no branch has ever set items, the view is returned without labelling tabs or wiring
		// the pager.
		if (items == null) {
			return view;
		} else if (items.length == 2) {
			rakinglist1_textview = (TextView) view
					.findViewById(R.id.rakinglist1_textview);
			rakinglist2_textview = (TextView) view
					.findViewById(R.id.rakinglist2_textview);
			rakinglist1_textview.setText(items[0]);
			rakinglist2_textview.setText(items[1]);
		} else if (items.length == 4) {
			rakinglist1_textview = (TextView) view
					.findViewById(R.id.rakinglist1_textview);
			rakinglist2_textview = (TextView) view
					.findViewById(R.id.rakinglist2_textview);
			rakinglist3_textview = (TextView) view
					.findViewById(R.id.rakinglist3_textview);
			rakinglist4_textview = (TextView) view
					.findViewById(R.id.rakinglist4_textview);
			rakinglist1_textview.setText(items[0]);
			rakinglist2_textview.setText(items[1]);
			rakinglist3_textview.setText(items[2]);
			rakinglist4_textview.setText(items[3]);
		}
		mRankingListTabs = (PagerSlidingTabStrip) view
				.findViewById(R.id.rankinglist_pageslidingtab);
		mRankingListPager = (ViewPager) view.findViewById(R.id.viewpager);
		// Pages are added through the activity's support FragmentManager, and deleteCurrentFrame
		// removes them through the same manager.
		mMyPagerAdapter = new MyPagerAdapter(mActivity.getSupportFragmentManager());
		mRankingListPager.setAdapter(mMyPagerAdapter);
		// With at most four tabs, every page falls within this limit of the current one, so all
		// pages are created up front and kept alive while switching.
		mRankingListPager.setOffscreenPageLimit(4);
		// The strip is bound after the adapter is set, so it reads its labels from getPageTitle.
		mRankingListTabs.setViewPager(mRankingListPager);
		// For example, type "2" with selectPosition 2 opens the third tab, the month ranking.
		mRankingListPager.setCurrentItem(mSelectPosition);
		mRankingListPager.setBackgroundResource(R.color.white);
		return view;
	}

	/**
	 * FragmentPagerAdapter calls getItem only for positions that have no fragment in the manager
	 * yet.
	 */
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
			// Each page gets the type and its index; for example, type "2" at position 3 is given
			// the celebrity list.
			RankingListFragment rankingListFragment = new RankingListFragment(
					mType, position);
			// The page is recorded here so that deleteCurrentFrame can remove it later.
			mFragmentList.add(rankingListFragment);
			return rankingListFragment;
		}
	}

	/**
	 * Does nothing when no page was created; otherwise it removes all recorded pages in one
	 * transaction.
	 */
	public void deleteCurrentFrame() {
		if (mFragmentList != null && mFragmentList.size() > 0) {
			FragmentTransaction mTransaction = mActivity
					.getSupportFragmentManager().beginTransaction();
			for (Fragment fragment : mFragmentList) {
				mTransaction.remove(fragment);
			}
			mTransaction.commit();
			// Runs the removal at once, so the fragments are gone when this method returns instead
			// of on a later main-thread pass.
			mActivity.getSupportFragmentManager().executePendingTransactions();
		}
	}

}
