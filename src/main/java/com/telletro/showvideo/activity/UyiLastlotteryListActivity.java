/*
 * Shows a paged, single-column list of past lottery results for the item passed in the
 * "idgoodsinfo" extra. Pull-to-refresh reloads page 1, and scrolling near the end requests the
 * next page. Each request is sent through HttpMessage with mHandler and code 10095. The handler
 * either replaces or appends to the list shared with the adapter, then resetView clears the
 * in-progress flags and refreshes the grid. The flags isHeaderRefresh, isFooterRefresh and
 * isRequest together decide whether a new page may be requested and how a response is merged.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.LastLotteryListAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.LastlotteryListRq;
import com.telletro.showvideo.http.entity.LastlotteryListRs;
import com.telletro.showvideo.http.entity.LastlotteryListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class UyiLastlotteryListActivity extends MyAppAcitvity {
	private TextView titleTextView;
	private Button leftBtn;
	private TextView top_ranking_textview;

	private View mTopView;
	private LinearLayout root_layout;
	private Button rightBtn;

	private PtrClassicFrameLayout mPtrFrame;
	private GridViewWithHeaderAndFooter mGridView;
	protected View mLoadView;
	protected LinearLayout liveroom_loading_layout;
	private TextView nodata;
	/**
	 * Same list instance the adapter reads. It is changed only in the handler, and the adapter is
	 * notified afterwards in resetView.
	 */
	private ArrayList<LastlotteryListRsEntity> mLastlotteryListRsList = new ArrayList<LastlotteryListRsEntity>();
	private LastLotteryListAdapter mLastLotteryListAdapter;
	private LoginEntity mLoginEntity;

	/**
	 * True while a page-1 reload is in flight. In the handler it means replace the list rather
	 * than append.
	 */
	protected boolean isHeaderRefresh;

	protected boolean isFooterRefresh = false;
	/**
	 * Turned false when a next-page load returns nothing or fails, which stops further scroll
	 * loading. A successful header refresh turns it back on.
	 */
	protected boolean isRequest = true;
	/**
	 * Reset to 1 by each header refresh and incremented after each successful response. For
	 * example, after page 1 loads it becomes 2, so the next footer load asks for page 2.
	 */
	private int mPage = 1;// 标记当前请求的页面
	private MyDialog mMyDialog;
	private GetIDGoodsInfoEntity mSkipEntity;

	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10095:
				LastlotteryListRs rs = msg.getData().getParcelable("result");
				// A missing result during a reload empties the list and shows the no-data text.
				// During a next-page load, it stops further paging but keeps the rows already
				// shown.
				if (rs == null) {
					if(isHeaderRefresh){
						mLastlotteryListRsList.clear();
						loadingResetShow(R.id.nodata);
					} else {
						isRequest = false;
					}
				} else {
					// Same handling as a missing result.
					if (rs.result.equals("0"))// 取接口失败
					{
						if(isHeaderRefresh){
							mLastlotteryListRsList.clear();
							loadingResetShow(R.id.nodata);
						} else {
							isRequest = false;
						}
					} else if ("1".equals(rs.result)) {// 取接口成功
						loadingResetShow(R.id.gridView);
						// Incremented before the list is checked, so an empty successful page
						// still advances the page number.
						mPage++;
						// A reload replaces the whole list with page 1, or leaves it empty if the
						// page has no rows.
						if (isHeaderRefresh) {
							isRequest = true;
							if (rs.list != null && rs.list.size() > 0) {
								mLastlotteryListRsList.clear();
								ArrayList<LastlotteryListRsEntity> tempList = rs.list;
								if (tempList != null && tempList.size() > 0) {
									for (int i = 0; i < tempList.size(); i++) {
										mLastlotteryListRsList
												.add(tempList.get(i));
									}
								}
							} else {
								mLastlotteryListRsList.clear();
							}
						} else {
							// A next-page load appends. An empty page marks the end of the data.
							ArrayList<LastlotteryListRsEntity> tempList = rs.list;
							if (tempList != null && tempList.size() > 0) {
								for (int i = 0; i < tempList.size(); i++) {
									mLastlotteryListRsList.add(tempList.get(i));
								}
							} else {
								isRequest = false;
							}
						}
					}
				}
				// Runs for every response, including failures, so the flags clear, the footer
				// hides and the pull header closes.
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
		// Reads the item entity from the extras before the views are built, so the first request
		// can carry its sku.
		getBaseIDGoodsInfo();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		mMyDialog = MyDialog.getInstance();
		init();
		// First load of page 1. The loading layout set in centerInit stays visible until this
		// response arrives.
		onHeaderRefresh();
	}

	public void init() {
		topInit();
		centerInit();
	}

	private void topInit() {
		root_layout = (LinearLayout) findViewById(R.id.root_layout);
		root_layout.setBackgroundResource(R.color.ue_daynight_myinfo_bg);
		// The top bar is inflated separately and inserted at index 0, so it sits above the grid in
		// the shared layout.
		mTopView = LayoutInflater.from(this).inflate(R.layout.top, null);
		root_layout.addView(mTopView,0);
		
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.indiana_res_lastlottery));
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
		mGridView.setVerticalSpacing(DipUtils.dip2px(this, 12));
		mGridView.setPadding(0, DipUtils.dip2px(this, 12), 0, 0);
		mGridView.setNumColumns(1);
		// Footer spinner, shown by the scroll listener while a next page loads and hidden again in
		// resetView.
		mLoadView = getLayoutInflater().inflate(R.layout.kryptanium_adapterview_footer, null);
		mGridView.addFooterView(mLoadView);
		mLoadView.setVisibility(View.GONE);
		mLastLotteryListAdapter = new LastLotteryListAdapter(this,mLastlotteryListRsList);
		mGridView.setAdapter(mLastLotteryListAdapter);
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Loads the next page when more than 2 items exist and fewer than 2 lie below the
				// visible window. No load may be in flight and more pages must be expected.
				// Example: 20 items, first visible 15, 4 visible gives 20 - 19 = 1, so a load
				// starts.
				if ((totalItemCount > 2)&& (totalItemCount - (firstVisibleItem + visibleItemCount)) < 2&&!isFooterRefresh && !isHeaderRefresh && isRequest) {
					mLoadView.setVisibility(View.VISIBLE);
					onFooterRefresh();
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
				// A pull is ignored while a next-page load is running, so two requests never
				// overlap.
				if (!isFooterRefresh){
					onHeaderRefresh();
				}
			}
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});
		liveroom_loading_layout = (LinearLayout) findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView) findViewById(R.id.nodata);
		
		loadingResetShow(R.id.liveroom_loading_layout);
	}
	
	private void onFooterRefresh() {
		isFooterRefresh = true;
		requestLastLotteryList();
	}
	
	private void onHeaderRefresh() {
		isHeaderRefresh = true;
		// A reload always restarts from page 1, whatever page was reached by scrolling.
		mPage = 1;
		requestLastLotteryList();
	}
		
	
	private void requestLastLotteryList(){
		LastlotteryListRq rq = new LastlotteryListRq();
		// Requests without a logged-in user id send "-1" instead.
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			rq.userid = mLoginEntity.userid;
		} else {
			rq.userid = "-1";
		}
		rq.page = "" + mPage;
		// Reads the extras again only if the entity was not found earlier.
		if(mSkipEntity==null){
			Bundle bundle = getIntent().getExtras();
			if(bundle!=null){
				mSkipEntity = (GetIDGoodsInfoEntity)bundle.get("idgoodsinfo");
			}
		}
		// The sku is sent only when present. Otherwise the request carries no sku.
		if(mSkipEntity!=null&&!TextUtils.isEmpty(mSkipEntity.sku)){
			rq.sku = mSkipEntity.sku;
		}
		rq.channelID = LocalInformation.getChannelId(this);
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.deviceid = LocalInformation.getUdid(this);
		// The response comes back to mHandler and is handled under case 10095.
		new HttpMessage(mHandler, 10095, rq);
	}

	private void resetView() {
		isHeaderRefresh = false;
		isFooterRefresh = false;
		if (mLoadView != null) {
			mLoadView.setVisibility(View.GONE);
		}
		if (mPtrFrame != null) {
			mPtrFrame.refreshComplete();
		}
		if (mLastLotteryListAdapter != null) {
			mLastLotteryListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Picks which of the loading layout and the no-data text is visible. R.id.gridView hides both
	 * so the list shows. Any other id falls back to the loading layout.
	 */
	private void loadingResetShow(int viewId) {
		if (viewId == R.id.liveroom_loading_layout) {
			liveroom_loading_layout.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
		} else if (viewId == R.id.gridView) {
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.GONE);
		} else if (viewId == R.id.nodata) {
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
		} else {
			liveroom_loading_layout.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
		}
	}
	
	private void getBaseIDGoodsInfo(){
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			mSkipEntity = (GetIDGoodsInfoEntity)bundle.get("idgoodsinfo");
			if(mSkipEntity==null){
				if(mMyDialog!=null){
					mMyDialog.getToast(getApplicationContext(), getString(R.string.error_res_exception));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The top back button only finishes. Every click is then reported to the analytics helper.
		if (v.getId() == R.id.leftBtn) {
			finish();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
}
