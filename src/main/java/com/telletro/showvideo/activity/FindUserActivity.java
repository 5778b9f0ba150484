/*
 * A user-search screen: the keyword typed into the edit box, or sent with the search button,
 * becomes a page-based request, and each reply fills the list shown in a one-column grid. A text
 * change or a pull-down starts a page-1 header refresh that replaces the list, and scrolling near
 * the end starts a footer refresh that appends the next page. Each reply comes back to the handler
 * under code 10103. There the list is rebuilt, entries whose keyword no longer equals the current
 * one are dropped, and the grid is redrawn. The flags isHeaderRefresh, isFooterRefresh and
 * isRequest, shared by the listeners and the handler, decide when another load may start. The type
 * extra chooses the title and hint, and decides whether tapping a row hands the user back to the
 * caller or opens that user's profile.
 */
package com.telletro.showvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.FindUserAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.FindFriendInfoRq;
import com.telletro.showvideo.http.entity.FindFriendInfoRs;
import com.telletro.showvideo.http.entity.FindFriendInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.BackEditText;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description:发现
 */

public class FindUserActivity extends MyAppAcitvity {
    private Button leftBtn;
    private TextView titleTextView;
    private BackEditText keyword_edittext;
    /**
     * 数字的正则表达试
     */
    private String KEY_KEYWORD_PATTERN = "^[0-9]*$";
    private Button search_bt;
    /**
     * Next page to request: onHeaderRefresh sets it back to 1, and every reply with result "1"
     * adds one, so after the first page arrives a footer load asks for page 2.
     */
    private int mPage = 1;
    /**
     * Current search keyword. While it is empty requestFindFriendInfo sends nothing, and reply
     * entries whose keyword differs from it are removed from the list.
     */
    private String mKeyWord = "";
    private MyDialog mMyDialog;
    /**
     * root_layout
     */
    protected LinearLayout root_layout;


