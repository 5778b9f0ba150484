/*
 * Abstract base activity that pairs a pull-down refresh frame with a grid that asks for the next
 * page when scrolled near its end; subclasses supply getListData and must call requestLoadComplete
 * once each request finishes. A header pull resets paging and calls getListData; the load-more
 * dealer calls back into onStartLoadMoreData, which also calls getListData. The flags isRefresh,
 * isFooterRefresh and isLoadAllData keep the two kinds of request from overlapping and stop paging
 * after the last page. loadingResetShow and setDataShow switch between the loading layout, the
 * retry layout, the no-data text and the grid.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.viewholders.TLiveLoadMoreDataDeal;

public abstract class PullRefreshFragmentActivity extends UEBaseActivity {
    /**
     * GridView
     */
    protected GridViewWithHeaderAndFooter mGridView;
    /**
     * FooterView
     */
    private View mFooterView;
    /**
     * 加载更多布局
     */
    protected View mLoadView;
    /**
     * 下拉刷新
     */
    protected PtrClassicFrameLayout mPtrFrame;
    /**
     * 分页加载Dealer
     */
    protected TLiveLoadMoreDataDeal mLoadMoreDataDeal;
    /**
     * Retry and loading layouts; loadingResetShow shows at most one of them, together with or
     * instead of the grid.
     */
    protected LinearLayout liveroom_reset_layout, liveroom_loading_layout;
    private TextView nodata;
    private LinearLayout root_layout;
    /**
     * 是否是刷新
     */
    private boolean isRefresh;

    /**
     * Set from requestLoadComplete's argument; while true, scrolling asks for no further page, and
     * only a header refresh clears it.
     */
    private boolean isLoadAllData = false;

    /**
     * True from the start of a load-more until requestLoadComplete; while set, a header pull does
     * not start a request.
     */
    private boolean isFooterRefresh = false;

    protected MyDialog mMyDialog;

    /**
     * Lets a subclass tell, inside getListData, whether the pending request came from a header
     * refresh.
     */
    public boolean isHeaderRefresh(){
        return isRefresh;
    }
    public boolean isFooterRefresh(){
        return isFooterRefresh;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMyDialog = MyDialog.getInstance();
        // initView looks views up by id, so the content view holding these ids must already be in
        // place when this onCreate runs.
        initView();
    }

    private void initView() {
        root_layout = findViewById(R.id.root_layout);
        root_layout.setBackgroundResource(R.color.ue_daynight_myinfo_bg);

        mPtrFrame = findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);

        mGridView = findViewById(R.id.grid_view_with_header_and_footer);
        mLoadView = getLayoutInflater().inflate(R.layout.fragment_adapterview_footer, null);

        // The footer is added once and hidden; onStartLoadMoreData shows it for a load-more and
        // ptrRefreshComplete hides it again.
        mGridView.addFooterView(mLoadView);

        mLoadView.setVisibility(View.GONE);

        // Must come after the footer is added, since the dealer is bound to this same grid.
        initLoadMoreDataDeal(mGridView);

        // 顶部下拉刷新

        // the following are default settings
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(200);
        // false表示先启动动画再刷新数据
        mPtrFrame.setPullToRefresh(false);
        // 设置当刷新的时候是否保持头部显示
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // During a load-more the pull starts nothing; the header stays open until the
                // pending request's requestLoadComplete calls refreshComplete.
                if (!isFooterRefresh()) {
                    getOnHeaderRefresh();
                    return;
                }
                //加载更多时禁止刷新列表
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Only delegates to the default check.
                return super.checkCanDoRefresh(frame, content, header);
            }
        });

        liveroom_loading_layout = findViewById(R.id.liveroom_loading_layout);
        liveroom_reset_layout = findViewById(R.id.liveroom_reset_layout);
        // Tapping the retry layout swaps it for the loading layout and starts a fresh first-page
        // request.
        liveroom_reset_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                loadingResetShow(R.id.liveroom_loading_layout);

                getOnHeaderRefresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        nodata = findViewById(R.id.nodata);
    }

    /**
     * Does nothing if initView has not set mPtrFrame; otherwise asks the frame to run a refresh
     * itself.
     */
    public void frameAutoRefresh() {
        if (mPtrFrame == null) {
            return;
        }

        mPtrFrame.autoRefresh(true);
    }

    /**
     * Must be called after every getListData response. It clears both request flags and moves the
     * page on whatever isAllData is; e.g. after a header refresh reset the page, this call
     * advances it so the next load-more asks for the following page.
     */
    public void requestLoadComplete(boolean isAllData) {
        isLoadAllData = isAllData;

        isFooterRefresh = false;
        isRefresh = false;

        setNextPage();

        // Closes the header and hides the footer for either kind of request.
        ptrRefreshComplete();
    }

    protected void ptrRefreshComplete() {
        if (mPtrFrame != null)
            mPtrFrame.refreshComplete();

        if (mLoadView != null)
            mLoadView.setVisibility(View.GONE);
    }

    /**
     * Subclasses send their request here; getCurPage gives the page to fetch and isHeaderRefresh
     * tells whether it is a refresh.
     */
    abstract protected void getListData();

    /**
     * 初始化加载更多
     *
     * @param adapterView DFAdapterView
     */
    protected void initLoadMoreDataDeal(AdapterView adapterView) {
        // The dealer calls onStartLoadMoreData when it decides the list needs more items.
        mLoadMoreDataDeal = new TLiveLoadMoreDataDeal(adapterView, new TLiveLoadMoreDataDeal.LoadMoreDateListener() {

            @Override
            public void onStartLoadMoreData() {
                // 改变标志并加载下一页数据
                if (!isFooterRefresh && !isRefresh && !isLoadAllData) {
                    // The flag is set before getListData so repeated scroll callbacks before the
                    // response arrives start no second request.
                    isFooterRefresh = true;
                    mLoadView.setVisibility(View.VISIBLE);
                    getListData();
                }

            }
        });
    }

    /**
     * Order matters: the page is reset before getListData so the request reads the first page, and
     * isLoadAllData is cleared so paging can resume afterwards.
     */
    protected void getOnHeaderRefresh() {
        isLoadAllData = false;//下拉刷新,重置全部加载完毕标志
        isRefresh = true;
        reSetDataPage();
        getListData();
    }

    protected int getCurPage() {
        // Falls back to 1 when no dealer exists, e.g. after onDestroy.
        return (mLoadMoreDataDeal != null) ? mLoadMoreDataDeal.getPageInfo().getCurPage() : 1;
    }

    protected void setNextPage() {
        if (mLoadMoreDataDeal != null)
            mLoadMoreDataDeal.getPageInfo().pageIndexAdd();
    }

    protected TLiveLoadMoreDataDeal.PageInfo getCurPageInfo() {
        // Null once onDestroy has released the dealer.
        return (mLoadMoreDataDeal != null) ? mLoadMoreDataDeal.getPageInfo() : null;
    }

    protected void reSetDataPage() {
        if (mLoadMoreDataDeal != null) {
            mLoadMoreDataDeal.getPageInfo().reSetDataPage();
        }
    }

    /**
     * Forwards the scroll position to the dealer; does nothing without one.
     */
    protected void setLoadPosition(int totalItemCount, int firstVisibleItem) {
        if (mLoadMoreDataDeal != null) {
            mLoadMoreDataDeal.setLoadPostion(totalItemCount, firstVisibleItem);
        }
    }

    public void setVisiablePtrFrame() {
        // Shows the grid and hides both the loading and retry layouts.
        loadingResetShow(R.id.grid_view_with_header_and_footer);
    }

    /**
     * Both branches hide the loading layout; the retry layout is left as it was.
     */
    public void setDataShow(boolean isNodata, String msg) {
        if (isNodata) {
            nodata.setVisibility(View.VISIBLE);
            nodata.setText(msg);
            liveroom_loading_layout.setVisibility(View.GONE);

            mGridView.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.GONE);
            liveroom_loading_layout.setVisibility(View.GONE);

            mGridView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * An id other than the three handled ones gives the same result as the loading case.
     */
    protected void loadingResetShow(int type) {
        switch (type) {
            case R.id.liveroom_reset_layout:
                liveroom_loading_layout.setVisibility(View.GONE);
                liveroom_reset_layout.setVisibility(View.VISIBLE);

                mGridView.setVisibility(View.GONE);
                break;

            case R.id.liveroom_loading_layout:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                liveroom_reset_layout.setVisibility(View.GONE);

                mGridView.setVisibility(View.GONE);
                break;

            case R.id.grid_view_with_header_and_footer:
                liveroom_loading_layout.setVisibility(View.GONE);
                liveroom_reset_layout.setVisibility(View.GONE);

                mGridView.setVisibility(View.VISIBLE);
                break;
            default:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                liveroom_reset_layout.setVisibility(View.GONE);

                mGridView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After this, getCurPage returns 1 and setNextPage and reSetDataPage do nothing.
        if (mLoadMoreDataDeal != null) {
            mLoadMoreDataDeal.destroy();
            mLoadMoreDataDeal = null;
        }

        if (mFooterView != null) {
            mFooterView.setOnClickListener(null);
            mFooterView = null;
        }
    }
}
