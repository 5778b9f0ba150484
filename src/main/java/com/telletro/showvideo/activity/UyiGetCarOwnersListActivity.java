/*
 * Shows a one-column, paged list of user entries fetched from the server, with pull-down refresh
 * and load-more when scrolling near the end. onCreate reads optional car_id and category extras,
 * builds the views, then starts a header refresh. Header and footer refreshes both send a request
 * through requestCarOwnerList2Server with code 10106, and mHandler merges the reply into
 * mUserInfoList, the list the adapter reads. isHeaderRefresh and isFooterRefresh mark a request in
 * flight and are cleared by resetView after each reply, while isRequest stops footer loads once a
 * page comes back empty.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.CarOwnerListShowAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetCarOwnerListRq;
import com.telletro.showvideo.http.entity.GetCarOwnerListRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class UyiGetCarOwnersListActivity extends MyAppAcitvity {

    private LoginEntity mLoginEntity;
    private TextView titleTextView, top_ranking_textview;
    private Button leftBtn;
    private LinearLayout root_layout;
    private View mTopView;
    private GridViewWithHeaderAndFooter mGridView;
    /**
     * The adapter is built over this same list instance, so rows are changed in place and followed
     * by notifyDataSetChanged; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private ArrayList<UserInfoRsEntity> mUserInfoList = new ArrayList<>();
    private CarOwnerListShowAdapter mCarOwnerListShowAdapter;
    protected View mLoadView;
    /**
     * True only while a load-more request is pending; together with isHeaderRefresh it keeps the
     * scroll listener from sending overlapping requests.
     */
    protected boolean isFooterRefresh = false;
    /**
     * Set to false when a footer load gets an empty page, a null reply or "0", and set back to
     * true only when a header refresh gets a "1" reply.
     */
    protected boolean isRequest = true;
    private PtrClassicFrameLayout mPtrFrame;
    protected boolean isHeaderRefresh;
    /**
     * Page to request next: reset to 1 by a header refresh and incremented after every "1" reply,
     * even an empty one. The first load asks for page 1 and moves this to 2, so the next scroll
     * load asks for page 2.
     */
    private int mPage = 1;
    private String mCategory, mCarId;
    protected LinearLayout liveroom_loading_layout;
    private TextView nodata;

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // This code matches the one passed to HttpMessage in requestCarOwnerList2Server.
                case 10106:
                    GetCarOwnerListRs rs = msg.getData().getParcelable(
                            "result");

                    // A missing reply empties the list and shows the no-data text on a header
                    // refresh, but on a footer load it keeps the rows and only stops further
                    // loading.
                    if (rs == null) {

                        if (isHeaderRefresh) {
                            mUserInfoList.clear();
                            loadingResetShow(R.id.nodata);
                        } else {
                            isRequest = false;
                        }
                    } else if (rs.result.equals("0")) {
                        if (isHeaderRefresh) {
                            mUserInfoList.clear();
                            loadingResetShow(R.id.nodata);
                        } else {
                            isRequest = false;
                        }
                    } else if ("1".equals(rs.result)) {
                        loadingResetShow(R.id.gridView);
                        // The page advances before the list is checked, so an empty "1" page still
                        // moves the counter on.
                        mPage++;
                        if (isHeaderRefresh) {
                            // A successful header refresh re-enables footer loading after an
                            // earlier empty page turned it off.
                            isRequest = true;
                            // Like the footer branch, a null list is checked first, so a "1"
                            // reply with a null list here clears the rows.
                            if (rs.list != null && rs.list.size() > 0) {
                                mUserInfoList.clear();
                                ArrayList<UserInfoRsEntity> list = rs.list;
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        mUserInfoList.add(list.get(i));
                                    }
                                }

                            } else {
                                mUserInfoList.clear();
                            }

                        } else {

                            // Footer loads append to the rows already shown, and an empty page
                            // marks the end of the data.
                            ArrayList<UserInfoRsEntity> list = rs.list;
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    mUserInfoList.add(list.get(i));
                                }
                            } else {
                                isRequest = false;
                            }

                        }
                    }

                    // Runs for every 10106 reply, including the error paths, so the flags, footer
                    // spinner and refresh header are always reset.
                    resetView();
                    break;
                default:
                    break;
            }
            return false;
        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_grid_view_with_header_and_footer);
        getBaseIDGoodsInfo();
        mLoginEntity = DB_CommonData.getLoginInfo(this);// 登陆状态信息
        init();
        // The first load runs with the loading panel visible, which centerInit has just shown.
        onHeaderRefresh();
    }

    /**
     * Description:页面初始化
     */
    public void init() {
        topInit();
        centerInit();

    }

    private void topInit() {
        root_layout = (LinearLayout) findViewById(R.id.root_layout);
        root_layout.setBackgroundResource(R.color.ue_daynight_myinfo_bg);
        mTopView = LayoutInflater.from(this).inflate(R.layout.top, null);
        root_layout.addView(mTopView, 0);

        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.setText(getString(R.string.buycar_res_owners));
        titleTextView.getPaint().setFakeBoldText(true);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);
        top_ranking_textview = (TextView) findViewById(R.id.top_ranking_textview);
        top_ranking_textview.setText(getResources().getString(R.string.armygroup_res_hottype));
    }

    private void centerInit() {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);

        mGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_view_with_header_and_footer);
        mGridView.setHorizontalSpacing(0);
        mGridView.setVerticalSpacing(0);
        mGridView.setPadding(0, 0, 0, 0);
        // One column makes the grid behave as a vertical list of rows.
        mGridView.setNumColumns(1);
        mLoadView = getLayoutInflater().inflate(
                R.layout.kryptanium_adapterview_footer, null);
        // The footer spinner stays hidden until a load-more starts, and resetView hides it again.
        mGridView.addFooterView(mLoadView);
        mLoadView.setVisibility(View.GONE);
        mCarOwnerListShowAdapter = new CarOwnerListShowAdapter(this,
                mUserInfoList);
        mGridView.setAdapter(mCarOwnerListShowAdapter);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Loads when fewer than two items lie below the visible ones. With 20 items, first
                // visible 15 and 4 visible, 20 - 19 = 1 triggers a load. A first page of two items
                // or fewer never triggers a load.
                if (totalItemCount > 2
                        && (totalItemCount - (firstVisibleItem + visibleItemCount) < 2)
                        && !isFooterRefresh && !isHeaderRefresh && isRequest) {
                    // 在最后一个或倒数第二个item时加载新数据
                    mLoadView.setVisibility(View.VISIBLE);
                    onFooterRefresh();

                }
            }
        });

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setResistance(1.7f);
        // 下拉高度比率
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);//松手回弹
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull during a pending footer load starts no request; the pull header is still
                // closed by resetView when the footer reply arrives.
                if (!isFooterRefresh) {
                    onHeaderRefresh();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }

        });
        liveroom_loading_layout = (LinearLayout) findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView) findViewById(R.id.nodata);

        // The initial state shows the loading panel and hides the no-data text.
        loadingResetShow(R.id.liveroom_loading_layout);
    }

    /**
     * Requests the current mPage, which the previous "1" reply has already advanced.
     */
    private void onFooterRefresh() {
        isFooterRefresh = true;
        requestCarOwnerList2Server();
    }

    /**
     * The list is not cleared here, so the old rows stay visible until the reply replaces them.
     */
    private void onHeaderRefresh() {
        isHeaderRefresh = true;
        mPage = 1;
        requestCarOwnerList2Server();

    }

    /**
     * category and carid are sent only when the intent supplied non-empty values. Without a login
     * entry, or when its fields are empty, userid and richeslevel fall back to the fixed values
     * "10000" and "-1".
     */
    private void requestCarOwnerList2Server() {
        GetCarOwnerListRq rq = new GetCarOwnerListRq();
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(this);
        rq.page = mPage + "";
        if (!TextUtils.isEmpty(mCategory)) {
            rq.category = mCategory;
        }
        if (!TextUtils.isEmpty(mCarId)) {
            rq.carid = mCarId;
        }
        if (mLoginEntity != null) {

            if (!TextUtils.isEmpty(mLoginEntity.userid)) {
                rq.userid = mLoginEntity.userid;
            } else {
                rq.userid = "10000";
            }
            if (!TextUtils.isEmpty(mLoginEntity.richeslevel)) {
                rq.richeslevel = mLoginEntity.richeslevel;
            } else {
                rq.richeslevel = "-1";
            }

        } else {
            rq.userid = "10000";
            rq.richeslevel = "-1";
        }

        rq.deviceid = LocalInformation.getUdid(this);
        // The reply is delivered to mHandler as a message with code 10106.
        new HttpMessage(mHandler, 10106,
                rq);


    }

    /**
     * Clears both in-flight flags so the scroll listener and pull handler can start the next
     * request.
     */
    private void resetView() {
        isHeaderRefresh = false;
        isFooterRefresh = false;
        if (mLoadView != null) {
            mLoadView.setVisibility(View.GONE);
        }
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }

        if (mCarOwnerListShowAdapter != null) {
            mCarOwnerListShowAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Switches only the loading panel and the no-data text and never hides the grid; any id
     * outside the three cases falls back to the loading state.
     */
    private void loadingResetShow(int showId) {

        switch (showId) {
            case R.id.gridView:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                break;
            case R.id.nodata:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                break;
            case R.id.liveroom_loading_layout:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                break;
            default:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                break;

        }

    }

    /**
     * Leaves mCarId and mCategory null when the intent has no extras, so the request omits them.
     */
    private void getBaseIDGoodsInfo() {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            mCarId = (String) bundle.get("car_id");
            mCategory = (String) bundle.get("category");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        super.onItemClick(parent, view, position, id);
        // The size check ignores taps on positions without a row, such as the footer view.
        if (mUserInfoList != null && mUserInfoList.size() > position) {
            UserInfoRsEntity mUserInfoRsEntity = mUserInfoList.get(position);
            // Tapping the logged-in user's own entry does nothing.
            if (DB_CommonData.isCurrentLoginUserId(mUserInfoRsEntity.userid)) {
                return;
            } else {
                // Opens the tapped user's profile page, passing that user's id and marking it as
                // not the current user's own page.
                startActivity(new Intent(this, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", mUserInfoRsEntity.userid));
            }
        }
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            default:
                break;
        }
        // Every click is reported to the analytics helper after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }


}
