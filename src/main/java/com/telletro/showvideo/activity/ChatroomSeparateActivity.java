/*
 * Runs a live video chat room screen. The room comes from a "chatroomRs" intent extra or from
 * state the application proxy saved for a background room service. onCreate binds views and
 * helpers in init, asks the server whether entry is allowed, then createMultiUserChat joins the
 * XMPP room on a worker thread under a nickname made of "@userid"-separated fields. Incoming and
 * locally echoed bodies pass a word filter into chatroomMessageQueue, and a ChatroomMessageThread
 * drains them through handlerChatroomMessage, which dispatches on the leading type code.
 * Background threads update views only through RefreshHandler what codes.
 */
package com.telletro.showvideo.activity;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.FaceListAdapter;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.callback.PopularLovelCallBack;
import com.telletro.showvideo.chatroom.AddFunctionLogic;
import com.telletro.showvideo.chatroom.AudienceListLogic;
import com.telletro.showvideo.chatroom.AudienceSmallRoomPopLogic;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomGiftAnmiLogic;
import com.telletro.showvideo.chatroom.ChatroomMessageManager;
import com.telletro.showvideo.chatroom.ChatroomShareLogic;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.ConnectMircLogic;
import com.telletro.showvideo.chatroom.DailyTaskLogic;
import com.telletro.showvideo.chatroom.DanmakuViewLogic;
import com.telletro.showvideo.chatroom.ScreenAnimationLogic;
import com.telletro.showvideo.chatroom.SendBroadcastPopLogic;
import com.telletro.showvideo.chatroom.SendRedEnvelopesPopLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomAnimTrailEntity;
import com.telletro.showvideo.entity.ChatroomSeparateEntity;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.FirstRechargeSpecialDialogLogic;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.UseLastFaceLogic;
import com.telletro.showvideo.function.logic.UserGuideListLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.popwindow.UyiChatroomUserInfoPopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.richtext.SwitchOffGDrawable;
import com.telletro.showvideo.util.AESOperator;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SensitiveWordsUtils;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.UEPowerManagerUtil;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONArray;
import android.content.Intent;
import android.content.res.Configuration;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.http.entity.BaseRequest;
import com.telletro.showvideo.http.entity.SelectGuardianListEntity;
import com.telletro.showvideo.util.StatusBarUtil;
import com.umeng.socialize.UMShareAPI;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import androidx.viewpager.widget.ViewPager;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.callback.ChatroomCaromCallBack;
import com.telletro.showvideo.callback.UyiChatroomAttentionCallback;
import com.telletro.showvideo.callback.UyiChatroomFloatCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.KeyboardChangeListener;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import com.telletro.showvideo.entity.ChatroomVideoViewEntity;
import com.telletro.showvideo.http.entity.FriendAttendEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.ChildViewPagerView;
import tv.danmaku.ijk.media.example.widget.media.VideoViewListener;
import com.google.gson.Gson;
import com.telletro.showvideo.callback.ScreenSvgAnimalListener;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.http.entity.GetDialogInfoEntity;
import com.telletro.showvideo.http.entity.RedInfoEntity;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.util.KOStringUtil;
import org.jivesoftware.smack.XMPPConnection;
import org.json.JSONObject;
import android.text.Html;
import android.text.InputFilter;
import com.bumptech.glide.Glide;
import com.telletro.showvideo.callback.UyiIsEnterChatroomCallBack;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.function.logic.UyiAttentionManageLogic;
import com.telletro.showvideo.http.entity.IsEnterChatroomRs;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import android.graphics.drawable.Drawable;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvideo.chatroom.EnterMobilizationEffectAnimal;
import com.telletro.showvideo.entity.EntereffectKey;
import com.telletro.showvideo.entity.RoomLinkStyleChangeEntity;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.AnchorInfoEntity;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.UserLimitEntity;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import com.telletro.showvideo.http.entity.AnimTypeEntity;
import com.telletro.showvideo.http.entity.AnimkeyEntity;
import com.telletro.showvideo.popwindow.UyiRedEnvelopePopLogic;
import org.json.JSONException;
import com.google.gson.reflect.TypeToken;
import com.telletro.showvideo.fragment.UyiDevoteFragment;
import com.telletro.showvideo.function.logic.SpecialDialogLogic;
import com.telletro.showvideo.http.entity.AnimTrailEntity;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.AnimkeyEntityExp;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.gift.GoodsListCallBack;
import com.telletro.showvideo.http.entity.MedalEntity;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;
import com.telletro.showvideo.http.entity.SendGiftByTypeRsEntity;
import com.telletro.showvideo.view.GestueGiftView;
import java.util.concurrent.Executors;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatmessageRq;
import com.telletro.showvideo.http.entity.ChatmessageRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import com.telletro.showvideo.callback.ChatroomAudienceCallBack;
import com.telletro.showvideo.http.entity.GuideListEntity;
import com.telletro.showvideo.http.entity.RedEnvolopSign;
import com.telletro.showvideo.xmpp.service.ChatMessageService;
import com.telletro.showvideo.http.entity.RoomGiftRankEntity;
import com.telletro.showvideo.http.entity.SysMsgInfoEntity;
import com.telletro.showvideo.popwindow.UyiRoomUrlPopLogic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.NetworkInfo;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import java.util.TimerTask;

/**
 * 聊天房间[分身Activity]
 */
