/*
 * Builds a two-column, pull-to-refresh grid of a chat room's games and loads it page by page over
 * HTTP. getWebGameListView must run first, because it creates every view the other methods touch.
 * A pull calls onHeaderRefresh, which resets the page to 1, and scrolling near the end calls
 * onFooterRefresh. Both send one request whose reply reaches the handler with what set to 10119.
 * The handler replaces or extends mGameList, the list the adapter shows, and resetView then clears
 * both loading flags, hides the footer, closes the pull header and refreshes the adapter.
 */
package com.telletro.showvideo.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.WebGameAdapter;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewPopLogic;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetChatroomGameListRq;
import com.telletro.showvideo.http.entity.GetChatroomGameListRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class ChatroomGameListView {
    private Activity mActivity;
    private MyDialog mMyDialog;
    private WebGameAdapter mWebGameAdapter;
    /**
     * Shared with the adapter and returned by getGameList; the handler edits it in place and
     * resetView notifies the adapter.
     */
    private ArrayList<ChatroomRsEntity> mGameList = new ArrayList<ChatroomRsEntity>();
    private UyiChatroomGameViewPopLogic mUyiGameViewPopLogic;
    private UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener mUyiChatroomGameViewListPopListener;
    /**
     * True from a pull until its reply is handled; it makes the reply replace the list instead of
     * appending to it.
     */
    protected boolean isHeaderRefresh;
    /**
     * True while a next-page request is pending; it blocks further scroll triggers and stops a
     * pull from starting a header load.
     */
    protected boolean isFooterRefresh = false;
    private GridViewWithHeaderAndFooter mGridView;
    protected View mLoadView;
    /**
     * Allows paging triggered by scrolling. Any failure or an empty next page clears it, and only
     * a successful header reply sets it again.
     */
    protected boolean isRequest = true;

    /**
     * Page number sent with the next request. It starts at 1, goes back to 1 on each pull, and
     * rises by one after every result-1 reply without des, empty pages included.
     */
    private int mPage = 1;
    private LayoutInflater mLayoutInflater;
    private TextView nodata;
    private TextView server_result_textview;
    protected LinearLayout liveroom_loading_layout;
    private LoginEntity mLoginEntity;

    private PtrClassicFrameLayout mPtrFrame;

    private String mRoomid = "-1";

    /**
     * 8dp converted to pixels once, used for grid spacing and padding.
     */
    private int mEDip = 0;

    private int windowshight = 0;

    public void setWindowshight(int windowshight) {
        this.windowshight = windowshight;
    }

    public ChatroomGameListView(Activity activity, String roomid, UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener mUyiChatroomGameViewListPopListener) {
        this.mActivity = activity;
        this.mRoomid = roomid;
        this.mUyiChatroomGameViewListPopListener = mUyiChatroomGameViewListPopListener;
        this.mMyDialog = MyDialog.getInstance();
        mLayoutInflater = LayoutInflater.from(mActivity);
        // This may be null, in which case the request sends "-1" for every user field.
        this.mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
        mEDip = DipUtils.dip2px(mActivity, 8);
    }

    public void setLoginEntity(LoginEntity mLoginEntity) {
        this.mLoginEntity = mLoginEntity;
    }

    /**
     * Inflates and wires the grid; call it once before any refresh, since loadingResetShow and
     * resetView use the views set here. The screen opens in the loading state, and within this
     * class only a pull starts the first load.
     */
    public View getWebGameListView() {
        View mainView = mLayoutInflater.inflate(R.layout.fragment_grid_view_with_header_and_footer, null);
        mPtrFrame = (PtrClassicFrameLayout) mainView.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mGridView = (GridViewWithHeaderAndFooter) mainView.findViewById(R.id.grid_view_with_header_and_footer);
        mGridView.setNumColumns(2);

        mGridView.setHorizontalSpacing(mEDip);
        mGridView.setVerticalSpacing(mEDip);
        mGridView.setPadding(mEDip, mEDip, mEDip, 0);

        // The footer stays hidden and is shown only while a next-page request is running.
        mLoadView = mLayoutInflater.inflate(R.layout.kryptanium_adapterview_footer, null);
        mGridView.addFooterView(mLoadView);
        mLoadView.setVisibility(View.GONE);

        mWebGameAdapter = new WebGameAdapter(mActivity, mGameList, new WebGameViewListListener() {
            @Override
            public void selectGameView(ChatroomRsEntity entity, int position) {
                // Only entries without a game_url get an action here: the listener is asked to
                // show the local drop game.
                if (TextUtils.isEmpty(entity.game_url)) {
                    if (mUyiChatroomGameViewListPopListener != null) {
                        mUyiChatroomGameViewListPopListener.showLocalDropGame();
                    }
                }
            }
        }, true);

        mGridView.setAdapter(mWebGameAdapter);

        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // onScroll fires repeatedly, so the flags below keep one next page loading at a
                // time. Example: 10 items in total, first visible 6 and 3 visible gives last = 1,
                // which is under 2, so more is loaded. The total must exceed 2, so a nearly empty
                // grid never pages.
                if (totalItemCount > 2) {
                    int last = totalItemCount - (firstVisibleItem + visibleItemCount);
                    if (last < 2 && !isFooterRefresh && !isHeaderRefresh
                            && isRequest) {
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
        // Refresh starts on release instead of during the pull, and the header stays shown until
        // resetView calls refreshComplete.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull during a pending next-page load starts nothing, yet the header stays in
                // its refreshing state until that load's reply reaches resetView.
                if(!isFooterRefresh)onHeaderRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });

        liveroom_loading_layout = (LinearLayout) mainView.findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView) mainView.findViewById(R.id.nodata);
        server_result_textview = (TextView) mainView.findViewById(R.id.server_result_textview);
        loadingResetShow(R.id.liveroom_loading_layout);
        return mainView;
    }

    /**
     * Does not check for a pending load itself; the scroll listener does that before calling it.
     */
    public void onFooterRefresh() {
        isFooterRefresh = true;
        requestGetGameRoomList();
    }

    /**
     * Does not check for a pending load itself; the pull handler checks only isFooterRefresh.
     */
    public void onHeaderRefresh() {
        isHeaderRefresh = true;
        mPage = 1;
        requestGetGameRoomList();
    }

    /**
     * Builds the request from the current login, room, page and device data; the reply is posted
     * to handler with what set to 10119, the only code the handler acts on.
     */
    private void requestGetGameRoomList() {
        GetChatroomGameListRq mRq = new GetChatroomGameListRq();
        if (mLoginEntity != null) {
            mRq.userid = mLoginEntity.userid;
            mRq.richeslevel = mLoginEntity.richeslevel;
            mRq.age = mLoginEntity.age;
            mRq.address = mLoginEntity.address;
            mRq.talentlevel = mLoginEntity.talentlevel;
            mRq.experiencelevel = mLoginEntity.experiencelevel;
        } else {
            mRq.userid = "-1";
            mRq.richeslevel = "-1";
            mRq.age = "-1";
            mRq.address = "-1";
            mRq.talentlevel = "-1";
            mRq.experiencelevel = "-1";
        }
        mRq.roomid = mRoomid;
        // Sent as a string, like every other request field.
        mRq.page = mPage + "";
        mRq.channelID = LocalInformation.getChannelId(mActivity);
        mRq.version = UpdataVersionLogic.mCurrentVersion;
        mRq.deviceid = LocalInformation.getUdid(mActivity);
        new HttpMessage(handler, 10119, mRq);
    }

    /**
     * The Handler binds to the Looper of the thread that constructs this object, so construction
     * must happen on a Looper thread, normally the main thread where the views live. Returning
     * false also lets the Handler's own handleMessage run, which does nothing here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (msg.what == 10119) {
                Bundle data = msg.getData();
                GetChatroomGameListRs rs = data.getParcelable("result");
                // A null result empties the list only for header refreshes; a failed footer load
                // keeps the current items. Either failure stops paging until the next header
                // refresh, so the relayout's onScroll doesn't ask for the failed page again.
                if (rs == null) {
                    if (isHeaderRefresh) {
                        mGameList.clear();
                        loadingResetShow(R.id.nodata);
                    }
                    isRequest = false;
                } else if (rs.result.equals("0")) {
                    if (isHeaderRefresh) {
                        mGameList.clear();
                        loadingResetShow(R.id.nodata);
                    }
                    isRequest = false;
                    mMyDialog.getToast(mActivity, rs.msg);
                } else if ("1".equals(rs.result)) {
                    // A non-empty des shows the server text in place of the grid and leaves the
                    // page and the list untouched.
                    if (!TextUtils.isEmpty(rs.des)) {//是否显示服务器消息
                        server_result_textview.setText(rs.des);
                        loadingResetShow(R.id.server_result_textview);
                    } else {
                        loadingResetShow(R.id.gridView);

                        // Advanced before the list is checked, so an empty page still moves the
                        // counter forward.
                        mPage++;
                        if (isHeaderRefresh) {
                            // A successful pull turns paging back on after an earlier failure or
                            // empty page turned it off.
                            isRequest = true;

                            // Like the footer branch below, a null rs.list is treated as empty.
                            if (rs.list != null && rs.list.size() > 0) {
                                mGameList.clear();
                                ArrayList<ChatroomRsEntity> mGameListData = rs.list;
                                if (mGameListData != null && mGameListData.size() > 0) {
                                    for (int i = 0; i < mGameListData.size(); i++) {
                                        mGameList.add(mGameListData.get(i));
                                    }
                                }
                            } else {
                                mGameList.clear();
                            }
                        } else {
                            ArrayList<ChatroomRsEntity> mGameListData = rs.list;
                            if (mGameListData != null && mGameListData.size() > 0) {
                                for (int i = 0; i < mGameListData.size(); i++) {
                                    mGameList.add(mGameListData.get(i));
                                }
                            } else {
                                // An empty next page is treated as the end: paging stops until the
                                // next successful pull.
                                isRequest = false;
                            }
                        }
                    }
                }
                // Runs after every reply with this code, failed or not, so both flags are cleared
                // and the pull header closes each time.
                resetView();
            }
            return false;
        }
    });

    /**
     * The null checks let this run even before getWebGameListView has built the views.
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
        if (mWebGameAdapter != null) {
            mWebGameAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses which of the three overlays covers the grid; the gridView case hides all three so
     * the grid shows. No call in this class reaches the default branch, which leaves the server
     * text as it was.
     */
    private void loadingResetShow(int id) {
        switch (id) {
            case R.id.liveroom_loading_layout://加载状态
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                server_result_textview.setVisibility(View.GONE);
                break;
            case R.id.nodata:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                server_result_textview.setVisibility(View.GONE);
                break;
            case R.id.gridView:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                server_result_textview.setVisibility(View.GONE);
                break;
            case R.id.server_result_textview:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                server_result_textview.setVisibility(View.VISIBLE);
                break;
            default:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns the live list, not a copy; changes to it appear once the adapter is notified.
     */
    public ArrayList<ChatroomRsEntity> getGameList() {
        return mGameList;
    }

    public interface WebGameViewListListener {
        public void selectGameView(ChatroomRsEntity entity, int position);
    }

    public void dismissDialog() {
        if (mUyiGameViewPopLogic != null) mUyiGameViewPopLogic.dismissDialog();
    }
}
