/*
 * Shows a one-column, paged list of records for the goods item passed in the launching intent
 * under "idgoodsinfo", with pull-down refresh and loading of the next page on scroll. onCreate
 * reads that extra and the login info, builds the views, then starts a header refresh. Every load
 * goes through requestThisJRecordList, which posts an HttpMessage whose reply comes back to
 * mHandler as message 10094. The handler either replaces the list (header refresh) or appends to
 * it (footer load), and always ends in resetView. The flags isHeaderRefresh, isFooterRefresh and
 * isRequest keep the two load paths apart and stop paging once the server has no more rows.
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
import com.telletro.showvideo.adapter.ThisJRecordListAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.ThisJRecordListRq;
import com.telletro.showvideo.http.entity.ThisJRecordListRs;
import com.telletro.showvideo.http.entity.ThisJRecordListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class UyiThisJRecordListActivity extends MyAppAcitvity {

	private View mTopView;
	private Button leftBtn;// 左边按鈕
	private Button rightBtn;
	private TextView titleTextView;// 标题栏

	private LoginEntity mLoginEntity;
	private LinearLayout root_layout;
	private GetIDGoodsInfoEntity mSkipEntity;
	private TextView top_ranking_textview;

	protected View mLoadView;
	private MyDialog mMyDialog;
	private PtrClassicFrameLayout mPtrFrame;
	private GridViewWithHeaderAndFooter mGridView;
	private ThisJRecordListAdapter mThisJRecordListAdapter;
	/**
	 * The adapter holds this same list instance, so it is cleared and refilled in place; it is
	 * never reassigned, which lets notifyDataSetChanged show the change.
	 */
	private ArrayList<ThisJRecordListRsEntity> mThisJRecordListRsList = new ArrayList<ThisJRecordListRsEntity>();

	protected LinearLayout liveroom_loading_layout;
	private TextView nodata;

	/**
	 * Set from onHeaderRefresh until resetView; while set, scroll paging is blocked and a reply
	 * replaces the list instead of appending to it.
	 */
	protected boolean isHeaderRefresh;
	protected boolean isFooterRefresh = false;
	/**
	 * Becomes false when a page load gets a failure or an empty page, which stops scroll paging
	 * until a header refresh succeeds.
	 */
	protected boolean isRequest = true;
	/**
	 * Next page to request, starting at 1; a header refresh resets it to 1, and it only grows
	 * after a reply with result "1".
	 */
	private int mPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_grid_view_with_header_and_footer);
		// Must run before onHeaderRefresh so that requestThisJRecordList already has mSkipEntity.
		getBaseIDGoodsInfo();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		mMyDialog = MyDialog.getInstance();
		init();
		// The loading layout shown by centerInit stays visible until this first reply arrives.
		onHeaderRefresh();
	}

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
		titleTextView.setText(getString(R.string.indiana_res_thisjrecord));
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
		mGridView.setNumColumns(1);

		mLoadView = getLayoutInflater().inflate(R.layout.kryptanium_adapterview_footer, null);
		mGridView.addFooterView(mLoadView);
		mLoadView.setVisibility(View.GONE);

		mThisJRecordListAdapter = new ThisJRecordListAdapter(this, mThisJRecordListRsList);
		mGridView.setAdapter(mThisJRecordListAdapter);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Loads when fewer than two items lie below the visible window: with 20 items,
				// first visible 15 and 4 visible, 20 - 19 = 1, so the next page is requested.
				// Lists of 2 items or fewer never page. onScroll fires many times, so the flags
				// below prevent duplicate requests.
				if (totalItemCount > 2 && ((totalItemCount - (firstVisibleItem + visibleItemCount)) < 2)) {
					if (!isFooterRefresh && !isHeaderRefresh) {
						if (isRequest) {
							mLoadView.setVisibility(View.VISIBLE);
							onFooterRefresh();
						}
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
				// While a page load is running, the pull is ignored; its header stays until the
				// footer reply's resetView calls refreshComplete.
				if (!isFooterRefresh) {
					onHeaderRefresh();
				}
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});

		liveroom_loading_layout = (LinearLayout) findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView) findViewById(R.id.nodata);
		loadingResetShow(R.id.liveroom_loading_layout);
	}

	private void onFooterRefresh() {
		isFooterRefresh = true;
		requestThisJRecordList();
	}

	private void onHeaderRefresh() {
		isHeaderRefresh = true;
		// Restarting from page 1 makes the reply replace the whole list.
		mPage = 1;
		requestThisJRecordList();
	}

	private void requestThisJRecordList() {
		ThisJRecordListRq rq = new ThisJRecordListRq();
		// A missing login, or one with an empty user id, is sent as "-1".
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			rq.userid = mLoginEntity.userid;
		} else {
			rq.userid = "-1";
		}
		rq.page = mPage + "";
		// Tries the intent again; if the entity is still absent, no request is sent, and the
		// no-data view is shown and the flags are cleared.
		if (mSkipEntity == null) {
			getBaseIDGoodsInfo();
			if (mSkipEntity == null) {
				loadingResetShow(R.id.nodata);
				resetView();
				return;
			}
		}
		rq.sku = mSkipEntity.sku;
		rq.pcount = mSkipEntity.pcount;
		rq.channelID = LocalInformation.getChannelId(this);
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.deviceid = LocalInformation.getUdid(this);
		// The reply arrives later on mHandler under the same code, 10094, which handleMessage
		// checks.
		new HttpMessage(mHandler, 10094, rq);
	}

	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 10094) {
				ThisJRecordListRs rs = msg.getData().getParcelable("result");
				// A null reply and result "0" are handled alike: a header refresh empties the list
				// and shows no-data, while a page load only stops paging and keeps the rows
				// already shown.
				if (rs == null) {
					if (isHeaderRefresh) {
						mThisJRecordListRsList.clear();
						loadingResetShow(R.id.nodata);
					} else {
						isRequest = false;
					}
				} else {
					if (rs.result.equals("0")) {
						if (isHeaderRefresh) {
							mThisJRecordListRsList.clear();
							loadingResetShow(R.id.nodata);
						} else {
							isRequest = false;
						}
					} else if ("1".equals(rs.result)) {
						// Hides both overlays so the grid shows. Incrementing the page means that
						// after page 1 loads, the next scroll asks for page 2.
						loadingResetShow(R.id.gridView);
						mPage++;
						if (isHeaderRefresh) {
							// A successful header refresh turns paging back on if an earlier page
							// load had turned it off.
							isRequest = true;
							if (rs.list != null && rs.list.size() > 0) {
								mThisJRecordListRsList.clear();
								ArrayList<ThisJRecordListRsEntity> tempList = rs.list;
								if (tempList != null && tempList.size() > 0) {
									for (int i = 0; i < tempList.size(); i++) {
										ThisJRecordListRsEntity entity = tempList.get(i);
										mThisJRecordListRsList.add(entity);
									}
								}
							} else {
								// An empty first page still empties the list, but the no-data text
								// stays hidden because both overlays were hidden above.
								mThisJRecordListRsList.clear();
							}
						} else {
							ArrayList<ThisJRecordListRsEntity> tempList = rs.list;
							if (tempList != null && tempList.size() > 0) {
								for (int i = 0; i < tempList.size(); i++) {
									ThisJRecordListRsEntity entity = tempList.get(i);
									mThisJRecordListRsList.add(entity);
								}
							} else {
								// An empty page means there is nothing more to load, so paging
								// stops.
								isRequest = false;
							}
						}
					}
				}
				// Runs for every 10094 reply, whatever its outcome, so a load can never leave the
				// flags set.
				resetView();
			}
			return false;
		}
	});

	/**
	 * Ends a load cycle: it clears both flags so new loads can start, hides the footer, closes the
	 * pull header and redraws the adapter.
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
		if (mThisJRecordListAdapter != null) {
			mThisJRecordListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Switches only the loading layout and the no-data text. R.id.gridView hides both without
	 * touching the grid itself, and any other id falls back to the loading state.
	 */
	private void loadingResetShow(int viewid) {
		switch (viewid) {
			case R.id.nodata:
				liveroom_loading_layout.setVisibility(View.GONE);
				nodata.setVisibility(View.VISIBLE);
				break;
			case R.id.liveroom_loading_layout:
				liveroom_loading_layout.setVisibility(View.VISIBLE);
				nodata.setVisibility(View.GONE);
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

	/**
	 * When extras exist but "idgoodsinfo" is missing, it tries to show an error toast and ignores
	 * any exception from that; with no extras at all, mSkipEntity keeps its value.
	 */
	private void getBaseIDGoodsInfo() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mSkipEntity = (GetIDGoodsInfoEntity) bundle.get("idgoodsinfo");
			if (mSkipEntity == null) {
				try {
					mMyDialog.getToast(this, getString(R.string.error_res_exception));
				} catch (Exception e) {
				}
				return;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		try {
			if (!DB_CommonData.isCurrentLoginUserId(mThisJRecordListRsList.get(position).userid)) {
				startActivity(new Intent(this, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", mThisJRecordListRsList.get(position).userid));
			} else {
				mMyDialog.getToast(this, getString(R.string.system_res_lookuserinfo_tip));
			}
		} catch (Exception e) {// 捕获索引越界异常
		}
	}

	// 点击事件
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The back button closes the screen; the click is then reported to the analytics helper.
		if (view.getId() == R.id.leftBtn) {
			finish();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
