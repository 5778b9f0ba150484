/*
 * Binds the chat room screen's views once. The constructor looks up each widget in the given
 * Activity's current content view by resource ID, casts it to its declared type and stores it in a
 * public field, so other code reaches the views through this one object instead of repeated
 * findViewById calls. Apart from a single setDraw_back call that links two of the views, the class
 * holds no logic and no state beyond these references. It must be built after the Activity's
 * layout has been set, because the lookups happen only in the constructor and are never refreshed.
 */
package com.telletro.showvideo.viewholders;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.ChildHorizontalScrollView;
import com.telletro.showvideo.view.CircleImageView;
import com.telletro.showvideo.view.GestueGiftView;
import com.telletro.showvideo.view.HorizontalListView;
import com.telletro.showvideo.view.RedEnveRelative;
import com.telletro.showvideo.view.RelativeVisibleStaus;
import com.telletro.showvideo.view.RoomGiftRankLinView;
import com.telletro.showvideo.view.ScreenAnimationView;
import com.telletro.showvideo.view.StatisticsView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Plain holder with public, non-final fields that callers read and may reassign directly; nothing
 * here tracks or restores a field after it changes. Every stored view keeps its Context, and so
 * the Activity, reachable for as long as the holder itself is reachable.
 */
public class ChatroomActivityHolder {

    /**
     * Fields are filled only by the constructor. For any ID that findViewById cannot find in the
     * current layout, the field stays null, and callers get a NullPointerException on first use
     * rather than at construction.
     */
    public  RelativeLayout videoview_layout;
    public  RelativeLayout morefunc_and_emoj_rl;
    public  LinearLayout addvideoview_layout;
    public  LinearLayout releate_message_layout;
    public  RelativeLayout chatroom_videoviewloading_layout;
    public  RelativeLayout chatroom_connectmicro_videoview_layout;
    public  ImageView chatroom_loading_imageview;
    public  ImageView chatroom_connectmicro_loading_imageview;
    public  LinearLayout loading_layout;
    public  LinearLayout connectmicro_loading_layout;
    public  TextView chatroom_loading_textview;
    public  TextView chatroom_connectmicro_loading_textview;
    public  ProgressBar chatroom_loading_progressbar;
    public  ProgressBar chatroom_connectmicro_loading_progressbar;
    /**
     * This custom GestueGiftView is the only field the constructor calls a method on. If
     * R.id.hdgift_rl is missing from the layout, construction itself throws a NullPointerException
     * instead of leaving a null field.
     */
    public  GestueGiftView hdgift_rl;
    public  RelativeLayout draw_back;
    public  LinearLayout gift_float_lin;
    public  ImageView iv_bg_img;
    /**
     * m_funnction_thread, hide_chatroomend_view, look_userinfo_vw, tab_layout_in and
     * over_audience_layout are kept as plain View. Their lookups need no cast, and any widget
     * class under those IDs is accepted.
     */
    public  View m_funnction_thread;
    public  FrameLayout mobilization_effect_one;
    public  FrameLayout mobilization_effect_two;
    public  TextView name_textview;
    /**
     * chatroom_face_btn and send are Buttons, while multifunction_btn and chatroom_gift_btn are
     * ImageViews. No listener is attached to any of them here, so all click handling must be
     * registered by callers.
     */
    public  Button chatroom_face_btn;
    public  Button send;
    public  ImageView multifunction_btn;
    public  RelativeLayout chatroom_face_layout;
    /**
     * Typed as the custom BackEditText, so the element under R.id.send_msg must be that class or a
     * subclass, or the constructor's cast fails.
     */
    public  BackEditText send_msg;
    public  RelativeLayout top_layout;
    public  RelativeLayout top_operate_lin;
    /**
     * rv_recycler_speechcraft, rv_recyclerview_activity, m_recycler_list1 and m_recycler_list2 get
     * neither a layout manager nor an adapter here. A RecyclerView lays out no items until callers
     * supply both.
     */
    public  RecyclerView rv_recycler_speechcraft;
    public  RecyclerView rv_recyclerview_activity;
    public  RelativeLayout chatroom_end_relative;
    public  RelativeLayout chatroom_layout;
    public  RelativeLayout videoareaview_layout;
    public  RelativeLayout populer_love_relativelayout;
    public  LinearLayout populer_love_mongolialayer_layout;
    public  ImageView love_imageview;
    public  ImageView guardiandefault_imageview;
    public  ImageView chatroom_volume_imageview;
    public  ImageView chatroom_changescreen_imageview;
    public  ImageView small_header_imageview;
    public  ImageView exit_iv;//退出直播间btn
    public  ImageView chatroom_share_img;
    /**
     * svg_bg_sav, hdgift_rl, statisticsView, function_layout, gift_rank_layout and
     * redenvelop_layout use custom view classes. Their declared types must match the layout
     * elements exactly or be supertypes of them.
     */
    public  ScreenAnimationView svg_bg_sav;
    public  RelativeLayout populer_love_layout;
    public  LinearLayout textinput_layout;
    public  LinearLayout attendvolume_layout;
    public  RelativeLayout chatroom_chatedit_layout;
    public  LinearLayout has_balloon_layout;
    public  TextView chatroom_attention_tv;
    public  View  hide_chatroomend_view;
    public  View look_userinfo_vw;
    public  LinearLayout chatroom_end_play_layout;
    /**
     * HorizontalListView is a custom class, and no adapter is set on it here.
     */
    public  HorizontalListView chatroom_recommend_room_list;
    public  TextView pktime_textview;
    public  TextView pk_punishment_tv;
    public  TextView leftvalue_textview;
    public  TextView rightvalue_textview;
    public  TextView pk_left_username_tv;
    public  TextView pk_right_username_tv;
    public  ImageView indicate_iv;
    public RelativeLayout pk_radio_rl;
    public  TextView leftrate_textview;
    //pk惩罚项
    public  RelativeLayout pk_punishment_rl;
    public  TextView rightrate_textview;
    public  RelativeLayout pkgift_layout;
    public  StatisticsView statisticsView;
    /**
     * left_photo_iv and right_photo_iv are typed as CircleImageView. gift_left_photo_iv,
     * gift_right_photo_iv and connmirc_circle_photo_iv are plain ImageView, so only the first pair
     * exposes CircleImageView members to callers.
     */
    public  CircleImageView left_photo_iv;
    public  CircleImageView right_photo_iv;
    public  RelativeLayout enter_room_animal_bottom_rl;
    public  ImageView enter_room_anim_iv;//入场动画

