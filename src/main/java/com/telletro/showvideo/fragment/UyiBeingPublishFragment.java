/*
 * Shows one column of entries that are fetched page by page with request code 10156. Pulling down
 * reloads from page one, and scrolling near the end appends the next page. Both paths build the
 * request in requestBeingPublishList, and the reply comes back through mHandler, which replaces or
 * extends mGetIDSoonEntityList and then calls resetView. The scroll listener, the pull handler and
 * the reply handler share the flags isHeaderRefresh, isFooterRefresh and isRequest, and the page
 * counter. loadingResetShow puts exactly one of three views on screen: the loading layout, the
 * reset layout or the pull frame.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.GetIDSoonEntityListAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetIdJoinListRq;
import com.telletro.showvideo.http.entity.GetNewLotteryListRs;
import com.telletro.showvideo.http.entity.LastlotteryListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/**
 *
 * 正在发布fragment
 *
 *
 */
public class UyiBeingPublishFragment extends Fragment implements View.OnClickListener {

    private Activity mActivity;
    private PtrClassicFrameLayout mPtrFrame;
    private GridViewWithHeaderAndFooter mGridView;
    protected View mLoadView;
    private GetIDSoonEntityListAdapter mGetIDSoonEntityListAdapter;
    /**
     * This list object is given to the adapter, and the handler only edits it in place and never
     * replaces it. resetView then notifies the adapter.
     */
    private ArrayList<LastlotteryListRsEntity> mGetIDSoonEntityList = new ArrayList<>();
    /**
     * Kept so that onCreateView can start the first load when the visibility hint arrived before
     * the view existed.
     */
    private boolean isVisibleToUser;

