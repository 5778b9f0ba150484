/*
 * Hosts MainMyInfoActivity through ActivityHostFragment. Once the activity is created, it sets the
 * status bar to white and records page index 3 in GroupFragmentMainActivity, alongside the 0 and 2
 * set by the other host fragments.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.GroupFragmentMainActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.util.StatusBarUtil;

public class HallFragment extends ActivityHostFragment {

    @Override
    protected Class<? extends Activity> getActivityClass() {
        return MainMyInfoActivity.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarUtil.setStatusBar(getActivity(), R.color.white, true);
        GroupFragmentMainActivity.setCurrentPage(3);
    }
}
