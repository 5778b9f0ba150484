/*
 * Shows a single-column list of server messages of one type, which comes from the intent's "type"
 * extra and defaults to "1". onCreate loads the stored login, reads that type, sets up the title
 * and grid, and then starts an empty background task whose completion triggers a header refresh.
 * List, delete and user-info requests are sent through HttpMessage, and their replies come back to
 * mHandler under the code passed with each request. The same handler also runs UI steps 1–3, which
 * setUIHandler posts. The handler, the long-press dialog and the adapter all work on the shared
 * mMessageList.
 */
package com.telletro.showvideo.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;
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
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.HallMessageListAdapter;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.DeleteMessageRq;
import com.telletro.showvideo.http.entity.DeleteMessageRs;
import com.telletro.showvideo.http.entity.GetNewMessageListRq;
import com.telletro.showvideo.http.entity.GetNewMessageListRs;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class UyiMessageListActivity extends MessagePullRefreshActivity implements
        AdapterView.OnItemLongClickListener{

    private LoginEntity mLoginEntity;// 用户信息
    private MyDialog mMyDialog;// 构建器

    private Button leftBtn;
    private TextView titleTextView;

    private HallMessageListAdapter mMessageListAdapter;

    private ArrayList<MessageEntityRs> mMessageList = new ArrayList<MessageEntityRs>();
    private LoginService mLoginService;// 登入

    private String mType = "1";// 类型(1-系统通知 2-站内信 3=评论)

    /**
     * Builds the paged list request for the current type and page; the reply arrives in mHandler
     * under 10133.
     */
    @Override
    protected void getListData() {
        GetNewMessageListRq getNewMessageListRq = new GetNewMessageListRq();
        // With no stored login or an empty userid, "-1" is sent instead of a user id.
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
            getNewMessageListRq.userid = mLoginEntity.userid;
        } else {
            getNewMessageListRq.userid = "-1";
        }
        getNewMessageListRq.friendid = "-1";
        getNewMessageListRq.roomid = "-1";
        getNewMessageListRq.isorder = "2";
        getNewMessageListRq.type = mType;
        // The page number is sent as a string; the 10133 handler uses the same getCurPage() value
        // to decide between replacing and prepending.
        getNewMessageListRq.page = getCurPage() + "";
        getNewMessageListRq.channelID = LocalInformation.getChannelId(UyiMessageListActivity.this);
        getNewMessageListRq.version = UpdataVersionLogic.mCurrentVersion;
        getNewMessageListRq.deviceid = LocalInformation.getUdid(UyiMessageListActivity.this);
        new HttpMessage(mHandler, 10133, getNewMessageListRq);

    }

    @Override
    protected void onCreate(Bundle arg0) {

        setContentView(R.layout.activity_messagelist);
        super.onCreate(arg0);


        mLoginEntity = DB_CommonData.getLoginInfo(UyiMessageListActivity.this);// 加载数据
        mMyDialog = MyDialog.getInstance();
        mLoginService = new LoginService();

        // Must run before init, because topInit picks the title from mType and centerInit hands
        // mType to the adapter.
        getMessageType();
        init();
        UyiMessageListActivity.DBMessageTask dbMessageTask = new UyiMessageListActivity.DBMessageTask();
        // doInBackground does nothing, so this only hops through a pool thread before
        // onPostExecute runs on the UI thread.
        dbMessageTask.executeOnExecutor(Executors.newCachedThreadPool());

    }

    public void init() {
        topInit();
        centerInit();
    }

    private void topInit() {
        titleTextView = (TextView) findViewById(R.id.topTitle);
        // A type other than "1", "2" or "3" leaves the title text as the layout sets it.
        if ("1".equals(mType)) {
            titleTextView.setText(getString(R.string.systemmessage_res_sysmessage));
        } else if ("2".equals(mType)) {
            titleTextView.setText(getString(R.string.systemmessage_res_personnotice));
        } else if ("3".equals(mType)){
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
        mGridView.setPadding(0, 0, 0, 0);
        mGridView.setHorizontalSpacing(0);
        mGridView.setVerticalSpacing(0);
        mGridView.setVerticalScrollBarEnabled(false);
        // The adapter is given mMessageList itself; the handler and the delete dialog change that
        // list and then call notifyDataSetChanged to redraw.
        mMessageListAdapter = new HallMessageListAdapter(UyiMessageListActivity.this, mMessageList,mType, isNightModeEnaabled());
        mGridView.setAdapter(mMessageListAdapter);
        // 点击事件
        mGridView.setOnItemClickListener(this);

    }

    /**
     * Built with no Looper argument, so it uses the looper of the thread that constructs the
     * activity. Returning false leaves the Handler's own handleMessage to run after this callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {

                // A null reply shows a request-failure toast, and "0" shows the server's msg. "1"
                // queues step 3, which removes the selected rows once this message has finished.
                case 10082:// 删除消息Http
                    DeleteMessageRs deleteMessageRs = msg.getData().getParcelable("result");

                    if (deleteMessageRs == null) {
                        mMyDialog.getToast(UyiMessageListActivity.this, getString(R.string.system_setting_res_serverrequestfail));
                        mMyDialog.closeProgressDialog(null);
                    } else {
                        if ("0".equals(deleteMessageRs.result)){
                            mMyDialog.getToast(UyiMessageListActivity.this, deleteMessageRs.msg);
                            mMyDialog.closeProgressDialog(null);
                        } else if ("1".equals(deleteMessageRs.result)) {
                            setUIHandler(3, null, 0);
                        }
                    }
                    // Runs on every path, so the progress dialog from step 2 is always closed.
                    mMyDialog.closeProgressDialog(null);
                    break;
                case 10133:// 获取消息
                    GetNewMessageListRs newMessageInfoListResponse = msg.getData().getParcelable("result");

                    if (newMessageInfoListResponse == null) {
                        // 获取网络数据失败
                        setDataShow(true, getResources().getString(R.string.liveroom_res_serverbuzy));
                        requestLoadComplete();

                    } else {
                        if (newMessageInfoListResponse.result.equals("0")) {
                            // 提示获取网络数据失败
                            setDataShow(true, newMessageInfoListResponse.msg);

                            requestLoadComplete();
                        } else if ("1".equals(newMessageInfoListResponse.result)) {

                            loadingResetShow(R.id.grid_view_with_header_and_footer);
                            // On page 2 the reply replaces the whole list; on any other page it is
                            // prepended at index 0. For example, 20 rows plus a 10-row page-3
                            // reply gives 30 rows, with the new ones at positions 0–9.
                            if (getCurPage() == 2) {
                                if (newMessageInfoListResponse.list.size() > 0) {
                                    mMessageList.clear();
                                    // 刷新
                                    mMessageList.addAll(0, newMessageInfoListResponse.list);

                                    setDataShow(false, null);
                                } else {
                                    // 清空
                                    mMessageList.clear();

                                    // 显示无数据提示
                                    setDataShow(true, getResources().getString(R.string.error_nodata));

                                }
                                // 发消息
                                setUIHandler(1, null, 0);
                                // The scroll step is posted twice, once at once and once after 50
                                // ms.
                                setUIHandler(1, null, 50);
                            } else {
                                ArrayList<MessageEntityRs> messageList = newMessageInfoListResponse.list;
                                if (messageList != null && messageList.size() > 0) {
                                    mMessageList.addAll(0, messageList);
                                    setDataShow(false, null);
                                } else {

                                    // An empty later page stops the loading state and breaks out
                                    // before resetView, so refreshComplete and the adapter redraw
                                    // are skipped.
                                    requestLoadComplete();
                                    break;
                                }

                            }
                            // 改变状态
                            resetView();
                        }
                    }
                    break;

                // On success the first returned user is converted while keeping the current userid
                // and password, then saved. If the converted entry has no groupid, a toast is
                // shown and the activity closes.
                case 10097:// 用户信息
                    GetUserInfoRs getUserInfoRs = msg.getData().getParcelable("result");
                    if (getUserInfoRs != null && getUserInfoRs.result.equals("1") && getUserInfoRs.list.size() > 0) {

                        LoginEntity loginEntity = CommonData.getInstance().userTransform(getUserInfoRs.list.get(0),
                                mLoginEntity.userid, mLoginEntity.password);
                        mLoginService.saveOrUpdateLoginInfo(loginEntity);

                        if (TextUtils.isEmpty(loginEntity.groupid)) {
                            mMyDialog.getToast(UyiMessageListActivity.this, getString(R.string.armygroup_noadd_armygroup));
                            finish();
                        }

                    }
                    break;
                case 1:
                    // Requests touch focus, then passes the grid's getBottom() value to
                    // setSelection.
                    mGridView.requestFocusFromTouch();
                    mGridView.setSelection(mGridView.getBottom());
                    break;
                case 2:
                    mMyDialog.getProgressDialog(UyiMessageListActivity.this, null);
                    break;
                // Rows are gathered as objects first and then removed together, because removing
                // one index at a time would shift later indices. For example, positions "1" and
                // "3" in a 5-row list remove the rows that were at 1 and 3.
                case 3:
                    // 刷新列表
                    if (mMessageListAdapter != null) {
                        if (mMessageListAdapter.mPositionList.size() > 0) {
                            ArrayList<MessageEntityRs> tempCheckMessage = new ArrayList<MessageEntityRs>();
                            for (int i = 0; i < mMessageListAdapter.mPositionList.size(); i++) {
                                tempCheckMessage.add(mMessageList.get(Integer.parseInt(mMessageListAdapter.mPositionList
                                        .get(i))));
                            }
                            mMessageList.removeAll(tempCheckMessage);
                        }
                    }
                    if (mMessageListAdapter != null) {
                        // Removing the list from itself empties it, so no selection is left after
                        // the redraw.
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

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Only type "2" offers the one-item delete dialog. Choosing it removes the row from the
        // local list and redraws, without any server request.
        if("2".equals(mType)){
            mMyDialog.getAlertDialogList(UyiMessageListActivity.this, new String[] { getString(R.string.message_res_delete) },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // position is the value captured at long-press time, so it must still
                            // index the same row when the dialog item is chosen.
                            mMessageList.remove(position);
                            mMessageListAdapter.notifyDataSetChanged();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
        }
        return false;
    }

    /**
     * Dereferences mLoginEntity without a null check, so a login must already be loaded. The reply
     * is handled under 10097.
     */
    private void requestUserInfoRq() {
        if (!TextUtils.isEmpty(mLoginEntity.userid)) {

            GetUserInfoRq rq = new GetUserInfoRq();
            rq.userid = mLoginEntity.userid;
            rq.friendid = "-1";
            rq.type = "1";
            rq.version = UpdataVersionLogic.mCurrentVersion;
            rq.channelID = LocalInformation.getChannelId(UyiMessageListActivity.this);
            rq.deviceid = LocalInformation.getUdid(UyiMessageListActivity.this);
            new HttpMessage(mHandler, 10097, rq);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    /**
     * Does nothing unless the adapter has at least one selected position. Step 2 shows the
     * progress dialog, which the 10082 reply closes.
     */
    public void requestDeleteMessage(String type) {
        if (mMessageListAdapter != null) {
            if (mMessageListAdapter.mPositionList.size() > 0) {
                mHandler.sendEmptyMessage(2);

                DeleteMessageRq deleteMessageRq = new DeleteMessageRq();

                if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
                    deleteMessageRq.userid = mLoginEntity.userid;
                } else {
                    deleteMessageRq.userid = "-1";
                }

                // The caller's type value is passed through unchanged.
                deleteMessageRq.type = type;

                // The long-pressed row is the only one selected (the adapter drops a row a failed
                // delete left), so its mid is the pid the success path's removal matches.
                deleteMessageRq.pid = mMessageList.get(Integer.parseInt(mMessageListAdapter.mPositionList.get(0))).mid;

                deleteMessageRq.version = UpdataVersionLogic.mCurrentVersion;
                deleteMessageRq.channelID = LocalInformation.getChannelId(UyiMessageListActivity.this);
                deleteMessageRq.deviceid = LocalInformation.getUdid(UyiMessageListActivity.this);

                new HttpMessage(mHandler, 10082, deleteMessageRq);
            }
        }

    }

    /**
     * 刷新界面及刷新列表(无刷新符)
     */
    private void resetView() {

        // Ends the pull-to-refresh animation, then redraws the list from mMessageList.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }

        if (mMessageListAdapter != null) {
            mMessageListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With a delay of 0 the message is still queued, so it runs only after the message currently
     * being handled returns.
     */
    private void setUIHandler(int id, Object data, long delay) {

        Message message = new Message();
        message.what = id;
        message.obj = data;
        mHandler.sendMessageDelayed(message, delay);
    }

    /**
     * 获取消息类型
     */
    private void getMessageType() {
        // With no extras or an empty "type" extra, mType keeps its default "1".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String type = bundle.getString("type");
            if (!TextUtils.isEmpty(type)) {
                mType = type;
            }
        }
    }

    /**
     * 数据库操作异步类
     */
    class DBMessageTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the UI thread once the empty background step finishes: it ends any refresh
         * state, hides the loading layout and starts the header refresh.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // 隐藏时间条
            resetView();
            loadingResetShow(R.id.liveroom_loading_layout);
            // 自动刷新
            getOnHeaderRefresh();

        }

        @Override
        protected Void doInBackground(Void... params) {

            return null;
        }

    }

    /**
     * The parent's click handling runs first; the back button then finishes the activity, and
     * every click is passed to the analytics tracker.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.leftBtn) {// 返回
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
