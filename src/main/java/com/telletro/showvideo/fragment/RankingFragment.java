/*
 * Supplies MainRankingActivity as the activity class for ActivityHostFragment to use. Once the
 * activity is created, it sets a white status bar and records page 1 as the current page.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.GroupFragmentMainActivity;
import com.telletro.showvideo.activity.MainRankingActivity;
import com.telletro.showvideo.util.StatusBarUtil;

public class RankingFragment extends ActivityHostFragment {

    @Override
    protected Class<? extends Activity> getActivityClass() {
        return MainRankingActivity.class;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	StatusBarUtil.setStatusBar(getActivity(), R.color.white, true);
    	// Runs after the status bar setup; the page number is passed to GroupFragmentMainActivity
    	// through a static call.
    	GroupFragmentMainActivity.setCurrentPage(1);
    }
}
