/*
 * Shows one ranking list as a single-column grid with pull-to-refresh, selected by a type string
 * and a position index that are set at construction and saved across recreation. Loading starts
 * when the fragment becomes visible, or when its view is created while it is visible and still
 * empty. requestRankingList turns type and position into a numeric type and category pair and
 * sends a GetRankingListByTypeRq through HttpMessage. The reply reaches mHandler as message 10087.
 * There it refills mUserInfoList, notifies whichever adapter init created, and switches between
 * the loading layout, the grid and the no-data text.
 */
package com.telletro.showvideo.ranking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.RankingCHallAdapter;
import com.telletro.showvideo.adapter.RankingTypeListAdapter;
import com.telletro.showvideo.cube.app.CubeFragment;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetRankingListByTypeRq;
import com.telletro.showvideo.http.entity.GetRankingListByTypeRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/**
 * 排行榜列表
 */
public class RankingListFragment extends CubeFragment {

    /**
     * Captured in onCreateView; requestGetRankingListByType sends nothing while it is still null.
     */
    private Activity mActivity;
    private View mRootView;
    private PtrClassicFrameLayout mPtrFrame;
    private GridViewWithHeaderAndFooter mGridView;
    /**
     * Numeric string that requestRankingList parses and increments, and that the handler compares
     * with the reply type. It stays empty with the no-argument constructor unless restored from
     * saved state; parsing an empty string fails, so no request is made.
     */
    private String mType = "";
    /**
     * Index within the type; it picks the request category and, for types "2" and "3" at position
     * 3, the hall adapter.
     */
    private int mPosition = 0;
    /**
     * Rows shown by the grid; the adapter is built with this list object, and replies clear and
     * refill it in place. Its size also acts as the has-data check that decides whether a failed
     * reply shows the no-data text.
     */
    private ArrayList<UserInfoRsEntity> mUserInfoList = new ArrayList<>();
    /**
     * init creates only one of these two adapters, so the handler null-checks both before
     * notifying.
     */
    private RankingTypeListAdapter mRankingTypeListAdapter;
    private RankingCHallAdapter mRankingCHallAdapter;
    /**
     * Last value passed to setUserVisibleHint; onCreateView reads it to decide whether to load at
     * once.
     */
    private boolean isVisibleToUser;
    /**
     * Set by setUserVisibleHint and not cleared anywhere in this class, so visibility changes
     * trigger at most one request; pull-to-refresh and onCreateView do not check it.
     */
    private boolean isRunRequest = false;//是否开启请求
    /**
     * Read from the database only in setUserVisibleHint; while it is null the request goes out
     * with "-1" user fields.
     */
    private LoginEntity mLoginEntity;
    protected LinearLayout liveroom_loading_layout;
    private TextView nodata;

    /**
     * No-argument constructor used when the framework recreates the fragment; mType and mPosition
     * then come from the saved bundle in onCreateView.
     */
    public RankingListFragment(){}
    public RankingListFragment(String type, int position){
        mType = type;
        mPosition = position;
    }


