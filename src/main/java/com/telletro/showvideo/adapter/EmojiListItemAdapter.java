/*
 * Grid adapter for one emoji page. Each cell shows the drawable at the same index of the int
 * array, and getItem returns that resource ID.
 */
package com.telletro.showvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telletro.onevideo.activity.R;

public class EmojiListItemAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private int[] data;
	private Context mContext;

	public EmojiListItemAdapter(Context context, int[] data) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// emoji_item is inflated only when no view is passed in; otherwise the old cell is filled
		// again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.emoji_item, null);
		}
		createView(convertView, position);
		return convertView;
	}

	public View createView(View convertView, final int position) {
		// A new cache is made on every call, so the image lookup runs once per bind rather than
		// once per view.
		ChattingHeaderCache headerCache = new ChattingHeaderCache(convertView);
		ImageView chatting_grid_img = headerCache.getChatting_grid_img();
		chatting_grid_img.setImageResource(data[position]);
		return convertView;
	}

	/**
	 * 延迟查找并缓存条目中的图片控件
	 */
	class ChattingHeaderCache {
		private View baseView;
		private ImageView chatting_grid_img;

		public ChattingHeaderCache(View baseView) {
			this.baseView = baseView;
		}

		public ImageView getChatting_grid_img() {
			// Finds the image on the first request and keeps it for later calls on this cache.
			if (chatting_grid_img == null) {
				chatting_grid_img = (ImageView) baseView
						.findViewById(R.id.chatting_headerimage);
			}
			return chatting_grid_img;
		}
	}

}
