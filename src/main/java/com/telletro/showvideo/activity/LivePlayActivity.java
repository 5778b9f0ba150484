/*
 * Plays a live room's stream in a full-screen video view while a two-page pager hosts the room's
 * content page, and relays between the player, a chat message manager, the login logic and the
 * content presenter. On creation it reads the room entity from the intent, starts playback and
 * asks the server whether the room can be entered. The reply either redirects to ChatroomActivity,
 * closes the activity, or is stored so that a chat manager can be created and joined. Most
 * interface callbacks forward to the presenter or the chat manager only when that object exists,
 * because the presenter is set only when the pager builds page 1 and the manager only after an
 * entry reply. Co-stream messages fill the partner fields, shrink the main video area, and start
 * either a second player or a push session; cancelConnectMicro reverses this.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.faceunity.nama.FURenderer;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.callback.UyiIsEnterChatroomCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.LoginFromRoomLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.fragment.LivePlayContentFragment;
import com.telletro.showvideo.function.logic.ChatMessageManager;
import com.telletro.showvideo.function.logic.FirstRechargeSpecialDialogLogic;
import com.telletro.showvideo.function.logic.PushLiveVideoLogic;
import com.telletro.showvideo.function.logic.SpecialDialogLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UserGuideListLogic;
import com.telletro.showvideo.function.logic.UyiAttentionManageLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.AnimkeyEntity;
import com.telletro.showvideo.http.entity.BaseRequest;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.ConnMircPkSelectEntity;
import com.telletro.showvideo.http.entity.FriendAttendEntity;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.http.entity.GetDialogInfoEntity;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.GuideListEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomRs;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.http.entity.RedInfoEntity;
import com.telletro.showvideo.http.entity.SysMsgInfoEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.liveplay.LivePlayContentPresenter;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.receiver.NetConnectivityChangeReceiver;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.StatusBarUtil;
import com.telletro.showvideo.util.UEPowerManagerUtil;
import com.telletro.showvideo.view.KeyboardHeightObserver;
import com.telletro.showvideo.view.KeyboardHeightProvider;
import com.telletro.showvideo.viewholders.LivePLayActivityHolder;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 直播播放
 */
public class LivePlayActivity extends UyiBaseActivity implements ChatMessageManager.ChatMsgManagerCallBack, Handler.Callback, UyiLiveInterface.ILivePushActivity, View.OnClickListener, KeyboardHeightObserver, UyiLiveInterface.INetConnectivityChangeReceiver, UyiLiveInterface.ILoginResult {
    public static boolean isPressEnter = true;
    private LivePLayActivityHolder viewHolder;
    /**
     * Built while the activity is constructed, so posted runnables run on that thread's looper.
     * handleMessage always returns false, so this handler is only useful for post and postDelayed,
     * which the class uses to move co-stream and chat work onto it.
     */
    private Handler mHandler=new Handler(this);
    private ChatMessageManager chatMessageManager;
    private FirstRechargeSpecialDialogLogic mFirstRechargeSpecialDialogLogic;
    /**
     * Last entry reply that let the user into the room; it stays null until the first such reply.
     * The loading controllers, setBGImage, resuleOfCreateChattRoom and ChatAdapter all read it,
     * and several of them dereference it without a check.
     */
    private IsEnterChatroomEntity enterChatroomEntity;
    private LoginFromRoomLogic mLoginFromRoomLogic;
    PopupWindow popupWindow;
    public MyDialog mMyDialog;
    private KeyboardHeightProvider keyboardHeightProvider;
    /**
     * Constructed with this activity as its listener, so network changes come back through
     * changeNetSuccess and the other receiver callbacks. It is registered in onCreate and
     * unregistered in onDestroy, and the two calls must stay paired.
     */
    private NetConnectivityChangeReceiver netConnectivityChangeReceiver = new NetConnectivityChangeReceiver(this);
    private UEPowerManagerUtil mUEPowerManagerUtil;
    private ChatAdapter chatAdapter;
    private LoginEntity mLoginEntity;
    private PushLiveVideoLogic pushLiveVideoLogic;
    private PhoneInformationUtil mPhoneUtil;
    /**
     * State of the partner in a co-stream. A non-empty f_roomVedioLink marks a partner stream as
     * active, and many methods test it as their gate. frindConnMircvideoUrl holds the URL this
     * user pushes to; setfriendconnmircPushUrl fills it, and so does a type "4" private message
     * addressed to this user.
     */
    private String frindConnMircvideoUrl,connmirceUserid,f_roomimage,f_userimage,f_roomVedioLink;
    /**
     * Assigned only in ChatAdapter.getItem for page 1, so it is null until the pager has built
     * that page. This is why most forwarding methods check it for null.
     */
    private LivePlayContentPresenter mContentPresentere;

    /**
     * Default "-1" when the intent has no "type" extra. It is passed to ChatroomUtil.setType and
     * copied into the intent when the activity redirects to ChatroomActivity.
     */
    private String type="-1";
    protected String mPosition = "-1";//位置（第几个）
    private ChatroomRsEntity mChatroomRsEntity;
    private UserGuideListLogic mUserGuideListLogic;
    private Timer mPkTimer;
    private long mPKTime = -1;

    /**
     * The three states that loadingLayoutController and both co-stream loading controllers switch
     * on.
     */
    private final int VIDEOPLAY_ISPREPARE = 0;//准备播放
    private final int VIDEOPLAY_ISPLAYING = 1;//正在播放
    private final int VIDEOPLAY_FINISH = 2;//播放结束

