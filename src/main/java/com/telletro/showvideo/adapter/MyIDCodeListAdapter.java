/*
 * Shows a caller-supplied list of id-code records, one text row each. The row layout is inflated
 * only when no recycled view is offered. A holder kept in the row's tag caches the single
 * TextView.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.http.entity.MyIDCodeListRsEntity;

import java.util.ArrayList;

public class MyIDCodeListAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private ArrayList<MyIDCodeListRsEntity> mList;
	private Activity mActivity;
	public MyIDCodeListAdapter(Activity at,ArrayList<MyIDCodeListRsEntity> codes){
		this.mActivity = at;
		this.mList = codes;
		this.mInflater = LayoutInflater.from(at);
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
		// The record is read before recycling is checked; a position outside the list throws here.
		MyIDCodeListRsEntity entity = mList.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.myidcode_list_item, null);
			viewHolder.myidcode_textview = (TextView) convertView.findViewById(R.id.myidcode_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//idcode
		if(!TextUtils.isEmpty(entity.idcode)){
			viewHolder.myidcode_textview.setText(Html.fromHtml(entity.idcode));
		}else{
			viewHolder.myidcode_textview.setText("");
		}
		return convertView;
	}
	
	static class ViewHolder {
		TextView myidcode_textview;
	}
	
}