    /**
     * Runs on each visibility change, possibly before onCreateView. It reloads the login info
     * first so the request carries current user fields, then requests data only on the first
     * visible call with an empty list. If the view doesn't exist yet, mActivity is null and
     * nothing is sent, yet isRunRequest is already true; onCreateView then makes the request
     * because isVisibleToUser is set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mLoginEntity = DB_CommonData.getLoginInfo(getActivity());
        this.isVisibleToUser = isVisibleToUser;
        if (!isRunRequest && isVisibleToUser && mUserInfoList.size() <= 0) {
            isRunRequest = true;
            requestRankingList(mType);
        }
    }

    /**
     * Returns null because this class overrides onCreateView itself to inflate its layout.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Restores type and position before init, because init chooses the adapter from them. An empty
     * list while visible starts a request. A non-empty list kept from before the view was rebuilt
     * goes straight to the grid. Otherwise the loading layout set by init stays up until a reply
     * arrives or visibility triggers a request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        // Keys match onSaveInstanceState; the position is read only when the type key is present.
        if (savedInstanceState != null && savedInstanceState.containsKey("ranking_type")) {
            mType = savedInstanceState.getString("ranking_type");
            mPosition = savedInstanceState.getInt("ranking_position");
        }
        mRootView = inflater.inflate(R.layout.fragment_grid_view_with_header_and_footer, null);
        init();
        if (isVisibleToUser && mUserInfoList.size() <= 0) {
            requestRankingList(mType);
        } else if (mUserInfoList.size() > 0) {
            loadingResetShow(R.id.gridView);
        }
        return mRootView;
    }

    /**
     * Looks up the views, picks the adapter and configures pull-to-refresh, then shows the loading
     * layout, so every newly built view starts in the loading state.
     */
    private void init() {
        mRootView.findViewById(R.id.root_layout).setBackgroundResource(R.color.ue_daynight_myinfo_bg);
        mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mGridView = (GridViewWithHeaderAndFooter) mRootView.findViewById(R.id.grid_view_with_header_and_footer);
        mGridView.setNumColumns(1);

        // Types "2" and "3" at position 3 get the hall adapter, which receives only the list;
        // every other combination gets RankingTypeListAdapter with type and position too. For
        // example, type "3" with position 1 gets RankingTypeListAdapter.
        if ("2".equals(mType) || "3".equals(mType)) {
            if(mPosition ==3){
                mRankingCHallAdapter = new RankingCHallAdapter(mActivity, mUserInfoList);
                mGridView.setAdapter(mRankingCHallAdapter);
            }else{

                mRankingTypeListAdapter = new RankingTypeListAdapter(mActivity, mUserInfoList, mType, mPosition);
                mGridView.setAdapter(mRankingTypeListAdapter);
            }
        }else{
            mRankingTypeListAdapter = new RankingTypeListAdapter(mActivity, mUserInfoList, mType, mPosition);
            mGridView.setAdapter(mRankingTypeListAdapter);
        }
        mGridView.setPadding(0,0,0,0);
        mGridView.setVerticalSpacing(0);
        mGridView.setHorizontalSpacing(0);

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        // The header stays shown while refreshing; refreshComplete in the handler closes it.
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        // A pull re-sends the same request as the first load, and the handler replaces the rows
        // when the reply arrives.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestRankingList(mType);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
        liveroom_loading_layout = (LinearLayout) mRootView.findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView) mRootView.findViewById(R.id.nodata);
        loadingResetShow(R.id.liveroom_loading_layout);
    }

    /**
     * Maps mType and mPosition to a request pair by adding one to the parsed type. Types "2" and
     * "3" become 3 and 4, with positions 0..3 sent as categories 1..4. Types "4" to "6" become 5
     * to 7, with positions 0 and 1 sent as categories 5 and 6. Type "1" is sent as type 8 with
     * category 7 or 8. Example: "4" at position 1 gives 5, then sends (5, 6). Any other position,
     * type "0", or a result outside 2..7 sends nothing.
     */
    private void requestRankingList(String currentType) {
        try {
            // An empty or non-numeric mType throws here, and the empty catch below swallows it, so
            // no request is sent.
            int type = Integer.parseInt(currentType) + 1;

            switch (type) {
                // Type 2 is sent as type 8, which is the reply type the handler pairs with mType
                // "1".
                case 2:
                    if(mPosition == 0){
                        requestGetRankingListByType(8, 7);
                    }else if(mPosition == 1){
                        requestGetRankingListByType(8, 8);
                    }
                    break;
                case 3:
                    if(mPosition == 0){
                        requestGetRankingListByType(type, 1);
                    }else if(mPosition == 1){
                        requestGetRankingListByType(type, 2);
                    }else if(mPosition == 2){
                        requestGetRankingListByType(type, 3);
                    }else if(mPosition == 3){
                        requestGetRankingListByType(type, 4);
                    }
                    break;
                case 4:
                    if(mPosition == 0){
                        requestGetRankingListByType(type, 1);
                    }else if(mPosition == 1){
                        requestGetRankingListByType(type, 2);
                    }else if(mPosition == 2){
                        requestGetRankingListByType(type, 3);
                    }else if(mPosition == 3){
                        requestGetRankingListByType(type, 4);
                    }
                    break;
                case 5:
                    if(mPosition == 0){
                        requestGetRankingListByType(type, 5);
                    }else if(mPosition == 1){
                        requestGetRankingListByType(type, 6);
                    }
                    break;
                case 6:
                    if(mPosition == 0){
                        requestGetRankingListByType(type, 5);
                    }else if(mPosition == 1){
                        requestGetRankingListByType(type, 6);
                    }
                    break;
                case 7:
                    if(mPosition == 0){
                        requestGetRankingListByType(type, 5);
                    }else if(mPosition == 1){
                        requestGetRankingListByType(type, 6);
                    }
                    break;
                default:
                    break;
            }
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Builds and sends one ranking request. HttpMessage gets mHandler and the id 10087, which is
     * the only what value the handler processes.
     */
    private void requestGetRankingListByType(int type, int r_category) {
        // Stops calls made before onCreateView, such as from setUserVisibleHint on a fragment
        // whose view isn't built yet.
        if (mActivity == null) {
            return;
        }
        GetRankingListByTypeRq rq = new GetRankingListByTypeRq();
        // A logged-in user with a non-empty userid sends their id, riches level and role;
        // otherwise all three are "-1".
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
            rq.userid = mLoginEntity.userid;
            rq.richeslevel = mLoginEntity.richeslevel;
            rq.role = mLoginEntity.role;
        } else {
            rq.userid = "-1";
            rq.richeslevel = "-1";
            rq.role = "-1";
        }
        // Type and category travel as strings, so type 5 and category 6 become "5" and "6".
        rq.type = "" + type;
        rq.r_category = "" + r_category;
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(getActivity());
        rq.deviceid = LocalInformation.getUdid(getActivity());
        new HttpMessage(mHandler, 10087, rq);
    }

    /**
     * 按视图 id 切换加载中、列表、暂无数据的显示
     */
    private void loadingResetShow(int value) {
        // Any id other than the three listed falls back to the loading state. The grid id case
        // hides both overlays without changing the grid's own visibility.
        switch (value) {
            case R.id.liveroom_loading_layout:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                break;
            case R.id.gridView:
                liveroom_loading_layout.setVisibility(View.GONE);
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

    /**
     * Processes ranking replies on the looper of the thread that constructed the fragment. A null
     * reply or result "0" shows no-data only when nothing is loaded, so a failed refresh keeps the
     * old rows. Result "1" is applied only when the reply type matches mType as mapped in
     * requestRankingList; an unmatched reply leaves the views unchanged.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10087:
                    Bundle data = msg.getData();
                    // A missing "result" key yields null, which the null branch below handles.
                    Parcelable parcelable = data.getParcelable("result");
                    GetRankingListByTypeRs mTypeRs = (GetRankingListByTypeRs) parcelable;
                    if (mTypeRs == null) {
                        if (mUserInfoList.size() <= 0) {
                            loadingResetShow(R.id.nodata);
                        }
                    } else {
                        if ("0".equals(mTypeRs.result)) {
                            if (mUserInfoList.size() <= 0) {
                                loadingResetShow(R.id.nodata);
                            }
                        } else if ("1".equals(mTypeRs.result)) {
                            // mType "6", requested as type 7, accepts either a flat list or
                            // grouped lists; a non-empty flat list takes priority.
                            if ("7".equals(mTypeRs.type) && "6".equals(mType)) {
                                if (mTypeRs.list != null && mTypeRs.list.size() > 0) {
                                    // Clearing before copying replaces the old rows instead of
                                    // appending, so repeated refreshes don't duplicate entries.
                                    if (mUserInfoList != null && mUserInfoList.size() > 0) {
                                        mUserInfoList.clear();
                                    }
                                    for (int i = 0; i < mTypeRs.list.size(); i++) {
                                        mUserInfoList.add(mTypeRs.list.get(i));
                                    }

                                    // Only one adapter is non-null; checking both lets the same
                                    // code serve either layout.
                                    if (mRankingTypeListAdapter != null) {
                                        mRankingTypeListAdapter.notifyDataSetChanged();
                                    }
                                    if (mRankingCHallAdapter != null) {
                                        mRankingCHallAdapter.notifyDataSetChanged();
                                    }
                                    loadingResetShow(R.id.gridView);
                                } else {
                                    if (mTypeRs.lists != null && mTypeRs.lists.size() > 0) {
                                        if (mUserInfoList != null && mUserInfoList.size() > 0) {
                                            mUserInfoList.clear();
                                        }
                                        // 每组其余条目并入该组第一条的 list
                                        for (int i = 0; i < mTypeRs.lists.size(); i++) {
                                            // Example: group [A, B, C] ends with B and C appended
                                            // to A's list and only A added to mUserInfoList, while
                                            // an empty group adds nothing. This modifies the
                                            // reply's own entries. If every group is empty, the
                                            // list stays empty and no-data is shown below.
                                            ArrayList<UserInfoRsEntity> tmpList = mTypeRs.lists.get(i);
                                            for(int j=0; j<tmpList.size(); j++){
                                                if(j > 0){
                                                    tmpList.get(0).list.add(tmpList.get(j));
                                                }
                                            }
                                            if(tmpList.size() > 0) {
                                                mUserInfoList.add(tmpList.get(0));
                                            }
                                        }
                                        if (mRankingTypeListAdapter != null) {
                                            mRankingTypeListAdapter.notifyDataSetChanged();
                                        }
                                        if (mRankingCHallAdapter != null) {
                                            mRankingCHallAdapter.notifyDataSetChanged();
                                        }
                                        if (mUserInfoList.size() > 0) {
                                            loadingResetShow(R.id.gridView);
                                        } else {
                                            loadingResetShow(R.id.nodata);
                                        }
                                    } else {
                                        loadingResetShow(R.id.nodata);
                                    }
                                }
                            } else if ("8".equals(mTypeRs.type) && "1".equals(mType)) {
                                // mType "1" is requested as type 8, so its replies carry type "8".
                                // Only the flat list is read, and an empty one shows the no-data
                                // text without clearing rows already loaded.
                                if (mTypeRs.list != null && mTypeRs.list.size() > 0) {
                                    if (mUserInfoList != null && mUserInfoList.size() > 0) {
                                        mUserInfoList.clear();
                                    }
                                    for (int i = 0; i < mTypeRs.list.size(); i++) {
                                        mUserInfoList.add(mTypeRs.list.get(i));
                                    }

                                    if (mRankingTypeListAdapter != null) {
                                        mRankingTypeListAdapter.notifyDataSetChanged();
                                    }
                                    if (mRankingCHallAdapter != null) {
                                        mRankingCHallAdapter.notifyDataSetChanged();
                                    }
                                    loadingResetShow(R.id.gridView);
                                } else {
                                    loadingResetShow(R.id.nodata);
                                }
                            }  else if ("3".equals(mTypeRs.type) && "2".equals(mType)) {
                                // mType "2" and mType "3" read only the flat list, in the same way
                                // as mType "1".
                                if (mTypeRs.list != null && mTypeRs.list.size() > 0) {
                                    if (mUserInfoList != null && mUserInfoList.size() > 0) {
                                        mUserInfoList.clear();
                                    }
                                    for (int i = 0; i < mTypeRs.list.size(); i++) {
                                        mUserInfoList.add(mTypeRs.list.get(i));
                                    }

                                    if (mRankingTypeListAdapter != null) {
                                        mRankingTypeListAdapter.notifyDataSetChanged();
                                    }
                                    if (mRankingCHallAdapter != null) {
                                        mRankingCHallAdapter.notifyDataSetChanged();
                                    }
                                    loadingResetShow(R.id.gridView);
                                } else {
                                    loadingResetShow(R.id.nodata);
                                }
                            } else if ("4".equals(mTypeRs.type) && "3".equals(mType)) {
                                if (mTypeRs.list != null && mTypeRs.list.size() > 0) {
                                    if (mUserInfoList != null && mUserInfoList.size() > 0) {
                                        mUserInfoList.clear();
                                    }
                                    for (int i = 0; i < mTypeRs.list.size(); i++) {
                                        mUserInfoList.add(mTypeRs.list.get(i));
                                    }

                                    if (mRankingTypeListAdapter != null) {
                                        mRankingTypeListAdapter.notifyDataSetChanged();
                                    }
                                    if (mRankingCHallAdapter != null) {
                                        mRankingCHallAdapter.notifyDataSetChanged();
                                    }
                                    loadingResetShow(R.id.gridView);
                                } else {
                                    loadingResetShow(R.id.nodata);
                                }
                            } else if ("5".equals(mTypeRs.type) && "4".equals(mType)) {
                                // mType "4", requested as type 5, handles flat or grouped lists in
                                // the same way as mType "6".
                                if (mTypeRs.list != null && mTypeRs.list.size() > 0) {
                                    if (mUserInfoList != null && mUserInfoList.size() > 0) {
                                        mUserInfoList.clear();
                                    }
                                    for (int i = 0; i < mTypeRs.list.size(); i++) {
                                        mUserInfoList.add(mTypeRs.list.get(i));
                                    }

                                    if (mRankingTypeListAdapter != null) {
                                        mRankingTypeListAdapter.notifyDataSetChanged();
                                    }
                                    if (mRankingCHallAdapter != null) {
                                        mRankingCHallAdapter.notifyDataSetChanged();
                                    }
                                    loadingResetShow(R.id.gridView);
                                } else {
                                    if (mTypeRs.lists != null && mTypeRs.lists.size() > 0) {
                                        if (mUserInfoList != null && mUserInfoList.size() > 0) {
                                            mUserInfoList.clear();
                                        }
                                        // 每组其余条目并入该组第一条的 list
                                        for (int i = 0; i < mTypeRs.lists.size(); i++) {
                                            ArrayList<UserInfoRsEntity> tmpList = mTypeRs.lists.get(i);
                                            for(int j=0; j<tmpList.size(); j++){
                                                if(j > 0){
                                                    tmpList.get(0).list.add(tmpList.get(j));
                                                }
                                            }
                                            if(tmpList.size() > 0) {
                                                mUserInfoList.add(tmpList.get(0));
                                            }
                                        }
                                        if (mRankingTypeListAdapter != null) {
                                            mRankingTypeListAdapter.notifyDataSetChanged();
                                        }
                                        if (mRankingCHallAdapter != null) {
                                            mRankingCHallAdapter.notifyDataSetChanged();
                                        }
                                        if (mUserInfoList.size() > 0) {
                                            loadingResetShow(R.id.gridView);
                                        } else {
                                            loadingResetShow(R.id.nodata);
                                        }
                                    } else {
                                        loadingResetShow(R.id.nodata);
                                    }
                                }
                            } else if ("6".equals(mTypeRs.type) && "5".equals(mType)) {
                                // mType "5", requested as type 6, also handles flat or grouped
                                // lists.
                                if (mTypeRs.list != null && mTypeRs.list.size() > 0) {
                                    if (mUserInfoList != null && mUserInfoList.size() > 0) {
                                        mUserInfoList.clear();
                                    }
                                    for (int i = 0; i < mTypeRs.list.size(); i++) {
                                        mUserInfoList.add(mTypeRs.list.get(i));
                                    }

                                    if (mRankingTypeListAdapter != null) {
                                        mRankingTypeListAdapter.notifyDataSetChanged();
                                    }
                                    if (mRankingCHallAdapter != null) {
                                        mRankingCHallAdapter.notifyDataSetChanged();
                                    }
                                    loadingResetShow(R.id.gridView);
                                } else {
                                    if (mTypeRs.lists != null && mTypeRs.lists.size() > 0) {
                                        if (mUserInfoList != null && mUserInfoList.size() > 0) {
                                            mUserInfoList.clear();
                                        }
                                        // 每组其余条目并入该组第一条的 list
                                        for (int i = 0; i < mTypeRs.lists.size(); i++) {
                                            ArrayList<UserInfoRsEntity> tmpList = mTypeRs.lists.get(i);
                                            for(int j=0; j<tmpList.size(); j++){
                                                if(j > 0){
                                                    tmpList.get(0).list.add(tmpList.get(j));
                                                }
                                            }
                                            if(tmpList.size() > 0) {
                                                mUserInfoList.add(tmpList.get(0));
                                            }
                                        }
                                        if (mRankingTypeListAdapter != null) {
                                            mRankingTypeListAdapter.notifyDataSetChanged();
                                        }
                                        if (mRankingCHallAdapter != null) {
                                            mRankingCHallAdapter.notifyDataSetChanged();
                                        }
                                        if (mUserInfoList.size() > 0) {
                                            loadingResetShow(R.id.gridView);
                                        } else {
                                            loadingResetShow(R.id.nodata);
                                        }
                                    } else {
                                        loadingResetShow(R.id.nodata);
                                    }
                                }
                            }
                        } else {
                            // Any result other than "0" or "1" shows no-data, even when rows are
                            // loaded.
                            loadingResetShow(R.id.nodata);
                        }
                    }
                    // Runs after every 10087 message, whatever the outcome, so an open refresh
                    // header closes; the null check covers replies that arrive before init.
                    if (mPtrFrame != null) {
                        mPtrFrame.refreshComplete();
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * Saves the two values read back at the top of onCreateView. The rows are not saved, so a
     * recreated fragment starts empty and requests again when visible.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ranking_type", mType);
        outState.putInt("ranking_position", mPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
