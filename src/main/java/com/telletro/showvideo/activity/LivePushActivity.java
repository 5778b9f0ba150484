/*
 * Runs the anchor's side of a live broadcast. TXLivePusher previews the camera and passes each
 * frame's texture through a FURenderer beauty filter. A push-info request (request code 10137)
 * then supplies the encrypted push URL and the chat-room data, after which pushing starts and
 * ChatMessageManager joins the XMPP room. Most chat and UI callbacks go on to mContentPresentere,
 * which ChatAdapter captures when it builds page 1, so every forward first checks it for null.
 * Co-streaming state (f_roomVedioLink, f_roomimage, connmirRoomid, connmircfriendid, muc) is
 * filled from push info or chat messages, shown by startConnectMicro or
 * startConnectMircToUserByVoice, and cleared by cancelConnectMicro.
 */
package com.telletro.showvideo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.entity.Sticker;
import com.faceunity.nama.module.IFaceBeautyModule;
import com.faceunity.nama.module.IStickerModule;
import com.faceunity.nama.ui.BeautyControlView;
import com.faceunity.nama.utils.CameraUtils;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePusher;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.beauty.BeautyParameterModel;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.LoginFromRoomLogic;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.fragment.LivePushContentFragment;
import com.telletro.showvideo.function.logic.ChatMessageManager;
import com.telletro.showvideo.function.logic.FirstRechargeSpecialDialogLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UserGuideListLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.AnimkeyEntity;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.BaseRequest;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.ConnMircPkSelectEntity;
import com.telletro.showvideo.http.entity.EndConnMircRq;
import com.telletro.showvideo.http.entity.EndConnMircRs;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.http.entity.PushInfoEntity;
import com.telletro.showvideo.http.entity.PushInfoResult;
import com.telletro.showvideo.http.entity.PushInfoRq;
import com.telletro.showvideo.http.entity.RedInfoEntity;
import com.telletro.showvideo.http.entity.UserLimitEntity;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.pushlive.LivePushContentPresenter;
import com.telletro.showvideo.pushlive.LiveroomBeautyPopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.pushlive.UyiTXLivePushConfig;
import com.telletro.showvideo.receiver.NetConnectivityChangeReceiver;
import com.telletro.showvideo.util.AESOperator;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.RequestPermissionUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.StatusBarUtil;
import com.telletro.showvideo.view.KeyboardHeightObserver;
import com.telletro.showvideo.view.KeyboardHeightProvider;
import com.telletro.showvideo.viewholders.LivePushActivityHolder;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Acts as the listener for every collaborator it creates: the pusher reports status to
 * onPushEvent, the keyboard provider to onKeyboardHeightChanged, the chat manager to the
 * ChatMsgManagerCallBack methods, the content presenter to the ILivePushActivity methods, and the
 * network receiver to changeNetSuccess and systemShutOpenfire.
 */
