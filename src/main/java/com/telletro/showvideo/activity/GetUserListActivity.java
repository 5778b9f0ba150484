/*
 * Shows a one-column, paged list of users fetched from the server, with a pull-down refresh that
 * reloads page one and a scroll-near-the-end trigger that appends the next page. onCreate reads
 * the intent extras, builds the top bar and grid, then starts the first header refresh. Each
 * request goes through HttpRequest, and its callback posts the response to a Handler. The Handler
 * merges rows into the shared list, advances the page counter, switches between the loading,
 * no-data and list views, and finally calls resetView. The flags isHeaderRefresh, isFooterRefresh
 * and isRequest decide which loads may start and whether a reply replaces or extends the list.
 * Tapping a row opens that user's profile unless it is the logged-in user.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.telletro.showvideo.adapter.GetUserListAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.GetUserLisEntity;
import com.telletro.showvideo.http.entity.GetUserListRq;
import com.telletro.showvideo.http.entity.GetUserListRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class GetUserListActivity extends MyAppAcitvity {

    private TextView titleTextView;
    private Button leftBtn;
    private Button rightBtn;
    private TextView top_ranking_textview;
    protected LinearLayout liveroom_loading_layout; // 加载状态
    private TextView nodata; // 三个状态显示

    private MyDialog mMyDialog;

    private GetUserListAdapter mGetUserListAdapter;
    /**
     * Drives the title, the adapter, the request type and click handling; stays null when the
     * extra is missing or empty, so no title branch matches.
     */
    private String mType;
    private String mGType;
    /**
     * Sent as gid; keeps "-1" unless the intent carries a non-empty groupid.
     */
    private String mGroupid = "-1";
    private LoginEntity mLoginEntity;
    private GridViewWithHeaderAndFooter mGridView;
    private PtrClassicFrameLayout mPtrFrame;
    protected View mLoadView;
    /**
     * The same list instance is handed to the adapter, so the Handler mutates it in place and the
     * adapter only needs notifyDataSetChanged.
     */
    private ArrayList<GetUserLisEntity> mUserInfoList = new ArrayList<GetUserLisEntity>();
    /**
     * True while a page-one load is in flight; the Handler uses it to decide between replacing the
     * list and appending to it.
     */
    protected boolean isHeaderRefresh;
    protected boolean isFooterRefresh = false;

    /**
     * Turned off when the server returns result "0", a null reply or an empty later page, which
     * stops scroll-triggered loads until a header refresh gets result "1".
     */
    protected boolean isRequest = true;
    private LinearLayout root_layout;
    private View mTopView;
    /**
     * Next page to request: a header refresh sets it to 1 and each "1" result increments it, so
     * after the first page arrives the next footer load asks for page 2.
     */
    private int mPage = 1;

    /**
     * Message code that routes the HTTP result into the Handler.
     */
    private final int KEY_REQUEST_RESULT = 10001;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_grid_view_with_header_and_footer);
        mMyDialog = MyDialog.getInstance();
        // Login info is read before the first request because requestGetUserList copies its
        // credentials.
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        // Must run before init, since topInit picks the title from mType and centerInit passes
        // mType, mGType and mGroupid to the adapter.
        getInitInfo();
        init();
        onHeaderRefresh();
    }

    /**
     * @desc init 初始化页面
     */

    public void init() {
        topInit();
        centerInit();

    }

    /**
     * @desc topInit 顶部控件初始化
     *
     */
    private void topInit() {
        root_layout = (LinearLayout) findViewById(R.id.root_layout);
        root_layout.setBackgroundResource(R.color.ue_daynight_myinfo_bg);

        mTopView = LayoutInflater.from(this).inflate(R.layout.top, null);
        // Inserted at index 0 so the top bar sits above the grid already in the layout.
        root_layout.addView(mTopView, 0);

        titleTextView = (TextView) findViewById(R.id.topTitle);

        // Title is chosen by mType; values not listed here leave the title text from the layout.
        if ("1".equals(mType)) {
            titleTextView.setText(getString(R.string.sociaty_res_sociatyactor));
        } else if ("2".equals(mType)||"6".equals(mType)) {
            titleTextView.setText(getString(R.string.armygroup_res_new_member_check));
        } else if ("3".equals(mType)||"4".equals(mType)) {
            titleTextView.setText(getString(R.string.sociaty_res_numbermanage));
        }else if ("7".equals(mType)) {
            titleTextView.setText(getString(R.string.armygroup_res_agmember2));
        }else if ("8".equals(mType)) {
            titleTextView.setText(getString(R.string.armygroup_res_occroom));
        }
        titleTextView.getPaint().setFakeBoldText(true);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);
        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setBackgroundResource(R.drawable.army_createarmy);
        rightBtn.setOnClickListener(this);

        top_ranking_textview = (TextView) findViewById(R.id.top_ranking_textview);
        top_ranking_textview.setText(getResources().getString(R.string.armygroup_res_hottype));
    }
    private void getInitInfo() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String type = bundle.getString("type","");
            // Empty strings are skipped so the field defaults stay in place.
            if (!TextUtils.isEmpty(type)) {
                mType = type;
            }

            String gtype = bundle.getString("gtype","");
            if (!TextUtils.isEmpty(gtype)) {
                mGType = gtype;
            }

            String groupid = bundle.getString("groupid","");
            if (!TextUtils.isEmpty(groupid)) {
                mGroupid = groupid;
            }

        }
    }
    /**
     * @desc centerInit 中间控件初始化
     *
     */
    private void centerInit() {

        mPtrFrame = (PtrClassicFrameLayout) this.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_view_with_header_and_footer);
        mGridView.setHorizontalSpacing(0);
        mGridView.setVerticalSpacing(0);
        mGridView.setPadding(0, 0, 0, 0);
        // A single column makes the grid behave like a list while still supporting the footer
        // view.
        mGridView.setNumColumns(1);
        // init Footer
        mLoadView = getLayoutInflater().inflate(R.layout.kryptanium_adapterview_footer, null);
        mGridView.addFooterView(mLoadView);
        // The footer is attached once but hidden; onScroll makes it visible only while a next-page
        // load runs.
        mLoadView.setVisibility(View.GONE);
        mGetUserListAdapter = new GetUserListAdapter(GetUserListActivity.this, mUserInfoList,mType,mGType,mGroupid);
        mGridView.setAdapter(mGetUserListAdapter);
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
                // Loads more only when there are over two items, fewer than two remain below the
                // visible ones, no load is running and paging is still allowed; for example 20
                // items with 12 first and 7 visible leaves 20-19=1, which starts a load.
                if (totalItemCount > 2 && (totalItemCount-(firstVisibleItem + visibleItemCount))<2 && !isFooterRefresh && !isHeaderRefresh && isRequest)
                {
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
                // A pull is ignored while a next-page load runs; that load's resetView calls
                // refreshComplete, which closes the header.
                if (!isFooterRefresh) {
                    onHeaderRefresh();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
        liveroom_loading_layout = (LinearLayout) findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView) findViewById(R.id.nodata);
        // The loading view stays up until the first response switches to the list or no-data view.
        loadingResetShow(R.id.liveroom_loading_layout);
    }
    /**
     *
     * @desc 加载更多
     *
     */
    private void onFooterRefresh() {

        // Set before the request so the repeated onScroll calls during the wait do not start
        // another load.
        isFooterRefresh = true;
        requestGetUserList();
    }

    private void onHeaderRefresh() {
        isHeaderRefresh = true;
        // Page one is requested so the reply replaces the whole list instead of being appended.
        mPage = 1;
        requestGetUserList();
    }
    /**
     *
     * @desc 请求数据
     *
     */
    private void requestGetUserList() {
        GetUserListRq rq = new GetUserListRq();
        if (null != mLoginEntity) {
            rq.userid = mLoginEntity.userid;
            rq.p = mLoginEntity.password;
        } else {
            // Without a stored login the request carries "-1" for both user id and password.
            rq.userid = "-1";
            rq.p = "-1";
        }
        rq.gid = mGroupid;
        rq.type = mType;
        rq.devicetoken = CommonData.getUmUUID();
        rq.deviceid = LocalInformation.getUdid(this);
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(this);
        // The page counter is sent as a string.
        rq.page = ""+mPage;
        HttpRequest.getUserListRequest(rq, new ResponseListener() {

            @Override
            public void responseCallback(boolean sSuccess, BaseEntity entity, String des) {
                // The success flag and description are ignored; the entity, possibly null, is
                // posted with no delay so all list and view changes happen in handleMessage.
                setUIHandler(KEY_REQUEST_RESULT, entity, 0);
            }
        });
    }

    /**
     * Runs after every response: clearing both flags lets either kind of load start again, then
     * the footer is hidden, the pull header closed and the adapter redrawn.
     */
    private void resetView() {
        isHeaderRefresh = false;
        isFooterRefresh = false;

        if (mLoadView != null)
            mLoadView.setVisibility(View.GONE);
        if (mPtrFrame != null)
            mPtrFrame.refreshComplete();
        if (mGetUserListAdapter != null)
            mGetUserListAdapter.notifyDataSetChanged();
    }
    /**
     * @desc loadingResetShow 加载状态显示
     */
    private void loadingResetShow(int id) {
        // Switches between three states by view id; R.id.gridView hides both the loading and
        // no-data views, and any unknown id behaves like the loading state.
        switch (id) {
            case R.id.gridView:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                break;
            case R.id.nodata:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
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
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The size check keeps taps outside the data rows, such as the footer, from indexing past
        // the list.
        if(mUserInfoList != null && mUserInfoList.size() > position){
            GetUserLisEntity promotionEntity = mUserInfoList.get(position);
            // Only these type values open a profile; any other mType makes taps do nothing here.
            if ("1".equals(mType) || "2".equals(mType) || "3".equals(mType)|| "4".equals(mType) || "6".equals(mType)|| "7".equals(mType) || "8".equals(mType)) {
                // The logged-in user's own row shows a toast instead of opening the profile
                // screen.
                if(DB_CommonData.isCurrentLoginUserId(promotionEntity.userid) == false){
                    startActivity(new Intent(this,MainMyInfoActivity.class).putExtra("ismeinterface", false)
                            .putExtra("friendid", promotionEntity.userid));
                }else{
                    mMyDialog.getToast(GetUserListActivity.this, getString(R.string.system_res_lookuserinfo_tip));
                }
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 10002 carries an updated entity that replaces the row at its stored
        // position, so the list updates without a new request.
        if(resultCode == 10002 && mGetUserListAdapter != null){
            Bundle bundle = data.getExtras();
            if(bundle != null){
                GetUserLisEntity entity = bundle.getParcelable("entity");
                if(entity != null && entity.position > 0){
                    mUserInfoList.set(entity.position, entity);
                    mGetUserListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Wraps what and obj in a Message and queues it on mHandler after the given delay.
     */
    private void setUIHandler(int what, Object obj, long delayMillis) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessageDelayed(message, delayMillis);
    }
    /**
     * Created when the activity is constructed, so it runs on that thread's looper; the callback
     * returns false, so Handler's own handleMessage also runs.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == KEY_REQUEST_RESULT) {
                // Cast without a check; a non-null entity is assumed to be a GetUserListRs.
                GetUserListRs cRs = (GetUserListRs) msg.obj;
                // A null response is treated like an empty result: only a pull-down refresh clears
                // the list and shows the no-data view, while a failed page load leaves the current
                // rows in place. Either way paging stops until the next header refresh, so the
                // relayout's onScroll doesn't ask for the failed page again.
                if (cRs == null) {
                    if (isHeaderRefresh) {
                        mUserInfoList.clear();
                        loadingResetShow(R.id.nodata);
                    }
                    isRequest = false;
                } else if ("0".equals(cRs.result)) {
                    if (isHeaderRefresh) {
                        mUserInfoList.clear();
                        loadingResetShow(R.id.nodata);
                    }
                    isRequest = false;
                } else if ("1".equals(cRs.result)) {
                    // Result "1" shows the list and advances the page even when the page came back
                    // empty.
                    loadingResetShow(R.id.gridView);
                    mPage ++;
                    if (isHeaderRefresh) {
                        isRequest = true;
                        // A successful reply with no list is treated like an empty first page.
                        if(cRs.list != null && cRs.list.size()>0){
                            mUserInfoList.clear();
                            ArrayList<GetUserLisEntity> list = cRs.list;
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    mUserInfoList.add(list.get(i));

                                }
                            }
                        }else{
                            mUserInfoList.clear();
                            loadingResetShow(R.id.nodata);
                        }
                        // For a header refresh, any returnkey is serialized to JSON with Gson and
                        // passed to invokebytype.
                        if(null != cRs.returnkey) {
                            WebJSNativeInvoke mWebJSNativeInvoke = new WebJSNativeInvoke(GetUserListActivity.this);
                            String content = new Gson().toJson(cRs.returnkey);
                            mWebJSNativeInvoke.invokebytype(content);
                        }
                    } else {
                        // A later page is appended; an empty or missing list means no more pages,
                        // so isRequest turns off.
                        ArrayList<GetUserLisEntity> list = cRs.list;
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                mUserInfoList.add(list.get(i));

                            }
                        }else{
                            isRequest = false;
                        }
                    }
                }
                // Reached for every reply, including result codes other than "0" and "1", which
                // leave the list unchanged but still clear the flags.
                resetView();
            }
            return false;
        }
    });
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back button is handled here; the right button and other views reach the default
        // case.
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            default:
                break;
        }
        // Click tracking runs after the click is handled, for every view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