    /**
     * PtrFrameLayout的View
     */
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * GridVidwWithHeaderAndFooter的View
     */
    private GridViewWithHeaderAndFooter mGridView;
    /**
     * 列表底部的加载提示
     */
    protected View mLoadView;
    /**
     * 尾部数据刷新
     */
    protected boolean isFooterRefresh = false;
    /**
     * 顶部数据刷新
     */
    protected boolean isHeaderRefresh;
    /**
     * Turned false when a footer reply brings an empty page, which stops scroll loading until a
     * header reply sets it true again.
     */
    protected boolean isRequest = true;
    /**
     * The list handed to FindUserAdapter; the handler edits it in place and then calls
     * notifyDataSetChanged so the grid shows the change.
     */
    private ArrayList<FindFriendInfoRsEntity> mFindUserList = new ArrayList<>();
    private FindUserAdapter mFindUserAdapter;
    private LoginEntity mLoginEntity;
    private TextView nodata;
    protected LinearLayout liveroom_loading_layout;
    /**
     * Defaults to "1"; the values "2", "3" and "4" change the title, the hint and what a row tap
     * does.
     */
    private String mType = "1";
    private String title = "";
    private String hint = "";

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // 10103 is the search reply, 1 is the delayed close started by the back button, and 2
            // clears the current results.
            switch (msg.what) {
                case 10103:
                    // A reply that could not be read arrives as null here and shows the
                    // server-busy text in place of the list.
                    FindFriendInfoRs mFindFriendInfoRs = (FindFriendInfoRs) msg.getData().getParcelable("result");
                    ArrayList<FindFriendInfoRsEntity> mRefreshList = null;
                    if (mFindFriendInfoRs == null) {
                        setDataShow(true, FindUserActivity.this.getResources().getString(R.string.liveroom_res_serverbuzy));
                    } else {
                        // Result "0" shows the server's own message as the no-data text; only
                        // result "1" goes on to rebuild the list and call resetView.
                        if (mFindFriendInfoRs.result.equals("0")) {
                            setDataShow(true, mFindFriendInfoRs.msg);
                        } else if ("1".equals(mFindFriendInfoRs.result)) {
                            loadingResetShow(R.id.gridView);
                            // The page is advanced before the branch, so a header reply for page 1
                            // leaves mPage at 2 for the next footer load.
                            mPage++;

                            // A header reply replaces the whole list, while a footer reply below
                            // appends to it.
                            if (isHeaderRefresh) {
                                isRequest = true;
                                // A header reply with a null or empty list shows the no-data
                                // text; the check inside repeats the test before the copy loop.
                                if (mFindFriendInfoRs.list != null && mFindFriendInfoRs.list.size() > 0) {
                                    mFindUserList.clear();//需要刷新UI记得清空列表
                                    if (mFindFriendInfoRs.list != null && mFindFriendInfoRs.list.size() > 0) {
                                        for (int i = 0; i < mFindFriendInfoRs.list.size(); i++) {
                                            mFindUserList.add(mFindFriendInfoRs.list.get(i));
                                        }
                                    }
                                    setDataShow(false, null);
                                } else {
                                    mFindUserList.clear();//需要刷新UI记得清空列表
                                    setDataShow(true, FindUserActivity.this.getResources().getString(R.string.error_no_data));
                                }
                            } else {
                                if (mFindFriendInfoRs.list != null && mFindFriendInfoRs.list.size() > 0) {
                                    for (int i = 0; i < mFindFriendInfoRs.list.size(); i++) {
                                        mFindUserList.add(mFindFriendInfoRs.list.get(i));
                                    }
                                } else {
                                    // An empty footer page means there is nothing more to fetch,
                                    // so scroll loading stops.
                                    isRequest = false;
                                }
                                setDataShow(false, null);
                            }

                            // 去掉与当前关键字不匹配的结果
                            if (mFindUserList != null && mFindUserList.size() > 0) {
                                // Stale entries are gathered first and removed afterwards, so the
                                // list is not changed while it is being walked. If "ab" is typed
                                // and then "abc", an "ab" reply that arrives late has entries
                                // keyed "ab" and loses them all here; null entries are kept.
                                mRefreshList = new ArrayList<>();
                                for (int i = 0; i < mFindUserList.size(); i++) {
                                    FindFriendInfoRsEntity mEntity = mFindUserList.get(i);
                                    if (mEntity != null && !mKeyWord.equals(mEntity.keyword)) {
                                        mRefreshList.add(mEntity);
                                    }
                                }
                            }

                            if (mRefreshList != null) {
                                mFindUserList.removeAll(mRefreshList);
                            }
                            // Clears both refresh flags, hides the footer, closes the pull header
                            // and redraws the grid.
                            resetView();
                        }
                    }
                    break;

                case 1:
                    finish();
                    break;
                case 2:
                    // Sent when the box is emptied or holds a numeric keyword that is too short;
                    // it drops the shown results without making a request.
                    mKeyWord = "";
                    mFindUserList.clear();
                    mFindUserAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finduser);
        // Read once here; every request takes userid and richeslevel from it, and sends "-1" when
        // it is missing.
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        mMyDialog = MyDialog.getInstance();
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            if (mBundle.containsKey("title"))
                title = mBundle.getString("title");
            else
                title = getString(R.string.system_setting_search);

