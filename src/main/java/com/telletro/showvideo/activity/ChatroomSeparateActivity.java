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

public class ChatroomSeparateActivity extends MyMainAcitvity implements
        UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking, UyiLiveInterface.AddFunctionCallBack, CollectURLNameCallBack,
        UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack, UyiLiveInterface.RedEnvelop {
    private int experiencelevel = 0;

	public static final String KEY_PACKAGENAME = "com.telletro.showvideo.activity.ChatroomActivity";
	/*是否礼物特效权限*/
	public static String KEY_ROOMGIFTSPECIAL="1";
    private Timer mTimer;
    private static String lastActiveNetworkName = "networkName";

    private ExecutorService mHandlerSendGiftExecutorService;
    private String myNickName;
    private boolean isPlayGuardian = false;
    public MyDialog mMyDialog;
    private Handler mHandler;

    private String privateUserInfo = "";
    private String mD_CLevel = "0";
    private String mD_BLevel = "0";
    private boolean isRoomSeparate = false;
    private IsEnterChatroomEntity mIsEnterChatroomEntity;

    private ChatroomRsEntity mChatroomRsEntity;
    private LoginEntity mLoginEntity;
    private SharePreferenceSave mSave;
    private PhoneInformationUtil mPhoneUtil;
    private PopularLoveLogic mPopularLoveLogic;
    private SendBroadcastPopLogic mSendBroadcastPopLogic;
    private SendRedEnvelopesPopLogic mSendRedEnvelopesPopLogic;
    private UEPowerManagerUtil mUEPowerManagerUtil;
    private ChatroomActivityHolder mChatroomActivityHolder;
    private FaceListAdapter mFaceListAdapter;

    private ConnectMircLogic mConnectMircLogic;
    private UyiChatroomGameViewListPopLogic mUyiChatroomGameViewListPopLogic;
    private UyiGuardianPopLogic mUyiGuardianPopLogic;

	private MediaPlayer mediaPlayer;
    /**用户引导*/
    private UserGuideListLogic mUserGuideListLogic;
    /**弹幕设置*/
    private DanmakuViewLogic danmakuViewLogic;
    private ChatroomCaromLogic mChatroomCaromLogic;
    private AudienceListLogic mAudienceListLogic;
    /**分享*/
    private ChatroomShareLogic mChatroomShareLogic;
    private ChatroomShareLogic.ShartHolder mShartHolder;

    /**第一次进入房间*/
    private boolean isFirstEnterRoom = true;
    private UyiChatroomUserInfoPopLogic personInfoPoup;

    private UyiChatroomFloatLogic mUyiChatroomFloatLogic;

    private String type;//跳转标识
    protected String mPosition;

    private AESOperator aesOperator;
    private AudienceSmallRoomPopLogic audienceSmallRoomPopLogic;
    private CountDownTimer countDownTimer;
    private CarPositionPopLogic mCarPositionPopLogic;
    private FirstRechargeSpecialDialogLogic mFirstRechargeSpecialDialogLogic;
    private ChatroomMessageManager mMessageManager;
    private ChatroomMessageThread mMessageThread;
    private ChatroomMessageThread mPresenceThread;
    private ScreenAnimationLogic mScreenAnimationLogic;
    private MultiUserChat muc;
    private SendGiftPopView sendGiftPopView;
    private boolean isRunExit = false;
    private boolean isRunShowChatMessage = true;
    private boolean isSendMessageTimeOut = true;
    private GoodsListService mGoodsListService = new GoodsListService();
    private String lastPublicMessage = "";
    private String lastPrivateMessage = "";
    private ArrayList<ChatroomAnimTrailEntity> bottomAnimals = new ArrayList<ChatroomAnimTrailEntity>();
    private AnimManageLogic mTopAnimManageLogic = null;
    private AnimManageLogic mBottomAnimManageLogic = null;
    private NetConnectivityChangeReceiver netConnectivityChangeReceiver = null;
    private boolean isNetConnection = true;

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
        showKnockRedenvelopes(text, isSave);
    }

    @Override
    public void sendCommandText(String text) {
        try {
            // A leading "0" and "@userid" separators form the command frame: type, nickname, then
            // text. The local echo runs only when the send did not throw.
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
            // Unlike sendCommandText, a null muc is skipped here and the text is still echoed
            // locally.
            if (muc != null) {
                muc.sendMessage(text);
            }
            sendLocalMsgToChatroom(text);
        } catch (XMPPException e) {
            e.printStackTrace();
        }
    }

	private ChatroomTabsLogic mChatroomTabsLogic;
	private ChatroomVideoViewLogic mChatroomVideoViewLogic;
	private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;
	private DailyTaskLogic dailyTaskLogic;
	private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
	private ChatroomGiftAnmiLogic gestureGiftAnimalLLogic;
	private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
	private AddFunctionLogic addFunctionLogic;

	private UseLastFaceLogic mUseLastFaceLogic;
	private String redEnvelopesMessage;
	/**公屏*/
	private LinkedBlockingQueue<String> mPublicMessageList = new LinkedBlockingQueue<String>();
	/**私屏*/
	private LinkedBlockingQueue<String> mPrivateMessageList = new LinkedBlockingQueue<String>();
	private String lookModel;
	private boolean isHeaderPage = true;

	/**接收聊天室消息*/
	PacketListener chatroomMessageListener = new PacketListener() {

		@Override
		public void processPacket(Packet packet) {
			Message msg = (Message) packet;
			/* 过滤敏感词汇 */
			SensitiveWordsUtils swu = SensitiveWordsUtils.getInstant(getApplicationContext());
			// Incoming bodies pass through the sensitive-word filter before queueing, so anything
			// read from chatroomMessageQueue already has matches masked with "*".
			msg.setBody(swu.filterSensitiveWord(msg.getBody(),"*"));
			// The message is queued before the thread is resumed, so the resumed thread finds it
			// waiting; if mMessageThread is still null the message stays queued.
			chatroomMessageQueue.add(msg);
			if (mMessageThread!=null) {
				mMessageThread.resume();
			}
		}
	};
	private boolean isChatroomMessageRun = false;
	private LinkedBlockingQueue<Message> chatroomMessageQueue = new LinkedBlockingQueue<Message>();
	private ImageView chatroom_gift_btn;

	/**热度、气球相关回调*/
	private PopularLovelCallBack mPopularLovelCallBack = new PopularLovelCallBack() {

		@Override
		public void sendPopularLoveMessage(String count) {
			// Defaults to 1 so a count that is null or not a number still sends a single balloon
			// rather than failing.
			int num = 1;
			try {
				num = Integer.parseInt(count);
			} catch (Exception e) {
				// 解析失败时按1个处理
			}
			try {
				String socketmsg;
				// Counts of 1 or less use the short form with no trailing count field; for example
				// num 5 appends "@userid5" after the experience level, so receivers get one more
				// field.
				if (num <= 1) {
					socketmsg = "15@userid" + myNickName + "@userid送出1个气球@userid" + experiencelevel;
				} else {
					socketmsg = "15@userid" + myNickName + "@userid送出" + num + "个气球@userid" + experiencelevel
							+ "@userid" + num;
				}
				// The local echo is shown before the network send, so the sender sees the balloon
				// message even if muc.sendMessage then throws; a null muc lands in the same catch.
				sendLocalMsgToChatroom(socketmsg);
				muc.sendMessage(socketmsg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void updateExperienceLevel(int currentLevel, String time) {
			try {
				// The level message is sent before the local refresh; if sending throws, neither
				// handler message 24 nor the rank layout update happens.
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
			// A failure while updating the D level is swallowed with nothing logged.
			try {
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
			View view = LayoutInflater.from(ChatroomSeparateActivity.this)
					.inflate(com.telletro.onevideo.activity.R.layout.context_popup, null);
			TextView textView = (TextView) view.findViewById(com.telletro.onevideo.activity.R.id.m_pop_text);
			textView.setText(des);
			PopupWindow window = new PopupWindow(view);
			// -2 is the wrap-content size, so the popup sizes itself to the text.
			window.setWidth(-2);
			window.setHeight(-2);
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
			// A background drawable is set together with outside-touchable so a touch outside the
			// popup dismisses it.
			window.setBackgroundDrawable(new BitmapDrawable());
			// 48 is Gravity.TOP; pos holds the x and y offsets from calculatePopWindowPos.
			window.showAtLocation(view, 48, pos[0], pos[1]);
		}
	};

	@Override
	public int getStatusBarColor(){//处理沉浸式状态
		// Reads the look model on every call and caches it in lookModel, which isDark depends on;
		// an empty or missing value counts as "1".
		SharePreferenceSave mSave = new SharePreferenceSave(this);
		lookModel = mSave.getParameterSharePreference("key_look_model");
		if(TextUtils.isEmpty(lookModel)){
			lookModel = "1";
		}
		// Any value other than "2" falls back to the same colour as "1".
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
		// Returns true for every value except "2", including null before getStatusBarColor has
		// run.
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
		setContentView(com.telletro.onevideo.activity.R.layout.activity_chatroom);
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			// Missing keys default to "-1"; without extras at all, type and mPosition stay null.
			type = (bundle.containsKey("type") ? bundle.getString("type") : "-1");
			mPosition = (bundle.containsKey("mposition") ? bundle.getString("mposition") : "-1");
		}
		mMyDialog = MyDialog.getInstance();
		mHandler = new RefreshHandler();
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		mPhoneUtil = PhoneInformationUtil.getInstance(this);

		mFirstRechargeSpecialDialogLogic = new FirstRechargeSpecialDialogLogic(this);// 首冲初始化

		mMessageManager = ChatroomMessageManager.getInstance(this, mHandler);

		mSave = new SharePreferenceSave(this);
		mSave.saveOnlyParameters("goldDouLuckyGift","2");
		aesOperator = new AESOperator("YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY");
		mUEPowerManagerUtil = new UEPowerManagerUtil(this);

		// Top and bottom animations get separate managers built with the same arguments, so each
		// keeps its own state.
		mTopAnimManageLogic = new AnimManageLogic(this, 2, "3");
		mBottomAnimManageLogic = new AnimManageLogic(this, 2, "3");


		ChatroomSeparateEntity mService2ChatroomEntity = MyApplicationProxy.getInstance().getmService2ChatroomEntity();
		// All room setup happens only when the shared entity and its mChatroomRs are present;
		// otherwise the activity shows the layout with nothing initialized.
		if (null != mService2ChatroomEntity) {
            if(mService2ChatroomEntity.mChatroomRs !=null) {
                mChatroomRsEntity = mService2ChatroomEntity.mChatroomRs;
                if(mService2ChatroomEntity.publicMessageList !=null){
                    // Messages carried over in the shared entity are copied in before init runs,
                    // so the public and private screens start with the earlier history.
                    mPublicMessageList.addAll(mService2ChatroomEntity.publicMessageList);
                }
                if(mService2ChatroomEntity.privateMessageList !=null){
                    mPrivateMessageList.addAll(mService2ChatroomEntity.privateMessageList);
                }
                mPopularLoveLogic = PopularLoveLogic.getInstance(this, mChatroomRsEntity);
                mPopularLoveLogic.setiChatRoomCommonBack(this)
                        .setPopularLovelCallBack(mPopularLovelCallBack);
                // Balloon state is restored only if at least one counter is positive; all zero
                // keeps what PopularLoveLogic already has.
                if (mService2ChatroomEntity.mBalloonFrameCount > 0 || mService2ChatroomEntity.mHasBalloonCount > 0
                        || mService2ChatroomEntity.mCount > 0 || mService2ChatroomEntity.mEachTime > 0) {
                    mPopularLoveLogic.setBalloonInfo(mService2ChatroomEntity.mHasBalloonCount, mService2ChatroomEntity.mBalloonFrameCount,
                            mService2ChatroomEntity.mCount, mService2ChatroomEntity.mEachTime);
                }
                mCarPositionPopLogic = CarPositionPopLogic.getInstance(this, mChatroomRsEntity);
                // The message thread is started and then suspended at once; it runs only when
                // processPacket resumes it after queueing a message.
                mMessageThread = new ChatroomMessageThread("1");
                mMessageThread.start();
                mMessageThread.suspend();
                // init must run before the later steps, which use mChatroomTabsLogic and the
                // holder views it is expected to set up.
                init();

                // Resets the stored mute time to "0" on each room entry.
                mSave.saveOnlyParameters(ConstantUtil.BANCHATTIME, "0");// 重置禁言时间
                // 是否开启屏蔽房间礼物特效权限
                KEY_ROOMGIFTSPECIAL = mSave
                        .getParameterSharePreference("roomgiftspecial");
                // 进入房间更新
                isEnterRoomHandler();

                /* 注册网络变化广播 */
                registerNetChange();

                // The null check on mService2ChatroomEntity is always true at this point, since
                // the outer block already requires it.
                if (mService2ChatroomEntity != null && mService2ChatroomEntity.isNewMessage) {
                    mChatroomTabsLogic.setHandlerMessage(1, null, 0L);
                }

                // mShartHolder is created here; createShareData dereferences it, so it must not
                // run before this line.
                mShartHolder = new ChatroomShareLogic.ShartHolder();
				addFunctionLogic = new AddFunctionLogic(mChatroomActivityHolder.m_recycler_list1,mChatroomActivityHolder.m_recycler_list2,this,mLoginEntity).setRoomid(mChatroomRsEntity.roomid).setTaskView(mChatroomActivityHolder.dynamic_task_iv).setRedDitView(mChatroomActivityHolder.red_dit_tv).setAuthorTalent(mChatroomRsEntity.usertalentlevel).initData(this);
                addFunctionLogic.requestAddFunction(mChatroomRsEntity.roomid,true);
                if(mChatroomTabsLogic !=null){
                    setAudienceNum(mChatroomRsEntity.count);
                    mChatroomTabsLogic.setCurrentAudienceNum(mChatroomRsEntity.count);
                    mChatroomTabsLogic.setIChatMessage(danmakuViewLogic);
                }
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
						if (isChecked) {
							// Checked selects page 1 and unchecked page 0; 101 and 100 are the
							// chat types those pages report, so re-selecting the current page is
							// skipped.
							if (mChatroomTabsLogic.getCurrentChatType() != 101) {
								mChatroomTabsLogic.setViewPageItem(1);
							}
						} else {
							if (mChatroomTabsLogic.getCurrentChatType() != 100) {
								mChatroomTabsLogic.setViewPageItem(0);
							}
						}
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
		if (mIsEnterChatroomEntity != null) {
			mShartHolder.title = mIsEnterChatroomEntity.s_title;
			mShartHolder.content = mIsEnterChatroomEntity.s_content;
			mShartHolder.htmUrl = mIsEnterChatroomEntity.s_url;
			mShartHolder.imgUrl = mIsEnterChatroomEntity.s_image;
		}
		if(mChatroomRsEntity !=null){
			// Room-level share fields fill only what the enter-room data left empty; roomid always
			// comes from the room entity.
			mShartHolder.title = TextUtils.isEmpty(mShartHolder.title) ? mChatroomRsEntity.s_title:mShartHolder.title;
			mShartHolder.content = TextUtils.isEmpty(mShartHolder.content) ? mChatroomRsEntity.s_content:mShartHolder.content;
			mShartHolder.htmUrl = TextUtils.isEmpty(mShartHolder.htmUrl) ? mChatroomRsEntity.s_url:mShartHolder.htmUrl;
			mShartHolder.imgUrl = TextUtils.isEmpty(mShartHolder.imgUrl) ? mChatroomRsEntity.s_image:mShartHolder.imgUrl;
			mShartHolder.roomid = mChatroomRsEntity.roomid;
		}

	}

}
