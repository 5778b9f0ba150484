/*
 * Drives the chat room's repeated-gift combo. After a qualifying gift is sent, setCaromBaseInfo
 * shows a tap target with a ten-second circular countdown, and each tap sends another gift request
 * on one background thread. All view changes go through one main-looper Handler: message 1 hides
 * the target, 2 shows it, 3 is the 50 ms countdown tick, and 10089 carries a server reply with the
 * combo count in arg1. The countdown and the in-flight flag together decide when a combo ends and
 * its state is reset. The chat list's bottom margin moves with the target so messages stay above
 * it.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.snail.antifake.UyiPhoneInfo;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.UBeanExchangeActivity;
import com.telletro.showvideo.callback.ChatroomCaromCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import com.telletro.showvideo.entity.CoordinateSingleton;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AnchorInfoEntity;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.SendGiftByTypeRq;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.UyiRoundProgressBar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 聊天室暴打-Logic
 */
public class ChatroomCaromLogic implements View.OnClickListener {

    private Activity mActivity;
    private ChatroomRsEntity mChatroomRsEntity;
    private SharePreferenceSave mSave;
    private PhoneInformationUtil mPhoneUtil;
    private LoginEntity mLoginEntity;
    private MyDialog mMyDialog;
    private RelativeLayout chatroom_carom_layout;//暴打布局
    private ImageView chatroom_carom_imageview;//礼物图片
    private TextView chatroom_carom_textview;//倍数
    private UyiRoundProgressBar roundprogressbar;//进度条
    /**
     * Next combo number to send. It starts at 2 because the gift that opened the combo is shown as
     * ×1, and each request takes the current value and then increments it. It is volatile because
     * the executor thread advances it while the main thread resets it.
     */
    private volatile int mCaromCount = 2;//暴打连击次数
    /**
     * Milliseconds left in the countdown: 10000 is a full bar, and 0 or below means expired. Each
     * successful reply refills it.
     */
    private int mTimer = 10000;//暴打-进度条定时器
    /**
     * Set from the start of a request until its reply is handled on the main thread. While it is
     * set, an expired countdown waits instead of resetting, so a late reply still finds the combo
     * entity.
     */
    private volatile boolean isRunGiftByTypeRq = false;//赠送礼物-请求中
    private Handler mHandler;//暴打-进度条-定时器
    public RecyclerView mRecyclerView;//聊天Item公屏
    private ChatroomCaromCallBack mCallBack;//暴打回调
    private ChatroomCaromEntity mChatroomCaromEntity;//暴打礼物实体类
    private LoginService mLoginService;//登录信息服务类
    /**
     * Created on the first tap with a single thread, so taps queue and their requests are built
     * one after another in tap order.
     */
    private ExecutorService mHandlerSendGiftExecutorService;//赠送礼物-线程池
    /**
     * When set, getRoomid returns its user id instead of the room's id.
     */
    protected AnchorInfoEntity akey;//主播信息

