/*
 * Shows the pictures of one dynamic post through a list adapter. A lone picture is drawn large and
 * keeps its aspect ratio, while two or more pictures become equal square cells. The constructor
 * uses the dtype and the screen width to choose the cell size and the single-picture width, and it
 * builds parallel lists of small and big URLs. getView reuses a ViewHolder, resets the row, sizes
 * it and loads the picture with Glide. Tapping a picture opens PictureViewPagerActivity at that
 * index with both URL lists, except when dtype is "4".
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
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.PictureViewPagerActivity;
import com.telletro.showvideo.http.entity.GetDynamicPicEntity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.util.ArrayList;

public class DynamicImageAdapter extends BaseAdapter {

	/**
	 * Keeps the row's child views on the row's tag so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView item_img;
		ImageView item_close;
	}

	private int mImageSize = 0;// 图片张数
	private LayoutInflater mInflater;
	private int mSingleWidth = 0;// 单张图片时宽
	private int mSingleHight = 0;// 单张图片时高
	private RelativeLayout.LayoutParams mSingleParams;// 单张图片参数
	private RelativeLayout.LayoutParams mMulParams;// 多张图片参数
	private Activity mActivity;
	private ArrayList<GetDynamicPicEntity> mImgList;
	/**
	 * The small-URL and big-URL lists are filled in the same order as mImgList, so one index
	 * points to the same picture in all three lists; both lists are sent to the viewer.
	 */
	private ArrayList<String> mSmallPictures = new ArrayList<String>();
	private ArrayList<String> pictures = new ArrayList<String>();
	private String mdtype;// 类型,决定图片尺寸及点击是否查看大图

	public DynamicImageAdapter(Activity ac,
			ArrayList<GetDynamicPicEntity> imgPathList, String dtype
                               ) {
		mInflater = LayoutInflater.from(ac);
		mActivity = ac;
		mdtype = dtype;
		mImgList = imgPathList;
		mImageSize = imgPathList.size();
		for (int i = 0; i < mImgList.size(); i++) {
			mSmallPictures.add(imgPathList.get(i).spurl);
			pictures.add(mImgList.get(i).bpurl);
		}

		int wight = 0;

		PhoneInformationUtil phoneInfo = PhoneInformationUtil
				.getInstance(mActivity);

		// Grid cells take a third of the screen width after a dtype-specific margin, and a single
		// picture gets the screen width minus a smaller margin. For example, on a 1080 px screen
		// where dip2px turns 60 dp into 180 px, dtype "4" gives cells of (1080 - 180) / 3 = 300 px
		// and a single picture of 1080 - 144 = 936 px.
		if ("4".equals(dtype)) {
			wight = (phoneInfo.getScreenW() - DipUtils.dip2px(mActivity, 60)) / 3;
			mSingleWidth = phoneInfo.getScreenW()
					- DipUtils.dip2px(mActivity, 48);

		} else if ("3".equals(dtype)) {
			wight = (phoneInfo.getScreenW() - DipUtils.dip2px(mActivity, 112)) / 3;
			mSingleWidth = phoneInfo.getScreenW()
					- DipUtils.dip2px(mActivity, 100);

		} else {

			wight = (phoneInfo.getScreenW() - DipUtils.dip2px(mActivity, 88)) / 3;
			mSingleWidth = phoneInfo.getScreenW()
					- DipUtils.dip2px(mActivity, 76);

		}
		mSingleParams = new RelativeLayout.LayoutParams(mSingleWidth,
				mSingleWidth);
		mMulParams = new RelativeLayout.LayoutParams(wight, wight);
	}

	@Override
	public int getCount() {
		return mImgList.size();
	}

	@Override
	public Object getItem(int positon) {
		return mImgList.get(positon);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GetDynamicPicEntity entity = mImgList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.send_trends_item, null);
			holder.item_img = (ImageView) convertView
					.findViewById(R.id.item_img);
			holder.item_close = (ImageView) convertView
					.findViewById(R.id.item_close);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The listener is set again on every bind so that a recycled row opens the position it
		// shows now.
		holder.item_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if ("4".equals(mdtype)) {
					// 此类型不打开大图浏览
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				} else {

					Intent intent = new Intent(mActivity,
							PictureViewPagerActivity.class);
					intent.putExtra("pic", pictures);
					intent.putExtra("spic", mSmallPictures);
					intent.putExtra("position", position);
					mActivity.startActivity(intent);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}

			}
		});

		int w = 0;
		int h = 0;
		// The close icon and the placeholder are reset so that a recycled row does not show its
		// previous picture while the new one loads.
		holder.item_close.setVisibility(View.GONE);
		holder.item_img.setImageResource(R.drawable.dynamic_bg);

		// Sizing follows the picture count taken in the constructor, not the current size of the
		// list.
		if (mImageSize == 1) {
			if (!TextUtils.isEmpty(entity.size)) {
				// entity.size is read as "WxH". A part that is not a number, or a missing part,
				// leaves w or h at 0, and that case falls back to the square single-picture
				// params.
				String[] args = entity.size.split("x");
				try {
					w = Integer.parseInt(args[0]);
					h = Integer.parseInt(args[1]);
				} catch (NumberFormatException e) {

				} catch (ArrayIndexOutOfBoundsException e) {

				}
				if (w != 0 && h != 0) {
					// The longer side is scaled to mSingleWidth and the other side keeps the
					// ratio. With mSingleWidth 936, "800x600" gives 936 x 702 and "600x800" gives
					// 702 x 936.
					if (w >= h) {
						// 宽大于高
						RelativeLayout.LayoutParams items = new RelativeLayout.LayoutParams(
								mSingleWidth, (h * mSingleWidth) / w);
						holder.item_img.setLayoutParams(items);
					} else {
						RelativeLayout.LayoutParams items = new RelativeLayout.LayoutParams(
								(w * mSingleWidth) / h, mSingleWidth);
						holder.item_img.setLayoutParams(items);
					}

				} else {
					holder.item_img.setLayoutParams(mSingleParams);
				}

			} else {
				holder.item_img.setLayoutParams(mSingleParams);
			}
			// A single picture loads the big URL and grid cells load the small one; both are
			// cropped to fill the view.
			Glide.with(mActivity.getApplicationContext())
					.load(entity.bpurl)
					.dontAnimate()
					.centerCrop()
					.placeholder(R.drawable.dynamic_bg)
					.error(R.drawable.dynamic_bg)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(holder.item_img);
		} else if (mImageSize > 1) {
			holder.item_img.setLayoutParams(mMulParams);
			Glide.with(mActivity.getApplicationContext())
					.load(entity.spurl)
					.placeholder(R.drawable.dynamic_bg)
					.error(R.drawable.dynamic_bg).dontAnimate().centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(holder.item_img);

		}

		return convertView;
	}

}
