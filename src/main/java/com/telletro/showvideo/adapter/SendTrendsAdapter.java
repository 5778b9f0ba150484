/*
 * Backs the image grid on the send-post screen, where each entry of the shared path list is a
 * local image file except the final entry. That final entry is drawn as the add tile and never
 * loaded as an image. Tapping the add tile calls the registered SelectImgCallBack, and tapping an
 * image opens PictureViewPagerActivity at that index. The close icon removes the entry from the
 * list in place and refreshes the grid.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.PictureViewPagerActivity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:动态发送界面，九宫格适配器
 */
public class SendTrendsAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	private Activity mActivity;
	/**
	 * The list is shared with the caller and changed in place by updateData, so both sides see
	 * removals.
	 */
	private List<String> mImgList;
	private SelectImgCallBack mSelectCallBack;

	private RelativeLayout.LayoutParams mParams;

	public interface SelectImgCallBack
	{
		void selectCallBack();
	}

	public SendTrendsAdapter(Activity at, List<String> imgPathList)
	{
		mInflater = LayoutInflater.from(at);
		mActivity = at;
		mImgList = imgPathList;

		// Each tile's side is one third of the screen width after 24dp of spacing. For example, a
		// 1080px screen at density 3 gives (1080 - 72) / 3 = 336px.
		int mWidth = (PhoneInformationUtil.getInstance(at).getScreenW() - DipUtils.dip2px(mActivity, 24f))
				/ 3;

		mParams = new RelativeLayout.LayoutParams(mWidth, mWidth);

	}

	@Override
	public int getCount()
	{
		return mImgList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mImgList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Each call inflates a fresh row rather than reusing convertView, so the visibility and
		// listeners set below never carry over from another position.
		ViewHolder item = new ViewHolder();
		convertView = mInflater.inflate(R.layout.send_trends_item, null);
		item.item_img = convertView.findViewById(R.id.item_img);
		item.item_close = convertView.findViewById(R.id.item_close);

		convertView.setTag(item);

		// The add tile is hidden once the list holds more than nine entries. For example, nine
		// images plus the trailing entry give size 10, so the last cell is hidden and the grid
		// stops at nine images.
		boolean isShowAdd=!(mImgList.size()>9 && position==mImgList.size()-1);
		item.item_img.setImageResource(android.R.color.transparent);
		item.item_img.setLayoutParams(mParams);

		if (position == mImgList.size() - 1)
		{
			item.item_close.setVisibility(View.GONE);
			if (isShowAdd)
			{
				convertView.setVisibility(View.VISIBLE);
				item.item_img.setImageResource(R.drawable.add_img);
				convertView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (mSelectCallBack != null)
						{
							mSelectCallBack.selectCallBack();
						}

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					
					}
				});
			}
			else
			{
				convertView.setVisibility(View.GONE);
			}

		}
		else
		{
			item.item_close.setVisibility(View.VISIBLE);

			Glide.with(mActivity.getApplicationContext()).load(new File(mImgList.get(position)))
					.centerCrop().into(item.item_img);

			convertView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// The copy drops the trailing add entry so the viewer receives only image
					// paths, and the position still matches because the images come first.
					ArrayList<String> piclist = new ArrayList<String>();
					piclist.addAll(mImgList);
					piclist.remove(piclist.size() - 1);

					Intent intent = new Intent(mActivity, PictureViewPagerActivity.class);
					intent.putExtra("pic", piclist);
					intent.putExtra("position", position);
					mActivity.startActivity(intent);

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

		// This listener is also attached on the add tile, but item_close is GONE there, so it
		// cannot be tapped.
		item.item_close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				updateData(position);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		return convertView;
	}

	static class ViewHolder
	{
		ImageView item_img;
		ImageView item_close;
	}

	/**
	 * Description:移除图片
	 */
	private void updateData(int position)
	{
		mImgList.remove(position);
		notifyDataSetChanged();
	}

	public void setSelectCallBack(SelectImgCallBack mSelectCallBack)
	{
		this.mSelectCallBack = mSelectCallBack;
	}
}
