/*
 * Shows a group's profile screen, with its header card, a two-column grid of entries and a button
 * to join or leave, using the "type" and "groupid" extras the caller passes in. Loading starts in
 * onCreate with a header refresh. Each network response is posted as a Message to mHandler, so all
 * view updates happen in its callback on the main thread. The header and footer refresh flags,
 * mPage and isRequest are shared by the scroll listener, the pull-to-refresh handler and the
 * response handler, and they decide whether a load replaces the list or appends a page. A join or
 * leave request re-renders the header from the returned key and then reloads from page 1.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.SociatyAGInfoAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.PhotoData;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.PLeaderMemberLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.AddAGSociatyRq;
import com.telletro.showvideo.http.entity.AddAGSociatyRs;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.GetAgSociatyInfoKey;
import com.telletro.showvideo.http.entity.GetAgSociatyInfoRq;
import com.telletro.showvideo.http.entity.GetAgSociatyInfoRs;
import com.telletro.showvideo.http.entity.GetOccRoomListEntity;
import com.telletro.showvideo.http.entity.NewAGMemberListRsEntity;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.view.ChildHorizontalScrollView;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Screen state lives in fields shared between the view callbacks and mHandler; nothing here is
 * synchronized, so it relies on every write happening on the main thread.
 */
public class SociatyAGInfoActivity extends MyAppAcitvity{
    /**
     * Read once in onCreate; when it is null, both requests send "-1" as the user id and password
     * instead of real credentials.
     */
    private LoginEntity mLoginEntity;
    private MyDialog mMyDialog;
    private PtrClassicFrameLayout mPtrFrame;
    private GridViewWithHeaderAndFooter mGridView;
    private SociatyAGInfoAdapter mSociatyAGInfoAdapter;
    /**
     * Both come only from intent extras; an absent or empty extra leaves the field null, and the
     * null is then sent as-is in every request.
     */
    private String mType;
    private String mGroupid;

    private View mTopView;
    private LinearLayout sociatyaginfo_top_layout;
    private LinearLayout aginfo_ag_logo;
    private LinearLayout armygroup_agmember_layout;
    private LinearLayout occroom_layout;
    private ImageView sociatyaginfo_head_imageview;
    private LinearLayout sociatyaginfo_top_right_layout;
    private TextView sociatyaginfo_name_textview;
    private TextView sociatyaginfo_createtime_textview;
    private TextView sociatyaginfo_notice_textView;
    private TextView armygroup_personcount_textview;
    private TextView occroom_textview;
    private TextView armygroup_occroomcount_textview;
    private LinearLayout root_layout;
    private ChildHorizontalScrollView armygroup_res_hlv;
    protected View line_lin;

    protected View mLoadView;
    private TextView titleTextView;
    private Button leftBtn;
    private Button rightBtn;
    private TextView top_ranking_textview;
    protected LinearLayout liveroom_loading_layout;
    private TextView nodata;
    /**
     * Backing list the adapter reads directly; it is cleared, appended and padded in place, so the
     * adapter must be notified after each change (resetView does this).
     */
    private ArrayList<GetOccRoomListEntity> mUserInfoList = new ArrayList<>();
    /**
     * True while a page-1 load is in flight; the response handler checks it to decide whether to
     * replace the list and rebuild the header, or to append a page.
     */
    protected boolean isHeaderRefresh;
    protected boolean isFooterRefresh = false;
    /**
     * Enables footer paging; it becomes true only after a successful header refresh and false once
     * a later page comes back empty, which stops the scroll listener from requesting more.
     */
    protected boolean isRequest = false;
    /**
     * Page number for the next request; onHeaderRefresh resets it to 1 and each successful
     * response increments it, so after the first load it is 2.
     */
    private int mPage = 1;
    /**
     * Message.what codes that let the single handler tell a page response from a join or leave
     * response.
     */
    private final int KEY_REQUEST_RESULT = 10001;
    private final int KEY_ADDAGSOCIATY_RESULT = 10002;
    /**
     * Last group header data received; the join/leave button, the avatar preview and the header
     * tap all read it, and they do nothing while it is null.
     */
    private GetAgSociatyInfoKey mGetAgSociatyInfoKey;
    /**
     * Kept so that a new join/leave request can cancel one that is still pending.
     */
    private Call addAGSociatyCall;
    /**
     * Member list from the last header refresh that carried one; initData builds the horizontal
     * member strip from it.
     */
    private ArrayList<NewAGMemberListRsEntity> mArmylist;

