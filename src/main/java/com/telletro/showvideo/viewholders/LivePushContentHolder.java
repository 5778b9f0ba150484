/*
 * Inflates the fragment_livepushcontent layout and keeps references to its child views in public
 * fields, so other code can reach them without repeating lookups. All fields start out null, and
 * onCreateView is the only code here that fills them. It inflates the layout, finds each view by
 * id, casts it to the field's type, hands the draw_back container to the gift gesture view, and
 * returns the unattached root. Callers must therefore call onCreateView before reading any field,
 * and must attach the returned view themselves.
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
import com.telletro.showvideo.view.ChildViewPagerView;
import com.telletro.showvideo.view.GestueGiftView;
import com.telletro.showvideo.view.RedEnveRelative;
import com.telletro.showvideo.view.RelativeVisibleStaus;
import com.telletro.showvideo.view.RoomGiftRankLinView;

/**
 * Holds no logic beyond onCreateView and keeps no reference to the inflated root itself, so only
 * the returned value gives access to it.
 */
public class LivePushContentHolder  {



	public TextView red_dit_tv;
	public Button send;
	/**
	 * 直播间的弹幕控件 
	 */
	public ViewPager chat_viewpager;
	public ImageView chatroom_gift_btn;
	public Button 	chatroom_face_btn;
	public RelativeLayout chatroom_face_layout,top_layout;
	public BackEditText send_msg;
	public View blank_view;
	/**
	 * 直播间的聊天消息控件 
	 */
	public ChildViewPagerView chatroom_viewpager;
	public ImageView  pushlive_camera_iv;
	// 键盘弹出后的 功能和表情层
	public RelativeVisibleStaus function_layout;
	public ViewPager functions_vp;
	// 多功能键盘按钮
	public ImageView multifunction_btn;
	public RedEnveRelative redenvelop_layout;

	public TextView pktime_textview,leftvalue_textview,leftrate_textview,rightrate_textview,rightvalue_textview;
	public TextView chat_position_tip, chatroom_audience_text,roomid_tv,userid_tv;
	public ImageView facestatus1_imageview,facestatus2_imageview,facestatus3_imageview;

	public RelativeLayout dynamic_task_rl;

	public ImageView single_gift_anim_iv;
	public ImageView enter_room_anim_iv;
	public RelativeLayout single_gift_animl_area_rl;
	//私信的新消息点
	public RelativeLayout private_newdot_lin;
	public TextView uselast_textview,allface_textview;
	public ImageView isclosesound_imageview,private_newdot_iv;
	public RelativeLayout chatroom_giftanmi_layout,devote_level_lin,roominfo_rl;
	public LinearLayout releate_message_layout,gift_float_lin,textinput_layout;
	public RelativeLayout enter_room_animal_bottom_rl;
	public ImageView dynamic_task_iv,guardiandefault_imageview;
	public BallonPlaceHolderView isshowballon_vw;
	/**
	 * Typed as plain View, like blank_view, over_audience_layout and look_userinfo_vw, so
	 * onCreateView stores their lookups without a cast and the layout may use any view class under
	 * these ids.
	 */
	public View hide_chatroomend_view,m_funnction_thread,devote_level_over_view,private_newdot_over_view;
	public GridView uselastface_gridview,function_gv;
	public LinearLayout uselastface_layout,pk_layout;

	public View  over_audience_layout,look_userinfo_vw;
	public RelativeLayout chatroom_chatedit_layout,chatroom_end_relative,pk_punishment_rl,svgorframanim_rl;
	public RelativeLayout  populer_love_relativelayout,morefunc_and_emoj_rl;


	public TextView  name_textview;
	public ImageView    small_header_imageview;


	public TextView pk_left_username_tv,pk_right_username_tv;
	public ImageView right_photo_iv,left_photo_iv;


	public RecyclerView rv_recyclerview_activity,m_recycler_list1, m_recycler_list2;
	public ChildHorizontalScrollView armygroup_left_hlv, armygroup_right_hlv;

	public RoomGiftRankLinView gift_rank_layout;
	//送礼的连击区域
	public GestueGiftView hdgift_rl;
	/**
	 * The container that onCreateView hands to hdgift_rl; the gift view receives whatever this
	 * field holds at that moment, so its lookup must come before that call.
	 */
	public RelativeLayout draw_back;
	public Switch chat_switch;


	


