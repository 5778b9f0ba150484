/*
 * Shows the validity periods of an order as a single-choice list and marks one row as selected.
 * Tapping a row records its position and entity, then calls notifyDataSetChanged. When the visible
 * rows are bound again, the selected row is activated and shows its image button, stores its
 * entity again and asks the hosting BuyCarPageActivity to refresh its bottom price. The activity
 * reads the choice back through getOrderTimePosition and getSelectOrderTimeEntity.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.BuyCarPageActivity;
import com.telletro.showvideo.http.entity.OrderTimeEntity;

import java.util.ArrayList;

public class OrderTimeAdapter extends BaseAdapter {
	private BuyCarPageActivity mActivity;
	private LayoutInflater mInflater;

	private ArrayList<OrderTimeEntity> mOrderTimeEntity;

	/**
	 * Starts at 0, so the first row counts as selected before any tap.
	 */
	private int mSelectTimePosition = 0;

	/**
	 * Null until the selected row is first bound or tapped, which includes the case of an empty
	 * list.
	 */
	private OrderTimeEntity mSelectOrderTimeEntity;

	public OrderTimeAdapter(Activity activity,
			ArrayList<OrderTimeEntity> ordertimeentity) {
		// The activity must be a BuyCarPageActivity; any other activity makes this cast throw
		// ClassCastException.
		this.mActivity = (BuyCarPageActivity) activity;
		this.mOrderTimeEntity = ordertimeentity;
		this.mInflater = LayoutInflater.from(mActivity);
	}

	@Override
	public int getCount() {
		return mOrderTimeEntity.size();
	}

	@Override
	public Object getItem(int position) {
		return mOrderTimeEntity.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		final ViewHolder holder;
		final OrderTimeEntity entity = mOrderTimeEntity.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.ordertime_list_show_item, null);
			holder.root_layout = (RelativeLayout) view
					.findViewById(R.id.root_layout);
			holder.ordertime_textview = (TextView) view
					.findViewById(R.id.ordertime_textview);
			holder.ordertime_imageview = (ImageView) view
					.findViewById(R.id.ordertime_imageview);
			holder.ordertime_imagebutton = (ImageButton) view
					.findViewById(R.id.ordertime_imagebutton);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// The listener is set again on each bind, so it captures the position and entity of the
		// row's current item, not of an earlier item that reused the view.
		holder.root_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSelectTimePosition = position;
				mSelectOrderTimeEntity = entity;
				notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// 文本
		if (!TextUtils.isEmpty(entity.validity)) {
			holder.ordertime_textview.setText(entity.validity);
		} else {
			holder.ordertime_textview.setText("");
		}
		// The image view is hidden when there is no URL, so a recycled row does not keep an old
		// image visible.
		if (!TextUtils.isEmpty(entity.durl)) {
			holder.ordertime_imageview.setVisibility(View.VISIBLE);
			Glide.with(mActivity).load(entity.durl).into(holder.ordertime_imageview);
		} else {
			holder.ordertime_imageview.setVisibility(View.GONE);
		}

		// Each bind of the selected row refreshes the stored entity and the activity's price, so
		// every notifyDataSetChanged brings the price in line with the current choice.
		if (mSelectTimePosition == position) {
			holder.ordertime_imagebutton.setVisibility(View.VISIBLE);
			holder.root_layout.setActivated(true);
			holder.ordertime_textview.setActivated(true);
			mSelectOrderTimeEntity = entity;
			mActivity.setBottomMainTitlePrice();
		} else {
			holder.ordertime_imagebutton.setVisibility(View.GONE);
			holder.root_layout.setActivated(false);
			holder.ordertime_textview.setActivated(false);
		}

		return view;
	}

	/**
	 * 得到点击的TimePosition
	 */
	public int getOrderTimePosition() {
		return mSelectTimePosition;
	}

	public OrderTimeEntity getSelectOrderTimeEntity() {
		return mSelectOrderTimeEntity;
	}

	static class ViewHolder {
		RelativeLayout root_layout;
		TextView ordertime_textview;
		ImageView ordertime_imageview;
		ImageButton ordertime_imagebutton;
	}
}
