/*
 * Shows a paged, pull-to-refresh list of members for the activity's position and AG id.
 * HttpMessage requests it, and each reply arrives as message 10062 on a Handler bound to the main
 * looper. showHumanChangeLogic must run first: it builds that Handler, inflates the view, wires
 * the list and refresh frame in init, requests page 1 and returns the view for the caller to
 * attach. Pulling down reloads from page 1, and scrolling near the bottom appends the next page.
 * Both paths share memberlist with the adapter, and the response handler updates and resets mPage
 * and the three loading flags.
 */
package com.telletro.showvideo.function.logic;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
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
import com.telletro.showvideo.adapter.AGHumanChangeAdapter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.NewAGMemberListRq;
import com.telletro.showvideo.http.entity.NewAGMemberListRs;
import com.telletro.showvideo.http.entity.NewAGMemberListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/**
 * 下级转换
 */
public class AGHumanChangeLogic 
{
    private UyiAbovePLeaderActivity mActivity;
	
    private PtrClassicFrameLayout mPtrFrame;
	
    private LoginEntity mLoginEntity;
	
    private View mHumanChangeView;
	
    private LinearLayout loading_layout;
	
    private RelativeLayout nodata_layout;
	
    private TextView nodata_textview;
	
	private Handler mHandler;
    
    private ListView mListView;
	
	private MyDialog	mMyDialog;
	
	/**
	 * The adapter is given this same list object; the handler clears and refills it in place and
	 * then calls notifyDataSetChanged, so it must not be reassigned.
	 */
	public ArrayList<NewAGMemberListRsEntity> memberlist = new ArrayList<NewAGMemberListRsEntity>();
	
	private AGHumanChangeAdapter mAdapter;
	
	/**
	 * Next page to request; starts at 1 and rises by one on each response with result "1", so
	 * after the first page loads it is 2 and the next footer load asks for page 2.
	 */
	private int mPage = 1;
	
	private View mLoadView;
	
	/**
	 * True while a bottom-of-list page load is in flight; set in onFooterRefresh and cleared on
	 * every 10062 message.
	 */
	private boolean isFooterRefresh = false; 
	
	/**
	 * True while a pull-down reload is in flight; set in onHeaderRefresh and cleared on every
	 * 10062 message.
	 */
	private boolean isHeaderRefresh;
	
	/**
	 * Becomes false when an appended page comes back empty, which blocks further scroll-triggered
	 * loads until a header refresh succeeds.
	 */
	private boolean isRequest = true;
	
	/**
	 * Passed to PauseOnScrollListener: image loading continues during a normal scroll and pauses
	 * only during a fling.
	 */
	private boolean pauseOnScroll = false; 
    
    private boolean pauseOnFling = true; 
	

    /**
     * Returns a new instance on each call, not a shared one.
     */
    public static AGHumanChangeLogic getInstance(){
		return new AGHumanChangeLogic();
	}
    
