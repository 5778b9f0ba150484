/*
 * Shows a paged list of group members, lets the user pick one, and sends a change request carrying
 * that member's userid, closing with result code 101 when the server confirms it. onCreate reads
 * the group entity from the intent extras, builds the title bar and the pull-to-refresh list, then
 * asks for page 1. Both kinds of reply come back to mHandler: list pages under code 10062 and the
 * change reply under 10053. mPage, isHeaderRefresh, isFooterRefresh and isRequest are shared by
 * the refresh handler, the scroll listener and mHandler, and keep header and footer loads from
 * starting over each other.
 */
package com.telletro.showvideo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.AGCommissionAdapter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AGHumanChangeRq;
import com.telletro.showvideo.http.entity.AGHumanChangeRs;
import com.telletro.showvideo.http.entity.NewAGMemberListRq;
import com.telletro.showvideo.http.entity.NewAGMemberListRs;
import com.telletro.showvideo.http.entity.NewAGMemberListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class UyiAGCommissionActivity extends MyAppAcitvity{

    private TextView cancel_textview;
    private TextView topTitle;
    private TextView ok_textview;

    private RelativeLayout nodata_layout;
    private ListView mListView;
    private AGCommissionAdapter mAdapter;
    private LinearLayout loading_layout;
    private TextView nodata_textview;

    /**
     * Rows shown by the adapter, which is given this list at construction; the handler only
     * changes it in place with clear and addAll, then calls notifyDataSetChanged.
     */
    public ArrayList<NewAGMemberListRsEntity> mMemberlist = new ArrayList<NewAGMemberListRsEntity>();
    private MyDialog mMyDialog;
    private LoginEntity mLoginEntity;
    /**
     * Taken from the "commissioninfo" intent extra; its agid goes into both requests, and when it
     * is null onCreate stops before building any views.
     */
    private NewAGMemberListRsEntity mAGMemberListRsEntity;

    private View mLoadView;
    /**
     * Next page to ask for: it starts at 1, goes up by one after each successful list reply and is
     * reset to 1 by a header refresh, so the first load of page 1 leaves it at 2 for the first
     * footer load.
     */
    private int mPage=1;
    /**
     * True from a footer load until its reply arrives; while set, a pull-to-refresh does not start
     * a header load.
     */
    private boolean isFooterRefresh = false;
    private boolean isRequest = true;
    /**
     * Starts false, so the first load from onCreate takes the append path into the still empty
     * list rather than the replace path.
     */
    private boolean isHeaderRefresh;
    private PtrClassicFrameLayout mPtrFrame;
    private boolean pauseOnScroll = false; // 手指拖动滑动时暂停加载图片(此项与setOnScrollListener中的PauseOnScrollListener一起使用)
    private boolean pauseOnFling = true; // 惯性滑动时暂停加载图片
    /**
     * Created on the activity's thread, so every reply branch below may touch views directly.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10053:
                    // Whatever the outcome, the dialog is closed and the activity finishes; only
                    // result "1" with a non-null key sets result code 101, and result "0" shows
                    // the server's own message.
                    AGHumanChangeRs result =  msg.getData().getParcelable("result");

                    if(result==null){
                        mMyDialog.getToast(UyiAGCommissionActivity.this, getString(R.string.system_setting_res_serverrequestfail));
                    }else{
                        if("0".equals(result.result)){
                            mMyDialog.getToast(UyiAGCommissionActivity.this, result.msg);
                        }else if("1".equals(result.result)){
                            if(result.key != null){
                                setResult(101);
                                mMyDialog.getToast(UyiAGCommissionActivity.this, getString(R.string.armygroup_res_commission)+getString(R.string.armygroup_res_success));
                            }
                        }
                    }
                    mMyDialog.closeProgressDialog(null);
                    finish();
                    break;
                case 10062:
                    NewAGMemberListRs agresult =  msg.getData().getParcelable("result");

                    // A missing or failed list reply shows the no-data view only when no rows are
                    // shown yet, and leaves the current rows and mPage unchanged. It stops paging
                    // until the next refresh, so onScroll doesn't ask for the failed page again.
                    if(agresult==null){
                        nodatashow(!mMemberlist.isEmpty());
                        isRequest=false;
                        mMyDialog.closeProgressDialog(null);
                    }else{
                        if("0".equals(agresult.result)){ //查询失败
                            nodatashow(!mMemberlist.isEmpty());
                            isRequest=false;
                            mMyDialog.closeProgressDialog(null);
                        }else if("1".equals(agresult.result)){ //查询成功

                            // mPage goes up even when the page comes back empty, e.g. an empty
                            // page 3 leaves mPage at 4 with isRequest false, so paging waits for a
                            // header refresh.
                            nodatashow(true);
                            mPage++;

                            // A header refresh replaces all rows and turns paging back on; an
                            // empty first page clears the list and overrides the earlier
                            // nodatashow(true) with the no-data view.
                            if(isHeaderRefresh){
                                isRequest=true;
                                if(agresult.memberlist != null && agresult.memberlist.size()>0){
                                    mMemberlist.clear();
                                    mMemberlist.addAll(agresult.memberlist);
                                }else{
                                    mMemberlist.clear();
                                    nodatashow(false);
                                }
                            }else{
                                // Initial and footer loads append; an empty page ends paging.
                                if(agresult.memberlist != null && agresult.memberlist.size()>0){
                                    mMemberlist.addAll(agresult.memberlist);
                                }else{
                                    isRequest=false;
                                }
                            }

                            if(mAdapter != null){
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // Runs after success and failure alike, so the flags are cleared, the footer
                    // spinner is removed and the pull-to-refresh header closes whichever load
                    // finished.
                    isHeaderRefresh = false;
                    isFooterRefresh = false;
                    if(mLoadView != null){
                        // The footer is only attached while a footer load is running, so it is
                        // removed only when present.
                        if(mListView.getFooterViewsCount() > 0){
                            mListView.removeFooterView(mLoadView);
                        }
                    }

                    if(mPtrFrame != null){
                        mPtrFrame.refreshComplete();
                    }
                    break;
                // Sent by requestAGHumanChange just before the change request goes out.
                case 1:
                    loading_layout.setVisibility(LinearLayout.VISIBLE);
                    break;
            }
            return false;
        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission);

        // mMyDialog must be set first, because getCommissionInfo uses it to show its error toast.
        mMyDialog=MyDialog.getInstance();
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        getCommissionInfo();
        // finish() does not end onCreate, so this return keeps init and the list request from
        // running; the request reads agid from this entity and would throw on null.
        if(mAGMemberListRsEntity == null){
            return;
        }
        init();
        requestAGHumanChangeList(mPage);
    }


    public void init(){
        topInit();
        centerInit();
    }

    private void topInit(){
        cancel_textview=(TextView)findViewById(R.id.leftBtn);
        // Fixes the left button at 60dp, converted to pixels for this screen.
        cancel_textview.getLayoutParams().width= DipUtils.dip2px(UyiAGCommissionActivity.this,60);
        cancel_textview.setText(getString(R.string.util_cancel));
        cancel_textview.setBackgroundDrawable(null);
        cancel_textview.setTextColor(getResources().getColorStateList(R.color.edit_cancel_textview_color));
        cancel_textview.setOnClickListener(this);
        cancel_textview.setGravity(Gravity.CENTER);
        cancel_textview.setTextSize(14);

        topTitle=(TextView)findViewById(R.id.topTitle);
        topTitle.setText(getString(R.string.armygroup_res_commission_commander));
        topTitle.getPaint().setFakeBoldText(true);

        ok_textview=(TextView)findViewById(R.id.rightBtn);
        ok_textview.getLayoutParams().width=DipUtils.dip2px(UyiAGCommissionActivity.this,60);
        ok_textview.setVisibility(View.VISIBLE);
        ok_textview.setText(getString(R.string.util_ok));
        ok_textview.setBackgroundDrawable(null);
        ok_textview.setTextColor(getResources().getColorStateList(R.color.edit_save_textview_color));
        ok_textview.setOnClickListener(this);
        ok_textview.setGravity(Gravity.CENTER);
        ok_textview.setTextSize(14);
    }

    private void centerInit(){
        mLoadView = getLayoutInflater().inflate(R.layout.kryptanium_adapterview_footer, null);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setBackgroundResource(R.color.ue_myinfo_bg);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull during a footer load starts no header load; refreshComplete is still
                // called when the footer reply arrives, which closes the header.
                if(isFooterRefresh == false){
                    onHeaderRefresh();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }

        });

        nodata_layout=(RelativeLayout)findViewById(R.id.nodata_layout);
        nodata_textview =(TextView)findViewById(R.id.nodata_textview);
        loading_layout=(LinearLayout)findViewById(R.id.loading_layout);
        loading_layout.setVisibility(View.VISIBLE);

        mListView=(ListView)findViewById(R.id.listView);
        // Adding the footer before setAdapter makes the ListView wrap the adapter, so footers can
        // be added and removed later; on older Android versions adding one after setAdapter is not
        // allowed otherwise.
        mListView.addFooterView(mLoadView);

        mAdapter = new AGCommissionAdapter(UyiAGCommissionActivity.this,mMemberlist,mImageLoader);
        mListView.setAdapter(mAdapter);
        mListView.removeFooterView(mLoadView);
        // PauseOnScrollListener pauses image loading according to the two flags and forwards
        // scroll callbacks to the listener below.
        mListView.setOnScrollListener(new PauseOnScrollListener(mImageLoader,
                pauseOnScroll, pauseOnFling,new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Loads ahead when fewer than two rows remain below the visible ones, e.g. 20
                // items, first 15, 4 visible gives 20 - 19 = 1, which triggers a load; lists of
                // two or fewer never page.
                if(totalItemCount > 2 && ((totalItemCount - (firstVisibleItem + visibleItemCount)) < 2)){

                    // isFooterRefresh blocks a second request while one is in flight, since
                    // onScroll fires repeatedly. isRequest turns false once a page comes back
                    // empty or fails, which stops further paging until a header refresh resets it.
                    if(isFooterRefresh == false && isHeaderRefresh == false && isRequest){
                        // The footer spinner is added here and removed by the 10062 branch of
                        // mHandler.
                        mListView.addFooterView(mLoadView);
                        onFooterRefresh();
                    }
                }
            }

        }));
        mListView.setCacheColorHint(Color.WHITE);
        mListView.setDivider(null);
    }

    /**
     * Page 1 is asked for directly, and the reply moves mPage to 2.
     */
    private void onHeaderRefresh() {
        isHeaderRefresh = true;
        mPage = 1;
        requestAGHumanChangeList(1);
    }

    private void onFooterRefresh() {
        isFooterRefresh = true;
        requestAGHumanChangeList(mPage);
    }

    /**
     * The parameter hides the field, so the page sent is always the argument passed in.
     */
    public void requestAGHumanChangeList(int mPage) {
        NewAGMemberListRq rq = new NewAGMemberListRq();
        // Without a logged-in user id, "-1" is sent for userid, richeslevel and role.
        if(mLoginEntity !=null && !TextUtils.isEmpty(mLoginEntity.userid)){
            rq.userid = mLoginEntity.userid;
            rq.richeslevel=mLoginEntity.richeslevel;
            rq.role=mLoginEntity.role;
        }else{
            rq.userid = "-1";
            rq.richeslevel="-1";
            rq.role="-1";
        }
        if(mLoginEntity != null){
            rq.groupid = mLoginEntity.groupid;
            rq.mypositon = mLoginEntity.mypositon;
        }
        rq.agid =mAGMemberListRsEntity.agid;
        rq.type = "4";
        rq.page = "" + mPage;
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(UyiAGCommissionActivity.this);
        rq.deviceid = LocalInformation.getUdid(UyiAGCommissionActivity.this);

        // The reply comes back to mHandler as message 10062, with the result object read from the
        // message data under key "result".
        new HttpMessage(mHandler, 10062, rq);
    }

    private void requestAGHumanChange() {
        // Goes through the handler, which shows the loading layout before the request is sent.
        mHandler.sendEmptyMessage(1);
        AGHumanChangeRq rq = new AGHumanChangeRq();
        if(mLoginEntity !=null && !TextUtils.isEmpty(mLoginEntity.userid)){
            rq.userid = mLoginEntity.userid;
        }else{
            rq.userid = "-1";
        }
        rq.agid =mAGMemberListRsEntity.agid;
        // The selected adapter position indexes mMemberlist; onClick only calls this when that
        // position is not negative.
        rq.offuserid = mMemberlist.get(mAdapter.getSelectPosition()).userid;
        if(mLoginEntity != null){
            rq.groupid = mLoginEntity.groupid;
        }
        rq.type = "1";
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(UyiAGCommissionActivity.this);
        rq.deviceid = LocalInformation.getUdid(UyiAGCommissionActivity.this);

        new HttpMessage(mHandler, 10053, rq);
    }

    /**
     * A missing extras bundle or a missing "commissioninfo" entry both lead to an error toast and
     * finish().
     */
    private void getCommissionInfo(){
        Bundle mbundle = getIntent().getExtras();
        if(mbundle != null){
            mAGMemberListRsEntity = (NewAGMemberListRsEntity) mbundle.get("commissioninfo");
        }
        if(mAGMemberListRsEntity == null){
            mMyDialog.getToast(UyiAGCommissionActivity.this, getString(R.string.error_res_exception));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.rightBtn:
                if(mAdapter != null){
                    // A negative position means no member is selected, so a toast is shown instead
                    // of a request.
                    if(mAdapter.getSelectPosition()>=0){
                        requestAGHumanChange();
                    }else{
                        mMyDialog.getToast(UyiAGCommissionActivity.this, getString(R.string.armygroup_res_notcommission));
                    }
                }
                break;
        }
        // Runs after the switch for every click, including the cancel button that has already
        // called finish().
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * true shows the list and hides the no-data view, false does the reverse and sets its text;
     * both paths hide the loading layout.
     */
    private void nodatashow(boolean isdata){
        if(isdata){
            nodata_layout.setVisibility(View.GONE);
            mListView.setVisibility(ListView.VISIBLE);
        }else{
            mListView.setVisibility(ListView.GONE);
            nodata_layout.setVisibility(View.VISIBLE);
            nodata_textview.setText(getString(R.string.find_no_one));
        }
        loading_layout.setVisibility(LinearLayout.GONE);
    }

}
