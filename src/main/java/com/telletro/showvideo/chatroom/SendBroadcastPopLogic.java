/*
 * A bottom-sheet DialogFragment for writing and paying for a chat-room broadcast of one of two
 * kinds, small or big. The constructor reads the stored login record and works out the sheet
 * height. onCreateView inflates and wires the views once, then on every call resets the display
 * and sends request 10144 for the room's broadcast options. The reply's list holds small at index
 * 0 and big at index 1; selecting a kind applies that entry's length limit, saved draft, price
 * text and balance. Sending checks the text and riches level, then posts request 10039 through
 * mHandler, and the isCanSend flag blocks a second send until the reply arrives.
 */
package com.telletro.showvideo.chatroom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.adapter.FaceListAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.InitRoomBcastRq;
import com.telletro.showvideo.http.entity.InitRoomBcastRs;
import com.telletro.showvideo.http.entity.InitRoomBcastRsEntity;
import com.telletro.showvideo.http.entity.ValidateSendBroadcastRq;
import com.telletro.showvideo.http.entity.ValidateSendBroadcastRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.ChildViewPagerView;
import com.telletro.showvideo.view.SingSelectLinearLayout;

import java.util.ArrayList;

/**
 * 发送广播的底部弹窗
 *
 * @ClassName:SendBroadcastPopLogic
 * @PackageName:com.telletro.showvideo.chatroom
 */
@SuppressLint("ValidFragment")
public class SendBroadcastPopLogic extends DialogFragment implements View.OnClickListener {
    /**
     * Login record read in the constructor. It supplies the user id, password, riches level, gold
     * balance and avatar URL. Its myGold is overwritten and saved after a successful send.
     */
    private LoginEntity mLoginEntity;
    private ChatroomRsEntity mChatroomRsEntity;
    private UyiCommonCallBack mCallBack;
    /**
     * Built with the room's user id, or "-1" when no room entity was passed.
     */
    private ChatroomAlertDialogUtil mChatroomAlertDialogUtil;
    private Activity mActivity;
    private MyDialog mMyDialog;
    private LoginService mLoginService;
    private FaceListAdapter mFaceListAdapter;
    private PhoneInformationUtil mPhoneUtil;
    /**
     * Handler(Callback) with no Looper argument binds to the Looper of the thread that builds the
     * fragment. It handles code 2, posted just before the send request, and code 10039, the send
     * reply.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10039: // 发送广播结果
                    // Resetting isCanSend first lets the user send again whatever the outcome,
                    // including a null reply.
                    isCanSend = true;
                    // The reply comes as a Parcelable under the key "result"; null means the
                    // request failed.
                    ValidateSendBroadcastRs rs = (ValidateSendBroadcastRs) msg.getData().getParcelable("result");
                    if (rs == null) {
                        mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
                    } else {
                        // Result "0" keeps the sheet open. Key status "2" or "3" opens the balance
                        // alert with the server's title and description; otherwise the server msg
                        // is toasted if it is non-empty.
                        if ("0".equals(rs.result)) {
                            if (rs.key != null) {
                                if ("2".equals(rs.key.status) || "3".equals(rs.key.status)) {
                                    mChatroomAlertDialogUtil.notBalanceAlertDialog(rs.key.status, rs.key.title, rs.key.des);
                                } else {
                                    if (!TextUtils.isEmpty(rs.msg)) {
                                        mMyDialog.getToast(mActivity, rs.msg);
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(rs.msg)) {
                                    mMyDialog.getToast(mActivity, rs.msg);
                                }
                            }
                        } else if ("1".equals(rs.result)) {
                            if (rs.key != null) {
                                if ("2".equals(rs.key.status) || "3".equals(rs.key.status)) {
                                    mChatroomAlertDialogUtil.notBalanceAlertDialog(rs.key.status, rs.key.title, rs.key.des);
                                } else {
                                    dismiss();

                                    // The gold balance is replaced only when the server sends a
                                    // non-empty value. It is saved through LoginService so later
                                    // reads of the login record see the new balance.
                                    if (!TextUtils.isEmpty(rs.key.myGold)) {
                                        mLoginEntity.myGold = rs.key.myGold;
                                        mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
                                    }
                                }
                            }
                        }
                    }

                    // Runs for every 10039 reply, so the progress dialog opened by code 2 is
                    // always closed.
                    mMyDialog.closeProgressDialog(null);

                    break;
                // Posted from requestValidateSendBroadcast before the HTTP call. It hides the
                // keyboard and opens the progress dialog that the 10039 case closes.
                case 2:
                    SystemControllerUtil.getInstance(mActivity).shutdownKeybroad(inputtext_edittext);
                    mMyDialog.getProgressDialog(mActivity, null);
                    break;
            }
            // Returning false lets Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    private LinearLayout broadcast_root_lin;// 整体背景Lin
    private ScrollView scrollView;
    private LinearLayout broadcast_style_lin;// 广播类型布局背景
    private TextView broadcast_style_title_tv;// 广播类型文字
    private SingSelectLinearLayout broacast_sinlin;// 广播类型单选布局
    private RelativeLayout small_broadcast_rl;
    private TextView small_broadcast_title; // 小广播按钮
    private RelativeLayout big_broadcast_rl;
    private TextView big_broadcast_title; // 大广播按钮
    private ImageView inputtext_imageview; //表情按钮
    private TextView numbertext_textview; // 最大输入提示文字
    private LinearLayout broadcast_input_lin; // 输入框背景
    private EditText inputtext_edittext; // 广播输入框
    private LinearLayout broadcast_content_lin; //表情和剩余价格布局

    private TextView main_title_tv; // 广播介绍
    private RelativeLayout main_oldprice_rl; // 原价布局
    private TextView main_oldprice_tv; // 原价
    private TextView main_currentprice_tv; // 当前价格
    private TextView subhead_tv; // 剩余信息
    private ImageView user_photo_iv; // 用户头像
    private TextView sendbroadcast_btn; // 发送广播按钮
    private TextView tip_tv; // 表情提示
    private RelativeLayout pay_bottom_layout_rl; // 支付布局

    private RelativeLayout chatroom_face_layout; // 表情部分View

    private ImageView facestatus1_imageview; // 点1
    private ImageView facestatus2_imageview; // 点2
    private ImageView facestatus3_imageview; // 点3

    /**
     * Cached in onStart; dismiss() below closes only this reference.
     */
    private Dialog mDialog;

