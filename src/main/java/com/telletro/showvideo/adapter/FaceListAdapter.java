/*
 * Pages through face grids in the same way as the emoji pager, with one int array of drawable IDs
 * per page and each grid backed by ChattingHeaderAdapter. A tapped cell passes its drawable ID as
 * a decimal string to UyiCommonCallBack, together with true and null. Unlike the emoji pager,
 * destroyItem takes the page view back out of the container.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.callback.UyiCommonCallBack;

import java.util.ArrayList;

public class FaceListAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<int[]> mFaceRes = new ArrayList<int[]>();
    private UyiCommonCallBack mCallback;

    public FaceListAdapter(Context context, ArrayList<int[]> list, UyiCommonCallBack callBack) {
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
        return (view == (View)object);
    }

    /**
     * Removes the view that instantiateItem returned, so the pager holds only the pages it still
     * needs.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup)container).removeView((View)object);
    }

    @Override
    public Object instantiateItem(View container, int position) {

        final int[] mFeceResIDs = mFaceRes.get(position);

        // mContext must be an Activity for this cast to work. Each page is added at index 0 and
        // returned as its own key object.
        View view = ((Activity)mContext).getLayoutInflater().inflate(R.layout.chatting_header,
                null);
        view.findViewById(R.id.chatting_header_layout).setVisibility(View.VISIBLE);
        GridView gridView = (GridView)view.findViewById(R.id.chatting_header_grid);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Here position is the grid cell, which shadows the page position, and it indexes
                // this page's array.
                mCallback.commonCallback(true, "" + mFeceResIDs[position], null);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        gridView.setAdapter(new ChattingHeaderAdapter(mContext, mFeceResIDs));
        ((ViewPager)container).addView(view, 0);

        return view;
    }

}
