/*
 * Adapts a list of PK object entries into rows that share one selected position, which shows as
 * the activated state of a row and its text. The constructor preselects the entry whose isselect
 * is "2" and reports it through the ConnMircPkStyle callback. Once setPkEntityKey has stored an
 * mtype of "1", tapping another row moves the selection, calls the callback and redraws the list.
 * Backgrounds and text colours come from day or night selector resources, chosen by LookModelUtil
 * from lookModel.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.http.entity.InitRoomConnMircEntity;
import com.telletro.showvideo.http.entity.PkobjectListEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.LookModelUtil;

import java.util.ArrayList;

public class PKObjectAdapter extends BaseAdapter {
	private LayoutInflater mInflater; 
	private Activity mActivity;
	private ArrayList<PkobjectListEntity> pkStyleEntities;
	private String lookModel;
	private String mtype;
	private UyiLiveInterface.ConnMircPkStyle callBack;
	/**
	 * Index of the selected row; it stays 0 when no entry is flagged, so the first row then draws
	 * as selected.
	 */
	private int mSelectTimePosition= 0;
	public PKObjectAdapter(Activity at,ArrayList<PkobjectListEntity> list,UyiLiveInterface.ConnMircPkStyle callBack){
		mActivity = at;
		pkStyleEntities = list;
		mInflater = LayoutInflater.from(at);
		this.callBack = callBack;
		// Runs before setPkEntityKey can be called, so the callback may fire from inside the
		// constructor with the preset entry.
		setDefualSelect();
	}
	
	public void setPkEntityKey(InitRoomConnMircEntity entity) {
		if(entity != null) {
			this.mtype=entity.mtype;
		}
	}
	
	/**
	 * Scans the whole list, so when several entries carry "2" the last one becomes selected, yet
	 * the callback fires once for each flagged entry, in list order. Null entries are skipped, and
	 * if none is flagged the index keeps its current value.
	 */
	public void setDefualSelect() {
		if(pkStyleEntities != null) {
			for(int i=0;i<pkStyleEntities.size();i++) {
				PkobjectListEntity et = pkStyleEntities.get(i);
				if(et != null) {
					if("2".equals(et.isselect)
							) {
						mSelectTimePosition = i;
						if(this.callBack != null) {
							this.callBack.onSelect(et);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Same as setLookModel but returns this so calls can be chained; neither one redraws, so the
	 * new style appears on the next getView.
	 */
	public PKObjectAdapter changeLookModel(String model){
		this.lookModel = model;
		return this;
	}

	public void setLookModel(String lookModel){
		this.lookModel = lookModel;
	}

	@Override
	public int getCount() {
		return pkStyleEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return pkStyleEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final PkobjectListEntity entity = pkStyleEntities.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_connmircpkstyle, null);

			holder.connectmircpk_layout = (RelativeLayout) convertView.findViewById(R.id.connectmircpk_layout);
			holder.connectmircpk_tv = (TextView) convertView.findViewById(R.id.connectmircpk_tv);
			holder.connectmircpk_iv = (ImageView) convertView.findViewById(R.id.connectmircpk_iv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Replaced on every bind because a recycled row may now hold another position and entity,
		// which the listener captures.
		holder.connectmircpk_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps change the selection only when mtype is "1", so with null before
				// setPkEntityKey they are only tracked. Tapping the row that is already selected
				// does nothing, so the callback is not repeated.
				if ("1".equals(mtype)) {
					if(mSelectTimePosition != position) {
						mSelectTimePosition = position;
						if(callBack != null) {
							callBack.onSelect(entity);
						}
						notifyDataSetChanged();
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		if (!TextUtils.isEmpty(entity.opkdes)) {
			holder.connectmircpk_tv.setText(entity.opkdes);
		}else{
			holder.connectmircpk_tv.setText("");
		}
		// The activated flag drives the selector drawables and colour state lists applied below,
		// which is how the selected row looks different.
		if (mSelectTimePosition==position) {
			holder.connectmircpk_layout.setActivated(true);
			holder.connectmircpk_tv.setActivated(true);
			holder.connectmircpk_iv.setVisibility(View.VISIBLE);
		}else {
			holder.connectmircpk_layout.setActivated(false);
			holder.connectmircpk_tv.setActivated(false);
			holder.connectmircpk_iv.setVisibility(View.INVISIBLE);
			
		}
		if(LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
			holder.connectmircpk_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_mircpkfunction_night_bg));
			holder.connectmircpk_tv.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_ordertime_text_night_bg));
			holder.connectmircpk_iv.setVisibility(View.INVISIBLE);
		}else {
			holder.connectmircpk_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_mircpkfunction_bg));
			holder.connectmircpk_tv.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_ordertime_text_bg));
			holder.connectmircpk_iv.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}


	static class ViewHolder {
		RelativeLayout connectmircpk_layout;
		TextView connectmircpk_tv;
		ImageView connectmircpk_iv;
	}


}
