/*
 * Builds and drives a bottom popup in which the room owner picks a user to connect microphones
 * with, toggles whether connecting is allowed, and sends a start or end request. showPopupWindow
 * inflates the view once, and setCurrentView wires the grid, paging, search box, switch and
 * buttons. Every load goes through onHeaderRefresh (page 1, replace the list) or onFooterRefresh
 * (current page, append). An empty mKeyWord selects the room list request and a non-empty one
 * selects the keyword search. Both responses land on the main thread, merge into mConnMircList,
 * and end with resetView clearing the isHeaderRefresh/isFooterRefresh flags that gate further
 * loads. setLookModel must be called before the first show, because the day or night styling in
 * setCurrentView reads lookModel only then.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.ConnMircListAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.ConnMircListItemEntity;
import com.telletro.showvideo.http.entity.FindFriendInfoRq;
import com.telletro.showvideo.http.entity.FindFriendInfoRs;
import com.telletro.showvideo.http.entity.InitRoomConnMircListRs;
import com.telletro.showvideo.http.entity.InitRoomMircListRq;
import com.telletro.showvideo.http.entity.RoomConnectMicroRq;
import com.telletro.showvideo.http.entity.RoomConnectMicroRs;
import com.telletro.showvideo.http.entity.RoomConnectSwitchRq;
import com.telletro.showvideo.http.entity.RoomConnectSwitchRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.popwindow.BasePopupWindow;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.NoDoubleClickListener;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Holds view references, paging flags and the last server answers for a single room; one instance
 * is reused across repeated openings of the same popup.
 */
public class ConnectAnchorLogic {

	protected LinearLayout baselayout, root_layout,liveroom_loading_layout;

	private LinearLayout footer_layout;
	protected RelativeLayout user_bottom_lay;
	protected LinearLayout search_layout,connectmirc_object_rl;
    /**
     * True while a page-1 load is pending; success handlers read it to decide whether to replace
     * the list or append to it.
     */
    protected boolean  isHeaderRefresh;
	private View mView, line_vw;
	private Handler handler;
	// 数据
	protected int mPage = 1;
	/**
	 * isFooterRefresh is true while a next-page load is pending, and isRequest turns false after
	 * an empty appended page, which stops scroll paging until a page-1 success sets it back to
	 * true.
	 */
	protected boolean isFooterRefresh = false, isRequest = true;
	protected View mLoadView = null;
	// 公共
	private MyDialog mMyDialog;

	private GridViewWithHeaderAndFooter mGridView;
	private PtrClassicFrameLayout mPtrFrame;

	private CircleImageView user_photo_iv;
	private TextView nodata;
	public TextView main_title_tv,subhead_tv,pay_tv;
	private Switch present_checkbox;
	public BackEditText keyword_edittext;
	public Button search_bt;
	private String lookModel;

	public ConnMircListAdapter mConnMircListAdapter;
	private PopupWindow mPopupWindow;

	/**
	 * The same list object is handed to the adapter, so it must be changed in place (clear/addAll)
	 * and followed by notifyDataSetChanged, which resetView does.
	 */
	public ArrayList<ConnMircListItemEntity> mConnMircList = new ArrayList<ConnMircListItemEntity>();

	public Activity mActivity;
	String mRoomid;
	private LoginEntity mLoginEntity;
	
	/**
	 * Empty selects the room list request and anything else selects the keyword search; the search
	 * success path also compares it with the echoed keyword.
	 */
	private String mKeyWord="";
	
	/**
	 * Matches strings made only of the digits 0 to 9; for example "123" matches and "12a" does
	 * not.
	 */
	private String KEY_KEYWORD_PATTERN = "^[0-9]*$";
	
	public InitRoomConnMircListRs mInitRoomConnMircListRs;
	
	/**
	 * Flipped in requestPresentCheckbox before the request is sent, and flipped back if the server
	 * answers "0".
	 */
	public String mCheckbox;//0不可连麦，1可连麦
	
	/**
	 * Taken from my_status in each room list success and passed to the adapter and to
	 * requestPermision as the request type.
	 */
	public String mStatus;//1请求连麦，2结束连麦
	
	public RoomConnectSwitchRs mRoomConnSwitch;
	
