package com.telletro.showvideo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomAnimTrailEntity;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONObject;

public class ChatroomSeparateActivity extends MyMainAcitvity
        implements UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking, UyiLiveInterface.AddFunctionCallBack, CollectURLNameCallBack, UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack, UyiLiveInterface.RedEnvelop {

    private ChatroomActivityHolder mChatroomActivityHolder;
    private ChatroomVideoViewLogic mChatroomVideoViewLogic;
    private ChatroomTabsLogic mChatroomTabsLogic;
    private LoginEntity mLoginEntity;
    private ChatroomRsEntity mChatroomRsEntity;
    private MultiUserChat muc;
    public MyDialog mMyDialog;
    private Handler mHandler;
    private LinkedBlockingQueue<String> mPublicMessageList = new LinkedBlockingQueue<>();
    private boolean isRunExit = false;
    private boolean isRoomSeparate = false;
    private Timer mTimer;
    private PopularLoveLogic mPopularLoveLogic;
    private boolean isSendMessageTimeOut = true;
    private AnimManageLogic mTopAnimManageLogic = null;
    private AnimManageLogic mBottomAnimManageLogic = null;
    private String type;
    private String lookModel;
    /**
     * Static, so the last seen network survives activity recreation and is shared by every
     * instance of this screen.
     */
    private static String lastActiveNetworkName = "networkName";
    private boolean isNetConnection = true;

    class NetConnectivityChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager == null) {
                        return;
                    }
                    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetInfo != null) {
                        String networkType = activeNetInfo.getTypeName();
                        isNetConnection = activeNetInfo.isConnected();
                        // only a real switch between networks triggers a reconnect, not the first report
                        if (!networkType.equals(lastActiveNetworkName) && !"networkName".equals(lastActiveNetworkName)) {
                            lastActiveNetworkName = networkType;
                            // Rejoin is attempted only when the new network is connected and the
                            // room was already joined; otherwise the name is just recorded.
                            if (isNetConnection && (muc != null && muc.isJoined())) {
                                mChatroomVideoViewLogic.startPlayVideo(true);
                                reJoinChatRoom("1");
                            }
                        } else {
                            lastActiveNetworkName = networkType;
                        }
                    } else {
                        // No active network at all is treated as disconnected, without touching
                        // the remembered network name.
                        isNetConnection = false;
                    }

                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    mChatroomVideoViewLogic.startPlayVideo(true);
                } else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
                } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                    TelephonyManager telephony = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    // Ringing and off-hook both release the player so playback does not compete
                    // with the call; idle does not restart it here.
                    int callState = telephony.getCallState();
                    switch (callState) {
                        case TelephonyManager.CALL_STATE_RINGING:
                            mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);
                            break;
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);
                            break;
                        case TelephonyManager.CALL_STATE_IDLE:
                            break;
                    }
                } else if ("RECONECTIONSUCCESS".equals(intent.getAction())) {
                } else if ("keep_connect_openfire".equals(intent.getAction())) {
                    reJoinChatRoom("2");
                } else if ("BROADCASTCHATROOM".equals(intent.getAction())) {
                    startChatroomSeparateService();
                } else if ("chatroom_message_notice".equals(intent.getAction())) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        String chatroom_type = extras.getString("chatroom_type");
                        if (TextUtils.isEmpty(chatroom_type)) {
                            return;
                        }
                        // Notices for any other room are dropped, so a body only reaches this
                        // screen when its chatroom_type equals the current room id.
                        if (!chatroom_type.equals(mChatroomRsEntity.roomid)) {
                            return;
                        }

                        String body = extras.getString("body");
                        if (mChatroomVideoViewLogic != null) {
                            mChatroomVideoViewLogic.userStartPush(body);
                        }
                        if (!TextUtils.isEmpty(body)) {
                            setPrivateMessageLogic(body);
                        }
                    }
                } else if ("chatroom_by_type".equals(intent.getAction())) {
                    Intent mIntent = intent;
                    Bundle extras = mIntent.getExtras();
                    String body = extras.getString("body");
                    if (!TextUtils.isEmpty(body)) {
                        String decode = CommonData.getUidFromBase64(body);
                        Gson gson = new Gson();
                        FunctionItem mFunctionItem = gson.fromJson(decode, FunctionItem.class);
                        openFunction(mFunctionItem);
                    }
                } else if ("sendexitroom_presence".equals(intent.getAction())) {
                    String from = intent.getStringExtra("from");
                    // The sender is split on "@userid" and the part after it must equal the
                    // logged-in user id; a limit of -1 keeps trailing empty parts.
                    String[] froms = from.split("@userid", -1);
                    if (null == froms || froms.length < 2) {
                        return;
                    }
                    if (mLoginEntity == null || !mLoginEntity.userid.equals(froms[1])) {
                        return;
                    }
                    if (mChatroomRsEntity == null || TextUtils.isEmpty(from)) {
                        return;
                    }
                    // The room id is the text before "@conference." in the sender; only a match
                    // closes this screen.
                    if (!mChatroomRsEntity.roomid.equals(from.split("@conference.")[0])) {
                        return;
                    }
                    finish();
                } else if ("chatroom_dialog".equals(intent.getAction())) {
                    String body = intent.getExtras().getString("body");
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    // The body holds title and message separated by "@userid"; fewer than two
                    // parts shows nothing.
                    String[] dialogBody = body.split("@userid", -1);
                    if (dialogBody.length < 2) {
                        return;
                    }
                    // A non-empty third part is Base64 JSON describing a special dialog, which
                    // replaces the plain dialog entirely.
                    if (dialogBody.length > 2 && !TextUtils.isEmpty(dialogBody[2])) {
                        String specialJson = CommonData.getUidFromBase64(dialogBody[2]);
                        JSONObject jsonDialog = new JSONObject(specialJson);
                        String specialDialogJson = "";
                        if (jsonDialog.has("specialdialogjson")) {
                            specialDialogJson = jsonDialog.getString("specialdialogjson");
                        }
                        new WebJSNativeInvoke(ChatroomSeparateActivity.this).specialDialog(specialDialogJson);
                        return;
                    }
                    if (mMyDialog != null) {
                        mMyDialog.setDialogStyle(new UyiLiveInterface.DialogStyle() {
                            @Override
                            public void dialogStyle(MyAlertDialog.Builder builder) {
                                // Look model "2" applies the night style to the dialog and its
                                // confirm button.
                                if ("2".equals(lookModel)) {
                                    LookModelUtil.setDialogNightStyle(ChatroomSeparateActivity.this, builder);
                                    if (builder != null) {
                                        builder.setPositivBgDrawable(getResources().getDrawable(R.drawable.selector_dialog_night_konw_bg));
                                    }
                                }
                            }
                        }).getAlertDialog(ChatroomSeparateActivity.this, true, dialogBody[0], dialogBody[1], getString(R.string.chatroom_res_iknow), new UyiCommonCallBack() {
                            @Override
                            public void commonCallback(boolean isSuccess, String successDes, String failReason) {

                            }
                        });
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private class RefreshHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // send button countdown
                    if (msg.obj instanceof Integer) {
                        // The countdown reposts itself once a second with the value lowered by
                        // one; for 3 the button reads 3, 2, 1, then is re-enabled at 0.
                        int waitTime = (Integer) msg.obj;
                        if (waitTime > 0) {
                            android.os.Message message = mHandler.obtainMessage();
                            message.what = 1;
                            message.obj = (int) msg.obj - 1;
                            mHandler.sendMessageDelayed(message, 1000);
                            mChatroomActivityHolder.send.setEnabled(false);
                            mChatroomActivityHolder.send.setText(getString(R.string.chatroom_wait_send, String.valueOf(msg.obj)));
                        } else {
                            mChatroomActivityHolder.send.setText(getString(R.string.chatroom_send_msg));
                            mChatroomActivityHolder.send.setEnabled(true);
                        }
                    }
                    break;
                case 5:
                    if (msg.obj != null) {
                        mMyDialog.getToast(ChatroomSeparateActivity.this, getString(R.string.chatroom_res_tichuchatroom_nin) + msg.obj + getString(R.string.chatroom_res_tichuchatroom_time));
                    }
                    // Case 5 always closes the room; the toast with the duration is shown only
                    // when a value was supplied.
                    ChatroomSeparateActivity.this.finish();
                    break;
                case 6:
                    mMyDialog.getToast(ChatroomSeparateActivity.this, getString(R.string.chatroom_res_tichuchatroom_nin) + msg.obj + getString(R.string.chatroom_res_banchat));
                    // counts the remaining ban time down every two seconds
                    mTimer = new Timer();
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            String banChatTime = SharePreferenceSave.getInstance(ChatroomSeparateActivity.this)
                                    .getParameterSharePreference(ConstantUtil.BANCHATTIME);
                            if (!TextUtils.isEmpty(banChatTime) && !"null".equals(banChatTime)) {
                                int mChatTime = Integer.parseInt(banChatTime);
                                if (mChatTime > 0) {
                                    // The stored ban time drops by 2 per 2000 ms tick, so 10
                                    // reaches 0 after five ticks; a value already at or below 0 is
                                    // left unchanged.
                                    mChatTime = mChatTime - 2;
                                    SharePreferenceSave.getInstance(ChatroomSeparateActivity.this)
                                            .saveOnlyParameters(ConstantUtil.BANCHATTIME, String.valueOf(mChatTime));
                                }
                            }
                        }
                    }, 2000, 2000);
                    break;
                case 7:
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    // Resetting the stored ban time to "0" makes any timer still running stop
                    // decrementing.
                    SharePreferenceSave.getInstance(ChatroomSeparateActivity.this).saveOnlyParameters(ConstantUtil.BANCHATTIME, "0");
                    break;
                case 8:
                    // Type 100 is the chat type the balloon is shown in; a balloon already visible
                    // is not shown again.
                    if (mChatroomTabsLogic.getCurrentChatType() == 100) {
                        if (mChatroomActivityHolder.populer_love_relativelayout.getVisibility() != View.VISIBLE && (mPopularLoveLogic != null)) {
                            mPopularLoveLogic.showBalloon(0, 0);
                        }
                    }
                    break;
                case 9:
                    // The count defaults to 1 when the tenth "@userid" field is missing or not a
                    // number.
                    int guardNum = 1;
                    try {
                        String[] strs = ((String) msg.obj).split("@userid", -1);
                        guardNum = Integer.parseInt(strs[9]);
                    } catch (Exception e) {

                    }
                    mChatroomActivityHolder.gift_rank_layout.additionalBallonNum(String.valueOf(guardNum));
                    break;
                case 12:
                    switchClickType(100);
                    break;
                case 13:
                    isRunExit = false;
                    break;
                case 16:
                    mChatroomActivityHolder.populer_love_relativelayout.getVisibility();
                    break;
                case 18:
                    resetGiftTotalValue();
                    break;
                case 19:
                    if (mChatroomVideoViewLogic != null) {
                        String generateBody = (String) msg.obj;
                        ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).playGuardianAnmi(ChatroomSeparateActivity.this, mChatroomRsEntity, generateBody, mImageLoader, mOptions);
                    }
                    break;
                case 20:
                    mChatroomActivityHolder.guardiandefault_imageview.setVisibility(View.VISIBLE);
                    break;
                case 21:
                    mChatroomActivityHolder.guardiandefault_imageview.setVisibility(View.GONE);
                    break;
                case 22:
                    String bottomBody = (String) msg.obj;
                    String[] bottomNoticeStr = bottomBody.split("@userid", -1);
                    // The ninth field is the image address; a notice without one is never queued.
                    if (bottomNoticeStr.length > 8 && !TextUtils.isEmpty(bottomNoticeStr[8])) {

                        // the notice is only shown once its image has been loaded
                        mImageLoader.loadImage(bottomNoticeStr[8], mOptions, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // Messages are queued in load order, so a slow image can reorder
                                // notices relative to arrival.
                                mPublicMessageList.add(bottomBody);
                                mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                    }
                    break;
                case 23:
                    String changedPeopelTotal = (String) msg.obj;
                    // Returning here skips the rest of handleMessage, which has no effect since
                    // nothing follows the switch.
                    if (TextUtils.isEmpty(changedPeopelTotal)) {
                        return;
                    }
                    try {
                        int peopleTotal = Integer.parseInt(changedPeopelTotal);
                        int originalCount = mChatroomActivityHolder.gift_rank_layout.getHeadLineNum();
                        if (mChatroomVideoViewLogic != null) {
                            // The shown total adds the new count to the current headline count,
                            // e.g. 5 added to 20 shows 25.
                            mChatroomVideoViewLogic.settcount(peopleTotal + originalCount);
                        }
                        mChatroomActivityHolder.gift_rank_layout.additionalHeadLineNum(changedPeopelTotal);
                    } catch (NumberFormatException e) {
                    }
                    break;
                case 24:
                    onResume();
                    break;
                case 25:
                    String dataStr = (String) msg.obj;
                    if (!TextUtils.isEmpty(dataStr)) {
                        String[] dialogParm = dataStr.split("@userid", -1);
                        // Title and message come from the third and fourth "@userid" fields;
                        // shorter bodies show nothing.
                        if (dialogParm.length >= 4 && mMyDialog != null) {
                            mMyDialog.getAlertDialog(ChatroomSeparateActivity.this, true, dialogParm[2], dialogParm[3], getString(R.string.chatroom_res_iknow), new UyiCommonCallBack() {

                                @Override
                                public void commonCallback(boolean isSuccess,
                                                           String successDes, String failReason) {
                                }
                            });
                        }
                    }
                    break;
                case 26:
                    isSendMessageTimeOut = true;
                    break;
                case 28:
                    ChatroomAnimTrailEntity trail = (ChatroomAnimTrailEntity) msg.obj;
                    // Only type 1 with car type 2, or types 2 and 3, carry an image animation.
                    if (trail != null && (("1".equals(trail.type) && "2".equals(trail.cartype)) ||
                            ("2".equals(trail.type) || "3".equals(trail.type)))) {
                        if (!TextUtils.isEmpty(trail.carbimage)) {

                            // a numeric image value is a resource id, anything else a url
                            Glide.with(MyApplicationProxy.getInstance().getApplication())
                                    .load((CommonData.isNumeric(trail.carbimage) ?
                                            Integer.parseInt(trail.carbimage) : trail.carbimage))
                                    .into(new SimpleTarget<GlideDrawable>() {
                                        @Override
                                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                            // Top animations always play; bottom ones only while
                                            // chat type 100 is current, otherwise the loaded image
                                            // is discarded.
                                            if (trail.isTopAnim) {
                                                mChatroomActivityHolder.single_gift_anim_iv.setBackgroundDrawable(resource);
                                                // The view is sized to the drawable's intrinsic size
                                                // so the animation frame is not stretched.
                                                RelativeLayout.LayoutParams parmas = new RelativeLayout.LayoutParams(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                                mChatroomActivityHolder.single_gift_anim_iv.setLayoutParams(parmas);
                                                mChatroomActivityHolder.single_gift_animl_area_rl.bringToFront();
                                                mTopAnimManageLogic.startAnim(mChatroomActivityHolder.single_gift_animl_area_rl, mChatroomActivityHolder.single_gift_anim_iv, trail.list);
                                            } else if (mChatroomTabsLogic.getCurrentChatType() == 100) {
                                                mChatroomActivityHolder.enter_room_anim_iv.setBackgroundDrawable(resource);
                                                RelativeLayout.LayoutParams parmas = new RelativeLayout.LayoutParams(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                                mChatroomActivityHolder.enter_room_anim_iv.setLayoutParams(parmas);
                                                mBottomAnimManageLogic.startAnim(mChatroomActivityHolder.enter_room_animal_bottom_rl, mChatroomActivityHolder.enter_room_anim_iv, trail.list);
                                            }
                                        }
                                    });
                        }

                    }
                    break;
                case 29:
                    if (mTopAnimManageLogic != null) {
                        mTopAnimManageLogic.closeAnim();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
