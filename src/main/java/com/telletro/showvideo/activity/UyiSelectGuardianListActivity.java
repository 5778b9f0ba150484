/*
 * Shows a paged grid of list entries of one type for the user in the launching intent's chatroomRs
 * extra, and hands the entry picked in the adapter back to the caller. onCreate reads the intent
 * extras and builds the views. onResume sets the title from mType and asks for page mPage. Pulling
 * the header reloads page 1, and scrolling near the bottom asks for the next page. Every reply
 * comes back to mHandler under what 10068, which updates mSelectGuardianList and the shared flags
 * and page counter. finish and back both go through exitActivity, which puts the selection into
 * the activity result.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.SelectGuardianListAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.SelectGuardianListEntity;
import com.telletro.showvideo.http.entity.SelectGuardianListRq;
import com.telletro.showvideo.http.entity.SelectGuardianListRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.util.ArrayList;

public class UyiSelectGuardianListActivity extends MyAppAcitvity{

	private Button leftBtn;
	private TextView titleTextView;
	private View title_line_vw;
	private MyDialog mMyDialog;
	private String lookModel;


	private ChatroomRsEntity mChatroomRs;
	private LoginEntity mLoginEntity;

	/**
	 * The adapter gets this same list instance when it is created, and mHandler changes it in
	 * place and then calls notifyDataSetChanged so the grid redraws.
	 */
	private ArrayList<SelectGuardianListEntity> mSelectGuardianList = new ArrayList<SelectGuardianListEntity>();

	/**
	 * Expected to be "1", "2" or "3": it picks the title in onResume, is sent as the request type,
	 * and is returned as constellationtype; any other value leaves the title as set in topInit.
	 */
	private String mType="1";
	private SelectGuardianListAdapter mAdapter;
	private GridViewWithHeaderAndFooter gridview;
	private String cname;
	
	private LinearLayout loading_layout;
	private RelativeLayout nodata_layout;
	private TextView nodata_textview;
		
	/**header/footer*/
	private PtrClassicFrameLayout mPtrFrame;
	private View mLoadView;
	private boolean isHeaderRefresh;
	/**
	 * The next page to request: it starts at 1, a header refresh sets it back to 1, and every
	 * reply with result "1" raises it by one, even an empty one.
	 */
	private int mPage=1;

	/**
	 * From Where
	 */
	private String fromWhere = "1";

	private boolean isFooterRefresh = false;
	/**
	 * Gates footer loading in onScroll; mHandler sets it false when a page fails or comes back
	 * empty.
	 */
	private boolean isRequest = true;

	protected boolean pauseOnScroll = false;
	protected boolean pauseOnFling = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Runs before init so that cname and fromWhere are already read when centerInit passes
		// them to the adapter.
		getChatroomRs();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectguardianlist);
		mMyDialog = MyDialog.getInstance();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Only shows a toast; the request below still runs.
		if(mLoginEntity==null || mChatroomRs==null){
			mMyDialog.getToast(this, getString(R.string.error_res_exception));
		}
		if("1".equals(mType)){
			titleTextView.setText(getString(R.string.chatroom_res_bronzeguardian));
		}else if("2".equals(mType)){
			titleTextView.setText(getString(R.string.chatroom_res_silverguardian));
		}else if("3".equals(mType)){
			titleTextView.setText(getString(R.string.chatroom_res_goldguardian));
		}

		//调用数据
		selectGuardianListRq(mPage);
	}

	private void init(){
		topInit();
		centerInit();
		// lookModel is assigned only in getStatusBarColor, so this relies on that method having
		// run first.
		LookModelUtil.setModelSelectGuardianListActivity(this, lookModel, UyiSelectGuardianListActivity.this.getWindow().getDecorView());
	}

	/**
	 * Reads the look-model preference, treats an empty value as "1", and caches it in lookModel
	 * for isDark and init; "2" gives the night colour and every other value gives white.
	 */
	@Override
	public int getStatusBarColor() {
		SharePreferenceSave sp = new SharePreferenceSave(this);
		lookModel=sp.getParameterSharePreference("key_look_model");
		if(TextUtils.isEmpty(lookModel)){
			lookModel = "1";
		}
		if("1".equals(lookModel)){
			return R.color.white;
		}else if("2".equals(lookModel)){
			return R.color.ue_night_color_242933;
		}
		return R.color.white;
	}

	@Override
	public boolean isDark() {
		if("1".equals(lookModel)){
			return true;
		}else if("2".equals(lookModel)){
			return false;
		}else{
			return true;
		}
	}

	private void topInit(){
		titleTextView=(TextView)findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.userinfo_res_guardian));
		title_line_vw = findViewById(R.id.title_line_vw);
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn=(Button)findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
	}


	private void centerInit() {
		// The footer spinner is added to the grid once and stays hidden until onScroll starts a
		// page load; nodatashow hides it again.
		mLoadView = getLayoutInflater().inflate(R.layout.kryptanium_adapterview_footer, null);
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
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
				// A pull that starts while a footer load is pending fetches nothing; the header
				// stays open until that load's reply calls refreshComplete.
				if(!UyiSelectGuardianListActivity.this.isFooterRefresh){
					UyiSelectGuardianListActivity.this.onHeaderRefresh();
				}
			}
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});

		nodata_layout = (RelativeLayout)findViewById(R.id.nodata_layout);
		nodata_textview = (TextView)findViewById(R.id.nodata_textview);

		loading_layout = (LinearLayout)findViewById(R.id.loading_layout);
		loading_layout.setVisibility(View.VISIBLE);

		gridview = (GridViewWithHeaderAndFooter)findViewById(R.id.gridview);
		gridview.addFooterView(mLoadView);
		mLoadView.setVisibility(View.GONE);
		mAdapter = new SelectGuardianListAdapter(this, mSelectGuardianList, cname);
		mAdapter.setFromWhere(fromWhere);
		gridview.setAdapter(mAdapter);
		//滚动加载
		gridview.setOnScrollListener(new PauseOnScrollListener(mImageLoader, pauseOnScroll, pauseOnFling, new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Loads the next page once fewer than two items are left below the visible window.
				// isFooterRefresh blocks a second request while one is pending, and isRequest goes
				// false after an empty or failed page so loading stops. For example, with 20
				// items, first visible 15 and 4 visible, 20 - 19 = 1 < 2, so it loads.
				if (totalItemCount > 2 && totalItemCount - (firstVisibleItem+visibleItemCount) < 2 && !UyiSelectGuardianListActivity.this.isFooterRefresh && !isHeaderRefresh && isRequest) {
					mLoadView.setVisibility(View.VISIBLE);
					onFooterRefresh();
				}
			}
		}));
	}

	private void onHeaderRefresh(){
		isHeaderRefresh = true;//下拉刷新
		mPage = 1;
		selectGuardianListRq(mPage);
	}
	private void onFooterRefresh(){
		isFooterRefresh = true;
		selectGuardianListRq(mPage);
	}

	/**
	 * Sends the request through HttpMessage with what 10068, and the reply comes back to mHandler
	 * as the parcelable "result"; a user with no login or an empty id is sent as "-1".
	 */
	private void selectGuardianListRq(int page){
		SelectGuardianListRq rq=new SelectGuardianListRq();
		if(mLoginEntity!=null && !TextUtils.isEmpty(mLoginEntity.userid)){
			rq.userid=mLoginEntity.userid;
		}else{
			rq.userid="-1";
		}
		rq.friendid = mChatroomRs.userid;
		rq.page = "" + page;
		rq.type = "" + mType;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(UyiSelectGuardianListActivity.this);
		rq.deviceid=LocalInformation.getUdid(this);
		new HttpMessage(mHandler, 10068, rq);
	}


	/**
	 * Shows the grid when true and the empty message when false; in both cases it hides the footer
	 * spinner and the first-load indicator.
	 */
	private void nodatashow(boolean isdata){
		if(isdata){
			nodata_layout.setVisibility(View.GONE);
			gridview.setVisibility(View.VISIBLE);
		}else{
			gridview.setVisibility(View.GONE);
			nodata_layout.setVisibility(View.VISIBLE);
			nodata_textview.setText(getString(R.string.error_nodata));
		}
		mLoadView.setVisibility(View.GONE);
		loading_layout.setVisibility(View.GONE);
	}


	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
			// Hides the keyboard and shows the progress dialog.
			case 1:
				//关闭系统键盘
				SystemControllerUtil.getInstance(UyiSelectGuardianListActivity.this).shutdownKeybroad(leftBtn);
				mMyDialog.getProgressDialog(UyiSelectGuardianListActivity.this);
				break;

			case 10068:
				SelectGuardianListRs in = (SelectGuardianListRs) message.getData().getParcelable("result");
				// A missing reply keeps the rows already shown, or shows the empty view if there
				// are none, and stops further footer loading.
				if(in == null){
					nodatashow(!mSelectGuardianList.isEmpty());
					isRequest = false;
				}else{
					// Result "0" is a server-side failure: the grid is handled as for a missing
					// reply, and the server's message is shown.
					if("0".equals(in.result)){
						nodatashow(!mSelectGuardianList.isEmpty());
						isRequest = false;
						mMyDialog.getToast(UyiSelectGuardianListActivity.this, in.msg);
					}else if("1".equals(in.result)){
						nodatashow(true);
						mPage += 1;
						// A header refresh replaces the list and turns footer loading back on. Any
						// other successful response appends: with rows it turns footer loading back
						// on after a failed page (onResume asks for that page again), and an empty
						// append marks the end of the data.
						if (isHeaderRefresh) {
							isRequest = true;
							if (in.list != null && in.list.size() > 0) {
								mSelectGuardianList.clear();
								mSelectGuardianList.addAll(in.list);
							}else{
								mSelectGuardianList.clear();
								nodatashow(false);
							}
						} else if(in.list != null && in.list.size() > 0){
							mSelectGuardianList.addAll(in.list);
							isRequest = true;
						}else{
							isRequest = false;
						}
						if(mAdapter != null){
							mAdapter.notifyDataSetChanged();
						}
					}
				}
				// Both flags are cleared after every reply, whatever its outcome, so the next pull
				// or scroll can start a request.
				isHeaderRefresh = false;
				isFooterRefresh = false;
				if(mPtrFrame!=null){
					mPtrFrame.refreshComplete();
				}
				break;
			default:
				break;
			}
			return false;
		}
	});

	/**
	 * Reads the extras chatroomRs, type, cname and fromWhere (default "1"); with no extras
	 * mChatroomRs stays null and mType keeps "1".
	 */
	private void getChatroomRs() {
		Bundle b = getIntent().getExtras();
		if(b != null){
			mChatroomRs=(ChatroomRsEntity)b.get("chatroomRs");
			String temp=(String)b.get("type");
			cname = b.getString("cname");
			fromWhere = b.getString("fromWhere", "1");
			if(!TextUtils.isEmpty(temp)){
				mType=temp;
			}
		}
	}



	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.leftBtn) {
			finish();
		}
		// Reports the click to the Sensors Data analytics SDK after the base class has handled it.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onBackPressed() {
		// If the base back handling ends in finish(), exitActivity runs twice, and the second call
		// only sets the same result again.
		super.onBackPressed();
		exitActivity();
	}

	@Override
	public void finish() {
		// The result must be set before super.finish(), because the platform sends the result back
		// to the caller when the activity finishes.
		exitActivity();
		super.finish();
	}

	/**
	 * A negative position from the adapter means nothing was picked, so no result is set;
	 * otherwise the picked entry and mType go back under ConstantUtil.KEY_GUARDIAN_REQUESTCODE as
	 * the result code.
	 */
	public void exitActivity(){
		int selectPoistion = mAdapter.getSelectPoistion();
		if(selectPoistion >= 0){
			Intent intent = new Intent();
			intent.putExtra("constellation", mSelectGuardianList.get(selectPoistion));
			intent.putExtra("constellationtype", mType);
			setResult(ConstantUtil.KEY_GUARDIAN_REQUESTCODE, intent); // 表示返回码
			SystemControllerUtil.getInstance(getApplicationContext()).shutdownKeybroad(leftBtn);
		}
	}

}
