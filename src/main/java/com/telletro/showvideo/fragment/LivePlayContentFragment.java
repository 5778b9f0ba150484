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
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.baseadapter.base.ViewHolder;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.richtext.SwitchOffGDrawable;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.util.WordListClass;
import com.telletro.showvideo.view.BackEditText;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import com.bumptech.glide.Glide;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.callback.ChatroomCaromCallBack;
import com.telletro.showvideo.callback.UyiChatroomAttentionCallback;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import com.telletro.showvideo.function.logic.UserGuideListLogic;
import com.telletro.showvideo.http.entity.FriendAttendEntity;
import com.telletro.showvideo.view.ChatImageSpan;
import com.telletro.showvideo.view.ChildViewPagerView;
import android.content.res.Configuration;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.Gson;
import com.telletro.showvideo.activity.FeedbackActivity;
import com.telletro.showvideo.activity.IntegralMallActivity;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.UyiIDGoodsActivity;
import com.telletro.showvideo.activity.UyiWebPageActivity;
import com.telletro.showvideo.function.logic.SpecialDialogLogic;
import com.telletro.showvideo.view.GestueGiftView;
import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.AnimTrailEntity;
import com.telletro.showvideo.http.entity.AnimTypeEntity;
import com.telletro.showvideo.http.entity.AnimkeyEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.RoomGiftRankEntity;
import com.telletro.showvideo.http.entity.SelectGuardianListEntity;
import org.json.JSONException;
import org.json.JSONObject;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telletro.showvideo.callback.ScreenSvgAnimalListener;
import com.telletro.showvideo.chatroom.EnterMobilizationEffectAnimal;
import com.telletro.showvideo.entity.EntereffectKey;
import com.telletro.showvideo.http.entity.AnimkeyEntityExp;
import com.telletro.showvideo.http.entity.UserLimitEntity;
import java.util.HashMap;
import java.util.TimerTask;
import com.telletro.showvideo.callback.ChatroomAudienceCallBack;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.MedalEntity;
import android.widget.LinearLayout;
import com.telletro.showvideo.function.logic.ArmygroupLestLogic;
import com.telletro.showvideo.http.entity.RedEnvolopSign;
import com.telletro.showvideo.http.entity.RedInfoEntity;
import android.os.Looper;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pushlive.PrivateChatPresenter;
import com.telletro.showvideo.pushlive.PublicChatPresenter;
import com.telletro.showvideo.util.LocalInformation;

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
    /**
     * 0x1000 is 4096, the same value setIsAttention posts as a literal; handleMessage redraws the
     * follow button in its case 4096.
     */
    public static final int ATTENTION = 0x1000;
    /**
     * Bundle key for the page index; onCreate falls back to 0 when the key is missing, and
     * onCreateView then returns an empty view.
     */
    public static final String PAGEINDEX = "pageIndex";
    /**
     * Bundle key for the Parcelable ChatroomRsEntity of the room; initViewData reads its fields
     * without a null check, so a page that inflates views needs it.
     */
    public static final String INITINFO = "initinfo";

    /**
     * Builds the fragment with the given arguments; onCreate later reads PAGEINDEX and INITINFO
     * from that bundle.
     */
    public static LivePlayContentFragment getInstant(Bundle bundle) {
        LivePlayContentFragment fragment = new LivePlayContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created in onCreate, but its view fields are filled by onCreateView, so methods that touch
     * viewHolder views are meant for a fragment whose view was inflated with a nonzero pageIndex.
     */
    private LivePlayContentHolder viewHolder;
    private View contentView;

    /**
     * Loader and options are passed on to ChatroomUtil.playGuardianAnimal in handleMessage case
     * 19; RGB_565 stores two bytes per pixel, half of ARGB_8888, with no alpha channel.
     */
    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .cacheInMemory()
            .cacheOnDisc()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    private UyiGuardianPopLogic mUyiGuardianPopLogic;
    private FaceListAdapter mFaceListAdapter;
    /**
     * Created with this fragment as its Callback and bound to the looper of the thread that
     * constructs the fragment, so messages sent here from timers or other threads run
     * handleMessage on that thread.
     */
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
    /**
     * Set from PAGEINDEX in onCreate; 0 means no view is inflated.
     */
    private int pageIndex = 0;
    private ScreenAnimationLogic mScreenAnimationLogic;
    private int period = 5;
    /**
     * Built at construction with this fragment as its view interface; onDestroy ends it with
     * mPresenter.onDestroy.
     */
    private LivePlayContentPresenter mPresenter = new LivePlayContentPresenter(this, "1");
    private ConnectMircLogic mConnectMircLogic;
    /**
     * "1" is the day style and "2" the night style, as onSelfConfigurationChanged assigns them;
     * onCreate overwrites the default with the stored key_look_model value.
     */
    private String lookModel = "1";
    private PhoneInformationUtil phoneInformationUtil;
    /**
     * Parsed from the login entity in onclickPopulerLoveLogic, kept at its previous value when the
     * string is empty, and returned by getExperiencelevel.
     */
    private int experiencelevel = 0;
    /**
     * Set by finishPlayVideo and cleared by videoIsPlaying; while true, the balloon status
     * callback hides the balloon view instead of showing it.
     */
    private boolean videoHasFininsh = false;
    private AESOperator aesOperator;
    private SendBroadcastPopLogic mSendBroadcastPopLogic;
    private SendRedEnvelopesPopLogic mSendRedEnvelopesPopLogic;
    /**
     * Audience count text shown in the audience popup; setAudListData changes it only for counts
     * above 50.
     */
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
    /**
     * Whether the room sound is closed; setCloseRoomSoundStatus shows the muted icon only when
     * this and isConnectMicPK are both true.
     */
    boolean isCloseRoomSound = false;
    /**
     * Profile of the PK opponent loaded by requestPKAnchorInfo; it is dropped and fetched again
     * when a PK message names a different opponent id.
     */
    private FriendInfoEntity right_PK_Anchorinfo;
    /**
     * Result of the room entry check, set in resultOfIsCanEnterRoom or
     * updataIsEnterChatroomEntity; handleMessage case 40 replaces its r_auth permissions at run
     * time.
     */
    private IsEnterChatroomEntity isEnterChatroomEntity;
    /**
     * Ban-time countdown timer started in handleMessage case 6 and cancelled in case 7 and in
     * onDestroy.
     */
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
    /**
     * Orientation seen on the previous configuration change, "0" for portrait and "1" otherwise;
     * theme switching follows night mode only when this matches the new orientation.
     */
    private String screenStyle = "0";
    /**
     * "1" lets setBottomFunctionBtStatus show the quick-phrase list while the send button is
     * visible; copied from r_auth.isshowword.
     */
    private String isshowword;// 是否显示关注
    /**
     * "1" marks the room owner as already followed and "2" as not followed; setIsAttention
     * defaults it to "2" and handleMessage case 4096 draws the follow button from it.
     */
    private String isattention;// 是否已经关注
    private ChatroomGiftAnmiLogic gestureGiftAnimalLLogic;
    private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;
    private UyiChatroomUserInfoPopLogic personInfoPoup;
    /**
     * FIFO queue of bottom-area trail animations; playBottomAreaAnimation appends, and the next
     * entry is taken from index 0 when the bottom animation manager reports an end.
     */
    private ArrayList<ChatroomAnimTrailEntity> bottomAnimals = new ArrayList<>();
    /**
     * True while the emoji panel is the active input page; together with isKeyBoardShow it decides
     * whether draft text is saved or restored when switching chat pages.
     */
    private boolean isHeaderPage = false;
    /**
     * Set by onKeyboardHeightChanged when the reported keyboard height exceeds 30 dp.
     */
    private boolean isKeyBoardShow = false;
    /**
     * Seconds left in the current PK; -1 means no PK countdown runs, and pkLooping uses that value
     * to decide whether to start the timer.
     */
    private long mPKTime = -1L;

    // 活动弹窗
    private ActivityClickListener mActivityClickListener = new ActivityClickListener() {
        @Override
        public void showActivityPopup(String aurl) {
            // Before the entry result arrives the activity height key is empty; the popup height
            // then comes from CommonData.getActivityHight with that empty key, unlike
            // showActivityPopups which uses half the screen height.
            String hactivity = isEnterChatroomEntity != null ? isEnterChatroomEntity.hactivity : "";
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
            // Opens the profile of the current room owner, who sits on the left side of the PK
            // bar; when the logged-in user owns this room id a tip toast is shown instead.
            if (mActivity != null) {
                if (mChatroomRsEntity != null && !DB_CommonData.isCurrentLoginUserId(mChatroomRsEntity.roomid)) {
                    mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class)
                            .putExtra("ismeinterface", false)
                            .putExtra("friendid", mChatroomRsEntity.roomid));
                } else {
                    MyDialog.getInstance().getToast(mActivity, mActivity.getString(com.telletro.onevideo.activity.R.string.system_res_lookuserinfo_tip));
                }
            }
            // Each click handler here ends with this analytics call, whichever branch ran.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    // 查看右侧PK主播资料
    private View.OnClickListener rightOnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Needs a loaded opponent with a room id; requestPKAnchorInfo fills
            // right_PK_Anchorinfo asynchronously, so a tap before the reply does nothing except
            // the analytics call.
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
        // The host context is cast to Activity; onCreate needs mActivity before getActivity is
        // used elsewhere, so this must run first, which the fragment lifecycle ensures.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Missing keys give pageIndex 0 and a null room entity.
            pageIndex = bundle.containsKey(PAGEINDEX) ? bundle.getInt(PAGEINDEX) : 0;
            mChatroomRsEntity = bundle.containsKey(INITINFO) ? (ChatroomRsEntity) bundle.getParcelable(INITINFO) : null;
        }
        phoneInformationUtil = PhoneInformationUtil.getInstance(mActivity);
        viewHolder = new LivePlayContentHolder();
        mMyDialog=MyDialog.getInstance();
        // A null result means a guest; onResume reads it again so a login or logout on another
        // screen takes effect when the user returns.
        mLoginEntity = DB_CommonData.getLoginInfo(null);

        mSave = new SharePreferenceSave(mActivity);

        // Writes the fixed value "2" under goldDouLuckyGift each time the fragment is created,
        // overwriting any value stored before.
        mSave.saveOnlyParameters("goldDouLuckyGift", "2");
        // The presenter receives the room before ChatroomUtil and the other helpers that use the
        // same entity are built.
        mPresenter.onCreate(mChatroomRsEntity);
        mChatroomUtil = ChatroomUtil.getInstance(mActivity, mChatroomRsEntity);
        // aesOperator is used by playGuardianAnimal, which encrypts the animation address before
        // handing it to the screen animation logic.
        aesOperator = new AESOperator("YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY");
        mShartHolder = new ChatroomShareLogic.ShartHolder();
        SharePreferenceSave share = new SharePreferenceSave(mActivity);
        // A stored style replaces the "1" default; the value is later pushed to every popup that
        // supports changeLookModel or setLookModel.
        lookModel = share.getParameterSharePreference("key_look_model");
        // Registration lets both @Subscribe onEvent methods receive events; onDestroy unregisters,
        // so the two calls bracket the fragment's life.
        EventBus.getDefault().register(this);// 注册事件
    }

    /**
     * 购买次数变化，重新加载界面
     *
     * @param event
     */
    @Subscribe
    public void onEvent(UBeanExchangeEvent event) {
        // Only type "64" events act, and only after functionCallback has opened a game popup for
        // types 22 to 25, which stores mFunctionItem; the old dialog is dismissed and a new one is
        // built from the same item so it shows the changed purchase count.
        if (event != null && "64".equals(event.type) && mUyiChatroomGameViewPopLogic != null && mFunctionItem != null && mLoginEntity != null) {
            mUyiChatroomGameViewPopLogic.dismissDialog();
            mUyiChatroomGameViewPopLogic = UyiChatroomGameViewPopLogic.getInstance(mActivity, mFunctionItem, mLoginEntity);
            mUyiChatroomGameViewPopLogic.showPopupWindow();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // With pageIndex 0 no layout is inflated and no listener is wired, so the view
            // holder's view fields stay unset for this instance.
            if (pageIndex == 0) {
                return new View(mActivity);
            }
            // The order matters: inflation fills the holder, listeners and data need those views,
            // and the emoji setup also looks up the pager inside contentView.
            contentView = viewHolder.onCreateView(inflater);
            initViewLinstener();
            initViewData();
            initChatInputEditview();
            initEmojiView();
            // Applies the day or night style to the holder's views after they are fully set up.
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
        // Logs the event and hides the double-strike combo display through the carom logic when it
        // exists.
        Log.d("AbnormalComboEvent", "AbnormalComboEvent: "+1);
        if (mChatroomCaromLogic != null) {
            mChatroomCaromLogic.goneDoubleStrike();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored "isejeic" value of "1" reopens the gift popup once on return, then the flag is
        // reset to "0" so later resumes skip it.
        if (mSave.getParameterSharePreference("isejeic").equals("1")) {
            sendgiftshowPopwindow("");
            mSave.saveOnlyParameters("isejeic", "0");
        }
        // The fresh login entity is handed to each helper that exists; helpers built in
        // resultOfIsCanEnterRoom are still null on the first resume and are skipped.
        mLoginEntity = DB_CommonData.getLoginInfo(null);
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        if (addFunctionLogic != null) {
            addFunctionLogic.onResume(mLoginEntity);
        }
        if (mPopularLoveLogic != null) {
            mPopularLoveLogic.showBalloon(View.VISIBLE, 0);
            mPopularLoveLogic.onResume();
        }
        if (mCarPositionPopLogic != null) {
            mCarPositionPopLogic.onResume(mLoginEntity);
        }
        if (mChatroomCaromLogic != null) {
            mChatroomCaromLogic.onResum(mLoginEntity);
        }
        if (viewHolder.redenvelop_layout != null) {
            viewHolder.redenvelop_layout.onResume(mLoginEntity);
        }
        // Redraws the follow button because the follow state may have changed on another screen.
        setIsAttention();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * Routes taps on the bar buttons to onClick in this fragment; the emoji button's listener is
     * replaced later in initChatInputEditview.
     */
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
        viewHolder.redenvelop_layout.setRedEnvelopCallBack(this);
        viewHolder.chat_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is public chat (type 100) and page 1 private chat (type 101);
                // switchClickType keeps the presenter type, hint and switch in line with the shown
                // page.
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
                // Touches on the chat pager are copied to the presenter before the pager handles
                // them.
                if (mPresenter != null) mPresenter.diapatchViewPageMotionEvent(ev);
            }
        });
        // 人气爱情树
        viewHolder.populer_love_mongolialayer_layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reacts only to ACTION_UP and returns false, so the touch is not consumed and the
                // layer's own handling continues.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Requires a logged-in user (hasLogined shows a toast otherwise) and a
                    // clickable layer; mLimitByUnPhoneLogic is created in resultOfIsCanEnterRoom,
                    // and when it limits the user, message 1 is sent to it instead of balloons.
                    if (hasLogined() && viewHolder.populer_love_mongolialayer_layout.isClickable()) {
                        if (mLimitByUnPhoneLogic.isLimitActivity()) {
                            mLimitByUnPhoneLogic.setHandlerMessage(1);
                        } else {
                            // Type "2" sends every available balloon from the tap position; see
                            // onclickPopulerLoveLogic.
                            onclickPopulerLoveLogic("2", event.getX(), event.getY());
                        }
                    }
                }
                return false;
            }
        });
    }

    private void initViewData(){

        //礼物动画区域：宽为屏宽，高为宽的3/4
        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) viewHolder.single_gift_animl_area_rl.getLayoutParams();
        // Integer arithmetic truncates the height: a 1080 px wide screen gives an area of 1080 x
        // 810, and a 1082 px one gives 1082 x 811.
        lp.width=phoneInformationUtil.getScreenW();
        lp.height=phoneInformationUtil.getScreenW()*3/4;
        viewHolder.single_gift_animl_area_rl.setLayoutParams(lp);


        viewHolder.releate_message_layout.setBackgroundResource(R.color.list_transparent);
        viewHolder.textinput_layout.setBackgroundResource(R.drawable.selector_phoneroom_edit_bg);
        viewHolder.multifunction_btn.setImageResource(R.drawable.selector_phone_chatroom_expandmore);
        viewHolder.chatroom_face_btn.setBackgroundResource(R.drawable.selector_phone_emoj_bg);
        viewHolder.chatroom_face_btn.setSelected(false);
        viewHolder.chatroom_gift_btn.setImageResource(R.drawable.selector_phone_chatroom_gift);
        viewHolder.send_msg.setTextColor(getResources().getColor(R.color.white));
        viewHolder.facestatus1_imageview.setSelected(true);
        viewHolder.facestatus2_imageview.setSelected(false);
        viewHolder.facestatus3_imageview.setSelected(false);



        // Uses the child fragment manager so the two chat pages belong to this fragment;
        // ChatFragmentAdapter also links their presenters to mPresenter.
        chatAdapter = new ChatFragmentAdapter(getChildFragmentManager());
        viewHolder.chat_viewpager.setAdapter(chatAdapter);

        // Reads the room entity without a null check, so INITINFO must be present whenever views
        // are inflated.
        viewHolder.name_textview.setText(mChatroomRsEntity.username);
        viewHolder.userid_tv.setText(mChatroomRsEntity.roomid);
        // Starts at "0" plus the visitor suffix; setAudListData changes the text only once a count
        // above 50 arrives.
        viewHolder.chatroom_audience_text.setText("0"+getString(R.string.chatroom_res_visitor_person));

        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) viewHolder.hdgift_rl.getLayoutParams();
        // A bottom margin equal to the popup height, half the screen height, keeps the hand-drawn
        // gift area above the popup windows.
        layoutParams.setMargins(0,0,0,getPopupWindowHight());
        viewHolder.hdgift_rl.setLayoutParams(layoutParams);
        viewHolder.hdgift_rl.setRoomStyle(2);
        viewHolder.redenvelop_layout.setRoomid(mChatroomRsEntity.roomid);
        // The top manager plays single-gift trails in the gift area; the bottom one below plays
        // car and guardian entry trails.
        mTopAnimManageLogic=new AnimManageLogic(mActivity,2,"3");

        mBottomAnimManageLogic=new AnimManageLogic(mActivity,2,"3");
        // Each time a bottom animation quits, the next queued entry is taken from the front of
        // bottomAnimals, so queued entries play one after another.
        mBottomAnimManageLogic.setAnimalEndCallBack(new AnimManageLogic.AnimalEndListener() {
            @Override
            public void quitAnimalEnd() {
                super.quitAnimalEnd();
                 if(bottomAnimals.size()>0){
                     playTrackAnimation(bottomAnimals.remove(0));
                 }
            }
        });
        // "-1" stands in for the talent level and room id when no room entity exists;
        // initData(this) makes this fragment the receiver of function item clicks through
        // functionCallback.
        addFunctionLogic=new AddFunctionLogic(viewHolder.m_recycler_list1,viewHolder.m_recycler_list2,mActivity,mLoginEntity).setTaskView(viewHolder.dynamic_task_iv)
                .setRedDitView(viewHolder.red_dit_tv).setDynamicTaskRl(viewHolder.dynamic_task_rl).setAuthorTalent(mChatroomRsEntity != null?mChatroomRsEntity.usertalentlevel:"-1").setiChatRoomCommonBack(this)
                .setRoomid(mChatroomRsEntity != null?mChatroomRsEntity.roomid:"-1")
                .initData(this);
        // Loads the function list for the room on creation; the multifunction button reloads it
        // each time the panel opens.
        addFunctionLogic.requestAddFunction((mChatroomRsEntity != null ? mChatroomRsEntity.roomid : "-1"),false);

        // The switch track draws the public and private labels from the two string resources with
        // a 16 dp corner radius.
        SwitchOffGDrawable offGDrawable=new SwitchOffGDrawable(mActivity,R.string.chatroom_publicchat,R.string.chatroom_privatechat);
        offGDrawable.setTextColor(R.color.white).build();
        offGDrawable.setColor(getResources().getColor(R.color.ue_color_myinfoheadbg));
        offGDrawable.setCornerRadius(DipUtils.dip2px(mActivity,16.0F));

        viewHolder.chat_switch.setTrackDrawable(offGDrawable);
        viewHolder.chat_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the presenter's current type first stops a loop: switchClickType sets
                // the presenter type before calling setChecked, so the change fired from there
                // does not move the pager again.
                if (isChecked) {//私聊
                    if(mPresenter.getCurrentChatType()!=101)
                        viewHolder.chat_viewpager.setCurrentItem(1);
                } else {//公聊
                    if(mPresenter.getCurrentChatType()!=100)
                        viewHolder.chat_viewpager.setCurrentItem(0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });


        viewHolder.isshowballon_vw.setBallonStatus(new UyiLiveInterface.BallonStatus() {
            @Override
            public void ballonStatus(int ballonStatus, int style) {
                // A VISIBLE report while the video has finished is turned into GONE, so the
                // balloon stays hidden after playback ends; other states are copied to both
                // balloon layouts.
                if(ballonStatus==View.VISIBLE){
                    if(videoHasFininsh){
                        viewHolder.isshowballon_vw.setVisibility(View.GONE,0);
                    }else{
                        viewHolder.populer_love_relativelayout.setVisibility(View.VISIBLE);
                        viewHolder.populer_love_mongolialayer_layout.setVisibility(View.VISIBLE);
                    }

                }else if(ballonStatus==View.GONE){
                    viewHolder.populer_love_relativelayout.setVisibility(View.GONE);
                    viewHolder.populer_love_mongolialayer_layout.setVisibility(View.GONE);
                }else if(ballonStatus==View.INVISIBLE){
                    viewHolder.populer_love_relativelayout.setVisibility(View.INVISIBLE);
                    viewHolder.populer_love_mongolialayer_layout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    /**
     * The field starts unfocusable so a tap does not open the keyboard before the touch listener
     * below has checked login and chat permissions.
     */
    private void initChatInputEditview(){
        viewHolder.send_msg.setFocusable(false);
        viewHolder.send_msg.setFocusableInTouchMode(false);
        viewHolder.send_msg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    // When the emoji panel is open, the current text is saved as a draft under the
                    // tag of the active chat page before switching to the keyboard.
                    if (viewHolder.chatroom_face_layout.getVisibility() == View.VISIBLE) {
                        Editable mEditable = viewHolder.send_msg.getText();
                        if (viewHolder.chat_switch.isChecked() == false) {
                            //公聊
                            viewHolder.send_msg.setTag(R.id.chatroomedit_publicchat, mEditable);
                        } else if (viewHolder.chat_switch.isChecked()) {
                            //私聊
                            viewHolder.send_msg.setTag(R.id.chatroomedit_privatechat, mEditable);
                        }
                    }

                    // Guests skip every check below and go straight to a focusable field.
                    if(mLoginEntity!=null){
                        //禁止当前的编辑活动而不消费editext的焦点事件
                        viewHolder.send_msg.setFocusable(false);
                        viewHolder.send_msg.setFocusableInTouchMode(false);

                        // A false result for server mark index 2 sends message 1 to the
                        // phone-binding limit logic and keeps the field unfocusable.
                        if(!CommonData.getServerMarkStatus(mLoginEntity.servermark, 2)){
                            //手机
                            if (mLimitByUnPhoneLogic != null) {
                                mLimitByUnPhoneLogic.setHandlerMessage(1);
                            }
                            return false;
                        }
                        // Chat type 100 checks the public flag and 101 the private flag of r_auth;
                        // "2" blocks input and shows the server's description as a toast.
                        if(mPresenter.getCurrentChatType() == 100){
                            if(isEnterChatroomEntity!=null&&"2".equals(isEnterChatroomEntity.r_auth.spublic)){
                                //禁止公聊
                                mMyDialog.getToast(mActivity,isEnterChatroomEntity.r_auth.publicdes);
                                return false;
                            }
                        }else if(mPresenter.getCurrentChatType() == 101){
                            if(isEnterChatroomEntity!=null&&"2".equals(isEnterChatroomEntity.r_auth.sprivate)){
                                //禁止私聊
                                mMyDialog.getToast(mActivity,isEnterChatroomEntity.r_auth.privatedes);
                                return false;
                            }
                        }

                        //系统控制禁言时间的大小
                        String bantime=SharePreferenceSave.getInstance(mActivity).getParameterSharePreference(ConstantUtil.BANCHATTIME);
                        // BANCHATTIME holds the remaining ban in seconds, which handleMessage case
                        // 6 counts down.
                        if(!KOStringUtil.getInstance().isNull(bantime)){
                            if(Integer.parseInt(bantime)>0) {
                                // The toast rounds up to whole minutes: 90 seconds gives ceil(1.5)
                                // = 2, and 30 seconds gives 1.
                                double m=Math.ceil(Double.parseDouble(bantime)/60);
                                mMyDialog.getToast(mActivity,String.format(getString(R.string.chatroom_res_banchat_time),""+(int)m));
                                return false;
                            }
                        }
                    }
                    // Only after every check passes does the field become focusable, so the system
                    // can raise the keyboard for this touch.
                    viewHolder.send_msg.setFocusable(true);
                    viewHolder.send_msg.setFocusableInTouchMode(true);
                    viewHolder.send_msg.requestFocus();
                } else if(event.getAction() == MotionEvent.ACTION_UP){
                    // On ACTION_UP the emoji and function panels are hidden and the bar switches
                    // to keyboard mode.
                    shutUnnecesseryView(viewHolder.send_msg);
                }
                // Returns false so the EditText still receives the touch and places the caret.
                return false;
            }
        });

        // This listener replaces the one set in initViewLinstener; onClick has no case for this
        // button.
        viewHolder.chatroom_face_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoginEntity != null) {
                    if(!CommonData.getServerMarkStatus(mLoginEntity.servermark, 2)){
                        //手机
                        if (mLimitByUnPhoneLogic != null) {
                            mLimitByUnPhoneLogic.setHandlerMessage(1);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return ;
                    }
                    if(mPresenter.getCurrentChatType() == 100){
                        if(isEnterChatroomEntity!=null&&"2".equals(isEnterChatroomEntity.r_auth.spublic)){
                            //禁止公聊
                            mMyDialog.getToast(mActivity,isEnterChatroomEntity.r_auth.publicdes);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }else if(mPresenter.getCurrentChatType() == 101){
                        if(isEnterChatroomEntity!=null&&"2".equals(isEnterChatroomEntity.r_auth.sprivate)){
                            //禁止私聊
                            mMyDialog.getToast(mActivity,isEnterChatroomEntity.r_auth.privatedes);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return ;
                        }
                    }
                    //系统控制禁言时间的大小
                    String bantime=SharePreferenceSave.getInstance(mActivity).getParameterSharePreference(ConstantUtil.BANCHATTIME);
                    // Same permission checks as the touch listener, except the ban time is tested
                    // for an empty value and for the literal "null" before parsing.
                    if(!TextUtils.isEmpty(bantime)){
                        if(!"null".equals(bantime)){
                            if(Integer.parseInt(bantime)>0) {
                                double m=Math.ceil(Double.parseDouble(bantime)/60);
                                mMyDialog.getToast(mActivity,String.format(getString(R.string.chatroom_res_banchat_time),""+(int)m));
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        }
                    }
                }


                // Panel hidden: the emoji page is marked active and shown through
                // shutUnnecesseryView after 100 ms; that call waits another 100 ms, so the panel
                // appears about 200 ms after the tap while the keyboard closes.
                if (viewHolder.chatroom_face_layout.getVisibility() == View.GONE) {
                    isHeaderPage=true;

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shutUnnecesseryView(viewHolder.chatroom_face_btn);
                        }
                    },100);

                } else {
                    // Panel visible: the tap switches back to the keyboard, making the field
                    // focusable if needed, hiding the panels and opening the keyboard 50 ms later.
                    isHeaderPage=false;

                    if(viewHolder.send_msg.isFocusable()==false||viewHolder.send_msg.isFocusableInTouchMode()==false){
                        //显示当前的编辑活动
                        viewHolder.send_msg.setFocusable(true);
                        viewHolder.send_msg.setFocusableInTouchMode(true);
                        viewHolder.send_msg.requestFocus();
                    }
                    shutUnnecesseryView(viewHolder.send_msg);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SystemControllerUtil.getInstance(mActivity).startKeybroad(viewHolder.send_msg);
                        }
                    },50);

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //输入框监听事件
        viewHolder.send_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Non-empty text turns off single-line mode and ellipsis so the field can wrap,
                // and the caret moves to the end of the change.
                if(!TextUtils.isEmpty(s)){
                    if(s.length()>0){
                        //多行输去掉...的部分
                        viewHolder.send_msg.setSingleLine(false);
                        viewHolder.send_msg.setEllipsize(null);
                        // The caret position is clamped to the text length: with text of length 5,
                        // start 3 and count 4, 7 exceeds 5, so the caret goes to 5.
                        if(start+count<=s.length())
                            viewHolder.send_msg.setSelection(start+count);
                        else
                            viewHolder.send_msg.setSelection(s.length());
                    }
                }else{
                    // Empty text goes back to one line with an end ellipsis so a long hint is cut
                    // off.
                    viewHolder.send_msg.setSingleLine(true);
                    viewHolder.send_msg.setEllipsize(TextUtils.TruncateAt.END);
                }

                // Only while the keyboard or emoji panel is up: mode 3 stores the draft under the
                // active page's tag and UI style 1 keeps the send button visible.
                if(isKeyBoardShow||isHeaderPage){
                    setBottomFunctionBtStatus(3,1,s);
                }



            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //回退按键
        viewHolder.send_msg.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back(TextView textView) {
                // Back pressed inside the field closes every panel as if the user tapped
                // elsewhere.
                shutUnnecesseryView(null);
            }
        });


        // Horizontal list of quick phrases from WordListClass; setBottomFunctionBtStatus shows it
        // only when isshowword is "1".
        viewHolder.rv_recycler_speechcraft.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL, false));
        commonAdapter=new CommonAdapter<String>(mActivity,R.layout.item_recyclerview_speechcraft, WordListClass.getInstance().getWordlist3()) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, final int position) {
                // Day style "1" uses the white item background and any other style the black one.
                if ("1".equals(lookModel)){
                    viewHolder.setBackgroundRes(R.id.m_item_text,R.drawable.bg_white_c8);
                }else {
                    viewHolder.setBackgroundRes(R.id.m_item_text,R.drawable.bg_black_c8);
                }

                viewHolder.setText(R.id.m_item_text,item);
                viewHolder.setOnClickListener(R.id.m_item_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Puts the chosen phrase into the field, then sends it immediately for a
                        // logged-in user or opens the login page for a guest.
                        LivePlayContentFragment .this.viewHolder.send_msg.setText(WordListClass .getInstance().wordlist3.get(position));
                        WordListClass .getInstance().getWordlist3();
                        LivePlayContentFragment .this.commonAdapter.notifyDataSetChanged();

                        if (mLoginEntity==null){
                            showLoginPage();
                        }else {
                            // A successful send starts the send cooldown when r_auth.time is
                            // numeric and not "-1"; handleMessage case 1 then counts it down once
                            // per second.
                            if(mPresenter.sendChatMessage(LivePlayContentFragment.this.viewHolder.send_msg.getText().toString().trim()) && isEnterChatroomEntity !=null && isEnterChatroomEntity.r_auth !=null && ! "-1".equals(isEnterChatroomEntity.r_auth.time) && CommonData.isNumeric(isEnterChatroomEntity.r_auth.time)){
                                //禁言倒计时处理
                                Message msg = mHandler.obtainMessage();
                                msg.what = 1;
                                msg.obj = Integer.valueOf(isEnterChatroomEntity.r_auth.time);
                                mHandler.sendMessage(msg);
                            }

                            shutUnnecesseryView(LivePlayContentFragment .this.viewHolder.send);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
            }
        };

        viewHolder.rv_recycler_speechcraft.setAdapter(commonAdapter);

    }

    private void initEmojiView() {
        // The adapter is built once and kept for the fragment's lifetime.
        if (mFaceListAdapter == null) {
            mFaceListAdapter = new FaceListAdapter(mActivity, EmojiSpecies.getInstance().mEmoPages, new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean flag, String urlstr, String str1) {
                    // The delete icon is identified by its resource id as a string; it is turned
                    // into a DEL key press, so the field removes the character or emoji span
                    // before the caret.
                    if(urlstr.equals("" + R.drawable.facedelete)){
                        viewHolder.send_msg.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    }else{
                        // Any other value is an emoji resource id; it is parsed as an int for the
                        // image span and mapped to its text code by SwitcheSpan.
                        insertIcon(SwitcheSpan.getEmojiResIdTo16(urlstr), Integer.parseInt(urlstr));
                    }
                }
            });
        }
        // The emoji pager is looked up in contentView, so this method must run after onCreateView
        // has inflated it.
        ChildViewPagerView mPager = (ChildViewPagerView) contentView.findViewById(R.id.chatroom_viewpager);
        mPager.setAdapter(mFaceListAdapter);
        mPager.setCurrentItem(0);
        mPager.setPageMargin(0);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Three page indicators follow the selected emoji page; positions beyond 2 leave
                // them as they are.
                if (position == 0) {
                    viewHolder.facestatus1_imageview.setSelected(true);
                    viewHolder.facestatus2_imageview.setSelected(false);
                    viewHolder.facestatus3_imageview.setSelected(false);
                } else if (position == 1) {
                    viewHolder.facestatus1_imageview.setSelected(false);
                    viewHolder.facestatus2_imageview.setSelected(true);
                    viewHolder.facestatus3_imageview.setSelected(false);
                } else if (position == 2) {
                    viewHolder.facestatus1_imageview.setSelected(false);
                    viewHolder.facestatus2_imageview.setSelected(false);
                    viewHolder.facestatus3_imageview.setSelected(true);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });


        // The recently used emoji helper shares the emoji panel views; its picks are inserted the
        // same way as pager picks.
        mUseLastFaceLogic = new UseLastFaceLogic(mActivity);
        mUseLastFaceLogic.setFacelistView(viewHolder.chatroom_face_layout, viewHolder.uselastface_layout, viewHolder.uselast_textview,
                viewHolder.allface_textview, viewHolder.uselastface_gridview);
        mUseLastFaceLogic.setLookModel(lookModel);
        mUseLastFaceLogic.setFaceClickListen(new UyiCommonCallBack() {
            @Override
            public void commonCallback(boolean flag, String faceStr, String str1) {
                insertIcon(SwitcheSpan.getEmojiResIdTo16(faceStr), Integer.parseInt(faceStr));
            }
        });
    }

    @Override
    public void resultOfIsCanEnterRoom(boolean isEnterRoom, String message, IsEnterChatroomEntity mIsEnterChatroomEntity) {
        // Entry point after the presenter's room entry check; it builds most helpers, so until it
        // has run those fields are null.
        if(mActivity == null || mChatroomRsEntity == null){
            return;
        }
        // The entry result's room type overwrites the type passed in the arguments.
        mChatroomRsEntity.roomtype = mIsEnterChatroomEntity.roomtype;
        isEnterChatroomEntity = mIsEnterChatroomEntity;
        //初始化红包
        viewHolder.redenvelop_layout.setRedEnvelopData(isEnterChatroomEntity.redlist)
                .intRedLableLayout();
        // An app-wide function item stored by an earlier click takes precedence over the task key
        // from the entry result.
        FunctionItem item = MyApplicationProxy.getInstance().getmFunctionItem();
        if(null!=addFunctionLogic){
            if(item != null){
                addFunctionLogic.setDynamicTaskData(item);
            }else{
                addFunctionLogic.setDynamicTaskData(isEnterChatroomEntity.taskkey);
            }
        }
        //初始化分享
        createShareData();

        // The entry count goes through the same above-50 rule as later updates.
        setAudListData(mIsEnterChatroomEntity.count,true);
        //初始化活动
        addActicityListLogic = new AddActicityListLogic(mActivity,mLoginEntity,mChatroomRsEntity.roomid,"2");
        // Activity list clicks open popups sized by CommonData.getActivityHight.
        addActicityListLogic.setActivityClickListener(mActivityClickListener);
        addActicityList();
        /**车辆位置弹出层*/
        mCarPositionPopLogic = CarPositionPopLogic.getInstance(mActivity,mChatroomRsEntity);
        // Both popups are sized to half the screen height by getPopupWindowHight.
        mCarPositionPopLogic.setWindowsSize(getPopupWindowHight());
        /**游戏转盘弹出层*/
        mUyiGameViewPopLogic = UyiDropGameViewPopLogic.getInstance(mActivity,mChatroomRsEntity,mPresenter);
        mUyiGameViewPopLogic.setWindowsSize(getPopupWindowHight());

        // mChatroomGiftAnmiLogic plays combination and gesture gift animations in the gift
        // animation layout.
        mChatroomGiftAnmiLogic = new ChatroomGiftAnmiLogic(mActivity,viewHolder.chatroom_giftanmi_layout);
        gestureGiftAnimalLLogic = new ChatroomGiftAnmiLogic(mActivity,viewHolder.chatroom_giftanmi_layout);

        // When a combo fires, the gesture images are cleared and the presenter resends the gift
        // with the stored count, recipient, goods and combo count.
        mChatroomCaromLogic = ChatroomCaromLogic.getInstance(mActivity,mChatroomRsEntity,mLoginEntity, new ChatroomCaromCallBack() {
            @Override
            public void caromCallBack(ChatroomCaromEntity mChatroomCaromEntity) {
                viewHolder.hdgift_rl.removeImageViews();
                mPresenter.handlerSendGiftMessage(mChatroomCaromEntity.mCount, mChatroomCaromEntity.mSendTo,
                        mChatroomCaromEntity.mGoodsListEntity,mChatroomCaromEntity.sendGiftByTypeRs,mChatroomCaromEntity.mCaromCount);

            }
        });

        // The balloon logic is set up in order: callbacks, guide list, visibility from the server
        // mark, screen type "2", positions, balloon timing from r_auth.btime and bcount, then
        // award data before showing it.
        mPopularLoveLogic = PopularLoveLogic.getInstance(mActivity,mChatroomRsEntity);
        if(mPopularLoveLogic != null){
            mPopularLoveLogic.setiChatRoomCommonBack(this)
                    .setPopularLovelCallBack(mPresenter);
            mPopularLoveLogic.setUserGuideListLogic(new UserGuideListLogic(mActivity,isEnterChatroomEntity.guidelist,null));
            mPopularLoveLogic.initBallonIsShow(isEnterChatroomEntity.servermark);
            mPopularLoveLogic.setScreenType("2");
            mPopularLoveLogic.getCorPosition();
            mPopularLoveLogic.sendPopularLove(isEnterChatroomEntity.r_auth.btime, isEnterChatroomEntity.r_auth.bcount);
            mPopularLoveLogic.updataIsVBalloon(mIsEnterChatroomEntity.isvballoon);
            mPopularLoveLogic.setAwardBallonData(mIsEnterChatroomEntity.blist);
            mPopularLoveLogic.showBalloon(View.VISIBLE, 0);
        }

        // The rank header receives the server mark, room type 2, headline count, balloon count and
        // gift rank list before it builds its item views.
        viewHolder.gift_rank_layout.setServermark(mIsEnterChatroomEntity.servermark).setRoomType(2).setHeadLineNum(mIsEnterChatroomEntity.tcount)
                .setBallonNum(mIsEnterChatroomEntity.userpopular).setGiftRankInfo(mIsEnterChatroomEntity.grlist).starAddItemView();
        // Loads the owner's avatar through the application context so the request does not depend
        // on this fragment's lifecycle; failures show the default visitor image.
        Glide.with(MyApplicationProxy.getInstance().getApplication()).load(mChatroomRsEntity.userimage).error(R.drawable.default_visitor).into(viewHolder.small_header_imageview);


        isShowTopAndBallonCount(true);
        // A numeric limit other than "-1" caps the input length; "30" allows 30 characters. The
        // LengthFilter replaces any filters set before.
        if (null != isEnterChatroomEntity.r_auth && !"-1".equals(isEnterChatroomEntity.r_auth.limit)) {
            if (CommonData.isNumeric(isEnterChatroomEntity.r_auth.limit)) {
                int limit = Integer.valueOf(isEnterChatroomEntity.r_auth.limit);
                viewHolder.send_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
            }
        }
        if (isEnterChatroomEntity.r_auth != null) {
            isshowword = isEnterChatroomEntity.r_auth.isshowword;
        }
        // Created here, so the balloon touch listener and function items that consult it work with
        // it only after the entry result has arrived.
        mLimitByUnPhoneLogic = new LimitByUnPhoneLogic(mActivity,mLoginEntity);



        // The audience list logic gets the refresh time ptime and reports count changes back
        // through peopleNum.
        mAudienceListLogic = new AudienceListLogic(mActivity,mIsEnterChatroomEntity.ptime,mChatroomRsEntity.roomid,2);
        mAudienceListLogic.setmRoomStyle(2);
        mAudienceListLogic.setCallBack(this);
        mAudienceListLogic.setPeopelChangedCallBack(this);

        /**日期水印*/
        if(!TextUtils.isEmpty(mIsEnterChatroomEntity.watermark)){
            // The watermark string is HTML and is rendered with Html.fromHtml.
            viewHolder.date_tv.setText(Html.fromHtml(mIsEnterChatroomEntity.watermark));
        }

        // Top padding pushes the chat pages down so messages occupy the bottom 270 dp: a 2340 px
        // screen at density 3 with a 72 px status bar gives 2340 - 810 - 72 = 1458 px.
        int stateHeight = phoneInformationUtil.getStatusBarHeight();
        int topHeight = phoneInformationUtil.getScreenH() - DipUtils.dip2px(mActivity, 270) - stateHeight ;
        viewHolder.chat_viewpager.setPadding(0, topHeight, 0, 0);

        // The follow state is saved first so setIsAttention can read it back from ChatroomUtil
        // right after.
        ChatroomUtil.getInstance(mActivity,mChatroomRsEntity).saveFriendInfo(mChatroomRsEntity,isEnterChatroomEntity.isattention);
        setIsAttention();

        TextUtils.isEmpty(isEnterChatroomEntity.f_roomVedioLink);
        // Only "0" and "1" change the room sound flag; any other value keeps the current state.
        if("0".equals(isEnterChatroomEntity.isclosesound)){
            isCloseRoomSound = false;
            setCloseRoomSoundStatus(isConnectMicPK);
        }else if("1".equals(isEnterChatroomEntity.isclosesound)){
            isCloseRoomSound = true;
            setCloseRoomSoundStatus(isConnectMicPK);
        }
    }

    /**
     * Guests return without touching the button.
     */
    public void setIsAttention(){
        if(mLoginEntity == null){
            return;
        }
        // A stored friend record with an empty relation counts as not followed ("2"); a non-empty
        // relation is used as the state.
        FriendInfoEntity mFriendInfoEntity = mChatroomUtil.getFriendInfoEntity(mChatroomRsEntity);
        if(mFriendInfoEntity != null){
            isattention = "2";
            if(!TextUtils.isEmpty(mFriendInfoEntity.relation)){
                isattention = mFriendInfoEntity.relation;
            }
            "3".equals(mFriendInfoEntity.isInBlack);
        }

        // Posts message 4096 with a null obj, so handleMessage draws the button from isattention
        // alone and never takes the own-room branch.
        updateUiHandlerMessage(4096,null,0);
    }

    /**
     * Type "1" sends up to a level-based number of balloons, type "2" sends all of them, and any
     * other type sends one.
     */
    @Override
    public synchronized void onclickPopulerLoveLogic(String type, float x, float y) {
        if(mPopularLoveLogic == null || mLoginEntity == null){
            return;
        }
        // A parse failure resets the level to 0; an empty level keeps the previous value.
        if(!TextUtils.isEmpty(mLoginEntity.experiencelevel)){
            try{
                experiencelevel = Integer.parseInt(mLoginEntity.experiencelevel);
            }catch(Exception ex){
                experiencelevel = 0;
            }
        }
        // With experience level 15, type "1" allows 1 + (15 - 10) = 6 balloons; holding 4 sends 4.
        // Levels below 11 send 1.
        int balloonCount = mPopularLoveLogic.getCurrentBalloonCount();
        int onClick = 1;
        if("1".equals(type)){
            int level = experiencelevel >= 11? (1+(experiencelevel-10)):1;
            onClick = balloonCount >= level ? level:balloonCount;
        }else if("2".equals(type)){
            // Sending every balloon is blocked for users limited by phone binding, but only when
            // at least one balloon is held.
            onClick = balloonCount;
            if(balloonCount>0 && mLimitByUnPhoneLogic.isLimitActivity()){
                mLimitByUnPhoneLogic.setHandlerMessage(1);
                return;
            }
        }
        mPopularLoveLogic.onclickPopulerLoveLayout(mPresenter, x,y,onClick);
    }

    /**
     * Inserts only while the text is shorter than its maximum length, so the emoji never pushes it
     * past the limit.
     */
    public void insertIcon(String emojidata, int id) {
        int tempSize = ChatroomUtil.getMaxLength(viewHolder.send_msg);
        if (tempSize > viewHolder.send_msg.getText().length()) {
            // The image span covers the whole emoji code text, so the code shows as one picture
            // and deletes as a unit.
            SpannableString ss = new SpannableString(emojidata);
            ChatImageSpan span = new ChatImageSpan(mActivity, id, ChatImageSpan.ALIGN_FONTCENTER);
            ss.setSpan(span, 0, emojidata.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int selectionStart = viewHolder.send_msg.getSelectionStart();// 获取光标所在位置
            int selectionEnd = viewHolder.send_msg.getSelectionEnd();// 获取光标所在位置
            // A caret inserts at its position; a selection is replaced. With a selection from 3 to
            // 6 and a 4-character code, the caret ends at 3 + 4 = 7.
            if (selectionStart == selectionEnd) {
                viewHolder.send_msg.getText().insert(selectionStart, ss); // 光标所在位置插入emoji
            } else {
                viewHolder.send_msg.getText().replace(selectionStart, selectionEnd, ss); // 除去选中的值，插入emoji
            }
            viewHolder.send_msg.setSelection(selectionStart + ss.length()); // 光标移动
            if (mUseLastFaceLogic != null) {
                mUseLastFaceLogic.saveMessageFace(id + "");
            }
        }

    }

    /**
     * Despite the parameter name, the value becomes the top margin of the activity list; PK code
     * passes 36 dp while a PK runs and 0 after.
     */
    public void setRecyclerViewMargin(int bottom){
        ViewGroup.MarginLayoutParams marginLayoutParams= (ViewGroup.MarginLayoutParams) viewHolder.rv_recyclerview_activity.getLayoutParams();
        marginLayoutParams.topMargin =bottom;
        viewHolder.rv_recyclerview_activity.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void finishPlayVideo() {
        // When balloon logic exists it stops its animation; otherwise the balloon view is hidden
        // directly.
        videoHasFininsh = true;
        if(mPopularLoveLogic != null){
            mPopularLoveLogic.setIsSurfaceDestroyed(true);
            mPopularLoveLogic.shutdownAnim();
        }else if (viewHolder.isshowballon_vw != null){
            viewHolder.isshowballon_vw.setVisibility(View.GONE,0);
        }
        if(mChatroomCaromLogic != null){
            mChatroomCaromLogic.isPrivateChatFragment(true);
        }
        if (mCarPositionPopLogic != null) {
            // Sends the same "-1", "2" call made in prase43 and onDestroy.
            mCarPositionPopLogic.requestParOrleave("-1", "2");
        }
        isShowTopAndBallonCount(false);
    }

    /**
     * Clears the finished flag and shows the balloons and the rank header again.
     */
    @Override
    public void videoIsPlaying() {
        videoHasFininsh = false;
        if(mPopularLoveLogic != null){
            mPopularLoveLogic.setIsSurfaceDestroyed(false);
            mPopularLoveLogic.showBalloon(View.VISIBLE, 0);
        }else{
            viewHolder.isshowballon_vw.setVisibility(View.VISIBLE,View.VISIBLE);
        }
        isShowTopAndBallonCount(true);
        viewHolder.isshowballon_vw.setVisibility(View.VISIBLE,View.VISIBLE);
    }

    @Override
    public void addAttentionLogic() {
        // Reads the login from the database again instead of the field, so the request uses
        // current account data.
        final LoginEntity mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
        if(null!=mLoginEntity){
            // Sends the follow request (code 1010) only when the owner is not followed yet.
            if (!TextUtils.isEmpty(isattention) && "2".equals(isattention)) {
                mChatroomUtil.httpRequest(
                        1010,
                        mChatroomRsEntity, mLoginEntity.userid,
                        mChatroomRsEntity.userid,mChatroomRsEntity.roomid, new UyiChatroomAttentionCallback() {
                            @Override
                            public void addAttentionResult(boolean flag, String str,FriendAttendEntity mFriendAttendEntity) {
                                // Any non-empty result string refreshes the follow button; a null
                                // response entity ends the callback there.
                                if (!TextUtils.isEmpty(str)){
                                    setIsAttention();
                                }
                                if(mFriendAttendEntity == null){
                                    return;
                                }
                                if (!TextUtils.isEmpty(str) && str.equals("1")) {
                                    if(mPopularLoveLogic != null){
                                        mPopularLoveLogic.setAwardBallonData(mFriendAttendEntity.blist);
                                    }
                                    // On a first follow, a type 35 message is sent to the room:
                                    // username, user id, talent level, riches level, role, avatar
                                    // and an HTML text, each separated by "@userid".
                                    if ("1".equals(mFriendAttendEntity.isFAttention)) {
                                        String message = "35@userid"
                                                + mLoginEntity.username + "@userid"
                                                + mLoginEntity.userid + "@userid"
                                                + mLoginEntity.talentlevel + "@userid"
                                                + mLoginEntity.richeslevel + "@userid"
                                                + mLoginEntity.role + "@userid"
                                                + mLoginEntity.headiconurl + "@userid"
                                                + "<font color='#ffffff'>关注了主播</font>";
                                        mPresenter.sendMessageToOpenFire(message);
                                    }
                                }
                                // The flag decides whether the presenter updates the guardian
                                // levels d_clevel and d_blevel.
                                if(flag){
                                    mPresenter.d_levelChage(mFriendAttendEntity.d_clevel,mFriendAttendEntity.d_blevel);
                                }
                            }

                        });
            }
        }else{
            showLoginPage();
        }
    }

	@Override
	public void onSelfConfigurationChanged(Configuration newConfig) {
		// Orientation is coded as "0" for portrait and "1" for other orientations.
		String orientationStyle = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? "0" : "1";
		// A change that also rotates the screen only records the new orientation; the style
		// follows night mode only when the orientation stayed the same.
		if(screenStyle.equals(orientationStyle)) {
			// 只在屏幕方向未变时，跟随系统的日/夜间模式切换观看模式
			boolean changed = false;
			// changed is what LookModelUtil reports for the old style before it is overwritten; an
			// undefined night mode matches no case and leaves the style as is.
			switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
				case Configuration.UI_MODE_NIGHT_NO:
					changed = LookModelUtil.isNightTimeStyle(mActivity, lookModel);
					lookModel = "1";
					break;
				case Configuration.UI_MODE_NIGHT_YES:
					changed = LookModelUtil.isDayTimeStyle(mActivity, lookModel);
					lookModel = "2";
					break;
			}
			// A new style is stored and pushed to the holder and to each helper or popup that
			// currently exists.
			if (changed) {
				mSave.saveOnlyParameters("key_look_model", lookModel);
				LookModelUtil.setModelPhoneRoomActivity(mActivity, lookModel, viewHolder);
				if (null != addFunctionLogic) {
					addFunctionLogic.changeLookModel(lookModel);
				}
				if (null != mAudienceListLogic) {
					mAudienceListLogic.setLookModel(lookModel);
				}
				if (null != personInfoPoup) {
					personInfoPoup.changeLookModel(lookModel);
				}
				if (null != audienceSmallRoomPopLogic) {
					audienceSmallRoomPopLogic.changeLookModel(lookModel);
				}
				if (null != sendGiftPopView) {
					sendGiftPopView.changeLookModel(lookModel);
				}
				if (null != mUyiGuardianPopLogic) {
					mUyiGuardianPopLogic.changeLookModel(lookModel);
				}
				if (null != mSendRedEnvelopesPopLogic) {
					mSendRedEnvelopesPopLogic.changeLookModel(lookModel);
				}
				if (null != mSendBroadcastPopLogic) {
					mSendBroadcastPopLogic.changeLookModel(lookModel);
				}
				if (null != mCarPositionPopLogic) {
					mCarPositionPopLogic.changeLookModel(lookModel);
				}
				if (null != mUyiChatroomGameViewListPopLogic) {
					mUyiChatroomGameViewListPopLogic.changeLookModel(lookModel);
				}
				if (null != mConnectMircLogic) {
					mConnectMircLogic.changeLookModel(lookModel);
				}
				if (null != mChatroomShareLogic) {
					mChatroomShareLogic.changeLookModel(lookModel);
				}
				if (null != dailyTaskLogic) {
					dailyTaskLogic.changeLookModel(lookModel);
				}
				if (null != mUseLastFaceLogic) {
					mUseLastFaceLogic.setLookModel(lookModel);
				}
			}
		}
		// Recorded after the check, so the next call compares against this orientation.
		screenStyle = orientationStyle;
	}
	@Override
	public void updataRedEnvelopLable() {
		if (viewHolder.redenvelop_layout != null) {
			viewHolder.redenvelop_layout.updataRedEnvelopLable();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		String nickName = null;
		switch (id) {
			// Shows the owner's info popup using the nickname from the audience list, which stays
			// null before that list exists.
			case R.id.look_userinfo_vw: //点击查看用户信息
				if (mAudienceListLogic != null) {
					nickName = mAudienceListLogic.getCurrentAnchorNickName();
				}
				changePrivateUser(nickName, mChatroomRsEntity.userid);
				break;

			case R.id.chatroom_attention_tv:
				addAttentionLogic();
				break;
			case R.id.chatroom_gift_btn:
				// A true result from CommonData.isDoubleDown drops the tap, so quick repeated taps
				// do not open the gift popup twice.
				if (CommonData.isDoubleDown(viewHolder.chatroom_gift_btn)) {
					break;
				}
				if (mLoginEntity != null) {
					sendgiftshowPopwindow("");
				} else {
					showLoginPage();
				}
				break;
			case R.id.dynamic_task_iv:
				if (addFunctionLogic != null) {
					addFunctionLogic.showWindowByType(v);
				}
				break;
			case R.id.multifunction_btn:
				// Opening waits 100 ms after other panels are hidden and reloads the function
				// list; a second tap hides the panel.
				if (viewHolder.function_layout.getVisibility() == View.GONE) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							shutUnnecesseryView(viewHolder.multifunction_btn);
							String type = "-1";
							if (mChatroomRsEntity != null) {
								type = mChatroomRsEntity.roomid;
							}
							if (addFunctionLogic != null) {
								addFunctionLogic.requestAddFunction(type, false);
								viewHolder.function_layout.setVisibility(View.VISIBLE, 0);
							}
						}
					}, 100);
				} else {
					viewHolder.function_layout.setVisibility(View.GONE, 0);
				}
				break;
			// Same rule as rightOnListener: open the opponent's profile unless it is the logged-in
			// user.
			case R.id.right_photo_iv:
				if (right_PK_Anchorinfo != null && !TextUtils.isEmpty(right_PK_Anchorinfo.roomid)) {
					if (!DB_CommonData.isCurrentLoginUserId(right_PK_Anchorinfo.roomid)) {
						startActivity(new Intent(mActivity, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", right_PK_Anchorinfo.roomid));
					} else {
						MyDialog.getInstance().getToast(mActivity, getString(R.string.system_res_lookuserinfo_tip));
					}
				}

				break;
			case R.id.send:
				if (mLoginEntity == null) {
					showLoginPage();
				} else {
					// sendChatMessage returns whether the message went out; only then does the
					// cooldown start.
					if (mPresenter.sendChatMessage(viewHolder.send_msg.getText().toString().trim())) {
						if (isEnterChatroomEntity != null && isEnterChatroomEntity.r_auth != null && !"-1".equals(isEnterChatroomEntity.r_auth.time) && CommonData.isNumeric(isEnterChatroomEntity.r_auth.time)) {
							Message message = mHandler.obtainMessage();
							message.what = 1;
							message.obj = Integer.valueOf(isEnterChatroomEntity.r_auth.time);
							mHandler.sendMessage(message);
						}
					}

				}
				// The bar collapses after the tap whether or not a message was sent.
				shutUnnecesseryView(viewHolder.send);
				break;
			case R.id.over_audience_layout:
				String leve;
				// Level type "1" is used until the entry result arrives.
				if (isEnterChatroomEntity != null) {
					leve = isEnterChatroomEntity.leveltype;
				} else {
					leve = "1";
				}
				audienceSmallRoomPopLogic = AudienceSmallRoomPopLogic.getInstance(mActivity, leve, mChatroomRsEntity, this);
				audienceSmallRoomPopLogic.setNum(mAudCount);
				audienceSmallRoomPopLogic.setLookModel(lookModel);
				audienceSmallRoomPopLogic.setPeopleNumChanged(this);
				// The audience popup's guardian entry opens the guardian popup for logged-in users
				// and shows a toast for guests.
				audienceSmallRoomPopLogic.setGuardianCallBack(new UyiDevoteFragment.DevoteGuardianCallBack() {
					@Override
					public void devoteGuardianCallBack() {
						if (mLoginEntity != null) {
							mUyiGuardianPopLogic = UyiGuardianPopLogic.getInstance(mActivity, mChatroomRsEntity, LivePlayContentFragment.this)
									.setWindowsSize(getPopupWindowHight());
							mUyiGuardianPopLogic.showPopupWindow();
						} else {
							mMyDialog.getToast(mActivity, mActivity.getString(R.string.userinfo_res_unlogin));
						}
					}
				});
				audienceSmallRoomPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
				break;
			case R.id.sendredenvelopes_layout:
				if (mLoginEntity != null) {
					shutUnnecesseryView(null);
					mSendRedEnvelopesPopLogic = SendRedEnvelopesPopLogic.getInstance(mActivity, mChatroomRsEntity).setWindowsSize(getPopupWindowHight());
					mSendRedEnvelopesPopLogic.showPopupWindow();
				}
				break;

			// Switches to the other chat page; the pager listener then updates the chat type.
			case R.id.private_newdot_over_view:
				if (mPresenter.getCurrentChatType() == 100) {
					viewHolder.chat_viewpager.setCurrentItem(1);
				} else if (mPresenter.getCurrentChatType() == 101) {
					viewHolder.chat_viewpager.setCurrentItem(0);
				}
				break;

		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

    // functionCallback ： 右侧功能UI 点击事件
    @Override
    public void functionCallback(final FunctionItem itemdata) {
        // Items without a type are ignored.
        if (itemdata == null || TextUtils.isEmpty(itemdata.type)) {
            return;
        }
        // Most branches end by storing a clicked item (isclick "1") app-wide and refreshing the
        // dynamic task icon from it; types 16 to 20 and 101 skip that step.
        switch (itemdata.type) {
            case "1":// 打开「守护面板」
                if (mLoginEntity != null) {
                    shutUnnecesseryView(null);
                    mUyiGuardianPopLogic = UyiGuardianPopLogic.getInstance(mActivity, mChatroomRsEntity, this).setWindowsSize(getPopupWindowHight());
                    mUyiGuardianPopLogic.setLookModel(lookModel).showPopupWindow();
                    // Inside the login check, so a guest's click stores nothing.
                    if ("1".equals(itemdata.isclick)) {
                        MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                        if (addFunctionLogic != null) {
                            addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                        }
                    }
                }
                break;
            case "2"://打开「红包面板」
                if (mLoginEntity != null) {
                    shutUnnecesseryView(null);
                    mSendRedEnvelopesPopLogic = SendRedEnvelopesPopLogic.getInstance(mActivity, mChatroomRsEntity)
                            .setLookModel(lookModel)
                            .setWindowsSize(getPopupWindowHight());
                    mSendRedEnvelopesPopLogic.showPopupWindow();
                    if ("1".equals(itemdata.isclick)) {
                        MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                        if (addFunctionLogic != null) {
                            addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                        }
                    }
                }
                break;
            case "3"://打开「广播面板」
                // Broadcasting is allowed while the limit logic is missing or does not limit the
                // user; otherwise the limit prompt is shown, and the clicked item is still stored
                // in both cases.
                if (mLimitByUnPhoneLogic == null || !mLimitByUnPhoneLogic.isLimitActivity()) {
                    shutUnnecesseryView(null);
                    mSendBroadcastPopLogic = SendBroadcastPopLogic.getInstance(mActivity, mChatroomRsEntity,
                            new UyiCommonCallBack() {
                                @Override
                                public void commonCallback(boolean success, String successDes, String failReason) {
                                    if (success && !TextUtils.isEmpty(successDes))
                                        mPresenter.sendBroadcast(successDes);
                                }
                            })
                            .setLookModel(lookModel).setWindowsSize(getPopupWindowHight());
                    // Shown as a dialog fragment through the activity's platform fragment manager.
                    mSendBroadcastPopLogic.show(mActivity.getFragmentManager(), "SendBroadcastPopLogic");
                } else {
                    mLimitByUnPhoneLogic.setHandlerMessage(1);
                }
                if ("1".equals(itemdata.isclick)) {
                    MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                    if (addFunctionLogic != null) {
                        addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                    }
                }
                break;
            case "4":// 打开「车位面板」
                if (mLoginEntity != null && mCarPositionPopLogic != null) {
                    shutUnnecesseryView(null);
                    mCarPositionPopLogic.setLookModel(lookModel).showPopupWindow();
                    if ("1".equals(itemdata.isclick)) {
                        MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                        if (addFunctionLogic != null) {
                            addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                        }
                    }
                }
                break;
            case "5":// 推荐游戏
                if (mLoginEntity != null) {
                    shutUnnecesseryView(null);
                    mUyiChatroomGameViewListPopLogic = UyiChatroomGameViewListPopLogic.getInstance(mActivity, mChatroomRsEntity)
                            .setWindowsSize(getPopupWindowHight());
                    mUyiChatroomGameViewListPopLogic.setLookModel(lookModel).showPopupWindow(this);
                    if ("1".equals(itemdata.isclick)) {
                        MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                        if (addFunctionLogic != null) {
                            addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                        }
                    }
                }
                break;
            case "6"://打开商品页
                if (mLoginEntity != null) {
                    shutUnnecesseryView(null);
                    startActivity(new Intent(mActivity, UyiIDGoodsActivity.class));
                    if ("1".equals(itemdata.isclick)) {
                        MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                        if (addFunctionLogic != null) {
                            addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                        }
                    }
                }
                break;
            case "7":// 充值
                if (mLoginEntity != null) {
                    shutUnnecesseryView(null);
                    if (mChatroomRsEntity != null && !TextUtils.isEmpty(mChatroomRsEntity.userid)) {
                        Intent intent = new Intent(mActivity, PayStyleActivity.class);
                        intent.putExtra("friendid", mChatroomRsEntity.userid);
                        startActivity(intent);
                    }
                    if ("1".equals(itemdata.isclick)) {
                        MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                        if (addFunctionLogic != null) {
                            addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                        }
                    }
                }
                break;
            case "8"://打开「积分商城」
                // The points mall needs a login and server mark index 3.
                if (mLoginEntity != null && CommonData.getServerMarkStatus(mLoginEntity.servermark, 3)) {
                    shutUnnecesseryView(null);
                    startActivity(new Intent(mActivity, IntegralMallActivity.class));
                    if ("1".equals(itemdata.isclick)) {
                        MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                        if (addFunctionLogic != null) {
                            addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                        }
                    }
                }
                break;
            case "9":// 切换在线状态
                changeOnLineState();
                if ("1".equals(itemdata.isclick)) {
                    MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                    if (addFunctionLogic != null) {
                        addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                    }
                }
                break;
            case "11":// 连麦申请
                connmircPopuShow();
                if ("1".equals(itemdata.isclick)) {
                    MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                    if (addFunctionLogic != null) {
                        addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                    }
                }
                break;
            case "13"://意见反馈
                Intent intent = new Intent(mActivity, FeedbackActivity.class);
                intent.putExtra("title", getString(com.telletro.onevideo.activity.R.string.chatroom_res_advice));
                startActivity(intent);
                if ("1".equals(itemdata.isclick)) {
                    MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                    if (addFunctionLogic != null) {
                        addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                    }
                }
                break;
            case "14"://任务
                shutUnnecesseryView(null);
                // stasktype "1" opens the daily task dialog through the support fragment manager,
                // which needs the host to be a FragmentActivity; "2" opens the task URL in a web
                // page; "3" does nothing here.
                if ("1".equals(itemdata.stasktype)) {//弹出每日任务
                    dailyTaskLogic = new DailyTaskLogic();
                    if (mChatroomRsEntity != null) {
                        dailyTaskLogic.setRoomid(mChatroomRsEntity.roomid);
                    }
                    dailyTaskLogic.setLookModel(lookModel)
                            .setWindowsSize(getPopupWindowHight())
                            .setDailyCalBack(addFunctionLogic)
                            .show(((FragmentActivity)mActivity).getSupportFragmentManager(),"dailytaskfragment");
                } else if ("2".equals(itemdata.stasktype)) {//弹出H5任务界面
                    Intent skipIntent = new Intent(mActivity, UyiWebPageActivity.class);
                    skipIntent.putExtra("url", itemdata.url);
                    startActivity(skipIntent);
                } else if ("3".equals(itemdata.stasktype)) {

                }
                if ("1".equals(itemdata.isclick)) {
                    MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                    if (addFunctionLogic != null) {
                        addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                    }
                }
                break;
            case "15":// 直播间分享
                shareLiveRooom();
                if ("1".equals(itemdata.isclick)) {
                    MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                    if (addFunctionLogic != null) {
                        addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                    }
                }
                break;
            case "16":// 执行 H5 原生调用
                // The return key object is turned back into JSON and executed as a native call.
                if (itemdata.returnkey != null) {
                    new WebJSNativeInvoke(mActivity).invokebytype(new Gson().toJson(itemdata.returnkey));
                }
                break;
            case "17"://特殊弹窗
                if (itemdata.dialog_key != null) {
                    new SpecialDialogLogic(mActivity, itemdata.dialog_key).handlerDialogLogic();
                }
                break;
            case "18":// 按 room_dialog_type 打开房间内对应面板
                // room_dialog_type reuses other entries: "1" taps the gift button, "2" to "6"
                // rerun this method as types "1" to "5", "7" taps the audience layout, "8" shows a
                // user's info and "9" opens an activity popup.
                if ("1".equals(itemdata.room_dialog_type)) {
                    onClick(viewHolder.chatroom_gift_btn);
                } else if ("2".equals(itemdata.room_dialog_type)) {
                    // The item's type is overwritten before the recursive call, so
                    // room_dialog_type "4" becomes type "3", the broadcast panel, and a clicked
                    // item is then stored with type "3".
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
                    functionCallback(itemdata);
                } else if ("7".equals(itemdata.room_dialog_type)) {
                    onClick(viewHolder.over_audience_layout);
                } else if ("8".equals(itemdata.room_dialog_type)) {
                    changePrivateUser("", itemdata.friendid);
                } else if ("9".equals(itemdata.room_dialog_type)) {
                    showActivityPopup(itemdata.aurl);
                }
                break;
            case "19":// 交给 presenter 处理动画 key
                // The animation key goes to the presenter unchanged.
                mPresenter.handle52msgfor19(itemdata.animkey);
                break;
            case "20":// 特殊弹窗，回调后执行点点任务
                // Shows or hides the red dot from isshow, then opens the special dialog; JSON it
                // returns is parsed into a FunctionItem and handled by dotTodotTaskType.
                if (itemdata.dialog_key != null) {
                    if (addFunctionLogic != null) {
                        addFunctionLogic.showRedDitTv(itemdata.isshow);
                    }
                    new SpecialDialogLogic(mActivity, itemdata.dialog_key)
                            .setIH5BaseCallBAck(new UyiLiveInterface.IH5DotToDotCallBackFor20() {
                                @Override
                                public void callback(String jsonStr) {
                                    FunctionItem itemdata = new Gson().fromJson(jsonStr, FunctionItem.class);
                                    dotTodotTaskType(itemdata);
                                }
                            })
                            .handlerDialogLogic();
                }
                break;
            case "21":// 活动弹窗
                // This type sizes the popup to half the screen height, unlike the activity click
                // listener.
                showActivityPopups(itemdata.url);
                if ("1".equals(itemdata.isclick)) {
                    MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                    if (addFunctionLogic != null) {
                        addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                    }
                }
                break;
            case "22":
            case "23":
            case "24":
            case "25":// 游戏公共弹窗
                // The item and popup are kept so a later UBeanExchangeEvent of type "64" can
                // rebuild the same popup; this branch has no login check.
                mFunctionItem = itemdata;
                mUyiChatroomGameViewPopLogic = UyiChatroomGameViewPopLogic.getInstance(mActivity, itemdata, mLoginEntity);
                mUyiChatroomGameViewPopLogic.showPopupWindow();
                if ("1".equals(itemdata.isclick)) {
                    MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
                    if (addFunctionLogic != null) {
                        addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
                    }
                }
                break;
            // The item's count is added to the balloon number in the rank header.
            case "101":// 累加礼物排行的气球数
                if (viewHolder.gift_rank_layout != null) {
                    viewHolder.gift_rank_layout.additionalBallonNum(itemdata.count);
                }
                break;
            default:
                break;
        }
    }


    private void shareLiveRooom() {
        // An error toast appears only when both the room's share URL and the entry result's are
        // empty; without an entry result the second test is false, so sharing proceeds.
        boolean isSuccess = TextUtils.isEmpty(mChatroomRsEntity.s_url);
        boolean obSuccess = isEnterChatroomEntity != null && TextUtils.isEmpty(isEnterChatroomEntity.s_url);
        if (isSuccess && obSuccess) {
            mMyDialog.getToast(mActivity, getResources().getString(R.string.share_res_error_share_data));
        } else {
            // Share data is rebuilt here so values from a late entry result are used.
            createShareData();
            mChatroomShareLogic = new ChatroomShareLogic(mActivity, mShartHolder, new ChatroomShareLogic.ShareCallBack() {
                @Override
                public void shareCompleteCallBack() {
                    // After a completed share, a logged-in user with a username sends a type 35
                    // room message in the same field layout as the follow notice.
                    if (mLoginEntity != null && (!TextUtils.isEmpty(mLoginEntity.username))) {
                        StringBuilder mIntoRoomInfo = new StringBuilder("");
                        mIntoRoomInfo.append("35@userid").append(mLoginEntity.username);
                        mIntoRoomInfo.append("@userid").append(mLoginEntity.userid);
                        mIntoRoomInfo.append("@userid").append(mLoginEntity.talentlevel);
                        mIntoRoomInfo.append("@userid").append(mLoginEntity.richeslevel);
                        mIntoRoomInfo.append("@userid").append(mLoginEntity.role);
                        mIntoRoomInfo.append("@userid").append(mLoginEntity.headiconurl);
                        mIntoRoomInfo.append("@userid").append("<font color='#333333'>").append(getResources().getString(R.string.share_res_share_chatroom_complete)).append("</font>");
                        mPresenter.sendMessageToOpenFire(mIntoRoomInfo.toString());
                    }
                }
            });
            if (mChatroomShareLogic != null) {
                mChatroomShareLogic.setLookModel(lookModel).setWindowSize(getPopupWindowHight()).showPopupWindow();
            }
        }
    }

    /**
     * 修改当前用户状态
     */
    public void changeOnLineState() {
        // Switching visibility is refused while a mic connection is active.
        if (mPresenter.isIsconnMircing()) {
            mMyDialog.getToast(mActivity, getString(R.string.chatroom_res_connectmirc_onsteal_tip));
        } else {
            // A stealth user ("1") is asked to go online; anyone else is asked to go stealth.
            String tempString = "1".equals(mLoginEntity.isonstealth) ? getString(R.string.chatroom_res_stealthchangeonline) : getString(R.string.chatroom_res_onlinechangestealth);
            mMyDialog.getAlertDialog(mActivity, getString(R.string.util_tips), tempString, getString(R.string.util_ok), getString(R.string.util_cancel), new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                    if (isSuccess) {
                        // Confirming sends the stealth request with this fragment as callback and
                        // collapses the input bar.
                        ChatroomUtil.getInstance(mActivity, mChatroomRsEntity).requestMStealthName(mActivity, mChatroomRsEntity.roomid, mLoginEntity, LivePlayContentFragment.this);
                        shutUnnecesseryView(null);
                    }
                }
            });
        }
    }

    /**
     * 显示连麦页面
     */
    public void connmircPopuShow() {
        // Builds a new popup on each call; the push URL from the popup goes to the presenter, and
        // the window height is fixed at 314 dp.
        mConnectMircLogic = new ConnectMircLogic(mActivity, mChatroomRsEntity.roomid, mChatroomRsEntity.userid, mChatroomRsEntity.username, mChatroomRsEntity.userimage)
                .setListener(new UyiLiveInterface.ConnectionMircCallBack() {
                    @Override
                    public void initConnMirc(String pushurl) {
                        mPresenter.setfriendconnmircPushUrl(pushurl);
                    }
                }).setLookModel(lookModel).setWindowsSize(DipUtils.dip2px(getActivity(), 314f)).setStype(2);
        shutUnnecesseryView(null);
        mConnectMircLogic.showPopupWindow();
    }

    /**
     * 关闭关注好友连麦
     */
    public void closeConnmircPopuShow() {
        // Closes the popup from connmircPopuShow if one was opened.
        if (mConnectMircLogic != null) mConnectMircLogic.closePopupWindow();
    }

    public void sendgiftshowPopwindow(String sendto) {
        // The keyboard is closed first so the gift popup is not covered.
        SystemControllerUtil.getInstance(mActivity).shutdownKeybroad(viewHolder.chatroom_face_btn);
        // The popup is taken from SendGiftPopView.getInstance and sized to half the screen height;
        // an empty sendto means no preselected recipient.
        sendGiftPopView = SendGiftPopView.getInstance(mActivity).setWindowsSize(getPopupWindowHight());
        sendGiftPopView.setiChatRoomCommonBack(this);
        sendGiftPopView.setLookModel(lookModel);
        sendGiftPopView.showPopupWindow(mChatroomRsEntity, sendto, mPresenter);
        // Each call attaches a new gesture listener: the gesture count goes to the popup, and
        // dismissal restores the room info and resets the bottom count to 1.
        viewHolder.hdgift_rl.setGiftNumListener(new GestueGiftView.OnGestureGiftListener() {
            @Override
            public void getGestureNum(int giftNum) {
                sendGiftPopView.setGestureGiftNum(giftNum);
            }

            @Override
            public void dismis() {
                viewHolder.roominfo_rl.setVisibility(View.VISIBLE);
                sendGiftPopView.setBottomGiftNum(1);
            }
        });
    }

    /**
     * Sets the input bar state from the view that caused the change: the emoji button, the text
     * field, the multifunction button, the send button, or anything else including null, which
     * collapses the bar.
     */
    private void shutUnnecesseryView(View view) {
        if (view == viewHolder.chatroom_face_btn) {
            // The emoji panel appears 100 ms later while the keyboard is closed right away; the
            // field is made focusable and the buttons switch to send mode with any saved draft
            // restored.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!(viewHolder.send_msg.isFocusable() && viewHolder.send_msg.isFocusableInTouchMode())) {
                        viewHolder.send_msg.setFocusable(true);
                        viewHolder.send_msg.setFocusableInTouchMode(true);
                        viewHolder.send_msg.requestFocus();
                    }
                    isHeaderPage = true;
                    viewHolder.send_msg.setCursorVisible(true);
                    viewHolder.chatroom_face_layout.setVisibility(View.VISIBLE);
                    viewHolder.function_layout.setVisibility(View.GONE, View.VISIBLE);
                    viewHolder.textinput_layout.setSelected(false);
                    viewHolder.chatroom_face_btn.setSelected(true);
                    setBottomFunctionBtStatus(1, 1, viewHolder.send_msg.getText());

                    if (mUseLastFaceLogic != null) {
                        mUseLastFaceLogic.handlerUseLastLogic();
                    }
                }
            }, 100);
            SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
        } else if (view == viewHolder.send_msg) {
            // Keyboard mode: the emoji and function panels are hidden and the caret is shown.
            isHeaderPage = false;
            viewHolder.send_msg.setCursorVisible(true);
            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
            viewHolder.function_layout.setVisibility(View.GONE, 1);
            viewHolder.textinput_layout.setSelected(false);
            viewHolder.chatroom_face_btn.setSelected(false);
        } else if (view == viewHolder.multifunction_btn) {
            // The function panel appears 100 ms later with the emoji panel hidden, while the
            // keyboard is closed now.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isHeaderPage = false;
                    viewHolder.chatroom_face_layout.setVisibility(View.GONE);
                    viewHolder.function_layout.setVisibility(View.VISIBLE);
                    viewHolder.chatroom_face_btn.setSelected(false);
                }
            }, 100);
            SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
        } else if (view == viewHolder.send) {
            // After sending, everything collapses; mode 4 stores the field text as the page draft,
            // then clears the field.
            isHeaderPage = false;
            viewHolder.send_msg.setCursorVisible(true);
            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
            viewHolder.function_layout.setVisibility(View.GONE, View.VISIBLE);
            viewHolder.textinput_layout.setSelected(false);
            viewHolder.chatroom_face_btn.setSelected(false);
            viewHolder.send_msg.setCursorVisible(false);
            SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
            setBottomFunctionBtStatus(4, 2, viewHolder.send_msg.getText());
        } else {
            // General collapse; if the emoji panel was the active page, the buttons are restored
            // here because no keyboard was open.
            viewHolder.send_msg.setCursorVisible(false);
            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
            viewHolder.function_layout.setVisibility(View.GONE, View.VISIBLE);
            viewHolder.textinput_layout.setSelected(false);
            viewHolder.chatroom_face_btn.setSelected(false);
            if (isHeaderPage) {
                isHeaderPage = false;
                setBottomFunctionBtStatus(4, 2, viewHolder.send_msg.getText());
            } else {
                // Otherwise only the keyboard is closed, and the button restore is left to
                // onKeyboardHeightChanged when the height drops.
                SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
            }
        }
    }

    /**
     * 设置文字编辑状态
     */
    private void setBottomFunctionBtStatus(int controllStyle, int controllerUiStyle, CharSequence charSequence) {
        // The UI style picks the buttons: 1 shows the send button and hides the gift,
        // multifunction, task and balloon controls; 2 does the reverse.
        if (controllerUiStyle == 1) {
            //发送
            viewHolder.send.setVisibility(View.VISIBLE);
            viewHolder.chatroom_gift_btn.setVisibility(View.GONE);
            viewHolder.multifunction_btn.setVisibility(View.GONE);
            if (addFunctionLogic != null) {
                addFunctionLogic.setDynamicTaskIvIsShow(View.GONE);
            }
            if (mPopularLoveLogic != null) {
                mPopularLoveLogic.hideBalloon(View.GONE, 0);
            }
            // Quick phrases appear with the send button only when the server allows them.
            if ("1".equals(isshowword)) {
                viewHolder.rv_recycler_speechcraft.setVisibility(View.VISIBLE);
            }
        } else if (controllerUiStyle == 2) {
            viewHolder.send.setVisibility(View.GONE);
            viewHolder.chatroom_gift_btn.setVisibility(View.VISIBLE);
            viewHolder.multifunction_btn.setVisibility(View.VISIBLE);
            if (addFunctionLogic != null) {
                addFunctionLogic.setDynamicTaskIvIsShow(View.VISIBLE);
            }
            if (mPopularLoveLogic != null) {
                mPopularLoveLogic.showBalloon(View.VISIBLE, 0);
            }
        }

        // The style controls the text: 1 restores a draft, 3 stores one, and 4 stores the text and
        // empties the field. If a public draft "hi" is stored by mode 4, mode 1 on an empty field
        // brings "hi" back.
        if (controllStyle == 1) {
            // A draft is restored only into an empty field, so text typed meanwhile is kept.
            if (charSequence == null || charSequence.length() == 0) {
                Editable editable = null;
                if (!viewHolder.chat_switch.isChecked()) {
                    editable = (Editable) viewHolder.send_msg.getTag(R.id.chatroomedit_publicchat);
                } else if (viewHolder.chat_switch.isChecked()) {
                    editable = (Editable) viewHolder.send_msg.getTag(R.id.chatroomedit_privatechat);
                }
                viewHolder.send_msg.setText(editable);
            }
            viewHolder.send_msg.setCursorVisible(true);
            viewHolder.chatroom_face_btn.setVisibility(View.VISIBLE);
            viewHolder.send_msg.setPadding(DipUtils.dip2px(mActivity, 12), DipUtils.dip2px(mActivity, 4), 0, DipUtils.dip2px(mActivity, 4));
        } else if (controllStyle == 3) {
            // An Editable is stored as the page's draft; an empty non-Editable clears it; any
            // other non-empty text leaves the draft as it was.
            if (!viewHolder.chat_switch.isChecked()) {
                if (charSequence instanceof Editable) {
                    viewHolder.send_msg.setTag(R.id.chatroomedit_publicchat, charSequence);
                } else if (charSequence == null || charSequence.length() <= 0) {
                    viewHolder.send_msg.setTag(R.id.chatroomedit_publicchat, null);
                }
            } else if (viewHolder.chat_switch.isChecked()) {
                if (charSequence instanceof Editable) {
                    viewHolder.send_msg.setTag(R.id.chatroomedit_privatechat, charSequence);
                } else if (charSequence == null || charSequence.length() <= 0) {
                    viewHolder.send_msg.setTag(R.id.chatroomedit_privatechat, null);
                }
            }
            viewHolder.chatroom_face_btn.setVisibility(View.VISIBLE);
            viewHolder.send_msg.setPadding(DipUtils.dip2px(mActivity, 12), DipUtils.dip2px(mActivity, 4), 0, DipUtils.dip2px(mActivity, 4));
        } else if (controllStyle == 4) {
            // Stores the current text under the active page before clearing the field.
            Editable editable = viewHolder.send_msg.getText();
            if (!viewHolder.chat_switch.isChecked()) {
                viewHolder.send_msg.setTag(R.id.chatroomedit_publicchat, editable);
            } else if (viewHolder.chat_switch.isChecked()) {
                viewHolder.send_msg.setTag(R.id.chatroomedit_privatechat, editable);
            }
            viewHolder.send_msg.setText("");
            viewHolder.send_msg.setCursorVisible(false);
            viewHolder.rv_recycler_speechcraft.setVisibility(View.GONE);
            viewHolder.chatroom_face_btn.setVisibility(View.GONE);
            // Collapsed mode adds 12 dp right padding because the emoji button beside the field is
            // hidden.
            viewHolder.send_msg.setPadding(DipUtils.dip2px(mActivity, 12), DipUtils.dip2px(mActivity, 4), DipUtils.dip2px(mActivity, 12), DipUtils.dip2px(mActivity, 4));
        }
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event) {
        // A release inside hide_chatroomend_view collapses the input bar.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (CommonData.isTouchPointInView(viewHolder.hide_chatroomend_view, (int) event.getRawX(), (int) event.getRawY())) {
                shutUnnecesseryView(null);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            // Moving or lifting while the bottom entry area has more than one child clears the
            // running entry effect's animation.
            if (viewHolder.enter_room_animal_bottom_rl.getChildCount() > 1) {
                View runningRl = viewHolder.enter_room_animal_bottom_rl.findViewById(R.id.entereffect_rl);
                if (runningRl != null) {
                    if (runningRl.getAnimation() != null) {
                        runningRl.clearAnimation();
                    }
                }
            }
        }
        // Touches are copied to the topmost child of the full-screen animation area, letting its
        // content react to taps.
        if (viewHolder.svgorframanim_rl != null) {
            int count = viewHolder.svgorframanim_rl.getChildCount();
            if (count > 0) {
                View receive_gift_effeft_rl = viewHolder.svgorframanim_rl.getChildAt(count - 1);
                receive_gift_effeft_rl.dispatchTouchEvent(event);
            }
        }
    }

    /**
     * 获取P层对象
     *
     * @return LivePlayContentPresenter 对象
     */
    public LivePlayContentPresenter gettPresenter() {
        return mPresenter;
    }

    /**
     * 清空输入框
     */
    @Override
    public void clearEditText() {
        viewHolder.send_msg.setText("");
    }

    /**
     * 转盘赋值
     */
    @Override
    public void setCaromBaseInfo(ChatroomCaromEntity mCaromInfo) {
        if (mChatroomCaromLogic != null) mChatroomCaromLogic.setCaromBaseInfo(mCaromInfo);
    }

    /**
     * 获取手势点信息
     *
     * @return JSONArray对象
     */
    @Override
    public JSONArray getGestueGiftViewPoint(String isHandleBigGift) {
        return viewHolder.hdgift_rl.getJsonPoints(isHandleBigGift);
    }

    @Override
    public Activity getPushActivity() {
        return getActivity();
    }

    /**
     * 发送handler消息
     */
    @Override
    public void updateUiHandlerMessage(int messageType, Object obValue, long delayTime) {
        // A new Message per call; a zero delay still queues it, so handleMessage runs later on
        // mHandler's thread rather than inside the caller.
        Message mMessage = new Message();
        mMessage.what = messageType;
        mMessage.obj = obValue;
        mHandler.sendMessageDelayed(mMessage, delayTime);
    }

    @Override
    public int getExperiencelevel() {
        return experiencelevel;
    }

    @Override
    public String getPrivateUserInfo() {
        return privateUserInfo;
    }



    @Override
    public void playGiftanimation(String body, final JSONObject data, Bitmap bitamp, final GoodsListRsEntity goodsListRsEntity, String combogiftid, String gid) {
        // No goods entry means no animation.
        if (goodsListRsEntity == null) {
            return;
        }
        try {
            String isdefineanim = "";
            // A missing isdefineanim key raises JSONException, caught below, so nothing plays for
            // that message.
            if (data != null) {//自定义手势动画
                isdefineanim = data.getString("isdefineanim");
            }

            // The limit -1 keeps trailing empty fields; a body with fewer than two fields is
            // ignored.
            String sql[] = body.split("@userid", -1);
            if (sql == null || sql.length <= 1) {
                return;
            }

            String jsonAnim = null;
            AnimkeyEntity animEntty = null;
            // Bodies with at least 16 fields carry extras in field 15 separated by "@zz"; the
            // seventh extra is Base64-decoded JSON describing the animations to play.
            if (sql != null && sql.length >= 16) {
                String[] extras = sql[15].split("@zz", -1);
                if (extras != null && extras.length > 6) {
                    if (!TextUtils.isEmpty(extras[6])) {
                        jsonAnim = CommonData.getUidFromBase64(extras[6]);
                        if (!TextUtils.isEmpty(jsonAnim)) {
                            animEntty = new Gson().fromJson(jsonAnim, AnimkeyEntity.class);
                        }
                    }
                }
            }

            if (goodsListRsEntity != null) {
                if (animEntty != null) {//使用动效后台传递的动画信息动画
                    // An issanim of "1" or an empty list means no animation for this gift.
                    if ("1".equals(animEntty.issanim) || animEntty.list == null || animEntty.list.size() <= 0) {
                        return;
                    }

                    // Each listed type plays its animation, so one gift can start several. Field
                    // 14 is passed as the product id to the full-screen and frame players.
                    for (AnimTypeEntity item : animEntty.list) {
                        if (item != null && !TextUtils.isEmpty(item.type)) {
                            switch (item.type) {
                                case "1"://播放默认画面
                                    playSingGiftAnim(goodsListRsEntity);
                                    break;
                                case "2"://动图组合动画
                                    playCombinationAnim(body, bitamp);
                                    break;
                                case "3"://全屏动画
                                    playScreenAnim(sql[14], animEntty);
                                    break;
                                case "4"://动态动画
                                    playFrameAnim(sql[14], animEntty);
                                    break;
                                case "5"://自定义手势动画
                                    playCustomGesutreAnim(data, bitamp);
                                    break;
                            }
                        }
                    }
                } else {//动效后台没传递数据使用原来的动画
                    // Without server animation data the first match wins: SVGA URL, then frame
                    // URL, then a custom gesture, then a combination when gid is set, then the
                    // single-gift trail.
                    if (!TextUtils.isEmpty(goodsListRsEntity.svgaurl)) {
                        playScreenAnim(sql[14], null);
                    } else if (!TextUtils.isEmpty(goodsListRsEntity.frameurl)) {
                        playFrameAnim(sql[14], null);
                    } else if (!TextUtils.isEmpty(isdefineanim) && isdefineanim.equals("1")) {
                        playCustomGesutreAnim(data, bitamp);
                    } else if (!TextUtils.isEmpty(gid)) {
                        playCombinationAnim(body, bitamp);
                    } else if (!TextUtils.isEmpty(goodsListRsEntity.ganimlistjson)) {
                        playSingGiftAnim(goodsListRsEntity);
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void playScreenAnim(final String productid, final AnimkeyEntity mAnimkeyEntity) {

        // Runs on mHandler's thread; the animation logic is created on first use with isoveranim
        // from the entry result, "1" when absent, and that flag stays fixed afterwards.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (viewHolder.svgorframanim_rl != null) {
                    String isEnterChatRoomAnim = "1";
                    if (isEnterChatroomEntity != null) {
                        isEnterChatRoomAnim = isEnterChatroomEntity.isoveranim;
                    }
                    if (mScreenAnimationLogic == null) {
                        mScreenAnimationLogic = new ScreenAnimationLogic(mActivity,
                                viewHolder.svgorframanim_rl, isEnterChatRoomAnim);
                    }
                    // Queued with type "3"; frame animations use type "4" in the same queue.
                    mScreenAnimationLogic.addDataToQueue(productid, mAnimkeyEntity, "3");
                }
            }
        });

    }

    //一次性播放svga动画
    public void playScreenSVGA(final AnimkeyEntity mAnimkeyEntity) {
        // Plays the SVGA at once through startPlaySVGA instead of adding it to the queue.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (viewHolder.svgorframanim_rl != null) {
                    String isEnterChatRoomAnim = "1";
                    if (isEnterChatroomEntity != null) {
                        isEnterChatRoomAnim = isEnterChatroomEntity.isoveranim;
                    }
                    if (mScreenAnimationLogic == null) {
                        mScreenAnimationLogic = new ScreenAnimationLogic(mActivity,
                                viewHolder.svgorframanim_rl, isEnterChatRoomAnim);
                    }
                    mScreenAnimationLogic.startPlaySVGA(mAnimkeyEntity, "3");
                }
            }
        });
    }

    @Override
    public void playFrameAnim(final String productid, final AnimkeyEntity mAnimkeyEntity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (viewHolder.svgorframanim_rl != null) {
                    String isEnterChatRoomAnim = "1";
                    if (isEnterChatroomEntity != null) {
                        isEnterChatRoomAnim = isEnterChatroomEntity.isoveranim;
                    }
                    if (mScreenAnimationLogic == null) {
                        mScreenAnimationLogic = new ScreenAnimationLogic(mActivity,
                                viewHolder.svgorframanim_rl, isEnterChatRoomAnim);
                    }
                    mScreenAnimationLogic.addDataToQueue(productid, mAnimkeyEntity, "4");
                }
            }
        });
    }

    @Override
    public void playCustomGesutreAnim(JSONObject data, Bitmap avter) {
        // Uses the gift animation logic from resultOfIsCanEnterRoom, so calls must come after the
        // entry result.
        mChatroomGiftAnmiLogic.startGestureGiftAnim(viewHolder.hdgift_rl, data, avter);
    }

    @Override
    public void playCombinationAnim(String body, Bitmap bitamp) {
        mChatroomGiftAnmiLogic.startGiftAnmi(body, bitamp);
    }

    @Override
    public void playSingGiftAnim(GoodsListRsEntity goodsListRsEntity) {
        // The goods' ganimlistjson is a JSON array of trail points; a null parse result plays
        // nothing.
        final ChatroomAnimTrailEntity mChatroomAnimTrailEntity = new ChatroomAnimTrailEntity();
        ArrayList<AnimTrailEntity> mList = new Gson().fromJson(goodsListRsEntity.ganimlistjson, new
                TypeToken<ArrayList<AnimTrailEntity>>() {
                }.getType());
        if (mList != null) {
            mChatroomAnimTrailEntity.type = "3";
            // Type "3" with isTopAnim set makes playTrackAnimation use the single-gift area and
            // the top manager.
            mChatroomAnimTrailEntity.carbimage = "" + goodsListRsEntity.pburl;
            mChatroomAnimTrailEntity.list = mList;
            mChatroomAnimTrailEntity.isTopAnim = true;

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    playTrackAnimation(mChatroomAnimTrailEntity);
                }
            });
        }

    }


    @Override
    public void isShowPrivateChatRedDot(boolean isShow) {
        // The dot shows only while the public page is active; on the private page it is hidden
        // whatever isShow says.
        if (mPresenter.getCurrentChatType() == 100) {
            if (isShow) {
                viewHolder.private_newdot_iv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.private_newdot_iv.setVisibility(View.INVISIBLE);
            }
        } else if (mPresenter.getCurrentChatType() == 101) {
            viewHolder.private_newdot_iv.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void setAwardBallonData(ArrayList<AboutBallon> blist) {
        if (mPopularLoveLogic != null) {
            mPopularLoveLogic.setAwardBallonData(blist);
        }
    }

    @Override
    public void showLocalDropGame() {
        if (mUyiGameViewPopLogic != null) {
            mUyiGameViewPopLogic.showPopupWindow();
        }
    }


    @Override
    public void closeConnmircPkPopuShow() {
        if (mConnectMircLogic != null) {
            mConnectMircLogic.closePopupWindow();
        }
    }


    @Override
    public void onActivityBackResult(int requestCode, int resultCode, Intent data) {
        // Compares resultCode to the guardian code and reads the constellation entry and type from
        // the extras.
        if (resultCode == ConstantUtil.KEY_GUARDIAN_REQUESTCODE) {
            Bundle mBundle = data.getExtras();
            if (mBundle != null) {
                if (mUyiGuardianPopLogic != null) {
                    mUyiGuardianPopLogic.setActivityGuardianInfo((SelectGuardianListEntity) mBundle.get("constellation"),
                            (String) mBundle.get("constellationtype"));
                }
            }
        }

        // Results also go to the daily task dialog when one exists.
        if (dailyTaskLogic != null) {
            dailyTaskLogic.onActivityResult(requestCode, resultCode, data);
        }
    }


    //收起座驾与礼物弹框后刷新页面
    @Override
    public void prase43(String[] sql) {
        // Closes the car and gift popups, then reruns onResume to refresh the helpers.
        if (mCarPositionPopLogic != null) {
            mCarPositionPopLogic.requestParOrleave("-1", "2");
        }
        if (sendGiftPopView != null && sendGiftPopView.isShowing()) {
            sendGiftPopView.dismis();
        }
        onResume();
    }

    @Override
    public void updataExperiencelevel(int experiencelevel) {
        if (viewHolder.gift_rank_layout != null) {
            viewHolder.gift_rank_layout.upDataExperiencelevel(experiencelevel);
        }
    }

    //解析房间礼物榜数据
    public void parse45(final String[] sql) {
        // Field 2 holds Base64-encoded JSON of the room gift rank.
        String jsonGift = CommonData.getUidFromBase64(sql[2]);
        if (!TextUtils.isEmpty(jsonGift)) {
            RoomGiftRankEntity mRoomGiftRankEntity = new Gson().fromJson(jsonGift, RoomGiftRankEntity.class);
            if (viewHolder.gift_rank_layout != null) {
                viewHolder.gift_rank_layout.upDataGiftInfo(mRoomGiftRankEntity);
            }
        }
    }


    public void parse52(final String[] sql) {
        // Field 1 holds Base64-encoded JSON of a FunctionItem whose tasktype becomes its type
        // before dispatch.
        if (sql.length > 1) {
            if (!TextUtils.isEmpty(sql[1])) {
                String jsonTask = CommonData.getUidFromBase64(sql[1]);
                FunctionItem mAddActivity = new Gson().fromJson(jsonTask, FunctionItem.class);
                if (mAddActivity != null) {
                    mAddActivity.type = mAddActivity.tasktype;
                    // isvisitor "2" restricts the item to logged-in users; "1" and any other value
                    // run it for everyone.
                    if ("1".equals(mAddActivity.isvisitor)) {
                        functionCallback(mAddActivity);
                    } else if ("2".equals(mAddActivity.isvisitor)) {
                        if (mLoginEntity != null) {//已登录
                            functionCallback(mAddActivity);
                        }
                    } else {//所有用户开放
                        functionCallback(mAddActivity);
                    }
                }
            }
        }

    }


    private void addActicityList() {
        // Requests the activity list with the logic built in resultOfIsCanEnterRoom.
        addActicityListLogic.requestAddFunction();
    }

    private void showActivityPopups(String url) {

        String isEnterActivity = "";
        if (isEnterChatroomEntity != null) {
            isEnterActivity = isEnterChatroomEntity.hactivity;
        }

        // Half the screen height is used here; the computed activity key does not affect the size.
        if (!TextUtils.isEmpty(url)) {
            UyiRoomUrlPopLogic.getInstance(getActivity(), new WebJSNativeInvoke.WebJSNativeCallBack() {
                @Override
                public void enterChatRoom(ChatroomRsEntity mRrs) {
                    mPresenter.enterOtherRoomDialog(mRrs, null);
                }

                @Override
                public void closeDialog() {

                }
            }).setWindowsSize(getPopupWindowHight()).showPopupWindow(url);
        }
    }

    private void showActivityPopup(String url) {

        String isEnterActivity = "";
        if (isEnterChatroomEntity != null) {
            isEnterActivity = isEnterChatroomEntity.hactivity;
        }
        // Sized by CommonData.getActivityHight with the entry result's activity key, like the
        // activity click listener.
        if (!TextUtils.isEmpty(url)) {
            UyiRoomUrlPopLogic.getInstance(getActivity(), new WebJSNativeInvoke.WebJSNativeCallBack() {
                @Override
                public void enterChatRoom(ChatroomRsEntity mRrs) {
                    mPresenter.enterOtherRoomDialog(mRrs, null);
                }

                @Override
                public void closeDialog() {

                }
            }).setWindowsSize(CommonData.getActivityHight(mActivity, phoneInformationUtil, isEnterActivity)).showPopupWindow(url);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Exceptions from any branch are caught at the end and the method still returns false.
        try {
            switch (msg.what) {
                // Field 9 of the "@userid" message is the balloon count; a missing or non-numeric
                // field keeps 1.
                case 9://气球数量
                    {
                        int balonnum = 1;
                        try {
                            balonnum = Integer.parseInt(((String) msg.obj).split("@userid", -1)[9]);
                        } catch (Exception e) {

                        }
                        try {
                            viewHolder.gift_rank_layout.additionalBallonNum(String.valueOf(balonnum));
                        } catch (Exception e) {

                        }
                    }
                    break;
                // Sends all balloons with -1 coordinates, meaning no tap position.
                case 4://送出氦气气球
                    onclickPopulerLoveLogic("2", -1, -1);
                    break;
                // Kicked out: the toast shows the time from obj, then the hosting activity
                // finishes.
                case 5://踢出聊天室

                    this.mMyDialog.getToast(mActivity, getString(R.string.chatroom_res_tichuchatroom_nin)
                            + msg.obj
                            + getString(R.string.chatroom_res_tichuchatroom_time));
                    getActivity().finish();
                    break;
                // Banned: after a toast, a timer started 2 s later subtracts 2 from the stored
                // seconds every 2 s while they are above 0; 120 reaches 0 after 60 ticks, and an
                // odd value such as 5 ends at -1.
                case 6://禁言显示
                    mMyDialog.getToast(mActivity, getString(R.string.chatroom_res_tichuchatroom_nin)
                            + msg.obj
                            + getString(R.string.chatroom_res_banchat));
                    mTimer = new Timer();
                    mTimer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            String strbanchattime = SharePreferenceSave.getInstance(mActivity).getParameterSharePreference(ConstantUtil.BANCHATTIME);
                            if (!TextUtils.isEmpty(strbanchattime) && !"null".equals(strbanchattime)) {
                                int intTime = Integer.parseInt(strbanchattime);
                                if (intTime > 0) {
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters(ConstantUtil.BANCHATTIME, String.valueOf(intTime - 2));
                                }
                            }

                        }
                    }, 2000, 2000);
                    break;
                // Lifts the ban: stops the countdown and stores 0.
                case 7:

                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    SharePreferenceSave.getInstance(getActivity()).saveOnlyParameters(ConstantUtil.BANCHATTIME, "0");
                    break;
                // Send cooldown: with obj 3, the button is disabled and shows 3, 2 and 1 a second
                // apart, then is re-enabled at 0.
                case 1://发送倒计时
                    if (msg.obj instanceof Integer) {
                        int times = (Integer) msg.obj;
                        if (times > 0) {
                            Message handlemsg = this.mHandler.obtainMessage();
                            handlemsg.what = 1;
                            handlemsg.obj = times - 1;
                            this.mHandler.sendMessageDelayed(handlemsg, 1000);
                            this.viewHolder.send.setEnabled(false);
                            this.viewHolder.send.setText(mActivity.getString(R.string.chatroom_wait_send, String.valueOf(msg.obj)));
                        } else {
                            viewHolder.send.setText(mActivity.getString(R.string.chatroom_send_msg));
                            this.viewHolder.send.setEnabled(true);
                        }
                    }
                    break;
                // Replaces the permissions with server JSON; a numeric limit other than "-1"
                // resets the input length filter, and the balloon timing is updated.
                case 40://更新用户权限
                    if (this.isEnterChatroomEntity != null) {
                        UserLimitEntity limit = new Gson().fromJson((String) msg.obj, UserLimitEntity.class);
                        if (limit != null) {
                            this.isEnterChatroomEntity.r_auth = limit;
                            if ("-1".equals(this.isEnterChatroomEntity.r_auth.limit) || !CommonData.isNumeric(this.isEnterChatroomEntity.r_auth.limit)) {
                            } else {
                                int limitLong = Integer.valueOf(this.isEnterChatroomEntity.r_auth.limit).intValue();
                                this.viewHolder.send_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limitLong)});
                            }
                            if (this.mPopularLoveLogic != null) {
                                this.mPopularLoveLogic.updataBallonlevel(this.isEnterChatroomEntity.r_auth.btime, this.isEnterChatroomEntity.r_auth.bcount);
                            }
                        }
                    }

                    break;
                case 45://聊天数据

                    this.parse45((String[]) msg.obj);

                    break;
                case 10://观众列表

                    this.setAudListData((String) msg.obj, true);

                    break;
                case 52://进入聊天室

                    this.parse52((String[]) msg.obj);

                    break;
                case 12:

                    if (this.viewHolder.chat_viewpager != null) {
                        this.viewHolder.chat_viewpager.setCurrentItem(0);
                    }
                    break;
                case 54:

                    this.parse54((String[]) msg.obj);
                    break;
                case 24:
                    this.viewHolder.redenvelop_layout.parse24public(((JSONObject) msg.obj));
                    break;
                // Needs at least four "@userid" fields; fields 2 and 3 become the alert title and
                // message.
                case 25:
                    String msgs = (String) msg.obj;
                    if (!TextUtils.isEmpty(msgs)) {
                        String[] splitmsg = msgs.split("@userid", -1);
                        if (splitmsg.length < 4) {
                            return false;
                        }
                        if (mMyDialog != null) {
                            mMyDialog.getAlertDialog(this.mActivity, true, splitmsg[2], splitmsg[3],
                                    getString(R.string.chatroom_res_iknow),
                                    new UyiCommonCallBack() {

                                        @Override
                                        public void commonCallback(boolean isSuccess, String sucessdes, String failreason) {

                                        }
                                    });
                        }
                    }


                    break;

                case 26:
                    isShowPrivateChatRedDot((Boolean) msg.obj);
                    break;
                // Adds obj to the headline count in the rank header.
                case 3:
                    this.viewHolder.gift_rank_layout.additionalHeadLineNum((String) msg.obj);
                    break;
                // Cases 18 and 20 both feed playBottomAreaAnimation.
                case 18://车
                    playBottomAreaAnimation(msg.obj);
                    break;
                case 20://守护入场
                    playBottomAreaAnimation(msg.obj);
                    break;
                case 21://消失守护动画
                    viewHolder.guardiandefault_imageview.setVisibility(View.GONE);
                    break;
                // Guardian animation drawn by ChatroomUtil with this fragment's image loader and
                // options.
                case 19://守护动画
                    ChatroomUtil.getInstance(mActivity, mChatroomRsEntity).playGuardianAnmi(mActivity, mChatroomRsEntity,
                            (String) msg.obj, mImageLoader, mOptions);
                    break;
                case 43://重新加载
                    onResume();
                    break;
                // Adds a listener to the full-screen animation so tapping the newcomer's photo
                // enters that user's room; the listener removes itself when the animation ends.
                case 300://最新进房的用户

                    try {
                        if (msg.obj != null && msg.obj instanceof AnimkeyEntityExp) {
                            final AnimkeyEntityExp animKeyExp = (AnimkeyEntityExp) msg.obj;
                            mScreenAnimationLogic.addLiftListener("photoclicked", new ScreenSvgAnimalListener() {
                                @Override
                                public void photoClicked(String imgid, String userid) {
                                    String[] bodys = animKeyExp.bodys;
                                    ChatroomRsEntity room = new ChatroomRsEntity();
                                    // Fields 7 to 12 of the message supply the room; a missing
                                    // field becomes "", and field 12 serves as both avatar and
                                    // room image.
                                    room.roomid = (bodys != null && bodys.length > 8) ? bodys[8] : "";
                                    room.userid = userid;
                                    room.useridentity = (bodys != null && bodys.length > 11) ? bodys[11] : "";
                                    room.userimage = (bodys != null && bodys.length > 12) ? bodys[12] : "";
                                    room.username = (bodys != null && bodys.length > 7) ? bodys[7] : "";
                                    room.usertalentlevel = (bodys != null && bodys.length > 9) ? bodys[9] : "";
                                    room.userwealthlever = (bodys != null && bodys.length > 10) ? bodys[10] : "";
                                    room.roomimage = (bodys != null && bodys.length > 12) ? bodys[12] : "";
                                    room.roomtype = animKeyExp.roomtype;
                                    room.roomVedioLink = animKeyExp.roomVedioLink;
                                    mPresenter.enterOtherRoom(room, "");
                                }

                                @Override
                                public void animalFinish() {
                                    mScreenAnimationLogic.removeListener(this);
                                }
                            });
                        }
                    } catch (Exception e) {

                    }

                    break;
                // obj "3" hides the button for the user's own room; otherwise isattention "1"
                // shows a tick style with 16 dp margins and "2" shows the follow button with 56 dp
                // margins to leave room for it.
                case 4096:
                    if (viewHolder.chatroom_attention_tv != null) {
                        String onlytypechange = (String) msg.obj;
                        if ("3".equals(onlytypechange)) {//本身
                            viewHolder.chatroom_attention_tv.setVisibility(View.GONE);
                        } else if ("1".equals(isattention)) {
                            viewHolder.chatroom_attention_tv.setVisibility(View.GONE);
                            viewHolder.chatroom_attention_tv.setText("√");
                            viewHolder.chatroom_attention_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_main_bg));
                            viewHolder.chatroom_attention_tv.setTextSize(12);
                            viewHolder.chatroom_attention_tv.setBackgroundResource(android.R.color.transparent);

                            RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) viewHolder.name_textview.getLayoutParams();
                            nameParams.rightMargin = DipUtils.dip2px(mActivity, 16);
                            viewHolder.name_textview.setLayoutParams(nameParams);
                            RelativeLayout.LayoutParams useridParams = (RelativeLayout.LayoutParams) viewHolder.userid_tv.getLayoutParams();
                            useridParams.rightMargin = DipUtils.dip2px(mActivity, 16);
                            viewHolder.userid_tv.setLayoutParams(useridParams);
                        } else if ("2".equals(isattention)) {
                            viewHolder.chatroom_attention_tv.setVisibility(View.VISIBLE);
                            viewHolder.chatroom_attention_tv.setText(mActivity.getString(R.string.userinfo_res_addattention_noadd));
                            viewHolder.chatroom_attention_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
                            viewHolder.chatroom_attention_tv.setTextSize(12);
                            viewHolder.chatroom_attention_tv.setBackgroundResource(R.drawable.chatroom_addattation_bg);

                            RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) viewHolder.name_textview.getLayoutParams();
                            nameParams.rightMargin = DipUtils.dip2px(mActivity, 56);
                            viewHolder.name_textview.setLayoutParams(nameParams);
                            RelativeLayout.LayoutParams useridParams = (RelativeLayout.LayoutParams) viewHolder.userid_tv.getLayoutParams();
                            useridParams.rightMargin = DipUtils.dip2px(mActivity, 56);
                            viewHolder.userid_tv.setLayoutParams(useridParams);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
        // Returning false leaves the message unhandled from the Handler's point of view.
        return false;
    }


    /**
     * Plays the guardian entry animation from a fixed address, encrypted with aesOperator and
     * given type "3"; any exception is ignored.
     */
    private void playGuardianAnimal() {
        try {
            mScreenAnimationLogic = getScreenAnimationLogic();
            AnimkeyEntity animkeyEntity = new AnimkeyEntity();
            String animationbaseurl = "http://d1.animhost.example/anim/v2.0/f912e08f786ac3d3_20201126103316.zip";
            animkeyEntity.animurl = aesOperator.encrypt(animationbaseurl);
            animkeyEntity.type = "3";
            mScreenAnimationLogic.startGuardAnimal(animkeyEntity, "3");
        } catch (Exception e) {

        }
    }

    /**
     * Same lazy creation as in the play methods; the isoveranim flag of the first creation stays
     * in use.
     */
    public ScreenAnimationLogic getScreenAnimationLogic() {
        String isoveranim = isEnterChatroomEntity != null ? isEnterChatroomEntity.isoveranim : "1";
        if (mScreenAnimationLogic == null) {
            mScreenAnimationLogic = new ScreenAnimationLogic(mActivity, viewHolder.svgorframanim_rl, isoveranim);
        }
        return mScreenAnimationLogic;
    }
    /**
     * 车的播放动画
     *
     * @param object
     */
    private void playBottomAreaAnimation(Object object) {
        // A HashMap describes car, guardian and extra animations; a String[] describes an entry
        // effect. Both are used only on the public page.
        try {
            if (object instanceof HashMap) {
                // Map animations need the stored enteranim preference to be "1".
                if (mSave != null && "1".equals(mSave.getParameterSharePreference("enteranim")) && mPresenter.getCurrentChatType() == 100) {
                    HashMap map = (HashMap) object;
                    if (map != null) {
                        if (map.containsKey("carpath")) {
                            ChatroomAnimTrailEntity mChatroomAnimTrailEntity = new Gson().fromJson((String) map.get("carpath"), ChatroomAnimTrailEntity.class);
                            if (mChatroomAnimTrailEntity != null) {
                                // A car with an SVGA URL plays full screen at once; otherwise it
                                // is queued as a type "1" trail.
                                if (!TextUtils.isEmpty(mChatroomAnimTrailEntity.car_an_url)) {
                                    AnimkeyEntity animkeyEntity = new AnimkeyEntity();
                                    animkeyEntity.animurl = mChatroomAnimTrailEntity.car_an_url;
                                    animkeyEntity.type = "3";
                                    playScreenSVGA(animkeyEntity);
                                } else {
                                    mChatroomAnimTrailEntity.type = "1";
                                    bottomAnimals.add(mChatroomAnimTrailEntity);
                                }
                            }
                        }
                        // Guardian trails are queued as type "2" with the image looked up from
                        // guardUrl.
                        if (map.containsKey("guardpath")) {
                            ChatroomAnimTrailEntity item = new Gson().fromJson((String) map.get("guardpath"), ChatroomAnimTrailEntity.class);
                            if (item != null) {
                                item.type = "2";
                                item.carbimage = ChatroomUtil.getInstance(mActivity, mChatroomRsEntity).getGuardianPlayImage((String) map.get("guardUrl"));
                                bottomAnimals.add(item);
                            }
                        }
                        // Each Base64 entry of an_ur_list is decoded to an AnimkeyEntity and
                        // queued for full-screen playback; entries that fail the check or decode
                        // empty are skipped.
                        if (map.containsKey("animinfolist")) {
                            ChatroomAnimTrailEntity item = new Gson().fromJson((String) map.get("animinfolist"), ChatroomAnimTrailEntity.class);
                            if (item != null && item.an_ur_list != null && item.an_ur_list.size() > 0) {

                                mScreenAnimationLogic = getScreenAnimationLogic();
                                for (int i = 0; i < item.an_ur_list.size(); i++) {
                                    if (CommonData.checkBase64(item.an_ur_list.get(i))) {
                                        String decodeStr = CommonData.getDecodeStrByBase64(item.an_ur_list.get(i));
                                        if (TextUtils.isEmpty(decodeStr)) {
                                            continue;
                                        }

                                        AnimkeyEntity mAnim = new Gson().fromJson(decodeStr, AnimkeyEntity.class);
                                        playScreenAnim("", mAnim);
                                    }

                                }
                            }
                        }
                        // When allAnimalIsFinish reports false, the head of the queue is played
                        // right away; otherwise queued entries wait for the manager's end
                        // callback.
                        if (!mBottomAnimManageLogic.allAnimalIsFinish()) {
                            if (bottomAnimals.size() > 0) {
                                ChatroomAnimTrailEntity animal = bottomAnimals.remove(0);
                                playTrackAnimation(animal);
                            }
                        }
                    }
                }
            } else if (object instanceof String[]) {
                if (mPresenter.getCurrentChatType() == 100) {
                    final String[] bodys = (String[]) object;
                    // Field 11 holds the entry effect JSON; fields 1 to 7 add the user's nickname,
                    // id, levels, role, avatar and tip.
                    if (bodys.length > 11 && !com.telletro.showvideo.xmpp.util.KOStringUtil.getInstance().isNull(bodys[11])) {
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                EntereffectKey mEntereffectKey = new Gson().fromJson(bodys[11], EntereffectKey.class);
                                mEntereffectKey.nickname = bodys[1];
                                mEntereffectKey.userid = bodys[2];
                                mEntereffectKey.talentLevel = bodys[3];
                                mEntereffectKey.userLevel = bodys[4];
                                mEntereffectKey.role = bodys[5];
                                mEntereffectKey.headerImage = bodys[6];
                                mEntereffectKey.tip = bodys[7];
                                // Only effects with isshownew "2" are shown.
                                if (mEntereffectKey != null && "2".equals(mEntereffectKey.isshownew)) {
                                    new EnterMobilizationEffectAnimal(mActivity, mChatroomRsEntity, mEntereffectKey).init();
                                }
                            }
                        });
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 底部区域车的动画
     *
     * @param mChatroomAnimTrailEntity
     */
    public void playTrackAnimation(final ChatroomAnimTrailEntity mChatroomAnimTrailEntity) {
        // Accepted entries are cars of type "1" with cartype "2", guardians of type "2" and single
        // gifts of type "3"; an empty image stops playback.
        if (mChatroomAnimTrailEntity != null && (("1".equals(mChatroomAnimTrailEntity.type) && "2".equals(mChatroomAnimTrailEntity.cartype)) || "2".equals(mChatroomAnimTrailEntity.type) || "3".equals(mChatroomAnimTrailEntity.type))) {
            if (TextUtils.isEmpty(mChatroomAnimTrailEntity.carbimage)) {
                return;
            }
            // A numeric image value is loaded as a drawable resource id, any other value as a URL.
            Glide.with(MyApplicationProxy.getInstance().getApplication())
                    .load((CommonData.isNumeric(mChatroomAnimTrailEntity.carbimage)) ?
                            Integer.valueOf(Integer.parseInt(mChatroomAnimTrailEntity.carbimage)) :
                            mChatroomAnimTrailEntity.carbimage)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(
                                GlideDrawable resource,
                                GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // Top animations size the image to the drawable and bring the gift
                            // area to the front; bottom animations play only while the public page
                            // is active.
                            if (mChatroomAnimTrailEntity.isTopAnim) {
                                viewHolder.single_gift_anim_iv.setBackgroundDrawable(resource);
                                RelativeLayout.LayoutParams layps = new RelativeLayout.LayoutParams(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                viewHolder.single_gift_anim_iv.setLayoutParams(layps);
                                viewHolder.single_gift_animl_area_rl.bringToFront();
                                mTopAnimManageLogic.startAnim(viewHolder.single_gift_animl_area_rl, viewHolder.single_gift_anim_iv, mChatroomAnimTrailEntity.list);
                            } else {
                                if (mPresenter.getCurrentChatType() == 100) {
                                    viewHolder.enter_room_anim_iv.setBackgroundDrawable(resource);
                                    RelativeLayout.LayoutParams layps = new RelativeLayout.LayoutParams(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                    viewHolder.enter_room_anim_iv.setLayoutParams(layps);
                                    mBottomAnimManageLogic.startAnim(viewHolder.enter_room_animal_bottom_rl, viewHolder.enter_room_anim_iv, mChatroomAnimTrailEntity.list);
                                }
                            }
                        }
                    });
        }
    }

    public void switchClickType(int clickType) {
        // The presenter type is set before setChecked so the switch listener sees the new type and
        // does not move the pager again.
        mPresenter.setCurrentChatStyle(clickType);
        switch (clickType) {
            case 100:// 公聊
                viewHolder.send_msg
                        .setHint(getString(R.string.message_res_inputcontent));
                    // The public draft is restored only while the keyboard or emoji panel is open;
                    // no draft empties the field.
                    if (isKeyBoardShow || isHeaderPage) {
                        Object tag = viewHolder.send_msg.getTag(R.id.chatroomedit_publicchat);
                        if (tag == null) {
                            viewHolder.send_msg.setText("");
                        } else if (tag instanceof Editable) {
                            viewHolder.send_msg.setText((Editable) tag);
                        }
                    }
                if(mChatroomCaromLogic != null){
                    mChatroomCaromLogic.isPrivateChatFragment(false);
                }
                // The tip names the other page, the one a tap would switch to.
                viewHolder.chat_position_tip
                        .setText(getString(R.string.chatroom_privatechat));
                viewHolder.chat_switch.setChecked(false);
                break;
            case 101:// 私聊
                // The default private target is the room owner, giving
                // "name@useridid@useridtalent@useridwealth@userididentity@useridimage"; the hint
                // uses the part before the first "@userid".
                if(TextUtils.isEmpty(privateUserInfo)){//私聊用户信息
                    privateUserInfo = mChatroomRsEntity.username+"@userid"+mChatroomRsEntity.userid+"@userid"+mChatroomRsEntity.usertalentlevel+"@userid"+mChatroomRsEntity.userwealthlever
                            +"@userid"+mChatroomRsEntity.useridentity+"@userid"+mChatroomRsEntity.userimage;
                }

                if(isKeyBoardShow || isHeaderPage){
                    Object tag = viewHolder.send_msg.getTag(R.id.chatroomedit_privatechat);
                    if(tag == null){
                        viewHolder.send_msg.setText("");
                    }else if(tag instanceof Editable){
                        viewHolder.send_msg.setText((Editable)tag);
                    }
                }

                viewHolder.send_msg.setHint(getEditTextDefault(privateUserInfo.split("@userid",-1)[0]));
                // When ChatroomUtil says private chat is not allowed for this login, the field
                // becomes unfocusable.
                if(!ChatroomUtil.getInstance(mActivity,mChatroomRsEntity).isPrivateChatroom(mLoginEntity)){
                    viewHolder.send_msg.setFocusable(false);
                    viewHolder.send_msg.setFocusableInTouchMode(false);
                }
                if(mChatroomCaromLogic != null){
                    mChatroomCaromLogic.isPrivateChatFragment(true);
                }
                viewHolder.chat_position_tip
                        .setText(getString(R.string.chatroom_publicchat));
                isShowPrivateChatRedDot(false);
                // Bottom entry animations are closed on the private page, through the handler.
                if(mBottomAnimManageLogic != null && mHandler!= null){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mBottomAnimManageLogic.closeAnim();//关闭动画
                        }
                    });
                }
                viewHolder.chat_switch.setChecked(true);
                break;
        }
    }

    /**
     *
     * 输入框提示：对“昵称”说
     * */
    private String getEditTextDefault(String nickName){
        // Hint in the form "对" + nickname + "说".
        return getString(R.string.chatroom_res_dui)+nickName+getString(R.string.chatroom_res_say);
    }

    /**
     * 可点击链接的点击事件
     * @param data
     *            点击链接的内容
     */
    @Override
    public boolean clickableSpan(String data) {
        // Empty data is ignored; every path returns false.
        if(KOStringUtil.getInstance().isNull(data)){
            return false;
        }
        if(audienceSmallRoomPopLogic != null){
            audienceSmallRoomPopLogic.dismiss();
        }
        final String[] urlNames = data.split("@userid", -1);
        // Message types "9", "33" and "200" with at least two fields are red-envelope notices
        // linked to another room.
        if (urlNames != null && urlNames.length > 1 && ("9".equals(urlNames[0]) || "33".equals(urlNames[0]) || "200".equals(urlNames[0]))) {//红包
            ChatroomRsEntity topMsgChatroomRsEntity = UyiChatroomFloatLogic.getTopMsgChatroomRsEntity(urlNames);
            String redEnvelopeStr = "";
            // With at least 29 fields, a system red-envelope string is built for type "33", type
            // "200", and type "9" when field 16 is "5".
            if(urlNames.length >= 29){
                if( "9".equals(urlNames[0]) && "5".equals(urlNames[16]))
                {
                    redEnvelopeStr = spellSystemRedDeloptData(redEnvelopeStr,urlNames);
                }
                else  if( "33".equals(urlNames[0]))
                {
                       redEnvelopeStr = spellSystemRedDeloptData(redEnvelopeStr,urlNames);
                }else if( "200".equals(urlNames[0])){
                    redEnvelopeStr = spellSystemRedDeloptData(redEnvelopeStr,urlNames);
                }
            }
            // Logged-in users get a confirm dialog for entering the room, carrying the
            // red-envelope string; guests get a login toast.
            if(null != mLoginEntity && data.length() > 3 && !TextUtils.isEmpty(urlNames[2])){
                mPresenter.enterOtherRoomDialog(topMsgChatroomRsEntity, redEnvelopeStr);//弹框确认
            }
            else if(null == mLoginEntity){
                mMyDialog.getToast(mActivity, getString(R.string.dialog_login));
            }
        }
        else if(null != mLoginEntity && data.equals(mLoginEntity.userid+ConstantUtil.KEY_MYCAR)){
            // Data equal to the user id plus KEY_MYCAR opens the user's car popup.
            if(null != mCarPositionPopLogic){
                mCarPositionPopLogic.showPopupWindow();//显示车的座驾
            }
        }
        else if("50".equals(urlNames[0])){//点击昵称处
            // Nickname clicks of type "50" with field 1 "1" open the info popup for the id in
            // field 2 with stealth flag field 3.
            if(urlNames.length > 3 && "1".equals(urlNames[1])){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        changePrivateUser(null,urlNames[2], urlNames[3]);
                    }
                });
            }
        }
        else {

            // Any other data is treated as a nickname.
            changePrivateUser(data,"");
        }
        return false;
    }

    /***
     * 触摸聊天列表时隐藏输入框光标
     */
    @Override
    public void touchChattingListView() {
        // Hides the caret and clears the input highlight when the chat list is touched.
        viewHolder.send_msg.setCursorVisible(false);
        viewHolder.textinput_layout.setSelected(false);
    }

    /*** *勋章点击 *
     */
    @Override
    public void medalClicked(String userinfo, String medalId) {
        if (mMyDialog != null) {
            // Looks the medal up by id and strips its HTML description to plain text for the
            // alert.
            MedalEntity medal = UyiRequestGiftList.getMedalList().get(medalId);
            if(medal != null && !TextUtils.isEmpty(medal.medaldes)){
                mMyDialog.getAlertDialog(mActivity, true, medal.medalname, Html.fromHtml(medal.medaldes).toString(),
                        getString(R.string.chatroom_res_iknow), new UyiCommonCallBack() {
                            @Override
                            public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            }
                        });
            }
        }
    }

    /**
     * 显示个人信息页面
     * */
    @Override
    public void showPersonInfo(String nickname, String friendid) {
        String nicknametemp = null;
        // Takes the nickname from the audience list when it exists.
        if(mAudienceListLogic != null){
            nicknametemp = mAudienceListLogic.getFriendNickName(friendid);
        }
        changePrivateUser(nicknametemp,friendid);
    }

    /**
     * 更新一下全局变量
     * @param entity
     * */
    @Override
    public void updataIsEnterChatroomEntity(IsEnterChatroomEntity entity){
        this.isEnterChatroomEntity = entity;
    }


    /**
     * 显示用户信息弹框
     * @param myNickName
     */
    private void changePrivateUser(String myNickName,String friendid,String isonstealth){
        // The popup comes from UyiChatroomUserInfoPopLogic.getInstance and is refreshed with size,
        // stealth flag and style on each call.
        personInfoPoup = UyiChatroomUserInfoPopLogic.getInstance(mActivity);
        personInfoPoup.setWindowSize(ViewGroup.LayoutParams.WRAP_CONTENT);
        personInfoPoup.setIsFriendStealth(isonstealth);
        personInfoPoup.setLookModel(lookModel);
        personInfoPoup
                .setFriendId(friendid)
                .showPopupWindow(mChatroomRsEntity,
                        mLoginEntity,
                        new ChatroomAudienceCallBack() {


                            @Override
                            public void sendgift2themCallBack(
                                    String myNickName) {
                                // Gifting from the popup opens the gift popup with that nickname
                                // as recipient.
                                LivePlayContentFragment.this.sendgiftshowPopwindow(myNickName);

                            }

                            @Override
                            public void tichuChatroomCallBack(final String myNickName) {
                                // After a confirmed kick, a type 11 message with the operator and
                                // target nicknames is sent and the view returns to public chat.
                                ChatroomUtil.getInstance(mActivity,mChatroomRsEntity).showKickBanChatDialog(mChatroomRsEntity,myNickName,"0",new UyiCommonCallBack() {
                                    @Override
                                    public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                                        if(isSuccess){
                                            String msg = "11@userid" + mPresenter.getNickName()
                                                    + "@userid" + myNickName
                                                    + "@userid踢出房间！";
                                            mPresenter.sendMessageToOpenFire(msg);
                                            switchClickType(100);//公聊模式
                                        }
                                    }
                                });
                            }

                            @Override
                            public void banchatCallBack(final String myNickName,String type) {
                                ChatroomUtil.getInstance(mActivity,mChatroomRsEntity).showKickBanChatDialog(mChatroomRsEntity,myNickName,type,new UyiCommonCallBack() {
                                    @Override
                                    public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                                        if(isSuccess){
                                            String msg = "";
                                            // Ban type "2" lifts a ban and sends type 14; other
                                            // types ban and send type 12; both return to public
                                            // chat.
                                            if("2".equals(type)){
                                                msg = "14@userid" + mPresenter.getNickName()
                                                        + "@userid" + myNickName
                                                        + "@userid解除禁言！";
                                                mPresenter.sendMessageToOpenFire(msg);
                                                switchClickType(100);//公聊模式

                                            }else{
                                                msg = "12@userid" + mPresenter.getNickName()
                                                        + "@userid" + myNickName
                                                        + "@userid禁止发言！";
                                                mPresenter.sendMessageToOpenFire(msg);
                                                switchClickType(100);//公聊模式

                                            }
                                        }
                                    }
                                });
                            }

                            // 关注好友
                            @Override
                            public void attationCallBack(String friendid) {
                                // Only a follow of the room owner refreshes the follow button.
                                if (!TextUtils.isEmpty(friendid) && mChatroomRsEntity != null) {
                                    if (friendid.equals(mChatroomRsEntity.userid)) {
                                        setIsAttention();
                                    }
                                }
                            }

                            @Override
                            public void audiencePrivateChat(String myNickName) {
                                // The chosen user becomes the private target and the pager moves
                                // to the private page.
                                if(!TextUtils.isEmpty(myNickName)){
                                    privateUserInfo = myNickName;
                                    viewHolder.send_msg.setHint(getEditTextDefault(myNickName.split("@userid",-1)[0]));
                                    viewHolder.chat_viewpager.setCurrentItem(1);
                                }
                            }

                            @Override
                            public void checkUserInfo(String friendid) {
                                // Opens the profile unless the id is the logged-in user's.
                                if(!DB_CommonData.isCurrentLoginUserId(friendid)){
                                    startActivity(new Intent(mActivity, MainMyInfoActivity.class)
                                            .putExtra("ismeinterface", false).putExtra("friendid",
                                                    friendid));
                                }

                            }
                        },myNickName);
    }

    private void changePrivateUser(String myNickName,String friendid){
        // Shortcut without a stealth flag.
        this.changePrivateUser(myNickName, friendid, null);
    }

    /**拼接系统红包的数据
     * @param redEnvelopeStr 拼接结果的前缀
     * @param urlNames 入参
     * @return
     */
    private String spellSystemRedDeloptData(String redEnvelopeStr, String[] urlNames) {
        // Field 28 picks the prefix: "2" gives "11", "1" gives "7", "3" gives "200", anything else
        // none.
        if( "2".equals(urlNames[28]) ){
            redEnvelopeStr+=("11");
        }else if( "1".equals(urlNames[28]) ){
            redEnvelopeStr+=("7");
        }else  if( "3".equals(urlNames[28])){
            redEnvelopeStr+=("200");
        }

        //拼接参数
        redEnvelopeStr += "@userid"+urlNames[18]+"@userid"+urlNames[19]+"@userid"+urlNames[20];
        // Then fields 18 to 23, 2 to 15 and 24 to 27 follow, each preceded by "@userid"; the
        // caller checks for 29 fields first.
        redEnvelopeStr += "@userid"+urlNames[21]+"@userid"+urlNames[22]+"@userid"+urlNames[23];
        redEnvelopeStr += "@userid"+urlNames[2]+"@userid"+urlNames[3]+"@userid"+urlNames[4]+"@userid"+urlNames[5];
        redEnvelopeStr += "@userid"+urlNames[6]+"@userid"+urlNames[7]+"@userid"+urlNames[8]+"@userid"+urlNames[9];
        redEnvelopeStr += "@userid"+urlNames[10]+"@userid"+urlNames[11]+"@userid"+urlNames[12]+"@userid"+urlNames[13];
        redEnvelopeStr += "@userid"+urlNames[14]+"@userid"+urlNames[15]+"@userid"+urlNames[24]+"@userid"+urlNames[25];
        redEnvelopeStr += "@userid"+urlNames[26]+"@userid"+urlNames[27];
        return redEnvelopeStr;
    }



    /*****
     * 选择是否是自定义礼物
     *
     * @param selectDefine
     */
    @Override
    public void selectDefine(boolean selectDefine, String url, int num) {
        if (selectDefine) {
            // 手绘礼物特效
            viewHolder.roominfo_rl.setVisibility(View.GONE);
            // Hides the room info and starts the hand-drawn gift canvas with the gift image and
            // count.
            viewHolder.hdgift_rl.selectDefine(url, num);
        } else {
            // Clears the canvas and shows the room info again.
            viewHolder.hdgift_rl.dismiss();
            viewHolder.roominfo_rl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startGestureDraw(String url, int num) {
        viewHolder.hdgift_rl.setImagePaint(url, num);
    }

    @Override
    public void giftPopuDismiss() {
        viewHolder.roominfo_rl.setVisibility(View.VISIBLE);
        viewHolder.hdgift_rl.dismiss();
    }

    @Override
    public void sentDownEvent(MotionEvent event) {
        viewHolder.hdgift_rl.dispatchTouchEvent(event);
    }

    @Override
    public void openGuardianSuccessMessage(String realNickName, String d_clevel) {
        mPresenter.openGuardianSuccessMessage(realNickName,d_clevel);
    }

    @Override
    public void changeMultiUserChatNickName() {
        mPresenter.changeMultiUserChatNickName();
    }

    /**
     * 更新房间观众人数
     * @param audcount
     * */
    @Override
    public void setAudListData(String audcount,boolean isUpdate) {
        try {
            if(viewHolder.chatroom_audience_text != null){

                int tempAudCount = 0;
                // Empty or non-numeric counts become 0.
                if(!TextUtils.isEmpty(audcount) && CommonData.isNumeric(audcount)){
                    tempAudCount = Integer.parseInt(audcount);
                }
                // Only counts above 50 change the text and mAudCount: "37" keeps the previous
                // text, "120" shows 120 with the visitor suffix and updates the popup.
                if(tempAudCount > 50){
                    viewHolder.chatroom_audience_text.setText(tempAudCount + getResources()
                            .getString(R.string.chatroom_res_visitor_person));
                    mAudCount = String.valueOf(tempAudCount);
                    if(audienceSmallRoomPopLogic != null){
                        audienceSmallRoomPopLogic.setNum(mAudCount);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public String getAudCount() {
        return mAudCount;
    }

    /**
     * 隐身状态切换为在线
     */
    @Override
    public void changeStealthToOnline() {
        // Reloads the login, lets the presenter switch to online, and re-enters the drop game room
        // if its popup exists.
        mLoginEntity = DB_CommonData.getLoginInfo(null);
        mPresenter.changeStealthToOnline();
        if(mUyiGameViewPopLogic != null){
            mUyiGameViewPopLogic.reEnterGameRoom();
        }
    }

    /**
     * 显示top前三和气球
     * @param statues
     * */
    private void isShowTopAndBallonCount(boolean statues){
        // Showing depends on the entry result's server mark; without an entry result the header is
        // shown. Hiding is unconditional.
        if(statues){
            if(isEnterChatroomEntity != null){
                if(ChatroomUtil.getChatroomServerMarkStatus(isEnterChatroomEntity.servermark, ChatroomUtil.KEY_ISSHOW_COUNT_OF_BALLON_OR_HEADNEWS)){
                    viewHolder.gift_rank_layout.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.gift_rank_layout.setVisibility(View.GONE);
                }
            }else{
                viewHolder.gift_rank_layout.setVisibility(View.VISIBLE);
            }
        }else{
            viewHolder.gift_rank_layout.setVisibility(View.GONE);
        }
    }



    //获得弹出窗口的高度
    protected int getPopupWindowHight(){
        // Half the screen height, 1170 px on a 2340 px screen; 314 dp when the phone info is not
        // available yet.
        if(phoneInformationUtil == null){
            return DipUtils.dip2px(mActivity,314);
        }else{
            return phoneInformationUtil.getScreenH()/2;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean dealWithBtn = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Back is consumed when the emoji or function panel was visible; the bar collapses on
            // each back press.
            if (viewHolder.chatroom_face_layout.getVisibility() == View.VISIBLE) {
                dealWithBtn = true;
            }
            if (viewHolder.function_layout.getVisibility()==View.VISIBLE) {
                dealWithBtn = true;
            }
            shutUnnecesseryView(null);
             break;
        default:
            break;
        }
        return dealWithBtn;
    }

    /*******
     * 键盘状态监听器
     */
    @Override
    public void onKeyboardHeightChanged(final int height, int status) {


        // The input bar's bottom padding follows the keyboard height so the bar sits above it;
        // negative heights become 0.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                int paddingHeight = height;
                if(paddingHeight < 0){
                    paddingHeight = 0;
                }
                viewHolder.chatroom_chatedit_layout.setPadding(0, 0, 0, paddingHeight);
                viewHolder.chatroom_chatedit_layout.requestLayout();
                // Heights above 30 dp (90 px at density 3) count as a shown keyboard; smaller
                // values such as a navigation bar count as hidden.
                if(height > DipUtils.dip2px(mActivity, 30)){
                    isKeyBoardShow = true;
                    setBottomFunctionBtStatus(1,1,viewHolder.send_msg.getText());
                }else{
                    isKeyBoardShow = false;
                    // With the emoji panel open, the draft is saved but not cleared; otherwise
                    // mode 4 stores it and empties the field.
                    if(isHeaderPage){
                        setBottomFunctionBtStatus(3,2,viewHolder.send_msg.getText());
                    }else{
                        setBottomFunctionBtStatus(4,2,viewHolder.send_msg.getText());
                    }
                }
            }
        });
    }


    // 判断是否登录
    private boolean hasLogined() {
        // Guests get a login toast and false.
        if (mLoginEntity == null) {
            mMyDialog.getToast(mActivity, getString(R.string.dialog_login));
            return false;
        } else {
            return true;
        }
    }



    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tells the balloon logic the app went to the background.
        if(CommonData.isBackground(mActivity) && mPopularLoveLogic != null){//退到后台
            mPopularLoveLogic.setIsInHomeBack(true);
        }

    }

     @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the room helpers; unregistering from EventBus pairs with the register call in
		// onCreate, and the presenter is ended last.
		if (viewHolder.redenvelop_layout != null){
			viewHolder.redenvelop_layout.onDestory();
		}
		if(mPopularLoveLogic != null){
			mPopularLoveLogic.shutdownAnim();
		}
		if (null != addActicityListLogic) addActicityListLogic.onDestroy();
		if (null != mCarPositionPopLogic) mCarPositionPopLogic.requestParOrleave("-1","2");
		EventBus.getDefault().unregister(this);
		if(mScreenAnimationLogic != null){
			mScreenAnimationLogic.onDestroy();
		}
		if (null != this.mAudienceListLogic)mAudienceListLogic.onDestroy();
		if (null != mTimer) mTimer.cancel();
		mPresenter.onDestroy();
	}

	@Override
	public void peopleNum(String num) {
		setAudListData(num,true);
	}

	@Override
	public void disableRedEnvelop(ArrayList<RedEnvolopSign> signArrayList) {
		viewHolder.redenvelop_layout.removeDisableRedEnvelop(signArrayList);
	}

	@Override
	public String validateRedSigns() {
		return viewHolder.redenvelop_layout.validateRedSigns();
	}

	@Override
	public void showLocalRedEnvelop(String string, boolean isson) {
		mPresenter.showKnockRedenvelopes(string,false);
	}

	@Override
	public void sendCommandText(String text) {// 发送自定义信息
		// Builds "0@userid" + nickname + "@userid" + text, sends it to the room and adds it
		// locally so the sender sees it at once.
		String str = "0" + "@userid"+mPresenter.getNickName()+ "@userid"+ text;// 发送到openfire的数据组装
		mPresenter.sendMessageToOpenFire(str);
		mPresenter.sendMessageToLocal(str);
	}

	@Override
	public void send23Message(String string) {
		// Sends the prepared message to the room and adds it locally.
		mPresenter.sendMessageToOpenFire(string);
		mPresenter.sendMessageToLocal(string);
	}

	@Override
	public void showLoginPage() {
		if (null != mPresenter) mPresenter.showLoginPage();
	}

	@Override
	public JSONArray getCoordinates() {
		// Empty array when the gesture view is missing.
		if (viewHolder.hdgift_rl != null)
			return viewHolder.hdgift_rl.getJsonPoints();
		return new JSONArray();
	}

	@Override
	public PopularLoveLogic getPopularLoveLogic(){
		return mPopularLoveLogic;
	}

	@Override
	public void dotTodotTaskType(FunctionItem functionTask) {
		if(functionTask == null ) return;
		// Type "1" is a system command: when it names this room and the current task's type, the
		// task icon is hidden.
		if("1".equals(functionTask.type)){//是系统发的任务拖拽消失命令
			if(mChatroomRsEntity != null && !TextUtils.isEmpty(functionTask.roomid) && functionTask.roomid.equals(mChatroomRsEntity.roomid)){//房间id相等
				FunctionItem dynamicTaskData = addFunctionLogic.getDynamicTaskData();//当前的任务
				if(!TextUtils.isEmpty(functionTask.tasktype) && dynamicTaskData != null && functionTask.tasktype.equals(dynamicTaskData.type)){//系统发的命令和任务类型相吻合
					addFunctionLogic.setDynamicTaskIvIsShow(View.GONE);
				}
			}
		}else if("2".equals(functionTask.type)){//是用户发的任务拖拽消失命令
			// Type "2" is a user command: tasktype becomes the type and the item runs through
			// functionCallback.
			functionTask.type = functionTask.tasktype;
			functionCallback(functionTask);
		}
	}

	@Override
	public void showH5RedEnvelopDialog(RedInfoEntity redInfoEntity) {
		viewHolder.redenvelop_layout.showH5RedEnvelopDialog(redInfoEntity);
	}
	@Override
	public void onlyAddRedEnvlable(RedInfoEntity redInfoEntity) {
		viewHolder.redenvelop_layout.onlyAddRedEnvlable(redInfoEntity);
	}

	@Override
	public void removeViewBySign(String packetid){
		viewHolder.redenvelop_layout.removeViewBySign(packetid);
	}

	@Override
	public void startPk(final JSONObject pkinfo) {
		// Posted to the handler; missing keys keep "0", and a non-numeric time shows nothing.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					String pktime = "0";
					String lvalue = "0";
					String rvalue = "0";
					if (pkinfo.has("time")){
						pktime = pkinfo.getString("time");
					}
					if (pkinfo.has("lvalue")){
						lvalue = pkinfo.getString("lvalue");
					}
					if (pkinfo.has("rvalue")){
						rvalue = pkinfo.getString("rvalue");
					}
					if (pkinfo.has("des")){
						pkinfo.getString("des");
					}
					if (!TextUtils.isEmpty(pktime) && CommonData.isNumeric(pktime)) {//数字判断
						mPKTime = Long.parseLong(pktime);
						viewHolder.pk_punishment_rl.setVisibility(View.VISIBLE);
						viewHolder.pk_layout.setVisibility(View.VISIBLE);
						// The sound icon is refreshed only when PK was not running yet.
						if (!isConnectMicPK) {
							isConnectMicPK = true;
							setCloseRoomSoundStatus(isConnectMicPK);
						}
						//设置时间
						viewHolder.pktime_textview.setText(CommonData.getPKTimeCalculate(mPKTime));
						viewHolder.left_photo_iv.setOnClickListener(leftOnListener);
						viewHolder.right_photo_iv.setOnClickListener(rightOnListener);
						// Restarts the one-second countdown from the new time.
						startPkTimer();
						long left = 0;
						if (!TextUtils.isEmpty(lvalue) && CommonData.isNumeric(lvalue)) {//数字判断
							left = Long.parseLong(lvalue);
						}
						long right = 0;
						if (!TextUtils.isEmpty(rvalue) && CommonData.isNumeric(rvalue)) {//数字判断
							right = Long.parseLong(rvalue);
						}
						setPkRatioLayout(left, right);
						//左上pk整体布局修正
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.pk_layout.getLayoutParams();
						// Top margin is screen height - 370 dp - status bar + 88 dp - 82 dp; at
						// density 3 with 2340 px and a 72 px status bar that is 2340 - 1110 - 72 +
						// 264 - 246 = 1176 px.
						layoutParams.setMargins(0,
								phoneInformationUtil.getScreenH() - DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 370) -
										phoneInformationUtil.getStatusBarHeight() + DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 88) -
										DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 82), 0, 0);
						viewHolder.pk_layout.setLayoutParams(layoutParams);
						//pk排行榜位置修正
						setRecyclerViewMargin(DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 36));
					}
				}catch (JSONException e){
					e.printStackTrace();
				}catch (Exception e){

				}

			}
		});
	}

	@Override
	public void pkLooping(final String[] bodys) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Fields: 2 opponent id, 3 seconds left, 5 left score, 6 right score, 8 Base64
				// JSON with the two team lists.
				String pktime = bodys[3];
				String lvalue = bodys[5];
				String rvalue = bodys[6];
				String fighturl = bodys[7];
				try {
					String fightinfo = CommonData.getUidFromBase64(bodys[8]);
					JSONObject object = new JSONObject(fightinfo);
					//pk排行榜
					if ( (object.has("alist") && (object.get("alist") != null)) ) {
						// alist fills the left member strip and blist the right one, each
						// replacing the earlier views.
						JSONArray objectlist =  (JSONArray) object.get("alist");
						viewHolder.armygroup_left_hlv.removeAllViews();
						viewHolder.armygroup_left_hlv.addView(ArmygroupLestLogic.getInstance(mActivity).getMyMemberView(objectlist));
					}
					if (object.has("blist") && (object.get("blist") != null) ) {
						JSONArray objectlist =  (JSONArray) object.get("blist");
						viewHolder.armygroup_right_hlv.removeAllViews();
						viewHolder.armygroup_right_hlv.addView(ArmygroupLestLogic.getInstance(mActivity).getMyMemberView(objectlist));
					}

				}catch (JSONException e){
					e.printStackTrace();
				}

				// A positive time keeps PK shown; zero, empty or non-numeric time ends it.
				if (!TextUtils.isEmpty(pktime) && CommonData.isNumeric(pktime) && Long.parseLong(pktime) > 0) {//数字判断
					if (Long.parseLong(pktime) > 0) {
						// The timer starts only on the first loop of a PK; later loops just resync
						// mPKTime to the server time.
						if (mPKTime == -1) {
							mPKTime = Long.parseLong(pktime);
							startPkTimer();
						}
						mPKTime = Long.parseLong(pktime);

						// Fetches the opponent profile when the id differs from the cached one.
						requestPKAnchorInfo(bodys[2]);

						viewHolder.pk_punishment_rl.setVisibility(View.VISIBLE);
						viewHolder.pk_layout.setVisibility(View.VISIBLE);
						if (!isConnectMicPK) {
							isConnectMicPK = true;
							setCloseRoomSoundStatus(isConnectMicPK);
						}
						setRecyclerViewMargin(DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 36));
						viewHolder.left_photo_iv.setOnClickListener(leftOnListener);
						viewHolder.right_photo_iv.setOnClickListener(rightOnListener);


						long left = 0;
						if (!TextUtils.isEmpty(lvalue) && CommonData.isNumeric(lvalue)) {//数字判断
							left = Long.parseLong(lvalue);
						}
						long right = 0;
						if (!TextUtils.isEmpty(rvalue) && CommonData.isNumeric(rvalue)) {//数字判断
							right = Long.parseLong(rvalue);
						}
						setPkRatioLayout(left, right);

						//左上角pk整体布局
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.pk_layout.getLayoutParams();
						layoutParams.setMargins(0,
								phoneInformationUtil.getScreenH() - DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 370) -
										phoneInformationUtil.getStatusBarHeight() + DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 88) -
										DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 82), 0, 0);
						viewHolder.pk_layout.setLayoutParams(layoutParams);
					}
				} else {
					// Ends PK display: resets the time, hides PK views, restores sound state and
					// list margin.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mPKTime = -1;
							viewHolder.pk_punishment_rl.setVisibility(View.GONE);
							viewHolder.pk_layout.setVisibility(View.GONE);
							if (isConnectMicPK) {
								isConnectMicPK = false;
								setCloseRoomSoundStatus(isConnectMicPK);
							}
							setRecyclerViewMargin(0);
						}
					});
				}

			}
		});
	}

	@Override
	public void finishPk() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Same reset as the ending branch of pkLooping.
				mPKTime = -1;
				viewHolder.pk_punishment_rl.setVisibility(View.GONE);
				viewHolder.pk_layout.setVisibility(View.GONE);
				if (isConnectMicPK) {
					isConnectMicPK = false;
					setCloseRoomSoundStatus(isConnectMicPK);
				}
				setRecyclerViewMargin(0);
			}
		});
	}

	@Override
	public void reEnterRoomForLogin() {
		this.onResume();
	}

	@Override
	public SharePreferenceSave getSharePreferenceSave() {
		// Falls back to a new instance when called before onCreate.
		return mSave == null ? new SharePreferenceSave(mActivity) : mSave;
	}

	private void startPkTimer() {
		// Cancels a running timer so only one countdown ticks.
		if (null != mPkTimer) mPkTimer.cancel();
		mPkTimer = new Timer();
		mPkTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Decremented on the timer thread; with 3 left, ticks show 2, 1 and 0, and the
				// fourth tick goes below 0 and ends the PK.
				mPKTime--;
				if (mPKTime >= 0){
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							//设置时间
							viewHolder.pktime_textview.setText(CommonData.getPKTimeCalculate(mPKTime));
						}
					});
				}else {
					// The timer cancels itself and the PK views are reset on the handler thread.
					mPKTime = -1;
					mPkTimer.cancel();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mPKTime = -1;
							viewHolder.pk_punishment_rl.setVisibility(View.GONE);
							viewHolder.pk_layout.setVisibility(View.GONE);
							if (isConnectMicPK) {
								isConnectMicPK = false;
								setCloseRoomSoundStatus(isConnectMicPK);
							}
							setRecyclerViewMargin(0);
						}
					});
				}
			}
		}, 1000, 1000);
	}

	//设置pk投票单位的weight
	private void setPkRatioLayout(long left,long right){
		// The last values are kept as tags; identical scores skip the redraw.
		Object lefttag  = viewHolder.leftvalue_textview.getTag();
		Object righttag  = viewHolder.rightvalue_textview.getTag();
		//判断如果前后两次数值相同 不重新绘制图
		if(lefttag != null && righttag != null && ((Long)lefttag).longValue() == left && ((Long)righttag).longValue() == right)return;

		viewHolder.leftvalue_textview.setText(""+left);
		viewHolder.rightvalue_textview.setText(""+right);

		viewHolder.leftvalue_textview.setTag(left);
		viewHolder.rightvalue_textview.setTag(right);

		LinearLayout.LayoutParams leftparam = (LinearLayout.LayoutParams) viewHolder.leftrate_textview.getLayoutParams();
		LinearLayout.LayoutParams rightparam = (LinearLayout.LayoutParams) viewHolder.rightrate_textview.getLayoutParams();

		int allWidth = phoneInformationUtil.getScreenW() - DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 24);
		//颜色背景处理判断
		if( left == 0 && right == 0){
			// Both zero shows neutral bars at equal weights 1 and 1.
			viewHolder.leftrate_textview.setSelected(false);
			viewHolder.rightrate_textview.setSelected(false);
			left = 1;//都为零特殊处理
			right = 1;
		}else if(left == 0 && right > 0){
			// Only one side above 0 marks that side's bar selected.
			viewHolder.rightrate_textview.setSelected(true);
		}else if(left > 0 && right == 0){
			viewHolder.leftrate_textview.setSelected(true);
		}else {
			viewHolder.leftrate_textview.setSelected(false);
			viewHolder.rightrate_textview.setSelected(false);
		}

		// Weights are crossed: scores 300 left and 100 right give the left bar weight 100 and the
		// right bar weight 300.
		leftparam.weight = right;
		rightparam.weight = left;
		viewHolder.leftrate_textview.setLayoutParams(leftparam);
		viewHolder.rightrate_textview.setLayoutParams(rightparam);
	}


    /**
     * 拉取PK主播的信息
     *
     * @param rightanchorid PK主播的ID
     */
    private void requestPKAnchorInfo(String rightanchorid) {
        LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
        if (!TextUtils.isEmpty(rightanchorid)) {
            // A cached opponent with a different user id is dropped so the new one is fetched.
            if (right_PK_Anchorinfo != null && !TextUtils.isEmpty(right_PK_Anchorinfo.userid)) {
                if (right_PK_Anchorinfo.userid.equals(rightanchorid))
                    ;
                else
                    right_PK_Anchorinfo = null;
            }
            if (right_PK_Anchorinfo == null && !TextUtils.isEmpty(rightanchorid)) {
                // The reply arrives on the main looper; the first user in the list becomes the
                // opponent, and both avatars and names are filled.
                Handler pKAnchorInfoCallBackHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        Bundle data = msg.getData();
                        GetUserInfoRs getUserInfoRs = data.getParcelable("result");
                        if (getUserInfoRs != null && "1".equals(getUserInfoRs.result)) {

                            ArrayList<UserInfoRsEntity> userInfoList = getUserInfoRs.list;
                            if (userInfoList != null && userInfoList.size() > 0) {
                                UserInfoRsEntity userInfoRsEntity = userInfoList.get(0);
                                //将请求获取用户列表中的信息转化为FriendInfo
                                right_PK_Anchorinfo = CommonData.getInstance().friendInfoTransform(userInfoRsEntity, "-1");
                                //填充PK主播的头像
                                Glide.with(MyApplicationProxy.getInstance().getApplication()).load(right_PK_Anchorinfo.headiconurl)
                                        .error(R.drawable.default_visitor).into(viewHolder.right_photo_iv);
                                //填充PK主播的昵称
                                viewHolder.pk_right_username_tv.setText(right_PK_Anchorinfo.username);
                                //填充当前主播的头像
                                Glide.with(MyApplicationProxy.getInstance().getApplication()).load(mChatroomRsEntity.userimage)
                                        .error(R.drawable.default_visitor).into(viewHolder.left_photo_iv);
                                //填充主播的昵称
                                viewHolder.pk_left_username_tv.setText(mChatroomRsEntity.username);
                            }
                        }
                        return false;
                    }
                });
                // Sends the request with the reply handler; guests send user id "-1".
                requestAnchorInfo(pKAnchorInfoCallBackHandler, rightanchorid, loginEntity);
            }
        }
    }

    /**
     * 请求主播的信息
     *
     * @param callBackHandler Handler
     * @param friendid        String
     * @param loginInfo       LoginEntity
     */
    private void requestAnchorInfo(Handler callBackHandler, String friendid, LoginEntity loginInfo) {
        GetUserInfoRq mGetUserInfoRq = new GetUserInfoRq();
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.userid))
            mGetUserInfoRq.userid = loginInfo.userid;
        else
            mGetUserInfoRq.userid = "-1";
        mGetUserInfoRq.friendid = friendid;
        // Type "2" with version, channel and device id; request code 10097 and the result is read
        // back from the "result" Parcelable.
        mGetUserInfoRq.type = "2";
        mGetUserInfoRq.version = UpdataVersionLogic.mCurrentVersion;
        mGetUserInfoRq.channelID = LocalInformation.getChannelId(MyApplicationProxy.getInstance().getApplication());
        mGetUserInfoRq.deviceid = LocalInformation.getUdid(MyApplicationProxy.getInstance().getApplication());
        new HttpMessage(callBackHandler, 10097, mGetUserInfoRq);
    }

    /**
     * 设置分享数据源
     */
    private void createShareData() {
        // Entry result values come first; room values fill any empty field, and the room id comes
        // from the room entity.
        if (isEnterChatroomEntity != null) {
            mShartHolder.title = isEnterChatroomEntity.s_title;
            mShartHolder.content = isEnterChatroomEntity.s_content;
            mShartHolder.htmUrl = isEnterChatroomEntity.s_url;
            mShartHolder.imgUrl = isEnterChatroomEntity.s_image;
        }
        if (mChatroomRsEntity != null) {
            mShartHolder.title = !TextUtils.isEmpty(mShartHolder.title) ? mShartHolder.title : mChatroomRsEntity.s_title;
            mShartHolder.content = !TextUtils.isEmpty(mShartHolder.content) ? mShartHolder.content : mChatroomRsEntity.s_content;
            mShartHolder.htmUrl = !TextUtils.isEmpty(mShartHolder.htmUrl) ? mShartHolder.htmUrl : mChatroomRsEntity.s_url;
            mShartHolder.imgUrl = !TextUtils.isEmpty(mShartHolder.imgUrl) ? mShartHolder.imgUrl : mChatroomRsEntity.s_image;

            mShartHolder.roomid = mChatroomRsEntity.roomid;
        }
    }

    public void readyDraw() {
    }

    /**
     * Interface callbacks this fragment has no action for.
     */
    @Override
    public void startActivity() {
    }

    @Override
    public void resuleOfCreateChattRoom() {
    }

    @Override
    public void startPlayVideo() {
    }

    @Override
    public void onClickPerson(int posion) {
    }

    @Override
    public void startConnectMicro() {
    }


    @Override
    public void cancelConnectMicro() {
    }

    @Override
    public void connectMircPkState(int state, Object obj) {
    }


    /**
     * 根据关闭声音状态与连麦PK状态设置房间声音图标
     *
     * @param connectmicPK 是否处于连麦PK
     */
    private void setCloseRoomSoundStatus(boolean connectmicPK) {
        // The muted icon shows only when sound is closed during PK; the presenter receives the
        // sound flag in both branches.
        if (isCloseRoomSound && connectmicPK) {//己处于关闭声音状态 且麦上
            viewHolder.isclosesound_imageview.setVisibility(View.VISIBLE);
            viewHolder.isclosesound_imageview.setBackgroundResource(R.drawable.mic_volume_off_bg);
            mPresenter.isCloseRoomSound(isCloseRoomSound);
        } else {
            viewHolder.isclosesound_imageview.setVisibility(View.GONE);
            viewHolder.isclosesound_imageview.setBackgroundResource(R.drawable.mic_volume_on_bg);
            mPresenter.isCloseRoomSound(isCloseRoomSound);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Analytics hooks for visibility and view creation.
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    /**
     * 连麦用户关闭或打开房间声音：body[2]为连麦用户id，body[3]为 0 打开 1 关闭
     *
     * @param body String[]
     */
    private void parse54(String[] body) {
        if (body != null && body.length >= 4) {
            // Acts only for the currently connected mic user; body[3] "0" opens and "1" closes the
            // sound.
            String connmircFriendid = mPresenter.getConnmircFriendid();
            if (!TextUtils.isEmpty(connmircFriendid))
                if (connmircFriendid.equals(body[2])) {
                    if ("0".equals(body[3])) {
                        isCloseRoomSound = false;
                        setCloseRoomSoundStatus(isConnectMicPK);
                    } else if ("1".equals(body[3])) {
                        isCloseRoomSound = true;
                        setCloseRoomSoundStatus(isConnectMicPK);
                    }
                }
        }
    }

    /**
     * 用作fragment的适配器
     *
     */
    public class ChatFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Pager adapter for the two chat pages.
         */
        public ChatFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem runs when the pager has no fragment for a position; the new page's presenter
            // is handed to mPresenter and this fragment becomes its external listener.
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    bundle.putParcelable("roominfo", mChatroomRsEntity);
                    fragment = NewUyiPublicChatFragment.getInstant(bundle);
                    PublicChatPresenter mPublicChatPresenter = ((NewUyiPublicChatFragment) fragment).getPublicChatPresenter();
                    mPresenter.setPublicChatPresenter(mPublicChatPresenter);
                    mPublicChatPresenter.setIPublicChatForExternal(LivePlayContentFragment.this);
                    break;
                case 1:
                    bundle.putParcelable("roominfo", mChatroomRsEntity);
                    fragment = NewUyiPrivateChatFragment.getInstant(bundle);
                    PrivateChatPresenter mPrivateChatPresenter = ((NewUyiPrivateChatFragment) fragment).getPrivateCjatPresemter();
                    mPresenter.setPrivateChatPresenter(mPrivateChatPresenter);
                    mPrivateChatPresenter.setIPrivateChatForExternal(LivePlayContentFragment.this);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages, matching positions 0 and 1 in onPageSelected.
            return 2;
        }
    }
}
