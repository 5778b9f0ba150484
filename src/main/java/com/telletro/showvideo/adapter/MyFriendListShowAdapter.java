/*
 * Binds a caller-supplied list of user records to rows of a list view, one row per record. getView
 * inflates myfriend_list_show_item only when no recycled row is offered and caches its child views
 * in a ViewHolder kept as the row's tag. createView then fills that row from the record at the
 * same position: role badge, avatar, live-room icon, medals, wealth and charm levels, guild logo
 * and pretty-code label. Tapping the live-room icon builds a ChatroomRsEntity from the record's
 * room fields. It then either opens LivePlayActivity or hands the entity to ChatroomUtil.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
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
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;

import java.util.ArrayList;

public class MyFriendListShowAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Activity mActivity;
	private ArrayList<UserInfoRsEntity> mUserInfoList;
	//等级管理逻辑
	private LevelManageLogic mLevelManageLogic;
	
	/**
	 * Pixel height for the medal marks, converted from 16dp once in the constructor and passed to
	 * getRankingMark for every row.
	 */
	private int mNameHight = 0;
	
	/**
	 * The caller's list is held by reference, not copied, so getCount and getItem always read its
	 * current contents.
	 */
	public MyFriendListShowAdapter(Activity at,ArrayList<UserInfoRsEntity> userInfoList
			,ImageLoader imageLoader){
		this.mInflater = LayoutInflater.from(at);
		this.mActivity = at;
		this.mUserInfoList = userInfoList;
		//财富等级和魅力等级数据
		mLevelManageLogic = new LevelManageLogic(at);
		if(mNameHight == 0){
			mNameHight = DipUtils.dip2px(mActivity,16);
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
		// The position doubles as the id, so an id follows the slot rather than the user when the
		// list is reordered.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// views looked up once; a recycled row reuses the holder stored in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.myfriend_list_show_item,null);
			viewHolder.userinfo_roleidentity_imageview = (ImageView)convertView.findViewById(R.id.userinfo_roleidentity_imageview);
			viewHolder.userinfo_header_imageview = (ImageView)convertView.findViewById(R.id.userinfo_header_imageview);
			viewHolder.rankingtype_layout = (LinearLayout)convertView.findViewById(R.id.rankingtype_layout);
			viewHolder.rankingplay_imageview = (ImageView)convertView.findViewById(R.id.rankingplay_imageview);
			viewHolder.userinfo_username_textview = (TextView)convertView.findViewById(R.id.userinfo_username_textview);
			viewHolder.userinfo_userid_textview = (TextView)convertView.findViewById(R.id.userinfo_userid_textview);
			viewHolder.userinfo_level02_imageview = (ImageView)convertView.findViewById(R.id.userinfo_level02_imageview);
			viewHolder.ag_ag_logo = (LinearLayout)convertView.findViewById(R.id.ag_ag_logo);
			viewHolder.pretty_layout = (LinearLayout)convertView.findViewById(R.id.pretty_layout);
			viewHolder.prettyid_textview = (TextView)convertView.findViewById(R.id.prettyid_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Binding is kept separate from inflation, so every widget is set again on each call.
		return createView(convertView,position,viewHolder);
	}
	/**
	 * Because rows are recycled, each branch below sets visibility both ways (shown and hidden),
	 * so a row never keeps state from the user it showed before.
	 */
	public View createView(View convertView, final int position,final ViewHolder viewHolder){
		final UserInfoRsEntity userInfoVo = mUserInfoList.get(position);
		//进房标示
		String roleIdentity = ChatroomUtil.getUserRoleIdentity(userInfoVo.role,"1",null);
		if("-1".equals(roleIdentity)){
			viewHolder.userinfo_roleidentity_imageview.setBackgroundDrawable(null);
			viewHolder.userinfo_roleidentity_imageview.setVisibility(View.GONE);
		}else{
			viewHolder.userinfo_roleidentity_imageview.setBackgroundResource(Integer.parseInt(roleIdentity));
			viewHolder.userinfo_roleidentity_imageview.setVisibility(View.VISIBLE);
		}
		//头像
		Glide.with(mActivity).load(userInfoVo.headiconurl).error(R.drawable.default_showimage).into(viewHolder.userinfo_header_imageview);
		//是否在播 roomisonline为1或2时显示入口
		if(!TextUtils.isEmpty(userInfoVo.roomisonline)){
			// Only roomisonline "1" or "2" shows the icon: "1" uses ranking_play and "2" uses
			// trackroom. Any other value, empty or not, hides it.
			if("1".equals(userInfoVo.roomisonline) || "2".equals(userInfoVo.roomisonline)){
				viewHolder.rankingplay_imageview.setVisibility(View.VISIBLE);
				if("1".equals(userInfoVo.roomisonline)){
					viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.ranking_play);
				}else if("2".equals(userInfoVo.roomisonline)){
					viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.trackroom);
				}
				//查看房间
				viewHolder.rankingplay_imageview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						ChatroomRsEntity entity = new ChatroomRsEntity();
						entity.roomid = userInfoVo.roomid;
						entity.roomVedioLink = userInfoVo.roomVedioLink;
						entity.roomisonline = userInfoVo.roomisonline;
						// The entity's user fields come from the record's room-prefixed fields
						// (roomid, roomrole, roomname and the rest), not from the friend's own
						// username or headiconurl.
						entity.userid = userInfoVo.roomid;
						entity.useridentity = userInfoVo.roomrole;
						entity.userimage = userInfoVo.roomheadiconurl;
						entity.username = userInfoVo.roomname;
						entity.usertalentlevel = userInfoVo.roomtalentlevel;
						entity.userwealthlever = userInfoVo.roomricheslevel;
						entity.roomimage = userInfoVo.roomimage;
						entity.roomtype = userInfoVo.roomtype;
						
						// For roomtype "2", LivePlayActivity is opened directly unless the
						// logged-in user is an anchor while ConstantUtil.ISPUSHING is set; in that
						// case only a toast is shown. Every other roomtype goes through
						// ChatroomUtil.enterChatroom.
						if("2".equals(userInfoVo.roomtype)){
							LoginEntity loginInfo = DB_CommonData.getLoginInfo(mActivity);
							if (loginInfo != null && (ChatroomUtil.isAnchor(loginInfo.role, ChatroomUtil.ANCHOR_MARK)
									&& ConstantUtil.ISPUSHING)) {
								if (mActivity != null) {
									MyDialog.getInstance().getToast(
											mActivity,
											mActivity.getString(R.string.pushlive_skip_tip));
								}
							}else{
								Intent intent = new Intent(mActivity,LivePlayActivity.class);
								intent.putExtra("chatroomRs", entity);
								mActivity.startActivity(intent);
							}
						}else{
							//进入直播间
							ChatroomUtil chatroomUtil = ChatroomUtil.getInstance(mActivity, entity);
							chatroomUtil.enterChatroom(mActivity,entity,false);
						}
						// Tracking runs after whichever path was taken, including the toast-only
						// case.
						SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					}
				});
			}else{
				viewHolder.rankingplay_imageview.setVisibility(View.GONE);
			}
		}else{
			viewHolder.rankingplay_imageview.setVisibility(View.GONE);
		}
		//奖章
		RankingTypeLogic.getInstance(mActivity).getRankingMark(
				viewHolder.rankingtype_layout, userInfoVo.medalmark,mNameHight);
		// The user id text is set to GONE on every bind, so it never shows in this list.
		viewHolder.userinfo_username_textview.setText(userInfoVo.username);
		
		//id
		viewHolder.userinfo_userid_textview.setVisibility(View.GONE);
		//财富等级
		mLevelManageLogic.setRichLevelBgResource(convertView, userInfoVo.richkey,
				userInfoVo.richlever, "40", "16", userInfoVo.shinelevel);
		//魅力等级
		viewHolder.userinfo_level02_imageview.setBackgroundResource(
				ChatroomUtil.getTalentLevelDrawableID(userInfoVo.talentlevel));
		
		//公会标识
		if("2".equals(userInfoVo.leveltype)){
			// A leveltype of "2" fills the shared ag_ag_logo container from the sociaty fields;
			// any other value fills it from the ag fields.
			ArmyGroupUtil.getInstance().getSociatyLogo(mActivity, viewHolder.ag_ag_logo, 
					userInfoVo.sociatyshortname, userInfoVo.sociatyvaluelevel, userInfoVo.sociatylevel);
		}else{
			ArmyGroupUtil.getInstance().getAgLogo(mActivity, viewHolder.ag_ag_logo, 
					userInfoVo.agshortname, userInfoVo.agvaluelevel, userInfoVo.aglevel);
		}
		
		//靓号
		if(!TextUtils.isEmpty(userInfoVo.prettycode)){
			// Passing -1 as the limit keeps trailing empty parts, so "x-123-" yields three parts
			// with an empty type. At least three parts are required: part 1 is the shown text and
			// part 2 selects the background and text colour. For example, "a-8888-3" shows 8888
			// styled for type "3".
			String[] prettyArray = userInfoVo.prettycode.split("-",-1);
			if(prettyArray.length>2){
				viewHolder.pretty_layout.setVisibility(View.VISIBLE);
				viewHolder.pretty_layout.setBackgroundResource(
						CommonData.getPrettyCodeBgByType(prettyArray[2]));
				viewHolder.prettyid_textview.setTextColor(
						CommonData.getPrettyCodeColorByType(prettyArray[2]));
				viewHolder.prettyid_textview.setText(prettyArray[1]);
				new TLiveLocalResourceUtil(mActivity).setPrettyCodeTextViewStyles(
						viewHolder.prettyid_textview, true);
			}else{
				viewHolder.pretty_layout.setVisibility(View.GONE);
			}
		}else{
			viewHolder.pretty_layout.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Holds the child views found once per inflated row and stored with setTag, so later binds
	 * skip the findViewById lookups.
	 */
	static class ViewHolder {
		//用户角色标识
		ImageView userinfo_roleidentity_imageview;
		//用户头像
		ImageView userinfo_header_imageview;
		//奖章
		LinearLayout rankingtype_layout;
		//是否在播
		ImageView rankingplay_imageview;
		//用户名
		TextView userinfo_username_textview;
		//用户id
		TextView userinfo_userid_textview;
		//会长标记
		ImageView armygroup_aglevel_imageview;
		//公会简称
		TextView armygroup_shortname_textview;
		//魅力等级
		ImageView userinfo_level02_imageview;
		//ag ag logo
		LinearLayout ag_ag_logo;
		//靓号
		LinearLayout pretty_layout;
		//靓号
		TextView prettyid_textview;
	}
}
