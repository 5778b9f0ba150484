/*
 * Shows a paged, pull-to-refresh feed of dynamic posts in a one-column grid, in a mode chosen by
 * the "type" extra: "1" is the user's own posts, "2" is another user's posts given by "friendid",
 * and any other value is all posts. getListData overrides the base class and builds the request
 * for the current page, and its callback hands the response to mUIHandler. On a header refresh the
 * handler replaces mList, on load-more it appends to it, and it then notifies the adapter built
 * over that same list. Edits, deletions and forwards made elsewhere arrive as broadcasts and patch
 * mList in place, while a result code of 801 from the publish screen triggers a full refresh.
 * onResume reloads only when the list is empty or the logged-in user has changed.
 */
package com.telletro.showvideo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.TrendsAdapter;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.GetDynamicBaseEntity;
import com.telletro.showvideo.http.entity.GetDynamicListRq;
import com.telletro.showvideo.http.entity.GetDynamicListRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.util.ArrayList;

public class UyiDynamicActivity extends PullRefreshFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private TrendsAdapter mTrendsAdapter;
    private TextView topTitle;
    private Button leftBtn, rightBtn;
    /**
     * Backing list shared with mTrendsAdapter; each change to it is followed by
     * notifyDataSetChanged so the grid stays in step.
     */
    private ArrayList<GetDynamicBaseEntity> mList = new ArrayList<GetDynamicBaseEntity>();

    private SharePreferenceSave mSave;
    private LoginEntity mLoginEntity;
    /**
     * Filled in by the resetdynamic broadcast together with mDyPosition and isDelete, and read by
     * handler message 1.
     */
    private GetDynamicBaseEntity mGetDynamicBaseEntity;
    private DynamicBroadcastReceiver mMainBroadcastReceiver;
    private String mFriendid = "", mType = "3";//1我的 2别人的 其他所有
    /**
     * Holds 801 from onActivityResult until the next onResume, so that pass skips its own reload
     * and resets this to 0.
     */
    private int mResultCode = 0;
    /**
     * -1 means no pending edit position.
     */
    private int mDyPosition = -1;
    private boolean isDelete = false;

    private final int KEY_REQUEST_RESULT = 10001;
    /**
     * Sent as isrecommend; it stays "1" unless the stored preference has a value.
     */
    private String isRecommendDynamic = "1";

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_trends);
        Log.d("activity_trends","onCreate: ");
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        mSave = SharePreferenceSave.getInstance(this);
        super.onCreate(savedInstanceState);
        // Missing extras keep the defaults: no friend id and type "3", the all-posts mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFriendid = bundle.getString("friendid", "");
            mType = bundle.getString("type", "3");
        }
        //是否展示推荐动态，默认1
        isRecommendDynamic = mSave.getParameterSharePreference("isrecommenddynamic");
        if (KOStringUtil.getInstance().isNull(isRecommendDynamic)) {
            isRecommendDynamic = "1";
        }
        init();
        registerMainBroadcast();
    }

    /**
     * Forces a reload: it re-reads the login, scrolls to the top and starts an automatic
     * pull-to-refresh. It does nothing while mPtrFrame is null.
     */
    public void reflash() {
        if(mPtrFrame!=null){
            mLoginEntity = DB_CommonData.getLoginInfo(this);
            mGridView.setSelection(0);
            mPtrFrame.autoRefresh(true,200);
        }
    }

    protected void onResume() {
        super.onResume();
        //onActivityResult已触发刷新，跳过本次
        if (mResultCode == 801) {
            mResultCode = 0;
            return;
        }
        // When logged out, the feed loads only if nothing is shown yet.
        if (mLoginEntity == null || TextUtils.isEmpty(mLoginEntity.userid)) {
            if (mList.size() <= 0) {
                getOnHeaderRefresh();
            }
        } else {
            LoginEntity loginInfo = DB_CommonData.getLoginInfo(this);
            // A logout or account switch since the last load replaces the stored login and always
            // reloads; the same user reloads only when the list is empty.
            if (loginInfo == null || !mLoginEntity.userid.equals(loginInfo.userid)) {
                mLoginEntity = loginInfo;
                getOnHeaderRefresh();
            } else if (mList.size() <= 0) {
                getOnHeaderRefresh();
            }
        }
    }

    private void init() {
        leftBtn = (Button) findViewById(R.id.leftBtn);
        rightBtn = (Button) findViewById(R.id.rightBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText(getString(R.string.tlive_userinfo_dynamic));
        topTitle.getPaint().setFakeBoldText(true);
        if ("1".equals(mType)) {//我的
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setBackgroundResource(R.drawable.top_btn_back);
            leftBtn.setOnClickListener(this);
            rightBtn.setBackgroundResource(R.drawable.dynamic_public);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(this);
            topTitle.setText(getString(R.string.dynamic_my));
        } else if ("2".equals(mType)) {//别人的
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setBackgroundResource(R.drawable.top_btn_back);
            leftBtn.setOnClickListener(this);
            rightBtn.setVisibility(View.GONE);
            topTitle.setText(getString(R.string.tlive_userinfo_dynamic));
        } else {
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setBackgroundResource(R.drawable.top_btn_back);
            leftBtn.setOnClickListener(this);
            rightBtn.setBackgroundResource(R.drawable.dynamic_public);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(this);
        }
        // Created once and bound to mList, so later list changes only need a notify.
        if (mTrendsAdapter == null) {
            mTrendsAdapter = new TrendsAdapter(this, mList);
        }
        mGridView.setNumColumns(1);
        mGridView.setPadding(0, 0, 0, 0);
        mGridView.setHorizontalSpacing(0);
        mGridView.setVerticalSpacing(0);
        mGridView.setAdapter(mTrendsAdapter);
        loadingResetShow(R.id.liveroom_loading_layout);
    }

    @Override
    protected void getListData() {
        // Asks for the page getCurPage returns; without a login the user id and p are both sent as
        // "-1".
        GetDynamicListRq mRq = new GetDynamicListRq();
        if (mLoginEntity != null) {
            mRq.userid = mLoginEntity.userid;
            mRq.p = mLoginEntity.password;
        } else {
            mRq.userid = "-1";
            mRq.p = "-1";
        }
        mRq.isrecommend = isRecommendDynamic;
        mRq.friendid = mFriendid;
        mRq.type = mType;
        mRq.page = "" + getCurPage();
        mRq.version = UpdataVersionLogic.mCurrentVersion;
        mRq.channelID = LocalInformation.getChannelId(this);
        mRq.deviceid = LocalInformation.getUdid(this);
        HttpRequest.requestGetDynamicList(mRq, new ResponseListener() {
            @Override
            public void responseCallback(boolean sSuccess, BaseEntity mBastEntity, String failReason) {
                // The success flag is ignored and whatever entity arrived is forwarded; the
                // handler shows a null entity as server busy.
                setUIHandler(KEY_REQUEST_RESULT, mBastEntity, 0);
            }
        });
    }

    /**
     * Created on the activity's thread, so list changes and adapter notifications run there.
     * Message 1 applies a broadcast edit, 2 refreshes, and KEY_REQUEST_RESULT handles a page
     * response.
     */
    private Handler mUIHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mDyPosition >= 0) {
                        // The position must still be in range and hold the same did, so an edit
                        // for an entry that has moved is ignored; for example, mDyPosition 3 needs
                        // at least 4 items.
                        if (mList.size() >= mDyPosition + 1) {
                            GetDynamicBaseEntity entity = mList.get(mDyPosition);
                            if (mGetDynamicBaseEntity != null && mGetDynamicBaseEntity.did.equals(entity.did)) {
                                if (isDelete) {
                                    mList.remove(mDyPosition);
                                } else {
                                    // The edited entity replaces the old one but keeps the old des
                                    // text.
                                    mGetDynamicBaseEntity.des = entity.des;
                                    mList.set(mDyPosition, mGetDynamicBaseEntity);
                                }
                                mTrendsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case 2:
                    frameAutoRefresh();
                    break;
                case KEY_REQUEST_RESULT:
                    GetDynamicListRs mDtBaseEntity = (GetDynamicListRs) msg.obj;
                    if (mDtBaseEntity == null) {
                        setDataShow(true, getResources().getString(R.string.liveroom_res_serverbuzy));
                        requestLoadComplete(true);
                    } else {
                        // Result "0" is a server failure whose msg is shown; any other value is
                        // handled as success.
                        if ("0".equals(mDtBaseEntity.result)) {
                            setDataShow(true, mDtBaseEntity.msg);
                            requestLoadComplete(true);
                        } else {
                            loadingResetShow(R.id.grid_view_with_header_and_footer);
                            if (isHeaderRefresh()) {//下拉
                                // Like the load-more branch below, a null list is treated as
                                // empty here.
                                if (mDtBaseEntity.list != null && mDtBaseEntity.list.size() > 0) {
                                    mList.clear();
                                    mList.addAll(mDtBaseEntity.list);
                                    setDataShow(false, null);
                                } else {
                                    mList.clear();
                                    setDataShow(true, getString(R.string.error_nodata));
                                }
                            } else {//上拉
                                if (mDtBaseEntity.list != null && mDtBaseEntity.list.size() > 0) {
                                    mList.addAll(mDtBaseEntity.list);
                                    setDataShow(false, null);
                                } else {
                                    // An empty load-more page calls requestLoadComplete(true) and
                                    // returns before any notify, so the list stays as it was.
                                    requestLoadComplete(true);
                                    return false;
                                }
                            }
                            requestLoadComplete(false);
                            if (mTrendsAdapter != null) {
                                mTrendsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Posts a fresh Message with the given what and obj after lth milliseconds; every caller here
     * passes 0.
     */
    private void setUIHandler(int what, Object object, long lth) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = object;
        mUIHandler.sendMessageDelayed(msg, lth);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view,  position);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts. A result of 801 posts a refresh and is remembered, so the
        // onResume that follows does not reload again.
        if (resultCode == 801) {
            mResultCode = resultCode;
            setUIHandler(2, null, 0);
        }
    }

    private void registerMainBroadcast() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("resetdynamic");
        mIntentFilter.addAction("forwoaddynamic");
        mIntentFilter.setPriority(10000);
        mMainBroadcastReceiver = new DynamicBroadcastReceiver();
        // Registered in onCreate and unregistered in onDestroy.
        registerReceiver(mMainBroadcastReceiver, mIntentFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
                this.finish();
                break;
            case R.id.rightBtn:
                // Request 101 opens the publish screen; a result of 801 from it refreshes this
                // feed through onActivityResult.
                startActivityForResult(new Intent(this, SendTrendsActivity.class), 101);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void onDestroy() {
        super.onDestroy();
        if (mMainBroadcastReceiver != null) {
            unregisterReceiver(mMainBroadcastReceiver);
        }
    }

    class DynamicBroadcastReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if ("resetdynamic".equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // The extras are stored in fields and applied later by message 1; the position
                    // is read from the "postion" key with a default of -1.
                    mGetDynamicBaseEntity = (GetDynamicBaseEntity) bundle.get("entity");
                    mDyPosition = bundle.getInt("postion", -1);
                    isDelete = bundle.getBoolean("isdelete", false);
                    setUIHandler(1, null, 0);
                }
            } else if ("forwoaddynamic".equals(intent.getAction())) {//转发动态成功
                // In the own-posts mode a forward reloads the whole feed; other modes only bump
                // the one entry.
                if ("1".equals(mType)) {//刷新页面
                    frameAutoRefresh();
                } else {
                    try {
                        Bundle mBundle = intent.getExtras();
                        if (mBundle != null) {
                            // getInt returns 0 when the key is absent, which the check below
                            // skips. The forward count is incremented as a number string, so "7"
                            // becomes "8". An out-of-range index or a non-numeric count throws
                            // before any field changes, and the catch leaves the list untouched.
                            int position = mBundle.getInt("position");
                            if (position > 0) {
                                GetDynamicBaseEntity getDynamicBaseEntity = mList.get(position);
                                getDynamicBaseEntity.fcount = (Integer.parseInt(getDynamicBaseEntity.fcount) + 1) + "";
                                getDynamicBaseEntity.isforward = "1";
                                mList.set(position, getDynamicBaseEntity);
                                mTrendsAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
