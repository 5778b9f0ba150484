/*
 * Connects the live-push screen, reached through ILivePushContentPresenter and
 * UyiLiveInterface.ILivePushActivity, to chat, gift and red-envelope handling. It receives
 * callbacks from NewUyiChatroomFloatLogic, ChatMessageManager and the gift popup, and turns them
 * into outgoing "@userid"-separated chat strings or into numbered UI-handler messages. Outgoing
 * chat text is filtered and shown locally first, then posted encrypted to the server; the server's
 * reply decides whether the local copy is withdrawn or the text is forwarded over XMPP. Incoming
 * chat lines are split on "@userid" and read by fixed field index. The host must call the
 * constructor, the three setters, onCreate, onResume and resultOfRequestPushInfo before any send,
 * because later methods dereference mLoginEntity, mChatroomRsEntity and mUyiChatroomFloatLogic
 * without null checks.
 */
package com.telletro.showvideo.pushlive;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.faceunity.nama.FURenderer;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.callback.UyiChatroomFloatCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import com.telletro.showvideo.function.logic.ChatMessageManager;
import com.telletro.showvideo.function.logic.NewUyiChatroomFloatLogic;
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
import com.telletro.showvideo.http.entity.PushInfoEntity;
import com.telletro.showvideo.http.entity.RedInfoEntity;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;
import com.telletro.showvideo.http.entity.SendGiftByTypeRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.popwindow.UyiRedEnvelopePopLogic;
import com.telletro.showvideo.util.AESOperator;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SensitiveWordsUtils;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.KeyboardHeightObserver;
import com.telletro.showvideo.http.util.KOStringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.XMPPException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four callback interfaces, so a single instance serves as listener for the floating
 * chatroom logic, keyboard-height changes, the gift list popup and the chat message manager. Most
 * interface methods only forward to iLivePushPresenter, sometimes translating the call into a
 * numbered updateUiHandlerMessage.
 */
public class LivePushContentPresenter implements UyiChatroomFloatCallBack, KeyboardHeightObserver, GoodsListCallBack, ChatMessageManager.ChatMsgManagerCallBack {

    /**
     * Red-envelope body that resuleOfCreateChattRoom shows once, with isSystemMessage true, on
     * first room entry. It is then set to null so a later entry does not show it again.
     */
    private String redEnvelopesMessage;
    /**
     * Logged-in user, reloaded from DB_CommonData on every onResume. upChatMessageToSever reads
     * its userid and password without a null check, so onResume must have run before any chat
     * send.
     */
    private LoginEntity mLoginEntity;

    /**
     * Both levels start at "0". resultOfRequestPushInfo overwrites them from the push info,
     * d_levelChage replaces them when they differ, and getD_CLevel/getD_BLevel read them back for
     * the message manager.
     */
    private String mD_CLevel = "0";
    private String mD_BLevel = "0";
    /**
     * Host-side presenter that owns the views; almost every UI effect in this class goes through
     * it.
     */
    private ILivePushContentPresenter iLivePushPresenter;
    private NewUyiChatroomFloatLogic mUyiChatroomFloatLogic;
    /**
     * Shared dialog helper from MyDialog.getInstance, used for every toast here; it stays null
     * until onCreate runs.
     */
    public MyDialog mMyDialog;
    /**
     * Selects the branch in sendChatMessage: 100 uses the spublic permission and 101 uses the
     * sprivate permission. Any other value makes sendChatMessage return false without sending. The
     * default is 100.
     */
    private int currentChatType = 100;
    /**
     * Prevents OpenGuardianMusic from starting a second player while one is playing; the
     * completion listener clears it.
     */
    private boolean isPlayGuardian = false;
    /**
     * Created lazily in onResume, and again in handleRoomGiftAnimal if needed, to look up gift
     * details by product id.
     */
    private GoodsListService mGoodsListService;
    private PushInfoEntity pushInfoEntity;
    private PublicChatPresenter publicChatPresenter;
    private PrivateChatPresenter privateChatPresenter;
    private UyiLiveInterface.ILivePushActivity mILivePushActivity;
    /**
     * The single cipher instance used both to encrypt outgoing content and the check value and to
     * decrypt the server's returned content, so both directions depend on the same key pair.
     */
    private AESOperator aesOperator;
    private ChatroomRsEntity mChatroomRsEntity;
    /**
     * Shared gift popup used by messageFromOpenFire code 5 to request gift stock; it stays null if
     * onCreate failed or ran before a presenter was available.
     */
    private SendGiftPopView requestGiftKuCun;

    /**
     * Player last created by OpenGuardianMusic; onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;

    /**
     * The presenter argument is used throughout without re-checking in most methods, so it must
     * not be null. The cipher is built here once so that all later encryption and decryption share
     * it.
     */
    public LivePushContentPresenter(ILivePushContentPresenter iLivePushPresenter) {
        this.iLivePushPresenter = iLivePushPresenter;
        aesOperator = new AESOperator("AES_KEY_00000000", "AES_IV_000000000");
    }

