/*
 * Builds and runs a popup at the bottom of the screen for sending a coin red envelope in a chat
 * room. The first showPopupWindow call inflates the popup, binds its views and styles them for the
 * night or day look. It also attaches one TextWatcher to both number fields; the watcher
 * multiplies envelope count by per-envelope amount into allmoney and shows the price. A tab strip
 * sets mPageNumber, which picks the visible text row, the field checkSendRedEnvelopes copies into
 * mCommandStr, and the request type. A pay tap passes a two-second repeat guard and the input
 * check, then requestSendRedEnvelope hands the request to HttpMessage, and the reply comes back to
 * mHandler as message 10102. The handler shows a toast or the notBalanceAlertDialog, or on success
 * saves the new coin balance and closes the popup.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.SendNewRedEnvelopeRq;
import com.telletro.showvideo.http.entity.SendNewRedEnvelopeRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.SingSelectLinearLayout;

/**
 * The class is its own click listener, so one onClick method serves the count row, the amount row,
 * the balance text and the pay button registered in initViewListener.
 */
public class SendRedEnvelopesPopLogic implements View.OnClickListener {

    private LinearLayout rlLayout;
    private RelativeLayout bottom_pay;
    private RelativeLayout luck_red_rl;
    private RelativeLayout commend_red_rl;
    private RelativeLayout fans_red_rl;
    private TextView subhead_tv;
    private TextView broadcast_style_title_tv;
    private TextView fans_red_title_tv;
    private TextView uck_red_title_tv;
    private TextView commend_red_title_tv;
    private TextView redenvelopes_count_tv;
    private TextView redenvelopes_average_money_tv;
    private TextView redenvelopes_count_unit;
    private TextView redenvelopes_average_money_unit;
    private TextView redenvelopes_set_command;
    private TextView bless_title_tv;
    private TextView main_title_tv;
    private TextView send_red_tip_tv;
    private TextView pay_tv;
    private EditText input_redenvelopes_count_et;
    private EditText input_redenvelopes_average_money_et;
    private EditText input_redenvelopes_luckycommand_et;
    private EditText input_redenvelopes_command_et;
    private RelativeLayout redenvelopes_count_layout;
    private RelativeLayout redenvelopes_average_money_layout;
    private LinearLayout bless_lan_lin;
    private View red_num_line_vw;
    private LinearLayout red_rootview_lin;
    private LinearLayout red_style_lin;
    private LinearLayout red_input_lin;
    private RelativeLayout redenvelopes_command_layout;
    private SingSelectLinearLayout red_style_sinlin;
    private ImageView user_photo_iv;
    /**
     * Login record read once in the constructor. It supplies userid, password, avatar URL and
     * balance, and the success branch of mHandler writes the new balance back into this same
     * object before saving it.
     */
    private LoginEntity mLoginEntity;
    private Activity mActivity;
    private MyDialog mMyDialog;
    private PopupWindow mPopupWindow;
    private View mRootView;
    private int mPageNumber = 0;    //红包类型（0 手气、1 口令、2 粉丝）
    private LoginService mLoginService;
    /**
     * Text sent as the request's command. checkSendRedEnvelopes fills it just before each send, so
     * at pay time it holds the field that matches the current envelope type.
     */
    private String mCommandStr = "";
    /**
     * Total coins, count times per-envelope amount. The TextWatcher in initAllEditView keeps it
     * current, it is sent as totalCoin, and it drops to 0 whenever either field is empty.
     */
    private long allmoney = 0;
    private ChatroomRsEntity mChatroomRsEntity;
    /**
     * Mode passed to LookModelUtil to choose night or day styling. Set it with setLookModel before
     * the first show, because the views are styled when they are built.
     */
    private String lookModel;
    private ChatroomAlertDialogUtil mChatroomAlertDialogUtil;
    /**
     * Created with no Looper argument, so it runs on the thread that constructs this object. It
     * handles two codes: 2 shows the progress state before a request, and 10102 carries the send
     * reply.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by requestSendRedEnvelope right before the request goes out. It hides the
                // keyboard for the count field and opens the progress dialog that the reply
                // branches below close.
                case 2:
                    SystemControllerUtil.getInstance(mActivity).shutdownKeybroad(input_redenvelopes_count_et);
                    mMyDialog.getProgressDialog(mActivity, null);
                    break;
                case 10102:
                    // Reopens the send gate as soon as any reply arrives, even a failed one, so
                    // the next pay tap can send again.
                    isCanSendSuccess = true;
                    Bundle braceletBundle = msg.getData();
                    SendNewRedEnvelopeRs httpRs = braceletBundle
                            .getParcelable("result");
                    // No parsed reply was found under the "result" key, so the generic
                    // server-failure toast is shown.
                    if (httpRs == null) {
                        mMyDialog.getToast(mActivity,
                                mActivity.getString(R.string.system_setting_res_serverrequestfail));
                        mMyDialog.closeProgressDialog(null);
                    } else {
                        // Result "0" keeps the popup open. Status "2" or "3" opens
                        // notBalanceAlertDialog with the server's title and description; any other
                        // status, or no key at all, shows the server message when it is not empty.
                        if ("0".equals(httpRs.result)) {
                            if (httpRs.key != null) {
                                if ("2".equals(httpRs.key.status)
                                        || "3".equals(httpRs.key.status)) {
                                    mChatroomAlertDialogUtil.notBalanceAlertDialog(httpRs.key.status, httpRs.key.title,
                                            httpRs.key.des);
                                } else {
                                    if (!TextUtils.isEmpty(httpRs.msg)) {
                                        mMyDialog.getToast(mActivity, httpRs.msg);
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(httpRs.msg)) {
                                    mMyDialog.getToast(mActivity, httpRs.msg);
                                }
                            }
                            mMyDialog.closeProgressDialog(null);
                        } else if ("1".equals(httpRs.result)) {
                            if (httpRs.key != null) {
                                if ("2".equals(httpRs.key.status)
                                        || "3".equals(httpRs.key.status)) {
                                    mChatroomAlertDialogUtil.notBalanceAlertDialog(httpRs.key.status, httpRs.key.title,
                                            httpRs.key.des);
                                } else {
                                    if (!TextUtils.isEmpty(httpRs.key.myGold)) {
                                        mLoginEntity.myGold = httpRs.key.myGold;
                                        mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
                                    }
                                    mPopupWindow.dismiss();
                                }
                            }
                            mMyDialog.closeProgressDialog(null);
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Popup height in pixels. The constructor computes it, and it is read only when the
     * PopupWindow is first created.
     */
    private int windowsSize = 0;
    /**
     * Gate against overlapping sends. It is cleared when a request starts and set again when that
     * request's 10102 reply is handled.
     */
    private boolean isCanSendSuccess = true;

