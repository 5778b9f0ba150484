/*
 * Hosts four tabbed UyiHotAGFragment pages in a ViewPager with a sliding tab strip, plus a top bar
 * with back and create buttons. onResume re-reads the stored login to decide whether the create
 * button shows. Tapping it sends an HttpMessage with code 10118 and opens a progress dialog.
 * mHandler turns the reply into a toast, an alert, or a start of UyiCreateAGActivity, and closes
 * the dialog after every message.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.fragment.UyiHotAGFragment;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.IsCreateAGRq;
import com.telletro.showvideo.http.entity.IsCreateAGRs;
import com.telletro.showvideo.http.entity.IsCreateAGRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.view.PagerSlidingTabStrip;

/***
 * 热门的军团主页
 */
public class UyiHotAGActivity extends MyAppMainAcitvity {

    private TextView titleTextView;
    private Button leftBtn, rightBtn;
    private PagerSlidingTabStrip mHotAGTabs;
    private ViewPager mHotAGPager;
    private LoginEntity mLoginEntity;
    /**
     * Shared instance from MyDialog.getInstance, used for toasts, alerts and the progress dialog.
     */
    private MyDialog mMyDialog;

    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                // This code matches the one used in requestCreateAg.
                case 10118:
                    IsCreateAGRs isCreateAGRs = msg.getData().getParcelable(
                            "result");
                    // A missing reply shows a generic error toast.
                    if (isCreateAGRs == null) {
                        mMyDialog.getToast(UyiHotAGActivity.this, getString(R.string.error_res_exception));
                    } else {
                        // A "0" result shows the server's own message text.
                        if ("0".equals(isCreateAGRs.result)) {
                            mMyDialog.getToast(UyiHotAGActivity.this,
                                    isCreateAGRs.msg.toString());
                        } else if ("1".equals(isCreateAGRs.result)) {
                            IsCreateAGRsEntity mIsCreateAGRsEntity = isCreateAGRs.key;
                            if (mIsCreateAGRsEntity != null
                                    && mIsCreateAGRsEntity.iscreate != null) {
                                // iscreate "1" opens the creation screen with the server content
                                // and type "1", and "0" shows that content in an alert. Any other
                                // value, or a null key, does nothing.
                                if ("1".equals(mIsCreateAGRsEntity.iscreate)) {
                                    startActivity(new Intent(UyiHotAGActivity.this,
                                            UyiCreateAGActivity.class)
                                            .putExtra(
                                                    "createContent",
                                                    mIsCreateAGRsEntity.content)
                                            .putExtra("type", "1"));
                                } else if ("0"
                                        .equals(mIsCreateAGRsEntity.iscreate)) {
                                    mMyDialog.getAlertDialog(UyiHotAGActivity.this,
                                            mIsCreateAGRsEntity.content);
                                }

                            }
                        }

                    }
                    break;
                default:
                    break;
            }
            // Runs for any message code, closing the progress dialog opened in requestCreateAg.
            mMyDialog.closeProgressDialog("CLOSE_DIALOG");
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotag);
        mLoginEntity = DB_CommonData.getLoginInfo(this);// 登陆状态信息
        mMyDialog = MyDialog.getInstance();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login is reloaded on every resume so the button reflects login changes made on other
        // screens.
        mLoginEntity = DB_CommonData.getLoginInfo(this);// 登陆状态信息
        if (mLoginEntity != null) {
            // Hidden without a login; shown for the anchor role; otherwise shown only when the
            // user has no groupid.
            if (ChatroomUtil.isAnchor(mLoginEntity.role,
                    ChatroomUtil.ANCHOR_MARK)) {
                rightBtn.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(mLoginEntity.groupid)) {
                    rightBtn.setVisibility(View.GONE);
                } else {
                    rightBtn.setVisibility(View.VISIBLE);
                }
            }
        } else {
            rightBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Description:页面初始化
     */
    public void init() {
        topInit();
        centerInit();

    }

    private void topInit() {
        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.setText(getString(R.string.armygroup_res_hotarmygroup));
        titleTextView.getPaint().setFakeBoldText(true);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);

        rightBtn = (Button) findViewById(R.id.rightBtn);
        // Its visibility is not set here; onResume, which runs after onCreate, decides it.
        rightBtn.setBackgroundResource(R.drawable.army_createarmy);
        rightBtn.setOnClickListener(this);
    }

    private void centerInit() {
        mHotAGTabs = (PagerSlidingTabStrip) findViewById(R.id.hotag_pageslidingtab);//viewpager标题
        mHotAGPager = (ViewPager) findViewById(R.id.viewpager);
        mHotAGPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // A limit of 5 covers all four tabs, so no page is destroyed while swiping.
        mHotAGPager.setOffscreenPageLimit(5);//视图缓存数
        // The strip is bound after the adapter is set, so it can read the page titles and count.
        mHotAGTabs.setViewPager(mHotAGPager);
    }


    /**
     * Description:监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key closes the screen directly.
                finish();
                break;
            default:
                break;
        }

        return false;
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * The order of this array fixes the tab positions 0 to 3, and getCount takes its length
         * from it.
         */
        String[] LIVEROOM_TITLES = new String[]{getString(R.string.armygroup_res_hottype), getString(R.string.armygroup_res_persontype), getString(R.string.armygroup_res_occtype), getString(R.string.armygroup_res_newtype)};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return LIVEROOM_TITLES[position];
        }

        @Override
        public int getCount() {
            return LIVEROOM_TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {

            // The position is passed to the fragment; FragmentPagerAdapter calls getItem only when
            // no fragment exists yet for that position.
            return new UyiHotAGFragment(position);
        }
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.rightBtn:
                requestCreateAg();
                break;
            case R.id.leftBtn:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }

    private void requestCreateAg() {
        IsCreateAGRq rq = new IsCreateAGRq();
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(this);
        rq.deviceid = LocalInformation.getUdid(this);
        // userid stays unset when there is no login entry or no stored id.
        if (mLoginEntity != null && mLoginEntity.userid != null)
            rq.userid = mLoginEntity.userid;
        new HttpMessage(mHandler,
                10118, rq);
        // The dialog stays open until mHandler receives the reply.
        mMyDialog.getProgressDialog(this);
    }

}
