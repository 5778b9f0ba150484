/*
 * Bridges a live-room screen, reached through the ILivePlayContentPresenter passed to the
 * constructor, and a chat transport, reached through the ILivePushActivity set later. It does this
 * by building and parsing chat messages whose fields are joined with "@userid", with inner parts
 * joined by "@zz". Typed chat goes through sendChatMessage: it is echoed locally, posted encrypted
 * for a server check, and sent to the room only if the reply asks for it. Incoming red-envelope
 * and gift-effect messages are split, read by field position and routed to a popup, an H5 dialog,
 * a label or an animation. onCreate, onResume and resultOfIsCanEnterRoom fill the room, login and
 * entry entities and the marquee logic that later calls read, often without null checks, so they
 * must run first.
 */
package com.telletro.showvideo.liveplay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.callback.PopularLovelCallBack;
import com.telletro.showvideo.callback.UyiChatroomFloatCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import com.telletro.showvideo.entity.ChatroomSeparateEntity;
import com.telletro.showvideo.function.logic.ChatMessageManager;
import com.telletro.showvideo.function.logic.NewUyiChatroomFloatLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.gift.GoodsListCallBack;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.AnimTypeEntity;
import com.telletro.showvideo.http.entity.AnimkeyEntity;
import com.telletro.showvideo.http.entity.AnimkeyEntityExp;
import com.telletro.showvideo.http.entity.ChatmessageRq;
import com.telletro.showvideo.http.entity.ChatmessageRs;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.http.entity.GetDialogInfoEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.RedInfoEntity;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;
import com.telletro.showvideo.http.entity.SendGiftByTypeRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.popwindow.UyiRedEnvelopePopLogic;
import com.telletro.showvideo.pushlive.PrivateChatPresenter;
import com.telletro.showvideo.pushlive.PublicChatPresenter;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.AESOperator;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SensitiveWordsUtils;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.http.util.KOStringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.XMPPException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback target for the marquee logic, the popular-love logic, the gift popup and
 * the chat message manager, so most overriding methods are entry points called by those components
 * rather than by the screen.
 */
public class LivePlayContentPresenter implements UyiChatroomFloatCallBack, PopularLovelCallBack, GoodsListCallBack, ChatMessageManager.ChatMsgManagerCallBack {
    /**
     * Filled in onCreate from MyDialog.getInstance(); sendChatMessage shows its toasts through it,
     * so onCreate must have run before any chat is sent.
     */
    public MyDialog mMyDialog;
    /**
     * Gift popup created at most once, in onCreate; messageFromOpenFire asks it to reload stock
     * for the current room and skips that while it is still null.
     */
    private SendGiftPopView requestGiftKuCun;//礼物库存
    /**
     * Room being watched, set in onCreate; its roomid tags outgoing chat requests and is compared
     * with room ids inside incoming messages, and several methods read it without a null check.
     */
    private ChatroomRsEntity mChatroomRsEntity;//当前直播间实体
    private String redEnvelopesMessage;//保存红包信息
    /**
     * Reloaded in onResume; upChatMessageToSever reads userid and password from it, and
     * red-envelope popups and private luck messages are skipped while it is null.
     */
    private LoginEntity mLoginEntity; //登录实体
    /**
     * Entry result holding chat permissions (r_auth), the fallback audience count and f_roomid;
     * sendChatMessage sends nothing while it or its r_auth is null.
     */
    private IsEnterChatroomEntity mIsEnterChatroomEntity;//进入直播间使用的实体
    /**
     * Both level strings start at "0", are copied from the entry entity, and afterwards change
     * only through d_levelChage, which compares them with equals.
     */
    private String mD_CLevel = "0";//普通等级
    private String mD_BLevel = "0";//贵族等级
    /**
     * Created in resultOfIsCanEnterRoom and read without null checks by gift sending, luck
     * broadcasts and sendBroadcast, so those need entry to have finished; stopped in onDestroy.
     */
    private NewUyiChatroomFloatLogic mUyiChatroomFloatLogic;//跑马灯管理类
    /**
     * One cipher for both directions: it encrypts the content and check value sent to the server
     * and decrypts the content in the server's reply.
     */
    private AESOperator aesOperator;
    /**
     * 100 means the public tab and 101 the private tab; setCurrentChatStyle accepts any other
     * value, and then sendChatMessage sends nothing.
     */
    private int currentChatType = 100;//当前发送消息状态
    /**
     * Created lazily in onResume or handleRoomGiftAnimal; used to look up a cached gift by product
     * id.
     */
    private GoodsListService mGoodsListService;//缓存的礼物实体
    /**
     * Transport side: sends room messages, echoes them locally and supplies the nickname; set by
     * setILivePushActivity, and most senders dereference it without a check.
     */
    private UyiLiveInterface.ILivePushActivity mILivePushActivity;
    /**
     * Both chat presenters are optional and every use is guarded, so until they are set, loop
     * times, message queues, cancellations and tab focus are simply dropped for them.
     */
    private PrivateChatPresenter privateChatPresenter;//私聊管理类
    private PublicChatPresenter publicChatPresenter;//公聊管理类
    /**
     * Guard for OpenGuardianMusic: true from a successful start until the completion listener
     * runs, so the sound is not started twice at once.
     */
    private boolean isPlayGuardian = false;
    private MediaPlayer mediaPlayer;
    /**
     * Screen side of the bridge; most pure delegating methods check it for null, but message
     * parsing, chat and gift code call it directly.
     */
    private ILivePlayContentPresenter iLivePLayPresenter;

    /**
     * Keeps the screen callback and builds the single cipher used for chat requests and replies;
     * nothing else is ready until onCreate and onResume run.
     */
    public LivePlayContentPresenter(ILivePlayContentPresenter iLivePlayPresenter, String userId) {
        this.iLivePLayPresenter = iLivePlayPresenter;
        aesOperator = new AESOperator("<aes-key>", "<aes-iv>");
    }

