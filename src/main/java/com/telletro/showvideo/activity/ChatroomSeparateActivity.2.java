package com.telletro.showvideo.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.chatroom.AddFunctionLogic;
import com.telletro.showvideo.chatroom.AudienceListLogic;
import com.telletro.showvideo.chatroom.AudienceSmallRoomPopLogic;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomShareLogic;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.ConnectMircLogic;
import com.telletro.showvideo.chatroom.DailyTaskLogic;
import com.telletro.showvideo.chatroom.SendBroadcastPopLogic;
import com.telletro.showvideo.chatroom.SendRedEnvelopesPopLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.UseLastFaceLogic;
import com.telletro.showvideo.function.logic.UserGuideListLogic;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.http.entity.BaseRequest;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.SelectGuardianListEntity;
import com.telletro.showvideo.popwindow.UyiChatroomUserInfoPopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.StatusBarUtil;
import com.telletro.showvideo.util.UEPowerManagerUtil;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import com.umeng.socialize.UMShareAPI;

/**
 * 聊天房间[分身Activity]
 */
public class ChatroomSeparateActivity extends MyMainAcitvity implements UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking,
        UyiLiveInterface.AddFunctionCallBack, CollectURLNameCallBack,
        UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack, UyiLiveInterface.RedEnvelop {
    private String lookModel;

    private LoginEntity mLoginEntity;// 登陆信息

    private ChatroomRsEntity mChatroomRsEntity;

    private ChatroomActivityHolder mChatroomActivityHolder;

    private ChatroomVideoViewLogic mChatroomVideoViewLogic;

    private UseLastFaceLogic mUseLastFaceLogic;

    private AudienceSmallRoomPopLogic audienceSmallRoomPopLogic;
    private AddFunctionLogic addFunctionLogic;   //添加互动功能

    private ChatroomTabsLogic mChatroomTabsLogic;//主播、聊天、排行tabs切换

    private LimitByUnPhoneLogic mLimitByUnPhoneLogic;// 用户做手机尾号限制

    private PopularLoveLogic mPopularLoveLogic;// 爱心点赞

    private ChatroomCaromLogic mChatroomCaromLogic;// 游戏升级弹幕

    private CarPositionPopLogic mCarPositionPopLogic;// 排麦 下麦pop

    private UyiChatroomUserInfoPopLogic personInfoPoup;// 个人资料PopLogic

    private SendGiftPopView sendGiftPopView;// 赠送礼物PopLogic

    private UyiGuardianPopLogic mUyiGuardianPopLogic;// 添加守护逻辑

    private SendRedEnvelopesPopLogic mSendRedEnvelopesPopLogic;// 发红包逻辑

    private SendBroadcastPopLogic mSendBroadcastPopLogic;// 直播间玩法广播

    private UyiChatroomGameViewListPopLogic mUyiChatroomGameViewListPopLogic;// 进入房间玩法链接

    private AudienceListLogic mAudienceListLogic;// 观众列表

    private ConnectMircLogic mConnectMircLogic;// 连麦连接后操作监听接口

    private ChatroomShareLogic mChatroomShareLogic;// 分享

    private UEPowerManagerUtil mUEPowerManagerUtil;// 控制亮屏

    private UserGuideListLogic mUserGuideListLogic;

    private String myNickName; // 用户昵称 – 隐身标记

    private boolean isRunShowChatMessage = true;

    private DailyTaskLogic dailyTaskLogic;//每日任务Logic


    //-----------------------------------------------------生命周期回调-------------------------------------------------------------
    @Override
    protected void onResume() {
        super.onResume();
        LoginEntity mLoginEntity2 = DB_CommonData
                .getLoginInfo(getApplicationContext());
        /** 聊天列表名称变更 */
        if (mLoginEntity != null && mLoginEntity2 != null) {
            // The nickname is rebuilt only when a previous login existed and either the user id
            // changed or a non-empty pretty code now differs. Both entities must be non-null, so a
            // first resume with no prior login never renames.
            if ((!TextUtils.isEmpty(mLoginEntity.userid)
                    && !mLoginEntity.userid.equals(mLoginEntity2.userid))
                    || (!TextUtils.isEmpty(mLoginEntity2.prettycode) && !mLoginEntity2.prettycode
                    .equals(mLoginEntity.prettycode))) {
                changeMultiUserChatNickName();
            }
        }
        // The stored login must be refreshed after the comparison above, which needs the old
        // value; every helper resumed below then receives the current login.
        mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
        isRunShowChatMessage = true;
        // This shared static flag is set from here as well, so the chat input behaves the same
        // whether this screen or the main chat room is in front.
        ChatroomActivity.isPressEnter = true;

        /** 爱心点赞 */
        if (mPopularLoveLogic != null) {
            // The balloon is placed at 0,0 before the like logic resumes.
            mPopularLoveLogic.showBalloon(0, 0);
            mPopularLoveLogic.onResume();
        }

        /** 聊天文字、礼物、换脸 */
        if (addFunctionLogic != null) {
            addFunctionLogic.onResume(mLoginEntity);
        }

        /** 观众列表 */
        if (mAudienceListLogic != null) {
            mAudienceListLogic.onResum(mLoginEntity);
        }

        /** 播放视频信息 */
        if (mChatroomVideoViewLogic != null) {
            mChatroomVideoViewLogic.updataLoginState(mLoginEntity);
            mChatroomVideoViewLogic.resetStartPlayVideo();
            mChatroomVideoViewLogic.setIsAttention();
        }
        /** 礼物栏 */
        if (mChatroomActivityHolder != null) {
            mChatroomActivityHolder.gift_rank_layout.onResum(mLoginEntity);
        }
        /** 排麦 */
        if (mCarPositionPopLogic != null) {
            mCarPositionPopLogic.onResume(mLoginEntity);
        }
        /** 红包 */
        if (mChatroomActivityHolder != null) {
            if (mChatroomActivityHolder.redenvelop_layout != null) {
                mChatroomActivityHolder.redenvelop_layout
                        .onResume(mLoginEntity);
            }
        }

        /** 亮屏 */
        if (mUEPowerManagerUtil != null) {
            mUEPowerManagerUtil.keepScreenOn();
        }

        /** 分身、隐身 -- 取消设置隐身、分身 */
        if (!TextUtils.isEmpty(myNickName)) {
            // Split with limit -1 so trailing empty fields are kept and the field positions stay
            // fixed even when the last parts are blank.
            final String[] nameArray = myNickName.split("@userid", -1);
            // Fewer than three parts means the nickname carries no cloaking or clone marker, so
            // nothing is cancelled.
            if (nameArray.length > 2 && mLoginEntity != null) {
                // A value of "1" marks the logged-in user as cloaked; that case is checked through
                // the stealth helper, and every other value compares the user id held in the
                // nickname.
                if ("1".equals(mLoginEntity.isonstealth)) {
                    boolean isRealUserToStealth = ChatroomUtil.isRealUserToStealth(nameArray[5], mLoginEntity.userid);
                    if (!isRealUserToStealth) {
                        if (mUserGuideListLogic != null) {
                            mUserGuideListLogic.onDestroy();
                            mUserGuideListLogic = null;
                        }
                        // Message 27 goes to the activity's handler once the cloaked or cloned
                        // identity no longer belongs to the current login; the guide list is torn
                        // down first so it is not left tied to the old identity.
                        sendHandlerMessage(null, 27, 0);
                    }
                } else {
                    String userId = nameArray[1];
                    // 非本人
                    if (!mLoginEntity.userid.equals(userId)) {
                        if (mUserGuideListLogic != null) {
                            mUserGuideListLogic.onDestroy();
                            mUserGuideListLogic = null;
                        }
                        sendHandlerMessage(null, 27, 0);
                    }
                }
            }
        }

        /** 无手机尾号限制的礼物访问 */
        mLimitByUnPhoneLogic = new LimitByUnPhoneLogic(this, mLoginEntity);

        if (mChatroomCaromLogic != null) {
            mChatroomCaromLogic.onResum(mLoginEntity);
        }

        /** 玩法中心 */
        if (mUyiChatroomGameViewListPopLogic != null) {
            mUyiChatroomGameViewListPopLogic.dismissDialog();
        }
        // The room id attached to outgoing requests is reset on every resume. "-1" is sent when no
        // room data has arrived yet, so requests never carry a room id left over from another
        // screen.
        if (mChatroomRsEntity != null) {
            BaseRequest.setEnterRoomID(mChatroomRsEntity.roomid);
        } else {
            BaseRequest.setEnterRoomID("-1");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (dailyTaskLogic != null) {
            dailyTaskLogic.onActivityResult(requestCode, resultCode, data);
        }
        // This switch tests the result code, not the request code, against the guardian key. The
        // picked guardian entry and its type come back in the extras under "constellation" and
        // "constellationtype".
        switch (resultCode) {
            case ConstantUtil.KEY_GUARDIAN_REQUESTCODE:// 添加爱豆回调
                Bundle extras = null;
                extras = data.getExtras();
                if (extras != null) {
                    if (mUyiGuardianPopLogic != null) {
                        mUyiGuardianPopLogic.setActivityGuardianInfo((SelectGuardianListEntity) extras.get("constellation"), (String) extras.get("constellationtype"));
                    }
                }
                break;
        }
        // Request 104 returns the user chosen for the mic link. A missing intent or missing
        // "userinfo" is ignored.
        switch (requestCode) {
            case 104:// 连麦订阅用

                if (mConnectMircLogic != null && data != null) {
                    FriendInfoEntity userInfo2 = data.getParcelableExtra("userinfo");
                    if (userInfo2 != null) {
                        mConnectMircLogic.activityForResult(userInfo2.userid, userInfo2.username);
                    }
                }
                break;
        }
        // Every result is also passed to the share SDK, so share and login callbacks still arrive
        // after the cases above have run.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mChatroomVideoViewLogic.setConfigurationChanged(newConfig);

        // The audience list uses room style 1 for portrait and 2 for any other orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            if (mAudienceListLogic != null) {
                mAudienceListLogic.setmRoomStyle(1);
            }

        } else {// 横屏
            if (mAudienceListLogic != null) {
                mAudienceListLogic.setmRoomStyle(2);
            }

        }

        // The theme is re-applied only when the night-mode bit actually differs from the stored
        // look model. For example, a stored "1" (day) that receives UI_MODE_NIGHT_YES becomes "2"
        // and the views are restyled, while an undefined night bit leaves the flag false and
        // nothing changes.
        boolean lookModelRsB = false;
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:// 昼
                // The check must run before the assignment below, because it compares against the
                // previous look model.
                lookModelRsB = LookModelUtil.isNightTimeStyle(this, lookModel);
                lookModel = "1";
                break;
            case Configuration.UI_MODE_NIGHT_YES:// 夜
                lookModelRsB = LookModelUtil.isDayTimeStyle(this, lookModel);
                lookModel = "2";
                break;
        }
        if (lookModelRsB) {
            // A navigation bar colour can only be set from API 21 upward, so older devices keep
            // their default.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(getStatusBarColor()));
            }
            LookModelUtil.setModelChatroomActivity(this,
                    lookModel, mChatroomActivityHolder);
            StatusBarUtil.setStatusBar(this, getStatusBarColor(), false);

            // Every helper that has been created gets the new look model; helpers that were never
            // opened are null and pick the mode up later.
            if (addFunctionLogic != null) {
                addFunctionLogic.changeLookModel(lookModel);
            }
            if (mAudienceListLogic != null) {
                mAudienceListLogic.setLookModel(lookModel);
            }
            if (personInfoPoup != null) {
                personInfoPoup.changeLookModel(lookModel);
            }

            if (audienceSmallRoomPopLogic != null) {
                audienceSmallRoomPopLogic.changeLookModel(lookModel);
            }

            if (mChatroomTabsLogic != null) {
                mChatroomTabsLogic.changeLookModel(lookModel);
            }
            if (sendGiftPopView != null) {
                sendGiftPopView.changeLookModel(lookModel);
            }
            if (mUyiGuardianPopLogic != null) {
                mUyiGuardianPopLogic.changeLookModel(lookModel);
            }
            if (mSendRedEnvelopesPopLogic != null) {
                mSendRedEnvelopesPopLogic.changeLookModel(lookModel);
            }
            if (mSendBroadcastPopLogic != null) {
                mSendBroadcastPopLogic.changeLookModel(lookModel);
            }
            if (mCarPositionPopLogic != null) {
                mCarPositionPopLogic.changeLookModel(lookModel);
            }
            if (mUyiChatroomGameViewListPopLogic != null) {
                mUyiChatroomGameViewListPopLogic.changeLookModel(lookModel);
            }
            if (mConnectMircLogic != null) {
                mConnectMircLogic.changeLookModel(lookModel);
            }
            if (mChatroomShareLogic != null) {
                mChatroomShareLogic.changeLookModel(lookModel);
            }
            if (dailyTaskLogic != null) {
                dailyTaskLogic.changeLookModel(lookModel);
            }
            if (mUseLastFaceLogic != null) {
                mUseLastFaceLogic.setLookModel(lookModel);
            }
        }
    }
}
