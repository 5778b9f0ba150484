/*
 * Applies day or night color schemes to the chat room, live play, live push and guardian list
 * screens by setting backgrounds, text colors and drawables directly on existing views. Each
 * setModel… entry takes a mode string, treats null or empty as "1", and sends "1" to a day routine
 * and "2" to a night routine. The views come either from holder objects whose fields must already
 * be bound or from id lookups under a root view. isNightTimeStyle and isDayTimeStyle let callers
 * check whether a mode string and the current activity type call for themed styling, and
 * setDialogNightStyle hands night drawables and colors to a dialog builder.
 */
package com.telletro.showvideo.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.ChatroomSeparateActivity;
import com.telletro.showvideo.activity.DailyTaskActivity;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.LivePushActivity;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.richtext.SwitchOffGDrawable;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import com.telletro.showvideo.viewholders.LivePlayContentHolder;
import com.telletro.showvideo.viewholders.LivePushContentHolder;

/**
 * Has only static methods and no fields, so the scheme applied to a screen depends only on the
 * arguments of each call; calling a routine again simply overwrites the same view properties.
 */
public class LookModelUtil {

    // 3.加载ChatroomActivity 模式
    public static void setModelChatroomActivity(Context oContext, String sLookModelNumber,
                                                ChatroomActivityHolder oActivityHolder) {
        // A null or empty mode falls back to "1", so a screen with no saved preference gets the
        // day styling.
        if (TextUtils.isEmpty(sLookModelNumber)) {
            sLookModelNumber = "1";
        }
        // Matching is on the exact string: "2" selects night, while "3", " 2" or "night" fall to
        // default and leave every view as it is.
        switch (sLookModelNumber) {
            case "1":// 日间模式
                chatroomActivityDayTimeModal(oContext, oActivityHolder);
                break;

            case "2":// 夜间模式
                chatroomActivityNightTimeModal(oContext, oActivityHolder);
                break;

            default:
                break;
        }
    }

