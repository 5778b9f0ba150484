package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.callback.ChatroomAudienceCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.AddFunctionLogic;
import com.telletro.showvideo.chatroom.AudienceSmallRoomPopLogic;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomPkLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ConnectMircLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomAnimTrailEntity;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.http.entity.MedalEntity;
import com.telletro.showvideo.http.entity.RedInfoEntity;
import com.telletro.showvideo.http.entity.RoomGiftRankEntity;
import com.telletro.showvideo.popwindow.UyiChatroomUserInfoPopLogic;
import com.telletro.showvideo.pushlive.LivePushContentPresenter;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.GestueGiftView;
import com.telletro.showvideo.viewholders.LivePushContentHolder;

public class LivePushContentFragment extends Fragment implements LivePushContentPresenter.ILivePushContentPresenter,UyiLiveInterface.IChatRoomCommonBack ,View.OnClickListener, Handler.Callback, UyiLiveInterface.AddFunctionCallBack,UyiLiveInterface.PeopelChanged , UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener, UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IAudienceCircleAdapter, UyiLiveInterface.IParentChatForExtennal, UyiLiveInterface.IAudiencelistPopLogic, UyiLiveInterface.RedEnvelop {
    private LivePushContentHolder viewHolder;
    public MyDialog mMyDialog;
    private Activity mActivity;
    private Handler mHandler =new Handler(this);
    private SendGiftPopView sendGiftPopView;
    private UyiChatroomUserInfoPopLogic personInfoPoup;
    private CarPositionPopLogic mCarPositionPopLogic;
    private LoginEntity mLoginEntity;
    private ChatroomRsEntity mChatroomRsEntity;

    private ConnectMircLogic mConnectMircLogic;
    private ChatroomPkLogic chatroomPkLogic;
    private AudienceSmallRoomPopLogic audienceSmallRoomPopLogic;
    private AddFunctionLogic addFunctionLogic;
    private String privateUserInfo = "";
    private LivePushContentPresenter mPresenter = new LivePushContentPresenter(this);

    private AnimManageLogic mTopAnimManageLogic = null;
    private AnimManageLogic mBottomAnimManageLogic = null;
    private String lookModel = "1";
    //是否标识首页进来的
    private boolean isHeaderPage = false;

    private boolean isKeyBoardShow = false;

