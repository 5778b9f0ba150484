/*
 * Shows a one-column list of fan devotion entries fetched from the server, with a loading panel
 * and a no-data panel in front of it. The first load starts when the fragment becomes visible
 * while its list is empty, and pull-to-refresh starts later loads. Both go through onHeaderRefresh
 * to requestGetFansDevoteistByType, which sends message 10141 through HttpMessage. The reply comes
 * back to the handler, which fills the list shared with the adapter, picks which panel to show and
 * calls resetView. Tapping a row opens SociatyAGInfoActivity for that entry's group.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.SociatyAGInfoActivity;
import com.telletro.showvideo.adapter.ArmyFansDevoteAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.FansDevoteEntity;
import com.telletro.showvideo.http.entity.FansDevoteListResult;
import com.telletro.showvideo.http.entity.FansDevoteListRq;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class ArmyFansDevoteFragmeng extends Fragment implements AdapterView.OnItemClickListener {
    private PtrClassicFrameLayout mPtrFrame;
    private GridViewWithHeaderAndFooter mGridView;
    private Activity mActivity;
    /**
     * The adapter is given this same list object and it is never replaced, so the handler's clear
     * and addAll plus notifyDataSetChanged in resetView are what update the grid.
     */
    private ArrayList<FansDevoteEntity> mUserInfoList = new ArrayList<FansDevoteEntity>();
    private ArmyFansDevoteAdapter mHotAGAdapter;
    /**
     * Loading-state flags; both are cleared only in resetView, once a 10141 reply has been
     * handled.
     */
    protected boolean isHeaderRefresh;
    protected boolean isFooterRefresh = false;
    protected LinearLayout liveroom_loading_layout;
    protected View mLoadView;
    private TextView nodata;
    protected boolean isRequest = true;
    private LoginEntity mLoginEntity;

    /**
     * Default type sent with the request until the "type" argument overwrites it. Bundle.getString
     * returns null for a missing key.
     */
    private String mType="1";
    private int mPage=1;
    private String friendid;




    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Login info is read once and cached here; if it was not found, the next visibility change
        // tries again.
        if (mLoginEntity == null) {
            mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
        }
        if (isVisibleToUser) {
            // Only an empty list triggers a load, so returning to an already filled tab sends no
            // new request. The arguments are read at this point, just before the first request.
            if (mUserInfoList.size() <= 0) {
                Bundle bundle = getArguments();
                if (bundle!=null){
                    mType= bundle.getString("type");
                    friendid = bundle.getString("friendid");
                }
                onHeaderRefresh();
            }
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
    /**
     * Factory that stores type and friendid as arguments; setUserVisibleHint reads them back
     * before loading.
     */
    public static ArmyFansDevoteFragmeng newInstant(String type, String friendid){
        ArmyFansDevoteFragmeng fragmeng = new ArmyFansDevoteFragmeng();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putString("friendid",friendid);
        fragmeng.setArguments(bundle);
        return fragmeng;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid_view_with_header_and_footer, null);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mGridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.grid_view_with_header_and_footer);
        LinearLayout root_layout = (LinearLayout) view.findViewById(R.id.root_layout);
        root_layout.setBackgroundResource(R.color.ue_daynight_myinfo_bg);
        mLoadView = inflater.inflate(R.layout.kryptanium_adapterview_footer, null);
        mLoadView.setVisibility(View.GONE);
        // A single column with no padding or spacing makes the grid behave as a plain vertical
        // list.
        mGridView.setNumColumns(1);
        mGridView.setPadding(0, 0, 0, 0);
        mGridView.setVerticalSpacing(0);
        mGridView.setHorizontalSpacing(0);
        mHotAGAdapter = new ArmyFansDevoteAdapter(mActivity, mUserInfoList);
        mGridView.setAdapter(mHotAGAdapter);
        mGridView.setOnItemClickListener(this);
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
                // A pull is ignored while a footer load is flagged, and the header spinner is
                // closed later by refreshComplete in resetView.
                if (!isFooterRefresh) {
                    onHeaderRefresh();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }

        });

        //设置加载界面
        liveroom_loading_layout = (LinearLayout) view.findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView) view.findViewById(R.id.nodata);
        // The loading panel shows from view creation until the first 10141 reply switches it to
        // the grid or to no data.
        loadingResetShow(R.id.liveroom_loading_layout);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mActivity, SociatyAGInfoActivity.class);
        intent.putExtra("type", "1");
        // The tapped position indexes mUserInfoList directly to get the group id passed to the
        // details screen.
        intent.putExtra("groupid", mUserInfoList.get(position).groupid);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 下拉刷新
     */
    private void onHeaderRefresh() {
        isHeaderRefresh = true;
        mPage = 1;
        requestGetFansDevoteistByType();
    }

    private void requestGetFansDevoteistByType() {
        FansDevoteListRq rq = new FansDevoteListRq();
        // Without a login or with an empty userid, the request is sent with userid "-1".
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
            rq.userid = mLoginEntity.userid;
        } else {
            rq.userid = "-1";
        }
        // Every request asks for page "1", so each reply replaces the whole list instead of adding
        // to it.
        rq.page = "1";
        rq.friendid = friendid;
        rq.type = mType;

        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(MyApplicationProxy.getInstance().getApplication());
        rq.deviceid = LocalInformation.getUdid(MyApplicationProxy.getInstance().getApplication());
        // The response is expected on the handler as message 10141 with a FansDevoteListResult
        // parcelable under "result".
        new HttpMessage(handler, 10141, rq);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops replies still queued on the handler, so none is processed after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Ends the header and footer loading states, hides the footer, closes the pull header and
     * redraws the list with the current data.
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
        if (mHotAGAdapter != null) {
            mHotAGAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps a target id to panel visibility: gridView hides both panels, nodata shows only the
     * no-data text, and liveroom_loading_layout or any other id shows only the loading panel.
     */
    private void loadingResetShow(int value) {
        switch (value) {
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
                break;
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10141: {
                    FansDevoteListResult result = msg.getData().getParcelable("result");
                    // With a missing reply, already shown entries stay and no-data appears only if
                    // the list is still empty. For example, a failed refresh over 5 loaded rows
                    // keeps those 5 rows.
                    if (result == null) {
                        if (mUserInfoList.size() <= 0) {
                            loadingResetShow(R.id.nodata);
                        }
                    } else {
                        if (result.result.equals("0")) {
                            if (mUserInfoList.size() <= 0) {
                                loadingResetShow(R.id.nodata);
                            }
                        } else if ("1".equals(result.result)) {
                            // A success code with a non-empty list replaces the old entries
                            // completely. A success code with an empty list shows no-data but
                            // keeps the old entries in the adapter.
                            if (result.list != null && result.list.size() > 0) {
                                if (mUserInfoList != null) {
                                    loadingResetShow(R.id.gridView);
                                    mUserInfoList.clear();
                                    mUserInfoList.addAll(result.list);
                                    loadingResetShow(R.id.gridView);
                                } else {
                                    loadingResetShow(R.id.nodata);
                                }

                            } else {
                                loadingResetShow(R.id.nodata);
                            }
                        }
                    }

                    // Runs for every 10141 reply, including null results and result codes other
                    // than "0" and "1", so the refresh spinner never stays open.
                    resetView();
                }
                break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage also see the message after this
            // callback.
            return false;
        }
    });

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

     @Override
     public void onResume() {
         super.onResume();
         SensorsDataAutoTrackHelper.trackFragmentResume(this);
     }

     @Override
     public void onViewCreated(View view, Bundle savedInstanceState) {
         super.onViewCreated(view, savedInstanceState);
         SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
     }
}
