package com.telletro.showvideo.activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UseLastFaceLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.ChatmessageRq;
import com.telletro.showvideo.http.entity.ChatmessageRs;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.SendGiftByTypeRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.AESOperator;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import com.telletro.showvideo.xmpp.util.KOStringUtil;

import java.util.ArrayList;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class ChatroomSeparateActivity extends MyMainAcitvity
        implements UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking, UyiLiveInterface.AddFunctionCallBack,
        CollectURLNameCallBack, UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack, UyiLiveInterface.RedEnvelop {

    private ChatroomRsEntity mChatroomRsEntity;

    private ChatroomActivityHolder mChatroomActivityHolder;

    private LoginEntity mLoginEntity;

    private String myNickName;

    private MultiUserChat muc;

    private Handler mHandler;
    private IsEnterChatroomEntity mIsEnterChatroomEntity;
    /**
     * 聊天tabs逻辑类
     */
    private ChatroomTabsLogic mChatroomTabsLogic;
    private ChatroomVideoViewLogic mChatroomVideoViewLogic;
    /**
     * 底部轮播动画
     */
    private AnimManageLogic mBottomAnimManageLogic = null;
    private String mD_CLevel = "0";
    private String mD_BLevel = "0";

    private ChatroomCaromLogic mChatroomCaromLogic;

    private UseLastFaceLogic mUseLastFaceLogic;

    private String privateUserInfo = "";
    private UyiChatroomFloatLogic mUyiChatroomFloatLogic;
    public MyDialog mMyDialog;
    private String type;
    private boolean isHeaderPage = true;

    private void sendLuckGiftLogic(SendGiftByTypeRsEntity mSendGiftByTypeRsEntity,boolean isListResult) throws XMPPException
    {
        if(mSendGiftByTypeRsEntity != null) {
            // The product id must be present in the cached gift list, because the name and price
            // are read from the entry found here.
            GoodsListRsEntity GoodsListMessageChild = UyiRequestGiftList.getGiftList().get(mSendGiftByTypeRsEntity.productid);
            // Coins won are multiplier × unit price, e.g. lukeyvalue "5" and pvalue "10" give 50.
            // Both must be numeric strings, or parseInt throws NumberFormatException, which this
            // method does not catch.
            String luckContent = "@userid" + myNickName + "@userid" + GoodsListMessageChild.pname + "中奖" + mSendGiftByTypeRsEntity.lukeyvalue + "倍，获得"
                    + (Integer.parseInt(mSendGiftByTypeRsEntity.lukeyvalue) * Integer.parseInt(GoodsListMessageChild.pvalue)) + "金币@userid" + GoodsListMessageChild.productid + "@userid" + mSendGiftByTypeRsEntity.lukeyvalue;
            String floatContent = "@userid" + myNickName + "@userid" + mSendGiftByTypeRsEntity.luckybroadcastdes;
            // List results send the coin-total text. Single results send the server's des with a
            // type field that defaults to "2".
            if(isListResult) {
                muc.sendMessage("13" + luckContent);//发送中奖信息
            } else {
                String mtype = "2";
                if(!TextUtils.isEmpty(mSendGiftByTypeRsEntity.type)) {
                    mtype = mSendGiftByTypeRsEntity.type;
                }
                String userSend = "@userid" + myNickName+"@userid"+mSendGiftByTypeRsEntity.des+"@userid"+mtype+"@userid"+mSendGiftByTypeRsEntity.lukeyvalue;
                muc.sendMessage("13" + userSend);//发送中奖信息
            }
            // A world broadcast goes out only when the server supplied luckybroadcastdes. It has
            // its own "4" prefix and goes through the float logic, not the room.
            if(!TextUtils.isEmpty(mSendGiftByTypeRsEntity.luckybroadcastdes)) {
                if(mUyiChatroomFloatLogic!=null) {
                    mUyiChatroomFloatLogic.sendBroadcast("4" + floatContent);//【世界发这个广播内容】
                }
            }
        }
    }

    /**
     * Replays each lucky-gift result into the private-message pane, using the same "13" layout as
     * sendLuckGiftLogic.
     */
    private void sendLuckGiftToPrivateMessageLogic(ArrayList<SendGiftByTypeRsEntity> plists)
    {
        if(plists != null && plists.size() > 0) {
            SendGiftByTypeRsEntity mSendGiftByTypeRsEntity;
            for (int j = 0;j < plists.size();j++)
            {
                mSendGiftByTypeRsEntity = plists.get(j);
                if(mSendGiftByTypeRsEntity != null) {
                    GoodsListRsEntity GoodsListMessageChild = UyiRequestGiftList.getGiftList().get(mSendGiftByTypeRsEntity.productid);
                    // The type defaults to "1" here, not "2" as in sendLuckGiftLogic.
                    String mtype = "1";
                    if(!TextUtils.isEmpty(mSendGiftByTypeRsEntity.type)) {
                        mtype = mSendGiftByTypeRsEntity.type;
                    }
                    String userSend = "13" + "@userid" + myNickName+"@userid"+mSendGiftByTypeRsEntity.des+"@userid"+mtype+"@userid"+mSendGiftByTypeRsEntity.lukeyvalue;
                    // The -1 limit keeps trailing empty fields, so indexes stay stable. Which
                    // field lands at 2, 6 or 8 depends on how many "@userid" separators the
                    // nickname and des contain. The length checks guard those reads.
                    String[] sender = userSend.split("@userid",-1);
                    boolean isShow = true;
                    // Only "2" or "show2" in field 8 hides the entry. Any other value, or a
                    // shorter message, leaves it shown.
                    if(sender.length >= 9) {
                        if("0".equals(sender[8]) || "show0".equals(sender[8])) {
                            isShow = true;
                        }
                        if("1".equals(sender[8]) || "show1".equals(sender[8])) {
                            isShow = true;
                        }
                        if("2".equals(sender[8]) || "show2".equals(sender[8])) {
                            isShow = false;
                        }
                    }
                    // The entry is shown only when field 2 is the logged-in user, or field 6 maps
                    // to that user through the stealth check.
                    if(mLoginEntity != null && sender.length >= 7 && (mLoginEntity.userid.equals(sender[2]) || (ChatroomUtil.isRealUserToStealth(sender[6] ,mLoginEntity.userid))) && isShow) {
                        setPrivateMessageLogic(userSend);
                    }
                }
            }
        }
    }
    /**
     * Handles a successful guardian purchase and announces it with the "27" message type.
     */
    @Override
    public void openGuardianSuccessMessage(String usOpenGuardianSaystring,String d_clevel) {
        // Nothing is sent unless the room has been joined.
        if(muc != null &&  muc.isJoined()) {
            try {
                // The rename runs only when setD_LevelUpdate returns false. It runs before the
                // send, so the "27" message carries the refreshed myNickName.
                if(!setD_LevelUpdate("1", d_clevel))
                {
                    changeMultiUserChatNickName();
                }
                muc.sendMessage("27@userid" + myNickName + "@userid" + mChatroomRsEntity.username + "@userid" + mChatroomRsEntity.userid + "@userid" + mChatroomRsEntity.usertalentlevel + "@userid" + mChatroomRsEntity.userwealthlever + "@userid" + mChatroomRsEntity.useridentity+ "@userid" + mChatroomRsEntity.userimage + "@userid" + usOpenGuardianSaystring);
            } catch (XMPPException e) {}
        }
    }

    /**
     * Rebuilds the room nickname from fresh login data and the current mD_CLevel and mD_BLevel,
     * then applies it. XMPP errors are swallowed, so the old nickname may stay in the room.
     */
    @Override
    public void changeMultiUserChatNickName() {
        try {
            mLoginEntity = DB_CommonData.getLoginInfo(this);
            myNickName = ChatroomUtil.setEnterRoomName(mChatroomRsEntity.roomid, mLoginEntity, mD_CLevel, mD_BLevel);
            muc.changeNickname(myNickName);
        } catch (XMPPException e) {}
    }

    /**
     * 切换聊天类型
     * @param clickType
     */
    public void switchClickType(int clickType)
    {

        // 100 is public chat, 101 is private, 102 is the ranking tab and 103 is the audience list.
        // Only 100 and 101 keep the input bar visible.
        switch (clickType) {
            case 100: // 公聊
                if(mUyiChatroomFloatLogic!=null) {
                    mUyiChatroomFloatLogic.isShowUserBroadcast(true);
                }
                mChatroomActivityHolder.chat_switch.setChecked(false);
                mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.VISIBLE);
                mChatroomActivityHolder.send_msg.setHint(getString(R.string.message_res_inputcontent));
                // Each chat type keeps its own draft in a view tag, keyed by
                // chatroomedit_publicchat or chatroomedit_privatechat. The draft is restored only
                // when the edit box is raised or this is not the header page.
                if((mChatroomVideoViewLogic!=null && mChatroomVideoViewLogic.getIsUpEditText()) || !isHeaderPage) {
                    Object mObject = mChatroomActivityHolder.send_msg.getTag(R.id.chatroomedit_publicchat);
                    if(mObject == null) {
                        mChatroomActivityHolder.send_msg.setText("");
                    } else {
                        if (mObject instanceof Editable) {
                            Editable sms = (Editable) mObject;
                            mChatroomActivityHolder.send_msg.setText(sms);
                        }
                    }
                }
                if(mChatroomCaromLogic!=null) {
                    mChatroomCaromLogic.isPrivateChatFragment(false);
                }
                break;
            case 101: // 私聊
                if(mUyiChatroomFloatLogic!=null) {
                    mUyiChatroomFloatLogic.isShowUserBroadcast(true);
                }
                mChatroomActivityHolder.chat_switch.setChecked(true);
                mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.VISIBLE);
                // With no private target chosen, the target defaults to the room's host. The
                // fields are in the same "@userid" order that upChatMessageToSever and the hint
                // rely on.
                if(TextUtils.isEmpty(privateUserInfo)) {
                    privateUserInfo = mChatroomRsEntity.username+"@userid"+mChatroomRsEntity.userid+"@userid"+mChatroomRsEntity.usertalentlevel+"@userid"+mChatroomRsEntity.userwealthlever+"@userid"+mChatroomRsEntity.useridentity+ "@userid" + mChatroomRsEntity.userimage;
                }
                if((mChatroomVideoViewLogic!=null && mChatroomVideoViewLogic.getIsUpEditText())|| !isHeaderPage) {
                    Object mObject = mChatroomActivityHolder.send_msg.getTag(R.id.chatroomedit_privatechat);
                    if(mObject == null) {
                        mChatroomActivityHolder.send_msg.setText("");
                    } else {
                        if(mObject instanceof Editable) {
                            Editable sms = (Editable)mObject;
                            mChatroomActivityHolder.send_msg.setText(sms);
                        }
                    }
                }
                // The hint shows field 0 of privateUserInfo, which is the target's user name.
                mChatroomActivityHolder.send_msg.setHint(getEditTextDefault(privateUserInfo.split("@userid")[0]));
                // Where private chat is not allowed for this user, the box is made unfocusable and
                // the face panel and keyboard are closed.
                if(!ChatroomUtil.getInstance(this, mChatroomRsEntity).isPrivateChatroom(mLoginEntity)) {
                    mChatroomActivityHolder.send_msg.setFocusable(false);
                    mChatroomActivityHolder.send_msg.setFocusableInTouchMode(false);
                    mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
                    SystemControllerUtil.getInstance(this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_layout);
                }
                if(mChatroomCaromLogic!=null) {
                    mChatroomCaromLogic.isPrivateChatFragment(true);
                }
                if(mBottomAnimManageLogic!=null && mHandler != null) {
                    // Posting defers closeAnim until the current click handling has finished.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //移除动画
                            mBottomAnimManageLogic.closeAnim();
                        }
                    });
                }
                break;
            case 102: // 排行
                if(mUyiChatroomFloatLogic!=null) {
                    mUyiChatroomFloatLogic.isShowUserBroadcast(true);
                }
                // Page index 2 is the ranking tab. Index 3 is the audience list, which is
                // refreshed on entry.
                mChatroomTabsLogic.setViewPageItem(2);
                mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.GONE);
                mChatroomActivityHolder.send_msg.setFocusable(false);
                if(mChatroomCaromLogic!=null) {
                    mChatroomCaromLogic.isPrivateChatFragment(true);
                }
                break;
            case 103: // 观众列表
                if(mUyiChatroomFloatLogic!=null) {
                    mUyiChatroomFloatLogic.isShowUserBroadcast(false);
                }
                mChatroomTabsLogic.setViewPageItem(3);
                mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.GONE);
                mChatroomActivityHolder.send_msg.setFocusable(false);
                mChatroomTabsLogic.refreshAudList();
                if(mChatroomCaromLogic!=null) {
                    mChatroomCaromLogic.isPrivateChatFragment(true);
                }
                break;
        }
    }

    private AESOperator aesOperator;

    /**
     * 发送聊天消息
     *@return 发送成功返回true
     */
    private boolean sendChatMessage()
    {
        try {
            // The text is trimmed and smiley spans are converted to their string form before the
            // emptiness check.
            String sms = SwitcheSpan.getSmileStr(mChatroomActivityHolder.send_msg.getText().toString().trim());
            if (sms == null || "".equals(sms)) {
                mMyDialog.getToast(this, getString(R.string.chatroom_res_sendmessageempty));
                return false;
            }
            // A false result from isIllegalCharacter blocks sending without any toast here.
            if(!ChatroomUtil.isIllegalCharacter(sms)) {
                return false;
            }
            if(muc != null) {
                if(mIsEnterChatroomEntity != null && mIsEnterChatroomEntity.r_auth != null) {
                    String message;
                    // Prefix "0" is a public message. Prefix "7" is a private message that carries
                    // the target's fields. Prefix "6" is a private message with no target. An auth
                    // value of "1" allows sending, "2" shows the server's reason, and anything
                    // else fails silently.
                    if(mChatroomTabsLogic.getCurrentChatType() == 100) {
                        if ("1".equals(mIsEnterChatroomEntity.r_auth.spublic)) {
                            message = "0@userid" + myNickName + "@userid" + sms;
                            // The message is echoed locally first and then uploaded. The server's
                            // reply may later retract the echo through cancleMessage.
                            sendLocalMsgToChatroom(message);
                            upChatMessageToSever(message, "1");
                            mChatroomActivityHolder.send_msg.setText("");
                            shutdownKeyboardFace();
                            return true;
                        }else {
                            if("2".equals(mIsEnterChatroomEntity.r_auth.spublic)) {
                                mMyDialog.getToast(this, mIsEnterChatroomEntity.r_auth.publicdes);
                            }
                        }
                    }
                    else if(mChatroomTabsLogic.getCurrentChatType() == 101) {

                        if ("1".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {

                            if(!KOStringUtil.getInstance().isNull(privateUserInfo)) {
                                message = "7" +"@userid"+ myNickName + "@userid" + privateUserInfo + "@userid" + sms;
                                sendLocalMsgToChatroom(message);
                                upChatMessageToSever(message, "2");
                                mChatroomActivityHolder.send_msg.setText("");
                                shutdownKeyboardFace();
                                return true;
                            } else {
                                message = "6"+"@userid"+ myNickName + "@userid" + sms;
                                sendLocalMsgToChatroom(message);
                                upChatMessageToSever(message, "2");
                                mChatroomActivityHolder.send_msg.setText("");
                                shutdownKeyboardFace();
                                return true;
                            }

                        }else {
                            if("2".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {
                                mMyDialog.getToast(this, mIsEnterChatroomEntity.r_auth.privatedes);
                            }
                        }
                    }
                }
            } else {
                // With no chat object, the user is told the send failed and a new room connection
                // is started. The message is not sent.
                mMyDialog.getToast(this, getString(R.string.chatroom_res_sendmessagefail));
                createMultiUserChat("1");
            }
        } catch (ArrayIndexOutOfBoundsException e) {}
        return false;
    }

    /**
     * 上传消息到后台
     *
     * @param content
     * @param type
     */
    private void upChatMessageToSever(String content, final String type) {
        // The friend id is "-1" unless this is a private send ("2") with a known target. In that
        // case it is field 1 of privateUserInfo, the user id.
        String mMenberId = "-1";

        if("2".equals(type) && !TextUtils.isEmpty(privateUserInfo)) {
            String[] strValue = privateUserInfo.split("@userid",-1);
            if(strValue.length > 1) {
                mMenberId = strValue[1];
            }
        }
        final String message = content;
        ChatmessageRq mChatmessageRq = new ChatmessageRq();
        String timestamp = String.valueOf(System.currentTimeMillis());
        mChatmessageRq.userid = mLoginEntity.userid;
        mChatmessageRq.p = mLoginEntity.password;
        mChatmessageRq.roomid = mChatroomRsEntity.roomid;
        mChatmessageRq.friendid = mMenberId;
        mChatmessageRq.type = type;
        mChatmessageRq.t = timestamp;
        try {
            // check encrypts "timestamp_message" with the same t sent in the request, tying the
            // content to that time. If encryption fails the field stays unset, but the request is
            // still sent.
            mChatmessageRq.check = aesOperator.encrypt(timestamp + "_" + message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mChatmessageRq.content = aesOperator.encrypt(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mChatmessageRq.channelID = LocalInformation.getChannelId(this);
        mChatmessageRq.version = UpdataVersionLogic.mCurrentVersion;
        mChatmessageRq.deviceid = LocalInformation.getUdid(this);
        new HttpMessage(new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                ChatmessageRs mChatmessageRs = (ChatmessageRs) bundle.getParcelable("result");
                if (mChatmessageRs != null) {
                    // Result "0" retracts the locally echoed message.
                    if ("0".equals(mChatmessageRs.result)) {
                        if(mChatroomTabsLogic!=null) {
                            mChatroomTabsLogic.cancleMessage(type, message);
                        }
                    } else if ("1".equals(mChatmessageRs.result)) {
                        if (mChatmessageRs.key != null) {
                            try {
                                mChatmessageRs.key.content = aesOperator
                                        .decrypt(mChatmessageRs.key.content);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (mChatroomTabsLogic!=null
                                    && "2".equals(mChatmessageRs.key.iscancel)) {
                                mChatroomTabsLogic.cancleMessage(mChatmessageRs.key.type,
                                        mChatmessageRs.key.content);
                            }
                            if ("1".equals(mChatmessageRs.key.issend)) {
                                try {
                                    if (muc != null
                                            && "1".equals(mChatmessageRs.key.type)) {
                                        muc.sendMessage(mChatmessageRs.key.content);
                                    } else if ("2".equals(mChatmessageRs.key.type)) {
                                        RqLogic.getInstance().sendChatroomMessage(getApplicationContext(),
                                                mChatroomRsEntity.roomid, ChatroomUtil.getRealUserid(privateUserInfo), mChatmessageRs.key.content);
                                    }
                                } catch (XMPPException e) {
                                    mMyDialog.getToast(ChatroomSeparateActivity.this,
                                            getString(R.string.chatroom_res_sendmessagefail));
                                    // A room send failure triggers a reconnect.
                                    resetMultiUserChat("1");
                                }
                            }
                        }
                    }
                }
            }
        }, 10174, mChatmessageRq);
    }

    /**
     * Inserts a face icon as a 20dp square image span. Nothing is inserted once the box has
     * reached its maximum length.
     */
    public void insertIcon(String text,int dratableId) {

        int maxLength = ChatroomUtil.getMaxLength(mChatroomActivityHolder.send_msg);
        if (maxLength > mChatroomActivityHolder.send_msg.getText().length()) {
            SpannableString spannableString = new SpannableString(text);
            Drawable drawable = getResources().getDrawable(dratableId);
            drawable.setBounds(0, 0, DipUtils.dip2px(this, 20), DipUtils.dip2px(this, 20));
            ImageSpan span = new ImageSpan(drawable,
                    ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(span, 0, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int index = mChatroomActivityHolder.send_msg
                    .getSelectionStart();
            int endIndex = mChatroomActivityHolder.send_msg.getSelectionEnd();
            // A collapsed cursor inserts the icon. A selection is replaced by it.
            if(index == endIndex) {
                mChatroomActivityHolder.send_msg.getText().insert(index, spannableString);
            } else {
                mChatroomActivityHolder.send_msg.getText().replace(index, endIndex, spannableString);
            }
            // The cursor moves to just after the inserted text. For example, inserting a
            // 4-character code at 3 places it at 7.
            int newPosition = index + spannableString.length();
            mChatroomActivityHolder.send_msg.setSelection(newPosition);
            // The face is recorded as recently used.
            if (mUseLastFaceLogic != null) {
                mUseLastFaceLogic.saveMessageFace(dratableId+"");
            }
        }
    }

}
