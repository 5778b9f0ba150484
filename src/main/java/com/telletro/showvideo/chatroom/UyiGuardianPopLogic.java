/*
 * Builds and drives a bottom popup in which the logged-in user opens or renews a guardian for the
 * chat room's owner, choosing a tier (bronze, silver or gold), a duration and a constellation.
 * showPopupWindow inflates the layout once, binds the views, wires listeners, fills the defaults
 * and fires a default-info HTTP request. Replies come back through a main-looper Handler under
 * message codes 10078 (default info) and 10066 (open result). The 10078 reply stores
 * mGetDefaultGuardianRs, enables the selectors and preselects a tier and the first duration. Each
 * selection change re-derives the constellation line, duration labels, privilege grid and bottom
 * price text from that shared response and the fields mGuardianType and mSelectPosition.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.ChatroomSeparateActivity;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.UyiSelectGuardianListActivity;
import com.telletro.showvideo.adapter.GuradPrivilegeAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetDefaultGuardianRq;
import com.telletro.showvideo.http.entity.GetDefaultGuardianRs;
import com.telletro.showvideo.http.entity.GuardianExplain;
import com.telletro.showvideo.http.entity.GuardianPriceEntity;
import com.telletro.showvideo.http.entity.GuardianPriceListEntity;
import com.telletro.showvideo.http.entity.OpenGuardianRq;
import com.telletro.showvideo.http.entity.OpenGuardianRs;
import com.telletro.showvideo.http.entity.SelectGuardianListEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.SingSelectLinearLayout;

import java.util.ArrayList;

/**
 * Extends View mainly to obtain a Context-backed object. It is also the single click listener for
 * the constellation row, the pay button and the balance line, dispatching on view id in onClick.
 */
public class UyiGuardianPopLogic extends View implements View.OnClickListener{


    /**
     * Inflated popup content. It stays null until the first showPopupWindow call, and the style
     * methods return early while it is null.
     */
    private View mRootView;
    private Activity mActivity;
    /**
     * Created lazily on the first showPopupWindow and reused on later calls, so the layout is
     * built and the default info is requested only once per instance.
     */
    private PopupWindow mPopupWindow;
    private IUyiGuardianPopLogic iUyiGuardianPopLogic;
    private MyDialog mMyDialog;
    private LoginService mLoginService;
    private ChatroomRsEntity mChatroomRsEntity;
    private PhoneInformationUtil mPhoneUtil;
    /**
     * Screen width in pixels. Here it is only used to work out the default popup height.
     */
    private int mScreenW = 0;
    /**
     * Display-mode key passed to LookModelUtil to choose between the night and day styling
     * branches.
     */
    private String lookModel;

    //弹窗布局
    private ScrollView scrollview_sv;
    private LinearLayout guardian_rootview_lin;
    private TextView main_title_tv,guardianconstellation_textview,guard_style_title,guard_time_title,privilege_title;
    private SingSelectLinearLayout guard_type_sinlin,guard_time_sinlin;
    private TextView bronzeguardian_textview,silverguardian_textview,goldguardian_textview,pay_tv;
    private RelativeLayout bronzeguardian_layout,silverguardian_layout,goldguardian_layout;
    private LinearLayout selectguardian_layout,privilege_lin;
    private GridView privilege_gv;
    private RelativeLayout pay_bottom_layout_rl;
    private RelativeLayout main_oldprice_rl;
    private RelativeLayout oneweek_layout,onemonth_layout,threemonth_layout,oneyear_layout;
    private TextView main_oldprice_tv,subhead_tv,oneweek_time_textview,onemonth_time_textview,threemonth_time_textview,oneyear_time_textview;
    private TextView main_currentprice_tv;
    private ImageView user_photo_iv;

    /**
     * Price entry for the currently selected tier and duration. setBottomValueBySelect sets it,
     * and requestOpenGuardian reads its type as the purchase duration. If a later tier has no
     * price list, the previous entry is kept.
     */
    private GuardianPriceEntity mGuardianPriceEntity;
    /**
     * Constellation/guardian record sent with the open request. It is set by selection, by the
     * room-guardian branch of the 10078 reply, or by the fallback search on the type list.
     */
    private SelectGuardianListEntity mSelectGuardianConsteEntity;
    /**
     * Last default-info reply. list holds one entry per tier, plist holds price and privilege
     * lists keyed by type, and key describes the guardian the user already holds here (null when
     * none).
     */
    private GetDefaultGuardianRs mGetDefaultGuardianRs;
    private GuradPrivilegeAdapter privilegeAdapter;
    private String mGuardianType = "1";//1:青铜守护。2：白银守护。3：黄金守护
    private ChatroomAlertDialogUtil mChatroomAlertDialogUtil;
    /**
     * Duration index, from 0 to 3, matching the one-week, one-month, three-month and one-year
     * slots. Changing tiers does not reset it, so the chosen duration carries over to the new
     * tier's price list.
     */
    private int mSelectPosition = 0;
    /**
     * Computed once in the constructor from the stored login role. It chooses the pay label and
     * whether the 10078 reply preselects by the existing guardian or by the first tier that is not
     * full.
     */
    private boolean isThisRoomGuardian;//是否是本房间守护
    private LoginEntity mLoginEntity;
    /**
     * Popup height in pixels. The constructor gives it a default, and setWindowsSize can override
     * it before the first show.
     */
    private int windowsSize = 0;
    private Handler mHandler;

    /**
     * The login entity is always null at this point, so the branch below always runs. It loads the
     * stored login and checks its role against the room id. A null chatroom entity gives the
     * dialog helper the user id "-1".
     */
    public UyiGuardianPopLogic(Activity at, ChatroomRsEntity chatroomRsEntity, IUyiGuardianPopLogic iUyiGuardianPopLogic) {
        super(at);
        this.iUyiGuardianPopLogic = iUyiGuardianPopLogic;
        this.mActivity = at;
        this.mChatroomRsEntity = chatroomRsEntity;
        mMyDialog = MyDialog.getInstance();
        mLoginService = new LoginService();
        mPhoneUtil = PhoneInformationUtil.getInstance(mActivity);
        mChatroomAlertDialogUtil = new ChatroomAlertDialogUtil(mActivity,mChatroomRsEntity!=null ?mChatroomRsEntity.userid:"-1");
        mScreenW = mPhoneUtil.getScreenW();
        // The default height leaves room for a 4:3 area of screen width and the status bar. For
        // example, with a 1920 px screen height, a 1080 px width and a 60 px status bar: 1920 -
        // 1080*3/4 - 60 = 1920 - 810 - 60 = 1050 px.
        windowsSize = mPhoneUtil.getScreenH() - mScreenW*3/4-mPhoneUtil.getStatusBarHeight();

        if(mLoginEntity ==null){
            mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
            isThisRoomGuardian = ChatroomUtil.isLocalChatroomGuardian(mLoginEntity.role,mChatroomRsEntity.roomid);
        }
        // Bound to the main looper, so HTTP replies and the progress message are handled on the UI
        // thread where the views are touched.
        mHandler = new Handler(mActivity.getMainLooper(), mHandlerCallback);
    }

