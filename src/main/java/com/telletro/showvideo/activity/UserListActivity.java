/*
 * Shows a paged list of users related to the user in the "friendid" extra, with the "type" extra
 * choosing the title, the empty-list text and the request kind ("1", "0", or anything else).
 * onCreate reads the login record and extras, builds the views and asks for page 1. A pull-down
 * reloads from page 1, and scrolling near the end fetches the next page behind a footer spinner.
 * Each response is handled on the main thread, where it updates mUserInfoList (the adapter's
 * backing list), switches between list and empty view, and clears the refresh flags. Non-empty
 * pages are also saved through FriendInfoService in a background AsyncTask, and FriendListLogic
 * can refill the list from those saved rows.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.MyFriendListShowAdapter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.RequestFriendListRq;
import com.telletro.showvideo.http.entity.UserInfoRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * 关注、粉丝或好友列表页
 */
public class UserListActivity extends MyAppAcitvity {

	private TextView titleTextView;// 标题
	private MyDialog myDialog;
	private Button leftBtn;
	private LoginEntity mLoginEntity;

	/**
	 * Left as "" when there are no extras. If KOStringUtil judges it null, no request is sent and
	 * the loading view stays up.
	 */
	private String friendid = "";
	/**
	 * "1" picks the attention wording, "0" the fans wording, and any other value (including null)
	 * the friends wording. It is also sent as the request type and decides the save timeline.
	 */
	private String type = "";

	// 列表相关的View；
	private RelativeLayout nodata_layout;
	private TextView nodata_textview;
	private LinearLayout loading_layout;
	private PtrClassicFrameLayout mPtrFrame;
	private ListView listView;
	private View mLoadView;

	private MyFriendListShowAdapter mMyFriendListShowAdapter;
	private ArrayList<UserInfoRsEntity> mUserInfoList = new ArrayList<UserInfoRsEntity>(); // 展示的list

	private FriendInfoService mService;
	/**
	 * Next page to ask for. It starts at 1, grows by one after every result "1" response and is
	 * reset to 1 by a pull-down.
	 */
	private int mPage = 1;
	private boolean isHeaderRefresh; // 下拉刷新
	private boolean isFooterRefresh = false; // 上拉加载更多
	/**
	 * When false, scrolling no longer loads pages. It is set true again only by a successful
	 * pull-down response.
	 */
	private boolean isRequest = true;

	protected boolean pauseOnScroll = false;
	protected boolean pauseOnFling = true;

