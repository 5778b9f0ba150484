/*
 * Shows the members of one group as a paged list, using the group id from the "groupid" extra.
 * Each request goes out through HttpMessage with code 10062, and the reply comes back to mCallback
 * through mHandler. Pulling down resets to page 1 and replaces the list. Scrolling near the end
 * adds the footer and asks for mPage, whose rows are appended. The flags isHeaderRefresh,
 * isFooterRefresh and isRequest keep only one load running at a time; the callback clears both
 * refresh flags, removes the footer and closes the pull header after every reply.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.PLeaderMemberAdapter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.NewAGMemberListRq;
import com.telletro.showvideo.http.entity.NewAGMemberListRs;
import com.telletro.showvideo.http.entity.NewAGMemberListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.util.ArrayList;

/**
 * 军团成员列表
 */
public class UyiAGMemberListActivity extends MyAcitvity {
    /**
     * The page the next footer load asks for. The first request passes 1 directly, and its
     * successful reply makes this 2.
     */
    private int      mPage           = 1;//当前查询页
    private boolean  isFooterRefresh = false;// ListView是否执行上拉加载(true执行，false不执行)
    private boolean  isHeaderRefresh;//ListView是否执行下拉刷新(true执行，false不执行)
    /**
     * Checked by onScroll before paging. It is cleared by a failed reply or an empty appended
     * page, and only a successful header refresh sets it true again.
     */
    private boolean  isRequest       = true;
    private boolean  pauseOnScroll   = false;// Whether ListView should not load images on scrolling
    private boolean  pauseOnFling    = true; // Whether ListView should not load images on fling
    private Handler  mHandler;
    private MyDialog mMyDialog;

    /**
     * Filled only in mCallback, by clearing or appending. onItemClick reads it by row position.
     */
    public ArrayList<NewAGMemberListRsEntity> mMemberlist = new ArrayList<NewAGMemberListRsEntity>();

    //top顶端标签
    private Button    leftBtn; //返回
    private TextView  titleTextView;
    //center中间部分内容
    private PLeaderMemberAdapter mAdapter;
    private View                 mLoadView; //滚动加载的view，

    private PtrClassicFrameLayout mPtrFrame;//ListView 上下拉加载的 ptr_view;

    private RelativeLayout nodata_layout;
    private TextView       nodata_textview;
    private LinearLayout   loading_layout;

    /**
     *加载ListView
     */
    private ListView mListView;

    /**
     * Stays null when the extra is missing or empty; the request is still sent with a null
     * groupid.
     */
    private String      mGroupid; //军团ID

