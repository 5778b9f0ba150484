/*
 * Shows a paged grid of live rooms for one room type, loaded from the server and refilled by
 * pull-down refresh or extended when the user scrolls near the end. The type comes from the
 * "entity" argument in onCreate. Type "4" first resolves a location, asking for permission on
 * Android M and later, so latitude and longitude go into the request; every other type sends "-1"
 * for both. requestChatroomList builds each request from the cached login entity and the shared
 * page counter, and its callback, posted through handler, merges rows into chatroomList, updates
 * the banner header and then clears the refresh flags in resetView. Loads triggered by visibility
 * wait for onCreateView through isOnCreateComplete, and onDestroy drops location updates and
 * pending posts.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.switfpass.pay.utils.MD5;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.UyiWebPageActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.cube.app.CubeFragment;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.RetentionQueneLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.ChatroomRs;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetHallActivityListEntity;
import com.telletro.showvideo.http.entity.GetRoomlListByTypeRq;
import com.telletro.showvideo.http.entity.RoomListTabsEntity;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.pic.GlideImageLoader;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.RequestPermissionUtil;
import com.telletro.showvideo.viewholders.ChatroomRsItemHolder;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.runtime.Permission;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 按类型请求数据的直播列表
 */
public class RoomLiveByTypeFragment extends CubeFragment implements OnBannerListener {
    /**
     * Room type sent to the server; replaced in onCreate by the argument entity's type. "1" also
     * turns on retention logging while scrolling, and "4" turns on the location path.
     */
    private String mFragmentType = "1";//4.附近
    /**
     * Next page to request: reset to 1 by every header refresh and raised only after a response
     * whose result is "1".
     */
    protected int page = 1;
    /**
     * True while a scroll-triggered load is running; it blocks a second footer load and makes
     * pull-to-refresh do nothing.
     */
    protected boolean isFooterRefresh = false;
    /**
     * Marks a load that replaces the list instead of appending to it; the response callback reads
     * it to choose between clearing and adding.
     */
    protected boolean isHeaderRefresh;
    /**
     * Cleared when an append brings no rows, or a failed load happens while rows are already
     * shown, which stops further footer loads until a header refresh or
     * clearDataAndNotifyDataSetChanged sets it again.
     */
    protected boolean isRequest = true;

    /**
     * Rows handed to mAdapter; every change here is followed by notifyDataSetChanged on the
     * handler's thread.
     */
    protected ArrayList<ChatroomRsEntity> chatroomList = new ArrayList<>();
    private GridViewWithHeaderAndFooter mGridView = null;
    private PtrClassicFrameLayout mPtrFrame;
    private ChatroomRsItemHolder mAdapter;
    protected View mLoadView = null;
    /**
     * Bound to the looper of the thread that constructs the fragment; response handling is posted
     * through it, and onDestroy clears whatever is still queued.
     */
    private Handler handler = new Handler();

    protected LinearLayout liveroom_loading_layout;
    private TextView nodata;
    private Banner mBanner;
    /**
     * Kept as strings and empty until a location is known; an empty value makes the request send
     * "-1".
     */
    protected String lng = "";
    protected String lat = "";

    /**
     * Set at the end of onCreateView; until then setUserVisibleHint starts no load, because the
     * grid, adapter and status views do not exist yet.
     */
    private boolean isOnCreateComplete = false;
    private RoomListTabsEntity mRoomListTabsEntity;
    private View mBannerHeader;
    private MyDialog mMyDialog;
    private PhoneInformationUtil mPhoneUtils;
    /**
     * Copy of the latest banner entries; OnBannerClick looks up the clicked position here.
     */
    private ArrayList<GetHallActivityListEntity> mHallActivityList = new ArrayList<>();
    private LoginEntity mLoginEntity;
    private Activity mActivity;
    // 定位相关
    private LocationManager locationManager;
    /**
     * Providers that are enabled when newInitLocation runs; while this is null, getLocationAndUp
     * skips location lookup and requests the list without coordinates.
     */
    private List<String> providers;
    /**
     * Last value passed to setUserVisibleHint, so onCreateView can start the first load for a tab
     * that became visible before its views existed.
     */
    private boolean isVisibleToUser = false;


    public RoomLiveByTypeFragment() {
        super();
    }

