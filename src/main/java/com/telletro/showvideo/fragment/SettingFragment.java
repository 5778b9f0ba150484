/*
 * Fragment that gives MainSeetingActivity to its ActivityHostFragment base as the activity to
 * host. Once its activity exists, it sets a white status bar and marks page 4 as current in
 * GroupFragmentMainActivity.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.GroupFragmentMainActivity;
import com.telletro.showvideo.activity.MainSeetingActivity;
import com.telletro.showvideo.util.StatusBarUtil;

public class SettingFragment extends ActivityHostFragment {

	@Override
	protected Class<? extends Activity> getActivityClass() {
		return MainSeetingActivity.class;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		StatusBarUtil.setStatusBar(getActivity(), R.color.white, true);
		GroupFragmentMainActivity.setCurrentPage(4);
	}
}