    /**
     * Reads login and screen data once. The height is the screen height minus a band of three
     * quarters of the width and minus the status bar; for a 1080×1920 screen with a 72 px status
     * bar that is 1920 - 1080*3/4 - 72 = 1920 - 810 - 72 = 1038 px. With no chat room entity, the
     * alert helper gets "-1" as the user id.
     */
    public SendRedEnvelopesPopLogic(Activity activity, ChatroomRsEntity chatroomRsEntity) {
        mChatroomRsEntity = chatroomRsEntity;
        mActivity = activity;
        mMyDialog = MyDialog.getInstance();
        mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
        mLoginService = new LoginService();
        mChatroomAlertDialogUtil = new ChatroomAlertDialogUtil(mActivity, mChatroomRsEntity != null ? mChatroomRsEntity.userid : "-1");
        PhoneInformationUtil phoneInfo = PhoneInformationUtil.getInstance(mActivity);
        int width = phoneInfo.getScreenW();
        int height = phoneInfo.getScreenH();
        int statusBarHeight = phoneInfo.getStatusBarHeight();
        windowsSize = height - width * 3 / 4 - statusBarHeight;
    }

    /**
     * Returns a new object on every call, not a shared one, so each caller owns its own popup,
     * field contents and send gate.
     */
    public static SendRedEnvelopesPopLogic getInstance(Activity activity, ChatroomRsEntity chatroomRsEntity) {
        return new SendRedEnvelopesPopLogic(activity, chatroomRsEntity);
    }