    public View showHumanChangeLogic(UyiAbovePLeaderActivity mActivity){
    	
    	this.mActivity=mActivity;
    	mMyDialog = MyDialog.getInstance();
    	mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
    	// Created before init because init posts message 1 to it; it runs on the main looper, so
    	// the callbacks can touch views directly.
    	mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
			
		@Override
		public boolean handleMessage(Message msg) {
		    switch (msg.what) {
		    // Matches the id that requestAGHumanChangeList passes to HttpMessage.
		    case 10062:
	                NewAGMemberListRs newAGMemberListRs = msg.getData().getParcelable("result");
			// A null result and result "0" both show the no-data view when no members are loaded
			// and close the progress dialog, but do not change the page or refresh flags before
			// the common reset below.
			if(newAGMemberListRs==null){
			    nodatashow(!memberlist.isEmpty());
			    mMyDialog.closeProgressDialog(null);
			}else if ("0".equals(newAGMemberListRs.result)) {
			    nodatashow(!memberlist.isEmpty());
			    mMyDialog.closeProgressDialog(null);
			}else if ("1".equals(newAGMemberListRs.result)) {
			    nodatashow(true);
			    mPage ++;
			    // A header refresh or the initial load replaces the list and turns loading back
			    // on; an empty first page clears the list and shows the no-data view.
			    if(isHeaderRefresh || !isFooterRefresh){//下拉刷新
				isRequest = true;
				if(newAGMemberListRs.memberlist != null&&newAGMemberListRs.memberlist.size() > 0){
				    memberlist.clear();
				    memberlist.addAll(newAGMemberListRs.memberlist);
				}else{
				    memberlist.clear();
				    nodatashow(false);
				}
			    }else {//上拉加载
				if(newAGMemberListRs.memberlist != null&&newAGMemberListRs.memberlist.size() > 0){
				    memberlist.addAll(newAGMemberListRs.memberlist);
				}else{
				    isRequest = false;
				}
			    }
			    if(mAdapter != null){
				mAdapter.notifyDataSetChanged();
			    }
			}
			
			// Runs for every 10062 message whatever the result, so a failed request still ends the
			// refresh header and removes the footer, letting the next load start.
			isHeaderRefresh = false;
			isFooterRefresh = false;
			if(mLoadView != null){
			    if(mListView.getFooterViewsCount() > 0)
				mListView.removeFooterView(mLoadView);
			}
			
			if(mPtrFrame != null)
				mPtrFrame.refreshComplete();
			break;
			// Posted from init to show the loading layout; nodatashow hides it again when the
			// first response arrives.
			case 1:
    		    loading_layout.setVisibility(View.VISIBLE);
    		    break;
		    default:
			break;
			}
			
			return false;
			}
		});
    	
    	mHumanChangeView = mActivity.getLayoutInflater().inflate(R.layout.activity_userlist, null);
        init();
        // On a new instance mPage is still 1 here, so this is the initial load, which the handler
        // treats like a header refresh.
        requestAGHumanChangeList(mPage);
        
         return mHumanChangeView;
    }
    
    public void requestAGHumanChangeList(int page){
        NewAGMemberListRq newAGMemberListRq = new NewAGMemberListRq();
        // userid, richeslevel and role come from the login only when it has a non-empty userid,
        // otherwise each is "-1"; groupid below needs only a non-null login.
        newAGMemberListRq.userid = mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid) ? mLoginEntity.userid : "-1";
        newAGMemberListRq.richeslevel = mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid) ? mLoginEntity.richeslevel : "-1";
        newAGMemberListRq.role = mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid) ? mLoginEntity.role : "-1";
                
        newAGMemberListRq.groupid = mLoginEntity != null ? mLoginEntity.groupid : "-1";
        newAGMemberListRq.mypositon = mActivity.getPosition();
        newAGMemberListRq.agid = mActivity.getAGId();
        newAGMemberListRq.type = "3";
        newAGMemberListRq.page = page +"";
        newAGMemberListRq.version = UpdataVersionLogic.mCurrentVersion;
        newAGMemberListRq.channelID = LocalInformation.getChannelId(mActivity);
        newAGMemberListRq.deviceid = LocalInformation.getUdid(mActivity);
        // The response is delivered to mHandler as message 10062.
        new HttpMessage(mHandler, 10062, newAGMemberListRq);
    }
    
    private void init() {
	
	mLoadView = mActivity.getLayoutInflater().inflate(R.layout.kryptanium_adapterview_footer, null);
	mPtrFrame = (PtrClassicFrameLayout) mHumanChangeView.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
	// Resistance 1.7, a pull of 1.2 times the header height to trigger, and refresh on release
	// rather than during the pull; the header stays shown while the request runs.
	mPtrFrame.setLastUpdateTimeRelateObject(this);
	mPtrFrame.setResistance(1.7f);
	mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
	mPtrFrame.setDurationToClose(200);
	mPtrFrame.setDurationToCloseHeader(1000);
	mPtrFrame.setPullToRefresh(false);
	mPtrFrame.setKeepHeaderWhenRefresh(true);
	mPtrFrame.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				
				// A pull made while a footer load is running starts no header request.
				if (!isFooterRefresh) {
				    onHeaderRefresh();
				}
			}
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
	});
	mHumanChangeView.findViewById(R.id.top_layout).setVisibility(View.GONE);
	nodata_layout=(RelativeLayout)mHumanChangeView.findViewById(R.id.nodata_layout);
	nodata_textview=(TextView)mHumanChangeView.findViewById(R.id.nodata_textview);
	loading_layout=(LinearLayout)mHumanChangeView.findViewById(R.id.loading_layout);
	mHandler.sendEmptyMessage(1);
	
	mListView = (ListView) mHumanChangeView.findViewById(R.id.listView);
	
	// Adding the footer before setAdapter lets ListView wrap the adapter so the footer can be
	// added and removed later; it is removed at once and shown only during a page load.
	mListView.addFooterView(mLoadView);
	
	mAdapter = new AGHumanChangeAdapter(this,mActivity,mLoginEntity,memberlist);
	
	mListView.setAdapter(mAdapter);
	
	mListView.removeFooterView(mLoadView);
	mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling, new AbsListView.OnScrollListener() {
		
	        @Override
	        public void onScrollStateChanged(AbsListView view, int scrollState) {}

	        // Loads when more than 2 rows exist and fewer than 2 lie below the visible ones: with
	        // 20 rows, first visible 15 and 4 visible, 20 - 19 = 1, so the next page is requested.
	        @Override
	        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	            // 接近列表底部时加载下一页
	    		if(totalItemCount > 2 && (totalItemCount - (firstVisibleItem+visibleItemCount)) < 2){
	    		    // isFooterRefresh and isHeaderRefresh keep one footer and one request per load,
	    		    // and isRequest stops loading after an empty page.
	    		    if(!isFooterRefresh && !isHeaderRefresh && isRequest){
	    		    	// The footer goes in before the request, so the loading row shows until
	    		    	// the handler removes it.
	    		    	mListView.addFooterView(mLoadView);
	    		    	onFooterRefresh();
	    		    }
	    			
	    		}
	        }
	}));
	mListView.setCacheColorHint(Color.WHITE);
	mListView.setDivider(null);
	
    }
    
    public void onHeaderRefresh(){
        isHeaderRefresh =true;
        // Resets paging to page 1; the handler then replaces the list instead of appending to it.
        mPage = 1;
        requestAGHumanChangeList(mPage);
    }
    
    private void onFooterRefresh() {
        isFooterRefresh = true;
        requestAGHumanChangeList(mPage);
    }
    
    /**
     * True shows the list and hides the no-data layout, false does the reverse and sets its text;
     * both hide the loading layout.
     */
    private void nodatashow(boolean isdata){
	if(isdata){
	    nodata_layout.setVisibility(View.GONE);
	    mListView.setVisibility(View.VISIBLE);
	}else{
	    mListView.setVisibility(View.GONE);
	    nodata_layout.setVisibility(View.VISIBLE);
	    nodata_textview.setText(mActivity.getString(R.string.error_nodata));
	}
	loading_layout.setVisibility(View.GONE);
	
    }
}