            // With extras present but no "type" key the value is "1"; with no extras the field
            // keeps its initial "1".
            mType = mBundle.getString("type", "1");
        }

        init();
    }

    /**
     * 初始化界面
     */
    public void init() {
        topInit();
        centerInit();
    }

    /**
     * 顶部title实例化
     */
    public void topInit() {
        root_layout = (LinearLayout) findViewById(R.id.root_layout);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);

        keyword_edittext = (BackEditText) findViewById(R.id.keyword_edittext);
        titleTextView = (TextView) findViewById(R.id.topTitle);
        // "4" is checked first, then "2" and "3"; any other value gets the plain search title and
        // hint.
        if ("4".equals(mType)) {
            titleTextView.setText(getString(R.string.dynamic_tipcheck));
            keyword_edittext.setHint(R.string.dynamic_tipcheck_tip);
        }else {
            if ("2".equals(mType)) {
                titleTextView.setText(getString(R.string.chatroom_res_conectmirc_object));
                keyword_edittext.setHint(R.string.chatroom_res_connectmirc_object_hint);
            } else if ("3".equals(mType)) {
                titleTextView.setText(getString(R.string.chatroom_res_pk_object));
                keyword_edittext.setHint(R.string.chatroom_res_pk_object_hint);
            } else {
                titleTextView.setText(getString(R.string.system_setting_search));
                keyword_edittext.setHint(R.string.system_setting_search_tip);
            }
        }
        titleTextView.getPaint().setFakeBoldText(true);
        search_bt = (Button) findViewById(R.id.search_bt);
        search_bt.setOnClickListener(this);
        root_layout.setBackgroundResource(R.color.ue_daynight_myinfo_bg);
        // Letters are typed in capitals and suggestions are turned off for the keyword box.
        keyword_edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        keyword_edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Emptying the box clears the results and returns before any request, and turns
                // the search button to its no-data background.
                if (TextUtils.isEmpty(s)) {
                    //清空所有数据
                    mHandler.sendEmptyMessage(2);
                    mKeyWord = "";
                    search_bt.setBackgroundResource(R.drawable.shape_search_nodata_bg);

                    return;
                } else {
                    search_bt.setBackgroundResource(R.drawable.ue_liveroom_reg_confirm_bg);
                }

                // A keyword made only of digits is searched only from five digits up. For "1234"
                // the list is cleared and mKeyWord emptied, so the refresh below sends nothing;
                // "12345" is searched. A keyword with any other character, such as "a1", is
                // searched at any length.
                boolean isDigital = isDigital(s);
                if (!isDigital) {
                    mKeyWord = String.valueOf(s);
                } else if (isDigital) {
                    if (s.length() >= 5) {
                        mKeyWord = String.valueOf(s);
                    } else {
                        mHandler.sendEmptyMessage(2);
                        mKeyWord = "";
                    }
                }

                // Every accepted change starts a new page-1 search that will replace the list.
                onHeaderRefresh();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        keyword_edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing the box turns focus and cursor back on after dispatchTouchEvent may
                // have hidden the cursor; returning false lets the box handle the touch as usual.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyword_edittext.setFocusable(true);
                    keyword_edittext.setFocusableInTouchMode(true);
                    keyword_edittext.setCursorVisible(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    keyword_edittext.setSelected(true);
                }

                return false;
            }
        });

        // The box takes focus as soon as the screen opens.
        keyword_edittext.setFocusable(true);
        keyword_edittext.setFocusableInTouchMode(true);
        keyword_edittext.setCursorVisible(true);
        keyword_edittext.requestFocus();
    }

    /**
     * 中间部分的初始化
     * 对mPtrFrame的一些设置、提供的Refresh方法，对GridView的一些处理，Adapter的实例化，滑动监听
     */
    private void centerInit() {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_view_with_header_and_footer);
        mGridView.setHorizontalSpacing(0);
        mGridView.setVerticalSpacing(0);
        mGridView.setPadding(0, 0, 0, 0);
        // A single column with no spacing makes the grid lay out like a list.
        mGridView.setNumColumns(1);
        // The footer is added once and stays hidden until a scroll load shows it; resetView hides
        // it again.
        mLoadView = getLayoutInflater().inflate(R.layout.kryptanium_adapterview_footer, null);
        mLoadView.findViewById(R.id.footer_layout).setBackgroundResource(R.color.ue_daynight_myinfo_bg);
        mGridView.addFooterView(mLoadView);
        mLoadView.setVisibility(View.GONE);

        mFindUserAdapter = new FindUserAdapter(this, mFindUserList);

        mGridView.setAdapter(mFindUserAdapter);
        mGridView.setOnItemClickListener(this);

        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                //到了低部自动加载数据
                if (totalItemCount > 10 && (totalItemCount - (firstVisibleItem + visibleItemCount)) < 2
                        && !isFooterRefresh && !isHeaderRefresh && isRequest) {
                    mLoadView.setVisibility(View.VISIBLE);
                    onFooterRefresh();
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
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull starts a header refresh unless a footer load is running. With an empty
                // keyword no request goes out and no reply will ever call resetView, so the header
                // is closed right away.
                if (!isFooterRefresh) {
                    onHeaderRefresh();
                }
                if (TextUtils.isEmpty(mKeyWord)) {
                    mPtrFrame.refreshComplete();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
        liveroom_loading_layout = (LinearLayout) findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView) findViewById(R.id.nodata);
        // The screen starts with the list frame visible and the loading layout hidden.
        loadingResetShow(R.id.gridView);
    }

    /**
     * loading reload reset show
     *
     * @param viewIds
     */
    private void loadingResetShow(int viewIds) {
        // The gridView id shows the list and hides the loading layout without touching the no-data
        // text; any other id shows loading and hides both the list and the no-data text.
        switch (viewIds) {
            case R.id.gridView://gridview 界面数据
                liveroom_loading_layout.setVisibility(View.GONE);
                mPtrFrame.setVisibility(View.VISIBLE);
                break;
            case R.id.liveroom_loading_layout:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                mPtrFrame.setVisibility(View.GONE);
                break;
            default:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                mPtrFrame.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置数据控制 是显示ListView 还是 nodata
     *
     * @param isNodata
     * @param msg
     */
    private void setDataShow(boolean isNodata, String msg) {
        // True shows msg in the no-data text and hides the list and loading layout; false shows
        // only the list.
        if (isNodata) {
            nodata.setVisibility(View.VISIBLE);
            nodata.setText(msg);
            liveroom_loading_layout.setVisibility(View.GONE);
            mPtrFrame.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.GONE);
            liveroom_loading_layout.setVisibility(View.GONE);
            mPtrFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 尾部刷新
     */
    private void onFooterRefresh() {
        // The flag is set before the request so onScroll does not start a second load; resetView
        // clears it once a reply arrives.
        isFooterRefresh = true;
        requestFindFriendInfo();
    }

    /**
     * 顶部刷新
     */
    private void onHeaderRefresh() {
        // Going back to page 1 makes the reply replace the list instead of adding to it.
        isHeaderRefresh = true;
        mPage = 1;
        requestFindFriendInfo();
    }

    /**
     * 请求查找用户数据
     */
    private synchronized void requestFindFriendInfo() {
        // With an empty keyword nothing is sent, and a flag set by the caller stays set.
        if (!TextUtils.isEmpty(mKeyWord)) {
            FindFriendInfoRq mFindFriendInfoRq = new FindFriendInfoRq();
            if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {

                mFindFriendInfoRq.userid = mLoginEntity.userid;
            } else {

                mFindFriendInfoRq.userid = "-1";
            }

            if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.richeslevel)) {

                mFindFriendInfoRq.richeslevel = mLoginEntity.richeslevel;
            } else {

                mFindFriendInfoRq.richeslevel = "-1";
            }

            // The request carries the page number as a string, "1" for a header refresh.
            mFindFriendInfoRq.page = mPage + "";
            mFindFriendInfoRq.keyword = mKeyWord;
            mFindFriendInfoRq.type = mType;
            mFindFriendInfoRq.channelID = LocalInformation.getChannelId(this);
            mFindFriendInfoRq.version = UpdataVersionLogic.mCurrentVersion;
            mFindFriendInfoRq.deviceid = LocalInformation.getUdid(this);
            // The reply is handled by mHandler under code 10103.
            new HttpMessage(mHandler, 10103, mFindFriendInfoRq);
        }
    }

    /**
     * 重置View：刷新Gridview，停止footerview刷新，停止PtrFrameLayout刷新
     */
    private void resetView() {
        // Clearing both flags lets pulling and scrolling start new loads again.
        isHeaderRefresh = false;
        isFooterRefresh = false;
        if (null != mLoadView)
            mLoadView.setVisibility(View.GONE);
        if (null != mPtrFrame)
            mPtrFrame.refreshComplete();
        if (null != mFindUserAdapter) {
            mFindUserAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 用于校验数字的方法
     *
     * @param result
     * @return true 数字 false 非数字
     */
    private boolean isDigital(CharSequence result) {
        // The pattern accepts only ASCII digits; it would also accept an empty text, but
        // onTextChanged returns before calling this with one. The case flag has no effect on
        // digits.
        Pattern pt = Pattern.compile(KEY_KEYWORD_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher mt = pt.matcher(result);
        return mt.matches();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.leftBtn:
                // The close runs 200 ms later through message 1 of the handler.
                mHandler.sendEmptyMessageDelayed(1, 200);
                break;
            case R.id.search_bt:
                // The button reads the box directly and skips the five-digit rule, so "123" is
                // searched here even though typing it is not. It shows the loading layout first,
                // and a reply with result "1" switches back to the list.
                mKeyWord = keyword_edittext.getText().toString();
                if (!TextUtils.isEmpty(mKeyWord)) {
                    loadingResetShow(R.id.liveroom_loading_layout);
                    onHeaderRefresh();
                } else {
                    mMyDialog.getToast(this, getString(R.string.system_setting_defaultfinduser));
                }
                break;
        }

        // Every click is passed to the Sensors Data helper after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps at or past the end of the list are ignored: with 5 entries, position 5 fails 6 <=
        // 5.
        if (position + 1 <= mFindUserList.size()) {
            FindFriendInfoRsEntity entity = mFindUserList.get(position);
            if (entity != null) {
                // Type "4" returns the whole entity with result code 10000, and types "2" and "3"
                // return friendid and friendname with RESULT_OK; both then close the screen. Any
                // other type opens the tapped user's profile, or shows a toast when it is the
                // logged-in user.
                if ("4".equals(mType)) {
                    Intent intent = new Intent();
                    intent.putExtra("info", entity);
                    setResult(10000, intent);
                    finish();
                } else if ("3".equals(mType) || "2".equals(mType)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("friendid", mFindUserList.get(position).userid);
                    bundle.putString("friendname", mFindUserList.get(position).username);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    if (!DB_CommonData.isCurrentLoginUserId(entity.userid)) {
                        startActivity(new Intent(FindUserActivity.this, MainMyInfoActivity.class)
                                .putExtra("ismeinterface", false).putExtra("friendid", mFindUserList.get(position).userid));
                    } else {
                        MyDialog.getInstance().getToast(FindUserActivity.this, getString(R.string.system_res_lookuserinfo_tip));
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The result code 10001 is set while the screen is being destroyed.
        setResult(10001);
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When a touch is released outside the keyword box the keyboard is hidden. The box stays
        // selected if it holds text; if it is empty its cursor is hidden too, and onTouch shows it
        // again on the next press.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (!CommonData.isTouchPointInView(keyword_edittext, (int) ev.getRawX(), (int) ev.getRawY())) {
                // 调用androi的系统函数，将输入法键盘隐藏
                SystemControllerUtil.getInstance(this).shutdownKeybroad(keyword_edittext);
                if (!TextUtils.isEmpty(keyword_edittext.getText().toString())) {
                    keyword_edittext.setSelected(true);
                } else {
                    keyword_edittext.setSelected(false);
                    keyword_edittext.setCursorVisible(false);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
