/*
 * Shows a ranking home screen: a pull-to-refresh, single-column grid of posts loaded page by page,
 * under a header that holds a six-entry ranking grid and shortcut buttons. Network results and
 * broadcast-driven edits are turned into messages for mUIHandler, which changes mList and
 * mRankings on the handler's thread and then notifies the two adapters. onCreate builds the views
 * before it registers the broadcast receiver and the EventBus subscriber, and onDestroy undoes
 * both. onResume compares the stored login with the database to decide whether to reload. A
 * first-page load also sends the header request (code 10130), whose response fills each ranking's
 * headlistData by fixed index.
 */
package com.telletro.showvideo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.RankingListShowAdapter;
import com.telletro.showvideo.adapter.TrendsAdapter;
import com.telletro.showvideo.event.MainMyInfoEvent;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.GetDynamicBaseEntity;
import com.telletro.showvideo.http.entity.GetDynamicListRq;
import com.telletro.showvideo.http.entity.GetDynamicListRs;
import com.telletro.showvideo.http.entity.GetRankListTopLevelRq;
import com.telletro.showvideo.http.entity.GetRankListTopLevelRsEntity;
import com.telletro.showvideo.http.entity.RankListItemEntity;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.CircleImageView;
import com.telletro.showvideo.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页排行榜类型
 */
