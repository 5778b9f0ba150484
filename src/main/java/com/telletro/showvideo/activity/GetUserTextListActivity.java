/*
 * Shows a one-column, pull-to-refresh grid of rows fetched page by page from the server, with its
 * top bar and click behavior chosen by the "type" extra. onCreate reads the extras, builds the
 * views, then starts a header refresh. requestGetUserTextList sends the current page, and its
 * callback posts the response to mHandler, which replaces or extends mUserInfoList and calls
 * resetView to clear the in-flight flags. The scroll listener starts footer loads near the bottom
 * and the pull handler starts header loads, both gated by isHeaderRefresh, isFooterRefresh and
 * isRequest. For type "3", the right button sends the selected row in a change request, whose
 * success can return the updated entity to the caller and finish.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.GetUserTextListAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.AGHumanChangeRq;
import com.telletro.showvideo.http.entity.AGHumanChangeRs;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.GetUserLisEntity;
import com.telletro.showvideo.http.entity.GetUserTextListEntity;
import com.telletro.showvideo.http.entity.GetUserTextListRq;
import com.telletro.showvideo.http.entity.GetUserTextListRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class GetUserTextListActivity extends MyAppAcitvity
{
	/**
	 * Same list instance the adapter is built with, so clearing or adding rows here shows on
	 * screen once resetView calls notifyDataSetChanged.
	 */
	private ArrayList<GetUserTextListEntity> mUserInfoList = new ArrayList<GetUserTextListEntity>();
	/**
	 * Set while a footer load is in flight, as isHeaderRefresh is for a header load; resetView
	 * clears both when any list response arrives.
	 */
	protected boolean isFooterRefresh = false;
	/**
	 * Turned false when a page comes back failed or empty so scrolling stops asking for more; a
	 * successful header refresh sets it true again.
	 */
	protected boolean isRequest = true;
	private LoginEntity mLoginEntity;
	/**
	 * Page number sent with the next request: reset to 1 by a header refresh and incremented after
	 * each result "1", so once the first page loads a footer load asks for page 2.
	 */
	private int mPage = 1;
	private final int KEY_REQUEST_RESULT = 10001;
	private GridViewWithHeaderAndFooter mGridView;
	/**
	 * The group id defaults to "-1" when the extra is absent or empty; mType and mSign keep
	 * whatever getInitInfo reads.
	 */
	private String mGroupid = "-1", mType, mSign;
	protected View mLoadView;
	private PtrClassicFrameLayout mPtrFrame;
	private GetUserTextListAdapter mGetUserTextListAdapter;
	protected boolean isHeaderRefresh;
	private LinearLayout root_layout;
	private View mTopView;
	private TextView titleTextView;
	private Button leftBtn, rightBtn;
	protected LinearLayout liveroom_loading_layout;
	private TextView nodata;
	private GetUserLisEntity mGetUserLisEntity;
	private MyDialog mMyDialog;
	private TextView cancel_textview, ok_textview;
	private TextView topTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_grid_view_with_header_and_footer);
		mMyDialog = MyDialog.getInstance();
		mLoginEntity = DB_CommonData.getLoginInfo(this);

		// Extras must be read first: topInit branches on mType and reads mGetUserLisEntity, and
		// centerInit hands mType to the adapter.
		getInitInfo();
		init();
		// The first load runs after the views exist, since its response handler touches the
		// footer, the pull frame and the adapter.
		onHeaderRefresh();
	}

	public void init()
	{
		topInit();
		centerInit();
	}

	private void topInit()
	{
		root_layout = (LinearLayout) findViewById(R.id.root_layout);
		root_layout.setBackgroundResource(R.color.ue_daynight_myinfo_bg);
		// The top bar is inserted at index 0 so it sits above the grid; the findViewById calls
		// below reach its title and buttons through the activity.
		mTopView = LayoutInflater.from(this).inflate(R.layout.top, null);
		root_layout.addView(mTopView, 0);
		// Types "1" and "2" get a back button and an icon right button, both routed to onClick; a
		// type other than "1", "2" or "3" keeps the inflated bar unchanged.
		if ("1".equals(mType) || "2".equals(mType))
		{
			titleTextView = (TextView) findViewById(R.id.topTitle);
			titleTextView.getPaint().setFakeBoldText(true);
			leftBtn = (Button) findViewById(R.id.leftBtn);
			leftBtn.setVisibility(View.VISIBLE);
			leftBtn.setBackgroundResource(R.drawable.top_btn_back);
			leftBtn.setOnClickListener(this);
			rightBtn = (Button) findViewById(R.id.rightBtn);
			rightBtn.setBackgroundResource(R.drawable.army_createarmy);
			rightBtn.setOnClickListener(this);
			if ("1".equals(mType))
			{
				titleTextView.setText(getString(R.string.sociaty_res_thisperiod));
			} else if ("2".equals(mType))
			{
				titleTextView.setText(getString(R.string.sociaty_res_pastperiodreward));
			}
		} else if ("3".equals(mType))
		{
			// Type "3" turns the bar's buttons into 60dp text buttons for cancel and save; the
			// final title is the entity's title parsed as HTML, so this type relies on the
			// "entity" extra being present.
			cancel_textview = (TextView) findViewById(R.id.leftBtn);
			(cancel_textview.getLayoutParams()).width = DipUtils.dip2px(this, 60);
			cancel_textview.setText(getString(R.string.util_cancel));
			cancel_textview.setBackgroundDrawable(null);
			cancel_textview.setTextColor(getResources().getColorStateList(R.color.edit_cancel_textview_color));
			cancel_textview.setOnClickListener(this);
			cancel_textview.setGravity(Gravity.CENTER);
			cancel_textview.setTextSize(14);
			topTitle = (TextView) findViewById(R.id.topTitle);
			topTitle.setText(getString(R.string.userinfo_res_personalinfo));
			topTitle.getPaint().setFakeBoldText(true);
			ok_textview = (TextView) findViewById(R.id.rightBtn);
			(ok_textview.getLayoutParams()).width = DipUtils.dip2px(this, 60);
			ok_textview.setVisibility(View.VISIBLE);
			ok_textview.setText(getString(R.string.system_setting_save));
			ok_textview.setBackgroundDrawable(null);
			ok_textview.setTextColor(getResources().getColorStateList(R.color.edit_save_textview_color));
			ok_textview.setOnClickListener(this);
			ok_textview.setGravity(Gravity.CENTER);
			ok_textview.setTextSize(14);
			topTitle.setText(Html.fromHtml(mGetUserLisEntity.title));
		}
	}

	private void getInitInfo()
	{
		Bundle mBundle = getIntent().getExtras();
		if (null != mBundle)
		{
			String type = mBundle.getString("type", "");
			if (!TextUtils.isEmpty(type))
			{
				mType = type;
			}
			// An absent sign falls back to "-1", while an empty one leaves mSign null.
			String sign = mBundle.getString("sign", "-1");
			if (!TextUtils.isEmpty(sign))
			{
				mSign = sign;
			}
			String groupid = mBundle.getString("groupid", "");
			if (!TextUtils.isEmpty(groupid))
			{
				mGroupid = groupid;
			}
			// Null when the caller passed no entity; centerInit and both request builders check
			// for that.
			mGetUserLisEntity = (GetUserLisEntity) mBundle.getParcelable("entity");
		}
	}

	private void centerInit()
	{
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		mGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_view_with_header_and_footer);
		mGridView.setHorizontalSpacing(0);
		mGridView.setVerticalSpacing(0);
		mGridView.setPadding(0, 0, 0, 0);
		mGridView.setNumColumns(1);
		mLoadView = getLayoutInflater().inflate(R.layout.kryptanium_adapterview_footer, null);
		// The footer spinner is added before setAdapter and stays hidden until onScroll shows it
		// for a footer load.
		mGridView.addFooterView(mLoadView);
		mLoadView.setVisibility(View.GONE);
		mGetUserTextListAdapter = new GetUserTextListAdapter(this, mUserInfoList, mType);
		mGridView.setAdapter(mGetUserTextListAdapter);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{

				// Load more when two or fewer rows remain below the visible window, for example
				// total 20, first 15, visible 4 gives 1. The check is skipped while a header or
				// footer load is running or after an empty page has set isRequest to false. Lists
				// of two rows or fewer never page.
				if (totalItemCount > 2 && totalItemCount - (firstVisibleItem + visibleItemCount) < 2 && !isFooterRefresh && !isHeaderRefresh && isRequest)
				{
					mLoadView.setVisibility(View.VISIBLE);
					onFooterRefresh();
				}
			}
		});

		// Pull frame tuning: refresh fires on release after pulling 1.2 times the header height,
		// and the header stays visible until resetView calls refreshComplete.
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setResistance(1.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler()
		{

			@Override
			public void onRefreshBegin(PtrFrameLayout frame)
			{
				// A pull during a footer load starts nothing; the header is then closed by the
				// footer response's resetView.
				if (!isFooterRefresh)
					onHeaderRefresh();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
			{
				return super.checkCanDoRefresh(frame, content, header);
			}
		});

		liveroom_loading_layout = (LinearLayout) findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView) findViewById(R.id.nodata);
		// The loading layout stays up until the first response switches to the grid or to the
		// no-data text.
		loadingResetShow(R.id.liveroom_loading_layout);
		if (null != mGetUserLisEntity && null != mGetUserTextListAdapter)
		{
			// Hands the entity's agid and ismember to the adapter.
			mGetUserTextListAdapter.setAGId(mGetUserLisEntity.agid, mGetUserLisEntity.ismember);
		}
	}

	private void onFooterRefresh()
	{
		// Keeps mPage, which already points at the page after the last successful one.
		isFooterRefresh = true;
		requestGetUserTextList();
	}

	private void onHeaderRefresh()
	{
		isHeaderRefresh = true;
		// Rows are not cleared here; they are replaced only when the page 1 response arrives.
		mPage = 1;
		requestGetUserTextList();
	}

	/**
	 * 请求数据
	 */
	private void requestGetUserTextList()
	{
		GetUserTextListRq rq = new GetUserTextListRq();
		// Without a stored login the request carries "-1" for userid and password; friendid
		// likewise falls back to "-1" when no entity was passed.
		if (null != mLoginEntity)
		{
			rq.userid = mLoginEntity.userid;
			rq.p = mLoginEntity.password;
		} else
		{
			rq.userid = "-1";
			rq.p = "-1";
		}
		rq.gid = mGroupid;
		rq.type = mType;
		if (null != mGetUserLisEntity)
			rq.friendid = mGetUserLisEntity.userid;
		else
			rq.friendid = "-1";
		rq.sign = mSign;

		rq.devicetoken = CommonData.getUmUUID();
		rq.deviceid = LocalInformation.getUdid(this);

		String versionCode = UpdataVersionLogic.mCurrentVersion;
		rq.version = versionCode;
		rq.channelID = LocalInformation.getChannelId(this);
		rq.page = mPage + "";
		HttpRequest.getUserTextListRequest(rq, new ResponseListener()
		{
			@Override
			public void responseCallback(boolean sSuccess, BaseEntity result, String des)
			{
				// The callback posts the result to mHandler with no delay, so list and view
				// updates run on the main thread, where the activity and its mHandler field were
				// created. The success flag and description are ignored; only the response
				// entity's result field decides the outcome.
				setUIHandler(KEY_REQUEST_RESULT, result, 0);
			}
		});
	}

	/**
	 * AGHumanChange
	 */
	private void requestAGHumanChange(final String type, final GetUserTextListEntity getUserTextLisEntity)
	{
		// The progress dialog opens first and is closed only when a message 10053 reaches the
		// handler below.
		mMyDialog.getProgressDialog(this);
		AGHumanChangeRq rq = new AGHumanChangeRq();
		// A missing login or an empty user id is sent as "-1".
		if (null != mLoginEntity && !TextUtils.isEmpty(mLoginEntity.userid))
		{
			rq.userid = mLoginEntity.userid;
		} else
		{
			rq.userid = "-1";
		}
		rq.agid = getUserTextLisEntity.agid;
		rq.ismember = getUserTextLisEntity.ismember;
		// offuserid stays unset when no entity was passed.
		if (null != mGetUserLisEntity)
			rq.offuserid = mGetUserLisEntity.userid;
		rq.groupid = mGroupid;
		rq.type = type;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(this);
		rq.deviceid = LocalInformation.getUdid(this);
		// HttpMessage is given a Handler and the code 10053; the callback reacts only to that code
		// and reads the response from the message's "result" parcelable.
		new HttpMessage(new Handler(new Handler.Callback()
		{

			@Override
			public boolean handleMessage(Message msg)
			{
				if (msg.what == 10053)
				{
					Bundle data = msg.getData();
					AGHumanChangeRs response = (AGHumanChangeRs) data.getParcelable("result");
					if (null == response)
					{
						mMyDialog.getToast(GetUserTextListActivity.this, getString(R.string.system_setting_res_serverrequestfail));
					} else
					{
						String result = response.result;
						// Result "0" shows the server's message. Result "1" picks its toast from
						// key.type, and only type "1" returns data and closes the screen.
						if ("0".equals(result))
						{
							mMyDialog.getToast(GetUserTextListActivity.this, response.msg);
						} else if ("1".equals(result))
						{
							if (null != response.key)
							{
								if ("1".equals(response.key.type))
								{
									Intent intent = new Intent();
									// Copies the chosen row's agid, ismember and titledes into the
									// passed-in entity and returns it to the caller with result
									// code 10002.
									mGetUserLisEntity.agid = getUserTextLisEntity.agid;
									mGetUserLisEntity.ismember = getUserTextLisEntity.ismember;
									mGetUserLisEntity.content = getUserTextLisEntity.titledes;
									intent.putExtra("entity", mGetUserLisEntity);
									setResult(10002, intent);
									mMyDialog.getToast(GetUserTextListActivity.this, getString(R.string.armygroup_res_commission) + getString(R.string.armygroup_res_success));
									finish();
								} else if ("2".equals(response.key.type))
								{
									mMyDialog.getToast(GetUserTextListActivity.this, getString(R.string.armygroup_res_demotion) + getString(R.string.armygroup_res_success));
								} else if ("3".equals(response.key.type))
								{
									mMyDialog.getToast(GetUserTextListActivity.this, getString(R.string.armygroup_res_expel) + getString(R.string.armygroup_res_success));
								}
							}
						}
					}

					mMyDialog.closeProgressDialog(null);
				}
				return false;
			}
		}), 10053, rq);
	}

	/**
	 * Handler处理 进行初始化界面,刷新
	 */
	private void resetView()
	{
		// Clearing both flags reopens onScroll and the pull handler for the next load; without
		// this call no further page could start.
		isHeaderRefresh = false;
		isFooterRefresh = false;
		if (null != mLoadView)
		{
			mLoadView.setVisibility(View.GONE);
		}
		if (null != mPtrFrame)
		{
			mPtrFrame.refreshComplete();
		}
		if (null != mGetUserTextListAdapter)
			mGetUserTextListAdapter.notifyDataSetChanged();
	}

	/**
	 * 界面显示
	 * 
	 * @param viewId
	 */
	private void loadingResetShow(int viewId)
	{
		// nodata shows only the empty text, gridView hides both overlays to reveal the list, and
		// the loading id or any other id shows only the loading layout.
		switch (viewId)
		{
		case R.id.liveroom_loading_layout:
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
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		super.onItemClick(parent, view, position, id);
		// The size check drops clicks whose position has no row, such as the footer view.
		if (null != mUserInfoList && mUserInfoList.size() > position)
		{
			GetUserTextListEntity getUserTextListEntity = mUserInfoList.get(position);
			// Type "1" opens another user's profile but ignores the logged-in user's own row. Type
			// "2" reopens this activity as type "1" with the row's sign and the same group. Type
			// "3" only marks the row selected in the adapter for the save button.
			if ("1".equals(mType))
			{
				if (!DB_CommonData.isCurrentLoginUserId(getUserTextListEntity.userid))
					startActivity(new Intent(this, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", getUserTextListEntity.userid));
			} else if ("2".equals(mType))
			{
				Intent intent = new Intent(this, GetUserTextListActivity.class);
				intent.putExtra("type", "1");
				intent.putExtra("sign", getUserTextListEntity.sign);
				intent.putExtra("groupid", mGroupid);
				startActivity(intent);
			} else if ("3".equals(mType))
			{
				if (null != mGetUserTextListAdapter)
					mGetUserTextListAdapter.setOnClickPosition(position);
			}
		}
	}

	private Handler mHandler = new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			// A null response or result "0" empties the list only on a header refresh. On a footer
			// load the rows already shown are kept. Either way isRequest goes false, so the
			// relayout's onScroll doesn't ask for the failed page again; the next header refresh
			// turns paging back on.
			if (msg.what == KEY_REQUEST_RESULT)
			{
				GetUserTextListRs getRoomInfoRs = (GetUserTextListRs) msg.obj;
				if (null == getRoomInfoRs)
				{
					if (isHeaderRefresh)
					{
						mUserInfoList.clear();
						loadingResetShow(R.id.nodata);
					}
					isRequest = false;
				} else
				{
					String result = getRoomInfoRs.result;
					if ("0".equals(result))
					{
						if (isHeaderRefresh)
						{
							mUserInfoList.clear();
							loadingResetShow(R.id.nodata);
						}
						isRequest = false;
					} else if ("1".equals(result))
					{
						// Any result "1" hides the overlays and advances the page, even when the
						// returned list is empty.
						loadingResetShow(R.id.gridView);
						mPage++;
						if (isHeaderRefresh)
						{
							isRequest = true;
							// On a header refresh, an absent or empty list clears the rows shown.
							if (null != getRoomInfoRs.list && getRoomInfoRs.list.size() > 0)
							{
								mUserInfoList.clear();
								// 数据正常
								ArrayList<GetUserTextListEntity> bandList = getRoomInfoRs.list;
								if (null != bandList && bandList.size() > 0)
								{
									for (int i = 0; i < bandList.size(); i++)
									{
										GetUserTextListEntity fansEntity = bandList.get(i);
										mUserInfoList.add(fansEntity);
									}
								}
							} else
							{
								mUserInfoList.clear();
							}
							// Only on a header refresh, the response's returnkey is serialized to
							// JSON with Gson and passed to WebJSNativeInvoke.
							if (null != getRoomInfoRs.returnkey)
								new WebJSNativeInvoke(GetUserTextListActivity.this).invokebytype(new Gson().toJson(getRoomInfoRs.returnkey));
						} else
						{
							// Footer pages are appended in server order; an empty or absent page
							// turns paging off.
							ArrayList<GetUserTextListEntity> bandList = getRoomInfoRs.list;
							if (null != bandList && bandList.size() > 0)
							{
								for (int i = 0; i < bandList.size(); i++)
								{
									GetUserTextListEntity fansEntity = bandList.get(i);
									mUserInfoList.add(fansEntity);
								}
							} else
							{
								isRequest = false;
							}
						}
					}
				}

				// Runs for every list response, failures included, so the flags, footer and pull
				// header are reset each time.
				resetView();
			}
			return false;
		}
	});

	private void setUIHandler(int what, Object obj, long delayMillis)
	{
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		mHandler.sendMessageDelayed(message, delayMillis);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			if (null != mGetUserTextListAdapter)
			{
				int selectPosition = mGetUserTextListAdapter.getSelectPosition();
				// -1 from the adapter means no row is selected, which gives a toast instead of a
				// request.
				if (selectPosition != -1)
				{
					try
					{
						GetUserTextListEntity getUserTextLisEntity = mUserInfoList.get(mGetUserTextListAdapter.getSelectPosition());
						// Sends the selected row with change type "1"; an exception raised while
						// fetching the row or building the request is caught and nothing is shown.
						requestAGHumanChange("1", getUserTextLisEntity);
					} catch (Exception e)
					{
					}
				} else
				{
					mMyDialog.getToast(this, getString(R.string.armygroup_res_notcommissionposition));
				}
			}
			break;

		default:
			break;
		}
		// Reports the click to the Sensors Data analytics SDK after the click has been handled.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