    /**
     * Height of the dialog window in pixels, applied in onStart. It keeps the constructor's value
     * unless setWindowsSize replaces it first.
     */
    private int windowsSize = 0;

    /**
     * Broadcast options from the init reply: index 0 is the small kind and index 1 the big kind.
     * It stays null until a reply with result "1" and a non-empty list arrives.
     */
    private ArrayList<InitRoomBcastRsEntity> broadcastinfos; // 上部分广播信息

    /**
     * Display mode passed to LookModelUtil to choose night or day colours.
     */
    private String lookModel; // 当前展示模式
    /**
     * Drafts are kept per kind, so switching kinds puts back the text the user had typed for that
     * kind.
     */
    private CharSequence smallBroadCastStr; // 小广播内容字符
    private CharSequence bigBroadCastStr; // 大广播内容字符

    /**
     * True from onResume until onDestroyView; changeLookModel restyles the views only while this
     * holds.
     */
    private boolean isShwowing = false;
    /**
     * Kept across view recreation, so the views, listeners and drafts are created only once.
     */
    private View rootView;

    /**
     * Cleared when a send starts and set again only by the 10039 reply, so taps made while a send
     * is pending are ignored.
     */
    private boolean isCanSend = true; // 是否能发送，默认是可以的

    public static SendBroadcastPopLogic getInstance(Activity mActivity, ChatroomRsEntity mChatroomRsEntity, UyiCommonCallBack mCallBack) {
        SendBroadcastPopLogic mSendBroadcastPopLogic = new SendBroadcastPopLogic(mActivity, mChatroomRsEntity, mCallBack);

        return mSendBroadcastPopLogic;
    }

    /**
     * The arguments are stored in fields rather than a Bundle, which is why the class carries the
     * ValidFragment suppression.
     */
    public SendBroadcastPopLogic(Activity mActivity, ChatroomRsEntity mChatroomRsEntity, UyiCommonCallBack mCallBack) {

        this.mChatroomRsEntity = mChatroomRsEntity;
        this.mCallBack = mCallBack;
        this.mActivity = mActivity;
        mMyDialog = MyDialog.getInstance();
        mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
        mLoginService = new LoginService();
        mPhoneUtil = PhoneInformationUtil.getInstance(mActivity);
        mChatroomAlertDialogUtil = new ChatroomAlertDialogUtil(mActivity, mChatroomRsEntity != null ? mChatroomRsEntity.userid : "-1");
        int width = mPhoneUtil.getScreenW();
        int height = mPhoneUtil.getScreenH();
        int statusBarHeight = mPhoneUtil.getStatusBarHeight();

        // The height is the screen height minus a 4:3 area of the screen width and minus the
        // status bar. For example, a 1080x1920 screen with a 60px status bar gives 1920 - 810 - 60
        // = 1050.
        windowsSize = height - (width * 3 / 4) - statusBarHeight;

    }