    /**
     * Obtains the shared dialog and gift popup. Any exception is dropped, which leaves
     * requestGiftKuCun null; messageFromOpenFire checks for that before use.
     */
    public void onCreate(Bundle savedInstanceState) {
        try {
            mMyDialog = MyDialog.getInstance();
            // Created only once, and only when a host presenter exists to supply the Activity.
            if (requestGiftKuCun == null && iLivePushPresenter != null) {
                requestGiftKuCun = SendGiftPopView.getInstance(iLivePushPresenter.getPushActivity());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Refreshing the login entity on every resume means changes made on other screens are picked
     * up before the next chat send.
     */
    public void onResume() {
        mLoginEntity = DB_CommonData.getLoginInfo(null);
        if (mGoodsListService == null) {
            mGoodsListService = new GoodsListService();
        }
    }


    public void setPublicChatPresenter(PublicChatPresenter publicChatPresenter) {
        this.publicChatPresenter = publicChatPresenter;
    }

    public void setPrivateChatPresenter(PrivateChatPresenter privateChatPresenter) {
        this.privateChatPresenter = privateChatPresenter;
    }

    public void setILivePushActivity(UyiLiveInterface.ILivePushActivity mILivePushActivity) {
        this.mILivePushActivity = mILivePushActivity;
    }


    /**
     * Stores the room and push info before the floating-chat logic is built, so that logic and
     * every later send use the same room. It then copies the guardian levels and sets both chat
     * polling intervals from servermark. A null pushInfoEntity keeps the levels at their previous
     * values and leaves the polling intervals alone.
     */
    public void resultOfRequestPushInfo(PushInfoEntity pushInfoEntity, ChatroomRsEntity chatroomRsEntity) {
        mChatroomRsEntity = chatroomRsEntity;
        this.pushInfoEntity = pushInfoEntity;
        iLivePushPresenter.resultOfRequestPushInfo(pushInfoEntity, chatroomRsEntity);

        // Passing this as the callback is what routes chatroomMessage, newParse33Message and the
        // other callbacks back into this presenter.
        mUyiChatroomFloatLogic = NewUyiChatroomFloatLogic.getInstance(iLivePushPresenter.getPushActivity(), mChatroomRsEntity, this);

        if (null != pushInfoEntity) {
            mD_CLevel = pushInfoEntity.d_clevel;
            mD_BLevel = pushInfoEntity.d_blevel;
        }

        // Both presenters take their interval from ChatroomUtil.getPublicChatReflashTime applied
        // to the same servermark, so public and private polling always use one interval.
        if (publicChatPresenter != null && pushInfoEntity != null) {
            publicChatPresenter.setPublicChatLoopTime(ChatroomUtil.getPublicChatReflashTime(pushInfoEntity.servermark));
        }
        if (privateChatPresenter != null && pushInfoEntity != null) {
            privateChatPresenter.setPirvateChatLoopTime(ChatroomUtil.getPublicChatReflashTime(pushInfoEntity.servermark));
        }

    }


    /**
     * Releases the guardian-music player and shuts down the floating-chat logic; either may still
     * be null if the screen closed before they were created.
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
     * Only the camera button is handled here, by asking the activity to flip the camera. The
     * tracking call runs for every click, whatever the view.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.pushlive_camera_iv) {
            mILivePushActivity.fromContentFragmentflip();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Returns true only when the message was shown locally, posted to the server and the input box
     * cleared. It returns false for null or empty text (after a failure toast), for text rejected
     * by the character check, when push info or r_auth is missing, when the permission is neither
     * "1" nor "2", or when currentChatType is unknown. A permission of "2" shows the
     * server-supplied description instead of sending.
     */
    public boolean sendChatMessage(String message) {
        if (message != null && !"".equals(message)) {
            // Smiley spans are converted to their text form before filtering, so the
            // sensitive-word filter and the server both see the same string; matched words are
            // replaced with "*".
            String sendContentMessage = SwitcheSpan.getSmileStr(message);
            SensitiveWordsUtils sensitive = SensitiveWordsUtils.getInstant(MyApplicationProxy.getInstance().getApplication());
            sendContentMessage = sensitive.filterSensitiveWord(sendContentMessage, "*");
            // The message goes on only when ChatroomUtil.isIllegalCharacter returns true. A false
            // result rejects it quietly, with no toast.
            if (!ChatroomUtil.isIllegalCharacter(sendContentMessage)) {
                return false;
            }
            if (pushInfoEntity != null && pushInfoEntity.r_auth != null) {
                if (currentChatType == 100) {
                    if ("1".equals(pushInfoEntity.r_auth.spublic)) {
                        // Example: nickname value N and text "hi" give "0@useridN@useridhi", which
                        // is shown locally at once and posted as type "1".
                        String mSendMessage = "0" + "@userid" + mILivePushActivity.getNickName() + "@userid" + sendContentMessage;
                        mILivePushActivity.sendLocalMsgToChatroom(mSendMessage);
                        upChatMessageToSever(mSendMessage, "1");
                        iLivePushPresenter.clearEditText();
                        return true;
                    } else if ("2".equals(pushInfoEntity.r_auth.spublic)) {
                        mMyDialog.getToast(iLivePushPresenter.getPushActivity(), pushInfoEntity.r_auth.publicdes);
                    }
                } else if (currentChatType == 101) {
                    if ("1".equals(pushInfoEntity.r_auth.sprivate)) {
                        String messageContent;
                        // When a private target is selected, its info is placed between the sender
                        // and the text under code "7"; otherwise code "6" is used with no target.
                        // Both are posted as type "2".
                        if (!KOStringUtil.getInstance().isNull(iLivePushPresenter.getPrivateUserInfo())) {
                            messageContent = "7" + "@userid" + mILivePushActivity.getNickName() + "@userid" + iLivePushPresenter.getPrivateUserInfo() + "@userid" + sendContentMessage;
                        } else {
                            messageContent = "6" + "@userid" + mILivePushActivity.getNickName() + "@userid" + sendContentMessage;
                        }
                        mILivePushActivity.sendLocalMsgToChatroom(messageContent);
                        upChatMessageToSever(messageContent, "2");
                        iLivePushPresenter.clearEditText();
                        return true;
                    } else if ("2".equals(pushInfoEntity.r_auth.sprivate)) {
                        mMyDialog.getToast(iLivePushPresenter.getPushActivity(), pushInfoEntity.r_auth.privatedes);
                    }
                }
            }
        } else {
            mMyDialog.getToast(MyApplicationProxy.getInstance().getApplication(), iLivePushPresenter.getPushActivity().getString(R.string.chatroom_res_sendmessagefail));
        }
        return false;
    }

    /**
     * Builds and posts request 10174 with the message encrypted twice: once as content, and once
     * joined with the timestamp as the check value. If encryption throws, that field stays unset
     * and the request is still sent. The Handler is created with the calling thread's Looper, so
     * this must run on a thread that has one; the reply is handled on that same thread.
     */
    private void upChatMessageToSever(final String message, final String type) {
        String friendid = "-1";
        // The friend id is "-1" unless this is a private message and the private-user info has a
        // second "@userid" field. For example, info "n@userid123@useridx" gives friendid "123".
        if ("2".equals(type) && privateChatPresenter != null) {
            String mFriendInfo = iLivePushPresenter.getPrivateUserInfo();
            if (!TextUtils.isEmpty(mFriendInfo)) {
                String[] mFriendInfos = mFriendInfo.split("@userid", -1);
                if (mFriendInfos.length > 1) {
                    friendid = mFriendInfos[1];
                }
            }
        }
        ChatmessageRq rq = new ChatmessageRq();
        rq.deviceid = LocalInformation.getUdid(iLivePushPresenter.getPushActivity());
        // The same millisecond value goes into t and into the check value, so the server can match
        // the two.
        String t = String.valueOf(System.currentTimeMillis());
        rq.userid = mLoginEntity.userid;
        rq.p = mLoginEntity.password;
        rq.roomid = mChatroomRsEntity.roomid;
        rq.friendid = friendid;
        rq.type = type;
        rq.t = t;
        try {
            rq.check = aesOperator.encrypt(t + "_" + message);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            rq.content = aesOperator.encrypt(message);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        rq.channelID = LocalInformation.getChannelId(iLivePushPresenter.getPushActivity());
        rq.version = UpdataVersionLogic.mCurrentVersion;
        new HttpMessage(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                ChatmessageRs rs = msg.getData().getParcelable("result");
                if (rs != null) {
                    // Result "0" withdraws the locally shown copy, using the original type and the
                    // plain text so the chat presenter can find it.
                    if ("0".equals(rs.result)) {
                        cancleMessage(type, message);
                    } else if ("1".equals(rs.result)) {
                        // With result "1", the returned key is decrypted first. iscancel "2"
                        // withdraws the message and issend "1" forwards it; these are separate
                        // checks, so one reply can trigger both. If decryption fails, the
                        // still-encrypted content is used for both.
                        if (rs.key != null) {
                            try {
                                rs.key.content = aesOperator.decrypt(rs.key.content);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Withdrawal here uses the type and content returned by the server,
                            // not the values this request sent.
                            if ("2".equals(rs.key.iscancel)) {
                                cancleMessage(rs.key.type, rs.key.content);
                            }
                            // Type "1" goes out through sendMessageToOpenFire to the room. Type
                            // "2" goes through RqLogic to the real user id taken from the current
                            // private-user info, which is read again at reply time and may have
                            // changed since the send.
                            if ("1".equals(rs.key.issend)) {
                                try {
                                    if ("1".equals(rs.key.type)) {
                                        sendMessageToOpenFire(rs.key.content);
                                    } else if ("2".equals(rs.key.type)) {
                                        RqLogic.getInstance().sendChatroomMessage(MyApplicationProxy.getInstance().getApplication(), mChatroomRsEntity.roomid, ChatroomUtil.getRealUserid(iLivePushPresenter.getPrivateUserInfo()), rs.key.content);
                                    }
                                } catch (XMPPException e) {
                                    cancleMessage(rs.key.type, rs.key.content);
                                    mMyDialog.getToast(MyApplicationProxy.getInstance().getApplication(), iLivePushPresenter.getPushActivity().getString(R.string.chatroom_res_sendmessagefail));
                                }
                            }
                        }
                    }
                }
            }
        }, 10174, rq);
    }

    public void sendMessageToOpenFire(String message) {
        mILivePushActivity.sendMessage(message);
    }

    /**
     * Type "1" routes the withdrawal to the public chat presenter and "2" to the private one. Any
     * other type, or a missing presenter, does nothing.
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
     * Shows a message in the local chat list only; nothing is sent to the server or the room.
     */
    public void sendMessageToLocal(String message) {
        mILivePushActivity.sendLocalMsgToChatroom(message);
    }

    @Override
    public void chatroomBroadcastCallBack(ChatroomRsEntity current, String roomid) {
        mMyDialog.getToast(iLivePushPresenter.getPushActivity(), iLivePushPresenter.getPushActivity().getString(R.string.pushlive_skip_tip));
    }

    @Override
    public void chatroomMessage(String mMessage) {
        try {
            String detail = "";
            if (!TextUtils.isEmpty(mMessage)) {
                mILivePushActivity.sendLocalPublicChat(mMessage);
                // The limit of -1 keeps trailing empty fields, so indices up to 28 stay valid even
                // when the last fields are blank.
                String[] mMessageTemp = mMessage.split("@userid", -1);
                if (mMessageTemp.length >= 29) {
                    String context = mMessageTemp[16];
                    if ("5".equals(context) || "6".equals(context) || "7".equals(context)) {
                        boolean isSendBut = false;
                        if ("6".equals(context)) {
                            isSendBut = true;
                        } else if ("5".equals(context)) {
                            if (mLoginEntity != null && (mLoginEntity.roomid.equals(mMessageTemp[2]) || mLoginEntity.roomid.equals(mMessageTemp[6]))) {
                                isSendBut = true;
                            }
                        }
                        if (isSendBut) {

                            String timestamp = "";
                            // spellRedDeloptData appends field 31 only when field 0 is "9"; for
                            // other leading codes the rebuilt body stops at field 27.
                            String contents = spellRedDeloptData("", mMessageTemp);
                            // Optional field 31 is Base64-decoded JSON. Its specialdialogjson,
                            // when present, selects the H5 dialog instead of the popup, and its
                            // time becomes the entity time.
                            if (mMessageTemp.length > 31 && !TextUtils.isEmpty(mMessageTemp[31])) {
                                String[] types = contents.split("@userid", -1);
                                String textMessage = CommonData.getUidFromBase64(mMessageTemp[31]);
                                JSONObject ojNamage = new JSONObject(textMessage);
                                String mRedDialogKey = "";
                                if (ojNamage.has("specialdialogjson")) {
                                    mRedDialogKey = ojNamage.getString("specialdialogjson");
                                }
                                if (ojNamage.has("time")) {
                                    timestamp = ojNamage.getString("time");
                                }

                                RedInfoEntity mRedInfoEntity = new RedInfoEntity();

                                // types[0] is the code that spellRedDeloptData derives from field
                                // 28: "1" becomes 22 and then entity type "5", and "2" becomes 28
                                // and then "6". Field 28 "3" becomes 47, which leaves the type
                                // unset on this path.
                                if ("22".equals(types[0]) || "9922".equals(types[0])) {
                                    mRedInfoEntity.type = "5";
                                } else if ("28".equals(types[0]) || "9928".equals(types[0])) {
                                    mRedInfoEntity.type = "6";
                                }
                                mRedInfoEntity.time = timestamp;
                                mRedInfoEntity.username = mMessageTemp[18];
                                mRedInfoEntity.userid = mMessageTemp[19];
                                mRedInfoEntity.talentlevel = mMessageTemp[20];
                                mRedInfoEntity.richlevel = mMessageTemp[21];
                                mRedInfoEntity.role = mMessageTemp[22];
                                mRedInfoEntity.headiconurl = mMessageTemp[23];
                                mRedInfoEntity.sign = mMessageTemp[24];
                                mRedInfoEntity.content = mMessageTemp[27];


                                // A dialog key parsed from JSON takes priority. Only when it is
                                // absent does the rebuilt body go to the knock popup.
                                if (!TextUtils.isEmpty(mRedDialogKey)) {
                                    mRedInfoEntity.dialog_key = new Gson().fromJson(mRedDialogKey, GetDialogInfoEntity.class);
                                }
                                if (mRedInfoEntity.dialog_key != null) {
                                    iLivePushPresenter.showH5RedEnvelopDialog(mRedInfoEntity);
                                } else {
                                    detail = contents;
                                }
                            } else {
                                detail = contents;
                            }
                            // detail stays empty when the H5 dialog was shown, so the popup is
                            // never shown as well.
                            if (!TextUtils.isEmpty(detail)) {
                                showKnockRedenvelopes(detail, false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void newParse33Message(String mMessage) {
        try {
            String detail = "";
            if (!TextUtils.isEmpty(mMessage)) {
                mILivePushActivity.sendLocalPublicChat(mMessage);
                String[] mMessageTemp = mMessage.split("@userid", -1);
                // Both the code check and the 29-field minimum must hold before fields 17 to 28
                // are read.
                if (mMessageTemp.length >= 1 && "33".equals(mMessageTemp[0]) && mMessageTemp.length >= 29) {

                    boolean isShowAnim = true;
                    String timestamp = "";
                    RedInfoEntity entity = new RedInfoEntity();
                    String contents = spellRedDeloptData("", mMessageTemp);
                    String[] types = contents.split("@userid", -1);
                    // Code 47, from field 28 "3", gives type "7" and turns off the animation, so
                    // that kind of envelope is only added as a label through onlyAddRedEnvlable.
                    if ("22".equals(types[0]) || "9922".equals(types[0])) {
                        entity.type = "5";
                    } else if ("28".equals(types[0]) || "9928".equals(types[0])) {
                        entity.type = "6";
                    } else if ("47".equals(types[0]) || "9947".equals(types[0])) {
                        entity.type = "7";
                        isShowAnim = false;
                    }
                    entity.username = mMessageTemp[18];
                    entity.userid = mMessageTemp[19];
                    entity.talentlevel = mMessageTemp[20];
                    entity.richlevel = mMessageTemp[21];
                    entity.role = mMessageTemp[22];
                    entity.headiconurl = mMessageTemp[23];
                    entity.sign = mMessageTemp[24];
                    entity.content = mMessageTemp[27];

                    // The time is set only when field 32 decodes to non-empty JSON; otherwise
                    // entity.time stays unset.
                    if (mMessageTemp.length > 32 && !TextUtils.isEmpty(mMessageTemp[32])) {
                        String textMessage = CommonData.getUidFromBase64(mMessageTemp[32]);
                        if (!TextUtils.isEmpty(textMessage)) {
                            JSONObject ojNamage = new JSONObject(textMessage);
                            String mRedDialogKey = "";
                            if (ojNamage.has("specialdialogjson")) {
                                mRedDialogKey = ojNamage.getString("specialdialogjson");
                            }

                            if (ojNamage.has("time")) {
                                timestamp = ojNamage.getString("time");
                            }
                            entity.time = timestamp;
                            if (!TextUtils.isEmpty(mRedDialogKey)) {
                                entity.dialog_key = new Gson().fromJson(mRedDialogKey, GetDialogInfoEntity.class);
                            }
                        }
                    }

                    // In every scope the order of preference is the same: H5 dialog when a dialog
                    // key exists, then the knock popup when animation is allowed, and otherwise a
                    // label only.
                    if ("1".equals(mMessageTemp[17])) {
                        if (entity.dialog_key != null) {
                            iLivePushPresenter.showH5RedEnvelopDialog(entity);
                        } else if (isShowAnim) {
                            showKnockRedenvelopes(contents, false);

                        } else {
                            iLivePushPresenter.onlyAddRedEnvlable(entity);
                        }
                    } else if ("2".equals(mMessageTemp[17])) {
                        // mChatroomRsEntity is dereferenced here; a null room makes this throw,
                        // and the catch below ends processing.
                        if (mChatroomRsEntity.roomid.equals(mMessageTemp[2])) {
                            if (entity.dialog_key != null) {
                                iLivePushPresenter.showH5RedEnvelopDialog(entity);
                            } else if (isShowAnim) {
                                showKnockRedenvelopes(contents, false);

                            } else {
                                iLivePushPresenter.onlyAddRedEnvlable(entity);
                            }
                        }
                    } else if ("3".equals(mMessageTemp[17])) {

                        if (mMessageTemp.length >= 30) {
                            String mRoomids = mMessageTemp[29];
                            if (!TextUtils.isEmpty(mRoomids)) {
                                // Example: field 29 "12-34-56" with room "34" shows the envelope
                                // once, and the break stops further matching even if the id
                                // repeats.
                                String[] mRoomidTemp = mRoomids.split("-", -1);
                                if (mRoomidTemp.length > 0) {
                                    for (int i = 0; i < mRoomidTemp.length; i++) {
                                        String mRoomId = mRoomidTemp[i];
                                        if (mChatroomRsEntity.roomid.equals(mRoomId)) {
                                            if (entity.dialog_key != null) {
                                                iLivePushPresenter.showH5RedEnvelopDialog(entity);
                                            } else if (isShowAnim) {
                                                detail = contents;
                                                showKnockRedenvelopes(detail, false);

                                            } else {
                                                iLivePushPresenter.onlyAddRedEnvlable(entity);
                                            }
                                            break;
                                        }

                                    }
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
    public void newParse200Message(String mMessage) {
        try {
            String detail = "";
            if (!TextUtils.isEmpty(mMessage)) {
                mILivePushActivity.sendLocalPublicChat(mMessage);
                String[] mMessageTemp = mMessage.split("@userid", -1);
                // Lines that are shorter than 29 fields, or that carry a different leading code,
                // are only forwarded to the public chat.
                if (mMessageTemp.length >= 1 && "200".equals(mMessageTemp[0]) && mMessageTemp.length >= 29) {

                    boolean isShowAnim = true;
                    String timestamp = "";
                    RedInfoEntity entity = new RedInfoEntity();
                    String contents = spellRedDeloptData("", mMessageTemp);
                    String[] types = contents.split("@userid", -1);
                    if ("22".equals(types[0]) || "9922".equals(types[0])) {
                        entity.type = "5";
                    } else if ("28".equals(types[0]) || "9928".equals(types[0])) {
                        entity.type = "6";
                    } else if ("47".equals(types[0]) || "9947".equals(types[0])) {
                        entity.type = "7";
                        isShowAnim = false;
                    }
                    entity.username = mMessageTemp[18];
                    entity.userid = mMessageTemp[19];
                    entity.talentlevel = mMessageTemp[20];
                    entity.richlevel = mMessageTemp[21];
                    entity.role = mMessageTemp[22];
                    entity.headiconurl = mMessageTemp[23];
                    entity.sign = mMessageTemp[24];
                    entity.content = mMessageTemp[27];

                    if (mMessageTemp.length > 32 && !TextUtils.isEmpty(mMessageTemp[32])) {
                        String textMessage = CommonData.getUidFromBase64(mMessageTemp[32]);
                        if (!TextUtils.isEmpty(textMessage)) {
                            JSONObject ojNamage = new JSONObject(textMessage);
                            String mRedDialogKey = "";
                            if (ojNamage.has("specialdialogjson")) {
                                mRedDialogKey = ojNamage.getString("specialdialogjson");
                            }

                            if (ojNamage.has("time")) {
                                timestamp = ojNamage.getString("time");
                            }
                            entity.time = timestamp;
                            if (!TextUtils.isEmpty(mRedDialogKey)) {
                                entity.dialog_key = new Gson().fromJson(mRedDialogKey, GetDialogInfoEntity.class);
                            }
                        }
                    }

                    if ("1".equals(mMessageTemp[17])) {
                        if (entity.dialog_key != null) {
                            iLivePushPresenter.showH5RedEnvelopDialog(entity);
                        } else if (isShowAnim) {
                            showKnockRedenvelopes(contents, false);

                        } else {
                            iLivePushPresenter.onlyAddRedEnvlable(entity);
                        }
                    } else if ("2".equals(mMessageTemp[17])) {
                        if (mChatroomRsEntity.roomid.equals(mMessageTemp[2])) {
                            if (entity.dialog_key != null) {
                                iLivePushPresenter.showH5RedEnvelopDialog(entity);
                            } else if (isShowAnim) {
                                showKnockRedenvelopes(contents, false);

                            } else {
                                iLivePushPresenter.onlyAddRedEnvlable(entity);
                            }
                        }
                    } else if ("3".equals(mMessageTemp[17])) {

                        if (mMessageTemp.length >= 30) {
                            String mRoomids = mMessageTemp[29];
                            if (!TextUtils.isEmpty(mRoomids)) {
                                String[] mRoomidTemp = mRoomids.split("-", -1);
                                if (mRoomidTemp.length > 0) {
                                    String mRoomId;
                                    for (int i = 0; i < mRoomidTemp.length; i++) {
                                        mRoomId = mRoomidTemp[i];
                                        if (mChatroomRsEntity.roomid.equals(mRoomId)) {
                                            if (entity.dialog_key != null) {
                                                iLivePushPresenter.showH5RedEnvelopDialog(entity);
                                            } else {
                                                // detail is set before the animation check here, but
                                                // it is only passed on when isShowAnim is true, so
                                                // the outcome matches newParse33Message.
                                                detail = contents;
                                                if (isShowAnim) {
                                                    showKnockRedenvelopes(detail, false);

                                                } else {
                                                    iLivePushPresenter.onlyAddRedEnvlable(entity);
                                                }
                                            }
                                            break;
                                        }
                                    }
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
    public void newParse201Message(String mMessage) {


        if (TextUtils.isEmpty(mMessage)) {
            return;
        }
        // A line without the "201" leading code returns before any decoding, so other codes are
        // ignored here.
        String[] mMessageTemp = mMessage.split("@userid", -1);
        if (mMessageTemp.length < 1 || !"201".equals(mMessageTemp[0])) {
            return;
        }


        try {
            if (mMessageTemp.length > 1 && !TextUtils.isEmpty(mMessageTemp[1])) {
                String textMessage = CommonData.getUidFromBase64(mMessageTemp[1]);
                JSONObject ojNamage = new JSONObject(textMessage);

                String isadd = "";
                if (ojNamage.has("isadd")) {
                    isadd = ojNamage.getString("isadd");
                }

                String animkey = "";
                if (ojNamage.has("animkey")) {
                    animkey = ojNamage.getString("animkey");
                }
                String isshow = "";
                if (ojNamage.has("isshow")) {
                    isshow = ojNamage.getString("isshow");
                }

                String amsg = "";
                if (ojNamage.has("amsg")) {
                    amsg = ojNamage.getString("amsg");
                }

                String roomtype = "";
                if (ojNamage.has("roomtype")) {
                    roomtype = ojNamage.getString("roomtype");
                }

                String roomVedioLink = "";
                if (ojNamage.has("roomVedioLink")) {
                    roomVedioLink = ojNamage.getString("roomVedioLink");
                }

                // The animation runs before amsg is posted, so an exception during animation setup
                // also skips the chat text.
                if (!TextUtils.isEmpty(animkey)) {
                    String[] bodys = animkey.split("@userid", -1);
                    playAnimlFor201(animkey, bodys, isadd, roomtype, roomVedioLink);
                }
                if ("1".equals(isshow)) {
                    mILivePushActivity.sendLocalPublicChat(amsg);
                }
            }
        } catch (Exception e) {

        }

    }

    public void handle52msgfor19(final String body) {
        if (!TextUtils.isEmpty(body)) {
            AnimkeyEntity animkeyEntity = null;
            String[] sTrings = body.split("@userid", -1);
            // Bodies shorter than 16 fields, or whose field 15 has 6 or fewer "@zz" parts, keep
            // animkeyEntity null.
            if (sTrings.length >= 16) {
                String real_body = sTrings[15];
                String[] real_bodys = real_body.split("@zz", -1);
                if (real_bodys.length > 6 && !KOStringUtil.getInstance().isNull(real_bodys[6])) {
                    String gesture_value = CommonData.getUidFromBase64(real_bodys[6]);
                    if (!TextUtils.isEmpty(gesture_value)) {
                        animkeyEntity = new Gson().fromJson(gesture_value, AnimkeyEntity.class);
                    }
                }
            }
            handleRoomGiftAnimal(body, sTrings, animkeyEntity);
        }
    }


    /**
     * Works like handle52msgfor19 but parses the richer AnimkeyEntityExp and attaches the 201
     * extras (isadd, the split body, roomtype and roomVedioLink). It returns that entity, or null
     * when no key was decoded.
     */
    public AnimkeyEntityExp playAnimlFor201(final String body, final String[] sTrings, String isadd, String roomtype, String roomVedioLink) {
        AnimkeyEntityExp animkeyEntity = null;
        if (sTrings.length >= 16) {
            String real_body = sTrings[15];
            String[] real_bodys = real_body.split("@zz", -1);
            if (real_bodys.length > 6 && !KOStringUtil.getInstance().isNull(real_bodys[6])) {
                String gesture_value = CommonData.getUidFromBase64(real_bodys[6]);
                if (!TextUtils.isEmpty(gesture_value)) {
                    // The extras are attached only after a successful parse; a null result from
                    // Gson would make the next line throw, which newParse201Message's catch
                    // absorbs.
                    animkeyEntity = new Gson().fromJson(gesture_value, AnimkeyEntityExp.class);
                    animkeyEntity.isadd = isadd;
                    animkeyEntity.bodys = sTrings;
                    animkeyEntity.roomtype = roomtype;
                    animkeyEntity.roomVedioLink = roomVedioLink;
                }
            }
        }
        // The entity passed on is the same object that is returned, extras included, so the
        // animation code can read them.
        handleRoomGiftAnimal(body, sTrings, animkeyEntity);
        return animkeyEntity;
    }

    /**
     * Plays every animation type listed in animkeyEntity.list, in list order, for the product id
     * in field 14. For example, types ["1","3"] play the single-gift animation and then the screen
     * animation. Types "1", "2" and "5" need the product found in GoodsListService and are skipped
     * otherwise. Types "3" and "4" use only the product id. Unknown or empty types are skipped.
     */
    public void handleRoomGiftAnimal(final String body, final String[] sTrings, AnimkeyEntity animkeyEntity) {


        String isdefineanim = null;

        JSONObject jsonSvgaObject = null;
        // The JSON in field 15, sub-field 3, is parsed only when the whole body contains the text
        // "isdefineanim". Its isdefineanim value gates type "5", and the same object is handed to
        // the custom gesture animation.
        if (body.contains("isdefineanim") && sTrings.length >= 16) {

            try {
                String real_body = sTrings[15];
                String values[] = real_body.split("@zz", -1);
                if (values != null && values.length > 3) {
                    jsonSvgaObject = new JSONObject(values[3]);
                    isdefineanim = jsonSvgaObject.getString("isdefineanim");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String speacialGiftState = "";
        // With a product id present, the user's stored giftSpecialEffect setting must be "1" for
        // anything to play. With an empty or missing field 14, the setting is treated as "1".
        if (sTrings.length > 14 && !TextUtils.isEmpty(sTrings[14])) {
            speacialGiftState = iLivePushPresenter.getSharePreferenceSave().getParameterSharePreference("giftSpecialEffect");
        } else {
            speacialGiftState = "1";
        }
        // The length check keeps sTrings[14] in range. When field 14 is empty, the lookup below
        // runs with an empty id.
        if (sTrings.length > 14 && "1".equals(speacialGiftState)) {

            final GoodsListRsEntity goodsListRsEntity;
            if (mGoodsListService == null) {
                mGoodsListService = new GoodsListService();
            }
            goodsListRsEntity = mGoodsListService.getGoodsByProductid(sTrings[14]);

            // A null key, or an empty list, means no animation type runs.
            if (animkeyEntity != null && animkeyEntity.list != null && animkeyEntity.list.size() > 0) {
                for (AnimTypeEntity animTypeEntity : animkeyEntity.list) {
                    if (animTypeEntity == null || TextUtils.isEmpty(animTypeEntity.type)) {
                        continue;
                    }
                    switch (animTypeEntity.type) {
                        case "1":
                            if (goodsListRsEntity != null) {
                                iLivePushPresenter.playSingGiftAnim(goodsListRsEntity);
                            }
                            break;
                        case "2":
                            if (goodsListRsEntity != null) {
                                // The gift image loads asynchronously, and the combination
                                // animation starts only when field 15, sub-field 2, is non-empty.
                                // That sub-field is checked inside the callback, after the image
                                // arrives.
                                UyiImageCacheHandler.getInstance(iLivePushPresenter.getPushActivity()).handlerGiftImage(goodsListRsEntity.pburl, new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {
                                    @Override
                                    public void getDrawable(Drawable drawable) {
                                        String sign = "";
                                        if (sTrings.length >= 16) {
                                            String real_body = sTrings[15];
                                            String re_bodys[] = real_body.split("@zz", -1);
                                            if (re_bodys.length > 2) {
                                                sign = re_bodys[2];
                                            }
                                        }
                                        if (!TextUtils.isEmpty(sign)) {
                                            iLivePushPresenter.playCombinationAnim(body, ((BitmapDrawable) drawable).getBitmap());
                                        }
                                    }
                                });
                            }
                            break;
                        // Types "3" and "4" pass the raw product id together with the whole key,
                        // so they run even when the product is not in the local list.
                        case "3":
                            iLivePushPresenter.playScreenAnim(sTrings[14], animkeyEntity);
                            break;
                        case "4":
                            iLivePushPresenter.playFrameAnim(sTrings[14], animkeyEntity);
                            break;
                        case "5":
                            // The custom gesture animation needs a found product and isdefineanim
                            // equal to "1"; it draws using the parsed JSON and the loaded gift
                            // image.
                            if (goodsListRsEntity != null && !TextUtils.isEmpty(isdefineanim) && isdefineanim.equals("1")) {
                                final JSONObject finalJsonObject = jsonSvgaObject;
                                UyiImageCacheHandler.getInstance(iLivePushPresenter.getPushActivity()).handlerGiftImage(goodsListRsEntity.pburl, new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {
                                    @Override
                                    public void getDrawable(Drawable drawable) {
                                        iLivePushPresenter.playCustomGesutreAnim(finalJsonObject, ((BitmapDrawable) drawable).getBitmap());
                                    }
                                });
                            }
                            break;
                    }
                }
            }
        }


    }


    /**
     * Ignores both arguments and shows the same skip tip toast as chatroomBroadcastCallBack.
     */
    public void enterOtherRoomDialog(ChatroomRsEntity chatroomRsEntity, String mMyMessageHints) {
        mMyDialog.getToast(iLivePushPresenter.getPushActivity(), iLivePushPresenter.getPushActivity().getString(R.string.pushlive_skip_tip));
    }

    @Override
    public void sendgiftCallBack(final int sendcount, String sendto, GoodsListRsEntity
            mGoodsListEntity, SendGiftByTypeRs sendGiftByTypeRs, String isdefine, String issbcast) {
        ChatroomCaromEntity bestEntity = new ChatroomCaromEntity();
        bestEntity.mCount = sendcount;
        bestEntity.mSendTo = sendto;
        bestEntity.mGoodsListEntity = mGoodsListEntity;
        bestEntity.sendGiftByTypeRs = sendGiftByTypeRs;
        bestEntity.isdefine = isdefine;
        bestEntity.issbcast = issbcast;
        iLivePushPresenter.setCaromBaseInfo(bestEntity);
        // A carom count of 0 means messageCount stays "" in handlerSendGiftMessage.
        handlerSendGiftMessage(sendcount, sendto, mGoodsListEntity, sendGiftByTypeRs, 0);
    }

    /**
     * Passes issbcast and productId through in order to the host's selectDefine.
     */
    @Override
    public void selectDefine(boolean isDefine, String issbcast, int productId) {
        iLivePushPresenter.selectDefine(isDefine, issbcast, productId);
    }

    @Override
    public void startGestureDraw(String issbcast, int productId) {
        iLivePushPresenter.startGestureDraw(issbcast, productId);
    }

    /**
     * Dismiss type 0 also posts UI message 12 before the host is told the popup closed; other
     * types only notify the host.
     */
    @Override
    public void popuDismiss(int type) {
        if (type == 0) {
            iLivePushPresenter.updateUiHandlerMessage(12, null, 0L);
        }
        iLivePushPresenter.giftPopuDismiss();
    }

    @Override
    public void sentDownEvent(MotionEvent mMotionEvent) {
        iLivePushPresenter.sentDownEvent(mMotionEvent);
    }


    /**
     * Builds the gift message and its follow-ups on a new thread, in a fixed order. First UI
     * message 18 with delay 200, then an optional room broadcast, then the gift message shown
     * locally and sent. After a 100 ms pause come the luck-gift messages; after another 100 ms
     * come the level messages and the d-level update. sendGiftByTypeRs and mGoodsListEntity must
     * be non-null, since both are read without checks.
     */
    public void handlerSendGiftMessage(final int sendcount, final String mSendTo, final
    GoodsListRsEntity mGoodsListEntity, final SendGiftByTypeRs sendGiftByTypeRs,
                                       final int mCaromCount) {

        // The levels are read here on the caller's thread, before the worker starts, so a null
        // sendGiftByTypeRs throws at this point.
        String mTalentLevel = sendGiftByTypeRs.talentlevel;
        String mRichesLevel = sendGiftByTypeRs.richeslevel;
        // The JSON carries the gesture animation settings and the gesture points from the host. It
        // is appended to the gift message after the "@zz" fields, so receivers can replay a custom
        // gesture gift.
        JSONObject jsonSvgaObject = new JSONObject();
        try {
            jsonSvgaObject.put("isdefineanim", sendGiftByTypeRs.isdefineanim);
            jsonSvgaObject.put("dtime", sendGiftByTypeRs.dtime);
            jsonSvgaObject.put("dexittime", sendGiftByTypeRs.dexittime);
            jsonSvgaObject.put("list", iLivePushPresenter.getGestueGiftViewPoint(sendGiftByTypeRs.isdefineanim));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The worker thread calls Looper.prepare but never loops, so messages posted to a Handler
        // on this thread are never delivered.
        new Thread() {
            public void run() {
                Looper.prepare();

                iLivePushPresenter.updateUiHandlerMessage(18, null, 200L);

                //发送广播消息
                if (null != sendGiftByTypeRs) {


                    // Only issbcast "2" sends the floating broadcast; it also needs
                    // resultOfRequestPushInfo to have set mUyiChatroomFloatLogic.
                    if ("2".equals(sendGiftByTypeRs.issbcast)) {

                        mUyiChatroomFloatLogic.sendBroadcast(mUyiChatroomFloatLogic.sendGiftFloatMessage(mILivePushActivity.getNickName(), mSendTo, sendcount, mGoodsListEntity.productid, mChatroomRsEntity, sendGiftByTypeRs.issbcast));
                    }

                }


                //发送送礼消息
                String code = "5";
                // Code "5" is used unless the product ptype is "2", which uses code "4".
                if ("2".equals(mGoodsListEntity.ptype)) {
                    code = "4";
                }
                String messageCount = "";
                // A positive carom count is written into the first "@zz" slot; 0 leaves it empty.
                if (mCaromCount > 0) {
                    messageCount = mCaromCount + "";
                }


                String giftMessage;
                // Example: code 5, nickname value N, recipient T, count 3, product 101,
                // getintegral 50, carom 0 and gid G give
                // "5@useridN@useridT@userid3@userid101@userid50@zz@zzG". The svga JSON, the
                // big-gift flag, rewarddes and animkey follow, each after "@zz".
                if ("4".equals(mGoodsListEntity.sgifttype)) {
                    giftMessage = code + "@userid" + mILivePushActivity.getNickName()
                            + "@userid" + mSendTo + "@userid" + sendcount + "@userid" +
                            mGoodsListEntity.productid + "@userid" + sendGiftByTypeRs.getintegral + "@zz" + messageCount + "@zz" + sendGiftByTypeRs.gid;

                } else {
                    giftMessage = code + "@userid" + mILivePushActivity.getNickName()
                            + "@userid" + mSendTo + "@userid" + sendcount + "@userid" +
                            mGoodsListEntity.productid + "@userid" + sendGiftByTypeRs.getintegral + "@zz" + messageCount + "@zz" + sendGiftByTypeRs.gid;
                }
                // The gift counts as big, "1", when it has either an svga or a frame animation
                // URL.
                String isBigGift = "0";
                if (!TextUtils.isEmpty(mGoodsListEntity.svgaurl) || !TextUtils.isEmpty(mGoodsListEntity.frameurl)) {
                    isBigGift = "1";
                }

                giftMessage = giftMessage + "@zz" + jsonSvgaObject.toString() + "@zz" + isBigGift + "@zz" + sendGiftByTypeRs.rewarddes + "@zz" + sendGiftByTypeRs.animkey;

                // The local copy is shown before the network send, so the sender sees the gift
                // even if sending fails.
                mILivePushActivity.sendLocalMsgToChatroom(giftMessage);
                mILivePushActivity.sendMessage(giftMessage);

                //每中一个幸运礼物发一条消息

                try {
                    // A pause between sends keeps the luck messages behind the gift message.
                    Thread.sleep(100);
                    // If lists has entries it wins and goes through the des-based text; only when
                    // it is empty is list used, with the computed multiplier text. The private
                    // luck messages for plists are sent in both cases. Any exception in this block
                    // is printed, and the level block below still runs.
                    ArrayList<SendGiftByTypeRsEntity> list = sendGiftByTypeRs.list;
                    ArrayList<SendGiftByTypeRsEntity> mEntities = sendGiftByTypeRs.lists;
                    if (mEntities != null && mEntities.size() > 0) {
                        int count = mEntities.size();
                        for (int i = 0; i < count; i++) {
                            SendGiftByTypeRsEntity entity = mEntities.get(i);
                            sendLuckGiftLogic(entity, false);
                        }
                    } else {
                        if (list != null && list.size() > 0) {
                            int count = list.size();
                            for (int i = 0; i < count; i++) {
                                SendGiftByTypeRsEntity entity = list.get(i);
                                sendLuckGiftLogic(entity, true);
                            }
                        }
                    }
                    //发送私信场的幸运礼物消息
                    sendLuckGiftToPrivateMessageLogic(sendGiftByTypeRs.plists);

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // After another pause the levels are parsed as integers, and -1 means no change. A
                // non-numeric level throws NumberFormatException, which skips both level messages
                // and the d-level update. The d-level update runs with type "1" and the response's
                // d_clevel.
                try {
                    Thread.sleep(100);

                    int talentLevel = Integer.parseInt(mTalentLevel);
                    int richesLevel = Integer.parseInt(mRichesLevel);
                    // Level messages use code 16. Field 2 set to "2" marks talent and "1" marks
                    // riches, followed by the new level and the recipient.
                    if (talentLevel != -1) {
                        mILivePushActivity.sendMessage("16" + "@userid" + mILivePushActivity.getNickName()
                                + "@userid" + "2" + "@userid" + talentLevel + "@userid" + mSendTo);
                    }
                    // A riches change also posts UI message 24 so the wealth level display
                    // refreshes.
                    if (richesLevel != -1) {
                        mILivePushActivity.sendMessage("16" + "@userid" + mILivePushActivity.getNickName()
                                + "@userid" + "1" + "@userid" + richesLevel + "@userid" +
                                mSendTo);
                        //刷新财富等级
                        iLivePushPresenter.updateUiHandlerMessage(24, null, 0L);
                    }

                    //判断是否要逻辑守护
                    setD_LevelUpdate("1", sendGiftByTypeRs.d_clevel);

                } catch (NumberFormatException e) {

                } catch (XMPPException e) {

                } catch (InterruptedException e) {

                }

            }
        }.start();
    }

    /**
     * For each non-null plists entry, builds a code "13" notification from the nickname, des, type
     * (defaulting to "1") and lukeyvalue. It is posted to the private chat only when it concerns
     * the logged-in user and is still marked effective.
     */
    private void sendLuckGiftToPrivateMessageLogic(ArrayList<SendGiftByTypeRsEntity> plists) {
        if (plists != null && plists.size() > 0) {
            for (int i = 0; i < plists.size(); i++) {
                SendGiftByTypeRsEntity myRsEntity = plists.get(i);
                if (myRsEntity != null) {
                    GoodsListRsEntity entitys = UyiRequestGiftList.getGiftList().get(myRsEntity.productid);
                    // An empty type from the server falls back to "1".
                    String type = "1";
                    if (!TextUtils.isEmpty(myRsEntity.type)) {
                        type = myRsEntity.type;
                    }
                    String iseffective = "1";
                    String content = "13" + "@userid" +
                            mILivePushActivity.getNickName() + "@userid" + myRsEntity.des + "@userid"
                            + type + "@userid" + myRsEntity.lukeyvalue;
                    // The indices read below depend on how many "@userid" fields the nickname
                    // value itself contributes. Field 8 equal to "2" marks the entry not
                    // effective.
                    String[] notifymess = content.split("@userid", -1);
                    if (notifymess.length >= 9) {
                        if ("0".equals(notifymess[8])) {
                        } else if ("1".equals(notifymess[8])) {
                        } else if ("2".equals(notifymess[8])) {
                            iseffective = "0";
                        }
                    }
                    // The entry is shown when field 2 equals the user's id, or when
                    // ChatroomUtil.isRealUserToStealth matches field 6 to that id. A null login
                    // entity shows nothing.
                    if (mLoginEntity != null && notifymess.length >= 7) {
                        if (mLoginEntity.userid.equals(notifymess[2]) || ChatroomUtil.isRealUserToStealth(notifymess[6], mLoginEntity.userid)) {
                            if ("1".equals(iseffective)) {
                                mILivePushActivity.sendPrivatePublicChat(content, false);

                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Wraps the user's text in the floating-broadcast format for this room and sends it; this
     * requires mUyiChatroomFloatLogic to be set.
     */
    public void sendBroadcast(final String mSendMessage) {
        mUyiChatroomFloatLogic.sendBroadcast(mUyiChatroomFloatLogic.userSendBroadcastMessage(mILivePushActivity.getNickName(), mChatroomRsEntity, mSendMessage));
    }

    /**
     * Sends one code "13" luck message per entry, and also a code "4" floating broadcast when
     * luckybroadcastdes is non-empty. A product missing from the gift list, or a non-integer
     * lukeyvalue or pvalue, throws; handlerSendGiftMessage's catch absorbs it and stops the
     * remaining entries.
     */
    private void sendLuckGiftLogic(SendGiftByTypeRsEntity entity, boolean isListResult) throws XMPPException {
        if (entity != null) {
            GoodsListRsEntity entitys = UyiRequestGiftList.getGiftList().get(entity.productid);
            // The coin amount is lukeyvalue times the product's pvalue. For example, lukeyvalue
            // "10" and pvalue "5" give 50.
            String mNotifyDes = "@userid" + mILivePushActivity.getNickName() + "@userid" + entitys.pname + "中奖" + entity.lukeyvalue + "倍，获得" + Integer.parseInt(entity.lukeyvalue) * Integer.parseInt(entitys.pvalue) + "金币@userid" + entitys.productid + "@userid" + entity.lukeyvalue;
            String mMyAllNotifyDes = "@userid" + mILivePushActivity.getNickName() + "@userid" + entity.luckybroadcastdes;
            // List results use the text composed here. Other results use the server's des, with
            // the product id and multiplier added after it.
            if (isListResult) {
                mILivePushActivity.sendMessage("13" + mNotifyDes);
            } else {
                if (!TextUtils.isEmpty(entity.type)) {
                    String type = entity.type;
                }
                String mNewNotifyDes = "@userid" + mILivePushActivity.getNickName() + "@userid" + entity.des + "@userid" + entitys.productid + "@userid" + entity
                        .lukeyvalue;
                mILivePushActivity.sendMessage("13" + mNewNotifyDes);
            }

            // The broadcast carries only the nickname and luckybroadcastdes, prefixed with "4".
            if (!TextUtils.isEmpty(entity.luckybroadcastdes)) {
                mUyiChatroomFloatLogic.sendBroadcast("4" + mMyAllNotifyDes);
            }
        }

    }

    /**
     * Rebuilds a red-envelope body from an incoming line. The code comes from field 28 ("1" gives
     * 22, "2" gives 28, "3" gives 47; any other value adds no code). It is followed by fields 18
     * to 26, field 2 and field 27, and then the extra JSON field, which is field 31 for leading
     * code "9" and field 32 for "33" or "200". Callers must ensure at least 29 fields.
     */
    private String spellRedDeloptData(String mContents, String[] mMessages) {
        if ("2".equals(mMessages[28])) {
            mContents = mContents + "28";
        } else if ("1".equals(mMessages[28])) {
            mContents = mContents + "22";
        } else if ("3".equals(mMessages[28])) {
            mContents = mContents + "47";
        }
        // Field 2 is placed after field 26 and before the content in field 27, so the rebuilt
        // order differs from the incoming order.
        mContents = mContents + "@userid" + mMessages[18] + "@userid" + mMessages[19] + "@userid" +
                mMessages[20] + "@userid" + mMessages[21] + "@userid"
                + mMessages[22] + "@userid" + mMessages[23] + "@userid" + mMessages[24] + "@userid" + mMessages[25] + "@userid" + mMessages[26] + "@userid" + mMessages[2] + "@userid" + mMessages[27];

        if ("9".equals(mMessages[0])) {
            if (mMessages.length > 31 && !TextUtils.isEmpty(mMessages[31])) {
                mContents = mContents + "@userid" + mMessages[31];
            }
        } else if ("33".equals(mMessages[0])) {
            if (mMessages.length > 32 && !TextUtils.isEmpty(mMessages[32])) {
                mContents = mContents + "@userid" + mMessages[32];
            }
        } else if ("200".equals(mMessages[0])) {
            if (mMessages.length > 32 && !TextUtils.isEmpty(mMessages[32])) {
                mContents = mContents + "@userid" + mMessages[32];
            }
        }
        return mContents;
    }


    private void sendAudCountMessage(String type) {
        if (!TextUtils.isEmpty(mILivePushActivity.getNickName())) {
            String[] mNickNames = mILivePushActivity.getNickName().split("@userid");
            String mMidRandom = mILivePushActivity.getNickName();
            int mRandomCount = 0;

            if ("1".equals(type)) {
                mRandomCount = ChatroomUtil.randomFakeUser(13, 21);
            } else {
                mRandomCount = -ChatroomUtil.randomFakeUser(11, 19);
            }

            // The rewrite reads the first five "@userid" fields of the nickname value, so that
            // value must split into at least five fields. The count comes from the host, or from
            // the room's count when the host returns empty; non-numeric text throws.
            if (mILivePushActivity.getNickName().length() >= 6 && mChatroomRsEntity != null) {
                String mAudCountTxt = iLivePushPresenter.getAudCount();
                int mAudCount = 0;
                if (!TextUtils.isEmpty(mAudCountTxt)) {
                    mAudCount = Integer.parseInt(mAudCountTxt);
                } else {
                    mAudCount = Integer.parseInt(mChatroomRsEntity.count);
                }
                // Example: an audience of 100 with an offset of 15 gives a sixth field of "115",
                // and type "1" then appends 15, giving "17@userid...@userid115@userid15".
                mMidRandom = mNickNames[0] + "@userid" + mNickNames[1] + "@userid" + mNickNames[2] + "@userid" + mNickNames[3] + "@userid" + mNickNames[4] + "@userid" + (mAudCount + mRandomCount);
            }


            // Type "1" reports the random offset; any other type reports 0.
            if ("1".equals(type)) {
                mILivePushActivity.sendMessage("17" + "@userid" + mMidRandom
                        + "@userid" + mRandomCount);
            } else {
                mILivePushActivity.sendMessage("17" + "@userid" + mMidRandom
                        + "@userid" + 0);
            }
        }
    }

    /**
     * Hands the shared queue to the public chat presenter only if one is set; otherwise the queue
     * is not passed on.
     */
    @Override
    public void setPublicMessageList(LinkedBlockingQueue<String> publicMessageList) {
        if (publicChatPresenter != null) {
            publicChatPresenter.setPublicMessageList(publicMessageList);
        }
    }

    @Override
    public void setPrivateMessageList(LinkedBlockingQueue<String> privateMessageList) {
        if (privateChatPresenter != null) {
            privateChatPresenter.setPrivateMessageList(privateMessageList);
        }
    }

    @Override
    public void showKnockRedenvelopes(final String mBody, final boolean isSystemMessage) {

        iLivePushPresenter.getPushActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoginEntity != null) {

                    iLivePushPresenter.updataRedEnvelopLable();
                    // The popup's callbacks remove a view by sign, send messages (sent first, then
                    // shown locally), and send a command message wrapped in the public chat
                    // format.
                    UyiRedEnvelopePopLogic.getInstance(iLivePushPresenter.getPushActivity()).setRoomId(mChatroomRsEntity.roomid).showPopupWindow(mBody, isSystemMessage, new UyiLiveInterface.IRedEnvelopDialog() {
                        @Override
                        public void removeRedEnvbySign(String sign) {
                            if (iLivePushPresenter != null) {
                                iLivePushPresenter.removeViewBySign(sign);
                            }

                        }

                        @Override
                        public void send23message(String content, String tipSign) {
                            mILivePushActivity.sendMessage(content);
                            mILivePushActivity.sendLocalMsgToChatroom(content);
                        }


                        // Wraps the popup's text as a public chat line: "0", then the nickname
                        // value, then the text, each separated by "@userid".
                        @Override
                        public void sendCommodMessage(String sendMessage) {
                            String message = "0" + "@userid" + mILivePushActivity.getNickName() + "@userid" + sendMessage;
                            mILivePushActivity.sendMessage(message);
                            mILivePushActivity.sendLocalMsgToChatroom(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * Forwards to the host only when one is set.
     */
    @Override
    public void onlyAddRedEnvlable(RedInfoEntity entity) {
        if (iLivePushPresenter != null) {
            iLivePushPresenter.onlyAddRedEnvlable(entity);
        }
    }

    @Override
    public void showH5RedEnvelopDialog(RedInfoEntity entity) {
        if (iLivePushPresenter != null) {
            iLivePushPresenter.showH5RedEnvelopDialog(entity);
        }
    }

    /**
     * Forwards to the host only when one is set; this is also the path used by the popup's
     * removeRedEnvbySign.
     */
    public void removeViewBySign(String sign) {
        if (iLivePushPresenter != null) {
            iLivePushPresenter.removeViewBySign(sign);
        }
    }


    /**
     * Forwards all gift animation arguments unchanged to the host.
     */
    @Override
    public void playGiftanimation(String mBody, JSONObject jsonObject, Bitmap mBitmap, GoodsListRsEntity mGoodsListEntity,
                                  String url, String gid) {
        iLivePushPresenter.playGiftanimation(mBody, jsonObject, mBitmap, mGoodsListEntity, url, gid);
    }

    /**
     * 设置聊天类型
     *
     * @param chatroomStyle
     */
    public void setCurrentChatStyle(int chatroomStyle) {
        // Only 100 and 101 are recognised by sendChatMessage; any other value stops sends.
        currentChatType = chatroomStyle;
    }

    public int getCurrentChatType() {
        return currentChatType;
    }

    /**
     * Posts UI message 26 with the boolean as its entity, so the host shows or hides the
     * private-chat red dot.
     */
    @Override
    public void isShowPrivateChatRedDot(boolean isShow) {
        iLivePushPresenter.updateUiHandlerMessage(26, isShow, 0L);
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        iLivePushPresenter.dispatchTouchEvent(ev);
    }

    @Override
    public void connectMircPkState(int type, Object entity) {
        iLivePushPresenter.connectMircPkState(type, entity);
    }

    @Override
    public void setAwardBallonData(final ArrayList<AboutBallon> blist) {
        iLivePushPresenter.setAwardBallonData(blist);
    }

    /**
     * Acts only on first entry. It shows any pending red envelope once, sends the audience message
     * unless enterType is "2", and then tells the host the room is ready. Later entries do nothing
     * here.
     */
    @Override
    public void resuleOfCreateChattRoom(boolean mIsFistEnterRoom, String enterType) {
        if (mIsFistEnterRoom) {
            if (!KOStringUtil.getInstance().isNull(redEnvelopesMessage)) {
                showKnockRedenvelopes(redEnvelopesMessage, true);
                redEnvelopesMessage = null;
            }
            if (!"2".equals(enterType)) {
                sendAudCountMessage("1");
            }
            iLivePushPresenter.resuleOfCreateChattRoom();
        }
    }


    /**
     * Starts the guardian sound only if it is not already playing. The completion listener
     * releases the player, posts UI message 21 and clears the flag. If prepare or start throws,
     * the flag stays false.
     */
    private void OpenGuardianMusic() {
        if (!isPlayGuardian) {
            mediaPlayer = createLocalMp3();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    iLivePushPresenter.updateUiHandlerMessage(21, null, 0L);
                    isPlayGuardian = false;
                }
            });

            try {
                // prepare is needed because createLocalMp3 returns a stopped player, and
                // MediaPlayer must be prepared again before it can start after stop.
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
     * When the level text is a positive integer, sends a code "32" message and updates the stored
     * levels. Type "1" treats the value as the new C level and keeps the B level; type "2" treats
     * it as the new B level. It returns whether anything changed. Empty, zero or negative values
     * send nothing and return false. Non-numeric text throws NumberFormatException to the caller.
     */
    private boolean setD_LevelUpdate(String type, String mDLevelTxt) throws XMPPException {
        if (!TextUtils.isEmpty(mDLevelTxt)) {
            int mDLevel = Integer.parseInt(mDLevelTxt);
            if (mDLevel > 0) {
                mILivePushActivity.sendMessage("32" + "@userid" + mILivePushActivity.getNickName()
                        + "@userid" + type + "@userid" + mDLevel);
                // Example: mD_CLevel "0", value "3" and type "1" send
                // "32@userid...@userid1@userid3". d_levelChage("3", mD_BLevel) then sets C to "3",
                // renames the chat nickname and returns true.
                if ("1".equals(type)) {
                    return d_levelChage(mDLevelTxt, mD_BLevel);
                } else if ("2".equals(type)) {
                    return d_levelChage(mD_CLevel, mDLevelTxt);
                }
            }
        }
        return false;
    }

    /**
     * Empty arguments leave their level unchanged. If either level changes, the multi-user chat
     * nickname is changed once, after both comparisons.
     */
    public boolean d_levelChage(String sd_clevel, String sd_blevel) {
        boolean isChageLevel = false;
        if (!TextUtils.isEmpty(sd_clevel)) {
            if (!mD_CLevel.equals(sd_clevel)) {
                isChageLevel = true;
                mD_CLevel = sd_clevel;
            }
        }
        if (!TextUtils.isEmpty(sd_blevel)) {
            if (!mD_BLevel.equals(sd_blevel)) {
                isChageLevel = true;
                mD_BLevel = sd_blevel;
            }
        }

        if (isChageLevel) {
            mILivePushActivity.changeMultiUserChatNickName();
        }
        return isChageLevel;
    }

    /**
     * Updates the C level and then sends a code "27" message with the room owner's fields from
     * mChatroomRsEntity and the count text. The nickname is renamed exactly once either way: by
     * d_levelChage when the level changed, or directly here when it did not. A non-numeric
     * d_clevel throws NumberFormatException, which is not caught here.
     */
    public void openGuardianSuccessMessage(String mCountTxt, String d_clevel) {
        try {

            if (!setD_LevelUpdate("1", d_clevel)) {
                mILivePushActivity.changeMultiUserChatNickName();
            }
            // Runs after the rename, so the message goes out under the updated nickname.
            mILivePushActivity.sendMessage("27" + "@userid" + mILivePushActivity
                    .getNickName() + "@userid" + mChatroomRsEntity.username + "@userid" + mChatroomRsEntity
                    .userid + "@userid" + mChatroomRsEntity.usertalentlevel + "@userid" + mChatroomRsEntity
                    .userwealthlever + "@userid" + mChatroomRsEntity.useridentity + "@userid" + mChatroomRsEntity
                    .userimage + "@userid" + mCountTxt);

        } catch (XMPPException e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call before setILivePushActivity; it does nothing until the activity is set.
     */
    public void changeMultiUserChatNickName() {
        if (mILivePushActivity != null) {
            mILivePushActivity.changeMultiUserChatNickName();
        }
    }

    /**
     * MediaPlayer.create returns a prepared player, and stop moves it to the stopped state, which
     * is why OpenGuardianMusic prepares it again before starting.
     */
    public MediaPlayer createLocalMp3() {
        MediaPlayer mp = MediaPlayer.create(iLivePushPresenter.getPushActivity(), R.raw.playguardian);
        mp.stop();
        return mp;
    }

    @Override
    public void messageFromOpenFire(int message_one, int message_two, Object entity) {
        switch (message_one) {
            // Code 5 with sub-code 0 requests gift stock for the user's own room, if the popup and
            // login exist; sub-code 2 posts UI message 3. Other sub-codes do nothing.
            case 5:
                if (message_two == 0) {
                    if (requestGiftKuCun != null && mLoginEntity != null) {
                        requestGiftKuCun.requestGiftKuCun(mLoginEntity.roomid);
                    }
                } else if (message_two == 2) {
                    iLivePushPresenter.updateUiHandlerMessage(3, entity, 0L);
                }
                break;
            // Code 11 calls ChatroomUtil.tichuChatroom for this room and then posts UI message 5.
            case 11:
                ChatroomUtil.getInstance(iLivePushPresenter.getPushActivity(), mChatroomRsEntity).tichuChatroom(mChatroomRsEntity, true);
                iLivePushPresenter.updateUiHandlerMessage(5, entity, 0L);
                break;
            // Code 12 stores 300 as BANCHATTIME before posting UI message 6; code 14 resets it to
            // "0".
            case 12:
                SharePreferenceSave.getInstance(iLivePushPresenter.getPushActivity()).saveOnlyParameters(ConstantUtil.BANCHATTIME, String.valueOf(300));
                iLivePushPresenter.updateUiHandlerMessage(6, entity, 0L);
                break;
            case 14:
                SharePreferenceSave.getInstance(iLivePushPresenter.getPushActivity()).saveOnlyParameters(ConstantUtil.BANCHATTIME, "0");
                iLivePushPresenter.updateUiHandlerMessage(7, entity, 0L);
                break;
            case 15:
                iLivePushPresenter.updateUiHandlerMessage(9, entity, 0L);
                break;
            case 17:
                iLivePushPresenter.updateUiHandlerMessage(10, entity, 0L);
                break;
            case 18:
                iLivePushPresenter.updateUiHandlerMessage(18, entity, 0L);
                break;
            // Code 24 is passed on only when the entity is a JSONObject; other entity types are
            // dropped.
            case 24:
                if (entity instanceof JSONObject) {
                    iLivePushPresenter.updateUiHandlerMessage(24, entity, 0L);
                }
                break;
            case 27:
                iLivePushPresenter.updateUiHandlerMessage(20, entity, 0L);
                break;
            case 30:
                iLivePushPresenter.updateUiHandlerMessage(25, entity, 0L);
                break;
            // Code 37 expects the entity to be a String array; any other type throws
            // ClassCastException to the caller.
            case 37:
                iLivePushPresenter.pkLooping((String[]) entity);
                break;
            case 40:
                iLivePushPresenter.updateUiHandlerMessage(40, entity, 0L);
                break;
            case 41:
                iLivePushPresenter.updateUiHandlerMessage(41, entity, 0L);
                break;
            case 45:
                iLivePushPresenter.updateUiHandlerMessage(45, entity, 0L);
                break;
            case 52:
                iLivePushPresenter.updateUiHandlerMessage(52, entity, 0L);
                break;
        }
    }

    @Override
    public void setPrivateMessageLogic(String message, boolean contration) {
        isShowPrivateChatRedDot(contration);
    }

    public void showBeautyPop(String autoLight) {
        mILivePushActivity.showBeautyPop(autoLight);
    }

    @Override
    public void connMircPkMessage(String body, String[] bodys) {

    }

    @Override
    public void handlerConnMircMessage(org.jivesoftware.smack.packet.Message body, String[] bodys) {

    }


    @Override
    public void sendMessageFail() {

    }

    @Override
    public void isEnterRoomEnterType(String enterType) {

    }

    /**
     * Read by the message manager; holds "0" until push info or a level change sets it.
     */
    @Override
    public String getD_CLevel() {
        return mD_CLevel;
    }

    @Override
    public String getD_BLevel() {
        return mD_BLevel;
    }

    public String getNickName() {
        return mILivePushActivity.getNickName();
    }

    /**
     * The blank view takes the opposite visibility: GONE for the content makes the blank view
     * visible, and any other value hides it. Nothing happens when the host has no blank view.
     */
    public void setContentRootViewState(int visibility) {
        if (null != iLivePushPresenter.getBlankView()) {
            if (visibility == View.GONE) {
                iLivePushPresenter.getBlankView().setVisibility(View.VISIBLE);
            } else {
                iLivePushPresenter.getBlankView().setVisibility(View.GONE);
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return iLivePushPresenter.onKeyDown(keyCode, event);
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        iLivePushPresenter.onKeyboardHeightChanged(height, orientation);
    }

    public void changeStealthToOnline() {
        iLivePushPresenter.changeStealthToOnline();
    }

    /**
     * Returns whatever renderer the activity holds, from its geFURenderer method.
     */
    public FURenderer getFURenderer() {
        return mILivePushActivity.geFURenderer();
    }

    /**
     * Forwards activity results to the host only when one is set.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != iLivePushPresenter)
            iLivePushPresenter.onActivityResult(requestCode, resultCode, data);
    }

    public void changePrivateUser(String friendInfo) {
        if (null != iLivePushPresenter) {
            iLivePushPresenter.showPersonInfo(friendInfo);
        }
    }

    public void finishConnmirc() {
        if (null != privateChatPresenter) {
            privateChatPresenter.finishConnmirc();
        }
    }

    public void closeConnmircPkPopuShow() {
        if (iLivePushPresenter != null) {
            iLivePushPresenter.closeConnmircPkPopuShow();
        }

    }

    public void dotTodotTaskType(FunctionItem functionItem) {
        if (iLivePushPresenter != null) {
            iLivePushPresenter.dotTodotTaskType(functionItem);
        }
    }

    public void onSelfConfigurationChanged(Configuration newConfig) {
        if (iLivePushPresenter != null) {
            iLivePushPresenter.onSelfConfigurationChanged(newConfig);
        }
    }


    public void startPk(final JSONObject myPkInfoEntity) {
        if (iLivePushPresenter != null) {
            iLivePushPresenter.startPk(myPkInfoEntity);
        }
    }

    public void finishPk() {
        if (iLivePushPresenter != null) {
            iLivePushPresenter.finishPk();
        }
    }

    public FriendInfoEntity getRightPKAnhorInfo() {
        if (iLivePushPresenter != null) {
            return iLivePushPresenter.getRightPKAnhorInfo();
        }
        return null;
    }

    public void handlerGiftImageCacheLogic(String body, String sTrings[], org.jivesoftware.smack.packet.Message message, GoodsListRsEntity giftentity, Bitmap bitmap, boolean isBigGift) {
        if (mILivePushActivity != null) {
            mILivePushActivity.handlerGiftImageCacheLogic(body, sTrings, message, giftentity, bitmap, isBigGift);
        }
    }

    public void isCloseRoomSound(boolean isopen) {
        if (mILivePushActivity != null) {
            mILivePushActivity.isCloseRoomSound(isopen);
        }
    }

    public void startConnectMicro() {
        if (iLivePushPresenter != null) {
            iLivePushPresenter.startConnectMicro();
        }
    }


    public void cancelConnectMicro() {
        if (iLivePushPresenter != null) {
            iLivePushPresenter.cancelConnectMicro();
        }
    }

    public String getConnmircFriendid() {
        if (mILivePushActivity != null) {
            return mILivePushActivity.getConnmircFriendid();
        }
        return null;
    }


    /**
     * Implemented by the host screen. updateUiHandlerMessage takes the numeric codes used in this
     * class (3, 5, 6, 7, 9, 10, 12, 18, 20, 21, 24, 25, 26, 40, 41, 45, 52), an optional entity
     * and a delay value. getPushActivity supplies the Context for toasts, images, preferences and
     * dialogs.
     */
    public interface ILivePushContentPresenter extends ChatMessageManager.UiCallBack, KeyboardHeightObserver {

        void clearEditText();

        String getPrivateUserInfo();

        String getAudCount();

        Activity getPushActivity();

        SharePreferenceSave getSharePreferenceSave();

        void giftPopuDismiss();

        void updataRedEnvelopLable();

        void onClick(View v);

        JSONArray getGestueGiftViewPoint(String isdefineanim);

        void playScreenAnim(String url, AnimkeyEntity animkeyEntity);

        void playFrameAnim(String body, AnimkeyEntity animkeyEntity);

        void playCombinationAnim(String body, Bitmap bitmap);

        void resultOfRequestPushInfo(PushInfoEntity pushInfoEntity, ChatroomRsEntity chatroomRsEntity);

        View getBlankView();

        void resuleOfCreateChattRoom();

        boolean onKeyDown(int keyCode, KeyEvent event);

        void setCaromBaseInfo(ChatroomCaromEntity bestEntity);

        /**
         * Callers pass either null or the event entity, and a delay of 0 in every case except the
         * 200 used by handlerSendGiftMessage.
         */
        void updateUiHandlerMessage(int messageStyle, Object entity, long delayTime);

        void startGestureDraw(String issbcast, int productId);

        void selectDefine(boolean mIsDefine, String mGestureImageUrl, int mLeftTime);

        void onlyAddRedEnvlable(RedInfoEntity entity);

        void showH5RedEnvelopDialog(RedInfoEntity entity);

        void removeViewBySign(String Sign);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void showPersonInfo(String friendInfo);

        void closeConnmircPkPopuShow();

        void dotTodotTaskType(FunctionItem functionItem);

        void onSelfConfigurationChanged(Configuration newConfig);

        void startPk(JSONObject entity);

        void finishPk();

        FriendInfoEntity getRightPKAnhorInfo();

        void prase43(String[] strings);

        void pkLooping(String[] entity);

        void startConnectMicro();

        void cancelConnectMicro();

        void dispatchTouchEvent(MotionEvent ev);

        void playSingGiftAnim(GoodsListRsEntity goodsListRsEntity);

        void sentDownEvent(MotionEvent mMotionEvent);

        void playCustomGesutreAnim(JSONObject jsonObject, Bitmap bitmap);

        void changeStealthToOnline();
    }

}
