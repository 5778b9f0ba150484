/*
 * Shows a one-column list of chat conversations whose friend record has relation "2", built from
 * the local chat and friend databases. onCreate loads the stored login and, only when one exists,
 * creates the two services and sets up the views. onResume, pull-to-refresh and a tap on the retry
 * layout each call resetListData, which runs HandlerMessageTask in the background. The task masks
 * sensitive words in each chat's last message and pairs that message with the friend info and an
 * unread count. onPostExecute then refills mList in place, notifies the adapter, closes any
 * refresh header and swaps the loading layout for the grid.
 */
package com.telletro.showvideo.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.NewFriendListAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.entity.ChatRecordListEntity;
import com.telletro.showvideo.util.SensitiveWordsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class NewFriendListActivity extends MyAppAcitvity{
	private LoginEntity mLoginEntity;
	private GridViewWithHeaderAndFooter mGridView;
	/**
	 * Built once and handed to the adapter; later loads clear and refill this same instance
	 * instead of assigning a new list, then call notifyDataSetChanged.
	 */
	private ArrayList<ChatRecordListEntity> mList=new ArrayList<ChatRecordListEntity>();
	private ChatRecordService mChatRecordService;
	private FriendInfoService mFriendInfoService;

	private Button leftBtn;
	private Button rightBtn;
	private TextView topTitle;

	private LinearLayout root_layout;

	protected PtrClassicFrameLayout mPtrFrame;

	/**
	 * 加载失败布局
	 */
	protected LinearLayout liveroom_loading_layout,liveroom_reset_layout;
	/**
	 * 无数据加载提示
	 */
	private TextView nodata;
	private NewFriendListAdapter mNewFriendListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newfriendlist);
		// Without a stored login the activity returns before init(), so the views, services and
		// adapter stay null; onResume then skips resetListData, whose background task reads
		// mLoginEntity.userid.
		mLoginEntity=DB_CommonData.getLoginInfo(this);
		if(mLoginEntity==null){
			return;
		}
		mChatRecordService = new ChatRecordService();
		mFriendInfoService = new FriendInfoService();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(mLoginEntity!=null){
			resetListData();
		}
	}

	private void init(){
		leftBtn=(Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		// Routes the back button to this activity's onClick, which calls finish; rightBtn is
		// hidden so it never reaches that switch.
		leftBtn.setOnClickListener(this);
		leftBtn.setVisibility(View.VISIBLE);
		rightBtn=(Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
		topTitle=(TextView) findViewById(R.id.topTitle);
		topTitle.setText(getString(R.string.message_res_newfriend));
		topTitle.getPaint().setFakeBoldText(true);

		root_layout=(LinearLayout) findViewById(R.id.root_layout);

		root_layout.setBackgroundResource(android.R.color.transparent);

		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setResistance(1.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(200);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		mPtrFrame.setBackgroundResource(android.R.color.transparent);
		// A pull runs the same reload as onResume; the header stays open during it
		// (setKeepHeaderWhenRefresh(true)) until onPostExecute calls refreshComplete.
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				resetListData();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});

		mGridView=(GridViewWithHeaderAndFooter) findViewById(R.id.grid_view_with_header_and_footer);

		if(mNewFriendListAdapter==null){
			mNewFriendListAdapter=new NewFriendListAdapter(this, mList);
		}
		mGridView.setNumColumns(1);
		mGridView.setPadding(0, 0, 0, 0);
		mGridView.setHorizontalSpacing(0);
		mGridView.setVerticalSpacing(0);
		mGridView.setAdapter(mNewFriendListAdapter);
		mGridView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		nodata=(TextView) findViewById(R.id.nodata);

		liveroom_loading_layout=(LinearLayout) findViewById(R.id.liveroom_loading_layout);
		liveroom_reset_layout=(LinearLayout) findViewById(R.id.liveroom_reset_layout);
		liveroom_reset_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loadingResetShow(R.id.liveroom_loading_layout);
				resetListData();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		// The grid starts hidden behind the loading layout; onResume, which follows onCreate,
		// starts the first task whose onPostExecute reveals it.
		loadingResetShow(R.id.liveroom_loading_layout);
	}

	/**
	 * Each call creates a new task on a new cached thread pool, so a resume and a pull can load at
	 * the same time; each onPostExecute clears and refills mList, so the last one to finish
	 * decides what is shown.
	 */
	public void resetListData(){
		new HandlerMessageTask().executeOnExecutor(Executors.newCachedThreadPool());
	}

	/**
	 * Takes a view id and makes exactly one of the loading layout, retry layout and grid visible;
	 * an unknown id falls back to the loading state, and nodata is never touched here.
	 */
	protected void loadingResetShow(int id){
		switch (id) {
			case R.id.liveroom_loading_layout:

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
			default:
				liveroom_loading_layout.setVisibility(View.VISIBLE);
				liveroom_reset_layout.setVisibility(View.GONE);
				mGridView.setVisibility(View.GONE);
				break;
		}
	}


	class HandlerMessageTask extends AsyncTask<Void, Void, ArrayList<ChatRecordListEntity>> {

		@Override
		protected ArrayList<ChatRecordListEntity> doInBackground(Void... Params) {
			ArrayList<ChatRecordListEntity> list=new ArrayList<ChatRecordListEntity>();

			// Runs on a worker thread; a null result from getListChatAnnal leaves the list empty,
			// which still clears the screen's rows in onPostExecute.
			List<ChatRecordEntity> listChatAnnal = mChatRecordService.getListChatAnnal(mLoginEntity.userid);
			if(listChatAnnal!=null){
				for (ChatRecordEntity chatRecordEntity : listChatAnnal) {

					//敏感词过滤
					chatRecordEntity.chatrecord=SensitiveWordsUtils.getInstant(MyApplicationProxy.getInstance().getApplication()).filterSensitiveWord(chatRecordEntity.chatrecord, "*");

					// The sensitive-word filter above writes its masked text, with "*" as the
					// mask, back into the chat record, so this row shows the filtered message.
					ChatRecordListEntity mChatRecordListEntity=new ChatRecordListEntity();
					FriendInfoEntity mFriendInfoEntity=mFriendInfoService.getFriendInfo(chatRecordEntity.friend_id);
					// Only chats with a stored friend whose relation is "2" become rows tagged
					// type "6"; chats with no friend record or another relation are dropped. Each
					// kept row costs one friend lookup and one unread-count query.
					if(mFriendInfoEntity!=null&&"2".equals(mFriendInfoEntity.relation)){
						mChatRecordListEntity.mType="6";
						mChatRecordListEntity.mFriendInfoEntity=mFriendInfoEntity;
						mChatRecordListEntity.mLastChatRecord=chatRecordEntity;
						mChatRecordListEntity.mMsg_count=mChatRecordService.getUnreadCount(chatRecordEntity.friend_id, mLoginEntity.userid);
						mChatRecordListEntity.systime=chatRecordEntity.systime;
						list.add(mChatRecordListEntity);
					}
				}
			}

			// Rows keep the order returned by getListChatAnnal; nothing is sorted here.
			return list;

		}

		@Override
		protected void onPostExecute(ArrayList<ChatRecordListEntity> list) {
			super.onPostExecute(list);
			if(list!=null){
				// Clearing and refilling on the UI thread means the adapter is notified only once
				// the complete new list is in place.
				mList.clear();
				mList.addAll(list);
				if(mNewFriendListAdapter!=null){
					mNewFriendListAdapter.notifyDataSetChanged();
				}
			}
			if(mPtrFrame!=null){
				mPtrFrame.refreshComplete();
			}
			// The grid is shown for any row count, including zero.
			loadingResetShow(R.id.grid_view_with_header_and_footer);

		}

	}

	@Override
	public void onClick(View v) {
		// The parent's handler runs first; analytics tracking is recorded after the switch for
		// every click.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.leftBtn:
				finish();
				break;
			case R.id.rightBtn:
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
