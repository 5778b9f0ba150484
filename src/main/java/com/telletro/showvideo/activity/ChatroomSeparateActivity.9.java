package com.telletro.showvideo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.chatroom.AddFunctionLogic;
import com.telletro.showvideo.chatroom.AudienceListLogic;
import com.telletro.showvideo.chatroom.AudienceSmallRoomPopLogic;
import com.telletro.showvideo.chatroom.ChatroomGiftAnmiLogic;
import com.telletro.showvideo.chatroom.ChatroomShareLogic;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.ScreenAnimationLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomAnimTrailEntity;
import com.telletro.showvideo.fragment.UyiDevoteFragment;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.SpecialDialogLogic;
import com.telletro.showvideo.http.entity.AnimTrailEntity;
import com.telletro.showvideo.http.entity.AnimkeyEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetDialogInfoEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import org.json.JSONObject;

public class ChatroomSeparateActivity extends MyMainAcitvity implements
        UyiGuardianPopLogic.IUyiGuardianPopLogic,
        UyiLiveInterface.IRelieveCloaking,
UyiLiveInterface.AddFunctionCallBack, CollectURLNameCallBack, UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack, UyiLiveInterface.RedEnvelop {

    public static String KEY_ROOMGIFTSPECIAL = "1";
    /**
     * 公聊消息队列
     */
    private LinkedBlockingQueue<String> mPublicMessageList = new LinkedBlockingQueue<String>();
    /**
     * 私聊消息队列
     */
    private LinkedBlockingQueue<String> mPrivateMessageList = new LinkedBlockingQueue<String>();

    private Handler mHandler;
    private IsEnterChatroomEntity mIsEnterChatroomEntity;
    private ChatroomRsEntity mChatroomRsEntity;
    private ChatroomActivityHolder mChatroomActivityHolder;
    private boolean isHeaderPage = true;
    private ChatroomTabsLogic mChatroomTabsLogic;
    private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
    private String lookModel;
    private ChatroomShareLogic.ShartHolder mShartHolder;
    private ChatroomShareLogic mChatroomShareLogic;
    private LoginEntity mLoginEntity;
    private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;
    private ChatroomGiftAnmiLogic gestureGiftAnimalLLogic;
    private ChatroomVideoViewLogic mChatroomVideoViewLogic;
    private ImageView chatroom_gift_btn;
    /**
     * 是否执行公屏刷新
     */
    private boolean isRunShowChatMessage = true;

    private AudienceListLogic mAudienceListLogic;

    /**
     * 守护弹窗
     */
    private UyiGuardianPopLogic mUyiGuardianPopLogic;
    private AddFunctionLogic addFunctionLogic;
    /**
     * 观众人数显隐
     */
    private AudienceSmallRoomPopLogic audienceSmallRoomPopLogic;

    public MyDialog mMyDialog;

    private void updateTopLineCount(GoodsListRsEntity entity, String[] smessageStrs) {
        // The index 13 field is only forwarded as handler message 23 when the gift type is "1" and
        // the field is non-empty. smessageStrs must have at least 14 entries.
        if ("1".equals(entity.sgifttype) && !TextUtils.isEmpty(smessageStrs[13])) {
            sendHandlerMessage(smessageStrs[13], 23, 0);
        }
    }

    /**
     * Any value other than "0", including null, falls back to the per-step screen-flood display;
     * only "0" gives the single folded line.
     */
    private void handlerGiftFoldLogic(String msg, int count) {
        if ("1".equals(KEY_ROOMGIFTSPECIAL)) {
            showGiftShuaBingScreen(msg, count);
        } else if ("0".equals(KEY_ROOMGIFTSPECIAL)) {
            showGiftFoldScreen(msg);
        } else {
            showGiftShuaBingScreen(msg, count);
        }
    }

    /**
     * 播放屏幕动画
     */
    private void playScreenAnim(final String productid, final AnimkeyEntity animkeyEntity) {

        // Defaults to "1" when there is no room-entry data. The value is only read when the
        // animation logic is first created, so later changes to mIsEnterChatroomEntity do not
        // reach an existing instance.
        String isoveranim = "1";
        if (mIsEnterChatroomEntity != null) {
            isoveranim = mIsEnterChatroomEntity.isoveranim;
        }
        if (mScreenAnimationLogic == null) {
            mScreenAnimationLogic = new ScreenAnimationLogic(this, mChatroomActivityHolder.svgorframanim_rl, isoveranim);
        }
        // The enqueue is posted to mHandler. The instance is created beforehand on the calling
        // thread, while the container is checked for null only inside the posted task.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mChatroomActivityHolder.svgorframanim_rl != null) {
                    mScreenAnimationLogic.addDataToQueue(productid, animkeyEntity, "3");
                }
            }
        });
    }

    /**
     * This is created lazily by getScreenAnimationLogic, playScreenAnim or playFrameAnim,
     * whichever runs first. All three build it with the same container and isoveranim rule.
     */
    private ScreenAnimationLogic mScreenAnimationLogic;

    public ScreenAnimationLogic getScreenAnimationLogic() {

        String isoveranim = "1";
        if (mIsEnterChatroomEntity != null) {
            isoveranim = mIsEnterChatroomEntity.isoveranim;
        }
        if (mScreenAnimationLogic == null) {
            mScreenAnimationLogic = new ScreenAnimationLogic(this, mChatroomActivityHolder.svgorframanim_rl, isoveranim);
        }
        return mScreenAnimationLogic;
    }

    /**
     * 播放屏幕帧动画
     */
    private void playFrameAnim(final String productid, final AnimkeyEntity animkeyEntity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {


                // Here both creation and enqueue run inside the posted task, and only when the
                // animation container exists.
                if (mChatroomActivityHolder.svgorframanim_rl != null) {

                    String isoveranim = "1";
                    if (mIsEnterChatroomEntity != null) {
                        isoveranim = mIsEnterChatroomEntity.isoveranim;
                    }
                    if (mScreenAnimationLogic == null) {
                        mScreenAnimationLogic = new ScreenAnimationLogic(ChatroomSeparateActivity.this, mChatroomActivityHolder.svgorframanim_rl, isoveranim);
                    }
                    mScreenAnimationLogic.addDataToQueue(productid, animkeyEntity, "4");

                }

            }
        });

    }

    /**
     * 播放自定义手势动画
     *
     * @param object
     */
    private void playCustomGesutreAnim(JSONObject object, Bitmap bitmao) {
        gestureGiftAnimalLLogic.startGestureGiftAnim(mChatroomActivityHolder.hdgift_rl, object, bitmao);

    }


    /**
     * 播放 组合动画
     */
    private void playCombinationAnim(String modeStr, Bitmap image) {
        mChatroomGiftAnmiLogic.startGiftAnmi(modeStr, image);
    }

    /**
     * 播放单个礼物动画
     */
    private void playSingGiftAnim(GoodsListRsEntity goodsListRsEntity) {
        ChatroomAnimTrailEntity chatroomAnimTrailEntity = new ChatroomAnimTrailEntity();
        Gson gson = new Gson();
        // When ganimlistjson is null or empty, Gson returns null. The entity is then sent as
        // handler message 28 with its default fields, without a type or trail list.
        ArrayList<AnimTrailEntity> arrayList = gson.fromJson(goodsListRsEntity.ganimlistjson,
                new TypeToken<ArrayList<AnimTrailEntity>>() {

                }.getType());

        if(arrayList!=null){
            chatroomAnimTrailEntity.type = "3";
            // Concatenating with "" turns a null pburl into the text "null" rather than null.
            chatroomAnimTrailEntity.carbimage = "" + goodsListRsEntity.pburl;
            chatroomAnimTrailEntity.list = arrayList;
            chatroomAnimTrailEntity.isTopAnim = true;
        }
        sendHandlerMessage(chatroomAnimTrailEntity, 28, 0);
    }

    /**
     * 保存私聊记录 和公屏 伪礼物
     *
     * @param msg
     */
    private void showGiftFoldScreen(final String msg) {

        // The -1 limit keeps trailing empty fields, so indexes 8 and 12 stay at fixed positions
        // even when the last fields are blank; a message with fewer than 13 fields throws
        // ArrayIndexOutOfBoundsException.
        String[] smessageStrs = msg.split("@userid", -1);
        mPublicMessageList.add(msg);
        mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
        // Operator precedence makes this (logged in and sender id at index 8 matches) OR (logged
        // in and index 12 resolves to this user via isRealUserToStealth); each half checks
        // mLoginEntity itself, so a logged-out user never reaches the userid calls.
        boolean isRealUser = mLoginEntity != null && (mLoginEntity.userid.equals(smessageStrs[8]))
                || (mLoginEntity != null && ChatroomUtil.isRealUserToStealth(smessageStrs[12], mLoginEntity.userid));
        if (isRealUser) {
            mPrivateMessageList.add(msg);
            mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
        }
    }

    /**
     * 公屏刷屏礼物
     *
     * @param msg
     * @param count
     */
    private void showGiftShuaBingScreen(final String msg, final int count) {

        // Split with -1 for the same reason as in showGiftFoldScreen: the field positions must not
        // shift when trailing fields are empty.
        String[] smessageStrs = msg.split("@userid", -1);
        // ChatroomUtil.mGiftCount is walked in order and the loop stops at the first step larger
        // than count, so it must be sorted ascending. For example, with steps 1, 10, 66 and a
        // count of 20, two lines are posted, one ending in 1 and one ending in 10.
        for (int i = 0; i < ChatroomUtil.mGiftCount.length; i++) {

            if (ChatroomUtil.mGiftCount[i] > count) {
                break;
            }
            // Once screen refresh is turned off the method returns at once, which also skips the
            // private-list update below.
            if (!isRunShowChatMessage) {
                return;
            }

            // Each posted line is the original message with the current step added as an extra
            // "@userid" field.
            mPublicMessageList.add(msg + "@userid" + ChatroomUtil.mGiftCount[i]);
            mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
            // This pauses 100 ms between steps so each line appears on the public screen in turn.
            // It blocks the calling thread for up to 100 ms times the number of steps, so it
            // should not run on the UI thread. An interrupt is swallowed and the loop goes on.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {

            }
        }

        // This uses the same precedence and index rules as in showGiftFoldScreen. The private list
        // gets the message once, without a step suffix.
        boolean isRealUser = mLoginEntity != null && (mLoginEntity.userid.equals(smessageStrs[8]))
                || (mLoginEntity != null && ChatroomUtil.isRealUserToStealth(smessageStrs[12], mLoginEntity.userid));
        if (isRealUser) {
            mPrivateMessageList.add(msg);
            mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.over_audience_layout:

                String leveltype = "1";
                if(mIsEnterChatroomEntity!=null){
                    leveltype = mIsEnterChatroomEntity.leveltype;
                }
                audienceSmallRoomPopLogic = AudienceSmallRoomPopLogic.getInstance(this,
                        leveltype, mChatroomRsEntity, this);
                // This reads mChatroomRsEntity.count without a null check, so mChatroomRsEntity
                // must be set before this click can happen.
                audienceSmallRoomPopLogic.setNum(mChatroomRsEntity.count);

                audienceSmallRoomPopLogic.setLookModel(lookModel);
                audienceSmallRoomPopLogic.setPeopleNumChanged(this);
                audienceSmallRoomPopLogic.setGuardianCallBack(new UyiDevoteFragment.DevoteGuardianCallBack() {
                    @Override
                    public void devoteGuardianCallBack() {
                        if (mLoginEntity != null) {
                            shutMultifunction(true);
                            if (audienceSmallRoomPopLogic != null) {
                                audienceSmallRoomPopLogic.dismiss();
                            }
                            mUyiGuardianPopLogic = UyiGuardianPopLogic
                                    .getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity, ChatroomSeparateActivity.this);
                            mUyiGuardianPopLogic.setLookModel(lookModel)
                                    .setWindowsSize(getPopupWindowHight()).showPopupWindow();
                        } else {
                            mMyDialog.getToast(ChatroomSeparateActivity.this, getString(R.string.userinfo_res_unlogin));
                        }
                    }
                });
                audienceSmallRoomPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();

                break;
            case R.id.chatroom_face_btn:
                if (mLoginEntity != null) {
                    boolean isServermarkBit =
                            CommonData.getServerMarkStatus(mLoginEntity.servermark, 2);
                    if (isServermarkBit) {
                        String banChatTime = SharePreferenceSave.getInstance(this).getParameterSharePreference(ConstantUtil.BANCHATTIME);
                        // An empty, "null" or non-positive stored value means the user is not
                        // muted. A non-numeric value throws NumberFormatException here, and in
                        // this case nothing catches it.
                        if (TextUtils.isEmpty(banChatTime) || "null".equals(banChatTime) || Integer.parseInt(banChatTime) <= 0) {
                            // Chat type 100 is checked against the public-chat permission and 101
                            // against the private-chat permission; any other type opens the input
                            // panel directly. r_auth is read without a null check in this branch.
                            if (mChatroomTabsLogic.getCurrentChatType() == 100) {
                                if (mIsEnterChatroomEntity != null) {
                                    if ("2".equals(mIsEnterChatroomEntity.r_auth.spublic)) {
                                        mMyDialog.getToast(this,mIsEnterChatroomEntity.r_auth.publicdes);
                                    } else {
                                        controllKeyHeader(isHeaderPage, R.id.chatroom_face_btn);
                                    }
                                } else {
                                    controllKeyHeader(isHeaderPage, R.id.chatroom_face_btn);
                                }
                            } else if(mChatroomTabsLogic.getCurrentChatType() == 101){
                                if (mIsEnterChatroomEntity != null) {
                                    if ("2".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {
                                        mMyDialog.getToast(this,mIsEnterChatroomEntity.r_auth.privatedes);
                                    } else {
                                        controllKeyHeader(isHeaderPage, R.id.chatroom_face_btn);
                                    }
                                } else {
                                    controllKeyHeader(isHeaderPage, R.id.chatroom_face_btn);
                                }
                            }else{
                                controllKeyHeader(isHeaderPage, R.id.chatroom_face_btn);
                            }
                        } else {
                            // The mute time is stored in seconds and shown in whole minutes
                            // rounded up, so 90 seconds is shown as 2.
                            double banChatTimeInt = Math.ceil((Double.parseDouble(banChatTime) / 60));
                            mMyDialog.getToast(this,
                                    String.format(getString(R.string.chatroom_res_banchat_time), ((int) banChatTimeInt) + ""));
                        }


                    } else {
                        // Without server-mark bit 2 the user is sent to the phone-binding limit
                        // flow instead of the input panel.
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                    }
                } else {
                    // Logged-out users still open the input panel, with none of the mute or
                    // permission checks.
                    controllKeyHeader(isHeaderPage, R.id.chatroom_face_btn);
                }
                break;
            case R.id.chatroom_gift_btn:
                if (mLoginEntity != null) {
                    sendgiftshowPopwindow("");
                }
                break;
            case R.id.userinfo_layout:
                if (mLoginEntity != null) {
                    if (DB_CommonData.isCurrentLoginUserId(mChatroomRsEntity.userid)) {
                        mMyDialog.getToast(this,getString(R.string.system_res_lookuserinfo_tip));
                        break;
                    }
                    ChatroomActivity.isPressEnter = false;
                    startActivity(new Intent(ChatroomSeparateActivity.this,
                            MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", mChatroomRsEntity.userid));
                }
                break;
            case R.id.send:
                if (mLoginEntity != null) {

                    try {
                        String banChatTime = SharePreferenceSave.getInstance(this).getParameterSharePreference(ConstantUtil.BANCHATTIME);
                        // This block is wrapped in try, so a bad stored mute value or a send
                        // failure shows a toast and resets multi-user chat as type "1".
                        if (TextUtils.isEmpty(banChatTime) || "null".equals(banChatTime) || Integer.parseInt(banChatTime) <= 0) {
                            boolean isSenddata = sendChatMessage();

                            // Handler message 1 is only sent after a successful send, and only
                            // when r_auth.time is numeric and not "-1". The value becomes
                            // message.obj as an Integer, so a numeric string too large for an int
                            // throws and falls into the catch.
                            if (isSenddata && mIsEnterChatroomEntity != null && mIsEnterChatroomEntity.r_auth != null
                                    && !"-1".equals(mIsEnterChatroomEntity.r_auth.time) && CommonData.isNumeric(mIsEnterChatroomEntity.r_auth.time)) {
                                android.os.Message message = mHandler.obtainMessage();
                                message.what = 1;
                                message.obj = Integer.valueOf(mIsEnterChatroomEntity.r_auth.time);
                                mHandler.sendMessage(message);
                            }
                        } else {
                            double banChatTimeInt = Math.ceil((Double.parseDouble(banChatTime) / 60));
                            mMyDialog.getToast(this,
                                    String.format(getString(R.string.chatroom_res_banchat_time), ((int) banChatTimeInt) + ""));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                        mMyDialog.getToast(this,getString(R.string.chatroom_res_sendmessagefail));
                        resetMultiUserChat("1");
                    }
                }
                break;
            case R.id.exit_iv:
                // While co-hosting is active, exit ends the co-host session instead of closing the
                // screen.
                if (mChatroomVideoViewLogic != null && mChatroomVideoViewLogic.isIsconnMircing()) {
                    mChatroomVideoViewLogic.requestFinishConnMirc(true);
                } else {
                    GetDialogInfoEntity mDialogInfoEntity = getGetDialogInfoEntityFinishActivity();
                    // When there is pending exit-dialog data, the dialog flow replaces the
                    // immediate finish.
                    if (mDialogInfoEntity != null) {
                        new SpecialDialogLogic(this, mDialogInfoEntity).handlerDialogLogic();
                    } else {
                        SystemControllerUtil.getInstance(this).shutdownKeybroad(v);
                        finish();
                    }
                }
                break;
            case R.id.multifunction_btn:
                shutMultifunction(false);
                // The 100 ms delay lets shutMultifunction(false) take effect before the function
                // panel is toggled.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mChatroomActivityHolder.function_layout.getVisibility() == View.VISIBLE) {
                            mChatroomActivityHolder.function_layout.setVisibility(View.GONE,0);
                        } else {
                            // The panel is only shown when addFunctionLogic exists; the function
                            // list is requested for the room first.
                            if (addFunctionLogic != null) {
                                addFunctionLogic.requestAddFunction(mChatroomRsEntity.roomid,true);
                                mChatroomActivityHolder.function_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, 100);


                break;
            case R.id.populer_love_mongolialayer_layout:
                if (mLoginEntity != null) {

                }
                break;
            case R.id.dynamic_task_iv:
                if (addFunctionLogic != null) {
                    addFunctionLogic.showWindowByType(v);
                }
                break;
            case R.id.look_userinfo_vw:
                AudienceListLogic logic = mAudienceListLogic;
                // A null nickname is passed when the audience list logic is absent.
                changePrivateUser(mAudienceListLogic != null ? logic.getCurrentAnchorNickName() : null,
mChatroomRsEntity.userid);
                break;
            case R.id.connmirc_circle_photo_iv:
                //连麦
                if (mChatroomVideoViewLogic != null) {
                    AudienceListLogic audienceListLogic = mAudienceListLogic;
                    changePrivateUser(audienceListLogic != null ? audienceListLogic.getFriendNickName(mChatroomVideoViewLogic.getConnmirceUserid())
                            : null, mChatroomVideoViewLogic.getConnmirceUserid());
                }
                break;
            case R.id.chatroom_share_img:
                boolean srul = TextUtils.isEmpty(mChatroomRsEntity.s_url);
                boolean ieurl = false;
                if (mIsEnterChatroomEntity != null) {
                    ieurl = TextUtils.isEmpty(mIsEnterChatroomEntity.s_url);
                }
                // Sharing needs a share link in at least one of the two entities. When
                // mIsEnterChatroomEntity is null, ieurl stays false and sharing goes ahead.
                if (srul && ieurl) {
                    mMyDialog.getToast(this,getResources().getString(R.string.share_res_error_share_data));
                    break;
                }
                createShareData();
                mChatroomShareLogic = new ChatroomShareLogic(this, mShartHolder, new ChatroomShareLogic.ShareCallBack() {
                    @Override
                    public void shareCompleteCallBack() {
                        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.username)) {
                            sendPublicMessage(getResources().getString(R.string.share_res_share_chatroom_complete));
                        }
                    }
                });
                if(mChatroomShareLogic!=null){
                    mChatroomShareLogic.setLookModel(lookModel).showPopupWindow();
                }
                break;
            default:
                break;
        }
        // The click is reported to analytics after every branch except the ones that break early:
        // viewing one's own info and missing share data.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
