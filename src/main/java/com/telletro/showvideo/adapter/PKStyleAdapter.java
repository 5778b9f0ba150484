/*
 * Adapts PK style entries into selectable rows and keeps its own list, which setPkStyleEntities
 * refills and then scans for the entry flagged isselect "2" to preselect and report through the
 * ConnMircPkStyle callback. setPkEntityKey supplies mtype and mid, which, together with the random
 * PK flag, decide whether a tap may change the selection. An accepted tap stores the new position
 * and entity, calls the callback and redraws the list. Each row shows pkstyledes and takes day or
 * night selector resources chosen by LookModelUtil.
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
import com.telletro.showvideo.http.entity.PkTypeListEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.LookModelUtil;

import java.util.ArrayList;

public class PKStyleAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Activity mActivity;
	private ArrayList<PkTypeListEntity> pkStyleEntities;
	private String lookModel;
	private String mtype;
	/**
	 * Set only by setPkEntityKey; a non-empty value locks the selection while random PK mode is
	 * on.
	 */
	private String mid;
	private UyiLiveInterface.ConnMircPkStyle callBack;
	private int mSelectTimePosition = 0;
	private PkTypeListEntity mSelectEntity;
	
	public PKStyleAdapter(Activity at, UyiLiveInterface.ConnMircPkStyle callBack) {
		pkStyleEntities = new ArrayList<PkTypeListEntity>();
		mActivity = at;
		mInflater = LayoutInflater.from(at);
		this.callBack = callBack;
	}

	public void setPkEntityKey(InitRoomConnMircEntity entity) {
		if (entity != null) {
			this.mtype = entity.mtype;
			this.mid = entity.mid;
		}
	}
	
	/**
	 * Returns the adapter's own list, so changes made through it alter what the rows show.
	 */
	public ArrayList<PkTypeListEntity> getPkStyleEntities() {
		return pkStyleEntities;
	}

	/**
	 * Copies the given entries into the owned list rather than keeping the caller's reference,
	 * then recomputes the default selection; it does not call notifyDataSetChanged itself.
	 */
	public void setPkStyleEntities(ArrayList<PkTypeListEntity> entities) {
		if (pkStyleEntities != null) {
			pkStyleEntities.clear();
			pkStyleEntities.addAll(entities);
			setDefualSelect();
		}
	}

	/**
	 * The last entry marked "2" becomes selected, but the callback fires for every marked entry in
	 * order. When none is marked, the index left from the previous list is kept.
	 */
	public void setDefualSelect() {
		if (pkStyleEntities != null) {
			for (int i = 0; i < pkStyleEntities.size(); i++) {
				PkTypeListEntity et = pkStyleEntities.get(i);
				if (et != null) {
					if ("2".equals(et.isselect)) {
						mSelectTimePosition = i;
						if (this.callBack != null) {
							this.callBack.onSelect(et);
						}
					}
				}
			}
		}
	}

	public PKStyleAdapter changeLookModel(String model) {
		this.lookModel = model;
		return this;
	}

	public void setLookModel(String lookModel) {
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
		final PkTypeListEntity entity = pkStyleEntities.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_connmircpkstyle, null);

			holder.connectmircpk_layout = (RelativeLayout) convertView.findViewById(R.id.connectmircpk_layout);
			holder.connectmircpk_tv = (TextView) convertView.findViewById(R.id.connectmircpk_tv);
			holder.connectmircpk_iv = (ImageView) convertView.findViewById(R.id.connectmircpk_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.connectmircpk_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps count only when mtype is "1". With random PK on and mid set, a tap is
				// ignored; otherwise even tapping the current row selects it again and repeats the
				// callback.
				if ("1".equals(mtype)) {

					if (isRandPk && !TextUtils.isEmpty(mid)) {
						// selection stays unchanged in random PK mode once mid is set
					} else {
						mSelectTimePosition = position;
						mSelectEntity = entity;
						PKStyleAdapter.this.callBack.onSelect(entity);
						notifyDataSetChanged();
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		if (!TextUtils.isEmpty(entity.pkstyledes)) {
			holder.connectmircpk_tv.setText(entity.pkstyledes);
		} else {
			holder.connectmircpk_tv.setText("");
		}
		// The activated flag lets the selector backgrounds and colour lists below draw the
		// selected row differently.
		if (mSelectTimePosition == position) {
			holder.connectmircpk_layout.setActivated(true);
			holder.connectmircpk_tv.setActivated(true);
			holder.connectmircpk_iv.setVisibility(View.VISIBLE);
		} else {
			holder.connectmircpk_layout.setActivated(false);
			holder.connectmircpk_tv.setActivated(false);
			holder.connectmircpk_iv.setVisibility(View.INVISIBLE);
		}
		if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
			holder.connectmircpk_layout.setBackground(
					mActivity.getResources().getDrawable(R.drawable.selector_mircpkfunction_night_bg));
			holder.connectmircpk_tv.setTextColor(
					mActivity.getResources().getColorStateList(R.color.selector_ordertime_text_night_bg));
			holder.connectmircpk_iv.setVisibility(View.INVISIBLE);
		} else {
			holder.connectmircpk_layout
					.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_mircpkfunction_bg));
			holder.connectmircpk_tv
					.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_ordertime_text_bg));
			holder.connectmircpk_iv.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
	
	/**
	 * isRandPk starts as true, so the selection locks as soon as a mid is present unless this is
	 * called with false.
	 */
	public void setRandPk(boolean flag) {
		this.isRandPk = flag;
	}

	private boolean isRandPk = true;
	static class ViewHolder {
		RelativeLayout connectmircpk_layout;
		TextView connectmircpk_tv;
		ImageView connectmircpk_iv;
	}

}
