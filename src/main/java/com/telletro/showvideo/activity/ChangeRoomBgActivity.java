/*
 * Lists room background images in a two-column grid with pull-to-refresh and paging, and lets the
 * user switch to a different background. Network callbacks never touch views directly. Each
 * response is wrapped in a Message with code 10179 for the list or 10180 for a change and sent to
 * mHandler, which updates the data and views. page, isRequesting and canRequest are shared by the
 * refresh handler, the scroll listener and the list response: a request sets isRequesting,
 * resetView clears it, and page advances after each successful list result. Tapping an unselected
 * item asks for confirmation and then sends its sign; on success the clicked position becomes the
 * only selected item.
 */
package com.telletro.showvideo.activity;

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
import com.telletro.showvideo.adapter.GetRoomBgListAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.ChangeRoomBgRq;
import com.telletro.showvideo.http.entity.ChangeRoomBgRs;
import com.telletro.showvideo.http.entity.GetRoomBgListRq;
import com.telletro.showvideo.http.entity.GetRoomBgListRs;
import com.telletro.showvideo.http.entity.GetRoomBgListRsEntity;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.util.ArrayList;

public class ChangeRoomBgActivity extends MyAppAcitvity {

	private Button leftBtn,rightBtn;
	private TextView titleTextView;
	private PtrClassicFrameLayout mPtrFrame;
	private MyDialog mMyDialog;
	private LinearLayout loading_layout;
	private GridViewWithHeaderAndFooter gridView;
	private GetRoomBgListAdapter mAdapter;
	private View mLoadView;
	private LoginEntity mLoginEntity;
	/**
	 * Shared with the adapter and filled by the list response. The isselect values "1" and "2" on
	 * its items are rewritten by reSetSelectPosition.
	 */
	private ArrayList<GetRoomBgListRsEntity> mGetRoomBgList = new ArrayList<GetRoomBgListRsEntity>();
	/**
	 * The next page to request, starting at 1. Pull-to-refresh resets it to 1, and it is
	 * incremented after each list response with result "1".
	 */
	private int page = 1;
	/**
	 * True from sending a list request until resetView runs for its response. It blocks
	 * overlapping refresh and load-more requests.
	 */
	protected boolean isRequesting = false;
	/**
	 * Turned off when a later page comes back empty or without a list. That stops load-more on
	 * scroll until page 1 is fetched again.
	 */
	private boolean canRequest = true;

	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper and
	 * response handling runs there.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			
			switch (msg.what) {
			case 10179:
					// Hidden first; setNoData shows it again with only its text when there is
					// nothing to show.
					loading_layout.setVisibility(View.GONE);
				GetRoomBgListRs getRoomBgListRs = (GetRoomBgListRs)msg.obj;
					// A null response shows the no-data text only when the grid is empty. With
					// rows already loaded, it is ignored apart from resetView.
					if(getRoomBgListRs == null && mAdapter.getCount() == 0){
						setNoData(getString(R.string.error_nodata));
					}else if( null!=getRoomBgListRs && "0".equals(getRoomBgListRs.result)){
						mMyDialog.getToast(ChangeRoomBgActivity.this, getRoomBgListRs.msg);
						if(mAdapter.getCount() == 0){
							setNoData(getString(R.string.error_nodata));
						}
					}else{
						if(null!=getRoomBgListRs && "1".equals(getRoomBgListRs.result)){
							if(getRoomBgListRs.list != null){
								// Page 1 replaces the list and re-enables paging, while later
								// pages append. For example, if page 2 returns 0 items, canRequest
								// becomes false and page still advances to 3.
								if(page == 1){
									canRequest = true;
									mGetRoomBgList.clear();
									mGetRoomBgList.addAll(getRoomBgListRs.list);
								}else if(page > 1){
									canRequest = getRoomBgListRs.list.size()>0;
									mGetRoomBgList.addAll(getRoomBgListRs.list);
								}
								if(mGetRoomBgList.size() == 0){
									setNoData(getString(R.string.error_nodata));
								}
							}else{
								// A missing list stops paging but does not clear the existing
								// rows.
								canRequest = false;
							}
							// Any result "1" advances the page, even when no rows came back.
							page ++;
						}
					}
					// Runs for every 10179 message whatever the result, so isRequesting is always
					// cleared and the refresh indicator stops.
					resetView();
				break;
				case 10180:
						ChangeRoomBgRs changeRoomBgRs = (ChangeRoomBgRs)msg.obj;
						if(null!=changeRoomBgRs && "1".equals(changeRoomBgRs.result)){
							// position was attached to the response in requestChangeRoomBgRq, so
							// the selection follows the item that was clicked.
							reSetSelectPosition(changeRoomBgRs.position);
							mAdapter.notifyDataSetChanged();
						}else{
							// A null response and any failure show the same fixed error text; the
							// server msg is not shown.
							mMyDialog.getToast(ChangeRoomBgActivity.this, getString(R.string.userinfo_res_changebackgrounderror));
						}
					break;

				default:
					break;
			}
			// Returning false lets the Handler's own handleMessage run as well, which does nothing
			// here because it is not overridden.
			return false;
		}
	});

	/**
	 * Marks index clickPosition with "1" and every other item with "2". A position outside the
	 * list leaves all items at "2".
	 */
	private void reSetSelectPosition(int clickPosition) {
		if(mGetRoomBgList.size()>0){
			for (int i = 0;i<mGetRoomBgList.size();i++) {
				GetRoomBgListRsEntity getBuyCarListRsEntity = mGetRoomBgList.get(i);
				if(i == clickPosition){
					getBuyCarListRsEntity.isselect = "1";
				}else{
					getBuyCarListRsEntity.isselect = "2";
				}
				mGetRoomBgList.set(i,getBuyCarListRsEntity);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getbuycarlist);
		mMyDialog = MyDialog.getInstance();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		// init must run before the first request because the handler reads mAdapter and the
		// loading views. mLoginEntity is loaded before init because the adapter takes it.
		init();
		requestGetRoomBgList();
	}
	
	private void init() {
		topInit();
		centerInit();
	}

	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.userinfo_res_background));
		titleTextView.getPaint().setFakeBoldText(true);
		
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
	}

	private void centerInit() {
		loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
		loading_layout.setVisibility(View.VISIBLE);
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_view_with_header_and_footer);
		gridView.setHorizontalSpacing(DipUtils.dip2px(this,6));//横向间距
		gridView.setVerticalSpacing(DipUtils.dip2px(this, 6));//竖向间距
		gridView.setPadding(DipUtils.dip2px(this, 6),DipUtils.dip2px(this, 6),DipUtils.dip2px(this, 6),0);
		gridView.setBackgroundResource(R.color.ue_daynight_myinfo_bg);
		gridView.setNumColumns(2);
		mLoadView = LayoutInflater.from(this).inflate(R.layout.kryptanium_adapterview_footer,null);
		mLoadView.findViewById(R.id.footer_layout).setBackgroundResource(R.color.ue_daynight_myinfo_bg);
		gridView.addFooterView(mLoadView);
		mLoadView.setVisibility(View.GONE);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A refresh during a running request is dropped, and page is reset only when a new
				// request can start.
				if(!isRequesting){
					page = 1;
					requestGetRoomBgList();
				}
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {//滑动事件

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Loads the next page when the last visible item is within one of the end. For
				// example, totalItemCount 10, firstVisibleItem 4 and visibleItemCount 5 give 10 -
				// 9 = 1, which triggers a load. Fewer than three items never trigger one.
				if(totalItemCount > 2 &&totalItemCount - (firstVisibleItem+visibleItemCount) <= 1){
					if(canRequest){
						if(!isRequesting){
							// The footer stays visible until resetView hides it.
							mLoadView.setVisibility(View.VISIBLE);
							requestGetRoomBgList();
						}
					}
				}
			}
		});
		mAdapter = new GetRoomBgListAdapter(this, mLoginEntity, mGetRoomBgList, 2);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Positions at or beyond the data size are ignored and not tracked.
				if (position >= mGetRoomBgList.size()) {
					return;
				}

				final GetRoomBgListRsEntity getBuyCarListRsEntity = mGetRoomBgList.get(position);
				// Tapping the already selected item does nothing except record the click.
				if(!"1".equals(getBuyCarListRsEntity.isselect)){

					mMyDialog.getAlertDialog(ChangeRoomBgActivity.this, getString(R.string.userinfo_res_changebackground), new UyiCommonCallBack() {
						@Override
						public void commonCallback(boolean isSuccess, String successDes, String failReason) {
							if(isSuccess){
								requestChangeRoomBgRq(position,getBuyCarListRsEntity.sign);
							}
						}
					});
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}
	/**
	 * 获取数据
	 */
	private void requestGetRoomBgList(){
		isRequesting = true;
		GetRoomBgListRq rq = new GetRoomBgListRq();
		// Without a logged-in user id, both credentials are sent as "-1".
		if(null!=mLoginEntity && !TextUtils.isEmpty(mLoginEntity.userid)){
			rq.userid = mLoginEntity.userid;
			rq.p = mLoginEntity.password;
		}else{
			rq.userid = "-1";
			rq.p = "-1";
		}
		rq.page = page+"";
		rq.version = UpdataVersionLogic.mCurrentVersion ;
		rq.channelID = LocalInformation.getChannelId(this);
		rq.deviceid = LocalInformation.getUdid(this);

		HttpRequest.requestGetRoomBgList(rq, new ResponseListener() {
			@Override
			public void responseCallback(boolean sSuccess, BaseEntity entity, String des) {
				// The entity, possibly null, is handed to mHandler rather than handled here, so
				// view updates happen on the handler's thread.
				setUIHandler(10179, entity, 0);
			}
		});
	}

	private void requestChangeRoomBgRq(final int position, String sign){
		ChangeRoomBgRq rq = new ChangeRoomBgRq();
		if(null!=mLoginEntity && !TextUtils.isEmpty(mLoginEntity.userid)){
			rq.userid = mLoginEntity.userid;
			rq.p = mLoginEntity.password;
		}else{
			rq.userid = "-1";
			rq.p = "-1";
		}
		rq.sign = sign;
		rq.version = UpdataVersionLogic.mCurrentVersion ;
		rq.channelID = LocalInformation.getChannelId(this);
		rq.deviceid = LocalInformation.getUdid(this);

		HttpRequest.requestChangeRoomBg(rq,new ResponseListener() {
			@Override
			public void responseCallback(boolean sSuccess, BaseEntity entity, String des) {
				ChangeRoomBgRs changeRoomBgRs = null;
				if(entity != null){
					changeRoomBgRs = (ChangeRoomBgRs)entity;
					// The response carries the clicked position so the handler can update the
					// right item. A null entity reaches the handler as null and is treated as a
					// failure.
					changeRoomBgRs.position = position;
				}
				setUIHandler(10180,changeRoomBgRs,0);
			}
		});
	}

	/**
	 * 发消息
	 * @param what
	 * @param obj
	 * @param delay
	 */
	private void setUIHandler(int what,Object obj, long delay) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		// Every caller passes a delay of 0, so messages are queued to run as soon as the handler's
		// thread is free.
		mHandler.sendMessageDelayed(message, delay);
	}
	/**
	 * 重置
	 */
	private void resetView() {
		isRequesting = false;
		if(null!=mLoadView){
			mLoadView.setVisibility(View.GONE);
		}
		if(mPtrFrame != null){
			// Ends the pull-to-refresh animation, also after load-more responses.
			mPtrFrame.refreshComplete();
		}

		if(mAdapter!=null){
			mAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.leftBtn){
			SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
			finish();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void setNoData(String error) {
		// Reuses the loading layout as the no-data view: the progress bar is hidden and the
		// message replaces its text.
		loading_layout.setVisibility(View.VISIBLE);
		loading_layout.findViewById(R.id.progressbar).setVisibility(View.GONE);
		TextView loding_tView = (TextView) loading_layout.findViewById(R.id.loading_tv);
		loding_tView.setText(error);
	}

}
