package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.adapter.FaceListAdapter;
import com.telletro.showvideo.baseadapter.CommonAdapter;
import com.telletro.showvideo.callback.ActivityClickListener;
import com.telletro.showvideo.chatroom.AddFunctionLogic;
import com.telletro.showvideo.chatroom.AudienceListLogic;
import com.telletro.showvideo.chatroom.AudienceSmallRoomPopLogic;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomGiftAnmiLogic;
import com.telletro.showvideo.chatroom.ChatroomShareLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ConnectMircLogic;
import com.telletro.showvideo.chatroom.DailyTaskLogic;
import com.telletro.showvideo.chatroom.ScreenAnimationLogic;
import com.telletro.showvideo.chatroom.SendBroadcastPopLogic;
import com.telletro.showvideo.chatroom.SendRedEnvelopesPopLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomAnimTrailEntity;
import com.telletro.showvideo.event.AbnormalComboEvent;
import com.telletro.showvideo.event.UBeanExchangeEvent;
import com.telletro.showvideo.function.logic.AddActicityListLogic;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.UseLastFaceLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.liveplay.LivePlayContentPresenter;
import com.telletro.showvideo.popwindow.UyiChatroomUserInfoPopLogic;
import com.telletro.showvideo.popwindow.UyiRoomUrlPopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.AESOperator;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.MyViewPager;
import com.telletro.showvideo.viewholders.LivePlayContentHolder;

import java.util.ArrayList;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播间内容片段
 * 弹幕、互动列表等直播详细内容
 */
