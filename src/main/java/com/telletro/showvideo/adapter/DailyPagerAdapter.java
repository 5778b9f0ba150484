package com.telletro.showvideo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the daily task dialog, one fragment per page in list order.
 */
public class DailyPagerAdapter extends FragmentPagerAdapter {
	private List<? extends Fragment> mFragments;

	public DailyPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);
		this.mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
