/*
 * Binds rows of a guild and army-group list, each showing an avatar, a group logo, a title and a
 * description. Avatars are loaded through a shared Universal Image Loader with one set of display
 * options built at construction. A completed load is shown as the view's background, and it fades
 * in only the first time its URI appears, which is tracked in mDisplayedImages until
 * removeDisplayImages clears it. Logos are drawn by ArmyGroupUtil, choosing guild or army-group
 * style from each entity's leveltype.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.http.entity.GetUserLisEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HallSociatyListAdapter extends BaseAdapter {
    /**
     * URIs that have already faded in once. The synchronized wrapper lets load callbacks and
     * removeDisplayImages touch the list from any thread.
     */
    private List<String> mDisplayedImages = Collections
            .synchronizedList(new LinkedList<String>());
    private Context mContext;
    private ArrayList<GetUserLisEntity> mGetUserLisEntityList;
    private ImageLoader mImageLoader;
    private LayoutInflater mInflater;
    private DisplayImageOptions mOptions;

    /**
     * The context must be an Activity, because getView casts it when drawing logos. The list and
     * loader are kept by reference and shared with the caller.
     */
    public HallSociatyListAdapter(Context pActivity,
                                  ArrayList<GetUserLisEntity> pGetUserLisEntityList, ImageLoader pImageLoader) {
        mContext = pActivity;
        mGetUserLisEntityList = pGetUserLisEntityList;
        mImageLoader = pImageLoader;
        mInflater = LayoutInflater.from(pActivity);
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_showimage)//You may want to display a default (placeholder) image on the ImageViews while
                                        //ImageLoader is loading an image from the Internet or decoding image files from disk cache.
                .showImageForEmptyUri(R.drawable.default_showimage) // You may show some stub image if supplied URI is empty (empty string, null or malformed URI)
                .showImageOnFail(R.drawable.default_showimage)  //ImageLoader will display image from drawable resource if any error occurs during requested image loading or decoding.
                .cacheInMemory(true)    // Loaded image will be cached in memory
                .cacheOnDisc(true)      // Loaded image will be cached on disk
                .considerExifParams(true)   // Consider image's EXIF header during decoding
                .displayer(new RoundedBitmapDisplayer(0))    // You can make some transformation for loaded image before it will be displayed in ImageView
                .build();
    }

    /**
     * After clearing, the next completed load of every URI fades in again.
     */
    public void removeDisplayImages() {
        mDisplayedImages.clear();
    }

    @Override
    public int getCount() {
        return mGetUserLisEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mGetUserLisEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates the row only when there is no view to recycle, then rebinds every field, so no
     * value from a recycled row survives.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GetUserLisEntity entity = mGetUserLisEntityList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.hotarmygroup_list_item, null);
            holder.agheader_imageview = (ImageView) convertView.findViewById(R.id.agheader_imageview);
            holder.armygroup_aglevel_imageview = (ImageView) convertView.findViewById(R.id.armygroup_aglevel_imageview);
            holder.agname_textview = (TextView) convertView.findViewById(R.id.agname_textview);
            holder.count_textview = (TextView) convertView.findViewById(R.id.count_textview);
            holder.armygroup_shortname_textview = (TextView) convertView.findViewById(R.id.armygroup_shortname_textview);

            holder.hot_ag_ag_logo = (LinearLayout) convertView.findViewById(R.id.hot_ag_ag_logo);
            holder.divider_line_imageview = (ImageView) convertView.findViewById(R.id.divider_line_imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(!TextUtils.isEmpty(entity.headiconurl)){
            mImageLoader.displayImage(entity.headiconurl, holder.agheader_imageview, mOptions,
                    new ImageLoadingListener() {
                        // This captures the holder of the view as it was bound. A load whose view
                        // is rebound before it finishes is cancelled, so its bitmap never lands in
                        // another row.
                        final ViewHolder viewHolder = holder;
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            // The loaded bitmap becomes the background and the foreground image is
                            // cleared, so the placeholder set by mOptions does not sit on top of
                            // it.
                            viewHolder.agheader_imageview.setImageBitmap(null);
                            viewHolder.agheader_imageview.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),
                                    loadedImage));
                            // A URI fades in over 500 ms only on its first display since the last
                            // clear. Later displays of it appear at once.
                            if (loadedImage != null) {
                                ImageView imageView = (ImageView) view;
                                boolean firstDisplay = !mDisplayedImages
                                        .contains(imageUri);
                                if (firstDisplay) {
                                    FadeInBitmapDisplayer.animate(imageView, 500);
                                    mDisplayedImages.add(imageUri);
                                }
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
        } else {
            // With no avatar URL, any load still pending on the recycled view is cancelled so it
            // cannot land later, and the launcher icon becomes the background.
            mImageLoader.cancelDisplayTask(holder.agheader_imageview);
            holder.agheader_imageview.setBackgroundResource(R.drawable.ic_launche);
        }
        // A leveltype of "2" draws a guild logo from its short name, value level and level. Any
        // other value, including null, draws an army-group logo from agshortname and aglevel.
        if("2".equals(entity.leveltype))
            ArmyGroupUtil.getInstance().getSociatyLogo((Activity)mContext,holder.hot_ag_ag_logo,entity.sociatyshortname,
                entity.sociatyvaluelevel,entity.sociatylevel);
        else ArmyGroupUtil.getInstance().getAgLogo((Activity)mContext,holder.hot_ag_ag_logo,entity.agshortname
                ,null,entity.aglevel);

        // Title and description are parsed as HTML. Empty values clear the text so recycled rows
        // show nothing stale.
        if (!TextUtils.isEmpty(entity.title)) {
            holder.agname_textview.setText(Html.fromHtml(entity.title));
        } else {
            holder.agname_textview.setText("");
        }

        if (!TextUtils.isEmpty(entity.des)) {
            holder.count_textview.setText(Html.fromHtml(entity.des));
        } else {
            holder.count_textview.setText("");
        }

        return convertView;
    }

    /**
     * Views looked up once per inflated row and stored in its tag.
     */
    static class ViewHolder {
        ImageView agheader_imageview;
        ImageView armygroup_aglevel_imageview;
        TextView agname_textview;
        TextView count_textview;
        TextView armygroup_shortname_textview;
        LinearLayout hot_ag_ag_logo;
        ImageView divider_line_imageview;
    }

}