    public  RelativeLayout single_gift_animl_area_rl;//爆炸效果
    public  ImageView single_gift_anim_iv;
    public  View tab_layout_in;
    //浮动的水印
    public  TextView watermark_tv;
    public  TextView roomid_tv;
    public  ImageView countdown_iv;
    /**
     * function_gv and uselastface_gridview receive no adapter in this class. They show nothing
     * until a caller assigns one.
     */
    public  GridView function_gv;
    public  RecyclerView m_recycler_list1;
    public  RecyclerView m_recycler_list2;
    public  RelativeVisibleStaus function_layout;
    public  RelativeLayout connmirc_push_rl;
    public  ImageView connmirc_circle_photo_iv;
    public  ImageView connmirc_push_camera_iv;
    public  ImageView connmirc_push_exit_iv;

    public  View over_audience_layout;
    public  TextView chatroom_audience_text;
    public  RoomGiftRankLinView gift_rank_layout;
    /**
     * Declared as the framework android.widget.Switch. The constructor sets no checked state or
     * listener on it, so it starts with whatever the layout declares.
     */
    public  Switch chat_switch;
    public  ImageView dynamic_task_iv;
    public  ImageView chatroom_gift_btn;
    public  RelativeLayout roominfo_rl;
    public  RelativeLayout upneed_layout;
    public  LinearLayout showsendbroadcast_layout;
    public  FrameLayout chatroom_broad_one_fram;
    public  FrameLayout chatroom_broad_two_fram;
    public  RedEnveRelative redenvelop_layout;

