/*
 * Runs a bottom popup where the user sets up a connect-mirc session: picking a partner and a play
 * style, then starting it, or ending it with a confirmation. A caller builds the object, chains
 * setListener, setStype, setLookModel and setWindowsSize, then calls showPopupWindow. Each show
 * fetches init data from the server. The response is stored in connMircEntity, passes its push URL
 * to the callback and fills the style grid and partner row. The bottom button then starts or ends
 * the session by connMircEntity.mtype; dismissing the popup cancels any running countdown.
 */
package com.telletro.showvideo.chatroom;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.FindUserActivity;
import com.telletro.showvideo.adapter.ConnMircPKStyleAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.ConnMircPkStyleEntity;
import com.telletro.showvideo.http.entity.EndConnMircRq;
import com.telletro.showvideo.http.entity.EndConnMircRs;
import com.telletro.showvideo.http.entity.InitRoomConnMircEntity;
import com.telletro.showvideo.http.entity.InitRoomConnMircPkRs;
import com.telletro.showvideo.http.entity.InitRoomMircPkRq;
import com.telletro.showvideo.http.entity.RoomMircRq;
import com.telletro.showvideo.http.entity.RoomMircRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.RequestPermissionUtil;
import com.telletro.showvideo.view.MyGridView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class ConnectMircLogic {

    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private MyDialog mMyDialog;

    /**
     * Created on the constructing thread's looper; every HTTP response except the end request's is
     * posted through it, so this object must be built on a looper thread, normally the main one.
     */
    private Handler handler = new Handler();

    /**
     * 连麦回调函数
     */
    private UyiLiveInterface.ConnectionMircCallBack callBack;

    /**
     * Read by initViewData, upDataViewData, updataBottomView and the partner-row click, so
     * setStype must be called before showPopupWindow to take effect.
     */
    private int userStyle;//userStyle=1的时候可以选择连麦对象

    private LoginEntity mLoginEntity;
    private CountDownTimer countDownTimer;

    //view
    private View mRootView;
    private RelativeLayout connectmirc_object_rl;//选择线上好友
    private TextView connectmirc_object_tv;//线上好友的昵称显示区
    private TextView connect_object_title_tv;//连麦对象：显示
    private TextView connectsytle_tv;//连麦玩法显示
    private MyGridView gridview;//连麦玩法列表
    private ImageView user_photo_iv;//用户头像显示区
    private TextView main_title_tv;//弹出框底部标题显示区
    private TextView subhead_tv;//弹出框底部副标题显示区
    private TextView pay_tv;//底部发起连麦按钮 == 挂断连麦，以及发起连麦之后，相关显示
    private ImageView connectmirc_object_iv;//连麦对象后面的箭头显示，userStyle为1的时候显示

    //body data
    private ConnMircPKStyleAdapter adapter;//连麦玩法适配器
    /**
     * Null until the first successful init response; the bottom button ignores clicks and
     * updataBottomView shows the start text while it is null.
     */
    private InitRoomConnMircEntity connMircEntity;
    /**
     * Sent as styletype when starting; set to "2" by initViewData when userStyle is 1, otherwise
     * only set by a grid selection, so it can still be null when a request is sent.
     */
    private String connectMircWayid;//连麦玩法的类型
    private String connectMircWayText;//连麦玩法显示的文本
    /**
     * Comes from the five-argument constructor, the init response, or activityForResult; starting
     * is refused while it is empty.
     */
    private String connectMirFriendId;//选择线上主播的id
    private String connectMirFriendeName;//选择线上主播的昵称
    private String friendheadurl;
    private String roomid;

    /**
     * Used only as the popup height when the PopupWindow is first created; later changes do not
     * resize an existing popup.
     */
    private int windowsSize = 0;
    private PhoneInformationUtil mPhoneUtil;
    private View pk_layout;

    private String lookModel;

    /**
     * Leaves roomid and the partner fields null; the partner can then only come from the server or
     * from activityForResult.
     */
    public ConnectMircLogic(Activity at) {
        initdata(at);
    }

    /**
     * Presets the room and the partner, which is the only partner source when userStyle is not 1
     * and the server returns no mid.
     */
    public ConnectMircLogic(Activity at, String roomid, String friendid, String friendName, String friendheadurl) {
        initdata(at);
        this.roomid = roomid;
        this.connectMirFriendId = friendid;
        this.connectMirFriendeName = friendName;
        this.friendheadurl = friendheadurl;
    }


    /**
     * Reads the stored login once, so a login made after construction is not seen; a null login
     * makes every request send "-1" credentials.
     */
    private void initdata(Activity at) {
        this.mActivity = at;
        mMyDialog = MyDialog.getInstance();
        mPhoneUtil = PhoneInformationUtil.getInstance(mActivity);
        int width = mPhoneUtil.getScreenW();
        mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
        // Default height leaves room for a 4:3 area across the screen width above the popup; e.g.
        // a 1080x1920 screen with a 60px status bar gives 1920 - 810 - 60 = 1050px.
        windowsSize = mPhoneUtil.getScreenH() - (width * 3 / 4) - mPhoneUtil.getStatusBarHeight();
    }

    public ConnectMircLogic setListener(UyiLiveInterface.ConnectionMircCallBack callback) {
        this.callBack = callback;
        return this;
    }

    /**
     * Must be called before the first showPopupWindow, since the height is only read when the
     * popup is created.
     */
    public ConnectMircLogic setWindowsSize(int windowsSize) {
        this.windowsSize = windowsSize;
        return this;
    }

    public ConnectMircLogic setStype(int style) {
        this.userStyle = style;
        return this;
    }

    /**
     * Shows the popup and refreshes its data; the view is inflated and the popup built only on the
     * first call, later calls re-show the same instance.
     */
    public void showPopupWindow() {
        try {
            if (mPopupWindow == null) {
                mRootView = mActivity.getLayoutInflater().inflate(R.layout.popup_connectmirc, null);
                // initView must run first: the style and listener setup below dereference the view
                // fields it fills.
                initView();
                setViewShowStyle();
                initViewListener();
                mPopupWindow = new PopupWindow(mRootView,
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        windowsSize);

                mPopupWindow.setFocusable(true);
                mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical);
                // A non-null background lets the focusable popup be closed by an outside touch or
                // the back key.
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
                // Every dismissal goes through here, including those after a start or end request,
                // so the button countdown never keeps ticking on a hidden popup.
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }
                });
            } else {
                mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
            }
        } catch (Exception e) {
        }
        // Run on every show, so visibility, the avatar and the button text are reset and the
        // server state is fetched again each time.
        initViewData();
        requestInitConnMirc();
    }

    /**
     * Only stores the mode; unlike changeLookModel it restyles nothing, so it belongs before
     * showPopupWindow.
     */
    public ConnectMircLogic setLookModel(String mLookModel) {
        lookModel = mLookModel;
        return this;
    }

    /**
     * Restyles only while the popup is showing; both style methods are called and each applies
     * only when its own mode check matches, then the grid adapter is refreshed.
     */
    public ConnectMircLogic changeLookModel(String mLookModel) {
        lookModel = mLookModel;
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            setViewShowStyle();
            setDayViewShowStyle();
            if (adapter != null) {
                adapter.changeLookModel(lookModel);
                adapter.notifyDataSetChanged();
            }
        }
        return this;
    }

    /**
     * 夜间模式下设置view的显示效果
     */
    private void setViewShowStyle() {

        // Applied only in night style; with any other mode this leaves the views unchanged, and
        // setDayViewShowStyle covers switching back.
        if (mActivity != null && mRootView != null && LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
            mRootView.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_242933));
            connect_object_title_tv
                    .setTextColor(mActivity.getResources().getColor(R.color.white));
            connectmirc_object_tv
                    .setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_595959));

            connectsytle_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
            connectmirc_object_rl.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_bt_onclick_night_bg));

            // Night style removes the divider backgrounds, which setDayViewShowStyle restores as
            // solid colors.
            mRootView.findViewById(R.id.line_one_vw).setBackground(null);
            mRootView.findViewById(R.id.line_two_vw).setBackground(null);

            connectsytle_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
            connectsytle_tv.setBackground(null);

            gridview.setBackground(null);

            mRootView.findViewById(R.id.bottom_pay).setBackground(mActivity
                    .getResources().getDrawable(R.drawable.line_e0e0e0_top_write_night_bg));

            main_title_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_999999));
            subhead_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_999999));
        }

    }

    /**
     * Reverses setViewShowStyle for day style; it is only called from changeLookModel, since a
     * fresh inflate already carries the day look.
     */
    private void setDayViewShowStyle() {
        if (mActivity != null && mRootView != null && LookModelUtil.isDayTimeStyle(mActivity, lookModel)) {
            mRootView.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_color_f2f2f2));
            connect_object_title_tv
                    .setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
            connectmirc_object_tv
                    .setTextColor(mActivity.getResources().getColor(R.color.ue_color_999999));

            connectsytle_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
            connectmirc_object_rl.setBackground(mActivity.getResources().getDrawable(R.drawable.ue_userlevel_bg));

            mRootView.findViewById(R.id.line_one_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.all_sodler_color));
            mRootView.findViewById(R.id.line_two_vw).setBackgroundColor(mActivity.getResources().getColor(R.color.all_sodler_color));

            connectsytle_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
            connectsytle_tv.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_top_write_bg));

            gridview.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_bottom_write_bg));

            mRootView.findViewById(R.id.bottom_pay).setBackground(mActivity
                    .getResources().getDrawable(R.drawable.line_e0e0e0_top_write_bg));

            main_title_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
            subhead_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_color_999999));
        }
    }

    /**
     * 关闭弹出框
     */
    public void closePopupWindow() {
        // Posts to the main looper so it can be called from any thread; the dismiss listener then
        // cancels the countdown.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        connectmirc_object_rl = (RelativeLayout) mRootView.findViewById(R.id.connectmirc_object_rl);
        connectmirc_object_tv = (TextView) mRootView.findViewById(R.id.connectmirc_object_tv);
        connect_object_title_tv = (TextView) mRootView.findViewById(R.id.connect_object_title_tv);
        connectsytle_tv = (TextView) mRootView.findViewById(R.id.connectsytle_tv);
        gridview = (MyGridView) mRootView.findViewById(R.id.gridview);
        user_photo_iv = (ImageView) mRootView.findViewById(R.id.user_photo_iv);
        main_title_tv = (TextView) mRootView.findViewById(R.id.main_title_tv);
        subhead_tv = (TextView) mRootView.findViewById(R.id.subhead_tv);
        pay_tv = (TextView) mRootView.findViewById(R.id.pay_tv);

        connectmirc_object_iv = (ImageView) mRootView.findViewById(R.id.connectmirc_object_iv);
    }

    /**
     * 根据用户权限类型显示相应的文本
     */
    private void initViewData() {
        //userStyle=1的时候可以选择连麦对象，隐藏连麦玩法
        if (userStyle == 1) {
            // With userStyle 1 the style caption is hidden and the partner row becomes clickable,
            // and the play style is fixed to "2" since the grid choice is not shown in the bottom
            // text.
            connectsytle_tv.setVisibility(View.GONE);
            connectmirc_object_iv.setVisibility(View.VISIBLE);
            connectmirc_object_rl.setEnabled(true);
            connectMircWayid = "2";
        } else {
            connectsytle_tv.setVisibility(View.VISIBLE);
            connectmirc_object_iv.setVisibility(View.GONE);
            connectmirc_object_rl.setEnabled(false);
        }
        // With no stored login, the default visitor image is shown.
        Glide.with(mActivity).load(mLoginEntity != null ? mLoginEntity.headiconurl : null).error(R.drawable.default_visitor).into(user_photo_iv);
        if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
            pay_tv.setBackgroundResource(R.drawable.selector_redpay_night_bg);
        } else {
            pay_tv.setBackgroundResource(R.drawable.selector_redpay_bg);
        }
        // Selected state feeds the background selector chosen above.
        pay_tv.setSelected(true);
        updataBottomView();
    }

    /**
     * 初始化连麦信息
     */
    private void requestInitConnMirc() {
        InitRoomMircPkRq rq = new InitRoomMircPkRq();
        if (mLoginEntity != null) {
            rq.userid = mLoginEntity.userid;
            rq.p = mLoginEntity.password;
        } else {
            // Without a login, "-1" is sent for both user id and password.
            rq.userid = "-1";
            rq.p = "-1";
        }
        rq.roomid = roomid;
        rq.type = "1";
        rq.channelID = LocalInformation.getChannelId(mActivity);
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.deviceid = LocalInformation.getUdid(mActivity);
        HttpRequest.requestInitRoomMircPk(rq, new ResponseListener() {
            @Override
            public void responseCallback(boolean sSuccess, final BaseEntity entity, String des) {
                // Moves the response onto the handler's thread before touching views; a null
                // entity does nothing.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        InitRoomConnMircPkRs rs = (InitRoomConnMircPkRs) entity;
                        if (rs != null) {
                            // Result "0" shows the server message; "1" with a key stores the
                            // state; any other result is ignored and the popup keeps its previous
                            // data.
                            if ("0".equals(rs.result)) {
                                mMyDialog.getToast(mActivity, rs.msg);
                            } else if ("1".equals(rs.result) && rs.key != null) {
                                connMircEntity = rs.key;
                                if (callBack != null) {
                                    // The callback gets the push URL before the views are
                                    // refreshed, and only when a listener was set.
                                    callBack.initConnMirc(rs.key.mpushurl);
                                }
                                upDataViewData();
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * 更新view数据
     */
    private void upDataViewData() {
        /***连麦玩法显示数据处理***/
        if (!"1".equals(connMircEntity.showstyle)) {//连麦玩法选择区域的显示处理
            // The grid is shown only when showstyle is not "1" and the style list is non-empty; in
            // every other case it is hidden.
            if (connMircEntity.stylelist != null && connMircEntity.stylelist.size() > 0) {
                // A grid selection records the style's name and type, which updataBottomView shows
                // and requestRoomConnMirc sends.
                adapter = new ConnMircPKStyleAdapter(mActivity, connMircEntity.showstyle, connMircEntity.stylelist, new UyiLiveInterface.ConnMircPkStyle() {//回调接口
                    @Override
                    public void onSelect(Object object) {
                        ConnMircPkStyleEntity entity = (ConnMircPkStyleEntity) object;
                        connectMircWayText = entity.stylename;
                        connectMircWayid = entity.styletype;
                        updataBottomView();
                    }
                });
                adapter.setLookModel(lookModel);
                gridview.setVisibility(View.VISIBLE);
                gridview.setAdapter(adapter);
            } else {
                gridview.setVisibility(View.GONE);
            }
        } else {//配置显示样式为隐藏
            gridview.setVisibility(View.GONE);
        }
        /***连麦对象的选择***/
        if (userStyle == 1) {
            // With userStyle 1, a new session (mtype "1") without a server partner id clears the
            // partner and lets the user pick one; any other state takes mid and mname from the
            // server and locks the row.
            if ("1".equals(connMircEntity.mtype) && TextUtils.isEmpty(connMircEntity.mid)) {
                connectMirFriendeName = "";
                connectMirFriendId = "";
                connectmirc_object_rl.setEnabled(true);
                connectmirc_object_iv.setVisibility(View.VISIBLE);
            } else {
                // For userStyle other than 1 this block is skipped, so the constructor's partner
                // stays in place.
                connectMirFriendId = connMircEntity.mid;
                connectMirFriendeName = connMircEntity.mname;
                connectmirc_object_rl.setEnabled(false);
                connectmirc_object_iv.setVisibility(View.GONE);
            }
        }
        updataBottomView();
    }

    /**
     * 初始化点击事件
     */
    private void initViewListener() {
        connectmirc_object_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userStyle == 1) {//userStyle=1 时可以选择连麦对象
                    Intent intent = new Intent(mActivity, FindUserActivity.class);
                    intent.putExtra("title", mActivity.getString(R.string.chatroom_res_conectmirc_object));
                    intent.putExtra("type", "2");
                    // Opens the user search with request code 104; the chosen user is meant to
                    // come back through activityForResult.
                    mActivity.startActivityForResult(intent, 104);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        pay_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the init response arrives do nothing; mtype "1" starts a session,
                // while every other mtype, including "3", goes to the end confirmation.
                if (connMircEntity != null) {
                    if ("1".equals(connMircEntity.mtype)) {//发起连麦
                        requestPermision();
                    } else {//取消连麦，或是挂断
                        requestFinishConnMirc();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Entry point for the partner picked in FindUserActivity; it updates only the fields and
     * bottom text, not the server.
     */
    public void activityForResult(String userid, String userName) {
        connectMirFriendId = userid;
        connectMirFriendeName = userName;
        updataBottomView();
    }

    /**
     * 连麦对象及连麦的状态控制
     * 连麦标志，1 新建,2 已连麦, 3 结束
     */
    private void updataBottomView() {
        // Partner text goes to both the bottom title and the partner row; an empty name leaves the
        // title ending in the bare colon.
        if (!TextUtils.isEmpty(connectMirFriendeName)) {
            main_title_tv.setText(mActivity.getString(R.string.chatroom_res_conectmirc_object) + "：" + connectMirFriendeName);
            connectmirc_object_tv.setText(connectMirFriendeName);
        } else {
            main_title_tv.setText(mActivity.getString(R.string.chatroom_res_conectmirc_object) + "：");
            connectmirc_object_tv.setText("");
        }

        /*******连麦玩法******/
        if (userStyle == 1) {//隐藏连麦玩法
            subhead_tv.setVisibility(View.GONE);
            subhead_tv.setText("");
        } else {//显示连麦玩法文本
            subhead_tv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(connectMircWayText)) {
                subhead_tv.setText(mActivity.getString(R.string.chatroom_res_conectmirc_way) + "：" + connectMircWayText);
            } else {
                subhead_tv.setText(mActivity.getString(R.string.chatroom_res_conectmirc_way) + "：");
            }
        }
        /***控制按钮的显示***/
        if (connMircEntity == null || "1".equals(connMircEntity.mtype)) {//发起连麦
            // Shows the start text while no server state exists or the session is new (mtype "1").
            pay_tv.setText(mActivity.getString(R.string.chatroom_res_connectmirc_initiate));
        } else {
            if ("2".equals(connMircEntity.mtype)) {//取消连麦
                // Each call with mtype "2" cancels and restarts the countdown from
                // connMircEntity.time, so picking a partner or style restarts it; an mtype outside
                // "1" to "3" leaves the button text as it was.
                countTime(connMircEntity.time);
            } else if ("3".equals(connMircEntity.mtype)) {//连麦已经结束
                pay_tv.setText(mActivity.getString(R.string.chatroom_res_connectmirc_finish));
            }
        }


    }

    /**
     * 首先申请权限
     */
    private void requestPermision() {
        // From API 23 camera and audio must be granted at runtime before starting; below it they
        // are granted at install and the request goes out at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RequestPermissionUtil.with(mActivity)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> strings) {
                            requestRoomConnMirc();
                        }
                    })
                    .setPositiveBtCallBackForDenied(new UyiLiveInterface.PositiveBtFromDeniedDialog() {
                        @Override
                        public void onAction() {
                            // The positive button of the denied dialog opens the app's permission
                            // settings with request code 1; the start request is not retried
                            // afterward.
                            AndPermission.with(mActivity)
                                    .runtime()
                                    .setting()
                                    .start(1);
                        }
                    }).setNegativeBtCallBackForDenied(new UyiLiveInterface.NegativeBtFromDeniedDialog() {
                @Override
                public void onAction() {
                    // Declining in the denied dialog closes the popup rather than leaving a dead
                    // start button.
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            }).start();
        } else {
            requestRoomConnMirc();
        }
    }

    /**
     * 发起连麦
     */
    private void requestRoomConnMirc() {
        // Refuses to start without a partner id and only shows a tip, so no request is sent.
        if (TextUtils.isEmpty(connectMirFriendId)) {
            mMyDialog.getToast(mActivity, mActivity.getString(R.string.chatroom_res_connectmirc_nofriend_tip));
        } else {
            RoomMircRq rq = new RoomMircRq();
            if (mLoginEntity != null) {
                rq.userid = mLoginEntity.userid;
                rq.p = mLoginEntity.password;
                rq.name = mLoginEntity.username;
            } else {
                rq.userid = "-1";
                rq.p = "-1";
                // No login name is available in this branch.
                rq.name = "";
            }
            rq.friendid = connectMirFriendId;
            rq.fname = connectMirFriendeName;
            rq.type = "1";
            // May be null when userStyle is not 1 and no grid style was picked.
            rq.styletype = connectMircWayid;
            rq.version = UpdataVersionLogic.mCurrentVersion;
            rq.channelID = LocalInformation.getChannelId(mActivity);
            rq.deviceid = LocalInformation.getUdid(mActivity);

            HttpRequest.requestConnMircOrEnsure(rq, new ResponseListener() {
                @Override
                public void responseCallback(boolean sSuccess, final BaseEntity entity, String des) {
                    // Result "0" shows the server message; "1" with a key shows its optional
                    // description and closes the popup, which also stops the countdown.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            RoomMircRs rs = (RoomMircRs) entity;
                            if (rs != null) {
                                if ("0".equals(rs.result)) {
                                    mMyDialog.getToast(mActivity, rs.msg);
                                } else if ("1".equals(rs.result) && rs.key != null) {
                                    if (!TextUtils.isEmpty(rs.key.des)) {
                                        mMyDialog.getToast(mActivity, rs.key.des);
                                    }
                                    if (mPopupWindow != null) {
                                        mPopupWindow.dismiss();
                                    }
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 是否取消发起连麦 --即结束连麦
     */
    private void requestFinishConnMirc() {
        // Ends the session only after the user confirms in an alert dialog; cancelling sends
        // nothing.
        MyDialog.getInstance().getAlertDialog(mActivity, mActivity.getString(R.string.chatroom_res_connectmirc_finish_title),
                mActivity.getString(R.string.chatroom_res_connectmirc_finish_content),
                null,
                true,
                new UyiCommonCallBack() {
                    @Override
                    public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                        if (isSuccess) {
                            final EndConnMircRq endConnMircRq = new EndConnMircRq();
                            if (mLoginEntity != null) {
                                endConnMircRq.userid = mLoginEntity.userid;
                                endConnMircRq.p = mLoginEntity.password;
                            } else {
                                endConnMircRq.userid = "-1";
                                endConnMircRq.p = "-1";
                            }
                            // Ends the session with the current partner id, which may come from
                            // the server, the constructor or the user search.
                            endConnMircRq.friendid = connectMirFriendId;
                            endConnMircRq.type = "1";
                            endConnMircRq.version = UpdataVersionLogic.mCurrentVersion;
                            endConnMircRq.channelID = LocalInformation.getChannelId(mActivity);
                            endConnMircRq.deviceid = LocalInformation.getUdid(mActivity);
                            HttpRequest.requestFinishConnMirc(endConnMircRq, new ResponseListener() {
                                @Override
                                public void responseCallback(boolean Success, BaseEntity entity, String des) {
                                    // This response is not posted through handler; the popup
                                    // closes only on result "1", and any other result leaves it
                                    // open without a message.
                                    EndConnMircRs rs = (EndConnMircRs) entity;
                                    if (rs != null && "1".equals(rs.result)) {
                                        if (mPopupWindow != null) {
                                            mPopupWindow.dismiss();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
    }

    public void setPk_layout(View pk_layout) {
        this.pk_layout = pk_layout;
    }

    /**
     * Counts the button text down from endtime seconds; a null or non-numeric value leaves the
     * button text unchanged.
     */
    private void countTime(String endtime) {
        if (CommonData.isNumeric(endtime)) {
            int longTime = Integer.valueOf(endtime);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Any earlier timer is cancelled first so only one updates the button; e.g. "30" gives
            // a 30000 ms timer ticking each second.
            countDownTimer = new CountDownTimer(longTime * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, truncated; the "30" example first shows 30 and then
                    // counts down.
                    int seconds = (int) (millisUntilFinished / 1000);
                    pay_tv.setText(mActivity.getString(R.string.chatroom_res_connectmirc_downtime, String.valueOf(seconds)));
                }

                @Override
                public void onFinish() {
                    // On expiry the button shows the start text, but mtype is not changed, so a
                    // click still goes to the end confirmation until the next init response.
                    pay_tv.setText(mActivity.getString(R.string.chatroom_res_connectmirc_initiate));
                }
            }.start();
        }
    }
}
