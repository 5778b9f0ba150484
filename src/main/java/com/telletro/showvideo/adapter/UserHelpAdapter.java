/*
 * Shows help entries as an accordion in which at most one entry's content is expanded.
 * setClickPosition toggles the expanded title and calls notifyDataSetChanged. getView then shows
 * the content text and divider only on the row whose title equals that title. Titles and contents
 * are matched by position, so contents needs at least as many entries as titles.
 */
package com.telletro.showvideo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;

public class UserHelpAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private String[] mTitles;
	private  String[] mContents;

	public UserHelpAdapter(Context cxt,String[] titles,String[] contents) {
		this.mInflater = LayoutInflater.from(cxt); 
		this.mContext=cxt;
		this.mTitles=titles;
		this.mContents=contents;
	}

	@Override
	public int getCount() {
		// The row count follows titles only, while getView reads mContents at the same position.
		return mTitles.length;
	}

	@Override
	public Object getItem(int position) {
		return mTitles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// 通过LayoutInflater实例化布局
			convertView = mInflater.inflate(R.layout.userhelp_item, null);
			viewHolder.userhelp_title_textview = (TextView) convertView
					.findViewById(R.id.userhelp_title_textview);
			viewHolder.userhelp_content_textview = (TextView) convertView
					.findViewById(R.id.userhelp_content_textview);
			viewHolder.divider_line_imageview = (ImageView) convertView
					.findViewById(R.id.divider_line_imageview);
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.userhelp_title_textview.setText(mTitles[position]);
		viewHolder.userhelp_content_textview.setText(mContents[position]);
		// Matching is by title string, so two rows with the same title expand together; with no
		// current title, every row is collapsed.
		if(!TextUtils.isEmpty(mCurrentTitle)){
			if(mCurrentTitle.equals(mTitles[position])){
				viewHolder.userhelp_content_textview.setVisibility(View.VISIBLE);
				viewHolder.divider_line_imageview.setVisibility(View.VISIBLE);
			}else{
				viewHolder.userhelp_content_textview.setVisibility(View.GONE);
				viewHolder.divider_line_imageview.setVisibility(View.GONE);
			}
		}else{
			viewHolder.userhelp_content_textview.setVisibility(View.GONE);
			viewHolder.divider_line_imageview.setVisibility(View.GONE);
		}
		return convertView;
	}

	
	
	/**
	 * Title of the expanded entry, or null when all entries are collapsed.
	 */
	private String mCurrentTitle;
	/**
	 * Example with titles A and B: clicking A expands A, clicking B moves the expansion to B, and
	 * clicking B again collapses all. A null or empty title also collapses all.
	 */
	public void setClickPosition(String title) {
		if(!TextUtils.isEmpty(title)){
			if(title.equals(mCurrentTitle)){
				mCurrentTitle=null;
			}else{
				mCurrentTitle=title;
			}
		}else{
			mCurrentTitle=null;
		}
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView userhelp_title_textview;
		TextView userhelp_content_textview;
		ImageView divider_line_imageview;
	}
}
