/*
 * Hosts MainLiveRoomActivity through ActivityHostFragment and records page index 0 in
 * GroupFragmentMainActivity once the activity is created.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.telletro.showvideo.activity.GroupFragmentMainActivity;
import com.telletro.showvideo.activity.MainLiveRoomActivity;

public class LiveRoomFragment extends ActivityHostFragment {

    @Override
    protected Class<? extends Activity> getActivityClass() {
        return MainLiveRoomActivity.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GroupFragmentMainActivity.setCurrentPage(0);
    }

    /**
     * Forwards reflash to the activity the local activity manager currently holds, cast to
     * MainLiveRoomActivity, so it must be that class.
     */
    public void reflash() {
        ((MainLiveRoomActivity) getLocalActivityManager().getCurrentActivity()).reflash();
    }
}
