/*
 * Shows a chat room's audience as a one-column pull-to-refresh grid that loads the room audience
 * list page by page. Pulling the header reloads from page 1, and scrolling near the end fetches
 * the next page. Both build a request whose reply comes back to the main-looper handler under what
 * 10123. Each reply updates mAudienceLists, which the adapter shares, then sets the paging flags
 * and posts message 2 so the count is updated and the grid redrawn. Other code drives the fragment
 * through setHanlderMessage with whats 1 to 4.
 */
package com.telletro.showvideo.fragment;

import android.annotation.SuppressLint;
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
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.adapter.ChatRoomAudienceAdapter;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetRoomAudListRq;
import com.telletro.showvideo.http.entity.GetRoomAudListRs;
import com.telletro.showvideo.http.entity.GetRoomAudListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;

import java.util.ArrayList;

public class UyiAudienceFragment extends Fragment {
	private ArrayList<String> mAudienceLists = new ArrayList<String>();
	private GridViewWithHeaderAndFooter mGridView;
	private PtrClassicFrameLayout mPtrFrame;
	protected View mLoadView = null;
	/**
	 * Next page to request. A header refresh resets it to 1, and each successful reply advances
	 * it.
	 */
	protected int mPage = 1;
	/**
	 * isHeaderRefresh and isFooterRefresh mark a load in flight. isRequest goes false when the
	 * server reports the end, a later page is empty or a load fails, and it blocks footer loads
	 * until a header reply succeeds.
	 */
	protected boolean isHeaderRefresh;
	protected boolean isFooterRefresh = false;
	protected boolean isRequest = true;
	/**
	 * Last count accepted by setAudListData; it stays "0" until a count above 50 arrives.
	 */
	private String mAudCount = "0";
	public ChatRoomAudienceAdapter mChatRoomAudienceAdapter;
	private Handler mHandler;
	private Activity mActivity;
	private String mLevelType;
	private LoginEntity mLoginEntity;
	private ChatroomRsEntity mChatroomRs;
	private CollectURLNameCallBack mCallBack;
	private UyiLiveInterface.PeopelChanged mPeopelChanged;
	private View mRootView;
	private String lookModel;

	public UyiAudienceFragment(){
	}

	public String getAudCount(){
		return mAudCount;
	}

	/**
	 * Queues a message for the main-looper handler: 1 or 2 set the count (2 also redraws), 3
	 * starts an automatic header refresh, and 4 empties the list.
	 */
	public void setHanlderMessage(int what, Object obj, long delayMillis){
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		mHandler.sendMessageDelayed(message,delayMillis);
	}

