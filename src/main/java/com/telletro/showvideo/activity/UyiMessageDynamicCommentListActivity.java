/*
 * Shows a paged, pull-to-refresh list of one kind of message, picked by the intent's "type" extra
 * ("1" system, "2" personal notice, "3" dynamic comment, "1" if the extra is absent). onCreate
 * reads the login record and type, builds the title bar and a one-column grid bound to
 * mMessageList, then starts a header refresh, which leads to getListData. Network replies and UI
 * steps all come back through mHandler, keyed by msg.what: 10133 fills the list, 10082 answers a
 * delete, 2 shows progress and 3 drops selected rows. mMessageList is shared with the adapter, so
 * each change to it is followed by notifyDataSetChanged.
 */
package com.telletro.showvideo.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.HallMessageListAdapter;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.DeleteMessageRq;
import com.telletro.showvideo.http.entity.DeleteMessageRs;
import com.telletro.showvideo.http.entity.GetNewMessageListRq;
import com.telletro.showvideo.http.entity.GetNewMessageListRs;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class UyiMessageDynamicCommentListActivity
        extends PullRefreshActivity
        implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, View.OnClickListener {


    // 界面控件
    private TextView titleTextView;
    private Button leftBtn;

    private MyDialog mMyDialog;
    private LoginEntity mLoginEntity;
    private HallMessageListAdapter mMessageListAdapter;

    /**
     * Backing list handed to the adapter by reference: the handler and the long-click callback
     * edit it in place instead of replacing it.
     */
    private ArrayList<MessageEntityRs> mMessageList = new ArrayList<MessageEntityRs>();

    /**
     * Sent as the request's type and passed to the adapter; stays "1" unless getMessageType finds
     * a non-empty extra.
     */
    private String mType = "1";


    @Override
    protected void getListData() {
        // The userid falls back to "-1" when there is no login record or its userid is empty;
        // friendid and roomid are always "-1" here.
        GetNewMessageListRq request = new GetNewMessageListRq();
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
            request.userid = mLoginEntity.userid;
        } else {
            request.userid = "-1";
        }
        request.friendid = "-1";
        request.roomid = "-1";
        request.isorder = "2";
        request.type = mType;
        // The page number comes from the base class, so a header refresh and a load-more send
        // different pages to the same request.
        request.page = getCurPage()+"";
        request.channelID = LocalInformation.getChannelId(this);
        request.version = UpdataVersionLogic.mCurrentVersion;
        request.deviceid = LocalInformation.getUdid(this);
        // The reply is posted to mHandler with what 10133, which is the case that fills the list.
        new HttpMessage(mHandler, 10133, request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's setup runs with this layout
        // already in place.
        setContentView(R.layout.activity_messagelist);
        super.onCreate(savedInstanceState);
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        mMyDialog = MyDialog.getInstance();
        // Must run before init, because the title text and the adapter both read mType.
        getMessageType();
        init();
        loadingResetShow(R.id.liveroom_loading_layout);
        getOnHeaderRefresh();
    }

    public void init() {
        topInit();
        centerInit();
    }

    private void topInit() {
        titleTextView = (TextView) findViewById(R.id.topTitle);
        // A type other than "1", "2" or "3" leaves the title text as the layout defines it.
        if ("1".equals(mType)) {
            titleTextView.setText(getString(R.string.systemmessage_res_sysmessage));
        }else if("2".equals(mType)){
            titleTextView.setText(getString(R.string.systemmessage_res_personnotice));
        }else if("3".equals(mType)){
            titleTextView.setText(getString(R.string.dynamic_comment));
        }
        titleTextView.getPaint().setFakeBoldText(true);

        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);
    }

    private void centerInit() {
        mGridView.setNumColumns(1);
        mGridView.setPadding(0,0,0,0);
        mGridView.setHorizontalSpacing(0);
        mGridView.setVerticalSpacing(0);
        mGridView.setVerticalScrollBarEnabled(false);
        // The adapter also gets mType and the night-mode flag.
        mMessageListAdapter = new HallMessageListAdapter(this, mMessageList,mType,isNightModeEnaabled());
        mGridView.setAdapter(mMessageListAdapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Only type "2" offers a delete choice; it removes the row locally and sends nothing to
        // the server.
        if ("2".equals(mType)) {
            mMyDialog.getAlertDialogList(this, new String[]{getString(R.string.message_res_delete)}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mMessageList.remove(position);
                    mMessageListAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public void requestDeleteMessage(String type) {
        // Does nothing unless the adapter holds at least one selected position; the what 2 message
        // puts up the progress dialog first.
        if (mMessageListAdapter!=null && mMessageListAdapter.mPositionList.size() > 0) {
            mHandler.sendEmptyMessage(2);
            DeleteMessageRq request = new DeleteMessageRq();
            if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
                request.userid = mLoginEntity.userid;
            } else {
                request.userid = "-1";
            }
            request.type = type;
            // Positions are kept as strings, and only the first selected one supplies the pid; for
            // example a selection of ["4", "7"] sends the mid of row 4.
            request.pid = mMessageList.get(Integer.parseInt(mMessageListAdapter.mPositionList.get(0))).mid;
            request.version = UpdataVersionLogic.mCurrentVersion;
            request.channelID = LocalInformation.getChannelId(this);
            request.deviceid = LocalInformation.getUdid(this);
            new HttpMessage(mHandler, 10082, request);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 显示进度框
                case 2:
                    mMyDialog.getProgressDialog(UyiMessageDynamicCommentListActivity.this, null);
                    break;
                // 消息列表返回
                case 10133:
                    // Each reply arrives as a Parcelable under "result" in the message's data
                    // bundle; null is treated as the server being busy.
                    GetNewMessageListRs mGetMessageListRs = msg.getData().getParcelable("result");
                    if (mGetMessageListRs == null) {
                        setDataShow(true, getResources().getString(R.string.liveroom_res_serverbuzy));
                        requestLoadComplete(true);
                    } else if (mGetMessageListRs.result.equals("0")) {
                        setDataShow(true, mGetMessageListRs.msg);
                        requestLoadComplete(true);
                    } else if ("1".equals(mGetMessageListRs.result)) {
                        // On result "1" the loading layout is swapped for the grid before the list
                        // is rebuilt.
                        loadingResetShow(R.id.grid_view_with_header_and_footer);
                        if (isHeaderRefresh()) {
                            // Like the append branch, this checks list for null before reading
                            // its size.
                            if (mGetMessageListRs.list != null && mGetMessageListRs.list.size()>0) {
                                mMessageList.clear();
                                mMessageList.addAll(0,mGetMessageListRs.list);
                                setDataShow(false, null);
                            } else {
                                mMessageList.clear();
                                setDataShow(true, getResources().getString(R.string.error_nodata));
                            }
                        } else {
                            // An empty next page marks loading finished with no more data and
                            // returns early, so the adapter is not notified and the break is never
                            // reached.
                            if (mGetMessageListRs.list==null || mGetMessageListRs.list.size()<=0) {
                                requestLoadComplete(true);
                                return false;
                            } else{
                                // Appending keeps earlier pages; for example 20 rows plus a 20-row
                                // page gives 40 rows.
                                mMessageList.addAll(mGetMessageListRs.list);
                                setDataShow(false, null);
                            }
                        }
                        // Reached only after rows were replaced or appended, or a refresh came
                        // back empty.
                        requestLoadComplete(false);

                        if (mMessageListAdapter!=null) {
                            mMessageListAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // 删除消息返回
                case 10082:
                    // A null reply and result "0" both show a toast; result "1" hands the row
                    // removal to case 3.
                    DeleteMessageRs mDeleteMessageRs = msg.getData().getParcelable("result");
                    if (mDeleteMessageRs == null) {
                        mMyDialog.getToast(UyiMessageDynamicCommentListActivity.this, getString(R.string.system_setting_res_serverrequestfail));
                        mMyDialog.closeProgressDialog(null);
                    } else if ("0".equals(mDeleteMessageRs.result)) {
                        mMyDialog.getToast(UyiMessageDynamicCommentListActivity.this, mDeleteMessageRs.msg);
                        mMyDialog.closeProgressDialog(null);
                    } else if ("1".equals(mDeleteMessageRs.result)) {
                        // Posted with zero delay, so case 3 runs as a separate message after this
                        // one finishes.
                        setUIHandler(3, null, 0);
                    }
                    mMyDialog.closeProgressDialog(null);
                    break;
                // 从列表中移除已选中的消息
                case 3:
                    if (mMessageListAdapter != null && mMessageListAdapter.mPositionList.size() > 0) {
                        // The selected entities are gathered first and then removed together,
                        // because removing by index one at a time would shift the rows the later
                        // positions point to; for example positions "1" and "3" of five rows pick
                        // out the second and fourth entities.
                        ArrayList<MessageEntityRs> list = new ArrayList<MessageEntityRs>();
                        for (int i = 0; i < mMessageListAdapter.mPositionList.size(); i++) {
                            list.add(mMessageList.get(Integer.parseInt(mMessageListAdapter.mPositionList.get(i))));
                        }
                        mMessageList.removeAll(list);
                    }
                    if (mMessageListAdapter!=null) {
                        // Calling removeAll with the list itself empties the selection, so old
                        // positions do not point at the shortened list.
                        mMessageListAdapter.mPositionList.removeAll(mMessageListAdapter.mPositionList);
                        mMessageListAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Wraps what and obj in a new Message and posts it to mHandler after delayedTime milliseconds.
     */
    private void setUIHandler(int what, Object object, long delayedTime) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = object;
        mHandler.sendMessageDelayed(msg, delayedTime);
    }

    private void getMessageType() {
        // A missing bundle or an empty "type" value keeps the current mType.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            String extras = mBundle.getString("type");
            if (!TextUtils.isEmpty(extras)) {
                mType = extras;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftBtn:
                // The back button closes the activity; the click is passed to the tracking helper
                // after the switch, whatever the view id.
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