    /**
     * Three independent fields, one per facestatus ID. No array or list ties them together, so
     * code that treats them as a group must name each one.
     */
    public  ImageView facestatus1_imageview;
    public  ImageView facestatus2_imageview;
    public  ImageView facestatus3_imageview;

    public  RelativeLayout audience_layout;
    public  ImageView chatroom_smallscreen_iv;
    public  LinearLayout audience_list_lin;
    /**
     * Typed as the danmaku library's DanmakuView, which ties this holder to that library. Only the
     * reference is stored; preparing, showing and releasing the view happen outside this class.
     */
    public  DanmakuView sv_danmaku;
    public  RelativeLayout svgorframanim_rl;
    public  RelativeLayout chatroom_giftanmi_layout;
    public  RelativeLayout gift_phooto_lin;
    public  ImageView gift_left_photo_iv;
    public  ImageView gift_right_photo_iv;
    public  ImageView isclosesound_imageview;
    public  TextView red_dit_tv;
    public  RelativeLayout dynamic_task_rl;
    /**
     * Both army group views use the custom ChildHorizontalScrollView. Each is looked up by its own
     * ID, so nothing links the left view to the right one.
     */
    public ChildHorizontalScrollView armygroup_left_hlv;
    public ChildHorizontalScrollView armygroup_right_hlv;
    public ImageView livingpk_img;
    public RelativeLayout chatroom_pklistv;

    public  LinearLayout uselastface_layout;
    public  TextView uselast_textview;
    public  TextView allface_textview;
    public  GridView uselastface_gridview;

