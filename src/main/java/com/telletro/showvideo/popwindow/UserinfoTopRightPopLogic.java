/*
 * Offers block/unblock and report actions for another user, either as a bottom popup or as a
 * two-item list dialog. The entry points load the friend record from FriendInfoService. If no
 * record exists, they show the menu in an unknown state ("-1") and request the user's info; the
 * reply arrives on the handler with what 10097, which saves the friend and relabels the block
 * item. Blocking asks for confirmation and sends type "1", while unblocking sends type "2" at
 * once. Both replies arrive with what 1026 and update the local database. An isInBlack value of
 * "3" means the friend is blocked.
 */
package com.telletro.showvideo.popwindow;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.FeedbackActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.event.MainMyInfoEvent;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AddChatBlackRq;
import com.telletro.showvideo.http.entity.AddChatBlackRs;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Title : UserinfoTopRightPopLogic.java</p>
 * <p>Description:用户资料详情弹窗
 */
public class UserinfoTopRightPopLogic implements PopupWindow.OnDismissListener {

    /**
     * 上下文
     */
    private Activity mActivity;

    /**
     * 回调
     */
    private CallBack mCallback;

    /**
     * 当前用户信息
     */
    private LoginEntity mLoginEntity;
    /**
     * MyDialog
     */
    private MyDialog mMyDialog;
    /**
     * 好友信息Entity类
     */
    private FriendInfoEntity mFriendInfoEntity;

    /**
     * 是否拉黑：数据库表字段isInBlack
     */
    private String isInBlack;

    /**
     * Local friend store: read by the entry points, written by the handler when block, unblock or
     * user-info replies arrive.
     */
    private FriendInfoService mFriendInfoService;
    /**
     * Created once and reused by later showPopupWindow calls on the same instance.
     */
    private PopupWindow mPopupWindow;
    private View rankingView;
    /**
     * Assigned in setRankingView; setViewShowStyle, setDayViewShowStyle and the popup branch of
     * setToBlackState dereference it, so it must be set before they run.
     */
    private TextView toblack_textview;

    /**
     * 拉黑时是否触发回调：默认true
     */
    private boolean isCallback = true;

    /**
     * 当前用户资料回调对象
     */
    public interface CallBack {
        /**
         * 拉黑回调
         */
        public void callToblack();

        /**
         * 举报回调
         */
        public void callWhistleBlowing();

        /**
         * 关注回调
         *
         * @param friendId
         */
        public void callAboutAtention(String friendId);

        /**
         * Item销毁
         */
        public void onDestory();
    }

    /**
     * A single event object is reused: each successful block overwrites myid and friendId and
     * posts the same instance again.
     */
    MainMyInfoEvent event = new MainMyInfoEvent("拉黑");

