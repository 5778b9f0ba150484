/*
 * Shows a paged, five-column grid of ID-code entries for the goods item passed in the launching
 * intent, with pull-down refresh and loading of later pages as the user scrolls. onCreate reads
 * the intent extra and the login info, then builds the title bar and the grid. Header and footer
 * loads both go through requestMyIDCodeList, and its reply reaches mHandler. The handler replaces
 * or appends entries in the list the adapter reads, moves mPage forward, and calls resetView to
 * clear the load flags and redraw. The flags isHeaderRefresh, isFooterRefresh and isRequest keep
 * two loads from overlapping and stop footer loads after an empty page.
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
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.MyIDCodeListAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.MyIDCodeListRq;
import com.telletro.showvideo.http.entity.MyIDCodeListRs;
import com.telletro.showvideo.http.entity.MyIDCodeListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class UyiMyIDCodeListActivity extends MyAppAcitvity {
	
	/*-------------------------------------class--------------------------------------------*/
	private GetIDGoodsInfoEntity mSkipEntity;
	
	
	private Button leftBtn;
	private TextView titleTextView;
	private TextView top_ranking_textview;
	
	/*-------------------------------------Variable value--------------------------------------------*/

	private ArrayList<MyIDCodeListRsEntity> mMyIDCodeListRsList = new ArrayList<MyIDCodeListRsEntity>();
	
	/*-------------------------------------control--------------------------------------------*/
	
	private LinearLayout root_layout;
	
	/**
	 * Title bar layout, inflated at run time and put at the top of root_layout.
	 */
	private View mTopView;
	
	private PtrClassicFrameLayout mPtrFrame;
	private GridViewWithHeaderAndFooter mGridView;
	protected LinearLayout liveroom_loading_layout;
	private TextView nodata;
	
	/*-------------------------------------object--------------------------------------------*/
	
	private LoginEntity mLoginEntity; 
	
	/**
	 * Footer row with a loading indicator. It is visible only while a footer load is running.
	 */
	protected View mLoadView;
	/**
	 * Set from onHeaderRefresh until resetView. The reply handler reads it to choose between
	 * replacing the list and appending to it.
	 */
	protected boolean isHeaderRefresh;
	protected boolean isFooterRefresh = false;
	// 是否还可以继续请求更多数据
	protected boolean isRequest = true;
	/**
	 * One-based page number that the next request sends. Each "1" reply adds one, and a header
	 * refresh sets it back to 1.
	 */
	private int mPage = 1;
	
	/**
	 * Built on mMyIDCodeListRsList itself, so the handler's changes to that list show once
	 * notifyDataSetChanged runs.
	 */
	private MyIDCodeListAdapter mMyIDCodeListAdapter;
	
	private MyDialog mMyDialog;
	
	/*-------------------------------------function--------------------------------------------*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_grid_view_with_header_and_footer);
		
		// Obtained before getBaseIDGoodsInfo, because that method may show a toast through it.
		mMyDialog = MyDialog.getInstance();
		// Reads the intent extra before init, so requests made later can check mSkipEntity.
		getBaseIDGoodsInfo();
		mLoginEntity = DB_CommonData.getLoginInfo(UyiMyIDCodeListActivity.this);
		init();
	}

	public void init() {
		topInit();
		centerInit();
    }

	private void topInit() {
		root_layout = (LinearLayout) findViewById(R.id.root_layout);
		root_layout.setBackgroundResource(R.color.ue_daynight_myinfo_bg);
		// Inflated with no parent, and inserted at index 0 so the title bar sits above the grid
		// content.
		mTopView = LayoutInflater.from(this).inflate(R.layout.top,null);
		root_layout.addView(mTopView, 0);
		
		// findViewById searches the content view, which now includes mTopView, so the title views
		// come from the inflated top layout.
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.indiana_res_myidgoodscode));
		titleTextView.getPaint().setFakeBoldText(true);
		
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		// Clicks go to this activity's onClick, which finishes the screen for this button.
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
		mGridView.setNumColumns(5);
		
		mLoadView = getLayoutInflater().inflate(R.layout.kryptanium_adapterview_footer, null);
		mLoadView.findViewById(R.id.footer_layout).setBackgroundResource(R.color.ue_daynight_myinfo_bg);
		// The footer is attached once and then hidden. It is shown only when a scroll load starts.
		mGridView.addFooterView(mLoadView);
		mLoadView.setVisibility(View.GONE);

		mMyIDCodeListAdapter = new MyIDCodeListAdapter(this,mMyIDCodeListRsList);
		mGridView.setAdapter(mMyIDCodeListAdapter);

		mGridView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Starts a footer load when fewer than 2 cells are left below the visible ones.
				// The totalItemCount > 2 test keeps a short or empty grid from loading at once.
				// The flags stop a second request while one is running, or after the last
				// page.
				if(totalItemCount > 2 && totalItemCount - (firstVisibleItem + visibleItemCount) < 2) {
					if(!isFooterRefresh && !isHeaderRefresh && isRequest) {
						mLoadView.setVisibility(View.VISIBLE);
						onFooterRefresh();
					}
				}
			}
		});
		
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setResistance(1.7f);
		// The header must be pulled past 1.2 times its height. With pull-to-refresh mode off, the
		// refresh starts when the user lets go, not when that point is reached.
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull made during a footer load starts no request. The header then stays up
				// until the footer reply's resetView calls refreshComplete.
				if(!isFooterRefresh) {
					onHeaderRefresh();
				}
			}
		});
		liveroom_loading_layout = (LinearLayout) findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView) findViewById(R.id.nodata);
		// The loading layout stays visible until a reply, or a missing extra, switches it to the
		// grid or to the no-data text.
		loadingResetShow(R.id.liveroom_loading_layout);
	}
	
	/**
	 * 加载更多数据
	 */
	private void onFooterRefresh() {
		// The flag is set before the request so that further onScroll calls do not start a second
		// load.
		isFooterRefresh = true;
		requestMyIDCodeList();
	}

	/**
	 * 刷新数据
	 */
	private void onHeaderRefresh() {
		isHeaderRefresh = true;
		// requestMyIDCodeList reads mPage, so it must be reset first.
		mPage = 1;
		requestMyIDCodeList();
	}

	
	/**
	 * Runs on the thread that created the activity, so the list and the views can be changed here
	 * directly.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
				
			switch (msg.what) {
				// 我的ID码列表请求结果
				case 10096:
					// The reply is read from the "result" parcelable in the message bundle. A null
					// value is handled like a "0" result.
					MyIDCodeListRs mMyIDCodeListRs = msg.getData().getParcelable("result");
					if(mMyIDCodeListRs == null) {
						// An empty first page clears the grid and shows the no-data text. An empty
						// later page only stops further footer loads.
						if(isHeaderRefresh) {
							mMyIDCodeListRsList.clear();
							loadingResetShow(R.id.nodata);
						} else {
							isRequest = false;
						}
					} else {
						if(mMyIDCodeListRs.result.equals("0")) {
							if(isHeaderRefresh) {
								mMyIDCodeListRsList.clear();
								loadingResetShow(R.id.nodata);
							} else {
								isRequest = false;
							}
						} else if("1".equals(mMyIDCodeListRs.result)) {
							loadingResetShow(R.id.gridView);
							// mPage moves forward on every "1" reply, even an empty one. For
							// example, a header refresh asks for page 1, the reply sets mPage to
							// 2, and the next footer load asks for page 2.
							mPage += 1;
							if(isHeaderRefresh) {
								//如果是最新刷新，则重置请求标志为true
								isRequest = true;
								if(mMyIDCodeListRs.list != null && mMyIDCodeListRs.list.size() > 0) {
									mMyIDCodeListRsList.clear();
									ArrayList<MyIDCodeListRsEntity> temp = mMyIDCodeListRs.list;
									if(temp != null && temp.size() > 0) {
										for(int i = 0; i < temp.size(); i ++) {
											mMyIDCodeListRsList.add(temp.get(i));
										}
									}
								}else{
									mMyIDCodeListRsList.clear();
								}
							} else {
								ArrayList<MyIDCodeListRsEntity> temp = mMyIDCodeListRs.list;
								if(temp != null && temp.size() > 0) {
									for(int i = 0; i < temp.size(); i ++) {
										mMyIDCodeListRsList.add(temp.get(i));
									}
								} else {
									// An empty appended page ends paging until the next header
									// refresh.
									isRequest = false;
								}
							}
						}
		
					}
					// Runs for every reply, whatever its result code. A code other than "0" or "1"
					// leaves the list as it was but still clears the load flags.
					resetView();
					break;
			}
			return false;
		}
	});
	
	/**
	 * Builds one page request from mPage, so a header refresh must reset mPage to 1 before calling
	 * this. Without the "idgoodsinfo" extra it sends nothing and shows the no-data view. The
	 * reply comes back to mHandler as message 10096.
	 */
	private void requestMyIDCodeList() {
		MyIDCodeListRq rq = new MyIDCodeListRq();
		if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			rq.userid = mLoginEntity.userid;
		} else {
			// Without a login the request is sent with "-1" as the user id.
			rq.userid = "-1";
		}
		rq.page = mPage +"";
		if(mSkipEntity == null) {
			isRequest = false;
			loadingResetShow(R.id.nodata);
			resetView();
			return;
		}
		rq.sku = mSkipEntity.sku;
		rq.pcount = mSkipEntity.pcount;
		rq.channelID = LocalInformation.getChannelId(UyiMyIDCodeListActivity.this);
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.deviceid = LocalInformation.getUdid(UyiMyIDCodeListActivity.this);
		new HttpMessage(mHandler, 10096, rq);
	}

	private void resetView() {
		// Clearing both flags lets the scroll listener and the pull handler start loads again.
		isHeaderRefresh = false;
		isFooterRefresh = false;
		if(mLoadView != null) {
			mLoadView.setVisibility(View.GONE);
		}
		if(mPtrFrame != null) {
			mPtrFrame.refreshComplete();
		}
		if(mMyIDCodeListAdapter != null) {
			mMyIDCodeListAdapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * 加载进度的设置
	 * @param view 要显示的视图id
	 */
	private void loadingResetShow(int view) {
		// Takes the id of the view to bring forward. The gridView case hides both overlays so that
		// only the grid shows. Any other id shows the loading layout without resetting its
		// background.
		switch(view){
		case R.id.liveroom_loading_layout:
			liveroom_loading_layout.setBackgroundResource(R.color.ue_daynight_myinfo_bg);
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
			
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, and the tracking call runs for every click, not
		// only for leftBtn.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 获取前界面传递过来的值
	 */
	private void getBaseIDGoodsInfo(){
		Intent it = getIntent();
		Bundle data = it.getExtras();
		// With no extras at all, mSkipEntity stays null and no toast is shown. The toast appears
		// only when a bundle exists but lacks "idgoodsinfo".
		if(data != null) {
			// Bundle.get returns an Object. A value of any other type under this key would make
			// the cast throw.
			mSkipEntity = (GetIDGoodsInfoEntity) data.get("idgoodsinfo");
			if(mSkipEntity == null) {
				mMyDialog.getToast(getApplicationContext(),getString(R.string.error_res_exception));
			}
		}
	}
	
}
