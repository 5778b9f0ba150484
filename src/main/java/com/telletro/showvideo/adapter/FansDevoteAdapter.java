/*
 * Backs a ranked list of fan contribution entries, one row per FansDevoteEntity in the list passed
 * to the constructor. getView inflates a row only when no recycled row is offered, caches its
 * child views in a ViewHolder kept as the row's tag, and passes every row to createView.
 * createView rebinds each widget from the entity at that position, setting both the shown and
 * hidden state of most widgets because rows are reused. Each bind attaches two click handlers: one
 * enters the room the entry points at, the other opens that user's profile unless it is the
 * logged-in user.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FansDevoteEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;

public class FansDevoteAdapter extends BaseAdapter {
	
	/**
	 * Held by reference, so getCount and getItem follow changes the caller makes to this list; the
	 * caller must then call notifyDataSetChanged for the list to redraw.
	 */
	private ArrayList<FansDevoteEntity> mUserInfoList;
	private Activity mActivity;
	private LevelManageLogic mLevelManageLogic;
	/**
	 * 16dp converted to pixels for this screen, computed in the constructor and passed as the size
	 * argument when RankingTypeLogic draws the medal marks.
	 */
	private int mNameHight = 0;
	
	public FansDevoteAdapter(Activity activity, ArrayList<FansDevoteEntity> userInfoList) {
		this.mActivity = activity;
		this.mUserInfoList = userInfoList;
		// One LevelManageLogic per adapter, reused by every createView call to draw the rich
		// level.
		this.mLevelManageLogic = new LevelManageLogic(activity);
		if (mNameHight == 0) {
			mNameHight = DipUtils.dip2px(mActivity, 16);
		} 
	}

	@Override
	public int getCount() {
		return mUserInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mUserInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// children are looked up once. Otherwise the holder saved in the tag is reused, which
		// avoids repeating findViewById on every scroll.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_fansdevote, null);
			viewHolder.userinfo_position_imageview = (ImageView) convertView.findViewById(R.id.userinfo_position_imageview);
			viewHolder.userinfo_position_textview = (TextView) convertView.findViewById(R.id.userinfo_position_textview);
			viewHolder.ranking_gift_imageview = (ImageView) convertView.findViewById(R.id.ranking_gift_imageview);
			viewHolder.userinfo_header_imageview = (CircleImageView) convertView.findViewById(R.id.userinfo_header_imageview);
			viewHolder.expand_imageview = (ImageView) convertView.findViewById(R.id.expand_imageview);
			viewHolder.ranking_giftsource_layout = (RelativeLayout) convertView.findViewById(R.id.ranking_giftsource_layout);
			viewHolder.rankingheader_layout = (RelativeLayout) convertView.findViewById(R.id.rankingheader_layout);
			viewHolder.rankingplay_imageview = (ImageView) convertView.findViewById(R.id.rankingplay_imageview);
			viewHolder.userinfo_username_textview = (TextView) convertView.findViewById(R.id.userinfo_username_textview);
			viewHolder.userinfo_userid_textview = (TextView) convertView.findViewById(R.id.userinfo_userid_textview);
			viewHolder.userinfo_level02_imageview = (ImageView) convertView.findViewById(R.id.userinfo_level02_imageview);
			viewHolder.rankingtype_list_ag_logo = (LinearLayout) convertView.findViewById(R.id.rankingtype_list_ag_logo);
			viewHolder.pretty_layout = (LinearLayout) convertView.findViewById(R.id.pretty_layout);
			viewHolder.prettyid_textview = (TextView) convertView.findViewById(R.id.prettyid_textview);
			viewHolder.rankingtype_layout = (LinearLayout) convertView.findViewById(R.id.rankingtype_layout);
			viewHolder.userinfo_content_textview = (TextView) convertView.findViewById(R.id.userinfo_content_textview);
			viewHolder.userinfo_vipidentity_imageview = (ImageView) convertView.findViewById(R.id.userinfo_vipidentity_imageview);
			viewHolder.userinfo_roleidentity_imageview = (ImageView) convertView.findViewById(R.id.userinfo_roleidentity_imageview);
			viewHolder.userinfo_params_layout = (LinearLayout) convertView.findViewById(R.id.userinfo_params_layout);
			viewHolder.rightinfo_layout = (LinearLayout) convertView.findViewById(R.id.rightinfo_layout);
			viewHolder.divider_line_imageview = convertView.findViewById(R.id.divider_line_imageview);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		createView(convertView, position, viewHolder);
		
		return convertView;
	}
	
	/**
	 * Caches a row's child views so a recycled row can be rebound without searching its view tree
	 * again; it is stored in the row's tag.
	 */
	static class ViewHolder {
		ImageView userinfo_position_imageview;
		TextView userinfo_position_textview;
		ImageView ranking_gift_imageview;
		CircleImageView userinfo_header_imageview;
		ImageView expand_imageview;
 		RelativeLayout ranking_giftsource_layout;
 		RelativeLayout rankingheader_layout;
 		ImageView rankingplay_imageview;
 		TextView userinfo_username_textview;
		TextView userinfo_userid_textview;
		ImageView userinfo_level02_imageview;
		LinearLayout rankingtype_list_ag_logo;
		LinearLayout pretty_layout;
		TextView prettyid_textview;
		LinearLayout rankingtype_layout;
		TextView userinfo_content_textview;
		ImageView userinfo_vipidentity_imageview;
		ImageView userinfo_roleidentity_imageview;
		LinearLayout userinfo_params_layout;
		LinearLayout rightinfo_layout;
		View divider_line_imageview;
	}
	
	/**
	 * Rebinds every widget of one row from mUserInfoList.get(position) and returns the same
	 * convertView. position must be a valid index into the list. The whole row, not a single
	 * widget, is handed to LevelManageLogic for the rich level.
	 */
	public View createView(View convertView, final int position, final ViewHolder viewHolder){
		
		final FansDevoteEntity entity = mUserInfoList.get(position);
		
		Glide.with(mActivity).load(entity.headiconurl).into(viewHolder.userinfo_header_imageview);
		
		// roomisonline "1" shows the play icon, "2" the trackroom icon, and any other value, empty
		// or null hides the button.
		if (!TextUtils.isEmpty(entity.roomisonline)) {
			if ("1".equals(entity.roomisonline) || "2".equals(entity.roomisonline)) {
				viewHolder.rankingplay_imageview.setVisibility(View.VISIBLE);
				if ("1".equals(entity.roomisonline)) {
					viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.ranking_play);
				} else if ("2".equals(entity.roomisonline)) {
					viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.trackroom);
				}
				
				viewHolder.rankingplay_imageview.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The room request is built from the entity's room fields, with roomid
						// also used as the userid, then handed to ChatroomUtil to enter the room.
						ChatroomRsEntity chatroomRs = new ChatroomRsEntity();
						chatroomRs.roomid = entity.roomid;
						chatroomRs.roomVedioLink = entity.roomVedioLink;
						chatroomRs.roomisonline = entity.roomisonline;
						chatroomRs.userid = entity.roomid;
						chatroomRs.useridentity = entity.roomrole;
						chatroomRs.userimage = entity.roomheadiconurl;
						chatroomRs.username = entity.roomname;
						chatroomRs.usertalentlevel = entity.roomtalentlevel;
						chatroomRs.userwealthlever = entity.roomricheslevel;
						chatroomRs.roomimage = entity.roomimage;
						ChatroomUtil.getInstance(mActivity, chatroomRs).enterChatroom(mActivity, chatroomRs, false);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			} else {
				viewHolder.rankingplay_imageview.setVisibility(View.GONE);
			}
		} else {
			viewHolder.rankingplay_imageview.setVisibility(View.GONE);
		}
		
		// The first three rows get their own badge images, rank_one to rank_three, and later rows
		// share rank_nomal. The text is always entity.rankingNo, not a number derived from
		// position.
		if (position == 0) {
			viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_one);
			viewHolder.userinfo_position_textview.setText(entity.rankingNo);
		} else if (position == 1) {
			viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_two);
			viewHolder.userinfo_position_textview.setText(entity.rankingNo);
		} else if (position == 2) {
			viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_three);
			viewHolder.userinfo_position_textview.setText(entity.rankingNo);
		} else {
			viewHolder.userinfo_position_imageview.setVisibility(View.VISIBLE);
			viewHolder.userinfo_position_textview.setVisibility(View.VISIBLE);
			viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_nomal);
			viewHolder.userinfo_position_textview.setText(entity.rankingNo);
		}
		
		// An empty or null name clears the text, so a recycled row does not keep the previous
		// user's name.
		if (!TextUtils.isEmpty(entity.username)) {
			viewHolder.userinfo_username_textview.setText(entity.username);
		} else {
			viewHolder.userinfo_username_textview.setText("");
		}
		
		RankingTypeLogic.getInstance(mActivity).getRankingMark(viewHolder.rankingtype_layout, entity.medalmark, mNameHight);
		
		// The id is wrapped in parentheses: userid "1024" displays as "(1024)".
		if (!TextUtils.isEmpty(entity.userid)) {
			viewHolder.userinfo_userid_textview.setText("(" + entity.userid + ")");
		} else {
			viewHolder.userinfo_userid_textview.setText("");
		}
		
		// des is parsed as HTML, so markup in the description is rendered rather than shown
		// literally.
		viewHolder.userinfo_content_textview.setText(Html.fromHtml(entity.des));
		
		mLevelManageLogic.setRichLevelBgResource(convertView, entity.richkey, entity.richlever, "40", "16",entity.shinelevel);
		
		// ChatroomUtil maps the talent level to a drawable resource id, which becomes the
		// background.
		viewHolder.userinfo_level02_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(entity.talentlevel));
		
		// leveltype "2" draws the logo from the sociaty fields; every other value, including null,
		// uses the ag fields in the same container.
		if ("2".equals(entity.leveltype)) {
			ArmyGroupUtil.getInstance().getSociatyLogo(mActivity, viewHolder.rankingtype_list_ag_logo, entity.sociatyshortname, entity.sociatyvaluelevel, entity.sociatylevel);
		} else {
			ArmyGroupUtil.getInstance().getAgLogo(mActivity, viewHolder.rankingtype_list_ag_logo, entity.agshortname, entity.agvaluelevel, entity.aglevel);
		}
		
		// prettycode is split on "-" with limit -1 so trailing empty parts are kept. With three or
		// more parts, part 1 is the displayed number and part 2 picks both the background and the
		// text colour. For example "x-8888-3" shows 8888 styled by type "3", while "x-8888" has
		// only two parts and hides the layout.
		if (!TextUtils.isEmpty(entity.prettycode)) {
			String prettys[] = entity.prettycode.split("-", -1);
			if (prettys.length > 2) {
				viewHolder.pretty_layout.setVisibility(View.VISIBLE);
				viewHolder.pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(prettys[2]));
				viewHolder.prettyid_textview.setText(prettys[1]);
				viewHolder.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(prettys[2]));
				// A new TLiveLocalResourceUtil is created for each row that shows a pretty code.
				TLiveLocalResourceUtil liveLocalResourceUtil = new TLiveLocalResourceUtil(mActivity);
				liveLocalResourceUtil.setPrettyCodeTextViewStyles(viewHolder.prettyid_textview, true);
			} else {
				viewHolder.pretty_layout.setVisibility(View.GONE);
			}
		} else {
			viewHolder.pretty_layout.setVisibility(View.GONE);
		}
		
		// The role is queried twice, with "1" for the role badge and "2" for the VIP badge. A
		// result of "-1" means no badge, so the background is cleared and the view hidden. Any
		// other result is parsed by Integer.parseInt as a drawable resource id, so a non-numeric
		// result would throw NumberFormatException.
		final String roleStyle = ChatroomUtil.getUserRoleIdentity(entity.role, "1", null);
		if ("-1".equals(roleStyle)) {
			viewHolder.userinfo_roleidentity_imageview.setBackgroundDrawable(null);
			viewHolder.userinfo_roleidentity_imageview.setVisibility(View.GONE);
		} else {
			viewHolder.userinfo_roleidentity_imageview.setBackgroundResource(Integer.parseInt(roleStyle));
			viewHolder.userinfo_roleidentity_imageview.setVisibility(View.VISIBLE);
		}
		
		final String vipStyle = ChatroomUtil.getUserRoleIdentity(entity.role, "2", null);
		if ("-1".equals(vipStyle)) {
			viewHolder.userinfo_vipidentity_imageview.setBackgroundDrawable(null);
			viewHolder.userinfo_vipidentity_imageview.setVisibility(View.GONE);
		} else {
			viewHolder.userinfo_vipidentity_imageview.setBackgroundResource(Integer.parseInt(vipStyle));
			viewHolder.userinfo_vipidentity_imageview.setVisibility(View.VISIBLE);
		}
		
		// Tapping the user area opens MainMyInfoActivity with ismeinterface false and the entry's
		// userid as friendid. For the logged-in user's own entry a toast is shown instead. The
		// click is reported to the analytics helper in both cases.
		viewHolder.userinfo_params_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!DB_CommonData.isCurrentLoginUserId(entity.userid)) {
					mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", entity.userid));
				} else {
					MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		// The first row hides its divider and all others show it; both branches are needed because
		// a recycled row may arrive in either state.
		if (position == 0) {
			viewHolder.divider_line_imageview.setVisibility(View.GONE);
		} else {
			viewHolder.divider_line_imageview.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

}
