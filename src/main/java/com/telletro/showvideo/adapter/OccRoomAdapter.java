/*
 * Fills a list with one row per GetOccRoomListEntity, showing the address, name, online count,
 * talent-level badge, a short label and a rounded cover image. getView inflates a row or reuses
 * one through ViewHolder, binds the entity's fields and sets a click listener on a transparent
 * overlay. That listener either enters the entity's chatroom or opens a user's info page. Two
 * sizes are shared by every row: mWidth, set in the constructor, makes the cover square, and
 * mHeigh, measured once from a laid-out row, stretches the overlay over the whole row.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.GetOccRoomListEntity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.util.ArrayList;

public class OccRoomAdapter extends BaseAdapter {
	private Activity mActivity;
	private LayoutInflater mInflater;

	private ArrayList<GetOccRoomListEntity> mGetOccRoomList;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private MyDialog mMyDialog;

	private PhoneInformationUtil mUtils;

	/**
	 * Side of the square cover image in pixels: half of the screen width after a 2-dip gap is
	 * taken off.
	 */
	private int mWidth = 0;
	
	/**
	 * Row height in pixels, shared by all rows; 0 means not yet measured, and getView then sizes
	 * the overlay from a layout listener instead.
	 */
	private int mHeigh = 0;

	public OccRoomAdapter(Activity activity,
			ArrayList<GetOccRoomListEntity> getOccRoomList) {
		this.mActivity = activity;
		this.mGetOccRoomList = getOccRoomList;
		this.mImageLoader = ImageLoader.getInstance();
		this.mMyDialog = MyDialog.getInstance();

		// The field is still 0 here, so this branch always runs. Example: a 1080-pixel screen
		// where the 2-dip gap comes to 6 pixels gives (1080 - 6) / 2 = 537.
		if (mWidth == 0) {
			mUtils = PhoneInformationUtil.getInstance(mActivity);
			mWidth = (mUtils.getScreenW() - DipUtils.dip2px(mActivity, 2)) / 2;
		}

		this.mInflater = LayoutInflater.from(mActivity);

		// Image-loader options: one default drawable for loading, an empty URI and failure,
		// caching in memory and on disk, and a corner radius of 0.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_showimage)
				.showImageForEmptyUri(R.drawable.default_showimage)
				.showImageOnFail(R.drawable.default_showimage)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		final ViewHolder holder;
		// The position must lie within the list, or get throws.
		final GetOccRoomListEntity entity = mGetOccRoomList.get(position);
		// A new row is inflated and its child views are looked up once, then kept as the view's
		// tag. A recycled convertView hands back its holder, so findViewById runs only for new
		// rows.
		if (convertView == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(
					R.layout.liveroom_list_show_item, null);
			holder.root_item_layout = (RelativeLayout) view
					.findViewById(R.id.root_item_layout);
			holder.rankingtype_layout = (LinearLayout) view
					.findViewById(R.id.rankingtype_layout);
			holder.liveroom_headerimage = (ImageView) view
					.findViewById(R.id.liveroom_headerimage);
			holder.userlevel_imageview = (ImageView) view
					.findViewById(R.id.userlevel_imageview);
			holder.transparent_imageview = (ImageView) view
					.findViewById(R.id.transparent_imageview);
			holder.userlevel_textview = (TextView) view
					.findViewById(R.id.userlevel_textview);
			holder.onlinecount_textview = (TextView) view
					.findViewById(R.id.onlinecount_textview);
			holder.address_textview = (TextView) view
					.findViewById(R.id.address_textview);
			holder.occag_textview = (TextView) view
					.findViewById(R.id.occag_textview);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// An empty address clears the text, so a recycled row does not show the previous room's
		// address.
		if (!TextUtils.isEmpty(entity.address)) {
			holder.address_textview.setText(" - " + entity.address);
		} else {
			holder.address_textview.setText("");
		}
		// Name and count are written only when non-empty; otherwise the row keeps the text it
		// already has.
		if (!TextUtils.isEmpty(entity.username)) {
			holder.userlevel_textview.setText(entity.username);
		}
		
		if (!TextUtils.isEmpty(entity.count)) {
			holder.onlinecount_textview.setText(entity.count);
		}
		holder.userlevel_imageview
		.setImageResource(ChatroomUtil.getTalentLevelDrawableID(entity.usertalentlevel));

		// Gives the cover a mWidth by mWidth box, for example 537 by 537.
		if (mWidth != 0) {
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					mWidth, mWidth);
			holder.liveroom_headerimage.setLayoutParams(param);
		}

		// The image is loaded as a bitmap, without animation, and the same default background is
		// shown while it loads and if it fails.
		Glide.with(mActivity).load(entity.roomimage).asBitmap()
				.placeholder(R.drawable.liveroom_default_bg)
				.error(R.drawable.liveroom_default_bg)
				.dontAnimate().into(new BitmapImageViewTarget(holder.liveroom_headerimage) {
			@Override
			protected void setResource(Bitmap resource) {
				super.setResource(resource);
				RoundedBitmapDrawable circularBitmapDrawable =
						RoundedBitmapDrawableFactory.create(mActivity.getResources(), resource);
				circularBitmapDrawable.setCornerRadius(18);
				holder.liveroom_headerimage.setImageDrawable(circularBitmapDrawable);
			}
		});

		holder.transparent_imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/* 点击，进入看直播间 */
				if (entity != null && entity.mChatroomRsEntity != null) {
					ChatroomUtil.getInstance(mActivity, entity.mChatroomRsEntity).enterChatroom(
							mActivity, entity.mChatroomRsEntity, false);
				} else {
					if (!DB_CommonData.isCurrentLoginUserId(entity.roomid)) {
						mActivity.startActivity(new Intent(mActivity,
								MainMyInfoActivity.class).putExtra(
								"ismeinterface", false).putExtra("friendid",
										entity.roomid));
					} else {
						MyDialog.getInstance().getToast(
								mActivity,
								mActivity
								.getString(R.string.system_res_lookuserinfo_tip));
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// While no height is known, each bound row registers a layout listener. The first listener
		// to see a positive height stores it for all later rows and removes itself. A height of 0
		// keeps the listener for the next layout pass.
		if (mHeigh == 0) {
			holder.root_item_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					mHeigh = holder.root_item_layout.getHeight();
					if (mHeigh > 0) {
						RelativeLayout.LayoutParams parames = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT, mHeigh);
						holder.transparent_imageview.setLayoutParams(parames);
						
						holder.root_item_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				}
			});
		} else {
			// The height is already known, so the overlay is sized at once without a listener.
			RelativeLayout.LayoutParams parames = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mHeigh);
			holder.transparent_imageview.setLayoutParams(parames);
		}

		holder.occag_textview.setVisibility(View.VISIBLE);
		holder.occag_textview.setText(entity.agshortname);
		
		// Whether the online count shows depends on the chatroom entity's count, not on the
		// entity.count that is displayed. It shows only when that string parses to a number above
		// 0. A missing chatroom entity, "0" or a value that cannot be parsed (count stays 0) hides
		// it.
		if (entity.mChatroomRsEntity != null) {
			int count = 0;
			try {
				count = Integer.parseInt(entity.mChatroomRsEntity.count);
			} catch (Exception e) {
			}
			if (count > 0) {
				holder.onlinecount_textview.setVisibility(View.VISIBLE);
			} else {
				holder.onlinecount_textview.setVisibility(View.GONE);
			}
		} else {
			holder.onlinecount_textview.setVisibility(View.GONE);
		}
		return view;
	}

	static class ViewHolder {
		RelativeLayout root_item_layout;
		LinearLayout rankingtype_layout;
		ImageView liveroom_headerimage;
		ImageView userlevel_imageview;
		ImageView transparent_imageview; // 透明点击层
		TextView userlevel_textview;
		TextView onlinecount_textview;
		TextView address_textview;
		TextView occag_textview;
	}
}
