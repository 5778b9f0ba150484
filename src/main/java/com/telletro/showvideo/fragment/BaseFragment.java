/*
 * Base fragment that reports page views to Umeng and lifecycle and visibility events to Sensors
 * Data. Umeng page start and end are sent on resume and pause only after setFragmentName has given
 * a non-empty name. The Sensors Data hooks fire regardless of the name.
 */
package com.telletro.showvideo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {
    /**
     * Remains null until setFragmentName is called, and while it is null or empty no Umeng page
     * events are sent.
     */
    private String mFragmentName;

    public void setFragmentName(String fragmentName) {
        mFragmentName = fragmentName;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name; renaming between resume and pause
        // would end a different page than the one started.
        if (!TextUtils.isEmpty(mFragmentName)) {
            MobclickAgent.onPageStart(mFragmentName);
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(mFragmentName)) {
            MobclickAgent.onPageEnd(mFragmentName);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