	/**
	 * Created with the activity on the main thread, so runnables posted here may touch views and
	 * mUserInfoList.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userlist);
		mLoginEntity = DB_CommonData.getLoginInfo(UserListActivity.this);
		myDialog = MyDialog.getInstance();
		mService = new FriendInfoService();

		Bundle bu = getIntent().getExtras();
		if (bu != null) {
			friendid = bu.getString("friendid");
			type = bu.getString("type");
		}

		init();
		// isHeaderRefresh is still false here, so the first page is handled by the append branch
		// of the response code.
		requestFriendList2Server(mPage);
	}

	public void init() {
		topInit();// 初始化头部
		centerInit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mLoginEntity = DB_CommonData
				.getLoginInfo(UserListActivity.this);
	}

	/**
	 * 初始化头部
	 */
	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);// 标题
		if ("1".equals(type)) {
			titleTextView
					.setText(getString(R.string.userinfo_res_attention));
		} else if ("0".equals(type)) {
			titleTextView.setText(getString(R.string.userinfo_res_fensi));
		} else {
			titleTextView
					.setText(getString(R.string.userinfo_res_myfriend));
		}
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
	}

	private void centerInit() {
		mLoadView = getLayoutInflater().inflate(
				R.layout.kryptanium_adapterview_footer, null);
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
				// Ignores a pull-down while a footer load is running, so two requests don't both
				// advance mPage.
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

		nodata_layout = (RelativeLayout) findViewById(R.id.nodata_layout);
		nodata_textview = (TextView) findViewById(R.id.nodata_textview);
		loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
		loading_layout.setVisibility(View.VISIBLE);

		listView = (ListView) findViewById(R.id.listView);
		// Adding the footer before setAdapter and removing it right after lets later addFooterView
		// calls work on Android versions that only accept footers added before the adapter is set.
		listView.addFooterView(mLoadView);
		mMyFriendListShowAdapter = new MyFriendListShowAdapter(
				UserListActivity.this, mUserInfoList, mImageLoader);
		listView.setAdapter(mMyFriendListShowAdapter);
		listView.removeFooterView(mLoadView);
		listView.setOnScrollListener(new PauseOnScrollListener(mImageLoader,
				pauseOnScroll, pauseOnFling, new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {

					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
						// Example: 20 items, first visible 15, 4 visible gives 20 - 19 = 1 < 2, so
						// the next page loads. The flags stop the repeated onScroll calls from
						// firing more requests while one is pending.
						if (totalItemCount > 2
								&& (totalItemCount - (firstVisibleItem + visibleItemCount)) < 2
								&& !isFooterRefresh && !isHeaderRefresh && isRequest) {
							listView.addFooterView(mLoadView);
							onFooterRefresh();
						}
					}
				}));
		listView.setOnItemClickListener(this);
		listView.setCacheColorHint(Color.WHITE);
		listView.setDivider(null);
	}

	/**
	 * 下拉刷新
	 */
	private void onHeaderRefresh() {
		isHeaderRefresh = true;
		// A reset to page 1 makes the response replace the list rather than extend it.
		mPage = 1;
		requestFriendList2Server(mPage);
	}

	/**
	 * 上拉加载更多
	 */
	private void onFooterRefresh() {
		isFooterRefresh = true;
		// mPage already points past the last page received, because it was incremented on the
		// previous success.
		requestFriendList2Server(mPage);
	}

	/**
	 * 请求当前粉丝或关注列表
	 * 
	 * @param page
	 */
	private void requestFriendList2Server(int page) {
		if (KOStringUtil.getInstance().isNull(friendid)) {
			return;
		}

		RequestFriendListRq rq = new RequestFriendListRq();
		rq.userid = friendid;// 被查看列表的用户
		if (mLoginEntity != null) {
			// 自己
			if (!TextUtils.isEmpty(mLoginEntity.userid)) {
				rq.myid = mLoginEntity.userid;
			} else {
				// Without a logged-in id or riches level, "-1" is sent in its place.
				rq.myid = "-1";
			}

			if (!TextUtils.isEmpty(mLoginEntity.richeslevel)) {
				rq.richeslevel = mLoginEntity.richeslevel;
			} else {
				rq.richeslevel = "-1";
			}
		} else {
			rq.myid = "-1";
			rq.richeslevel = "-1";
		}

		rq.type = type;// 0 :表示粉丝 1：表示关注 null:好友
		// Sent as text, e.g. page 3 becomes "3".
		rq.page = "" + page;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.deviceid = LocalInformation.getUdid(UserListActivity.this);
		HttpRequest
				.requestNewFriendList(rq, new ResponseListener() {
					@Override
					public void responseCallback(final boolean sSuccess,
							final BaseEntity entity, String des) {
						// Posted through the handler so list and view changes happen on the main
						// thread, where the adapter reads mUserInfoList.
						handler.post(new Runnable() {
							@Override
							public void run() {
								UserInfoRs rs = (UserInfoRs) entity;
								if (rs == null) {
									nodatashow(!mUserInfoList.isEmpty());
									isRequest = false;
								} else {
									// result "0" and a null response both show the empty view
									// unless rows are already shown, and stop paging until the
									// next refresh, so onScroll doesn't ask for the failed page
									// again. Only "1" changes the list or the page number.
									if ("0".equals(rs.result)) { // 错误
										nodatashow(!mUserInfoList.isEmpty());
										isRequest = false;
									} else if ("1".equals(rs.result)) {
										// Shows the list first. The branches below switch back to
										// the empty view if no rows are left.
										nodatashow(true);
										mPage++;
										// A pull-down replaces the rows. An empty reply clears
										// them and shows the empty view, yet leaves paging
										// enabled.
										if (isHeaderRefresh) {
											isRequest = true;
											if (rs.list != null
													&& rs.list.size() > 0) {
												mUserInfoList.clear();
												mUserInfoList.addAll(rs.list);
												// The received page is written to the local store
												// off the main thread, so database work doesn't
												// block the list.
												new AttentionChatroomLogic().executeOnExecutor(
														Executors.newCachedThreadPool(),
														new ArrayList[] { rs.list });
											} else {
												mUserInfoList.clear();
												nodatashow(false);
											}
										} else {
											// Appends the page. A null or empty page turns paging
											// off. For example, a first load with 0 rows stops
											// paging and shows the empty view.
											if (rs.list != null) {
												if (rs.list.size() > 0) {
													mUserInfoList.addAll(rs.list);
													new AttentionChatroomLogic()
															.executeOnExecutor(
																	Executors.newCachedThreadPool(),
																	new ArrayList[] { rs.list });
												} else {
													// 没有数据
													isRequest = false;
												}
											} else {
												// 没有数据
												isRequest = false;
											}
											if (mUserInfoList.isEmpty()) {
												nodatashow(false);
											}
										}

										if (mMyFriendListShowAdapter != null) {
											mMyFriendListShowAdapter.notifyDataSetChanged();
										}
									}
								}
								// Cleared whatever the outcome, so the next scroll or pull can
								// start a request.
								isHeaderRefresh = false;
								isFooterRefresh = false;

								// The footer is present only during a scroll load, so the count
								// check skips removal otherwise.
								if (mLoadView != null
										&& listView.getFooterViewsCount() > 0) {
									listView.removeFooterView(mLoadView);
								}
								if(mPtrFrame!=null){
									// Collapses the pull-down header that setKeepHeaderWhenRefresh
									// kept open during the request.
									mPtrFrame.refreshComplete();
								}
							}
						});
					}
				});
	}

	/**
	 * true shows the list, false shows the empty view with text chosen by type. Both paths hide
	 * the initial loading view.
	 */
	private void nodatashow(boolean isdata) {
		if (isdata) {
			nodata_layout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.GONE);
			nodata_layout.setVisibility(View.VISIBLE);
			if ("1".equals(type)) {
				nodata_textview
						.setText(getString(R.string.error_res_noattention));
			} else if ("0".equals(type)) {
				nodata_textview.setText(getString(R.string.error_res_nofans));
			} else {
				nodata_textview.setText(getString(R.string.error_res_nolist));
			}
		}
		loading_layout.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {// 列表点击时响应的监听事件
		// A click on the footer view gives a position equal to the list size, which this bounds
		// check skips.
		if (mUserInfoList != null && mUserInfoList.size() > position) {
			UserInfoRsEntity entity = mUserInfoList.get(position);
			// Tapping the current user's own row opens nothing. Any other row opens that user's
			// profile page.
			if (!DB_CommonData
					.isCurrentLoginUserId(entity.userid)) {
				startActivity(new Intent(UserListActivity.this,
						MainMyInfoActivity.class).putExtra("ismeinterface",
						false).putExtra("friendid", entity.userid));
			}
		}
	}

	@Override
	public void onClick(View v) {// 点击事件
		super.onClick(v);
		if (v.getId() == R.id.leftBtn) {
			finish();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	/**
	 * 异步任务处理本地数据
	 */
	class FriendListLogic extends
			AsyncTask<Void, Void, ArrayList<FriendInfoEntity>> {
		@Override
		protected ArrayList<FriendInfoEntity> doInBackground(Void... params) {
			// Needs type to parse as an integer, such as "0" or "1". The saved friends are read
			// for the logged-in user.
			if (mLoginEntity != null) {
				return mService
						.getFriendInfoList(mLoginEntity.userid, Integer.parseInt(type));
			}

			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<FriendInfoEntity> result) {
			super.onPostExecute(result);

			if (result != null && result.size() > 0) {
				// Removing the list from itself empties it. The stored rows replace the shown ones
				// only when the store returned at least one row.
				mUserInfoList.removeAll(mUserInfoList);
				for (int i = 0; i < result.size(); i++) {
					mUserInfoList.add(CommonData.getInstance().userInfoRsTransform(
							result.get(i)));
				}
				if (mMyFriendListShowAdapter != null) {
					mMyFriendListShowAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	/**
	 * 服务器获取关注数据后，插入数据库不阻塞线程，在异步任务里执行
	 */
	class AttentionChatroomLogic
			extends
			AsyncTask<ArrayList<UserInfoRsEntity>, Void, Void> {
		@Override
		protected Void doInBackground(ArrayList<UserInfoRsEntity>... params) {
			// 若登录信息为空，则不能插入数据库
			if (mLoginEntity == null
					|| TextUtils.isEmpty(mLoginEntity.userid)) {
				return null;
			}

			// params[0] is the page just received from the server, the same list that was appended
			// to mUserInfoList.
			ArrayList<UserInfoRsEntity> list = params[0];
			if (list != null && list.size() > 0) {
				ArrayList<FriendInfoEntity> mfriendList = new ArrayList<FriendInfoEntity>();
				for (int i = 0; i < list.size(); i++) {
					mfriendList.add(CommonData.getInstance().friendInfoTransform(
							list.get(i), mLoginEntity.userid));
				}
				// Fans ("0") are saved with timeline "0". Attention ("1") and every other type are
				// saved with "1".
				String timeline = "";
				if("1".equals(type)){
					timeline = "1";
				} else if("0".equals(type)){
					timeline = "0";
				} else {
					timeline = "1";
				}
				FriendInfoService service = new FriendInfoService();
				// Each row was first converted to a FriendInfoEntity tagged with the logged-in
				// user's id.
				service.saveFriend(mfriendList, timeline);// 存储数据
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

}