    public void playTrackAnimation(final ChatroomAnimTrailEntity mChatroomAnimTrailEntity) {
        // Only track animations with a non-empty image qualify: type "1" with cartype "2", or type
        // "2" or "3". A purely numeric carbimage is loaded as a resource id, anything else as a
        // URL or path.
        if (mChatroomAnimTrailEntity != null && (("1".equals(mChatroomAnimTrailEntity.type) && "2".equals(mChatroomAnimTrailEntity.cartype)) || "2".equals(mChatroomAnimTrailEntity.type) || "3".equals(mChatroomAnimTrailEntity.type)) && !TextUtils.isEmpty(mChatroomAnimTrailEntity.carbimage)) {
            // Loading with the application context keeps the request from being tied to this
            // fragment's lifecycle; the callback still touches viewHolder, so it must be non-null
            // when the image arrives.
            Glide.with(MyApplicationProxy.getInstance().getApplication()).load(CommonData.isNumeric(mChatroomAnimTrailEntity.carbimage) ?
                    Integer.parseInt(mChatroomAnimTrailEntity.carbimage) : mChatroomAnimTrailEntity.carbimage)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            if (mChatroomAnimTrailEntity.isTopAnim) {
                                viewHolder.single_gift_anim_iv.setBackgroundDrawable(resource);
                                // The view is sized to the drawable's intrinsic size so the trail
                                // animation moves an image of its natural dimensions.
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                viewHolder.single_gift_anim_iv.setLayoutParams(params);
                                // Brought to front so the top animation draws above the chat and
                                // other overlays.
                                viewHolder.single_gift_animl_area_rl.bringToFront();
                                mTopAnimManageLogic.startAnim(viewHolder.single_gift_animl_area_rl, viewHolder.single_gift_anim_iv, mChatroomAnimTrailEntity.list);
                            } else {
                                // The bottom entry animation only plays while public chat (100) is
                                // active; in private chat it is skipped.
                                if (mPresenter.getCurrentChatType() == 100) {
                                    viewHolder.enter_room_anim_iv.setBackgroundDrawable(resource);
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                    viewHolder.enter_room_anim_iv.setLayoutParams(params);
                                    mBottomAnimManageLogic.startAnim(viewHolder.enter_room_animal_bottom_rl, viewHolder.enter_room_anim_iv, mChatroomAnimTrailEntity.list);
                                }
                            }
                        }
                    });
        }
    }

    /**
     *  在做对应用户处理
     * @param clickType 100-公聊 101-私聊
     *
     */
    public void switchClickType(int clickType) {
        // The chat style is stored before the UI is updated so the presenter reports the new type
        // to any callback triggered below.
        mPresenter.setCurrentChatStyle(clickType);
        switch (clickType) {
            case 100:
                viewHolder.send_msg.setHint(getString(R.string.message_res_inputcontent));
                // Drafts are kept per chat type in view tags; they are restored only when the
                // keyboard is up or on the header page, so a hidden input is not refilled.
                if (isKeyBoardShow || isHeaderPage) { //隐藏状态下点击不需要显示内容
                    Object tag = viewHolder.send_msg.getTag(R.id.chatroomedit_publicchat);
                    if (tag == null) {
                        viewHolder.send_msg.setText("");
                    } else if (tag instanceof Editable) {
                        viewHolder.send_msg.setText((Editable) tag);
                    }
                }
                // The tip names the mode one can switch to, so public chat shows the private label
                // and vice versa.
                viewHolder.chat_position_tip.setText(getString(R.string.chatroom_privatechat));
                viewHolder.chat_switch.setChecked(false);
                break;

            case 101:
                // The first switch to private chat without a chosen target defaults to the room
                // owner, packed as six "@userid"-separated fields with the name first.
                if (TextUtils.isEmpty(privateUserInfo)) {
                    privateUserInfo = mChatroomRsEntity.username + "@userid" + mChatroomRsEntity.userid + "@userid" + mChatroomRsEntity.usertalentlevel + "@userid" + mChatroomRsEntity.userwealthlever + "@userid" + mChatroomRsEntity.useridentity+"@userid"+mChatroomRsEntity.userimage;
                }
                if (isKeyBoardShow || isHeaderPage) {
                    Object tag = viewHolder.send_msg.getTag(R.id.chatroomedit_privatechat);
                    if (tag == null) {
                        viewHolder.send_msg.setText("");
                    } else if (tag instanceof Editable) {
                        viewHolder.send_msg.setText((Editable) tag);
                    }
                }

                // Field 0 of privateUserInfo is the name shown in the hint, e.g. "to X say".
                viewHolder.send_msg.setHint(getEditTextDefault(privateUserInfo.split("@userid")[0]));
                viewHolder.chat_position_tip.setText(getString(R.string.chatroom_publicchat));
                isShowPrivateChatRedDot(false);//隐藏新消息、私聊等提示
                if (mBottomAnimManageLogic != null && mHandler != null) {
                    // Posted so the bottom entry animation is closed outside the current switch
                    // handling.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mBottomAnimManageLogic.closeAnim();
                        }
                    });

                }
                viewHolder.chat_switch.setChecked(true);
                break;

            default:
                break;
        }

    }

    private String getEditTextDefault(final String name) {
        return getString(R.string.chatroom_res_dui) + name + getString(R.string.chatroom_res_say);
    }

    /**
     * 处理聊天内容里面昵称等的点击
     * @param urlName
     * @return false
     */
    @Override
    public boolean clickableSpan(final String urlName) {
        //登录才可以点击聊天区域的内容
        if (mLoginEntity == null || TextUtils.isEmpty(urlName)) return false;

        // 关闭小房间弹窗
        if (audienceSmallRoomPopLogic != null) {
            audienceSmallRoomPopLogic.dismiss();
        }
        // The -1 limit keeps trailing empty fields, so positional checks on urlNames[2] and
        // urlNames[3] see empty strings instead of a shorter array.
        final String[] urlNames = urlName.split("@userid", -1);
        // The "||" binds last, so a first field of "200" matches even with no "@userid" in
        // urlName; "9" and "33" need at least two fields. All three return here and never open a
        // user card.
        if (urlNames != null && urlNames.length > 1 && ("9".equals(urlNames[0]) || "33".equals(urlNames[0])) || "200".equals(urlNames[0])) {
            if (urlNames.length > 2 && !TextUtils.isEmpty(urlNames[2])) {
                mPresenter.enterOtherRoomDialog(null,null);
            }
            return false;
        }
        if (mPresenter == null) return false;
        // A tap on one's own car tag opens the car position popup instead of a user card, and
        // requires a logged-in user like the rest of this method.
        if (mLoginEntity != null && urlName.equals(mLoginEntity.userid + ConstantUtil.KEY_MYCAR)) {
            if (mCarPositionPopLogic != null) {
                mCarPositionPopLogic.showPopupWindow();
            }
            return false;
        }
        // Type "50" opens a user card only when the second field is "1" and at least four fields
        // exist; the third field is the friend id and the fourth the stealth flag.
        if ("50".equals(urlNames[0])) {
            if (urlNames.length > 3 && "1".equals(urlNames[1])) {
                // Posted to the handler so the popup opens after the current click dispatch has
                // finished.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        changePrivateUser(null, urlNames[2], urlNames[3]);
                    }
                });
            }
            return false;
        }
        // Any other tapped text is handed whole to the user info popup as the clicked user info.
        changePrivateUser(urlName, null);
        return false;
    }

    /**
     * 点击了聊天列表区域
     */
    @Override
    public void touchChattingListView() {
        viewHolder.send_msg.setCursorVisible(false);
        viewHolder.textinput_layout.setSelected(false);

    }

    /**
     * 弹出头顶的勋章
     *
     * @param title
     * @param Content
     */
    @Override
    public void medalClicked(String title, String Content) {
        if (mMyDialog != null) {
            // Content is used as the key into the medal list; unknown keys or empty descriptions
            // show nothing.
            MedalEntity entity = (MedalEntity) UyiRequestGiftList.getMedalList().get(Content);
            if (entity == null || TextUtils.isEmpty(entity.medaldes)) return;
            // The medal description is HTML; it is flattened to plain text for the dialog, and the
            // dialog's button does nothing besides dismiss.
            mMyDialog.getAlertDialog(mActivity, true, entity.medalname, Html.fromHtml(entity.medaldes).toString(), getString(R.string.chatroom_res_iknow), new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean isSucss, String Des, String	FailReason) {
                }
            });

        }
    }

    @Override
    public void showPersonInfo(String userinfo) {
        changePrivateUser(userinfo, null);
    }

    /***
     * 关闭PK模式并清除相关界面
     */
    @Override
    public void closeConnmircPkPopuShow() {
        // Posted to the handler so popups are dismissed on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //关闭连麦
                if (mConnectMircLogic != null)
                    mConnectMircLogic.closePopupWindow();
                //关闭PK
                if (chatroomPkLogic != null) {
                    if (chatroomPkLogic.isVisible()) {
                        chatroomPkLogic.dismiss();
                    }
                }
            }
        });
    }


    /**
     * 动态任务的显示隐藏点点控制
     */
    @Override
    public void dotTodotTaskType(FunctionItem functionTask) {
        if (functionTask == null) return;

        if ("1".equals(functionTask.type)) {
            // Type "1" hides the dynamic task dot only when the item belongs to this room and its
            // tasktype equals the current dynamic task's type.
            if (mChatroomRsEntity != null && !TextUtils.isEmpty(functionTask.roomid) && functionTask.roomid.equals(mChatroomRsEntity.roomid)) {
                FunctionItem dynamicTaskData = addFunctionLogic.getDynamicTaskData();
                if (!TextUtils.isEmpty(functionTask.tasktype) && dynamicTaskData != null && functionTask.tasktype.equals(dynamicTaskData.type)) {
                    addFunctionLogic.setDynamicTaskIvIsShow(View.GONE);
                }
            }
        } else if ("2".equals(functionTask.type)) {
            // Type "2" reuses tasktype as the function type before dispatching, matching what
            // parse52 does.
            functionTask.type = functionTask.tasktype;
            functionCallback(functionTask);
        }
    }

    /**
     * 红包雨--显示单个h5红包
     *
     * @param info
     */
    @Override
    public void showH5RedEnvelopDialog(final RedInfoEntity info) {
        viewHolder.redenvelop_layout.showH5RedEnvelopDialog(info);
    }

    /**
     * 红包雨--add单个h5红包进队列
     *
     */
    @Override
    public void onlyAddRedEnvlable(RedInfoEntity info) {
        viewHolder.redenvelop_layout.onlyAddRedEnvlable(info);
    }


    /**
     * 红包雨--根据sign移除列表中的红包
     */
    @Override
    public void removeViewBySign(String sign) {
        viewHolder.redenvelop_layout.removeViewBySign(sign);
    }


    /**
     * 土豪排行榜
     * @param body
     */
    public void parse45(final String[] body) {
        // body[2] holds Base64 JSON for the rank; an empty decode is ignored. body must have at
        // least three entries.
        String uidFromBase64 = CommonData.getUidFromBase64(body[2]);
        if (TextUtils.isEmpty(uidFromBase64))
            return;
        RoomGiftRankEntity giftRankEntity = new Gson().fromJson(uidFromBase64, RoomGiftRankEntity.class);
        if (viewHolder.gift_rank_layout != null) {
            viewHolder.gift_rank_layout.upDataGiftInfo(giftRankEntity);
        }
    }
    /**
     * 解析自定制点点
     */
    public void parse52(final String[] body) {
        if (body.length>1&&!TextUtils.isEmpty( body[1])){
            String uidFromBase64 = CommonData.getUidFromBase64(body[1]);
            FunctionItem taskEntity = new Gson().fromJson(uidFromBase64, FunctionItem.class);
            if (taskEntity==null)
                return;
            // The function callback dispatches on type, so tasktype is copied into it first.
            taskEntity.type=taskEntity.tasktype;
            // isvisitor "1" shows for everyone, "2" only for logged-in users, and any other value
            // also for everyone.
            if ("1".equals(taskEntity.isvisitor)) {//游客
                functionCallback(taskEntity);
            }else if ("2".equals(taskEntity.isvisitor)) {//登陆
                if (mLoginEntity!=null) {
                    functionCallback(taskEntity);
                }
            }else{//都可以
                functionCallback(taskEntity);
            }
        }
    }
    /**
     * 更改观众的列表--改变私聊内容
     *
     * @param userinfo
     * @param friendid
     */
    private void changePrivateUser(String userinfo, String friendid) {
        changePrivateUser(userinfo, friendid, null);
    }

    /**
     * 显示用户信息弹窗，可带隐身状态
     */
    private void changePrivateUser(String userinfo, String friendid, String isonstealth) {
        // The popup is a shared instance, so stealth, look model and friend id are reset on every
        // call; a null friend id or stealth value clears the previous one.
        personInfoPoup = UyiChatroomUserInfoPopLogic.getInstance(getActivity());
        personInfoPoup.setWindowSize(WindowManager.LayoutParams.WRAP_CONTENT);
        personInfoPoup.setIsFriendStealth(isonstealth);
        personInfoPoup.setLookModel(lookModel);
        personInfoPoup.setFriendId(friendid).
                showPopupWindow(mChatroomRsEntity, mLoginEntity, new ChatroomAudienceCallBack() {
            @Override
            public void tichuChatroomCallBack(final String friendNickName) {
                ChatroomUtil.getInstance(getActivity(), mChatroomRsEntity).showKickBanChatDialog(mChatroomRsEntity, friendNickName, "0", new UyiCommonCallBack() {
                    @Override
                    public void commonCallback(boolean isSucss, String Des, String	FailReason) {
                        if (isSucss) {
                            // Kick and ban notices go to the room as "@userid"-separated messages
                            // with codes 11 and 12, followed by a return to public chat.
                            mPresenter.sendMessageToOpenFire("11@userid" + mPresenter.getNickName() + "@userid" + friendNickName + "@userid" + "踢出房间！");
                            switchClickType(100);
                        }
                    }
                });
            }

            //发送礼物给Ta
            @Override
            public void sendgift2themCallBack(String friendNickName) {
                sendgiftshowPopwindow(friendNickName);

            }

            @Override
            public void banchatCallBack(final String friendNickName, String type) {
                ChatroomUtil.getInstance(getActivity(), mChatroomRsEntity).showKickBanChatDialog(mChatroomRsEntity, friendNickName, type, new UyiCommonCallBack() {
                    @Override
                    public void commonCallback(boolean isSucss, String Des, String	FailReason) {
                        // Only a successful ban with type "1" announces a speaking ban; other ban
                        // types stay silent.
                        if (isSucss && "1".equals(type)) {
                            mPresenter.sendMessageToOpenFire("12@userid" + mPresenter.getNickName() + "@userid" + friendNickName + "@userid" + "禁止发言！");
                            switchClickType(100);
                        }
                    }
                });
            }

            @Override
            public void checkUserInfo(String friendid) {
                // Viewing one's own info from the card shows a toast instead of opening the
                // profile page.
                if (!DB_CommonData.isCurrentLoginUserId(friendid)) {
                    startActivity(new Intent(getActivity(), MainMyInfoActivity.class)
                            .putExtra("ismeinterface", false)
                            .putExtra("friendid", friendid));
                } else {
                    MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));
                }
            }

            @Override
            public void attationCallBack(String friendid) {//关注
            }

            @Override
            public void audiencePrivateChat(String privateChatInfo) {
                if (TextUtils.isEmpty(privateChatInfo)) return;

                // Choosing private chat replaces the stored target and moves the pager to the
                // second page.
                privateUserInfo = privateChatInfo;
                viewHolder.send_msg.setHint(getEditTextDefault(privateChatInfo.split("@userid")[0]));
                viewHolder.chat_viewpager.setCurrentItem(1);
            }
        }, userinfo);//点击的useridifno

    }

    /**
     * 发送礼物给Ta--先默认选中Ta
     * @param sendto
     */
    public void sendgiftshowPopwindow(String sendto) {
        // The keyboard is closed first so the gift popup's height is computed without it.
        SystemControllerUtil.getInstance(mActivity).shutdownKeybroad(viewHolder.chatroom_face_btn);
        sendGiftPopView = SendGiftPopView.getInstance(getActivity()).setWindowsSize(getPopupWindowHight());
        sendGiftPopView.setiChatRoomCommonBack(this);
        sendGiftPopView.setLookModel(lookModel);
        sendGiftPopView.showPopupWindow(mChatroomRsEntity, sendto,mPresenter);
        viewHolder.hdgift_rl.setGiftNumListener(new GestueGiftView.OnGestureGiftListener() {
            @Override
            public void getGestureNum(int totalNum) {
                sendGiftPopView.setGestureGiftNum(totalNum);
            }
            @Override
            public void dismis() {
                // When the gesture gift view closes, room info reappears and the bottom gift count
                // resets to 1.
                viewHolder.roominfo_rl.setVisibility(View.VISIBLE);
                sendGiftPopView.setBottomGiftNum(1);
            }
        });
    }


    /**
     * 开通守护成功消息
     * @param title
     * @param d_clevel
     */
    @Override
    public void openGuardianSuccessMessage(String title, String d_clevel) {
        mPresenter.openGuardianSuccessMessage(title, d_clevel);
    }

    /**
     * 更改聊天室昵称
     */
    @Override
    public void changeMultiUserChatNickName() {
        mPresenter.changeMultiUserChatNickName();
    }

    @Override
    public void onKeyboardHeightChanged(final int height, int orientation) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int newH = height;
                // Negative heights are clamped to 0 so the padding stays valid.
                if (newH < 0) {
                    newH = 0;
                }
                viewHolder.chatroom_chatedit_layout.setPadding(0, 0, 0, newH);
                viewHolder.chatroom_chatedit_layout.requestLayout();
                // Heights above 30dp count as an open keyboard; smaller values are treated as
                // closed, e.g. a 20dp inset from a navigation bar.
                if (newH > DipUtils.dip2px(mActivity, 30)) {
                    isKeyBoardShow = true;
                    setBottomFunctionBtStatus(1, 1, viewHolder.send_msg.getText());
                } else {
                    isKeyBoardShow = false;
                    // With the keyboard closed, the header page uses bottom state 3 and other
                    // entries state 4.
                    if (isHeaderPage) {
                        setBottomFunctionBtStatus(3, 2, viewHolder.send_msg.getText());
                    } else {
                        setBottomFunctionBtStatus(4, 2, viewHolder.send_msg.getText());
                    }
                }
            }
        });

    }
}
