/*
 * Binds a list of GetOccRoomListEntity rooms into square cells arranged as two columns, where even
 * positions take a left margin and odd ones a right margin. getView reuses each inflated cell
 * through a ViewHolder kept in the view tag. It fills in the name, address, medal marks, talent
 * level and a rounded room image. It also sets a click on the transparent overlay that opens
 * either a user profile or a live room, depending on roomisonline. occAG adds a short group tag
 * only when the room shares the logged-in user's groupid, and entities with isUserData false keep
 * the cell size but hide the room content.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetOccRoomListEntity;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.util.ArrayList;

public class SociatyAGInfoAdapter extends BaseAdapter {
	private Activity mActivity;
	private ArrayList<GetOccRoomListEntity> mGetOccRoomList;
	private ImageLoader mImageLoader;
	/**
	 * Configured with default_showimage while loading, for an empty URI and on failure, with
	 * memory and disk caching and a corner radius of 0.
	 */
	private DisplayImageOptions mOptions; // 设置图片显示相关参数
	/**
	 * Logged-in account passed in by the caller; when it is null, occAG treats every room as not
	 * matching its group.
	 */
	private LoginEntity mLoginEntity;
	/**
	 * Side of each square cell in pixels, computed once in the constructor from the screen width.
	 */
	private int mAreaWidth=0;
	private PhoneInformationUtil mUtils;
	private LayoutInflater mInflater;
	private MyDialog mMyDialog;

	public SociatyAGInfoAdapter(Activity activity,
			ArrayList<GetOccRoomListEntity> getOccRoomList, LoginEntity logE) {
		this.mActivity = activity;
		this.mGetOccRoomList = getOccRoomList;
		mImageLoader=ImageLoader.getInstance();
		mMyDialog=MyDialog.getInstance();
		this.mLoginEntity=logE;
		mUtils=PhoneInformationUtil.getInstance(mActivity);
		// Two cells share the screen width less 18dp; for example, if the screen is 1080px and
		// dip2px returns 54 for 18dp, each cell is (1080 - 54) / 2 = 513px square.
		mAreaWidth=(mUtils.getScreenW()-DipUtils.dip2px(activity,18))/2;
		
		// 获取LayoutInflater对象
		mInflater = LayoutInflater.from(activity);
		mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_showimage)
		.showImageForEmptyUri(R.drawable.default_showimage)
		.showImageOnFail(R.drawable.default_showimage).cacheInMemory(true)
		.cacheOnDisc(true).considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	@Override
	public int getCount() {
		return mGetOccRoomList.size();
	}

	@Override
	public Object getItem(int position) {
		return mGetOccRoomList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		// The entity is final so that the click listener and the Glide target below capture the
		// item of this bind rather than a later one.
		final GetOccRoomListEntity entity = mGetOccRoomList.get(position);
		final ViewHolder viewHolder;
		// View lookups run only when a new cell is inflated; recycled cells get their holder back
		// from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// 通过LayoutInflater实例化布局
			convertView = mInflater.inflate(
					R.layout.sociatyaginfo_list_show_item, null);
			viewHolder.root_item_layout = (RelativeLayout) convertView
					.findViewById(R.id.root_item_layout);
			viewHolder.liveroom_layout = (RelativeLayout) convertView
					.findViewById(R.id.liveroom_layout);
			viewHolder.rankingtype_layout = (LinearLayout) convertView
					.findViewById(R.id.rankingtype_layout);
			viewHolder.liveroom_headerimage = (ImageView) convertView
					.findViewById(R.id.liveroom_headerimage);
			viewHolder.userlevel_imageview = (ImageView) convertView
					.findViewById(R.id.userlevel_imageview);
			viewHolder.transparent_imageview = (ImageView) convertView
					.findViewById(R.id.transparent_imageview);
			viewHolder.userlevel_textview = (TextView) convertView
					.findViewById(R.id.userlevel_textview);
			viewHolder.onlinecount_textview = (TextView) convertView
					.findViewById(R.id.onlinecount_textview);
			viewHolder.address_textview = (TextView) convertView
					.findViewById(R.id.address_textview2);
			viewHolder.occag_textview = (TextView) convertView
					.findViewById(R.id.occag_textview);
			viewHolder.onlinecount_wacthing = (TextView) convertView
					.findViewById(R.id.onlinecount_wacthing);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A new params object is built on every bind, so a recycled cell that moves from one
		// column to the other does not keep the margin of its old side.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(mAreaWidth,mAreaWidth);
		// Even positions form the left column and odd positions the right; for example, position 3
		// gets a 6dp right margin and no left margin.
		if(position%2==0){
			//left
			params.leftMargin=DipUtils.dip2px(mActivity,6);
			viewHolder.root_item_layout.setLayoutParams(params);
		}else{
			//right
			params.rightMargin=DipUtils.dip2px(mActivity,6);
			viewHolder.root_item_layout.setLayoutParams(params);
		}
		// Non-user entries still get the square size and margin set above; only the room layout is
		// hidden.
		if (entity.isUserData) {
			
			viewHolder.liveroom_layout.setVisibility(View.VISIBLE);
			
			RankingTypeLogic.getInstance(mActivity).getRankingMark(viewHolder.rankingtype_layout,entity.medalmark,DipUtils.dip2px(mActivity, 16));
			
			// Empty values clear the field so a recycled cell does not show the previous item's
			// text; non-empty values go through Html.fromHtml, so any markup in them is rendered.
			if (!TextUtils.isEmpty(entity.address)) {
				viewHolder.address_textview.setText(Html
						.fromHtml(" - " + entity.address));
			} else {
				viewHolder.address_textview.setText("");
			}
			if (!TextUtils.isEmpty(entity.username)) {
				viewHolder.userlevel_textview.setText(Html
						.fromHtml(entity.username));
			} else {
				viewHolder.userlevel_textview.setText("");
			}

			// The count text is set here, but whether the count views are shown is decided after
			// occAG from roomisonline and the parsed count.
			if (!TextUtils.isEmpty(entity.count) && !entity.count.equals("0")) {
				viewHolder.onlinecount_textview.setText(entity.count);
				viewHolder.onlinecount_wacthing.setVisibility(View.VISIBLE);
			} else {
				viewHolder.onlinecount_textview.setText("");
				viewHolder.onlinecount_wacthing.setText("");
			}
			viewHolder.userlevel_imageview.setImageResource(ChatroomUtil
					.getTalentLevelDrawableID(entity.usertalentlevel));
			// Loaded as a bitmap so setResource can wrap it in a rounded drawable;
			// liveroom_default_bg serves as both placeholder and error image, and every disk cache
			// variant is kept.
			Glide.with(mActivity).load(entity.roomimage).asBitmap()
					.placeholder(R.drawable.liveroom_default_bg)
					.error(R.drawable.liveroom_default_bg)
					.dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(new BitmapImageViewTarget(viewHolder.liveroom_headerimage) {
						@Override
						protected void setResource(Bitmap resource) {
							super.setResource(resource);
							// Replaces the plain bitmap that super just set with a drawable whose
							// corners have an 18px radius.
							RoundedBitmapDrawable circularBitmapDrawable =
							        RoundedBitmapDrawableFactory.create(mActivity.getResources(), resource);
							circularBitmapDrawable.setCornerRadius(18f);
							viewHolder.liveroom_headerimage.setImageDrawable(circularBitmapDrawable);
						}
					});
		
			// The listener is set again on every bind so a recycled cell opens the room of its
			// current entity.
			viewHolder.transparent_imageview
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Offline room ("0"): opens the owner's profile, except when the owner
							// is the logged-in user, who gets a tip toast instead.
							if ("0".equals(entity.roomisonline)) {
								if (!DB_CommonData
										.isCurrentLoginUserId(entity.roomid)) {
									mActivity.startActivity(new Intent(mActivity,
											MainMyInfoActivity.class)
											.putExtra("ismeinterface", false)
											.putExtra("friendid", entity.roomid));
								}else{
									MyDialog.getInstance().getToast(mActivity,
											mActivity.getString(R.string.system_res_lookuserinfo_tip));
								}
							}else if("1".equals(entity.roomisonline)||"2".equals(entity.roomisonline)){
								ChatroomRsEntity chatrEntity = new ChatroomRsEntity();
								chatrEntity.roomid = entity.roomid;
								chatrEntity.roomVedioLink=entity.roomVedioLink;
								chatrEntity.roomisonline=entity.roomisonline;
								chatrEntity.userid = entity.roomid;
								chatrEntity.useridentity = entity.roomrole;
								chatrEntity.userimage = entity.roomheadiconurl;
								chatrEntity.username = entity.username;
								chatrEntity.roomname = entity.roomname;							
								chatrEntity.usertalentlevel = entity.roomtalentlevel;
								chatrEntity.userwealthlever = entity.roomricheslevel;
								chatrEntity.roomimage = entity.roomimage;
								chatrEntity.roomtype=entity.roomtype;
								// Room type "2" goes to LivePlayActivity, but a logged-in anchor
								// who is currently pushing a stream gets a toast and stays; the
								// click is tracked before the early return so both paths are
								// recorded.
								if("2".equals(chatrEntity.roomtype)){
									//明星推
									LoginEntity logE=DB_CommonData.getLoginInfo(mActivity);
									if(logE!=null&&ChatroomUtil.isAnchor(logE.role, ChatroomUtil.ANCHOR_MARK)&&ConstantUtil.ISPUSHING){
										//主播且直播中
									if(mActivity!=null){MyDialog.getInstance().getToast(mActivity,mActivity.getString(R.string.pushlive_skip_tip));}
										SensorsDataAutoTrackHelper.trackViewOnClick(v);
										return;
									}
									Intent intent=new Intent(mActivity,LivePlayActivity.class);
									intent.putExtra("chatroomRs", chatrEntity);
									// 当前账户具备观众身份
									mActivity.startActivity(intent);
								}else{
									//普通直播间
									ChatroomUtil.getInstance(mActivity,chatrEntity).enterChatroom(mActivity, chatrEntity, false);
								}
							}
							// Analytics record for every click that did not return early above.
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});

			occAG(viewHolder, entity);
			// Offline rooms hide the count. Otherwise the count is parsed, and a missing or
			// non-numeric value leaves i at 0 and hides it; for example, "12" shows both views,
			// while "abc" or "0" hides them.
			if("0".equals(entity.roomisonline)){
				//用户已经下线
				viewHolder.onlinecount_textview.setVisibility(View.GONE);
				viewHolder.onlinecount_wacthing.setVisibility(View.GONE);
			}else{
				int i=0;
				try {
					i=Integer.parseInt(entity.count);
				} catch (Exception e) {
					
				}
				if(i>0){
					viewHolder.onlinecount_textview.setVisibility(View.VISIBLE);
					viewHolder.onlinecount_wacthing.setVisibility(View.VISIBLE);
				}else{
					//用户在线
					viewHolder.onlinecount_textview.setVisibility(View.GONE);
					viewHolder.onlinecount_wacthing.setVisibility(View.GONE);
				}
			}
		} else {
			
			viewHolder.liveroom_layout.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Shows the room's agshortname only when the logged-in groupid is non-empty and equals the
	 * entity's groupid; the GONE branch clears a tag left over in a recycled cell.
	 */
	private void occAG(ViewHolder viewHolder, GetOccRoomListEntity entity) {
		if (mLoginEntity != null
				&& !TextUtils.isEmpty(mLoginEntity.groupid)
				&& mLoginEntity.groupid.equals(entity.groupid)
				) {
			viewHolder.occag_textview.setVisibility(View.VISIBLE);
			viewHolder.occag_textview.setText(entity.agshortname);
		} else {
			viewHolder.occag_textview.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds the views found once per inflated cell; it is stored in the view tag and reused on
	 * every later bind of that view.
	 */
	static class ViewHolder {
		RelativeLayout root_item_layout;
		LinearLayout rankingtype_layout;
		ImageView liveroom_headerimage;
		TextView occag_textview;
		TextView onlinecount_textview;
		TextView onlinecount_wacthing;
		TextView userlevel_textview;
		ImageView userlevel_imageview;
		TextView address_textview;
		RelativeLayout liveroom_layout;
		ImageView transparent_imageview;
		ImageView botmtransparent_imageview;
	}
}