    /**
     * The intent must carry a non-null "chatroomRs" parcelable: its room video link is used below,
     * and initViewData reads its room id, both without a null check. The login entity may be null
     * for a visitor, and onResume relies on that null to detect a sign-in that happens while the
     * room is open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveplay);
        Bundle bundle=getIntent().getExtras();

        mChatroomRsEntity = bundle.getParcelable("chatroomRs");
        type = (bundle.containsKey("type"))?bundle.getString("type"):"-1";
        mPosition = (bundle.containsKey("mposition"))?bundle.getString("mposition"):"-1";
        viewHolder = new LivePLayActivityHolder(this);
        mLoginEntity = DB_CommonData.getLoginInfo(null);
        mFirstRechargeSpecialDialogLogic = new FirstRechargeSpecialDialogLogic(this);
        mMyDialog = MyDialog.getInstance();
        mPhoneUtil = PhoneInformationUtil.getInstance(this);
        // Resets the stored chat-ban time to "0" each time a live room opens, so a ban time saved
        // earlier does not carry into this room.
        SharePreferenceSave.getInstance(LivePlayActivity.this).saveOnlyParameters(ConstantUtil.BANCHATTIME, "0");
        // The order matters. initViewData creates mLoginFromRoomLogic, which isEnterRoomHandler
        // consults for the akey flag, and it installs the pager adapter that later supplies the
        // presenter.
        initViewData();
        isEnterRoomHandler();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置状态栏透明的方法
            StatusBarUtil.transparencyBar(this);
            // The status bar is made transparent just above, so the content is padded down by the
            // status-bar height to keep it from drawing under the bar.
            viewHolder.content_layout.setPadding(0, mPhoneUtil.getStatusBarHeight(), 0, 0);
        }

        mUEPowerManagerUtil = new UEPowerManagerUtil(this);
        registerReceiver(netConnectivityChangeReceiver, netConnectivityChangeReceiver.getFilter());
        // The listeners installed in initViewData are already in place, so buffering and
        // first-frame events from this start reach the loading overlay.
        viewHolder.play_main_videoview.toggleAspectRatio(1);
        viewHolder.play_main_videoview.setVideoPath(mChatroomRsEntity.roomVedioLink);
        viewHolder.play_main_videoview.start();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置屏幕常亮
        if (mUEPowerManagerUtil != null) {
            mUEPowerManagerUtil.keepScreenOn();
        }
        // Reads the login entity afresh each resume and compares it with the one kept from the
        // last resume to spot a login or an account switch.
        LoginEntity loginInfo = DB_CommonData.getLoginInfo(this);
        // All three conditions together mean a visitor has logged in while the room was open. The
        // room was entered (a chat manager exists), the user was a visitor at the last resume, and
        // is logged in now. Both login pages are closed, the guide logic is dropped so the new
        // entry reply can rebuild it, and entry is requested again.
        if(loginInfo!=null&&chatMessageManager!=null&&mLoginEntity==null){//登录成功
            if(mUserGuideListLogic!=null){
                LoginFromRoomLogic loginFromRoomLogic = mUserGuideListLogic.getLoginFromRoomLogic();
                if(loginFromRoomLogic!=null){
                    loginFromRoomLogic.closeLoginPage();
                }
            }
            if (mLoginFromRoomLogic != null) {
                mLoginFromRoomLogic.closeLoginPage();
            }
            if(mUserGuideListLogic!=null){
                mUserGuideListLogic.onDestroy();
                mUserGuideListLogic=null;
            }
            isEnterRoomHandler();
        }
        // The check parses as both entities non-null AND (user id changed OR prettycode changed).
        // For example, a kept userid "100" against a fresh "200" renames the user in the
        // multi-user chat, and so does an unchanged id whose new prettycode is non-empty and
        // differs from the old one.
        if (mLoginEntity!=null&&loginInfo!=null && ((!TextUtils.isEmpty(mLoginEntity.userid))&&(!mLoginEntity.userid.equals(loginInfo.userid)) || ((!TextUtils.isEmpty(loginInfo.prettycode))&&(!loginInfo.prettycode.equals(mLoginEntity.prettycode))))) {
            changeMultiUserChatNickName();
        }
        // Saved for the next resume's comparison. It is also what the attention callback, the
        // entry broadcast and parse46 read as the current user.
        mLoginEntity = loginInfo;
        viewHolder.play_main_videoview.resume();

        // The partner player is resumed only while a co-stream link is set; otherwise that view
        // was never started.
        if (!TextUtils.isEmpty(f_roomVedioLink)) {
            viewHolder.playlive_conmir_videoview.resume();
        }
        if (pushLiveVideoLogic != null) {
            pushLiveVideoLogic.onResum();
        }
        // Publishes the current room id through BaseRequest, or "-1" when there is no room entity.
        // onDestroy sets it back to "-1".
        if(mChatroomRsEntity!=null){
            BaseRequest.setEnterRoomID(mChatroomRsEntity.roomid);
        }else{
            BaseRequest.setEnterRoomID("-1");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume. It pauses the main player, pauses the partner player only while a
        // co-stream link is set, and stops any push session.
        viewHolder.play_main_videoview.pause();
        if (!TextUtils.isEmpty(f_roomVedioLink)) {
            viewHolder.playlive_conmir_videoview.pause();
        }
        if (pushLiveVideoLogic != null) {
            pushLiveVideoLogic.onStop();
        }
        
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When either base-class check holds, the overlay is reset to its preparing state. The
        // cover image then shows on return until a buffering-end or first-frame info event hides
        // it again.
        if (isBackground(this)||isForegroundRuning(this, this.getClass().getName())) {
            loadingLayoutController(VIDEOPLAY_ISPREPARE);
        }
    }
    @Override
    public void onFinishActivity() {
        finish();
    }

    @Override
    public void dotTodotTaskType(FunctionItem functionTask) {
        if (mContentPresentere != null) {
            mContentPresentere.dotTodotTaskType(functionTask);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在子线程中释放播放器
        new Thread(new Runnable() {
            @Override
            public void run() {
                viewHolder.play_main_videoview.stopPlayback();
                viewHolder.play_main_videoview.stopBackgroundPlay();
                viewHolder.play_main_videoview.release(true);
                if (viewHolder.playlive_conmir_videoview != null) {
                    viewHolder.playlive_conmir_videoview.stopPlayback();
                    viewHolder.playlive_conmir_videoview.stopBackgroundPlay();
                    viewHolder.playlive_conmir_videoview.release(true);
                }
            }
        }).start();

        if (mUEPowerManagerUtil != null) {
            mUEPowerManagerUtil.keepScreenOff();
        }
        if (mContentPresentere != null) {
            // Called before chatMessageManager.onDestory. If the presenter sends anything through
            // this activity's sendMessage, the manager is still alive at this point.
            mContentPresentere.sendAudCountMessage("2");
        }
        if (chatMessageManager != null) {
            chatMessageManager.onDestory();
        }
        if(keyboardHeightProvider!=null){
            keyboardHeightProvider.dismiss();
        }
        if(mFirstRechargeSpecialDialogLogic!=null){
            mFirstRechargeSpecialDialogLogic.onDestroy();
        }
        if(mUserGuideListLogic!=null){
            mUserGuideListLogic.onDestroy();
        }
        if(popupWindow!=null){
            // The popup is made focusable again before the check, and it is dismissed only if it
            // is still showing.
            popupWindow.setFocusable(true);
            if(popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
        BaseRequest.setEnterRoomID("-1");
        unregisterReceiver(netConnectivityChangeReceiver);
    }

    private void initViewData(){
        // Completion and error are treated alike. Both show the finished overlay, which may carry
        // the live-ended text, and both tell the presenter that playback ended.
        viewHolder.play_main_videoview.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                LivePlayActivity.this.loadingLayoutController(VIDEOPLAY_FINISH);
                if (mContentPresentere != null) {
                    mContentPresentere.finishPlayVideo();
                }
            }
        });

        viewHolder.play_main_videoview.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // Buffering end, or the first rendered video or audio frame, hides the overlay;
                // buffering start shows it again; any other info code leaves it alone. The
                // presenter's videoIsPlaying runs on every info event, whatever the code is.
                if ((what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) || (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) || (what == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START)) {
                    LivePlayActivity.this.loadingLayoutController(VIDEOPLAY_ISPLAYING);
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    LivePlayActivity.this.loadingLayoutController(VIDEOPLAY_ISPREPARE);
                }
                if (mContentPresentere != null) {
                    mContentPresentere.videoIsPlaying();
                }
                return true;
            }
        });
        //设置播放出错回调
        viewHolder.play_main_videoview.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                LivePlayActivity.this.loadingLayoutController(VIDEOPLAY_FINISH);
                if (mContentPresentere != null) {
                    mContentPresentere.finishPlayVideo();
                }
                return true;
            }
        });
        // Prefers a locally cached copy of the room image as the cover. If getCacheFile returns
        // null or the file cannot be opened, Glide loads the room image URL instead, with the
        // default background as placeholder and as error image.
        if (mChatroomRsEntity != null) {
            File cacheFile = CommonData.getCacheFile(mChatroomRsEntity.roomimage, this);
            if (cacheFile != null) {
                try {
                    FileInputStream fis = new FileInputStream(cacheFile);
                    Bitmap image = BitmapFactory.decodeStream(fis);
                    viewHolder.chatroom_loading_imageview.setImageBitmap(image);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Glide.with(this)//放在需要加载图片的Activity或者Fragment中
                            .load(this.mChatroomRsEntity.roomimage)
                            .placeholder(R.drawable.chatroom_surface_default_bg)//占位符图片
                            .error(R.drawable.chatroom_surface_default_bg)//异常图片
                            .dontAnimate()//设置没有动画
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存采样后的源数据
                            .centerCrop()//从中心裁剪图片
                            .into(viewHolder.chatroom_loading_imageview);
                }
            } else {
                Glide.with(this)//放在需要加载图片的Activity或者Fragment中
                        .load(this.mChatroomRsEntity.roomimage)
                        .placeholder(R.drawable.chatroom_surface_default_bg)//占位符图片
                        .error(R.drawable.chatroom_surface_default_bg)//异常图片
                        .dontAnimate()//设置没有动画
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存采样后的源数据
                        .centerCrop()//从中心裁剪图片
                        .into(viewHolder.chatroom_loading_imageview);
            }
        }

        // Two pages, with page 1 selected. Building page 1 is what assigns mContentPresentere, and
        // that can happen after the entry reply arrives; ChatAdapter covers this case by replaying
        // the stored reply.
        chatAdapter=new ChatAdapter(getSupportFragmentManager());
        viewHolder.viewPager.setAdapter(chatAdapter);
        viewHolder.viewPager.setCurrentItem(1);

        // The provider reports through onKeyboardHeightChanged. onDestroy dismisses it.
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        keyboardHeightProvider.setKeyboardHeightObserver(this);
        // 延时500毫秒再启动键盘高度监听，确保启动时
        // activity已经对用户可见。
        (new Handler()).postDelayed(new Runnable() {

            @Override
            public void run() {
                keyboardHeightProvider.start();
            }
        }, 500);
        viewHolder.connmirc_circle_photo_iv.setOnClickListener(this);
        // Created with the room id and talent level. Its results come back through onLoginResult
        // on this activity.
        mLoginFromRoomLogic = new LoginFromRoomLogic(this,mChatroomRsEntity.roomid,mChatroomRsEntity.usertalentlevel) ;
        mLoginFromRoomLogic.setILogicResult(this);
    }

    /**
     * 是否能进入聊天室
     */
    private void isEnterRoomHandler() {
        // The akey flag is "1" when the login logic exists and checkAkeyAvailable returns true;
        // otherwise it is "2". The request always uses enter type "1", and the reply arrives
        // asynchronously.
        String akeyAvailable = "2";
        boolean isAkeyAvailable = mLoginFromRoomLogic != null && mLoginFromRoomLogic.checkAkeyAvailable();
        if(isAkeyAvailable){
            akeyAvailable = "1";
        }
        ChatroomUtil.getInstance(this,mChatroomRsEntity).setType(type,mPosition).setEnterType("1").setAkeyAvailable(akeyAvailable).requestIsEnterChatroom(new UyiIsEnterChatroomCallBack() {
            @Override
            public void isEnterCallback(boolean isSuccess, String successDes, IsEnterChatroomEntity entity, IsEnterChatroomRs isEnterChatroomRs) {
                // The reply can arrive after the user has left, so nothing is done once the
                // activity is finishing.
                if (!isFinishing()) {
                    //禁止进入直播房切换到聊天室中，直接跳转到聊天室界面
                    String messageStr = "";
                    if(getIntent()!=null){
                        messageStr = getIntent().getStringExtra("message");
                    }
                    // A roomtype of "1" hands the user to ChatroomActivity with the same type,
                    // room entity and incoming "message" extra. The return skips all the entry
                    // work below.
                    if ("1".equals(entity.roomtype)) {//跳转到聊天室中
                        Intent mIntent = new Intent(LivePlayActivity.this, ChatroomActivity.class);
                        mIntent.putExtra("type", type);
                        mIntent.putExtra("chatroomRs", mChatroomRsEntity);
                        mIntent.putExtra("message", messageStr);
                        startActivity(mIntent);
                        LivePlayActivity.this.finish();
                        return;
                    }
                    // Here isSuccess true is the refusal path. The user is removed with
                    // tichuChatroom, shown successDes, and the activity closes. Only the false
                    // path enters the room.
                    if (isSuccess) {
                        ChatroomUtil.getInstance(LivePlayActivity.this,mChatroomRsEntity).tichuChatroom(mChatroomRsEntity, true);
                        mMyDialog.getToast(getApplicationContext(), successDes);
                        finish();
                    } else {
                        enterChatroomEntity = entity;
                        if(mLoginFromRoomLogic!=null) {
                            mLoginFromRoomLogic.initLoginPageInfo(entity.vlogin_key);
                        }
                        // The guide logic is built only once per reply cycle. onResume sets it
                        // back to null after a login, so the next reply builds it again from the
                        // new guide list.
                        if(isEnterChatroomRs!=null&&mUserGuideListLogic==null){
                            mUserGuideListLogic = new UserGuideListLogic(LivePlayActivity.this,isEnterChatroomRs.guidelist, new UyiLiveInterface.IH5AttentionCallBack() {
                                @Override
                                public void attentionCallBack(MessageEntityRs entity) {
                                    // Follows the user named in the guide's message. If friendid
                                    // is this room's id, the presenter's own follow logic runs.
                                    // Otherwise a request with code 1010 goes out, using userid
                                    // "-1" for a visitor. On that path equeals is false, so roomid
                                    // is always "-1" there.
                                    if(entity!=null&&!TextUtils.isEmpty(entity.friendid)){
                                        String userid = "-1";
                                        if(mLoginEntity!=null){
                                            userid = mLoginEntity.userid;
                                        }
                                        String roomid = "-1";
                                        boolean equeals = mChatroomRsEntity != null &&!TextUtils.isEmpty(mChatroomRsEntity.roomid) && mChatroomRsEntity.roomid.equals(entity.friendid);
                                        if(equeals){
                                            roomid = mChatroomRsEntity.roomid;
                                        }

                                        if(equeals){
                                            mContentPresentere.addAttentionLogic();
                                        }else {
                                            UyiAttentionManageLogic mUyiAttentionManageLogic = UyiAttentionManageLogic.getIntance(LivePlayActivity.this);
                                            mUyiAttentionManageLogic.setIsToast(true);
                                            mUyiAttentionManageLogic.httpRequest(new UyiAttentionManageLogic.UyiAttentionCallback() {
                                                @Override
                                                public void addAttentionResult(boolean isSuccess, FriendAttendEntity friendAttendEntity) {

                                                }
                                            },1010,userid, entity.friendid,roomid);
                                        }
                                    }
                                }
                            }).setRoomid(mChatroomRsEntity.roomid).setUsertalentlevel(mChatroomRsEntity.usertalentlevel).setILogicResult(LivePlayActivity.this).initData();
                            mUserGuideListLogic.handlerFirstEnterRoomDialogLogic();
                        }
                        // initEnterRoomTip may call finish(), but that does not stop this
                        // callback. The presenter update and the chat manager creation below still
                        // run.
                        setEnterRoomConnMircPkInfo(entity);
                        initEnterRoomTip(entity);
                        if (mContentPresentere != null) {
                            mContentPresentere.resultOfIsCanEnterRoom(isSuccess, successDes, entity);
                        }
                        // Each accepted reply creates a new chat manager. It gets the visitor name
                        // and joins with type "1", and the join result comes back through
                        // resuleOfCreateChattRoom.
                        chatMessageManager = new ChatMessageManager(mChatroomRsEntity.roomid, LivePlayActivity.this, LivePlayActivity.this);
                        chatMessageManager.setVisitorName(enterChatroomEntity.visitorname);
                        chatMessageManager.createMultiUserChat("1");
                    }
                }
            }
        });
    }