	/**
	 * Builds a new view tree on every call and overwrites every field it assigns with views from
	 * that tree, so after a second call the fields no longer point into the first tree. Each
	 * lookup casts its result to the field's type: a null result from an absent id passes the
	 * cast, but a view of another class throws ClassCastException.
	 */
	public View onCreateView(LayoutInflater inflater) {
		// With a null parent, the layout_ attributes on the XML root element are not turned into
		// LayoutParams here, so the root's size and margins depend on how the caller attaches it.
		View mContentView = inflater.inflate(R.layout.fragment_livepushcontent, null);
		blank_view =  mContentView.findViewById(R.id.blank_view);

		chat_viewpager = (ViewPager) mContentView.findViewById(R.id.chat_viewpager);
		chatroom_gift_btn = (ImageView) mContentView.findViewById(R.id.chatroom_gift_btn);
		chatroom_face_btn = (Button) mContentView.findViewById(R.id.chatroom_face_btn);
		send = (Button)mContentView.findViewById(R.id.send);
		multifunction_btn = (ImageView)mContentView.findViewById(R.id.multifunction_btn);
		chatroom_face_layout = (RelativeLayout) mContentView.findViewById(R.id.chatroom_face_layout);
		send_msg = (BackEditText) mContentView.findViewById(R.id.send_msg);
		top_layout = (RelativeLayout)mContentView.findViewById(R.id.top_layout);
		// chatroom_viewpager is cast to ChildViewPagerView while chat_viewpager stays a plain
		// ViewPager; the two use different ids and must not be swapped.
		chatroom_viewpager = (ChildViewPagerView) mContentView.findViewById(R.id.chatroom_viewpager);
		over_audience_layout = mContentView.findViewById(R.id.over_audience_layout);
		chatroom_end_relative = (RelativeLayout) mContentView.findViewById(R.id.chatroom_end_relative);
		roominfo_rl = (RelativeLayout) mContentView.findViewById(R.id.roominfo_rl);
		guardiandefault_imageview = (ImageView)mContentView.findViewById(R.id.guardiandefault_imageview);

		rv_recyclerview_activity = (RecyclerView) mContentView.findViewById(R.id.rv_recyclerview_activity);
		textinput_layout = (LinearLayout) mContentView.findViewById(R.id.textinput_layout);
		gift_float_lin = (LinearLayout) mContentView.findViewById(R.id.gift_float_lin);

		facestatus1_imageview= (ImageView)mContentView.findViewById(R.id.facestatus1_imageview);
		facestatus2_imageview= (ImageView)mContentView.findViewById(R.id.facestatus2_imageview);
		facestatus3_imageview= (ImageView)mContentView.findViewById(R.id.facestatus3_imageview);

		hide_chatroomend_view = mContentView.findViewById(R.id.hide_chatroomend_view);
		m_funnction_thread = mContentView.findViewById(R.id.m_funnction_thread);

		chatroom_chatedit_layout = (RelativeLayout) mContentView.findViewById(R.id.chatroom_chatedit_layout);
		chatroom_audience_text = (TextView) mContentView.findViewById(R.id.chatroom_audience_text);

		hdgift_rl = (GestueGiftView) mContentView.findViewById(R.id.hdgift_rl);
		draw_back = (RelativeLayout) mContentView.findViewById(R.id.draw_back);
		// draw_back is looked up first so the gift view receives the real container rather than
		// null; this call also requires hdgift_rl to exist in the layout, since a missing id
		// leaves it null and throws NullPointerException here, skipping every lookup after it.
		hdgift_rl.setDraw_back(draw_back);

		private_newdot_lin= (RelativeLayout)mContentView.findViewById(R.id.private_newdot_lin);
		// The field is bound to R.id.new_message_imageview, not to an id matching its own name, so
		// renaming either the field or that layout id must keep this pairing.
		private_newdot_iv = (ImageView)mContentView.findViewById(R.id.new_message_imageview);
		chat_position_tip = (TextView)mContentView.findViewById(R.id.chat_position_tip);
		userid_tv = (TextView)mContentView.findViewById(R.id.userid_tv);
		isclosesound_imageview= (ImageView) mContentView.findViewById(R.id.isclosesound_imageview);
		chatroom_giftanmi_layout = (RelativeLayout)mContentView.findViewById(R.id.chatroom_giftanmi_layout);
		releate_message_layout = (LinearLayout)mContentView.findViewById(R.id.releate_message_layout);
		enter_room_animal_bottom_rl = (RelativeLayout)mContentView.findViewById(R.id.enter_room_animal_bottom_rl);
		enter_room_anim_iv = (ImageView) mContentView.findViewById(R.id.enter_room_anim_iv);
		single_gift_animl_area_rl = (RelativeLayout) mContentView.findViewById(R.id.single_gift_animl_area_rl);
		single_gift_anim_iv =  (ImageView) mContentView.findViewById(R.id.single_gift_anim_iv);
		devote_level_lin =  (RelativeLayout) mContentView.findViewById(R.id.devote_level_lin);
		devote_level_over_view =   mContentView.findViewById(R.id.devote_level_over_view);
		private_newdot_over_view =   mContentView.findViewById(R.id.private_newdot_over_view);
		//功能按钮
		function_gv = (GridView)mContentView.findViewById(R.id.function_gv);
		m_recycler_list1 = (RecyclerView) mContentView.findViewById(R.id.m_recycler_list1);
		m_recycler_list2 = (RecyclerView) mContentView.findViewById(R.id.m_recycler_list2);
		function_layout= (RelativeVisibleStaus)mContentView.findViewById(R.id.function_layout);
		armygroup_left_hlv = (ChildHorizontalScrollView) mContentView.findViewById(R.id.armygroup_left_hlv);
		armygroup_right_hlv = (ChildHorizontalScrollView) mContentView.findViewById(R.id.armygroup_right_hlv);
		// The lookup finds a view only if name_textview exists inside fragment_livepushcontent;
		// otherwise name_textview stays null.
		name_textview= (TextView)mContentView.findViewById(R.id.name_textview);
		roomid_tv= (TextView)mContentView.findViewById(R.id.roomid_tv);
		small_header_imageview =(ImageView)mContentView.findViewById(R.id.small_header_imageview);
		gift_rank_layout= (RoomGiftRankLinView)mContentView.findViewById(R.id.gift_rank_layout);
		chat_switch =  (Switch) mContentView.findViewById(R.id.chat_switch);
		isshowballon_vw =  (BallonPlaceHolderView) mContentView.findViewById(R.id.isshowballon_vw);
		populer_love_relativelayout = (RelativeLayout) mContentView.findViewById(R.id.populer_love_relativelayout);
		look_userinfo_vw = mContentView.findViewById(R.id.look_userinfo_vw);
		dynamic_task_iv = (ImageView)mContentView.findViewById(R.id.dynamic_task_iv);
		redenvelop_layout = (RedEnveRelative)mContentView.findViewById(R.id.redenvelop_layout);

		pushlive_camera_iv =(ImageView)mContentView.findViewById(R.id.pushlive_camera_iv);
		morefunc_and_emoj_rl =(RelativeLayout)mContentView.findViewById(R.id.morefunc_and_emoj_rl);

		pk_punishment_rl =(RelativeLayout)mContentView.findViewById(R.id.pk_punishment_rl);
		// These seven TextView lookups only bind the views; their text stays as the layout defines
		// it until a caller sets it.
		pktime_textview =(TextView) mContentView.findViewById(R.id.pktime_textview);
		leftvalue_textview =(TextView) mContentView.findViewById(R.id.leftvalue_textview);
		leftrate_textview =(TextView) mContentView.findViewById(R.id.leftrate_textview);
		rightrate_textview =(TextView) mContentView.findViewById(R.id.rightrate_textview);
		rightvalue_textview =(TextView) mContentView.findViewById(R.id.rightvalue_textview);
		pk_right_username_tv =(TextView) mContentView.findViewById(R.id.pk_right_username_tv);
		pk_left_username_tv =(TextView) mContentView.findViewById(R.id.pk_left_username_tv);

		right_photo_iv =(ImageView)mContentView.findViewById(R.id.right_photo_iv);
		left_photo_iv =(ImageView)mContentView.findViewById(R.id.left_photo_iv);
		pk_layout= (LinearLayout) mContentView.findViewById(R.id.pk_layout);

		svgorframanim_rl = (RelativeLayout)mContentView.findViewById(R.id.svgorframanim_rl);

		red_dit_tv= (TextView) mContentView.findViewById(R.id.red_dit_tv);

		dynamic_task_rl = (RelativeLayout)mContentView.findViewById(R.id.dynamic_task_rl);
		uselastface_layout =(LinearLayout)mContentView.findViewById(R.id.uselastface_layout);

		uselast_textview =(TextView)mContentView.findViewById(R.id.uselast_textview);
		allface_textview =(TextView)mContentView.findViewById(R.id.allface_textview);
		uselastface_gridview= (GridView) mContentView.findViewById(R.id.uselastface_gridview);
		// Every field assigned above refers to a descendant of this root, so those views end up in
		// whatever container the caller adds the root to.
		return mContentView;
	}



}