public class LivePushActivity extends UyiBaseActivity implements
		ITXLivePushListener, KeyboardHeightObserver, ChatMessageManager.ChatMsgManagerCallBack,
		Handler.Callback, UyiLiveInterface.ILivePushActivity, View.OnClickListener, LiveroomBeautyPopLogic.FunctionListener, UyiLiveInterface.INetConnectivityChangeReceiver {

	/**
	 * Holds the layout's views; it is built right after setContentView so that it can look them
	 * up.
	 */
	private LivePushActivityHolder viewholder;
	private TXLivePusher mLivePusher;
	private UyiTXLivePushConfig mLivePushConfig;

	private SharePreferenceSave mSharePreference;
	private PhoneInformationUtil mPhoneUtil;
	public MyDialog mMyDialog;// 弹出框的工具类
	private FirstRechargeSpecialDialogLogic mFirstRechargeSpecialDialogLogic;
	/* fragment */
	private ChatAdapter chatAdapter;
	private KeyboardHeightProvider keyboardHeightProvider;

	private LoginEntity mLoginEntity;
	/**
	 * Raw value of the "isReversal" preference, "y" or "n"; it is read only when the key exists.
	 */
	private String isShareReversal;//是否保存了镜像翻转
	/**
	 * Mirror state: 1 means not mirrored and 2 means mirrored. It stays 0 when no preference is
	 * saved, and requestPushInfo treats any value other than 1 as mirrored.
	 */
	private int isreversal;
	/**
	 * Latest successful push-info payload. setBGImage, resuleOfCreateChattRoom and the voice
	 * loading layout read it and accept null.
	 */
	private PushInfoEntity pushInfoEntity;

	/**
	 * Null until the pager instantiates page 1 in ChatAdapter.getItem, which is why every forward
	 * below checks it first.
	 */
	private LivePushContentPresenter mContentPresentere;//展示主页面

	/**
	 * Runs the ban-chat countdown started by a successful push-info response.
	 */
	private Timer mTimer;
	private Timer mPkTimer;
	private ChatMessageManager chatMessageManager;
	/**
	 * Chat-room view of the push info, built by CommonData.changeToChatroomRsEntity. Its roomid
	 * identifies this anchor's room when co-streaming messages are parsed.
	 */
	private ChatroomRsEntity chatroomRsEntity;

	private BeautyControlView beauty_control_view;//美颜页面
	/**
	 * Registered at the end of onCreate and unregistered at the end of onDestroy, so the two calls
	 * stay paired.
	 */
	private NetConnectivityChangeReceiver netConnectivityChangeReceiver = new NetConnectivityChangeReceiver(this);//网络连接广播

	List<Sticker> mStickerList;
	private IStickerModule mIStickerModule;

	private LiveroomBeautyPopLogic liveroomBeautyPopLogic; //美颜页面

	private UserGuideListLogic mUserGuideListLogic;

	/**
	 * Records whether the camera has ever been switched: 1 means never and 2 means at least once.
	 * It never goes back to 1.
	 */
	private int isswitch = 1;//1表示从没点过切换摄像头，2表示点过切换摄像头

	//PK start
	private MultiUserChat muc;
	/**
	 * Partner stream URL. A non-empty value marks co-streaming as active for onResume, onStop,
	 * cancelConnectMicro and the retry in startPlayConnmircVideoView.
	 */
	private String f_roomVedioLink;
	private String f_roomimage;
	/**
	 * Partner's room id. It is used to join muc and is returned by getConnmircFriendid.
	 */
	String connmirRoomid;//直播间房间id
	String connmircerNickName;//连麦者的昵称信息

	//PK end

	//PK control start
	private boolean isRunShowChatMessage=true;
	/**
	 * Bound to the main thread's looper at construction. Runnables are posted to it so that
	 * co-streaming UI work runs on the UI thread even when the trigger arrives from the chat
	 * layer.
	 */
	private Handler mHandler=new Handler(this);
	/**
	 * Passed to CameraUtils.getCameraOrientation so that FURenderer knows the input image
	 * orientation.
	 */
	private int mCameraFacing = 1;
	public final int FILTERTYPE_NONE = 0;
	public final int FILTERTYPE_langman = 1;
	public final int FILTERTYPE_qingxin = 2;
	public final int FILTERTYPE_weimei = 3;
	public final int FILTERTYPE_fennen = 4;
	public final int FILTERTYPE_huaijiu = 5;
	public final int FILTERTYPE_landiao = 6;
	public final int FILTERTYPE_qingliang = 7;
	public final int FILTERTYPE_rixi = 8;
	private float mBeautyLevel = 5;
	private float mWhiteningLevel = 5;
	private float exposureValue = 0;
	private float filterValue = 0;

	/**
	 * Null until initBeautyParams runs on a push event. Until then beauty() ignores every call.
	 */
	private IFaceBeautyModule mIFaceBeautyModule;
	/**
	 * Created in initShapeFace and driven from the pusher's GL callbacks.
	 */
	private FURenderer mFURenderer;//nama脚本，需要调用onSurfaceCreated、onDrawFrameSingleInput()

	/**
	 * Partner room id used as friendid in requestFinishPkOrConnMirc and as a room filter in
	 * chatRoomMessageNotice. cancelConnectMicro resets it to null.
	 */
	private String connmircfriendid = null;
	private long mPKTime = -1;
	/**
	 * Playback states passed to the two loading-layout methods: preparing, playing and finished.
	 */
	private final int VIDEOPLAY_ISPREPARE = 0;
	private final int VIDEOPLAY_ISPLAYING = 1;
	private final int VIDEOPLAY_FINISH = 2;
	/**
	 * Front-camera choice loaded from the "isfrontcamera" preference in onCreate. It defaults to
	 * true when the key is absent.
	 */
	private boolean isFrontCamera=true;
	/**
	 * Set to true whenever the GL texture is destroyed, so that the next frame calls
	 * onSurfaceCreated again before drawing.
	 */
	private boolean mOnFirstCreate = true;//美颜渲染是否需要重新初始化
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_livepush);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The holder must be created after setContentView, because the views it wraps exist only
		// once the layout is inflated.
		viewholder=new LivePushActivityHolder(this);
		// The pusher must exist before initShapeFace, which installs its video-process listener on
		// it, and before the config calls below.
		mLivePusher = new TXLivePusher(this);
		mSharePreference = SharePreferenceSave.getInstance(this);
		beauty_control_view = findViewById(R.id.beauty_radio_skin_beauty);
		mFirstRechargeSpecialDialogLogic = new FirstRechargeSpecialDialogLogic(LivePushActivity.this);
		mMyDialog = MyDialog.getInstance();
		mLivePushConfig = new UyiTXLivePushConfig().builder();
		// Restores the saved mirror choice. "y" maps to mirror type 1 with isreversal 2, and
		// anything else maps to type 2 with isreversal 1, matching the toggle in onClick.
		if(mSharePreference.isExistKeyValue("isReversal")) {
			isShareReversal = mSharePreference.getParameterSharePreference("isReversal");
			if (isShareReversal.equals("y")) {//保存的切换摄像头是已经是左右反转的，下面isreversal==2 左右反转
				mLivePushConfig.setLocalVideoMirrorType(1);
				isreversal = 2;
			} else {//保存的切换摄像头是已经是非左右反转的，下面isreversal==1 非左右反转
				mLivePushConfig.setLocalVideoMirrorType(2);
				isreversal = 1;
			}
			mLivePusher.setConfig(mLivePushConfig);
		}

		// With no saved choice the front camera is used. Otherwise the saved boolean is applied,
		// so the preview opens on the camera last chosen.
		if(!mSharePreference.isExistKeyValue("isfrontcamera")){//默认前置摄像头
			mLivePushConfig.setFrontCamera(true);
		}else {
			isFrontCamera = mSharePreference.getBooleanSharePreference("isfrontcamera");
			mLivePushConfig.setFrontCamera(isFrontCamera);
		}
		// The config is applied before initViewdata starts the camera preview, so the camera and
		// mirror choices take effect on the first frame.
		mLivePusher.setConfig(mLivePushConfig);

		// Routes pusher status codes to onPushEvent, which drives the loading layout and the
		// beauty setup.
		mLivePusher.setPushListener(this);
		mPhoneUtil = PhoneInformationUtil.getInstance(this);

		viewholder.camera_iv.setOnClickListener(this);
		viewholder.reversal_bt.setOnClickListener(this);
		viewholder.connmirc_circle_photo_iv.setOnClickListener(this);
		// Sets up the beauty renderer before the preview starts, so that the first camera texture
		// already goes through FURenderer.
		initShapeFace();
		// On KitKat and later the status bar becomes transparent, and the content is padded down
		// by the status bar height so that it does not sit underneath.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//透明状态栏
			StatusBarUtil.transparencyBar(this);
			viewholder.content_layout.setPadding(0, mPhoneUtil.getStatusBarHeight(), 0, 0);
		}

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Builds the pager and starts the camera preview. The network receiver is registered after
		// this.
		initViewdata();
		// 初始化广播
		registerReceiver(netConnectivityChangeReceiver, netConnectivityChangeReceiver.getFilter());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the login on every resume. If the user id changed, or the pretty code is now
		// set and differs, the XMPP nickname is updated. On the first resume mLoginEntity is still
		// null, so no rename happens.
		LoginEntity loginInfo=DB_CommonData.getLoginInfo(null);

		if (mLoginEntity != null && loginInfo != null && (
				(!TextUtils.isEmpty(mLoginEntity.userid) && !mLoginEntity.userid.equals(loginInfo.userid)) || (!TextUtils.isEmpty(loginInfo.prettycode) && !loginInfo.prettycode.equals(mLoginEntity.prettycode)))) {
			changeMultiUserChatNickName();
		}
		mLoginEntity = loginInfo;

		// Undoes the pauses made in onStop: the preview view and the pusher resume here.
		viewholder.push_main_videoview.onResume();
		mLivePusher.resumePusher();  // 恢复推流
		// The partner player is resumed only while a co-streaming link is held.
		if(!TextUtils.isEmpty(f_roomVedioLink)){
			viewholder.liveplay_conmir_videoview.resume();
		}
		// Sets the room id that BaseRequest reports to this user's own id, or "-1" when nobody is
		// logged in. onDestroy resets it to "-1".
		if(mLoginEntity != null){
			BaseRequest.setEnterRoomID(mLoginEntity.userid);
		}else{
			BaseRequest.setEnterRoomID("-1");
		}
	}

	private  void initViewdata(){
	   // The pager has two pages and opens on page 1, the content page whose fragment supplies
	   // mContentPresentere.
	   chatAdapter = new ChatAdapter(getSupportFragmentManager());
	   viewholder.viewPager.setAdapter(chatAdapter);
	   viewholder.viewPager.setCurrentItem(1);
		keyboardHeightProvider = new KeyboardHeightProvider(this);
		keyboardHeightProvider.setKeyboardHeightObserver(this);
		// start() is posted to chatroom_layout so that it runs after the view is attached and laid
		// out, not during onCreate.
		viewholder.chatroom_layout.post(new Runnable() {
			@Override
			public void run() {
				keyboardHeightProvider.start();
			}
		});
		// The partner stream starts at full volume; isCloseRoomSound changes it later.
		viewholder.liveplay_conmir_videoview.setVolume(1.0f,1.0f);
		startCamera();
     }

	private void startCamera() {
		// On Android M and later, CAMERA and RECORD_AUDIO are requested at runtime. Granting
		// starts the preview. The denied dialog either opens app settings with request code 1,
		// which onActivityResult catches to retry, or closes the activity. Below M the preview
		// starts directly.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			RequestPermissionUtil.with(this)
					.permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
					.onGranted(new Action<List<String>>() {
						@Override
						public void onAction(List<String> strings) {
							mLivePusher.startCameraPreview(viewholder.push_main_videoview);
						}
					})
					.setPositiveBtCallBackForDenied(new UyiLiveInterface.PositiveBtFromDeniedDialog() {
						@Override
						public void onAction() {
							AndPermission.with(LivePushActivity.this).runtime().setting().start(1);
						}
					})
					.setNegativeBtCallBackForDenied(new UyiLiveInterface.NegativeBtFromDeniedDialog() {
						@Override
						public void onAction() {
							finish();
						}
					})
					.start();
		} else {
			mLivePusher.startCameraPreview(viewholder.push_main_videoview);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mContentPresentere != null) {
			// The presenter sees every result first. Request code 1 is the permission-settings
			// screen opened by startCamera, and returning from it retries the preview.
			mContentPresentere.onActivityResult(requestCode, resultCode, data);
		}
		if (requestCode == 1) {
			startCamera();
		}
	}



	/***
	 * 请求推流相关信息接口
	 */
	private void requestPushInfo(){
        // Needs mLoginEntity to be set, which onResume does. The request carries device, channel,
        // version, network type and the "1-" or "2-" prefix from getCommonParam.
        PushInfoRq pushInfoRq=new PushInfoRq();
        pushInfoRq.userid=mLoginEntity.userid;
        pushInfoRq.devicetoken= CommonData.getUmUUID();
        pushInfoRq.deviceid= LocalInformation.getUdid(this);
        pushInfoRq.channelID= LocalInformation.getChannelId(this);
        pushInfoRq.version = UpdataVersionLogic.mCurrentVersion;
        pushInfoRq.deviceid = LocalInformation.getUdid(this);
		pushInfoRq.common = getCommonParam();
		pushInfoRq.conntype = PhoneInformationUtil.getInstance(this).getNetworkType();
		// HttpMessage delivers the reply to this handler with the parsed PushInfoResult stored
		// under "result"; 10137 is the request code passed with it.
		new HttpMessage(new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				PushInfoResult result = msg.getData().getParcelable("result");
				if (result != null) {
					// Result "0" only shows the server message. Result "1" carries the payload in
					// result.key.
					if ("0".equals(result.result)) {
						mMyDialog.getToast(LivePushActivity.this, result.msg);
					} else if("1".equals(result.result)){
						// When r_auth is present, it is parsed from JSON, and the top-level lists
						// are copied onto key, so that later code reads everything from
						// pushInfoEntity.
						if(!KOStringUtil.getInstance().isNull(result.r_auth)){
							result.key.r_auth = new Gson().fromJson(result.r_auth, UserLimitEntity.class);
							result.key.addlist = result.addlist;
							result.key.grlist=result.grlist;
							result.key.redlist= result.redlist;
							result.key.msgbgeffectlist=result.msgbgeffectlist;
						}
						pushInfoEntity=result.key;
						chatroomRsEntity = CommonData.changeToChatroomRsEntity(result.key,mLoginEntity);
						// kicktime is in seconds and the toast shows whole minutes, so "300" shows
						// 5 and "90" shows 1. The activity is finished after the kick.
						if (CommonData.isNumeric(result.key.kicktime) && Integer.parseInt(result.key.kicktime) > 0) {//踢出房间
							ChatroomUtil.getInstance(LivePushActivity.this, chatroomRsEntity).tichuChatroom(chatroomRsEntity, true);
							mMyDialog.getToast(LivePushActivity.this, String.format(getString(R.string.chatroom_res_kickchatroom_time),String.valueOf(Integer.parseInt(result.key.kicktime)/60)));
							LivePushActivity.this.finish();
						}
						// The ban time is stored in preferences, and the timer subtracts 2 from it
						// every 2 s, starting 2 s after scheduling. A value is decremented only
						// while it is above zero, so 10 counts down to 0 and 9 ends at -1.
						if (CommonData.isNumeric(result.key.banchattime) && Integer.parseInt(result.key.banchattime) > 0) {//禁言。每隔两秒减2秒
							SharePreferenceSave.getInstance(LivePushActivity.this).saveOnlyParameters(ConstantUtil.BANCHATTIME,result.key.banchattime);
							mTimer=new Timer();
							mTimer.schedule(new TimerTask() {
								@Override
								public void run() {
									// The timer thread cancels itself once the activity is
									// finishing.
									if (isFinishing() && mTimer!=null) {
										mTimer.cancel();
									}
									String sendTime = SharePreferenceSave.getInstance(LivePushActivity.this).getParameterSharePreference(ConstantUtil.BANCHATTIME);
									if (!TextUtils.isEmpty(sendTime) && !"null".equals(sendTime)) {
										int sTime = Integer.parseInt(sendTime);
										if (sTime>0) {
											sTime=sTime-2;
											SharePreferenceSave.getInstance(LivePushActivity.this).saveOnlyParameters(ConstantUtil.BANCHATTIME,String.valueOf(sTime));
										}
									}
								}
							}, 2000, 2000);
						}else{
							// A zero or non-numeric ban time resets the stored value to "0".
							SharePreferenceSave.getInstance(LivePushActivity.this).saveOnlyParameters(ConstantUtil.BANCHATTIME,"0");
						}
						// pushSwitchTip may finish the activity and return false, in which case
						// pushing, the chat room and co-streaming are all skipped.
						if(pushSwitchTip(result.key)){
							if(mContentPresentere!=null){
								mContentPresentere.resultOfRequestPushInfo(result.key, chatroomRsEntity);
							}
							// Hides the preview screen and its camera, beauty and mirror controls,
							// because the broadcast is starting.
							viewholder.preview_layout.setVisibility(View.GONE);
							viewholder.beauty_iv.setVisibility(View.GONE);
							viewholder.camera_iv.setVisibility(View.GONE);
							viewholder.reversal_bt.setVisibility(View.GONE);

							ChatroomUtil.getInstance(LivePushActivity.this, LivePushActivity.this.chatroomRsEntity);

							// The chat manager is created only when pushing proceeds. Every chat
							// forward below is a no-op until then.
							chatMessageManager= new ChatMessageManager(mLoginEntity.userid, LivePushActivity.this,LivePushActivity.this);
							chatMessageManager.createMultiUserChat("1");

							// The mirror flag is applied just before pushing. isreversal 1 pushes
							// unmirrored, and 2, or 0 when no preference was saved, pushes
							// mirrored.
							try{
								if(isreversal==1){
									mLivePusher.setMirror(false);
								}else{
									mLivePusher.setMirror(true);
								}
								// The server sends the push URL encrypted; AESOperator decrypts it
								// before the pusher starts. Any exception is only printed, and
								// ISPUSHING is still set to true.
								mLivePusher.startPusher(new AESOperator("YOUR_AES_KEY_016","YOUR_AES_IV_0016").decrypt(result.key.pushurl));
							}catch (Exception e){
								e.printStackTrace();
							}
							ConstantUtil.ISPUSHING=true;
							// A non-empty partner link means the server reports an ongoing
							// co-stream. The partner fields are stored, and micstyle picks the
							// view: "1" and "3" open the video layout, "2" the voice layout, and
							// any other value shows nothing.
							if(!TextUtils.isEmpty(result.key.f_roomVedioLink)){
								f_roomVedioLink=result.key.f_roomVedioLink;
								f_roomimage=result.key.f_roomimage;
								connmirRoomid=result.key.f_roomid;
								if("1".equals(result.key.micstyle)){
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											startConnectMicro();
										}
									});
								}
								else if("2".equals(result.key.micstyle)){
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											startConnectMircToUserByVoice();
										}
									});
								}
								else if("3".equals(result.key.micstyle)){
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											startConnectMicro();
										}
									});
								}
							}

							// Joining the partner's XMPP room lets handlerConnMircMessage relay
							// this room's messages there.
							if(!TextUtils.isEmpty(connmirRoomid) && null != chatMessageManager){
								try {
									muc = XmppManager.getInstance().getUserChat(connmirRoomid, chatMessageManager.getNickName());
								} catch (XMPPException e) {
									e.printStackTrace();
								}
							}
						}
						// The guide list is built only once per activity, even if push info is
						// requested again.
						if (result != null && mUserGuideListLogic == null) {
							mUserGuideListLogic = new UserGuideListLogic(LivePushActivity.this, result.guidelist, new UyiLiveInterface.IH5AttentionCallBack() {
								@Override
								public void attentionCallBack(MessageEntityRs messageEntity) {

								}
							});
							mUserGuideListLogic.handlerFirstEnterRoomDialogLogic();
						}
					}
				} else {
					// A null result makes the request again 5 s later, while the activity is
					// still open.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!isFinishing()) {
								requestPushInfo();
							}
						}
					}, 5000);
				}
			}
		}, 10137, pushInfoRq);
    }

	/***
     * 请求推流相关信息接口返回判断条件,true代表可以继续推流，false代表不再进行推流
     * @param pushInfoEntity
     * @return
     */
	private boolean pushSwitchTip(PushInfoEntity pushInfoEntity){
		// Maps the server type to whether pushing may continue. "1" continues silently. "3" and
		// "5" show des and continue. "2" and "4" show des, finish the activity and return false.
		// Any other value, including null, continues.
		if("1".equals(pushInfoEntity.type)){
			return true;
		}else if("2".equals(pushInfoEntity.type)){//具有一段时间不能开播的提示,提示结束后，自动finish
			if(!TextUtils.isEmpty(pushInfoEntity.des)){
				mMyDialog.getToast(this, pushInfoEntity.des);
			}
			finish();
			return false;
		}else if("3".equals(pushInfoEntity.type)){//仅仅弹出提示
			if(!TextUtils.isEmpty(pushInfoEntity.des)){
				mMyDialog.getToast(this, pushInfoEntity.des);
			}
			return true;
		}else if("4".equals(pushInfoEntity.type)){//提示后自动finish
			if(!TextUtils.isEmpty(pushInfoEntity.des)){
				mMyDialog.getToast(this, pushInfoEntity.des);
			}
			finish();
			return false;
		}else if("5".equals(pushInfoEntity.type)){//提示后，正常推流
			if(!TextUtils.isEmpty(pushInfoEntity.des)){
				mMyDialog.getToast(this, pushInfoEntity.des);
			}
			return true;
		}
		return true;
	}


    /***
     * 是否正常创建聊天室接口返回判断
     * @param isSuccess
     * @param enterType （是否是封号处理 1是正常处理，2特殊处理）
     */
	@Override
	public void resuleOfCreateChattRoom(boolean isSuccess,String enterType) {
		// Only a successful join with enterType "1" is forwarded to the presenter and may announce
		// entry.
		if(mContentPresentere!=null && isSuccess && "1".equals(enterType)){
			mContentPresentere.resuleOfCreateChattRoom(isSuccess, enterType);
			if (ChatroomUtil.getInstance(this, LivePushActivity.this.chatroomRsEntity).isNotifyLevelRole() && !"2".equals(enterType)) {
				String caraniminfo=null, guardanimiinfo=null, myCarConent=null;
				// Each field missing from pushInfoEntity stays null and is concatenated as the
				// text "null".
				if(pushInfoEntity!=null){
					caraniminfo=pushInfoEntity.caraniminfo;
					guardanimiinfo=pushInfoEntity.guardanimiinfo;
					myCarConent=pushInfoEntity.carcontent;
				}
				if(mLoginEntity!=null){
					// The entry notice is message type 18: nickname, car content, car image, car
					// animation and guard animation, each separated by "@userid".
					chatMessageManager.sendMessage("18"+ "@userid" +
							chatMessageManager.getNickName() + "@userid" +
							myCarConent +"@userid" + mLoginEntity.carimage +
							"@userid" + caraniminfo + "@userid" + guardanimiinfo);
				}

			}
		} else if (!isSuccess) {
			// A failed join of type "2" is retried after 5 s. Other failures are ignored here.
			if ("2".equals(enterType)) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(chatMessageManager!=null){
							chatMessageManager.reJoinChatRoom("2");
						}
					}
				},5000);
			}
		}
	}

	@Override
	public void setAwardBallonData(ArrayList<AboutBallon> blist) {
		// This method and the forwards that follow pass chat-manager callbacks straight to the
		// content presenter, and drop them while it does not exist yet.
		if(mContentPresentere!=null){
			mContentPresentere.setAwardBallonData(blist);
		}
	}

	@Override
	public void setPublicMessageList(LinkedBlockingQueue<String> lists) {
		if(mContentPresentere!=null){
			mContentPresentere.setPublicMessageList(lists);
		}
	}

	@Override
	public void setPrivateMessageList(LinkedBlockingQueue<String> lists) {
		if(mContentPresentere!=null){
			mContentPresentere.setPrivateMessageList(lists);
		}
	}

	@Override
	public void messageFromOpenFire(int isAttentionShow,int isEnterRoomShow,Object obj) {
		if(mContentPresentere!=null){
			mContentPresentere.messageFromOpenFire(isAttentionShow, isEnterRoomShow, obj);
		}
	}

	@Override
	public void setPrivateMessageLogic(String map, boolean is) {
		if(mContentPresentere!=null){
			mContentPresentere.setPrivateMessageLogic(map, is);
		}
	}

	@Override
	public String getD_CLevel() {
		if(mContentPresentere!=null){
			// Falls back to an empty level string while the presenter is missing.
			return mContentPresentere.getD_CLevel();
		}
		return "";
	}

	@Override
	public String getD_BLevel() {
		if(mContentPresentere!=null){
			return mContentPresentere.getD_BLevel();
		}
		return "";
	}

	@Override
	public void showKnockRedenvelopes(final String map, final boolean isFxEvent) {
		if(mContentPresentere!=null){
			mContentPresentere.showKnockRedenvelopes(map, isFxEvent);
		}
	}

	@Override
	public void onlyAddRedEnvlable(RedInfoEntity entity) {
		if(mContentPresentere!=null){
			mContentPresentere.onlyAddRedEnvlable(entity);
		}
	}

	@Override
	public void showH5RedEnvelopDialog(RedInfoEntity entity) {
		if(mContentPresentere!=null){
			mContentPresentere.showH5RedEnvelopDialog(entity);
		}
	}


	@Override
	public void sendMessageFail() {
		// The failure callback may arrive off the UI thread, so the toast is posted to it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mMyDialog!=null) {
					mMyDialog.getToast(LivePushActivity.this, getString(R.string.chatroom_res_sendmessagefail));
				}
			}
		});
	}

	/****处理礼物信息相关****/
	@Override
	public void playGiftanimation(String messageBody ,JSONObject giftObject,Bitmap mBitmap,GoodsListRsEntity gooden,String loginName,String giftid) {
		if (mContentPresentere!=null) {
			mContentPresentere.playGiftanimation(messageBody,giftObject,mBitmap,gooden,loginName,giftid);
		}
	}

	@Override
	public void isShowPrivateChatRedDot(boolean isShow) {
		if (mContentPresentere!=null) {
			mContentPresentere.isShowPrivateChatRedDot(isShow);
		}
	}

	@Override
	public void connMircPkMessage(String body, String[] pkResult) {
		// Needs at least ten "@userid" fields. Field 9 is passed through
		// CommonData.getUidFromBase64 and parsed as JSON, whose mtype selects the action: "3"
		// cancels, "1" starts co-streaming from the same body, and "5" ends the PK and then
		// cancels. Other mtypes are ignored.
		if(pkResult==null || pkResult.length<=9) return;
		try{
			JSONObject pkjson = new JSONObject(CommonData.getUidFromBase64(pkResult[9]));
			if(pkjson.has("mtype") && pkjson.getString("mtype").equals("3")){//取消连麦
				cancelConnectMicro();
			}else if(pkjson.has("mtype") && pkjson.getString("mtype").equals("1")){//代表接受连麦
				setChatroomConnectMicro(body);
			}
			else if(pkjson.has("mtype") && pkjson.getString("mtype").equals("5")){
				if (mContentPresentere != null) {
					mContentPresentere.finishPk();
				}
				cancelConnectMicro();
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * 开始PK或者连麦
	 */
	public void setChatroomConnectMicro(String isonPKBody) {
		if(TextUtils.isEmpty(isonPKBody)) return;
	     // The -1 limit keeps trailing empty fields, so the fixed field indexes below stay valid
	     // when the last fields are blank.
	     String[] bodys = isonPKBody.split("@userid", -1);
	     if(bodys==null || bodys.length<=9) return;
		 try {
			JSONObject bodyjson = new JSONObject(CommonData.getUidFromBase64(bodys[9]));
			LoginEntity mLoginEntity= DB_CommonData.getLoginInfo(null);

			String micstyle="";
			if(bodyjson.has("micstyle")){//连麦样式
				micstyle=bodyjson.getString("micstyle");
			}
			String isuserA=null;
			if(bodyjson.has("isuserA")){//发起连麦者的用户id
				isuserA=bodyjson.getString("isuserA");
			}

			String isuserB=null;
			if(bodyjson.has("isuserB")){//接受连麦者的用户id
				isuserB=bodyjson.getString("isuserB");
			}

			 String f_roomVedioLink = null;
			 String f_roomimage = null;
			 String connmircerNickName = null;
			 //本地流是否是A或B,不是，才会开始拉流连麦流（不允许自己跟自己连）
			 if(chatroomRsEntity!=null ){
				 // When this room is the sender in field 2, the partner is the receiver: room at
				 // 11, stream at 16, image at 17 and nickname fields 10 to 14. This needs at least
				 // 18 fields.
				 if(bodys.length>17 && chatroomRsEntity.roomid.equals(bodys[2])){//类似于xmpp 1001@conference.123321/1
					 connmircfriendid=connmirRoomid=bodys[11];//接受连麦者房间
					 f_roomVedioLink = bodys[16];//连麦的B流
					 f_roomimage=bodys[17];//连麦的B流对应的主播图片
					 connmircerNickName=bodys[10]+"@userid"+bodys[11]+"@userid"+bodys[12]+"@userid"+bodys[13]+"@userid"+bodys[14];
				 }
				 // When this room is the receiver in field 11, the partner is the sender: room at
				 // 2, stream at 7, image at 8 and nickname fields 1 to 5. If neither index
				 // matches, no stream is found and nothing starts.
				 if(bodys.length>11 && chatroomRsEntity.roomid.equals(bodys[11])){
					 connmircfriendid=connmirRoomid=bodys[2];//发起连麦者房间
					 f_roomVedioLink = bodys[7];//连麦的A流
					 f_roomimage=bodys[8];//连麦的A流对应的主播图片
					 connmircerNickName=bodys[1]+"@userid"+bodys[2]+"@userid"+bodys[3]+"@userid"+bodys[4]+"@userid"+bodys[5];
				 }
			 }

			 // The partner fields are stored only when a stream was found. The view is then
			 // started on the main handler, with micstyle "1" and "3" opening video and "2"
			 // opening voice.
			 if(!TextUtils.isEmpty(f_roomVedioLink) ){//连麦样式，1代表连我，2语音连麦我，3代表接受他人连麦，
				  this.f_roomVedioLink=f_roomVedioLink;
				 this.f_roomimage=f_roomimage;
				  this.connmircerNickName=connmircerNickName;
				 if("1".equals(micstyle)){
					 mHandler.post(new Runnable() {
						 @Override
						 public void run() {
							 startConnectMicro();
						 }
					 });
				 }else if("2".equals(micstyle)){
					 mHandler.post(new Runnable() {
						 @Override
						 public void run() {
							 startConnectMircToUserByVoice();
						 }
					 });
				 }else if("3".equals(micstyle)){
					 mHandler.post(new Runnable() {
						 @Override
						 public void run() {
							 startConnectMicro();
						 }
					 });
				 }
			 }
			 // Joins the partner's XMPP room using whatever connmirRoomid now holds, including a
			 // value kept from an earlier co-stream.
			 if(!TextUtils.isEmpty(connmirRoomid) && null != chatMessageManager){
				 muc = XmppManager.getInstance().getUserChat(connmirRoomid, chatMessageManager.getNickName());
			 }
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始语音PK或者语音连麦
	 */
	private void startConnectMircToUserByVoice() {
		/**PK而连麦判断start**/
		if(!TextUtils.isEmpty(f_roomVedioLink) && viewholder.liveplay_conmir_layout.getVisibility()==View.GONE ){//对当前主播进行语音pk或连麦
			// Runs only when a partner link exists and the partner layout is hidden, so a repeated
			// call while it is shown does nothing.
			RelativeLayout.LayoutParams video_layout_layoutParams=(RelativeLayout.LayoutParams)viewholder.video_layout.getLayoutParams();
			// The own video shrinks to the screen height minus 370 dp minus the status bar. For
			// example, a 2340 px screen at density 3 with a 72 px status bar gives 2340 - 1110 -
			// 72 = 1158 px. It is also pushed down by 88 dp, plus the status bar height on KitKat
			// and later.
			video_layout_layoutParams.height=mPhoneUtil.getScreenH() - DipUtils.dip2px(this, 370) - mPhoneUtil.getStatusBarHeight();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				//透明状态栏
				video_layout_layoutParams.setMargins(0, DipUtils.dip2px(this,88) + mPhoneUtil.getStatusBarHeight(), 0, 0);
			}else {
				video_layout_layoutParams.setMargins(0, DipUtils.dip2px(this, 88), 0, 0);
			}
			viewholder.video_layout.setLayoutParams(video_layout_layoutParams);
			setBGImage();

			viewholder.liveplay_conmir_layout.setVisibility(View.VISIBLE);
			viewholder.liveplay_conmir_bg_iv.setVisibility(View.VISIBLE);
			// Voice mode shows a fixed background and the partner's round avatar instead of video.
			// The avatar falls back to the default visitor image when loading fails.
			viewholder.liveplay_conmir_bg_iv.setImageResource(R.drawable.voice_connmircing_bg);
			viewholder.connmirc_circle_photo_iv.setVisibility(View.VISIBLE);
			Glide.with(this)
					.load(f_roomimage)
					.error(R.drawable.default_visitor)
					.into(viewholder.connmirc_circle_photo_iv);

			// On completion a reload is scheduled for 5 s later, and meanwhile the end-of-stream
			// text is shown.
			viewholder.liveplay_conmir_videoview.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(IMediaPlayer mp) {
					startPlayConnmircVideoView(mp);//播放结束类型，尝试重新请求播放
					loadingLayoutOfVioceConnmircLayout(VIDEOPLAY_FINISH);

				}
			});
			viewholder.liveplay_conmir_videoview.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
				@Override
				public boolean onInfo(IMediaPlayer mp, int what, int extra) {
					switch (what) {
						// In voice mode, every other code shows the loading layout again.
						case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
						case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
						case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START://缓冲结束或开始渲染
							loadingLayoutOfVioceConnmircLayout(VIDEOPLAY_ISPLAYING);
							break;
						default:
							loadingLayoutOfVioceConnmircLayout(VIDEOPLAY_ISPREPARE);
							break;
					}
					return true;
				}
			});
			// On an error a reload is scheduled, and the loading layout is shown; returning true
			// marks the error as handled.
			viewholder.liveplay_conmir_videoview.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(IMediaPlayer mp, int what, int extra) {
					startPlayConnmircVideoView(mp);
					loadingLayoutOfVioceConnmircLayout(VIDEOPLAY_ISPREPARE);
					return true;
				}
			});

			viewholder.liveplay_conmir_videoview.setVideoPath(f_roomVedioLink);
			viewholder.liveplay_conmir_videoview.start();
			// Echo cancellation is switched on while the partner's audio plays next to the pushed
			// microphone. cancelConnectMicro switches it off again.
			mLivePushConfig.enableAEC(true);
			mLivePusher.setConfig(mLivePushConfig);
		}



	}

	private void setBGImage(){
		// The effect type comes from the text after the last dot: "a/b.zip" gives "zip" and plays
		// as an SVGA animation. Any other extension is loaded by Glide into dim_iv, and the gif
		// branch does the same as the default.
		if(pushInfoEntity!=null && !TextUtils.isEmpty(pushInfoEntity.bgeffecturl)){
			String sub=pushInfoEntity.bgeffecturl.substring(pushInfoEntity.bgeffecturl.lastIndexOf(".")+1);
			if("zip".equals(sub)){
				AnimkeyEntity animkeyEntity=new AnimkeyEntity();
				animkeyEntity.animurl=pushInfoEntity.bgeffecturl;
				startPlaySVGABG(animkeyEntity);
			}else if("gif".equals(sub)){
				viewholder.dim_layout.setVisibility(View.VISIBLE);
				Glide.with(this)
						.load(pushInfoEntity.bgeffecturl)
						.dontAnimate()
						.into(new GlideDrawableImageViewTarget(viewholder.dim_iv));
			}else {
				viewholder.dim_layout.setVisibility(View.VISIBLE);
				Glide.with(this)
						.load(pushInfoEntity.bgeffecturl)
						.dontAnimate()
						.into(new GlideDrawableImageViewTarget(viewholder.dim_iv));
			}
		}
	}

	/**
	 * 开始播放SVGA动画
	 * @param entity
	 */
	public void startPlaySVGABG(AnimkeyEntity entity) {
		// The loop count is set to 0 before playback starts.
		viewholder.svg_bg_sav.setLoops(0);
		viewholder.svg_bg_sav.palyBigSVGA(entity);
	}

	private void startPlayConnmircVideoView(final IMediaPlayer mp){
		//如果在播放中，就不去管它
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(mp==null ||  (mp!=null && !mp.isPlaying())){
					if(!TextUtils.isEmpty(f_roomVedioLink)){
						viewholder.liveplay_conmir_videoview.setVideoPath(f_roomVedioLink);
						viewholder.liveplay_conmir_videoview.start();
					}
				}
			}
		}, 5000);

	}

	/**
	 * 连麦PK消息发送对对方
	 * @param message
	 * @param pkResult
	 */
	@Override
	public void handlerConnMircMessage(org.jivesoftware.smack.packet.Message message,String[] pkResult) {
		try {
			// Messages marked with the LOCALMESSAGE property are never relayed.
			if(!ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))){
				// The first field must be a message code. Codes starting with "99" are ones
				// already relayed from the partner room and are skipped, so messages do not bounce
				// back and forth. Codes shorter than three characters skip the numeric check, so a
				// non-numeric short code makes valueOf throw into the outer catch.
				if(pkResult != null && pkResult.length>1 && !TextUtils.isEmpty(pkResult[0]) && (pkResult[0].length() < 3 ||
						(!"99".equals(pkResult[0].substring(0, 2)) &&
								CommonData.isNumeric(pkResult[0])))){
					int messageName = Integer.valueOf(pkResult[0]);
					// 这些类型的消息不转发给连麦对方
					if (messageName != 17 && messageName != 30
							&& messageName != 31 && messageName != 36 && messageName != 37
							&& messageName != 38 && messageName != 40
							&& messageName != 46 && messageName != 47
							&& messageName != 48 && messageName != 50
							&& messageName != 52) {
						try {
							if (muc != null && muc.isJoined()) {
								// The "99" prefix marks the relayed copy, which this same check
								// skips on the other side.
								muc.sendMessage("99" + message.getBody());
							}
						}catch (XMPPException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {}
	}

	/**
	 * 开始PK或者连麦
	 */
	private void startConnectMicro() {
		/**PK而连麦判断start**/
		if(!TextUtils.isEmpty(f_roomVedioLink) && viewholder.liveplay_conmir_layout.getVisibility()==View.GONE ){//对当前主播进行PK或连麦
			// Same guard as the voice variant: it runs once per link while the partner layout is
			// hidden.
			RelativeLayout.LayoutParams video_layout_layoutParams=(RelativeLayout.LayoutParams)viewholder.video_layout.getLayoutParams();
			// Uses the same shrink-and-offset geometry as voice mode, so the two anchors' videos
			// share the space above the chat area.
			video_layout_layoutParams.height=mPhoneUtil.getScreenH() - DipUtils.dip2px(this, 370) - mPhoneUtil.getStatusBarHeight();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				//透明状态栏
				video_layout_layoutParams.setMargins(0, DipUtils.dip2px(this,88) + mPhoneUtil.getStatusBarHeight(), 0, 0);
			}else {
				video_layout_layoutParams.setMargins(0, DipUtils.dip2px(this, 88), 0, 0);
			}
			viewholder.video_layout.setLayoutParams(video_layout_layoutParams);

			viewholder.liveplay_conmir_layout.setVisibility(View.VISIBLE);
			viewholder.liveplay_conmir_videoview.toggleAspectRatio(1);
			viewholder.connmirc_circle_photo_iv.setVisibility(View.GONE);
			setBGImage();

			// The partner image comes from the local cache when a file exists. If the file cannot
			// be opened, or there is no cache entry, Glide loads it with the default room
			// background as placeholder and error image.
			File imageFile = CommonData.getCacheFile(this.f_roomimage,this);
			if(imageFile != null){
				try {
					viewholder.liveplay_conmir_bg_iv.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(imageFile)));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				Glide.with(this)
						.load(f_roomimage)
						.placeholder(R.drawable.chatroom_surface_default_bg)
						.error(R.drawable.chatroom_surface_default_bg)
						.dontAnimate()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.centerCrop()
						.into(viewholder.liveplay_conmir_bg_iv);
				}
			}else{
				Glide.with(this)
						.load(f_roomimage)
						.placeholder(R.drawable.chatroom_surface_default_bg)
						.error(R.drawable.chatroom_surface_default_bg)
						.dontAnimate()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.centerCrop()
						.into(viewholder.liveplay_conmir_bg_iv);
			}
			// Same completion and error handling as voice mode, but through the video loading
			// layout, which also hides the background image once frames render.
			viewholder.liveplay_conmir_videoview.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(IMediaPlayer mp) {
					startPlayConnmircVideoView(mp);//播放结束类型，尝试重新请求播放
					loadingLayoutOfVideoConnmircLayout(VIDEOPLAY_FINISH);
				}
			});
			viewholder.liveplay_conmir_videoview.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
				@Override
				public boolean onInfo(IMediaPlayer mp, int what, int extra) {
					switch (what) {
						case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
						case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
						case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START://缓冲结束或开始渲染
							loadingLayoutOfVideoConnmircLayout(VIDEOPLAY_ISPLAYING);
							break;
						// In video mode, codes not listed leave the loading state unchanged.
						case IMediaPlayer.MEDIA_INFO_BUFFERING_START://开始缓冲
							loadingLayoutOfVideoConnmircLayout(VIDEOPLAY_ISPREPARE);
							break;
						default:
							break;
					}
					return true;
				}
			});
			viewholder.liveplay_conmir_videoview.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(IMediaPlayer mp, int what, int extra) {
					startPlayConnmircVideoView(mp);
					loadingLayoutOfVideoConnmircLayout(VIDEOPLAY_ISPREPARE);
					return true;
				}
			});

			viewholder.liveplay_conmir_videoview.setVideoPath(f_roomVedioLink);
			viewholder.liveplay_conmir_videoview.start();
			mLivePushConfig.enableAEC(true);
			mLivePusher.setConfig(mLivePushConfig);
		}

	}


	/**
	 * 取消PK或者连麦
	 */
    public void cancelConnectMicro() {
		// The UI reset is posted to the main thread because chat callbacks may call this from
		// elsewhere. The XMPP leave below runs at once on the caller's thread.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(mContentPresentere!=null){
					mContentPresentere.finishConnmirc();
					mContentPresentere.closeConnmircPkPopuShow();
				}
				// The layout is undone only when a partner link exists. It stops and releases the
				// player, restores the full-height video with zero margins, switches echo
				// cancellation off and clears the partner fields.
				if(!TextUtils.isEmpty(f_roomVedioLink)){
					viewholder.liveplay_conmir_layout.setVisibility(View.GONE);
					viewholder.dim_layout.setVisibility(View.GONE);
					viewholder.dim_iv.setImageDrawable(null);
					viewholder.liveplay_conmir_videoview.stopPlayback();
					viewholder.liveplay_conmir_videoview.release(true);
					viewholder.liveplay_conmir_videoview.stopBackgroundPlay();

					RelativeLayout.LayoutParams video_layout_layoutParams=(RelativeLayout.LayoutParams)viewholder.video_layout.getLayoutParams();
					video_layout_layoutParams.setMargins(0, 0, 0, 0);
					video_layout_layoutParams.height=RelativeLayout.LayoutParams.MATCH_PARENT;
					viewholder.video_layout.setLayoutParams(video_layout_layoutParams);
					mLivePushConfig.enableAEC(false);
					mLivePusher.setConfig(mLivePushConfig);
					f_roomVedioLink=null;
					f_roomimage=null;
					connmircfriendid=null;
				}
			}
		});

		// Leaving the partner room stops handlerConnMircMessage from relaying. muc is set to null
		// only after a successful leave of a joined room.
		if(muc!=null && muc.isJoined()){
			muc.leave();
			muc=null;
		}
    }

	/**
	 * 用于判断语音PK，语音连麦连接后，对于播放器的设置
	 oPlayStatus 0：准备播放的状态  1：播放中的状态  2：播放结束的状态
	 */
	private void loadingLayoutOfVioceConnmircLayout(int oPlayStatus){
		// Finished state hides the spinner. The end text is shown when pushInfoEntity is null or
		// its server mark allows it; otherwise chatroom_loading_textview is cleared.
		switch (oPlayStatus) {
			case VIDEOPLAY_ISPREPARE:
				viewholder.liveplay_conmir_loading_layout.setVisibility(View.VISIBLE);
				viewholder.liveplay_conmir_loading_tv.setText("");
				break;
			case VIDEOPLAY_ISPLAYING:
				viewholder.liveplay_conmir_loading_layout.setVisibility(View.GONE);
				viewholder.liveplay_conmir_loading_tv.setText("");
				break;
			case VIDEOPLAY_FINISH:
				viewholder.liveplay_conmir_loading_layout.setVisibility(View.VISIBLE);
				viewholder.liveplay_conmir_loading_progressbar.setVisibility(View.GONE);
				if (pushInfoEntity!=null && !ChatroomUtil.getChatroomServerMarkStatus(pushInfoEntity.servermark, ChatroomUtil.KEY_ISSHOW_OF_RELIST)) {
					viewholder.chatroom_loading_textview.setText("");
				}else{
					viewholder.liveplay_conmir_loading_tv.setText(getString(R.string.chatroom_res_living_end));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 用于判断视频PK，视频连麦连接后，对于播放器的设置
	 oPlayStatus 0：准备播放的状态  1：播放中的状态  2：播放结束的状态
	 */
	private void loadingLayoutOfVideoConnmircLayout(int oPlayStatus){
		// Unlike voice mode, the partner's background image covers the video while preparing or
		// finished, and is hidden once it plays.
		switch (oPlayStatus) {
			case VIDEOPLAY_ISPREPARE:
				viewholder.liveplay_conmir_loading_layout.setVisibility(View.VISIBLE);
				viewholder.liveplay_conmir_bg_iv.setVisibility(View.VISIBLE);
				viewholder.liveplay_conmir_loading_tv.setText("");
				break;
			case VIDEOPLAY_ISPLAYING:
				viewholder.liveplay_conmir_loading_layout.setVisibility(View.GONE);
				viewholder.liveplay_conmir_bg_iv.setVisibility(View.GONE);
				break;
			case VIDEOPLAY_FINISH:
				viewholder.liveplay_conmir_loading_layout.setVisibility(View.VISIBLE);
				viewholder.liveplay_conmir_bg_iv.setVisibility(View.VISIBLE);
				viewholder.liveplay_conmir_loading_progressbar.setVisibility(View.GONE);
				viewholder.liveplay_conmir_loading_tv.setText(getString(R.string.chatroom_res_living_end));
				break;
			default:
				break;

		}
	}
	/**
	 * 解决连麦时点标题，进入到个人主页时，个人主页的获取焦点处理，
	 * 一是在dispatchTouchEvent（）中获得个人主页点击事件；
	 * 二是在fragment中提前处理，获得了个人主页的点击事件，直接就全部拦截了，就不再往下传递
	 * @param ev
	 * @return
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The presenter sees every touch event before normal dispatch.
		if(mContentPresentere!=null){
			mContentPresentere.dispatchTouchEvent(ev);
		}
		
		// A finger lifted inside the visible partner avatar is routed to onClick by hand. Normal
		// dispatch still continues afterwards.
		if(ev.getAction()==MotionEvent.ACTION_UP && CommonData.isTouchPointInView(viewholder.connmirc_circle_photo_iv, (int)ev.getX(), (int)ev.getY()) && viewholder.connmirc_circle_photo_iv.getVisibility()==View.VISIBLE){
			onClick(viewholder.connmirc_circle_photo_iv);
		}
		return super.dispatchTouchEvent(ev);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.exit_iv://退出
				exitConfirmTip();
				break;
			case R.id.exit_bt:
				// The start button asks a stealthed user, with isonstealth "1", to go visible
				// first. Otherwise it requests push info, which starts the broadcast.
				if (mLoginEntity != null && "1".equals(mLoginEntity.isonstealth)) {
					relieveCloaking();
				}else {
					requestPushInfo();
				}
				break;
			case R.id.camera_iv://切换前后置摄像头
				if (isswitch==1) {
					isswitch=2;
				}
				flip();
				break;
			case R.id.reversal_bt:
				// Toggles the mirror between states 1 and 2, saves "y" or "n" so that onCreate
				// restores it, and applies the new config at once.
				if (isreversal == 1) { // 左右反转按钮被激活
					mLivePushConfig.setLocalVideoMirrorType(1);
					mSharePreference.saveOnlyParameters("isReversal","y"); // 保存为左右反转的
					isreversal = 2;
				} else { // 左右反转按钮没有被激活
					mLivePushConfig.setLocalVideoMirrorType(2);
					mSharePreference.saveOnlyParameters("isReversal","n");
					isreversal = 1;
				}
				mLivePusher.setConfig(mLivePushConfig);
				break;
			case R.id.beauty_layout:
				showBeautyPop("1");
				break;
			case R.id.connmirc_circle_photo_iv:
				// Assumes the presenter exists; a tap opens private chat with the stored partner
				// nickname.
				mContentPresentere.changePrivateUser(connmircerNickName);
				break;
			default:
				break;
		}

		// Every click is reported to the analytics helper, whichever branch ran.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	// 解除隐身
	private void relieveCloaking() {
		// Asks for confirmation first. Only after a yes is the stealth-name request sent, and its
		// callback lets the presenter show the user as online.
		mMyDialog.getAlertDialog(this, getString(R.string.util_tips), getString(R.string.chatroom_res_stealthchangeonline), null, true, new UyiCommonCallBack() {
			@Override
			public void commonCallback(boolean isSuccess, String reason, String des) {
				if (isSuccess) {
					ChatroomUtil.getInstance(LivePushActivity.this, null).requestMStealthName(LivePushActivity.this, mLoginEntity.roomid, mLoginEntity, new UyiLiveInterface.IRelieveCloaking() {
						@Override
						public void changeStealthToOnline() {
							mContentPresentere.changeStealthToOnline();
						}
					});
				}
			}
		});
	}



	/**
	 * 美颜控制
	 */
	@Override
	public void beauty(int resId, float progress, String filterName) {
		// Calls are ignored for id -1 and until initBeautyParams has set the module. The filter
		// branch ignores progress and always uses level 0.4 with the given name.
		if (resId == -1) {
			return;
		}
		if (mIFaceBeautyModule == null) {
			return;
		}
		if (resId == R.id.beauty_box_blur_level) {
			mIFaceBeautyModule.setBlurLevel(progress);
		} else if (resId == R.id.beauty_box_color_level) {
			mIFaceBeautyModule.setColorLevel(progress);
		} else if (resId == R.id.beauty_radio_beauty_filter) {
			mIFaceBeautyModule.setFilterLevel(0.4f);
			mIFaceBeautyModule.setFilterName(filterName);
		}else if(resId==R.id.beauty_box_red_level){//红润
			mIFaceBeautyModule.setRedLevel(progress);
		}else if(resId==R.id.beauty_box_eye_bright){//亮眼
			mIFaceBeautyModule.setEyeBright(progress);
		}else if(resId==R.id.beauty_box_tooth_whiten){//美牙
			mIFaceBeautyModule.setToothWhiten(progress);
		}else if(resId==R.id.beauty_box_circles){//祛除黑眼圈
			mIFaceBeautyModule.setRemovePouchStrength(progress);
		}else if(resId==R.id.beauty_box_wrinkle){//祛皱纹
			mIFaceBeautyModule.setRemoveNasolabialFoldsStrength(progress);
		}else if(resId==R.id.beauty_box_eye_enlarge){//大眼
			mIFaceBeautyModule.setEyeEnlarging(progress);
		}else if(resId==R.id.beauty_box_cheek_thinning){//瘦脸
			mIFaceBeautyModule.setCheekThinning(progress);
		}else if(resId==R.id.beauty_box_intensity_v){//V脸
			mIFaceBeautyModule.setCheekV(progress);
		}else if(resId==R.id.beauty_box_intensity_narrow){
			mIFaceBeautyModule.setCheekNarrow(progress);
		}else if(resId==R.id.beauty_box_intensity_little){
			mIFaceBeautyModule.setCheekSmall(progress);
		}else if(resId==R.id.beauty_box_intensity_open_eyes){
			mIFaceBeautyModule.setIntensityCanthus(progress);
		}else if(resId==R.id.beauty_box_intensity_distance){
			mIFaceBeautyModule.setIntensityEyeSpace(progress);
		}else if(resId==R.id.beauty_box_intensity_angle){
			mIFaceBeautyModule.setIntensityEyeRotate(progress);
		}else if(resId==R.id.beauty_box_intensity_proboscis){
			mIFaceBeautyModule.setIntensityLongNose(progress);
		}else if(resId==R.id.beauty_box_intensity_shrinking){
			mIFaceBeautyModule.setIntensityPhiltrum(progress);
		}else if(resId==R.id.beauty_box_intensity_smile){
			mIFaceBeautyModule.setIntensitySmile(progress);
		}else if(resId==R.id.beauty_box_intensity_chin){
			mIFaceBeautyModule.setIntensityChin(progress);
		}else if(resId==R.id.beauty_box_intensity_forehead){
			mIFaceBeautyModule.setIntensityForehead(progress);
		}else if(resId==R.id.beauty_box_intensity_nose){
			mIFaceBeautyModule.setIntensityNose(progress);
		}else if(resId==R.id.beauty_box_intensity_mouth){
			mIFaceBeautyModule.setIntensityMouth(progress);
		}
	}

	/***
	 * 前后置切换摄像头
	 */
	@Override
	public void flip() {
		// Switches the camera and stores the opposite of the isFrontCamera value loaded in
		// onCreate.
		if (mLivePusher != null) {
			mLivePusher.switchCamera();
			mSharePreference.saveOnlyBooleanParameters("isfrontcamera",!isFrontCamera);
		}
	}


	@Override
	public FURenderer getFURenderer() {
		return mFURenderer;
	}

	public String getCommonParam(){
		String result;
		// Yields "1-" when LoginFromRoomLogic reports the key as available and "2-" otherwise. It
		// needs mLoginEntity to be set.
		LoginFromRoomLogic loginFromRoomLogic=new LoginFromRoomLogic(this, mLoginEntity.roomid, mLoginEntity.talentlevel);
		if (loginFromRoomLogic.checkAkeyAvailable()) {
			result = "1";
		} else {
			result = "2";
		}
		result += "-";
		return result;
	}

	@Override
	public String getNickName() {
		// These chat methods forward to ChatMessageManager, which exists only once pushing has
		// begun, so before that they do nothing or return an empty name.
		if(chatMessageManager!=null){
			return chatMessageManager.getNickName();
		}
		return "";
	}

	@Override
	public void sendMessage(final String textMessage) {
		if(chatMessageManager!=null){
			 chatMessageManager.sendMessage(textMessage);
		}		
	}


	@Override//修改昵称后，存储Xmpp持有的信息
	public void changeMultiUserChatNickName() {
		if(chatMessageManager!=null){
			chatMessageManager.changeMultiUserChatNickName();
		}
	}

	@Override
	public void sendLocalMsgToChatroom(String datas) {
		if(chatMessageManager!=null){
			chatMessageManager.sendLocalMsgToChatroom(datas);
		}
	}

	@Override
	public void sendPrivatePublicChat(String msg, boolean isPrivate) {
		if(chatMessageManager!=null){
			chatMessageManager.sendPrivatePublicChat(msg,isPrivate);
		}
	}

	@Override
	public void sendLocalPublicChat(String creationTimestamp) {
		if(chatMessageManager!=null){
			chatMessageManager.sendLocalPublicChat(creationTimestamp);
	   }
	}

	@Override
	public void resetMultiUserChat(String enterType) {
		if(chatMessageManager!=null){
			chatMessageManager.resetMultiUserChat(enterType);
		}
	}

	/*****弹出美颜
	 * chatTypePop 为"1"时，美颜页面关闭后重新显示预览页面*****/
	@Override
	public void showBeautyPop(final String chatTypePop) {
		// A new pop-up logic is built for each call. While pushing, the pop-up hides and restores
		// the presenter's content. Before pushing it hides the preview, and brings it back on
		// close only when chatTypePop is "1".
		liveroomBeautyPopLogic = new LiveroomBeautyPopLogic(this, this, new LiveroomBeautyPopLogic.FunctionPopLinsener() {
			@Override
			public void showBeautyPop(boolean isShowBeauty) {
				//弹出、消失美颜页面
				if (mLivePusher.isPushing()) {
					if (isShowBeauty) {
						mContentPresentere.setContentRootViewState(View.GONE);
					} else {
						mContentPresentere.setContentRootViewState(View.VISIBLE);
					}
				} else {
					if (isShowBeauty) {
						viewholder.preview_layout.setVisibility(View.GONE);
					} else {
						if ("1".equals(chatTypePop)) {
							viewholder.preview_layout.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
		liveroomBeautyPopLogic.showPopupWindow(mFURenderer);
	}

	/******************** 系统 *****************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the presenter first; if it does not consume the key, the exit confirmation
		// is shown. super.onKeyDown is never called, and the method always returns false.
		if( keyCode == KeyEvent.KEYCODE_BACK){
			if (mContentPresentere!=null && mContentPresentere.onKeyDown(keyCode, event)) {
			}else{
				exitConfirmTip();
			}
		}
		return false;
	}

	/*******退出时的处理start*******/
	public void closeConnmircVideo(){
		// 释放videoview
		if (viewholder.liveplay_conmir_videoview != null) {
			// Stops and releases the partner player before exiting.
			viewholder.liveplay_conmir_videoview.stopPlayback();
			viewholder.liveplay_conmir_videoview.release(true);
			viewholder.liveplay_conmir_videoview.stopBackgroundPlay();
		}
	}
	/**
	 * 点X 退出的提示
	 */
	private void exitConfirmTip() {
		// "key_look_model" value "2" gives the plain finish dialog a night style.
		final String lookModel = new SharePreferenceSave(this).getParameterSharePreference("key_look_model");
		FriendInfoEntity infoEntity = null;
		if(mContentPresentere!=null){
			infoEntity = mContentPresentere.getRightPKAnhorInfo();
		}
		// While pushing, the exit prompt depends on the state: an XMPP partner room with PK info,
		// a partner room only, PK info only, or neither. Each confirmed prompt clears ISPUSHING
		// before finishing. When not pushing, the activity finishes at once.
		if (mLivePusher.isPushing()) {
			if (muc != null && infoEntity != null) {//连麦PK
				MyDialog.getInstance().getAlertDialog(this, getString(R.string.pushlive_finish_title), getString(R.string.chatroom_res_pk_exittip), null, true, new UyiCommonCallBack() {
					@Override
					public void commonCallback(boolean isSuccess, String reason, String des) {

						if (isSuccess) {
							closeConnmircVideo();
							ConstantUtil.ISPUSHING = false;
							finish();
						}
					}
				});
			} else if (muc != null) {//连麦但未PK
				MyDialog.getInstance().getAlertDialog(this, getString(R.string.pushlive_finish_title), getString(R.string.pushlive_connmirc_exit_tip), null, true, new UyiCommonCallBack() {
					@Override
					public void commonCallback(boolean isSuccess, String reason, String des) {
						if (isSuccess) {
							ConstantUtil.ISPUSHING = false;
							closeConnmircVideo();

							finish();
						}
					}
				});
			} else if (infoEntity != null) {//未连麦但PK
				MyDialog.getInstance().getAlertDialog(this, getString(R.string.pushlive_finish_title), getString(R.string.chatroom_res_pk_exittip), null, true, new UyiCommonCallBack() {
					@Override
					public void commonCallback(boolean isSuccess, String reason, String des) {
						if (isSuccess) {
							ConstantUtil.ISPUSHING = false;
							closeConnmircVideo();
							finish();
						}
					}
				});
			} else {
				MyDialog.getInstance().setDialogStyle(new UyiLiveInterface.DialogStyle() {
					@Override
					public void dialogStyle(MyAlertDialog.Builder confirm) {
						if ("2".equals(lookModel)) {
							LookModelUtil.setDialogNightStyle( LivePushActivity.this, confirm);
						}
					}
				}).getAlertDialog(this, getString(R.string.pushlive_finish_title), getString(R.string.pushlive_finish_content), null, true, new UyiCommonCallBack() {
					@Override
					public void commonCallback(boolean isSuccess, String reason, String des) {

						if (isSuccess) {
							ConstantUtil.ISPUSHING = false;
							finish();
						}
					}
				});
			}
		} else {
			ConstantUtil.ISPUSHING = false;
			finish();
		}

	}


	/**
	 * 请求结束PK或连麦，type决定friendid的取值
	 */
	private void requestFinishPkOrConnMirc(String type) {
		// The type chooses friendid: "1" and "3" use connmircfriendid, "2" uses the PK opponent's
		// user id from the presenter, and any other type sends "-1". Missing login data is sent as
		// "-1".
		FriendInfoEntity infoEntity = null;
		if (mContentPresentere != null) {
			infoEntity = mContentPresentere.getRightPKAnhorInfo();
		}
		EndConnMircRq rq = new EndConnMircRq();
		if (mLoginEntity != null) {
			rq.userid = mLoginEntity.userid;
			rq.p = mLoginEntity.password;
		} else {
			rq.userid = "-1";
			rq.p = "-1";
		}
		if ("3".equals(type) || "1".equals(type)) {
			if (!TextUtils.isEmpty(connmircfriendid)) {
				rq.friendid = connmircfriendid;
			} else {
				rq.friendid = "-1";
			}
		} else if ("2".equals(type)) {
			if (infoEntity != null) {
				rq.friendid = infoEntity.userid;
			} else {
				rq.friendid = "-1";
			}
		} else {
			rq.friendid = "-1";
		}
		rq.type = type;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(this);
		rq.deviceid = LocalInformation.getUdid(this);
		HttpRequest.requestFinishConnMirc(rq, new ResponseListener() {
			@Override
			public void responseCallback(boolean isSuccess, BaseEntity baseEntity, String failReason) {
				// Any non-null reply finishes the activity whatever its result. A null reply
				// leaves it open.
				EndConnMircRs rs = (EndConnMircRs) baseEntity;
				if (rs != null) {
					if ("1".equals(rs.result)) {
						finish();
					} else {
						finish();
					}
				}

			}
		});
	}

	/*****直播间推流的status变化处理*****/
	@Override
	public void onPushEvent(int status, Bundle param) {
		// -1301 and the other negative and warning codes listed below show the loading layout.
		// 1002 hides it, and 1008 and 1002 both (re)apply the beauty parameters. Codes not listed
		// change nothing.
		if (status == -1301) {
			//打开摄像头失败
			loadingLayoutController(true);
		}
		if (status == 1008) {
			// Any exception from the beauty setup at this stage is swallowed, so the push event
			// still goes through.
			try {
				initBeautyParams();
			} catch (Exception e) {

			}

		}
		if (status == 1002) {
			//推流开始
			loadingLayoutController(false);
			initBeautyParams();
		} else if (status == -1307) {
			//网络断连
			loadingLayoutController(true);
		} else if (status == -1309) {
			loadingLayoutController(true);
		} else if (status == -1308) {
			loadingLayoutController(true);
		} else if (status == 1102) {
			loadingLayoutController(true);
		} else if (status == 3005) {
			loadingLayoutController(true);
		}

	}

	private void initBeautyParams() {

		// Takes the beauty module from the renderer and replays each saved value through beauty(),
		// so the settings are reapplied every time one of these push events arrives.
		mIFaceBeautyModule = getFURenderer().getFaceBeautyModule();
		this.beauty(R.id.beauty_box_blur_level, BeautyParameterModel.getValue(this, R.id.beauty_box_blur_level), "");
		this.beauty(R.id.beauty_box_color_level, BeautyParameterModel.getValue(this, R.id.beauty_box_color_level), "");
		// The filter always starts at level 0.4 with the saved filter name.
		this.beauty(R.id.beauty_radio_beauty_filter, 0.4f, BeautyParameterModel.getFilter(this));
		this.beauty(R.id.beauty_box_red_level, BeautyParameterModel.getValue(this, R.id.beauty_box_red_level), "");
		this.beauty(R.id.beauty_box_eye_bright, BeautyParameterModel.getValue(this, R.id.beauty_box_eye_bright), "");
		this.beauty(R.id.beauty_box_tooth_whiten, BeautyParameterModel.getValue(this, R.id.beauty_box_tooth_whiten), "");
		this.beauty(R.id.beauty_box_circles, BeautyParameterModel.getValue(this, R.id.beauty_box_circles), "");
		this.beauty(R.id.beauty_box_wrinkle, BeautyParameterModel.getValue(this, R.id.beauty_box_wrinkle), "");
		this.beauty(R.id.beauty_box_eye_enlarge, BeautyParameterModel.getValue(this, R.id.beauty_box_eye_enlarge), "");
		this.beauty(R.id.beauty_box_cheek_thinning, BeautyParameterModel.getValue(this, R.id.beauty_box_cheek_thinning), "");
		this.beauty(R.id.beauty_box_intensity_v, BeautyParameterModel.getValue(this, R.id.beauty_box_intensity_v), "");
		this.beauty(R.id.beauty_box_intensity_narrow, BeautyParameterModel.getValue(this, R.id.beauty_box_intensity_narrow), "");
		this.beauty(R.id.beauty_box_intensity_little, BeautyParameterModel.getValue(this, R.id.beauty_box_intensity_little), "");
		this.beauty(R.id.beauty_box_intensity_open_eyes, BeautyParameterModel.getValue(this, R.id.beauty_box_intensity_open_eyes), "");
		this.beauty(R.id.beauty_box_intensity_distance, BeautyParameterModel.getValue(this, R.id.beauty_box_intensity_distance), "");
		this.beauty(R.id.beauty_box_intensity_angle, BeautyParameterModel.getValue(this, R.id.beauty_box_intensity_angle), "");
		this.beauty(R.id.beauty_box_intensity_proboscis, BeautyParameterModel.getValue(this, R.id.beauty_box_intensity_proboscis), "");
		this.beauty(R.id.beauty_box_intensity_shrinking, BeautyParameterModel.getValue(this, R.id.beauty_box_intensity_shrinking), "");
		this.beauty(R.id.beauty_box_intensity_smile, BeautyParameterModel.getValue(this, R.id.beauty_box_intensity_smile), "");
		this.beauty(R.id.beauty_box_intensity_chin, BeautyParameterModel.getValue(this, R.id.beauty_box_intensity_chin), "");
		this.beauty(R.id.beauty_box_intensity_forehead, BeautyParameterModel.getValue(this, R.id.beauty_box_intensity_forehead), "");
		this.beauty(R.id.beauty_box_intensity_nose, BeautyParameterModel.getValue(this, R.id.beauty_box_intensity_nose), "");
		this.beauty(R.id.beauty_box_intensity_mouth, BeautyParameterModel.getValue(this, R.id.beauty_box_intensity_mouth), "");
	}

	/**
	 * 直播间前置loading的处理
	 *
	 * @param isLoadingOrWaiting
	 */
	private void loadingLayoutController(boolean isLoadingOrWaiting) {
		// The loading layout is shown only after a failure or a warning status from the pusher.
		if (isLoadingOrWaiting) {
			viewholder.loading_layout.setVisibility(View.VISIBLE);//加载中（网络良好的情况下基本看不到）
		} else {
			viewholder.loading_layout.setVisibility(View.GONE);
		}
	}
	/*******退出时的处理end*******/

	/***********键盘监控start***********/
	@Override
	public void onKeyboardHeightChanged(int height, int orientation) {
		// Forwards keyboard height changes so the presenter can move the chat input.
		if (mContentPresentere != null) {
			mContentPresentere.onKeyboardHeightChanged(height, orientation);
		}
	}
	/***********键盘监控end***********/

	@Override
	public void showLoginPage() {

	}

	@Override
	public void isEnterRoomEnterType(String isEnterRoomEnterType) {

	}

	@Override
	public void onNetStatus(Bundle bundle) {

	}


	@Override
	public void snedExitRoomPresence(Intent intent) {
		// The "from" extra is split on "@userid". Field 1 must be this user's id, and the text
		// before "@conference." must be this anchor's room. Only then does the presence mean this
		// user left their own room, and the activity finishes.
		String presenceFrom = intent.getStringExtra("from");
		String[] from = presenceFrom.split("@userid", -1);
		if (from == null || from.length < 2) {
			return;
		}
		if (mLoginEntity != null && mLoginEntity.userid.equals(from[1]) && chatroomRsEntity!=null && !TextUtils.isEmpty(presenceFrom)) {
			if (chatroomRsEntity.roomid.equals(presenceFrom.split("@conference.")[0])) {
				finish();
			}
		}
	}


	@Override
	public void popUpWindow(String dialogMessage) {

	}

	@Override
	public void chatRoomDialog(String[] body) {
		try {
			// A body with fewer than two fields is ignored. A non-empty third field is decoded to
			// JSON, and its specialdialogjson goes to WebJSNativeInvoke. Otherwise a plain alert
			// shows field 0 as the title and field 1 as the message. Exceptions are swallowed.
			if (body.length < 2) {
				return;
			}
			if (body.length > 2 && !TextUtils.isEmpty(body[2])) {
				String data = CommonData.getUidFromBase64(body[2]);//dialogType  code 对应的json串

				JSONObject specialDIalog = new JSONObject(data);
				String specialDialogJson = "";
				if (specialDIalog.has("specialdialogjson")) {
					specialDialogJson = specialDIalog.getString("specialdialogjson");
				}
				WebJSNativeInvoke webJSNativeInvoke = new WebJSNativeInvoke(this);
				webJSNativeInvoke.specialDialog(specialDialogJson);
			} else {
				if (mMyDialog != null) {
					mMyDialog.getAlertDialog(this, true, body[0], body[1], getString(R.string.chatroom_res_iknow), new UyiCommonCallBack() {
						@Override
						public void commonCallback(boolean isSuccess, String reason, String des) {

						}
					});
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 连麦PK拒绝后对方收到提示弹窗消息后，关闭
	 * @param strig
	 */
	@Override
	public void chatRoomMessageNotice(String roomId, String strig) {
		try {
			// Only notices addressed to this user's id are inspected. Code "21" carries a JSON
			// selection, and type "3" means the invitee declined, so the PK pop-up is closed on
			// the main thread.
			if(mLoginEntity.userid.equals(roomId)){//仅仅给自己处理
				String[] context = strig.split("@userid", -1);
				if (context != null && context.length > 1 && "21".equals(context[0])) {//请求连麦pk connMircPkSelectBeanjson
					ConnMircPkSelectEntity connMircPkSelectEntity = new Gson().fromJson(context[1], ConnMircPkSelectEntity.class);
					if (connMircPkSelectEntity != null && "3".equals(connMircPkSelectEntity.type)) {//被邀请人点击拒绝后，更新按钮状态为拒绝
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if(mContentPresentere!=null){
									mContentPresentere.closeConnmircPkPopuShow();
								}
							}
						});
					}
				}
			}

			// Notices for this anchor's room or the partner's room are passed to the chat manager
			// as point-to-point messages. Exceptions, including a missing chat manager, are
			// swallowed.
			if(chatroomRsEntity != null && !TextUtils.isEmpty(roomId) && ( roomId.equals(chatroomRsEntity.roomid) || roomId.equals(connmircfriendid)) && !TextUtils.isEmpty(strig)){
				chatMessageManager.sendDotToDotPirvateChat(strig);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void changeNetSuccess() {
		// After the network returns, the chat room is rejoined with type "3". A server shutdown,
		// below, rejoins with type "2".
		if(chatMessageManager!=null){
			chatMessageManager.reJoinChatRoom("3");
		}
	}

	@Override
	public void systemShutOpenfire() {
		if(chatMessageManager!=null){
			chatMessageManager.reJoinChatRoom("2");
		}
	}


    @Override
	public void connectMircPkState(int pkState, Object message) {
	}

    @Override
    public void finishConnMirc() {
	 // A finish request from the presenter takes the same path as a cancel message.
	 cancelConnectMicro();
    }

	@Override
	public void fromContentFragmentflip() {
		flip();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs only when either base-class check reports the app as backgrounded or running. It
		// pauses the preview, the pusher and the background music, and stops and releases the
		// partner player.
		if(isBackground(this) || isForegroundRuning(this, getClass().getName())) {
			// 暂停视频采集推流
			if (viewholder.push_main_videoview != null) {
				viewholder.push_main_videoview.onPause();
			}
			if (mLivePusher != null) {
				mLivePusher.pausePusher();
				mLivePusher.pauseBGM();
			}
			// 停止连麦视频播放
			if (!TextUtils.isEmpty(f_roomVedioLink)) {
				viewholder.liveplay_conmir_videoview.stopPlayback();
				viewholder.liveplay_conmir_videoview.stopBackgroundPlay();
				viewholder.liveplay_conmir_videoview.release(true);
			}
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwards configuration changes to the presenter.
		if(mContentPresentere !=null){
			mContentPresentere.onSelfConfigurationChanged(newConfig);
		}
	}

	@Override
	public void dotTodotTaskType(FunctionItem item) {

		if(mContentPresentere !=null){
			mContentPresentere.dotTodotTaskType(item);
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the global pushing flag before teardown. The presenter goes first, then the
        // camera preview is stopped and pushing ends, then the chat, keyboard and dialog helpers
        // are released.
        ConstantUtil.ISPUSHING=false;
        if(mContentPresentere!=null){
            mContentPresentere.onDestroy();
        }
        // 停止直播
        if (mLivePusher != null) {
        	mLivePusher.stopCameraPreview(true);
            mLivePusher.stopPusher();
        }

        if (viewholder.push_main_videoview != null) {
            viewholder.push_main_videoview.onDestroy();
        }

        if(chatMessageManager!=null){
            chatMessageManager.onDestory();
        }
        if(keyboardHeightProvider!=null){
            keyboardHeightProvider.dismiss();
        }
		if(mFirstRechargeSpecialDialogLogic!=null){
			mFirstRechargeSpecialDialogLogic.onDestroy();
		}
		if (mUserGuideListLogic != null) {
			mUserGuideListLogic.onDestroy();
		}
        // Resets the reported room id to "-1", the value onResume uses when no user is logged in.
        BaseRequest.setEnterRoomID("-1");
		unregisterReceiver(netConnectivityChangeReceiver);
    }


	/**
	 * Two-page adapter. Each page is a LivePushContentFragment given its index, and page 1 also
	 * supplies the content presenter and wires this activity into it.
	 */
	public class ChatAdapter extends FragmentPagerAdapter {
		public ChatAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Bundle bundle = new Bundle();
			bundle.putInt("pageIndex", position);
            LivePushContentFragment fragment=null;
			fragment = LivePushContentFragment.getInstant(bundle);
			if(position==1){
				// Captures the presenter that all forwarding methods rely on, and registers this
				// activity as its callback.
				mContentPresentere = fragment.gettPresenter();
				mContentPresentere.setILivePushActivity(LivePushActivity.this);
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}

	@Override
	public boolean isIsconnMircing() {
		return false;
	}


	@Override
	public FURenderer geFURenderer() {
		return mFURenderer;
	}

	@Override
	public void phoneState(TelephonyManager tm) {
	}

	@Override
	public void handlerGiftImageCacheLogic(String messageBody, String[] datas, org.jivesoftware.smack.packet.Message message, GoodsListRsEntity goodsListRsEntity, Bitmap mBitmap,boolean isfullscreen) {
		if(chatMessageManager!=null){
			chatMessageManager.handlerGiftImageCacheLogic(messageBody, datas, message, goodsListRsEntity, mBitmap, isfullscreen);
		}
	}

	/***
	 * 是否关闭直播间的声音
	 * @param isClose
	 */
	@Override
	public void isCloseRoomSound(boolean isClose) {
		// Mutes or unmutes only the partner's stream player. The pushed microphone is not
		// affected.
		if(viewholder!=null && viewholder.liveplay_conmir_videoview!=null){
			if(isClose){
				viewholder.liveplay_conmir_videoview.setVolume(0.0f,0.0f);
			}else{
				viewholder.liveplay_conmir_videoview.setVolume(1.0f,1.0f);
			}
		}
	}



	@Override
	public void performCamera() {

	}

	@Override
	public void onFinishActivity() {

	}

    private void initShapeFace() {

		// Builds the renderer for the pusher's texture input (type 0), with the orientation taken
		// from mCameraFacing and benchmarking enabled for the fps callback.
		mFURenderer = new FURenderer.Builder(this)
				.setInputTextureType(0)
				.setInputImageOrientation(CameraUtils.getCameraOrientation(mCameraFacing))
				.setRunBenchmark(true)//调试信息
				.setOnDebugListener(new FURenderer.OnDebugListener() {
					@Override
					public void onFpsChanged(double fps, final double callTime) {
						final String fpsStr = String.format(Locale.getDefault(),"%.2f", fps);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}
				})
				.build();//创建特效工具
		// The pusher calls this listener on its GL thread for each frame. The returned texture id
		// is what gets pushed, so every frame passes through FURenderer.
		mLivePusher.setVideoProcessListener(new TXLivePusher.VideoCustomProcessListener() {
			@Override
			public int onTextureCustomProcess(int textureId, int width, int height) {
				// The renderer's GL state is created lazily on the first frame, and again after
				// the texture is destroyed, because it must be set up on the GL thread.
				if (mOnFirstCreate) {
					mFURenderer.onSurfaceCreated();
					mOnFirstCreate = false;
				}
				return mFURenderer.onDrawFrameSingleInput(textureId, width, height);//创建特效工具后，执行该代码
			}

			@Override
			public void onDetectFacePoints(float[] detectedFacePoints) {
				Log.i("ceshi","OpenGL线程中回调onDetectFacePoints");
			}

			@Override
			public void onTextureDestoryed() {
				Log.i("ceshi","OpenGL线程中回调onTextureDestoryed()");
				// Releases the renderer's GL resources and re-arms mOnFirstCreate so that the next
				// frame rebuilds them.
				mFURenderer.onSurfaceDestroyed();
				mOnFirstCreate = true;
			}
		});
	}


	@Override
	public String getConnmircFriendid() {
        // Returns the partner's room id, which is null until co-streaming data arrives.
        return connmirRoomid;
	}

	/***
	 * 计算滑动的具体数值
	 * @param progress
	 * @param isExposure
	 * @return
     */
	private int getBeautyProgress(float progress, boolean isExposure) {
		// Exposure maps 0 to 26 to -1, above 26 to 53 to 0 and above 53 to 1. Otherwise, 0 maps to
		// 0 and each further 10 points adds one level, capped at 9, so 35 gives 4 and 85 gives 9.
		// Negative input returns -1.
		if (isExposure) {
			if (progress >= 0 && progress <= 26) {
				return -1;
			} else if (progress > 26 && progress <= 53) {
				return 0;
			} else if (progress > 53) {
				return 1;
			}

		} else {
			if (progress == 0) {
				return 0;
			} else if (progress > 0 && progress <= 10) {
				return 1;
			} else if (progress > 10 && progress <= 20) {
				return 2;
			} else if (progress > 20 && progress <= 30) {
				return 3;
			} else if (progress > 30 && progress <= 40) {
				return 4;
			} else if (progress > 40 && progress <= 50) {
				return 5;
			} else if (progress > 50 && progress <= 60) {
				return 6;
			} else if (progress > 60 && progress <= 70) {
				return 7;
			} else if (progress > 70 && progress <= 80) {
				return 8;
			} else if (progress > 80) {
				return 9;
			}
		}
		return -1;
	}

	@Override
	public void actionScreenNO() {
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false handles nothing here; the handler is used only for posted runnables.
		return false;
	}

	@Override
	public boolean isReSetStatusBarColor() {
		return false;
	}

	@Override
	public void changeStealthToOnline() {

	}

	@Override
	public void reJoinChatRoom(String type) {

	}

	@Override
	public void setfriendconnmircPushUrl(String friendconnmircPushUrl) {

	}


}
