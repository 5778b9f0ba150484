/*
 * Shows a single-column, pull-to-refresh list of entries loaded page by page through the user-list
 * request with type "5", plus a top-right button whose action is chosen by the server's isshow
 * value. onCreate builds the title bar and the list, then starts a first-page load. Pulling down
 * reloads page 1, and scrolling near the end loads the next page. Every network response is posted
 * to mHandler, which replaces or extends mUserInfoList, advances mPage and then calls resetView.
 * The flags isHeaderRefresh, isFooterRefresh and isRequest are shared by the scroll listener, the
 * pull handler and mHandler to decide whether a new load may start.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.HallSociatyListAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.GetUserLisEntity;
import com.telletro.showvideo.http.entity.GetUserListRq;
import com.telletro.showvideo.http.entity.GetUserListRs;
import com.telletro.showvideo.http.entity.GetUserListRsEntity;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class HallSociatyListActivity extends MyAppAcitvity {

	private LinearLayout root_layout;
	private View mTopView;
	private TextView titleTextView;
	private Button leftBtn;
	private Button rightBtn;
	
	private GridViewWithHeaderAndFooter mGridView;
	private PtrClassicFrameLayout mPtrFrame;
	private HallSociatyListAdapter mCarOwnerListShowAdapter;
	/**
	 * The list is only cleared and appended to, never reassigned, and resetView calls
	 * notifyDataSetChanged after each response so the adapter reflects the changes.
	 */
	private ArrayList<GetUserLisEntity> mUserInfoList = new ArrayList<GetUserLisEntity>();
	/**
	 * Set when page 1 is requested and cleared in resetView; mHandler reads it to choose between
	 * replacing the list and appending to it.
	 */
	protected boolean isHeaderRefresh;
	protected boolean isFooterRefresh = false;
	protected View mLoadView;
	
	// loading 动画框
	protected LinearLayout liveroom_loading_layout;
	private TextView nodata;
	/**
	 * Turned false when a later page comes back empty, which stops footer loads; a successful
	 * header refresh turns it true again.
	 */
	protected boolean isRequest = true;
	/**
	 * Page number sent with the next request. Example: a header refresh sends "1", a "1" result
	 * makes it 2, and the next footer load sends "2".
	 */
	private int mPage = 1;
	
	private LoginEntity mLoginEntity;
	/**
	 * Key data from the last header refresh that had one; null until then, in which case the right
	 * button does nothing.
	 */
	private GetUserListRsEntity mGetUserListRsEntity;
	
	private MyDialog mMyDialog;
	private TextView top_ranking_textview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_grid_view_with_header_and_footer);
		
		mMyDialog = MyDialog.getInstance();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		// Views must exist before the first load, because the response handler touches rightBtn,
		// the list and the loading views.
		init();
		onHeaderRefresh();
		
	}

	public void init(){
		topInit();
		centerInit();
	}
	
	/**
	 * A null argument keeps the previous entity and button state. isshow "4" hides the button and
	 * any other value shows it, which can undo the hiding done in onResume.
	 */
	private void initData(GetUserListRsEntity mGetUserListRsEntity) {
		if (mGetUserListRsEntity != null) {
			this.mGetUserListRsEntity = mGetUserListRsEntity;
			if("4".equals(mGetUserListRsEntity.isshow)){
				rightBtn.setVisibility(View.GONE);
			} else {
				rightBtn.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void topInit() {
		root_layout = (LinearLayout) findViewById(R.id.root_layout);
		// 设置主窗体的背景色
		root_layout.setBackgroundResource(R.color.ue_daynight_myinfo_bg);
		// The top bar is inserted at index 0 so it sits above the content already in root_layout,
		// and it must be added before the findViewById calls below can find its views.
		mTopView = LayoutInflater.from(this).inflate(R.layout.top, null);
		root_layout.addView(mTopView, 0);

		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.sociaty_res_sociaty));
		TextPaint tp = titleTextView.getPaint();
		tp.setFakeBoldText(true);
		
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);

		rightBtn = (Button) findViewById(R.id.rightBtn);
		// Visibility is not set here; it keeps the layout's default until onResume or initData
		// changes it.
		rightBtn.setBackgroundResource(R.drawable.army_createarmy);
		rightBtn.setOnClickListener(this);
		
		top_ranking_textview = (TextView) findViewById(R.id.top_ranking_textview);
		top_ranking_textview.setText(getResources().getString(R.string.armygroup_res_hottype));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Login data is re-read on every resume. The button is hidden when logged out or already
		// in a sociaty; otherwise its visibility is left as it was.
		mLoginEntity = DB_CommonData.getLoginInfo(HallSociatyListActivity.this);
		
		if(mLoginEntity == null){
			rightBtn.setVisibility(View.GONE);
		} else if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.sociatyid)){
			rightBtn.setVisibility(View.GONE);
		}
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
		// The footer starts hidden and is shown only while a footer load is running; resetView
		// hides it again.
		mLoadView.setVisibility(View.GONE);
		
		//初始化适配器
		mCarOwnerListShowAdapter = new HallSociatyListAdapter(
				HallSociatyListActivity.this, mUserInfoList,
				ImageLoader.getInstance());
		mGridView.setAdapter(mCarOwnerListShowAdapter);

		// 设置监听事件
		mGridView.setOnItemClickListener(this);
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// 滚动到底部加载更多数据
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: with 20 items, the first visible at 15 and 4 visible, 20 - 19 = 1 < 2,
				// so the next page is requested. Lists of 2 or fewer items never page. onScroll
				// fires repeatedly, so the flag checks keep one footer load from being started
				// many times.
				if (totalItemCount > 2) {
					if ((totalItemCount - (firstVisibleItem + visibleItemCount)) < 2) {
						if(!isFooterRefresh && !isHeaderRefresh){
							// 底部加载更多
							if(isRequest){
								mLoadView.setVisibility(View.VISIBLE);
								onFooterRefresh();
							} 
						}
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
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
				
				// A pull during a footer load starts no request; the header stays in its
				// refreshing state until resetView calls refreshComplete after the footer
				// response.
				if(!isFooterRefresh){
					//刷新
					onHeaderRefresh();
				}
			}
			
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
			
				return super.checkCanDoRefresh(frame, content, header);
			}

		});
		
		//loading动画框
		liveroom_loading_layout = (LinearLayout) findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView) findViewById(R.id.nodata);
		// The loading layout stays visible until the first response switches it to the list or the
		// no-data view.
		loadingResetShow(R.id.liveroom_loading_layout);
	}
	

	/**
	 * mPage is not changed here; the value already advanced by the last successful response is
	 * sent.
	 */
	private void onFooterRefresh(){
		isFooterRefresh = true;
		requestGetUserList();
	}
	
	private void onHeaderRefresh() {
		isHeaderRefresh = true;
		mPage = 1;
		requestGetUserList();
	}
	
	private void requestGetUserList(){
		GetUserListRq mAddAttentionRq = new GetUserListRq();
		
		// Without a login, "-1" is sent for the user id, password and group id.
		if(mLoginEntity != null){
			mAddAttentionRq.userid = mLoginEntity.userid;
			mAddAttentionRq.p = mLoginEntity.password;
			mAddAttentionRq.gid = mLoginEntity.sociatyid;
		} else {
			mAddAttentionRq.userid = "-1";
			mAddAttentionRq.p = "-1";
			mAddAttentionRq.gid = "-1";
		}
		
		mAddAttentionRq.type = "5";
		mAddAttentionRq.devicetoken = CommonData.getUmUUID();
		mAddAttentionRq.deviceid = LocalInformation.getUdid(this);
		mAddAttentionRq.version = UpdataVersionLogic.mCurrentVersion;
		mAddAttentionRq.channelID = LocalInformation.getChannelId(this);
		mAddAttentionRq.page = mPage + "";
		
		HttpRequest.getUserListRequest(mAddAttentionRq,
				new ResponseListener() {

					@Override
					public void responseCallback(boolean sSuccess,
							BaseEntity entity, String des) {
						// sSuccess and des are ignored; only the entity is forwarded through
						// mHandler, which runs the UI updates on the thread that created the
						// activity.
						setUIHandler(KEY_REQUEST_RESULT, entity, 0);
					}
				});
	}
	
	
	/**
	 * 重置界面各种状态
	 */
	private void resetView(){
		// The flags are cleared only after a response is processed, so a new scroll-triggered load
		// can start only then.
		isHeaderRefresh = false;
		isFooterRefresh = false;
		
		if (mLoadView != null) {
			// 底部加载更多
			mLoadView.setVisibility(View.GONE);
		}
		
		if (mPtrFrame != null) {
			//刷新
			mPtrFrame.refreshComplete();
		}
		
		if(mCarOwnerListShowAdapter != null){
			mCarOwnerListShowAdapter.notifyDataSetChanged();
		}
	}
	
	  private final int KEY_REQUEST_RESULT = 10001;
	    /**
	     * Created in a field initializer, so it is bound to the looper of the thread that builds
	     * the activity.
	     */
	    private Handler mHandler = new Handler(new Handler.Callback() {

	        @Override
	        public boolean handleMessage(Message msg) {
	            if (msg.what == KEY_REQUEST_RESULT) {

	                // The entity is cast to GetUserListRs; a null entity is treated like a "0"
	                // result.
	                GetUserListRs mExpenseRS = (GetUserListRs) msg.obj;
	                // On a failed header refresh the list is emptied and the no-data view shown;
	                // on a failed footer load the list is kept and isRequest is unchanged, so
	                // scrolling can retry.
	                if (mExpenseRS == null) {
	                	if (isHeaderRefresh) {
	        				mUserInfoList.clear();
	        				loadingResetShow(R.id.nodata);
	        			}
	                } else {
	                	if ("0".equals(mExpenseRS.result)) {
	        				if (isHeaderRefresh) {
	        					mUserInfoList.clear();
	        					loadingResetShow(R.id.nodata);
	        				}
	        			}else if ("1".equals(mExpenseRS.result)) {
	        				
	        				// mPage advances on every "1" result, even when the returned page is
	        				// empty.
	        				loadingResetShow(R.id.gridView);
	        				mPage +=1;
	        				// 设置adpater的数据源
	        				if (isHeaderRefresh) {
	        					isRequest = true;
	        					if (mExpenseRS.list != null && mExpenseRS.list.size() > 0) {
	        						mUserInfoList.clear();
	        						
	        						ArrayList<GetUserLisEntity> stringList = mExpenseRS.list;
	        						if (stringList != null && stringList.size() > 0) {
	        							for (int i = 0; i < stringList.size(); i++) {
	        								mUserInfoList.add(stringList.get(i));
	        							}
	        						}
	        					} else {
	        						mUserInfoList.clear();
	        						loadingResetShow(R.id.nodata);
	        					}
	        					// returnkey is serialized to JSON and passed to invokebytype only
	        					// on header refreshes.
	        					if(mExpenseRS.returnkey != null){
        							new WebJSNativeInvoke(HallSociatyListActivity.this).invokebytype(new Gson().toJson(mExpenseRS.returnkey));
	        					}
	        					// Called even when key is null; initData then leaves the button
	        					// state alone.
	        					initData(mExpenseRS.key);
	        				} else {
		        				ArrayList<GetUserLisEntity> stringList = mExpenseRS.list;
	        					if (stringList != null && stringList.size() > 0) {
	        						for (int i = 0; i < stringList.size(); i++) {
	        							mUserInfoList.add(stringList.get(i));
	        						}
	        					}else{
	        						// An empty later page ends paging until the next header
	        						// refresh.
	        						isRequest = false;
	        					}
	        				}
	        			}
	                }
                	// Runs for every result, including "0", null and unrecognised result codes, so
                	// the flags and refresh indicators are always reset.
                	resetView();
	            }
	            // Returning false lets the Handler also run its own handleMessage after this
	            // callback.
	            return false;
	        }
	    });
	    
	/**
	 * R.id.gridView hides both overlays, R.id.nodata shows only the no-data text, and the loading
	 * id or any unknown id shows only the loading layout.
	 */
	private void loadingResetShow(int resetID) {
		switch (resetID) {
		case R.id.gridView:
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.GONE);
			break;
		case R.id.liveroom_loading_layout:
			liveroom_loading_layout.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
			break;
		case R.id.nodata:
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
			break;
		default:
			liveroom_loading_layout.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
			break;
		}
	}
	    
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// Positions past the data, such as the footer row, are ignored, and entries with an empty
		// sociatyid open nothing.
		if (null != mUserInfoList && mUserInfoList.size() > position) {
			GetUserLisEntity mUserInfo = mUserInfoList.get(position);
			if (mUserInfo != null) {
				if(!TextUtils.isEmpty(mUserInfo.sociatyid)){
					Intent mInt = new Intent(this, SociatyAGInfoActivity.class);
					mInt.putExtra("type", "2");
					mInt.putExtra("groupid", mUserInfo.sociatyid);
					startActivity(mInt);
				}
			}
		}
	}
	
	private void openCreateSociaty(String sociatydes) {
		Intent mInt = new Intent(this, UyiCreateAGActivity.class);
		mInt.putExtra("type", "2");
		mInt.putExtra("createContent", sociatydes);
		startActivity(mInt);
	}
	
	/**
	 * @param what
	 *            启动任务标识
	 * @param value
	 *            传递参数
	 * @param delayTime
	 *            延迟时间
	 */
	private void setUIHandler(int what, Object value, long delayTime) {
		Message newMsg = new Message();
		newMsg.what = what;
		newMsg.obj = value;
		mHandler.sendMessageDelayed(newMsg, delayTime);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 返回
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			// isshow "1" opens creation directly, "2" asks first and opens it only when the
			// callback reports success, "3" shows a toast, "5" shows a dialog whose callback does
			// nothing, and other values do nothing.
			if(mGetUserListRsEntity != null){
				
				if ("1".equals(mGetUserListRsEntity.isshow)) {
					openCreateSociaty(mGetUserListRsEntity.sociatydes);
				} else if ("2".equals(mGetUserListRsEntity.isshow)) {
					mMyDialog.getAlertDialog(HallSociatyListActivity.this, mGetUserListRsEntity.dialog_title,
							mGetUserListRsEntity.dialog_content, getString(R.string.util_ok), 
							getString(R.string.util_cancel), new UyiCommonCallBack() {
								
								@Override
								public void commonCallback(boolean isSuccess, String sSuccessDes, String sFailReason) {
									
									if (isSuccess) {
										openCreateSociaty(mGetUserListRsEntity.sociatydes);
									}
								}
							});
				}  else if ("3".equals(mGetUserListRsEntity.isshow)) {
					mMyDialog.getToast(HallSociatyListActivity.this, mGetUserListRsEntity.dialog_content);
				} else if ("5".equals(mGetUserListRsEntity.isshow)) {
					mMyDialog.getAlertDialog(HallSociatyListActivity.this, mGetUserListRsEntity.dialog_title,
							mGetUserListRsEntity.dialog_content, getString(R.string.util_ok), 
							getString(R.string.util_cancel), new UyiCommonCallBack() {
								
								@Override
								public void commonCallback(boolean isSuccess, String sSuccessDes, String sFailReason) {
									
								}
							});
				} 
			}
			break;
		default:
			break;
		}
		// Called for every click, including ids not handled above.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
