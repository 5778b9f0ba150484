/*
 * Pages through emoji grids. Each page takes one array of drawable IDs from the list, inflates the
 * chatting_header layout and fills its grid through EmojiListItemAdapter. A tapped cell sends its
 * drawable ID to TLiveCommonListener with true, as a decimal string inside a CommonEntity whose
 * second field is empty.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.callback.TLiveCommonListener;
import com.telletro.showvideo.entity.CommonEntity;

import java.util.ArrayList;

public class EmojiListAdapter extends PagerAdapter {
	private Context mContext;
	private ArrayList<int[]> mFaceRes = new ArrayList<int[]>();
	private TLiveCommonListener mCallback;

	public EmojiListAdapter(Context context, ArrayList<int[]> list,
			TLiveCommonListener callBack) {
		mContext = context;
		mFaceRes = list;
		mCallback = callBack;
	}

	@Override
	public int getCount() {
		return mFaceRes.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched by identity, because instantiateItem returns the page view itself as
		// the key.
		return (view == (View) object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(View container, int position) {

		final int[] mFeceResIDs = mFaceRes.get(position);

		// The context must be an Activity for this cast to work. The page view is added to the
		// ViewPager at index 0.
		View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.chatting_header,
				null);
		view.findViewById(R.id.chatting_header_layout).setVisibility(View.VISIBLE);
		GridView gridView = (GridView) view.findViewById(R.id.chatting_header_grid);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Here position is the grid cell, which shadows the page position, and it indexes
				// the array this page was built from.
				mCallback.commonCallback(true, new CommonEntity(""
						+ mFeceResIDs[position], ""));
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		gridView.setAdapter(new EmojiListItemAdapter(mContext, mFeceResIDs));

		((ViewPager) container).addView(view, 0);

		return view;
	}

}
