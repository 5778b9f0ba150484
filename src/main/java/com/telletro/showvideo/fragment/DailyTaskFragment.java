/*
 * Shows a paged, pull-to-refresh grid of daily tasks and lets the user claim a task or open a
 * screen from it. onCreate reads the arguments and builds the adapter and list. onViewCreated
 * finds the views, wires footer, scroll and pull handlers, applies the theme and sends the first
 * list request (code 10165). Each response merges rows into itemDatas, advances page and calls
 * resetView. The shared flags isRequesting and canRequest gate further loads. A row button can
 * send a reward request (code 10157), which may reload from page 1.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.UserinfoModifyActivity;
import com.telletro.showvideo.activity.UyiBandingStatusActivity;
import com.telletro.showvideo.activity.UyiWebPageActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.DailyTaskListEntity;
import com.telletro.showvideo.http.entity.DailyTaskListRq;
import com.telletro.showvideo.http.entity.DailyTaskListRs;
import com.telletro.showvideo.http.entity.GetDayRewardRq;
import com.telletro.showvideo.http.entity.GetDayRewardRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;

import java.util.ArrayList;

public class DailyTaskFragment  extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{
	private Context context;
	private GridViewWithHeaderAndFooter detailtask_gv;
	private PtrClassicFrameLayout refresh_layout;
	private LoginEntity loginEntity;
	/**
	 * Next page number to send; starts at 1, rises after each response with result "1", and is put
	 * back to 1 by a refresh or a reward reload. Scroll paging needs page>1, so it stays off until
	 * one load succeeds.
	 */
	private int page=1;
	/**
	 * True from the moment a list request is queued until its handler runs resetView; it blocks
	 * pull refresh and scroll paging. requestDoTask does not touch it.
	 */
	protected boolean isRequesting=false;
	/**
	 * Cleared while any request is pending. It is set true again only by a successful list
	 * response, except when a later page comes back empty, which keeps scroll paging off.
	 */
	private boolean canRequest=true;
	/**
	 * Footer row under the grid, shown only while a next page is loading.
	 */
	private View mLoadView;
	public View mRootView;
	private LinearLayout footer_layout;
	private View liveroom_loading_layout;
	private TextView nodata;
	private String roomid="-1";
	private ItemInfoAdapter adapter;
	private ArrayList<DailyTaskListEntity> itemDatas;
	private MyDialog myDialog;
	/**
	 * Theme key, "2" for night and "1" otherwise; onCreate overwrites it from the system night
	 * mode, so a value passed to setLookModel before onCreate is replaced.
	 */
	private String lookModel = "1";
	/**
	 * Told to refresh a red dot when a list response carries a key of type "1".
	 */
	public UyiLiveInterface.DailyCallBack mDailyCallBack;
	/**
	 * Sent as the request type; it comes from the "type" argument and defaults to "1".
	 */
	public String taskType="1";
	
	/**
	 * The bundle may carry "type" and "roomid"; onCreate reads both.
	 */
	public static DailyTaskFragment getInstant(Bundle bundle){
		DailyTaskFragment frag = new DailyTaskFragment();
		frag.setArguments(bundle);
		return frag;
	}
	
	public DailyTaskFragment setLookModel(String lookModel) {
		this.lookModel = lookModel;
		return this;
	}

	/**
	 * Reads the system uiMode bits, not lookModel.
	 */
	public boolean isNightModeEnaabled()
	{
	    return ( (this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK )
	    		== Configuration.UI_MODE_NIGHT_YES);
	}
	
	/**
	 * Does nothing before the view exists or without a context, and only sets night colours; day
	 * colours are set by setDayViewShowStyle, so callers run both.
	 */
	public void setViewShowStyle(){
		if(null != mRootView && null != context){
			if (LookModelUtil.isNightTimeStyle(context, lookModel)){
				liveroom_loading_layout.setBackgroundResource(R.color.ue_night_color_242933);
				footer_layout.setBackgroundResource(R.color.ue_night_color_242933);
			}
		}
	}
	
	public void setDayViewShowStyle() {
		if (null != mRootView && null != context) {
			if (LookModelUtil.isDayTimeStyle(context, lookModel)) {
				liveroom_loading_layout.setBackgroundResource(R.color.ue_color_f2f2f2);
				footer_layout.setBackgroundResource(R.color.ue_color_f2f2f2);
			}
		}
	}
	
	/**
	 * Both style methods run and the one matching the new model takes effect; notifyDataSetChanged
	 * makes getView repaint every row in the new theme.
	 */
	public DailyTaskFragment changeLookModel(String lookModel) {
		this.lookModel = lookModel;
		setViewShowStyle();
		setDayViewShowStyle();
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
		return this;
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(isNightModeEnaabled()){
			lookModel="2";
		}else{
			lookModel = "1";
		}
		Bundle bundle=getArguments();
		if (null!=bundle) {
			taskType=bundle.getString("type","1");
			roomid=bundle.getString("roomid","-1");
		}
		// Runs here so the adapter and list exist before onViewCreated binds them.
		initData();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView  = inflater.inflate(R.layout.fragment_dailytask, null);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mRootView=view;
		initView();
		// initView must come first, since this step uses the grid and footer it looks up.
		initViewData();
		setViewShowStyle();
		setDayViewShowStyle();
		// true shows the full loading overlay for the first load.
		requestDailyTask(true);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	private void initData()
	{
		// Login data is read once; when it is null, both requests send "-1" as user and password.
		loginEntity = DB_CommonData.getLoginInfo(null);
		adapter=new ItemInfoAdapter();
		itemDatas=new ArrayList<DailyTaskListEntity>();
		myDialog=MyDialog.getInstance();
	}
	
	private void initView()
	{
		mLoadView	 = LayoutInflater.from(context).inflate(R.layout.kryptanium_adapterview_footer, null);
		footer_layout 		 = (LinearLayout) mLoadView.findViewById(R.id.footer_layout);
		refresh_layout 		 = (PtrClassicFrameLayout)mRootView.findViewById(R.id.refresh_layout);
		detailtask_gv		 = (GridViewWithHeaderAndFooter)mRootView.findViewById(R.id.detailtask_gv);
		liveroom_loading_layout=mRootView.findViewById(R.id.liveroom_loading_layout);
		nodata=(TextView)mRootView.findViewById(R.id.nodata);
		nodata.setOnClickListener(this);
	}
	
	private void initViewData(){
		// The adapter reads the itemDatas field on every call, so it follows this new list.
		itemDatas=new ArrayList<DailyTaskListEntity>();
		detailtask_gv.addFooterView(mLoadView);
		mLoadView.setVisibility(View.GONE);
		detailtask_gv.setAdapter(adapter);
		detailtask_gv.setOnItemClickListener(this);
		detailtask_gv.setOnScrollListener(new AbsListView.OnScrollListener(){
			int tempPage=1;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				if (tempPage>page) {
					tempPage=page;
				}
				tempPage=page;
				// load the next page once the list is scrolled to its end
				if (totalItemCount > 2 && (totalItemCount - (firstVisibleItem + visibleItemCount)) <= 1
						&&page>1&&canRequest&&!isRequesting) {
					// Example: 11 rows counting the footer, first visible 5, 5 visible gives 11 −
					// 10 = 1, so the footer shows and a request for the current page goes out.
					mLoadView.setVisibility(View.VISIBLE);
					requestDailyTask(false);
				}
			}});
		refresh_layout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull during a pending request is ignored; otherwise page 1 makes the handler
				// replace the list instead of appending.
				if (!isRequesting) {
					page=1;
					requestDailyTask(false);
				}
			}
		});
	}
	
	/**
	 * Same as a pull refresh but with no check on isRequesting.
	 */
	public void reflashPage() {
		page=1;
		requestDailyTask(false);
	}
	
	public void requestDailyTask(boolean isShowPro){
		if (isShowPro) {
			loadingResetShow(R.id.liveroom_loading_layout);
		}
		DailyTaskListRq rq = new DailyTaskListRq();
		// Anonymous credentials when nobody is logged in.
		if (null==loginEntity) {
			rq.userid = "-1";
			rq.p = "-1";
		}else {
			rq.userid = loginEntity.userid;
			rq.p = loginEntity.password;
		}
		// Empty values fall back to "1" for the type and "-1" for the room.
		rq.type=TextUtils.isEmpty(taskType)?"1":taskType;
		rq.roomid=TextUtils.isEmpty(roomid)?"-1":roomid;
		// Sends the current counter; the handler increments it only after result "1".
		rq.page=String.valueOf(page);
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(context);
		rq.deviceid = LocalInformation.getUdid(context);
		// The no-argument Handler is bound to the calling thread's looper, so the response runs on
		// the thread that made the request.
		new HttpMessage(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				DailyTaskListRs result = msg.getData().getParcelable("result");
				// A null result means the request failed. Existing rows stay on screen; the "no
				// data" view appears only when the list is empty. getString needs the fragment
				// attached, hence isAdded.
				if (null==result) {
					if (adapter.getCount()==0){
						loadingResetShow(R.id.nodata);
					}
					if (isAdded()) {
						myDialog.getToast(context,getString(R.string.system_setting_res_serverrequestfail));
					}
				} else if ("0".equals(result.result)) {
					if (adapter.getCount()==0){
						loadingResetShow(R.id.playrecord_lv);
					}
					myDialog.getToast(context,result.msg);
				} else if ("1".equals(result.result)) {
					loadingResetShow(R.id.playrecord_lv);
					if (null!=result.list) {
						// Page 1 replaces the list and later pages append. Example: page 1 returns
						// 10 rows and page becomes 2; page 2 returns 0 rows, so canRequest turns
						// false and paging stops at page 3.
						if (page==1) {
							canRequest=true;
							itemDatas.clear();
							itemDatas.addAll(result.list);
						}else {
							canRequest=result.list.size()>0;
							itemDatas.addAll(result.list);
						}
					}else {
						canRequest=true;
					}
					if (null!=result.key && null != mDailyCallBack && "1".equals(result.key.type)) {
						mDailyCallBack.refreshRedDit(result.key.isshow);
					}
					// The counter rises even when the list is null.
					page++;
				}
				// Runs for every outcome, so isRequesting is always cleared once a response
				// arrives.
				resetView();
			}
		}, 10165, rq);
		// These are set after the request is queued and cleared again by the response handler, so
		// the scroll listener or a pull cannot issue a second load before the first answers.
		canRequest=false;
		isRequesting=true;
	}

	@Override
	public void onClick(View v) {
		// Retry only while nothing has loaded yet.
		if (v.getId() == R.id.nodata) {
			if (adapter.getCount()==0&&page==1){
				requestDailyTask(true);
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * Ends any load state: clears the in-flight flag, hides the footer, closes the pull header and
	 * redraws rows.
	 */
	private void resetView(){
		isRequesting=false;
		if(mLoadView!=null){
			mLoadView.setVisibility(View.GONE);
		}
		if(refresh_layout != null){
			refresh_layout.refreshComplete();
		}
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	
	/** 加载动画变化 */
	private void loadingResetShow(int showItem) {
		// playrecord_lv is used here to mean "show the content": it hides both overlays. Any other
		// id changes nothing.
		switch (showItem) {
		case R.id.liveroom_loading_layout:
			liveroom_loading_layout.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
			break;
		case R.id.playrecord_lv:
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.GONE);
			break;
		case R.id.nodata:
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
			break;
		}

	}

	
	/**
	 * Rows come from the outer itemDatas field, so getCount always matches the current list.
	 */
	class ItemInfoAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return itemDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return itemDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final DailyTaskListEntity entity=itemDatas.get(position);
			final  ViewHolder viewHolder;
			// Recycled rows reuse the holder stored in the tag, so lookups happen once per row
			// view.
			if (convertView==null) {
				viewHolder=new ViewHolder();
				convertView=LayoutInflater.from(context).inflate(R.layout.item_taskinfo, null);
				viewHolder.content_rl=(RelativeLayout)convertView.findViewById(R.id.content_rl);
				viewHolder.title_tv=(TextView)convertView.findViewById(R.id.title_tv);
				viewHolder.content_tv=(TextView)convertView.findViewById(R.id.content_tv);
				viewHolder.action_bt=(TextView)convertView.findViewById(R.id.action_bt);
				viewHolder.line_vw=convertView.findViewById(R.id.line_vw);
				convertView.setTag(viewHolder);
			}else {
				viewHolder=(ViewHolder)convertView.getTag();
			}
			
			// A null entity leaves whatever the recycled row last showed.
			if (null!=entity) {
				viewHolder.title_tv.setText(entity.title);
				if (!TextUtils.isEmpty(entity.content)) {
					viewHolder.content_tv.setText(Html.fromHtml(entity.content));
				}else {
					viewHolder.content_tv.setText("");
				}
				if (!TextUtils.isEmpty(entity.b_text)) {
					viewHolder.action_bt.setText(Html.fromHtml(entity.b_text));
				}else {
					viewHolder.action_bt.setText("");
				}
				// Only b_type "1", "2" and "3" restyle the button. Any other value keeps the
				// previous style of a recycled row. If neither theme matches, no colours change.
				if (LookModelUtil.isNightTimeStyle(context, lookModel)) {
					viewHolder.content_rl.setBackground(context.getResources().getDrawable(R.drawable.selector_bt_onclick_night_bg));
					viewHolder.title_tv.setTextColor(context.getResources().getColor(R.color.white));
					viewHolder.line_vw.setBackgroundColor(context.getResources().getColor(R.color.ue_night_color_333740));
					if ("1".equals(entity.b_type)) {
						viewHolder.action_bt.setBackgroundResource(R.drawable.selector_login_bg);
						viewHolder.action_bt.setTextColor(getResources().getColor(R.color.white));
					}else if ("2".equals(entity.b_type)) {
						viewHolder.action_bt.setBackgroundResource(R.drawable.selector_tasking_night_bg);
						viewHolder.action_bt.setTextColor(getResources().getColor(R.color.ue_night_color_999999));
					}else if ("3".equals(entity.b_type)) {
						viewHolder.action_bt.setBackgroundResource(R.drawable.shape_unenable_circle_24_bg);
						viewHolder.action_bt.setTextColor(getResources().getColor(R.color.white));
					}
				}else if (LookModelUtil.isDayTimeStyle(context, lookModel)) {
					viewHolder.content_rl.setBackground(context.getResources().getDrawable(R.drawable.ue_userlevel_bg));
					viewHolder.title_tv.setTextColor(context.getResources().getColor(R.color.ue_color_333333));
					viewHolder.line_vw.setBackgroundColor(context.getResources().getColor(R.color.all_sodler_color));
					if ("1".equals(entity.b_type)) {
						viewHolder.action_bt.setTextColor(getResources().getColor(R.color.white));
						viewHolder.action_bt.setBackgroundResource(R.drawable.selector_login_bg);
					}else if ("2".equals(entity.b_type)) {
						viewHolder.action_bt.setTextColor(getResources().getColor(R.color.ue_color_999999));
						viewHolder.action_bt.setBackgroundResource(R.drawable.selector_tasking_bg);
					}else if ("3".equals(entity.b_type)) {
						viewHolder.action_bt.setTextColor(getResources().getColor(R.color.white));
						viewHolder.action_bt.setBackgroundResource(R.drawable.shape_unenable_circle_24_bg);
					}
				}
			}
			// Set on every bind so the listener holds this position's entity. Only isclick "1"
			// sends a reward request with its sign.
			viewHolder.action_bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("1".equals(entity.isclick)) {
						requestDoTask(entity.sign);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			return convertView;
		}
		class ViewHolder
		{
			RelativeLayout content_rl;
			TextView title_tv;
			TextView content_tv;
			View line_vw;
			TextView action_bt;
		}
		
	}

	/**
	 * Shows a progress dialog that the handler closes. A null result closes it silently. Type "1"
	 * shows des and reloads from page 1, which restores canRequest on success. Type "2" opens an
	 * alert that prefers dialog_des over d_content, and confirming opens the binding status
	 * screen. The alert casts context to Activity.
	 */
	public void requestDoTask(String sign) {
		canRequest=false;
		myDialog.getProgressDialog(context);
		final GetDayRewardRq rq = new GetDayRewardRq();
		rq.userid = null == loginEntity ?"-1":loginEntity.userid;
		rq.p = null == loginEntity ? "-1":loginEntity.password;
		rq.sign = sign;
		rq.channelID = LocalInformation.getChannelId(context);
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.deviceid = LocalInformation.getUdid(context);
		new HttpMessage(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				myDialog.closeProgressDialog("");
				GetDayRewardRs result = msg.getData().getParcelable("result");
				if (null != result) {
					if ("0".equals(result.result)) {
						myDialog.getToast(context,result.msg);
					} else if ("1".equals(result.result)) {
						if (null != result.key) {
							if ("1".equals(result.key.type)) {
								if (!TextUtils.isEmpty(result.key.des)) {
									myDialog.getToast(context,result.key.des);
								}
								page=1;
								requestDailyTask(false);
							}else if ("2".equals(result.key.type)) {
								String content=result.key.d_content;
								if (!TextUtils.isEmpty(result.key.dialog_des)) {
									content=result.key.dialog_des;
								}
								myDialog.getAlertDialog((Activity) context,
										result.key.d_title,
										content,
										context.getString(R.string.util_ok),
										context.getString(R.string.util_cancel),
										new UyiCommonCallBack() {

											@Override
											public void commonCallback(boolean isSuccess,
													String successDes,
													String failReason) {
												if (isSuccess) {
													Intent intent = new Intent(context,
															UyiBandingStatusActivity.class);
													startActivity(intent);
										        }
											}
								});
							}

						}

					}

				}
			}
		}, 10157, rq);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions past the list belong to the footer row.
		if (position>=itemDatas.size()) {
			return;
		}
		DailyTaskListEntity entity=itemDatas.get(position);
		// returnkey takes precedence over cell: it is turned into JSON with Gson and passed to
		// invokebytype.
		if (null!=entity.returnkey) {
			WebJSNativeInvoke invoke = new WebJSNativeInvoke((Activity)context);
			invoke.invokebytype(new Gson().toJson(entity.returnkey));
		}else if ("0".equals(entity.cell)||"1".equals(entity.cell)||"2".equals(entity.cell)) {
			// no action for these cells
		}
		else if ("3".equals(entity.cell)) {
			// no action for this cell
		}else if ("4".equals(entity.cell)) {
			// The request codes match the cell values 4, 6 and 7.
			Intent intent = new Intent(context, PayStyleActivity.class);
			startActivityForResult(intent, 4);
		}else if ("5".equals(entity.cell)) {
			// no action for this cell
		}else if ("6".equals(entity.cell)) {
			Intent intent =new Intent(context, UyiWebPageActivity.class);
			intent.putExtra("url", entity.url);
			startActivityForResult(intent, 6);
		}else if ("7".equals(entity.cell)) {
			startActivityForResult(new Intent(context, UserinfoModifyActivity.class), 7);
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	public void setDailyCalBack(UyiLiveInterface.DailyCallBack dailyCalBack) {
		mDailyCallBack = dailyCalBack;
	}

	/**
	 * Each of these lifecycle hooks only forwards to the Sensors Data helper for automatic
	 * tracking.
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
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

}