    protected LinearLayout liveroom_loading_layout, liveroom_reset_layout;
    protected boolean isFooterRefresh = false;
    protected boolean isHeaderRefresh;
    /**
     * Becomes false when a follow-up page comes back empty, and true again on each successful
     * page-one reply. While it is false, scrolling to the end requests nothing.
     */
    protected boolean isRequest = true;
    /**
     * The next page to request. A header refresh resets it to 1 and each successful reply raises
     * it by one, so after a first page it is 2.
     */
    private int mPage = 1;
    /**
     * Read once in onCreate. Its userid goes into every request if it is not empty; otherwise "-1"
     * is sent.
     */
    private LoginEntity mLoginEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_beingpublish, null);
        mPtrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mGridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.grid_view_with_header_and_footer);
        mGridView.setHorizontalSpacing(0);
        mGridView.setVerticalSpacing(DipUtils.dip2px(mActivity, 12));
        mGridView.setPadding(0, DipUtils.dip2px(mActivity, 12), 0, 0);
        mGridView.setNumColumns(1);

        // Footer row that shows while a follow-up page loads. It starts hidden, and resetView
        // hides it again after every reply.
        mLoadView = inflater.inflate(R.layout.kryptanium_adapterview_footer, null);
        mGridView.addFooterView(mLoadView);
        mLoadView.setVisibility(View.GONE);

        mGetIDSoonEntityListAdapter = new GetIDSoonEntityListAdapter(mActivity, mGetIDSoonEntityList);
        mGridView.setAdapter(mGetIDSoonEntityListAdapter);
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Load more once fewer than 2 rows remain below the visible ones. With more than 2
                // items, for example total 20, first 15 and visible 4 leaves 1 row, so the next
                // page is requested. The two refresh flags stop a second request while one is
                // pending, and isRequest stops them after an empty page.
                if (totalItemCount > 2 && totalItemCount - (firstVisibleItem + visibleItemCount) < 2) {
                    if (!isFooterRefresh && !isHeaderRefresh) {
                        if (isRequest) {
                            mLoadView.setVisibility(View.VISIBLE);
                            onFooterRefresh();
                        }
                    }
                }

            }
        });

        // Tuning for the pull frame. If a follow-up page is still loading when a pull starts,
        // onRefreshBegin sends nothing, and the header stays open until that page's reply reaches
        // resetView, which calls refreshComplete.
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
                if (!isFooterRefresh) {
                    onHeaderRefresh();
                }

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });

        liveroom_loading_layout = (LinearLayout) rootView.findViewById(R.id.liveroom_loading_layout);
        liveroom_reset_layout = (LinearLayout) rootView.findViewById(R.id.liveroom_reset_layout);
        liveroom_reset_layout.setOnClickListener(this);
        // Starts in the loading state; the first reply switches to the list or to the reset
        // layout.
        loadingResetShow(R.id.liveroom_loading_layout);

        // setUserVisibleHint may have run before this view existed. If the fragment is already
        // marked visible and has no rows, the first page is fetched here.
        if (isVisibleToUser) {
            if (mGetIDSoonEntityList.size() <= 0) {
                onHeaderRefresh();
            }
        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Every time the page becomes visible with an empty list it reloads from page one, so a
        // first load that failed and left no rows is retried.
        if (isVisibleToUser) {
            if (mGetIDSoonEntityList.size() <= 0) {
                onHeaderRefresh();
            }

        }
        // Reports the visibility change to the Sensors Data analytics SDK.
        SensorsDataAutoTrackHelper. trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Only sets the flag and leaves mPage as the last reply left it, so the request asks for the
     * next page not yet shown.
     */
    private void onFooterRefresh() {
        isFooterRefresh = true;
        requestBeingPublishList(mHandler);
    }

    /**
     * Starts a page-one reload. The rows are replaced only when a successful reply arrives, not
     * here.
     */
    private void onHeaderRefresh() {
        isHeaderRefresh = true;
        mPage = 1;
        requestBeingPublishList(mHandler);
    }

    private void requestBeingPublishList(Handler hadler) {
        // Before onCreate, mActivity is null and no request goes out, while the refresh flag set
        // by the caller stays as it is.
        if (mActivity == null) {
            return;
        }
        GetIdJoinListRq rq = new GetIdJoinListRq();
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
            rq.userid = mLoginEntity.userid;
        }else{
            rq.userid = "-1";
        }
        // The page is sent as a decimal string, for example "3" when mPage is 3.
        rq.page = "" + mPage;
        rq.channelID = LocalInformation.getChannelId(mActivity);
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.deviceid = LocalInformation.getUdid(mActivity);
        // The reply arrives at mHandler as message code 10156, which its switch matches.
        new HttpMessage(hadler, 10156, rq);
    }

    /**
     * Runs after replies: it hides the footer, ends any pull refresh animation and redraws the
     * rows.
     */
    private void resetView() {
        if (mLoadView != null) {
            mLoadView.setVisibility(View.GONE);
        }
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        if (mGetIDSoonEntityListAdapter != null) {
            mGetIDSoonEntityListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Takes one of three view ids as a state and shows only the matching view among the loading
     * layout, the reset layout and the pull frame. Any other id falls back to the loading state.
     */
    private void loadingResetShow(int value) {
        switch (value) {
            case R.id.liveroom_loading_layout:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                liveroom_reset_layout.setVisibility(View.GONE);
                mPtrFrame.setVisibility(View.GONE);
                break;
            case R.id.liveroom_reset_layout:
                liveroom_loading_layout.setVisibility(View.GONE);
                liveroom_reset_layout.setVisibility(View.VISIBLE);
                mPtrFrame.setVisibility(View.GONE);
                break;
            case R.id.gridView:
                liveroom_loading_layout.setVisibility(View.GONE);
                liveroom_reset_layout.setVisibility(View.GONE);
                mPtrFrame.setVisibility(View.VISIBLE);
                break;
            default:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                liveroom_reset_layout.setVisibility(View.GONE);
                mPtrFrame.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Bound to the Looper of the thread that creates the fragment, so replies are handled on that
     * thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10156: {
                    Bundle bundle = msg.getData();
                    // The reply object is read as a Parcelable stored under "result" in the
                    // message data.
                    GetNewLotteryListRs mGetNewLotteryListRs = bundle.getParcelable("result");
                    // A missing result or result "0" shows the reset layout. In that path the
                    // footer flag is cleared and resetView is called, while the header refresh
                    // flag stays set.
                    if (null == mGetNewLotteryListRs) {
                        loadingResetShow(R.id.liveroom_reset_layout);
                        isFooterRefresh = false;
                        resetView();
                    } else {
                        // A result other than "0" and "1" changes nothing: the flags stay set, the
                        // footer stays visible and the pull header is not completed.
                        if (mGetNewLotteryListRs.result.equals("0")) {
                            loadingResetShow(R.id.liveroom_reset_layout);
                            isFooterRefresh = false;
                            resetView();
                        } else if ("1".equals(mGetNewLotteryListRs.result)) {
                            // Result "1" shows the list and advances mPage, so a page-one reply
                            // leaves it at 2 for the next scroll load.
                            loadingResetShow(R.id.gridView);
                            mPage++;
                            // A header reply replaces the rows, even with an empty list, and turns
                            // paging back on, while a footer reply appends. If both flags are set,
                            // the header branch is taken.
                            if (isHeaderRefresh) {
                                isRequest = true;
                                mGetIDSoonEntityList.clear();
                                if (mGetNewLotteryListRs.list != null && mGetNewLotteryListRs.list.size() > 0) {
                                    ArrayList<LastlotteryListRsEntity> mLastlotteryListRsEntity = mGetNewLotteryListRs.list;
                                    if (null != mLastlotteryListRsEntity && mLastlotteryListRsEntity.size() > 0) {
                                        for (int i = 0; i < mLastlotteryListRsEntity.size(); i++) {
                                            mGetIDSoonEntityList.add(mLastlotteryListRsEntity.get(i));
                                        }
                                    }
                                }

                                isHeaderRefresh = false;
                            } else if (isFooterRefresh) {
                                ArrayList<LastlotteryListRsEntity> mLastlotteryListRsEntity = mGetNewLotteryListRs.list;
                                if (null != mLastlotteryListRsEntity && mLastlotteryListRsEntity.size() > 0) {
                                    for (int i = 0; i < mLastlotteryListRsEntity.size(); i++) {
                                        mGetIDSoonEntityList.add(mLastlotteryListRsEntity.get(i));
                                    }
                                } else {
                                    // An empty follow-up page ends paging; scrolling requests
                                    // nothing more until a page-one reply sets isRequest back to
                                    // true.
                                    isRequest = false;
                                }
                                isFooterRefresh = false;

                            }
                            resetView();
                        }
                    }
                }
                break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, and that method
            // does nothing by default.
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        // Tapping the reset layout returns to the loading state and retries from page one.
        switch (v.getId()) {
            case R.id.liveroom_reset_layout:
                loadingResetShow(R.id.liveroom_loading_layout);
                onHeaderRefresh();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * This method, onResume and onViewCreated forward lifecycle events to the Sensors Data
     * analytics SDK.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

}
