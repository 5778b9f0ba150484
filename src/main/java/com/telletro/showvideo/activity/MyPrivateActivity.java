/*
 * Shows a grid of privilege items for a user, chosen by the "type" extra, and lets the owner act
 * on them. onCreate reads the intent extras, sets up the views and pull-to-refresh, and then
 * bindData sends the first list request. onResume and pull-down send it again. Each request goes
 * out through HttpMessage with a numeric id. The shared handler matches replies by that id,
 * switches the loading and no-data panels through loadingResetShow, and fills the adapter. The
 * owner's clicks send set-pretty-code or set-car requests whose replies update the adapter row at
 * currentSelectIndex. For type "5", a click picks an entry that is handed back to the caller
 * through setResult.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.adapter.PrivilegeAdapter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetSinglePrivilegeListRq;
import com.telletro.showvideo.http.entity.GetSinglePrivilegeRsEntity;
import com.telletro.showvideo.http.entity.PrivilegeEntiry;
import com.telletro.showvideo.http.entity.RewardCarListRq;
import com.telletro.showvideo.http.entity.SetCurrentBuyCarRq;
import com.telletro.showvideo.http.entity.SetCurrentBuyCarRs;
import com.telletro.showvideo.http.entity.SetCurrentPrettyCodeRq;
import com.telletro.showvideo.http.entity.SetCurrentPrettyCodeRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.LocalInformation;

/**
 * The activity itself is registered as the back button's click listener and the grid's item-click
 * listener, so the onClick and onItemClick overrides below receive those events, and each calls
 * its super first.
 */
public class MyPrivateActivity extends MyAppAcitvity {

    private Button leftBtn;
    private GridView gridView;
    private PrivilegeAdapter adapter;
    private String title;
    private TextView titleTextView;
    private TextView nodata;
    private LinearLayout liveroom_loading_layout;

    /**
     * Passed to loadingResetShow in place of a view id to mean "loaded". It sits in that switch as
     * a case label next to two R.id values, so it must differ from both.
     */
    private final int LOADING_SUCCESS_STATE = 1;

    /**
     * Decides almost every branch here. "5" loads the reward-car list instead of the privilege
     * list, "3" and "4" show the buy button and enable item actions, and "2" is never loaded when
     * viewing another user.
     */
    private String type;
    /**
     * Stays false unless the "isself" extra says otherwise. It gates every item action and the
     * loading of a type "2" list.
     */
    private boolean isself = false;

    /**
     * Read as "" when the extra is missing. Both list requests replace an empty or null value with
     * "-1" and write it back to this field, so later set-car and set-pretty-code requests send
     * "-1" too.
     */
    private String userid;
    private MyDialog mMyDialog;
    private TextView mBuyNow;
    private PtrClassicFrameLayout mPtrFrame;

    /**
     * Grid position of the last item the owner clicked. It is recorded before a set request is
     * sent, so that the reply handler updates the same row in the adapter.
     */
    private int currentSelectIndex;
    //用来判断是选中还是取消选中
    private boolean mIsCancel;
    /**
     * Sent only with the reward-car request, and taken as-is from the "price" extra.
     */
    private String mPrice;
    /**
     * Becomes "-1" when a bundle exists but its "carid" is missing or KOStringUtil judges it null.
     * With no bundle at all it stays null.
     */
    private String mCarid;
    // 选中某个条目时，将所有信息传回给上一个activity

