package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.callback.UyiIsEnterChatroomCallBack;
import com.telletro.showvideo.chatroom.AddFunctionLogic;
import com.telletro.showvideo.chatroom.AudienceListLogic;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomSeparateEntity;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.UserGuideListLogic;
import com.telletro.showvideo.function.logic.UyiAttentionManageLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FriendAttendEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomRs;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import org.jivesoftware.smack.packet.Message;

public class ChatroomSeparateActivity extends MyMainAcitvity implements UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking, UyiLiveInterface.AddFunctionCallBack, CollectURLNameCallBack, UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack, UyiLiveInterface.RedEnvelop{

    public MyDialog mMyDialog;
    private Handler mHandler;
    private LoginEntity mLoginEntity;
    private ChatroomActivityHolder mChatroomActivityHolder;
    private ChatroomTabsLogic mChatroomTabsLogic;
    private AudienceListLogic mAudienceListLogic;
    private ChatroomVideoViewLogic mChatroomVideoViewLogic;
    private ChatroomRsEntity mChatroomRsEntity;
    protected String mPosition;
    private String lookModel;
    private String type;
    private IsEnterChatroomEntity mIsEnterChatroomEntity;//保存进入房间返回的实体
    private PopularLoveLogic mPopularLoveLogic;
    private UserGuideListLogic mUserGuideListLogic;
    private ChatroomMessageThread mMessageThread;
    private boolean isChatroomMessageRun = false;
    private LinkedBlockingQueue<Message> chatroomMessageQueue = new LinkedBlockingQueue<Message>();

    private boolean isRoomSeparate = false;//是否是分离式房间
    private AddFunctionLogic addFunctionLogic;//+功能逻辑类
    private String mD_CLevel = "0";//d_clevel
    private String mD_BLevel = "0";//d_blevel

    /**
     * 组装系统消息红包抢中内容
     *
     * @param redMessage
     * @param messages
     */
    private String spellRedDeloptData(String redMessage, String[] messages) {
        //28代表获得红包的类型：1=钻石，2=现金，3=道具,其他为金币
        if ("2".equals(messages[28])) {
            //代表是现金红包
            redMessage += "28";
        } else if ("1".equals(messages[28])) {
            //代表是钻石红包
            redMessage += "22";
        } else if ("3".equals(messages[28])) {
            //代表是道具红包
            redMessage += "47";
        }
        // Field 28 picks the type code added in front; for any other value, such as gold coins,
        // nothing is added. The fields that follow are joined with "@userid" in a fixed order, so
        // the reader of this string depends on that order. Each index up to 28 must exist, or the
        // array access throws.
        redMessage += "@userid" + messages[18] + "@userid" + messages[19] + "@userid" + messages[20] + "@userid" + messages[21] + "@userid" + messages[22] + "@userid" + messages[23] + "@userid" + messages[24] + "@userid" + messages[25] + "@userid" + messages[26] + "@userid" + messages[2] + "@userid" + messages[27];
        // Field 0 selects which trailing field, if any, is added: 31 for type "9", 32 for "33" and
        // "200". The trailing field is added only when the array is long enough and the field is
        // non-empty.
        if ("9".equals(messages[0])) {
            if (messages != null && messages.length > 31 && !TextUtils.isEmpty(messages[31])) {
                redMessage += messages[31];
            }
        } else if ("33".equals(messages[0])) {
            if (messages != null && messages.length > 32 && !TextUtils.isEmpty(messages[32])) {
                redMessage += messages[32];
            }
        } else if ("200".equals(messages[0])) {
            if (messages != null && messages.length > 32 && !TextUtils.isEmpty(messages[32])) {
                redMessage += messages[32];
            }
        }
        return redMessage;
    }

