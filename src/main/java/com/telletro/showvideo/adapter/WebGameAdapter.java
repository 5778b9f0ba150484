/*
 * Binds game rooms into list cells. Each cell has a background image and a transparent overlay
 * that takes taps; outside chatroom mode it also shows a room name and a current/maximum count.
 * The isChatroomGame flag picks the cell size: either a full-width image mImageHight tall, or a
 * fixed mImageHight-wide image three quarters as tall. The row height is measured once from the
 * first laid-out row and then reused for the overlay of every later row. Backgrounds load through
 * Universal Image Loader and fade in only the first time each URL is shown, tracked in
 * mDisplayedImages until removeDisplayImages clears it.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.ChatroomGameListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 游戏房间列表的适配器
 *
 */
public class WebGameAdapter extends BaseAdapter {
    private Activity mActivity;

    private ArrayList<ChatroomRsEntity> mGetGameRoomListEntity = null;
    private ChatroomGameListView.WebGameViewListListener mListener;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    /**
     * Synchronized list of URLs that have already played the fade-in; a URL found here is shown
     * without animation.
     */
    private List<String> mDisplayedImages = Collections.synchronizedList(new LinkedList<String>());
    /**
     * Measured height of a row's root layout, shared by all rows; it stays 0 until the first
     * positive measurement.
     */
    private int mHeigh = 0;
    private int mWidth = 0;

    public WebGameAdapter(Activity cxt,
                          ArrayList<ChatroomRsEntity> userInfoList,
                          ChatroomGameListView.WebGameViewListListener listener,
                          boolean isChatroomGame
    ) {
        this.mActivity = cxt;
        this.mGetGameRoomListEntity = userInfoList;
        mImageLoader = ImageLoader.getInstance();
        this.mListener = listener;
        this.isChatroomGame = isChatroomGame;

        // Half of the screen width left after three 8dp gaps. With a 1080 px screen and dip2px
        // returning 24, this is (1080 - 72) / 2 = 504.
        mImageHight = (PhoneInformationUtil.getInstance(mActivity).getScreenW() -
                (DipUtils.dip2px(mActivity, 8.0F) * 3)) / 2;

        mInflater = LayoutInflater.from(cxt);
        // Caches in memory and on disk, respects EXIF orientation, and uses a rounded displayer
        // with radius 0, which gives square corners.
        mOptions = new DisplayImageOptions.Builder().
                cacheInMemory(true).
                cacheOnDisc(true).
                considerExifParams(true).
        displayer(new RoundedBitmapDisplayer(0)).
                build();
    }


    /**
     * Clearing the list makes every background fade in again the next time it loads.
     */
    public void removeDisplayImages() {
        mDisplayedImages.clear();
    }


    @Override
    public int getCount() {
        return mGetGameRoomListEntity.size();
    }

