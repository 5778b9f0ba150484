/*
 * Abstract base for screens that show a paged grid with pull-to-refresh. A header pull, a tap on
 * the reset layout or frameAutoRefresh goes to getOnHeaderRefresh, which resets the page and calls
 * the subclass's getListData. Scrolling to the end goes through the load-more listener, which also
 * calls getListData. The subclass must call requestLoadComplete after each fetch to clear the
 * refresh flags, advance the page and close the header and footer. isFooterRefresh,
 * isHeaderRefresh and isLoadAllData are shared by these paths so that only one load runs at a
 * time.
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

/**
 * 下拉属性的activity
 */

public abstract class PullRefreshActivity extends UEBaseActivity {
    protected PtrClassicFrameLayout mPtrFrame;
    protected GridViewWithHeaderAndFooter mGridView;
    /**
     * Holds the page counter that getCurPage, setNextPage and reSetDataPage read and change.
     */
    protected TLiveLoadMoreDataDeal mLoadMoreDataDeal; // 用于记录处理AdapterView加载分页数据的信息
    /**
     * Set by requestLoadComplete and cleared only by a header refresh; while true, reaching the
     * end triggers no further loads.
     */
    private boolean isLoadAllData = false; // 是否已经全部加载完的标志

    private boolean isFooterRefresh = false; // list本身参数初始化
    private boolean isHeaderRefresh; // list本身参数初始化
    public boolean isHeaderRefresh() {
        return isHeaderRefresh;
    }

    public boolean isFooterRefresh() {
        return isFooterRefresh;
    }

    private View mFooterView;

    protected MyDialog mMyDialog; // 通用的加载进度条

    protected View mLoadView; // 加载更多的loadviewv