    // 3.1.1 ChatroomActivity 日间模式
    public static void chatroomActivityDayTimeModal(Context oContext, ChatroomActivityHolder oActivityHolder) {
        // The whole method is skipped unless both arguments are non-null. Every holder field below
        // is dereferenced without its own check, so all these views must be bound in the holder
        // before this runs.
        if (oActivityHolder != null && oContext != null) {
            // 限制
            oActivityHolder.upneed_layout.setBackground(oContext.getResources().getDrawable(R.drawable.shape_audiencecount_bg));
            // 观众
            oActivityHolder.chatroom_audience_text
                    .setBackground(oContext.getResources().getDrawable(R.drawable.shape_audiencecount_bg));
            // The audience counter shares the limit panel's background drawable and uses white
            // text; the night routine sets the same drawable and color for these two views.
            oActivityHolder.chatroom_audience_text.setTextColor(oContext.getResources().getColor(R.color.white));
            // 到底了
            oActivityHolder.over_audience_layout
                    .setBackground(oContext.getResources().getDrawable(R.drawable.liveroom_thot_night_bg));
            // 相关消息
            oActivityHolder.releate_message_layout
                    .setBackgroundColor(oContext.getResources().getColor(R.color.list_transparent));
            // 退出
            oActivityHolder.exit_iv.setImageDrawable(oContext.getResources().getDrawable(R.drawable.chatroom_exit_bg));
            // 房间身份浮层
            oActivityHolder.chatroom_broad_one_fram
                    .setBackgroundColor(oContext.getResources().getColor(R.color.chatroom_unlongin_float_bg));
            // Both identity overlays take the same float color here; the night routine gives them
            // ue_color_80ffffff instead.
            oActivityHolder.chatroom_broad_two_fram
                    .setBackgroundColor(oContext.getResources().getColor(R.color.chatroom_unlongin_float_bg));
            // 表情频道选择
            oActivityHolder.morefunc_and_emoj_rl.setBackgroundColor(oContext.getResources().getColor(R.color.white));
            // 用户名称颜色
            oActivityHolder.name_textview.setTextColor(oContext.getResources().getColor(R.color.white));
            // 用户信息面板
            oActivityHolder.look_userinfo_vw
                    .setBackground(oContext.getResources().getDrawable(R.drawable.liveroom_thot_bg));
            // 更多
            oActivityHolder.multifunction_btn.setImageDrawable(oContext.getResources()
                    .getDrawable(R.drawable.chatroom_expandmore));
            // 发送文字
            oActivityHolder.send_msg
                    .setHintTextColor(oContext.getResources().getColor(R.color.uyi_snatch_treasure_border_limt));
            // Hint and typed text are colored separately; both calls are needed because
            // setTextColor does not change the hint color.
            oActivityHolder.send_msg.setTextColor(oContext.getResources().getColor(R.color.ue_color_333333));
            // 文本输入框与发射状态
            oActivityHolder.textinput_layout
                    .setBackground(oContext.getResources().getDrawable(R.drawable.shape_pcroom_et_unfouce));
            // 表情
            LinearLayout.LayoutParams wParams = (LinearLayout.LayoutParams) oActivityHolder.chatroom_face_btn
                    .getLayoutParams();
            // The cast requires the face button's parent to be a LinearLayout, otherwise a
            // ClassCastException is thrown here. The existing params object is changed in place
            // and then assigned back so the view is laid out again with vertical centering.
            wParams.gravity = Gravity.CENTER_VERTICAL;
            oActivityHolder.chatroom_face_btn.setLayoutParams(wParams);

            // 状态码
            oActivityHolder.facestatus1_imageview
                    .setImageDrawable(oContext.getResources().getDrawable(R.drawable.selector_dot_select));
            // All three face status dots take the same day selector; the night routine swaps in
            // selector_dot_select_night for each of them.
            oActivityHolder.facestatus2_imageview
                    .setImageDrawable(oContext.getResources().getDrawable(R.drawable.selector_dot_select));
            oActivityHolder.facestatus3_imageview
                    .setImageDrawable(oContext.getResources().getDrawable(R.drawable.selector_dot_select));
            // 开关
            SwitchOffGDrawable switchOffGDrawable = new SwitchOffGDrawable(oContext, R.string.chatroom_publicchat,
                    R.string.chatroom_privatechat);
            // The text color is passed as a resource id, while setColor below takes an already
            // resolved color value. build() runs right after the text color is set and before the
            // fill color and corner radius are applied.
            switchOffGDrawable.setTextColor(R.color.ue_color_999999).build();
            switchOffGDrawable.setColor(oContext.getResources().getColor(R.color.ue_color_e0e0e0));
            // The corner radius comes from DipUtils.dip2px with 16, and the configured drawable
            // then replaces the chat switch's track.
            switchOffGDrawable.setCornerRadius(DipUtils.dip2px(oContext, 16));
            oActivityHolder.chat_switch.setTrackDrawable(switchOffGDrawable);
        }
    }

