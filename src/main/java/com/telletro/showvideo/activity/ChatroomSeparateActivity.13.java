package com.telletro.showvideo.activity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.ChatroomAudienceCallBack;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.AudienceListLogic;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.ScreenAnimationLogic;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomSeparateEntity;
import com.telletro.showvideo.function.logic.FirstRechargeSpecialDialogLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.SpecialDialogLogic;
import com.telletro.showvideo.function.logic.UserGuideListLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.http.entity.BaseRequest;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetDialogInfoEntity;
import com.telletro.showvideo.http.entity.GuideListEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.RedEnvolopSign;
import com.telletro.showvideo.popwindow.UyiChatroomUserInfoPopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.util.UEPowerManagerUtil;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import com.telletro.showvideo.xmpp.service.ChatMessageService;

import java.util.ArrayList;
import java.util.Timer;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class ChatroomSeparateActivity extends MyMainAcitvity implements UyiGuardianPopLogic.IUyiGuardianPopLogic,
        UyiLiveInterface.IRelieveCloaking, UyiLiveInterface.AddFunctionCallBack, CollectURLNameCallBack,
        UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack, UyiLiveInterface.RedEnvelop {
    public MyDialog mMyDialog;
    private MediaPlayer mediaPlayer;
    // 获取控件布局
    private ChatroomActivityHolder mChatroomActivityHolder;
    // 输入法、表情、功能布局
    private boolean isHeaderPage = true;
    // 定时器
    private Timer mTimer;

    private String type;
    // 退出聊天室标识
    private boolean isRunExit = false;

    // 多人聊天室
    private MultiUserChat muc;

    private AudienceListLogic mAudienceListLogic;

    private String myNickName;

    private boolean isRunShowChatMessage = true;

    private Handler mHandler;

    private ChatroomMessageThread mMessageThread;
    private ChatroomMessageThread mPresenceThread;
    private String privateUserInfo = "";

    private ScreenAnimationLogic mScreenAnimationLogic;

    private CarPositionPopLogic mCarPositionPopLogic;
    private boolean isRoomSeparate = false;
    private ChatroomRsEntity mChatroomRsEntity;
    private LoginEntity mLoginEntity;
    private ChatroomVideoViewLogic mChatroomVideoViewLogic;
    private ChatroomCaromLogic mChatroomCaromLogic;
    private ChatroomTabsLogic mChatroomTabsLogic;
    private UserGuideListLogic mUserGuideListLogic;
    private FirstRechargeSpecialDialogLogic mFirstRechargeSpecialDialogLogic;
    // 进入直播间返回值
    private IsEnterChatroomEntity mIsEnterChatroomEntity;
    private String lookModel;
    private UEPowerManagerUtil mUEPowerManagerUtil; // 锁屏申明
    private UyiChatroomUserInfoPopLogic personInfoPoup;
    private UyiChatroomFloatLogic mUyiChatroomFloatLogic;
    private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
    private PopularLoveLogic mPopularLoveLogic;
    private NetConnectivityChangeReceiver netConnectivityChangeReceiver = null;

    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // The first back press only collapses the keyboard, face and function panels and
                // resets isHeaderPage. It never counts toward leaving the room.
                if (!isHeaderPage
                        || mChatroomActivityHolder.chatroom_face_layout.getVisibility() == View.VISIBLE
                        || mChatroomActivityHolder.function_layout.getVisibility() == View.VISIBLE) {
                    mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
                    mChatroomActivityHolder.function_layout.setVisibility(View.GONE, View.VISIBLE);
                    mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
                    isHeaderPage = true;
                } else {
                    // Leaving is considered only when the video logic exists and
                    // isExitRoomByPort() allows it. Otherwise back is swallowed with no effect.
                    if (mChatroomVideoViewLogic != null && mChatroomVideoViewLogic.isExitRoomByPort()) {
                        if (isRunExit) {
                            // 聊天滚动消息滚动
                            mChatroomTabsLogic.setShowMessage(false);

                            if (mUyiGameViewPopLogic != null) {
                                // 弹出的游戏消息滚动
                                mUyiGameViewPopLogic.setShowMessage(false);
                            }

                            // Message scrolling is stopped in the chat tabs, the game popup and
                            // this flag before leaving, so no scroller keeps updating views of a
                            // closing activity.
                            isRunShowChatMessage = false;
                            // While connected on the mic, leaving is handed to
                            // requestFinishConnMirc(true) instead of calling finish() directly.
                            // The two paths are exclusive, so a connected user never skips that
                            // request.
                            if (mChatroomVideoViewLogic.isIsconnMircing()) {
                                // 小窗交麦
                                mChatroomVideoViewLogic.requestFinishConnMirc(true);
                            } else {
                                finish();
                            }

                        } else {
                            GetDialogInfoEntity getDialogInfoEntityFinishActivity = getGetDialogInfoEntityFinishActivity();
                            if (getDialogInfoEntityFinishActivity != null) {
                                new SpecialDialogLogic(this, getDialogInfoEntityFinishActivity).handlerDialogLogic();
                            } else {
                                isRunExit = true;
                                mMyDialog.getToast(getApplicationContext(),
                                        getString(R.string.util_exit_chatroom));
                                // Without a pending dialog, the first back press only arms
                                // isRunExit and shows an exit toast. Message 13 is posted 2000 ms
                                // later on mHandler, so a second press inside that window takes
                                // the isRunExit branch and leaves the room.
                                mHandler.sendEmptyMessageDelayed(13, 2000);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // This always returns false, including for the back key, so the framework's default back
        // handling still runs after this method. Any exception in the branch above is silently
        // dropped.
        return false;
    }

    // 退出直播间前的弹窗（类型"3"），仅在有气球且显示气球占位时返回
    private GetDialogInfoEntity getGetDialogInfoEntityFinishActivity() {
        // This returns null unless both logic objects exist, at least one balloon is held (count >
        // 0) and the balloon placeholder is shown. With zero balloons, back goes straight to the
        // double-press exit path.
        if (null == mUserGuideListLogic
                || mPopularLoveLogic == null
                || mPopularLoveLogic.getCurrentBalloonCount() <= 0
                || !mPopularLoveLogic.isShowBallonPlaceHolderView()) {
            return null;
        }
        GuideListEntity getDialogInfoEntityByType = mUserGuideListLogic.getGetDialogInfoEntityByType("3");
        // A guide entry of type "3" that is missing, or that has no dialog_key, is treated the
        // same as having no dialog.
        if (getDialogInfoEntityByType == null || getDialogInfoEntityByType.dialog_key == null) {
            return null;
        }
        return getDialogInfoEntityByType.dialog_key;
    }


    @SuppressLint("NewApi")
    private void changePrivateUser(String userNickName, final String friendid) {
        changePrivateUser(userNickName, friendid, null);
    }

    @SuppressLint("NewApi")
    private void changePrivateUser(String userNickName, final String friendid, String isonstealth) {

        personInfoPoup = UyiChatroomUserInfoPopLogic.getInstance(ChatroomSeparateActivity.this);
        personInfoPoup.setWindowSize(getPopupWindowHight()) // 弹出界面的高度
                .setLookModel(lookModel)
                .setFriendId(friendid)
                .showPopupWindow(mChatroomRsEntity, mLoginEntity, new ChatroomAudienceCallBack() {

                    @Override
                    public void sendgift2themCallBack(String friendid) {
                        sendgiftshowPopwindow(friendid);
                    }

                    @Override
                    public void tichuChatroomCallBack(final String friendNickName) {
                        ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).showKickBanChatDialog(
                                mChatroomRsEntity, friendNickName, "0", new UyiCommonCallBack() {
                                    @Override
                                    public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                                        if (isSuccess) {
                                            try {
                                                if (muc != null && muc.isJoined()) {
                                                    // Room messages are one string joined by "@userid":
                                                    // code, sender nickname, target nickname, text. "11"
                                                    // marks a kick, and "12" below marks a chat ban. The
                                                    // message is sent only while still joined.
                                                    muc.sendMessage("11" + "@userid" + myNickName
                                                            + "@userid" + friendNickName + "@userid" + "踢出房间！");
                                                }
                                                switchClickType(100);
                                            } catch (XMPPException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void banchatCallBack(final String friendNickName, final String type) {
                        ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).showKickBanChatDialog(
                                mChatroomRsEntity, friendNickName, type, new UyiCommonCallBack() {
                                    @Override
                                    public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                                        try {
                                            // The ban notice is broadcast only for type "1". Here
                                            // muc is not null-checked, unlike the kick path.
                                            if (isSuccess && "1".equals(type)) {
                                                muc.sendMessage("12" + "@userid" + myNickName + "@userid"
                                                        + friendNickName + "@userid" + "禁止发言！");
                                                switchClickType(100);
                                            }
                                        } catch (XMPPException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                    }

                    @Override
                    public void attationCallBack(String friendid) {
                        if (!TextUtils.isEmpty(friendid) && mChatroomVideoViewLogic != null
                                && friendid.equals(mChatroomRsEntity.userid)) {
                            mChatroomVideoViewLogic.setIsAttention();
                        }
                    }

                    @Override
                    public void audiencePrivateChat(String userNickName) {
                        if (!TextUtils.isEmpty(userNickName)) {
                            privateUserInfo = userNickName;
                            // The nickname may carry an "@userid" suffix. Only the part before the
                            // first separator is shown in the input hint, while privateUserInfo
                            // keeps the full string.
                            mChatroomActivityHolder.send_msg.setHint(getEditTextDefault(userNickName.split("@userid")[0]));
                            switchClickType(101);
                        }
                    }

                    @Override
                    public void checkUserInfo(String friendid) {
                        // A user's own id shows a toast instead of opening the info page for
                        // another user.
                        if (!DB_CommonData.isCurrentLoginUserId(friendid)) {
                            startActivity(new Intent(ChatroomSeparateActivity.this, MainMyInfoActivity.class).putExtra("ismeinterface", false)
                                    .putExtra("friendid", friendid)); // 他的信息页面
                        } else {
                            mMyDialog.getToast(ChatroomSeparateActivity.this,
                                    getString(R.string.system_res_lookuserinfo_tip));
                        }
                    }
                }, userNickName);
        // Both statistics counters are bumped only when the popup actually ended up showing.
        if (personInfoPoup.isShowing()) {
            mChatroomActivityHolder.statisticsView.statisticsCCount();
            mChatroomActivityHolder.statisticsView.statisticsDCount();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a real move to the background marks home-back for the balloon logic. The video
        // logic is also flagged when this activity is still the foreground task entry.
        if (isBackground(ChatroomSeparateActivity.this) ) {
            if (mPopularLoveLogic != null) {
                mPopularLoveLogic.setIsInHomeBack(true);
            }
        }
        if (isBackground(ChatroomSeparateActivity.this)  || isForegroundRuning(ChatroomSeparateActivity.this, this.getClass().getName())) {
            mChatroomVideoViewLogic.setHomeKeyEntity(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除后台锁屏
        if (mUEPowerManagerUtil != null) {
            mUEPowerManagerUtil.keepScreenOff();
        }
        if (mUyiChatroomFloatLogic != null) {
            mUyiChatroomFloatLogic.onDestory();
        }
        if (mChatroomActivityHolder.redenvelop_layout != null) {
            mChatroomActivityHolder.redenvelop_layout.onDestory();
        }
        //小窗退出
        if (mUyiGameViewPopLogic != null) {
            mUyiGameViewPopLogic.exitDropGameroomFromOpenfire();
        }
        // 用于退出房间判断，是否回退到主页
        ChatroomActivity.isPressEnter = true;

        // isRoomSeparate tells the player release whether the room continues in
        // ChatroomSeparateService, so playback is not torn down for a room that was handed off.
        mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);
        ChatroomUtil.getInstance(this, mChatroomRsEntity).onDestroy();

        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mPopularLoveLogic != null) {
            mPopularLoveLogic.shutdownAnim();
        }
        // The receiver is unregistered only if it was registered, because unregistering one that
        // was never registered would throw.
        if (netConnectivityChangeReceiver != null) {
            unregisterReceiver(netConnectivityChangeReceiver);
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (mCarPositionPopLogic != null) {
            // Car position leave is requested only when the room is really being left, not when it
            // is moved to the separate service.
            if (!isRoomSeparate) {
                mCarPositionPopLogic.requestParOrleave("-1", "2");
            }
        }
        if (mScreenAnimationLogic != null) {
            mScreenAnimationLogic.onDestroy();
        }
        if (mAudienceListLogic != null) {
            mAudienceListLogic.onDestroy();
        }
        if (mChatroomCaromLogic != null) {
            mChatroomCaromLogic.onDestroy();
        }
        // 离开聊天室
        if (null != muc) {
            // When the room was handed to the service, the leave presence count message and the
            // shared entity clear are skipped. The shared entity is cleared only if it still
            // refers to this same roomid, so an entity for another room is kept.
            if (!isRoomSeparate) {
                sendAudCountMessage("2");
                ChatroomSeparateEntity mChatroom2ServiceEntity = MyApplicationProxy.getInstance().getmChatroom2ServiceEntity();
                if (mChatroom2ServiceEntity != null && mChatroom2ServiceEntity.mChatroomRs != null && !TextUtils.isEmpty(mChatroom2ServiceEntity.mChatroomRs.roomid) && mChatroom2ServiceEntity.mChatroomRs.roomid.equals(mChatroomRsEntity.roomid)) {
                    MyApplicationProxy.getInstance().setmChatroom2ServiceEntity(null);
                }
            }
            // The listener is removed before leaving so that no message is processed against a
            // destroyed activity. Failures while leaving are ignored, so the rest of the teardown
            // still runs.
            try {
                muc.removeMessageListener(chatroomMessageListener);
                muc.leave();
            } catch (Exception e) {
            }

        }
        if (mMessageThread != null) {
            mMessageThread.stop();
        }
        if (mPresenceThread != null) {
            mPresenceThread.stop();
        }
        if (mFirstRechargeSpecialDialogLogic != null) {
            mFirstRechargeSpecialDialogLogic.onDestroy();
        }
        if (mUserGuideListLogic != null) {
            mUserGuideListLogic.onDestroy();
        }
        //设置直播间id
        BaseRequest.setEnterRoomID("-1");
    }

    @Override
    public void peopleNum(String num) {
        setAudienceNum(num);
    }


    @Override
    public void disableRedEnvelop(ArrayList<RedEnvolopSign> dislistSign2) {
        mChatroomActivityHolder.redenvelop_layout.removeDisableRedEnvelop(dislistSign2);
    }


    @Override
    public String validateRedSigns() {
        return mChatroomActivityHolder.redenvelop_layout.validateRedSigns();
    }


    /**
     * 处理底部功能键的隐藏及聊天信息：键盘回缩，表情及功能隐藏
     */
    public void shutdownKeyboardFace() {
        // 处理键盘弹起模式
        if (!isHeaderPage) {
            mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
            mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
            isHeaderPage = true;
        } else {
            SystemControllerUtil.getInstance(ChatroomSeparateActivity.this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
        }
        setBottomFunctionBtStatus(4, 2, mChatroomActivityHolder.send_msg.getText());

    }


    /**
     * 处理显示礼物值
     *
     * @param isShow
     */
    private void isShowTopAndBallonCount(boolean isShow) {
        if (isShow) {
            // Gift values stay hidden when the enter response lacks server mark 3. If no enter
            // response exists yet, they are shown.
            if (mIsEnterChatroomEntity != null && !ChatroomUtil.getChatroomServerMarkStatus(mIsEnterChatroomEntity.servermark, 3)) {
                mChatroomActivityHolder.gift_rank_layout.isShowTopAndBallonCount(View.GONE);
            } else {
                mChatroomActivityHolder.gift_rank_layout.isShowTopAndBallonCount(View.VISIBLE);
            }
        } else {
            mChatroomActivityHolder.gift_rank_layout.isShowTopAndBallonCount(View.GONE);
        }
    }


    /**
     * 网络广播
     */
    private void registerNetChange() {
        // 网络广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction("RECONECTIONSUCCESS");
        intentFilter.addAction("BROADCASTCHATROOM");
        intentFilter.addAction("chatroom_message_notice");
        intentFilter.addAction("chatroom_dialog");
        intentFilter.addAction("sendexitroom_presence");
        intentFilter.addAction("chatroom_by_type");
        intentFilter.addAction("keep_connect_openfire");
        // The highest priority only affects ordered broadcasts. The custom action strings here
        // must match the senders exactly.
        intentFilter.setPriority(Integer.MAX_VALUE); // 设置广播优先级为最大值
        this.netConnectivityChangeReceiver = new NetConnectivityChangeReceiver();
        registerReceiver(netConnectivityChangeReceiver, intentFilter);
    }



    /**
     * 启动服务保持直播间
     */
    public void startChatroomSeparateService() {
        // This must be set before finish() so that onDestroy takes the hand-off path and keeps the
        // room alive.
        isRoomSeparate = true;
        ChatroomSeparateEntity mChatroomSeparateEntity = new ChatroomSeparateEntity();
        // The queues are copied into the entity before finish(), so the service gets the current
        // messages and balloon state. This step needs mPopularLoveLogic and mChatroomTabsLogic to
        // be non-null.
        mChatroomSeparateEntity.privateMessageList.addAll(mChatroomTabsLogic.getOriginalPrivateMessageQueue());
        mChatroomSeparateEntity.publicMessageList.addAll(mChatroomTabsLogic.getOriginalPublicMessageQueue());
        mChatroomSeparateEntity.mChatroomRs = mChatroomRsEntity;
        mChatroomSeparateEntity.mHasBalloonCount = mPopularLoveLogic.getCurrentBalloonCount();
        mChatroomSeparateEntity.mBalloonFrameCount = mPopularLoveLogic.getFrameCount();
        mChatroomSeparateEntity.mCount = mPopularLoveLogic.getCount();
        mChatroomSeparateEntity.mEachTime = mPopularLoveLogic.getEachTime();
        MyApplicationProxy.getInstance().setmChatroom2ServiceEntity(mChatroomSeparateEntity);
        ChatroomActivity.isPressEnter = false;
        startService(new Intent(this, ChatroomSeparateService.class));
        this.finish();

    }


    /**
     * This is synchronized so that concurrent rejoins do not interleave. The old listener is
     * detached before the connection is stopped and the chat recreated, so no packet is handled
     * twice.
     */
    private synchronized void reJoinChatRoom(String createRoomLook) {
        if (null != muc) {
            muc.removeMessageListener(chatroomMessageListener);
        }

        ChatMessageService.getInstance().stopConnection();
        createMultiUserChat(createRoomLook);
    }


    /**
     * 将本地消息交给聊天室消息监听处理
     */
    private void sendLocalMsgToChatroom(String message) {
        if (!TextUtils.isEmpty(message) && null != chatroomMessageListener) {
            Message msg = new Message();
            msg.setBody(message);
            // The LOCALMESSAGE property marks the packet as locally made, letting the listener
            // tell it apart from server messages. Empty messages are never injected.
            msg.setProperty(ConstantUtil.LOCALMESSAGE, ConstantUtil.LOCALMESSAGE);
            chatroomMessageListener.processPacket(msg);
        }
    }

    /**
     * 判断是否连接到聊天室
     */
    public boolean isConnectionChatroom() {

        return muc != null && muc.isJoined();
    }

    public UyiChatroomFloatLogic getUyiChatroomFloatLogic() {
        return mUyiChatroomFloatLogic;
    }
}
