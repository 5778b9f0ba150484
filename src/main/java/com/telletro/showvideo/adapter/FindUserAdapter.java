/*
 * Backs a user search result list, one row per FindFriendInfoRsEntity. getView inflates
 * myfriend_list_show_item only for new rows, caches its children in a ViewHolder kept as the tag,
 * and createView rebinds them from the entity at that position on every call. Each row highlights
 * the search keyword inside the user name, hides the user id, and shows the medal, level, group
 * logo and pretty-code marks. The play button enters the user's room: rooms of type "2" open
 * LivePlayActivity, other types go through ChatroomUtil.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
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
import com.telletro.showvideo.http.entity.FindFriendInfoRsEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindUserAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private ArrayList<FindFriendInfoRsEntity> mUserInfoList;
	private Activity mActivity;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private LevelManageLogic mLevelManageLogic;
	/**
	 * 16dp in pixels, computed in the constructor and passed to RankingTypeLogic as the mark size.
	 */
	private int mNameHight = 0;
	
	public FindUserAdapter(Activity activity, ArrayList<FindFriendInfoRsEntity> userInfoList) {
		this.mInflater = LayoutInflater.from(activity);
		this.mActivity = activity;
		this.mUserInfoList = userInfoList;
		mImageLoader = ImageLoader.getInstance();
		mLevelManageLogic = new LevelManageLogic(mActivity);
		mOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_showimage) 			// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.default_showimage) 	// 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory() 								// 设置下载的图片是否缓存在内存中
		.cacheOnDisc() 			 						// 设置下载的图片是否缓存在SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565) 			// 设置图片的解码类型
		.build();
		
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.myfriend_list_show_item, null);
			
			// The role badge is cleared and hidden only when a row is first inflated. createView
			// never touches it, so it stays hidden on recycled rows too.
			viewHolder.userinfo_roleidentity_imageview = (ImageView) convertView.findViewById(R.id.userinfo_roleidentity_imageview);
			viewHolder.userinfo_roleidentity_imageview.setBackgroundDrawable(null);
			viewHolder.userinfo_roleidentity_imageview.setVisibility(View.GONE);

			// 用户头像
			viewHolder.userinfo_header_imageview = (ImageView) convertView.findViewById(R.id.userinfo_header_imageview);
			// 排行类型标志
			viewHolder.rankingtype_layout = (LinearLayout) convertView.findViewById(R.id.rankingtype_layout);
			// 用户名称
			viewHolder.userinfo_username_textview = (TextView) convertView.findViewById(R.id.userinfo_username_textview);
			// 用户id
			viewHolder.userinfo_userid_textview = (TextView) convertView.findViewById(R.id.userinfo_userid_textview);
			// 魅力等级
			viewHolder.userinfo_level02_imageview = (ImageView) convertView.findViewById(R.id.userinfo_level02_imageview);
			// 家族或部落logo
			viewHolder.ag_ag_logo=(LinearLayout) convertView.findViewById(R.id.ag_ag_logo);
			// 靓号
			viewHolder.pretty_layout = (LinearLayout) convertView.findViewById(R.id.pretty_layout);
			viewHolder.prettyid_textview = (TextView) convertView.findViewById(R.id.prettyid_textview);
			viewHolder.rankingplay_imageview = (ImageView) convertView.findViewById(R.id.rankingplay_imageview);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		createView(viewHolder, position, convertView);
		return convertView;
	}
	
	static class ViewHolder {
		ImageView userinfo_roleidentity_imageview;
		ImageView userinfo_header_imageview;
		LinearLayout rankingtype_layout;
		TextView userinfo_username_textview;
		TextView userinfo_userid_textview;
		ImageView userinfo_level02_imageview;
		LinearLayout ag_ag_logo;
		TextView armygroup_shortname_textview;
		ImageView armygroup_aglevel_imageview;
		LinearLayout pretty_layout;
		TextView prettyid_textview;
		ImageView rankingplay_imageview;
	}
	
	/**
	 * Rebinds one row from mUserInfoList.get(position); position must be a valid index. Nothing is
	 * returned because getView already holds convertView.
	 */
	public void createView(final ViewHolder viewHolder, final int position, View convertView){
		final FindFriendInfoRsEntity entity = mUserInfoList.get(position);
		
		// The avatar is decoded as a bitmap, its source image is disk-cached, and
		// default_showimage is shown if loading fails.
		Glide.with(mActivity).load(entity.headiconurl).asBitmap().error(R.drawable.default_showimage)
		.diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.userinfo_header_imageview);
		
		// roomisonline "1" or "2" shows the button with the unselect icons; any other value, empty
		// or null hides it.
		if (!TextUtils.isEmpty(entity.roomisonline)) {
			if ("1".equals(entity.roomisonline) || "2".equals(entity.roomisonline)) {
				viewHolder.rankingplay_imageview.setVisibility(View.VISIBLE);
				if ("1".equals(entity.roomisonline)) {
					viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.ranking_play_unselect);
				} else if ("2".equals(entity.roomisonline)) {
					viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.trackroom_unselect);
				}
				
				viewHolder.rankingplay_imageview.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Closes the soft keyboard, tied to the button's window, before leaving
						// the list.
						SystemControllerUtil.getInstance(mActivity).shutdownKeybroad(viewHolder.rankingplay_imageview);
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
						
						// For roomtype "2", a logged-in anchor whose stream is being pushed
						// (ConstantUtil.ISPUSHING) only gets a toast. Anyone else starts
						// LivePlayActivity with the built entity in the "chatroomRs" extra. Other
						// room types enter through ChatroomUtil.enterChatroom.
						if ("2".equals(chatroomRs.roomtype)) {
							LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
							// 主播正在推流时只提示，不进入直播间
							if (loginEntity!=null && ChatroomUtil.isAnchor(loginEntity.role, ChatroomUtil.ANCHOR_MARK) && ConstantUtil.ISPUSHING) {
								if (mActivity != null) {
									MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.pushlive_skip_tip));
								}
							} else {
								Intent livePlayIntent = new Intent(mActivity,LivePlayActivity.class);
								livePlayIntent.putExtra("chatroomRs", chatroomRs);
								mActivity.startActivity(livePlayIntent);
							}
						} else {
							ChatroomUtil.getInstance(mActivity, chatroomRs).enterChatroom(mActivity, chatroomRs, false);
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			} else {
				viewHolder.rankingplay_imageview.setVisibility(View.GONE);
			}
		} else {
			viewHolder.rankingplay_imageview.setVisibility(View.GONE);
		}
		
		// 用户标志
		RankingTypeLogic.getInstance(mActivity).getRankingMark(viewHolder.rankingtype_layout, entity.medalmark, mNameHight);
		
		// 用户名称
		try {
			// Each literal occurrence of keyword in the name is wrapped in a red font tag, and the
			// result is parsed as HTML. Pattern.quote and Matcher.quoteReplacement keep characters
			// such as "." or "$" in the keyword from acting as regex syntax. Example: name "abcab"
			// with keyword "ab" becomes two red "ab" runs around a plain "c". If this throws, for
			// example Pattern.quote on a null keyword, the catch shows the name without
			// highlighting.
			viewHolder.userinfo_username_textview.setText(Html.fromHtml(entity.username.replaceAll(Pattern.quote(entity.keyword),Matcher.quoteReplacement("<font color='#EA0000'>"+entity.keyword+"</font>"))));
		} catch (Exception e) {
			viewHolder.userinfo_username_textview.setText(Html.fromHtml(entity.username));
		}
		
		// 用户id
		viewHolder.userinfo_userid_textview.setVisibility(View.GONE);
		
        //财富等级和星秀等级
        mLevelManageLogic.setRichLevelBgResource(convertView, entity.richkey, entity.richlever, "40", "16",entity.shinelevel);
		
		// 人气等级
		viewHolder.userinfo_level02_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(entity.talentlevel));
		
		// 家族或部落logo
		if ("2".equals(entity.leveltype)) {
			// leveltype "2" uses the sociaty fields; any other value, including null, uses the ag
			// fields in the same container.
			ArmyGroupUtil.getInstance().getSociatyLogo(mActivity, viewHolder.ag_ag_logo, entity.sociatyshortname, entity.sociatyvaluelevel, entity.sociatylevel);	
		} else {
			// 家族或部落logo
			ArmyGroupUtil.getInstance().getAgLogo(mActivity, viewHolder.ag_ag_logo, entity.agshortname, entity.agvaluelevel, entity.aglevel);	
		}
		
		// 靓号
		if (!TextUtils.isEmpty(entity.prettycode)) {
			// The limit -1 keeps trailing empty parts, so "a-b-" gives three parts: it shows "b"
			// and styles it by an empty type, while "a-b" has two parts and hides the layout.
			String prettys[] = entity.prettycode.split("-", -1);
			if (prettys.length > 2) {
				viewHolder.pretty_layout.setVisibility(View.VISIBLE);
				viewHolder.pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(prettys[2]));
				viewHolder.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(prettys[2]));
				viewHolder.prettyid_textview.setText(prettys[1]);
				TLiveLocalResourceUtil liveLocalResourceUtil = new TLiveLocalResourceUtil(mActivity);
				liveLocalResourceUtil.setPrettyCodeTextViewStyles(viewHolder.prettyid_textview, true);
			} else {
				viewHolder.pretty_layout.setVisibility(View.GONE);
			}
		} else {
			viewHolder.pretty_layout.setVisibility(View.GONE);
		}
	}
	
}
