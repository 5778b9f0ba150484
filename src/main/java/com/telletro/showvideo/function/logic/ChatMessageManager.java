/*
 * Joins one XMPP multi-user chat room, receives its messages, and sorts each into a public or a
 * private message queue that it hands to a ChatMsgManagerCallBack. The same callback also receives
 * events for gifts, red envelopes, seats, level changes and other message codes. Network packets
 * and locally built messages both enter through chatroomMessageListener, which queues them and
 * wakes a ChatroomMessageThread. That thread drains the queue in batches into
 * handlerChatroomMessage, which splits each body on "@userid" and dispatches on the first field.
 * createMultiUserChat logs in as a user or a visitor on a background thread, joins the room,
 * attaches the listener, and retries through reJoinChatRoom up to CONNECT_COUNT_MAX times in a
 * row; onDestory stops the reader thread and leaves the room.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.CroombyImRq;
import com.telletro.showvideo.http.entity.GetDialogInfoEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.RedInfoEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.UEUtil;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.service.ChatMessageService;
import com.telletro.showvideo.http.util.KOStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: ChatMessageManager
 * @Description: 消息管理类
 */
public class ChatMessageManager {
    /**
     * Static, so every constructor overwrites it from the "roomgiftspecial" preference and the
     * last manager built decides gift display for all of them. handlerGiftFoldLogic uses the
     * folded view only for "0"; every other value, null included, gets the repeated-line view.
     */
    public static String KEY_ROOMGIFTSPECIAL = "1";//礼物特效
    /**
     * Codes accepted by setPulicMessage; each becomes a local "-1" message carrying a white status
     * text.
     */
    public final static int CHATROOM_CONNECTION_ROOM = 100001;//开始连接聊天室
    public final static int CHATROOM_CONNECTION_ROOM_SUCCESS = 100002;//连接聊天室成功
    public final static int CHATROOM_CONNECTION_ROOM_FAIL = 100003;//连接聊天室失败
    /**
     * The loader and options are used only for the image URL in code 18 messages; RGB_565 with
     * memory and disc caching keeps those bitmaps small and reusable.
     */
    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * Set while handlerMulitChatroomMessage is draining, so a second entry returns at once instead
     * of processing the same batch twice.
     */
    private boolean isChatroomMessageRun = false;//true启动了消息读取
    /**
     * Filled by chatroomMessageListener, from the network and from sendLocalMsgToChatroom, and
     * drained only by the reader thread.
     */
    private LinkedBlockingQueue<Message> chatroomMessageQueue = new LinkedBlockingQueue<Message>();//消息队列
    /**
     * The same instance is passed to setPublicMessageList after every add, so the callback works
     * on this very queue, not on a copy.
     */
    public LinkedBlockingQueue<String> mPublicMessageList = new LinkedBlockingQueue<String>();//公聊
    private LinkedBlockingQueue<String> mPrivateMessageList = new LinkedBlockingQueue<String>();//私聊
    private LoginEntity mLoginEntity;
    /**
     * Holds only the single previous public body, so duplicates are dropped only when they arrive
     * back to back; A, B, A shows all three.
     */
    private String lastPublicMessage = ""; //记录最后一次公聊的消息
    private String lastPrivateMessage = "";//记录最后一次私聊的消息
    private GoodsListService mGoodsListService = new GoodsListService();//礼物的数据库操作
    private MultiUserChat muc;//多人聊天
    private String roomid;//房间号
    private String myNickName;//聊天使用的昵称
    private String usertalentlevel;//采编等级
    private String mVisitorName;//游客的名称
    /**
     * connect_count returns to 0 only after a successful join, so five failures in a row end the
     * automatic retries.
     */
    private final int CONNECT_COUNT_MAX = 5;//失败重连的最大次数
    private int connect_count = 0;//失败重连的次数
    private String type;
    /**
     * When false, showGiftShuaBingScreen stops adding repeated gift lines partway through its
     * loop.
     */
    private boolean isRunShowChatMessage = true;//启动数据加载
    private ChatMsgManagerCallBack mChatMsgManagerCallBack;
    private SharePreferenceSave mSave;
    private Activity activity;
    private ChatroomMessageThread mMessageThread;

    /**
     * Needs a non-null callback, because createMultiUserChat and every handler call it without
     * checking.
     */
    public ChatMessageManager(String roomid, ChatMsgManagerCallBack mChatMsgManagerCallBack, Activity activity) {
        this.roomid = roomid;
        this.mChatMsgManagerCallBack = mChatMsgManagerCallBack;

        //启动消息读取线程
        mMessageThread = new ChatroomMessageThread("1");
        // The thread is started and then marked waiting, so it idles until the listener's first
        // resume call.
        mMessageThread.start();
        mMessageThread.suspend();
        this.activity = activity;

        mSave = new SharePreferenceSave(MyApplicationProxy.getInstance().getApplication());
        // Read once per construction; a later change to the preference takes effect only when
        // another manager is built.
        KEY_ROOMGIFTSPECIAL = mSave
                .getParameterSharePreference("roomgiftspecial");
    }

    /**
     * @return void
     * @Title: setPulicMessage
     * @Description: 连接聊天的信息
     */
    public void setPulicMessage(int msgType) {
        // An unrecognised msgType leaves result null, and the concatenation below then appends the
        // text "null".
        String result = null;
        switch (msgType) {
            case ChatMessageManager.CHATROOM_CONNECTION_ROOM:
                result = "<font color='#ffffff'>" + MyApplicationProxy.getInstance().getApplication().getString(R.string.chatroom_res_connection_room) + "</font>";
                break;
            case ChatMessageManager.CHATROOM_CONNECTION_ROOM_SUCCESS:
                result = "<font color='#ffffff'>" + MyApplicationProxy.getInstance().getApplication().getString(R.string.chatroom_res_connection_success) + "</font>";
                break;
            case ChatMessageManager.CHATROOM_CONNECTION_ROOM_FAIL:
                result = "<font color='#ffffff'>" + MyApplicationProxy.getInstance().getApplication().getString(R.string.chatroom_res_connection_fail) + "</font>";
                break;
        }
        // Prefixes code -1 so the message is routed like a public line; for example,
        // "-1@userid<font color='#ffffff'>…</font>" splits into field 0 "-1" and field 1 the HTML.
        result = "-1" + "@userid" + result;
        sendLocalMsgToChatroom(result);
    }