    /**
     * Same flow as isEnterRoomHandler, but the chat join uses the caller's enterType and no
     * visitor name is set. The entry request itself is still sent with enter type "1".
     */
    @Override
    public void isEnterRoomEnterType(final String enterType) {
        String akeyAvailable = "2";
        boolean isAkeyAvailable = mLoginFromRoomLogic != null && mLoginFromRoomLogic.checkAkeyAvailable();
        if(isAkeyAvailable){
            akeyAvailable = "1";
        }
        ChatroomUtil.getInstance(this,mChatroomRsEntity).setType(type,mPosition).setEnterType("1").setAkeyAvailable(akeyAvailable).requestIsEnterChatroom(new UyiIsEnterChatroomCallBack() {
            @Override
            public void isEnterCallback(boolean isSuccess, String successDes, IsEnterChatroomEntity entity, IsEnterChatroomRs isEnterChatroomRs) {
                if (!isFinishing()) {
                    //禁止进入直播房切换到聊天室中，直接跳转到聊天室界面
                    String messageStr = "";
                    if(getIntent()!=null){
                        messageStr = getIntent().getStringExtra("message");
                    }
                    if ("1".equals(entity.roomtype)) {//跳转到聊天室中
                        Intent mIntent = new Intent(LivePlayActivity.this, ChatroomActivity.class);
                        mIntent.putExtra("type", type);
                        mIntent.putExtra("chatroomRs", mChatroomRsEntity);
                        mIntent.putExtra("message", messageStr);
                        startActivity(mIntent);
                        LivePlayActivity.this.finish();
                        return;
                    }
                    if (isSuccess) {
                        ChatroomUtil.getInstance(LivePlayActivity.this,mChatroomRsEntity).tichuChatroom(mChatroomRsEntity, true);
                        mMyDialog.getToast(getApplicationContext(), successDes);
                        finish();
                    } else {
                        enterChatroomEntity = entity;
                        if(mLoginFromRoomLogic!=null) {
                            mLoginFromRoomLogic.initLoginPageInfo(entity.vlogin_key);
                        }
                        if(isEnterChatroomRs!=null&&mUserGuideListLogic==null){
                            mUserGuideListLogic = new UserGuideListLogic(LivePlayActivity.this,isEnterChatroomRs.guidelist, new UyiLiveInterface.IH5AttentionCallBack() {
                                @Override
                                public void attentionCallBack(MessageEntityRs entity) {
                                    if(entity!=null&&!TextUtils.isEmpty(entity.friendid)){
                                        String userid = "-1";
                                        if(mLoginEntity!=null){
                                            userid = mLoginEntity.userid;
                                        }
                                        String roomid = "-1";
                                        boolean equeals = mChatroomRsEntity != null &&!TextUtils.isEmpty(mChatroomRsEntity.roomid) && mChatroomRsEntity.roomid.equals(entity.friendid);
                                        if(equeals){
                                            roomid = mChatroomRsEntity.roomid;
                                        }

                                        if(equeals){
                                            mContentPresentere.addAttentionLogic();
                                        }else {
                                            UyiAttentionManageLogic mUyiAttentionManageLogic = UyiAttentionManageLogic.getIntance(LivePlayActivity.this);
                                            mUyiAttentionManageLogic.setIsToast(true);
                                            mUyiAttentionManageLogic.httpRequest(new UyiAttentionManageLogic.UyiAttentionCallback() {
                                                @Override
                                                public void addAttentionResult(boolean isSuccess, FriendAttendEntity friendAttendEntity) {

                                                }
                                            },1010,userid, entity.friendid,roomid);
                                        }
                                    }
                                }
                            }).setRoomid(mChatroomRsEntity.roomid).setUsertalentlevel(mChatroomRsEntity.usertalentlevel).setILogicResult(LivePlayActivity.this).initData();
                            mUserGuideListLogic.handlerFirstEnterRoomDialogLogic();
                        }
                        setEnterRoomConnMircPkInfo(entity);
                        initEnterRoomTip(entity);
                        if (mContentPresentere != null) {
                            mContentPresentere.resultOfIsCanEnterRoom(isSuccess, successDes, entity);
                        }
                        chatMessageManager = new ChatMessageManager(mChatroomRsEntity.roomid, LivePlayActivity.this, LivePlayActivity.this);
                        chatMessageManager.createMultiUserChat(enterType);
                    }
                }
            }
        });
    }