    protected LinearLayout liveroom_loading_layout;
    protected LinearLayout liveroom_reset_layout;
    private TextView nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMyDialog = MyDialog.getInstance();
        // initView looks up its views by id, so the layout holding them must already be set when
        // this method reaches it.
        initView();
    }

    private void initView() {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_view_with_header_and_footer);
        // The footer is added once and stays in the grid; only its visibility changes while a page
        // is loading.
        mLoadView = getLayoutInflater().inflate(R.layout.fragment_adapterview_footer, null); // 加载更多的加载view
        mGridView.addFooterView(mLoadView);
        mLoadView.setVisibility(View.GONE);

        initLoadMoreDataDeal(mGridView);

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        // The header stays shown during a refresh until ptrRefreshComplete calls refreshComplete.
        mPtrFrame.setKeepHeaderWhenRefresh(true);

        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A header pull during a footer load starts no new fetch, so two requests never
                // run at once.
                if(!isFooterRefresh()){
                    getOnHeaderRefresh();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });

        liveroom_loading_layout = (LinearLayout)findViewById(R.id.liveroom_loading_layout);
        liveroom_reset_layout = (LinearLayout)findViewById(R.id.liveroom_reset_layout);
        liveroom_reset_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingResetShow(R.id.liveroom_loading_layout);
                getOnHeaderRefresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        nodata = (TextView) findViewById(R.id.nodata);

        // Every screen starts with the loading overlay until a subclass shows the grid or a
        // no-data message.
        loadingResetShow(R.id.liveroom_loading_layout);
    }

    /**
     * Call after every fetch, successful or not, or the flags stay set and later refreshes and
     * loads are ignored. The page index always advances by one, so the next getListData reads the
     * page after the one just loaded.
     */
    public void requestLoadComplete(boolean isLoadComplete) {
        isLoadAllData = isLoadComplete;
        isFooterRefresh = false;
        isHeaderRefresh = false;
        setNextPage();
        ptrRefreshComplete();
    }

    protected void ptrRefreshComplete() {
        if (mPtrFrame != null) mPtrFrame.refreshComplete();
        if (mLoadView != null) mLoadView.setVisibility(View.GONE);
    }

    /**
     * 初始化加载更多数据控制类
     */
    protected void initLoadMoreDataDeal(AdapterView gridView) {
        mLoadMoreDataDeal = new TLiveLoadMoreDataDeal(gridView, new TLiveLoadMoreDataDeal.LoadMoreDateListener() {
            @Override
            public void onStartLoadMoreData() {
                // The footer flag is set before fetching so that repeated end-of-list events while
                // waiting do not start more requests.
                if (!isFooterRefresh && !isLoadAllData) {//加载更多 但是文件未加载完成
                    isFooterRefresh = true;
                    mLoadView.setVisibility(View.VISIBLE);
                    // Below page 2 the first page has not completed yet, so no fetch is made; the
                    // flag and footer then stay on until requestLoadComplete clears them.
                    if(getCurPage() >= 2) {
                        getListData();
                    }
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    protected void getOnHeaderRefresh() {
        // A fresh header load clears the all-loaded mark so that paging works again after the list
        // is rebuilt.
        isLoadAllData = false;
        isHeaderRefresh = true;
        reSetDataPage();
        getListData();
    }

    protected abstract void getListData();

    /**
     * Returns 1 when there is no paging helper, for example after onDestroy has cleared it.
     */
    protected int getCurPage() {
        if (mLoadMoreDataDeal != null)
            return mLoadMoreDataDeal.getPageInfo().getCurPage();
        else return 1;
    }

    protected void setNextPage() {
        if (mLoadMoreDataDeal != null)
            mLoadMoreDataDeal.getPageInfo().pageIndexAdd();
    }

    /**
     * 获取到的 mLoadMoreDataDeal.getPageInfo()对象
     * @return PageInfo
     */
    protected TLiveLoadMoreDataDeal.PageInfo getCurPageInfo() {
        if (mLoadMoreDataDeal != null) {
            return mLoadMoreDataDeal.getPageInfo();
        } else return null;
    }

    protected void reSetDataPage() {
        if (mLoadMoreDataDeal != null)
            mLoadMoreDataDeal.getPageInfo().reSetDataPage();
    }


    protected void setLoadPosition(int postion, int postionTop){
        if (mLoadMoreDataDeal != null)
            mLoadMoreDataDeal.setLoadPostion(postion, postionTop);
    }

    /**
     * Opens the header as if pulled, which ends up in onRefreshBegin and then getOnHeaderRefresh.
     */
    public void frameAutoRefresh(){
        if(mPtrFrame == null)
            return;
        mPtrFrame.autoRefresh(true);
    }

    public void setVisiablePtrFrame(){
        loadingResetShow(R.id.grid_view_with_header_and_footer);
    }

    /**
     * Unlike loadingResetShow, this leaves the reset layout as it is, so hide it first if it may
     * be showing.
     */
    public void setDataShow(boolean isNoData, String noDataTip){
        if(isNoData){
            nodata.setVisibility(View.VISIBLE);
            nodata.setText(noDataTip);
            liveroom_loading_layout.setVisibility(View.GONE);
            mGridView.setVisibility(View.GONE);
        }else{
            nodata.setVisibility(View.GONE);
            liveroom_loading_layout.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
        }
    }

    protected void loadingResetShow(int value) {
        switch (value) {
            case R.id.liveroom_loading_layout:
            // Any unknown id falls through to the loading state.
            default:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                liveroom_reset_layout.setVisibility(View.GONE);
                mGridView.setVisibility(View.GONE);
                break;
            case R.id.liveroom_reset_layout:
                liveroom_loading_layout.setVisibility(View.GONE);
                liveroom_reset_layout.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.GONE);
                break;
            case R.id.grid_view_with_header_and_footer:
                liveroom_loading_layout.setVisibility(View.GONE);
                liveroom_reset_layout.setVisibility(View.GONE);
                mGridView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the paging helper and clearing the field stops further load-more callbacks;
        // getCurPage then falls back to 1.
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
