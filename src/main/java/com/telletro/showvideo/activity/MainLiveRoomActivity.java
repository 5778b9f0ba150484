/*
 * Runs the main live-room screen: a header with the user avatar and a search button above a
 * ViewPager with one RoomLiveByTypeFragment per tab entry. The tab list comes from
 * RoomListTabsSevice by role, or from built-in defaults, and the same list instance backs the
 * pager adapter. On each resume and on a logout event, reChangeAccount compares the remembered
 * login with the stored one, then resets the avatar and page data; when it posts "1" through
 * MyObservableLogic, update runs getTabList on the UI thread. getTabList rebuilds the pages only
 * when the tab list's JSON differs from the last snapshot.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.RoomListTabsSevice;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.event.MainMyInfoEvent;
import com.telletro.showvideo.fragment.RoomLiveByTypeFragment;
import com.telletro.showvideo.function.logic.FirstRechargeSpecialDialogLogic;
import com.telletro.showvideo.function.logic.MyObservableLogic;
import com.telletro.showvideo.function.logic.SMSDKLogic;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.RoomListTabsEntity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.view.CircleImageView;
import com.telletro.showvideo.view.PagerSlidingTabStripView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself with MyObservableLogic as a java.util.Observer and with EventBus in onCreate,
 * and removes both registrations in onDestroy.
 */
public class MainLiveRoomActivity extends MyAppAcitvity implements Observer {

    private Button rightBtn;
    private ViewPager mLiveRoomPager;

    private MyPagerAdapter mMyPagerAdapter;

    private PagerSlidingTabStripView mLiveRoomTabs;
    private CircleImageView circleImageView;

    /**
     * Login state as of the last reChangeAccount check; null means guest, and it also picks the
     * role ("1" logged in, "2" guest) when tabs are loaded.
     */
    private LoginEntity mLoginEntity;

    private LinearLayout top_layout;

    private ImageView iv_bar;
    private ImageView m_top_bg_img;