	@SuppressLint("HandlerLeak")
	public UyiAudienceFragment(Activity activity, String leveltype, ChatroomRsEntity chatroomRs, CollectURLNameCallBack callBack){
		this.mActivity = activity;
		this.mLevelType = leveltype;
		this.mLoginEntity = DB_CommonData.getLoginInfo(activity);
		this.mChatroomRs = chatroomRs;
		this.mCallBack = callBack;

		mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				switch (msg.what) {
					case 1:
						// update the audience count without refreshing the list
						setAudListData((String) msg.obj, false);
						break;
					case 2:
						// update the audience count and refresh the list
						setAudListData((String) msg.obj, true);
						break;
					case 3:
						mPtrFrame.autoRefresh(true, 200);
						break;
					case 4:
						mAudienceLists.clear();
						setAudListData("0", true);
						break;
					case 10123:
						// The reply is read from the message's bundle under "result". A null reply
						// or a result of "0" is treated as a failure.
						GetRoomAudListRs mGetRoomAudListRs =  (GetRoomAudListRs) msg.getData().getParcelable("result");;
						if (mGetRoomAudListRs == null) {
							requestNoData();
						} else if ("0".equals(mGetRoomAudListRs.result)) {
							requestNoData();
						} else if ("1".equals(mGetRoomAudListRs.result)) {
							// The page advances before the list is checked, so the next footer
							// load asks for the following page even when this one was empty.
							mPage++;
							// A header reload re-enables paging and replaces the list only when
							// the reply has entries. An empty first page instead clears the list
							// through message 4.
							if (isHeaderRefresh) {
								isRequest = true;
								if (mGetRoomAudListRs.list != null && mGetRoomAudListRs.list.size() > 0) {
									mAudienceLists.clear();
									for (GetRoomAudListRsEntity entity : mGetRoomAudListRs.list) {
										optimizationAudienceList(entity.nickname);
									}
								} else {
									setHanlderMessage(4,null,0);
								}
								mGridView.setSelection(0);
							} else {
								if (mGetRoomAudListRs.list != null && mGetRoomAudListRs.list.size()>0) {
									for (GetRoomAudListRsEntity entity : mGetRoomAudListRs.list) {
										optimizationAudienceList(entity.nickname);
									}
								} else {
									// An empty later page ends paging.
									isRequest = false;
								}
							}
							// On the last page, paging stops and the adapter gets vcount as an
							// extra count when it is numeric. The resetAudList entry is then
							// appended after the real users.
							if ("1".equals(mGetRoomAudListRs.isend)) {
								isRequest = false;
								if(!TextUtils.isEmpty(mGetRoomAudListRs.vcount)
										&& CommonData.isNumeric(mGetRoomAudListRs.vcount)){
									mChatRoomAudienceAdapter.setFakeUserCount(Integer.parseInt
											(mGetRoomAudListRs.vcount));
								}
								resetAudList();
							}
							// pcount from the reply becomes the new count through message 2.
							resetView(mGetRoomAudListRs.pcount);
						}
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Empty or non-numeric input counts as 0. Only counts above 50 replace mAudCount and reach
	 * mPeopelChanged: "120" sets mAudCount to "120", while "30" or "0" keeps the old value. The
	 * adapter is redrawn only when isAll is true.
	 */
	private void setAudListData(String currentPeoples, boolean isAll) {
		int count = 0;

		if (!TextUtils.isEmpty(currentPeoples)
				&& CommonData.isNumeric(currentPeoples)) {
			count = Integer.parseInt(currentPeoples);
		}
		if (count > 50) {
			mAudCount = count + "";
			if(mPeopelChanged!=null){
				mPeopelChanged.peopleNum(mAudCount);
			}
		}
		if(isAll && mChatRoomAudienceAdapter != null){
			mChatRoomAudienceAdapter.notifyDataSetChanged();
		}
	}

	private void resetAudList() {
		StringBuilder sb = new StringBuilder();
		sb.append(mActivity.getString(R.string.chatroom_res_visitor))
				.append("@userid")
				.append(mActivity.getString(R.string.chatroom_res_visitor))
				.append("@userid0@userid1@userid0@userid1");
		mAudienceLists.add(sb.toString());
	}

	/**
	 * Ends a successful load: clears both flags, hides the loading, no-data and footer views,
	 * closes the header and posts the count.
	 */
	private void resetView(String audCount) {

		isHeaderRefresh = false;
		isFooterRefresh = false;
		loadingResetShow(R.id.gridView);
		if (mLoadView != null)
			mLoadView.setVisibility(View.GONE);
		if (mPtrFrame != null)
			mPtrFrame.refreshComplete();

		setHanlderMessage(
				2,
				audCount, 0);
	}

	/**
	 * Redraws the grid. Re-sending mAudCount leaves the stored count as it is.
	 */
	public void notifyChangedAudList() {
		setHanlderMessage(
				2,
				mAudCount, 0);
	}

	/**
	 * Keeps an entry only if it splits into at least five parts, and the -1 limit counts empty
	 * trailing parts. So "a@useridb@useridc@useridd@userid" gives 5 and is kept, while "a@useridb"
	 * gives 2 and is dropped.
	 */
	private void optimizationAudienceList(String addUser) {

		boolean isAdd = false;
		int num = addUser.split("@userid", -1).length;
		if (num >= 5) {
			isAdd = true;
		}

		if (isAdd)
			mAudienceLists.add(addUser);
	}

	/**
	 * Missing user or room ids are sent as "-1". The current mPage is requested, and the reply is
	 * delivered to mHandler as what 10123.
	 */
	private void requestGetRoomAudList() {
		GetRoomAudListRq mGetRoomAudListRq = new GetRoomAudListRq();
		if (mLoginEntity != null
				&& !TextUtils.isEmpty(mLoginEntity.userid)) {
			mGetRoomAudListRq.userid = mLoginEntity.userid;
		} else {
			mGetRoomAudListRq.userid = "-1";
		}
		if (mChatroomRs != null
				&& !TextUtils.isEmpty(mChatroomRs.roomid)) {
			mGetRoomAudListRq.roomid = mChatroomRs.roomid;
		} else {
			mGetRoomAudListRq.roomid = "-1";
		}
		mGetRoomAudListRq.page = mPage + "";
		mGetRoomAudListRq.channelID = LocalInformation
				.getChannelId(mActivity);
		mGetRoomAudListRq.version = UpdataVersionLogic.mCurrentVersion;
		mGetRoomAudListRq.deviceid = LocalInformation.getUdid(mActivity);
		new HttpMessage(mHandler,
				10123,
				mGetRoomAudListRq);
	}

	protected LinearLayout liveroom_loading_layout;
	private TextView nodata;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mRootView = inflater.inflate(
				R.layout.fragment_grid_view_with_header_and_footer, null);

		mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		mPtrFrame.setBackgroundResource(R.drawable.list_01);

		mGridView = (GridViewWithHeaderAndFooter) mRootView
				.findViewById(R.id.grid_view_with_header_and_footer);
		mGridView.setNumColumns(1);
		mGridView.setPadding(0, 0, 0, 0);
		mGridView.setHorizontalSpacing(0);
		mGridView.setVerticalSpacing(0);

		mLoadView = inflater.inflate(R.layout.kryptanium_adapterview_footer,
				null);
		// The footer is the load-more indicator, made visible only when a footer load starts.
		mGridView.addFooterView(mLoadView);
		mLoadView.setVisibility(View.GONE);

		// The adapter holds mAudienceLists itself. lookModel reaches it here only if setLookModel
		// was called before the view was created; later changes go through changeLookModel.
		mChatRoomAudienceAdapter = new ChatRoomAudienceAdapter(mActivity, mLevelType, mChatroomRs, mAudienceLists, mCallBack);
		mChatRoomAudienceAdapter.setLookModel(lookModel);
		mGridView.setAdapter(mChatRoomAudienceAdapter);

		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// Loads more when at least 15 rows exist and fewer than 4 lie past the last
				// visible one. With 20 rows, first 14 and 3 visible, the last is 17 and 20 - 17 =
				// 3, so the next page is fetched, unless a load is running or paging has ended.
				if (totalItemCount >= 15) {
					int lastVisibleItem = firstVisibleItem + visibleItemCount;
					if (totalItemCount - lastVisibleItem < 4) {

						if (!isFooterRefresh && !isHeaderRefresh && isRequest) {
							mLoadView.setVisibility(View.VISIBLE);

							onFooterRefresh();
						}
					}
				}
			}
		});

		mPtrFrame.setLastUpdateTimeRelateObject(this);

		mPtrFrame.setResistance(1.5f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.0f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(800);

		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {

				// A header refresh does not start while a footer load runs, so the two never reset
				// and advance mPage at the same time.
				if (!isFooterRefresh) {
					onHeaderRefresh();
				}
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
											 View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});
		liveroom_loading_layout = (LinearLayout) mRootView.findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView) mRootView.findViewById(R.id.nodata);
		// Hides the loading and no-data views at start and applies the night colors if that mode
		// is active. Day colors are applied only through changeLookModel.
		loadingResetShow(R.id.gridView);
		setViewShowStyle();
		return mRootView;
	}

	public UyiAudienceFragment setLookModel(String lookModel){
		this.lookModel = lookModel;
		return this;
	}

	/**
	 * Applies whichever of the night or day colors matches the new mode, then redraws the adapter
	 * with it.
	 */
	public UyiAudienceFragment changeLookModel(String lookModel){
		this.lookModel = lookModel;
		setViewShowStyle();
		setDayViewShowStyle();
		if(mChatRoomAudienceAdapter != null){
			mChatRoomAudienceAdapter.setLookModel(lookModel);
			mChatRoomAudienceAdapter.notifyDataSetChanged();
		}
		return this;
	}


	/**
	 * Any exception is ignored, and the colors stay as they were.
	 */
	private void setViewShowStyle(){
		try{
			if (mActivity != null && mRootView != null
					&& LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
				/** 夜间模式背景色 */
				mRootView.setBackgroundColor(MyApplicationProxy.getInstance().getApplication().getResources().getColor(R.color.ue_night_color_242933));
				mPtrFrame.setBackgroundColor(MyApplicationProxy.getInstance().getApplication().getResources().getColor(R.color.ue_night_color_242933));
				mGridView.setBackgroundColor(MyApplicationProxy.getInstance().getApplication().getResources().getColor(R.color.ue_night_color_242933));
			}
		}catch (Exception e){
		}
	}

	private void setDayViewShowStyle(){
		try{
			if (mActivity != null && mRootView != null
					&& LookModelUtil.isDayTimeStyle(mActivity, lookModel)) {
				/** 日间模式背景色 */
				mRootView.setBackgroundColor(MyApplicationProxy.getInstance().getApplication().getResources().getColor(R.color.ue_color_f2f2f2));
				mPtrFrame.setBackgroundColor(MyApplicationProxy.getInstance().getApplication().getResources().getColor(R.color.ue_color_f2f2f2));
				mGridView.setBackgroundColor(MyApplicationProxy.getInstance().getApplication().getResources().getColor(R.color.ue_color_f2f2f2));
			}
		}catch (Exception e){
		}
	}

	/**
	 * Leaves mPage alone, so the page already advanced by the previous successful reply is
	 * requested.
	 */
	private void onFooterRefresh() {
		isFooterRefresh = true;
		requestGetRoomAudList();
	}

	/**
	 * Restarting at page 1 sends the reply down the header branch, which replaces the whole list.
	 */
	private void onHeaderRefresh() {
		isHeaderRefresh = true;
		mPage = 1;
		requestGetRoomAudList();
	}

	/**
	 * Ends any refresh in progress; only a failure on page 1 empties the list. Paging stops until
	 * the next header refresh, so the relayout's onScroll doesn't ask for the failed page again.
	 */
	private void requestNoData() {
		if(mPage==1)
			setHanlderMessage(4,null,0);

		isRequest = false;
		isHeaderRefresh = false;
		isFooterRefresh = false;
		loadingResetShow(R.id.gridView);
		if(mLoadView!=null)
			mLoadView.setVisibility(View.GONE);
		if(mPtrFrame!=null)
			mPtrFrame.refreshComplete();
	}

	/**
	 * Switches between the grid, the no-data text and the loading layout. The grid id hides both
	 * of the others, and any unknown id shows the loading layout.
	 */
	private void loadingResetShow(int type) {
		switch (type) {
			case R.id.gridView:
				liveroom_loading_layout.setVisibility(View.GONE);
				nodata.setVisibility(View.GONE);
				break;
			case R.id.nodata:
				liveroom_loading_layout.setVisibility(View.GONE);
				nodata.setVisibility(View.VISIBLE);
				break;
			case R.id.liveroom_loading_layout:
				liveroom_loading_layout.setVisibility(View.VISIBLE);
				nodata.setVisibility(View.GONE);
				break;
			default:
				liveroom_loading_layout.setVisibility(View.VISIBLE);
				nodata.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Listener told of each count that setAudListData accepts.
	 */
	public void setPeopelChanged(UyiLiveInterface.PeopelChanged PeopelChanged){
		this.mPeopelChanged = PeopelChanged;
	}

	/**
	 * Each lifecycle override below passes the event to the Sensors Data tracker after the base
	 * call.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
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
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
