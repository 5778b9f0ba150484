/*
 * Shows a bottom popup with a pull-to-refresh, single-column grid of audience entries, loaded page
 * by page from a room audience request. Pulling down or opening the popup resets to page 1 and
 * replaces the list, while scrolling near the end appends the next page. The reply comes back to
 * mHandler as message 10123, which updates the list and the paging flags, then reports the online
 * count through mCallBack by posting message 2. The flags isHeaderRefresh, isFooterRefresh and
 * isRequest keep a second load from starting while one is running, and stop loading once the last
 * page is reached. The views used by the handler are created in showPopupWindow, so messages 3 and
 * 10123 rely on it having run.
 */
package com.telletro.showvideo.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.ChatRoomAudienceAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetRoomAudListRq;
import com.telletro.showvideo.http.entity.GetRoomAudListRs;
import com.telletro.showvideo.http.entity.GetRoomAudListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/**
 * @Description 观众列表
 */
public class AudienceListPopLogic extends View{


    /** 观众列表数据集合 */
    private ArrayList<String> mAudienceLists = new ArrayList<String>();
    //弹窗对象
    private PopupWindow mPopupWindow;
    //视图对象
    private View mView;
    //上下文对象
    private Activity mActivity;

    //将消息传回主界面
    private UyiLiveInterface.IAudiencelistPopLogic mCallBack;

    //等级类型
    private String mLevelType;

    //用户实体
    private LoginEntity mLoginEntity;

    //房间实体
    private ChatroomRsEntity mChatroomRs;

    //下拉刷新框（外框）
    private PtrClassicFrameLayout mPtrFrame;
    //网格布局
    private GridViewWithHeaderAndFooter mGridView;
    //适配器
    public ChatRoomAudienceAdapter mChatRoomAudienceAdapter;
    //底部布局
    protected View mLoadView = null;
    //是否正在下拉刷新
    protected boolean isHeaderRefresh;

    /**
     * Page number sent with the next request; for example a pull-down sets it to 1, a successful
     * reply raises it to 2, and the next scroll load asks for page 2.
     */
    protected int mPage = 1;
    protected boolean isFooterRefresh = false;
    /**
     * Whether more pages may still be loaded; cleared by an empty scroll page or a last-page
     * reply, and set again by a successful pull-down.
     */
    protected boolean isRequest = true;
    protected LinearLayout liveroom_loading_layout;
    private TextView nodata;

    //数据回调
    private Handler mHandler;