    //tab
    private ArrayList<RoomListTabsEntity> mRoomListTabsList;
    /**
     * Created in getRoomListTabs and reused by getTabList; getTabList does nothing while it is
     * null.
     */
    private RoomListTabsSevice mRoomListTabsSevice;
    /**
     * JSON of the tab list the pager currently shows, used by getTabList to skip rebuilding when a
     * reload returns identical tabs.
     */
    private String mTabsJson = null;


    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_liveroom);


        // Must run before init, because setValue builds the pager adapter from mRoomListTabsList.
        getRoomListTabs();

        if (mRoomListTabsList != null) {
            Gson gson = new Gson();
            mTabsJson = gson.toJson(mRoomListTabsList);
        }

        //注册数据变化通知
        MyObservableLogic.getInstance().addObserver(this);
        // EventBus delivers MainMyInfoEvent to onEvent, and MyObservableLogic notifications reach
        // update.
        EventBus.getDefault().register(this);

        init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a login or logout done in another activity is picked up when
        // the user returns here.
        reChangeAccount();
        SMSDKLogic.setSMSign();
    }


    public void init() {
        m_top_bg_img = (ImageView) findViewById(R.id.m_top_bg_img);
        top_layout = (LinearLayout) findViewById(R.id.top_layout);

        topInit();
        centerInit();
        setValue();
        setOnClickListener();
        // setBgColor comes last because it changes mLiveRoomPager's background, and that field is
        // only assigned in centerInit.
        setBgColor();

    }

    private void setBgColor(){
        m_top_bg_img = (ImageView) findViewById(R.id.m_top_bg_img);
        top_layout= (LinearLayout) findViewById(R.id.top_layout);
        String bgurl = LocalInformation.getSP(this,
                "local_baseinfo", "bg_url_android", "");


        // With a stored background URL, the image shows through a transparent header and pager;
        // without one, a white image sits under the day/night top-bar color.
        if (!TextUtils.isEmpty(bgurl)) {
            Glide.with(MyApplicationProxy.getInstance().getApplication
                    ()).load(bgurl).error(R.color.white).into(m_top_bg_img);
            top_layout.setBackgroundResource(R.color.list_transparent);
            mLiveRoomPager.setBackgroundResource(R.color.list_transparent);
        }else{
            Glide.with(MyApplicationProxy.getInstance().getApplication
                    ()).load(R.color.white).error(R.color.white).into(m_top_bg_img);
            top_layout.setBackgroundResource(R.color.ue_daynight_color_topbar);
            mLiveRoomPager.setBackgroundResource(R.color.ue_daynight_color_topbar);
        }

    }

    private void topInit() {
        rightBtn = (Button) findViewById(R.id.rightBtn);

        rightBtn.setBackgroundResource(R.drawable.liveroom_search);
        rightBtn.setVisibility(View.VISIBLE);

        // Clicks go to this activity's onClick override, which handles the search button.
        rightBtn.setOnClickListener(this);

    }

    private void centerInit() {
        circleImageView = (CircleImageView) findViewById(R.id.user_photo_iv);

        mLiveRoomTabs = (PagerSlidingTabStripView) findViewById(R.id.liveroom_pageslidingtab);
        mLiveRoomPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps up to five pages on each side of the current one alive, so the fragment lookups by
        // tag in upFragmentData and reflash find more pages attached.
        mLiveRoomPager.setOffscreenPageLimit(5);
    }

    private void setValue() {
        // The adapter is built once, and the tab list it wraps is updated in place by getTabList.
        if (mMyPagerAdapter == null) {
            mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mRoomListTabsList);
        }

        mLiveRoomPager.setAdapter(mMyPagerAdapter);
        mLiveRoomTabs.setViewPager(mLiveRoomPager);
        mLiveRoomPager.setCurrentItem(0);
        // 设置Tab是否占满屏幕宽度
        mLiveRoomTabs.setShouldExpand(false);
        mLiveRoomTabs.setDividerColor(getResources().getColor(android.R.color.transparent));

        // A height of 0 hides the divider padding, underline and indicator, so the selected tab
        // stands out only by its text color, fade and zoom.
        int lineheight = 0;
        int linewidth = 0;
        mLiveRoomTabs.setDividerPaddingTopBottom(lineheight);
        // 设置Tab底部线的高度，0为不显示
        mLiveRoomTabs.setUnderlineHeight(lineheight);
        mLiveRoomTabs.setUnderlineColor(getResources().getColor(android.R.color.transparent));

        // 设置Tab Indicator的高度，0为无高亮
        mLiveRoomTabs.setIndicatorHeight(lineheight);
        mLiveRoomTabs.setIndicatorWidth(DipUtils.dip2px(this, linewidth));

        // 设置Indicator颜色
        mLiveRoomTabs.setIndicatorColor(getResources().getColor(android.R.color.transparent));
        String normalStr = "#333333";
        String slcStr = "#29cc96";

        String storedFontColor = LocalInformation.getSP(this,
                "local_baseinfo", "fontcolor", "#333333");
        String storedSelectedFontColor = LocalInformation.getSP(this,
                "local_baseinfo", "sfontcolor", "#29cc96");


        // The stored value defaults to "#333333", so the night-mode branch is reached only when an
        // empty string was actually stored.
        if (!TextUtils.isEmpty(storedFontColor)) {
            normalStr = storedFontColor;
        }else{
            if(isNightModeEnaabled())
            {
                normalStr = "#FFFFFF";
            }
            else
            {
                normalStr = "#333333";
            }
        }

        if (!TextUtils.isEmpty(storedSelectedFontColor)) {
            slcStr = storedSelectedFontColor;
        }

        // 设置Tab标题文字的大小
        mLiveRoomTabs.setTextSize(16);
        // Color.parseColor throws IllegalArgumentException for a stored string that is not a valid
        // color such as "#29cc96".
        mLiveRoomTabs.setSelectedTextColor(Color.parseColor(slcStr));
        mLiveRoomTabs.setTextColor(Color.parseColor(normalStr));

        // 设置Tab标题的背景
        mLiveRoomTabs.setTabBackground(android.R.color.transparent);

        // 设置是否使用淡入淡出(alpha)效果
        mLiveRoomTabs.setFadeEnabled(true);

        // 设置文字缩放的大小
        mLiveRoomTabs.setZoomMax(0.13f);

        // 设置Tab文字左右padding
        mLiveRoomTabs.setTabPaddingLeftRight(8);

    }

    private void setOnClickListener() {
        circleImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the login screen only for guests; for a logged-in user the click only
                // records the tracking event.
                if (mLoginEntity == null) {
                    startActivity(new Intent(MainLiveRoomActivity.this, LoginActivity.class));
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

    }

    /**
     * Handles four cases: same user (no change), a different user, logout, and a first login from
     * guest; the field is synced to the stored login at the end in every case.
     */
    private void reChangeAccount() {

        LoginEntity lastLoginEntity = DB_CommonData.getLoginInfo(this);

        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {//前一次有登录信息

            if (lastLoginEntity != null && !TextUtils.isEmpty(lastLoginEntity.userid)) {//最新的有登录信息

                // Switching users resets every page and jumps to tab 0 through upFragmentData with
                // isChangeAccount false, then runs the daily first-recharge dialog logic.
                if (!mLoginEntity.userid.equals(lastLoginEntity.userid)) {//前后两次登录的UID不一致，即切换了用户

                    upDataView(lastLoginEntity.headiconurl);
                    upFragmentData(lastLoginEntity.userid, false, lastLoginEntity);
                    new FirstRechargeSpecialDialogLogic(this).
                            handlerDayRewardDialogLogic("1");// 实现每日首充活动功能
                }
            } else if (lastLoginEntity == null) {
                // After logout an empty URL makes Glide show the hall_tourists error drawable, and
                // "-1" is passed as the user id for the header refresh.
                upDataView("");
                upFragmentData("-1", false, lastLoginEntity);
                this.mLoginEntity = lastLoginEntity;

                // 通知改变tab
                MyObservableLogic.getInstance().post("1");
            }
        } else if (mLoginEntity == null && lastLoginEntity != null) {
            // Moving from guest to logged in refreshes the currently selected page in place
            // instead of jumping to tab 0.
            upDataView(lastLoginEntity.headiconurl);
            upFragmentData(lastLoginEntity.userid, true, lastLoginEntity);
            new FirstRechargeSpecialDialogLogic(this).
                    handlerDayRewardDialogLogic("1");// 实现每日首充活动功能
            // Assigned before posting "1" so that getTabList, which picks the role from
            // mLoginEntity, sees the new login if the notification is handled right away.
            this.mLoginEntity = lastLoginEntity;

            // 通知改变tab
            MyObservableLogic.getInstance().post("1");
        }

        // After this line the next resume compares against the current stored login, so repeated
        // resumes with an unchanged login do nothing.
        this.mLoginEntity = lastLoginEntity;
    }

    /**
     * 更新当前显示的页面内容，isChangeAccount=true为更新当前页面
     */
    private void upFragmentData(String userid, boolean isChangeAccount, LoginEntity lastLoginEntity) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // loop reaches every page fragment still held by the fragment manager and clears its data.
        for (int i = 0; i < mRoomListTabsList.size(); i++) {
            RoomLiveByTypeFragment fragment = (RoomLiveByTypeFragment)
                    getSupportFragmentManager().findFragmentByTag
                            ("android:switcher:" + R.id.viewpager + ":" + i);
            if (fragment != null) {
                fragment.clearDataAndNotifyDataSetChanged();
            }
        }

        // true refreshes the currently selected page; false goes back to tab 0 and refreshes it
        // only when it is already selected, since setCurrentItem(0) just switches pages.
        if (isChangeAccount) {
            RoomLiveByTypeFragment fragment = (RoomLiveByTypeFragment)
                    getSupportFragmentManager().findFragmentByTag
                            ("android:switcher:" + R.id.viewpager + ":" + mLiveRoomTabs
                                    .selectedPosition);
            if (fragment != null) {
                fragment.refreshLoginInfo(lastLoginEntity);
                fragment.onHeaderRefresh(userid);
            }
        } else {
            if (mLiveRoomTabs.selectedPosition != 0) {
                mLiveRoomPager.setCurrentItem(0);
            } else {
                RoomLiveByTypeFragment fragment = (RoomLiveByTypeFragment)
                        getSupportFragmentManager().findFragmentByTag
                                ("android:switcher:" + R.id.viewpager + ":" + 0);
                if (fragment != null) {
                    fragment.refreshLoginInfo(lastLoginEntity);
                    fragment.onHeaderRefresh(userid);
                }
            }

        }
    }

    private void upDataView(String headiconurl) {
        Glide.with(MyApplicationProxy.getInstance().getApplication()).load(headiconurl).error(R
                .drawable.hall_tourists).into(circleImageView);
    }

    @Subscribe
    public void onEvent(MainMyInfoEvent evnet) {
        // Only the event type "退出登录" (log out) triggers the account check; any other type is
        // ignored.
        if ("退出登录".equals(evnet.type)) {
            reChangeAccount();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rightBtn) {
            MobclickAgent.onEvent(this, "telletro_search_test", "12345678");
            startActivity(new Intent(this, FindUserActivity.class));
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void update(Observable observable, final Object data) {
        // Observer callbacks may arrive off the main thread, so the work is posted to the UI
        // thread; only the string "1" triggers a tab reload.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (data instanceof String) {
                    String tmpData = (String) data;

                    if ("1".equals(tmpData)) {
                        getTabList();
                    }
                }
            }
        });

    }

    /**
     * Asks the fragment of the currently selected tab to refresh itself; nothing happens if that
     * fragment is not attached.
     */
    public void reflash() {

        RoomLiveByTypeFragment lastFragment = (RoomLiveByTypeFragment)
                getSupportFragmentManager().findFragmentByTag
                        ("android:switcher:" + R.id.viewpager + ":" + mLiveRoomTabs
                                .selectedPosition);
        if (lastFragment != null) {
            lastFragment.autoRfresh();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(com.example.showvideodb.R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = super.onOptionsItemSelected(item);

        SensorsDataAutoTrackHelper.trackMenuItem(this, item);

        return ret;
    }

    /**
     * Page count and titles come from lists, and each page's fragment is created from the
     * RoomListTabsEntity at its position.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {


        private FragmentManager mFragmentManager;
        private ArrayList<RoomListTabsEntity> lists;
        private List<Fragment> mFragmentList = new ArrayList<Fragment>();

        public MyPagerAdapter(FragmentManager fm, ArrayList<RoomListTabsEntity> list) {
            super(fm);
            // Keeps a reference to the activity's mRoomListTabsList, so getTabList's clear and
            // addAll change the count and titles the adapter reports.
            this.lists = list;
            mFragmentManager = fm;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return lists.get(position).tname;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Fragment getItem(int position) {

            Bundle args = new Bundle();
            args.putParcelable("entity", lists.get(position));// 将数据传递到fragment中

            // FragmentPagerAdapter calls getItem only when no fragment with the position's tag is
            // attached; each created fragment is recorded so setFragments can remove it later.
            Fragment choicenessFragment = new RoomLiveByTypeFragment().getInstance(args);
            mFragmentList.add(choicenessFragment);

            return choicenessFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the ViewPager discard and recreate all pages on
            // notifyDataSetChanged, so tab changes are not shown with stale fragments.
            return POSITION_NONE;
        }

        public void setFragments(ArrayList<Fragment> list) {
            try {
                if (mFragmentList != null) {
                    // Removes the recorded fragments and runs the transaction at once, freeing
                    // their position tags before notifyDataSetChanged asks getItem for new pages.
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    for (Fragment f : mFragmentList) {
                        ft.remove(f);
                    }
                    ft.commit();
                    mFragmentManager.executePendingTransactions();
                }
                // The swap and the adapter refresh run whenever a different list is passed in.
                if (mFragmentList != list) {
                    mFragmentList = list;
                    notifyDataSetChanged();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Reloads tabs for the current role; e.g. logging in switches the role from "2" to "1", and if
     * the tabs for "1" differ, all pages are rebuilt.
     */
    private void getTabList() {
        if (mRoomListTabsSevice != null) {
            String role = "2";
            if (mLoginEntity != null) {
                role = "1";
            }

            ArrayList<RoomListTabsEntity> list = mRoomListTabsSevice.getInitConfList(role);
            // An empty result falls back to the default tabs, while a null result skips the reload
            // and leaves the current tabs in place.
            if (list != null && list.size() == 0) {
                list = new UyiRequestGiftList(this).getDefaultRoomListTabsData();
            }

            if (list != null && list.size() > 0) {
                if (mRoomListTabsList != null) {
                    mRoomListTabsList.clear();
                    mRoomListTabsList.addAll(list);

                    Gson gson = new Gson();
                    String json = gson.toJson(mRoomListTabsList);

                    // Comparing JSON snapshots means an identical reload, for example the same
                    // role posted twice, leaves the pages and their loaded data untouched.
                    if (!TextUtils.isEmpty(json) && !json.equals(mTabsJson)) {
                        mTabsJson = json;
                        if (mMyPagerAdapter != null) {
                            ArrayList<Fragment> fragments = new ArrayList<Fragment>();

                            for (int i = 0; i < mRoomListTabsList.size(); i++) {

                                Bundle args = new Bundle();
                                args.putParcelable("entity", mRoomListTabsList.get(i));// 将数据传递到fragment中

                                Fragment choicenessFragment = new RoomLiveByTypeFragment().getInstance(args);

                                fragments.add(choicenessFragment);
                            }

                            // getItem still builds the shown pages from mRoomListTabsList; the
                            // list passed here becomes the adapter's removal list, and getItem
                            // appends the fragments it creates to it.
                            mMyPagerAdapter.setFragments(fragments);

                            mLiveRoomTabs.notifyDataSetChanged();
                        }
                    }

                }
            }
        }
    }

    /**
     * Called once from onCreate; falls back to the default tabs when the service returns null or
     * an empty list, so the adapter always gets a list.
     */
    private void getRoomListTabs() {
        mRoomListTabsSevice = new RoomListTabsSevice();

        String roles = "2";
        if (mLoginEntity != null) {
            roles = "1";
        }

        mRoomListTabsList = mRoomListTabsSevice.getInitConfList(roles);

        if (mRoomListTabsList == null || mRoomListTabsList.size() <= 0) {
            mRoomListTabsList = new UyiRequestGiftList(this).getDefaultRoomListTabsData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both registrations so notifications and events no longer reach this activity
        // after it is destroyed.
        MyObservableLogic.getInstance().deleteObserver(this);
        EventBus.getDefault().unregister(this);
    }


}