    // 3.1.2ChatroomActivity 夜间模式
    public static void chatroomActivityNightTimeModal(Context oContext, ChatroomActivityHolder oActivityHolder) {
        // Same null guard as the day routine. This routine also paints m_funnction_thread, a view
        // the day routine does not touch, so the day routine never restores its background.
        if (oActivityHolder != null && oContext != null) {
            // 限制
            oActivityHolder.upneed_layout.setBackground(oContext.getResources().getDrawable(R.drawable.shape_audiencecount_bg));
            // 观众
            oActivityHolder.chatroom_audience_text
                    .setBackground(oContext.getResources().getDrawable(R.drawable.shape_audiencecount_bg));
            // 相关消息
            oActivityHolder.releate_message_layout
                    .setBackgroundColor(oContext.getResources().getColor(R.color.list_transparent));
            // 退出
            oActivityHolder.exit_iv.setImageDrawable(oContext.getResources().getDrawable(R.drawable.chatroom_exit_bg));
            // 房间身份浮层
            oActivityHolder.chatroom_broad_one_fram
                    .setBackgroundColor(oContext.getResources().getColor(R.color.ue_color_80ffffff));
            // The identity overlays use ue_color_80ffffff here in place of the day float color.
            oActivityHolder.chatroom_broad_two_fram
                    .setBackgroundColor(oContext.getResources().getColor(R.color.ue_color_80ffffff));
            // 表情频道选择
            oActivityHolder.morefunc_and_emoj_rl
                    .setBackgroundColor(oContext.getResources().getColor(R.color.ue_night_color_333740));
            // 用户名称颜色
            oActivityHolder.name_textview.setTextColor(oContext.getResources().getColor(R.color.white));
            // 用户信息面板
            oActivityHolder.look_userinfo_vw
                    .setBackground(oContext.getResources().getDrawable(R.drawable.liveroom_thot_night_bg));

            // The audience text stays white, matching the day routine.
            oActivityHolder.chatroom_audience_text.setTextColor(oContext.getResources().getColor(R.color.white));
            // 到底了
            oActivityHolder.over_audience_layout
                    .setBackground(oContext.getResources().getDrawable(R.drawable.liveroom_thot_night_bg));
            // 更多
            oActivityHolder.multifunction_btn.setImageDrawable(oContext.getResources()
                    .getDrawable(R.drawable.chatroom_expandmore_night));
            // 底部布局
            oActivityHolder.m_funnction_thread
                    .setBackgroundColor(oContext.getResources().getColor(R.color.ue_night_color_333740));
            // 发送文字
            oActivityHolder.send_msg.setHintTextColor(oContext.getResources().getColor(R.color.ue_night_color_595959));
            // Typed text turns white over the night input frame, with its own night hint color set
            // just above.
            oActivityHolder.send_msg.setTextColor(oContext.getResources().getColor(R.color.white));
            // 文本输入框与发射状态
            oActivityHolder.textinput_layout
                    .setBackground(oContext.getResources().getDrawable(R.drawable.uc_plettermsg_frame_nigth_bg));
            // 表情
            LinearLayout.LayoutParams wParams = (LinearLayout.LayoutParams) oActivityHolder.chatroom_face_btn
                    .getLayoutParams();
            // Same LinearLayout cast and vertical centering as the day routine, so the face button
            // sits the same way whichever scheme is applied.
            wParams.gravity = Gravity.CENTER_VERTICAL;
            oActivityHolder.chatroom_face_btn.setLayoutParams(wParams);
            // 状态码
            oActivityHolder.facestatus1_imageview
                    .setImageDrawable(oContext.getResources().getDrawable(R.drawable.selector_dot_select_night));
            // The three dots all switch to the night selector.
            oActivityHolder.facestatus2_imageview
                    .setImageDrawable(oContext.getResources().getDrawable(R.drawable.selector_dot_select_night));
            oActivityHolder.facestatus3_imageview
                    .setImageDrawable(oContext.getResources().getDrawable(R.drawable.selector_dot_select_night));
            // 底部布局
            oActivityHolder.m_funnction_thread
                    .setBackgroundColor(oContext.getResources().getColor(R.color.ue_night_color_333740));
            // 开关
            SwitchOffGDrawable switchOffGDrawable = new SwitchOffGDrawable(oContext, R.string.chatroom_publicchat,
                    R.string.chatroom_privatechat);
            // Night text and fill colors for the switch track; as in the day routine the text
            // color is a resource id and the fill color a resolved value.
            switchOffGDrawable.setTextColor(R.color.ue_night_color_999999).build();
            switchOffGDrawable.setColor(oContext.getResources().getColor(R.color.ue_night_color_333740));
            switchOffGDrawable.setCornerRadius(DipUtils.dip2px(oContext, 16));
            oActivityHolder.chat_switch.setTrackDrawable(switchOffGDrawable);
        }
    }

    // 4.守护角色列表
    // 4.1 SelectGuardianListActivity 界面夜间模式
    public static void setModelSelectGuardianListActivity(Context oContext, String sLookModelNumber, View oRootView) {
        // nIndex starts at -1, so any unknown mode leaves it there and no styling runs.
        int nIndex = -1;
        if (TextUtils.isEmpty(sLookModelNumber)) {
            sLookModelNumber = "1";
        }
        // Mode strings map to indexes: "1" gives 0, "2" gives 1 and "3" gives 2. An empty mode
        // first becomes "1" and so gives 0.
        switch (sLookModelNumber) {
            case "1":// 日间模式
                nIndex = 0;
                break;
            case "2":// 夜间模式
                nIndex = 1;
                break;
            case "3":// 模式3
                nIndex = 2;
                break;
            default:
                break;
        }
        // Only index 1, that is mode "2", has a routine; indexes 0, 2 and -1 fall to default and
        // keep the colors from the inflated layout.
        switch (nIndex) {
            case 1:
                selectGuardianListActivityNightTimeModel(oContext, oRootView);
                break;

            default:
                break;
        }
    }