    /**
     * handler事件处理
     */
    private Handler handler = new Handler(new Handler.Callback() {
        // Handler(Callback) binds to the looper of the constructing thread, so this class must be
        // created on a thread that has a Looper, such as the UI thread.
        @Override
        public boolean handleMessage(Message msg) {
            // The what codes match those passed to HttpMessage: 1026 for block/unblock requests
            // and 10097 for the user-info query.
            switch (msg.what) {
                case 1026://添加黑名单请求信息返回
                    AddChatBlackRs mAddChatBlackRs = msg.getData().getParcelable("result");
                    if (mAddChatBlackRs == null) {
                        break;
                    }
                    // Only result "1" is acted on; "0" and any other value leave local state
                    // untouched.
                    if ("0".equals(mAddChatBlackRs.result)) {
                    } else if ("1".equals(mAddChatBlackRs.result)) {
                        // The type echoes the request type. Type "1" marks the friend as blocked
                        // ("3") and saves the whole entity. mFriendInfoEntity is non-null here
                        // because handlerAddBlack sends only when it is.
                        if ("1".equals(mAddChatBlackRs.type)) {//添加至黑名单
                            mFriendInfoEntity.isInBlack = "3";
                            mFriendInfoService.saveSingleFriendInfo(mFriendInfoEntity);
                            mMyDialog.getToast(mActivity, mActivity.getString(R.string.message_res_addblack_success));
                            // mLoginEntity is non-null here, since handlerAddBlack returns early
                            // without a login.
                            event.myid = mLoginEntity.userid;
                            event.friendId = mFriendInfoEntity.userid;
                            EventBus.getDefault().post(event);


                        } else if ("2".equals(mAddChatBlackRs.type)) {//从黑名单中移除
                            // Without a key, relation keeps its previous value and is written back
                            // unchanged.
                            if (null != mAddChatBlackRs.key) {
                                mFriendInfoEntity.relation = mAddChatBlackRs.key.isattention;//0未关注，1关注
                            }
                            mFriendInfoEntity.isInBlack = "";//未被拉黑
                            // Only the relation and black-list columns are updated, instead of
                            // re-saving the whole entity as the block branch does.
                            mFriendInfoService.updateSingleFriendStatus(mFriendInfoEntity.userid, mFriendInfoEntity.relation, "");
                            mMyDialog.getToast(mActivity, mActivity.getString(R.string.message_res_removelack_success));

                        }
                    }
                    break;
                case 10097://查询好友资料返回
                    GetUserInfoRs mGetUserInfoRs = msg.getData().getParcelable("result");
                    if (mGetUserInfoRs == null) {
                        break;
                    }

                    // An empty or missing list passes null to friendInfoTransform; if that yields
                    // null, nothing is stored.
                    if ("1".equals(mGetUserInfoRs.result)) {
                        UserInfoRsEntity mUserInfoRsEntity = null;
                        String useridString = "";
                        ArrayList<UserInfoRsEntity> list = mGetUserInfoRs.list;
                        if (list != null && list.size() > 0) {
                            mUserInfoRsEntity = list.get(0);
                        }
                        // useridString stays "" when no one is logged in, which also skips the
                        // local save below.
                        if (mLoginEntity != null) {
                            useridString = mLoginEntity.userid;
                        }
                        //将信息转换成数据库存储的FriendInfoEntity类
                        mFriendInfoEntity = CommonData.getInstance().friendInfoTransform(
                                mUserInfoRsEntity, useridString);
                        if (mFriendInfoEntity == null) {
                            break;
                        }
                        // The menu was first shown with "-1", so the block label is corrected here
                        // once the real state is known.
                        isInBlack = mFriendInfoEntity.isInBlack;
                        setToBlackState();
                        //已登录时保存好友资料至本地
                        if (!TextUtils.isEmpty(useridString)) {
                            mFriendInfoService.save(mFriendInfoEntity);
                        }

                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards, and the default
            // one does nothing.
            return false;
        }
    });
    //拉黑/举报列表对话框
    private MyAlertDialog mMyAlertListDialog = null;
    /**
     * Selects which widget setToBlackState relabels: true targets the list dialog, false targets
     * the popup's toblack_textview.
     */
    private boolean isChangePopWindowShow = false;

    /**
     * 构造函数
     *
     * @param activity
     */
    public UserinfoTopRightPopLogic(Activity activity) {
        // The login record is read once here. Block requests re-read it for the userid when they
        // are sent.
        mActivity = activity;
        mMyDialog = MyDialog.getInstance();
        //获取当前用户登录信息
        mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
        mFriendInfoService = new FriendInfoService();
    }

    /**
     * Each call builds a new object, so no state is shared between callers.
     */
    public static UserinfoTopRightPopLogic getInstance(Activity activity) {
        return new UserinfoTopRightPopLogic(activity);
    }

    private String lookModel;

    /**
     * 弹出拉黑/举报列表对话框
     *
     * @param friendId
     */
    public void showAlertDialogById(String friendId, UserinfoTopRightPopLogic.CallBack callback) {
        // With isCallback false, handlerAddBlack skips callToblack. Only a direct showPopupWindow
        // call on a fresh instance keeps the default true.
        isCallback = false;
        mFriendInfoEntity = mFriendInfoService.getFriendInfo(friendId);
        if (mFriendInfoEntity != null) {
            isInBlack = mFriendInfoEntity.isInBlack;
        } else {
            // "-1" is not "3", so the dialog offers "block" until the user-info reply arrives.
            isInBlack = "-1";
            //发送http请求，单个查询好友
            GetUserInfoRq mGetUserInfoRq = new GetUserInfoRq();
            // "-1" is sent in place of a missing login userid or friend id.
            if (mLoginEntity == null || TextUtils.isEmpty(mLoginEntity.userid)) {
                mGetUserInfoRq.userid = "-1";
            } else {
                mGetUserInfoRq.userid = mLoginEntity.userid;
            }
            if (TextUtils.isEmpty(friendId)) {
                mGetUserInfoRq.friendid = "-1";
            } else {
                mGetUserInfoRq.friendid = friendId;
            }
            mGetUserInfoRq.type = "2";
            mGetUserInfoRq.version = UpdataVersionLogic.mCurrentVersion;
            mGetUserInfoRq.channelID = LocalInformation.getChannelId(mActivity);
            mGetUserInfoRq.deviceid = LocalInformation.getUdid(mActivity);
            new HttpMessage(handler, 10097, mGetUserInfoRq);
        }

        // The dialog is built without waiting for the reply. The reply relabels it only when
        // isChangePopWindowShow is true.
        handlerAlertDialogItem();
    }

    private void handlerAlertDialogItem() {
        String[] items = null;
        // Both arrays keep block/unblock at index 0 and report at index 1, matching the click
        // switch below.
        if ("3".equals(isInBlack)) {
            items = new String[]{mActivity.getString(R.string.userinfo_removeblack), mActivity.getString(R.string.userinfo_whistle_blowing)};
        } else {
            items = new String[]{mActivity.getString(R.string.userinfo_toblack), mActivity.getString(R.string.userinfo_whistle_blowing)};
        }
        mMyAlertListDialog = mMyDialog.getAlertDialogList(mActivity, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 0) {
                    handlerAddBlack();
                } else if (i == 1) {
                    handlerReport();
                }
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
            }
        });
    }

    /**
     * 弹出框
     *
     * @param friendId
     */
    public void showPopupWindowById(String friendId, UserinfoTopRightPopLogic.CallBack callback) {
        isCallback = false;
        mFriendInfoEntity = mFriendInfoService.getFriendInfo(friendId);
        if (mFriendInfoEntity != null) {
            showPopupWindow(mFriendInfoEntity.isInBlack, callback);
        } else {

            // The popup is shown first so the menu appears immediately. The request result later
            // refreshes isInBlack and the label through the handler.
            showPopupWindow("-1", callback);
            //发送http请求，单个查询好友
            GetUserInfoRq mGetUserInfoRq = new GetUserInfoRq();
            if (mLoginEntity == null || TextUtils.isEmpty(mLoginEntity.userid)) {
                mGetUserInfoRq.userid = "-1";
            } else {
                mGetUserInfoRq.userid = mLoginEntity.userid;
            }
            if (TextUtils.isEmpty(friendId)) {
                mGetUserInfoRq.friendid = "-1";
            } else {
                mGetUserInfoRq.friendid = friendId;
            }
            mGetUserInfoRq.type = "2";
            mGetUserInfoRq.version = UpdataVersionLogic.mCurrentVersion;
            mGetUserInfoRq.channelID = LocalInformation.getChannelId(mActivity);
            mGetUserInfoRq.deviceid = LocalInformation.getUdid(mActivity);
            new HttpMessage(handler, 10097, mGetUserInfoRq);
        }

    }

    /**
     * 弹出框
     */
    public void showPopupWindow(String mIsInBlack, UserinfoTopRightPopLogic.CallBack callback) {

        // mCallback receives onDestory on dismiss and, when isCallback is true, callToblack on the
        // block item.
        mCallback = callback;
        //获取当前用户黑名单情况
        isInBlack = mIsInBlack;
        // Inflated only once; later calls reuse the view and re-register its click listeners in
        // setRankingView.
        if (rankingView == null) {
            rankingView = LayoutInflater.from(mActivity).inflate(R.layout.popup_userinfotopright_layout, null);
        }
        // Must precede setViewShowStyle, which uses the toblack_textview found here.
        setRankingView(rankingView);
        setViewShowStyle();
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(rankingView,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical);
        // Older Android versions need a background drawable before outside touches and the back
        // key dismiss a PopupWindow.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(this);
        mPopupWindow.showAtLocation(rankingView,
                Gravity.BOTTOM, 0, 0);
        // The activity window is dimmed to half opacity while the popup is open; onDismiss sets it
        // back to 1.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        mActivity.getWindow().setAttributes(lp);

    }

    /**
     * Call this before showing so that setViewShowStyle picks the right colours.
     */
    public UserinfoTopRightPopLogic setLookModel(String model) {
        lookModel = model;
        return this;
    }

    /**
     * Both styles are reapplied because each method changes colours only when the model matches
     * its own mode.
     */
    public UserinfoTopRightPopLogic changeLookModel(String model) {
        lookModel = model;
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            setViewShowStyle();
            setDayViewShowStyle();
        }
        return this;
    }

    /**
     * 根据夜间模式 修改背景
     */
    private void setViewShowStyle() {
        if (mActivity == null || rankingView == null) {
            return;
        }
        // Only night colours are applied here; in day mode the layout keeps its inflated
        // resources.
        if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
            LinearLayout linearLayout = (LinearLayout) rankingView.findViewById(R.id.black_layout);
            linearLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_bt_onclick_night_bg));
            toblack_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
            LinearLayout relative = (LinearLayout) rankingView.findViewById(R.id.report_layout);
            relative.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_bt_onclick_night_bg));
            TextView ue_nobility_number = (TextView) rankingView.findViewById(R.id.report_textview);
            ue_nobility_number.setTextColor(mActivity.getResources().getColor(R.color.white));
            rankingView.findViewById(R.id.line_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_333740));
            rankingView.findViewById(R.id.line_one_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_242933));
        }
    }

    private void setDayViewShowStyle() {
        if (mActivity == null || rankingView == null) {
            return;
        }
        if (LookModelUtil.isDayTimeStyle(mActivity, lookModel)) {
            LinearLayout linearLayout = (LinearLayout) rankingView.findViewById(R.id.black_layout);
            linearLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.ue_userlevel_bg));
            toblack_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
            LinearLayout relative = (LinearLayout) rankingView.findViewById(R.id.report_layout);
            relative.setBackground(mActivity.getResources().getDrawable(R.drawable.ue_userlevel_bg));
            TextView ue_nobility_number = (TextView) rankingView.findViewById(R.id.report_textview);
            ue_nobility_number.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
            rankingView.findViewById(R.id.line_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.all_sodler_color));
            rankingView.findViewById(R.id.line_one_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.all_sodler_color));

        }
    }

    /**
     * 给弹出窗口赋值
     *
     * @param view
     */
    private void setRankingView(View view) {

        toblack_textview = (TextView) view.findViewById(R.id.toblack_textview);
        setToBlackState();
        LinearLayout black_layout = (LinearLayout) view.findViewById(R.id.black_layout);
        black_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handlerAddBlack();
                // Dismissing triggers onDismiss, which restores window alpha and calls
                // mCallback.onDestory.
                mPopupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        LinearLayout report_layout = (LinearLayout) view.findViewById(R.id.report_layout);
        report_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handlerReport();
                mPopupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * Without a logged-in user, neither block nor unblock does anything.
     */
    private void handlerAddBlack() {
        if (mLoginEntity == null) {
            return;
        }
        if (isCallback) {
            mCallback.callToblack();
        }
        if (mFriendInfoEntity != null) {
            // Blocking goes through a confirmation dialog before sending type "1". Unblocking
            // ("3") sends type "2" immediately with no confirmation.
            if (!"3".equals(mFriendInfoEntity.isInBlack)) {
                String content = String.format(mActivity.getString(R.string.message_res_addblacklist_content), mFriendInfoEntity.username);
                //先弹出提示框
                mMyDialog.setDialogStyle(new UyiLiveInterface.DialogStyle() {
                    @Override
                    public void dialogStyle(MyAlertDialog.Builder mBuilder) {
                        // Applies the night theme to the confirmation dialog when the current look
                        // model is night.
                        if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
                            LookModelUtil.setDialogNightStyle(mActivity, mBuilder);
                        }
                    }
                }).getAlertDialog(mActivity, mActivity.getString(R.string.message_res_addblacklist), content, null, true, new UyiCommonCallBack() {
                    @Override
                    public void commonCallback(boolean isSuccess, String successDescription, String failureresult) {
                        if (isSuccess) {
                            //添加黑名单
                            AddChatBlackRq mAddChatBlackRq = new AddChatBlackRq();
                            // The login is re-read at confirm time rather than taken from
                            // mLoginEntity.
                            mAddChatBlackRq.userid = DB_CommonData.getLoginInfo(mActivity).userid;
                            // friend_id is sent as the friend id, while the reply handler reports
                            // userid in the posted event.
                            mAddChatBlackRq.friendid = mFriendInfoEntity.friend_id;
                            mAddChatBlackRq.type = "1";
                            mAddChatBlackRq.version = UpdataVersionLogic.mCurrentVersion;
                            mAddChatBlackRq.deviceid = LocalInformation.getUdid(mActivity);
                            new HttpMessage(handler, 1026, mAddChatBlackRq);
                        }
                    }
                });

            } else {
                //移出黑名单
                AddChatBlackRq mAddChatBlackRq = new AddChatBlackRq();
                mAddChatBlackRq.userid = DB_CommonData.getLoginInfo(mActivity).userid;
                mAddChatBlackRq.friendid = mFriendInfoEntity.friend_id;
                mAddChatBlackRq.type = "2";
                mAddChatBlackRq.version = UpdataVersionLogic.mCurrentVersion;
                mAddChatBlackRq.deviceid = LocalInformation.getUdid(mActivity);
                new HttpMessage(handler, 1026, mAddChatBlackRq);
            }

        }
    }

    /**
     * Reporting opens FeedbackActivity with the report label as its "title" extra; nothing is sent
     * from here.
     */
    private void handlerReport() {
        if (mLoginEntity == null) {
            return;
        }

        Intent mIntent = new Intent(mActivity, FeedbackActivity.class);
        mIntent.putExtra("title", mActivity.getString(R.string.userinfo_whistle_blowing));
        mActivity.startActivity(mIntent);
    }

    /**
     * 关闭时恢复窗口透明度并回调
     */
    @Override
    public void onDismiss() {
        // Undoes the 0.5 dimming set in showPopupWindow.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 1f;
        mActivity.getWindow().setAttributes(lp);
        if (null != mCallback) {
            mCallback.onDestory();
        }
    }

    /**
     * 设置拉黑状态是否更新在列表对话框上
     */
    public void setChangePopWindow(boolean changePopWindowShow) {
        isChangePopWindowShow = changePopWindowShow;
    }

    /**
     * Relabels either the list dialog's first item or the popup's text view according to
     * isChangePopWindowShow. Any exception is swallowed, for example when toblack_textview is
     * still null because only the dialog path has run.
     */
    private void setToBlackState() {
        try {
            if (isChangePopWindowShow) {
                if (mMyAlertListDialog != null) {
                    String blackString = "";
                    if ("3".equals(isInBlack)) {
                        blackString = mActivity.getString(R.string.userinfo_removeblack);
                    } else {
                        blackString = mActivity.getString(R.string.userinfo_toblack);
                    }
                    //沿第一个子View向下查找显示拉黑文字的TextView
                    View decorView = mMyAlertListDialog.getWindow().getDecorView();
                    // Descends through first children for at most 7 steps. Example: decor →
                    // FrameLayout → LinearLayout → ListView → TextView reaches the TextView at
                    // step 4. The remaining steps re-check that same TextView, and since its new
                    // text still matches a label, setting it again changes nothing. An empty
                    // ViewGroup yields null, which matches neither branch, so the loop just counts
                    // out.
                    int i = 0;
                    while (true) {
                        if (i >= 7)
                            break;
                        if (decorView instanceof ViewGroup) {
                            decorView = ((ViewGroup) decorView).getChildAt(0);
                        } else if (decorView instanceof TextView) {
                            TextView tv = (TextView) decorView;
                            // The text is replaced only if it shows one of the two block labels,
                            // which leaves any other first TextView alone.
                            if (mActivity.getString(R.string.userinfo_removeblack)
                                    .equals(tv.getText().toString())
                                    || mActivity.getString(R.string.userinfo_toblack).equals(
                                    tv.getText().toString())) {
                                tv.setText(blackString);
                            }
                        }
                        ++i;
                    }
                }
            } else {
                if ("3".equals(isInBlack)) {
                    toblack_textview.setText(mActivity.getString(R.string.userinfo_removeblack));
                } else {
                    toblack_textview.setText(mActivity.getString(R.string.userinfo_toblack));
                }
            }
        } catch (Exception e) {
        }
    }

}