    @Override
    public void resuleOfCreateChattRoom(boolean isSuccess, String enterType) {
        // Only a successful join of type "1" with an existing presenter reaches this branch.
        // Without the presenter, the stored system messages are not replayed either. Each
        // non-empty system message is echoed into the local chat, and then an entry broadcast is
        // sent if ChatroomUtil says the user's level should be announced.
        if (mContentPresentere != null && isSuccess && "1".equals(enterType)) {
            mContentPresentere.resuleOfCreateChattRoom(isSuccess, enterType);
            ArrayList<SysMsgInfoEntity> sysmsglist = enterChatroomEntity.sysmsglist;
            for (int i = 0; i < sysmsglist.size(); i++) {
                if (!TextUtils.isEmpty(sysmsglist.get(i).content)) {
                    chatMessageManager.sendLocalMsgToChatroom(sysmsglist.get(i).content);
                }
            }
            ChatroomUtil chatroomUtil = ChatroomUtil.getInstance(this,mChatroomRsEntity);
            // The enterType test always passes here, because the outer condition already requires
            // "1".
            if(chatroomUtil.isNotifyLevelRole()&&!"2".equals(enterType)){
                String caraniminfo = null;
                String guardanimiinfo = null;
                String carcontent = null;
                String entereffect = null;
                String animinfolist = null;
                if(enterChatroomEntity!=null){
                    caraniminfo = enterChatroomEntity.caraniminfo;
                    guardanimiinfo = enterChatroomEntity.guardanimiinfo;
                    carcontent = enterChatroomEntity.carcontent;
                    entereffect = enterChatroomEntity.entereffect;
                    animinfolist = enterChatroomEntity.animinfolist;
                }
                // Seven fields, each preceded by the "@userid" separator, are prefixed with "18".
                // StringBuilder writes a null String as "null". With nickname "Ann" and every
                // other field null, the text starts "18@useridAnn@useridnull". mLoginEntity must
                // be non-null here.
                StringBuilder builder = new StringBuilder();
                builder.append("@userid");//拼接@userid
                builder.append(chatMessageManager.getNickName());//昵称

                builder.append("@userid");//拼接@userid
                builder.append(carcontent);

                builder.append("@userid");//拼接@userid
                builder.append(mLoginEntity.carimage);

                builder.append("@userid");//拼接@userid
                builder.append(caraniminfo);

                builder.append("@userid");//拼接@userid
                builder.append(guardanimiinfo);

                builder.append("@userid");//拼接@userid
                builder.append(entereffect);

                builder.append("@userid");//拼接@userid
                builder.append(animinfolist);

                chatMessageManager.sendMessage("18" + builder.toString());
            }
        } else if (!isSuccess && "2".equals(enterType)) {
            // A failed join of type "2" is retried once after 5000 ms with reason "2". The manager
            // is checked again when the retry runs.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (chatMessageManager != null) {
                        chatMessageManager.reJoinChatRoom("2");
                    }
                }
            }, 5 * 1000);
        }
    }

    /**
     * 进入聊天室时提示信息
     *
     * @param entity
     */
    private void initEnterRoomTip(IsEnterChatroomEntity entity) {
        // An empty o_type, "1" or "3" does nothing. "2" shows a toast and closes the activity, "4"
        // only shows a toast, and "5" shows an alert whose callback is ignored. "6" shows a toast
        // and then calls System.exit(0), which ends the whole process right after the toast is
        // queued.
        if (TextUtils.isEmpty(entity.o_type)) {
            return;
        }
        if ("1".equals(entity.o_type)) {
            return;
        } else if ("2".equals(entity.o_type)) {
            if (!TextUtils.isEmpty(entity.o_content)) {
                mMyDialog.getToast(this, entity.o_content);
            }
            finish();
        } else if ("3".equals(entity.o_type)) {
        } else if ("4".equals(entity.o_type)) {
            if (!TextUtils.isEmpty(entity.o_content)) {
                mMyDialog.getToast(this, entity.o_content);
            }
        } else if ("5".equals(entity.o_type)) {
            mMyDialog.getAlertDialog(this, entity.o_title, entity.o_content, null, true, new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean mReponseResult, String mReponseStr, String mBackJson) {
                }
            });
        } else if ("6".equals(entity.o_type)) {
            if (!TextUtils.isEmpty(entity.o_content)) {
                mMyDialog.getToast(this, entity.o_content);
            }
            System.exit(0);
        }
    }

    /**
     * 视频播放加载界面，前景图片，加载时的旋转动画
     *
     * @param status 播放的状态，前景图片，加载时的旋转动画。
     */
    private void loadingLayoutController(int status) {
        // PREPARE and FINISH both show the cover. FINISH also hides the progress bar, and PREPARE
        // does not show it again, so after a finish the bar stays hidden. The live-ended text is
        // shown when there is no entry reply yet or when the servermark flag for
        // KEY_ISSHOW_OF_RELIST is set.
        switch (status) {
            case VIDEOPLAY_ISPREPARE://准备播放
                viewHolder.loading_layout.setVisibility(View.VISIBLE);
                viewHolder.chatroom_loading_imageview.setVisibility(View.VISIBLE);
                viewHolder.chatroom_loading_textview.setText("");
                break;
            case VIDEOPLAY_ISPLAYING://正在播放，去掉加载控制
                viewHolder.loading_layout.setVisibility(View.GONE);
                viewHolder.chatroom_loading_imageview.setVisibility(View.GONE);
                break;
            case VIDEOPLAY_FINISH://播放完成或出错
                viewHolder.loading_layout.setVisibility(View.VISIBLE);
                viewHolder.chatroom_loading_imageview.setVisibility(View.VISIBLE);
                viewHolder.chatroom_loading_progressbar.setVisibility(View.GONE);
                if (enterChatroomEntity == null || ChatroomUtil.getChatroomServerMarkStatus(enterChatroomEntity.servermark, ChatroomUtil.KEY_ISSHOW_OF_RELIST)) {
                    viewHolder.chatroom_loading_textview.setText(this.getString(R.string.chatroom_res_living_end));
                } else {
                    viewHolder.chatroom_loading_textview.setText("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 视频播放加载界面，前景图片，加载时的旋转动画(视频连麦)
     *
     * @param status 播放的状态，前景图片，加载时的旋转动画。
     */
    private void loadingLayoutControllerOfconnmircByVideoLayout(int status) {
        // Same state machine as the main controller, applied to the partner's video overlay. In
        // the FINISH case the live-ended text is written to the main overlay's text view, not to
        // the partner overlay's text view.
        switch (status) {
            case VIDEOPLAY_ISPREPARE://准备播放
                viewHolder.connectmicro_loading_layout.setVisibility(View.VISIBLE);
                viewHolder.chatroom_connectmicro_loading_imageview.setVisibility(View.VISIBLE);
                viewHolder.chatroom_connectmicro_loading_textview.setText("");
                break;
            case VIDEOPLAY_ISPLAYING://正在播放，去掉加载控制
                viewHolder.connectmicro_loading_layout.setVisibility(View.GONE);
                viewHolder.chatroom_connectmicro_loading_imageview.setVisibility(View.GONE);
                viewHolder.chatroom_connectmicro_loading_textview.setText("");
                break;
            case VIDEOPLAY_FINISH://播放完成或出错
                viewHolder.connectmicro_loading_layout.setVisibility(View.VISIBLE);
                viewHolder.chatroom_connectmicro_loading_imageview.setVisibility(View.VISIBLE);
                viewHolder.chatroom_connectmicro_loading_progressbar.setVisibility(View.GONE);
                if (enterChatroomEntity == null || ChatroomUtil.getChatroomServerMarkStatus(enterChatroomEntity.servermark, ChatroomUtil.KEY_ISSHOW_OF_RELIST)) {
                    viewHolder.chatroom_loading_textview.setText(this.getString(R.string.chatroom_res_living_end));
                } else {
                    viewHolder.chatroom_loading_textview.setText("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 视频播放加载界面，前景图片，加载时的旋转动画(语音连麦)
     *
     * @param status 播放的状态，前景图片，加载时的旋转动画。
     */
    private void loadingLayoutControllerOfconnmircByVoiceLayout(int status) {
        // Voice version of the partner overlay. It never changes the partner image view, so the
        // voice background set in startConnectMircToUserByVoice stays visible in every state.
        switch (status) {
            case VIDEOPLAY_ISPREPARE://准备播放
                viewHolder.connectmicro_loading_layout.setVisibility(View.VISIBLE);
                viewHolder.chatroom_connectmicro_loading_textview.setText("");
                break;
            case VIDEOPLAY_ISPLAYING://正在播放，去掉加载控制
                viewHolder.connectmicro_loading_layout.setVisibility(View.GONE);
                viewHolder.chatroom_connectmicro_loading_textview.setText("");
                break;
            case VIDEOPLAY_FINISH://播放完成或出错
                viewHolder.connectmicro_loading_layout.setVisibility(View.VISIBLE);
                viewHolder.chatroom_connectmicro_loading_progressbar.setVisibility(View.GONE);
                if (enterChatroomEntity == null || ChatroomUtil.getChatroomServerMarkStatus(enterChatroomEntity.servermark, ChatroomUtil.KEY_ISSHOW_OF_RELIST)) {
                    viewHolder.chatroom_loading_textview.setText(this.getString(R.string.chatroom_res_living_end));
                } else {
                    viewHolder.chatroom_loading_textview.setText("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The partner avatar opens that user through the presenter, with an empty first argument.
        // The exit button ends an active push co-stream instead of closing the page. Otherwise the
        // page closes, unless isHasBallonAndGuide shows a dialog and returns true.
        switch (v.getId()){
            case R.id.connmirc_circle_photo_iv:
                if(mContentPresentere != null){
                    mContentPresentere.changePrivateUser("",connmirceUserid);
                }
                break;
            case R.id.exit_iv:
                if(pushLiveVideoLogic!=null&&pushLiveVideoLogic.isIsconnMircing()){
                    pushLiveVideoLogic.requestFinishConnMirc(true);
                }else {
                    if(!isHasBallonAndGuide()){
                        finish();
                    }
                }
                break;
        }
        // Runs for every click, after the switch, including clicks that dispatchTouchEvent passes
        // in by hand.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void showKnockRedenvelopes(final String body, final boolean isSystemMessage) {
        if (mContentPresentere != null) {
            mContentPresentere.showKnockRedenvelopes(body,isSystemMessage);
        }
    }

    @Override
    public void onlyAddRedEnvlable(RedInfoEntity redInfoEntity) {
        if(mContentPresentere!=null){
            mContentPresentere.onlyAddRedEnvlable(redInfoEntity);
        }
    }

    @Override
    public void showH5RedEnvelopDialog(RedInfoEntity redInfoEntity) {
        if(mContentPresentere!=null){
            mContentPresentere.showH5RedEnvelopDialog(redInfoEntity);
        }
    }

    /**
     * Wrapped in runOnUiThread because the toast has to be shown on the UI thread, whatever thread
     * reports the failure.
     */
    @Override
    public void sendMessageFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mMyDialog!=null){
                    mMyDialog.getToast(LivePlayActivity.this, getString(R.string.chatroom_res_sendmessagefail));
                }
            }
        });
    }

    @Override
    public void playGiftanimation(String chatBacktype, JSONObject mBody, final Bitmap mBitmap, GoodsListRsEntity goodsEntity, String gid, String giftcnt) {
        if (mContentPresentere != null) {
            mContentPresentere.playGiftanimation(chatBacktype,mBody,mBitmap,goodsEntity,gid,giftcnt);
        }
    }

    @Override
    public void isShowPrivateChatRedDot(boolean isShow) {
        if(mContentPresentere != null){
            mContentPresentere.isShowPrivateChatRedDot(isShow);
        }
    }

    @Override
    public void setfriendconnmircPushUrl(String rtmpUrl) {
        // An empty URL is ignored, so the last non-empty push URL is kept.
        if (!TextUtils.isEmpty(rtmpUrl)) {
            frindConnMircvideoUrl = rtmpUrl;
        }
    }

    @Override
    public void connMircPkMessage(final String body, String[] bodys) {
        // The body needs at least ten fields. Field 9 is base64 text holding JSON whose mtype
        // chooses the action: "3" cancels the co-stream, "1" starts one from the same body, and
        // "5" ends the PK and cancels. Any other mtype, or an mtype missing from the JSON, does
        // nothing; a JSON error is only printed.
        if (bodys == null || bodys.length <= 9) {
            return;
        }
        try {
            String anStr = CommonData.getUidFromBase64(bodys[9]);

            JSONObject anObj = new JSONObject(anStr);

            if (anObj.has("mtype")&&anObj.getString("mtype").equals("3")) {
                cancelConnectMicro();
            } else if (anObj.has("mtype")&&anObj.getString("mtype").equals("1")) {
                setChatroomConnectMicro(body);
            } else if (anObj.has("mtype")&&anObj.getString("mtype").equals("5")) {
                if (mContentPresentere != null) {
                    mContentPresentere.finishPk();
                }
                cancelConnectMicro();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //连麦中接受到消息
    public void setChatroomConnectMicro(final String body) {
        // Splitting with limit -1 keeps trailing empty fields, so the fixed field indexes stay
        // valid even when the last fields are blank. Fewer than ten fields means the message is
        // ignored.
        if (TextUtils.isEmpty(body)) {
            return;
        }
        String[] bodys = body.split("@userid", -1);
        if (bodys == null || bodys.length <= 9) {
            return;
        }
        try {
            String anStr = CommonData.getUidFromBase64(bodys[9]);
            JSONObject connectMicroObj = new JSONObject(anStr);
            String f_userimage = null;
            String f_roomimage = null;
            String f_roomVedioLink = null;
            String connmirceUserid = null;
            final String micStyle = connectMicroObj.has("micstyle") ? connectMicroObj.getString("micstyle") : "";//连麦方式（1：视频连麦，2：语音连麦）
            final String isuserA = connectMicroObj.has("isuserA") ? connectMicroObj.getString("isuserA") : "";//连麦用户A
            final String isuserB = connectMicroObj.has("isuserB") ? connectMicroObj.getString("isuserB") : "";//连麦用户B
            final LoginEntity loginEntity = DB_CommonData.getLoginInfo(null);
            if (mChatroomRsEntity != null) {
                // The room may sit on either side of the message. If this room is field 2 and
                // there are at least 18 fields, the partner's user image, link and room image are
                // fields 15 to 17, and the partner id is field 11. If this room is field 11, they
                // are fields 6 to 8 and field 2. The second check runs last and wins when both
                // match.
                if (bodys.length > 17 && mChatroomRsEntity.roomid.equals(bodys[2])) {
                    f_userimage = bodys[15];
                    f_roomVedioLink = bodys[16];
                    f_roomimage = bodys[17];
                    connmirceUserid = bodys[11];
                }

                if (bodys.length > 11 && mChatroomRsEntity.roomid.equals(bodys[11])) {
                    f_userimage = bodys[6];
                    f_roomVedioLink = bodys[7];
                    f_roomimage = bodys[8];
                    connmirceUserid = bodys[2];
                }
            }
            // Written even when neither side matched. In that case the partner fields become null,
            // and the start methods return early because the link is empty.
            LivePlayActivity.this.f_roomVedioLink = f_roomVedioLink;
            LivePlayActivity.this.f_roomimage = f_roomimage;
            LivePlayActivity.this.connmirceUserid = connmirceUserid;
            LivePlayActivity.this.f_userimage = f_userimage;

            // micStyle "1" plays the partner's video for everyone. For "2" and "3", users A and B
            // push their own stream, using the user image for "2" and the room image for "3".
            // Everyone else watches, with the voice layout for "2" and the video layout for "3".
            // In both branches the inner check repeats the outer one.
            if ("1".equals(micStyle)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startConnectMicro();
                    }
                });
            } else if ("2".equals(micStyle)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loginEntity != null && (loginEntity.userid.equals(isuserA) || loginEntity.userid.equals(isuserB))) {
                            if (loginEntity.userid.equals(isuserA) || loginEntity.userid.equals(isuserB)) {
                                startPush(frindConnMircvideoUrl, LivePlayActivity.this.f_userimage, micStyle);
                            }
                        } else {
                            startConnectMircToUserByVoice();
                        }
                    }
                });
            } else if ("3".equals(micStyle)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loginEntity != null && (loginEntity.userid.equals(isuserA) || loginEntity.userid.equals(isuserB))) {
                            if (loginEntity.userid.equals(isuserA) || loginEntity.userid.equals(isuserB)) {
                                startPush(frindConnMircvideoUrl, LivePlayActivity.this.f_roomimage, micStyle);
                            }
                        } else {
                            startConnectMicro();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * 开启接受语音连麦视频框
     */
    private void startConnectMircToUserByVoice() {
        // Does nothing without a partner link. It also sets up only while the partner layout is
        // hidden, so a repeated start message does not restart a stream that is already showing.
        if (TextUtils.isEmpty(f_roomVedioLink)) {
            return;
        }

        if (viewHolder.chatroom_connectmicro_videoview_layout.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams mVideoLayoutPar = (RelativeLayout.LayoutParams) viewHolder.video_layout.getLayoutParams();
            // The main video area shrinks to the screen height minus 370dp minus the status bar,
            // and it is placed 88dp down, plus the status bar on KitKat and later, where the bar
            // is transparent. With a 1920px screen, 370dp equal to 1110px and a 72px bar, the
            // height is 738px.
            mVideoLayoutPar.height = mPhoneUtil.getScreenH() - DipUtils.dip2px(this, 370) - mPhoneUtil.getStatusBarHeight();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                mVideoLayoutPar.setMargins(0, DipUtils.dip2px(this, 88) + mPhoneUtil.getStatusBarHeight(), 0, 0);
            } else {
                mVideoLayoutPar.setMargins(0, DipUtils.dip2px(this, 88), 0, 0);
            }
            viewHolder.video_layout.setLayoutParams(mVideoLayoutPar);
            setBGImage();
            viewHolder.chatroom_connectmicro_videoview_layout.setVisibility(View.VISIBLE);
            viewHolder.playlive_conmir_videoview.toggleAspectRatio(1);
            viewHolder.chatroom_connectmicro_loading_imageview.setVisibility(View.VISIBLE);
            // A voice co-stream shows a fixed background and the partner's room image in the round
            // avatar. The camera and exit push controls are hidden because this user only listens.
            viewHolder.chatroom_connectmicro_loading_imageview.setImageResource(R.drawable.voice_connmircing_bg);
            viewHolder.connmirc_push_rl.setVisibility(View.VISIBLE);
            viewHolder.connmirc_circle_photo_iv.setVisibility(View.VISIBLE);
            viewHolder.connmirc_push_camera_iv.setVisibility(View.GONE);
            viewHolder.connmirc_push_exit_iv.setVisibility(View.GONE);
            Glide.with(this)
                    .load(f_roomimage)
                    .error(R.drawable.default_visitor)//异常图片
                    .into(viewHolder.connmirc_circle_photo_iv);

            // On completion or error, a reconnect is scheduled 5 s later. Unlike the video layout,
            // every info code other than the three playing codes puts the overlay back into its
            // preparing state.
            viewHolder.playlive_conmir_videoview.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    LivePlayActivity.this.startPlayConnmircVideoView(mp);
                    loadingLayoutControllerOfconnmircByVoiceLayout(VIDEOPLAY_FINISH);
                }
            });

            viewHolder.playlive_conmir_videoview.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    if ((what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) || (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) || (what == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START)) {
                        loadingLayoutControllerOfconnmircByVoiceLayout(VIDEOPLAY_ISPLAYING);
                    } else {
                        loadingLayoutControllerOfconnmircByVoiceLayout(VIDEOPLAY_ISPREPARE);
                    }
                    return true;
                }
            });
            viewHolder.playlive_conmir_videoview.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    LivePlayActivity.this.startPlayConnmircVideoView(mp);
                    loadingLayoutControllerOfconnmircByVoiceLayout(VIDEOPLAY_ISPREPARE);
                    return true;
                }
            });

            viewHolder.playlive_conmir_videoview.setVideoPath(f_roomVedioLink);
            viewHolder.playlive_conmir_videoview.start();
        }
    }

    /**
     * The loop count is set to 0 before the entity is handed to the view for playback.
     */
    public void startPlaySVGABG(AnimkeyEntity animkeyEntity) {
        viewHolder.svg_bg_sav.setLoops(0);
        viewHolder.svg_bg_sav.palyBigSVGA(animkeyEntity);
    }

    /**
     * 开启接受连麦视频框
     */
    private void startConnectMicro() {
        // Same guard and resize as the voice version. The partner's room image becomes the loading
        // cover and the push controls are hidden. The presenter is told only after the partner
        // player has started.
        if (TextUtils.isEmpty(f_roomVedioLink)) {
            return;
        }
        if (viewHolder.chatroom_connectmicro_videoview_layout.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams mVideoLayoutPar = (RelativeLayout.LayoutParams) viewHolder.video_layout.getLayoutParams();
            mVideoLayoutPar.height = mPhoneUtil.getScreenH() - DipUtils.dip2px(this, 370) - mPhoneUtil.getStatusBarHeight();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                mVideoLayoutPar.setMargins(0, DipUtils.dip2px(this, 88) + mPhoneUtil.getStatusBarHeight(), 0, 0);
            } else {
                mVideoLayoutPar.setMargins(0, DipUtils.dip2px(this, 88), 0, 0);
            }
            viewHolder.video_layout.setLayoutParams(mVideoLayoutPar);
            setBGImage();
            viewHolder.chatroom_connectmicro_videoview_layout.setVisibility(View.VISIBLE);
            viewHolder.chatroom_connectmicro_loading_imageview.setVisibility(View.VISIBLE);
            viewHolder.playlive_conmir_videoview.toggleAspectRatio(1);
            viewHolder.connmirc_push_rl.setVisibility(View.GONE);
            Glide.with(this)//放在需要加载图片的Activity或者Fragment中
                    .load(f_roomimage)
                    .placeholder(R.drawable.chatroom_surface_default_bg)//占位符图片
                    .error(R.drawable.chatroom_surface_default_bg)//异常图片
                    .dontAnimate()//设置没有动画
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存采样后的源数据
                    .centerCrop()//从中心裁剪图片
                    .into(viewHolder.chatroom_connectmicro_loading_imageview);
            viewHolder.playlive_conmir_videoview.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    LivePlayActivity.this.startPlayConnmircVideoView(mp);
                    loadingLayoutControllerOfconnmircByVideoLayout(VIDEOPLAY_FINISH);
                }
            });

            viewHolder.playlive_conmir_videoview.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    if ((what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) || (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) || (what == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START)) {
                        loadingLayoutControllerOfconnmircByVideoLayout(VIDEOPLAY_ISPLAYING);
                    } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        loadingLayoutControllerOfconnmircByVideoLayout(VIDEOPLAY_ISPREPARE);
                    }
                    return true;
                }
            });
            viewHolder.playlive_conmir_videoview.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    LivePlayActivity.this.startPlayConnmircVideoView(mp);
                    loadingLayoutControllerOfconnmircByVideoLayout(VIDEOPLAY_FINISH);
                    return true;
                }
            });
            viewHolder.playlive_conmir_videoview.setVideoPath(f_roomVedioLink);
            viewHolder.playlive_conmir_videoview.start();

            if (mContentPresentere != null) {
                mContentPresentere.startConnectMicro();
            }
        }
    }

    /**
     * After 5000 ms the partner stream is reopened, but only if the player is not playing and a
     * partner link is still set. A cancelConnectMicro within those 5 s clears the link, so the
     * retry then does nothing.
     */
    private void startPlayConnmircVideoView(final IMediaPlayer mp) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mp == null || (mp != null && !mp.isPlaying())) {
                    if (!TextUtils.isEmpty(f_roomVedioLink)) {
                        viewHolder.playlive_conmir_videoview.setVideoPath(f_roomVedioLink);
                        viewHolder.playlive_conmir_videoview.start();
                    }
                }
            }
        }, 5000);
    }

    /**
     * The effect type comes from the text after the last dot. "bg.zip" gives "zip" and plays as an
     * SVGA animation. A URL with no dot gives lastIndexOf -1, so the whole URL is compared. The
     * gif and other branches both load through a GlideDrawableImageViewTarget, which also plays
     * animated GIFs.
     */
    private void setBGImage() {
        if (enterChatroomEntity != null && !TextUtils.isEmpty(enterChatroomEntity.bgeffecturl)) {
            String picType = enterChatroomEntity.bgeffecturl.substring(enterChatroomEntity.bgeffecturl.lastIndexOf(".") + 1);
            if ("zip".equals(picType)) {
                AnimkeyEntity animkeyEntity = new AnimkeyEntity();
                animkeyEntity.animurl = enterChatroomEntity.bgeffecturl;
                startPlaySVGABG(animkeyEntity);
            } else if ("gif".equals(picType)) {
                viewHolder.dim_layout.setVisibility(View.VISIBLE);
                Glide.with(this)//放在需要加载图片的Activity或者Fragment中
                        .load(enterChatroomEntity.bgeffecturl)
                        .dontAnimate()//设置没有动画
                        .into(new GlideDrawableImageViewTarget(viewHolder.dim_iv));
            } else {
                viewHolder.dim_layout.setVisibility(View.VISIBLE);
                Glide.with(this)//放在需要加载图片的Activity或者Fragment中
                        .load(enterChatroomEntity.bgeffecturl)
                        .dontAnimate()//设置没有动画
                        .into(new GlideDrawableImageViewTarget(viewHolder.dim_iv));
            }
        }
    }

    /**
     * 开始连麦
     */
    private void startPush(String mpushurl, String image_bg, String micStyle) {
        // Used when this user is one of the two co-stream users. It applies the same area resize
        // as the watch path and calls connectMircPkState, which is empty in this class. It then
        // builds a new push logic on each call and must run initData, initView and startPush in
        // that order.
        RelativeLayout.LayoutParams mVideoLayoutPar = (RelativeLayout.LayoutParams) viewHolder.video_layout.getLayoutParams();
        mVideoLayoutPar.height = mPhoneUtil.getScreenH() - DipUtils.dip2px(this, 370) - mPhoneUtil.getStatusBarHeight();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            mVideoLayoutPar.setMargins(0, DipUtils.dip2px(this, 88) + mPhoneUtil.getStatusBarHeight(), 0, 0);
        } else {
            mVideoLayoutPar.setMargins(0, DipUtils.dip2px(this, 88), 0, 0);
        }
        viewHolder.video_layout.setLayoutParams(mVideoLayoutPar);
        setBGImage();
        connectMircPkState(5, null);
        pushLiveVideoLogic = new PushLiveVideoLogic(this, new UyiLiveInterface.UserPushLiveCallBack() {
            @Override
            public void showUserInfoPopup(String mNPeer) {
                if (mContentPresentere != null) {
                    mContentPresentere.changePrivateUser("", mNPeer);
                }
            }
        });
        pushLiveVideoLogic.initData(micStyle, image_bg, mChatroomRsEntity);
        pushLiveVideoLogic.initView();
        pushLiveVideoLogic.startPush(mpushurl);
    }

    /**
     * No beauty renderer is supplied from this screen.
     */
    @Override
    public FURenderer geFURenderer() {
        return null;
    }

    @Override
    public void fromContentFragmentflip() {
    }

    /**
     * 取消接受到的连麦视频框
     */
    public void cancelConnectMicro() {
        // Posted to mHandler, and it acts only while a partner link is set. It releases the
        // partner player, ends any push, and gives the main video its full size with zero margins
        // back. Only the link and room image are cleared; connmirceUserid and f_userimage keep
        // their old values.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(f_roomVedioLink)) {
                    if (mContentPresentere != null) {
                        mContentPresentere.closeConnmircPkPopuShow();
                    }
                    viewHolder.chatroom_connectmicro_videoview_layout.setVisibility(View.GONE);
                    viewHolder.dim_layout.setVisibility(View.GONE);
                    viewHolder.dim_iv.setImageDrawable(null);
                    viewHolder.playlive_conmir_videoview.stopPlayback();
                    viewHolder.playlive_conmir_videoview.release(true);
                    viewHolder.playlive_conmir_videoview.stopBackgroundPlay();
                    if (pushLiveVideoLogic != null)
                        pushLiveVideoLogic.exit(false);

                    RelativeLayout.LayoutParams mVideoLayoutPar = (RelativeLayout.LayoutParams) viewHolder.video_layout.getLayoutParams();
                    mVideoLayoutPar.setMargins(0, 0, 0, 0);
                    mVideoLayoutPar.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    viewHolder.video_layout.setLayoutParams(mVideoLayoutPar);
                    f_roomVedioLink = null;
                    f_roomimage = null;
                    mContentPresentere.cancelConnectMicro();
                }
            }
        });
    }

    /**
     * Restores a co-stream that was already running when the user entered. It runs only if none is
     * active here, the reply carries a partner link and the partner layout is hidden. For micstyle
     * "1", a numeric pktime above 0 also starts the PK timer. For example, "120" starts it, while
     * "0" or "abc" does not.
     */
    private void setEnterRoomConnMircPkInfo(IsEnterChatroomEntity entity) {
        if (TextUtils.isEmpty(f_roomVedioLink) && !TextUtils.isEmpty(entity.f_roomVedioLink) && viewHolder.chatroom_connectmicro_videoview_layout.getVisibility() == View.GONE) {
            f_roomVedioLink = entity.f_roomVedioLink;
            f_roomimage = entity.f_roomimage;
            connmirceUserid = entity.f_roomid;
            f_userimage = entity.f_userimage;
            if ("1".equals(entity.micstyle)) {
                startConnectMicro();
                if (!TextUtils.isEmpty(entity.pktime) && CommonData.isNumeric(entity.pktime) && Long.valueOf(entity.pktime) > 0) {
                    JSONObject mPkInofObj = new JSONObject();
                    try {
                        mPkInofObj.put("time", entity.pktime);
                        mPkInofObj.put("lvalue", entity.lvalue);
                        mPkInofObj.put("rvalue", entity.rvalue);
                        mPkInofObj.put("pkstyledes", entity.pkstyledes);
                        if (mContentPresentere != null) {
                            mContentPresentere.startPk(mPkInofObj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("2".equals(entity.micstyle)) {
                startConnectMircToUserByVoice();
            } else if ("3".equals(entity.micstyle)) {
                startConnectMicro();
            }
        }
    }

    /**
     * Sends a user-info request for the room owner to the given handler with code 10097 and type
     * "2". A visitor or an empty user id is sent as "-1".
     */
    private void requestAnchorInfo(Handler mHandlerCallback, String roomid, LoginEntity loginEntity) {
        GetUserInfoRq httpSendEnity = new GetUserInfoRq();

        if (loginEntity != null && !TextUtils.isEmpty(loginEntity.userid)) {
            httpSendEnity.userid = loginEntity.userid;
        } else {
            httpSendEnity.userid = "-1";
        }
        httpSendEnity.friendid = roomid;
        httpSendEnity.type = "2";

        httpSendEnity.version = UpdataVersionLogic.mCurrentVersion;
        httpSendEnity.channelID = LocalInformation.getChannelId(this);
        httpSendEnity.deviceid = LocalInformation.getUdid(this);
        new HttpMessage(mHandlerCallback, 10097, httpSendEnity);
    }

    /**
     * Both pages are LivePlayContentFragment instances that get the room entity and their page
     * index. Only page 1 supplies the presenter this activity talks to.
     */
    public class ChatAdapter extends FragmentPagerAdapter {

        public ChatAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("initinfo", mChatroomRsEntity);
            bundle.putInt("pageIndex",position);
            LivePlayContentFragment instance=LivePlayContentFragment.getInstant(bundle);
            if(position==1){
                mContentPresentere=instance.gettPresenter();
                mContentPresentere.setILivePushActivity(LivePlayActivity.this);
                // An entry reply that came before this page is handed over once the page is in place.
                if (enterChatroomEntity != null) {
                    // Posted to the pager, so the replay runs after getItem has returned the
                    // fragment. It passes false and "1" along with the stored entity.
                    viewHolder.viewPager.post(new Runnable() {

                        @Override
                        public void run() {
                            mContentPresentere.resultOfIsCanEnterRoom(false, "1", enterChatroomEntity);
                        }
                    });
                }
            }
            return instance;
        }

        @Override
        public int getCount() {
            // Fixed at two pages; setCurrentItem(1) in initViewData depends on this.
            return 2;
        }
    }

    /**
     * This and the forwarding methods below do nothing when no chat manager exists yet, that is,
     * before the first accepted entry reply. getNickName gives "" in that case.
     */
    @Override
    public String getNickName() {
        return chatMessageManager!=null?chatMessageManager.getNickName():"";
    }

    @Override
    public void sendMessage(String msg) {
        if(chatMessageManager!=null){
            chatMessageManager.sendMessage(msg);
        }
    }

    @Override
    public void changeMultiUserChatNickName() {
        if(chatMessageManager!=null){
            chatMessageManager.changeMultiUserChatNickName();
        }
    }

    @Override
    public void sendLocalMsgToChatroom(String msg) {
        if(chatMessageManager!=null){
            chatMessageManager.sendLocalMsgToChatroom(msg);
        }
    }

    @Override
    public void sendPrivatePublicChat(String mBackjson, boolean isShow) {
        if(chatMessageManager!=null){
            chatMessageManager.sendPrivatePublicChat(mBackjson, isShow);
        }
    }

    @Override
    public void sendLocalPublicChat(String msg) {
        if(chatMessageManager!=null){
            chatMessageManager.sendLocalPublicChat(msg);
        }
    }

    @Override
    public void resetMultiUserChat(String type) {
        if(chatMessageManager!=null){
            chatMessageManager.resetMultiUserChat(type);
        }
    }

    @Override
    public void reJoinChatRoom(String typeOfJoinReason) {
        if(chatMessageManager!=null){
            chatMessageManager.reJoinChatRoom(typeOfJoinReason);
        }
    }

    @Override
    public void handlerGiftImageCacheLogic(String chatBacktype, String[] mBodys, Message message, GoodsListRsEntity goodsEntity, Bitmap mBitmap, boolean isShowScreenMsg) {
        if(chatMessageManager!=null){
            chatMessageManager.handlerGiftImageCacheLogic(chatBacktype, mBodys, message, goodsEntity, mBitmap, isShowScreenMsg);
        }
    }

    @Override
    public void changeStealthToOnline() {
        // Reloads the login, then asks again with enter type "3". On the false path the presenter
        // gets the new reply. If the chat room is connected, the nickname is renamed, public
        // messages 100001 and 100002 are set, and an entry broadcast is sent unless isonstealth is
        // "1". This broadcast has six fields, without animinfolist.
        mLoginEntity = DB_CommonData.getLoginInfo(null);
        String akeyAvailable = "2";
        boolean isAkeyAvailable = mLoginFromRoomLogic != null && mLoginFromRoomLogic.checkAkeyAvailable();
        if(isAkeyAvailable){
            akeyAvailable = "1";
        }
        ChatroomUtil.getInstance(this,mChatroomRsEntity).setType(type,mPosition).setEnterType("3").setAkeyAvailable(akeyAvailable).requestIsEnterChatroom(new UyiIsEnterChatroomCallBack() {
            @Override
            public void isEnterCallback(boolean isSuccess, String successDes, IsEnterChatroomEntity entity, IsEnterChatroomRs isEnterChatroomRs) {
                if (!isFinishing()) {
                    if (isSuccess) {
                        ChatroomUtil.getInstance(LivePlayActivity.this,mChatroomRsEntity).tichuChatroom(mChatroomRsEntity, true);
                        mMyDialog.getToast(getApplicationContext(), successDes);
                        finish();
                    } else {
                        enterChatroomEntity = entity;
                        if (mContentPresentere != null) {
                            mContentPresentere.updataIsEnterChatroomEntity(entity);
                        }
                        if (chatMessageManager != null && chatMessageManager.roomIsInConnection()) {
                            chatMessageManager.changeMultiUserChatNickName();
                            chatMessageManager.setPulicMessage(100001);
                            chatMessageManager.setPulicMessage(100002);
                            //发送进入房间消息
                            if (mLoginEntity != null && !"1".equals(mLoginEntity.isonstealth)) {
                                String caraniminfo = null;
                                String guardanimiinfo = null;
                                String carcontent = null;
                                String entereffect = null;
                                if(enterChatroomEntity!=null){
                                    caraniminfo = enterChatroomEntity.caraniminfo;
                                    guardanimiinfo = enterChatroomEntity.guardanimiinfo;
                                    carcontent = enterChatroomEntity.carcontent;
                                    entereffect = enterChatroomEntity.entereffect;
                                }

                                StringBuilder builder = new StringBuilder();
                                builder.append("@userid");//拼接@userid
                                builder.append(chatMessageManager.getNickName());//昵称

                                builder.append("@userid");//拼接@userid
                                builder.append(carcontent);

                                builder.append("@userid");//拼接@userid
                                builder.append(mLoginEntity.carimage);

                                builder.append("@userid");//拼接@userid
                                builder.append(caraniminfo);

                                builder.append("@userid");//拼接@userid
                                builder.append(guardanimiinfo);

                                builder.append("@userid");//拼接@userid
                                builder.append(entereffect);

                                chatMessageManager.sendMessage("18" + builder.toString());
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void finishConnMirc() {
        if(pushLiveVideoLogic!=null){
            pushLiveVideoLogic.requestFinishConnMirc(false);
        }
    }

    @Override
    public void performCamera() {
        if(pushLiveVideoLogic!=null){
            pushLiveVideoLogic.performCamera();
        }
    }

    /**
     * Reports false when no push session has been created.
     */
    @Override
    public boolean isIsconnMircing() {
        if(pushLiveVideoLogic!=null){
            return pushLiveVideoLogic.isIsconnMircing();
        }
        return false;
    }

    @Override
    public String getConnmircFriendid() {
        return connmirceUserid;
    }

    /**
     * Intentionally empty here, so the call in startPush has no effect in this activity.
     */
    @Override
    public void connectMircPkState(final int pkType, final Object mObject) {

    }

    @Override
    public void setAwardBallonData(ArrayList<AboutBallon> mListData) {
        if(mContentPresentere!=null){
            mContentPresentere.setAwardBallonData(mListData);
        }
    }

    @Override
    public void setPublicMessageList(LinkedBlockingQueue<String> publicMessageLinkedList) {
        if(mContentPresentere!=null){
            mContentPresentere.setPublicMessageList(publicMessageLinkedList);
        }
    }

    @Override
    public void setPrivateMessageList(LinkedBlockingQueue<String> dotToDotMessageLinkedList) {
        if(mContentPresentere!=null){
            mContentPresentere.setPrivateMessageList(dotToDotMessageLinkedList);
        }
    }

    @Override
    public void showLoginPage() {
        // The H5 login page is used when the login logic reports it should be shown. Otherwise the
        // login dialog opens with the room's id and talent level, or "-1" for both when there is
        // no room entity.
        if(mLoginFromRoomLogic!=null&&mLoginFromRoomLogic.isShowH5LoginPage()){
            mLoginFromRoomLogic.showLoginPage();
        }else {
            if (mChatroomRsEntity != null) {
                CommonData.showLoginDialog(LivePlayActivity.this, mChatroomRsEntity.roomid, mChatroomRsEntity.usertalentlevel, mMyDialog);
            } else {
                CommonData.showLoginDialog(LivePlayActivity.this, "-1", "-1", mMyDialog);
            }
        }
    }

    /**
     * No beauty panel is offered in this viewer activity.
     */
    @Override
    public void showBeautyPop(String D_CLevel) {

    }

    @Override
    public void popUpWindow(String content) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View popUpView = layoutInflater.inflate(R.layout.context_popup, null);
        TextView mContent = (TextView) popUpView.findViewById(R.id.m_pop_text);

        //设置需要显示得内容
        mContent.setText(content);

        popupWindow = new PopupWindow(popUpView);
        popupWindow.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The colours are inverted against the base-class isDark result: white bubble with dark
        // text when it is true, black bubble with white text otherwise.
        if (isDark()) {
            mContent.setBackgroundResource(R.drawable.bg_white_c8);
            mContent.setTextColor(this.getResources().getColor(R.color.ue_color_333333));
        } else {
            mContent.setBackgroundResource(R.drawable.bg_black_c8);
            mContent.setTextColor(this.getResources().getColor(R.color.white));
        }

        int[] location = calculatePopWindowPos(popUpView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //设置popWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
        popupWindow.showAtLocation(popUpView, Gravity.TOP, location[0], location[1]);

    }

    /**
     * The content is measured unconstrained, so the offsets follow its natural size. x is the
     * measured width and y is the screen height minus twice the measured height. With a 1920px
     * screen and a 100px popup, y is 1720, counted from the top because of Gravity.TOP.
     */
    private int[] calculatePopWindowPos(final View contentView) {
        mPhoneUtil = PhoneInformationUtil.getInstance(this);
        int screenH = mPhoneUtil.getScreenH();
        int windowPos[] = new int[2];
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int windowHeight = contentView.getMeasuredHeight();
        windowPos[0] = contentView.getMeasuredWidth();
        windowPos[1] = screenH - windowHeight - windowHeight;
        return windowPos;
    }

    /**
     * These level getters fall back to "0" until the presenter exists.
     */
    @Override
    public String getD_CLevel() {
        if(mContentPresentere!=null){
            return mContentPresentere.getD_CLevel();
        }
        return "0";
    }

    @Override
    public String getD_BLevel() {
        if(mContentPresentere!=null){
            return mContentPresentere.getD_BLevel();
        }
        return "0";
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // Relies on page 1 having been built, so mContentPresentere is set before the first
        // keyboard event comes in, 500 ms or more after start.
        mContentPresentere.onKeyboardHeightChanged(height, orientation);
    }

    @Override
    public boolean isReSetStatusBarColor() {
        return false;
    }

    @Override
    public void snedExitRoomPresence(Intent mIntent) {
        String mExitRoomFromStr = mIntent.getStringExtra("from");
        String mBodys[] = mExitRoomFromStr.split("@userid", -1);
        if (mBodys == null || mBodys.length < 2) {
            return;
        }
        if (mLoginEntity != null && mLoginEntity.userid.equals(mBodys[1]) && mChatroomRsEntity != null && !TextUtils.isEmpty(mExitRoomFromStr) && mChatroomRsEntity.roomid.equals(mExitRoomFromStr.split("@conference.")[0])) {
            finish();
        }
    }

    @Override
    public void chatRoomDialog(String[] mBodys) {
        // With a non-empty third field, that field is decoded from base64 as JSON and its
        // specialdialogjson goes to WebJSNativeInvoke. With exactly two fields, a plain alert
        // shows field 0 as title and field 1 as content. Any exception is swallowed.
        try {
            if (mBodys.length >= 2) {
                if (mBodys.length > 2 && !TextUtils.isEmpty(mBodys[2])) {
                    String anStr = CommonData.getUidFromBase64(mBodys[2]);
                    JSONObject anObj = new JSONObject(anStr);

                    String specialdialogjson = anObj.has("specialdialogjson") ? anObj.getString("specialdialogjson") : "";
                    new WebJSNativeInvoke(this).specialDialog(specialdialogjson);

                } else if (mMyDialog != null) {
                    mMyDialog.getAlertDialog(this, true, mBodys[0], mBodys[1], getString(R.string.chatroom_res_iknow), new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean mReponseResult, String mReponseStr, String mBackJson) {
                        }
                    });
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void chatRoomMessageNotice(String roomid, String content) {
        try {
            // Only notices addressed to the current user's id are read as private PK messages of
            // the form "21@userid{json}". A type "4" message naming this user stores the push URL.
            // Any other type, with a chat manager present, is forwarded as a private chat, and
            // type "3" also closes the PK popup on mHandler.
            if (mLoginEntity != null && mLoginEntity.userid.equals(roomid)) {
                String[] mBodysPirvateChat = content.split("@userid", -1);
                if (mBodysPirvateChat != null && mBodysPirvateChat.length > 1) {
                    if ("21".equals(mBodysPirvateChat[0])) {
                        String contentPirvateChat = mBodysPirvateChat[1];
                        Gson gson = new Gson();
                        ConnMircPkSelectEntity mConnMircPkSelectEntity = gson.fromJson(contentPirvateChat, ConnMircPkSelectEntity.class);
                        if ("4".equals(mConnMircPkSelectEntity.type) && mLoginEntity.userid.equals(mConnMircPkSelectEntity.friendid)) {
                            frindConnMircvideoUrl = mConnMircPkSelectEntity.mpushurl;
                        } else if (chatMessageManager != null) {
                            if("3".equals(mConnMircPkSelectEntity.type)){
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mContentPresentere != null) {
                                            mContentPresentere.closeConnmircPkPopuShow();
                                        }
                                    }
                                });
                            }
                            chatMessageManager.sendDotToDotPirvateChat(content);
                        }
                    }
                }
            }
            // Notices for this room or for the co-stream partner's room are also echoed into the
            // local chat. This check is independent of the private-message handling above.
            if (mChatroomRsEntity != null && !TextUtils.isEmpty(roomid) && (roomid.equals(mChatroomRsEntity.roomid) || roomid.equals(connmirceUserid)) && !TextUtils.isEmpty(content)) {
                chatMessageManager.sendLocalMsgToChatroom(content);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void handlerConnMircMessage(Message mMessage, String[] mBodys) {

    }

    @Override
    public void phoneState(TelephonyManager tm) {
        // Ringing and off-hook both tear down the main player; idle does nothing. setVideoPath and
        // start are called again only in onCreate, actionScreenNO and changeNetSuccess.
        switch (tm.getCallState()) {
            case TelephonyManager.CALL_STATE_RINGING:
                viewHolder.play_main_videoview.stopPlayback();
                viewHolder.play_main_videoview.stopBackgroundPlay();
                viewHolder.play_main_videoview.release(true);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                viewHolder.play_main_videoview.stopPlayback();
                viewHolder.play_main_videoview.stopBackgroundPlay();
                viewHolder.play_main_videoview.release(true);
                break;
        }
    }

    @Override
    public void actionScreenNO() {
        viewHolder.play_main_videoview.toggleAspectRatio(1);
        viewHolder.play_main_videoview.setVideoPath(mChatroomRsEntity.roomVedioLink);
        viewHolder.play_main_videoview.start();
    }

    @Override
    public void changeNetSuccess() {
        // Rejoins the chat with reason "3" and reopens the main stream from the room's link.
        // mChatroomRsEntity must be non-null here.
        if (chatMessageManager != null) {
            chatMessageManager.reJoinChatRoom("3");
        }
        if (viewHolder.play_main_videoview != null) {
            viewHolder.play_main_videoview.toggleAspectRatio(1);
            viewHolder.play_main_videoview.setVideoPath(mChatroomRsEntity.roomVedioLink);
            viewHolder.play_main_videoview.start();
        }
    }

    @Override
    public void systemShutOpenfire() {
        if (chatMessageManager != null) {
            chatMessageManager.reJoinChatRoom("2");
        }
    }

    @Override
    public void setPrivateMessageLogic(String msg, boolean isSendLocalMessag) {
        if(mContentPresentere!=null){
            mContentPresentere.setPrivateMessageLogic(msg, isSendLocalMessag);
        }
    }

    @Override
    public void isCloseRoomSound(final boolean isClose) {
        // Mutes or unmutes only the partner player. If its media player does not exist yet, the
        // call repeats every 500 ms until it does or the activity starts finishing. So a mute
        // request sent before the partner stream starts is applied once the stream is ready.
        if (viewHolder != null && viewHolder.playlive_conmir_videoview != null) {
            if (viewHolder.playlive_conmir_videoview.getIMediaPlayer() != null) {
                if (isClose) {
                    viewHolder.playlive_conmir_videoview.setVolume(0, 0);
                } else {
                    viewHolder.playlive_conmir_videoview.setVolume(1.0f, 1.0f);
                }
            } else if (!isFinishing()) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isCloseRoomSound(isClose);
                    }
                }, 500);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The presenter and the push logic see every touch before normal dispatch. On ACTION_UP
        // inside the visible partner avatar, onClick is also called directly, as well as through
        // any normal click handling.
        if (mContentPresentere != null) {
            mContentPresentere.dispatchTouchEvent(ev);
        }
        if (pushLiveVideoLogic != null) {
            pushLiveVideoLogic.dispatchTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (CommonData.isTouchPointInView(viewHolder.connmirc_circle_photo_iv, (int) ev.getX(), (int) ev.getY()) && viewHolder.connmirc_circle_photo_iv.getVisibility() == View.VISIBLE) {
                onClick(viewHolder.connmirc_circle_photo_iv);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isHasBallonAndGuide(){
        GetDialogInfoEntity dialog_key = null;

        // The guide dialog of type "3" is eligible only when the guide logic exists and the
        // presenter's popular-love logic has more than 0 balloons with its placeholder shown. It
        // returns true only when a dialog was shown, and callers then stay on the page.
        if(mUserGuideListLogic!=null&&mContentPresentere!=null&&mContentPresentere.getPopularLoveLogic()!=null&&mContentPresentere.getPopularLoveLogic().getCurrentBalloonCount()>0&&mContentPresentere.getPopularLoveLogic().isShowBallonPlaceHolderView()){
            GuideListEntity getDialogInfoEntityByType = mUserGuideListLogic.getGetDialogInfoEntityByType("3");
            if(getDialogInfoEntityByType!=null&&getDialogInfoEntityByType.dialog_key!=null){
                dialog_key = getDialogInfoEntityByType.dialog_key;
            }
        }
        if(dialog_key!=null){
            SpecialDialogLogic mSpecialDialogLogic = new SpecialDialogLogic(this, dialog_key);
            mSpecialDialogLogic.handlerDialogLogic();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter gets the key first; if it consumes the key, nothing else runs.
        // super.onKeyDown is never called and false is always returned.
        if(mContentPresentere!=null&&mContentPresentere.onKeyDown(keyCode, event)){
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondBackTime = System.currentTimeMillis();
            // With firstBacckTime 10000, a press at 11000 (diff 1000) leaves, or ends an active
            // push co-stream instead. A press at 13000 (diff 3000) only shows the toast and
            // records 13000. When the guide dialog shows, the time is not recorded, so the next
            // press is again treated as a first press.
            if (secondBackTime - firstBacckTime > 2000) {//与上次点击返回键时刻作差
                if(!isHasBallonAndGuide()){
                    firstBacckTime = secondBackTime;//更新firstTime
                    mMyDialog.getToast(getApplicationContext(), getString(R.string.util_exit_chatroom));
                }
            } else {//两次按键小于2秒时，退出当前页面
                if(pushLiveVideoLogic!=null&&pushLiveVideoLogic.isIsconnMircing()){
                    pushLiveVideoLogic.requestFinishConnMirc(true);
                }else {
                    finish();
                }
            }
        }
        return false;
    }

    /**
     * Starts at 0, so the first back press is always farther than 2000 ms from it.
     */
    private long firstBacckTime = 0;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mContentPresentere!=null){
            mContentPresentere.onSelfConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mContentPresentere!=null){
            mContentPresentere.onActivityBackResult(requestCode, resultCode, data);
        }
        // The presenter gets the result first, then the Umeng share SDK gets the same result, as
        // that SDK expects.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onLoginResult(LoginEntity loginEntity) {
        // Calls onResume directly, so the login-change handling there runs at once: entry is
        // requested again and the nickname is updated. The same call also resumes the players and
        // keeps the screen on.
        onResume();
        if(mContentPresentere!=null){
            mContentPresentere.reEnterRoomForLogin();
        }
    }

    @Override
    public void messageFromOpenFire(int cmd, int childCmd, Object mActionObj) {
        if(mContentPresentere!=null){
            mContentPresentere.messageFromOpenFire(cmd, childCmd, mActionObj);
        }
        // Every command goes to the presenter first. Command 46 is also handled here, and its
        // payload must be a String[].
        if (cmd == 46) {
            parse46((String[]) mActionObj);
        }
    }

    /**
     * 处理46号消息
     * <p>
     * bodys[1]为用户ID（-1表示所有用户），bodys[2]为类型（1：在其他地方登录），bodys[3]为提示内容
     */
    public void parse46(final String[] bodys) {
        // Visitors ignore these messages. Type "1" logs out at once, and 500 ms later, when there
        // are at least four fields, it clears the stored login, lets the presenter run prase43,
        // joins the chat again with "2" and shows an alert. Types "2" and "3" show a toast and an
        // alert. An empty field 3 falls back to the default message.
        if (mLoginEntity == null) {
            return;
        }
        if (bodys.length > 2 && ("-1".equals(bodys[1]) || (mLoginEntity.userid).equals(bodys[1]))) {
            if ("1".equals(bodys[2])) {//在别处登录
                exitLogin();
                if (bodys.length > 3) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLoginEntity = null;
                            mContentPresentere.prase43(bodys);
                            chatMessageManager.createMultiUserChat("2");
                            String message = getString(R.string.systemmessage_res_otherdevicelogin);
                            if (!TextUtils.isEmpty(bodys[3])) {
                                message = bodys[3];
                            }
                            MyDialog mMydialog = new MyDialog();
                            mMydialog.getAlertDialog(LivePlayActivity.this, null,
                                    message, getString(R.string.util_ok),
                                    getString(R.string.util_cancel), new UyiCommonCallBack() {
                                        @Override
                                        public void commonCallback(boolean mReponseResult, String mReponseStr, String mBackJson) {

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
                            String message = getString(R.string.systemmessage_res_otherdevicelogin);
                            if (!TextUtils.isEmpty(bodys[3])) {
                                message = bodys[3];
                            }
                            new MyDialog().getToast(LivePlayActivity.this, message);
                        }
                    });

                }
            } else if ("3".equals(bodys[2])) {
                if (bodys.length > 3) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            String message = getString(R.string.systemmessage_res_otherdevicelogin);
                            if (!TextUtils.isEmpty(bodys[3])) {
                                message = bodys[3];
                            }
                            MyDialog mMydialog = new MyDialog();
                            mMydialog.getAlertDialog(LivePlayActivity.this, null,
                                    message, getString(R.string.util_ok),
                                    getString(R.string.util_cancel), new UyiCommonCallBack() {
                                        @Override
                                        public void commonCallback(boolean mReponseResult, String mReponseStr, String mBackJson) {
                                        }
                                    });
                        }
                    });

                }
            }
        }
    }

    /**
     * Always returns false, since the handler is only used for posted runnables.
     */
    @Override
    public boolean handleMessage(android.os.Message msg) {
        return false;
    }

}