    /**
     * Each lookup calls mActivity.findViewById, which searches the window's current content view.
     * Calling this before setContentView leaves the lookups null and then fails at the hdgift_rl
     * call. Casts are checked at run time, so a layout element whose class does not match its
     * field's type throws a ClassCastException and aborts construction. The Activity itself is not
     * stored.
     */
    public ChatroomActivityHolder(Activity mActivity) {

        videoview_layout = (RelativeLayout) mActivity.findViewById(R.id.videoview_layout);
        morefunc_and_emoj_rl = (RelativeLayout) mActivity.findViewById(R.id.morefunc_and_emoj_rl);
        addvideoview_layout = (LinearLayout) mActivity.findViewById(R.id.addvideoview_layout);
        releate_message_layout = (LinearLayout) mActivity.findViewById(R.id.releate_message_layout);
        chatroom_videoviewloading_layout = (RelativeLayout) mActivity.findViewById(R.id.chatroom_videoviewloading_layout);
        chatroom_connectmicro_videoview_layout = (RelativeLayout) mActivity.findViewById(R.id.chatroom_connectmicro_videoview_layout);
        chatroom_loading_imageview = (ImageView) mActivity.findViewById(R.id.chatroom_loading_imageview);
        chatroom_connectmicro_loading_imageview = (ImageView) mActivity.findViewById(R.id.chatroom_connectmicro_loading_imageview);
        loading_layout = (LinearLayout) mActivity.findViewById(R.id.loading_layout);
        connectmicro_loading_layout = (LinearLayout) mActivity.findViewById(R.id.connectmicro_loading_layout);
        chatroom_loading_textview = (TextView) mActivity.findViewById(R.id.chatroom_loading_textview);
        chatroom_connectmicro_loading_textview = (TextView) mActivity.findViewById(R.id.chatroom_connectmicro_loading_textview);
        chatroom_loading_progressbar = (ProgressBar) mActivity.findViewById(R.id.chatroom_loading_progressbar);
        chatroom_connectmicro_loading_progressbar = (ProgressBar) mActivity.findViewById(R.id.chatroom_connectmicro_loading_progressbar);
        hdgift_rl = (GestueGiftView) mActivity.findViewById(R.id.hdgift_rl);
        // draw_back must be resolved before setDraw_back runs. Otherwise the gift view would be
        // handed the field's default null instead of the layout's view.
        draw_back = (RelativeLayout) mActivity.findViewById(R.id.draw_back);
        // This is the only wiring the holder performs between views: the gift view receives a
        // direct reference to draw_back at construction time. Reassigning the draw_back field
        // later does not update the reference the gift view already holds.
        hdgift_rl.setDraw_back(draw_back);
        gift_float_lin = (LinearLayout) mActivity.findViewById(R.id.gift_float_lin);
        iv_bg_img = (ImageView) mActivity.findViewById(R.id.iv_bg_img);
        m_funnction_thread = mActivity.findViewById(R.id.m_funnction_thread);
        mobilization_effect_one = (FrameLayout) mActivity.findViewById(R.id.mobilization_effect_one);
        mobilization_effect_one = (FrameLayout) mActivity.findViewById(R.id.mobilization_effect_one);
        mobilization_effect_two = (FrameLayout) mActivity.findViewById(R.id.mobilization_effect_two);
        name_textview = (TextView) mActivity.findViewById(R.id.name_textview);
        chatroom_face_btn = (Button) mActivity.findViewById(R.id.chatroom_face_btn);
        send = (Button) mActivity.findViewById(R.id.send);
        multifunction_btn = (ImageView) mActivity.findViewById(R.id.multifunction_btn);
        chatroom_face_layout = (RelativeLayout) mActivity.findViewById(R.id.chatroom_face_layout);
        send_msg = (BackEditText) mActivity.findViewById(R.id.send_msg);
        top_layout = (RelativeLayout) mActivity.findViewById(R.id.top_layout);
        top_operate_lin = (RelativeLayout) mActivity.findViewById(R.id.top_operate_lin);
        // The field is bound to the resource ID rv_recyclerview_speechcraft, whose spelling
        // differs from the field name. Search by the ID when tracing this view in the layout XML.
        rv_recycler_speechcraft = (RecyclerView) mActivity.findViewById(R.id.rv_recyclerview_speechcraft);
        rv_recyclerview_activity = (RecyclerView) mActivity.findViewById(R.id.rv_recyclerview_activity);
        chatroom_end_relative = (RelativeLayout) mActivity.findViewById(R.id.chatroom_end_relative);
        chatroom_layout = (RelativeLayout) mActivity.findViewById(R.id.chatroom_layout);
        videoareaview_layout = (RelativeLayout) mActivity.findViewById(R.id.videoareaview_layout);
        populer_love_relativelayout = (RelativeLayout) mActivity.findViewById(R.id.populer_love_relativelayout);
        populer_love_mongolialayer_layout = (LinearLayout) mActivity.findViewById(R.id.populer_love_mongolialayer_layout);
        love_imageview = (ImageView) mActivity.findViewById(R.id.love_imageview);
        guardiandefault_imageview = (ImageView) mActivity.findViewById(R.id.guardiandefault_imageview);
        chatroom_volume_imageview = (ImageView) mActivity.findViewById(R.id.chatroom_volume_imageview);
        chatroom_changescreen_imageview = (ImageView) mActivity.findViewById(R.id.chatroom_changescreen_imageview);
        small_header_imageview = (ImageView) mActivity.findViewById(R.id.small_header_imageview);
        exit_iv = (ImageView) mActivity.findViewById(R.id.exit_iv);
        chatroom_share_img = (ImageView) mActivity.findViewById(R.id.chatroom_share_img);
        svg_bg_sav = (ScreenAnimationView) mActivity.findViewById(R.id.svg_bg_sav);
        populer_love_layout = (RelativeLayout) mActivity.findViewById(R.id.populer_love_layout);
        textinput_layout = (LinearLayout) mActivity.findViewById(R.id.textinput_layout);
        attendvolume_layout = (LinearLayout) mActivity.findViewById(R.id.attendvolume_layout);
        chatroom_chatedit_layout = (RelativeLayout) mActivity.findViewById(R.id.chatroom_chatedit_layout);
        has_balloon_layout = (LinearLayout) mActivity.findViewById(R.id.has_balloon_layout);
        chatroom_attention_tv = (TextView) mActivity.findViewById(R.id.chatroom_attention_tv);
        hide_chatroomend_view = mActivity.findViewById(R.id.hide_chatroomend_view);
        look_userinfo_vw = mActivity.findViewById(R.id.look_userinfo_vw);
        chatroom_end_play_layout = (LinearLayout) mActivity.findViewById(R.id.chatroom_end_play_layout);
        chatroom_recommend_room_list = (HorizontalListView) mActivity.findViewById(R.id.chatroom_recommend_room_list);
        pktime_textview = (TextView) mActivity.findViewById(R.id.pktime_textview);
        pk_punishment_tv = (TextView) mActivity.findViewById(R.id.pk_punishment_tv);
        leftvalue_textview = (TextView) mActivity.findViewById(R.id.leftvalue_textview);
        rightvalue_textview = (TextView) mActivity.findViewById(R.id.rightvalue_textview);
        pk_left_username_tv = (TextView) mActivity.findViewById(R.id.pk_left_username_tv);
        pk_right_username_tv = (TextView) mActivity.findViewById(R.id.pk_right_username_tv);
        indicate_iv = (ImageView) mActivity.findViewById(R.id.indicate_iv);
        pk_radio_rl = (RelativeLayout) mActivity.findViewById(R.id.pk_radio_rl);
        leftrate_textview = (TextView) mActivity.findViewById(R.id.leftrate_textview);
        pk_punishment_rl = (RelativeLayout) mActivity.findViewById(R.id.pk_punishment_rl);
        rightrate_textview = (TextView) mActivity.findViewById(R.id.rightrate_textview);
        pkgift_layout = (RelativeLayout) mActivity.findViewById(R.id.pkgift_layout);
        // The field is bound to R.id.statictics_view, an ID spelled differently from the field
        // name statisticsView.
        statisticsView = (StatisticsView) mActivity.findViewById(R.id.statictics_view);
        left_photo_iv = (CircleImageView) mActivity.findViewById(R.id.left_photo_iv);
        right_photo_iv = (CircleImageView) mActivity.findViewById(R.id.right_photo_iv);
        enter_room_animal_bottom_rl = (RelativeLayout) mActivity.findViewById(R.id.enter_room_animal_bottom_rl);
        enter_room_anim_iv = (ImageView) mActivity.findViewById(R.id.enter_room_anim_iv);
        single_gift_animl_area_rl = (RelativeLayout) mActivity.findViewById(R.id.single_gift_animl_area_rl);
        single_gift_anim_iv = (ImageView) mActivity.findViewById(R.id.single_gift_anim_iv);
        tab_layout_in = mActivity.findViewById(R.id.tab_layout_in);
        watermark_tv = (TextView) mActivity.findViewById(R.id.watermark_tv);
        roomid_tv = (TextView) mActivity.findViewById(R.id.roomid_tv);
        countdown_iv = (ImageView) mActivity.findViewById(R.id.countdown_iv);
        function_gv = (GridView) mActivity.findViewById(R.id.function_gv);
        m_recycler_list1 = (RecyclerView) mActivity.findViewById(R.id.m_recycler_list1);
        m_recycler_list2 = (RecyclerView) mActivity.findViewById(R.id.m_recycler_list2);
        function_layout = (RelativeVisibleStaus) mActivity.findViewById(R.id.function_layout);
        connmirc_push_rl = (RelativeLayout) mActivity.findViewById(R.id.connmirc_push_rl);
        connmirc_circle_photo_iv = (ImageView) mActivity.findViewById(R.id.connmirc_circle_photo_iv);
        connmirc_push_camera_iv = (ImageView) mActivity.findViewById(R.id.connmirc_push_camera_iv);
        connmirc_push_exit_iv = (ImageView) mActivity.findViewById(R.id.connmirc_push_exit_iv);
        over_audience_layout = mActivity.findViewById(R.id.over_audience_layout);
        chatroom_audience_text = (TextView) mActivity.findViewById(R.id.chatroom_audience_text);
        gift_rank_layout = (RoomGiftRankLinView) mActivity.findViewById(R.id.gift_rank_layout);
        chat_switch = (Switch) mActivity.findViewById(R.id.chat_switch);
        dynamic_task_iv = (ImageView) mActivity.findViewById(R.id.dynamic_task_iv);
        chatroom_gift_btn = (ImageView) mActivity.findViewById(R.id.chatroom_gift_btn);
        roominfo_rl = (RelativeLayout) mActivity.findViewById(R.id.roominfo_rl);
        upneed_layout = (RelativeLayout) mActivity.findViewById(R.id.upneed_layout);
        showsendbroadcast_layout = (LinearLayout) mActivity.findViewById(R.id.showsendbroadcast_layout);
        chatroom_broad_one_fram = (FrameLayout) mActivity.findViewById(R.id.chatroom_broad_one_fram);
        chatroom_broad_two_fram = (FrameLayout) mActivity.findViewById(R.id.chatroom_broad_two_fram);
        redenvelop_layout = (RedEnveRelative) mActivity.findViewById(R.id.redenvelop_layout);
        facestatus1_imageview = (ImageView) mActivity.findViewById(R.id.facestatus1_imageview);
        facestatus2_imageview = (ImageView) mActivity.findViewById(R.id.facestatus2_imageview);
        facestatus3_imageview = (ImageView) mActivity.findViewById(R.id.facestatus3_imageview);
        audience_layout = (RelativeLayout) mActivity.findViewById(R.id.audience_layout);
        chatroom_smallscreen_iv = (ImageView) mActivity.findViewById(R.id.chatroom_smallscreen_iv);
        audience_list_lin = (LinearLayout) mActivity.findViewById(R.id.audience_list_lin);
        sv_danmaku = (DanmakuView) mActivity.findViewById(R.id.sv_danmaku);
        svgorframanim_rl = (RelativeLayout) mActivity.findViewById(R.id.svgorframanim_rl);
        chatroom_giftanmi_layout = (RelativeLayout) mActivity.findViewById(R.id.chatroom_giftanmi_layout);
        gift_phooto_lin = (RelativeLayout) mActivity.findViewById(R.id.gift_phooto_lin);
        gift_left_photo_iv = (ImageView) mActivity.findViewById(R.id.gift_left_photo_iv);
        gift_right_photo_iv = (ImageView) mActivity.findViewById(R.id.gift_right_photo_iv);
        isclosesound_imageview = (ImageView) mActivity.findViewById(R.id.isclosesound_imageview);
        red_dit_tv = (TextView) mActivity.findViewById(R.id.red_dit_tv);
        dynamic_task_rl = (RelativeLayout) mActivity.findViewById(R.id.dynamic_task_rl);
        armygroup_left_hlv = (ChildHorizontalScrollView) mActivity.findViewById(R.id.armygroup_left_hlv);
        armygroup_right_hlv = (ChildHorizontalScrollView) mActivity.findViewById(R.id.armygroup_right_hlv);
        livingpk_img = (ImageView) mActivity.findViewById(R.id.livingpk_img);
        chatroom_pklistv = (RelativeLayout) mActivity.findViewById(R.id.chatroom_pklistv);
        // Apart from draw_back preceding setDraw_back, no lookup depends on another. These last
        // four, like the rest, can be reordered without changing the result.
        uselastface_layout = (LinearLayout) mActivity.findViewById(R.id.uselastface_layout);
        uselast_textview = (TextView) mActivity.findViewById(R.id.uselast_textview);
        allface_textview = (TextView) mActivity.findViewById(R.id.allface_textview);
        uselastface_gridview = (GridView) mActivity.findViewById(R.id.uselastface_gridview);
    }
}
