/*
 * Adapter that shows a list of integer amounts, one row each, as the number followed by 元, using
 * the same inflate-or-reuse holder pattern as the payment method list.
 */
package com.aldalin.dlpaysdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldalin.dlpaysdk.util.ResourceUtil;

import java.util.List;

public class DLPopAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Amounts in display order; getItem returns the boxed Integer at that position.
	 */
	private List<Integer> list;
	ViewHolder holder;
	
	public DLPopAdapter(Context context,List<Integer> list){
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated and its text view cached only when no recycled row is passed in.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "dl_pop_item"), null);
			holder.pop_tv = (TextView) convertView.findViewById(ResourceUtil.getId(context, "pop_tv"));
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// For example 50 is shown as "50元"; a null entry goes through String.valueOf(Object) and
		// shows as "null元".
		holder.pop_tv.setText(String.valueOf(list.get(position))+"元");
		return convertView;
	}

	class ViewHolder{
		
		private TextView pop_tv;
	}
	
}