public class MainRankingActivity extends PullRefreshActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    /**
     * Backing list shared with mTrendsAdapter. A header refresh replaces its contents, later pages
     * append to it, and message 1 and the forward broadcast edit single entries, so every change
     * must be followed by notifyDataSetChanged.
     */
    private ArrayList<GetDynamicBaseEntity> mList = new ArrayList<GetDynamicBaseEntity>();

    private TrendsAdapter mTrendsAdapter;

    private LoginEntity mLoginEntity;

    /**
     * Sent as the list request's type. Nothing here changes it from "3", so forward broadcasts
     * take the branch that edits one entry's counter instead of reloading.
     */
    private String mType = "3";

    private TextView titleTextView;
    private Button leftBtn, rightBtn;

    /**
     * Set together by the "resetdynamic" broadcast and read by message 1; -1 in mDyPosition means
     * no target, which the bounds check rejects.
     */
    private GetDynamicBaseEntity mGetDynamicBaseEntity;
    private int mDyPosition = -1;
    private boolean isDelete = false;

    private DynamicBroadcastReceiver mMainBroadcastReceiver;

    private RelativeLayout top_layout;

    private SharePreferenceSave mSave;

    /**
     * Message code for list results; it must stay distinct from the codes 1, 2 and 10130 that
     * share the same switch.
     */
    private final int KEY_GETDYNAMICLIST_RESULT = 10001;

    /**
     * Sent as isrecommend; onCreate reads it from shared preferences and falls back to "1" when
     * the stored value is null or empty.
     */
    private String isRecommendDynamic = "1";

    private View addGridHeaderView;
    private MyGridView mMyGridView;
    /**
     * Rebuilt on each addGridHeaderLayout call; receives mRankings after every header response.
     */
    private RankingListShowAdapter mAdapter = null;
    /**
     * Fixed order matters: the header response fills index 0 to 5 from slist, rlist, tlist, blist,
     * glist and dlist in that order.
     */
    private List<RankListItemEntity> mRankings;
    /**
     * 发动态，粉圈，买车榜，热门新秀、夺宝按钮
     */
    private LinearLayout dynamic_layout, sociaty_layout, buycar_layout, indiana_layout,hotarmygroup_layout;

    private RelativeLayout m_unreadicon_lay;
    private CircleImageView m_unreadicon;

    /**
     * Filled from the header response's buydes and passed as the "buydes" extra when
     * BeautifulNumActivity is opened.
     */
    private String buyPrettyCodeDes;

    /**
     * Base-class hook for loading the current page, routed through the stored login.
     */
    @Override
    protected void getListData() {

        getListData(mLoginEntity);
    }

    /**
     * Builds the list request for the page the base class reports; without a login, userid, p and
     * friendid are all sent as "-1", and with one, friendid equals userid.
     */
    private void getListData(LoginEntity loginEntity) {

        int pageIndex = getCurPage();

        GetDynamicListRq getDynamicListRq = new GetDynamicListRq();
        if (loginEntity != null) {
            getDynamicListRq.userid = loginEntity.userid;
            getDynamicListRq.p = loginEntity.password;
            getDynamicListRq.friendid = loginEntity.userid;
        } else{
            getDynamicListRq.userid = "-1";
            getDynamicListRq.p = "-1";
            getDynamicListRq.friendid = "-1";
        }
        getDynamicListRq.isrecommend = isRecommendDynamic;
        getDynamicListRq.type = mType;
        getDynamicListRq.page = pageIndex + "";
        getDynamicListRq.version = UpdataVersionLogic.mCurrentVersion;
        getDynamicListRq.channelID = LocalInformation.getChannelId(MainRankingActivity.this);
        getDynamicListRq.deviceid = LocalInformation.getUdid(this);

        // The callback does not touch views itself: it posts the result so that list changes
        // happen in handleMessage.
        HttpRequest.requestGetDynamicList(getDynamicListRq, new ResponseListener() {
            @Override
            public void responseCallback(boolean sSuccess, BaseEntity result, String reason) {
                // Success and failure share one message; sSuccess and reason are ignored, and
                // handleMessage tells cases apart by a null result or a result field of "0".
                setUIHandler(KEY_GETDYNAMICLIST_RESULT, result, 0);
            }
        });

        // Only the first page also reloads the ranking header, so scrolling to page 2 or later
        // does not repeat that request.
        if(pageIndex == 1){
            //请求粉榜、明星榜、贡献榜、热门新秀和宝箱排行榜信息
            requestTopLevelData(mLoginEntity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and init runs after it, because init works on
        // mGridView, a field inherited from the base class.
        setContentView(R.layout.activity_ranking_new);
        super.onCreate(savedInstanceState);

        mLoginEntity = DB_CommonData.getLoginInfo(MainRankingActivity.this);
        mSave = SharePreferenceSave.getInstance(this);
        // A missing preference leaves isRecommendDynamic null or empty, which the next check
        // replaces with "1".
        isRecommendDynamic = mSave.getParameterSharePreference("isrecommenddynamic");
        if (KOStringUtil.getInstance().isNull(isRecommendDynamic)) {
            isRecommendDynamic = "1";
        }

        // init must come before the receiver is registered, because broadcast handling uses
        // mTrendsAdapter and the header views that init creates.
        init();
        registerMainBroadcast();
        // 注册该对象
        EventBus.getDefault().register(this);
    }

    /**
     * 接收通知
     *
     * @param event
     */
    @Subscribe
    public void onEvent(MainMyInfoEvent event) {
        // When the event type matches this escaped constant, onResume is called directly so that
        // the account check reruns. A "trendslist" event with "refresh_trendslist" posts message
        // 2, which triggers the automatic refresh.
        if ("\u9000\u51fa\u767b\u5f55".equals(event.type)) {
            // 需要刷新界面
            onResume();
        } else if ("trendslist".equals(event.type) && "refresh_trendslist".equals(event.isSeeting)) {

            setUIHandler(2, null, 0);
        }
    }

    @Override
    protected void onResume() {
        // An account change reloads the login, updates names and avatars in the adapter, and
        // starts a header refresh. Otherwise a refresh starts only when the list is empty and none
        // is running, so returning to the screen keeps loaded data.
        super.onResume();
        // 同步个人信息数据
        if (reChangeAccount()) {
            mLoginEntity = DB_CommonData.getLoginInfo(MainRankingActivity.this);
            if (mTrendsAdapter != null) {
                mTrendsAdapter.refreshLoginEntity(); // 当用户信息修改时，刷新头像和昵称信息
            }
            getOnHeaderRefresh();
        } else {
            mLoginEntity = DB_CommonData.getLoginInfo(MainRankingActivity.this);
            // 当数据集没有刷新且当前没有启动刷新操作时才去刷新
            if (mList.size() <= 0 && !isHeaderRefresh()) {
                getOnHeaderRefresh();
            }
        }
        //是否显示新秀抢宝
        isShowSnatchTreasure();
    }

    /**
     * Sets up the title bar, configures the inherited grid as a one-column list, attaches the
     * ranking header, binds mTrendsAdapter to mList and shows the loading layout.
     */
    private void init() {

        top_layout = (RelativeLayout) findViewById(R.id.top_layout);
        top_layout.setBackgroundColor(getResources().getColor(R.color.ue_daynight_color_topbar));

        // A double tap on the top bar scrolls the grid back to the top. For example, taps at 1000
        // ms and 1250 ms are 250 ms apart, which is under 300, so the grid scrolls. lastTime moves
        // on every tap, so a third tap at 1600 ms (350 ms later) does nothing.
        top_layout.setOnClickListener(new View.OnClickListener() {
            long lastTime = 0;

            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastTime < 300) {
                    if (mGridView != null) {
                        mGridView.smoothScrollToPositionFromTop(0, 0);
                    }
                }
                lastTime = currentTime;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.setText(getString(R.string.main_act_bottom_tab_ambitus_gp));
        titleTextView.setTextColor(getResources().getColor(R.color.ue_daynight_color_toptitle));
        titleTextView.getPaint().setFakeBoldText(true);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setVisibility(View.GONE);
        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.GONE);

        LinearLayout root_layout = (LinearLayout) findViewById(R.id.root_layout);
        root_layout.setBackgroundResource(R.color.ue_daynight_myinfo_bg);

        // One column with no padding or spacing makes the grid behave like a plain list.
        mGridView.setNumColumns(1); // 定义列数
        mGridView.setPadding(0, 0, 0, 0);
        mGridView.setHorizontalSpacing(0); // 水平间隙
        mGridView.setVerticalSpacing(0);

        // The adapter is created only once and holds mList itself, so later changes to mList show
        // after a notify.
        if (mTrendsAdapter == null){
            mTrendsAdapter = new TrendsAdapter(MainRankingActivity.this, mList);
            mTrendsAdapter.setChangePopWindow(true);
        }

        mGridView.addHeaderView(addGridHeaderLayout());

        mGridView.setAdapter(mTrendsAdapter);

        //默认显示loading
        loadingResetShow(R.id.liveroom_loading_layout);
    }

    /**
     * 添加粉榜、明星榜、贡献榜、热门新秀和宝箱排行榜
     * @return View
     */
    private View addGridHeaderLayout(){

        //加载排行榜头部布局
        if(addGridHeaderView == null){
            // Inflated once and reused; the later findViewById calls all search this header view.
            addGridHeaderView = LayoutInflater.from(this).inflate(R.layout.ranking_header_layout, null);
        }
        if(mRankings == null){
            // Each entry's first argument is the ranking number later sent as "type" to
            // RankingTypeActivity; the drawable id is stored as a string. Reordering these entries
            // changes which response list fills which cell.
            mRankings = new ArrayList<RankListItemEntity>();
            mRankings.add(new RankListItemEntity("2", String.valueOf(R.drawable.ranking_community_stars), getResources().getString(R.string.ranking_community_stars_title), getResources().getString(R.string.ranking_community_stars_content)));
            mRankings.add(new RankListItemEntity("3", String.valueOf(R.drawable.ranking_community_regal), getResources().getString(R.string.ranking_community_regal_title), getResources().getString(R.string.ranking_community_regal_content)));
            mRankings.add(new RankListItemEntity("6", String.valueOf(R.drawable.ranking_topline), getResources().getString(R.string.ranking_topranking_title), getResources().getString(R.string.ranking_community_armygroup_content)));
            mRankings.add(new RankListItemEntity("1", String.valueOf(R.drawable.ranking_birthday), getResources().getString(R.string.ranking_birthday_title), getResources().getString(R.string.ranking_popular_room_content)));
            mRankings.add(new RankListItemEntity("4", String.valueOf(R.drawable.ranking_gifts_stars), getResources().getString(R.string.ranking_gifts_stars_title), getResources().getString(R.string.ranking_gifts_stars_content)));
            mRankings.add(new RankListItemEntity("5", String.valueOf(R.drawable.ranking_gifts_manager), getResources().getString(R.string.ranking_gifts_manager_title), getResources().getString(R.string.ranking_gifts_manager_content)));
        }
        // A fresh adapter is created here, so header data reaches it only through setHeadListData
        // in the 10130 handler.
        mAdapter = new RankingListShowAdapter(this);
        mMyGridView = (MyGridView) addGridHeaderView.findViewById(R.id.gridview);
        mMyGridView.setAdapter(mAdapter);
        mMyGridView.setOnItemClickListener(this);
        // 透明选择背景
        mMyGridView.setSelector(new ColorDrawable(0));

        // Every shortcut layout reports to this activity's onClick, which tells them apart by view
        // id.
        dynamic_layout = (LinearLayout) addGridHeaderView.findViewById(R.id.dynamic_layout);
        dynamic_layout.setOnClickListener(this);

        m_unreadicon_lay = (RelativeLayout) addGridHeaderView.findViewById(R.id.m_unreadicon_lay);
        m_unreadicon = (CircleImageView) addGridHeaderView.findViewById(R.id.m_unreadicon);

        sociaty_layout = (LinearLayout) addGridHeaderView.findViewById(R.id.sociaty_layout);
        sociaty_layout.setOnClickListener(this);

        buycar_layout = (LinearLayout) addGridHeaderView.findViewById(R.id.buycar_layout);
        buycar_layout.setOnClickListener(this);

        hotarmygroup_layout = (LinearLayout) addGridHeaderView.findViewById(R.id.hotarmygroup_layout);
        hotarmygroup_layout.setOnClickListener(this);

        indiana_layout = (LinearLayout) addGridHeaderView.findViewById(R.id.indiana_layout);
        indiana_layout.setOnClickListener(this);

        return addGridHeaderView;
    }

    /**
     * 检测账号发生变化
     * @return true 账号发生变化 / false 账号没有变化
     */
    public boolean reChangeAccount() {
        // Returns true when the shown account must be reloaded, and sends the header request
        // itself in most branches. Cases: a different userid logs in, which requests and returns
        // true; the same userid, which returns false; logout, which requests only if the header is
        // empty and returns true; first start while logged out, which requests only if the header
        // is empty and returns false; first start with a login, which requests and returns true.
        LoginEntity newLoginEntity = DB_CommonData.getLoginInfo(this);

        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
            // 如果原来的mLoginEntity对象不为空，则有两种可能：
            // 1. 有多个登录失效导致顶号，a账号登录后直接登录b账号，此时b账号需要响应显示在排行榜；
            // 2. 退出账号后重新登录；以上两种情况都需要重新获取数据的，，
            if (newLoginEntity != null && !TextUtils.isEmpty(newLoginEntity.userid)) {
                // 新账号登录
                // 两次登录的账号不相等，才响应刷新操作
                if (!mLoginEntity.userid.equals(newLoginEntity.userid)) {
                    // 请求数据
                    requestTopLevelData(newLoginEntity);
                    return true;
                }
            } else if (newLoginEntity == null) {
                // 退出登录
                if (mAdapter != null && mAdapter.getHeadlistDataSize() == 0){
                    requestTopLevelData(newLoginEntity);
                }
                return true;
            }
        } else if (mLoginEntity == null && newLoginEntity == null) {
            // 第一次启动的时候，未登录
            if (mAdapter != null && mAdapter.getHeadlistDataSize() == 0){
                requestTopLevelData(newLoginEntity);
            }
        } else if (mLoginEntity == null) {
            // 第一次启动的时候，已经登录
            requestTopLevelData(newLoginEntity);
            if (newLoginEntity != null){
                return true;
            }
        }
        return false;
    }

    /**
     * 判断新秀抢宝功能是否开启
     */
    private void isShowSnatchTreasure() {
        // The snatch-treasure button follows flag index 5 of the login's servermark, read through
        // CommonData; without a login it is always hidden.
        if (mLoginEntity != null) {
            if (CommonData.getServerMarkStatus(mLoginEntity.servermark, 5)) {//判断新秀抢宝功能是否开启标示
                indiana_layout.setVisibility(View.VISIBLE);
                indiana_layout.setOnClickListener(this);
            }else {
                indiana_layout.setVisibility(View.GONE);
            }
        }else {
            indiana_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求粉榜、星榜、贡献榜和宝箱和热门新秀
     * @return void
     */
    private void requestTopLevelData(LoginEntity loginEntity) {

        // The header request uses "-1" as userid when no login is given. Its result is posted to
        // mUIHandler as message 10130, with the entity stored under "result" in the message data.
        GetRankListTopLevelRq getRankListTopLevelRq = new GetRankListTopLevelRq();
        getRankListTopLevelRq.userid = loginEntity == null ? "-1" : loginEntity.userid;
        getRankListTopLevelRq.channelID = LocalInformation.getChannelId(MainRankingActivity.this);
        getRankListTopLevelRq.version = UpdataVersionLogic.mCurrentVersion;
        getRankListTopLevelRq.deviceid = LocalInformation.getUdid(MainRankingActivity.this);

        new HttpMessage(mUIHandler, 10130, getRankListTopLevelRq);
    }

    /**
     * 刷新提示条数
     */
    private void  shuaxin(){

        // Redraws the ranking header so that new headlistData and message counts appear.
        if(mAdapter!=null) {//刷新私信消息条数
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 是否显示粉圈
     *
     * @param isshow
     */
    private void isShowSociaty(boolean isshow) {
        // The divider sociaty_view and the fan-circle layout are shown or hidden together.
        if (isshow && addGridHeaderView != null) {
            addGridHeaderView.findViewById(R.id.sociaty_view).setVisibility(View.VISIBLE);
            sociaty_layout.setVisibility(View.VISIBLE);
        } else {
            addGridHeaderView.findViewById(R.id.sociaty_view).setVisibility(View.GONE);
            sociaty_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 注册动态广播
     */
    private void registerMainBroadcast() {
        // Listens for post edits ("resetdynamic") and forwards ("forwoaddynamic") with a high
        // priority. On API 33 and above the receiver is registered as not exported, so other apps
        // cannot deliver these actions to it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("resetdynamic");
        intentFilter.addAction("forwoaddynamic");
        intentFilter.setPriority(10000);
        mMainBroadcastReceiver = new DynamicBroadcastReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mMainBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMainBroadcastReceiver, intentFilter);
        }
    }

    class DynamicBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts without extras are ignored. Otherwise the edited entity, its position
            // (read under the key "postion" as spelled) and the delete flag are stored, and
            // message 1 applies them to the list.
            if ("resetdynamic".equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();

                if (bundle != null) {

                    mGetDynamicBaseEntity = (GetDynamicBaseEntity) bundle.get("entity");
                    mDyPosition = bundle.getInt("postion", -1);
                    isDelete = bundle.getBoolean("isdelete", false);
                    setUIHandler(1, null, 0);
                }

            } else if ("forwoaddynamic".equals(intent.getAction())) {

                if ("1".equals(mType)) {
                    frameAutoRefresh();
                } else {
                    // Marks the forwarded entry in place: for example, fcount "4" becomes "5" and
                    // isforward becomes "1". Only positions above 0 are touched, and any
                    // exception, such as a non-numeric fcount or a position past the end of mList,
                    // is swallowed with the list left unchanged.
                    try {
                        Bundle bundle = intent.getExtras();

                        if (bundle != null) {
                            int position = bundle.getInt("position");
                            if (position > 0) {
                                GetDynamicBaseEntity mFdmDynamicListItemEntity = mList.get(position);
                                int num = Integer.parseInt(mFdmDynamicListItemEntity.fcount);
                                mFdmDynamicListItemEntity.fcount = "" + (num + 1);
                                mFdmDynamicListItemEntity.isforward = "1";
                                mList.set(position, mFdmDynamicListItemEntity);
                                mTrendsAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    /**
     * The only place list data and header data are changed in response to requests and broadcasts.
     * Codes: KEY_GETDYNAMICLIST_RESULT for list pages, 1 for single-entry edits, 2 for a forced
     * refresh, and 10130 for the ranking header.
     */
    private Handler mUIHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case KEY_GETDYNAMICLIST_RESULT: // 状态列表
                    GetDynamicListRs result = (GetDynamicListRs) msg.obj;

                    // A null result shows the server-busy text, and a result field of "0" shows
                    // the server's own message; both end loading with true.
                    if (result == null) {
                        setDataShow(true, getResources().getString(R.string.liveroom_res_serverbuzy));
                        requestLoadComplete(true);
                    } else if ("0".equals(result.result)) {
                        setDataShow(true, result.msg);
                        requestLoadComplete(true);
                    } else {
                        loadingResetShow(R.id.grid_view_with_header_and_footer);
                        // A header refresh replaces the whole list, and an empty one shows the
                        // no-data text. A later page appends; an empty later page ends loading
                        // with true and returns early, skipping the notify because nothing
                        // changed.
                        if (isHeaderRefresh()) {
                            // Like page loads, a refresh treats a null list as empty.
                            if (result.list != null && result.list.size() > 0) {
                                mList.clear();
                                mList.addAll(result.list);
                                setDataShow(false, null);
                            } else {
                                mList.clear();
                                setDataShow(true, getString(R.string.error_nodata));
                            }
                        } else {
                            ArrayList<GetDynamicBaseEntity> list = result.list;
                            if (list != null && list.size() > 0) {
                                mList.addAll(list);
                                setDataShow(false, null);
                            } else {
                                requestLoadComplete(true);
                                return false;
                            }
                        }
                        requestLoadComplete(false);
                        if (mTrendsAdapter != null) {
                            mTrendsAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 1:
                    // Requires the stored position to exist: position 3 needs at least 4 entries.
                    // The did match then confirms the entry there is still the edited one.
                    if (mDyPosition >= 0 && mList.size() >= mDyPosition + 1) {
                        GetDynamicBaseEntity mGetDynamicBaseEntitySetting = mList.get(mDyPosition);
                        // 移除已删除的动态
                        if (mGetDynamicBaseEntity != null && mGetDynamicBaseEntity.did.equals(mGetDynamicBaseEntitySetting.did)) {
                            // A deletion removes the entry. An edit swaps in the broadcast entity
                            // but keeps the list's existing des value on it.
                            if (isDelete) {
                                mList.remove(mDyPosition);
                            } else {
                                mGetDynamicBaseEntity.des = mGetDynamicBaseEntitySetting.des;
                                mList.set(mDyPosition, mGetDynamicBaseEntity);
                            }
                            mTrendsAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 2:// 刷新列表
                    frameAutoRefresh();
                    break;
                case 10130:
                    //排行榜头部信息请求
                    Bundle data = msg.getData();
                    GetRankListTopLevelRsEntity tRankListTopLevelRs = data.getParcelable("result");
                    // Only a rankflag of "1" counts as success. Each of the six lists replaces its
                    // ranking's headlistData, and a null list clears it, so stale heads never
                    // remain. Any other flag, or a missing entity, hides the ranking grid.
                    if(tRankListTopLevelRs != null) {
                        //成功响应
                        if("1".equals(tRankListTopLevelRs.rankflag)) {
                            if(tRankListTopLevelRs.slist != null) {
                                mRankings.get(0).headlistData.clear();
                                mRankings.get(0).headlistData.addAll(tRankListTopLevelRs.slist);
                            } else {
                                mRankings.get(0).headlistData.clear();
                            }
                            if(tRankListTopLevelRs.rlist != null) {
                                mRankings.get(1).headlistData.clear();
                                mRankings.get(1).headlistData.addAll(tRankListTopLevelRs.rlist);
                            } else {
                                mRankings.get(1).headlistData.clear();
                            }
                            if(tRankListTopLevelRs.tlist != null) {
                                mRankings.get(2).headlistData.clear();
                                mRankings.get(2).headlistData.addAll(tRankListTopLevelRs.tlist);
                            } else {
                                mRankings.get(2).headlistData.clear();
                            }
                            if(tRankListTopLevelRs.blist != null) {
                                mRankings.get(3).headlistData.clear();
                                mRankings.get(3).headlistData.addAll(tRankListTopLevelRs.blist);
                            } else {
                                mRankings.get(3).headlistData.clear();
                            }
                            if(tRankListTopLevelRs.glist != null) {
                                mRankings.get(4).headlistData.clear();
                                mRankings.get(4).headlistData.addAll(tRankListTopLevelRs.glist);
                            } else {
                                mRankings.get(4).headlistData.clear();
                            }
                            if(tRankListTopLevelRs.dlist != null) {
                                mRankings.get(5).headlistData.clear();
                                mRankings.get(5).headlistData.addAll(tRankListTopLevelRs.dlist);
                            } else {
                                mRankings.get(5).headlistData.clear();
                            }
                            buyPrettyCodeDes = tRankListTopLevelRs.buydes;
                            //是否显示粉圈
                            if (!TextUtils.isEmpty(tRankListTopLevelRs.isshow)) {
                                if("1".equals(tRankListTopLevelRs.isshow)) {
                                    //显示粉圈
                                    isShowSociaty(true);
                                } else {
                                    isShowSociaty(false);
                                }
                            } else {
                                isShowSociaty(false);
                            }

                            // A non-empty unreadicon shows its avatar, with default_showimage if
                            // loading fails; an empty value leaves the icon's current visibility
                            // unchanged.
                            if (!TextUtils.isEmpty(tRankListTopLevelRs.unreadicon)) {
                                m_unreadicon_lay.setVisibility(View.VISIBLE);
                                // 头像
                                Glide.with(MainRankingActivity.this).load(tRankListTopLevelRs.unreadicon).error(R.drawable.default_showimage).into(m_unreadicon);
                            }
                        } else {
                            if (mMyGridView != null) {
                                mMyGridView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (mMyGridView != null) {
                            mMyGridView.setVisibility(View.GONE);
                        }
                    }

                    //停止刷新
                    if (mPtrFrame != null){
                        mPtrFrame.refreshComplete();
                    }
                    mAdapter.setHeadListData(mRankings);
                    //刷新头像和右上角消息数
                    shuaxin();
                    break;

                default:
                    break;

            }
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        // Opens the screen that matches each shortcut id; posting a new post uses request code
        // 101. Every click is passed to the analytics tracker after the switch.
        switch (v.getId()) {
            case R.id.dynamic_layout:    //发动态
                Intent intent = new Intent(MainRankingActivity.this, SendTrendsActivity.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.beautiful_num_layout:    //购买靓号
                Intent beautiful = new Intent(MainRankingActivity.this, BeautifulNumActivity.class);
                beautiful.putExtra("buydes", buyPrettyCodeDes);
                startActivity(beautiful);
                break;

            case R.id.sociaty_layout:    //粉圈
                startActivity(new Intent(MainRankingActivity.this, HallSociatyListActivity.class));
                break;
            case R.id.buycar_layout:    //买车榜
                startActivity(new Intent(MainRankingActivity.this, UyiGetBuyCarListActivity.class));
                break;
            case R.id.hotarmygroup_layout: //热门军团
                startActivity(new Intent(MainRankingActivity.this, UyiHotAGActivity.class));
                break;
            case R.id.indiana_layout://夺宝
               startActivity(new Intent(MainRankingActivity.this, UyiIDGoodsActivity.class));
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes mRankings directly, so tapping the first cell sends type "2" and the
        // fourth sends "1".
        Intent intent = new Intent(this, RankingTypeActivity.class);
        intent.putExtra("type", mRankings.get(position).number);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Every shown caller passes a delay of 0. The message still goes through the queue, so its
     * work runs after the current callback finishes, on the handler's thread.
     */
    private void setUIHandler(int key, Object value, long delayTime) {
        Message msg = new Message();
        msg.what = key;
        msg.obj = value;
        mUIHandler.sendMessageDelayed(msg, delayTime);
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in onCreate.
        super.onDestroy();
        if (mMainBroadcastReceiver != null) {
            unregisterReceiver(mMainBroadcastReceiver);
        }

        // 解除该对象的注册
        EventBus.getDefault().unregister(this);
    }

}
