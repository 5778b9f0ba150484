/*
 * Shows a paged list of account detail records from the server. The user can pull to refresh,
 * scroll to the end to load more, long-press an eligible row to delete it, and tap a row to run an
 * action chosen by its cell code. onCreate reads the sign and title extras, builds the views, then
 * calls requestDetailInfo with the loading layout shown; each response handler updates itemDatas,
 * advances page and ends in resetView. The fields page, isRequesting and canRequest are shared by
 * the scroll listener, the refresh handler and the response handler, and the order in which they
 * change decides when another page may be requested. ItemInfoAdapter reads itemDatas directly, so
 * every change to that list is followed by notifyDataSetChanged.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.core.HttpConnectionUtil;
import com.telletro.showvideo.http.entity.BaseRespone;
import com.telletro.showvideo.http.entity.DeleteADSLevelRq;
import com.telletro.showvideo.http.entity.DetailSLevelListEntity;
import com.telletro.showvideo.http.entity.DetailSLevelListRq;
import com.telletro.showvideo.http.entity.DetailSLevelListRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.notification.NotificationDownloadService;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/**
 * 账户明细
 */
public class AccountDetailActivity extends UEBaseActivity implements View.OnClickListener,
        AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    /**
     * Login record read once in initData; its userid and password are sent with every list and
     * delete request, so both requests rely on it being non-null.
     */
    private LoginEntity loginEntity;

    private GridViewWithHeaderAndFooter detaillist_gv;

    private PtrClassicFrameLayout refresh_layout;

    /**
     * Next page number to request. It starts at 1, is incremented after each successful response
     * and is reset to 1 by pull-to-refresh; after the first page arrives it is 2, which is when
     * the scroll listener's page > 1 check starts to pass.
     */
    private int page = 1;

    private Button leftBtn;

    private TextView titleTextView;

    private String title;

    /**
     * Taken from the launching intent and sent unchanged as the sign of every list request.
     */
    private String sign;

    /**
     * Shared dialog helper used for toasts, confirmation dialogs and the progress dialog;
     * mMyDialog below is a separate instance used for one toast in onItemClick.
     */
    private MyDialog myDialog;

    private MyDialog mMyDialog;

    /** 处理加载进度 */
    private View liveroom_loading_layout;

    private TextView nodata;

    /** 处理底部loadmore */
    private View mLoadView;

    /**
     * Rows backing the adapter: replaced when a page-1 response arrives and appended to for later
     * pages.
     */
    private ArrayList<DetailSLevelListEntity> itemDatas;

    /**
     * True from sending a list request until resetView runs in its response handler; load-more and
     * pull-to-refresh both check it so requests do not overlap.
     */
    protected boolean isRequesting = false;

    private ItemInfoAdapter adapter;

    // 是否可以请求网络
    private boolean canRequest = true;

    /**
     * initData must run before topInit because the title it reads is shown there, and initView
     * must run before initViewData, which configures the views it finds; the first request shows
     * the full loading layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_integerdetail);

        initData();

        topInit();

        initView();

        initViewData();

        requestDetailInfo(true);
    }

    private void initData() {

        // If an extra is missing, the field stays null, so the title view shows no text and the
        // request carries a null sign.
        Intent intent = getIntent();
        if (intent != null) {
            sign = intent.getStringExtra("sign");
            title = intent.getStringExtra("title");
        }

        myDialog = MyDialog.getInstance();

        loginEntity = DB_CommonData.getLoginInfo(null);

        adapter = new ItemInfoAdapter();

        itemDatas = new ArrayList<DetailSLevelListEntity>();

        mMyDialog = new MyDialog();

    }

    private void topInit() {
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);

        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.setText(title);
        titleTextView.getPaint().setFakeBoldText(true);

    }

    private void initView() {
        // Inflated without a parent and shown only while a load-more request is running.
        mLoadView = LayoutInflater.from(this).inflate(R.layout.kryptanium_adapterview_footer, null);

        refresh_layout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);

        detaillist_gv = (GridViewWithHeaderAndFooter) findViewById(R.id.detaillist_gv);

        /** 处理加载进度 */
        liveroom_loading_layout = findViewById(R.id.liveroom_loading_layout);

        nodata = (TextView) findViewById(R.id.nodata);

    }

    private void initViewData() {
        mLoadView.findViewById(R.id.footer_layout).setBackgroundResource(R.color.ue_daynight_myinfo_bg);
        itemDatas = new ArrayList<DetailSLevelListEntity>();

        // The footer becomes the last grid position, which is why both click handlers ignore
        // positions at or beyond itemDatas.size().
        detaillist_gv.addFooterView(mLoadView);

        // Hidden until onScroll starts a load-more request; resetView hides it again.
        mLoadView.setVisibility(View.GONE);

        detaillist_gv.setAdapter(adapter);

        detaillist_gv.setOnItemClickListener(this);

        detaillist_gv.setOnItemLongClickListener(this);

        detaillist_gv.setOnScrollListener(new AbsListView.OnScrollListener() {

            // This remembers the page that last passed the guard. When it is ahead of page it is
            // brought back to page and the callback returns early. It is reassigned from page on
            // every pass, so repeated scroll events within one page act on the same page number.
            private int temPager = 1;// 防止一次多次走上拉请求

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (temPager > page) {
                    temPager = page;
                    return;
                }

                temPager = page;
                // totalItemCount includes the footer, so this fires when at most one item lies
                // below the visible range, e.g. total 21, first visible 12, visible 8 gives 21 -
                // 20 = 1 and a request is made.
                if (totalItemCount > 2 && (totalItemCount - (firstVisibleItem + visibleItemCount)) <= 1) {
                    // page > 1 means at least one page has arrived; canRequest is false while a
                    // request is out and after a later page came back empty.
                    if (page > 1 && canRequest && !isRequesting) {
                        mLoadView.setVisibility(View.VISIBLE);
                        requestDetailInfo(false);
                    }
                }
            }

        });

        // A refresh is ignored while a request is running; that request's resetView then closes
        // the pull header.
        refresh_layout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (!isRequesting) {
                    // Resetting page to 1 makes the response replace itemDatas instead of
                    // appending; false is passed because the pull header already shows progress.
                    page = 1;
                    requestDetailInfo(false);
                }
            }
        });
    }

    /**
     * 获取账户明细
     * 
     * @param isShow
     *            是否显示加载进度
     */
    private void requestDetailInfo(final boolean isShow) {

        // Only the first load and the retry from the no-data view pass true; refresh and load-more
        // rely on the pull header or the footer.
        if (isShow) {
            loadingResetShow(R.id.liveroom_loading_layout, "");
        }

        DetailSLevelListRq request = new DetailSLevelListRq();

        request.userid = loginEntity.userid;

        request.p = loginEntity.password;

        request.sign = sign;

        request.page = String.valueOf(page);

        request.version = UpdataVersionLogic.mCurrentVersion;
        request.channelID = LocalInformation.getChannelId(AccountDetailActivity.this);
        request.deviceid = LocalInformation.getUdid(AccountDetailActivity.this);

        // HttpMessage delivers the reply to this Handler as a parcelable under "result"; a null
        // value is handled as a failed request.
        new HttpMessage(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                Bundle bundle = msg.getData();
                DetailSLevelListRs response = bundle.getParcelable("result");
                // On failure page is not advanced, so the next request asks for the same page, and
                // canRequest stays false, so load-more stays blocked until a refresh succeeds.
                if (null == response) {
                    if (adapter.getCount() == 0) {
                        loadingResetShow(R.id.nodata, "");
                    }

                    myDialog.getToast(AccountDetailActivity.this, getString(R.string.system_setting_res_serverrequestfail));
                } else {
                    // "0" is a server-side refusal whose msg is shown as a toast; a result other
                    // than "0" or "1" only reaches resetView.
                    if ("0".equals(response.result)) {
                        if (adapter.getCount() == 0) {
                            loadingResetShow(R.id.nodata, "");
                        }

                        myDialog.getToast(AccountDetailActivity.this, response.msg);
                    } else if ("1".equals(response.result)) {
                        // A null row list leaves itemDatas unchanged but allows further requests;
                        // on later pages an empty list sets canRequest false, stopping load-more.
                        if (response.s != null) {
                            if (page == 1) {
                                canRequest = true;
                                itemDatas.clear();
                                itemDatas.addAll(response.s);
                            } else {
                                canRequest = response.s.size() > 0;
                                itemDatas.addAll(response.s);
                            }

                        } else {
                            canRequest = true;
                        }

                        if (adapter.getCount() > 0) {
                            loadingResetShow(R.id.detaillist_gv, "");
                        } else {
                            loadingResetShow(R.id.nodata, getString(R.string.error_nodata));
                        }
                        // Advanced after every "1" response, even an empty one, so a first page
                        // with no rows leaves page at 2.
                        page++;
                    }
                }

                resetView();
            }
        }, 10163, request);

        // Set right after the request is handed to HttpMessage; resetView clears isRequesting,
        // while canRequest becomes true again only through a "1" response.
        canRequest = false;
        isRequesting = true;

    }

    /**
     * 删除明细记录
     * 
     * @param rsign
     *            明细标识串
     * @param position
     *            列表中的位置
     */
    private void deleteItemDetail(String rsign, final int position) {

        // The progress dialog is closed first in the response handler, whatever the outcome.
        myDialog.getProgressDialog(this);

        DeleteADSLevelRq request = new DeleteADSLevelRq();

        request.userid = loginEntity.userid;

        request.p = loginEntity.password;

        request.rsign = rsign;

        request.version = UpdataVersionLogic.mCurrentVersion;
        request.channelID = LocalInformation.getChannelId(AccountDetailActivity.this);
        request.deviceid = LocalInformation.getUdid(AccountDetailActivity.this);

        new HttpMessage(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                myDialog.closeProgressDialog("");
                Bundle bundle = msg.getData();
                BaseRespone response = bundle.getParcelable("result");
                if (null == response) {
                    myDialog.getToast(AccountDetailActivity.this, getString(R.string.system_setting_res_serverrequestfail));
                } else {
                    if ("1".equals(response.result)) {
                        // position is the index captured at the long press; on any result other
                        // than "1" the row stays and no message is shown.
                        itemDatas.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, 10164, request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.nodata:
            // Retries only while the list is empty and page is still 1, meaning no successful
            // response yet; after an empty first page page is 2 and this does nothing.
            if (adapter.getCount() == 0 && page == 1) {
                requestDetailInfo(true);
            }
            break;
        case R.id.leftBtn:
            finish();
            break;
        default:
            break;
        }
        // Runs for every click, after the switch, to report it to the analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 切换加载进度、无数据提示和列表的显示状态
     * 
     * @param value
     * @param noDataTip
     */
    private void loadingResetShow(int value, String noDataTip) {

        // Switches only the loading and no-data overlays; the grid itself is never hidden here. An
        // empty noDataTip keeps the text already in nodata.
        switch (value) {
        case R.id.detaillist_gv:
            liveroom_loading_layout.setVisibility(View.GONE);
            nodata.setVisibility(View.GONE);
            break;
        case R.id.liveroom_loading_layout:
            liveroom_loading_layout.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            break;
        case R.id.nodata:
            liveroom_loading_layout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(noDataTip)) {
                nodata.setText(noDataTip);
            }
            nodata.setVisibility(View.VISIBLE);
            break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Positions at or past itemDatas.size() belong to the footer; returning true consumes the
        // long press so no item click follows.
        if (position >= itemDatas.size()) {
            return true;
        }
        final DetailSLevelListEntity entity = itemDatas.get(position);
        // Only rows whose isdelete is "1" can be deleted; dialog_des is preferred over d_content
        // as the dialog body.
        if ("1".equals(entity.isdelete)) {
            final String d_content = entity.d_content;
            String content;
            if (!TextUtils.isEmpty(entity.dialog_des)) {
                content = entity.dialog_des;
            }else{
                content = d_content;
            }
            myDialog.getAlertDialog(AccountDetailActivity.this, getString(R.string.util_delete_ensure_tip),
                    content, getString(R.string.util_ok), getString(R.string.util_cancel), new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            if (isSuccess) {
                                deleteItemDetail(entity.rsign, position);
                            }

                        }
                    });
        }
        return true;
    }

    /**
     * Called at the end of every list response, whatever the outcome: clears isRequesting, hides
     * the load-more footer, closes the pull header and redraws the grid.
     */
    private void resetView() {
        isRequesting = false;
        if (null != mLoadView)
            mLoadView.setVisibility(View.GONE);

        if (null != refresh_layout)
            refresh_layout.refreshComplete();
        if (null != adapter)
            adapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= itemDatas.size()) {
            return;
        }
        // returnkey takes precedence over cell: it is serialized to JSON with Gson and passed to
        // WebJSNativeInvoke.invokebytype. Cells "0", "5", "8", "10", "11", "12" and unknown codes
        // do nothing.
        final DetailSLevelListEntity entity = itemDatas.get(position);
        String content;
        if(null !=entity.returnkey){
            WebJSNativeInvoke mWebJSNativeInvoke =  new WebJSNativeInvoke(AccountDetailActivity.this);
            mWebJSNativeInvoke.invokebytype(new Gson().toJson(entity.returnkey));
        }else if ("0".equals(entity.cell)) {// 什么却不做

        } else if ("1".equals(entity.cell)) {// 弹框

            final String d_content = entity.d_content;

            if (!TextUtils.isEmpty(entity.dialog_des)) {
                content = entity.dialog_des;
            }else{
                content = d_content;
            }

            // Information-only dialog with one button; its callback ignores the result.
            myDialog.getAlertDialog(AccountDetailActivity.this, true, entity.title,
                    content, getString(R.string.chatroom_res_iknow), new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {

                        }
                    });

        } else if ("2".equals(entity.cell)) {// 跳转通知栏下载
            final String d_content = entity.d_content;
            if (!TextUtils.isEmpty(entity.dialog_des)) {
                content = entity.dialog_des;
            }else{
                content = d_content;
            }
            myDialog.getAlertDialog(AccountDetailActivity.this, entity.title, content,
                    getString(R.string.util_ok), getString(R.string.util_cancel), new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            if (isSuccess) {
                                // Starts the notification download service with the row's url and
                                // an id of 0 once the user confirms.
                                Intent i = new Intent(AccountDetailActivity.this, NotificationDownloadService.class);

                                i.putExtra("id", 0);
                                i.putExtra("url", entity.url);
                                startService(i);
                            }
                        }
                    });

        } else if ("3".equals(entity.cell)) {// post形式请求的请求
            final String d_content = entity.d_content;
            if (!TextUtils.isEmpty(entity.dialog_des)) {
                content = entity.dialog_des;
            }else{
                content = d_content;
            }

            myDialog.getAlertDialog(AccountDetailActivity.this, entity.title, content,
                    getString(R.string.util_ok), getString(R.string.util_cancel), new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            if (isSuccess) {
                                // The POST runs on a new background thread to keep network work
                                // off the main thread; its result is discarded.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        HttpConnectionUtil.getInstance().syncConnect(entity.url, null,
                                                HttpConnectionUtil.HttpMethod.POST);
                                    }
                                }.start();
                            }
                        }
                    });

        } else if ("4".equals(entity.cell)) {// 跳转到支付列表
            startActivity(new Intent(this, PayStyleActivity.class));
        } else if ("5".equals(entity.cell)) {

        } else if ("6".equals(entity.cell)) {// h5页面跳转

            Intent intent = new Intent(AccountDetailActivity.this, UyiWebPageActivity.class);

            intent.putExtra("url", entity.url);

            startActivity(intent);

        } else if ("7".equals(entity.cell)) {// 跳转到修改个人信息
            startActivity(new Intent(this, UserinfoModifyActivity.class));

        } else if ("8".equals(entity.cell)) {

        } else if ("9".equals(entity.cell)) {// 查看个人

            // Opens another user's profile with ismeinterface false and that user's id; the
            // current user's own id only gets a toast.
            if (!DB_CommonData.isCurrentLoginUserId(entity.userid)) {

                startActivity(new Intent(this, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra(
                        "friendid", entity.userid));

            } else {
                mMyDialog.getToast(this, getString(R.string.system_res_lookuserinfo_tip));
            }

        } else if ("10".equals(entity.cell)) {

        } else if ("11".equals(entity.cell)) {

        } else if ("12".equals(entity.cell)) {

        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Reads itemDatas directly, so the grid reflects the list only after notifyDataSetChanged;
     * getItemId returns the position itself.
     */
    class ItemInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return itemDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return itemDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            DetailSLevelListEntity entity = itemDatas.get(position);

            ViewHolder holder;

            // New rows are inflated and their child views looked up once, then stored in the tag;
            // recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(AccountDetailActivity.this).inflate(R.layout.item_integerinfo, null);
                holder.head_iv = (ImageView) convertView.findViewById(R.id.head_iv);
                holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                holder.rankingtype_layout = (LinearLayout) convertView.findViewById(R.id.rankingtype_layout);
                holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
                holder.times_tv = (TextView) convertView.findViewById(R.id.times_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Glide loads the avatar and shows the default image if the load fails.
            Glide.with(AccountDetailActivity.this).load(entity.headiconurl).error(R.drawable.default_showimage)
                    .into(holder.head_iv);

            // removeAllViews is needed because a recycled row may still hold the previous row's
            // medal marks; marks are sized at 16 dp converted to pixels.
            if (!TextUtils.isEmpty(entity.medalmark)) {
                RankingTypeLogic.getInstance(AccountDetailActivity.this).getRankingMark(holder.rankingtype_layout,
                        entity.medalmark, DipUtils.dip2px(AccountDetailActivity.this, 16));
            } else {
                holder.rankingtype_layout.removeAllViews();
            }
            holder.title_tv.setText(entity.title);

            // Content is rendered as HTML; empty content is cleared explicitly so a recycled row
            // does not keep old text.
            if (!TextUtils.isEmpty(entity.content)) {
                holder.content_tv.setText(Html.fromHtml(entity.content));
            } else {
                holder.content_tv.setText("");
            }

            holder.times_tv.setText(entity.time);

            return convertView;
        }

        /**
         * Holds one row's child views and is stored as that row's tag so getView can reuse them.
         */
        class ViewHolder {
            ImageView head_iv;

            TextView title_tv;

            LinearLayout rankingtype_layout;

            TextView content_tv;

            TextView times_tv;
        }

    }

}