    @Override
    public Object getItem(int position) {
        return mGetGameRoomListEntity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Field initializers run before the constructor body, so the values the constructor assigns to
     * these two fields are kept even though the fields are declared later.
     */
    private int mImageHight = 0;
    private boolean isChatroomGame = false;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final ChatroomRsEntity entity = mGetGameRoomListEntity.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.mInflater.
                    inflate(R.layout.webgame_list_show_item, null);
            holder.root_item_layout =
                    (RelativeLayout) convertView.findViewById(R.id.root_item_layout);
            holder.room_headerimage =
                    (ImageView) convertView.findViewById(R.id.room_headerimage);
            holder.transparent_imageview =
                    (ImageView) convertView.findViewById(R.id.transparent_imageview);
            holder.name_textview =
                    (TextView) convertView.findViewById(R.id.name_textview);
            holder.count_textview =
                    (TextView) convertView.findViewById(R.id.count_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Outside chatroom mode, the image and the overlay are full width and mImageHight tall,
        // for example 504 px in the example above.
        if (!isChatroomGame) {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, mImageHight);
            holder.room_headerimage.setLayoutParams(layoutParams);
            holder.transparent_imageview.setLayoutParams(layoutParams);
            if (!TextUtils.isEmpty(entity.roomname)) {
                holder.name_textview.setText(entity.roomname);
            } else {
                holder.name_textview.setText("");
            }
            // Until a height is known, each bound row registers a layout listener on its root. The
            // first positive height is stored in mHeigh and applied to that row's overlay. The
            // listener removes itself only once the height is positive, so a reading of 0 waits
            // for the next layout pass.
            if (mHeigh == 0) {
                final ViewHolder viewHolder = holder;
                holder.root_item_layout.getViewTreeObserver().
                        addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                mHeigh = viewHolder.root_item_layout.getHeight();
                                if (mHeigh > 0) {
                                    RelativeLayout.LayoutParams layoutParams =
                                            new RelativeLayout.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT, mHeigh);
                                    viewHolder.transparent_imageview.setLayoutParams(layoutParams);

                                    viewHolder.root_item_layout.
                                            getViewTreeObserver().
                                            removeGlobalOnLayoutListener(this);
                                }
                            }
                        });
            } else {
                // Once mHeigh is known, the overlay is sized to the whole row height, not just to
                // the image.
                layoutParams =
                        new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, mHeigh);
                holder.transparent_imageview.setLayoutParams(layoutParams);
            }

            // The count is written only when max_count is non-empty.
            if (!TextUtils.isEmpty(entity.max_count) &&
                    !TextUtils.isEmpty(entity.max_count)) {
                int count = 0;
                int curCount = 0;
                // If max_count fails to parse, count stays 0 and curCount is also reset to 0.
                try {
                    count = Integer.parseInt(entity.max_count);
                    curCount = Integer.parseInt(entity.cur_count);
                } catch (Exception e) {
                    // unparsable current count falls back to 0
                    curCount = 0;
                }
                if ((curCount) > count) {
                    // The text is built from the raw cur_count and max_count strings, so a value
                    // that failed to parse still appears as received, for example "12" and "30".
                    holder.count_textview.setText(String.format(mActivity.getResources().getString(
                            R.string.userinfo_res_broadcasttextcount), entity.cur_count, entity.max_count));
                } else {
                    holder.count_textview.setText(String.format(mActivity.getResources().getString(
                            R.string.userinfo_res_broadcasttextcount), entity.cur_count, entity.max_count));
                }
            }
        } else {
            // In chatroom mode the cell is fixed at mImageHight wide and three quarters as tall,
            // for example 504 by 378.
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(
                            mImageHight, mImageHight * 3 / 4);
            holder.room_headerimage.setLayoutParams(layoutParams);
            holder.transparent_imageview.setLayoutParams(layoutParams);
        }

        // The listener is reset on each bind so that it reports this row's entity and position.
        holder.transparent_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.selectGameView(entity, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (mWidth != 0) {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(
                            mWidth, mWidth * 3 / 4);
            holder.room_headerimage.setLayoutParams(layoutParams);
        }

        // The loaded bitmap becomes the image view's background while the foreground bitmap is
        // cleared, so the image is stretched to the view's bounds.
        if (!TextUtils.isEmpty(entity.roombg_url)) {
            final ViewHolder viewHolder = holder;
            mImageLoader.displayImage(entity.roombg_url, holder.room_headerimage, mOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    viewHolder.room_headerimage.setImageBitmap(null);
                    viewHolder.room_headerimage.setBackgroundDrawable(new BitmapDrawable(
                            mActivity.getResources(), loadedImage));
                    if (loadedImage != null) {
                        ImageView imageView = (ImageView) view;
                        // Only the first display of a URL runs the 1000 ms fade. The URL is then
                        // recorded, so later binds of the same room show it at once.
                        boolean firstDisplay = !mDisplayedImages.contains(imageUri);
                        if (firstDisplay) {
                            FadeInBitmapDisplayer.animate(imageView, 1000);
                            mDisplayedImages.add(imageUri);
                        }
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        } else {
            // Cancelling stops a load started for this view by an earlier row from replacing the
            // default background.
            mImageLoader.cancelDisplayTask(holder.room_headerimage);
            holder.room_headerimage.setBackgroundResource(R.drawable.chatroom_surface_default_bg);
        }
        return convertView;
    }

    /**
     * Child views cached per inflated row in that row's tag.
     */
    static class ViewHolder {
        RelativeLayout root_item_layout;
        ImageView transparent_imageview;
        ImageView room_headerimage;
        TextView count_textview;
        TextView name_textview;
    }
}
