/*
 * Binds a list of UserInfoRsEntity records to rows built from the item_car_owner_list layout.
 * getView inflates a row only when no recycled view is offered, caches its child views in a
 * ViewHolder kept as the view's tag, then passes the row to createView. createView fills the role
 * icon, avatar, live or replay marker, ranking marks, name, wealth and talent levels, group logo
 * and pretty number from the entity at that position. Tapping the live or replay marker copies the
 * entity's room fields into a ChatroomRsEntity and either opens LivePlayActivity or enters the
 * chat room.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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

/**
 * 车主列表适配器
 */
public class CarOwnerListShowAdapter extends BaseAdapter{
	private Activity mActivity;
	/**
	 * Caller's list, read directly by position, so changes to it show only after the adapter is
	 * notified of a data change.
	 */
	private ArrayList<UserInfoRsEntity> mUserInfoList;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;//图片加载options配置
	/**
	 * Built once with the activity and reused for every row's wealth-level badge.
	 */
	private LevelManageLogic mLevelManageLogic;//等级设置规则
	
	/**
	 * Pixel height passed to the ranking mark builder, set from 16dp in the constructor.
	 */
	private int mNameHight = 0;

	public CarOwnerListShowAdapter(Activity activity,
			ArrayList<UserInfoRsEntity> userInfoList) {
		this.mActivity = activity;
		this.mUserInfoList = userInfoList;
		this.mImageLoader = ImageLoader.getInstance();//初始化图片加载
		mLevelManageLogic = new LevelManageLogic(mActivity);
		
		//图片加载属性
		mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_showimage)//空URI
				.showImageOnFail(R.drawable.default_showimage)//加载失败
				.cacheInMemory()
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)			
				.build();
		
		if(mNameHight == 0){
			mNameHight = DipUtils.dip2px(mActivity, 16);
		}
		
	}

	public int getCount() {
		return mUserInfoList.size();
	}

	public Object getItem(int position) {
		return mUserInfoList.get(position);

	}

	/**
	 * Row ids are just positions, so they are not stable across list changes.
	 */
	public long getItemId(int position) {
		return position;
	}


	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is offered, so a row is inflated and its
		// children looked up once; recycled rows reuse the holder from their tag.
		if (convertView == null) {				
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_car_owner_list, null);
			holder.userinfo_roleidentity_imageview = (ImageView) convertView.findViewById(R.id.userinfo_roleidentity_imageview);// 角色
			holder.userinfo_header_imageview = (ImageView) convertView.findViewById(R.id.userinfo_header_imageview);// 头像
			holder.rankingplay_imageview = (ImageView) convertView.findViewById(R.id.rankingplay_imageview);// 视频播放标志位
			holder.rankingtype_layout = (LinearLayout) convertView.findViewById(R.id.rankingtype_layout);// 排名状态
			holder.userinfo_username_textview = (TextView) convertView.findViewById(R.id.userinfo_username_textview);// 用户名称
			holder.userinfo_userid_textview = (TextView) convertView.findViewById(R.id.userinfo_userid_textview);// 用户ID
			holder.userinfo_level02_imageview = (ImageView) convertView.findViewById(R.id.userinfo_level02_imageview);// 才艺等级
			holder.car_list_ag_logo = (LinearLayout) convertView.findViewById(R.id.car_list_ag_logo);// 军团图标
			holder.pretty_layout = (LinearLayout) convertView.findViewById(R.id.pretty_layout);//靓号背景布局
			holder.prettyid_textview = (TextView) convertView.findViewById(R.id.prettyid_textview);//靓号文本框

			convertView.setTag(holder);			
		} else {
			holder = (ViewHolder) convertView.getTag();			
		}		
		//listItem数据装填
		convertView = createView(convertView, position, holder);
		return convertView;
	}

	//listItem数据装填
	public View createView(View view, final int position, final ViewHolder holder) {
		// Rows are recycled, so every branch below sets visibility and content both ways; skipping
		// an else branch would leave the previous row's state showing.
		final UserInfoRsEntity entity = mUserInfoList.get(position);// 获取映射数据
		
		//角色处理
		String useridentity = ChatroomUtil.getUserRoleIdentity(entity.role, "1", null);
		// "-1" means no role icon. Any other value is parsed as a drawable resource id, so it must
		// be numeric or parseInt throws.
		if("-1".equals(useridentity)){
			holder.userinfo_roleidentity_imageview.setBackgroundDrawable(null);
			holder.userinfo_roleidentity_imageview.setVisibility(View.GONE);
		}else{
			holder.userinfo_roleidentity_imageview.setBackgroundResource(Integer.parseInt(useridentity));
			holder.userinfo_roleidentity_imageview.setVisibility(View.VISIBLE);
		}
		
	
		Glide.with(mActivity)
		.load(entity.headiconurl)
		.error(R.drawable.default_visitor)
		.into(holder.userinfo_header_imageview);

		//用户直播录播状态(1：直播；2：录播)
		if(!TextUtils.isEmpty(entity.roomisonline)){
			// Only "1" (live) and "2" (replay) show the marker and get a click listener; empty or
			// other values hide it.
			if("1".equals(entity.roomisonline) || "2".equals(entity.roomisonline)){
				holder.rankingplay_imageview.setVisibility(View.VISIBLE);
				
				if("1".equals(entity.roomisonline)){
					holder.rankingplay_imageview.setBackgroundResource(R.drawable.ranking_play);
				}else if("2".equals(entity.roomisonline)){
					holder.rankingplay_imageview.setBackgroundResource(R.drawable.trackroom);
				}
				
				holder.rankingplay_imageview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ChatroomRsEntity chatroomEntity = new ChatroomRsEntity();
						chatroomEntity.roomid = entity.roomid;
						chatroomEntity.roomVedioLink = entity.roomVedioLink;
						chatroomEntity.roomisonline = entity.roomisonline;
						// The chat room's user id is taken from the room id, not from the listed
						// user's own id.
						chatroomEntity.userid = entity.roomid;
						chatroomEntity.useridentity = entity.roomrole;
						chatroomEntity.userimage = entity.roomheadiconurl;
						chatroomEntity.username = entity.roomname;
						chatroomEntity.usertalentlevel = entity.roomtalentlevel;
						chatroomEntity.userwealthlever = entity.roomricheslevel;
						chatroomEntity.roomimage = entity.roomimage;
						chatroomEntity.roomtype = entity.roomtype;
						// Room type "2" opens LivePlayActivity. A logged-in anchor who is
						// currently pushing a stream gets a toast instead, so playback is not
						// started while pushing.
						if("2".equals(entity.roomtype)){
							LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
							if(loginEntity != null  && ChatroomUtil.isAnchor(loginEntity.role, ChatroomUtil.ANCHOR_MARK) && ConstantUtil.ISPUSHING){
								if(mActivity != null){
									MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.pushlive_skip_tip));
								}
							} else {
								Intent intent = new Intent(mActivity, LivePlayActivity.class);
								// LivePlayActivity receives the room data under the "chatroomRs"
								// extra.
								intent.putExtra("chatroomRs", chatroomEntity);
								mActivity.startActivity(intent);
							}						
						} else {
							// Room types other than "2" go through ChatroomUtil, which gets the
							// same entity both when fetching its instance and when entering.
							ChatroomUtil.getInstance(mActivity, chatroomEntity).enterChatroom(mActivity, chatroomEntity, false);
						}
						// Reports the click to the analytics SDK after the navigation is handled.
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}else{
				holder.rankingplay_imageview.setVisibility(View.GONE);
			}

		}else{
			holder.rankingplay_imageview.setVisibility(View.GONE);
		}
	
        RankingTypeLogic.getInstance(mActivity).getRankingMark(holder.rankingtype_layout, entity.medalmark, mNameHight);

		
		holder.userinfo_username_textview.setText(entity.username);// 用户名称
		// The user id view is hidden on every row.
		holder.userinfo_userid_textview.setVisibility(View.GONE);// 隐藏用户ID
		
		//财富等级处理
		mLevelManageLogic.setRichLevelBgResource(view, entity.richkey, entity.richlever,"40", "16", entity.shinelevel);
				
		//才艺等级处理
		holder.userinfo_level02_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(entity.talentlevel));

		//军团图标处理
		if("2".equals(entity.leveltype)){
			ArmyGroupUtil.getInstance().getSociatyLogo(mActivity, holder.car_list_ag_logo, entity.sociatyshortname, entity.sociatyvaluelevel, entity.sociatylevel);
		}else{
			ArmyGroupUtil.getInstance().getAgLogo(mActivity, holder.car_list_ag_logo, entity.agshortname, entity.agvaluelevel, entity.aglevel);
		}
		
		//靓号设置
		if(!TextUtils.isEmpty(entity.prettycode)){
			// The limit of -1 keeps trailing empty parts. "a-888-3" gives ["a","888","3"]: "888"
			// is shown and "3" picks the background and text color.
			String[] params = entity.prettycode.split("-", -1);
			// Fewer than three parts means no type is available, so the pretty number is hidden.
			if(params.length>2){
				holder.pretty_layout.setVisibility(View.VISIBLE);
				holder.pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(params[2]));
				holder.prettyid_textview.setText(params[1]);
				holder.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(params[2]));
				// A new style helper is created on every bind to style the pretty-number text.
				new TLiveLocalResourceUtil(mActivity).setPrettyCodeTextViewStyles(holder.prettyid_textview, true);
			}else{
				holder.pretty_layout.setVisibility(View.GONE);
			}
		}else{
			holder.pretty_layout.setVisibility(View.GONE);			
		}
		
		// Returns the row it was given; only its contents change.
		return view;
	}
	
	/**
	 * Static so it holds no reference to the adapter. One instance is stored per inflated row
	 * through setTag.
	 */
	static class ViewHolder {		
		ImageView userinfo_roleidentity_imageview;		
		ImageView userinfo_header_imageview;
		ImageView rankingplay_imageview;		
		LinearLayout rankingtype_layout;		
		TextView userinfo_username_textview;
		TextView userinfo_userid_textview;	
		ImageView userinfo_level02_imageview;
		LinearLayout car_list_ag_logo;//军团图标
		LinearLayout pretty_layout;
		TextView prettyid_textview;
	}
	
	
}