    /**
     * 组装普通消息红包显示内容
     *
     * @param redMessage
     * @param messages
     */
    private String spellSystemRedDeloptData(String redMessage, String[] messages) {
        //28代表获得红包的类型：1=钻石，2=现金，3=道具,其他为金币
        if ("2".equals(messages[28])) {
            //代表是现金红包
            redMessage += "11";
        } else if ("1".equals(messages[28])) {
            //代表是钻石红包
            redMessage += "7";
        } else if ("3".equals(messages[28])) {
            //代表是道具红包
            redMessage += "200";
        }
        // This layout differs from spellRedDeloptData: fields 2 to 15 follow 18 to 23, and 24 to
        // 27 come last. Index 28 is read above, so the array needs at least 29 entries.
        redMessage += "@userid" + messages[18] + "@userid" + messages[19] + "@userid" + messages[20] + "@userid" + messages[21] + "@userid" + messages[22] + "@userid" + messages[23] + "@userid" + messages[2] + "@userid" + messages[3] + "@userid" + messages[4] + "@userid" + messages[5] + "@userid" + messages[6] + "@userid" + messages[7] + "@userid" + messages[8] + "@userid" + messages[9] + "@userid" + messages[10] + "@userid" + messages[11] + "@userid" + messages[12] + "@userid" + messages[13] + "@userid" + messages[14] + "@userid" + messages[15] + "@userid" + messages[24] + "@userid" + messages[25] + "@userid" + messages[26] + "@userid" + messages[27];
        return redMessage;
    }

