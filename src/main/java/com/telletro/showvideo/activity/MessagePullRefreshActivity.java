/*
 * Base activity for screens that show a grid inside a pull-down refresh frame, with a shared
 * status area for the loading, retry and empty states. Subclasses supply getListData. A pull
 * gesture or a tap on the retry panel calls getOnHeaderRefresh, which runs that request and then
 * advances the page counter. The subclass reports back through requestLoadComplete to close the
 * header, and through setDataShow or loadingResetShow to choose which panels are visible. Every
 * view is looked up by id in initView, so the subclass layout must contain all of those ids.
 */
package com.telletro.showvideo.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;

/**
 * 带下拉刷新列表的Activity
 */
public abstract class MessagePullRefreshActivity extends MyAppAcitvity {
    
    /** 自定义下拉gridview*/
    protected GridViewWithHeaderAndFooter mGridView;
    
    /** 当前页码 */
    private int mPage = 1;
    
    /** 自定义下拉刷新 */
    protected PtrClassicFrameLayout mPtrFrame;
    
    /** 数据加载状态显示部分 */
    protected LinearLayout liveroom_loading_layout,liveroom_reset_layout,requeststatus_layout;
    
    protected MyDialog mMyDialog;
    
    private TextView nodata;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMyDialog = MyDialog.getInstance();
		// initView uses findViewById, so the layout holding the frame, grid and status ids must
		// already be set when this runs; otherwise the lookups return null and the first call on
		// one of them throws.
		initView();
	}
	
	/**
	 * @Title: initView 
	 * @Description: 初始化View
	 * @return: void
	 */
	private void initView() {
		this.mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);

        View view = LayoutInflater.from(MessagePullRefreshActivity.this).inflate(R.layout.loadingheader, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        // The cast only works if the image's background is an animation drawable. The animation is
        // started before the header is attached, so it is already running whenever the header
        // appears.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
        mPtrFrame.setHeaderView(view);
        mGridView = (GridViewWithHeaderAndFooter)findViewById(R.id.grid_view_with_header_and_footer);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        // 释放刷新时间
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        // Every pull that the frame accepts goes straight to getOnHeaderRefresh, the same path the
        // retry tap uses.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            // 开始下拉刷新
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getOnHeaderRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returns the default handler's answer unchanged.
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
        
        //异常网络下重置界面布局
        requeststatus_layout = (LinearLayout)findViewById(R.id.requeststatus_layout);
        liveroom_loading_layout = (LinearLayout)findViewById(R.id.liveroom_loading_layout);
        liveroom_reset_layout = (LinearLayout)findViewById(R.id.liveroom_reset_layout);
        liveroom_reset_layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Switches to the loading panel first, so the retry panel disappears before the
                // request starts.
                loadingResetShow(R.id.liveroom_loading_layout);
                getOnHeaderRefresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        nodata = (TextView) findViewById(R.id.nodata);
    	// The screen starts with the grid shown and every status panel hidden.
    	loadingResetShow(R.id.grid_view_with_header_and_footer);
    }
	
    /**
     * @Title: getListData 
     * @Description: 获取下拉列表数据请求
     * @return: void
     */
    protected abstract void getListData();

    /** 
     * @Title: getNextPage 
     * @Description: 获取下一页的页码
     * @return: int
     */
    public int getNextPage (){
        // Reads the counter without changing it: when mPage is 3 this returns 4, and mPage stays
        // 3.
        return mPage + 1;
    }

	public void requestLoadComplete () {
		ptrRefreshComplete();
	}
	
	/**
     * 手动刷新完成
     */
    protected void ptrRefreshComplete () {
        // A call made before initView, or with a layout that lacks the frame, does nothing.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }
	
	/**
     * 下拉刷新
     */
    protected void getOnHeaderRefresh () {
        // getListData runs before the increment, so inside it getCurPage still gives the old
        // value. On the first refresh it sees 1 and getNextPage gives 2; after this method mPage
        // is 2. This is the only place the counter changes, so each pull and each retry tap adds
        // one.
        getListData();
        mPage ++;
    }

    /**
     * 获取当前页码
     * @return
     */
    public int getCurPage () {
        return mPage;
    }
	
    
    /**
     * @Title: setVisiablePtrFrame 
     * @Description: 设置刷新
     * @return: void
     */
    public void setVisiablePtrFrame () {
    	loadingResetShow(R.id.grid_view_with_header_and_footer);
    }
    
    /**
     * @Title: setDataShow 
     * @Description: 加载数据显示
     * @param @param isnodata 返回数据是否为空
     * @return: void
     */
    public void setDataShow (boolean isnodata,String text) {
    	// Neither branch changes the retry panel, which keeps whatever visibility it had before.
    	if (isnodata) {
    		requeststatus_layout.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.VISIBLE);
			nodata.setText(text);
			liveroom_loading_layout.setVisibility(View.GONE);
			mGridView.setVisibility(View.GONE);
		}else {
			requeststatus_layout.setVisibility(View.GONE);
        	nodata.setVisibility(View.GONE);
        	liveroom_loading_layout.setVisibility(View.GONE);
        	mGridView.setVisibility(View.VISIBLE);
		}
	}
    
    /**
     * 数据加载时的不同状态显示
     */
    protected void loadingResetShow(int viewId){
    	// Chooses one of three states by view id; requeststatus_layout is the container shown
    	// whenever the grid is hidden. Any other id falls to default, which is the same as the
    	// loading state.
    	switch (viewId) {
		case R.id.liveroom_loading_layout: //加载界面
			liveroom_loading_layout.setVisibility(View.VISIBLE);
	        liveroom_reset_layout.setVisibility(View.GONE);
	        requeststatus_layout.setVisibility(View.VISIBLE);
	        mGridView.setVisibility(View.GONE);
			break;
		case R.id.liveroom_reset_layout: //重置界面
			liveroom_loading_layout.setVisibility(View.GONE);
	        liveroom_reset_layout.setVisibility(View.VISIBLE);
	        requeststatus_layout.setVisibility(View.VISIBLE);
	        mGridView.setVisibility(View.GONE);
			break;
		case R.id.grid_view_with_header_and_footer: //正常界面
			liveroom_loading_layout.setVisibility(View.GONE);
	        liveroom_reset_layout.setVisibility(View.GONE);
	        requeststatus_layout.setVisibility(View.GONE);
	        mGridView.setVisibility(View.VISIBLE);
			break;
		default:
			liveroom_loading_layout.setVisibility(View.VISIBLE);
	        liveroom_reset_layout.setVisibility(View.GONE);
	        requeststatus_layout.setVisibility(View.VISIBLE);
	        mGridView.setVisibility(View.GONE);
			break;
		}
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
