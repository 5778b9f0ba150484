package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.AddFunctionLogic;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomShareLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ConnectMircLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.UseLastFaceLogic;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.liveplay.LivePlayContentPresenter;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.GestueGiftView;
import com.telletro.showvideo.viewholders.LivePlayContentHolder;
import org.json.JSONArray;

public class LivePlayContentFragment extends Fragment implements LivePlayContentPresenter.ILivePlayContentPresenter, UyiLiveInterface.IAudienceCircleAdapter, View.OnClickListener,
        UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener, UyiGuardianPopLogic.IUyiGuardianPopLogic, Handler.Callback, UyiLiveInterface.IParentChatForExtennal, UyiLiveInterface.IAudiencelistPopLogic, UyiLiveInterface.RedEnvelop, UyiLiveInterface.IRelieveCloaking, UyiLiveInterface.AddFunctionCallBack, UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack {

    private LivePlayContentHolder viewHolder;

    public MyDialog mMyDialog;
    private String privateUserInfo = "";
    private String lookModel = "1";
    private Activity mActivity;
    private LivePlayContentPresenter mPresenter = new LivePlayContentPresenter(this, "1");
    private Handler mHandler = new Handler(this);

    private IsEnterChatroomEntity isEnterChatroomEntity;
    private String isshowword;
    private ChatroomRsEntity mChatroomRsEntity;
    private LoginEntity mLoginEntity;

    private int experiencelevel = 0;
    /**
     * 表情面板是否打开
     **/
    private boolean isHeaderPage = false;

    private ChatroomShareLogic mChatroomShareLogic;
    private ChatroomShareLogic.ShartHolder mShartHolder;
    private ConnectMircLogic mConnectMircLogic;
    private UseLastFaceLogic mUseLastFaceLogic;
    private ChatroomCaromLogic mChatroomCaromLogic;

    private AddFunctionLogic addFunctionLogic;
    private PopularLoveLogic mPopularLoveLogic;


    private void shareLiveRooom() {
        // Share data is refused only when both s_url values are empty. If isEnterChatroomEntity is
        // null, sharing goes ahead on mChatroomRsEntity alone, even when its s_url is empty.
        boolean isSuccess = TextUtils.isEmpty(mChatroomRsEntity.s_url);
        boolean obSuccess = isEnterChatroomEntity != null && TextUtils.isEmpty(isEnterChatroomEntity.s_url);
        if (isSuccess && obSuccess) {
            mMyDialog.getToast(mActivity, getResources().getString(R.string.share_res_error_share_data));
        } else {
            createShareData();
            mChatroomShareLogic = new ChatroomShareLogic(mActivity, mShartHolder, new ChatroomShareLogic.ShareCallBack() {
                @Override
                public void shareCompleteCallBack() {
                    // A completion notice is sent only for a logged-in user with a non-empty
                    // username.
                    if (mLoginEntity != null && (!TextUtils.isEmpty(mLoginEntity.username))) {
                        StringBuilder mIntoRoomInfo = new StringBuilder("");
                        // The message starts with type 35, and its fields are joined with the
                        // "@userid" separator in a fixed order: name, id, talent level, riches
                        // level, role, icon, then the HTML completion text. The receiving parser
                        // depends on this order.
                        mIntoRoomInfo.append("35@userid").append(mLoginEntity.username);
                        mIntoRoomInfo.append("@userid").append(mLoginEntity.userid);
                        mIntoRoomInfo.append("@userid").append(mLoginEntity.talentlevel);
                        mIntoRoomInfo.append("@userid").append(mLoginEntity.richeslevel);
                        mIntoRoomInfo.append("@userid").append(mLoginEntity.role);
                        mIntoRoomInfo.append("@userid").append(mLoginEntity.headiconurl);
                        mIntoRoomInfo.append("@userid").append("<font color='#333333'>").append(getResources().getString(R.string.share_res_share_chatroom_complete)).append("</font>");
                        mPresenter.sendMessageToOpenFire(mIntoRoomInfo.toString());
                    }
                }
            });
            if (mChatroomShareLogic != null) {
                mChatroomShareLogic.setLookModel(lookModel).setWindowSize(getPopupWindowHight()).showPopupWindow();
            }
        }
    }

    /**
     * 修改当前用户状态
     */
    public void changeOnLineState() {
        // The stealth state cannot change during a connected mic; only a toast is shown.
        if (mPresenter.isIsconnMircing()) {
            mMyDialog.getToast(mActivity, getString(R.string.chatroom_res_connectmirc_onsteal_tip));
        } else {
            // isonstealth "1" means switching to online; any other value, including null, means
            // switching to stealth. mLoginEntity must be non-null here.
            String tempString = "1".equals(mLoginEntity.isonstealth) ? getString(R.string.chatroom_res_stealthchangeonline) : getString(R.string.chatroom_res_onlinechangestealth);
            mMyDialog.getAlertDialog(mActivity, getString(R.string.util_tips), tempString, getString(R.string.util_ok), getString(R.string.util_cancel), new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                    if (isSuccess) {
                        ChatroomUtil.getInstance(mActivity, mChatroomRsEntity).requestMStealthName(mActivity, mChatroomRsEntity.roomid, mLoginEntity, LivePlayContentFragment.this);
                        // Any open input panel is closed once the stealth request is sent.
                        shutUnnecesseryView(null);
                    }
                }
            });
        }
    }

    /**
     * 显示连麦页面
     */
    public void connmircPopuShow() {
        // A new ConnectMircLogic is built on every call, replacing the previous one, so
        // closeConnmircPopuShow only reaches the most recent popup.
        mConnectMircLogic = new ConnectMircLogic(mActivity, mChatroomRsEntity.roomid, mChatroomRsEntity.userid, mChatroomRsEntity.username, mChatroomRsEntity.userimage)
                .setListener(new UyiLiveInterface.ConnectionMircCallBack() {
                    @Override
                    public void initConnMirc(String pushurl) {
                        mPresenter.setfriendconnmircPushUrl(pushurl);
                    }
                }).setLookModel(lookModel).setWindowsSize(DipUtils.dip2px(getActivity(), 314f)).setStype(2);
        // The input panels and keyboard are closed before the popup opens.
        shutUnnecesseryView(null);
        mConnectMircLogic.showPopupWindow();
    }

    /**
     * 关闭关注好友连麦
     */
    public void closeConnmircPopuShow() {
        if (mConnectMircLogic != null) mConnectMircLogic.closePopupWindow();
    }

    /**
     * 显示礼物popwindow
     */
    private SendGiftPopView sendGiftPopView;

    public void sendgiftshowPopwindow(String sendto) {
        // The keyboard is closed before the gift popup takes the bottom of the screen.
        SystemControllerUtil.getInstance(mActivity).shutdownKeybroad(viewHolder.chatroom_face_btn);
        sendGiftPopView = SendGiftPopView.getInstance(mActivity).setWindowsSize(getPopupWindowHight());
        sendGiftPopView.setiChatRoomCommonBack(this);
        sendGiftPopView.setLookModel(lookModel);
        sendGiftPopView.showPopupWindow(mChatroomRsEntity, sendto, mPresenter);
        // The gesture gift view feeds its drawn count into the popup. On dismiss the room info
        // returns and the bottom count resets to 1.
        viewHolder.hdgift_rl.setGiftNumListener(new GestueGiftView.OnGestureGiftListener() {
            @Override
            public void getGestureNum(int giftNum) {
                sendGiftPopView.setGestureGiftNum(giftNum);
            }

            @Override
            public void dismis() {
                viewHolder.roominfo_rl.setVisibility(View.VISIBLE);
                sendGiftPopView.setBottomGiftNum(1);
            }
        });
    }

    private void shutUnnecesseryView(View view) {
        if (view == viewHolder.chatroom_face_btn) {
            // The face panel is shown 100 ms after the keyboard is told to close, so the panel and
            // the soft keyboard are not visible together. The keyboard close below runs first,
            // synchronously.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Make the input focusable only if it is not already; requesting focus
                    // restores the cursor in the input while the face panel stays open.
                    if (!(viewHolder.send_msg.isFocusable() && viewHolder.send_msg.isFocusableInTouchMode())) {
                        viewHolder.send_msg.setFocusable(true);
                        viewHolder.send_msg.setFocusableInTouchMode(true);
                        viewHolder.send_msg.requestFocus();
                    }
                    isHeaderPage = true;
                    viewHolder.send_msg.setCursorVisible(true);
                    viewHolder.chatroom_face_layout.setVisibility(View.VISIBLE);
                    viewHolder.function_layout.setVisibility(View.GONE, View.VISIBLE);
                    viewHolder.textinput_layout.setSelected(false);
                    viewHolder.chatroom_face_btn.setSelected(true);
                    // Style 1 puts back the draft saved for the current chat mode when the input
                    // is empty; UI style 1 shows the send button in place of gift and
                    // multifunction.
                    setBottomFunctionBtStatus(1, 1, viewHolder.send_msg.getText());

                    if (mUseLastFaceLogic != null) {
                        mUseLastFaceLogic.handlerUseLastLogic();
                    }
                }
            }, 100);
            SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
        } else if (view == viewHolder.send_msg) {
            isHeaderPage = false;
            viewHolder.send_msg.setCursorVisible(true);
            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
            viewHolder.function_layout.setVisibility(View.GONE, 1);
            viewHolder.textinput_layout.setSelected(false);
            viewHolder.chatroom_face_btn.setSelected(false);
        } else if (view == viewHolder.multifunction_btn) {
            // Same 100 ms delay as for the face panel: the function layout opens only after the
            // keyboard close below has taken effect.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isHeaderPage = false;
                    viewHolder.chatroom_face_layout.setVisibility(View.GONE);
                    viewHolder.function_layout.setVisibility(View.VISIBLE);
                    viewHolder.chatroom_face_btn.setSelected(false);
                }
            }, 100);
            SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
        } else if (view == viewHolder.send) {
            isHeaderPage = false;
            viewHolder.send_msg.setCursorVisible(true);
            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
            viewHolder.function_layout.setVisibility(View.GONE, View.VISIBLE);
            viewHolder.textinput_layout.setSelected(false);
            viewHolder.chatroom_face_btn.setSelected(false);
            viewHolder.send_msg.setCursorVisible(false);
            SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
            // Style 4 stashes the current text as the draft for the active chat mode and clears
            // the input, so a sent message's text is kept under that tag.
            setBottomFunctionBtStatus(4, 2, viewHolder.send_msg.getText());
        } else {
            viewHolder.send_msg.setCursorVisible(false);
            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
            viewHolder.function_layout.setVisibility(View.GONE, View.VISIBLE);
            viewHolder.textinput_layout.setSelected(false);
            viewHolder.chatroom_face_btn.setSelected(false);
            // If the face panel was open, the keyboard is already down, so the draft is stashed
            // and the bottom bar restored instead. Otherwise only the keyboard needs closing.
            if (isHeaderPage) {
                isHeaderPage = false;
                setBottomFunctionBtStatus(4, 2, viewHolder.send_msg.getText());
            } else {
                SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
            }
        }
    }

    /**
     * 设置文字编辑状态
     */
    private void setBottomFunctionBtStatus(int controllStyle, int controllerUiStyle, CharSequence charSequence) {
        if (controllerUiStyle == 1) {
            //发送
            viewHolder.send.setVisibility(View.VISIBLE);
            viewHolder.chatroom_gift_btn.setVisibility(View.GONE);
            viewHolder.multifunction_btn.setVisibility(View.GONE);
            if (addFunctionLogic != null) {
                addFunctionLogic.setDynamicTaskIvIsShow(View.GONE);
            }
            if (mPopularLoveLogic != null) {
                mPopularLoveLogic.hideBalloon(View.GONE, 0);
            }
            // The speech suggestion list appears only when isshowword is "1"; style 4 hides it
            // again.
            if ("1".equals(isshowword)) {
                viewHolder.rv_recycler_speechcraft.setVisibility(View.VISIBLE);
            }
        } else if (controllerUiStyle == 2) {
            viewHolder.send.setVisibility(View.GONE);
            viewHolder.chatroom_gift_btn.setVisibility(View.VISIBLE);
            viewHolder.multifunction_btn.setVisibility(View.VISIBLE);
            if (addFunctionLogic != null) {
                addFunctionLogic.setDynamicTaskIvIsShow(View.VISIBLE);
            }
            if (mPopularLoveLogic != null) {
                mPopularLoveLogic.showBalloon(View.VISIBLE, 0);
            }
        }

        if (controllStyle == 1) {
            // A non-empty input is never overwritten by a stored draft. A missing tag restores
            // null.
            if (charSequence == null || charSequence.length() == 0) {
                Editable editable = null;
                if (!viewHolder.chat_switch.isChecked()) {
                    editable = (Editable) viewHolder.send_msg.getTag(R.id.chatroomedit_publicchat);
                } else if (viewHolder.chat_switch.isChecked()) {
                    editable = (Editable) viewHolder.send_msg.getTag(R.id.chatroomedit_privatechat);
                }
                viewHolder.send_msg.setText(editable);
            }
            viewHolder.send_msg.setCursorVisible(true);
            viewHolder.chatroom_face_btn.setVisibility(View.VISIBLE);
            // Right padding is 0 while the face button shows, and 12 dp in style 4 when that
            // button is gone.
            viewHolder.send_msg.setPadding(DipUtils.dip2px(mActivity, 12), DipUtils.dip2px(mActivity, 4), 0, DipUtils.dip2px(mActivity, 4));
        } else if (controllStyle == 3) {
            if (!viewHolder.chat_switch.isChecked()) {
                // Only an Editable is stored; a plain non-empty CharSequence leaves the old draft
                // in place, and a null or empty one clears it.
                if (charSequence instanceof Editable) {
                    viewHolder.send_msg.setTag(R.id.chatroomedit_publicchat, charSequence);
                } else if (charSequence == null || charSequence.length() <= 0) {
                    viewHolder.send_msg.setTag(R.id.chatroomedit_publicchat, null);
                }
            } else if (viewHolder.chat_switch.isChecked()) {
                if (charSequence instanceof Editable) {
                    viewHolder.send_msg.setTag(R.id.chatroomedit_privatechat, charSequence);
                } else if (charSequence == null || charSequence.length() <= 0) {
                    viewHolder.send_msg.setTag(R.id.chatroomedit_privatechat, null);
                }
            }
            viewHolder.chatroom_face_btn.setVisibility(View.VISIBLE);
            viewHolder.send_msg.setPadding(DipUtils.dip2px(mActivity, 12), DipUtils.dip2px(mActivity, 4), 0, DipUtils.dip2px(mActivity, 4));
        } else if (controllStyle == 4) {
            Editable editable = viewHolder.send_msg.getText();
            if (!viewHolder.chat_switch.isChecked()) {
                viewHolder.send_msg.setTag(R.id.chatroomedit_publicchat, editable);
            } else if (viewHolder.chat_switch.isChecked()) {
                viewHolder.send_msg.setTag(R.id.chatroomedit_privatechat, editable);
            }
            viewHolder.send_msg.setText("");
            viewHolder.send_msg.setCursorVisible(false);
            viewHolder.rv_recycler_speechcraft.setVisibility(View.GONE);
            viewHolder.chatroom_face_btn.setVisibility(View.GONE);
            viewHolder.send_msg.setPadding(DipUtils.dip2px(mActivity, 12), DipUtils.dip2px(mActivity, 4), DipUtils.dip2px(mActivity, 12), DipUtils.dip2px(mActivity, 4));
        }
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event) {
        // A tap released inside hide_chatroomend_view closes the input panels and keyboard.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (CommonData.isTouchPointInView(viewHolder.hide_chatroomend_view, (int) event.getRawX(), (int) event.getRawY())) {
                shutUnnecesseryView(null);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            // A move or release cancels a running enter-room effect, but only when the bottom
            // container holds more than one child.
            if (viewHolder.enter_room_animal_bottom_rl.getChildCount() > 1) {
                View runningRl = viewHolder.enter_room_animal_bottom_rl.findViewById(R.id.entereffect_rl);
                if (runningRl != null) {
                    if (runningRl.getAnimation() != null) {
                        runningRl.clearAnimation();
                    }
                }
            }
        }
        // Each event goes only to the topmost (last added) gift effect view, if there is one.
        if (viewHolder.svgorframanim_rl != null) {
            int count = viewHolder.svgorframanim_rl.getChildCount();
            if (count > 0) {
                View receive_gift_effeft_rl = viewHolder.svgorframanim_rl.getChildAt(count - 1);
                receive_gift_effeft_rl.dispatchTouchEvent(event);
            }
        }
    }

    /**
     * 获取P层对象
     *
     * @return LivePlayContentPresenter 对象
     */
    public LivePlayContentPresenter gettPresenter() {
        return mPresenter;
    }

    /**
     * 清空输入框
     */
    @Override
    public void clearEditText() {
        viewHolder.send_msg.setText("");
    }

    /**
     * 转盘赋值
     */
    @Override
    public void setCaromBaseInfo(ChatroomCaromEntity mCaromInfo) {
        if (mChatroomCaromLogic != null) mChatroomCaromLogic.setCaromBaseInfo(mCaromInfo);
    }

    /**
     * 获取手势点信息
     *
     * @return JSONArray对象
     */
    @Override
    public JSONArray getGestueGiftViewPoint(String isHandleBigGift) {
        // Returns the points drawn on the gesture gift view, passing isHandleBigGift through
        // unchanged.
        return viewHolder.hdgift_rl.getJsonPoints(isHandleBigGift);
    }

    @Override
    public Activity getPushActivity() {
        return getActivity();
    }

    /**
     * 发送handler消息
     */
    @Override
    public void updateUiHandlerMessage(int messageType, Object obValue, long delayTime) {
        // A delay of 0 posts the message at once; it is handled in this fragment's handleMessage.
        Message mMessage = new Message();
        mMessage.what = messageType;
        mMessage.obj = obValue;
        mHandler.sendMessageDelayed(mMessage, delayTime);
    }

    @Override
    public int getExperiencelevel() {
        return experiencelevel;
    }

    @Override
    public String getPrivateUserInfo() {
        return privateUserInfo;
    }
}
