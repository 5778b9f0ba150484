/*
 * Shows a paged single-column list of GetMyIDRecordListRsEntity records, refreshed by pulling down
 * and extended by scrolling near the end. onHeaderRefresh resets mPage to 1 and onFooterRefresh
 * keeps the current page. Both go through requestMyIDRecordList, which builds a request and hands
 * it to HttpMessage together with mHandler and the code 10101. The handler callback replaces or
 * appends to mMyIDRecordListRsList, picks the loading, empty or grid state, and ends in resetView,
 * which clears the in-flight flags and notifies the adapter. The first load starts from
 * setUserVisibleHint or from onCreateView, whichever sees the fragment visible with an empty list
 * and no header load running.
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
import com.telletro.showvideo.adapter.MyIDRecordListAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetMyIDRecordListRq;
import com.telletro.showvideo.http.entity.GetMyIDRecordListRs;
import com.telletro.showvideo.http.entity.GetMyIDRecordListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class UyiMyIDRecordListFragment extends  Fragment{
    /**
     * Holds the last hint passed to setUserVisibleHint, so onCreateView can start the first load
     * when the hint arrived before the view existed.
     */
    private boolean isVisibleToUser;
    private GridViewWithHeaderAndFooter mGridView;
	private Activity mActivity;
	private PtrClassicFrameLayout mPtrFrame;
	/**
	 * Filled in place by the handler and never reassigned; the adapter is built with this list in
	 * onCreateView and notified after each response.
	 */
	private ArrayList<GetMyIDRecordListRsEntity> mMyIDRecordListRsList = new ArrayList<GetMyIDRecordListRsEntity>();
	private LoginEntity mLoginEntity;
	/**
	 * The two flags mark a header or footer load in flight; only resetView clears them, so each
	 * request must end with a 10101 response for later loads to start.
	 */
	protected boolean isHeaderRefresh;
	protected boolean isFooterRefresh = false;
	protected View mLoadView;
	/**
	 * Turns false once a later page comes back empty, which stops scroll loading; a successful
	 * header refresh sets it true again.
	 */
	protected boolean isRequest = true;
	private MyIDRecordListAdapter mMyIDRecordListAdapter;
	/**
	 * The next page to request; it is 1 after onHeaderRefresh and grows by one on each "1"
	 * response, so header page 1 leaves it at 2 for the first scroll load.
	 */
	private int mPage=1;
	  //====================loading===================
	protected LinearLayout liveroom_loading_layout;
	private TextView nodata;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		
		// mActivity is set in onCreate, and the hint can arrive before that; without it the
		// request would read channel and device data from a null Activity.
		if(isVisibleToUser && mActivity != null){
			if(mMyIDRecordListRsList.size() <=0 && !isHeaderRefresh)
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
		mGridView.setVerticalSpacing(0);
		mGridView.setPadding(0, 0, 0, 0);
		// Forms one column with no gaps or padding, so the grid behaves as a plain list.
		mGridView.setNumColumns(1);
		mLoadView = inflater.inflate(R.layout.kryptanium_adapterview_footer, null);
		mGridView.addFooterView(mLoadView);
		// The footer row stays hidden until onScroll starts a page load, and resetView hides it
		// again.
		mLoadView.setVisibility(View.GONE);
		mMyIDRecordListAdapter = new MyIDRecordListAdapter(mActivity, mMyIDRecordListRsList);
		mGridView.setAdapter(mMyIDRecordListAdapter);
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// load the next page when close to the end of the list
				if(totalItemCount > 2 && (totalItemCount - (firstVisibleItem + visibleItemCount) < 2)){
					// Example: with totalItemCount 20, firstVisibleItem 15 and visibleItemCount 4,
					// 20 minus 19 is 1, which is below 2, so a load starts unless one is running
					// or isRequest is false.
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
				// While a footer load runs the pull starts nothing; the header is closed when that
				// footer response reaches resetView, which calls refreshComplete.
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
		// Starts in the loading state; the handler later switches to the empty or grid state.
		loadingResetShow(R.id.liveroom_loading_layout);
		// Covers the case where setUserVisibleHint(true) came before the view was built.
		if(isVisibleToUser && !isHeaderRefresh && mMyIDRecordListRsList.size() <=0 )
			onHeaderRefresh();
		return view;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		// The login is read once here, so the user id sent with every request stays the same for
		// this fragment instance.
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
	}
	private void onFooterRefresh() {
		isFooterRefresh = true;
		requestMyIDRecordList();

	}
	
	private void onHeaderRefresh() {
		isHeaderRefresh = true;
		mPage = 1;
		requestMyIDRecordList();
	}
	/**
	 * 请求ID记录列表
	 */
	private void requestMyIDRecordList(){
		GetMyIDRecordListRq req = new GetMyIDRecordListRq();
		// Sends "-1" as the user id when no login or no user id is stored.
		if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)){
			req.userid = mLoginEntity.userid;
		}else{
			req.userid = "-1";
		}
		req.page="" + mPage;
		req.channelID = LocalInformation.getChannelId(mActivity);
		req.version = UpdataVersionLogic.mCurrentVersion;
		req.deviceid = LocalInformation.getUdid(mActivity);
		// The code 10101 must match the case in mHandler, or the response is ignored and the flags
		// stay set.
		new HttpMessage(mHandler, 10101, req);
	}

	private void resetView(){
		isHeaderRefresh = false;
		isFooterRefresh = false;
		if(mLoadView!=null)
			mLoadView.setVisibility(View.GONE);
		if(mPtrFrame!=null)
			mPtrFrame.refreshComplete();
		if(mMyIDRecordListAdapter!=null)
			mMyIDRecordListAdapter.notifyDataSetChanged();
	}

	//====loading相关====
	private void loadingResetShow(int disID) {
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
						case 10101:{
							GetMyIDRecordListRs result =(GetMyIDRecordListRs)msg.getData().getParcelable("result");
							// A null result or a "0" result only clears the list and shows the
							// empty state during a header load; on a footer load the shown pages
							// stay as they are.
							if (result == null){
								if(isHeaderRefresh){
									mMyIDRecordListRsList.clear();
									loadingResetShow(R.id.nodata);
								}
							} else if(result.result.equals("0")){
								if(isHeaderRefresh) {
									mMyIDRecordListRsList.clear();
									loadingResetShow(R.id.nodata);
								}
							} else if("1".equals(result.result)){
								loadingResetShow(R.id.gridView);
								// Raised before the header and footer branches, so both advance
								// the page.
								mPage++;
								if(isHeaderRefresh){
									isRequest = true;
								    // A header load replaces the whole list; an empty first page
								    // clears it but keeps the grid state, not the empty view.
								    if(result.list != null && result.list.size()>0){
								    	mMyIDRecordListRsList.clear();
								    	ArrayList<GetMyIDRecordListRsEntity> newlist = result.list;
								    	if(newlist != null && newlist.size() > 0){
								    	   for(int i = 0; i < newlist.size(); i++){
								    		   mMyIDRecordListRsList.add(newlist.get(i));
								    	   }
								    	}
								    }else{
								    	mMyIDRecordListRsList.clear();
								    }
								} else{
									ArrayList<GetMyIDRecordListRsEntity> newlist = result.list;
									if(newlist != null && newlist.size() > 0){
								       for(int i = 0; i < newlist.size(); i++){
										   mMyIDRecordListRsList.add(newlist.get(i));
								       }
									}else{
								       // An empty later page marks the end of the data, so
								       // onScroll requests nothing more until the next header
								       // refresh.
								       isRequest = false;
									}
								}
							}
							// Runs for every 10101 response, including results other than "0" and
							// "1", so the flags are always cleared.
							resetView();
						}
						break;
				default:
					break;
				}

				// Returning false lets the Handler's own handleMessage run as well, which does
				// nothing on a plain Handler.
				return false;
			}
		});

	@Override
	public void onHiddenChanged(boolean hidden) {
		// This override and the two below only add analytics tracking calls after the framework
		// callbacks.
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
