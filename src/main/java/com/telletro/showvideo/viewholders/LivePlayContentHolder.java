/*
 * Binds the views of the live-play content screen. onCreateView inflates the
 * fragment_liveplaycontent layout without a parent, looks up each child by id, casts it to its
 * widget or custom view type, stores it in a public field, and returns the root. Callers read
 * these fields directly because there are no accessors, so a field bound here is null until
 * onCreateView has run. The only link made between views is handing draw_back to hdgift_rl, and
 * that has to happen after both lookups. Calling onCreateView again rebinds the fields to a
 * freshly inflated tree.
 */
package com.telletro.showvideo.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.BallonPlaceHolderView;
import com.telletro.showvideo.view.ChildHorizontalScrollView;
import com.telletro.showvideo.view.GestueGiftView;
import com.telletro.showvideo.view.MyViewPager;
import com.telletro.showvideo.view.RedEnveRelative;
import com.telletro.showvideo.view.RelativeVisibleStaus;
import com.telletro.showvideo.view.RoomGiftRankLinView;

/**
 * Holds references only and has no state beyond these fields. It keeps neither the inflater nor
 * the root view, so the root returned by onCreateView is the caller's to keep and attach.
 */
public class LivePlayContentHolder {
    public MyViewPager chat_viewpager;

    public Switch chat_switch;//是否关闭聊天
    /**
     * Declared as the custom BackEditText rather than a plain EditText, so the layout view with id
     * send_msg must be that class or the cast in onCreateView throws ClassCastException.
     */
    public BackEditText send_msg;
    public Button send;
    public ImageView chatroom_gift_btn;//礼物按钮
    public TextView chatroom_audience_text;

    public ImageView multifunction_btn;

    public RelativeLayout roominfo_rl;//聊天室用户信息
    public ImageView small_header_imageview;//用户小头像
    public TextView name_textview;//用户昵称
    public TextView userid_tv;//ID
    public TextView chatroom_attention_tv;//点击关注
    public ImageView guardiandefault_imageview;// 直播房间关闭
    public RelativeLayout chatroom_end_relative;
    public TextView allface_textview;
    public TextView date_tv;
    public RelativeLayout chatroom_chatedit_layout;
    public RelativeLayout chatroom_giftanmi_layout;
    public RelativeLayout enter_room_animal_bottom_rl;
    public ImageView enter_room_anim_iv;
    public RelativeLayout single_gift_animl_area_rl;
    public ImageView single_gift_anim_iv;

    /**
     * The two lists are told apart only by their ids m_recycler_list1 and m_recycler_list2, so
     * keep each field paired with the same id when editing the layout.
     */
    public RecyclerView m_recycler_list1;
    public RecyclerView m_recycler_list2;
    public RelativeVisibleStaus function_layout;

    /**
     * Typed as a plain View, so onCreateView assigns it without a cast and the layout may use any
     * view class for this id.
     */
    public View m_funnction_thread;

    public ViewPager functions_vp;
    public RelativeLayout draw_back;
    public RoomGiftRankLinView gift_rank_layout;

    public BallonPlaceHolderView isshowballon_vw;//是否显示气球

    public RelativeLayout dynamic_task_rl;
    public ImageView dynamic_task_iv;
    public TextView red_dit_tv;

    /**
     * PK row text fields bound from ids of the same names: a time label plus a value and a rate
     * for each side, with left and right kept in separate fields.
     */
    public TextView pktime_textview;
    public TextView leftvalue_textview;
    public TextView leftrate_textview;
    public TextView rightrate_textview;
    public TextView rightvalue_textview;

    public ImageView isclosesound_imageview;//语音聊天当前是否是静音状态
    public RelativeLayout svgorframanim_rl;
    public RelativeLayout devote_level_lin;//贡献值等级
    public LinearLayout populer_love_mongolialayer_layout;

    /**
     * Bound from R.id.new_message_imageview, not from an id matching this field name, so search
     * the layout by that id.
     */
    public ImageView private_newdot_iv;
    public TextView chat_position_tip;

    public RelativeLayout populer_love_relativelayout;

    public LinearLayout has_balloon_layout;

    public RelativeLayout morefunc_and_emoj_rl;

    public LinearLayout textinput_layout;

    public GestueGiftView hdgift_rl;

    public TextView pk_right_username_tv;
    public TextView pk_left_username_tv;


    public ImageView right_photo_iv;
    public ImageView left_photo_iv;

    public LinearLayout pk_layout;

    public RelativeLayout pk_punishment_rl;
    public LinearLayout gift_float_lin;
    public RedEnveRelative redenvelop_layout;
    /**
     * Three images bound in order from facestatus1_imageview, facestatus2_imageview and
     * facestatus3_imageview; the number in each field name matches its id.
     */
    public ImageView facestatus1_imageview;
    public ImageView facestatus2_imageview;
    public ImageView facestatus3_imageview;
    public RelativeLayout pkgift_layout;
    /**
     * These three are typed as View and assigned without a cast, so their layout elements can be
     * any view class.
     */
    public View devote_level_over_view;
    public View look_userinfo_vw;
    public View over_audience_layout;