    /**
     * Stores the room and dialog; the gift popup is built only the first time and only when a
     * screen exists, because it needs the screen's activity. Any exception is swallowed, leaving
     * later fields null.
     */
    public void onCreate(ChatroomRsEntity chatroomRsEntity) {
        try {
            mChatroomRsEntity = chatroomRsEntity;
            mMyDialog = MyDialog.getInstance();
            if (requestGiftKuCun == null && iLivePLayPresenter != null) {
                requestGiftKuCun = SendGiftPopView.getInstance(iLivePLayPresenter.getPushActivity());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reloads the login entity on every resume, and again for transport type 43 and prase43, so
     * chat requests carry the current user id and password after a login change; the gift cache
     * service is created only once.
     */
    public void onResume() {
        mLoginEntity = DB_CommonData.getLoginInfo(null);
        if (mGoodsListService == null) {
            mGoodsListService = new GoodsListService();
        }
    }

    /**
     * Returns the screen's answer, or false (not handled) when there is no screen.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (iLivePLayPresenter != null) {
            return iLivePLayPresenter.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Must be set before resultOfIsCanEnterRoom for the public chat to receive its refresh
     * interval.
     */
    public void setPublicChatPresenter(PublicChatPresenter publicChatPresenter) {
        this.publicChatPresenter = publicChatPresenter;
    }

    /**
     * Same order rule as the public presenter: set it before entry so the private loop time is
     * applied.
     */
    public void setPrivateChatPresenter(PrivateChatPresenter privateChatPresenter) {
        this.privateChatPresenter = privateChatPresenter;
    }

    /**
     * Must be set before any send path; chat, gift, red-envelope and level methods call it without
     * null checks.
     */
    public void setILivePushActivity(UyiLiveInterface.ILivePushActivity iLivePushActivity) {
        this.mILivePushActivity = iLivePushActivity;
    }

    /**
     * Order matters: the screen is told first, then the marquee logic is created for the current
     * room, so onCreate must already have set it, then the entry entity and both levels are
     * stored. Both chats get their loop time from the same getPublicChatReflashTime(servermark)
     * value. With a null entity the levels keep their old values and no loop time is set.
     */
    public void resultOfIsCanEnterRoom(boolean success, String errorCode, IsEnterChatroomEntity enterChatroomEntity) {
        iLivePLayPresenter.resultOfIsCanEnterRoom(success, errorCode, enterChatroomEntity);
        mUyiChatroomFloatLogic = NewUyiChatroomFloatLogic.getInstance(iLivePLayPresenter.getPushActivity(), mChatroomRsEntity,
                this);
        this.mIsEnterChatroomEntity = enterChatroomEntity;
        if (enterChatroomEntity != null) {
            mD_CLevel = enterChatroomEntity.d_clevel;
            mD_BLevel = mIsEnterChatroomEntity.d_blevel;
        }
        if (publicChatPresenter != null && enterChatroomEntity != null) {
            publicChatPresenter.setPublicChatLoopTime(ChatroomUtil.getPublicChatReflashTime(enterChatroomEntity.servermark));
        }
        if (privateChatPresenter != null && enterChatroomEntity != null) {
            privateChatPresenter.setPirvateChatLoopTime(ChatroomUtil.getPublicChatReflashTime(enterChatroomEntity.servermark));
        }
    }

    /**
     * Passed on only when the transport is set.
     */
    public void changeStealthToOnline() {
        if (mILivePushActivity != null) {
            mILivePushActivity.changeStealthToOnline();
        }
    }

    /**
     * Replaces the local entry entity first, so later permission and count checks use the new one,
     * then informs the screen.
     */
    public void updataIsEnterChatroomEntity(IsEnterChatroomEntity entity) {
        mIsEnterChatroomEntity = entity;
        if (iLivePLayPresenter != null) {
            iLivePLayPresenter.updataIsEnterChatroomEntity(entity);
        }
    }

    /**
     * Passed to the screen only when one exists.
     */
    public void onActivityBackResult(int requestCode, int resultCode, Intent data) {
        if (iLivePLayPresenter != null) {
            iLivePLayPresenter.onActivityBackResult(requestCode, resultCode, data);
        }
    }

    /**
     * Null when there is no screen.
     */
    public PopularLoveLogic getPopularLoveLogic() {
        if (iLivePLayPresenter != null) {
            return iLivePLayPresenter.getPopularLoveLogic();
        }
        return null;
    }

    /**
     * Releases the guardian sound player and stops the marquee logic; the cipher, dialog and gift
     * popup are left as they are.
     */
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (mUyiChatroomFloatLogic != null) {
            mUyiChatroomFloatLogic.onDestory();
        }
    }

    /**
     * Only reports the click to the analytics helper; no other action happens here.
     */
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns true only when a line was sent: non-empty text is converted for emoji, filtered so
     * banned words become "*", and checked with ChatroomUtil.isIllegalCharacter, whose false
     * result stops everything. The tab in currentChatType then picks the permission field;
     * permission "1" sends, "2" shows the server's description as a toast, and every other case
     * returns false with no toast. Null or empty text shows a generic failure toast and also
     * returns false.
     */
    public boolean sendChatMessage(String chatContent) {
        String content = "";
        boolean isSend = false;
        if (!(chatContent == null || "".equals(chatContent))) {
            content = SwitcheSpan.getSmileStr(chatContent);
            SensitiveWordsUtils sensitiveWordsUtils = SensitiveWordsUtils.getInstant(MyApplicationProxy.getInstance().getApplication());
            content = sensitiveWordsUtils.filterSensitiveWord(content, "*");// 过滤敏感词汇
            if (!ChatroomUtil.isIllegalCharacter(content)) {
                return false;
            }
            // Without entry data or r_auth, nothing is sent and no toast appears.
            if (mIsEnterChatroomEntity != null && mIsEnterChatroomEntity.r_auth != null) {
                if (currentChatType == 100) { //公屏
                    if ("1".equals(mIsEnterChatroomEntity.r_auth.spublic)) {
                        // Kind 0 is a public line: nickname text N and content "hi" give
                        // "0@useridN@useridhi". The nickname string can itself hold several
                        // @userid fields (sendAudCountMessage reads five), so the content is not
                        // always field 2.
                        String message = "0@userid" + mILivePushActivity.getNickName() + "@userid" + content;
                        // The local echo comes first so the line shows at once; if the server
                        // later rejects it, cancleMessage removes this same string from the public
                        // list.
                        mILivePushActivity.sendLocalMsgToChatroom(message);
                        upChatMessageToSever(message, "1");
                        iLivePLayPresenter.clearEditText();
                        return true;
                    } else {
                        if ("2".equals(mIsEnterChatroomEntity.r_auth.spublic)) {
                            mMyDialog.getToast(iLivePLayPresenter.getPushActivity(), mIsEnterChatroomEntity.r_auth.publicdes);
                        }
                    }
                } else if (currentChatType == 101) {//私聊
                    if ("1".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {
                        // Kind 6 is used when the screen has no private partner; kind 7 puts the
                        // partner info string between nickname and content. Both upload as type
                        // "2".
                        if (KOStringUtil.getInstance().isNull(iLivePLayPresenter.getPrivateUserInfo())) {
                            String sendPrivateMessage = "6@userid" + mILivePushActivity.getNickName() + "@userid" + content;
                            mILivePushActivity.sendLocalMsgToChatroom(sendPrivateMessage);
                            upChatMessageToSever(sendPrivateMessage, "2");
                            iLivePLayPresenter.clearEditText();
                            return true;
                        } else { //私聊不为空
                            String sendPrivateMessage = "7@userid" + mILivePushActivity.getNickName() + "@userid" + iLivePLayPresenter.getPrivateUserInfo() + "@userid" + content;
                            mILivePushActivity.sendLocalMsgToChatroom(sendPrivateMessage);
                            upChatMessageToSever(sendPrivateMessage, "2");
                            iLivePLayPresenter.clearEditText();
                            return true;
                        }
                    } else if ("2".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {
                        mMyDialog.getToast(iLivePLayPresenter.getPushActivity(), mIsEnterChatroomEntity.r_auth.privatedes);
                    }
                }

            }
        } else {
            // Reached only for null or empty input; filtered-out or unauthorised text returns
            // false without this toast.
            mMyDialog.getToast(MyApplicationProxy.getInstance().getApplication(),
                    iLivePLayPresenter.getPushActivity().getString(R.string.chatroom_res_sendmessagefail));
        }
        return isSend;
    }

    private void upChatMessageToSever(final String message, final String type) {
        String toUserId = "-1";
        if ("2".equals(type)) {
            if (privateChatPresenter != null) {
                String privateuserInfo = iLivePLayPresenter.getPrivateUserInfo();
                if (!TextUtils.isEmpty(privateuserInfo)) {
                    String[] privateuser = privateuserInfo.split("@userid", -1);
                    if (privateuser.length > 1) {
                        toUserId = privateuser[1];
                    }
                }

            }
        }
        ChatmessageRq chatmessageRq = new ChatmessageRq();
        chatmessageRq.deviceid = LocalInformation.getUdid(iLivePLayPresenter.getPushActivity());
        // The same millisecond timestamp goes out as t and inside the encrypted check ("t_" plus
        // the message), binding the check to this request's time.
        String t = String.valueOf(System.currentTimeMillis());
        // Login and room entities are read without checks, so onResume and onCreate must have run.
        chatmessageRq.userid = mLoginEntity.userid;
        chatmessageRq.p = mLoginEntity.password;
        chatmessageRq.roomid = mChatroomRsEntity.roomid;
        chatmessageRq.friendid = toUserId;
        chatmessageRq.type = type;
        chatmessageRq.t = t;
        try {
            // If encryption throws, the field stays unset and the request is still sent; the
            // failure is only printed.
            chatmessageRq.check = aesOperator.encrypt(t + "_" + message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            chatmessageRq.content = aesOperator.encrypt(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        chatmessageRq.channelID = LocalInformation.getChannelId(iLivePLayPresenter.getPushActivity());
        chatmessageRq.version = UpdataVersionLogic.mCurrentVersion;
        // The reply Handler is created without a Looper argument, so it binds to the calling
        // thread's Looper; the caller must be on a thread that has one, such as the UI thread.
        new HttpMessage(new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Result "0" removes the echoed line. Result "1" carries a key whose content is
                // decrypted first; iscancel "2" removes the message named by the key's type and
                // content, and issend "1" delivers the decrypted content, publicly to the room or
                // privately to the current partner's real user id. A key can ask for both, removal
                // first. A null reply or other result does nothing.
                ChatmessageRs chatmessageRs = msg.getData().getParcelable("result");
                if (chatmessageRs != null) {
                    if ("0".equals(chatmessageRs.result)) {//失败
                        cancleMessage(type, message);
                    } else if ("1".equals(chatmessageRs.result)) {
                        if (chatmessageRs.key != null) {
                            try {
                                chatmessageRs.key.content = aesOperator.decrypt(chatmessageRs.key.content);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if ("2".equals(chatmessageRs.key.iscancel)) {//需要删除
                                //删除消息
                                cancleMessage(chatmessageRs.key.type, chatmessageRs.key.content);
                            }
                            if ("1".equals(chatmessageRs.key.issend)) { //需要发消息
                                //发消息
                                try {
                                    if ("1".equals(chatmessageRs.key.type)) {//如果是公聊
                                        sendMessageToOpenFire(chatmessageRs.key.content);
                                    } else if ("2".equals(chatmessageRs.key.type)) {//如果是私聊
                                        RqLogic.getInstance().sendChatroomMessage(MyApplicationProxy.getInstance().getApplication(),
                                                mChatroomRsEntity.roomid, ChatroomUtil.getRealUserid(iLivePLayPresenter.getPrivateUserInfo()), chatmessageRs.key.content);
                                    }
                                } catch (XMPPException e) {
                                    mMyDialog.getToast(MyApplicationProxy.getInstance().getApplication(),
                                            iLivePLayPresenter.getPushActivity().getString(R.string.chatroom_res_sendmessagefail));
                                }
                            }

                        }
                    }

                }
            }

        }, 10174, chatmessageRq);
    }

    /**
     * Sends to the room without a local echo; used once the server has approved a line that was
     * already echoed.
     */
    public void sendMessageToOpenFire(String message) {
        mILivePushActivity.sendMessage(message);
    }

    /**
     * Forwarded only when a screen exists.
     */
    public void dotTodotTaskType(FunctionItem functionItem) {
        if (iLivePLayPresenter != null) {
            iLivePLayPresenter.dotTodotTaskType(functionItem);
        }
    }

    /**
     * Type "1" removes from the public list, "2" from the private list, matched by the message
     * string; other types and unset presenters are ignored.
     */
    public void cancleMessage(String type, String message) {
        if ("1".equals(type)) {
            if (publicChatPresenter != null) {
                publicChatPresenter.cancleMessage(message);
            }
        } else if ("2".equals(type)) {
            if (privateChatPresenter != null) {
                privateChatPresenter.cancleMessage(message);
            }
        }
    }

    /**
     * Echo only; nothing reaches the room.
     */
    public void sendMessageToLocal(String messageBody) {
        mILivePushActivity.sendLocalMsgToChatroom(messageBody);
    }

    /**
     * Asks before leaving: the broadcaster's name is wrapped in 〖 〗 brackets and formatted into
     * the confirmation text. Only a confirmed answer switches rooms, and the switch is posted with
     * runOnUiThread so startActivity and finish run on the UI thread.
     */
    public void enterOtherRoomDialog(final ChatroomRsEntity chatroomRs, final String message) {
        MyDialog myDialog = MyDialog.getInstance();
        String dstring = String.format(iLivePLayPresenter.getPushActivity().getString(R.string.chatroom_res_confirm_enterchatroom),
                "\u3016" + chatroomRs.username + "\u3017");
        myDialog.getAlertDialog(iLivePLayPresenter.getPushActivity(),
                iLivePLayPresenter.getPushActivity().getString(R.string.userinfo_res_broadcastreturn), dstring, null,
                true, new UyiCommonCallBack() {

                    @Override
                    public void commonCallback(boolean isSuccess,
                                               String successDes, String failReason) {
                        if (isSuccess) {
                            iLivePLayPresenter.getPushActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    enterOtherRoom(chatroomRs,message);
                                }
                            });
                        }
                    }

                });
    }

    /**
     * Unlike enterOtherRoomDialog, this marquee callback switches rooms at once with no
     * confirmation.
     */
    @Override
    public void chatroomBroadcastCallBack(ChatroomRsEntity chatroomRs, String message) {
        enterOtherRoom(chatroomRs, message);
    }


    @Override
    public void chatroomMessage(String message) {
        // The message is always echoed to public chat first; only then are red-envelope fields
        // read. At least 29 fields are needed, and field 16 decides: "6" always goes on, "5" only
        // when field 2 or 6 names the current room or the entry's f_roomid, and "7" gets only the
        // echo.
        try {
            if (!TextUtils.isEmpty(message)) {
                mILivePushActivity.sendLocalPublicChat(message);
                String body = message;
                String[] mMessages = body.split("@userid", -1);
                if (mMessages.length >= 29) {
                    if ("5".equals(mMessages[16]) || "6".equals(mMessages[16]) || "7".equals(mMessages[16])) {
                        boolean isPointList = false;
                        if ("6".equals(mMessages[16])) {
                            isPointList = true;
                        } else if ("5".equals(mMessages[16]) && mChatroomRsEntity != null && (mChatroomRsEntity.roomid.equals(mMessages[2]) || mChatroomRsEntity.roomid.equals(mMessages[6]))) {
                            isPointList = true;
                        } else if ("5".equals(mMessages[16]) && mIsEnterChatroomEntity != null && !TextUtils.isEmpty(mIsEnterChatroomEntity.f_roomid) &&
                                (mIsEnterChatroomEntity.f_roomid.equals(mMessages[2]) || mIsEnterChatroomEntity.f_roomid.equals(mMessages[6]))) {
                            isPointList = true;
                        }

                        if (isPointList) {
                            // With an empty prefix, the rebuilt body's first field is "22", "28"
                            // or "47" for field 28 values "1", "2" or "3", and empty otherwise.
                            body = spellRedDeloptData("", mMessages);
                            String[] redMessages = body.split("@userid", -1);
                            boolean isShowAll = true;
                            String js = "";
                            String serviertime = "";
                            // Field 31, when present, is decoded by CommonData.getUidFromBase64
                            // into JSON whose optional specialdialogjson and time feed the H5
                            // dialog; a parse error ends the whole method through the outer catch.
                            if (mMessages.length > 31 && !TextUtils.isEmpty(mMessages[31])) {
                                String changzhuList = CommonData.getUidFromBase64(mMessages[31]);
                                JSONObject json = new JSONObject(changzhuList);
                                if (json.has("specialdialogjson")) {
                                    js = json.getString("specialdialogjson");
                                }
                                if (json.has("time")) {
                                    serviertime = json.getString("time");
                                }
                                RedInfoEntity redInfoEntity = new RedInfoEntity();
                                // A first field of "22" gives type "5" and "28" gives "6"; "47"
                                // leaves the type unassigned here.
                                if ("22".equals(redMessages[0]) || "9922".equals(redMessages[0])) {
                                    redInfoEntity.type = "5";
                                } else if ("28".equals(redMessages[0]) || "9928".equals(redMessages[0])) {
                                    redInfoEntity.type = "6";
                                }
                                redInfoEntity.time = serviertime;
                                // Fields 18 to 24 and 27 hold the sender's name, id, two levels,
                                // role, avatar, sign and content, the same positions
                                // spellRedDeloptData copies.
                                redInfoEntity.username = mMessages[18];
                                redInfoEntity.userid = mMessages[19];
                                redInfoEntity.talentlevel = mMessages[20];
                                redInfoEntity.richlevel = mMessages[21];
                                redInfoEntity.role = mMessages[22];
                                redInfoEntity.headiconurl = mMessages[23];
                                redInfoEntity.sign = mMessages[24];
                                redInfoEntity.content = mMessages[27];

                                // A dialog description that parses to a non-null object shows the
                                // H5 dialog instead of the knock popup; otherwise the popup
                                // receives the rebuilt body, not the raw message.
                                if (!TextUtils.isEmpty(js)) {
                                    redInfoEntity.dialog_key = new Gson().fromJson(js, GetDialogInfoEntity.class);
                                    if (redInfoEntity.dialog_key != null) {
                                        isShowAll = false;
                                        iLivePLayPresenter.showH5RedEnvelopDialog(redInfoEntity);
                                    }
                                }
                            }

                            if (isShowAll) {
                                if (!TextUtils.isEmpty(body)) {
                                    showKnockRedenvelopes(body, false);
                                }

                            }
                        }


                    }
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Handles kind 33 red-envelope messages of at least 29 fields after echoing them. The rebuilt
     * body's first field sets the type: "22"/"9922" gives "5", "28"/"9928" gives "6", and
     * "47"/"9947" gives "7" and turns off the knock popup so only a label is added. Field 32, if
     * present, may carry the H5 dialog JSON and time.
     */
    @Override
    public void newParse33Message(String messageBody) {
        try {
            if (!TextUtils.isEmpty(messageBody)) {
                mILivePushActivity.sendLocalPublicChat(messageBody);
                String[] mMessages = messageBody.split("@userid", -1);
                //为false时只添加红包标签
                boolean isKnock = true;
                if (mMessages.length >= 1 && "33".equals(mMessages[0]) && mMessages.length >= 29) {
                    RedInfoEntity redInfoEntity = new RedInfoEntity();
                    String body = spellRedDeloptData("", mMessages);
                    String[] redMessages = body.split("@userid", -1);
                    if ("22".equals(redMessages[0]) || "9922".equals(redMessages[0])) {
                        redInfoEntity.type = "5";
                    } else if ("28".equals(redMessages[0]) || "9928".equals(redMessages[0])) {
                        redInfoEntity.type = "6";
                    } else if ("47".equals(redMessages[0]) || "9947".equals(redMessages[0])) {
                        redInfoEntity.type = "7";
                        isKnock = false;
                    }
                    redInfoEntity.username = mMessages[18];
                    redInfoEntity.userid = mMessages[19];
                    redInfoEntity.talentlevel = mMessages[20];
                    redInfoEntity.richlevel = mMessages[21];
                    redInfoEntity.role = mMessages[22];
                    redInfoEntity.headiconurl = mMessages[23];
                    redInfoEntity.sign = mMessages[24];
                    redInfoEntity.content = mMessages[27];
                    if (mMessages.length > 32 && !TextUtils.isEmpty(mMessages[32])) {
                        String dialogString = CommonData.getUidFromBase64(mMessages[32]);
                        if (!TextUtils.isEmpty(dialogString)) {
                            JSONObject json = new JSONObject(dialogString);
                            String js = "";
                            if (json.has("specialdialogjson")) {
                                js = json.getString("specialdialogjson");
                            }
                            redInfoEntity.time = json.has("time") ? json.getString("time") : "";
                            if (!TextUtils.isEmpty(js)) {
                                redInfoEntity.dialog_key = new Gson().fromJson(js, GetDialogInfoEntity.class);
                            }
                        }
                    }
                    // Field 17 is the scope: "1" shows with no room check, "2" only when field 2
                    // is this room, "3" only when this room is in field 29's dash list. In each,
                    // an H5 dialog wins over the knock popup, which wins over a bare label.
                    if ("1".equals(mMessages[17])) {
                        if (redInfoEntity.dialog_key != null) {
                            iLivePLayPresenter.showH5RedEnvelopDialog(redInfoEntity);
                        } else if (isKnock) {
                            showKnockRedenvelopes(body, false);
                        } else {
                            iLivePLayPresenter.onlyAddRedEnvlable(redInfoEntity);
                        }
                    } else if ("2".equals(mMessages[17])) {
                        if (mChatroomRsEntity.roomid.equals(mMessages[2])) {
                            if (redInfoEntity.dialog_key != null) {
                                iLivePLayPresenter.showH5RedEnvelopDialog(redInfoEntity);
                            } else if (isKnock) {
                                showKnockRedenvelopes(body, false);
                            } else {
                                iLivePLayPresenter.onlyAddRedEnvlable(redInfoEntity);
                            }
                        }
                    } else if ("3".equals(mMessages[17]) && mMessages.length >= 30 && !TextUtils.isEmpty(mMessages[29])) {
                        // Field 29 such as "101-202" splits into "101" and "202"; the first match
                        // decides and returns, and a list without this room does nothing.
                        String[] mChat2ServerRooms = mMessages[29].split("-", -1);
                        if (mChat2ServerRooms.length > 0) {
                            for (int i = 0; i < mChat2ServerRooms.length; i++) {
                                if (mChatroomRsEntity.roomid.equals(mChat2ServerRooms[i])) {
                                    if (redInfoEntity.dialog_key != null) {
                                        iLivePLayPresenter.showH5RedEnvelopDialog(redInfoEntity);
                                        return;
                                    }
                                    if (isKnock) {
                                        // As in scopes 1 and 2, this branch passes the
                                        // already-built body to the popup.
                                        showKnockRedenvelopes(body, false);
                                        return;
                                    }
                                    iLivePLayPresenter.onlyAddRedEnvlable(redInfoEntity);
                                    return;
                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
        }


    }

    /**
     * Same flow as the kind-33 handler, for kind 200: echo, at least 29 fields, type from the
     * rebuilt body's first field, optional dialog JSON and time in field 32, then scope by field
     * 17.
     */
    @Override
    public void newParse200Message(String messageBody) {
        try {
            if (!TextUtils.isEmpty(messageBody)) {
                mILivePushActivity.sendLocalPublicChat(messageBody);
                String[] mMessages = messageBody.split("@userid", -1);
                //为false时只添加红包标签
                boolean isKnock = true;
                if (mMessages.length >= 1 && "200".equals(mMessages[0]) && mMessages.length >= 29) {
                    RedInfoEntity redInfoEntity = new RedInfoEntity();
                    String body = spellRedDeloptData("", mMessages);
                    String[] redMessages = body.split("@userid", -1);
                    if ("22".equals(redMessages[0]) || "9922".equals(redMessages[0])) {
                        redInfoEntity.type = "5";
                    } else if ("28".equals(redMessages[0]) || "9928".equals(redMessages[0])) {
                        redInfoEntity.type = "6";
                    } else if ("47".equals(redMessages[0]) || "9947".equals(redMessages[0])) {
                        redInfoEntity.type = "7";
                        isKnock = false;
                    }
                    redInfoEntity.username = mMessages[18];
                    redInfoEntity.userid = mMessages[19];
                    redInfoEntity.talentlevel = mMessages[20];
                    redInfoEntity.richlevel = mMessages[21];
                    redInfoEntity.role = mMessages[22];
                    redInfoEntity.headiconurl = mMessages[23];
                    redInfoEntity.sign = mMessages[24];
                    redInfoEntity.content = mMessages[27];
                    if (mMessages.length > 32 && !TextUtils.isEmpty(mMessages[32])) {
                        String dialogString = CommonData.getUidFromBase64(mMessages[32]);
                        if (!TextUtils.isEmpty(dialogString)) {
                            JSONObject json = new JSONObject(dialogString);
                            String js = "";
                            if (json.has("specialdialogjson")) {
                                js = json.getString("specialdialogjson");
                            }
                            redInfoEntity.time = json.has("time") ? json.getString("time") : "";
                            if (!TextUtils.isEmpty(js)) {
                                redInfoEntity.dialog_key = new Gson().fromJson(js, GetDialogInfoEntity.class);
                            }
                        }
                    }
                    // Scope "1" has no room check; "2" needs field 2 to equal this room's id.
                    if ("1".equals(mMessages[17])) {
                        if (redInfoEntity.dialog_key != null) {
                            iLivePLayPresenter.showH5RedEnvelopDialog(redInfoEntity);
                        } else if (isKnock) {
                            showKnockRedenvelopes(body, false);
                        } else {
                            iLivePLayPresenter.onlyAddRedEnvlable(redInfoEntity);
                        }
                    } else if ("2".equals(mMessages[17])) {
                        if (mChatroomRsEntity.roomid.equals(mMessages[2])) {
                            if (redInfoEntity.dialog_key != null) {
                                iLivePLayPresenter.showH5RedEnvelopDialog(redInfoEntity);
                            } else if (isKnock) {
                                showKnockRedenvelopes(body, false);
                            } else {
                                iLivePLayPresenter.onlyAddRedEnvlable(redInfoEntity);
                            }
                        }

                    } else if ("3".equals(mMessages[17]) && mMessages.length >= 30 && !TextUtils.isEmpty(mMessages[29])) {
                        // Dash-separated room list; the first match returns after one display
                        // action.
                        String[] mChat2ServerRooms = mMessages[29].split("-", -1);
                        if (mChat2ServerRooms.length > 0) {
                            for (int i = 0; i < mChat2ServerRooms.length; i++) {
                                if (mChatroomRsEntity.roomid.equals(mChat2ServerRooms[i])) {
                                    if (redInfoEntity.dialog_key != null) {
                                        iLivePLayPresenter.showH5RedEnvelopDialog(redInfoEntity);
                                        return;
                                    }
                                    // As in the kind-33 handler, the existing body is used as the
                                    // knock text.
                                    String knockBody = body;
                                    if (isKnock) {
                                        showKnockRedenvelopes(knockBody, false);
                                        return;
                                    }
                                    iLivePLayPresenter.onlyAddRedEnvlable(redInfoEntity);
                                    return;
                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void newParse201Message(String messageBody) {
        if (!TextUtils.isEmpty(messageBody)) {
            String[] mMessages = messageBody.split("@userid", -1);
            if (mMessages.length >= 1 && "201".equals(mMessages[0])) {
                try {
                    if (mMessages.length > 1 && !TextUtils.isEmpty(mMessages[1])) {
                        String body = CommonData.getUidFromBase64(mMessages[1]);
                        JSONObject obj = new JSONObject(body);
                        //是否显示礼物特效隐藏
                        String isAdd = "";
                        //礼物特效
                        String animKey = "";
                        //是否显示
                        String isShow = "";
                        //显示在公屏幕的消息
                        String amsg = "";
                        //频道类型
                        String roomType = "";

                        String roomVedioLink = "";

                        if (obj.has("isadd")) {//是否展示送礼特效隐藏
                            isAdd = obj.getString("isadd");
                        }

                        if (obj.has("animkey")) {//礼物特效

                            animKey = obj.getString("animkey");

                        }
                        if (obj.has("isshow")) {//是否显示
                            isShow = obj.getString("isshow");
                        }
                        if (obj.has("amsg")) {//显示在公屏幕的消息
                            amsg = obj.getString("amsg");
                        }
                        if (obj.has("roomtype")) {//频道类型
                            roomType = obj.getString("roomtype");
                        }
                        if (obj.has("roomVedioLink")) { //频道跳转直播间的url
                            roomVedioLink = obj.getString("roomVedioLink");
                        }
                        AnimkeyEntityExp animkeyEntityExp = null;
                        String[] animMessages = null;
                        if (!TextUtils.isEmpty(animKey)) {
                            animMessages = animKey.split("@userid", -1);
                            animkeyEntityExp = playAnimlFor201(animKey, animMessages, isAdd, roomType, roomVedioLink);
                        }

                        //是否显示到公屏幕
                        if ("1".equals(isShow)) {
                            mILivePushActivity.sendLocalPublicChat(amsg);
                        }

                        // With isadd "1" and an animkey present, the entity goes to the screen as
                        // UI message 300, even when it came back null because no animation list
                        // was found.
                        if ("1".equals(isAdd)) {
                            if (animMessages != null) {
                                iLivePLayPresenter.updateUiHandlerMessage(300, animkeyEntityExp, 0);
                            }
                        }
                    }

                } catch (Exception e) {
                }
            }
        }
    }


    public void handle52msgfor19(String messageBody) {
        if (!TextUtils.isEmpty(messageBody)) {
            String body = messageBody;
            String[] mMessages = body.split("@userid", -1);
            AnimkeyEntity animkeyEntity = null;
            if (mMessages.length >= 16) {
                String contString = mMessages[15];
                String[] contents = contString.split("@zz", -1);
                if (contents.length > 6) {
                    if (!KOStringUtil.getInstance().isNull(contents[6])) {
                        String animListString = CommonData.getUidFromBase64(contents[6]);
                        if (!TextUtils.isEmpty(animListString)) {
                            animkeyEntity = new Gson().fromJson(animListString, AnimkeyEntity.class);
                        }
                    }
                }
            }
            handleRoomGiftAnimal(messageBody, mMessages, animkeyEntity);
        }
    }

    /**
     * Same parse as handle52msgfor19 but into AnimkeyEntityExp, which is then tagged with isadd,
     * the split fields, room type and video link for the screen. The effects are played here
     * before the entity is returned; null comes back when no animation data was found.
     */
    public AnimkeyEntityExp playAnimlFor201(final String messageBody, final String[] mMessages, String isadd, String roomType, String roomVedioLink) {
        String animListString;
        AnimkeyEntityExp animkeyEntity = null;
        if (mMessages.length >= 16) {
            String contString = mMessages[15];
            String[] contents = contString.split("@zz", -1);
            if (contents.length > 6) {
                if (!KOStringUtil.getInstance().isNull(contents[6])) {
                    animListString = CommonData.getUidFromBase64(contents[6]);
                    if (!TextUtils.isEmpty(animListString)) {
                        animkeyEntity = new Gson().fromJson(animListString, AnimkeyEntityExp.class);
                        animkeyEntity.isadd = isadd;
                        animkeyEntity.bodys = mMessages;

                        animkeyEntity.roomtype = roomType;
                        animkeyEntity.roomVedioLink = roomVedioLink;
                    }
                }
            }
        }

        handleRoomGiftAnimal(messageBody, mMessages, animkeyEntity);
        return animkeyEntity;
    }

    //特殊礼物特效处理
    public void handleRoomGiftAnimal(final String messageBody, final String[] mMessages, final AnimkeyEntity animkeyEntity) {
        // isDefien is the "isdefineanim" value read from "@zz" part 3 when the body mentions that
        // key; a JSON error leaves it null, which only disables type "5".
        String isDefien = null;
        JSONObject isdefienJobject = null;
        if (messageBody.contains("isdefineanim") && mMessages.length >= 16) {
            try {
                String contString = mMessages[15];
                String[] contents = contString.split("@zz", -1);
                if (contents != null) {
                    if (contents.length > 3) {
                        isdefienJobject = new JSONObject(contents[3]);
                        isDefien = isdefienJobject.getString("isdefineanim");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Field 14 is the product id. With an id, the user's "giftSpecialEffect" preference must
        // be "1" for any effect to play; with an empty id the setting counts as on.
        String isShowGiftAnim = "";
        if (mMessages.length > 14 && !TextUtils.isEmpty(mMessages[14])) {
            isShowGiftAnim = iLivePLayPresenter.getSharePreferenceSave().getParameterSharePreference("giftSpecialEffect");
        } else {
            isShowGiftAnim = "1";
        }

        if (mMessages.length > 14 && "1".equals(isShowGiftAnim)) {
            if (mGoodsListService == null) {
                mGoodsListService = new GoodsListService();
            }
            // Cached gift for that id, possibly null; types "1", "2" and "5" need it, while "3"
            // and "4" play from the id and entity alone.
            GoodsListRsEntity goodsListRsEntity = mGoodsListService.getGoodsByProductid(mMessages[14]);
            // Each list entry plays in order, so one gift can trigger several effect types.
            if (animkeyEntity != null && animkeyEntity.list != null && animkeyEntity.list.size() > 0) {
                for (int i = 0; i < animkeyEntity.list.size(); i++) {
                    AnimTypeEntity animTypeEntity = animkeyEntity.list.get(i);
                    if (animTypeEntity != null && !TextUtils.isEmpty(animTypeEntity.type)) {
                        switch (animTypeEntity.type) {
                            case "1":
                                if (goodsListRsEntity != null) {
                                    iLivePLayPresenter.playSingGiftAnim(goodsListRsEntity);
                                }
                                break;
                            case "2":
                                if (goodsListRsEntity != null) {
                                    // Type "2" loads the gift image asynchronously and plays the
                                    // combination effect only when "@zz" part 2, the gid in
                                    // handlerSendGiftMessage's layout, is non-empty; the drawable
                                    // is cast to BitmapDrawable.
                                    UyiImageCacheHandler.getInstance(iLivePLayPresenter.getPushActivity()).handlerGiftImage(goodsListRsEntity.pburl, new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {

                                        @Override
                                        public void getDrawable(Drawable drawable) {
                                            String contString = "";
                                            if (mMessages.length >= 16) {
                                                String[] contents = mMessages[15].split("@zz", -1);
                                                if (contents.length > 2) {
                                                    contString = contents[2];
                                                }
                                            }
                                            if (!TextUtils.isEmpty(contString)) {
                                                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                                                Bitmap mBitmap = bitmapDrawable.getBitmap();
                                                iLivePLayPresenter.playCombinationAnim(messageBody, mBitmap);
                                            }
                                        }
                                    });
                                }
                                break;
                            case "3":
                                iLivePLayPresenter.playScreenAnim(mMessages[14], animkeyEntity);
                                break;
                            case "4":
                                iLivePLayPresenter.playFrameAnim(mMessages[14], animkeyEntity);
                                break;
                            case "5":
                                // Type "5" needs isdefineanim "1" and the cached gift; the parsed
                                // JSON, with touch points under "list" as handlerSendGiftMessage
                                // puts them, drives the gesture drawing over the gift bitmap.
                                if (!TextUtils.isEmpty(isDefien) && isDefien.equals("1") && goodsListRsEntity != null) {
                                    final JSONObject gestureGiftJsonObject = isdefienJobject;
                                    UyiImageCacheHandler.getInstance(iLivePLayPresenter.getPushActivity()).handlerGiftImage(goodsListRsEntity.pburl, new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {

                                        @Override
                                        public void getDrawable(Drawable drawable) {
                                            iLivePLayPresenter.playCustomGesutreAnim(gestureGiftJsonObject,
                                                    ((BitmapDrawable) drawable).getBitmap());
                                        }
                                    });
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

        }
    }

    /**
     * Does nothing when the target is the current room. If the separate chat service's entity
     * names the target room, that service is stopped first. Room type "2" opens LivePlayActivity,
     * any other ChatroomActivity; extras carry the room, an optional non-empty message and type
     * "1001", and the current screen finishes so only one room screen stays open.
     */
    public void enterOtherRoom(ChatroomRsEntity chatroomRs, String message) {
        if (!mChatroomRsEntity.roomid.equals(chatroomRs.roomid)) {
            ChatroomSeparateEntity entity = MyApplicationProxy.getInstance().getmChatroom2ServiceEntity();
            if (entity != null && entity.mChatroomRs != null && entity.mChatroomRs.roomid.equals(chatroomRs.roomid)) {
                iLivePLayPresenter.getPushActivity().stopService(new Intent(iLivePLayPresenter.getPushActivity(),
                        ChatroomSeparateService.class));
            }
            Intent intent = new Intent();
            if(!TextUtils.isEmpty(chatroomRs.roomtype) && "2".equals(chatroomRs.roomtype)){
                intent.setClass(iLivePLayPresenter.getPushActivity(), LivePlayActivity.class);
            }else{ //默认普通直播间
                intent.setClass(iLivePLayPresenter.getPushActivity(), ChatroomActivity.class);
            }
            intent.putExtra("chatroomRs", chatroomRs);
            if (!TextUtils.isEmpty(message)) {
                intent.putExtra("message", message);
            }
            intent.putExtra("type", "1001");
            iLivePLayPresenter.getPushActivity().startActivity(intent);
            iLivePLayPresenter.getPushActivity().finish();

        }

    }

    /**
     * Saves the send as combo base data on the screen, then announces it with combo count 0.
     */
    @Override
    public void sendgiftCallBack(int count, String mSendTo,
                                 GoodsListRsEntity mGoodsListEntity, SendGiftByTypeRs sendGiftByTypeRs, String isdefine, String issbcast) {
        ChatroomCaromEntity record = new ChatroomCaromEntity();
        record.mCount = count;
        record.mSendTo = mSendTo;
        record.mGoodsListEntity = mGoodsListEntity;
        record.sendGiftByTypeRs = sendGiftByTypeRs;
        record.isdefine = isdefine;
        record.issbcast = issbcast;
        iLivePLayPresenter.setCaromBaseInfo(record);
        handlerSendGiftMessage(count, mSendTo, mGoodsListEntity, sendGiftByTypeRs, 0);

    }

    @Override
    public void selectDefine(boolean result, String content, int version) {
        iLivePLayPresenter.selectDefine(result, content, version);

    }

    @Override
    public void startGestureDraw(String content, int version) {
        iLivePLayPresenter.startGestureDraw(content, version);

    }

    /**
     * Type 0 also posts UI message 12 before the popup dismissal is reported.
     */
    @Override
    public void popuDismiss(int type) {
        if (type == 0) {
            iLivePLayPresenter.updateUiHandlerMessage(12, null, 0);
        }
        iLivePLayPresenter.giftPopuDismiss();
    }

    @Override
    public void sentDownEvent(MotionEvent event) {
        iLivePLayPresenter.sentDownEvent(event);
    }

    /**
     * Builds and sends everything for one gift send. The effect JSON is built on the calling
     * thread; sending runs on a new thread that calls Looper.prepare, without looping, so Handler
     * creation there does not throw. Order: UI message 18 after 200 ms, optional marquee, the gift
     * line (echoed, then sent), a 100 ms pause, luck lines, private luck lines, another 100 ms,
     * then level lines.
     */
    public void handlerSendGiftMessage(final int count, final String mSendTo,
                                       final GoodsListRsEntity mGoodsListEntity,
                                       final SendGiftByTypeRs sendGiftByTypeRs, final int mCaromCount) {
        String talentlevelTemp = sendGiftByTypeRs.talentlevel;
        String richeslevelTemp = sendGiftByTypeRs.richeslevel;
        // The JSON holds isdefineanim, dtime, dexittime and the touch points; it becomes "@zz"
        // part 3 of the gift line, where handleRoomGiftAnimal reads it back.
        final JSONObject obj = new JSONObject();
        try {
            obj.put("isdefineanim", sendGiftByTypeRs.isdefineanim);// 是否显示礼物视觉
            obj.put("dtime", sendGiftByTypeRs.dtime);// 动画循环时间
            obj.put("dexittime", sendGiftByTypeRs.dexittime);// 回收时间
            obj.put("list", iLivePLayPresenter.getGestueGiftViewPoint(sendGiftByTypeRs.isdefineanim));//从配置表中获取的触摸坐标
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        new Thread() {
            public void run() {
                Looper.prepare();
                iLivePLayPresenter.updateUiHandlerMessage(18, null, 200);

                // issbcast "2" also sends a marquee line built from nickname, receiver, count,
                // product and room.
                if (sendGiftByTypeRs != null && "2".equals(sendGiftByTypeRs.issbcast)) {
                    //是否发跑马灯
                    String broadCast = mUyiChatroomFloatLogic.sendGiftFloatMessage(mILivePushActivity.getNickName(), mSendTo, count,
                            mGoodsListEntity.productid, mChatroomRsEntity, sendGiftByTypeRs.issbcast);
                    mUyiChatroomFloatLogic.sendBroadcast(broadCast);
                }
                String sfrom = "";
                // sfrom is the message kind: "4" for ptype "2" gifts, "5" for all others. sCount
                // stays empty unless a combo count above 0 is given.
                if ("2".equals(mGoodsListEntity.ptype)) {
                    sfrom = "4";
                } else {
                    sfrom = "5";
                }
                String sCount = "";
                if (mCaromCount > 0) {
                    sCount = mCaromCount + "";
                }
                try { // 发送礼物信息
                    String message = "";
                    // Example: kind "4", receiver R, count 3, product p, integral 10, no combo and
                    // gid g give "4@userid<nick>@useridR@userid3@useridp@userid10@zz@zzg";
                    // giftAnim then appends "@zz", the JSON, the VIP flag, reward text and
                    // animkey.
                    if ("4".equals(mGoodsListEntity.sgifttype)) {
                        message = sfrom + "@userid" + mILivePushActivity.getNickName() + "@userid" + mSendTo
                                + "@userid" + count + "@userid" + mGoodsListEntity.productid + "@userid" + sendGiftByTypeRs.getintegral + "@zz" + sCount + "@zz" + sendGiftByTypeRs.gid;
                    } else {
                        message = sfrom + "@userid" + mILivePushActivity.getNickName() + "@userid" + mSendTo
                                + "@userid" + count + "@userid" + mGoodsListEntity.productid + "@userid" + sendGiftByTypeRs.getintegral + "@zz" + sCount + "@zz" + sendGiftByTypeRs.gid;
                    }
                    String isVip = "0";
                    // isVip is "1" when the gift has an SVGA or frame animation URL.
                    if (!TextUtils.isEmpty(mGoodsListEntity.svgaurl) || !TextUtils.isEmpty(mGoodsListEntity.frameurl) ) {
                        isVip = "1";
                    }
                    String giftAnim = "";
                    giftAnim = message + "@zz" + obj.toString() + "@zz" + isVip + "@zz" + sendGiftByTypeRs.rewarddes + "@zz" + sendGiftByTypeRs.animkey;

                    // Echoed locally before it is sent to the room.
                    mILivePushActivity.sendLocalMsgToChatroom(giftAnim);
                    mILivePushActivity.sendMessage(giftAnim);// 先发送礼物信息

                    Thread.sleep(100);
                    ArrayList<SendGiftByTypeRsEntity> list = sendGiftByTypeRs.list;// 拿到中奖信息
                    ArrayList<SendGiftByTypeRsEntity> listTemp = sendGiftByTypeRs.lists;// 拿到中奖信息
                    // Winner entries come from lists when it has any, sent with the server's
                    // description, else from list, sent with the multiplier text; a failure in any
                    // entry skips the rest through the catch below.
                    if (listTemp != null && listTemp.size() > 0) {
                        for (int i = 0; i < listTemp.size(); i++) {
                            SendGiftByTypeRsEntity mGiftByTypeRsEntity = listTemp.get(i);// 拿到中奖信息
                            sendLuckGiftLogic(mGiftByTypeRsEntity, false);
                        }
                    } else if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            SendGiftByTypeRsEntity mGiftByTypeRsEntity = list.get(i);// 拿到中奖信息
                            sendLuckGiftLogic(mGiftByTypeRsEntity, true);
                        }
                    }
                    //私聊获得礼物广播发送
                    sendLuckGiftToPrivateMessageLogic(sendGiftByTypeRs.plists);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    Thread.sleep(100);

                    // A level of -1 means no change; kind 16 with sub-field "2" reports the talent
                    // level and "1" the wealth level to the receiver. A non-numeric level skips
                    // the rest of this block, including setD_LevelUpdate.
                    int talentlv = Integer.parseInt(talentlevelTemp);// 魅力等级
                    int richeslv = Integer.parseInt(richeslevelTemp);// 财富等级
                    if (talentlv != -1) {
                        mILivePushActivity.sendMessage("16@userid" + mILivePushActivity.getNickName() + "@userid2@userid" + talentlv + "@userid" + mSendTo);
                    }
                    if (richeslv != -1) {
                        mILivePushActivity.sendMessage("16@userid" + mILivePushActivity.getNickName() + "@userid1@userid"
                                + richeslv + "@userid" + mSendTo);
                        iLivePLayPresenter.updateUiHandlerMessage(24, null, 0);
                    }

                    // The response's d_clevel goes through type "1", updating mD_CLevel and
                    // possibly renaming the nickname.
                    setD_LevelUpdate("1", sendGiftByTypeRs.d_clevel);
                } catch (NumberFormatException e) {

                } catch (XMPPException e) {

                } catch (InterruptedException e) {


                }
            }

            ;
        }.start();
    }


    /**
     * Announces one winner entry as kind 13. From list, the text uses the cached gift: multiplier
     * 5 on a gift with pvalue 20 reads as a 5x win worth 100 coins, followed by product id and
     * multiplier. From lists, the server's des text is used with type defaulting to "2". A
     * non-empty luckybroadcastdes also goes out as a kind-4 marquee. A non-numeric multiplier or
     * value throws NumberFormatException to the caller.
     */
    private void sendLuckGiftLogic(SendGiftByTypeRsEntity mGiftByTypeRsEntity, boolean isListResult) throws XMPPException {
        if (mGiftByTypeRsEntity != null) {
            GoodsListRsEntity mGoodsListRsEntity = UyiRequestGiftList.getGiftList().get(mGiftByTypeRsEntity.productid);
            String message = "@userid" + mILivePushActivity.getNickName() + "@userid" + mGoodsListRsEntity.pname + "中奖"
                    + mGiftByTypeRsEntity.lukeyvalue + "倍，获得"
                    + Integer.parseInt(mGiftByTypeRsEntity.lukeyvalue)
                    * Integer.parseInt(mGoodsListRsEntity.pvalue) + "金币@userid" + mGoodsListRsEntity.productid
                    + "@userid" + mGiftByTypeRsEntity.lukeyvalue;

            String broadcastMsg = "@userid" + mILivePushActivity.getNickName() + "@userid" + mGiftByTypeRsEntity.luckybroadcastdes;
            if (isListResult) {
                mILivePushActivity.sendMessage("13" + message);// 公屏
            } else {
                String type = !TextUtils.isEmpty(mGiftByTypeRsEntity.type) ? mGiftByTypeRsEntity.type : "2";
                message = "@userid" + mILivePushActivity.getNickName() + "@userid" + mGiftByTypeRsEntity.des + "@userid" + type + "@userid" + mGiftByTypeRsEntity.lukeyvalue;
                mILivePushActivity.sendMessage("13" + message);// 公屏
            }
            if (!TextUtils.isEmpty(mGiftByTypeRsEntity.luckybroadcastdes)) {
                mUyiChatroomFloatLogic.sendBroadcast("4" + broadcastMsg);// 全服
            }
        }
    }
    //解析私聊中奖礼物广播
    private void sendLuckGiftToPrivateMessageLogic(ArrayList<SendGiftByTypeRsEntity> plists) {
        // For each private winner entry builds
        // "13@userid<nick>@userid<des>@userid<type>@userid<multiplier>", type defaulting to "1",
        // and shows it only in the local private chat without sending it. After splitting, index 8
        // "2" hides it, and it is shown only when index 2 equals the logged-in user id or
        // ChatroomUtil.isRealUserToStealth matches index 6; these indices count across the
        // nickname's own fields.
        if (plists != null && plists.size() > 0) {
            for (int i = 0; i < plists.size(); i++) {
                SendGiftByTypeRsEntity giftByTypeRsEntity = plists.get(i);
                if (giftByTypeRsEntity != null) {
                    GoodsListRsEntity mGoodsListRsEntity = UyiRequestGiftList.getGiftList().get(giftByTypeRsEntity.productid);
                    String type = !TextUtils.isEmpty(giftByTypeRsEntity.type) ? giftByTypeRsEntity.type : "1";
                    String chatTxt = "@userid" + mILivePushActivity.getNickName() + "@userid" + giftByTypeRsEntity.des + "@userid" + type + "@userid" + giftByTypeRsEntity.lukeyvalue;

                    String messageBody = "13" + chatTxt;
                    boolean isShow = true;
                    String arrays[] = messageBody.split("@userid", -1);
                    if (arrays.length >= 9) {
                        if ("0".equals(arrays[8])) {
                            isShow = true;
                        } else if ("1".equals(arrays[8])) {
                            isShow = true;
                        } else if ("2".equals(arrays[8])) {
                            isShow = false;
                        }
                    }
                    // Without a login entity nothing is shown.
                    if (mLoginEntity != null) {
                        if (arrays.length >= 7) {
                            if ((mLoginEntity.userid.equals(arrays[2]) || ChatroomUtil.isRealUserToStealth(arrays[6], mLoginEntity.userid))
                                    && isShow) {
                                mILivePushActivity.sendPrivatePublicChat(messageBody, false);
                            }
                        }
                    }

                }
            }
        }
    }


    private boolean setD_LevelUpdate(String type, String sd_lv)
            throws XMPPException {
        boolean upFlag = false;
        if (!TextUtils.isEmpty(sd_lv)) {
            int d_lv = Integer.parseInt(sd_lv);
            if (d_lv > 0) {
                mILivePushActivity.sendMessage("32@userid" + mILivePushActivity.getNickName()
                        + "@userid" + type + "@userid" + d_lv);
                if ("1".equals(type)) {
                    upFlag = d_levelChage(sd_lv, mD_BLevel);
                } else if ("2".equals(type)) {
                    upFlag = d_levelChage(mD_CLevel, sd_lv);
                }
            }

        }
        return upFlag;
    }

    private String spellRedDeloptData(String opt, String[] mMessages) {
        if ("2".equals(mMessages[28])) {
            opt = opt + "28";
        } else if ("1".equals(mMessages[28])) {
            opt = opt + "22";
        } else if ("3".equals(mMessages[28])) {
            opt = opt + "47";
        }
        opt += "@userid" + mMessages[18]// 用户名
                + "@userid" + mMessages[19]// 用户id
                + "@userid" + mMessages[20]// 发包用户魅力等级
                + "@userid" + mMessages[21]// 财富等级
                + "@userid" + mMessages[22]// 角色
                + "@userid" + mMessages[23]// 头像
                + "@userid" + mMessages[24]// 个人签名
                + "@userid" + mMessages[25]
                + "@userid" + mMessages[26]
                + "@userid" + mMessages[2]// 发包房间id
                + "@userid" + mMessages[27];
        if ("9".equals(mMessages[0])) {
            if (mMessages.length > 31 && !TextUtils.isEmpty(mMessages[31])) {
                opt += "@userid" + mMessages[31];
            }
        } else if ("33".equals(mMessages[0])) {
            if (mMessages.length > 32 && !TextUtils.isEmpty(mMessages[32])) {
                opt += "@userid" + mMessages[32];
            }
        } else if ("200".equals(mMessages[0])) {
            if (mMessages.length > 32 && !TextUtils.isEmpty(mMessages[32])) {
                opt += "@userid" + mMessages[32];
            }
        }
        return opt;
    }

    //addAndReduceFlag为"1"时增加观众数，否则减少

    public void sendAudCountMessage(String addAndReduceFlag) {
        // Sends a kind 17 audience line. The delta comes from ChatroomUtil.randomFakeUser(13, 21)
        // when adding, otherwise from the negated randomFakeUser(11, 19). When the nickname text
        // has at least 6 characters and entry data exists, it is cut to its first five fields plus
        // a sixth holding count plus delta, count being the screen's value or the entry's count.
        // Example: count 100 and delta 15 give "…@userid115" and, when adding, a final
        // "@userid15"; removing sends 0 there.
        if (mILivePushActivity != null && !TextUtils.isEmpty(mILivePushActivity.getNickName())) {
            String tempTxts[] = mILivePushActivity.getNickName().split("@userid", -1);
            int fakeCount = 0;
            String tempTxt = mILivePushActivity.getNickName();
            if ("1".equals(addAndReduceFlag)) {
                fakeCount = ChatroomUtil.randomFakeUser(13, 21);
            } else {
                fakeCount = -(ChatroomUtil.randomFakeUser(11, 19));
            }
            if (mILivePushActivity.getNickName().length() >= 6 && mIsEnterChatroomEntity != null) {
                String audcount = iLivePLayPresenter.getAudCount();
                int count = 0;
                if (!TextUtils.isEmpty(audcount)) {
                    count = Integer.parseInt(audcount);
                } else {
                    count = Integer.parseInt(mIsEnterChatroomEntity.count);
                }
                tempTxt = tempTxts[0] + "@userid" + tempTxts[1] + "@userid"
                        + tempTxts[2] + "@userid" + tempTxts[3]
                        + "@userid" + tempTxts[4] + "@userid" + (count + fakeCount);
            }
            if ("1".equals(addAndReduceFlag)) {
                mILivePushActivity.sendMessage("17@userid" + tempTxt + "@userid" + fakeCount);
            } else {
                mILivePushActivity.sendMessage("17@userid" + tempTxt + "@userid" + 0);
            }
        }
    }


    @Override
    public void setPublicMessageList(LinkedBlockingQueue<String> publicMessageList) {
        // The chat can start before the chat pages exist; the queue is handed over again with the next line.
        if (publicChatPresenter != null) {
            publicChatPresenter.setPublicMessageList(publicMessageList);
        }
    }

    /**
     * Dropped when the private presenter is not set yet.
     */
    @Override
    public void setPrivateMessageList(LinkedBlockingQueue<String> privateMessageList) {
        if (privateChatPresenter != null) {
            privateChatPresenter.setPrivateMessageList(privateMessageList);
        }
    }

    /**
     * Shows the knock popup for a rebuilt red-envelope body, switched to the UI thread so message
     * threads may call it. Nothing happens without a login entity. The popup is tied to the
     * current room id and calls back to remove a red-envelope view by sign, to send a line to the
     * room and echo it, or to send text as a kind-0 public line.
     */
    @Override
    public void showKnockRedenvelopes(final String body, final boolean knockShow) {
        iLivePLayPresenter.getPushActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mLoginEntity != null) {
                    iLivePLayPresenter.updataRedEnvelopLable();
                    UyiRedEnvelopePopLogic redEnvelopePop = UyiRedEnvelopePopLogic.getInstance(iLivePLayPresenter.getPushActivity());
                    redEnvelopePop.setRoomId(mChatroomRsEntity.roomid)
                            .showPopupWindow(body, knockShow, new UyiLiveInterface.IRedEnvelopDialog() {
                                @Override
                                public void removeRedEnvbySign(String sign) {
                                    if (iLivePLayPresenter != null) {
                                        iLivePLayPresenter.removeViewBySign(sign);
                                    }

                                }

                                @Override
                                public void send23message(String message, String sign) {
                                    mILivePushActivity.sendMessage(message);
                                    mILivePushActivity.sendLocalMsgToChatroom(message);
                                }

                                @Override
                                public void sendCommodMessage(String message) {
                                    // Commodity text becomes "0@userid<nick>@userid<text>", the
                                    // same public form sendChatMessage builds, but it goes
                                    // straight to the room without the server check.
                                    String body = "0" + "@userid" + mILivePushActivity.getNickName() + "@userid" + message;
                                    mILivePushActivity.sendMessage(body);
                                    mILivePushActivity.sendLocalMsgToChatroom(body);
                                }

                            });
                }

            }
        });
    }

    /**
     * Passed to the screen only when one exists.
     */
    @Override
    public void onlyAddRedEnvlable(RedInfoEntity redInfoEntity) {
        if (iLivePLayPresenter != null) {
            iLivePLayPresenter.onlyAddRedEnvlable(redInfoEntity);
        }
    }

    /**
     * Passed to the screen only when one exists.
     */
    @Override
    public void showH5RedEnvelopDialog(RedInfoEntity redInfoEntity) {
        if (iLivePLayPresenter != null) {
            iLivePLayPresenter.showH5RedEnvelopDialog(redInfoEntity);
        }

    }

    public void removeViewBySign(String sign) {
        if (iLivePLayPresenter != null) {
            iLivePLayPresenter.removeViewBySign(sign);
        }
    }


    /**
     * Passed to the screen unchanged, with no null check.
     */
    @Override
    public void playGiftanimation(String messageBody, JSONObject gestureGiftJsonObject,
                                  Bitmap mBitmap, GoodsListRsEntity mGoodsListRsEntity,
                                  String sroomid, String gid) {
        iLivePLayPresenter.playGiftanimation(messageBody, gestureGiftJsonObject, mBitmap, mGoodsListRsEntity, sroomid, gid);
    }


    /**
     * Stores each non-empty level that differs from the current one and, if either changed, asks
     * the transport once to rename the multi-user chat nickname. Example: current "0"/"3" and call
     * ("2", "3") set mD_CLevel to "2", keep mD_BLevel, rename and return true; ("", "") changes
     * nothing and returns false.
     */
    public boolean d_levelChage(String sd_clevel, String sd_blevel) {
        boolean upFlag = false;
        if (!TextUtils.isEmpty(sd_clevel) && !mD_CLevel.equals(sd_clevel)) {
            mD_CLevel = sd_clevel;
            upFlag = true;
        }
        if (!TextUtils.isEmpty(sd_blevel) && !mD_BLevel.equals(sd_blevel)) {
            mD_BLevel = sd_blevel;
            upFlag = true;
        }
        if (upFlag) {
            mILivePushActivity.changeMultiUserChatNickName();
        }
        return upFlag;
    }

    /**
     * Focus follows the tab: 100 marks the public presenter as current, 101 the private one, any
     * other value neither; the value also picks the send path in sendChatMessage.
     */
    public void setCurrentChatStyle(int currentChatStyle) {
        this.currentChatType = currentChatStyle;
        if (currentChatType == 100) {
            if (publicChatPresenter != null) {
                publicChatPresenter.setIsInCurrentPage(true);
            }
            if (privateChatPresenter != null) {
                privateChatPresenter.setIsInCurrentPage(false);
            }
        } else if (currentChatType == 101) {
            if (publicChatPresenter != null) {
                publicChatPresenter.setIsInCurrentPage(false);
            }
            if (privateChatPresenter != null) {
                privateChatPresenter.setIsInCurrentPage(true);
            }
        } else {
            if (publicChatPresenter != null) {
                publicChatPresenter.setIsInCurrentPage(false);
            }
            if (privateChatPresenter != null) {
                privateChatPresenter.setIsInCurrentPage(false);
            }
        }
    }

    /**
     * Returns the same field as getCurrentChatType.
     */
    public int getCurrentChatStyle() {
        return currentChatType;
    }

    /**
     * UI message 26 carries the flag as its payload.
     */
    @Override
    public void isShowPrivateChatRedDot(boolean isShow) {
        iLivePLayPresenter.updateUiHandlerMessage(26, isShow, 0);
    }

    @Override
    public void connectMircPkState(int type, Object object) {
        iLivePLayPresenter.connectMircPkState(type, object);
    }

    @Override
    public void setAwardBallonData(ArrayList<AboutBallon> blist) {
        iLivePLayPresenter.setAwardBallonData(blist);
    }

    public int getCurrentChatType() {
        return currentChatType;
    }

    /**
     * 重置多人聊天昵称
     *
     * @param multiUserChatType
     */
    public void resetMultiUserChat(String multiUserChatType) {
        mILivePushActivity.resetMultiUserChat(multiUserChatType);
    }

    public String getNickName() {
        return mILivePushActivity.getNickName();
    }

    /**
     * Acts only on success: clears the saved red-envelope text, announces a join with
     * sendAudCountMessage("1") unless enterType is "2", then tells the screen. Failure is ignored
     * here.
     */
    @Override
    public void resuleOfCreateChattRoom(boolean isSuccess, String enterType) {
        if (isSuccess) { //创建直播间成功后的操作 ，其它回调在 ILivePlayContentPresenter接口中实现
            redEnvelopesMessage = null;
            if (!"2".equals(enterType)) { //发消息更新人数
                sendAudCountMessage("1");
            }

            if (iLivePLayPresenter != null) {
                iLivePLayPresenter.resuleOfCreateChattRoom();
            }
        }
    }

    /**
     * Plays the raw playguardian sound, one run at a time. The player from createLocalMp3 is
     * already stopped, so prepare() must come before start(); the flag is set only after a
     * successful start. On completion the player is released, UI message 21 is posted and the flag
     * cleared.
     */
    private void OpenGuardianMusic() {
        if (!isPlayGuardian) {
            mediaPlayer = createLocalMp3();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    iLivePLayPresenter.updateUiHandlerMessage(21, null, 0);
                    isPlayGuardian = false;
                }
            });
            try {
                mediaPlayer.prepare();
                mediaPlayer.start();
                isPlayGuardian = true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * MediaPlayer.create returns a prepared player; stop() moves it to the stopped state, so
     * callers must prepare() it again before starting.
     */
    public MediaPlayer createLocalMp3() {
        MediaPlayer player = MediaPlayer.create(iLivePLayPresenter.getPushActivity(), R.raw.playguardian);
        player.stop();
        return player;
    }

    /**
     * 处理来自OpenFire的消息
     *
     * @param type    ：消息类型
     * @param indexId ：子类型
     * @param result  ：解析得到的结果
     */
    @Override
    public void messageFromOpenFire(int type, int indexId, Object result) {
        // Maps transport message types to screen message codes, mostly one to one. Type 5 with
        // index 0 reloads gift stock for this room, while 1 and 2 post codes 4 and 3. Type 11 runs
        // the kick-out logic for this room before code 5. Types 12 and 14 store "300" and "0"
        // under ConstantUtil.BANCHATTIME before codes 6 and 7. Type 24 passes only JSONObject
        // results, 37 casts to String[], 43 reloads login data first; unlisted types are ignored.
        switch (type) {
            case 5:
                if (indexId == 0) {
                    if (requestGiftKuCun != null && mChatroomRsEntity != null) {
                        requestGiftKuCun.requestGiftKuCun(mChatroomRsEntity.roomid);
                    }
                } else if (indexId == 1) {
                    iLivePLayPresenter.updateUiHandlerMessage(4, result, 0);
                } else if (indexId == 2) {
                    iLivePLayPresenter.updateUiHandlerMessage(3, result, 0);
                }
                break;
            case 11:
                ChatroomUtil.getInstance(iLivePLayPresenter.getPushActivity(), mChatroomRsEntity).tichuChatroom(mChatroomRsEntity, true);//踢出当前直播间逻辑
                iLivePLayPresenter.updateUiHandlerMessage(5, result, 0);
                break;
            case 12:
                SharePreferenceSave.getInstance(iLivePLayPresenter.getPushActivity()).saveOnlyParameters(ConstantUtil.BANCHATTIME, String.valueOf(300));
                iLivePLayPresenter.updateUiHandlerMessage(6, result, 0);
                break;
            case 14:
                SharePreferenceSave.getInstance(iLivePLayPresenter.getPushActivity()).saveOnlyParameters(ConstantUtil.BANCHATTIME, "0");
                iLivePLayPresenter.updateUiHandlerMessage(7, result, 0);
                break;
            case 15:
                iLivePLayPresenter.updateUiHandlerMessage(9, result, 0);
                break;
            case 18:
                iLivePLayPresenter.updateUiHandlerMessage(18, result, 0);
                break;
            case 24:
                if (result instanceof JSONObject) {
                    iLivePLayPresenter.updateUiHandlerMessage(24, result, 0);
                }
                break;
            case 27:
                iLivePLayPresenter.updateUiHandlerMessage(20, result, 0);
                break;
            case 30:
                iLivePLayPresenter.updateUiHandlerMessage(25, result, 0);
                break;
            case 37:
                iLivePLayPresenter.pkLooping((String[]) result);
                break;
            case 40:
                iLivePLayPresenter.updateUiHandlerMessage(40, result, 0);
                break;
            case 41:
                iLivePLayPresenter.updateUiHandlerMessage(41, result, 0);
                break;
            case 43:
                onResume();
                iLivePLayPresenter.updateUiHandlerMessage(43, result, 0);
                break;
            case 45:
                iLivePLayPresenter.updateUiHandlerMessage(45, result, 0);
                break;
            case 52:
                iLivePLayPresenter.updateUiHandlerMessage(52, result, 0);
                break;
            case 54:
                iLivePLayPresenter.updateUiHandlerMessage(54, result, 0);
                break;
            default:
                break;
        }
    }

    /**
     * The message text is not used; only the red-dot flag is passed on.
     */
    @Override
    public void setPrivateMessageLogic(String message, boolean isChagne) {
        isShowPrivateChatRedDot(isChagne);
    }


    /**
     * Current level string, "0" until entry or a level change sets it.
     */
    @Override
    public String getD_CLevel() {
        return mD_CLevel;
    }

    /**
     * 软键盘高度
     *
     * @param height 软键盘高度
     */
    public void onKeyboardHeightChanged(int height, int visibility) {
        // Passed to the screen unchanged, with no null check.
        iLivePLayPresenter.onKeyboardHeightChanged(height, visibility);
    }

    /**
     * Counterpart of getD_CLevel for mD_BLevel.
     */
    @Override
    public String getD_BLevel() {
        return mD_BLevel;
    }

    @Override
    public void sendMessageFail() {
    }

    /**
     * 开守护
     *
     * @param message
     */
    public void openGuardianSuccessMessage(String message, String sd_blevel) {
        // Stores the level through setD_LevelUpdate with type "1"; when that reports no change,
        // the nickname is renamed anyway. Then a kind 27 line holding the room entity's name, id,
        // levels, identity and image and the message text is sent. Only XMPPException is caught
        // here.
        try {
            if (!setD_LevelUpdate("1", sd_blevel)) {
                mILivePushActivity.changeMultiUserChatNickName();
            }

            String cmessage = "27" + "@userid" + mILivePushActivity.getNickName() + "@userid" + mChatroomRsEntity.username
                    + "@userid" + mChatroomRsEntity.userid
                    + "@userid" + mChatroomRsEntity.usertalentlevel + "@userid" + mChatroomRsEntity.userwealthlever + "@userid"
                    + mChatroomRsEntity.useridentity + "@userid" + mChatroomRsEntity.userimage + "@userid" + (message);

            mILivePushActivity.sendMessage(cmessage);
        } catch (XMPPException e) {
            e.printStackTrace();
        }
    }

    public void changeMultiUserChatNickName() {
        if (mILivePushActivity != null) {
            mILivePushActivity.changeMultiUserChatNickName();
        }
    }

    public void startPlayVideo() {
        iLivePLayPresenter.startPlayVideo();
    }

    /**
     * Needs the marquee logic from resultOfIsCanEnterRoom; userSendBroadcastMessage wraps the text
     * with nickname and room before it is sent.
     */
    public void sendBroadcast(String broadcastString) {
        mUyiChatroomFloatLogic.sendBroadcast(mUyiChatroomFloatLogic.userSendBroadcastMessage(mILivePushActivity.getNickName(),
                mChatroomRsEntity, broadcastString));
    }

    public void dispatchTouchEvent(MotionEvent event) {
        iLivePLayPresenter.dispatchTouchEvent(event);
    }

    /**
     * The same event goes to both chat presenters, whichever tab is showing.
     */
    public void diapatchViewPageMotionEvent(MotionEvent event) {
        if (publicChatPresenter != null) {
            publicChatPresenter.dispatchTouchEvent(event);
        }

        if (privateChatPresenter != null) {
            privateChatPresenter.dispatchTouchEvent(event);
        }
    }


    public void finishPlayVideo() {
        iLivePLayPresenter.finishPlayVideo();
    }

    public void videoIsPlaying() {
        iLivePLayPresenter.videoIsPlaying();
    }

    //直播间：发送点赞的消息
    @Override
    public void sendPopularLoveMessage(String clickTimes) {
        // Non-numeric counts fall back to 1. One click sends a fixed one-balloon text with the
        // experience level; more clicks put the count in the text and as a final field, so "3"
        // gives "15@userid<nick>@userid<font…>送出3个气球</font>@userid<level>@userid3". The line is
        // echoed locally, then sent.
        int times = 1;
        try {
            times = Integer.parseInt(clickTimes);
        } catch (Exception e) {

        }
        String message = "";
        try {
            if (times <= 1) {
                message = "15@userid" + mILivePushActivity.getNickName() + "@userid" + "<font color='#ffffff'>送出1个气球</font>" + "@userid" + iLivePLayPresenter.getExperiencelevel();
            } else {
                message = "15@userid" + mILivePushActivity.getNickName() + "@userid" + "<font color='#ffffff'>送出" + times + "个气球</font>" + "@userid" + iLivePLayPresenter.getExperiencelevel() + "@userid" + times;
            }
            mILivePushActivity.sendLocalMsgToChatroom(message);
            mILivePushActivity.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addAttentionLogic() {
        if (iLivePLayPresenter != null) {
            iLivePLayPresenter.addAttentionLogic();
        }

    }

    /**
     * Kind 16 with sub-field "3" reports the new experience level, naming the user as both sender
     * and receiver; the screen then stores the level.
     */
    @Override
    public void updateExperienceLevel(int level, String countDownTime) {
        mILivePushActivity.sendMessage("16" + "@userid" + mILivePushActivity.getNickName() + "@userid" + 3 + "@userid" + level + "@userid" + mILivePushActivity.getNickName());
        iLivePLayPresenter.updataExperiencelevel(level);
    }

    /**
     * Type "2" stores the level as mD_BLevel; transport errors are ignored.
     */
    @Override
    public void updateDLevel(String sd_clevel) {
        try {
            setD_LevelUpdate("2", sd_clevel);
        } catch (XMPPException e) {

        }
    }

    /**
     * Passes the text and touch point to the screen's like handler.
     */
    @Override
    public void automaticSendPlove(String message, float x, float y) {
        if (iLivePLayPresenter != null) {
            iLivePLayPresenter.onclickPopulerLoveLogic(message, x, y);
        }
    }

    @Override
    public void popUpWindow(String message) {
        mILivePushActivity.popUpWindow(message);
    }

    /**
     * Forwarded only when the transport is set.
     */
    public void setfriendconnmircPushUrl(String friendPushUrl) {
        if (mILivePushActivity != null) {
            mILivePushActivity.setfriendconnmircPushUrl(friendPushUrl);
        }

    }

    public void showLoginPage() {
        if (mILivePushActivity != null) {
            mILivePushActivity.showLoginPage();
        }

    }

    public void reEnterRoomForLogin() {
        if (iLivePLayPresenter != null) {
            iLivePLayPresenter.reEnterRoomForLogin();
        }

    }

    public void closeConnmircPkPopuShow() {
        if (iLivePLayPresenter != null) {
            iLivePLayPresenter.closeConnmircPkPopuShow();
        }
    }

    public void finishConnMirc() {
        if (mILivePushActivity != null) {
            mILivePushActivity.finishConnMirc();
        }
    }

    public void performCamera() {
        if (mILivePushActivity != null) {
            mILivePushActivity.finishConnMirc();
        }
    }

    public boolean isIsconnMircing() {
        return mILivePushActivity.isIsconnMircing();
    }

    /**
     * Only asks the screen to show the user's info; the private partner itself is kept on the
     * screen side.
     */
    public void changePrivateUser(String userId, String nickName) {
        if (iLivePLayPresenter != null) {
            iLivePLayPresenter.showPersonInfo(userId, nickName);
        }

    }

    /**
     * Reloads login data before the screen handles the split kind 43 fields, as
     * messageFromOpenFire does for type 43.
     */
    public void prase43(String[] mMessages) {
        if (iLivePLayPresenter != null) {
            onResume();
            iLivePLayPresenter.prase43(mMessages);

        }
    }

    public void onSelfConfigurationChanged(Configuration newConfig) {
        if (iLivePLayPresenter != null) {
            iLivePLayPresenter.onSelfConfigurationChanged(newConfig);
        }

    }

    public void startPk(JSONObject jsonParams) {
        if (iLivePLayPresenter != null) {
            iLivePLayPresenter.startPk(jsonParams);

        }
    }

    public void finishPk() {
        if (iLivePLayPresenter != null) {
            iLivePLayPresenter.finishPk();
        }
    }

    /**
     * Passed to the transport together with the raw packet; ignored when no transport is set.
     */
    public void handlerGiftImageCacheLogic(String messageBody, String[] mMessages, org.jivesoftware.smack.packet.Message message, GoodsListRsEntity mGoodsListRsEntity, Bitmap mBitmap, boolean isModifyUserid) {
        if (mILivePushActivity != null) {
            mILivePushActivity.handlerGiftImageCacheLogic(messageBody, mMessages, message, mGoodsListRsEntity, mBitmap, isModifyUserid);
        }
    }

    public void isCloseRoomSound(boolean isCloseRoomSound) {
        if (mILivePushActivity != null) {
            mILivePushActivity.isCloseRoomSound(isCloseRoomSound);
        }
    }

    public void startConnectMicro() {
        if (iLivePLayPresenter != null) {
            iLivePLayPresenter.startConnectMicro();
        }
    }

    public void cancelConnectMicro() {
        if (iLivePLayPresenter != null) {
            iLivePLayPresenter.cancelConnectMicro();
        }
    }

    /**
     * Null when no transport is set.
     */
    public String getConnmircFriendid() {
        if (mILivePushActivity != null) {
            return mILivePushActivity.getConnmircFriendid();
        }
        return null;
    }


    @Override
    public void isEnterRoomEnterType(String type) {


    }

    @Override
    public void handlerConnMircMessage(org.jivesoftware.smack.packet.Message message, String[] mMessages) {

    }

    @Override
    public void connMircPkMessage(String messageBody, String[] mMessages) {

    }


    /**
     * Screen-side contract. getPushActivity serves as the Context for dialogs, intents and
     * preferences and as the runOnUiThread target, so it must be non-null whenever room callbacks
     * arrive.
     */
    public interface ILivePlayContentPresenter extends ChatMessageManager.UiCallBack {
        void resultOfIsCanEnterRoom(boolean success, String errorCode, IsEnterChatroomEntity enterChatroomEntity);

        Activity getPushActivity();

        void updataIsEnterChatroomEntity(IsEnterChatroomEntity entity);

        void onClick(View v);

        void clearEditText();

        void dotTodotTaskType(FunctionItem functionItem);

        /**
         * Touch points that handlerSendGiftMessage stores under "list" in the gift effect JSON.
         */
        JSONArray getGestueGiftViewPoint(String tag);

        void setCaromBaseInfo(ChatroomCaromEntity caromEntity);

        void selectDefine(boolean result, String content, int version);

        void startGestureDraw(String content, int version);

        void sentDownEvent(MotionEvent event);

        void dispatchTouchEvent(MotionEvent event);

        void giftPopuDismiss();

        void playSingGiftAnim(GoodsListRsEntity mGoodsListRsEntity);

        void playScreenAnim(final String result, final AnimkeyEntity animkeyEntity);

        void playFrameAnim(final String result, final AnimkeyEntity animkeyEntity);

        void playCombinationAnim(String result, Bitmap bitmap);

        void playCustomGesutreAnim(JSONObject gestureGiftJsonObject, Bitmap bitmap);

        void resuleOfCreateChattRoom();

        /**
         * Posts a message with a what code and payload to the screen's handler after the given
         * delay in milliseconds.
         */
        void updateUiHandlerMessage(int what, Object strGift, long delayMillis);

        void pkLooping(final String[] asArrays);

        void updataRedEnvelopLable();

        void removeViewBySign(String sign);

        void showH5RedEnvelopDialog(RedInfoEntity redInfoEntity);

        void onlyAddRedEnvlable(RedInfoEntity redInfoEntity);

        SharePreferenceSave getSharePreferenceSave();

        void startPlayVideo();

        void videoIsPlaying();

        void finishPlayVideo();

        void addAttentionLogic();

        void updataExperiencelevel(int level);

        void onclickPopulerLoveLogic(final String message, final float x, final float y);

        void closeConnmircPkPopuShow();

        void reEnterRoomForLogin();

        void showPersonInfo(String userId, String nickName);

        void prase43(String[] mMessages);

        void onSelfConfigurationChanged(Configuration newConfig);

        void startPk(JSONObject jsonParams);

        void finishPk();

        void startConnectMicro();

        void cancelConnectMicro();

        PopularLoveLogic getPopularLoveLogic();

        boolean onKeyDown(int keyCode, KeyEvent event);

        void onKeyboardHeightChanged(int height, int visibility);

        void onActivityBackResult(int requestCode, int resultCode, Intent data);

        /**
         * Placed after the balloon text in popular-love lines.
         */
        int getExperiencelevel();

        /**
         * Numeric string parsed with Integer.parseInt by sendAudCountMessage; empty means the
         * entry entity's count is used.
         */
        String getAudCount();

        String getPrivateUserInfo();

        void startActivity();
    }


}
