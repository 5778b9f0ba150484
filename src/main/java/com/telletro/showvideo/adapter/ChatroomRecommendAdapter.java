package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;

import java.util.ArrayList;

/**
 * Rooms recommended on the ended-live screen, three across the given width; a tap enters the room.
 */
public class ChatroomRecommendAdapter extends BaseAdapter {
	private Activity mActivity;
	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	private ArrayList<ChatroomRsEntity> mList;
	private DisplayImageOptions mOptions;
	private int mItemWidth = 0;

	public ChatroomRecommendAdapter(Activity activity, ImageLoader imageLoader, ArrayList<ChatroomRsEntity> list) {
		this.mActivity = activity;
		this.mInflater = LayoutInflater.from(activity);
		this.mImageLoader = imageLoader;
		this.mList = list;
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.liveroom_default_bg)
				.showImageForEmptyUri(R.drawable.liveroom_default_bg)
				.showImageOnFail(R.drawable.liveroom_default_bg)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	public void setItemWidth(int width) {
		this.mItemWidth = width / 3;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final ChatroomRsEntity entity = mList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_chatroom_recommend, null);
			holder.recommend_room_imageview = (ImageView) convertView.findViewById(R.id.recommend_room_imageview);
			holder.recommend_room_name_textview = (TextView) convertView.findViewById(R.id.recommend_room_name_textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (mItemWidth > 0) {
			holder.recommend_room_imageview.setLayoutParams(new LinearLayout.LayoutParams(mItemWidth, mItemWidth));
		}
		holder.recommend_room_name_textview.setText(entity.roomname == null ? "" : entity.roomname);
		mImageLoader.displayImage(entity.roomimage, holder.recommend_room_imageview, mOptions);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatroomUtil.getInstance(mActivity, entity).enterChatroom(mActivity, entity, false);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView recommend_room_imageview;
		TextView recommend_room_name_textview;
	}
}