    public AudienceListPopLogic(Activity at, String leveltype, ChatroomRsEntity chatroomRs, UyiLiveInterface.IAudiencelistPopLogic callBack) {
        super(at);
        this.mActivity = at;
        this.mLevelType = leveltype;
        this.mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
        this.mChatroomRs = chatroomRs;
        this.mCallBack = callBack;
        // Runs on the activity's main looper, so list and view changes in these cases happen on
        // the UI thread; returning false lets no other handling be skipped.
        mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Message 1 reports the count only; message 2 also refreshes the adapter.
                    case 1:
                        String tempData = (String) msg.obj;
                        setAudListData(tempData,false);
                        break;
                    case 2:
                        tempData = (String) msg.obj;
                        setAudListData(tempData,true);
                        break;
                    case 3:
                        // Message 3 restarts a pull-down refresh, which reloads page 1 through
                        // onRefreshBegin.
                        mPtrFrame.autoRefresh(true, 200);
                        break;
                    case 4:
                        // Message 4 empties the list and reports a count of "0" with a UI refresh.
                        mAudienceLists.clear();
                        setAudListData("0",true);
                        break;
                    // Reply to the request sent in requestGetRoomAudList, carried as a parcelable
                    // under the "result" key.
                    case 10123:
                        Bundle bundle = msg.getData();
                        GetRoomAudListRs getRoomAudListRs = bundle.getParcelable("result");
                        if (getRoomAudListRs == null){
                            requestNoData();
                        }else {
                            // A null reply and result "0" are both handled as no data.
                            if ("0".equals(getRoomAudListRs.result)) {
                                requestNoData();
                            } else if ("1".equals(getRoomAudListRs.result)) {
                                // The page advances before the list is handled, so any successful
                                // reply moves the next request to the following page.
                                ++mPage;
                                // Pull-down reply: a non-empty list replaces the current entries,
                                // and an empty one posts message 4, which clears and reports zero
                                // after this callback ends.
                                if (isHeaderRefresh) {
                                    isRequest = true;
                                    if (getRoomAudListRs.list != null && getRoomAudListRs.list.size()>0){
                                        mAudienceLists.clear();
                                        ArrayList<GetRoomAudListRsEntity> tempList = getRoomAudListRs.list;
                                        for (int i = 0; i < tempList.size(); i++) {
                                            optimizationAudienceList(tempList.get(i).nickname);
                                        }
                                    } else{
                                        setHanlderMessage(4,null,0);
                                    }
                                    // Scroll back to the top after a reload.
                                    mGridView.setSelection(0);
                                } else {
                                    // Scroll load reply: entries are appended, and an empty page
                                    // stops further scroll loads.
                                    ArrayList<GetRoomAudListRsEntity> tempList = getRoomAudListRs.list;
                                    if (tempList != null && tempList.size() > 0) {
                                        for (int i = 0; i < tempList.size(); i++) {
                                            optimizationAudienceList(tempList.get(i).nickname);
                                        }
                                    } else {
                                        isRequest = false;
                                    }
                                }
                                //已到最后一页
                                if ("1".equals(getRoomAudListRs.isend)) {
                                    // Last page: stop loading, pass vcount to the adapter when it
                                    // is numeric, and append one visitor entry at the end of the
                                    // list.
                                    isRequest = false;
                                    if ((!TextUtils.isEmpty(getRoomAudListRs.vcount))&&(CommonData.isNumeric(getRoomAudListRs.vcount))){
                                        mChatRoomAudienceAdapter.setFakeUserCount(Integer.parseInt(getRoomAudListRs.vcount));
                                    }
                                    resetAudList();
                                }
                                // pcount is forwarded as the count reported through message 2.
                                resetView(getRoomAudListRs.pcount);
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 创建实例
     *
     * @param at
     * @param callBack
     * @return
     */
    public static AudienceListPopLogic getInstance(Activity at, String leveltype,ChatroomRsEntity chatroomRs, UyiLiveInterface.IAudiencelistPopLogic callBack) {
        return new AudienceListPopLogic(at, leveltype,chatroomRs, callBack);
    }

    /**
     * 显示popupWindow方法
     */
    public void showPopupWindow() {
        try {
            // The popup and its views are built once; later calls reuse them and only show the
            // popup again.
            if (mPopupWindow == null) {
                mView = mActivity.getLayoutInflater().inflate(R.layout.fragment_grid_view_with_header_and_footer, null);

                // content_layout must be in this layout, or the cast or the height change fails.
                RelativeLayout contentLayout = (RelativeLayout) mView.findViewById(R.id.content_layout);
                contentLayout.setBackgroundResource(R.color.ue_myinfo_bg);
                // Height is fixed at 314dp converted to pixels for this device.
                contentLayout.getLayoutParams().height = DipUtils.dip2px(mActivity, 314);

                LinearLayout rootLayout = (LinearLayout) mView.findViewById(R.id.root_layout);
                rootLayout.setBackgroundResource(R.color.list_transparent);

                setCurrentView(mView);

                mPopupWindow = new BasePopupWindow(mActivity);
                mPopupWindow.setContentView(mView);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopupWindow.setAnimationStyle(R.style.PopupChatroomUserinfo);
                // Clicks on the root layout are only tracked for analytics and do nothing else
                // here.
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // Each showing starts a pull-down refresh, so the list is reloaded from page 1 every
            // time the popup opens.
            mPopupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
            mPtrFrame.autoRefresh(true, 200);
        } catch (Exception e) {
            // Any failure while building or showing the popup is printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据及设置监听
     *
     * @param view
     */
    private void setCurrentView(View view) {
        // get ptr frame
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mPtrFrame.setBackgroundResource(R.drawable.list_01);
        //get gridView
        mGridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.grid_view_with_header_and_footer);
        mGridView.setNumColumns(1);
        mGridView.setPadding(0, 0, 0, 0);
        mGridView.setHorizontalSpacing(0);
        mGridView.setVerticalSpacing(0);
        //add footer view
        mLoadView = LayoutInflater.from(mActivity).inflate(R.layout.kryptanium_adapterview_footer, null);
        // The footer is added before the adapter is set and stays hidden until a scroll load
        // starts.
        mGridView.addFooterView(mLoadView);
        mLoadView.setVisibility(View.GONE);

        // 初始化适配器
        mChatRoomAudienceAdapter = new ChatRoomAudienceAdapter(mActivity, mLevelType,mChatroomRs, mAudienceLists,mCallBack);
        mGridView.setAdapter(mChatRoomAudienceAdapter);
        //为gridview设置滚动监听
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads the next page only once at least 15 rows exist and fewer than 4 remain
                // below the visible ones; for example 20 rows, first visible 10 and 7 visible give
                // 20 - 17 = 3, which triggers a load.
                if (totalItemCount >= 15) {
                    if (totalItemCount - (firstVisibleItem + visibleItemCount) < 4) {
                        // No load starts while another load is running or after the last page.
                        if (!isFooterRefresh && !isHeaderRefresh && isRequest) {
                            mLoadView.setVisibility(View.VISIBLE);
                            onFooterRefresh();
                        }
                    }
                }
            }
        });
        // 设置刷新时间关联对象
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // 设置阻力
        mPtrFrame.setResistance(1.5f);
        //设置下拉时刷新区域的高度是刷新动作触发高度的系数
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.0f);
        // 设置关闭刷新条所用时间
        mPtrFrame.setDurationToClose(200);
        // The header takes 800 ms to close after a refresh completes.
        mPtrFrame.setDurationToCloseHeader(800);
        //设置在刷新时，露出背景
        mPtrFrame.setPullToRefresh(false);
        // header根部被保留
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down is ignored while a scroll load is still running.
                if (!isFooterRefresh) {
                    onHeaderRefresh();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
        liveroom_loading_layout=(LinearLayout)view.findViewById(R.id.liveroom_loading_layout);
        nodata=(TextView)view.findViewById(R.id.nodata);
        // Hides both the loading view and the no-data view so the grid shows.
        loadingResetShow(R.id.gridView);
    }

    /**
     * 消息回调方法
     *
     * @param what
     * @param obj
     * @param time
     */
    public void setHanlderMessage(int what, Object obj, long time) {
        //消息
        Message msg =new Message();
        msg.what = what;
        msg.obj = obj;
        // Messages go to this object's own handler; callers in this class pass a delay of 0.
        mHandler.sendMessageDelayed(msg, time);
    }

    /**
     * @param count
     * @param isupdateUI
     * @Description 传回主界面当前在线人数
     */
    private void setAudListData(String count,boolean isupdateUI) {
        if (mCallBack != null) {
            // The callback is optional; without it the adapter is still refreshed.
            mCallBack.setAudListData(count,isupdateUI);
        }
        if (isupdateUI){
            if (mChatRoomAudienceAdapter != null) {
                mChatRoomAudienceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * @Description 在列表末尾追加游客项
     */
    private void resetAudList () {
        // Builds one visitor entry from a string resource joined with "@userid" separators; it
        // splits into six fields, enough for the entry format checked in optimizationAudienceList.
        mAudienceLists.add(mActivity.getString(R.string.chatroom_res_visitor)+"@userid"+mActivity.getString(R.string.chatroom_res_visitor)+"@userid0@userid1@userid0@userid1");
    }

    /**
     * @param page 观众人数
     * @Description 重置刷新状态并传回观众人数
     */
    private void resetView(String page) {
        // Clears both refresh flags so the next scroll or pull can start a load.
        isHeaderRefresh = false;
        isFooterRefresh = false;
        loadingResetShow(R.id.gridView);
        if (mLoadView != null) {
            mLoadView.setVisibility(View.GONE);
        }
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        setHanlderMessage(2,page,0);
    }

    /**
     * @param addUser
     * @Description 字段完整时加入列表
     */
    private void optimizationAudienceList(String addUser) {
        // Needs at least five fields, so at least four "@userid" separators; the -1 limit keeps
        // trailing empty fields, so "a@useridb@useridc@useridd@userid" gives five fields and is
        // added. The nickname must be non-null.
        boolean isAddChildView = (addUser.split("@userid", -1).length >= 5);
        if (isAddChildView) {
            mAudienceLists.add(addUser);
        }
    }

    /**
     * @Description 执行翻页加载数据操作
     */
    private void onFooterRefresh(){
        // Set before the request so further scroll events do not start a second load.
        isFooterRefresh = true;
        requestGetRoomAudList();
    }


    /**
     * @Description 执行下拉刷新数据操作
     */
    private void onHeaderRefresh(){
        isHeaderRefresh = true;
        // A pull-down always restarts from the first page.
        mPage = 1;
        requestGetRoomAudList();
    }

    /**
     * @Description 请求观众列表
     */
    private void requestGetRoomAudList() {
        GetRoomAudListRq getRoomAudListRq = new GetRoomAudListRq();
        // "-1" is sent as the user id when no logged-in user id exists, and likewise for the room
        // id below.
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
            getRoomAudListRq.userid = mLoginEntity.userid;
        } else {
            getRoomAudListRq.userid = "-1";
        }
        if (mChatroomRs != null && !TextUtils.isEmpty(mChatroomRs.roomid)) {
            getRoomAudListRq.roomid = mChatroomRs.roomid;
        } else {
            getRoomAudListRq.roomid = "-1";
        }
        getRoomAudListRq.page = mPage + "";
        getRoomAudListRq.channelID = LocalInformation.getChannelId(mActivity);
        getRoomAudListRq.version = UpdataVersionLogic.mCurrentVersion;
        getRoomAudListRq.deviceid = LocalInformation.getUdid(mActivity);
        // The request is started by constructing HttpMessage with mHandler and code 10123, the
        // case that handles the reply.
        new HttpMessage(mHandler, 10123, getRoomAudListRq);
    }

    public void dismiss(){
        if (mPopupWindow!=null){
            mPopupWindow.dismiss();
        }
    }

    /**
     * @Description 当没有数据时使用
     */
    private void requestNoData() {
        // Only a first-page miss clears the list and reports zero; a miss on a later page keeps
        // the rows already shown.
        if (mPage == 1) {
            setHanlderMessage(4,null,0);
        }
        isHeaderRefresh = false;
        isFooterRefresh = false;
        loadingResetShow(R.id.gridView);
        if (mLoadView != null) {
            mLoadView.setVisibility(View.GONE);
        }

        if(mPtrFrame!=null) {
            mPtrFrame.refreshComplete();
        }
    }

    /**
     * 分成三个布局
     *
     * @param flag 要显示的布局id：R.id.gridView、R.id.liveroom_loading_layout、R.id.nodata
     */
    private void loadingResetShow(int flag) {
        // Only R.id.gridView is passed in this class, which hides both the loading and no-data
        // views; an unknown id shows the loading view.
        switch (flag) {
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
        }
    }
}