    /**
     * Overrides the height computed in the constructor. It only takes effect if called before the
     * first showPopupWindow, because the PopupWindow keeps the size it was built with.
     */
    public SendRedEnvelopesPopLogic setWindowsSize(int windowsSize) {
        this.windowsSize = windowsSize;
        return this;
    }

    /**
     * Builds the view tree once and reuses it on later calls, so typed text, the selected type and
     * the send gate carry over between shows. setCurrentView must run first because every later
     * init step reads the fields it binds.
     */
    public void showPopupWindow() {
        try {
            if (mPopupWindow == null) {
                mRootView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_redenvelopes, null);
                mPopupWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT, windowsSize);
                // 初始化相关控件
                setCurrentView();
                // 设置界面显示样式
                setViewShowStyle();
                initAllEditView();
                initViewListener();
                initViewData();
                iniSelecRedStyle();
            }
// 设置好参数之后再show
            mPopupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
            mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical);
            // A non-null background lets the PopupWindow close on outside touches and the back key
            // on older platform versions.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Resize mode shrinks the popup content instead of letting the keyboard cover the
            // input rows.
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Only stores the mode. Unlike changeLookModel, it does not restyle views that are already
     * built.
     */
    public SendRedEnvelopesPopLogic setLookModel(String lookModel) {
        this.lookModel = lookModel;
        return this;
    }

    /**
     * 根据不同的模式设置显示效果
     */
    private void setViewShowStyle() {
        // Applies only the night look and otherwise changes nothing; the null checks make it a
        // no-op before the view tree is inflated. showPopupWindow never calls setDayViewShowStyle,
        // so on first build the non-night look is the inflated layout's own.
        if (mActivity != null && mRootView != null) {
            if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
                //夜间
                red_rootview_lin.setBackgroundColor(
                        mActivity.getResources().getColor(R.color.ue_night_color_242933));
                // Several backgrounds are cleared to null so the dark root colour shows through
                // behind the sections.
                red_style_lin.setBackground(null);
                red_style_sinlin.isShwoTag(false);
                broadcast_style_title_tv.setTextColor(
                        mActivity.getResources().getColor(R.color.white));
                fans_red_rl.setBackground(mActivity.getResources().getDrawable(
                        R.drawable.selector_guard_tab_control_night_bg));
                fans_red_title_tv.setTextColor(mActivity
                        .getResources().getColorStateList(R.color.selector_gurad_type_tv_color_night));
                luck_red_rl.setBackground(mActivity.getResources().getDrawable(
                        R.drawable.selector_guard_tab_control_night_bg));
                uck_red_title_tv.setTextColor(mActivity
                        .getResources().getColorStateList(R.color.selector_gurad_type_tv_color_night));
                red_num_line_vw.setBackground(null);
                commend_red_rl.setBackground(mActivity.getResources().getDrawable(
                        R.drawable.selector_guard_tab_control_night_bg));
                commend_red_title_tv.setTextColor(mActivity
                        .getResources().getColorStateList(R.color.selector_gurad_type_tv_color_night));
                red_input_lin.setBackground(null);
                redenvelopes_count_layout.setBackground(null);
                redenvelopes_count_tv.setTextColor(mActivity.getResources().getColor(
                        R.color.white));
                redenvelopes_count_unit.setTextColor(mActivity.getResources().getColor(
                        R.color.white));
                input_redenvelopes_count_et.setTextColor(mActivity.getResources().getColor(
                        R.color.white));
                input_redenvelopes_count_et.setHintTextColor(mActivity
                        .getResources().getColor(R.color.ue_night_color_595959));
                redenvelopes_average_money_layout.setBackground(null);
                redenvelopes_average_money_tv.setTextColor(mActivity.getResources()
                        .getColor(R.color.white));
                redenvelopes_average_money_unit.setTextColor(mActivity.getResources()
                        .getColor(R.color.white));
                input_redenvelopes_average_money_et.setTextColor(mActivity.getResources()
                        .getColor(R.color.white));
                input_redenvelopes_average_money_et.setHintTextColor(mActivity.getResources()
                        .getColor(R.color.ue_night_color_595959));
                redenvelopes_command_layout.setBackground(null);
                bless_title_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
                input_redenvelopes_luckycommand_et.setTextColor(
                        mActivity.getResources().getColor(R.color.white));
                input_redenvelopes_luckycommand_et.setHintTextColor(
                        mActivity.getResources().getColor(R.color.ue_night_color_595959));
                redenvelopes_set_command.setTextColor(mActivity.getResources().getColor(R.color.white));
                input_redenvelopes_command_et.setTextColor(mActivity.getResources()
                        .getColor(R.color.white));
                input_redenvelopes_command_et.setHintTextColor(
                        mActivity.getResources().getColor(R.color.ue_night_color_595959));
                bottom_pay.setBackground(
                        mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_top_write_night_bg));
                // The pay button is selected in night mode whatever the fields hold; the
                // TextWatcher likewise deselects it only in day mode.
                pay_tv.setSelected(true);
                main_title_tv.setTextColor(
                        mActivity.getResources().getColor(R.color.ue_night_color_999999));
                send_red_tip_tv.setTextColor(
                        mActivity.getResources().getColor(R.color.ue_night_color_595959));
            }
        }
    }

    /**
     * 设置白天模式背景样式
     */
    private void setDayViewShowStyle() {
        // Day counterpart of setViewShowStyle. Each method checks its own mode, so calling both,
        // as changeLookModel does, applies only the set whose check passes.
        if (mActivity != null && mRootView != null) {
            if (LookModelUtil.isDayTimeStyle(mActivity, lookModel)) {
                red_rootview_lin.setBackgroundColor(
                        mActivity.getResources().getColor(R.color.ue_color_f2f2f2));
                red_style_lin.setBackground(
                        mActivity.getResources().getDrawable(R.drawable.line_top_bottom_write_bg));
                red_style_sinlin.isShwoTag(false);
                broadcast_style_title_tv.setTextColor(
                        mActivity.getResources().getColor(R.color.ue_color_333333));
                fans_red_rl.setBackground(mActivity.getResources().getDrawable(
                        R.drawable.selector_guard_tab_control_bg));
                fans_red_title_tv.setTextColor(mActivity
                        .getResources().getColorStateList(R.color.selector_gurad_type_tv_color));
                luck_red_rl.setBackground(mActivity.getResources().getDrawable(
                        R.drawable.selector_guard_tab_control_bg));
                uck_red_title_tv.setTextColor(mActivity
                        .getResources().getColorStateList(R.color.selector_gurad_type_tv_color));
                red_num_line_vw.setBackgroundColor(mActivity.getResources().getColor(
                        R.color.all_sodler_color));
                commend_red_rl.setBackground(mActivity.getResources().getDrawable(
                        R.drawable.selector_guard_tab_control_bg));
                commend_red_title_tv.setTextColor(mActivity
                        .getResources().getColorStateList(R.color.selector_gurad_type_tv_color));
                red_input_lin.setBackground(mActivity.getResources().getDrawable(
                        R.drawable.line_top_bottom_write_bg));
                redenvelopes_count_layout.setBackground(mActivity.getResources().getDrawable(
                        R.drawable.ue_userlevel_bg));
                redenvelopes_count_tv.setTextColor(mActivity.getResources().getColor(
                        R.color.ue_color_333333));
                redenvelopes_count_unit.setTextColor(mActivity.getResources().getColor(
                        R.color.ue_color_333333));
                input_redenvelopes_count_et.setTextColor(mActivity.getResources().getColor(
                        R.color.ue_color_333333));
                input_redenvelopes_count_et.setHintTextColor(mActivity.getResources().getColor(
                        R.color.ue_color_cccccc));
                redenvelopes_average_money_layout.setBackground(mActivity.getResources()
                        .getDrawable(R.drawable.ue_userlevel_bg));
                redenvelopes_average_money_tv.setTextColor(mActivity.getResources()
                        .getColor(R.color.ue_color_333333));
                redenvelopes_average_money_unit.setTextColor(mActivity.getResources()
                        .getColor(R.color.ue_color_333333));
                input_redenvelopes_average_money_et.setTextColor(mActivity.getResources()
                        .getColor(R.color.ue_color_333333));
                input_redenvelopes_average_money_et.setHintTextColor(mActivity.getResources()
                        .getColor(R.color.ue_color_cccccc));
                redenvelopes_command_layout.setBackground(mActivity.getResources()
                        .getDrawable(R.drawable.line_top_bottom_write_bg));
                bless_title_tv.setTextColor(mActivity.getResources().getColor(
                        R.color.ue_color_333333));
                input_redenvelopes_luckycommand_et.setTextColor(mActivity.getResources().getColor(
                        R.color.ue_color_333333));
                input_redenvelopes_luckycommand_et.setHintTextColor(mActivity.getResources().getColor(
                        R.color.ue_color_cccccc));
                redenvelopes_set_command.setTextColor(mActivity.getResources().getColor(
                        R.color.ue_color_333333));
                input_redenvelopes_command_et.setTextColor(mActivity.getResources().getColor(
                        R.color.ue_color_333333));
                input_redenvelopes_command_et.setHintTextColor(mActivity.getResources().getColor(
                        R.color.ue_color_cccccc));
                bottom_pay.setBackground(mActivity.getResources()
                        .getDrawable(R.drawable.line_e0e0e0_top_write_bg));
                // This selects the pay button even when no amount has been entered, unlike the
                // empty-field branch of the TextWatcher in day mode.
                pay_tv.setSelected(true);
                main_title_tv.setTextColor(mActivity.getResources().getColor(
                        R.color.ue_color_333333));
                send_red_tip_tv.setTextColor(mActivity.getResources().getColor(
                        R.color.ue_color_cccccc));
            }
        }
    }

    /**
     * 设置模式
     */
    public SendRedEnvelopesPopLogic changeLookModel(String lookModel) {
        // Restyles immediately only while the popup is showing. Otherwise the mode is just stored
        // for the TextWatcher and any later styling call.
        this.lookModel = lookModel;
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            setViewShowStyle();
            setDayViewShowStyle();
        }
        return this;
    }

    private void setCurrentView() {
        // Binds every view from the inflated fragment_redenvelopes layout. The command input row
        // is the command_redenvelopes_layout container held in rlLayout, which setRedStyle shows
        // or hides.
        red_rootview_lin = (LinearLayout) mRootView.findViewById(R.id.red_rootview_lin);
        red_style_sinlin = (SingSelectLinearLayout) mRootView.findViewById(R.id.red_style_sinlin);
        red_style_lin = (LinearLayout) mRootView.findViewById(R.id.red_style_lin);
        broadcast_style_title_tv = (TextView) mRootView.findViewById(R.id.broadcast_style_title_tv);
        fans_red_rl = (RelativeLayout) mRootView.findViewById(R.id.fans_red_rl);
        fans_red_title_tv = (TextView) mRootView.findViewById(R.id.fans_red_title_tv);
        luck_red_rl = (RelativeLayout) mRootView.findViewById(R.id.luck_red_rl);
        uck_red_title_tv = (TextView) mRootView.findViewById(R.id.uck_red_title_tv);
        commend_red_rl = (RelativeLayout) mRootView.findViewById(R.id.commend_red_rl);
        commend_red_title_tv = (TextView) mRootView.findViewById(R.id.commend_red_title_tv);
        red_num_line_vw = mRootView.findViewById(R.id.red_num_line_vw);
        red_input_lin = (LinearLayout) mRootView.findViewById(R.id.red_input_lin);
        input_redenvelopes_count_et = (EditText) mRootView.findViewById(R.id.input_redenvelopes_count_et);
        redenvelopes_count_layout = (RelativeLayout) mRootView.findViewById(R.id.redenvelopes_count_layout);
        redenvelopes_count_tv = (TextView) mRootView.findViewById(R.id.redenvelopes_count_tv);
        redenvelopes_count_unit = (TextView) mRootView.findViewById(R.id.redenvelopes_count_unit);
        redenvelopes_average_money_layout = (RelativeLayout) mRootView.findViewById(R.id.redenvelopes_average_money_layout);
        input_redenvelopes_average_money_et = (EditText) mRootView.findViewById(R.id.input_redenvelopes_average_money_et);
        redenvelopes_average_money_tv = (TextView) mRootView.findViewById(R.id.redenvelopes_average_money_tv);
        redenvelopes_average_money_unit = (TextView) mRootView.findViewById(R.id.redenvelopes_average_money_unit);
        main_title_tv = (TextView) mRootView.findViewById(R.id.main_title_tv);
        subhead_tv = (TextView) mRootView.findViewById(R.id.subhead_tv);
        user_photo_iv = (ImageView) mRootView.findViewById(R.id.user_photo_iv);
        pay_tv = (TextView) mRootView.findViewById(R.id.pay_tv);
        redenvelopes_command_layout = (RelativeLayout) mRootView.findViewById(R.id.redenvelopes_command_layout);
        bless_lan_lin = (LinearLayout) mRootView.findViewById(R.id.bless_lan_lin);
        bless_title_tv = (TextView) mRootView.findViewById(R.id.bless_title_tv);
        input_redenvelopes_luckycommand_et = (EditText) mRootView.findViewById(R.id.input_redenvelopes_luckycommand_et);
        rlLayout = (LinearLayout) mRootView.findViewById(R.id.command_redenvelopes_layout);
        redenvelopes_set_command = (TextView) mRootView.findViewById(R.id.redenvelopes_set_command);
        input_redenvelopes_command_et = (EditText) mRootView.findViewById(R.id.input_redenvelopes_command_et);
        bottom_pay = (RelativeLayout) mRootView.findViewById(R.id.bottom_pay);
        send_red_tip_tv = (TextView) mRootView.findViewById(R.id.send_red_tip_tv);
    }

    private void initAllEditView() {
        // One watcher is shared by the count and amount fields, so editing either one recomputes
        // the total from both.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // A price is computed only when both fields are non-empty. Example: count 10 and
                // amount 1000 give 10000, which reaches the threshold and adds the red tag; count
                // 5 and amount 100 give 500 and the plain price line.
                if ((input_redenvelopes_count_et.getText().toString().length() > 0)
                        && (input_redenvelopes_average_money_et.getText().toString().length() > 0)) {
                    allmoney = Long.parseLong(input_redenvelopes_count_et.getText()
                            .toString())
                            * Integer.parseInt(input_redenvelopes_average_money_et.getText()
                            .toString());
                    String commentContent;
                    // The extra red tag appears at a total of 10000 coins or more.
                    if (allmoney >= 10000) {
                        commentContent = "价格：<font color='#29cc96'>" + CommonData.getformatMoney(String.valueOf(allmoney)) +
                                "</font>金币   <font color='#ff3333'>(跑道)</font>";
                    } else {
                        commentContent = "价格：<font color='#29cc96'>" + CommonData.getformatMoney(String.valueOf(allmoney)) +
                                "</font>金币";
                    }
                    main_title_tv.setText(Html
                            .fromHtml(commentContent));
                    // Whenever a total can be computed, the pay button is selected.
                    pay_tv.setSelected(true);
                } else {
                    // If either field is empty, the total resets to 0 and the placeholder price
                    // text returns; the pay button is deselected only in day mode.
                    allmoney = 0;
                    main_title_tv.setText(Html
                            .fromHtml(mActivity.getString(R.string.integral_res_manyprice)));
                    if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
                        pay_tv.setSelected(true);
                    } else {
                        pay_tv.setSelected(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        input_redenvelopes_count_et.addTextChangedListener(textWatcher);
        input_redenvelopes_average_money_et.addTextChangedListener(textWatcher);
        // Loads the avatar from the login record's headiconurl into the header image via Glide.
        Glide.with(mActivity).load(mLoginEntity.headiconurl).into(user_photo_iv);
    }

    /**
     * Only these four views route clicks to onClick. The type tabs report through the
     * SingSelectLinearLayout listener set in iniSelecRedStyle instead.
     */
    private void initViewListener() {
        redenvelopes_count_layout.setOnClickListener(this);
        redenvelopes_average_money_layout.setOnClickListener(this);
        subhead_tv.setOnClickListener(this);
        pay_tv.setOnClickListener(this);
    }

    private void initViewData() {
        red_style_sinlin.isShwoTag(false);
        pay_tv.setText(mActivity.getString(R.string.userinfo_res_sendredenvelopes));
        // Picks the pay button's background selector for the current look. This runs only on first
        // build, so a later changeLookModel does not swap it.
        if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
            pay_tv.setBackgroundResource(R.drawable.selector_redpay_night_bg);
        } else {
            pay_tv.setBackgroundResource(R.drawable.selector_redpay_bg);
        }
        if (mActivity != null) {
            main_title_tv.setText(mActivity.getString(R.string.integral_res_manyprice));
            // Shows the balance from the login record, formatted by CommonData.getformatMoney. It
            // is set at build time and is not refreshed here when mHandler saves a new balance.
            subhead_tv.setText(Html.fromHtml(
                    mActivity.getString(R.string.chatroom_res_remaining_sum, CommonData.getformatMoney(mLoginEntity.myGold))));
        }
    }

    /***
     * 初使化选择红包逻辑
     */
    private void iniSelecRedStyle() {
        // Maps the tapped tab id to mPageNumber and then switches the visible input row. Ids other
        // than the three tabs are ignored and leave the type unchanged.
        red_style_sinlin.setSelectListener(new SingSelectLinearLayout.SelectListener() {
            @Override
            public void onSelect(int id, boolean isCodeCall, Object data) {
                if (id == R.id.fans_red_rl) {
                    mPageNumber = 2;
                    setRedStyle();
                } else if (id == R.id.luck_red_rl) {
                    mPageNumber = 0;
                    setRedStyle();
                } else if (id == R.id.commend_red_rl) {
                    mPageNumber = 1;
                    setRedStyle();
                }
            }
        });
        // Preselects the fans tab after the listener is registered, so any selection callback it
        // triggers can already update mPageNumber.
        red_style_sinlin.setSelectView(R.id.fans_red_rl, null);
    }

    /**
     * 根据红包类型切换输入区域
     */
    private void setRedStyle() {
        // Types 0 and 2 show the blessing row and hide the command row; type 1 does the reverse.
        // Values outside 0–2 leave visibility unchanged.
        switch (mPageNumber) {
            case 0:
                bless_lan_lin.setVisibility(View.VISIBLE);
                rlLayout.setVisibility(View.GONE);
                break;
            case 1:
                bless_lan_lin.setVisibility(View.GONE);
                rlLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                bless_lan_lin.setVisibility(View.VISIBLE);
                rlLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens PayStyleActivity with the chat room entity's userid as friendid, then closes
            // the popup.
            case R.id.subhead_tv:
                if (mActivity != null) {
                    ChatroomActivity.isPressEnter = false;
                    Intent payStyleIntent = new Intent(mActivity, PayStyleActivity.class);
                    payStyleIntent.putExtra("friendid", mChatroomRsEntity.userid);
                    mActivity.startActivity(payStyleIntent);
                    mPopupWindow.dismiss();
                }
                break;

            case R.id.pay_tv:
                // Repeat guard: the time of the last accepted tap is kept in the pay button's tag.
                // Example: taps at 0, 1500 and 2100 ms. The second is dropped (1500 < 2000); the
                // third passes because it is measured from the accepted tap at 0, not from the
                // dropped one.
                Long clickTime = System.currentTimeMillis();
                if (pay_tv.getTag() != null) {
                    Object tagObj = pay_tv.getTag();
                    if (tagObj instanceof Long) {
                        long lastClickTime = (Long) tagObj;
                        if ((clickTime - lastClickTime) < 2 * 1000) {
                            // The early return skips the tracking call at the end of onClick, so
                            // the tap is tracked here instead.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                }
                // The time is stored before validation, so a tap that checkSendRedEnvelopes
                // rejects also starts the two-second window.
                pay_tv.setTag(clickTime);
                // checkSendRedEnvelopes must run first. Besides validating, it fills mCommandStr,
                // which the request reads.
                if (checkSendRedEnvelopes()) {
                    requestSendRedEnvelope();
                    SystemControllerUtil.getInstance(mActivity).shutdownKeybroad(input_redenvelopes_command_et);
                }
                break;
            case R.id.redenvelopes_count_layout:
                getFocusSoftInput(input_redenvelopes_count_et);
                break;
            case R.id.redenvelopes_average_money_layout:
                getFocusSoftInput(input_redenvelopes_average_money_et);
                break;
        }
        // Click tracking for every path that reaches the end of the switch, including ids the
        // switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void requestSendRedEnvelope() {
        // Does nothing while an earlier request is still waiting for its reply.
        if (isCanSendSuccess) {
            isCanSendSuccess = false;
            if (!TextUtils.isEmpty(mLoginEntity.userid)) {
                // Message 2 goes through the handler, which shows the progress dialog and hides
                // the keyboard.
                mHandler.sendEmptyMessage(2);
                SendNewRedEnvelopeRq httpRq = new SendNewRedEnvelopeRq();
                httpRq.userid = mLoginEntity.userid;
                httpRq.p = mLoginEntity.password;
                httpRq.roomid = mChatroomRsEntity.roomid;
                // The total is the allmoney value kept by the TextWatcher, not recomputed here.
                // The count goes out as the raw field text.
                httpRq.totalCoin = String.valueOf(allmoney);
                httpRq.count = input_redenvelopes_count_et.getText()
                        .toString();
                // Any mPageNumber outside 0–2 leaves the type unassigned here.
                if (mPageNumber == 0) {
                    httpRq.type = "5";
                } else if (mPageNumber == 1) {
                    httpRq.type = "6";
                } else if (mPageNumber == 2) {
                    httpRq.type = "7";
                }
                httpRq.command = mCommandStr;
                httpRq.version = UpdataVersionLogic.mCurrentVersion;
                httpRq.channelID = LocalInformation.getChannelId(mActivity);
                httpRq.deviceid = LocalInformation.getUdid(mActivity);
                // The request goes to HttpMessage together with mHandler and code 10102; mHandler
                // reads the reply in its 10102 case.
                new HttpMessage(
                        mHandler,
                        10102,
                        httpRq);
            } else {
                mMyDialog.getToast(mActivity,
                        mActivity.getString(R.string.error_res_idexception));
            }
        }
    }

    /**
     * Count and per-envelope amount are required, and a toast names the first one missing. The
     * text stored for sending is the blessing for luck and fans or the command for the command type. An
     * empty field is sent as "".
     */
    private boolean checkSendRedEnvelopes() {
        String count = input_redenvelopes_count_et.getText().toString();
        String averageMoney = input_redenvelopes_average_money_et.getText()
                .toString();
        String luckCommand = input_redenvelopes_luckycommand_et.getText().toString();
        String command = input_redenvelopes_command_et.getText().toString();
        if (TextUtils.isEmpty(count)) {
            mMyDialog.getToast(mActivity,
                    mActivity.getString(R.string.redenvelope_res_putcount));
            return false;
        } else if (TextUtils.isEmpty(averageMoney)) {
            mMyDialog.getToast(mActivity,
                    mActivity.getString(R.string.redenvelope_res_putaveragemoney));
            return false;
        } else {
            // Any mPageNumber outside 0–2 skips both branches and leaves mCommandStr at its
            // previous value, but the check still passes.
            if (mPageNumber == 0 || mPageNumber == 2) {
                if (TextUtils.isEmpty(luckCommand)) {
                    mCommandStr = "";
                } else {
                    mCommandStr = luckCommand;
                }
            } else if (mPageNumber == 1) {
                if (TextUtils.isEmpty(command)) {
                    mCommandStr = "";
                } else {
                    mCommandStr = command;
                }
            }
            return true;
        }
    }

    /**
     * Makes the field focusable, focuses it and moves the cursor after the existing text, then
     * toggles the soft keyboard. Because it toggles, a tap while the keyboard is already open may
     * close it instead.
     */
    private void getFocusSoftInput(EditText mEditText) {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        mEditText.setSelection(mEditText.getText().length());
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
