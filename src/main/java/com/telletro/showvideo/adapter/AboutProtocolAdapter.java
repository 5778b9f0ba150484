package com.telletro.showvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.http.entity.AboutAppListEntity;

import java.util.ArrayList;

/**
 * Rows of the about screen that the server sends; each row shows its title, the screen acts on its type.
 */
public class AboutProtocolAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<AboutAppListEntity> mList = new ArrayList<AboutAppListEntity>();

	public AboutProtocolAdapter(Context cxt) {
		this.mInflater = LayoutInflater.from(cxt);
	}

	public void updata(ArrayList<AboutAppListEntity> list) {
		mList = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_about_protocol, null);
			viewHolder.about_title_textview = (TextView) convertView.findViewById(R.id.about_title_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.about_title_textview.setText(mList.get(position).title);
		return convertView;
	}

	static class ViewHolder {
		TextView about_title_textview;
	}
}
