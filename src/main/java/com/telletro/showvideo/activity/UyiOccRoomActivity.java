/*
 * Shows a paged grid of rooms for the group id passed in the intent extras, loaded over HTTP and
 * reloaded by pulling down or by scrolling near the end. onCreate reads the group id and builds
 * the views. If the chat room list shared through UyiAORoomLogic already has entries, it asks for
 * page 1 at once; otherwise it first fetches that list (message 10029). Replies arrive on
 * mHandler, where 10081 merges a page into mOccRoomAGList and links each room to its chat room
 * through ChatroomUtil. isHeaderRefresh, isFooterRefresh, isRequest and mPage decide whether a new
 * request starts and whether a reply replaces or appends.
 */
package com.telletro.showvideo.activity;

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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.OccRoomAdapter;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiAORoomLogic;
import com.telletro.showvideo.http.entity.ChatroomListRq;
import com.telletro.showvideo.http.entity.ChatroomRs;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetOccRoomListEntity;
import com.telletro.showvideo.http.entity.GetOccRoomListRq;
import com.telletro.showvideo.http.entity.GetOccRoomListRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.util.ArrayList;

/**
 * 说明：主分会或职能列表
 */
public class UyiOccRoomActivity extends MyAcitvity {

    private TextView titleTextView;
    private Button leftBtn, rightBtn;

    private MyDialog mMyDialog;

    private LoginEntity mLoginEntity;

    private String mGroupid;

    private TextView nodata;
    protected LinearLayout liveroom_loading_layout;

    private GridViewWithHeaderAndFooter mGridView;
    private OccRoomAdapter mOccRoomAdapter;
    private PtrClassicFrameLayout mPtrFrame;
    protected View mLoadView = null;

    /**
     * True from onHeaderRefresh until resetView. While set, scrolling starts no next-page load,
     * and a successful reply replaces the list instead of appending to it.
     */
    protected boolean isHeaderRefresh;
    /**
     * True while a next-page request is outstanding. It blocks both a second scroll-triggered load
     * and a pull-down refresh.
     */
    protected boolean isFooterRefresh = false;
    /**
     * Turned off when a later page comes back failed or empty, which stops scroll paging. A
     * successful header refresh turns it on again.
     */
    protected boolean isRequest = true;
    /**
     * Next page to ask for. A header refresh sends page 1, and a "1" reply raises it to 2, so the
     * following scroll load asks for page 2.
     */
    protected int mPage = 1;

    /**
     * The same list instance is handed to OccRoomAdapter and changed in place, so
     * notifyDataSetChanged is enough to show new contents.
     */
    private ArrayList<GetOccRoomListEntity> mOccRoomAGList = new ArrayList<GetOccRoomListEntity>();

    private Handler mHandler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                // Message 1 hides the keyboard tied to the back button and shows the progress
                // dialog.
                case 1:
                    SystemControllerUtil.getInstance(UyiOccRoomActivity.this)
                            .shutdownKeybroad(leftBtn);
                    mMyDialog.getProgressDialog(UyiOccRoomActivity.this, null);
                    break;
                // Reply to requestChatroomList, carrying a ChatroomRs under the "result" key.
                case 10029:

                    ChatroomRs mChatroomRs = msg.getData().getParcelable(
                            "result");
                    if (mChatroomRs != null
                            && "1".equals(mChatroomRs.result)) {
                        ArrayList<ChatroomRsEntity> list = mChatroomRs.list;
                        if (list != null && list.size() > 0) {

                            // removeAll on the list itself empties the shared list. This only runs
                            // for a nonempty reply, so a failed or empty reply keeps the earlier
                            // entries.
                            UyiAORoomLogic.mAllChatroomRsList.removeAll(UyiAORoomLogic.mAllChatroomRsList);
                            UyiAORoomLogic.mAllChatroomRsList.removeAll(UyiAORoomLogic.mAllChatroomRsList);

                            UyiAORoomLogic.mAllChatroomRsList.addAll(list);
                        }
                    }
                    // Runs whatever the chat room reply was, so the room list still loads after a
                    // failed fetch.
                    onHeaderRefresh();
                    break;
                case 10081:

                    GetOccRoomListRs mGetOccRoomListRs = msg.getData().getParcelable(
                            "result");
                    // With no reply, a header refresh empties the grid and shows the no-data text,
                    // while a scroll load only stops further paging.
                    if (mGetOccRoomListRs == null) {
                        if (isHeaderRefresh) {
                            mOccRoomAGList.clear();
                            loadingResetShow(R.id.nodata);
                        } else {
                            isRequest = false;
                        }
                        resetView();
                    } else if ("0".equals(mGetOccRoomListRs.result)) {
                        if (isHeaderRefresh) {
                            mOccRoomAGList.clear();
                            loadingResetShow(R.id.nodata);
                        } else {
                            isRequest = false;
                        }
                        resetView();

                    } else if ("1".equals(mGetOccRoomListRs.result)) {
                        // Hides both the loading and no-data views first. An empty header-refresh
                        // list shows no-data again further down.
                        loadingResetShow(R.id.gridView);
                        // Raised even when the returned page is empty.
                        mPage++;
                        if (isHeaderRefresh) {
                            isRequest = true;
                            // A missing or empty list empties the grid and shows the no-data
                            // text.
                            if (mGetOccRoomListRs.list != null && mGetOccRoomListRs.list.size() > 0) {
                                mOccRoomAGList.clear();
                                ArrayList<GetOccRoomListEntity> list = mGetOccRoomListRs.list;
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        // Each entry passes through isOnlineOccRoom before it is
                                        // stored, so the adapter sees the attached chat room.
                                        mOccRoomAGList.add(isOnlineOccRoom(list.get(i)));
                                    }
                                }
                            } else {
                                mOccRoomAGList.clear();
                                loadingResetShow(R.id.nodata);
                            }
                        } else {
                            // footer刷新
                            ArrayList<GetOccRoomListEntity> list = mGetOccRoomListRs.list;
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    mOccRoomAGList.add(isOnlineOccRoom(list.get(i)));
                                }
                            } else {
                                // An empty later page ends scroll paging until the next header
                                // refresh.
                                isRequest = false;
                            }

                        }
                        resetView();
                    }

                    // Closed for every 10081 reply, whatever its result value.
                    mMyDialog.closeProgressDialog(null);

                    break;

            }
            // Returning false lets the Handler also run its own handleMessage.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_occroom);

        mMyDialog = MyDialog.getInstance();
        mLoginEntity = DB_CommonData.getLoginInfo(this);

        // A missing groupid shows a toast and calls finish(), but onCreate still goes on to init
        // and the first request.
        getArmyGroupInfo();

        init();
        // Reuses chat room data that another screen already loaded and skips the extra fetch.
        if (UyiAORoomLogic.mAllChatroomRsList.size() > 0) {
            onHeaderRefresh();
        } else {
            requestChatroomList();
        }
    }

    private void init() {
        topInit();
        centerInit();
    }

    private void topInit() {
        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.setText(getString(R.string.armygroup_res_occroom));
        titleTextView.getPaint().setFakeBoldText(true);

        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
    }

    private void centerInit() {

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_view_with_header_and_footer);
        mGridView.setHorizontalSpacing(DipUtils.dip2px(this, 6));
        mGridView.setVerticalSpacing(DipUtils.dip2px(this, 6));
        // Footer spinner stays hidden until a scroll-triggered load shows it; resetView hides it
        // again.
        mLoadView = LayoutInflater.from(this).inflate(R.layout.kryptanium_adapterview_footer, null);
        mGridView.addFooterView(mLoadView);
        mLoadView.setVisibility(View.GONE);
        mOccRoomAdapter = new OccRoomAdapter(this, mOccRoomAGList);
        mGridView.setAdapter(mOccRoomAdapter);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads the next page when fewer than 4 items remain below the visible ones, for
                // example 20 items, first visible 12 and 6 visible gives 20 - 18 = 2, which
                // triggers. At most 4 items in total never trigger.
                if (totalItemCount > 4 && (totalItemCount - (firstVisibleItem + visibleItemCount)) < 4) {
                    if (!isFooterRefresh && !isHeaderRefresh) {
                        if (isRequest) {
                            mLoadView.setVisibility(View.VISIBLE);
                            onFooterRefresh();
                        }
                    }
                }
            }
        });

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setResistance(1.7f);	//阻力
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);	//触发刷新时移动的位置比例
        mPtrFrame.setDurationToClose(200);	//回弹延时
        mPtrFrame.setDurationToCloseHeader(1000);	//头部回弹时间
        mPtrFrame.setPullToRefresh(false);	//释放时刷新
        mPtrFrame.setKeepHeaderWhenRefresh(true);	//刷新是保持头部
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down during an outstanding scroll load starts no header request.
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

        // The loading view stays until the first reply switches it through loadingResetShow.
        loadingResetShow(R.id.liveroom_loading_layout);

    }

    private void onFooterRefresh() {

        isFooterRefresh = true;
        requestGetOccRoomList();

    }

    /**
     * Resetting mPage to 1 makes the reply replace the grid contents instead of appending.
     */
    private void onHeaderRefresh() {
        isHeaderRefresh = true;
        mPage = 1;
        requestGetOccRoomList();
    }

    /**
     * 请求获取主分会直播间列表
     */
    private void requestGetOccRoomList() {
        GetOccRoomListRq mGetOccRoomListRq = new GetOccRoomListRq();
        // Page number goes out as a decimal string.
        mGetOccRoomListRq.page = "" + mPage;
        if (mLoginEntity != null
                && !TextUtils.isEmpty(mLoginEntity.userid)) {
            mGetOccRoomListRq.userid = mLoginEntity.userid;
        } else {
            // "-1" stands in for the user id when no login info or no user id is stored.
            mGetOccRoomListRq.userid = "-1";
        }
        // Null when the extras held no groupid.
        mGetOccRoomListRq.groupid = mGroupid;

        //渠道编号
        mGetOccRoomListRq.channelID = LocalInformation
                .getChannelId(UyiOccRoomActivity.this);
        //手机版本
        mGetOccRoomListRq.version = UpdataVersionLogic.mCurrentVersion;

        //获取手机设备号
        mGetOccRoomListRq.deviceid = LocalInformation
                .getUdid(UyiOccRoomActivity.this);
        new HttpMessage(mHandler, 10081,
                mGetOccRoomListRq);
    }

    /**
     * 获取所有正在开播直播间列表
     */
    private synchronized void requestChatroomList() {

        // Fixed page and param values are sent unchanged on every call.
        ChatroomListRq mChatroomListRq = new ChatroomListRq();
        mChatroomListRq.page = "0-1";
        mChatroomListRq.param = "123456";
        //渠道编号
        mChatroomListRq.channelID = LocalInformation
                .getChannelId(UyiOccRoomActivity.this);
        //手机版本
        mChatroomListRq.version = UpdataVersionLogic.mCurrentVersion;

        //获取手机设备号
        mChatroomListRq.deviceid = LocalInformation
                .getUdid(UyiOccRoomActivity.this);
        // The reply comes back on mHandler as message 10029.
        new HttpMessage(mHandler, 10029,
                mChatroomListRq);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Back button hides the keyboard and closes the screen. The tracking call below runs for
        // every click.
        if (v.getId() == R.id.leftBtn) {
            SystemControllerUtil.getInstance(UyiOccRoomActivity.this).shutdownKeybroad(
                    leftBtn);
            finish();
        }

        /**=============神策=====start==*/
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        /**=============神策=====end==*/
    }

    /**
     * Called after each handled 10081 reply. It clears both refresh flags so the next header or
     * scroll load can start, hides the footer, ends the pull-down animation and redraws the grid.
     */
    private void resetView() {
        isHeaderRefresh = false;
        isFooterRefresh = false;

        if (mLoadView != null) {
            mLoadView.setVisibility(View.GONE);
        }

        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }

        if (mOccRoomAdapter != null) {
            mOccRoomAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Chooses between loading and no-data by view id. The grid id hides both, and any id not
     * listed acts like the loading id. The grid itself is never hidden here.
     */
    private void loadingResetShow(int id) {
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

    /**
     * Sets mChatroomRsEntity to whatever ChatroomUtil.getPlayChatroom returns for the room id.
     * Entries with no room id, and null, are returned unchanged.
     */
    private GetOccRoomListEntity isOnlineOccRoom(GetOccRoomListEntity getOccRoomListEntity) {
        if (getOccRoomListEntity != null
                && !TextUtils.isEmpty(getOccRoomListEntity.roomid)) {

            getOccRoomListEntity.mChatroomRsEntity = ChatroomUtil.getPlayChatroom(getOccRoomListEntity.roomid);
        }
        return getOccRoomListEntity;
    }

    /**
     * 获取前一个界面传过来的军团组织信息
     *
     * @return 是否获取到军团id
     */
    private boolean getArmyGroupInfo() {

        boolean result = true;
        // 获取前一个界面传过来的数据
        String groupid;
        // Reads "groupid" from the extras. An empty value leaves mGroupid as it was.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            groupid = bundle.getString("groupid");
            if (!TextUtils.isEmpty(groupid)) {
                mGroupid = groupid;
            }
        }
        // 判断是否为空
        if (TextUtils.isEmpty(mGroupid)) {
            // Returns false after toasting and finishing. onCreate ignores this return value.
            result = false;
            // 提示，页面数据异常，请重试
            mMyDialog.getToast(this, getString(R.string.error_res_exception));
            finish();
        }

        return result;
    }

}
