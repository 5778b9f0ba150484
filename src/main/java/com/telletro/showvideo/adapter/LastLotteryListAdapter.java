/*
 * Shows past lottery results as list rows, one row per LastlotteryListRsEntity in the list passed
 * to the constructor. Rows are inflated once and then reused through a ViewHolder stored as the
 * view tag. getView fills each row from the entity's strings, loads the goods picture with
 * Universal Image Loader and the avatar with Glide, and sets click listeners that open a live
 * room, the goods detail screen or another user's profile. The adapter keeps the caller's list
 * itself, so later changes to that list show up once notifyDataSetChanged is called.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.UyiIDGoodsInfoActivity;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.LastlotteryListRsEntity;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LastLotteryListAdapter extends BaseAdapter {

	/**
	 * Assigned directly from the constructor argument, so this is the caller's list object and not
	 * a copy.
	 */
	private ArrayList<LastlotteryListRsEntity> mList;
	private LayoutInflater mInflater;
	// 页面显示
	private Activity mActivity;
	// 图片缓存
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	// 缓存URL
	private List<String> mDisplayedImages = Collections
			.synchronizedList(new LinkedList<String>());

	public LastLotteryListAdapter(Activity at, ArrayList<LastlotteryListRsEntity> lastLotteryList) {
		mActivity = at;
		if (null != lastLotteryList) {
			this.mList = lastLotteryList;
		}
		mImageLoader = ImageLoader.getInstance();
		mInflater = LayoutInflater.from(mActivity);
		// Caches decoded images in memory and on disc and applies EXIF orientation; a
		// RoundedBitmapDisplayer with radius 0 draws square corners.
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	/**
	 * 移除URL
	 */
	public void removeDisplayImages() {
		mDisplayedImages.clear();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids move when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LastlotteryListRsEntity entity = mList.get(position);
		ViewHolder holder = null;
		View view = null;
		// A new row is built only when there is no recycled view; otherwise the holder stored in
		// the tag gives the child views without calling findViewById again.
		if (null == convertView) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.lastlottery_list_item, null);
			holder.idgoods_rewardinfo_layout = (RelativeLayout) view
					.findViewById(R.id.idgoods_rewardinfo_layout);
			holder.goodspic_imageview = (ImageView) view
					.findViewById(R.id.goodspic_imageview);
			holder.userinfo_header_imageview = (ImageView) view
					.findViewById(R.id.userinfo_header_imageview);
			holder.rankingplay_imageview = (ImageView) view
					.findViewById(R.id.rankingplay_imageview);
			holder.goodsname_textview = (TextView) view
					.findViewById(R.id.goodsname_textview);
			holder.pcount_textview = (TextView) view
					.findViewById(R.id.pcount_textview);
			holder.rewardcode_textview = (TextView) view
					.findViewById(R.id.rewardcode_textview);
			holder.rewarddate_textview = (TextView) view
					.findViewById(R.id.rewarddate_textview);
			holder.userinfo_username_textview = (TextView) view
					.findViewById(R.id.userinfo_username_textview);
			holder.rankingtype_layout = (LinearLayout) view.findViewById(R.id.rankingtype_layout);
			holder.joincountdes_textview = (TextView) view
					.findViewById(R.id.joincountdes_textview);
			holder.userinfo_reward_layout = (RelativeLayout) view
					.findViewById(R.id.userinfo_reward_layout);
			holder.WinningImageView = (ImageView) view
					.findViewById(R.id.winningImageView);
			// Runs only when a row is first inflated, so the winning badge stays visible on every
			// reused row.
			holder.WinningImageView.setVisibility(View.VISIBLE);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// Reset on every bind, so a recycled row always gets the reward-code colour.
		holder.rewardcode_textview.setTextColor(mActivity.getResources()
				.getColor(R.color.ue_redenvelopestest_bg));
		// roomisonline "1" shows the ranking_play icon and "2" shows the trackroom icon; any other
		// value, empty or null hides the play button.
		if (!TextUtils.isEmpty(entity.roomisonline)) {
			if ("1".equals(entity.roomisonline)
					|| "2".equals(entity.roomisonline)) {
				holder.rankingplay_imageview.setVisibility(View.VISIBLE);
				if ("1".equals(entity.roomisonline)) {
					holder.rankingplay_imageview
							.setBackgroundResource(R.drawable.ranking_play);
				} else if ("2".equals(entity.roomisonline)) {
					holder.rankingplay_imageview
							.setBackgroundResource(R.drawable.trackroom);
				}
				// The listener is replaced on every bind and captures this position's entity, so a
				// recycled row never opens the previous item's room.
				holder.rankingplay_imageview
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// Builds the room entry from the row's room fields; userid is
								// filled with roomid.
								ChatroomRsEntity chatroomRsEntity = new ChatroomRsEntity();
								chatroomRsEntity.roomid = entity.roomid;
								chatroomRsEntity.roomVedioLink = entity.roomVedioLink;
								chatroomRsEntity.roomisonline = entity.roomisonline;
								chatroomRsEntity.userid = entity.roomid;
								chatroomRsEntity.useridentity = entity.roomrole;
								chatroomRsEntity.userimage = entity.roomheadiconurl;
								chatroomRsEntity.username = entity.roomname;
								chatroomRsEntity.usertalentlevel = entity.roomtalentlevel;
								chatroomRsEntity.userwealthlever = entity.roomricheslevel;
								chatroomRsEntity.roomimage = entity.roomimage;
								chatroomRsEntity.roomtype = entity.roomtype;
								// Room type "2" opens LivePlayActivity directly; every other type
								// goes through ChatroomUtil.enterChatroom with false.
								if("2".equals(chatroomRsEntity.roomtype)){
									// 主播推流中不能跳转到其他直播间
									LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
									// When the logged-in user has the anchor role and
									// ConstantUtil.ISPUSHING is set, a toast is shown and the
									// click returns early, after still recording the click for
									// tracking.
									if(null != loginEntity&&ChatroomUtil.isAnchor(loginEntity.role, ChatroomUtil.ANCHOR_MARK)
											&&ConstantUtil.ISPUSHING){
										if(null!=mActivity){
											MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.pushlive_skip_tip));
										}
										SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
										return;
									}
									Intent intent = new Intent(mActivity, LivePlayActivity.class);
									intent.putExtra("chatroomRs", chatroomRsEntity);
									mActivity.startActivity(intent);
								}else{
									ChatroomUtil.getInstance(mActivity, chatroomRsEntity).enterChatroom(mActivity, chatroomRsEntity, false);
								}
								// The click is tracked only after navigation has started, on the
								// normal path.
								SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
							}
						});
			} else {
				holder.rankingplay_imageview.setVisibility(View.GONE);
			}
		} else {
			holder.rankingplay_imageview.setVisibility(View.GONE);
		}
		// 商品名称
		if (!TextUtils.isEmpty(entity.goodsname)) {
			holder.goodsname_textview.setText(Html
					.fromHtml(entity.goodsname));
		} else {
			holder.goodsname_textview.setText("");
		}
		// 商品期号
		if (!TextUtils.isEmpty(entity.pcount)) {
			// Html.fromHtml returns a Spanned, but string concatenation uses its plain text, so
			// markup is dropped; for example a pcount of "12" shows as "[12] ".
			holder.pcount_textview.setText("["
					+ Html.fromHtml(entity.pcount) + "]"+" ");
		} else {
			holder.pcount_textview.setText("");
		}

		// 夺宝码
		if (!TextUtils.isEmpty(entity.rewardcode)) {
			holder.rewardcode_textview.setText(Html
					.fromHtml(entity.rewardcode));
		} else {
			holder.rewardcode_textview.setText("");
		}
		// 开奖时间
		if (!TextUtils.isEmpty(entity.newtime)) {
			// The draw time is shown as plain text, not parsed as HTML.
			holder.rewarddate_textview.setText(entity.newtime);
		} else {
			holder.rewarddate_textview.setText("");
		}
		// 商品图片
		if (!TextUtils.isEmpty(entity.goodspic)) {
			// Final copy of the holder so the anonymous listener can reach it.
			final ViewHolder viewHolder = holder;
			mImageLoader.displayImage(entity.goodspic, holder.goodspic_imageview, mOptions, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String arg0, View arg1) {
				}
				
				@SuppressWarnings("deprecation")
				@Override
				public void onLoadingFailed(String arg0, View arg1,
						FailReason arg2) {
				}
				
				@SuppressWarnings("deprecation")
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// Clears the image view's source bitmap and puts the loaded bitmap in as the
					// background, which stretches it to the view's bounds.
					viewHolder.goodspic_imageview.setImageBitmap(null);
					viewHolder.goodspic_imageview.setBackgroundDrawable(new BitmapDrawable(mActivity
							.getResources(), loadedImage));
				}
				
				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
				}
			});
		}
		// idgoods_rewardinfo_layout
		holder.idgoods_rewardinfo_layout
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						mActivity.startActivity(new Intent(mActivity,
								UyiIDGoodsInfoActivity.class).putExtra(
								"idgoodsinfo", setSkipEntity(entity)));
						SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					}
				});
		// userinfo_reward_layout
		if (!TextUtils.isEmpty(entity.userid)) {
			holder.userinfo_reward_layout
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Tapping your own entry shows a tip toast instead of opening your own
							// profile.
							if (!DB_CommonData
									.isCurrentLoginUserId(entity.userid)) {
								mActivity.startActivity(new Intent(mActivity,
										MainMyInfoActivity.class).putExtra(
										"ismeinterface", false).putExtra(
										"friendid", entity.userid));
							} else {
								MyDialog.getInstance().getToast(mActivity,
										mActivity.getString(R.string.system_res_lookuserinfo_tip));
							}
							SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
						}
					});
		} else {
			holder.userinfo_reward_layout.setOnClickListener(null);
		}
		// An empty avatar URL leaves the old image on a recycled row.
		if (!TextUtils.isEmpty(entity.headiconurl)) {
			Glide.with(mActivity).load(entity.headiconurl).into(holder.userinfo_header_imageview);
		}
		if(!TextUtils.isEmpty(entity.medalmark)){
			// Draws the medal marks into the layout at 16dp, converted to pixels; an empty
			// medalmark removes the marks a recycled row still holds.
			RankingTypeLogic.getInstance(mActivity).getRankingMark(holder.rankingtype_layout, entity.medalmark, DipUtils.dip2px(mActivity, 16));
		}else{
			holder.rankingtype_layout.removeAllViews();
		}
		// 用户名
		if (!TextUtils.isEmpty(entity.username)) {
			holder.userinfo_username_textview.setText(Html
					.fromHtml(entity.username));
		} else {
			holder.userinfo_username_textview.setText("");
		}
		// 参赛币数
		if (!TextUtils.isEmpty(entity.jcount)) {
			holder.joincountdes_textview.setText(Html
					.fromHtml(entity.jcount));
		} else {
			holder.joincountdes_textview.setText("");
		}

		return view;
	}

	/**
	 * Copies only sku and pcount into the entity that UyiIDGoodsInfoActivity receives under the
	 * "idgoodsinfo" extra.
	 */
	private GetIDGoodsInfoEntity setSkipEntity(LastlotteryListRsEntity entity) {
		GetIDGoodsInfoEntity idGoodsInfoEntity = new GetIDGoodsInfoEntity();
		idGoodsInfoEntity.sku = entity.sku;
		idGoodsInfoEntity.pcount = entity.pcount;
		return idGoodsInfoEntity;
	}

	/**
	 * Caches the row's child views so each bind can reach them without repeated lookups.
	 */
	static class ViewHolder {
		RelativeLayout idgoods_rewardinfo_layout;
		ImageView goodspic_imageview; //商品图片
		ImageView userinfo_header_imageview; //用户头像
		ImageView rankingplay_imageview; //在线互动 
		ImageView WinningImageView;
		TextView goodsname_textview; //商品名称
		TextView pcount_textview; //商品期号
		TextView rewardcode_textview; //用户夺宝码
		TextView rewarddate_textview; //开奖时间
		LinearLayout rankingtype_layout; //排行榜标识
		TextView userinfo_username_textview;
		TextView joincountdes_textview;
		RelativeLayout userinfo_reward_layout;
	}

}