    /**
     * Returns a fresh instance on every call, not a shared one, so each caller owns its own popup
     * and request state.
     */
    public static UyiGuardianPopLogic getInstance(Activity at, ChatroomRsEntity chatroomRsEntity, final IUyiGuardianPopLogic iUyiGuardianPopLogic) {
        return new UyiGuardianPopLogic(at, chatroomRsEntity, iUyiGuardianPopLogic);
    }

    /**
     * Only affects the PopupWindow created on the first showPopupWindow call. A call made after
     * that has no effect on the existing window.
     */
    public UyiGuardianPopLogic setWindowsSize(int height){
        windowsSize = height;
        return this;
    }

    /**
     * The first call builds everything in this order: bind views, attach listeners, fill defaults
     * (which starts the HTTP request), then apply night styling. Binding must come first because
     * the later steps use the view fields. Later calls only re-show the existing window. Any
     * exception is caught and ignored, so the popup simply does not appear.
     */
    public void showPopupWindow() {
        try {
             if (mPopupWindow == null) {
                mRootView = mActivity.getLayoutInflater().inflate(R.layout.chatroom_guardian_pop, null);
                 mPopupWindow = new PopupWindow(mRootView, -1, windowsSize);
                setCurrentView(mRootView);
                initListener();
                initViewData();
                setViewShowStyle();
            }
            mPopupWindow.setFocusable(true);//获取焦点  当触摸外面 关闭弹窗
            mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical);
            // A non-null background drawable is what lets a focusable PopupWindow handle touches
            // outside its bounds and dismiss itself.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM,0,0);//相对于父控件的位置（例如正中央Gravity.CENTER，下方Gravity.BOTTOM等）
        } catch (Exception e) {
        }
    }

    /**
     * 设置显示样式
     * @param model
     * @return
     */
    public UyiGuardianPopLogic setLookModel(String model){
        // Only stores the mode. The stored value is read when the window is first built, by the
        // price text refresh and by each new privilege adapter.
        lookModel = model;
        return this;
    }

    /**
     * 切换显示样式，例如昼夜模式
     * @param model
     * @return
     */
    public UyiGuardianPopLogic changeLookModel(String model){
        // Restyles only while the popup is showing. Both style methods run, and each changes the
        // views only when LookModelUtil reports its own mode. The privilege adapter is told the
        // new mode and redrawn so the grid cells match.
        lookModel = model;
        if(mPopupWindow!=null && mPopupWindow.isShowing()){
            setViewShowStyle();
            setDayViewShowStyle();

            if(privilegeAdapter!=null){
                privilegeAdapter.changeLookModel(model);
                privilegeAdapter.notifyDataSetChanged();
            }
        }
        return this;
    }

    /**
     * Night styling. It clears the light divider backgrounds, switches text to night colours and
     * gives each tier and duration tab night selector drawables and colour state lists, so their
     * selected state stays visible. It does nothing unless LookModelUtil reports night mode for
     * lookModel.
     */
    private void setViewShowStyle(){
        if(mActivity==null || mRootView == null){return;}
        if(LookModelUtil.isNightTimeStyle(mActivity,lookModel)){//夜间模式
            guardian_rootview_lin.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_242933));

            guardianconstellation_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_999999));
            selectguardian_layout.setBackground(null);

            guard_style_title.setTextColor(mActivity.getResources().getColor(R.color.white));

            guard_type_sinlin.setBackground(null);
            guard_type_sinlin.isShwoTag(false);

            guard_time_title.setTextColor(mActivity.getResources().getColor(R.color.white));

            guard_time_title.setBackground(null);
            guard_time_sinlin.setBackground(null);
            guard_time_sinlin.isShwoTag(false);


            privilege_gv.setBackground(null);
            privilege_title.setTextColor(mActivity.getResources().getColor(R.color.white));
            privilege_title.setBackground(null);
            privilege_lin.setBackground(null);


            // The privilege title is rebuilt as HTML with a grey suffix, so reapplying a style
            // keeps the same markup.
            privilege_title.setText(Html.fromHtml(mActivity.getString(R.string.chatroom_res_guardianprivilege)+"<font color='#999999'>（限本房间使用）</font>"));

            pay_bottom_layout_rl.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_top_write_night_bg));

            main_title_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_999999));


            //tab样式

            bronzeguardian_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_gurad_type_tv_color_night));
            bronzeguardian_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_guard_tab_control_night_bg));

            silverguardian_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_gurad_type_tv_color_night));
            silverguardian_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_guard_tab_control_night_bg));

            goldguardian_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_gurad_type_tv_color_night));
            goldguardian_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_guard_tab_control_night_bg));


            oneweek_time_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_gurad_type_tv_color_night));
            oneweek_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_guard_tab_control_night_bg));

            onemonth_time_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_gurad_type_tv_color_night));
            onemonth_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_guard_tab_control_night_bg));

            threemonth_time_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_gurad_type_tv_color_night));
            threemonth_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_guard_tab_control_night_bg));

            oneyear_time_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_gurad_type_tv_color_night));
            oneyear_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_guard_tab_control_night_bg));
        }
    }

    /**
     * Day counterpart of setViewShowStyle. It restores the light divider drawables and day
     * selector resources for the same set of views. It is only called from changeLookModel, so a
     * popup first shown in day mode keeps the layout's own appearance until the mode changes.
     */
    private void setDayViewShowStyle(){
        if(mActivity==null || mRootView == null ){return;}
        if(LookModelUtil.isDayTimeStyle(mActivity,lookModel)){//日间模式
            guardian_rootview_lin.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_color_f2f2f2));

            guardianconstellation_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_color_999999));
            selectguardian_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_top_write_bg));


            guard_style_title.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));

            guard_type_sinlin.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_bottom_write_bg));
            guard_type_sinlin.isShwoTag(false);

            guard_time_title.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_top_write_bg));
            guard_time_sinlin.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_bottom_write_bg));
            guard_time_sinlin.isShwoTag(false);


            privilege_gv.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_bottom_write_bg));
            privilege_title.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
            privilege_title.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_top_write_bg));
            privilege_title.setText(Html.fromHtml(mActivity.getString(R.string.chatroom_res_guardianprivilege)+"<font color='#999999'>（限本房间使用）</font>"));
            privilege_lin.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_bottom_write_bg));


            pay_bottom_layout_rl.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_top_write_bg));

            main_title_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));


            //tab样式

            bronzeguardian_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_gurad_type_tv_color));
            bronzeguardian_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_guard_tab_control_bg));

            silverguardian_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_gurad_type_tv_color));
            silverguardian_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_guard_tab_control_bg));

            goldguardian_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_gurad_type_tv_color));
            goldguardian_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_guard_tab_control_bg));

            oneweek_time_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_gurad_type_tv_color));
            oneweek_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_guard_tab_control_bg));

            onemonth_time_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_gurad_type_tv_color));
            onemonth_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_guard_tab_control_bg));

            threemonth_time_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_gurad_type_tv_color));
            threemonth_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_guard_tab_control_bg));

            oneyear_time_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_gurad_type_tv_color));
            oneyear_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_guard_tab_control_bg));
        }
    }
    /**
     * Looks up every view the other methods use from the inflated root. The duration slot ids
     * bound here are the same ids setGuardianTimeStr and the time listener rely on.
     */
    private void setCurrentView(View view){
        guardian_rootview_lin = (LinearLayout) view.findViewById(R.id.guardian_rootview_lin);
        scrollview_sv = (ScrollView) view.findViewById(R.id.scrollview_sv);
        guard_style_title = (TextView) view.findViewById(R.id.guard_style_title);
        guard_type_sinlin = (SingSelectLinearLayout) view.findViewById(R.id.guard_type_sinlin);
        guard_time_title = (TextView) view.findViewById(R.id.guard_time_title);
        guard_time_sinlin = (SingSelectLinearLayout) view.findViewById(R.id.guard_time_sinlin);
        privilege_title = (TextView) view.findViewById(R.id.privilege_title);

        main_title_tv = (TextView) view.findViewById(R.id.main_title_tv);
        main_oldprice_rl = (RelativeLayout) view.findViewById(R.id.main_oldprice_rl);
        main_oldprice_tv = (TextView) view.findViewById(R.id.main_oldprice_tv);
        main_currentprice_tv = (TextView) view.findViewById(R.id.main_currentprice_tv);
        pay_bottom_layout_rl = (RelativeLayout) view.findViewById(R.id.pay_bottom_layout_rl);
        subhead_tv = (TextView) view.findViewById(R.id.subhead_tv);
        guardianconstellation_textview = (TextView) view.findViewById(R.id.guardianconstellation_textview);
        bronzeguardian_textview = (TextView) view.findViewById(R.id.bronzeguardian_textview);
        bronzeguardian_layout = (RelativeLayout) view.findViewById(R.id.bronzeguardian_layout);
        silverguardian_textview = (TextView) view.findViewById(R.id.silverguardian_textview);
        silverguardian_layout = (RelativeLayout) view.findViewById(R.id.silverguardian_layout);
        goldguardian_textview = (TextView) view.findViewById(R.id.goldguardian_textview);
        goldguardian_layout = (RelativeLayout) view.findViewById(R.id.goldguardian_layout);
        selectguardian_layout = (LinearLayout) view.findViewById(R.id.selectguardian_layout);
        pay_tv = (TextView) view.findViewById(R.id.pay_tv);
        user_photo_iv = (ImageView) view.findViewById(R.id.user_photo_iv);
        privilege_lin = (LinearLayout) view.findViewById(R.id.privilege_lin);
        privilege_gv = (GridView) view.findViewById(R.id.privilege_gv);
        oneweek_layout = (RelativeLayout) view.findViewById(R.id.oneweek_layout);
        oneweek_time_textview = (TextView) view.findViewById(R.id.oneweek_time_textview);
        onemonth_layout = (RelativeLayout) view.findViewById(R.id.onemonth_layout);
        onemonth_time_textview = (TextView) view.findViewById(R.id.onemonth_time_textview);
        threemonth_layout = (RelativeLayout) view.findViewById(R.id.threemonth_layout);
        threemonth_time_textview = (TextView) view.findViewById(R.id.threemonth_time_textview);
        oneyear_layout = (RelativeLayout) view.findViewById(R.id.oneyear_layout);
        oneyear_time_textview = (TextView) view.findViewById(R.id.oneyear_time_textview);
    }


    /**
     * Runs before any server data exists. At this point setBottomValueBySelect finds no price list
     * and no price entity, so the title falls back to the generic price string. The request at the
     * end fills the real values when message 10078 arrives.
     */
    private void initViewData(){

        guard_type_sinlin.isShwoTag(false);
        guard_time_sinlin.isShwoTag(false);
        privilege_gv.setFocusable(false);

        // Loads the user's avatar into the popup header, showing the default visitor image if
        // loading fails.
        Glide.with(mActivity).load(mLoginEntity.headiconurl).error(R.drawable.default_visitor).into(user_photo_iv);

        // Pay label is "continue guarding" when the stored role says the user already guards this
        // room, otherwise "open guardian". The tier interceptor later updates it per tier.
        if(isThisRoomGuardian){
            pay_tv.setText(mActivity.getString(R.string.userinfo_res_goonguardian));
        }else{
            pay_tv.setText(mActivity.getString(R.string.userinfo_res_popu_openguardian));
        }
        privilege_title.setText(Html.fromHtml(mActivity.getString(R.string.chatroom_res_guardianprivilege)+"<font color='#999999'>（限本房间使用）</font>"));
        setBottomValueBySelect();

        requestGetDefaultGuardianRq();

    }
    /**
     * Both selectors start non-clickable. They are enabled only when the 10078 reply arrives, so
     * nothing can be chosen before the price and tier data exist.
     */
    private void initListener(){
        selectguardian_layout.setOnClickListener(this);
        pay_tv.setOnClickListener(this);
        subhead_tv.setOnClickListener(this);
        guard_type_sinlin.setClickable(false);
        // Every tier branch sets mGuardianType first, because the next four calls filter the
        // shared response by that type. They refresh the constellation line, the duration labels,
        // the privilege grid and finally the bottom price, which depends on the duration list just
        // chosen.
        guard_type_sinlin.setSelectListener(new SingSelectLinearLayout.SelectListener() {
            @Override
            public void onSelect(int currentId, boolean isClickControlSelect,Object entity) {
                switch (currentId) {
                    case R.id.bronzeguardian_layout:
                        mGuardianType = "1";
                        setdefaulGuardianStyle(selectDefaulGuardianListEntityByType((SelectGuardianListEntity) entity, isClickControlSelect));//守护分类下的消息
                        setCurrentSelectTime(selectGuardianTimeListEntity());//守护时间
                        setPrivilegeOnClickListeer(selectPrivilegeEntity());//会员特权
                        setBottomValueBySelect();//需要支付的价格

                        break;
                    case R.id.silverguardian_layout:
                        mGuardianType = "2";
                        setdefaulGuardianStyle(selectDefaulGuardianListEntityByType((SelectGuardianListEntity) entity, isClickControlSelect));
                        setCurrentSelectTime(selectGuardianTimeListEntity());
                        setPrivilegeOnClickListeer(selectPrivilegeEntity());
                        setBottomValueBySelect();
                        break;
                    case R.id.goldguardian_layout:
                        mGuardianType = "3";
                        setdefaulGuardianStyle(selectDefaulGuardianListEntityByType((SelectGuardianListEntity) entity, isClickControlSelect));
                        setCurrentSelectTime(selectGuardianTimeListEntity());
                        setPrivilegeOnClickListeer(selectPrivilegeEntity());
                        setBottomValueBySelect();
                        break;
                }
            }
        });
        // Runs before the select listener. Returning true cancels the selection. Only user taps
        // are checked, while code-driven selections pass through. The three tabs map to list
        // positions 0, 1 and 2.
        guard_type_sinlin.setmInterceptOnClick(new SingSelectLinearLayout.InterceptOnClick() {
            @Override
            public boolean onInterceptOnClick(View view, boolean isActivityCall,Object entity) {//在设置的监听之前拦截，返回true 后续的守护类型选择监听就不执行了
                //当守护已经全部被开通则提示，未被开通的可以正常操作
                if(mGetDefaultGuardianRs!=null && mGetDefaultGuardianRs.list!=null){
                    if(!isActivityCall){//不是代码调用的时候才处理
                        SelectGuardianListEntity selectGuardianListEntity = null;
                        String guardianTypeStr = "";
                        switch (view.getId()){
                            case R.id.bronzeguardian_layout://青铜
                                selectGuardianListEntity = mGetDefaultGuardianRs.list.get(0);
                                guardianTypeStr = "青铜守护";
                                break;
                            case R.id.silverguardian_layout://白银
                                selectGuardianListEntity = mGetDefaultGuardianRs.list.get(1);
                                guardianTypeStr = "白银守护";
                                break;
                            case R.id.goldguardian_layout://黄金
                                selectGuardianListEntity = mGetDefaultGuardianRs.list.get(2);
                                guardianTypeStr = "黄金守护";
                                break;
                        }


                        // A tier whose isopenfull is "1" has every slot taken. The user gets a
                        // toast naming the tier and the selection is blocked.
                        if(selectGuardianListEntity!=null && "1".equals(selectGuardianListEntity.isopenfull) ){//该守护全部被占

                            if(!TextUtils.isEmpty(guardianTypeStr)){
                                mMyDialog.getToast(mActivity,mActivity.getString(R.string.guardian_all_occupy_tip,guardianTypeStr));
                            }
                            return true;
                        }else{
                            // For a tier that can be selected, the pay label becomes "continue"
                            // when its type equals the type of the guardian the user already holds
                            // here, otherwise "open".
                            if(mGetDefaultGuardianRs.key!=null && mGetDefaultGuardianRs.key.type.equals(selectGuardianListEntity.type)){//本房间的守护
                                pay_tv.setText(mActivity.getString(R.string.userinfo_res_goonguardian));
                            }else{
                                pay_tv.setText(mActivity.getString(R.string.userinfo_res_popu_openguardian));
                            }
                        }
                    }
                }
                return false;
            }
        });
        guard_time_sinlin.setClickable(false);
        // Maps the tapped duration slot to index 0 to 3 in the current tier's price list, then
        // recomputes the bottom price for that index.
        guard_time_sinlin.setSelectListener(new SingSelectLinearLayout.SelectListener() {
            @Override
            public void onSelect(int currentId, boolean isActivityCall,Object entity) {
                switch (currentId) {
                    case R.id.oneweek_layout:
                        mSelectPosition = 0;
                        break;
                    case R.id.onemonth_layout:
                        mSelectPosition = 1;
                        break;
                    case R.id.threemonth_layout:
                        mSelectPosition = 2;
                        break;
                    case R.id.oneyear_layout:
                        mSelectPosition = 3;
                        break;
                }

                setBottomValueBySelect();
            }
        });
    }

    /**
     * Selects the tier tab matching type ("1", "2" or "3") and hands the given constellation
     * entity to the selector, which passes it to the select listener. A null entity, an empty type
     * or any other type value changes nothing.
     */
    public void setActivityGuardianInfo(SelectGuardianListEntity selectGuardianConsteEntity,String type){
        if(selectGuardianConsteEntity!=null && !TextUtils.isEmpty(type)){
            if("1".equals(type)){//青铜守护
                guard_type_sinlin.setSelectView(R.id.bronzeguardian_layout,selectGuardianConsteEntity);
            }else if("2".equals(type)){
                guard_type_sinlin.setSelectView(R.id.silverguardian_layout,selectGuardianConsteEntity);
            }else if("3".equals(type)){
                guard_type_sinlin.setSelectView(R.id.goldguardian_layout,selectGuardianConsteEntity);
            }
        }
    }


    //选中分类守护生效，选中守护星座未生效——未生效那么这里就返回默认守护星座消息
    private SelectGuardianListEntity selectDefaulGuardianListEntityByType(SelectGuardianListEntity selectGuardianListEntity, boolean isActivityCall){
        if(isActivityCall && selectGuardianListEntity!=null){
            mSelectGuardianConsteEntity = selectGuardianListEntity;
            return selectGuardianListEntity;
        }

        if(mGetDefaultGuardianRs!=null && !TextUtils.isEmpty(mGuardianType) && mGetDefaultGuardianRs.list!=null && mGetDefaultGuardianRs.list.size()>0){
            for (int i = 0; i < mGetDefaultGuardianRs.list.size(); i++) {
                if(mGuardianType.equals(mGetDefaultGuardianRs.list.get(i).type)){
                    mSelectGuardianConsteEntity = mGetDefaultGuardianRs.list.get(i);
                    break;
                }
            }
        }
        return mSelectGuardianConsteEntity;
    }
    /**
     * Returns the duration price list of the plist entry whose type equals mGuardianType. The loop
     * does not break, so if several entries share a type the last one wins. It returns null when
     * there is no response or no match.
     */
    private ArrayList<GuardianPriceEntity> selectGuardianTimeListEntity(){
        ArrayList<GuardianPriceEntity> value = null;
        if(mGetDefaultGuardianRs!=null && mGetDefaultGuardianRs.plist!=null && mGetDefaultGuardianRs.plist.size()>0){
            for (int i = 0; i < mGetDefaultGuardianRs.plist.size(); i++) {
                GuardianPriceListEntity guardianPriceListEntity = mGetDefaultGuardianRs.plist.get(i);
                if(mGuardianType.equals(guardianPriceListEntity.type)){
                    value = guardianPriceListEntity.list;
                }
            }
        }
        return value;
    }

    /**
     * Same lookup as selectGuardianTimeListEntity but returns the privilege list (tlist) for the
     * current tier, or null when nothing matches.
     */
    private ArrayList<GuardianExplain> selectPrivilegeEntity(){
        ArrayList<GuardianExplain> value = null;
        if(mGetDefaultGuardianRs!=null && mGetDefaultGuardianRs.plist!=null && mGetDefaultGuardianRs.plist.size()>0){
            for (int i = 0; i < mGetDefaultGuardianRs.plist.size(); i++) {
                GuardianPriceListEntity guardianPriceListEntity = mGetDefaultGuardianRs.plist.get(i);
                if(mGuardianType.equals(guardianPriceListEntity.type)){
                    value = guardianPriceListEntity.tlist;
                }
            }
        }
        return value;
    }

    /**
     * Builds a new adapter on every tier change and sets the display mode before attaching it, so
     * the grid is drawn in the right style from the start.
     */
    private void setPrivilegeOnClickListeer(ArrayList<GuardianExplain> tlist){
        privilegeAdapter = new GuradPrivilegeAdapter(mActivity,tlist);
        privilegeAdapter.setLookModel(lookModel);
        privilege_gv.setAdapter(privilegeAdapter);
    }
    /**
     * A null entity leaves the constellation line as it is. An empty name clears it. With an
     * expiry (dtime), the name and expiry are joined with no padding. Without one, only the name
     * is shown with 16 dp of right padding.
     */
    private void setdefaulGuardianStyle(SelectGuardianListEntity selectGuardianListEntity){
        //设置星座名称 和 守护星座过期时间
        if(selectGuardianListEntity!=null){//在选中星座却是有消息的时候才设置
            if(!TextUtils.isEmpty(selectGuardianListEntity.cname)){
                //星座过期时间判断
                if(!TextUtils.isEmpty(selectGuardianListEntity.dtime)){//不为空，说明有守护星座
                    guardianconstellation_textview.setPadding(0,0,0,0);
                    guardianconstellation_textview.setText(selectGuardianListEntity.cname+selectGuardianListEntity.dtime);
                }else{
                    guardianconstellation_textview.setPadding(0,0,DipUtils.dip2px(mActivity,16),0);
                    guardianconstellation_textview.setText(selectGuardianListEntity.cname);
                }
            }else{
                guardianconstellation_textview.setText("");
            }
        }
    }

    private void setCurrentSelectTime(ArrayList<GuardianPriceEntity> mGuardianPriceList){
        setGuardianTimeStr(mGuardianPriceList);
    }
    /**
     * Fills the duration slots by position. Entry i goes to slot i (one week, one month, three
     * months, one year), and each slot's children are expected in the order label, cost, icon. A
     * null or empty list leaves the previous labels in place.
     */
    private void setGuardianTimeStr(ArrayList<GuardianPriceEntity> mGuardianPriceList) {
        if(mGuardianPriceList!=null && mGuardianPriceList.size()>0){
            RelativeLayout controlSelectLayout = null;
            int[] resid = new int[]{R.id.oneweek_layout,R.id.onemonth_layout,R.id.threemonth_layout,R.id.oneyear_layout};
            TextView mTextView = null;
            TextView mCostView = null;
            ImageView mImageView = null;
            for (int i = 0; i < mGuardianPriceList.size(); i++) {
                controlSelectLayout = (RelativeLayout) guard_time_sinlin.findViewById(resid[i]);
                mTextView = (TextView) controlSelectLayout.getChildAt(0);
                mCostView = (TextView)controlSelectLayout.getChildAt(1);
                mImageView  = (ImageView)controlSelectLayout.getChildAt(2);

                mTextView.setText(mGuardianPriceList.get(i).ndatades);//设置时间
                // The cost label is the raw value followed by the currency suffix character.
                mCostView.setText(mGuardianPriceList.get(i).value+"币");
                Glide.with(mActivity).load(mGuardianPriceList.get(i).durl).into(mImageView);
            }
        }
    }


    /**
     * Picks the price entry at mSelectPosition for the current tier, then derives three texts.
     * Each text is shown only when it is non-empty, and the old-price row and current price are
     * hidden otherwise. The balance line is rebuilt each time from the stored login gold.
     */
    private void setBottomValueBySelect(){
        ArrayList<GuardianPriceEntity> mGuardianPriceList = selectGuardianTimeListEntity();
        if(mGuardianPriceList!=null && mGuardianPriceList.size()>0){
            // mSelectPosition is used directly as the index into the tier's price list.
            mGuardianPriceEntity = mGuardianPriceList.get(mSelectPosition);
        }
        String title = null;
        String oldPrice = null;
        String currentPrice = null;
        if(mGuardianPriceEntity!=null && !TextUtils.isEmpty(mGuardianPriceEntity.pricetype)){
            // A limit of -1 keeps trailing empty fields, so "3-Title-Old-" still splits into 4
            // parts with an empty current price, which then gets hidden. Exactly four parts are
            // needed for the structured format.
            String[] strs = mGuardianPriceEntity.pricetype.split("-",-1);
            if(strs!=null && strs.length==4){
                // Format "1-…" shows only the tier-specific "need to pay" title, formatted with
                // the entry's value. "2-T-x-C" shows title T and current price C. "3-T-O-C" adds
                // the struck old price O. Any other prefix leaves all three null, so the title is
                // not updated.
                if("1".equals(strs[0])){//主标题
                    title = mGuardianPriceEntity!=null ?
                            "1".endsWith(mGuardianType)? mActivity.getString(R.string.chatroom_res_bronzeguardian_need_pay,mGuardianPriceEntity.value) :
                            "2".equals(mGuardianType) ? mActivity.getString(R.string.chatroom_res_silverguardian_need_pay,mGuardianPriceEntity.value):
                                    "3".equals(mGuardianType) ? mActivity.getString(R.string.chatroom_res_goldguardian_need_pay,mGuardianPriceEntity.value):mActivity.getString(R.string.integral_res_manyprice)
                            : mActivity.getString(R.string.integral_res_manyprice);
                }else if("2".equals(strs[0])){//标题和现价
                    title = strs[1];
                    currentPrice = strs[3];
                }else if("3".equals(strs[0])){//标题、原价和现价
                    title = strs[1];
                    oldPrice = strs[2];
                    currentPrice = strs[3];
                }
            }else{
                // When pricetype does not split into exactly four parts, the same tier-specific
                // "need to pay" title as format "1" is used.
                title = mGuardianPriceEntity!=null ?
                        "1".endsWith(mGuardianType)? mActivity.getString(R.string.chatroom_res_bronzeguardian_need_pay,mGuardianPriceEntity.value) :
                                "2".equals(mGuardianType) ? mActivity.getString(R.string.chatroom_res_silverguardian_need_pay,mGuardianPriceEntity.value):
                                        "3".equals(mGuardianType) ? mActivity.getString(R.string.chatroom_res_goldguardian_need_pay,mGuardianPriceEntity.value):mActivity.getString(R.string.integral_res_manyprice)
                        : mActivity.getString(R.string.integral_res_manyprice);
            }
        }else{
            // With no price entry, or an empty pricetype, the title is the tier-specific string,
            // or the generic price string when there is no entry at all. This is the text shown
            // before the server data arrives.
            title = mGuardianPriceEntity!=null ?
                    "1".endsWith(mGuardianType)? mActivity.getString(R.string.chatroom_res_bronzeguardian_need_pay,mGuardianPriceEntity.value) :
                            "2".equals(mGuardianType) ? mActivity.getString(R.string.chatroom_res_silverguardian_need_pay,mGuardianPriceEntity.value):
                                    "3".equals(mGuardianType) ? mActivity.getString(R.string.chatroom_res_goldguardian_need_pay,mGuardianPriceEntity.value):mActivity.getString(R.string.integral_res_manyprice)
                    : mActivity.getString(R.string.integral_res_manyprice);
        }
        if(!TextUtils.isEmpty(title)){
            if(LookModelUtil.isDayTimeStyle(mActivity,lookModel)){
                // In day mode the grey font colour in the server's HTML is swapped for the darker
                // one, so the title stays readable on the light background.
                main_title_tv.setText(Html.fromHtml(title.replace("999999","333333")));//title
            }else{
                main_title_tv.setText(Html.fromHtml(title));//title
            }
        }
        if(!TextUtils.isEmpty(oldPrice)){
            main_oldprice_rl.setVisibility(View.VISIBLE);
            main_oldprice_tv.setText(Html.fromHtml(oldPrice));
        }else{
            main_oldprice_rl.setVisibility(View.GONE);
            main_oldprice_tv.setText("");
        }
        if(!TextUtils.isEmpty(currentPrice)){
            main_currentprice_tv.setVisibility(View.VISIBLE);
            if(LookModelUtil.isDayTimeStyle(mActivity,lookModel)){
                main_currentprice_tv.setText(Html.fromHtml(currentPrice.replace("999999","333333")));//currentPrice
            }else {
                main_currentprice_tv.setText(Html.fromHtml(currentPrice));
            }
        }else{
            main_currentprice_tv.setVisibility(View.GONE);
            main_currentprice_tv.setText("");
        }
        // Balance shown under the price comes from the stored login entity. It is formatted by
        // CommonData and inserted into an HTML string resource.
        subhead_tv.setText(Html.fromHtml(mActivity.getString(R.string.chatroom_res_remaining_sum, CommonData.getformatMoney(mLoginEntity.myGold))));


    }
    /**
     * 发送开通守护的结果
     *
     * @param money
     */
    private void setMessageResult(String money,String d_clevel) {
        if (iUyiGuardianPopLogic != null) {
            iUyiGuardianPopLogic.openGuardianSuccessMessage(money,d_clevel);
        }
    }

    /**
     *  页面操作之后要取消显示弹窗
     */
    private void dimissDialog(){
        if(mPopupWindow!=null){
            mPopupWindow.dismiss();
        }
    }
    /**
     * Handles three message codes on the main thread: 0x0001 shows the progress dialog, 10066
     * carries the open-guardian reply and 10078 the default-info reply. Each reply is read from
     * the "result" parcelable in the message bundle.
     */
    private final Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0x0001:
                    mMyDialog.getProgressDialog(mActivity);
                    break;
                case 10066://守护开通

                    // A missing parcelable is treated as a failed request: the user sees a
                    // server-failure toast and the progress dialog closes.
                    OpenGuardianRs openGuardianRs = (OpenGuardianRs) msg.getData().getParcelable("result");
                    if (openGuardianRs == null) {//网络请求失败
                        mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
                        mMyDialog.closeProgressDialog(null);
                    } else {
                        // Result "0" is a refusal. Key status "4" opens the low-balance dialog
                        // with code "3" and status "5" with code "2". Any other case shows the
                        // server message when there is one. The progress dialog always closes
                        // here.
                        if ("0".equals(openGuardianRs.result)) {
                            if(openGuardianRs.key!=null){
                                if("4".equals(openGuardianRs.key.status) || "5".equals(openGuardianRs.key.status)){//弹窗提示，余额不足
                                    mChatroomAlertDialogUtil.notBalanceAlertDialog(
                                            "4".equals(openGuardianRs.key.status)?"3":"5".equals(openGuardianRs.key.status)?"2":"",
                                            openGuardianRs.key.title,
                                            openGuardianRs.key.des);
                                }else if (!TextUtils.isEmpty(openGuardianRs.msg)) {//其他提示
                                    mMyDialog.getToast(mActivity, openGuardianRs.msg);
                                }
                            }else if (!TextUtils.isEmpty(openGuardianRs.msg)) {
                                mMyDialog.getToast(mActivity, openGuardianRs.msg);
                            }
                            mMyDialog.closeProgressDialog(null);
                        } else if ("1".equals(openGuardianRs.result)) {
                            if(openGuardianRs.key!=null) {
                                // Joins five key fields with "@userid" as the separator, for
                                // example iskeeppay "1", type "2", time "3", reward "r", info "i"
                                // gives "1@userid2@userid3@useridr@useridi". This string is what
                                // the callback receives.
                                String messageTxt = openGuardianRs.key.iskeeppay + "@userid" + openGuardianRs.key.type
                                        + "@userid" + openGuardianRs.key.time + "@userid" + openGuardianRs.key.reward
                                        + "@userid" + openGuardianRs.key.guardanimiinfo;
                                if(mLoginEntity!=null && !TextUtils.isEmpty(openGuardianRs.key.role)){
                                    mLoginEntity.role = openGuardianRs.key.role;
                                    if(!TextUtils.isEmpty(openGuardianRs.key.myGold)){
                                        mLoginEntity.myGold = openGuardianRs.key.myGold;
                                    }
                                    mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
                                }




                                // Status "1" means newly opened: a success toast, then the
                                // callback, then the popup closes.
                                if ("1".equals(openGuardianRs.key.status)) {//成功
                                    mMyDialog.getToast(mActivity, mActivity.getString(R.string.chatroom_res_openguardiansuccess));

                                    setMessageResult(messageTxt, openGuardianRs.key.d_clevel);

                                    dimissDialog();
                                } else if ("2".equals(openGuardianRs.key.status)) {//已被开通，确认后重新请求
                                    String confi = String.format(mActivity.getString(R.string.chatroom_res_alreadyopenguardiandes), openGuardianRs.key.username, openGuardianRs.key.username,mChatroomRsEntity.username);
                                    mMyDialog.getAlertDialog(mActivity, confi, new UyiCommonCallBack() {
                                        @Override
                                        public void commonCallback(boolean value, String mErrorDes, String failDes) {
                                            if (value) {
                                                requestOpenGuardian();
                                            }
                                        }
                                    });
                                } else if ("3".equals(openGuardianRs.key.status)) {//已续期
                                    setMessageResult(messageTxt, openGuardianRs.key.d_clevel);

                                    mMyDialog.getToast(mActivity, mActivity.getString(R.string.chatroom_res_guardianrepaysuccess));
                                    dimissDialog();
                                } else if ("4".equals(openGuardianRs.key.status)) {//余额不足
                                    // Statuses "4" and "5" use the same dialog codes ("3" and "2")
                                    // as in the result "0" branch.
                                    mChatroomAlertDialogUtil.notBalanceAlertDialog("3",openGuardianRs.key.title,openGuardianRs.key.des);
                                } else if ("5".equals(openGuardianRs.key.status)) {//余额不足
                                    mChatroomAlertDialogUtil.notBalanceAlertDialog("2",openGuardianRs.key.title,openGuardianRs.key.des);
                                }
                            }
                            mMyDialog.closeProgressDialog(null);
                        }
                    }
                    break;
                case 10078://默认获取开通守护时需要信息
                    // The selectors become clickable only once this reply arrives. The reply is
                    // stored before any preselection because the select and intercept listeners
                    // read it.
                    GetDefaultGuardianRs getDefaultGuardianRs = (GetDefaultGuardianRs) msg.getData().getParcelable("result");
                    if (getDefaultGuardianRs != null) {
                        guard_type_sinlin.setClickable(true);
                        guard_time_sinlin.setClickable(true);

                        mGetDefaultGuardianRs = getDefaultGuardianRs;
                        // Users who do not guard this room get the first tier, in list order,
                        // whose isopenfull is not "1", up to three tiers. For example, if bronze
                        // is full and silver is not, silver is selected. If every tier is full, no
                        // tier is preselected. A null entity is passed, so the select listener
                        // falls back to the list search.
                        if(getDefaultGuardianRs.list!=null && getDefaultGuardianRs.list.size()>0 && !isThisRoomGuardian ){//从青铜开始判断，第一个没有被全部占满的守护等级默认选中
                            for (int i = 1; mGetDefaultGuardianRs.list.size()>=i; i++) {
                                SelectGuardianListEntity selectGuardianListEntity = mGetDefaultGuardianRs.list.get(i-1);
                                if(selectGuardianListEntity!=null && !"1".equals(selectGuardianListEntity.isopenfull)){
                                    if(i == 1){
                                        guard_type_sinlin.setSelectView(R.id.bronzeguardian_layout,null);
                                    }else  if(i == 2){
                                        guard_type_sinlin.setSelectView(R.id.silverguardian_layout,null);
                                    }else  if(i == 3){
                                        guard_type_sinlin.setSelectView(R.id.goldguardian_layout,null);
                                    }
                                    break;
                                }
                            }
                        }else if(mGetDefaultGuardianRs.key!=null){//取key的类型下的list(三个等级守护)信息做显示
                            mSelectGuardianConsteEntity = new SelectGuardianListEntity();//每次重新
                            mSelectGuardianConsteEntity.guardianid = mGetDefaultGuardianRs.key.guardianid;
                            mSelectGuardianConsteEntity.gconstellatory = mGetDefaultGuardianRs.key.gconstellatory;
                            mSelectGuardianConsteEntity.cname = mGetDefaultGuardianRs.key.cname;
                            mSelectGuardianConsteEntity.type = mGetDefaultGuardianRs.key.type;
                            mSelectGuardianConsteEntity.dtime = mGetDefaultGuardianRs.key.dtime;
                            if("1".equals(mGetDefaultGuardianRs.key.type)){//青铜
                                mSelectGuardianConsteEntity.type = "1";
                                guard_type_sinlin.setSelectView(R.id.bronzeguardian_layout,mSelectGuardianConsteEntity);
                            }else if("2".equals(mGetDefaultGuardianRs.key.type)){//白银
                                mSelectGuardianConsteEntity.type = "2";
                                guard_type_sinlin.setSelectView(R.id.silverguardian_layout,mSelectGuardianConsteEntity);
                            }else if("3".equals(mGetDefaultGuardianRs.key.type)){//黄金
                                guard_type_sinlin.setSelectView(R.id.goldguardian_layout,mSelectGuardianConsteEntity);
                            }

                            // The tier list entry matching key's type is overwritten with key's
                            // constellation data and isopenfull is cleared. Later lookups by type
                            // then return the held constellation, and the interceptor does not
                            // block the user's own tier as full.
                            SelectGuardianListEntity selectGuardianListEntity = null;
                            for (int i = 1; i <= mGetDefaultGuardianRs.list.size(); i++) {
                                selectGuardianListEntity = mGetDefaultGuardianRs.list.get(i-1);
                                if(selectGuardianListEntity.type.equals(mGetDefaultGuardianRs.key.type)){
                                    selectGuardianListEntity.cname = mGetDefaultGuardianRs.key.cname;//守护  分类中 ，已开通的 守护星座名称
                                    selectGuardianListEntity.guardianid = mGetDefaultGuardianRs.key.guardianid;
                                    selectGuardianListEntity.gimage = mGetDefaultGuardianRs.key.gimage;
                                    selectGuardianListEntity.gconstellatory = mGetDefaultGuardianRs.key.gconstellatory;
                                    selectGuardianListEntity.isuse = "1";
                                    selectGuardianListEntity.guardiantime = "";
                                    selectGuardianListEntity.isopenfull = "";
                                    selectGuardianListEntity.dtime = mGetDefaultGuardianRs.key.dtime;

                                }
                            }
                        }
                        // Each reply resets the duration to one week, which sets mSelectPosition
                        // to 0 and refreshes the bottom price.
                        guard_time_sinlin.setSelectView(R.id.oneweek_layout,null);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    /**
     * 发开通守护请求
     */
    private void requestOpenGuardian() {
        mHandler.sendEmptyMessage(0x0001);

        OpenGuardianRq data = new OpenGuardianRq();
        if(mLoginEntity!=null && !TextUtils.isEmpty(mLoginEntity.userid)){
            data.userid = mLoginEntity.userid;
        }else{
            data.userid = "-1";
        }
        data.p = mLoginEntity.password;
        data.time = mGuardianPriceEntity.type;

        // iskeeppay is "1" when the selected tier matches the guardian already held (a renewal),
        // "2" when the user holds a guardian of another tier, and "0" when the user holds none.
        if(mGetDefaultGuardianRs.key!=null){
            if(mGetDefaultGuardianRs.key.type.equals(mSelectGuardianConsteEntity.type)){
                data.iskeeppay = "1";
            }else{
                data.iskeeppay = "2";
            }
        }else{
            data.iskeeppay = "0";
        }

        data.isdelete = "0";
        data.friendid = mChatroomRsEntity.userid;
        // Tier comes from mGuardianType, not from the entity's own type, so it always follows the
        // tab currently selected.
        data.type = mGuardianType;//守护分类
        data.guardianid = mSelectGuardianConsteEntity.guardianid;
        data.gconstellatory = mSelectGuardianConsteEntity.gconstellatory;
        data.version = UpdataVersionLogic.mCurrentVersion;
        data.channelID = LocalInformation.getChannelId(mActivity);
        data.deviceid = LocalInformation.getUdid(mActivity);
        // HttpMessage is handed the handler and code 10066, and the reply is read under that code
        // in mHandlerCallback.
        new HttpMessage(mHandler, 10066, data);
    }

    /**
     * 获取开通守护需要的默认信息
     */
    private void requestGetDefaultGuardianRq(){

        GetDefaultGuardianRq data = new GetDefaultGuardianRq();
        if(mLoginEntity!=null && !TextUtils.isEmpty(mLoginEntity.userid)){
            data.userid = mLoginEntity.userid;
        }else{
            data.userid = "-1";
        }
        data.friendid = mChatroomRsEntity.userid;
        data.version = UpdataVersionLogic.mCurrentVersion;
        data.channelID = LocalInformation.getChannelId(mActivity);
        data.deviceid = LocalInformation.getUdid(mActivity);
        new HttpMessage(mHandler, 10078, data);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectguardian_layout://选择守护星座
                ChatroomActivity.isPressEnter = false;
                Intent gselectIntent = new Intent(mActivity, UyiSelectGuardianListActivity.class);
                gselectIntent.putExtra("chatroomRs",mChatroomRsEntity);
                gselectIntent.putExtra("type",mGuardianType);
                if(mSelectGuardianConsteEntity!=null && !TextUtils.isEmpty(mSelectGuardianConsteEntity.cname)){
                    gselectIntent.putExtra("cname",mSelectGuardianConsteEntity.cname);
                }
                if(mActivity instanceof ChatroomActivity || mActivity instanceof ChatroomSeparateActivity){
                    gselectIntent.putExtra("fromWhere","1");
                }else{
                    gselectIntent.putExtra("fromWhere","2");
                }
                mActivity.startActivityForResult(gselectIntent, ConstantUtil.KEY_GUARDIAN_REQUESTCODE);

                break;
            // Pay runs only with a price and a constellation selected, and each early return still
            // reports the click to analytics. With no held guardian or the same tier, the request
            // goes out directly. Switching tiers first shows the server's confirmation text when
            // one was sent.
            case R.id.pay_tv://支付
                if(mGuardianPriceEntity==null){
                    mMyDialog.getToast(mActivity,mActivity.getString(R.string.chatroom_res_openguardianfail));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if(mSelectGuardianConsteEntity==null){
                    // The hint string's full-width colon is removed before it is shown as a toast.
                    mMyDialog.getToast(mActivity,mActivity.getString(R.string.chatroom_res_selectguardiandes).replaceAll("：",""));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if(mGetDefaultGuardianRs.key==null){//还没有开通房间守护
                    requestOpenGuardian();
                }else if(mGetDefaultGuardianRs.key.type.equals(mSelectGuardianConsteEntity.type)){//是继续守护
                    requestOpenGuardian();
                }else{
                    if(!TextUtils.isEmpty(mGetDefaultGuardianRs.key.content)){//换守护弹窗
                        mMyDialog.getAlertDialog(mActivity, mActivity.getString(R.string.userinfo_res_openguardian),
                                mGetDefaultGuardianRs.key.content, null, true, new UyiCommonCallBack() {
                                    @Override
                                    public void commonCallback(boolean isSure, String successDes, String failReason) {
                                        if (isSure) {
                                            requestOpenGuardian();
                                        }
                                    }
                                });
                    }else{
                        requestOpenGuardian();
                    }
                }
                break;
            // Opens the payment screen for this room owner and closes the popup.
            case R.id.subhead_tv://我的余额

                ChatroomActivity.isPressEnter = false;
                Intent payIntent = new Intent(mActivity,PayStyleActivity.class);
                payIntent.putExtra("friendid",mChatroomRsEntity.userid);
                mActivity.startActivity(payIntent);

                mPopupWindow.dismiss();
                break;
        }
        // Click tracking runs for every id handled here. The pay branch's early returns make the
        // same call themselves, so each click path reports once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * 主播，房管，用户点击开通守护，或续守护
     */

    public interface IUyiGuardianPopLogic {

        void openGuardianSuccessMessage(String value ,String d_clevel);//开通或是续费成功

        void changeMultiUserChatNickName();
    }

}