    /**
     * The order matters: extras must be read before init because topInit picks labels from mType,
     * and the views must exist before onHeaderRefresh, whose response updates them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newfriendlist);
        mMyDialog = MyDialog.getInstance();
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        getInitInfo();
        init();
        onHeaderRefresh();
    }

    /**
     * 获取初始化数据
     */
    private void getInitInfo(){
        // Leaves mType and mGroupid untouched when the extras are missing or the values are empty,
        // so a reused instance keeps its earlier values.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            String type = extras.getString("type", "");
            if(!TextUtils.isEmpty(type)){
                mType = type;
            }
            String groupid = extras.getString("groupid", "");
            if(!TextUtils.isEmpty(groupid)){
                mGroupid = groupid;
            }
        }
    }

    /**
     * Builds the header card first because centerInit attaches mTopView to the grid as its header
     * view.
     */
    public void init() {
        //初始化top
        topInit();
        //初始化center
        centerInit();
    }

    /**
     * 初始化top
     */
    private void topInit(){
        // The header card is inflated with no parent; it only becomes visible once centerInit adds
        // it as the grid's header view.
        root_layout = (LinearLayout) findViewById(R.id.root_layout);
        root_layout.setBackgroundResource(R.color.ue_daynight_myinfo_bg);
        mTopView = LayoutInflater.from(this).inflate(R.layout.sociatyaginfo_top, null);
        sociatyaginfo_top_layout = (LinearLayout) mTopView.findViewById(R.id.sociatyaginfo_top_layout);
        sociatyaginfo_top_layout.setOnClickListener(this);
        aginfo_ag_logo = (LinearLayout) mTopView.findViewById(R.id.aginfo_ag_logo);
        armygroup_agmember_layout = (LinearLayout) mTopView.findViewById(R.id.armygroup_agmember_layout);
        armygroup_agmember_layout.setOnClickListener(this);
        occroom_layout = (LinearLayout) mTopView.findViewById(R.id.occroom_layout);
        occroom_layout.setOnClickListener(this);
        sociatyaginfo_head_imageview = (ImageView) mTopView.findViewById(R.id.sociatyaginfo_head_imageview);
        sociatyaginfo_head_imageview.setOnClickListener(this);
        sociatyaginfo_top_right_layout = (LinearLayout) mTopView.findViewById(R.id.sociatyaginfo_top_right_layout);
        sociatyaginfo_name_textview = (TextView) mTopView.findViewById(R.id.sociatyaginfo_name_textview);
        sociatyaginfo_createtime_textview = (TextView) mTopView.findViewById(R.id.sociatyaginfo_createtime_textview);
        sociatyaginfo_notice_textView = (TextView) mTopView.findViewById(R.id.sociatyaginfo_notice_textView);
        armygroup_personcount_textview = (TextView) mTopView.findViewById(R.id.armygroup_personcount_textview);
        occroom_textview = (TextView) mTopView.findViewById(R.id.occroom_textview);
        armygroup_occroomcount_textview = (TextView) mTopView.findViewById(R.id.armygroup_occroomcount_textview);
        armygroup_res_hlv = (ChildHorizontalScrollView) mTopView.findViewById(R.id.armygroup_res_hlv);
        line_lin = mTopView.findViewById(R.id.line_lin);
        // The member row and the second row's label depend on mType: "1" shows the member row and
        // the armygroup_res_occroom label, and any other value, null included, hides the row and
        // uses the sociaty_res_sociatyactor label.
        if("1".equals(mType)){
            armygroup_agmember_layout.setVisibility(View.VISIBLE);
            occroom_textview.setText(getString(R.string.armygroup_res_occroom));
        }else{
            armygroup_agmember_layout.setVisibility(View.GONE);
            occroom_textview.setText(getString(R.string.sociaty_res_sociatyactor));
        }
        titleTextView = (TextView) findViewById(R.id.topTitle);
        // The title starts out empty and is filled in by initData from the response's group name.
        titleTextView.setText("");
        titleTextView.getPaint().setFakeBoldText(true);
        leftBtn = (Button)findViewById(R.id.leftBtn);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);
        rightBtn = (Button)findViewById(R.id.rightBtn);
        // The right button is given a listener here but stays in its layout default state until
        // initData decides, from isshow, whether to show it.
        rightBtn.setOnClickListener(this);
        top_ranking_textview = (TextView) findViewById(R.id.top_ranking_textview);
        top_ranking_textview.setText(getResources().getString(R.string.armygroup_res_hottype));
    }

    /**
     * 初始化center
     */
    private void centerInit(){
        // Sets up the grid that holds the fetched entries, with a footer loader view, the header
        // card and a pull-to-refresh frame around it.
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_view_with_header_and_footer);
        //设置列与列 行与行 之间的间距
        mGridView.setHorizontalSpacing(DipUtils.dip2px(this, 6));
        mGridView.setVerticalSpacing(DipUtils.dip2px(this, 0));
        mGridView.setPadding(0,0,0,0);
        // Two columns; resetView pads the list to an even length so the last row is always filled.
        mGridView.setNumColumns(2);
        mGridView.setBackgroundResource(R.color.ue_daynight_myinfo_bg);
        //加载更多
        mLoadView = getLayoutInflater().inflate(R.layout.kryptanium_adapterview_footer, null);
        // The footer spinner stays hidden until the scroll listener starts a footer refresh;
        // resetView hides it again.
        mGridView.addFooterView(mLoadView);
        mLoadView.setVisibility(View.GONE);
        mGridView.addHeaderView(mTopView);
        mSociatyAGInfoAdapter = new SociatyAGInfoAdapter(this, mUserInfoList, mLoginEntity);
        mGridView.setAdapter(mSociatyAGInfoAdapter);
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Starts the next page when fewer than two items remain below the visible ones.
                // For example, total 20, first visible 15 and 4 visible gives 20 - 19 = 1, which
                // is under 2, so a load starts. With the total at 2 or less (the grid's header and
                // footer are probably counted in it) no paging happens.
                if (totalItemCount > 2 && totalItemCount - (firstVisibleItem + visibleItemCount) < 2) {
                    // A load begins only when none is in flight and isRequest allows paging, so
                    // repeated onScroll calls while a request runs do not start duplicates.
                    if (!isFooterRefresh && !isHeaderRefresh && isRequest) {
                        mLoadView.setVisibility(View.VISIBLE);
                        onFooterRefresh();
                    }
                }
            }
        });
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // Configures when the pull gesture fires; refreshing is triggered through onRefreshBegin
        // below.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新
                if (!isFooterRefresh){
                    onHeaderRefresh();
                }
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                return  super.checkCanDoRefresh(frame, content, header);
            }
        });
        liveroom_loading_layout = (LinearLayout) findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView) findViewById(R.id.nodata);
        // Shows the loading panel until the first response picks either the grid or the no-data
        // view.
        loadingResetShow(R.id.liveroom_loading_layout);
    }

    /**
     * 刷新数据
     * @param mGetAgSociatyInfoKey
     */
    private void initData(GetAgSociatyInfoKey mGetAgSociatyInfoKey){
        // Renders the group header card from a response key. It is called after a page-1 load and
        // after a successful join or leave, and it stores the key so that later clicks can use it.
        this.mGetAgSociatyInfoKey = mGetAgSociatyInfoKey;
        if(!TextUtils.isEmpty(mGetAgSociatyInfoKey.groupname)){
            // Server strings go through Html.fromHtml, so they may carry markup; an empty value
            // leaves the earlier text in place rather than clearing it.
            titleTextView.setText(Html.fromHtml(mGetAgSociatyInfoKey.groupname));
        }
        if(!TextUtils.isEmpty(mGetAgSociatyInfoKey.groupurl)){
            //正在加载图片的监听器接口
            mImageLoader.displayImage(mGetAgSociatyInfoKey.groupurl, sociatyaginfo_head_imageview, mOptions, new ImageLoadingListener(){

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Clears the foreground bitmap and paints the loaded image as the background
                    // instead, so the image is drawn stretched to the view's bounds.
                    sociatyaginfo_head_imageview.setImageBitmap(null);
                    sociatyaginfo_head_imageview.setBackgroundDrawable(new BitmapDrawable(getResources(), loadedImage));
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }else{
            // With no URL, the launcher icon is used as a fallback avatar.
            sociatyaginfo_head_imageview.setBackgroundResource(R.drawable.ic_launche);
        }
        if(!TextUtils.isEmpty(mGetAgSociatyInfoKey.pname)){
            sociatyaginfo_name_textview.setText(Html.fromHtml(mGetAgSociatyInfoKey.pname));
        }
        if(!TextUtils.isEmpty(mGetAgSociatyInfoKey.createtime)){
            sociatyaginfo_createtime_textview.setText(Html.fromHtml(mGetAgSociatyInfoKey.createtime));
        }
        if(!TextUtils.isEmpty(mGetAgSociatyInfoKey.groupdes)){
            sociatyaginfo_notice_textView.setVisibility(View.VISIBLE);
            sociatyaginfo_notice_textView.setText(Html.fromHtml(mGetAgSociatyInfoKey.groupdes));
        }else{
            sociatyaginfo_notice_textView.setVisibility(View.GONE);
        }
        // The logo builder depends on mType: "2" uses the sociaty logo, and any other value uses
        // the army-group logo. Both are drawn into aginfo_ag_logo from the short name and level.
        if("2".equals(mType)){
            ArmyGroupUtil.getInstance().getSociatyLogo(this, aginfo_ag_logo, mGetAgSociatyInfoKey.groupshortname, null, mGetAgSociatyInfoKey.grouplevel);
        }else{
            ArmyGroupUtil.getInstance().getAgLogo(this, aginfo_ag_logo, mGetAgSociatyInfoKey.groupshortname, null, mGetAgSociatyInfoKey.grouplevel);
        }
        if(!TextUtils.isEmpty(mGetAgSociatyInfoKey.groupdes)){
            sociatyaginfo_notice_textView.setText(Html.fromHtml(mGetAgSociatyInfoKey.groupdes));
        }
        if(!TextUtils.isEmpty(mGetAgSociatyInfoKey.armycount)){
            armygroup_personcount_textview.setText(Html.fromHtml(mGetAgSociatyInfoKey.armycount));
        }

        // Rebuilds the member strip from mArmylist. In either branch the scroll view ends up
        // holding one newly built member view, and with no members it is emptied.
        if (armygroup_res_hlv != null) {
            if (mArmylist != null && mArmylist.size() > 0) {
                    Log.d("TAG", "initData: 123" );
                if(armygroup_res_hlv.getChildCount() == 0){
                    armygroup_res_hlv.addView(PLeaderMemberLogic.getInstance(this,mImageLoader).getMyMemberView(mArmylist));
                }else{
                    armygroup_res_hlv.removeAllViews();
                    armygroup_res_hlv.addView(PLeaderMemberLogic.getInstance(this,mImageLoader).getMyMemberView(mArmylist));
                }
            } else {
                armygroup_res_hlv.removeAllViews();
            }
        }

        if(!TextUtils.isEmpty(mGetAgSociatyInfoKey.count)){
            armygroup_occroomcount_textview.setText(Html.fromHtml(mGetAgSociatyInfoKey.count));
        }
        // isshow drives the right button: "1" shows the join icon, "2" shows the leave icon, and
        // anything else hides it. onClick maps the same values to the otype sent in
        // addAGSociatyRequest.
        if("1".equals(mGetAgSociatyInfoKey.isshow)){
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setBackgroundResource(R.drawable.group_add);
        }else if("2".equals(mGetAgSociatyInfoKey.isshow)){
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setBackgroundResource(R.drawable.group_exit);
        }else{
            rightBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新更多
     */
    private void onFooterRefresh() {
        // Keeps mPage as it is, so this requests the page after the last one that loaded.
        isFooterRefresh = true;
        requestGetAGSociatyInfo();
    }

    /**
     * 下拉刷新
     */
    private void onHeaderRefresh() {
        // Resets paging to 1; the response handler sees isHeaderRefresh and replaces the list
        // instead of appending to it.
        isHeaderRefresh = true;
        mPage = 1;
        requestGetAGSociatyInfo();
    }

    /**
     * 请求
     */
    private void requestGetAGSociatyInfo() {
        // Builds the page request from the stored login, mPage, mType, mGroupid and device
        // details; the result, or null, is posted to mHandler under KEY_REQUEST_RESULT.
        GetAgSociatyInfoRq mGetAgSociatyInfoRq = new GetAgSociatyInfoRq();
        if(mLoginEntity != null){
            mGetAgSociatyInfoRq.userid = mLoginEntity.userid;
            mGetAgSociatyInfoRq.p = mLoginEntity.password;
        }else{
            mGetAgSociatyInfoRq.userid = "-1";
            mGetAgSociatyInfoRq.p = "-1";
        }
        mGetAgSociatyInfoRq.page = "" + mPage;
        mGetAgSociatyInfoRq.type = mType;
        mGetAgSociatyInfoRq.gid = mGroupid;
        mGetAgSociatyInfoRq.devicetoken = CommonData.getUmUUID();
        mGetAgSociatyInfoRq.deviceid = LocalInformation.getUdid(this);
        mGetAgSociatyInfoRq.version = UpdataVersionLogic.mCurrentVersion;
        mGetAgSociatyInfoRq.channelID = LocalInformation.getChannelId(this);
        HttpRequest.getAgSociatyInfoRequest(mGetAgSociatyInfoRq, new ResponseListener() {
            @Override
            public void responseCallback(boolean sSuccess, BaseEntity entity, String details) {
                // The listener only forwards the entity, with no delay; success and failure are
                // both judged later in the handler, from the entity and its result field.
                setUIHandler(KEY_REQUEST_RESULT, entity, 0);
            }
        });
    }

    /**
     * 加入或退出请求
     */
    private void addAGSociatyRequest(String otype){
        // Sends a join or leave request, with otype "1" or "2" as chosen in onClick. Any earlier
        // call still in flight is cancelled first.
        if(addAGSociatyCall != null){
            addAGSociatyCall.cancel();
        }
        // A progress dialog is shown here and closed in the KEY_ADDAGSOCIATY_RESULT branch,
        // whatever the outcome.
        mMyDialog.getProgressDialog(this);
        AddAGSociatyRq addAGSociatyRq = new AddAGSociatyRq();
        if(mLoginEntity != null){
            addAGSociatyRq.userid = mLoginEntity.userid;
            addAGSociatyRq.p = mLoginEntity.password;
        }else{
            addAGSociatyRq.userid = "-1";
            addAGSociatyRq.p = "-1";
        }
        addAGSociatyRq.type = mType;
        addAGSociatyRq.otype = otype;
        addAGSociatyRq.gid = mGroupid;
        addAGSociatyRq.devicetoken = CommonData.getUmUUID();
        addAGSociatyRq.deviceid = LocalInformation.getUdid(this);
        addAGSociatyRq.version = UpdataVersionLogic.mCurrentVersion;
        addAGSociatyRq.channelID = LocalInformation.getChannelId(this);
        addAGSociatyCall = HttpRequest.addAGSociatyRequest(addAGSociatyRq, new ResponseListener() {
            @Override
            public void responseCallback(boolean sSuccess, BaseEntity entity, String details) {
                setUIHandler(KEY_ADDAGSOCIATY_RESULT, entity, 0);
            }
        });
    }

    /**
     * Runs after every page response. It clears both refresh flags, hides the footer, ends the
     * pull animation and lays out the list again.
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
        // Entries with isUserData false are padding. The loop removes those it meets, and an odd
        // count then gets one new padding entry so the two-column grid fills its last row. For
        // example, 5 user entries gives 5 % 2 = 1, so a sixth, empty entry is added.
        if(mSociatyAGInfoAdapter != null){
            if (mUserInfoList != null && mUserInfoList.size() > 0) {
                for(int i = 0; i < mUserInfoList.size(); i++){
                    GetOccRoomListEntity mdata = mUserInfoList.get(i);
                    if(mdata != null && !mdata.isUserData){
                        mUserInfoList.remove(mdata);
                    }
                }
                if(mUserInfoList.size()%2 != 0){
                    GetOccRoomListEntity entity = new GetOccRoomListEntity();
                    entity.isUserData = false;
                    mUserInfoList.add(entity);
                }
            }
            // Once the adapter has items, the grid background switches to the top-bar color and
            // the header's divider line is hidden; nothing here reverses that if the list later
            // empties.
            if(mSociatyAGInfoAdapter.getCount()>0){
                mGridView.setBackgroundResource(R.color.ue_daynight_color_topbar);
                line_lin.setVisibility(View.GONE);
            }
            mSociatyAGInfoAdapter.notifyDataSetChanged();//通知GridView改变，这样就会重新调用Adapter的getView方法
        }
    }

    /**
     * The view id works as a mode selector: the loading id shows the spinner, nodata shows the
     * empty message, gridView hides both, and any other value falls back to the spinner.
     */
    private void loadingResetShow(int isLoad) {
        switch (isLoad) {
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

    /**
     * 发送Handler消息
     * @param what
     * @param obj
     * @param delayMillis
     */
    private void setUIHandler(int what, Object obj, long delayMillis){
        // Moves a response onto mHandler's thread; with a zero delay the message goes out as soon
        // as the handler's queue reaches it.
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * The handler is created as the activity is constructed, on the main thread, so this callback
     * runs there and may touch views. It returns false for every message.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case KEY_REQUEST_RESULT:
                    GetAgSociatyInfoRs getAgSociatyInfoRs = (GetAgSociatyInfoRs)msg.obj;
                    // A null response or result "0" empties the list and shows no-data only on a
                    // header refresh; a failed footer page just keeps the current list.
                    if(getAgSociatyInfoRs == null){
                        if (isHeaderRefresh) {
                            mUserInfoList.clear();
                            loadingResetShow(R.id.nodata);
                        }
                    }else{
                        String resultStatus = getAgSociatyInfoRs.result;
                        if("0".equals(resultStatus)) {
                            if (isHeaderRefresh) {
                                mUserInfoList.clear();
                                loadingResetShow(R.id.nodata);
                            }
                        }else if("1".equals(resultStatus)) {//1为成功
                            // Any result of "1" moves to the next page number, whether it came
                            // from a header or a footer load.
                            loadingResetShow(R.id.gridView);
                            mPage++;
                            if(isHeaderRefresh){
                                // A successful page-1 load re-enables footer paging and replaces
                                // the list, so an empty page 1 leaves the list empty.
                                isRequest = true;
                                if (getAgSociatyInfoRs.list != null && getAgSociatyInfoRs.list.size() > 0) {
                                    mUserInfoList.clear();
                                    ArrayList<GetOccRoomListEntity> mlist = getAgSociatyInfoRs.list;
                                    if(mlist != null && mlist.size() > 0){
                                        for(int i = 0; i < mlist.size(); i++){
                                            mUserInfoList.add(mlist.get(i));
                                        }
                                    }
                                }else{
                                    mUserInfoList.clear();
                                }

                                // The response's returnkey object is turned back into JSON with
                                // Gson and handed to WebJSNativeInvoke.
                                if (getAgSociatyInfoRs.returnkey != null) {
                                    Gson gson = new Gson();
                                    String json = gson.toJson(getAgSociatyInfoRs.returnkey);
                                    new WebJSNativeInvoke(SociatyAGInfoActivity.this).invokebytype(json);
                                }

                                // mArmylist is set before initData runs, because initData builds
                                // the member strip from it; a null armylist keeps the previous
                                // members.
                                if (getAgSociatyInfoRs.armylist != null) {
                                    mArmylist = getAgSociatyInfoRs.armylist;
                                }

                                if(getAgSociatyInfoRs.key != null){
                                    initData(getAgSociatyInfoRs.key);
                                }

                            }else{
                                // A footer page is appended. An empty or missing page turns off
                                // isRequest, so scrolling stops asking for more pages until the
                                // next header refresh.
                                ArrayList<GetOccRoomListEntity> mlist = getAgSociatyInfoRs.list;
                                if(mlist != null && mlist.size() > 0){
                                    for(int i = 0; i < mlist.size(); i++){
                                        mUserInfoList.add(mlist.get(i));
                                    }
                                }else{
                                    isRequest = false;
                                }
                            }
                        }
                    }
                    // Runs on every path through this case, so the flags are cleared and the
                    // footer and pull animation are reset even after a failure.
                    resetView();
                    break;
                case  KEY_ADDAGSOCIATY_RESULT:
                    AddAGSociatyRs addAGSociatyRs = (AddAGSociatyRs)msg.obj;
                    // A null response shows the server-busy toast; result "0" shows the server's
                    // msg only when it is not empty.
                    if(addAGSociatyRs == null){
                        mMyDialog.getToast(SociatyAGInfoActivity.this,getResources().getString(R.string.liveroom_res_serverbuzy));
                    }else{
                        String resultStatus = addAGSociatyRs.result;
                        if("0".equals(resultStatus)) {
                            if (!TextUtils.isEmpty(addAGSociatyRs.msg)) {
                                mMyDialog.getToast(SociatyAGInfoActivity.this, addAGSociatyRs.msg);
                            }
                        }else if("1".equals(resultStatus)) {//1为成功
                            if (addAGSociatyRs.returnkey != null) {
                                Gson gson = new Gson();
                                String json = gson.toJson(addAGSociatyRs.returnkey);
                                new WebJSNativeInvoke(SociatyAGInfoActivity.this).invokebytype(json);
                            }

                            // Merges only the non-empty fields of the returned key into the stored
                            // key, redraws the header with them, and then reloads the list from
                            // page 1.
                            if(addAGSociatyRs.key != null && mGetAgSociatyInfoKey != null){
                                if(!TextUtils.isEmpty(addAGSociatyRs.key.isshow)){
                                    mGetAgSociatyInfoKey.isshow = addAGSociatyRs.key.isshow;
                                }
                                if(!TextUtils.isEmpty(addAGSociatyRs.key.d_title)){
                                    mGetAgSociatyInfoKey.d_title = addAGSociatyRs.key.d_title;
                                }
                                if(!TextUtils.isEmpty(addAGSociatyRs.key.d_content)){
                                    mGetAgSociatyInfoKey.d_content = addAGSociatyRs.key.d_content;
                                }
                                initData(mGetAgSociatyInfoKey);
                            }

                            // Reloads the list and header from page 1 after a successful join or
                            // leave.
                            onHeaderRefresh();

                        }
                    }
                    mMyDialog.closeProgressDialog(null);
                    break;
            }
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.leftBtn://返回
                finish();
                break;
            case R.id.rightBtn://加入或退出
                // Asks for confirmation with the server-supplied d_title and d_content. When
                // confirmed, isshow "1" sends otype "1" and "2" sends "2"; any other isshow value
                // sends nothing.
                if(mGetAgSociatyInfoKey != null){
                    mMyDialog.getAlertDialog(this, mGetAgSociatyInfoKey.d_title,
                            mGetAgSociatyInfoKey.d_content, getString(R.string.util_ok), getString(R.string.util_cancel), new UyiCommonCallBack() {

                        @Override
                        public void commonCallback(
                                boolean isSuccess, String successDes,
                                String failReason) {
                            if(isSuccess){
                                if("1".equals(mGetAgSociatyInfoKey.isshow)){//添加
                                    addAGSociatyRequest("1");
                                }else if("2".equals(mGetAgSociatyInfoKey.isshow)){//删除
                                    addAGSociatyRequest("2");
                                }
                            }
                        }
                    });
                }

                break;
            case R.id.armygroup_agmember_layout://成员
                // Opens the user list in mode "7" for this group, passing mType as gtype.
                Intent armygroupmemberintent = new Intent(this, GetUserListActivity.class);
                armygroupmemberintent.putExtra("type", "7");
                armygroupmemberintent.putExtra("gtype", mType);
                armygroupmemberintent.putExtra("groupid", mGroupid);
                startActivity(armygroupmemberintent);
                break;
            case R.id.occroom_layout://详情主播或房间
                // The list mode follows mType: "1" opens mode "8", "2" opens mode "1", and any
                // other value does nothing.
                if("1".equals(mType)){
                    Intent memberintent = new Intent(this, GetUserListActivity.class);
                    memberintent.putExtra("type", "8");
                    memberintent.putExtra("gtype", mType);
                    memberintent.putExtra("groupid", mGroupid);
                    startActivity(memberintent);
                }else if("2".equals(mType)){
                    Intent memberintent = new Intent(this, GetUserListActivity.class);
                    memberintent.putExtra("type", "1");
                    memberintent.putExtra("gtype", mType);
                    memberintent.putExtra("groupid", mGroupid);
                    startActivity(memberintent);
                }
                break;
            case R.id.sociatyaginfo_head_imageview:
                if(mGetAgSociatyInfoKey != null){
                    String big_url= mGetAgSociatyInfoKey.groupbigurl;
                    String small_url = mGetAgSociatyInfoKey.groupurl;
                    // A preview opens only when a large avatar URL exists. The small and large
                    // URLs are passed along with the avatar's on-screen position, size and scale
                    // type.
                    if(!TextUtils.isEmpty(big_url)){
                        PhotoData photoData = new PhotoData();
                        photoData.s_Url = small_url;
                        photoData.b_Url = big_url;
                        ImageView previewimg = sociatyaginfo_head_imageview;
                        int[] location = new int[2];
                        previewimg .getLocationOnScreen(location);
                        photoData.locOnScreen = location;
                        photoData.width = previewimg.getWidth();
                        photoData.height = previewimg.getHeight();
                        photoData.scaleType = previewimg.getScaleType();
                        // The photo data is handed over through a static setter on
                        // HeadImgActivity, not through the intent, so it has to be set before the
                        // activity starts; position 0 selects that single entry.
                        HeadImgActivity.setPhotoDataList(photoData);
                        Intent intent = new Intent(this, HeadImgActivity.class);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_preview_fade_in, R.anim.anim_preview_fade_out);
                    }
                }
                break;
            case R.id.sociatyaginfo_top_layout://军团详情
                // Tapping the header card opens grouplevelurl in the web page screen, and only
                // when that URL is present.
                if(mGetAgSociatyInfoKey != null && !TextUtils.isEmpty(mGetAgSociatyInfoKey.grouplevelurl)){
                    Intent intent = new Intent(this, UyiWebPageActivity.class);
                    intent.putExtra("url", mGetAgSociatyInfoKey.grouplevelurl);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