    /**
     * Takes effect only if called before onStart applies the layout.
     */
    public SendBroadcastPopLogic setWindowsSize(int windowsSize) {
        this.windowsSize = windowsSize;

        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialog);

    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not hosted as a dialog, so the window setup is
        // skipped in that case.
        mDialog = getDialog();
        if (null != mDialog) {
            // 宽度占满屏幕,高度为活动需要的
            mDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, windowsSize);
            // 设置点击外部可取消
            mDialog.setCanceledOnTouchOutside(true);

            Window window = mDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Bottom gravity with full width pins the window to the screen's bottom edge as a
            // sheet of windowsSize height.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setCurrentView must run first because every later init and style method reads the fields
        // it binds. iniSelectBroadCastStyle assigns broacast_sinlin, which initViewData uses.
        if (null == rootView) {
            rootView = LayoutInflater.from(mActivity).inflate(R.layout.chatroom_sendbroadcast, null);
            setCurrentView();
            initEditView();
            initEmojView();

            iniSelectBroadCastStyle();
            initViewListener();

            setViewShowStyle();
            setDayViewShowStyle();
        }

        // These two run on every onCreateView. The price text and counter are reset to defaults,
        // and the broadcast options are fetched again.
        initViewData();
        requestInitInfo();

        return rootView;
    }

    /**
     * 设置当前展示模式
     *
     * @param lookModel
     * @return
     */
    public SendBroadcastPopLogic setLookModel(String lookModel) {
        this.lookModel = lookModel;

        return this;
    }

    /**
     * 切换展示形式
     *
     * @param lookModel
     * @return
     */
    public SendBroadcastPopLogic changeLookModel(String lookModel) {
        // Changing the mode while the sheet is hidden only stores it. The new mode is then applied
        // by the style calls in onCreateView, which run only when the root view is first built.
        this.lookModel = lookModel;

        if (isShwowing) {
            setViewShowStyle();
            setDayViewShowStyle();

            if (null != broacast_sinlin) {
                // Hands the current selection back to the layout. The select listener from
                // iniSelectBroadCastStyle is what maps a selection to setBroadcastType.
                broacast_sinlin.setSelectView(broacast_sinlin.getSelectId(), null);
            }
        }

        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        isShwowing = true;
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isShwowing = false;
    }

    /**
     * 通过当前展示模式设置UI展示
     */
    private void setViewShowStyle() {
        // Does nothing before the view is inflated; onCreateView calls it again once the views
        // exist.
        if (mActivity == null || rootView == null) {
            return;
        }

        // Only the night branch exists here. setDayViewShowStyle holds the day colours, and the
        // two are always called as a pair.
        if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
            broadcast_root_lin.setBackground(mActivity.getResources().getDrawable(R.color.ue_night_color_242933));
            broadcast_style_lin.setBackground(null);
            broacast_sinlin.isShwoTag(false); // 设置是否显示signal
            broadcast_style_title_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
            small_broadcast_rl.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_guard_tab_control_night_bg));
            small_broadcast_title.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_gurad_type_tv_color_night));
            big_broadcast_rl.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_guard_tab_control_night_bg));
            big_broadcast_title.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_gurad_type_tv_color_night));
            broadcast_content_lin.setBackground(null);

            broadcast_input_lin.setBackground(mActivity.getResources().getDrawable(R.drawable.uc_plettermsg_frame_nigth_bg));
            numbertext_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
            inputtext_edittext.setTextColor(mActivity.getResources().getColor(R.color.white));
            inputtext_edittext.setHintTextColor(mActivity.getResources().getColor(R.color.ue_night_color_595959));
            chatroom_face_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_242933));
            pay_bottom_layout_rl.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_top_write_night_bg));
            tip_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_595959));
            facestatus1_imageview.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_dot_select_night));
            facestatus2_imageview.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_dot_select_night));
            facestatus3_imageview.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_dot_select_night));
        }

    }

    private void setDayViewShowStyle() {
        if (mActivity == null || rootView == null) {
            return;
        }

        // Each of the two style methods applies only when its own LookModelUtil check passes.
        if (LookModelUtil.isDayTimeStyle(mActivity, lookModel)) { // 日间模式
            broadcast_root_lin.setBackground(mActivity.getResources().getDrawable(R.color.ue_color_f2f2f2));
            broadcast_style_lin.setBackground(mActivity.getResources().getDrawable(R.drawable.line_top_bottom_write_bg));
            broacast_sinlin.isShwoTag(false); // 设置是否显示signal
            broadcast_style_title_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
            small_broadcast_rl.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_guard_tab_control_bg));
            small_broadcast_title.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_gurad_type_tv_color));
            big_broadcast_rl.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_guard_tab_control_bg));
            big_broadcast_title.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_gurad_type_tv_color));
            broadcast_content_lin.setBackground(mActivity.getResources().getDrawable(R.drawable.line_top_bottom_write_bg));
            broadcast_input_lin.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_chatroom_et_unfouce));
            numbertext_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
            inputtext_edittext.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
            inputtext_edittext.setHintTextColor(mActivity.getResources().getColor(R.color.ue_color_cccccc));
            chatroom_face_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            pay_bottom_layout_rl.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_top_write_bg));
            tip_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_color_cccccc));

            facestatus1_imageview.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_dot_select));
            facestatus2_imageview.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_dot_select));
            facestatus3_imageview.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_dot_select));

        }
    }

    /**
     * All three views go to onClick, which switches on the view id. The send button is bound from
     * the layout id pay_tv.
     */
    private void initViewListener() {
        inputtext_imageview.setOnClickListener(this); // 表情按钮
        subhead_tv.setOnClickListener(this); // 支付
        sendbroadcast_btn.setOnClickListener(this); // 发布
    }

    /**
     * 设置显示的数据
     */
    private void initViewData() {
        // Resets the button, balance, counter and price area to their defaults before the init
        // reply fills in real values.
        broacast_sinlin.isShwoTag(false); // 设置是否显示signal

        sendbroadcast_btn.setText(mActivity.getString(R.string.userinfo_res_sendbroadcast));
        if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
            sendbroadcast_btn.setBackgroundResource(R.drawable.selector_redpay_night_bg);
        } else {
            sendbroadcast_btn.setBackgroundResource(R.drawable.selector_redpay_bg);
        }

        if (mLoginEntity != null) {
            // The balance comes from the stored gold, formatted by CommonData into a format
            // resource and rendered as HTML.
            subhead_tv.setText(Html.fromHtml(String.format(mActivity.getString(R.string.chatroom_res_remaining_sum), CommonData.getformatMoney(mLoginEntity.myGold))));
        }

        // The counter reads 0 of 0 until a kind is selected and its limit is known.
        numbertext_textview.setText(mActivity.getString(R.string.userinfo_res_broadcasttextcount, "0", "0"));

        // An empty pricetype shows the default text as the title and hides both price rows.
        setPriceDescript(mActivity.getString(R.string.integral_res_manyprice), "");

        // The avatar is loaded only when a login record exists.
        if (mLoginEntity != null) {
            Glide.with(mActivity).load(mLoginEntity.headiconurl).into(user_photo_iv);
        }

    }

    /**
     * Sends request 10144 with the user id, or "-1" without a login, plus the room id, app
     * version, channel and device id. mChatroomRsEntity must be non-null here, because its roomid
     * is read directly.
     */
    public void requestInitInfo() {
        InitRoomBcastRq rq = new InitRoomBcastRq();
        if (null != mLoginEntity && !TextUtils.isEmpty(mLoginEntity.userid)) {
            rq.userid = mLoginEntity.userid;
        } else {
            rq.userid = "-1";
        }
        rq.roomid = mChatroomRsEntity.roomid;

        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(mActivity);// 渠道ID
        rq.deviceid = LocalInformation.getUdid(mActivity);// 设备号

        // A Handler on the main Looper, so the reply updates the views on the UI thread.
        new HttpMessage(new Handler(mActivity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                InitRoomBcastRs rs = (InitRoomBcastRs) msg.getData().getParcelable("result");
                if (rs == null) {
                    mMyDialog.getToast(mActivity, mActivity.getString(R.string.error_network));
                } else {
                    // Result "0" is shown as a network error. Only result "1" with a non-empty
                    // list changes the sheet.
                    if ("0".equals(rs.result)) {
                        mMyDialog.getToast(mActivity, mActivity.getString(R.string.error_network));
                    } else if ("1".equals(rs.result)) {
                        if (rs.list != null && rs.list.size() > 0) {

                            // The list is stored before the selection, because the select listener
                            // leads to setBroadcastType, which returns early while broadcastinfos
                            // is null.
                            broadcastinfos = rs.list;
                            // 默认选择小广播
                            broacast_sinlin.setSelectView(R.id.small_broadcast_rl, null);
                        }
                    }
                }

                // Hands the message on to the Handler's own handleMessage after the reply is
                // handled.
                super.handleMessage(msg);
            }
        }, 10144, rq);
    }

    @SuppressLint("ResourceType")
    public void setCurrentView() {
        broadcast_root_lin = (LinearLayout) rootView.findViewById(R.id.broadcast_root_lin);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        broadcast_style_lin = (LinearLayout) rootView.findViewById(R.id.broadcast_style_lin);
        broadcast_style_title_tv = (TextView) rootView.findViewById(R.id.broadcast_style_title_tv);
        small_broadcast_rl = (RelativeLayout) rootView.findViewById(R.id.small_broadcast_rl);
        small_broadcast_title = (TextView) rootView.findViewById(R.id.small_broadcast_title);
        big_broadcast_rl = (RelativeLayout) rootView.findViewById(R.id.big_broadcast_rl);
        big_broadcast_title = (TextView) rootView.findViewById(R.id.big_broadcast_title);
        inputtext_imageview = (ImageView) rootView.findViewById(R.id.inputtext_imageview);
        numbertext_textview = (TextView) rootView.findViewById(R.id.numbertext_textview);

        main_title_tv = (TextView) rootView.findViewById(R.id.main_title_tv);
        main_oldprice_rl = (RelativeLayout) rootView.findViewById(R.id.main_oldprice_rl);
        main_oldprice_tv = (TextView) rootView.findViewById(R.id.main_oldprice_tv);
        main_currentprice_tv = (TextView) rootView.findViewById(R.id.main_currentprice_tv);
        subhead_tv = (TextView) rootView.findViewById(R.id.subhead_tv);
        user_photo_iv = (ImageView) rootView.findViewById(R.id.user_photo_iv);
        sendbroadcast_btn = (TextView) rootView.findViewById(R.id.pay_tv);

        broadcast_input_lin = (LinearLayout) rootView.findViewById(R.id.broadcast_input_lin);
        broadcast_content_lin = (LinearLayout) rootView.findViewById(R.id.broadcast_content_lin);
        tip_tv = (TextView) rootView.findViewById(R.id.tip_tv);
        pay_bottom_layout_rl = (RelativeLayout) rootView.findViewById(R.id.pay_bottom_layout_rl);

        facestatus1_imageview = (ImageView) rootView.findViewById(R.id.facestatus1_imageview);
        facestatus2_imageview = (ImageView) rootView.findViewById(R.id.facestatus2_imageview);
        facestatus3_imageview = (ImageView) rootView.findViewById(R.id.facestatus3_imageview);

    }

    /**
     * 初始化选择广播切换
     */
    private void iniSelectBroadCastStyle() {
        // Maps the two child ids to kinds "1" and "2"; any other id is ignored.
        broacast_sinlin = (SingSelectLinearLayout) rootView.findViewById(R.id.broacast_sinlin);
        broacast_sinlin.setSelectListener(new SingSelectLinearLayout.SelectListener() {

            @Override
            public void onSelect(int id, boolean isCodeCall, Object object) {
                if (id == R.id.small_broadcast_rl) { // 小广播
                    setBroadcastType("1");
                } else if (id == R.id.big_broadcast_rl) { // 大广播
                    setBroadcastType("2");
                }

            }
        });

    }

    /**
     * 初始化表情View
     */
    private void initEmojView() {
        chatroom_face_layout = (RelativeLayout) rootView.findViewById(R.id.chatroom_face_layout);
        // The adapter is created once and reused if this method runs again.
        if (mFaceListAdapter == null) {
            mFaceListAdapter = new FaceListAdapter(mActivity, EmojiSpecies.getInstance().mEmoPages, new UyiCommonCallBack() {

                @Override
                public void commonCallback(boolean isSuccess, String param, String valued) {
                    // The callback's param is a drawable resource id as a decimal string. The
                    // delete face is recognised by comparing against its id; any other param is
                    // parsed back to an int and inserted with the tag SwitcheSpan gives for it.
                    if (param.equals("" + R.drawable.facedelete)) { // 删除键
                        // Sends a delete key-down to the field, so it removes the text before the
                        // cursor as the keyboard's delete key would.
                        inputtext_edittext.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        insertIcon(SwitcheSpan.getEmojiResIdTo16(param), Integer.parseInt(param));
                    }
                }
            });
        }
        // Three indicator dots track the first three pages. onPageSelected leaves them unchanged
        // for any position above 2.
        ChildViewPagerView mViewPager = (ChildViewPagerView) rootView.findViewById(R.id.chatroom_viewpager);
        mViewPager.setAdapter(mFaceListAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.setPageMargin(0);
        // The dots are looked up from rootView by id each time, rather than through the facestatus
        // fields.
        rootView.findViewById(R.id.facestatus1_imageview).setSelected(true);
        rootView.findViewById(R.id.facestatus2_imageview).setSelected(false);
        rootView.findViewById(R.id.facestatus3_imageview).setSelected(false);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /**
             * 根据选中页切换指示点
             */
            public void onPageSelected(int position) {
                if (position == 0) {
                    rootView.findViewById(R.id.facestatus1_imageview).setSelected(true);
                    rootView.findViewById(R.id.facestatus2_imageview).setSelected(false);
                    rootView.findViewById(R.id.facestatus3_imageview).setSelected(false);
                } else if (position == 1) {
                    rootView.findViewById(R.id.facestatus1_imageview).setSelected(false);
                    rootView.findViewById(R.id.facestatus2_imageview).setSelected(true);
                    rootView.findViewById(R.id.facestatus3_imageview).setSelected(false);
                } else if (position == 2) {
                    rootView.findViewById(R.id.facestatus1_imageview).setSelected(false);
                    rootView.findViewById(R.id.facestatus2_imageview).setSelected(false);
                    rootView.findViewById(R.id.facestatus3_imageview).setSelected(true);
                }
            }

            public void onPageScrollStateChanged(int arg0) {

            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

        });

    }

    private void initEditView() {
        inputtext_edittext = (EditText) rootView.findViewById(R.id.inputtext_edittext);
        inputtext_edittext.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN enables focus and the cursor, and ACTION_UP switches the input frame
                // to its focused look for the current mode.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputtext_edittext.setFocusable(true);
                    inputtext_edittext.setFocusableInTouchMode(true);
                    inputtext_edittext.setCursorVisible(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
                        broadcast_input_lin.setBackgroundResource(R.drawable.ue_reg_night_unfocus);
                    } else {
                        broadcast_input_lin.setBackgroundResource(R.drawable.shape_chatroom_et_fouce);
                    }

                }

                // Returning false lets the EditText handle the touch itself, placing the cursor
                // and opening the keyboard.
                return false;
            }
        });
        inputtext_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text selects the send button. Empty text deselects it only in day
                // mode; in night mode it stays selected.
                if (s.length() > 0) {
                    sendbroadcast_btn.setSelected(true);
                } else {
                    if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
                        sendbroadcast_btn.setSelected(true);
                    } else {
                        sendbroadcast_btn.setSelected(false);
                    }
                }

                // The text is saved as the draft of the selected kind. The counter shows its
                // length against that kind's limit; for example, 5 characters with limit "30"
                // shows 5 and 30 in the counter string.
                if (broacast_sinlin.getSelectId() == R.id.small_broadcast_rl) { // 小广播
                    smallBroadCastStr = s;
                    if (broadcastinfos != null && broadcastinfos.get(0) != null) {
                        numbertext_textview.setText(mActivity.getString(R.string.userinfo_res_broadcasttextcount, String.valueOf(s.length()), broadcastinfos.get(0).limit));
                    }
                } else if (broacast_sinlin.getSelectId() == R.id.big_broadcast_rl) { // 大广播
                    bigBroadCastStr = s;
                    if (broadcastinfos != null && broadcastinfos.get(1) != null) {
                        numbertext_textview.setText(mActivity.getString(R.string.userinfo_res_broadcasttextcount, String.valueOf(s.length()), broadcastinfos.get(1).limit));
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A touch ending outside the text field hides the keyboard. The frame and cursor then
        // reflect whether any text is present.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 点击输入框以外区域时收起键盘
                    if (!CommonData.isTouchPointInView(inputtext_edittext, (int) event.getRawX(), (int) event.getRawY())) {
                        SystemControllerUtil.getInstance(mActivity).shutdownKeybroad(inputtext_edittext);
                        if (!TextUtils.isEmpty(inputtext_edittext.getText().toString())) {
                            if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
                                broadcast_input_lin.setBackgroundResource(R.drawable.ue_reg_night_unfocus);
                            } else {
                                broadcast_input_lin.setBackgroundResource(R.drawable.shape_chatroom_et_fouce);
                            }

                            inputtext_edittext.setCursorVisible(true);
                        } else {
                            if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
                                broadcast_input_lin.setBackgroundResource(R.drawable.uc_plettermsg_frame_nigth_bg);
                            } else {
                                broadcast_input_lin.setBackgroundResource(R.drawable.shape_chatroom_et_fouce);
                            }
                            inputtext_edittext.setCursorVisible(false);
                        }
                    }
                }

                // Returning false lets the touch continue to the views underneath.
                return false;
            }
        });
    }

    /**
     * 设置广播类型
     *
     * @param type 1:小广播；2：大广播；
     */
    private void setBroadcastType(String type) {
        // Does nothing until the init reply has stored the options.
        if (broadcastinfos == null) {
            return;
        }

        if ("1".equals(type)) { // 小广播
            InitRoomBcastRsEntity req = broadcastinfos.get(0);
            if (req != null) {
                int limit = 0;
                // A missing or non-numeric limit becomes 0, and a LengthFilter of 0 rejects all
                // typed input.
                if (CommonData.isNumeric(req.limit)) {
                    limit = Integer.valueOf(broadcastinfos.get(0).limit);
                }

                // The filter is set before the draft is restored, so TextView's setText trims a
                // draft longer than the new limit.
                inputtext_edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
                // setText fires the TextWatcher from initEditView, which refreshes the counter and
                // the send button state.
                inputtext_edittext.setText(smallBroadCastStr);
                // Without a price the description keeps its previous content.
                if (!TextUtils.isEmpty(req.price)) {
                    setPriceDescript(req.price, req.pricetype);
                }

                if (!TextUtils.isEmpty(req.myGold)) {
                    // The entry's myGold is HTML and replaces the balance line set by
                    // initViewData.
                    subhead_tv.setText(Html.fromHtml(req.myGold));
                }

            }
        } else if ("2".equals(type)) { // 大广播
            InitRoomBcastRsEntity req = broadcastinfos.get(1);
            if (req != null) {
                int limit = 0;
                if (CommonData.isNumeric(req.limit)) {
                    limit = Integer.valueOf(req.limit);
                }

                inputtext_edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
                inputtext_edittext.setText(bigBroadCastStr);

                if (!TextUtils.isEmpty(req.price)) {
                    setPriceDescript(req.price, req.pricetype);
                }

                if (!TextUtils.isEmpty(req.myGold)) {
                    subhead_tv.setText(Html.fromHtml(req.myGold));
                }
            }
        }
        // Puts the cursor after the restored draft.
        inputtext_edittext.setSelection(inputtext_edittext.getText().length());

    }

    /**
     * 设置广播介绍、原价和现价
     *
     * @param defDescript 默认介绍文字
     * @param pricetype   价格信息，格式：类型-介绍-原价-现价
     */
    private void setPriceDescript(String defDescript, String pricetype) {

        // pricetype holds type, title, old price and current price separated by "-". For example,
        // "3-T-100-80" shows title T, old price 100 and current price 80. Type "1" keeps the
        // default title and hides both prices.
        String titleStr = defDescript;
        String oldPriceStr = null;
        String currentPriceStr = null;
        if (!TextUtils.isEmpty(pricetype)) {
            // A limit of -1 keeps empty trailing parts, so "2-T--80" still yields four parts. A
            // title that contains "-" yields more than four parts, and then the whole string is
            // ignored.
            String[] pWstr = pricetype.split("-", -1);
            if (pWstr != null && pWstr.length == 4) {
                if (!"1".equals(pWstr[0])) { // 不是1情况下是需要处理的
                    if ("2".equals(pWstr[0])) { // 处理只有现价的情况
                        titleStr = pWstr[1];
                        oldPriceStr = null;
                        currentPriceStr = pWstr[3];
                    } else if ("3".equals(pWstr[0])) { // 处理原价和现价的情况
                        titleStr = pWstr[1];
                        oldPriceStr = pWstr[2];
                        currentPriceStr = pWstr[3];
                    } else { // 其他的情况
                        // For an unknown type the title is left unset. The empty check below then
                        // keeps the title's previous text, and both prices are hidden.
                        titleStr = null;
                        oldPriceStr = null;
                        currentPriceStr = null;
                    }

                }
            }
        }

        if (!TextUtils.isEmpty(titleStr)) {
            if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) { // 适配夜间模式
                // In night mode, colour 333333 in the HTML title is swapped for 999999.
                main_title_tv.setText(Html.fromHtml(titleStr.replaceAll("333333", "999999")));
            } else {
                main_title_tv.setText(Html.fromHtml(titleStr));
            }
        }

        if (!TextUtils.isEmpty(oldPriceStr)) {
            // Each price row is shown only when its string is non-empty, and cleared and hidden
            // otherwise.
            main_oldprice_rl.setVisibility(View.VISIBLE);
            main_oldprice_tv.setText(Html.fromHtml(oldPriceStr));
        } else {
            main_oldprice_rl.setVisibility(View.GONE);
            main_oldprice_tv.setText("");
        }

        if (!TextUtils.isEmpty(currentPriceStr)) {
            main_currentprice_tv.setVisibility(View.VISIBLE);
            main_currentprice_tv.setText(Html.fromHtml(currentPriceStr));
        } else {
            main_currentprice_tv.setVisibility(View.GONE);
            main_currentprice_tv.setText("");
        }
    }

    /**
     * 插入表情
     *
     * @param tag
     * @param imgId
     */
    public void insertIcon(String tag, int imgId) {
        // Inserts only while the text is shorter than the field's maximum from ChatroomUtil.
        if (ChatroomUtil.getMaxLength(inputtext_edittext) > inputtext_edittext.getText().length()) {
            // The span covers the tag string, so the Editable keeps the tag text for sending while
            // a 20dp square image is drawn in its place.
            SpannableString spannableString = new SpannableString(tag);
            Drawable d = mActivity.getResources().getDrawable(imgId);
            d.setBounds(0, 0, DipUtils.dip2px(mActivity, 20), DipUtils.dip2px(mActivity, 20));
            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
            spannableString.setSpan(span, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int start = inputtext_edittext.getSelectionStart();
            int end = inputtext_edittext.getSelectionEnd();
            // With no selection the tag is inserted at the cursor; a selected range is replaced.
            if (start == end) {

                inputtext_edittext.getText().insert(start, spannableString);
            } else {
                inputtext_edittext.getText().replace(start, end, spannableString);
            }
            // The cursor goes to start plus the tag length, just after the inserted emoji.
            inputtext_edittext.setSelection(start + spannableString.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inputtext_imageview: // 表情按钮
                // Toggles the emoji panel. The hint is shown when it closes and hidden when it
                // opens, and the scroll view moves to the top or bottom to match.
                if (chatroom_face_layout.getVisibility() == View.VISIBLE) {
                    tip_tv.setVisibility(View.VISIBLE);
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                    chatroom_face_layout.setVisibility(View.GONE);
                    inputtext_imageview.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);

                } else {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);

                    tip_tv.setVisibility(View.GONE);
                    chatroom_face_layout.setVisibility(View.VISIBLE);
                    inputtext_imageview.setBackgroundResource(R.drawable.sendbroadcast_face_select);
                }

                break;
            case R.id.subhead_tv: // 支付
                // Needs both the activity and the callback. It clears
                // ChatroomActivity.isPressEnter, opens PayStyleActivity with the room's user id as
                // friendid, then reports true to the callback.
                if (null == mActivity || null == mCallBack) {
                    break;
                }

                ChatroomActivity.isPressEnter = false;
                Intent intent = new Intent(mActivity, PayStyleActivity.class);
                intent.putExtra("friendid", mChatroomRsEntity.userid);

                mActivity.startActivity(intent);

                mCallBack.commonCallback(true, null, null);

                break;
            case R.id.pay_tv: // 发布
                // The server request is made only after the local checks pass.
                if (checkBroadcastText()) {
                    requestValidateSendBroadcast();
                }

                break;
        }
        // The analytics helper records every click, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 检测发送的广播合法性
     *
     * @return 合法性true:合法；false:不合法
     */
    private boolean checkBroadcastText() {
        // An empty text is checked first, then riches level. A missing level counts as 0, and any
        // level below 5 is refused with a toast.
        boolean isAueceed = false;

        int richesLevel = 0;
        if (null != mLoginEntity && !TextUtils.isEmpty(mLoginEntity.richeslevel)) {
            richesLevel = Integer.parseInt(mLoginEntity.richeslevel);
        }
        if (TextUtils.isEmpty(inputtext_edittext.getText().toString())) {
            mMyDialog.getToast(mActivity, mActivity.getString(R.string.userinfo_res_sendbroadcastcontent));

        } else if (richesLevel < 5) {
            mMyDialog.getToast(mActivity, mActivity.getString(R.string.chatroom_res_sendbroadcastlevel));
        } else {
            isAueceed = true;
        }
        return isAueceed;
    }

    /**
     * 请求验证并发送广播
     */
    private void requestValidateSendBroadcast() {
        if (isCanSend) { // 防止重复发送
            isCanSend = false;
            if (!TextUtils.isEmpty(mLoginEntity.userid)) {
                // 开始请求发布
                mHandler.sendEmptyMessage(2);

                ValidateSendBroadcastRq rq = new ValidateSendBroadcastRq();
                // The kind comes from the selected view; rq.type stays unset if neither kind is
                // selected.
                if (broacast_sinlin.getSelectId() == R.id.small_broadcast_rl) { // 小广播
                    rq.type = "1";
                } else if (broacast_sinlin.getSelectId() == R.id.big_broadcast_rl) { // 大广播
                    rq.type = "2";
                }
                rq.userid = mLoginEntity.userid;
                rq.p = mLoginEntity.password;
                // toString drops the emoji spans but keeps their tag text, which SwitcheSpan
                // converts before sending.
                rq.content = SwitcheSpan.getSmileStr(inputtext_edittext.getText().toString());
                rq.roomid = mChatroomRsEntity.roomid;
                rq.version = UpdataVersionLogic.mCurrentVersion;
                rq.channelID = LocalInformation.getChannelId(mActivity);
                rq.deviceid = LocalInformation.getUdid(mActivity);

                // 发送广播
                new HttpMessage(mHandler, 10039, rq);
            } else {
                mMyDialog.getToast(mActivity, mActivity.getString(R.string.error_res_idexception));
            }
        }
    }

    @Override
    public void dismiss() {
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // This and the next two overrides only forward the lifecycle events to the analytics
        // helper after calling super.
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