    /**初始化*/
    public ChatroomCaromLogic(Activity at, ChatroomRsEntity entity, LoginEntity loginEntity, ChatroomCaromCallBack callback) {
        // Looks up the combo views in the activity's current layout, so the object must be built
        // after that layout is set. The progress bar is used without a null check.
        this.mActivity = at;
        this.mChatroomRsEntity = entity;
        this.mLoginEntity = loginEntity;
        mMyDialog = MyDialog.getInstance();
        mLoginService = new LoginService();
        this.mCallBack = callback;
        mSave = SharePreferenceSave.getInstance(mActivity);
        mPhoneUtil = PhoneInformationUtil.getInstance(at);
        //暴打布局
        chatroom_carom_layout = (RelativeLayout)mActivity.findViewById(R.id.chatroom_carom_layout);
        // Only the layout is registered as a click target; onClick tells it apart by id.
        if (chatroom_carom_layout!=null){
            chatroom_carom_layout.setOnClickListener(this);
        }
        //聊天Item公屏
        mRecyclerView = (RecyclerView)mActivity.findViewById(R.id.rv_recyclerview_activity);
        //进度条布局
        roundprogressbar = (UyiRoundProgressBar)mActivity.findViewById(R.id.roundprogressbar);
        // Matches the 10000 ms full timer, so progress equals elapsed milliseconds.
        roundprogressbar.setMax(10000);
        //礼物
        chatroom_carom_imageview = (ImageView)mActivity.findViewById(R.id.chatroom_carom_imageview);
        //次数
        chatroom_carom_textview = (TextView)mActivity.findViewById(R.id.chatroom_carom_textview);
        //进度条
        mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Runs on the main looper, so view updates and the countdown fields are changed
                // from one thread here.
                switch (msg.what){
                    case 1:
                        chatroom_carom_layout.setVisibility(View.GONE);
                        // A hidden target leaves a 60 dp bottom margin under the chat list; case 2
                        // uses 116 dp to keep messages above the shown target.
                        setRecyclerViewMargin(DipUtils.dip2px(mActivity, 60f));
                        break;
                    case 2:
                        chatroom_carom_layout.setVisibility(View.VISIBLE);
                        setRecyclerViewMargin(DipUtils.dip2px(mActivity, 116f));
                        break;
                    case 3:
                        // Ticks every 50 ms: from 10000 the first tick leaves 9950 and progress
                        // 50, and 200 ticks empty the bar. Once expired, the combo resets only if
                        // no request is in flight; otherwise it keeps polling every 50 ms until
                        // the reply arrives. After a reset no tick is reposted, which ends the
                        // loop.
                        if (mTimer>0){
                            mTimer -= 50;
                            mHandler.sendEmptyMessageDelayed(3,50);
                            roundprogressbar.setProgress(10000-mTimer);
                        }else if (!isRunGiftByTypeRq){
                            restCaromData();
                        }else {
                            mHandler.sendEmptyMessageDelayed(3,50);
                        }
                        break;
                    case 10089:
                        // Reply posted by the listener in httpSendGiftByType, with arg1 holding
                        // the combo count that request sent. Result 0 is an error with a message,
                        // 2 and 3 open a dialog whose confirm button leads to the payment or
                        // exchange screen, and 1 is success.
                        SendGiftByTypeRs mSendGiftByTypeRs = (SendGiftByTypeRs)msg.obj;
                        if (mSendGiftByTypeRs!=null) {
                            if (mSendGiftByTypeRs!=null&& "0".equals(mSendGiftByTypeRs.result)) {
                                // One specific server message gets the same exchange dialog as
                                // result 3; any other message is shown as a toast.
                                if ("金豆余额不足".equals(mSendGiftByTypeRs.msg)) {
                                    mMyDialog.getAlertDialog(mActivity,
                                            mActivity.getString(R.string.chatroom_res_notaccount1),
                                            mActivity.getString(R.string.chatroom_res_notaccounttip1),
                                            mActivity.getString(R.string.userinfo_res_doutobi),
                                            mActivity.getString(R.string.util_cancel), new UyiCommonCallBack() {
                                                @Override
                                                public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                                                    if (isSuccess) {
                                                        ChatroomActivity.isPressEnter = false;
                                                        Intent intent = new Intent(mActivity, UBeanExchangeActivity.class);
                                                        mActivity.startActivity(intent);
                                                    }
                                                }
                                            });
                                } else {
                                    mMyDialog.getToast(mActivity, mSendGiftByTypeRs.msg);
                                }
                            } else if (mSendGiftByTypeRs!=null&& "2".equals(mSendGiftByTypeRs.result)) {
                                // Confirming opens the payment screen and passes the room's user
                                // id as friendid.
                                mMyDialog.getAlertDialog(mActivity,
                                        mActivity.getString(R.string.chatroom_res_notaccount), mActivity.getString(R.string.chatroom_res_notaccounttip),
                                        mActivity.getString(R.string.chatroom_res__recharge),
                                        mActivity.getString(R.string.util_cancel), new UyiCommonCallBack() {
                                            @Override
                                            public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                                                if (isSuccess) {
                                                    ChatroomActivity.isPressEnter = false;
                                                    Intent intent = new Intent(mActivity, PayStyleActivity.class);
                                                    intent.putExtra("friendid", mChatroomRsEntity.userid);
                                                    mActivity.startActivity(intent);
                                                }
                                            }
                                        });
                            } else if (mSendGiftByTypeRs!=null&& "3".equals(mSendGiftByTypeRs.result)) {
                                mMyDialog.getAlertDialog(mActivity,
                                        mActivity.getString(R.string.chatroom_res_notaccount1),
                                        mActivity.getString(R.string.chatroom_res_notaccounttip1),
                                        mActivity.getString(R.string.userinfo_res_doutobi),
                                        mActivity.getString(R.string.util_cancel), new UyiCommonCallBack() {
                                            @Override
                                            public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                                                if (isSuccess) {
                                                    ChatroomActivity.isPressEnter = false;
                                                    Intent intent = new Intent(mActivity, UBeanExchangeActivity.class);
                                                    mActivity.startActivity(intent);
                                                }
                                            }
                                        });
                            } else if (mSendGiftByTypeRs!=null&& "1".equals(mSendGiftByTypeRs.result)) {
                                // Reloads the stored login record, so the update is merged into
                                // the saved copy rather than the one this object holds.
                                mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
                                if (mSendGiftByTypeRs.userid != null && mLoginEntity != null) {
                                    // The rich level is taken only when it is numeric and not
                                    // negative. The balance fields are overwritten only when they
                                    // are non-empty, while totalvalue is always copied.
                                    if (!TextUtils.isEmpty(mSendGiftByTypeRs.richeslevel) && CommonData.isNumeric(mSendGiftByTypeRs.richeslevel)) {
                                        if (Integer.parseInt(mSendGiftByTypeRs.richeslevel) >= 0) {
                                            mLoginEntity.richeslevel = mSendGiftByTypeRs.richeslevel;
                                        }
                                    }
                                    mLoginEntity.totalvalue = mSendGiftByTypeRs.totalvalue;
                                    /**将最新的豆这些接口一并更新*/
                                    if (!TextUtils.isEmpty(mSendGiftByTypeRs.myDou)) {
                                        mLoginEntity.myUDou = mSendGiftByTypeRs.myDou;
                                    }
                                    if (!TextUtils.isEmpty(mSendGiftByTypeRs.value)) {
                                        mLoginEntity.myGold = mSendGiftByTypeRs.value;
                                    }
                                    // Persists the merged record, then refills the countdown so
                                    // each successful tap extends the combo by a full ten seconds.
                                    mLoginService.updateLoginInfo(mLoginEntity);
                                    mTimer = 10000;
                                    // Shows the comboCount that was sent with this request,
                                    // carried in arg1, so the displayed value matches it.
                                    chatroom_carom_textview.setText("×" + msg.arg1);
                                    // The picture tier follows the confirmed count; for example,
                                    // arg1 of 10 switches from the first image to the second.
                                    setChatroomCaromImageView(msg.arg1);
                                    // The entity may already be null if the combo was reset in the
                                    // meantime; then the callback is skipped.
                                    if (mChatroomCaromEntity!=null){
                                        mChatroomCaromEntity.mCaromCount = msg.arg1;
                                        mChatroomCaromEntity.sendGiftByTypeRs = mSendGiftByTypeRs;
                                        mCallBack.caromCallBack(mChatroomCaromEntity);
                                    }
                                    if (!TextUtils.isEmpty(mSendGiftByTypeRs.des)) {
                                        mMyDialog.getToast(mActivity, mSendGiftByTypeRs.des);
                                    }
                                }
                            }
                        }
                        // Cleared for every reply, including null and failed ones, so the
                        // countdown can finish. If the timer already expired while waiting, the
                        // reset happens right away instead of on the next tick.
                        isRunGiftByTypeRq = false;
                        if (mTimer<=0){
                            restCaromData();
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
    }

    /**reset暴打数据*/
    private void restCaromData(){
        // Ends the combo: hides the target, drops the gift entity so that a tap only hides the
        // layout, and restarts numbering at 2 for the next combo. The countdown value is left
        // unchanged.
        chatroom_carom_layout.setVisibility(View.GONE);
        mChatroomCaromEntity=null;
        mCaromCount = 2;
        setRecyclerViewMargin(DipUtils.dip2px(mActivity, 60f));
    }

    /**设置聊天Item的间距*/
    public void setRecyclerViewMargin(int num){
        // Casts the list's layout params to MarginLayoutParams; the new margin takes effect when
        // the params are set back on the view.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mRecyclerView.getLayoutParams();
        layoutParams.bottomMargin = num;
        mRecyclerView.setLayoutParams(layoutParams);
    }

    /**更新登录信息*/
    public void onResum(LoginEntity loginEntity){
        // Later requests read the user id and password from this record.
        this.mLoginEntity = loginEntity;
    }

    /**隐藏连击且重置*/
    public void goneDoubleStrike(){
        // Setting the timer to 0 makes the next tick, if the countdown loop is running, call
        // restCaromData, which clears the entity and the count. This method itself keeps them.
        chatroom_carom_layout.setVisibility(View.GONE);
        mTimer = 0;
        setRecyclerViewMargin(DipUtils.dip2px(mActivity, 60f));
    }

    /**
     * Builds a new object on every call; nothing is cached.
     */
    public static ChatroomCaromLogic getInstance(Activity at, ChatroomRsEntity entity, LoginEntity loginEntity, ChatroomCaromCallBack callback){
        return new ChatroomCaromLogic(at,entity,loginEntity,callback);
    }

    /**设置暴打的基础数据*/
    public void setCaromBaseInfo(ChatroomCaromEntity chatroomCaromEntity){
        // A combo starts only when the stored roomgiftspecial setting is "0" and the gift was sent
        // in a count of at least 10; every other case expires the countdown instead. A gift whose
        // price value is "0" is ignored without touching the current state. For example, count 10
        // with value 5 starts a combo, but count 9 does not.
        if ("0".equals(mSave.getParameterSharePreference("roomgiftspecial")) && chatroomCaromEntity.mCount>=10){
            if (chatroomCaromEntity.mGoodsListEntity!=null) {
                if ("0".equals(chatroomCaromEntity.mGoodsListEntity.pvalue)) {
                    return;
                }
            }
        }else {
            mTimer=0;
            return;
        }
        // Shows ×1 for the gift just sent, while the next tap requests number 2. The first tick is
        // scheduled 50 ms out.
        mChatroomCaromEntity = chatroomCaromEntity;
        mHandler.sendEmptyMessage(2);
        mTimer = 10000;
        mCaromCount = 2;
        setChatroomCaromImageView(2);
        mHandler.sendEmptyMessageDelayed(3,50);
        chatroom_carom_textview.setText("×1");
    }

    /**设置聊天室数据*/
    public void setChatroomRsEntity(ChatroomRsEntity entity){
        mChatroomRsEntity = entity;
    }

    /**暴打 一次点击监听*/
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chatroom_carom_layout) {
            // With no combo entity, a tap only hides the target.
            if (mChatroomCaromEntity != null) {//点击后发送赠送礼物的http
                if (mHandlerSendGiftExecutorService == null) {
                    mHandlerSendGiftExecutorService = Executors.newFixedThreadPool(1);
                }
                mHandlerSendGiftExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        httpSendGiftByType();
                    }
                });
            }else {//没有暴打礼物,隐藏暴打布局
                mHandler.sendEmptyMessage(1);
            }
        }
        // Every click passed to this listener is reported to the analytics helper after it is
        // handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**是否是私聊窗口*/
    public void isPrivateChatFragment(boolean isPrivateFragment){
        // The target is shown only outside private chat, while time remains and a combo entity
        // exists; every other case hides it.
        if (isPrivateFragment){
            mHandler.sendEmptyMessage(1);
        }else if (mTimer<=0){
            mHandler.sendEmptyMessage(1);
        } else if (mChatroomCaromEntity!=null){
            mHandler.sendEmptyMessage(2);
        }else {
            mHandler.sendEmptyMessage(1);
        }
    }

    /**按连击次数显示图片*/
    private void setChatroomCaromImageView(int mCount) {
        // Picks an image tier by count: 1–9 gives the first image, 10–49 the second, and so on up
        // to 9999 and above for the tenth. For example, 99 gives the fourth image and 520 the
        // sixth. A count below 1 leaves the current image.
        if (mCount>=1 && mCount<=9) {
            chatroom_carom_imageview.setBackgroundResource(R.drawable.chatroom_carom_img01);
        } else if (mCount>=10 && mCount<=49) {
            chatroom_carom_imageview.setBackgroundResource(R.drawable.chatroom_carom_img02);
        } else if (mCount>=50 && mCount<=98) {
            chatroom_carom_imageview.setBackgroundResource(R.drawable.chatroom_carom_img03);
        } else if (mCount>=99 && mCount<=299) {
            chatroom_carom_imageview.setBackgroundResource(R.drawable.chatroom_carom_img04);
        } else if (mCount>=300 && mCount<=519) {
            chatroom_carom_imageview.setBackgroundResource(R.drawable.chatroom_carom_img05);
        } else if (mCount>=520 && mCount<=887) {
            chatroom_carom_imageview.setBackgroundResource(R.drawable.chatroom_carom_img06);
        } else if (mCount>=888 && mCount<=1313) {
            chatroom_carom_imageview.setBackgroundResource(R.drawable.chatroom_carom_img07);
        } else if (mCount>=1314 && mCount<=3343) {
            chatroom_carom_imageview.setBackgroundResource(R.drawable.chatroom_carom_img08);
        } else if (mCount>=3344 && mCount<=9998) {
            chatroom_carom_imageview.setBackgroundResource(R.drawable.chatroom_carom_img09);
        } else if (mCount>=9999) {
            chatroom_carom_imageview.setBackgroundResource(R.drawable.chatroom_carom_img10);
        }
    }

    /**赠送礼物的网络请求*/
    private synchronized void httpSendGiftByType() {
        // Runs on the executor thread and is synchronized, so two calls cannot interleave their
        // read-and-increment of mCaromCount. The flag is raised first so that an expiring
        // countdown waits for this request.
        try {
            isRunGiftByTypeRq = true;
            SendGiftByTypeRq rq = new SendGiftByTypeRq();
            //用户信息
            LoginEntity loginEntity = this.mLoginEntity;
            // Without a logged-in user id, the request is sent with -1 as both user id and
            // password.
            if (loginEntity != null && !TextUtils.isEmpty(loginEntity.userid)) {
                rq.userid = this.mLoginEntity.userid;
                rq.p = this.mLoginEntity.password;
            } else {
                rq.userid = "-1";
                rq.p = "-1";
            }
            // Gift fields come from the combo entity set in setCaromBaseInfo, so every hit repeats
            // the original gift's product, value and count.
            rq.issbcast = mChatroomCaromEntity.issbcast;
            rq.isdefine = mChatroomCaromEntity.isdefine;
            rq.reciveid = ChatroomUtil.getRealUserid(mChatroomCaromEntity.mSendTo);
            rq.roomid = mChatroomRsEntity.roomid;
            rq.ptype = mChatroomCaromEntity.mGoodsListEntity.ptype;
            rq.productid = mChatroomCaromEntity.mGoodsListEntity.productid;
            rq.value = mChatroomCaromEntity.mGoodsListEntity.pvalue;
            rq.count = mChatroomCaromEntity.mCount + "";
            rq.descrption = "1";
            rq.revicename = rq.reciveid;
            // consumetype is 2 when the goldDouLuckyGift setting is "1", and 1 otherwise.
            if (mSave.getParameterSharePreference("goldDouLuckyGift").equals("1")) {
                rq.consumetype = "2";
            } else {
                rq.consumetype = "1";
            }
            rq.imei = mPhoneUtil.getIMEI();
            rq.imsi = mPhoneUtil.getIMSI();
            rq.deviceid = LocalInformation.getUdid(mActivity);
            //暴打标志位
            rq.iscarom = "1";
            // Sends the count of the hit being made now; mCaromCount is advanced for the next
            // queued request.
            final int comboCount = mCaromCount++;
            // The first tap after setCaromBaseInfo sends 2, the next sends 3, and so on. The value
            // is held in a final local so the reply reports this same number even when more taps
            // are queued.
            rq.comboCount = comboCount+"";

            rq.coordinate = CoordinateSingleton.getInstance().coordinate;
            /***通用参数****/
            rq.version = UpdataVersionLogic.mCurrentVersion;
            rq.channelID = LocalInformation.getChannelId(mActivity);
            rq.phoneinfo = UyiPhoneInfo.getPhoneinfo(mActivity);
            rq.deviceid = LocalInformation.getUdid(mActivity);
            // The listener posts to the main Handler with the count in arg1 whatever the outcome,
            // so the reply is handled on the main thread, where the in-flight flag is cleared.
            HttpRequest.httpSendGiftByType(rq, new ResponseListener() {
                @Override
                public void responseCallback(boolean sSuccess, BaseEntity entity, String fReason) {
                    mHandler.obtainMessage(10089, comboCount, 0, entity).sendToTarget();
                }
            });
        } catch (Exception e) {
            // A failure while building or sending clears the flag here, so the countdown is not
            // held waiting. mCaromCount may already have advanced.
            isRunGiftByTypeRq = false;
        }
    }

    /**获取当前房间ID*/
    private String getRoomid() {
        // Prefers the anchor's user id once an anchor has been set.
        if (akey != null) {
            return akey.a_userid;
        } else {
            return mChatroomRsEntity.roomid;
        }
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public ChatroomCaromLogic setAkey(AnchorInfoEntity akey) {
        this.akey = akey;
        return this;
    }

    /**消息队列交互*/
    public void setHanlderMessage(int what, Object object, long delaytime) {
        // Lets other code post any message code to the Handler with a delay. Messages posted this
        // way carry an arg1 of 0, which case 10089 would display as the count.
        if (mHandler!=null) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = object;
            mHandler.sendMessageDelayed(msg, delaytime);
        }
    }

    /**去除暴打线程池*/
    public void onDestroy(){
        // Stops the executor from accepting new taps; requests already queued still run.
        if (mHandlerSendGiftExecutorService!=null){
            mHandlerSendGiftExecutorService.shutdown();
        }
    }
}
