package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.Gson;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.activity.FeedbackActivity;
import com.telletro.showvideo.activity.IntegralMallActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.UyiIDGoodsActivity;
import com.telletro.showvideo.activity.UyiWebPageActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.AddFunctionLogic;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.DailyTaskLogic;
import com.telletro.showvideo.chatroom.SendBroadcastPopLogic;
import com.telletro.showvideo.chatroom.SendRedEnvelopesPopLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.SpecialDialogLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.liveplay.LivePlayContentPresenter;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.viewholders.LivePlayContentHolder;

/**
 * 直播播放页
 */
public class LivePlayContentFragment extends Fragment
        implements LivePlayContentPresenter.ILivePlayContentPresenter, UyiLiveInterface.IAudienceCircleAdapter,
                View.OnClickListener, UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener, UyiGuardianPopLogic.IUyiGuardianPopLogic,
        Handler.Callback, UyiLiveInterface.IParentChatForExtennal, UyiLiveInterface.IAudiencelistPopLogic, UyiLiveInterface.RedEnvelop, UyiLiveInterface.IRelieveCloaking,
        UyiLiveInterface.AddFunctionCallBack, UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack {

    private LivePlayContentHolder viewHolder;
    /**
     * The presenter is created as soon as the fragment is constructed, with this fragment as its
     * view and "1" as its argument.
     */
    private LivePlayContentPresenter mPresenter = new LivePlayContentPresenter(this, "1");

    private Activity mActivity;
    private LoginEntity mLoginEntity;//登录用户信息

    private UyiGuardianPopLogic mUyiGuardianPopLogic;//守护席弹窗逻辑
    private FunctionItem mFunctionItem;//游戏弹窗对应的功能项
    private SendRedEnvelopesPopLogic mSendRedEnvelopesPopLogic;//红包的弹窗逻辑
    private SendBroadcastPopLogic mSendBroadcastPopLogic;//广播弹窗逻辑
    private CarPositionPopLogic mCarPositionPopLogic; // 车位弹窗逻辑
    private LimitByUnPhoneLogic mLimitByUnPhoneLogic;//以验证手机号功能的接口
    private UyiChatroomGameViewListPopLogic mUyiChatroomGameViewListPopLogic;//推荐游戏tab 弹窗的逻辑
    private UyiChatroomGameViewPopLogic mUyiChatroomGameViewPopLogic;

    private AddFunctionLogic addFunctionLogic; // 功能入口逻辑
    private DailyTaskLogic dailyTaskLogic; //每日任务弹窗数据逻辑

    private ChatroomRsEntity mChatroomRsEntity;//房间数据

    /**
     * This look mode value is passed to every panel opened below.
     */
    private String lookModel = "1";

    // functionCallback ： 右侧功能UI 点击事件
    @Override
    public void functionCallback(final FunctionItem itemdata) {
        // A null item or an empty type is ignored. Each non-empty type below is matched as an
        // exact string, and any unknown type falls through to default and does nothing.
        if (itemdata == null || TextUtils.isEmpty(itemdata.type)) {
            return;
        }
        switch (itemdata.type) {
            case "1":// 打开「守护面板」
                if (mLoginEntity != null) {
                    // Other open views are closed before each panel or page is shown, so the new
                    // one is not stacked on them.
                    shutUnnecesseryView(null);
                    // The guardian panel is rebuilt with the current room data and popup height
                    // each time it opens, and this fragment receives its callbacks.
                    mUyiGuardianPopLogic = UyiGuardianPopLogic.getInstance(mActivity, mChatroomRsEntity, this).setWindowsSize(getPopupWindowHight());
                    mUyiGuardianPopLogic.setLookModel(lookModel).showPopupWindow();
                    if ("1".equals(itemdata.isclick)) {
                        // The clicked item is stored in the application-wide proxy and then read
                        // back from it. This way the dynamic task data always reflects the most
                        // recently clicked item, shared beyond this fragment.
                        MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                        if (addFunctionLogic != null) {
                            addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                        }
                    }
                }
                break;
            case "2"://打开「红包面板」
                if (mLoginEntity != null) {
                    shutUnnecesseryView(null);
                    mSendRedEnvelopesPopLogic = SendRedEnvelopesPopLogic.getInstance(mActivity, mChatroomRsEntity)
                            .setLookModel(lookModel)
                            .setWindowsSize(getPopupWindowHight());
                    mSendRedEnvelopesPopLogic.showPopupWindow();
                    if ("1".equals(itemdata.isclick)) {
                        MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                        if (addFunctionLogic != null) {
                            addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                        }
                    }
                }
                break;
            case "3"://打开「广播面板」
                // The broadcast panel opens when there is no phone-limit logic or the limit is not
                // active. Otherwise message 1 goes to the limit logic and no panel is shown.
                if (mLimitByUnPhoneLogic == null || !mLimitByUnPhoneLogic.isLimitActivity()) {
                    shutUnnecesseryView(null);
                    mSendBroadcastPopLogic = SendBroadcastPopLogic.getInstance(mActivity, mChatroomRsEntity,
                            new UyiCommonCallBack() {
                                @Override
                                public void commonCallback(boolean success, String successDes, String failReason) {
                                    // Only a successful result with non-empty text is forwarded to
                                    // the presenter, so a cancelled or empty broadcast sends
                                    // nothing.
                                    if (success && !TextUtils.isEmpty(successDes))
                                        mPresenter.sendBroadcast(successDes);
                                }
                            })
                            .setLookModel(lookModel).setWindowsSize(getPopupWindowHight());
                    mSendBroadcastPopLogic.show(mActivity.getFragmentManager(), "SendBroadcastPopLogic");
                } else {
                    mLimitByUnPhoneLogic.setHandlerMessage(1);
                }
                // Unlike the login-gated branches, the broadcast branch records isclick whether
                // the panel opened or the phone limit message was sent.
                if ("1".equals(itemdata.isclick)) {
                    MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                    if (addFunctionLogic != null) {
                        addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                    }
                }
                break;
            case "4":// 打开「车位面板」
                // The car position panel is not built here. It only opens if it already exists and
                // a user is logged in.
                if (mLoginEntity != null && mCarPositionPopLogic != null) {
                    shutUnnecesseryView(null);
                    mCarPositionPopLogic.setLookModel(lookModel).showPopupWindow();
                    if ("1".equals(itemdata.isclick)) {
                        MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                        if (addFunctionLogic != null) {
                            addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                        }
                    }
                }
                break;
            case "5":// 推荐游戏
                if (mLoginEntity != null) {
                    shutUnnecesseryView(null);
                    // The game list popup is given this fragment as its listener for item
                    // selection.
                    mUyiChatroomGameViewListPopLogic = UyiChatroomGameViewListPopLogic.getInstance(mActivity, mChatroomRsEntity)
                            .setWindowsSize(getPopupWindowHight());
                    mUyiChatroomGameViewListPopLogic.setLookModel(lookModel).showPopupWindow(this);
                    if ("1".equals(itemdata.isclick)) {
                        MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                        if (addFunctionLogic != null) {
                            addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                        }
                    }
                }
                break;
            case "6"://打开商品页
                if (mLoginEntity != null) {
                    shutUnnecesseryView(null);
                    startActivity(new Intent(mActivity, UyiIDGoodsActivity.class));
                    if ("1".equals(itemdata.isclick)) {
                        MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                        if (addFunctionLogic != null) {
                            addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                        }
                    }
                }
                break;
            case "7":// 充值
                if (mLoginEntity != null) {
                    shutUnnecesseryView(null);
                    // The pay page opens only when the room has a non-empty user id, which is
                    // passed on as friendid. Even so, isclick is still recorded when no page
                    // opens.
                    if (mChatroomRsEntity != null && !TextUtils.isEmpty(mChatroomRsEntity.userid)) {
                        Intent intent = new Intent(mActivity, PayStyleActivity.class);
                        intent.putExtra("friendid", mChatroomRsEntity.userid);
                        startActivity(intent);
                    }
                    if ("1".equals(itemdata.isclick)) {
                        MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                        if (addFunctionLogic != null) {
                            addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                        }
                    }
                }
                break;
            case "8"://打开「积分商城」
                // The points mall needs a logged-in user and the server mark check at position 3
                // to pass. If either fails, nothing happens, including isclick recording.
                if (mLoginEntity != null && CommonData.getServerMarkStatus(mLoginEntity.servermark, 3)) {
                    shutUnnecesseryView(null);
                    startActivity(new Intent(mActivity, IntegralMallActivity.class));
                    if ("1".equals(itemdata.isclick)) {
                        MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                        if (addFunctionLogic != null) {
                            addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                        }
                    }
                }
                break;
            case "9":// 切换在线状态
                // Switching online state and the link-mic request need no login check here.
                changeOnLineState();
                if ("1".equals(itemdata.isclick)) {
                    MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                    if (addFunctionLogic != null) {
                        addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                    }
                }
                break;
            case "11":// 连麦申请
                connmircPopuShow();
                if ("1".equals(itemdata.isclick)) {
                    MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                    if (addFunctionLogic != null) {
                        addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                    }
                }
                break;
            case "13"://意见反馈
                // The feedback page gets its title from a string resource and opens without a
                // login check.
                Intent intent = new Intent(mActivity, FeedbackActivity.class);
                intent.putExtra("title", getString(com.telletro.onevideo.activity.R.string.chatroom_res_advice));
                startActivity(intent);
                if ("1".equals(itemdata.isclick)) {
                    MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                    if (addFunctionLogic != null) {
                        addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                    }
                }
                break;
            case "14"://任务
                // For the task type, the other views are closed first for every stasktype,
                // including values that open nothing.
                shutUnnecesseryView(null);
                // A stasktype of 1 opens the daily task dialog, 2 opens a web page at the item's
                // url, and any other value shows nothing. The isclick value is still recorded in
                // every case.
                if ("1".equals(itemdata.stasktype)) {//弹出每日任务
                    dailyTaskLogic = new DailyTaskLogic();
                    if (mChatroomRsEntity != null) {
                        dailyTaskLogic.setRoomid(mChatroomRsEntity.roomid);
                    }
                    // This cast requires the host activity to be a FragmentActivity; any other
                    // host throws ClassCastException here.
                    dailyTaskLogic.setLookModel(lookModel)
                            .setWindowsSize(getPopupWindowHight())
                            .setDailyCalBack(addFunctionLogic)
                            .show(((FragmentActivity)mActivity).getSupportFragmentManager(),"dailytaskfragment");
                } else if ("2".equals(itemdata.stasktype)) {//弹出H5任务界面
                    Intent skipIntent = new Intent(mActivity, UyiWebPageActivity.class);
                    skipIntent.putExtra("url", itemdata.url);
                    startActivity(skipIntent);
                } else if ("3".equals(itemdata.stasktype)) {

                }
                if ("1".equals(itemdata.isclick)) {
                    MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                    if (addFunctionLogic != null) {
                        addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                    }
                }
                break;
            case "15":// 直播间分享
                shareLiveRooom();
                if ("1".equals(itemdata.isclick)) {
                    MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                    if (addFunctionLogic != null) {
                        addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                    }
                }
                break;
            case "16":// 执行 H5 原生调用
                if (itemdata.returnkey != null) {
                    // The returnkey object is turned back into a JSON string because invokebytype
                    // takes JSON text. No call is made when it is null.
                    new WebJSNativeInvoke(mActivity).invokebytype(new Gson().toJson(itemdata.returnkey));
                }
                break;
            case "17"://特殊弹窗
                // A special dialog is only built when dialog_key is present; otherwise type 17
                // does nothing.
                if (itemdata.dialog_key != null) {
                    new SpecialDialogLogic(mActivity, itemdata.dialog_key).handlerDialogLogic();
                }
                break;
            case "18":// 按 room_dialog_type 打开房间内对应面板
                if ("1".equals(itemdata.room_dialog_type)) {
                    // This opens the gift panel by going through onClick with the same button, so
                    // it takes the same path as a user tap.
                    onClick(viewHolder.chatroom_gift_btn);
                } else if ("2".equals(itemdata.room_dialog_type)) {
                    // Here the type is rewritten and the method calls itself, so the matched
                    // branch applies its own login check and its own isclick recording. The
                    // caller's item keeps the changed type afterwards. Room dialog types 2 to 6
                    // map to types 1 to 5.
                    itemdata.type = "1";
                    functionCallback(itemdata);
                } else if ("3".equals(itemdata.room_dialog_type)) {
                    itemdata.type = "2";
                    functionCallback(itemdata);
                } else if ("4".equals(itemdata.room_dialog_type)) {
                    itemdata.type = "3";
                    functionCallback(itemdata);
                } else if ("5".equals(itemdata.room_dialog_type)) {
                    itemdata.type = "4";
                    functionCallback(itemdata);
                } else if ("6".equals(itemdata.room_dialog_type)) {
                    itemdata.type = "5";
                    functionCallback(itemdata);
                } else if ("7".equals(itemdata.room_dialog_type)) {
                    // This opens the audience list through the same path as tapping the audience
                    // layout.
                    onClick(viewHolder.over_audience_layout);
                } else if ("8".equals(itemdata.room_dialog_type)) {
                    changePrivateUser("", itemdata.friendid);
                } else if ("9".equals(itemdata.room_dialog_type)) {
                    showActivityPopup(itemdata.aurl);
                }
                break;
            case "19":// 交给 presenter 处理动画 key
                // Type 19 only forwards the animation key, and does not record isclick.
                mPresenter.handle52msgfor19(itemdata.animkey);
                break;
            case "20":// 特殊弹窗，回调后执行点点任务
                // The red dot visibility is set before the dialog is shown, and only when a
                // dialog_key exists.
                if (itemdata.dialog_key != null) {
                    if (addFunctionLogic != null) {
                        addFunctionLogic.showRedDitTv(itemdata.isshow);
                    }
                    new SpecialDialogLogic(mActivity, itemdata.dialog_key)
                            .setIH5BaseCallBAck(new UyiLiveInterface.IH5DotToDotCallBackFor20() {
                                @Override
                                public void callback(String jsonStr) {
                                    // The JSON from the dialog becomes a new item, separate from
                                    // the one passed in, and is handed to the dot-to-dot task
                                    // handling.
                                    FunctionItem itemdata = new Gson().fromJson(jsonStr, FunctionItem.class);
                                    dotTodotTaskType(itemdata);
                                }
                            })
                            .handlerDialogLogic();
                }
                break;
            case "21":// 活动弹窗
                showActivityPopups(itemdata.url);
                if ("1".equals(itemdata.isclick)) {
                    MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                    if (addFunctionLogic != null) {
                        addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                    }
                }
                break;
            case "22":
            case "23":
            case "24":
            case "25":// 游戏公共弹窗
                // Types 22 to 25 share one game popup. The last item is kept in mFunctionItem so
                // later game callbacks can refer to it.
                mFunctionItem = itemdata;
                // The game popup is created even when mLoginEntity is null; the login entity is
                // simply passed through.
                mUyiChatroomGameViewPopLogic = UyiChatroomGameViewPopLogic.getInstance(mActivity, itemdata, mLoginEntity);
                mUyiChatroomGameViewPopLogic.showPopupWindow();
                if ("1".equals(itemdata.isclick)) {
                    MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                    if (addFunctionLogic != null) {
                        addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                    }
                }
                break;
            case "101":// 累加礼物排行的气球数
                // This adds count to the balloon total on the gift rank view, and is skipped when
                // that view is absent.
                if (viewHolder.gift_rank_layout != null) {
                    viewHolder.gift_rank_layout.additionalBallonNum(itemdata.count);
                }
                break;
            default:
                break;
        }
    }
}