    // 4.1SelectGuardianListActivity 界面夜间模式
    public static void selectGuardianListActivityNightTimeModel(Context oContext, View oRootView) {
        // Only the root view is null-checked; oContext is used directly. The lookups are not
        // null-checked either, so the root must contain guardian_rootview_lin, top_layout,
        // topTitle and title_line_vw, and topTitle must be a TextView for the cast.
        if (oRootView != null) {
            // 根布局
            oRootView.findViewById(R.id.guardian_rootview_lin)
                    .setBackgroundColor(oContext.getResources().getColor(R.color.ue_night_color_242933));
            // 标题工具区
            oRootView.findViewById(R.id.top_layout)
                    .setBackgroundColor(oContext.getResources().getColor(R.color.ue_night_color_242933));
            ((TextView) oRootView.findViewById(R.id.topTitle)).setTextColor(oContext.getResources().getColor(R.color.white));
            // 标题分割线
            oRootView.findViewById(R.id.title_line_vw)
                    .setBackgroundColor(oContext.getResources().getColor(R.color.ue_night_color_333740));
        }
    }

    // 4.2设置自自定义夜间模式dialog
    public static void setDialogNightStyle(Context oContext, MyAlertDialog.Builder mBuilder) {
        // Does nothing unless both the builder and the context are non-null.
        if (mBuilder != null && oContext != null) {
            // The three backgrounds are resolved to Drawable objects here, while the colors below
            // are handed over as resource ids.
            mBuilder.setDialogBgDrawable(oContext.getResources().getDrawable(R.drawable.shape_dialog_night_bg));
            mBuilder.setNegativeBgDrawable(oContext.getResources().getDrawable(R.drawable.dialog_giftleftbuttom_night_bg));
            mBuilder.setPositivBgDrawable(oContext.getResources().getDrawable(R.drawable.dialog_giftrightbuttom_night_bg));
            mBuilder.setTitleColor(R.color.white);
            mBuilder.setContentColor(R.color.white);
            // Both line colors use ue_night_color_333740, the same shade this class gives the
            // night bottom panels.
            mBuilder.setPAndCSpaceLineColor(R.color.ue_night_color_333740);
            mBuilder.setPAndCTopLineColor(R.color.ue_night_color_333740);
        }
    }

    // 5.直播间
    // 5.1 LivePlayActivity 加载模式
    public static void setModelPhoneRoomActivity(Context oContext, String sLookModelNumber,
                                                 LivePlayContentHolder oContentHolder) {
        // An empty or null mode defaults to day, the same as the chat room entry.
        if (TextUtils.isEmpty(sLookModelNumber)) {
            sLookModelNumber = "1";
        }
        switch (sLookModelNumber) {
            case "1":// 日间模式
                phoneRoomActivityDayTimeModal(oContext, oContentHolder);
                break;

            case "2":// 夜间模式
                phoneRoomActivityNightTimeModal(oContext, oContentHolder);
                break;

            default:
                break;
        }
    }

    // 5.1 LivePlayActivity 日间模式
    private static void phoneRoomActivityDayTimeModal(Context oContext, LivePlayContentHolder oContentHolder) {
        // Day mode sets only the emoji panel background and the three dots; unlike the chat room
        // day routine it leaves the bottom bar and input views alone.
        if (oContentHolder != null && oContext != null) {
            // 表情频道选择
            oContentHolder.morefunc_and_emoj_rl.setBackgroundColor(oContext.getResources().getColor(R.color.white));
            // 状态码
            oContentHolder.facestatus1_imageview
                    .setImageDrawable(oContext.getResources().getDrawable(R.drawable.selector_dot_select));
            oContentHolder.facestatus2_imageview
                    .setImageDrawable(oContext.getResources().getDrawable(R.drawable.selector_dot_select));
            oContentHolder.facestatus3_imageview
                    .setImageDrawable(oContext.getResources().getDrawable(R.drawable.selector_dot_select));

        }
    }

    // 5.1 LivePlayActivity 夜间模式
    private static void phoneRoomActivityNightTimeModal(Context oContext, LivePlayContentHolder oContentHolder) {
        // Besides the dots, night mode paints m_funnction_thread and the emoji panel, and the
        // first of these is never reset by the day routine.
        if (oContentHolder != null && oContext != null) {
            // 状态码
            oContentHolder.facestatus1_imageview
                    .setImageDrawable(oContext.getResources().getDrawable(R.drawable.selector_dot_select_night));
            oContentHolder.facestatus2_imageview
                    .setImageDrawable(oContext.getResources().getDrawable(R.drawable.selector_dot_select_night));
            oContentHolder.facestatus3_imageview
                    .setImageDrawable(oContext.getResources().getDrawable(R.drawable.selector_dot_select_night));
            // 底部布局
            oContentHolder.m_funnction_thread
                    .setBackgroundColor(oContext.getResources().getColor(R.color.ue_night_color_333740));
            // 表情频道选择
            oContentHolder.morefunc_and_emoj_rl
                    .setBackgroundColor(oContext.getResources().getColor(R.color.ue_night_color_333740));
        }
    }

