/*
 * Runs the local side of a mic-link session in a chat room. It captures the user's audio, or audio
 * and video, with a TXLivePusher and drives the push panel's buttons and loading overlay. initData
 * must run first, because it creates the pusher, the push config and the preference store that
 * later methods use. startPush then binds the views through initView, applies the config, and
 * starts preview and pushing to a decrypted URL. SDK push events come into onPushEvent and are
 * mapped onto three overlay states. Hanging up goes through a confirm dialog and a server request,
 * and exit then hides the views and stops the pusher on this object's handler.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.EndConnMircRq;
import com.telletro.showvideo.http.entity.EndConnMircRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.pushlive.UyiTXLivePushConfig;
import com.telletro.showvideo.util.AESOperator;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.CircleImageView;

public class PushLiveVideoLogic implements ITXLivePushListener , View.OnClickListener {

    private Activity mActivity;
    
    /**
     * Set to true at the very start of startPush, before any step that can throw, and cleared only
     * inside the runnable that exit posts. Other code reads it through isIsconnMircing.
     */
    private boolean isconnMircing = false;

    private ChatroomRsEntity mChatroomRsEntity;
    
    private RelativeLayout connmirc_push_rl,chatroom_connectmicro_videoview_layout;
    private TXCloudVideoView push_videoview;
    private CircleImageView connmirc_circle_photo_iv;
    
    
    private ImageView connmirc_push_camera_iv;
    private ImageView connmirc_push_exit_iv;
    private LoginEntity mLoginEntity;
    
    
    
    private ImageView chatroom_connectmicro_loading_imageview;
    private LinearLayout connectmicro_loading_layout;
    private ProgressBar chatroom_connectmicro_loading_progressbar;
    private TextView chatroom_connectmicro_loading_textview;
    
    
    private TXLivePusher mLivePusher;
    private UyiTXLivePushConfig mLivePushConfig;
    /**
     * Starts as true. It is replaced from preferences only in video mode, and only when the stored
     * key exists; flip negates it when saving.
     */
    private boolean isFrontCamera = true;
    private SharePreferenceSave mSharePreference;
    /**
     * initData overwrites this default. It then decides the button layout in initView, the
     * pure-audio flag in initpushConfig, and whether the overlay stays up in the playing state.
     */
    private boolean isPureAudioPush = true;
    
    private View pk_layout;
    /**
     * Created together with this object, so its posts run on the looper of the constructing
     * thread. exit relies on it to change views even when the call comes from a network callback.
     */
    private Handler handler = new Handler();
    
    
    private String image_bg;
    
    private UyiLiveInterface.UserPushLiveCallBack callBack;
    
    /**
     * The three overlay states that onPushEvent passes to loadingLayoutController.
     */
    private final int VIDEOPLAY_ISPREPARE = 0;
    private final int VIDEOPLAY_ISPLAYING = 1;
    private final int VIDEOPLAY_FINISH = 2;
    
    public PushLiveVideoLogic(Activity activity, UyiLiveInterface.UserPushLiveCallBack callBack) {
        this.mActivity = activity;
        this.callBack = callBack;
    }
    
    /**
     * A micStyle of "2" selects pure-audio pushing; any other value selects video, including null,
     * because "2".equals(null) is false. This must run before initView, startPush, flip or the
     * lifecycle methods, since they use the pusher and preferences created here.
     */
    public void initData(String micStyle, String image_bg, ChatroomRsEntity chatroomRsEntity) {
        if("2".equals(micStyle)) {
            isPureAudioPush = true;
        } else {
            isPureAudioPush = false;
        }
        this.image_bg = image_bg;
        this.mChatroomRsEntity = chatroomRsEntity;
        mLivePusher = new TXLivePusher(mActivity);
        mLivePusher.setVideoQuality(4, false, false);
        mLivePushConfig = new UyiTXLivePushConfig().builder();
        mSharePreference = SharePreferenceSave.getInstance(mActivity);
        // The login entity may be null; requestFinishConnMirc falls back to "-1" values for both
        // fields in that case.
        mLoginEntity = DB_CommonData.getLoginInfo(null);
    }
    
    /**
     * Finds every panel view in the activity's current layout and lays out the buttons for the
     * chosen mode, then returns this for chaining. startPush calls it each time, so a second push
     * rebinds the views and replaces the layout params.
     */
    public PushLiveVideoLogic initView() {
        chatroom_connectmicro_videoview_layout = mActivity.findViewById(R.id.chatroom_connectmicro_videoview_layout);
        connmirc_push_rl = (RelativeLayout) mActivity.findViewById(R.id.connmirc_push_rl);
        push_videoview = (TXCloudVideoView)mActivity.findViewById(R.id.connmirc_push_videoview);
        connmirc_circle_photo_iv = (CircleImageView)mActivity.findViewById(R.id.connmirc_circle_photo_iv);
        chatroom_connectmicro_loading_imageview = mActivity.findViewById(R.id.chatroom_connectmicro_loading_imageview);
        connectmicro_loading_layout = mActivity.findViewById(R.id.connectmicro_loading_layout);
        chatroom_connectmicro_loading_progressbar = (ProgressBar)mActivity.findViewById(R.id.chatroom_connectmicro_loading_progressbar);
        chatroom_connectmicro_loading_textview = (TextView)mActivity.findViewById(R.id.chatroom_connectmicro_loading_textview);
        
        
        connmirc_push_camera_iv = (ImageView)mActivity.findViewById(R.id.connmirc_push_camera_iv);
        connmirc_push_exit_iv = (ImageView)mActivity.findViewById(R.id.connmirc_push_exit_iv);
        
        connmirc_push_rl.setVisibility(View.VISIBLE);
        chatroom_connectmicro_videoview_layout.setVisibility(View.VISIBLE);
        
        // Bottom inset shared by the buttons: one eighth of the screen width minus 16 dp in
        // pixels. For example, a 1080 px screen where dip2px gives 48 yields 135 - 48 = 87 px.
        int margin = PhoneInformationUtil.getInstance(mActivity).getScreenW()/8
                - DipUtils.dip2px(mActivity, 16.0F);
        
        connmirc_push_exit_iv.setVisibility(View.VISIBLE);
        // Audio mode hides the camera switch, shows the round avatar, and centres the 32 dp exit
        // button on the bottom edge, raised by margin.
        if(isPureAudioPush) {//语聊模式
            connmirc_push_camera_iv.setVisibility(View.GONE);
            connmirc_circle_photo_iv.setVisibility(View.VISIBLE);            
            
            //连麦
            RelativeLayout.LayoutParams exitParams = new RelativeLayout.LayoutParams(DipUtils.dip2px(mActivity, 32.0F), DipUtils.dip2px(mActivity, 32.0F));
            exitParams.setMargins(0,0,0, margin);
            exitParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            exitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            connmirc_push_exit_iv.setLayoutParams(exitParams);
            
            // In audio mode the overlay image is a fixed voice background, and it stays visible
            // behind the avatar.
            chatroom_connectmicro_loading_imageview.setImageResource(R.drawable.voice_connmircing_bg);
            chatroom_connectmicro_loading_imageview.setVisibility(View.VISIBLE);


            Glide.with(mActivity)
                    .load(image_bg)
                    .error(R.drawable.default_visitor)
                    .into(connmirc_circle_photo_iv);

            
        } else {
            // Video mode puts the camera switch at the bottom left and the exit button at the
            // bottom right, both inset by margin.
            connmirc_push_camera_iv.setVisibility(View.VISIBLE);
            connmirc_circle_photo_iv.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) connmirc_push_camera_iv
                    .getLayoutParams();
            params.setMargins(margin, 0, 0, margin);
            connmirc_push_camera_iv.setLayoutParams(params);
            
            //连麦
            RelativeLayout.LayoutParams exitParams = new RelativeLayout.LayoutParams(DipUtils.dip2px(mActivity, 32.0F), DipUtils.dip2px(mActivity, 32.0F));
            exitParams.setMargins(0, 0, margin, margin);
            exitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            exitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            connmirc_push_exit_iv.setLayoutParams(exitParams);

            // The background is loaded even though the image is hidden next.
            // loadingLayoutController shows it again in the prepare and finish states.
            Glide.with(mActivity)
                    .load(image_bg)
                    .error(R.drawable.liveroom_default_bg)
                    .into(chatroom_connectmicro_loading_imageview);
            chatroom_connectmicro_loading_imageview.setVisibility(View.GONE);
        }
        // The avatar gets no listener here; its taps reach onClick only through
        // dispatchTouchEvent.
        connmirc_push_camera_iv.setOnClickListener(this);
        connmirc_push_exit_iv.setOnClickListener(this);
        
        return this;
    }
    
    
    /**
     * Registers this object as push listener so SDK events reach onPushEvent, and fills the config
     * before setConfig hands it to the pusher. In video mode, the camera comes from the
     * "isfrontcameraforuser" preference, or the front camera when that key has never been stored.
     */
    private PushLiveVideoLogic initpushConfig() {
        mLivePusher.setPushListener(this);
        
        //是否是语聊模式
        mLivePushConfig.enablePureAudioPush(isPureAudioPush);
        if(!isPureAudioPush) {
            //切换到视聊模式
            if(!mSharePreference.isExistKeyValue("isfrontcameraforuser")) {//保存前后摄像头的样式，第一次默认是前置摄像头
                mLivePushConfig.setFrontCamera(true);
            } else {
                isFrontCamera = mSharePreference.getBooleanSharePreference("isfrontcameraforuser");
                mLivePushConfig.setFrontCamera(isFrontCamera);
            }
        }
        
        mLivePusher.setConfig(mLivePushConfig);
        
        return this;
    }
    
    
    /**
     * The order matters: the views must be bound before preview, because preview renders into
     * push_videoview, and the config must be applied before startPusher. Any exception is printed
     * and swallowed, so isconnMircing already reads true even if a later step threw.
     */
    public void startPush(String url) {
        try {
            isconnMircing = true;
            //初始化界面
            initView();
            
            //配置推流器
            initpushConfig();
            
            //开始推流
            mLivePusher.startCameraPreview(push_videoview);
            // The url argument arrives encrypted and is decrypted here before pushing starts.
            AESOperator aes = new AESOperator("AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
            String connmircurl = aes.decrypt(url);
            mLivePusher.startPusher(connmircurl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Maps push event codes onto overlay states: 1102 goes to prepare, 1002 to playing, and -1301,
     * -1307, -1308, -1309 and 3005 to finish. Any other code changes nothing. -1301 is caught only
     * by the first block, so each event triggers at most one update.
     */
    @Override
    public void onPushEvent(int event, Bundle bundle) {
        if (event < 0) {
            if(event == -1301) {
                loadingLayoutController(VIDEOPLAY_FINISH);
            }
        }
        //连麦
        if(event == 1002) {
            loadingLayoutController(VIDEOPLAY_ISPLAYING);

        } else if(event == -1307) {
            loadingLayoutController(VIDEOPLAY_FINISH);
            
        } else if(event == -1309
                || event == -1308) {
            loadingLayoutController(VIDEOPLAY_FINISH);
            
        } else if(event == 1102) {
            loadingLayoutController(VIDEOPLAY_ISPREPARE);
        } else if(event == 3005) {
            loadingLayoutController(VIDEOPLAY_FINISH);
        }
        
    }
    
    
    @Override
    public void onNetStatus(Bundle bundle) {

    }
    
    
    /**
     * Handles the button ids, then reports the click to the analytics tracker for every view,
     * whether or not its id matched. The calls from dispatchTouchEvent are tracked too.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.connmirc_push_camera_iv://切换摄像头
            flip();
            break;

        case R.id.connmirc_push_exit_iv://挂断连麦
            requestFinishConnMirc(false);
            break;
            
        case R.id.connmirc_circle_photo_iv:
            if(callBack != null) {
                callBack.showUserInfoPopup(mLoginEntity.userid);
            }
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
    
    /**
     * camera flip
     */
    public void flip(){
        if(mLivePusher != null){
            mLivePusher.switchCamera();
            mSharePreference.saveOnlyBooleanParameters("isfrontcamera", !isFrontCamera);
        }
    }
    
    /**
     * Shows a confirm dialog and acts only when the user confirms. It then sends an end request
     * whose friendid is the chat room's userid, with type "1". The session ends, through
     * exit(isfinishActivity), only when the reply's result is "1"; any other reply leaves the push
     * running and isconnMircing true.
     */
    public void requestFinishConnMirc(final boolean isfinishActivity) {
        UyiCommonCallBack listener = new UyiCommonCallBack() {
            
            @Override
            public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                if(isSuccess) {
                    EndConnMircRq endConnMircRq = new EndConnMircRq();
                    if(mLoginEntity != null) {
                        endConnMircRq.userid = mLoginEntity.userid;
                        endConnMircRq.p = mLoginEntity.password;
                    } else {
                        endConnMircRq.userid = "-1";
                        endConnMircRq.p = "-1";
                    }
                    endConnMircRq.friendid = mChatroomRsEntity.userid;
                    endConnMircRq.type = "1";
                    endConnMircRq.version = UpdataVersionLogic.mCurrentVersion;
                    endConnMircRq.channelID = LocalInformation.getChannelId(mActivity);
                    endConnMircRq.deviceid = LocalInformation.getUdid(mActivity);
                    HttpRequest.requestFinishConnMirc(endConnMircRq, new ResponseListener() {
                        
                        @Override
                        public void responseCallback(boolean Success, BaseEntity entity, String des) {
                            // The cast assumes the listener always receives an EndConnMircRs. Only
                            // rs.result decides the outcome here.
                            EndConnMircRs rs = (EndConnMircRs)entity;
                            if(endConnMircRq != null && "1".equals(rs.result)) {
                                exit(isfinishActivity);
                            }
                        }
                    });
                }
            }
        };
        MyDialog.getInstance().getAlertDialog(mActivity, mActivity.getString(R.string.pushlive_finish_title),
                mActivity.getString(R.string.pushlive_connmirc_exit_tip), null, true, listener);
    }
    
    /**
     * Posted to the handler so that view and pusher changes run on its looper thread even when
     * triggered from the HTTP response. The views are hidden before the try, so they stay hidden
     * even if stopping the pusher or finishing the activity throws.
     */
    public void exit(final boolean isfinishActivity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                isconnMircing = false;
                push_videoview.setVisibility(View.GONE);
                connmirc_push_rl.setVisibility(View.GONE);
                chatroom_connectmicro_videoview_layout.setVisibility(View.GONE);
                try {
                    if(mLivePusher != null) {
                        mLivePusher.stopCameraPreview(true);
                        mLivePusher.stopPusher();
                    }
                    if(isfinishActivity) {
                        mActivity.finish();
                    }
                } catch (Exception e) {
                }
                
            }
        });
        
    }
    
    
    
    public boolean isIsconnMircing() {
        return isconnMircing;
    }
    
    
    /**
     * Prepare shows the overlay and clears its text, and leaves the progress bar as it was.
     * Playing keeps the overlay in audio mode, without the progress bar, but hides it in video
     * mode so the camera view shows. Finish shows the overlay with the end-of-live text.
     */
    private void loadingLayoutController(int istype) {
        switch (istype) {
        case VIDEOPLAY_ISPREPARE:
            connectmicro_loading_layout.setVisibility(View.VISIBLE);
            chatroom_connectmicro_loading_imageview.setVisibility(View.VISIBLE);
            chatroom_connectmicro_loading_textview.setText("");
            break;
            
        case VIDEOPLAY_ISPLAYING:
            if(isPureAudioPush) {//语聊模式
                connectmicro_loading_layout.setVisibility(View.VISIBLE);
                chatroom_connectmicro_loading_imageview.setVisibility(View.VISIBLE);
                chatroom_connectmicro_loading_progressbar.setVisibility(View.GONE);
                chatroom_connectmicro_loading_textview.setText("");
            } else {
                connectmicro_loading_layout.setVisibility(View.GONE);
                chatroom_connectmicro_loading_imageview.setVisibility(View.GONE);
            }
            break;
            
        case VIDEOPLAY_FINISH:
            connectmicro_loading_layout.setVisibility(View.VISIBLE);
            chatroom_connectmicro_loading_imageview.setVisibility(View.VISIBLE);
            chatroom_connectmicro_loading_progressbar.setVisibility(View.GONE);
            chatroom_connectmicro_loading_textview.setText(mActivity.getString(R.string.chatroom_res_living_end));
            break;
        }
    }
    
    /**
     * Switches the camera like flip, but saves no preference.
     */
    public void performCamera() {
        if(mLivePusher != null) {
            mLivePusher.switchCamera();
        }
        
    }
    
    public void setPkView(View pk_layout) {
        this.pk_layout = pk_layout;
    }
    
    /**
     * Acts only on ACTION_UP while the push panel is visible, and hit-tests the event's
     * coordinates against each button. The three checks are independent, so overlapping buttons
     * would each receive onClick.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_UP:
            if(connmirc_push_rl != null
            && connmirc_push_rl.getVisibility() == View.VISIBLE) {
                if(connmirc_push_camera_iv != null
                        && connmirc_push_exit_iv != null) {
                    if(CommonData.isTouchPointInView(connmirc_push_camera_iv, (int)ev.getX(), (int)ev.getY())) {
                        onClick(connmirc_push_camera_iv);
                    }
                    if(CommonData.isTouchPointInView(connmirc_push_exit_iv, (int)ev.getX(), (int)ev.getY())) {
                        onClick(connmirc_push_exit_iv);
                    }
                    if(CommonData.isTouchPointInView(connmirc_circle_photo_iv, (int)ev.getX(), (int)ev.getY())) {
                        onClick(connmirc_circle_photo_iv);
                    }
                }
                
            }
            
            break;
        }
    }
    
    /**
     * The video view is looked up again from the activity each time. If it or the pusher is
     * missing, for example before initData, nothing is resumed.
     */
    public void onResum() {
        if(mActivity != null) {
            push_videoview = mActivity.findViewById(R.id.connmirc_push_videoview);
            if(push_videoview != null && mLivePusher != null) {
                push_videoview.onResume();
                mLivePusher.resumePusher();
            }
        }
        
    }
    
    /**
     * Pauses the view, the push and the background music together, and skips all three when the
     * video view or the pusher is missing.
     */
    public void onStop() {
        if(mActivity != null) {
            push_videoview = mActivity.findViewById(R.id.connmirc_push_videoview);
            if(push_videoview != null && mLivePusher != null) {
                push_videoview.onPause();
                mLivePusher.pausePusher();
                mLivePusher.pauseBGM();
            }
        }
        
    }

}