    /**
     * 确定是否进入另一房间
     * @param mChatroomRsEntity
     * @param value
     */
    private void enterOtherRoomDialog(final ChatroomRsEntity mChatroomRsEntity, final String value){
        String tempUserName = getString(com.telletro.onevideo.activity.R.string.chatroom_res_confirm_enterchatroom);
        // The anchor name is wrapped in the brackets U+3016 and U+3017 before it goes into the
        // confirm text.
        tempUserName = String.format(tempUserName,"\u3016" + mChatroomRsEntity.username + "\u3017");
        MyDialog.getInstance().getAlertDialog(this,getString(com.telletro.onevideo.activity.R.string.userinfo_res_broadcastreturn),tempUserName, null, true, new UyiCommonCallBack() {
            @Override
            public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                if (isSuccess) {
                    // The dialog callback may not run on the main thread, so the room switch is
                    // posted to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            enterOtherRoom(mChatroomRsEntity, value);
                        }
                    });
                }
            }
        });
    }
    private void enterOtherRoom(ChatroomRsEntity mChatroomRsEntity, String value){
        // Picking the room already shown does nothing, so the current page is neither closed nor
        // reopened.
        if (!this.mChatroomRsEntity.roomid.equals(mChatroomRsEntity.roomid)) {
            ChatroomSeparateEntity mChatroomSeparateEntity = MyApplicationProxy.getInstance().getmChatroom2ServiceEntity();
            // If the separate-room service is already playing the target room, it is stopped first
            // so the same room does not run in the service and the new page at once.
            if(mChatroomSeparateEntity != null && mChatroomSeparateEntity.mChatroomRs != null && mChatroomSeparateEntity.mChatroomRs.roomid.equals(mChatroomRsEntity.roomid)){
                stopService(new Intent(ChatroomSeparateActivity.this, ChatroomSeparateService.class));
            }
            // finish only marks this page to close, so the player release and the start of the new
            // page below still run in this method.
            ChatroomSeparateActivity.this.finish();
            mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);
            ChatroomActivity.isPressEnter = false;
            Intent mIntent = new Intent(ChatroomSeparateActivity.this, ChatroomSeparateActivity.class);
            mIntent.putExtra("chatroomRs", mChatroomRsEntity);
            if (!TextUtils.isEmpty(value)) {
                mIntent.putExtra("message", value);
            }
            startActivity(mIntent);
        }
    }
    /**
     * 进入房间操作
     */
    private void isEnterRoomHandler(){
        // Enter type "1" is sent with the room request. A true isEnterSuccess leads to the
        // kick-out path below, not to a normal entry.
        ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).setType(type, mPosition).setEnterType("1").requestIsEnterChatroom(new UyiIsEnterChatroomCallBack() {
            @Override
            public void isEnterCallback(boolean isEnterSuccess, String isEnterSuccessDes, final IsEnterChatroomEntity mEntity, IsEnterChatroomRs isEnterChatroomRs) {
                if (isEnterSuccess) {
                    // The callback reports success when the user must leave the room, so this path
                    // kicks the user out, shows the server text and closes the page.
                    ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).tichuChatroom(mChatroomRsEntity, true);
                    mMyDialog.getToast(getApplicationContext(), isEnterSuccessDes);
                    finish();
                } else {
                    // initEnterRoomTip may close the page or exit the process. The rest of the
                    // room setup runs only when it returns true.
                    if (initEnterRoomTip(mEntity)){
                        mIsEnterChatroomEntity = mEntity;
                        mChatroomActivityHolder.redenvelop_layout.setRedEnvelopData(mEntity.redlist).intRedLableLayout();
                        // The guide list logic is built once per page, even if the enter check
                        // runs again.
                        if(isEnterChatroomRs != null && mUserGuideListLogic == null){
                            mUserGuideListLogic = new UserGuideListLogic(ChatroomSeparateActivity.this, isEnterChatroomRs.guidelist, new UyiLiveInterface.IH5AttentionCallBack() {
                                @Override
                                public void attentionCallBack(MessageEntityRs mMessageEntityRs) {
                                    if(mMessageEntityRs != null && !TextUtils.isEmpty(mMessageEntityRs.friendid)){
                                        String userid = (mLoginEntity != null) ? mLoginEntity.userid : "-1";
                                        String friendid = "-1";
                                        boolean isFriendid = false;
                                        // A guide entry that points at the current room's anchor
                                        // uses the video view's follow button, so that button's
                                        // state stays in step. Any other friend id goes through
                                        // the shared follow request.
                                        if(mChatroomRsEntity != null && !TextUtils.isEmpty(mChatroomRsEntity.roomid) && mChatroomRsEntity.roomid.equals(mMessageEntityRs.friendid)){
                                            friendid = mChatroomRsEntity.roomid;
                                            isFriendid = true;
                                        }
                                        if(isFriendid){
                                            mChatroomVideoViewLogic.addAttentionLogic();
                                        }else{
                                            UyiAttentionManageLogic mUyiAttentionManageLogic = UyiAttentionManageLogic.getIntance(ChatroomSeparateActivity.this);
                                            mUyiAttentionManageLogic.setIsToast(true);
                                            mUyiAttentionManageLogic.httpRequest(new UyiAttentionManageLogic.UyiAttentionCallback() {
                                                @Override
                                                public void addAttentionResult(boolean result, FriendAttendEntity attendEntity) {

                                                }
                                            }, 1010, userid, mMessageEntityRs.friendid, friendid);
                                        }
                                    }
                                }
                            });
                            mUserGuideListLogic.handlerFirstEnterRoomDialogLogic();
                        }
                        if (addFunctionLogic != null) {
                            addFunctionLogic.setDynamicTaskData(mEntity.taskkey);
                        }
                        // The audience list depends on ptime from the enter response, so it is
                        // built only after that response arrives.
                        mAudienceListLogic = new AudienceListLogic(ChatroomSeparateActivity.this, mIsEnterChatroomEntity.ptime, mChatroomRsEntity.roomid, 1);
                        mAudienceListLogic.setmRoomStyle(1);
                        mAudienceListLogic.setLookModel(lookModel);
                        mAudienceListLogic.setPeopelChangedCallBack(ChatroomSeparateActivity.this);
                        mAudienceListLogic.setCallBack(ChatroomSeparateActivity.this);
                        mChatroomTabsLogic.setPersonNumline(mEntity.startcount);
                        //获取公聊间隔刷新时间
                        mChatroomTabsLogic.setPublicChatLoopTime(ChatroomUtil.getPublicChatReflashTime(mEntity.servermark));
                        setIsEnterChatroomInfo(mEntity);
                        createMultiUserChat("3");
                        ChatroomUtil chatroomUtil= ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity);
                        chatroomUtil.tichuChatroom(mChatroomRsEntity, false);

                        if(mEntity != null && mEntity.r_auth != null){
                            // A limit of "-1" or a non-numeric value leaves the message box
                            // without a length cap; otherwise, for example, "30" limits input to
                            // 30 characters.
                            if(!"-1".equals(mEntity.r_auth.limit) && CommonData.isNumeric(mEntity.r_auth.limit)){
                                int maxLength = Integer.valueOf(mEntity.r_auth.limit);
                                mChatroomActivityHolder.send_msg.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
                            }
                        }
                        if(mPopularLoveLogic != null){
                            mPopularLoveLogic.setUserGuideListLogic(mUserGuideListLogic);
                            mPopularLoveLogic.initBallonIsShow(mEntity.servermark);

                            if(mEntity != null && mEntity.r_auth != null){
                                mPopularLoveLogic.sendPopularLove(mEntity.r_auth.btime, mEntity.r_auth.bcount);
                            }
                            mPopularLoveLogic.updataIsVBalloon(mEntity.isvballoon);
                            // The award balloon data is applied 500 ms later, after the balloon
                            // setup calls above.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPopularLoveLogic.setAwardBallonData(mEntity.blist);
                                }
                            }, 500);
                        }
                        if(mChatroomVideoViewLogic != null){
                            ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).saveFriendInfo(mChatroomRsEntity, mEntity.isattention);//保存客户端缓存
                            mChatroomVideoViewLogic.setIsAttention();//设置订阅按钮
                            mChatroomVideoViewLogic.setIsCloseRoomSound(mChatroomRsEntity.roomid, mIsEnterChatroomEntity.f_roomid, mIsEnterChatroomEntity.isclosesound);
                        }
                        //进入房间拉取个人头像
                        Glide.with(ChatroomSeparateActivity.this)
                                .load(mEntity.s_image)
                                .error(com.telletro.onevideo.activity.R.drawable.default_visitor)
                                .into(mChatroomActivityHolder.small_header_imageview);
                    }
                }
            }
        });
    }
    /**
     * 校验是否可以进房间
     * @param mIsEnterRm
     * @return
     */
    private boolean initEnterRoomTip(final IsEnterChatroomEntity mIsEnterRm) {
        boolean mEnterRoom = true;
        // An empty o_type counts as "1" and allows entry. Unknown values also fall through with
        // entry allowed.
        if (TextUtils.isEmpty(mIsEnterRm.o_type) || "1".equals(mIsEnterRm.o_type)) {
            //可以正常进入房间
            mEnterRoom = true;
        } else if ("2".equals(mIsEnterRm.o_type)) {
            //关闭页面，不进入房间
            mEnterRoom = false;
            if (!TextUtils.isEmpty(mIsEnterRm.o_content)) {
                mMyDialog.getToast(this, mIsEnterRm.o_content);
            }
            // Type "2" closes the page and returns false, so the caller skips all room setup.
            ChatroomSeparateActivity.this.finish();
        } else if ("3".equals(mIsEnterRm.o_type)) {
            mEnterRoom = true;
        } else if ("4".equals(mIsEnterRm.o_type)) {
            //直接弹Toast 不阻止进入房间
            mEnterRoom = true;
            if (!TextUtils.isEmpty(mIsEnterRm.o_content)) {
                mMyDialog.getToast(this, mIsEnterRm.o_content);
            }
        } else if ("5".equals(mIsEnterRm.o_type)) {
            //只弹出信息 仅确定按钮
            mEnterRoom = true;
            mMyDialog.getAlertDialog(this, mIsEnterRm.o_title, mIsEnterRm.o_content, null, true, new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean isSuccess, String successDes, String failReason) {

                }
            });
        } else if ("6".equals(mIsEnterRm.o_type)) {
            //退出应用
            mEnterRoom = false;
            if (!TextUtils.isEmpty(mIsEnterRm.o_content)) {
                mMyDialog.getToast(this, mIsEnterRm.o_content);
            }
            // Type "6" ends the whole process, not just this page, after a toast that may not have
            // time to show.
            System.exit(0);
        }
        return mEnterRoom;
    }
    /**
     * 加入房间成功后初始化相关页面信息
     */
    private void setIsEnterChatroomInfo(final IsEnterChatroomEntity mEntity){
        // The share data is created before the level fields are copied.
        createShareData();
        if (mIsEnterChatroomEntity != null) {
            // The default level "0" is replaced only when an enter response has been stored, so it
            // may be replaced with null if the server left a field out.
            mD_CLevel = mIsEnterChatroomEntity.d_clevel;
            mD_BLevel = mIsEnterChatroomEntity.d_blevel;
        }
        // The view updates are posted to the UI thread because this method runs from a network
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mIsEnterChatroomEntity != null){
                    if(mChatroomVideoViewLogic != null){
                        mChatroomVideoViewLogic.setIsEnterChatroomEntity(mEntity);
                    }
                    //初始化浇灌和排行榜模块
                    mChatroomActivityHolder.gift_rank_layout.
                            setServermark(mIsEnterChatroomEntity.servermark).
                            setRoomType(1).
                            setHeadLineNum(mIsEnterChatroomEntity.tcount).
                            setBallonNum(mIsEnterChatroomEntity.userpopular).
                            setGiftRankInfo(mIsEnterChatroomEntity.grlist).
                            starAddItemView();
                    // The audience count, group id and short name from the room entity are
                    // overwritten only by non-empty server values, so empty fields keep the values
                    // the page was opened with.
                    if (!TextUtils.isEmpty(mIsEnterChatroomEntity.count)) {
                        mChatroomRsEntity.count = mIsEnterChatroomEntity.count;
                        setAudienceNum(mChatroomRsEntity.count);
                    }
                    if (!TextUtils.isEmpty(mEntity.groupid)) {
                        mChatroomRsEntity.groupid = mEntity.groupid;
                    }
                    if (!TextUtils.isEmpty(mEntity.agshortname)) {
                        mChatroomRsEntity.agshortname = mEntity.agshortname;
                    }

                    if (!TextUtils.isEmpty(mEntity.watermark)) {
                        // The watermark text may contain HTML markup and is shown with its
                        // formatting.
                        mChatroomActivityHolder.watermark_tv.setText(Html.fromHtml(mEntity.watermark));
                    }
                }
            }
        });
    }

    private void handlerMulitChatroomMessage(){
        // The flag makes a call that starts while another is still draining return at once, so a
        // batch is handled by one caller at a time.
        if(!isChatroomMessageRun){
            isChatroomMessageRun = true;
            try {
                // The short pause lets messages that arrive close together build up in the queue,
                // so one drain handles them as a batch.
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
            if(chatroomMessageQueue != null && chatroomMessageQueue.size() > 0){
                ArrayList<Message> messageList = new ArrayList<>();
                // drainTo moves every queued message into a local list in one step, so messages
                // that arrive during the loop stay in the queue for a later pass.
                chatroomMessageQueue.drainTo(messageList);
                for(int i=0;i<messageList.size();i++){
                    handlerChatroomMessage((Message) messageList.get(i));
                }
                if(chatroomMessageQueue != null && chatroomMessageQueue.size() > 0){
                    // This recursive call returns at once, because isChatroomMessageRun is still
                    // true here; messages that arrived during the loop stay queued until the next
                    // call after the flag is reset.
                    handlerMulitChatroomMessage();
                }else{
                    if(mMessageThread != null){
                        // The message thread is suspended only when the queue was non-empty on
                        // entry and is empty again after the batch; with an empty queue on entry
                        // it is left as it is.
                        mMessageThread.suspend();
                    }
                }
            }
            // The flag is reset on every path, including an empty queue, so the next call can
            // drain again.
            isChatroomMessageRun = false;
        }
    }
}
