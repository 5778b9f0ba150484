/*
 * Shows a paged, single-column list of users fetched from the server by list type and an optional
 * viewed user id, with pull-down refresh and automatic loading of more rows near the bottom.
 * onCreate reads the intent extras and the stored login, builds the title bar and grid, then
 * starts a first-page request. Both refresh paths go through requestUserlist, and the reply comes
 * back to mHandler, which replaces or extends mUserInfoList, advances mPage on success and calls
 * resetView. The flags isHeaderRefresh, isFooterRefresh and isRequest decide which callbacks may
 * start a new request.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.CarOwnerListShowAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.entity.UserListByTypeRq;
import com.telletro.showvideo.http.entity.UserListByTypeRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class UserListByTypeActivity extends MyAppAcitvity {
    private LinearLayout root_layout;
    private View mTopView;
    private TextView titleTextView;
    private Button leftBtn;
    /**排行榜类型**/
    private TextView top_ranking_textview;
    private PtrClassicFrameLayout mPtrFrame;
    private GridViewWithHeaderAndFooter mGridView;
    private CarOwnerListShowAdapter mCarOwnerListShowAdapter;
    /**
     * The same list object is handed to the adapter in centerInit, so it is cleared and filled in
     * place rather than replaced.
     */
    private ArrayList<UserInfoRsEntity> mUserInfoList = new ArrayList<>();
    /**
     * True while a first-page request is out; the handler uses it to tell a refresh reply (replace
     * rows) from a load-more reply (append rows).
     */
    protected boolean isHeaderRefresh;
    /**
     * True while a next-page request is out; blocks both the scroll trigger and a pull refresh
     * until resetView clears it.
     */
    protected boolean isFooterRefresh = false;
    /**
     * Set to false when a load-more returns no rows, which stops scroll loading until a successful
     * refresh sets it true again.
     */
    protected boolean isRequest = true;
    protected View mLoadView;
    /**直播间加载中的layout**/
    protected LinearLayout liveroom_loading_layout;
    private TextView nodata;
    /**列表类型**/
    private String type;
    private String friendid;
    /**默认页**/
    private int mPage = 1;
    private LoginEntity mLoginEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_grid_view_with_header_and_footer);
        // Must run before the first request, because requestUserlist reads type and friendid.
        getBaseIDGoodsInfo();
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        init();
        // The first load takes the refresh path so its reply replaces the list; the loading layout
        // stays visible until that reply arrives.
        onHeaderRefresh();
    }

    public void init() {
        topInit();
        centerInit();
    }
    
    private void topInit() {
        root_layout = ((LinearLayout) findViewById(R.id.root_layout));
        root_layout.setBackgroundResource(R.color.ue_daynight_myinfo_bg);
        mTopView = LayoutInflater.from(this).inflate(R.layout.top, null);
        // Index 0 places the title bar above the content already in root_layout.
        root_layout.addView(mTopView, 0);

        titleTextView = ((TextView) findViewById(R.id.topTitle));
        titleTextView.setText(getString(R.string.buycar_res_owners));

        TextPaint paint = titleTextView.getPaint();
        paint.setFakeBoldText(true);

        leftBtn = ((Button) findViewById(R.id.leftBtn));
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);
        top_ranking_textview = ((TextView) findViewById(R.id.top_ranking_textview));
        top_ranking_textview.setText(getResources().getString(R.string.armygroup_res_hottype));
    }
    
    private void centerInit() {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_view_with_header_and_footer);
        mGridView.setHorizontalSpacing(0);
        mGridView.setVerticalSpacing(0);
        mGridView.setPadding(0, 0, 0, 0);
        mGridView.setNumColumns(1);

        // The footer row is added once and kept hidden; the scroll listener shows it while a
        // load-more runs and resetView hides it again.
        mLoadView = getLayoutInflater().inflate(R.layout.kryptanium_adapterview_footer, null);
        mGridView.addFooterView(mLoadView);
        mLoadView.setVisibility(View.GONE);
        mCarOwnerListShowAdapter = new CarOwnerListShowAdapter(this,mUserInfoList);
        mGridView.setAdapter(mCarOwnerListShowAdapter);
		mGridView.setOnItemClickListener(this);
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 20 items, the first visible at 12 and 7 visible, 20 - 19 = 1 is
                // under 2, so more rows are requested. onScroll fires many times, and
                // isFooterRefresh, set at once by onFooterRefresh, keeps this from sending
                // duplicate requests.
                if(totalItemCount > 2 && (totalItemCount - (firstVisibleItem + visibleItemCount)) < 2
                        && !isFooterRefresh && !isHeaderRefresh && isRequest){ //滑动到底部了
                    mLoadView.setVisibility(View.VISIBLE);
                    onFooterRefresh();
                }
            }
        });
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
                // A pull during a load-more starts no request; the header is closed later, when
                // the pending load-more reply reaches resetView and calls refreshComplete.
                if(!isFooterRefresh) {
                    onHeaderRefresh();//下拉刷新
                }
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
        liveroom_loading_layout = (LinearLayout) findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView)findViewById(R.id.nodata);
        // Starts in the loading state; the handler switches to the grid or the no-data text once a
        // reply arrives.
        loadingResetShow(R.id.liveroom_loading_layout);
    }
    /**
     * 上拉加载更多
     */
    private void onFooterRefresh() {
        isFooterRefresh = true;
        requestUserlist();
    }

    /**
     * 下拉刷新
     */
    private void onHeaderRefresh() {
        isHeaderRefresh = true;
        // Going back to page 1 makes the refreshed list start from the beginning.
        mPage = 1;
        requestUserlist();
    }

    private void requestUserlist() {
        UserListByTypeRq mLiveroomID = new UserListByTypeRq();
        mLiveroomID.version = UpdataVersionLogic.mCurrentVersion;//当前版本号
        mLiveroomID.channelID= LocalInformation.getChannelId(this);//渠道号
        // The page number travels as a string.
        mLiveroomID.page = mPage+"";//第几页
        /**列表类型*/
        mLiveroomID.type = type;
        /**用户id，未登录为-1*/
        if (mLoginEntity != null) {
            mLiveroomID.userid = mLoginEntity.userid;
        }else {
            // "-1" is sent when no stored login exists.
            mLiveroomID.userid = "-1";
        }

        /**被查看用户id**/
        if (!TextUtils.isEmpty(friendid)){
            mLiveroomID.friendid = friendid + "";
        }else{
            mLiveroomID.friendid = "-1";
        }
        mLiveroomID.deviceid = LocalInformation.getUdid(this);//手机的唯一标识
        // The reply is handled in mHandler under the same what value, 10143.
        new HttpMessage(mHandler, 10143, mLiveroomID);//获取用户列表
    }

    /**
     * 还原刷新控件状态
     */
    private void resetView() {
        // Runs after every 10143 reply, success or failure, so the flags never stay set and both
        // refresh paths become usable again.
        isHeaderRefresh = false;
        isFooterRefresh = false;
        if(mLoadView != null) {
            mLoadView.setVisibility(View.GONE);
        }
        if(mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        if(mCarOwnerListShowAdapter != null) {
            mCarOwnerListShowAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理直播间加载中 加载后的无数据 加载后有数据的 三种显示情况
     * @param loadingResetShow
     */
    private void loadingResetShow(int loadingResetShow) {
        // The case keys are view ids used only as state markers; any other id shows the loading
        // layout, the same as the loading case.
        switch (loadingResetShow){
            case R.id.nodata:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                break;
            case R.id.gridView:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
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

    private android.os.Handler mHandler = new android.os.Handler(new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10143:
                    Bundle bundle = msg.getData();

                    UserListByTypeRs response = bundle.getParcelable("result");
                    //处理gridview数据
                    if(response == null) {//请求出错
                        if(isHeaderRefresh) {//下拉刷新失败，提示
                            mUserInfoList.clear();
                            loadingResetShow(R.id.nodata);
                        }
                    } else if(response.result.equals("0")) {//数据获取失败
                        if(isHeaderRefresh) {//下拉刷新失败，提示
                            mUserInfoList.clear();
                            loadingResetShow(R.id.nodata);
                        }
                    } else if("1".equals(response.result)){//数据获取成功
                        loadingResetShow(R.id.gridView);
                        // mPage advances even when the page came back empty.
                        mPage++;
                        if(isHeaderRefresh) {//刷新
                            // A successful refresh re-enables scroll loading that an earlier empty
                            // page had switched off.
                            isRequest = true;//重新加載才开起请求
                            if (response.list != null && response.list.size() > 0){
                                mUserInfoList.clear();
                                ArrayList<UserInfoRsEntity> mlist = response.list;
                                if(mlist != null && mlist.size() > 0) {
                                    for(int i=0; i < mlist.size();i++) {
                                        mUserInfoList.add(mlist.get(i));
                                    }
                                }
                            }else{
                                mUserInfoList.clear();
                            }
                        } else {//加载更多
                            ArrayList<UserInfoRsEntity> mlist = response.list;
                            if(mlist != null && mlist.size() > 0) {
                                for (int i = 0; i < mlist.size(); i++) {
                                    mUserInfoList.add(mlist.get(i));
                                }
                            }else{
                                // An empty page is taken as the end of the list.
                                isRequest = false;//没有数据停止请求
                            }
                        }
                    }
                    resetView();
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    /**获取intent对象**/
    private void getBaseIDGoodsInfo() {
        // Without extras, type and friendid stay null: type is sent as null and friendid as "-1".
        // The casts throw ClassCastException if either extra is not a String.
        if (getIntent().getExtras() != null){
            /**列表类型**/
            type = (String)getIntent().getExtras().get("type");
            friendid = (String)getIntent().getExtras().get("friendid");
        }
    }

    /**
     * 可以跳转个人详情页
     * @param parent AdapterView<?> 你的item是什么类型的view
     * @param view View
     * @param position int
     * @param id long
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Positions at or past the end of the list, such as the footer row, open nothing.
        if(mUserInfoList != null && mUserInfoList.size()>position) {
            UserInfoRsEntity bean = mUserInfoList.get(position);
            // Tapping your own entry shows a tip instead of opening a profile; any other user
            // opens MainMyInfoActivity with that user's id as friendid.
            if(!DB_CommonData.isCurrentLoginUserId(bean.userid)){
                startActivity(new Intent(this, MainMyInfoActivity.class).putExtra("ismeinterface",false).putExtra("friendid",bean.userid));
            }else {
                MyDialog.getInstance().getToast(UserListByTypeActivity.this,getString(R.string.system_res_lookuserinfo_tip));
            }

        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            default:
                break;
        }
        // Every click is passed to the tracking helper after it has been handled, including clicks
        // on views other than the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