    public View private_newdot_over_view;
    public RelativeLayout private_newdot_lin;

    /**
     * Both sides use ChildHorizontalScrollView, so the layout views with these ids must be that
     * class or the casts in onCreateView throw ClassCastException.
     */
    public ChildHorizontalScrollView armygroup_left_hlv;
    public ChildHorizontalScrollView armygroup_right_hlv;


    public RelativeLayout top_layout;

    public View hide_chatroomend_view;

    public LinearLayout uselastface_layout;
    public TextView uselast_textview;
    public GridView uselastface_gridview;
    public RelativeLayout chatroom_face_layout;
    public Button chatroom_face_btn;

    /**
     * Bound from R.id.rv_recyclerview_speechcraft, whose spelling differs from this field name;
     * find it in the layout by that id.
     */
    public RecyclerView rv_recycler_speechcraft;
    public RelativeLayout audience_list_rl;
    public LinearLayout releate_message_layout;
    public RecyclerView rv_recyclerview_activity;
    /**
     * Must run before any field is read, because it sets every bound field in one pass over the
     * inflated tree. findViewById returns null when the layout lacks an id, and the cast lets that
     * null through. A missing id therefore only shows up when the field is used, while a view of
     * the wrong class fails right away at its cast.
     */
    public View onCreateView(LayoutInflater inflater) {
        // Passing null as the root returns the layout's own root without attaching it. Its layout_
        // attributes are also not resolved against a parent, so the caller decides where it goes.
        View contentView = inflater.inflate(R.layout.fragment_liveplaycontent, null);
        chat_viewpager = (MyViewPager) contentView.findViewById(R.id.chat_viewpager);
        chatroom_gift_btn = (ImageView) contentView.findViewById(R.id.chatroom_gift_btn);

        chatroom_face_btn = (Button)contentView.findViewById(R.id.chatroom_face_btn);
        rv_recycler_speechcraft = (RecyclerView)contentView.findViewById(R.id.rv_recyclerview_speechcraft);
        send = (Button)contentView.findViewById(R.id.send);
        multifunction_btn = (ImageView)contentView.findViewById(R.id.multifunction_btn);
        chatroom_face_layout = (RelativeLayout)contentView.findViewById(R.id.chatroom_face_layout);
        send_msg = (BackEditText) contentView.findViewById(R.id.send_msg);
        top_layout = (RelativeLayout) contentView.findViewById(R.id.top_layout);
        hide_chatroomend_view = contentView.findViewById(R.id.hide_chatroomend_view);
        releate_message_layout = (LinearLayout)contentView.findViewById(R.id.releate_message_layout);
        chatroom_end_relative = (RelativeLayout) contentView.findViewById(R.id.chatroom_end_relative);
        guardiandefault_imageview = (ImageView) contentView.findViewById(R.id.guardiandefault_imageview);
        over_audience_layout = contentView.findViewById(R.id.over_audience_layout);
        rv_recyclerview_activity = (RecyclerView)contentView.findViewById(R.id.rv_recyclerview_activity);
        textinput_layout = (LinearLayout)contentView.findViewById(R.id.textinput_layout);
        gift_float_lin = (LinearLayout)contentView.findViewById(R.id.gift_float_lin);
        populer_love_relativelayout = (RelativeLayout)contentView.findViewById(R.id.populer_love_relativelayout);
        populer_love_mongolialayer_layout = (LinearLayout)contentView.findViewById(R.id.populer_love_mongolialayer_layout);
        chatroom_chatedit_layout = (RelativeLayout) contentView.findViewById(R.id.chatroom_chatedit_layout);
        has_balloon_layout = (LinearLayout) contentView.findViewById(R.id.has_balloon_layout);
        gift_rank_layout = (RoomGiftRankLinView) contentView.findViewById(R.id.gift_rank_layout);
        chatroom_audience_text = (TextView) contentView.findViewById(R.id.chatroom_audience_text);
        roominfo_rl = (RelativeLayout) contentView.findViewById(R.id.roominfo_rl);
        hdgift_rl = (GestueGiftView) contentView.findViewById(R.id.hdgift_rl);
        draw_back = (RelativeLayout) contentView.findViewById(R.id.draw_back);
        // Needs draw_back to be bound first, which is why its lookup sits just above. If the
        // layout lacked hdgift_rl, this call would throw NullPointerException; every other missing
        // id only leaves a null field.
        hdgift_rl.setDraw_back(draw_back);
        private_newdot_lin = (RelativeLayout) contentView.findViewById(R.id.private_newdot_lin);
        // Uses the new_message_imageview id for this field, unlike the neighbouring lookups whose
        // ids match their field names.
        private_newdot_iv= (ImageView) contentView.findViewById(R.id.new_message_imageview);
        chat_position_tip = (TextView) contentView.findViewById(R.id.chat_position_tip);
        userid_tv = (TextView) contentView.findViewById(R.id.userid_tv);
        chatroom_giftanmi_layout = (RelativeLayout) contentView.findViewById(R.id.chatroom_giftanmi_layout);
        isclosesound_imageview = (ImageView) contentView.findViewById(R.id.isclosesound_imageview);
        enter_room_animal_bottom_rl = (RelativeLayout) contentView.findViewById(R.id.enter_room_animal_bottom_rl);
        enter_room_anim_iv = (ImageView) contentView.findViewById(R.id.enter_room_anim_iv);
        single_gift_animl_area_rl = (RelativeLayout) contentView.findViewById(R.id.single_gift_animl_area_rl);
        single_gift_anim_iv = (ImageView) contentView.findViewById(R.id.single_gift_anim_iv);
        devote_level_lin = (RelativeLayout) contentView.findViewById(R.id.devote_level_lin);
        devote_level_over_view = contentView.findViewById(R.id.devote_level_over_view);
        private_newdot_over_view = contentView.findViewById(R.id.private_newdot_over_view);
        m_recycler_list1 = (RecyclerView) contentView.findViewById(R.id.m_recycler_list1);
        m_recycler_list2 = (RecyclerView) contentView.findViewById(R.id.m_recycler_list2);
        function_layout = (RelativeVisibleStaus) contentView.findViewById(R.id.function_layout);
        name_textview = (TextView) contentView.findViewById(R.id.name_textview);
        small_header_imageview = (ImageView) contentView.findViewById(R.id.small_header_imageview);
        date_tv = (TextView) contentView.findViewById(R.id.date_tv);
        chatroom_attention_tv = (TextView) contentView.findViewById(R.id.chatroom_attention_tv);
        look_userinfo_vw = contentView.findViewById(R.id.look_userinfo_vw);
        m_funnction_thread = contentView.findViewById(R.id.m_funnction_thread);
        chat_switch = (Switch) contentView.findViewById(R.id.chat_switch);
        isshowballon_vw = (BallonPlaceHolderView) contentView.findViewById(R.id.isshowballon_vw);
        dynamic_task_iv = (ImageView) contentView.findViewById(R.id.dynamic_task_iv);
        redenvelop_layout = (RedEnveRelative) contentView.findViewById(R.id.redenvelop_layout);
        facestatus1_imageview = (ImageView) contentView.findViewById(R.id.facestatus1_imageview);
        facestatus2_imageview = (ImageView) contentView.findViewById(R.id.facestatus2_imageview);
        facestatus3_imageview = (ImageView) contentView.findViewById(R.id.facestatus3_imageview);
        morefunc_and_emoj_rl = (RelativeLayout) contentView.findViewById(R.id.morefunc_and_emoj_rl);
        pkgift_layout = (RelativeLayout) contentView.findViewById(R.id.pkgift_layout);
        pk_punishment_rl = (RelativeLayout) contentView.findViewById(R.id.pk_punishment_rl);
        pktime_textview = (TextView) contentView.findViewById(R.id.pktime_textview);
        leftvalue_textview = (TextView) contentView.findViewById(R.id.leftvalue_textview);
        leftrate_textview = (TextView) contentView.findViewById(R.id.leftrate_textview);
        rightrate_textview = (TextView) contentView.findViewById(R.id.rightrate_textview);
        rightvalue_textview = (TextView) contentView.findViewById(R.id.rightvalue_textview);
        pk_right_username_tv = (TextView) contentView.findViewById(R.id.pk_right_username_tv);
        pk_left_username_tv = (TextView) contentView.findViewById(R.id.pk_left_username_tv);
        right_photo_iv = (ImageView) contentView.findViewById(R.id.right_photo_iv);
        left_photo_iv = (ImageView) contentView.findViewById(R.id.left_photo_iv);
        pk_layout = (LinearLayout) contentView.findViewById(R.id.pk_layout);
        svgorframanim_rl = (RelativeLayout) contentView.findViewById(R.id.svgorframanim_rl);
        armygroup_left_hlv = (ChildHorizontalScrollView) contentView.findViewById(R.id.armygroup_left_hlv);
        armygroup_right_hlv = (ChildHorizontalScrollView) contentView.findViewById(R.id.armygroup_right_hlv);
        red_dit_tv = (TextView) contentView.findViewById(R.id.red_dit_tv);
        dynamic_task_rl = (RelativeLayout) contentView.findViewById(R.id.dynamic_task_rl);
        chatroom_face_layout = (RelativeLayout) contentView.findViewById(R.id.chatroom_face_layout);
        uselastface_layout = (LinearLayout) contentView.findViewById(R.id.uselastface_layout);
        uselast_textview = (TextView) contentView.findViewById(R.id.uselast_textview);
        allface_textview = (TextView) contentView.findViewById(R.id.allface_textview);
        uselastface_gridview = (GridView) contentView.findViewById(R.id.uselastface_gridview);
        // Every field now points into this one tree. A second call inflates a new tree and
        // overwrites all the fields, so only callers that kept their own references still reach
        // the old views.
        return  contentView;
    }



}