    private LoginEntity mLoginEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userlist);
        mMyDialog = MyDialog.getInstance();
        // The Handler is created here on the main thread, so mCallback runs on the main thread and
        // can touch views directly.
        mHandler = new Handler(mCallback);
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        // The group id must be read before the first request, and init must run before it so the
        // views exist when the reply arrives.
        getArmyGroupInfo();
        init();
        requestAGMemberList(1);
    }

    //得到传递过来的军团ID
    private void getArmyGroupInfo() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            String agid = mBundle.getString("groupid");
            if (!TextUtils.isEmpty(agid)) {
                mGroupid = agid;
            }
        }
        // Only a toast: the activity stays open and still loads.
        if (TextUtils.isEmpty(mGroupid)) {
            mMyDialog.getToast(this, this.getString(R.string.error_res_exception));
        }
    }


    private void init() {
        topInit();
        centerInit();
    }

    //标签初始化
    private void topInit() {
        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.setText(getString(R.string.armygroup_res_agmember2));
        titleTextView.getPaint().setFakeBoldText(true);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
    }

    //内容部分
    private void centerInit() {
        // Inflated once and reused; it is added as a loading row on each footer load and removed
        // when the reply comes.
        mLoadView = getLayoutInflater().inflate(R.layout.kryptanium_adapterview_footer, null);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // A pull during a footer load starts no request. The header then stays until the
                // footer reply calls refreshComplete.
                if (!isFooterRefresh) {
                    // 执行下拉刷新功能
                    onHeaderRefresh();
                }
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
        nodata_layout = (RelativeLayout) findViewById(R.id.nodata_layout);
        nodata_textview = (TextView) findViewById(R.id.nodata_textview);
        loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
        loading_layout.setVisibility(View.VISIBLE);
        mListView = (ListView) findViewById(R.id.listView);
        // Adding a footer before setAdapter and removing it at once leaves the adapter wrapped for
        // footers. Older Android versions need this before onScroll can add the footer later.
        mListView.addFooterView(mLoadView);
        mAdapter = new PLeaderMemberAdapter(UyiAGMemberListActivity.this, mMemberlist, mImageLoader);
        mListView.setAdapter(mAdapter);
        mListView.removeFooterView(mLoadView);
        // With pauseOnScroll false and pauseOnFling true, image loading pauses only while the list
        // flings. Scroll events are passed on to the inner listener.
        mListView.setOnScrollListener(new PauseOnScrollListener(mImageLoader, pauseOnScroll,
                pauseOnFling, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                // Loads when fewer than two rows remain below the visible ones. For example, with
                // totalItemCount 20, firstVisibleItem 15 and visibleItemCount 4, 20 - 19 = 1 < 2,
                // so it triggers. A list of two rows or fewer never pages.
                if (totalItemCount > 2 && totalItemCount - (firstVisibleItem + visibleItemCount) < 2
                        && !isFooterRefresh && !isHeaderRefresh && isRequest) {

                    mListView.addFooterView(mLoadView);
                    onFooterRefresh();
                }

            }
        }));
        mListView.setOnItemClickListener(this);
        mListView.setCacheColorHint(Color.WHITE);
        mListView.setDivider(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Positions past the data, such as the footer row, are ignored.
        if (position >= mMemberlist.size()) {
            return;
        }
        // Tapping another member opens their profile; tapping yourself only shows a tip.
        if (!DB_CommonData.isCurrentLoginUserId(mMemberlist.get(position).userid)) {
            startActivity(new Intent(this, MainMyInfoActivity.class).putExtra("ismeinterface", false)
                    .putExtra("friendid", mMemberlist.get(position).userid));
        } else {
            MyDialog.getInstance().getToast(this,
                    getString(R.string.system_res_lookuserinfo_tip));
        }

    }

    // 执行下拉刷新功能
    private void onHeaderRefresh() {
        isHeaderRefresh = true;
        // After a successful reply, mPage becomes 2, so the next footer load asks for page 2.
        mPage = 1;
        requestAGMemberList(mPage);
    }

    // 执行上拉加载功能
    private void onFooterRefresh() {
        isFooterRefresh = true;
        requestAGMemberList(mPage);
    }

    private void requestAGMemberList(int page) {
        NewAGMemberListRq request = new NewAGMemberListRq();
        // Without a logged-in user id, all three user fields are sent as "-1".
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
            request.userid = mLoginEntity.userid;
            request.richeslevel = mLoginEntity.richeslevel;
            request.role = mLoginEntity.role;
        } else {
            request.userid = "-1";
            request.richeslevel = "-1";
            request.role = "-1";
        }
        request.groupid = this.mGroupid;
        request.mypositon = "-1";
        request.type = "1";
        // The page number is sent as a decimal string.
        request.page = ""+page;

        request.version = UpdataVersionLogic.mCurrentVersion;
        request.channelID = LocalInformation.getChannelId(this);
        request.deviceid = LocalInformation.getUdid(this);

        // Creating the HttpMessage sends the request. Its reply is handled under case 10062 below.
        new HttpMessage(mHandler, 10062, request);
    }

    /**
     * Returning false lets the Handler's own handleMessage run after this callback.
     */
    Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Hides the keyboard and shows the progress dialog.
                case 1:
                    SystemControllerUtil.getInstance(UyiAGMemberListActivity.this).shutdownKeybroad(leftBtn);
                    mMyDialog.getProgressDialog(UyiAGMemberListActivity.this, null);
                    break;
                case 10062: //请求军团成员
                    // The parsed reply is read from the Bundle key "result"; null is treated as a
                    // failed request.
                    NewAGMemberListRs mAGMemberListRs = msg.getData().getParcelable("result");
                    // A failed reply stops paging until the next refresh, so onScroll doesn't ask
                    // for the failed page again, or for page 1 again after a failed refresh.
                    if (mAGMemberListRs == null) {
                        mMyDialog.getToast(UyiAGMemberListActivity.this, getString(R.string.system_setting_res_serverrequestfail));
                        // The empty view appears only if nothing has been loaded yet; rows already
                        // shown stay visible.
                        nodatashow(!mMemberlist.isEmpty());
                        isRequest = false;
                    } else {
                        if ("0".equals(mAGMemberListRs.result)) {
                            mMyDialog.getToast(UyiAGMemberListActivity.this, mAGMemberListRs.msg);
                            nodatashow(!mMemberlist.isEmpty());
                            isRequest = false;
                        } else if ("1".equals(mAGMemberListRs.result)) {
                            // Hides the empty view first; an empty header-refresh reply shows it
                            // again below.
                            nodatashow(true);
                            // mPage goes up only when the result is "1".
                            mPage++;
                            // This flag decides between replace and append. The first load from
                            // onCreate has neither flag set, so it appends into the empty list,
                            // and an empty first page only stops paging.
                            if (isHeaderRefresh) {
                                isRequest = true;
                                if (mAGMemberListRs.memberlist != null && mAGMemberListRs.memberlist.size() > 0) {
                                    mMemberlist.clear();
                                    mMemberlist.addAll(mAGMemberListRs.memberlist);
                                } else {
                                    mMemberlist.clear();
                                    nodatashow(false);
                                }
                            } else {
                                if (mAGMemberListRs.memberlist != null && mAGMemberListRs.memberlist.size() > 0) {
                                    mMemberlist.addAll(mAGMemberListRs.memberlist);
                                } else {
                                    isRequest = false;
                                }
                            }
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // Runs for every 10062 reply, whatever the result, so both scroll and pull can
                    // start again.
                    isHeaderRefresh = false;
                    isFooterRefresh = false;
                    // The count check avoids removing a footer that was never added, as with the
                    // first load or a header refresh.
                    if (mLoadView != null && mListView.getFooterViewsCount() > 0) {
                        mListView.removeFooterView(mLoadView);
                    }
                    if (mPtrFrame != null) {
                        mPtrFrame.refreshComplete();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };


    @Override
    public void onClick(View v) {
        // The back button hides the keyboard and closes the screen. Every click is then reported
        // to the SensorsData tracker.
        if (v.getId() == R.id.leftBtn) {
            SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
            this.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * @param isdata //是否有数据
     *               true 有数据
     *               false 没有数据
     */
    private void nodatashow(boolean isdata) {
        if (isdata) {
            nodata_layout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.GONE);
            nodata_layout.setVisibility(View.VISIBLE);
            nodata_textview.setText(getString(R.string.error_res_nopleadermember));
        }
        // Both branches hide the loading layout, so the first reply to reach this method ends the
        // initial spinner.
        loading_layout.setVisibility(View.GONE);
    }
}