public class LivePlayContentFragment extends Fragment implements LivePlayContentPresenter.ILivePlayContentPresenter,
        UyiLiveInterface.IAudienceCircleAdapter,
        View.OnClickListener,
        UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener,
        UyiGuardianPopLogic.IUyiGuardianPopLogic,
        Handler.Callback,
        UyiLiveInterface.IParentChatForExtennal,
        UyiLiveInterface.IAudiencelistPopLogic,
        UyiLiveInterface.RedEnvelop,
        UyiLiveInterface.IRelieveCloaking,
        UyiLiveInterface.AddFunctionCallBack,
        UyiLiveInterface.PeopelChanged,
        UyiLiveInterface.IChatRoomCommonBack{
    public static final int ATTENTION = 0x1000;
    public static final String PAGEINDEX = "pageIndex";
    public static final String INITINFO = "initinfo";

    /**
     * Builds the fragment with the given arguments. onCreate reads PAGEINDEX (an int) and INITINFO
     * (a ChatroomRsEntity parcelable) from this bundle.
     */
    public static LivePlayContentFragment getInstant(Bundle bundle) {
        LivePlayContentFragment fragment = new LivePlayContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private LivePlayContentHolder viewHolder;
    private View contentView;

    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, so a 100x100 bitmap takes 20,000
     * bytes instead of 40,000. It has no alpha channel, so transparent images lose their
     * transparency.
     */
    protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .cacheInMemory()
            .cacheOnDisc()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    private UyiGuardianPopLogic mUyiGuardianPopLogic;
    private FaceListAdapter mFaceListAdapter;
    private Handler mHandler = new Handler(this);
    private UyiChatroomGameViewListPopLogic mUyiChatroomGameViewListPopLogic;
    private FunctionItem mFunctionItem;
    private SharePreferenceSave mSave;
    private String privateUserInfo = "";
    private ChatroomUtil mChatroomUtil;
    private ChatroomRsEntity mChatroomRsEntity;
    private SendGiftPopView sendGiftPopView;
    private LoginEntity mLoginEntity;
    private AddFunctionLogic addFunctionLogic;
    private AnimManageLogic mTopAnimManageLogic = null;
    private AnimManageLogic mBottomAnimManageLogic = null;
    private int pageIndex = 0;
    private ScreenAnimationLogic mScreenAnimationLogic;
    private int period = 5;
    /**
     * The presenter is built during field initialisation, before onAttach. Anything it does in its
     * constructor cannot rely on mActivity yet.
     */
    private LivePlayContentPresenter mPresenter = new LivePlayContentPresenter(this, "1");
    private ConnectMircLogic mConnectMircLogic;
    private String lookModel = "1";
    private PhoneInformationUtil phoneInformationUtil;
    private int experiencelevel = 0;
    private boolean videoHasFininsh = false;
    private AESOperator aesOperator;
    private SendBroadcastPopLogic mSendBroadcastPopLogic;
    private SendRedEnvelopesPopLogic mSendRedEnvelopesPopLogic;
    private String mAudCount = "0";
    private Activity mActivity;
    private UyiChatroomGameViewPopLogic mUyiChatroomGameViewPopLogic;
    private Timer mPkTimer;
    private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
    private DailyTaskLogic dailyTaskLogic;
    private ChatroomCaromLogic mChatroomCaromLogic;
    private AddActicityListLogic addActicityListLogic;
    private ChatroomShareLogic mChatroomShareLogic;
    private ChatroomShareLogic.ShartHolder mShartHolder;
    private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
    boolean isCloseRoomSound = false;
    private FriendInfoEntity right_PK_Anchorinfo;
    private IsEnterChatroomEntity isEnterChatroomEntity;
    private Timer mTimer;
    boolean isConnectMicPK = false;// 是否连客pk开始了
    public AudienceListLogic mAudienceListLogic;
    private ChatFragmentAdapter chatAdapter;
    private PopularLoveLogic mPopularLoveLogic;
    private UseLastFaceLogic mUseLastFaceLogic;
    private CarPositionPopLogic mCarPositionPopLogic;
    public MyDialog mMyDialog;
    private CommonAdapter commonAdapter;
    private AudienceSmallRoomPopLogic audienceSmallRoomPopLogic;
    private String screenStyle = "0";
    private String isshowword;// 是否显示关注
    private String isattention;// 是否已经关注
    private ChatroomGiftAnmiLogic gestureGiftAnimalLLogic;
    private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;
    private UyiChatroomUserInfoPopLogic personInfoPoup;
    private ArrayList<ChatroomAnimTrailEntity> bottomAnimals = new ArrayList<>();
    private boolean isHeaderPage = false;
    private boolean isKeyBoardShow = false;
    private long mPKTime = -1L;

    // 活动弹窗
    private ActivityClickListener mActivityClickListener = new ActivityClickListener() {
        @Override
        public void showActivityPopup(String aurl) {
            // An empty hactivity is passed on when the room entry info has not arrived yet.
            String hactivity = isEnterChatroomEntity != null ? isEnterChatroomEntity.hactivity : "";
            // An empty URL opens nothing.
            if (!TextUtils.isEmpty(aurl)) {
                UyiRoomUrlPopLogic.getInstance(getActivity(), new WebJSNativeInvoke.WebJSNativeCallBack() {
                    @Override
                    public void enterChatRoom(ChatroomRsEntity entity) {
                        mPresenter.enterOtherRoomDialog(entity, null);
                    }

                    @Override
                    public void closeDialog() {
                    }
                }).setWindowsSize(CommonData.getActivityHight(mActivity, phoneInformationUtil, hactivity)).showPopupWindow(aurl);
            }
        }
    };

    // 查看左侧主播资料
    private View.OnClickListener leftOnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                // The profile opens only when room info exists and the room is not the logged-in
                // user's own. A missing entity and the user's own room both fall to the toast.
                if (mChatroomRsEntity != null && !DB_CommonData.isCurrentLoginUserId(mChatroomRsEntity.roomid)) {
                    mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class)
                            .putExtra("ismeinterface", false)
                            .putExtra("friendid", mChatroomRsEntity.roomid));
                } else {
                    MyDialog.getInstance().getToast(mActivity, mActivity.getString(com.telletro.onevideo.activity.R.string.system_res_lookuserinfo_tip));
                }
            }
            // The click is tracked even when no activity is attached and nothing else happened.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    // 查看右侧PK主播资料
    private View.OnClickListener rightOnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without PK anchor info or its roomid, the click does nothing apart from tracking.
            if (right_PK_Anchorinfo != null && !TextUtils.isEmpty(right_PK_Anchorinfo.roomid) && mActivity != null) {
                if (!DB_CommonData.isCurrentLoginUserId(right_PK_Anchorinfo.roomid)) {
                    mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class)
                            .putExtra("ismeinterface", false)
                            .putExtra("friendid", right_PK_Anchorinfo.roomid));
                } else {
                    MyDialog.getInstance().getToast(mActivity, mActivity.getString(com.telletro.onevideo.activity.R.string.system_res_lookuserinfo_tip));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, or this cast throws ClassCastException. mActivity is set
        // here before onCreate, which passes it to several getInstance calls.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // A missing key falls back to page 0. onCreateView shows an empty placeholder for page
            // 0.
            pageIndex = bundle.containsKey(PAGEINDEX) ? bundle.getInt(PAGEINDEX) : 0;
            // A missing key leaves the room entity null. The presenter and ChatroomUtil then
            // receive null.
            mChatroomRsEntity = bundle.containsKey(INITINFO) ? (ChatroomRsEntity) bundle.getParcelable(INITINFO) : null;
        }
        phoneInformationUtil = PhoneInformationUtil.getInstance(mActivity);
        viewHolder = new LivePlayContentHolder();
        mMyDialog=MyDialog.getInstance();
        // This is read again on every onResume, so this value covers only the time until the first
        // resume.
        mLoginEntity = DB_CommonData.getLoginInfo(null);

        mSave = new SharePreferenceSave(mActivity);

        // This overwrites the stored value with "2" each time the fragment is created.
        mSave.saveOnlyParameters("goldDouLuckyGift", "2");
        mPresenter.onCreate(mChatroomRsEntity);
        mChatroomUtil = ChatroomUtil.getInstance(mActivity, mChatroomRsEntity);
        aesOperator = new AESOperator("YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY");
        mShartHolder = new ChatroomShareLogic.ShartHolder();
        SharePreferenceSave share = new SharePreferenceSave(mActivity);
        // The look mode comes from preferences here and replaces the field default "1". It is
        // applied in onCreateView through LookModelUtil.
        lookModel = share.getParameterSharePreference("key_look_model");
        // Registration happens once per onCreate. Both @Subscribe onEvent methods below must stay
        // public to receive events.
        EventBus.getDefault().register(this);// 注册事件
    }

    /**
     * 购买次数变化，重新加载界面
     *
     * @param event
     */
    @Subscribe
    public void onEvent(UBeanExchangeEvent event) {
        // The game popup is rebuilt only for event type "64", and only when the popup, function
        // item and login info all exist. Otherwise the event is ignored.
        if (event != null && "64".equals(event.type) && mUyiChatroomGameViewPopLogic != null && mFunctionItem != null && mLoginEntity != null) {
            // The old dialog is dismissed before a new instance is fetched, so two popups are
            // never shown at once.
            mUyiChatroomGameViewPopLogic.dismissDialog();
            mUyiChatroomGameViewPopLogic = UyiChatroomGameViewPopLogic.getInstance(mActivity, mFunctionItem, mLoginEntity);
            mUyiChatroomGameViewPopLogic.showPopupWindow();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Page 0 gets a bare View and skips all view setup. viewHolder fields stay unset for
            // that page, which is why onResume checks redenvelop_layout for null.
            if (pageIndex == 0) {
                return new View(mActivity);
            }
            // The steps below must run in this order. Listeners and data are attached only after
            // the holder has inflated its views.
            contentView = viewHolder.onCreateView(inflater);
            initViewLinstener();
            initViewData();
            initChatInputEditview();
            initEmojiView();
            LookModelUtil.setModelPhoneRoomActivity(mActivity, lookModel, viewHolder);
            return contentView;
    }

    /**
     * 异常礼物动画结束事件
     *
     * @param event
     */
    @Subscribe
    public void onEvent(AbnormalComboEvent event) {
        Log.d("AbnormalComboEvent", "AbnormalComboEvent: "+1);
        // The combo logic may not exist yet when this event arrives, so the call is skipped then.
        if (mChatroomCaromLogic != null) {
            mChatroomCaromLogic.goneDoubleStrike();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // "isejeic" is a one-shot flag. The gift popup opens once, and the flag is reset to "0" so
        // the next resume does not reopen it.
        if (mSave.getParameterSharePreference("isejeic").equals("1")) {
            sendgiftshowPopwindow("");
            mSave.saveOnlyParameters("isejeic", "0");
        }
        // Login info is reloaded on every resume, so the logic objects below receive the current
        // user after returning from other screens.
        mLoginEntity = DB_CommonData.getLoginInfo(null);
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        if (addFunctionLogic != null) {
            addFunctionLogic.onResume(mLoginEntity);
        }
        if (mPopularLoveLogic != null) {
            // The balloon is reset to position (0, 0) before the love-tree logic resumes.
            mPopularLoveLogic.showBalloon(0, 0);
            mPopularLoveLogic.onResume();
        }
        if (mCarPositionPopLogic != null) {
            mCarPositionPopLogic.onResume(mLoginEntity);
        }
        if (mChatroomCaromLogic != null) {
            mChatroomCaromLogic.onResum(mLoginEntity);
        }
        // This is null for the page-0 placeholder, because onCreateView never inflated the holder
        // there.
        if (viewHolder.redenvelop_layout != null) {
            viewHolder.redenvelop_layout.onResume(mLoginEntity);
        }
        // Attention state is refreshed on each resume, so a follow done elsewhere shows up here.
        setIsAttention();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    private void initViewLinstener() {
        viewHolder.dynamic_task_iv.setOnClickListener(this);
        viewHolder.multifunction_btn.setOnClickListener(this);
        viewHolder.over_audience_layout.setOnClickListener(this);
        viewHolder.chatroom_face_btn.setOnClickListener(this);
        viewHolder.send.setOnClickListener(this);
        viewHolder.chatroom_gift_btn.setOnClickListener(this);
        viewHolder.private_newdot_over_view.setOnClickListener(this);
        viewHolder.devote_level_over_view.setOnClickListener(this);
        viewHolder.chatroom_attention_tv.setOnClickListener(this);
        viewHolder.look_userinfo_vw.setOnClickListener(this);
        // The red envelope layout reports back through this fragment's UyiLiveInterface.RedEnvelop
        // callbacks.
        viewHolder.redenvelop_layout.setRedEnvelopCallBack(this);
        viewHolder.chat_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 maps to click type 100 and page 1 to 101. Any other page index changes
                // nothing.
                if (position == 0) {
                    switchClickType(100);
                } else if (position == 1) {
                    switchClickType(101);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewHolder.chat_viewpager.setOnDisPatchOnTouchListener(new MyViewPager.DisPatchOnTouchListener() {
            @Override
            public void dispatchTouchEvent(MotionEvent ev) {
                // Every touch on the pager is forwarded to the presenter before the pager handles
                // it.
                if (mPresenter != null) mPresenter.diapatchViewPageMotionEvent(ev);
            }
        });
        // 人气爱情树
        viewHolder.populer_love_mongolialayer_layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event triggers the action. The UP reaches this listener
                // because a clickable view consumes the preceding DOWN in its own touch handling.
                // Returning false keeps that default handling active.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Nothing happens for logged-out users or while the layer is not clickable.
                    if (hasLogined() && viewHolder.populer_love_mongolialayer_layout.isClickable()) {
                        // A limited (restricted) activity posts message 1 to the limit logic
                        // instead of opening the love tree.
                        if (mLimitByUnPhoneLogic.isLimitActivity()) {
                            mLimitByUnPhoneLogic.setHandlerMessage(1);
                        } else {
                            // "2" is passed along with the touch coordinates in the layer's own
                            // pixel space.
                            onclickPopulerLoveLogic("2", event.getX(), event.getY());
                        }
                    }
                }
                // The event is never consumed here, so normal click handling still runs.
                return false;
            }
        });
    }
}
