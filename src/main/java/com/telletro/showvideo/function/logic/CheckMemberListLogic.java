/*
 * Builds a pull-to-refresh member list page whose rows come from paged server requests.
 * showCheckMemberListLogic must run first: it creates the main-looper handler, inflates the
 * layout, has init wire the views, and requests page 1. Responses arrive as message 10063 and
 * update three things: mCMemberList, which the adapter shares; mPage; and the flags
 * isHeaderRefresh, isFooterRefresh and isRequest, which gate scroll-triggered page loads. A header
 * refresh resets to page 1 and replaces the rows, while a footer load appends the next page.
 */
package com.telletro.showvideo.function.logic;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.UyiAbovePLeaderActivity;
import com.telletro.showvideo.adapter.CheckMemberListAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.NewAGCheckMemberListRq;
import com.telletro.showvideo.http.entity.NewAGCheckMemberListRs;
import com.telletro.showvideo.http.entity.NewAGCheckMemberListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class CheckMemberListLogic {
	private UyiAbovePLeaderActivity mActivity;
	private LoginEntity mLoginEntity = null;
	private View mCheckMemberListView;
	private MyDialog mMyDialog;
	private PtrClassicFrameLayout mPtrFrame;
	private ListView mListView;
	/**
	 * The adapter holds this same list object, so it is only changed in place and followed by
	 * notifyDataSetChanged, never reassigned.
	 */
	private ArrayList<NewAGCheckMemberListRsEntity> mCMemberList = new ArrayList<>();
	private CheckMemberListAdapter mAdapter = null;
	private UyiCommonCallBack mCallback = null;
	/**
	 * The next page to request. Each response with result "1" advances it.
	 */
	private int mPage = 1;

	/**
	 * A loading footer, added only while a next-page load is in flight.
	 */
	private View mLoadView = null;
	private boolean isFooterRefresh = false;
	private Handler mHandler;
	private boolean isHeaderRefresh = false;
	/**
	 * Cleared when a next-page load comes back empty or a load fails, which stops further footer
	 * loads until a header refresh sets it again.
	 */
	private boolean isRequest = true;

	/**
	 * With these settings, image loading pauses only while the list is flinging, not during a
	 * normal scroll.
	 */
	private boolean pauseOnScroll = false;
	private boolean pauseOnFling = true;

	public CheckMemberListLogic() {
	}

	public static CheckMemberListLogic getInstance() {
		return new CheckMemberListLogic();
	}

	/**
	 * Returns the inflated root view for the caller to place, with the first page load already
	 * started.
	 */
	public View showCheckMemberListLogic(UyiAbovePLeaderActivity activity, UyiCommonCallBack callback) {
		mActivity = activity;
		mCallback = callback;
		mMyDialog = MyDialog.getInstance();
		mLoginEntity = DB_CommonData.getLoginInfo(activity);
		mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 10063:
					// A null response and result "0" show the empty state only when no rows are
					// shown yet, and stop paging until a header refresh succeeds. Any other result
					// code changes only the refresh flags.
					NewAGCheckMemberListRs mNewAGCheckMemberListRs = msg.getData().getParcelable("result");
					if (mNewAGCheckMemberListRs == null) {
						nodatashow(!mCMemberList.isEmpty());
						isRequest = false;
					} else if ("0".equals(mNewAGCheckMemberListRs.result)) {
						nodatashow(!mCMemberList.isEmpty());
						isRequest = false;
					} else if ("1".equals(mNewAGCheckMemberListRs.result)) {
						// On success the list is shown first, then the page advances. Example: a
						// header refresh resets mPage to 1, this moves it to 2, and the returned
						// rows replace the old ones.
						nodatashow(true);
						mPage++;
						if (isHeaderRefresh) {
							isRequest = true;
							if (mNewAGCheckMemberListRs.list != null && mNewAGCheckMemberListRs.list.size() > 0) {
								mCMemberList.clear();
								mCMemberList.addAll(mNewAGCheckMemberListRs.list);
							} else {
								mCMemberList.clear();
								// An empty header-refresh result clears the rows and switches back
								// to the empty state.
								nodatashow(false);
							}

						} else {
							if (mNewAGCheckMemberListRs.list != null && mNewAGCheckMemberListRs.list.size() > 0) {
								mCMemberList.addAll(mNewAGCheckMemberListRs.list);
							} else {
								// An empty next page stops footer loads until a header refresh.
								isRequest = false;
							}
						}
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
					}
					// Both flags are cleared for every response, so new scroll or pull loads can
					// start.
					if (isHeaderRefresh)
						isHeaderRefresh = false;
					if (isFooterRefresh)
						isFooterRefresh = false;
					// The footer is removed only if it is attached, since a header refresh never
					// adds it.
					if (mLoadView != null && mListView.getFooterViewsCount() > 0) {
						mListView.removeFooterView(mLoadView);
					}
					if (mPtrFrame != null) {
						// Ends the pull-to-refresh animation, including one held open while a
						// footer load was in flight.
						mPtrFrame.refreshComplete();
					}
					break;
				default:
					break;
				}
				return false;
			}
		});

		mCheckMemberListView = mActivity.getLayoutInflater().inflate(R.layout.activity_userlist, null);
		init();
		// A fresh instance starts at page 1.
		requestCheckMemberList(mPage);
		return mCheckMemberListView;
	}

	// 请求参数
	private void requestCheckMemberList(int page) {
		// Sends "-1" as userid when there is no login or its userid is empty, and sends page as a
		// string.
		NewAGCheckMemberListRq mNewAGCheckMemberListRq = new NewAGCheckMemberListRq();
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mNewAGCheckMemberListRq.userid = mLoginEntity.userid;
		} else {
			mNewAGCheckMemberListRq.userid = "-1";
		}
		// Reads groupid whenever a login entity exists, even when userid fell back to "-1".
		if (mLoginEntity != null) {
			mNewAGCheckMemberListRq.groupid = mLoginEntity.groupid;
		}
		mNewAGCheckMemberListRq.mypositon = mActivity.getPosition();
		mNewAGCheckMemberListRq.page = page + "";
		mNewAGCheckMemberListRq.version = UpdataVersionLogic.mCurrentVersion;
		mNewAGCheckMemberListRq.channelID = LocalInformation.getChannelId(mActivity);
		mNewAGCheckMemberListRq.deviceid = LocalInformation.getUdid(mActivity);
		// The response is delivered to mHandler under what=10063, which is the case handleMessage
		// reads.
		new HttpMessage(mHandler, 10063, mNewAGCheckMemberListRq);
	}

	private void init() {
		mLoadView = mActivity.getLayoutInflater().inflate(R.layout.kryptanium_adapterview_footer, null);
		mPtrFrame = mCheckMemberListView.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		// Keys the header's last-update time to this instance.
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setResistance(1.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		// A refresh starts on release rather than as soon as the pull passes the threshold.
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull made during a footer load starts no request. The footer response still
				// calls refreshComplete and closes the header.
				if (!isFooterRefresh) {
					onHeaderRefresh();
				}

			}

			@Override
			public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});
		mCheckMemberListView.findViewById(R.id.top_layout).setVisibility(View.GONE);
		nodata_layout = mCheckMemberListView.findViewById(R.id.nodata_layout);
		nodata_textview = mCheckMemberListView.findViewById(R.id.nodata_textview);
		loading_layout = mCheckMemberListView.findViewById(R.id.loading_layout);
		// The loading view stays up until the first response calls nodatashow.
		loading_layout.setVisibility(View.VISIBLE);

		mListView = (ListView) mCheckMemberListView.findViewById(R.id.listView);
		// Adding a footer before setAdapter and removing it right after makes ListView wrap the
		// adapter so footers can be added and removed later, which older platform levels require.
		mListView.addFooterView(mLoadView);
		mAdapter = new CheckMemberListAdapter(mActivity, this, mLoginEntity, mCMemberList, mCallback);
		mListView.setAdapter(mAdapter);
		mListView.removeFooterView(mLoadView);
		mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling, new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Starts the next page when fewer than 2 rows remain unseen. Example: 20 items,
				// first 12, visible 7 leaves 1, so it loads; the refresh flags block repeat loads.
				if (totalItemCount > 2 && (totalItemCount - (firstVisibleItem + visibleItemCount)) < 2 && !isFooterRefresh && !isHeaderRefresh && isRequest) {
					// The footer is attached before the request so it shows while loading.
					mListView.addFooterView(mLoadView);
					onFooterRefresh();
				}
			}
		}));
		mListView.setCacheColorHint(Color.WHITE);
		mListView.setDivider(null);
	}

	private RelativeLayout nodata_layout;
	private TextView nodata_textview;
	private LinearLayout loading_layout;

	// 下拉刷新
	public void onHeaderRefresh() {
		isHeaderRefresh = true;
		mPage = 1;
		requestCheckMemberList(1);
	}

	/**
	 * Requests the page stored in mPage, which the previous success already advanced.
	 */
	private void onFooterRefresh() {
		isFooterRefresh = true;
		requestCheckMemberList(mPage);
	}
	/**
	 * True shows the list and hides the empty view, and false does the reverse and sets the
	 * no-data text. Both branches hide the loading view.
	 */
	private void nodatashow(boolean isdata) {
		if (isdata) {
			nodata_layout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.GONE);
			nodata_layout.setVisibility(View.VISIBLE);
			nodata_textview.setText(mActivity.getString(R.string.error_nodata));
		}
		loading_layout.setVisibility(View.GONE);
	}
}
