/*
 * Hosts MainMessageActivity through ActivityHostFragment. Once the activity is created, it sets
 * the status bar to white and records page index 2 in GroupFragmentMainActivity.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.GroupFragmentMainActivity;
import com.telletro.showvideo.activity.MainMessageActivity;
import com.telletro.showvideo.util.StatusBarUtil;

public class MessageFragment extends ActivityHostFragment {

    @Override
    protected Class<? extends Activity> getActivityClass() {
        return MainMessageActivity.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarUtil.setStatusBar(getActivity(), R.color.white, true);
        GroupFragmentMainActivity.setCurrentPage(2);
    }
}