public class ChatroomSeparateActivity extends MyMainAcitvity implements
        UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking, UyiLiveInterface.AddFunctionCallBack, CollectURLNameCallBack,
        UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack, UyiLiveInterface.RedEnvelop {
    /**
     * Experience level used in the balloon messages. onclickPopulerLoveLogic parses it from the
     * login entity each time it runs and falls back to 0 when that text is not a number. The value
     * is appended as the last field of outgoing type 15 bodies and sizes the free balloon batch
     * for automatic sends.
     */
    private int experiencelevel = 0;

	public static final String KEY_PACKAGENAME = "com.telletro.showvideo.activity.ChatroomActivity";
	/*是否礼物特效权限*/
	public static String KEY_ROOMGIFTSPECIAL="1";
    // 定时器
    private Timer mTimer;
    /**
     * Static, so the last network type survives across instances of this activity. The text
     * "networkName" marks that no connectivity broadcast has been seen yet.
     * NetConnectivityChangeReceiver rejoins the room only when a later broadcast reports a type
     * different from a real stored one, so the first report after start never causes a rejoin.
     */
    private static String lastActiveNetworkName = "networkName";

    /**
     * Created lazily in handlerSendGiftMessage with a single worker thread. Gift sends therefore
     * queue up and run one after another in the order the user made them. Each run sleeps briefly
     * and performs network sends, which keeps that work off the main thread.
     */
    private ExecutorService mHandlerSendGiftExecutorService;

    private String myNickName; // 用户昵称 – 隐身标记
    private boolean isPlayGuardian = false;
    /**
     * Shared dialog helper from MyDialog.getInstance. Toasts, confirmations and info alerts
     * throughout the activity go through it.
     */
    public MyDialog mMyDialog;
    /**
     * RefreshHandler built in onCreate on the main thread. The message worker, the join thread,
     * the gift executor and timers post numbered what codes here so that view changes happen on
     * the UI thread.
     */
    private Handler mHandler;

    private String privateUserInfo = "";
    /**
     * Guard levels held as text, starting at "0". They are copied from the entry response, changed
     * through d_levelChage, and passed to ChatroomUtil.setEnterRoomName, so any change here needs
     * a nickname rebuild.
     */
    private String mD_CLevel = "0";
    private String mD_BLevel = "0";//d_blevel
	/**
	 * Set by startChatroomSeparateService just before it finishes the activity. While true,
	 * onDestroy sends no leave-seat request and no leaving audience count, and every
	 * releasePlayerVideo call receives the flag so playback can be kept for the service.
	 */
	private boolean isRoomSeparate = false;				// 记录用户是否分离
    /**
     * Entry response saved in the isEnterRoomHandler callback once entry is allowed. Until then it
     * is null, which is why the send, face, share and audience paths test it before reading
     * r_auth, share or count fields.
     */
    private IsEnterChatroomEntity mIsEnterChatroomEntity;//保存进入房间返回的实体

	/**
	 * Room shown by this activity. It is set once in onCreate and then changed in place as counts,
	 * group id, agent name and video link arrive from the server or from messages.
	 */
	private ChatroomRsEntity mChatroomRsEntity;//聊天室房间基本信息（封装到传递实体中）
	/**
	 * Null for a visitor. It is reloaded from the local database in onResume,
	 * changeMultiUserChatNickName, changeStealthToOnline and resetGiftTotalValue, so later checks
	 * see the most recently saved login.
	 */
	private LoginEntity mLoginEntity;// 用户信息class
    /**
     * Preference wrapper holding flags such as the ban time, the gift effect switch, the entry
     * animation switch and the look model.
     */
    private SharePreferenceSave mSave;
    private PhoneInformationUtil mPhoneUtil;
	private PopularLoveLogic mPopularLoveLogic;// 热爱指数逻辑类

    private SendBroadcastPopLogic mSendBroadcastPopLogic;// 直播间玩法广播

    private SendRedEnvelopesPopLogic mSendRedEnvelopesPopLogic;// 发红包逻辑

    /**
     * keepScreenOn is called on every resume and keepScreenOff in onDestroy, so the screen stays
     * lit only while this room is in use.
     */
    private UEPowerManagerUtil mUEPowerManagerUtil;// 控制亮屏
    // 获取控件布局
    private ChatroomActivityHolder mChatroomActivityHolder;
    /**
     * Emoji page adapter. init builds it only when it is still null, so the pages and the delete
     * or insert callback are created once per activity.
     */
    private FaceListAdapter mFaceListAdapter;

    private ConnectMircLogic mConnectMircLogic;// 连麦连接后操作监听接口

    private UyiChatroomGameViewListPopLogic mUyiChatroomGameViewListPopLogic;// 进入房间玩法链接

    /**
     * 守护弹窗
     */
    private UyiGuardianPopLogic mUyiGuardianPopLogic;

	/**
	 * Released in onDestroy when it is set.
	 */
	private MediaPlayer mediaPlayer;
    /**用户引导*/
    private UserGuideListLogic mUserGuideListLogic;
    /**弹幕设置*/
    private DanmakuViewLogic danmakuViewLogic;

    private ChatroomCaromLogic mChatroomCaromLogic;// 游戏升级弹幕

    private AudienceListLogic mAudienceListLogic;// 观众列表
    /**分享*/
    private ChatroomShareLogic mChatroomShareLogic;
    /**
     * Share payload object created in onCreate. createShareData fills it right before the share
     * popup opens, and the share logic receives this same instance.
     */
    private ChatroomShareLogic.ShartHolder mShartHolder;

    /**第一次进入房间*/
    private boolean isFirstEnterRoom = true;

    private UyiChatroomUserInfoPopLogic personInfoPoup;// 个人资料PopLogic
    private UyiChatroomFloatLogic mUyiChatroomFloatLogic;//浮动和飘屏的跳转

    /**
     * Intent extra "type", or "-1" when the extras lack that key. It is passed together with
     * mPosition to ChatroomUtil.setType for every entry request.
     */
    private String type;//跳转标识
	protected String mPosition;							// 麦位

    /**
     * AES helper built in onCreate. upChatMessageToSever encrypts the check value and the content
     * with it, and decrypts the content the server sends back.
     */
    private AESOperator aesOperator;
    /**
     * 观众人数显隐
     */
    private AudienceSmallRoomPopLogic audienceSmallRoomPopLogic;
    /**
     * Only one countdown runs at a time: startCountDown cancels the previous timer before posting
     * the creation of a new one.
     */
    private CountDownTimer countDownTimer;
	private CarPositionPopLogic mCarPositionPopLogic;	// 处理在麦和下麦交互信息
    private FirstRechargeSpecialDialogLogic mFirstRechargeSpecialDialogLogic;
    /**
     * Singleton bound to mHandler. It writes coded system notices such as 100001, 100002 and
     * 100003 into the public message queue before the queue is handed to the tabs logic.
     */
    private ChatroomMessageManager mMessageManager;
    /**
     * Worker that drains chatroomMessageQueue. onCreate starts it and marks it suspended at once;
     * the packet listener resumes it whenever it queues a message, and onDestroy stops it.
     */
    private ChatroomMessageThread mMessageThread;
    private ChatroomMessageThread mPresenceThread;

    /**
     * Created lazily by playScreenAnim, playFrameAnim or getScreenAnimationLogic with the entry
     * response's isoveranim flag, or "1" when no response exists yet. Whichever call creates it
     * first fixes that flag for the rest of the activity.
     */
    private ScreenAnimationLogic mScreenAnimationLogic;
	/**
	 * Null until a join succeeds on the join thread. resetMultiUserChat and reJoinChatRoom detach
	 * chatroomMessageListener before replacing it, so the old room object stops feeding the queue.
	 */
	private MultiUserChat muc;							// 声明一个聊天室

    private SendGiftPopView sendGiftPopView;// 赠送礼物PopLogic
    // 退出聊天室标识
    private boolean isRunExit = false;
    /**
     * 是否执行公屏刷新
     */
    private boolean isRunShowChatMessage = true;
    /**
     * Set back to true by handler code 26.
     */
    private boolean isSendMessageTimeOut = true;
    /**
     * Local goods table used to look up gift data by product id. The effect paths recreate it if
     * they find it null before use.
     */
    private GoodsListService mGoodsListService = new GoodsListService();
    /**
     * Last public type 0 or 990 body seen. An identical body arriving next is dropped as a
     * duplicate, so a repeated delivery is not shown twice.
     */
    private String lastPublicMessage = "";
    /**
     * Last body accepted by setPrivateMessageLogic. An immediate repeat of it is dropped from the
     * private screen.
     */
    private String lastPrivateMessage = "";
    /**
     * Pending entry animations parsed from type 18 messages: cars get type "1", guardians type
     * "2". The head of the list is removed and posted as handler code 28.
     */
    private ArrayList<ChatroomAnimTrailEntity> bottomAnimals = new ArrayList<ChatroomAnimTrailEntity>();
    /**
     * Plays trail animations flagged isTopAnim, which come from single-gift effects. Both
     * animation managers are created in onCreate with the same arguments but drive different
     * views.
     */
    private AnimManageLogic mTopAnimManageLogic = null;
    /**
     * 底部轮播动画
     */
    private AnimManageLogic mBottomAnimManageLogic = null;
    /**
     * Registered by registerNetChange during onCreate and unregistered in onDestroy when set.
     */
    private NetConnectivityChangeReceiver netConnectivityChangeReceiver = null;
	/**
	 * Updated by the connectivity receiver. getChatroomVideoViewEntity copies its value during
	 * init, so the video logic holds a snapshot of it rather than later changes.
	 */
	private boolean isNetConnection = true;// 判断网络连接

    @Override
    public JSONArray getCoordinates() {
        if(mChatroomActivityHolder.hdgift_rl !=null){
            return mChatroomActivityHolder.hdgift_rl.getJsonPoints();
        }
        else{
            return new JSONArray();
        }

    }

    @Override
    public void showLocalRedEnvelop(String text, boolean isSave) {
        // The isSave flag is passed on as the isSystemMessage argument of the red envelope popup.
        showKnockRedenvelopes(text, isSave);
    }

    @Override
    public void sendCommandText(String text) {
        try {
            // Builds a type 0 public text body: "0", the nickname fields and the text, joined by
            // "@userid". Both the server copy and the local echo reach the listener;
            // handlerChatroomMessage shows the echo for the sender's own public text and drops the
            // server copy. Only XMPPException is caught here.
            String socketmsg = "0" + "@userid" + myNickName + "@userid" + text;
            muc.sendMessage(socketmsg);
            sendLocalMsgToChatroom(socketmsg);
        } catch (XMPPException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void send23Message(String text) {
        try {
            // When the room is not joined the network send is skipped, but the local echo still
            // runs, so the text appears on this screen either way.
            if (muc != null) {
                muc.sendMessage(text);
            }
            sendLocalMsgToChatroom(text);
        } catch (XMPPException e) {
            e.printStackTrace();
        }
    }
    /**
     * 聊天tabs逻辑类
     */
    private ChatroomTabsLogic mChatroomTabsLogic;
	private ChatroomVideoViewLogic mChatroomVideoViewLogic;
	private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;

    private DailyTaskLogic dailyTaskLogic;//每日任务Logic

    private LimitByUnPhoneLogic mLimitByUnPhoneLogic;// 用户做手机尾号限制
	private ChatroomGiftAnmiLogic gestureGiftAnimalLLogic;
	private UyiDropGameViewPopLogic mUyiGameViewPopLogic;

	private AddFunctionLogic addFunctionLogic; // 所有功能入口逻辑集合类

	private UseLastFaceLogic mUseLastFaceLogic;
	private String redEnvelopesMessage;
    /**
     * Public screen queue shared with the tabs logic. Messages are appended and the whole queue is
     * handed to setPublicMessageList after each change. onCreate seeds it from saved service
     * state, so history continues after a hand-off.
     */
    private LinkedBlockingQueue<String> mPublicMessageList = new LinkedBlockingQueue<String>();
    /**
     * 私聊消息队列
     */
    private LinkedBlockingQueue<String> mPrivateMessageList = new LinkedBlockingQueue<String>();
	/**
	 * Theme model, "1" for day and "2" for night. It is first assigned in getStatusBarColor and
	 * replaced in onConfigurationChanged when the system night mode changes.
	 */
	private String lookModel; // 当前主题
    // 输入法、表情、功能布局
    private boolean isHeaderPage = true;

	/**接收聊天室消息*/
	PacketListener chatroomMessageListener = new PacketListener() {

		@Override
		public void processPacket(Packet packet) {
			// Called on Smack's packet delivery thread for room messages and on the caller's
			// thread for local echoes. The body goes through the sensitive-word filter, replacing
			// matches with "*", before it is queued; the worker is then resumed. Messages queued
			// before mMessageThread exists simply wait in the queue.
			Message msg = (Message) packet;
			/* 过滤敏感词汇 */
			SensitiveWordsUtils swu = SensitiveWordsUtils.getInstant(getApplicationContext());
			msg.setBody(swu.filterSensitiveWord(msg.getBody(),"*"));
			chatroomMessageQueue.add(msg);
			if (mMessageThread!=null) {
				mMessageThread.resume();
			}
		}
	};
	/**
	 * Re-entry guard, so a second call while a drain pass is running returns at once instead of
	 * processing the same queue in parallel.
	 */
	private boolean isChatroomMessageRun = false;
	/**
	 * Unbounded thread-safe queue between the packet listener and the message worker thread.
	 */
	private LinkedBlockingQueue<Message> chatroomMessageQueue = new LinkedBlockingQueue<Message>();
	/**
	 * Gift button looked up directly in init. setBottomFunctionBtStatus swaps it with the send
	 * button depending on the input mode.
	 */
	private ImageView chatroom_gift_btn;

	/**热度、气球相关回调*/
	private PopularLovelCallBack mPopularLovelCallBack = new PopularLovelCallBack() {

		@Override
		public void sendPopularLoveMessage(String count) {
			// A count that is not a number is treated as one balloon.
			int num = 1;
			try {
				num = Integer.parseInt(count);
			} catch (Exception e) {
				// 解析失败时按1个处理
			}
			try {
				String socketmsg;
				// One balloon gives a body where the count appears only inside the text. More than
				// one also appends the count as a final "@userid" field after the experience
				// level; for count "3" the body ends with the level followed by "@userid3", so
				// receivers can read the batch size.
				if (num <= 1) {
					socketmsg = "15@userid" + myNickName + "@userid送出1个气球@userid" + experiencelevel;
				} else {
					socketmsg = "15@userid" + myNickName + "@userid送出" + num + "个气球@userid" + experiencelevel
							+ "@userid" + num;
				}
				// The local echo is queued before the network send, so the user's own screen shows
				// the balloon even when the send throws.
				sendLocalMsgToChatroom(socketmsg);
				muc.sendMessage(socketmsg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void updateExperienceLevel(int currentLevel, String time) {
			try {
				// Announces the new experience level as type 16 with subtype 3, carrying the
				// nickname as sender and again as target. Handler code 24 then calls onResume,
				// which reloads the login and refreshes every module with it.
				muc.sendMessage("16@userid" + myNickName + "@userid3@userid" + currentLevel + "@userid" + myNickName);
				sendHandlerMessage(null, 24, 0L);
				if (mChatroomActivityHolder.gift_rank_layout != null) {
					mChatroomActivityHolder.gift_rank_layout.upDataExperiencelevel(currentLevel);
				}
			} catch (XMPPException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void updateDLevel(String d_blevel) {
			try {
				// Subtype "2" updates the B guard level and may rename the user; a send failure is
				// ignored.
				setD_LevelUpdate("2", d_blevel);
			} catch (XMPPException e) {
			}
		}

		@Override
		public void automaticSendPlove(String type, float x, float y) {
			onclickPopulerLoveLogic(type, x, y);
		}

		@Override
		public void popUpWindow(String des) {
			// Builds a new tip popup on each call. Width and height -2 are WRAP_CONTENT, and
			// gravity 48 is Gravity.TOP, so the tip is placed from the top edge at the offsets
			// calculatePopWindowPos returns.
			View view = LayoutInflater.from(ChatroomSeparateActivity.this)
					.inflate(com.telletro.onevideo.activity.R.layout.context_popup, null);
			TextView textView = (TextView) view.findViewById(com.telletro.onevideo.activity.R.id.m_pop_text);
			textView.setText(des);
			PopupWindow window = new PopupWindow(view);
			window.setWidth(-2);
			window.setHeight(-2);
			// isDark is true for the day model, so day uses the white bubble with dark text and
			// night uses the black bubble with white text.
			if (ChatroomSeparateActivity.this.isDark()) {
				textView.setBackgroundResource(com.telletro.onevideo.activity.R.drawable.bg_white_c8);
				textView.setTextColor(getResources().getColor(com.telletro.onevideo.activity.R.color.ue_color_333333));
			} else {
				textView.setBackgroundResource(com.telletro.onevideo.activity.R.drawable.bg_black_c8);
				textView.setTextColor(getResources().getColor(com.telletro.onevideo.activity.R.color.white));
			}
			int[] pos = calculatePopWindowPos(view);
			window.setFocusable(true);
			window.setOutsideTouchable(true);
			// A background drawable is set because older platform versions dismiss a PopupWindow
			// on outside touches only when it has one.
			window.setBackgroundDrawable(new BitmapDrawable());
			window.showAtLocation(view, 48, pos[0], pos[1]);
		}
	};

	@Override
	public int getStatusBarColor(){//处理沉浸式状态
		// Besides returning the colour, this assigns the lookModel field from preference
		// "key_look_model", defaulting to "1"; together with onConfigurationChanged it is where
		// the day or night choice enters the activity. Model "2" returns the night colour and any
		// other value white.
		SharePreferenceSave mSave = new SharePreferenceSave(this);
		lookModel = mSave.getParameterSharePreference("key_look_model");
		if(TextUtils.isEmpty(lookModel)){
			lookModel = "1";
		}
		if("1".equals(lookModel)){
			return com.telletro.onevideo.activity.R.color.white;
		}else if("2".equals(lookModel)){
			return com.telletro.onevideo.activity.R.color.ue_night_color_242933;
		}else{
			return com.telletro.onevideo.activity.R.color.white;
		}
	}

	@Override
	public boolean isDark(){//处理沉浸式状态
		// Returns true for every model except "2".
		if("1".equals(lookModel)){
			return true;
		}else if("2".equals(lookModel)){
			return false;
		}else{
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The layout must be set before init binds views through ChatroomActivityHolder.
		setContentView(com.telletro.onevideo.activity.R.layout.activity_chatroom);
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			// Missing keys become "-1". When the intent has no extras at all, type and mPosition
			// stay null.
			type = (bundle.containsKey("type") ? bundle.getString("type") : "-1");
			mPosition = (bundle.containsKey("mposition") ? bundle.getString("mposition") : "-1");
		}
		mMyDialog = MyDialog.getInstance();
		// The handler must exist before ChatroomMessageManager.getInstance receives it below.
		mHandler = new RefreshHandler();
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		mPhoneUtil = PhoneInformationUtil.getInstance(this);

		mFirstRechargeSpecialDialogLogic = new FirstRechargeSpecialDialogLogic(this);// 首冲初始化

		mMessageManager = ChatroomMessageManager.getInstance(this, mHandler);

		mSave = new SharePreferenceSave(this);
		// Stores "2" under "goldDouLuckyGift" on each create.
		mSave.saveOnlyParameters("goldDouLuckyGift","2");
		aesOperator = new AESOperator("YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY");
		mUEPowerManagerUtil = new UEPowerManagerUtil(this);

		// Two animation managers with identical settings: the top one plays single-gift trails and
		// the bottom one entry car and guardian trails, so the two kinds can run side by side.
		mTopAnimManageLogic = new AnimManageLogic(this, 2, "3");
		mBottomAnimManageLogic = new AnimManageLogic(this, 2, "3");


		// State the application proxy kept for a room hand-off. A room passed in the intent as
		// "chatroomRs" replaces it with a fresh entity that has no saved queues or balloon counts.
		ChatroomSeparateEntity mService2ChatroomEntity = MyApplicationProxy.getInstance().getmService2ChatroomEntity();
		// A room passed in as "chatroomRs" (room lists, enterOtherRoom) is entered afresh.
		if (getIntent() != null && getIntent().hasExtra("chatroomRs")) {
			mService2ChatroomEntity = new ChatroomSeparateEntity();
			mService2ChatroomEntity.mChatroomRs = getIntent().getParcelableExtra("chatroomRs");
		}
		// Without an entity holding a room, nothing past the layout is set up: no views are bound,
		// no entry request is made and no join starts.
		if (null != mService2ChatroomEntity) {
            if(mService2ChatroomEntity.mChatroomRs !=null) {
                mChatroomRsEntity = mService2ChatroomEntity.mChatroomRs;
                // Restoring the saved public and private queues lets the chat history continue
                // from the previous screen.
                if(mService2ChatroomEntity.publicMessageList !=null){
                    mPublicMessageList.addAll(mService2ChatroomEntity.publicMessageList);
                }
                if(mService2ChatroomEntity.privateMessageList !=null){
                    mPrivateMessageList.addAll(mService2ChatroomEntity.privateMessageList);
                }
                // Balloon logic singleton tied to this room, wired to this activity and to the
                // balloon callback defined above.
                mPopularLoveLogic = PopularLoveLogic.getInstance(this, mChatroomRsEntity);
                mPopularLoveLogic.setiChatRoomCommonBack(this)
                        .setPopularLovelCallBack(mPopularLovelCallBack);
                // Balloon state is restored only when at least one of the four saved counters is
                // positive; otherwise the logic keeps its own defaults.
                if (mService2ChatroomEntity.mBalloonFrameCount > 0 || mService2ChatroomEntity.mHasBalloonCount > 0
                        || mService2ChatroomEntity.mCount > 0 || mService2ChatroomEntity.mEachTime > 0) {
                    mPopularLoveLogic.setBalloonInfo(mService2ChatroomEntity.mHasBalloonCount, mService2ChatroomEntity.mBalloonFrameCount,
                            mService2ChatroomEntity.mCount, mService2ChatroomEntity.mEachTime);
                }
                // Seat logic singleton for this room.
                mCarPositionPopLogic = CarPositionPopLogic.getInstance(this, mChatroomRsEntity);
                // The worker starts and is marked suspended at once; its loop waits on its next
                // pass until the packet listener calls resume. If it runs once before the suspend
                // lands, it finds the queue empty and returns.
                mMessageThread = new ChatroomMessageThread("1");
                mMessageThread.start();
                mMessageThread.suspend();
                // init must run before the entry request, because the entry callback, the tabs
                // logic and the function logic below all use the bound views.
                init();

                // The stored ban time is reset to "0" on each entry.
                mSave.saveOnlyParameters(ConstantUtil.BANCHATTIME, "0");// 重置禁言时间
                // 是否开启屏蔽房间礼物特效权限
                KEY_ROOMGIFTSPECIAL = mSave
                        .getParameterSharePreference("roomgiftspecial");
                // 进入房间更新
                isEnterRoomHandler();

                /* 注册网络变化广播 */
                registerNetChange();

                // A pending new-message flag from the saved state marks the private tab through
                // tabs message 1.
                if (mService2ChatroomEntity != null && mService2ChatroomEntity.isNewMessage) {
                    mChatroomTabsLogic.setHandlerMessage(1, null, 0L);
                }

                mShartHolder = new ChatroomShareLogic.ShartHolder();
				// Function entry logic bound to the two recycler lists, the task icon and the red
				// dot view, and told the room id and the anchor's talent level.
				addFunctionLogic = new AddFunctionLogic(mChatroomActivityHolder.m_recycler_list1,mChatroomActivityHolder.m_recycler_list2,this,mLoginEntity).setRoomid(mChatroomRsEntity.roomid).setTaskView(mChatroomActivityHolder.dynamic_task_iv).setRedDitView(mChatroomActivityHolder.red_dit_tv).setAuthorTalent(mChatroomRsEntity.usertalentlevel).initData(this);
                addFunctionLogic.requestAddFunction(mChatroomRsEntity.roomid,true);
                // Shows the initial audience count; setAudienceNum displays only values above 50.
                if(mChatroomTabsLogic !=null){
                    setAudienceNum(mChatroomRsEntity.count);
                    mChatroomTabsLogic.setCurrentAudienceNum(mChatroomRsEntity.count);
                    mChatroomTabsLogic.setIChatMessage(danmakuViewLogic);
                }
				// Track drawable for the chat switch carrying the public and private labels; its
				// text and fill colours follow the day or night model.
				SwitchOffGDrawable drawable = new SwitchOffGDrawable(this, com.telletro.onevideo.activity.R.string.chatroom_publicchat, com.telletro.onevideo.activity.R.string.chatroom_privatechat);
				if (LookModelUtil.isNightTimeStyle(ChatroomSeparateActivity.this, lookModel)) {

					drawable
							.setTextColor(com.telletro.onevideo.activity.R.color.ue_night_color_ffffff)
							.build();
					drawable.setColor(getResources().getColor(com.telletro.onevideo.activity.R.color.ue_night_color_333740));
					drawable.setCornerRadius(DipUtils.dip2px(ChatroomSeparateActivity.this, 16F));
				} else {

					drawable
							.setTextColor(com.telletro.onevideo.activity.R.color.ue_color_999999)
							.build();
					drawable.setColor(getResources().getColor(com.telletro.onevideo.activity.R.color.ue_color_e0e0e0));
					drawable.setCornerRadius(DipUtils.dip2px(ChatroomSeparateActivity.this, 16F));
				}

				mChatroomActivityHolder.chat_switch.setTrackDrawable(drawable);
				mChatroomActivityHolder.chat_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Checked means private chat (page 1, type 101) and unchecked public chat
						// (page 0, type 100). The page is changed only when the current type
						// differs, so when switchClickType merely syncs the checkbox no second
						// page switch happens.
						if (isChecked) {
							if (mChatroomTabsLogic.getCurrentChatType() != 101) {
								mChatroomTabsLogic.setViewPageItem(1);
							}
						} else {
							if (mChatroomTabsLogic.getCurrentChatType() != 100) {
								mChatroomTabsLogic.setViewPageItem(0);
							}
						}
						// Reports the click to the analytics SDK.
						SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
					}
				});
            }
		}
	}

	/**
	 * 创建分享的内容
	 */
	private void createShareData() {
		// Entry response fields are applied first, then any field still empty is filled from the
		// room entity, and the room id comes from the room. Example: a response with an empty
		// s_url and a room with s_url set gives the room's URL.
		if (mIsEnterChatroomEntity != null) {
			mShartHolder.title = mIsEnterChatroomEntity.s_title;
			mShartHolder.content = mIsEnterChatroomEntity.s_content;
			mShartHolder.htmUrl = mIsEnterChatroomEntity.s_url;
			mShartHolder.imgUrl = mIsEnterChatroomEntity.s_image;
		}
		if(mChatroomRsEntity !=null){
			mShartHolder.title = TextUtils.isEmpty(mShartHolder.title) ? mChatroomRsEntity.s_title:mShartHolder.title;
			mShartHolder.content = TextUtils.isEmpty(mShartHolder.content) ? mChatroomRsEntity.s_content:mShartHolder.content;
			mShartHolder.htmUrl = TextUtils.isEmpty(mShartHolder.htmUrl) ? mChatroomRsEntity.s_url:mShartHolder.htmUrl;
			mShartHolder.imgUrl = TextUtils.isEmpty(mShartHolder.imgUrl) ? mChatroomRsEntity.s_image:mShartHolder.imgUrl;
			mShartHolder.roomid = mChatroomRsEntity.roomid;
		}

	}


    //-----------------------------------------------------生命周期回调-------------------------------------------------------------
    @Override
    protected void onResume() {
        super.onResume();
        LoginEntity currentLoginEntity = DB_CommonData
                .getLoginInfo(getApplicationContext());
        /** 聊天列表名称变更 */
        if (mLoginEntity != null && currentLoginEntity != null) {
            // A nickname rebuild is needed when the held user id differs from the saved one, or
            // when a non-empty pretty code changed, because both are part of the nickname.
            if ((!TextUtils.isEmpty(mLoginEntity.userid)
                    && !mLoginEntity.userid.equals(currentLoginEntity.userid))
                    || (!TextUtils.isEmpty(currentLoginEntity.prettycode) && !currentLoginEntity.prettycode
                    .equals(mLoginEntity.prettycode))) {
                changeMultiUserChatNickName();
            }
        }
        mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
        // Re-enables gift scroll entries that the exit sequence in onKeyDown stopped.
        isRunShowChatMessage = true;
        // Static flag shared with ChatroomActivity; it is cleared before starting other screens
        // from this room.
        ChatroomActivity.isPressEnter = true;

        /** 爱心点赞 */
        if (mPopularLoveLogic != null) {
            // The balloon is shown before the like logic resumes.
            mPopularLoveLogic.showBalloon(View.VISIBLE, 0);
            mPopularLoveLogic.onResume();
        }

        /** 聊天文字、礼物、换脸 */
        if (addFunctionLogic != null) {
            addFunctionLogic.onResume(mLoginEntity);
        }

        /** 观众列表 */
        if (mAudienceListLogic != null) {
            mAudienceListLogic.onResum(mLoginEntity);
        }

        /** 播放视频信息 */
        if (mChatroomVideoViewLogic != null) {
            mChatroomVideoViewLogic.updataLoginState(mLoginEntity);
            mChatroomVideoViewLogic.resetStartPlayVideo();
            mChatroomVideoViewLogic.setIsAttention();
        }
        /** 礼物栏 */
        if (mChatroomActivityHolder != null) {
            mChatroomActivityHolder.gift_rank_layout.onResum(mLoginEntity);
        }
        /** 排麦 */
        if (mCarPositionPopLogic != null) {
            mCarPositionPopLogic.onResume(mLoginEntity);
        }
        /** 红包 */
        if (mChatroomActivityHolder != null) {
            if (mChatroomActivityHolder.redenvelop_layout != null) {
                mChatroomActivityHolder.redenvelop_layout
                        .onResume(mLoginEntity);
            }
        }

        /** 亮屏 */
        if (mUEPowerManagerUtil != null) {
            mUEPowerManagerUtil.keepScreenOn();
        }

        /** 分身、隐身 -- 取消设置隐身、分身 */
        if (!TextUtils.isEmpty(myNickName)) {
            // Splitting with limit -1 keeps empty trailing fields, so indices stay fixed. For a
            // stealth user, field 5 is checked against the real user id; otherwise field 1 must
            // equal the user id. When the nickname belongs to someone else, the guide logic is
            // dropped and code 27 is posted.
            final String[] nameArray = myNickName.split("@userid", -1);
            if (nameArray.length > 2 && mLoginEntity != null) {
                if ("1".equals(mLoginEntity.isonstealth)) {
                    boolean isRealUserToStealth = ChatroomUtil.isRealUserToStealth(nameArray[5], mLoginEntity.userid);
                    if (!isRealUserToStealth) {
                        if (mUserGuideListLogic != null) {
                            mUserGuideListLogic.onDestroy();
                            mUserGuideListLogic = null;
                        }
                        sendHandlerMessage(null, 27, 0);
                    }
                } else {
                    String userId = nameArray[1];
                    // 非本人
                    if (!mLoginEntity.userid.equals(userId)) {
                        if (mUserGuideListLogic != null) {
                            mUserGuideListLogic.onDestroy();
                            mUserGuideListLogic = null;
                        }
                        sendHandlerMessage(null, 27, 0);
                    }
                }
            }
        }

        /** 无手机尾号限制的礼物访问 */
        mLimitByUnPhoneLogic = new LimitByUnPhoneLogic(this, mLoginEntity);

        if (mChatroomCaromLogic != null) {
            mChatroomCaromLogic.onResum(mLoginEntity);
        }

        /** 玩法中心 */
        if (mUyiChatroomGameViewListPopLogic != null) {
            mUyiChatroomGameViewListPopLogic.dismissDialog();
        }
        // Room id attached to later requests, or "-1" when this activity has no room.
        if (mChatroomRsEntity != null) {
            BaseRequest.setEnterRoomID(mChatroomRsEntity.roomid);
        } else {
            BaseRequest.setEnterRoomID("-1");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (dailyTaskLogic != null) {
            dailyTaskLogic.onActivityResult(requestCode, resultCode, data);
        }
        // The guardian result is matched on resultCode. Its extras carry the chosen constellation
        // entity and its type, which the guardian popup applies.
        switch (resultCode) {
            case ConstantUtil.KEY_GUARDIAN_REQUESTCODE:// 添加爱豆回调
                Bundle extras = null;
                extras = data.getExtras();
                if (extras != null) {
                    if (mUyiGuardianPopLogic != null) {
                        mUyiGuardianPopLogic.setActivityGuardianInfo((SelectGuardianListEntity) extras.get("constellation"), (String) extras.get("constellationtype"));
                    }
                }
                break;
        }
        switch (requestCode) {
            // Request 104 returns a user picked for connect-mic subscription; the logic receives
            // that user's id and name.
            case 104:// 连麦订阅用

                if (mConnectMircLogic != null && data != null) {
                    FriendInfoEntity userInfo = data.getParcelableExtra("userinfo");
                    if (userInfo != null) {
                        mConnectMircLogic.activityForResult(userInfo.userid, userInfo.username);
                    }
                }
                break;
        }
        // Forwarded so the share SDK can finish its own callback flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mChatroomVideoViewLogic.setConfigurationChanged(newConfig);

        // Audience list style 1 is used for portrait and 2 for landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            if (mAudienceListLogic != null) {
                mAudienceListLogic.setmRoomStyle(1);
            }

        } else {// 横屏
            if (mAudienceListLogic != null) {
                mAudienceListLogic.setmRoomStyle(2);
            }

        }

        boolean lookModelRsB = false;
        // Compares the system night flag with the current model. lookModelRsB is true only when
        // LookModelUtil reports the current model is of the other style; then lookModel is
        // replaced and the bars and every created module are restyled. Other uiMode values leave
        // the model and views alone.
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:// 昼
                lookModelRsB = LookModelUtil.isNightTimeStyle(this, lookModel);
                lookModel = "1";
                break;
            case Configuration.UI_MODE_NIGHT_YES:// 夜
                lookModelRsB = LookModelUtil.isDayTimeStyle(this, lookModel);
                lookModel = "2";
                break;
        }
        if (lookModelRsB) {
            // The navigation bar colour can only be set from API 21 on.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(getStatusBarColor()));
            }
            LookModelUtil.setModelChatroomActivity(this,
                    lookModel, mChatroomActivityHolder);
            StatusBarUtil.setStatusBar(this, getStatusBarColor(), false);

            if (addFunctionLogic != null) {
                addFunctionLogic.changeLookModel(lookModel);
            }
            if (mAudienceListLogic != null) {
                mAudienceListLogic.setLookModel(lookModel);
            }
            if (personInfoPoup != null) {
                personInfoPoup.changeLookModel(lookModel);
            }

            if (audienceSmallRoomPopLogic != null) {
                audienceSmallRoomPopLogic.changeLookModel(lookModel);
            }

            if (mChatroomTabsLogic != null) {
                mChatroomTabsLogic.changeLookModel(lookModel);
            }
            if (sendGiftPopView != null) {
                sendGiftPopView.changeLookModel(lookModel);
            }
            if (mUyiGuardianPopLogic != null) {
                mUyiGuardianPopLogic.changeLookModel(lookModel);
            }
            if (mSendRedEnvelopesPopLogic != null) {
                mSendRedEnvelopesPopLogic.changeLookModel(lookModel);
            }
            if (mSendBroadcastPopLogic != null) {
                mSendBroadcastPopLogic.changeLookModel(lookModel);
            }
            if (mCarPositionPopLogic != null) {
                mCarPositionPopLogic.changeLookModel(lookModel);
            }
            if (mUyiChatroomGameViewListPopLogic != null) {
                mUyiChatroomGameViewListPopLogic.changeLookModel(lookModel);
            }
            if (mConnectMircLogic != null) {
                mConnectMircLogic.changeLookModel(lookModel);
            }
            if (mChatroomShareLogic != null) {
                mChatroomShareLogic.changeLookModel(lookModel);
            }
            if (dailyTaskLogic != null) {
                dailyTaskLogic.changeLookModel(lookModel);
            }
            if (mUseLastFaceLogic != null) {
                mUseLastFaceLogic.setLookModel(lookModel);
            }
        }
    }

	/**
	 * Binds the chat room views and creates the room's logic helpers.
	 */
	private void init() {
		mChatroomActivityHolder = new ChatroomActivityHolder(this);
		mChatroomActivityHolder.name_textview.setText(mChatroomRsEntity.username);
		// Tabs logic singleton for this room and user, with this activity as its callback.
		mChatroomTabsLogic = ChatroomTabsLogic.getInstance(this, mLoginEntity, mChatroomRsEntity, this);
		mChatroomActivityHolder.chatroom_face_btn.setOnClickListener(this);
		mChatroomActivityHolder.send.setOnClickListener(this);
		chatroom_gift_btn = findViewById(R.id.chatroom_gift_btn);
		chatroom_gift_btn.setOnClickListener(this);
		mChatroomActivityHolder.textinput_layout = findViewById(R.id.textinput_layout);
		
		mChatroomActivityHolder.send_msg.setOnClickListener(this);
		// The input starts non-focusable so a tap does not raise the keyboard by itself; the touch
		// listener below grants focus only when sending is allowed.
		mChatroomActivityHolder.send_msg.setFocusable(false);
		mChatroomActivityHolder.send_msg.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// DOWN makes the field focusable so the tap can reach it. On UP the checks run in
				// order: a missing phone binding (servermark bit 2) opens the limit dialog; a
				// positive ban time shows minutes rounded up, 150 seconds giving 3; a disabled
				// public or private chat shows its reason. Otherwise focus is taken and panels
				// hide. Visitors always get focus; returning false leaves normal touch handling to
				// the field.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mChatroomActivityHolder.send_msg.setFocusable(true);
					mChatroomActivityHolder.send_msg.setFocusableInTouchMode(true);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (mLoginEntity != null && mIsEnterChatroomEntity != null) {

						String bantime = SharePreferenceSave.getInstance(ChatroomSeparateActivity.this).getParameterSharePreference(ConstantUtil.BANCHATTIME);

						if (!CommonData.getServerMarkStatus(mLoginEntity.servermark, 2)) {
							mLimitByUnPhoneLogic.setHandlerMessage(1);
						} else if (!TextUtils.isEmpty(bantime)
								&& !"null".equals(bantime)
								&& Integer.parseInt(bantime) > 0) {
							double banTime = Double.parseDouble(bantime);
							double bTime = Math.ceil(banTime / 60);
							mMyDialog.getToast(ChatroomSeparateActivity.this,
									String.format(getString(R.string.chatroom_res_banchat_time), (int) bTime + ""));
						} else if(mChatroomTabsLogic.getCurrentChatType() == 100 && "2".equals(mIsEnterChatroomEntity.r_auth.spublic)){
							mMyDialog.getToast(ChatroomSeparateActivity.this, mIsEnterChatroomEntity.r_auth.publicdes);
						} else if(mChatroomTabsLogic.getCurrentChatType() == 101 && "2".equals(mIsEnterChatroomEntity.r_auth.sprivate)){
							mMyDialog.getToast(getApplicationContext(), mIsEnterChatroomEntity.r_auth.privatedes);
						} else {
							mChatroomActivityHolder.send_msg.setFocusable(true);
							mChatroomActivityHolder.send_msg.setFocusableInTouchMode(true);
							mChatroomActivityHolder.send_msg.requestFocus();
							isHeaderPage = true;
							mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
							mChatroomActivityHolder.function_layout.setVisibility(View.GONE, 1);
							mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
						}

					} else if (mLoginEntity == null) {
						mChatroomActivityHolder.send_msg.setFocusable(true);
						mChatroomActivityHolder.send_msg.setFocusableInTouchMode(true);
						mChatroomActivityHolder.send_msg.requestFocus();
						isHeaderPage = true;
						mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
						mChatroomActivityHolder.function_layout.setVisibility(View.GONE, 1);
						mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
					}
				}
				return false;
			}
		});
		
		mChatroomActivityHolder.send_msg.setBackListener(new BackEditText.BackListener() {
			@Override
			public void back(TextView view) {
			}
		});

		
		mChatroomActivityHolder.send_msg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		mChatroomActivityHolder.send_msg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Non-empty text makes the field multi-line; empty text returns it to one line
				// ending in an ellipsis.
				if (!TextUtils.isEmpty(s) && s.length() > 0) {
					mChatroomActivityHolder.send_msg.setSingleLine(false);
					mChatroomActivityHolder.send_msg.setEllipsize(null);
					// Keeps the cursor at the end of the changed range, clamped to the text
					// length. Example: two characters inserted at position 5 of a now
					// seven-character text leave the cursor at 7.
					if (start + count <= s.length()) {
						mChatroomActivityHolder.send_msg.setSelection(start + count);
					} else {
						mChatroomActivityHolder.send_msg.setSelection(s.length());
					}
				} else {
					mChatroomActivityHolder.send_msg.setSingleLine(true);
					mChatroomActivityHolder.send_msg.setEllipsize(TextUtils.TruncateAt.END);
				}
				// Evaluates as (edit raised) or (face panel open). In those modes the text is
				// saved as the draft of the current chat mode and the send button stays visible.
				if (mChatroomVideoViewLogic != null && mChatroomVideoViewLogic.getIsUpEditText() || !isHeaderPage) {
					setBottomFunctionBtStatus(3, 1, s);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mChatroomActivityHolder.exit_iv.setOnClickListener(this);
		mChatroomActivityHolder.multifunction_btn.setOnClickListener(this);
		mChatroomActivityHolder.look_userinfo_vw.setOnClickListener(this);
		mChatroomActivityHolder.connmirc_circle_photo_iv.setOnClickListener(this);
		mChatroomActivityHolder.dynamic_task_iv.setOnClickListener(this);
		mChatroomActivityHolder.redenvelop_layout.setRedEnvelopCallBack(this);
		mChatroomActivityHolder.redenvelop_layout.setRoomid(mChatroomRsEntity.roomid);

		initSuspended();
		
		// Drop game popup logic; of its callbacks only the room jump does anything here.
		mUyiGameViewPopLogic = UyiDropGameViewPopLogic.getInstance(this, mChatroomRsEntity, new UyiChatroomFloatCallBack(){
			@Override
			public void chatroomBroadcastCallBack(ChatroomRsEntity chatroomRsEntity, String roomToImageViewUrl) {
				enterOtherRoom(chatroomRsEntity, roomToImageViewUrl);
			}

			@Override
			public void chatroomMessage(String message) {

			}

			@Override
			public void newParse200Message(String str) {

			}

			@Override
			public void newParse201Message(String str) {

			}

			@Override
			public void newParse33Message(String message) {

			}
		});
		
		if (mFaceListAdapter == null) {
			EmojiSpecies.getInstance();
			ArrayList mEmoPages = EmojiSpecies.mEmoPages;
			
			UyiCommonCallBack faceCallBack = new UyiCommonCallBack(){
				
				@Override
				public void commonCallback(boolean isSuccess, String successDes, String failReason) {
					// this resource id marks the delete key of the face panel
					if(successDes.equals("" + R.drawable.facedelete)){
						// Simulates a delete key press on the input, removing the character or
						// image span before the cursor.
						mChatroomActivityHolder.send_msg.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));	
					}else{
						// successDes holds a drawable resource id in decimal. It is converted to
						// the emoji code text and inserted as an image span showing that drawable.
						String emojiResIdTo16=SwitcheSpan.getEmojiResIdTo16(successDes);
						insertIcon(emojiResIdTo16, Integer.parseInt(successDes));
					}
				}
			};
			
			mFaceListAdapter = new FaceListAdapter(ChatroomSeparateActivity.this, mEmoPages, faceCallBack);
		}
		
		// Face pager whose three indicator dots follow pages 0 to 2.
		ChildViewPagerView chatroom_ViewPagerView = findViewById(R.id.chatroom_viewpager);
		chatroom_ViewPagerView.setAdapter(mFaceListAdapter);
		chatroom_ViewPagerView.setCurrentItem(0);
		chatroom_ViewPagerView.setPageMargin(0);
		chatroom_ViewPagerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_select);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_unselect);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_unselect);
				} else if (position == 1) {
					findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_unselect);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_select);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_unselect);
				} else if (position == 2) {
					findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_unselect);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_unselect);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_select);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		mUseLastFaceLogic = new UseLastFaceLogic(this);
		mUseLastFaceLogic.setFacelistView(mChatroomActivityHolder.chatroom_face_layout, mChatroomActivityHolder.uselastface_layout, mChatroomActivityHolder.uselast_textview,
				mChatroomActivityHolder.allface_textview, mChatroomActivityHolder.uselastface_gridview);
		mUseLastFaceLogic.setLookModel(lookModel);
		mUseLastFaceLogic.setFaceClickListen(new UyiCommonCallBack(){
			@Override
			public void commonCallback(boolean isSuccess, String successDes, String failReason) {
				String smallStr=SwitcheSpan.getEmojiResIdTo16(successDes);
				insertIcon(smallStr, Integer.parseInt(successDes));	
			}
		});
		
		// Combo repeats re-send the same gift with the combo count, after clearing any gesture
		// points left on the drawing layer.
		mChatroomCaromLogic=ChatroomCaromLogic.getInstance(this, mChatroomRsEntity, mLoginEntity, new ChatroomCaromCallBack(){
			@Override
			public void caromCallBack(ChatroomCaromEntity mChatroomCaromEntity) {
				mChatroomActivityHolder.hdgift_rl.removeImageViews();
				handlerSendGiftMessage(mChatroomCaromEntity.mCount, mChatroomCaromEntity.mSendTo, mChatroomCaromEntity.mGoodsListEntity,
						mChatroomCaromEntity.sendGiftByTypeRs, mChatroomCaromEntity.mCaromCount);	
			}
		});
		
		// Two animation logics share the same layout, one for combination gifts and one for
		// gesture gifts, so each keeps its own animation state.
		RelativeLayout mChatroomFrameLayout=(RelativeLayout) findViewById(R.id.chatroom_giftanmi_layout);
		mChatroomGiftAnmiLogic=new ChatroomGiftAnmiLogic(ChatroomSeparateActivity.this, mChatroomFrameLayout);
		
		//用于手势的礼物动画
		RelativeLayout chatroom_giftanmi_layout = (RelativeLayout) findViewById(R.id.chatroom_giftanmi_layout);
		gestureGiftAnimalLLogic=new ChatroomGiftAnmiLogic(ChatroomSeparateActivity.this, chatroom_giftanmi_layout);
		
		// The entity copies field references at this moment, so later reassignment of those
		// fields, such as mUyiChatroomFloatLogic which is created after the room join, is not seen
		// through it.
		ChatroomVideoViewEntity mChatroomVideoViewEntity=getChatroomVideoViewEntity();
		
		UyiCommonCallBack screenCallBack = new UyiCommonCallBack(){

			@Override
			public void commonCallback(boolean isSuccess, String str,
					String failReason) {
				// A non-empty screen type is forwarded to the public messages, both gift animation
				// logics and the balloon logic.
				if(isSuccess && !TextUtils.isEmpty(str) && mChatroomTabsLogic!=null){
					mChatroomTabsLogic.changeScreenPublicMessage(str);
					mChatroomGiftAnmiLogic.setScreenType(str);
					gestureGiftAnimalLLogic.setScreenType(str);
					mPopularLoveLogic.setScreenType(str);
					
					
				}
			}
			
		};
		
				
		UyiChatroomAttentionCallback attentionCallBack = new UyiChatroomAttentionCallback() {
			@Override
			public void addAttentionResult(boolean isSuccess,
					String isattention, FriendAttendEntity friendAttendEntity) {
				
				// Any non-empty attention result refreshes the subscribe button. With "1", award
				// balloons are applied and a first-time follow also posts a type 35 public note. A
				// successful call may update guard levels and rename the user.
				if (!TextUtils.isEmpty(isattention)) {
					
					mChatroomVideoViewLogic.setIsAttention();
				}

				if(friendAttendEntity==null){
					return;
				}
				
				if(!TextUtils.isEmpty(isattention) && isattention.equals("1")){
					if (mPopularLoveLogic != null) {
						mPopularLoveLogic.setAwardBallonData(friendAttendEntity.blist);
					}
					
					if ("1".equals(friendAttendEntity.isFAttention)) {
						sendPublicMessage("\u5173\u6ce8\u4e86\u4e3b\u64ad");
					}
				}
				
				if(isSuccess)
				d_levelChage(friendAttendEntity.d_clevel, friendAttendEntity.d_blevel);
			}
	
		};
		
		UyiLiveInterface.VideoPlayAreaCallBack videoPlayAreaCallBack = new UyiLiveInterface.VideoPlayAreaCallBack(){

			@Override
			public void videoCompletion() {
				
				// When the video completes, a leave-seat request is sent so the seat is not held
				// by a finished stream.
				if(mCarPositionPopLogic!=null){
					mCarPositionPopLogic.requestParOrleave("-1", "2");
				}
			}

			@Override
			public void videoError() {
				
			}
			
		};
		
		mChatroomVideoViewLogic = new ChatroomVideoViewLogic(this, mChatroomVideoViewEntity, screenCallBack, attentionCallBack, videoPlayAreaCallBack);
				
		KeyboardChangeListener keyboardChangeListener=new KeyboardChangeListener(this);
		keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
			@Override
			public void onKeyboardChange(boolean isShow, int keyboardHeight) {
			// true:显示，false:隐藏
				if (isShow && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !"2".equals(mChatroomVideoViewLogic.getCurrentType())) {
					mChatroomVideoViewLogic.setIsUpEditText(true);
				} else {
					mChatroomVideoViewLogic.setIsUpEditText(false);
				}
				if (isShow) {
					//显示输入框状态
					setBottomFunctionBtStatus(1, 1, mChatroomActivityHolder.send_msg.getText());
				} else {
					if (!isHeaderPage) {
						//隐藏状态下跟随键盘隐藏才执行
						setBottomFunctionBtStatus(3, 2, mChatroomActivityHolder.send_msg.getText());
					} else {
						//默认状态
						setBottomFunctionBtStatus(4, 2, mChatroomActivityHolder.send_msg.getText());
					}
				}
			}
		});
		
		mChatroomActivityHolder.hide_chatroomend_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches on the upper area first close the keyboard, or else close an open face
				// or function panel and reset the input; in both cases the touch is consumed. With
				// nothing open the touch passes through.
				if (mChatroomVideoViewLogic.getIsUpEditText()) {
					SystemControllerUtil.getInstance(ChatroomSeparateActivity.this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
					return true;
				} else if((!isHeaderPage || (mChatroomActivityHolder.chatroom_face_layout
						.getVisibility() == View.VISIBLE ||mChatroomActivityHolder.function_layout.getVisibility() == View.VISIBLE))){
					mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
					mChatroomActivityHolder.function_layout.setVisibility(View.GONE, 0);
					mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
					isHeaderPage = true;
					setBottomFunctionBtStatus(4, 2, mChatroomActivityHolder.send_msg.getText());
					return true;
				} else {
					return false;
				}
			}
		});
		
		View chatroom_share_img =  findViewById(R.id.chatroom_share_img);
		chatroom_share_img.setOnClickListener(this);
		if (mChatroomRsEntity != null) {
			mChatroomActivityHolder.roomid_tv.setText(mChatroomRsEntity.roomid);
		}
		// The audience text starts at zero until a count arrives.
		mChatroomActivityHolder.chatroom_audience_text.setText("0" + getString(R.string.chatroom_res_visitor_person));
		LookModelUtil.setModelChatroomActivity(ChatroomSeparateActivity.this, lookModel, mChatroomActivityHolder);

		// Created last; onCreate hands it to the tabs logic as the chat message target after init
		// returns.
		danmakuViewLogic=new DanmakuViewLogic(this, mChatroomActivityHolder.sv_danmaku, mChatroomRsEntity);
	}

	/**
	 * buttonMode 1 shows only the send button and hides gift, multifunction, dynamic task and
	 * balloon; buttonMode 2 is the exact reverse. Any other buttonMode leaves these views as they
	 * are, so callers that only want the input changes can pass another value.
	 */
	private void setBottomFunctionBtStatus(int draftAction, int buttonMode, CharSequence s) {// 设置底部功能按钮显示逻辑
		if (buttonMode == 1) {
			mChatroomActivityHolder.send.setVisibility(View.VISIBLE);
			chatroom_gift_btn.setVisibility(View.GONE);
			mChatroomActivityHolder.multifunction_btn.setVisibility(View.GONE);
			if (addFunctionLogic != null) {
				addFunctionLogic.setDynamicTaskIvIsShow(View.GONE);
			}
			if (mPopularLoveLogic != null) {
				mPopularLoveLogic.hideBalloon(View.GONE, 0);
			}
		} else if (buttonMode == 2) {
			mChatroomActivityHolder.send.setVisibility(View.GONE);
			chatroom_gift_btn.setVisibility(View.VISIBLE);
			mChatroomActivityHolder.multifunction_btn.setVisibility(View.VISIBLE);
			if (addFunctionLogic != null) {
				addFunctionLogic.setDynamicTaskIvIsShow(View.VISIBLE);
			}
			if (mPopularLoveLogic != null) {
				mPopularLoveLogic.showBalloon(View.VISIBLE, 0);
			}
		}
		// draftAction 1 restores the draft of the current chat mode, draftAction 3 saves a draft,
		// draftAction 4 saves and clears the field. Public and private drafts live in separate
		// view tags keyed by chat_switch, so switching modes never mixes the two texts.
		if (draftAction == 1) {
			// The draft is restored only when the field is empty, so text the user already typed
			// is not overwritten.
			if (s == null || s.length() == 0) {
				if (!mChatroomActivityHolder.chat_switch.isChecked()) {// 如果是公聊
					s = (Editable) mChatroomActivityHolder.send_msg
							.getTag(R.id.chatroomedit_publicchat);
				} else if (mChatroomActivityHolder.chat_switch.isChecked()) {
					s = (Editable) mChatroomActivityHolder.send_msg
							.getTag(R.id.chatroomedit_privatechat);
				}
				mChatroomActivityHolder.send_msg.setText(s);
			}
			// Restoring also shows the cursor, the focused background and the face button, with
			// right padding 0 for the button.
			mChatroomActivityHolder.send_msg.setCursorVisible(true);
			if (LookModelUtil.isNightTimeStyle(this, lookModel)) {
				mChatroomActivityHolder.textinput_layout
						.setBackgroundResource(R.drawable.ue_reg_night_unfocus);
			} else {
				mChatroomActivityHolder.textinput_layout
						.setBackgroundResource(R.drawable.shape_pcroom_et_fouce);
			}
			mChatroomActivityHolder.chatroom_face_btn.setVisibility(View.VISIBLE);
			mChatroomActivityHolder.send_msg.setPadding(DipUtils.dip2px(this, 12f),
					DipUtils.dip2px(this, 4f), 0, DipUtils.dip2px(this, 4f));
		} else if (draftAction == 3) {
			if (!mChatroomActivityHolder.chat_switch.isChecked()) {// 如果是公聊
				// Only an Editable is stored. A null or empty value clears the tag, and any other
				// non-empty text leaves the stored draft as it was.
				if (s instanceof Editable) {
					mChatroomActivityHolder.send_msg.setTag(R.id.chatroomedit_publicchat, s);
				} else if (s == null || s.length() <= 0) {
					mChatroomActivityHolder.send_msg.setTag(R.id.chatroomedit_publicchat, null);
				}
			} else if (mChatroomActivityHolder.chat_switch.isChecked()) {
				if (s instanceof Editable) {
					mChatroomActivityHolder.send_msg.setTag(R.id.chatroomedit_privatechat, s);
				} else if (s == null || s.length() <= 0) {
					mChatroomActivityHolder.send_msg.setTag(R.id.chatroomedit_privatechat, null);
				}
			}
			mChatroomActivityHolder.chatroom_face_btn.setVisibility(View.VISIBLE);
			mChatroomActivityHolder.send_msg.setPadding(DipUtils.dip2px(this, 12f),
					DipUtils.dip2px(this, 4f), 0, DipUtils.dip2px(this, 4f));
		} else if (draftAction == 4) {
			// Action 4 reads the live field text instead of the argument and stores it before
			// clearing the field. The 12 dp right padding replaces the space the hidden face
			// button used.
			Editable editable = mChatroomActivityHolder.send_msg.getText();
			if (!mChatroomActivityHolder.chat_switch.isChecked()) {// 如果是公聊
				mChatroomActivityHolder.send_msg.setTag(R.id.chatroomedit_publicchat, editable);
			} else if (mChatroomActivityHolder.chat_switch.isChecked()) {
				mChatroomActivityHolder.send_msg.setTag(R.id.chatroomedit_privatechat, editable);
			}
			mChatroomActivityHolder.send_msg.setText("");
			mChatroomActivityHolder.send_msg.setCursorVisible(false);
			if (LookModelUtil.isNightTimeStyle(this, lookModel)) {
				mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.uc_plettermsg_frame_nigth_bg);
			} else {
				mChatroomActivityHolder.textinput_layout
						.setBackgroundResource(R.drawable.shape_pcroom_et_unfouce);
			}
			mChatroomActivityHolder.chatroom_face_btn.setVisibility(View.GONE);
			mChatroomActivityHolder.send_msg.setPadding(DipUtils.dip2px(this, 12f),
					DipUtils.dip2px(this, 4f), DipUtils.dip2px(this, 12f),
					DipUtils.dip2px(this, 4f));
		}
	}

	/** 设置守护等级刷新 */
	private boolean setD_LevelUpdate(String to, String d_st) throws XMPPException {
		// An empty value, or a level of 0 or less, sends nothing and returns false. A non-numeric
		// value throws NumberFormatException to the caller.
		if (!TextUtils.isEmpty(d_st)) {
			int mD_level = Integer.parseInt(d_st);
			if (mD_level > 0) {
				// Type 32 announces the new guard level. Target "1" updates the C level and "2"
				// the B level, while the other level keeps its cached value in the comparison.
				String message = "32@userid" + myNickName + "@userid" + to + "@userid" + mD_level;
				muc.sendMessage(message);
				if ("1".equals(to)) {
					return d_levelChage(d_st, mD_BLevel);
				} else if ("2".equals(to)) {
					return d_levelChage(mD_CLevel, d_st);
				}
			}
		}
		return false;
	}

	private boolean d_levelChage(String sd_clevel, String sd_blevel) {
		// Empty inputs never change a level. Example: cached C "0" and B "2", called with ("3",
		// "2"), updates C only, renames once and returns true; a call with the same values returns
		// false without renaming.
		boolean isChange = false;
		boolean isC_level = false;
		boolean isB_level = false;
		if (!TextUtils.isEmpty(sd_clevel) && !mD_CLevel.equals(sd_clevel)) {
			mD_CLevel = sd_clevel;
			isC_level = true;
		}
		if (!TextUtils.isEmpty(sd_blevel) && !mD_BLevel.equals(sd_blevel)) {
			mD_BLevel = sd_blevel;
			isB_level = true;
		}
		if (isC_level || isB_level) {
			isChange = true;
			changeMultiUserChatNickName();
		}
		return isChange;
	}

	/**
	 * Hint text made of a prefix string resource, the target name and a suffix string resource.
	 */
	private String getEditTextDefault(String tname) {
		StringBuilder builder = new StringBuilder();
		builder.append(getString(R.string.chatroom_res_dui));
		builder.append(tname);
		builder.append(getString(R.string.chatroom_res_say));
		return builder.toString();
	}

	/** 窗口焦点变化时刷新热爱指数的位置 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Recomputes the balloon position on each window focus change, when views have their final
		// layout.
		if (mPopularLoveLogic != null)
			mPopularLoveLogic.getCorPosition();
		super.onWindowFocusChanged(hasFocus);
	}

	private ChatroomVideoViewEntity getChatroomVideoViewEntity() {
		ChatroomVideoViewEntity mChatroomVideoViewEntity = new ChatroomVideoViewEntity();
		mChatroomVideoViewEntity.mChatroomRsEntity = mChatroomRsEntity;
		mChatroomVideoViewEntity.mChatroomActivityHolder = mChatroomActivityHolder;
		mChatroomVideoViewEntity.mUyiChatroomFloatLogic = mUyiChatroomFloatLogic;
		mChatroomVideoViewEntity.mLoginEntity = mLoginEntity;
		mChatroomVideoViewEntity.mChatroomTabsLogic = mChatroomTabsLogic;
		mChatroomVideoViewEntity.mPopularLoveLogic = mPopularLoveLogic;
		mChatroomVideoViewEntity.isNetConnection = isNetConnection;
		// Hides the balloon when the video surface is destroyed.
		mChatroomVideoViewEntity.mVideoViewListener = new VideoViewListener() {
			@Override
			public void surfaceDestroyed() {
				if (mPopularLoveLogic != null)
					mPopularLoveLogic.hideBalloon(View.GONE, 0);// 隐藏热爱指数
			}

			@Override
			public void surfaceCreated() {

			}
		};
		return mChatroomVideoViewEntity;
	}

	// 初始化热爱指数蒙层的点击与触摸
	private void initSuspended() {
		mChatroomActivityHolder.populer_love_mongolialayer_layout.setOnClickListener(this);
		mChatroomActivityHolder.populer_love_mongolialayer_layout
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// On UP, a clickable layer and a logged-in user send balloons of type "2"
						// at the touch point, unless the phone limit applies. Returning false
						// keeps the layer's click listener working.
						if (event.getAction() == MotionEvent.ACTION_UP
								&& mChatroomActivityHolder.populer_love_mongolialayer_layout
										.isClickable() && mLoginEntity != null) {
							boolean isRight = mLimitByUnPhoneLogic.isLimitActivity();
							if (isRight) {
								mLimitByUnPhoneLogic.setHandlerMessage(1);
							} else {
								onclickPopulerLoveLogic("2", event.getX(), event.getY());
							}
						}
						return false;
					}
				});
		// The activity starts in public chat mode.
		switchClickType(100);
	}

	private void resetMultiUserChat(String enterType) {
		// Needs both a room object and a login; otherwise nothing is rebuilt.
		try {
			if (muc != null && mLoginEntity != null) {
				muc.removeMessageListener(chatroomMessageListener);
				muc = null;
				createMultiUserChat(enterType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /** 进入房间*/
    private void createMultiUserChat(final String enterType) {
        // The join runs on a new thread because login and joining block on network calls.
        new Thread(){
            public void run(){
                try {
                    if(mLoginEntity != null) {
                        XMPPConnection xmppConnection = XmppManager.getInstance().getConnection();
                        // Logs in again when the connection is missing or not authenticated, then
                        // builds the nickname from the login and the cached guard levels.
                        if (xmppConnection == null || (xmppConnection != null && !xmppConnection.isAuthenticated())) {
                            RqLogic.getInstance().sendLogin(getApplicationContext(),mLoginEntity.userid,mLoginEntity.password);
                        }
                        myNickName = ChatroomUtil.setEnterRoomName(mChatroomRsEntity.roomid,mLoginEntity,mD_CLevel,mD_BLevel);
                    }else{
                        XMPPConnection xmppConnection = XmppManager.getInstance().getConnection();
                        if (xmppConnection == null || (xmppConnection != null && !xmppConnection.isAuthenticated())) {
                            RqLogic.getInstance().sendLogin(getApplicationContext(),null,null);
                            xmppConnection = XmppManager.getInstance().getConnection();
                        }
                        // The visitor name is a resource prefix followed by two groups of four
                        // from CommonData.createRandom; a visitorname from the entry response
                        // replaces it.
                        String visitorname = getString(com.telletro.onevideo.activity.R.string.chatroom_res_visitor) + CommonData.createRandom(false, 4)
                                + CommonData.createRandom(true, 4);
                        if(mIsEnterChatroomEntity != null && !TextUtils.isEmpty(mIsEnterChatroomEntity.visitorname)){
                            visitorname = mIsEnterChatroomEntity.visitorname;
                        }
                        // The nickname is the visitor name and the connection id, followed by
                        // fixed fields, all joined by the "@userid" separator. Receivers split on
                        // that separator, so field order matters. When the login above left no
                        // connection, the error path below retries the join instead.
                        if (xmppConnection == null) {
                            throw new XMPPException("No connection");
                        }
                        myNickName = visitorname + "@userid" + xmppConnection.getConnectionID()
                                + "@userid0@userid1@userid0@userid0";
                    }
                    if (mChatroomRsEntity != null) {
                        XmppManager.getInstance().getConnection();
                        // Joins under myNickName; success is judged by isJoined on the returned
                        // object.
                        muc = XmppManager.getInstance().getUserChat(mChatroomRsEntity.roomid,
                                myNickName);
                        if (muc != null && muc.isJoined()) {
                            //设置消息
                            mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                            mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
                            muc.addMessageListener(chatroomMessageListener);
                            //请求房间人数
                            sendAudCountMessage("1");
                            //设置浮标，只设置一次
                            if(mUyiChatroomFloatLogic == null) {
                                // Created only on the first successful join; its callbacks handle
                                // world broadcasts and jump requests to other rooms.
                                mUyiChatroomFloatLogic = UyiChatroomFloatLogic.getInstance(ChatroomSeparateActivity.this,
                                        mChatroomRsEntity, new UyiChatroomFloatCallBack() {
                                            //浮标点击回调
                                    @Override
                                    public void chatroomBroadcastCallBack(ChatroomRsEntity chatroomRsEntity, String message) {
                                        enterOtherRoom(chatroomRsEntity,message);
                                    }

                                    @Override
                                    public void chatroomMessage(String message) {
                                        try {
                                            if (TextUtils.isEmpty(message)){
                                                return;
                                            }
                                            mPublicMessageList.add(message);
                                            mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                                            String[] bodys=message.split("@userid", -1);
                                            // Only bodies of 29 or more fields whose field 16 is
                                            // 5, 6 or 7 can raise a red envelope. "6" is shown
                                            // everywhere and "7" nowhere. "5" is shown when field
                                            // 2 or 6 names this room, or, failing that, the entry
                                            // response's f_roomid.
                                            if(bodys.length >= 29 && ("5".equals(bodys[16]) || "6".equals(bodys[16]) || "7".equals(bodys[16]))){
                                                boolean isShow = true;
                                                if(!"6".equals(bodys[16])){
                                                    if(!"5".equals(bodys[16])){
                                                        isShow = false;
                                                    }else if("5".equals(bodys[16])
                                                            && (!(mChatroomRsEntity == null
                                                            || !(mChatroomRsEntity.roomid.equals(bodys[2])
                                                            || mChatroomRsEntity.roomid.equals(bodys[6]))))){
                                                        isShow = true;
                                                    }else if(mIsEnterChatroomEntity == null ||
                                                            TextUtils.isEmpty(mIsEnterChatroomEntity.f_roomid)) {
                                                        isShow = false;
                                                    }else if(!(mIsEnterChatroomEntity.f_roomid.equals(bodys[2])
                                                            || mIsEnterChatroomEntity.f_roomid.equals(bodys[6]))){
                                                        isShow = false;
                                                    }
                                                }
                                                if(isShow){
                                                    String redDelOptData = spellRedDeloptData("", bodys);
                                                    boolean isknock = true;//是否走砸蛋服务
                                                    // Field 31, when present, is base64 JSON that may
                                                    // hold a special dialog and a time.
                                                    if(bodys.length > 31){
                                                        if(!TextUtils.isEmpty(bodys[31])){
                                                            String[] bodyConts = redDelOptData.split("@userid", -1);
                                                            String decodedJson = CommonData.getUidFromBase64(bodys[31]);
                                                            JSONObject contJson = new JSONObject(decodedJson);
                                                            String specialJs = "";
                                                            if(contJson.has("specialdialogjson")){
                                                                specialJs = contJson.getString("specialdialogjson");
                                                            }
                                                            String time = "";
                                                            if(contJson.has("time")){
                                                                time = contJson.getString("time");
                                                            }
                                                            RedInfoEntity redInfoEntity = new RedInfoEntity();
                                                            // The red type follows the first field of the
                                                            // assembled data: 22 or 9922 gives "5", 28 or 9928
                                                            // gives "6".
                                                            if("22".equals(bodyConts[0]) || "9922".equals(bodyConts[0])){
                                                                redInfoEntity.type = "5";
                                                            }else if("28".equals(bodyConts[0]) || "9928".equals(bodyConts[0])){
                                                                redInfoEntity.type = "6";
                                                            }
                                                            redInfoEntity.time = time;
                                                            redInfoEntity.username = bodys[18];
                                                            redInfoEntity.userid = bodys[19];
                                                            redInfoEntity.talentlevel = bodys[20];
                                                            redInfoEntity.richlevel = bodys[21];
                                                            redInfoEntity.role = bodys[22];
                                                            redInfoEntity.headiconurl = bodys[23];
                                                            redInfoEntity.sign = bodys[24];
                                                            redInfoEntity.content = bodys[27];
                                                            if(!TextUtils.isEmpty(specialJs)){
                                                                redInfoEntity.dialog_key = new Gson().fromJson(specialJs,GetDialogInfoEntity.class);
                                                                // A special dialog that parses replaces the knock
                                                                // popup.
                                                                if (redInfoEntity.dialog_key != null) {
                                                                    isknock = false;
                                                                    mChatroomActivityHolder.redenvelop_layout.
                                                                            showH5RedEnvelopDialog(redInfoEntity);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if(isknock && !TextUtils.isEmpty(redDelOptData)){
                                                        showKnockRedenvelopes(redDelOptData,false);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {}
                                    }

                                    @Override
                                    public void newParse33Message(String message) {
                                        // Adds the body to the public list first, then handles a
                                        // red envelope only for type 33 bodies of at least 29
                                        // fields.
                                        try {
                                            if (TextUtils.isEmpty(message)){
                                                return;
                                            }
                                            mPublicMessageList.add(message);
                                            mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                                            String[] mMessages=message.split("@userid", -1);
                                            //action(33) 发红包
                                            if(mMessages.length >= 1 && "33".equals(mMessages[0]) && mMessages.length >= 29){
                                                boolean isknock = true;//是否走砸蛋服务
                                                RedInfoEntity redInfoEntity = new RedInfoEntity();
                                                String redDelOptData = spellRedDeloptData("",mMessages);
                                                String[] bodyConts = redDelOptData.split("@userid", -1);
                                                // 22 gives type "5" and 28 type "6", both using the
                                                // knock popup; 47 gives type "7", a prop envelope
                                                // with no knock popup.
                                                if("22".equals(bodyConts[0]) || "9922".equals(bodyConts[0])){
                                                    redInfoEntity.type = "5";
                                                }else if("28".equals(bodyConts[0]) || "9928".equals(bodyConts[0])){
                                                    redInfoEntity.type = "6";
                                                }else if("47".equals(bodyConts[0]) || "9947".equals(bodyConts[0])){
                                                    redInfoEntity.type = "7";
                                                    isknock = false;
                                                }
                                                redInfoEntity.username = mMessages[18];
                                                redInfoEntity.userid = mMessages[19];
                                                redInfoEntity.talentlevel = mMessages[20];
                                                redInfoEntity.richlevel = mMessages[21];
                                                redInfoEntity.role = mMessages[22];
                                                redInfoEntity.headiconurl = mMessages[23];
                                                redInfoEntity.sign = mMessages[24];
                                                redInfoEntity.content = mMessages[27];
                                                // Field 32 holds base64 JSON that may carry a
                                                // special dialog and a time.
                                                if(mMessages.length > 32 && !TextUtils.isEmpty(mMessages[32])) {
                                                    String decodedJson = CommonData.getUidFromBase64(mMessages[32]);
                                                    if(!TextUtils.isEmpty(decodedJson)){
                                                        JSONObject contJson = new JSONObject(decodedJson);
                                                        String specialJs = "";
                                                        if(contJson.has("specialdialogjson")){
                                                            specialJs = contJson.getString("specialdialogjson");
                                                        }
                                                        String time = "";
                                                        if(contJson.has("time")){
                                                            time = contJson.getString("time");
                                                        }
                                                        redInfoEntity.time = time;
                                                        if(!TextUtils.isEmpty(specialJs)){
                                                            redInfoEntity.dialog_key = new Gson().fromJson(specialJs,GetDialogInfoEntity.class);
                                                        }
                                                    }
                                                }
                                                // Field 17 sets the scope: "1" every room, "2" only
                                                // the room named in field 2, "3" the rooms in the
                                                // "-"-separated list in field 29. Each scope shows
                                                // the H5 dialog first, else the knock popup, else
                                                // only a small red label.
                                                if("1".equals(mMessages[17])){
                                                    //1.全部线路展示
                                                    //如果是H5 直接展示弹框，否则走砸蛋服务
                                                    if(redInfoEntity.dialog_key != null){
                                                        mChatroomActivityHolder.redenvelop_layout.
                                                                showH5RedEnvelopDialog(redInfoEntity);
                                                    }else if(isknock){//砸蛋服务
                                                        showKnockRedenvelopes(redDelOptData,false);
                                                    }else{//仅添加小红包
                                                        mChatroomActivityHolder.redenvelop_layout.
                                                                onlyAddRedEnvlable(redInfoEntity);
                                                    }
                                                }else if("2".equals(mMessages[17])){
                                                    //2 .指定主播展示 roomid 为当前roomID
                                                    if(mChatroomRsEntity.roomid.equals(mMessages[2])){
                                                        if(redInfoEntity.dialog_key != null){
                                                            mChatroomActivityHolder.redenvelop_layout.
                                                                    showH5RedEnvelopDialog(redInfoEntity);
                                                        }else if(isknock){//砸蛋服务
                                                            showKnockRedenvelopes(redDelOptData,false);
                                                        }else {//仅添加小红包
                                                            mChatroomActivityHolder.redenvelop_layout.
                                                                    onlyAddRedEnvlable(redInfoEntity);
                                                        }
                                                    }
                                                }else if("3".equals(mMessages[17])){
                                                    //3 .指定主播展示 收钱方roomList
                                                    if(mMessages.length >= 30 && !TextUtils.isEmpty(mMessages[29])) {
                                                        // Example: field 29 "100-200-300" in room "200"
                                                        // matches the second entry; the loop handles it once
                                                        // and stops.
                                                        String[] roomIds = mMessages[29].split("-", -1);
                                                        if(roomIds.length > 0) {
                                                            for(int i = 0;i < roomIds.length;i++){
                                                                if(mChatroomRsEntity.roomid.equals(roomIds[i])){
                                                                    if(redInfoEntity.dialog_key != null){
                                                                        mChatroomActivityHolder.redenvelop_layout.
                                                                                showH5RedEnvelopDialog(redInfoEntity);
                                                                    }else if(isknock){
                                                                        showKnockRedenvelopes(redDelOptData,false);
                                                                    }else {//仅添加小红包
                                                                        mChatroomActivityHolder.redenvelop_layout.
                                                                                onlyAddRedEnvlable(redInfoEntity);
                                                                    }
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {}
                                    }

                                    // Same handling as newParse33Message, applied to type 200
                                    // bodies.
                                    @Override
                                    public void newParse200Message(String message) {
                                        try {
                                            if (TextUtils.isEmpty(message)){
                                                return;
                                            }
                                            mPublicMessageList.add(message);
                                            mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                                            String[] mMessages=message.split("@userid", -1);
                                            //action(200) 红包
                                            if(mMessages.length >= 1 && "200".equals(mMessages[0]) && mMessages.length >= 29){
                                                boolean isknock = true;//是否走砸蛋服务
                                                RedInfoEntity redInfoEntity = new RedInfoEntity();
                                                String redDelOptData = spellRedDeloptData("",mMessages);
                                                String[] bodyConts = redDelOptData.split("@userid", -1);
                                                if("22".equals(bodyConts[0]) || "9922".equals(bodyConts[0])){
                                                    redInfoEntity.type = "5";
                                                }else if("28".equals(bodyConts[0]) || "9928".equals(bodyConts[0])){
                                                    redInfoEntity.type = "6";
                                                }else if("47".equals(bodyConts[0]) || "9947".equals(bodyConts[0])){
                                                    redInfoEntity.type = "7";
                                                    isknock = false;
                                                }
                                                redInfoEntity.username = mMessages[18];
                                                redInfoEntity.userid = mMessages[19];
                                                redInfoEntity.talentlevel = mMessages[20];
                                                redInfoEntity.richlevel = mMessages[21];
                                                redInfoEntity.role = mMessages[22];
                                                redInfoEntity.headiconurl = mMessages[23];
                                                redInfoEntity.sign = mMessages[24];
                                                redInfoEntity.content = mMessages[27];
                                                if(mMessages.length > 32 && !TextUtils.isEmpty(mMessages[32])) {
                                                    String decodedJson = CommonData.getUidFromBase64(mMessages[32]);
                                                    if(!TextUtils.isEmpty(decodedJson)){
                                                        JSONObject contJson = new JSONObject(decodedJson);
                                                        String specialJs = "";
                                                        if(contJson.has("specialdialogjson")){
                                                            specialJs = contJson.getString("specialdialogjson");
                                                        }
                                                        String time = "";
                                                        if(contJson.has("time")){
                                                            time = contJson.getString("time");
                                                        }
                                                        redInfoEntity.time = time;
                                                        if(!TextUtils.isEmpty(specialJs)){
                                                            redInfoEntity.dialog_key = new Gson().fromJson(specialJs,GetDialogInfoEntity.class);
                                                        }
                                                    }
                                                }
                                                if("1".equals(mMessages[17])){
                                                    //1.全部线路展示
                                                    //如果是H5 直接展示弹框，否则走砸蛋服务
                                                    if(redInfoEntity.dialog_key != null){
                                                        mChatroomActivityHolder.redenvelop_layout.
                                                                showH5RedEnvelopDialog(redInfoEntity);
                                                    }else if(isknock){//砸蛋服务
                                                        showKnockRedenvelopes(redDelOptData,false);
                                                    }else{//仅添加小红包
                                                        mChatroomActivityHolder.redenvelop_layout.
                                                                onlyAddRedEnvlable(redInfoEntity);
                                                    }
                                                }else if("2".equals(mMessages[17])){
                                                    //2 .指定主播展示 roomid 为当前roomID
                                                    if(mChatroomRsEntity.roomid.equals(mMessages[2])){
                                                        if(redInfoEntity.dialog_key != null){
                                                            mChatroomActivityHolder.redenvelop_layout.
                                                                    showH5RedEnvelopDialog(redInfoEntity);
                                                        }else if(isknock){//砸蛋服务
                                                            showKnockRedenvelopes(redDelOptData,false);
                                                        }else {//仅添加小红包
                                                            mChatroomActivityHolder.redenvelop_layout.
                                                                    onlyAddRedEnvlable(redInfoEntity);
                                                        }
                                                    }
                                                }else if("3".equals(mMessages[17])){
                                                    //3 .指定主播展示 收钱方roomList
                                                    if(mMessages.length >= 30 && !TextUtils.isEmpty(mMessages[29])) {
                                                        String[] roomIds = mMessages[29].split("-", -1);
                                                        if(roomIds.length > 0) {
                                                            for(int i = 0;i < roomIds.length;i++){
                                                                if(mChatroomRsEntity.roomid.equals(roomIds[i])){
                                                                    if(redInfoEntity.dialog_key != null){
                                                                        mChatroomActivityHolder.redenvelop_layout.
                                                                                showH5RedEnvelopDialog(redInfoEntity);
                                                                    }else if(isknock){
                                                                        showKnockRedenvelopes(redDelOptData,false);
                                                                    }else {//仅添加小红包
                                                                        mChatroomActivityHolder.redenvelop_layout.
                                                                                onlyAddRedEnvlable(redInfoEntity);
                                                                    }
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {}
                                    }

                                    @Override
                                    public void newParse201Message(String message) {
                                        //显示直播中的动画
                                        if(!TextUtils.isEmpty(message)) {
                                            // Field 1 is base64 JSON with isadd, animkey, isshow,
                                            // amsg, roomtype and roomVedioLink; animkey is itself
                                            // an "@userid" gift body.
                                            String[] mBodys = message.split("@userid",-1);
                                            if (mBodys.length >= 1 && "201".equals(mBodys[0])) {
                                                try {
                                                    String[] animkeyFields = null;
                                                    if (mBodys.length > 1 && !TextUtils.isEmpty(mBodys[1])) {
                                                        String decodedJson = CommonData.getUidFromBase64(mBodys[1]);
                                                        JSONObject json = new JSONObject(decodedJson);
                                                        String isadd = "";
                                                        if(json.has("isadd")){
                                                            isadd = json.getString("isadd");
                                                        }
                                                        String animkey = "";
                                                        if(json.has("animkey")){
                                                            animkey = json.getString("animkey");
                                                        }
                                                        String isshow = "";
                                                        if(json.has("isshow")){
                                                            isshow=json.getString("isshow");
                                                        }
                                                        String amsg = "";
                                                        if(json.has("amsg")){
                                                            amsg=json.getString("amsg");
                                                        }
                                                        String roomtype = "";
                                                        if(json.has("roomtype")){
                                                            roomtype=json.getString("roomtype");
                                                        }
                                                        String roomvideolink = "";
                                                        if(json.has("roomVedioLink")){
                                                            roomvideolink=json.getString("roomVedioLink");
                                                        }
                                                        // The animation key body drives the gift animation
                                                        // through playAnimlFor201.
                                                        if(!TextUtils.isEmpty(animkey)) {
                                                            animkeyFields = animkey.split("@userid", -1);
                                                            playAnimlFor201(animkey,animkeyFields,isadd,roomtype,roomvideolink);
                                                        }
                                                        // isshow "1" also shows amsg on the public screen.
                                                        if ("1".equals(isshow)) {
                                                            mPublicMessageList.add(amsg);
                                                            mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                                                        }
                                                        // isadd "1" makes the animation clickable: tapping
                                                        // the photo builds a room entity from animkey fields
                                                        // 7 to 12 and jumps to that room.
                                                        if("1".equals(isadd)) {//动画可点击
                                                            final String[] finalBodys = animkeyFields;
                                                            final String finalRoomtype = roomtype;
                                                            final String finalRoomvideolink = roomvideolink;
                                                            mScreenAnimationLogic.addLiftListener("photoclicked", new ScreenSvgAnimalListener() {
                                                                @Override
                                                                public void photoClicked(String url_name, String friendid) {
                                                                    if(finalBodys != null) {
                                                                        ChatroomRsEntity chatroomRsEntity = new ChatroomRsEntity();
                                                                        chatroomRsEntity.roomid = finalBodys != null && finalBodys.length > 8 ?
                                                                                finalBodys[8] : "";
                                                                        chatroomRsEntity.userid = friendid;
                                                                        chatroomRsEntity.useridentity = finalBodys != null && finalBodys.length > 11 ?
                                                                                finalBodys[11] : "";
                                                                        chatroomRsEntity.userimage = finalBodys != null && finalBodys.length > 12 ?
                                                                                finalBodys[12] : "";
                                                                        chatroomRsEntity.username = finalBodys != null && finalBodys.length > 7 ?
                                                                                finalBodys[7] : "";
                                                                        chatroomRsEntity.usertalentlevel = finalBodys != null && finalBodys.length > 9 ?
                                                                                finalBodys[9] : "";
                                                                        chatroomRsEntity.userwealthlever = finalBodys != null && finalBodys.length > 10 ?
                                                                                finalBodys[10] : "";
                                                                        chatroomRsEntity.roomimage = finalBodys != null && finalBodys.length > 12 ?
                                                                                finalBodys[12] : "";
                                                                        chatroomRsEntity.roomtype = finalRoomtype;
                                                                        chatroomRsEntity.roomVedioLink = finalRoomvideolink;
                                                                        enterOtherRoom(chatroomRsEntity,"");
                                                                    }
                                                                }
                                                                @Override
                                                                public void animalFinish() {//动画结束,移除
                                                                    // The listener removes itself when its animation
                                                                    // ends, so listeners do not pile up on the screen
                                                                    // animation logic.
                                                                    mScreenAnimationLogic.removeListener(this);
                                                                }
                                                            });
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                            // A red envelope held back before the join is shown now and then
                            // cleared.
                            if(!KOStringUtil.getInstance().isNull(redEnvelopesMessage)) {
                                showKnockRedenvelopes(redEnvelopesMessage,true);
                                redEnvelopesMessage = null;
                            }
                            // 第一次加入房间，退出房间，重新进入房间
                            if (isFirstEnterRoom) {
                                muc.removeMessageListener(chatroomMessageListener);
                                muc.leave();
                                createMultiUserChat("3");
                                isFirstEnterRoom = false;
                            }
                        }else{//延迟加入房间
                            // A join that did not take is retried after five seconds with type "2"
                            // through reJoinChatRoom.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    reJoinChatRoom("2");
                                }
                            }, 5000);
                        }
                    }
                } catch (XMPPException e) {
                    // On an XMPP error, message code 100003 is written into the public list so the
                    // user sees it. The join is then retried with type "1" after 5000 ms.
                    mMessageManager.setPulicMessage(mPublicMessageList,
                            100003);
                    mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reJoinChatRoom("1");
                        }
                    }, 5000);
                }
            }
        }.start();
    }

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
        // Field 28 chose the prefix above: "2" gives 28, "1" gives 22, "3" gives 47, anything else
        // an empty first field. Fields 18 to 26, then 2 and 27 follow, so callers must pass at
        // least 29 fields. Example: field 28 "1" gives "22@userid" then field 18 through to field
        // 27.
        redMessage += "@userid" + messages[18] + "@userid" + messages[19] + "@userid" + messages[20] + "@userid" + messages[21] + "@userid" + messages[22] + "@userid" + messages[23] + "@userid" + messages[24] + "@userid" + messages[25] + "@userid" + messages[26] + "@userid" + messages[2] + "@userid" + messages[27];
        // The extra payload (field 31 for type 9, field 32 for types 33 and 200) is appended
        // straight onto field 27 with no separator.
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
        // Same prefix rule with 11, 7 and 200 for "2", "1" and "3", followed by fields 18 to 23,
        // then 2 to 15, then 24 to 27, all separated by "@userid".
        redMessage += "@userid" + messages[18] + "@userid" + messages[19] + "@userid" + messages[20] + "@userid" + messages[21] + "@userid" + messages[22] + "@userid" + messages[23] + "@userid" + messages[2] + "@userid" + messages[3] + "@userid" + messages[4] + "@userid" + messages[5] + "@userid" + messages[6] + "@userid" + messages[7] + "@userid" + messages[8] + "@userid" + messages[9] + "@userid" + messages[10] + "@userid" + messages[11] + "@userid" + messages[12] + "@userid" + messages[13] + "@userid" + messages[14] + "@userid" + messages[15] + "@userid" + messages[24] + "@userid" + messages[25] + "@userid" + messages[26] + "@userid" + messages[27];
        return redMessage;
    }

    /**
     * 确定是否进入另一房间
     * @param mChatroomRsEntity
     * @param value
     */
    private void enterOtherRoomDialog(final ChatroomRsEntity mChatroomRsEntity, final String value){
        // The confirmation text embeds the anchor name between bracket characters.
        String tempUserName = getString(com.telletro.onevideo.activity.R.string.chatroom_res_confirm_enterchatroom);
        tempUserName = String.format(tempUserName,"\u3016" + mChatroomRsEntity.username + "\u3017");
        MyDialog.getInstance().getAlertDialog(this,getString(com.telletro.onevideo.activity.R.string.userinfo_res_broadcastreturn),tempUserName, null, true, new UyiCommonCallBack() {
            @Override
            public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                if (isSuccess) {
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
        // Nothing happens when the target is the current room.
        if (!this.mChatroomRsEntity.roomid.equals(mChatroomRsEntity.roomid)) {
            ChatroomSeparateEntity mChatroomSeparateEntity = MyApplicationProxy.getInstance().getmChatroom2ServiceEntity();
            // If the background service is holding the target room, it is stopped so the same room
            // is not kept twice.
            if(mChatroomSeparateEntity != null && mChatroomSeparateEntity.mChatroomRs != null && mChatroomSeparateEntity.mChatroomRs.roomid.equals(mChatroomRsEntity.roomid)){
                stopService(new Intent(ChatroomSeparateActivity.this, ChatroomSeparateService.class));
            }
            // This instance finishes before the new one starts. The "chatroomRs" extra makes
            // onCreate enter that room afresh, and "message" carries an optional red envelope
            // body.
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
        // Entry check with enter type "1". A true isEnterSuccess is the refusal path here: the
        // user is removed from the room, shown the reason, and the activity finishes.
        ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).setType(type, mPosition).setEnterType("1").requestIsEnterChatroom(new UyiIsEnterChatroomCallBack() {
            @Override
            public void isEnterCallback(boolean isEnterSuccess, String isEnterSuccessDes, final IsEnterChatroomEntity mEntity, IsEnterChatroomRs isEnterChatroomRs) {
                if (isEnterSuccess) {
                    ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).tichuChatroom(mChatroomRsEntity, true);
                    mMyDialog.getToast(getApplicationContext(), isEnterSuccessDes);
                    finish();
                } else {
                    if (initEnterRoomTip(mEntity)){
                        mIsEnterChatroomEntity = mEntity;
                        mChatroomActivityHolder.redenvelop_layout.setRedEnvelopData(mEntity.redlist).intRedLableLayout();
                        // Guide logic is built only once, from the response's guide list.
                        if(isEnterChatroomRs != null && mUserGuideListLogic == null){
                            mUserGuideListLogic = new UserGuideListLogic(ChatroomSeparateActivity.this, isEnterChatroomRs.guidelist, new UyiLiveInterface.IH5AttentionCallBack() {
                                @Override
                                public void attentionCallBack(MessageEntityRs mMessageEntityRs) {
                                    // An H5 follow request for the anchor goes through the video
                                    // logic's follow flow; any other id is followed through a
                                    // direct request with code 1010.
                                    if(mMessageEntityRs != null && !TextUtils.isEmpty(mMessageEntityRs.friendid)){
                                        String userid = (mLoginEntity != null) ? mLoginEntity.userid : "-1";
                                        String friendid = "-1";
                                        boolean isFriendid = false;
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
                        mAudienceListLogic = new AudienceListLogic(ChatroomSeparateActivity.this, mIsEnterChatroomEntity.ptime, mChatroomRsEntity.roomid, 1);
                        mAudienceListLogic.setmRoomStyle(1);
                        mAudienceListLogic.setLookModel(lookModel);
                        mAudienceListLogic.setPeopelChangedCallBack(ChatroomSeparateActivity.this);
                        mAudienceListLogic.setCallBack(ChatroomSeparateActivity.this);
                        mChatroomTabsLogic.setPersonNumline(mEntity.startcount);
                        //获取公聊间隔刷新时间
                        mChatroomTabsLogic.setPublicChatLoopTime(ChatroomUtil.getPublicChatReflashTime(mEntity.servermark));
                        // Copies the guard levels from the response synchronously, before
                        // createMultiUserChat builds the nickname from them.
                        setIsEnterChatroomInfo(mEntity);
                        createMultiUserChat("3");
                        ChatroomUtil chatroomUtil= ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity);
                        chatroomUtil.tichuChatroom(mChatroomRsEntity, false);

                        if(mEntity != null && mEntity.r_auth != null){
                            // A numeric limit other than "-1" caps the input length.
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
                            // Award balloons are applied after 500 ms.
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
        // o_type values: empty, "1" and "3" enter; "4" shows a toast and enters; "5" shows an info
        // dialog and enters; "2" shows a toast, finishes and refuses; "6" shows a toast and exits
        // the process. Any other value enters.
        boolean mEnterRoom = true;
        if (TextUtils.isEmpty(mIsEnterRm.o_type) || "1".equals(mIsEnterRm.o_type)) {
            //可以正常进入房间
            mEnterRoom = true;
        } else if ("2".equals(mIsEnterRm.o_type)) {
            //关闭页面，不进入房间
            mEnterRoom = false;
            if (!TextUtils.isEmpty(mIsEnterRm.o_content)) {
                mMyDialog.getToast(this, mIsEnterRm.o_content);
            }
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
            System.exit(0);
        }
        return mEnterRoom;
    }
    /**
     * 加入房间成功后初始化相关页面信息
     */
    private void setIsEnterChatroomInfo(final IsEnterChatroomEntity mEntity){
        // Share data and guard levels are set synchronously; view updates run on the UI thread.
        createShareData();
        if (mIsEnterChatroomEntity != null) {
            mD_CLevel = mIsEnterChatroomEntity.d_clevel;
            mD_BLevel = mIsEnterChatroomEntity.d_blevel;
        }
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
                    // A non-empty count updates the room entity and the audience text.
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
                        mChatroomActivityHolder.watermark_tv.setText(Html.fromHtml(mEntity.watermark));
                    }
                }
            }
        });
    }

    private void handlerMulitChatroomMessage(){
        if(!isChatroomMessageRun){
            isChatroomMessageRun = true;
            try {
                // A 50 ms pause lets a burst of messages collect before draining.
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
            if(chatroomMessageQueue != null && chatroomMessageQueue.size() > 0){
                ArrayList<Message> messageList = new ArrayList<>();
                // drainTo moves all queued messages into a local list in one step. Messages
                // arriving meanwhile start another pass; otherwise the worker is suspended. When
                // the queue is empty on entry, the method returns without suspending.
                chatroomMessageQueue.drainTo(messageList);
                for(int i=0;i<messageList.size();i++){
                    handlerChatroomMessage(messageList.get(i));
                }
                if(chatroomMessageQueue != null && chatroomMessageQueue.size() > 0){
                    handlerMulitChatroomMessage();
                }else{
                    if(mMessageThread != null){
                        mMessageThread.suspend();
                    }
                }
            }
            isChatroomMessageRun = false;
        }
    }

	/**
	 * Dispatches an incoming chat room message by its type code (the first "@userid" field).
	 */
	private void handlerChatroomMessage(final Message message) {
		// Each block below tests the type code independently rather than as an else-if chain, so a
		// code listed in several blocks runs all of them: 11 and 12 appear in the public text
		// group and again in the kick and ban blocks. Codes with a 99 prefix are handled like
		// their base code.
		final String body = message.getBody();
		if (body == null) {
			return;
		}
		final String[] bodys = body.split("@userid", -1);
		try {

			// Red envelope codes; nothing runs unless the body has more than two fields.
			if ("22".equals(bodys[0]) || "9922".equals(bodys[0]) || "28".equals(bodys[0]) || "9928".equals(bodys[0])
					|| "47".equals(bodys[0]) || "9947".equals(bodys[0])) { //公屏的消息订阅和个人红包都是22开头的，加入条件防止不符合规定的消息造成空指针
				if(bodys.length > 2) {
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);

					boolean showKnock = false;
					RedInfoEntity redInfoEntity = new RedInfoEntity();

					// 22 and 28 can open the knock popup; 47 adds only a label.
					if ("22".equals(bodys[0]) || "9922".equals(bodys[0])) {
						redInfoEntity.type = "5";
						showKnock = true;
					} else if ("28".equals(bodys[0]) || "9928".equals(bodys[0])) {
						redInfoEntity.type = "6";
						showKnock = true;
					} else if ("47".equals(bodys[0]) || "9947".equals(bodys[0])) {
						redInfoEntity.type = "7";
					}

					// With more than 12 fields, field 12 is base64 JSON, the sender data sits in
					// fields 1 to 7 and the content in field 11.
					if (bodys.length > 12) {
						String jsonstr = CommonData.getUidFromBase64(bodys[12]);

						String specialdialogjson = "";
						JSONObject jsonObject = new JSONObject(jsonstr);
						if (jsonObject.has("specialdialogjson")) {
							specialdialogjson = jsonObject.getString("specialdialogjson");
						}
						String time = "";
						if (jsonObject.has("time")) {
							time = jsonObject.getString("time");
						}

						redInfoEntity.time = time;
						redInfoEntity.username = bodys[1];
						redInfoEntity.userid = bodys[2];
						redInfoEntity.talentlevel = bodys[3];
						redInfoEntity.richlevel = bodys[4];
						redInfoEntity.role = bodys[5];
						redInfoEntity.headiconurl = bodys[6];
						redInfoEntity.sign = bodys[7];

						redInfoEntity.content = bodys[11];

						// A special dialog that parses wins; without it, 22 and 28 show the knock
						// popup and 47 only a label. With 12 or fewer fields only the knock popup
						// can appear.
						if (!TextUtils.isEmpty(specialdialogjson)) {
							redInfoEntity.dialog_key = new Gson().fromJson(specialdialogjson, GetDialogInfoEntity.class);
							if (redInfoEntity.dialog_key != null) {
								mChatroomActivityHolder.redenvelop_layout.showH5RedEnvelopDialog(redInfoEntity);
							} else {
								if (showKnock) {
									showKnockRedenvelopes(body, false);
								} else {
									mChatroomActivityHolder.redenvelop_layout.onlyAddRedEnvlable(redInfoEntity);
								}
							}
						} else {
							if (showKnock) {
								showKnockRedenvelopes(body, false);
							} else {
								mChatroomActivityHolder.redenvelop_layout.onlyAddRedEnvlable(redInfoEntity);
							}
						}
					}else {
						if (showKnock) {
							showKnockRedenvelopes(body, false);
						}
					}
				}
			}

			// Field 6 carries the room count. It is stored only when above 50, matching
			// setAudienceNum's display rule.
			if ("17".equals(bodys[0]) && mChatroomTabsLogic != null) {
				if(CommonData.isNumeric(bodys[6])) {
					if(!"0".equals(bodys[6])) {
						if (mChatroomTabsLogic != null) {
							if(Integer.valueOf(bodys[6]) > 50){
							mChatroomRsEntity.count = bodys[6];
							}
						}
					}
				}
			}

			// Gift: field 14 is the product id. A known product loads its image and then runs the
			// effect handling; an unknown one refreshes the gift stock on the main thread.
			if ("5".equals(bodys[0]) || "995".equals(bodys[0]) || "4".equals(bodys[0]) || "994".equals(bodys[0])) { //礼物展示
				final GoodsListRsEntity goodsListRsEntity = UyiRequestGiftList.getGiftList()
				                                                              .get(bodys[14]);
				if (goodsListRsEntity != null) {
					UyiImageCacheHandler.getInstance(this)
					                    .handlerGiftImage(goodsListRsEntity.pburl,
							                              new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {

								                              @Override
								                              public void getDrawable(Drawable e) {
									                              handlerGiftImageCacheLogic(body,
											                                                 bodys,
											                                                 message,
											                                                 goodsListRsEntity,
											                                                 ((BitmapDrawable) e).getBitmap(),
											                                                 true);
								                              }
							                              });
				} else {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (ChatroomSeparateActivity.this.mChatroomRsEntity != null) {
								SendGiftPopView.getInstance(ChatroomSeparateActivity.this)
								               .requestGiftKuCun(ChatroomSeparateActivity.this.mChatroomRsEntity.roomid);
							}
						}
					});
				}
			}

			// Public text group. Consecutive identical 0 or 990 bodies are dropped.
			if ("-1".equals(bodys[0]) || "99-1".equals(bodys[0]) || "0".equals(bodys[0]) || "990".equals(bodys[0])
			    || "3".equals(bodys[0]) || "993".equals(bodys[0]) || "11".equals(bodys[0])
			    || "9911".equals(bodys[0]) || "12".equals(bodys[0]) || "9912".equals(bodys[0])) {
				boolean isSame = false;
				if ("0".equals(bodys[0]) || "990".equals(bodys[0])) {
					if (body.equals(lastPublicMessage)) {
						isSame = true;
					} else {
						lastPublicMessage = body;
						isSame = false;
					}
				}

				// 自己发送的消息只显示本地消息
				if (mLoginEntity != null && bodys.length > 2 && ("0".equals(bodys[0]) || "990".equals(bodys[0]))
				    && (bodys[2].equals(mLoginEntity.userid) ||
				        ChatroomUtil.isRealUserToStealth(bodys[6],mLoginEntity.userid))) {
					// For the user's own public text only the local echo, marked with the
					// LOCALMESSAGE property, is shown, so the server copy does not appear a second
					// time.
					if (ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))) {
						if (!isSame) {
							mPublicMessageList.add(body);
							mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
						}
					}
				} else {
					if (!isSame) {
						mPublicMessageList.add(body);
						mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					}
				}
			}

			//私聊
			if ("6".equals(bodys[0]) || "996".equals(bodys[0]) || "7".equals(bodys[0]) || "997".equals(bodys[0])) {
				// Private group; repeats are filtered further in setPrivateMessageLogic.
				boolean isSame = false;
				if ("0".equals(bodys[0]) || "990".equals(bodys[0])) {
					if (body.equals(lastPrivateMessage)) {
						isSame = true;
					} else {
						lastPrivateMessage = body;
						isSame = false;
					}
				}

				// 自己发送的消息只显示本地消息
				if (mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) ||
				                                                 ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))
				    && ("6".equals(bodys[0]) || "996".equals(bodys[0]) || "7".equals(bodys[0]) || "997".equals(bodys[0]))) {
					// The user's own private messages are shown only from the local echo.
					if (ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))) {
						setPrivateMessageLogic(body);
					}
				} else {
					if (mLoginEntity == null) {
						XMPPConnection mXMPPConnection = XmppManager.getInstance().getConnection();
						// A visitor sees type 7 only when field 8 matches the connection id, which
						// is the second field of a visitor nickname.
						if (null != mXMPPConnection && ("7".equals(bodys[0]) || "997".equals(bodys[0]))) {
							// 只显示发给当前连接的消息
							if (bodys.length >= 9 && bodys[8].equals(mXMPPConnection.getConnectionID())) {
								if (!isSame) {
									mPrivateMessageList.add(body);
									mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
								}
							}
						}
					} else if (mLoginEntity != null && ("7".equals(bodys[0]) || "997".equals(bodys[0]))
							&& bodys.length >= 13 && (bodys[8].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[12],mLoginEntity.userid))){
					// A logged-in user sees type 7 addressed to their id in field 8 or to their
					// stealth id in field 12.
					setPrivateMessageLogic(body);
					}
				}
			}

			if ("13".equals(bodys[0]) || "9913".equals(bodys[0])) {
				// Luck notices: field 8 picks the screens. "0" or "show0" private only, "1" or
				// "show1" both, "2" or "show2" public only, any other value public only, and fewer
				// than nine fields mean public only. Private display applies only to the sender.
				boolean showprivatemsg = false;
				boolean showpublicmsg = false;
				if(bodys.length >= 9) {
					if ("0".equals(bodys[8]) || "show0".equals(bodys[8])) {
						showprivatemsg = true;
					} else {
						showpublicmsg = true;
					}
					if ("1".equals(bodys[8]) || "show1".equals(bodys[8])) {
						showpublicmsg = true;
						showprivatemsg = true;
					}
					if ("2".equals(bodys[8]) || "show2".equals(bodys[8])) {
						showpublicmsg = true;
						showprivatemsg = false;
					}
				}else{
					showpublicmsg =true;
				}
				if (mLoginEntity != null && bodys.length >= 7 && (mLoginEntity.userid.equals(bodys[2]) ||
				    ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)) && showprivatemsg) {
					setPrivateMessageLogic(body);
				}
				if (showpublicmsg) {
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}

			// Level change: field 7 subtype 1 is riches level for the sender (fields 2 or 6), 2
			// talent and 3 experience for the target (fields 10 or 14). The new level in field 8
			// is saved to the login database and the nickname rebuilt.
			if ("16".equals(bodys[0]) || "9916".equals(bodys[0])) {
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);

				if ("1".equals(bodys[7])) {
					if (mLoginEntity != null && !KOStringUtil.getInstance()
					                                         .isNull(mLoginEntity.userid)) {
						if (mLoginEntity.userid.equals(bodys[2]) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)) {
							setPrivateMessageLogic(body);
							mLoginEntity.richeslevel = bodys[8];
							new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
							// 刷新聊天室的用户名
							changeMultiUserChatNickName();
						}
					}
				} else if ("2".equals(bodys[7])) {
					if (mLoginEntity != null && !KOStringUtil.getInstance()
					                                         .isNull(mLoginEntity.userid)) {
						if (mLoginEntity.userid.equals(bodys[10]) || ChatroomUtil.isRealUserToStealth(bodys[14], mLoginEntity.userid)) {
							setPrivateMessageLogic(body);
							mLoginEntity.talentlevel = bodys[8];
							new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
							// 刷新聊天室的用户名
							changeMultiUserChatNickName();
						}
					}
				} else if ("3".equals(bodys[7])) {
					if (mLoginEntity != null && !KOStringUtil.getInstance()
					                                         .isNull(mLoginEntity.userid)) {
						if (mLoginEntity.userid.equals(bodys[10]) || ChatroomUtil.isRealUserToStealth(bodys[14], mLoginEntity.userid)) {
							setPrivateMessageLogic(body);
							mLoginEntity.experiencelevel = bodys[8];
							new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
							// 刷新聊天室的用户名
							changeMultiUserChatNickName();
						}
					}
				}
			}

			// 踢掉
			if ("11".equals(bodys[0]) || "9911".equals(bodys[0])) {
				// Kick: the target id is in field 8, its stealth id in field 12. Handler code 5
				// shows a toast with the kicker from field 1 and finishes.
				if (mLoginEntity != null && (mLoginEntity.userid.equals(bodys[8]) || ChatroomUtil.isRealUserToStealth(bodys[12], mLoginEntity.userid))){
					// 踢出聊天室
					ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).tichuChatroom(mChatroomRsEntity, true);
					sendHandlerMessage(bodys[1], 5, 0);
				}
			}

			// 禁止发言
			if ("12".equals(bodys[0]) || "9912".equals(bodys[0])) {
				// A ban stores 300 seconds; code 6 shows a toast and starts the countdown timer.
				if (mLoginEntity != null && ((mLoginEntity.userid.equals(bodys[8])) ||
				                             ChatroomUtil.isRealUserToStealth(bodys[12], mLoginEntity.userid))) {
					// 设置禁言时间
					SharePreferenceSave.getInstance(this)
					                   .saveOnlyParameters(ConstantUtil.BANCHATTIME, String.valueOf(5 * 60));
					sendHandlerMessage(bodys[1], 6, 0);
					mPrivateMessageList.add(body);
					mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
				}
			}

			if ("15".equals(bodys[0]) || "9915".equals(bodys[0])) {
				// For the user's own balloons only the echo is used. Only a plain 15, not 9915,
				// posts code 9, which adds field 9 to the balloon number.
				if(mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) ||
				                                                ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))
				         && "15".equals(bodys[0])) {
					if (ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))) {
						if ("15".equals(bodys[0])) {
							sendHandlerMessage(body, 9, 0);
						}
						mPublicMessageList.add(body);
						mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					}
				}else{
					if ("15".equals(bodys[0])) {
						sendHandlerMessage(body, 9, 0);
					}
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}

			if ("18".equals(bodys[0]) || "9918".equals(bodys[0])) {
				// 头像已缓存时直接显示，否则交给handler处理
				if (bodys.length > 8 && !KOStringUtil.getInstance()
				                                     .isNull(bodys[8])) {
					if (mImageLoader.getBitmapFromMemoryCache(bodys[8]) != null) {
						mPublicMessageList.add(body);
						mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					} else {
						sendHandlerMessage(body, 22, 0);
					}
				} else {
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
				// 进场动画
				if(mSave!=null&&"1".equals(mSave.getParameterSharePreference("enteranim")) && mChatroomTabsLogic.getCurrentChatType() == 100) {
					// Entry animations run only when preference "enteranim" is "1" and the public
					// tab is open. Field 9 is the car trail JSON (type "1"), field 10 the guardian
					// trail (type "2") with an image from getGuardianPlayImage for field 5.
					ChatroomAnimTrailEntity userentity = null;
					if(bodys.length>9 && !KOStringUtil.getInstance()
					                                  .isNull(bodys[9])){//用户车
					userentity =new Gson().fromJson(bodys[9], ChatroomAnimTrailEntity.class);
						if(userentity != null) {
							if(userentity.list != null && userentity.list.size() > 0) {
								userentity.type = "1";
								bottomAnimals.add(userentity);
							}
						}
					}
					if(bodys.length>10 && !KOStringUtil.getInstance()
					                                   .isNull(bodys[10])){
						userentity = new Gson().fromJson(bodys[10], ChatroomAnimTrailEntity.class);
					String url = ChatroomUtil.getInstance(this, mChatroomRsEntity).getGuardianPlayImage(bodys[5]);
					// 守护车
						if(userentity != null) {
							if(userentity.list != null && userentity.list.size() > 0) {
								userentity.type = "2";
								userentity.carbimage = url;
								bottomAnimals.add(userentity);
							}
						}
					}
					// The head of bottomAnimals is posted as code 28 when the bottom manager
					// reports that not all animations have finished.
					if(userentity != null) {
						if (!mBottomAnimManageLogic.allAnimalIsFinish() && bottomAnimals.size() > 0) {
							sendHandlerMessage(bottomAnimals.remove(0), 28, 0);
						}
					}

				}

					// Field 11 is an entry effect JSON. It is completed with sender fields 1 to 7
					// and played when isshownew is "2".
					if(mChatroomTabsLogic.getCurrentChatType()==100){
									if(bodys.length>11&&!KOStringUtil.getInstance().isNull(bodys[11])) {
										mHandler.post(new Runnable() {

											@Override
											public void run() {
												EntereffectKey entereffectKey = new Gson().fromJson(bodys[11], EntereffectKey.class);
												entereffectKey.nickname = bodys[1];
												entereffectKey.userid = bodys[2];
												entereffectKey.talentLevel = bodys[3];
												entereffectKey.userLevel = bodys[4];
												entereffectKey.role = bodys[5];
												entereffectKey.headerImage = bodys[6];
												entereffectKey.tip = bodys[7];
												if (entereffectKey != null && "2".equals(entereffectKey.isshownew))  {
													new EnterMobilizationEffectAnimal(ChatroomSeparateActivity.this, mChatroomRsEntity, entereffectKey).init();
												}

											}
										});
									}
			}

		}

			// Type 23: the user's own ones come only from the echo and go to both screens; others
			// go to public.
			if ("23".equals(bodys[0]) || "9923".equals(bodys[0])) {
				if (mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) ||
				                                                 ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))) {
					if (ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))) {
						mPublicMessageList.add(body);
						mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
						setPrivateMessageLogic(body);
					}
				} else {
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}

			// Type 24: the user's own goes to private. Field 13 base64 JSON with type "1", for the
			// user's own id in field 2, lifts a ban: the timer is cancelled, the stored time set
			// to zero, and code 7 posted.
			if ("24".equals(bodys[0]) || "9924".equals(bodys[0])) {
				if (mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) ||
				                                                 ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))) {
					setPrivateMessageLogic(body);
				}
				if (bodys.length > 13 && !TextUtils.isEmpty(bodys[13])) {
					String decode = CommonData.getUidFromBase64(bodys[13]);
					if (!TextUtils.isEmpty(decode)) {
						JSONObject jobj = new JSONObject(decode);
						if (mChatroomRsEntity != null && !TextUtils.isEmpty(mChatroomRsEntity.roomid)
								&& "1".equals(decode.contains("type") ? jobj.getString("type") : "")
								&& bodys[2].equals(mLoginEntity.userid)) {
							if (mTimer != null) {
								mTimer.cancel();
							}
							// 解除禁言
							SharePreferenceSave.getInstance(this).saveOnlyParameters(ConstantUtil.BANCHATTIME, "0");
							sendHandlerMessage(bodys[1], 7, 0);
							mPublicMessageList.add(body);
							mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
						}
					}
				}
			}

			// Guardian opened: field 17 is the trail JSON; the image comes from
			// getGuardianPlayImage for field 5 and it plays through code 28.
			if ("27".equals(bodys[0]) || "9927".equals(bodys[0])) {
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				ChatroomAnimTrailEntity guardianentity = new Gson().fromJson(bodys[17], ChatroomAnimTrailEntity.class);
				if (guardianentity != null) {
					guardianentity.type = "2";
					guardianentity.carbimage = ChatroomUtil.getInstance(this, mChatroomRsEntity).getGuardianPlayImage(bodys[5]);
					sendHandlerMessage(guardianentity, 28, 0);
				}
			}

			if (("29".equals(bodys[0]) || "9929".equals(bodys[0])) && bodys.length > 1) {
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
			}

			// Type 30 becomes an info dialog through code 25.
			if ("30".equals(bodys[0]) || "9930".equals(bodys[0])) {
				sendHandlerMessage(body, 25, 0);
			}

			// Guard level notice; the user's own also goes to the private screen.
			if ("32".equals(bodys[0]) || "9932".equals(bodys[0])) {
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				if (mLoginEntity != null && !KOStringUtil.getInstance()
				                                         .isNull(mLoginEntity.userid)) {
					if (mLoginEntity.userid.equals(bodys[2]) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)) {
						setPrivateMessageLogic(body);
					}
				}
			}

			// 连麦
			if ("36".equals(bodys[0])) {
				// Connect mic needs ten or more fields. Field 9 is base64 JSON whose mtype
				// chooses: "3" cancels, "1" starts, "5" ends a PK.
				if(bodys.length >= 10) {
					String bodyend = CommonData.getUidFromBase64(bodys[9]);
					JSONObject endObject = new JSONObject(bodyend);
					if(endObject.has("mtype")) {
						String string = endObject.getString("mtype");
						if(string.equals("3")) {
							mChatroomVideoViewLogic.cancelConnectMicro(bodys);
						}else if(endObject.has("mtype") && endObject.getString("mtype").equals("1")) {
							mChatroomVideoViewLogic.setChatroomConnectMicro(body);
						}else if(endObject.has("mtype") && endObject.getString("mtype").equals("5")) {
							mChatroomVideoViewLogic.cancelConmircPk(bodys,endObject);
						}
					}
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}
			// Type 45 updates the gift rank and type 46 carries account control.
			if ("45".equals(bodys[0])) {
				parse45(bodys);
			}

			if ("46".equals(bodys[0])) {
				parse46(bodys);
			}

			// Permission update for the user's own id in field 1: field 2 JSON replaces r_auth,
			// resets the input length cap and the balloon levels. The early return only skips
			// later blocks, none of which match 40.
			if ("40".equals(bodys[0])) {
				if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
					if (mLoginEntity.userid.equals(bodys[1])) {
						if (mIsEnterChatroomEntity != null) {
							UserLimitEntity userLimitEntity = new Gson().fromJson(bodys[2], UserLimitEntity.class);
							if (userLimitEntity != null) {
								mIsEnterChatroomEntity.r_auth = userLimitEntity;
								if(!"-1".equals(mIsEnterChatroomEntity.r_auth.limit)){
									if(CommonData.isNumeric(mIsEnterChatroomEntity.r_auth.limit)) {
										int limit = Integer.valueOf(mIsEnterChatroomEntity.r_auth.limit);
										mChatroomActivityHolder.send_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
									}
								}
								if(mPopularLoveLogic == null)
									return;
								mPopularLoveLogic.updataBallonlevel(mIsEnterChatroomEntity.r_auth.btime,mIsEnterChatroomEntity.r_auth.bcount);
							}
						}
					}
				}
			}


			if ("41".equals(bodys[0]) && body.length() > 1) {//切换连麦方式
				RoomLinkStyleChangeEntity entity = new Gson().fromJson(bodys[2], RoomLinkStyleChangeEntity.class);

			}

			// Field 1 JSON describes a guest anchor; its ntime drives the switch countdown.
			if ("42".equals(bodys[0]) && !TextUtils.isEmpty(bodys[1])) {
				AnchorInfoEntity recivedMessage = new Gson().fromJson(bodys[1], AnchorInfoEntity.class);
				if (recivedMessage != null) {
					startCountDown(recivedMessage, recivedMessage.ntime);
				}
			}

			// Function push: field 1 is a base64 FunctionItem whose tasktype becomes its type.
			// isvisitor "1" applies to everyone, "2" only to logged-in users.
			if ("52".equals(bodys[0])){
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							if (bodys.length > 1 && !TextUtils.isEmpty(bodys[1])) {
								String json = CommonData.getUidFromBase64(bodys[1]);
								FunctionItem  functionItem = new Gson().fromJson(json, FunctionItem.class);
								if (functionItem != null) {
									functionItem.type = functionItem.tasktype;
									if ("1".equals(functionItem.isvisitor)) {
										functionCallback(functionItem);
									} else if ("2".equals(functionItem.isvisitor) && mLoginEntity != null) {
										functionCallback(functionItem);
									}
								}
							}
						}catch (Exception e){

						}
					}
				});
			}
			if ("50".equals(bodys[0])) {
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
			}

			if ("53".equals(bodys[0]) && bodys.length > 0) {// 互动控制

				// Field 1 is base64 JSON; a non-empty privateandroid or publicandroid puts the
				// body on that screen.
				String decode = CommonData.getUidFromBase64(bodys[1]);
				JSONObject jobj = new JSONObject(decode);
				String privateandroid = "";
				String publicandroid = "";

				if(jobj != null){
					if(jobj.has("privateandroid")){
						privateandroid = jobj.getString("privateandroid");
					}

					if(jobj.has("publicandroid")){
						publicandroid = jobj.getString("publicandroid");
					}

				}

				if(!TextUtils.isEmpty(privateandroid)){
					mPrivateMessageList.add(body);
					mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
				}

				if(!TextUtils.isEmpty(publicandroid)){
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}

			// Room sound control taken from fields 1 to 3.
			if ("54".equals(bodys[0]) && bodys != null && bodys.length >= 4 ) {// 屏蔽主播声音
				if(mChatroomVideoViewLogic != null) {
					mChatroomVideoViewLogic.setIsCloseRoomSound(bodys[1], bodys[2], bodys[3]);
				}
			}

		}catch (Exception e){
			// Any failure, such as a short body or bad JSON, ends handling of that message.
			e.printStackTrace();
		}
	}

	private void startCountDown(final AnchorInfoEntity anchorInfoEntity,
			String ntime) {
		// ntime is in seconds. A positive value starts a CountDownTimer ticking each second that
		// shows the frame indexed by the remaining seconds from the "countdown" array while that
		// index is in range, then switches the link. Example: ntime 5 with three frames shows
		// nothing while 3 or more seconds remain, then frames 2 and 1.
		if (CommonData.isNumeric(ntime)) {
			int ntime_ = Integer.valueOf(ntime);
			if (ntime_ > 0) {
				final int downTime = ntime_ * 1000;
				final TypedArray typedArray = getResources()
						.obtainTypedArray(
								com.telletro.onevideo.activity.R.array.countdown);
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				// The timer is created inside a handler post because CountDownTimer needs a thread
				// with a Looper.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mChatroomActivityHolder.countdown_iv
								.setVisibility(View.VISIBLE);
						countDownTimer = new CountDownTimer(downTime, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
								if (typedArray != null) {

									int len = typedArray.length();
									int stepNumber = (int) (millisUntilFinished / 1000);
									if (stepNumber < len) {
										mChatroomActivityHolder.countdown_iv
												.setBackgroundDrawable(typedArray
														.getDrawable(stepNumber));
									}
								}
							}

							@Override
							public void onFinish() {
								mChatroomActivityHolder.countdown_iv
										.setVisibility(View.GONE);
								startChangePlayLink(anchorInfoEntity);
							}
						}.start();
					}
				});
			} else if (ntime_ == 0) {
				// Zero switches at once without a countdown.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mChatroomActivityHolder.countdown_iv
								.setVisibility(View.GONE);
					}
				});
				startChangePlayLink(anchorInfoEntity);
			}
		} else if (!TextUtils.isEmpty(ntime)) {
			// "-1" ends the guest anchor: the room link returns to the one in the entity, akey is
			// cleared everywhere, the anchor's avatar and name return, and the player restarts.
			if("-1".equals(ntime)){//结束倒计时
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if(anchorInfoEntity != null){
						mChatroomRsEntity.roomVedioLink = anchorInfoEntity.a_roomVedioLink;}

						mIsEnterChatroomEntity.akey = null;
						mChatroomActivityHolder.countdown_iv.setVisibility(View.GONE);
						if(sendGiftPopView != null){sendGiftPopView.setAkey(null);}
						if(mChatroomCaromLogic != null){
							mChatroomCaromLogic.goneDoubleStrike();
							mChatroomCaromLogic.setAkey(null);
						}
						Glide.with(MyApplicationProxy.getInstance().getApplication())
								.load(mChatroomRsEntity.userimage)
								.error(com.telletro.onevideo.activity.R.drawable.default_visitor)
								.into(mChatroomActivityHolder.small_header_imageview);
						mChatroomActivityHolder.name_textview.setText(mChatroomRsEntity.username);

						mChatroomVideoViewLogic.setIsAttention();

						mChatroomVideoViewLogic.releasePlayerVideo();
						mChatroomVideoViewLogic.initVideoViewUI();

					}
				});
			}
		}
	}

	/**
	 * 开始切换播放地址
	 * @param anchorInfoEntity
	 */
	private synchronized void startChangePlayLink(
			final AnchorInfoEntity anchorInfoEntity) {
		// Synchronized, and needs a non-empty link. The guest anchor is copied into akey first;
		// then on the main thread the gift target, avatar and name change, and the player restarts
		// only when the link differs.
		if (mChatroomVideoViewLogic != null && anchorInfoEntity != null
				&& !TextUtils.isEmpty(anchorInfoEntity.a_roomVedioLink)) {
			setFridayRoomInfo(anchorInfoEntity);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mChatroomActivityHolder.countdown_iv.setVisibility(View.GONE);

					if(sendGiftPopView!=null){
						sendGiftPopView.changeSentToInfo(anchorInfoEntity);
					}

					if(mChatroomCaromLogic != null){
						mChatroomCaromLogic.goneDoubleStrike();
					}

					Glide.with(MyApplicationProxy.getInstance().getApplication())
							.load(anchorInfoEntity.a_headiconurl)
							.error(com.telletro.onevideo.activity.R.drawable.default_visitor)
							.into(mChatroomActivityHolder.small_header_imageview);
					mChatroomActivityHolder.name_textview.setText(anchorInfoEntity.a_username);

					mChatroomVideoViewLogic.setIsAttention();

					if (mChatroomRsEntity != null
							&& !anchorInfoEntity.a_roomVedioLink
									.equals(mChatroomRsEntity.roomVedioLink)) {
						mChatroomRsEntity.roomVedioLink = anchorInfoEntity.a_roomVedioLink;

						mChatroomVideoViewLogic.releasePlayerVideo();
						mChatroomVideoViewLogic.initVideoViewUI();
					}
				}
			});
		}
	}

	private void setFridayRoomInfo(final AnchorInfoEntity anchorInfo){
		// Copies the guest anchor fields into akey, creating it when missing.
		if(anchorInfo != null && mIsEnterChatroomEntity != null){
			if(mIsEnterChatroomEntity.akey == null){
				mIsEnterChatroomEntity.akey = new AnchorInfoEntity();
			}
				mIsEnterChatroomEntity.akey.a_roomVedioLink = anchorInfo.a_roomVedioLink;
				mIsEnterChatroomEntity.akey.a_userid = anchorInfo.a_userid;
				mIsEnterChatroomEntity.akey.a_username = anchorInfo.a_username;
				mIsEnterChatroomEntity.akey.a_talentlevel = anchorInfo.a_talentlevel;
				mIsEnterChatroomEntity.akey.a_richlever = anchorInfo.a_richlever;
				mIsEnterChatroomEntity.akey.a_headiconurl = anchorInfo.a_headiconurl;
				mIsEnterChatroomEntity.akey.a_role = anchorInfo.a_role;
				mIsEnterChatroomEntity.akey.a_roomtype = anchorInfo.a_roomtype;
		}
	}

	private void setPrivateMessageLogic(String body) {
		// Private screen append with a repeat filter: a body equal to the last one is dropped,
		// while an empty body is still added. Tabs message 1 marks a new private message.
		if (mChatroomTabsLogic != null) {

			boolean isEqual = false;
			if (!TextUtils.isEmpty(body)) {
				if(body.equals(lastPrivateMessage)){
					isEqual=true;
				}else{
					lastPrivateMessage = body;
				}
			}

			if (!isEqual) {//连续两条一样,过滤.
				mPrivateMessageList.add(body);
				mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
				mChatroomTabsLogic.setHandlerMessage(1, null, 0);
			}
		}
	}

	public MediaPlayer createLocalMp3(){
		// The player is created and stopped at once; by MediaPlayer's state rules it must be
		// prepared again before it can start.
		MediaPlayer player = MediaPlayer.create(this,
				com.telletro.onevideo.activity.R.raw.playguardian);
		player.stop();
		return player;
	}

	private void sendHandlerMessage(Object obj, int handlerWhat, long delayed) {
		// Builds a fresh Message on each call; a zero delay posts it at once.
		android.os.Message handler_msg = new android.os.Message();
		handler_msg.what = handlerWhat;
		handler_msg.obj = obj;
		mHandler.sendMessageDelayed(handler_msg, delayed);
	}

	private void showKnockRedenvelopes(final String message, final boolean isSystemMessage) {
		// Runs on the UI thread and does nothing for visitors. The label refresh comes first, then
		// the popup for this room.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mLoginEntity != null) {
					if (mChatroomActivityHolder.redenvelop_layout != null) {
						mChatroomActivityHolder.redenvelop_layout.updataRedEnvelopLable();
					}
					UyiRedEnvelopePopLogic.getInstance(ChatroomSeparateActivity.this)
							.setRoomId(mChatroomRsEntity.roomid)
							.showPopupWindow(message, isSystemMessage,
									new UyiLiveInterface.IRedEnvelopDialog() {
						@Override
						public void removeRedEnvbySign(String sign) {
							mChatroomActivityHolder.redenvelop_layout.removeViewBySign(sign);
						}

						@Override
						public void send23message(String msg, String sign) {
							// Send failures are ignored; the local echo still shows the message.
							try {
								muc.sendMessage(msg);
							} catch (XMPPException e) {
							}
							sendLocalMsgToChatroom(msg);
						}

						@Override
						public void sendCommodMessage(String msg) {
							String commandMessage = "0@userid" + myNickName + "@userid" + msg;
							try {
								muc.sendMessage(commandMessage);
							} catch (XMPPException e) {
							}
							sendLocalMsgToChatroom(commandMessage);
						}
					});
				}
			}
		});
	}

	private void handlerGiftImageCacheLogic(String body, String[] bodys, Message message,
			GoodsListRsEntity entity, Bitmap mBitmap, boolean isShowScreenMsg) {
		// Gift count from field 13, 1 when missing or not a number.
		int giftCount = 1;
		if (bodys.length > 13) {
			try {
				giftCount = Integer.parseInt(bodys[13]);
			} catch (Exception e) {
				giftCount = 1;
			}
		}

		// 送往其他房间的礼物不播放特效
		boolean isCurrentRoom = !(bodys.length > 8 && mChatroomRsEntity != null
				&& !TextUtils.isEmpty(mChatroomRsEntity.roomid)
				&& !mChatroomRsEntity.roomid.equals(bodys[8]));

		// Field 15 is split on "@zz" in the order handlerSendGiftMessage writes it: 0 integral, 1
		// combo count, 2 gift id, 3 gesture JSON, 4 svga flag, 5 reward text, 6 base64 animation
		// key.
		String combinationKey = "";
		if (bodys.length >= 16) {
			String[] extras = bodys[15].split("@zz", -1);
			if (extras.length > 2) {
				combinationKey = extras[2];
			}
		}

		String isDefineAnim = null;
		JSONObject gestureJson = null;
		// The gesture JSON is read only when the body mentions isdefineanim.
		if (body.contains("isdefineanim") && bodys.length >= 16) {
			String[] gestureExtras = bodys[15].split("@zz", -1);
			if (gestureExtras.length > 3) {
				try {
					gestureJson = new JSONObject(gestureExtras[3]);
					isDefineAnim = gestureJson.getString("isdefineanim");
				} catch (JSONException e) {
					e.printStackTrace();
					isDefineAnim = null;
				}
			}
		}

		// Effects play only in video type "0"; "0" is assumed when no video logic exists.
		String currentType = mChatroomVideoViewLogic != null
				? mChatroomVideoViewLogic.getCurrentType() : "0";

		AnimkeyEntity animkeyEntity = null;
		if (bodys.length >= 16) {
			String[] extras = bodys[15].split("@zz", -1);
			if (extras.length > 6 && !TextUtils.isEmpty(extras[6])) {
				String animJson = CommonData.getUidFromBase64(extras[6]);
				if (!TextUtils.isEmpty(animJson)) {
					animkeyEntity = new Gson().fromJson(animJson, AnimkeyEntity.class);
				}
			}
		}

		// A gift is the user's own when the sender field 2 or stealth field 6 matches and the code
		// is a gift code.
		boolean isOwnGift = mLoginEntity != null && bodys.length > 2
				&& (bodys[2].equals(mLoginEntity.userid)
						|| (bodys.length > 6
								&& ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)))
				&& ("5".equals(bodys[0]) || "995".equals(bodys[0])
						|| "4".equals(bodys[0]) || "994".equals(bodys[0]));

		// 自己送出的礼物只处理本地消息
		if (!isOwnGift || ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))) {
			// The user's own gifts are handled only from the local echo, so the server copy does
			// not replay effects.
			if (isShowScreenMsg) {
				handlerGiftFoldLogic(body, giftCount);
			}
			// Gifts to this room (field 8) also update the headline count.
			if (bodys.length >= 9 && mChatroomRsEntity.roomid.equals(bodys[8])) {
				updateTopLineCount(entity, bodys);
			}
			String giftSpecialEffect = mSave.getParameterSharePreference("giftSpecialEffect");
			// Effects need preference giftSpecialEffect "1", this room, and the product in the
			// local goods table.
			if (bodys.length > 14 && isCurrentRoom && "1".equals(giftSpecialEffect)) {
				if (mGoodsListService == null) {
					mGoodsListService = new GoodsListService();
				}
				GoodsListRsEntity goods = mGoodsListService.getGoodsByProductid(bodys[14]);
				if (goods != null && "0".equals(currentType)) {
					// With an animation key, each listed type plays in order (1 single trail, 2
					// combination, 3 svga, 4 frame, 5 gesture) unless issanim is "1". Without a
					// key, the first available of svga, frame, gesture, combination or trail
					// plays. Example: a gift with both svgaurl and frameurl and no key plays only
					// the svga.
					if (animkeyEntity != null) {
						if (!"1".equals(animkeyEntity.issanim) && animkeyEntity.list != null
								&& animkeyEntity.list.size() > 0) {
							for (AnimTypeEntity animType : animkeyEntity.list) {
								if (animType != null) {
									switch (animType.type) {
										case "1":
											playSingGiftAnim(goods);
											break;
										case "2":
											playCombinationAnim(body, mBitmap);
											break;
										case "3":
											playScreenAnim(bodys[14], animkeyEntity);
											break;
										case "4":
											playFrameAnim(bodys[14], animkeyEntity);
											break;
										case "5":
											playCustomGesutreAnim(gestureJson, mBitmap);
											break;
										default:
											break;
									}
								}
							}
						}
					} else if (!TextUtils.isEmpty(goods.svgaurl)) {
						playScreenAnim(bodys[14], null);
					} else if (!TextUtils.isEmpty(goods.frameurl)) {
						playFrameAnim(bodys[14], null);
					} else if (!TextUtils.isEmpty(isDefineAnim) && isDefineAnim.equals("1")) {
						playCustomGesutreAnim(gestureJson, mBitmap);
					} else if (!TextUtils.isEmpty(combinationKey)) {
						playCombinationAnim(body, mBitmap);
					} else if (!TextUtils.isEmpty(goods.ganimlistjson)) {
						playSingGiftAnim(goods);
					}
				}
			}
		}

		// A type "2" gift to this room from a logged-in viewer also sends a balloon of type "2"
		// with no touch point (-1, -1).
		if (mLoginEntity != null && "2".equals(entity.sgifttype)
				&& bodys.length > 8 && mChatroomRsEntity.roomid.equals(bodys[8])) {
			onclickPopulerLoveLogic("2", -1.0F, -1.0F);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mChatroomActivityHolder == null) {
			return super.dispatchTouchEvent(ev);
		}

		// Each event is first copied to the topmost svga or frame view so its clickable parts can
		// react; normal dispatch still follows.
		if(mChatroomActivityHolder.svgorframanim_rl!=null){
			int childCount = mChatroomActivityHolder.svgorframanim_rl.getChildCount();
			if(childCount>0){
				View childAt = mChatroomActivityHolder.svgorframanim_rl.getChildAt(childCount - 1);
				childAt.dispatchTouchEvent(ev);
			}
		}

		// MOVE or UP cancels any running entry effect animation.
		if(ev.getAction() == MotionEvent.ACTION_MOVE || ev.getAction() == MotionEvent.ACTION_UP){
			if(mChatroomActivityHolder.enter_room_animal_bottom_rl.getChildCount()>1) {
				View entereffect_rl_ = mChatroomActivityHolder.enter_room_animal_bottom_rl
						.findViewById(com.telletro.onevideo.activity.R.id.entereffect_rl);
				if (entereffect_rl_ != null) {
					if(entereffect_rl_.getAnimation() != null){
						entereffect_rl_.clearAnimation();
					}
				}
			}
		}

		// In video type "1", an UP inside the small screen or the video area, judged by raw
		// coordinates, becomes a click on that view.
		if("1".equals(mChatroomVideoViewLogic != null ?
				mChatroomVideoViewLogic.getCurrentType() : "0")){
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				if (CommonData.isTouchPointInView(
						mChatroomActivityHolder.chatroom_smallscreen_iv,
						(int) ev.getRawX(), (int) ev.getRawY())) {
					if(mChatroomActivityHolder.chatroom_smallscreen_iv.getVisibility() == View.VISIBLE){
						if (mChatroomVideoViewLogic != null) {
							mChatroomVideoViewLogic
									.onClick(mChatroomActivityHolder.chatroom_smallscreen_iv);
						}
					}
				} else if (CommonData.isTouchPointInView(
						mChatroomActivityHolder.videoview_layout,
						(int) ev.getRawX(), (int) ev.getRawY())) {
					if (mChatroomVideoViewLogic != null) {
						mChatroomVideoViewLogic
								.onClick(mChatroomActivityHolder.videoview_layout);
					}
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

    private void updateTopLineCount(GoodsListRsEntity entity, String[] smessageStrs) {
        // Only type "1" gifts with a count add to the headline count through code 23.
        if ("1".equals(entity.sgifttype) && !TextUtils.isEmpty(smessageStrs[13])) {
            sendHandlerMessage(smessageStrs[13], 23, 0);
        }
    }

    private void handlerGiftFoldLogic(String msg, int count) {
        // "0" folds a gift into one line; "1" and any other value scroll it.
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

        // Queued as type "3" on the main thread; the view check happens inside the post.
        String isoveranim = "1";
        if (mIsEnterChatroomEntity != null) {
            isoveranim = mIsEnterChatroomEntity.isoveranim;
        }
        if (mScreenAnimationLogic == null) {
            mScreenAnimationLogic = new ScreenAnimationLogic(this, mChatroomActivityHolder.svgorframanim_rl, isoveranim);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mChatroomActivityHolder.svgorframanim_rl != null) {
                    mScreenAnimationLogic.addDataToQueue(productid, animkeyEntity, "3");
                }
            }
        });
    }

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
        // Same as playScreenAnim but queued as type "4", with creation done inside the post.
        mHandler.post(new Runnable() {
            @Override
            public void run() {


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
        // The goods trail JSON becomes a top animation of type "3" using the goods image. If the
        // JSON yields null, the entity has no type and code 28 ignores it.
        ChatroomAnimTrailEntity chatroomAnimTrailEntity = new ChatroomAnimTrailEntity();
        Gson gson = new Gson();
        ArrayList<AnimTrailEntity> arrayList = gson.fromJson(goodsListRsEntity.ganimlistjson,
                new TypeToken<ArrayList<AnimTrailEntity>>() {

                }.getType());

        if(arrayList!=null){
            chatroomAnimTrailEntity.type = "3";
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

        // Folded gift: one public line, also private when the recipient (field 8 or stealth field
        // 12) is this user.
        String[] smessageStrs = msg.split("@userid", -1);
        mPublicMessageList.add(msg);
        mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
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

        String[] smessageStrs = msg.split("@userid", -1);
        // ChatroomUtil.mGiftCount holds thresholds: one public line per threshold up to count,
        // each ending "@userid" and the threshold, 100 ms apart, stopping at the first larger one.
        // Example: thresholds 1, 10, 30 with count 15 give two lines. isRunShowChatMessage false
        // stops the loop.
        for (int i = 0; i < ChatroomUtil.mGiftCount.length; i++) {

            if (ChatroomUtil.mGiftCount[i] > count) {
                break;
            }
            if (!isRunShowChatMessage) {
                return;
            }

            mPublicMessageList.add(msg + "@userid" + ChatroomUtil.mGiftCount[i]);
            mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {

            }
        }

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

                // Level type defaults to "1" without an entry response. The popup's guardian
                // button opens the guardian popup for logged-in users.
                String leveltype = "1";
                if(mIsEnterChatroomEntity!=null){
                    leveltype = mIsEnterChatroomEntity.leveltype;
                }
                audienceSmallRoomPopLogic = AudienceSmallRoomPopLogic.getInstance(this,
                        leveltype, mChatroomRsEntity, this);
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
                // Logged in: phone binding, then ban time, then chat type permission decide
                // whether the face panel may open. Visitors open it directly.
                if (mLoginEntity != null) {
                    boolean isServermarkBit =
                            CommonData.getServerMarkStatus(mLoginEntity.servermark, 2);
                    if (isServermarkBit) {
                        String banChatTime = SharePreferenceSave.getInstance(this).getParameterSharePreference(ConstantUtil.BANCHATTIME);
                        if (TextUtils.isEmpty(banChatTime) || "null".equals(banChatTime) || Integer.parseInt(banChatTime) <= 0) {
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
                            double banChatTimeInt = Math.ceil((Double.parseDouble(banChatTime) / 60));
                            mMyDialog.getToast(this,
                                    String.format(getString(R.string.chatroom_res_banchat_time), ((int) banChatTimeInt) + ""));
                        }


                    } else {
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                    }
                } else {
                    controllKeyHeader(isHeaderPage, R.id.chatroom_face_btn);
                }
                break;
            case R.id.chatroom_gift_btn:
                // Visitors cannot open the gift popup.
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
                        // Without a ban, a sent message may start the send cooldown of r_auth.time
                        // seconds through code 1. Example "3": the button is disabled counting 3,
                        // 2, 1 and enabled again at 0.
                        String banChatTime = SharePreferenceSave.getInstance(this).getParameterSharePreference(ConstantUtil.BANCHATTIME);
                        if (TextUtils.isEmpty(banChatTime) || "null".equals(banChatTime) || Integer.parseInt(banChatTime) <= 0) {
                            boolean isSenddata = sendChatMessage();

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

                        // Any exception shows the send failure and rebuilds the room connection.
                        mMyDialog.getToast(this,getString(R.string.chatroom_res_sendmessagefail));
                        resetMultiUserChat("1");
                    }
                }
                break;
            case R.id.exit_iv:
                // During connect mic the exit button ends the mic first; otherwise an exit dialog
                // of type "3" shows, or the keyboard closes and the activity finishes.
                if (mChatroomVideoViewLogic != null && mChatroomVideoViewLogic.isIsconnMircing()) {
                    mChatroomVideoViewLogic.requestFinishConnMirc(true);
                } else {
                    GetDialogInfoEntity mDialogInfoEntity = getGetDialogInfoEntityFinishActivity();
                    if (mDialogInfoEntity != null) {
                        new SpecialDialogLogic(this, mDialogInfoEntity).handlerDialogLogic();
                    } else {
                        SystemControllerUtil.getInstance(this).shutdownKeybroad(v);
                        finish();
                    }
                }
                break;
            case R.id.multifunction_btn:
                // The toggle runs 100 ms later, after the keyboard has closed; opening refreshes
                // the function list first.
                shutMultifunction(false);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mChatroomActivityHolder.function_layout.getVisibility() == View.VISIBLE) {
                            mChatroomActivityHolder.function_layout.setVisibility(View.GONE,0);
                        } else {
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
                // Opens the anchor's info popup.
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
                // Sharing needs a URL in either the room or the entry response.
                boolean srul = TextUtils.isEmpty(mChatroomRsEntity.s_url);
                boolean ieurl = false;
                if (mIsEnterChatroomEntity != null) {
                    ieurl = TextUtils.isEmpty(mIsEnterChatroomEntity.s_url);
                }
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
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void functionCallback(final FunctionItem itemdata) {
        // Dispatch by function type; most types need a login and close the panels first.
        if (itemdata == null) {
            return;
        }
        if (TextUtils.isEmpty(itemdata.type)) {
            return;
        }
        if ("1".equals(itemdata.type)) {
            /**活动守护**/
            if (mLoginEntity != null) {
                shutMultifunction(true);
                mUyiGuardianPopLogic = UyiGuardianPopLogic.getInstance(this, mChatroomRsEntity, this);
                mUyiGuardianPopLogic.setLookModel(lookModel).setWindowsSize(getPopupWindowHight()).showPopupWindow();
            }

        } else if ("2".equals(itemdata.type)) {
            /**礼物红包**/
            if (mLoginEntity != null) {
                shutMultifunction(true);
                mSendRedEnvelopesPopLogic = SendRedEnvelopesPopLogic.getInstance(this, mChatroomRsEntity);
                mSendRedEnvelopesPopLogic.setLookModel(lookModel).setWindowsSize(getPopupWindowHight()).showPopupWindow();
            }

        } else if ("3".equals(itemdata.type)) {
            /**喊话喇叭**/
            if (mLoginEntity != null) {
                if (mLimitByUnPhoneLogic.isLimitActivity()){
                    mLimitByUnPhoneLogic.setHandlerMessage(1);
                }else {
                    shutMultifunction(true);
                    mSendBroadcastPopLogic = SendBroadcastPopLogic.getInstance(this, mChatroomRsEntity, new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            if (isSuccess && !TextUtils.isEmpty(successDes)) {
                                if (mUyiChatroomFloatLogic != null) {
                                    mUyiChatroomFloatLogic.sendBroadcast(mUyiChatroomFloatLogic.userSendBroadcastMessage(myNickName, mChatroomRsEntity, successDes));
                                }
                            }
                        }
                    });
                    mSendBroadcastPopLogic.setLookModel(lookModel).setWindowsSize(getPopupWindowHight())
                            .show(getFragmentManager(), "SendBroadcastPopLogic");
                }
            }

        } else if ("4".equals(itemdata.type)) {
            /**停车位置**/
            if (mLoginEntity != null) {
                shutMultifunction(true);
                mCarPositionPopLogic.setLookModel(lookModel).setWindowsSize(getPopupWindowHight()).showPopupWindow();
            }

        } else if ("5".equals(itemdata.type)) {
            /*** 游戏 ***/
            if (mLoginEntity != null) {
                shutMultifunction(true);
                mUyiChatroomGameViewListPopLogic = UyiChatroomGameViewListPopLogic.getInstance(this, mChatroomRsEntity);
                mUyiChatroomGameViewListPopLogic.setLookModel(lookModel).setWindowsSize(getPopupWindowHight()).showPopupWindow(new UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener() {
                    @Override
                    public void showLocalDropGame() {
                        if (mUyiGameViewPopLogic == null) {
                            mUyiGameViewPopLogic = UyiDropGameViewPopLogic.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity, new UyiChatroomFloatCallBack() {
                                @Override
                                public void newParse201Message(String body) {
                                }

                                @Override
                                public void newParse200Message(String body) {
                                }

                                @Override
                                public void chatroomMessage(String roomid) {
                                }

                                @Override
                                public void newParse33Message(String body) {

                                }

                                @Override
                                public void chatroomBroadcastCallBack(ChatroomRsEntity chatroomRsEntity, String message) {
                                    enterOtherRoom(chatroomRsEntity, message);
                                }
                            });
                        }
                        mUyiGameViewPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
                    }
                });
            }

        } else if ("6".equals(itemdata.type)) {
            /***  直播刷靓号 ***/
            if (mLoginEntity != null) {
                shutMultifunction(true);
                ChatroomActivity.isPressEnter = false;
                startActivity(new Intent(ChatroomSeparateActivity.this, UyiIDGoodsActivity.class));
            }

        } else if ("7".equals(itemdata.type)) {
            /*** 超人特权 ***/
            if (mLoginEntity != null) {
                shutMultifunction(true);
                if (mChatroomRsEntity != null && !TextUtils.isEmpty(mChatroomRsEntity.userid)) {
                    ChatroomActivity.isPressEnter = false;
                    Intent superMan = new Intent(ChatroomSeparateActivity.this, PayStyleActivity.class);
                    superMan.putExtra("friendid", mChatroomRsEntity.userid);
                    startActivity(superMan);
                }
            }

        } else if ("8".equals(itemdata.type)) {
            /*** 积分抽奖 ***/
            if (mLoginEntity != null) {
                if (CommonData.getServerMarkStatus(mLoginEntity.servermark, 3)) {
                    shutMultifunction(true);
                    ChatroomActivity.isPressEnter = false;
                    startActivity(new Intent(ChatroomSeparateActivity.this, IntegralMallActivity.class));
                }
            }

        } else if ("9".equals(itemdata.type)) {
            /*** 调整在线人数 ***/
            changeOnLineState();

        } else if ("10".equals(itemdata.type)) {
            /*** 左右互动 ***/
            if (mChatroomVideoViewLogic != null) {
                mChatroomVideoViewLogic.readySeparateRoom();
            }
        } else if ("11".equals(itemdata.type)) {
            /*** 连麦 ***/
            connmircPopuShow();

        } else if ("13".equals(itemdata.type)) {
            /*** 反馈建议 ***/
            Intent intent = new Intent(this, FeedbackActivity.class);
            intent.putExtra("title", getString(R.string.chatroom_res_advice));
            startActivity(intent);
        } else if ("14".equals(itemdata.type)) {
            /*** 每日任务 ***/
            shutMultifunction(true);
            // stasktype "1" opens the native task list, "2" a web page.
            if ("1".equals(itemdata.stasktype)) {
                dailyTaskLogic = new DailyTaskLogic();
                if (mChatroomRsEntity != null) {
                    dailyTaskLogic.setRoomid(mChatroomRsEntity.roomid);
                }
                dailyTaskLogic.setLookModel(lookModel).setWindowsSize(getPopupWindowHight())
                        .setDailyCalBack(addFunctionLogic)
                        .show(getSupportFragmentManager(), "dailytaskfragment");
            } else if ("2".equals(itemdata.stasktype)) {
                Intent intent = new Intent(this, UyiWebPageActivity.class);
                intent.putExtra("url", itemdata.url);
                startActivity(intent);
            }
        } else if ("15".equals(itemdata.type)) {
            /*** 邀请好友 ***/
            onClick(mChatroomActivityHolder.chatroom_share_img);

        } else if ("16".equals(itemdata.type)) {
            // Type "16" passes returnkey JSON to the web bridge; "17" shows a special dialog.
            if (itemdata.returnkey != null) {
                new WebJSNativeInvoke(this).invokebytype(new Gson().toJson(itemdata.returnkey));
            }
        } else if ("17".equals(itemdata.type)) {
            if (itemdata.dialog_key != null) {
                new SpecialDialogLogic(this, itemdata.dialog_key).handlerDialogLogic();
            }
        } else if ("18".equals(itemdata.type)) {
            // 房间打点
            if ("1".equals(itemdata.room_dialog_type)) {
                onClick(mChatroomActivityHolder.chatroom_gift_btn);

            } else if ("2".equals(itemdata.room_dialog_type)) {
                itemdata.type = "1";
                functionCallback(itemdata);

            } else if ("3".equals(itemdata.room_dialog_type)) {
                itemdata.type = "2";
                functionCallback(itemdata);

            } else if ("4".equals(itemdata.room_dialog_type)) {
                itemdata.type = "3";
                functionCallback(itemdata);

            } else if ("5".equals(itemdata.room_dialog_type)) {
                itemdata.type = "4";
                functionCallback(itemdata);

            } else if ("6".equals(itemdata.room_dialog_type)) {
                itemdata.type = "5";
                try {
                    functionCallback(itemdata);
                } catch (Throwable throwable) {
                    throw throwable;
                }

            } else if ("7".equals(itemdata.room_dialog_type)) {
                onClick(mChatroomActivityHolder.over_audience_layout);

            } else if ("8".equals(itemdata.room_dialog_type)) {
                changePrivateUser("", itemdata.friendid);
            } else if ("9".equals(itemdata.room_dialog_type)) {
                // 活动弹窗
                showActivityPopups(itemdata.aurl);
            }
        } else if ("19".equals(itemdata.type)) {

            handle52msgfor19(itemdata.animkey);

        } else if ("20".equals(itemdata.type)) {
            /*** 福分任务 ***/
            if (itemdata.dialog_key != null) {
                // Type "20" uses a special dialog whose callback JSON goes to openFunction.
                if (addFunctionLogic != null) {
                    addFunctionLogic.showRedDitTv(itemdata.isshow);
                }
                new SpecialDialogLogic(this, itemdata.dialog_key).setIH5BaseCallBAck(new UyiLiveInterface.IH5DotToDotCallBackFor20() {
                    @Override
                    public void callback(String json) {
                        FunctionItem  functionTask = new Gson().fromJson(json,FunctionItem.class);
                        openFunction(functionTask);
                    }
                }).handlerDialogLogic();
            }

        }else if ("21".equals(itemdata.type)){
            // 房间内弹窗
            showActivityPopup(itemdata.url);
            // 关闭功能栏
            shutMultifunction(true);
        }
        else if ("101".equals(itemdata.type)) {
            /*** 奖励气球 ***/
            if (mChatroomActivityHolder.gift_rank_layout != null) {
                // Type "101" adds the count to the balloon number.
                mChatroomActivityHolder.gift_rank_layout.additionalBallonNum(itemdata.count);
            }
        }
    }

    /**处理功能栏20任务的回调*/
    public void openFunction(FunctionItem functionTask){
        // Type "1" hides the task icon when the room matches and tasktype equals the current
        // task's type; "2" dispatches with tasktype as the function type.
        if(functionTask!=null && "1".equals(functionTask.type)){
            if(mChatroomRsEntity!=null && !TextUtils.isEmpty(functionTask.roomid) && functionTask.roomid.equals(mChatroomRsEntity.roomid)) {
                FunctionItem functionItem = addFunctionLogic.getDynamicTaskData();
                if (!TextUtils.isEmpty(functionTask.tasktype) && (functionItem != null && functionTask.tasktype.equals(functionItem.type))) {
                    addFunctionLogic.setDynamicTaskIvIsShow(View.GONE);
                }
            }
        }
        else if(functionTask!=null && "2".equals(functionTask.type)){
            functionTask.type = functionTask.tasktype;
            functionCallback(functionTask);
        }


    }

    /**
     * 主播动效
     */
    public void handle52msgfor19(final String body) {
        // The animation key is base64 JSON in the seventh "@zz" part of field 15.
        AnimkeyEntity animkeyEntity = null;
        if (!TextUtils.isEmpty(body)) {
            final String[] bodys = body.split("@userid", -1);
            if (bodys != null && bodys.length >= 16) {
                String[] subFields = bodys[15].split("@zz", -1);
                if (subFields != null && subFields.length > 6 && !KOStringUtil.getInstance().isNull(subFields[6])) {
                    String tempbody = subFields[6];
                    tempbody = CommonData.getUidFromBase64(tempbody);
                    if (!TextUtils.isEmpty(tempbody)) {
                        animkeyEntity = new Gson().fromJson(tempbody, AnimkeyEntity.class);
                    }
                }

            }
            handleRoomGiftAnimal(body, bodys, animkeyEntity);
        }

    }

    public void playAnimlFor201(final String body, final String[] bodys, String isadd, String roomtype, String roomVedioLink) {
        // Like handle52msgfor19, but the key is extended with click data (isadd, fields, room
        // type, link) for 201 animations.
        AnimkeyEntityExp animkeyEntity = null;
        if (bodys.length >= 16) {
            String[] subFields = bodys[15].split("@zz", -1);
            if (subFields != null && subFields.length > 6 && !KOStringUtil.getInstance().isNull(subFields[6])) {
                String tempbody = subFields[6];
                tempbody = CommonData.getUidFromBase64(tempbody);
                if (!TextUtils.isEmpty(tempbody)) {
                    animkeyEntity = new Gson().fromJson(tempbody, AnimkeyEntityExp.class);
                    animkeyEntity.isadd = isadd;
                    animkeyEntity.bodys = bodys;
                    animkeyEntity.roomtype = roomtype;
                    animkeyEntity.roomVedioLink = roomVedioLink;
                }
            }
        }
        handleRoomGiftAnimal(body, bodys, animkeyEntity);
    }

    /**
     * 解析压缩的动画信息
     *
     * @param bodys
     */
    public void handleRoomGiftAnimal(final String body, final String[] bodys, AnimkeyEntity animkeyEntity) {
        // Effects need field 14, preference giftSpecialEffect "1" and live type "0". Types: 1
        // trail, 2 combination (needs "@zz" part 2), 3 svga, 4 frame, 5 gesture (needs
        // isdefineanim "1"); 1, 2 and 5 need the product in the goods table.
        String isdefineanimstr = null;
        JSONObject jsonObject = null;
        if (body.contains("isdefineanim") && bodys.length >= 16) {
            try {
                String[] subFields = bodys[15].split("@zz", -1);
                if (subFields != null && subFields.length > 3) {
                    jsonObject = new JSONObject(subFields[3]);
                    isdefineanimstr = jsonObject.getString("isdefineanim");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        String livetype = "0";
        if (mChatroomVideoViewLogic != null) {
            livetype = mChatroomVideoViewLogic.getCurrentType();
        }
        String giftSpecialEffect = mSave.getParameterSharePreference("giftSpecialEffect");
        if (bodys.length > 14) {
            if ("1".equals(giftSpecialEffect) && ("0".equals(livetype))) {
                if (mGoodsListService == null) {
                    mGoodsListService = new GoodsListService();
                }
                final GoodsListRsEntity mGoodsListRsEntity = mGoodsListService.getGoodsByProductid(bodys[14]);
                if (animkeyEntity != null && animkeyEntity.list != null && animkeyEntity.list.size() > 0) {
                    for (AnimTypeEntity animTypeEntity : animkeyEntity.list) {
                        if (animTypeEntity != null && !TextUtils.isEmpty(animTypeEntity.type)) {
                            switch (animTypeEntity.type) {
                                case "1":
                                    /**礼物相关**/
                                    if (mGoodsListRsEntity != null) {
                                        playSingGiftAnim(mGoodsListRsEntity);
                                    }
                                    break;
                                case "2":
                                    /** 组合动效*/
                                    if (mGoodsListRsEntity != null) {
                                        UyiImageCacheHandler.getInstance(this).handlerGiftImage(mGoodsListRsEntity.pburl, new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {
                                            @Override
                                            public void getDrawable(Drawable drawable) {
                                                String images = "";
                                                if (bodys != null && bodys.length >= 16) {
                                                    String[] subFields = bodys[15].split("@zz", -1);
                                                    if (subFields != null && subFields.length > 2) {
                                                        images = subFields[2];
                                                    }
                                                }
                                                if(!TextUtils.isEmpty(images)){
                                                    playCombinationAnim(body, ((BitmapDrawable) drawable).getBitmap());
                                                }

                                            }
                                        });
                                    }
                                    break;
                                case "3":
                                    /** 全频*/
                                    playScreenAnim(bodys[14], animkeyEntity);
                                    break;
                                case "4":
                                    /** 帧动画*/
                                    playFrameAnim(bodys[14], animkeyEntity);
                                    break;
                                case "5":
                                    /** 自定义动效*/
                                    if (mGoodsListRsEntity != null && !TextUtils.isEmpty(isdefineanimstr) &&  isdefineanimstr.equals("1")) {
                                        final JSONObject finalJsonObject = jsonObject;
                                        UyiImageCacheHandler.getInstance(this).handlerGiftImage(mGoodsListRsEntity.pburl, new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {
                                            @Override
                                            public void getDrawable(Drawable drawable) {
                                                playCustomGesutreAnim(finalJsonObject, ((BitmapDrawable) drawable).getBitmap());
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
    }

    public void connmircPopuShow() {
        // Builds a new logic on each call; the friend video URL goes to the video logic, and stype
        // is 2.
        mConnectMircLogic = new ConnectMircLogic(this, mChatroomRsEntity.roomid, mChatroomRsEntity.userid, mChatroomRsEntity.username, mChatroomRsEntity.userimage);
        mConnectMircLogic.setListener(new UyiLiveInterface.ConnectionMircCallBack() {
            @Override
            public void initConnMirc(String friendconnmircvideoUrl) {
                if (mChatroomVideoViewLogic != null)
                    mChatroomVideoViewLogic.setFriendconnmircvideoUrl(friendconnmircvideoUrl);
            }
        });
        mConnectMircLogic.setWindowsSize(getPopupWindowHight()).setStype(2);
        mConnectMircLogic.setLookModel(lookModel);

        shutMultifunction(true);
        mConnectMircLogic.showPopupWindow();
    }

	@Override
	public boolean clickableSpan(final String what) {
		if (KOStringUtil.getInstance().isNull(what))
			return false;
		String[] urlNames = what.split("@userid", -1);
		// World messages (9, 33, 200) link to another room. With 29 or more fields the red
		// envelope data is built, for 9 only with subtype 5; logged-in users then confirm the
		// jump, visitors see a login prompt.
		if (urlNames != null && urlNames.length > 1
				&& ("9".equals(urlNames[0]) || "33".equals(urlNames[0]) || "200".equals(urlNames[0]))) {
			ChatroomRsEntity entity = UyiChatroomFloatLogic.getTopMsgChatroomRsEntity(urlNames);
			String deloptData = "";
			if (urlNames.length >= 29) {
				if ("9".equals(urlNames[0]) && "5".equals(urlNames[16])) {
					deloptData = spellSystemRedDeloptData(deloptData, urlNames);
				} else if ("33".equals(urlNames[0])) {
					deloptData = spellSystemRedDeloptData(deloptData, urlNames);
				} else if ("200".equals(urlNames[0])) {
					deloptData = spellSystemRedDeloptData(deloptData, urlNames);
				}
			}
			if (mLoginEntity != null && what.length() > 3 && !TextUtils.isEmpty(urlNames[2])) {
				enterOtherRoomDialog(entity, deloptData);
			} else if (mLoginEntity == null) {
				mMyDialog.getToast(this, this.getString(R.string.dialog_login));
			}
			return false;
		}
		// Other links act only in video type "0": the user's own car link opens seats, type 50
		// with field 1 "1" opens the user popup by id and stealth fields 2 and 3, and any other
		// text opens it by nickname. Every path returns false.
		if (mChatroomVideoViewLogic != null && "0".equals(mChatroomVideoViewLogic.getCurrentType())) {
			if (mLoginEntity != null && what.equals(mLoginEntity.userid + ConstantUtil.KEY_MYCAR)) {
				if (mCarPositionPopLogic != null) {
					mCarPositionPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
				}
				return false;
			}
			if ("50".equals(urlNames[0])) {
				if (urlNames.length > 3 && "1".equals(urlNames[1])) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							changePrivateUser(null, urlNames[2], urlNames[3]);
						}
					});
				}
				return false;
			}
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					changePrivateUser(what, null);
				}
			});
		}
		return false;
	}

	@Override
	public void medalClicked(String userid, String medalType) {
		// Shows the medal description dialog; nothing happens when the medal or its text is
		// missing.
		if (mMyDialog != null) {
			MedalEntity medalEntity = UyiRequestGiftList.getMedalList().get(medalType);
			if (medalEntity == null || TextUtils.isEmpty(medalEntity.medaldes)) {
				return;
			}
			mMyDialog.getAlertDialog(this, true, medalEntity.medalname, Html.fromHtml(medalEntity.medaldes).toString(),
					this.getString(R.string.chatroom_res_iknow), new UyiCommonCallBack() {

						@Override
						public void commonCallback(boolean isSuccess, String successDes, String failReason) {
						}
					});
		}
	}

	public void changeOnLineState() {
		// Blocked during connect mic. The text depends on current stealth; confirming asks to
		// switch, and this activity receives changeStealthToOnline.
		if (mChatroomVideoViewLogic != null && mChatroomVideoViewLogic.isIsconnMircing()) {
			mMyDialog.getToast(this, this.getString(R.string.chatroom_res_connectmirc_onsteal_tip));
			return;
		}
		String content;
		if ("1".equals(mLoginEntity.isonstealth)) {
			content = this.getString(R.string.chatroom_res_stealthchangeonline);
		} else {
			content = this.getString(R.string.chatroom_res_onlinechangestealth);
		}
		mMyDialog.setDialogStyle(new UyiLiveInterface.DialogStyle() {

			@Override
			public void dialogStyle(MyAlertDialog.Builder builder) {
				if ("2".equals(lookModel)) {
					LookModelUtil.setDialogNightStyle(ChatroomSeparateActivity.this, builder);
				}
			}
		}).getAlertDialog(this, this.getString(R.string.util_tips), content, this.getString(R.string.util_ok),
				this.getString(R.string.util_cancel), new UyiCommonCallBack() {

					@Override
					public void commonCallback(boolean isSuccess, String successDes, String failReason) {
						if (isSuccess) {
							ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity)
									.requestMStealthName(ChatroomSeparateActivity.this, mChatroomRsEntity.roomid,
											mLoginEntity, ChatroomSeparateActivity.this);
							shutMultifunction(true);
						}
					}
				});
	}

	private synchronized void onclickPopulerLoveLogic(String type, final float x, final float y) {
		// Synchronized against concurrent taps and automatic sends.
		if (null == mPopularLoveLogic || null == mLoginEntity) {
			return;
		}
		if (!TextUtils.isEmpty(mLoginEntity.experiencelevel)) {
			try {
				experiencelevel = Integer.parseInt(mLoginEntity.experiencelevel);
			} catch (Exception e) {
				experiencelevel = 0;
			}
		}
		int currentBalloonCount = mPopularLoveLogic.getCurrentBalloonCount();
		// Type "1" (automatic): the free count is 1, plus level minus 10 from level 11. Example:
		// level 13 gives 4; with 6 balloons 4 are sent, with 2 only 2. Type "2" (tap) checks the
		// phone limit when balloons exist. Other types send 1.
		if ("1".equals(type)) {
			int freeCount = 1;
			if (experiencelevel >= 11) {
				freeCount += experiencelevel - 10;
			}
			if (currentBalloonCount >= freeCount) {
				currentBalloonCount = freeCount;
			}
		} else if ("2".equals(type)) {
			if (currentBalloonCount > 0) {
				if (mLimitByUnPhoneLogic.isLimitActivity()) {
					mLimitByUnPhoneLogic.setHandlerMessage(1);
					return;
				}
			}
		} else {
			currentBalloonCount = 1;
		}
		mPopularLoveLogic.onclickPopulerLoveLayout(mPopularLovelCallBack, x, y, currentBalloonCount);
	}

	private int[] calculatePopWindowPos(final View itemView) {
		// measure(0, 0) measures unspecified. x is the item width, y the screen height minus twice
		// the item height. Example: screen 1920 high, item 100 by 60 gives (100, 1800).
		final int windowPos[] = new int[2];
		mPhoneUtil = PhoneInformationUtil.getInstance(this);
		mPhoneUtil.getScreenW(); // 手机的宽高
		int screenHeight = mPhoneUtil.getScreenH();
		itemView.measure(0, 0);
		int itemHight = itemView.getMeasuredHeight();
		int itemWidth = itemView.getMeasuredWidth();
		windowPos[0] = itemWidth;
		windowPos[1] = screenHeight - itemHight - itemHight;
		return windowPos;
	}

	private void shutMultifunction(boolean isShowLayout) {
		// Closes the keyboard and face panel and returns to header mode; the function panel closes
		// only when asked.
		mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
		SystemControllerUtil.getInstance(this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
		mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
		isHeaderPage = true;
		if (isShowLayout)
			mChatroomActivityHolder.function_layout.setVisibility(View.GONE, 0);
	}

	private void controllKeyHeader(final boolean isShowKeyHeader, final int viewid) {
		// true means normal mode, so the call opens a panel: the keyboard closes, and 100 ms later
		// the face panel or the function panel shows. false goes back to the keyboard.
		if (isShowKeyHeader) {
			isHeaderPage = false;
			mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_select);
			SystemControllerUtil.getInstance(this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (viewid == R.id.chatroom_face_btn) {
						if (mUseLastFaceLogic != null) {
							mUseLastFaceLogic.handlerUseLastLogic();
						}
						mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.VISIBLE);
						mChatroomActivityHolder.function_layout.setVisibility(View.GONE, 1);
						setBottomFunctionBtStatus(1, 1, mChatroomActivityHolder.send_msg.getText());
					} else if (viewid == R.id.multifunction_btn) {
						mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
						mChatroomActivityHolder.function_layout.setVisibility(View.VISIBLE, 0);
					}
				}
			}, 100);
		} else {
			mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
			SystemControllerUtil.getInstance(this).startKeybroad(mChatroomActivityHolder.chatroom_face_btn);
			mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
			mChatroomActivityHolder.function_layout.setVisibility(View.GONE, 1);
			setBottomFunctionBtStatus(1, 1, mChatroomActivityHolder.send_msg.getText());
			isHeaderPage = true;
		}
	}

	public void sendgiftshowPopwindow(String sendto) {
		// Gift popup singleton; sendto names the recipient, and an empty value means the default
		// target.
		sendGiftPopView = SendGiftPopView.getInstance(this);
		sendGiftPopView.setiChatRoomCommonBack(this);
		sendGiftPopView.setLookModel(lookModel);
		sendGiftPopView.setWindowsSize(getPopupWindowHight()).showPopupWindow(mChatroomRsEntity, sendto,
				new GoodsListCallBack() {

					@Override
					public void sendgiftCallBack(int count, String mSendTo, GoodsListRsEntity mGoodsListEntity,
							SendGiftByTypeRs sendGiftByTypeRs, String isdefine, String issbcast) {
						// Combo base info is stored before sending so repeats reuse it.
						ChatroomCaromEntity entity = new ChatroomCaromEntity();
						entity.mCount = count;
						entity.mSendTo = mSendTo;
						entity.mGoodsListEntity = mGoodsListEntity;
						entity.sendGiftByTypeRs = sendGiftByTypeRs;
						entity.isdefine = isdefine;
						entity.issbcast = issbcast;
						mChatroomCaromLogic.setCaromBaseInfo(entity);
						handlerSendGiftMessage(count, mSendTo, mGoodsListEntity, sendGiftByTypeRs, 0);
					}

					@Override
					public void selectDefine(boolean isDefine, String type, int position) {
						// Gesture mode hides the top operation views; leaving it restores them.
						if (isDefine) {
							mChatroomActivityHolder.hdgift_rl.selectDefine(type, position);
							readyDraw();
						} else {
							mChatroomActivityHolder.hdgift_rl.dismiss();
							isShowTopAndBallonCount(true);
							mChatroomActivityHolder.gift_float_lin.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void startGestureDraw(String type, int position) {
						mChatroomActivityHolder.hdgift_rl.setImagePaint(type, position);
					}

					@Override
					public void popuDismiss(int isdefine) {
						isShowTopAndBallonCount(true);
						mChatroomActivityHolder.gift_float_lin.setVisibility(View.VISIBLE);
						mChatroomActivityHolder.hdgift_rl.dismiss();
					}

					@Override
					public void sentDownEvent(MotionEvent e) {
						mChatroomActivityHolder.hdgift_rl.dispatchTouchEvent(e);
					}

				});
		// The gesture count drives the popup count; dismissal resets it to 1.
		mChatroomActivityHolder.hdgift_rl.setGiftNumListener(new GestueGiftView.OnGestureGiftListener() {

			@Override
			public void getGestureNum(int num) {
				sendGiftPopView.setGestureGiftNum(num);
			}

			@Override
			public void dismis() {
				isShowTopAndBallonCount(true);
				mChatroomActivityHolder.gift_float_lin.setVisibility(View.VISIBLE);
				sendGiftPopView.setGestureGiftNum(1);
			}
		});
	}

	private void handlerSendGiftMessage(int count, String mSendTo, GoodsListRsEntity mGoodsListEntity,
			SendGiftByTypeRs sendGiftByTypeRs, int mCaromCount) {
		// Levels come from the send response; the JSON with gesture data and times is built on the
		// calling thread before the worker runs.
		String mTalentLevel = sendGiftByTypeRs.talentlevel;
		String mRichesLevel = sendGiftByTypeRs.richeslevel;
		JSONObject mJSONObject = new JSONObject();
		try {
			mJSONObject.put("isdefineanim", sendGiftByTypeRs.isdefineanim);
			mJSONObject.put("dtime", sendGiftByTypeRs.dtime);
			mJSONObject.put("dexittime", sendGiftByTypeRs.dexittime);
			mJSONObject.put("list", mChatroomActivityHolder.hdgift_rl.getJsonPoints(sendGiftByTypeRs.isdefineanim));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		if (mHandlerSendGiftExecutorService == null) {
			mHandlerSendGiftExecutorService = Executors.newFixedThreadPool(1);
		}
		mHandlerSendGiftExecutorService.execute(new Runnable() {

			@Override
			public void run() {
				// Code 18 refreshes the balance 200 ms later.
				mHandler.sendEmptyMessageDelayed(18, 200);
				try {
					// Float broadcast for issbcast "1" or "2", except for type "2" goods.
					if (sendGiftByTypeRs != null && ("1".equals(sendGiftByTypeRs.issbcast) || "2".equals(sendGiftByTypeRs.issbcast))) {
						if (!"2".equals(mGoodsListEntity.ptype)) {
							mUyiChatroomFloatLogic.sendBroadcast(mUyiChatroomFloatLogic.sendGiftFloatMessage(myNickName,
									mSendTo, count, mGoodsListEntity.productid, mChatroomRsEntity,
									sendGiftByTypeRs.issbcast));
						}
					}
					Thread.sleep(100);
					// "5" is a normal gift and "4" a type "2" good. Format: type, nickname,
					// recipient, count, product id, then integral "@zz" combo "@zz" gid "@zz" JSON
					// "@zz" svga flag "@zz" reward "@zz" animation key. The sgifttype "4" branch
					// builds the same string.
					String sendGiftMessage = "5";
					if ("2".equals(mGoodsListEntity.ptype)) {
						sendGiftMessage = "4";
					}
					String multiMsg = mCaromCount > 0 ? mCaromCount + "" : "";
					if ("4".equals(mGoodsListEntity.sgifttype)) {
						sendGiftMessage = sendGiftMessage + "@userid" + myNickName + "@userid" + mSendTo + "@userid"
								+ count + "@userid" + mGoodsListEntity.productid + "@userid"
								+ sendGiftByTypeRs.getintegral+"@zz"+multiMsg+"@zz"+sendGiftByTypeRs.gid;
					} else {
						sendGiftMessage = sendGiftMessage + "@userid" + myNickName + "@userid" + mSendTo + "@userid"
								+ count + "@userid" + mGoodsListEntity.productid + "@userid"
								+ sendGiftByTypeRs.getintegral+"@zz"+multiMsg+"@zz"+sendGiftByTypeRs.gid;
					}
					// 1 when the gift has an svga animation, otherwise 0
					int isCustom = 0;
					if (!TextUtils.isEmpty(mGoodsListEntity.svgaurl)) {
						isCustom = 1;
					}
					sendGiftMessage = sendGiftMessage+"@zz"+mJSONObject.toString()+"@zz"+isCustom+"@zz"+sendGiftByTypeRs.rewarddes+"@zz"+sendGiftByTypeRs.animkey;

					// Local echo first, then code 12 returns to public chat, then the network
					// send.
					sendLocalMsgToChatroom(sendGiftMessage);
					mHandler.sendEmptyMessage(12);
					muc.sendMessage(sendGiftMessage);
				} catch (XMPPException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// Luck results: lists take priority over list; plists go only to the private
					// screen.
					ArrayList<SendGiftByTypeRsEntity> mSendGiftByTypeRsEntities = sendGiftByTypeRs.list;
					ArrayList<SendGiftByTypeRsEntity> mSendGiftByTypeRsEntities2 = sendGiftByTypeRs.lists;
					if (mSendGiftByTypeRsEntities2 != null && mSendGiftByTypeRsEntities2.size() > 0) {
						for (int i = 0; i < mSendGiftByTypeRsEntities2.size(); i++) {
							sendLuckGiftLogic(mSendGiftByTypeRsEntities2.get(i), false);
						}
					} else if (mSendGiftByTypeRsEntities != null && mSendGiftByTypeRsEntities.size() > 0) {
						for (int i = 0; i < mSendGiftByTypeRsEntities.size(); i++) {
							sendLuckGiftLogic(mSendGiftByTypeRsEntities.get(i), true);
						}
					}
					ArrayList<SendGiftByTypeRsEntity> plists = sendGiftByTypeRs.plists;
					sendLuckGiftToPrivateMessageLogic(plists);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// -1 means no change; a change is announced as type 16 subtype 2 (talent) or 1
					// (riches), and riches also refresh through code 24. The guard C level comes
					// last.
					int talentlevel = Integer.parseInt(mTalentLevel);
					int richeslevel = Integer.parseInt(mRichesLevel);
					// 如果用户当前贵气级别或魅力级别有提升
					if (talentlevel != -1) {
						muc.sendMessage("16@userid" + myNickName + "@userid2" + "@userid" + talentlevel + "@userid"
								+ mSendTo);
					}
					if (richeslevel != -1) {
						muc.sendMessage("16@userid" + myNickName + "@userid1" + "@userid" + richeslevel + "@userid"
								+ mSendTo);
						sendHandlerMessage(null, 24, 0);
					}
					setD_LevelUpdate("1", sendGiftByTypeRs.d_clevel);
				} catch (NumberFormatException e) {
				} catch (XMPPException e) {
				}
			}
		});
	}

    private void sendLuckGiftLogic(SendGiftByTypeRsEntity mSendGiftByTypeRsEntity,boolean isListResult) throws XMPPException
    {
        if(mSendGiftByTypeRsEntity != null) {
            GoodsListRsEntity GoodsListMessageChild = UyiRequestGiftList.getGiftList().get(mSendGiftByTypeRsEntity.productid);
            // Example: lukeyvalue "5" and pvalue "10" give multiplier 5 and 50 coins in the text.
            String luckContent = "@userid" + myNickName + "@userid" + GoodsListMessageChild.pname + "中奖" + mSendGiftByTypeRsEntity.lukeyvalue + "倍，获得"
                    + (Integer.parseInt(mSendGiftByTypeRsEntity.lukeyvalue) * Integer.parseInt(GoodsListMessageChild.pvalue)) + "金币@userid" + GoodsListMessageChild.productid + "@userid" + mSendGiftByTypeRsEntity.lukeyvalue;
            String floatContent = "@userid" + myNickName + "@userid" + mSendGiftByTypeRsEntity.luckybroadcastdes;
            // list results send the prize text; lists results send des, type (default "2") and
            // multiplier. A broadcast text also goes out as world type 4.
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
            if(!TextUtils.isEmpty(mSendGiftByTypeRsEntity.luckybroadcastdes)) {
                if(mUyiChatroomFloatLogic!=null) {
                    mUyiChatroomFloatLogic.sendBroadcast("4" + floatContent);//【世界发这个广播内容】
                }
            }
        }
    }

    private void sendLuckGiftToPrivateMessageLogic(ArrayList<SendGiftByTypeRsEntity> plists)
    {
        // Builds a local type 13 body, default type "1", and shows it privately only to the
        // sender; field 8 "2" or "show2" hides it.
        if(plists != null && plists.size() > 0) {
            SendGiftByTypeRsEntity mSendGiftByTypeRsEntity;
            for (int j = 0;j < plists.size();j++)
            {
                mSendGiftByTypeRsEntity = plists.get(j);
                if(mSendGiftByTypeRsEntity != null) {
                    GoodsListRsEntity GoodsListMessageChild = UyiRequestGiftList.getGiftList().get(mSendGiftByTypeRsEntity.productid);
                    String mtype = "1";
                    if(!TextUtils.isEmpty(mSendGiftByTypeRsEntity.type)) {
                        mtype = mSendGiftByTypeRsEntity.type;
                    }
                    String userSend = "13" + "@userid" + myNickName+"@userid"+mSendGiftByTypeRsEntity.des+"@userid"+mtype+"@userid"+mSendGiftByTypeRsEntity.lukeyvalue;
                    String[] sender = userSend.split("@userid",-1);
                    boolean isShow = true;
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
                    if(mLoginEntity != null && sender.length >= 7 && (mLoginEntity.userid.equals(sender[2]) || (ChatroomUtil.isRealUserToStealth(sender[6] ,mLoginEntity.userid))) && isShow) {
                        setPrivateMessageLogic(userSend);
                    }
                }
            }
        }
    }
    @Override
    public void openGuardianSuccessMessage(String usOpenGuardianSaystring,String d_clevel) {
        // Only when joined. If the guard level did not change the nickname is still refreshed.
        // Type 27 carries the anchor fields and the message.
        if(muc != null &&  muc.isJoined()) {
            try {
                if(!setD_LevelUpdate("1", d_clevel))
                {
                    changeMultiUserChatNickName();
                }
                muc.sendMessage("27@userid" + myNickName + "@userid" + mChatroomRsEntity.username + "@userid" + mChatroomRsEntity.userid + "@userid" + mChatroomRsEntity.usertalentlevel + "@userid" + mChatroomRsEntity.userwealthlever + "@userid" + mChatroomRsEntity.useridentity+ "@userid" + mChatroomRsEntity.userimage + "@userid" + usOpenGuardianSaystring);
            } catch (XMPPException e) {}
        }
    }

    @Override
    public void changeMultiUserChatNickName() {
        // Reloads the login, rebuilds the nickname and pushes it to the room.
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

        // 100 public, 101 private, 102 rank (page 2), 103 audience (page 3). Drafts are restored
        // only in edit-raised or face panel mode.
        switch (clickType) {
            case 100: // 公聊
                if(mUyiChatroomFloatLogic!=null) {
                    mUyiChatroomFloatLogic.isShowUserBroadcast(true);
                }
                mChatroomActivityHolder.chat_switch.setChecked(false);
                mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.VISIBLE);
                mChatroomActivityHolder.send_msg.setHint(getString(R.string.message_res_inputcontent));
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
                // The hint uses the target name. Users who may not chat privately get a
                // non-focusable input.
                mChatroomActivityHolder.send_msg.setHint(getEditTextDefault(privateUserInfo.split("@userid")[0]));
                if(!ChatroomUtil.getInstance(this, mChatroomRsEntity).isPrivateChatroom(mLoginEntity)) {
                    mChatroomActivityHolder.send_msg.setFocusable(false);
                    mChatroomActivityHolder.send_msg.setFocusableInTouchMode(false);
                    mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
                    SystemControllerUtil.getInstance(this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_layout);
                }
                if(mChatroomCaromLogic!=null) {
                    mChatroomCaromLogic.isPrivateChatFragment(true);
                }
                // Private mode stops the bottom entry animations.
                if(mBottomAnimManageLogic!=null && mHandler != null) {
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

    /**
     * 发送聊天消息
     *@return 发送成功返回true
     */
    private boolean sendChatMessage()
    {
        try {
            // Smiley spans become text; empty input is refused with a toast.
            String sms = SwitcheSpan.getSmileStr(mChatroomActivityHolder.send_msg.getText().toString().trim());
            if (sms == null || "".equals(sms)) {
                mMyDialog.getToast(this, getString(R.string.chatroom_res_sendmessageempty));
                return false;
            }
            if(!ChatroomUtil.isIllegalCharacter(sms)) {
                return false;
            }
            if(muc != null) {
                if(mIsEnterChatroomEntity != null && mIsEnterChatroomEntity.r_auth != null) {
                    String message;
                    // Public needs spublic "1"; private needs sprivate "1" and sends type 7 with
                    // the target, or type 6 without one. The echo comes first, and the server
                    // decides delivery in upChatMessageToSever. Without r_auth nothing is sent and
                    // false returns.
                    if(mChatroomTabsLogic.getCurrentChatType() == 100) {
                        if ("1".equals(mIsEnterChatroomEntity.r_auth.spublic)) {
                            message = "0@userid" + myNickName + "@userid" + sms;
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
                // Not joined: a toast and a rejoin with type "1".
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
        // The friend id is "-1" for public messages; for private ones it is field 1 of
        // privateUserInfo.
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
            // check is the AES of the timestamp, "_" and the message; an encryption failure leaves
            // the field unset.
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
        // Request code 10174. Result "0" withdraws the local message; "1" with a key decrypts its
        // content, iscancel "2" withdraws, and issend "1" delivers the server's content, type "1"
        // to the room and type "2" privately to the target's real id.
        new HttpMessage(new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                ChatmessageRs mChatmessageRs = (ChatmessageRs) bundle.getParcelable("result");
                if (mChatmessageRs != null) {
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
                                    resetMultiUserChat("1");
                                }
                            }
                        }
                    }
                }
            }
        }, 10174, mChatmessageRq);
    }

    public void insertIcon(String text,int dratableId) {

        // Inserts only below the max length. The image span is 20 dp square; a selection is
        // replaced, otherwise it goes in at the cursor, and the face is saved as recent.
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
            if(index == endIndex) {
                mChatroomActivityHolder.send_msg.getText().insert(index, spannableString);
            } else {
                mChatroomActivityHolder.send_msg.getText().replace(index, endIndex, spannableString);
            }
            int newPosition = index + spannableString.length();
            mChatroomActivityHolder.send_msg.setSelection(newPosition);
            if (mUseLastFaceLogic != null) {
                mUseLastFaceLogic.saveMessageFace(dratableId+"");
            }
        }
    }

    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes open panels first. Otherwise, when the video logic allows exit, the first
        // press shows a hint or the exit dialog and sets isRunExit, cleared by code 13 after 2 s;
        // a second press within that window stops scrolling and finishes, or ends connect mic.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (!isHeaderPage
                        || mChatroomActivityHolder.chatroom_face_layout.getVisibility() == View.VISIBLE
                        || mChatroomActivityHolder.function_layout.getVisibility() == View.VISIBLE) {
                    mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
                    mChatroomActivityHolder.function_layout.setVisibility(View.GONE, View.VISIBLE);
                    mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
                    isHeaderPage = true;
                } else {
                    if (mChatroomVideoViewLogic != null && mChatroomVideoViewLogic.isExitRoomByPort()) {
                        if (isRunExit) {
                            // 聊天滚动消息滚动
                            mChatroomTabsLogic.setShowMessage(false);

                            if (mUyiGameViewPopLogic != null) {
                                // 弹出的游戏消息滚动
                                mUyiGameViewPopLogic.setShowMessage(false);
                            }

                            isRunShowChatMessage = false;
                            if (mChatroomVideoViewLogic.isIsconnMircing()) {
                                // 小窗交麦
                                mChatroomVideoViewLogic.requestFinishConnMirc(true);
                            } else {
                                finish();
                            }

                        } else {
                            GetDialogInfoEntity getDialogInfoEntityFinishActivity = getGetDialogInfoEntityFinishActivity();
                            if (getDialogInfoEntityFinishActivity != null) {
                                new SpecialDialogLogic(this, getDialogInfoEntityFinishActivity).handlerDialogLogic();
                            } else {
                                isRunExit = true;
                                mMyDialog.getToast(getApplicationContext(),
                                        getString(R.string.util_exit_chatroom));
                                mHandler.sendEmptyMessageDelayed(13, 2000);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    // 退出直播间前的弹窗（类型"3"），仅在有气球且显示气球占位时返回
    private GetDialogInfoEntity getGetDialogInfoEntityFinishActivity() {
        if (null == mUserGuideListLogic
                || mPopularLoveLogic == null
                || mPopularLoveLogic.getCurrentBalloonCount() <= 0
                || !mPopularLoveLogic.isShowBallonPlaceHolderView()) {
            return null;
        }
        GuideListEntity getDialogInfoEntityByType = mUserGuideListLogic.getGetDialogInfoEntityByType("3");
        if (getDialogInfoEntityByType == null || getDialogInfoEntityByType.dialog_key == null) {
            return null;
        }
        return getDialogInfoEntityByType.dialog_key;
    }


    @SuppressLint("NewApi")
    private void changePrivateUser(String userNickName, final String friendid) {
        changePrivateUser(userNickName, friendid, null);
    }

    @SuppressLint("NewApi")
    private void changePrivateUser(String userNickName, final String friendid, String isonstealth) {

        // Singleton popup; each call rebinds its callbacks.
        personInfoPoup = UyiChatroomUserInfoPopLogic.getInstance(ChatroomSeparateActivity.this);
        personInfoPoup.setWindowSize(getPopupWindowHight()) // 弹出界面的高度
                .setLookModel(lookModel)
                .setFriendId(friendid)
                .showPopupWindow(mChatroomRsEntity, mLoginEntity, new ChatroomAudienceCallBack() {

                    @Override
                    public void sendgift2themCallBack(String friendid) {
                        sendgiftshowPopwindow(friendid);
                    }

                    @Override
                    public void tichuChatroomCallBack(final String friendNickName) {
                        // Kick: after the server confirms, type 11 goes to the room and the view
                        // returns to public chat.
                        ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).showKickBanChatDialog(
                                mChatroomRsEntity, friendNickName, "0", new UyiCommonCallBack() {
                                    @Override
                                    public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                                        if (isSuccess) {
                                            try {
                                                if (muc != null && muc.isJoined()) {
                                                    muc.sendMessage("11" + "@userid" + myNickName
                                                            + "@userid" + friendNickName + "@userid" + "踢出房间！");
                                                }
                                                switchClickType(100);
                                            } catch (XMPPException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void banchatCallBack(final String friendNickName, final String type) {
                        ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).showKickBanChatDialog(
                                mChatroomRsEntity, friendNickName, type, new UyiCommonCallBack() {
                                    @Override
                                    public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                                        try {
                                            // Ban is sent only for type "1".
                                            if (isSuccess && "1".equals(type)) {
                                                muc.sendMessage("12" + "@userid" + myNickName + "@userid"
                                                        + friendNickName + "@userid" + "禁止发言！");
                                                switchClickType(100);
                                            }
                                        } catch (XMPPException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                    }

                    @Override
                    public void attationCallBack(String friendid) {
                        if (!TextUtils.isEmpty(friendid) && mChatroomVideoViewLogic != null
                                && friendid.equals(mChatroomRsEntity.userid)) {
                            mChatroomVideoViewLogic.setIsAttention();
                        }
                    }

                    @Override
                    public void audiencePrivateChat(String userNickName) {
                        if (!TextUtils.isEmpty(userNickName)) {
                            // Sets the private target and switches to private chat.
                            privateUserInfo = userNickName;
                            mChatroomActivityHolder.send_msg.setHint(getEditTextDefault(userNickName.split("@userid")[0]));
                            switchClickType(101);
                        }
                    }

                    @Override
                    public void checkUserInfo(String friendid) {
                        if (!DB_CommonData.isCurrentLoginUserId(friendid)) {
                            startActivity(new Intent(ChatroomSeparateActivity.this, MainMyInfoActivity.class).putExtra("ismeinterface", false)
                                    .putExtra("friendid", friendid)); // 他的信息页面
                        } else {
                            mMyDialog.getToast(ChatroomSeparateActivity.this,
                                    getString(R.string.system_res_lookuserinfo_tip));
                        }
                    }
                }, userNickName);
        // When the popup shows, two statistics counters increase.
        if (personInfoPoup.isShowing()) {
            mChatroomActivityHolder.statisticsView.statisticsCCount();
            mChatroomActivityHolder.statisticsView.statisticsDCount();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // In the background the balloon logic is told it is in home-back; in the background or
        // foreground the video marks a home key.
        super.onStop();
        if (isBackground(ChatroomSeparateActivity.this) ) {
            if (mPopularLoveLogic != null) {
                mPopularLoveLogic.setIsInHomeBack(true);
            }
        }
        if (isBackground(ChatroomSeparateActivity.this)  || isForegroundRuning(ChatroomSeparateActivity.this, this.getClass().getName())) {
            mChatroomVideoViewLogic.setHomeKeyEntity(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup order: screen, float, red envelopes, game, static flag, player, ChatroomUtil,
        // timer, balloon, receiver, media, seat, animations, room leave, threads, dialogs, and
        // finally the room id reset.
        super.onDestroy();
        // 移除后台锁屏
        if (mUEPowerManagerUtil != null) {
            mUEPowerManagerUtil.keepScreenOff();
        }
        if (mUyiChatroomFloatLogic != null) {
            mUyiChatroomFloatLogic.onDestory();
        }
        if (mChatroomActivityHolder.redenvelop_layout != null) {
            mChatroomActivityHolder.redenvelop_layout.onDestory();
        }
        //小窗退出
        if (mUyiGameViewPopLogic != null) {
            mUyiGameViewPopLogic.exitDropGameroomFromOpenfire();
        }
        // 用于退出房间判断，是否回退到主页
        ChatroomActivity.isPressEnter = true;

        mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);
        ChatroomUtil.getInstance(this, mChatroomRsEntity).onDestroy();

        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mPopularLoveLogic != null) {
            mPopularLoveLogic.shutdownAnim();
        }
        if (netConnectivityChangeReceiver != null) {
            unregisterReceiver(netConnectivityChangeReceiver);
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (mCarPositionPopLogic != null) {
            // When the room was not handed to the service, a leave-seat request is sent.
            if (!isRoomSeparate) {
                mCarPositionPopLogic.requestParOrleave("-1", "2");
            }
        }
        if (mScreenAnimationLogic != null) {
            mScreenAnimationLogic.onDestroy();
        }
        if (mAudienceListLogic != null) {
            mAudienceListLogic.onDestroy();
        }
        if (mChatroomCaromLogic != null) {
            mChatroomCaromLogic.onDestroy();
        }
        // 离开聊天室
        if (null != muc) {
            // The leave count (type 17) is sent before leaving, and the service's saved entity for
            // this room is cleared.
            if (!isRoomSeparate) {
                sendAudCountMessage("2");
                ChatroomSeparateEntity mChatroom2ServiceEntity = MyApplicationProxy.getInstance().getmChatroom2ServiceEntity();
                if (mChatroom2ServiceEntity != null && mChatroom2ServiceEntity.mChatroomRs != null && !TextUtils.isEmpty(mChatroom2ServiceEntity.mChatroomRs.roomid) && mChatroom2ServiceEntity.mChatroomRs.roomid.equals(mChatroomRsEntity.roomid)) {
                    MyApplicationProxy.getInstance().setmChatroom2ServiceEntity(null);
                }
            }
            try {
                muc.removeMessageListener(chatroomMessageListener);
                muc.leave();
            } catch (Exception e) {
            }

        }
        // stop wakes the worker so its loop can end.
        if (mMessageThread != null) {
            mMessageThread.stop();
        }
        if (mPresenceThread != null) {
            mPresenceThread.stop();
        }
        if (mFirstRechargeSpecialDialogLogic != null) {
            mFirstRechargeSpecialDialogLogic.onDestroy();
        }
        if (mUserGuideListLogic != null) {
            mUserGuideListLogic.onDestroy();
        }
        //设置直播间id
        BaseRequest.setEnterRoomID("-1");
    }

    @Override
    public void peopleNum(String num) {
        setAudienceNum(num);
    }


    @Override
    public void disableRedEnvelop(ArrayList<RedEnvolopSign> usedSigns) {
        mChatroomActivityHolder.redenvelop_layout.removeDisableRedEnvelop(usedSigns);
    }


    @Override
    public String validateRedSigns() {
        return mChatroomActivityHolder.redenvelop_layout.validateRedSigns();
    }


    /**
     * 处理底部功能键的隐藏及聊天信息：键盘回缩，表情及功能隐藏
     */
    public void shutdownKeyboardFace() {
        // 处理键盘弹起模式
        if (!isHeaderPage) {
            mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
            mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
            isHeaderPage = true;
        } else {
            SystemControllerUtil.getInstance(ChatroomSeparateActivity.this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
        }
        setBottomFunctionBtStatus(4, 2, mChatroomActivityHolder.send_msg.getText());

    }


    /**
     * 处理显示礼物值
     *
     * @param isShow
     */
    private void isShowTopAndBallonCount(boolean isShow) {
        // The headline and balloon counts are hidden when the servermark says so.
        if (isShow) {
            if (mIsEnterChatroomEntity != null && !ChatroomUtil.getChatroomServerMarkStatus(mIsEnterChatroomEntity.servermark, ChatroomUtil.KEY_ISSHOW_COUNT_OF_BALLON_OR_HEADNEWS)) {
                mChatroomActivityHolder.gift_rank_layout.isShowTopAndBallonCount(View.GONE);
            } else {
                mChatroomActivityHolder.gift_rank_layout.isShowTopAndBallonCount(View.VISIBLE);
            }
        } else {
            mChatroomActivityHolder.gift_rank_layout.isShowTopAndBallonCount(View.GONE);
        }
    }


    /**
     * 网络广播
     */
    private void registerNetChange() {
        // 网络广播
        IntentFilter intentFilter = new IntentFilter();
        // Maximum priority affects delivery order among receivers. Custom actions sent by app
        // components share this receiver with the system ones.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction("RECONECTIONSUCCESS");
        intentFilter.addAction("BROADCASTCHATROOM");
        intentFilter.addAction("chatroom_message_notice");
        intentFilter.addAction("chatroom_dialog");
        intentFilter.addAction("sendexitroom_presence");
        intentFilter.addAction("chatroom_by_type");
        intentFilter.addAction("keep_connect_openfire");
        intentFilter.setPriority(Integer.MAX_VALUE); // 设置广播优先级为最大值
        this.netConnectivityChangeReceiver = new NetConnectivityChangeReceiver();
        registerReceiver(netConnectivityChangeReceiver, intentFilter);
    }



    /**
     * 启动服务保持直播间
     */
    public void startChatroomSeparateService() {
        // Saves the queues, room and balloon state to the application proxy, starts the service
        // and finishes; isRoomSeparate keeps onDestroy from leaving the room.
        isRoomSeparate = true;
        ChatroomSeparateEntity mChatroomSeparateEntity = new ChatroomSeparateEntity();
        mChatroomSeparateEntity.privateMessageList.addAll(mChatroomTabsLogic.getOriginalPrivateMessageQueue());
        mChatroomSeparateEntity.publicMessageList.addAll(mChatroomTabsLogic.getOriginalPublicMessageQueue());
        mChatroomSeparateEntity.mChatroomRs = mChatroomRsEntity;
        mChatroomSeparateEntity.mHasBalloonCount = mPopularLoveLogic.getCurrentBalloonCount();
        mChatroomSeparateEntity.mBalloonFrameCount = mPopularLoveLogic.getFrameCount();
        mChatroomSeparateEntity.mCount = mPopularLoveLogic.getCount();
        mChatroomSeparateEntity.mEachTime = mPopularLoveLogic.getEachTime();
        MyApplicationProxy.getInstance().setmChatroom2ServiceEntity(mChatroomSeparateEntity);
        ChatroomActivity.isPressEnter = false;
        startService(new Intent(this, ChatroomSeparateService.class));
        this.finish();

    }


    private synchronized void reJoinChatRoom(String createRoomLook) {
        // Synchronized: stops the connection, then rejoins on a new thread.
        if (null != muc) {
            muc.removeMessageListener(chatroomMessageListener);
        }

        ChatMessageService.getInstance().stopConnection();
        createMultiUserChat(createRoomLook);
    }


    /**
     * 将本地消息交给聊天室消息监听处理
     */
    private void sendLocalMsgToChatroom(String message) {
        // Builds a local Message marked LOCALMESSAGE and feeds it to the listener, so it passes
        // the same filter and queue as server messages.
        if (!TextUtils.isEmpty(message) && null != chatroomMessageListener) {
            Message msg = new Message();
            msg.setBody(message);
            msg.setProperty(ConstantUtil.LOCALMESSAGE, ConstantUtil.LOCALMESSAGE);
            chatroomMessageListener.processPacket(msg);
        }
    }

    /**
     * 判断是否连接到聊天室
     */
    public boolean isConnectionChatroom() {

        return muc != null && muc.isJoined();
    }

    public UyiChatroomFloatLogic getUyiChatroomFloatLogic() {
        return mUyiChatroomFloatLogic;
    }
	
	
	/**
	 * 处于隐身状态进入房间变为在线状态
	 */
	@Override
	public void changeStealthToOnline() {
		// Reloads the login; getLoginInfo receives null here.
		mLoginEntity = DB_CommonData.getLoginInfo(null);
		// Enter type "3". A true result is the refusal path: the user is removed and the activity
		// finishes.
		ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity)
			.setType(type, mPosition)
			.setEnterType("3")
			.requestIsEnterChatroom(new UyiIsEnterChatroomCallBack() {
				
				@Override
				public void isEnterCallback(boolean isSuccess, String successDes,
						IsEnterChatroomEntity entity,
						IsEnterChatroomRs isEnterChatroomRs) {
					if(ChatroomSeparateActivity.this.isFinishing()){
						return;
					}
					if (isSuccess) {
						ChatroomUtil
								.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity)
								.tichuChatroom(mChatroomRsEntity, true);
						
						mMyDialog.getToast(getApplicationContext(), successDes);
						ChatroomSeparateActivity.this.finish();
					} else {
						 mIsEnterChatroomEntity = entity;
						try {
							// When joined: notices 100001 and 100002 and a new nickname; when not
							// in stealth, the system messages go public and a type 18 entry with
							// car and effects is sent.
							if (muc != null && muc.isJoined()) {
								mMessageManager.setPulicMessage(mPublicMessageList, 100001);
								mMessageManager.setPulicMessage(mPublicMessageList, 100002);
								mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
								String caraniminfo = null;
								String guardanimiinfo = null;
								String entereffect = null;
								String carContent = null;
								if (mIsEnterChatroomEntity != null) {
									// 座驾动画
									caraniminfo = mIsEnterChatroomEntity.caraniminfo;
									// 保护动画
									guardanimiinfo = mIsEnterChatroomEntity.guardanimiinfo;
									// 入场动画
									entereffect = mIsEnterChatroomEntity.entereffect;
									carContent = mIsEnterChatroomEntity.carcontent;
								}
								
								myNickName = ChatroomUtil.setEnterRoomName(
										mChatroomRsEntity.roomid, 
										ChatroomSeparateActivity.this.mLoginEntity,
										mD_CLevel, mD_BLevel);
								muc.changeNickname(myNickName);								

								if (!"1".equals(mLoginEntity.isonstealth)) {
									
									ArrayList<SysMsgInfoEntity> sysmsglist = mIsEnterChatroomEntity.sysmsglist;
									
									for (int i = 0; i < sysmsglist.size(); i++) {
										 mPublicMessageList.add(sysmsglist.get(i).content);
										 mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
									}
									// 发送用户信息
									muc.sendMessage(
											"18" 
											+ "@userid" 
											+ myNickName 
											+ "@userid" 
											+ carContent 
											+ "@userid" 
											+ mLoginEntity.carimage 
											+ "@userid" 
											+ caraniminfo 
											+ "@userid" 
											+ guardanimiinfo 
											+ "@userid" 
											+ entereffect);
								}

							}
						} catch (XMPPException e1) {
							e1.printStackTrace();
						}
					}

				}
			});
		
		if (mUyiGameViewPopLogic != null) {
			mUyiGameViewPopLogic.reEnterGameRoom();
		}

	}
	
	/**
	 * 重新获取跟人的金豆总数
	 */
	private void resetGiftTotalValue() {
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		if (mLoginEntity == null) {
			return;
		}
		TextView mBalance_tv = (TextView) findViewById(com.telletro.onevideo.activity.R.id.balance_textview);
		if (mBalance_tv != null) {
			mBalance_tv.setText(mLoginEntity.myGold
					+ getString(com.telletro.onevideo.activity.R.string.userinfo_res_bi));
		}
	}
	
	
	private void sendAudCountMessage(String type) {
		if (TextUtils.isEmpty(myNickName)) {
			return;
		}
		if (muc == null || !muc.isJoined()) {
			return;
		}
		try {
			String[] mySetCounts = myNickName.split("@userid", -1);
			String countStr = myNickName;
			// Join ("1") adds randomFakeUser(11, 8); leave subtracts randomFakeUser(11, 5). When
			// the nickname text has six or more characters and a response exists, the sixth field
			// becomes count plus addNum. Example: count 120 with addNum 9 gives 129.
			int addNum = 0;
			if ("1".equals(type)) {
				addNum = ChatroomUtil
						.randomFakeUser(11, 8);
			} else {
				addNum = -ChatroomUtil
						.randomFakeUser(11, 5);
			}
			if (myNickName.length() >= 6 && mIsEnterChatroomEntity != null) {
				int count = 0;
				if (mChatroomRsEntity != null
						&& !TextUtils.isEmpty(mChatroomRsEntity.count)
						&& !"0".equals(mChatroomRsEntity.count)) {
					count = Integer.parseInt(mChatroomRsEntity.count);
				} else if (mIsEnterChatroomEntity != null) {
					count = Integer.parseInt(mIsEnterChatroomEntity.count);
				}
				countStr = mySetCounts[0] + "@userid" + mySetCounts[1]
						+ "@userid" + mySetCounts[2] + "@userid"
						+ mySetCounts[3] + "@userid" + mySetCounts[4]
						+ "@userid" + (count + addNum);
			}
			// Join sends the delta; leave sends 0.
			if ("1".equals(type)) {
						
				muc.sendMessage("17" + "@userid" + countStr 
					+ "@userid" + (addNum));
			} else {
				muc.sendMessage("17" + "@userid" + countStr + "@userid" + 0);
			}
		} catch (XMPPException e) {

		} catch (NumberFormatException e) {

		}
		
		
	}
	
	/**
	 * 公屏发送
	 */
	private void sendPublicMessage(String inputMsg) {
		// HTML-escaped text in a dark grey font tag, sent as type 35.
		StringBuilder sb = new StringBuilder("<font color='#333333'>");
		sb.append(TextUtils.htmlEncode(inputMsg == null ? "" : inputMsg)).append("</font>");
		String sendMsg = "35" + "@userid" + myNickName + "@userid" + sb.toString();
		try {
			muc.sendMessage(sendMsg);
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 准备抽奖
	 */
	public void readyDraw() {
		mChatroomActivityHolder.top_operate_lin.setVisibility(View.GONE);
		mChatroomActivityHolder.attendvolume_layout.setVisibility(View.GONE);
		
		isShowTopAndBallonCount(false);
	}



	@Override
	public void showLoginPage() {
		
	}



	@Override
	public void touchChattingListView() {
		
	}

	// 设置自定义链接打开框
	private void showActivityPopups(String activityurl) {
		String h5Url = "";
		if (mIsEnterChatroomEntity != null) {
			h5Url = mIsEnterChatroomEntity.hactivity;
		}

		if (!TextUtils.isEmpty(activityurl)) {
			UyiRoomUrlPopLogic.getInstance(ChatroomSeparateActivity.this,
					new WebJSNativeInvoke.WebJSNativeCallBack() {
						@Override
						public void enterChatRoom(ChatroomRsEntity chatroomRsEntity) {
							enterOtherRoomDialog(chatroomRsEntity,null);
						}

						@Override
						public void closeDialog() {

						}

					}).setWindowsSize(getPopupWindowHight())
					.showPopupWindow(activityurl);
		}
	}

	private void showActivityPopup(String activityurl) {
		// The popup height comes from CommonData.getActivityHight using the entry response's
		// hactivity.
		String h5Url = "";
		if (mIsEnterChatroomEntity != null) {
			h5Url = mIsEnterChatroomEntity.hactivity;
		}

		if (!TextUtils.isEmpty(activityurl)) {
			UyiRoomUrlPopLogic.getInstance(ChatroomSeparateActivity.this,
					new WebJSNativeInvoke.WebJSNativeCallBack() {
						@Override
						public void enterChatRoom(ChatroomRsEntity chatroomRsEntity) {
							enterOtherRoomDialog(chatroomRsEntity,null);
						}

						@Override
						public void closeDialog() {

						}

					}).setWindowsSize(CommonData.getActivityHight(ChatroomSeparateActivity.this, mPhoneUtil, h5Url)).showPopupWindow(activityurl);
		}
	}

	protected int getPopupWindowHight() {
		// Tab layout height, or as a fallback: screen height minus 3/4 of the width minus the
		// status bar minus 48 dp. Example: 1080 by 1920, status bar 72, 48 dp = 144 gives 1920 −
		// 810 − 72 − 144 = 894.
		int mPopupTabHeight = 0;
		if(mChatroomActivityHolder.tab_layout_in != null){
			mPopupTabHeight = mChatroomActivityHolder.tab_layout_in.getHeight();
		}
		
		if(mPhoneUtil == null){
			mPhoneUtil = PhoneInformationUtil.getInstance(this);
		}
		
		int mWidth = mPhoneUtil.getScreenW();
		
		
		int mScreenH = mPhoneUtil.getScreenH();
		
		int mEntity = mPhoneUtil.getStatusBarHeight();
		
		if (mPopupTabHeight <= 0) {
			mPopupTabHeight = mScreenH - (mWidth * 3 / 4) - mEntity
					- DipUtils.dip2px(ChatroomSeparateActivity.this, 48);
		}
		
		return mPopupTabHeight;
	}

	public void parse45(final String[] bodys) {
		
		try {
			
			// Field 2 is base64 rank JSON, applied on the UI thread.
			String encodeStr = bodys[2];
			
			encodeStr = CommonData.getUidFromBase64(encodeStr);
			
			if(TextUtils.isEmpty(encodeStr)){
				return;
			}
			
			final RoomGiftRankEntity roomRankEntity = new Gson().fromJson(encodeStr, RoomGiftRankEntity.class);

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(ChatroomSeparateActivity.this.mChatroomActivityHolder.gift_rank_layout != null){
						mChatroomActivityHolder.gift_rank_layout.upDataGiftInfo(roomRankEntity);
					}
				}
			});
		} catch (Exception e) {
		}
	
	}



	public void parse46(final String[] bodys) {
		try {
			if (mLoginEntity == null) {
				return;
			}
			if (bodys.length <= 2) {
				return;
			}
			// Field 1 "-1" targets everyone; otherwise it must be the user's own id.
			if (!"-1".equals(bodys[1])
					&& !mLoginEntity.userid.equals(bodys[1])) {
				return;
			}

			// "1" forced logout: leave the seat unless separated, log out, and 500 ms later, when
			// field 3 exists, close gifts, resume, rejoin as "2" and show the reason from field 3.
			// "2" shows a toast and "3" a dialog.
			if ("1".equals(bodys[2])) {
				if (mCarPositionPopLogic != null && !isRoomSeparate) {
					mCarPositionPopLogic.requestParOrleave("-1","2");
				}
			
				exitLogin();// 退出登录

				if (bodys.length > 3) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (sendGiftPopView != null && sendGiftPopView.isShowing()) {
								sendGiftPopView.dismis();
							}
							onResume();
							createMultiUserChat("2");
							String tip = "";
							if (!TextUtils.isEmpty(bodys[3])) {
								tip = bodys[3];
							}
							// 显示被踢出的原因
							MyDialog builder = new MyDialog();
							builder.getAlertDialog(ChatroomSeparateActivity.this, null,
									tip, getString(com.telletro.onevideo.activity.R.string.util_ok), getString(com.telletro.onevideo.activity.R.string.util_cancel),
									new UyiCommonCallBack() {
										@Override
										public void commonCallback(boolean isSuccess,
												String successDes, String failReason) {

										}
									});
						}
					}, 500);

				}

			} else if ("2".equals(bodys[2])) {

				if (bodys.length > 3) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (!TextUtils.isEmpty(bodys[3])) {
								new MyDialog().getToast(ChatroomSeparateActivity.this, bodys[3]);
							}
						}
					});
				}
			} else if ("3".equals(bodys[2])) {
				if (bodys.length > 3) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							String tip = "";
							if (!TextUtils.isEmpty(bodys[3])) {
								tip = bodys[3];
							}
							// 显示提示信息
							MyDialog builder = new MyDialog();
							builder.getAlertDialog(ChatroomSeparateActivity.this, null,
									tip, getString(com.telletro.onevideo.activity.R.string.util_ok), getString(com.telletro.onevideo.activity.R.string.util_cancel),
									new UyiCommonCallBack() {
										@Override
										public void commonCallback(boolean isSuccess,
												String successDes, String failReason) {
										}
									});
						}
					});
				}
			}
		} catch (Exception e) {
		}
	}

	private void setAudienceNum(final String num) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mChatroomActivityHolder.chatroom_audience_text != null) {
					int count = 0;
					if (!TextUtils.isEmpty(num) && CommonData.isNumeric(num)) {
						count = Integer.parseInt(num);
					} 
					// Only values above 50 are shown; non-numeric text counts as 0.
					if (count > 50) {
						mChatroomActivityHolder.chatroom_audience_text.setText(count + getString(com.telletro.onevideo.activity.R.string.chatroom_res_visitor_person));
						if (audienceSmallRoomPopLogic != null) {
							audienceSmallRoomPopLogic.setNum(String.valueOf(count));
						}
					}
				}
			}
		});
	}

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
                            if (isNetConnection && (muc != null && muc.isJoined())) {
                                mChatroomVideoViewLogic.startPlayVideo(true);
                                reJoinChatRoom("1");
                            }
                        } else {
                            lastActiveNetworkName = networkType;
                        }
                    } else {
                        isNetConnection = false;
                    }

                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    // Turning the screen on restarts video playback.
                    mChatroomVideoViewLogic.startPlayVideo(true);
                } else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
                } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                    TelephonyManager telephony = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    int callState = telephony.getCallState();
                    // Ringing or off-hook releases the player.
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
                    // This action forces a rejoin with type "2".
                    reJoinChatRoom("2");
                } else if ("BROADCASTCHATROOM".equals(intent.getAction())) {
                    // This action hands the room to the background service and finishes.
                    startChatroomSeparateService();
                } else if ("chatroom_message_notice".equals(intent.getAction())) {
                    // A room-matching notice starts the push and adds a private message.
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        String chatroom_type = extras.getString("chatroom_type");
                        if (TextUtils.isEmpty(chatroom_type)) {
                            return;
                        }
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
                    // from holds nickname fields with the user id in field 1; the part before
                    // "@conference." is the room id, and a match finishes the activity.
                    String from = intent.getStringExtra("from");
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
                    if (!mChatroomRsEntity.roomid.equals(from.split("@conference.")[0])) {
                        return;
                    }
                    finish();
                } else if ("chatroom_dialog".equals(intent.getAction())) {
                    // Field 2 is a base64 special dialog; otherwise fields 0 and 1 are the title
                    // and content, styled for night mode.
                    String body = intent.getExtras().getString("body");
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    String[] dialogBody = body.split("@userid", -1);
                    if (dialogBody.length < 2) {
                        return;
                    }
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
                    // Code 5: kick toast and finish.
                    if (msg.obj != null) {
                        mMyDialog.getToast(ChatroomSeparateActivity.this, getString(R.string.chatroom_res_tichuchatroom_nin) + msg.obj + getString(R.string.chatroom_res_tichuchatroom_time));
                    }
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
                                    mChatTime = mChatTime - 2;
                                    SharePreferenceSave.getInstance(ChatroomSeparateActivity.this)
                                            .saveOnlyParameters(ConstantUtil.BANCHATTIME, String.valueOf(mChatTime));
                                }
                            }
                        }
                    }, 2000, 2000);
                    break;
                case 7:
                    // Code 7: cancels the timer and clears the stored time.
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    SharePreferenceSave.getInstance(ChatroomSeparateActivity.this).saveOnlyParameters(ConstantUtil.BANCHATTIME, "0");
                    break;
                case 8:
                    // Code 8: shows the balloon in public chat.
                    if (mChatroomTabsLogic.getCurrentChatType() == 100) {
                        if (mChatroomActivityHolder.populer_love_relativelayout.getVisibility() != View.VISIBLE && (mPopularLoveLogic != null)) {
                            mPopularLoveLogic.showBalloon(View.VISIBLE, 0);
                        }
                    }
                    break;
                case 9:
                    // Code 9: field 9 is the guard count, default 1.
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
                    // Code 22: the image loads first, then the message is added.
                    String[] bottomNoticeStr = bottomBody.split("@userid", -1);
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
                    // Code 23: adds to the headline count.
                    String changedPeopelTotal = (String) msg.obj;
                    if (TextUtils.isEmpty(changedPeopelTotal)) {
                        return;
                    }
                    try {
                        int peopleTotal = Integer.parseInt(changedPeopelTotal);
                        int originalCount = mChatroomActivityHolder.gift_rank_layout.getHeadLineNum();
                        if (mChatroomVideoViewLogic != null) {
                            mChatroomVideoViewLogic.settcount(peopleTotal + originalCount);
                        }
                        mChatroomActivityHolder.gift_rank_layout.additionalHeadLineNum(changedPeopelTotal);
                    } catch (NumberFormatException e) {
                    }
                    break;
                case 24:
                    // Code 24: reruns onResume.
                    onResume();
                    break;
                case 25:
                    // Code 25: dialog built from fields 2 and 3.
                    String dataStr = (String) msg.obj;
                    if (!TextUtils.isEmpty(dataStr)) {
                        String[] dialogParm = dataStr.split("@userid", -1);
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
                    // Code 28: plays type "1" trails with cartype "2", and every type "2" or "3"
                    // trail.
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
                                            // Top trails play in the top area; bottom trails only
                                            // while the public tab is open.
                                            if (trail.isTopAnim) {
                                                mChatroomActivityHolder.single_gift_anim_iv.setBackgroundDrawable(resource);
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
                    // Code 29: closes the top trail animation.
                    if (mTopAnimManageLogic != null) {
                        mTopAnimManageLogic.closeAnim();
                    }
                    break;
                default:
                    break;
            }
        }
    }

	/**
	 * Pausable worker: suspend sets a flag that makes the loop wait, and resume or stop notify it.
	 */
	private class ChatroomMessageThread implements Runnable {

		private Thread mThread;
		/**
		 * Both flags are changed while holding this object's monitor.
		 */
		private boolean mRunning = false;
		private boolean mWaiting = false;
		private ChatroomShareLogic.ShartHolder mShartHolder;
		private String mType;

		public ChatroomMessageThread(String type) {
			this.mType = type;
			mThread = new Thread(this);
		}

		public void start() {
			mRunning = true;
			mThread.start();
		}

		public void suspend() {
			if (mWaiting)
				return;
			synchronized (this) {
				mWaiting = true;
			}

		}

		public void resume() {
			if (!mWaiting)
				return;
			synchronized (this) {
				mWaiting = false;
				notifyAll();
			}
		}

		public void stop() {
			if (!mRunning)
				return;
			synchronized (this) {
				mRunning = false;
				notifyAll();
			}
		}

		@Override
		public void run() {
			// Loops until stopped; InterruptedException is printed and the loop continues.
			while (true) {
				try {
					synchronized (this) {
						if (!mRunning) // 关闭Runnable
							break;
						if (mWaiting) // 线程等待
							wait();
					}
					execute();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		private void execute() {
			// Only type "1" drains the queued room messages.
			if (!mRunning || mWaiting)
				return;
			// only type "1" handles the queued chatroom messages
			if ("1".equals(mType)) {
				handlerMulitChatroomMessage();
			}
		}
	}
}
