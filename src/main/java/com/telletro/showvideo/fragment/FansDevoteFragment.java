/*
 * Shows a single-column list of FansDevoteEntity rows fetched from the server one page at a time.
 * requestGetFansDevoteistByType builds a request from the login entity, the "type" and "friendid"
 * arguments and the current page, and the reply comes back to mHandler under code 10141, which
 * merges the list and calls resetView. The first load happens when the fragment becomes visible
 * with an empty list, pull-to-refresh reloads page 1, and scrolling near the end fetches further
 * pages only when the type is "3". The isRequesting flag is set before each request and cleared at
 * the end of resetView, and all three triggers check it.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.telletro.showvideo.adapter.FansDevoteAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.FansDevoteEntity;
import com.telletro.showvideo.http.entity.FansDevoteListResult;
import com.telletro.showvideo.http.entity.FansDevoteListRq;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class FansDevoteFragment extends Fragment {
	private GridViewWithHeaderAndFooter mGridView;
	private PtrClassicFrameLayout mPtrFrame;
	private FansDevoteAdapter fansDevoteAdapter;
	/**
	 * Sent as the request type; only the value "3" enables loading more pages on scroll.
	 */
	private String mType = "";
	/**
	 * Page number for the next request, reset to 1 before a first load or a refresh and advanced
	 * by one after each 10141 reply, so once page 1 arrives the next scroll asks for page 2.
	 */
	private int page = 1;
	private Activity mActivity;
	private View mRootView ,mLoadView;
	/**
	 * True from the moment a request is built until resetView runs for its reply, so a second
	 * request is not sent meanwhile.
	 */
	protected boolean isRequesting = false;
	/**
	 * Turned off when a page after the first comes back empty, which stops scroll loading; a
	 * page-1 reply turns it back on.
	 */
	private boolean canRequest = true;
	private String friendid;
	private LoginEntity mLoginEntity;
	/**
	 * Backing list for the grid, passed to the adapter in init; it is changed only in the handler,
	 * just before resetView notifies the adapter.
	 */
	private ArrayList<FansDevoteEntity> mUserInfoList = new ArrayList<FansDevoteEntity>();
	
	 @Override
	  public void onAttach(Context context)
	  {
	 
	    super.onAttach(context);
	  }

	   @Override
	  public void setUserVisibleHint(boolean isVisibleToUser)
	  {
	    super.setUserVisibleHint(isVisibleToUser);
	    if (this.mLoginEntity == null) {
	      this.mLoginEntity = DB_CommonData.getLoginInfo(getActivity());
	    }
	    // Loads only when shown with nothing loaded and no request in flight, so showing the
	    // fragment again later does not refetch.
	    if ((isVisibleToUser) && (this.mUserInfoList.size() <= 0) && (!this.isRequesting))
	    {
	      Bundle args = getArguments();
	      if (args != null)
	      {
	        this.mType = args.getString("type");
	        this.friendid = args.getString("friendid");
	        
	      }
	      this.page = 1;
	      requestGetFansDevoteistByType();
	    }
	    SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	  }
	  
  /**
   * Stores type and friendid in the arguments, where setUserVisibleHint reads them back before the
   * first request.
   */
  public static FansDevoteFragment newInstant(String type,String friendid)
  {
    FansDevoteFragment fragment = new FansDevoteFragment();
    Bundle output = new Bundle();
    output.putString("type", type);
    output.putString("friendid", friendid);
    fragment.setArguments(output);
    return fragment;
  }
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
	
    super.onCreate(savedInstanceState);
	
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
	 

    this.mActivity = getActivity();
    this.mRootView = inflater.inflate(R.layout.fragment_grid_view_with_header_and_footer, null);
    init();
	
    return this.mRootView;
  }
  Handler mHandler = new Handler(new Handler.Callback(){

		@Override
		public boolean handleMessage(Message msg) {
			// A result field of "1" counts as success, and the parcelable "result" carries the
			// list.
			if (msg.what == 10141)
	          {
	            FansDevoteListResult result = (FansDevoteListResult)msg.getData().getParcelable("result");
	            if ((result != null) && ("1".equals(result.result)))
	            {
	              if ((result.list != null) && (FansDevoteFragment.this.mUserInfoList != null))
	              {
	                // Page 1 replaces the whole list, as after a pull-to-refresh; later pages
	                // append, and an empty later page marks the end.
	                if (FansDevoteFragment.this.page == 1)
	                {
	                  FansDevoteFragment.this.canRequest = true;
	                  FansDevoteFragment.this.mUserInfoList.clear();
	                  FansDevoteFragment.this.mUserInfoList.addAll(result.list);
	                }
	                else if (FansDevoteFragment.this.page > 1)
	                {
	                  FansDevoteFragment.this.canRequest = (result.list.size() > 0);
	                  FansDevoteFragment.this.mUserInfoList.addAll(result.list);
	                }
	                FansDevoteFragment.this.loadingResetShow(R.id.gridView);
	              }
	            }
	            // Runs for every 10141 reply, whatever its result, before resetView closes the
	            // header and clears isRequesting.
	            FansDevoteFragment.this.page += 1;
	            FansDevoteFragment.this.resetView();
	          }
			return false;
		}
  	});
  private void init()
  {
    this.mPtrFrame = ((PtrClassicFrameLayout)this.mRootView.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame));
    this.mGridView = ((GridViewWithHeaderAndFooter)this.mRootView.findViewById(R.id.grid_view_with_header_and_footer));
    ((LinearLayout)this.mRootView.findViewById(R.id.root_layout)).setBackgroundResource(R.color.ue_daynight_myinfo_bg);
    this.mGridView.setNumColumns(1);
    this.mLoadView = LayoutInflater.from(getActivity()).inflate(R.layout.kryptanium_adapterview_footer, null);
    this.mLoadView.findViewById(R.id.footer_layout).setBackgroundResource(R.color.ue_daynight_myinfo_bg);
    this.mGridView.setPadding(0, 0, 0, 0);
    this.mGridView.setVerticalSpacing(0);
    this.mGridView.setHorizontalSpacing(0);
    this.mGridView.addFooterView(this.mLoadView);
    // The footer shows only while a scroll-triggered page is loading.
    this.mLoadView.setVisibility(View.GONE);
    this.fansDevoteAdapter = new FansDevoteAdapter(this.mActivity, mUserInfoList);
    this.mGridView.setAdapter(this.fansDevoteAdapter);
    this.mPtrFrame.setLastUpdateTimeRelateObject(this);
    this.mPtrFrame.setResistance(1.7F);
    this.mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2F);
    this.mPtrFrame.setDurationToClose(200);
    this.mPtrFrame.setDurationToCloseHeader(1000);
    this.mPtrFrame.setPullToRefresh(false);
    this.mPtrFrame.setKeepHeaderWhenRefresh(true);
    this.mPtrFrame.setPtrHandler(new PtrDefaultHandler()
    {
      // A pull while a request is in flight sends nothing; that request's resetView then calls
      // refreshComplete to close the header.
      public void onRefreshBegin(PtrFrameLayout frame)
      {
        if (!FansDevoteFragment.this.isRequesting)
        {
          FansDevoteFragment.this.page = 1;
          FansDevoteFragment.this.requestGetFansDevoteistByType();
        }
      }
      
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
      {
        return super.checkCanDoRefresh(frame, content, header);
      }
    });
    this.mGridView.setOnScrollListener(new AbsListView.OnScrollListener()
    {
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
      {
        // Fires when fewer than two items lie below the visible ones: with 20 items, first visible
        // 15 and 4 visible, 20 - 19 = 1 triggers a load, while first visible 14 gives 2 and does
        // not. The footer stays shown until resetView hides it.
        if ((totalItemCount > 2) && (totalItemCount - (firstVisibleItem + visibleItemCount) < 2) && (FansDevoteFragment.this.mType.equals("3")) && (FansDevoteFragment.this.canRequest) && (!FansDevoteFragment.this.isRequesting))
        {
          FansDevoteFragment.this.mLoadView.setVisibility(View.VISIBLE);
          FansDevoteFragment.this.requestGetFansDevoteistByType();
        }
      }
      
      public void onScrollStateChanged(AbsListView view, int scrollState) {}
    });
    this.liveroom_loading_layout = ((LinearLayout)this.mRootView.findViewById(R.id.liveroom_loading_layout));
    this.nodata = ((TextView)this.mRootView.findViewById(R.id.nodata));
    // The loading layout stays up until the first reply reaches resetView.
    loadingResetShow(R.id.liveroom_loading_layout);
  }
  
  protected LinearLayout liveroom_loading_layout;
  private TextView nodata;
  private void requestGetFansDevoteistByType()
  {
    this.isRequesting = true;
    FansDevoteListRq fansDevoteListRq = new FansDevoteListRq();
    // Without a login entity, or with an empty user id, the request carries "-1" as the user id.
    if ((this.mLoginEntity != null) && (!TextUtils.isEmpty(this.mLoginEntity.userid))) {
      fansDevoteListRq.userid = this.mLoginEntity.userid;
    } else {
      fansDevoteListRq.userid = "-1";
    }
    fansDevoteListRq.page = (this.page + "");
    fansDevoteListRq.friendid = this.friendid;
    fansDevoteListRq.type = this.mType;
    fansDevoteListRq.version = UpdataVersionLogic.mCurrentVersion;
    fansDevoteListRq.channelID = LocalInformation.getChannelId(MyApplicationProxy.getInstance().getApplication());
    fansDevoteListRq.deviceid = LocalInformation.getUdid(MyApplicationProxy.getInstance().getApplication());
    // The reply returns to mHandler with the same code 10141 that handleMessage checks.
    new HttpMessage(this.mHandler, 10141, fansDevoteListRq);
  }
  
  /**
   * The grid id hides both overlays, the no-data id shows only the text, and the loading id or any
   * other id shows only the loading layout.
   */
  private void loadingResetShow(int id)
  {
    if (id == R.id.gridView) {
      this.liveroom_loading_layout.setVisibility(View.GONE);
      this.nodata.setVisibility(View.GONE);
    } else if (id == R.id.liveroom_loading_layout) {
      this.liveroom_loading_layout.setVisibility(View.VISIBLE);
      this.nodata.setVisibility(View.GONE);
    } else if (id == R.id.nodata) {
      this.liveroom_loading_layout.setVisibility(View.GONE);
      this.nodata.setVisibility(View.VISIBLE);
    } else {
      this.liveroom_loading_layout.setVisibility(View.VISIBLE);
      this.nodata.setVisibility(View.GONE);
    }
  }
  /**
   * Ends a request cycle: shows the no-data text when the list is empty, hides the footer, and
   * clears isRequesting last so a new request can start.
   */
  private void resetView()
  {
    if (this.mPtrFrame != null) {
      this.mPtrFrame.refreshComplete();
    }
    if ((this.mUserInfoList != null) && (this.mUserInfoList.size() > 0)) {
      loadingResetShow(R.id.gridView);
    } else {
      loadingResetShow(R.id.nodata);
    }
    if (this.fansDevoteAdapter != null) {
    	fansDevoteAdapter.notifyDataSetChanged();
    }
    this.mLoadView.setVisibility(View.GONE);
    this.isRequesting = false;
  }
  
 

	/**
	 * The remaining overrides only report hidden, resume and view-created events to
	 * SensorsDataAutoTrackHelper after the base call.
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
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle);
	}
}
