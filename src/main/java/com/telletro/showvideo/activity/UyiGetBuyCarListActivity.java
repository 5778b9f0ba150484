/*
 * Shows a paged list fetched from the server, with pull-to-refresh and with further pages loaded
 * when scrolling near the end. getBuyCarListRq sends a request for the current page through
 * HttpMessage, and mHandler receives the reply as message 10069. Page 1 replaces the list, later
 * pages append to it, and page advances after each reply whose result is "1". isRequesting blocks
 * overlapping requests, canRequest stops load-more once a page comes back empty or without a list,
 * and resetView clears the busy state after every reply. The loading layout doubles as the
 * empty-state message.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.GetBuyCarListAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetBuyCarListRq;
import com.telletro.showvideo.http.entity.GetBuyCarListRs;
import com.telletro.showvideo.http.entity.GetBuyCarListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.util.ArrayList;

public class UyiGetBuyCarListActivity extends MyAppAcitvity {
    private TextView titleTextView;
    private Button leftBtn, rightBtn;
    private LoginEntity mLoginEntity;
    private MyDialog mMyDialog;
    private ArrayList<GetBuyCarListRsEntity> mGetBuyCarList = new ArrayList<GetBuyCarListRsEntity>();
    /**
     * Next page to request, starting at 1; pull-to-refresh resets it to 1.
     */
    private int page = 1;

    private LinearLayout loading_layout;
    private GridViewWithHeaderAndFooter gridView;
    private PtrClassicFrameLayout mPtrFrame;
    private GetBuyCarListAdapter mAdapter;
    /**
     * True from sending a request until resetView; while it is set, neither refresh nor scrolling
     * starts another request.
     */
    protected boolean isRequesting = false;
    /**
     * Cleared when a later page is empty or has no list, and set again by a page-1 reply.
     */
    private boolean canRequest = true;
    /**
     * Footer shown only while a scroll-triggered load is running.
     */
    private View mLoadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_getbuycarlist);

        mMyDialog = MyDialog.getInstance();
        mLoginEntity = DB_CommonData.getLoginInfo(this);

        init();

        getBuyCarListRq();
    }

    private void init() {
        topInit();
        centerInit();
    }

    private void topInit() {
        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.setText(getString(R.string.car_res_buycar1));
        titleTextView.getPaint().setFakeBoldText(true);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.drawable.activity_usehelp);
        rightBtn.setOnClickListener(this);
        // The help button is configured but ends up hidden.
        rightBtn.setVisibility(View.GONE);
    }

    private void centerInit() {
        loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
        // Stays visible until the first reply arrives.
        loading_layout.setVisibility(View.VISIBLE);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_view_with_header_and_footer);
        mLoadView = LayoutInflater.from(this).inflate(R.layout.kryptanium_adapterview_footer, null);
        mLoadView.findViewById(R.id.footer_layout).setBackgroundResource(R.color.ue_myinfo_bg);
        gridView.addFooterView(mLoadView);
        mLoadView.setVisibility(View.GONE);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            // A refresh during a running request starts nothing new; that request's resetView
            // still ends the refresh indicator.
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (!isRequesting) {
                    page = 1;
                    getBuyCarListRq();
                }
            }

            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Loads once more than two items exist and at most one lies below the visible
                // window; for example, total 20, first 12 and visible 7 give 20 - 19 = 1, so a
                // load starts.
                if (totalItemCount > 2
                        && totalItemCount - (firstVisibleItem + visibleItemCount) <= 1) {
                    if (canRequest && !isRequesting) {
                        mLoadView.setVisibility(View.VISIBLE);
                        getBuyCarListRq();
                    }
                }
            }
        });

        mAdapter = new GetBuyCarListAdapter(this, mLoginEntity, mGetBuyCarList, isNightModeEnaabled());
        gridView.setAdapter(mAdapter);
    }

    private void getBuyCarListRq() {
        isRequesting = true;
        GetBuyCarListRq rq = new GetBuyCarListRq();
        // Without a login, or with an empty user id, the request goes out as user "-1".
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
            rq.userid = mLoginEntity.userid;
        } else {
            rq.userid = "-1";
        }
        rq.page = page + "";
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(UyiGetBuyCarListActivity.this);
        rq.deviceid = LocalInformation.getUdid(UyiGetBuyCarListActivity.this);

        // The reply comes back to mHandler as what 10069, with the response parceled under
        // "result".
        new HttpMessage(mHandler, 10069, rq);
    }

    private Handler mHandler = new Handler(
            new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            // Hides the keyboard and shows the progress dialog.
                            SystemControllerUtil.getInstance(UyiGetBuyCarListActivity.this).shutdownKeybroad(leftBtn);
                            mMyDialog.getProgressDialog(UyiGetBuyCarListActivity.this, null);
                            break;
                        case 10069:
                            // Hidden on every reply; setNoData shows it again as the empty
                            // message.
                            loading_layout.setVisibility(View.GONE);
                            GetBuyCarListRs result = (GetBuyCarListRs) msg.getData().getParcelable("result");
                            // A null reply with nothing shown gives the empty text; with items
                            // already shown, those items stay as they are.
                            if (result == null && mAdapter.getCount() == 0) {
                                setNoData(getString(R.string.error_nodata));
                            } else if (result != null && "0".equals(result.result)) {
                                mMyDialog.getToast(UyiGetBuyCarListActivity.this, result.msg);
                                if (mAdapter.getCount() == 0) {
                                    setNoData(getString(R.string.error_nodata));
                                }
                            } else if (result != null && "1".equals(result.result)) {
                                if (result.list != null) {
                                    if (page == 1) {
                                        canRequest = true;
                                        mGetBuyCarList.clear();
                                        mGetBuyCarList.addAll(result.list);
                                    } else if (page > 1) {
                                        // A later page that comes back empty sets canRequest
                                        // false, which stops scroll loading until a
                                        // pull-to-refresh reply sets it again.
                                        canRequest = result.list.size() > 0 ? true : false;
                                        mGetBuyCarList.addAll(result.list);
                                    }

                                    if (mGetBuyCarList.size() == 0) {
                                        setNoData(getString(R.string.error_nodata));
                                    }
                                } else {
                                    canRequest = false;
                                }
                                // page advances only on result "1", so after a failure the next
                                // load asks for the same page. For example, a refresh loads page 1
                                // and leaves page at 2 for the first scroll load.
                                page++;
                            }
                            // Runs for every reply; without it, isRequesting would stay true and
                            // block every later load.
                            resetView();

                            break;
                    }
                    return false;
                }

            });

    /**
     * Ends one request cycle: it unblocks requests, hides the footer, closes the refresh header
     * and redraws the list.
     */
    private void resetView() {
        isRequesting = false;
        if (mLoadView != null) {
            mLoadView.setVisibility(View.GONE);
        }
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                SystemControllerUtil.getInstance(UyiGetBuyCarListActivity.this).shutdownKeybroad(leftBtn);
                this.finish();
                break;
            case R.id.rightBtn:
                // Shows an informational dialog whose callback does nothing.
                mMyDialog.getAlertDialog(UyiGetBuyCarListActivity.this, getString(R.string.car_res_aboutbuycar), getString(R.string.car_res_buycar_dialog), null, false, new UyiCommonCallBack() {
                    @Override
                    public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                    }
                });
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reuses the loading layout as the empty-state view by hiding its progress bar and showing
     * txt.
     */
    private void setNoData(String txt) {
        loading_layout.setVisibility(View.VISIBLE);
        loading_layout.findViewById(R.id.progressbar).setVisibility(View.GONE);
        ((TextView) loading_layout.findViewById(R.id.loading_tv)).setText(txt);
    }

}