	/**
	 * new Handler() binds to the looper of the calling thread, so construct this on the main
	 * thread; response runnables are posted through it. Login info is read only here.
	 */
	public ConnectAnchorLogic(Activity at, String roomid) {
		this.handler = new Handler();
		this.mActivity = at;
		this.mRoomid = roomid;
		mLoginEntity = DB_CommonData.getLoginInfo(at);
	}

	/**
	 * The first call inflates and builds the popup; later calls reuse it, show it again and reload
	 * page 1. Any exception is printed and the popup stays hidden.
	 */
	public void showPopupWindow() {
		try {
			if (mPopupWindow == null) {
				mView = mActivity.getLayoutInflater().inflate(R.layout.popup_connect_anchor, null);
				
				RelativeLayout content_layout = (RelativeLayout)mView.findViewById(R.id.content_layout);
				content_layout.setBackgroundResource(R.color.ue_myinfo_bg);
				
				ViewGroup.LayoutParams linearParams = content_layout.getLayoutParams();
				// Fixes the content height at 314 dp converted to pixels for this screen's
				// density.
				linearParams.height =  DipUtils.dip2px(mActivity,314);

				LinearLayout root_layout=(LinearLayout)mView.findViewById(R.id.root_layout);
				root_layout.setBackgroundResource(R.color.list_transparent);
				setCurrentView();
				mPopupWindow = new BasePopupWindow(mActivity);
				
				mPopupWindow.setContentView(mView);
				mPopupWindow.setOutsideTouchable(true);
				// Pairs with setOutsideTouchable so a touch outside the content can dismiss the
				// popup on platform versions that require a background for that.
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.setAnimationStyle(R.style.PopupChatroomUserinfo);
				// Giving root_layout a click listener makes it clickable, so taps on it are
				// consumed there; the only action is the analytics hook.
				root_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

			}
			mPopupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
			
			// autoRefresh fires onRefreshBegin, which calls onHeaderRefresh unless a footer load
			// is running, so each opening reloads page 1.
			mPtrFrame.autoRefresh(true, 200);			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private void edittextTextChanged() {
		keyword_edittext.addTextChangedListener(new TextWatcher() {
			/*
			 * 当删除EditText里所有字符，search_bt为不可点击背景 不为空，可以点击背景
			 */
			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				// Emptying the box only greys the button; the switch back to the room list happens
				// in beforeTextChanged.
				if (TextUtils.isEmpty(sequence)) {
					search_bt.setBackgroundResource(R.drawable.shape_search_nodata_bg);
					return;
				}
				search_bt.setBackgroundResource(R.drawable.ue_liveroom_reg_confirm_bg);
				// Each non-empty edit starts a fresh page-1 search, so fast typing sends several
				// requests; mHandler keeps only the answer whose keyword equals the current
				// mKeyWord.
				mKeyWord = String.valueOf(sequence);
				onHeaderRefresh();
			}
			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
				// Fires when the single character at position 0 is about to be replaced or
				// removed. Deleting the only character of "a" reloads the room list, and
				// onTextChanged then returns early on the empty text. Deleting the "a" of "ab"
				// also reloads the room list, after which onTextChanged searches for "b".
				if (start == 0 && count == 1) {
					mKeyWord = "";
					mConnMircList.clear();
					onHeaderRefresh();
				}
			}
			@Override
			public void afterTextChanged(Editable edt) {
			}
		});
		keyword_edittext.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches restore focus and the cursor; returning false leaves normal EditText
				// handling, such as placing the cursor, intact.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					keyword_edittext.setFocusable(true);
                    keyword_edittext.setFocusableInTouchMode(true);
					keyword_edittext.setCursorVisible(true);	
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
						keyword_edittext.setBackgroundResource(R.drawable.ue_reg_24_unfocus);
					} else {
						keyword_edittext.setBackgroundResource(R.drawable.shape_chatroom_24_unfouce);
					}
				}
				return false;
			}
		});
		search_bt.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// The button reads the box text directly, shows the loading layout and searches;
				// with empty text it shows a toast and sends nothing.
				mKeyWord = keyword_edittext.getText().toString();
				if (!TextUtils.isEmpty(mKeyWord)) {
					loadingResetShow(R.id.liveroom_loading_layout);
					onHeaderRefresh();
				} else {
					mMyDialog.getToast(mActivity, mActivity.getResources().getString(R.string.system_setting_defaultfinduser));
				}
			}
		});
	}
	private boolean isDigital(CharSequence result) {
		Pattern isDigit = Pattern.compile(KEY_KEYWORD_PATTERN, Pattern.CASE_INSENSITIVE);
		return isDigit.matcher(result).matches();
	}
	/**
	 * Sends nothing when mKeyWord is empty. Missing login values are sent as "-1".
	 */
	private synchronized void requestFindFriendInfo() {
		if (!TextUtils.isEmpty(mKeyWord)) {
			FindFriendInfoRq rq = new FindFriendInfoRq();
			if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
				rq.userid = mLoginEntity.userid;
			} else {
				rq.userid = "-1";
			}
			if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.richeslevel)) {
				rq.richeslevel = mLoginEntity.richeslevel;
			} else {
				rq.richeslevel = "-1";
			}
			rq.page = mPage + "";
			rq.keyword = mKeyWord;
			rq.type = "5";
			rq.channelID = LocalInformation.getChannelId(mActivity);
			rq.version = UpdataVersionLogic.mCurrentVersion;
			rq.deviceid = LocalInformation.getUdid(mActivity);
			// mHandler handles the matching code 10103 by reading a FindFriendInfoRs from the
			// "result" entry of the message data.
			new HttpMessage(mHandler, 10103, rq);
		}
	}

	/**
	 * Runs once, inside showPopupWindow after mView is inflated; every other method relies on the
	 * view fields it assigns.
	 */
	private void setCurrentView() {
		mMyDialog = MyDialog.getInstance();
		mPtrFrame = (PtrClassicFrameLayout) mView.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		mPtrFrame.setBackgroundResource(R.drawable.list_01);
		mGridView = (GridViewWithHeaderAndFooter) mView.findViewById(R.id.grid_view_with_header_and_footer);
		mGridView.setNumColumns(1);
		mGridView.setPadding(0, 0, 0, 0);
		mGridView.setHorizontalSpacing(0);
		mGridView.setVerticalSpacing(0);
		mLoadView = LayoutInflater.from(mActivity).inflate(R.layout.kryptanium_adapterview_footer,null);
		footer_layout = (LinearLayout) mLoadView.findViewById(R.id.footer_layout);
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
				// Skips the page-1 load while a next-page load is pending, because both share
				// mPage and the list.
				if (!isFooterRefresh) {
					onHeaderRefresh();
				}
			}

			@Override
			public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});
		user_photo_iv=(CircleImageView) mView.findViewById(R.id.user_photo_iv);
		liveroom_loading_layout= (LinearLayout) mView.findViewById(R.id.liveroom_loading_layout);
		connectmirc_object_rl= (LinearLayout) mView.findViewById(R.id.connectmirc_object_rl);
		search_layout= (LinearLayout) mView.findViewById(R.id.search_layout);
		line_vw=mView.findViewById(R.id.line_vw);
		baselayout= (LinearLayout) mView.findViewById(R.id.baselayout);//上拉刷新，下拉加载，的背景颜色
		root_layout= (LinearLayout) mView.findViewById(R.id.root_layout);
		nodata= (TextView) mView.findViewById(R.id.nodata);
		main_title_tv= (TextView) mView.findViewById(R.id.main_title_tv);
		user_bottom_lay= (RelativeLayout) mView.findViewById(R.id.user_bottom_lay);
		subhead_tv= (TextView) mView.findViewById(R.id.subhead_tv);
		pay_tv= (TextView) mView.findViewById(R.id.pay_tv);
		present_checkbox= (Switch) mView.findViewById(R.id.present_checkbox);
		keyword_edittext = (BackEditText) mView.findViewById(R.id.keyword_edittext);
		search_bt = (Button) mView.findViewById(R.id.search_bt);
		// Starts with both the loading and no-data views hidden.
		loadingResetShow(R.id.gridView);
		if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
			user_bottom_lay.setBackgroundResource(R.drawable.selector_redpay_24t_bg);
			search_layout.setBackgroundResource(R.drawable.selector_redpay_24t_bg);
			baselayout.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_242933));
			root_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_242933));
			keyword_edittext.setBackgroundResource(R.drawable.selector_beautifulcode_bakbg);
			nodata.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_242933));
			keyword_edittext.setTextColor(mActivity.getResources().getColor(R.color.white));
			keyword_edittext.setHintTextColor(mActivity.getResources().getColor(R.color.ue_color_999999));
			mPtrFrame.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_333740));
			liveroom_loading_layout.setBackgroundResource(R.color.ue_night_color_242933);

			footer_layout.setBackgroundResource(R.color.ue_night_color_242933);
			line_vw.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_333740));
			main_title_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
			subhead_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
			connectmirc_object_rl.setBackgroundResource(R.drawable.selector_redpay_night_bg);
		} else {
			user_bottom_lay.setBackgroundResource(R.drawable.line_e0e0e0_top_write_bg);
			search_layout.setBackgroundResource(R.drawable.line_e0e0e0_top_write_bg);
			baselayout.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_color_f2f2f2));
			root_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_color_f2f2f2));
			mPtrFrame.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_color_f2f2f2));
			nodata.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_color_f2f2f2));
			keyword_edittext.setBackgroundResource(R.drawable.selector_beautifulcode_bg);
			keyword_edittext.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
			keyword_edittext.setHintTextColor(mActivity.getResources().getColor(R.color.ue_color_999999));
			liveroom_loading_layout.setBackgroundResource(R.color.ue_color_f2f2f2);
			footer_layout.setBackgroundResource(R.color.ue_color_f2f2f2);
			line_vw.setBackgroundColor(mActivity.getResources().getColor(R.color.all_sodler_color));
			main_title_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
			subhead_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
			connectmirc_object_rl.setBackgroundResource(R.drawable.line_e0e0e0_top_write_bg);
		}
		// The footer is added hidden; onScroll shows it for next-page loads and resetView hides it
		// again.
		mGridView.addFooterView(mLoadView);
		mLoadView.setVisibility(View.GONE);
		// mStatus is still null on the first build; the room list success handler later pushes the
		// real value with setStatus.
		mConnMircListAdapter = new ConnMircListAdapter(mActivity, mConnMircList,mStatus);
		mConnMircListAdapter.setLookModel(lookModel);
		mGridView.setAdapter(mConnMircListAdapter);
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 当滚到底部并且下面还有记录,请求下一页数据
				if (totalItemCount >= 11
						&& (totalItemCount - (firstVisibleItem + visibleItemCount)) < 3) {
					// Prevents overlapping loads and stops paging after an empty appended page.
					if (!isFooterRefresh && !isHeaderRefresh && isRequest) {
						mLoadView.setVisibility(View.VISIBLE);
						onFooterRefresh();
					}
				}
			}
		});
		
		mConnMircListAdapter.setOnClickSettingPageAdapter(new ConnMircListAdapter.onClickSettingPageAdapter() {

			@Override
			public void click(ConnMircListItemEntity connMircListItemEntity) {
				if(null!=connMircListItemEntity)
				{
					// Marks the tapped entry, shows its name and avatar as the chosen partner, and
					// calls resetView so the adapter redraws the marks.
					connMircListItemEntity.m_type="1";
					main_title_tv.setText("连麦对象："+connMircListItemEntity.roomname);
					Glide.with(mActivity).load(connMircListItemEntity.headurl).asBitmap().error(R.drawable.default_showimage).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(user_photo_iv);
					resetView();
				}
			}
		});
		initViewListener();
		edittextTextChanged();
	}
	
	private void initViewListener() {
		
		present_checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// By the time onClick runs, the Switch has already toggled itself on screen; the
				// response handler then sets its final checked state.
				requestPresentCheckbox();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		pay_tv.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				//请求发起或结束连麦
				requestPermision();
			}
		});
	}
	/*
	 * 刷新
	 */
	private void onFooterRefresh() {
		// Keeps mPage as it is, so the request asks for the page after the last accepted one.
		isFooterRefresh = true;
		if (TextUtils.isEmpty(mKeyWord)) {
			requestGetRoomAudList();
		} else {
			requestFindFriendInfo();
		}
	}

	private void onHeaderRefresh() {
		// Must come before the request so the success handler replaces the list rather than
		// appending to it.
		isHeaderRefresh = true;
		mPage = 1;
		if (TextUtils.isEmpty(mKeyWord)) {
			requestGetRoomAudList();
		} else {
			requestFindFriendInfo();
		}
	}

	/**
	 * The mode is a view id naming what to reveal: the grid id hides loading and no-data, the
	 * no-data id shows only the message, and the loading id or any other value shows the loading
	 * layout.
	 */
	private void loadingResetShow(int mode) {
		switch (mode) {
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
	/**
	 * Built with the Handler(Callback) constructor, so it binds to the looper of the thread
	 * creating this object; it receives search results under code 10103.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10103:
				FindFriendInfoRs anyFullyRs = (FindFriendInfoRs) msg.getData().getParcelable("result");
				if (anyFullyRs == null) {
					resetView();
					setDataShow(true, mActivity.getResources().getString(R.string.liveroom_res_serverbuzy));
					return false;
				}
				// An answer of "0" shows the server message in place of the grid.
				if (anyFullyRs.result.equals("0")) {
					resetView();
					setDataShow(true, anyFullyRs.msg);
					return false;
				} else if ("1".equals(anyFullyRs.result) && mKeyWord.equals(anyFullyRs.keyword)) {
					// An answer to a search the typing has since replaced is dropped, so it neither
					// clears isHeaderRefresh nor counts as a page.
					loadingResetShow(R.id.gridView);
					// For example, a page-1 success moves mPage from 1 to 2, so the next scroll
					// load asks for page 2.
					mPage++;
					if(isHeaderRefresh){
						isRequest=true;
						// A page-1 result replaces the whole list; an empty one clears it and
						// shows the no-data text with the grid hidden.
						if (null != anyFullyRs.slist && anyFullyRs.slist.size() > 0) {
							mConnMircList.clear();
							mConnMircList.addAll(anyFullyRs.slist);
							setDataShow(false, null);
						} else {
							mConnMircList.clear();
							setDataShow(true,mActivity.getResources().getString(R.string.error_nodata));
						}
					}else{
						if(null!=anyFullyRs.slist&&anyFullyRs.slist.size() > 0){
							mConnMircList.addAll(anyFullyRs.slist);
						}else{
							// An empty next page ends scroll paging for this query.
							isRequest=false;
						}
						setDataShow(false, null);
					}
					resetView();
				}
				break;
			case 2:
				// Code 2 drops the keyword and the list and redraws the adapter without sending a
				// request.
				mKeyWord = "";
				mConnMircList.clear();
				mConnMircListAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			return false;
		}
	});
	
	
	/**
	 * Unlike the search, this sends the stored password, and both fields become "-1" when no login
	 * is stored. The callback is posted to handler so all view updates run on the main thread.
	 */
	private void requestGetRoomAudList() {
		InitRoomMircListRq rq = new InitRoomMircListRq();
		if (mLoginEntity != null) {
			rq.userid = mLoginEntity.userid;
			rq.p = mLoginEntity.password;
		} else {
			rq.userid = "-1";
			rq.p = "-1";
		}
		rq.page=mPage+"";
		rq.roomid = mRoomid;
		rq.channelID = LocalInformation.getChannelId(mActivity);
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.deviceid = LocalInformation.getUdid(mActivity);
		HttpRequest.requestInitRoomMircList(rq, new ResponseListener() {
			@Override
			public void responseCallback(boolean sSuccess, final BaseEntity entity, String des) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Kept in a public field, so the last room list answer stays readable
						// after the callback.
						mInitRoomConnMircListRs = (InitRoomConnMircListRs)entity;
						if (mInitRoomConnMircListRs == null) {
							resetView();
							setDataShow(true, mActivity.getResources().getString(R.string.liveroom_res_serverbuzy));
							return;
						}
						if (mInitRoomConnMircListRs.result.equals("0")) {//0请求失败
							resetView();
							setDataShow(true, mInitRoomConnMircListRs.msg);
							return;
						} else if ("1".equals(mInitRoomConnMircListRs.result)) {//1请求成功
							main_title_tv.setText("连麦对象："+mInitRoomConnMircListRs.key.f_username);
							subhead_tv.setText(mInitRoomConnMircListRs.key.f_stitle);
							Glide.with(mActivity).load(mInitRoomConnMircListRs.key.f_url).asBitmap().error(R.drawable.default_showimage).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(user_photo_iv);
							// my_status "0" shows the start label and sets mStatus "1"; any other
							// value shows the end label and sets "2". The adapter receives the
							// same value.
							if("0".equals(mInitRoomConnMircListRs.key.my_status))//0用户连麦状态
							{
								pay_tv.setText("发起\n连麦");
								mStatus="1";
								mConnMircListAdapter.setStatus(mStatus);
							}else{
								pay_tv.setText("结束\n连麦");
								mStatus="2";
								mConnMircListAdapter.setStatus(mStatus);
							}
							// type "0" turns the switch off and sets mCheckbox to "0"; any other
							// value turns it on and sets "1".
							if("0".equals(mInitRoomConnMircListRs.key.type))//0没开启连麦权限，1开启了
							{
								present_checkbox.setChecked(false);
                                mCheckbox="0";
							}else{
								present_checkbox.setChecked(true);
                                mCheckbox="1";
							}
							loadingResetShow(R.id.gridView);
							// Paging below mirrors the search path in mHandler: a page-1 result
							// replaces the list and a later page appends.
							mPage++;
							if(isHeaderRefresh){
								isRequest=true;
								if (null != mInitRoomConnMircListRs.list && mInitRoomConnMircListRs.list.size() > 0) {
									mConnMircList.clear();
									if(null!=mInitRoomConnMircListRs.list&&mInitRoomConnMircListRs.list.size() > 0){
										mConnMircList.addAll(mInitRoomConnMircListRs.list);
									}
									setDataShow(false, null);
								} else {
									mConnMircList.clear();
									setDataShow(true,mActivity.getResources().getString(R.string.error_nodata));
								}
							}else{
								if(null!=mInitRoomConnMircListRs.list&&mInitRoomConnMircListRs.list.size() > 0){
									mConnMircList.addAll(mInitRoomConnMircListRs.list);
								}else{
									isRequest=false;
								}
								setDataShow(false, null);
							}
							resetView();
						}
					}
				});
			}
		});

	}
	
	/*
	 * 请求连麦开关
	 */
	private void requestPresentCheckbox() {
		RoomConnectSwitchRq rq = new RoomConnectSwitchRq();
		if (mLoginEntity != null) {
			rq.userid =  mLoginEntity.userid;
			rq.p = mLoginEntity.password;
		} else {
			rq.userid = "-1";
			rq.p = "-1";
		}
		// Flips the value first so rq.type carries the wanted state; for example, "1" sends "0".
		if("0".equals(mCheckbox)){//0不可以连麦，1可以连麦
			mCheckbox="1";
		}else{
			mCheckbox="0";
		}
		rq.type=mCheckbox;
		rq.channelID = LocalInformation.getChannelId(mActivity);
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.deviceid = LocalInformation.getUdid(mActivity);
		HttpRequest.requestRoomConnectSwitch(rq, new ResponseListener() {
			@Override
			public void responseCallback(boolean sSuccess, final BaseEntity entity,String des) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						mRoomConnSwitch= (RoomConnectSwitchRs)entity;
						if (mRoomConnSwitch != null) {
							// On "0" the flip is undone and the switch is restored; for example, a
							// failed request that sent "0" sets mCheckbox back to "1" and checks
							// the switch. With a null response, mCheckbox keeps the new value and
							// the switch keeps the state set by the tap.
							if (mRoomConnSwitch.result.equals("0")) {
								mMyDialog.getToast(mActivity, mRoomConnSwitch.msg);
								if("0".equals(mCheckbox)){//0不可以连麦，1可以连麦
									mCheckbox="1";
									present_checkbox.setChecked(true);
								}else{
									mCheckbox="0";
									present_checkbox.setChecked(false);
								}
							} else {
								// On any other result the switch is set to match the new
								// mCheckbox.
								if("0".equals(mCheckbox)){//0不可以连麦，1可以连麦
									present_checkbox.setChecked(false);
								}else{
									present_checkbox.setChecked(true);
								}
							}
						}
					}
				});
			}

		});

	}
	/**
	 * 请求发起连麦、结束连麦
	 */
	public void requestPermision() {
		// Uses mStatus from the last room list answer as the type and the adapter's chosen friend
		// id. A "1" answer closes the popup and a "0" answer shows the server message.
		RoomConnectMicroRq rq = new RoomConnectMicroRq();
		if (mLoginEntity != null) {
			rq.userid = mLoginEntity.userid;
		} else {
			rq.userid = "-1";
		}
		rq.type=mStatus;//1请求连麦，2结束连麦
		rq.friendid=mConnMircListAdapter.getmFriendid();
		rq.channelID = LocalInformation.getChannelId(mActivity);
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.deviceid = LocalInformation.getUdid(mActivity);
		HttpRequest.requestRoomConnectMicro(rq, new ResponseListener() {
			@Override
			public void responseCallback(boolean sSuccess, final BaseEntity entity, String des) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						RoomConnectMicroRs  mRoomConnectMicroRs= (RoomConnectMicroRs) entity;
						if (mRoomConnectMicroRs != null) {
							if ("0".equals(mRoomConnectMicroRs.result)) {
								mMyDialog.getToast(mActivity, mRoomConnectMicroRs.msg);
							}else if ("1".equals(mRoomConnectMicroRs.result)) {
								if(null!=mPopupWindow)
								{
									mPopupWindow.dismiss();
								}
							}
						}

					}
				});
			}
		});
	}

	/**
	 * Ends any load: it clears both refresh flags, hides the loading and footer views, closes the
	 * pull header and redraws the list. The null checks let it run before the views exist.
	 */
	private void resetView() {
		isHeaderRefresh=false;
		isFooterRefresh = false;
		loadingResetShow(R.id.gridView);
		if (null != mLoadView) {
			mLoadView.setVisibility(View.GONE);
		}
		if (null != mPtrFrame) {
			mPtrFrame.refreshComplete();
		}
		if (null != mConnMircListAdapter) {
			mConnMircListAdapter.notifyDataSetChanged();
		}

	}
	/**
	 * With isNodata true the grid is hidden and msg is shown; otherwise the grid is shown and the
	 * message and loading views are hidden.
	 */
	public void setDataShow(boolean isNodata, String msg) {
		if (isNodata) {
			nodata.setVisibility(View.VISIBLE);
			nodata.setText(msg);
			liveroom_loading_layout.setVisibility(View.GONE);
			mGridView.setVisibility(View.GONE);
		} else {
			nodata.setVisibility(View.GONE);
			liveroom_loading_layout.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Only stores the value; it takes effect when setCurrentView runs on the first show.
	 */
	public ConnectAnchorLogic setLookModel(String lookModel) {
		this.lookModel = lookModel;
		return this;
	}
	/**
	 * While the popup is hidden this only stores the value, since setCurrentView does not run
	 * again. While it is showing, both style methods run and each applies its colors only when its
	 * own check passes.
	 */
	public ConnectAnchorLogic changeLookModel(String lookModel) {
		this.lookModel = lookModel;
		if(null!=mPopupWindow&&mPopupWindow.isShowing()){
			setViewShowStyle();
			setDayViewShowStyle();
			if(mConnMircListAdapter!=null){
				mConnMircListAdapter.setLookModel(lookModel);
				mConnMircListAdapter.notifyDataSetChanged();
			}
		}
		return this;
		
	}
	/**
	 * Restyles fewer views than setCurrentView does, including the bottom_pay bar, which
	 * setCurrentView does not touch.
	 */
	private void setViewShowStyle(){
		if (mActivity!= null && mView != null) {
			if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
				mView.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_242933));
				liveroom_loading_layout.setBackgroundResource(R.color.ue_night_color_242933);

				mView.findViewById(R.id.bottom_pay).setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_top_write_night_bg));
				main_title_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_999999));
				subhead_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_999999));
			}
		}
	}
	/**
	 * Day counterpart of setViewShowStyle, restoring the light backgrounds and text colors on the
	 * same views.
	 */
	private void setDayViewShowStyle() {
		if (mActivity != null && mView != null) {
			if (LookModelUtil.isDayTimeStyle(mActivity, lookModel)) {

				mView.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_color_f2f2f2));
				liveroom_loading_layout.setBackgroundResource(R.color.ue_color_f2f2f2);

				mView.findViewById(R.id.bottom_pay).setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_top_write_bg));
				main_title_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
				subhead_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_color_999999));
			}
		}
	}
}
