/*
 * Binds a caller-supplied list of purchase-record entries to list rows and opens a goods-detail
 * screen when a row is tapped. getView recycles rows through a ViewHolder kept as the view tag and
 * re-binds every field on each call. The goods picture loads asynchronously through the shared
 * Universal Image Loader instance. When loading completes, the bitmap is applied as the view's
 * background. The type field decides whether a status label or a reward icon is shown and how the
 * label is coloured. A tap hands only the record's sku and pcount to UyiIDGoodsInfoActivity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.UyiIDGoodsInfoActivity;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.GetMyIDRecordListRsEntity;
import com.telletro.showvideo.util.DipUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyIDRecordListAdapter  extends BaseAdapter{

	private LayoutInflater mInflater;
	private ArrayList<GetMyIDRecordListRsEntity> mList;
	private Activity mActivity;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	/**
	 * A synchronized list, so clearing it is safe from any thread.
	 */
	private List<String> mDisplayedImages = Collections.synchronizedList(new LinkedList<String>());
	private int mRatioWidth = 0;
	
	public MyIDRecordListAdapter(Activity at,ArrayList<GetMyIDRecordListRsEntity> recordList){
		this.mActivity = at;
		this.mList = recordList;
        this.mImageLoader = ImageLoader.getInstance();
		this.mInflater = LayoutInflater.from(mActivity);
		this.mRatioWidth = DipUtils.dip2px(mActivity, 160);
		// Caches in memory and on disk and honours EXIF orientation. RoundedBitmapDisplayer with
		// radius 0 draws the picture with square corners.
		this.mOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	public void removeDisplayImages(){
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GetMyIDRecordListRsEntity entity = mList.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.myidrecord_list_item, null);
			viewHolder.idrecord_layout = (RelativeLayout) convertView.findViewById(R.id.idrecord_layout);
			viewHolder.recorddate_textview = (TextView) convertView.findViewById(R.id.recorddate_textview);
			viewHolder.idcontinue_textview = (TextView) convertView.findViewById(R.id.idcontinue_textview);
			viewHolder.goodsname_textview = (TextView) convertView.findViewById(R.id.goodsname_textview);
			viewHolder.pcount_textview = (TextView) convertView.findViewById(R.id.pcount_textview);
			viewHolder.goodspic_imageview = (ImageView) convertView.findViewById(R.id.goodspic_imageview);
			viewHolder.recordereward_imageview = (ImageView) convertView.findViewById(R.id.recordereward_imageview);
			viewHolder.joincountdes_textview = (TextView) convertView.findViewById(R.id.joincountdes_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		//点击
		viewHolder.idrecord_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(mActivity,UyiIDGoodsInfoActivity.class);
				it.putExtra("idgoodsinfo", setSkipEntity(entity));
				mActivity.startActivity(it);
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});

		if(!TextUtils.isEmpty(entity.goodspic)){
			// A final copy of the holder is needed for the anonymous listener to reference it.
			final ViewHolder viewHolder2 = viewHolder;
			mImageLoader.displayImage(entity.goodspic,
					viewHolder.goodspic_imageview, mOptions,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
						@SuppressWarnings("deprecation")
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							// The source bitmap is cleared and the image is set as a background
							// drawable, so it is stretched to the view's bounds instead of being
							// scaled as src.
							viewHolder2.goodspic_imageview.setImageBitmap(null);
							viewHolder2.goodspic_imageview.setBackgroundDrawable(
									new BitmapDrawable(mActivity.getResources(), loadedImage));
						}
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		}
		//type: 3时显示开奖图标，其余显示状态文字
		if(!TextUtils.isEmpty(entity.type)){
			if(!entity.type.equals("3")){
				viewHolder.idcontinue_textview.setVisibility(View.VISIBLE);
				viewHolder.recordereward_imageview.setVisibility(View.GONE);	
			}
			if("1".equals(entity.type)){
				viewHolder.idcontinue_textview.setTextColor(mActivity.getResources().getColor(R.color.uyi_balloon9_bg));
				viewHolder.idcontinue_textview.setBackgroundResource(R.drawable.ue_idgoods_idcontinue_bg);
			}else if("2".equals(entity.type)){
				viewHolder.idcontinue_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
				viewHolder.idcontinue_textview.setBackgroundResource(R.drawable.shpae_snake_treasure_not_win_bg);
			}else if("3".equals(entity.type)){
				viewHolder.idcontinue_textview.setVisibility(View.GONE);
				viewHolder.recordereward_imageview.setVisibility(View.VISIBLE);
			}else if("4".equals(entity.type)){
				viewHolder.idcontinue_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
				viewHolder.idcontinue_textview.setBackgroundResource(R.drawable.shape_snake_treasure_being_publish_bg);
			}
		}
		//状态描述
		if(!TextUtils.isEmpty(entity.status)){
			viewHolder.idcontinue_textview.setText(Html.fromHtml(entity.status));
		}
		//商品名称
		if(!TextUtils.isEmpty(entity.goodsname)){
			viewHolder.goodsname_textview.setText(Html.fromHtml(entity.goodsname));
		}else{
			viewHolder.goodsname_textview.setText("");
		}
		//id期数
		if(!TextUtils.isEmpty(entity.pcount)){
			// Concatenating the Spanned from Html.fromHtml converts it to a plain String, so only
			// its text survives. For example, a pcount of "12" is shown as "[12] ".
			viewHolder.pcount_textview.setText("["+Html.fromHtml(entity.pcount)+"] ");
		}else{
			viewHolder.pcount_textview.setText("");
		}
		//参与时间
		if(!TextUtils.isEmpty(entity.newtime)){
			viewHolder.recorddate_textview.setText(entity.newtime);
		}else{
			viewHolder.recorddate_textview.setText("");
		}
		//参与次数
		if(!TextUtils.isEmpty(entity.jcount)){
			viewHolder.joincountdes_textview.setText(Html.fromHtml(entity.jcount));
		}else{
			viewHolder.joincountdes_textview.setText("");
		}
		return convertView;
	}
	
	static class ViewHolder {
		RelativeLayout idrecord_layout;
		TextView recorddate_textview;
		//状态文字
		TextView idcontinue_textview;
		TextView goodsname_textview;
		TextView pcount_textview;
		ImageView goodspic_imageview;
		//展示已开奖
		ImageView recordereward_imageview;
		TextView joincountdes_textview;
	}

	/**
	 * Builds the extra sent under the key "idgoodsinfo". Only sku and pcount are copied; every
	 * other field of the new GetIDGoodsInfoEntity keeps its default.
	 */
	private GetIDGoodsInfoEntity setSkipEntity(GetMyIDRecordListRsEntity entity){
		GetIDGoodsInfoEntity idgoodsinfo = new GetIDGoodsInfoEntity();
		idgoodsinfo.sku =entity.sku;
		idgoodsinfo.pcount =entity.pcount;
		return idgoodsinfo;
	}
	
}