    /**
     * Returns a new fragment rather than configuring this one. onCreate reads "entity" from
     * getArguments() without a null check, so the bundle passed here must not be null.
     */
    public Fragment getInstance(Bundle bundle) {
        RoomLiveByTypeFragment fragment = new RoomLiveByTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A load starts only when the tab becomes visible, its list is empty and the views exist. For
     * example, returning to a type "2" tab that already holds 20 rooms sends no request. Hiding
     * the tab stops the room video previews.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && chatroomList.size() <= 0) {
            if (isOnCreateComplete) {
                if ("4".equals(mFragmentType)) {
                    requestLocation();
                } else {
                    requestChatroomList(10125, null);
                }
            }
        }
        if (!isVisibleToUser && mAdapter != null) {
            mAdapter.stopRoomlistVideo();
        }
    }

    @Override
    public void onLeave() {
        super.onLeave();
        // Stops the room video previews the same way as hiding the tab does.
        if (mAdapter != null) {
            mAdapter.stopRoomlistVideo();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built in the onCreateView override below, so this returns null.
        return null;
    }

    /**
     * Synchronized on the fragment, so two calls cannot build their requests at the same moment.
     * Without a login entity every user field is sent as "-1"; with one, a non-empty currentUserid
     * replaces only the user id.
     */
    synchronized void requestChatroomList(final int action, String currentUserid) {
        GetRoomlListByTypeRq rq = new GetRoomlListByTypeRq();
        if (null != mLoginEntity) {
            rq.userid = TextUtils.isEmpty(currentUserid) ? mLoginEntity.userid : currentUserid;
            rq.richeslevel = mLoginEntity.richeslevel;
            rq.age = mLoginEntity.age;
            rq.address = mLoginEntity.address;
            rq.talentlevel = mLoginEntity.talentlevel;
            rq.isFCharge = mLoginEntity.isFCharge;
            // An empty birthday-check value is sent as "-1" instead of an empty string.
            rq.ischeckbday = TextUtils.isEmpty(mLoginEntity.ischeckbday) == true ? "-1" : mLoginEntity.ischeckbday;
            rq.experiencelevel = mLoginEntity.experiencelevel;
        } else {
            rq.userid = "-1";
            rq.richeslevel = "-1";
            rq.age = "-1";
            rq.address = "-1";
            rq.talentlevel = "-1";
            rq.experiencelevel = "-1";
            rq.isFCharge = "-1";
            rq.ischeckbday = "-1";
        }
        // The page is read when the request is built: after the first page succeeds, the next
        // footer load sends "2".
        rq.page = page + "";
        rq.type = mFragmentType;
        rq.channelID = LocalInformation.getChannelId(mActivity);
        rq.version = UpdataVersionLogic.mCurrentVersion;
        // Real coordinates are sent only for type "4" and only when both are set; a single missing
        // value sends "-1" for both.
        if ("4".equals(mFragmentType)) {//附近
            if (!TextUtils.isEmpty(this.lng) && !TextUtils.isEmpty(this.lat)) {
                rq.lat = this.lat;//纬度
                rq.lng = this.lng;//经度
            } else {
                rq.lat = "-1";//纬度
                rq.lng = "-1";//经度
            }
        } else {
            rq.lat = "-1";//纬度
            rq.lng = "-1";//经度
        }
        rq.deviceid = LocalInformation.getUdid(mActivity);
        HttpRequest.requestGetRoomlListV6(rq, new ResponseListener() {
            @Override
            public void responseCallback(boolean sSuccess, final BaseEntity entity,
                                         String des) {
                // All response handling is posted to handler, so the list, adapter and views
                // change on that thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ChatroomRs rs = (ChatroomRs) entity;
                        // A missing response shows the no-data text when nothing is listed;
                        // otherwise it stops paging so scrolling does not retry. Either way the
                        // refresh flags are reset.
                        if (rs == null) {
                            if (chatroomList.size() == 0) {
                                loadingResetShow(R.id.nodata);
                            } else {
                                isRequest = false;
                            }
                            resetView();
                        } else if (rs.result.equals("0")) {
                            if (chatroomList.size() == 0) {
                                loadingResetShow(R.id.nodata);
                            } else {
                                isRequest = false;
                            }
                            resetView();
                        } else if ("1".equals(rs.result)) {
                            loadingResetShow(R.id.gridView);
                            if (rs.alist != null) {
                                addGridHeader(rs.alist);
                            }
                            page++;
                            if (rs != null) {
                                // A header refresh replaces the whole list, so an empty result
                                // clears the grid, and it re-enables paging.
                                if (isHeaderRefresh) {
                                    isRequest = true;
                                    if (rs.list != null && rs.list.size() > 0) {
                                        chatroomList.clear();
                                        chatroomList.addAll(rs.list);
                                    } else {
                                        chatroomList.clear();
                                    }
                                } else {
                                    // An append adds the new rows. An empty page turns paging off:
                                    // if page 3 returns no rooms, isRequest becomes false and
                                    // scrolling no longer starts loads.
                                    isHeaderRefresh = false;
                                    if (rs.list != null && rs.list.size() > 0) {
                                        chatroomList.addAll(rs.list);
                                    } else {
                                        isRequest = false;
                                    }
                                }
                            }
                            // Redraws the grid from the updated list, then resetView hides the
                            // footer and closes the pull header.
                            mAdapter.notifyDataSetChanged();
                            resetView();
                        }
                    }

                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Caches the activity, the stored login and the tab's type entity; a null entity keeps the
        // default type "1".
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
        mMyDialog = new MyDialog();
        mPhoneUtils = new PhoneInformationUtil(mActivity);
        RoomListTabsEntity entity = (RoomListTabsEntity) getArguments().get("entity");
        mRoomListTabsEntity = entity;
        if (null != entity) {
            mFragmentType = entity.type;
        }
    }

    @Override
    public void onResume() {
        // Re-reads the stored login so requests made after returning to this screen use the
        // current user; mGridView must already exist from onCreateView.
        super.onResume();
        mGridView.setFocusable(true);
        mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the grid, its banner header and its loading footer, and wires scroll paging and
        // pull-to-refresh. The first load starts here only if the tab is already visible.
        View view = inflater.inflate(R.layout.fragment_grid_view_with_header_and_footer, null);
        ((LinearLayout) view.findViewById(R.id.root_layout)).setBackgroundResource(R.color.ue_daynight_myinfo_bg);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mGridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.grid_view_with_header_and_footer);
        mLoadView = inflater.inflate(R.layout.kryptanium_adapterview_footer, null);
        mBannerHeader = LayoutInflater.from(mActivity).inflate(R.layout.banner_header, null);
        mBanner = (Banner) mBannerHeader.findViewById(R.id.banner);
        // The banner is as wide as the screen and a quarter as tall: a 1080 px screen gives a 1080
        // x 270 banner.
        mBanner.setLayoutParams(new AbsListView.LayoutParams(mPhoneUtils.getScreenW(), mPhoneUtils.getScreenW() / 4));
        setClipViewCornerRadius(mBanner, DipUtils.dip2px(mActivity, 6));
        mBanner.isAutoLoop(false);
        mBanner.setOnBannerListener(this);
        mGridView.addHeaderView(mBannerHeader);
        mGridView.setHorizontalSpacing(DipUtils.dip2px(mActivity, 6));
        mGridView.setVerticalSpacing(DipUtils.dip2px(mActivity, 6));

        mGridView.addFooterView(mLoadView);
        // The loading footer stays hidden until a footer load starts, and resetView hides it
        // again.
        mLoadView.setVisibility(View.GONE);
        mAdapter = new ChatroomRsItemHolder(mActivity, chatroomList, mFragmentType);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // A footer load starts once more than 6 items exist and fewer than 2 remain below
                // the visible window, and no other load is running. For example, total 20, first
                // 14, visible 5 gives 20 - 19 = 1, so a load starts.
                if (totalItemCount > 6 && totalItemCount - (firstVisibleItem + visibleItemCount) < 2) {
                    if (!isFooterRefresh && !isHeaderRefresh && isRequest) {
                        mLoadView.setVisibility(View.VISIBLE);
                        onFooterRefresh();
                    }
                }
                if (mAdapter != null) {
                    mAdapter.setVisiableItem((firstVisibleItem - 2), visibleItemCount);
                }
                // For type "1" a retention entry is saved for each visible position on every
                // onScroll call, so the same room is written again each time the list moves.
                // Positions beyond chatroomList get no room id or talent level, and without a
                // login rlevel stays unset.
                if (totalItemCount > 0 && "1".equals(mFragmentType)) {
                    int mNum = visibleItemCount + firstVisibleItem;
                    for (int i = firstVisibleItem; i < mNum; i++) {
                        RetentionEntity mRetentionEntity = new RetentionEntity();
                        if (null != mLoginEntity) {
                            mRetentionEntity.uid = !TextUtils.isEmpty(mLoginEntity.userid) ? mLoginEntity.userid : "-1";
                            mRetentionEntity.rlevel = !TextUtils.isEmpty(mLoginEntity.richeslevel) ? mLoginEntity.richeslevel : "-1";
                        } else {
                            mRetentionEntity.uid = "-1";
                        }
                        if (chatroomList.size() > i) {
                            ChatroomRsEntity entity = chatroomList.get(i);
                            if (null != entity) {
                                mRetentionEntity.rid = !TextUtils.isEmpty(entity.roomid) ? entity.roomid : "";
                                mRetentionEntity.tlevel = !TextUtils.isEmpty(entity.usertalentlevel) ? entity.usertalentlevel : "-1";
                            }
                        }
                        mRetentionEntity.type = "1";
                        RetentionQueneLogic.getInstance().saveToDB(mRetentionEntity);
                    }
                }
            }
        });
        // Pull header settings: pull resistance 1.7, refresh once the pull passes 1.2 header
        // heights, close durations of 200 and 1000 ms, and refresh on release rather than during
        // the pull.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh is ignored while a footer load is running, so a replace and an
                // append never run together.
                if (isFooterRefresh == false) {
                    onHeaderRefresh(null);
                }
            }
        });
        liveroom_loading_layout = (LinearLayout) view.findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView) view.findViewById(R.id.nodata);
        // Covers a tab that became visible before its views existed, since setUserVisibleHint
        // skipped that load.
        if (!isOnCreateComplete && isVisibleToUser) {
            onHeaderRefresh(null);
        }
        isOnCreateComplete = true;
        // Runs after the initial load above, so the provider list is captured even when location
        // is never used.
        newInitLocation();
        return view;
    }

    private void onFooterRefresh() {
        // The flag is set before the request, so onScroll does not start a second footer load
        // while this one runs.
        isFooterRefresh = true;
        requestChatroomList(10125, null);
    }

    public void refreshLoginInfo(LoginEntity loginEntity) {
        // Replaces the cached login that the next request and the retention logging read.
        mLoginEntity = loginEntity;
    }

    public void setClipViewCornerRadius(View view, final int radius) {
        // Does nothing below API 21, for a null view or for a non-positive radius. The outline is
        // inset 20 px on the left and right and uses the full height, so a 1080 px wide view is
        // clipped to a rounded rectangle from x = 20 to x = 1060.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        if (view == null) {
            return;
        }
        if (radius <= 0) {
            return;
        }
        ViewOutlineProvider provider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outlineProvider) {
                // 裁剪圆角
                int MARGIN = 0;
                int margin = MARGIN;
                outlineProvider.setRoundRect(
                        margin + 20,
                        0,
                        view.getWidth() - margin - 20,
                        view.getHeight(),
                        radius
                );
            }
        };
        view.setOutlineProvider(provider);
        view.setClipToOutline(true);
    }

    public void onHeaderRefresh(String CurrentUserid) {
        // Starts a replacing load from page 1. Type "4" goes through location lookup, which ends
        // in requestChatroomList, and there CurrentUserid is not passed on. Video previews are
        // stopped because the rows are about to change.
        isHeaderRefresh = true;
        page = 1;
        if ("4".equals(mFragmentType)) {
            requestLocation();
        } else {
            requestChatroomList(10125, CurrentUserid);
        }
        if (null != mAdapter) {
            mAdapter.stopRoomlistVideo();
        }
    }

    private void loadingResetShow(int id) {
        // Switches between the loading view and the no-data text; the grid itself is never hidden
        // here, and an unknown id is treated as loading.
        switch (id) {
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

    private void requestLocation() {
        if ("4".equals(mFragmentType)) {//附近
            // On Android M and later the location permission is requested first. If granted, the
            // location is read; if denied, an alert is shown, the coordinates are cleared and the
            // list is still requested without them. Earlier versions read the location directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                RequestPermissionUtil.with(mActivity)
                        .permission(Permission.Group.LOCATION)
                        .setIsSelfhandleForDenied(true)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                getLocationAndUp();
                            }
                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        mMyDialog.getAlertDialog(mActivity,
                                false,
                                mActivity.getResources().getString(R.string.map_res_error_title),
                                mActivity.getResources().getString(R.string.map_res_error_content),
                                mActivity.getResources().getString(R.string.map_res_error_ok),
                                new UyiCommonCallBack() {
                                    @Override
                                    public void commonCallback(boolean isSuccess,
                                                               String successDes, String failReason) {
                                    }
                                });
                        lng = "";
                        lat = "";
                        requestChatroomList(10125, null);
                    }
                }).start();
            } else {
                getLocationAndUp();
            }
        }
    }

    private void getLocationAndUp() {
        // Tries the last known GPS fix, then the network fix, then any other enabled provider. The
        // first non-null fix fills lat and lng and registers that provider for updates every 3000
        // ms or every 1 m of movement.
        if (null != providers) {
            //优先使用gps,网络和最后的选项，一旦获得到数据，后面的定位器一律不再启动
            Location location = null;
            String optimalLocationProvider = null;
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    optimalLocationProvider = LocationManager.GPS_PROVIDER;
                }
            }
            if (location == null &&
                    providers.contains(LocationManager.NETWORK_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    optimalLocationProvider = LocationManager.NETWORK_PROVIDER;
                }
            }
            if (location == null) {
                //如果使用网络/GPS定位器还无法得到地址信息的话，则启动别的定位器
                for (String provider : providers) {
                    // GPS and network were already tried above, so they are skipped here.
                    if (provider.equals(LocationManager.GPS_PROVIDER) ||
                            provider.equals(LocationManager.NETWORK_PROVIDER)) {
                        //过滤已经启动过的定位器
                        continue;
                    }
                    Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
                    if (lastKnownLocation != null) {
                        optimalLocationProvider = provider;
                        correctionPosition(lastKnownLocation);
                        //第一个参数指定定位器
                        //第二个参数指定多长时间间隔进行更新位置，单位是毫秒
                        //第三个参数指定最小距离间隔，单位是米
                        //第四个参数指定locationListener
                        locationManager.requestLocationUpdates(optimalLocationProvider, 3000, 1, locationListener);
                        break;
                    }
                }
            } else {
                // A GPS or network fix was found; only its provider is registered for updates.
                correctionPosition(location);
                locationManager.requestLocationUpdates(optimalLocationProvider, 3000, 1, locationListener);
            }
        }
        // The list is requested whether or not a fix was found, using whatever lat and lng
        // currently hold, which may be empty or an earlier fix.
        requestChatroomList(10125, null);
    }

    private void correctionPosition(Location location) {
        // A null location leaves the earlier coordinates in place; numbers become strings by
        // concatenation.
        if (location != null) {
            lng = "" + location.getLongitude();
            lat = "" + location.getLatitude();
        }
    }

    private void newInitLocation() {
        // Takes the location service from the application context and keeps only the providers
        // that are enabled at this moment.
        locationManager = (LocationManager) MyApplicationProxy.getInstance().getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        providers = locationManager.getProviders(true);
    }

    /**
     * Registered by getLocationAndUp. Every reported position restarts paging and replaces the
     * list, so a device moving across the 1 m threshold reloads page 1 at most every 3 s per
     * provider.
     */
    public LocationListener locationListener = new LocationListener() {
        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        // Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {

        }

        // Provider被disable时触发此函数，比如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {

        }

        //当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
        @Override
        public void onLocationChanged(Location location) {
            // Even a null location triggers a reload; the earlier coordinates are then kept.
            if (location != null) {
                correctionPosition(location);
            }
            isHeaderRefresh = true;
            page = 1;
            requestChatroomList(10125, null);
        }
    };

    @Override
    public void OnBannerClick(Object data, int position) {
        // position indexes mHallActivityList, which addGridHeader fills from the same list it
        // gives the banner.
        GetHallActivityListEntity entity = mHallActivityList.get(position);
        Intent intent = new Intent(mActivity, UyiWebPageActivity.class);
        if (null != entity.activity_url) {
            // Appends "?" or "&" so userid and p can follow. "a/b" becomes "a/b?userid=…&p=…" and
            // "a?x=1" becomes "a?x=1&userid=…". The separator is stored back into the entry, so a
            // later click finds it already present and adds nothing.
            if (entity.activity_url.indexOf("?") < 0) {
                entity.activity_url += "?";
            } else if (!entity.activity_url.endsWith("?") && !entity.activity_url.endsWith("&")) {
                entity.activity_url += "&";
            }
            // With a login, p is MD5.md5s of the stored password; without one, userid and p are
            // both "-1". A null activity_url sends no url extra.
            intent.putExtra("url", null != mLoginEntity ? (entity.activity_url + "userid=" + mLoginEntity.userid + "&p="
                    + MD5.md5s(mLoginEntity.password)) : (entity.activity_url + "userid=" + "-1" + "&p=" + "-1"));
        }
        if (null != entity.activity_title) {
            intent.putExtra("title", entity.activity_title);
        }
        startActivity(intent);
    }

    private void resetView() {
        // Called after every handled response: it lets scroll and pull start new loads again,
        // hides the footer and closes the pull header.
        isHeaderRefresh = false;
        isFooterRefresh = false;
        if (null != mLoadView) {
            mLoadView.setVisibility(View.GONE);
        }
        if (null != mPtrFrame) {
            mPtrFrame.refreshComplete();
        }
    }

    /**
     * 自动刷新
     */
    public void autoRfresh() {
        // Does nothing before the views exist. It scrolls to the top and then starts the pull
        // header's refresh, which reaches onHeaderRefresh through onRefreshBegin.
        if (null != mPtrFrame) {
            mGridView.setSelection(0);
            mPtrFrame.autoRefresh(true, 200);
        }
    }

    public void clearDataAndNotifyDataSetChanged() {
        // Shows the loading view, resets paging and empties the grid, but sends no request itself.
        loadingResetShow(R.id.liveroom_loading_layout);
        page = 1;
        isRequest = true;
        chatroomList.clear();
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void addGridHeader(ArrayList<GetHallActivityListEntity> alist) {
        // The header is resized only for first-page responses. With banner entries it becomes
        // screen width by a quarter of it; with none it collapses to 0 x 0. Its parent is cast to
        // FrameLayout.
        if (page == 1) {
            int width = 0, height = 0;
            if (mGridView.getHeaderViewCount() > 0) {
                if (alist.size() > 0) {
                    width = mPhoneUtils.getScreenW();
                    height = mPhoneUtils.getScreenW() / 4;
                }

                ViewParent parent = mBannerHeader.getParent();
                if (null != parent) {
                    FrameLayout mRoot = (FrameLayout) parent;
                    mBannerHeader.setPadding(DipUtils.dip2px(mActivity, 6), 0, DipUtils.dip2px(mActivity, 6), 0);
                    mBannerHeader.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                    mRoot.setLayoutParams(new AbsListView.LayoutParams(width, height));
                }
            }

            // With a banner only bottom padding is added; without one the grid gets 6 dp at the
            // top as well.
            int padding = DipUtils.dip2px(mActivity.getApplicationContext(), 6);

            if (alist.size() > 0) {
                mGridView.setPadding(0, 0, 0, padding);
                mHallActivityList.clear();
                mHallActivityList.addAll(alist);
                // A new adapter is bound and started on every first-page response with entries,
                // and each image is loaded through GlideImageLoader.
                mBanner.setAdapter(new BannerImageAdapter<GetHallActivityListEntity>(alist) {
                    @Override
                    public void onBindView(BannerImageHolder holder, GetHallActivityListEntity data, int position, int size) {
                        new GlideImageLoader().displayImage(mActivity, data, holder.imageView);
                    }
                }).start();
            } else {
                mGridView.setPadding(0, padding, 0, padding);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removing the listener stops location changes from starting requests after destroy. The
        // banner is stopped and released, and pending posts are cleared so no queued response
        // touches the destroyed views.
        if (null != locationManager) {
            locationManager.removeUpdates(locationListener);
        }
        if (null != mBanner) {
            mBanner.stop();
            mBanner.destroy();
        }
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

}