    // 5.2 LivePushActivity 加载模式
    public static void setModelPushPhoneRoomActivity(Context oContext, String sLookModelNumber,
                                                     LivePushContentHolder oContentHolder) {
        // Same defaulting and dispatch as the play room entry, applied to the push holder; only
        // "1" and "2" change anything.
        if (TextUtils.isEmpty(sLookModelNumber)) {
            sLookModelNumber = "1";
        }
        switch (sLookModelNumber) {
            case "1":// 日间模式
                pushPhoneRoomActivityDayTimeModal(oContext, oContentHolder);
                break;

            case "2":// 夜间模式
                pushPhoneRoomActivityNightTimeModal(oContext, oContentHolder);
                break;

            default:
                break;
        }
    }

    // 5.2 LivePushActivity 日间模式
    private static void pushPhoneRoomActivityDayTimeModal(Context oContext, LivePushContentHolder oContentHolder) {
        // Mirrors the play room day routine on the push holder's fields.
        if (oContentHolder != null && oContext != null) {
            // 表情频道选择
            oContentHolder.morefunc_and_emoj_rl.setBackgroundColor(oContext.getResources().getColor(R.color.white));
            // 状态码
            oContentHolder.facestatus1_imageview
                    .setImageDrawable(oContext.getResources().getDrawable(R.drawable.selector_dot_select));
            oContentHolder.facestatus2_imageview
                    .setImageDrawable(oContext.getResources().getDrawable(R.drawable.selector_dot_select));
            oContentHolder.facestatus3_imageview
                    .setImageDrawable(oContext.getResources().getDrawable(R.drawable.selector_dot_select));
        }
    }

    // 5.2 LivePushActivity 夜间模式
    private static void pushPhoneRoomActivityNightTimeModal(Context oContext, LivePushContentHolder oContentHolder) {
        // Mirrors the play room night routine, bottom bar color included.
        if (oContentHolder != null && oContext != null) {
            // 状态码
            oContentHolder.facestatus1_imageview
                    .setImageDrawable(oContext.getResources().getDrawable(R.drawable.selector_dot_select_night));
            oContentHolder.facestatus2_imageview
                    .setImageDrawable(oContext.getResources().getDrawable(R.drawable.selector_dot_select_night));
            oContentHolder.facestatus3_imageview
                    .setImageDrawable(oContext.getResources().getDrawable(R.drawable.selector_dot_select_night));
            // 底部布局
            oContentHolder.m_funnction_thread
                    .setBackgroundColor(oContext.getResources().getColor(R.color.ue_night_color_333740));
            // 表情频道选择
            oContentHolder.morefunc_and_emoj_rl
                    .setBackgroundColor(oContext.getResources().getColor(R.color.ue_night_color_333740));
        }
    }

    /**
     * Returns true only when the mode is exactly "2" and the context is one of the five listed
     * activity types. For example "2" with a LivePlayActivity gives true, while "2" from an
     * application context, or a null context, gives false.
     */
    public static boolean isNightTimeStyle(Context oContext, String sLookModelNumber) {
        // Comparing from the constant side means a null mode returns false instead of throwing.
        if ("2".equals(sLookModelNumber)) {// 夜间模式
            if (oContext instanceof ChatroomActivity || oContext instanceof ChatroomSeparateActivity
                    || oContext instanceof LivePlayActivity || oContext instanceof LivePushActivity
                    || oContext instanceof DailyTaskActivity) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check for mode "1". A null or empty mode returns false here, even though the setModel…
     * entries treat such a mode as day.
     */
    public static boolean isDayTimeStyle(Context oContext, String sLookModelNumber) {
        if ("1".equals(sLookModelNumber)) {// 日间模式
            if (oContext instanceof ChatroomActivity || oContext instanceof ChatroomSeparateActivity
                    || oContext instanceof LivePlayActivity || oContext instanceof LivePushActivity
                    || oContext instanceof DailyTaskActivity) {
                return true;
            }
        }
        return false;
    }
}