    /**
     * @param mType 1:进入聊天界面；4:切换身份；3：发消息完成；
     * @return void
     * @Title: createMultiUserChat
     * @Description: 创建多人聊天室
     */
    public void createMultiUserChat(final String mType) {
        // Read on the caller's thread before the worker starts; null selects the visitor path
        // below.
        mLoginEntity = DB_CommonData.getLoginInfo(null);

        // Runs on a new thread because login and the room join block on the network; results come
        // back only through the callback.
        new Thread() {
            public void run() {
                // Only type "1" posts the "connecting" line and pushes the list, so reconnects of
                // type 3 or 4 show no connecting notice.
                if ("1".equals(mType)) {
                    setPulicMessage(CHATROOM_CONNECTION_ROOM);
                    mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                }
                try {
                    if (mLoginEntity != null) {
                        XMPPConnection connection = XmppManager.getInstance().getConnection();
                        // With no authenticated connection, logs in again with the stored
                        // credentials before the room nickname is built from login data and the
                        // two levels the callback supplies.
                        if (connection == null || (connection != null && !connection.isAuthenticated())) {
                            RqLogic.getInstance().sendLogin(MyApplicationProxy.getInstance().getApplication(), mLoginEntity.userid, mLoginEntity.password);
                        }

                        myNickName = ChatroomUtil.setEnterRoomName(roomid, mLoginEntity, mChatMsgManagerCallBack.getD_CLevel(), mChatMsgManagerCallBack.getD_BLevel());
                    } else {
                        XMPPConnection connection = XmppManager.getInstance().getConnection();
                        if (connection == null || (connection != null && !connection.isAuthenticated())) {
                            // Visitor login with null credentials; the connection is read again
                            // afterwards because the login may have created a new one.
                            RqLogic.getInstance().sendLogin(MyApplicationProxy.getInstance().getApplication(), null, null);
                            connection = XmppManager.getInstance()
                                    .getConnection();
                        }

                        // Throwing here sends a missing connection down the catch path, which
                        // posts the failure line and schedules a retry.
                        if (connection == null) {
                            throw new XMPPException("connection is null");
                        }
                        // A localized prefix plus two four-character random parts; a name set
                        // through setVisitorName replaces it when not empty.
                        String visitorNickName = MyApplicationProxy.getInstance().getApplication().getString(R.string.chatroom_res_visitor)
                                + CommonData.createRandom(false, 4) + CommonData.createRandom(true, 4);
                        visitorNickName = (!TextUtils.isEmpty(mVisitorName) ? mVisitorName : visitorNickName);
                        // Builds a six-field nickname in the same "@userid" format as message
                        // bodies; for name "V" and connection id "abc" the result is
                        // "V@useridabc@userid0@userid1@userid0@userid0".
                        myNickName = visitorNickName + "@userid" + connection.getConnectionID() + "@userid"
                                + "0" + "@userid" + "1" + "@userid" + "0" + "@userid" + "0";

                        //记录游客进入聊天室
                        RetentionEntity mTsRetentionEntity = new RetentionEntity();
                        if (connection == null) {
                            mTsRetentionEntity.uid = "-1";
                        } else if (TextUtils.isEmpty(connection.getConnectionID())) {
                            mTsRetentionEntity.uid = "-1";
                        } else {
                            mTsRetentionEntity.uid = "-1";
                        }

                        mTsRetentionEntity.rlevel = "0";
                        mTsRetentionEntity.rid = (!TextUtils.isEmpty(roomid) ? roomid : "");
                        mTsRetentionEntity.tlevel = (!TextUtils.isEmpty(usertalentlevel) ? usertalentlevel : "0");
                        mTsRetentionEntity.type = "3";
                        RetentionQueneLogic.getInstance().saveToDB(mTsRetentionEntity);
                    }

                    // With an empty roomid nothing is joined and resuleOfCreateChattRoom is never
                    // called.
                    if (!TextUtils.isEmpty(roomid)) {
                        muc = XmppManager.getInstance().getUserChat(roomid, myNickName);
                        // A joined room resets the retry count and posts "connected" for types 1
                        // and 3, but not 4. It then attaches the listener and reports success; a
                        // muc that is null or not joined reports failure without retrying.
                        if (muc != null && muc.isJoined()) {
                            //连接成功，重置重连次数
                            connect_count = 0;
                            if ("1".equals(mType) || "3".equals(mType)) {
                                setPulicMessage(CHATROOM_CONNECTION_ROOM_SUCCESS);
                            }
                            // Added on every successful join; reJoinChatRoom and
                            // resetMultiUserChat remove it from the old muc first so packets are
                            // not queued twice.
                            muc.addMessageListener(chatroomMessageListener);
                            mChatMsgManagerCallBack.resuleOfCreateChattRoom(true, mType);
                        } else {
                            mChatMsgManagerCallBack.resuleOfCreateChattRoom(false, mType);
                        }
                    }
                } catch (XMPPException e) {
                    // Only XMPPException lands here; the fail line is posted and the list is
                    // pushed even when the failure came from a retry.
                    setPulicMessage(CHATROOM_CONNECTION_ROOM_FAIL);
                    mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                    //失败自动重连，最多CONNECT_COUNT_MAX次
                    if (connect_count < CONNECT_COUNT_MAX) {
                        connect_count++;
                        // Each retry calls createMultiUserChat("1") on a new thread, whatever the
                        // original type, so each attempt also posts a "connecting" line; after
                        // five consecutive failures the chain stops.
                        reJoinChatRoom("1");
                    }
                }
            }
        }.start();
    }

    /**
     * @return void
     * @Title: handlerMulitChatroomMessage
     * @Description: 处理聊天室消息的数据读取
     */
    private void handlerMulitChatroomMessage() {
        // Re-entry guard: a call made while a drain is in progress returns without doing anything.
        if (!isChatroomMessageRun) {
            isChatroomMessageRun = true;

            try {
                // The 50 ms pause lets a burst of packets collect, so they are handled in one
                // batch.
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }

            if (chatroomMessageQueue.size() > 0) {
                ArrayList<Message> mMessages = new ArrayList<Message>();
                // drainTo moves the current contents out in one step, so the listener can keep
                // adding while this batch is processed.
                chatroomMessageQueue.drainTo(mMessages);
                for (int i = 0; i < mMessages.size(); i++) {
                    handlerChatroomMessage(mMessages.get(i));
                }
                if (chatroomMessageQueue.size() > 0) {
                    handlerMulitChatroomMessage();
                } else if (mMessageThread != null) {
                    isChatroomMessageRun = false;
                    mMessageThread.suspend();
                    return;
                }
            }
            // Reached when the queue was empty on entry, or still held messages after a batch; the
            // thread stays runnable and its run loop calls this method again.
            isChatroomMessageRun = false;
        }
    }

