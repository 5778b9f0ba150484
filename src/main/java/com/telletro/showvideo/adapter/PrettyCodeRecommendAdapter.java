/*
 * Shows groups of recommended pretty codes, each row a title above a GridView. For every row,
 * getView builds a fresh PrettyCodeRecommendContentAdapter from that group's tlist and passes it
 * the same IBuyPrettyCode callback. A tap on any grid cell therefore reaches the single listener
 * given to this adapter.
 */
package com.telletro.showvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.http.entity.PrettyCodeRecommendRsListEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;

import java.util.ArrayList;

public class PrettyCodeRecommendAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PrettyCodeRecommendRsListEntity> recommendRsLists;
	private UyiLiveInterface.IBuyPrettyCode iBuyPrettyCode;

	
	public PrettyCodeRecommendAdapter(Context context, ArrayList<PrettyCodeRecommendRsListEntity> recommendRsLists, UyiLiveInterface.IBuyPrettyCode iBuyPrettyCode) {
		this.context = context;
		this.recommendRsLists = recommendRsLists;
		this.iBuyPrettyCode = iBuyPrettyCode;

	}

	@Override
	public int getCount() {
		// A null list counts as empty so no rows are requested. getItem and getView index the list
		// directly and rely on positions staying below this count.
		return recommendRsLists == null ? 0 : recommendRsLists.size();
	}

	@Override
	public Object getItem(int position) {
		return recommendRsLists.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PrettyCodeRecommendRsListEntity recommendRsList = recommendRsLists.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			// Inflated without a parent, so the root layout params of the item layout are not
			// applied by the inflater.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_prettycode_recommd, null);

			holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.recommend_gv = (GridView) convertView.findViewById(R.id.recommend_gv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.title_tv.setText(recommendRsList.title);

		// A new inner adapter is set on every bind, recycled rows included, so the grid shows the
		// current group and not the one the row held before.
		PrettyCodeRecommendContentAdapter adapter = new PrettyCodeRecommendContentAdapter(context, recommendRsList.tlist, iBuyPrettyCode);
		holder.recommend_gv.setAdapter(adapter);

		return convertView;
	}

	/**
	 * Holds the two child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder{
		public TextView title_tv;
		public GridView recommend_gv;
	}


}
