/*
 * Shows one column of group entries of a single type, requested with code 10075 and paged like a
 * pull-to-refresh list: pulling down reloads page one and scrolling near the end appends the next
 * page. The constructor fixes the type string for each instance and it is sent with every request,
 * and a reply for another type leaves the rows untouched. requestGetAGListByType builds the
 * request, and handler replaces or extends mAGList and ends each reply with resetView, which
 * clears both refresh flags. Tapping a row opens SociatyAGInfoActivity for that row's groupid.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.SociatyAGInfoActivity;
import com.telletro.showvideo.adapter.HotAGAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetAGListByTypeRq;
import com.telletro.showvideo.http.entity.GetAGListByTypeRs;
import com.telletro.showvideo.http.entity.GetAGListByTypeRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/**
 *
 * 热门
 *
 *
 */
public class UyiHotAGFragment extends Fragment implements AdapterView.OnItemClickListener {

    private Activity mActivity;
    private PtrClassicFrameLayout mPtrFrame;
    private GridViewWithHeaderAndFooter mGridView;
    protected View mLoadView;
    private HotAGAdapter mHotAGAdapter;
    /**
     * This list object is given to HotAGAdapter, and the handler only edits it in place. resetView
     * then notifies the adapter.
     */
    private ArrayList<GetAGListByTypeRsEntity> mAGList = new ArrayList<GetAGListByTypeRsEntity>();

    protected LinearLayout liveroom_loading_layout;
    private boolean isVisibleToUser;
    private TextView nodata;
    protected boolean isFooterRefresh = false;
    protected boolean isHeaderRefresh;
    /**
     * Cleared by a failed reply, by result "0" and by an empty follow-up page, and set again by a
     * successful page-one reply. While it is false, scrolling to the end sends nothing.
     */
    protected boolean isRequest = true;
    /**
     * Type code sent with each request and compared with the type in the reply. It defaults to
     * "1".
     */
    private String mType = "1";
    private int mPage = 1;
    private LoginEntity mLoginEntity;

    public UyiHotAGFragment() {

    }

