/*
 * Binds member entries to rows showing avatar, name, position name, level badges, role icon,
 * ranking marks, a pretty-code badge and an ag or sociaty logo. Each bind looks up every child
 * view again and fills it from one NewAGMemberListRsEntity, handing the badges to ChatroomUtil,
 * LevelManageLogic, RankingTypeLogic, CommonData and ArmyGroupUtil. Members whose room is online
 * get an icon that opens the room, through LivePlayActivity or through ChatroomUtil.enterChatroom
 * depending on roomtype. An empty userid replaces the level badges with an open-condition text.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.NewAGMemberListRsEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;

public class PLeaderMemberAdapter extends BaseAdapter {
	private ArrayList<NewAGMemberListRsEntity> mMemberlist;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private Activity mActivity;
	private LevelManageLogic mLevelManageLogic;
	/**
	 * The caller's list is kept by reference, so changes to it need notifyDataSetChanged before
	 * the rows follow them.
	 */
	public PLeaderMemberAdapter(Activity at,ArrayList<NewAGMemberListRsEntity> memberlist,ImageLoader imageloader){
		mActivity = at;
		mMemberlist = memberlist;
		mImageLoader = imageloader;
		mLevelManageLogic =new LevelManageLogic(at);
		// ImageLoader options: memory and disc caching, EXIF orientation honoured, and
		// RoundedBitmapDisplayer with radius 0, which leaves corners square.
		mOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true).displayer(new RoundedBitmapDisplayer(0))
		.build();
	}
	@Override
	public int getCount() {
		return mMemberlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mMemberlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// A view is inflated only when there is none to recycle; both branches bind through
		// createView, whose return value is not used here.
		if(convertView == null){
			view = LayoutInflater.from(mActivity).inflate(R.layout.item_agmemberlist, null);
			createView(view,position);
		}else{
			view = convertView;
			createView(convertView,position);
		}
		return view;
	}
	
	public View createView(View view,final int position){
		// The holder is local to this call and never stored as a tag, so every bind repeats the
		// findViewById lookups.
		ViewHolder holder = new ViewHolder();
		holder.userinfo_header_imageview = (CircleImageView) view.findViewById(R.id.userinfo_header_imageview);
		holder.rankingplay_imageview = (ImageView) view.findViewById(R.id.rankingplay_imageview);
		holder.userinfo_level02_imageview = (ImageView)view.findViewById(R.id.userinfo_level02_imageview);
		holder.userinfo_roleidentity_imageview = (ImageView) view.findViewById(R.id.userinfo_roleidentity_imageview);
		holder.userinfo_username_textview = (TextView) view.findViewById(R.id.userinfo_username_textview);
		holder.userinfo_userid_textview = (TextView) view.findViewById(R.id.userinfo_userid_textview);
		holder.rankingtype_layout = (LinearLayout) view.findViewById(R.id.rankingtype_layout);
		holder.level_layout = (LinearLayout) view.findViewById(R.id.level_layout);
		holder.offcondition_textview = (TextView) view.findViewById(R.id.offcondition_textview);
		holder.ag_ag_logo = (LinearLayout) view.findViewById(R.id.ag_ag_logo);
		
		final NewAGMemberListRsEntity entity = mMemberlist.get(position);
		// The helper's result "-1" means no role icon; any other result is parsed as a drawable
		// resource id, and a non-numeric one would throw NumberFormatException.
		String roleIdentity = ChatroomUtil.getUserRoleIdentity(entity.role, "1", null);
		if ("-1".equals(roleIdentity)) {
			holder.userinfo_roleidentity_imageview.setBackgroundDrawable(null);
			holder.userinfo_roleidentity_imageview.setVisibility(View.GONE);
		} else {
			holder.userinfo_roleidentity_imageview.setBackgroundResource(Integer.parseInt(roleIdentity));
			holder.userinfo_roleidentity_imageview.setVisibility(View.VISIBLE);
		}
		// Hidden first, so any roomisonline other than "1" or "2", or an empty one, leaves no room
		// icon.
		holder.rankingplay_imageview.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(entity.roomisonline)){
			if("1".equals(entity.roomisonline) || "2".equals(entity.roomisonline)){
				holder.rankingplay_imageview.setVisibility(View.VISIBLE);
				if("1".equals(entity.roomisonline)){
					holder.rankingplay_imageview.setBackgroundResource(R.drawable.ranking_play);
				}else if("2".equals(entity.roomisonline)){
					holder.rankingplay_imageview.setBackgroundResource(R.drawable.trackroom);
				}
				// The listener is set only in this branch, while the icon is shown.
				holder.rankingplay_imageview.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Copies the room fields into a new entry; userid is filled from roomid,
						// not from the member's own userid.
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
						chatroomRs.roomtype = entity.roomtype;
						// Room type "2" opens LivePlayActivity with the entry under the
						// "chatroomRs" extra; any other type goes through
						// ChatroomUtil.enterChatroom.
						if("2".equals(entity.roomtype)) {
							LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
							if(loginEntity != null) {
								// A logged-in anchor only gets a toast while
								// ConstantUtil.ISPUSHING is true. The click is tracked before the
								// early return, so each click is still recorded once.
								if(ChatroomUtil.isAnchor(loginEntity.role, ChatroomUtil.ANCHOR_MARK) && ConstantUtil.ISPUSHING) {
									if(mActivity != null) {
										MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.pushlive_skip_tip));
									}
									SensorsDataAutoTrackHelper.trackViewOnClick(v);
									return;
								}
							}
							Intent intent=new Intent(mActivity, LivePlayActivity.class);
							intent.putExtra("chatroomRs",chatroomRs);
							mActivity.startActivity(intent);
						}else {
							ChatroomUtil.getInstance(mActivity, chatroomRs).enterChatroom(mActivity, chatroomRs, false);
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}else{
				holder.rankingplay_imageview.setVisibility(View.GONE);
			}
		}else{
			holder.rankingplay_imageview.setVisibility(View.GONE);
		}
		
		Glide.with(mActivity).load(entity.headiconurl).error(R.drawable.default_visitor).into( holder.userinfo_header_imageview);
		// With no username, the vacancy string is shown in red.
		if(!TextUtils.isEmpty(entity.username)){
			holder.userinfo_username_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_setting_textview_color));
			holder.userinfo_username_textview.setText(entity.username);
		}else{
			holder.userinfo_username_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_float_red_bg));
			holder.userinfo_username_textview.setText(mActivity.getString(R.string.armygroup_res_vacancy));
		}
		// The position name is written only when one is present.
		if(!TextUtils.isEmpty(entity.positonname)){
			holder.userinfo_userid_textview.setText(entity.positonname);
		}
		// With a userid, wealth and talent badges and ranking marks are shown. Without one, those
		// layouts are hidden and the open-condition text appears, made of a resource string plus
		// offcondition and rendered as HTML.
		if(!TextUtils.isEmpty(entity.userid)){
			holder.level_layout.setVisibility(View.VISIBLE);
			holder.offcondition_textview.setVisibility(View.GONE);
			mLevelManageLogic.setRichLevelBgResource(view, entity.richkey, entity.richlever, "40", "16", entity.shinelevel);
			
			holder.userinfo_level02_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(entity.talentlevel));
			holder.rankingtype_layout.setVisibility(View.VISIBLE);
		}else{
			holder.level_layout.setVisibility(View.GONE);
			holder.offcondition_textview.setVisibility(View.VISIBLE);
			holder.offcondition_textview.setText(Html.fromHtml(mActivity.getString(R.string.armygroup_res_offcondition) + entity.offcondition));
			holder.rankingtype_layout.setVisibility(View.GONE);
		}
		
		// Marks are sized at 16dp, converted to pixels for the current screen by DipUtils.
		RankingTypeLogic.getInstance(mActivity).getRankingMark(holder.rankingtype_layout, entity.medalmark, DipUtils.dip2px(mActivity, 16));
		holder.pretty_layout = (LinearLayout) view.findViewById(R.id.pretty_layout);
		holder.prettyid_textview = (TextView) view.findViewById(R.id.prettyid_textview);
		
		if(!TextUtils.isEmpty(entity.prettycode)){
			// Limit -1 keeps trailing empty pieces, so "a-123-" splits into three parts and shows
			// "123" with an empty type, while "a-123" has only two parts and hides the badge. Part
			// 1 is the shown text; part 2 picks the background and the text colour.
			String[] e = entity.prettycode.split("-", -1);
			if (e.length>2) {
				holder.pretty_layout.setVisibility(View.VISIBLE);
				holder.pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(e[2]));
				holder.prettyid_textview.setText(e[1]);
				holder.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(e[2]));
				new TLiveLocalResourceUtil(mActivity).setPrettyCodeTextViewStyles(holder.prettyid_textview,true);
			}else{
				holder.pretty_layout.setVisibility(View.GONE);
			}
		}else{
			
			holder.pretty_layout.setVisibility(View.GONE);
		}
		// A leveltype of "2" draws the logo from the sociaty fields; every other value, null
		// included, uses the ag fields.
		if("2".equals(entity.leveltype)) {
			ArmyGroupUtil.getInstance().getSociatyLogo(mActivity, holder.ag_ag_logo, entity.sociatyshortname, entity.sociatyvaluelevel, entity.sociatylevel);
		}else {
			ArmyGroupUtil.getInstance().getAgLogo(mActivity, holder.ag_ag_logo, entity.agshortname, entity.agvaluelevel, entity.aglevel);
		}
		return null;
	}
	
	static class ViewHolder{
		CircleImageView userinfo_header_imageview;
		ImageView rankingplay_imageview;
		ImageView userinfo_level02_imageview;
		ImageView userinfo_roleidentity_imageview;
		TextView userinfo_username_textview;
		TextView userinfo_userid_textview;
		LinearLayout rankingtype_layout;
		LinearLayout pretty_layout;
		TextView prettyid_textview;
		LinearLayout level_layout;
		TextView offcondition_textview;
		LinearLayout ag_ag_logo;
	}
}