    /**
     * @return void
     * @Title: handlerChatroomMessage
     * @Description: 处理聊天室消息
     */
    private void handlerChatroomMessage(final Message message) {
        // Runs on the reader thread, so every callback below is invoked off the UI thread unless
        // noted.
        final String body = message.getBody();
        UEUtil.showUELog("ChatMessageManager", "body=========" + body);
        // Packets with no body, such as presence or subject changes, carry nothing to route and
        // are dropped.
        if (body == null) {
            return;
        }
        // The -1 limit keeps trailing empty fields, so "0@userid@userid" gives ["0","",""] and
        // field indexes keep their positions.
        final String[] bodys = body.split("@userid", -1);
        // The code checks below are independent ifs, so one body can match several of them. Any
        // exception, such as an index past the end of a short message, skips every later check for
        // that body, including handlerConnMircMessage, and is only printed.
        try {
            // Red-envelope codes, each also accepted with a 99 prefix; they need more than two
            // fields and are always added to the public list first.
            if (("22".equals(bodys[0]) || "9922".equals(bodys[0]) || "28".equals(bodys[0]) || "9928".equals(bodys[0])
                    || "47".equals(bodys[0]) || "9947".equals(bodys[0]))
                    && bodys.length > 2) {
                mPublicMessageList.add(body);
                mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                RedInfoEntity mRedInfoEntity = new RedInfoEntity();
                //是否显示敲门效果
                boolean isShowKnock = true;
                if ("22".equals(bodys[0]) || "9922".equals(bodys[0])) {
                    mRedInfoEntity.type = "5";
                } else if ("28".equals(bodys[0]) || "9928".equals(bodys[0])) {
                    mRedInfoEntity.type = "6";
                } else if ("47".equals(bodys[0]) || "9947".equals(bodys[0])) {
                    mRedInfoEntity.type = "7";
                    isShowKnock = false;
                }

                // Field 12 carries base64-encoded JSON, decoded by getUidFromBase64, whose
                // optional "time" and "specialdialogjson" keys default to "". Fields 1 to 7 and 11
                // fill the rest of the entity.
                if (bodys.length > 12) {
                    String mExtendjson = CommonData.getUidFromBase64(bodys[12]);
                    JSONObject mJsonObject = new JSONObject(mExtendjson);
                    String specialdialogjson = "";
                    if (mJsonObject.has("specialdialogjson")) {
                        specialdialogjson = mJsonObject.getString("specialdialogjson");
                    }
                    String redtime = mJsonObject.has("time") ? mJsonObject.getString("time") : "";

                    mRedInfoEntity.time = redtime;
                    mRedInfoEntity.username = bodys[1];
                    mRedInfoEntity.userid = bodys[2];
                    mRedInfoEntity.talentlevel = bodys[3];
                    mRedInfoEntity.richlevel = bodys[4];
                    mRedInfoEntity.role = bodys[5];
                    mRedInfoEntity.headiconurl = bodys[6];
                    mRedInfoEntity.sign = bodys[7];
                    mRedInfoEntity.content = bodys[11];

                    if (!TextUtils.isEmpty(specialdialogjson)) {
                        Gson gson = new Gson();
                        // A non-null parsed dialog always wins and opens the H5 dialog. Otherwise
                        // knock codes show the knock and code 47 only adds the entity to the
                        // received list.
                        mRedInfoEntity.dialog_key = gson.fromJson(specialdialogjson, GetDialogInfoEntity.class);

                        if (mRedInfoEntity.dialog_key != null) {
                            mChatMsgManagerCallBack.showH5RedEnvelopDialog(mRedInfoEntity);
                        } else if (isShowKnock) {
                            //显示敲门的心跳效果
                            mChatMsgManagerCallBack.showKnockRedenvelopes(body, false);
                        } else {
                            //仅将其显示在收到的红包列表里边
                            mChatMsgManagerCallBack.onlyAddRedEnvlable(mRedInfoEntity);
                        }
                    } else if (isShowKnock) {
                        //显示敲门的心跳效果
                        mChatMsgManagerCallBack.showKnockRedenvelopes(body, false);
                    } else {
                        //仅将其显示在收到的红包列表里边
                        mChatMsgManagerCallBack.onlyAddRedEnvlable(mRedInfoEntity);
                    }
                } else if (isShowKnock) {
                    //显示敲门的心跳效果
                    mChatMsgManagerCallBack.showKnockRedenvelopes(body, false);
                }
            }

            //荣誉 0 0 1 0 0 userexppic;
            if (("17".equals(bodys[0])) && !TextUtils.isEmpty(bodys[6]) && CommonData.isNumeric(bodys[6])) {

                if (CommonData.isNumeric(bodys[6]) && !"0".equals(bodys[6])) {
                    // Any numeric, non-zero field 6 is reported with code 17.
                    mChatMsgManagerCallBack.messageFromOpenFire(17, -1, bodys[6]);

                    // The public line is skipped when fields 3, 4, 5 and 7 are "0", "1", "0", "0",
                    // or field 2 is "00000"; every other code 17 message is shown.
                    if ("0".equals(bodys[3]) && "1".equals(bodys[4])
                            && "0".equals(bodys[5]) && "0".equals(bodys[7])
                            || (!TextUtils.isEmpty(bodys[2]) && "00000".equals(bodys[2]))) {
                    } else {
                        mPublicMessageList.add(body);
                        mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                    }
                }
            }

            if ("5".equals(bodys[0]) || "995".equals(bodys[0])
                    || "4".equals(bodys[0]) || "994".equals(bodys[0])) {
                // Gift codes look up the product id in field 14; an unknown id sends only
                // messageFromOpenFire(5, 0, null) and nothing is shown.
                final GoodsListRsEntity entity = UyiRequestGiftList.getGiftList()
                        .get(bodys[14]);

                if (entity != null) {
                    //加载礼物图
                    UyiImageCacheHandler.getInstance(activity).handlerGiftImage(entity.pburl, new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {
                        @Override
                        public void getDrawable(Drawable drawable) {
                            handlerGiftImageCacheLogic(body, bodys, message, entity, ((BitmapDrawable) drawable).getBitmap(), true);

                        }
                    });

                } else {
                    mChatMsgManagerCallBack.messageFromOpenFire(5, 0, null);
                }
            }

            // Public-line codes and their 99-prefixed twins; codes 11, 12 and 14 are also handled
            // by their own blocks further down.
            if ("-1".equals(bodys[0]) || "99-1".equals(bodys[0])
                    || "0".equals(bodys[0]) || "990".equals(bodys[0])
                    || "3".equals(bodys[0]) || "993".equals(bodys[0])
                    || "11".equals(bodys[0]) || "9911".equals(bodys[0])
                    || "12".equals(bodys[0]) || "9912".equals(bodys[0])
                    || "14".equals(bodys[0]) || "9914".equals(bodys[0])) {

                boolean flag = false;
                // Duplicate filtering applies only to codes 0 and 990; the other codes in this
                // group are always added.
                if ("0".equals(bodys[0]) || "990".equals(bodys[0])) {
                    if (body.equals(lastPublicMessage)) {
                        flag = true; //相同消息过滤
                    } else {
                        lastPublicMessage = body;
                    }
                }

                //自己发的公聊只显示本地消息，其他人的直接显示
                if (mLoginEntity != null && bodys.length > 2 && ("0".equals(bodys[0]) || "990".equals(bodys[0]))
                        && (bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))) {
                    // For the user's own chat lines only the local copy is shown, so the server's
                    // echo of the same body is dropped; the local copy still goes through the
                    // duplicate check.
                    if (ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE)) && !flag) {//自己发的公共消息需要显示
                        mPublicMessageList.add(body);
                        mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                    }
                } else if (!flag) {
                    mPublicMessageList.add(body);
                    mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                }
            }

            //私聊消息
            if ("6".equals(bodys[0]) || "996".equals(bodys[0])
                    || "7".equals(bodys[0]) || "997".equals(bodys[0])) {
                // A private message sent by this user shows only its local copy, with the red dot.
                if (mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))
                        && ("6".equals(bodys[0]) || "996".equals(bodys[0]) || "7".equals(bodys[0]) || "997".equals(bodys[0]))) {
                    if (ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))) {//自己发的私聊消息需要显示
                        setPrivateMessageLogic(body, true);
                    }
                } else if (mLoginEntity == null) {
                    // A visitor receives only codes 7 and 997 whose field 8 equals the current
                    // connection id; code 6 is never shown to visitors.
                    XMPPConnection connection = XmppManager.getInstance().getConnection();
                    if (connection != null && ("7".equals(bodys[0]) || "997".equals(bodys[0])) && bodys.length >= 9 && bodys[8].equals(connection.getConnectionID())) {
                        setPrivateMessageLogic(body, true);
                    }
                } else if (mLoginEntity != null && ("7".equals(bodys[0]) || "997".equals(bodys[0])) && bodys.length >= 13 && (bodys[8].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[12], mLoginEntity.userid))) {
                    // A logged-in recipient needs code 7 or 997, at least 13 fields, and either
                    // field 8 equal to the user id or a stealth match on field 12.
                    setPrivateMessageLogic(body, true);
                }
            }

            //推送最新私聊位置
            if ("13".equals(bodys[0]) || "9913".equals(bodys[0])) {
                // Field 8 selects the target. "0"/"show0" is private only, "1"/"show1" is private
                // and public, "2"/"show2" or any other value is public only, and fewer than nine
                // fields is public only.
                boolean isShowTs = false;
                boolean otherPublicMail = false;
                if (bodys.length >= 9) {
                    if ("0".equals(bodys[8]) || "show0".equals(bodys[8])) {
                        isShowTs = true;
                        otherPublicMail = false;
                    } else {
                        otherPublicMail = true;
                    }

                    if ("1".equals(bodys[8]) || "show1".equals(bodys[8])) {
                        isShowTs = true;
                        otherPublicMail = true;
                    }

                    if ("2".equals(bodys[8]) || "show2".equals(bodys[8])) {
                        otherPublicMail = true;
                    }
                } else {
                    otherPublicMail = true;
                }


                // The private copy also requires the user to be the one in field 2, or a stealth
                // match on field 6; it is added without the red dot.
                if (mLoginEntity != null && bodys.length >= 7
                        && (mLoginEntity.userid.equals(bodys[2]) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))
                        && isShowTs) {
                    setPrivateMessageLogic(body, false);
                }

                if (otherPublicMail) {
                    mPublicMessageList.add(body);
                    mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                }
            }

            //等级升级
            if ("16".equals(bodys[0]) || "9916".equals(bodys[0])) {
                // Every level-change message goes to the public list; field 7 picks the kind, and
                // field 8 holds the new level.
                mPublicMessageList.add(body);
                mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                //record升级信息
                if ("1".equals(bodys[7])) { //财富等级升级
                    // A wealth upgrade identifies the user by field 2 or a stealth match on field
                    // 6. It saves the new level, rebuilds the nickname, and alone reports enter
                    // type "4".
                    if (mLoginEntity != null
                            && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)
                            && (mLoginEntity.userid.equals(bodys[2]) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))) {

                        setPrivateMessageLogic(body, false);
                        mLoginEntity.richeslevel = bodys[8];
                        new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
                        changeMultiUserChatNickName();
                        mChatMsgManagerCallBack.isEnterRoomEnterType("4");
                    }
                } else if ("2".equals(bodys[7])) {//采编等级升级
                    // Talent and experience upgrades identify the user by field 10 or a stealth
                    // match on field 14, not by field 2 as in the wealth case.
                    if (mLoginEntity != null
                            && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)
                            && (mLoginEntity.userid.equals(bodys[10]) || ChatroomUtil.isRealUserToStealth(bodys[14], mLoginEntity.userid))) {
                        setPrivateMessageLogic(body, false);
                        mLoginEntity.talentlevel = bodys[8];
                        new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
                        changeMultiUserChatNickName();
                    }

                } else if ("3".equals(bodys[7])) {//经验等级升级
                    if (mLoginEntity != null
                            && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)
                            && (mLoginEntity.userid.equals(bodys[10]) || ChatroomUtil.isRealUserToStealth(bodys[14], mLoginEntity.userid))) {
                        setPrivateMessageLogic(body, false);
                        mLoginEntity.experiencelevel = bodys[8];
                        new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
                        changeMultiUserChatNickName();
                    }
                }
            }

            //推流开启成功
            if ("11".equals(bodys[0]) || "9911".equals(bodys[0])) {
                // Reported only to the user named in field 8 or matched by stealth on field 12;
                // field 1 is passed on.
                if (mLoginEntity != null
                        && (mLoginEntity.userid.equals(bodys[8]) || ChatroomUtil.isRealUserToStealth(bodys[12], mLoginEntity.userid))) {
                    mChatMsgManagerCallBack.messageFromOpenFire(11, -1, bodys[1]);
                }
            }

            //推流开启失败
            if ("12".equals(bodys[0]) || "9912".equals(bodys[0])) {
                if (mLoginEntity != null
                        && (mLoginEntity.userid.equals(bodys[8]) || ChatroomUtil.isRealUserToStealth(bodys[12], mLoginEntity.userid))) {
                    // A failure is also written to the private list without the red dot.
                    mChatMsgManagerCallBack.messageFromOpenFire(12, -1, bodys[1]);

                    setPrivateMessageLogic(body, false);
                }
            }

            //黑名单用户发言
            if ("15".equals(bodys[0]) || "9915".equals(bodys[0])) {
                // Because this test also requires "15", a 9915 message always takes the else
                // branch and is added to the public list without the callback.
                if (mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))
                        && "15".equals(bodys[0])) {
                    if (ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))) {//自己发的公共消息，需要显示
                        if ("15".equals(bodys[0])) {
                            mChatMsgManagerCallBack.messageFromOpenFire(15, -1, body);
                        }

                        mPublicMessageList.add(body);
                        mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                    }
                } else {
                    if ("15".equals(bodys[0])) {
                        mChatMsgManagerCallBack.messageFromOpenFire(15, -1, body);
                    }

                    mPublicMessageList.add(body);
                    mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                }
            }

            //给主播发消息
            if ("15".equals(bodys[0])) {
                // Independent of the block above; when the current user owns the room (roomid
                // equals their user id), every code 15 message is reported again and also added to
                // the private list.
                if (mLoginEntity != null
                        && roomid.equals(mLoginEntity.userid)) {
                    mChatMsgManagerCallBack.messageFromOpenFire(15, -1, body);

                    mPrivateMessageList.add(body);
                    mChatMsgManagerCallBack.setPrivateMessageList(mPrivateMessageList);
                }
            }

            //带图片的公聊消息及特效
            if ("18".equals(bodys[0]) || "9918".equals(bodys[0])) {
                // Field 8 holds an image URL; a message with no URL is shown at once.
                if (bodys.length > 8 && !KOStringUtil.getInstance().isNull(bodys[8])) {

                    // An image already in the memory cache lets the message show immediately.
                    if (mImageLoader.getBitmapFromMemoryCache(bodys[8]) != null) {
                        mPublicMessageList.add(body);
                        mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                    } else {
                        if (bodys.length > 8 && !KOStringUtil.getInstance().isNull(bodys[8])) {

                            // loadImage is started on the UI thread. The message is added only
                            // when loading ends, even on failure, so it can appear after later
                            // messages.
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    mImageLoader.loadImage(bodys[8],
                                            mOptions, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(
                                                        String imageUri, View view,
                                                        Bitmap loadedImage) {
                                                    super.onLoadingComplete(imageUri, view,
                                                            loadedImage);
                                                    mPublicMessageList.add(body);
                                                    mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                                                }

                                                @Override
                                                public void onLoadingFailed(
                                                        String imageUri, View view,
                                                        FailReason failReason) {
                                                    mPublicMessageList.add(body);
                                                    mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                                                }
                                            });
                                }
                            });
                        }
                    }
                } else {
                    mPublicMessageList.add(body);
                    mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                }

                // More than nine fields sends an effect map even when empty; field 9 is also sent
                // alone, and field 10 is paired with field 5 as guardUrl.
                if (bodys.length > 9) {//贵族特效
                    HashMap<String, String> effectMap = new HashMap<String, String>();
                    if (bodys.length > 9 && !KOStringUtil.getInstance().isNull(bodys[9])) {
                        mChatMsgManagerCallBack.messageFromOpenFire(18, 1, bodys[9]);
                        effectMap.put("carpath", bodys[9]);
                    }

                    if (bodys.length > 10 && !KOStringUtil.getInstance().isNull(bodys[10])) {
                        effectMap.put("guardUrl", bodys[5]);
                        effectMap.put("guardpath", bodys[10]);
                    }
                    mChatMsgManagerCallBack.messageFromOpenFire(18, 1, effectMap);
                }

                if (bodys.length > 11) {//皇冠
                    // More than eleven fields passes the whole field array on for the crown
                    // display.
                    mChatMsgManagerCallBack.messageFromOpenFire(18, 1, bodys);

                }

                // More than twelve fields passes field 12 under key "animinfolist".
                if (bodys.length > 12) { //气泡信息:需要特效信息，和屏蔽信息
                    HashMap<String, String> bubbleMap = new HashMap<String, String>();
                    bubbleMap.put("animinfolist", bodys[12]);
                    mChatMsgManagerCallBack.messageFromOpenFire(18, 1, bubbleMap);
                }
            }

            //抱上座用户
            if ("20".equals(bodys[0])) {
                // Codes 20 and 21 go only to the private list, with no red dot.
                setPrivateMessageLogic(body, false);
            }

            //抱下座用户
            if ("21".equals(bodys[0])) {
                setPrivateMessageLogic(body, false);
            }

            //抢座位成功
            if ("23".equals(bodys[0]) || "9923".equals(bodys[0])) {
                // As with public lines, the user's own seat message shows only its local copy,
                // which goes to both lists.
                if (mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))) {
                    if (ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))) {//自己发的公共消息，需要显示
                        mPublicMessageList.add(body);
                        mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                        setPrivateMessageLogic(body, false);
                    }
                } else {
                    //将抢座成功的消息显示在公聊中
                    mPublicMessageList.add(body);
                    mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                }
            }

            // 对主播设置座位
            if ("24".equals(bodys[0]) || "9924".equals(bodys[0])) {
                // The private copy goes only to the user in field 2 or matched by stealth on field
                // 6.
                if (mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))) {
                    setPrivateMessageLogic(body, false);
                }

                // Field 13 holds base64 JSON. Type "1" reports code 14 with field 1 and shows the
                // line; a "roomid" equal to this room shows the line and passes the JSON with code
                // 24.
                if (bodys.length > 13 && !TextUtils.isEmpty(bodys[13])) {
                    String mLockJson = CommonData.getUidFromBase64(bodys[13]);
                    if (!TextUtils.isEmpty(mLockJson)) {
                        JSONObject mJsonObject = new JSONObject(mLockJson);
                        if (!TextUtils.isEmpty(roomid)) {
                            String mLockRoomId = mJsonObject.has("roomid") ? mJsonObject.getString("roomid") : "";
                            String lockType = "";
                            // The type key is read only when the raw JSON text contains "type", so
                            // a missing key leaves lockType empty instead of throwing.
                            if (mLockJson.contains("type")) {
                                lockType = mJsonObject.getString("type");
                            }
                            if ("1".equals(lockType)) {
                                // roomidandroid;type;usernumberandroid
                                mChatMsgManagerCallBack.messageFromOpenFire(14, -1, bodys[1]);
                                mPublicMessageList.add(body);
                                mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                            }
                            if (roomid.equals(mLockRoomId)) {
                                mPublicMessageList.add(body);
                                mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                                mChatMsgManagerCallBack.messageFromOpenFire(24, -1, mJsonObject);
                            }
                        }
                    }
                }
            }

            //管理权限的名字
            if ("27".equals(bodys[0]) || "9927".equals(bodys[0])) {
                // More than 17 fields with a non-empty field 17 also sends a guard map pairing
                // field 5 with field 17.
                mPublicMessageList.add(body);
                mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                if (bodys.length > 17 && !TextUtils.isEmpty(bodys[17])) {//守护
                    HashMap<String, String> guardMap = new HashMap<String, String>();
                    guardMap.put("guardUrl", bodys[5]);
                    guardMap.put("guardpath", bodys[17]);
                    mChatMsgManagerCallBack.messageFromOpenFire(27, -1, guardMap);
                }
            }

            //直播申请的状态变更
            if ("29".equals(bodys[0]) || "9929".equals(bodys[0])) {
                // Any code 29 message with at least two fields is shown; more than two fields also
                // decodes field 2 as base64 JSON.
                if (bodys.length > 1) {
                    mPublicMessageList.add(body);
                    mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                }

                if (bodys.length > 2) {
                    String mLockJson = CommonData.getUidFromBase64(bodys[2]);
                    JSONObject mJsonObject = new JSONObject(mLockJson);
                    String lockType = "";
                    if (mJsonObject.has("type")) {
                        lockType = mJsonObject.getString("type");
                    }

                    if ("1".equals(lockType)) {
                        String locforbidroomid = "";
                        String locforbidservicetime = "";
                        if (mJsonObject.has("a")) {
                            locforbidroomid = mJsonObject.getString("a");
                        }
                        if (mJsonObject.has("acount")) {
                            locforbidservicetime = mJsonObject.getString("acount");
                        }

                        // Only type "1" with non-empty "a" and "acount" values, where "a" equals
                        // this room id, reports code 29 with the "acount" value.
                        if (!TextUtils.isEmpty(locforbidroomid) &&
                                !TextUtils.isEmpty(locforbidservicetime)
                                && locforbidroomid.equals(roomid)) {
                            mChatMsgManagerCallBack.messageFromOpenFire(29, -1, locforbidservicetime);
                        }
                    }
                }
            }

            //开宝箱
            if ("30".equals(bodys[0]) || "9930".equals(bodys[0])) {
                // Code 30 is passed straight to the callback with the raw body and is not added to
                // any list.
                mChatMsgManagerCallBack.messageFromOpenFire(30, -1, body);
            }

            //竞价铭牌出价成功后通知其他用户铭牌价格变更！
            if ("32".equals(bodys[0]) || "9932".equals(bodys[0])) {
                // Always shown publicly; the user named in field 2, or matched by stealth on field
                // 6, also gets a private copy.
                mPublicMessageList.add(body);
                mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);

                if (mLoginEntity != null
                        && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)
                        && (mLoginEntity.userid.equals(bodys[2]) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))) {

                    setPrivateMessageLogic(body, false);
                }
            }

            // 需要显示到公聊中 如:主播临时修改了房间名称
            if ("33".equals(bodys[0])) {
                // Code 33 has no 99-prefixed form and is always shown.
                mPublicMessageList.add(body);
                mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
            }

            //token获取失败 需要显示到公聊中
            //token获取成功 通知主题显示到公聊中
            if ("35".equals(bodys[0]) || "9935".equals(bodys[0])) {
                mPublicMessageList.add(body);
                mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
            }

            //chatroom接受连麦PK公告消息
            if ("36".equals(bodys[0])) {
                // Fewer than ten fields means the code 36 message is ignored; otherwise the
                // callback gets it and the public list shows it.
                if (bodys.length >= 10) { //连麦上麦
                    mChatMsgManagerCallBack.connMircPkMessage(body, bodys);
                    mPublicMessageList.add(body);
                    mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                }
            }

            //开房倒计时
            if ("37".equals(bodys[0])) {
                // Code 37 needs at least seven fields and passes the whole array on.
                if (bodys.length >= 7) {
                    mChatMsgManagerCallBack.messageFromOpenFire(37, -1, bodys);
                }
            }

            //奖励气泡
            if ("38".equals(bodys[0])) {
                if (bodys.length >= 4) {
                    // Only the user in field 2 is handled; field 3 is a JSON array, and only
                    // entries whose "type" is "1" are passed on.
                    if (mLoginEntity != null && !TextUtils.isEmpty(bodys[2]) && bodys[2].equals(mLoginEntity.userid)
                            && !TextUtils.isEmpty(bodys[3])) {
                        ArrayList<AboutBallon> mTotalballons = new ArrayList<AboutBallon>();
                        JSONArray mJSONArray = new JSONArray(bodys[3]);
                        JSONObject mJSONObject = null;
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            AboutBallon mAboutBallon = new AboutBallon();
                            mJSONObject = mJSONArray.getJSONObject(i);

                            // Missing "type" or "newsign" keys become "", so those entries are
                            // filtered out by the type check below.
                            String type = mJSONObject != null && mJSONObject.has("type") ? mJSONObject.getString("type") : "";
                            String newsign = mJSONObject != null && mJSONObject.has("newsign") ? mJSONObject.getString("newsign") : "";
                            mAboutBallon.type = type;
                            mAboutBallon.newsign = newsign;

                            mTotalballons.add(mAboutBallon);
                        }

                        if (mTotalballons.size() > 0) {
                            ArrayList<AboutBallon> mArrays = new ArrayList<AboutBallon>();
                            for (AboutBallon entity : mTotalballons) {
                                if ("1".equals(entity.type)) {
                                    mArrays.add(entity);
                                }
                            }

                            // Sent whenever at least one entry was parsed, even if none had type
                            // "1" and the passed list is empty.
                            mChatMsgManagerCallBack.setAwardBallonData(mArrays);
                        }
                    }
                }
            }

            //关闭消息泡世联动
            if ("40".equals(bodys[0])) {
                // Code 40 is reported only when field 1 is the current user id, and field 2 is
                // passed.
                if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid) && mLoginEntity.userid.equals(bodys[1])) {
                    mChatMsgManagerCallBack.messageFromOpenFire(40, -1, bodys[2]);
                }
            }

            //注销房间了
            if ("41".equals(bodys[0])) {
                if (body.length() > 1) {
                    // Code 41 reports field 1.
                    mChatMsgManagerCallBack.messageFromOpenFire(41, -1, bodys[1]);
                }
            }

            //禁止用户播放视频
            if ("45".equals(bodys[0])) {
                // Code 45 is reported only when field 1 names this room.
                if (!TextUtils.isEmpty(roomid) && roomid.equals(bodys[1])) {
                    mChatMsgManagerCallBack.messageFromOpenFire(45, -1, bodys);
                }
            }

            //回声消除连麦打开
            if ("46".equals(bodys[0])) {
                // Codes 46, 52 and 54 are forwarded with the whole field array and no list
                // changes.
                mChatMsgManagerCallBack.messageFromOpenFire(46, -1, bodys);
            }

            //喇叭消息
            if ("52".equals(bodys[0])) {
                mChatMsgManagerCallBack.messageFromOpenFire(52, -1, bodys);
            }

            // Code 50 is always shown in the public list.
            if ("50".equals(bodys[0])) {
                mPublicMessageList.add(body);
                mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
            }

            //聊天消息分屏显示
            if ("53".equals(bodys[0]) && bodys.length > 0) {
                // Field 1 is base64 JSON; a non-empty "privateandroid" adds the body to the
                // private list without the red dot, and a non-empty "publicandroid" adds it to the
                // public list.
                String splitJson = CommonData.getUidFromBase64(bodys[1]);
                JSONObject mJsonObject = new JSONObject(splitJson);
                if (splitJson != null) {
                    String privateandroid = mJsonObject.has("privateandroid") ? mJsonObject.getString("privateandroid") : "";
                    String publicandroid = mJsonObject.has("publicandroid") ? mJsonObject.getString("publicandroid") : "";
                    if (!TextUtils.isEmpty(privateandroid)) {
                        sendPrivatePublicChat(body, false);
                    }
                    if (!TextUtils.isEmpty(publicandroid)) {
                        mPublicMessageList.add(body);
                        mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                    }
                }
            }

            //用户下麦
            if ("54".equals(bodys[0])) {
                mChatMsgManagerCallBack.messageFromOpenFire(54, -1, bodys);
            }

            //情绪泡
            if ("200".equals(bodys[0])) {
                // Code 200 is shown only from its local copy; server copies are ignored.
                if (ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))) {
                    mPublicMessageList.add(body);
                    mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
                }
            }

            // Every message that gets this far reaches this callback, whatever its code, so it can
            // act on codes this method does not handle.
            mChatMsgManagerCallBack.handlerConnMircMessage(message, bodys);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called from the gift image callback in handlerChatroomMessage with isShowScreenMsg true; the
     * bitmap is passed only to playGiftanimation.
     */
    public void handlerGiftImageCacheLogic(String body, String[] bodys, Message message, GoodsListRsEntity entity, Bitmap mBitmap, boolean isShowScreenMsg) {
        // Field 13 is the gift count; it falls back to 1 when the field is missing or not a
        // number.
        int count = 1;
        if (bodys.length > 13) {
            try {
                count = Integer.parseInt(bodys[13]);
            } catch (Exception e) {

            }
        }

        //礼物显示到主播界面上
        boolean giftAnimation = true;
        // The animation is suppressed when field 8 names a different room, as when a gift is sent
        // elsewhere.
        if (bodys.length > 8 && !TextUtils.isEmpty(roomid) && !roomid.equals(bodys[8])) {
            giftAnimation = false;
        }

        //捡起礼物需要播放 礼物自定义形象效果
        String mUoJson = "";
        // Field 15 is split on "@zz"; for "a@zzb@zzc" the third part, "c", becomes mUoJson.
        if (bodys.length >= 16) {
            String strZZMsg[] = bodys[15].split("@zz", -1);
            if (strZZMsg.length > 2) {
                mUoJson = strZZMsg[2];
            }
        }

        JSONObject mJsonDefine = null;
        // Only bodies containing "isdefineanim" parse the fourth "@zz" part of field 15 as the
        // custom-figure JSON; a parse error leaves it null.
        if (body.contains("isdefineanim")) {//Uo 自定义形象
            if (bodys.length >= 16) {
                try {
                    String strZZMsg[] = bodys[15].split("@zz", -1);
                    mJsonDefine = new JSONObject(strZZMsg[3]);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        // The user's own gifts are handled only from the local copy, so the server echo shows no
        // screen lines, count updates or animation.
        if (mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))
                && ("5".equals(bodys[0]) || "995".equals(bodys[0])
                || "4".equals(bodys[0]) || "994".equals(bodys[0]))) {
            if (ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))) {
                if (isShowScreenMsg) {
                    handlerGiftFoldLogic(body, count);
                }

                //更新统计的礼物个数
                if (bodys.length >= 9 && roomid.equals(bodys[8])) {
                    updateTopLineCount(entity, bodys);
                }

                // The animation plays only when the "giftSpecialEffect" preference is "1", the
                // gift is for this room, and the body has more than 14 fields; the product row is
                // looked up again in the local database.
                String isHori = mSave.getParameterSharePreference("giftSpecialEffect");
                mGoodsListService = (mGoodsListService == null ? new GoodsListService() : mGoodsListService);
                if (bodys.length > 14) {
                    if (giftAnimation && "1".equals(isHori)) {
                        GoodsListRsEntity mGoodsListRs = mGoodsListService.getGoodsByProductid(bodys[14]);
                        mChatMsgManagerCallBack.playGiftanimation(body, mJsonDefine, mBitmap, mGoodsListRs, bodys[14], mUoJson);
                    }
                }
            }
        } else {
            if (isShowScreenMsg) {
                handlerGiftFoldLogic(body, count);
            }

            //更新统计的礼物个数
            if (bodys.length >= 9 && roomid.equals(bodys[8])) {
                updateTopLineCount(entity, bodys);
            }

            String isHori = mSave.getParameterSharePreference("giftSpecialEffect");
            mGoodsListService = (mGoodsListService == null ? new GoodsListService() : mGoodsListService);
            if (bodys.length > 14) {
                if (giftAnimation && "1".equals(isHori)) {
                    GoodsListRsEntity mGoodsListRs = mGoodsListService.getGoodsByProductid(bodys[14]);
                    mChatMsgManagerCallBack.playGiftanimation(body, mJsonDefine, mBitmap, mGoodsListRs, bodys[14], mUoJson);
                }
            }
        }

        //自己这一场直播的收礼统计
        if (mLoginEntity != null && "2".equals(entity.sgifttype) && roomid.equals(bodys[8])) {
            mChatMsgManagerCallBack.messageFromOpenFire(5, 1, null);
        }
    }

    /**
     * @return void
     * @Title: handlerGiftFoldLogic
     * @Description: 收到礼物需要刷屏和折叠处理
     */

    private void handlerGiftFoldLogic(String body, int count) {
        // The folded view shows one line; every other value, null included, uses the repeated-line
        // view.
        if ("1".equals(KEY_ROOMGIFTSPECIAL)) {
            showGiftShuaBingScreen(body, count);
        } else if ("0".equals(KEY_ROOMGIFTSPECIAL)) {
            showGiftFoldScreen(body);
        } else {
            showGiftShuaBingScreen(body, count);
        }
    }

    /**
     * @return void
     * @Title: showGiftFoldScreen
     * @Description:收到礼物直接显示数量
     */
    private void showGiftFoldScreen(final String result) {
        // Adds one public line; when the recipient is the current user, by field 8 or a stealth
        // match on field 12, it also adds a private copy without touching the red dot.
        String[] bodys = result.split("@userid", -1);

        mPublicMessageList.add(result);
        mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);


        if (mLoginEntity != null && (mLoginEntity.userid.equals(bodys[8]) || ChatroomUtil.isRealUserToStealth(bodys[12], mLoginEntity.userid))) {
            mPrivateMessageList.add(result);
            mChatMsgManagerCallBack.setPrivateMessageList(mPrivateMessageList);
        }
    }

    /**
     * @return void
     * @Title: showGiftShuaBingScreen
     * @Description:送礼刷屏效果
     */
    private void showGiftShuaBingScreen(final String result, final int count) {
        String[] bodys = result.split("@userid", -1);

        // Adds one line per mGiftCount element up to count, with the element appended as an extra
        // field, and stops at the first larger element. With elements 1, 5, 10 and count 7, lines
        // ending "@userid1" and "@userid5" are added.
        for (int i = 0; i < ChatroomUtil.mGiftCount.length; i++) {
            if (ChatroomUtil.mGiftCount[i] > count) {
                break;
            }
            //停止刷屏
            if (!isRunShowChatMessage) {
                return;
            }
            mPublicMessageList.add(result + "@userid" + ChatroomUtil.mGiftCount[i]);
            mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
            try {
                // Each line waits 100 ms on the reader thread, so a large gift delays all later
                // messages by that much per step.
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
        //收礼人是自己时加入私聊
        if (mLoginEntity != null && (mLoginEntity.userid.equals(bodys[8]) || ChatroomUtil.isRealUserToStealth(bodys[12], mLoginEntity.userid))) {
            mPrivateMessageList.add(result);
            mChatMsgManagerCallBack.setPrivateMessageList(mPrivateMessageList);
            // The red dot is set only when the body text contains the user id somewhere; a
            // stealth-only match adds the private line without it.
            if (result.contains(mLoginEntity.userid)) {
                mChatMsgManagerCallBack.isShowPrivateChatRedDot(true);
            }
        }
    }

    /**
     * @return void
     * @Title: updateTopLineCount
     * @Description: 修改礼物和统计的礼物个数
     */
    private void updateTopLineCount(GoodsListRsEntity entity, String[] bodys) {
        // Only counted gifts (sgifttype "1") with a non-empty field 13 report the new count with
        // code 5, index 2.
        if ("1".equals(entity.sgifttype)) {//需要统计的礼物进入
            if (!TextUtils.isEmpty(bodys[13])) {
                mChatMsgManagerCallBack.messageFromOpenFire(5, 2, bodys[13]);
            }
        }
    }


    /**
     * @param mType 1:进入聊天界面；4:切换身份；3：发消息完成；
     * @return void
     * @Title: resetMultiUserChat
     * @Description: 重新打开聊天。
     */
    public void resetMultiUserChat(String mType) {
        // Does nothing for visitors or before the first join, because both muc and mLoginEntity
        // must be set.
        try {
            if (muc != null && mLoginEntity != null) {
                muc.removeMessageListener(chatroomMessageListener);
                muc.leave();
                muc = null;
                // The leave call returns before the new join, which then runs on the thread
                // createMultiUserChat starts.
                createMultiUserChat(mType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return void
     * @Title: changeMultiUserChatNickName
     * @Description: 会话信息变化时
     */
    public void changeMultiUserChatNickName() {
        // Reloads login data from the database first, so level changes saved by
        // handlerChatroomMessage appear in the new nickname; failures are ignored.
        try {
            if (muc != null) {
                mLoginEntity = DB_CommonData.getLoginInfo(null);
                myNickName = ChatroomUtil.setEnterRoomName(roomid, mLoginEntity, mChatMsgManagerCallBack.getD_CLevel(), mChatMsgManagerCallBack.getD_BLevel());
                muc.changeNickname(myNickName);
            }
        } catch (XMPPException e) {

        }
    }

    /**
     * @param message 发送的消息
     * @return void
     * @Title: sendMessage
     * @Description: 发送消息。 首先判断连接情况，根据情况进行重新连接或者发送消息
     */
    public void sendMessage(String message) {
        // Four outcomes: no connection, or a closed one, rejoins and reports failure;
        // authenticated and joined sends to the room; authenticated but not joined resets and
        // reports failure; unauthenticated rejoins without a failure callback.
        try {
            //1 connection为null 需要重新建立连接，否则不能加入聊天室
            XMPPConnection connection = XmppManager.getInstance().getConnection();
            if (connection == null || !XmppManager.getInstance().getConnection().isConnected()) {
                reJoinChatRoom("3");
                mChatMsgManagerCallBack.sendMessageFail();
                return;
            }

            if (connection.isAuthenticated()) {
                //2 聊天室出现EXCEPTION,重新建立连接
                if (muc != null && muc.isJoined()) {
                    //发公聊消息
                    muc.sendMessage(message);
                } else {
                    resetMultiUserChat("3");
                    mChatMsgManagerCallBack.sendMessageFail();
                }
            } else {
                reJoinChatRoom("3");
            }
        } catch (XMPPException e) {
            e.printStackTrace();
            reJoinChatRoom("3");
            mChatMsgManagerCallBack.sendMessageFail();
        }
    }

    /**
     * Same checks as sendMessage without sending; true only when authenticated and joined. Each
     * false result also starts a rejoin or reset as a side effect.
     */
    public boolean roomIsInConnection() {
        //1 connection为null 需要重新建立连接，否则不能加入聊天室
        XMPPConnection connection = XmppManager.getInstance().getConnection();
        if (connection == null || !XmppManager.getInstance().getConnection().isConnected()) {
            reJoinChatRoom("3");
            mChatMsgManagerCallBack.sendMessageFail();
            return false;
        }

        if (connection.isAuthenticated()) {
            //2 聊天室出现EXCEPTION,重新建立连接
            if (muc != null && muc.isJoined()) {
                return true;
            } else {
                resetMultiUserChat("3");
                mChatMsgManagerCallBack.sendMessageFail();
            }
        } else {
            reJoinChatRoom("3");
        }
        return false;
    }

    /**
     * @return void
     * @Title: sendLocalMsgToChatroom
     * @Description: 将本地消息加入聊天室消息队列
     */
    public void sendLocalMsgToChatroom(String message) {
        // Local messages take the same queue and reader thread as network packets, so they are
        // handled in arrival order.
        if (!TextUtils.isEmpty(message) && chatroomMessageListener != null) {
            Message mMessage = new Message();
            mMessage.setBody(message);
            // This property is what handlerChatroomMessage tests to tell the local copy of the
            // user's own message from the server's echo.
            mMessage.setProperty(ConstantUtil.LOCALMESSAGE, ConstantUtil.LOCALMESSAGE);
            chatroomMessageListener.processPacket(mMessage);
        }
    }

    /**
     * @return void
     * @Title: setPrivateMessageLogic
     * @Description: 将消息加入私聊列表
     */
    private void setPrivateMessageLogic(String body, boolean isShow) {
        // Filters only an exact repeat of the previous private body; an empty or null body skips
        // the comparison, does not update lastPrivateMessage, and is still added.
        boolean flag = false;
        if (!TextUtils.isEmpty(body)) {
            if (body.equals(lastPrivateMessage)) {
                flag = true; //相同消息过滤
            } else {
                lastPrivateMessage = body;
            }
        }


        if (!flag) {
            mPrivateMessageList.add(body);
            mChatMsgManagerCallBack.setPrivateMessageList(mPrivateMessageList);
            // The red-dot flag is forwarded as given, so false can clear an indicator an earlier
            // call set.
            mChatMsgManagerCallBack.isShowPrivateChatRedDot(isShow);
        }
    }

    /**
     * @return void
     * @Title: sendLocalPublicChat
     * @Description: 加入公聊列表
     */
    public void sendLocalPublicChat(String body) {
        // Bypasses queueing and filtering and adds the body straight to the public list.
        mPublicMessageList.add(body);
        mChatMsgManagerCallBack.setPublicMessageList(mPublicMessageList);
    }

    /**
     * @return void
     * @Title: sendPrivatePublicChat
     * @Description: 加入私聊列表
     */
    public void sendPrivatePublicChat(String body, boolean isshowNum) {
        // Adds straight to the private list with no duplicate filter, unlike
        // setPrivateMessageLogic.
        mPrivateMessageList.add(body);
        mChatMsgManagerCallBack.setPrivateMessageList(mPrivateMessageList);
        mChatMsgManagerCallBack.isShowPrivateChatRedDot(isshowNum);
    }

    /**
     * @return void
     * @Title: sendDotToDotPirvateChat
     * @Description: 发送点对点的私聊消息
     */
    public void sendDotToDotPirvateChat(String body) {
        // Bodies with fewer than two fields are ignored; code 21 goes straight to the private
        // list, and any other code is routed as a local chatroom message.
        if (!TextUtils.isEmpty(body)) {
            String[] bodys = body.split("@userid", -1);
            if (bodys != null && bodys.length > 1) {
                if ("21".equals(bodys[0])) {
                    sendPrivatePublicChat(body, false);
                } else {
                    sendLocalMsgToChatroom(body);
                }
            }
        }
    }

    /**
     * @return String
     * @Title: getNickName
     * @Description: 获取聊天使用的昵称
     */
    public String getNickName() {
        return myNickName;
    }

    /**
     * @return void
     * @Title: onDestory
     * @Description: 退出方法
     */
    public void onDestory() {
        //停止消息读取线程
        if (mMessageThread != null) {
            // Stopping lets a waiting thread wake and exit, while a batch already running finishes
            // first.
            mMessageThread.stop();
        }

        try {
            // Leave errors are swallowed so shutdown always completes.
            if (muc != null) {
                muc.removeMessageListener(chatroomMessageListener);
                muc.leave();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 聊天室连接成功回调接口
     */
    private void imConnectionSuccessCall() {
        // Reports a finished room connection with user id "-1" for visitors and level "0" when no
        // callback is set.
        CroombyImRq mImConnectionSuccessRq = new CroombyImRq();
        mImConnectionSuccessRq.userid = (mLoginEntity == null ? "-1" : mLoginEntity.userid);
        mImConnectionSuccessRq.roomid = roomid;
        mImConnectionSuccessRq.d_blevel = (mChatMsgManagerCallBack != null ? mChatMsgManagerCallBack.getD_BLevel() : "0");
        mImConnectionSuccessRq.d_clevel = (mChatMsgManagerCallBack != null ? mChatMsgManagerCallBack.getD_CLevel() : "0");
        mImConnectionSuccessRq.version = UpdataVersionLogic.mCurrentVersion;
        mImConnectionSuccessRq.channelID = LocalInformation.getChannelId(MyApplicationProxy.getInstance().getApplication());
        mImConnectionSuccessRq.deviceid = LocalInformation.getUdid(MyApplicationProxy.getInstance().getApplication());

        // The handler only calls the base implementation, so the response is ignored.
        Handler mHandler = new Handler(MyApplicationProxy.getInstance().getApplication().getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
            }
        };

        new HttpMessage(mHandler, 10148, mImConnectionSuccessRq);
    }

    //重新登录
    public synchronized void reJoinChatRoom(String reEnterType) {
        // Synchronized so only one caller at a time removes the listener and stops the connection,
        // though the join itself runs on the thread createMultiUserChat starts.
        if (muc != null) {
            muc.removeMessageListener(chatroomMessageListener);
        }

        // The service connection is stopped first, so createMultiUserChat finds no authenticated
        // connection and logs in again.
        ChatMessageService.getInstance().stopConnection();
        createMultiUserChat(reEnterType);
    }

    /**
     * Takes effect only on a later visitor join, because the nickname is built inside
     * createMultiUserChat.
     */
    public void setVisitorName(String visitorName) {
        mVisitorName = visitorName;
    }

    /**
     * 消息回调
     */
    public static interface UiCallBack {
        public void playGiftanimation(String result, JSONObject mJsonDefine, Bitmap mBitmap, GoodsListRsEntity mGoodsListRs, String producrid, String mUoJson);

        public void connectMircPkState(int state, Object object);

        public void setAwardBallonData(ArrayList<AboutBallon> mTotalballons);

        public void isShowPrivateChatRedDot(boolean isShow);
    }

    /**
     * Every method here is called from the reader or join threads, except where this class
     * switches to the UI thread for code 18 images.
     */
    public static interface ChatMsgManagerCallBack extends UiCallBack {
        /**
         * what is the message code; index marks a sub-kind or -1. Depending on the code, result is
         * a String, a String[], a HashMap, a JSONObject or null.
         */
        public void messageFromOpenFire(int what, int index, Object result);

        public void isEnterRoomEnterType(String type);

        public void setPublicMessageList(LinkedBlockingQueue<String> mPublicMessageList);

        public void setPrivateMessageList(LinkedBlockingQueue<String> mPrivateMessageList);

        public void setPrivateMessageLogic(String body, boolean isShow);

        public void handlerConnMircMessage(Message message, final String[] bodys);

        public void resuleOfCreateChattRoom(boolean success, String createRoomType);

        public void sendMessageFail();

        public void connMircPkMessage(String message, final String[] bodys);

        public void showKnockRedenvelopes(final String message, boolean isLeft);

        public void onlyAddRedEnvlable(RedInfoEntity mRedInfoEntity);

        public void showH5RedEnvelopDialog(final RedInfoEntity mRedInfoEntity);

        public String getD_BLevel();

        public String getD_CLevel();
    }

    /**
     * @ClassName: ChatroomMessageThread
     * @Description: 聊天消息处理线程
     */
    private class ChatroomMessageThread implements Runnable {
        private String mType;
        private boolean mRunning = false;
        private boolean mWaiting = false;
        private Thread mThread;

        public ChatroomMessageThread(String mType) {
            this.mType = mType;
            mThread = new Thread(this);
        }


        /**
         * @return void
         * @Title: start
         * @Description: 开启线程
         */
        public void start() {
            mRunning = true;
            mThread.start();
        }

        /**
         * @return void
         * @Title: suspend
         * @Description: 暂停线程
         */
        public void suspend() {
            // Sets the flag only; the thread actually blocks at the start of its next loop.
            if (mWaiting) {
                return;
            }
            synchronized (this) {
                mWaiting = true;
            }
        }

        /**
         * @return void
         * @Title: resume
         * @Description: 重启线程
         */
        public void resume() {
            // notifyAll wakes a thread blocked in run so it processes the queue again.
            if (!mWaiting) {
                return;
            }
            synchronized (this) {
                mWaiting = false;
                notifyAll();
            }
        }

        /**
         * @return void
         * @Title: stop
         * @Description: 停止线程
         */
        public void stop() {
            // Does nothing after the first call, or if start was never called.
            if (!mRunning) {
                return;
            }
            synchronized (this) {
                mRunning = false;
                notifyAll();
            }
        }

        @Override
        public void run() {
            // When not waiting, loops straight back into execute, so a non-empty queue is polled
            // continuously.
            while (true) {
                try {
                    synchronized (this) {
                        if (!mRunning) {
                            return;
                        }
                        if (mWaiting) {
                            // wait is entered once per loop; after waking, the loop rechecks the
                            // flags in execute before working.
                            wait();
                        }
                    }
                    execute();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * @return void
         * @Title: execute
         * @Description: 核心方法
         */
        private void execute() {
            // Rechecks both flags, since stop or suspend may have been called between the wait and
            // this point.
            if (!mRunning || mWaiting) {
                return;
            }
            if ("1".equals(mType)) {
                handlerMulitChatroomMessage();
            }
        }
    }

    /**
     * 聊天室消息监听
     */
    private PacketListener chatroomMessageListener = new PacketListener() {
        // Runs on the network reader thread for real packets, or on the caller's thread for local
        // messages; it only queues the message and wakes the reader thread.
        @Override
        public void processPacket(final Packet packet) {
            final Message message = (Message) packet;
            chatroomMessageQueue.add(message);
            if (mMessageThread != null) {
                mMessageThread.resume();
            }
        }
    };
}
