/*
 * Shows a fixed array of drawable resource ids as image cells, one per array entry. getView
 * inflates the cell layout only when no recycled view is given, then createView sets the cell
 * image from data[position] through a small lookup wrapper.
 */
package com.telletro.showvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telletro.onevideo.activity.R;

public class ChattingHeaderAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Its length is the cell count, so it must be non-null from construction onward.
     */
    private int[] data;
    private Context mContext;

    public ChattingHeaderAdapter(Context context, int[] data) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.data = data;
    }


    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id boxed as an Integer.
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.chatting_header_item, null);
        }
        createView(convertView, position);
        return convertView;
    }

    public View createView(View view, final int position) {
        // A new cache is built on every bind and is not stored in the view's tag, so the image
        // view is looked up again each time.
        ChattingHeaderCache cache = new ChattingHeaderCache(view);
        cache.getChatting_grid_img().setImageResource(data[position]);

        return view;
    }

    class ChattingHeaderCache {

        private View baseView;
        private ImageView chatting_grid_img;

        public ChattingHeaderCache(View baseView) {
            this.baseView = baseView;
        }

        public ImageView getChatting_grid_img() {
            if (chatting_grid_img == null) {
                chatting_grid_img = (ImageView) baseView
                        .findViewById(R.id.chatting_headerimage);
            }
            return chatting_grid_img;
        }
    }
}