    /**
     * Maps a position to a type code: 0 to "1", 1 to "2", 2 to "4" and 3 to "3", and any other
     * position keeps "1". The mapping is not in order, so position 2, for example, asks for type
     * "4".
     */
    public UyiHotAGFragment(int position) {
        if (position == 0) {
            mType = "1";
        } else if (position == 1) {
            mType = "2";
        } else if (position == 2) {
            mType = "4";
        } else if (position == 3) {
            mType = "3";
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // Unlike onCreateView, this also tests isHeaderRefresh, so repeated visibility hints
            // do not send a second page-one request while one is pending.
            if (mAGList.size() <= 0 && !isHeaderRefresh) {
                onHeaderRefresh();
            }

        }
        SensorsDataAutoTrackHelper. trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_grid_view_with_header_and_footer, null);
        rootView.findViewById(R.id.root_layout).setBackgroundResource(R.color.ue_daynight_myinfo_bg);
        mPtrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mGridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.grid_view_with_header_and_footer);
        mLoadView = inflater.inflate(R.layout.kryptanium_adapterview_footer, null);
        mGridView.addFooterView(mLoadView);
        mLoadView.setVisibility(View.GONE);
        mGridView.setNumColumns(1);
        mGridView.setPadding(0, 0, 0, 0);
        mGridView.setVerticalSpacing(0);
        mGridView.setHorizontalSpacing(0);
        mHotAGAdapter = new HotAGAdapter(mActivity, mAGList, ImageLoader.getInstance());
        mGridView.setAdapter(mHotAGAdapter);
        mGridView.setOnItemClickListener(this);
        // Asks for the next page when the list holds more than 2 items and fewer than 2 remain
        // below the visible ones. The flags allow only one request at a time, and isRequest stops
        // paging after an empty page or a failure.
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 2 && totalItemCount - (firstVisibleItem + visibleItemCount) < 2) {
                    if (!isFooterRefresh && !isHeaderRefresh) {
                        if (isRequest) {
                            mLoadView.setVisibility(View.VISIBLE);
                            onFooterRefresh();
                        }
                    }
                }

            }
        });

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        // A pull while a follow-up page loads sends nothing, and the header closes when that
        // page's reply reaches resetView.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (!isFooterRefresh) {
                    onHeaderRefresh();
                }

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });

        liveroom_loading_layout = (LinearLayout) rootView.findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView) rootView.findViewById(R.id.nodata);
        // Starts in the loading state. loadingResetShow toggles only the loading layout and the
        // no-data text, so the pull frame stays visible in every state.
        loadingResetShow(R.id.liveroom_loading_layout);

        // Covers a visibility hint that came before the view. This test ignores isHeaderRefresh,
        // so a load that was skipped while mActivity was still null is retried here.
        if (isVisibleToUser) {
            if (mAGList.size() <= 0) {
                onHeaderRefresh();
            }
        }

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions with no backing entry, such as a footer row, are ignored.
        if (position >= mAGList.size()) {
            return;
        }
        // Opens the detail screen with a fixed "type" of "1" and the groupid of the tapped entry.
        Intent intent = new Intent(mActivity, SociatyAGInfoActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("groupid", mAGList.get(position).groupid);
        mActivity.startActivity(intent);
        // Reports the item click to the Sensors Data analytics SDK.
        SensorsDataAutoTrackHelper. trackListView(parent, view, position);
    }


    /**
     * Leaves mPage as the last successful reply left it, so the request asks for the next page.
     */
    private void onFooterRefresh() {
        isFooterRefresh = true;
        requestGetAGListByType();
    }

    /**
     * Reloads from page one; the rows are replaced only once a successful reply arrives.
     */
    private void onHeaderRefresh() {
        isHeaderRefresh = true;
        mPage = 1;
        requestGetAGListByType();
    }

    private void requestGetAGListByType() {
        // Before onCreate no request is sent, and the refresh flag set by the caller stays set
        // because no reply will clear it.
        if (mActivity == null) {
            return;
        }
        GetAGListByTypeRq rq = new GetAGListByTypeRq();
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
            rq.userid = mLoginEntity.userid;
        }else{
            rq.userid = "-1";
        }
        rq.type = mType;
        // The page goes out as a string, for example "2" when mPage is 2.
        rq.page = mPage + "";
        rq.channelID = LocalInformation.getChannelId(mActivity);
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.deviceid = LocalInformation.getUdid(mActivity);
        // The reply arrives at handler as message code 10075, which its switch matches.
        new HttpMessage(handler, 10075, rq);
    }

    private void resetView() {
        // Both flags are cleared on every response, so a failure never blocks a later refresh.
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
     * Shows the loading layout or the no-data text, or hides both for the gridView id. Any other
     * id falls back to loading.
     */
    private void loadingResetShow(int value) {
        switch (value) {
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
     * Bound to the Looper of the thread that creates the fragment. Every 10075 reply, whatever its
     * result, ends in resetView.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10075: {
                    Bundle bundle = msg.getData();
                    // The reply object is read as a Parcelable stored under "result" in the
                    // message data.
                    GetAGListByTypeRs mGetAGListByTypeRs = bundle.getParcelable("result");
                    if (null == mGetAGListByTypeRs) {
                        // A failure on a follow-up page keeps the rows already shown. A failure on
                        // a first-page refresh empties the list and shows no-data. Either failure
                        // stops paging until the next header refresh, so the relayout's onScroll
                        // doesn't ask for the failed page again.
                        if (isHeaderRefresh) {
                            mAGList.clear();
                            loadingResetShow(R.id.nodata);
                        }
                        isRequest = false;
                    } else {
                        // Result "0" is treated like a missing reply: a page-one request empties
                        // the list and shows no-data, and paging stops in either case.
                        if (mGetAGListByTypeRs.result.equals("0")) {
                            if (isHeaderRefresh) {
                                mAGList.clear();
                                loadingResetShow(R.id.nodata);
                            }
                            isRequest = false;
                        } else if ("1".equals(mGetAGListByTypeRs.result)) {
                            // A reply whose type differs from mType changes neither the rows nor
                            // mPage, but resetView still clears both flags so that the next pull
                            // or scroll can request again. With mType "2" and a reply of type "1",
                            // for instance, the rows stay as they were.
                            if (mType.equals(mGetAGListByTypeRs.type)) {
                                loadingResetShow(R.id.gridView);
                                // A page-one reply leaves mPage at 2, and each appended page
                                // raises it by one more.
                                mPage++;
                                // Page-one reply: the rows are replaced, and an empty list clears
                                // them while still showing the list state rather than no-data.
                                if (isHeaderRefresh) {
                                    isRequest = true;
                                    if (mGetAGListByTypeRs.list != null && mGetAGListByTypeRs.list.size() > 0) {
                                        mAGList.clear();
                                        ArrayList<GetAGListByTypeRsEntity> mLastlotteryListRsEntity = mGetAGListByTypeRs.list;
                                        if (null != mLastlotteryListRsEntity && mLastlotteryListRsEntity.size() > 0) {
                                            for (int i = 0; i < mLastlotteryListRsEntity.size(); i++) {
                                                mAGList.add(mLastlotteryListRsEntity.get(i));
                                            }
                                        }
                                    } else {
                                        mAGList.clear();
                                    }

                                } else {
                                    // Follow-up reply: the rows are appended, and an empty page
                                    // stops further scroll requests.
                                    ArrayList<GetAGListByTypeRsEntity> mLastlotteryListRsEntity = mGetAGListByTypeRs.list;
                                    if (null != mLastlotteryListRsEntity && mLastlotteryListRsEntity.size() > 0) {
                                        for (int i = 0; i < mLastlotteryListRsEntity.size(); i++) {
                                            mAGList.add(mLastlotteryListRsEntity.get(i));
                                        }
                                    } else {
                                        isRequest = false;
                                    }

                                }
                            }

                        }
                    }
                    // Reached for every 10075 reply, including results other than "0" and "1",
                    // which change no rows but still end the refresh.
                    resetView();

                }
                break;
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run as well, and it does nothing by
            // default.
            return false;
        }
    });


    /**
     * This method, onResume and onViewCreated forward lifecycle events to the Sensors Data
     * analytics SDK.
     */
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