    private PrivilegeEntiry mSelectPrivilegeEntiry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprivate);
        // The order matters. initData must read type and title and build the adapter before
        // iniView uses them, and bindData then attaches that adapter to the grid.
        initData();
        iniView();
        bindData();
    }

    private void initData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Each key that is missing falls back to "" or false. If the intent has no extras
                // at all, every field keeps its Java default (null or false).
                type = bundle.containsKey("type") ? bundle.getString("type") : "";
                title = bundle.containsKey("title") ? bundle.getString("title") : "";
                isself = bundle.containsKey("isself") ? bundle.getBoolean("isself") : false;
                userid = bundle.containsKey("userid") ? bundle.getString("userid") : "";
                mPrice = bundle.containsKey("price") ? bundle.getString("price") : "";
                mCarid = bundle.containsKey("carid") ? bundle.getString("carid") : "";
                if(KOStringUtil.getInstance().isNull(mCarid)){
                    mCarid="-1";
                }
            }
        }
        // Built with no list. setData in the reply handler supplies the items after each
        // successful response.
        adapter = new PrivilegeAdapter(this, null, type,isNightModeEnaabled());
    }


    private void iniView() {
        mMyDialog = new MyDialog();
        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.setText(title);
        titleTextView.getPaint().setFakeBoldText(true);
        liveroom_loading_layout = (LinearLayout) findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView) findViewById(R.id.nodata);
        mBuyNow = (TextView) findViewById(R.id.m_buy_now);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        gridView = (GridView)findViewById(R.id.grid_view_with_header_and_footer);
        gridView.setOnItemClickListener(this);
        // Tuning for the pull-down header. The handler set just below decides what a pull reloads.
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
                // Pull to refresh reloads the same list type that bindData chose. Type "5" reloads
                // reward cars, and every other type reloads the privilege list; another user's
                // type "2" list cannot be pulled (checkCanDoRefresh).
                if("5".equals(type)){
                    requestRewardCarListData(false);
                }else{
                    requestPrivilegeData(false);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refuses the pull only for type "2" when viewing another user; otherwise the
                // default handler's own check decides.
                return (isself || !"2".equals(type)) && super.checkCanDoRefresh(frame, content, header);
            }
        });
        // Only types "3" and "4" give the buy button a background and make it visible. Other types
        // leave it as the layout declares.
        if ("3".equals(type)) {
            Drawable background= getResources().getDrawable(R.drawable.selector_cr_lianghao_normalx_bg);
            mBuyNow.setBackground(background);
            mBuyNow.setVisibility(View.VISIBLE);
        }
        if ("4".equals(type)) {
            Drawable background= getResources().getDrawable(R.drawable.selector_cr_zuojia_normal_bg);
            mBuyNow.setBackground(background);
            mBuyNow.setVisibility(View.VISIBLE);
        }
        mBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "3" opens BeautifulNumActivity. Every other type, "4" included, opens
                // UyiGetBuyCarListActivity.
                if ("3".equals(type)) {
                    Intent bphIntent = new Intent(MyPrivateActivity.this, BeautifulNumActivity.class);
                    startActivity(bphIntent);
                } else {
                    Intent getgIntent = new Intent(MyPrivateActivity.this, UyiGetBuyCarListActivity.class);
                    startActivity(getgIntent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one right after onCreate, so on the
        // first open the list bindData asked for is asked again (another user's type "2" list
        // is skipped here too); each response replaces the adapter data.
        if ("5".equals(type)) {
            requestRewardCarListData(false);
        } else if (isself || !"2".equals(type)) {
            requestPrivilegeData(false);
        }
    }

    /**********************************************************
     * 功能： 绑定数据
     * 参数：
     * 返回值： void
     ***********************************************************/
    private void bindData() {
        gridView.setAdapter(adapter);
        // Another user's gift list (type "2") is never requested here. The loading panel stays
        // visible with its spinner hidden and a notice in place of the text. onResume does not
        // request it either, so the notice stays.
        if (!isself && "2".equals(type)) {
            View progress = findViewById(R.id.progressbar);
            progress.setVisibility(View.GONE);
            TextView loadingtext = (TextView) findViewById(R.id.loading_tv);
            loadingtext.setText("他人礼物不能查看");
        } else if ("5".equals(type)) {
            requestRewardCarListData(true);
        } else {
            requestPrivilegeData(true);
        }
    }

    /**
     * 请求特权列表数据
     */
    public void requestPrivilegeData(boolean showLoading) {
        // Only bindData passes true. Resume and pull-to-refresh pass false, so the current grid
        // stays visible while the reload runs.
        if (showLoading) {
            //显示正在加载...
            loadingResetShow(R.id.liveroom_loading_layout);
        }
        GetSinglePrivilegeListRq rq = new GetSinglePrivilegeListRq();
        if (TextUtils.isEmpty(userid)) {
            userid = "-1";
        }
        rq.userid = userid;
        rq.type = type;
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(this);
        rq.deviceid = LocalInformation.getUdid(this);
        // 10131 is the id the handler's matching case reads back. The reply fills the grid or
        // shows the no-data text.
        new HttpMessage(handler, 10131, rq);
    }

    /**
     * 请求座驾奖励列表
     */
    private void requestRewardCarListData(boolean showLoading) {
        if (showLoading) {
            //显示正在加载...
            loadingResetShow(R.id.liveroom_loading_layout);
        }
        // Unlike the privilege request, this sends carid and price instead of type. The reply,
        // under 10146, is parsed into the same entity as the privilege list.
        RewardCarListRq rq = new RewardCarListRq();
        if (TextUtils.isEmpty(userid)) {
            userid = "-1";
        }
        rq.userid = userid;
        rq.carid=mCarid;
        rq.price=mPrice;
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(this);
        rq.deviceid = LocalInformation.getUdid(this);
        new HttpMessage(handler, 10146, rq);
    }

    /**
     * 设置当前座驾
     *
     */
    private void requestSetCurrentBuyCar(PrivilegeEntiry privilegeEntiry) {
        // The progress dialog opened here is closed in the handler's 10074 case, whatever the
        // reply.
        mMyDialog.getProgressDialog(this, null);

        SetCurrentBuyCarRq rq = new SetCurrentBuyCarRq();
        rq.userid = userid;
        rq.carid = privilegeEntiry.carid;
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(this);
        rq.deviceid = LocalInformation.getUdid(this);

        new HttpMessage(handler, 10074, rq);

    }

    /**
     * 设置当前靓号
     *
     * @param prettymark 靓号id
     */
    private void requestSetCurrentPrettyCode(String type, String prettymark, String iscancel) {
        // The type parameter shadows the field. The value actually sent is the third
        // dash-separated segment of the clicked item's prettycode, passed in from onItemClick, not
        // the activity's list type.
        mMyDialog.getProgressDialog(this, null);

        SetCurrentPrettyCodeRq rq = new SetCurrentPrettyCodeRq();
        rq.userid = userid;
        rq.iscancel = iscancel;
        rq.type = "1";
        rq.type = type;
        rq.prettymark = prettymark;
        rq.channelID = LocalInformation.getChannelId(this);
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.deviceid = LocalInformation.getUdid(this);

        new HttpMessage(handler, 10099, rq);
    }

    // 处理http返回值
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Created with the no-argument constructor during activity construction, so it runs on
            // the main thread and may touch views directly. Each case reads a Parcelable stored
            // under "result".
            switch (msg.what) {
                //设置当前靓号
                case 10099: {

                    // The dialog is closed first so that it goes away on failure too. Only result
                    // "1" with a type "3" list updates the adapter row. Result "0" shows the
                    // server's own message.
                    mMyDialog.closeProgressDialog(null);

                    SetCurrentPrettyCodeRs bean = msg.getData().getParcelable("result");
                    if (bean != null) {
                        if ("0".equals(bean.result)) {
                            mMyDialog.getToast(MyPrivateActivity.this, bean.msg);
                        } else if ("1".equals(bean.result)) {
                            if (type.equals("3")) {
                                mMyDialog.getToast(MyPrivateActivity.this, getString(R.string.userinfo_res_activitysuccess));
                                adapter.updataGoodsNum(mIsCancel,currentSelectIndex);
                            }
                        }
                    } else {
                        mMyDialog.getToast(MyPrivateActivity.this, getString(R.string.system_setting_res_serverrequestfail));
                    }
                }
                break;
                //特权列表
                case 10131: {
                    if (mPtrFrame != null) {
                        // Called before any parsing, so the pull header closes on every reply,
                        // even a null one. A null result returns from handleMessage at once.
                        // Result codes other than "0" and "1" leave the panels unchanged.
                        mPtrFrame.refreshComplete();
                    }
                    Bundle bundle = msg.getData();
                    GetSinglePrivilegeRsEntity rsbean = bundle.getParcelable("result");
                    if (rsbean == null) {
                        loadingResetShow(R.id.nodata);
                        return;
                    }

                    if ("0".equals(rsbean.result)) {
                        //查询失败
                        loadingResetShow(R.id.nodata);
                    } else if ("1".equals(rsbean.result)) {
                        //查询成功
                        if (rsbean.list != null) {
                            // A non-empty list hides both panels and replaces the adapter data. An
                            // empty or missing list shows the no-data text instead.
                            if (rsbean.list.size() > 0) {
                                loadingResetShow(LOADING_SUCCESS_STATE);
                                adapter.setData(rsbean.list);
                                adapter.notifyDataSetChanged();
                            } else {
                                loadingResetShow(R.id.nodata);
                            }
                        } else {//没数据处理
                            loadingResetShow(R.id.nodata);
                        }
                    }
                }
                break;
                //设置当前座驾
                case 10074: {
                    mMyDialog.closeProgressDialog(null);

                    SetCurrentBuyCarRs bean = msg.getData().getParcelable("result");
                    if (bean != null) {
                        if ("0".equals(bean.result)) {
                            mMyDialog.getToast(MyPrivateActivity.this, bean.msg);
                        } else if ("1".equals(bean.result)) {
                            // For type "3" the toast text depends on mIsCancel and the row is
                            // updated through updataGoodsNum. For type "4" the clicked position
                            // goes to adapter.getBeforeSelectIndex. Other types only close the
                            // dialog.
                            if (type.equals("3")) {
                                if(mIsCancel){
                                    mMyDialog.getToast(MyPrivateActivity.this, getString(R.string.userinfo_res_unactivitysuccess));
                                }else{
                                    mMyDialog.getToast(MyPrivateActivity.this, getString(R.string.userinfo_res_activitysuccess));
                                }

                                adapter.updataGoodsNum(mIsCancel,currentSelectIndex);
                            } else if (type.equals("4")) {
                                mMyDialog.getToast(MyPrivateActivity.this, getString(R.string.car_res_modifycurrentcarsuccess));
                                adapter.getBeforeSelectIndex(currentSelectIndex);
                            }
                        }
                    } else {
                        mMyDialog.getToast(MyPrivateActivity.this, getString(R.string.system_setting_res_serverrequestfail));
                    }
                }
                break;
                 //座驾奖励列表
                case 10146:
                    if (mPtrFrame != null) {
                        mPtrFrame.refreshComplete();
                    }
                    // Declared without braces, unlike the other cases, so this name stays in scope
                    // for the rest of the switch. The handling mirrors the 10131 case.
                    GetSinglePrivilegeRsEntity bean = msg.getData().getParcelable("result");
                    if (bean == null) {
                        loadingResetShow(R.id.nodata);
                        return;
                    }
                    if ("0".equals(bean.result)) {
                        //查询失败
                        loadingResetShow(R.id.nodata);
                    } else if ("1".equals(bean.result)) {
                        //查询成功
                        if (bean.list != null) {
                            if (bean.list.size() > 0) {
                                loadingResetShow(LOADING_SUCCESS_STATE);
                                adapter.setData(bean.list);
                                adapter.notifyDataSetChanged();
                            } else {
                                loadingResetShow(R.id.nodata);
                            }
                        } else {//没数据处理
                            loadingResetShow(R.id.nodata);
                        }
                    }
                break;
            }
        }
    };
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Before finishing, the back arrow hands a type "5" pick back to the caller, exactly as
        // the hardware back key does.
        if(v.getId()==R.id.leftBtn){
            setResultToPayStyleActivity();
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Clicks on another user's list do nothing. currentSelectIndex is set before any branch
        // runs, so the reply handlers can find the row.
        if (isself) {
            currentSelectIndex=position;
            PrivilegeEntiry temp = (PrivilegeEntiry) adapter.getItem(position);
            if (type.equals("3")) {
               String prettycode = temp.prettycode;
                if (!TextUtils.isEmpty(prettycode)) {
                    // The limit of -1 keeps trailing empty parts. The third part is the status;
                    // for example, "a-b-1" splits into three parts with split[2] = "1". Codes with
                    // fewer than three parts are ignored.
                    String[] split = prettycode.split("-", -1);
                    if (split.length > 2) {
                        // From the inline notes, isexpire "1" means not expired and "2" means
                        // expired. Any other value does nothing.
                        if (temp.isexpire.equals("1")) {
                            if (split[2].equals("1") || split[2].equals("0")) {
                                //可激活
                                if ("0".equals(temp.isselect)) {
                                    mMyDialog.getProgressDialog(this, null);
                                    requestSetCurrentPrettyCode(split[2], temp.prettymark, "0");
                                }
                            } else if (split[2].equals("2")) {
                                mMyDialog.getToast(this, getString(R.string.userinfo_res_pretty_code_toast));
                            }
                        } else if (temp.isexpire.equals("2")) {
                            mMyDialog.getToast(this, getString(R.string.userinfo_res_privilege_pastdata));
                        }
                    }
                }
            } else if (type.equals("4")) {
                // A valid car goes straight to the set-car request. An expired one only shows a
                // toast.
                if (temp.isexpire.equals("1")) {//未过期
                    mMyDialog.getProgressDialog(this, null);
                    requestSetCurrentBuyCar((PrivilegeEntiry) adapter.getItem(position));
                } else if (temp.isexpire.equals("2")) {//过期
                    mMyDialog.getToast(this, getString(R.string.userinfo_res_privilege_pastdata));
                }
            } else if ("5".equals(type)){
                // Picking a valid reward car stores it, tells the adapter the position, and
                // returns it to the caller at once. An expired one is ignored without feedback.
                if (temp.isexpire.equals("1")) {//未过期
                    mSelectPrivilegeEntiry=temp;
                    adapter.getBeforeSelectIndex(currentSelectIndex);
                    setResultToPayStyleActivity();
                    finish();
                } else if (temp.isexpire.equals("2")) {//过期
                   return ;
                }
            }
        }
    }



    /**********************************************************
     * 功能： 根据状态切换加载中、成功、无数据的显示
     * 参数：
     * @param layoutID 加载状态
     * 返回值： void
     ***********************************************************/
    private void loadingResetShow(int layoutID) {
        // Handles exactly three states. Any other value changes neither view.
        switch (layoutID){
            case R.id.liveroom_loading_layout://正在加载
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                break;
            case LOADING_SUCCESS_STATE://成功
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                break;
            case R.id.nodata://失败
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setResultToPayStyleActivity() {
        // Only type "5" reports a result. 10099 is the result code the caller receives, and the
        // "entity" extra holds the last pick, or null if none was made.
        if("5".equals(type)){
            Intent returnIntent = new Intent();
            returnIntent.putExtra("entity",mSelectPrivilegeEntiry);
            setResult(10099,returnIntent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking the repeat count sets the result once per press, not on each auto-repeat while
        // the key is held. The default handling then closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) {
            setResultToPayStyleActivity();
        }
        return super.onKeyDown(keyCode, event);
    }
}
