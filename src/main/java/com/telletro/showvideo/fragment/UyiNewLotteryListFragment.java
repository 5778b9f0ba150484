/*
 * Shows a paged single-column list of LastlotteryListRsEntity records spaced 12 dp apart. Pulling
 * down reloads page 1, and scrolling near the end loads the next page. The onHeaderRefresh and
 * onFooterRefresh entry points set a flag and call requestNewLotteryList, which posts a request
 * through HttpMessage with mHandler and the code 10100. The mHandler callback applies the response
 * to the list shared with the adapter and then calls resetView to clear the flags.
 * requestNewLotteryList returns early while mActivity is null, and onCreateView retries the first
 * load once the view exists.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.LastLotteryListAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetNewLotteryListRq;
import com.telletro.showvideo.http.entity.GetNewLotteryListRs;
import com.telletro.showvideo.http.entity.LastlotteryListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class UyiNewLotteryListFragment extends  Fragment{
    /**
     * Keeps the last visibility hint, so onCreateView can decide whether to load right away.
     */
    private boolean isVisibleToUser;
    private GridViewWithHeaderAndFooter mGridView;
	private Activity mActivity;
	private PtrClassicFrameLayout mPtrFrame;
	/**
	 * Changed only in place by the handler; the adapter built in onCreateView is notified after
	 * each response.
	 */
	private ArrayList<LastlotteryListRsEntity> mLastlotteryListRsList = new ArrayList<LastlotteryListRsEntity>();
	private LoginEntity mLoginEntity;
	/**
	 * Set by the refresh entry points and cleared only in resetView; while either flag is true,
	 * onScroll starts no new page.
	 */
	protected boolean isHeaderRefresh;
	protected boolean isFooterRefresh = false;
	protected View mLoadView;
	/**
	 * False after an empty later page; a successful header refresh resets it to true.
	 */
	protected boolean isRequest = true;
	private LastLotteryListAdapter mLastLotteryListAdapter;
	/**
	 * Page to request next: it is 1 after a header refresh and grows by one per "1" response, so
	 * pages 1, 2, 3 are fetched in order.
	 */
	private int mPage=1;
	  //====================loading===================
	protected LinearLayout liveroom_loading_layout;
	private TextView nodata;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		
		// There is no mActivity check here, so before onCreate this sets isHeaderRefresh and mPage
		// while requestNewLotteryList returns without sending.
		if(isVisibleToUser){
			if(mLastlotteryListRsList.size() <=0 && !isHeaderRefresh)
				onHeaderRefresh();
		}
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_grid_view_with_header_and_footer, null);
		view.findViewById(R.id.root_layout).setBackgroundResource(R.color.ue_daynight_myinfo_bg);
		mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		mGridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.grid_view_with_header_and_footer);
		mGridView.setHorizontalSpacing(0);
		// Converts 12 dp to pixels with mActivity, both for the gap between rows and for the top
		// padding.
		mGridView.setVerticalSpacing(DipUtils.dip2px(mActivity, 12.0f));
		mGridView.setPadding(0, DipUtils.dip2px(mActivity, 12.0f), 0, 0);
		mGridView.setNumColumns(1);
		mLoadView = inflater.inflate(R.layout.kryptanium_adapterview_footer, null);
		mGridView.addFooterView(mLoadView);
		// Hidden until onScroll starts a page load.
		mLoadView.setVisibility(View.GONE);
		mLastLotteryListAdapter = new LastLotteryListAdapter(mActivity, mLastlotteryListRsList);
		mGridView.setAdapter(mLastLotteryListAdapter);
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// load the next page when close to the end of the list
				if(totalItemCount > 2 && (totalItemCount - (firstVisibleItem + visibleItemCount) < 2)){
					// Example: totalItemCount 12, firstVisibleItem 8 and visibleItemCount 3 leave
					// 1 item below the view, so the next page loads if no load runs and isRequest
					// is true.
					if(!isFooterRefresh && !isHeaderRefresh && isRequest){
						mLoadView.setVisibility(View.VISIBLE);
						onFooterRefresh();
					}
				}
			}
		});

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
				// A pull during a footer load starts nothing; the footer's resetView closes the
				// header through refreshComplete.
				if(!isFooterRefresh)
					onHeaderRefresh();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});
		
		//loading
		liveroom_loading_layout = (LinearLayout) view.findViewById(R.id.liveroom_loading_layout);
		nodata= (TextView) view.findViewById(R.id.nodata);
		loadingResetShow(R.id.liveroom_loading_layout);
		// Unlike setUserVisibleHint, this does not check isHeaderRefresh, so a header load flagged
		// earlier while mActivity was null is sent here.
		if(isVisibleToUser && mLastlotteryListRsList.size() <=0 )
			onHeaderRefresh();
		return view;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		// The user id sent with requests comes from this one read at creation.
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
	}
	private void onFooterRefresh() {
		isFooterRefresh = true;
		requestNewLotteryList();

	}
	
	private void onHeaderRefresh() {
		isHeaderRefresh = true;
		mPage = 1;
		requestNewLotteryList();
	}
	/**
	 * 请求最新开奖列表
	 */
	private void requestNewLotteryList(){
		// Before onCreate there is no Activity to read channel and device data from, so no request
		// is sent.
		if(mActivity == null){
			return;
		}
		GetNewLotteryListRq req = new GetNewLotteryListRq();
		if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)){
			req.userid = mLoginEntity.userid;
		}else{
			// "-1" is sent when there is no login or its user id is empty.
			req.userid = "-1";
		}
		req.page="" + mPage;
		req.channelID = LocalInformation.getChannelId(mActivity);
		req.version = UpdataVersionLogic.mCurrentVersion;
		req.deviceid = LocalInformation.getUdid(mActivity);
		// The code 10100 pairs this request with the case in mHandler.
		new HttpMessage(mHandler, 10100, req);
	}

	/**
	 * Ends every load: clears both flags, hides the footer row, closes the pull header and redraws
	 * the list.
	 */
	private void resetView(){
		isHeaderRefresh = false;
		isFooterRefresh = false;
		if(mLoadView!=null)
			mLoadView.setVisibility(View.GONE);
		if(mPtrFrame!=null)
			mPtrFrame.refreshComplete();
		if(mLastLotteryListAdapter!=null)
			mLastLotteryListAdapter.notifyDataSetChanged();
	}

	//====loading相关====
	private void loadingResetShow(int disID) {
		// Maps a view id to one of three states: loading, empty text, or the grid with both
		// overlays hidden; any other id falls back to loading.
		switch (disID) {
		case R.id.liveroom_loading_layout:
			liveroom_loading_layout.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
			break;
		case R.id.nodata:
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
			break;
			case R.id.gridView:
		        liveroom_loading_layout.setVisibility(View.GONE);
		        nodata.setVisibility(View.GONE);
				break;
		default:
			liveroom_loading_layout.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
			break;
		}
	}
	//=========handler=============
	private Handler  mHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg)
			{
				switch (msg.what)
					{
						case 10100:{
							GetNewLotteryListRs result =(GetNewLotteryListRs)msg.getData().getParcelable("result");
							// On null or "0", a header load clears the list and shows the empty
							// text, while a footer load leaves the shown pages in place.
							if (result == null){
								if(isHeaderRefresh){
									mLastlotteryListRsList.clear();
									loadingResetShow(R.id.nodata);
								}
							} else if(result.result.equals("0")){
								if(isHeaderRefresh) {
									mLastlotteryListRsList.clear();
									loadingResetShow(R.id.nodata);
								}
							} else if("1".equals(result.result)){
								loadingResetShow(R.id.gridView);
								// Incremented for header and footer results alike, so after a
								// header load of page 1 the next scroll asks for page 2.
								mPage++;
								if(isHeaderRefresh){
									isRequest = true;
								    // The header branch rebuilds the list from page 1; an empty
								    // page 1 leaves an empty grid, not the empty text.
								    if(result.list != null && result.list.size()>0){
								    	mLastlotteryListRsList.clear();
								    	ArrayList<LastlotteryListRsEntity> newlist = result.list;
								    	if(newlist != null && newlist.size() > 0){
								    	   for(int i = 0; i < newlist.size(); i++){
								    		   mLastlotteryListRsList.add(newlist.get(i));
								    	   }
								    	}
								    }else{
								    	mLastlotteryListRsList.clear();
								    }
								} else{
									ArrayList<LastlotteryListRsEntity> newlist = result.list;
									if(newlist != null && newlist.size() > 0){
								       for(int i = 0; i < newlist.size(); i++){
										   mLastlotteryListRsList.add(newlist.get(i));
								       }
									}else{
								       // An empty later page stops further scroll loads.
								       isRequest = false;
									}
								}
							}
							// Runs after every 10100 response, whatever its result value.
							resetView();
						}
						break;
				default:
					break;
				}

				// With false returned, the Handler's default handleMessage also runs, and on a
				// plain Handler it does nothing.
				return false;
			}
		});

	@Override
	public void onHiddenChanged(boolean hidden) {
		// These lifecycle overrides only forward visibility, resume and view creation to the
		// analytics helper.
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
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
	}
}
