/*
 * Shows a bottom-anchored dialog whose two pages hold daily task fragments, personal first and
 * room second, with a tab strip over a ViewPager. The fragments are built once in onCreate, and
 * the pager and tabs are bound to them after the view exists. Each fragment reports reward state
 * through a callback that toggles two red-dot labels and passes one case on to the outer callback.
 * setRoomid and setLookModel must be called before onCreate, because the fragments copy both
 * values at that point. onStart sizes the window, and onActivityResult refreshes whichever page is
 * selected.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.adapter.DailyPagerAdapter;
import com.telletro.showvideo.fragment.DailyTaskFragment;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class DailyTaskLogic extends DialogFragment {
    private View mRootView;
    private Dialog mDialog;

    private Activity mActivity;
    private PhoneInformationUtil mPhoneUtil;

    private PagerSlidingTabStrip pageslidingtab;
    private TextView mytask_tv,roomtask_tv;
    private ViewPager viewPager;

    /**
     * Zero or less means no height was supplied through setWindowsSize, so onStart computes one
     * from the screen size.
     */
    private int windowsSize=0;
    private FragmentPagerAdapter adapter;
    /**
     * Kept in step with the pager by the page listener so that onActivityResult can refresh the
     * visible page; it starts at 0, the personal page.
     */
    private int currentPageindex=0;
    private TextView person_red_dit_tv,room_red_dit_tv;

    /**
     * Index 0 holds the personal fragment and index 1 the room fragment; the pager adapter is
     * built over this same list.
     */
    private ArrayList<DailyTaskFragment> fragments = new ArrayList<>();

    private String lookModel;
    private String roomid;

    public UyiLiveInterface.DailyCallBack mDailyCallBack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // onAttach runs before onCreate, so mActivity is already set when PhoneInformationUtil is
        // obtained; a context that is not an Activity fails this cast.
        mActivity = (Activity) context;//获取activity
    }

    /**
     * Only takes effect if called before onCreate, since initFragment copies roomid into each
     * bundle; a later call does not reach the fragments.
     */
    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.BottomDialog);
        mPhoneUtil = PhoneInformationUtil.getInstance(mActivity);
        initFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_dailytask, null);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        // initView must run first because both style methods and initViewData use the views it
        // looks up.
        initView();
        setViewShowStyle();
        setDayViewShowStyle();
        initViewData();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(windowsSize<=0) {
            int w = mPhoneUtil.getScreenW();
            int h = mPhoneUtil.getScreenH();
            // With a 1080x1920 screen and a 60px status bar, this gives 1920 - 810 - 60 = 1050,
            // leaving the status bar plus a 4:3 strip above the dialog.
            windowsSize = (h - w * 3 / 4) -mPhoneUtil.getStatusBarHeight();
        }
        mDialog = getDialog();
        if (mDialog != null) {
            // 如果是底部dialog，设置位置
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, windowsSize);
            mDialog.setCanceledOnTouchOutside(true);
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    public void initFragment(){
        // Pass 0 builds the personal page with type "1", and pass 1 builds the room page with type
        // "2".
        for(int i=0;i<2;i++){
            final Bundle bundle  = new Bundle();
            if(i==0) {
                bundle.putString("type","1");//个人任务
                bundle.putString("roomid",roomid);
            }
            else if(i==1) {
                bundle.putString("type", "2");//房间榜任务
                bundle.putString("roomid",roomid);
            }

            DailyTaskFragment taskFragment = DailyTaskFragment.getInstant(bundle);
            taskFragment.setLookModel(lookModel);
            // The same callback is shared by both fragments, so whichever one reports last sets
            // both dots.
            taskFragment.setDailyCalBack(new UyiLiveInterface.DailyCallBack() {
                @Override
                public void refreshRedDit(String isHasReward) {
                    if("1".equals(isHasReward)){//个人任务
                        person_red_dit_tv.setVisibility(View.VISIBLE);
                        room_red_dit_tv.setVisibility(View.GONE);
                    }else if("2".equals(isHasReward)){//房间榜任务
                        person_red_dit_tv.setVisibility(View.GONE);
                        room_red_dit_tv.setVisibility(View.VISIBLE);
                    }else if("3".equals(isHasReward)){//全部任务
                        person_red_dit_tv.setVisibility(View.VISIBLE);
                        room_red_dit_tv.setVisibility(View.VISIBLE);
                    }else if("4".equals(isHasReward)){//我的和房间和隐藏
                        person_red_dit_tv.setVisibility(View.GONE);
                        room_red_dit_tv.setVisibility(View.GONE);
                    }else if("5".equals(isHasReward)){//我的和房间和隐藏
                        person_red_dit_tv.setVisibility(View.GONE);
                        room_red_dit_tv.setVisibility(View.GONE);
                    }
                    // Only "4" is passed outward, and as "2"; "5" hides both dots the same way but
                    // notifies no one.
                    if(mDailyCallBack!=null&&"4".equals(isHasReward)) {
                        mDailyCallBack.refreshRedDit("2");
                    }
                }
            });
            fragments.add(taskFragment);
        }
    }

    public DailyTaskLogic setWindowsSize(int windowsSize) {
        this.windowsSize = windowsSize;
        return this;
    }

    public DailyTaskLogic setLookModel(String lookModel) {
        this.lookModel = lookModel;
        return this;
    }

    /**
     * The new model is restyled and pushed to the fragments only while the dialog is showing;
     * otherwise the value is only stored, and the stored value is used the next time the view is
     * created.
     */
    public DailyTaskLogic changeLookModel(String lookModel) {
        this.lookModel = lookModel;
        if(mDialog!=null&&mDialog.isShowing()) {
            setViewShowStyle();
            setDayViewShowStyle();
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).changeLookModel(lookModel);
            }
        }
        return this;
    }

    /**
     * Only applies the night palette; if isNightTimeStyle is false, nothing changes here and
     * setDayViewShowStyle handles the day case. The guard skips calls made before the view exists.
     */
    private void setViewShowStyle(){
        if(mRootView==null||mActivity==null) return;
        if (LookModelUtil.isNightTimeStyle(mActivity,lookModel)) {
            mRootView.setBackgroundResource(R.color.ue_night_color_242933);
            pageslidingtab.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_bottom_write_night_bg));
            mytask_tv.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_slide_title_night));
            roomtask_tv.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_slide_title_night));
        }
    }

    /**
     * Day counterpart of setViewShowStyle; if neither style check matches, the layout's own colors
     * stay in place.
     */
    private void setDayViewShowStyle(){
        if(mRootView==null||mActivity==null) return;
        if (LookModelUtil.isDayTimeStyle(mActivity,lookModel)){
            mRootView.setBackgroundResource(R.color.white);
            pageslidingtab.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_bottom_write_bg));
            mytask_tv.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_slide_title));
            roomtask_tv.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_slide_title));
        }
    }

    private void initView() {
        pageslidingtab = (PagerSlidingTabStrip) mRootView.findViewById(R.id.pageslidingtab);
        viewPager = (ViewPager) mRootView.findViewById(R.id.viewpager);

        mytask_tv = (TextView) mRootView.findViewById(R.id.mytask_tv);
        roomtask_tv = (TextView) mRootView.findViewById(R.id.roomtask_tv);

        person_red_dit_tv = (TextView) mRootView.findViewById(R.id.person_red_dit_tv);
        room_red_dit_tv = (TextView) mRootView.findViewById(R.id.room_red_dit_tv);
    }

    public void initViewData() {
        // Child fragment manager is used because the task pages are nested inside this dialog
        // fragment.
        adapter = new DailyPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPageindex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The tab strip is bound after the adapter is set, since it reads its pages from the
        // pager.
        pageslidingtab.setViewPager(viewPager);
    }

    public DailyTaskLogic setDailyCalBack(UyiLiveInterface.DailyCallBack callBack){
        mDailyCallBack = callBack;
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the page currently selected, without checking the request code;
        // the size check skips the call when the list is empty.
        if(fragments!=null&&fragments.size()>0) {
            fragments.get(currentPageindex).reflashPage();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports the hidden state change to the analytics SDK.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the resume to the analytics SDK.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports the visibility hint to the analytics SDK.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
